/*
 * Turns a click into an earthquake disaster at that tile and charges the cost, adding god XP and
 * goal progress once. It then keeps drawing marker particles, beams and rings at the target until
 * its own tick count passes the duration.
 */
package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;
import rtr.weather.disasters.DisasterBase;

public class SpellEarthquake extends SpellBase {
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;

	@Override
	public void config(int x, int y, boolean freeCast) {
		// Set member variables
		type = SpellType.EARTHQUAKE;
		name = Text.getText("spell.earthquake.name");
		description = Text.getText("spell.earthquake.description");
		cost = (freeCast) ? 0 : 2000;

		// Factor in spell discount from perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0) {
			// The perk total is a fraction taken off the base cost, e.g. 0.25 turns 2000 into 2000
			// - 500 = 1500; the float result is truncated toward zero.
			cost = (int) (cost - ((float) cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}

		targetX = x;
		targetY = y;
		tileX = targetX / 16;
		tileY = targetY / 16;
		// Counted in update ticks of step 1, which ends once durationTick passes 1500.
		duration = 1500;
	}

	@Override
	public void update() throws SlickException {
		switch (spellStep) {
		case 0:
			// Create an earthquake centered at click area
			weather.newDisaster(DisasterBase.DisasterType.EARTHQUAKE, tileX, tileY);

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
			// Only step 1 advances this counter, so the tick that runs step 0 is not part of the
			// duration.
			durationTick++;

			// Particles around target for reference to spell affect location
			particle.newParticle(targetX + Utilities.randomInt(-2, 2), targetY + Utilities.randomInt(-2, 2),
					ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
			particle.newParticle(targetX, targetY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK,
					ParticleModule.ParticleSet.MAGIC_GREEN);

			// Fires on every hundredth tick and also whenever randomInt(100) returns 0, so beams
			// come at a steady beat with occasional extra ones.
			if (durationTick % 100 == 0 || Utilities.randomInt(100) == 0) {
				// Energy beam upwards with rings around the target
				projectile.newEnergyBeam(targetX, targetY, targetX + Utilities.randomInt(-10, 10), targetY - 500);
				sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);

				for (int i = 0; i < 16; i++) {
					projectile.newEnergyRing(targetX, targetY, 32, ParticleModule.ParticleSet.FIRE_BLUE);
				}
			}

			// Removal ends only this spell's visuals; nothing here touches the disaster created in
			// step 0.
			if (durationTick > duration) {
				influence.removeSpell(this);
			}
			break;
		}
	}
}
