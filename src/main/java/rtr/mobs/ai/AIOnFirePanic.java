/*
 * Moves a burning mob toward reachable, unfrozen water with a positive resource value, or to any
 * other reachable tile when no such water exists. Each execute call first drops everything the mob
 * carries. It then dispatches on aiStep: the first step picks a target and requests a path, and
 * the second advances that path on each call. Once the path fails or finishes, or the mob stops
 * burning, control passes to the mob's start node. Every call also has two separate random chances
 * of showing an excite or a confused floater icon above the mob.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AIOnFirePanic extends AIBase {

    /**
     * Values of aiStep: the find step runs once per attempt and always advances to the pathfind
     * step.
     */
    private static final int FIND_FLEE_COORDINATES = 0;
    private static final int PATHFIND_TO_FLEE_COORDINATES = 1;
    
    /**
     * Static, so it is shared by every instance of this class. execute reassigns it from the
     * current mob on each call before pathfindToFleeCoordinates can read it.
     */
    private static AIBase resetBranch;
    
    public AIOnFirePanic(MobBase mob) {
        super(mob);
        super.aiName = AIName.AI_ON_FIRE_PANIC;
        super.interruptDeath = true;
        super.interruptStuck = true;
    }
    
    @Override
    public boolean allowRun() {
        // Panic needs the flags to allow fire and fire panic, and the mob to actually be burning.
        if (super.thisMobFlags.getAllowOnFire() && super.thisMobFlags.getOnFireCanPanic() && super.thisMob.isOnFire()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean tryRun() throws SlickException {
        // Besides allowRun, a random draw bounded by the mob's fire-panic chance must come up
        // zero.
        if (allowRun() && Utilities.randomInt(super.thisMobFlags.getOnFirePanicChance()) == 0) {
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
        // Refreshed on every call because the static field may still hold another mob's start
        // node.
        resetBranch = super.thisMob.getAIStart();
        if (Utilities.randomInt(100) == 0) {
            super.font.newFloater("iconExcite", super.thisMob.getMobX() + 4, super.thisMob.getMobY() - 16, true);
        }
        if (Utilities.randomInt(100) == 0) {
            super.font.newFloater("iconConfused", super.thisMob.getMobX() + 4, super.thisMob.getMobY() - 16, true);
        }
        super.thisMob.setCurrentTask(Text.getText("aiTask.onFirePanic.onFire"));
        // Empties the carried list completely, placing each removed resource on an open tile near
        // the mob that is found with the mob's block map group.
        while (super.thisMob.hasCarriedResources()) {
            OrderedPair openSpace = super.resource.findOpenSpace(super.thisMob.getTileX(), super.thisMob.getTileY(), 
                    super.thisMobFlags.getBlockMapGroup());
            super.resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), super.thisMob.removeFirstCarriedResource());
        }
        // Any other aiStep value falls through and does nothing.
        switch (super.aiStep) {
            case FIND_FLEE_COORDINATES:
                this.findFleeCoordinates();
                break;
            case PATHFIND_TO_FLEE_COORDINATES:
                this.pathfindToFleeCoordinates();
                break;
        }
    }
    
    protected void findFleeCoordinates() throws SlickException {
        int tileX = super.thisMob.getTileX();
        int tileY = super.thisMob.getTileY();
        // Candidate tiles come from every coordinate within the mob's fire-panic distance of its
        // current tile.
        ArrayList<OrderedPair> allCoordinates = Utilities.getAllCoordinatesWithin(tileX, tileY, super.thisMobFlags.getOnFirePanicDistance());
        ArrayList<OrderedPair> waterCoordinates = new ArrayList<>();
        ArrayList<OrderedPair> validCoordinates = new ArrayList<>();
        for (OrderedPair o : allCoordinates) {
            if (!super.thisMob.canReach(o)) {
                continue;
            }
            int tileID = super.map.getTileId(o.getX(), o.getY(), MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
            // Water qualifies only when it is unfrozen and its resource value is above zero. Every
            // other reachable tile, including frozen or empty water, goes to the fallback list.
            if (super.map.getMapTileLoader().isTileWater(tileID) && !super.map.isTileFrozen(o.getX(), o.getY()) 
                    && super.resource.getResourceValues()[o.getX()][o.getY()] > 0) {
                waterCoordinates.add(o);
            } else {
                validCoordinates.add(o);
            }
            
        }
        OrderedPair o = null;
        // Qualifying water always wins, and one water tile is picked at random. Only when there is
        // none does the mob flee to a random reachable tile.
        if (waterCoordinates.size() > 0) {
            o = waterCoordinates.get(Utilities.randomInt(waterCoordinates.size()));
        } else {
            o = validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
        }
        // Only the request is made here; the next execute call runs the path through the pathfind
        // step.
        super.requestPath(o);
        super.aiStep = PATHFIND_TO_FLEE_COORDINATES;
    }
    
    private void pathfindToFleeCoordinates() throws SlickException {
        super.pathFindFlee();
        // Stopping as soon as the mob is no longer on fire ends the flight mid-path instead of
        // waiting for arrival.
        if (super.pathFailed || super.pathCompleted || !super.thisMob.isOnFire()) {
            super.switchNode(resetBranch);
        }
    }
}
