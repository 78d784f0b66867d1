/*
 * Shows a tip when the number of active buildings reaches or passes the maximum allowed. The tip
 * attaches to the first built CASTLE_1, failing that the first built ANCILLARY, and failing that
 * the first villager building that is not a wall. It stays while its object exists and the limit
 * is still met, and otherwise clears and searches again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;

public class TipBuildingSlots extends TipBase {
	
	public TipBuildingSlots() {
		
		tipName = "tipBuildingSlots";
		tipHeader = Text.getText("helpTip.tip.buildingSlotsHeader");	
		tipBody = Text.getText("helpTip.tip.buildingSlots");
		
		finalize();
	}
	
	@Override
	protected void findTipConditions() throws SlickException {
			
		// Uses greater than or equal, so being exactly at the limit counts. For example, 20 active
		// buildings with a maximum of 20 triggers the tip.
		if (object.getActiveBuildings() >= object.getMaximumBuildings()) {
			
			ObjectBase candidate = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
			
			if (candidate != null) {
				
				if (candidate.getObjectFlags().getSubType() == ObjectSubType.BUILT) {
					
					attachedObject = candidate;
					foundTipCondition = true;
					sound.playSound(SoundType.TIP);
					return;
				}
			}
			
			candidate = object.getFirstBaseTypeFound(TileSet.ANCILLARY);
			
			if (candidate != null) {
				
				if (candidate.getObjectFlags().getSubType() == ObjectSubType.BUILT) {
					
					attachedObject = candidate;
					foundTipCondition = true;
					sound.playSound(SoundType.TIP);
					return;
				}
			}
			
			// Any villager non-wall building can host the tip here, whether built or not and
			// whether in range or not.
			ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
			
			for (ObjectBase building : objectList) {
				
				if (building.getObjectFlags().getMobGroup() == MobGroup.VILLAGER) {
					
					if (building.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
						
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
				
				// Only the building limit is rechecked, not the type of the attached object.
				if (object.getActiveBuildings() >= object.getMaximumBuildings()) {
					
					return;
				}
			}
		}
		
		clearAttachmentData();
		foundTipCondition = false;
		
		findTipConditions();
	}
}
