/*
 * A modal panel for editing the CUSTOM game mode's settings and managing the configs stored for
 * the current profile. The constructor builds every button once and registers it in guiButtons,
 * and it registers the panel's mask in masks. Each render call re-centres the panel and lays out
 * the setting rows in columns. It reads each value fresh from the CUSTOM template, so the rows
 * always show the template's current state. generateList fills configNames from the profile
 * folder, and render and getConfigName then read from it. The edge getters report the position set
 * by the most recent render.
 */
package rtr.gui.states.worldmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.ProfileModule;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIButtonPage;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * Editor for the CUSTOM game mode. Every setting is a row with a left and a right arrow, named
 * after the setting plus "Left" or "Right"; the world map state changes the value on a click.
 * Beside the rows are the reset buttons, the list of the profile's stored configs with a delete
 * button each, and the input and button to store the current values under a name.
 */
public class GameModeConfigPanel extends WorldMapGUIPanelBase {

	/**
	 * The settings in the order they are drawn, each the prefix of its two arrow buttons and the
	 * last part of its label key.
	 */
	private static final String[] SETTINGS = {
		"baseSpawnRate", "boostedMonsterChanceMultiplier", "corruptionStartDay", "corruptionDesiredAmountStart",
		"corruptionDesiredAmountPerDay", "corruptionDesiredAmountPerBuilding", "corruptionBuildingRate",
		"corruptionBuildingDensity", "corruptionBuildingDensityRange", "maximumLootBoxes", "lootBoxUncoverChance",
		"lootBoxKeyChance", "baseNomadSpawnRate", "nomadSpawnAmountMultiplier", "nomadSpawnAmountMinimum",
		"nomadSpawnAmountMaximum", "temperatureVariance", "startingSeason",
		"weatherChanceSpring", "averageTemperatureSpring", "seasonLengthSpring",
		"weatherChanceSummer", "averageTemperatureSummer", "seasonLengthSummer",
		"weatherChanceAutumn", "averageTemperatureAutumn", "seasonLengthAutumn",
		"weatherChanceWinter", "averageTemperatureWinter", "seasonLengthWinter",
		"fullMoonInterval", "bloodMoonChance", "bloodMoonDelay", "allowBloodMoonSpring", "allowBloodMoonSummer",
		"allowBloodMoonAutumn", "allowBloodMoonWinter", "meteorShowerChance", "earthquakeChance",
		"electricalStormChance", "hailStormChance", "blightChance"
	};
	/**
	 * With 14 rows per column, the 42 settings fill exactly three columns of 300 pixels. A 43rd
	 * setting would start a fourth column at x + 920, which is where the presets and stored list
	 * are drawn.
	 */
	private static final int ROWS_PER_COLUMN = 14;
	private static final int ROW_HEIGHT = 22;
	private static final int COLUMN_WIDTH = 300;
	/** The number of stored configs the list shows. */
	private static final int LIST_LENGTH = 16;

