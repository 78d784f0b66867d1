package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Represents a Recombobulator tower
 * <p>
 * This class specializes in assigning different targets than other towers.
 */
public class TowerRecombobulator extends TowerBase{
	
	/**
	 * Flags are looked up by tower type and upgrade stage, so they differ per stage.
	 */
	public TowerRecombobulator(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
		super(x, y, t);
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.RECOMBOBULATOR, stage);
	}
	public TowerRecombobulator(YMLDataMap dataMap, ObjectBase t) throws SlickException {
		super(dataMap, t);
	}

	/**
	 * Update this TowerRecombobulator state
	 * @throws SlickException
	 */
	public void update() throws SlickException {
		// The base update runs even while paused; only the targeting and firing below are skipped.
		super.update();
		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		boolean canFireMain = this.canFireMainAmmo();
		boolean canFireAlt = this.canFireAltAmmo();
		
		// check if we should do anything
		if (!canFireMain && !canFireAlt) {
			return;
		}
		
		// Both flags cannot be false here because of the return above. So reloadRateTick counts
		// only while not reloaded and stays at 0 once reloaded.
		if (!reloaded && (canFireMain || canFireAlt)){
			reloadRateTick++;
		}
		else {
			reloadRateTick = 0;
		}
		
		// Strictly greater, so a reload rate of 30 sets reloaded on the 31st counted tick.
		if (reloadRateTick > towerFlags.getReloadRate()) {
			reloaded = true;
			reloading = false;
		}
		
		if (reloaded) {
			// fireRateTick advances only after reloading, so a shot needs the reload ticks plus
			// more than getFireRate() further ticks.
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
					
					// Main ammo takes precedence, and only one missile is fired per shot. Both
					// ammo kinds cost the same fire energy.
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
				    	tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					}
					
			    	// A shot restarts the whole cycle, so the tower must reload again before the
			    	// next shot.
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
     * Find a valid damaged MobBase to target
     * <p>
     * Prioritizes MobBase with lower health.
     * Will not target a MobBase that is at full health, dies slowly, or
     * already has one of this tower's missiles heading at it.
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
		    // The loop runs backwards so removing an entry does not shift the entries still to be
		    // visited.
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
	    	int x;
	    	MobBase mob;
	    	MissileBase m;
			ArrayList<MissileBase> missileList = missile.getMissileArray();
	    	for (x = (mobList.size() - 1); x >= 0; x--) {
	    		mob = mobList.get(x);
	    		// Full-health and dies-slowly mobs are never candidates.
	    		if (mob.getHitPoints() >= mob.getHitPointsMax() || mob.getMobFlags().getDiesSlowly()) {
		    		mobList.remove(mob);
		    		continue;
	    		}
	    		// For each target mob, look for culprit missiles
	    		for (MissileBase missile: missileList) {
	    			m = missile;
	    			// Only active missiles of the main missile type count. A mob with one such
	    			// missile already on its way is skipped, whatever fired it.
	    			if (m.isActive() && m.getTargetMob() == mob && m.getType() == this.towerFlags.getMissileType()) {
	    				mobList.remove(mob);
	    				break;
	    			}
	    		}
	    	}
    	}
		
    	/*
    	 * Stage 2 - Prioritize.
    	 * Use a primitive priority system to verify which targets will be used.
    	 */ 
    	
    	if(mobList.size() > 0) {
	    	// Prioritize MobBase
	    	ArrayList<MobBase> highPriority = new ArrayList<MobBase>();
	    	ArrayList<MobBase> lowPriority = new ArrayList<MobBase>();
	    	MobBase m;
	    	for (int c = 0; c < mobList.size(); c++) {
	    		m = mobList.get(c);
	    		// The threshold is inclusive. With a maximum of 100, 75 hit points is high
	    		// priority and 76 is low.
	    		if (m.getHitPoints() <= (m.getHitPointsMax() * 0.75)) {
	    			highPriority.add(m);
	    		}
	    		else {
	    			lowPriority.add(m);
	    		}
	    	}
	    	
	    	// always shoot high priority over low priority
	    	if (highPriority.size() > 0) {
	    		// The pick within a group is random, not the nearest.
	    		this.targetMob = highPriority.get(Utilities.randomInt(highPriority.size()));
	    	}
	    	else {
	    		this.targetMob = lowPriority.get(Utilities.randomInt(lowPriority.size()));
	    	}
	    	
	    	updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
    	}
	}
    
    /**
     * Verifies that current targetMob is still a valid MobBase used in targeting calculations.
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
    	
    	// The range check relies on the mob still appearing in the nearby list for this distance
    	// and these groups.
    	ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
    	// now verify if targetMob is in mobList
    	if (!mobList.contains(targetMob)) {
    		return false;
    	}
    	
    	// check if health is at max
    	if (targetMob.getHitPoints() >= targetMob.getHitPointsMax()) {
    		return false;
    	}
    	
    	// check if we're already shooting at it
    	MissileBase m;
		ArrayList<MissileBase> missileList = missile.getMissileArray();
    	for (MissileBase missile: missileList) {
    		m = missile;
    		// The target is dropped as soon as an active main-type missile is heading at it, for
    		// example right after this tower's own shot.
    		if (m.isActive() && m.getTargetMob() == targetMob && m.getType() == this.towerFlags.getMissileType()) {
    			return false;
    		}
    	}
    	
    	return true;
	}

}
