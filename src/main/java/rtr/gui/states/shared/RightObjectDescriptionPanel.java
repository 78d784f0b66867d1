package rtr.gui.states.shared;

import java.util.EnumMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.states.GUIPanelBase;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.SharedGUIPanelBase;
import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.ScaleControl;

/**
 * Detail panel drawn to the left of the right panel for the entry the cursor is over in that
 * panel: its name and description, and for a building or wall what it costs to build.
 */
public class RightObjectDescriptionPanel extends SharedGUIPanelBase {

	private Image panel;
	private EnumMap<ResourceType, GUIIcon> icons = new EnumMap<ResourceType, GUIIcon>(ResourceType.class);
	/**
	 * Null whenever the right panel has no entry under the cursor; update() rewrites it every
	 * frame.
	 */
	private TileSet highlightedObject;

	public RightObjectDescriptionPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}

	public RightObjectDescriptionPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		init();
	}

	private void init() throws SlickException {
		panel = ImageLoader.getImage("res/GUI/gameState/objectDescriptionPanel.png");
		for (ResourceType type : ResourceType.values()) {
			GUIIcon newIcon = new GUIIcon(type);
			icons.put(type, newIcon);
			guiButtons.add(newIcon);
		}
	}

	private GUIPanelBase getRightPanel() {
		if (playStateController != null) {
			return playStateController.getRightPanel();
		}
		return mapEditorController.getRightPanel();
	}

	/**
	 * Precondition: an object must be highlighted, so callers render only while
	 * getHighlightedObject() is non-null.
	 */
	public void render(boolean debug) throws SlickException {
		// The play state's right panel keeps 46 px free on its left.
		x = getRightPanel().getLeftX() - panel.getWidth() - (playStateController != null ? 46 : 0);
		y = ScaleControl.getInterfaceCenterY() - 265;
		if (y < 134) {
			y = 134;
		}

		panel.draw(x, y);

		String name = highlightedObject.getTileSetTemplate().getName();
		font.drawString(x + 135, y + 4, "$CYA1" + name, FontType.HEADER, name.length() > 22 ? 1 : 2, true);

		int alignY = 27;
		// Terrain sets carry a name only, no description.
		if (highlightedObject.getTileSetTemplate().getDescription() != null) {
			font.drawString(x + 20, y + alignY, Text.wrapString(highlightedObject.getTileSetTemplate().getDescription(), FontType.BODY, 1, 230), FontType.BODY, 1);
		}
		alignY += 81;

		// Terrain and roads have no flags and no building cost.
		if (!object.getObjectFlagFactory().getObjectFlagsList().containsKey(highlightedObject)) {
			return;
		}
		ObjectFlags flags = object.getObjectFlagFactory().getObjectFlags(highlightedObject, ObjectSubType.BUILT);

		font.drawString(x + 24, y + alignY, Text.getText("rightObjectDescriptionPanel.header.constructionRequirements"), FontType.BODY, 2);
		alignY += 18;

		// Two columns, left then right, then the next row.
		int alignX = 0;
		int count = 0;
		for (ResourceType type : ResourceType.values()) {
			if (flags.getResourceValueBaseCount(type) > 0) {
				icons.get(type).render(g, x + alignX + 20, y + alignY, debug);
				font.drawString(x + alignX + 39, y + alignY, "$YEL1" + flags.getResourceValueBaseCount(type) + " " + type.getTemplate().getNamePlural(), FontType.BODY, 1);
				if (count++ % 2 == 0) {
					alignX += 110;
				} else {
					alignX = 0;
					alignY += 12;
				}
			}
		}
	}

	/**
	 * The highlight is taken from the right panel's entry under the cursor, named "object" plus
	 * its tile set.
	 */
	@Override
	public void update() {
		String intersectingButton = getRightPanel().getIntersects();
		if (intersectingButton != null && intersectingButton.startsWith("object") && getRightPanel().intersectsGUIMask()) {
			highlightedObject = TileSet.valueOf(intersectingButton.substring("object".length()));
		} else {
			highlightedObject = null;
		}
	}

	public TileSet getHighlightedObject() {
		return highlightedObject;
	}

	@Override
	public int getCenterX() {
		return x + panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return y + panel.getHeight() / 2;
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
