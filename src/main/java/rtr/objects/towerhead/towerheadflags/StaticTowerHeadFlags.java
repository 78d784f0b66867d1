/*
 * Configures the static tower head, which targets only monsters and sets no ammo or missile, so
 * getAmmoTypeName reports "Energy" while fireEnergyCost is above zero. Each upgrade stage lowers
 * the fire delay by 20 and the energy cost by 2, and range rises from 5 to 7 at UPGRADE_2.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class StaticTowerHeadFlags extends TowerHeadFlags {

    public StaticTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
        super(subType);
    }

    @Override
    protected void configTower() {

        towerType = TowerBase.TowerType.STATIC;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        canTargetMob = true;
        targetMobGroups.add(MobBase.MobGroup.MONSTER);

        // FIRE, LIGHTNING and ICE match none of these branches, leaving distance, fireRate and
        // fireEnergyCost at 0.
        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE) {
            distance = 5;
            fireRate = 150;
            fireEnergyCost = 16;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1) {
            distance = 5;
            fireRate = 130;
            fireEnergyCost = 14;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2) {
            distance = 7;
            fireRate = 110;
            fireEnergyCost = 12;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_3) {
            distance = 7;
            fireRate = 90;
            fireEnergyCost = 10;
        }

        // Perk adjustments
        if (perk.getPerkTypeTotal(PerkModule.PerkType.STATIC_TOWER_RANGE) > 0) {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.STATIC_TOWER_RANGE);
        }
        if (perk.getPerkTypeTotal(PerkModule.PerkType.STATIC_TOWER_FIRE_RATE) > 0) {
            fireRate = (int) (fireRate - fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.STATIC_TOWER_FIRE_RATE));
        }
        if (perk.getPerkTypeTotal(PerkModule.PerkType.STATIC_TOWER_ENERGY_COST) > 0) {
            // Same proportional cut as fireRate: a total of 0.25 on the base cost of 16 gives 12.
            // A total of 1 or more brings it to zero or below, and getAmmoTypeName then returns
            // "None".
            fireEnergyCost = (int) (fireEnergyCost - fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.STATIC_TOWER_ENERGY_COST));
        }
    }
}
