/*
 * A selectable bar in the language list showing a language's flag, its name and its translation
 * percentage. The constructor copies the name, percentage and icon from a LocalizationTemplate.
 * Each render draws the bar and icon, brightened when selected or hovered, then the name and a
 * percentage coloured by band.
 */
package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.LocalizationTemplate;
import rtr.font.Text.FontType;

public class GUIButtonLanguageBar extends GUIButton {
	private Image button;
	private Image icon;
	private String languageName;
	/**
	 * Copied once at construction, so later changes to the template do not show.
	 */
	private double percentCompleted;
	
	public GUIButtonLanguageBar(String bName, LocalizationTemplate t) throws SlickException {
		buttonName = bName;
		
		languageName = t.getLanguageName();
		percentCompleted = t.getPercentCompleted();
		icon = t.getIcon();
		
		button = ImageLoader.getImage("res/GUI/mainMenu/mainMenuLanguageSelectBar.png");
		intersectBox = new Rectangle(0, 0, button.getWidth() - 6, button.getHeight() - 6);
	}
	
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean d, boolean debug) {
		super.render(g, x, y, d);
		Image finalIcon = null;
		// Prevent excessive scaling if the icon is already the proper resolution
		if (icon.getWidth() == 44 && icon.getHeight() == 22) {
			finalIcon = icon;
		} else {
			finalIcon = icon.getScaledCopy(44, 22);
		}
		
		if (isSelected || intersects(mouse)) {
			button.draw(x, y);
			finalIcon.draw(x + 1, y + 1);
			// Lightens the bar and icon at alpha 100, then MODE_NORMAL puts the blend mode back.
			GL11.glBlendFunc (GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			button.drawFlash(x, y, button.getWidth(), button.getHeight(), new Color(255, 255, 255, 100));
			finalIcon.drawFlash(x + 1, y + 1, finalIcon.getWidth(), finalIcon.getHeight(), new Color(255, 255, 255, 100));
			g.setDrawMode(Graphics.MODE_NORMAL);
		} else {
			button.draw(x, y);
			finalIcon.draw(x + 1, y + 1);
		}
		
		font.drawString(x + 55, y + 2, languageName, FontType.BODY, 2);
		// Exactly 100 is written as a literal "100%". Other values pick a colour tag by band: over
		// 90, over 70, over 50, over 30, then the rest. Example: 85.5 is drawn as "85.5%" in the
		// over-70 colour.
		if (percentCompleted == 100) {
			font.drawString(x + 307, y + 2, "$GRE1100%", FontType.BODY, 2, true);
		} else if (percentCompleted > 90) {
			font.drawString(x + 307, y + 2, "$GRE1" + percentCompleted + "%", FontType.BODY, 2, true);
		} else if (percentCompleted > 70) {
			font.drawString(x + 307, y + 2, "$WHI0" + percentCompleted + "%", FontType.BODY, 2, true);
		} else if (percentCompleted > 50) {
			font.drawString(x + 307, y + 2, "$YEL1" + percentCompleted + "%", FontType.BODY, 2, true);
		} else if (percentCompleted > 30) {
			font.drawString(x + 307, y + 2, "$ORA1" + percentCompleted + "%", FontType.BODY, 2, true);
		} else {
			font.drawString(x + 307, y + 2, "$RED1" + percentCompleted + "%", FontType.BODY, 2, true);
		}
		
		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}
}
