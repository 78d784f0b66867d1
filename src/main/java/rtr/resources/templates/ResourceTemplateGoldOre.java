/*
 * Loads an untradeable raw template with no base resources or equip slot, TRASHY_TRASH as its
 * trash resource, a base value of 120 and a base durability of 4000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateGoldOre extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.goldOre.single");
		namePlural = Text.getText("resource.goldOre.plural");
		description = Text.getText("resource.goldOre.description");

		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.RAW;

		canTrade = false;

		baseValue = 120;
		baseDurability = 4000;
	}

}
