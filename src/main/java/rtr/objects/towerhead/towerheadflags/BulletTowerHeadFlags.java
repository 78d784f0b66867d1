/*
 * Configures the bullet tower head: it uses STONE_BALLS ammo, targets MONSTER mobs and objects,
 * and has a rotationRate of 100 where the other heads here use 300. Range 10, reload 15 and fire
 * rate 15 are the same at every stage, and only the missile changes. The FIRE, LIGHTNING and ICE
 * stages add an energy cost of 5 and use REINFORCED_BULLET as the alternate missile. Range and
 * fire-rate perks then adjust distance and fireRate.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;

public class BulletTowerHeadFlags extends TowerHeadFlags {
	
	public BulletTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
		super(subType);
	}
	
	protected void configTower() {
		
		this.towerType = TowerBase.TowerType.BULLET;
		
		this.collisionHeight = CollisionModule.CollisionHeight.HIGH;
		
		this.rotationRate = 100;
		this.findTargetRate = 60;
		this.changeTargetRate = 300;
		
		this.ammoType = ResourceModule.ResourceType.STONE_BALLS;
		
		this.canTargetMob = true;
		this.canTargetObject = true;
		this.targetMobGroups.add(MobBase.MobGroup.MONSTER);

		// The base upgrade path only swaps the missile: BASIC, then HEAVY, then REINFORCED_BULLET.
		// Stages not listed leave these fields untouched.
		if (upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
			
			this.distance = 10;
			this.reloadRate = 15;
			this.fireRate = 15;
			
			this.missileType = MissileModule.MissileType.BASIC_BULLET;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
			
			this.distance = 10;
			this.reloadRate = 15;
			this.fireRate = 15;
			
			this.missileType = MissileModule.MissileType.HEAVY_BULLET;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
			
			this.distance = 10;
			this.reloadRate = 15;
			this.fireRate = 15;
			
			this.missileType = MissileModule.MissileType.REINFORCED_BULLET;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.FIRE) {
			
			this.distance = 10;
			this.reloadRate = 15;
			this.fireRate = 15;
			this.fireEnergyCost = 5;
			
			this.missileType = MissileModule.MissileType.FIRE_BULLET;
			this.altMissileType = MissileModule.MissileType.REINFORCED_BULLET;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.LIGHTNING) {
			
			this.distance = 10;
			this.reloadRate = 15;
			this.fireRate = 15;
			this.fireEnergyCost = 5;
			
			this.missileType = MissileModule.MissileType.LIGHTNING_BULLET;
			this.altMissileType = MissileModule.MissileType.REINFORCED_BULLET;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.ICE) {
			
			this.distance = 10;
			this.reloadRate = 15;
			this.fireRate = 15;
			this.fireEnergyCost = 5;
			
			this.missileType = MissileModule.MissileType.ICE_BULLET;
			this.altMissileType = MissileModule.MissileType.REINFORCED_BULLET;
			
		}
		
		// Perks run after the stage values are set. Range adds the total, e.g. 10 + 2 = 12.
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BULLET_TOWER_RANGE) > 0) {
			this.distance += perk.getPerkTypeTotal(PerkModule.PerkType.BULLET_TOWER_RANGE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BULLET_TOWER_FIRE_RATE) > 0) {
			// This is a proportional cut: 15 with a total of 0.2 leaves 12.
			this.fireRate -= this.fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.BULLET_TOWER_FIRE_RATE);
		}
		
	}
	
}
