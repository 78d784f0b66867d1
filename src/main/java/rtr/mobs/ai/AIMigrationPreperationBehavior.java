/*
 * Moves a villager to a way station and turns it into a departing migrant. tryRun starts it when
 * the behaviour flag is set, a random roll comes up zero, and canLeave passes: migration is
 * allowed, the time of day matches, the mob has no mate or owner, it qualifies, and the migrant
 * quotas have room. execute advances aiStep through three steps. A reachable station is chosen and
 * stored as a VILLAGER_BECOMING_MIGRANTS assignment, the path to it is followed while the quotas
 * are rechecked each tick, and on arrival the configured migrant mob type is spawned.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * AI to assign a villager to move to a new region
 */
public class AIMigrationPreperationBehavior extends AIBase
{

    /**
     * Step values for aiStep; a failed path or a missing building at the destination sends the mob
     * back to FIND_LEAVE_COORDINATES.
     */
    private static final int FIND_LEAVE_COORDINATES = 0;
    private static final int PATHFIND_TO_LEAVE_COORDINATES = 1;
    private static final int BECOME_MIGRANT = 2;

    
    public AIMigrationPreperationBehavior(MobBase mobBase)
    {
        super(mobBase);
        
        aiName = AIName.AI_MIGRATION_PREPERATION_BEHAVIOR;
        interruptAll = true;
    }
    
    
    
    @Override
    public boolean allowRun()
    {
        return thisMobFlags.getAllowMigrationPreperationBehavior();
    }
    
    
    
    @Override
    public boolean tryRun()
    {
        if (allowRun())
        {
            if (Utilities.randomInt(thisMobFlags.getMigrationPreperationChance()) == 0)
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
        // See if the mob can migrate
        if (!migration.canMobPrepareToMigrate())
        {
            return false;
        }
        
        // See if the mob is leaving at this time of day
        if (time.getTimeOfDay() != thisMobFlags.getMigrationPreperationTimeOfDay())
        {
            return false;
        }
        
        // Don't migrate if the mob has a mate or an owner
        if (thisMob.getMate() != null || thisMob.getOwner() != null)
        {
            return false;
        }

        // See if this mob is qualified
        if (!migration.isMobQualifiedToLeave(thisMob))
        {
            return false;
        }
    
        // See if this map needs more migrants
        if (!canMigrateIncludeEnRoute())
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
        
        switch (aiStep)
        {
        case FIND_LEAVE_COORDINATES:
            findNearestWayStation();
            break;
        case PATHFIND_TO_LEAVE_COORDINATES:
            pathfindToLeaveCoordinates();
            break;
        case BECOME_MIGRANT:
            becomeMigrant();
            break;
        }
    }
    
    
    
    private void findNearestWayStation() throws SlickException
    {
        ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
        ArrayList<ObjectBase> validBuilding = new ArrayList<ObjectBase>();
        
        // Put all of the objects with migration points in a list
        for (ObjectBase candidate: objectList)
        {
            // A candidate must be reachable, in range and provide at least one migration per day;
            // all other objects are ignored.
            if (!thisMob.canReach(candidate) || !candidate.isInRange()
                    || candidate.getObjectFlags().getMigrationsPerDayProvided() == 0)
            {
                continue;
            }
            
            validBuilding.add(candidate);
        }

        // With no candidate, the mob returns to its start node instead of waiting in this step.
        if (validBuilding.size() == 0)
        {
            switchNode(thisMob.getAIStart());
            return;
        }
        
        // The pathfinder chooses among the candidates from the mob's tile, and the coordinates it
        // returns are mapped back to a building.
        OrderedPair targetCoordinates = pathFinder.searchForObject(
                thisMob.getTileX(), thisMob.getTileY(), validBuilding, false, true, thisMobFlags.getBlockMapGroup());
        
        ObjectBase target = object.getBuildingAtLocation(targetCoordinates);

        // Get leave coordinates
        OrderedPair interactionCoordinates = target.getBestRandomInteractCoordinates(thisMob, true, true, true);
        
        Assignment assignment = thisMob.getAssignment();
        // The assignment type set here is counted by canMigrateIncludeEnRoute, so other villagers
        // treat this mob as already en route while it walks.
        assignment.reset();
        assignment.setPrimaryCoordinates(interactionCoordinates);
        assignment.setPrimaryObject(target);
        assignment.setAssignmentType(Assignment.AssignmentType.VILLAGER_BECOMING_MIGRANTS);
        assignment.finalizeAssignment();
        
        requestPath(interactionCoordinates);
        aiStep = PATHFIND_TO_LEAVE_COORDINATES;
    }
    
    
    
    private void pathfindToLeaveCoordinates() throws SlickException
    {
        thisMob.setCurrentTask(Text.getText("aiTask.migrationPreperationBehavior.pathfindToLeaveCoordinates"));

        runPath();
        
        // Checked on every tick before the path result, so a mob already walking drops out once
        // the quotas fill and returns to its start node.
        if (!canMigrateIncludeEnRoute())
        {
            switchNode(thisMob.getAIStart());
            return;
        }
       
        if (pathFailed)
        {
            aiStep = FIND_LEAVE_COORDINATES;
            return;
        }
       
        if (pathCompleted)
        {
            aiStep = BECOME_MIGRANT;
        }
    }
    
    
    
    /**
     * Counts departing migrants of both mob types plus villagers holding the becoming-migrant
     * assignment, excluding itself. It fails if that count reaches the total requested population,
     * or if today's migrated total plus the count reaches the daily maximum from the objects. For
     * example, with a maximum of 5, 3 migrated today and 2 en route, 3 + 2 >= 5 gives false.
     */
    private boolean canMigrateIncludeEnRoute()
    {
        // Get list of all mobs migrating or en-route to migration
        ArrayList<MobBase> migratingMobs = mob.getMobsByType(MobBase.MobType.MIGRANT_DEPARTING, false);
        migratingMobs.addAll(mob.getMobsByType(MobBase.MobType.CATJEET_MIGRANT_DEPARTING, false));
        migratingMobs.addAll(mob.getMobsByAssignment(Assignment.AssignmentType.VILLAGER_BECOMING_MIGRANTS, false));
        migratingMobs.remove(thisMob);
        
        // See if maximum number of departing migrants has been met
        if (migratingMobs.size() >= migration.getTotalRequestedPopulation())
        {
            return false;
        }
        
        // See if this map has reached the definitive maximum allowable migrations
        if (migration.getTotalMigratedToday() + migratingMobs.size() >= object.getMaximumMigrationsPerDay())
        {
            return false;
        }
        
        return true;
    }
    
    
    
    private void becomeMigrant() throws SlickException
    {
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        // The building under the mob must be the same object stored in the assignment; if it was
        // removed or the mob stands elsewhere, the search restarts.
        ObjectBase building = object.getBuildingAtLocation(tileX, tileY);
        
        // See if the target building is still here
        if (building != null && thisMob.getAssignment().getPrimaryObject() == building)
        {
            // Turn into departing migrant
            mob.spawnMob(thisMob, thisMobFlags.getMigrationPreperationMobType(),
                    Text.getText("console.banner.mob.migrantPrepared.subtitle"), true);
            
            if (thisMobFlags.getAllowGodExperience())
            {
                god.increaseGodXP(0.05d, GodModule.GodXPType.MIGRANTS_PREPARING);
            }
        }
        // Otherwise find another way station
        else
        {
            aiStep = FIND_LEAVE_COORDINATES;
        }
    }

}
