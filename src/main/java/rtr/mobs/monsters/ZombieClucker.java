package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

// An animal monster enemy
public class ZombieClucker extends MobBase {

	// Constructor
	public ZombieClucker() throws SlickException {
	}

	/**
	 * Shorthand for the full overload, passing no message.
	 */
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		super.configNew(id, x, y);
		
		// Set the basic mob data
		gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
		fullName = MobType.ZOMBIE_CLUCKER.getName();
		mobType = MobType.ZOMBIE_CLUCKER;
		mobGroup = MobGroup.MONSTER;
		hostileMobGroups.add(MobGroup.VILLAGER);
		hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		hostileMobGroups.add(MobGroup.GOLEM);
		hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		hostileMobGroups.add(MobGroup.NOMAD);
		hostileMobGroups.add(MobGroup.MIGRANT);
		friendlyMobGroups.add(MobGroup.MONSTER);
		// The sprite sheet depends on both type and gender, so both must be set before this call.
		sprite = mob.createMobSpriteSheet(mobType, gender);
		// Every clucker gets the same shared flags object, so its palettes and stats are common to
		// all of them.
		mobFlags = ZombieCluckerFlags.getInstance();
		
		// Randomly set the main colors
		int randomColor = 0;
		// Each of the five layers draws its own index against its own length, so any mix of the
		// palettes can appear.
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// Set counter to layer 0
		randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];
		
		// Set eye to layer 1
		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		colorLayers[1] = colorLayersArrays[1][randomColor];
		
		// Set crow and head comb to layer 2
		randomColor = Utilities.randomInt(colorLayersArrays[2].length);
		colorLayers[2] = colorLayersArrays[2][randomColor];
		
		// Set feet to layer 3
		randomColor = Utilities.randomInt(colorLayersArrays[3].length);
		colorLayers[3] = colorLayersArrays[3][randomColor];
		
		// Set wings to layer 4
		randomColor = Utilities.randomInt(colorLayersArrays[4].length);
		colorLayers[4] = colorLayersArrays[4][randomColor];
		
		// Finish the new mob configuration
		configureNewFinalize(message, findReachMap, true);
	}
}
