/*
 * Configures the tumbler job, which is shaped like the stone cutter but refines STONE_BALLS
 * instead of cut stone. It sets localized texts, colours, a refine speed, preferred tools, and the
 * sort, refine, store and redistribute collections, plus a half-refine flag.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobTumbler extends MobJobBase {

    public MobJobTumbler() {
        
        mobJobName = Text.getText("mobJob.tumbler.single");
        mobJobNamePlural = Text.getText("mobJob.tumbler.plural");
        
        description = Text.getText("mobJob.tumbler.description");
        
        baseColor = new Color(0xff990099);
        accentColor = new Color(0xff402aff);
        
        // This is 300, against the stone cutter's 1000, and no building speed is set here.
        refineSpeedBase = 300;
        
        preferredTools.add(ResourceType.PICK_AXE);
        preferredTools.add(ResourceType.HAMMER);
        
        canWorkerSortEvenly.add(ResourceType.ROCK);
        canWorkerSortEvenly.add(ResourceType.STONE_BALLS);
        canWorkerRefine.add(ResourceType.STONE_BALLS);
        
        canWorkerStore.add(ResourceType.ROCK);
        canWorkerStore.add(ResourceType.STONE_BALLS);
        
        canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
        
        canWorkerRedistribute.add(ResourceType.ROCK);
        canWorkerRedistribute.add(ResourceType.STONE_BALLS);
        
        // No other job among these sets this flag.
        canHalfRefineWork = true;
    }
}
