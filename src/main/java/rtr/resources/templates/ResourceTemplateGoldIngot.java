/*
 * Loads an untradeable refined template made from gold ore, with no equip slot, a base value of
 * 240 and a base durability of 6000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateGoldIngot extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.goldIngot.single");
		namePlural = Text.getText("resource.goldIngot.plural");
		description = Text.getText("resource.goldIngot.description");

		baseResources.add(ResourceType.GOLD_ORE);
		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.REFINED;

		canTrade = false;

		// Twice the gold ore's base value of 120.
		baseValue = 240;
		baseDurability = 6000;
	}

}
