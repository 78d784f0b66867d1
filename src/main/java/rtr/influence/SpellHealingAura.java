package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Healing Aura: for up to 1000 ticks, heals villagers and animals within 8 tiles and damages
 * undead monsters in the same range.
 */
public class SpellHealingAura extends SpellBase
{

	protected int targetX, targetY; // The center x/y pixel coordinates
	protected int tileX, tileY; // The center x/y tile coordinates
	protected int duration; // The duration that the spell will last
	protected int durationTick; // The tick of the duration
	/**
	 * Filled once in step 0 and sampled in step 2, so step 2 relies on it being set and non-empty.
	 */
	ArrayList<OrderedPair> coordinatesInRange; // Possible coordinates to have produced particles...



	//**********************************************************************************
	// Handles any initialization/configuration of this particular type of spell cast.
	//**********************************************************************************
	@Override
	public void config(int x, int y, boolean freeCast)
	{
		type = SpellType.HEALING_AURA;
		name = Text.getText("spell.healingAura.name"); // Get text
		description = Text.getText("spell.healingAura.description"); // Get text

		cost = (freeCast == true) ? 0 : 400; // Set the cost of the spell
		// Reduce the cost of the spell by perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0d)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));

		targetX = x;
		targetY = y;
		tileX = x / 16;
		tileY = y / 16;
		// durationTick counts from the very first update, so these 1000 ticks include the 80-tick
		// lead-in.
		duration = 1000;
	}


