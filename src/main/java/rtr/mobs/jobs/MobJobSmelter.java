/*
 * Configures the smelter job with localized texts, colours, a refine speed, preferred tools and
 * the iron and gold chain it handles. The same five types go into sort-closest, store and
 * redistribute. The refine collection holds only the three products, not the two ores.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobSmelter extends MobJobBase {
    
    public MobJobSmelter() {
        
        mobJobName = Text.getText("mobJob.smelter.single");
        mobJobNamePlural = Text.getText("mobJob.smelter.plural");
        
        description = Text.getText("mobJob.smelter.description");
        
        baseColor = new Color(0xff351800);
        accentColor = new Color(0xff333333);
        
        // This is the same value the stone cutter and the toolsmith set.
        refineSpeedBase = 1000;
        
        preferredTools.add(ResourceType.HAMMER);
        preferredTools.add(ResourceType.PICK_AXE);
        
        canWorkerSortClosest.add(ResourceType.IRON_ORE);
        canWorkerSortClosest.add(ResourceType.IRON_INGOT);
        
        canWorkerSortClosest.add(ResourceType.GOLD_ORE);
        canWorkerSortClosest.add(ResourceType.GOLD_INGOT);
        canWorkerSortClosest.add(ResourceType.GOLD_COIN_SACK);
        
        // The ores are absent here, so IRON_ORE and GOLD_ORE are only sorted, stored and
        // redistributed.
        canWorkerRefine.add(ResourceType.IRON_INGOT);
        canWorkerRefine.add(ResourceType.GOLD_INGOT);
        canWorkerRefine.add(ResourceType.GOLD_COIN_SACK);
        
        canWorkerStore.add(ResourceType.IRON_ORE);
        canWorkerStore.add(ResourceType.IRON_INGOT);
        
        canWorkerStore.add(ResourceType.GOLD_ORE);
        canWorkerStore.add(ResourceType.GOLD_INGOT);
        canWorkerStore.add(ResourceType.GOLD_COIN_SACK);
        
        // This job takes only these two trash kinds to trash cans; each of the other jobs lists
        // its own subset.
        canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
        
        canWorkerRedistribute.add(ResourceType.IRON_ORE);
        canWorkerRedistribute.add(ResourceType.IRON_INGOT);
        
        canWorkerRedistribute.add(ResourceType.GOLD_ORE);
        canWorkerRedistribute.add(ResourceType.GOLD_INGOT);
        canWorkerRedistribute.add(ResourceType.GOLD_COIN_SACK);
    }
}
