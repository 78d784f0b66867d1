/*
 * Configures the raw wood template; load() runs the base load() first, then sets names, woody
 * trash type, category, value and durability.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateWood extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.wood.single");
		this.namePlural						= Text.getText("resource.wood.plural");
		this.description					= Text.getText("resource.wood.description");
		this.resourceSlot					= ResourceModule.ResourceSlot.NONE;
		this.trashResource					= ResourceModule.ResourceType.WOODY_TRASH;
		this.resourceCategory				= ResourceModule.ResourceCategory.RAW;
		this.baseValue						= 5;
		// A single use; wood is an input to the medkit and quiver.
		this.usesMax						= 1;
		this.baseDurability					= 2000;
	}
}
