/*
 * Runs the same three village-joining steps as AINomadBehavior for a nomad that another nomad has
 * woken. tryRun has no random roll and passes only while the mob stands on a tile with a positive
 * range-and-desirability value. findVillage does not wake further nomads, so one activation does
 * not spread past the first group.
 */
package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;

/**
 * AI for finding a village to join. This is taken by nomads that were activated by another nearby nomad.
 */
public class AINomadBehaviorOther extends AIBase
{

    private static final int FIND_VILLAGE = 0;
    private static final int PATHFIND_TO_VILLAGE = 1;
    private static final int JOIN_VILLAGE = 2;
    
    /**
     * Static, so every instance shares it; execute reassigns it from the current mob's start node
     * on each tick.
     */
    private static AIBase resetBranch;

    
    
    
    public AINomadBehaviorOther(MobBase mobBase)
    {
        super(mobBase);
        
        aiName = AIName.AI_NOMAD_BEHAVIOR_OTHER;
        interruptAll = true;
    }
    
    
    
    @Override
    public boolean allowRun()
    {
        return thisMobFlags.getAllowNomadBehavior();
    }
    
    
    
    @Override
    public boolean tryRun()
    {
        if (allowRun())
        {
            // This is the only way the behaviour starts on its own; otherwise it runs only when
            // another node interrupts into it.
            if (object.getRangeMap(
                    RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[thisMob.getTileX()][thisMob.getTileY()] > 0)
            {
                return true;
            }
        }
        
        return false;
    }



    @Override
    public void execute() throws SlickException
    {
        super.execute();
        
        if (interruptCheck())
        {
            return;
        }
        
        resetBranch = thisMob.getAIStart();
        
        switch (aiStep)
        {
        case FIND_VILLAGE:
            findVillage();
            break;
        case PATHFIND_TO_VILLAGE:
            pathfindToVillage();
            break;
        case JOIN_VILLAGE:
            joinVillage();
            break;
        }
    }
    
    
    
    private void findVillage() throws SlickException
    {
        ObjectBase building = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
        
        // Get any non-wall building if there is no castle
        if (building == null)
        {
            ArrayList<ObjectBase> otherBuildings = new ArrayList<ObjectBase>();
            otherBuildings.addAll(object.getObjectMasterBuildingPriorityList());
            Collections.shuffle(otherBuildings);
            
            for (ObjectBase candidate: otherBuildings)
            {
                if (candidate.getObjectFlags().getBaseType().getTileSetTemplate().getType() == MapTilesLoader.TileSetType.WALL
                        || !thisMob.canReach(candidate))
                {
                    continue;
                }
                
                building = candidate;
                break;
            }
        }
        
        // The castle branch never tested reachability, so it is checked here before a path is
        // requested.
        if (building == null || !thisMob.canReach(building))
        {
            switchNode(resetBranch);
            return;
        }
        
        // A random tile of the chosen building becomes the path target.
        coordinates = building.getRandomCoordinates(thisMob, true, true);
        
        requestPath(coordinates);
        aiStep = PATHFIND_TO_VILLAGE;
    }
    
    
    
    private void pathfindToVillage() throws SlickException
    {
        thisMob.setCurrentTask(Text.getText("aiTask.nomadBehaviorOther.pathfindToVillage"));

        runPath();
        
        if (pathCompleted)
        {
            aiStep = JOIN_VILLAGE;

            return;
        }
        
        if (pathFailed)
        {
            // A failed path abandons the join and returns the mob to its start node instead of
            // searching again.
            switchNode(resetBranch);
            
            return;
        }
    }
    
    
    
    /**
     * Turn into a villager and add to building residents
     * @throws SlickException
     */
    private void joinVillage() throws SlickException
    {
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        ObjectBase building = object.getBuildingAtLocation(tileX, tileY);
        
        // Joining needs a building whose mob group is VILLAGER under the mob's tile; otherwise the
        // mob goes back to choosing a building.
        if (building != null && building.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER)
        {
            sound.playSound(SoundModule.SoundType.VILLAGER_BIRTH);
            mob.spawnMob(thisMob, thisMobFlags.getNomadBehaviorMobType(),
                    Text.getText("console.banner.mob.nomadJoined.subtitle"), true);
            
            god.increaseGodXP(2d, GodModule.GodXPType.NOMADS_JOINED_VILLAGE);
            goal.updateGoalProgress(Goal.GoalType.NOMADS, 1);
            stats.increaseNomadsJoinedThisPeriod(thisMobFlags.getNomadBehaviorMobType());
        }
        else
        {
            aiStep = FIND_VILLAGE;
        }
    }

}
