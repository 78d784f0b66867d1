package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Fires missiles paid for with energy, with no ammo refill, and shows a particle ring while
 * reloaded.
 */
public class TowerBanish extends TowerBase {

    public TowerBanish(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
        super(x, y, t);
        towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.BANISH, stage);
    }

    // Constructor for loading a TowerBanish from YML
    public TowerBanish(YMLDataMap dataMap, ObjectBase t) throws SlickException {
        super(dataMap, t);
    }

    // Called every logic tick
    public void update() throws SlickException {
        
        // The super update runs first each tick, even while paused.
        super.update();

        // STALL IF PAUSED
        if (tower.isPaused()) {
            setPositionFace();
            return;
        }
        
        boolean canFireMain = canFireMainAmmo();
        boolean canFireAlt = canFireAltAmmo();

        if (!canFireMain && !canFireAlt) {
            // With neither ammo usable, both counters freeze for this tick.
            return;
        }

        // Increase or reset the reload rate.
        if ((!reloaded) && (canFireMain || canFireAlt)) {
            // The counter climbs only while not reloaded; once reloaded it is held at 0.
            reloadRateTick++;
        } else {
            reloadRateTick = 0;
        }
        // Check and see if the tower is done reloading.
        if (reloadRateTick > towerFlags.getReloadRate()) {
            // With a reload rate of 10, the tower is reloaded on the 11th tick after a shot.
            reloaded = true;
            reloading = false;
        }

        // Fire a weapon if the tower can, and there is a valid target.
        if (reloaded) {

            // Pretty effects.
            if (map.isInView(towerCenterX, towerCenterY, 128) && Utilities.randomInt(5) == 0) {
                // The ring is visual only: it is drawn while the tower is in view with a 128
                // margin, and only on a roll of 0 from randomInt(5).
                projectile.newEnergyRing(towerCenterX, towerCenterY, 16, ParticleModule.ParticleSet.FIRE_RED);
            }

            // A shot needs the reload rate plus the fire rate in ticks.
            fireRateTick++;

            // Update the target.
            if ((!verifyTarget() && Utilities.randomInt(towerFlags.getFindTargetRate()) == 0)
                    || Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0) {
                // A lost target is searched for only on a random roll, and a valid one can be
                // swapped on a separate roll.
                findTarget();
            }

            // If the target has not been lost, then fire!
            if (verifyTarget()) {
                if (fireRateTick > towerFlags.getFireRate()) {

                    // Make sure we have ammo to fire...
                    if (!canFireMain && !canFireAlt) {
                        resetTarget();
                        return;
                    }

                    // Create a new missile.
                    if (canFireMain) {
                        // Both the main and alt branches spend the same energy cost.
                        if (targetMob != null) {
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getMissileType());
                        } else if (targetObject != null) {
                            OrderedPair o = targetObject.getCenterCoordinates();
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getMissileType());
                        }

                        //Spend energy
                        tower.decreaseEnergy(towerFlags.getFireEnergyCost());
                    } else if (canFireAlt) {
                        if (targetMob != null) {
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetMob, towerFlags.getAltMissileType());
                        } else if (targetObject != null) {
                            OrderedPair o = targetObject.getCenterCoordinates();
                            missile.newMissile(towerCenterX, towerCenterY, tower, targetObject, o.getX(), o.getY(), towerFlags.getAltMissileType());
                        }

                        //Spend energy
                        tower.decreaseEnergy(towerFlags.getFireEnergyCost());
                    }
                    
                    // Play firing sound.
                    sound.playSound(SoundModule.SoundType.MAGIC_FIRE, towerCenterX, towerCenterY);

                    // Reset tick times
                    reloadRateTick = 0;
                    // Clearing both counters makes the next shot wait a full reload and fire
                    // delay.
                    fireRateTick = 0;
                    reloaded = false;
                }
            } else {
                resetTarget();
                runRandomRotation();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // Banish towers skip mobs that are blocked by obstacles or already targeted by a missile of the    //
    // tower's main missile type, and pick the closest of the remaining mobs.                            //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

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

        // Remove the mobs that currently have missiles of this tower's type targeting them.
        if (mobList.size() > 0) {
            ArrayList<MissileBase> missileList = missile.getMissileArray();
            for (int x = mobList.size() - 1; x >= 0; x--) {
                MobBase mob = mobList.get(x);
                for (MissileBase m : missileList) {
                    if (m.isActive()) {
                        if (m.getTargetMob() == mob) {
                            // Only missiles of the main type exclude a mob; alt-type missiles
                            // aimed at it do not.
                            if (m.getType() == towerFlags.getMissileType()) {
                                mobList.remove(mob);
                                // One matching missile is enough, so the rest of the missile list
                                // is skipped for this mob.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Choose the mob closest to the tower from any remaining mobs.
        if (mobList.size() > 0) {
            mobList = mob.sortMobsByDistance(towerX, towerY, mobList);
            // The first entry of the sorted list is taken.
            targetMob = mobList.get(0);
            updateTargetDirection(targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true));
        }
    }

    // Verify the current target against missile paths and if it is still alive.
    protected boolean verifyTargetMob() throws SlickException {
        if (!targetMob.isAvailable()) {
            return false;
        }
        if (collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true), towerFlags.getCollisionHeight())) {
            return false;
        }
        ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
        if (!mobList.contains(targetMob)) {
            return false;
        }
        ArrayList<MissileBase> missileList = missile.getMissileArray();
        for (MissileBase m : missileList) {
            if (m.isActive()) {
                if (m.getTargetMob() == targetMob) {
                    if (m.getType() == towerFlags.getMissileType()) {
                        // Once any active main-type missile is aimed at the target, including this
                        // tower's own last shot, it stops verifying. The tower then drops it and
                        // picks another mob instead of firing at it again.
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
