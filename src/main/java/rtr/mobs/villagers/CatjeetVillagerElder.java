/*
 * Sets up a newly spawned elder villager after the base setup has run. It picks a random gender
 * and a standard name, then sets its type and group and the groups it treats as hostile or
 * friendly. Next it loads the shared elder flags and picks its color layers from their palettes.
 * The index drawn for layer 0 carries forward through layers 1, 4 and 6, and each of those has its
 * own randomInt(5) roll that can replace it. configureNewFinalize runs last, after every field
 * above has been set.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class CatjeetVillagerElder extends MobBase {

	public CatjeetVillagerElder() throws SlickException {
		super();
	}

	/**
	 * Shorter overload that passes a null message to the full configNew.
	 */
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {

		super.configNew(id, x, y);

		gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;

		generateFullName(MobModule.MobNameType.STANDARD);

		mobType = MobType.CATJEET_VILLAGER_ELDER;
		mobGroup = MobGroup.VILLAGER;

		hostileMobGroups.add(MobGroup.MONSTER);

		friendlyMobGroups.add(MobGroup.VILLAGER);
		friendlyMobGroups.add(MobGroup.GOLEM);
		friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobGroup.NOMAD);
		friendlyMobGroups.add(MobGroup.MIGRANT);
		friendlyMobGroups.add(MobGroup.PROVISIONER);

		// The sprite sheet is chosen by mobType and gender, so both must be assigned before this
		// call.
		sprite = mob.createMobSpriteSheet(mobType, gender);

		mobFlags = CatjeetVillagerElderFlags.getInstance();

		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		// This index is reused below unless a re-roll replaces it, so one draw can color several
		// layers.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];

		// A re-roll happens only when randomInt(5) returns 0. Otherwise layer 1 takes the same
		// index as layer 0, and any new index also carries into layer 4.
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		}
		colorLayers[1] = colorLayersArrays[1][randomColor];

		// Layers 2 and 3 have single-entry palettes in the flags, so index 0 is the only choice.
		// Layer 5 is not assigned by this class.
		colorLayers[2] = colorLayersArrays[2][0];
		colorLayers[3] = colorLayersArrays[3][0];

		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[4].length);
		}
		colorLayers[4] = colorLayersArrays[4][randomColor];

		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[6].length);
		}
		colorLayers[6] = colorLayersArrays[6][randomColor];

		// The aging tick starts at a random value below half of the flags' aging rate, so elders
		// configured together begin at different points in the cycle.
		agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

		// Both delays start at their full configured values from the flags, 50000 and 180000.
		socialCoitusDelayTick = mobFlags.getSocialCoitusDelay();
		socialPregnantDelayTick = mobFlags.getSocialPregnantDelay();

		configureNewFinalize(message, findReachMap, false);
	}

}
