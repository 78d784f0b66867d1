/*
 * Configures the organic trash template: untradeable, worth 0, with canMergeUses set and
 * RAW_VEGETABLE as its processing result; the ration, raw meat and raw vegetable templates name
 * ORGANICY_TRASH as their trash resource.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateOrganicyTrash extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.organicyTrash.single");
		this.namePlural						= Text.getText("resource.organicyTrash.plural");
		this.description					= Text.getText("resource.organicyTrash.description");
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.trashProcessResource			= ResourceModule.ResourceType.RAW_VEGETABLE;
		// alwaysReturnResource is also set on the rocky, suspicious and trashy trash types and the
		// trashy cube.
		this.alwaysReturnResource			= true;
		this.resourceSlot					= ResourceModule.ResourceSlot.NONE;
		this.resourceCategory				= ResourceModule.ResourceCategory.TRASH;
		this.canTrade						= false;
		this.baseValue						= 0;
		this.usesMax						= 100;
		this.canMergeUses					= true;
		this.trashPerUse					= 1;
		this.baseDurability					= 6000;
	}
}
