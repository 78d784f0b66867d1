/*
 * Shows a paged list of the maps in one map pack, with arrows that cycle through the available
 * packs. Five icons beside each map show, per game mode, whether a skirmish save exists. The
 * names, file names and clickable entries of the maps sit in three parallel lists that loadMapPack
 * rebuilds; every index-based lookup depends on them staying aligned. Paging state (mapListStart,
 * mapPage) is reset whenever a pack loads, and render shows only the current page.
 */
package rtr.gui.buttons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase.ModuleType;
import rtr.font.Text;
import rtr.save.RegionalSavedGame;
import rtr.save.SavedGamesHandler;
import rtr.states.StateBase.GameType;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

public class GUIButtonMapList extends GUIButton
{
	private ArrayList<GUIClickableText> mapList = new ArrayList<>();
	private ArrayList<String> mapNames = new ArrayList<>();
	private ArrayList<String> mapFileNames = new ArrayList<>();
	private GUIClickableText buttonMapListDown;
	private GUIClickableText buttonMapListUp;
	private int mapListStart = 0;
	private int mapPage = 1;
	/**
	 * Number of rows per page; render divides by it, so it must be above zero.
	 */
	private int mapListLength;
	private GUIClickableText mapPackLeft;
	private GUIClickableText mapPackRight;
	
	private Image saveGameIcons;
	private SpriteSheet saveGameIconSheet;
	private Image nightmareSaveIcon;
	private Image survivalSaveIcon;
	private Image traditionalSaveIcon;
	private Image peacefulSaveIcon;
	private Image sandBoxSaveIcon;
	
	private Image nightmareNoSaveIcon;
	private Image survivalNoSaveIcon;
	private Image traditionalNoSaveIcon;
	private Image peacefulNoSaveIcon;
	private Image sandBoxNoSaveIcon;
	
	/**
	 * mapPackName and mapPackList are parallel: display names and pack keys at the same index,
	 * both selected by currentPosition.
	 */
	private ArrayList<String> mapPackName = new ArrayList<>();
	private ArrayList<String> mapPackList = new ArrayList<>();
	private int currentPosition = 0;
	
	public GUIButtonMapList(String mP, int length, boolean allowSaves, boolean allowOfficial) throws SlickException
	{
		mapListLength = length;
		
		saveGameIcons = ImageLoader.getImage("res/GUI/saveGameIcons.png");
		// Sheet row 0 holds the "save exists" icons and row 1 the "no save" icons, with columns 0
		// to 4 ordered nightmare, survival, traditional, peaceful, sandbox.
		saveGameIconSheet = new SpriteSheet(saveGameIcons, 16, 16);
		nightmareSaveIcon = saveGameIconSheet.getSprite(0, 0);
		survivalSaveIcon = saveGameIconSheet.getSprite(1, 0);
		traditionalSaveIcon = saveGameIconSheet.getSprite(2, 0);
		peacefulSaveIcon = saveGameIconSheet.getSprite(3, 0);
		sandBoxSaveIcon = saveGameIconSheet.getSprite(4, 0);
		
		nightmareNoSaveIcon = saveGameIconSheet.getSprite(0, 1);
		survivalNoSaveIcon = saveGameIconSheet.getSprite(1, 1);
		traditionalNoSaveIcon = saveGameIconSheet.getSprite(2, 1);
		peacefulNoSaveIcon = saveGameIconSheet.getSprite(3, 1);
		sandBoxNoSaveIcon = saveGameIconSheet.getSprite(4, 1);
		
		HashMap<String, Properties> mapPacks = SavedGamesHandler.getAllMapPackProperties();
		// Unofficial packs are always listed, and official ones only when allowOfficial is set.
		// HashMap iteration gives no fixed pack order.
		for(String s : mapPacks.keySet())
		{
			Properties p = mapPacks.get(s);
			if(allowOfficial || ! p.getProperty("mapPackOfficial", "false").equals("true"))
			{
				mapPackName.add(p.getProperty("mapPackName"));
				mapPackList.add(s);
			}
		}
		
		// If mP matches no listed pack, currentPosition stays 0 and the first pack opens;
		// loadMapPack below needs at least one pack to be listed.
		for(int i = 0; i < mapPackList.size(); i++)
			if(mapPackList.get(i).equals(mP))
				currentPosition = i;
		
		loadMapPack();
		
		buttonMapListDown = new GUIClickableText("buttonMapListDown", 2);
		buttonMapListUp = new GUIClickableText("buttonMapListUp", 2);
		mapPackLeft = new GUIClickableText("mapPackLeft", 3);
		mapPackRight = new GUIClickableText("mapPackRight", 3);
	}
	
	@Override
	public void hideButton()
	{
		for(int i = 0; i < mapList.size(); i++)
			mapList.get(i).hideButton();
		buttonMapListDown.hideButton();
		buttonMapListUp.hideButton();
		mapPackLeft.hideButton();
		mapPackRight.hideButton();
	}
	
