package rtr.utilities.devtools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.imageout.ImageOut;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;

/**
 * Splits the base mob sheet into per-layer colour bands and writes a layered sheet and a shadow
 * sheet for each animation.
 */
public class MobSheetGenerator {
	
	final static private int ANIMATION_COUNT = 69;
	final static private int ANIMATION_FRAMES = 8;
	
	/**
	 * Each column of the base image is one animation: 8 frames of 16 px make 128 px of width, and
	 * 69 rows of 16 px make 1104 px of height.
	 */
	public static void buildSpriteSheet() throws SlickException {
		// The source image
		Image mobBaseSpriteSheet = ImageLoader.getImage("res/mobs/baseMobsSheet.png");
		// The colour sheet to parse for each animation
		SpriteSheet sheet = new SpriteSheet(mobBaseSpriteSheet, ANIMATION_FRAMES*16, 16*ANIMATION_COUNT);
		
		int number = 0;
		// Iterate through each animation
		for(int x = 0; x < sheet.getHorizontalCount(); x++) {
			// Get the animation sheet style
			Image currentSheet = sheet.getSprite(x, 0);
			
			// Create a map of colours found on this sheet and their possible manipulations
			HashMap<Integer, ArrayList<Color>> mapping = new HashMap<Integer, ArrayList<Color>>();
			// Create a locking mapping for these colours, to lock colours a-la player skins
			HashMap<Integer, Boolean> dontColorMapping = new HashMap<Integer, Boolean>();
			
			// The top 16 px rows are a header. Column l lists the palette of layer l from row 0
			// down to the first transparent pixel, and an opaque pixel at row 15 locks that layer.
			// At most 16 layers are read, and the first transparent top pixel ends the list.
			int layers = 0;
			// Scan along the top row and pick that layer number, read out that colours
			for(int l = 0; l < ANIMATION_FRAMES*2; l++) {
				// Get the first pixel on this layer
				Color layerCheckColor = currentSheet.getColor(l, 0);
				// If the alpha is 0, break since there are no more layers to read
				if(layerCheckColor.a == 0f) break;
				
				layers = l + 1;
				mapping.put(l, new ArrayList<Color>());
				
				// Get the lock layer at 15
				Color dontColorCheck = currentSheet.getColor(l, 15);
				// If the alpha is anything greater than 0 mark it as locked
				if(dontColorCheck.a > 0f) dontColorMapping.put(l, true);
				// Otherwise mark it as unlocked
				else dontColorMapping.put(l, false);
				
				// Scan down the column, storing each colours we see
				int colorLayer = 0;
				while(layerCheckColor.a != 0f) {
					mapping.get(l).add(layerCheckColor);
					layerCheckColor = currentSheet.getColor(l, ++colorLayer);
				} // end while
			} // end for
			
			// Generate a new image for writing
			int shiftX = ANIMATION_FRAMES*16;
			// One 128 px band per layer, so three layers give a 384 x 1104 image.
			Image parsedSheet = new Image(ANIMATION_FRAMES*16*layers, 16*ANIMATION_COUNT);
			Graphics g = parsedSheet.getGraphics();
			// Run through each pixel on the base animation sheet
			for(int w = 0; w < currentSheet.getWidth(); w++) {
				// Rows start at 16 to skip the header and are written 16 px higher.
				for(int h = 16; h < currentSheet.getHeight(); h++) {
					// Get the pixel
					Color currentSheetColor = currentSheet.getColor(w, h);
					
					// If the pixel is transparent, don't even bother processing it
					if(currentSheetColor.a == 0f) continue;
					
					// Check this colour in our mapping
					colorLoop:
					for(Integer i : mapping.keySet()) {
						// Scan through each layer of colours for this one particular layer
						for(Color c : ((ArrayList<Color>)mapping.get(i))) {
							// If the colour we see is even in here we can do something
							if(currentSheetColor.equals(c)) {
								// Only recolour layers that are not locked
								if(!dontColorMapping.get(i)) {
									// Check if we have a red color, this is used as our base color
									// If it was a rgb standard of white (255,255,255) we only
									// really need to capture the R value
									if(currentSheetColor.r >= currentSheetColor.b &&
									   currentSheetColor.r >= currentSheetColor.g) {
										// Unlocked layers turn grey at their brightest channel,
										// e.g. (0.8, 0.3, 0.2) becomes (0.8, 0.8, 0.8).
										currentSheetColor.b = currentSheetColor.r;
										currentSheetColor.g = currentSheetColor.r;
									}
									// Same applies to green as it does red
									else if(currentSheetColor.g >= currentSheetColor.r &&
											currentSheetColor.g >= currentSheetColor.b) {
										currentSheetColor.r = currentSheetColor.g;
										currentSheetColor.b = currentSheetColor.g;
									}
									// Same applies to blue as it does red and green
									else if(currentSheetColor.b >= currentSheetColor.r &&
											currentSheetColor.b >= currentSheetColor.g) {
										currentSheetColor.r = currentSheetColor.b;
										currentSheetColor.g = currentSheetColor.b;
									} // end if
								} // end if
								
								// Write the colour out
								g.setColor(currentSheetColor);
								// The pixel goes into its layer's band, so layer 2 at column 5
								// lands at x = 5 + 2*128 = 261.
								g.fillRect(w+i*shiftX, h-16, 1, 1);
								
								// The first layer whose palette holds the colour takes the pixel;
								// a colour found in no palette is not drawn.
								break colorLoop;
							} // end if
						} // end for
					} // end for
				} // end for
			} // end for
			g.flush();
			
			ImageOut.write(parsedSheet, "res/mobs/"+(x)+".png", true);
			parsedSheet.destroy();
			
			// Write out a shadow png so we can render it fast
			parsedSheet = new Image(ANIMATION_FRAMES*16*2, 16*ANIMATION_COUNT);
			// The shadow sheet gives each 16 px cell 32 px of width, so 8 frames need 256 px.
			g = parsedSheet.getGraphics();
			
			// Row 0 of these 16 px sprites is the header, so spriteY - 1 places it above the
			// image.
			SpriteSheet currentSheetSprites = new SpriteSheet(currentSheet, 16, 16);
			for(int spriteX = 0; spriteX < currentSheetSprites.getHorizontalCount(); spriteX ++) {
				for(int spriteY = 0; spriteY < currentSheetSprites.getVerticalCount(); spriteY ++) {
					Image currentSprite = currentSheetSprites.getSprite(spriteX, spriteY);
					Image flip = currentSprite.getFlippedCopy(false, true);
					flip = flip.getScaledCopy(0.75f);
					flip.setImageColor(0.0f, 0.0f, 0.0f);
					flip.drawSheared(spriteX*16*2, (spriteY-1)*16, 13f, 0, Color.black);
					flip.drawSheared(spriteX*16*2+1, (spriteY-1)*16, 13f, 0, Color.black);
					
					g.setColor(Color.black);
					
					for(int px = 0; px < currentSprite.getWidth(); px ++) {
						for(int py = 0; py < currentSprite.getHeight(); py ++) {
							if(currentSprite.getColor(px, py).getAlpha() > 0) {
								int pixelX = spriteX*2*16+px;
								// The mark sits at the top of the cell whatever py is, so every
								// marked column uses the same rows.
								int pixelY = (spriteY-1)*16;
								
								if(px != 0 && px != 16) {
									g.fillRect(pixelX, pixelY, 1f, 1f);
									g.fillRect(pixelX, pixelY+3, 1f, 1f);
								} // end if
								// Together these draw a four-row, three-wide mark: rows 0 and 3 on
								// the column itself, and rows 1 and 2 also one pixel to either
								// side, except at px 0.
								g.fillRect(pixelX, pixelY+1, 1f, 1f);
								g.fillRect(pixelX, pixelY+2, 1f, 1f);
								
								if(px != 0) {
									g.fillRect(pixelX-1, pixelY+1, 1f, 1f);
									g.fillRect(pixelX-1, pixelY+2, 1f, 1f);
								}
								if(px != 16) {
									g.fillRect(pixelX+1, pixelY+1, 1f, 1f);
									g.fillRect(pixelX+1, pixelY+2, 1f, 1f);
								} // end if
								// Leaves only the py loop, giving one mark per column from its
								// first opaque pixel.
								break;
							} // end if
							
						} // end for
					} // end for
					
					// Flush current sprite pixel data, this should release memory.
					currentSprite.flushPixelData();
				} // end for
			} // end for
			
			g.flush();
			
			ImageOut.write(parsedSheet, "res/mobs/"+(x)+"shadow.png", true);
			
			// Flush the base sheet, this should release quite a bit of memory
			currentSheet.flushPixelData();
			
			// Prevent destruction of objects
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} // end try

			// Garbage collect to free up memory
			System.gc();
			
			// Prevent destruction of objects
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} // end try
			
			// Destroy the parsed sheet
			parsedSheet.destroy();
			parsedSheet = null;
			
			System.out.println("Mob Sheet "+number+" regenerated.");
			// number always equals x, so the message matches the file name just written.
			number++;
		} // end for
		
	} // end buildSpriteSheet
	
} // end MobSheetGenerator class
