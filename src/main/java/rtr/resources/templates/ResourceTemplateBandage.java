/*
 * Loads a silk-based recovery template that can be equipped in the recovery slot, with five uses,
 * a use time of 400 and 20 percent health per use.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateBandage extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.bandage.single");
		namePlural = Text.getText("resource.bandage.plural");
		description = Text.getText("resource.bandage.description");

		baseResources.add(ResourceType.SILK);
		trashResource = ResourceType.TRASHY_TRASH;

		// Any slot other than NONE makes canEquip return true.
		resourceSlot = ResourceSlot.RECOVERY;
		resourceCategory = ResourceCategory.RECOVERY;

		baseValue = 40;
		usesMax = 5;
		useTime = 400;
		healthPercentPerUse = 20;
		baseDurability = 1000;
	}

}
