/*
 * Sets up a ghost villager mob. After the base setup it picks a gender and name, joins the GHOST
 * group, and counts villagers as friendly without adding any hostile groups. Layers 0, 1 and 5
 * each take an independent random color from the ghost flags, and layers 2 and 3 take their single
 * fixed entry. Both render hooks emit blue smoke near the mob's center while alpha is above zero,
 * and only when randomInt(10) returns 0.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GhostCatjeetVillager extends MobBase {

	public GhostCatjeetVillager() throws SlickException {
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

		mobType = MobType.GHOST_CATJEET;
		mobGroup = MobGroup.GHOST;

		friendlyMobGroups.add(MobGroup.VILLAGER);

		sprite = mob.createMobSpriteSheet(mobType, gender);

		mobFlags = GhostCatjeetVillagerFlags.getInstance();

		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		colorLayers[0] = colorLayersArrays[0][randomColor];

		// Each layer gets its own fresh draw, unlike the elder's carried-over index. Layers 1 and
		// 5 share layer 0's palette in the flags, so they may land on different shades from that
		// palette.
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
		// Fully transparent ghosts emit nothing. The smoke is jittered by -2 to 2 pixels
		// horizontally and -6 to 6 pixels vertically around the center.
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
		// Same emission as renderParticles, shifted by the caller's x and y.
		if (alpha > 0 && Utilities.randomInt(10) == 0) {
			particle.newParticleGroup(x + getCenterPixelX(true) + Utilities.randomInt(-2, 2),
			y + getCenterPixelY(true) + Utilities.randomInt(-6, 6),
			ParticleModule.ParticleGroup.SMOKE_BELLOW,
			ParticleModule.ParticleSet.MAGIC_BLUE,
			ParticleModule.ParticleSet.MAGIC_BLUE);
		}
	}

}
