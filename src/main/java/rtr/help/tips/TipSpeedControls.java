package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SettingsParser;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.utilities.Utilities;

/**
 * Tip for the speed controls from the second day on, gated by a random draw. The day check comes
 * first, so no draw is made on day 1.
 */
public class TipSpeedControls extends TipBase {

    //constructor
    public TipSpeedControls () {
        tipName = "tipSpeedControls2";
        tipHeader = Text.getText("helpTip.tip.speedControlsHeader");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {
        //============================
        //check for only second day +, with a small random chance
        if (time.getDay() >= 2 &&
                Utilities.randomInt(100000) == 0) {
            
            //=========================
            //search for castle chest
            ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
            // The anchor order is a built chest, then a built ancillary, then the first non-wall
            // villager object.
            if (o != null && o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {

                //attach tip to chest tile
                attachedObject = o;
                //set tip triggered to true
                foundTipCondition = true;
                // The pause key name is set before the body is fetched, so the text shows the key
                // as currently bound.
                Text.setVariableText("shortcutKey", SettingsParser.getKeyPauseName());
                tipBody = Text.getText("helpTip.tip.speedControls");
                sound.playSound(SoundModule.SoundType.TIP);
                return;
            }

            //=========================
            //search for first ancillary found
            o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.ANCILLARY);
            if (o != null && o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {

                //attach tip to ancillary tile
                attachedObject = o;
                //set tip triggered to true
                foundTipCondition = true;
                Text.setVariableText("shortcutKey", SettingsParser.getKeyPauseName());
                tipBody = Text.getText("helpTip.tip.speedControls");
                sound.playSound(SoundModule.SoundType.TIP);
                return;
            }

            //============================
            //loop on objects list
            ArrayList <ObjectBase> objectList = object.getObjectsArrayList();
            // This fallback does not check the BUILT subtype.
            for (ObjectBase o2 : objectList) {
                ObjectFlags objectFlags = o2.getObjectFlags();
                
                //allow building of villagers that are not walls
                if (objectFlags.getMobGroup() == MobBase.MobGroup.VILLAGER &&
                        objectFlags.getBaseType().getTileSetTemplate().getType() != MapTilesLoader.TileSetType.WALL) {

                    //=========================
                    //tip condition has been found
                    attachedObject = o2;
                    foundTipCondition = true;
                    Text.setVariableText("shortcutKey", SettingsParser.getKeyPauseName());
                    tipBody = Text.getText("helpTip.tip.speedControls");
                    sound.playSound(SoundModule.SoundType.TIP);
                    return;
                }
            }

            //tip conditions have not been found, clear variables
            clearAttachmentData();
            foundTipCondition = false;
        } else {
            //tip conditions have not been found, clear variables
            clearAttachmentData();
            // On day 1 or a failed draw, any attachment is cleared.
            foundTipCondition = false;
        }
    }
    //====================
    // verify tip member variable triggers
    //====================
    @Override
    protected void verifyTipConditions () throws SlickException {
        // Only existence is rechecked. The day and random checks apply only when first finding the
        // tip, so an attached tip stays until its object is gone.
        if (attachedObject == null || !object.objectExists(attachedObject)) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            // After a reset, a new attachment needs another successful random draw.
            findTipConditions();
        }
    }
}
