/*
 * Configures the phantom dart tower head for the upgrade stage passed to the constructor, then
 * applies perk bonuses. configTower first sets the shared targeting of MONSTER mobs and objects.
 * It then chooses values by stage and finally adjusts range, fire rate and energy cost from the
 * perk totals. The perks come last so they scale the chosen stage values rather than being
 * overwritten by them.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class PhantomDartTowerHeadFlags extends TowerHeadFlags
{
    public PhantomDartTowerHeadFlags(TowerBase.TowerUpgradeStage subType)
    {
        super(subType);
    }

    @Override
    protected void configTower()
    {
        towerType = TowerBase.TowerType.PHANTOM_DART;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        rotationRate = 300;
        findTargetRate = 60;
        changeTargetRate = 300;
        canTargetMob = true;
        canTargetObject = true;
        // MONSTER is the only targeted group; the corrupted heads target the non-monster groups
        // instead.
        targetMobGroups.add(MobBase.MobGroup.MONSTER);

        // All six stages share range 10, reload 10, fire rate 50 and cost 3, so an upgrade here
        // changes only the missile, from SMALL_PHANTOM_DART up to the elemental darts.
        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.SMALL_PHANTOM_DART;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.PHANTOM_DART;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.LARGE_PHANTOM_DART;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.FIRE)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.PHANTOM_FIRE_DART;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.LIGHTNING)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.PHANTOM_LIGHTNING_DART;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.ICE)
        {
            distance = 10;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.PHANTOM_ICE_DART;
        }

        // A positive range total is added directly, e.g. 10 plus 3 gives 13; zero or negative
        // totals leave distance as set by the stage.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.PHANTOM_DART_TOWER_RANGE) > 0)
        {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.PHANTOM_DART_TOWER_RANGE);
        }
        // The fire-rate total is treated as a fraction of fireRate, e.g. 50 with a total of 0.2
        // loses 10 and becomes 40.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.PHANTOM_DART_TOWER_FIRE_RATE) > 0)
        {
            fireRate -= (fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.PHANTOM_DART_TOWER_FIRE_RATE));
        }
        // The energy cost shrinks proportionally: 3 with a total of 0.5 loses 1.5.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.PHANTOM_DART_TOWER_ENERGY_COST) > 0)
        {
            fireEnergyCost -= (fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.PHANTOM_DART_TOWER_ENERGY_COST));
        }
    }
}
