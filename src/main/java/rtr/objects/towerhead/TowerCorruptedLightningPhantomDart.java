/*
 * Runs one phantom dart tower head: after a reload delay and a further fire delay, it launches a
 * missile at a verified mob or object target, spending energy and playing the dart sound.
 * Targeting follows the same rules as the bow. Candidates are filtered by line collision, range
 * and pending missile damage. Mobs are grouped by the missile's damage types against their
 * vulnerabilities and resistances, and objects are picked at random. Unlike the bow, update sets
 * no reload or fire poses and does not turn toward a held target; facing changes only through
 * findTarget and random rotation.
 */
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
 * Corrupted Lightning Phantom Dart.
 */
public class TowerCorruptedLightningPhantomDart extends TowerBase {
	
	/**
	 * Basic constructor.
	 * 
	 * @param	x		Top-left tile x-coordinate of tower base.
	 * @param	y		Top-left tile y-coordinate of tower base.
	 * @param	object	Object to provide access to modules.
	 */
	public TowerCorruptedLightningPhantomDart(int x, int y, ObjectBase object) throws SlickException {
		super(x, y, object);
		
		// Only flags are set here; this constructor creates no sprite sheet.
		this.towerFlags = this.object.getTowerHeadFlagFactory().getTowerFlags(
				TowerBase.TowerType.CORRUPTED_LIGHTNING_PHANTOM_DART, TowerUpgradeStage.BASE);
	}
	
	/**
	 * Data map constructor.
	 * 
	 * @param	dataMap			YMLDataMap.
	 * @param	object			Object to provide access to modules.
	 */
	public TowerCorruptedLightningPhantomDart(YMLDataMap dataMap, ObjectBase object)
			throws SlickException {
		super(dataMap, object);
	}
	
