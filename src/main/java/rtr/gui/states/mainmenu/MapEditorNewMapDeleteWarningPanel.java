/*
 * Draws a centred two-stage warning about deleting a map while starting a new one. The first stage
 * names the map and offers no and yes, while the second disables yes and shows a final confirm
 * button underneath. setMapName and setConfirmation set the state that render reads. The three
 * buttons are registered in the inherited guiButtons list, and the panel position is recomputed on
 * every render.
 */
package rtr.gui.states.mainmenu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

/**
 * The GUI panel warning about deleting a map when creating a new one
 */
public class MapEditorNewMapDeleteWarningPanel extends MainMenuGUIPanelBase {
	private Image panel;
	
	private GUIButtonMainMenu no;
	private GUIButtonMainMenu yes;
	private GUIButtonMainMenu really;
	
	/**
	 * False shows the warning that names the map; true shows the final confirm stage.
	 */
	private boolean confirmation;
	/**
	 * Fed into the "mapName" text variable, and only in the first stage.
	 */
	private String mapName;
	
	/**
	 * Constructor
	 * @param controller the GUI controller.
	 * @param guiData the GUI data.
	 * @param g reference to Slick2D graphics object, used for drawing.
	 * @param gc reference to Slick2d GameContainer.
	 * @param mouse the mouse rectangle.
	 * @throws SlickException
	 */
	public MapEditorNewMapDeleteWarningPanel(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		this.panel = ImageLoader.getImage("res/GUI/mainMenu/genericPanel.png");
		
		// Yes/No buttons
		this.no = new GUIButtonMainMenu("no", Text.getText("mapEditorNewMapDeleteWarningPanel.button.no"), 0);
		this.guiButtons.add(this.no);
		this.yes = new GUIButtonMainMenu("yes", Text.getText("mapEditorNewMapDeleteWarningPanel.button.yes"), 0);
		this.guiButtons.add(this.yes);
		this.really = new GUIButtonMainMenu("really", Text.getText("mapEditorNewMapDeleteWarningPanel.button.yesConfirm"), 2);
		this.guiButtons.add(this.really);
	}
	
	/**
	 * Renders the new map warning delete panel
	 */
	public void render(boolean debug){
		// Centred on the interface width on every render, e.g. 1920 wide with a 600-wide panel
		// gives 960 - 300 = 660.
		this.x = ScaleControl.getInterfaceWidth() / 2 - this.panel.getWidth() / 2;
		// Vertically centred, then raised 100 pixels.
		this.y = ScaleControl.getInterfaceHeight() / 2 - this.panel.getHeight() / 2 - 100;
		
		// Panel & Header
		this.panel.draw(this.x, this.y);
		this.font.drawString(this.x + this.panel.getWidth() / 2, this.y + 16, Text.getText("mapEditorNewMapDeleteWarningPanel.header"), FontType.HEADER, 3, true);
		
		// Yes stays at its position but disabled, and the confirm button appears 60 pixels lower,
		// so deleting takes two separate clicks.
		if(this.confirmation){		
			// Delete confirm warning
			this.font.drawString(this.x + this.panel.getWidth() / 2, this.y + 59, Text.wrapString(Text.getText("mapEditorNewMapDeleteWarningPanel.bodyConfirm"), FontType.BODY, 2, 480), FontType.BODY, 2, true);
			this.yes.render(this.g, this.mouse, this.x + 322, this.y + 137, true, debug);
			this.really.render(this.g, this.mouse, this.x + 171, this.y + 197, false, debug);
		}else{
			// Delete warning
			Text.setVariableText("mapName", this.mapName);
			this.font.drawString(this.x + this.panel.getWidth() / 2, this.y + 59, Text.wrapString(Text.getText("mapEditorNewMapDeleteWarningPanel.body"), FontType.BODY, 2, 480), FontType.BODY, 2, true);
			// The confirm button is drawn only in the second stage, so it is hidden while the
			// first warning shows.
			this.really.hideButton();
			this.yes.render(this.g, this.mouse, this.x + 322, this.y + 137, false, debug);
		}
		
		// No button
		this.no.render(this.g, this.mouse, this.x + 100, this.y + 137, false, debug);
	}
	
	public void setMapName(String name){
		this.mapName = name;
	}
	
	public void setConfirmation(boolean confirmed){
		this.confirmation = confirmed;
	}

	/**
	 * These bounds use x and y from the latest render together with the panel image size.
	 */
	@Override
	public int getCenterX() {
		return this.x + this.panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return this.y + this.panel.getHeight() / 2;
	}
	
	@Override
	public int getLeftX() {
		return this.x;
	}
	
	@Override
	public int getTopY() {
		return this.y;
	}
	
	@Override
	public int getRightX() {
		return this.x + this.panel.getWidth();
	}
	
	@Override
	public int getBottomY() {
		return this.y + this.panel.getHeight();
	}
}
