/*
 * Loads a tool template built from board and iron ingot. It matches the axe in slot, item level,
 * value, uses and 20 percent damage, but deals crushing damage instead of slashing.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase.DamageType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateHammer extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.hammer.single");
		namePlural = Text.getText("resource.hammer.plural");
		description = Text.getText("resource.hammer.description");

		baseResources.add(ResourceType.BOARD);
		baseResources.add(ResourceType.IRON_INGOT);
		
		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.TOOL;
		resourceCategory = ResourceCategory.TOOLS;

		itemLevel = 2;
		baseValue = 100;
		usesMax = 300;
		damagePercent = 20;

		// Apart from its texts, this is the only field where it differs from the axe.
		damageType = DamageType.CRUSHING;

		baseDurability = 2000;
	}

}
