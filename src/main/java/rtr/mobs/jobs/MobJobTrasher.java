/*
 * Configures the trasher job with localized texts, colours, the trash-processing flag and its base
 * speed, and a shovel as preferred tool. It fills three collections that each hold the same seven
 * trash types. Unlike the other jobs here, it lists trash in canWorkerStore and leaves
 * canWorkerStoreTrashCanOnly untouched.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobTrasher extends MobJobBase {

    public MobJobTrasher() {

        mobJobName = Text.getText("mobJob.trasher.single");
        mobJobNamePlural = Text.getText("mobJob.trasher.plural");

        description = Text.getText("mobJob.trasher.description");

        baseColor = new Color(0xff113322);
        accentColor = new Color(0xff777777);

        // Among these jobs, only the trasher sets canProcessTrash and processingTrashSpeedBase.
        canProcessTrash = true;
        processingTrashSpeedBase = 500;

        preferredTools.add(ResourceType.SHOVEL);

        // These are seven types: the six trash kinds the organizer excludes, plus TRASHY_CUBE,
        // which the organizer handles like an ordinary resource.
        canWorkerSortEvenly.add(ResourceType.CRYSTALLY_TRASH);
        canWorkerSortEvenly.add(ResourceType.ORGANICY_TRASH);
        canWorkerSortEvenly.add(ResourceType.ROCKY_TRASH);
        canWorkerSortEvenly.add(ResourceType.SUSPICICIOUSY_TRASH);
        canWorkerSortEvenly.add(ResourceType.TRASHY_CUBE);
        canWorkerSortEvenly.add(ResourceType.TRASHY_TRASH);
        canWorkerSortEvenly.add(ResourceType.WOODY_TRASH);
        
        canWorkerStore.add(ResourceType.CRYSTALLY_TRASH);
        canWorkerStore.add(ResourceType.ORGANICY_TRASH);
        canWorkerStore.add(ResourceType.ROCKY_TRASH);
        canWorkerStore.add(ResourceType.SUSPICICIOUSY_TRASH);
        canWorkerStore.add(ResourceType.TRASHY_CUBE);
        canWorkerStore.add(ResourceType.TRASHY_TRASH);
        canWorkerStore.add(ResourceType.WOODY_TRASH);
        
        canWorkerRedistribute.add(ResourceType.CRYSTALLY_TRASH);
        canWorkerRedistribute.add(ResourceType.ORGANICY_TRASH);
        canWorkerRedistribute.add(ResourceType.ROCKY_TRASH);
        canWorkerRedistribute.add(ResourceType.SUSPICICIOUSY_TRASH);
        canWorkerRedistribute.add(ResourceType.TRASHY_CUBE);
        canWorkerRedistribute.add(ResourceType.TRASHY_TRASH);
        canWorkerRedistribute.add(ResourceType.WOODY_TRASH);
    }
}
