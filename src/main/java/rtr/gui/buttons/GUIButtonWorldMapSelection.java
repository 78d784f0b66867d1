/*
 * Builds one clickable region marker on the world map from a regional save and draws it each frame
 * with its hover effects, connection lines and tooltip. The constructor reads the save's MAP
 * module data once: position, name, lost, started and migration state, and up to eight
 * connected-region names. buildRegionConnectionData then loads each named neighbour into four
 * parallel lists. render recomputes the screen-space hit box, spawns edge particles, fades the
 * connection overlay in or out and draws the highlight and icon. renderDescriptionToolTip reuses
 * that hit box, so it relies on render having run first in the same frame.
 */
package rtr.gui.buttons;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.font.Text;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.worldmap.ActiveVillageIcon;
import rtr.particles.ParticleModule;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Utilities;

/**
 * The inherited fields buttonName, toolTipDescription, intersectBox and isSelected are filled or
 * read here; buttonName is "worldMap" followed by the map file name, so two maps with the same
 * file name get the same button name.
 */
public class GUIButtonWorldMapSelection extends GUIButton {

	/**
	 * World-map coordinates of the region, defaulting to 512 when the save has no worldMapX or
	 * worldMapY; every draw offset is relative to these.
	 */
	private int positionX, positionY;
	private Image worldMapHighlightBox;
	/**
	 * Eight slots read from keys "0" to "7"; an empty slot holds the literal string "null", and
	 * code tests for it with equals.
	 */
	private String[] regionConnectionNames;
	
	/**
	 * These four lists are parallel: index i of each describes the same neighbour. They hold one
	 * entry per non-"null" slot in slot order, so list indices do not match slot numbers when
	 * slots are skipped.
	 */
	private ArrayList<Integer> connectedRegionsX = new ArrayList<Integer>();
	private ArrayList<Integer> connectedRegionsY = new ArrayList<Integer>();
	private ArrayList<Boolean> connectedRegionExists = new ArrayList<Boolean>();
	private ArrayList<Boolean> connectedRegionLost = new ArrayList<Boolean>();
	/**
	 * Stays null for a map-editor save that is neither lost nor ready to migrate, which is why
	 * render checks it before drawing.
	 */
	private ActiveVillageIcon mapIcon;
	
	private RegionalSavedGame savedGame;
	private boolean regionLost;
	private boolean regionStarted;
	private boolean regionReadyToMigrate;
	
	/**
	 * The 24x24 hit box made here is only a placeholder; render replaces its bounds every frame.
	 */
	public GUIButtonWorldMapSelection(RegionalSavedGame regionalSave) throws SlickException {
		
		worldMapHighlightBox = ImageLoader.getImage("res/GUI/gameState/worldMapHighlightBox.png");
		intersectBox = new Rectangle(0, 0, 24, 24);
		
		// The same MAP data map is read again for mapFileName further down, so it is kept in a
		// local rather than fetched twice.
		YMLDataMap mapModuleDataMap = regionalSave.getAndUnloadModuleSaveData(ModuleBase.ModuleType.MAP);
		
		buttonName = "worldMap"+mapModuleDataMap.getOrDefault("mapFileName", "null");
		toolTipDescription = mapModuleDataMap.getOrDefault("mapName", "null");
		// getOrDefault returns a string here, so a non-numeric stored value makes parseInt throw
		// and the button is never built.
		positionX = Integer.parseInt(mapModuleDataMap.getOrDefault("worldMapX", 512));
		positionY = Integer.parseInt(mapModuleDataMap.getOrDefault("worldMapY", 512));
		
		//Find if region is lost
		savedGame = regionalSave;
		regionLost = WorldMapGUIData.isMapLost(regionalSave);

		//Find if region is started and ready to migrate
		regionStarted = WorldMapGUIData.isMapStarted(regionalSave);
		// A region counts as ready only if it has not started and at least 10 migrants are heading
		// to its map file; for example, 9 en route gives false and 12 gives true.
		regionReadyToMigrate = !regionStarted && migration.getEnroutePopulation(mapModuleDataMap.getOrDefault("mapFileName", "null")) >= 10;
		
		//Get and create region connection data
		YMLDataMap regionConnectionDataMap = mapModuleDataMap.getSubMap("connectedRegion");
		// The array is fully filled before buildRegionConnectionData runs, because that method
		// reads all eight entries.
		regionConnectionNames = new String[8];
		
		for (int i = 0; i < 8; i ++) {
			
			regionConnectionNames[i] = regionConnectionDataMap.getOrDefault(Integer.toString(i), "null");
			
		}
		
		// Icon variants are chosen by priority: lost (2) beats ready to migrate (1), which beats
		// an ordinary non-editor save (0).
		if (regionLost) mapIcon = new ActiveVillageIcon(positionX, positionY, 2);
		else if (regionReadyToMigrate) mapIcon = new ActiveVillageIcon(positionX, positionY, 1);
		else if (regionalSave.getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) mapIcon = new ActiveVillageIcon(positionX, positionY, 0);
		
		buildRegionConnectionData();
		
	}
	
