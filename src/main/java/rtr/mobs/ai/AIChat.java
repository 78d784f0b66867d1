package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Runs a mob through four steps, once per execute call: find a partner, walk to them, face them,
 * then chat until one of the exit branches takes over.
 */
public class AIChat extends AIBase {
		
	private final static int FIND_CHAT_PARTNER = 0;
	private final static int PATHFIND_TO_CHAT_PARTNER = 1;
	private final static int SET_CHAT_POSITION = 2;
	private final static int CHAT = 3;
	
	/**
	 * These branches are static, so they are shared by every instance; execute refills them from
	 * the current mob before each step.
	 */
	private static AIBase resetBranch;
	
	private static AIBase exitBranchVisitMate;
	private static AIBase exitBranchDomesticate;
	private static AIBase exitBranchCoitus;
	private static AIBase exitBranchWithResource;
	private static AIBase exitBranchTrade;
	private static AIBase exitBranch;
	
	public AIChat(MobBase m) {
							
		super(m);
						
		aiName = AIName.AI_CHAT;
		
		interruptAll = true;
						
	}
	
	//Social
	
	//chat
	public boolean allowRun() {
		
		return thisMobFlags.getAllowSocial();
						
	}
	
	//chat
	public boolean tryRun() {
		
		if (allowRun() == true) {
			
			//social mobs are prone to chat with other mobs nearby
			if (thisMob.getSocial() <= thisMobFlags.getSocialBoredLevel()) {
				
				// Larger values make the randomInt(...) == 0 roll below pass less often.
				int socialChatChanceModified = thisMobFlags.getSocialChatChance();
												
				//mobs that prefer the village chat less often outside of it
				if (thisMobFlags.getSocialChatPrefersVillage() == true) {
								
					//outside domain values are 0
					if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[thisMob.getTileX()][thisMob.getTileY()] == 0) {
						
						//make this val 10x bigger
						socialChatChanceModified *= 10;
						
					}
					
				}
				
				//sad/lonely mobs will be more apt to socialize
				if (thisMob.getSocial() <= thisMobFlags.getSocialSadnessLevel()) {
															
					// Compound *= with a double truncates back to int: 15 * 0.1 gives 1, and 5 *
					// 0.1 gives 0. Sadness is tested before loneliness, so a mob at or below both
					// levels gets only the 0.1 factor.
					socialChatChanceModified *= 0.1d;
					
				}
				
				else if (thisMob.getSocial() <= thisMobFlags.getSocialLonelyLevel()) {
															
					socialChatChanceModified *= 0.5d;
					
				}			
				
				if (Utilities.randomInt(socialChatChanceModified) == 0) {
												
					return true;
					
				}
				
			}
			
			else {
				
				return false;
				
			}
			
		}
		
