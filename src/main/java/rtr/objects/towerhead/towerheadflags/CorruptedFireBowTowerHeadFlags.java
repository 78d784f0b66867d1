/*
 * Configures a corrupted fire bow head that targets objects and the VILLAGER, NOMAD, MIGRANT,
 * CHARMED_MONSTER, DOMESTICATED_ANIMAL and GOLEM mob groups with FIRE_ARROW. It ignores
 * upgradeStage and reads no perks, so every instance gets range 20, reload and fire rate 75 and
 * energy cost 10. No ammo type or alternate missile is set.
 */
package rtr.objects.towerhead.towerheadflags;

import rtr.map.CollisionModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;

public class CorruptedFireBowTowerHeadFlags extends TowerHeadFlags {
	
	public CorruptedFireBowTowerHeadFlags(TowerBase.TowerUpgradeStage subType) {
		super(subType);
	}
	
	protected void configTower() {
		
		this.towerType = TowerBase.TowerType.CORRUPTED_FIRE_BOW;
		this.collisionHeight = CollisionModule.CollisionHeight.HIGH;
		
		this.rotationRate = 300;
		this.findTargetRate = 60;
		this.changeTargetRate = 300;
		
		this.canTargetMob = true;
		this.canTargetObject = true;
		
		this.targetMobGroups.add(MobBase.MobGroup.VILLAGER);
		this.targetMobGroups.add(MobBase.MobGroup.NOMAD);
		this.targetMobGroups.add(MobBase.MobGroup.MIGRANT);
		this.targetMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
		this.targetMobGroups.add(MobBase.MobGroup.DOMESTICATED_ANIMAL);
		this.targetMobGroups.add(MobBase.MobGroup.GOLEM);
		
		this.distance = 20;
		this.reloadRate = 75;
		this.fireRate = 75;
		this.fireEnergyCost = 10;
		
		this.missileType = MissileModule.MissileType.FIRE_ARROW;
		
	}
	
}
