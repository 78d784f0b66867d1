package rtr.gui.states.mainmenu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.ProfileModule;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

/**
 * Lists the profile slots under profiles/. Each slot has a button named "profile" plus the slot
 * number, showing the stored name or an empty-slot label, and a used slot also has "delete" and
 * "upload" buttons with the same suffix. The slot the player acted on last is kept here, so the
 * new, delete and upload screens know which profile they work on.
 */
public class SelectProfilePanel extends MainMenuGUIPanelBase {
	private static final int PROFILE_SLOTS = 4;
	/** Half the width of a large menu button, where the slot text is centred. */
	private static final int SLOT_TEXT_OFFSET = 110;

	private Image panel;

	private GUIButtonMainMenu[] profiles = new GUIButtonMainMenu[PROFILE_SLOTS];
	private GUIButtonMainMenu[] deletes = new GUIButtonMainMenu[PROFILE_SLOTS];
	private GUIButtonMainMenu[] uploads = new GUIButtonMainMenu[PROFILE_SLOTS];

	/**
	 * Starts at the selected profile, or 0 when none is selected.
	 */
	private int selectedProfileSlot = Math.max(ProfileModule.getCurrentProfileSlot(), 0);

	public SelectProfilePanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		panel = ImageLoader.getImage("res/GUI/mainMenu/genericPanel.png");

		for(int i = 0; i < PROFILE_SLOTS; i++) {
			profiles[i] = new GUIButtonMainMenu("profile" + i, "", 2);
			guiButtons.add(profiles[i]);

			deletes[i] = new GUIButtonMainMenu("delete" + i, Text.getText("mainMenuSelectProfilePanel.button.delete"), 0, 2);
			guiButtons.add(deletes[i]);

			uploads[i] = new GUIButtonMainMenu("upload" + i, Text.getText("mainMenuSelectProfilePanel.button.upload"), 0);
			guiButtons.add(uploads[i]);
		}
	}

	public void render(boolean debug) {
		x = ScaleControl.getInterfaceWidth() / 2 - panel.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - panel.getHeight() / 2;

		panel.draw(x, y);

		font.drawString(x + panel.getWidth() / 2, y + 16, Text.getText("mainMenuSelectProfilePanel.header"), FontType.HEADER, 3, true);

		for(int i = 0; i < PROFILE_SLOTS; i++) {
			int slotY = y + 60 + i * 56;

			profiles[i].render(g, mouse, x + 40, slotY, false, debug);

			// The slot buttons have no label of their own, the slot's text is drawn over them.
			if(ProfileModule.profileExists(i)) {
				// The active profile is marked in green.
				String color = i == ProfileModule.getCurrentProfileSlot() ? "$GRE1" : "$YEL1";
				font.drawString(x + 40 + SLOT_TEXT_OFFSET, slotY + 15, color + ProfileModule.getProfileName(i), FontType.BODY, 3, true);
				deletes[i].render(g, mouse, x + panel.getWidth() - 200, slotY + 8, false, debug);
				uploads[i].render(g, mouse, x + panel.getWidth() - 105, slotY + 8, false, debug);
			} else {
				font.drawString(x + 40 + SLOT_TEXT_OFFSET, slotY + 15, "$WHI0" + Text.getText("mainMenuSelectProfilePanel.button.newProfile"), FontType.BODY, 3, true);
			}
		}
	}

	public void setSelectedProfileSlot(int slot) {
		selectedProfileSlot = slot;
	}

	public int getSelectedProfileSlot() {
		return selectedProfileSlot;
	}

	/**
	 * The name stored in the selected slot, or "" for an empty slot.
	 */
	public String getSelectedProfileName() {
		return ProfileModule.getProfileName(selectedProfileSlot);
	}

	@Override
	public int getCenterX() {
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
