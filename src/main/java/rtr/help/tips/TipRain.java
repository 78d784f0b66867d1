package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;

/**
 * This class handles TipRain - a tip that lets the player know that the
 * weather has changed and it is raining.
 */
public class TipRain extends TipBase {

    // store a tick timer that keeps track of the raining time before a tip
    // appears
    private int rainTick;

    /**
     * Constructor for TipRain. This constructor specifies the name of the
     * tip, as well as loading the appropriate header and body texts from the
     * language files. Finally, the finalize method is called.
     */
    public TipRain() {
        // specify the tip name for the constructor
        tipName = "tipRain";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.tip.rainHeader");

        // set the body of the tip based on the language files
        tipBody = Text.getText("helpTip.tip.rain");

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

        // test if it is raining
        if (weather.isRaining()) {
            // raining - test how long it has been raining for by updating
            // the rainTick. the tip is only shown after the rain has fallen
            // for more than 300 ticks
            rainTick++;

            // rainTick counts consecutive find calls while it rains. It must pass 300, so the
            // 301st call is the first that can attach. The counter is not reset on success, so
            // later finds during the same rain can attach at once.
            if (rainTick > 300) {
                // rain has fallen long enough, attach the castle
                ObjectBase targetObject = object.getFirstBaseTypeFound(
                        MapTilesLoader.TileSet.CASTLE_1);

                // The castle is the preferred anchor. Only the first CASTLE_1 found is checked,
                // and it must be BUILT.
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

                // if this point has been reached, attach the first villager
                // object that is not a wall
                ArrayList<ObjectBase> objectList = object.getObjectsArrayList();

                // Last resort is the first villager object in list order that is not a WALL. If
                // none matches, the flag and attachment are left as they were.
                for (ObjectBase currentObject : objectList) {
                    // test if this object belongs to the villagers and is not
                    // a wall
                    if (currentObject.getObjectFlags().getMobGroup() == MobBase.MobGroup.VILLAGER
                            && currentObject.getObjectFlags().getBaseType()
                                    .getTileSetTemplate().getType()
                                    != MapTilesLoader.TileSetType.WALL) {
                        // attach this object
                        attachedObject = currentObject;

                        foundTipCondition = true;

                        // play a tip sound
                        sound.playSound(SoundModule.SoundType.TIP);

                        // return from the function
                        return;
                    }
                }
            }
        } else {
            // not raining - reset the rainTick and reset the tip
            rainTick = 0;

            // Any find call without rain restarts the 300-tick wait from zero.
            clearAttachmentData();

            // Both the attachment and the flag are cleared along with the counter.
            foundTipCondition = false;
        }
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

        // test if the attachedObject no longer exists, and if so reset the tip
        if (attachedObject == null
                || !object.objectExists(attachedObject)
                // test if it is no longer raining
                || !weather.isRaining()) {
            // reset the tip
            clearAttachmentData();

            // When the rain has stopped, find resets rainTick to 0. When only the anchor is gone,
            // find counts another tick and reattaches at once, since the counter is already above
            // 300.
            foundTipCondition = false;

            // since the object no longer exists or it is no longer raining, run
            // the findTipCondition method to find another
            findTipConditions();
        }

        // if this point has been reached, the object still exists and it is
        // still raining - no changes are needed
    }
}
