/*
 * Sets up the builder job entirely in its constructor by filling fields inherited from MobJobBase:
 * display texts, two colours, three ability flags, five speed bases and several resource lists.
 * The same seven materials, wood through iron ingot, go into the sort-priority,
 * construction-delivery and build lists. A material added to one of those three lists therefore
 * usually belongs in all three. Only wood, rock and crystal are listed for construction harvest.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule;

public class MobJobBuilder extends MobJobBase {

	public MobJobBuilder() {
		mobJobName = Text.getText("mobJob.builder.single");
		mobJobNamePlural = Text.getText("mobJob.builder.plural");
		description = Text.getText("mobJob.builder.description");
		// Slick's Color(int) reads the top byte as alpha, so the leading FF makes the colour
		// opaque; here red is 0x00 and green and blue are 0x99, i.e. 153 each.
		baseColor = new Color(0xFF009999);
		accentColor = new Color(0xFF111133);
		
		canRepair = true;
		canDismantle = true;
		canClearTopography = true;
		
		// Harvest speed base is 750 here, against 300 in the farmer, lumberjack and crystal
		// harvester jobs.
		harvestSpeedBase = 750;
		clearingSpeedBase = 200;
		buildingSpeedBase = 300;
		dismantlingSpeedBase = 200;
		repairSpeedBase = 200;
		
		preferredTools.add(ResourceModule.ResourceType.HAMMER);
		
		canWorkerSortPriority.add(ResourceModule.ResourceType.WOOD);
		canWorkerSortPriority.add(ResourceModule.ResourceType.BOARD);
		canWorkerSortPriority.add(ResourceModule.ResourceType.ROCK);
		canWorkerSortPriority.add(ResourceModule.ResourceType.CUT_STONE);
		canWorkerSortPriority.add(ResourceModule.ResourceType.CRYSTAL);
		canWorkerSortPriority.add(ResourceModule.ResourceType.CRYLITHIUM);
		canWorkerSortPriority.add(ResourceModule.ResourceType.IRON_INGOT);
		
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.WOOD);
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.BOARD);
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.ROCK);
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.CUT_STONE);
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.CRYSTAL);
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.CRYLITHIUM);
		canWorkerDeliverConstruction.add(ResourceModule.ResourceType.IRON_INGOT);

		canWorkerConstructionHarvest.add(ResourceModule.ResourceType.WOOD);
		canWorkerConstructionHarvest.add(ResourceModule.ResourceType.ROCK);
		canWorkerConstructionHarvest.add(ResourceModule.ResourceType.CRYSTAL);
		
		// Nothing is added to canWorkerStore for this job; the four trash kinds it handles go only
		// to the trash-can-only list.
		canWorkerStoreTrashCanOnly.add(ResourceModule.ResourceType.CRYSTALLY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceModule.ResourceType.ROCKY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceModule.ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceModule.ResourceType.TRASHY_TRASH);
		
		canWorkerBuild.add(ResourceModule.ResourceType.WOOD);
		canWorkerBuild.add(ResourceModule.ResourceType.BOARD);
		canWorkerBuild.add(ResourceModule.ResourceType.ROCK);
		canWorkerBuild.add(ResourceModule.ResourceType.CUT_STONE);
		canWorkerBuild.add(ResourceModule.ResourceType.CRYSTAL);
		canWorkerBuild.add(ResourceModule.ResourceType.CRYLITHIUM);
		canWorkerBuild.add(ResourceModule.ResourceType.IRON_INGOT);
	}

}
