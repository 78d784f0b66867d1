/*
 * Builds and draws the editing bar at the bottom left of the play screen. It holds one visible
 * brush-shape button, minus and plus buttons around the current brush size, and four harvest
 * buttons. In sandbox games it also shows an accent-mode toggle, an erase-mode button and a
 * hole/patch button. The constructor creates every button, gives it a tooltip and registers it in
 * the inherited guiButtons list. Each render call then lays the buttons out left to right, drawing
 * only the one that matches the current brush, erase or hole/patch selection. Setters called from
 * outside change those selections, and update copies the map's accent flag onto its button.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.BrushLoader.BrushType;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.map.MapModule.EraseMode;
import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;

/**
 * The fields g, mouse, font, object, map, save, controller, guiButtons, x and y are not declared
 * in this class, so they are inherited from PlayStateGUIPanelBase.
 */
public class HarvestAndTerrainBar extends PlayStateGUIPanelBase {
    //Brush size and pattern selection
    //Buttons for harvesting resources
    //In sandbox: toggle accent mode, erase mode and hole/patch tool
    //Use GUISquarePanelButtons for brush pattern, harvesting resources and erase mode. Use GUIRoundButtons for brush size adjustment.
    private GUISquarePanelButton brushCircle;
    private GUISquarePanelButton brushFilletedSquare;
    private GUISquarePanelButton brushChamferedSquare;
    private GUISquarePanelButton brushSquare;
    /**
     * Starts as ROUND and changes only through setBrush; a null here would make render throw
     * NullPointerException, because switching on a null enum throws.
     */
    private BrushType selectedBrushMode;
    private GUIRoundButton brushSizeMinus;
    private GUIRoundButton brushSizePlus;
    private GUISquarePanelButton harvestWood;
    private GUISquarePanelButton harvestRock;
    private GUISquarePanelButton harvestFoodAndWater;
    private GUISquarePanelButton harvestCrystals;
    private GUISquarePanelButton accentMode;
    private GUISquarePanelButton eraseAll;
    private GUISquarePanelButton eraseTerrain;
    private GUISquarePanelButton eraseTopography;
    private GUISquarePanelButton eraseObjects;
    private GUISquarePanelButton eraseRoads;
    /**
     * Starts as ALL; render reads it only in sandbox mode, where a null value would throw at the
     * switch.
     */
    private EraseMode selectedEraseMode;
    private GUISquarePanelButton hole;
    private GUISquarePanelButton patch;
    /**
     * 0 selects the hole button and 1 the patch button; as an int field it starts at 0, and any
     * other value leaves that slot undrawn.
     */
    private int selectedHolePatchMode;
    
    public HarvestAndTerrainBar(PlayStateGUIController initController, PlayStateGUIData initGUIData, Graphics initG, GameContainer initGc, Rectangle initMouse) throws SlickException {
        super(initController, initGUIData, initG, initGc, initMouse);
        
        brushCircle = new GUISquarePanelButton("brushCircle", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushCircle");
        // Each button sets the shared shortcutKey variable just before fetching its tooltip text,
        // so that variable holds this button's key name at the moment the tooltip is built; moving
        // the setVariableText call after getText would pick up the previous button's key.
        Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName());
        brushCircle.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.circleBrushHeader"));
        guiButtons.add(brushCircle);

        brushFilletedSquare = new GUISquarePanelButton("brushFilletedSquare", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushFilletedSquare");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName());
        brushFilletedSquare.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.filletedSquareBrushHeader"));
        guiButtons.add(brushFilletedSquare);

        brushChamferedSquare = new GUISquarePanelButton("brushChamferedSquare", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushChamferedSquare");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName());
        brushChamferedSquare.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.chamferedSquareBrushHeader"));
        guiButtons.add(brushChamferedSquare);

        brushSquare = new GUISquarePanelButton("brushSquare", SettingsParser.getKeyCycleBrushTypeName(), 0, "brushSquare");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyCycleBrushTypeName());
        brushSquare.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.squareBrushHeader"));
        guiButtons.add(brushSquare);

        // Round buttons take no key name in their constructor; the shortcut shown in the tooltip
        // comes only from the shortcutKey variable set on the next line.
        brushSizeMinus = new GUIRoundButton("brushSizeMinus", "buttonMinus", 0);
        Text.setVariableText("shortcutKey", SettingsParser.getBrushSizeDownName());
        brushSizeMinus.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.decreaseBrushSizeHeader"));
        guiButtons.add(brushSizeMinus);

        brushSizePlus = new GUIRoundButton("brushSizePlus", "buttonPlus", 0);
        Text.setVariableText("shortcutKey", SettingsParser.getBrushSizeUpName());
        brushSizePlus.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.increaseBrushSizeHeader"));
        guiButtons.add(brushSizePlus);

        // The harvest buttons pass 1 as the third constructor argument, where all other square
        // buttons pass 0, and their tooltips use the two-argument form with a header and a body
        // text.
        harvestWood = new GUISquarePanelButton("harvestWood", SettingsParser.getKeyHarvestWoodName(), 1, "harvestWood");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyHarvestWoodName());
        harvestWood.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestWoodHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestWood"));
        guiButtons.add(harvestWood);

        harvestRock = new GUISquarePanelButton("harvestRock", SettingsParser.getKeyHarvestRockName(), 1, "harvestRock");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyHarvestRockName());
        harvestRock.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestRockHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestRock"));
        guiButtons.add(harvestRock);

