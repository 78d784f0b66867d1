/*
 * Shows the castle panel with a flashing place-camp button and, in sandbox mode only, a hide
 * button. Each render places the panel right-aligned with the resource and influence bar, keeps a
 * 46 px gap before the right panel, moves its mask to match, and then draws the image, text and
 * buttons.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIPanelButton;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;

public class CastlePanel extends PlayStateGUIPanelBase {

    private Image panel = ImageLoader.getImage("res/GUI/gameState/castlePanel.png");
    private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
    private GUIPanelButton placeCastle;
    private GUIRoundButton hidePanel;

    public CastlePanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(controller, guiData, g, gc, mouse);
        super.masks.add(mask);

        placeCastle = new GUIPanelButton("placeCastle", 1, "camp", Text.getText("playCastlePanel.button.placeCamp"), false);
        super.guiButtons.add(placeCastle);
        // Flashing is switched on once, at creation; nothing in this class turns it off.
        placeCastle.setFlashing(true);

        hidePanel = new GUIRoundButton("hidePanel", "buttonDismantle", 0);
        hidePanel.setToolTip(Text.getText("playCastlePanel.button.tooltip.hidePanelHeader"), Text.getText("playCastlePanel.button.tooltip.hidePanel"));
        super.guiButtons.add(hidePanel);
    }

    /**
     * Render the castle panel
     * @param debug print out debug information if true
     * @throws SlickException
     */
    public void render(boolean debug) throws SlickException {
        // The panel's right edge is aligned with the bar's right edge; if that edge lies past a
        // point 46 px left of the right panel, x is reduced by the excess, e.g. 10 px too far
        // moves the panel 10 px left.
        this.x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth();
        if (this.x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46) {
            this.x -= Math.abs(this.x + panel.getWidth() - controller.getRightPanel().getLeftX() + 46);
        }
        this.y = 169;
        mask.setX(this.x);
        mask.setY(this.y);

        panel.draw(this.x, this.y);
        font.drawString(this.x + 133, this.y + 3, Text.getText("playCastlePanel.header"), Text.FontType.HEADER, 2, true);
        font.drawString(this.x + 133, this.y + 31, Text.getText("playCastlePanel.body"), Text.FontType.BODY, 1, true);
        placeCastle.render(g, mouse, this.x + 39, this.y + 85, false, debug);

        // The hide button is drawn only in sandbox mode; in other modes it is still in guiButtons
        // but is not rendered.
        if (Game.getCS().getGameMode() == GameModeTemplateBase.GameMode.SANDBOX) {
            hidePanel.render(g, mouse, this.x + 229, this.y + 30, debug);
        }
    }

    @Override
    public int getCenterX() {
        // Bounds come from the panel image alone, matching the rectangle the mask covers after
        // render.
        return this.x + (panel.getWidth() / 2);
    }

    @Override
    public int getCenterY() {
        return this.y + (panel.getHeight() / 2);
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
        return this.x + panel.getWidth();
    }

    @Override
    public int getBottomY() {
        return this.y + panel.getHeight();
    }
}
