/*
 * Loads a raw template with no base resources, so its list stays empty. It has crystal trash as
 * its trash resource, no equip slot, a base value of 10 and a base durability of 4000.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateCrystal extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.crystal.single");
		namePlural = Text.getText("resource.crystal.plural");
		description = Text.getText("resource.crystal.description");

		trashResource = ResourceType.CRYSTALLY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.RAW;

		baseValue = 10;
		baseDurability = 4000;
	}

}
