package rtr.gui.states.worldmap;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.gui.buttons.GUIButtonPage;
import rtr.gui.buttons.GUIButtonPerk;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.states.StateBase;
import rtr.system.ScaleControl;

/**
 * Paged list of perk-type buttons, 20 to a page. Only types with a nonzero total get a button.
 */
public class PerksPanel extends WorldMapGUIPanelBase {
	
	/** Reference to the perk module */
	private PerkModule perk = (PerkModule)StateBase.getModule(ModuleBase.ModuleType.PERK);
	
	/** Stores the list of perks */
	private ArrayList<GUIButtonPerk> perkList = new ArrayList<GUIButtonPerk>();
	
	/** The page buttons */
	private GUIButtonPage pageUp, pageDown;
	
	/** The current page */
	private int currentPage;

	/**
	 * Creates the new PerksPanel object
	 * @param controller A reference to the WorldMapGUIController
	 * @param guiData A reference to the WorldMapGUIData
	 * @param g The Graphics object from the GameState
	 * @param gc The GameContainer object from the GameState
	 * @param mouse The singular Rectangle that represents mouse cursor position
	 */
	public PerksPanel(WorldMapGUIController controller, WorldMapGUIData guiData, 
			Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		refreshPerksList();
	}
	
	/**
	 * Renders the panel
	 * @param debug If the user has debug mode enabled
	 */
	public void render(boolean debug) throws SlickException {
		x = ScaleControl.getInterfaceWidth() - 255;
		y = ScaleControl.getInterfaceHeight() / 2;
		
		/*
		 * Set how many perks fit on a page
		 * Move the rendering position up based on that amount
		 */
		int maximumPerksPerPage = 20;
		// Move up 14 per slot, half the 28-pixel row, so a full page sits about centered; 20 slots
		// move it 280 up.
		y = y - (maximumPerksPerPage * 14);
		
		int alignY = 0;
		int count = 0;
		
		/*
		 * Render each perk panel of the current page
		 */
		int startPage = (currentPage * maximumPerksPerPage);
		int pageLimit = startPage + maximumPerksPerPage;
		// Page 1, for example, shows indices 20 to 39. The last page may be short.
		for (int i = startPage; i < pageLimit && i < perkList.size(); i++){
			GUIButtonPerk button = perkList.get(i);
			
			button.render(g, mouse, x, y + alignY, debug);
			if (button.isSelected()){
				button.renderPerkList(g, x + 30, y + 25 + alignY);
				// An expanded button pushes the rows after it down by the height of its perk list.
				alignY += button.getPerkOffset();
			}
			alignY += 28;
			
			count++;
			
			if (count >= maximumPerksPerPage){
				break;
			}
		}
		// Page buttons appear only when there is more than one page. Up is disabled on page 0, and
		// down when nothing lies past this page.
		if (perkList.size() > maximumPerksPerPage){
			pageUp.render(g, mouse, x - 28, y, 
					(currentPage == 0), debug);
			pageDown.render(g, mouse, x - 28, y + 28,
					(perkList.size() > pageLimit) ? false : true, debug);
		}
	}
	
	/**
	 * Refreshes the perks list
	 */
	public void refreshPerksList() throws SlickException {
		// Both lists are rebuilt from scratch, page buttons included, so repeated calls do not
		// pile up duplicate buttons.
		perkList.clear();
		guiButtons.clear();
		
		pageUp = new GUIButtonPage("pageUp", "up");
		guiButtons.add(pageUp);
		
		pageDown = new GUIButtonPage("pageDown", "down");
		guiButtons.add(pageDown);
		
		for (PerkModule.PerkType type : PerkModule.PerkType.values()){
			if (perk.getPerkTypeTotal(type) > 0){
				GUIButtonPerk newPerk = new GUIButtonPerk("perkType" +
						type, type);
				
				perkList.add(newPerk);
				guiButtons.add(newPerk);
			}
		}
		// Keep the current page within the rebuilt list.
		if (currentPage * 20 >= perkList.size()){
			currentPage = Math.max(0, (perkList.size() - 1) / 20);
		}
	}
	
	/**
	 * Sets the panel to display previous page of perks
	 */
	public void setPageUp(){
		currentPage--;
	}
	
	/**
	 * Sets the panel to display next page of perks
	 */
	public void setPageDown(){
		currentPage++;
	}
	
	/********** Functions needed by the controller **********/
	
	public int getLeftX(){
		return x;
	}
	
	public int getTopY(){
		return y;
	}
	
}
