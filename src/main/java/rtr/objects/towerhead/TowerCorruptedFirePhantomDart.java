/*
 * Drives a dart tower head that picks a mob or attackable object in range, reloads, and fires a
 * missile at it once per reload cycle, charging the tower energy for each shot. Each update
 * advances the reloadRateTick and fireRateTick counters and the reloaded flag inherited from
 * TowerBase: reloading finishes after reloadRate ticks, and a shot needs a further fireRate ticks.
 * Target finding filters nearby candidates by line collision and by damage already in flight, and
 * ranks mobs by how the missile's damage types match their vulnerabilities and resistances. The
 * verify methods reapply these filters to the held target so a blocked, dead or already covered
 * one is dropped.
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
 * Tower head: Corrupted Fire Phantom Dart
 */
public class TowerCorruptedFirePhantomDart extends TowerBase
{
	/**
	 * Constructor for TowerCorruptedFirePhantomDart
	 * Calls parent class TowerBase(int xCoord, int yCoord, ObjectBase o)
	 * @param xCoord initial x tile coordinate
	 * @param yCoord initial y tile coordinate
	 * @param t ObjectBase reference to add tower to
	 * @throws SlickException if image can not be found
	 */
	public TowerCorruptedFirePhantomDart(int xCoord, int yCoord, ObjectBase t)
		throws SlickException
	{
		// The base constructor runs first so object is available for the flag factory lookup; the
		// head then uses the base-stage flags of its own tower type.
		super(xCoord, yCoord, t);
		
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.CORRUPTED_FIRE_PHANTOM_DART, TowerUpgradeStage.BASE);
	}
	
	/**
	 * Constructor for TowerCorruptedFirePhantomDart
	 * Calls parent class TowerBase(YMLDataMap, ObjectBase)
	 * @param dataMap data to load into tower
	 * @param t ObjectBase reference to add tower to
	 * @throws SlickException if image can not be found
	 */
	public TowerCorruptedFirePhantomDart(YMLDataMap dataMap, ObjectBase t)
		throws SlickException
	{
		// Flags come from the base load path and the saved data.
		super(dataMap, t);
	}
	
	//@see TowerBase
	@Override
	public void update()
		throws SlickException
	{
		super.update();
		
		// While the owning tower is paused the head faces forward and skips reloading, targeting
		// and firing.
		if (tower.isPaused())
		{
			setPositionFace();
			
			return;
		}
		
		boolean canFireMain = canFireMainAmmo();
		
		// Without main ammo nothing advances this tick.
		if(!canFireMain)
			return;
		
		// Counts only while not reloaded; once reloaded the counter drops back to zero on the next
		// tick.
		if (!reloaded && canFireMain)
			reloadRateTick++;
		else
			reloadRateTick = 0;
		
		// Example: with a reload rate of 100 the head becomes reloaded on tick 101.
		if (reloadRateTick > towerFlags.getReloadRate())
		{
			reloaded = true;
			reloading = false;
		}
		
		// Only a reloaded head searches for, keeps and shoots targets.
		if (reloaded)
		{
			fireRateTick++;
			
			// Searches again with one chance in findTargetRate when the current target fails
			// verification, or one chance in changeTargetRate regardless, each chance being
			// randomInt returning 0.
			if ((!verifyTarget() && Utilities.randomInt(towerFlags.getFindTargetRate()) == 0) ||
				Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0)
				findTarget();
			
			if (verifyTarget())
			{
				// fireRateTick is zeroed by each shot and counts only while reloaded, so with a
				// fire rate of 10 the next shot goes on the eleventh reloaded tick while the
				// target stays valid.
				if (fireRateTick > towerFlags.getFireRate())
				{
					if(!canFireMain)
					{
						resetTarget();
						
						return;
					}
					
					// A mob missile is given the mob, while an object missile is also given the
					// object's center as its aim point.
					if (targetMob != null)
						missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
					else if (targetObject != null)
					{
						OrderedPair o = targetObject.getCenterCoordinates();
						
						missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
					}
					
					// Each shot costs the tower its fire energy cost and plays the dart sound at
					// the head's center.
					tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					
					sound.playSound(SoundModule.SoundType.PHANTNOM_DART_FIRE, towerCenterX, towerCenterY);
					
					firing = true;
					
					// Zeroing the counters and reloaded makes the next shot wait a full reload and
					// fire delay again.
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;
				}
			}
			else
			{
				// With no valid target left the head clears it and idles with a random rotation.
				resetTarget();

				runRandomRotation();
			}
		}
	}
	
	//@see TowerBase
	@Override
	protected void findTargetMob()
	{
		// Candidates are mobs within the flag distance in the tower's target groups, filtered in
		// place below.
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		
		//eliminate mobs that collide with towerParticle
		if(mobList.size() > 0)
		{
			// Iterates backwards so removals do not skip entries still to be checked.
			for(int x = mobList.size() - 1; x >= 0; x--)
			{
				MobBase mob = mobList.get(x);
				
				if(collision.checkParticleCollisionBetween(towerCenterX,
						towerCenterY,
						mob.getCenterPixelX(true),
						mob.getCenterPixelY(true),
						towerFlags.getCollisionHeight()
				))
					mobList.remove(mob);
			}
		}
		
		if(mobList.size() > 0)
		{
			// Removes mobs whose active incoming missiles already total at least their hit points
			// by average damage.
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			
			for(int x = mobList.size() - 1; x >= 0; x--)
			{
				MobBase mob = mobList.get(x);
				
				int possibleDamage = 0;
				
				for(MissileBase m : missileList)
				{
					if(m.isActive())
					{
						if(m.getTargetMob() == mob)
							possibleDamage += m.getAverageDamage();
							// The total is checked after each active missile, so the mob goes as
							// soon as the sum reaches its hit points.
							if(possibleDamage >= mob.getHitPoints())
								mobList.remove(mob);
					}
				}
			}
		}
		
		//Focused fire based on mob vulnerabilities:  loop through all mobs to sort by vulnerabilities 
		if(mobList.size() > 0)
		{
			// Mobs start as regular and move to high or low priority when a vulnerability or
			// resistance key matches a damage type of this tower's missile.
			ArrayList<MobBase> highPriorityTargets = new ArrayList<MobBase>();
			ArrayList<MobBase> regularTargets = new ArrayList<MobBase>();
			regularTargets.addAll(mobList);
			ArrayList<MobBase> lowPriorityTargets = new ArrayList<MobBase>();
			//loop through all mobs for their vulnerabilities
			
			for(MobBase m : mobList)
			{
				for(MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet())
				{
					if(missile.getMissileFactory().
							getMissileInstance(this.towerFlags.getMissileType()).
							getDamageTypesMin().
							keySet().
							contains(d))
					{
							highPriorityTargets.add(m);
							regularTargets.remove(m);
					}
				}
				for(MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet())
				{
					if(missile.getMissileFactory().
							getMissileInstance(this.towerFlags.getMissileType()).
							getDamageTypesMin().
							keySet().
							contains(d))
					{
							lowPriorityTargets.add(m);
							regularTargets.remove(m);
					}
				}
			}

			//target the high priority
			//else draw a regular target
			//otherwise target low priority
			if(highPriorityTargets.size() > 0)
			{
				// High priority wins, then regular, then low; the chosen group is passed to
				// sortMobsByDistance before its first entry becomes the target.
				mobList = mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
				targetMob = highPriorityTargets.get(0);
			}
			else if(regularTargets.size() > 0)
			{
				mobList = mob.sortMobsByDistance(towerX, towerY, regularTargets);
				targetMob = regularTargets.get(0);
			}
			else
			{
				mobList = mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
				targetMob = lowPriorityTargets.get(0);
			}
			// Aims at the new mob immediately.
			updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
		}
	}
	
	//@see TowerBase
	@Override
	protected void findTargetObject()
	{
		// Objects use the same distance and target groups as mobs.
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		
		if(objectList.size() > 0)
		{
			for(int x = objectList.size() - 1; x >= 0; x--)
			{
				ObjectBase objectCheck = objectList.get(x);
				
				// Drops objects that cannot be attacked or whose line from the tower center
				// collides.
				if(objectCheck.canNotBeAttacked() ||
				   collision.checkParticleCollisionBetween(towerCenterX,
						   towerCenterY,
						   objectCheck.getCenterPixelX(),
						   objectCheck.getCenterPixelY(),
						   towerFlags.getCollisionHeight()))
					objectList.remove(objectCheck);
			}
		}
		
		// Same overkill filter as for mobs, measured against object hit points.
		if(objectList.size() > 0)
		{
			ArrayList<MissileBase> missileList = missile.getMissileArray();
			
			for(int x = objectList.size() - 1; x >= 0; x--)
			{
				ObjectBase objectCheck = objectList.get(x);
				
				int possibleDamage = 0;
				
				for(MissileBase m : missileList)
				{
					if(m.isActive())
					{
						if(m.getTargetObject() == objectCheck)
							possibleDamage += m.getAverageDamage();
						
						if(possibleDamage >= objectCheck.getHitPoints())
							objectList.remove(objectCheck);
					}
				}
			}
		}
		
		if(objectList.size() > 0)
		{
			// Surviving objects are not ranked; one is chosen at random.
			targetObject = objectList.get(Utilities.randomInt(objectList.size()));
			updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
		}
	}
	
	//@see TowerBase
	@Override
	protected boolean verifyTargetMob()
		throws SlickException
	{
		// target dead
		if (!targetMob.isAvailable())
			return false;
		
		// target collided
		if(collision.checkParticleCollisionBetween(towerCenterX,
				towerCenterY,
				targetMob.getCenterPixelX(true),
				targetMob.getCenterPixelY(true),
				towerFlags.getCollisionHeight()
		))
			return false;
		
		// target out of range
		ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
		
		// Staying in the nearby list confirms both range and target group membership.
		if (!mobList.contains(targetMob))
			return false;
		
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		// The mob fails once active missiles aimed at it carry enough average damage to kill it,
		// e.g. 20 hit points against two missiles averaging 10.
		int possibleDamage = 0;
		
		// target has too many projectiles coming at it
		for(MissileBase m : missileList)
		{
			if(m.isActive())
			{
				if(m.getTargetMob() == targetMob)
					possibleDamage += m.getAverageDamage();
					
				if(possibleDamage >= targetMob.getHitPoints())
					return false;
			}
		}
		
		return true;
	}
	
	//@see TowerBase
	@Override
	protected boolean verifyTargetObject()
		throws SlickException
	{
		// target destroyed
		if (!object.objectExists(targetObject))
			return false;
		
		// target can not be attacked or collided
		if(targetObject.canNotBeAttacked() ||
		   collision.checkParticleCollisionBetween(towerCenterX,
				   towerCenterY,
				   targetObject.getCenterPixelX(),
				   targetObject.getCenterPixelY(),
				   towerFlags.getCollisionHeight()))
			return false;
		
		ArrayList<MissileBase> missileList = missile.getMissileArray();
		// Only existence, attackability, collision and incoming damage are checked for an object
		// target.
		int possibleDamage = 0;
		
		// target has too many projectiles coming at it
		for(MissileBase m : missileList)
		{
			if(m.isActive())
			{
				if(m.getTargetObject() == targetObject)
					possibleDamage += m.getAverageDamage();
					
				if(possibleDamage >= targetObject.getHitPoints())
					return false;
			}
		}
		
		return true;
	}
}
