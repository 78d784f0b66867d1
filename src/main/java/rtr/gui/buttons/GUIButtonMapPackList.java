package rtr.gui.buttons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.save.SavedGamesHandler;

/**
 * Paged list of map pack names, nine per page, with previous/next page buttons and a text input
 * for naming a new pack. A non-empty input takes priority over the selected entry.
 */
public class GUIButtonMapPackList extends GUIButton
{
	// button arrays
	private ArrayList<GUIClickableText> mapPackList = new ArrayList<GUIClickableText>();
	/**
	 * Runs parallel to mapPackList: index i in both lists is the same pack, so the two are only
	 * ever rebuilt and appended together.
	 */
	private ArrayList<Properties> properties = new ArrayList<Properties>();
	// buttons for scrolling through the list
	private GUIClickableText buttonMapListDown; // (previous page)
	private GUIClickableText buttonMapListUp; // (next page)

	// new map pack name button
	private GUIButtonInputText buttonNewMapPack;

	// variables for map pack page system, current selection, map max, etc.
	private int mapListStart = 0;
	/**
	 * Page number starting at 1, kept in step with mapListStart (start 18 is page 3).
	 */
	private int mapPage = 1;
	private int currentPosition = 0;

	// parameters for retrieving privileged map packs
	private boolean allowOfficial;

	// constructor loads the list of available maps
	public GUIButtonMapPackList(GameContainer gc, String mapPackName, boolean allowOfficialPacks) throws SlickException
	{
		// store parameters
		allowOfficial = allowOfficialPacks;

		// get the map list
		reloadMapPackList();

		// select map that matches the map name
		for (int i = 0; i < mapPackList.size(); i++)
		{
			// If several entries match, the last one wins. If none match, position 0 stays
			// selected.
			if (mapPackList.get(i).getButtonName().equals(mapPackName))
			{
				currentPosition = i;
			}
		}

		// select chosen map
		selectMap(currentPosition);

		// get text input button
		buttonNewMapPack = new GUIButtonInputText(gc, "buttonNewMapPack", "New Map Pack", 24, 2);

		// sets up the page-selection buttons
		buttonMapListDown = new GUIClickableText("buttonMapListDown", 2);
		buttonMapListUp = new GUIClickableText("buttonMapListUp", 2);
	}

