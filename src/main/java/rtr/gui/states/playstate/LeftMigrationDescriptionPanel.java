package rtr.gui.states.playstate;

import java.util.EnumMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.ScaleControl;

/**
 * Panel that opens beside the left panel and shows a half-scale world map centred on home, with
 * counts for each connected region; it draws nothing unless update() found a hovered migration or
 * courier button.
 */
public class LeftMigrationDescriptionPanel extends PlayStateGUIPanelBase {

	//panel background
	private Image panel;
	private Image migrationPanelWorldMap;
	private Image worldMapHighlightBoxSmall;
	//icons and buttons
	private GUIIcon home;
	private GUIIcon enRoute;
	private GUIIcon courierGolem;
	private GUIIcon population;
	/**
	 * One icon per resource type, built once and also added to guiButtons, so each resource has
	 * exactly one entry here.
	 */
	private EnumMap<ResourceType, GUIIcon> resourceIcons = new EnumMap<>(ResourceType.class);
	//misc
	private String highlightedRegion;
	/**
	 * Set only when a courier resource button is hovered; it takes priority over useResourceTotals
	 * and population in render().
	 */
	private ResourceType highlightedRegionResource;
	private boolean useResourceTotals;
	
	public LeftMigrationDescriptionPanel(PlayStateGUIController control, PlayStateGUIData data, Graphics gfx, GameContainer gameCont, Rectangle m) throws SlickException {
		super(control, data, gfx, gameCont, m);

		panel = ImageLoader.getImage("res/GUI/gameState/migrationDescriptionPanel.png");
		migrationPanelWorldMap = ImageLoader.getImage("res/GUI/worldMap/worldMapSmall.png");
		worldMapHighlightBoxSmall = ImageLoader.getImage("res/GUI/gameState/worldMapHighlightBoxSmall.png");
		home = new GUIIcon("iconHome");
		enRoute = new GUIIcon("iconMigrationEnRoute");
		courierGolem = new GUIIcon("iconCourierGolem");
		population = new GUIIcon("iconVillager");
		for (ResourceType type : ResourceType.values()) {
			GUIIcon newIcon = new GUIIcon(type);
			resourceIcons.put(type, newIcon);
			guiButtons.add(newIcon);
		}
	}

