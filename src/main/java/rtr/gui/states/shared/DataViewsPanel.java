/*
 * Builds a wooden panel of toggle buttons that pick which map data overlay is shown, and is used
 * by both the play state and the map editor. init loads the artwork, registers a mask the size of
 * that image and creates every button in the inherited guiButtons list. render places the panel
 * next to whichever controller is set, moves the mask to match and stacks the visible buttons in
 * rows 24 pixels apart. update marks as selected the button whose mode matches the data module's
 * current display mode. The edge getters report the position set by the most recent render.
 */
package rtr.gui.states.shared;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.DataModule;
import rtr.ImageLoader;
import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;

/**
 * This class creates a panel that enables the use of different map highlighting options,
 * such as the display of resource values, range and much more.
 */
public class DataViewsPanel extends SharedGUIPanelBase{

	/**
	 * Background artwork; its width and height drive the mask size, the button column and every
	 * edge getter, so it must be loaded by init before render or any getter runs.
	 */
	private Image panel;


	/**
	 * Hit area for the panel, kept in the inherited masks list; its size is fixed in init and only
	 * its position changes in render.
	 */
	private Rectangle mask;


	/**
	 * One button per overlay; all are created in init, but which ones are drawn depends on the
	 * game mode and the debug setting (see render).
	 */
	private GUIButtonGenericWood resourceValue;
	private GUIButtonGenericWood movementCost;
	private GUIButtonGenericWood blockMap;
	private GUIButtonGenericWood range;
	private GUIButtonGenericWood corruptionResistance;
	private GUIButtonGenericWood desirability;
	private GUIButtonGenericWood towerRange;
	private GUIButtonGenericWood lightningRodRange;
	private GUIButtonGenericWood hideTopography;
	private GUIButtonGenericWood collisionMap;
	private GUIButtonGenericWood shadowMap;
	private GUIButtonGenericWood depthMap;
	private GUIButtonGenericWood lightValue;
	private GUIButtonGenericWood paths;
	private GUIButtonGenericWood traffic;
	private GUIButtonGenericWood roadDurability;
	private GUIButtonGenericWood villageThreatMap;
	private GUIButtonGenericWood threatenedTileMap;


	//========================================KONSTRUKTOR==============================================================
	//======================================================================
	
	/**
	 * Constructor for the playState.
	 * 
	 * @param gameController PlayStateGUIController
	 * @param msgModule PlayStateGUIData
	 * @param g Graphics
	 * @param gc GameContainer
	 * @param mouse Rectangle
	 * @throws SlickException
	 */
	public DataViewsPanel(PlayStateGUIController gameController, PlayStateGUIData msgModule, Graphics g, GameContainer gc,Rectangle mouse) throws SlickException{
		// Both constructors finish with the same init, so play state and editor share one set of
		// buttons and one mask.
		super(gameController, msgModule, g, gc, mouse);
		init();	
	}
	
	/**
	 * Constructor for the mapEditor.
	 * 
	 * @param mapEditorController MapEditorGUIController
	 * @param msgModule MapEditorGUIData
	 * @param g Graphics
	 * @param gc GameContainer
	 * @param mouse Rectangle
	 * @throws SlickException
	 */
	public DataViewsPanel(MapEditorGUIController mapEditorController, MapEditorGUIData msgModule, Graphics g, GameContainer gc,Rectangle mouse) throws SlickException{
		// Even when built through this editor constructor, init picks the artwork from the current
		// game mode rather than from which constructor ran.
		super(mapEditorController, msgModule, g, gc, mouse);
		init();	
	}

