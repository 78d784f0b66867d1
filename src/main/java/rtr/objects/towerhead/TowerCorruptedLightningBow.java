/*
 * Runs one bow tower head. Each update it turns toward the current target and switches the sprite
 * between face, reload and fire poses. Once reloaded and past the fire delay, it launches a
 * missile at a mob or object. The overridden find and verify methods choose and re-check targets:
 * a candidate is rejected when checkParticleCollisionBetween reports a collision on the line from
 * the tower centre, or when active missiles already aimed at it carry enough average damage to
 * kill it. Mob targets must also still be in range. The counters reloadRateTick and fireRateTick,
 * together with the reloading, reloaded and firing flags, carry timing state from one update to
 * the next.
 */
package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Corrupted Lightning Bow.
 */
public class TowerCorruptedLightningBow extends TowerBase {
	
	/**
	 * Basic constructor.
	 * 
	 * @param	x		Top-left tile x-coordinate of tower base.
	 * @param	y		Top-left tile y-coordinate of tower base.
	 * @param	object	Object to provide access to modules.
	 */
	public TowerCorruptedLightningBow(int x, int y, ObjectBase object) throws SlickException {
		super(x, y, object);
		
		// Flags come from the factory for the base upgrade stage, and the sprite sheet is built
		// from the flags' tower type, so the flags must be set first.
		this.towerFlags = this.object.getTowerHeadFlagFactory().getTowerFlags(
				TowerBase.TowerType.CORRUPTED_LIGHTNING_BOW, TowerUpgradeStage.BASE);
		this.sprite = this.object.createTowerSpriteSheet(this.towerFlags.getTowerType());
	}
	
	/**
	 * Data map constructor.
	 * 
	 * @param	dataMap			YMLDataMap.
	 * @param	object			Object to provide access to modules.
	 */
	public TowerCorruptedLightningBow(YMLDataMap dataMap, ObjectBase object) throws SlickException {
		// No flags or sprite are set here, unlike the basic constructor.
		super(dataMap, object);
	}
	
