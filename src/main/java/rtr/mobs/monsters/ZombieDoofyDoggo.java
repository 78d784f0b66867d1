package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class ZombieDoofyDoggo extends MobBase {

	// Constructor
	public ZombieDoofyDoggo() throws SlickException {
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		super.configNew(id, x, y);
		
		// Set the basic mob data
		gender = MobGender.MALE;
		fullName = MobType.ZOMBIE_DOOFY_DOGGO.getName();
		mobType = MobType.ZOMBIE_DOOFY_DOGGO;
		mobGroup = MobGroup.MONSTER;
		hostileMobGroups.add(MobGroup.VILLAGER);
		hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		hostileMobGroups.add(MobGroup.GOLEM);
		hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		hostileMobGroups.add(MobGroup.NOMAD);
		hostileMobGroups.add(MobGroup.MIGRANT);
		friendlyMobGroups.add(MobGroup.MONSTER);
		sprite = mob.createMobSpriteSheet(mobType, gender);
		// It has its own flags singleton, but the palettes there match the doggo's layer for
		// layer.
		mobFlags = ZombieDoofyDoggoFlags.getInstance();
		
		// Randomly set the main colors
		int randomColor = 0;
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// Set body to layer 0
		randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];
		
		// Set stripes to layer 1
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		}
		colorLayers[1] = colorLayersArrays[1][randomColor];
		
		// Set eyes to layer 2
		colorLayers[2] = colorLayersArrays[2][0];
		
		// Set nose to layer 3
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[3].length);
		}
		colorLayers[3] = colorLayersArrays[3][randomColor];
		
		// Set teeth to layer 4
		colorLayers[4] = colorLayersArrays[4][0];
		
		// Set tongue to layer 5
		colorLayers[5] = colorLayersArrays[5][0];
		
		// Finish the new mob configuration
		configureNewFinalize(message, findReachMap, true);
	}
}