	//======================================================================
	//======================================================================
	public void init() throws SlickException{
		
		// First load the corresponding artworks and store them
		if(SettingsParser.getDebug() && Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR)
			this.panel = ImageLoader.getImage("res/GUI/gameState/dataViewsDebugPanel.png");
		else
			this.panel = ImageLoader.getImage("res/GUI/gameState/dataViewsPanel.png");

		// Setup the necessary masks
		mask = new Rectangle(0, 0, panel.getWidth(),  panel.getHeight());
		// The mask starts at 0,0 and is moved each frame in render; it keeps the size of whichever
		// image was loaded above.
		this.masks.add(mask);


		// Add all the buttons belonging to this panel. Note that here correct alignment is done in the render section instead.
		resourceValue = new GUIButtonGenericWood("resourceValue",
				Text.getText("sharedDataViewsPanel.button.resourceValues"));
		// Buttons get no position here; render passes their coordinates every frame, so the order
		// of adding does not set the on-screen order.
		guiButtons.add(resourceValue);
		

		// The movement cost and block map buttons are the first rows shown in the map editor,
		// where resourceValue is skipped.
		movementCost = new GUIButtonGenericWood("movementCost",
				Text.getText("sharedDataViewsPanel.button.movementCosts"));
		guiButtons.add(movementCost);
		blockMap = new GUIButtonGenericWood("blockMap",
				Text.getText("sharedDataViewsPanel.button.blockMap"));
		guiButtons.add(blockMap);
		range = new GUIButtonGenericWood("range",
				Text.getText("sharedDataViewsPanel.button.range"));
		guiButtons.add(range);
		corruptionResistance = new GUIButtonGenericWood("corruptionResistance",
				Text.getText("sharedDataViewsPanel.button.corruptionResistance"));
		guiButtons.add(corruptionResistance);
		desirability = new GUIButtonGenericWood("desirability",
				Text.getText("sharedDataViewsPanel.button.desirability"));
		guiButtons.add(desirability);
		towerRange = new GUIButtonGenericWood("towerRange",
				Text.getText("sharedDataViewsPanel.button.towerRange"));
		guiButtons.add(towerRange);
		lightningRodRange = new GUIButtonGenericWood("lightningRodRange",
				Text.getText("sharedDataViewsPanel.button.lightningRodRange"));
		guiButtons.add(lightningRodRange);
		hideTopography = new GUIButtonGenericWood("hideTopography",
				Text.getText("sharedDataViewsPanel.button.hideTopography"));
		// Added here but drawn only when SettingsParser.getDebug() is true, together with the
		// shadow, depth, traffic, paths, light, road, village threat and threatened tile buttons.
		guiButtons.add(hideTopography);
		collisionMap = new GUIButtonGenericWood("collisionMap",
				Text.getText("sharedDataViewsPanel.button.collisionMap"));
		guiButtons.add(collisionMap);
		shadowMap = new GUIButtonGenericWood("shadowMap",
				Text.getText("sharedDataViewsPanel.button.shadowMap"));
		guiButtons.add(shadowMap);
		depthMap = new GUIButtonGenericWood("depthMap",
				Text.getText("sharedDataViewsPanel.button.depthMap"));
		guiButtons.add(depthMap);
		lightValue = new GUIButtonGenericWood("lightValue",
				Text.getText("sharedDataViewsPanel.button.lightValues"));
		guiButtons.add(lightValue);
		paths = new GUIButtonGenericWood("paths",
				Text.getText("sharedDataViewsPanel.button.paths"));
		guiButtons.add(paths);
		traffic = new GUIButtonGenericWood("traffic",
				Text.getText("sharedDataViewsPanel.button.traffic"));
		guiButtons.add(traffic);
		roadDurability = new GUIButtonGenericWood("roadDurability",
				Text.getText("sharedDataViewsPanel.button.roadDurability"));
		guiButtons.add(roadDurability);
		// Like paths, lightValue and roadDurability, the two threat views are drawn only in debug
		// mode outside the map editor.
		villageThreatMap = new GUIButtonGenericWood("villageThreatMap",
				Text.getText("sharedDataViewsPanel.button.villageThreatMap"));
		guiButtons.add(villageThreatMap);
		threatenedTileMap = new GUIButtonGenericWood("threatenedTileMap",
				Text.getText("sharedDataViewsPanel.button.threatenedTileMap"));
		guiButtons.add(threatenedTileMap);
		

	}


