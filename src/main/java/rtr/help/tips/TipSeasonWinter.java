package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;

/**
 * Tip shown during winter. The anchor order is a built CASTLE_1 object, then a built ANCILLARY
 * object, then the first villager object that is not a wall.
 */
public class TipSeasonWinter extends TipBase {

    //constructor
    public TipSeasonWinter () {
        tipName = "tipSeasonWinter";
        tipHeader = Text.getText("helpTip.tip.seasonWinterHeader");
        tipBody = Text.getText("helpTip.tip.seasonWinter");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {

        //============================
        //must be in winter season to trigger
        if (time.getSeason() == TimeModule.Season.WINTER) {

            //=========================
            //search for castle chest
            ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
            // A chest that is not yet built is passed over in favour of the ancillary search.
            if (o != null && o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {

                //attach tip to chest tile
                attachedObject = o;
                //set tip triggered to true
                foundTipCondition = true;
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
                sound.playSound(SoundModule.SoundType.TIP);
                return;
            }

            //============================
            //loop on objects list
            ArrayList <ObjectBase> objectList = object.getObjectsArrayList();
            // Unlike the two searches above, this fallback accepts objects that are not yet built.
            for (ObjectBase o2 : objectList) {
                ObjectFlags objectFlags = o2.getObjectFlags();
                
                //allow building of villagers that are not walls
                if (objectFlags.getMobGroup() == MobBase.MobGroup.VILLAGER &&
                        objectFlags.getBaseType().getTileSetTemplate().getType() != MapTilesLoader.TileSetType.WALL) {

                    //=========================
                    //tip condition has been found
                    attachedObject = o2;
                    foundTipCondition = true;
                    sound.playSound(SoundModule.SoundType.TIP);
                    return;
                }
            }

            //tip conditions have not been found, clear variables
            clearAttachmentData();
            // Winter with no anchor at all clears any old attachment and the flag.
            foundTipCondition = false;
            return;
        }

        //tip conditions have not been found, clear variables
        clearAttachmentData();
        foundTipCondition = false;
    }
    //====================
    // verify tip member variable triggers
    //====================
    @Override
    protected void verifyTipConditions () throws SlickException {
        // Only existence and season are rechecked, not the BUILT state or the order of the
        // searches.
        if (attachedObject == null || !object.objectExists(attachedObject) ||
                time.getSeason() != TimeModule.Season.WINTER) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            // Searching again right away can attach a different object in the same call.
            findTipConditions();
        }
    }
}
