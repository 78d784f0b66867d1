/*
 * Summons a labor golem at the chosen tile with the same charge sequence as the holy golem spell:
 * step 0 charges the cost and grants XP and goal progress, step 1 shrinks a purple ring for 201
 * ticks, and step 2 fires beams every 70 ticks until it passes 200, then creates the golem and
 * removes the spell. Mobs within 6 tiles are confused every 10 ticks once step 0 is done.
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

public class SpellSummonLaborGolem extends SpellBase
{
	protected int targetX, targetY;
	protected int tileX, tileY;
	protected int duration, durationTick;
	
	public void config(int x, int y, boolean freeCast)
	{
		type = SpellType.SUMMON_LABOR_GOLEM;
		name = Text.getText("spell.summonLaborGolem.name");
		description = Text.getText("spell.summonLaborGolem.description");
		cost = freeCast == true ? 0 : 300;

		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
		{
			// A perk total of 0.1, for example, lowers 300 to 270.
			cost = (int)(cost - (cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}
		
		targetX = x;
		targetY = y;
		// Beams and rings use the tile center, while the golem is placed by tileX and tileY.
		targetX = (targetX / 16) * 16 + 8;
		targetY = (targetY / 16) * 16 + 8;
		tileX = x / 16;
		tileY = y / 16;
		duration = 200;
	}
	
	public void update() throws SlickException
	{
		// Tested before the increment in steps 1 and 2, so the first step-1 tick, at durationTick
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
			
			projectile.newEnergyRing(targetX, targetY, 
				55 - (durationTick / 4), ParticleModule.ParticleSet.MAGIC_PURPLE);
			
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

			if (durationTick % 70 == 0)
			{
				projectile.newEnergyBeam(targetX, targetY, targetX, targetY - 500);
				sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
			}

			if (durationTick % 6 == 0)
			{
				projectile.newEnergyRing(targetX, targetY, 
					4, ParticleModule.ParticleSet.MAGIC_PURPLE);
			}
			
			if (durationTick > 200)
			{
				projectile.newEnergyBeam(targetX, targetY, targetX, targetY - 500);
				sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
				
				durationTick = 0;
				MobBase golem = mob.newMob(tileX, tileY, MobBase.MobType.LABOR_GOLEM, true);

				// No day-based bonus and no cap here: only the LABOR_GOLEM_LEVEL perk total,
				// truncated to int, is added to the golem's level.
				int golemLevel = 0;

				if (perk.getPerkTypeTotal(PerkModule.PerkType.LABOR_GOLEM_LEVEL) > 0)
				{
					golemLevel += (int)perk.getPerkTypeTotal(PerkModule.PerkType.LABOR_GOLEM_LEVEL);
				}
				
				golem.setLevel(golem.getLevel() + golemLevel);

				sound.playSound(SoundModule.SoundType.MAGIC_RECALL, targetX, targetY);
				projectile.newExpandingFireRing(targetX, targetY, 
					64, 4.0f, ParticleModule.ParticleSet.FIRE_PURPLE);
				
				influence.removeSpell(this);
			}
			break;
		}
	}
}
