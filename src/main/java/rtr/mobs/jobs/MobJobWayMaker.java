/*
 * Configures the way maker job with localized texts, colours, four road and terrain flags with
 * their base speeds, three preferred tools, and road resources. It fills no store, sort or
 * redistribute collections, only road delivery, road building and trash-can storage.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobWayMaker extends MobJobBase {

    public MobJobWayMaker() {
        
        mobJobName = Text.getText("mobJob.wayMaker.single");
        mobJobNamePlural = Text.getText("mobJob.wayMaker.plural");
        
        description = Text.getText("mobJob.wayMaker.description");
        
        baseColor = new Color(0xff222222);
        accentColor = new Color(0xff444444);
        
        canRepairRoad = true;
        canClearTopography = true;
        canClearRoads = true;
        canDigHoles = true;
        
        // There are five base speeds here; buildingSpeedBase is 400, against the stone cutter's
        // 300.
        clearingSpeedBase = 200;
        diggingSpeedBase = 800;
        buildingSpeedBase = 400;
        dismantlingSpeedBase = 200;
        repairSpeedBase = 200;
        
        preferredTools.add(ResourceType.PICK_AXE);
        preferredTools.add(ResourceType.HAMMER);
        preferredTools.add(ResourceType.SHOVEL);
        
        // These are the same four types the organizer may deliver to road construction, and the
        // same four listed for canWorkerBuildRoad below.
        canWorkerDeliverRoadConstruction.add(ResourceType.WOOD);
        canWorkerDeliverRoadConstruction.add(ResourceType.BOARD);
        canWorkerDeliverRoadConstruction.add(ResourceType.ROCK);
        canWorkerDeliverRoadConstruction.add(ResourceType.CUT_STONE);
        
        canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
        
        canWorkerBuildRoad.add(ResourceType.WOOD);
        canWorkerBuildRoad.add(ResourceType.BOARD);
        canWorkerBuildRoad.add(ResourceType.ROCK);
        canWorkerBuildRoad.add(ResourceType.CUT_STONE);
    }
}