	/**
	 * Updates tower.
	 */
	@Override
	public void update() throws SlickException {
		super.update();
		// While paused, the head holds its face pose and no counter advances.
		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		boolean canFireMain = canFireMainAmmo();
		// Without main ammo the method returns before any counter moves.
		if (canFireMain == false) {
			return;
		}
		
		// Tick reload rate (not if tower is reloaded or can't fire main).
		if (reloaded == false && canFireMain == true) {
			// The tick counts while not reloaded; after reloading it is zeroed each update until a
			// shot clears reloaded.
			reloadRateTick++;
		}
		else {
			reloadRateTick = 0;
		}
		
		// If reload rate reached.
		if (reloadRateTick > towerFlags.getReloadRate()) {
			// There is no reload animation window: reloaded flips once the tick passes the reload
			// rate, e.g. at tick 101 for a rate of 100, and the tick is zeroed on the next update
			// by the branch above.
			reloaded = true;
			reloading = false;
		}
		
		if (reloaded == true) {
			// The fire delay counts only after reloading completes.
			fireRateTick++;
			
			// Look for target.
			if (((this.verifyTarget() == false &&
					Utilities.randomInt(towerFlags.getFindTargetRate()) == 0) ||
					Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0)) {
				// A new target is sought when the current one fails verification and the
				// findTargetRate roll returns 0, or on a changeTargetRate roll that may replace a
				// valid target.
				this.findTarget();
			}
			
			if (this.verifyTarget() == true) {
				// Firing needs a verified target and more than getFireRate ticks spent reloaded.
				if (fireRateTick > towerFlags.getFireRate()) {
					if (canFireMain == true) {
						if (targetMob != null) {
							// A mob receives a missile aimed at the mob itself, while an object
							// also passes its centre coordinates.
							missile.newMissile(towerCenterX, towerCenterY, tower, targetMob,
									towerFlags.getMissileType());
						}
						else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject,
									o.getX(), o.getY(), towerFlags.getMissileType());
						}
						// Each shot costs energy and plays the dart sound; firing is set, but no
						// sprite animation is restarted.
						tower.decreaseEnergy(towerFlags.getFireEnergyCost());
						sound.playSound(SoundModule.SoundType.PHANTNOM_DART_FIRE, towerCenterX, towerCenterY);
						firing = true;
						
						// Zeroing both counters and clearing reloaded restarts the reload cycle.
						reloadRateTick = 0;
						fireRateTick = 0;
						reloaded = false;
					}
					else {
						this.resetTarget();
					}
				}
			}
			else {
				// Without a valid target, the head clears its target and rotates randomly.
				this.resetTarget();
				this.runRandomRotation();
			}
		}
	}
	
	/**
	 * Find target mob.
	 */
	@Override
	protected void findTargetMob() {
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(),
				towerFlags.getTargetMobGroups());
		if (mobList.size() > 0) {
			// The loop iterates backward so removals keep unvisited indices valid; mobs with a
			// collision on the line from the tower centre are removed.
			for (int x=mobList.size()-1; x >= 0; x--) {
				MobBase mob = mobList.get(x);
				if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY,
						mob.getCenterPixelX(true), mob.getCenterPixelY(true),
						towerFlags.getCollisionHeight()) == true) {
					mobList.remove(mob);
				}
			}
		}
		
		if (mobList.size() > 0) {
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			
			for (int x=mobList.size()-1; x >= 0; x--) {
				MobBase mob = mobList.get(x);
				// Drops a mob whose hit points are already met by the summed average damage of
				// active missiles aimed at it, e.g. 30 hit points against missiles averaging 20
				// and 10.
				int possibleDamage = 0;
				for (MissileBase m : missileList) {
					if (m.isActive() == true) {
						if (m.getTargetMob() == mob) {
							possibleDamage += m.getAverageDamage();
						}
						if (possibleDamage >= mob.getHitPoints()) {
							mobList.remove(mob);
						}
					}
				}
			}
		}
		
		// Further sort list to search for mobs with vulnerabilities to missile damage, or resistant to
		// missile damage.
		if (mobList.size() > 0) {
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
			regularTargets.addAll(mobList);
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>(); // Mobs resistant to attack.
			
			for (MobBase m : mobList) {
				// A mob vulnerable to a damage type of this tower's missile goes to high priority
				// and a resistant one to low; the rest stay regular.
				for (MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet()) {
					if (missile.getMissileFactory()
							.getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin()
							.keySet().contains(d)) {
						highPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
				for (MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet()) {
					if (missile.getMissileFactory()
							.getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin()
							.keySet().contains(d)) {
						lowPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
			}
			// The first non-empty group is used; every mob lands in at least one group, so the low
			// group has entries whenever it is reached.
			if (highPriorityTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
				targetMob = highPriorityTargets.get(0);
			}
			else if (regularTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, regularTargets);
				targetMob = regularTargets.get(0);
			}
			else {
				mobList = mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
				targetMob = lowPriorityTargets.get(0);
			}
			
			this.updateTargetDirection(
					targetMob.getCenterPixelX(true),
					targetMob.getCenterPixelY(true));
		}
	}
	
	/**
	 * Find target object.
	 */
	@Override
	protected void findTargetObject() {
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY,
				towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		if (objectList.size() > 0) {
			// Removes objects that cannot be attacked or are line-blocked, walking backward so
			// removals stay index-safe.
			for (int x=objectList.size()-1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				if (objectCheck.canNotBeAttacked() == true ||
						collision.checkParticleCollisionBetween(towerCenterX, towerCenterY,
						objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(),
						towerFlags.getCollisionHeight()) == true) {
					objectList.remove(objectCheck);
				}
			}
		}
		
		if (objectList.size() > 0) {
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			
			// An object is dropped once active missiles aimed at it sum to at least its hit points
			// in average damage.
			for (int x=objectList.size()-1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				int possibleDamage = 0;
				for (MissileBase m : missileList) {
					if (m.isActive() == true) {
						if (m.getTargetObject() == objectCheck) {
							possibleDamage += m.getAverageDamage();
						}
						if (possibleDamage >= objectCheck.getHitPoints()) {
							objectList.remove(objectCheck);
						}
					}
				}
			}
		}
		
		if (objectList.size() > 0) {
			// A remaining object is picked at random, with no priority ordering.
			targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			this.updateTargetDirection(
					targetObject.getCenterPixelX(),
					targetObject.getCenterPixelY());
		}
	}
	
	/**
	 * Verify current target mob.
	 * 
	 * @return	True if can attack mob, otherwise false.
	 */
	@Override
	protected boolean verifyTargetMob() throws SlickException {
		// Checks run in order: availability, line collision, presence in a fresh in-range query,
		// then pending missile damage.
		if (targetMob.isAvailable() == false) {
			return false;
		}
		else if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
				targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true),
				towerFlags.getCollisionHeight()) == true) {
			return false;
		}
		
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(),
				towerFlags.getTargetMobGroups());
		if (mobList.contains(targetMob) == false) {
			return false;
		}
		
		// Check for other missiles targeting mob.
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase m : missileList) {
			if (m.isActive() == true) {
				if (m.getTargetMob() == targetMob) {
					possibleDamage += m.getAverageDamage();
				}
				if (possibleDamage >= targetMob.getHitPoints()) {
					// Stops as soon as pending damage reaches hit points, leaving the target to
					// missiles already in flight.
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Verify current target object.
	 * 
	 * @return	True if can attack object, otherwise false.
	 */
	@Override
	protected boolean verifyTargetObject() throws SlickException {
		// Objects get no range check here, only existence, attackability and line collision.
		if (object.objectExists(targetObject) == false) {
			return false;
		}
		else if (targetObject.canNotBeAttacked() == true ||
				collision.checkParticleCollisionBetween(towerCenterX, towerCenterY,
				targetObject.getCenterPixelX(), targetObject.getCenterPixelY(),
				towerFlags.getCollisionHeight()) == true) {
			return false;
		}
		
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase m : missileList) {
			if (m.isActive() == true) {
				if (m.getTargetObject() == targetObject) {
					possibleDamage += m.getAverageDamage();
				}
				// The object stays valid only while pending average damage from active missiles is
				// below its hit points.
				if (possibleDamage >= targetObject.getHitPoints()) {
					return false;
				}
			}
		}
		
		return true;
	}
}
