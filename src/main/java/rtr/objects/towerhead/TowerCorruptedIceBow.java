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
 * Bow tower head. The reload animation is timed to end on the tick the reload completes, and the
 * fire animation plays once per shot.
 */
public class TowerCorruptedIceBow extends TowerBase{

	/**
	 * Create a new tower.
	 * @param x						int:		Top left X pixel location for the tower.
	 * @param y						int:		Top left Y pixel location for the tower.
	 * @param object				ObjectBase:	ObjectBase instance. Passed by reference in order to allow the object to use all of the game's various modules.
	 * @throws SlickException
	 */
	public TowerCorruptedIceBow(int x, int y, ObjectBase object) throws SlickException {
		// Flags are loaded before the sprite because the sprite sheet is chosen by the flags'
		// tower type.
		super(x, y, object); // Run superclass TowerBase constructor
		
		// Set flags
		this.towerFlags = this.object.getTowerHeadFlagFactory().getTowerFlags(TowerType.CORRUPTED_ICE_BOW, TowerUpgradeStage.BASE);
		
		// Create sprites. Primary sprite loads as centered at (0,0)
		this.sprite = this.object.createTowerSpriteSheet(this.towerFlags.getTowerType());
	}

	/**
	 * Creates a new tower using save data.
	 * @param dataMap				YMLDataMap:	The map of data for the tower's variables.
	 * @param object				Instance of the object. Required for internal game module references.
	 * @throws SlickException 
	 */
	public TowerCorruptedIceBow(YMLDataMap dataMap, ObjectBase object) throws SlickException {
		// This constructor sets neither the flags nor the sprite itself.
		super(dataMap, object);
	}

	/**
	 * Run every frame, updates the tower.
	 * @throws SlickException 
	 */
	@Override
	public void update() throws SlickException{
		super.update();

		// If the game is paused, only face the current direction
		if(this.tower.isPaused()){
			// Returning here also freezes the reload and fire counters while paused.
			this.setPositionFace();
			return;
		}

		// If the target is still valid, face it.
		if(verifyTarget()){
			// A mob target takes precedence; an object target is faced only when no mob target is
			// set.
			if(targetMob != null){
				this.updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
			}else if(targetObject != null){
				this.updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
			}
		}
		
		// If we have just finished firing, switch firing to false so the tower can return to its standing sprite.
		if(this.firing && this.sprite.isStopped()){
			// firing stays true until the fire animation stops, which keeps setPositionFace below
			// from replacing the fire sprite mid-shot.
			this.firing = false;
		}
		
		// If tower is finished a reload/shot and can find new sprites, face the current direction
		if(!this.reloading && !this.firing){
			this.setPositionFace();
		}
		
		// Check if tower has the energy available to fire the main ammo.
		boolean canFireMain = this.canFireMainAmmo();

		// If the tower can not fire (because it doesn't have energy), return
		if(!canFireMain){
			// Returning before the counters are touched means reloading pauses, rather than
			// restarts, while energy is short.
			return;
		}
		
		// Increment the reload timer if it is not yet fully reloaded (and the necessary energy to fire is available)
		if(!this.reloaded && canFireMain){
			// Past the early return canFireMain is always true, so only reloaded decides here; the
			// reset branch holds the counter at zero while a loaded shot waits.
			this.reloadRateTick++;
		}else{
			this.reloadRateTick = 0;
		}

		// Calculate the length of the reload animation
		int reloadAnimationTime = this.sprite.getSpriteTemplate().getAnimationDurations().get(TowerSpriteTemplateBase.TowerAnimationConfig.RELOAD) * this.sprite.getFrameCount();

		// Show the reloading animation as it finishes its reload. Do not re-show the animation if it just finished it.
		if(this.reloadRateTick > this.towerFlags.getReloadRate() - reloadAnimationTime){
			// The window opens reloadAnimationTime ticks before the reload ends, so both finish
			// together. Example: 5 ticks per frame times 8 frames is 40; with reload rate 120 the
			// animation starts at tick 81 and the tower is reloaded at tick 121. If the animation
			// is longer than the reload rate, it starts on the first tick.
			if(this.reloading == false){
				// reloading latches, so the animation restarts once per reload and not on every
				// tick of the window.
				this.setPositionReload();
				this.sprite.restart();
				this.reloading = true;
			}
			if(this.reloadRateTick > this.towerFlags.getReloadRate()){
				this.reloaded = true;
				this.reloading = false;
				// Clearing reloading lets setPositionFace run again on later ticks.
				this.reloadRateTick = 0;
			}
		}
		
		// If the tower is reloaded, look for a target to fire at
		if(this.reloaded){

			// Increment the firing rate tick
			this.fireRateTick++;

			// If the current target is invalid, or if it is time to search for a new target, find a new one.
			if((!verifyTarget() && Utilities.randomInt(this.towerFlags.getFindTargetRate()) == 0) || Utilities.randomInt(this.towerFlags.getChangeTargetRate()) == 0){
				// An invalid target is replaced only when the find-target roll comes up zero. A
				// separate change-target roll can swap out even a valid target.
				this.findTarget();
			}
			
			// If we have a target
			if(verifyTarget()){
				
				// If we can fire right now
				if(this.fireRateTick > this.towerFlags.getFireRate()){
					
					// If we can not fire for lack of energy, stop and return to the start.
					if(!canFireMain){
						this.resetTarget();
						return;
					}
					
					// Otherwise, get ready. Firing imminent.
					
					// Fire a new missile at the target mob
					if(this.targetMob != null){
						// fireRateTick counts only while reloaded, so the fire delay runs from the
						// end of the reload and includes time spent waiting for a target.
						missile.newMissile(this.towerCenterX, this.towerCenterY, this.tower, this.targetMob, this.towerFlags.getMissileType());
					
					// Fire a new missile at the target object
					}else if(this.targetObject != null){
						OrderedPair o = this.targetObject.getCenterCoordinates();
						missile.newMissile(this.towerCenterX, this.towerCenterY, this.tower, this.targetObject, o.getX(), o.getY(), this.towerFlags.getMissileType());
					}
					
					// Reduce available energy, and set firing position/reset firing timer.
					tower.decreaseEnergy(this.towerFlags.getFireEnergyCost());
					this.sound.playSound(SoundModule.SoundType.BOW_FIRE, this.towerCenterX, this.towerCenterY);
					// Restarting plays the fire animation from its first frame; update clears
					// firing once it stops.
					this.setPositionFire();
					this.sprite.restart();
					this.firing = true;
					// Resetting both counters and reloaded means the next shot needs a full reload
					// followed by the fire delay again.
					this.reloadRateTick = 0;
					this.fireRateTick = 0;
					this.reloaded = false;
					
				}
				
			// Otherwise, move to a new random position
			}else{
				this.resetTarget();
				// With no valid target the tower drops it and idles with a random rotation.
				this.runRandomRotation();
			}
		}
		
	}

