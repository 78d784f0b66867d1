/*
 * Runs a mob's equipment trading as a three-step machine driven by repeated execute calls: find a
 * partner, walk to it, then swap items. findTradePartner scans reachable, available mobs of the
 * same group for slot items this mob's job prefers and the holder's job does not; food and water
 * also qualify when this mob needs them. checkForEquipment picks the nearest candidate whose item
 * no other trading mob is already claiming and stores it as this mob's trade target and
 * assignment. The later steps read that target and assignment, and tradeEquipment clears both.
 * When no candidate is found, control goes back to the mob's AI start node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.Utilities;

public class AITrade extends AIBase {
	
	private static final int FIND_TRADE_PARTNER = 0;
	private static final int PATHFIND_TO_TRADE_PARTNER = 1;
	private static final int TRADE_EQUIPMENT = 2;
	
	/**
	 * Static, so every instance shares it, but execute overwrites it with the current mob's start
	 * node before findTradePartner can read it.
	 */
	private static AIBase resetBranch;
	
	public AITrade (MobBase mob) {
		super(mob);
		
		this.aiName = AIName.AI_TRADE;
		
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun() {
		// Both the wander flag and the trade flag must be set.
		if (thisMobFlags.getAllowWander() && thisMobFlags.getAllowTrade())
			return true;
		else
			return false;
	}
	
	@Override
	public boolean tryRun() {
		if (!allowRun())
			return false;
		
		// The mob's trade chance is passed as the bound of the random draw, and trading starts
		// only when that draw returns zero.
		if (Utilities.randomInt(thisMobFlags.getTradeChance()) == 0)
			return true;
		else
			return false;
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		
		if (interruptCheck())
			return;
		
		resetBranch = thisMob.getAIStart();
		
		// Carried resources are dropped first, and execute returns so that no trade step runs
		// until the mob's hands are empty.
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			return;
		}
		
		switch (aiStep) {
		case FIND_TRADE_PARTNER:
			findTradePartner();
			break;
		case PATHFIND_TO_TRADE_PARTNER:
			pathfindToTradePartner();
			break;
		case TRADE_EQUIPMENT:
			tradeEquipment();
			break;
		}
	}
	
	private void findTradePartner() throws SlickException {
		ArrayList<ResourceType> preferredTools = thisMob.getMobJobType().getJob().getPreferredTools();
		boolean hasPerferredHelm = isPreferred(preferredTools, thisMob.getInventoryHeadSlot());
		boolean hasPerferredChest = isPreferred(preferredTools, thisMob.getInventoryChestSlot());
		boolean hasPerferredMeleeWeapon = isPreferred(preferredTools, thisMob.getInventoryMeleeWeaponSlot());
		boolean hasPerferredTool = isPreferred(preferredTools, thisMob.getInventoryToolSlot());
		boolean hasPerferredShield = isPreferred(preferredTools, thisMob.getInventoryShieldSlot());
		boolean hasPerferredRecovery = isPreferred(preferredTools, thisMob.getInventoryRecoverySlot());
		boolean hasPerferredWater = isPreferred(preferredTools, thisMob.getInventoryWaterSlot());
		boolean hasPerferredFood = isPreferred(preferredTools, thisMob.getInventoryFoodSlot());
		boolean hasPerferredRangedWeapon = isPreferred(preferredTools, thisMob.getInventoryRangedWeaponSlot());
		// Ammo counts as preferred only when the ranged weapon is preferred too, so a mob with a
		// non-preferred weapon can still look for ammo.
		boolean hasPerferredRangedWeaponAmmo = hasPerferredRangedWeapon && isPreferred(preferredTools, thisMob.getInventoryRangedWeaponAmmoSlot());
		boolean needsFood = needsFood(thisMob);
		boolean needsWater = needsWater(thisMob);
		
		ArrayList<MobBase> mobsWithHelmet = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithChest = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithMeleeWeapon = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithTool = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithShield = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithRecovery = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithWater = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithFood = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithRangedWeapon = new ArrayList<MobBase>();
		ArrayList<MobBase> mobsWithRangedWeaponAmmo = new ArrayList<MobBase>();

		ArrayList<MobBase> mobList = mob.getMobsByGroup(thisMob.getMobGroup(), false);
		for (MobBase m : mobList) {
			// Skips this mob itself, mobs it cannot reach and mobs that are not available.
			if (m == thisMob || !thisMob.canReach(m) || !m.isAvailable())
				continue;
			
			ArrayList<ResourceType> checkPerferredTools = m.getMobJobType().getJob().getPreferredTools();
			
			// A mob is a candidate for a slot when its item there is on this mob's preferred list
			// and not on its own job's list, so nobody gives up gear its own job wants.
			if (!hasPerferredHelm && m.getInventoryHeadSlot() != null && !checkPerferredTools.contains(
					m.getInventoryHeadSlot().getType())
					&& preferredTools.contains(
					m.getInventoryHeadSlot().getType()))
				mobsWithHelmet.add(m);
			
			if (!hasPerferredChest && m.getInventoryChestSlot() != null && !checkPerferredTools.contains(
					m.getInventoryChestSlot().getType())
					&& preferredTools.contains(
					m.getInventoryChestSlot().getType()))
				mobsWithChest.add(m);
			
			if (!hasPerferredMeleeWeapon && m.getInventoryMeleeWeaponSlot() != null && !checkPerferredTools.contains(
					m.getInventoryMeleeWeaponSlot().getType())
					&& preferredTools.contains(
					m.getInventoryMeleeWeaponSlot().getType()))
				mobsWithMeleeWeapon.add(m);
			
			if (!hasPerferredTool && m.getInventoryToolSlot() != null && !checkPerferredTools.contains(
					m.getInventoryToolSlot().getType())
					&& preferredTools.contains(
					m.getInventoryToolSlot().getType()))
				mobsWithTool.add(m);
			
			if (!hasPerferredShield && m.getInventoryShieldSlot() != null && !checkPerferredTools.contains(
					m.getInventoryShieldSlot().getType())
					&& preferredTools.contains(
					m.getInventoryShieldSlot().getType()))
				mobsWithShield.add(m);
			
			if (!hasPerferredRecovery && m.getInventoryRecoverySlot() != null && !checkPerferredTools.contains(
					m.getInventoryRecoverySlot().getType())
					&& preferredTools.contains(
					m.getInventoryRecoverySlot().getType()))
				mobsWithRecovery.add(m);
			
			// Water may come either from the usual preference rule or, when this mob needs water,
			// from any holder whatever its type.
			if (m.getInventoryWaterSlot() != null && (!m.getMobFlags().getAllowThirst() || m.getThirst() > m.getMobFlags().getThirstThirstyWaterSearchLevel())) {  // Only take water from mobs that aren't thirsty themselves.
				if (!hasPerferredWater && !checkPerferredTools.contains(
						m.getInventoryWaterSlot().getType())
						&& preferredTools.contains(
						m.getInventoryWaterSlot().getType()))
					mobsWithWater.add(m);
				else if (needsWater && m.getInventoryWaterSlot() != null)
					mobsWithWater.add(m);
			}
			
			if (m.getInventoryFoodSlot() != null && (!m.getMobFlags().getAllowHunger() || m.getHunger() > m.getMobFlags().getHungerHungryFoodSearchLevel())) {  // Only take food from mobs that aren't hungry themselves.
				if (!hasPerferredFood && !checkPerferredTools.contains(
						m.getInventoryFoodSlot().getType())
						&& preferredTools.contains(
						m.getInventoryFoodSlot().getType()))
					mobsWithFood.add(m);
				else if (needsFood && m.getInventoryFoodSlot() != null)
					mobsWithFood.add(m);
			}
			
			if (!hasPerferredRangedWeapon && m.getInventoryRangedWeaponSlot() != null && !checkPerferredTools.contains(
					m.getInventoryRangedWeaponSlot().getType())
					&& preferredTools.contains(
					m.getInventoryRangedWeaponSlot().getType()))
				mobsWithRangedWeapon.add(m);
			
			// Ammo is a candidate only if it matches the ammo type this mob's current ranged
			// weapon requires.
			if (!hasPerferredRangedWeaponAmmo && m.getInventoryRangedWeaponAmmoSlot() != null
					&& thisMob.getInventoryRangedWeaponSlot() != null
					&& thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponRequiredAmmo()
					== m.getInventoryRangedWeaponAmmoSlot().getType()
					&& !checkPerferredTools.contains(
					m.getInventoryRangedWeaponAmmoSlot().getType())
					&& preferredTools.contains(
					m.getInventoryRangedWeaponAmmoSlot().getType()))
				mobsWithRangedWeaponAmmo.add(m);
		}
		
		// Mobs already on a TRADING assignment; checkForEquipment uses them to avoid two traders
		// claiming the same item.
		ArrayList<MobBase> mobsByAssignment = mob.getMobsByAssignment(AssignmentType.TRADING, false);
		
		boolean foundWork = false;
		// Slots are tried in a fixed priority, and the first slot that yields a partner stops the
		// search: head, chest, melee, tool, shield, recovery, water, food, ranged weapon, ammo.
		if (!hasPerferredHelm && checkForEquipment(mobsWithHelmet, mobsByAssignment, ResourceSlot.HEAD))
			foundWork = true;
		else if (!hasPerferredChest && checkForEquipment(mobsWithChest, mobsByAssignment, ResourceSlot.CHEST))
			foundWork = true;
		else if (!hasPerferredMeleeWeapon && checkForEquipment(mobsWithMeleeWeapon, mobsByAssignment, ResourceSlot.MELEE_WEAPON))
			foundWork = true;
		else if (!hasPerferredTool && checkForEquipment(mobsWithTool, mobsByAssignment, ResourceSlot.TOOL))
			foundWork = true;
		else if (!hasPerferredShield && checkForEquipment(mobsWithShield, mobsByAssignment, ResourceSlot.SHIELD))
			foundWork = true;
		else if (!hasPerferredRecovery && checkForEquipment(mobsWithRecovery, mobsByAssignment, ResourceSlot.RECOVERY))
			foundWork = true;
		else if (((hasPerferredWater && !needsWater) || !checkForEquipment(mobsWithWater, mobsByAssignment, ResourceSlot.WATER))) {
			// Reached only when the water search was skipped or failed. Food works the same way,
			// and only if both fail do the ranged slots get tried.
			if ((hasPerferredFood && !needsFood) || !checkForEquipment(mobsWithFood, mobsByAssignment, ResourceSlot.FOOD)) {
				if (!hasPerferredRangedWeapon && checkForEquipment(mobsWithRangedWeapon, mobsByAssignment, ResourceSlot.RANGED_WEAPON))
					foundWork = true;
				else if (!hasPerferredRangedWeaponAmmo && checkForEquipment(mobsWithRangedWeaponAmmo, mobsByAssignment, ResourceSlot.RANGED_WEAPON_AMMO))
					foundWork = true;
			}
			else
				foundWork = true;
		}
		else
			foundWork = true;
		
		if (foundWork) {
			// The trade target was set by the checkForEquipment call that succeeded.
			requestPath(thisMob.getTradeTarget().getTileX(), thisMob.getTradeTarget().getTileY());				
			aiStep = PATHFIND_TO_TRADE_PARTNER;
		}
		else
			switchNode(resetBranch);
	}
	
	private void pathfindToTradePartner() throws SlickException {
		// The task text is rebuilt on every tick from the assigned pickup resource's name and the
		// target's formatted name.
		Text.setVariableText("resourceName", thisMob.getAssignment().getPickupResourceType().getTemplate().getName());
		Text.setVariableText("mobName", thisMob.getTradeTarget().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.trade.pathfindToTradePartner"));
		
		// Follows the target as it moves rather than a fixed tile.
		followMob(thisMob.getTradeTarget());
		
		// A failed path or a cleared target sends the mob back to searching with no target.
		if (pathFailed || thisMob.getTradeTarget() == null) {
			aiStep = FIND_TRADE_PARTNER;
			thisMob.setTradeTarget(null);
		}
		else if (pathCompleted)
			aiStep = TRADE_EQUIPMENT;
	}
	
	private void tradeEquipment() throws SlickException {
		MobBase tradeMob = thisMob.getTradeTarget();
		Assignment assignment = thisMob.getAssignment();
		
		// Takes the partner's item from the slot of the assigned pickup type. If r is null,
		// nothing is exchanged, but the cleanup below still runs.
		ResourceBase r = tradeMob.unequipResource(
				assignment.getPickupResourceType().getTemplate().getResourceSlot());
		if (r != null) {
			// This mob's own item in that slot goes to the partner, making it a swap. With an
			// empty slot the trade is one-way. Unequipping first frees the slot for r.
			ResourceBase r2 = thisMob.unequipResource(
					assignment.getPickupResourceType().getTemplate().getResourceSlot());
			if (r2 != null)
				tradeMob.equipResource(r2, r2.getType().getTemplate().getResourceSlot());
			thisMob.equipResource(r, r.getType().getTemplate().getResourceSlot());
			
			// Each side gets between 5 and 9 XP, assuming randomInt(5) returns 0 to 4.
			thisMob.awardXP(Utilities.randomInt(5) + 5);
			tradeMob.awardXP(Utilities.randomInt(5) + 5);
			
			if (thisMobFlags.getAllowGodExperience())
				god.increaseGodXP(0.01, GodXPType.TRADING_EQUIPMENT);
			
			getFloater(r.getType().getTemplate().getResourceSlot());
		}
		
		// Interrupts the partner back to its start node, then clears the target and assignment so
		// the next execute searches from scratch.
		thisMob.getTradeTarget().interruptNode(thisMob.getTradeTarget().getAIStart());
		thisMob.setTradeTarget(null);
		assignment.reset();
		aiStep = FIND_TRADE_PARTNER;
	}
	
	/**
	 * True only when this mob holds no food resource and m has hunger enabled, is at or below its
	 * food search level, can equip food and has an empty food slot.
	 */
	private boolean needsFood(
			MobBase m) {
		if (!thisMob.hasFoodResource()
				&& m.getMobFlags().getAllowHunger() && m.getHunger() <= m.getMobFlags().getHungerHungryFoodSearchLevel()
				&& m.getMobFlags().getCanInventoryEquipFood() && m.getInventoryFoodSlot() == null)
			return true;
		else
			return false;
	}
	
	/**
	 * Same test for water, except the held-resource check is made on m.
	 */
	private boolean needsWater(
			MobBase m) {
		if (!m.hasWaterResource()
				&& m.getMobFlags().getAllowThirst() && m.getThirst() <= m.getMobFlags().getThirstThirstyWaterSearchLevel()
				&& m.getMobFlags().getCanInventoryEquipWater() && m.getInventoryWaterSlot() == null)
			return true;
		else
			return false;
	}
	
	/**
	 * False for an empty slot, so a missing item never counts as preferred.
	 */
	private boolean isPreferred(
			ArrayList<ResourceType> preferredTools, 
			ResourceBase r) {
		if (r != null && preferredTools.contains(r.getType()))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns false when the list is empty or every candidate's item is already claimed. On
	 * success it resets and fills this mob's assignment with the holder, the resource and its
	 * type, then finalizes it as TRADING.
	 */
	private boolean checkForEquipment(
			ArrayList<MobBase> mobsList, 
			ArrayList<MobBase> assignmentList,
			ResourceSlot slot) {
		if (mobsList.size() > 0) {
			// Sorted nearest first, so the closest unclaimed holder wins.
			mobsList = mob.sortMobsByDistance(thisMob.getTileX(), thisMob.getTileY(), mobsList);
			for (MobBase m : mobsList) {
				boolean exists = false;
				
				// Skip mobs whose item is already being traded for by someone else.
				for (MobBase m2 : assignmentList) {
					// The item counts as claimed when a trading mob's primary mob is m and its
					// pickup type matches m's item in this slot.
					if (m2.getAssignment().getPrimaryMob() == m
							&& m2.getAssignment().getPickupResourceType() == m.getResourceInInventory(slot).getType()) {
						exists = true;
						break;
					}
				}
				
				if (!exists) {
					thisMob.setTradeTarget(m);
					Assignment assignment = thisMob.getAssignment();
					assignment.reset();
					assignment.setPrimaryMob(m);
					assignment.addPickupResources(m.getResourceInInventory(slot));
					assignment.setPickupResourceType(m.getResourceInInventory(slot).getType());
					assignment.setAssignmentType(AssignmentType.TRADING);
					assignment.finalizeAssignment();
					return true;
				}
			}
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Shows the icon for the traded slot 4 pixels right of the mob's position. Slots not listed
	 * show nothing.
	 */
	private void getFloater(ResourceSlot s) throws SlickException {
		switch (s) {
		case HEAD:
			font.newFloater("iconHeadSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case CHEST:
			font.newFloater("iconChestSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case MELEE_WEAPON:
			font.newFloater("iconMeleeWeaponSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case SHIELD:
			font.newFloater("iconShieldSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case TOOL:
			font.newFloater("iconToolSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case RECOVERY:
			font.newFloater("iconRecoverySlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case WATER:
			font.newFloater("iconWaterSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case FOOD:
			font.newFloater("iconFoodSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case RANGED_WEAPON:
			font.newFloater("iconRangedWeaponSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		case RANGED_WEAPON_AMMO:
			font.newFloater("iconRangedWeaponAmmoSlot", thisMob.getMobX() + 4, thisMob.getMobY());
			break;
		default:
			break;
		}
	}
	
}
