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
 * Tower head with the same targeting as the bow tower but no sprite animation; the reload finishes
 * on the tick count alone.
 */
public class TowerCorruptedPoisonPhantomDart extends TowerBase {

	public TowerCorruptedPoisonPhantomDart(int x, int y, ObjectBase tower) throws SlickException {
		super(x, y, tower);
		
		this.towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.CORRUPTED_POISON_PHANTOM_DART, TowerUpgradeStage.BASE);
		 
	}

	public TowerCorruptedPoisonPhantomDart(YMLDataMap dataMap, ObjectBase tower) throws SlickException {
		super(dataMap, tower);
		
	}

	@Override
	public void update() throws SlickException {
		
		super.update();
		
		// While paused, the head holds its face pose and all counters freeze.
		if(tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		//get main ammo
		boolean canFireMain = canFireMainAmmo();
		
		//if no main ammo, sleep tower
		if(!canFireMain) { 
			// Returning early keeps reload progress while ammo is missing.
			return; 
		}
		
		//reload tick
		if(!reloaded && canFireMain) {
			reloadRateTick++;
		} else {
			reloadRateTick = 0;
		}
		
		//if reload completed, reset flags
		if(reloadRateTick > (towerFlags.getReloadRate())) {
			// Strict comparison: with a reload rate of 30 the tower is reloaded on tick 31.
			// reloadRateTick is not cleared here; the branch above clears it on the next update.
			reloaded = true;
			reloading = false;
	    }
		
		if(reloaded) {
			
			fireRateTick++;
			
			// Searches when the target is invalid and a 1-in-findTargetRate roll hits, or on a
			// 1-in-changeTargetRate roll at any time.
			if((!verifyTarget() && 
					(Utilities.randomInt(towerFlags.getFindTargetRate())) == 0) || 
					(Utilities.randomInt(towerFlags.getChangeTargetRate())) == 0) {
				findTarget();
			}
			
			if(verifyTarget()) {
				
				// The fire delay only counts while reloaded.
				if(fireRateTick > towerFlags.getFireRate()) {

					//no main ammo, reset target and return
					if(!canFireMain) {
						resetTarget();
						return;						
					}
					
					//if target mob
					if(targetMob != null) {
						// Mobs are passed directly; objects also get their center coordinates as
						// the aim point.
						missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
						
					//if target object
					} else if(targetObject != null) {
						OrderedPair o = targetObject.getCenterCoordinates();
						missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
					}
					
					//decrease energy
					tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					
					//play sound
					sound.playSound(SoundModule.SoundType.PHANTNOM_DART_FIRE, towerCenterX, towerCenterY);
																
					//reset all flags
					firing = true;
					// Clearing the counters and reloaded starts a new reload on the next update.
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;
				}
			} else {
				resetTarget();
				runRandomRotation();
			}
		}
	}
		
	@Override
	protected void findTargetMob() {
		
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());	
		
		//clean mob list
		if(mobList.size() > 0) {
			// Backwards iteration keeps indices valid after removals.
			for(int x = mobList.size() - 1; x >= 0; x--) {
				
				MobBase mob = mobList.get(x);
				
				//remove mob if collision is detected between tower and it
				if(collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
						mob.getCenterPixelX(true), mob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
					mobList.remove(mob);				
				}				
			}
		}
		
		//clean mob list based on possible damage from missiles
		if(mobList.size() > 0) {

			//get all missiles
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			
			//loop all potential targets
			for(int x = mobList.size() - 1; x >= 0; x--) {

				//get mob
				MobBase mob = mobList.get(x);

				//init possible damage
				int possibleDamage = 0;
				
				//add possible missile damage against mobs target
				for(MissileBase m : missileList) {
					if(m.isActive()) {
						if(m.getTargetMob() == mob) {
							// Active missiles already aimed at this mob add their average damage.
							// At or above the mob's hit points (e.g. 8 + 8 against 15), the mob is
							// dropped.
							possibleDamage += m.getAverageDamage();
						}
						
						//if overkill, remove as potential target
						if(possibleDamage >= mob.getHitPoints()) {
							mobList.remove(mob);
						}
					}
				}
			}
		}
			
		//is target available nearby
		if(mobList.size() > 0) {			
			
			//if availble targets take damage type into account, else target by distance	
			//high priority targets
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
			
			//regular targets
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
			// All mobs start as regular; a damage-type match moves a mob to high (vulnerable) or
			// low (resistant). A mob matching both is in both lists, and high wins because it is
			// checked first. One list is always non-empty.
			regularTargets.addAll(mobList);
			
			//low priority targets
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>();
			
			//sort out potential targets
			for(MobBase m : mobList) {
				
				//check vulnerabilities
				for(MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet()) {
					if(missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType())
							.getDamageTypesMin().keySet().contains(d)) {
						highPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
		
				//check resistances
				for(MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet()) {
					if(missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType())
							.getDamageTypesMin().keySet().contains(d)) {
						lowPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
			}
			
			//use list with targets based on priority, or no priority					
			if(highPriorityTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
				targetMob = highPriorityTargets.get(0);
			} else if(regularTargets.size() > 0) {
				mobList = mob.sortMobsByDistance(towerX, towerY, regularTargets);
				targetMob = regularTargets.get(0);					
			} else {
				mobList = mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
				targetMob = lowPriorityTargets.get(0);
			}								
			
			//set tower direction
			updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));				
		}		
	}
	
	@Override
	protected void findTargetObject() {
		
		//get all objects nearby
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		
		//clean object list
		if(objectList.size() > 0) {
			for(int x = objectList.size() - 1; x >= 0; x--) {
				ObjectBase objectCheck = objectList.get(x);
				if(objectCheck.canNotBeAttacked() || collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(), towerFlags.getCollisionHeight())) {
					objectList.remove(objectCheck);				
				}
			}
		}
		
		//remove from list based on possible damage from missiles
		if(objectList.size() > 0) {
			
			//get all missiles
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			
			//loop all potential targets
			for(int x = objectList.size() - 1; x >= 0; x--) {
				
				//get object
				ObjectBase objectCheck = objectList.get(x);
				
				//init possible damage
				int possibleDamage = 0;
				
				//add possible missile damage against objects target
				for(MissileBase m : missileList) {
					if(m.isActive()) { 
						if(m.getTargetObject() == objectCheck) {
							possibleDamage += m.getAverageDamage();
						}
							
						//if overkill, remove as potential target
						if(possibleDamage >= objectCheck.getHitPoints()) {
							objectList.remove(objectCheck);
						}
					}
				}
			}
		}
			
		//is target available nearby
		if(objectList.size() > 0) {
			// Random pick among the remaining objects, with no damage-type priority.
			targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());				
		}			
	}
		
	/**
	 * Precondition: targetMob is non-null. Fails when the target is unavailable, blocked, out of
	 * range or already covered by missiles in flight, including this tower's own.
	 */
	@Override
	protected boolean verifyTargetMob() throws SlickException {
		
		//valid target?
		if(!targetMob.isAvailable()) { 
			return false;
		}
		
		//if collision is detected between mob and tower
		if(collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
				targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
			return false;
		}
		
		//check if target is within range
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		if(!mobList.contains(targetMob)) {
			return false;
		}
		
		//check possible missile damage against mobs target
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		int possibleDamage = 0;
		for(MissileBase m : missileList) {
			if(m.isActive()) { 
				if(m.getTargetMob() == targetMob) {
					possibleDamage += m.getAverageDamage();
				}
				
				//if mobs will be overkilled don't shoot it and find another target
				if(possibleDamage >= targetMob.getHitPoints()) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Precondition: targetObject is non-null. Same checks as for mobs except range.
	 */
	@Override
	protected boolean verifyTargetObject() throws SlickException {
		
		//valid target?
		if(!object.objectExists(targetObject)) { 
			return false;
		}
		
		//object attackable
		if(targetObject.canNotBeAttacked()) {
			return false;
		}
		
		//if collision is detected between object and tower
		if(collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
				targetObject.getCenterPixelX(), targetObject.getCenterPixelY(), towerFlags.getCollisionHeight())) {
			return false;
		}
		
		//check possible missile damage against object
		ArrayList<MissileBase> missileList = missile.getMissileArray(); 
		int possibleDamage = 0;
		for(MissileBase m : missileList) {
			if(m.isActive()) {
				if(m.getTargetObject() == this.targetObject) {
					possibleDamage += m.getAverageDamage();
				}
	
				//if object will be overkilled don't shoot it and find another target
				if(possibleDamage >= this.targetObject.getHitPoints()) {
					return false;
				}
			}
		}
		
		return true;
	}
}
