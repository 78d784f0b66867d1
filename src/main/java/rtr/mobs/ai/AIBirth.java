package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.SoundModule;
import rtr.console.Console;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Pregnancy runs through three steps. First a spot is found, then the mob walks there, then birth
 * happens, and control returns to the mob's start branch.
 */
public class AIBirth extends AIBase
{
    //used for readability
    private static final int FIND_SAFE_LOCATION = 0;
    private static final int PATHFIND_TO_SAFE_LOCATION = 1;
    private static final int GIVE_BIRTH = 2;
    
    /**
     * This is static, so every AIBirth instance shares one field. execute sets it each tick before
     * any step can read it.
     */
    private static AIBase resetBranch;
    
    public AIBirth(MobBase m)
    {
        super(m);
        
        aiName = AIName.AI_BIRTH;
        
        interruptAggroMobs = true;
        interruptAggroBuildings = true;
        interruptStuck = true;
        interruptDeath = true;
        interruptOnFire = true;
        interruptFrozen = true;
    }
    
    @Override
    public boolean allowRun()
    {
        // All three conditions must hold. Once birth happens, pregnancy is cleared and the
        // gestation tick is reset, so this stays false until a new pregnancy and a full delay.
        if (thisMobFlags.getAllowSocial() && thisMob.isPregnant() && thisMob.getSocialGestationDelayTick() >= thisMobFlags.getSocialGestationDelay())
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean tryRun()
    {
        return allowRun();
    }
    
    @Override
    public void execute() throws SlickException
    {
        super.execute();

        //check to see if this mob should stop trying to give birth
        if (interruptCheck())
        {
            return;
        }
        
        //the branch to reset to if this branch fails or is otherwise interrupted
        resetBranch = thisMob.getAIStart();
        
        //if the mob is carrying resources, run the drop resource AI
        if (thisMob.hasCarriedResources())
        {
            runDropResource();
            
            return;
        }
        
        switch (aiStep)
        {
            case FIND_SAFE_LOCATION:
                //find a safe location to give birth at
                findSafeLocation();
                break;
            case PATHFIND_TO_SAFE_LOCATION:
                //go to a safe location to give birth at
                pathfindToSafeLocation();
                break;
            case GIVE_BIRTH:
                //give birth to a new mob
                giveBirth();
                break;
        }
    }
    
    
    /**
     * Checks to see if there is a non-threatened medic post available to give birth in. If there is not, or 
     * the mob cannot reach it, or if it is threatened and .canIgnoreThreatenedTiles() is false, then this function picks
     * a random location next to a nearby non-wall object
     */
    private void findSafeLocation() throws SlickException
    {
        //ArrayList for storing valid medic posts, if any
        ArrayList<ObjectBase> validClinics = new ArrayList<ObjectBase>();
        // Several medics can share one post, so posts are deduplicated below.
        ArrayList<MobBase> medicsPosted = mob.getMobsByAssignment(Assignment.AssignmentType.MEDIC_WORK, false);
        
        //iterate over each medic and check to see if its post is valid
        for (MobBase m : medicsPosted)
        {
            // A pregnant medic is skipped, so her own post does not count as a clinic.
            if (m == thisMob)
            {
                continue;
            }
            
            ObjectBase o = m.getAssignment().getPrimaryObject();
            
            //if the mob cannot reach this post, go to the next one
            if (!thisMob.canReach(o, true))
            {
                continue;
            }
            
            //if the mob cannot ignore threatened tiles, and this post is under threat, go to the next one
            if (!thisMob.getMobFlags().canIgnoreThreatenedTiles() && map.getMapThreatMap().isObjectThreatened(o))
            {
                continue;
            }
            
            if (!validClinics.contains(o))
            {
                validClinics.add(o);
            }
        }
        
        //if there are any valid medic posts, try to pathfind to the closest one
        if (validClinics.size() > 0)
        {
            //try to get the closest medic post from the pathfinder
            OrderedPair closestPost = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validClinics, false, true, thisMobFlags.getBlockMapGroup());
            
            if (closestPost != null)
            {
                OrderedPair validCoordinates = object.getBuildingAtLocation(closestPost).getRandomCoordinates(thisMob, true, true);

                if (validCoordinates != null)
                {
                    Assignment assignment = thisMob.getAssignment();
                    
                    // The old assignment is cleared first, so none of its fields carry over into
                    // SEEKING_MEDIC.
                    assignment.reset(); 
                    assignment.setPrimaryCoordinates(closestPost);
                    assignment.setPrimaryObject(object.getBuildingAtLocation(closestPost.getX(), closestPost.getY()));
                    assignment.setAssignmentType(Assignment.AssignmentType.SEEKING_MEDIC);
                    
                    assignment.finalizeAssignment();
                    
                    requestPath(validCoordinates);
                    aiStep = PATHFIND_TO_SAFE_LOCATION;
                    return;
                }
            }
        }
        
        //no medic post could be used, so fall back to a location near some nearby object
        
        //get all objects within range
        ArrayList<ObjectBase> objectsInRange = object.getObjectsNearby(thisMob, 16);
        

        //remove any walls from the list
        for (int x = objectsInRange.size() - 1; x >= 0; x--)
        {
            if (objectsInRange.get(x).getObjectFlags().getBaseType().getTileSetTemplate().getType() == MapTilesLoader.TileSetType.WALL)
            {
                objectsInRange.remove(x);
            }
        }
        
        // Culling is skipped on an empty list. It keeps objects within 160 of the mob's tile in
        // its block map group.
        if (objectsInRange.size() > 0)
        {
            //now that there are objects to pathfind to, cull those objects by distance
            objectsInRange = object.cullObjectsByDistance(thisMob.getTileX(), thisMob.getTileY(), 160, objectsInRange, thisMobFlags.getBlockMapGroup());
        }
        
        //see if there are any surviving objects
        if (objectsInRange.size() > 0)
        {
            thisMob.setCurrentTask(Text.getText("aiTask.birth.findSafeLocation"));
            
            //get a random array index
            ObjectBase randomObject = objectsInRange.get(Utilities.randomInt(objectsInRange.size()));
            OrderedPair coordinates = randomObject.getRandomCoordinates(thisMob, false, false);
            
            requestPath(coordinates);
            aiStep = PATHFIND_TO_SAFE_LOCATION;
        }
        else //there are no valid locations
        {
            // With nowhere to go, the mob gives birth where it stands on the next tick.
            aiStep = GIVE_BIRTH;
        }
    }
    
