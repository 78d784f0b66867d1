/*
 * Draws a debug overlay of runtime, map, mouse, memory, display and tile-layer readings at a given
 * screen position. The single render method stacks labelled rows top to bottom, keeping a running
 * vertical offset so each row sits below the last. Most rows set named variables through
 * Text.setVariableText and then fetch a template with Text.getText, so each group of variable
 * calls must come before the getText call that reads them. The tile-layer rows sit inside a try
 * block, so a failed lookup swaps the rest of that section for one fallback line.
 */
package rtr.gui.states.shared;

import java.util.concurrent.TimeUnit;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.system.Game;
import rtr.system.ScaleControl;

/**
 * One panel type serves four GUI states, and the overloaded constructors differ only in which
 * state's controller and data they pass to the shared base.
 */
public class DebugData extends SharedGUIPanelBase {
    
    // Runtime environment.
    protected Runtime runtime = Runtime.getRuntime();
    
    // Constructors.
    public DebugData(PlayStateGUIController pSGC, PlayStateGUIData pSGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(pSGC,pSGD,g,gc,mouse);
    }
    public DebugData(MapEditorGUIController mEC, MapEditorGUIData mEGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(mEC, mEGD,g,gc,mouse);
    }
    public DebugData(MainMenuGUIController mMGC, MainMenuGUIData mMGD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(mMGC,mMGD,g,gc,mouse);
    }
    public DebugData(WorldMapGUIController wMC, WorldMapGUIData wMD, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(wMC, wMD, g, gc, mouse);
    }
    
    /**
     * Reads all values again on every call, so nothing shown is cached between frames. The
     * background box is a fixed 320 by 370 and does not grow with the rows. Summing the alignY
     * steps gives 355 in all, with the last tile row drawn at y+15+345 = y+360, inside the box's
     * lower edge at y+375.
     */
    public void render(float x, float y) {
        // The mouse tile is read once here so all twelve layer lookups further down use the same
        // tile, even if the mouse moves during the frame.
        int mouseTileX = Game.getCS().getMouseTileX();
        int mouseTileY = Game.getCS().getMouseTileY();
        
        // Debug data.
        g.setColor(new Color(0,0,0,150));
        // Starts 5 pixels left of x so the text has a margin inside the semi-transparent box,
        // which has an alpha of 150 out of 255.
        g.fillRect(x-5,y+5,320,370);
        
        // Running vertical offset. Each row is drawn at y + 15 + alignY and then alignY grows by
        // the row's height: 25 after the first row, 20 between groups, 10 between rows in a group.
        int alignY = 0;
        
        Text.setVariableText("fps", gc.getFPS());
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.fps"), Text.FontType.BODY, 4);
        alignY+=25;
        
        // Elapsed seconds are the current monotonic time converted to whole seconds, minus the
        // start time the game recorded in the same unit.
        long runtimeInSeconds = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime()) - Game.getStartTimeInSeconds();
        // Splits the elapsed seconds into clock parts using integer division. For example, 3725
        // seconds gives 3725/60/60 = 1 hour, (3725/60)%60 = 62%60 = 2 minutes, and 3725%60 = 5
        // seconds. Hours are not wrapped at 24.
        Text.setVariableText("hours", (runtimeInSeconds/60/60));
        Text.setVariableText("minutes", ((runtimeInSeconds/60)%60));
        Text.setVariableText("seconds", (runtimeInSeconds%60));
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.totalRuntime"), Text.FontType.BODY, 1);
        alignY+=20;
        
        Text.setVariableText("xPosition", map.getMapX());
        Text.setVariableText("yPosition", map.getMapY());
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.mapPosition"), Text.FontType.BODY, 1);
        alignY+=20;
        
        Text.setVariableText("amount", particle.getParticleCount());
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.particleCount"), Text.FontType.BODY, 1);
        alignY+=20;
        
