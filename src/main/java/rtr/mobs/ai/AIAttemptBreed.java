/*
 * Drives a mob through breeding with a reachable, available mate of the same type and opposite
 * gender. It may start only when social breeding is enabled and the mob's coitus delay tick has
 * reached the configured delay, and then only on a zero chance roll. execute first drops any
 * carried resources. It then steps through choosing a mate, following it, and one visit that may
 * start a pregnancy and applies energy, hunger and experience effects. The chosen mate is stored
 * in the mob's Assignment, and the later steps read it back from there. Failure goes to the AI
 * start node, and a finished visit moves to the chat node.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.utilities.Assignment;
import rtr.utilities.Utilities;

public class AIAttemptBreed extends AIBase {

    /**
     * Steps run in this order, and VISIT_WITH_MATE finishes in a single call by leaving the node.
     */
    private static final int FIND_MATE = 0;
    private static final int PATHFIND_TO_MATE = 1;
    private static final int VISIT_WITH_MATE = 2;

    /**
     * Static and shared across instances; execute reassigns both from the current mob after the
     * interrupt check.
     */
    private static AIBase resetBranch;
    private static AIBase exitBranch;

    public AIAttemptBreed(MobBase _thisMob) {
        super(_thisMob);
        aiName = AIName.AI_VISIT_MATE;
        interruptAll = true;
    }

    @Override
    public boolean allowRun() {
        if (thisMobFlags.getAllowSocial() && thisMobFlags.canSocialBreed()
                && thisMob.getSocialCoitusDelayTick() >= thisMobFlags.getSocialCoitusDelay()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean tryRun() {
        if (allowRun() && Utilities.randomInt(thisMobFlags.getSocialBreedChance()) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) {
            return; // reset AI after check, when necessary
        }
        resetBranch = thisMob.getAIStart();
        exitBranch = thisMob.getAIChat();

        // While the mob carries resources, each call is spent dropping them and aiStep does not
        // advance.
        if (thisMob.hasCarriedResources()) {
            runDropResource();
            return;
        }

        switch (aiStep) {
            case FIND_MATE:
                findMate();
                break;
            case PATHFIND_TO_MATE:
                pathfindToMate();
                break;
            case VISIT_WITH_MATE:
                visitWithMate();
                return;
        }
    }

    private void findMate() throws SlickException {
        ArrayList<MobBase> validMates = new ArrayList<>();

        // A value of -1 means no assigned home; otherwise the home's occupants are searched before
        // nearby mobs.
        if (thisMob.getAssignedHome() != -1) {
            // The home id indexes object.getObjects(), and the result is cast to ObjectBase to
            // read its occupants.
            ArrayList<MobBase> occupants = ((ObjectBase) object.getObjects().get(thisMob.getAssignedHome())).getOccupants();
            for (MobBase candidate : occupants) {
                if (!candidate.isAvailable()) {
                    continue;
                }
                if (!thisMob.canReach(candidate)) {
                    continue;
                }
                if (thisMob.getMobType() != candidate.getMobType()) {
                    continue;
                }
                if (thisMob.getGender() == candidate.getGender()) {
                    continue;
                }
                // The candidate must also have waited out its own coitus delay, measured against
                // its own flags rather than this mob's.
                if (candidate.getSocialCoitusDelayTick() < candidate.getMobFlags().getSocialCoitusDelay()) {
                    continue;
                }
                validMates.add(candidate);
            }
        }

        // Mobs within 8 tiles are consulted only when the home gave no candidate, and they pass
        // through the same filters as the home search.
        if (validMates.size() == 0) {
            ArrayList<MobBase> mobsNearby = mob.getMobsNearby(thisMob.getTileX(), thisMob.getTileY(), 8);
            for (MobBase candidate : mobsNearby) {
                if (!candidate.isAvailable()) {
                    continue;
                }
                if (!thisMob.canReach(candidate)) {
                    continue;
                }
                if (thisMob.getMobType() != candidate.getMobType()) {
                    continue;
                }
                if (thisMob.getGender() == candidate.getGender()) {
                    continue;
                }
                if (candidate.getSocialCoitusDelayTick() < candidate.getMobFlags().getSocialCoitusDelay()) {
                    continue;
                }
                validMates.add(candidate);
            }
        }

        if (validMates.size() == 0) {
            switchNode(resetBranch); // no suitable mate candidates
            return;
        }

        // Uniform random pick among all candidates.
        MobBase selectedMate = validMates.get(Utilities.randomInt(validMates.size()));
        Assignment assignment = thisMob.getAssignment();
        assignment.setPrimaryMob(selectedMate);
        assignment.setAssignmentType(Assignment.AssignmentType.BREEDING);

        // The path is aimed at the mate's tile at selection time, while the next step follows the
        // mate itself through followMob.
        requestPath(selectedMate.getTileX(), selectedMate.getTileY());

        aiStep = PATHFIND_TO_MATE; // increase step
    }

    private void pathfindToMate() throws SlickException {
        // The mob-name variable is set before the task text is fetched.
        Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMob().getFormattedName(false));
        thisMob.setCurrentTask(Text.getText("aiTask.attemptBreed.pathfindToMate"));
        followMob(thisMob.getAssignment().getPrimaryMob());

        // Failure is checked first, so if both flags were set the node resets instead of moving on
        // to the visit.
        if (pathFailed) {
            switchNode(resetBranch);
            return;
        }

        if (pathCompleted) {
            aiStep = VISIT_WITH_MATE; // increase step
        }
    }

    private void visitWithMate() throws SlickException {
        float mobX = thisMob.getMobX();
        float mobY = thisMob.getMobY();

        // Two floaters appear at 4 units right of the mob on every visit, whether or not a
        // pregnancy follows.
        for (int i = 0; i < 2; i++) {
            font.newFloater("iconHitPoints", mobX + 4, mobY);
        }

        MobBase mate = thisMob.getAssignment().getPrimaryMob();

        // Pregnancy needs all of these: pregnant delay reached, a zero roll, not already pregnant,
        // count below the maximum, a female mob and a male mate. So only the female side of a pair
        // can become pregnant here.
        if (thisMob.getSocialPregnantDelayTick() >= thisMobFlags.getSocialPregnantDelay()
                && Utilities.randomInt(thisMobFlags.getSocialPregnantChance()) == 0
                && !thisMob.isPregnant()
                && thisMob.getSocialPregnantCount() < thisMobFlags.getSocialPregnantMaximum()
                && thisMob.getGender() == MobBase.MobGender.FEMALE
                && mate.getGender() == MobBase.MobGender.MALE) {
            thisMob.increaseSocialPregnantCount(1);
            thisMob.setPregnant(true);
            thisMob.setSocialChildFather(mate);

            // Fixed 2 god XP for the impregnation, separate from the flag-gated breeding XP below.
            god.increaseGodXP(2, GodModule.GodXPType.ANIMAL_IMPREGNATED);

            font.newFloater("iconPregnant", mobX + 4, mobY);
        }

        if (thisMobFlags.getAllowSleep()) {
            thisMob.decreaseEnergy(thisMobFlags.getSocialCoitusEnergyUse());
        }
        if (thisMobFlags.getAllowHunger()) {
            thisMob.decreaseHunger(thisMobFlags.getSocialCoitusHungerUse());
        }

        // Resetting the coitus delay makes allowRun refuse until the delay elapses again; only
        // this mob's tick is reset, not the mate's.
        thisMob.resetSocialCoitusDelayTick();
        // Experience is 20 plus randomInt(20).
        thisMob.awardXP(Utilities.randomInt(20) + 20);

        if (thisMobFlags.getAllowGodExperience()) {
            god.increaseGodXP(0.03, GodModule.GodXPType.BREEDING);
        }

        switchNode(exitBranch);
    }

}
