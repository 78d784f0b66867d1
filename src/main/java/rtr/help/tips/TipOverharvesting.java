package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.utilities.Utilities;

/**
 * This class handles TipOverharvesting - a tip that lets the player
 * know they have a lot of resources on the ground in their village.
 */
public class TipOverharvesting extends TipBase {

    /**
     * Constructor for TipOverharvesting. This constructor specifies the name
     * of the tip, as well as loading the appropriate header and body texts
     * from the language files. Finally, the finalize method is called.
     */
    public TipOverharvesting() {
        // specify the tip name for the constructor
        tipName = "tipOverharvesting";

        // set the header of the tip based on the language files
        tipHeader = Text.getText("helpTip.tip.overharvestingHeader");

        // set the body of the tip based on the language files
        tipBody = Text.getText("helpTip.tip.overharvesting");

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

        // test if there are at least a certain number of resources on the
        // ground in the village
        ArrayList<ResourceBase> resourcesOnGround
                = resource.getResourcesOnGroundInVillage();

        // Trash is subtracted from the count. For example, 300 resources on the ground with 50
        // trash gives 250, which is below the 256 threshold, so no tip appears.
        int resourcesOnGroundCount = resourcesOnGround.size();

        // iterate through resources on the ground and remove any trash
        for (ResourceBase currentResource : resourcesOnGround) {
            // test if this is trash
            if (currentResource.getType().getTemplate().getResourceCategory()
                    == ResourceModule.ResourceCategory.TRASH) {
                // one less resource to count
                resourcesOnGroundCount--;
            }
        }

        // test if there are enough resources on the ground
        if (resourcesOnGroundCount >= 256) {
            // seek resources on the ground of decreasing distances from one
            // another until a sufficiently large group can be found
            int neededGroupSize = 64;

            // keep track of the current resource - start with a random
            // resource from the list of resources on the ground within the
            // village
            ResourceBase currentResource = resource.getResourcesOnGroundInVillage()
                    .get(Utilities.randomInt(resource.getResourcesOnGroundInVillage()
                                    .size()));

            // seek a group of the necessary size
            do {
                // test if there are enough resources near this resource
                if (resource.getResourcesNearby(currentResource.getTileX(),
                        currentResource.getTileY(), 24).size()
                        >= neededGroupSize) {
                    // a sufficiently large group has been found - stop seeking
                    break;
                }

                // if this point has been reached, a sufficiently large group
                // has not been found - pick another random resource and
                // reduce the needed group size
                currentResource = resource.getResourcesOnGroundInVillage()
                        .get(Utilities.randomInt(resource.getResourcesOnGroundInVillage()
                                        .size()));

                // Each miss picks a new random resource and lowers the required group size by one.
                // Checks run with sizes 64 down to 2, which is at most 63 tries, and each try
                // looks within 24 of the resource's tile.
                neededGroupSize--;

                // minimum group size is 2 thus only reduce down to 2
            } while (neededGroupSize != 1);

            // after exiting this loop, the current resource should be the
            // center of a group of a sufficient size (if one exists). attach
            // it to the tip
            attachedResource = currentResource;

            // The flag is set only after a resource has been attached.
            foundTipCondition = true;

            // play a tip sound
            sound.playSound(SoundModule.SoundType.TIP);
        } else {
            // there are not enough resources to have a group worth mentioning
            // - reset
            clearAttachmentData();

            // Below 256 non-trash resources the tip is cleared. It has no group search and no
            // sound.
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

        // test if the resource is in the player's storage now or no longer
        // exists
        if (attachedResource == null || !attachedResource.isOnGround()) {
            // reset the tip
            clearAttachmentData();

            // The tip resets once the attached resource is no longer on the ground, and find then
            // picks a new one if the pile is still large.
            foundTipCondition = false;

            // run the findTipConditions method again
            findTipConditions();
        } else {
            // test if there are at least a certain number of resources on the
            // ground in the village
            ArrayList<ResourceBase> resourcesOnGround
                    = resource.getResourcesOnGroundInVillage();

            // Only the village-wide count is rechecked here. The attached resource's own group
            // size is not tested again.
            int resourcesOnGroundCount = resourcesOnGround.size();

            // iterate through resources on the ground and remove any trash
            for (ResourceBase currentResource : resourcesOnGround) {
                // test if this is trash
                if (currentResource.getType().getTemplate().getResourceCategory()
                        == ResourceModule.ResourceCategory.TRASH) {
                    // one less resource to count
                    resourcesOnGroundCount--;
                }
            }

            // test if there are enough resources on the ground
            if (resourcesOnGroundCount < 256) {
                // there are not enough resources on the ground, reset
                clearAttachmentData();

                // Once the count drops below 256, find runs after the reset and leaves the tip
                // cleared.
                foundTipCondition = false;

                // run the findTipConditions method again
                findTipConditions();
            }
        }

        // if this point has been reached, the resource remains on the ground
        // and no other changes are needed
    }
}
