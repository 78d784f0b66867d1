/*
 * Handles the meeting itself once both partners are inside the same building. It applies the
 * effects of one coupling: a possible pregnancy, statistics, energy and hunger costs, and XP. Both
 * mobs of a pair run this node, which AIMateGoCoitus and AIMateGoCoitusOther name as their exit
 * branch. awaitCoitus waits and then applies the effects once, and finishCoitus routes the mob to
 * its home node or to wandering. Any carried resource is dropped before either step runs.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.console.Console;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Utilities;

public class AIMateCoitus extends AIBase {
	private final static int AWAIT_COITUS = 0;
	private final static int FINISH_COITUS = 1;
	/**
	 * These are static and shared by all instances. execute refreshes them from the running mob
	 * each tick.
	 */
	private static AIBase exitBranchWander;
	private static AIBase exitBranchInHome;
	
	public AIMateCoitus(MobBase mob) {
		super(mob);
		
		aiName = AIName.AI_MATE_COITUS;
		
		// Only death may interrupt this node, whereas the approach nodes set interruptAll.
		interruptDeath = true;
	}

	@Override
	public boolean allowRun() {
		if (thisMobFlags.getAllowSocial() && thisMob.getMate() != null) {
			return true;
		}
		
		return false;
	}

	@Override
	public boolean tryRun() {
		return allowRun();
	}
	
	@Override
	public void execute() throws SlickException {
		super.execute();
		
		if (interruptCheck()) {
			return;
		}
		
		exitBranchInHome = thisMob.getAIInHome();
		exitBranchWander = thisMob.getAIWander();
		
		if (thisMob.hasCarriedResources()) {
			runDropResource();
			return;
		}
		
		switch (aiStep) {
			case AWAIT_COITUS:
				awaitCoitus();
				break;
				
			case FINISH_COITUS:
				finishCoitus();
				break;
		
			default:
				break;
		}
	}
	
	private void awaitCoitus() throws SlickException {
		MobBase mate = thisMob.getMate();
		
		// The mate must still be in one of the three mating nodes, with subclasses counted via
		// isAssignableFrom. Otherwise this mob gives up, leaves the building and wanders.
		if (mate == null || !(AIMateCoitus.class.isAssignableFrom(mate.getActiveNode().getClass()) || AIMateGoCoitus.class.isAssignableFrom(mate.getActiveNode().getClass()) || AIMateGoCoitusOther.class.isAssignableFrom(mate.getActiveNode().getClass()))) {
			thisMob.leaveBuilding();
			switchNode(thisMob.getAIWander());
			return;
		}
		
		Text.setVariableText("mobName", mate.getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.mateCoitus.awaitCoitusWaiting"));
		
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		int mateX = mate.getTileX();
		int mateY = mate.getTileY();
		
		ObjectBase thisBuilding = object.getBuildingAtLocation(tileX, tileY);
		ObjectBase mateBuilding = object.getBuildingAtLocation(mateX, mateY);
		// The method returns without changing step, so the mob keeps waiting each tick until both
		// partners are inside the same building.
		if (thisBuilding == null || mateBuilding == null || thisBuilding != mateBuilding || !thisMob.isInsideBuilding() || !mate.isInsideBuilding()) {
			return;
		}
		
		Text.setVariableText("mobName", thisMob.getMate().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.mateCoitus.awaitCoitus"));
		
		// Both partners run this code, so only the one with the smaller ID prints the console
		// line. That gives one message per couple.
		if (thisMob.getID() < mate.getID()) {
			Text.setVariableText("mobName", thisMob.getFormattedName(true));
			Text.setVariableText("mateMobName", mate.getFormattedName(true));
			Console.out(Text.getText("console.panel.coitus"), false);
		}
		
		for (int i = 0; i < 2; i++) {
			font.newFloater("iconHitPoints", mobX + 4, mobY);
		}
		int modifiedSocialPregnantChance = thisMobFlags.getSocialPregnantChance();
		// The fertility perk scales the chance value by one minus the perk total. For example, 100
		// with a total of 0.25 becomes 75, and a smaller bound makes randomInt return 0 more
		// often.
		if (thisMob.getMobGroup() == MobBase.MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.FERTILITY) > 0) {
			modifiedSocialPregnantChance = (int) (modifiedSocialPregnantChance - (modifiedSocialPregnantChance * perk.getPerkTypeTotal(PerkModule.PerkType.FERTILITY)));
		}
		
		// Pregnancy needs several things together: the delay elapsed, a lucky roll, not already
		// pregnant, the count below its maximum, and a female mob with a male mate.
		if (thisMob.getSocialPregnantDelayTick() >= thisMobFlags.getSocialPregnantDelay() && Utilities.randomInt(modifiedSocialPregnantChance) == 0 && !thisMob.isPregnant() && thisMob.getSocialPregnantCount() < thisMobFlags.getSocialPregnantMaximum() &&
				thisMob.getGender() == MobBase.MobGender.FEMALE && mate.getGender() == MobBase.MobGender.MALE) {
			thisMob.increaseSocialPregnantCount(1);
			thisMob.setPregnant(true);
			thisMob.setSocialChildFather(mate);
			god.increaseGodXP(2, GodModule.GodXPType.VILLAGERS_IMPREGNATED);
			stats.increaseVillagerNewPregnanciesThisPeriod(thisMob.getMobType());
			
			font.newFloater("iconPregnant", mobX + 4, mobY);
			
			Text.setVariableText("mobName", thisMob.getFormattedName(true));
			Console.out(Text.getText("console.panel.isPregnant"), false);
		}
		
		stats.increaseVillagerCoitusThisPeriod(thisMob.getMobType());
		
		if (thisMobFlags.getAllowSleep()) {
			thisMob.decreaseEnergy(thisMobFlags.getSocialCoitusEnergyUse());
		}
		if (thisMobFlags.getAllowHunger()) {
			thisMob.decreaseHunger(thisMobFlags.getSocialCoitusHungerUse());
		}
		
		// The go nodes' tryRun methods compare this tick against the coitus delay. Resetting it
		// keeps the mob from starting another approach until that delay passes again.
		thisMob.resetSocialCoitusDelayTick();
		
		thisMob.awardXP(Utilities.randomInt(20) + 20);
		
		if (thisMobFlags.getAllowGodExperience()) {
			god.increaseGodXP(0.03, GodModule.GodXPType.COITUS);
		}
		
		// Moving on right away makes all effects above apply only once per meeting.
		aiStep = FINISH_COITUS;
	}
	
	private void finishCoitus() throws SlickException {
		// The mob stays inside if the building it stands in is its assigned home, compared by ID.
		// Otherwise it leaves and wanders.
		if (thisMob.getAssignedHome() == object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY()).getID()) {
			switchNode(exitBranchInHome);
		} else {
			thisMob.leaveBuilding();
			switchNode(exitBranchWander);
		}
	}
}
