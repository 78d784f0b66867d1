/*
 * Golem job that sets no display name or colours and marks itself notCounted. TRASHY_CUBE is the
 * only resource in any of its lists, and dismantling and trashy-cube making are switched on.
 */
package rtr.mobs.jobs;

import rtr.resources.ResourceModule.ResourceType;

public class MobJobCubeEGolem extends MobJobBase {
	
	public MobJobCubeEGolem() {
		notCounted = true;
		
		buildingSpeedBase = 300;
		dismantlingSpeedBase = 200;
		processingTrashSpeedBase = 300;
		
		canDismantle = true;
		canMakeTrashyCubes = true;
		
		canWorkerSortPriority.add(ResourceType.TRASHY_CUBE);
		
		canWorkerStore.add(ResourceType.TRASHY_CUBE);
		
		canWorkerDeliverConstruction.add(ResourceType.TRASHY_CUBE);
		canWorkerBuild.add(ResourceType.TRASHY_CUBE);
	}
	
}
