/*
 * Loads a template with no base or trash resource, no trade, a base value of 0, hidden from the
 * resource bar and destroyed when dropped; its base durability is -1, unlike the positive values
 * of the other templates.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;

public class ResourceTemplateCapturedAnimal extends ResourceTemplateBase {

	@Override
	public void load() {
		super.load();

		name = Text.getText("resource.capturedAnimal.single");
		namePlural = Text.getText("resource.capturedAnimal.plural");
		description = Text.getText("resource.capturedAnimal.description");

		resourceSlot = ResourceSlot.NONE;
		resourceCategory = ResourceCategory.MISCELLANEOUS;

		canTrade = false;

		baseValue = 0;

		hideFromResourceBar = true;

		usesMax = 1;

		baseDurability = -1;
		destroyWhenDropped = true;
	}

}
