/*
 * Fills in the sling tower head's stats when the base class's initialize() calls configTower, not
 * at construction. Shared targeting values come first, then range, timing and missile for the
 * stage given to the constructor, then perk bonuses on top of those.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;

public class SlingTowerHeadFlags extends TowerHeadFlags {

    public SlingTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
        super(subType);
    }

    @Override
    protected void configTower() {

        towerType = TowerBase.TowerType.SLING;
        collisionHeight = CollisionModule.CollisionHeight.MEDIUM;
        rotationRate = 500;
        findTargetRate = 60;
        changeTargetRate = 300;
        ammoType = ResourceModule.ResourceType.STONE_BALLS;
        canTargetMob = true;
        canTargetObject = true;
        targetMobGroups.add(MobBase.MobGroup.MONSTER);

        // Every stage keeps a range of 12, and each basic upgrade cuts the reload and fire delays
        // by 25 and fires a heavier ball. A stage with no branch here, such as UPGRADE_3, leaves
        // distance and both rates at 0 and missileType null.
        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE){
            distance = 12;
            reloadRate = 200;
            fireRate = 150;
            missileType = MissileModule.MissileType.BASIC_STONE_BALL;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
            distance = 12;
            reloadRate = 175;
            fireRate = 125;
            missileType = MissileModule.MissileType.HEAVY_STONE_BALL;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2){
            distance = 12;
            reloadRate = 150;
            fireRate = 100;
            missileType = MissileModule.MissileType.REINFORCED_STONE_BALL;
        }
        //Branches
        else if(upgradeStage == TowerBase.TowerUpgradeStage.FIRE) {
            distance = 12;
            reloadRate = 150;
            fireRate = 100;
            fireEnergyCost = 25;
            missileType = MissileModule.MissileType.EXPLODING_STONE_BALL;
            altMissileType = MissileModule.MissileType.REINFORCED_STONE_BALL;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.LIGHTNING) {
            distance = 12;
            reloadRate = 150;
            fireRate = 100;
            fireEnergyCost = 25;
            missileType = MissileModule.MissileType.LIGHTNING_STONE_BALL;
            altMissileType = MissileModule.MissileType.REINFORCED_STONE_BALL;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.ICE) {
            distance = 12;
            reloadRate = 150;
            fireRate = 100;
            fireEnergyCost = 25;
            missileType = MissileModule.MissileType.ICE_STONE_BALL;
            altMissileType = MissileModule.MissileType.REINFORCED_STONE_BALL;
        }

        // Perk adjustments
        if (perk.getPerkTypeTotal(PerkModule.PerkType.SLING_TOWER_RANGE) > 0) {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.SLING_TOWER_RANGE);
        }
        if (perk.getPerkTypeTotal(PerkModule.PerkType.SLING_TOWER_FIRE_RATE) > 0) {
            // Cuts fireRate by the perk total taken as a share of itself: a total of 0.2 on the
            // base stage gives 150 - 30 = 120, truncated to an int.
            fireRate = (int) (fireRate - fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.SLING_TOWER_FIRE_RATE));
        }
    }
}
