/*
 * Shows the console log at the bottom of the screen in one of three modes, full, half and hidden,
 * which toggleConsolePanelHidden cycles through. Render picks the image and mask for the current
 * mode, positions them from the interface size, draws the console anchored to the panel bottom,
 * and keeps the hide button on screen even when the panel slides away.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.console.Console;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonHide;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.system.ScaleControl;

public class ConsolePanel extends PlayStateGUIPanelBase {

    private Image panelHalf;
    private Image panel = ImageLoader.getImage("res/GUI/gameState/consolePanel.png");
    private Rectangle halfMask;
    private Rectangle mask;
    private GUIButtonHide hidePanel;
    /**
     * Hidden mode is consoleHidden true with consoleHalf still true, so a hidden console is drawn
     * with the half image.
     */
    private boolean consoleHidden;
    private boolean consoleHalf;

    public ConsolePanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(controller, guiData, g, gc, mouse);

        panelHalf = ImageLoader.getImage("res/GUI/gameState/consolePanelHalf.png");

        mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
        super.masks.add(mask);

        halfMask = new Rectangle(0, 0, panelHalf.getWidth(), panelHalf.getHeight());
        super.masks.add(halfMask);

        hidePanel = new GUIButtonHide("hidePanel", true);
        hidePanel.setToolTip(Text.getText("playConsolePanel.button.tooltip.hidePanelHeader"));
        super.guiButtons.add(hidePanel);
    }

    /**
     * Render the console panel
     * @param debug print out debug information if true
     * @throws SlickException
     */
    public void render(boolean debug) throws SlickException {
        // x sits 206 px left of the interface center; y puts the chosen image's bottom 3 px above
        // the interface bottom.
        this.x = ScaleControl.getInterfaceCenterX() - 206;
        this.y = 0;
        if (consoleHalf) {
            this.y = ScaleControl.getInterfaceHeight() - panelHalf.getHeight() - 3;
        } else {
            this.y = ScaleControl.getInterfaceHeight() - panel.getHeight() - 3;
        }
        if (consoleHidden) {
            // Hidden mode overrides that: the top edge sits 10 px above the bottom, so nearly the
            // whole image lies below the screen.
            this.y = ScaleControl.getInterfaceHeight() - 10;
            //set y low enough that he console disapears, onyl the hide button remains.
        }
        // Only the mask for the image being drawn is moved; the other keeps its last position.
        if (consoleHalf) {
            halfMask.setX(this.x);
            halfMask.setY(this.y);
        } else {
            mask.setX(this.x);
            mask.setY(this.y);
        }

        if (consoleHalf) {
            panelHalf.draw(this.x, this.y);
        } else {
            panel.draw(this.x, this.y);
        }

        if (consoleHalf) {
            // In both full and half mode the console is drawn 13 px above the panel bottom, so its
            // text stays at the same screen height while the panel changes size.
            Console.renderConsole(g, this.x + 10, this.y + panelHalf.getHeight() - 13, 5);
        } else {
            Console.renderConsole(g, this.x + 10, this.y + panel.getHeight() - 13, 11);
        }

        if (consoleHidden) {
            // When hidden, the button is drawn 27 px above the panel top so it stays visible;
            // otherwise it sits 9 px inside the panel.
            hidePanel.render(g, mouse, this.x + panel.getWidth() - 37, this.y - 27, false, debug);
        } else {
            hidePanel.render(g, mouse, this.x + panel.getWidth() - 37, this.y + 9, false, debug);
        }
    }

    /**
     * Changes console mode
     */
    public void toggleConsolePanelHidden() {
        // Starting from full, successive calls move to half, then hidden, then back to full;
        // consoleHalf is reset only when leaving hidden.
        if (consoleHidden) {
            consoleHidden = false;
            consoleHalf = false;
        } else if (!consoleHidden && !consoleHalf) {
            consoleHalf = true;
        } else if (consoleHalf) {
            consoleHidden = true;
        }
        hidePanel.cycleButton();
    }

    @Override
    public int getCenterX() {
        // Bounds always use the full image size, even in half or hidden mode.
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
