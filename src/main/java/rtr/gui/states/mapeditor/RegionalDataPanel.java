/*
 * Shows the map editor panel for the map's connected regions and its world map coordinates. Eight
 * slots each pair a clickable text with a clear button. render lists region names or a
 * placeholder, and the intersects methods record the slot under the mouse, which
 * getRegionSlotSelected returns. Two text inputs start with the map's world map X and Y, can be
 * reset to them, and are read back as strings. Placement follows the system-and-data bar, shifted
 * left to avoid the right panel, with the mask moved to match.
 */
package rtr.gui.states.mapeditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.buttons.GUIOvalButton;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;

public class RegionalDataPanel extends MapEditorGUIPanelBase
{
	private Image panel;
	private Rectangle mask;
	private GUIClickableText[] regionalDataList;
	private GUIRoundButton[] regionalDataClear;
	private GUIButtonInputText worldMapXInput;
	private GUIButtonInputText worldMapYInput;
	private GUIOvalButton worldMapCoordinatesSave;
	/**
	 * Index of the last slot found under the mouse. It keeps its old value when a check finds
	 * nothing.
	 */
	private int regionSlotSelected;
	
	public RegionalDataPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException
	{
		super(controller, guiData, g, gc, mouse);
		
		panel = ImageLoader.getImage("res/GUI/gameState/dataViewsPanel.png");
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		
		masks.add(mask);
		
		// Both arrays hold eight entries and share indices, so regionalDataClear[i] belongs to
		// regionalDataList[i]. render reads the connected region list at the same indices, so that
		// list needs at least eight entries.
		regionalDataList = new GUIClickableText[8];
		regionalDataClear = new GUIRoundButton[8]; 
		
		worldMapXInput = new GUIButtonInputText(gc, "worldMapXInput", "worldMapX", 4, 2, 1);
		guiButtons.add(worldMapXInput);
		worldMapYInput = new GUIButtonInputText(gc, "worldMapYInput", "worldMapY", 4, 2, 1);
		guiButtons.add(worldMapYInput);
		
		// Both inputs start out showing the map's current world map coordinates as decimal
		// strings.
		worldMapXInput.setText(Integer.toString(map.getWorldMapX()));
		worldMapYInput.setText(Integer.toString(map.getWorldMapY()));
		
		worldMapCoordinatesSave = new GUIOvalButton("worldMapCoordinatesSave", Text.getText("mapEditorRegionalDataPanel.button.save"), 0);
		guiButtons.add(worldMapCoordinatesSave);
		
		for(int i = 0; i < regionalDataList.length; ++i)
		{
			// Button ids end with the slot index, for example "regionalDataList3" and
			// "regionalDataClear3".
			regionalDataList[i] = new GUIClickableText("regionalDataList" + i, 1);
			guiButtons.add(regionalDataList[i]);
			regionalDataClear[i] = new GUIRoundButton("regionalDataClear" + i, "buttonDismantle", 0);
			guiButtons.add(regionalDataClear[i]);
		}
	}
	
	public void render(boolean debug) throws SlickException
	{
		x = controller.getSystemAndDataBar().getX() + panel.getWidth() - 228;
		if(x + panel.getWidth() > controller.getRightPanel().getLeftX())
			x -= Math.abs((x + panel.getWidth()) - controller.getRightPanel().getLeftX());
		
		y = 49;
		
		// For collision checking, not for rendering
		mask.setX(x); mask.setY(y);
		
		panel.draw(x, y);
		
		font.drawString(x + 94, y + 3, Text.getText("mapEditorRegionalDataPanel.header"), Text.FontType.HEADER, 2, true);
	
		font.drawString(x + 94, y + 30, Text.getText("mapEditorRegionalDataPanel.connectedRegions"), Text.FontType.BODY, 1, true);
		
		int alignY = 0;
		for(int i = 0; i < regionalDataList.length; ++i)
		{	
			// Text to show when a region does not exist in regionalDataList
			if(map.getConnectedRegionList()[i].equals("null"))
			{
				regionalDataList[i].render(g, mouse, Text.getText("mapEditorRegionalDataPanel.notSetPlaceholder"), x + 37, y + 56 + alignY, "$GRE1", "$ORA1", false, debug);
			}
			// Show region and give option to clear it
			else
			{
				regionalDataClear[i].render(g, mouse, x + 18, y + 54 + alignY, debug);
				regionalDataList[i].render(g, mouse, map.getConnectedRegionList()[i], x + 37, y + 56 + alignY, "$GRE1", "$WHI0", false, debug);
			}
			// Rows are 20 pixels apart, so the last slot's text is drawn at y + 56 + 140.
			alignY += 20;	
		}
		
		worldMapXInput.render(g, mouse, x + 23, y + 260, debug);
		font.drawString(x + 65, y + 258, "x", Text.FontType.HEADER, 2, true);
		worldMapYInput.render(g, mouse, x + 75, y + 260, debug);
		font.drawString(x + 94, y + 243, Text.getText("mapEditorRegionalDataPanel.worldMapCoordinates"), Text.FontType.BODY, 1, true);
		
		worldMapCoordinatesSave.render(g, mouse, x + 125, y + 258, debug);
	}
	
	public boolean intersectsRegionList()
	{
		for(int i = 0; i < regionalDataList.length; ++i)
		{
			// Slots are checked in index order and the loop stops at the first hit, so the lowest
			// matching index is recorded.
			if(regionalDataList[i].intersects(mouse))
			{
				regionSlotSelected = i;
				return true;
			}
		}
		
		return false;
	}
	
	public boolean intersectsRegionClearList()
	{
		for(int i = 0; i < regionalDataClear.length; ++i)
		{
			// Uses the same index-order, first-hit rule as the region list, writing into the same
			// regionSlotSelected field.
			if(regionalDataClear[i].intersects(mouse))
			{
				regionSlotSelected = i;
				return true;
			}
		}
		
		return false;
	}
	
	public int getRegionSlotSelected()
	{
		return regionSlotSelected;
	}
	
	public void setFocusWorldMapXInput()
	{
		worldMapXInput.setFocus(true);
	}
	public String getWorldMapXInput()
	{
		return worldMapXInput.getText();
	}
	public void setFocusWorldMapYInput()
	{
		worldMapYInput.setFocus(true);
	}
	public String getWorldMapYInput()
	{
		return worldMapYInput.getText();
	}
	public void resetWorldMapInput()
	{
		// Discards any typed text by reloading both inputs from the map's current coordinates.
		worldMapXInput.setText(Integer.toString(map.getWorldMapX()));
		worldMapYInput.setText(Integer.toString(map.getWorldMapY()));
	}
	
	@Override
	public int getCenterX()  { return x + panel.getWidth() / 2;  }
	@Override
	public int getCenterY() { return y + panel.getHeight() / 2; } 
	@Override
	public int getLeftX()  { return x; }
	@Override
	public int getTopY() { return y; }
	@Override
	public int getRightX()  { return x + panel.getWidth();  }
	@Override
	public int getBottomY() { return y + panel.getHeight(); } 
}
