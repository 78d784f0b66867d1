package rtr.mobs.ai.corruption;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.TimeModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Mob will choose a random building or a random villager.
 * The latter option has the mob attacking another mob.
 * The former option has the mob attacking buildings that are in range for it to attack.
 */
public class AIHostileBehaviorAttack extends AIBase{
	
	private final static int GET_HOSTILE_BEAHVIOR = 0;
	private final static int PATHFIND_TO_TARGET = 1;
	
	/**
	 * Static, so every instance of this class shares it. execute() reloads it from the current mob
	 * before any step can use it.
	 */
	private static AIBase resetBranch;
	
	
	public AIHostileBehaviorAttack(MobBase m){
		super(m);
		aiName = AIName.AI_HOSTILE_BEHAVIOR_ATTACK;
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun(){
		if(thisMobFlags.getAllowHostileBehavior()) return true;
		return false;
	}
	
	@Override
	public boolean tryRun(){
		// Starts only outside full-moon days, at night, dusk or during an eclipse. The final roll
		// must come up 0, so the attack chance works as odds against starting.
		if(allowRun()
				&& time.isFullMoonDay() == false //Not active on full moon days.
				&&(time.getTimeOfDay() == TimeModule.TimeOfDay.NIGHT
					|| time.getTimeOfDay() == TimeModule.TimeOfDay.DUSK
					|| time.isEclipse()) //All of which count as "night" for our purposes.
				&& Utilities.randomInt(thisMobFlags.getHostileBehaviorAttackChance()) == 0){
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() throws SlickException{
		super.execute();
		
		// Returns before resetBranch is reloaded, so an interrupted tick never touches it.
		if(interruptCheck()) return;
				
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
		
		// A coin flip picks villagers only when the mob can attack mobs. Because of the else
		// below, a villager pick that finds no targets does not fall through to buildings. It ends
		// at the reset below.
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
			
			// Reachable villagers are always preferred. An unreachable one is chosen only when no
			// villager can be reached.
			if(mobList.size() > 0){//Villager exists, so move to attack them.
				// This local mob shadows the mob field, so inside this block it is the chosen
				// villager.
				MobBase mob = mobList.get(Utilities.randomInt(mobList.size()));
				coordinates = OrderedPair.getOrderedPair(mob.getTileX(), mob.getTileY());
				// Allies are switched into AIHostileBehaviorAttackOther, which picks its own
				// random target rather than this one.
				tryHostileBehaviorPack(); //Also, call in allies if the mob has this ability.
				requestPath(coordinates);
				// The path is only requested here. It is followed on later ticks by
				// pathfindToTarget.
				aiStep = PATHFIND_TO_TARGET;
				return;
			}else if(mobListCantReach.size() > 0){//This villager can't be reached.
				MobBase mob = mobListCantReach.get(Utilities.randomInt(mobListCantReach.size()));
				coordinates = OrderedPair.getOrderedPair(mob.getTileX(), mob.getTileY());
				tryHostileBehaviorPack(); //Also, call in allies if the mob has this ability.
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
				if(o.isInRange()
						&& o.canNotBeAttacked() == false
						&& o.getObjectFlags().getSubType() != ObjectBase.ObjectSubType.ABANDONED){ //Abandoned buildings are skipped.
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
				tryHostileBehaviorPack(); //Also, call in allies if the mob has this ability.
				requestPath(coordinates);
				aiStep = PATHFIND_TO_TARGET;
				return;
			}else if(buildingListCantReach.size() > 0){
				ObjectBase building = buildingListCantReach.get(Utilities.randomInt(buildingListCantReach.size()));
				OrderedPair c = building.getRandomCoordinates(thisMob, false, false);
				coordinates = OrderedPair.getOrderedPair(c.getX(), c.getY());
				tryHostileBehaviorPack(); //Also, call in allies if the mob has this ability.
				requestPath(coordinates);
				aiStep = PATHFIND_TO_TARGET;
				return;
			}
			
		}//end of handle buildings.
		
		
		// Reached when no target was found. This includes a villager pick with no available
		// villagers, even if buildings exist.
		switchNode(resetBranch);
	}

	private void pathfindToTarget() throws SlickException{
		thisMob.setCurrentTask(Text.getText("aiTask.hostileBehaviorAttack.pathfindToTarget"));
		runPath();
		// Runs even on the tick the path ends. The breakaway roll fails at night, at dusk and
		// during an eclipse, but rolls every tick once the attack runs into other times of day.
		if(tryBreakaway()
				|| pathFailed
				|| pathCompleted){
			// Completing the path only returns to the start node. No attack happens in this step.
			switchNode(resetBranch);
		}
	}
	

	private void tryHostileBehaviorPack() throws SlickException{
		if(thisMobFlags.getAllowHostileBehaviorPack()
				&& tryPackBehavior()
				){
			
			// The list can include this mob, which the loop below skips.
			ArrayList<MobBase> nearbyMobs = mob.getMobsNearby(
					thisMob.getTileX(),
					thisMob.getTileY(),
					thisMobFlags.getHostileBehaviorPackDistance(),
					thisMob.getMobType());	//Get other mobs of our same type within range.
			
			// The shuffle changes which nearby mobs get called when more qualify than the maximum
			// allows.
			Collections.shuffle(nearbyMobs); //Takes a list, randomly reorders it.
			
			int sendCount = 0;
			for(MobBase m: nearbyMobs){
				if(m != thisMob //Don't call ourselves.
						&& (m.isIdle() //And don't order around any mob that's already busy doing something.
								|| m.getActiveNode() == m.getAIWander())){ //However, if the mob is wandering randomly, then go ahead and call them.
					sendCount++;
					m.interruptNode(m.getAIHostileBehaviorAttackOther());
				}//End of if - Don't send mobs that are already busy.
				// Checked on every pass, not just after a send. With a maximum of 3, it stops
				// right after the third mob is called. With a maximum of 0 or less, at most one
				// mob is called before returning.
				if(sendCount >= thisMobFlags.getHostileBehaviorPackMaximum()){ //Send a certain number of other mobs.
					return;
				}
			}//End of for(MobBase m: nearbyMobs) - Gather up potential packmates.
		}//End of if hostile behavior pack is enabled.
	}
	
	
	/**
	 * Will this mob try to pack with similar mobs?
	 */
	public boolean tryPackBehavior(){
		if(Utilities.randomInt(thisMobFlags.getHostileBehaviorPackChance()) == 0){
			return true;
		}
		return false;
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

}//End of public class AIHostileBehaviorAttack.java
