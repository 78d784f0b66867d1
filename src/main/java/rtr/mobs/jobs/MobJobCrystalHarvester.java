/*
 * Sets up the crystal harvester job. It harvests crystal, sorts crystal evenly and stores it, and
 * sends crystally and general trash only to trash cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobCrystalHarvester extends MobJobBase {
	
	public MobJobCrystalHarvester() {
		mobJobName = Text.getText("mobJob.crystalHarvester.single");
		mobJobNamePlural = Text.getText("mobJob.crystalHarvester.plural");
		description = Text.getText("mobJob.crystalHarvester.description");
		baseColor = new Color(0xFFcc4400);
		accentColor = new Color(0xFFdddd22);
		
		harvestSpeedBase = 300;
		
		// Three preferred tools are added, where the builder, carpenter and lumberjack jobs add a
		// single one.
		preferredTools.add(ResourceType.PICK_AXE);
		preferredTools.add(ResourceType.HAMMER);
		preferredTools.add(ResourceType.SHOVEL);
		
		canWorkerSortEvenly.add(ResourceType.CRYSTAL);
		
		canWorkerStore.add(ResourceType.CRYSTAL);
		canWorkerStoreTrashCanOnly.add(ResourceType.CRYSTALLY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
		
		canWorkerHarvest.add(ResourceType.CRYSTAL);
	}
	
}