	//======================================================================
	//======================================================================

	/**
	 * Renders all graphics belonging to this panel
	 * 
	 * @param debug boolean
	 * @throws SlickException
	 */
	public void render(boolean debug) throws SlickException{

		// The x and y coordinates of this panel change different from playState and mapEditor. These then needs to be rendered differently. Let's start with playState.
		if(playStateController != null){

			// Screen coordinates, displaced differently from mapEditor.
			x = playStateController.getResourceAndInfluenceBar().getRightX() - (panel.getWidth()) - 158;
			// This caps the right edge at 46 pixels left of the right panel. Example: bar right
			// 1300, panel width 200, right panel left 1000 gives x = 942 and a right edge of 1142,
			// which is above 954, so x drops by 188 to 754 and the edge lands on 954.
			if ((this.x + panel.getWidth()) > (playStateController.getRightPanel().getLeftX() - 46)) {
				x -= Math.abs((this.x + panel.getWidth()) - (playStateController.getRightPanel().getLeftX() - 46));
			}

			// Fixed top position in the play state; only x depends on the neighbouring bars.
			y = 133;
			
		}

		// Now the mapEditor.
		if(mapEditorController != null){

			// Screen coordinates, displaced differently from playState.
			x = panel.getWidth() + mapEditorController.getSystemAndDataBar().getLeftX() - 112;
			// Same cap as in the play state but with no gap. Example: width 200, bar left 300 and
			// right panel left 450 give x = 388 and a right edge of 588, so x moves back by 138 to
			// 250 and the edge touches 450.
			if ((this.x + panel.getWidth()) > mapEditorController.getRightPanel().getLeftX()) {
				x -= Math.abs((this.x + panel.getWidth()) - (mapEditorController.getRightPanel().getLeftX()));
			}

			// If neither controller is set, both blocks are skipped and x and y keep whatever
			// values they held before.
			y = 49;
			
		}
		
		
		
		// The mask needs to know to where it should be placed.
		mask.setX(x);
		// The mask moves before drawing, so mouse checks against the masks use this frame's
		// position.
		mask.setY(y);

		// Always draw the graphics
		panel.draw(x, y);

		// Write text on the graphics
		font.drawString(x + 93, y + 3, Text.getText("sharedDataViewsPanel.header"), Text.FontType.HEADER, 2, true);


		// Align Y to 0 always at the start
		int alignY = 0;


		// Each drawn button sits 30 pixels below the panel top plus alignY, and alignY grows by 24
		// only when a row is drawn, so hidden buttons leave no gap. In the editor movementCost
		// lands at y+30 and blockMap at y+54.
		if (Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
			resourceValue.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
			alignY += 24;
		}
		movementCost.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
		alignY += 24;
		blockMap.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
		alignY += 24;
		// These five range and value views appear only outside the map editor, after the block map
		// row.
		if (Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
			corruptionResistance.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
			alignY += 24;
			range.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
			alignY += 24;
			desirability.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
			alignY += 24;
			towerRange.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
			alignY += 24;
			lightningRodRange.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
			alignY += 24;
		}
		// hideTopography is drawn in both modes and closes the non-debug list.
		hideTopography.render(g,mouse,x + panel.getWidth()/2,y + alignY + 30, false, true, debug);
		alignY += 24;



		// Debug-only views
		if(SettingsParser.getDebug() ){
			// Visibility follows the global debug setting; the debug argument is only passed on to
			// each button's render.
			collisionMap.render(g, mouse, x + panel.getWidth()/2, y + alignY + 30,false, true, debug);
			alignY += 24;
			shadowMap.render(g, mouse, x + panel.getWidth()/2, y + alignY + 30,false, true, debug);
			alignY += 24;
			// depthMap and traffic share one row, shifted 32 pixels left and 43 pixels right of
			// the centre column, so alignY grows only once for the pair.
			depthMap.render(g, mouse, x + panel.getWidth()/2 - 32, y + alignY + 30,false, true, debug);
			traffic.render(g, mouse, x + panel.getWidth()/2 + 43, y + alignY + 30,false, true, debug);
			alignY += 24;
			
			// Adds four more rows in the play state, with paths and lightValue sharing the first
			// of them.
			if (Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
				paths.render(g, mouse, x + panel.getWidth()/2 - 47, y + alignY + 30,false, true, debug);
				lightValue.render(g, mouse, x + panel.getWidth()/2 + 28, y + alignY + 30,false, true, debug);
				alignY += 24;
				roadDurability.render(g, mouse, x + panel.getWidth()/2, y + alignY + 30,false, true, debug);
				alignY += 24;
				villageThreatMap.render(g, mouse, x + panel.getWidth()/2, y + alignY + 30,false, true, debug);
				alignY += 24;
				threatenedTileMap.render(g, mouse, x + panel.getWidth()/2, y + alignY + 30,false, true, debug);
				alignY += 24;
			}
		}
	}


