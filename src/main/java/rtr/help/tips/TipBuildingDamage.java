/*
 * Shows a tip over the first in-range villager building whose hit points fall below 80 percent of
 * its maximum, naming that building in the body text. The recheck keeps the tip on that building
 * while it stays damaged, in range and villager-owned; otherwise the tip clears itself and
 * searches again in the same call.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;

public class TipBuildingDamage extends TipBase {
	
	public TipBuildingDamage() {
		
		tipName = "tipBuildingDamage";
		tipHeader = Text.getText("helpTip.tip.buildingDamageHeader");	
		
		finalize();
	}
	
	@Override
	protected void findTipConditions() throws SlickException {

		ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
		
		for (ObjectBase building : objectList) {
			
			if (building.isInRange()) {
				
				// For example, with a maximum of 500 the threshold is 400, so 399 hit points
				// triggers the tip and 400 does not.
				if (building.getHitPoints() < building.getHitPointsMax() * 0.8) {
					
					if (building.getObjectFlags().getMobGroup() == MobGroup.VILLAGER) {
						
						// The building name is set just before getText reads the body, so the body
						// is rebuilt for each building found.
						Text.setVariableText("buildingName", building.getFormattedName());
						tipBody = Text.getText("helpTip.tip.buildingDamage");
						
						attachedObject = building;
						foundTipCondition = true;
						sound.playSound(SoundType.TIP);
						
						return;
					}
				}
			}
		}
		
		clearAttachmentData();
		foundTipCondition = false;
	}

	@Override
	protected void verifyTipConditions() throws SlickException {

		if (attachedObject != null) {
			
			if (object.objectExists(attachedObject)) {
				
				if (attachedObject.isInRange()) {
					
					if (attachedObject.getHitPoints() < attachedObject.getHitPointsMax() * 0.8) {
						
						if (attachedObject.getObjectFlags().getMobGroup() == MobGroup.VILLAGER) {
							
							return;
						}
					}
				}
			}
		}
		
		// Clearing and searching in the same call lets the tip jump straight to another damaged
		// building.
		clearAttachmentData();
		foundTipCondition = false;
		
		findTipConditions();
	}
}
