package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;

/**
 * Image button that is darkened when disabled and flashed white when hovered or selected.
 */
public class GUIButtonModLink extends GUIButton
{
	
	private Image button;

	public GUIButtonModLink(String bName) throws SlickException
	{
		buttonName = bName;
		//get button images
		button = ImageLoader.getImage("res/GUI/mainMenu/mainMenuModLinkButton.png");
		
		//get intersection box
		intersectBox = new Rectangle(0, 0,button.getWidth()-6, button.getHeight()-6);
	}


	/**
	 * glBlendFunc is set directly for the flash, then setDrawMode(MODE_NORMAL) restores Slick's
	 * normal blending so later drawing is not affected. The flag argument only reaches the parent
	 * render.
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean flag, boolean debug)
	{
		//call parent render function
		super.render(g, x, y, flag);

		//if disabled, render special image
		if (disabled)
		{
			// draws disabled button
			button.draw(x,y);
			
			//darkens the button with a translucent black flash
			button.drawFlash(x,y,button.getWidth(),button.getHeight(), new Color(0,0,0,100));
		}
		//if mouse not hovering over and the flag is not selected
		else if (!isSelected && !intersects(mouse) )
		{
			//normal button
			button.draw(x,y);
		}
		//not disabled, button has some interaction
		else
		{
			// renders clear button behind
			button.draw(x,y);
			
			//set blend mode for flash function
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			//flashes the button with a translucent white
			button.drawFlash(x,y,button.getWidth(),button.getHeight(), new Color(255,255,255,100));
			//reset draw mode
			g.setDrawMode(Graphics.MODE_NORMAL);
		}
		
		//draws cyan intersection box defined in initialization
		if (debug)
		{
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	
	}
	

}
