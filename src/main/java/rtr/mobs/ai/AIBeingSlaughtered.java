/*
 * Holds a mob in place while it is being slaughtered, with a small chance on each call that it
 * breaks free. It can always run, and only a death interrupt is set. setupSlaughter picks a facing
 * once. beSlaughtered repeats with occasional hit sounds and an escape roll. escapeSlaughter
 * nudges the mob, spawns smoke, and moves to the panic node when panic is allowed, otherwise to
 * the start node.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class AIBeingSlaughtered extends AIBase {

    private static final int SETUP_SLAUGHTER = 0;
    private static final int BE_SLAUGHTERED = 1;
    private static final int ESCAPE_SLAUGHTER = 2;

    /**
     * Static and shared across instances; execute reassigns both from the current mob after the
     * interrupt check.
     */
    private static AIBase exitBranch;
    private static AIBase exitBranchPanic;

    public AIBeingSlaughtered(MobBase _thisMob) {
        super(_thisMob);
        aiName = AIName.AI_BEING_SLAUGHTERED;
        interruptDeath = true;
    }

    @Override
    public boolean allowRun() {
        return true;
    }

    @Override
    public boolean tryRun() {
        return allowRun();
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) {
            return; // reset AI after check, when necessary
        }
        exitBranch = thisMob.getAIStart();
        exitBranchPanic = thisMob.getAIPanic();

        switch (aiStep) {
            case SETUP_SLAUGHTER:
                setupSlaughter();
                break;
            case BE_SLAUGHTERED:
                beSlaughtered();
                break;
            case ESCAPE_SLAUGHTER:
                escapeSlaughter();
                break;
        }
    }

    private void setupSlaughter() throws SlickException {
        // A random west or east facing is chosen once, before the repeated step.
        thisMob.setPosition(Utilities.randomInt(2) == 0 ? MobBase.MobPosition.WEST : MobBase.MobPosition.EAST);
        aiStep = BE_SLAUGHTERED; // increase step
    }

    private void beSlaughtered() throws SlickException {

        thisMob.setCurrentTask(Text.getText("aiTask.beingSlaughtered.beSlaughtered"));
        // Called on every call of this step, not just once.
        thisMob.setPositionFlee();

        // A zero roll out of 100 plays a sound. The second sweetener is preferred, the first is
        // used only when the second is null, and nothing plays when both are null.
        if (Utilities.randomInt(100) == 0) {
            SoundModule.SoundType hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener2();
            if (hit != null) {
                sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
            } else {
                hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener();
                if (hit != null) {
                    sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
                }
            }
        }

        // Escape happens only on a zero roll out of 2000, checked once per call.
        int chance = Utilities.randomInt(2000);
        if (chance == 0) {
            aiStep = ESCAPE_SLAUGHTER; // increase step
            return;
        }

    }

    private void escapeSlaughter() throws SlickException {
        int randomX = 0;
        int randomY = 0;

        // The mob is shifted 2 units along y before the smoke is placed relative to its new
        // position.
        thisMob.setMobY(thisMob.getMobY() + 2);

        // Two smoke groups are spawned. Each x offset comes from randomInt(16), and each y offset
        // comes from randomInt(16) plus 8, both added to the shifted mob position.
        for (int x = 0; x < 2; x++) {
            randomX = (int) (thisMob.getMobX() + Utilities.randomInt(16));
            randomY = (int) (thisMob.getMobY() + Utilities.randomInt(16) + 8);
            particle.newParticleGroup(randomX, randomY, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
        }

        if (thisMobFlags.getAllowPanic()) {
            switchNode(exitBranchPanic);
        } else {
            switchNode(exitBranch);
        }
    }

}
