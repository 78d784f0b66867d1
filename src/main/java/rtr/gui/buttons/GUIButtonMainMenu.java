/*
 * Draws a main-menu button from a framed image whose size and colour variant are chosen once, at
 * construction. Rendering layers the frame, a darkening or highlight flash, and a centred label
 * whose font size and vertical offset shrink as the label gets longer.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.utilities.Utilities;

public class GUIButtonMainMenu extends GUIButton
{
	private Image buttonFrame;
	private String label;
	
	/**
	 * Three-argument form passes colour 0, which gives the default frame with no colour prefix.
	 */
	public GUIButtonMainMenu(String bName,String bLabel, int size) throws SlickException
	{
		this(bName, bLabel, size, 0);
	}
	
	/**
	 * Size must be 0, 1 or 2, or buttonFrame stays null and the box sizing below throws; colour 1
	 * gives "Green", 2 gives "Red", and any other value gives the default frame.
	 */
	public GUIButtonMainMenu(String bName, String bLabel, int size, int buttonColor) throws SlickException
	{
		this.buttonName = bName;
		this.label = bLabel;
		
		String altButton = "";
		if(buttonColor == 1)
			altButton = "Green";
		else if(buttonColor == 2)
			altButton = "Red";
		
		// The file name ends in one plus Utilities.randomInt(4), so buttons of the same size and
		// colour can load different frame images.
		if(size == 0)
			this.buttonFrame = ImageLoader.getImage("res/GUI/mainMenu/mainMenu" + altButton + "ButtonSmall" + (Utilities.randomInt(4) + 1) + ".png");
		else if(size == 1)
			this.buttonFrame = ImageLoader.getImage("res/GUI/mainMenu/mainMenu" + altButton + "ButtonMedium" + (Utilities.randomInt(4) + 1) + ".png");
		else if(size == 2)
			this.buttonFrame = ImageLoader.getImage("res/GUI/mainMenu/mainMenu" + altButton + "ButtonLarge" + (Utilities.randomInt(4) + 1) + ".png");
		
		// The hit box is 6 pixels narrower and shorter than the frame image.
		this.intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
	}
	
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean d, boolean debug)
	{
		this.render(g, mouse, x, y, d, false, debug);
	}
	
	/**
	 * The label is drawn horizontally centred on the frame's midpoint whether or not center is
	 * set; center only moves the frame itself.
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean d, boolean center, boolean debug)
	{
		//offsetting x location by half button length to center the button on the x coordinate
		if(center)
			x -= buttonFrame.getWidth() / 2;
		
		// x is adjusted before this call, so the base class receives the centred position.
		super.render(g, x, y, d);
		
		if(disabled)
		{
			this.buttonFrame.draw(x, y);
			// A black flash with alpha 100 over the frame dims a disabled button.
			this.buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(0, 0, 0, 100));
		}
		else
		{
			if(! isSelected && ! intersects(mouse))
				this.buttonFrame.draw(x, y);
			else
			{
				this.buttonFrame.draw(x, y);
				// Blending with destination colour and source alpha before a white flash brightens
				// the frame for a selected or hovered button. Resetting the draw mode right after
				// keeps this blend from affecting later drawing.
				GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
				this.buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
				g.setDrawMode(Graphics.MODE_NORMAL);
			}
		}
		
		// Longer labels use a smaller font index and a lower offset: an 18-character label takes
		// size 2 at y + 17, and a 10-character one takes size 3 at y + 15. "$BLA1" marks disabled
		// text, "$YEL1" idle text, and hovered or selected text has no prefix.
		if(label.length() > 20)
		{
			if(disabled)
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 20, "$BLA1" + label, Text.FontType.BODY, 1, true);
			else if(! isSelected && ! intersects(mouse))
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 20, "$YEL1" + label, Text.FontType.BODY, 1, true);
			else
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 20, label, Text.FontType.BODY, 1, true);
		}
		else if(label.length() > 14)
		{
			if(disabled)
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 17, "$BLA1" + label, Text.FontType.BODY, 2, true);
			else if(! isSelected && ! intersects(mouse))
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 17, "$YEL1" + label, Text.FontType.BODY, 2, true);
			else
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 17, label, Text.FontType.BODY, 2, true);
		}
		else
		{
			if(disabled)
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 15, "$BLA1" + label, Text.FontType.BODY, 3, true);
			else if(! isSelected && ! intersects(mouse))
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 15, "$YEL1" + label, Text.FontType.BODY, 3, true);
			else
				font.drawString(x + (buttonFrame.getWidth() / 2), y + 15, label, Text.FontType.BODY, 3, true);
		}
		
		if(debug)
		{
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}
}
