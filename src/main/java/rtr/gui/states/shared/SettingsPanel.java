/*
 * Shows two views from one panel object. Render draws the volume and scroll-speed rows, the
 * particle setting and the on/off toggles; renderKeyChange draws every binding in two columns.
 * Both read the current values from SettingsParser each frame, and both resize the single mask to
 * the image they draw, so the bounds getters follow the view drawn last. toggle flips one setting,
 * and setChangingKey makes update poll the keyboard each frame until some key is down. The owning
 * controller holds which view is open; openView, back and close reach it through whichever
 * controller is non-null.
 */
package rtr.gui.states.shared;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;
import rtr.system.ScaleControl;

/**
 * The settings of SettingsParser that can be changed while the game runs, in two views: the
 * sound, graphics and control settings, and the key bindings (renderKeyChange). The states route
 * its clicks, and every change is written to the settings at once. A click on a binding waits for
 * the next key, which becomes the new binding.
 */
public class SettingsPanel extends SharedGUIPanelBase {

	/** The on/off settings, each a clickable text named after its setting. */
	public static final String[] TOGGLES = {
		"clouds", "shadows", "background", "screenshakeEnabled", "edgeScrollingEnabled",
		"mouseWheelZoomingEnabled", "mapScrollInverted"
	};
	/** The bindings the key change view lists, by their settings name. */
	public static final String[] KEYS = {
		"keyUp", "keyDown", "keyLeft", "keyRight", "keyZoomIn", "keyZoomOut", "keyScreenShot", "keyFullScreen",
		"keyCancel", "keyMainMenu", "keyAxisLock", "keyAccentModeToggle", "keyPause", "keyMinimap", "keyDataViews",
		"keyProblemPanel", "keyPopulation", "keyBuildingList", "keyHideTopography", "keyPauseObjects",
		"keyDismantleObjects", "keyDestroyTerrain", "keyUnassign", "keyHarvestWood", "keyHarvestRock",
		"keyHarvestFoodAndWater", "keyHarvestCrystals", "keyCycleBrushType", "keyBrushSizeUp", "keyBrushSizeDown",
		"keyEraseTool", "keyHoleTool", "keyPatchTool", "keyGrabSpell", "keyActiveSpell1", "keyActiveSpell2",
		"keyActiveSpell3", "keyActiveSpell4", "keyActiveSpell5"
	};
	/**
	 * Bindings 0-19 fill the first column and 20 onwards the second, so with the 39 bindings
	 * listed, the second column holds 19.
	 */
	private static final int KEYS_PER_COLUMN = 20;

	private Image panel;
	private Image keyChangePanel;
	/**
	 * One mask serves both views.
	 */
	private Rectangle mask;

	private GUIRoundButton soundVolumeDown, soundVolumeUp, musicVolumeDown, musicVolumeUp;
	private GUIRoundButton edgeScrollSpeedDown, edgeScrollSpeedUp;
	private GUIClickableText particleAmount;
	/**
	 * Index-aligned with TOGGLES: toggles[i] is named after and drawn for TOGGLES[i].
	 */
	private GUIClickableText[] toggles = new GUIClickableText[TOGGLES.length];
	/**
	 * Index-aligned with KEYS in the same way.
	 */
	private GUIClickableText[] keys = new GUIClickableText[KEYS.length];
	private GUIButtonGenericWood keyChange;
	/**
	 * Shared by both views, and drawn at a different place in each.
	 */
	private GUIButtonGenericWood back;

	/** The binding waiting for its new key, or null. */
	private String changingKey;

