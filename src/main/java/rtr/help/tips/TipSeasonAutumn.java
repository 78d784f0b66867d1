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
 * Tip shown during autumn. It attaches to the first anchor found in a fixed order: a built
 * CASTLE_1 object, then a built ANCILLARY object, then any villager object that is not a wall.
 */
public class TipSeasonAutumn extends TipBase {

    //constructor
    public TipSeasonAutumn () {
        tipName = "tipSeasonAutumn";
        tipHeader = Text.getText("helpTip.tip.seasonAutumnHeader");
        tipBody = Text.getText("helpTip.tip.seasonAutumn");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {

        //============================
        //must be autumn season to trigger
        if (time.getSeason() == TimeModule.Season.AUTUMN) {

            //=========================
            //search for castle chest
            ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
            // A chest that is not yet built is skipped, so the search falls through to the
            // ancillary.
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
            // This fallback does not check the BUILT subtype, so any non-wall villager object can
            // take the tip.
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
            // Autumn with no anchor at all clears any attachment left from before.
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
        // Only existence and season are rechecked, not the BUILT state or the search order. A tip
        // attached by the fallback stays there even if a chest is built later.
        if (attachedObject == null || !object.objectExists(attachedObject) ||
                time.getSeason() != TimeModule.Season.AUTUMN) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            // Searching again right away can reattach in the same call if another anchor still
            // qualifies.
            findTipConditions();
        }
    }
}
