/*
 * Draws a music panel with the current track, a playback progress bar and a clickable list of
 * every music title, for either the play state or the map editor. Which constructor ran decides
 * which controller the base holds, and render uses the non-null one to place the panel beside that
 * screen's bars. init creates one button per title in list order, so button index b stands for
 * title b. intersectsMusic and getMusicTitle rely on that match to map a mouse hit back to a
 * title.
 */
package rtr.gui.states.shared;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;

public class MusicPanel extends SharedGUIPanelBase{
	
	/**
	 * Background image; its size sets the mask, the centre getters and the right edge used for
	 * clamping.
	 */
	private Image panel;
	/**
	 * Hit area added to the inherited masks list once, then moved to the panel's position on each
	 * render.
	 */
	private Rectangle mask;
	private GUIClickableText[] musicListButtons;
	
	public MusicPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}
	
	public MusicPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}
	
	private void init() throws SlickException {
		panel = ImageLoader.getImage("res/GUI/gameState/dataViewsDebugPanel.png");
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);
		
		// Sized from the title list at construction, so a title added later has no button.
		musicListButtons = new GUIClickableText[sound.getMusicTitles().size()];
		for (int x = 0; x < sound.getMusicTitles().size(); x++) {
			musicListButtons[x] = new GUIClickableText(sound.getMusicTitles().get(x), 2);
			guiButtons.add(musicListButtons[x]);
		}
	}

	public void render(boolean debug) throws SlickException {
		if (playStateController != null) {
			// In the play state the panel's right edge starts 72 px past the resource bar's right
			// end, then is pushed left so it stays 46 px clear of the right panel. Example with
			// width 200, bar right 500 and right panel left 550: x = 372 and the right edge 572
			// exceeds 504, so x drops by 68 to 304.
			x = playStateController.getResourceAndInfluenceBar().getRightX() - panel.getWidth() + 72;
			if (x + panel.getWidth() > playStateController.getRightPanel().getLeftX() - 46) {
				x -= Math.abs((x + panel.getWidth()) - playStateController.getRightPanel().getLeftX() + 46);
			}
			
			y = 133;
		}
		if (mapEditorController != null) {
			// In the map editor the panel starts 24 px right of the bar's x and is shifted left
			// just enough that its right edge does not pass the right panel.
			x = mapEditorController.getSystemAndDataBar().getX() + 24;
			if (x + panel.getWidth() > mapEditorController.getRightPanel().getLeftX()) {
				x -= Math.abs((x + panel.getWidth()) - mapEditorController.getRightPanel().getLeftX());
			}
			
			y = 49;
		}
		
		// The mask follows the drawn position so hit tests match what is on screen this frame.
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);
		
		font.drawString(x + 93, y + 3, Text.getText("sharedMusicPanel.header"), Text.FontType.HEADER, 2, true);

		if (sound.getCurrentMusicTitle() != null) {
			font.drawString(x + 95, y + 30, "$CYA0" + sound.getCurrentMusicTitle(), Text.FontType.HEADER, 2, true);
			
			//show progress bar
			g.setColor(new Color(0, 0, 0, 150));
			g.fillRect(x + 20, y + 53, 148, 6);
			
			//draw the colour bar to the correct length for where we are in the song
			int influenceLeft = (int)Math.ceil((sound.getCurrentMusic().getPosition() / sound.getCurrentMusicDuration()) * 148);
			g.setColor(Color.green);
			g.fillRect(x + 20, y + 53, influenceLeft, 6);
		}
		
		int alignY = 0;
		// Rows start 64 px below the top and are 18 px apart; the playing title is wrapped in
		// arrows and uses a different hover colour code.
		for (int b = 0; b < sound.getMusicTitles().size(); b++) {
			if (sound.getCurrentMusicTitle() == sound.getMusicTitles().get(b)) {
				musicListButtons[b].render(g, mouse, "-> " + sound.getMusicTitles().get(b) + " <-", x + panel.getWidth() / 2, y + 64 + alignY, "$WHI0", "$GRE1", false, true, debug);
			}
			else {
				musicListButtons[b].render(g, mouse, sound.getMusicTitles().get(b), x + panel.getWidth() / 2, y + 64 + alignY, "$WHI0", "$YEL1", false, true, debug);
			}
			alignY += 18;
		}
	}
	
	public boolean intersectsMusic() {
		for (int b = 0; b < musicListButtons.length; b++)
			if (musicListButtons[b].intersects(mouse))
				return true;
		
		return false;
	}
	
	/**
	 * Same scan as intersectsMusic, returning the title of the first button under the mouse, or
	 * null when none is.
	 */
	public String getMusicTitle() {
		for (int b = 0; b < musicListButtons.length; b++)
			if (musicListButtons[b].intersects(mouse))
				return sound.getMusicTitles().get(b);
		
		return null;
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
