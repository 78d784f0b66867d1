/*
 * Loads an untradeable refined template made from gold ingots, with no equip slot, a base value of
 * 250 and 250 uses that can be merged.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateGoldCoinSack extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.goldCoinSack.single");
		namePlural = Text.getText("resource.goldCoinSack.plural");
		description = Text.getText("resource.goldCoinSack.description");

		baseResources.add(ResourceType.GOLD_INGOT);
		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.REFINED;

		canTrade = false;

		// Ten more than the gold ingot's base value of 240.
		baseValue = 250;

		usesMax = 250;
		canMergeUses = true;

		baseDurability = 6000;
	}

}
