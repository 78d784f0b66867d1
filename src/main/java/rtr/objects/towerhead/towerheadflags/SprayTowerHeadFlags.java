/*
 * Sets the spray tower head's stats when the base class's initialize() calls configTower, in the
 * same order as the sling head: common targeting values, then per-stage values, then perks. All
 * stages share a range of 10 and delays of 2 and 3, so getFullReloadRate gives 5. Stages differ
 * only in missile, plus energy cost for the branches.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;

public class SprayTowerHeadFlags extends TowerHeadFlags {

    public SprayTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
        super(subType);
    }

    @Override
    protected void configTower() {

        towerType = TowerBase.TowerType.SPRAY;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        // Turns at 100 where the sling head uses 500.
        rotationRate = 100;
        findTargetRate = 60;
        changeTargetRate = 300;
        ammoType = ResourceModule.ResourceType.STONE_BALLS;
        canTargetMob = true;
        canTargetObject = true;
        targetMobGroups.add(MobBase.MobGroup.MONSTER);

        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
            distance = 10;
            reloadRate = 2;
            fireRate = 3;
            missileType = MissileModule.MissileType.BASIC_SPRAY_BULLET;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
            distance = 10;
            reloadRate = 2;
            fireRate = 3;
            missileType = MissileModule.MissileType.HEAVY_SPRAY_BULLET;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
            distance = 10;
            reloadRate = 2;
            fireRate = 3;
            missileType = MissileModule.MissileType.REINFORCED_SPRAY_BULLET;
        }
        //Branches
        else if(upgradeStage == TowerBase.TowerUpgradeStage.FIRE) {
            distance = 10;
            reloadRate = 2;
            fireRate = 3;
            fireEnergyCost = 2;
            missileType = MissileModule.MissileType.FIRE_SPRAY_BULLET;
            altMissileType = MissileModule.MissileType.REINFORCED_SPRAY_BULLET;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.LIGHTNING) {
            distance = 10;
            reloadRate = 2;
            fireRate = 3;
            fireEnergyCost = 2;
            missileType = MissileModule.MissileType.LIGHTNING_SPRAY_BULLET;
            altMissileType = MissileModule.MissileType.REINFORCED_SPRAY_BULLET;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.ICE) {
            distance = 10;
            reloadRate = 2;
            fireRate = 3;
            fireEnergyCost = 2;
            missileType = MissileModule.MissileType.ICE_SPRAY_BULLET;
            altMissileType = MissileModule.MissileType.REINFORCED_SPRAY_BULLET;
        }

        // Perk adjustments
        if (perk.getPerkTypeTotal(PerkModule.PerkType.SPRAY_TOWER_RANGE) > 0) {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.SPRAY_TOWER_RANGE);
        }
    }
}
