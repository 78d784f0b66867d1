/*
 * Loads a tool template built from board and iron ingot with crushing damage; it matches the
 * hammer except that its damage is 10 percent instead of 20.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase.DamageType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateHoe extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.hoe.single");
		namePlural = Text.getText("resource.hoe.plural");
		description = Text.getText("resource.hoe.description");

		baseResources.add(ResourceType.BOARD);
		baseResources.add(ResourceType.IRON_INGOT);
		
		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.TOOL;
		resourceCategory = ResourceCategory.TOOLS;

		itemLevel = 2;
		baseValue = 100;
		usesMax = 300;
		// Half the damage of the axe and the hammer.
		damagePercent = 10;

		damageType = DamageType.CRUSHING;

		baseDurability = 2000;
	}

}
