/*
 * Configures the ballista tower head: it uses BALLISTAE_BOLTS ammo, targets MONSTER mobs and
 * objects, and has NONE collision height. The upgrade stage picks range, reload time and missile,
 * while fire rate stays 50 throughout. The FIRE, POISON and ICE stages keep UPGRADE_2's range and
 * reload, add an energy cost of 15 and set REINFORCED_BALLISTA_ARROW as the alternate missile.
 * Range and fire-rate perks are applied last.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;

public class BallistaTowerHeadFlags extends TowerHeadFlags {
	
	public BallistaTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
		super(subType);
	}
	
	protected void configTower() {
		
		this.towerType = TowerBase.TowerType.BALLISTA;
		
		this.collisionHeight = CollisionModule.CollisionHeight.NONE;
		
		this.rotationRate = 300;
		this.findTargetRate = 60;
		this.changeTargetRate = 300;
		
		this.ammoType = ResourceModule.ResourceType.BALLISTAE_BOLTS;
		
		this.canTargetMob = true;
		this.canTargetObject = true;
		this.targetMobGroups.add(MobBase.MobGroup.MONSTER);

		// Each base upgrade extends range by 4 and shortens reload from 750 to 600 to 500. A stage
		// with no branch here leaves these fields unchanged.
		if (upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
			
			this.distance = 32;
			this.reloadRate = 750;
			this.fireRate = 50;
			
			this.missileType = MissileModule.MissileType.BASIC_BALLISTA_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
			
			this.distance = 36;
			this.reloadRate = 600;
			this.fireRate = 50;
			
			this.missileType = MissileModule.MissileType.STURDY_BALLISTA_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
			
			this.distance = 40;
			this.reloadRate = 500;
			this.fireRate = 50;
			
			this.missileType = MissileModule.MissileType.REINFORCED_BALLISTA_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.FIRE) {
			
			this.distance = 40;
			this.reloadRate = 500;
			this.fireRate = 50;
			this.fireEnergyCost = 15;
			
			this.missileType = MissileModule.MissileType.FIRE_BALLISTA_ARROW;
			this.altMissileType = MissileModule.MissileType.REINFORCED_BALLISTA_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.POISON) {
			
			this.distance = 40;
			this.reloadRate = 500;
			this.fireRate = 50;
			this.fireEnergyCost = 15;
			
			this.missileType = MissileModule.MissileType.POISON_BALLISTA_ARROW;
			this.altMissileType = MissileModule.MissileType.REINFORCED_BALLISTA_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.ICE) {
			
			this.distance = 40;
			this.reloadRate = 500;
			this.fireRate = 50;
			this.fireEnergyCost = 15;
			
			this.missileType = MissileModule.MissileType.ICE_BALLISTA_ARROW;
			this.altMissileType = MissileModule.MissileType.REINFORCED_BALLISTA_ARROW;
			
		}
		
		// This runs after the stage branch, so perks build on the stage values. Range adds the
		// total, e.g. 40 + 3 = 43.
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BALLISTA_TOWER_RANGE) > 0) {
			this.distance += perk.getPerkTypeTotal(PerkModule.PerkType.BALLISTA_TOWER_RANGE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BALLISTA_TOWER_FIRE_RATE) > 0) {
			// fireRate becomes fireRate × (1 − total). No energy-cost perk is read here, so the
			// elemental cost stays 15.
			this.fireRate -= this.fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.BALLISTA_TOWER_FIRE_RATE);
		}
		
	}
	
}
