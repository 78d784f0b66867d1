package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Damages resources on random tiles within 8 tiles of the target for 650 ticks, after a 100-tick
 * warm-up. It also confuses mobs and pokes dead mobs in range.
 */
public class SpellDissolve extends SpellBase {
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;
	protected ArrayList<OrderedPair> regrowTilesInRange = new ArrayList<OrderedPair>();

	@Override
	public void config(int x, int y, boolean freeCast) {
		// Set member variables
		type = SpellType.DISSOLVE;
		name = Text.getText("spell.dissolve.name");
		description = Text.getText("spell.dissolve.description");
		cost = (freeCast) ? 0 : 200;

		// Factor in spell discount from perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0) {
			// For example, 200 with a 0.25 discount gives (int)(200 - 50.0) = 150.
			cost = (int) (cost - ((float) cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}

		targetX = x;
		targetY = y;
		tileX = targetX / 16;
		tileY = targetY / 16;
		duration = 650;
	}

	@Override
	public void update() throws SlickException {
		// Serves as the tile radius for the area, the mob checks and the light.
		int distance = 8;

		// Particles at the target
		particle.newParticle(targetX + Utilities.randomInt(-2, 2), targetY + Utilities.randomInt(-2, 2),
				ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
		particle.newParticle(targetX, targetY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK,
				ParticleModule.ParticleSet.MAGIC_GREEN);

		switch (spellStep) {
		case 0:
			// Set lighting light
			lighting.addShortTermLight(tileX, tileY, (byte) distance, (byte) 3, duration);

			// Cast spell
			sound.playSound(SoundModule.SoundType.DISSOLVE_SPELL, targetX, targetY);

			// Update god XP
			god.increaseGodXP((double) cost / 3000.0d, GodModule.GodXPType.CASTING_SPELLS);

			// Update goal
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);

			// Update influence amount
			influence.decreaseInfluenceAmount(cost);

			// Move to next step
			spellStep++;
			break;

		case 1:
			// Determine regrowable tiles within range
			for (int x = tileX - distance; x < tileX + distance; x++) {
				for (int y = tileY - distance; y < tileY + distance; y++) {
					if (!Utilities.isOutOfBoundsOfUsableMap(x, y)) {
						int dx = tileX - x;
						int dy = tileY - y;
						int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));

						if (hValue < distance) {
							regrowTilesInRange.add(OrderedPair.getOrderedPair(x, y));
						}
					}
				}
			}

			// If no tile qualifies, the spell ends here, and the cost taken in step 0 is not
			// returned.
			if (regrowTilesInRange.size() <= 0) {
				influence.removeSpell(this);
				return;
			}
			else {
				spellStep++;
			}
			break;

		// Dissolve random tiles within range until the duration runs out
		case 2:
			// Counts only in step 2, so every timing below starts when dissolving begins.
			durationTick++;
			int randomX = 0;
			int randomY = 0;

			// Make pretty ring
			projectile.newEnergyRing(targetX, targetY, 16, ParticleModule.ParticleSet.FIRE_GREEN);

			// Here we want to make little destruction spots with smoke and damage
			// effects
			OrderedPair random = regrowTilesInRange.get(Utilities.randomInt(regrowTilesInRange.size()));

			// Fire
			for (int x = 0; x < 5; x++) {
				randomX = (random.getX() * 16) + Utilities.randomInt(16);
				randomY = (random.getY() * 16) + Utilities.randomInt(16);
				particle.newParticle(randomX, randomY, ParticleModule.ParticleType.FIRE_SPECK,
						ParticleModule.ParticleSet.FIRE_GREEN);
			}

			// Energy
			for (int x = 0; x < 5; x++) {
				randomX = (random.getX() * 16) + Utilities.randomInt(16);
				randomY = (random.getY() * 16) + Utilities.randomInt(16);
				particle.newParticle(randomX, randomY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK,
						ParticleModule.ParticleSet.MAGIC_GREEN);
			}

			// The first 100 ticks are visual only.
			if (durationTick > 100) {
				// Do damage to the top resource first then middle
				if (durationTick % 5 == 0) {
					if (resource.getResourceValues()[random.getX()][random.getY()] > 0) {
						// Check top layer
						int tileID = map.getTileId(random.getX(), random.getY(), MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
						// The essence check falls back to the middle layer only when the top layer
						// has none.
						if (map.getMapTileLoader().getTileEssenceAmount(tileID) <= 0) {
							// IF top layer had no essence, check middle
							tileID = map.getTileId(random.getX(), random.getY(), MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM);
						}

						// Check if this tile has any essence
						if (map.getMapTileLoader().getTileEssenceAmount(tileID) > 0) {
							// Damage resource on map
							resource.damageResource(random.getX(), random.getY());

							// Sound
							if (Utilities.randomInt(2) == 0) {
								sound.playSound(SoundModule.SoundType.DISSOLVE, random.getX() * 16,
										random.getY() * 16);
							}

							// Start some lighting at destruction spot
							lighting.addShortTermLight(random.getX(), random.getY(), (byte) 5,
									(byte) 4, 20);

							randomX = (random.getX() * 16) + Utilities.randomInt(16);
							randomY = (random.getY() * 16) + Utilities.randomInt(16);

							// Smoke
							for (int x = 0; x < 50; x++) {
								randomX = (random.getX() * 16)
										+ Utilities.randomInt(-16, 16);
								randomY = (random.getY() * 16)
										+ Utilities.randomInt(-16, 16);
								particle.newParticle(randomX, randomY, ParticleModule.ParticleType.SMOKE_SPECK,
										ParticleModule.ParticleSet.GRAY);
							}
						}
					}
				}

				// Mob effects run every 10 ticks over the same radius.
				if (durationTick % 10 == 0) {
					// Confuse mobs in the area and occasionally shift dead mobs nearby
					mob.tryConfuseInArea(tileX, tileY, distance, false);
					ArrayList<MobBase> mobsInRange = mob.getDeadMobsNearby(tileX, tileY, distance);

					for (MobBase m : mobsInRange) {
						if (m.isDead() && Utilities.randomInt(10) == 0) {
							m.poke(); // Very subtle mobs shift in burning area
							if (Utilities.randomInt(4) == 0) { // Make a crackling sound sometimes
								sound.playSound(SoundModule.SoundType.DISSOLVE, m.getMobX(), m.getMobY());
							}
						}
					}
				}
			}

			if (durationTick > duration) {
				influence.removeSpell(this);
			}
			break;
		}
	}
}