	/**
	 * Attempts to find a new mob target.
	 */
	@Override
	protected void findTargetMob(){
		
		// Get an array of mobs within range
		ArrayList<MobBase> mobList = this.mob.getMobsNearby(this.towerX, this.towerY, this.towerFlags.getDistance(), this.towerFlags.getTargetMobGroups());
		
		// If we have found a mob, loop through the mobs and remove any without a clear line of fire
		if(mobList.size() > 0){
			// Walking backwards keeps the remaining indices valid while entries are removed.
			for(int x = mobList.size()-1; x >= 0; x--){
				MobBase mob = mobList.get(x);
				if(this.collision.checkParticleCollisionBetween(this.towerCenterX, this.towerCenterY, mob.getCenterPixelX(true), mob.getCenterPixelY(true), this.towerFlags.getCollisionHeight())){
					mobList.remove(mob);
				}
			}
		}
		
		// If there is still at least one mob that can be targeted right now, loop through all missiles currently flying and remove any mobs we would KILL with those missiles. No point in overkill.
		if(mobList.size() > 0){
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			for(int x = mobList.size()-1; x >= 0; x--){
				MobBase mob = mobList.get(x);
				// Sums damage already in flight at this mob from active missiles, this tower's own
				// included. Once the sum reaches the mob's hit points the mob is dropped; later
				// removals of the same mob leave the list unchanged.
				int possibleDamage = 0;
				for(MissileBase m : missileList){
					if(m.isActive()){
						if(m.getTargetMob() == mob){
							possibleDamage += m.getAverageDamage();
						}
						if(possibleDamage >= mob.getHitPoints()){
							mobList.remove(mob);
						}
					}
				}
			}
		}
		
		// If there is still at least one mob that remains after all of the excluding done above, rank the remaining mobs and target the best one
		if(mobList.size() > 0){
			
			// Every mob starts as regular. A vulnerability to one of this missile type's damage
			// types moves it to high priority, and a resistance moves it to low. A mob with both
			// lands in both lists, and high is checked first. One entry is added per matching
			// damage type, so a mob can appear more than once.
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
				regularTargets.addAll(mobList);
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>();
			
			for(MobBase m : mobList){
				for(MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet()){
					if(missile.getMissileFactory().getMissileInstance(this.towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)){
						highPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
				for(MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet()){
					if(missile.getMissileFactory().getMissileInstance(this.towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)){
						lowPriorityTargets.add(m);
						regularTargets.remove(m);
					}
				}
			}
			
			// Sort mobs by distance, then select the closest one
			if(highPriorityTargets.size() > 0){
				mobList = this.mob.sortMobsByDistance(this.towerX, this.towerY, highPriorityTargets);
				this.targetMob = highPriorityTargets.get(0);
			}else if(regularTargets.size() > 0){
				mobList = this.mob.sortMobsByDistance(this.towerX, this.towerY, regularTargets);
				this.targetMob = regularTargets.get(0);
			}else{
				// Reaching here means every remaining mob left the regular list, and each removal
				// adds it to high or low. High is empty, so low is not, and get(0) has an entry.
				mobList = this.mob.sortMobsByDistance(this.towerX, this.towerY, lowPriorityTargets);
				this.targetMob = lowPriorityTargets.get(0);
			}
			
			// Update the direction on the tower to face the new target.
			this.updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
			
			return;
			
		}
	}

	/**
	 * Attempts to find a new object target.
	 */
	@Override
	protected void findTargetObject(){
		// Same filtering as for mobs: unattackable targets, blocked line of fire, and targets
		// already covered by in-flight damage are removed. The pick among the survivors is random,
		// not ranked.
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(this.towerX, this.towerY, this.towerFlags.getDistance(), this.towerFlags.getTargetMobGroups());
		if(objectList.size() > 0){
			for(int x = objectList.size()-1; x >= 0; x--){
				ObjectBase objectCheck = objectList.get(x);
				if(objectCheck.canNotBeAttacked() || this.collision.checkParticleCollisionBetween(this.towerCenterX, this.towerCenterY, objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(), this.towerFlags.getCollisionHeight())){
					objectList.remove(objectCheck);
				}
			}
		}
		if(objectList.size() > 0){
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			for(int x = objectList.size()-1; x >= 0; x--){
				ObjectBase objectCheck = objectList.get(x);
				int possibleDamage = 0;
				for(MissileBase m : missileList){
					if(m.isActive()){
						if(m.getTargetObject() == objectCheck){
							possibleDamage += m.getAverageDamage();
						}
						if(possibleDamage >= objectCheck.getHitPoints()){
							objectList.remove(objectCheck);
						}
					}
				}
			}
		}
		if(objectList.size() > 0){
			// randomInt(size) is used as an index, so it must return a value below size.
			this.targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			this.updateTargetDirection(this.targetObject.getCenterPixelX(), this.targetObject.getCenterPixelY());
		}
	}
	
	/**
	 * Make sure that the target mob is still alive, has a clear shot, is within range and is not about to be killed by other missiles.
	 * @return true if the target mob is still valid
	 * @throws SlickException
	 */
	@Override
	protected boolean verifyTargetMob() throws SlickException{
		
		// If mob is dead, return false (invalid)
		if(!this.targetMob.isAvailable()){
			// Availability is tested first, before the checks below read the mob's center.
			return false;
		}
		
		// If mob does not have a clear shot (can not be passed by the missile), return false (invalid)
		if(this.collision.checkParticleCollisionBetween(this.towerCenterX, this.towerCenterY, this.targetMob.getCenterPixelX(true), this.targetMob.getCenterPixelY(true), this.towerFlags.getCollisionHeight())){
			return false;
		}
		
		// If mob is not nearby or within range, return false (invalid)
		ArrayList<MobBase> mobList = this.mob.getMobsNearby(this.towerX, this.towerY, this.towerFlags.getDistance(), this.towerFlags.getTargetMobGroups());
		// Range is checked by membership in a fresh nearby list, so a mob no longer in the target
		// groups also fails.
		if(!mobList.contains(this.targetMob)){
			return false;
		}
		
		// Loop through the available missiles and ensure that the mob is not about to the killed by other missiles
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		// Returns false as soon as in-flight damage covers the hit points. This tower's own
		// missiles count, so after a shot expected to finish the target, the tower lets it go.
		int possibleDamage = 0;
		for(MissileBase m : missileList){
			if(m.isActive()){
				if(m.getTargetMob() == this.targetMob){
					possibleDamage += m.getAverageDamage();
				}
				if(possibleDamage >= this.targetMob.getHitPoints()){
					return false;
				}
			}
		}
		
		// Mob has passed all the tests required to avoid being eliminated, and is therefore considered valid. Return true.
		return true;
	}
	
	/**
	 * Make sure that the target object still exists, can be attacked, has a clear shot and is not facing certain destruction by other missiles.
	 * @return true if the target object is still valid
	 * @throws SlickException
	 */
	@Override
	protected boolean verifyTargetObject() throws SlickException{
		
		// If we can no longer validate the object target, return false.
		if(!this.object.objectExists(this.targetObject)){
			// Existence is checked before any other use of targetObject.
			return false;
		}
		
		// If the object can not be attacked, or if it has a collision with terrain, return false (invalid)
		if(this.targetObject.canNotBeAttacked() || this.collision.checkParticleCollisionBetween(this.towerCenterX, this.towerCenterY, this.targetObject.getCenterPixelX(), this.targetObject.getCenterPixelY(), this.towerFlags.getCollisionHeight())){
			return false;
		}

		// Loop through the available missiles and ensure that the object is not about to the destroyed by other missiles
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		// Range is not rechecked for objects; only existence, attackability, line of fire and
		// in-flight damage decide.
		int possibleDamage = 0;
		for(MissileBase m : missileList){
			if(m.isActive()){
				if(m.getTargetObject() == this.targetObject){
					possibleDamage += m.getAverageDamage();
				}
				if(possibleDamage >= this.targetObject.getHitPoints()){
					return false;
				}
			}
		}
		
		// Object has passed all the tests required to avoid being eliminated, and is therefore considered valid. Return true.
		return true;
	}
	
}