	//**********************************************************************************
	// Handles the updates each tick.
	//**********************************************************************************
	@Override
	public void update() throws SlickException
	{
		// Incremented before the switch, so step 0 sees tick 1.
		durationTick++;
		int distance = 8;

		switch(spellStep)
		{
		// Start up the spell by setting the lighting values
		case 0:
			// Light reaches 8 tiles and is given the full duration, since it is added on tick 1.
			lighting.addShortTermLight(tileX, tileY, (byte)distance, (byte)16, duration); // Light up the place!

			// New energy cloud
			for (int i = 0; i < 5; i++)
				projectile.newEnergyBeam(targetX, targetY, targetX + Utilities.randomInt(-10, 10), targetY - 500);

			// The ring radius is 8 * 16 = 128 px, matching the 8-tile effect range.
			projectile.newExpandingEnergyRing(targetX, targetY, distance * 16, 4, ParticleModule.ParticleSet.MAGIC_GREEN, ParticleModule.ParticleSet.FIRE_BLUE);

			// Sound
			sound.playSound(SoundModule.SoundType.MAGIC_HEAL_SPELL, targetX, targetY); // Sound
			sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY); // Sound

			// Gather all the coordinates in the tiles in range, particles for later!
			coordinatesInRange = Utilities.getAllCoordinatesWithin(tileX, tileY, distance);

			god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.CASTING_SPELLS); // Increase the god's experience in this area!
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);
			influence.decreaseInfluenceAmount(cost); // Subtract the influence cost of the spell!
			spellStep++; // Move to the next step
			break;

			// Brief delay to start effects, particles
		case 1:
			// Effects begin on tick 81.
			if (durationTick > 80)
				spellStep++;
			break;

			// Normal sustain of the spell - particles, +hit point increase
		case 2:

			// Sparkles at random tiles in range
			for (int x = 0; x < 10; x++)
			{
				OrderedPair o = coordinatesInRange.get(Utilities.randomInt(coordinatesInRange.size()));
				// Tile to pixel plus jitter, e.g. tile 5 gives 80 ± 16 px.
				int randomX = o.getX() * 16 + Utilities.randomInt(-16, 16);
				int randomY = o.getY() * 16 + Utilities.randomInt(-16, 16);
				// Add particle
				particle.newParticleGroup(randomX, randomY, ParticleModule.ParticleGroup.SPARKLES, ParticleModule.ParticleSet.FIRE_GREEN);
			}

			// Magic smoke at random tiles in range
			for (int x = 0; x < 5; x++)
			{
				OrderedPair o = coordinatesInRange.get(Utilities.randomInt(coordinatesInRange.size()));
				int randomX = o.getX() * 16 + Utilities.randomInt(-16, 16);
				int randomY = o.getY() * 16 + Utilities.randomInt(-16, 16);
				// Add particle
				particle.newParticleGroup(randomX, randomY, ParticleModule.ParticleGroup.MAGIC_SMOKE, ParticleModule.ParticleSet.FIRE_GREEN);
			}

			// Add a regen field ring every several ticks
			if (durationTick % 3 == 0)
			{
				// Rings at 7 * 16 = 112 px and 6 * 16 = 96 px, every third tick.
				projectile.newEnergyRing(targetX, targetY, (distance - 1) * 16, ParticleModule.ParticleSet.MAGIC_GREEN);
				projectile.newEnergyRing(targetX, targetY, (distance - 2) * 16, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			// Small ring at the center
			if (durationTick % 5 == 0)
			{
				projectile.newEnergyRing(targetX, targetY, 8, ParticleModule.ParticleSet.MAGIC_GREEN);
			}


			// All villagers and animals - confuse, heal, sometimes cleanse
			ArrayList<MobBase> mobsInRange = mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.VILLAGER);
			// Villagers and both animal groups are merged into one list. Monsters are queried
			// separately below.
			mobsInRange.addAll(mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.ANIMAL));
			mobsInRange.addAll(mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.DOMESTICATED_ANIMAL));
			if (mobsInRange.size() > 0)
			{
				// Only every 60 ticks
				if (durationTick % 60 == 0)
					sound.playSound(SoundModule.SoundType.MAGIC_HEAL, targetX, targetY); // Sound

				// For each returned mob...
				for (MobBase m : mobsInRange)
				{
					// Heal a bit every 20 ticks
					if (durationTick % 20 == 0)
					{
						// This area-wide confuse runs once for each listed mob on every heal tick.
						mob.tryConfuseInArea(tileX, tileY, distance, false);
						// Every 20 ticks, heals 1 plus 1% of max HP: max 150 gives 2, and max 50
						// gives 1 because 0.5 truncates. Ticks 100 through 1000 give 46 heals.
						m.increaseHitPoints(1 + (int)(m.getHitPointsMax() * 0.01f));

						// Cleanse blight and poison by chance
						if (Utilities.randomInt(10) == 0)
						{
							m.resetBlightAmount();
							m.resetPoisonedAmount();
						}
					}

					particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
					// billow sometimes the smoke
					if (durationTick % 5 == 0)
						particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
				}
			}

			// All monsters
			mobsInRange = mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.MONSTER);
			if (mobsInRange.size() > 0)
			{
				// Only every 60 ticks
				if (durationTick % 60 == 0)
					sound.playSound(SoundModule.SoundType.MAGIC_HEAL, targetX, targetY); // Sound

				// For each returned mob...
				for (MobBase m : mobsInRange)
				{
					// Only undead monsters are affected
					if (m.getMobType() != MobBase.MobType.SKELETON
							&& m.getMobType() != MobBase.MobType.ZOMBIE
							&& m.getMobType() != MobBase.MobType.ZOMBIE_CATJEET
							&& m.getMobType() != MobBase.MobType.ZOMBIE_CATJEET_CHILD
							&& m.getMobType() != MobBase.MobType.ZOMBIE_CHILD
							&& m.getMobType() != MobBase.MobType.ZOMBIE_DOGGO
							&& m.getMobType() != MobBase.MobType.ZOMBIE_DOOFY_DOGGO
							&& m.getMobType() != MobBase.MobType.HEADLESS)
						continue;

					// Damage by 5% of its max health every 200 ticks
					if (durationTick % 200 == 0)
					{
						mob.tryConfuseInArea(tileX, tileY, distance, false);
						// 5% of max HP, truncated, on ticks 200, 400, 600, 800 and 1000: up to 25%
						// in total. Max 100 gives 5 per hit, and max 19 gives 0.
						m.takeDamage((int)(m.getHitPointsMax() * 0.05f), m.getCenterPixelX(true) + Utilities.randomInt(-8, 8), m.getBottomPixelY(true) + Utilities.randomInt(-8, 8), MobBase.DamageType.MAGIC_REGULAR, MobBase.DamageCause.GOD);
					}
					// Magic particle on every affected monster
					particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
					// billow sometimes the smoke
					if (durationTick % 5 == 0)
						particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
				}
			}

			// Okay, end duration of the spell.
			if (durationTick > duration)
				influence.removeSpell(this);
		}


	}
}
