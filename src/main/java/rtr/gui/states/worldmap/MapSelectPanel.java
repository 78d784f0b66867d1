/*
 * Draws a centred world-map panel for one regional save chosen with setMapSave, with render
 * choosing the layout: a new-region panel that can offer to establish a village, or an
 * existing-region panel listing resources, villagers and monsters. The preview image fades in
 * through repeated fadeIn calls after each setMapSave. Each layout recomputes x and y and moves
 * its masks, so the position getters report the last frame drawn. All buttons, the corruption-bar
 * hover area and the seven rollback slots are created once in the constructor and registered in
 * guiButtons; render only places them.
 */
package rtr.gui.states.worldmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.mobs.MobBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.system.ScaleControl;

public class MapSelectPanel extends WorldMapGUIPanelBase {
	private Image panel;
	private Image panelNew;
	private Image panelSaveRollback;
	
	private Rectangle mask;
	private Rectangle maskSmall;
	private Rectangle maskNew;
	
	private GUIButtonGenericWood visitRegion;
	private GUIButtonGenericWood establishVillage;
	private GUIButtonGenericWood visitRegionResetAI;
	private GUIButtonGenericWood close;
	
	private Image mapPreview;

	private RegionalSavedGame mapSave;
	
	/**
	 * Fixed at seven, which caps how many rollback saves renderSaveRollback lists.
	 */
	private GUIClickableText[] saveSlot = new GUIClickableText[7];
	
	/**
	 * Preview alpha from 0 to 1, reset to 0 by setMapSave and raised by fadeIn.
	 */
	private float fadeAmount;
		
	private GUIClickableArea corruptionThreatBarArea;
	
	public MapSelectPanel(WorldMapGUIController c, WorldMapGUIData d, Graphics g, GameContainer gc, Rectangle r) throws SlickException {
		super(c, d, g, gc, r);
		panel = ImageLoader.getImage("res/GUI/gameState/worldMapMapSelectPanel.png");
		panelNew = ImageLoader.getImage("res/GUI/gameState/worldMapNewMapSelectPanel.png");
		panelSaveRollback = ImageLoader.getImage("res/GUI/gameState/worldMapMapSelectSaveRollbackPanel.png");
				
		// The full masks cover each panel image minus its bottom 141 pixels; maskSmall, 174 by
		// 140, sits at y+300, at x in the existing layout and x+59 in the new one.
		mask = new Rectangle(0,0,panel.getWidth(),panel.getHeight()-141); 
		masks.add(mask);
		maskSmall = new Rectangle(0,0,174,140);
		masks.add(maskSmall);
		maskNew = new Rectangle(0,0,panelNew.getWidth(),panelNew.getHeight()-141);
		masks.add(maskNew);

		mapPreview = ImageLoader.getImage("res/ungeneratedMap.bmp");
		
		visitRegion = new GUIButtonGenericWood("visitRegion", Text.getText("worldMapMapSelectPanel.button.visitRegion"));
		guiButtons.add(visitRegion);
		
		establishVillage = new GUIButtonGenericWood("establishVillage", Text.getText("worldMapMapSelectPanel.button.establishVillage"));
		guiButtons.add(establishVillage);
		
		visitRegionResetAI = new GUIButtonGenericWood("visitRegionResetAI", Text.getText("worldMapMapSelectPanel.button.visitRegionResetAI"));
		visitRegionResetAI.setToolTip(Text.getText("worldMapMapSelectPanel.button.tooltip.visitRegionResetAIHeader"), Text.getText("worldMapMapSelectPanel.button.tooltip.visitRegionResetAI"));
		guiButtons.add(visitRegionResetAI);
		
		close = new GUIButtonGenericWood("close", Text.getText("worldMapMapSelectPanel.button.close"));
		guiButtons.add(close);
		
		// A 508 by 11 hover area carrying the corruption-threat tooltip, placed at x+24, y+295 in
		// the existing layout.
		corruptionThreatBarArea = new GUIClickableArea("corruptionThreatBarArea", 508, 11);
		corruptionThreatBarArea.setToolTip(Text.getText("worldMapMapSelectPanel.tooltip.corruptionThreatHeader"), Text.getText("worldMapMapSelectPanel.tooltip.corruptionThreat"));
		guiButtons.add(corruptionThreatBarArea);
		
		for (int i = 0; i < saveSlot.length; i++) {
			saveSlot[i] = new GUIClickableText("saveSlot"+i, 1);
			saveSlot[i].setToolTip(Text.getText("worldMapMapSelectPanel.button.tooltip.rollbackSaveHeader"), Text.getText("worldMapMapSelectPanel.button.tooltip.rollbackSave"));
			guiButtons.add(saveSlot[i]);
		}
	}
	
