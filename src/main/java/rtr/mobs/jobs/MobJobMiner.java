package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

/**
 * A harvesting job for rock that also sorts and stores the ores. Its trash goes only into trash
 * cans.
 */
public class MobJobMiner extends MobJobBase {

	public MobJobMiner() {
		mobJobName = Text.getText("mobJob.miner.single");
		mobJobNamePlural = Text.getText("mobJob.miner.plural");
		
		description = Text.getText("mobJob.miner.description");
		
		baseColor = new Color(0xFF990000);
		accentColor = new Color(0xFF402A00);
		
		// Differing work speeds
		harvestSpeedBase = 300;

		// Preferred tools
		preferredTools.add(ResourceType.PICK_AXE);
		preferredTools.add(ResourceType.SHOVEL);

		// Can sort certain resources evenly
		canWorkerSortEvenly.add(ResourceType.ROCK);
		// The ores are sorted and stored here but never harvested. ROCK is the only harvest.
		canWorkerSortEvenly.add(ResourceType.IRON_ORE);
		canWorkerSortEvenly.add(ResourceType.GOLD_ORE);

		// Can harvest these
		canWorkerHarvest.add(ResourceType.ROCK);
				
		// Can store these
		canWorkerStore.add(ResourceType.ROCK);
		canWorkerStore.add(ResourceType.IRON_ORE);
		canWorkerStore.add(ResourceType.GOLD_ORE);

		// This job interacts with certain resources differently than other jobs!
		canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
	}
}
