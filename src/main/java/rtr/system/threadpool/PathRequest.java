/*
 * Holds the inputs of one pathfinding job that RTRThreadPool queues and its pathfinding thread
 * reads back through the getters. A job records the mob that asked, the start tile, the block-map
 * group to search, and either a goal with its options or the unstick flag.
 */
package rtr.system.threadpool;

import rtr.map.MapData;
import rtr.mobs.MobBase;

public class PathRequest {
    private MobBase requestingMob;
    private int startX, startY;
    private int goalX, goalY;
    private boolean useForce, preferVillage;
    private MapData.BlockMapGroup blockMapGroup;
    /**
     * True selects the unstick search, which reads only the start tile and the block-map group.
     */
    private boolean unstick;

    /**
     * Builds an unstick request; goalX, goalY, useForce and preferVillage keep their default 0 or
     * false.
     */
    public PathRequest(MobBase requestingMob, int startX, int startY,
                       MapData.BlockMapGroup blockMapGroup, boolean unstick) {
        this.requestingMob = requestingMob;
        this.startX = startX;
        this.startY = startY;
        this.blockMapGroup = blockMapGroup;
        this.unstick = unstick;
    }

    /**
     * Builds an ordinary goal-directed request; unstick stays false.
     */
    public PathRequest(MobBase requestingMob, int startX, int startY, int goalX, int goalY,
                       boolean useForce, boolean preferVillage, MapData.BlockMapGroup blockMapGroup) {
        this.requestingMob = requestingMob;
        this.startX = startX;
        this.startY = startY;
        this.goalX = goalX;
        this.goalY = goalY;
        this.useForce = useForce;
        this.preferVillage = preferVillage;
        this.blockMapGroup = blockMapGroup;
    }

    public MobBase getRequestingMob() {
        return requestingMob;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getGoalX() {
        return goalX;
    }

    public int getGoalY() {
        return goalY;
    }

    public boolean isUseForce() {
        return useForce;
    }

    public boolean isPreferVillage() {
        return preferVillage;
    }

    /**
     * Returns the block-map group passed to either constructor.
     */
    public MapData.BlockMapGroup getG() {
        return blockMapGroup;
    }

    public boolean isUnstick() {
        return unstick;
    }

}
