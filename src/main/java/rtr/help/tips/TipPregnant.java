package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;

/**
 * This class handles TipPregnant - a tip that lets the player know that
 * a mob is currently pregnant.
 */
public class TipPregnant extends TipBase {

    /**
     * Constructor for TipPregnant. This constructor specifies the name of the
     * tip, as well as loading the appropriate header text from the language
     * files. Finally, the finalize method is called.
     */
    public TipPregnant() {
        // specify the tip name for the constructor
        tipName = "tipPregnant";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.tip.pregnantHeader");

        // finalize this object
        finalize();
    }

    /**
     * This method attempts to locate the conditions for this tip to appear
     * to the player.
     *
     * @throws SlickException if sound cannot be loaded.
     */
    @Override
    protected void findTipConditions() throws SlickException {

        // iterate through all ghosts
        ArrayList<MobBase> mobList = mob.getMobsByGroup(MobBase.MobGroup.GHOST,
                false);

        // Only mobs in the GHOST group are scanned, and the first pregnant one in list order is
        // used. The constructor sets no body, so the body is built here. The name variable must be
        // set before getText so the text includes it.
        for (MobBase currentMob : mobList) {
            // test if this mob is pregnant
            if (currentMob.isPregnant()) {
                // found a pregnant mob - get the name formatted properly
                Text.setVariableText("mobName", currentMob.getFormattedName(true));

                // set the tip text based on that mob's name
                tipBody = Text.getText("helpTip.tip.pregnant");

                // attach the mob to this tip
                attachedMob = currentMob;

                // set the found condition to true
                foundTipCondition = true;

                // play a tip sound
                sound.playSound(SoundModule.SoundType.TIP);

                // return from this method now as no further logic is needed
                return;
            }
        }

        // if this point has been reached, no mobs were pregnant and the tip
        // has been deemed invalid for the time being. reset
        clearAttachmentData();

        // If no scanned mob is pregnant, the tip is cleared and no body is set.
        foundTipCondition = false;
    }

    /**
     * This method verifies the conditions for this tip appearing have not
     * changed since the tip was found. If they have, the tip is reset and
     * the method searches for the conditions again.
     *
     * @throws SlickException if sound cannot be loaded.
     */
    @Override
    protected void verifyTipConditions() throws SlickException {

        // test if the mob is dead or is no longer pregnant
        if (attachedMob == null
                || !mob.getMobHashMap().containsKey(attachedMob.getID())
                || !attachedMob.isPregnant()) {
            // reset the tip
            clearAttachmentData();

            // While the same mob stays in the map and pregnant, the body keeps that mob's name and
            // no sound replays.
            foundTipCondition = false;

            // call the findTipConditions method again
            findTipConditions();
        }

        // if this point has been reached, the mob is pregnant and no other
        // changes are needed
    }
}
