package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.RegrowTile;
import rtr.map.SpreadTile;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Flame: one blast on the first tick, then fire around the target that can hurt mobs and objects
 * until durationTick passes duration.
 */
public class SpellFlame extends SpellBase
{

	protected ArrayList<RegrowTile> regrowTilesInRange = new ArrayList<RegrowTile>(); // List of regrowTiles in range
	protected ArrayList<SpreadTile> spreadTilesInRange = new ArrayList<SpreadTile>(); // List of spreadTiles in range

	protected int targetX, targetY; // The center x/y pixel coordinates
	protected int tileX, tileY; // The center x/y tile coordinates
	protected int duration; // The duration that the spell will last
	protected int durationTick; // The tick of the duration


	//**********************************************************************************
	// Handles any initialization/configuration of this particular type of spell cast.
	//**********************************************************************************
	@Override
	public void config(int x, int y, boolean freeCast)
	{
		type = SpellType.FLAME;
		name = Text.getText("spell.flame.name"); // Get text
		description = Text.getText("spell.flame.description"); // Get text

		// Free casts start at 0, so the perk cut leaves them at 0. A perk total of 0.25 turns 100
		// into 75, and the int cast drops any fraction.
		cost = (freeCast == true) ? 0 : 100; // Set the cost of the spell
		// Reduce the cost of the spell by perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0d)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));

		targetX = x;
		targetY = y;
		// Pixel to tile assumes 16-pixel tiles, e.g. x = 40 gives tile 2.
		tileX = x / 16;
		tileY = y / 16;
		// Counted only in step 1, so the fire sustains for 31 ticks after the opening blast.
		duration = 30;
	}


	//**********************************************************************************
	// Handles the updates each tick.
	//**********************************************************************************
	@Override
	public void update() throws SlickException
	{
		// Add a particle to mimic open fire
		particle.newParticle(targetX + Utilities.randomInt(-2, 2), targetY + Utilities.randomInt(-2, 2), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_RED);

		// Step 0 runs once and charges the cost. Step 1 repeats every tick until removal.
		switch(spellStep)
		{
		// Start up the spell by setting the lighting values
		case 0:
			// New blast
			for (int i = 0; i < 100; i++)
				projectile.newSmallBlast(targetX, targetY, ParticleModule.ParticleSet.FIRE_RED);
			lighting.addShortTermLight(tileX, tileY, (byte)15, (byte)5, 10); // Add the short term light to the current level
			// XP scales with the cost actually paid: 100 gives about 0.033, and a free cast gives
			// none.
			god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.CASTING_SPELLS); // Increase the god's experience in this area!
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);

			influence.decreaseInfluenceAmount(cost); // Subtract the influence cost of the spell!
			spellStep++; // Move to the next step
			break;

		// Normal sustain of the spell
		case 1:


			// Particle
			particle.newParticle(targetX + Utilities.randomInt(-16, 16), targetY + Utilities.randomInt(-16, 16), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_RED);

			// Mobs
			// Randomly damage mobs close enough
			ArrayList<MobBase> mobList = mob.getMobsNearby(tileX, tileY, 3);
			// Only mobs within 3 tiles can be burned, and each one is hit only when its roll comes
			// up 1.
			for (MobBase m : mobList)
			{
				if (Utilities.randomInt(10) == 1)
					m.takeDamage(6, targetX, targetY, MobBase.DamageType.MAGIC_FIRE, MobBase.DamageCause.GOD);
			}

			// Objects
			// Randomly damage objects close enough
			ArrayList<ObjectBase> objectList = object.getObjectsNearby(tileX, tileY, 3);
			// Same roll per object, with half the mob damage.
			for (ObjectBase o : objectList)
			{
				if (Utilities.randomInt(10) == 1)
					o.takeDamage(3, MobBase.DamageType.MAGIC_FIRE, MobBase.DamageCause.GOD);
			}

			// Play the flame sound, panic and confuse mobs nearby
			sound.playSound(SoundModule.SoundType.FLAME_FIRE, targetX, targetY);
			// Panic (5) and confuse (8) reach farther than the damage radius (3).
			mob.tryPanicInArea(tileX, tileY, 5, true);
			mob.tryConfuseInArea(tileX, tileY, 8, true);

			// End the spell once the duration is over
			durationTick++;
			// durationTick only advances in step 1, so removal comes on the 31st sustain tick.
			if (durationTick > duration)
				influence.removeSpell(this);
		}


	}







}