	/**
	 * For each non-empty slot this appends one entry to all four parallel lists, keeping them the
	 * same length. If no save exists for the selected game mode, it falls back to the map-editor
	 * save for the neighbour's position and marks it as not existing.
	 */
	private void buildRegionConnectionData() {
		
		String mapPackFolderName = "WorldMaps";
		
		for (int i = 0; i < 8; i ++) {
			
			String connectedRegionName = regionConnectionNames[i];
			
			//If there is a connected region to handle
			if (!connectedRegionName.equals("null")) {
				
				//Get connected region data
				RegionalSavedGame connectedRegionSave = null;
				
				// Existence is checked in the "WorldMaps" pack for the game mode currently
				// selected on the world map, not for this region's own mode.
				if (SavedGamesHandler.regionalSaveExist(mapPackFolderName, connectedRegionName, StateBase.GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode())) {
					
					connectedRegionSave = SavedGamesHandler.getRegionalSave(mapPackFolderName, connectedRegionName, StateBase.GameType.WORLD_MAP, WorldMapGUIData.getSelectedGameMode());
					connectedRegionExists.add(true);
					
				} else {
					
					// The fallback assumes a map-editor save for the neighbour is present; its MAP
					// data is then used for the position only.
					connectedRegionSave = SavedGamesHandler.getRegionalSave(mapPackFolderName, connectedRegionName, StateBase.GameType.WORLD_MAP, GameModeTemplateBase.GameMode.MAP_EDITOR);
					connectedRegionExists.add(false);
					
				}
				
				//Record connected region locations and lost state
				YMLDataMap connectedRegionMap = connectedRegionSave.getAndUnloadModuleSaveData(ModuleBase.ModuleType.MAP);
				
				// A neighbour with no stored position lands at (0,0), so its line points toward
				// the map origin.
				connectedRegionsX.add(Integer.parseInt(connectedRegionMap.getOrDefault("worldMapX", 0)));
				connectedRegionsY.add(Integer.parseInt(connectedRegionMap.getOrDefault("worldMapY", 0)));
				
				// The key check comes first so that a missing mapLost key counts as not lost.
				if (connectedRegionMap.containsKey("mapLost") && Boolean.parseBoolean(connectedRegionMap.getOrDefault("mapLost", false))) connectedRegionLost.add(true);
				else connectedRegionLost.add(false);
				
			}
			
		}
		
	}
	
	/**
	 * Offscreen 512x512 canvas where this region sits at the centre (256,256); neighbours more
	 * than 256 units away along an axis fall outside it and are clipped.
	 */
	private Image FBO = new Image(512, 512);
	/**
	 * Opacity of the connection overlay; it ramps by 0.02 per frame toward about 0.3 while hovered
	 * or selected and back toward 0 otherwise.
	 */
	private float regionConnectAlpha;
	
