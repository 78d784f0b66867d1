/*
 * Builds a row of ten square buttons, each tagged with a panel name, and keeps their selected look
 * in step with the controller. The constructor creates each button, gives it a localized header
 * and body tooltip, and adds it to the inherited guiButtons list. render lays the buttons out side
 * by side from a point tied to the resource and influence bar. update selects or deselects each
 * button from the matching enabled flag on the controller. The bar keeps no panel state of its own
 * and reads it from the shared controller on every call.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;

/**
 * SystemAndDataBar corresponds to the top GUI bar that has settings icons.
 */
public class SystemAndDataBar extends PlayStateGUIPanelBase {

	/**
	 * Created in its field initializer, which runs after the super constructor and before the
	 * constructor body, so the button already exists when the body sets its tooltip.
	 */
	private GUISquarePanelButton mainMenu = new GUISquarePanelButton("mainMenu", SettingsParser.getKeyMainMenuName(), 0, "mainMenu");
	/**
	 * Created in the constructor body. The statistics, resourceList, villageEfficiency and music
	 * buttons use the constructor form that takes no key name.
	 */
	private GUISquarePanelButton minimap;
	private GUISquarePanelButton statistics;
	private GUISquarePanelButton dataViews;
	private GUISquarePanelButton problemPanel;
	private GUISquarePanelButton buildingList;
	private GUISquarePanelButton resourceList;
	private GUISquarePanelButton populationList;
	private GUISquarePanelButton villageEfficiency;
	private GUISquarePanelButton music;
	
	/**
	 * Creates the system and data bar.
	 * @param controller the GUI controller for enabling panels using buttons
	 * @param guiData the GUI data for receiving GUI state information
	 * @param g the Graphics object to render onto
	 * @param gc the container that holds the game
	 * @param mouse the mouse hitbox to intersect GUI button circles
	 * @throws SlickException slick exception
	 */
	public SystemAndDataBar(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		//Generate all buttons with their tool tips
		Text.setVariableText("shortcutKey", SettingsParser.getKeyMainMenuName());
		// The tooltip text is fetched right after shortcutKey is set to this button's key name, so
		// each lookup runs while the variable holds the matching key.
		mainMenu.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.mainMenuHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.mainMenu"));
		guiButtons.add(mainMenu);

		minimap = new GUISquarePanelButton("minimap", SettingsParser.getKeyMinimapName(), 0, "minimap");
		// Each keyed button follows the same order: set shortcutKey, then call getText for its
		// header and body. Putting the set after the lookups would break that pairing.
		Text.setVariableText("shortcutKey", SettingsParser.getKeyMinimapName());
		minimap.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.minimapHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.minimap"));
		guiButtons.add(minimap);
		
		// No shortcutKey is set for this button, which matches its constructor call without a key
		// name. resourceList, villageEfficiency and music do the same.
		statistics = new GUISquarePanelButton("statistics", 0, "statistics");
		statistics.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.statisticsHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.statistics"));
		guiButtons.add(statistics);
		
		dataViews = new GUISquarePanelButton("dataViews", SettingsParser.getKeyDataViewsName(), 0, "dataViews");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyDataViewsName());
		dataViews.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.dataViewsHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.dataViews"));
		guiButtons.add(dataViews);

