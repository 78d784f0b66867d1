/*
 * Shows the minimap inside a framed panel at one of two sizes, placed next to the play state's or
 * map editor's other panels. render picks the small or large layout from minimapScale, and
 * toggleMinimapScale switches between 1 and 2. Each layout recomputes its position every frame,
 * updates the shared mask to its panel image, and records where the minimap itself was drawn for
 * the getters. Both size buttons and the clickable area are registered once in init, but each
 * frame renders only the button that matches the current size.
 */
package rtr.gui.states.shared;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.GUIEnums;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;

/**
 * Only the play state and map editor can use this panel, since those are the only controllers the
 * constructors accept.
 */
public class MinimapPanel extends SharedGUIPanelBase {
    // Panel image.
    private Image panel;
    /**
     * Both images share one mask, which each layout re-bounds to its own image size every frame.
     */
    private Image panelLarge;
    
    // Panel mask.
    private Rectangle mask;
    
    // Buttons.
    private GUIButtonGenericWood sizeToggleSmall, sizeToggleLarge;
    
    // Clickable areas.
    private GUIClickableArea center;
    
    // Minimap position and rendering scale.
    private float minimapX, minimapY;
    /**
     * Only 1 and 2 have a layout in render, and toggleMinimapScale only ever switches between
     * these two values.
     */
    private int minimapScale = 1;
    
