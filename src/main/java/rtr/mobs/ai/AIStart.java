/*
 * Acts as the root branch that a mob returns to. Each execute marks the mob idle and facing its
 * default way, drops any carried resources first, then asks each behavior's tryRun in a fixed
 * order and switches to the first that accepts. Earlier checks therefore take priority over later
 * ones. If none accepts, the mob stays idle and the same checks run again on the next execute.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;

/**
 * Main AI branch.
 */

public class AIStart extends AIBase {

    public AIStart(MobBase m) {
        super(m);
        aiName = AIName.AI_START;
        interruptAll = true;
    }

    /**
     * Always true, so this branch can always be entered; behaviors such as AISpawnRepair switch
     * back here when they end.
     */
    @Override
    public boolean allowRun() {
        return true;
    }

    @Override
    public boolean tryRun() {
        return true;
    }

    @Override
    public void execute() throws SlickException {
        super.execute();

        // An interrupt handled by the base class ends this tick before the mob is marked idle.
        if (interruptCheck()) {
            return;
        }

        // Idle is set before the checks, so it stays set only when no behavior accepts this tick.
        thisMob.setCurrentTask(Text.getText("aiTask.start.idle"));
        thisMob.setIdle(true);
 // Default facing while idle
        thisMob.setPositionFace();

 // Drop carried resources
        if (thisMob.hasCarriedResources()) {
            // Resources are dropped before any behavior is tried; the return defers all checks to
            // a later execute.
            runDropResource();
            return;
        }

        // Stuck handling is checked first, so it wins over every other behavior.
        if (thisMob.getAIStuck().tryRun()) {
            // Idle is cleared before each switch, so a mob running a behavior is never reported
            // idle.
            thisMob.setIdle(false);
            switchNode(thisMob.getAIStuck());
            return;
        }

        if (thisMob.getAISleepOutside().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAISleepOutside());
            return;
        }

        if (thisMob.getAIBirth().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIBirth());
            return;
        }

        if (thisMob.getAIGrowth().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIGrowth());
            return;
        }

        // A tryRun can include a random roll, as AISpawnRepair's does, so a failed roll here lets
        // later behaviors be tried in the same tick.
        if (thisMob.getAIFindFoodCheck().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIFindFoodCheck());
            return;
        }

        if (thisMob.getAIFindWaterCheck().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIFindWaterCheck());
            return;
        }

        if (thisMob.getAIFindHome().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIFindHome());
            return;
        }

        if (thisMob.getAIFindBetterHome().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIFindBetterHome());
            return;
        }

        if (thisMob.getAIGoHome().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIGoHome());
            return;
        }

        if (thisMob.getAIWander().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIWander());
            return;
        }

        if (thisMob.getAIConfused().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIConfused());
            return;
        }

        if (thisMob.getAIGolemHealBehavior().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIGolemHealBehavior());
            return;
        }

        if (thisMob.getAIChat().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIChat());
            return;
        }

        if (thisMob.getAITrade().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAITrade());
            return;
        }

        if (thisMob.getAIVisitMate().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIVisitMate());
            return;
        }

        if (thisMob.getAIAttemptBreed().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIAttemptBreed());
            return;
        }

        if (thisMob.getAIEquipResource().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIEquipResource());
            return;
        }

        if (thisMob.getAIHealthRepair().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIHealthRepair());
            return;
        }

        if (thisMob.getAICourierParkBehavior().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAICourierParkBehavior());
            return;
        }

        if (thisMob.getAIMigrationProperationBehavior().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIMigrationProperationBehavior());
            return;
        }

        if (thisMob.getAIMigrantLeave().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIMigrantLeave());
            return;
        }

        if (thisMob.getAIAttemptCorruptionWork().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIAttemptCorruptionWork());
            return;
        }

        if (thisMob.getAICorruptionBuildingPlacement().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAICorruptionBuildingPlacement());
            return;
        }

        // Finding, quitting and attempting work are checked in that order, so a job search gets
        // priority over quitting or working on the same tick.
        if (thisMob.getAIFindJob().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIFindJob());
            return;
        }

        if (thisMob.getAIQuitJob().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIQuitJob());
            return;
        }

        if (thisMob.getAIAttemptWork().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIAttemptWork());
            return;
        }

        if (thisMob.getAIHostileBehaviorAttack().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIHostileBehaviorAttack());
            return;
        }

        if (thisMob.getAIHostileBehaviorLeave().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIHostileBehaviorLeave());
            return;
        }

        if (thisMob.getAINomadBehavior().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAINomadBehavior());
            return;
        }

        if (thisMob.getAIProvisionerPost().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIProvisionerPost());
            return;
        }

        if (thisMob.getAILaborerPost().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAILaborerPost());
            return;
        }

        if (thisMob.getAIAnimalWanderBehavior().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIAnimalWanderBehavior());
            return;
        }

        if (thisMob.getAIWildDoggoWanderIn().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIWildDoggoWanderIn());
            return;
        }

        // Entry needs the spawn repair flag, a successful chance roll and a damaged spawn that the
        // mob can reach.
        if (thisMob.getAISpawnRepair().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAISpawnRepair());
            return;
        }

        if (thisMob.getAIFindSpawn().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIFindSpawn());
            return;
        }

        if (thisMob.getAIGhostBehavior().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAIGhostBehavior());
            return;
        }

        // This is the last check; if it also declines, execute ends with the mob idle and facing
        // its default way.
        if (thisMob.getAICombatBuildings().tryRun()) {
            thisMob.setIdle(false);
            switchNode(thisMob.getAICombatBuildings());
            return;
        }
    }
}
