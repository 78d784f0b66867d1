/*
 * Configures the iron sword template, a melee weapon forged from a single iron ingot; load() calls
 * the base load() first so the values below override base defaults.
 */
package rtr.resources.templates;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.resources.ResourceModule;

public class ResourceTemplateIronSword extends ResourceTemplateBase {
	@Override
	public void load() {
		super.load();

		this.name							= Text.getText("resource.ironSword.single");
		this.namePlural						= Text.getText("resource.ironSword.plural");
		this.description					= Text.getText("resource.ironSword.description");
		this.baseResources.add(ResourceModule.ResourceType.IRON_INGOT);
		this.trashResource					= ResourceModule.ResourceType.TRASHY_TRASH;
		this.resourceSlot					= ResourceModule.ResourceSlot.MELEE_WEAPON;
		this.resourceCategory				= ResourceModule.ResourceCategory.WEAPONS;
		this.itemLevel						= 2;
		this.baseValue						= 80;
		this.usesMax						= 600;
		// Damage 50 is far above the pickaxe's 20 and the shovel's 10; the sword also sets
		// combatSpeedPercent 20, which neither tool sets.
		this.damagePercent					= 50;
		this.damageType						= MobBase.DamageType.SLASHING;
		this.combatSpeedPercent				= 20;
		this.baseDurability					= 2000;
	}
}
