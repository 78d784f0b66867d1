/*
 * Loads an untradeable template in the food and water category with no equip slot, no base or
 * trash resource, 40 uses that can be merged and a base value of 1.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;

public class ResourceTemplateDirtyWaterBucket extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.dirtyWaterBucket.single");
		namePlural = Text.getText("resource.dirtyWaterBucket.plural");
		description = Text.getText("resource.dirtyWaterBucket.description");

		usesMax = 40;
		canMergeUses = true;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.FOOD_AND_WATER;

		canTrade = false;

		baseValue = 1;

		baseDurability = 2000;
	}

}
