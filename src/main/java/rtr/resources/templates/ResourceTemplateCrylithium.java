/*
 * Loads a crystal-based refined template with no equip slot, crystal trash as its trash resource,
 * a base value of 20 and a base durability of 4000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateCrylithium extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.crylithium.single");
		namePlural = Text.getText("resource.crylithium.plural");
		description = Text.getText("resource.crylithium.description");

		baseResources.add(ResourceType.CRYSTAL);
		trashResource = ResourceType.CRYSTALLY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.REFINED;

		// Twice the crystal's base value of 10.
		baseValue = 20;
		baseDurability = 4000;
	}

}
