package rtr.console;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import rtr.ModuleBase;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;

public class ConsoleBanner
{
    private FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
    private ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    private float alpha = 0;
    private String header;
    private String subtitle;
    private boolean fadeIn = true;
    
    private int decayTick, fadeTick;
    private float xShift = -100;

    /**
     * Basic constructor that accepts header and subtitle texts as arguments.
     * @param newHeader The heading text.
     * @param newSubtitle The subtitle text.
     */
    public ConsoleBanner(String newHeader, String newSubtitle)
    {
        header = newHeader;
        subtitle = newSubtitle;
    }
    
    /**
     * This method is used to render the banner to the screen.
     * @param yOffset Vertical offset of the banner on the screen.
     * @param g The graphics system that the text will be rendered with.
     */
    public void render(float yOffset, Graphics g)
    {
        // Dividing by 800 caps the backdrop opacity at about 0.32 when alpha is 255.
        g.setColor(new Color(0.0f, 0.0f, 0.0f, alpha / 800));
        g.fillRect(-10, 290 + yOffset, ScaleControl.getInterfaceWidth() + 20, 26);
        g.setColor (new Color (0.0f, 0.0f, 0.2f, alpha / 800));
        g.fillRect (-10, 316 + yOffset, ScaleControl.getInterfaceWidth() + 20, 20);
        
        // The shift grows on every render, starting from -100, so the header drifts right and the
        // subtitle drifts left.
        xShift += 0.3f;
        
        // The alpha is cast to int before doubling, so the header alpha goes up to 510.
        font.drawString(ScaleControl.getInterfaceWidth() / 2 + xShift, (288) + 
                yOffset, header, (int) alpha * 2, Text.FontType.HEADER, 3, 
                true);
        font.drawString (ScaleControl.getInterfaceWidth() / 2 - xShift, 313 + yOffset, subtitle, (int)alpha, Text.FontType.BODY, 2, true);
    }
    
    /**
     * This is the main update method for the banner class.
     * Update should increase or decrease the display alpha
     * of the banner, and ultimately ensure it is completely removed
     * when the display time elapses.
     * @param totalBanners Number of banners currently queued
     * to display. Supplied preferably from the console object class.
     */
    public void update(int totalBanners)
    {
        // The speed is 1 while fewer than 5 banners are queued, 2 for 5 to 9, and so on.
        int fadeSpeed = (totalBanners / 5) + 1;
        
        if (fadeIn) {
            // It takes 26 updates to reach full alpha: the 26th step gives 260, which is clamped
            // to 255.
            alpha += 10F;
            if (alpha >= 255) {
                fadeTick += fadeSpeed;
                alpha = 255;
                // At full alpha the banner holds until fadeTick passes 350, which is 351 updates
                // at speed 1.
                if(fadeTick > (450 - 100)) fadeIn = false;
            }
        } else {
            // Fading out at 5 per update takes 51 updates. After that, the decay ticks count up
            // until the console frees the slot.
            if (alpha > 0) alpha -= 5;
            else decayTick += fadeSpeed;
        }
    }
    
    public int getDecayTick() { return decayTick; }
}