	public void render(boolean debugMode) throws SlickException {
		//check location
		this.x = controller.getLeftPanel().getRightX();
		// Top sits 265 above the interface centre but never above 134; with a centre Y of 300, 300
		// - 265 = 35 is raised to 134.
		this.y = ScaleControl.getInterfaceCenterY() - 265;
		if (y < 134) {
			y = 134;
		}
		//the panel contents will only be rendered if it is needed - ie. when an area is highlighted
		if (highlightedRegion.equals("null")) {
			return;																	//mouse is not highlighting anything
		}
		//get the list of connected regions
		String[] mapList = map.getConnectedRegionList();
		//determine which panel corresponds to the selected map
		for (int m = 0; m < 8; m++) {
			if (mapList[m].equals(highlightedRegion)) {
				//this mini-map is highlighted, draw it to the screen
				map.getConnectedRegionListWorldMiniMaps(m).draw(x+10, y+10);
				//set clip so that no part of the map is displayed outside of the minimap area
				g.setWorldClip(x+10, y+270, 256, 250);
				//get the origin for the map, help to keep the maps aligned correctly with their minimap previews
				int worldMapOffsetX = x + 138 - (map.getWorldMapX() / 2);
				int worldMapOffsetY = y + 395 - (map.getWorldMapY() / 2);
				//draw the world map to fill the world bounds and so fill the description panel
				migrationPanelWorldMap.draw(worldMapOffsetX, worldMapOffsetY);
				//clear clip and draw the frame over the map rect so that it is hidden
				g.clearWorldClip();
				// The frame is drawn after the clip is cleared and over the map, so the map's
				// edges are hidden under it; reversing the order would leave the frame under the
				// map.
				panel.draw(x, y);
				//draw the home cell highlight to the map with lower opacity
				worldMapHighlightBoxSmall.drawCentered(worldMapOffsetX + (map.getWorldMapX() / 2), worldMapOffsetY + (map.getWorldMapY() / 2), new Color(255,255,255,150));
				//draw backing and home icon for 'home' cell
				g.setColor(new Color(0,0,0,200));
				// Two overlapping 32 px ovals at -22 and -10 make one 44 px backing from -22 to
				// +22 around the home icon.
				g.fillOval(worldMapOffsetX + (map.getWorldMapX() / 2) - 22, worldMapOffsetY + (map.getWorldMapY() / 2) - 16, 32, 32, 6);
				g.fillOval(worldMapOffsetX + (map.getWorldMapX() / 2) - 10, worldMapOffsetY + (map.getWorldMapY() / 2) - 16, 32, 32, 6);
				home.render(g, worldMapOffsetX + (map.getWorldMapX() / 2) - 8, worldMapOffsetY + (map.getWorldMapY() / 2) - 8, debugMode);
				//loop through mapList again, render resource panels for each location where needed
				for (int n = 0; n < 8; n++) {
					//if region is null then ignore
					if (mapList[n].equals("null")) {
						continue;
					}
					//get region location on the world map
					int connectedRegionListWorldX = map.getConnectedRegionListWorldMapX(n);
					int connectedRegionListWorldY = map.getConnectedRegionListWorldMapY(n);
					//this map matches our current hover, highlight it
					if (m == n) {
						worldMapHighlightBoxSmall.drawCentered(worldMapOffsetX + (connectedRegionListWorldX / 2), worldMapOffsetY + (connectedRegionListWorldY / 2));
					}
					//else this map does not match our current hover so we will render it with a low alpha
					else {
						worldMapHighlightBoxSmall.drawCentered(worldMapOffsetX + (connectedRegionListWorldX / 2), worldMapOffsetY + (connectedRegionListWorldY / 2), new Color(255,255,255,100));
					}
					// Three 32 px ovals at -32, -16 and 0 make a 64 px backing from -32 to +32,
					// wide enough for an icon and its counts.
					g.fillOval(worldMapOffsetX + (connectedRegionListWorldX / 2) - 32, worldMapOffsetY + (connectedRegionListWorldY / 2) - 16, 32, 32, 6);
					g.fillOval(worldMapOffsetX + (connectedRegionListWorldX / 2) - 16, worldMapOffsetY + (connectedRegionListWorldY / 2) - 16, 32, 32, 6);
					g.fillOval(worldMapOffsetX + (connectedRegionListWorldX / 2), worldMapOffsetY + (connectedRegionListWorldY / 2) - 16, 32, 32, 6);
					//if region is lost then print 'lost' text to the map
					if (map.getConnectedRegionListWorldLost(mapList[n])) {
						font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2), worldMapOffsetY + (connectedRegionListWorldY / 2) - 11, Text.getText("playLeftMigrationDescriptionPanel.lost"), FontType.BODY, 2, true);
					}
					//else draw quantities to board
					else {
						//specific resource is selected, print details for that resource
						if (highlightedRegionResource != null) {
							//print current count and en-route count
							resourceIcons.get(highlightedRegionResource).render(g, worldMapOffsetX + (connectedRegionListWorldX / 2) - 26, worldMapOffsetY + (connectedRegionListWorldY / 2) - 18, debugMode);
							courierGolem.render(g, worldMapOffsetX + (connectedRegionListWorldX / 2) - 26, worldMapOffsetY + (connectedRegionListWorldY / 2) - 2, debugMode);
							font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2) - 10, worldMapOffsetY + (connectedRegionListWorldY / 2) - 14, "$GRE1" + migration.getCurrentResourcesCount(mapList[n], highlightedRegionResource), FontType.BODY, 1);
							font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2) - 10, worldMapOffsetY + (connectedRegionListWorldY / 2) - 2, "$GRE1" + migration.getEnrouteResourcesCount(mapList[n], highlightedRegionResource), FontType.BODY, 1);
						}
						//courier button is selected, print resource details for all resources
						else if (useResourceTotals) {
							//print current total count and en-route total count
							resourceIcons.get(ResourceType.GOLD_COIN_SACK).render(g, worldMapOffsetX + (connectedRegionListWorldX / 2) - 26, worldMapOffsetY + (connectedRegionListWorldY / 2) - 18, debugMode);
							courierGolem.render(g, worldMapOffsetX + (connectedRegionListWorldX / 2) - 26, worldMapOffsetY + (connectedRegionListWorldY / 2) - 2, debugMode);
							font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2) - 10, worldMapOffsetY + (connectedRegionListWorldY / 2) - 14, "$GRE1" + migration.getTotalCurrentResourcesCount(mapList[n]), FontType.BODY, 1);
							font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2) - 10, worldMapOffsetY + (connectedRegionListWorldY / 2) - 2, "$GRE1" + migration.getTotalEnrouteResourcesCount(mapList[n]), FontType.BODY, 1);
						}
						//else draw population counts instead
						else {
							//print current population and number enroute
							population.render(g, worldMapOffsetX + (connectedRegionListWorldX / 2) - 26, worldMapOffsetY + (connectedRegionListWorldY / 2) - 14, debugMode);
							enRoute.render(g, worldMapOffsetX + (connectedRegionListWorldX / 2) - 26, worldMapOffsetY + (connectedRegionListWorldY / 2) - 2, debugMode);
							font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2) - 10, worldMapOffsetY + (connectedRegionListWorldY / 2) - 14, "$GRE1" + migration.getCurrentPopulation().get(mapList[n]), FontType.BODY, 1);
							font.drawString(worldMapOffsetX + (connectedRegionListWorldX / 2) - 10, worldMapOffsetY + (connectedRegionListWorldY / 2) - 2, "$GRE1" + migration.getEnroutePopulation(mapList[n]), FontType.BODY, 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Recomputes the hover state from scratch each frame; all three fields are reset before any
	 * match is tried.
	 */
	@Override
	public void update() {
		//get mouse intersecting button
		String intersectingButton = controller.getLeftPanel().getIntersects();
		boolean leftPanelHighlight = false;
		//reset vars
		highlightedRegion = "null";
		highlightedRegionResource = null;
		useResourceTotals = false;
		//check intersecting button is not null then check if the mouse is within the masked area of the gui
		if (intersectingButton != null && controller.getLeftPanel().intersectsGUIMask()) {
			//get migration map list
			String[] mapList = map.getConnectedRegionList();
			//determine which button is hovered, set the highlightedRegion string and exit loop
			for (int n = 0; n < 8; n++) {
				// "migrationArea"+n and "courierArea"+n both map to slot n of the region list; the
				// courier variant also switches render() to resource totals. The first match wins.
				if (intersectingButton.equals("migrationArea"+n) || intersectingButton.equals("courierArea"+n)) {
					highlightedRegion = mapList[n];
					leftPanelHighlight = true;
					if (intersectingButton.equals("courierArea"+n)) {
						useResourceTotals = true;
					}
					break;
				}
			}
			//determine if one of the courier buttons is hovered
			if (!leftPanelHighlight) {
				for (ResourceType t : ResourceType.values()) {
					if (intersectingButton.equals("courierResourceArea"+t.getTemplate().getName())) {
						highlightedRegion = controller.getLeftPanel().getSelectedCourierMap();
						highlightedRegionResource = t;
						leftPanelHighlight = true;
						break;
					}
				}
			}
		}
		//set highlightedRegion to null
		if (!leftPanelHighlight) {
			highlightedRegion = "null";
		}
	}
	
	/**
	 * Returns the string "null", not a null reference, when nothing is highlighted.
	 */
	public String getHighlightedRegion() {
		return highlightedRegion;
	}
	
	/**
	 * The bounds below use the x and y from the last render() and the size of the panel image.
	 */
	@Override
	public int getCenterX() {
		return x + (panel.getWidth() / 2);
	}
	
	@Override
	public int getCenterY() {
		return y + (panel.getHeight() / 2);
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
}
