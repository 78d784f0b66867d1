package rtr.gui.buttons;

import java.util.ArrayList;
import java.util.EnumMap;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.PerkModule.Perk;
import rtr.PerkModule.PerkDataFormat;
import rtr.PerkModule.PerkType;
import rtr.font.Text.FontType;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.utilities.Utilities;

/**
 * 
 * Displays a button for Perks (REGULAR, DEFENSE, VILLAGE, etc.)
 *
 */
public class GUIButtonPerk extends GUIButton
{
	// image for the back of the perk
	private Image buttonFrame;
	// image for molding over the front of the frame (silver, gold)
	private Image buttonFrameTrim;
	// panel that holds list of specific currently-owned perks in this perkType
	private Image perkBarListPanel;
	// icon only for the perk
	private Image iconImage;
	// small XP icon for perk list panels
	private Image iconGodXP;
	// perkType of this button
	private PerkType perkType;
	// value of this button (cast to int)
	private int value;

	// used for rendering PerkTypes (value is the total of the perk type)
	public GUIButtonPerk(String bName, PerkType type) throws SlickException
	{
		buttonName = bName;
		perkType = type;
		// Values are stored in hundredths and truncated by the cast: 0.25 becomes 25 and 3.0
		// becomes 300, but 0.29 becomes 28 because 0.29 * 100.0 is slightly below 29.
		value = (int) (perk.getPerkTypeTotal(perkType) * 100.0);

		//get perk icon image
		try
		{
			if (perkType.getResourceIconType() != null)
			{
				// Any exception from either icon source falls back to iconNone.png.
				iconImage = resource.getResourceSprite(resource.getResourceSpriteSet(perkType.getResourceIconType(),
					ResourceColorSet.DEFAULT), 0);
			}
			else
			{
				iconImage = ImageLoader.getImage("res/GUI/icon/" + perkType.getIconName() + ".png");
			}

		}
		catch (Exception e)
		{
			// if failure (or no icon) use a blank default icon
			iconImage = ImageLoader.getImage("res/GUI/icon/iconNone.png");
		}
		
		iconGodXP = ImageLoader.getImage("res/GUI/icon/iconGodXP.png");

		// get correct perk frame
		switch (perkType.getPerkCategory())
		{
			case REGULAR:
				// The frame image suffix is picked at random once per construction. The category
				// must match one of these four cases, or buttonFrame stays null and building the
				// intersect box throws.
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarRegular" + (Utilities.randomInt(10)+1)
					+ ".png");
				break;
			case DEFENSE:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarDefense" + (Utilities.randomInt(10)+1)
					+ ".png");
				break;
			case GOD:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarGod" + (Utilities.randomInt(10)+1) + ".png");
				break;
			case VILLAGE:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarVillage" + (Utilities.randomInt(10)+1)
					+ ".png");
				break;
		}
		
		// determine total number of perks for this perkType and store in 'totalPerks'
		int totalPerks = 0;
		// determine total number of perks you possess for this perkType
		int havePerks = 0;
		for (Perk p : Perk.values())
		{
			// if it is in our perk type, add it to total
			if (p.getPerkType() == perkType)
			{
				// The Boolean from the unlocked map is unboxed, so every perk of this type needs
				// an entry there or this throws NullPointerException.
				totalPerks += 1;
				// if we possess this perk, add to havePerks
				if (perk.getAllUnlockedPerks().get(p) == true)
				{
					havePerks += 1;
				}
			}
		}
		
		// if we have five of this type, set gold/silver/bronze trim for perks
		if (totalPerks == 5)
		{
			// if maxed, use gold trim
			if (havePerks == 5)
			{
				// With five perks: all five get gold, three or four get silver, two get bronze,
				// and zero or one get no trim. Types with any total other than five or three never
				// get a trim, and render skips a null trim.
				buttonFrameTrim = ImageLoader.getImage("res/GUI/gameState/perkBarGoldTrim.png");
			}
			// if one or two below max, use silver trim
			else if (havePerks >= 3)
			{
				buttonFrameTrim = ImageLoader.getImage("res/GUI/gameState/perkBarSilverTrim.png");
			}
			// if three below max, use bronze trim
			else if (havePerks >= 2)
			{
				buttonFrameTrim = ImageLoader.getImage("res/GUI/gameState/perkBarBronzeTrim.png");
			}
		}
		
		// if we have three of this type, set gold/silver/bronze trim for perks
		if (totalPerks == 3)
		{
			// if maxed, use gold trim
			if (havePerks == 3)
			{
				// With three perks: three get gold, two get silver, one gets bronze, and none gets
				// no trim.
				buttonFrameTrim = ImageLoader.getImage("res/GUI/gameState/perkBarGoldTrim.png");
			}
			// if only one below max, use silver trim
			else if (havePerks == 2)
			{
				buttonFrameTrim = ImageLoader.getImage("res/GUI/gameState/perkBarSilverTrim.png");
			}
			// if two below max, use bronze trim
			else if (havePerks == 1)
			{
				buttonFrameTrim = ImageLoader.getImage("res/GUI/gameState/perkBarBronzeTrim.png");
			}
		}
		
		// get list panel for showing all gained perks
		perkBarListPanel = ImageLoader.getImage("res/GUI/gameState/perkBarListPanel.png");

		//intersection box -> make button clickable
		intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame
			.getHeight()
			- 6);
	}

	// used rendering specific Perks (NOT PerkTypes)
	public GUIButtonPerk(String bName, Perk p) throws SlickException
	{
		// This form sets no trim, list panel or XP icon, so renderPerkList must only be called on
		// buttons built from a PerkType.
		buttonName = bName;
		perkType = p.getPerkType();
		value = (int) (p.getValue() * 100.0);

		//get perk icon image
		try
		{
			if (perkType.getResourceIconType() != null)
			{
				iconImage = resource.getResourceSprite(resource.getResourceSpriteSet(perkType.getResourceIconType(),
					ResourceColorSet.DEFAULT), 0);
			}
			else
			{
				iconImage = ImageLoader.getImage("res/GUI/icon/" + perkType.getIconName() + ".png");
			}

		}
		catch (Exception e)
		{
			// if failure (or no icon) use a blank default icon
			iconImage = ImageLoader.getImage("res/GUI/icon/iconNone.png");
		}

		// get correct perk frame
		switch (perkType.getPerkCategory())
		{
			case REGULAR:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarRegular" + (Utilities.randomInt(10)+1)
					+ ".png");
				break;
			case DEFENSE:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarDefense" + (Utilities.randomInt(10)+1)
					+ ".png");
				break;
			case GOD:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarGod" + (Utilities.randomInt(10)+1) + ".png");
				break;
			case VILLAGE:
				buttonFrame = ImageLoader.getImage("res/GUI/gameState/perkBarVillage" + (Utilities.randomInt(10)+1)
					+ ".png");
				break;
		}

		//intersection box -> make button clickable
		intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame
			.getHeight()
			- 6);
	}

	/**
	 * The text depends on the data format. WHOLE_NUMBER shows value / 100 with integer division
	 * (250 shows "+2"), PERCENT_NEGATIVE shows "-25%" for 25, and the rest show "+25%". "$GRE1"
	 * recolours the text when hovered or selected.
	 */
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean debug)
	{
		// used for highlighting buttons when mouse intersects
		super.render(g, x, y, false);

		//if mouse not hovering over and the flag is not selected
		if (!isSelected && !intersects(mouse))
		{
			// draw normal button
			buttonFrame.draw(x, y);
		}
		else
		{
			// draw normal button
			buttonFrame.draw(x, y);
			// draw flash background 
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
			//reset draw mode
			g.setDrawMode(Graphics.MODE_NORMAL);
		}

		if (buttonFrameTrim != null)
		{
			buttonFrameTrim.draw(x, y);
		}

		iconImage.draw(x + 7, y + 6);

		if (perkType.getDataFormat() == PerkDataFormat.WHOLE_NUMBER)
		{
			if (!isSelected && !intersects(mouse))
			{
				font.drawString(x + 32, y + 6, "+" + (value / 100) + " " + perkType.getPerkName(), FontType.BODY, 1);
			}
			else
			{
				font.drawString(x + 32, y + 6, "$GRE1" + "+" + (value / 100) + " " + perkType.getPerkName(),
					FontType.BODY, 1);
			}
		}
		else if (perkType.getDataFormat() == PerkDataFormat.PERCENT_NEGATIVE)
		{
			if (!isSelected && !intersects(mouse))
			{
				font.drawString(x + 32, y + 6, "-" + value + "% " + perkType.getPerkName(), FontType.BODY, 1);
			}
			else
			{
				font.drawString(x + 32, y + 6, "$GRE1" + "-" + value + "% " + perkType.getPerkName(), FontType.BODY, 1);
			}
		}
		else
		{
			if (!isSelected && !intersects(mouse))
			{
				font.drawString(x + 32, y + 6, "+" + value + "% " + perkType.getPerkName(), FontType.BODY, 1);
			}
			else
			{
				font.drawString(x + 32, y + 6, "$GRE1" + "+" + value + "% " + perkType.getPerkName(), FontType.BODY, 1);
			}

		}

		//draws cyan intersection box defined in initialization
		if (debug)
		{
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}

	}
	
	// renders the list panel of all the perks
	public void renderPerkList(Graphics g, int x, int y)
	{
		// perks in this type
		ArrayList<Perk> perks = new ArrayList<Perk>();
		// get all owned perks
		EnumMap<Perk, Boolean> allPerks = perk.getAllUnlockedPerks();
		// store the correct ones
		for (Perk p : allPerks.keySet())
		{
			// EnumMap iterates in Perk declaration order, so rows appear in that order.
			if (allPerks.get(p) == true && p.getPerkType() == perkType)
			{
				perks.add(p);
			}
		}
		
		// determines how long the panel should be (10 px top and bottom, +12px in the middle per row)
		int yOffset = (perks.size() * 12) + 20;
		
		// clips and draws panel
		g.setWorldClip(x, y, perkBarListPanel.getWidth(), yOffset);
		// The panel is drawn with its bottom edge at y + yOffset, and the clip keeps only its
		// lower yOffset pixels. Three perks give 3 * 12 + 20 = 56 px.
		perkBarListPanel.draw(x, y - perkBarListPanel.getHeight() + yOffset);
		// Clearing the clip keeps the text below and later drawing from being cut off.
		g.clearWorldClip();
		
		// Rows are 12 px apart, starting at y + 3. WHOLE_NUMBER values are shown as is; other
		// formats are multiplied by 100 and get a % sign.
		int alignY = 0;
		for (Perk p : perks)
		{
			// draws only held perks
			if (allPerks.get(p) == true && p.getPerkType() == perkType)
			{
				// draw the XP icon
				iconGodXP.draw(x + 11, y + 3 + alignY);
				
				if (perkType.getDataFormat() == PerkDataFormat.WHOLE_NUMBER)
				{
					// draw the text
					font.drawString(x + 27, y + 3 + alignY, p.getPerkName(), FontType.BODY, 1);
					// draw the value (in parenthesees, aligned right)
					font.drawString(x + 170, y + 3 + alignY, "($YEL1+" + (int) p.getValue() + "$WHI0)", FontType.BODY, 1);
				}
				else
				{
					// draw the text
					font.drawString(x + 27, y + 3 + alignY, p.getPerkName(), FontType.BODY, 1);
					// draw the value (in parenthesees, aligned right)
					font.drawString(x + 170, y + 3 + alignY, "($YEL1+" + (int) (p.getValue() * 100.0) + "%$WHI0)", FontType.BODY, 1);
				}
				
				// increases position for next row
				alignY += 12;
			}
		}
		
		
		
	}
	
	// default method overridden so that no description tool tip is shown
	@Override
	public void renderDescriptionToolTip(Rectangle mouse, Graphics g)
	{
		// we don't render the description on mouse hover
	}
	
	// gets the vertical spot we should be rendering the next perk from
	public int getPerkOffset()
	{
		// perks in this type
		ArrayList<Perk> perks = new ArrayList<Perk>();
		// get all owned perks
		EnumMap<Perk, Boolean> allPerks = perk.getAllUnlockedPerks();
		// store the correct ones
		for (Perk p : allPerks.keySet())
		{
			// Must select the same perks as renderPerkList so the offset matches the drawn panel
			// height. With no perks it returns 20.
			if (allPerks.get(p) == true && p.getPerkType() == perkType)
			{
				perks.add(p);
			}
		}
		
		// determines how long the panel should be (10 px top and bottom, +12px in the middle per row)
		return (perks.size() * 12) + 20;
	}

}