	public void render(boolean debug) throws SlickException {	
		// The new-region layout is used with no save, a current day of -1, or no villagers or
		// migrants but at least one monster; e.g. 0 villagers, 0 migrants and 3 monsters picks the
		// new layout, while 0, 0 and 0 picks the existing one.
		if (mapSave == null || WorldMapGUIData.getCurrentDay(mapSave) == -1 || (WorldMapGUIData.getVillagerList(mapSave).size() + WorldMapGUIData.getMigrantList(mapSave).size() == 0 && WorldMapGUIData.getMonsterList(mapSave).size() > 0)) {
			renderNew(debug);
		} else {
			renderExisting(debug);
		}
	}
	
	public void renderNew(boolean debug) throws SlickException {
		x = ((ScaleControl.getInterfaceWidth()/2) - (panelNew.getWidth()/2));
		y = 150;
		
		maskNew.setX(x);
		maskNew.setY(y);
		maskSmall.setX(x+59);
		maskSmall.setY(y+300);
		
		if (mapSave != null) {
			mapPreview.draw(x+17,y+28);
		}
		// The alpha is set after the preview is drawn, so each fadeAmount change shows on the
		// following frame.
		mapPreview.setAlpha(fadeAmount);
		panelNew.draw(x,y);
		
		if (mapSave != null) {
			font.drawString(x+144, y+3, "$ORA1"+mapSave.getModuleSaveData(ModuleBase.ModuleType.MAP).getOrDefault("mapName", "null"), Text.FontType.HEADER, 2, true);
			
			int migrantsEnRoute = migration.getEnroutePopulation(mapSave.getModuleSaveData(ModuleBase.ModuleType.MAP).getOrDefault("mapFileName", "null"));
			
			if (WorldMapGUIData.isNewGame() == true) {
				font.drawString(x+144, y+314, Text.getText("worldMapMapSelectPanel.newRegion.header"), Text.FontType.HEADER, 2, true);
				establishVillage.render(g, mouse, x+145, y+354, false, true, debug);
			} else if (WorldMapGUIData.isMapLost(mapSave) == true) {
				font.drawString(x+144, y+314, Text.getText("worldMapMapSelectPanel.lostRegion.header"), Text.FontType.HEADER, 2, true);
				font.drawString(x+145, y+342, Text.getText("worldMapMapSelectPanel.lostRegion.lostRegion"), Text.FontType.BODY, 1, true);
			} else if (migrantsEnRoute < 10) {
				font.drawString(x+144, y+314, Text.getText("worldMapMapSelectPanel.newRegion.header"), Text.FontType.HEADER, 2, true);
				font.drawString(x+144, y+336, Text.getText("worldMapMapSelectPanel.newRegion.noMigrants"), Text.FontType.BODY, 1, true);
				Text.setVariableText("amount", migrantsEnRoute);
				font.drawString(x+144, y+366, Text.getText("worldMapMapSelectPanel.newRegion.migrantsEnRoute"), Text.FontType.BODY, 1, true);
				Text.setVariableText("amount", 10);
				font.drawString(x+144, y+380, Text.getText("worldMapMapSelectPanel.newRegion.migrantsRequired"), Text.FontType.BODY, 1, true);
			} else {
				font.drawString(x+144, y+314, Text.getText("worldMapMapSelectPanel.newRegion.header"), Text.FontType.HEADER, 2, true);
				Text.setVariableText("amount", migrantsEnRoute);
				font.drawString(x+144, y+342, Text.getText("worldMapMapSelectPanel.newRegion.migrantsEnRoute"), Text.FontType.BODY, 1, true);
			
				establishVillage.render(g, mouse, x+145, y+364, false, true, debug);
			}
			
			close.render(g, mouse, x+145, y+395, false, true, debug);
		}
	}
	