    public MinimapPanel(PlayStateGUIController pSGC, PlayStateGUIData pSGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(pSGC,pSGD,g,gc,mouse);
        init();
    }
    public MinimapPanel(MapEditorGUIController mEC, MapEditorGUIData mEGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(mEC,mEGD,g,gc,mouse);
        init();
    }
    private void init() throws SlickException {
        // Panel image.
        panel = ImageLoader.getImage("res/GUI/gameState/miniMapPanel.png");
        
        // Second panel image.
        panelLarge = ImageLoader.getImage("res/GUI/gameState/miniMapLargePanel.png");
        
        // Mask.
        mask = new Rectangle(0,0,panel.getWidth(),panel.getHeight());
        // The mask starts at the small panel's size at the origin and is added to the inherited
        // list once. Its real bounds are set on every render.
        masks.add(mask);
        
        // Buttons.
        sizeToggleSmall = new GUIButtonGenericWood("sizeToggleSmall", Text.getText("sharedMinimapPanel.button.small")); guiButtons.add(sizeToggleSmall);
        // Both buttons go into guiButtons here, although render draws only one of them per frame.
        sizeToggleLarge = new GUIButtonGenericWood("sizeToggleLarge", Text.getText("sharedMinimapPanel.button.large")); guiButtons.add(sizeToggleLarge);
        
        // Clickable areas.
        center = new GUIClickableArea("center", 256, 256); guiButtons.add(center);
    }
    public void render(boolean debug) throws SlickException {
        // The x and y passed in are the values the panel already holds, and each layout replaces
        // them with a position computed from whichever controller is present.
        if(minimapScale == 1)renderMiniMapSmall(x, y, debug);
        else if(minimapScale == 2)renderMiniMapLarge(x, y, debug);
    }
    private void renderMiniMapSmall(int x, int y, boolean debug) throws SlickException {
        
        // Variables.
        GUIEnums.InterfaceMode interfaceMode = null;
        
        // Set position relative to the play state right panel, if used.
        if(playStateController != null) {
            // Lines the panel's right edge up with the right edge of the resource and influence
            // bar. If that would put it past a limit 46 pixels left of the right panel, it moves
            // left by the overlap. For example, with a bar right edge of 1000, a panel width of
            // 290 and a right panel left edge of 980, x starts at 710, the limit is 934, 710+290 =
            // 1000 overshoots by 66, and x becomes 644.
            x = playStateController.getResourceAndInfluenceBar().getRightX() - panel.getWidth();
            if(x+panel.getWidth() > playStateController.getRightPanel().getLeftX()-46)
                x -= Math.abs(x+panel.getWidth() - playStateController.getRightPanel().getLeftX()+46);
            y = 133;
            interfaceMode = playStateController.getGUIData().getInterfaceMode();
        }
        
        // Set position relative to the map editor right panel, if used.
        if(mapEditorController != null) {
            // In the map editor, the panel starts at the system and data bar's x and is pushed
            // left only by its overlap with the right panel, with no 46-pixel gap.
            x = mapEditorController.getSystemAndDataBar().getX();
            if(x+panel.getWidth() > mapEditorController.getRightPanel().getLeftX())
                x -= Math.abs(x+panel.getWidth() - mapEditorController.getRightPanel().getLeftX());
            y = 49;
            interfaceMode = mapEditorController.getGUIData().getInterfaceMode();
        }
        
        // Update mask.
        mask.setBounds(x,y,panel.getWidth(),panel.getHeight());
        
        // Set minimap position.
        minimapX = x+17;
        minimapY = y+28;
        
        // Render the minimap.
        miniMap.render(x+17, y+28, minimapScale, g, interfaceMode, false);
        
        // Clickable area over the minimap.
        center.setIntersectBoxSize(256*minimapScale, 256*minimapScale);
        center.render(g,mouse,x+17,y+28,false,debug);
        
        // Minimap panel.
        panel.draw(x, y);
        
        // Buttons.
        sizeToggleSmall.render(g,mouse,x+183,y,false,true,debug);
        
        // Header.
        font.drawString(x+89, y+3, Text.getText("sharedMinimapPanel.header"), Text.FontType.HEADER, 2, true);
    }
    private void renderMiniMapLarge(int x, int y, boolean debug) throws SlickException {
        
        // Variables.
        GUIEnums.InterfaceMode interfaceMode = null;
        
        // Set position relative to the play state right panel, if used.
        if(playStateController != null) {
            // The large panel keeps the same placement rules but starts 179 pixels further right
            // than the usual right-edge alignment. The overlap check that follows can still pull
            // it back left if that collides with the right panel.
            x = playStateController.getResourceAndInfluenceBar().getRightX() - panelLarge.getWidth() + 179;
            if(x+panelLarge.getWidth() > playStateController.getRightPanel().getLeftX()-46)
                x -= Math.abs(x+panelLarge.getWidth() - playStateController.getRightPanel().getLeftX()+46);
            y = 133;
            interfaceMode = playStateController.getGUIData().getInterfaceMode();
        }
        
        // Set position relative to the map editor right panel, if used.
        if(mapEditorController != null) {
            // Same 179-pixel offset for the map editor, and the same overlap correction against
            // the right panel.
            x = mapEditorController.getSystemAndDataBar().getX() + 179;
            if(x+panelLarge.getWidth() > mapEditorController.getRightPanel().getLeftX())
                x -= Math.abs(x+panelLarge.getWidth() - mapEditorController.getRightPanel().getLeftX());
            y = 49;
            interfaceMode = mapEditorController.getGUIData().getInterfaceMode();
        }
        
        // Update mask.
        mask.setBounds(x,y,panelLarge.getWidth(),panelLarge.getHeight());
        
        // Set minimap position.
        minimapX = x+17;
        minimapY = y+28;
        
        // Render the minimap.
        miniMap.render(x+17, y+28, minimapScale, g, interfaceMode, false);
        
        // Clickable area over the minimap.
        center.setIntersectBoxSize(256*minimapScale, 256*minimapScale);
        center.render(g,mouse,x+17,y+28,false,debug);
        
        // Minimap panel.
        panelLarge.draw(x, y);
        
        // Buttons.
        sizeToggleLarge.render(g,mouse,x+183,y,false,true,debug);
        
        // Header.
        font.drawString(x+89, y+3, Text.getText("sharedMinimapPanel.header"), Text.FontType.HEADER, 2, true);
    }
    public float getMinimapX() { return minimapX; }
    public float getMinimapY() { return minimapY; }
    /**
     * Returns the integer scale, widened to float, so callers receive 1.0 or 2.0.
     */
    public float getMinimapScale() { return minimapScale; }
    /**
     * Any value other than 1 becomes 1, so the scale always ends up as 1 or 2 after a toggle.
     */
    public void toggleMinimapScale() { if(minimapScale == 1)minimapScale = 2; else minimapScale = 1; }
}
