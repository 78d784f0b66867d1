/*
 * Short-lived floating text or icon that drifts from a map position and fades out. The FontModule
 * calls update each tick to move it and lower its fade, and calls render each frame; once fade
 * reaches zero, update passes the object to the module's removeFloater. Icons are drawn in world
 * space shifted by the map offset, while text is drawn under interface scale.
 */
package rtr.font;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

import rtr.ModuleBase;
import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class FloaterObject {
	
	private FontModule font;
	private MapModule map;
	
	private String text;
	private Image icon;
	
	/**
	 * Drops by fadeSpeed each update, so starting at 255 with a step of 3 the floater is removed
	 * after 85 updates; text passes this value to drawString as its alpha.
	 */
	private int fade = 255;
	private int fadeSpeed = 3;
	private float alpha = 1.0f;
	
	private float xPos;
	private float yPos;
	
	private float randomX;
	private float randomY;
	
	private boolean fixed;
	
	//floater that moves around/floats up/floats down
	public FloaterObject(String text, float x, float y, boolean isFixed) {
		this(null, text, x, y, isFixed);
	}
	
	//floater that moves around/floats up/floats down
	public FloaterObject(Image icon, float x, float y, boolean isFixed) {
		this(icon, null, x, y, isFixed);
	}
	
	//floater that moves around/floats up/floats down
	public FloaterObject(String text, float x, float y) {
		this(null, text, x, y, false);
	}
	
	//floater that moves around/floats up/floats down
	public FloaterObject(Image icon, float x, float y) {
		this(icon, null, x, y, false);
	}
	
	public FloaterObject(Image icon, String text, float x, float y, boolean isFixed) {
		
		font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		
		this.icon = icon;
		
		// Drift is the difference of two random floats, ten times smaller for fixed floaters so
		// they stay nearly in place.
		if (isFixed) {
			randomX = ((Utilities.randomFloat() - Utilities.randomFloat()) / 100.0f);
		}
		else {
			randomX = ((Utilities.randomFloat() - Utilities.randomFloat()) / 10.0f);
		}
		
		if (isFixed) {
			randomY = ((Utilities.randomFloat() - Utilities.randomFloat()) / 50.0f);
		}
		else {
			randomY = ((Utilities.randomFloat() - Utilities.randomFloat()) / 5.0f);
		}
		
		this.text = text;
		
		xPos = x;
		yPos = y;
		
		fixed = isFixed;
	}
	
	public void render(Graphics g) {
		
		float mapX = map.getMapX();
		float mapY = map.getMapY();
		
		float newx = xPos + mapX;
		float newy = yPos + mapY;
		
		// The icon is nudged left by 5 when text sits beside it, and by 4 when it is alone.
		if (map.isInView(xPos, yPos, 10)) {
			
			if ((icon != null) && (text != null)) {
				g.drawImage(icon, newx - 5.0f, newy, new Color(255.0f, 255.0f, 255.0f, alpha));
			}
			
			if ((icon != null) && (text == null)) {
				g.drawImage(icon, newx - 4.0f, newy, new Color(255.0f, 255.0f, 255.0f, alpha));
			}
		}
		
		//if there is text, draw it with the interface scale, then restore the world scale
		if (text != null) {
			
			g.resetTransform();
			g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
			
			newx = ScaleControl.getTransformedPositionX(xPos);
			newy = ScaleControl.getTransformedPositionY(yPos);
			
			if (map.isInView(xPos, yPos, 10)) {
			
				if (icon != null) {
					// Beside an icon the text starts 10 to the right and is left aligned; alone it
					// is centered on the point.
					font.drawString(newx + 10.0f, newy, text, fade, Text.FontType.HEADER, 4, false);
				}
				
				if (icon == null) {
					font.drawString(newx, newy, text, fade, Text.FontType.HEADER, 4, true);
				}
			}
			
			g.resetTransform();
			g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		}
	}
	
	public void update() {
		
		if (fixed) {
			xPos += randomX;
			yPos -= (randomY + .03f);
		}
		else {
			xPos += randomX;
			yPos -= (randomY + .3f);
		}	
		
		fade -= fadeSpeed;
		
		if (icon != null) {
			// Icon alpha is fade / 100, so it stays at 1 or above until fade falls under 100,
			// which happens after 52 updates (255 - 156 = 99).
			alpha = (float) fade * 0.01f;
		}
		
		if (fade <= 0) {
			font.removeFloater(this);
		}
	}
}