		problemPanel = new GUISquarePanelButton("problemPanel", SettingsParser.getKeyProblemPanelName(), 0, "problemPanel");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyProblemPanelName());
		problemPanel.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.problemPanelHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.problemPanel"));
		guiButtons.add(problemPanel);
		
		buildingList = new GUISquarePanelButton("buildingList", SettingsParser.getKeyBuildingListName(), 0, "buildingList");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyBuildingListName());
		buildingList.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.buildingListHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.buildingList"));
		guiButtons.add(buildingList);
		
		resourceList = new GUISquarePanelButton("resourceList", 0, "resourceList");
		resourceList.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.resourceListHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.resourceList"));
		guiButtons.add(resourceList);
		
		populationList = new GUISquarePanelButton("populationList", SettingsParser.getKeyPopulationName(), 0, "populationList");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyPopulationName());
		populationList.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.populationListHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.populationList"));
		guiButtons.add(populationList);
		
		villageEfficiency = new GUISquarePanelButton("villageEfficiency", 0, "villagerEfficiency");
		villageEfficiency.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.villagerEfficiencyHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.villagerEfficiency"));
		guiButtons.add(villageEfficiency);
		
		music = new GUISquarePanelButton("music", 0, "music");
		music.setToolTip(Text.getText("playSystemAndDataBar.button.tooltip.musicHeader"), 
				Text.getText("playSystemAndDataBar.button.tooltip.music"));
		guiButtons.add(music);
	}

	/**
	 * Renders the panel.
	 * @param debug debug flag drawing hitboxes and displaying GUI information
	 */
	public void render(boolean debug) throws SlickException {
		// The bar's origin follows the resource and influence bar: it starts 602 px right of that
		// bar's left edge, at a fixed height of 87 px.
		x = controller.getResourceAndInfluenceBar().getLeftX() + 602;
		y = 87;
		
		// alignX is the running sum of the widths of the buttons already drawn, so each button
		// starts where the previous one ends. With 40 px buttons, the third lands at x + 80.
		// Reordering these calls reorders the buttons on screen.
		int alignX = 0;

		mainMenu.render(g, mouse, x + alignX, y, false, debug);
		alignX += mainMenu.getWidth();
		
		minimap.render(g, mouse, x + alignX, y, false, debug);
		alignX += minimap.getWidth();
		
		statistics.render(g, mouse, x + alignX, y, false, debug);
		alignX += statistics.getWidth();
		
		dataViews.render(g, mouse, x + alignX, y, false, debug);
		alignX += dataViews.getWidth();
		
		problemPanel.render(g, mouse, x + alignX, y, false, debug);
		alignX += problemPanel.getWidth();
		
		buildingList.render(g, mouse, x + alignX, y, false, debug);
		alignX += buildingList.getWidth();
		
		resourceList.render(g, mouse, x + alignX, y, false, debug);
		alignX += resourceList.getWidth();
		
		populationList.render(g, mouse, x + alignX, y, false, debug);
		alignX += populationList.getWidth();
		
		villageEfficiency.render(g, mouse, x + alignX, y, false, debug);
		alignX += villageEfficiency.getWidth();
		
		music.render(g, mouse, x + alignX, y, false, debug);
		alignX += music.getWidth();
	}
	
	/**
	 * Each controller flag is mirrored onto its own button. The checks are independent, so several
	 * buttons can show as selected at once, and checking music before villageEfficiency here,
	 * unlike the render order, has no effect.
	 */
	@Override
	public void update() {
		//Set selection status for all buttons based on existence of panels (to indicate the active button)
		if (controller.isMainMenuPanelEnabled()) {
			mainMenu.select();
		} else {
			mainMenu.deselect();
		}
		if (controller.isMinimapPanelEnabled()) {
			minimap.select();
		} else {
			minimap.deselect();
		}
		if (controller.isStatisticsPanelEnabled()) {
			statistics.select();
		} else {
			statistics.deselect();
		}
		if (controller.isDataViewsPanelEnabled()) {
			dataViews.select();
		} else {
			dataViews.deselect();
		}
		if (controller.isProblemPanelPanelEnabled()) {
			problemPanel.select();
		} else {
			problemPanel.deselect();
		}
		if (controller.isBuildingListPanelEnabled()) {
			buildingList.select();
		} else {
			buildingList.deselect();
		}
		if (controller.isResourceListPanelEnabled()) {
			resourceList.select();
		} else {
			resourceList.deselect();
		}
		if (controller.isPopulationListPanelEnabled()) {
			populationList.select();
		} else {
			populationList.deselect();
		}
		if (controller.isMusicPanelEnabled()) {
			music.select();
		} else {
			music.deselect();
		}
		if (controller.isVillageEfficiencyPanelEnabled()) {
			villageEfficiency.select();
		} else {
			villageEfficiency.deselect();
		}
	}

}
