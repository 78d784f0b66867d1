/*
 * Loads a wood-based template in the refined category with no equip slot, woody trash as its trash
 * resource, a base value of 10 and a base durability of 2000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateBoard extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.board.single");
		namePlural = Text.getText("resource.board.plural");
		description = Text.getText("resource.board.description");

		baseResources.add(ResourceType.WOOD);
		trashResource = ResourceType.WOODY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.REFINED;

		baseValue = 10;
		baseDurability = 2000;
	}

}
