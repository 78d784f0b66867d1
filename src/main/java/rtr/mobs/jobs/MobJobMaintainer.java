/*
 * Defines the maintainer job by filling inherited MobJobBase fields in its constructor: localized
 * names and description, two colours, the upkeep tasks it may do, base speeds for clearing,
 * digging, dismantling and repairing, preferred tools, and the trash types it stores only in trash
 * cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobMaintainer extends MobJobBase {

	public MobJobMaintainer() {
		mobJobName = Text.getText("mobJob.maintainer.single");
		mobJobNamePlural = Text.getText("mobJob.maintainer.plural");
		
		description = Text.getText("mobJob.maintainer.description");
		
		baseColor = new Color(0xFF009F25);
		accentColor = new Color(0xFF3F009C);

		// Can perform these tasks
		canRepair = true;
		canRepairRoad = true;
		canDismantle = true;
		canClearTopography = true;
		canClearRoads = true;
		canDigHoles = true;
		
		// Differing work speeds
		clearingSpeedBase = 200;
		// getCalculatedWorkTime scales this base by the clamped reduction, so 800 with a 50%
		// reduction gives 400.
		diggingSpeedBase = 800;
		dismantlingSpeedBase = 200;
		repairSpeedBase = 200;
		
		// A held tool in this list earns getCalculatedWorkTime's 50-point bonus.
		preferredTools.add(ResourceType.AXE);
		preferredTools.add(ResourceType.HAMMER);
		preferredTools.add(ResourceType.PICK_AXE);
		preferredTools.add(ResourceType.SHOVEL);
		
		// This job interacts with certain resources differently than other jobs!
		canWorkerStoreTrashCanOnly.add(ResourceType.CRYSTALLY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.ROCKY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
	}
}
