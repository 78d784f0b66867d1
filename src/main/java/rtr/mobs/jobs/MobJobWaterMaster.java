/*
 * Configures the water master job with localized texts, colours, harvest and refine speeds, and
 * the water containers it sorts evenly, harvests, stores and redistributes. No preferred tools are
 * added.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobWaterMaster extends MobJobBase {

    public MobJobWaterMaster() {

        mobJobName = Text.getText("mobJob.waterMaster.single");
        mobJobNamePlural = Text.getText("mobJob.waterMaster.plural");

        description = Text.getText("mobJob.waterMaster.description");

        baseColor = new Color(0xff3e00bb);
        accentColor = new Color(0xff767fbe);

        harvestSpeedBase = 400;
        refineSpeedBase = 150;

        canWorkerSortEvenly.add(ResourceType.WATER_BUCKET);
        canWorkerSortEvenly.add(ResourceType.DIRTY_WATER_BUCKET);
        canWorkerSortEvenly.add(ResourceType.WATER_BOTTLE);

        // DIRTY_WATER_BUCKET is the only harvestable type. WATER_BUCKET and WATER_BOTTLE are only
        // sorted, stored and redistributed.
        canWorkerHarvest.add(ResourceType.DIRTY_WATER_BUCKET);

        canWorkerStore.add(ResourceType.WATER_BUCKET);
        canWorkerStore.add(ResourceType.DIRTY_WATER_BUCKET);
        canWorkerStore.add(ResourceType.WATER_BOTTLE);

        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);

        canWorkerRedistribute.add(ResourceType.WATER_BUCKET);
        canWorkerRedistribute.add(ResourceType.DIRTY_WATER_BUCKET);
        canWorkerRedistribute.add(ResourceType.WATER_BOTTLE);
        
        // These are both bucket types, the same pair the organizer marks. WATER_BOTTLE stays only
        // in the plain redistribute collection.
        canWorkerRedistributeOnlyFull.add(ResourceType.WATER_BUCKET);
        canWorkerRedistributeOnlyFull.add(ResourceType.DIRTY_WATER_BUCKET);
    }
}
