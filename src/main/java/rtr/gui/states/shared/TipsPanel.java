/*
 * Shows one tip at a time in a panel centred on the interface, with an OK button and, when the tip
 * has one, an animated video in a frame to its right. setTip chooses the tip, update advances its
 * video each frame, and render picks a small, medium or large panel from the wrapped body length.
 * With no active tip render draws nothing. clearActiveTip hides the tip again, and getActiveTip
 * lets callers check whether one is open.
 */
package rtr.gui.states.shared;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.animation.Animation;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.help.tips.TipBase;
import rtr.system.ScaleControl;

public class TipsPanel extends SharedGUIPanelBase{

private Image panelSmall, panelMedium, panelLarge, panelVideo;
private Rectangle mask, tipPanelVideoMask;
private GUIButtonGenericWood ok;
private TipBase activeTip;

	public TipsPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}
	
	public TipsPanel(WorldMapGUIController controller, WorldMapGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}
	
	private void init() throws SlickException {
		panelSmall = ImageLoader.getImage("res/GUI/gameState/tipPanelSmall.png");
		panelMedium = ImageLoader.getImage("res/GUI/gameState/tipPanelMedium.png");
		panelLarge = ImageLoader.getImage("res/GUI/gameState/tipPanelLarge.png");
		panelVideo = ImageLoader.getImage("res/GUI/gameState/tipPanelVideo.png");
		
		// Starts at the small panel's size, but render resets its bounds to whichever panel is
		// drawn.
		mask = new Rectangle(0f, 0f, panelSmall.getWidth(), panelSmall.getHeight());
		masks.add(mask);
		
		// Moved only when the tip has a video; otherwise it stays where it was last placed.
		tipPanelVideoMask = new Rectangle(0f, 0f, panelVideo.getWidth(), panelVideo.getHeight());
		masks.add(tipPanelVideoMask);
		
		ok = new GUIButtonGenericWood("ok", Text.getText("sharedTipsPanel.button.ok"));
		guiButtons.add(ok);
	}

	public void render(boolean debug) throws SlickException {
		// These fields centre the large panel 50 px above the middle. The drawing below uses local
		// x and y instead, shifted left by half the video frame so the panel and the video
		// together sit centred.
		x = ScaleControl.getInterfaceWidth() / 2 - panelLarge.getWidth() / 2;
		y = ScaleControl.getInterfaceHeight() / 2 - panelLarge.getHeight() / 2 - 50;

		if (activeTip != null) {
			// The body is wrapped to 500 px before it is measured, so the thresholds below count
			// the wrapped string.
			String tipContent = Text.wrapString(activeTip.getTipBody(), Text.FontType.BODY, 2, 500);
			String tipTitle = activeTip.getTipHeader();
			
			int x = 0;
			int y = 0;
			x = ScaleControl.getInterfaceWidth() / 2 - panelLarge.getWidth() / 2 - panelVideo.getWidth() / 2;
			y = ScaleControl.getInterfaceHeight() / 2 - panelLarge.getHeight() / 2;
			
			// Under 200 characters uses the small panel, under 360 the medium one, and anything
			// longer the large one. A 250-character body lands in the medium panel with the OK
			// button at y + 187. Each mask is inset 5 px on every side from the drawn panel.
			if (tipContent.length() < 200) {
				mask.setBounds(x + 5, y + 5, panelSmall.getWidth() - 10, panelSmall.getHeight() - 10);
				
				panelSmall.draw(x, y);
				ok.render(g, mouse, x + (panelSmall.getWidth() / 2) + 94, y + 127, false, debug);
			}
			else if (tipContent.length() < 360) {
				mask.setBounds(x + 5, y + 5, panelMedium.getWidth() - 10, panelMedium.getHeight() - 10);
				
				panelMedium.draw(x, y);
				ok.render(g, mouse, x + (panelSmall.getWidth() / 2) + 94, y + 187, false, debug);
			}
			else {
				mask.setBounds(x + 5, y + 5, panelLarge.getWidth() - 10, panelLarge.getHeight() - 10);
				
				panelLarge.draw(x, y);
				ok.render(g, mouse, x + (panelSmall.getWidth() / 2) + 94, y + 247, false, debug);
			}

			// Title and body are centred on half the small panel's width, whatever size is drawn.
			font.drawString(x + panelSmall.getWidth() / 2, y + 16, "$GRE1" + tipTitle, Text.FontType.HEADER, 3, true);
			font.drawString(x + panelSmall.getWidth() / 2, y + 50, tipContent, Text.FontType.BODY, 2, true);
			
			Animation video = activeTip.getTipVideo();
			if (video != null) {
				tipPanelVideoMask.setX(x + panelSmall.getWidth());
				tipPanelVideoMask.setY(y);
				
				// The video is drawn 17 px inside the frame first, so the frame image drawn after
				// it overlays its edges.
				video.render(x + panelSmall.getWidth() + 17, y + 17);
				panelVideo.draw(x + panelSmall.getWidth(), y);
			}
		}
	}

	@Override
	public void update() throws SlickException {
		if (activeTip != null) {
			Animation video = activeTip.getTipVideo();
			if (video != null)
				video.update();
		}
	}
	
	public void setTip(TipBase t) {
		activeTip = t;
	}
	
	public TipBase getActiveTip() {
		return activeTip;
	}
	
	public void clearActiveTip() {
		activeTip = null;
	}

}
