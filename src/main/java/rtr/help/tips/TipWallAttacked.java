/*
 * Scans the current path of each monster for a built wall standing on one of the path points. The
 * first such wall found, going monster by monster and point by point, gets the tip with its name.
 * verifyTipConditions first checks that the attached wall still exists, is BUILT and is a wall. It
 * then confirms that some monster path still crosses it. If either check fails, it clears the tip
 * and searches again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.utilities.OrderedPair;

public class TipWallAttacked extends TipBase {

	public TipWallAttacked() {
		tipName = "tipWallAttacked";
		tipHeader = Text.getText("helpTip.tip.wallAttackedHeader");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ArrayList<MobBase> monsters = mob.getMobsByGroup(MobGroup.MONSTER, false);
		for (MobBase monster : monsters) {
			ArrayList<OrderedPair> mobPath = monster.getActiveNode().getPathCoordinatesList();
			// A monster whose active node has no path list is skipped.
			if (mobPath != null) {
				for (OrderedPair pathPoint : mobPath) {
					ObjectBase objectCheck = object.getBuildingAtLocation(pathPoint);
					// Only BUILT walls count; any other building on the path is passed over and
					// the scan continues.
					if (objectCheck != null && objectCheck.getObjectFlags().getSubType() == ObjectSubType.BUILT && objectCheck.getObjectFlags().getBaseType().getTileSetTemplate().getType() == TileSetType.WALL) {
						Text.setVariableText("buildingName", objectCheck.getObjectFlags().getName());
						tipBody = Text.getText("helpTip.tip.wallAttacked");
						attachedObject = objectCheck;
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
		if (attachedObject == null || object.objectExists(attachedObject) == false || attachedObject.getObjectFlags().getSubType() != ObjectSubType.BUILT || attachedObject.getObjectFlags().getBaseType().getTileSetTemplate().getType() != TileSetType.WALL) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		} else {
			ArrayList<MobBase> monsters = mob.getMobsByGroup(MobGroup.MONSTER, false);
			for (MobBase monster : monsters) {
				ArrayList<OrderedPair> mobPath = monster.getActiveNode().getPathCoordinatesList();
				if (mobPath != null) {
					for (OrderedPair pathPoint : mobPath) {
						// This is an identity comparison, so the building at the point must be the
						// attached wall itself, not just any wall.
						if (object.getBuildingAtLocation(pathPoint) == attachedObject) {
							return;
						}
					}
				}
			}
			// No monster path crosses the attached wall any more, so the tip is released and
			// another wall is sought.
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
