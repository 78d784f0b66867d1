/*
 * Loads a food template with no base resources, in the food slot with organic trash as its trash
 * resource, at item level 2, with a base value of 10 and 40 uses of one food each.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateEgg extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.egg.single");
		namePlural = Text.getText("resource.egg.plural");
		description = Text.getText("resource.egg.description");

		resourceSlot = ResourceSlot.FOOD;
		trashResource = ResourceType.ORGANICY_TRASH;

		resourceCategory = ResourceCategory.FOOD_AND_WATER;

		itemLevel = 2;
		baseValue = 10;
		usesMax = 40;
		foodPerUse = 1;
		baseDurability = 1500;
	}

}
