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
 * Fires at mobs or objects, refills its ammo from stored resources, and times the reload and fire
 * sprite animations to its tick counters.
 */
public class TowerBallista extends TowerBase {

    public TowerBallista(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
        super(x, y, t);
        towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.BALLISTA, stage);
        // Only this constructor creates the sprite; the loading constructor relies on the super
        // constructor for it.
        sprite = object.createTowerSpriteSheet(towerFlags.getTowerType());
    }

    public TowerBallista(YMLDataMap dataMap, ObjectBase t) throws SlickException {
        super(dataMap, t);
    }

    // Called every logic tick
    public void update() throws SlickException {
        
        super.update();

        // STALL IF PAUSED
        if (tower.isPaused()) {
            setPositionFace();
            return;
        }

        //VERIFY TARGET
        if (verifyTarget()) {
            // While the target is valid, the tower turns to it each tick. A mob takes precedence
            // over an object.
            if (targetMob != null) {
                updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
            } else if (targetObject != null) {
                updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
            }
        }
            
        //VERIFY FIRING ANIMATION
        if (firing && sprite.isStopped()) {
            // The firing state lasts until the fire animation stops playing.
            firing = false;
        }
        
        //DO NOT POSITION IF RELOADING OR FIRING
        if (!reloading && !firing) {
            // The facing pose is skipped while reloading or firing so those animations play
            // through.
            setPositionFace();
        }
        
        //Check if the weapon needs to be reloaded.
        if (tower.getAmmo() <= 0) {
            // At zero or less ammo, one stored resource of the ammo type is consumed to refill
            // ammo to the object's maximum.
            if (tower.isResourceAvailable(towerFlags.getAmmoType())) {
                ResourceBase towerAmmo = tower.getAvailableResource(towerFlags.getAmmoType());
                tower.consumeStores(towerAmmo);
                tower.increaseAmmo(tower.getObjectFlags().getAmmoMax());
                
                // Insert spent item back into the world.
                if (Utilities.randomInt(5) == 0 && towerAmmo.getType().getTemplate().getTrashResource() != null) {
                    OrderedPair o = resource.findOpenSpace(towerX, towerY, MapData.BlockMapGroup.STANDARD);
                    resource.createResourceOnGround(towerAmmo.getType().getTemplate().getTrashResource(), towerAmmo.getColor(), o.getX(), o.getY());
                }
            }
        }
        
        boolean canFireMain = canFireMainAmmo();
        boolean canFireAlt = canFireAltAmmo();

        if (!canFireMain && !canFireAlt) {
            return;
        }

        // increase or reset the reload tick rate depending on ammo status.
        if ((!reloaded) && (canFireMain || canFireAlt)) {
            reloadRateTick++;
        } else {
            reloadRateTick = 0;
        }
        // determine the reload delay factoring in sprite animation.
        int reloadAnimationTime = (int) sprite.getSpriteTemplate().getAnimationDurations().get(TowerSpriteTemplateBase.TowerAnimationConfig.RELOAD) * sprite.getFrameCount();
        // The reload animation starts early so that it ends when the reload does. With a reload
        // rate of 60 and 5 ticks per frame over 4 frames, it starts once the counter passes 40.
        if (reloadRateTick > (towerFlags.getReloadRate() - reloadAnimationTime)) {
            // The reloading flag keeps the animation from restarting on every tick of the window.
            if (!reloading) {
                setPositionReload();
                sprite.restart();
                reloading = true;
            }
            if (reloadRateTick > towerFlags.getReloadRate()) {
                reloaded = true;
                reloading = false;
                // Unlike the other towers here, the counter is cleared as soon as the reload
                // completes.
                reloadRateTick = 0;
            }
        }
        
        // Fire a weapon if the tower can, and there is a valid target.
        if (reloaded) {

            fireRateTick++;

            //Check for close enemies...
            if ((!verifyTarget() && Utilities.randomInt(towerFlags.getFindTargetRate()) == 0)
                    || Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0) {
                findTarget();
            }
            
            //We have a target!
            if (verifyTarget()) {
                if (fireRateTick > towerFlags.getFireRate()) {
                    //Make sure that we have ammo.
                    if (!canFireMain && !canFireAlt) {
                        resetTarget();
                        return;
                    }
                    //Shoot the targeted mob.
                    if (canFireMain) {
                        if (targetMob != null) {
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
                        } else if (targetObject != null) {
                            OrderedPair o = targetObject.getCenterCoordinates();
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
                        }
                        tower.decreaseEnergy(towerFlags.getFireEnergyCost());
                    } else if (canFireAlt) {
                        if (targetMob != null) {
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getAltMissileType());
                        } else if (targetObject != null) {
                            OrderedPair o = targetObject.getCenterCoordinates();
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getAltMissileType());
                        }
                    }
                    //Play appropriate sound.
                    sound.playSound(SoundModule.SoundType.BALLISTA_FIRE, towerCenterX, towerCenterY);
                    
                    //Reduce ammo
                    tower.decreaseAmmo(1);

                    //Sprite stuff
                    setPositionFire();
                    // Setting firing holds off the facing pose until this animation stops.
                    sprite.restart();
                    firing = true;

                    //Reset tick rates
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

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Ballista towers ignore mobs that are blocked by obstacles or that are already about to die from  //
    // active missiles. Mobs vulnerable to the missile's damage types are preferred, then mobs without  //
    // vulnerabilities or resistances, and mobs resistant to it come last.                              //
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    // This method searches for the ideal target.
    protected void findTargetMob() {
        
        // Get all mobs.
        ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());

        // Remove the mobs that are blocked by obstacles.
        if (mobList.size() > 0) {
            // The loop runs backwards because removing entries shrinks the list.
            for (int x = mobList.size() - 1; x >= 0; x--) {
                MobBase mob = mobList.get(x);
                if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, mob.getCenterPixelX(true), mob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
                    mobList.remove(mob);
                }
            }
        }
        
        // Remove any mobs that are about to die...
        if (mobList.size() > 0) {
            ArrayList<MissileBase> missileList = missile.getMissileArray();
            for (int x = mobList.size() - 1; x >= 0; x--) {
                MobBase mob = mobList.get(x);
                int possibleDamage = 0;
                for (MissileBase m : missileList) {
                    if (m.isActive()) {
                        if (m.getTargetMob() == mob) {
                            possibleDamage += m.getAverageDamage();
                        }
                        // A mob is dropped once the summed average damage of active missiles aimed
                        // at it reaches its hit points: 10 hit points and two missiles averaging 6
                        // give 12, so it is dropped.
                        if (possibleDamage >= mob.getHitPoints()) {
                            mobList.remove(mob);
                        }
                    }
                }
            }
        }  
       
        // If there are mobs remaining, create seperate lists for mobs that are either vulnerable, or resistant,
        // to the missile being fired. Vulnerable mobs are targeted first, then the regular ones, and
        // resistant mobs only if nothing else is left.
        if (mobList.size() > 0) {
            ArrayList<MobBase> highPriorityTargets = new ArrayList<>();
            ArrayList<MobBase> regularTargets = new ArrayList<>();
            regularTargets.addAll(mobList);
            ArrayList<MobBase> lowPriorityTargets = new ArrayList<>();
            
            // Only the main missile type's damage types are compared, even when alt ammo is what
            // fires. A mob is added once per matching type, and a mob both vulnerable and
            // resistant lands in both lists.
            for (MobBase m : mobList) {
                
                // If the mob is vulnerable to this missile type...
                for (rtr.mobs.MobBase.DamageType d : m.getMobFlags().getDamageVulnerabilities().keySet()) {
                    if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)) {
                        highPriorityTargets.add(m);
                        regularTargets.remove(m);
                    }
                }
                
                // If the mob is resistant to this missile type.
                for (rtr.mobs.MobBase.DamageType d : m.getMobFlags().getDamageResistances().keySet()) {
                    if (missile.getMissileFactory().getMissileInstance(towerFlags.getMissileType()).getDamageTypesMin().keySet().contains(d)) {
                        lowPriorityTargets.add(m);
                        regularTargets.remove(m);
                    }
                }
            } 
            
            // Update the target.
            if (highPriorityTargets.size() > 0) {
                // Vulnerable mobs are chosen whenever any exist, then regular ones.
                mobList = mob.sortMobsByDistance(towerX, towerY, highPriorityTargets);
                targetMob = highPriorityTargets.get(highPriorityTargets.size() - 1);
            } else if (regularTargets.size() > 0) {
                mobList = mob.sortMobsByDistance(towerX, towerY, regularTargets);
                targetMob = regularTargets.get(regularTargets.size() - 1);
            } else {
                // Reaching here means every remaining mob was resistant, so this list cannot be
                // empty.
                mobList = mob.sortMobsByDistance(towerX, towerY, lowPriorityTargets);
                targetMob = lowPriorityTargets.get(lowPriorityTargets.size() - 1);
            }
            updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
        }
    }
    
    // This method looks for structures to target.
    protected void findTargetObject() {
        
        // First, get all objects within range of the tower.
        ArrayList<ObjectBase> objectList = object.getObjectsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
        
        // Then, remove any objects blocked by obstacles and objects that can not be attacked.
        if (objectList.size() > 0) {
            for (int x = objectList.size() - 1; x >= 0; x--) {
                ObjectBase objectCheck = objectList.get(x);
                // Objects marked as not attackable are dropped together with blocked ones.
                if (objectCheck.canNotBeAttacked() || collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, objectCheck.getCenterPixelX(), objectCheck.getCenterPixelY(), towerFlags.getCollisionHeight())) {
                    objectList.remove(objectCheck);
                }
            }
        }

        // Remove any objects that are about to die...
        if (objectList.size() > 0) {
            ArrayList<MissileBase> missileList = missile.getMissileArray();
            for (int x = objectList.size() - 1; x >= 0; x--) {
                ObjectBase objectCheck = objectList.get(x);
                int possibleDamage = 0;
                for (MissileBase m : missileList) {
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
        
        // Finally, select a target for the tower.
        if (objectList.size() > 0) {
            // Get a random object from the list. Targetting does not prioritize any
            // type of object.
            targetObject = objectList.get(Utilities.randomInt(objectList.size()));
            
            // Update the direction to face.
            updateTargetDirection(targetObject.getCenterPixelX(), targetObject.getCenterPixelY());
        }
    }
    
    // Verify the current target against missile paths and if it is still alive.
    protected boolean verifyTargetMob() throws SlickException {
        // The checks run from cheapest to costliest, and the first failure rejects the target.
        if (!targetMob.isAvailable()) {
            return false;
        }
        if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
            return false;
        }
        // The in-range check rebuilds the nearby-mob list on every call.
        ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
        if (!mobList.contains(targetMob)) {
            return false;
        }
        ArrayList<MissileBase> missileList = missile.getMissileArray();
        int possibleDamage = 0;
        for (MissileBase m : missileList) {
            if (m.isActive()) {
                if (m.getTargetMob() == targetMob) {
                    possibleDamage += m.getAverageDamage();
                }
                // Missiles this tower already fired count as well, so a target is dropped once
                // enough of them are in flight to kill it.
                if (possibleDamage >= targetMob.getHitPoints()) {
                    return false;
                }
            }
        }
        return true;
    }
    
    // Verify the current target against missile paths and if it is still alive.
    protected boolean verifyTargetObject() throws SlickException {
        if (!object.objectExists(targetObject)) {
            return false;
        }
        if (targetObject.canNotBeAttacked() || collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetObject.getCenterPixelX(), targetObject.getCenterPixelY(), towerFlags.getCollisionHeight())) {
            return false;
        }
        ArrayList<MissileBase> missileList = missile.getMissileArray();
        int possibleDamage = 0;
        for (MissileBase m : missileList) {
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
