/*
 * Runs a departing migrant through three steps, with aiStep choosing which one execute dispatches
 * to. tryRun starts it only when the behaviour flag is set, a random roll comes up zero, migration
 * is allowed and the time of day matches. findLeaveCoordinates picks a connected region that still
 * wants migrants and finds a map-edge tile roughly facing that region. It records the target in
 * the mob's Assignment and requests a path there. pathfindToLeaveCoordinates walks the path and
 * starts a fade-out, and leaveRegion waits for the fade to finish before updating the migration
 * counters, god XP and goal progress.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.console.Console;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * AI for when a migrant decides to move to a new region.
 */
public class AIMigrantDepartBehavior extends AIBase
{

    /**
     * Step values for aiStep, in the order execute advances through them; a failed path sends the
     * mob back to FIND_DEPART_COORDINATES.
     */
    private static final int FIND_DEPART_COORDINATES = 0;
    private static final int PATHFIND_TO_DEPART_COORDINATES = 1;
    private static final int LEAVE_MAP = 2;
    
    /**
     * Static, so every instance shares it; execute reassigns it from the current mob's start node
     * before any step can use it.
     */
    private static AIBase resetBranch;

    
    
    
    public AIMigrantDepartBehavior(MobBase mobBase)
    {
        super(mobBase);
        
        aiName = AIName.AI_MIGRANT_DEPART_BEHAVIOR;
        interruptAll = true;
    }
    
    
    
