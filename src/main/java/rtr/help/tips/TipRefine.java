/*
 * Shows the refine tip on the first villager-group object whose building can be made from boards,
 * cut stone, crylithium or iron ingots. findTipConditions scans the object list, fills the
 * buildingName variable, picks the body by the object's subtype and attaches the object.
 * verifyTipConditions rechecks that object and, if it no longer qualifies, clears the state and
 * searches again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;

public class TipRefine extends TipBase {

    //constructor
    public TipRefine () {
        tipName = "tipRefine";
        // The header is resolved once here, while the body is set later in findTipConditions
        // because its text depends on the matched object.
        tipHeader = Text.getText("helpTip.tip.refineHeader");
        finalize();
    }
    //====================
    // check for tip member variable triggers
    //====================
    @Override
    protected void findTipConditions () throws SlickException {

        //============================
        //loop on objects list
        ArrayList <ObjectBase> objectList = object.getObjectsArrayList();
        for (ObjectBase o : objectList) {
            ObjectFlags objectFlags = o.getObjectFlags();

            // Only villager-group objects qualify, and the first match in list order wins because
            // the method returns as soon as one is found.
            if (objectFlags.getMobGroup() == MobBase.MobGroup.VILLAGER) {

                //building must be buildable with one of the refined resources
                if (objectFlags.canBuildingBeBuilt(ResourceModule.ResourceType.BOARD) ||
                    objectFlags.canBuildingBeBuilt(ResourceModule.ResourceType.CUT_STONE) ||
                    objectFlags.canBuildingBeBuilt(ResourceModule.ResourceType.CRYLITHIUM) ||
                    objectFlags.canBuildingBeBuilt(ResourceModule.ResourceType.IRON_INGOT)) {

                    //=========================
                    //tip condition has been found
                    Text.setVariableText("buildingName", o.getFormattedName());
                    // The name variable is set before getText so the body picks it up; a BUILT
                    // subtype gets the refineNew body, and any other subtype gets the
                    // refineReclaim one.
                    if (o.getObjectFlags().getSubType() == ObjectBase.ObjectSubType.BUILT) {
                        tipBody = Text.getText("helpTip.tip.refineNew");
                    } else {
                        tipBody = Text.getText("helpTip.tip.refineReclaim");
                    }
                    
                    attachedObject = o;
                    foundTipCondition = true;
                    sound.playSound(SoundModule.SoundType.TIP);
                    return;
                }
            }

        }
        //tip conditions have not been found, clear variables
        clearAttachmentData();
        // With no match, the attachment and flag are reset so a stale object is not kept.
        foundTipCondition = false;
        return;

    }
    //====================
    // verify tip member variable triggers
    //====================
    @Override
    protected void verifyTipConditions () throws SlickException {
        // Repeats the find tests except the subtype, so the body chosen earlier stays while the
        // object still qualifies; the null check comes first so later calls never run on a null
        // object.
        if (attachedObject == null || !object.objectExists(attachedObject) ||
                attachedObject.getObjectFlags().getMobGroup() != MobBase.MobGroup.VILLAGER ||
                (!attachedObject.getObjectFlags().canBuildingBeBuilt(ResourceModule.ResourceType.BOARD) &&
                !attachedObject.getObjectFlags().canBuildingBeBuilt(ResourceModule.ResourceType.CUT_STONE) &&
                !attachedObject.getObjectFlags().canBuildingBeBuilt(ResourceModule.ResourceType.CRYLITHIUM) &&
                !attachedObject.getObjectFlags().canBuildingBeBuilt(ResourceModule.ResourceType.IRON_INGOT))) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            // Searching again right away can attach another qualifying object within the same
            // call.
            findTipConditions();
        }
    }
}
