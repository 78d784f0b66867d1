package rtr.mobs;

import java.util.ArrayList;
import java.util.Collections;
import org.newdawn.slick.SlickException;
import rtr.ModuleBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Base for mobs: ten equipment slots, each holding at most one resource, plus a list of carried
 * resources. Anything dropped goes to an open tile found by the resource module, searched from the
 * mob's tile using the mob's block-map group.
 */
public class MobBase {
	/**
	 * This lookup runs once per mob, when it is constructed, so a module swapped in later is not
	 * seen by existing mobs.
	 */
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	protected MobFlagsBase mobFlags;
	protected int tileX, tileY;
	protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList();
	
	/**
	 * Equips into the given slot, replacing and dropping whatever was there. A slot that matches
	 * no branch changes nothing.
	 */
	public void equipResource(ResourceBase resourceToEquip, ResourceSlot slot) throws SlickException {
		if (slot == ResourceSlot.HEAD) {
			// The new resource is placed in the inventory and assigned before the old one is
			// removed. The old one is unassigned by unequipResource and then put on the ground, so
			// each slot keeps a single occupant.
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryHeadSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.HEAD);
				// The dropped resource goes to the nearest open space rather than the mob's own
				// tile, which may be taken.
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryHeadSlot(resourceToEquip);
		} else if (slot == ResourceSlot.CHEST) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryChestSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.CHEST);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryChestSlot(resourceToEquip);
		} else if (slot == ResourceSlot.TOOL) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryToolSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.TOOL);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryToolSlot(resourceToEquip);
		} else if (slot == ResourceSlot.MELEE_WEAPON) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryMeleeWeaponSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.MELEE_WEAPON);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryMeleeWeaponSlot(resourceToEquip);
		} else if (slot == ResourceSlot.SHIELD) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryShieldSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.SHIELD);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryShieldSlot(resourceToEquip);
		} else if (slot == ResourceSlot.RECOVERY) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryRecoverySlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.RECOVERY);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryRecoverySlot(resourceToEquip);
		} else if (slot == ResourceSlot.WATER) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryWaterSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.WATER);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryWaterSlot(resourceToEquip);
		} else if (slot == ResourceSlot.FOOD) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryFoodSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.FOOD);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryFoodSlot(resourceToEquip);
		} else if (slot == ResourceSlot.RANGED_WEAPON) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryRangedWeaponSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.RANGED_WEAPON);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryRangedWeaponSlot(resourceToEquip);
		} else if (slot == ResourceSlot.RANGED_WEAPON_AMMO) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryRangedWeaponAmmoSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.RANGED_WEAPON_AMMO);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryRangedWeaponAmmoSlot(resourceToEquip);
		}
	}
	
	
	/**
	 * Empties the given slot and returns what it held, already unassigned. Returns null and
	 * changes nothing if the slot was empty or unmatched.
	 */
	public ResourceBase unequipResource(ResourceSlot slot) {
		ResourceBase removedResource = null;
		
		if (slot == ResourceSlot.HEAD) {
			removedResource = this.getInventoryHeadSlot();
			this.setInventoryHeadSlot(null);
		} else if (slot == ResourceSlot.CHEST) {
			removedResource = this.getInventoryChestSlot();
			this.setInventoryChestSlot(null);
		} else if (slot == ResourceSlot.TOOL) {
			removedResource = this.getInventoryToolSlot();
			this.setInventoryToolSlot(null);
		} else if (slot == ResourceSlot.MELEE_WEAPON) {
			removedResource = this.getInventoryMeleeWeaponSlot();
			this.setInventoryMeleeWeaponSlot(null);
		} else if (slot == ResourceSlot.SHIELD) {
			removedResource = this.getInventoryShieldSlot();
			this.setInventoryShieldSlot(null);
		} else if (slot == ResourceSlot.RECOVERY) {
			removedResource = this.getInventoryRecoverySlot();
			this.setInventoryRecoverySlot(null);
		} else if (slot == ResourceSlot.WATER) {
			removedResource = this.getInventoryWaterSlot();
			this.setInventoryWaterSlot(null);
		} else if (slot == ResourceSlot.FOOD) {
			removedResource = this.getInventoryFoodSlot();
			this.setInventoryFoodSlot(null);
		} else if (slot == ResourceSlot.RANGED_WEAPON) {
			removedResource = this.getInventoryRangedWeaponSlot();
			this.setInventoryRangedWeaponSlot(null);
		} else if (slot == ResourceSlot.RANGED_WEAPON_AMMO) {
			removedResource = this.getInventoryRangedWeaponAmmoSlot();
			this.setInventoryRangedWeaponAmmoSlot(null);
		}
		
		if (removedResource != null) {
			removedResource.unassign();
		}
		
		return removedResource;
	}
	
	
	/**
	 * Finds the slot holding this exact object (compared with ==, not equals) and empties it.
	 * Slots are checked in a fixed order and only the first match is cleared. A null target
	 * matches the first empty slot, which stays empty, and null is returned.
	 */
	public ResourceBase unequipResource(ResourceBase target) {
		ResourceBase removedResource = null;
		
		if (target == this.getInventoryHeadSlot()) {
			removedResource = this.getInventoryHeadSlot();
			this.setInventoryHeadSlot(null);
		} else if (target == this.getInventoryChestSlot()) {
			removedResource = this.getInventoryChestSlot();
			this.setInventoryChestSlot(null);
		} else if (target == this.getInventoryToolSlot()) {
			removedResource = this.getInventoryToolSlot();
			this.setInventoryToolSlot(null);
		} else if (target == this.getInventoryMeleeWeaponSlot()) {
			removedResource = this.getInventoryMeleeWeaponSlot();
			this.setInventoryMeleeWeaponSlot(null);
		} else if (target == this.getInventoryShieldSlot()) {
			removedResource = this.getInventoryShieldSlot();
			this.setInventoryShieldSlot(null);
		} else if (target == this.getInventoryRecoverySlot()) {
			removedResource = this.getInventoryRecoverySlot();
			this.setInventoryRecoverySlot(null);
		} else if (target == this.getInventoryWaterSlot()) {
			removedResource = this.getInventoryWaterSlot();
			this.setInventoryWaterSlot(null);
		} else if (target == this.getInventoryFoodSlot()) {
			removedResource = this.getInventoryFoodSlot();
			this.setInventoryFoodSlot(null);
		} else if (target == this.getInventoryRangedWeaponSlot()) {
			removedResource = this.getInventoryRangedWeaponSlot();
			this.setInventoryRangedWeaponSlot(null);
		} else if (target == this.getInventoryRangedWeaponAmmoSlot()) {
			removedResource = this.getInventoryRangedWeaponAmmoSlot();
			this.setInventoryRangedWeaponAmmoSlot(null);
		}
		
		if (removedResource != null) {
			removedResource.unassign();
		}
		
		return removedResource;
	}
	
	
	/**
	 * Reads a slot without changing it. Null means the slot is empty or matched no branch.
	 */
	public ResourceBase getResourceInInventory(ResourceSlot slot) {
		if (slot == ResourceSlot.HEAD) {
			return this.getInventoryHeadSlot();
		} else if (slot == ResourceSlot.CHEST) {
			return this.getInventoryChestSlot();
		} else if (slot == ResourceSlot.TOOL) {
			return this.getInventoryToolSlot();
		} else if (slot == ResourceSlot.MELEE_WEAPON) {
			return this.getInventoryMeleeWeaponSlot();
		} else if (slot == ResourceSlot.SHIELD) {
			return this.getInventoryShieldSlot();
		} else if (slot == ResourceSlot.RECOVERY) {
			return this.getInventoryRecoverySlot();
		} else if (slot == ResourceSlot.WATER) {
			return this.getInventoryWaterSlot();
		} else if (slot == ResourceSlot.FOOD) {
			return this.getInventoryFoodSlot();
		} else if (slot == ResourceSlot.RANGED_WEAPON) {
			return this.getInventoryRangedWeaponSlot();
		} else if (slot == ResourceSlot.RANGED_WEAPON_AMMO) {
			return this.getInventoryRangedWeaponAmmoSlot();
		}
		return null;
		
	}
	
	
	/**
	 * Carried resources are dropped first, then equipped ones; both get open spaces near the same
	 * tile.
	 */
	private void unequipAndDropAll() throws SlickException {
		// DROP CARRIED RESOURCES
		this.forceDropAllCarried();
		
		// DROP EQUIPPED RESOURCES
		this.forceDropAllEquipped();
	}
	
	
	/**
	 * Each carried resource gets its own open-space search, so several items spread over nearby
	 * free tiles instead of stacking.
	 */
	public void forceDropAllCarried() throws SlickException {
		if (this.hasCarriedResources()) {
			for (ResourceBase carried : this.getCarriedResourcesList()) {
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), carried);
				// Only assigned resources are unassigned, so an item that was never assigned is
				// still dropped without error.
				if (carried.isAssigned()) {
					carried.unassign();
				}
			}
			// The list is cleared after the loop, not during it; removing inside the for-each
			// would throw ConcurrentModificationException.
			this.getCarriedResourcesList().clear();
		}
	}
	
	
	/**
	 * Walks every ResourceSlot value, so a slot added to the enum is covered here without changes,
	 * as long as unequipResource handles it.
	 */
	public void forceDropAllEquipped() throws SlickException {
		for (ResourceSlot slot : ResourceSlot.values()) {
			ResourceBase drop = this.unequipResource(slot);
			if (drop != null) {
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), drop);
				if (drop.isAssigned()) {
					drop.unassign();
				}
			}
		}
	}
	
	
	/**
	 * Gives a new mob a random chance of one item per slot it may equip. Each slot rolls on its
	 * own, so a mob can end up with anywhere from none to all of its allowed slots filled.
	 */
	protected void spawnRandomItems() throws SlickException {
		// Compile a list of ResourceTypes the MOB is allowed to have
		ArrayList<ResourceType> validResourceTypes = new ArrayList();
		// A type is kept only if its template's slot is one this mob may equip. Because each
		// template has a single slot, the else-if chain adds a type at most once.
		for (ResourceType type : ResourceType.values()) {
			if (this.mobFlags.getCanInventoryEquipHead() 
					&& type.getTemplate().getResourceSlot() == ResourceSlot.HEAD) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipChest()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.CHEST) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipTool()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.TOOL) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipMeleeWeapon()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.MELEE_WEAPON) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipShield()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.SHIELD) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipRecovery()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.RECOVERY) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipWater()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.WATER) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipFood()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.FOOD) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipRangedWeapon()
				&& type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipRangedWeaponAmmo()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON_AMMO) {
				validResourceTypes.add(type);
			} 
		}
		
		/* Spawn a Head resource */
		if (this.mobFlags.getCanInventoryEquipHead()) {
			// Only a roll of 0 spawns an item for this slot. The same chance flag is used for
			// every slot.
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				// Shuffling and then taking the first type that fits the slot picks a random type
				// for that slot. If no valid type fits, the loop ends and nothing spawns.
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.HEAD) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						// The slot is read back from the new resource's template. It equals the
						// slot filtered on above, so equipResource takes the matching branch. The
						// slot is still empty at spawn, so nothing is dropped.
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Chest resource */
		if (this.mobFlags.getCanInventoryEquipChest()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.CHEST) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Tool resource */
		if (this.mobFlags.getCanInventoryEquipTool()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.TOOL) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Melee Weapon resource */
		if (this.mobFlags.getCanInventoryEquipMeleeWeapon()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.MELEE_WEAPON) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Shield resource */
		if (this.mobFlags.getCanInventoryEquipShield()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.SHIELD) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Recovery resource */
		if (this.mobFlags.getCanInventoryEquipRecovery()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.RECOVERY) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Water resource */
		if (this.mobFlags.getCanInventoryEquipWater()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.WATER) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Food resource */
		if (this.mobFlags.getCanInventoryEquipFood()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.FOOD) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Ranged Weapon resource */
		if (this.mobFlags.getCanInventoryEquipRangedWeapon()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Ranged Weapon Ammo resource */
		if (this.mobFlags.getCanInventoryEquipRangedWeaponAmmo()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON_AMMO) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
	}
	
	
	/**
	 * True if the equipped food slot or any carried resource gives more than 0 food per use.
	 * Resources giving 0 do not count. An empty slot and an empty carried list give false.
	 */
	public boolean hasFoodResource() {
		// The equipped slot is checked first, and the carried list is only scanned when it fails.
		if (this.getInventoryFoodSlot() != null && this.getInventoryFoodSlot().getType().getTemplate().getFoodPerUse() > 0) {
			return true;
		} else {
			for (ResourceBase carried : this.carriedResourcesList) {
				if (carried.getType().getTemplate().getFoodPerUse() > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Same rule as hasFoodResource, using water per use: it must be above 0, either in the water
	 * slot or in anything carried.
	 */
	public boolean hasWaterResource() {
		if (this.getInventoryWaterSlot() != null && this.getInventoryWaterSlot().getType().getTemplate().getWaterPerUse() > 0) {
			return true;
		} else {
			for (ResourceBase carried : this.carriedResourcesList) {
				if (carried.getType().getTemplate().getWaterPerUse() > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
}
