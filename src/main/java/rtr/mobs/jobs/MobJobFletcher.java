/*
 * Sets up the fletcher job, which refines BALLISTAE_BOLTS, BOW and QUIVER. Six resources go into
 * the sort-evenly, store and redistribute lists alike: those three products plus wood, feather and
 * silk. Unlike the carpenter, nothing is placed in a sort-closest list, and woody and general
 * trash go only to trash cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobFletcher extends MobJobBase {

	public MobJobFletcher() {
		mobJobName = Text.getText("mobJob.fletcher.single");
		mobJobNamePlural = Text.getText("mobJob.fletcher.plural");
		description = Text.getText("mobJob.fletcher.description");
		baseColor = new Color(0xFF5b20ff);
		accentColor = new Color(0xFF00aa00);
		
		// Refine speed base is 600 here, against 1000 in the carpenter, cook and crystiller jobs.
		refineSpeedBase = 600;
		
		preferredTools.add(ResourceType.AXE);
		
		canWorkerSortEvenly.add(ResourceType.WOOD);
		canWorkerSortEvenly.add(ResourceType.FEATHER);
		canWorkerSortEvenly.add(ResourceType.SILK);
		canWorkerSortEvenly.add(ResourceType.BALLISTAE_BOLTS);		
		canWorkerSortEvenly.add(ResourceType.BOW);
		canWorkerSortEvenly.add(ResourceType.QUIVER);
		
		canWorkerRefine.add(ResourceType.BALLISTAE_BOLTS);
		canWorkerRefine.add(ResourceType.BOW);
		canWorkerRefine.add(ResourceType.QUIVER);
		// This is the only job in these files that sets canHalfRefineWork.
		canHalfRefineWork = true;
		
		canWorkerStore.add(ResourceType.WOOD);
		canWorkerStore.add(ResourceType.FEATHER);
		canWorkerStore.add(ResourceType.SILK);
		canWorkerStore.add(ResourceType.BALLISTAE_BOLTS);		
		canWorkerStore.add(ResourceType.BOW);
		canWorkerStore.add(ResourceType.QUIVER);
		canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
		canWorkerRedistribute.add(ResourceType.WOOD);
		canWorkerRedistribute.add(ResourceType.FEATHER);
		canWorkerRedistribute.add(ResourceType.SILK);
		canWorkerRedistribute.add(ResourceType.BALLISTAE_BOLTS);		
		canWorkerRedistribute.add(ResourceType.BOW);
		canWorkerRedistribute.add(ResourceType.QUIVER);
	}
	
}
