/*
 * Holds the shared fields and read-only getters for every resource template. Subclasses override
 * load, call the base load to set the loaded flag, and then assign their own values. Fields they
 * do not assign keep the defaults set here: an item level of 1, a base value of 1, one use and
 * trading allowed, while the rest stay zero, false or null. Callers read the values through the
 * getters, and isLoaded tells whether load has run.
 */
package rtr.resources.templates;

import java.util.ArrayList;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase.DamageType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateBase {

	/**
	 * Set by load and false until load is called.
	 */
	protected boolean loaded;

	protected String name;
	protected String namePlural;
	protected String description;

	/**
	 * Created with the object and filled by subclass load methods, which add to it rather than
	 * replace it, so it starts empty and grows with each add.
	 */
	protected ArrayList<ResourceType> baseResources = new ArrayList<ResourceType>();
	protected ResourceType trashResource;
	protected ResourceType trashProcessResource;
	protected boolean alwaysReturnResource;

	protected ResourceSlot resourceSlot;
	protected ResourceCategory resourceCategory;

	protected int itemLevel = 1;

	protected boolean canTrade = true;
	protected int baseValue = 1;

	protected boolean hideFromResourceBar;

	protected int usesMax = 1;

	protected int useTime;
	protected boolean canMergeUses;
	protected int foodPerUse;
	protected int waterPerUse;
	protected int trashPerUse;
	protected int healthPercentPerUse;

	protected int rangedWeaponRange;
	protected MissileType rangedWeaponMissileType;
	protected CollisionHeight rangedWeaponLineOfSight;
	protected ResourceType rangedWeaponRequiredAmmo;

	protected int damagePercent;
	protected DamageType damageType;

	protected int combatSpeedPercent;
	protected int armorPercent;
	protected int deflectChance;

	protected int baseDurability;
	protected boolean destroyWhenDropped;

	/**
	 * Subclasses call this first in their own load, then set their fields.
	 */
	public void load() {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public String getName() {
		return name;
	}

	public String getNamePlural() {
		return namePlural;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by a caller change the template.
	 */
	public ArrayList<ResourceType> getBaseResources() {
		return baseResources;
	}

	public ResourceType getTrashResource() {
		return trashResource;
	}

	public ResourceType getTrashProcessResource() {
		return trashProcessResource;
	}

	public boolean alwaysReturnResource() {
		return alwaysReturnResource;
	}

	public ResourceSlot getResourceSlot() {
		return resourceSlot;
	}

	public ResourceCategory getResourceCategory() {
		return resourceCategory;
	}

	public int getItemLevel() {
		return itemLevel;
	}

	public boolean canTrade() {
		return canTrade;
	}

	public int getBaseValue() {
		return baseValue;
	}

	public boolean canHideFromResourceBar() {
		return hideFromResourceBar;
	}

	/**
	 * True for any slot other than NONE; for example, the axe's TOOL slot gives true and the
	 * board's NONE slot gives false.
	 */
	public boolean canEquip() {
		if (resourceSlot != ResourceSlot.NONE) {
			return true;
		}

		return false;
	}

	public int getUsesMax() {
		return usesMax;
	}

	public int getUseTime() {
		return useTime;
	}

	public boolean canMergeUses() {
		return canMergeUses;
	}

	public int getFoodPerUse() {
		return foodPerUse;
	}

	public int getWaterPerUse() {
		return waterPerUse;
	}

	public int getTrashPerUse() {
		return trashPerUse;
	}

	public int getHealthPercentPerUse() {
		return healthPercentPerUse;
	}

	public int getRangedWeaponRange() {
		return rangedWeaponRange;
	}

	public MissileType getRangedWeaponMissileType() {
		return rangedWeaponMissileType;
	}

	public CollisionHeight getRangedWeaponLineOfSight() {
		return rangedWeaponLineOfSight;
	}

	public ResourceType getRangedWeaponRequiredAmmo() {
		return rangedWeaponRequiredAmmo;
	}

	public int getDamagePercent() {
		return damagePercent;
	}

	public DamageType getDamageType() {
		return damageType;
	}

	public int getCombatSpeedPercent() {
		return combatSpeedPercent;
	}

	public int getArmorPercent() {
		return armorPercent;
	}

	public int getDeflectChance() {
		return deflectChance;
	}

	public int getBaseDurability() {
		return baseDurability;
	}

	public boolean isDestroyedWhenDropped() {
		return destroyWhenDropped;
	}

}
