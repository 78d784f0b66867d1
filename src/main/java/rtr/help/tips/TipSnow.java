package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;

/**
 * Tip shown after it has been snowing for a while. It uses the same chest, ancillary and non-wall
 * villager order as the season tips.
 */
public class TipSnow extends TipBase {

    /**
     * Counts findTipConditions calls made while snowing. It is reset to 0 once a call sees no
     * snow.
     */
    private int snowTick;

    //constructor
    public TipSnow () {
        tipName = "tipSnow";
        tipHeader = Text.getText("helpTip.tip.snowHeader");
        tipBody = Text.getText("helpTip.tip.snow");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {
        if (weather.isSnowing()) {

            //============================
            //add to snow tick
            snowTick ++;
            // The count must pass 300, so the first search happens on the 301st snowing call.
            // While it is 300 or less, the flag and attachment are left as they were.
            if (snowTick > 300) {
                
                //=========================
                //search for castle chest
                ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
                // An unbuilt chest is skipped and the ancillary is tried next.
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
                // This fallback has no BUILT check, so any non-wall villager object in list order
                // qualifies.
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
            }
        } else {
            // Any call without snow restarts the count, so the 300 calls must come in an unbroken
            // run.
            snowTick = 0;
            //tip conditions have not been found, clear variables
            clearAttachmentData();
            foundTipCondition = false;
        }
    
    }
    //====================
    // verify tip member variable triggers
    //====================
    @Override
    protected void verifyTipConditions () throws SlickException {
        // When snow stops, the call to findTipConditions below takes its else branch, which resets
        // snowTick.
        if (attachedObject == null || !object.objectExists(attachedObject) ||
                !weather.isSnowing()) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            findTipConditions();
        }
    }
}
