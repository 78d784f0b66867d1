/*
 * Describes woody trash, a zero-value, non-tradable trash resource with no equipment slot. load()
 * applies the base template defaults, then sets its texts, the trash it degrades into, the wood it
 * is processed into, its merge and use limits, and its durability.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateWoodyTrash extends ResourceTemplateBase {
	
	@Override
	public void load() {
		super.load();
		
		name = 									Text.getText("resource.woodyTrash.single");
		namePlural = 							Text.getText("resource.woodyTrash.plural");
		description = 							Text.getText("resource.woodyTrash.description");
		
		trashResource = 						ResourceType.TRASHY_TRASH;
		trashProcessResource = 					ResourceType.WOOD;
		alwaysReturnResource =					true;
		
		resourceSlot = 							ResourceSlot.NONE;
		resourceCategory = 						ResourceCategory.TRASH;
		canTrade = 								false;
		
		baseValue = 							0;
		
		usesMax = 								100;
		canMergeUses = 							true;
		
		trashPerUse = 							1;
		
		baseDurability = 						6000;
	}
	
	
	
}
