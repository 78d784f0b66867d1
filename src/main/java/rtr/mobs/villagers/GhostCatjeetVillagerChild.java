/*
 * Configures the child ghost, which matches the adult ghost villager except for its mob type and
 * its flags class. The flow is the same: base setup, random gender and name, GHOST group with
 * villagers as friends, then random picks for layers 0, 1 and 5 and fixed picks for layers 2 and
 * 3, followed by finalization. Both particle hooks spawn jittered blue smoke near the center only
 * while alpha is positive and randomInt(10) returns 0.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GhostCatjeetVillagerChild extends MobBase {

	public GhostCatjeetVillagerChild() throws SlickException {
		super();
	}

	@Override
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
		configNew(id, x, y, null, findReachMap);
	}

	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {

		super.configNew(id, x, y);

		gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;

		generateFullName(MobModule.MobNameType.STANDARD);

		mobType = MobType.GHOST_CATJEET_CHILD;
		mobGroup = MobGroup.GHOST;

		friendlyMobGroups.add(MobGroup.VILLAGER);

		// mobType and gender must already be set, since the sprite sheet is chosen by both.
		sprite = mob.createMobSpriteSheet(mobType, gender);

		mobFlags = GhostCatjeetVillagerChildFlags.getInstance();

		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];

		// A fresh index is drawn for every layer, so the three layers can show different shades
		// from the one shared palette.
		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		colorLayers[1] = colorLayersArrays[1][randomColor];

		colorLayers[2] = colorLayersArrays[2][0];
		colorLayers[3] = colorLayersArrays[3][0];

		randomColor = Utilities.randomInt(colorLayersArrays[5].length);
		colorLayers[5] = colorLayersArrays[5][randomColor];

		configureNewFinalize(message, findReachMap, false);
	}

	@Override
	public void renderParticles(int depthAmount) {
		// Particles are skipped once alpha reaches zero. The offsets spread the smoke up to 2
		// pixels sideways and 6 pixels vertically.
		if (alpha > 0 && Utilities.randomInt(10) == 0) {
			particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2, 2),
			getCenterPixelY(true) + Utilities.randomInt(-6, 6),
			ParticleModule.ParticleGroup.SMOKE_BELLOW,
			ParticleModule.ParticleSet.MAGIC_BLUE,
			ParticleModule.ParticleSet.MAGIC_BLUE);
		}
	}

	@Override
	public void renderSpriteParticles(float x, float y) {
		// Identical to renderParticles except that the caller's x and y are added to the position.
		if (alpha > 0 && Utilities.randomInt(10) == 0) {
			particle.newParticleGroup(x + getCenterPixelX(true) + Utilities.randomInt(-2, 2),
			y + getCenterPixelY(true) + Utilities.randomInt(-6, 6),
			ParticleModule.ParticleGroup.SMOKE_BELLOW,
			ParticleModule.ParticleSet.MAGIC_BLUE,
			ParticleModule.ParticleSet.MAGIC_BLUE);
		}
	}

}
