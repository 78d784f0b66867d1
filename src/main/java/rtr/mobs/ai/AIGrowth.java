/*
 * Ages a mob into its next form once it reaches a configured age. allowRun passes when aging is
 * allowed and either a grow-up type exists and the grow-up age is reached, or an elder type exists
 * and the elder age is reached. execute then empties the mob's hands, grants experience, plays a
 * sound and spawns the next type.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class AIGrowth extends AIBase
{
	//constructor
	public AIGrowth(MobBase m)
	{
		super(m);
		aiName = AIName.AI_GROWTH;
		
		//interrupt flags
		interruptAggroMobs = true;
		interruptAggroBuildings = true;
		interruptStuck = true;
		interruptDeath = true;
		interruptOnFire = true;
		interruptFrozen = true;
	}
	
	public boolean allowRun()
	{
		if (thisMobFlags.getAllowAging() == true)
		{
			if ((thisMobFlags.getAgingGrowUpType() != null && thisMob.getAge() >= thisMobFlags.getAgingGrowUpAge()) || (thisMobFlags.getAgingElderType() != null && thisMob.getAge() >= thisMobFlags.getAgingElderAge()))
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean tryRun()
	{
		return allowRun();
	}
	
	public void execute() throws SlickException
	{
		super.execute();
		
		if (interruptCheck() == true)
		{
			return;
		}
		
		//drop all carried resources
		if (thisMob.hasCarriedResources() == true)
		{
			// Returns on every tick until no carried resources remain, so the XP, sound and spawn
			// happen only after the mob's hands are empty.
			runDropResource();
			
			return;
		}
		
		//gain XP
		thisMob.awardXP(Utilities.randomInt(200) + 200);
		
		// God XP from growing up is counted only for mobs whose flags allow it.
		if (thisMobFlags.getAllowGodExperience() == true)
		{
			god.increaseGodXP(1, GodModule.GodXPType.GROWING_UP);
		}
		
		sound.playSound(SoundModule.SoundType.VILLAGER_BIRTH);
		
		//spawn next type
		if (thisMobFlags.getAgingGrowUpType() != null)
		{
			// The grow-up type is checked first. Whenever it is set it is spawned, even if
			// allowRun passed through the elder condition alone.
			mob.spawnMob(thisMob, thisMobFlags.getAgingGrowUpType(), Text.getText("console.banner.mob.grownUp.subtitle"), true);
			
			if (thisMob.getMobGroup() == MobBase.MobGroup.VILLAGER)
			{
				// Only villagers add to the per-period grown-up statistic, keyed by the mob's own
				// type.
				stats.increaseVillagerGrownUpThisPeriod(thisMob.getMobType());
			}
		}
		else if (thisMobFlags.getAgingElderType() != null)
		{
			mob.spawnMob(thisMob, thisMobFlags.getAgingElderType(), Text.getText("console.banner.mob.elder.subtitle"), true);
		}
	}
}
