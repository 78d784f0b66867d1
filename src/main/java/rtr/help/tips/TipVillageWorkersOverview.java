/*
 * Shows the village workers tip attached to a built castle. When there is no built castle and the
 * active regional save is a skirmish game, it shows the tip as a forced popup with no object
 * instead. In every other case the tip is cleared.
 */
package rtr.help.tips;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.states.StateBase.GameType;

public class TipVillageWorkersOverview extends TipBase {

	public TipVillageWorkersOverview() {
		tipName = "tipVillageWorkersOverview";
		tipHeader = Text.getText("helpTip.tip.villageWorkersHeader");
		tipBody = Text.getText("helpTip.tip.villageWorkers");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ObjectBase building = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
		if (building != null && building.getObjectFlags().getSubType() == ObjectSubType.BUILT) {
			attachedObject = building;
			foundTipCondition = true;
			sound.playSound(SoundType.TIP);
		} else if (save.getActiveRegionalSave().getGameType() == GameType.SKIRMISH) {
			forcePopup = true;
			foundTipCondition = true;
			sound.playSound(SoundType.TIP);
		} else {
			// There is neither a built castle nor a skirmish game, so there is nothing to show.
			clearAttachmentData();
			foundTipCondition = false;
		}
	}

	@Override
	protected void verifyTipConditions() throws SlickException {
		// The search is re-run only when the attached castle no longer exists; a forced popup is
		// kept as is.
		if (forcePopup == false && object.objectExists(attachedObject) == false) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
