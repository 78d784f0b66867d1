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
 * Tip shown during summer. It attaches to a built CASTLE_1 object, else a built ANCILLARY object,
 * else the first villager object that is not a wall.
 */
public class TipSeasonSummer extends TipBase {

    //constructor
    public TipSeasonSummer () {
        tipName = "tipSeasonSummer";
        tipHeader = Text.getText("helpTip.tip.seasonSummerHeader");
        tipBody = Text.getText("helpTip.tip.seasonSummer");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {

        //============================
        //must be in summer season to trigger
        if (time.getSeason() == TimeModule.Season.SUMMER) {

            //=========================
            //search for castle chest
            ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
            // An unbuilt chest does not qualify, so the ancillary is tried next.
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
            // This last fallback ignores the BUILT subtype, so any non-wall villager object in
            // list order qualifies.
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
            // Summer with no anchor at all clears any stale attachment.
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
        // Only existence and season are rechecked. The attached object keeps the tip even if a
        // better anchor appears later in summer.
        if (attachedObject == null || !object.objectExists(attachedObject) ||
                time.getSeason() != TimeModule.Season.SUMMER) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            // The search runs again in the same call, so a new anchor can be attached at once.
            findTipConditions();
        }
    }
}
