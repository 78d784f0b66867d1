package rtr.console;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;

import rtr.SettingsParser;
import rtr.system.Game;

/**
 * This class is used to store messages for the purpose of displaying
 * and updating text-based console messages.
 */
public class Console
{
    /**
     * These fields are static, so the lines and banners are shared across all states.
     */
    private static ArrayList<ConsoleEntry> consoleDisplay = 
            new ArrayList<ConsoleEntry>();
    private static ArrayList<ConsoleBanner> consoleBannerStorage = 
            new ArrayList<ConsoleBanner>();
    /**
     * The list is trimmed once it holds more than 12 entries, and only one entry is removed per
     * update.
     */
    private static int consoleMaxLength = 11;
    /**
     * There are six banner rows, drawn 50 px apart.
     */
    private static ConsoleBanner[] consoleSlots = 
            new ConsoleBanner[6];
                    
    /**
     * This method is called in the state update method. When called,
     * the method will iterate through all entries in the storage
     * container, and execute their respective update methods.
     * The size of the storage container is then ensured to not 
     * exceed the maximum permitted size.
     */
    public static void update()
    {
        for(int i = 0; i < consoleDisplay.size(); i++)
        {
            consoleDisplay.get(i).update();
        }
        
        if(consoleDisplay.size() > consoleMaxLength + 1)
        {
            consoleDisplay.remove(0);
        }
        
        if(consoleBannerStorage.size() > 0)
        {
            // Empty slots are filled in order from the front of the queue, so queued banners
            // appear first in, first out.
            for(int c = 0; c < consoleSlots.length; c++)
            {
                if(consoleSlots[c] == null)
                {
                    consoleSlots[c] = consoleBannerStorage.get(0);
                    consoleBannerStorage.remove(0);
                    if(consoleBannerStorage.size() == 0) break;
                }
            }
        }
        
        for(int c = 0; c < consoleSlots.length; c++)
        {
            ConsoleBanner b = consoleSlots[c];
            if(b != null)
            {
                // A banner is given the queue length, so it moves through its display faster when
                // more banners are waiting.
                b.update(consoleBannerStorage.size());
                if(b.getDecayTick() > 20)
                {
                    // A slot is freed once its banner has finished fading and counted more than 20
                    // decay ticks.
                    consoleSlots[c] = null;
                }
            }
        }
    }

    /**
     * This method is used to render the console to the supplied
     * position. 
     * @param g The graphics system (not used).
     * @param x The X position in the container that the text will be rendered at.
     * @param y The Y position in the container that the text will be rendered at.
     * @param length The number of console lines to include in the console display.
     */
    public static void renderConsole(Graphics g, int x, int y, int length)
    {
        // Line i is drawn i * 12 px above y, so the newest entry (i = 1) sits lowest.
        for(int i = length; i > 0; i--)
        {
            if(consoleDisplay.size() >= i)
            {
                consoleDisplay.get(consoleDisplay.size() - i).render(x + 6, y - (i * 12) - 3);
            }
        }
    }
    
    /**
     * This method is used to render all banners currently
     * occupying a display slot.
     * @param g The graphics system that the banners will be rendered with.
     */
    public static void renderBanner(Graphics g)
    {
        int offsetY = 0;
        for(int c = 0; c < consoleSlots.length; c++)
        {
            ConsoleBanner b = consoleSlots[c];
            if(b != null)
            {
                b.render(offsetY, g);
            }
            // The offset advances even for empty slots, so each banner keeps a fixed row.
            offsetY += 50;
        }
    }
    
    /**
     * This method is used to output the supplied integer value
     * to the console.
     * @param value The integer to display.
     * @param verbose If true, display is conditional on the SettingsParser
     * state.
     */
    public static void out(int value, boolean verbose)
    {
        out(Integer.toString(value), verbose);
    }
        
    /**
     * This method is used to output the supplied double value
     * to the console.
     * @param value The double to display.
     * @param verbose If true, display is conditional on the SettingsParser
     * state.
     */
    public static void out(double value, boolean verbose)
    {
        out(Double.toString(value), verbose);
    }
    
    /**
     * This method is used to output the supplied long value
     * to the console.
     * @param value The long to display.
     * @param verbose If true, display is conditional on the SettingsParser
     * state.
     */
    public static void out(long value, boolean verbose)
    {
        out(Long.toString(value), verbose);
    }
    
    /**
     * This method is used to add a String to the ArrayListing to
     * be updated and rendered for the console, as well as to output the
     * string directly to the system console.
     * @param text The string to be added to the storage container.
     * @param verbose If true, display is conditional on the SettingsParser
     * state. false will display regardless.
     */
    public static void out(String text, boolean verbose)
    {
        // Strip '$' formatting codes (marker plus four characters) for the system console
        StringBuilder sb = new StringBuilder(text);
        // The scan runs backwards so each deletion does not shift characters that are still to be
        // checked. For example, "$abcdHi" becomes "Hi". A marker near the end deletes only up to
        // the end of the string.
        for(int t = sb.length() - 1; t >= 0; t--)
        {
            if(sb.charAt(t) == '$')
            {
                sb.delete(t, t + 4 + 1);
            }
        }
        System.out.println(sb.toString());
        
        // Verbose text always reaches the system output, but is shown in game only when the
        // verbose console setting is on.
        if(verbose && !SettingsParser.getVerboseConsole()) return;
        
        for(ConsoleEntry e : consoleDisplay)
        {
            // Each new line dims all older lines by 20. Since 255 / 20 is about 12.75, a line's
            // maximum alpha falls to zero or below after 13 newer lines.
            e.decreaseAlpha(20f);
        }
        // The in-game entry keeps the original text, including its '$' codes.
        consoleDisplay.add(new ConsoleEntry(text));
    }
    
    /**
     * This method is used to create a new "Fading Banner"
     * using the supplied arguments.
     * @param header This argument should be the heading text;
     * ie, a song title or event name.
     * @param subtitle This argument should be the descriptive 
     * text; ie, a song artist or event time of day.
     */
    public static void newBanner(String header, String subtitle)
    {
        // Every banner is also logged as a verbose console line.
        out(header + " " + subtitle, true);
        
        for(int c = 0; c < consoleSlots.length; c++)
        {
            if(consoleSlots[c] == null)
            {
                consoleSlots[c] = new ConsoleBanner(header, subtitle);
                return;
            }
        }
        // When all six slots are taken, the banner waits in the queue until update() frees a slot.
        consoleBannerStorage.add(new ConsoleBanner(header, subtitle));
    }
    
    /**
     * This method is used to print a message about something that was
     * converted to a new save format.
     * @param classFile class file of the converting object.
     * @param oldVersion old save format version.
     * @param newVersion Save format version that it's converted to.
     * @param text text or description of what the objects converts.
     */
    public static void saveConverterOut(Object classFile, String oldVersion, String newVersion, String text)
    {
        System.out.println("(" + classFile.getClass().getSimpleName() + ") (" 
                + oldVersion + " -> " + newVersion + ") - " + text);
            
        ArrayList<String> gameVersions = Game.getValidGameVersions();
        
        // An unsupported old version only prints a warning; it does not stop the conversion.
        if (!gameVersions .contains (oldVersion)) {
            System .out .println ("CAUTION: " + oldVersion + " save data is no longer officially supported by the save system.");
        }
        
    }

}
