package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.missiles.MissileBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.resources.ResourceBase;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Fires missiles at ground tiles that hold equippable resources, picking at random among in-range
 * tiles no active missile is already aimed at.
 */
public class TowerAttract extends TowerBase {

    // Constructor for creating a new TowerAttract object
    public TowerAttract(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
        super(x, y, t);
        // The loading constructor does not set towerFlags here, so it relies on the super
        // constructor for them.
        towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.ATTRACT, stage);
    }

    // Constructor for loading a TowerAttract from a YMLFile
    public TowerAttract(YMLDataMap dataMap, ObjectBase t) throws SlickException {
        super(dataMap, t);
    }

    public void update() throws SlickException {
        
        super.update();

        if (tower.isPaused()) {
            // While paused, only the facing pose is set, so the reload and fire counters keep
            // their values until unpaused.
            setPositionFace();
            return;
        }

        boolean canFireMain = canFireMainAmmo();
        boolean canFireAlt = canFireAltAmmo();
        
        // With neither ammo usable, both counters freeze for this tick.
        if (!canFireMain && !canFireAlt) {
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
            // Reload ends when the counter passes the rate: with a reload rate of 10, the tower is
            // reloaded on the 11th tick after a shot.
            reloaded = true;
            reloading = false;
        }

        // Fire a weapon if the tower can, and there is a valid target.
        if (reloaded) {

            // The fire delay only starts counting once reloading is done, so a shot needs the
            // reload rate plus the fire rate in ticks.
            fireRateTick++;

            // Update the target.
            if ((!verifyTarget() && Utilities.randomInt(towerFlags.getFindTargetRate()) == 0)
                    || Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0) {
                // A lost target is searched for only on a random roll each tick, and a valid one
                // can still be swapped on a separate roll.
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
                    missile.newMissile(towerCenterX, towerCenterY, targetCoordinateX, targetCoordinateY, towerFlags.getMissileType());

                    //Spend energy
                    tower.decreaseEnergy(towerFlags.getFireEnergyCost());
                    
                    // Play firing sound.
                    sound.playSound(SoundModule.SoundType.MAGIC_ATTRACT_FIRE, towerCenterX, towerCenterY);

                    // Reset tick times
                    reloadRateTick = 0;
                    // Clearing both counters and the reloaded flag makes the next shot wait for a
                    // full reload and fire delay again.
                    fireRateTick = 0;
                    reloaded = false;       
                    
                }

                // If the target has been lost move on with life.
            } else {
                // If no tile was found, the tower idles by rotating at random.
                resetTarget();
                runRandomRotation();
            }
        }
    }
    
    /**
     * If no tile qualifies, the target coordinates keep their previous values.
     */
    protected void findTargetCoordinate() {
        
        // Don't pull in more resources while too many are already lying close to the tower.
        if (resource.getResourcesNearby(towerX, towerY, 3).size() > 12) {
            // Exactly 12 nearby resources still allow a search; 13 or more skip it.
            return;
        }
        
        // Get a list of every single coordinate within range of the tower.
        ArrayList<OrderedPair> nearbyCoordinates = Utilities.getAllCoordinatesWithin(towerX, towerY, towerFlags.getDistance());
        
        // Remove overlapping towers.
        ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.TOWERS);
        
        // Any attract tower closer than twice this tower's range qualifies, including one at
        // distance 0.
        for (ObjectBase o : objectList) {
            if (o.getTower() != null && o.getTower().towerFlags.getTowerType() == TowerType.ATTRACT) {
                int dx = towerX - o.getTower().getX();
                int dy = towerY - o.getTower().getY();
                // The distance is truncated to an int: dx 3 and dy 4 give 5, and dx 1 and dy 1
                // give 1.
                int hValue = (int) Math.sqrt(dx * dx + dy * dy);
                if (hValue < (towerFlags.getDistance() * 2)) {
                    ArrayList<OrderedPair> tooCloseCoordinates = Utilities.getAllCoordinatesWithin(o.getTower().getX(), o.getTower().getY(), 3);
                    // Tiles within 3 of such a tower are never picked.
                    nearbyCoordinates.removeAll(tooCloseCoordinates);
                }
            }
        }
        
        // Remove all of the coordinates that are already targeted by a missile while we are at it.
        ArrayList<OrderedPair> validResourceCoordinates = new ArrayList<>();
        byte[][] resourceMap = resource.getResourcesOnGroundByteMap();
        for (OrderedPair tile : nearbyCoordinates) {
            if (resourceMap[tile.getX()][tile.getY()] != 0) {
                
                ResourceBase r = resource.getResourceOnGround(tile.getX(), tile.getY());
                if (r.getType().getTemplate().canEquip()) {
                    
                    //Check and see if each tile is the correct distance away from the tower.
                    int dx = towerX - tile.getX();
                    int dy = towerY - tile.getY();
                    int hValue = (int) Math.sqrt(dx * dx + dy * dy);
                    // The comparison is strict: with range 5, a tile at dx 3 and dy 4 is excluded.
                    if (hValue < towerFlags.getDistance()) {
                        
                        // Check if any currently active missiles are targeting this tile.
                        boolean targeted = false;
                        ArrayList<MissileBase> missileList = missile.getMissileArray();
                        for (MissileBase m : missileList) {
                            if (m.isActive()) {
                                if (m.getTargetCoordinatesX() == tile.getX()) { 
                                    if (m.getTargetCoordinatesY() == tile.getY()) {
                                        targeted = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!targeted) {
                            validResourceCoordinates.add(tile);
                        }
                    }
                }
            }
        } 
        // If there are any coordinates, pick one at random, and set it as the target coordinate.
        if (validResourceCoordinates.size() > 0) {
            OrderedPair randomTile = validResourceCoordinates.get(Utilities.randomInt(validResourceCoordinates.size()));
            targetCoordinateX = randomTile.getX();
            targetCoordinateY = randomTile.getY();
        }
    }
   
    // Verify the current target coordinate.
    protected boolean verifyTargetCoordinate() throws SlickException {
        byte[][] resourceMap = resource.getResourcesOnGroundByteMap();
        // This passes as long as any resource lies on the tile; whether it can be equipped or is
        // already targeted is not rechecked.
        if (resourceMap[targetCoordinateX][targetCoordinateY] == 0) {
            return false;
        }
        return true;
    }
}