	//======================================================================
	//======================================================================


	@Override
	public void update(){

		// Each check selects its button only when the current mode equals that button's mode and
		// deselects it otherwise. Since the mode is a single value, at most one button ends up
		// selected, including buttons that render is not drawing.
		if(data.getDisplayMode() == DataModule.DataDisplayMode.RESOURCE_VALUE)
			resourceValue.select();
		else
			resourceValue.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.MOVEMENT_COST)
			movementCost.select();
		else
			movementCost.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.BLOCK_MAP)
			blockMap.select();
		else
			blockMap.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.RANGE_MAP)
			range.select();
		else
			range.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.CORRUPTION_RESISTANCE_MAP)
			corruptionResistance.select();
		else
			corruptionResistance.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.DESIRABILITY_MAP)
			desirability.select();
		else
			desirability.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.TOWER_RANGE_MAP)
			towerRange.select();
		else
			towerRange.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.LIGHTNING_ROD_RANGE_MAP)
			lightningRodRange.select();
		else
			lightningRodRange.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.HIDE_TOPOGRAPHY)
			hideTopography.select();
		else
			hideTopography.deselect();

		// The debug-only views are checked as well, so their state stays correct even when debug
		// drawing is off.
		if(data.getDisplayMode() == DataModule.DataDisplayMode.COLLISION_MAP)
			collisionMap.select();
		else
			collisionMap.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.SHADOW_MAP)
			shadowMap.select();
		else
			shadowMap.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.DEPTH_MAP)
			depthMap.select();
		else
			depthMap.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.LIGHT_VALUE)
			lightValue.select();
		else
			lightValue.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.PATHS)
			paths.select();
		else
			paths.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.TRAFFIC)
			traffic.select();
		else
			traffic.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.ROAD_DURABILITY)
			roadDurability.select();
		else
			roadDurability.deselect();

		if(data.getDisplayMode() == DataModule.DataDisplayMode.VILLAGE_THREAT_MAP)
			villageThreatMap.select();
		else
			villageThreatMap.deselect();

		// Any mode without a button here leaves every button deselected.
		if(data.getDisplayMode() == DataModule.DataDisplayMode.THREATENED_TILE_MAP)
			threatenedTileMap.select();
		else
			threatenedTileMap.deselect();
		
	}


	//======================================================================
	//======================================================================


	@Override
	public int getCenterX() {
		// Horizontal centre of the panel, the same column that render uses for the single-button
		// rows.
		return x + panel.getWidth()/2;
	}

	@Override
	public int getCenterY() {
		// All getters read x and y as the last render left them, so they are current only after
		// render has run for this frame.
		return y + panel.getHeight()/2;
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
		// After the clamp in render, this value is at most the right panel's left x, minus 46 in
		// the play state.
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		// Bottom edge follows the artwork height, which is the taller debug image when init chose
		// it.
		return y + panel.getHeight();
	}


}
