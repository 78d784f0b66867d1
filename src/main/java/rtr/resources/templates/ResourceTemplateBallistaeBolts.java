/*
 * Loads a wood-based template in the tower ammo category with no equip slot, so canEquip returns
 * false; its texts come from the resource.ballistaeBolts keys.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateBallistaeBolts extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.ballistaeBolts.single");
		namePlural = Text.getText("resource.ballistaeBolts.plural");
		description = Text.getText("resource.ballistaeBolts.description");

		baseResources.add(ResourceType.WOOD);
		trashResource = ResourceType.WOODY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.TOWER_AMMO;

		// usesMax is not set here, so it stays at the base default of 1.
		baseValue = 10;
		baseDurability = 2000;
	}

}
