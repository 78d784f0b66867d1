/*
 * Makes a panicking mob drop its load and flee, either toward its assigned home, where it can go
 * inside and hide, or to a random reachable tile. Each execute call first rolls a break-away
 * chance that sends the mob to its confused node. Otherwise aiStep alternates between choosing a
 * destination and advancing a flee path. When a path ends, the mob enters its home only if it
 * stands on the chosen target tile inside that building; in every other case it picks a new
 * destination and keeps panicking. The two exit nodes are static fields that are refreshed from
 * the mob on each call.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIPanic extends AIBase {
    
    private static final int FIND_PANIC_COORDINATES = 0;
    private static final int PATHFIND_TO_PANIC_COORDINATES = 1;
    
    /**
     * Static and shared across instances. Both fields are overwritten at the start of every
     * execute, so they always reflect the current mob.
     */
    private static AIBase exitBranchConfused;
    private static AIBase exitBranchInHouse;
    
    public AIPanic(MobBase mob) {
        super(mob);
        super.aiName = AIName.AI_PANIC;
        super.interruptDeath = true;
        super.interruptStuck = true;
        super.interruptOnFire = true;
    }
    
    @Override
    public boolean allowRun() {
        return super.thisMobFlags.getAllowPanic();
    }

    @Override
    public boolean tryRun() throws SlickException {
        // A random draw bounded by the mob's panic chance must come up zero, in addition to
        // allowRun.
        if (allowRun() && Utilities.randomInt(super.thisMobFlags.getPanicChance()) == 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public void execute() throws SlickException {
        super.execute();
        if (super.interruptCheck()) {
            return;
        }
        exitBranchConfused = super.thisMob.getAIConfused();
        exitBranchInHouse = super.thisMob.getAIInHomeHiding();
        if (Utilities.randomInt(100) == 0) {
            super.font.newFloater("iconExcite", super.thisMob.getMobX() + 4, super.thisMob.getMobY() - 16, true);
        }
        if (Utilities.randomInt(100) == 0) {
            super.font.newFloater("iconConfused", super.thisMob.getMobX() + 4, super.thisMob.getMobY() - 16, true);
        }
        super.thisMob.setCurrentTask(Text.getText("aiTask.panic.panicking"));
        while (super.thisMob.hasCarriedResources()) {
            OrderedPair openSpace = super.resource.findOpenSpace(super.thisMob.getTileX(), super.thisMob.getTileY(), 
                    super.thisMobFlags.getBlockMapGroup());
            super.resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), super.thisMob.removeFirstCarriedResource());
        }
        // Rolled on every call before step dispatch, so a mob can break away even in the middle of
        // a path.
        if (Utilities.randomInt(super.thisMobFlags.getPanicBreakAwayChance()) == 0) {
            super.switchNode(exitBranchConfused);
            return;
        }
        switch (super.aiStep) {
            case FIND_PANIC_COORDINATES:
                this.findPanicCoordinates();
                break;
            case PATHFIND_TO_PANIC_COORDINATES:
                this.pathfindToPanicCoordinates();
                break;
        }
    }
    
    private void findPanicCoordinates() throws SlickException {
        // A home id of -1 means no home is assigned, so the home search is skipped.
        if (super.thisMobFlags.getAllowPanicHomeSearch() && super.thisMobFlags.getAllowHome() 
                && super.thisMob.getAssignedHome() != -1) {
            ObjectBase home = (ObjectBase) super.object.getObjects().get(super.thisMob.getAssignedHome());
            if (home != null && super.thisMob.canReach(home)) {
                ArrayList<ObjectBase> nearbyBuildings = super.object.getObjectsNearby(super.thisMob.getTileX(), super.thisMob.getTileY(),
                        super.thisMobFlags.getPanicHomeSearchDisance(), super.thisMob.getMobGroup());
                // Goes home when the home is among the nearby buildings within the search distance
                // for the mob's group. Failing that, it can still go home on a random roll, with
                // no limit on distance. Otherwise it falls through to a random flee.
                if (nearbyBuildings.contains(home) || Utilities.randomInt(super.thisMobFlags.getPanicRunHomeChance()) == 0) {
                    // The target is kept in super.coordinates because pathfindToPanicCoordinates
                    // compares the mob's tile against it to decide whether it has arrived home.
                    super.coordinates = home.getBestRandomInteractCoordinates(super.thisMob, true, true, true);
                    super.requestPath(super.coordinates);
                    super.aiStep = PATHFIND_TO_PANIC_COORDINATES;
                    return;
                }
            }
        }
        super.coordinates = this.onFleeRandom();
        super.requestPath(super.coordinates);
        super.aiStep = PATHFIND_TO_PANIC_COORDINATES;
    }
    
    private void pathfindToPanicCoordinates() throws SlickException {
        super.pathFindFlee();
        if (super.pathFailed || super.pathCompleted) {
            ObjectBase home = (ObjectBase) super.object.getObjects().get(super.thisMob.getAssignedHome());
            // Arrival counts as reaching home only when the flags allow home search and entry, the
            // building on the mob's tile is its home, and the tile equals the stored target
            // exactly.
            if (super.thisMobFlags.getAllowPanicHomeSearch() && super.thisMobFlags.getCanEnterHome() && home != null 
                    && super.object.getBuildingAtLocation(super.thisMob.getTileX(), super.thisMob.getTileY()) == home
                    && super.thisMob.getTileX() == super.coordinates.getX() && super.thisMob.getTileY() == super.coordinates.getY()) {
                super.thisMob.enterBuilding();
                super.switchNode(exitBranchInHouse);
            } else {
                // Any other ending, including a failed path, loops back to choose a fresh
                // destination, so the panic continues.
                super.aiStep = FIND_PANIC_COORDINATES;
            }
        }
    }
    
    private OrderedPair onFleeRandom() throws SlickException {
        int tileX = super.thisMob.getTileX(), tileY = super.thisMob.getTileY();
        byte[][] blockMap = super.map.getMapData().getBlockMap(super.thisMobFlags.getBlockMapGroup());
        int[][] rangeMap = super.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY);
        // When the mob's own tile is blocked for its block map group, it flees to its current
        // tile.
        if (blockMap[tileX][tileY] > 0) {
            return OrderedPair.getOrderedPair(tileX, tileY);
        } else {
            int radius = super.thisMobFlags.getPanicDistance();
            int villageCheckCount = 0;
            // The offset on each axis is drawn by randomInt between minus and plus the panic
            // distance.
            int randomX = tileX + Utilities.randomInt(radius * -1, radius);
            int randomY = tileY + Utilities.randomInt(radius * -1, radius);
            // Clamps each axis to 0..255. For example, tileX 250 with an offset of +10 gives 260,
            // which becomes 255.
            randomX = randomX > 255 ? 255 : randomX < 0 ? 0 : randomX;
            randomY = randomY > 255 ? 255 : randomY < 0 ? 0 : randomY;
            // Retries while the tile is blocked or unreachable. For a mob that prefers the
            // village, it also retries while the range map value is positive, but only for the
            // first 1000 retries; after that, only the blocked and reachable tests remain. The
            // loop has no other bound.
            while (blockMap[randomX][randomY] > 0 || (villageCheckCount < 1000 && super.thisMobFlags.getCombatPrefersVillage() 
                    && rangeMap[randomX][randomY] > 0) || !super.thisMob.canReach(randomX, randomY)) {
                randomX = tileX + Utilities.randomInt(radius * -1, radius);
                randomY = tileY + Utilities.randomInt(radius * -1, radius);
                randomX = randomX > 255 ? 255 : randomX < 0 ? 0 : randomX;
                randomY = randomY > 255 ? 255 : randomY < 0 ? 0 : randomY;
                villageCheckCount++;
            }
            return OrderedPair.getOrderedPair(randomX, randomY);
        }
    }
}
