/*
 * Raises a world-map help tip when some region has at least ten mobs en route in a migration.
 * findTipConditions clears attachment data and reports no tip unless a last game mode is set and
 * the full migrant list is non-empty.
 */
package rtr.help.tips;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.states.WorldMapGUIData;
import rtr.mobs.MobBase;

public class TipWorldMapMigration extends TipBase {

	public TipWorldMapMigration() {
		this.tipName = "tipWorldMapMigration";
		this.tipHeader = Text.getText("helpTip.tip.worldMapMigrationHeader");
		finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {

		if (SettingsParser.getLastGameMode() == null || WorldMapGUIData.getFullMigrantList().size() <= 0) {
			clearAttachmentData();
			foundTipCondition = false;
			return;
		}

		HashMap<String, ArrayList<MobBase>> allMigratingRegions = migration.getAllEnroutePopulation();

		// HashMap iteration order is unspecified, so when several regions reach ten mobs, which
		// one is named in the tip is not fixed.
		for (String s : allMigratingRegions.keySet()) {
			ArrayList<MobBase> regions = allMigratingRegions.get(s);
			if (regions.size() >= 10) {
				Text.setVariableText("regionName", s);
				tipBody = Text.getText("helpTip.tip.worldMapMigration");
				worldMapTip = true;
				foundTipCondition = true;
				return;
			}
		}

		clearAttachmentData();
		foundTipCondition = false;
	}
}