        harvestFoodAndWater = new GUISquarePanelButton("harvestFoodAndWater", SettingsParser.getKeyHarvestFoodAndWaterName(), 1, "harvestFoodAndWater");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyHarvestFoodAndWaterName());
        harvestFoodAndWater.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestFoodAndWaterHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestFoodAndWater"));
        guiButtons.add(harvestFoodAndWater);

        harvestCrystals = new GUISquarePanelButton("harvestCrystals", SettingsParser.getKeyHarvestCrystalsName(), 1, "harvestCrystals");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyHarvestCrystalsName());
        harvestCrystals.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestCrystalHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.harvestCrystal"));
        guiButtons.add(harvestCrystals);

        accentMode = new GUISquarePanelButton("accentMode", SettingsParser.getKeyAccentModeToggleName(), 0, "accentMode");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyAccentModeToggleName());
        accentMode.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.accentModeHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.accentMode"));
        guiButtons.add(accentMode);

        // The five erase buttons all use the erase-tool key and share one slot, so only the button
        // for selectedEraseMode is ever drawn.
        eraseAll = new GUISquarePanelButton("eraseAll", SettingsParser.getKeyEraseToolName(), 0, "eraseAll");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName());
        eraseAll.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseAllHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseAll"));
        guiButtons.add(eraseAll);

        eraseTerrain = new GUISquarePanelButton("eraseTerrain", SettingsParser.getKeyEraseToolName(), 0, "eraseTerrain");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName());
        eraseTerrain.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTerrainHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTerrain"));
        guiButtons.add(eraseTerrain);

        eraseTopography = new GUISquarePanelButton("eraseTopography", SettingsParser.getKeyEraseToolName(), 0, "eraseTopography");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName());
        eraseTopography.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTopographyHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseTopography"));
        guiButtons.add(eraseTopography);

        eraseObjects = new GUISquarePanelButton("eraseObjects", SettingsParser.getKeyEraseToolName(), 0, "eraseObjects");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName());
        eraseObjects.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseObjectsHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseObjects"));
        guiButtons.add(eraseObjects);

        eraseRoads = new GUISquarePanelButton("eraseRoads", SettingsParser.getKeyEraseToolName(), 0, "eraseRoads");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyEraseToolName());
        eraseRoads.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseRoadsHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.eraseRoads"));
        guiButtons.add(eraseRoads);
        
        hole = new GUISquarePanelButton("hole", SettingsParser.getKeyHoleToolName(), 0, "hole");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyHoleToolName());
        hole.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.holeHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.hole"));
        guiButtons.add(hole);
        
        patch = new GUISquarePanelButton("patch", SettingsParser.getKeyPatchToolName(), 0, "patch");
        Text.setVariableText("shortcutKey", SettingsParser.getKeyPatchToolName());
        patch.setToolTip(Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.patchHeader"), Text.getText("mapEditorPlayHarvestAndTerrainBar.button.tooltip.patch"));
        guiButtons.add(patch);

        // These defaults mean a fresh bar shows the round brush and the erase-all button, and the
        // hole button through the int default of 0.
        selectedBrushMode = BrushType.ROUND;
        selectedEraseMode = EraseMode.ALL;
    }
    
    public void render(boolean outputDebugImages) throws SlickException {
        // Position is recomputed on every call, so the bar stays 49 pixels above the bottom even
        // if the interface height changes; with a height of 720, y becomes 671.
        x = 6;
        y = ScaleControl.getInterfaceHeight() - 49;
        
        // Brush buttons always pass false for the fourth render argument, while the harvest
        // buttons below pass a computed condition in that position.
        switch (selectedBrushMode) {
            case ROUND -> brushCircle.render(g, mouse, x + 6, y, false, outputDebugImages);
            case FILLETED_SQUARE -> brushFilletedSquare.render(g, mouse, x + 6, y, false, outputDebugImages);
            case CHAMFERED_SQUARE -> brushChamferedSquare.render(g, mouse, x + 6, y, false, outputDebugImages);
            case SQUARE -> brushSquare.render(g, mouse, x + 6, y, false, outputDebugImages);
        }

        // With x = 6, the minus button sits at 6, the size text at 34 and the plus button at 44,
        // and both round buttons are drawn 13 pixels lower than the square buttons.
        brushSizeMinus.render(g, mouse, x, y + 13, outputDebugImages);
        brushSizePlus.render(g, mouse, x + 38, y + 13, outputDebugImages);
        font.drawString(x + 28, y + 16, new StringBuilder("$CYA1").append(controller.getBrushLoader().getBrushSize()).toString(), FontType.BODY, 1, true);

        // Harvest buttons start 55 pixels in, clear of the brush controls. Each button's width is
        // added after it is drawn, so the next button follows it; with 40-pixel buttons, wood
        // would be drawn at 67 and rock at 107.
        int alignX = 55;
        // Wood, rock and crystals get true for the fourth argument whenever the map holds no
        // CASTLE_1 object.
        harvestWood.render(g, mouse, x + alignX + 6, y, (object.objectCount(TileSet.CASTLE_1) == 0), outputDebugImages);
        alignX += harvestWood.getWidth();
        
        harvestRock.render(g, mouse, x + alignX + 6, y, (object.objectCount(TileSet.CASTLE_1) == 0), outputDebugImages);
        alignX += harvestRock.getWidth();
        
        // True if at least one farm or water purifier exists, whether built or under construction.
        // The button receives the negation, so the flag is set only when none of the four counts
        // is above zero.
        boolean canHarvestFoodAndWater = (object.objectCount(TileSet.FARM, ObjectSubType.BUILT) > 0 || object.objectCount(TileSet.WATER_PURIFIER, ObjectSubType.BUILT) > 0 || object.objectCount(TileSet.FARM, ObjectSubType.CONSTRUCTION) > 0 || object.objectCount(TileSet.WATER_PURIFIER, ObjectSubType.CONSTRUCTION) > 0);
        harvestFoodAndWater.render(g, mouse, x + alignX + 6, y, !canHarvestFoodAndWater, outputDebugImages);
        alignX += harvestFoodAndWater.getWidth();
        
        harvestCrystals.render(g, mouse, x + alignX + 6, y, (object.objectCount(TileSet.CASTLE_1) == 0), outputDebugImages);
        alignX += harvestCrystals.getWidth();
        // Adding the crystals width a second time leaves an empty gap one button wide between the
        // harvest group and the sandbox controls.
        alignX += harvestCrystals.getWidth();
        
        // Outside sandbox mode the bar ends after the harvest buttons, and the accent, erase and
        // hole/patch buttons are neither drawn nor positioned.
        if (save.getActiveRegionalSave().getGameMode() == GameModeTemplateBase.GameMode.SANDBOX) {
            accentMode.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
            alignX += accentMode.getWidth();
            
            switch (selectedEraseMode) {
                case ALL -> eraseAll.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
                case TERRAIN -> eraseTerrain.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
                case TOPOGRAPHY -> eraseTopography.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
                case OBJECTS -> eraseObjects.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
                case ROADS -> eraseRoads.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
            }
            // The offset advances by eraseAll's width whichever erase button was actually drawn.
            alignX += eraseAll.getWidth();
            
            switch (selectedHolePatchMode) {
                // Only the values 0 and 1 are handled, matching the two setters at the end of the
                // class.
                case 0 -> hole.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
                case 1 -> patch.render(g, mouse, x + alignX + 6, y, false, outputDebugImages);
            }
            alignX += hole.getWidth();
        }
    }

    @Override
    public void update() {
        // Runs on each update so the accent button's selected state always mirrors the map's
        // accent flag, whatever changed that flag.
        if (map.getAccentMode()) {
            accentMode.select();
        } else {
            accentMode.deselect();
        }
    }

    /**
     * Returns the same selection that render uses to pick which brush button to draw.
     */
    public BrushType getBrush() {
        return selectedBrushMode;
    }

    /**
     * Changes only which brush button is drawn; nothing here checks the value, so passing null
     * breaks the next render.
     */
    public void setBrush(BrushType t) {
        selectedBrushMode = t;
    }
    
    /**
     * Affects drawing only in sandbox mode, because render reads this field only inside the
     * sandbox branch.
     */
    public void setEraseMode(EraseMode e) {
        selectedEraseMode = e;
    }

    /**
     * Stores 0, the value render maps to the hole button.
     */
    public void setHolePatchHole() {
        selectedHolePatchMode = 0;
    }
    
    /**
     * Stores 1, the value render maps to the patch button.
     */
    public void setHolePatchPatch() {
        selectedHolePatchMode = 1;
    }
}
