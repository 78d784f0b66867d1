package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.TimeModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Outside of night, dusk and eclipses, a hostile mob standing on corruption may walk to a nearby tile
 * (preferring corrupted ones), then fade out and be removed.
 */
public class AIHostileBehaviorLeave extends AIBase{
	
	private final static int FIND_LEAVE_COORDINATES = 0;
	private final static int PATHFIND_TO_LEAVE_COORDINATES = 1;
	private final static int LEAVE_MAP = 2;

	public AIHostileBehaviorLeave(MobBase m){
		super(m);
		aiName = AIName.AI_MONSTER_LEAVE;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun(){
		// All conditions are checked only when starting. Once running, nightfall or a cleaned tile
		// does not stop the mob from leaving.
		if(thisMobFlags.getAllowHostileBehavior()
				&& time.getTimeOfDay() != TimeModule.TimeOfDay.NIGHT
				&& time.getTimeOfDay() != TimeModule.TimeOfDay.DUSK
				&& time.isEclipse() == false
				&& corruption.isTileCorrupted(thisMob.getTileX(), thisMob.getTileY())
				&& spawn.tooManyDaytimeMobs()
				){
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryRun(){
		if(allowRun()
				&& Utilities.randomInt(thisMobFlags.getHostileBehaviorLeaveChance()) == 0 //Small chance to run away.
				){
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() throws SlickException{
		super.execute();
		
		if(interruptCheck()) return;
		
		switch(aiStep){
			case FIND_LEAVE_COORDINATES:
				findLeaveCoordinates();
				break;
			case PATHFIND_TO_LEAVE_COORDINATES:
				pathfindToLeaveCoordinates();
				break;
			case LEAVE_MAP:
				leaveMap();
				break;
			default:
					break;
		}
	}
	
	private void findLeaveCoordinates() throws SlickException{
		//Choose a random nearby tile, preferring corrupted ones.
		OrderedPair o = getLeaveCoordinates();
		requestPath(o.getX(), o.getY());
		aiStep = PATHFIND_TO_LEAVE_COORDINATES;
	}
	
	private void pathfindToLeaveCoordinates() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.hostileBehaviorLeave.pathfindToLeaveCoordinates"));
		runPath();
		// A failed path sends the mob back to pick fresh coordinates on the next tick. The retry
		// has no limit.
		if(pathFailed){
			aiStep = FIND_LEAVE_COORDINATES;
			return;
		}else if(pathCompleted){
			//The mob has reached its destination, so set it to be removed.
			aiStep = LEAVE_MAP;
			//Have the mob fade out instead of despawning immediately.
			thisMob.fadeOut();
		}
	}
	
	private void leaveMap() throws SlickException{
		//Wait until the mob is actually done fading out.
		if(thisMob.getAlpha() <= 0){
			// The mob is deleted last, after its assignments and inventory are cleared.
			thisMob.unassignFromAll();
			resource.deleteMobInventory(thisMob);
			mob.deleteMob(thisMob);
		}
	}
	
	public OrderedPair getLeaveCoordinates(){
		// Search radius in tiles around the mob's current tile.
		int distance = 8;
		//Gather reachable tiles within range of the current map tile, plus the current tile itself.
		ArrayList<OrderedPair> validCoordinates = pathFinder.getCoordinatesInRange(
				thisMob.getTileX(), thisMob.getTileY(),
				distance,
				false,
				thisMobFlags.getBlockMapGroup());
		
		// Adding the current tile means the list always has an entry below, so a fallback pick may
		// land on the tile the mob already stands on.
		validCoordinates.add(OrderedPair.getOrderedPair(thisMob.getTileX(), thisMob.getTileY()));
		
		if(validCoordinates.size() == 0){
			return null;
		}
		
		ArrayList<OrderedPair> validFilteredCoordinates = new ArrayList<OrderedPair>();
		
		//Only include corrupted tiles.
		for(OrderedPair o: validCoordinates){
			if(corruption.isTileCorrupted(o.getX(), o.getY())){
				validFilteredCoordinates.add(o);
			}
		}
		
		if(validFilteredCoordinates.size() == 0){
			// No corrupted tile is nearby, so any gathered tile is used instead.
			return validCoordinates.get(Utilities.randomInt(validCoordinates.size()));
		}
		
		return validFilteredCoordinates.get(Utilities.randomInt(validFilteredCoordinates.size()));
	}
}//End of public class AIHostileBehaviorLeave.java
