/*
 * Decides, by a time-of-day chance roll, whether a wild doggo mob heads toward a weighted random
 * building, then walks it there and returns to its start node. tryRun builds the roll's bound from
 * per-period flags and halves it for weather and unmet needs. execute steps through aiStep: first
 * it picks a target and pulls nearby idle or wandering mobs of the same type into the follower
 * node, then it runs the path each tick until the path ends.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.TimeModule.TimeOfDay;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Utilities;

public class AIWildDoggoWanderIn extends AIBase {
    /**
     * Values of aiStep; findVillage moves it from 0 to 1 once a path is requested.
     */
    private static final int FIND_VILLAGE = 0;
    private static final int PATHFIND_TO_VILLAGE = 1;
    /**
     * Static, so every instance shares one field; execute reassigns it from the current mob before
     * any step reads it.
     */
    private static AIBase resetBranch;

    public AIWildDoggoWanderIn(MobBase m) {
        super(m);
        aiName = AIName.AI_WILD_DOGGO_WANDER_IN;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        return thisMobFlags.getAllowWildDoggoWanderIn();
    }

    @Override
    public boolean tryRun() {
        // Stays 0 if the time of day matches none of the listed periods.
        int doggoBehaviorChanceModified = 0;
        if (time.getTimeOfDay() == TimeOfDay.DAWN) {
            doggoBehaviorChanceModified = thisMobFlags.getWildDoggoWanderInChanceDawn();
        } else if (time.getTimeOfDay() == TimeOfDay.MORNING) {
            doggoBehaviorChanceModified = thisMobFlags.getWildDoggoWanderInChanceMorning();
        } else if (time.getTimeOfDay() == TimeOfDay.MIDDAY) {
            doggoBehaviorChanceModified = thisMobFlags.getWildDoggoWanderInChanceMidday();
        } else if (time.getTimeOfDay() == TimeOfDay.EVENING) {
            doggoBehaviorChanceModified = thisMobFlags.getWildDoggoWanderInChanceEvening();
        } else if (time.getTimeOfDay() == TimeOfDay.DUSK) {
            doggoBehaviorChanceModified = thisMobFlags.getWildDoggoWanderInChanceDusk();
        } else if (time.getTimeOfDay() == TimeOfDay.NIGHT) {
            doggoBehaviorChanceModified = thisMobFlags.getWildDoggoWanderInChanceNight();
        }
        // Each condition below halves the bound with integer division, so they stack: a value of
        // 40 with rain and hunger becomes 20, then 10, and an odd value such as 5 drops to 2.
        if (weather.isRaining() || weather.isSnowing()) {
            doggoBehaviorChanceModified = doggoBehaviorChanceModified / 2;
        }
        if (thisMobFlags.getAllowHunger() && thisMob.getHunger() < thisMobFlags.getHungerHungryFoodSearchLevel()) {
            doggoBehaviorChanceModified = doggoBehaviorChanceModified / 2;
        }
        if (thisMobFlags.getAllowThirst() && thisMob.getThirst() < thisMobFlags.getThirstThirstyWaterSearchLevel()) {
            doggoBehaviorChanceModified = doggoBehaviorChanceModified / 2;
        }
        if (thisMobFlags.getAllowSocial() && thisMob.getSocial() < thisMobFlags.getSocialLonelyLevel()) {
            doggoBehaviorChanceModified = doggoBehaviorChanceModified / 2;
        }
        // The bound feeds the random roll and only a result of 0 starts the behaviour.
        if (allowRun() && Utilities.randomInt(doggoBehaviorChanceModified) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) return;

        resetBranch = thisMob.getAIStart();

        switch (aiStep) {
            case FIND_VILLAGE:
                findVillage();
                break;
            case PATHFIND_TO_VILLAGE:
                pathfindToVillage();
                break;
        }
    }

    private void findVillage() throws SlickException {
        ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

        if (objectList.size() <= 0) {
            switchNode(resetBranch);
            return;
        }

        // Builds a weighted pool: each reachable, in-range, non-wall object with positive
        // desirability goes in once, plus once per point of desirability. Desirability 3 gives 4
        // entries and desirability 1 gives 2, so the first is twice as likely to be drawn.
        ArrayList<ObjectBase> randomObjects = new ArrayList<ObjectBase>();
        for (ObjectBase o : objectList) {
            if (thisMob.canReach(o)) {
                if (o.isInRange()) {
                    if (o.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
                        if (o.getObjectFlags().getBaseDesirability() > 0) {
                            randomObjects.add(o);
                            for (int x = 0; x < o.getObjectFlags().getBaseDesirability(); x++) {
                                randomObjects.add(o);
                            }
                        }
                    }
                }
            }
        }

        if (randomObjects.size() <= 0) {
            switchNode(resetBranch);
            return;
        }

        ObjectBase building = randomObjects.get(Utilities.randomInt(randomObjects.size()));
        coordinates = building.getRandomCoordinates(thisMob, true, true);

        tryDoggoBehaviorPack(); // check and interrupt nearby mobs to join other here

        // Recruiting runs before the path request, and aiStep moves on so the next tick runs the
        // path.
        requestPath(coordinates);
        aiStep++;
    }

    private void pathfindToVillage() throws SlickException {
        thisMob.setCurrentTask(Text.getText("aiTask.wildDoggoWanderIn.pathfindToVillage"));
        runPath();
        // Completed and failed paths end the same way, with no retry.
        if (pathCompleted || pathFailed) {
            switchNode(resetBranch); // Path finished or failed, restart AI
        }
    }

    private void tryDoggoBehaviorPack() throws SlickException {
        // Only mobs of this mob's type within the pack distance of its tile are considered.
        ArrayList<MobBase> nearbyMobs = mob.getMobsNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getWildDoggoWanderInPackDistance(), thisMob.getMobType());

        for (MobBase m : nearbyMobs) {
            if (m != thisMob) {
                // Busy mobs are left alone; only idle or wandering ones are switched into the
                // follower node, which picks its own target rather than sharing these coordinates.
                if (m.isIdle() || m.getActiveNode() == m.getAIWander()) {
                    m.interruptNode(m.getAIWildDoggoWanderInOther());
                }
            }
        }
    }
}
