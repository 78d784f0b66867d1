package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;

/**
 * This class handles TipNoWater - a tip that lets the player know if they
 * have no source of drinking water in their village.
 */
public class TipNoWater extends TipBase {

    /**
     * Constructor for TipNoWater. This constructor specifies the name of the
     * tip, as well as loading the appropriate header and body texts from the
     * language files. Finally, the finalize method is called.
     */
    public TipNoWater() {
        // specify the tip name for the constructor
        tipName = "tipNoWater";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.tip.noWaterHeader");

        // set the body of the tip based on the language files
        tipBody = Text.getText("helpTip.tip.noWater");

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

        // test if the player has a water source
        if (object.objectCount(MapTilesLoader.TileSet.WATER_PURIFIER)
                + object.objectCount(MapTilesLoader.TileSet.WELL)
                + object.objectCount(MapTilesLoader.TileSet.RAIN_CATCHER)
                > 0) {
            // reset the tip
            clearAttachmentData();

            // One object of any of the three water tile sets is enough to cancel the tip. For
            // example, 0 purifiers, 1 well and 0 rain catchers sum to 1. No range or mob group
            // check applies.
            foundTipCondition = false;

            // return because the tip no longer applies
            return;
        }

        // if this point has been reached, the player has no water source and
        // a tip can be shown. attach the castle, an ancillary or a villager
        // object

        // set that day in the body text
        Text.setVariableText("day", time.getDay());

        // set the body of the tip again
        tipBody = Text.getText("helpTip.tip.noWater");

        // test if the castle is built, and if it is set the attachedObject to
        // the castle
        ObjectBase targetObject = object.getFirstBaseTypeFound(
                MapTilesLoader.TileSet.CASTLE_1);

        if (targetObject != null
                && targetObject.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {
            attachedObject = targetObject;

            // The castle is the preferred anchor. The flag is set only after the attachment, and
            // only for a BUILT castle.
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

        if (targetObject != null
                && targetObject.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {
            attachedObject = targetObject;

            // Second choice is the first ancillary found, again only if it is BUILT.
            foundTipCondition = true;

            // play a tip sound
            sound.playSound(SoundModule.SoundType.TIP);

            // return and don't attach anything else
            return;
        }

        // if this point has been reached, attach the first villager object
        // that is not a wall. this is a last resort, as ideally the castle or
        // an ancillary should always be attached (if one exists)
        ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

        // The object list is fetched only here, because the water check above uses counts rather
        // than a scan.
        for (ObjectBase currentObject : objectList) {
            // test if this object belongs to the villagers and is not a wall
            if (currentObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER
                    && currentObject.getObjectFlags().getBaseType()
                            .getTileSetTemplate().getType()
                            != MapTilesLoader.TileSetType.WALL) {
                // attach this object
                attachedObject = currentObject;

                // Last resort is the first villager object in list order that is not a WALL.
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

        // test if the attachedObject no longer exists or there are water
        // sources, and if so reset the tip
        if (attachedObject == null
                || !object.objectExists(attachedObject)
                // test if the player has a water source
                || object.objectCount(MapTilesLoader.TileSet.WATER_PURIFIER)
                + object.objectCount(MapTilesLoader.TileSet.WELL)
                + object.objectCount(MapTilesLoader.TileSet.RAIN_CATCHER) > 0) {
            // reset the tip
            clearAttachmentData();

            // The three counts are summed before the comparison with zero, and that comparison is
            // part of the OR chain. So a missing anchor or any water source resets the tip, and
            // find then settles the new state.
            foundTipCondition = false;

            // since the object no longer exists, run the findTipCondition
            // method to find another
            findTipConditions();

            // no more logic needed
            return;
        }

        // the tip is reset in any case and the conditions are searched again
        clearAttachmentData();

        // Even when nothing has changed, the state is rebuilt. This re-picks the anchor and
        // refreshes the day in the body text.
        foundTipCondition = false;

        findTipConditions();
    }
}
