/*
 * Keeps four 10-pixel strips along the top, right, bottom and left edges of the interface and
 * answers whether a given mouse rectangle touches any of them. render only recomputes the strip
 * bounds from the current interface size, so the intersect methods reflect the size as of the
 * latest render call. renderMasks outlines the strips in magenta on top of whatever the base class
 * draws.
 */
package rtr.gui.states.shared;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.system.ScaleControl;

/**
 * Available to the play state, map editor and world map GUIs, with no constructor for the main
 * menu.
 */
public class EdgeScrolling extends SharedGUIPanelBase {
    
    private Rectangle north;
    private Rectangle east;
    private Rectangle south;
    private Rectangle west;
    
    public EdgeScrolling(PlayStateGUIController pSGC, PlayStateGUIData pSGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(pSGC,pSGD,g,gc,mouse);
        init();
    }
    public EdgeScrolling(MapEditorGUIController mEC, MapEditorGUIData mEGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(mEC,mEGD,g,gc,mouse);
        init();
    }
    public EdgeScrolling(WorldMapGUIController wMC, WorldMapGUIData wMD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(wMC,wMD,g,gc,mouse);
        init();
    }
    /**
     * Builds 1 by 1 placeholder rectangles at the origin so the intersect methods have an object
     * to test before render first sets the real bounds.
     */
    private void init() {
        north = new Rectangle(0,0,1,1);
        east = new Rectangle(0,0,1,1);
        south = new Rectangle(0,0,1,1);
        west = new Rectangle(0,0,1,1);
    }
    /**
     * Bounds are recalculated on every call so the strips follow changes to the interface width
     * and height. The strips overlap in the corners, so for example a mouse at (0,0) hits both
     * north and west.
     */
    public void render(boolean debug) throws SlickException {
        // North rectangle.
        north.setBounds(0,0,ScaleControl.getInterfaceWidth(),10);
        // East rectangle.
        east.setBounds(ScaleControl.getInterfaceWidth()-10,0,10,ScaleControl.getInterfaceHeight());
        // South rectangle.
        south.setBounds(0,ScaleControl.getInterfaceHeight()-10,ScaleControl.getInterfaceWidth(),10);
        // West rectangle.
        west.setBounds(0,0,10,ScaleControl.getInterfaceHeight());
    }
    @Override
    public void renderMasks() {
        // Calls the base first so the shared masks are drawn underneath, then draws the four
        // strips as magenta outlines.
        super.renderMasks();
        g.setColor(Color.magenta);
        g.draw(north);
        g.draw(east);
        g.draw(south);
        g.draw(west);
    }
    /**
     * Each check uses the bounds set by the most recent render call.
     */
    public boolean intersectsNorth(Rectangle mouse) { return north.intersects(mouse); }
    public boolean intersectsEast(Rectangle mouse) { return east.intersects(mouse); }
    public boolean intersectsSouth(Rectangle mouse) { return south.intersects(mouse); }
    public boolean intersectsWest(Rectangle mouse) { return west.intersects(mouse); }
}
