/*
 * Sets up the crystiller job, which refines crylithium. Crylithium goes in the sort-evenly list
 * and crystal in the sort-closest list, the same split the carpenter uses for wood and board. Both
 * are stored and redistributed, and crystally and general trash go only to trash cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobCrystiller extends MobJobBase {
	
	public MobJobCrystiller() {
		mobJobName = Text.getText("mobJob.crystiller.single");
		mobJobNamePlural = Text.getText("mobJob.crystiller.plural");
		description = Text.getText("mobJob.crystiller.description");
		// Same base colour as the crystal harvester job, with a pale accent.
		baseColor = new Color(0xFFcc4400);
		accentColor = new Color(0xFFddddff);
		
		refineSpeedBase = 1000;
		
		buildingSpeedBase = 300;
		
		preferredTools.add(ResourceType.PICK_AXE);
		preferredTools.add(ResourceType.HAMMER);
		
		canWorkerSortEvenly.add(ResourceType.CRYLITHIUM);
		canWorkerSortClosest.add(ResourceType.CRYSTAL);

		canWorkerRefine.add(ResourceType.CRYLITHIUM);
		
		canWorkerStore.add(ResourceType.CRYSTAL);
		canWorkerStore.add(ResourceType.CRYLITHIUM);
		canWorkerStoreTrashCanOnly.add(ResourceType.CRYSTALLY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
		canWorkerRedistribute.add(ResourceType.CRYSTAL);
		canWorkerRedistribute.add(ResourceType.CRYLITHIUM);
	}
	
}
