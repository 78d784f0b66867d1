/*
 * Fills in an attract tower head's stats from its upgrade stage, then adjusts them by perk totals
 * read from perk. It targets coordinates only, sets no ammo or mob groups, and fires ATTRACT_BOLT
 * at every stage. Each upgrade adds 2 range and lowers fireRate by 25 and energy cost by 5.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.objects.towerhead.TowerBase;

public class AttractTowerHeadFlags extends TowerHeadFlags {
	
	public AttractTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
		super(subType);
	}
	
	protected void configTower() {
		
		this.towerType = TowerBase.TowerType.ATTRACT;
		
		this.collisionHeight = CollisionModule.CollisionHeight.HIGH;
		
		this.rotationRate = 300;
		this.findTargetRate = 60;
		this.changeTargetRate = 300;
		
		this.canTargetCoordinates = true;

		// A stage other than these four matches no branch, so range, rates, cost and missile keep
		// whatever values the fields already held.
		if (upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
			
			this.distance = 18;
			this.reloadRate = 10;
			this.fireRate = 150;
			this.fireEnergyCost = 25;
			
			this.missileType = MissileModule.MissileType.ATTRACT_BOLT;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
			
			this.distance = 20;
			this.reloadRate = 10;
			this.fireRate = 125;
			this.fireEnergyCost = 20;
			
			this.missileType = MissileModule.MissileType.ATTRACT_BOLT;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
			
			this.distance = 22;
			this.reloadRate = 10;
			this.fireRate = 100;
			this.fireEnergyCost = 15;
			
			this.missileType = MissileModule.MissileType.ATTRACT_BOLT;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_3) {
			
			this.distance = 24;
			this.reloadRate = 10;
			this.fireRate = 75;
			this.fireEnergyCost = 10;
			
			this.missileType = MissileModule.MissileType.ATTRACT_BOLT;
			
		}
		
		// The perk adjustments come after the stage branch, so they modify the chosen stage values
		// instead of being overwritten by them. Range adds the total, e.g. 18 + 2 = 20.
		if (perk.getPerkTypeTotal(PerkModule.PerkType.ATTRACT_TOWER_RANGE) > 0) {
			this.distance += perk.getPerkTypeTotal(PerkModule.PerkType.ATTRACT_TOWER_RANGE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.ATTRACT_TOWER_FIRE_RATE) > 0) {
			// This cuts fireRate in proportion to the total, leaving fireRate × (1 − total), e.g.
			// 150 with a total of 0.2 gives 120; energy cost below is cut the same way.
			this.fireRate -= this.fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.ATTRACT_TOWER_FIRE_RATE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.ATTRACT_TOWER_ENERGY_COST) > 0) {
			this.fireEnergyCost -= this.fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.ATTRACT_TOWER_ENERGY_COST);
		}
		
	}
	
}
