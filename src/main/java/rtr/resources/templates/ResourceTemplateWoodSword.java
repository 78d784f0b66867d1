/*
 * Defines a wooden sword as a melee weapon resource. load() first runs the base template's
 * defaults, then overwrites its texts, the board it is built from, the trash it turns into, its
 * slot and category, value, use count, slashing damage and speed figures, and durability.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase.DamageType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class ResourceTemplateWoodSword extends ResourceTemplateBase {
	
	@Override
	public void load() {
		super.load();
		
		name = 									Text.getText("resource.woodSword.single");
		namePlural = 							Text.getText("resource.woodSword.plural");
		description = 							Text.getText("resource.woodSword.description");
		
		// add appends to the base list, so any entries super.load() put there stay.
		baseResources.add(ResourceType.BOARD);
		trashResource = 						ResourceType.WOODY_TRASH;
		
		resourceSlot = 							ResourceSlot.MELEE_WEAPON;
		resourceCategory = 						ResourceCategory.WEAPONS;
		baseValue = 							20;
		
		usesMax = 								300;
		
		damagePercent = 						25;
		damageType = 							DamageType.SLASHING;
		combatSpeedPercent = 					20;
		
		baseDurability = 						2000;
	}
	
	
	
}
