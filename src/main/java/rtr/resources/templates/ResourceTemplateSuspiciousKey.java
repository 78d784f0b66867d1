/*
 * Configures the suspicious key template, a single-use miscellaneous item worth 150 with no
 * inputs; load() runs the base load() first, then sets these fields.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class ResourceTemplateSuspiciousKey extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.suspiciousKey.single");
		this.namePlural						= Text.getText("resource.suspiciousKey.plural");
		this.description					= Text.getText("resource.suspiciousKey.description");
		this.resourceSlot					= ResourceModule.ResourceSlot.NONE;
		// Suspicious trash in turn processes into SUSPICICIOUS_KEY.
		this.trashResource					= ResourceModule.ResourceType.SUSPICICIOUSY_TRASH;
		this.resourceCategory				= ResourceModule.ResourceCategory.MISCELLANEOUS;
		this.baseValue						= 150;
		this.usesMax						= 1;
		this.baseDurability					= -1;
	}
}
