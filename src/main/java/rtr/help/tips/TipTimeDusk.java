/*
 * Raises the dusk tip when the time of day is dusk and the corruption tiles list is not empty. It
 * attaches the tip to a built castle if there is one, else to a built ancillary building, else to
 * the first villager-group object that is not a wall. findTipConditions runs that search and plays
 * the tip sound on success. verifyTipConditions keeps the attachment until dusk ends or the object
 * is gone, then clears it and searches again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.TimeModule.TimeOfDay;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;

public class TipTimeDusk extends TipBase {

	public TipTimeDusk() {
		tipName = "tipTimeDusk";
		tipHeader = Text.getText("helpTip.tip.timeDuskHeader");
		tipBody = Text.getText("helpTip.tip.timeDusk");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		// With an empty corruption list no candidate is examined, and control falls through to the
		// reset at the end.
		if (time.getTimeOfDay() ==  TimeOfDay.DUSK && corruption.getCorruptionTilesArray().size() > 0) {
			ObjectBase building = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
			// A castle that exists but is not BUILT does not end the search; it falls through to
			// the ancillary check.
			if (building != null && building.getObjectFlags().getSubType() == ObjectSubType.BUILT) {
				attachedObject = building;
				foundTipCondition = true;
				sound.playSound(SoundType.TIP);
				return;
			} else {
				building = object.getFirstBaseTypeFound(TileSet.ANCILLARY);
				if (building != null && building.getObjectFlags().getSubType() == ObjectSubType.BUILT) {
					attachedObject = building;
					foundTipCondition = true;
					sound.playSound(SoundModule.SoundType.TIP);
					return;
				} else {
					ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
					for (ObjectBase tempObject : objectList) {
						// Wall objects are skipped even when they are in the villager group, so
						// the first non-wall match in list order wins.
						if (tempObject.getObjectFlags().getMobGroup() == MobGroup.VILLAGER && tempObject.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
							attachedObject = tempObject;
							foundTipCondition = true;
							sound.playSound(SoundModule.SoundType.TIP);
							return;
						}
					}
				}
			}
		}
		// Reached when the time or corruption test fails or no candidate qualifies, so no stale
		// attachment is kept.
		clearAttachmentData();
		foundTipCondition = false;
	}

	@Override
	protected void verifyTipConditions() throws SlickException {
		// Corruption is not rechecked here, so an attached tip stays for the rest of dusk even if
		// the corruption list empties.
		if (time.getTimeOfDay() !=  TimeOfDay.DUSK || attachedObject == null || object.objectExists(attachedObject) == false) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
