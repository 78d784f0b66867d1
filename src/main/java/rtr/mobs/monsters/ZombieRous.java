package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * {@link MobBase} class for {@link MobType#ZOMBIE_ROUS}.
 * 
 */
public class ZombieRous extends MobBase {

	/**
	 * Constructor.
	 * 
	 * @throws SlickException
	 */
	public ZombieRous() throws SlickException {
		super();
	}

	/**
	 * Initializes a new instance of this {@link MobBase}.
	 * @param id The ID of this mob.
	 * @param x The X position of this mob.
	 * @param y The Y position of this mob.
	 * @throws SlickException
	 */
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		// The short overload passes a null message to the full one.
		this.configNew(id, x, y, null, findReachMap);
	}

	/**
	 * Initializes a new instance of this {@link MobBase}.
	 * @param id The ID of this mob.
	 * @param x The X position of this mob.
	 * @param y The Y position of this mob.
	 * @param message Passed on to {@link #configureNewFinalize}.
	 * @throws SlickException
	 */
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		super.configNew(id, x, y);

		// Gender and mobType must be set before the sprite sheet is built, because
		// createMobSpriteSheet is given both of them.
		this.gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
		this.fullName = MobType.ZOMBIE_ROUS.getName();
		this.mobType = MobType.ZOMBIE_ROUS;
		this.mobGroup = MobGroup.MONSTER;

		this.hostileMobGroups.add(MobGroup.VILLAGER);
		this.hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		this.hostileMobGroups.add(MobGroup.GOLEM);
		this.hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		this.hostileMobGroups.add(MobGroup.NOMAD);
		this.hostileMobGroups.add(MobGroup.MIGRANT);

		this.friendlyMobGroups.add(MobGroup.MONSTER);

		/* Body attributes. */
		this.sprite = this.mob.createMobSpriteSheet(this.mobType, this.gender);
		// mobFlags has to be assigned before its color arrays are read below.
		this.mobFlags = ZombieRousFlags.getInstance();

		/* Colors for individual mob instance. */
		Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();

		// This index is reused for layers 1 and 3 unless it is redrawn. Each of those arrays
		// therefore needs at least as many entries as the array the index was last drawn from.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor];

		// The redraw happens only when randomInt(5) returns 0, so most mobs keep the index from
		// layer 0.
		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[1].length); // Occasionally picks an independent color.
		}
		this.colorLayers[1] = colorLayersArrays[1][randomColor];

		// Chosen separately so the shared index above is kept for layer 3.
		int layerTwoColor = Utilities.randomInt(colorLayersArrays[2].length);
		this.colorLayers[2] = colorLayersArrays[2][layerTwoColor];

		if (Utilities.randomInt(5) == 0) {
			randomColor = Utilities.randomInt(colorLayersArrays[3].length); // Occasionally picks an independent color.
		}
		this.colorLayers[3] = colorLayersArrays[3][randomColor];

		// Layer 4 always takes its first entry.
		this.colorLayers[4] = colorLayersArrays[4][0];

		// Finalize creation. 
		this.configureNewFinalize(message, findReachMap, true);
	}
}
