package rtr.gui.states.worldmap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.mobs.MobBase;

/**
 * Hover overlay for a mob. It shows level and status icons, an XP bar, the name and the hit
 * points, on a background sized for three 18-pixel rows plus 4.
 */
public class MobOverlay extends WorldMapGUIPanelBase {
	
	/** The mob hover overlay icons */
	private Image mapSelectIconPregnant = ImageLoader.getImage("res/GUI/icon/iconPregnant.png");
	private Image mapSelectIconMate = ImageLoader.getImage("res/GUI/icon/iconMate.png");
	private Image mapSelectIconHome = ImageLoader.getImage("res/GUI/icon/iconHome.png");
	private Image mapSelectIconLevel = ImageLoader.getImage("res/GUI/icon/iconLevel.png");
	private Image mapSelectIconHealth = ImageLoader.getImage("res/GUI/icon/iconHitPoints.png");

	/**
	 * Creates the MobOverlay object
	 * @param controller A reference to the WorldMapGUIController
	 * @param guiData A reference to the WorldMapGUIData
	 * @param g The Graphics object from the GameState
	 * @param gc The GameContainer object from the GameState
	 * @param mouse The singular Rectangle that represents mouse cursor position
	 */
	public MobOverlay(WorldMapGUIController controller, WorldMapGUIData guiData,
			Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
	}
	
	/**
	 * Renders the overlay at the specified location
	 * @param mob A pointer to the mob
	 * @param mouseX The x location to render the overlay
	 * @param mouseY The y location to render the overlay
	 * @param g The Graphics object from the GameState
	 * @param debug If the user has debug mode enabled
	 */
	public void render(MobBase mob, float mouseX, float mouseY, Graphics g,
			boolean debug){
		// This color code is used when the gender is neither male nor female; the two checks below
		// replace it.
		String genderColor = "$WHI0";
		if (mob.getGender() == MobBase.MobGender.MALE) genderColor = "$CYA1";
		if (mob.getGender() == MobBase.MobGender.FEMALE) genderColor = "$PIN1";
		
		// The width is raised in steps of 10 until it is at least 70, so short names still leave
		// room for the icons and XP bar. For example, 43 becomes 73.
		int nameLength = Text.getWidth(mob.getFullName(), Text.FontType.BODY, 1);
		while (nameLength < 70) nameLength += 10;
		int HPLength = Text.getWidth(""+mob.getHitPoints()+"/"+mob.getHitPointsMax(),
				Text.FontType.BODY, 1);

		float positionX = mouseX;
		float positionY = mouseY;
		
		/*
		 * Render the overlay
		 */
		g.setColor(new Color(0, 0, 0, 100));
		// The background covers the name width when that is wider than the HP text plus its
		// 20-pixel icon. Otherwise it extends left to fit the HP row, which is right-aligned to
		// nameLength.
		if (nameLength > HPLength + 20){
			g.fillRect(positionX - 4, positionY - 2, nameLength + 8, 3*18 + 4);
		}else{
			g.fillRect(positionX - 2 + nameLength - (HPLength) - 20,
					positionY - 1, (HPLength) + 12 + 16, 3*18 + 4);
		}
		
		/*
		 * Render the mob level and attached icons
		 */
		mapSelectIconLevel.draw(positionX - 4, positionY);
		font.drawString(positionX + 12, positionY, ""+mob.getLevel(),
					Text.FontType.BODY, 1);
		// Status icons stack leftward from the right edge, 16 pixels apart, in the order home,
		// mate, pregnant.
		int iconPositionX = -16;
			if (mob.getAssignedHome() != -1){
				mapSelectIconHome.draw(positionX + nameLength + iconPositionX, positionY);
				iconPositionX = iconPositionX - 16;
			}
			if (mob.getMateID() != -1){
				mapSelectIconMate.draw(positionX + nameLength + iconPositionX, positionY);
				iconPositionX = iconPositionX - 16;
			}
			if (mob.isPregnant()){
				mapSelectIconPregnant.draw(positionX + nameLength + iconPositionX, positionY);
				iconPositionX = iconPositionX - 16;
			}
		
		/*
		 * Render the XP bar
		 */
		int xpLeft = (int)Math.ceil((float)mob.getExperience() /
				(mob.getMobFlags().getExperienceMultiplier() * mob.getLevel()) * nameLength);
		// The fill is experience / (multiplier × level) × nameLength, rounded up. For example, 30
		// XP with multiplier 10 at level 2 on a 100-wide bar gives 15 pixels.
		g.setColor(new Color(0, 0, 0, 200));
		g.fillRect(positionX - 1, positionY + 17, nameLength + 2, 5);
		g.setColor(new Color(0, 200, 0));
		g.fillRect(positionX, positionY + 18, xpLeft, 2);
		
		/*
		 * Render the mob name
		 */
		font.drawString(positionX ,
				positionY + 22, genderColor + mob.getFullName(),
				Text.FontType.BODY, 1);
		
		/*
		 * Render the mob HP
		 */
			mapSelectIconHealth.draw(positionX + nameLength - (HPLength) - 20, positionY + 38);
			// HP text is right-aligned to the name width, with its icon 20 pixels to its left.
			font.drawString(positionX + nameLength - HPLength,
					positionY + 38, ""+mob.getHitPoints()+"/"+mob.getHitPointsMax(),
					Text.FontType.BODY, 1);

	}
	
}
