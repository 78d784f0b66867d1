/*
 * Configures the pickaxe template, a tool made from a board and an iron ingot; load() runs the
 * base load() first so these assignments replace its values.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.resources.ResourceModule;

public class ResourceTemplatePickAxe extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.pickaxe.single");
		this.namePlural						= Text.getText("resource.pickaxe.plural");
		this.description					= Text.getText("resource.pickaxe.description");
		this.baseResources.add(ResourceModule.ResourceType.BOARD);
		this.baseResources.add(ResourceModule.ResourceType.IRON_INGOT);
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.resourceSlot					= ResourceModule.ResourceSlot.TOOL;
		this.resourceCategory				= ResourceModule.ResourceCategory.TOOLS;
		this.itemLevel						= 2;
		this.baseValue						= 100;
		this.usesMax						= 300;
		// Piercing damage 20 against the shovel's crushing 10; both share value 100, uses 300 and
		// the same two inputs.
		this.damagePercent					= 20;
		this.damageType						= MobBase.DamageType.PIERCING;
		this.baseDurability					= 2000;
	}
}
