/*
 * Builds a color table and, for each font type, a list of TrueTypeFonts once, keeps the live list
 * of floating labels, and draws strings with inline markup. Callers create floaters through
 * newFloater, which checks once per key whether an icon image exists and caches the answer; update
 * and render then drive every floater each tick and frame. drawString applies per-type offsets
 * from the loaded localization template and splits the text into lines and color runs in the
 * outputTexts and outputColors fields. It then draws each run with a drop shadow, either left
 * aligned or centered.
 */
package rtr.font;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.TrueTypeFont;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.states.StateBase;

public class FontModule extends ModuleBase {

	/**
	 * Floaters still alive; FloaterObject.update removes its own entry through removeFloater.
	 */
	private ArrayList<FloaterObject> floaters = new ArrayList<FloaterObject>();
	/**
	 * Cache keyed by icon name; a null value records that no image file exists, so the file check
	 * is not repeated.
	 */
	private HashMap<String, Image> loadedFloaters = new HashMap<String, Image> ();
	
	/**
	 * Color codes for the '$' markup in drawString; each key has four characters, matching the
	 * four characters read after a '$'.
	 */
	private HashMap<String, Color> fontColors = new HashMap<String, Color> ();
	private boolean fontsLoaded;
	private EnumMap<Text.FontType, ArrayList<TrueTypeFont>> unicodeFonts = new EnumMap<Text.FontType, ArrayList<TrueTypeFont>> (Text.FontType.class);
	/**
	 * Scratch buffers rebuilt on every drawString call: one list of text runs and one list of
	 * matching colors per output line.
	 */
	private ArrayList<ArrayList<String>> outputTexts = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<Color>>  outputColors = new ArrayList<ArrayList<Color>>();
	
	private int headerXOffset;
	private int headerYOffset;
	private int bodyXOffset;
	private int bodyYOffset;
	
	@Override
	public void initModule(ModuleBase.ModuleType modType, StateBase state) throws SlickException {
		super.initModule(modType, state);
		
		// Guard so colors and fonts are built only once, even if initModule runs again for another
		// state.
		if (!fontsLoaded) {
			
			fontColors.put("WHI0", new Color(250, 250, 250));
			
			fontColors.put("YEL0", new Color(250, 250, 200));
			fontColors.put("YEL1", new Color(250, 255, 100));
			fontColors.put("YEL2", new Color(150, 150, 0));
			
			fontColors.put("RED0", new Color(250, 200, 200));
			fontColors.put("RED1", new Color(250, 100, 100));
			fontColors.put("RED2", new Color(150, 0, 0));
			
			fontColors.put("GRE0", new Color(100, 250, 200));
			fontColors.put("GRE1", new Color(100, 250, 100));
			fontColors.put("GRE2", new Color(0, 150, 0));
			
			fontColors.put("BLU0", new Color(200, 200, 250));
			fontColors.put("BLU1", new Color(100, 100, 250));
			fontColors.put("BLU2", new Color(0, 0, 150));
			
			fontColors.put("BLA0", new Color(0, 0, 0));
			fontColors.put("BLA1", new Color(50, 50, 50));
			fontColors.put("BLA2", new Color(100, 100, 100));
			
			fontColors.put("CYA0", new Color(200, 250, 250));
			fontColors.put("CYA1", new Color(100, 250, 250));
			fontColors.put("CYA2", new Color(0, 150, 150));
			
			fontColors.put("PIN0", new Color(255, 170, 215));
			fontColors.put("PIN1", new Color(255, 115, 190));
			fontColors.put("PIN2", new Color(190, 70, 130));
			
			fontColors.put("ORA0", new Color(235, 170, 100));
			fontColors.put("ORA1", new Color(235, 135, 40));
			fontColors.put("ORA2", new Color(180, 105, 30));
			
			fontColors.put("MAG0", new Color(214, 141, 210));
			fontColors.put("MAG1", new Color(215, 80, 205));
			fontColors.put("MAG2", new Color(150, 55, 150));
			
			unicodeFonts.put(Text.FontType.BODY, new ArrayList<TrueTypeFont> ());
			unicodeFonts.put(Text.FontType.HEADER, new ArrayList<TrueTypeFont> ());
			
			LocalizationTemplate template = Text.getLoadedTemplate();
			headerXOffset = template.getFontXOffset(Text.FontType.HEADER);
			headerYOffset = template.getFontYOffset(Text.FontType.HEADER);
			
			bodyXOffset = template.getFontXOffset(Text.FontType.BODY);
			bodyYOffset = template.getFontYOffset(Text.FontType.BODY);
			
			char[] finalCharsOut = Text.getAllStringCharacters();
			int[] fontSizes = Text.getFontRealSizes();
			
			EnumMap<Text.FontType, ArrayList<Font>> fonts = Text.getFonts();
			
			// The outer loop runs over the size index, so each type's list holds one font per
			// entry of fontSizes, in the same order; drawString and getFont use that index as
			// size.
			for (int i = 0; i < fontSizes.length; i++) {
				for (Text.FontType type : Text.FontType.values()) {
					TrueTypeFont fontOutNew = new TrueTypeFont(fonts.get(type).get(i), true, finalCharsOut);
					unicodeFonts.get(type).add(fontOutNew);
				}
			}
			
			fontsLoaded = true;
		}
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		// Only the live floaters are dropped; the icon cache and the fonts stay loaded.
		floaters.clear();
	}

