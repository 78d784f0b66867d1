/*
 * Sets up a new Catjeet child villager in the same way as the adult: gender and name, type
 * CATJEET_CHILD, the villager group with its hostile and friendly groups, the sprite, and colours
 * from the shared child flags. Unlike the adult, it seeds no aging or social counters before
 * calling configureNewFinalize.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class CatjeetVillagerChild extends MobBase {

	public CatjeetVillagerChild() throws SlickException {
	}
	
	@Override
	public void configNew(int number, float spawnX, float spawnY, boolean isSpawning) throws SlickException {
		// A null name goes through to the full overload.
		configNew(number, spawnX, spawnY, null, isSpawning);
	}
	@Override
	public void configNew(int number, float spawnX, float spawnY, String passedName, boolean isSpawning) throws SlickException {
		super.configNew(number, spawnX, spawnY);
		
		int randomValue;
		
		this.gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
		this.generateFullName(MobModule.MobNameType.STANDARD);
		
		this.mobType = MobType.CATJEET_CHILD;
		this.mobGroup = MobGroup.VILLAGER;
		this.hostileMobGroups.add(MobGroup.MONSTER);
		this.friendlyMobGroups.add(MobGroup.VILLAGER);
		this.friendlyMobGroups.add(MobGroup.GOLEM);
		this.friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		this.friendlyMobGroups.add(MobGroup.NOMAD);
		this.friendlyMobGroups.add(MobGroup.MIGRANT);
		this.friendlyMobGroups.add(MobGroup.PROVISIONER);
		
		// This runs after gender and mobType are set, because both pick the sheet.
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
				
		// mobFlags must be assigned before the colour arrays are read below.
		mobFlags = CatjeetVillagerChildFlags.getInstance();
		
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		randomValue = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomValue];
		
		// The base index is kept unless randomInt(5) returns 0, in which case a new index is drawn
		// from this layer's length. For example, index 5 carries into layer 1 on any other roll.
		// Layers 4 and 6 then start from whatever index layer 1 ended with.
		randomValue = (Utilities.randomInt(5) != 0) ? randomValue : Utilities.randomInt(colorLayersArrays[1].length);
		this.colorLayers[1] = colorLayersArrays[1][randomValue];
		// The child flags give layers 2 and 3 a single colour each, so index 0 is the only choice.
		this.colorLayers[2] = colorLayersArrays[2][0];
		this.colorLayers[3] = colorLayersArrays[3][0];
		
		randomValue = (Utilities.randomInt(5) != 0) ? randomValue : Utilities.randomInt(colorLayersArrays[4].length);
		this.colorLayers[4] = colorLayersArrays[4][randomValue];
		
		randomValue = (Utilities.randomInt(5) != 0) ? randomValue : Utilities.randomInt(colorLayersArrays[6].length);
		this.colorLayers[6] = colorLayersArrays[6][randomValue];
				
		configureNewFinalize(passedName, isSpawning, false);
	}
}
