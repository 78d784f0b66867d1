/*
 * Describes the unassigned job with black colours; notCounted keeps it out of MobJobModule's
 * worker totals.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;

public class MobJobNone extends MobJobBase {

	public MobJobNone() {
		mobJobName = Text.getText("mobJob.unassigned.single");
		mobJobNamePlural = Text.getText("mobJob.unassigned.plural");
		
		description = Text.getText("mobJob.unassigned.description");
		
		baseColor = new Color(0xFF000000);
		accentColor = new Color(0xFF000000);
		
		notCounted = true;
	}

}
