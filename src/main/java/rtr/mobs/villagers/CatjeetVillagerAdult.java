/*
 * Sets up a new adult Catjeet villager after the base setup. It picks a random gender and name,
 * sets its type and group, and lists which groups it treats as hostile or friendly. It then builds
 * the sprite and draws body colours from the shared adult flags. Last, it seeds its aging and
 * social counters before handing off to configureNewFinalize.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class CatjeetVillagerAdult extends MobBase {

	public CatjeetVillagerAdult() throws SlickException {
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
		
		this.mobType = MobType.CATJEET_VILLAGER;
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
				
		// mobFlags must be assigned before the colour and aging reads below.
		mobFlags = CatjeetVillagerAdultFlags.getInstance();
		
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		randomValue = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomValue];
		
		// The index from layer 0 is kept unless randomInt(5) returns 0, in which case a new one is
		// drawn from layer 1's length. For example, base index 3 stays 3 on any other roll. Later
		// layers start from whatever index the previous layer ended with.
		randomValue = (Utilities.randomInt(5) != 0) ? randomValue : Utilities.randomInt(colorLayersArrays[1].length);
		this.colorLayers[1] = colorLayersArrays[1][randomValue];
		this.colorLayers[2] = colorLayersArrays[2][0];
		this.colorLayers[3] = colorLayersArrays[3][0];
		
		randomValue = (Utilities.randomInt(5) != 0) ? randomValue : Utilities.randomInt(colorLayersArrays[4].length);
		this.colorLayers[4] = colorLayersArrays[4][randomValue];
		
		randomValue = (Utilities.randomInt(5) != 0) ? randomValue : Utilities.randomInt(colorLayersArrays[6].length);
		this.colorLayers[6] = colorLayersArrays[6][randomValue];
		
		// agingRate is one full day, so this starts the tick somewhere below half a day.
		agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);
		socialCoitusDelayTick = mobFlags.getSocialCoitusDelay();
		socialPregnantDelayTick = mobFlags.getSocialPregnantDelay();
		
		configureNewFinalize(passedName, isSpawning, false);
	}
}
