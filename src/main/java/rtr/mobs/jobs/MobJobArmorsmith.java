/*
 * Sets up the armorsmith job by overwriting MobJobBase defaults in the constructor: localized
 * texts, two draw colors, the refine speed and the resource lists that the base class's canWorker
 * checks search. The MobJobType.ARMORSMITH constant holds the one instance this builds.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobArmorsmith extends MobJobBase
{
    public MobJobArmorsmith()
    {
        mobJobName = Text.getText("mobJob.armorsmith.single");
        mobJobNamePlural = Text.getText("mobJob.armorsmith.plural");
        description = Text.getText("mobJob.armorsmith.description");

        baseColor = new Color(0xFFFF8A00);
        accentColor = new Color(0xFF500093);

        // Half the 2000 default; every other speed base stays at 2000.
        refineSpeedBase = 1000;

        // Any entry here makes canWorkerUseTools() true, since that check only asks whether the
        // list is non-empty.
        preferredTools.add(ResourceType.HAMMER);

        // Iron ingots and raw hide join the six finished items here and in the store and
        // redistribute lists, but not in the refine list.
        canWorkerSortClosest.add(ResourceType.IRON_INGOT);
        canWorkerSortClosest.add(ResourceType.IRON_CHEST_ARMOR);
        canWorkerSortClosest.add(ResourceType.IRON_HELMET);
        canWorkerSortClosest.add(ResourceType.IRON_SHIELD);
        canWorkerSortClosest.add(ResourceType.LEATHER_CHEST_ARMOR);
        canWorkerSortClosest.add(ResourceType.LEATHER_HELMET);
        canWorkerSortClosest.add(ResourceType.LEATHER_SHIELD);
        canWorkerSortClosest.add(ResourceType.RAW_HIDE);

        // Only finished items are listed, so canWorkerRefine(IRON_INGOT) is false while
        // canWorkerStore(IRON_INGOT) is true.
        canWorkerRefine.add(ResourceType.IRON_CHEST_ARMOR);
        canWorkerRefine.add(ResourceType.IRON_HELMET);
        canWorkerRefine.add(ResourceType.IRON_SHIELD);
        canWorkerRefine.add(ResourceType.LEATHER_CHEST_ARMOR);
        canWorkerRefine.add(ResourceType.LEATHER_HELMET);
        canWorkerRefine.add(ResourceType.LEATHER_SHIELD);

        canWorkerStore.add(ResourceType.IRON_INGOT);
        canWorkerStore.add(ResourceType.IRON_CHEST_ARMOR);
        canWorkerStore.add(ResourceType.IRON_HELMET);
        canWorkerStore.add(ResourceType.IRON_SHIELD);
        canWorkerStore.add(ResourceType.LEATHER_CHEST_ARMOR);
        canWorkerStore.add(ResourceType.LEATHER_HELMET);
        canWorkerStore.add(ResourceType.LEATHER_SHIELD);
        canWorkerStore.add(ResourceType.RAW_HIDE);

        canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);

        canWorkerRedistribute.add(ResourceType.IRON_INGOT);
        canWorkerRedistribute.add(ResourceType.IRON_CHEST_ARMOR);
        canWorkerRedistribute.add(ResourceType.IRON_HELMET);
        canWorkerRedistribute.add(ResourceType.IRON_SHIELD);
        canWorkerRedistribute.add(ResourceType.LEATHER_CHEST_ARMOR);
        canWorkerRedistribute.add(ResourceType.LEATHER_HELMET);
        canWorkerRedistribute.add(ResourceType.LEATHER_SHIELD);
        canWorkerRedistribute.add(ResourceType.RAW_HIDE);
    }
}
