/*
 * Configures the stone cutter with localized texts, colours, refine and building speeds and
 * preferred tools. It also sets the rock and cut stone types the job sorts, refines, stores and
 * redistributes.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobStoneCutter extends MobJobBase {

    public MobJobStoneCutter() {
        
        mobJobName = Text.getText("mobJob.stoneCutter.single");
        mobJobNamePlural = Text.getText("mobJob.stoneCutter.plural");
        
        description = Text.getText("mobJob.stoneCutter.description");
        
        baseColor = new Color(0xff990000);
        accentColor = new Color(0xff402aff);
        
        refineSpeedBase = 1000;
        // This is lower than the 400 the way maker sets.
        buildingSpeedBase = 300;
        
        preferredTools.add(ResourceType.PICK_AXE);
        preferredTools.add(ResourceType.HAMMER);
        
        // ROCK is sorted evenly but CUT_STONE by closest. Only CUT_STONE is listed as refinable,
        // so rock is never in the refine collection for this job.
        canWorkerSortEvenly.add(ResourceType.ROCK);
        canWorkerSortClosest.add(ResourceType.CUT_STONE);
        canWorkerRefine.add(ResourceType.CUT_STONE);
        
        canWorkerStore.add(ResourceType.ROCK);
        canWorkerStore.add(ResourceType.CUT_STONE);
        
        canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
        
        canWorkerRedistribute.add(ResourceType.ROCK);
        canWorkerRedistribute.add(ResourceType.CUT_STONE);
    }
}
