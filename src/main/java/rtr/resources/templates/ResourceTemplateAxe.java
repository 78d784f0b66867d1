/*
 * Fills a resource template with texts from the resource.axe keys, board and iron ingot as base
 * resources, the tool slot and slashing damage; the getters of the base class return these values
 * only after load runs.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase.DamageType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateAxe extends ResourceTemplateBase {

	@Override
	public void load() {
		// Sets the loaded flag; fields not assigned below keep the base class defaults, such as
		// canTrade being true.
		super.load();

		name = Text.getText("resource.axe.single");
		namePlural = Text.getText("resource.axe.plural");
		description = Text.getText("resource.axe.description");

		baseResources.add(ResourceType.BOARD);
		baseResources.add(ResourceType.IRON_INGOT);
		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.TOOL;
		resourceCategory = ResourceCategory.TOOLS;

		itemLevel = 2;
		baseValue = 100;
		usesMax = 300;
		damagePercent = 20;

		damageType = DamageType.SLASHING;

		baseDurability = 2000;
	}

}
