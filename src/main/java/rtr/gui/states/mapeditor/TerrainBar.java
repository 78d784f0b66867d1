package rtr.gui.states.mapeditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;
import rtr.map.MapModule;
import rtr.system.ScaleControl;

/**
 * This class contains the terrain/brush tools bar
 */
public class TerrainBar extends MapEditorGUIPanelBase {
	
	/* Buttons and Panels */
	private GUISquarePanelButton brushCircle 		= new GUISquarePanelButton("brushCircle", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushCircle");
	private GUISquarePanelButton brushFilletedSquare;
	private GUISquarePanelButton brushChamferedSquare;
	private GUISquarePanelButton brushSquare;
	/**
	 * Picks which one of the four brush buttons is drawn. They all share one slot and the same
	 * cycle key, and this must never be null, since render switches on it.
	 */
	private BrushLoader.BrushType selectedBrushMode;
	private GUIRoundButton brushSizeMinus;
	private GUIRoundButton brushSizePlus;
	private GUISquarePanelButton accentMode;
	private GUISquarePanelButton eraseAll;
	private GUISquarePanelButton eraseTerrain;
	private GUISquarePanelButton eraseTopography;
	private GUISquarePanelButton eraseObjects;
	private GUISquarePanelButton eraseRoads;
	/**
	 * Must never be null, since render switches on it. A mode without a button of its own leaves
	 * its slot empty.
	 */
	private MapModule.EraseMode selectedEraseMode;
	
	private GUISquarePanelButton hole;
	private GUISquarePanelButton patch;
	/**
	 * 0 draws the hole button and 1 draws the patch button; any other value draws neither. It is
	 * never set in the constructor, so the int default of 0 makes hole the initial mode.
	 */
	private int selectedHolePatchMode;
	
	
	/**
	 * Constructor
	 * @param controller		Pointer to GUI controller
	 * @param guiData			Pointer to GUI data
	 * @param g					Graphics of GUI
	 * @param gc				Pointer to game container
	 * @param mouse				Current position of mouse
	 * @throws SlickException
	 */
	public TerrainBar(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		/**
		 * Brush type select
		 */
		Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName()); // set shortcut key name into variable
		// The shortcut key is set above, before the text is read, although these brush tooltips
		// use only a header.
		brushCircle.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.circleBrushHeader"));
		guiButtons.add(brushCircle);
				
		brushFilletedSquare = new GUISquarePanelButton("brushFilletedSquare", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushFilletedSquare");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName()); // set shortcut key name into variable
		brushFilletedSquare.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.filletedSquareBrushHeader"));
		guiButtons.add(brushFilletedSquare);
		
		brushChamferedSquare = new GUISquarePanelButton("brushChamferedSquare", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushChamferedSquare");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName()); // set shortcut key name into variable
		brushChamferedSquare.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.chamferedSquareBrushHeader"));
		guiButtons.add(brushChamferedSquare);
		
		brushSquare = new GUISquarePanelButton("brushSquare", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushSquare");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName()); // set shortcut key name into variable
		brushSquare.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.squareBrushHeader"));
		guiButtons.add(brushSquare);
		
		/**
		 * Brush size modifiers
		 */
		brushSizeMinus = new GUIRoundButton("brushSizeMinus", "buttonMinus", 0);
		// The minus and plus buttons use separate keys, so the variable is set again before each
		// tooltip.
		Text.setVariableText("shortcutKey", SettingsParser.getBrushSizeDownName()); // set shortcut key name into variable
		brushSizeMinus.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.decreaseBrushSizeHeader"));
		guiButtons.add(brushSizeMinus);
		
		brushSizePlus = new GUIRoundButton("brushSizePlus", "buttonPlus", 0);
		Text.setVariableText("shortcutKey", SettingsParser.getBrushSizeUpName()); // set shortcut key name into variable
		brushSizePlus.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.increaseBrushSizeHeader"));
		guiButtons.add(brushSizePlus);
		
		/**
		 * Accent mode
		 */
		accentMode = new GUISquarePanelButton("accentMode", SettingsParser.getKeyAccentModeToggleName(), 0, "accentMode");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyAccentModeToggleName()); // set shortcut key name into variable
		accentMode.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.accentModeHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.accentMode"));
		guiButtons.add(accentMode);
		
		/**
		 * Erase mode
		 */
		eraseAll = new GUISquarePanelButton("eraseAll", SettingsParser.getKeyEraseToolName(), 0, "eraseAll");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName()); // set shortcut key name into variable
		eraseAll.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseAllHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseAll"));
		guiButtons.add(eraseAll);
		
		eraseTerrain = new GUISquarePanelButton("eraseTerrain", SettingsParser.getKeyEraseToolName(), 0, "eraseTerrain");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName()); // set shortcut key name into variable
		eraseTerrain.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTerrainHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTerrain"));
		guiButtons.add(eraseTerrain);
		
		eraseTopography = new GUISquarePanelButton("eraseTopography", SettingsParser.getKeyEraseToolName(), 0, "eraseTopography");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName()); // set shortcut key name into variable
		eraseTopography.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTopographyHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTopography"));
		guiButtons.add(eraseTopography);
		