	// hides all buttons
	@Override
	public void hideButton()
	{
		for (int i = 0; i < mapPackList.size(); i++)
		{
			mapPackList.get(i).hideButton();
		}
		buttonNewMapPack.hideButton();
		buttonMapListDown.hideButton();
		buttonMapListUp.hideButton();
	}
	// loads a list of all the map packs
	public void reloadMapPackList() throws SlickException
	{
		properties = new ArrayList<Properties>();
		mapPackList = new ArrayList<GUIClickableText>();
		// HashMap key order is not defined, so the list is unsorted and its order may differ
		// between reloads.
		HashMap<String, Properties> mapPacks = SavedGamesHandler.getAllMapPackProperties();
		for (String s : mapPacks.keySet())
		{
			Properties p = mapPacks.get(s);
			// skip official map packs unless they are allowed
			if (!allowOfficial && p.getProperty("mapPackOfficial", "false").equals("true"))
			{
				continue;
			}
			// Appending to both lists in the same step keeps their indices aligned. Only the exact
			// value "true" marks a pack as official; a missing property counts as not official.
			properties.add(p);
			mapPackList.add(new GUIClickableText(s, 2));
		}
	}
	// renders the map pack scroll menu
	public void render(Graphics g, Rectangle mouse, int x, int y, boolean debug)
	{
		// draws the available map slots (9)
		int totalPages = mapPackList.size() / 9;

		// adds another page if we have extras
		if (mapPackList.size() % 9 > 0)
		{
			// Pages round up: 20 packs give 20 / 9 = 2 with a remainder of 2, so 3 pages. No packs
			// give 0 pages and the page buttons are skipped.
			totalPages += 1;
		}

		// map positions start at y + 65 plus vertical offset
		int alignY = 65;

		// draws number of pages and total map slots
		Text.setVariableText("totalMaps", mapPackList.size());
		font.drawString(x - 251, y + 40, Text.getText("mainMenuMapListButton.totalMaps"), Text.FontType.BODY, 2);
		Text.setVariableText("currentPage", mapPage);
		Text.setVariableText("totalPages", totalPages);
		font.drawString(x + 173, y + 40, Text.getText("mainMenuMapListButton.pageList"), Text.FontType.BODY, 2);

		// resets mouse intersect for scroll menu -- super important!
		if (mapPackList.size() > 0)
		{
			for (int i = 0; i < mapPackList.size(); i++)
			{
				// Every entry is hidden, not just the ones on this page, so entries shown on an
				// earlier page are hidden as well.
				mapPackList.get(i).hideButton();
			}
		}

		// renders the nine map list positions starting at mapListStart
		if (mapPackList.size() > 0)
		{
			for (int i = 0; i < 9; i++)
			{
				// draws map pack name if the button is set
				if (mapListStart + i < mapPackList.size())
				{
					try
					{
						String parsedMapName;
						// A missing mapPackName throws here and falls to the catch below, which
						// shows the key name in red. A 60-character name becomes its first 50
						// characters plus "..", 52 in all.
						if (properties.get(mapListStart + i).getProperty("mapPackName").length() > 50)
						{
							// if the map name is too long, add .. to end. 50 chars max with no tabs
							parsedMapName = properties.get(mapListStart + i).getProperty("mapPackName").substring(0, 50) + "..";
						}
						else
						{
							// if the name is fine, retrieve normally
							parsedMapName = properties.get(mapListStart + i).getProperty("mapPackName");
						}

						// if new pack we don't render normally
						if (!buttonNewMapPack.getText().equals(""))
						{
							// While a new pack name is being typed, entries are drawn as plain
							// text instead of being rendered as buttons.
							font.drawString(x, y + alignY - 3,
								"$GRE2" + mapPackList.get(mapListStart + i).getText(), Text.FontType.BODY, 2, true);
						}
						else // renders normally otherwise
						{
							mapPackList.get(mapListStart + i).render(g, mouse, parsedMapName, x, y + alignY, "$WHI0", "$GRE1", false, true, debug);
						}

					}
					catch (Exception e)
					{
						// if we get an exception simply try and render what we can (probably a nonstandard name)
						font.drawString(x, y + alignY - 3,
							"$RED2" + mapPackList.get(mapListStart + i).getButtonName(), Text.FontType.BODY, 2, true);
					}

					// increases y position alignment for rendering the next map pack
					alignY += 20;
				}
			}
		}
		// renders the page-selection buttons
		if (totalPages != 0)
		{
			// renders the last page button
			if (mapPage != 1)
			{
				// The disabled look is only a colour change. The button still renders and can be
				// hit, so mapListPageDown and mapListPageUp do their own bounds checks.
				buttonMapListDown.render(g, mouse, Text.getText("mainMenuMapListButton.button.lastPage"),
					x, y + 40, "$GRE1", "$GRE0", false, true, debug);
			}
			else // this renders a disabled button
			{
				buttonMapListDown.render(g, mouse, Text.getText("mainMenuMapListButton.button.lastPage"),
					x, y + 40, "$BLA2", "$BLA2", false, true, debug);
			}

			// renders the next page button
			if (mapPage != totalPages)
			{
				// Placed at y + 250, below the ninth row, which starts at y + 65 + 8 * 20 = 225.
				buttonMapListUp.render(g, mouse, Text.getText("mainMenuMapListButton.button.nextPage"),
					x, y + 70 + 180, "$GRE1", "$GRE0", false, true, debug);
			}
			else // this renders a disabled button
			{
				buttonMapListUp.render(g, mouse, Text.getText("mainMenuMapListButton.button.nextPage"),
					x, y + 70 + 180, "$BLA2", "$BLA2", false, true, debug);
			}

		}
		// new map pack button is rendered below the list
		buttonNewMapPack.render(g, mouse, x - 160, y + 70 + 200, debug);
	}

