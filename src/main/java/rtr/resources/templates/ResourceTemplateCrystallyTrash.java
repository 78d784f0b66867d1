/*
 * Loads an untradeable trash template whose trash process resource is crystal and which always
 * returns a resource. It has 100 uses that can be merged, one trash per use, and a base value of
 * 0.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateCrystallyTrash extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.crystallyTrash.single");
		namePlural = Text.getText("resource.crystallyTrash.plural");
		description = Text.getText("resource.crystallyTrash.description");

		trashResource = ResourceType.TRASHY_TRASH;
		trashProcessResource = ResourceType.CRYSTAL;
		alwaysReturnResource = true;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.TRASH;

		canTrade = false;

		baseValue = 0;

		usesMax = 100;
		canMergeUses = true;
		trashPerUse = 1;

		baseDurability = 6000;
	}

}
