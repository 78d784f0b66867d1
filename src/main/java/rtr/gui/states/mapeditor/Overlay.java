/*
 * Draws map editor cursor feedback in world space: brush outlines for painting modes, object or
 * wall outlines, and a road placement square. In interface space it draws a lock icon while the
 * map is being dragged. renderToolTip separately counts how long the mouse stays still, and after
 * enough calls it names the tile under the mouse from the topmost non-empty layer. Both methods
 * return early while the mouse is over any GUI mask. Each resets the graphics transform to the
 * scale it needs before drawing.
 */
package rtr.gui.states.mapeditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.image.SpriteSheet;

import rtr.DataModule;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.font.FontModule;
import rtr.gui.GUIEnums;
import rtr.gui.buttons.GUIToolTipOverlay;
import rtr.gui.states.BrushLoader;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class Overlay extends MapEditorGUIPanelBase
{
	private MapModule map;
	private ResourceModule resource;
	private FontModule font;
	private DataModule data;
	
	private Image mouseLock;
	private SpriteSheet brushDots;
	private Image brushDot;
	private Image brushDotAccent;
	
	private Image roadPlacementSquare;
	
	private GUIToolTipOverlay toolTip;
	/**
	 * Rises by one per renderToolTip call while the mouse holds still, capped at 30, and falls by
	 * one otherwise. Tile tooltips appear only while it is above 25.
	 */
	private int toolTipTicker;
	/**
	 * Mouse position from the previous renderToolTip call. It is compared with mouseNewX and
	 * mouseNewY to detect a still mouse.
	 */
	private float mouseX, mouseY;
	private float mouseNewX, mouseNewY;
	
	public Overlay(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException
	{
		super(controller, guiData, g, gc, mouse);
		
		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
		font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
		data = (DataModule) StateBase.getModule(ModuleBase.ModuleType.DATA);
		
		roadPlacementSquare = ImageLoader.getImage("res/GUI/mobSelect.png");
		
		mouseLock = ImageLoader.getImage("res/GUI/mouseLock.png");
		
		brushDots = new SpriteSheet(ImageLoader.getImage("res/GUI/brushDots.png"), 16, 16);
		brushDot = brushDots.getSprite(0, 0);
		brushDotAccent = brushDots.getSprite(1, 0);
		
		toolTip = new GUIToolTipOverlay();
	}
	
	public void render(boolean debug) throws SlickException
	{
		int tileX = Game.getCS().getMouseTileX();
		int tileY = Game.getCS().getMouseTileY();
		float mouseXPressed = Game.getCS().getMouseXPressed();
		float mouseYPressed = Game.getCS().getMouseYPressed();
		
		GUIEnums.InterfaceMode interfaceMode = controller.getGUIData().getInterfaceMode();
		
		if(controller.intersectsAnyGUIMask())
			return;
		
		g.resetTransform();
		// World scale is applied because brush, outline and road positions are map pixel
		// coordinates offset by the map's scroll position.
		g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		
		BrushLoader brushLoader = controller.getBrushLoader(); 
	
		// Modes BRUSH, ERASE, PATCH and HOLE display outlines of the brush and accent brush
		if(interfaceMode == GUIEnums.InterfaceMode.BRUSH || 
		   interfaceMode == GUIEnums.InterfaceMode.ERASE || 
		   interfaceMode == GUIEnums.InterfaceMode.PATCH || 
		   interfaceMode == GUIEnums.InterfaceMode.HOLE)
		{
			int brushSize = brushLoader.getBrushSize();
			BrushLoader.BrushType brushType = brushLoader.getBrushType();
			
			brushDot.startUse(); // Only one instance of use is needed for all brush/accent brush outlines
		
			int brushX, brushY;
			
			// Accent brush
			if(map.getAccentMode() && interfaceMode == GUIEnums.InterfaceMode.BRUSH)
			{
				byte[][] currentAccentBrush = brushLoader.getAccentBrush(brushSize, brushType);
				
				for(int x = 0; x < currentAccentBrush.length; ++x)
				for(int y = 0; y < currentAccentBrush[x].length; ++y)
				{ 
					// Only cells holding 2 get a dot; every other value in the brush grid is
					// skipped.
					if(currentAccentBrush[x][y] == 2)
					{
						// Centers the brush on the mouse tile in 16-pixel steps. Example: for a
						// grid 5 cells wide, column 0 lands 2 tiles left of tileX (5 / 2 = 2),
						// then the map offset shifts it into place.
						brushX = (int) (x * 16 + (tileX * 16) - (currentAccentBrush.length / 2) * 16 + map.getMapX());
						brushY = (int) (y * 16 + (tileY * 16) - (currentAccentBrush[x].length / 2) * 16 + map.getMapY());
					
						brushDotAccent.drawEmbedded(brushX, brushY);
					}
				}
			}
			
			// Primary brush
			byte[][] currentBrush = brushLoader.getBrush(brushSize, brushType);
				
			for(int x = 0; x < currentBrush.length; ++x)
			for(int y = 0; y < currentBrush[x].length; ++y)
			{ 
				if(currentBrush[x][y] == 2)
				{
					brushX = (int) (x * 16 + (tileX * 16) - (currentBrush.length / 2) * 16 + map.getMapX());
					brushY = (int) (y * 16 + (tileY * 16) - (currentBrush[x].length / 2) * 16 + map.getMapY());
				
					// drawEmbedded only works between startUse and endUse, so the endUse below
					// must follow every dot drawn in both loops.
					brushDot.drawEmbedded(brushX, brushY);
				}
			}
			
			brushDot.endUse();
		}
		
		MapTilesLoader.TileSet selectedObjectType = controller.getGUIData().getPlacementObjectType();
		ObjectBase.ObjectSubType objectSubTypeDisplayed = controller.getGUIData().getPlacementObjectSubTypeDisplayed();
	
		if(interfaceMode == GUIEnums.InterfaceMode.OBJECT)
		{
			data.renderObjectOutline(tileX, tileY, g, selectedObjectType, objectSubTypeDisplayed, true);
		}
		if(interfaceMode == GUIEnums.InterfaceMode.WALL)
		{
			data.renderWallOutline(tileX, tileY, g, selectedObjectType, true);
		}
		
		if(interfaceMode == GUIEnums.InterfaceMode.PLACE_ROAD)
		{
			// A single tile-sized square at the mouse tile, offset by the map scroll just like the
			// brush dots.
			roadPlacementSquare.draw(map.getMapX() + (tileX * 16), map.getMapY() + (tileY * 16));
		}
		
		g.resetTransform();
		// The lock icon is drawn at interface scale, unlike the world-space outlines above, at the
		// point where the mouse was pressed.
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
		
		if(Game.getCS().isMapMoving())
		{
			mouseLock.drawCentered(mouseXPressed, mouseYPressed);
		}
	}
	
	public void renderToolTip(boolean debug)
	{
		if(controller.intersectsAnyGUIMask())
			return;

		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
		
		int tileX = Game.getCS().getMouseTileX();
		int tileY = Game.getCS().getMouseTileY();
		
		mouseNewX = mouse.getX();
		mouseNewY = mouse.getY();
		
		// Example: with the mouse unmoved, the ticker climbs toward 30, and the tooltip first
		// shows once it reaches 26. After the mouse moves, the ticker drops by one per call, and
		// the tooltip disappears when it gets back to 25.
		if(mouseNewX == mouseX && mouseNewY == mouseY && toolTipTicker < 30)
			++toolTipTicker;
		else if(toolTipTicker > 0)
			--toolTipTicker;
		
		// Tooltip for tiles
		if(!Utilities.isOutOfBoundsOfUsableMap(tileX, tileY) && toolTipTicker > 25)
		{
			int tileID = 0;
			
			// Topmost non-empty layer wins
			for(int l = 11; l >= 0 ; --l)
			{
				tileID = map.getTileId(tileX, tileY, l);
				if(tileID != 0)
					break;
			}	
			
			String toolTipString = map.getMapTileLoader().getTileName(tileID);
			
			// A null name means the tile has nothing to show, so no tooltip is drawn.
			if(toolTipString != null)
			{
				toolTip.renderToolTip(g, mouse, GUIToolTipOverlay.ToolTipPosition.RIGHT, toolTipString, debug);
			}
		}
			
		// Stored after the stillness check, so the next call compares against this call's
		// position.
		mouseX = mouse.getX();
		mouseY = mouse.getY();
		
		// Leaves the transform at interface scale for whatever draws next.
		g.resetTransform();
		g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
	}
}
