/*
 * Configures the recombobulator tower head, which targets only mobs in the GOLEM group and does
 * not target objects. configTower sets values for four upgrade stages, each of which fires the
 * same RECOMBOBULATOR_BOLT, and then applies the range, fire-rate and energy-cost perks on top of
 * the chosen stage.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class RecombobulatorTowerHeadFlags extends TowerHeadFlags
{
    public RecombobulatorTowerHeadFlags(TowerBase.TowerUpgradeStage subType)
    {
        super(subType);

    }

    @Override
    protected void configTower()
    {
        towerType = TowerBase.TowerType.RECOMBOBULATOR;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        rotationRate = 300;
        findTargetRate = 60;
        changeTargetRate = 300;
        canTargetMob = true;
        // GOLEM is the only group added to targetMobGroups.
        targetMobGroups.add(MobBase.MobGroup.GOLEM);

        // Each upgrade lowers fireRate by 50 (250, 200, 150, 100) and energy cost by 5 (25, 20,
        // 15, 10); distance stays 8 until UPGRADE_2 and UPGRADE_3 raise it to 10 and 12.
        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE)
        {
            distance = 8;
            reloadRate = 10;
            fireRate = 250;
            fireEnergyCost = 25;
            missileType = MissileModule.MissileType.RECOMBOBULATOR_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1)
        {
            distance = 8;
            reloadRate = 10;
            fireRate = 200;
            fireEnergyCost = 20;
            missileType = MissileModule.MissileType.RECOMBOBULATOR_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 150;
            fireEnergyCost = 15;
            missileType = MissileModule.MissileType.RECOMBOBULATOR_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_3)
        {
            // UPGRADE_3 is handled only by this head; a stage with no branch here keeps the
            // fields' previous values.
            distance = 12;
            reloadRate = 10;
            fireRate = 100;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.RECOMBOBULATOR_BOLT;
        }

        // A positive range total adds flatly, e.g. 12 plus 2 gives 14 at UPGRADE_3.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.RECOMBOBULATOR_TOWER_RANGE) > 0)
        {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.RECOMBOBULATOR_TOWER_RANGE);
        }
        // The fire-rate total removes that fraction of the current value, e.g. 250 with a total of
        // 0.1 becomes 225.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE) > 0)
        {
            fireRate -= (fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE));
        }
        // The cost shrinks the same way: 25 with a total of 0.2 becomes 20.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST) > 0)
        {
            fireEnergyCost -= (fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST));
        }
    }
}
