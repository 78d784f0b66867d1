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
 * Tower head that fires missiles of its flag-defined type at mobs or objects. Each shot is timed
 * by reload and fire tick counters, with a reload animation played before the reload completes.
 */
public class TowerCorruptedPoisonBow extends TowerBase {

	
	public TowerCorruptedPoisonBow(int x, int y, ObjectBase tower) throws SlickException {
		super(x, y, tower);
		
		this.towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.CORRUPTED_POISON_BOW, TowerUpgradeStage.BASE);
		this.sprite = object.createTowerSpriteSheet(this.towerFlags.getTowerType());
		
	}

	public TowerCorruptedPoisonBow(YMLDataMap dataMap, ObjectBase tower) throws SlickException {
		super(dataMap, tower);
				
	}

	@Override
	public void update() throws SlickException {
		
		super.update();
		
		// While the base tower is paused, the head holds its facing pose and no counter advances,
		// so reload and fire progress resume where they stopped.
		if(tower.isPaused()) {
			setPositionFace();
			return;
		}
					
		//update target direction
		if(verifyTarget()) {
			if(targetMob != null) {
				updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
			} else if(targetObject != null) {
				updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
			}
		}
				
		//reset firing when animation ends
		if(firing && sprite.isStopped()) {
			// firing stays true until the fire animation stops, which keeps the face pose below
			// from cutting that animation short.
			firing = false;
		}
		
		//reset to face direction 
		if(!reloading && !firing) {
			setPositionFace();
		}
		
		//get main ammo
		boolean canFireMain = canFireMainAmmo();
		
		//if no main ammo, sleep tower
		if(!canFireMain) { 
			// Returning before the reload tick leaves reloadRateTick untouched, so reload progress
			// is kept while ammo is missing.
			return; 
		}
		
		//reload tick
		if(!reloaded && canFireMain) {
			reloadRateTick++;
		} else {
			reloadRateTick = 0;
		}
		
		//if less than full reload rate, but within reload animation, show reload animation
		int reloadAnimationTime = (Integer)sprite.getSpriteTemplate().getAnimationDurations().get(TowerSpriteTemplateBase.TowerAnimationConfig.RELOAD) * sprite.getFrameCount();
		if(reloadRateTick > (towerFlags.getReloadRate() - reloadAnimationTime)) {
			
			//start reloading, setup position and start animation
			if(!reloading) { 
				setPositionReload();
				sprite.restart(); 
				reloading = true;
			}
			
			//if reload completed, reset flags
			if(reloadRateTick > towerFlags.getReloadRate()) {
				reloaded = true;
				reloading = false;
				reloadRateTick = 0;
			}
	    }
		
		if(reloaded) {
			
			fireRateTick++;
			
			// Searches when the current target is invalid and a 1-in-findTargetRate roll hits, or
			// on a 1-in-changeTargetRate roll whether or not the target is valid.
			if((!verifyTarget() && 
					(Utilities.randomInt(towerFlags.getFindTargetRate())) == 0) || 
					(Utilities.randomInt(towerFlags.getChangeTargetRate())) == 0) {
				findTarget();
			}
			
			if(verifyTarget()) {
				
				// fireRateTick only advances while reloaded, so a shot waits for both the reload
				// and the fire delay.
				if(fireRateTick > towerFlags.getFireRate()) {

					//no main ammo, reset target and return
					if(!canFireMain) {
						resetTarget();
						return;						
					}
					
					//if target mob
					if(targetMob != null) {
						// Mob missiles are given the mob itself. Object missiles are also given
						// the object's center coordinates as the aim point.
						missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
						
					//if target object
					} else if(targetObject != null) {
						OrderedPair o = targetObject.getCenterCoordinates();
						missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
					}
					
					//decrease energy
					tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					
					//play sound
					sound.playSound(SoundModule.SoundType.BOW_FIRE, towerCenterX, towerCenterY);
																				
					//reset all flags
					setPositionFire();
					// Restarting the sprite plays the fire animation from its first frame.
					// Clearing reloaded makes the next update begin a new reload.
					sprite.restart();
					firing = true;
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
			// Iterates backwards so removals do not shift entries still to be visited.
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
							// Sums the average damage of active missiles already aimed at this
							// mob. Example: two missiles averaging 6 against a 12 hit-point mob
							// reach 12 and drop it, since further shots would be wasted.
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
			// Every mob starts as regular and is moved out when the missile's damage types match
			// one of its vulnerabilities or resistances. A mob can be added more than once, and a
			// mob matching both lands in the high and low lists; high is checked first. At least
			// one list is non-empty, because each mob stays regular unless moved.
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
			// Objects are picked at random among the remaining candidates, with no damage-type
			// priority.
			targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());				
		}			
	}
		
	/**
	 * Precondition: targetMob is non-null. A target fails if it is unavailable, blocked by a
	 * collision, out of range or already covered by missiles in flight.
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
					// This count includes the tower's own missiles, so the tower drops the target
					// once enough shots are in flight to kill it.
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Precondition: targetObject is non-null. Same checks as for mobs, but without a range check.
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
