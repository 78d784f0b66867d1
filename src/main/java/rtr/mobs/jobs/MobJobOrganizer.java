/*
 * Configures the organizer job. Its constructor reads the name, plural and description from the
 * text table by key, sets two colours, and fills resource-type collections inherited from
 * MobJobBase. Every ResourceType constant is enumerated, so a new constant joins these collections
 * with no edit here.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobOrganizer extends MobJobBase {

    public MobJobOrganizer() {
        
        mobJobName = Text.getText("mobJob.organizer.single");
        mobJobNamePlural = Text.getText("mobJob.organizer.plural");
        
        description = Text.getText("mobJob.organizer.description");
        
        baseColor = new Color(0xffaa44aa);
        accentColor = new Color(0xff777777);
        
        // Each type goes into canWorkerSortEvenly, but the six listed trash types are kept out of
        // the delivery, store and redistribute collections. For example, WOOD lands in all five,
        // while ROCKY_TRASH lands only in sort-evenly and, further down, trash-can-only.
        // TRASHY_CUBE is not tested here, so it is handled like any other type.
        for (ResourceType t : ResourceType.values()) {
            canWorkerSortEvenly.add(t);
            
            if (t != ResourceType.CRYSTALLY_TRASH &&
                t != ResourceType.ORGANICY_TRASH &&
                t != ResourceType.ROCKY_TRASH &&
                t != ResourceType.SUSPICICIOUSY_TRASH &&
                t != ResourceType.WOODY_TRASH &&
                t != ResourceType.TRASHY_TRASH) {
                
                canWorkerDeliverConstruction.add(t);
                canWorkerDeliverCourier.add(t);
                canWorkerStore.add(t);
                canWorkerRedistribute.add(t);
            }
        }
        
        canWorkerDeliverRoadConstruction.add(ResourceType.WOOD);
        canWorkerDeliverRoadConstruction.add(ResourceType.BOARD);
        canWorkerDeliverRoadConstruction.add(ResourceType.ROCK);
        canWorkerDeliverRoadConstruction.add(ResourceType.CUT_STONE);
        
        // These are exactly the six types excluded above, so each type ends up in either
        // canWorkerStore or this collection, never both.
        canWorkerStoreTrashCanOnly.add(ResourceType.CRYSTALLY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.ORGANICY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.SUSPICICIOUSY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
        
        canWorkerRedistributeOnlyFull.add(ResourceType.WATER_BUCKET);
        canWorkerRedistributeOnlyFull.add(ResourceType.DIRTY_WATER_BUCKET);
    }
}
