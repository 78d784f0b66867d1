package rtr.console;

import rtr.ModuleBase;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.states.StateBase;

/**
 * This is a single console line that fades in once and is then dimmed each time a newer line is
 * added.
 */
public class ConsoleEntry
{
    private FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
    /**
     * alphaMax only stops the fade in, without clamping. For example, a new entry stops after 26
     * updates at 260.
     */
    private float alphaCurrent, alphaMax;
    private String message;
    private boolean fadeIn;

    /**
     * Basic constructor that accepts a string as an argument.
     * Upon initialization, the fading capacity of the entry is enabled
     * and the initial values of the class are also set.
     * @param text The string message that the 
     * entry will be displaying.
     */
    public ConsoleEntry(String text)
    {
        fadeIn = true;
        alphaCurrent = 0;
        alphaMax = 255;
        
        message = text;
    }
    
    /**
     * This method is used to render the ConsoleEntry to the supplied
     * position. 
     * @param x The X position in the container that the text will be rendered at.
     * @param y The Y position in the container that the text will be rendered at.
     */
    public void render(int x, int y)
    {
        font.drawString(x, y, message, (int) alphaCurrent, Text.FontType.BODY, 1, false);
    }
    
    public void update()
    {
        if(fadeIn)
        {
            alphaCurrent += 10f;
            // The fade in ends only once the alpha passes the maximum, so it overshoots by up to
            // 10.
            if(alphaCurrent > alphaMax)
            {
                fadeIn = false;
            }
        }
    }
    
    /**
     * Used to decrease the original alpha value of the entry.
     * This effectively doubles as the fade speed, and will
     * always be called upon all existing entries when a 
     * new entry is added.
     * @param amount Float representing alpha value to 
     * deduct upon the entry.
     */
    public void decreaseAlpha(float amount)
    {
        // Both values are lowered, so an entry that is still fading in also ends 20 lower. Either
        // value can become negative.
        alphaMax -= amount;
        alphaCurrent -= amount;
    }
}
