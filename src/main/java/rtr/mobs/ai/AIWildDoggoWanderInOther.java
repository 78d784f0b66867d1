/*
 * Follower version of the wild doggo wander-in behaviour, entered when a leading mob interrupts
 * this one. It does the same weighted building pick and path walk, but tryRun makes no chance roll
 * and no other mobs are recruited, so pack joining does not spread from followers.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Utilities;

public class AIWildDoggoWanderInOther extends AIBase {
    private static final int FIND_VILLAGE = 0;
    private static final int PATHFIND_TO_VILLAGE = 1;
    /**
     * Static and shared like the leader's field, and reset from the current mob in every execute.
     */
    private static AIBase resetBranch;

    public AIWildDoggoWanderInOther(MobBase m) {
        super(m);
        aiName = AIName.AI_WILD_DOGGO_WANDER_IN_OTHER;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        return thisMobFlags.getAllowWildDoggoWanderIn();
    }

    @Override
    public boolean tryRun() {
        // Runs whenever the wander-in flag allows it; the leader has already made the chance roll.
        return allowRun();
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

        // Same weighting as the leader, one entry plus one per desirability point, so each
        // follower draws its own destination, which may differ from the leader's.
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

        // Unlike the leader, no pack recruitment happens before the path request.
        requestPath(coordinates);
        aiStep++;
    }

    private void pathfindToVillage() throws SlickException {
        thisMob.setCurrentTask(Text.getText("aiTask.wildDoggoWanderIn.pathfindToVillage"));
        runPath();
        if (pathCompleted || pathFailed) {
            switchNode(resetBranch); // Path finished or failed, restart AI
        }
    }
}
