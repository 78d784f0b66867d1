/*
 * Releases the mob or resource the player is holding, then panics and confuses mobs around the
 * clicked tile and removes itself, all within a single update call.
 */
package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.resources.ResourceBase;

public class SpellDrop extends SpellBase {
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;

	@Override
	public void config(int x, int y, boolean freeCast) {
		// Set member variables
		type = SpellType.DROP;
		name = Text.getText("spell.drop.name");
		description = Text.getText("spell.drop.description");
		// Both branches give zero, so this spell never draws influence.
		cost = (freeCast) ? 0 : 0;

		// Pixel coordinates become tile coordinates by dividing by 16, e.g. x = 40 gives tile 2.
		tileX = x / 16;
		tileY = y / 16;
	}

	@Override
	public void update() throws SlickException {
		switch (spellStep) {
		case 0:
			// Drop whatever the player is holding
			MobBase mobSelection = influence.getMobGrabbed();

			if (mobSelection != null) {
				mobSelection.setGrabbed(false);
				influence.setMobGrabbed(null);
				influence.setSelectedSpell(SpellType.GRAB);
			}

			ResourceBase resourceSelection = influence.getResourceGrabbed();

			if (resourceSelection != null) {
				resourceSelection.drop();
				influence.setResourceGrabbed(null);
				influence.setSelectedSpell(SpellType.GRAB);
			}

			// Panic immediate area mobs
			mob.tryPanicInArea(tileX, tileY, 2, true);
			mob.tryConfuseInArea(tileX, tileY, 4, true);

			// Remove spell
			influence.removeSpell(this);
			// spellStep is never advanced, so step 0 is the only step and the spell ends on its
			// first tick.
			break;
		}
	}
}
