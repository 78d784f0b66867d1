package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Class for animal object : WILD_DOOFY_DOGGO
 */
public class WildDoofyDoggo extends MobBase {

	/**
	 * Constructor for wild doofy doggo animal
	 * 
	 * @throws SlickException
	 */
	public WildDoofyDoggo() throws SlickException {
	}

	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		// Delegates with no message, so configureNewFinalize receives null.
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap)
			throws SlickException {

		super.configNew(id, x, y);

		// Gender is always MALE, so the sprite sheet is always built for males.
		this.gender = MobGender.MALE;

		this.fullName = MobType.WILD_DOOFY_DOGGO.getName();
		this.mobType = MobType.WILD_DOOFY_DOGGO;
		this.mobGroup = MobGroup.ANIMAL;

		// Add friendly mobs groups
		this.friendlyMobGroups.add(MobGroup.VILLAGER);

		// Create sprite sheet
		this.sprite = mob.createMobSpriteSheet(mobType, gender);

		// Set mob flags
		this.mobFlags = WildDoofyDoggoFlags.getInstance();

		// Create critter color select
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		// Every layer takes entry 0, so all doofy doggos share one colour set; each layer's array
		// needs at least one entry or this throws ArrayIndexOutOfBoundsException.
		colorLayers[0] = colorLayersArrays[0][0];
		colorLayers[1] = colorLayersArrays[1][0];
		colorLayers[2] = colorLayersArrays[2][0];
		colorLayers[3] = colorLayersArrays[3][0];
		colorLayers[4] = colorLayersArrays[4][0];
		colorLayers[5] = colorLayersArrays[5][0];

		// Aging - initial age rate
		this.agingRateTick = Utilities.randomInt(this.mobFlags.getAgingRate() / 2);

		// Finalize
		configureNewFinalize(message, findReachMap, false);
	}
}