	/**
	 * Updates tower.
	 */
	@Override
	public void update() throws SlickException {
		super.update();
		// While paused, the head holds its face pose and no counter advances, so reload and fire
		// timing resume where they stopped.
		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		// A still-valid target is tracked every update, mobs before objects, so the head follows
		// movement even while reloading.
		if (verifyTarget() == true) {
			if (this.targetMob != null) {
				this.updateTargetDirection(
						this.targetMob.getCenterPixelX(true),
						this.targetMob.getCenterPixelY(true));
			}
			else if (this.targetObject != null) {
				this.updateTargetDirection(
						this.targetObject.getCenterPixelX(),
						this.targetObject.getCenterPixelY());
			}
		}
		
		// The firing state ends only once the fire animation has stopped playing.
		if (firing == true && sprite.isStopped()) {
			firing = false;
		}
		// The face pose is restored only when neither the reload nor the fire animation is
		// running, so neither is cut short.
		if (reloading == false && firing == false) {
			this.setPositionFace();
		}
		
		// Without main ammo the method returns before any counter moves, freezing reload and fire
		// progress.
		boolean canFireMain = canFireMainAmmo();
		if (canFireMain == false) {
			return;
		}
		
		// Tick reload rate (not if tower is reloaded or can't fire main).
		if (reloaded == false && canFireMain == true) {
			// The tick counts up while waiting to reload; once reloaded it is zeroed each update
			// until a shot clears reloaded.
			reloadRateTick++;
		}
		else {
			reloadRateTick = 0;
		}
		
		// Full reload animation length in ticks is the per-frame reload duration times the frame
		// count, e.g. 5 × 4 = 20.
		int reloadAnimationTime = sprite.getSpriteTemplate().getAnimationDurations().get(
				TowerSpriteTemplateBase.TowerAnimationConfig.RELOAD) * sprite.getFrameCount();
		
		// Set position/restart sprite, start reloading (to start reloading, must be within reloading
		// animation time frame, and not currently reloading).
		if (reloadRateTick > (towerFlags.getReloadRate()-reloadAnimationTime)) {
			// With a reload rate of 100 and a 20-tick animation, the reload pose starts at tick 81
			// and the reload completes at tick 101; the reloading flag keeps the sprite from
			// restarting every tick in between.
			if (reloading == false) {
				this.setPositionReload();
				sprite.restart();
				reloading = true;
			}
			
			// If reload rate reached.
			if (reloadRateTick > towerFlags.getReloadRate()) {
				// Passing the reload rate ends the reloading state and zeroes the tick for the
				// next cycle.
				reloaded = true;
				reloading = false;
				reloadRateTick = 0;
			}
		}
		
		if (reloaded == true) {
			// fireRateTick counts only while reloaded, so the fire delay runs after the reload
			// rather than alongside it.
			fireRateTick++;
			
			// Look for target.
			if (((this.verifyTarget() == false &&
					Utilities.randomInt(towerFlags.getFindTargetRate()) == 0) ||
					Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0)) {
				// A new target is sought when the current one fails verification and
				// Utilities.randomInt(findTargetRate) returns 0, or on an independent
				// changeTargetRate roll that can replace a valid target.
				this.findTarget();
			}
			
			if (this.verifyTarget() == true) {
				// Firing needs a verified target and more than getFireRate ticks spent reloaded.
				if (fireRateTick > towerFlags.getFireRate()) {
					if (canFireMain == true) {
						if (targetMob != null) {
							// A mob target is passed as the mob itself, while an object target
							// also passes the object's centre coordinates.
							missile.newMissile(towerCenterX, towerCenterY, tower, targetMob,
									towerFlags.getMissileType());
						}
						else if (targetObject != null) {
							OrderedPair o = targetObject.getCenterCoordinates();
							missile.newMissile(towerCenterX, towerCenterY, tower, targetObject,
									o.getX(), o.getY(), towerFlags.getMissileType());
						}
						// Each shot spends energy, plays the bow sound and restarts the sprite in
						// its fire pose; firing stays true until that animation stops.
						tower.decreaseEnergy(towerFlags.getFireEnergyCost());
						sound.playSound(SoundModule.SoundType.BOW_FIRE, towerCenterX, towerCenterY);
						this.setPositionFire();
						sprite.restart();
						firing = true;
						
						// Clearing reloaded and zeroing both counters starts the next reload cycle
						// from scratch.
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
				// With no valid target, the head drops its target and rotates randomly while it
				// waits.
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
		// Candidates are mobs within range in the tower's target groups, and the list is then
		// narrowed in three passes.
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(),
				towerFlags.getTargetMobGroups());
		if (mobList.size() > 0) {
			// The loop walks backward so a removal does not shift entries not yet visited; a mob
			// is dropped when a collision lies on the line from the tower centre at the flag's
			// collision height.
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
				// Sums the average damage of active missiles already aimed at this mob: for a mob
				// with 30 hit points, two missiles averaging 15 reach 30, and the mob is dropped.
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
				// A mob vulnerable to any damage type in this tower's missile's minimum-damage map
				// becomes high priority; a mob resistant to such a type becomes low priority; the
				// rest stay regular.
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
			// The first non-empty group is used, in high, regular, low order; every remaining mob
			// lands in at least one group, so the low group has entries whenever it is reached.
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
		// Objects in range are gathered with the same target groups used for mobs.
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY,
				towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		if (objectList.size() > 0) {
			for (int x=objectList.size()-1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				// Unattackable or line-blocked objects are removed, walking backward so removals
				// stay index-safe.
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
			
			// As with mobs, an object is dropped once active missiles aimed at it sum to at least
			// its hit points in average damage.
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
			// Unlike mobs, a remaining object is picked at random, with no priority or distance
			// ordering.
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
		// Checks run in this order: availability, line collision, range via a fresh nearby-mob
		// query, then pending missile damage.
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
		// Returns false as soon as the running total from active missiles aimed at the target
		// reaches its hit points.
		int possibleDamage = 0;
		for (MissileBase m : missileList) {
			if (m.isActive() == true) {
				if (m.getTargetMob() == targetMob) {
					possibleDamage += m.getAverageDamage();
				}
				if (possibleDamage >= targetMob.getHitPoints()) {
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
		// An object fails if it no longer exists, cannot be attacked or is line-blocked; there is
		// no range check here, unlike verifyTargetMob.
		if (object.objectExists(targetObject) == false) {
			return false;
		}
		else if (targetObject.canNotBeAttacked() == true ||
				collision.checkParticleCollisionBetween(towerCenterX, towerCenterY,
				targetObject.getCenterPixelX(), targetObject.getCenterPixelY(),
				towerFlags.getCollisionHeight()) == true) {
			return false;
		}
		
		// The target stays valid only while active missiles aimed at this object carry less total
		// average damage than its hit points.
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase m : missileList) {
			if (m.isActive() == true) {
				if (m.getTargetObject() == targetObject) {
					possibleDamage += m.getAverageDamage();
				}
				if (possibleDamage >= targetObject.getHitPoints()) {
					return false;
				}
			}
		}
		
		return true;
	}
}
