package rtr.mobs.ai.corruption;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.TimeModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Mob will choose a random building or a random villager.
 * The latter option has the mob attacking another mob.
 * The former option has the mob attacking buildings that are in range for it to attack.
 */
public class AIHostileBehaviorAttackOther extends AIBase{
	
	private final static int GET_HOSTILE_BEAHVIOR = 0;
	private final static int PATHFIND_TO_TARGET = 1;
	
	/**
	 * Static and shared by all instances of this class, but separate from the field in
	 * AIHostileBehaviorAttack. It is reloaded in execute().
	 */
	private static AIBase resetBranch;
	
	
	/**
	 * Pack leaders enter this node through interruptNode. It has no pack call of its own, so calls
	 * never chain.
	 */
	public AIHostileBehaviorAttackOther(MobBase m){
		super(m);
		aiName = AIName.AI_HOSTILE_BEHAVIOR_ATTACK_OTHER;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun(){
		if(thisMobFlags.getAllowHostileBehavior()){
			
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryRun(){
		// Unlike the leader's start, there is no time-of-day check or chance roll. The mob only
		// has to stand on a tile whose RANGE_AND_DISIRABILITY value is above 0, indexed by x then
		// y.
		if(allowRun()
				&& object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[thisMob.getTileX()][thisMob.getTileY()] > 0
				){
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() throws SlickException{
		super.execute();
		
		if(interruptCheck()){
			return;
		}
				
		resetBranch = thisMob.getAIStart();
		
		switch(aiStep){
			case GET_HOSTILE_BEAHVIOR:
				getHostileBehavior();
				break;
			case PATHFIND_TO_TARGET:
				pathfindToTarget();
				break;
			default:
				break;
		}
	}
	
	private void getHostileBehavior() throws SlickException{
		
		// A villager pick that finds no targets does not fall back to buildings. It goes straight
		// to the reset below.
		if(thisMobFlags.combatCanAttackMobs()
				&& Utilities.randomInt(2) == 0){
			//Handle villagers.
			ArrayList<MobBase> mobVillagers = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);
			ArrayList<MobBase> mobList = new ArrayList<MobBase>();
			ArrayList<MobBase> mobListCantReach = new ArrayList<MobBase>();
			
			for(int e = 0; e < mobVillagers.size(); e++){
				MobBase villager = mobVillagers.get(e);
				if(villager != thisMob
						&& villager.isAvailable()){ //Unreachable targets are still kept as a fallback.
					if(thisMob.canReach(villager)){
						mobList.add(villager);
					}else{
						mobListCantReach.add(villager);
					}
				}
			}//End of for(int e = 0; e < mobVillagers.size(); e++) - Gather up enemy villagers.
			
			if(mobList.size() > 0){//Villager exists, so move to attack them.
				MobBase mob = mobList.get(Utilities.randomInt(mobList.size()));
				coordinates = OrderedPair.getOrderedPair(mob.getTileX(), mob.getTileY());
				requestPath(coordinates);
				aiStep = PATHFIND_TO_TARGET;
				return;
			}else if(mobListCantReach.size() > 0){//This villager can't be reached.
				MobBase mob = mobListCantReach.get(Utilities.randomInt(mobListCantReach.size()));
				coordinates = OrderedPair.getOrderedPair(mob.getTileX(), mob.getTileY());
				requestPath(coordinates);
				aiStep = PATHFIND_TO_TARGET;
				return;
			}
			
		}else
		
		//Handle buildings.
		if(thisMobFlags.combatCanAttackBuildings()){
			ArrayList<ObjectBase> buildingsList = object.getObjectsArrayList();
			ArrayList<ObjectBase> buildingList = new ArrayList<ObjectBase>();
			ArrayList<ObjectBase> buildingListCantReach = new ArrayList<ObjectBase>();
			
			for(ObjectBase o: buildingsList){					
				// Abandoned buildings are not filtered out here, unlike in the leader's search.
				if(o.isInRange()
						&& o.canNotBeAttacked() == false
						){
					if(thisMob.canReach(o)){
						buildingList.add(o);
					}else{
						buildingListCantReach.add(o);
					}
				}
			}//End of for(ObjectBase o: buildingsList) - Gather up potential buildings.
		
			if(buildingList.size() > 0){//Building exists, so move to attack it.
				ObjectBase building = buildingList.get(Utilities.randomInt(buildingList.size()));
				OrderedPair c = building.getRandomCoordinates(thisMob, true, false);
				coordinates = OrderedPair.getOrderedPair(c.getX(), c.getY());
				requestPath(coordinates);
				aiStep = PATHFIND_TO_TARGET;
				return;
			}else if(buildingListCantReach.size() > 0){
				ObjectBase building = buildingListCantReach.get(Utilities.randomInt(buildingListCantReach.size()));
				OrderedPair c = building.getRandomCoordinates(thisMob, false, false);
				coordinates = OrderedPair.getOrderedPair(c.getX(), c.getY());
				requestPath(coordinates);
				aiStep = PATHFIND_TO_TARGET;
				return;
			}
			
		}//end of handle buildings.
		
		
		// Reached when neither branch produced a target.
		switchNode(resetBranch);
	}

	private void pathfindToTarget() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.hostileBehaviorAttack.pathfindToTarget"));
		runPath();
		// Breakaway rolls on every tick outside night, dusk and eclipses, even though starting
		// here needs no such time.
		if(tryBreakaway()
				|| pathFailed
				|| pathCompleted){
			switchNode(resetBranch);
		}
	}
	

	/**
	 * Will this mob just go away mid-attack?
	 */
	public boolean tryBreakaway(){
		//Only applies in the daytime and without an eclipse.
		if(time.getTimeOfDay() != TimeModule.TimeOfDay.NIGHT
				&& time.getTimeOfDay() != TimeModule.TimeOfDay.DUSK
				&& time.isEclipse() == false
			){
			//Roll to see if we actually turn tail.
			if(Utilities.randomInt(thisMobFlags.getHostileBehaviorBreakawayChance()) == 0){
				return true;
			}
		}
		return false;
	}

}//End of public class AIHostileBehaviorAttackOther.java
