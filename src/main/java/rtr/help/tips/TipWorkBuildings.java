/*
 * Finds the first object, other than the castle, that is in range and provides at least one
 * worker. It fills the tip with that object's name, worker count and worker job name. The
 * attachment is kept while the object exists, is still not the castle, stays in range and still
 * provides workers. Otherwise the tip is cleared and the search runs again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase;

public class TipWorkBuildings extends TipBase {

	public TipWorkBuildings() {
		tipName = "tipWorkBuildings";
		tipHeader = Text.getText("helpTip.tip.workBuildingsHeader");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ArrayList<ObjectBase> objectList = object.getObjectsArrayList();
		for (ObjectBase workObject : objectList) {
			// The castle is excluded even when it provides workers, so only other buildings can
			// carry this tip.
			if (workObject.getObjectFlags().getBaseType() != TileSet.CASTLE_1 && workObject.isInRange() && workObject.getObjectFlags().getWorkersProvided() > 0) {
				Text.setVariableText("buildingName", workObject.getFormattedName());
				// The amount is the raw count of workers provided; a building providing two
				// workers fills in 2.
				Text.setVariableText("amount", workObject.getObjectFlags().getWorkersProvided());
				Text.setVariableText("mobJobName", workObject.getObjectFlags().getWorkerJobType().getJob().getMobJobName());
				tipBody = Text.getText("helpTip.tip.workBuildings");
				attachedObject = workObject;
				foundTipCondition = true;
				sound.playSound(SoundType.TIP);
				return;
			}
		}
		clearAttachmentData();
		foundTipCondition = false;
	}

	@Override
	protected void verifyTipConditions() throws SlickException {
		// This mirrors the search test, so any object the search would now reject ends the
		// attachment.
		if (attachedObject == null || object.objectExists(attachedObject) == false || attachedObject.getObjectFlags().getBaseType() == TileSet.CASTLE_1 || attachedObject.isInRange() == false  || attachedObject.getObjectFlags().getWorkersProvided() <= 0) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
