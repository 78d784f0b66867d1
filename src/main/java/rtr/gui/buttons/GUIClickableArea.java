package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

/**
 * A button with no artwork that only provides a hit rectangle.
 */
public class GUIClickableArea extends GUIButton {

	/**
	 * Use GUIClickableArea when you have a section of the screen that must be clicked on within a dynamic GUI environment.
	 */
	public GUIClickableArea(String name, int width, int height) throws SlickException {
		
		buttonName = name;
		intersectBox = new Rectangle(0, 0, width, height);
		
	}
	
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean d, boolean debug) {
		
		super.render(g, x, y, d);
		
		// Outlines the hit box in cyan after the base render.
		if (debug) {
			
			g.setColor(Color.cyan);
			g.draw(intersectBox);
			
		}
		
	}
	
}
