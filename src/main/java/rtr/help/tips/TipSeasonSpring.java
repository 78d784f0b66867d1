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
 * Tip shown in spring from the second year on. It uses the same anchor order as the other season
 * tips: built chest, built ancillary, then any non-wall villager object.
 */
public class TipSeasonSpring extends TipBase {

    //constructor
    public TipSeasonSpring () {
        tipName = "tipSeasonSpring";
        tipHeader = Text.getText("helpTip.tip.seasonSpringHeader");
        tipBody = Text.getText("helpTip.tip.seasonSpring");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {

        //============================
        //must be in spring season after the first year to trigger
        if (time.getYear() > 1 && time.getSeason() == TimeModule.Season.SPRING) {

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
            // There is no BUILT check in this fallback, so an unbuilt non-wall villager object can
            // still take the tip.
            for (ObjectBase o2 : objectList) {
                ObjectFlags objectFlags = o2.getObjectFlags();
                
                //allow only the building of villagers that are not walls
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
            // Spring with no anchor clears any old attachment and the flag.
            foundTipCondition = false;
            return;
        }

        //tip conditions have not been found, clear variables
        clearAttachmentData();
        // This is reached in any other season and in year 1; for example, spring of year 1 lands
        // here while spring of year 2 does not.
        foundTipCondition = false;
    }
    //====================
    // verify tip member variable triggers
    //====================
    @Override
    protected void verifyTipConditions () throws SlickException {
        // time.getYear() <= 1 is the exact negation of the year check above. Both checks must
        // change together or an attached tip and a fresh search disagree.
        if (attachedObject == null || !object.objectExists(attachedObject) ||
                time.getYear() <= 1 ||
                time.getSeason() != TimeModule.Season.SPRING) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            findTipConditions();
        }
    }
}
