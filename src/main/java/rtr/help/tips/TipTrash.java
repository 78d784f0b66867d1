/*
 * Raises the trash tip once ground trash, summed over every resource type in the TRASH category,
 * reaches 128. It attaches by the same fallback as the other building tips: a built castle, then a
 * built ancillary building, then the first villager-group object that is not a wall. While the
 * attachment stays valid, verifyTipConditions sums the trash again. If the total falls under 128
 * or the object disappears, it clears the tip and searches anew.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;

public class TipTrash extends TipBase {

	public TipTrash() {
		tipName = "tipTrash";
		tipHeader = Text.getText("helpTip.tip.trashHeader");
		tipBody = Text.getText("helpTip.tip.trash");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		// This is a running total across trash types: two trash types holding 100 and 40 give 140,
		// so the loop stops at the second type.
		int trashCount = 0;
		for (ResourceType resourceType : ResourceType.values()) {
			if (resourceType.getTemplate().getResourceCategory() == ResourceCategory.TRASH) {
				trashCount += resource.getResourceGround(resourceType, true);
				// The test below only needs to know that the total reached 128, so summing stops
				// there.
				if (trashCount >= 128) {
					break;
				}
			}
		}
		// A total of 127 or less skips every candidate, and the tip is cleared below.
		if (trashCount >= 128) {
			ObjectBase building = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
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
		// Reached when the trash is under the threshold or no candidate qualifies.
		clearAttachmentData();
		foundTipCondition = false;
	}

	@Override
	protected void verifyTipConditions() throws SlickException {
		if (attachedObject == null || object.objectExists(attachedObject) == false) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		} else {
			// This repeats the sum from findTipConditions, because the trash on the ground can
			// change while the tip stays attached.
			int trashCount = 0;
			for (ResourceType resourceType : ResourceType.values()) {
				if (resourceType.getTemplate().getResourceCategory() == ResourceCategory.TRASH) {
					trashCount += resource.getResourceGround(resourceType, true);
					if (trashCount >= 128) {
						break;
					}
				}
			}
			// The search that follows sums the same state again, finds it under 128 and clears the
			// tip, unless the total has changed in the meantime.
			if (trashCount < 128) {
				clearAttachmentData();
				foundTipCondition = false;
				findTipConditions();
			}
		}
	}

}
