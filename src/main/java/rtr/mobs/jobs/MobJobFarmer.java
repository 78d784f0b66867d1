/*
 * Sets up the farmer job. It plants and harvests raw vegetables and also harvests dirty water
 * buckets. It sorts evenly and stores six food and water resources, and sends organic and general
 * trash only to trash cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobFarmer extends MobJobBase {
	
	public MobJobFarmer() {
		mobJobName = Text.getText("mobJob.farmer.single");
		mobJobNamePlural = Text.getText("mobJob.farmer.plural");
		description = Text.getText("mobJob.farmer.description");
		baseColor = new Color(0xFF005500);
		accentColor = new Color(0xFF999900);
		
		harvestSpeedBase = 300;
		
		preferredTools.add(ResourceType.HOE);
		preferredTools.add(ResourceType.SHOVEL);
		
		canWorkerSortEvenly.add(ResourceType.RAW_VEGETABLE);
		canWorkerSortEvenly.add(ResourceType.DIRTY_WATER_BUCKET);
		// Meat and egg types are sorted and stored by this job, though it harvests neither.
		canWorkerSortEvenly.add(ResourceType.RAW_MEAT);
		canWorkerSortEvenly.add(ResourceType.COOKED_MEAT);
		canWorkerSortEvenly.add(ResourceType.EGG);
		canWorkerSortEvenly.add(ResourceType.BOILED_EGG);
		
		canWorkerStore.add(ResourceType.RAW_VEGETABLE);
		canWorkerStore.add(ResourceType.DIRTY_WATER_BUCKET);
		canWorkerStore.add(ResourceType.RAW_MEAT);
		canWorkerStore.add(ResourceType.COOKED_MEAT);
		canWorkerStore.add(ResourceType.EGG);
		canWorkerStore.add(ResourceType.BOILED_EGG);
		canWorkerStoreTrashCanOnly.add(ResourceType.ORGANICY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
		
		canWorkerPlant.add(ResourceType.RAW_VEGETABLE);
		canWorkerHarvest.add(ResourceType.RAW_VEGETABLE);
		canWorkerHarvest.add(ResourceType.DIRTY_WATER_BUCKET);
		// Dirty water buckets sit in both the general and the worksite-only harvest lists, and
		// also in the worksite-only store list. No resource is added to a redistribute list for
		// this job.
		canWorkerHarvestWorksiteOnly.add(ResourceType.DIRTY_WATER_BUCKET);
		canWorkerStoreWorksiteOnly.add(ResourceType.DIRTY_WATER_BUCKET);
	}
	
}
