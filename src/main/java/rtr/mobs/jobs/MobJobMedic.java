package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

/**
 * The only job that sets isMedic. It refines bandages and medkits from silk and wood, which it
 * also moves around.
 */
public class MobJobMedic extends MobJobBase {

	public MobJobMedic() {
		mobJobName = Text.getText("mobJob.medic.single");
		mobJobNamePlural = Text.getText("mobJob.medic.plural");
		
		description = Text.getText("mobJob.medic.description");
		
		baseColor = new Color(0xFFFF0000);
		accentColor = new Color(0xFFFFFFFF);

		// Differing work speeds
		refineSpeedBase = 400;
		// Used for MEDIC_WORK, while refineSpeedBase covers REFINE_RESOURCE and REFINE_WATER. A
		// lower base means a shorter work time.
		medicSpeedBase = 100;

		// Preferred tools
		preferredTools.add(ResourceType.MEDKIT);
		
		// Can sort certain resources evenly
		canWorkerSortEvenly.add(ResourceType.BANDAGE);

		// Can sort certain resources closest
		canWorkerSortClosest.add(ResourceType.SILK);
		// SILK and WOOD are sorted closest, stored and redistributed, but never refined. Only
		// BANDAGE and MEDKIT are refined.
		canWorkerSortClosest.add(ResourceType.WOOD);
		canWorkerSortClosest.add(ResourceType.MEDKIT);
		
		// Can refine these
		canWorkerRefine.add(ResourceType.BANDAGE);
		canWorkerRefine.add(ResourceType.MEDKIT);

		// Can store these
		canWorkerStore.add(ResourceType.SILK);
		canWorkerStore.add(ResourceType.WOOD);
		canWorkerStore.add(ResourceType.BANDAGE);
		canWorkerStore.add(ResourceType.MEDKIT);

		// This job interacts with certain resources differently than other jobs!
		canWorkerStoreTrashCanOnly.add(ResourceType.WOODY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);

		// Can redistribute these
		canWorkerRedistribute.add(ResourceType.SILK);
		canWorkerRedistribute.add(ResourceType.WOOD);
		canWorkerRedistribute.add(ResourceType.BANDAGE);
		canWorkerRedistribute.add(ResourceType.MEDKIT);
		
		isMedic = true;
	}

}
