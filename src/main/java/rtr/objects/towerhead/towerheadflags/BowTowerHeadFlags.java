/*
 * Configures the bow tower head: it targets MONSTER mobs and objects, uses BALLISTAE_BOLTS as ammo
 * and sits at HIGH collision height. Each base upgrade adds 2 range and cuts reload and fire rate
 * by 10, moving from BASIC to STURDY to REINFORCED arrows. The FIRE, POISON and ICE stages copy
 * UPGRADE_2's numbers, add an energy cost of 10 and keep REINFORCED_ARROW as the alternate
 * missile. Range and fire-rate perks are applied last.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;

public class BowTowerHeadFlags extends TowerHeadFlags {
	
	public BowTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
		super(subType);
	}
	
	protected void configTower() {
		
		this.towerType = TowerBase.TowerType.BOW;
		
		this.collisionHeight = CollisionModule.CollisionHeight.HIGH;
		
		this.rotationRate = 300;
		this.findTargetRate = 60;
		this.changeTargetRate = 300;
		
		this.ammoType = ResourceModule.ResourceType.BALLISTAE_BOLTS;
		
		this.canTargetMob = true;
		this.canTargetObject = true;
		this.targetMobGroups.add(MobBase.MobGroup.MONSTER);

		// reloadRate and fireRate are equal at every stage. A stage with no branch leaves all the
		// stage fields unchanged.
		if (upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
			
			this.distance = 16;
			this.reloadRate = 75;
			this.fireRate = 75;
			
			this.missileType = MissileModule.MissileType.BASIC_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
			
			this.distance = 18;
			this.reloadRate = 65;
			this.fireRate = 65;
			
			this.missileType = MissileModule.MissileType.STURDY_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
			
			this.distance = 20;
			this.reloadRate = 55;
			this.fireRate = 55;
			
			this.missileType = MissileModule.MissileType.REINFORCED_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.FIRE) {
			
			this.distance = 20;
			this.reloadRate = 55;
			this.fireRate = 55;
			this.fireEnergyCost = 10;
			
			this.missileType = MissileModule.MissileType.FIRE_ARROW;
			this.altMissileType = MissileModule.MissileType.REINFORCED_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.POISON) {
			
			this.distance = 20;
			this.reloadRate = 55;
			this.fireRate = 55;
			this.fireEnergyCost = 10;
			
			this.missileType = MissileModule.MissileType.POISON_ARROW;
			this.altMissileType = MissileModule.MissileType.REINFORCED_ARROW;
			
		} else if (upgradeStage == TowerBase.TowerUpgradeStage.ICE) {
			
			this.distance = 20;
			this.reloadRate = 55;
			this.fireRate = 55;
			this.fireEnergyCost = 10;
			
			this.missileType = MissileModule.MissileType.ICE_ARROW;
			this.altMissileType = MissileModule.MissileType.REINFORCED_ARROW;
			
		}
		
		// This sits after the stage branch so perks modify the stage values rather than being
		// replaced by them, e.g. range 20 with a total of 4 becomes 24.
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BOW_TOWER_RANGE) > 0) {
			this.distance += perk.getPerkTypeTotal(PerkModule.PerkType.BOW_TOWER_RANGE);
		}
		
		if (perk.getPerkTypeTotal(PerkModule.PerkType.BOW_TOWER_FIRE_RATE) > 0) {
			// fireRate ends as fireRate × (1 − total), so 55 with a total of 0.2 gives 44.
			this.fireRate -= this.fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.BOW_TOWER_FIRE_RATE);
		}
		
	}
	
}
