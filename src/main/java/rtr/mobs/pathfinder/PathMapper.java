package rtr.mobs.pathfinder;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.states.StateBase;
import rtr.system.threadpool.RTRThreadPool;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.OrderedPair;

/**
 * Keeps a grid counting how many mob paths pass through each cell (capped at 100).
 */
public class PathMapper {

    // Handle
    private MobModule mob;
    
    // Instances
    private byte[][] pathMapsCurrent;
    /**
     * Filled while a rebuild runs; getPathMap only exposes pathMapsCurrent, so readers see the
     * last completed map.
     */
    private byte[][] pathMapNew;
    
    // Timer
    private int updateWaitPeriod, updateWaitPeriodTick;
    
    // Sizes
    private int mapHeight, mapWidth;
    
    // List
    protected ArrayList<MobBase> mobListInUse;
    
    /*************
     * Construct *
     *************/
    public PathMapper() throws SlickException {
        // Handle
        mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
        
        // Sizes
        mapHeight = 256;
        // Path coordinates must stay within 0..255 on both axes, or createSinglePath throws on the
        // array index.
        mapWidth = 256;
        
        // Instances
        pathMapsCurrent = new byte[mapWidth][mapHeight];
        pathMapNew = new byte[mapWidth][mapHeight];
        
        // Timers
        updateWaitPeriod = 100;

        // Create and copy paths
        updateFullPathMap();
    }
    
    /**********
     * Update *
     **********/
    public void update() {
        // Path mapping delay
        updateWaitPeriodTick++;
        updateWaitPeriod = 100;
        // The map is rebuilt only once every 100 calls to update().
        if (updateWaitPeriodTick >= updateWaitPeriod) {

            // Wait for current requests to save
            while (!RTRThreadPool.isPathMapperRequestsComplete()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
            // Copy path map to current
            copyNewPathMapToCurrent();
            
            // Clear new path map for update
            ArrayFillUtil.fill(pathMapNew, (byte) 0);

            // Request path map generation for all active mobs
            mobListInUse = new ArrayList<MobBase>();
            // Shallow copy, so later additions or removals in the mob array do not change the list
            // handed to the pool.
            mobListInUse.addAll(mob.getMobArray());
            // This batch is copied to the current map only at the next period, so readers see
            // paths from one period earlier.
            RTRThreadPool.generatePathMapperMap(mobListInUse);

            // Reset wait
            updateWaitPeriodTick = 0;
        }
    }
    /**
     * Synchronous full build, run from the constructor so getPathMap has data before the first
     * timed rebuild.
     */
    private void updateFullPathMap() throws SlickException {
        // Clear new path map for update
        ArrayFillUtil.fill(pathMapNew, (byte) 0);
        
        // Get mob array
        ArrayList<MobBase> mobList = mob.getMobArray();
        
        // Cycle through list and find paths
        for (MobBase m : mobList) {
            createSinglePath(m);
        }
        
        // Copy path map to current
        copyNewPathMapToCurrent();

    }
    /**
     * Adds one count per cell for steps pathStep-1 down to 0. A null or empty list, or a pathStep
     * of 0, adds nothing. pathStep must not exceed the list size.
     */
    public void createSinglePath(MobBase m) {
        // Build path map
        
        // Get mobs path node coordinates
        ArrayList<OrderedPair> pathCoordinates = m.getActiveNode().getPathCoordinatesList();
        
        // Cycle down from current position to zero and add to map
        if (pathCoordinates != null && pathCoordinates.size() > 0) {
            // With pathStep 3 this visits indices 2, 1 and 0.
            for (int p = (m.getActiveNode().getPathStep() - 1); p >= 0; --p) {
                OrderedPair o = pathCoordinates.get(p);
                
                // Add to map if less than 100 (max)
                if (pathMapNew[o.getX()][o.getY()] < 100) {
                    pathMapNew[o.getX()][o.getY()]++;
                }
            }
        }
    }
    /**
     * Copies element by element, so the array returned by getPathMap keeps the same reference and
     * sees the new values.
     */
    private void copyNewPathMapToCurrent() {
        // Copy the values from new path map to current map
        for (int x = 0; x < pathMapsCurrent.length; ++x) {
            for (int y = 0; y < pathMapsCurrent[x].length; ++y) {
                pathMapsCurrent[x][y] = pathMapNew[x][y];
            }
        }
    }

    /***********
     * Getters *
     ***********/
    public byte[][] getPathMap() {
        // Returns the live array, not a copy; its contents change at each rebuild.
        return pathMapsCurrent;
    }
}
