package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Tower head that fires darts at mobs or attackable objects, preferring main ammo over alt. Mob
 * picks are ranked by the main missile's damage types against the mob's vulnerabilities and
 * resistances.
 */
public class TowerPhantomDart extends TowerBase {
	
	/**
	 * Flags depend on the upgrade stage passed in, so every stage of this tower type shares this
	 * class.
	 */
	public TowerPhantomDart(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
		super(x, y, t);
		// Retrieve tower flags copy
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.PHANTOM_DART, stage);
	}

	// Map save/load
	public TowerPhantomDart(YMLDataMap dataMap, ObjectBase t) throws SlickException {
		super(dataMap, t);
	}

	@Override
	public void update() throws SlickException {
		super.update();
		if (tower.isPaused()) {
			setPositionFace(); // Need to reset head position to least annoy
			return;
		}
		
		boolean canFireMain = canFireMainAmmo();
		boolean canFireAlt = canFireAltAmmo();
		// Don't shoot if not enough energy
		if (!canFireMain && !canFireAlt) {
			// Both tick counters are frozen, not reset, while energy is short, so the reload
			// resumes later.
			return;
		}
		
		// Check for reloading
		if (!reloaded && (canFireMain || canFireAlt)) {
			// Need energy to reload main/alt
			reloadRateTick += 1;
		} else {
			reloadRateTick = 0;
		}
		// Strictly greater means a reload spans reloadRate + 1 updates.
		if (reloadRateTick > towerFlags.getReloadRate()) {
			reloaded = true;
			reloading = false;
		}
		// Firing
		if (reloaded) {
			// Counts only while reloaded, and keeps counting with no valid target, so a waiting
			// tower can fire as soon as a target verifies.
			fireRateTick += 1;

			// NOTE: Tower can change target instead of find using chance
			if ((!verifyTarget() && (Utilities.randomInt(towerFlags.getFindTargetRate()) == 0)) ||
					(Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0)) {
				// A missing target is looked for only on a findTargetRate roll. A changeTargetRate
				// roll may replace a target that is still valid.
				findTarget();
			}

			// Rechecked because findTarget may have changed the target or found none.
			if (verifyTarget()) {
				// Example: reloadRate 10 and fireRate 5 give at least 16 updates between shots.
				// The reload ends on update 11 with fireRateTick at 1, which passes 5 on update
				// 16.
				if (fireRateTick > towerFlags.getFireRate()) {
					// Need energy to shoot main/alt
					if (!canFireMain && !canFireAlt) {
						// Reset target (no energy to shoot)
						resetTarget();
						return;
					}
					// Fire main
					if (canFireMain) {
						// Main ammo takes precedence; alt is fired only when main cannot be.
						// Either one costs getFireEnergyCost.
						if (targetMob != null) {
							missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
						} else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
						}
						tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					// Fire alt
					} else if (canFireAlt) {
						if (targetMob != null) {
							missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getAltMissileType());
						} else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getAltMissileType());
						}
						tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					}
					sound.playSound(SoundModule.SoundType.PHANTNOM_DART_FIRE, towerCenterX, towerCenterY);
					firing = true;
					// After a shot both the reload and the fire delay start over from zero.
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;
				}
			} else {
				// fireRateTick is not reset, so time already waited counts toward the next shot.
				resetTarget();
				runRandomRotation();
			}
		}
	}
	
	// NOTE: If any damage types overlap with the missile damage type, treat as top priority
	@Override
	protected void findTargetMob() {
		//Get all nearby mobs
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		//Remove mobs that can not be seen/attacked at the collision height
		if (mobList.size() > 0) {
			// Iterates from the end, so a removal never shifts a mob not yet checked.
			for (int x = mobList.size() - 1; x >= 0; x--) {
				MobBase mob = mobList.get(x);
				// Remove mob if mob is blocked
				if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, mob.getCenterPixelX(true), mob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
					mobList.remove(mob);
				}
			}
		}
		//If target mob has enough missiles heading towards it then don't attack (too much waste)
		if (mobList.size() > 0) {
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			for (int x = mobList.size() - 1; x >= 0; x--) {
				MobBase mob = mobList.get(x);
				int possibleDamage = 0;
				// Example: 30 hit points against three active missiles averaging 10 each reaches
				// 30 >= 30, so the mob is dropped.
				for (MissileBase m : missileList) { // Track incoming missile damage
					if (m.isActive()) { // Ignore missile/targets not loaded
						// If missile target this mob
						if (m.getTargetMob() == mob) {
							possibleDamage += m.getAverageDamage();
						}
						// If damage dealt by missile can kill target mob, then remove
						if (possibleDamage >= mob.getHitPoints()) {
							mobList.remove(mob);
						}
					}
				}
			}
		}
		//If has weakness then high priority, if has resistance then low priority, otherwise regular
		if (mobList.size() > 0) {
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>(); // Has matching weakness
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>(); // No weakness or resistance
			regularTargets.addAll(mobList);
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>(); // Has matching resistance
			for (MobBase m : mobList) {
				// A mob matching both a vulnerability and a resistance is put in both the high and
				// low lists, and the high tier is checked first.
				for (MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet()) {
					// If matching damage type
					if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d))  {
						highPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
				for (MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet()) {
					// If matching damage type
					if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d))  {
						lowPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
			}
			if (highPriorityTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
				targetMob = highPriorityTargets.get(0);
			} else if (regularTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, regularTargets);
				targetMob = regularTargets.get(0);
			} else {
				// Only reached with the high list empty. Any mob removed from regularTargets then
				// went to the low list, so it cannot be empty.
				mobList = mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
				targetMob = lowPriorityTargets.get(0);
			}
			updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
		}
	}
	
	@Override
	protected void findTargetObject() {
		//Get all nearby objects
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		//Remove objects that can not be seen/attacked at the collision height
		if (objectList.size() > 0) {
			// Iterates from the end as in the mob pass. Unattackable objects are dropped without a
			// line-of-sight test.
			for (int x = objectList.size() - 1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				// Remove object if object is not targetable
				if (!objectCheck.canNotBeAttacked()) {
					// Remove object if object is blocked
					if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(), towerFlags.getCollisionHeight())) {
						objectList.remove(objectCheck);
					}
				} else {
					objectList.remove(objectCheck);
				}
			}
		}
		if (objectList.size() > 0) {
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			for (int x = objectList.size() - 1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				int possibleDamage = 0;
				for (MissileBase m : missileList) {
					if (m.isActive()) { // Ignore missile/targets not loaded
						// If missile target is this object
						if (m.getTargetObject() == objectCheck) {
							possibleDamage += m.getAverageDamage();
						}
						// If damage dealt by missile can kill target, then remove
						if (possibleDamage >= objectCheck.getHitPoints()) {
							objectList.remove(objectCheck);
						}
					}
				}
			}
		}
		// Pick a random remaining object
		if (objectList.size() > 0) {
			// No damage-type ranking applies to objects; the index is drawn over the survivors'
			// count.
			int targetIndex = Utilities.randomInt(objectList.size());
			targetObject = objectList.get(targetIndex);
			updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
		}
	}

	@Override
	protected boolean verifyTargetMob() throws SlickException {
		//Check if target is no longer available
		if (!targetMob.isAvailable()) {
			return false;
		}
		//Check if target is blocked
		if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
			return false;
		}
		// Membership in a fresh nearby list rechecks both range and target groups.
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		if (!mobList.contains(targetMob)) {
			return false;
		}
		//If targetMob has enough missiles heading towards it, then choose another
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase m : missileList) { // Track incoming missile damage
			if (m.isActive()) { // Ignore missile/targets not loaded
				// If missile target is this mob
				if (m.getTargetMob() == targetMob) {
					possibleDamage += m.getAverageDamage();
				}
				// If damage dealt by missile can kill target mob, then choose another
				if (possibleDamage >= targetMob.getHitPoints()) {
					// Stops at the first point the running total reaches the hit points; later
					// missiles are not summed.
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected boolean verifyTargetObject() throws SlickException {
		//Check if target object no longer exists
		if (!object.objectExists(targetObject)) {
			return false;
		}
		//Check if target can not be attacked or is blocked
		if (targetObject.canNotBeAttacked() ||
				collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetObject.getCenterPixelX(),
						targetObject.getCenterPixelY(), towerFlags.getCollisionHeight())) {
			return false;
		}
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase m : missileList) { // Track incoming missile damage
			if (m.isActive()) { // Ignore missile/targets not loaded
				// If missile target is this object
				if (m.getTargetObject() == targetObject) {
					possibleDamage += m.getAverageDamage();
				}
				// If damage dealt by missile can kill target, then choose another
				if (possibleDamage >= targetObject.getHitPoints()) {
					return false;
				}
			}
		}
		return true;
	}
}
