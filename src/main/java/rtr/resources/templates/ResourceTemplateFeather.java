/*
 * Loads a byproduct template with no base resources and no equip slot, TRASHY_TRASH as its trash
 * resource, a base value of 10 and a base durability of 4000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateFeather extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.feather.single");
		namePlural = Text.getText("resource.feather.plural");
		description = Text.getText("resource.feather.description");

		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.BYPRODUCT;

		baseValue = 10;
		baseDurability = 4000;
	}

}
