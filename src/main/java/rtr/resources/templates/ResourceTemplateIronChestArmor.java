/*
 * Loads an armor template built from raw hide and iron ingot for the chest slot, with item level
 * 2, a base value of 120, 400 uses, 30 percent armor and a base durability of 2000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateIronChestArmor extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.ironChestArmor.single");
		namePlural = Text.getText("resource.ironChestArmor.plural");
		description = Text.getText("resource.ironChestArmor.description");

		baseResources.add(ResourceType.RAW_HIDE);
		baseResources.add(ResourceType.IRON_INGOT);
		
		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.CHEST;
		resourceCategory = ResourceCategory.ARMOR;

		itemLevel = 2;
		baseValue = 120;
		usesMax = 400;
		armorPercent = 30;
		baseDurability = 2000;
	}

}
