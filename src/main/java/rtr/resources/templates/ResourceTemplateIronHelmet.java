/*
 * Configures the iron helmet template: load() calls the base load() first and then overwrites
 * fields with localized names, raw hide and iron ingot as inputs, the head slot and armor stats.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateIronHelmet extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.ironHelmet.single");
		this.namePlural						= Text.getText("resource.ironHelmet.plural");
		this.description					= Text.getText("resource.ironHelmet.description");
		this.baseResources.add(ResourceModule.ResourceType.RAW_HIDE);
		this.baseResources.add(ResourceModule.ResourceType.IRON_INGOT);
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.resourceSlot					= ResourceModule.ResourceSlot.HEAD;
		this.resourceCategory				= ResourceModule.ResourceCategory.ARMOR;
		// Item level 2 matches the iron shield, sword, pickaxe and shovel.
		this.itemLevel						= 2;
		this.baseValue						= 120;
		this.usesMax						= 400;
		this.armorPercent					= 20;
		this.baseDurability					= 2000;
	}
}
