/*
 * Sets up the carpenter job, which refines boards. Wood sits in the sort-evenly list and board in
 * the sort-closest list, and both are stored and redistributed. Only woody and general trash go to
 * the trash-can-only list.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class MobJobCarpenter extends MobJobBase {
	
	public MobJobCarpenter() {
		mobJobName = Text.getText("mobJob.carpenter.single");
		mobJobNamePlural = Text.getText("mobJob.carpenter.plural");
		description = Text.getText("mobJob.carpenter.description");
		// Same base colour as the lumberjack job, with a blue accent instead of green.
		baseColor = new Color(0xFF5b2000);
		accentColor = new Color(0xFF00aaff);
		
		refineSpeedBase = 1000;
		
		buildingSpeedBase = 300;
		
		preferredTools.add(ResourceModule.ResourceType.AXE);
		
		canWorkerSortEvenly.add(ResourceModule.ResourceType.WOOD);
		canWorkerSortClosest.add(ResourceModule.ResourceType.BOARD);
		
		canWorkerRefine.add(ResourceModule.ResourceType.BOARD);
		
		canWorkerStore.add(ResourceModule.ResourceType.WOOD);
		canWorkerStore.add(ResourceModule.ResourceType.BOARD);
		canWorkerStoreTrashCanOnly.add(ResourceModule.ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceModule.ResourceType.TRASHY_TRASH);
		canWorkerRedistribute.add(ResourceModule.ResourceType.WOOD);
		canWorkerRedistribute.add(ResourceModule.ResourceType.BOARD);
	}

}
