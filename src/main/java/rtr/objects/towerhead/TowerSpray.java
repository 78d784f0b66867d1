package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Gun tower that fires one missile per shot after waiting out a reload and a fire rate, and
 * refills its ammo from the tower's stores when empty.
 */
public class TowerSpray extends TowerBase {
	
	public TowerSpray(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
		super(x,y,t);
		
		// Flags must be set before the sprite sheet, which is built from their tower type.
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.SPRAY, stage);
		
		sprite = object.createTowerSpriteSheet(towerFlags.getTowerType());
	}
	
	public TowerSpray(YMLDataMap dataMap, ObjectBase t) throws SlickException {
		super(dataMap, t);
	}

	@Override
	public void update() throws SlickException {
		super.update();

		// A paused tower only returns to its face position; no ammo, reload or firing logic runs.
		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		if (verifyTarget()) {
			if (targetMob != null) {
				updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
			} else if (targetObject != null) {
				updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
			}
		}
		
		// Firing lasts until the fire animation stops; only then can the face position be
		// restored.
		if (firing && sprite.isStopped()) {
			firing = false;
		}
		
		if (!reloading && !firing) {
			setPositionFace();
		}
		
		//Try to get ammo if it is needed
		if (tower.getAmmo() <= 0 && tower.isResourceAvailable(towerFlags.getAmmoType())) {
			ResourceBase towerAmmo = tower.getAvailableResource(towerFlags.getAmmoType());
			tower.consumeStores(towerAmmo);
			tower.increaseAmmo(tower.getObjectFlags().getAmmoMax());
			
			//Sometimes leave the used ammo as trash for salvage
			if (Utilities.randomInt(5) == 0 && towerAmmo.getType().getTemplate().getTrashResource() != null) {
				OrderedPair o = resource.findOpenSpace(towerX, towerY, MapData.BlockMapGroup.STANDARD);
				resource.createResourceOnGround(towerAmmo.getType().getTemplate().getTrashResource(), towerAmmo.getColor(), 
						o.getX(), o.getY());
			}
		}
		
		boolean canFireMain = canFireMainAmmo();
		boolean canFireAlt = canFireAltAmmo();

		// With neither ammo type usable, the tower idles and the reload tick keeps its value.
		if (!canFireMain && !canFireAlt) {
			setPositionFace();
			return;
		}
		
		//The tower is reloading. Each following if/else is a stage in reloading.
		if (!reloaded && (canFireMain || canFireAlt)) {
			reloadRateTick ++;
		} else {
			reloadRateTick = 0;
		}
		
		// The tick must pass the reload rate, so a rate of 30 needs 31 updates before the tower
		// counts as reloaded.
		if (reloadRateTick > towerFlags.getReloadRate()) {
			if (!reloading) {
				reloading = true;
			}
		
			if (reloadRateTick > towerFlags.getReloadRate()) {
				reloaded = true;
				reloading = false;
				reloadRateTick = 0;
				setPositionFace();
			}
		}
		
		//The tower is fully reloaded. Will not fire until it is ready.
		if (reloaded) {
			// Fire-rate ticks build up only while reloaded, so each shot waits for both the reload
			// and the fire rate.
			fireRateTick ++;

			//Try to find a target
			if (!verifyTarget() && Utilities.randomInt(towerFlags.getFindTargetRate()) == 0 || Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0) {
				findTarget();
			} 
			
			//Verify if the target was found or verified
			if (verifyTarget()) {
				if (fireRateTick > towerFlags.getFireRate()) {
					//Do not fire if the tower can no longer fire
					if (!canFireMain && !canFireAlt) {
						resetTarget();
						return;
					}
					
					// Main ammo is preferred over alt, and only a main shot costs energy.
					if (canFireMain) {
						if (targetMob != null) {					
							missile.newMissile(towerCenterX, towerCenterY, tower, 
									targetMob, towerFlags.getMissileType());
						} else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, 
									o.getX(), o.getY(), towerFlags.getMissileType());
						}
						
						tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					} else if (canFireAlt) {
						if (targetMob != null) {					
							missile.newMissile(towerCenterX, towerCenterY, tower, 
									targetMob, towerFlags.getAltMissileType());
						} else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, 
									o.getX(), o.getY(), towerFlags.getAltMissileType());
						}
					}
					
					sound.playSound(SoundModule.SoundType.SPRAY_BULLET_FIRE, towerCenterX, towerCenterY);
					// Either kind of shot uses one ammo.
					tower.decreaseAmmo(1);
					
					setPositionFire();
					
					firing = true;		
					// Clearing both counters and the reloaded flag makes the next shot wait
					// through a full reload again.
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;	
				}		
			} else {
				// Without a valid target the tower drops it and turns at random.
				resetTarget();
				runRandomRotation();
			}
		}
	}
	
	@Override
	protected void findTargetMob() {
		ArrayList<MobBase> mobList = this.mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		if (mobList.size() > 0) {
			// Walks backwards so that removing an entry does not skip the next one.
			for (int x = mobList.size() -1; x >= 0; x --) {
				MobBase m = mobList.get(x);
				if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
						m.getCenterPixelX(true), m.getCenterPixelY(true),
						towerFlags.getCollisionHeight())) {
					mobList.remove(m);
				}
			}
		}
		
		if (mobList.size() > 0) {
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
			regularTargets.addAll(mobList);		
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>();
			
			// Mobs vulnerable to one of the main missile's damage types go to high priority and
			// resistant ones go to low; a mob can land in both, and one in neither stays regular.
			for (MobBase m : mobList) {
				for (MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet()) {
					if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)) {
						highPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
				
				for (MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet()) {
					if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)) {
						lowPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
			}

			// High priority wins over regular, and regular over low. The low list is never empty
			// here, because every mob ends up in at least one list.
			if (highPriorityTargets.size() > 0) {
				mobList = this.mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
				targetMob = highPriorityTargets.get(0);
			} else if (regularTargets.size() > 0){
				mobList = this.mob.sortMobsByDistance(towerX, towerY, regularTargets);
				targetMob = regularTargets.get(0);
			} else {
				mobList = this.mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
				targetMob = lowPriorityTargets.get(0);
			}
			
			updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
		} else {
			return;
		}
	}
	
	@Override
	protected void findTargetObject() {
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());

		if (objectList.size() > 0) {
			//Go through the object list, and remove any objects that can't be attacked or don't have line of sight
			for (int x = objectList.size() -1; x >= 0; x --) {
				ObjectBase objectCheck = objectList.get(x);
				if (objectCheck.canNotBeAttacked()
						|| collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
						objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(),
						towerFlags.getCollisionHeight())) {
					objectList.remove(objectCheck);
				}
			}
		}
		
		//Object list still has length. Objects were found nearby
		if (objectList.size() > 0) {
			// Object targets are picked at random from the remaining ones, with no priority.
			targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
		}
		
		return;
	}
	
	@Override
	protected boolean verifyTargetMob() throws SlickException {
		//If the target is destroyed, then no need to continue verification
		if (!targetMob.isAvailable()) {
			return false;
		}
		
		//If there is a blocking tile between the tower and the mob, the mob does not have line of sight
		if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
				targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true),
				towerFlags.getCollisionHeight())) {
			return false;
		}

		// Range is checked by fetching the nearby mobs again and looking for the target among
		// them.
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());

		//The mob is out of range
		if (!mobList.contains(targetMob)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	protected boolean verifyTargetObject() throws SlickException {
		//If the target is destroyed, then no need to continue verification
		if (!object.objectExists(targetObject)) {
			return false;
		}
		
		//The object can't be attacked, or a blocking tile between the tower and the object blocks line of sight
		if (targetObject.canNotBeAttacked() || collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
				targetObject.getCenterPixelX(), targetObject.getCenterPixelY(),
				towerFlags.getCollisionHeight())) {
			return false;
		}
		
		return true;
	}
	
}