		return false;
		
	}
		
	public void execute() throws SlickException {		
		
		super.execute();
		
		if (interruptCheck() == true) {
							
			return;
			
		}
				
		//capture and cache the various branches
		resetBranch = thisMob.getAIStart();
		
		// Refilled every tick so that the static fields point at this mob's nodes and not at those
		// of the last mob that ran.
		exitBranchVisitMate = thisMob.getAIVisitMate();
		exitBranchDomesticate = thisMob.getAIWildDoggoDomesticate();
		exitBranchCoitus = thisMob.getAIMateGoCoitus();
		exitBranchWithResource = thisMob.getAICaptureAnimalsInHand();
		exitBranchTrade = thisMob.getAITrade();
		exitBranch = thisMob.getAIWander();
		
		switch(aiStep) {
			
			case FIND_CHAT_PARTNER:
				
				findChatPartner();
				
				break;
				
			case PATHFIND_TO_CHAT_PARTNER:
				
				pathfindToChatPartner();
				
				break;
				
			case SET_CHAT_POSITION:
				
				setChatPosition();
				
				break;
				
			case CHAT:
				
				chat();
				
				break;
					
		}
		
	}
	
	/**
	 * A partner chosen by another mob already has its primary mob set, and is sent here by
	 * interruptNode, so it skips the search and just paths back.
	 */
	private void findChatPartner() throws SlickException {
										
		//already have a chat partner assigned
		if (thisMob.getAssignment().getPrimaryMob() != null) {
			
			requestPath(thisMob.getAssignment().getPrimaryMob().getTileX(), thisMob.getAssignment().getPrimaryMob().getTileY());
	
			aiStep = PATHFIND_TO_CHAT_PARTNER;
			
			return;
			
		}
		
		ArrayList<MobBase> mobList = mob.getMobsNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getSocialChatSearchRadius());
				
		//remove mobs too far away
		mobList = mob.cullMobsByDistance(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getSocialChatSearchRadius(), mobList, thisMobFlags.getBlockMapGroup());
		
		//remove this mob from mob list
		mobList.remove(thisMob);
		
		//remove mobs that can't social chat
		for (int i = mobList.size() - 1; i >= 0; i--) {
			
			// Iterates backwards so that removing index i does not shift the entries still to be
			// checked. A mob removed by both tests is harmless, because the second remove finds
			// nothing.
			MobBase mobCheck = mobList.get(i);
															
			//mob don't socialize or can't reach the mob
			if (mobCheck.getMobFlags().getAllowSocial() == false || thisMob.canReach(mobCheck.getTileX(), mobCheck.getTileY()) == false 
				|| (mobCheck.isAvailable() == false || mobCheck.getAssignment().getPrimaryMob() != null)) {
																							
				mobList.remove(mobCheck);					
				
			}
			
			//chance of interrupt to chat if another mob is doing something
			if (mobCheck.getActiveNode() != mobCheck.getAIStart() && Utilities.randomInt(thisMobFlags.getSocialChatInterruptChance()) != 0) {
				
				// A mob busy in any node other than its start node stays a candidate only when
				// this roll comes up 0.
				mobList.remove(mobCheck);				
									
			}
			
		}
		
		//get this mob's chat partner as reference
		MobBase chatTarget = thisMob.getAssignment().getPrimaryMob();
		
		if (mobList.size() > 0) {
			
			OrderedPair checkForChatTarget = pathFinder.searchForMob(thisMob.getTileX(), thisMob.getTileY(), mobList, false, true, thisMobFlags.getBlockMapGroup());
			
			if (checkForChatTarget != null) {
								
				chatTarget = pathFinder.mobFetch(mobList, checkForChatTarget.getX(), checkForChatTarget.getY());	
				
				thisMob.getAssignment().setPrimaryMob(chatTarget);
				
				//chat target abandons whatever they may be doing
				chatTarget.interruptNode(chatTarget.getAIChat());
						
				// Pointing the partner back at this mob is what sends it down the already-assigned
				// path above.
				chatTarget.getAssignment().setPrimaryMob(thisMob);
											
				//pathfind to chat partner
				requestPath(chatTarget.getTileX(), chatTarget.getTileY());
		
				aiStep = PATHFIND_TO_CHAT_PARTNER;
				
				return;
				
			}
						
			//couldn't get a valid chat target
			switchNode(resetBranch);
			
		}
		
		//no one to chat with
		else {
				
			// Also the route when every nearby mob was filtered out.
			switchNode(resetBranch);	
			
		}
		
	}
	
	private void pathfindToChatPartner() throws SlickException {
		
		//get the name of the mob chat partner
		Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMobName());
		thisMob.setCurrentTask(Text.getText("aiTask.chat.pathfindToChatPartner"));
				
		// Getting here with no partner clears the assignment and searches again.
		if (thisMob.getAssignment().getPrimaryMob() == null) {
			//chat partner is gone
			thisMob.getAssignment().reset();
			
			aiStep = FIND_CHAT_PARTNER;
			
			return;
			
		}
		
		followMob(thisMob.getAssignment().getPrimaryMob());
		
		//path failed for some reason
		if (pathFailed == true) {
			
			//reset assignment
			thisMob.getAssignment().reset();
			
			// A failed path drops the partner completely, not just the route.
			aiStep = FIND_CHAT_PARTNER;
			
		}
		
		//this mob moved next to chat buddy
		else if (pathCompleted == true) {
							
			aiStep = SET_CHAT_POSITION;
			
		}
		
	}
	
	private void setChatPosition() {
				
		//get the chat target
		MobBase chatTarget = thisMob.getAssignment().getPrimaryMob();
		
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		//determine which axis is bigger for direction check
		float directionX = Math.abs(chatTarget.getMobX() - mobX);
		float directionY = Math.abs(chatTarget.getMobY() - mobY);
		
		// When the distances on both axes are equal, the vertical branch is used; for example, dx
		// = 3 and dy = 3 faces north or south.
		if (directionX > directionY) {
		
			if (mobX > chatTarget.getMobX()) {
				
				//face target
				thisMob.setPosition(MobBase.MobPosition.WEST);
				
			}
			
			else {
				
				//face target
				thisMob.setPosition(MobBase.MobPosition.EAST);
				
			}
			
		}
		
		else {
			
			// A larger Y than the target means this mob sits below it, so it faces north.
			if (mobY > chatTarget.getMobY()) {
				
				//face target
				thisMob.setPosition(MobBase.MobPosition.NORTH);
				
			}
			
			else {
				
				//face target
				thisMob.setPosition(MobBase.MobPosition.SOUTH);
				
			}
			
		}
					
		aiStep = CHAT;
		
	}
	
	private void chat() throws SlickException {
		
		//get the chat target
		MobBase chatTarget = thisMob.getAssignment().getPrimaryMob();
		
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		thisMob.setPositionFace();
		
		Text.setVariableText("mobName", chatTarget.getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.chat.chat"));
		
		//apply sociability
		thisMob.runSocialRateTick(20);
		
		//small chance to show a chat bubble
		if (Utilities.randomInt(200) == 0) {
			
			// The +1 keeps the icon suffix from starting at 0. Every suffix must exist as a red,
			// green and plain bubble icon; animals use only the first eight.
			int bubbleType = Utilities.randomInt(23) + 1;
			
			if (thisMob.getMobGroup() == MobBase.MobGroup.ANIMAL || thisMob.getMobGroup() == MobBase.MobGroup.DOMESTICATED_ANIMAL) {
					
				bubbleType = Utilities.randomInt(8) + 1;
					
			}
			
			//chance for negative chat
			if (Utilities.randomInt(5) == 0) {
				
				font.newFloater("iconChatBubbleRed" + bubbleType, mobX, mobY - 16, true);
		
			}
			
			//chance for romantic interest
			else if (Utilities.randomInt(5) == 0 && chatTarget.getGender() != thisMob.getGender()) {
				
				// Each later bubble is reached only when the earlier rolls fail, so the rolls are
				// not independent chances.
				font.newFloater("iconChatFlirting", mobX + 5, mobY - 16, true);
		
			}
			
			//green chat bubble
			else if (Utilities.randomInt(5) == 0) {
				
				font.newFloater("iconChatBubbleGreen" + bubbleType, mobX, mobY - 16, true);
		
			}
			
			//normal chat bubble
			else {
				
				font.newFloater("iconChatBubble" + bubbleType, mobX, mobY - 16, true);
				
			}			
						
		}
		
		//small chance for older wiser individual to share knowledge
		if (thisMobFlags.getSocialChatShareWisdom() == true && thisMob.getLevel() > chatTarget.getLevel()) {
					
			// Both chatting mobs run this code, but only the higher-level one passes on XP.
			if (Utilities.randomInt(50) == 0) {
															
				chatTarget.awardXP(10);
						
				if (thisMobFlags.getAllowGodExperience() == true) {
					
					//gain experience for the gods
					god.increaseGodXP(0.02d, GodModule.GodXPType.ELDERS_SHARING_WISDOM);
					
				}
				
			}
			
		}
		
		//small chance for mobs to add a mate
		if (thisMobFlags.canSocialMate() == true && chatTarget.getMobFlags().canSocialMate() == true) {
			
			if (Utilities.randomInt(thisMobFlags.getSocialMateChance()) == 0 && thisMob.canReach(chatTarget.getTileX(), chatTarget.getTileY()) == true && chatTarget.getMate() == null && thisMob.getMate() == null) {
				
				if (chatTarget.getGender() != thisMob.getGender()) {
					
					// The mate link is set on both sides, which the mutual check further down
					// relies on.
					thisMob.setMate(chatTarget);
					chatTarget.setMate(thisMob);
					
					//mobs will switch to visit mate
					switchNode(exitBranchVisitMate);
					
					thisMob.getMate().interruptNode(thisMob.getMate().getAIStart());
					
					return;
				
				}
				
			}
			
		}
		
		//small chance for mobs to add an owner
		if (thisMobFlags.canSocialHaveOwner() == true && chatTarget.getMobFlags().canSocialBeOwner() == true) {
			
			if (Utilities.randomInt(thisMobFlags.getSocialOwnerChance()) == 0 && thisMob.canReach(chatTarget.getTileX(), chatTarget.getTileY()) == true && chatTarget.getOwner() == null && thisMob.getOwner() == null) {
							
				thisMob.setOwner(chatTarget);
				
				chatTarget.setOwner(thisMob);
				
				// Owners stay set even if domestication cannot start; the chat then simply carries
				// on.
				if (thisMob.getAIWildDoggoDomesticate().tryRun() == true) {
					
					//mobs will switch to domestication
					switchNode(exitBranchDomesticate);
					
					thisMob.getOwner().interruptNode(thisMob.getOwner().getAIStart());
					
					return;
					
				}
				
			}
			
		}
		
		// Both directions of the mate link must match, and both coitus nodes must agree to run.
		if (thisMob.getMate() != null && chatTarget == thisMob.getMate() && chatTarget.getMate() == thisMob) {
													
			if (thisMob.getAIMateGoCoitus().tryRun() == true && thisMob.getMate().getAIMateGoCoitusOther().tryRun() == true) {
				
				//switch to coitus
				switchNode(exitBranchCoitus);
				
				//interrupt mate
				thisMob.getMate().interruptNode(thisMob.getMate().getAIMateGoCoitusOther());
				
				return;
				
			}
			
		}
		
		//break away if chatted long enough or other mob being preoccupied
		int socialChatBreakawayChanceModified = thisMobFlags.getSocialChatBreakawayChance();
									
		//mobs that prefer the village break away sooner outside of it
		if (thisMobFlags.getSocialChatPrefersVillage() == true) {
						
			//outside of domain values are 0
			if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[thisMob.getTileX()][thisMob.getTileY()] == 0) {
				
				//make it more prone to breaking away
				socialChatBreakawayChanceModified *= 0.3d;
				
			}
			
		}
									
		//both mobs are fully socialized
		if (thisMob.getSocial() == thisMob.getSocialMax() && chatTarget.getSocial() == chatTarget.getSocialMax()) {
			
			//more prone to breaking away
			socialChatBreakawayChanceModified *= 0.8d;			
			
		}
		
		//Bored of chatting
		else if (thisMob.getSocial() > thisMobFlags.getSocialBoredLevel() && chatTarget.getSocial() > chatTarget.getMobFlags().getSocialBoredLevel()) {
			
			//2x more prone to breaking away
			socialChatBreakawayChanceModified *= 0.5d;
			
		}
		
		//neither mob is lonely
		else if (thisMob.getSocial() >= thisMobFlags.getSocialLonelyLevel() && chatTarget.getSocial() >= chatTarget.getMobFlags().getSocialLonelyLevel()) {
			
			//but one of them is sad
			if (thisMob.getSocial() < thisMobFlags.getSocialSadnessLevel() || chatTarget.getSocial() < chatTarget.getMobFlags().getSocialSadnessLevel()) {
				
				//3.5x less prone to breaking away
				socialChatBreakawayChanceModified *= 3.5d;
				
			}
			
		}
		
		//lonely
		else {
			
			//2.5x less prone to breaking away
			socialChatBreakawayChanceModified *= 2.5d;
			
		}
		
		// Before this roll the breakaway value is scaled: by 0.3 outside the village, then by only
		// one of 0.8 (both full), 0.5 (both bored), 3.5 (neither lonely but one sad) or 2.5
		// (lonely). For example, 100 outside the village with a lonely mob gives 100 * 0.3 = 30,
		// then 30 * 2.5 = 75. The chat also ends once the partner has no primary mob.
		if (Utilities.randomInt(socialChatBreakawayChanceModified) == 0 || chatTarget.getAssignment().getPrimaryMob() == null) {
					
			//not holding any resources
			if (thisMob.hasCarriedResources() == false) {
													
				//trading goncherts
				if (thisMobFlags.canSocialTrade() == true && chatTarget.getMobFlags().canSocialTrade() == true) {
					
					if (Utilities.randomInt(thisMobFlags.getSocialTradeChance()) == 0) {
												
						//switch to trade branch
						switchNode(exitBranchTrade);
						
						return;
						
					}
					
				}
				
				//wander off
				switchNode(exitBranch);
				
				return;
				
			}
			
			//go to a village to deposit resources before doing anything else
			else {

				// Carried resources must be deposited first, so trading and wandering are skipped.
				switchNode(exitBranchWithResource);

			}
			
		}
		
	}	
		
}
