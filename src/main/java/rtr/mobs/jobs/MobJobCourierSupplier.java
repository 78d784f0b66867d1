/*
 * Sets up the courier-supplier job, which can deliver by courier every ResourceType value. A type
 * added to the enum is therefore included without editing this file.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobCourierSupplier extends MobJobBase {

	public MobJobCourierSupplier() {
		mobJobName = Text.getText("mobJob.courierSupplier.single");
		mobJobNamePlural = Text.getText("mobJob.courierSupplier.plural");
		description = Text.getText("mobJob.courierSupplier.description");
		baseColor = new Color(0xFFe7a822);
		accentColor = new Color(0xFF237200);
		
		for(ResourceType type : ResourceType.values()) {
			canWorkerDeliverCourier.add(type);
		}
		
		// Both bucket types also stay in the full courier list filled above.
		canWorkerDeliverCourierOnlyFull.add(ResourceType.WATER_BUCKET);
		canWorkerDeliverCourierOnlyFull.add(ResourceType.DIRTY_WATER_BUCKET);
	}
	
}
