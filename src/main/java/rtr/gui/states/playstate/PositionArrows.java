package rtr.gui.states.playstate;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.mobs.MobBase;
import rtr.system.ScaleControl;

public class PositionArrows extends PlayStateGUIPanelBase
{

    private SpriteSheet positionArrowsSheet;
    private Image[][] positionArrows;

    private Color redFlashing = new Color(255, 0, 0);
    private Color redRingFlashing = new Color(255, 0, 0);
    private float flashAmount = 0.0f;

    public PositionArrows(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle checkRectangle)
            throws SlickException
    {
        super(controller, guiData, g, gc, checkRectangle);

        positionArrowsSheet = new SpriteSheet(ImageLoader.getImage("res/GUI/positionArrows.png"), 16, 16);

        // The array is indexed [column][row]. The render code expects at least a 3 by 3 sheet,
        // with columns 0, 1 and 2 for left, middle and right, and rows 0, 1 and 2 for top, middle
        // and bottom.
        positionArrows = new Image[positionArrowsSheet.getHorizontalCount()][positionArrowsSheet.getVerticalCount()];
        for (int x = 0; x < positionArrows.length; x++)
        {
            for (int y = 0; y < positionArrows[x].length; y++)
            {
                positionArrows[x][y] = positionArrowsSheet.getSprite(x, y);
            }
        }
    }

    public void render(boolean debug) throws SlickException
    {
        // Collect the friendly mobs by group
        ArrayList<MobBase> friendlyMobs = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false);
        friendlyMobs.addAll(mob.getMobsByGroup(MobBase.MobGroup.DOMESTICATED_ANIMAL, false));
        friendlyMobs.addAll(mob.getMobsByGroup(MobBase.MobGroup.GOLEM, false));

        // Increment the flash amount
        flashAmount += .05;
        // This advances a fixed 0.05 per render call, so the pulse speed follows the frame rate.
        // After about 21 calls it passes 1.0 and restarts at 0.
        if (flashAmount > 1.0f)
        {
            flashAmount = 0.0f;
        }

        // These shared colors are changed in place every frame. Raising green and blue while red
        // stays at 255 fades the marker from red toward white.
        redFlashing.g = flashAmount;
        redFlashing.b = flashAmount;

        // Red ring color
        redRingFlashing.g = flashAmount;
        redRingFlashing.b = flashAmount;
        // Alpha runs opposite to size, so the rings fade out as they grow.
        redRingFlashing.a = 1.0f - flashAmount;

        positionArrowsSheet.startUse();
        {
            for (MobBase m : friendlyMobs)
            {
                float x = (m.getMobX() + map.getMapX()) * ScaleControl.getScalingDifference();
                float y = (m.getMobY() + map.getMapY()) * ScaleControl.getScalingDifference();

                // The color to draw
                Color colorOut = Color.green.brighter(3.0f);

                // Calculate out color
                if (!m.getMobJobType().getJob().isNotCounted())
                {
                    colorOut = m.getMobJobType().getJob().getBaseColor().brighter(3.0f);
                }

                // If the mob is damaged deeply enough, draw them with the red.
                if (m.getHitPoints() <= m.getHitPointsMax() * .75)
                {
                    // The 75% threshold is inclusive and must match the one used for the rings
                    // below.
                    colorOut = redFlashing;
                }

                // Keep the arrows fully on screen by the size of an arrow
                int left = 0;
                // Subtracting the arrow size keeps an arrow clamped to the right or bottom edge
                // fully visible. For example, an 800 pixel wide interface with 16 pixel arrows
                // gives a right limit of 784.
                int right = ScaleControl.getInterfaceWidth() - positionArrows[0][0].getWidth();
                int top = 0;
                int bottom = ScaleControl.getInterfaceHeight() - positionArrows[0][0].getHeight();

                // If the object is in rectangle, continue
                if (x > left && x < right
                        && y > top && y < bottom)
                {
                    // The tests are strict, so a mob lying exactly on an edge still gets an arrow.
                    continue;
                }

                // Adjust position if it isn't on screen
                if (x < left)
                {
                    x = left;
                }
                if (x > right)
                {
                    x = right;
                }

                if (y < top)
                {
                    y = top;
                }
                if (y > bottom)
                {
                    y = bottom;
                }

                // If it is in the top left corner
                if ((x == left) && (y == top))
                {
                    // Corners are tested before the plain edges, because the edge tests alone
                    // would also match corner positions.
                    positionArrows[0][0].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is in the bottom left corner
                if ((x == left) && (y == bottom))
                {
                    positionArrows[0][2].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is in the bottom right corner
                if ((x == right) && (y == bottom))
                {
                    positionArrows[2][2].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is in the top right corner
                if ((x == right) && (y == top))
                {
                    positionArrows[2][0].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is just floating on the left
                if (x == left)
                {
                    positionArrows[0][1].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is just floating on the right
                if (x == right)
                {
                    positionArrows[2][1].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is just floating on the top
                if (y == top)
                {
                    positionArrows[1][0].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }

                // If it is just floating on the bottom
                if (y == bottom)
                {
                    positionArrows[1][2].drawEmbedded(x, y, x + 16, y + 16, 0, 0, 16, 16, colorOut);
                    continue;
                }
            }
        }
        // drawEmbedded calls are only valid between startUse and endUse, so the rings are drawn
        // with Graphics after this point.
        positionArrowsSheet.endUse();

        // This draws the radius around the mobs to get their attention
        for (MobBase m : friendlyMobs)
        {
            // Only draw for the ones that are badly hurt
            if (m.getHitPoints() > m.getHitPointsMax() * .75)
            {
                continue;
            }

            // Adding 8 centers the ring on the 16 pixel arrow. This loop clamps to the full
            // interface size, so a ring center can sit on the very edge.
            float x = ((m.getMobX() + map.getMapX()) * ScaleControl.getScalingDifference()) + 8.0f;
            float y = ((m.getMobY() + map.getMapY()) * ScaleControl.getScalingDifference()) + 8.0f;

            // The screen borders
            int left = 0;
            int right = ScaleControl.getInterfaceWidth();
            int top = 0;
            int bottom = ScaleControl.getInterfaceHeight();

            // If the object is in rectangle, continue
            if (x > left && x < right
                    && y > top && y < bottom)
            {
                continue;
            }

            // Adjust position if it isn't on screen
            if (x < left)
            {
                x = left;
            }
            if (x > right)
            {
                x = right;
            }

            if (y < top)
            {
                y = top;
            }
            if (y > bottom)
            {
                y = bottom;
            }
            
            // These are the sizes of the three rings to draw
            g.setColor(redRingFlashing);
            // Diameters are 50, 30 and 20, each scaled by flashAmount. At 0.5 the outer ring is 25
            // pixels across, centered on x, y. The last argument draws each one with 6 segments.
            g.fillOval(x - (flashAmount * 50) / 2, y - (flashAmount * 50) / 2, (flashAmount * 50), (flashAmount * 50), 6);
            
            g.setColor(redRingFlashing.brighter(3.0f));
            g.fillOval(x - (flashAmount * 30) / 2, y - (flashAmount * 30) / 2, (flashAmount * 30), (flashAmount * 30), 6);
            
            g.setColor(redRingFlashing.brighter(6.0f));
            g.fillOval(x - (flashAmount * 20) / 2, y - (flashAmount * 20) / 2, (flashAmount * 20), (flashAmount * 20), 6);
        }
        
    }

}
