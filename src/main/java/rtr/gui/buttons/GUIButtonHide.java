/*
 * A hide button that cycles its state and draws one of three images to match. The constructor
 * loads the images and sizes the hit box from the ON image. cycleButton moves the state, and
 * render picks the image and overlays a disabled or hover effect.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;

public class GUIButtonHide extends GUIButton {
	private Image buttonOn;
	private Image buttonHalf;
	private Image buttonOff;
	
	/**
	 * The current state picks the image drawn: ON, HALF or OFF.
	 */
	private enum ButtonHideState {ON, HALF, OFF};
	private ButtonHideState buttonState = ButtonHideState.ON;
	
	private boolean allowHalf;
	
	public GUIButtonHide(String bName, boolean aHalf) throws SlickException {
		buttonName = bName;
		
		// Allow Half states will toggle through ON - HALF - OFF
		// Else, it will toggle through ON - OFF
		allowHalf = aHalf;
		buttonOn = ImageLoader.getImage("res/GUI/gameState/buttonHideOn.png");
		buttonHalf = ImageLoader.getImage("res/GUI/gameState/buttonHideHalf.png");
		buttonOff = ImageLoader.getImage("res/GUI/gameState/buttonHideOff.png");
		intersectBox = new Rectangle(0, 0, buttonOn.getWidth() - 6, buttonOn.getHeight() - 6);
	}
	
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean d, boolean debug) {
		// Default positioned at left edge of button at x, not centered
		render(g, mouse, x, y, d, false, debug);
	}
	
	/**
	 * With center set, x is moved left by half the image width, so the button is drawn centred on
	 * the given x.
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean d, boolean center, boolean debug) {
		if (center) {
			x -= buttonOn.getWidth() / 2;
		}
		
		super.render(g, x, y, d);
		Image activeButton;
		if (buttonState == ButtonHideState.ON) {
			activeButton = buttonOn;
		} else if (buttonState == ButtonHideState.HALF) {
			activeButton = buttonHalf;
		} else {
			activeButton = buttonOff;
		}
		
		// Disabled wins over hover: the image gets a translucent black overlay and no mouse
		// highlight.
		if (disabled) {
			activeButton.draw(x, y);
			activeButton.drawFlash(x, y, activeButton.getWidth(), activeButton.getHeight(), new Color(0, 0, 0, 100));
		} else if (intersects(mouse)) {
			activeButton.draw(x, y);
			// Brightens the image for hover, then MODE_NORMAL puts the blend mode back.
			GL11.glBlendFunc (GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			activeButton.drawFlash(x, y, activeButton.getWidth(), activeButton.getHeight(), Color.white);
			g.setDrawMode(Graphics.MODE_NORMAL);
		} else {
			activeButton.draw(x, y);
		}
		
		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}
	
	/**
	 * Without allowHalf the order is ON → OFF → ON. With it, the order is ON → HALF → OFF → ON.
	 */
	public void cycleButton() {
		if (buttonState == ButtonHideState.ON && allowHalf) {
			buttonState = ButtonHideState.HALF;
		} else if (buttonState == ButtonHideState.HALF || buttonState == ButtonHideState.ON) {
			buttonState = ButtonHideState.OFF;
		} else if (buttonState == ButtonHideState.OFF) {
			buttonState = ButtonHideState.ON;
		}
	}
	
}