        // The three mouse rows share one layout: a translated label at x, then the X value at x+90
        // and the Y value at x+135. The values are built inline instead of going through template
        // variables.
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.mousePosition"), Text.FontType.BODY, 1);
        font.drawString(x + 90, y + 15 + alignY, new StringBuilder().append("X$YEL1").append(Game.getCS().getMouseX()).toString(), Text.FontType.BODY, 1);
        font.drawString(x + 135, y + 15 + alignY, new StringBuilder().append("Y$YEL1").append(Game.getCS().getMouseY()).toString(), Text.FontType.BODY, 1);
        alignY+=10;
        
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.mouseTile"), Text.FontType.BODY, 1);
        font.drawString(x + 90, y + 15 + alignY, new StringBuilder().append("X$YEL1").append(mouseTileX).toString(), Text.FontType.BODY, 1);
        font.drawString(x + 135, y + 15 + alignY, new StringBuilder().append("Y$YEL1").append(mouseTileY).toString(), Text.FontType.BODY, 1);
        alignY+=10;
        
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.mouseMap"), Text.FontType.BODY, 1);
        font.drawString(x + 90, y + 15 + alignY, new StringBuilder().append("X$YEL1").append(Game.getCS().getMouseOnMapX()).toString(), Text.FontType.BODY, 1);
        font.drawString(x + 135, y + 15 + alignY, new StringBuilder().append("Y$YEL1").append(Game.getCS().getMouseOnMapY()).toString(), Text.FontType.BODY, 1);
        alignY+=20;
        
        // Queries the OpenGL renderer string, so this render call has to run on the thread that
        // holds the GL context.
        Text.setVariableText("gpuModelName", GL11.glGetString(GL11.GL_RENDERER));
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.gpuModel"), Text.FontType.BODY, 1);
        alignY+=20;
        
        // Memory values in megabytes.
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.usedMemory"), Text.FontType.BODY, 1);
        // Used memory is the heap the JVM has claimed minus the free part of it. Dividing by
        // 1048576 (1024*1024) turns bytes into whole mebibytes and truncates, so 5,000,000 bytes
        // shows as 4.
        font.drawString(x + 85, y + 15 + alignY, new StringBuilder().append("$YEL1").append(((runtime.totalMemory() - runtime.freeMemory()) / 1048576L)).toString(), Text.FontType.BODY, 1);
        alignY+=10;
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.freeMemory"), Text.FontType.BODY, 1);
        font.drawString(x + 85, y + 15 + alignY, new StringBuilder().append("$YEL1").append((runtime.freeMemory() / 1048576L)).toString(), Text.FontType.BODY, 1);
        alignY+=10;
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.totalMemory"), Text.FontType.BODY, 1);
        font.drawString(x + 85, y + 15 + alignY, new StringBuilder().append("$YEL1").append((runtime.totalMemory() / 1048576L)).toString(), Text.FontType.BODY, 1);
        alignY+=10;
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.maxMemory"), Text.FontType.BODY, 1);
        // The max figure is the ceiling the heap may grow to, so it can be larger than the total
        // shown on the row above.
        font.drawString(x + 85, y + 15 + alignY, new StringBuilder().append("$YEL1").append((runtime.maxMemory() / 1048576L)).toString(), Text.FontType.BODY, 1);
        alignY+=20;
        
        // Resolution is the real window size from LWJGL's Display, while the two scale rows below
        // come from ScaleControl.
        Text.setVariableText("width", Display.getWidth());
        Text.setVariableText("height", Display.getHeight());
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.resolution"), Text.FontType.BODY, 1);
        alignY+=10;
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.uiScale"), Text.FontType.BODY, 1);
        font.drawString(x + 70, y + 15 + alignY, new StringBuilder().append("$YEL1").append(ScaleControl.getInterfaceScale()).toString(), Text.FontType.BODY, 1);
        alignY+=10;
        font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.worldScale"), Text.FontType.BODY, 1);
        font.drawString(x + 70, y + 15 + alignY, new StringBuilder().append("$YEL1").append(ScaleControl.getWorldScale()).toString(), Text.FontType.BODY, 1);
        alignY+=20;
            
        // Reads the tile ID on layers 0 to 11 at the mouse tile, one row per layer. Each label is
        // drawn before its getTileId call runs, so when a lookup throws, the rows already finished
        // stay on screen. The fallback line is then drawn at the current offset, because alignY is
        // only advanced after a full row.
        try {
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.baseTerrain"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,0)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.baseTerrainAccent"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,1)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.terrain"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,2)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.terrainAccent"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,3)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.corruption"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,4)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.roads"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,5)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.lowerTopography"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,6)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.lowerTopographyAccent"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,7)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.bridges"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,8)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.upperTopography"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,9)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.upperTopographyAccent"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,10)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.objects"), Text.FontType.BODY, 1);
            font.drawString(x + 125, y + 15 + alignY, new StringBuilder().append("$BLU0").append(map.getTileId(mouseTileX,mouseTileY,11)).toString(), Text.FontType.BODY, 1);
            alignY+=10;
        }
        catch (Exception e) {
            font.drawString(x, y + 15 + alignY, Text.getText("sharedDebugData.terrain.outOfBounds"), Text.FontType.BODY, 1);
            alignY+=10;
        }
    }
}
