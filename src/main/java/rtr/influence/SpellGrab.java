package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.system.Game;
import rtr.utilities.Utilities;

/**
 * Grab finishes in one update. It tries, in order: a mob under the mouse, a resource on the
 * ground, building stores, a resource in the tile, then a resource within 2 tiles. The first match
 * is charged, switches the selected spell to DROP and returns. If nothing matches, the spell is
 * removed with no cost taken.
 */
public class SpellGrab extends SpellBase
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
		type = SpellType.GRAB;
		name = Text.getText("spell.grab.name"); // Get text
		description = Text.getText("spell.grab.description"); // Get text

		// No duration is set, since the spell never outlives step 0.
		cost = (freeCast == true) ? 0 : 40; // Set the cost of the spell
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
		switch(spellStep)
		{
		// For creatures, set the active node to grabbed.
		case 0:
			// Outside the usable map, the spell is removed with no cost taken.
			if (Utilities.isOutOfBoundsOfUsableMap(tileX, tileY))
			{
				influence.removeSpell(this);
				return;
			}

			ResourceBase resourceSelection;

			// If a mob is selected first
			MobBase mobSelection = mob.getMobAt(Game.getCS().getMouseRectangle(), false);
			// The mob comes from the current mouse rectangle, not from tileX/tileY. An unavailable
			// or no-select mob falls through to the resource checks.
			if (mobSelection != null)
			{
				if (mobSelection.isAvailable() && mobSelection.getNoSelect() == false)
				{
					mobSelection.getActiveNode().switchNode(mobSelection.getAIGrabbed()); // Switch the mob's active node to its grabbed node
					influence.setMobGrabbed(mobSelection);
					influence.setSelectedSpell(SpellType.DROP);
					// Removing the spell does not end this call, so the XP, cost, panic and sound
					// below still run before the return.
					influence.removeSpell(this);

					// Increase god XP
					god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.GRABBING_CREATURES);
					// Deduct influence and alert terrain of the click
					influence.decreaseInfluenceAmount(cost);
					mob.tryPanicInArea(tileX, tileY, 2, true);

					// Sound
					sound.playSound(SoundModule.SoundType.GRAB, targetX, targetY);
					// Each return limits a cast to one grabbed target.
					return;
				}
			}

			// If a resource on the ground item is selected
			resourceSelection = resource.getResourceOnGround(tileX, tileY);
			if (resourceSelection != null)
			{
				resource.setResourceGrabbed(resourceSelection);
				influence.setResourceGrabbed(resourceSelection);
				influence.setSelectedSpell(SpellType.DROP);
				influence.removeSpell(this);

				// Increase god XP
				god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.GRABBING_RESOURCES);
				// Only resource grabs advance this goal. The mob branch above does not.
				goal.updateGoalProgress(Goal.GoalType.GRAB_RESOURCES, 1);

				// Deduct influence and alert terrain of the click
				influence.decreaseInfluenceAmount(cost);
				mob.tryPanicInArea(tileX, tileY, 2, true);

				// Sound
				sound.playSound(SoundModule.SoundType.GRAB, targetX, targetY);
				return;
			}

			// If a stored resource is on a building
			ObjectBase objectSelection = object.getBuildingAtLocation(tileX, tileY);
			if (objectSelection != null)
			{
				// The type of resource to take the stores of
				ResourceModule.ResourceType t = influence.getGrabRotationResourceType();

				// Is the resource available?
				if (objectSelection.isResourceAvailable(t))
				{
					// Takes stores of the current rotation type only, and only after
					// isResourceAvailable confirmed it.
					resourceSelection = objectSelection.takeStores(t);
					resource.setResourceGrabbed(resourceSelection);
					influence.setResourceGrabbed(resourceSelection);
					influence.setSelectedSpell(SpellType.DROP);

					// Increase god XP
					god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.GRABBING_RESOURCES);
					goal.updateGoalProgress(Goal.GoalType.GRAB_RESOURCES, 1);

					// Deduct influence and alert terrain of the click
					influence.decreaseInfluenceAmount(cost);
					mob.tryPanicInArea(tileX, tileY, 2, true);

					// Sound
					sound.playSound(SoundModule.SoundType.GRAB, targetX, targetY);
					influence.removeSpell(this); // Don't need this spell
					// Only the building branch resets the rotation tick.
					influence.resetGrabRotationPeriodTick();
					return;
				}
			}

			// If the tile itself holds a resource that isn't frozen
			if (resource.getResourceValues()[tileX][tileY] > 0 && map.isTileFrozen(tileX, tileY) == false)
			{
				// Reached only when the tile's resource value is positive and the tile is not
				// frozen.
				resourceSelection = resource.grabResource(tileX, tileY);
				resource.setResourceGrabbed(resourceSelection);
				influence.setResourceGrabbed(resourceSelection);
				influence.setSelectedSpell(SpellType.DROP);
				influence.removeSpell(this);

				// Increase god XP
				god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.GRABBING_RESOURCES);
				goal.updateGoalProgress(Goal.GoalType.GRAB_RESOURCES, 1);

				// Deduct influence and alert terrain of the click
				influence.decreaseInfluenceAmount(cost);
				mob.tryPanicInArea(tileX, tileY, 2, true);

				// Sound
				sound.playSound(SoundModule.SoundType.GRAB, targetX, targetY);
				return;
			}

			// Finally, if there's a resource nearby
			ArrayList<ResourceBase> resourceSelectionArray = resource.getResourcesNearby(tileX, tileY, 2);
			if (resourceSelectionArray.size() > 0)
			{
				// The size check above keeps this random index inside the list.
				resourceSelection = resourceSelectionArray.get(Utilities.randomInt(resourceSelectionArray.size()));
				resource.setResourceGrabbed(resourceSelection);
				influence.setResourceGrabbed(resourceSelection);
				influence.setSelectedSpell(SpellType.DROP);
				influence.removeSpell(this);

				// Increase god XP
				god.increaseGodXP((double)cost / 3000d, GodModule.GodXPType.GRABBING_RESOURCES);
				goal.updateGoalProgress(Goal.GoalType.GRAB_RESOURCES, 1);

				// Deduct influence and alert terrain of the click
				influence.decreaseInfluenceAmount(cost);
				mob.tryPanicInArea(tileX, tileY, 2, true);

				// Sound
				sound.playSound(SoundModule.SoundType.GRAB, targetX, targetY);
				return;
			}

			// If none of these, remove spell
			influence.removeSpell(this);

		}


	}
}
