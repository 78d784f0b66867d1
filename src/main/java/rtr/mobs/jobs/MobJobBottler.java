/*
 * Sets up the bottler job: bottles are refined and sorted evenly, while buckets are sorted to the
 * closest spot and redistributed.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobBottler extends MobJobBase
{
    public MobJobBottler()
    {
        mobJobName = Text.getText("mobJob.bottler.single");
        mobJobNamePlural = Text.getText("mobJob.bottler.plural");
        description = Text.getText("mobJob.bottler.description");

        baseColor = new Color(0xFF76BEA9);
        accentColor = new Color(0xFF767FBE);

        // One twentieth of the 2000 default refine speed base.
        refineSpeedBase = 100;

        canWorkerSortEvenly.add(ResourceType.WATER_BOTTLE);

        canWorkerSortClosest.add(ResourceType.WATER_BUCKET);

        canWorkerRefine.add(ResourceType.WATER_BOTTLE);

        canWorkerStore.add(ResourceType.WATER_BOTTLE);
        canWorkerStore.add(ResourceType.WATER_BUCKET);

        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);

        canWorkerRedistribute.add(ResourceType.WATER_BUCKET);
        // Buckets sit in both redistribute lists, so both redistribute checks return true for
        // them.
        canWorkerRedistributeOnlyFull.add(ResourceType.WATER_BUCKET);
	}
}
