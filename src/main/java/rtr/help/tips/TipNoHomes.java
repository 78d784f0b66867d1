package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;

/**
 * This class handles TipNoHomes - a tip that lets the player know if they
 * have no housing in their village.
 */
public class TipNoHomes extends TipBase {

    /**
     * Constructor for TipNoHomes. This constructor specifies the name of the
     * tip, as well as loading the appropriate header and body texts from the
     * language files. Finally, the finalize method is called.
     */
    public TipNoHomes() {
        // specify the tip name for the constructor
        tipName = "tipNoHomes";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.tip.noHomesHeader");

        // set the body of the tip based on the language files
        tipBody = Text.getText("helpTip.tip.noHomes");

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

        // test if it is at least Day 3 of the player's visit. If it is not,
        // then reset the tip and return so a tip doesn't appear
        if (time.getDay() < 3) {
            // reset the tip
            clearAttachmentData();

            // Clearing the attachment alone leaves the old flag in place, so the flag is also
            // cleared. This keeps the tip hidden on any day below 3.
            foundTipCondition = false;

            // return because the tip is not applicable before now
            return;
        }

        // iterate through all objects
        ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

        // A villager object counts as a home when its occupantsMax is above zero and it is in
        // range. One such object cancels the tip.
        for (ObjectBase currentObject : objectList) {
            // test if this object is a villager in range and the player has at
            // least one house
            if (currentObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER
                    && currentObject.isInRange()
                    && currentObject.getObjectFlags().getOccupantsMax() > 0) {
                // the player does have homes, return and cancel the tip
                clearAttachmentData();

                // Both the attachment and the flag are cleared, so no earlier target survives once
                // a home exists.
                foundTipCondition = false;

                return;
            }
        }

        // set that day in the body text
        Text.setVariableText("day", time.getDay());

        // set the body of the tip again
        tipBody = Text.getText("helpTip.tip.noHomes");

        // if this point has been reached, the player does not have a home,
        // attach the castle or ancillary

        // test if the castle is built, and if it is set the attachedObject to
        // the castle
        ObjectBase targetObject = object.getFirstBaseTypeFound(
                MapTilesLoader.TileSet.CASTLE_1);

        // The castle is the preferred anchor. Only the first CASTLE_1 found is checked, and it
        // must be BUILT.
        if (targetObject != null
                && targetObject.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {
            attachedObject = targetObject;

            foundTipCondition = true;

            // play a tip sound
            sound.playSound(SoundModule.SoundType.TIP);

            // return and don't attach anything else
            return;
        }

        // test if an ancillary is built, and if it is set the attachedObject
        // to the ancillary
        targetObject = object.getFirstBaseTypeFound(
                MapTilesLoader.TileSet.ANCILLARY);

        // Second choice is the first ancillary found, again only if it is BUILT.
        if (targetObject != null
                && targetObject.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {
            attachedObject = targetObject;

            foundTipCondition = true;

            // play a tip sound
            sound.playSound(SoundModule.SoundType.TIP);

            // return and don't attach anything else
            return;
        }

        // if this point has been reached, attach the first villager object
        // that is not a wall. this is a last resort, as ideally the castle or
        // an ancillary should always be attached (if one exists)
        for (ObjectBase currentObject : objectList) {
            // test if this object belongs to the villagers and is not a wall
            if (currentObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER
                    && currentObject.getObjectFlags().getBaseType()
                            .getTileSetTemplate().getType()
                            != MapTilesLoader.TileSetType.WALL) {
                // attach this object
                attachedObject = currentObject;

                // Last resort is the first villager object in list order that is not a WALL. Range
                // and occupancy are not checked here.
                foundTipCondition = true;

                // play a tip sound
                sound.playSound(SoundModule.SoundType.TIP);

                // return from the function
                return;
            }
        }

        // if this point has been reached, no suitable object could be found to
        // attach - reset the tip
        clearAttachmentData();

        // This is reached only when no villager object other than a wall exists, so the tip stays
        // hidden.
        foundTipCondition = false;
    }

    /**
     * This method verifies the conditions for this tip appearing have not
     * changed since the tip was found. The tip is reset and the method
     * searches for the conditions again.
     *
     * @throws SlickException if sound cannot be loaded.
     */
    @Override
    protected void verifyTipConditions() throws SlickException {

        // test if the attachedObject no longer exists, and if so reset the tip
        if (attachedObject == null || !object.objectExists(attachedObject)) {
            // reset the tip
            clearAttachmentData();

            // Running find right away lets the tip reattach to another object in the same check.
            foundTipCondition = false;

            // since the object no longer exists, run the findTipCondition
            // method to find another
            findTipConditions();

            // no more logic needed
            return;
        }

        // see if the player now has a house in their village, and if so reset
        // this tip. iterate through all objects and look for a villager
        ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

        for (ObjectBase currentObject : objectList) {
            // test if this object is a villager in range and the player has at
            // least one house
            if (currentObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER
                    && currentObject.isInRange()
                    && currentObject.getObjectFlags().getOccupantsMax() > 0) {
                // the player does have homes, return and cancel the tip
                clearAttachmentData();

                // Find runs again after the reset. With the same objects it sees the home and
                // leaves the flag false.
                foundTipCondition = false;

                // since the condition no longer applies, call the find
                // condition method
                findTipConditions();

                // return from this tip
                return;
            }
        }

        // the tip is reset in any case and the conditions are searched again
        clearAttachmentData();

        // Even when homes are still missing, the state is rebuilt. This re-picks the anchor by
        // priority and refreshes the day in the body text.
        foundTipCondition = false;

        findTipConditions();
    }
}
