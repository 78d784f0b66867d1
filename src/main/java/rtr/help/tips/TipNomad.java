package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;

/**
 * This class handles TipNomad - a tip that lets the player know if a nomad
 * is in the village.
 */
public class TipNomad extends TipBase {

    /**
     * Constructor for TipNomad. This constructor specifies the name of the
     * tip, as well as loading the appropriate header and body texts from the
     * language files. Finally, the finalize method is called.
     */
    public TipNomad() {
        // specify the tip name for the constructor
        tipName = "tipNomad";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.tip.nomadHeader");

        // set the body of the tip based on the language files
        tipBody = Text.getText("helpTip.tip.nomad");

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

        // get a list of all Nomads
        ArrayList<MobBase> nomadList = mob.getMobsByGroup(MobBase.MobGroup.NOMAD, false);

        // test if any nomad was found
        if (nomadList.size() <= 0) {
            // no nomad found - reset the tip
            clearAttachmentData();

            // An empty nomad list means no tip. The flag is cleared together with the attachment.
            foundTipCondition = false;

            // return from the function
            return;
        }

        // if this point has been reached, a Nomad has been found in the
        // village - attach the first Nomad in the list
        attachedMob = nomadList.get(0);

        // The tip always attaches to the first nomad in the returned list. The flag is set only
        // after the mob is attached.
        foundTipCondition = true;

        // play a tip sound
        sound.playSound(SoundModule.SoundType.TIP);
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

        // test if the nomad has died or left
        if (attachedMob == null
                || !mob.getMobHashMap().containsKey(attachedMob.getID())
                || attachedMob.getMobGroup() != MobBase.MobGroup.NOMAD) {
            // the nomad has left the village - reset
            clearAttachmentData();

            // The tip is reset when the mob's ID is no longer in the mob map, or when its group is
            // no longer NOMAD. While the same nomad stays valid, nothing is called here, so the
            // tip sound is not replayed.
            foundTipCondition = false;

            // find the tip conditions once again
            findTipConditions();
        }

        // if this point has been reached, the Nomad is still alive so no other
        // changes are needed
    }
}