	/**
	 * Fonts need no per-mode setup, so these lifecycle hooks are left empty.
	 */
	@Override
	protected void newMainMenu() throws SlickException {
		
	}

	@Override
	protected void newPlay() throws SlickException {
		
	}

	@Override
	protected void loadPlay() throws SlickException {

	}

	@Override
	protected void newMapEditor() throws SlickException {
		
	}

	@Override
	protected void loadMapEditor() throws SlickException {
		
	}

	@Override
	protected void newWorldMap() throws SlickException {
		
	}

	@Override
	protected void loadWorldMap() throws SlickException {
		
	}

	@Override
	protected void loadRegionalSaveData() throws SlickException {
		
	}

	@Override
	protected void loadWorldSaveData() throws SlickException {
		
	}

	public void update() {
		// Iterates backwards because a floater's update may remove itself; removing index i leaves
		// the lower indices still to visit unchanged.
		for (int i = floaters.size() - 1; i >= 0; i--) {
			floaters.get(i).update();
		}
	}
	
	public void render(Graphics g) {
		for (int i = 0; i < floaters.size(); i++) {
			floaters.get(i).render(g);
		}
	}
		
	public void newFloater(String text, float x, float y) throws SlickException {	
		newFloater(text, x, y, false);
	}
	
	public void newFloater(String icon, String text, float x, float y) throws SlickException {	
		newFloater(icon, text, x, y, false);
	}
	
	public void newFloater(String text, float x, float y, boolean isFixed) throws SlickException {

		// The text doubles as an icon name: if res/GUI/icon/<text>.png exists the floater shows
		// only that image, otherwise it shows the text.
		if (!loadedFloaters.containsKey(text)) {
			File imageCheck = new File("res/GUI/icon/" + text + ".png");
			if (imageCheck.exists()) {
				Image imageLoad = ImageLoader.getImage("res/GUI/icon/" + text + ".png");
				loadedFloaters.put(text, imageLoad);
				floaters.add(new FloaterObject(imageLoad, x, y, isFixed));
			}
			else {
				loadedFloaters.put(text, null);
				floaters.add(new FloaterObject(text, x, y, isFixed));
			}
		}
		else {
			Image image = loadedFloaters.get(text);
			if (image != null) {
				floaters.add(new FloaterObject(image, x, y, isFixed));
			}
			else {
				floaters.add(new FloaterObject(text, x, y, isFixed));
			}
		}
	}
	
	public void newFloater(String icon, String text, float x, float y, boolean isFixed) throws SlickException {

		// If the icon file is missing, the floater falls back to text alone, and the null cached
		// here makes later calls skip the file check.
		if (!loadedFloaters.containsKey(icon)) {
			File imageCheck = new File("res/GUI/icon/" + icon + ".png");
			if (imageCheck.exists()) {
				Image imageLoad = ImageLoader.getImage("res/GUI/icon/" + icon + ".png");
				loadedFloaters.put(icon, imageLoad);
				floaters.add(new FloaterObject(imageLoad, text, x, y, isFixed));
			}
			else {
				loadedFloaters.put(icon, null);
				floaters.add(new FloaterObject(text, x, y, isFixed));
			}
		}
		else {
			Image image = loadedFloaters.get(icon);
			if (image != null) {
				floaters.add(new FloaterObject(image, text, x, y, isFixed));
			}
			else {
				floaters.add(new FloaterObject(text, x, y, isFixed));
			}
		}
	}
	
	public void removeFloater(FloaterObject floater) {
		floaters.remove(floater);
	}
	
	public void drawString(float x, float y, String text, Text.FontType type, int size) {
		drawString(x, y, text, 255, type, size, false);
	}
	
	public void drawString(float x, float y, String text, Text.FontType type, int size, boolean centered) {
		drawString(x, y, text, 255, type, size, centered);
	}
	
