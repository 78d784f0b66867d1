/*
 * Sets up the cook job in its constructor. The three cooked foods (ration, cooked meat and boiled
 * egg) are in both the refine and sort-evenly lists. The three raw foods (raw vegetable, raw meat
 * and egg) are in the sort-closest list. All six are stored and redistributed, and organic and
 * general trash go only to trash cans.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobCook extends MobJobBase {

	public MobJobCook() {
		mobJobName = Text.getText("mobJob.cook.single");
		mobJobNamePlural = Text.getText("mobJob.cook.plural");
		description = Text.getText("mobJob.cook.description");
		// Opaque light grey: red, green and blue are all 0xdd, i.e. 221.
		baseColor = new Color(0xFFdddddd);
		accentColor = new Color(0xFF999999);
		
		refineSpeedBase = 1000;
		
		buildingSpeedBase = 300;
		
		canWorkerSortEvenly.add(ResourceType.RATION);
		canWorkerSortEvenly.add(ResourceType.COOKED_MEAT);
		canWorkerSortEvenly.add(ResourceType.BOILED_EGG);
		
		canWorkerSortClosest.add(ResourceType.RAW_VEGETABLE);
		canWorkerSortClosest.add(ResourceType.RAW_MEAT);
		canWorkerSortClosest.add(ResourceType.EGG);
		
		canWorkerRefine.add(ResourceType.RATION);
		canWorkerRefine.add(ResourceType.COOKED_MEAT);
		canWorkerRefine.add(ResourceType.BOILED_EGG);
		
		canWorkerStore.add(ResourceType.RAW_VEGETABLE);
		canWorkerStore.add(ResourceType.RATION);
		canWorkerStore.add(ResourceType.RAW_MEAT);
		canWorkerStore.add(ResourceType.COOKED_MEAT);
		canWorkerStore.add(ResourceType.EGG);
		canWorkerStore.add(ResourceType.BOILED_EGG);
		canWorkerStoreTrashCanOnly.add(ResourceType.ORGANICY_TRASH);
		canWorkerStoreTrashCanOnly.add(ResourceType.TRASHY_TRASH);
		canWorkerRedistribute.add(ResourceType.RAW_VEGETABLE);
		canWorkerRedistribute.add(ResourceType.RATION);
		canWorkerRedistribute.add(ResourceType.RAW_MEAT);
		canWorkerRedistribute.add(ResourceType.COOKED_MEAT);
		canWorkerRedistribute.add(ResourceType.EGG);
		canWorkerRedistribute.add(ResourceType.BOILED_EGG);
		
		// Of the three slaughter resources, only raw meat also appears in this job's store and
		// redistribute lists; feather and raw hide do not.
		canWorkerSlaughter.add(ResourceType.FEATHER);
		canWorkerSlaughter.add(ResourceType.RAW_HIDE);
		canWorkerSlaughter.add(ResourceType.RAW_MEAT);
	}
	
}