    @Override
    public boolean allowRun()
    {
        return thisMobFlags.getAllowMigrateDepartBehavior();
    }
    

    
    @Override
    public boolean tryRun()
    {
        if (allowRun())
        {
            // The roll must return zero, so a larger chance value makes departure rarer; with a
            // value of 20 and an even roll over 0..19, about one try in twenty passes.
            if (Utilities.randomInt(thisMobFlags.getMigrateDepartRegionChance()) == 0)
            {
                if (canLeave())
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    
    
    private boolean canLeave()
    {
        if (!migration.canMobMigrate())
        {
            return false;
        }
        
        // The time of day must equal the configured value exactly, so departures begin only in
        // that one period.
        if (time.getTimeOfDay() != thisMobFlags.getMigrateDepartTimeOfDay())
        {
            return false;
        }
        
        return true;
    }



    @Override
    public void execute() throws SlickException
    {
        super.execute();
        
        if (interruptCheck())
        {
            return;
        }
        
        // Refreshed on each tick so that switchNode(resetBranch) in findLeaveCoordinates returns
        // this mob, not another instance's mob, to its start node.
        resetBranch = thisMob.getAIStart();
        
        switch (aiStep)
        {
        case FIND_DEPART_COORDINATES:
            findLeaveCoordinates();
            break;
        case PATHFIND_TO_DEPART_COORDINATES:
            pathfindToLeaveCoordinates();
            break;
        case LEAVE_MAP:
            leaveRegion();
            break;
        }
    }
    
    
    
    private void findLeaveCoordinates() throws SlickException
    {
        // Transfer map names to list
        String[] mapListRaw = map.getConnectedRegionList();
        // Entries whose text is "null" are dropped, so only named regions are considered as
        // destinations.
        ArrayList<String> mapList = new ArrayList<String>();
        for (String regionFileName: mapListRaw)
        {
            if (!regionFileName.equals("null"))
            {
                mapList.add(regionFileName);
            }
        }
        // Shuffling varies the destination, because the first region in the list that passes the
        // quota check is taken.
        Collections.shuffle(mapList);
        
        for (String regionFileName: mapList)
        {
            // If no region passes, the method returns with aiStep unchanged, so the next tick
            // searches again.
            if (canMigrateIncludeEnRoute(regionFileName))
            {
                // Coordinates to go to before leaving
                OrderedPair leaveCoordinates = getLeaveCoordinates(regionFileName);
                // A null result means no usable edge tile exists, so the mob gives up and returns
                // to its start node.
                if (leaveCoordinates == null)
                {
                    switchNode(resetBranch);
                    return;
                }
                
                Assignment assignment = thisMob.getAssignment();
                
                // Reset first so that no field of an earlier assignment survives. The
                // MIGRATION_LEAVING_REGION type set here is what canMigrateIncludeEnRoute counts
                // when other mobs check the quotas.
                assignment.reset();
                assignment.setPrimaryCoordinates(leaveCoordinates);
                assignment.setRegionName(map.getConnectedRegionListWorldName(regionFileName));
                assignment.setRegionFileName(regionFileName);
                assignment.setAssignmentType(Assignment.AssignmentType.MIGRATION_LEAVING_REGION);
                assignment.finalizeAssignment();
                
                requestPath(leaveCoordinates);
                aiStep = PATHFIND_TO_DEPART_COORDINATES;
                return;
            }
        }
    }
    
    
    
    /**
     * Applies two quotas to the other mobs already assigned to leave: the total requested across
     * all regions, and the number requested for this region. For example, if region A requests 3
     * and 2 others are heading there, 2 < 3 gives true; a third mob checking later sees 3 and gets
     * false.
     */
    private boolean canMigrateIncludeEnRoute(String regionFileName)
    {
        // Get list of all mobs already en-route to leave the region
        ArrayList<MobBase> migratingMobs = mob.getMobsByAssignment(Assignment.AssignmentType.MIGRATION_LEAVING_REGION, false);
        // Removing itself keeps a mob that re-enters the search after a failed path from counting
        // against its own quota.
        migratingMobs.remove(thisMob);
        
        // See if maximum number of departing migrants has been met
        if (migratingMobs.size() >= migration.getTotalRequestedPopulation())
        {
            return false;
        }
        
        // See if the map still needs more migrants
        int count = 0;
        for (MobBase migratingMob: migratingMobs)
        {
            if (migratingMob.getAssignment().getRegionFileName().equals(regionFileName))
            {
                count++;
            }
        }
        
        if (count < migration.getRequestedPopulation(regionFileName))
        {
            return true;
        }
        
        return false;
    }
    
    
    
    /**
     * Returns a reachable edge tile near the point where a line from the map centre toward the
     * destination leaves the usable area. The line's direction comes from the angle between the
     * home and destination world-map positions. Returns null when no edge tile qualifies.
     */
    private OrderedPair getLeaveCoordinates(final String mapName)
    {
        OrderedPair angleCoordinate = null;
        
        // Migrant's destination map
        int migratingX = map.getConnectedRegionListWorldMapX(mapName);
        int migratingY = map.getConnectedRegionListWorldMapY(mapName);
        // Home map
        int thisX = map.getWorldMapX();
        int thisY = map.getWorldMapY();
        
        // Step from the map center towards the destination until leaving the usable map.
        float angle = Utilities.calculateAngle(thisX, thisY, migratingX, migratingY);
        float checkX = 128;
        float checkY = 128;
        // cos and sin form a unit vector, so each loop pass moves one tile length. angleCoordinate
        // keeps the last tile that was still in bounds and had base terrain.
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        
        while (true)
        {
            if (Utilities.isOutOfBoundsOfUsableMap((int)checkX, (int)checkY)
                    || map.getTileId((int)checkX, (int)checkY, MapModule.LAYER_BASE_TERRAIN_BOTTOM) == 0)
            {
                break;
            }
            
            angleCoordinate = OrderedPair.getOrderedPair((int)checkX, (int)checkY);
            checkX += cos;
            checkY += sin;
        }

        // Generate prioritized lists of edge tiles
        ArrayList<OrderedPair> validCoordinatesWithoutTopography = new ArrayList<OrderedPair>();
        ArrayList<OrderedPair> validCoordinatesWithTopography = new ArrayList<OrderedPair>();
        ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
        for (OrderedPair edgeTile: edgeTiles)
        {
            int x = edgeTile.getX();
            int y = edgeTile.getY();
            
            // Skips edge tiles blocked for this mob's block-map group, tiles it cannot reach and
            // corrupted tiles.
            if (map.getMapData().getBlockMap(
                    thisMobFlags.getBlockMapGroup())[x][y] >= 1 || !thisMob.canReach(x, y) || corruption.isTileCorrupted(x, y))
            {
                continue;
            }
            
            if (map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0 && map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0)
            {
                validCoordinatesWithoutTopography.add(OrderedPair.getOrderedPair(x, y));
            }

            // Every valid tile lands in this list, including tiles without topography, so it is
            // the full fallback set.
            validCoordinatesWithTopography.add(OrderedPair.getOrderedPair(x, y));
        }
        
        if (validCoordinatesWithoutTopography.size() == 0 && validCoordinatesWithTopography.size() == 0)
        {
            return null;
        }
        
        // Prefer empty tiles over topography
        ArrayList<OrderedPair> finalCoordinates = null;
        // The topography-free list is used whenever it has any entry; otherwise the full list is
        // used.
        if (validCoordinatesWithoutTopography.size() == 0)
        {
            finalCoordinates = validCoordinatesWithTopography;
        }
        else
        {
            finalCoordinates = validCoordinatesWithoutTopography;
        }
        
        //Pick a semi-random tile near the angle coordinate
        final OrderedPair sortGoal = angleCoordinate;
        // Sorts in ascending order of Euclidean distance to angleCoordinate, truncated to an int;
        // distances of 3.1 and 3.9 both become 3 and compare as equal.
        Collections.sort(finalCoordinates, new Comparator<OrderedPair>() {
            public int compare(OrderedPair o1, OrderedPair o2) {
                int dx = sortGoal.getX() - o1.getX();
                int dy = sortGoal.getY() - o1.getY();
                int hValue1 = (int) Math.sqrt(dx*dx +dy*dy);
                dx = sortGoal.getX() - o2.getX();
                dy = sortGoal.getY() - o2.getY();
                int hValue2 = (int) Math.sqrt(dx*dx +dy*dy);
                return hValue1 - hValue2;
            }
        });
        // Picks at random from the 16 closest tiles, or from all of them when fewer remain; with
        // 10 candidates the index is drawn from 0..9.
        int randomVariance = 16;
        if (finalCoordinates.size() < randomVariance)
        {
            randomVariance = finalCoordinates.size();
        }
        
        if (finalCoordinates.size() > 0)
        {
            return finalCoordinates.get(Utilities.randomInt(randomVariance));
        }
        
        return null;
    }    
    
    
    
    private void pathfindToLeaveCoordinates() throws SlickException
    {
        // The region name is set as a text variable before getText builds the task string.
        Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
        thisMob.setCurrentTask(Text.getText("aiTask.migrantDepartBehavior.pathfindToLeaveCoordinates"));
        
        runPath();
        
        // On failure the whole selection reruns, which may choose a different region or edge tile.
        if (pathFailed)
        {
            aiStep = FIND_DEPART_COORDINATES;
            return;
        }
        
        if (pathCompleted)
        {
            aiStep = LEAVE_MAP;
            
            // Fading starts here, and leaveRegion polls the alpha it lowers.
            thisMob.fadeOut();
        }
    }
    
    
    
    /**
     * Does nothing until alpha reaches zero. It then announces the departure, lowers the
     * destination's requested count by one and raises today's migrated total. It also stores the
     * mob under the destination file name, and grants god XP and goal progress only when the mob's
     * flag allows it.
     */
    private void leaveRegion() throws SlickException
    {
        // Wait for fade out
        if (thisMob.getAlpha() <= 0)
        {
            Text.setVariableText("regionName", thisMob.getAssignment().getRegionName());
            Console.newBanner(thisMob.getFormattedName(false),
                    Text.getText("console.banner.migrantDepartBehavior.leaveRegion.subtitle"));
            
            // Decrease requested population count
            migration.decreaseRequestedPopulation(thisMob.getAssignment().getRegionFileName(), 1);
            
            // Increment count of mobs migrated today
            migration.incrementTotalMigratedToday();
            
            // Add mob to list of mobs migrating
            String mapFileName = thisMob.getAssignment().getRegionFileName();
            migration.storeMigratingMob(mapFileName, thisMob);
            
            if (thisMobFlags.getAllowGodExperience())
            {
                god.increaseGodXP(0.15d, GodModule.GodXPType.MIGRANTS_DEPARTING);
                goal.updateGoalProgress(Goal.GoalType.SEND_VILLAGERS, mapFileName, 1);
            }
        }
    }

}
