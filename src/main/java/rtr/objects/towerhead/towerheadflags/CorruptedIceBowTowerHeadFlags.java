/*
 * Sets the fixed settings of a corrupted tower head that shoots ICE_ARROW missiles at mobs and
 * objects. configTower ignores the upgrade stage handed to the constructor and applies no perks,
 * so each instance gets identical values.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class CorruptedIceBowTowerHeadFlags extends TowerHeadFlags
{
    public CorruptedIceBowTowerHeadFlags(TowerBase.TowerUpgradeStage subType)
    {
        super(subType);
    }

    @Override
    protected void configTower()
    {
        towerType = TowerBase.TowerType.CORRUPTED_ICE_BOW;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        rotationRate = 300;
        findTargetRate = 60;
        changeTargetRate = 300;
        canTargetMob = true;
        canTargetObject = true;
        // Same six non-monster target groups as the other corrupted heads.
        targetMobGroups.add(MobBase.MobGroup.VILLAGER);
        targetMobGroups.add(MobBase.MobGroup.NOMAD);
        targetMobGroups.add(MobBase.MobGroup.MIGRANT);
        targetMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
        targetMobGroups.add(MobBase.MobGroup.DOMESTICATED_ANIMAL);
        targetMobGroups.add(MobBase.MobGroup.GOLEM);

        // Bow profile: range 20 with reload and fire rate of 75 each at an energy cost of 10,
        // against 16, 10, 50 and 3 for the corrupted darts.
        distance = 20;
        reloadRate = 75;
        fireRate = 75;
        fireEnergyCost = 10;
        missileType = MissileModule.MissileType.ICE_ARROW;
    }
}
