/*
 * Entry gate for corruption work: tryRun passes only when the flag allows it and a random roll
 * bounded by the configured chance returns 0, and execute then hands the mob straight to the
 * clear-topography work node.
 */
package rtr.mobs.ai.corruption;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.ai.AIBase;
import rtr.utilities.Utilities;

public class AIAttemptCorruptionWork extends AIBase {

    public AIAttemptCorruptionWork(MobBase m) {
        super(m);
        aiName = AIName.AI_ATTEMPT_CORRUPTION_WORK;
    }

    @Override
    public boolean allowRun() {
        return thisMobFlags.getAllowCorruptionWork();
    }

    @Override
    public boolean tryRun() {
        if (!allowRun()) return false;

        if (Utilities.randomInt(thisMobFlags.getCorruptionWorkChance()) != 0) return false;

        return true;
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) return;

        switchNode(thisMob.getAICorruptionClearTopographyToBuildWork());
    }

}
