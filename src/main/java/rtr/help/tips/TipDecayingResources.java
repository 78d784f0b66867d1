package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.resources.ResourceBase;
import rtr.utilities.Utilities;

// Gives advice about rotting resources.

public class TipDecayingResources extends TipBase {


  /**
   * The body text is fixed here because it needs no variables.
   */
  public TipDecayingResources() {

    tipName = "tipDecayingResources";
    tipHeader = Text.getText("helpTip.tip.decayingResourcesHeader");
    tipBody = Text.getText("helpTip.tip.decayingResources");

    finalize();

  }


  /**
   * Attaches the tip only when at least 32 resources on the village ground are near decay. A
   * resource with many others around it is preferred.
   */
  @Override
  protected void findTipConditions() throws SlickException {

    ArrayList<ResourceBase> resources = resource.getResourcesOnGroundInVillage();
    ArrayList<ResourceBase> decayingResources = new ArrayList<>();

    int resourcesDecayingCount = 0;

    for (ResourceBase r : resources)
      if (r.isResourceNearDecay()) {
        resourcesDecayingCount++;
        decayingResources.add(r);
        // Counting stops at 32 since only reaching the threshold matters. This also caps
        // decayingResources at 32 entries.
        if (resourcesDecayingCount >= 32) break;
      }

    // If enough resources are reaching decay...
    if (resourcesDecayingCount >= 32) {

      // The list holds exactly 32 entries whenever this branch runs.
      ResourceBase r = decayingResources.get(Utilities.randomInt(decayingResources.size()));

      // Loop to see if a decaying resource is near many other resources.
      // If so, then favour this one to display the pop-up.  Loop will only run 15 times max.
      int searchRange = 16;

      // Each redraw lowers the neighbour count required within range 24 by one. The first pick
      // needs 16 neighbours and the last tries need only 2. When searchRange reaches 1 the current
      // pick is kept, so the loop always ends.
      while (searchRange != 1 && resource.getResourcesNearby(r.getTileX(), r.getTileY(), 24).size() < searchRange) {
        r = decayingResources.get(Utilities.randomInt(decayingResources.size()));
        searchRange--;
      }

      attachedResource = r;

      foundTipCondition = true;

      sound.playSound(SoundModule.SoundType.TIP);

    // Otherwise, clear attachment data and boolean.
    } else {
      clearAttachmentData();
      foundTipCondition = false;
    }

  }


  /**
   * The attachment is kept while it is on the ground and 32 near-decay resources remain. Otherwise
   * a new search runs, and it may attach nothing.
   */
  @Override
  protected void verifyTipConditions() throws SlickException {

    // If the attached resource is still lying around and enough resources are still near decay...
    if (attachedResource != null && attachedResource.isOnGround()) {

      ArrayList<ResourceBase> resources = resource.getResourcesOnGroundInVillage();
      int resourcesDecayingCount = 0;

      for (ResourceBase r : resources)
        if (r.isResourceNearDecay()) {
          resourcesDecayingCount++;
          if (resourcesDecayingCount >= 32) break;
        }

      // Returning here keeps the current attachment and flag unchanged.
      if (resourcesDecayingCount >= 32) return;
    }

    // Otherwise, clear attachment data.
    clearAttachmentData();
    foundTipCondition = false;

    // ...then re-find conditions to look for a new resource to highlight.
    findTipConditions();

  }


}