	// returns true if any button intersects the mouse
	@Override
	public boolean intersects(Rectangle mouse)
	{
		// Only list entries are tested. The page buttons and the text input have their own
		// intersects methods.
		for (int i = 0; i < mapPackList.size(); i++)
		{
			if (mapPackList.get(i).intersects(mouse))
			{
				return true;
			}
		}
		return false;
	}
	// returns map pack name (map pack text, or text input text if present)
	public String getMapPackName()
	{
		// When the text input is empty, this needs at least one map pack, or get throws
		// IndexOutOfBoundsException.
		if (buttonNewMapPack.getText().equals(""))
		{
			return mapPackList.get(currentPosition).getText();
		}
		else
		{
			return buttonNewMapPack.getText();
		}
	}
	// gets the properties for a selected map
	public Properties getMapProperties(Rectangle mouse)
	{
		for (int i = 0; i < mapPackList.size(); i++)
		{
			if (mapPackList.get(i).intersects(mouse))
			{
				// Index i refers to the same pack in properties. Returns null when no entry is
				// under the mouse.
				return properties.get(i);
			}
		}
		return null;
	}
	// gets the properties for a selected map
	public Properties getMapProperties(int index)
	{
		// There is no bounds check, so an index outside the list throws.
		return properties.get(index);
	}
	// selects map that intersects the mouse cursor
	public void selectMap(Rectangle mouse)
	{
		// If no entry is under the mouse, all are deselected but currentPosition keeps its old
		// value.
		for (int i = 0; i < mapPackList.size(); i++)
		{
			if (mapPackList.get(i).intersects(mouse))
			{
				currentPosition = i;
				mapPackList.get(i).select();
			}
			else
			{
				mapPackList.get(i).deselect();
			}
		}
	}
	// selects map with given ID
	public void selectMap(int index)
	{
		// An index outside the list deselects every entry and leaves currentPosition unchanged.
		for (int i = 0; i < mapPackList.size(); i++)
		{
			if (i == index)
			{
				currentPosition = i;
				mapPackList.get(i).select();
			}
			else
			{
				mapPackList.get(i).deselect();
			}
		}
	}
	public boolean intersectsPageUp(Rectangle mouse)
	{
		return buttonMapListUp.intersects(mouse);
	}
	public boolean intersectsPageDown(Rectangle mouse)
	{
		return buttonMapListDown.intersects(mouse);
	}
	public boolean intersectsNewPack(Rectangle mouse)
	{
		return buttonNewMapPack.intersects(mouse);
	}
	// handles map page-up in the scroll menu
	public void mapListPageUp()
	{
		// if we're at the max number of pages, ignore button
		if (mapListStart + 9 >= mapPackList.size())
		{
			// With 20 packs: at start 9, 18 < 20, so the list advances to start 18; there 27 >=
			// 20, so it stops.
			return;
		}
		// if there are more pages, update the button list and move up a page
		mapListStart += 9;
		mapPage++;
	}
	// handles map page-down in the scroll menu
	public void mapListPageDown()
	{
		// if we're at page one, ignore button
		if (mapListStart == 0)
		{
			// mapListStart only moves in steps of 9, so it always lands back on exactly 0.
			return;
		}
		// else update the button list and move down a page
		mapListStart -= 9;
		mapPage--;
	}
	// sets focus on the new map pack button input
	public void setFocusMapListNewPack()
	{
		buttonNewMapPack.setFocus(true);
	}
	// stops the new map pack text input taking input, once this list is replaced
	public void removeListener()
	{
		buttonNewMapPack.removeListener();
	}
	
}
