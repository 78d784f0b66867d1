/*
 * Configures the banish tower head: it targets MONSTER mobs only, not objects, and fires
 * BANISH_BOLT at every stage. Before perks, range stays 5 and energy cost stays 50. Upgrades lower
 * reload and fire rate together by 50 each, from 250 down to 100. Range, fire-rate and energy-cost
 * perks are applied last.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class BanishTowerHeadFlags extends TowerHeadFlags {
	
	public BanishTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
		super(subType);
	}
	
	protected void configTower() {
		
		this.towerType = TowerBase.TowerType.BANISH;
		
		this.collisionHeight = CollisionModule.CollisionHeight.NONE;
		
		this.rotationRate = 300;
		this.findTargetRate = 60;
		this.changeTargetRate = 300;
		
		this.canTargetMob = true;
		this.targetMobGroups.add(MobBase.MobGroup.MONSTER);

		// A stage outside BASE through UPGRADE_3 matches no branch and leaves these fields as they
		// were.
		if (upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
			
			this.distance = 5;
			this.reloadRate = 250;
			this.fireRate = 250;
			this.fireEnergyCost = 50;
			
			this.missileType = MissileModule.MissileType.BANISH_BOLT;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
			
			this.distance = 5;
			this.reloadRate = 200;
			this.fireRate = 200;
			this.fireEnergyCost = 50;
			
			this.missileType = MissileModule.MissileType.BANISH_BOLT;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
			
			this.distance = 5;
			this.reloadRate = 150;
			this.fireRate = 150;
			this.fireEnergyCost = 50;
			
			this.missileType = MissileModule.MissileType.BANISH_BOLT;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_3) {
			
			this.distance = 5;
			this.reloadRate = 100;
			this.fireRate = 100;
			this.fireEnergyCost = 50;
			
			this.missileType = MissileModule.MissileType.BANISH_BOLT;
			
		}
		
		// Perks apply after the stage values are set. The range perk adds to the fixed 5, e.g. a
		// total of 2 gives 7.
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BANISH_TOWER_RANGE) > 0) {
			this.distance += perk.getPerkTypeTotal(PerkModule.PerkType.BANISH_TOWER_RANGE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BANISH_TOWER_FIRE_RATE) > 0) {
			// This is a proportional cut, fireRate × (1 − total); energy cost below is cut the
			// same way, e.g. 50 with a total of 0.1 gives 45.
			this.fireRate -= this.fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.BANISH_TOWER_FIRE_RATE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BANISH_TOWER_ENERGY_COST) > 0) {
			this.fireEnergyCost -= this.fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.BANISH_TOWER_ENERGY_COST);
		}
		
	}
	
}