    /**
     * Waits for the mob to reach the safe location the mob found in the FIND_SAFE_LOCATION leaf
     */
    private void pathfindToSafeLocation() throws SlickException
    {
        thisMob.setCurrentTask(Text.getText("aiTask.birth.pathfindToSafeLocation"));
        
        runPath();

        // While the path is neither failed nor completed, aiStep stays put and this step runs
        // again next tick.
        if (pathFailed)
        {
            //reset the branch
            switchNode(resetBranch);
        }
        else if (pathCompleted)
        {
            aiStep = GIVE_BIRTH;
        }
    }
    
    /**
     * Bears a child, possibly multiple children, emulating twins, triplets, etc., and increases the mother's
     * XP and possibly her age. The mother is damaged accordingly, but the chances of death are somewhat small,
     * regardless of the safety of the location of birth. If the current tile the mob is standing on has a medic
     * assigned to it, however, birth is guaranteed and the mob will not age over this absence of death chance.
     */
    private void giveBirth() throws SlickException
    {
        int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        float mobX = thisMob.getMobX();
        float mobY = thisMob.getMobY();
        boolean atClinic = false;
        
        ObjectBase clinic = object.getBuildingAtLocation(tileX, tileY);
        
        // Birth counts as at a clinic only if this tile's building has a medic job type and
        // another mob holds MEDIC_WORK with this building as its post.
        if (clinic != null && clinic.getObjectFlags().getWorkerJobType().getJob().isMedic())
        {
            ArrayList<MobBase> postedMedics = mob.getMobsByAssignment(Assignment.AssignmentType.MEDIC_WORK, false);

            for (MobBase tempMob : postedMedics)
            {
                if (tempMob == thisMob)
                {
                    continue;
                }

                if (tempMob.getAssignment().getPrimaryObject() == null)
                {
                    continue;
                }

                if (tempMob.getAssignment().getPrimaryObject() == clinic)
                {
                    atClinic = true;
                    break;
                }
            }
        }
        
        //chance of the child dying during birth
        if (!atClinic && Utilities.randomInt(thisMobFlags.getSocialChildBirthChildDeathChance()) == 0)
        {
            //play a console banner
            Text.setVariableText("mobName", thisMob.getFormattedName(false));
            Console.newBanner(Text.getText("console.banner.mobAI.childBirthDeath.header"), Text.getText("console.banner.mobAI.childBirthDeath.subtitle"));
            
            if (thisMob.getMobGroup() == MobBase.MobGroup.VILLAGER)
            {
                sound.playSound(SoundModule.SoundType.VILLAGER_DEATH);
            }
        }
        else
        {
            if (thisMob.getMobGroup() == MobBase.MobGroup.VILLAGER)
            {
                sound.playSound(SoundModule.SoundType.VILLAGER_BIRTH);
            }
            
            //create the child and apply traits
            if (Utilities.randomInt(thisMobFlags.getSocialTwinsChance()) == 0)
            {
                //twins
                for (int x = 0; x < 2; x++)
                {
                    //the child stats are decided using a helper function
                    mob.newChild(tileX, tileY, thisMob, thisMob.getSocialChildFather());
                    
                    stats.increaseVillagerBirthsThisPeriod(thisMobFlags.getSocialMateChildType());
                    
                }
            }
            else if (Utilities.randomInt(thisMobFlags.getSocialTripletsChance()) == 0)
            {
                //triplets
                for (int x = 0; x < 3; x++)
                {
                    //the child stats are decided using a helper function
                    mob.newChild(tileX, tileY, thisMob, thisMob.getSocialChildFather());
                    
                    stats.increaseVillagerBirthsThisPeriod(thisMobFlags.getSocialMateChildType());
                }
            }
            else
            {
                //only one child
                mob.newChild(tileX, tileY, thisMob, thisMob.getSocialChildFather());

                stats.increaseVillagerBirthsThisPeriod(thisMobFlags.getSocialMateChildType());
            }
        }
            
        //increase mother hunger/remove some energy to represent tiredness
        if (thisMobFlags.getAllowSleep())
        {
            thisMob.decreaseEnergy(thisMobFlags.getSocialBirthEnergyDecrease());
        }
        
        if (thisMobFlags.getAllowHunger())
        {
            thisMob.decreaseHunger(thisMobFlags.getSocialBirthHungerDecrease());
        }
        
        //damage parent
        if (!atClinic)
        {
            // The damage is a quarter of current hit points, truncated. For example, 10 HP gives 2
            // damage and 3 HP gives 0.
            thisMob.takeDamage((int)(thisMob.getHitPoints() * 0.25f), mobX, mobY, MobBase.DamageType.REGULAR, MobBase.DamageCause.CHILD_BIRTH);
        }
        
        //possibly shorten the mother's life expectancy, with a greater chance of death the older she is at the time of birth
        if (!atClinic && thisMobFlags.getAllowAging() && thisMobFlags.getAgingMaximumAge() > 0)
        {
            //the higher this number, the lower the chance of accelerated aging due to child birth
            int divisor = 2;
            
            // A draw of 0 from randomInt(2) costs one point of life expectancy.
            if (Utilities.randomInt(divisor) == 0)
            {
                thisMob.decreaseLifeExpectancy(1);
            }

            // With a maximum age of 80, below 40 the lethal roll is randomInt(4). From 40 up to 59
            // it is randomInt(8). The else-if means only one of these rolls is made.
            if (thisMob.getLifeExpectancy() < (thisMobFlags.getAgingMaximumAge() / 2) && Utilities.randomInt(divisor * 2) == 0)
            {
                // Twice the maximum hit points is dealt, which exceeds any remaining hit points.
                thisMob.takeDamage((thisMob.getHitPointsMax() * 2), mobX, mobY, MobBase.DamageType.REGULAR, MobBase.DamageCause.CHILD_BIRTH);
            }
            else if (thisMob.getLifeExpectancy() < (int)(thisMobFlags.getAgingMaximumAge() * 0.75) && Utilities.randomInt(divisor * 4) == 0)
            {
                thisMob.takeDamage((thisMob.getHitPointsMax() * 2), mobX, mobY, MobBase.DamageType.REGULAR, MobBase.DamageCause.CHILD_BIRTH);
            }

        }
        
        //reset pregnancy status and progress
        thisMob.setPregnant(false);
        
        // The XP award is 50 plus a random draw bounded by 100.
        thisMob.awardXP((50 + Utilities.randomInt(100)));
        
        if (thisMobFlags.getAllowGodExperience())
        {
            // God XP and goal progress are both skipped when god experience is off.
            god.increaseGodXP(1d, GodModule.GodXPType.CHILD_BIRTH);
            goal.updateGoalProgress(Goal.GoalType.CHILD_BIRTH, 1);
        }

        //create a floating icon next to the mob
        font.newFloater("iconPregnant", mobX + 4, mobY);
        
        // Resetting the gestation tick makes the next pregnancy wait the full social gestation
        // delay before allowRun passes again.
        thisMob.resetSocialGestationDelayTick();
        
        //reset the AI branch
        switchNode(resetBranch);
    }
    
}
