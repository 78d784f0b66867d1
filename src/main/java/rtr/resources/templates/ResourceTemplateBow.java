/*
 * Loads a ranged weapon template built from silk and wood, with a range of 8, arrow missiles, a
 * high line of sight and a quiver as required ammo. It deals 100 percent damage, adds 15 percent
 * combat speed and can be equipped in the ranged weapon slot.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.map.CollisionModule.CollisionHeight;
import rtr.missiles.MissileModule.MissileType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateBow extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.bow.single");
		namePlural = Text.getText("resource.bow.plural");
		description = Text.getText("resource.bow.description");

		baseResources.add(ResourceType.SILK);
		baseResources.add(ResourceType.WOOD);
		trashResource = ResourceType.WOODY_TRASH;

		resourceSlot = ResourceSlot.RANGED_WEAPON;
		resourceCategory = ResourceCategory.WEAPONS;

		baseValue = 50;
		usesMax = 200;
		rangedWeaponRange = 8;
		rangedWeaponMissileType = MissileType.ITEM_BOW_ARROW;
		rangedWeaponLineOfSight = CollisionHeight.HIGH;
		rangedWeaponRequiredAmmo = ResourceType.QUIVER;
		damagePercent = 100;

		combatSpeedPercent = 15;

		baseDurability = 2000;
	}

}