	public void drawString(float x, float y, String text, int alpha, Text.FontType type, int size, boolean centered) {
		
		if (type == Text.FontType.HEADER) {
			x += headerXOffset;
			y += headerYOffset;
		}
		else {
			x += bodyXOffset;
			y += bodyYOffset;
		}
		
		// size is an index into the list built in initModule, not a point size.
		TrueTypeFont fontOut = unicodeFonts.get(type).get(size);
		
		outputTexts.clear();
        outputColors.clear();
        
        // The color starts as white on each call and carries across runs and lines until a '$'
        // code changes it.
        Color outputColor = fontColors.get("WHI0");
        
        int start = 0;
        int stop = 0;
        // split drops trailing empty strings, so a trailing '~' does not add an empty line.
        int outputLines = text.split("~").length;
        
        for (int l = 0; l < outputLines; l++) {
        	outputTexts.add(new ArrayList<String>());
        	outputColors.add(new ArrayList<Color>());
        }
                
        for (int l = 0; l < outputLines; l++) {

        	for (int t = start; t < text.length(); t++) {             
                // A '$' counts as a color code only when at least four characters follow it. The
                // run before it is saved if it is non-empty, start skips the five-character code,
                // and an unknown code leaves the color unchanged.
                if ((text.charAt(t) == '$') && (text.length() >= t + 5)) {
                                        
                    stop = t;

                    if (start != stop) {
                        outputTexts.get(l).add(text.substring(start, stop));
                        outputColors.get(l).add(outputColor);
                    }
                    
                    start = stop + 5;

                    String subStringCheck = text.substring(t + 1, t + 5);
                    
                    for (String fC : fontColors.keySet()) {
                        if (fC.equals(subStringCheck)) {
                            outputColor = fontColors.get(fC);
                            break;
                        }
                    }
                }
                else if (t == text.length()-1 && text.charAt(t) != '~') {
                    outputTexts.get(l).add(text.substring(start, text.length()));
                    outputColors.get(l).add(outputColor);
                }
                else if (text.charAt(t) == '~') {
                	
                	stop = t;
                	
                	outputTexts.get(l).add(text.substring(start, stop));
                    outputColors.get(l).add(outputColor);
                    
                    start = t + 1;
                    
                	break;
                }
            }
        }
        
        int stringHeight = 0; 
                
        for (int l = 0; l < outputLines; l++) {
        	
        		int stringLength = 0; 
	        	
	            ArrayList<String> outputTextsArray = outputTexts.get(l);
	            
	            int outputTextsSize = outputTexts.get(l).size();
	            for (int t = 0; t < outputTextsSize; t++) {
	                
	                String finalString = outputTextsArray.get(t);            
	                Color outputColorThis = outputColors.get(l).get(t);
	                
	                Color finalColor;
	                Color shadowColor;
	                
	                // Below full opacity, both the text and the shadow get the given alpha; at 255
	                // the table color and plain black are reused.
	                if (alpha < 255) {
		                finalColor = new Color(outputColorThis.getRed(), outputColorThis.getGreen(), outputColorThis.getBlue(), 
		                						alpha);	
		                
		                shadowColor = new Color(0, 0, 0, alpha);
	                }
	                else {
		                finalColor = outputColorThis;
		                shadowColor = Color.black;
	                }
	                
	                // Runs are placed so the whole line is centered on x, with each run starting
	                // at x + (left - right) / 2 - width / 2. With runs of width 20 and 40, the
	                // first starts at x - 30 and the second at x - 10, spanning x - 30 to x + 30.
	                if (centered) {        
		                
		                //Compute the string length of all strings to the left/right of this string (if any), and set string adjustment  
		                
		                int stringLengthLeft = 0;
		                int stringLengthRight = 0;
		                
		                for (int c = 0; c < outputTextsSize; c++) {
		                	if (c < t) {
		                		stringLengthLeft += fontOut.getWidth(outputTextsArray.get(c));
		                	}
		                	else if (c > t) {
		                		stringLengthRight += fontOut.getWidth(outputTextsArray.get(c));    
		                	}
		                }
	                 
		                int stringAdjustmentFinal = (stringLengthLeft - stringLengthRight) / 2;
		                
		                int fontWidth = fontOut.getWidth(finalString);
		                		                
		                // The shadow is drawn first so the main text covers it. It is offset by 1
		                // pixel for size 0 or 1 and by size / 2 otherwise, using integer division,
		                // so size 4 gives 2.
		                if (size <= 1) {
		                	fontOut.drawString((x + stringAdjustmentFinal - (fontWidth / 2) + 1.0f), (y + stringHeight) + 1.0f, finalString, shadowColor);
		                }
		                else {
		                	fontOut.drawString(x + stringAdjustmentFinal - (fontWidth / 2) + (size / 2), (y + stringHeight) + (size / 2), finalString, shadowColor);
		                }
		                
		                fontOut.drawString((x + stringAdjustmentFinal) - (fontWidth / 2), y + stringHeight, finalString, finalColor); 
	                }
	                else {
	                	
	                	if (size <= 1) {
		                	fontOut.drawString(x + 1.0f + stringLength, (y + 1.0f) + stringHeight, finalString, shadowColor);
	                	}
	                	else {
		                	fontOut.drawString(x + (size / 2) + stringLength, (y + (size / 2)) + stringHeight, finalString, shadowColor);
	                	}
	                	
	                	fontOut.drawString(x + stringLength, y + stringHeight, finalString, finalColor); 
	                	
	                    // Left-aligned runs follow one another, each starting where the previous
	                    // run's width ends.
	                    stringLength += fontOut.getWidth(outputTexts.get(l).get(t));
	                }
	            }   
	            
	            // Each output line is placed one font line height below the previous one.
	            stringHeight += fontOut.getLineHeight();
        }
        
	}

	/**
	 * Uses the same size index as drawString; it must be below the number of entries in the font
	 * size list used at load.
	 */
	public TrueTypeFont getFont(Text.FontType type, int size) {
		return unicodeFonts.get(type).get(size);
	}
}
