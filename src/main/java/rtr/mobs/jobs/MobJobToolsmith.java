/*
 * Configures the toolsmith job with localized texts, colours, a refine speed, a hammer as
 * preferred tool, and four collections over overlapping resource types. Sort-closest, store and
 * redistribute each hold the same nine types. The refine collection holds seven of them, leaving
 * out IRON_INGOT and BOARD. When a craftable item is added, those three nine-entry lists and the
 * refine list are where this pattern is kept.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobToolsmith extends MobJobBase {

    public MobJobToolsmith() {
        
        mobJobName = Text.getText("mobJob.toolsmith.single");
        mobJobNamePlural = Text.getText("mobJob.toolsmith.plural");
        
        description = Text.getText("mobJob.toolsmith.description");
        
        baseColor = new Color(0xffff8a00);
        accentColor = new Color(0xff500093);
        
        refineSpeedBase = 1000;
        
        // HAMMER is both the preferred tool and one of the refinable types below.
        preferredTools.add(ResourceType.HAMMER);
        
        // IRON_INGOT and BOARD are the two entries that are not tools or swords. The seven after
        // them are repeated exactly in canWorkerRefine.
        canWorkerSortClosest.add(ResourceType.IRON_INGOT);
        canWorkerSortClosest.add(ResourceType.BOARD);
        canWorkerSortClosest.add(ResourceType.AXE);
        canWorkerSortClosest.add(ResourceType.HAMMER);
        canWorkerSortClosest.add(ResourceType.HOE);
        canWorkerSortClosest.add(ResourceType.PICK_AXE);
        canWorkerSortClosest.add(ResourceType.SHOVEL);
        canWorkerSortClosest.add(ResourceType.IRON_SWORD);
        canWorkerSortClosest.add(ResourceType.WOOD_SWORD);
        
        canWorkerRefine.add(ResourceType.AXE);
        canWorkerRefine.add(ResourceType.HAMMER);
        canWorkerRefine.add(ResourceType.HOE);
        canWorkerRefine.add(ResourceType.PICK_AXE);
        canWorkerRefine.add(ResourceType.SHOVEL);
        canWorkerRefine.add(ResourceType.IRON_SWORD);
        canWorkerRefine.add(ResourceType.WOOD_SWORD);
        
        canWorkerStore.add(ResourceType.IRON_INGOT);
        canWorkerStore.add(ResourceType.BOARD);
        canWorkerStore.add(ResourceType.AXE);
        canWorkerStore.add(ResourceType.HAMMER);
        canWorkerStore.add(ResourceType.HOE);
        canWorkerStore.add(ResourceType.PICK_AXE);
        canWorkerStore.add(ResourceType.SHOVEL);
        canWorkerStore.add(ResourceType.IRON_SWORD);
        canWorkerStore.add(ResourceType.WOOD_SWORD);
        
        // Only TRASHY_TRASH goes to trash cans for this job, as for the water master.
        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
        
        canWorkerRedistribute.add(ResourceType.IRON_INGOT);
        canWorkerRedistribute.add(ResourceType.BOARD);
        canWorkerRedistribute.add(ResourceType.AXE);
        canWorkerRedistribute.add(ResourceType.HAMMER);
        canWorkerRedistribute.add(ResourceType.HOE);
        canWorkerRedistribute.add(ResourceType.PICK_AXE);
        canWorkerRedistribute.add(ResourceType.SHOVEL);
        canWorkerRedistribute.add(ResourceType.IRON_SWORD);
        canWorkerRedistribute.add(ResourceType.WOOD_SWORD);
    }
}