		eraseObjects = new GUISquarePanelButton("eraseObjects", SettingsParser.getKeyEraseToolName(), 0, "eraseObjects");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName()); // set shortcut key name into variable
		eraseObjects.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseObjectsHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseObjects"));
		guiButtons.add(eraseObjects);
		
		eraseRoads = new GUISquarePanelButton("eraseRoads", SettingsParser.getKeyEraseToolName(), 0, "eraseRoads");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName()); // set shortcut key name into variable
		eraseRoads.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseRoadsHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseRoads"));
		guiButtons.add(eraseRoads);
		
		/**
		 * Hole vs Patch
		 */
		hole = new GUISquarePanelButton("hole", SettingsParser.getKeyHoleToolName(), 0, "hole");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyHoleToolName()); // set shortcut key name into variable
		hole.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.holeHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.hole"));
		guiButtons.add(hole);
		
		patch = new GUISquarePanelButton("patch", SettingsParser.getKeyPatchToolName(), 0, "patch");
		Text.setVariableText("shortcutKey", SettingsParser.getKeyPatchToolName()); // set shortcut key name into variable
		patch.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.patchHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.patch"));
		guiButtons.add(patch);
		
		/**
		 * Defaults
		 */
		selectedBrushMode = BrushLoader.BrushType.ROUND;
		// Round brush and erase-all are the initial modes. Hole mode comes from the int field's
		// default value.
		selectedEraseMode = MapModule.EraseMode.ALL;
	}
	
	
	/**
	 * Render GUI
	 * @param debug				Debug flag
	 */
	public void render(boolean debug) throws SlickException {
		
		/**
		 * Terrain bar
		 */
		
		// place on bottom-left
		x = 6;
		// The bar sits 6 px from the left and 49 px above the bottom of the interface.
		y = ScaleControl.getInterfaceHeight() - 49;
			
		// render the GUI and buttons
		switch(selectedBrushMode) {
			case ROUND:
				brushCircle.render(g, mouse, x+6, y, false, debug);
				break;
			case FILLETED_SQUARE:
				brushFilletedSquare.render(g, mouse, x+6, y, false, debug);
				break;
			case CHAMFERED_SQUARE:
				brushChamferedSquare.render(g, mouse, x+6, y, false, debug);
				break;
			case SQUARE:
				brushSquare.render(g, mouse, x+6, y, false, debug);
				break;
		}
		// The minus button is at x and the plus button at x+38. The brush size number is drawn
		// between them at x+28, 3 px below the buttons' top.
		brushSizeMinus.render(g, mouse, x, y+13, debug);
		brushSizePlus.render(g, mouse, x+38, y+13, debug);
		font.drawString(x+28, y+16, "$CYA1" + controller.getBrushLoader().getBrushSize(), Text.FontType.BODY, 1, true);

		// next set of buttons
		int alignX = 46 + 9;
		accentMode.render(g, mouse, x+alignX+6, y, false, debug);
		alignX += accentMode.getWidth();
		// erase modes without a button of their own render nothing
		switch(selectedEraseMode) {
			case ALL:
				eraseAll.render(g, mouse, x+alignX+6, y, false, debug);
				break;
			case TERRAIN:
				eraseTerrain.render(g, mouse, x+alignX+6, y, false, debug);
				break;
			case TOPOGRAPHY:
				eraseTopography.render(g, mouse, x+alignX+6, y, false, debug);
				break;
			case OBJECTS:
				eraseObjects.render(g, mouse, x+alignX+6, y, false, debug);
				break;
			case ROADS:
				eraseRoads.render(g, mouse, x+alignX+6, y, false, debug);
				break;
			default:
				break;
		}
		// The erase slot always advances by eraseAll's width, whichever erase button is shown or
		// none, so all erase buttons are assumed to be the same width.
		alignX += eraseAll.getWidth();
		switch(selectedHolePatchMode) {
			case 0:
				hole.render(g, mouse, x+alignX+6, y, false, debug);
				break;
			case 1:
				patch.render(g, mouse, x+alignX+6, y, false, debug);
				break;
		}
		// The hole/patch slot is advanced by hole's width even when patch or nothing is drawn.
		alignX += hole.getWidth();
	}

	
	/**
	 * Update the state of the GUI
	 */
	@Override
	public void update() {
		
		// The accent button mirrors the map's accent flag rather than storing a state of its own.
		if(map.getAccentMode())
			accentMode.select();
		else
			accentMode.deselect();
	}
	
	
	/**
	 * Return the brush type
	 * @return					The brush type 
	 */
	public BrushLoader.BrushType getBrush() {
		return selectedBrushMode;
	}
	
	
	/**
	 * Set brush type
	 */
	public void setBrush(BrushLoader.BrushType t) {
		// A null value here makes the next render throw NullPointerException from its switch.
		selectedBrushMode = t;
	}
	
	
	/**
	 * Set erase mode
	 */
	public void setEraseMode(MapModule.EraseMode e) {
		// A null value here makes the next render throw NullPointerException from its switch.
		selectedEraseMode = e;
	}
	
	
	/**
	 * Set hole mode
	 */
	public void setHolePatchHole() {
		selectedHolePatchMode = 0;
	}
	
	
	/**
	 * Set patch mode
	 */
	public void setHolePatchPatch() {
		selectedHolePatchMode = 1;
	}
}