	public SettingsPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}

	public SettingsPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}

	public SettingsPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}

	private void init() throws SlickException {
		panel = ImageLoader.getImage("res/GUI/gameState/settingsPanel.png");
		keyChangePanel = ImageLoader.getImage("res/GUI/gameState/settingsKeyChangePanel.png");
		// Resized to the view drawn, in render and renderKeyChange.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);

		soundVolumeDown = new GUIRoundButton("soundVolumeDown", "buttonMinus", 0);
		guiButtons.add(soundVolumeDown);
		soundVolumeUp = new GUIRoundButton("soundVolumeUp", "buttonPlus", 0);
		guiButtons.add(soundVolumeUp);
		musicVolumeDown = new GUIRoundButton("musicVolumeDown", "buttonMinus", 0);
		guiButtons.add(musicVolumeDown);
		musicVolumeUp = new GUIRoundButton("musicVolumeUp", "buttonPlus", 0);
		guiButtons.add(musicVolumeUp);
		edgeScrollSpeedDown = new GUIRoundButton("edgeScrollSpeedDown", "buttonMinus", 0);
		guiButtons.add(edgeScrollSpeedDown);
		edgeScrollSpeedUp = new GUIRoundButton("edgeScrollSpeedUp", "buttonPlus", 0);
		guiButtons.add(edgeScrollSpeedUp);

		// The name the click handling reads; its shown text is the current particle setting.
		particleAmount = new GUIClickableText("particleAmount", 2);
		guiButtons.add(particleAmount);
		for (int i = 0; i < TOGGLES.length; i++) {
			toggles[i] = new GUIClickableText(TOGGLES[i], 2);
			guiButtons.add(toggles[i]);
		}
		for (int i = 0; i < KEYS.length; i++) {
			keys[i] = new GUIClickableText(KEYS[i], 1);
			guiButtons.add(keys[i]);
		}

		keyChange = new GUIButtonGenericWood("keyChange", Text.getText("settingsPanel.button.keyChange"));
		guiButtons.add(keyChange);
		back = new GUIButtonGenericWood("back", Text.getText("settingsPanel.button.back"));
		guiButtons.add(back);
	}

	public void render(boolean debug) throws SlickException {
		x = ScaleControl.getInterfaceWidth() / 2 - panel.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - panel.getHeight() / 2;
		// Resizing here, and not once in init, keeps the mask matched to the image this frame
		// draws.
		mask.setBounds(x, y, panel.getWidth(), panel.getHeight());

		panel.draw(x, y);
		font.drawString(x + panel.getWidth() / 2, y + 16, Text.getText("settingsPanel.header"), Text.FontType.HEADER, 3, true);

		// Rows sit 24 px apart, starting 56 px below the top: three amount rows, the particle row,
		// then one row per toggle. With seven toggles, the last row sits at y + 56 + 10 * 24 = y +
		// 296.
		int rowY = y + 56;
		renderAmount("soundVolume", SettingsParser.getSoundVolume(), soundVolumeDown, soundVolumeUp, rowY, debug);
		rowY += 24;
		renderAmount("musicVolume", SettingsParser.getMusicVolume(), musicVolumeDown, musicVolumeUp, rowY, debug);
		rowY += 24;
		renderAmount("edgeScrollSpeed", SettingsParser.getEdgeScrollSpeed(), edgeScrollSpeedDown, edgeScrollSpeedUp, rowY, debug);
		rowY += 24;

		font.drawString(x + 30, rowY, Text.getText("settingsPanel.setting.particleAmount"), Text.FontType.BODY, 2);
		// The label's text key is built from the setting's current value, so each possible value
		// needs its own entry in the texts.
		particleAmount.render(g, mouse, Text.getText("settingsPanel.particleAmount." + SettingsParser.getParticleAmount()), x + panel.getWidth() - 80, rowY, "$YEL0", "$YEL1", false, true, debug);
		rowY += 24;

		for (int i = 0; i < TOGGLES.length; i++) {
			font.drawString(x + 30, rowY, Text.getText("settingsPanel.setting." + TOGGLES[i]), Text.FontType.BODY, 2);
			// Enabled settings show in green, disabled ones in red, as the new profile panel's tips.
			if (isEnabled(TOGGLES[i])) {
				toggles[i].render(g, mouse, Text.getText("settingsPanel.value.on"), x + panel.getWidth() - 80, rowY, "$GRE0", "$GRE1", false, true, debug);
			} else {
				toggles[i].render(g, mouse, Text.getText("settingsPanel.value.off"), x + panel.getWidth() - 80, rowY, "$RED0", "$RED1", false, true, debug);
			}
			rowY += 24;
		}

		// The two buttons sit 80 px either side of the centre, 40 px above the bottom edge.
		keyChange.render(g, mouse, x + panel.getWidth() / 2 - 80, y + panel.getHeight() - 40, false, true, debug);
		back.render(g, mouse, x + panel.getWidth() / 2 + 80, y + panel.getHeight() - 40, false, true, debug);
	}

	/**
	 * The label is at the left, then minus, value and plus near the right edge. The value is
	 * centred at the same x as the toggle values.
	 */
	private void renderAmount(String setting, int amount, GUIRoundButton down, GUIRoundButton up, int rowY, boolean debug) {
		font.drawString(x + 30, rowY, Text.getText("settingsPanel.setting." + setting), Text.FontType.BODY, 2);
		down.render(g, mouse, x + panel.getWidth() - 120, rowY, debug);
		font.drawString(x + panel.getWidth() - 80, rowY, "$YEL1" + amount, Text.FontType.BODY, 2, true);
		up.render(g, mouse, x + panel.getWidth() - 60, rowY, debug);
	}

	/**
	 * The key bindings, two columns of the binding's name and its key. The binding waiting for a
	 * key shows a prompt instead.
	 */
	public void renderKeyChange(boolean debug) throws SlickException {
		x = ScaleControl.getInterfaceWidth() / 2 - keyChangePanel.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - keyChangePanel.getHeight() / 2;
		mask.setBounds(x, y, keyChangePanel.getWidth(), keyChangePanel.getHeight());

		keyChangePanel.draw(x, y);
		font.drawString(x + keyChangePanel.getWidth() / 2, y + 16, Text.getText("settingsPanel.header.keyChange"), Text.FontType.HEADER, 3, true);

		for (int i = 0; i < KEYS.length; i++) {
			// For example, binding 25 is in column 25 / 20 = 1 and row 25 % 20 = 5, so it sits at
			// x + 30 + half the panel width, y + 56 + 90.
			int keyX = x + 30 + (i / KEYS_PER_COLUMN) * (keyChangePanel.getWidth() / 2);
			int keyY = y + 56 + (i % KEYS_PER_COLUMN) * 18;
			font.drawString(keyX, keyY, Text.getText("settingsPanel.key." + KEYS[i]), Text.FontType.BODY, 1);
			// Calling equals on the array element copes with changingKey being null, which matches
			// no binding.
			if (KEYS[i].equals(changingKey)) {
				keys[i].render(g, mouse, Text.getText("settingsPanel.key.pressKey"), keyX + 190, keyY, "$ORA1", "$ORA1", false, true, debug);
			} else {
				// The key is shown by the name SettingsParser returns for the binding, the same
				// kind of name update stores.
				keys[i].render(g, mouse, SettingsParser.getKeyName(KEYS[i]), keyX + 190, keyY, "$YEL0", "$YEL1", false, true, debug);
			}
		}

		back.render(g, mouse, x + keyChangePanel.getWidth() / 2, y + keyChangePanel.getHeight() - 40, false, true, debug);
	}

	/**
	 * Any name not handled above reads mapScrollInverted, so only the seven TOGGLES names give
	 * their own setting.
	 */
	private boolean isEnabled(String setting) {
		switch (setting) {
			case "clouds": return SettingsParser.getClouds();
			case "shadows": return SettingsParser.getShadows();
			case "background": return SettingsParser.getBackground();
			case "screenshakeEnabled": return SettingsParser.getScreenshakeEnabled();
			case "edgeScrollingEnabled": return SettingsParser.getEdgeScrollingEnabled();
			case "mouseWheelZoomingEnabled": return SettingsParser.getMouseWheelZoomingEnabled();
			default: return SettingsParser.getMapScrollInverted();
		}
	}

	/**
	 * Reads and then writes each setting, so two calls bring it back. As in isEnabled, any other
	 * name flips mapScrollInverted.
	 */
	public void toggle(String setting) {
		switch (setting) {
			case "clouds": SettingsParser.setClouds(!SettingsParser.getClouds()); break;
			case "shadows": SettingsParser.setShadows(!SettingsParser.getShadows()); break;
			case "background": SettingsParser.setBackground(!SettingsParser.getBackground()); break;
			case "screenshakeEnabled": SettingsParser.setScreenshakeEnabled(!SettingsParser.getScreenshakeEnabled()); break;
			case "edgeScrollingEnabled": SettingsParser.setEdgeScrollingEnabled(!SettingsParser.getEdgeScrollingEnabled()); break;
			case "mouseWheelZoomingEnabled": SettingsParser.setMouseWheelZoomingEnabled(!SettingsParser.getMouseWheelZoomingEnabled()); break;
			default: SettingsParser.setMapScrollInverted(!SettingsParser.getMapScrollInverted()); break;
		}
	}

	/**
	 * Takes the next key for a binding waiting for one.
	 */
	@Override
	public void update() throws SlickException {
		if (changingKey != null) {
			// Scans key codes upward from 1 and takes the lowest one held down; code 0 is skipped.
			// If no key is down, the binding keeps waiting and the scan runs again on the next
			// update.
			for (int code = 1; code < Keyboard.KEYBOARD_SIZE; code++) {
				if (gc.getInput().isKeyDown(code)) {
					// Stores the key's LWJGL name, not its numeric code.
					SettingsParser.setKey(changingKey, Keyboard.getKeyName(code));
					// Cleared at once, so a key still held on the next frame is not taken a second
					// time.
					changingKey = null;
					break;
				}
			}
		}
	}

	/**
	 * The binding to take the next key.
	 */
	public void setChangingKey(String key) {
		// Null stops the wait.
		changingKey = key;
	}

	/**
	 * Back leaves the key change view for the settings, and the settings for the menu.
	 */
	public void back() {
		// Clearing changingKey first stops a pending binding from catching a key after its view is
		// gone.
		if (isKeyChangeOpen()) {
			changingKey = null;
			// Returns to the settings view instead of closing the panel.
			openView(false);
		} else {
			close();
		}
	}

	/**
	 * Only one controller was given to the constructor, and the checks fall back to the main
	 * menu's.
	 */
	private boolean isKeyChangeOpen() {
		if (playStateController != null) {
			return playStateController.isSettingsKeyChangeEnabled();
		}
		if (mapEditorController != null) {
			return mapEditorController.isSettingsKeyChangeEnabled();
		}
		return mainMenuController.isSettingsKeyChangeEnabled();
	}

	/**
	 * Opens the key change view or the settings view; each closes the other.
	 */
	public void openView(boolean keyChangeView) {
		// Checks the controllers in the same order as isKeyChangeOpen.
		if (playStateController != null) {
			if (keyChangeView) {
				playStateController.toggleSettingsKeyChange();
			} else {
				playStateController.toggleSettings();
			}
		} else if (mapEditorController != null) {
			if (keyChangeView) {
				mapEditorController.toggleSettingsKeyChange();
			} else {
				mapEditorController.toggleSettings();
			}
		} else if (keyChangeView) {
			mainMenuController.toggleSettingsKeyChange();
		} else {
			mainMenuController.toggleSettings();
		}
	}

	private void close() {
		if (playStateController != null) {
			playStateController.toggleSettings();
		} else if (mapEditorController != null) {
			mapEditorController.toggleSettings();
		} else {
			// In the main menu, leaving the settings switches to the main view, while the other
			// states toggle their settings off.
			mainMenuController.toggleMain();
		}
	}

	@Override
	public int getCenterX() {
		// Taken from the mask, so it follows the view drawn last. getLeftX and getTopY read x and
		// y, which render and renderKeyChange set to the mask's corner.
		return (int) (mask.getX() + mask.getWidth() / 2);
	}

	@Override
	public int getCenterY() {
		return (int) (mask.getY() + mask.getHeight() / 2);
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
		return (int) (mask.getX() + mask.getWidth());
	}

	@Override
	public int getBottomY() {
		return (int) (mask.getY() + mask.getHeight());
	}
}
