/*
 * Configures the elemental bolt tower head for the upgrade stage passed to the constructor, then
 * scales the result by perk totals read from the inherited perk object. configTower first sets the
 * targeting that every stage shares: MONSTER mobs and objects. It then picks fire rate and missile
 * by stage, and only afterwards applies the range, fire-rate and energy-cost perks, so the perks
 * act on the stage values. A stage other than the six handled here leaves the stage fields at
 * whatever they already held.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class ElementalBoltTowerHeadFlags extends TowerHeadFlags
{
    public ElementalBoltTowerHeadFlags(TowerBase.TowerUpgradeStage subType)
    {
        super(subType);
    }

    @Override
    protected void configTower()
    {
        towerType = TowerBase.TowerType.ELEMENTAL_BOLT;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        rotationRate = 300;
        findTargetRate = 60;
        changeTargetRate = 300;
        canTargetMob = true;
        canTargetObject = true;
        // Only the MONSTER group is targeted, unlike the corrupted heads.
        targetMobGroups.add(MobBase.MobGroup.MONSTER);

        // Stages differ only in fireRate, which falls from 50 at BASE to 45 at UPGRADE_1 and 40 at
        // UPGRADE_2, and in the missile; distance 14, reload 10 and cost 10 never change.
        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE)
        {
            distance = 14;
            reloadRate = 10;
            fireRate = 50;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.SMALL_ELEMENTAL_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_1)
        {
            distance = 14;
            reloadRate = 10;
            fireRate = 45;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.ELEMENTAL_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.UPGRADE_2)
        {
            distance = 14;
            reloadRate = 10;
            fireRate = 40;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.LARGE_ELEMENTAL_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.FIRE)
        {
            distance = 14;
            reloadRate = 10;
            fireRate = 40;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.FIRE_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.LIGHTNING)
        {
            distance = 14;
            reloadRate = 10;
            fireRate = 40;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.LIGHTNING_BOLT;
        }
        else if(upgradeStage == TowerBase.TowerUpgradeStage.ICE)
        {
            distance = 14;
            reloadRate = 10;
            fireRate = 40;
            fireEnergyCost = 10;
            missileType = MissileModule.MissileType.ICE_BOLT;
        }

        // The range perk total is added as a flat amount, e.g. 14 plus a total of 2 gives 16; a
        // total of zero or less skips the change.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.ELEMENTAL_BOLT_TOWER_RANGE) > 0)
        {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.ELEMENTAL_BOLT_TOWER_RANGE);
        }
        // The fire-rate total works as a fraction of the current value: with fireRate 40 and a
        // total of 0.1, subtracting 4 leaves 36.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE) > 0)
        {
            fireRate -= (fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE));
        }
        // The energy cost is cut the same proportional way, e.g. 10 with a total of 0.2 becomes 8.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST) > 0)
        {
            fireEnergyCost -= (fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST));
        }
    }
}
