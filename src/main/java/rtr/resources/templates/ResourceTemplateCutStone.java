/*
 * Loads a rock-based refined template with no equip slot, rocky trash as its trash resource, a
 * base value of 10 and a base durability of 4000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateCutStone extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.cutStone.single");
		namePlural = Text.getText("resource.cutStone.plural");
		description = Text.getText("resource.cutStone.description");

		baseResources.add(ResourceType.ROCK);
		trashResource = ResourceType.ROCKY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.REFINED;

		// Same value as the board, at twice its durability.
		baseValue = 10;
		baseDurability = 4000;
	}

}
