package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;

public class GUIButtonPage extends GUIButton
{

	private Image button;
	private String position;

	/**
	 * pagePosition must be "up", "down", "back", "left" or "right", and "back" and "left" share an
	 * image. Any other value leaves button null, and building the intersect box then throws
	 * NullPointerException.
	 */
	public GUIButtonPage(String bName, String pagePosition) throws SlickException
	{
		buttonName = bName;
		position = pagePosition;
		
		//get button images
		if (position.equals("up"))
		{
			button = ImageLoader.getImage("res/GUI/gameState/buttonPageUp.png");
		}
		else if (position.equals("down"))
		{
			button = ImageLoader.getImage("res/GUI/gameState/buttonPageDown.png");
		}
		else if (position.equals("back") || position.equals("left"))
		{
			button = ImageLoader.getImage("res/GUI/gameState/buttonPageLeft.png");
		}
		else if (position.equals("right"))
		{
			button = ImageLoader.getImage("res/GUI/gameState/buttonPageRight.png");
		}
		
		//get intersection box
		intersectBox = new Rectangle(0, 0,button.getWidth()-6, button.getHeight()-6);
	}


	/**
	 * flashing is set again every frame: off when disabled, on otherwise. The pulse below
	 * therefore shows only on enabled buttons, layered over the full white hover flash.
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean flag, boolean debug)
	{
		//call parent render function
		super.render(g, x, y, flag);

		//if disabled, render special image
		if (disabled)
		{
			// set it to no be flashing
			setFlashing(false);
			/**
			 * Renders disabled button vs enabled
			 */
			button.draw(x,y);
			//darkens the button with a translucent black flash
			button.drawFlash(x,y,button.getWidth(),button.getHeight(), new Color(0,0,0,100));
		}
		//if mouse hovering over
		else if (intersects(mouse))
		{
			// set flashing (since we're hovering)
			setFlashing(true);
			//normal button
			button.draw(x,y);
			
			//set blend mode for flash function
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			//flashes the button white
			button.drawFlash(x,y,button.getWidth(),button.getHeight(),Color.white);
			//reset draw mode
			g.setDrawMode(Graphics.MODE_NORMAL);
		}
		else
		{
			// enabled buttons keep flashing
			setFlashing(true);
			// renders clear button behind
			button.draw(x,y);
		}
		
		if (flashing)
		{	
			// Same blend-then-restore pattern as the hover flash; flashAlpha is halved before use.
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			//flashes the button white at half the flash alpha
			button.drawFlash(x,y,button.getWidth(),button.getHeight(), new Color(255,255,255,flashAlpha/2));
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