	/**
	 * Clears all three parallel lists and adds one entry per map file in the current pack. Each
	 * entry's name and file name come from that map's skirmish map-editor save, with "null" used
	 * when a key is missing.
	 */
	private void loadMapPack() throws SlickException
	{
		mapList.clear();
		mapNames.clear();
		mapFileNames.clear();
		mapListStart = 0;
		mapPage = 1;
		
		HashMap<String, HashMap<GameType, HashMap<GameMode, RegionalSavedGame>>> saves = (HashMap) SavedGamesHandler.getRegionalSaves().get(mapPackList.get(currentPosition));
		for(String mapFileName : saves.keySet())
		{
			RegionalSavedGame save = SavedGamesHandler.getRegionalSave(mapPackList.get(currentPosition), mapFileName, GameType.SKIRMISH, GameMode.MAP_EDITOR);
			mapList.add(new GUIClickableText(save.getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null"), 2));
			mapNames.add(save.getModuleSaveData(ModuleType.MAP).getOrDefault("mapName", "null"));
			mapFileNames.add(save.getModuleSaveData(ModuleType.MAP).getOrDefault("mapFileName", "null"));
		}
	}
	
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean debug)
	{
		// Rounds up: 23 maps at 10 per page gives 2 full pages, and the remainder of 3 adds a
		// third.
		int totalPages = mapList.size() / mapListLength;
		if(mapList.size() % mapListLength > 0)
			totalPages++;
		
		mapPackLeft.render(g, mouse, "<<<<", x - 268, y - 4, "$WHI0", "$GRE1", false, true, debug);
		font.drawString(x, y - 6, "$ORA1" + getMapPackName(), Text.FontType.HEADER, 3, true);
		mapPackRight.render(g, mouse, ">>>>", x + 262, y - 4, "$WHI0", "$GRE1", false, true, debug);
		
		Text.setVariableText("totalMaps", mapList.size());
		font.drawString(x - 270, y + 40, Text.getText("mainMenuMapListButton.totalMaps"), Text.FontType.BODY, 2);
		
		Text.setVariableText("currentPage", mapPage);
		Text.setVariableText("totalPages", totalPages);
		font.drawString(x + 173, y + 40, Text.getText("mainMenuMapListButton.pageList"), Text.FontType.BODY, 2);
		
		// Every entry is hidden first, so only the entries rendered for the current page below are
		// shown this frame.
		if(mapList.size() > 0)
			for(int i = 0; i < mapList.size(); i++)
				mapList.get(i).hideButton();
		
		int alignY = 65;
		if(mapList.size() > 0)
			for(int i = 0; i < mapListLength; i++)
				if(mapListStart + i < mapList.size())
				{
					try
					{
						// Visible rows start 65 pixels below y and are 20 apart. The mode icons
						// sit at x + 173 and then every 15 pixels to x + 233.
						mapList.get(mapListStart + i).render(g, mouse, mapNames.get(mapListStart + i), x, y + alignY, "$WHI0", "$GRE1", false, true, debug);
						
						if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(mapListStart + i), GameType.SKIRMISH, GameMode.NIGHTMARE))
							nightmareSaveIcon.draw(x + 173, y + alignY - 3);
						else
							nightmareNoSaveIcon.draw(x + 173, y + alignY - 3);
						
						if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(mapListStart + i), GameType.SKIRMISH, GameMode.SURVIVAL))
							survivalSaveIcon.draw(x + 188, y + alignY - 3);
						else
							survivalNoSaveIcon.draw(x + 188, y + alignY - 3);
						
