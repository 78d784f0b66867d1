/*
 * Sets up a newly created wild doggo. The short configNew overload forwards with a null message.
 * The full overload runs base setup, picks gender, type and group, builds the sprite, and attaches
 * the shared WildDoggoFlags. It then rolls coat colours from those flags, seeds the aging tick and
 * finalizes. The flags must be attached before the colour and aging steps, because both read from
 * them.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Class for animal object : WILD_DOGGO
 */
public class WildDoggo extends MobBase {

	/**
	 * Constructor for wild doggo animal
	 * 
	 * @throws SlickException
	 */
	public WildDoggo() throws SlickException {
	}

	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap)
			throws SlickException {

		super.configNew(id, x, y);

		this.gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;

		this.fullName = MobType.WILD_DOGGO.getName();
		this.mobType = MobType.WILD_DOGGO;
		this.mobGroup = MobGroup.ANIMAL;

		// Add friendly mobs groups
		this.friendlyMobGroups.add(MobGroup.VILLAGER);

		// Create sprite sheet
		this.sprite = mob.createMobSpriteSheet(mobType, gender);

		// Set mob flags
		this.mobFlags = WildDoggoFlags.getInstance();

		// Create critter color select; later layers mostly keep the base layer's index
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		// Each later layer either re-rolls an index within its own array or keeps the current one.
		// A re-roll is then carried forward to the following layers, so every later array must be
		// long enough for any index that can reach it.
		int colorSelect = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][colorSelect];

		// For example, with base index 6: if layer 1 keeps it, layer 1 uses [1][6]. If layer 2
		// then re-rolls to 2, layers 3 and 4 use index 2 unless they re-roll too.
		colorSelect = (Utilities.randomInt(5) == 0) ? Utilities.randomInt(colorLayersArrays[1].length) : colorSelect;
		colorLayers[1] = colorLayersArrays[1][colorSelect];

		colorSelect = (Utilities.randomInt(5) == 0) ? Utilities.randomInt(colorLayersArrays[2].length) : colorSelect;
		colorLayers[2] = colorLayersArrays[2][colorSelect];

		colorSelect = (Utilities.randomInt(5) == 0) ? Utilities.randomInt(colorLayersArrays[3].length) : colorSelect;
		colorLayers[3] = colorLayersArrays[3][colorSelect];

		colorSelect = (Utilities.randomInt(5) == 0) ? Utilities.randomInt(colorLayersArrays[4].length) : colorSelect;
		colorLayers[4] = colorLayersArrays[4][colorSelect];

		colorLayers[5] = colorLayersArrays[5][0];

		// Aging - initial age rate
		this.agingRateTick = Utilities.randomInt(this.mobFlags.getAgingRate() / 2);

		// Finalize
		configureNewFinalize(message, findReachMap, false);
	}
}
