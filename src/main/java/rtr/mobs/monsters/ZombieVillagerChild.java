package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * {@link MobBase} class for {@link MobType#ZOMBIE_CHILD}.
 * 
 */
public class ZombieVillagerChild extends MobBase {

	/**
	 * Constructor.
	 */
	public ZombieVillagerChild() throws SlickException {
		super();
	}

	/**
	 * Initializes a new basic instance of this {@link MobBase}.
	 * @param id The ID of this mob.
	 * @param x The X position of this mob.
	 * @param y The Y position of this mob.
	 */
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		// The short overload passes a null message to the full one.
		this.configNew(id, x, y, null, findReachMap);
	}
	
	/**
	 * Initializes a new basic instance of this {@link MobBase}.
	 * @param id The ID of this mob.
	 * @param x The X position of this mob.
	 * @param y The Y position of this mob.
	 * @param message Passed on to {@link #configureNewFinalize}.
	 */
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
		super.configNew(id, x, y);

		// Gender and mobType must be set before the sprite sheet is built, because
		// createMobSpriteSheet is given both of them.
		this.gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
		this.fullName = MobType.ZOMBIE_CHILD.getName();
		this.mobType = MobType.ZOMBIE_CHILD;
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
		// mobFlags has to be assigned before its color arrays are read.
		this.mobFlags = ZombieVillagerChildFlags.getInstance();

		/* Colors for individual mob instance. */
		Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();

		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor];

		// Unlike ZombieRous, this mob always draws layer 1 on its own, over all 23 entries.
		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		this.colorLayers[1] = colorLayersArrays[1][randomColor];

		// Layers 2 to 4 read only entry 0, so each of those flags arrays needs at least one color.
		this.colorLayers[2] = colorLayersArrays[2][0];

		this.colorLayers[3] = colorLayersArrays[3][0];

		this.colorLayers[4] = colorLayersArrays[4][0];

		// Finalize creation. 
		this.configureNewFinalize(message, findReachMap, true);
	}
}
