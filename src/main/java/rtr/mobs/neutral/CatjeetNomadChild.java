/*
 * Configures a freshly created nomad child Catjeet in the same order as the nomad adult: base
 * setup, random gender and name, then type CATJEET_NOMAD_CHILD in the nomad group. Next come
 * hostile and friendly groups, the sprite and the shared CatjeetNomadChildFlags. It ends with
 * random color layers, a staggered aging tick and finalizing.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class CatjeetNomadChild extends MobBase
{
	public CatjeetNomadChild() throws SlickException
	{
		super();
	}

	/**
	 * The overload without a message forwards with a null message.
	 */
	@Override
	public void configNew(int id, final float x, final float y, final boolean findReachMap) throws SlickException
	{
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, final float x, final float y, final String message, final boolean findReachMap)
			throws SlickException
	{
		int randomColor;

		super.configNew(id, x, y);

		// Randomize our gender.
		gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;

		// Randomize our name.
		generateFullName(MobModule.MobNameType.STANDARD);

		mobType = MobType.CATJEET_NOMAD_CHILD;
		mobGroup = MobGroup.NOMAD;

		hostileMobGroups.add(MobBase.MobGroup.MONSTER);
		friendlyMobGroups.add(MobBase.MobGroup.VILLAGER);
		friendlyMobGroups.add(MobBase.MobGroup.GOLEM);
		friendlyMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
		friendlyMobGroups.add(MobBase.MobGroup.NOMAD);
		friendlyMobGroups.add(MobBase.MobGroup.MIGRANT);
		friendlyMobGroups.add(MobBase.MobGroup.PROVISIONER);

		// The sprite depends on mobType and gender, which are set above.
		sprite = mob.createMobSpriteSheet(mobType, gender);
		mobFlags = CatjeetNomadChildFlags.getInstance();

		final Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		// Begin Randomizing Mob Body Color.
		randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];

		// Unless randomInt(5) returns 0, the layer 0 index is reused, so layers 1, 4 and 6 of the
		// child flags need at least as many colors as layer 0. A reroll also carries into the
		// later layers.
		if (Utilities.randomInt(5) == 0)
			randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		colorLayers[1] = colorLayersArrays[1][randomColor];

		// Layers 2 and 3 are read only at index 0, so one entry each suffices.
		colorLayers[2] = colorLayersArrays[2][0];

		colorLayers[3] = colorLayersArrays[3][0];

		if (Utilities.randomInt(5) == 0)
			randomColor = Utilities.randomInt(colorLayersArrays[4].length);
		colorLayers[4] = colorLayersArrays[4][randomColor];

		if (Utilities.randomInt(5) == 0)
			randomColor = Utilities.randomInt(colorLayersArrays[6].length);
		colorLayers[6] = colorLayersArrays[6][randomColor];

		// Randomize starting tick values so not every mob will be going through
		// nominal
		// behaviors at the same cycle ticks.
		agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

		configureNewFinalize(message, findReachMap, false);
	}
}
