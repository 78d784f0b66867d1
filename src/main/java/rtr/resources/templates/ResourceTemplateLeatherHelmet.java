/*
 * Configures the leather helmet template from raw hide, sharing the chest armor's value 40, uses
 * 250 and woody trash; load() calls the base load() before these assignments.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateLeatherHelmet extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.leatherHelmet.single");
		this.namePlural						= Text.getText("resource.leatherHelmet.plural");
		this.description					= Text.getText("resource.leatherHelmet.description");
		this.baseResources.add(ResourceModule.ResourceType.RAW_HIDE);
		this.trashResource					= ResourceModule.ResourceType.WOODY_TRASH;
		this.resourceSlot					= ResourceModule.ResourceSlot.HEAD;
		this.resourceCategory				= ResourceModule.ResourceCategory.ARMOR;
		this.baseValue						= 40;
		this.usesMax						= 250;
		// Armor 5, a quarter of the iron helmet's 20 for the same head slot.
		this.armorPercent					= 5;
		this.baseDurability					= 2000;
	}
}
