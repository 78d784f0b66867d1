/*
 * Runs a long storm spell as a four-step sequence driven by spellStep on each update call. Step 0
 * charges the cost, grants god XP, counts goal progress and lights the area; steps 1 and 2 each
 * last 401 ticks of confusion pulses, rings, lightning and screen shake; step 3 runs until
 * durationTick passes duration, starting the weather halfway through and then removing the spell.
 * durationTick is reset to 0 between steps, so each step counts from its own start.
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

public class SpellStorm extends SpellBase
{
	/**
	 * Cast point in pixels; tileX and tileY hold the same point in 16-pixel tiles for the
	 * lighting, confusion and lightning calls.
	 */
	protected int targetX, targetY;
	protected int tileX, tileY;
	protected int duration, durationTick;
	
	public void config(int x, int y, boolean freeCast)
	{
		type = SpellType.STORM;
		name = Text.getText("spell.storm.name");
		description = Text.getText("spell.storm.description");
		cost = freeCast == true ? 0 : 1500;
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
		{
			// The perk total acts as a fraction of the cost, e.g. a total of 0.2 turns 1500 into
			// 1500 - 300 = 1200.
			cost = (int)(cost - (cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}

		targetX = x;
		targetY = y;

		tileX = x / 16;
		tileY = y / 16;
		duration = 2000;
	}
	
	public void update() throws SlickException
	{
		switch (spellStep)
		{
		case 0:
			lighting.addShortTermLight(tileX, tileY, (byte)8, (byte)6, duration);

			// XP scales with the paid cost, e.g. 1500 gives 0.5; a free cast gives 0.
			god.increaseGodXP(cost / 3000.0, GodModule.GodXPType.CASTING_SPELLS);
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);
			
			influence.decreaseInfluenceAmount(cost);
			spellStep++;
			break;
		case 1:
			durationTick++;
			
			// Confusion pulse every 10 ticks over a radius of 24 around the target tile.
			if (durationTick % 10 == 0)
			{
				mob.tryConfuseInArea(tileX, tileY, 24, false);
			}
			
			for (int i = 0; i < 10; i++)
			{
				// The ring radius shrinks as the step runs: 409 on its first tick down to 9 on its
				// last.
				projectile.newEnergyRing(targetX, targetY, 
					410 - durationTick, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
			
			particle.newParticle(targetX + Utilities.randomInt(-2, 2), 
				targetY + Utilities.randomInt(-2, 2), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
			particle.newParticle(targetX, targetY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);

			if (durationTick > 400)
			{
				durationTick = 0;
				spellStep++;
			}
			break;
		case 2:
			durationTick++;
			
			if (durationTick % 10 == 0)
			{
				mob.tryConfuseInArea(tileX, tileY, 24, false);
			}

			particle.newParticle(targetX + Utilities.randomInt(-2, 2), 
				targetY + Utilities.randomInt(-2, 2), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
			particle.newParticle(targetX, targetY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);

			projectile.newExpandingEnergyTrail(targetX, targetY, ParticleModule.ParticleSet.MAGIC_BLUE);
			
			if (Utilities.randomInt(100) == 0)
			{
				// Lightning at coordinates from Utilities.randomInt(256) on each axis, unrelated
				// to the target, on roughly one tick in a hundred.
				weather.newLightning(Utilities.randomInt(256), 
					Utilities.randomInt(256), 512, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			if (Utilities.randomInt(30) == 0)
			{
				map.initSreenShake(Utilities.randomInt(3));
			}
			
			if (durationTick > 400)
			{
				durationTick = 0;

				// Four fire rings, with fourth arguments 2, 4, 6 and 8, mark the switch to the
				// final step.
				for (int i = 0; i < 4; i++)
				{
					projectile.newExpandingFireRing(targetX, targetY, 
						512, 2 + (i * 2), ParticleModule.ParticleSet.FIRE_BLUE);
				}
				
				sound.playSound(SoundModule.SoundType.HEAVY_WIND, targetX, targetY);
				spellStep++;
			}
			break;
		case 3:
			durationTick++;
			
			if (durationTick < 500)
			{
				// The ring count grows with time, e.g. at tick 320 it emits 20 rings of radius
				// 320; none from tick 500 on.
				for (int i = 0; i < durationTick / 16; i++)
				{
					projectile.newEnergyRing(targetX, targetY, 
						durationTick, ParticleModule.ParticleSet.MAGIC_BLUE);
				}
			}

			if (Utilities.randomInt(80) == 0)
			{
				// Strikes within 16 or 8 tiles of the target are more frequent than the map-wide
				// ones further down.
				weather.newLightning(tileX + Utilities.randomInt(-16, 16), 
					tileY + Utilities.randomInt(-16, 16), 512, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			if (Utilities.randomInt(20) == 0)
			{
				weather.newLightning(tileX + Utilities.randomInt(-8, 8), 
					tileY + Utilities.randomInt(-8, 8), 512, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			if (Utilities.randomInt(200) == 0)
			{
				weather.newLightning(Utilities.randomInt(256), 
					Utilities.randomInt(256), 512, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			if (Utilities.randomInt(20) == 0)
			{
				map.initSreenShake(Utilities.randomInt(5));
			}

			// From tick 300 the specks appear every tick; before that the odds are one in 350
			// minus durationTick, e.g. one in 250 at tick 100.
			if (durationTick >= 300 || Utilities.randomInt(350 - durationTick) == 0)
			{
				particle.newParticle(targetX + Utilities.randomInt(-2, 2), 
					targetY + Utilities.randomInt(-2, 2), 
					ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticle(targetX, targetY, 
					ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
			
			// A random point from Utilities.randomInt(4096) minus the map offset; the trail is
			// spawned only if it falls inside the render bounds widened by 2 on each side.
			int randomX = (int)(Utilities.randomInt(4096) - map.getMapX());
			int randomY = (int)(Utilities.randomInt(4096) - map.getMapY());
			int startX = map.getMapRenderTopLeftX() - 2;
			int startY = map.getMapRenderTopLeftY() - 2;
			int endX = map.getMapRenderBottomRightX() + 2;
			int endY = map.getMapRenderBottomRightY() + 2;
			
			if (randomX >= startX && 
				randomX <= endX && 
				randomY >= startY && 
				randomY <= endY)
			{
				projectile.newExpandingEnergyTrail(randomX, randomY, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			// The bound works out to 50 for any durationTick, since the two durationTick / 2 terms
			// cancel.
			if (Utilities.randomInt((durationTick / 2 + 50) - durationTick / 2) == 0)
			{
				projectile.newMagicTrail(targetX, targetY, ParticleModule.ParticleSet.MAGIC_BLUE);
				projectile.newExpandingEnergyTrail(targetX, targetY, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			// With duration 2000 the weather starts at tick 1000 of this step.
			if (durationTick == duration / 2)
			{
				weather.startWeather();
			}
			
			// Removal happens on tick 2001; until then all the effects above keep running.
			if (durationTick > duration)
			{
				influence.removeSpell(this);
			}

			break;
		}
	}
}
