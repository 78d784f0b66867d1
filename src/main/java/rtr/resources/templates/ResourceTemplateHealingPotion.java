/*
 * Loads a recovery template with no base resources, in the recovery slot, healing 50 percent per
 * use with a use time of 5; usesMax is not set, so it keeps the base default of 1.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateHealingPotion extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.healingPotion.single");
		namePlural = Text.getText("resource.healingPotion.plural");
		description = Text.getText("resource.healingPotion.description");

		trashResource = ResourceType.TRASHY_TRASH;

		resourceSlot = ResourceSlot.RECOVERY;
		resourceCategory = ResourceCategory.RECOVERY;

		baseValue = 50;
		useTime = 5;
		healthPercentPerUse = 50;
		baseDurability = 2000;
	}

}