	public void renderExisting(boolean debug) throws SlickException {
		x = ((ScaleControl.getInterfaceWidth()/2) - (panel.getWidth()/2));
		y = 150;
		
		mask.setX(x);
		mask.setY(y);
		maskSmall.setX(x);
		maskSmall.setY(y+300);
		
		if (mapSave != null) {
			mapPreview.draw(x+289,y+28);
		}
		mapPreview.setAlpha(fadeAmount);
		panel.draw(x,y);
		
		corruptionThreatBarArea.render(g, mouse, x+24, y+295, false, debug);
		
		if (mapSave != null) {
			font.drawString(x+413, y+3, "$ORA1"+mapSave.getModuleSaveData(ModuleBase.ModuleType.MAP).getOrDefault("mapName", "null"), Text.FontType.HEADER, 2, true);
			
			font.drawString(x+82, y+20, Text.getText("worldMapMapSelectPanel.existingRegion.header.resources"), Text.FontType.HEADER, 2, true);
			
			ArrayList<ResourceBase> resourcesList = WorldMapGUIData.getResourcesList(mapSave);
			EnumMap<ResourceModule.ResourceType, ArrayList<ResourceBase>> resourceSort = new EnumMap<ResourceModule.ResourceType, ArrayList<ResourceBase>>(ResourceModule.ResourceType.class);
			// Every type gets an empty list first so the later get never returns null, and the
			// EnumMap iterates in enum declaration order, which fixes the row order.
			for (ResourceModule.ResourceType type : ResourceModule.ResourceType.values()) {
				resourceSort.put(type, new ArrayList<ResourceBase>());
			}
			for (int i = 0; i < resourcesList.size(); i++) {
				ResourceBase r = resourcesList.get(i);
				resourceSort.get(r.getType()).add(r);
			}
			
			int resourceAlignY = 0;
			int resourceShiftX = 0;
			int resourceCount = 0;
			int resourceCountOver = 0;
			for (ResourceModule.ResourceType type : ResourceModule.ResourceType.values()) {
				if (resourceSort.get(type).size() > 0) {
					// Once 17 type rows are drawn, each further non-empty type only bumps
					// resourceCountOver; e.g. 20 non-empty types give 17 rows and a line reporting
					// 3 more.
					if (resourceCount > 16) {
						resourceCountOver += 1;
						continue;
					}
					for (int spriteIndex = 0; spriteIndex < resourceSort.get(type).size(); spriteIndex++) {
						ResourceBase r = resourceSort.get(type).get(spriteIndex);
						// At most 15 sprites per type are drawn, 6 pixels apart, while the count
						// beside them is the full list size.
						if (spriteIndex >= 15) {
							break;
						}
						r.renderSprite(x+resourceShiftX+20,y+resourceAlignY+39, false);
						resourceShiftX += 6;
					}
					font.drawString(x+120, y+resourceAlignY+42, ""+resourceSort.get(type).size(), Text.FontType.BODY, 1, false);
					resourceAlignY += 12;
					resourceCount += 1;
				}
				resourceShiftX = 0;
			}
			if (resourceCountOver > 0) {
				Text.setVariableText("amount", resourceCountOver);
				font.drawString(x+30, y+resourceAlignY+42, Text.getText("worldMapMapSelectPanel.moreResourceTypes"), Text.FontType.BODY, 1, false);
				resourceAlignY += 12;
			}
			if (resourcesList.size() > 0) {
				Text.setVariableText("amount", resourcesList.size());
				font.drawString(x+75, y+resourceAlignY+42, Text.getText("worldMapMapSelectPanel.total"), Text.FontType.BODY, 1);
			} else {
				font.drawString(x+66, y+resourceAlignY+44, Text.getText("worldMapMapSelectPanel.none"), Text.FontType.BODY, 1);
			}
			
			font.drawString(x+218, y+20, Text.getText("worldMapMapSelectPanel.existingRegion.header.villagers"), Text.FontType.HEADER, 2, true);
			ArrayList<MobBase> villagerList = WorldMapGUIData.getVillagerList(mapSave);
			int villagerShiftX = 0;
			int villagerShiftY = 0;
			for (int i = 0; i < villagerList.size(); i++) {
				MobBase m = villagerList.get(i);
				// Villagers sit 14 to a row, 9 pixels apart, with rows 18 pixels apart;
				// villagerShiftY ends on the last row used, which places the total line below the
				// grid.
				if (i%14 == 0 && i!=0) {
					villagerShiftY += 18;
					villagerShiftX = 0;
				}
				// From the 81st villager on, a "+N" count replaces the sprites; e.g. 95 villagers
				// draw 80 sprites and "+15".
				if (i >= 80) {
					font.drawString(x+250, y+137, "$GRE1+"+(villagerList.size()-80), Text.FontType.BODY, 1);
					break;
				}
				
				m.renderSprite(g, x+villagerShiftX+153, y+villagerShiftY+47, debug);
				m.getSprite().update(); // Required for animating sprite
				
				m.setPositionFace();
				
				villagerShiftX += 9;
			}
			if (villagerList.size() > 0) {
				Text.setVariableText("amount", villagerList.size());
				font.drawString(x+210, y+villagerShiftY+62, Text.getText("worldMapMapSelectPanel.total"), Text.FontType.BODY, 1);
			} else {
				font.drawString(x+203, y+44, Text.getText("worldMapMapSelectPanel.none"), Text.FontType.BODY, 1);
			}
			
			// Hover checks run in a second pass after all sprites are drawn, so the overlay is
			// painted over the whole grid instead of being covered by later sprites.
			for (int i = 0; i < villagerList.size(); i++) {
				MobBase m = villagerList.get(i);
				if (m.intersectsGUI(mouse) == true) {
					controller.getMobOverlay().render(m, mouse.getX(), mouse.getY()-60f, g, debug);
				}
			}
			
			font.drawString(x+218, y+171, Text.getText("worldMapMapSelectPanel.existingRegion.header.monsters"), Text.FontType.HEADER, 2, true);
			ArrayList<MobBase> monsterList = WorldMapGUIData.getMonsterList(mapSave);
			int monsterShiftX = 0;
			int monsterShiftY = 0;
			for (int i = 0; i < monsterList.size(); i++) {
				MobBase m = monsterList.get(i);
				if (i%14 == 0 && i!=0) {
					monsterShiftY += 18;
					monsterShiftX = 0;
				}
				// Monsters use the same grid but stop at 52, three full rows and ten on a fourth;
				// e.g. 60 monsters show "+8".
				if (i >= 52) {
					font.drawString(x+250, y+252, "$GRE1+"+(monsterList.size()-52), Text.FontType.BODY, 1);
					break;
				}
				
				m.renderSprite(g, x+monsterShiftX+153, y+monsterShiftY+198, debug);
				m.getSprite().update(); // Required for animating sprite
				
				m.setPositionFace();
				
				monsterShiftX += 9;
			}
			if (monsterList.size() > 0) {
				Text.setVariableText("amount", monsterList.size());
				font.drawString(x+210, y+monsterShiftY+213, Text.getText("worldMapMapSelectPanel.total"), Text.FontType.BODY, 1);
			} else {
				font.drawString(x+203, y+195, Text.getText("worldMapMapSelectPanel.none"), Text.FontType.BODY, 1);
			}
			
			for (int i = 0; i < monsterList.size(); i++) {
				MobBase m = monsterList.get(i);
				if (m.intersectsGUI(mouse) == true) {
					controller.getMobOverlay().render(m, mouse.getX(), mouse.getY()-60f, g, debug);
				}
			}
			
			// Debug mode or holding left shift adds the reset-AI button and the rollback list, and
			// moves the other two buttons to make room.
			if (SettingsParser.getDebug() == true || gc.getInput().isKeyDown(Input.KEY_LSHIFT) == true) {
				visitRegion.render(g, mouse, x+87, y+330, false, true, debug);
				visitRegionResetAI.render(g, mouse, x+87, y+360, false, true, debug);
				close.render(g, mouse, x+87, y+390, false, true, debug);
				renderSaveRollback(x+174, y+305, debug);
			} else {
				visitRegion.render(g, mouse, x+87, y+340, false, true, debug);
				close.render(g, mouse, x+87, y+380, false, true, debug);
			}
		}
	}
	
