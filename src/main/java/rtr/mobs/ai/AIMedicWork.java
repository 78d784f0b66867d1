package rtr.mobs.ai;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobPosition;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Details: An Idle AI branch representing the medic's posted wander state
 */
public class AIMedicWork extends AIBase
{
	/*
	 * AI step constants
	 */
	private static final int FIND_POST = 0;
	private static final int PATHFIND_TO_BUILDING = 1;
	private static final int POSTING = 2;
	private static final int PATHFIND_TO_NEW_POST_POSITION = 3;
	private static final int PATHFIND_TO_HURT_VILLAGER = 5;
	private static final int HEAL_SELF = 6;
	private static final int HEAL_VILLAGER = 7;
	
	/*
	 * In case medic attempts to heal another villager but fails during healing,
	 * this resets the AI to the beginning of the medic tree (so a new medic can be chosen) 
	 */
	private static AIBase resetBranch;
	
	/*
	 * In the event that the AI enters a state where it cannot work, this will be the alternate branch
	 */
	private static AIBase failBranch;
	
	/**
	 * Instantiation
	 * 
	 * @param mbIn
	 * 			The mob this branch is attached to
	 */
	public AIMedicWork(MobBase mbIn)
	{
		super(mbIn);
		
		aiName = AIBase.AIName.AI_MEDIC_WORK;
		
		interruptAll = true;
	}
	
	@Override
	public boolean allowRun()
	{
		/*
		 *  Stop if work for this mob is disabled or mob has no job type
		 */
		if (!thisMobFlags.getAllowWork() || thisMob.getMobJobType() == MobJobBase.MobJobType.NONE)
			return false;
		
		return true;
	}
	
