/*
 * Configures the shovel template, a tool made from a board and an iron ingot; load() calls the
 * base load() first so the values below take precedence.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.resources.ResourceModule;

public class ResourceTemplateShovel extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.shovel.single");
		this.namePlural						= Text.getText("resource.shovel.plural");
		this.description					= Text.getText("resource.shovel.description");
		this.baseResources.add(ResourceModule.ResourceType.BOARD);
		this.baseResources.add(ResourceModule.ResourceType.IRON_INGOT);
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.resourceSlot					= ResourceModule.ResourceSlot.TOOL;
		this.resourceCategory				= ResourceModule.ResourceCategory.TOOLS;
		this.itemLevel						= 2;
		this.baseValue						= 100;
		this.usesMax						= 300;
		// Crushing damage 10 is half the pickaxe's piercing 20; the medkit is the other template
		// here with crushing damage type.
		this.damagePercent					= 10;
		this.damageType						= MobBase.DamageType.CRUSHING;
		this.baseDurability					= 2000;
	}
}
