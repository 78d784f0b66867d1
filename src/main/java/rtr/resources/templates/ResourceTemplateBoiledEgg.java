/*
 * Loads an egg-based food template in the food slot, with item level 3, 60 uses at one food per
 * use and organic trash as its trash resource.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateBoiledEgg extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.boiledEgg.single");
		namePlural = Text.getText("resource.boiledEgg.plural");
		description = Text.getText("resource.boiledEgg.description");

		baseResources.add(ResourceType.EGG);

		resourceSlot = ResourceSlot.FOOD;
		trashResource = ResourceType.ORGANICY_TRASH;

		resourceCategory = ResourceCategory.FOOD_AND_WATER;

		// These override the base defaults of item level 1, base value 1 and one use.
		itemLevel = 3;
		baseValue = 20;
		usesMax = 60;
		foodPerUse = 1;
		baseDurability = 1500;
	}

}
