/*
 * Drives a bullet-firing tower head through one game tick at a time: it refills ammo, reloads,
 * picks a target and launches missiles at it. The update method runs the cycle in a fixed order.
 * First it re-aims at a target that is still valid, then it refills ammo from the tower's stores,
 * then it counts reload ticks, and last it counts fire ticks before a shot. The findTarget methods
 * filter nearby mobs or objects by a clear line of sight and by damage already in flight. The
 * verifyTarget methods apply the same tests to the current target. The reloading, reloaded and
 * firing flags and the two tick counters carry this state from one update call to the next.
 */
package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBase;
import rtr.resources.ResourceBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class TowerBow extends TowerBase {

	/**
	 * Builds a new head at the given upgrade stage. The flags must be fetched before the sprite
	 * sheet is made, because the sheet is chosen by the flags' tower type.
	 */
	public TowerBow(int x, int y, ObjectBase towerObject,
			TowerUpgradeStage stage) throws SlickException {
		
		super(x, y, towerObject);
		
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.BOW, stage);
		sprite = object.createTowerSpriteSheet(towerFlags.getTowerType());

	}

	/**
	 * Restores a head from a saved data map by passing it straight to the base constructor;
	 * nothing else is set here.
	 */
	public TowerBow(YMLDataMap dataMap, ObjectBase towerObject) throws SlickException {
		super(dataMap, towerObject);
	}

	@Override
	public void update() throws SlickException {
		
		super.update();
		
		// While the tower is paused, the head holds its facing pose and returns before any counter
		// moves. Reload and fire progress therefore freeze rather than reset.
		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		// Keeps the aim on a moving target every tick, even while the head is not yet reloaded.
		if (verifyTarget()) {
			if (targetMob != null)
				updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
			else if (targetObject != null)
				updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
		}
		
		// The fire animation plays once. When the sprite stops, firing is cleared so the head can
		// go back to its facing pose below.
		if (firing && sprite.isStopped())
			firing = false;
		
		if (!reloading && !firing)
			setPositionFace();
		
		// Refills only when the magazine is empty. One stored resource of the ammo type is
		// consumed and ammo rises by the tower's ammoMax. When randomInt(5) returns 0 and the
		// resource template defines a trash resource, that trash is dropped in the ammo's colour
		// on an open space near the tower.
		if (tower.getAmmo() <= 0 && tower.isResourceAvailable(towerFlags.getAmmoType())) {
			ResourceBase towerAmmo = tower.getAvailableResource(towerFlags.getAmmoType());
			tower.consumeStores(towerAmmo);
			tower.increaseAmmo(tower.getObjectFlags().getAmmoMax());
			if (Utilities.randomInt(5) == 0 && (towerAmmo.getType().getTemplate().getTrashResource() != null)) {
				OrderedPair o = resource.findOpenSpace(towerX, towerY, MapData.BlockMapGroup.STANDARD);
				resource.createResourceOnGround(towerAmmo.getType().getTemplate().getTrashResource(), towerAmmo.getColor(), o.getX(), o.getY());
			}
		}
		
		boolean canFireMain = canFireMainAmmo();
		boolean canFireAlt = canFireAltAmmo();
		
		// With neither main nor alternate ammo usable, the head stops here, and reloadRateTick
		// keeps its value until ammo returns.
		if (!canFireMain && !canFireAlt)
			return;

		// reloadRateTick counts up only while the head is not reloaded; once the head is reloaded,
		// the counter is held at 0.
		if (!reloaded && (canFireMain || canFireAlt))
			reloadRateTick++;
		else
			reloadRateTick = 0;
		
		// Gives the full reload animation length in ticks: the RELOAD per-frame duration times the
		// sheet's frame count.
		int reloadAnimationTime = ((Integer) sprite.getSpriteTemplate().getAnimationDurations()
				.get(TowerSpriteTemplateBase.TowerAnimationConfig.RELOAD)).intValue()
				* sprite.getFrameCount();
		
		// The reload animation starts early so that it ends just as the reload completes. Example:
		// a reloadRate of 120 and 4 frames of 10 ticks give 40, so the pose switches at tick 81
		// and reloaded becomes true at tick 121.
		if (reloadRateTick > towerFlags.getReloadRate() - reloadAnimationTime) {
			if (!reloading) {
				setPositionReload();
				sprite.restart();
				reloading = true;
			}
			
			if (reloadRateTick > towerFlags.getReloadRate()) {
				reloaded = true;
				reloading = false;
				reloadRateTick = 0;
			}
		}
		
		if (reloaded) {
			
			// fireRateTick only advances after the reload, so the fire delay adds to the reload
			// delay.
			fireRateTick++;
			
			// A new search runs when the current target is invalid and randomInt(findTargetRate)
			// returns 0. It also runs when randomInt(changeTargetRate) returns 0, even if the
			// target is still valid.
			if (((!verifyTarget()) && (Utilities.randomInt(towerFlags.getFindTargetRate())) == 0)
					|| (Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0))
				findTarget();
			
			if (verifyTarget()) {
				
				if (fireRateTick > towerFlags.getFireRate()) {
					
					if (!canFireMain && !canFireAlt) {
						resetTarget();
						return;
					}
					
					// Main ammo comes first, and only a main shot costs fireEnergyCost energy. The
					// alternate missile type is used only when main ammo cannot fire. An object
					// target is aimed at its center coordinates.
					if (canFireMain) {
						if (targetMob != null)
							missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
						else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
						}
						tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					} else if (canFireAlt) {
						if (targetMob != null)
							missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getAltMissileType());
						else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getAltMissileType());
						}
					}
					
					// Every shot, main or alternate, uses one ammo. Both counters and reloaded are
					// cleared, so the next shot needs a full reload again.
					sound.playSound(SoundModule.SoundType.BOW_FIRE, towerCenterX, towerCenterY);
					tower.decreaseAmmo(1);
					setPositionFire();
					sprite.restart();
					firing = true;
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;
					
				}
				
			} else {
				
				// With no valid target, the head clears its target and idles by rotating.
				resetTarget();
				runRandomRotation();
				
			}
			
		}
		
	}
	
	/**
	 * Keeps only the nearby mobs in the target groups that have a clear path and are not already
	 * doomed. It then ranks them by how the main missile's damage types match their
	 * vulnerabilities and resistances.
	 */
	@Override
	protected void findTargetMob() {
		
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(),
				towerFlags.getTargetMobGroups());
		
		//Remove mobs that can not be reached from remaining list.
		if (mobList.size() > 0) {
			// Walks backwards so that removing an entry does not shift the entries still to be
			// checked.
			for (int x = mobList.size() - 1; x >= 0; x--) {
				MobBase mob = mobList.get(x);
				if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, mob.getCenterPixelX(true),
						mob.getCenterPixelY(true), towerFlags.getCollisionHeight()))
					mobList.remove(mob);
			}
		}
		
		//Remove mobs that already have enough possible damage done to them to guarantee death from list.
		if (mobList.size() > 0) {
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			// A mob is dropped once the summed average damage of the active missiles aimed at it
			// reaches its hit points. Example: a mob with 30 hit points and two missiles averaging
			// 15 each reaches 30, so it is skipped.
			for (int x = mobList.size() - 1; x >= 0; x--) {
				MobBase mob = mobList.get(x);
				int possibleDamage = 0;
				for (MissileBase m : missileList) {
					if (m.isActive()) {
						if (m.getTargetMob() == mob)
							possibleDamage += m.getAverageDamage();
						if (possibleDamage >= mob.getHitPoints())
							mobList.remove(mob);
					}
				}
			}
		}
		
		//Target found mobs based on weak/strong against damage types of missile.
		if (mobList.size() > 0) {
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
			regularTargets.addAll(mobList);
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>();
			for (MobBase m : mobList) {
				// A mob is added to the high list for each vulnerability that is a key of the main
				// missile's minimum damage map, and to the low list for each matching resistance.
				// It stays in the regular list only when nothing matches.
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
			// The highest tier that is not empty wins, and its first entry becomes the target.
			// Every mob left in mobList is in at least one list, so the low list is never empty
			// when the other two are.
			if (highPriorityTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
				targetMob = highPriorityTargets.get(0);
			} else if (regularTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, regularTargets);
				targetMob = regularTargets.get(0);
			} else {
				mobList = mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
				targetMob = lowPriorityTargets.get(0);
			}
			
			updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
		}

	}
	
	@Override
	protected void findTargetObject() {
		
		// Looks up objects with the same target groups that are used for mobs.
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(),
				towerFlags.getTargetMobGroups());
		
		//Remove objects that can not be reached from remaining list.
		if (objectList.size() > 0) {
			for (int x = objectList.size() - 1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				// Drops objects that are flagged as not attackable or whose path is blocked at the
				// collision height.
				if ((objectCheck.canNotBeAttacked()) || collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, objectCheck.getCenterPixelX(),
						objectCheck.getCenterPixelY(), towerFlags.getCollisionHeight()))
					objectList.remove(objectCheck);
			}
		}
		
		//Remove objects that already have enough possible damage done to them to guarantee destruction from list.
		if (objectList.size() > 0) {
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			// An object is skipped once the average damage of the active missiles aimed at it adds
			// up to its hit points.
			for (int x = objectList.size() - 1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				int possibleDamage = 0;
				for (MissileBase m : missileList) {
					if (m.isActive()) {
						if (m.getTargetObject() == objectCheck)
							possibleDamage += m.getAverageDamage();
						if (possibleDamage >= objectCheck.getHitPoints())
							objectList.remove(objectCheck);
					}
				}
			}
		}
		
		//Randomly pick one of the remaining objects.
		if (objectList.size() > 0) {
			// Objects are not ranked; the target is picked at a random index below the list size.
			targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
		}
		
	}
	
	/**
	 * Expects targetMob to be non-null. Returns false if the mob is unavailable, if its path is
	 * blocked, if it has left the nearby list by distance or group, or if the missiles in flight
	 * toward it already add up to its hit points.
	 */
	@Override
	protected boolean verifyTargetMob() throws SlickException {
		
		//If no longer on board, this is an invalid target.
		if (!targetMob.isAvailable())
			return false;
		
		//If the path to the target is blocked, this is an invalid target.
		if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetMob.getCenterPixelX(true),
				targetMob.getCenterPixelY(true), towerFlags.getCollisionHeight()))
			return false;
		
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY,
				towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		
		//If no longer in list of nearby mobs, this is an invalid target.
		if (!mobList.contains(targetMob))
			return false;
		
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		
		for (MissileBase m : missileList) {
			if (m.isActive()) {
				if (m.getTargetMob() == targetMob)
					possibleDamage += m.getAverageDamage();
				if (possibleDamage >= targetMob.getHitPoints())
					return false;
			}
		}
		
		return true;
		
	}
	
	/**
	 * Expects targetObject to be non-null. The object is not checked against the tower's distance,
	 * only for existence, attackability, a clear path and damage already in flight.
	 */
	@Override
	protected boolean verifyTargetObject() throws SlickException {
		
		//If no longer on board, this is an invalid target.
		if (!object.objectExists(targetObject))
			return false;
		
		//If object can not be attacked or the path to it is blocked, this is an invalid target.
		if (targetObject.canNotBeAttacked() || collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetObject.getCenterPixelX(),
				targetObject.getCenterPixelY(), towerFlags.getCollisionHeight()))
			return false;
		
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		
		for (MissileBase m : missileList) {
			if (m.isActive()) {
				if (m.getTargetObject() == targetObject)
					possibleDamage += m.getAverageDamage();
				if (possibleDamage >= targetObject.getHitPoints())
					return false;
			}
		}
		
		return true;
		
	}
	
}
