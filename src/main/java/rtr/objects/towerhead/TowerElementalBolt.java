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
 * Tower head that fires at mobs or attackable objects. Main ammo is preferred over alt. Mob
 * targets are ranked by how the main missile's damage types meet the mob's vulnerabilities and
 * resistances.
 */
public class TowerElementalBolt extends TowerBase {

	/**
	 * Flags are fetched for the given upgrade stage, so one class serves every stage of this tower
	 * type.
	 */
	public TowerElementalBolt(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
		super(x, y, t);
		// Retrieve tower flags copy
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.ELEMENTAL_BOLT, stage);
	}

	// Map save/load
	public TowerElementalBolt(YMLDataMap dataMap, ObjectBase t) throws SlickException {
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
			// Returning here freezes both tick counters without resetting them, so a tower short
			// of energy resumes its reload where it stopped.
			return;
		}
		
		// Check for reloading
		if (!reloaded && (canFireMain || canFireAlt)) {
			// Need energy to reload main/alt
			reloadRateTick += 1;
		} else {
			reloadRateTick = 0;
		}
		// The test is strictly greater, so a reload takes reloadRate + 1 updates.
		if (reloadRateTick > towerFlags.getReloadRate()) {
			reloaded = true;
			reloading = false;
		}
		// Firing
		if (reloaded) {
			// This only advances while reloaded, and it keeps counting while there is no valid
			// target. A tower that has been waiting can fire on the first update a target
			// verifies.
			fireRateTick += 1;
			// NOTE: Tower can change target instead of find using chance
			if ((!verifyTarget() && (Utilities.randomInt(towerFlags.getFindTargetRate()) == 0)) || (Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0)) {
				// A missing target is sought only on a findTargetRate roll. A changeTargetRate
				// roll searches again even when the current target is still valid.
				findTarget();
			}

			// Checked again because findTarget may have replaced the target or failed to find one.
			if (verifyTarget()) {
				// With reloadRate 10 and fireRate 5, shots are at least 16 updates apart. The
				// reload finishes on update 11, which also sets fireRateTick to 1, and the counter
				// passes 5 on update 16.
				if (fireRateTick > towerFlags.getFireRate()) {
					// Need energy to shoot main/alt
					if (!canFireMain && !canFireAlt) {
						// Reset target (no energy to shoot)
						resetTarget();
						return;
					}
					// Fire main
					if (canFireMain) {
						// Alt is fired only when main cannot be, and both charge the same
						// getFireEnergyCost.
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
					sound.playSound(SoundModule.SoundType.MAGIC_FIRE, towerCenterX, towerCenterY);
					firing = true;
					// Firing restarts the whole cycle: reload from zero, then the fire delay.
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;
				}
			} else {
				// fireRateTick is left as it is, so the fire delay already served carries over to
				// the next target.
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
			// Walks backwards, so removing the current mob never shifts an entry still to be
			// visited.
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
				// Example: a mob with 20 hit points and two active missiles averaging 12 each
				// reaches 24 >= 20 and is dropped.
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
				// A mob that matches both a vulnerability and a resistance lands in both the high
				// and low lists, so the high tier wins.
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
				// Reached only when the high list is empty. Every mob taken out of regularTargets
				// went to high or low, so low is non-empty here.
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
			// Walks backwards for the same reason as the mob pass. Objects that cannot be attacked
			// are dropped before line of sight is tested.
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
			// Objects get no damage-type ranking; the pick is an index drawn over the surviving
			// list's size.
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
		// Range and target groups are rechecked through membership in a fresh nearby list, so a
		// mob that left range fails here.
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
					// Returns as soon as the running total reaches the hit points, without
					// counting the remaining missiles.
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