	private void renderSaveRollback(float x, float y, boolean debug) {
		panelSaveRollback.draw(x,y);
		
		font.drawString(x+87, y+9, Text.getText("worldMapMapSelectPanel.existingRegion.header.saveRollback"), Text.FontType.HEADER, 2, true);
				
		float alignY = 0;
		// Called only from renderExisting's non-null branch, so mapSave is set here.
		ArrayList<File> savesList = SavedGamesHandler.getSortedListOfSaves(mapSave.getBaseSaveFolder(), mapSave.getGameMode());
		if (savesList.size() > 0) {
			savesList.remove(0); // Skip the first save in the sorted list
			
			// After the removal, list index i maps to saveSlot[i], and at most seven entries are
			// shown.
			for (int i = 0; i < savesList.size() && i < saveSlot.length; i++) {
				File thisSave = savesList.get(i);
				
				BasicFileAttributes attr = null;
				try {
					attr = Files.readAttributes(thisSave.toPath(), BasicFileAttributes.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A save whose attributes cannot be read is skipped without advancing alignY, so
				// the next readable save takes its row while keeping its own slot index.
				if (attr == null) {
					continue;
				}
				String parsedDate = attr.creationTime().toString();
				// Parse date properly
				parsedDate = parsedDate.replaceAll("T", " at ");
				// The ISO-8601 creation time has its "T" turned into " at ", and cutting to 19
				// characters keeps the form yyyy-mm-dd at hh:mm, dropping seconds and the zone.
				parsedDate = parsedDate.substring(0, 19);
				
				saveSlot[i].render(g, mouse, parsedDate, (int)(x+34), (int)(y+32+alignY), "$YEL0", "$GRE0", false, false, debug);
				alignY += 12f;
			}
		}
	}
	
	public RegionalSavedGame getMapSave() {
		return mapSave;
	}
	
	public void setMapSave(RegionalSavedGame s) throws SlickException {
		mapSave = s;
		// s is dereferenced at once, so it must be non-null; the preview is replaced and the fade
		// restarts from fully transparent.
		mapPreview = s.getMiniMapImagePreview();
		
		fadeAmount = 0;
	}
	
	@Override
	public int getCenterX() {
		// The centre and edge getters use the existing-region panel's size even while the
		// new-region layout is shown.
		return x+(panel.getWidth()/2);
	}
	
	@Override
	public int getCenterY() {
		return y+(panel.getHeight()/2);
	}
	
	@Override
	public int getLeftX() {
		return x;
	}
	
	@Override
	public int getTopY() {
		return y;
	}
	
	@Override
	public int getRightX() {
		return x + panel.getWidth();
	}
	
	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}
	
	public void fadeIn() {
		// Each call adds 0.02, so about 50 calls reach full opacity; overshoot is clamped to 1.
		if (fadeAmount < 1.0f) {
			fadeAmount += 0.02f;
			if (fadeAmount > 1.0f) {
				fadeAmount = 1f;
			}
		}
	}
}
