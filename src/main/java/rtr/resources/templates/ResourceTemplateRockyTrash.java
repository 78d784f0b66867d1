/*
 * Configures the rocky trash template, which processes into ROCK and is the trash type of rock and
 * stone balls; load() runs the base load() first, then sets these fields.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateRockyTrash extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.rockyTrash.single");
		this.namePlural						= Text.getText("resource.rockyTrash.plural");
		this.description					= Text.getText("resource.rockyTrash.description");
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.trashProcessResource			= ResourceModule.ResourceType.ROCK;
		this.alwaysReturnResource			= true;
		this.resourceSlot					= ResourceModule.ResourceSlot.NONE;
		this.resourceCategory				= ResourceModule.ResourceCategory.TRASH;
		this.canTrade						= false;
		this.baseValue						= 0;
		this.usesMax						= 100;
		this.canMergeUses					= true;
		this.trashPerUse					= 1;
		// 6000 durability matches organic and suspicious trash and exceeds rock's 4000.
		this.baseDurability					= 6000;
	}
}
