/*
 * Shows a tip once at least 15 in-range villager buildings that are not walls exist. The tip
 * attaches to the first built CASTLE_1, failing that the first built ANCILLARY, and failing that
 * the first villager non-wall building. The recheck keeps the tip while its object exists and the
 * count is still 15 or more.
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

public class TipBuildingPriority extends TipBase {
	
	public TipBuildingPriority() {
		
		tipName = "tipBuildingPriority";
		tipHeader = Text.getText("helpTip.tip.buildingPriorityHeader");	
		tipBody = Text.getText("helpTip.tip.buildingPriority");
		
		finalize();
	}
	
	@Override
	protected void findTipConditions() throws SlickException {

		// Counting stops at 15, since only reaching the threshold matters.
		int buildingCount = 0;
		
		ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
		
		for (ObjectBase building : objectList) {
			
			if (building.isInRange()) {
				
				if (building.getObjectFlags().getMobGroup() == MobGroup.VILLAGER) {
					
					if (building.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
						
						buildingCount++;
						
						if (buildingCount >= 15) {
							
							break;
						}
					}
				}
			}
		}
		
		if (buildingCount >= 15) {
			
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
			
			// This last fallback does not check range, so any villager non-wall building in the
			// list can host the tip.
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
	
	/**
	 * The count is rebuilt on every check, so losing buildings until fewer than 15 remain clears
	 * the tip and starts a new search at once.
	 */
	@Override
	protected void verifyTipConditions() throws SlickException {

		if (attachedObject != null) {
			
			if (object.objectExists(attachedObject)) {
				
				int buildingCount = 0;
				
				ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
				
				for (ObjectBase building : objectList) {
					
					if (building.isInRange()) {
						
						if (building.getObjectFlags().getMobGroup() == MobGroup.VILLAGER) {
							
							if (building.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
								
								buildingCount++;
								
								if (buildingCount >= 15) {
									
									break;
								}
							}
						}
					}
				}
				
				if (buildingCount >= 15) {
					
					return;
				}
			}
		}
		
		
		// Reached when the object is gone or the count dropped below 15; the search below can
		// reattach right away if conditions still hold.
		clearAttachmentData();
		foundTipCondition = false;
		
		findTipConditions();
	}
}