	/**
	 * Call once per frame under world scaling; it updates intersectBox, which
	 * renderDescriptionToolTip and the button's click handling read.
	 */
	public void render(Graphics g, Rectangle mouse, float mapX, float mapY, boolean debug) throws SlickException {
		
		//Put together intersection box
		intersectBox.setBounds((mapX + positionX - 58) * ScaleControl.getScalingDifference(), (mapY + positionY - 58) * ScaleControl.getScalingDifference(), 128 * ScaleControl.getScalingDifference(), 128 * ScaleControl.getScalingDifference());
		
		// Hovering and selection both trigger the same particle edge and overlay fade-in.
		if (isSelected || mouse.intersects(intersectBox)) {
			
			int boxX = 0; int boxY = 0;
			
			// Walks 128 steps along the border, with boxX and boxY both equal to the step, so one
			// roll can emit four groups, one on each side of the square, at the same offset.
			for (int x = 0; x < 128; x ++) {
				
				int randomX = Utilities.randomInt(-1, 1);
				int randomY = Utilities.randomInt(-1, 1);
				
				// Lost regions switch the particles from purple and blue to black and red.
				ParticleModule.ParticleSet colorOutOne = regionLost ? ParticleModule.ParticleSet.BLACK : ParticleModule.ParticleSet.FIRE_PURPLE;
				ParticleModule.ParticleSet colorOutTwo = regionLost ? ParticleModule.ParticleSet.FIRE_RED : ParticleModule.ParticleSet.FIRE_BLUE;
				
				// The rare rolls spread the particle bursts across frames instead of lining the
				// whole border at once; the second colour uses a rarer roll.
				if (Utilities.randomInt(100) == 0) { particle.newParticleGroup((positionX + randomX + boxX - 57), (positionY + randomY - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutOne); particle.newParticleGroup((positionX + randomX + boxX - 57), (positionY + randomY + 128 - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutOne); particle.newParticleGroup((positionX + randomX - 57), (positionY + randomY + boxY - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutOne); particle.newParticleGroup((positionX + randomX + 128 - 57), (positionY + randomY + boxY - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutOne); }
				if (Utilities.randomInt(200) == 0) { particle.newParticleGroup((positionX + randomX + boxX - 57), (positionY + randomY - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutTwo); particle.newParticleGroup((positionX + randomX + boxX - 57), (positionY + randomY + 128 - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutTwo); particle.newParticleGroup((positionX + randomX - 57), (positionY + randomY + boxY - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutTwo); particle.newParticleGroup((positionX + randomX + 128 - 57), (positionY + randomY + boxY - 57), ParticleModule.ParticleGroup.MAGIC_FIRE, colorOutTwo); }
				
				boxX ++; boxY ++;
				
			}
			
			// The cap is checked before adding, so the value stops at the first step that reaches
			// 0.3.
			if (regionConnectAlpha < 0.3f) regionConnectAlpha += 0.02f;
			
		} else {
			
			if (regionConnectAlpha > 0.0f) regionConnectAlpha -= 0.02f;
			
		}
		
		//If region is available, draw region connection information
		if (!regionLost) { 
		
			// The canvas is cleared every frame, so while the region is selected the overlay is
			// drawn empty.
			Graphics FBOG = FBO.getGraphics();
			FBOG.clear();
			
			//If the first connected region doesn't exist, than erase!
			String connectedRegionName = regionConnectionNames[0];
			// Only the first slot is tested; a region whose slot 0 is "null" draws no connections
			// even if later slots are filled.
			if (!connectedRegionName.equals("null") && !isSelected) {
				
				// First pass draws thick black lines and 18-pixel dots as an outline, which the
				// thinner coloured pass then draws over.
				for (int x = 0; x < connectedRegionsX.size(); x ++) {
					FBOG.setColor(new Color(0, 0, 0));
					FBOG.setLineWidth(4.0f);
					// Neighbour offsets are mapped onto the canvas: a region at (300,200) with a
					// neighbour at (400,150) draws from (256,256) to (356,206).
					FBOG.drawLine(256, 256, connectedRegionsX.get(x) - positionX + 256, connectedRegionsY.get(x) - positionY + 256);
					FBOG.fillOval((connectedRegionsX.get(x) - positionX + 256) - 9, (connectedRegionsY.get(x) - positionY + 256) - 9, 18, 18, 6);
					FBOG.fillOval(247, 247, 18, 18, 6);
				}
				
				for (int x = 0; x < connectedRegionsX.size(); x ++) {
					
					// Colour rules: a lost neighbour gets red and orange, an existing save gets
					// green and cyan, and a neighbour with no save gets yellow and orange.
					if (connectedRegionLost.get(x)) {

						FBOG.setColor(new Color(255, 0, 0));
						FBOG.setLineWidth(1.0f);
						FBOG.drawLine(256, 256, connectedRegionsX.get(x) - positionX + 256, connectedRegionsY.get(x) - positionY + 256);
						FBOG.setColor(new Color(255, 155, 0));
						FBOG.fillOval((connectedRegionsX.get(x) - positionX + 256) - 8, (connectedRegionsY.get(x) - positionY + 256) - 8, 16, 16, 6);
						FBOG.fillOval(248, 248, 16, 16, 6);
						
					} else if (connectedRegionExists.get(x)) {
						
						FBOG.setColor(new Color(0, 255, 0));
						FBOG.setLineWidth(2.0f);
						FBOG.drawLine(256, 256, connectedRegionsX.get(x) - positionX + 256, connectedRegionsY.get(x) - positionY + 256);
						FBOG.setColor(new Color(100, 255, 255));
						FBOG.fillOval((connectedRegionsX.get(x) - positionX + 256) - 8, (connectedRegionsY.get(x) - positionY + 256) - 8, 16, 16, 6);
						FBOG.fillOval(248, 248, 16, 16, 6);
						
					} else {
						
						FBOG.setColor(new Color(255, 255, 0));
						FBOG.setLineWidth(1.0f);
						FBOG.drawLine(256, 256, connectedRegionsX.get(x) - positionX + 256, connectedRegionsY.get(x) - positionY + 256);
						FBOG.setColor(new Color(255, 155, 0));
						FBOG.fillOval((connectedRegionsX.get(x) - positionX + 256) - 8, (connectedRegionsY.get(x) - positionY + 256) - 8, 16, 16, 6);
						FBOG.fillOval(248, 248, 16, 16, 6);
						
					}
					
				}
				
			}
			
			// Line width is reset so later drawing on this graphics context is not left at 1 or 2
			// pixels from whichever branch ran last.
			FBOG.setLineWidth(1.0f);
			FBOG.flush();
			FBO.setAlpha(regionConnectAlpha);
			// Subtracting 256 puts the canvas centre on the region, and the extra 6 shifts it to
			// the marker's visual centre.
			FBO.draw((mapX + positionX - 256) + 6, (mapY + positionY - 256) + 6);
			
		}
		
		//Get mouse distance from region position to change the alpha on draw
		int mouseDistanceX = (int) Math.abs((mouse.getX() / ScaleControl.getScalingDifference()) - (mapX + positionX));
		int mouseDistanceY = (int) Math.abs((mouse.getY() / ScaleControl.getScalingDifference()) - (mapY + positionY));
		
		// Uses Manhattan distance, clamped at 255 and then inverted, so a closer mouse gives a
		// higher value. For example, a mouse 40 right and 30 down gives 70, then 185, then 92
		// after the integer halving below.
		int finalDistance = mouseDistanceX + mouseDistanceY;
		
		if (finalDistance > 255) finalDistance = 255;
		finalDistance = 255 - finalDistance;
		
		// The integer halving keeps the input to getPercentOf within 0 to 127.
		float finalDistancePercect = (float) Utilities.getPercentOf(127.0, (finalDistance / 2));
		
		//Highlight active region
		GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		// For lost regions the green and blue channels drop as the mouse nears, giving a deepening
		// red tint.
		if (regionLost) g.setColor(new Color(1.0f, 1.0f - (finalDistancePercect / 200), 1.0f - (finalDistancePercect / 200), 1.0f - (finalDistancePercect / 300)));//Deep Red
		else g.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f - (finalDistancePercect / 300)));//White	
		
		//Draw region highlight
		g.fillRect(mapX + positionX - 58, mapY + positionY - 58, 128, 128);
		// Must follow the fill; otherwise the multiply blend would carry over to the glow box,
		// icon and any later drawing.
		g.setDrawMode(Graphics.MODE_NORMAL);

		//Draw the glowing boxes around region
		worldMapHighlightBox.setAlpha(finalDistancePercect / 100);
		worldMapHighlightBox.draw(mapX + positionX - 62, mapY + positionY - 62);
		
		//Draw region icon
		if (mapIcon != null) mapIcon.render(mapX, mapY);
		
		/////////////
		//DEBUGGING
		/////////////
		if (debug) {
			
			// The debug branch mirrors the normal rule: only regions with a first connection get
			// the full-opacity overlay.
			String connectedRegionName = regionConnectionNames[0];
			
			//If the first connected region doesn't exist, than erase! Otherwise, debug
			if (!connectedRegionName.equals("null") && debug) {
				
				worldMapHighlightBox.setAlpha(1.0f);
				worldMapHighlightBox.draw(mapX + positionX - 59, mapY + positionY - 59);
				// intersectBox is in screen units, so it is drawn under interface scale, and world
				// scale is restored afterwards for the next marker.
				g.resetTransform();
				g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
				g.setColor(new Color(0, 255, 255, 150));
				g.draw(intersectBox);
				g.resetTransform();
				g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
				
				FBO.setAlpha(1.0f);
				FBO.draw((mapX + positionX - 256) + 6, (mapY + positionY - 256) + 6);
			
			} else {
				
				//No region exist, draw red box too represent as such
				g.resetTransform();
				g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
				g.setColor(Color.red);
				g.draw(intersectBox);
				g.resetTransform();
				g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
				
			}
			
			
		}
		
	}
	
	/**
	 * Draws only while the mouse is inside the hit box from the latest render call; it switches to
	 * interface scale to draw in screen units and restores world scale before returning.
	 */
	public void renderDescriptionToolTip(Rectangle mouse, Graphics g, float mapX, float mapY) throws SlickException {
		
		if (mouse.intersects(intersectBox)) {
			
			g.resetTransform();
			g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
			
			// Converts the world position to screen coordinates so the text stays next to the
			// marker at any zoom.
			int transX = (int) ScaleControl.getTransformedPositionX((mapX + positionX) - 49, false);
			int transY = (int) ScaleControl.getTransformedPositionY((mapY + positionY) - 51, false);
			
			g.setColor(new Color(0, 0, 0, 150));
			
			// Two hand-tuned layouts: exactly 1.0 world scale uses smaller font sizes and fixed
			// offsets, and any other scale uses larger fonts with offsets multiplied by the scale.
			if (ScaleControl.getWorldScale() == 1.0f) {
			
				int width = Text.getWidth(toolTipDescription, Text.FontType.HEADER, 2) + 10;
				
				//Title
				g.fillRect(transX - 5, transY, width, 22);
				font.drawString(transX, transY, "$CYA1" + toolTipDescription, Text.FontType.HEADER, 2, false);
				
				//Survival data
				if (regionLost || regionReadyToMigrate) {
					
					transX = (int) ScaleControl.getTransformedPositionX((mapX + positionX), false);
					transY = (int) ScaleControl.getTransformedPositionY((mapY + positionY), false);
					
					g.setColor(new Color(0, 0, 0, 200));
					g.fillRect(transX - 58, transY + 16, 128, 32);
					
					if (regionLost) font.drawString(transX + 6, transY + 16, Text.getText("worldMapSelectionButton.lostToCorruption"), Text.FontType.BODY, 1, true);
					else font.drawString(transX + 6, transY + 16, Text.getText("worldMapSelectionButton.establishVillage"), Text.FontType.BODY, 1, true);
					
				} else if (savedGame.getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
					
					transX = (int) ScaleControl.getTransformedPositionX((mapX + positionX), false);
					transY = (int) ScaleControl.getTransformedPositionY((mapY + positionY), false);
					
					g.setColor(new Color(0, 0, 0, 150));
					g.fillRect(transX - 58, transY + 16, 128, 40);
					
					int daysSurvived = WorldMapGUIData.getCurrentDay(savedGame);
					
					// Variable text must be set right before each getText call, because "amount"
					// is reused for population and then migrants.
					Text.setVariableText("days", daysSurvived);
					
					// The day count of exactly 1 picks the singular text key; every other count,
					// including 0, uses the plural one.
					if (daysSurvived == 1) font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + (16 * ScaleControl.getWorldScale()), Text.getText("worldMapSelectionButton.survivedDay"), Text.FontType.BODY, 1, true);
					else font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + (16 * ScaleControl.getWorldScale()), Text.getText("worldMapSelectionButton.survivedDays"), Text.FontType.BODY, 1, true);
					
					Text.setVariableText("amount", WorldMapGUIData.getVillagerList(savedGame).size());
					font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + ((16 * ScaleControl.getWorldScale()) + 14), Text.getText("worldMapSelectionButton.population"), Text.FontType.BODY, 0, true);

					Text.setVariableText("amount", migration.getEnroutePopulation(savedGame.getMapFileName()));
					font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + ((16 * ScaleControl.getWorldScale()) + 27), Text.getText("worldMapSelectionButton.migrantsEnRoute"), Text.FontType.BODY, 0, true);
					
				}
				
			} else {
			
				int width = Text.getWidth(toolTipDescription, Text.FontType.HEADER, 5) + 10;
				
				//Title
				g.fillRect(transX - 5, transY, width, 40);
				font.drawString(transX, transY, "$CYA1" + toolTipDescription, Text.FontType.HEADER, 5, false);
				
				//Survival data
				if (regionLost || regionReadyToMigrate) {
					
					transX = (int) ScaleControl.getTransformedPositionX((mapX + positionX), false);
					transY = (int) ScaleControl.getTransformedPositionY((mapY + positionY), false);
					
					g.setColor(new Color(0, 0, 0, 200));
					g.fillRect(transX - (58 * ScaleControl.getWorldScale()), transY + (32 * ScaleControl.getWorldScale()), 128 * ScaleControl.getWorldScale(), 43);
					
					if (regionLost) font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + (32 * ScaleControl.getWorldScale()), Text.getText("worldMapSelectionButton.lostToCorruption"), Text.FontType.BODY, 2, true);
					else font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + (32 * ScaleControl.getWorldScale()), Text.getText("worldMapSelectionButton.establishVillage"), Text.FontType.BODY, 2, true);
					
				} else if (savedGame.getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
					
					transX = (int) ScaleControl.getTransformedPositionX((mapX + positionX), false);
					transY = (int) ScaleControl.getTransformedPositionY((mapY + positionY), false);
					
					g.setColor(new Color(0, 0, 0, 150));
					g.fillRect(transX - (58 * ScaleControl.getWorldScale()), transY + (32 * ScaleControl.getWorldScale()), 128 * ScaleControl.getWorldScale(), 60);
					
					int daysSurvived = WorldMapGUIData.getCurrentDay(savedGame);
					
					Text.setVariableText("days", daysSurvived);
					
					if (daysSurvived == 1) font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + (32 * ScaleControl.getWorldScale()), Text.getText("worldMapSelectionButton.survivedDay"), Text.FontType.BODY, 2, true);
					else font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + (32 * ScaleControl.getWorldScale()), Text.getText("worldMapSelectionButton.survivedDays"), Text.FontType.BODY, 2, true);
					
					//Display population
					Text.setVariableText("amount", WorldMapGUIData.getVillagerList(savedGame).size());
					font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + ((32 * ScaleControl.getWorldScale()) + 23), Text.getText("worldMapSelectionButton.population"), Text.FontType.BODY, 1, true);
					
					//Display migration data
					Text.setVariableText("amount", migration.getEnroutePopulation(savedGame.getMapFileName()));
					font.drawString(transX + (6 * ScaleControl.getWorldScale()), transY + ((32 * ScaleControl.getWorldScale()) + 38), Text.getText("worldMapSelectionButton.migrantsEnRoute"), Text.FontType.BODY, 1, true);
					
				}
			}
			
			g.resetTransform();
			g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
			
		}
		
	}
	
	/**
	 * Returns the region's world-map coordinates as read from its save, not screen positions.
	 */
	public int getX() { return positionX; }
	public int getY() { return positionY; }
	
}
