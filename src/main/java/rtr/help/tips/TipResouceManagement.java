/*
 * Attaches the resource management tip to the first in-range object whose worker job can refine at
 * least one resource type and passes the maintain-amount test on those types. findTipConditions
 * fills the buildingName, resourceName and mobJobName text variables, resolves the body, attaches
 * the object and plays the tip sound. verifyTipConditions reruns the same checks on the attached
 * object and, when they fail, clears the state and calls findTipConditions again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule;

public class TipResouceManagement extends TipBase {

    //constructor
    public TipResouceManagement () {
        tipName = "tipResouceManagement";
        tipHeader = Text.getText("helpTip.tip.resouceManagementHeader");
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

            // The null check on the job type must come first, since the chained getJob calls below
            // would throw on objects without one.
            if (o.isInRange() && o.getObjectFlags().getWorkerJobType() != null) {
                // An empty refine list skips the object, which also guarantees that get(0) below
                // has an element.
                if (o.getObjectFlags().getWorkerJobType().getJob().getCanWorkerRefine().size() > 0) {
                    // Set true by the first type that passes the maintain-amount test; the loop
                    // breaks there because one match is enough.
                    boolean notInfinity = false;
                    for (ResourceModule.ResourceType t : o.getObjectFlags().getWorkerJobType().getJob().getCanWorkerRefine()) {
                        if (resource.getResourceMaintainAmount(t) != ResourceModule.RESOURCE_INFINITE_AMOUNT ||
                                resource.getResourceMaintainAmount(t) != ResourceModule.RESOURCE_STORAGE_AMOUNT) {
                            notInfinity = true;
                            break;
                        }
                    }
                    if (notInfinity) {
                        //=========================
                        //tip condition has been found
                        Text.setVariableText("buildingName", o.getFormattedName());
                        // Only the first refinable type names the resource in the text, even when
                        // the job refines several; all variables are set before getText so the
                        // resolved body contains them.
                        Text.setVariableText("resourceName", o.getObjectFlags().getWorkerJobType().getJob().getCanWorkerRefine().get(0).getTemplate().getNamePlural());
                        Text.setVariableText("mobJobName", o.getObjectFlags().getWorkerJobType().getJob().getMobJobNamePlural());
                        tipBody = Text.getText("helpTip.tip.resouceManagement");

                        attachedObject = o;
                        foundTipCondition = true;
                        sound.playSound(SoundModule.SoundType.TIP);
                        return;
                    }
                }
            }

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
        boolean resetTipCheck = false;
        // Any failure in this chain resets the tip; the order matters because each later test
        // dereferences what the earlier ones checked.
        if (attachedObject == null || !object.objectExists(attachedObject)
                || !attachedObject.isInRange()
                || attachedObject.getObjectFlags().getWorkerJobType() == null
                || attachedObject.getObjectFlags().getWorkerJobType().getJob().getCanWorkerRefine().size() <= 0) {
            resetTipCheck = true;
        } else {
            //keep the tip while any refined resource is still managed
            resetTipCheck = true;
            // Starts from reset and clears it only when a refinable type passes the same maintain
            // test as findTipConditions, so both methods accept and reject the same objects.
            for (ResourceModule.ResourceType t : attachedObject.getObjectFlags().getWorkerJobType().getJob().getCanWorkerRefine()) {
                if (resource.getResourceMaintainAmount(t) != ResourceModule.RESOURCE_INFINITE_AMOUNT ||
                        resource.getResourceMaintainAmount(t) != ResourceModule.RESOURCE_STORAGE_AMOUNT) {
                    resetTipCheck = false;
                    break;
                }
            }
        }
        if (resetTipCheck) {
            //tip conditions not be found, clear variables and reset
            clearAttachmentData();
            foundTipCondition = false;
            // Searching again can move the tip to another object within the same call.
            findTipConditions();
        }
    }
}
