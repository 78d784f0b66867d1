/*
 * Configures the water bottle template for the water slot; load() runs the base load() first, then
 * sets names, recovery category, value, mergeable uses and water per use.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateWaterBottle extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.waterBottle.single");
		this.namePlural						= Text.getText("resource.waterBottle.plural");
		this.description					= Text.getText("resource.waterBottle.description");
		this.resourceSlot					= ResourceModule.ResourceSlot.WATER;
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.resourceCategory				= ResourceModule.ResourceCategory.RECOVERY;
		this.baseValue						= 1;
		this.usesMax						= 30;
		this.canMergeUses					= true;
		// 30 uses at one water each, ten fewer than the water bucket.
		this.waterPerUse					= 1;
		this.baseDurability					= 1500;
	}
}
