/*
 * Runs the last stage of a mob's life as an AI state with two steps, chosen by the inherited
 * aiStep. On step DEATH, death() runs the one-time effects: banner, sound, split spawns, essence,
 * stats, drops, ghost and main-menu effects. It then sets aiStep to DECAY, so every later
 * execute() goes to decay(). decay() may raise a blighted corpse as a new mob, switches the corpse
 * pose by decay tick, calls the mob's decay at fixed ticks, and deletes the mob at tick 10000. All
 * state lives on thisMob, thisMobFlags and the shared modules inherited from AIBase.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundSet;
import rtr.SoundModule.SoundType;
import rtr.console.Console;
import rtr.font.Text;
import rtr.goal.Goal.GoalType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.system.Game;
import rtr.utilities.Utilities;
import rtr.weather.disasters.DisasterBase.DisasterType;

public class AIDeath extends AIBase
{
	/**
	 * Constructor
	 * @param m
	 */
	public AIDeath(MobBase m)
	{
		super(m);
		// Tags this AI so the base class and callers can tell the death state apart from other AI
		// types.
		aiName = AIName.AI_DEATH;
	}
	
	/*******************************************************************
	 * AIDeath ai type constants
	 ******************************************************************/
	private static final int	DEATH		= 0;
	/**
	 * Values held in aiStep; execute() dispatches on them, and any other value makes execute() do
	 * nothing.
	 */
	private static final int	DECAY		= 1;
		
	/**
	 * Always true, so no condition ever stops a dead mob from entering this state.
	 */
	public boolean allowRun()
	{ 	
		return true;
	}
	
	public boolean tryRun()
	{
		return allowRun();
	}
	
	/**
	 * The base execute() runs first; if interruptCheck() reports an interrupt, no step runs on
	 * this call.
	 */
	public void execute() throws SlickException
	{
		super.execute();
		if (interruptCheck()) return;
		
		switch(aiStep)
		{	
			case DEATH:
				death();
				break;
			case DECAY:
				decay();
				break;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Death
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void death() throws SlickException
	{
		// Shown as the mob's current task while the death step runs.
		thisMob.setCurrentTask(Text.getText("aiTask.death.death"));
		
		// if villager, display random death message along with the cause of death
		if (	(thisMob.getMobGroup() == MobGroup.VILLAGER) 
			|| 	(thisMob.getMobGroup() == MobGroup.DOMESTICATED_ANIMAL))
		{
			// Only villagers and domesticated animals get a console banner; monsters and other
			// groups die silently.
			randomDeathMessage();
		}
		
		// play death sound
		if (thisMob.getLastDamageCause() != DamageCause.NATURAL_CAUSES)
		{
			// Deaths by natural causes make no death sound. A mob using the male villager sound
			// set plays the Wilhelm sound instead when randomInt(500) returns exactly 1.
			if (	(thisMobFlags.getMobSoundSet(thisMob.getGender()) == SoundSet.VILLAGER_MALE) 
				&&	(Utilities.randomInt(500) == 1))
				sound.playSound(SoundType.WILHELM, thisMob.getMobX(), thisMob.getMobY()); 
			else
			{	
				SoundType deathSound = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundDeath();
				// Some sound sets have no death sound, so a null result is skipped.
				if (deathSound != null) sound.playSound(deathSound, thisMob.getMobX(), thisMob.getMobY());
			}
		}
		
		// split on death if enabled
		if (	(thisMobFlags.getAllowDeathSplit())
			&&	(Utilities.randomInt(thisMobFlags.getDeathSplitChance()) == 0)
			&&	((thisMob.getLastDamageCause() != DamageCause.NATURAL_CAUSES)))
		{
			// The random split count is raised to at least 2; for example, a roll of 0 or 1 still
			// gives two split attempts.
			int splitAmount = Utilities.randomInt(thisMobFlags.getDeathSplitAmount());
			if (splitAmount <= 1) splitAmount = 2;
			
			int tileX = thisMob.getTileX();
			int tileY = thisMob.getTileY();
			// The block map for the mob's own block-map group is indexed [x][y] in tiles and is
			// read by isFreeTile().
			byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
			
			for (int x = 0; x < splitAmount; x++)
			{
				int randomX = tileX + Utilities.randomInt(-2, 2);
				int randomY = tileY + Utilities.randomInt(-2, 2);
				// If the random pick is off the map or blocked, the tiles within 2 of the dead mob
				// are scanned in turn for one inside the map where the block map reads 0. When
				// none is free, this split mob is not spawned.
				for (int i = 0; i < 25 && !isFreeTile(blockMap, randomX, randomY); i++)
				{
					// Walks the 5x5 square row by row: i=0 gives offset (-2,-2), i=4 gives
					// (+2,-2), i=5 gives (-2,-1), and i=24 gives (+2,+2).
					randomX = tileX + (i % 5) - 2;
					randomY = tileY + (i / 5) - 2;
				}
				// The loop assigns the i=24 tile without testing it, so the tile is checked again
				// here before spawning.
				if (!isFreeTile(blockMap, randomX, randomY)) continue;
				mob.newMob(randomX, randomY, thisMobFlags.getDeathSplitType(), true);
			}
		}
		
		// spawn essence
		int remainingEssence = ((thisMob.getLevel() * thisMobFlags.getExperienceMultiplier()) 
						+ thisMob.getExperience()) / 25;

		// Essence is split into drops worth 1 to 16 that add up exactly to the total. For example,
		// level 4, multiplier 100 and experience 100 give (400+100)/25 = 20. A first roll of 13
		// leaves 7, and later rolls repeat until one is 7 or less. Integer division means a total
		// under 25 drops nothing.
		while (remainingEssence > 0)
		{
			// randomize essence amount
			int randomEnergy = Utilities.randomInt(16) + 1;
			
			// don't allow random energy amount to exceed remaining essence
			while (randomEnergy > remainingEssence)
			{
				randomEnergy = Utilities.randomInt(16) + 1;
			}
			essence.newEssence(thisMob.getCenterPixelX(true), 
								thisMob.getCenterPixelY(true), randomEnergy, 1);
			remainingEssence -= randomEnergy;
		}

		// set mob dead
		thisMob.setDead(true);
		
		// increase financial grid groups
		if (thisMob.getMobGroup() == MobGroup.VILLAGER)
		{
			// financial grid group increases
			stats.increaseVillagerDeathsThisPeriod(thisMob.getMobType());

			// god xp
			if (thisMob.getLastDamageCause() == DamageCause.NATURAL_CAUSES)
				god.increaseGodXP(5.0, GodXPType.LIVED_FULL_LIFE);
		}
		else if (thisMob.getMobGroup() == MobGroup.DOMESTICATED_ANIMAL)
			stats.increaseAnimalDeathsThisPeriod(thisMob.getMobType());
		else if (thisMob.getMobGroup() == MobGroup.MONSTER)
		{
			// Monster kills give a small god XP amount, advance KILL_MONSTERS goals for this mob
			// type and count toward period stats.
			god.increaseGodXP(0.05, GodXPType.MONSTERS_KILLED);
			goal.updateGoalProgress(GoalType.KILL_MONSTERS, thisMob.getMobType(), 1);
			stats.increaseMonstersKilledThisPeriod(thisMob.getMobType());
		}

		// unassign from everything
		thisMob.unassignFromAll();
		
		// idle items
		if (!thisMob.isDropsBlocked()) thisMob.generateDrops();

		// spawn ghost if applicable
		if (	(thisMobFlags.getAllowGhost()) 
			&&	(thisMob.getLastDamageCause() != DamageCause.NATURAL_CAUSES))
		{
			// The ghost is only spawned for deaths other than natural causes.
			mob.spawnMob(thisMob, thisMobFlags.getGhostSpawnType(), false);
		}
		
		// spawn magic float particle if in main menu
		if (Game.getCS() == Game.getMainMenuState())
		{
			// On the main menu, kills feed a counter that drives floating numbers, notes, chords
			// and a forced music disaster.
			mob.increaseMainMenuKillCount();
			
			font.newFloater("$GRE1" 
					+ mob.getMainMenuKillCount(), thisMob.getMobX(), thisMob.getMobY());
			// Every 50th kill resets the counter to 0 and forces the MUSIC disaster, so the
			// counter then starts again from 1.
			if (mob.getMainMenuKillCount() % 50 == 0)
			{
				mob.resetMainMenuKillCount();
				weather.forceNewDisaster(DisasterType.MUSIC);
			}
			
			// play retro notes
			if (mob.getMainMenuKillCount() == 41)
				sound.playSound(SoundType.RETRO_NOTE_1);
			if (mob.getMainMenuKillCount() == 42)
				sound.playSound(SoundType.RETRO_NOTE_2);
			if (mob.getMainMenuKillCount() == 43)
				sound.playSound(SoundType.RETRO_NOTE_3);
			if (mob.getMainMenuKillCount() == 44)
				sound.playSound(SoundType.RETRO_NOTE_4);
			if (mob.getMainMenuKillCount() == 45)
				sound.playSound(SoundType.RETRO_NOTE_5);
			if (mob.getMainMenuKillCount() == 46)
				sound.playSound(SoundType.RETRO_NOTE_6);
			if (mob.getMainMenuKillCount() == 47)
				sound.playSound(SoundType.RETRO_NOTE_7);
			if (mob.getMainMenuKillCount() == 48)
				sound.playSound(SoundType.RETRO_NOTE_8);
			if (mob.getMainMenuKillCount() == 49)
				sound.playSound(SoundType.RETRO_NOTE_9);
			
			// Kills 10, 20, 30 and 40 complete a chord. The > 0 test is needed because the reset
			// at 50 leaves the count at 0, and 0 % 10 is 0.
			if (	(mob.getMainMenuKillCount() % 10 == 0) // every 10 mobs kills complete a chord
				&&	(mob.getMainMenuKillCount() > 0)
				&&	(mob.getMainMenuKillCount() <= 40))
			{
				sound.playSound(SoundType.RETRO_CLICK);
				
				// surge all magic particles for chord completion
				for (int x = 0; x < 10; x++)
				{
					particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(-32, 32), 
							thisMob.getCenterPixelY(true) + Utilities.randomInt(-32, 32), 
							ParticleType.MAGIC_FLOAT_SPECK, ParticleSet.MAGIC_BLUE);
					particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(-32, 32), 
							thisMob.getCenterPixelY(true) + Utilities.randomInt(-32, 32), 
							ParticleType.MAGIC_FLOAT_SPECK, ParticleSet.MAGIC_GREEN);
					particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(-32, 32), 
							thisMob.getCenterPixelY(true) + Utilities.randomInt(-32, 32), 
							ParticleType.MAGIC_FLOAT_SPECK, ParticleSet.MAGIC_PURPLE);
					particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(-32, 32), 
							thisMob.getCenterPixelY(true) + Utilities.randomInt(-32, 32), 
							ParticleType.MAGIC_FLOAT_SPECK, ParticleSet.MAGIC_YELLOW);
					particle.newParticle(thisMob.getCenterPixelX(true) + Utilities.randomInt(-32, 32), 
							thisMob.getCenterPixelY(true) + Utilities.randomInt(-32, 32), 
							ParticleType.MAGIC_FLOAT_SPECK, ParticleSet.MAGIC_RED);
				}
				
				// The number of falling groups grows with the count; at kill 40 it is 4000 groups.
				// Each position is rerolled on the 4096-pixel range until it lies outside the view
				// by a 512 margin, so the effect falls in from off screen.
				for (int x = 0; x < (100 
						* mob.getMainMenuKillCount()); x++)
				{
					int randomX = Utilities.randomInt(4096);
					int randomY = Utilities.randomInt(4096);
					while (map.isInView(randomX, randomY, 512))
					{
						randomX = Utilities.randomInt(4096);
						randomY = Utilities.randomInt(4096);
					}
					particle.newParticleGroup(	randomX, randomY, 
							ParticleGroup.MAGIC_FALL, ParticleSet.FIRE_YELLOW);
				}
			}
		}
		
		// set decay ai type
		aiStep = DECAY;
	}
		
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Decay
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void decay() throws SlickException
	{
		// A blighted corpse can rise only when the flags allow blight and name a spawn type; the
		// spawn type's name is also read for the banner.
		if (	(thisMobFlags.getAllowBlighted())
			&&  (thisMob.isBlighted())
			&&	(thisMobFlags.getBlightSpawnType() != null))
		{
			// dead blight animals will rise as zombies periodically
			if (Utilities.randomInt(5000) == 0)
			{
				// A resurrection plays its sound, spawns the blight type from this mob, and
				// announces it with the mob's name and the new type.
				sound.playSound(SoundType.RESURRECT_NEGATIVE);
				mob.spawnMob(thisMob, thisMobFlags.getBlightSpawnType(), true);
				Text.setVariableText("mobName", thisMob.getFormattedName(false));
				Text.setVariableText("mobType", thisMobFlags.getBlightSpawnType().getName());
				Console.newBanner(Text.getText("console.banner.mobAI.turnedIntoZombie.header"), 
						Text.getText("console.banner.mobAI.turnedIntoZombie.subtitle"));
				// Returning skips the pose and decay handling for this call.
				return;
			}
		}
		
		// set dead position
		if (thisMob.getDecayTick() < 1000)
			thisMob.setPositionDeath();
		
		// set decay position
		else if (thisMob.getDecayTick() >= 1000)
		{
			// decay() only reads the decay tick. Below 1000 the mob holds its death pose; from
			// 1000 it is marked decaying and switches to the decay pose. From then on,
			// thisMob.decay() runs when the tick is exactly 2000, 3000 and so on up to 10000; the
			// 1900 floor makes 2000 the first. At 10000 the mob is deleted in the same call.
			thisMob.setDecaying(true);
	 		thisMob.setPositionDecay();
		}
		
		// start decaying
		if ((thisMob.getDecayTick() >= 1900) 
			&& (thisMob.getDecayTick() % 1000 == 0))
			thisMob.decay();
		
		// clear mob if fully decayed
		if (thisMob.getDecayTick() >= 10000)
			mob.deleteMob(thisMob);
	}
	
	/**
	 * A tile is free only inside both array bounds and when its byte is 0 or below. The column
	 * length is read after the x check, so rows of uneven length are handled.
	 */
	private static boolean isFreeTile(byte[][] blockMap, int x, int y)
	{
		return x >= 0 && y >= 0 && x < blockMap.length && y < blockMap[x].length && blockMap[x][y] <= 0;
	}
	
	/**
	 * Builds the death banner: a random subtitle chosen by gender, plus a header picked from the
	 * last damage cause. The header text reads the mobName, mobTitle and cause-specific variables
	 * set here.
	 */
	private void randomDeathMessage() throws SlickException
	{
		String randomSubtitle = mob.getRandomDeathMessage(thisMob.getGender());
		// A cause that matches none of the branches below keeps this initial value as the header.
		String deathReason = "";
		String title = "";
		
		// sets mob name
		if (thisMob.getMobGroup() != MobGroup.VILLAGER)
		{
			Text.setVariableText("mobType", thisMob.getMobType().getName());
			title = Text.getText("console.banner.mobAI.death.title");
		}
		Text.setVariableText("mobName", thisMob.getFormattedName(true));
		Text.setVariableText("mobTitle", title);

		// sets death reason
		if (	(thisMob.getLastDamageCause() == DamageCause.COLD) 
			||	(thisMob.getLastDamageCause() == DamageCause.ICE)
			||	(thisMob.getLastDamageCause() == DamageCause.FROZEN))
			deathReason = Text.getText("console.banner.mobAI.death.header.frozen");
		else if (thisMob.getLastDamageCause() == DamageCause.COMBAT)
		{
			// For combat deaths, a mob killer takes precedence over a building; if neither is
			// recorded, the unknown-killer header is used.
			MobBase m = thisMob.getLastDamageMob();
			ObjectBase o = thisMob.getLastDamageObject();
			if (m != null)
			{
				Text.setVariableText("killerMob", m.getFormattedName(true));
				deathReason = Text.getText("console.banner.mobAI.death.header.byMob");
			}
			else if (o != null)
			{
				Text.setVariableText("buildingName", o.getFormattedName());
				deathReason = Text.getText("console.banner.mobAI.death.header.byBuilding");
			}
			else
				deathReason = Text.getText("console.banner.mobAI.death.header.byUnknown");
		}
		else if (thisMob.getLastDamageCause() == DamageCause.CRUSHING)
			deathReason = Text.getText("console.banner.mobAI.death.header.crushing");
		else if (thisMob.getLastDamageCause() == DamageCause.BEING_SLAUGHTERED)
			deathReason = Text.getText("console.banner.mobAI.death.header.beingSlaughtered");
		else if (thisMob.getLastDamageCause() == DamageCause.DEHYDRATION)
			deathReason = Text.getText("console.banner.mobAI.death.header.dehydration");
		else if (	(thisMob.getLastDamageCause() == DamageCause.BLIGHT) 
				||	(thisMob.getLastDamageCause() == DamageCause.FROM_BLIGHT))
			deathReason = Text.getText("console.banner.mobAI.death.header.blight");
		else if (thisMob.getLastDamageCause() == DamageCause.DROPPED)
			deathReason = Text.getText("console.banner.mobAI.death.header.dropped");
		else if (	(thisMob.getLastDamageCause() == DamageCause.FIRE) 
				||	(thisMob.getLastDamageCause() == DamageCause.ON_FIRE))
			deathReason = Text.getText("console.banner.mobAI.death.header.fire");
		else if (thisMob.getLastDamageCause() == DamageCause.GOD)
			deathReason = Text.getText("console.banner.mobAI.death.header.god");
		else if (thisMob.getLastDamageCause() == DamageCause.HEAT)
			deathReason = Text.getText("console.banner.mobAI.death.header.heat");
		else if (thisMob.getLastDamageCause() == DamageCause.LIGHTNING)
			deathReason = Text.getText("console.banner.mobAI.death.header.lightning");
		else if (thisMob.getLastDamageCause() == DamageCause.MAGIC)
			deathReason = Text.getText("console.banner.mobAI.death.header.magic");
		else if (thisMob.getLastDamageCause() == DamageCause.NONE)
			deathReason = Text.getText("console.banner.mobAI.death.header.unknown");
		else if (thisMob.getLastDamageCause() == DamageCause.PIERCING)
			deathReason = Text.getText("console.banner.mobAI.death.header.piercing");
		else if (thisMob.getLastDamageCause() == DamageCause.POISON
				|| (thisMob.getLastDamageCause() == DamageCause.FROM_POISON))
			deathReason = Text.getText("console.banner.mobAI.death.header.poisoned");
		else if ((thisMob.getLastDamageCause() == DamageCause.DYSENTERY)
			|| (thisMob.getLastDamageCause() == DamageCause.FROM_DYSENTERY))
			deathReason = Text.getText("console.banner.mobAI.death.header.dysentery");
		else if (thisMob.getLastDamageCause() == DamageCause.STARVATION)
			deathReason = Text.getText("console.banner.mobAI.death.header.starved");
		else if (thisMob.getLastDamageCause() == DamageCause.TOWER)
			deathReason = Text.getText("console.banner.mobAI.death.header.tower");
		else if (thisMob.getLastDamageCause() == DamageCause.EARTHQUAKE)
			deathReason = Text.getText("console.banner.mobAI.death.header.earthquake");
		else if (thisMob.getLastDamageCause() == DamageCause.HAIL)
			deathReason = Text.getText("console.banner.mobAI.death.header.hail");
		else if (thisMob.getLastDamageCause() == DamageCause.METEOR)
			deathReason = Text.getText("console.banner.mobAI.death.header.meteor");
		else if (thisMob.getLastDamageCause() == DamageCause.NATURAL_CAUSES)
		{
			// Natural-cause deaths replace the random subtitle with an age subtitle for male,
			// female or no gender.
			deathReason = Text.getText("console.banner.mobAI.death.header.age");
			if (thisMob.getGender() == MobGender.MALE)
				randomSubtitle = Text.getText("console.banner.mobAI.death.ageSubtitle.male");
			else if (thisMob.getGender() == MobGender.FEMALE)
				randomSubtitle = Text.getText("console.banner.mobAI.death.ageSubtitle.female");
			else
				randomSubtitle = Text.getText("console.banner.mobAI.death.ageSubtitle.none");
		}
		else if (thisMob.getLastDamageCause() == DamageCause.CHILD_BIRTH)
			deathReason = Text.getText("console.banner.mobAI.death.header.birth");
		
		// don't show console banner on slaughter, too spammy
		if (thisMob.getLastDamageCause() != DamageCause.BEING_SLAUGHTERED)
		{	
			// Slaughter deaths show no banner and play no sound. All other causes play the
			// villager death sound, even for domesticated animals.
			Console.newBanner(deathReason, randomSubtitle);
			sound.playSound(SoundType.VILLAGER_DEATH);
		}
	}
}
