/*
 * Sets up the lumberjack job. It harvests wood with AXE as its preferred tool, sorts evenly and
 * stores wood and silk, and sends woody and general trash only to trash cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobLumberjack extends MobJobBase {
	
	public MobJobLumberjack() {
		mobJobName = Text.getText("mobJob.lumberjack.single");
		mobJobNamePlural = Text.getText("mobJob.lumberjack.plural");
		description = Text.getText("mobJob.lumberjack.description");
		baseColor = new Color(0xFF5b2000);
		accentColor = new Color(0xFF00aa00);
		
		harvestSpeedBase = 300;
		
		preferredTools.add(ResourceType.AXE);
		
		canWorkerSortEvenly.add(ResourceType.WOOD);
		// Silk is sorted and stored by this job, although the only thing it harvests is wood.
		canWorkerSortEvenly.add(ResourceType.SILK);
		
		canWorkerStore.add(ResourceType.WOOD);
		canWorkerStore.add(ResourceType.SILK);
		canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
		
		canWorkerHarvest.add(ResourceType.WOOD);
	}
	
}
