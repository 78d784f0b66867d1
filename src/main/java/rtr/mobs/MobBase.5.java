package rtr.mobs;

import org.newdawn.slick.SlickException;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.font.FontModule;
import rtr.mobs.ai.AIBase;
import rtr.resources.ResourceBase;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

public class MobBase {

	/**
	 * Looked up once per instance while the object is being built, so the font and perk modules
	 * must already be registered with StateBase before any mob is created. Replacing a module
	 * later is not seen by mobs that already exist.
	 */
	protected FontModule font = (FontModule)StateBase.getModule(ModuleBase.ModuleType.FONT);
	protected PerkModule perk = (PerkModule)StateBase.getModule(ModuleBase.ModuleType.PERK);

	public enum MobGroup {
		VILLAGER, GHOST, GOLEM, MONSTER, CHARMED_MONSTER,
		ANIMAL, DOMESTICATED_ANIMAL, NOMAD, MIGRANT, PROVISIONER, NONE
	}

	//Getter and setters
	public int getCarryMax() {
		// Integer division: strength 0 to 49 gives 2, strength 175 gives 5, and 300 or more gives
		// 8 or higher before clamping.
		int carryMax = (strength / 50) + 2; //Clamped between 2 and 8 before perk bonus and multiplier.
		// Only villagers get the perk bonus. The bonus moves both clamp bounds up as well as
		// raising the value, so the width of the range stays at 2 to 8.
		if(mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_CARRIED_RESOURCES) > 0) {
			// The cast truncates the perk total, so a fractional total such as 0.5 passes the
			// check above but adds 0.
			int bonus = (int)perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_CARRIED_RESOURCES);
			carryMax += bonus;
			if(carryMax < 2 + bonus) {
				carryMax = 2 + bonus;
			}
			if(carryMax > 8 + bonus) {
				carryMax = 8 + bonus;
			}
		} else { 
			if(carryMax < 2) {
				carryMax = 2;
			}
			if(carryMax > 8) {
				carryMax = 8;
			}
		}
		// The multiplier is applied after clamping, so the result can fall outside the clamp
		// range. The cast truncates: 5 times 1.5 gives 7, and any multiplier below 0.2 on a value
		// of 5 gives 0.
		carryMax = (int)(carryMax * mobFlags.getCarryMaxBonusMultiplier());
		return carryMax;
	}
	public ResourceBase getInventoryHeadSlot() {
		return inventoryHeadSlot;
	}
	/**
	 * Overwriting a filled slot only prints a warning and the new item still replaces the old one.
	 * Passing null clears the slot with no message. None of the slot setters update the matching
	 * slot ID field, so the item and its ID can disagree.
	 */
	protected void setInventoryHeadSlot(ResourceBase r) {
		// activeNode is only dereferenced on this path, so it must be set whenever a filled slot
		// can be overwritten.
		if(inventoryHeadSlot != null && r != null) {
			//The mob was already using an head item.
			System.out.println("Villager incorrectly assigned a new item to it's head while already using one. " + activeNode.getAIName());
		}
		this.inventoryHeadSlot = r;
	}
	public int getInventoryHeadSlotID() {return inventoryHeadSlotID;}
	public ResourceBase getInventoryChestSlot() {return inventoryChestSlot;}
	protected void setInventoryChestSlot(ResourceBase r) {
		if(inventoryChestSlot != null && r != null) {
			//The mob was already using a chest item.
			System.out.println("Villager incorrectly assigned a new item to it's chest while already using one. " + activeNode.getAIName());
		}
		this.inventoryChestSlot = r;
	}
	public int getInventoryChestSlotID() {return inventoryChestSlotID;}
	public ResourceBase getInventoryToolSlot() {return inventoryToolSlot;}
	protected void setInventoryToolSlot(ResourceBase r) {
		if(inventoryToolSlot != null && r != null) {
			//The mob was already using a tool.
			System.out.println("Villager incorrectly assigned a new item to it's tool while already using one. " + activeNode.getAIName());
		}
		this.inventoryToolSlot = r;
	}
	public int getInventoryToolSlotID() {return inventoryToolSlotID;}
	public ResourceBase getInventoryMeleeWeaponSlot() {return inventoryMeleeWeaponSlot;}
	protected void setInventoryMeleeWeaponSlot(ResourceBase r) {
		if(inventoryMeleeWeaponSlot != null && r != null) {
			//The mob was already using an weapon.
			System.out.println("Villager incorrectly assigned a new item to it's weapon while already using one. " + activeNode.getAIName());
		}
		this.inventoryMeleeWeaponSlot = r;
	}
	public int getInventoryMeleeWeaponSlotID() {return inventoryMeleeWeaponSlotID;}
	public ResourceBase getInventoryShieldSlot() {return inventoryShieldSlot;}
	protected void setInventoryShieldSlot(ResourceBase r) {
		if(inventoryShieldSlot != null && r != null) {
			//The mob was already using a shield.
			System.out.println("Villager incorrectly assigned a new item to it's weapon while already using one. " + activeNode.getAIName());
		}
		this.inventoryShieldSlot = r;
	}
	public int getInventoryShieldSlotID() {return inventoryShieldSlotID;}
	public ResourceBase getInventoryRecoverySlot() {return inventoryRecoverySlot;}
	protected void setInventoryRecoverySlot(ResourceBase r) {
		if(inventoryRecoverySlot != null && r != null) {
			//The mob was already using an item slot one.
			System.out.println("Villager incorrectly assigned a new item to it's item one while already using one. " + activeNode.getAIName());
		}
		this.inventoryRecoverySlot = r;
	}
	public int getInventoryRecoverySlotID() {return inventoryRecoverySlotID;}
	public ResourceBase getInventoryWaterSlot() {return inventoryWaterSlot;}
	protected void setInventoryWaterSlot(ResourceBase r) {
		if(inventoryWaterSlot != null && r != null) {
			//The mob was already using a water item.
			System.out.println("Villager incorrectly assigned a new item to it's item two while already using one. " + activeNode.getAIName());
		}
		this.inventoryWaterSlot = r;
	}
	public int getInventoryWaterSlotID() {return inventoryWaterSlotID;}
	public ResourceBase getInventoryFoodSlot() {return inventoryFoodSlot;}
	protected void setInventoryFoodSlot(ResourceBase r) {
		if(inventoryFoodSlot != null && r != null) {
			//The mob was already using a food item.
			System.out.println("Villager incorrectly assigned a new item to it's item two while already using one. " + activeNode.getAIName());
		}
		this.inventoryFoodSlot = r;
	}
	public int getInventoryFoodSlotID() {return inventoryFoodSlotID;}
	public ResourceBase getInventoryRangedWeaponSlot() {return inventoryRangedWeaponSlot;}
	protected void setInventoryRangedWeaponSlot(ResourceBase r) {
		if(inventoryRangedWeaponSlot != null && r != null) {
			//The mob was already using a ranged weapon.
			System.out.println("Villager incorrectly assigned a new item to it's ranged weapon while already using one. " + activeNode.getAIName());
		}
		this.inventoryRangedWeaponSlot = r;
	}
	public int getInventoryRangedWeaponSlotID() {return inventoryRangedWeaponSlotID;}
	public ResourceBase getInventoryRangedWeaponAmmoSlot() {return inventoryRangedWeaponAmmoSlot;}
	protected void setInventoryRangedWeaponAmmoSlot(ResourceBase r) {
		if(inventoryRangedWeaponAmmoSlot != null && r != null) {
			//The mob was already using a ranged weapon ammo.
			System.out.println("Villager incorrectly assigned a new item to it's ranged weapon ammo while already using one. " + activeNode.getAIName());
		}
		this.inventoryRangedWeaponAmmoSlot = r;
	}
	public int getInventoryRangedWeaponAmmoSlotID() {return inventoryRangedWeaponAmmoSlotID;}
	public boolean isDropsBlocked() {return dropsBlocked;}
	public void setDropsBlocked(boolean b) {this.dropsBlocked = b;}
	public Assignment getAssignment() {return this.assignment;}
	/**
	 * Each run method adds the given amount, with no cap and no overflow guard, and each reset
	 * sets the counter back to 0. Callers decide when a counter has reached its limit.
	 */
	public int getCourierIdleWithResourcesDelayTick() {return courierIdleWithResourcesDelayTick;}
	public void runCourierIdleWithResourcesDelayTick(int i) {courierIdleWithResourcesDelayTick += i;}
	public void resetCourierIdleWithResourcesDelayTick() {courierIdleWithResourcesDelayTick = 0;}
	public int getAgingRateTick() {return agingRateTick;} 
	public void runAgingRateTick(int i) {agingRateTick+=i;}
	public void resetAgingRateTick() {agingRateTick = 0;}
	public int getAgingConstitutionDecayRateTick() {return agingConstitutionDecayRateTick;} 
	public void runAgingConstitutionDecayRateTick(int i) {agingConstitutionDecayRateTick+=i;}
	public void resetAgingConstitutionDecayRateTick() {agingConstitutionDecayRateTick = 0;} 
	public int getHealthRegenRateTick() {return healthRegenRateTick;} 
	public void runHealthRegenRateTick(int i) {healthRegenRateTick+=i;}
	public void resetHealthRegenRateTick() {healthRegenRateTick = 0;}
	public int getHealthRepairTimeTick() {return healthRepairTimeTick;} 
	public void runHealthRepairTimeTick(int i) {healthRepairTimeTick+=i;}
	public void resetHealthRepairTimeTick() {healthRepairTimeTick = 0;}
	public int getThermalAdjustRateTick() {return thermalAdjustRateTick;} 
	public void runThermalAdjustRateTick(int i) {thermalAdjustRateTick+=i;}
	public void resetThermalAdjustRateTick() {thermalAdjustRateTick = 0;}
	public OrderedPair getConfusedTarget() {return confusedTarget;}
	public void setConfusedTarget(OrderedPair o) {this.confusedTarget = o;}
	public int getPanicHideInHomeDurationTick() {return panicHideInHomeDurationTick;}
	public void runPanicHideInHomeDurationTick(int i) {panicHideInHomeDurationTick+=i;}
	public void resetPanicHideInHomeDurationTick() {panicHideInHomeDurationTick = 0;}
	public int getAssignedHome() {return assignedHome;}
	public void setAssignedHome(int i) {this.assignedHome = i;}
	public boolean isInsideBuilding() {return insideHouse;}
	public void setInsideHouse(boolean b) {this.insideHouse = b;}
	public int getSleepDelayTick() {return sleepDelayTick;} 
	public void runSleepDelayTick(int i) {sleepDelayTick+=i;}
	public void resetSleepDelayTick() {sleepDelayTick = 0;}
	public int getEnergyDecayRateTick() {return energyDecayRateTick;} 
	public void runEnergyDecayRateTick(int i) {energyDecayRateTick+=i;}
	public void resetEnergyDecayRateTick() {energyDecayRateTick = 0;}
	public int getHungerHarvestTimeTick() {return hungerHarvestTimeTick;} 
	public void runHungerHarvestTimeTick(int i) {hungerHarvestTimeTick+=i;}
	public void resetHungerHarvestTimeTick() {hungerHarvestTimeTick = 0;}
	public int getHungerEatTimeTick() {return hungerEatTimeTick;} 
	public void runHungerEatTimeTick(int i) {hungerEatTimeTick+=i;}
	public void resetHungerEatTimeTick() {hungerEatTimeTick = 0;}
	public int getHungerDecayRateTick() {return hungerDecayRateTick;} 
	public void runHungerDecayRateTick(int i) {hungerDecayRateTick+=i;}
	public void resetHungerDecayRateTick() {hungerDecayRateTick = 0;}
	public int getHungerStarvationRateTick() {return hungerStarvationRateTick;} 
	public void runHungerStarvationRateTick(int i) {hungerStarvationRateTick+=i;}
	public void resetHungerStarvationRateTick() {hungerStarvationRateTick = 0;}
	public int getThirstHarvestTimeTick() {return thirstHarvestTimeTick;} 
	public void runThirstHarvestTimeTick(int i) {thirstHarvestTimeTick+=i;}
	public void resetThirstHarvestTimeTick() {thirstHarvestTimeTick = 0;}
	public int getThirstDrinkTimeTick() {return thirstDrinkTimeTick;} 
	public void runThirstDrinkTimeTick(int i) {thirstDrinkTimeTick+=i;}
	public void resetThirstDrinkTimeTick() {thirstDrinkTimeTick = 0;}
	public int getThirstDecayRateTick() {return thirstDecayRateTick;} 
	public void runThirstDecayRateTick(int i) {thirstDecayRateTick+=i;}
	public void resetThirstDecayRateTick() {thirstDecayRateTick = 0;}
	public int getThirstDehydrationRateTick() {return thirstDehydrationRateTick;} 
	public void runThirstDehydrationRateTick(int i) {thirstDehydrationRateTick+=i;}
	public void resetThirstDehydrationRateTick() {thirstDehydrationRateTick = 0;}
	public int getSocialCoitusDelayTick() {return socialCoitusDelayTick;} 
	public void runSocialCoitusDelayTick(int i) {socialCoitusDelayTick+=i;}
	public void resetSocialCoitusDelayTick() {socialCoitusDelayTick = 0;}
	public int getSocialPregnantDelayTick() {return socialPregnantDelayTick;} 
	public void runSocialPregnantDelayTick(int i) {socialPregnantDelayTick+=i;}
	public void resetSocialPregnantDelayTick() {socialPregnantDelayTick = 0;}
	public int getSocialPregnantCount() {return socialPregnantCount;} 
	public void setSocialPregnantCount(int i) {socialPregnantCount = i;}
	public void increaseSocialPregnantCount(int i) throws SlickException {
		socialPregnantCount += i;
	}
	/**
	 * The count never drops below 0, so decreasing by more than the current count just empties it.
	 * Increasing has no upper limit.
	 */
	public void decreaseSocialPregnantCount(int i) throws SlickException {
		socialPregnantCount -= i;
		if(socialPregnantCount < 0) {
			socialPregnantCount = 0;
		}
	}
	public int getSocialGestationDelayTick() {return socialGestationDelayTick;} 
	public void runSocialGestationDelayTick(int i) {socialGestationDelayTick+=i;}
	public void resetSocialGestationDelayTick() {socialGestationDelayTick = 0;}
	public int getSocialRateTick() {return socialRateTick;} 
	public void runSocialRateTick(int i) {socialRateTick+=i;}
	public void resetSocialRateTick() {socialRateTick = 0;}
	public MobBase getSocialChildFather() {return socialChildFather;} 
	public void setSocialChildFather(MobBase f) {
		this.socialChildFather = f;
	}
	public int getSocialChildFatherID() {return socialChildFatherID;}
	public MobBase getMate() {return mate;} 
	/**
	 * Only this mob's reference is set. The other mob's mate field and both mateID fields are not
	 * touched. Null clears the reference and returns before the floater and the surname change.
	 */
	public void setMate(MobBase m) throws SlickException {
		this.mate = m;
		if(mate == null) {
			return;
		}
		// The surname rule below runs after the floater. For example, with this mob at ID 7 and a
		// mate at ID 3, the mate takes this mob's last name. With equal IDs, this mob takes the
		// mate's name.
		font.newFloater("iconMate", mobX + 4f, mobY);

		//The mate with the lower ID takes the other's last name.
		if(m.getID() < mobID) {
			//The new mate has the lower ID.
			m.setLastName(lastName);
		} else {
			//This mob has the lower or the same ID, update this mob's last name to match the new mate.
			setLastName(m.getLastName());
		}
	}
	public int getMateID() {return mateID;}
	public MobBase getOwner() {return owner;} 
	/**
	 * This shows the same "iconMate" floater as setMate. Null returns before the floater, and
	 * ownerID is not updated.
	 */
	public void setOwner(MobBase m) throws SlickException {
		this.owner = m;
		if(owner == null) {
			return;
		}
		font.newFloater("iconMate", mobX + 4f, mobY);
	}
	public int getOwnerID() {return ownerID;}
	public boolean isPregnant() {return pregnant;} 
	public void setPregnant(boolean b) {this.pregnant = b;}
	public MobBase getTradeTarget() {return tradeTarget;} 
	public void setTradeTarget(MobBase m) {this.tradeTarget = m;}
	public int getTradeTargetID() {return tradeTargetID;}
	public int getWorkDelayTick() {return workDelayTick;} 
	public void runWorkDelayTick(int i) {workDelayTick+=i;}
	public void resetWorkDelayTick() {workDelayTick = 0;}
	public int getWorkSpeedReductionBase() {return workSpeedReductionBase;}
	/**
	 * The result is cached, so call this again whenever strength or dexterity changes. For
	 * example, strength 300 plus dexterity 200 gives 500 times 0.05, which is 25. Sums of 1000 or
	 * more hit the cap of 50. A negative sum is not raised to 0.
	 */
	public void calculateWorkSpeedReductionBase() {
		//5% of strength plus dexterity, capped at 50.
		workSpeedReductionBase = (int)((strength + dexterity) * 0.05f);
		if(workSpeedReductionBase > 50) {
			workSpeedReductionBase = 50;
		}
	}
	public int getWorkFindExtraResourcesLastX() {return workFindExtraResourcesLastX;}
	public void setWorkFindExtraResourcesLastX(int i) {this.workFindExtraResourcesLastX = i;}
	public int getWorkFindExtraResourcesLastY() {return workFindExtraResourcesLastY;}
	public void setWorkFindExtraResourcesLastY(int i) {this.workFindExtraResourcesLastY = i;}
	public boolean isDead() {return dead;}
	public void setDead(boolean b) {this.dead = b;}
	public boolean isDecaying() {return decaying;}
	public void setDecaying(boolean b) {this.decaying = b;}
	public int getDecayTick() {return decayTick;} 
	public void runDecayTick(int i) {decayTick+=i;}
	public void resetDecayTick() {decayTick = 0;}
	public int getCombatDelayTick() {return combatDelayTick;} 
	public void runCombatDelayTick(int i) {combatDelayTick+=i;}
	public void resetCombatDelayTick() {combatDelayTick = 0;}
	public boolean isOnFire() {return onFire;}
	public void setOnFire(boolean b) {onFire = b;}
	public int getOnFireAmount() {return onFireAmount;}
	/**
	 * When the flags disallow fire, the increase is ignored completely. This method changes only
	 * the amount and never sets onFire. The frozen and poisoned versions below follow the same
	 * rules.
	 */
	public void increaseOnFireAmount(int i) {
		if(!mobFlags.getAllowOnFire()) {
			return;
		}
		// The add happens only while the amount is below the maximum, so a negative argument
		// lowers the amount only in that case. Nothing keeps the amount from going below 0.
		if(onFireAmount < mobFlags.getOnFireAmountMaximum()) {
			onFireAmount += i;
		}
		// This catches the overshoot from the add above. With a maximum of 100, an amount of 95
		// plus 10 becomes 100.
		if(onFireAmount > mobFlags.getOnFireAmountMaximum()) {
			onFireAmount = mobFlags.getOnFireAmountMaximum();
		}
	}
	public void resetOnFireAmount() {onFireAmount = 0;}
	public boolean isFrozen() {return frozen;}
	public void setFrozen(boolean b) {frozen = b;}
	public int getFrozenAmount() {return frozenAmount;}
	public void increaseFrozenAmount(int i) {
		if(!mobFlags.getAllowFrozen()) {
			return;
		}
		if(frozenAmount < mobFlags.getFrozenAmountMaximum()) {
			frozenAmount += i;
		}
		if(frozenAmount > mobFlags.getFrozenAmountMaximum()) {
			frozenAmount = mobFlags.getFrozenAmountMaximum();
		}
	}
	public void resetFrozenAmount() {frozenAmount = 0;}
	public boolean isPoisoned() {return poisoned;}
	public void setPoisoned(boolean b) {poisoned = b;}
	public int getPoisonedAmount() {return poisonedAmount;}
	public void increasePoisonedAmount(int i) {
		if(!mobFlags.getAllowPoisoned()) {
			return;
		}
		if(poisonedAmount < mobFlags.getPoisonedAmountMaximum()) {
			poisonedAmount += i;
		}
		if(poisonedAmount > mobFlags.getPoisonedAmountMaximum()) {
			poisonedAmount = mobFlags.getPoisonedAmountMaximum();
		}
	}
	public void resetPoisonedAmount() {poisonedAmount = 0;}
	public boolean isDysentery() {return dysentery;}
	public void setDysentery(boolean b) {dysentery = b;}
	public int getDysenteryAmount() {return dysenteryAmount;}
	
	protected AIBase activeNode;
	protected int mobID;
	protected MobFlagsBase mobFlags;
	protected float mobX;
	protected float mobY;
	protected String lastName;
	protected MobGroup mobGroup;
	protected int strength;
	protected int dexterity;
	protected ResourceBase inventoryHeadSlot;
	/**
	 * Each slot item is paired with an ID field that starts at -1. The slot setters never write
	 * these fields.
	 */
	protected int inventoryHeadSlotID = -1;
	protected ResourceBase inventoryChestSlot;
	protected int inventoryChestSlotID = -1;
	protected ResourceBase inventoryToolSlot;
	protected int inventoryToolSlotID = -1;
	protected ResourceBase inventoryMeleeWeaponSlot;
	protected int inventoryMeleeWeaponSlotID = -1;
	protected ResourceBase inventoryShieldSlot;
	protected int inventoryShieldSlotID = -1;
	protected ResourceBase inventoryRecoverySlot;
	protected int inventoryRecoverySlotID = -1;
	protected ResourceBase inventoryWaterSlot;
	protected int inventoryWaterSlotID = -1;
	protected ResourceBase inventoryFoodSlot;
	protected int inventoryFoodSlotID = -1;
	protected ResourceBase inventoryRangedWeaponSlot;
	protected int inventoryRangedWeaponSlotID = -1;
	protected ResourceBase inventoryRangedWeaponAmmoSlot;
	protected int inventoryRangedWeaponAmmoSlotID = -1;
	protected boolean dropsBlocked;
	/**
	 * The Assignment receives this mob before the constructor body and any subclass constructor
	 * have run, so at that point it sees default values for every field not yet initialized.
	 */
	protected Assignment assignment = new Assignment(this);
	protected int courierIdleWithResourcesDelayTick;
	protected int agingRateTick;
	protected int agingConstitutionDecayRateTick;
	protected int healthRegenRateTick;
	protected int healthRepairTimeTick;
	protected int thermalAdjustRateTick;
	protected OrderedPair confusedTarget;
	protected int panicHideInHomeDurationTick;
	protected int assignedHome = -1;
	protected boolean insideHouse;
	protected int sleepDelayTick;
	protected int energyDecayRateTick;
	protected int hungerHarvestTimeTick;
	protected int hungerEatTimeTick;
	protected int hungerDecayRateTick;
	protected int hungerStarvationRateTick;
	protected int thirstHarvestTimeTick;
	protected int thirstDrinkTimeTick;
	protected int thirstDecayRateTick;
	protected int thirstDehydrationRateTick;
	protected int socialCoitusDelayTick;
	protected int socialPregnantDelayTick;
	protected int socialPregnantCount;
	protected int socialGestationDelayTick;
	protected int socialRateTick;
	protected MobBase socialChildFather;
	protected int socialChildFatherID = -1;
	protected MobBase mate;
	protected int mateID = -1;
	protected MobBase owner;
	protected int ownerID = -1;
	protected boolean pregnant;
	protected MobBase tradeTarget;
	protected int tradeTargetID = -1;
	protected int workDelayTick;
	protected int workSpeedReductionBase;
	protected int workFindExtraResourcesLastX;
	protected int workFindExtraResourcesLastY;
	protected boolean dead;
	protected boolean decaying;
	protected int decayTick;
	protected int combatDelayTick;
	protected boolean onFire;
	protected int onFireAmount;
	protected boolean frozen;
	protected int frozenAmount;
	protected boolean poisoned;
	protected int poisonedAmount;
	protected boolean dysentery;
	protected int dysenteryAmount;

}
