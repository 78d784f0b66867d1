/*
 * Shows a tip once the number of corruption tiles exceeds three times the desired daily amount.
 * The tip attaches to the first built CASTLE_1, failing that the first built ANCILLARY, and
 * failing that the first villager non-wall building. Once shown, it stays for as long as its
 * object exists, even if corruption later drops.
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

public class TipCorruption extends TipBase {
	
	public TipCorruption() {
		
		tipName = "tipCorruption";
		tipHeader = Text.getText("helpTip.tip.corruptionHeader");	
		tipBody = Text.getText("helpTip.tip.corruption");
		
		finalize();
	}
	
	@Override
	protected void findTipConditions() throws SlickException {

		// Strictly greater: with a desired amount of 10 per day, 31 tiles triggers the tip and 30
		// does not.
		if (corruption.getCorruptionTilesArray().size() > corruption.getCorruptionDesiredAmountPerDay() * 3) {
			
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
	
	/**
	 * Only the existence of the object is rechecked here; the corruption count is not looked at
	 * again until the object is gone.
	 */
	@Override
	protected void verifyTipConditions() throws SlickException {

		if (attachedObject != null) {
			
			if (object.objectExists(attachedObject)) {
				
				return;
			}
		}
		
		clearAttachmentData();
		foundTipCondition = false;
		
		findTipConditions();
	}
}
