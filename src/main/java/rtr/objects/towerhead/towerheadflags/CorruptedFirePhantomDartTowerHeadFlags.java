/*
 * Sets the fixed settings of a corrupted tower head that fires PHANTOM_FIRE_DART missiles. The
 * constructor only passes the upgrade stage on to the superclass, and configTower writes the
 * inherited fields. No value here depends on that stage and no perk is read, so every stage gets
 * the same settings.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class CorruptedFirePhantomDartTowerHeadFlags extends TowerHeadFlags
{
    public CorruptedFirePhantomDartTowerHeadFlags(TowerBase.TowerUpgradeStage subType)
    {
        super(subType);
    }

    @Override
    protected void configTower()
    {
        towerType = TowerBase.TowerType.CORRUPTED_FIRE_PHANTOM_DART;
        collisionHeight = CollisionModule.CollisionHeight.HIGH;
        rotationRate = 300;
        findTargetRate = 60;
        changeTargetRate = 300;
        canTargetMob = true;
        canTargetObject = true;
        // Six non-monster groups are targeted, from villagers to golems; MONSTER is not among
        // them.
        targetMobGroups.add(MobBase.MobGroup.VILLAGER);
        targetMobGroups.add(MobBase.MobGroup.NOMAD);
        targetMobGroups.add(MobBase.MobGroup.MIGRANT);
        targetMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
        targetMobGroups.add(MobBase.MobGroup.DOMESTICATED_ANIMAL);
        targetMobGroups.add(MobBase.MobGroup.GOLEM);

        // Dart profile shared by all three corrupted phantom darts: range 16, reload 10, fire rate
        // 50, energy cost 3.
        distance = 16;
        reloadRate = 10;
        fireRate = 50;
        fireEnergyCost = 3;
        missileType = MissileModule.MissileType.PHANTOM_FIRE_DART;
    }
}