	@Override
	public boolean tryRun()
	{
		// No extra start condition beyond allowRun; the medic check is made in execute.
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException
	{
		super.execute();
		
		if (interruptCheck())
			return;
		
		// These statics are shared by every medic, so they are reloaded from the current mob on
		// each tick before any switchNode below reads them.
		resetBranch = thisMob.getAIStart();
		failBranch = thisMob.getAIHarvestFarmWork();
		
		/*
		 * Stop if mob is not a medic
		 */
		if (!thisMob.getMobJobType().getJob().isMedic())
		{
			// Non-medics with a job go straight to the fail branch and never search for a clinic.
			switchNode(failBranch);
			return;
		}
		
		/*
		 * If a clinic is destroyed during work, reset the AI
		 */
		if (aiStep != FIND_POST && !object.objectExists(thisMob.getAssignment().getPrimaryObject()))
		{
			aiStep = FIND_POST;
			thisMob.getAssignment().reset();
			return;
		}
		
		/*
		 * Branch based on aiStep
		 */
		switch (aiStep)
		{
			case FIND_POST:
			{
				findPost();
			} break;
			case PATHFIND_TO_BUILDING:
			{
				pathfindToBuilding();
			} break;
			case POSTING:
			{
				posting();
			} break;
			case PATHFIND_TO_NEW_POST_POSITION:
			{
				pathfindToNewPostPosition();
			} break;
			case PATHFIND_TO_HURT_VILLAGER:
			{
				pathfindToHurtVillager();
			} break;
			case HEAL_SELF:
			{
				healSelf();
			} break;
			case HEAL_VILLAGER:
			{
				healVillager();
			} break;
		}
	}
	
	/**
	 * aiStep 0
	 * Look for an open clinic, initiate pathfinding to it
	 * 
	 * @throws SlickException
	 */
	private void findPost() throws SlickException
	{
		/*
		 * Assemble a list of buildings that this medic can work at
		 */
		ArrayList<ObjectBase> objectList = object.getObjectMasterBuildingPriorityList();
		ArrayList<ObjectBase> validClinics = new ArrayList<ObjectBase>();
		
		/*
		 * Highest priority buildings are those with no medics already posted
		 */
		ArrayList<ObjectBase> validClinicsTopPriority = new ArrayList<ObjectBase>();
		
		for (ObjectBase o : objectList)
		{
			/*
			 * Skip buildings without a medic or guard worker job, or that the mob can't reach
			 */
			if ((!o.getObjectFlags().getWorkerJobType().getJob().isMedic() && !o.getObjectFlags().getWorkerJobType().getJob().isGuard()) || !thisMob.canReach(o, true))
				continue;
			
			// Both lists start the same; the top priority list is then pruned of clinics that
			// already have a medic.
			validClinics.add(o);
			validClinicsTopPriority.add(o);
		}
		
		/*
		 * No valid buildings available
		 */
		if (validClinics.size() <= 0)
		{
			switchNode(failBranch);
			return;
		}
		
		/*
		 * Filter for clinics with no medic already posted
		 */
		ArrayList<MobBase> medicsPosted = mob.getMobsByAssignment(AssignmentType.MEDIC_WORK, false);
		
		for (MobBase m : medicsPosted)
		{
			ObjectBase o = m.getAssignment().getPrimaryObject();
			// A medic with no clinic, or with one not in this list, leaves the list unchanged.
			validClinicsTopPriority.remove(o);
		}
		
		OrderedPair closestPost = null;
		
		/*
		 * Seek for a clinic on top priority list (that is, with no medic posted)
		 */
		if (validClinicsTopPriority.size() > 0)
			closestPost = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validClinicsTopPriority, false, true, thisMobFlags.getBlockMapGroup());

		/*
		 * If no available clinic, look for any valid clinic
		 */
		if (closestPost == null)
			closestPost = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), validClinics, false, true, thisMobFlags.getBlockMapGroup());
		
		/*
		 * Fail if no clinic found
		 */
		if (closestPost == null)
		{
			switchNode(failBranch);
			return;
		}
		
		/*
		 * If valid post found, populate this mob's assignment and set the new aiStep
		 */
		OrderedPair validCoordinates = object.getBuildingAtLocation(closestPost).getRandomCoordinates(thisMob, true, true);
		
		// With no free tile inside the building, aiStep stays at FIND_POST and the whole search
		// runs again next tick.
		if (validCoordinates != null)
		{
			Assignment assignment = thisMob.getAssignment();
			assignment.reset();
			assignment.setPrimaryCoordinates(closestPost);
			assignment.setPrimaryObject(object.getBuildingAtLocation(closestPost));
			assignment.setAssignmentType(AssignmentType.MEDIC_WORK);
			assignment.finalizeAssignment();
			
			requestPath(validCoordinates);
			
			aiStep = PATHFIND_TO_BUILDING;
		}
	}
	
	/**
	 * aiStep 1
	 * Initiate pathfinding to the building, set next aiStep
	 * 
	 * @throws SlickException
	 */
	private void pathfindToBuilding() throws SlickException
	{
		/*
		 * Set Task text
		 */
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.medicWork.pathfindToBuilding"));
		
		runPath();
		
		// A blocked path clears the assignment so findPost can choose another clinic.
		if (pathFailed)
		{
			aiStep = FIND_POST;
			thisMob.getAssignment().reset();
			return;
		}
		
		if (pathCompleted)
			aiStep = POSTING;
	}
	
	/**
	 * aiStep 2
	 * 
	 * @throws SlickException
	 */
	private void posting() throws SlickException
	{
		/*
		 * Set Task text
		 */
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.medicWork.posting"));
		
		/*
		 * Small chance to wander to a different point inside the building
		 */
		if (Utilities.randomInt(400) == 0)
		{
			OrderedPair newRandomCoordinate = thisMob.getAssignment().getPrimaryObject().getRandomCoordinates(thisMob, true, true);
			
			if (newRandomCoordinate != null)
			{
				requestPath(newRandomCoordinate);
				aiStep = PATHFIND_TO_NEW_POST_POSITION;
				return;
			}
		}
		
		/*
		 * Small chance to forget about it and get some new job
		 */
		if (Utilities.randomInt(5000) == 0)
		{
			switchNode(failBranch);
			return;
		}
		
		/*
		 * Periodically seek out villagers requiring medical help
		 */
		if (Utilities.randomInt(50) == 0)
		{	
			boolean healSelf = true;
			
			/*
			 * See if healing self is required
			 */
			boolean isSelfHurt = thisMob.getHitPoints() < thisMob.getHitPointsMax();
			// Any compromised state counts as sick for this check, even at full hit points.
			boolean isSelfSick = thisMob.isCompromised();
			
			if (!isSelfHurt && !isSelfSick)
				healSelf = false;
			
			/*
			 * Don't bother healing self if away from post position
			 */
			if (healSelf && object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY()) != thisMob.getAssignment().getPrimaryObject())
				healSelf = false;
			
			/*
			 * Don't bother healing self if another medic is already assigned to heal this medic
			 */
			if (healSelf)
			{
				ArrayList<MobBase> workingMedics = mob.getMobsByAssignment(AssignmentType.MEDIC_WORK, false);
				
	        	for (MobBase w : workingMedics)
	        	{
	        		if (w == thisMob)
	        			continue;
	        		
	        		// Another medic already targeting this medic will do the healing, so this one
	        		// does not also heal itself.
	        		if (w.getAssignment().getPrimaryMob() == thisMob)
	        		{
	        			healSelf = false;
	        			break;
	        		}
	        	}
				
				/*
				 * Only heal self if needed
				 */
				if (healSelf && (isSelfSick || isSelfHurt))
				{
					aiStep = HEAL_SELF;
					return;
				}
			}
			
			ArrayList<MobBase> villagers = mob.getMobsByAssignment(AssignmentType.SEEKING_MEDIC, false);
			
			/*
			 * If no villagers in need of a medic, do nothing
			 */
			if (villagers.size() == 0)
				return;
			
			/*
			 * Otherwise, split villagers into sick and hurt lists
			 */
			ArrayList<MobBase> sickVillagers = new ArrayList<MobBase>();
			ArrayList<MobBase> hurtVillagers = new ArrayList<MobBase>();
			boolean isHurt;
			boolean isSick;
			
			villagerLoop:
			for (MobBase m : villagers)
			{
				/*
				 * Ignore self
				 */
				if (thisMob == m)
					continue;
				
				/*
				 * Skip if mob can't reach villager, or is unavailable
				 */
				if (!thisMob.canReach(m) || !m.isAvailable())
					continue;
					
				isHurt = (m.getHitPoints() < m.getHitPointsMax());
				isSick = m.isCompromised();
				
				// Only patients assigned to this same clinic who are standing inside it count.
				if ((isHurt || isSick) && thisMob.getAssignment().getPrimaryObject() == m.getAssignment().getPrimaryObject())
				{
					if (object.getBuildingAtLocation(m.getTileX(), m.getTileY()) != thisMob.getAssignment().getPrimaryObject())
						continue;
					
					/*
					 * Also skip if another medic is assigned to this target
					 */
					ArrayList<MobBase> workingMedics = mob.getMobsByAssignment(AssignmentType.MEDIC_WORK, false);
					for (MobBase w : workingMedics)
					{
						// The labelled continue drops this villager outright once any working
						// medic already targets it, so two medics never pick the same patient.
						if (w.getAssignment().getPrimaryMob() == m)
							continue villagerLoop;
					}
					
					/*
					 * Valid target; add to appropriate list
					 */
					if (isSick)
						sickVillagers.add(m);
					
					if (isHurt)
						hurtVillagers.add(m);
				}
			}
			
			/*
			 * No valid targets; do nothing
			 */
			if (hurtVillagers.size() <= 0 && sickVillagers.size() <= 0)
				return;
			
			/*
			 * Heal sick villagers first
			 */
			OrderedPair o = null;
			MobBase target = null;
			
			// Sick villagers are served before those who are only hurt; the hurt list is used only
			// when no sick target is found.
			if (sickVillagers.size() > 0)
			{
				o = pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), sickVillagers, false, true, thisMobFlags.getBlockMapGroup());
				target = pathFinder.mobFetch(sickVillagers, o.getX(), o.getY());
			}
			
			/*
			 * No sick villagers; heal hurt villagers
			 */
			if (target == null && hurtVillagers.size() > 0)
			{
				o = pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), hurtVillagers, false, true, thisMobFlags.getBlockMapGroup());
				target = pathFinder.mobFetch(hurtVillagers, o.getX(), o.getY());
			}
			
			/*
			 * Villager to heal not found; do nothing
			 */
			if (target == null)
				return;
			
			/*
			 * Set assignment, go for villager
			 */
			Assignment assignment = thisMob.getAssignment();
			// Only the primary mob changes; the clinic and the MEDIC_WORK type stay set, which is
			// what lets other medics see this target in their own checks.
			assignment.setPrimaryMob(target);
			
			requestPath(o.getX(), o.getY());
			aiStep = PATHFIND_TO_HURT_VILLAGER;
		}
	}
	
	/**
	 * aiStep 3
	 * Initiate pathfinding to the new post position, set next aiStep
	 * 
	 * @throws SlickException
	 */
	private void pathfindToNewPostPosition() throws SlickException
	{
		/*
		 * Set Task text
		 */
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObjectName());
		thisMob.setCurrentTask(Text.getText("aiTask.medicWork.posting"));
		
		runPath();
		
		if (pathFailed)
		{
			aiStep = FIND_POST;
			thisMob.getAssignment().reset();
			return;
		}
		
		if (pathCompleted)
			aiStep = POSTING;
	}
	
	/**
	 * aiStep 5
	 * 
	 * @throws SlickException
	 */
	private void pathfindToHurtVillager() throws SlickException
	{
		Assignment assignment = thisMob.getAssignment();
		
		/*
		 * Set Task text
		 */
		Text.setVariableText("mobName", assignment.getPrimaryMobName());
		thisMob.setCurrentTask(Text.getText("aiTask.medicWork.pathfindToHurtVillager"));
		
		// followMob tracks the villager as it moves, since the request in posting only aimed at
		// its tile at search time.
		followMob(assignment.getPrimaryMob());
		
		if (pathFailed)
		{
			// Unlike the clinic paths, a lost villager restarts the whole tree through resetBranch
			// instead of looking for a new post.
			switchNode(resetBranch);
			return;
		}
		
		if (pathCompleted)
			aiStep = HEAL_VILLAGER;
	}
	
	/**
	 * aiStep 6
	 * 
	 * @throws SlickException
	 */
	private void healSelf() throws SlickException
	{
		Assignment assignment = thisMob.getAssignment();
		
		/*
		 * Set Task text
		 */
		thisMob.setCurrentTask(Text.getText("aiTask.medicWork.healSelf"));
		
		/*
		 * Draw a medkit when using one
		 */
		boolean usingTools = hasPreferredTools();
		
		if (usingTools)
			thisMob.setPositionInteractWithTool();
		else
			thisMob.setPositionInteract();
		
		/*
		 * Increase job specific tick
		 */
		thisMob.runWorkDelayTick(1);
		
		/*
		 * Apply work for this tick
		 */
		thisMob.doWork(1, 1, 1, 1);
		
		/*
		 * Mob has healed self
		 */
		if (thisMob.getHitPoints() >= thisMob.getHitPointsMax() && !thisMob.isPoisoned() && !thisMob.isDysentery() && !thisMob.isBlighted())
		{
			aiStep = POSTING;
			
			thisMob.resetWorkDelayTick();
			thisMob.setPositionFace();
			assignment.resetPrimaryMob();
			return;
		}
		
		/*
		 * Do work
		 */
		if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
		{
			thisMob.resetWorkDelayTick();
			ResourceBase medkit = thisMob.getInventoryToolSlot();
			
			if (medkit != null)
			{
				medkit.decreaseUses(1);
				thisMob.increaseHitPoints((int)(thisMob.getHitPointsMax() * (medkit.getType().getTemplate().getHealthPercentPerUse() / 100f)));
			}
			else
				thisMob.increaseHitPoints((int)(thisMob.getHitPointsMax() * 0.10f));
			
			// Status effects are cleared here without checking mob flags, unlike the villager
			// branch, which checks each allow flag.
			thisMob.resetBlightAmount();
			thisMob.resetPoisonedAmount();
			thisMob.resetDysenteryAmount();
			
			// XP is 3 plus randomInt(3) per completed cycle, the same amount as for healing a
			// villager.
			thisMob.awardXP(Utilities.randomInt(3) + 3);
			
			if (thisMobFlags.getAllowGodExperience())
				god.increaseGodXP(0.01, GodModule.GodXPType.HEALING_VILLAGERS);
			
			/*
			 * No more to heal, return to normal
			 */
			if (thisMob.getHitPoints() >= thisMob.getHitPointsMax() && !thisMob.isPoisoned() && !thisMob.isDysentery() && !thisMob.isBlighted())
			{
				aiStep = POSTING;
				
				thisMob.resetWorkDelayTick();
				thisMob.setPositionFace();
				assignment.resetPrimaryMob();
				return;
			}
		}
	}
	
	/**
	 * aiStep 7
	 * 
	 * @throws SlickException
	 */
	private void healVillager() throws SlickException
	{
		Assignment assignment = thisMob.getAssignment();
		
		/*
		 * Set Task text
		 */
		Text.setVariableText("mobName", assignment.getPrimaryMobName());
		thisMob.setCurrentTask(Text.getText("aiTask.medicWork.healVillager"));
		
		MobBase targetMob = assignment.getPrimaryMob();
		
		/*
		 * If the villager is gone, unreachable or no longer seeking a medic, cancel; return to post
		 */
		if (targetMob == null
		||  !targetMob.isAvailable()
		||  !thisMob.canReach(targetMob)
		||  (targetMob.getAssignment().getAssignmentType() != AssignmentType.SEEKING_MEDIC))
		{
			aiStep = POSTING;
			
			thisMob.resetWorkDelayTick();
			thisMob.setPositionFace();
			assignment.resetPrimaryMob();
			return;
		}
		
		/*
		 * Ensure the villager is still adjacent
		 */
		if (!Utilities.coordinatesWithin(thisMob.getTileX(), thisMob.getTileY(), targetMob.getTileX(), targetMob.getTileY(), 1))
		{
			aiStep = POSTING;
			
			thisMob.resetWorkDelayTick();
			thisMob.setPositionFace();
			assignment.resetPrimaryMob();
			return;
		}
		
		/*
		 * Draw a medkit when using one
		 */
		boolean usingTools = hasPreferredTools();
		
		if (usingTools)
			thisMob.setPositionInteractWithTool();
		else
			thisMob.setPositionInteract();
		
		/*
		 * Face villager
		 */
		int tileX = thisMob.getTileX();
        int tileY = thisMob.getTileY();
        
        int targetTileX = targetMob.getTileX();
        int targetTileY = targetMob.getTileY();
        
        if (targetTileX == tileX + 1 && targetTileY == tileY)
        	thisMob.setPosition(MobPosition.EAST);
        else if (targetTileX == tileX - 1 && targetTileY == tileY)
        	thisMob.setPosition(MobPosition.WEST);
        else if (targetTileX == tileX && targetTileY == tileY + 1)
        	thisMob.setPosition(MobPosition.SOUTH);
        else if (targetTileX == tileX && targetTileY == tileY - 1)
        	thisMob.setPosition(MobPosition.NORTH);
        
		/*
		 * Increase job specific tick
		 */
		thisMob.runWorkDelayTick(1);
		
		/*
		 * Apply work for this tick
		 */
		thisMob.doWork(1, 1, 1, 1);
		
		/*
		 * Villager has been healed
		 */
		if (targetMob.getHitPoints() >= targetMob.getHitPointsMax()
		&&  !targetMob.isPoisoned()
		&&  !targetMob.isDysentery()
		&&  !targetMob.isBlighted())
		{
			aiStep = POSTING;
			
			thisMob.resetWorkDelayTick();
			thisMob.setPositionFace();
			assignment.resetPrimaryMob();
			return;
		}
		
		/*
		 * Do work
		 */
		if (thisMob.getWorkDelayTick() > mobJob.getCalculatedWorkTime(thisMob))
		{
			thisMob.resetWorkDelayTick();
			ResourceBase medkit = thisMob.getInventoryToolSlot();
			
			/*
			 * Heal damage
			 */
			if (medkit != null)
			{
				medkit.decreaseUses(1);
				targetMob.increaseHitPoints((int)(targetMob.getHitPointsMax() * (medkit.getType().getTemplate().getHealthPercentPerUse() / 100f)));
			}
			else
				targetMob.increaseHitPoints((int)(targetMob.getHitPointsMax() * 0.20f));
			
			/*
			 * Cure status effects
			 */
			if (targetMob.getMobFlags().getAllowBlighted())
				targetMob.resetBlightAmount();
			
			if (targetMob.getMobFlags().getAllowPoisoned())
				targetMob.resetPoisonedAmount();
			
			if (targetMob.getMobFlags().getAllowDysentery())
				targetMob.resetDysenteryAmount();
			
			if (targetMob.getMobFlags().getAllowThermal())
			{
				/*
				 * Cool down
				 */
				if (targetMob.getBodyTemp() > targetMob.getMobFlags().getThermalOverheat())
					targetMob.decreaseBodyTemp((int)(targetMob.getBodyTempMax() * 0.10f));
				
				/*
				 * Warm up
				 */
				if (targetMob.getBodyTemp() < targetMob.getMobFlags().getThermalFreeze())
					targetMob.increaseBodyTemp((int)(targetMob.getBodyTempMax() * 0.10f));
			}
			
			thisMob.awardXP(Utilities.randomInt(3) + 3);
			
			if (thisMobFlags.getAllowGodExperience())
				god.increaseGodXP(0.01, GodModule.GodXPType.HEALING_VILLAGERS);
			
			/*
			 * No more to heal, return to normal
			 */
			if (targetMob.getHitPoints() >= targetMob.getHitPointsMax()
			&&  !targetMob.isPoisoned()
			&&  !targetMob.isDysentery()
			&&  !targetMob.isBlighted())
			{
				aiStep = POSTING;
				
				thisMob.resetWorkDelayTick();
				thisMob.setPositionFace();
				assignment.resetPrimaryMob();
				return;
			}
		}
	}
}
