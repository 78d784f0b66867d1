package rtr.gui.buttons;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;

/**
 * Statistics icon that draws a frame with a sample mob sprite inside it.
 */
public class GUIButtonStatisticsMobIcon extends GUIButton {
    /** Sprite displayed on the button. */
    private Image buttonFrame;
    /** MobType linked to the button. */
    private MobType mobType;

    private MobGroup mobGroup;

    private MobBase mobInstance;

    public GUIButtonStatisticsMobIcon(String bName, MobType type) throws SlickException {
        super();

        buttonName = bName;
        mobType = type;
        // A mob instance is built once per button and reused for its group and for every render.
        mobInstance = mob.getMobFactory().getMobInstance(mobType);
        mobGroup = mobInstance.getMobGroup();
        buttonFrame = ImageLoader.getImage("res/GUI/gameState/buttonStatisticsIcon.png");
        intersectBox = new Rectangle(0, 0, buttonFrame.getWidth() - 6, buttonFrame.getHeight() - 6);
    }

    /**
     * @param debug true = debug mode enabled
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean debug) throws SlickException {
        // Same as the full overload with centering off.
        render(g, mouse, x, y, dim, false, debug);
    }

    /**
     * @param center true = center the button horizontally on the x coordinate
     */
    public void render(Graphics g, Rectangle mouse, int x, int y, boolean dim, boolean center, boolean debug) throws SlickException {
        // Integer halving, e.g. width 38 moves x left by 19. This happens before super.render, so
        // the base class gets the shifted position.
        if (center) x -= buttonFrame.getWidth() / 2;  // Auto-center the x coordinate
        super.render(g, x, y, dim);

        if (disabled) {
            buttonFrame.draw(x, y);
            buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), new Color(0, 0, 0, 100));
        } else if (isSelected || intersects(mouse)) {
            buttonFrame.draw(x, y);
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
            // Full white flash marks hover or selection.
            buttonFrame.drawFlash(x, y, buttonFrame.getWidth(), buttonFrame.getHeight(), Color.white);
            // Restores normal blending after the flash.
            g.setDrawMode(Graphics.MODE_NORMAL);
        } else {
            buttonFrame.draw(x, y);
        }

        // The 6 px offset matches the 6 px the hit box is shrunk by.
        mobInstance.renderSprite(g, x + 6, y + 6, debug);

        // Debug mode
        if (debug) {
            g.setColor(Color.cyan);
            g.draw(intersectBox);
        }

    }  // End of render

    /** Return MobType linked to the button. */
    public MobType getMobType() { return mobType; }

    /** Return MobGroup linked to the button. */
    public MobGroup getMobGroup() { return mobGroup; }

    public MobBase getMobInstance() { return mobInstance; }

}  // End of class GUIButtonStatisticsMobIcon
