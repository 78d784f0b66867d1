/*
 * Decides whether a mob should go to work, then hands control straight to the village patrol node.
 * tryRun refuses at critical body temperature or low energy. Otherwise it rolls against a work
 * chance value that grows when the mob is lonely, thirsty or hungry.
 */
package rtr.mobs.ai;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class AIAttemptWork extends AIBase {

    public AIAttemptWork(MobBase _thisMob) {
        super(_thisMob);
        aiName = AIName.AI_ATTEMPT_WORK;
    }

    @Override
    public boolean allowRun() {
        return thisMobFlags.getAllowWork();
    }

    @Override
    public boolean tryRun() {
        if (!allowRun()) {
            return false; // cannot activate flag false
        }

        // Overheat is checked before freeze, and each cutoff applies only when its own flag is on.
        if (thisMobFlags.getAllowThermal()) {
            if (thisMobFlags.getCanThermalOverheatCritical()
                    && thisMob.getBodyTemp() >= thisMobFlags.getThermalOverheatCritical()) {
                return false; // body temp is too hot to attempt work
            } else if (thisMobFlags.getCanThermalFreezeCritical()
                    && thisMob.getBodyTemp() <= thisMobFlags.getThermalFreezeCritical()) {
                return false; // body temp is too cold to attempt work
            }
        }
        // When sleep is modelled, energy at or below the cutoff blocks work.
        if (thisMobFlags.getAllowSleep()
                && thisMob.getEnergy() <= thisMobFlags.getWorkEnergyCutoff()) {
            return false;
        }

        // Social, thirst and hunger can each multiply the chance by 5 for the severe level or 2
        // for the milder one, and the factors stack. A base of 100 for a sad, thirsty mob gives
        // 100 × 5 × 2 = 1000, so a zero roll becomes rarer, up to 125 times the base.
        int workChanceModified = thisMobFlags.getWorkChance();

        if (thisMobFlags.getAllowSocial()) {
            if (thisMob.getSocial() < thisMobFlags.getSocialSadnessLevel()) {
                workChanceModified *= 5;
            } else if (thisMob.getSocial() < thisMobFlags.getSocialLonelyLevel()) {
                workChanceModified *= 2;
            }
        }
        if (thisMobFlags.getAllowThirst()) {
            if (thisMob.getThirst() < thisMobFlags.getThirstDehydrationWaterSearchLevel()) {
                workChanceModified *= 5;
            } else if (thisMob.getThirst() < thisMobFlags.getThirstThirstyWaterSearchLevel()) {
                workChanceModified *= 2;
            }
        }
        if (thisMobFlags.getAllowHunger()) {
            if (thisMob.getHunger() < thisMobFlags.getHungerStarvationFoodSearchLevel()) {
                workChanceModified *= 5;
            } else if (thisMob.getHunger() < thisMobFlags.getHungerHungryFoodSearchLevel()) {
                workChanceModified *= 2;
            }
        }

        if (Utilities.randomInt(workChanceModified) != 0) {
            return false; // random chance to activate
        }

        return true;
    }

    @Override
    public void execute() throws SlickException {
        super.execute();
        if (interruptCheck()) {
            return; // reset AI after check, when necessary
        }

        // This node keeps no steps of its own; the patrol node takes over on the same call.
        switchNode(thisMob.getAIPatrolVillage());
    }

}