						if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(mapListStart + i), GameType.SKIRMISH, GameMode.TRADITIONAL))
							traditionalSaveIcon.draw(x + 203, y + alignY - 3);
						else
							traditionalNoSaveIcon.draw(x + 203, y + alignY - 3);
						
						if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(mapListStart + i), GameType.SKIRMISH, GameMode.PEACEFUL))
							peacefulSaveIcon.draw(x + 218, y + alignY - 3);
						else
							peacefulNoSaveIcon.draw(x + 218, y + alignY - 3);
						
						if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(mapListStart + i), GameType.SKIRMISH, GameMode.SANDBOX))
							sandBoxSaveIcon.draw(x + 233, y + alignY - 3);
						else
							sandBoxNoSaveIcon.draw(x + 233, y + alignY - 3);
					}
					catch(Exception e)
					{
						font.drawString(x, y + alignY - 3, "$RED2" + mapList.get(mapListStart + i).getButtonName(), Text.FontType.BODY, 1, true);
					}
					alignY += 20;
				}
		
		// The previous-page button is greyed on page 1 and the next-page button on the last page;
		// both are still rendered. The next-page button sits below the space for a full page of
		// rows.
		if(totalPages != 0)
		{
			if(mapPage != 1)
				buttonMapListDown.render(g, mouse, Text.getText("mainMenuMapListButton.button.lastPage"), x, y + 40, "$WHI0", "$GRE1", false, true, debug);
			else
				buttonMapListDown.render(g, mouse, Text.getText("mainMenuMapListButton.button.lastPage"), x, y + 40, "$BLA2", "$BLA2", false, true, debug);
			
			if(mapPage != totalPages)
				buttonMapListUp.render(g, mouse, Text.getText("mainMenuMapListButton.button.nextPage"), x, y + 70 + (mapListLength * 20), "$WHI0", "$GRE1", false, true, debug);
			else
				buttonMapListUp.render(g, mouse, Text.getText("mainMenuMapListButton.button.nextPage"), x, y + 70 + (mapListLength * 20), "$BLA2", "$BLA2", false, true, debug);
		}
	}
	
	@Override
	public boolean intersects(Rectangle mouse)
	{
		for(int i = 0; i < mapList.size(); i++)
			if(mapList.get(i).intersects(mouse))
				return true;
		
		return false;
	}
	
	public String getMapPack()
	{
		return mapPackList.get(currentPosition);
	}
	
	public String getMapPackName()
	{
		return mapPackName.get(currentPosition);
	}
	
	/**
	 * Uses the first hovered entry; its index also addresses mapFileNames because the lists are
	 * aligned. Falls back to the map-editor save when no save exists for the mode, and returns
	 * null when nothing is hovered.
	 */
	public RegionalSavedGame getMapSave(Rectangle mouse, GameMode gM)
	{
		for(int i = 0; i < mapList.size(); i++)
			if(mapList.get(i).intersects(mouse))
			{
				if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(i), GameType.SKIRMISH, gM))
					return SavedGamesHandler.getRegionalSave(mapPackList.get(currentPosition), mapFileNames.get(i), GameType.SKIRMISH, gM);
				else
					return SavedGamesHandler.getRegionalSave(mapPackList.get(currentPosition), mapFileNames.get(i), GameType.SKIRMISH, GameMode.MAP_EDITOR);
			}
		
		return null;
	}
	
	/**
	 * m indexes the whole list, not the current page; the same map-editor fallback applies.
	 */
	public RegionalSavedGame getMapSave(GameMode gM, int m)
	{
		if(SavedGamesHandler.regionalSaveExist(mapPackList.get(currentPosition), mapFileNames.get(m), GameType.SKIRMISH, gM))
			return SavedGamesHandler.getRegionalSave(mapPackList.get(currentPosition), mapFileNames.get(m), GameType.SKIRMISH, gM);
		else
			return SavedGamesHandler.getRegionalSave(mapPackList.get(currentPosition), mapFileNames.get(m), GameType.SKIRMISH, GameMode.MAP_EDITOR);
	}
	
	/**
	 * Removes a match from all three lists at the same index so they stay aligned.
	 */
	public void deleteMapProperties(RegionalSavedGame s)
	{
		for(int i = 0; i < mapFileNames.size(); i++)
		{
			if(mapFileNames.get(i).equals(s.getMapFileName()))
			{
				mapList.remove(i);
				mapNames.remove(i);
				mapFileNames.remove(i);
			}
		}
	}
	
	public int getTotalMaps()
	{
		return mapList.size();
	}
	
	public void selectMap(Rectangle mouse)
	{
		for(int i = 0; i < mapList.size(); i++)
			if(mapList.get(i).intersects(mouse))
				mapList.get(i).select();
			else
				mapList.get(i).deselect();
	}
	
	public void selectMap(int m)
	{
		for(int i = 0; i < mapList.size(); i++)
			if(i == m)
				mapList.get(i).select();
			else
				mapList.get(i).deselect();
	}
	
	public boolean intersectsPageUp(Rectangle mouse)
	{
		return buttonMapListUp.intersects(mouse);
	}
	
	public boolean intersectsPageDown(Rectangle mouse)
	{
		return buttonMapListDown.intersects(mouse);
	}
	
	public void mapListPageUp()
	{
		// Does nothing when the next page would start at or past the end: with 23 maps and 10 per
		// page, a start of 20 stays put because 30 >= 23.
		if(mapListStart + mapListLength >= mapList.size())
			return;
		mapListStart += mapListLength;
		mapPage++;
	}
	
	public void mapListPageDown()
	{
		// Stops at the first page; mapPage moves in step with mapListStart.
		if(mapListStart == 0)
			return;
		mapListStart -= mapListLength;
		mapPage--;
	}
	
	public void mapPackUp() throws SlickException
	{
		// Wraps from the last pack to the first. Reloading also resets paging to page 1.
		if(currentPosition == mapPackList.size() - 1)
			currentPosition = 0;
		else
			currentPosition++;
		loadMapPack();
	}
	
	public void mapPackDown() throws SlickException
	{
		// Wraps from the first pack to the last.
		if(currentPosition == 0)
			currentPosition = mapPackList.size() - 1;
		else
			currentPosition--;
		loadMapPack();
	}
	
	public boolean intersectsMapPackLeft(Rectangle mouse)
	{
		return mapPackLeft.intersects(mouse);
	}
	
	public boolean intersectsMapPackRight(Rectangle mouse)
	{
		return mapPackRight.intersects(mouse);
	}
}
