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

/**
 * Represents a Sling tower
 * <p>
 * This class exhibits functionality for the slingshot towers.
 */
public class TowerSling extends TowerBase{

	public TowerSling(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
		super(x, y, t);
		towerFlags = this.object.getTowerHeadFlagFactory().getTowerFlags(TowerType.SLING, stage);
		// Only this constructor builds the sprite sheet.
		this.sprite = this.object.createTowerSpriteSheet(towerFlags.getTowerType());
	}
	public TowerSling(YMLDataMap dataMap, ObjectBase t) throws SlickException {
		super(dataMap, t);
	}

	/**
	 * Update this TowerSling's state
	 * @throws SlickException
	 */
	public void update() throws SlickException {
		super.update();
		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		// Aiming follows the target every tick, even while reloading.
		if (verifyTarget()) {
			if (targetMob != null) {
				updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
			}
			else if (targetObject != null) {
				updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
			}
		}
		
		// check if sprite is done playing
		if (firing && sprite.isStopped()) {
			firing = false;
		}
		
		// reset face if not firing-ish
		if (!reloading && !firing) {
			setPositionFace();
		}
		
		// check if we need to pick up ammo
		if (tower.getAmmo() <= 0 && tower.isResourceAvailable(towerFlags.getAmmoType())) {
			// load a group of ammo if available
			ResourceBase towerAmmo = tower.getAvailableResource(towerFlags.getAmmoType());
			tower.consumeStores(towerAmmo);
			tower.increaseAmmo(tower.getObjectFlags().getAmmoMax());
			
			// chance to create trash resource
			if (Utilities.randomInt(5) == 0 &&
					towerAmmo.getType().getTemplate().getTrashResource() != null) {
				OrderedPair o = resource.findOpenSpace(towerX, towerY, MapData.BlockMapGroup.STANDARD);
				resource.createResourceOnGround(towerAmmo.getType().getTemplate().getTrashResource(),
						towerAmmo.getColor(), o.getX(), o.getY());
			}
		}
		
		boolean canFireMain = this.canFireMainAmmo();
		boolean canFireAlt = this.canFireAltAmmo();
		
		// check if we should do anything
		if (!canFireMain && !canFireAlt) {
			return;
		}
		
		// Both flags cannot be false here because of the return above. So reloadRateTick counts
		// only while not reloaded.
		if (!reloaded && (canFireMain || canFireAlt)){
			reloadRateTick++;
		}
		else {
			reloadRateTick = 0;
		}
		
		// start the reload animation so it finishes when reloading completes
		int reloadAnimationTime = ((Integer) sprite.getSpriteTemplate().getAnimationDurations().get(TowerSpriteTemplateBase.TowerAnimationConfig.RELOAD) * sprite.getFrameCount());
		// With a reload rate of 1000 and 400 of animation, the reload pose begins once the tick
		// passes 600. If the animation is as long as the rate, it begins on the first tick.
		if (reloadRateTick > towerFlags.getReloadRate() - reloadAnimationTime) {		
			// The reloading flag keeps the animation from being restarted on every tick of the
			// reload window.
			if (!reloading) {
				setPositionReload();
				sprite.restart();
				reloading = true;
			}
		
			if (reloadRateTick > towerFlags.getReloadRate()) {
				reloaded = true;
				reloading = false;
	    		// Clearing the tick here, and in the else branch above while reloaded, keeps the
	    		// count at 0 until the next shot.
	    		reloadRateTick = 0;
			}
		}
		
		if (reloaded) {
			fireRateTick++;
			
			// find a target
			if (!this.verifyTarget() && Utilities.randomInt(towerFlags.getFindTargetRate()) == 0
					|| Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0) {
				findTarget();
			}
			
			// now verify our new target
			if (this.verifyTarget()) {
				if (fireRateTick > towerFlags.getFireRate()) {
					if(!canFireMain && !canFireAlt) {
						this.resetTarget();
						return;
					}
					
					if (canFireMain) {
				    	if (targetMob != null) {
				    		missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
				    	}
				    	else if (targetObject != null) {
				    		OrderedPair o = targetObject.getCenterCoordinates();
				    		missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
				    	}
				    	tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					}
					else if (canFireAlt) {
				    	if (targetMob != null) {
				    		missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getAltMissileType());
				    	}
				    	else if (targetObject != null) {
				    		OrderedPair o = targetObject.getCenterCoordinates();
				    		missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getAltMissileType());
				    	}
					}
					
					
				   	// Sound, ammo use and the fire animation apply to main and alt shots alike.
				   	// Each shot uses exactly one ammo.
				   	sound.playSound(SoundModule.SoundType.SLING_FIRE, towerCenterX, towerCenterY);

			    	tower.decreaseAmmo(1);
			    	this.setPositionFire();
			    	sprite.restart();
			    	
			    	firing = true;
		    		reloadRateTick = 0;
		    		fireRateTick = 0;
		    		reloaded = false;
				}
			}
			else {
				this.resetTarget();
				this.runRandomRotation();
			}
		}
	}
	
    /**
     * Find a valid MobBase to target
     * <p>
     * Prioritizes MobBase that are vulnerable to this tower's missile damage types
     * over those that resist them. Will not target a MobBase that missiles already
     * in flight are expected to kill.
     */
    @Override
    protected void findTargetMob() {
    
    	/*
    	 * Stage 1 - Build potential targets that meet necessary conditions
    	 */
    	// build a list of potential MobBase
    	ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
    	
    	// check if any visible MobBase are behind something
    	if (mobList.size() > 0) {
        	int x;
        	MobBase mob;
		    for (x = (mobList.size() - 1); x >= 0; x--) {
		    	mob = mobList.get(x);
		    	if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
		    			mob.getCenterPixelX(true), mob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
		    		mobList.remove(mob);
		    	}
		    }
    	}
    	
    	// check if any MobBase are already being targeted that shouldn't
    	if (mobList.size() > 0) {
	    	MissileBase m;
			ArrayList<MissileBase> missileList = missile.getMissileArray();
	    	for (int x = (mobList.size() - 1); x >= 0; x--) {
	    		MobBase mob = mobList.get(x);
	    		
	    		// For each target mob, look for culprit missiles
	    		int possibleDamage = 0;
	    		// This sums the average damage of every active missile aimed at this mob. With 10
	    		// hit points, two missiles averaging 6 give 12, so the mob is dropped. The test
	    		// repeats after each active missile, and removing an already removed mob changes
	    		// nothing.
	    		for (MissileBase missile: missileList) {
	    			m = missile;
	    			if (m.isActive()) {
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
		
    	/*
    	 * Stage 2 - Prioritize.
    	 * Primitive priority system verifies targets based on damage vulnerabilities.
    	 */ 
    	
    	if (mobList.size() > 0) {
	    	// Prioritize MobBase
	    	ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
	    	ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
	    	regularTargets.addAll(mobList);
	    	ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>();
	    	// Only the main missile type's damage types are compared. A mob matching several types
	    	// is added to a group once per match. A mob can end up both high and low priority, and
	    	// high priority wins.
	    	for (MobBase m: mobList) {
	    		// check for high priority
	    		for (MobBase.DamageType d: m.getMobFlags().getDamageVulnerabilities().keySet()) {
	    			if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)) {
	    				highPriorityTargets.add(m);
	    				regularTargets.remove(m);
	    			}
		    	}
	    		
	    		// check for low priority
	    		for (MobBase.DamageType d: m.getMobFlags().getDamageResistances().keySet()) {
	    			if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)) {
	    				lowPriorityTargets.add(m);
	    				regularTargets.remove(m);
	    			}
		    	}
	    	}
	    	
	    	// Determine who is shot at
	    	if (highPriorityTargets.size() > 0) {
	    		// High priority is preferred over regular, and regular over low. The first entry
	    		// of the chosen group becomes the target.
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
	    	
	    	updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
    	}
	}
    
    /**
     * Find a valid ObjectBase to target
     * <p>
     * Will not target an ObjectBase that missiles already in flight are expected to destroy.
     */
    @Override
    protected void findTargetObject() {
    	/*
    	 * Stage 1 - Build potential targets that meet necessary conditions
    	 */
    	// build a list of potential ObjectBase
    	ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
    	
    	// check if any visible ObjectBase are behind something
    	if (objectList.size() > 0) {
        	int x;
        	ObjectBase objectCheck;
		    for (x = (objectList.size() - 1); x >= 0; x--) {
		    	objectCheck = objectList.get(x);
		    	// don't shoot the unshootable
		    	if (objectCheck.canNotBeAttacked()) {
		    		objectList.remove(objectCheck);
		    		continue;
		    	}
		    	if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
		    			objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(), towerFlags.getCollisionHeight())) {
		    		objectList.remove(objectCheck);
		    	}
		    }
    	}
    	
    	// check if any ObjectBase are already being targeted that shouldn't
    	if (objectList.size() > 0) {
	    	MissileBase m;
			ArrayList<MissileBase> missileList = missile.getMissileArray();
	    	for (int x = (objectList.size() - 1); x >= 0; x--) {
	    		ObjectBase objectCheck = objectList.get(x);
	    		
	    		// For each target object, look for culprit missiles
	    		int possibleDamage = 0;
	    		// This uses the same expected-damage sum as for mobs, compared against the
	    		// object's hit points.
	    		for (MissileBase missile: missileList) {
	    			m = missile;
	    			if (m.isActive()) {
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
    	
    	// choose a random one from the list
    	if (objectList.size() > 0) {
    		// Objects are picked at random, with no priority or distance ordering.
    		targetObject = objectList.get(Utilities.randomInt(objectList.size()));
	    	updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
    	}
	}
    
    /**
     * Verifies that current targetMob is still a valid MobBase used in targeting calculations
     * <p>
     * Will not keep a MobBase that missiles already in flight are expected to kill.
     * @return true if targetMob is still valid, false if MobBase no longer matches conditions
     * @throws SlickException
     */
    @Override
    protected boolean verifyTargetMob() throws SlickException {
    	// targetMob must be non-null here because it is dereferenced without a check.
    	if (!targetMob.isAvailable()) {
    		return false;
    	}
    	
    	// check if MobBase is behind something
    	if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
    			targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
    		return false;
    	}
    	
    	// get mobList
    	ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
    	// now verify if the MobBase is in range (and in mobList)
    	if (!mobList.contains(targetMob)) {
    		return false;
    	}
    	
    	// check if we're already shooting at it
    	MissileBase m;
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase missile: missileList) {
			m = missile;
			if (m.isActive()) {
				if (m.getTargetMob() == targetMob) {
					possibleDamage += m.getAverageDamage();
				}
	    		// The check runs after each active missile, so the target is dropped as soon as
	    		// expected damage reaches its hit points. This includes this tower's own missiles
	    		// in flight.
	    		if (possibleDamage >= targetMob.getHitPoints()) {
	    			return false;
	    		}
			}
		}
    	
    	return true;
	}
    
    /**
     * Verifies that current targetObject is still a valid ObjectBase used in targeting calculations
     * @return true if targetObject is still valid, false if ObjectBase no longer matches conditions
     * @throws SlickException
     */
    @Override
    protected boolean verifyTargetObject() throws SlickException {
    	// Existence is checked first because the checks below dereference targetObject.
    	if (!object.objectExists(targetObject)) {
    		return false;
    	}
    	
    	// check if ObjectBase is shootable
    	if (targetObject.canNotBeAttacked()) {
			return false;
    	}
    	
    	// check if ObjectBase is behind something
    	if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
    			targetObject.getCenterPixelX(), targetObject.getCenterPixelY(), towerFlags.getCollisionHeight())) {
    		return false;
    	}
    	
    	// check if we're already shooting at it
    	MissileBase m;
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for (MissileBase missile: missileList) {
			m = missile;
			if (m.isActive()) {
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
