/*
 * Uncounted, unnamed job that sorts evenly and stores every ResourceType, trash kinds included,
 * but harvests only raw vegetables.
 */
package rtr.mobs.jobs;

import rtr.resources.ResourceModule.ResourceType;

public class MobJobDoggo extends MobJobBase {
	
	public MobJobDoggo() {
		notCounted = true;
		
		harvestSpeedBase = 800;
		
		for(ResourceType type : ResourceType.values()) {
			canWorkerSortEvenly.add(type);
		}
		
		canWorkerHarvest.add(ResourceType.RAW_VEGETABLE);
		for(ResourceType type : ResourceType.values()) {
			canWorkerStore.add(type);
		}
	}
	
}
