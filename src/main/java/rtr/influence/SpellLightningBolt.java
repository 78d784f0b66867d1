package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Lightning Bolt: a warning ring and the cost on tick 1, a pause, then a single strike.
 */
public class SpellLightningBolt extends SpellBase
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
		type = SpellType.LIGHTNING_BOLT;
		name = Text.getText("spell.lightningBolt.name"); // Get text
		description = Text.getText("spell.lightningBolt.description"); // Get text
		// No duration is set. Timing rests on durationTick alone.
		cost = (freeCast == true) ? 0 : 150;

		// Reduce the cost of the spell by perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0d)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));

		targetX = x;
		targetY = y;
		tileX = x / 16;
		tileY = y / 16;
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
		// Start up!
		case 0:

			// A constricting ring
			projectile.newConstrictingFireRing(targetX, targetY, 32, 1, ParticleModule.ParticleSet.MAGIC_BLUE);

			sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY); // Sound

			god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.CASTING_SPELLS); // Increase the god's experience in this area!
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);

			influence.decreaseInfluenceAmount(cost); // Subtract the influence cost of the spell!

			spellStep++; // Move to the next step
			break;

			// Brief pause before the strike
		case 1:

			// The strike comes on tick 41.
			if (durationTick > 40)
				spellStep++;;
			break;


			// Lightning bolt!!
		case 2:

			// Length is at least 200 plus a random amount from randomInt(250).
			int length = Utilities.randomInt(250) + 200;
			weather.newLightning(tileX, tileY, length, ParticleModule.ParticleSet.MAGIC_BLUE);

			influence.removeSpell(this);
			// Moving past step 2 means any later update matches no case and does nothing.
			spellStep++; // End spell
		}


	}
}
