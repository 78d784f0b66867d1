/*
 * From day 3 onward, each search has a small random chance to show this tip. The tip attaches to
 * the first built CASTLE_1, failing that the first built ANCILLARY, and failing that the first
 * villager non-wall building. Once shown, it stays while its object exists.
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
import rtr.utilities.Utilities;

public class TipCullisGate extends TipBase {
	
	public TipCullisGate() {
		
		tipName = "tipCullisGate";
		tipHeader = Text.getText("helpTip.tip.cullisGateHeader");	
		tipBody = Text.getText("helpTip.tip.cullisGate");
		
		finalize();
	}
	
	@Override
	protected void findTipConditions() throws SlickException {

		if (time.getDay() >= 3) {
			
			// The tip can appear only on a search call where Utilities.randomInt(300000) returns
			// 0, so it usually takes many update calls to fire.
			if (Utilities.randomInt(300000) == 0) {
				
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
		}
		
		clearAttachmentData();
		foundTipCondition = false;
	}
	
	/**
	 * Only the existence of the object is rechecked; when it is gone, the search below must win
	 * the random draw again.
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
