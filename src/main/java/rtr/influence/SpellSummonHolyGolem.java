/*
 * Summons a holy golem at a tile after a two-step charge-up. Step 0 charges the cost and grants XP
 * and goal progress; step 1 shrinks a ring for 201 ticks, and step 2 fires periodic beams for
 * another 201 ticks, then creates the golem, raises its level and removes the spell. From step 1
 * on, mobs within 6 tiles are confused every 10 ticks.
 */
package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class SpellSummonHolyGolem extends SpellBase
{
	protected int targetX, targetY;
	protected int tileX, tileY;
	protected int duration, durationTick;
	
	public void config(int x, int y, boolean freeCast)
	{
		type = SpellType.SUMMON_HOLY_GOLEM;
		name = Text.getText("spell.summonHolyGolem.name");
		description = Text.getText("spell.summonHolyGolem.description");
		cost = freeCast == true ? 0 : 500;

		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
		{
			cost = (int)(cost - (cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}
		
		targetX = x;
		targetY = y;
		// Snaps the pixel target to the tile center, e.g. x = 37 becomes 2 * 16 + 8 = 40.
		targetX = (targetX / 16) * 16 + 8;
		targetY = (targetY / 16) * 16 + 8;
		tileX = x / 16;
		tileY = y / 16;
		// Used here only as the light length in step 0.
		duration = 200;
	}
	
	public void update() throws SlickException
	{
		// Checked before this tick's increment, so the first step-1 tick, with durationTick still
		// 0, also confuses.
		if (durationTick % 10 == 0 && spellStep > 0)
		{
			mob.tryConfuseInArea(tileX, tileY, 6, false);
		}
		
		switch (spellStep)
		{
		case 0:
			lighting.addShortTermLight(tileX, tileY, (byte)8, (byte)6, duration);

			god.increaseGodXP(cost / 3000.0, GodModule.GodXPType.CASTING_SPELLS);
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);
			
			influence.decreaseInfluenceAmount(cost);
			spellStep++;
			break;
		case 1:
			durationTick++;
			
			// The radius 55 - durationTick / 4 falls from 55 on the first tick to 5 by tick 201.
			projectile.newEnergyRing(targetX, targetY, 
				55 - (durationTick / 4), ParticleModule.ParticleSet.MAGIC_BLUE);
			
			if (durationTick > 200)
			{
				projectile.newEnergyBeam(targetX, targetY, targetX, targetY - 500);
				sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);

				durationTick = 0;
				spellStep++;
			}

			break;
		case 2:
			durationTick++;

			// A beam and zap every 70 ticks of step 2, besides the ones at its end.
			if (durationTick % 70 == 0)
			{
				projectile.newEnergyBeam(targetX, targetY, targetX, targetY - 500);
				sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
			}

			if (durationTick % 6 == 0)
			{
				projectile.newEnergyRing(targetX, targetY, 
					4, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
			
			if (durationTick > 200)
			{
				projectile.newEnergyBeam(targetX, targetY, targetX, targetY - 500);
				sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
				
				MobBase golem = null;
				
				durationTick = 0;

				// GODDO_GOLEM only when Utilities.randomInt(100) returns 0, otherwise HOLY_GOLEM.
				if (Utilities.randomInt(100) == 0)
				{
					golem = mob.newMob(tileX, tileY, MobBase.MobType.GODDO_GOLEM, true);
				}
				else
				{
					golem = mob.newMob(tileX, tileY, MobBase.MobType.HOLY_GOLEM, true);
				}
				
				// The bonus is day / 4 plus the perk total, capped at 50 and added to the golem's
				// own level, e.g. day 40 with a perk total of 3 gives 13.
				int golemLevel = time.getDay() / 4;

				if (perk.getPerkTypeTotal(PerkModule.PerkType.HOLY_GOLEM_LEVEL) > 0)
				{
					golemLevel = (int)(golemLevel + perk.getPerkTypeTotal(PerkModule.PerkType.HOLY_GOLEM_LEVEL));
				}

				if (golemLevel > 50)
				{
					golemLevel = 50;
				}

				golem.setLevel(golem.getLevel() + golemLevel);
				
				sound.playSound(SoundModule.SoundType.MAGIC_RECALL, targetX, targetY);
				projectile.newExpandingFireRing(targetX, targetY, 
					64, 4.0f, ParticleModule.ParticleSet.FIRE_BLUE);
				
				influence.removeSpell(this);
			}
			break;
		}
	}
}
