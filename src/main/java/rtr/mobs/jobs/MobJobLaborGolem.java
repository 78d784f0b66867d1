/*
 * Unnamed, uncounted golem job that harvests wood and rock and handles nearly every other
 * resource. Every non-trash type is sorted evenly, stored, and delivered for construction and by
 * courier, while the six trash kinds go only to trash cans.
 */
package rtr.mobs.jobs;

import rtr.resources.ResourceModule.ResourceType;

public class MobJobLaborGolem extends MobJobBase {
	
	public MobJobLaborGolem() {
		notCounted = true;
		
		harvestSpeedBase = 500;
		
		// every resource except the trash kinds
		for(ResourceType type : ResourceType.values()) {
			// The test names six distinct trash kinds. A new trash type in ResourceType must be
			// added here, to the matching test below and to the trash-can list at the end.
			// Otherwise it would be sorted and stored like ordinary goods.
			if(type != ResourceType.TRASHY_TRASH && type != ResourceType.WOODY_TRASH
			   && type != ResourceType.ROCKY_TRASH && type != ResourceType.ORGANICY_TRASH
			   && type != ResourceType.CRYSTALLY_TRASH && type != ResourceType.TRASHY_TRASH
			   && type != ResourceType.SUSPICICIOUSY_TRASH)
				canWorkerSortEvenly.add(type);
		}
		
		canWorkerHarvest.add(ResourceType.WOOD);
		canWorkerHarvest.add(ResourceType.ROCK);
		
		// every resource except the trash kinds
		for(ResourceType type : ResourceType.values()) {
			if(type != ResourceType.TRASHY_TRASH && type != ResourceType.WOODY_TRASH
			   && type != ResourceType.ROCKY_TRASH && type != ResourceType.ORGANICY_TRASH
			   && type != ResourceType.CRYSTALLY_TRASH && type != ResourceType.TRASHY_TRASH
			   && type != ResourceType.SUSPICICIOUSY_TRASH) {
				canWorkerDeliverConstruction.add(type);
				canWorkerDeliverCourier.add(type);
				canWorkerStore.add(type);
			}
		}
		// Road construction delivery is limited to four types, a subset of the
		// construction-delivery list filled above.
		canWorkerDeliverRoadConstruction.add(ResourceType.WOOD);
		canWorkerDeliverRoadConstruction.add(ResourceType.BOARD);
		canWorkerDeliverRoadConstruction.add(ResourceType.ROCK);
		canWorkerDeliverRoadConstruction.add(ResourceType.CUT_STONE);
			
		canWorkerDeliverCourierOnlyFull.add(ResourceType.WATER_BUCKET);
		canWorkerDeliverCourierOnlyFull.add(ResourceType.DIRTY_WATER_BUCKET);

		canWorkerStoreTrashCanOnly.add(ResourceType.CRYSTALLY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.ORGANICY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.SUSPICICIOUSY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
	}
	
}
