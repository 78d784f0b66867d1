/*
 * Configures the motivator tower head, which aims at coordinates instead of mobs or objects and
 * adds no target mob groups. Stage values are written only for BASE. The range, fire-rate and
 * energy-cost perks are then applied to those values in the same way as for the other
 * non-corrupted heads here.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.objects.towerhead.TowerBase;

public class MotivatorTowerHeadFlags extends TowerHeadFlags
{
    public MotivatorTowerHeadFlags(TowerBase.TowerUpgradeStage subType)
    {
        super(subType);

    }

    @Override
    protected void configTower()
    {
        towerType = TowerBase.TowerType.MOTIVATOR;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        rotationRate = 300;
        findTargetRate = 60;
        // changeTargetRate is 10 here, against 300 for every other head in this package.
        changeTargetRate = 10;
        canTargetCoordinates = true;

        // Any stage other than BASE skips this block, so the perks below then scale whatever
        // values the fields already held.
        if(upgradeStage == TowerBase.TowerUpgradeStage.BASE)
        {
            distance = 8;
            reloadRate = 5;
            fireRate = 100;
            fireEnergyCost = 3;
            missileType = MissileModule.MissileType.MOTIVATION_BOLT;
        }

        // The range total is added flatly, e.g. 8 plus 2 gives 10; the fire-rate and cost totals
        // below instead remove that fraction of the current value.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.MOTIVATOR_TOWER_RANGE) > 0)
        {
            distance += perk.getPerkTypeTotal(PerkModule.PerkType.MOTIVATOR_TOWER_RANGE);
        }
        if(perk.getPerkTypeTotal(PerkModule.PerkType.MOTIVATOR_TOWER_FIRE_RATE) > 0)
        {
            fireRate -= (fireRate * perk.getPerkTypeTotal(PerkModule.PerkType.MOTIVATOR_TOWER_FIRE_RATE));
        }
        if(perk.getPerkTypeTotal(PerkModule.PerkType.MOTIVATOR_TOWER_ENERGY_COST) > 0)
        {
            fireEnergyCost -= (fireEnergyCost * perk.getPerkTypeTotal(PerkModule.PerkType.MOTIVATOR_TOWER_ENERGY_COST));
        }
    }
}
