/*
 * Loads a food template made from raw meat, in the food slot with organic trash as its trash
 * resource, at item level 4, with a base value of 40 and 80 uses of one food each.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateCookedMeat extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.cookedMeat.single");
		namePlural = Text.getText("resource.cookedMeat.plural");
		description = Text.getText("resource.cookedMeat.description");

		baseResources.add(ResourceType.RAW_MEAT);

		resourceSlot = ResourceSlot.FOOD;
		trashResource = ResourceType.ORGANICY_TRASH;

		resourceCategory = ResourceCategory.FOOD_AND_WATER;

		itemLevel = 4;
		baseValue = 40;
		usesMax = 80;
		foodPerUse = 1;
		baseDurability = 1500;
	}

}
