package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.particles.ParticleModule;

/**
 * Illuminate: a long-lived light with a few rings, removed once durationTick passes duration.
 */
public class SpellIlluminate extends SpellBase
{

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
		type = SpellType.ILLUMINATE;
		name = Text.getText("spell.illuminate.name"); // Get text
		description = Text.getText("spell.illuminate.description"); // Get text

		cost = (freeCast == true) ? 0 : 100; // Set the cost of the spell
		// Reduce the cost of the spell by perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0d)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));


		targetX = x;
		targetY = y;
		tileX = x / 16;
		tileY = y / 16;
		// 15000 ticks, counted from the first update.
		duration = 15000;
	}


	//**********************************************************************************
	// Handles the updates each tick.
	//**********************************************************************************
	@Override
	public void update() throws SlickException
	{
		durationTick++;

		switch(spellStep)
		{
		// Start up the spell by setting the lighting values
		case 0:
			// Light reaches 32 tiles and lasts 50 ticks longer than the spell.
			lighting.addShortTermLight(tileX, tileY, (byte)32, (byte)18, duration + 50); // Light up the place!
			// Confuse mobs nearby
			mob.tryConfuseInArea(tileX, tileY, 16, false);

			sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY); // Sound
			god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.CASTING_SPELLS); // Increase the god's experience in this area!
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);
			influence.decreaseInfluenceAmount(cost); // Subtract the influence cost of the spell!

			// A few rings
			projectile.newExpandingEnergyRing(targetX, targetY, 384, 3, ParticleModule.ParticleSet.FIRE_BLUE);
			// Expanding and constricting rings are paired. 384 px is 24 tiles at 16 px each.
			projectile.newConstrictingEnergyRing(targetX, targetY, 384, 3, ParticleModule.ParticleSet.FIRE_BLUE);
			projectile.newExpandingEnergyRing(targetX, targetY, 384, 2, ParticleModule.ParticleSet.FIRE_BLUE);
			projectile.newConstrictingEnergyRing(targetX, targetY, 384, 2, ParticleModule.ParticleSet.FIRE_BLUE);
			spellStep++; // Move to the next step


			break;

			// Normal sustain of the spell
		case 1:

			// A fresh ring every 400 ticks while the spell lasts.
			if (durationTick % 400 == 0)
				projectile.newExpandingEnergyRing(targetX, targetY, 384, 2, ParticleModule.ParticleSet.FIRE_BLUE);

			// Removal comes on tick 15001.
			if (durationTick > duration)
				influence.removeSpell(this);
		}


	}
}