	/**
	 * The panel field must stay declared above mask, because field initializers run in order and
	 * mask reads the panel's size.
	 */
	private Image panel = ImageLoader.getImage("res/GUI/gameState/gameModeConfigPanel.png");
	private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());

	/**
	 * left[i] and right[i] belong to SETTINGS[i] by index, and render relies on that pairing to
	 * place each arrow beside its own value.
	 */
	private GUIButtonPage[] left = new GUIButtonPage[SETTINGS.length];
	private GUIButtonPage[] right = new GUIButtonPage[SETTINGS.length];

	private GUIButtonGenericWood resetNightmare, resetSurvival, resetTraditional, resetPeaceful;
	private GUIButtonGenericWood accept, back, save, close;
	private GUIButtonInputText saveInput;

	/**
	 * These are fixed slots that are built once. The entry text is not stored in the button;
	 * render passes configNames.get(i) on every frame instead.
	 */
	private GUIClickableText[] customList = new GUIClickableText[LIST_LENGTH];
	private GUIRoundButton[] customListDelete = new GUIRoundButton[LIST_LENGTH];
	/** The stored config names, sorted, as read by the last generateList. */
	private ArrayList<String> configNames = new ArrayList<String>();

	public GameModeConfigPanel(WorldMapGUIController controller, WorldMapGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		masks.add(mask);

		// Each arrow's name is the setting plus "Left" or "Right", so a click can be traced back
		// to one setting by its name alone.
		for (int i = 0; i < SETTINGS.length; i++) {
			left[i] = new GUIButtonPage(SETTINGS[i] + "Left", "left");
			guiButtons.add(left[i]);
			right[i] = new GUIButtonPage(SETTINGS[i] + "Right", "right");
			guiButtons.add(right[i]);
		}

		resetNightmare = new GUIButtonGenericWood("resetNightmare", Text.getText("worldMapGameModeConfigPanel.button.resetNightmare"));
		guiButtons.add(resetNightmare);
		resetSurvival = new GUIButtonGenericWood("resetSurvival", Text.getText("worldMapGameModeConfigPanel.button.resetSurvival"));
		guiButtons.add(resetSurvival);
		resetTraditional = new GUIButtonGenericWood("resetTraditional", Text.getText("worldMapGameModeConfigPanel.button.resetTraditional"));
		guiButtons.add(resetTraditional);
		resetPeaceful = new GUIButtonGenericWood("resetPeaceful", Text.getText("worldMapGameModeConfigPanel.button.resetPeaceful"));
		guiButtons.add(resetPeaceful);

		// The digit appended to each slot name is the same index that getConfigName(i) and the
		// render loop use.
		for (int i = 0; i < LIST_LENGTH; i++) {
			customList[i] = new GUIClickableText("customList" + i, 1);
			guiButtons.add(customList[i]);
			customListDelete[i] = new GUIRoundButton("customListDelete" + i, "buttonMinus", 0);
			customListDelete[i].setToolTip(Text.getText("worldMapGameModeConfigPanel.button.tooltip.deleteConfigHeader"));
			guiButtons.add(customListDelete[i]);
		}

		saveInput = new GUIButtonInputText(gc, "saveInput", Text.getText("worldMapGameModeConfigPanel.button.textInput.configName"), 24, 20, 1);
		guiButtons.add(saveInput);
		save = new GUIButtonGenericWood("save", Text.getText("worldMapGameModeConfigPanel.button.save"));
		guiButtons.add(save);

		accept = new GUIButtonGenericWood("accept", Text.getText("worldMapGameModeConfigPanel.button.accept"));
		guiButtons.add(accept);
		back = new GUIButtonGenericWood("back", Text.getText("worldMapGameModeConfigPanel.button.back"));
		guiButtons.add(back);
		close = new GUIButtonGenericWood("close", Text.getText("worldMapGameModeConfigPanel.button.close"));
		guiButtons.add(close);

		// The list is read once here, so the stored configs are already available on the first
		// render.
		generateList();
	}

	public void render(boolean debug) throws SlickException {
		// The position is recomputed on every frame, so the panel stays centred if the interface
		// size changes. For example, an interface 1280 wide with a panel 1200 wide gives x = 640 -
		// 600 = 40. The mask is then moved to the same spot.
		x = ScaleControl.getInterfaceWidth() / 2 - panel.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - panel.getHeight() / 2;
		mask.setX(x);
		mask.setY(y);

		panel.draw(x, y);

		font.drawString(x + panel.getWidth() / 2, y + 14, Text.getText("worldMapGameModeConfigPanel.header"), Text.FontType.HEADER, 4, true);
		close.render(g, mouse, x + panel.getWidth() - 60, y + 10, false, true, debug);

		// The setting rows fill the columns top to bottom, then left to right.
		GameModeTemplateBase t = GameMode.CUSTOM.getTemplate();
		for (int i = 0; i < SETTINGS.length; i++) {
			// Integer division picks the column and the remainder picks the row. For example, i =
			// 15 gives column 1 and row 1, which is rowX = x + 320 and rowY = y + 82.
			int rowX = x + 20 + (i / ROWS_PER_COLUMN) * COLUMN_WIDTH;
			int rowY = y + 60 + (i % ROWS_PER_COLUMN) * ROW_HEIGHT;
			font.drawString(rowX, rowY, Text.getText("worldMapGameModeConfigPanel.setting." + SETTINGS[i]), Text.FontType.BODY, 1);
			left[i].render(g, mouse, rowX + 190, rowY - 2, false, debug);
			// The value is fetched from the template on every frame, so a change to the CUSTOM
			// template shows on the next render without any refresh call.
			font.drawString(rowX + 235, rowY, getSettingValue(t, SETTINGS[i]), Text.FontType.BODY, 1, true);
			right[i].render(g, mouse, rowX + 262, rowY - 2, false, debug);
		}

		// Presets
		int listX = x + 20 + 3 * COLUMN_WIDTH;
		font.drawString(listX + 80, y + 60, Text.getText("worldMapGameModeConfigPanel.header.resetTo"), Text.FontType.BODY, 2, true);
		resetNightmare.render(g, mouse, listX + 80, y + 80, false, true, debug);
		resetSurvival.render(g, mouse, listX + 80, y + 110, false, true, debug);
		resetTraditional.render(g, mouse, listX + 80, y + 140, false, true, debug);
		resetPeaceful.render(g, mouse, listX + 80, y + 170, false, true, debug);

		// Stored configs
		font.drawString(listX + 80, y + 210, Text.getText("worldMapGameModeConfigPanel.header.storedConfigs"), Text.FontType.BODY, 2, true);
		// Both bounds are needed. With 20 stored configs only 16 are drawn, and with 3 only slots
		// 0 to 2 are drawn; the remaining slot buttons are not rendered.
		for (int i = 0; i < LIST_LENGTH && i < configNames.size(); i++) {
			int entryY = y + 232 + i * 16;
			customListDelete[i].render(g, mouse, listX - 4, entryY - 4, debug);
			customList[i].render(g, mouse, configNames.get(i), listX + 18, entryY, "$YEL1", "$WHI0", false, false, debug);
		}

		// The input sits just below the full 16-slot list however many entries exist: 232 + 16 *
		// 16 + 8 puts it at y + 496, and the save button at y + 524.
		saveInput.render(g, mouse, listX, y + 232 + LIST_LENGTH * 16 + 8, debug);
		// Every other wood button passes false in this position. Here it is true only while the
		// trimmed name is empty, so a name made only of spaces counts as empty.
		save.render(g, mouse, listX + 80, y + 232 + LIST_LENGTH * 16 + 36, saveInput.getText().trim().equals(""), true, debug);

		back.render(g, mouse, x + panel.getWidth() / 2 - 80, y + panel.getHeight() - 40, false, true, debug);
		accept.render(g, mouse, x + panel.getWidth() / 2 + 80, y + panel.getHeight() - 40, false, true, debug);
	}

	/**
	 * The value of a setting as drawn between its arrows.
	 */
	private String getSettingValue(GameModeTemplateBase t, String setting) {
		// This switch must cover every entry in SETTINGS. A setting added to the array without a
		// matching case falls to the default and shows an empty value.
		switch (setting) {
			case "baseSpawnRate": return "" + t.getBaseSpawnRate();
			// The two multipliers are formatted to two decimals, so 1.5 is shown as "1.50".
			// String.format uses the default locale, so the decimal separator can differ between
			// systems.
			case "boostedMonsterChanceMultiplier": return String.format("%.2f", t.getBoostedMonsterChanceMultiplier());
			case "corruptionStartDay": return "" + t.getCorruptionStartDay();
			case "corruptionDesiredAmountStart": return "" + t.getCorruptionDesiredAmountStart();
			case "corruptionDesiredAmountPerDay": return "" + t.getCorruptionDesiredAmountPerDay();
			case "corruptionDesiredAmountPerBuilding": return "" + t.getCorruptionDesiredAmountPerBuilding();
			case "corruptionBuildingRate": return "" + t.getCorruptionBuildingRate();
			case "corruptionBuildingDensity": return "" + t.getCorruptionBuildingDensity();
			case "corruptionBuildingDensityRange": return "" + t.getCorruptionBuildingDensityRange();
			case "maximumLootBoxes": return "" + t.getMaximumLootBoxes();
			case "lootBoxUncoverChance": return "" + t.getLootBoxUncoverChance();
			case "lootBoxKeyChance": return "" + t.getLootBoxKeyChance();
			case "baseNomadSpawnRate": return "" + t.getBaseNomadSpawnRate();
			case "nomadSpawnAmountMultiplier": return String.format("%.2f", t.getNomadSpawnAmountMultiplier());
			case "nomadSpawnAmountMinimum": return "" + t.getNomadSpawnAmountMinimum();
			case "nomadSpawnAmountMaximum": return "" + t.getNomadSpawnAmountMaximum();
			case "temperatureVariance": return "" + t.getTemperatureVariance();
			case "startingSeason": return t.getSeasonStart().getText();
			case "weatherChanceSpring": return "" + t.getWeatherChanceSpring();
			case "averageTemperatureSpring": return "" + t.getAverageTemperatureSpring();
			case "seasonLengthSpring": return "" + t.getSeasonLengthSpring();
			case "weatherChanceSummer": return "" + t.getWeatherChanceSummer();
			case "averageTemperatureSummer": return "" + t.getAverageTemperatureSummer();
			case "seasonLengthSummer": return "" + t.getSeasonLengthSummer();
			case "weatherChanceAutumn": return "" + t.getWeatherChanceAutumn();
			case "averageTemperatureAutumn": return "" + t.getAverageTemperatureAutumn();
			case "seasonLengthAutumn": return "" + t.getSeasonLengthAutumn();
			case "weatherChanceWinter": return "" + t.getWeatherChanceWinter();
			case "averageTemperatureWinter": return "" + t.getAverageTemperatureWinter();
			case "seasonLengthWinter": return "" + t.getSeasonLengthWinter();
			case "fullMoonInterval": return "" + t.getFullMoonInterval();
			case "bloodMoonChance": return "" + t.getBloodMoonChance();
			case "bloodMoonDelay": return "" + t.getBloodMoonDelay();
			case "allowBloodMoonSpring": return getYesNo(t.allowBloodMoonSpring());
			case "allowBloodMoonSummer": return getYesNo(t.allowBloodMoonSummer());
			case "allowBloodMoonAutumn": return getYesNo(t.allowBloodMoonAutumn());
			case "allowBloodMoonWinter": return getYesNo(t.allowBloodMoonWinter());
			case "meteorShowerChance": return "" + t.getMeteorShowerChance();
			case "earthquakeChance": return "" + t.getEarthquakeChance();
			case "electricalStormChance": return "" + t.getElectricalStormChance();
			case "hailStormChance": return "" + t.getHailStormChance();
			case "blightChance": return "" + t.getBlightChance();
			default: return "";
		}
	}

	private String getYesNo(boolean b) {
		return b ? "$GRE1" + Text.getText("worldMapGameModeConfigPanel.value.yes") : "$RED1" + Text.getText("worldMapGameModeConfigPanel.value.no");
	}

	/**
	 * Rereads the names of the configs stored in the profile's gameModeConfigs folder, sorted.
	 * Only the first LIST_LENGTH are listed.
	 */
	public void generateList() {
		// The list is cleared first, so configs whose files were deleted since the last read drop
		// out instead of lingering.
		configNames.clear();
		// listFiles returns null when the folder does not exist or is not a directory. The check
		// below then leaves the list empty.
		File[] files = new File(ProfileModule.getProfileFolder(ProfileModule.getCurrentProfileSlot()) + "gameModeConfigs/").listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().endsWith(".yml")) {
					// The match is case-sensitive, so only names ending in lowercase ".yml" are
					// listed. The suffix is cut off, so "spring.yml" is listed as "spring".
					configNames.add(f.getName().substring(0, f.getName().length() - ".yml".length()));
				}
			}
		}
		// The sort ignores case, so "alpha" comes before "Beta". The sort is stable, so names that
		// differ only in case keep the order listFiles returned them in.
		Collections.sort(configNames, String.CASE_INSENSITIVE_ORDER);
	}

	/**
	 * The name of the stored config in list slot i, or "" for an empty slot.
	 */
	public String getConfigName(int i) {
		// The index maps directly onto the sorted names. An index past the end returns "" instead
		// of throwing, which covers slots that have no entry.
		return i < configNames.size() ? configNames.get(i) : "";
	}

	public boolean hasFocusSaveInput() {
		return saveInput.hasFocus();
	}

	public void setFocusSaveInput(boolean focus) {
		saveInput.setFocus(focus);
	}

	public String getSaveInputText() {
		return saveInput.getText();
	}

	public void setSaveInputText(String text) {
		saveInput.setText(text);
	}

	public void resetSaveInputText() {
		// Focus is dropped along with the text, so typing does not keep going into the emptied
		// field.
		saveInput.setFocus(false);
		saveInput.setText("");
	}

	@Override
	public int getCenterX() {
		// This and the other edge getters use x and y as set by the last render, so they match the
		// panel as it was last drawn.
		return x + panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return y + panel.getHeight() / 2;
	}

	@Override
	public int getLeftX() {
		return x;
	}

	@Override
	public int getTopY() {
		return y;
	}

	@Override
	public int getRightX() {
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}
}
