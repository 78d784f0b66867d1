/*
 * Turns a sheet of 32 by 32 brush tiles into byte masks and keeps the current brush size and
 * shape. The constructor reads every tile once and files each mask by sheet row (shape) and column
 * (size minus one). It then unloads the source image, so getBrush and getAccentBrush only look up
 * stored masks. Size and type are plain state that the step and set methods change and the getters
 * report.
 */
package rtr.gui.states;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;

public class BrushLoader {
	public enum BrushType{
		ROUND,
		FILLETED_SQUARE,
		CHAMFERED_SQUARE,
		SQUARE;
	}
	
    private HashMap<Integer, byte[][]> brushMapRound = new HashMap<Integer, byte[][]>();
    private HashMap<Integer, byte[][]> brushMapFilletedSquare = new HashMap<Integer, byte[][]>();
    private HashMap<Integer, byte[][]> brushMapChamferedSquare = new HashMap<Integer, byte[][]>();
    private HashMap<Integer, byte[][]> brushMapSquare = new HashMap<Integer, byte[][]>();
    protected int brushSize = 4;
    protected BrushType brushType = BrushType.ROUND;
    
    public BrushLoader() throws SlickException {
        Image brushImage             = ImageLoader.getImage("res/brushes.png");
        SpriteSheet brushSprites  = new SpriteSheet(brushImage, 32, 32);
        int tileSheetH = brushSprites.getHorizontalCount();
        int tileSheetV = brushSprites.getVerticalCount();
    	
        for(int y = 0; y < tileSheetV; y++) {
        	for(int x = 0; x < tileSheetH; x++) {
        		Image sprite = brushSprites.getSprite(x, y);
        		// Indexed [x][y], not row-major; a fresh array per tile gives each map entry its
        		// own mask.
        		byte[][] brushArray = new byte[32][32];
        		for(int x1 = 0; x1 < brushSprites.getSprite(x, y).getWidth(); x1++) {
        			for(int y1 = 0; y1 < brushSprites.getSprite(x, y).getHeight(); y1++) {
        				// Three-level mask: transparent pixels give 0, pixels with a full red
        				// channel (r is a float in 0..1) give 2, and every other visible pixel
        				// gives 1.
        				if(sprite.getColor(x1, y1).a == 0) {
        					brushArray[x1][y1] = 0;
        				}else if(sprite.getColor(x1, y1).r == 1) {
        					brushArray[x1][y1] = 2;
        				}else {
        					brushArray[x1][y1] = 1;
        				}
        			}
        		}
        	    // The sheet row picks the shape; rows past the fourth are read but stored nowhere.
        	    if(y==0)brushMapRound             .put(x, brushArray);
        		if(y==1)brushMapFilletedSquare    .put(x, brushArray);
        		if(y==2)brushMapChamferedSquare   .put(x, brushArray);
        		if(y==3)brushMapSquare            .put(x, brushArray);
        		// Drops the pixel data that getColor read in, since the mask now holds what is
        		// needed.
        		sprite.flushPixelData();
        		brushArray = null;
    		}
        }
        ImageLoader.unloadImage("res/brushes.png");
        brushSprites = null;
    }
    
	/**
	 * Size is 1-based: size 1 reads column 0 and size 4 reads column 3; a size with no column,
	 * such as 0, gets null from the map.
	 */
	private byte[][] getBrushRound(int brushSize){
    	return brushMapRound.get(brushSize-1);
    }
    
	private byte[][] getBrushFilletedSquare(int brushSize){
    	return brushMapFilletedSquare.get(brushSize-1);
    }
    
	private byte[][] getBrushChamferedSquare(int brushSize){
    	return brushMapChamferedSquare.get(brushSize-1);
    }
    
	private byte[][] getBrushSquare(int brushSize){
    	return brushMapSquare.get(brushSize-1);
    }
    
    public byte[][] getBrush(int size, BrushType type){
		if(type == BrushType.ROUND) {
			return getBrushRound(size);
	    }else if(type == BrushType.FILLETED_SQUARE) {
	    	return getBrushFilletedSquare(size);
	    }else if(type == BrushType.CHAMFERED_SQUARE) {
	    	return getBrushChamferedSquare(size);
	    }else if(type == BrushType.SQUARE) {
	    	return getBrushSquare(size);
	    }
		return null;
	}
    
    /**
     * Same lookup shifted two sizes up, so ROUND at size 4 reads column 5 of row 0; null when the
     * sheet has no such column.
     */
    public byte[][] getAccentBrush(int size, BrushType type){
    	if(type == BrushType.ROUND) {
    		return getBrushRound(size + 2);
    	}else if(type == BrushType.FILLETED_SQUARE) {
    		return getBrushFilletedSquare(size + 2);
    	}else if(type == BrushType.CHAMFERED_SQUARE) {
    		return getBrushChamferedSquare(size + 2);
    	}else if(type == BrushType.SQUARE) {
    		return getBrushSquare(size + 2);
    	}
    	return null;
    }
    
    public int getBrushSize() {
    	return brushSize;
    }
    
    /**
     * The one-step methods keep the size within 1..30; at a bound the call does nothing.
     */
    public void setBrushSizeUp() {
    	if(brushSize < 30) {
    		brushSize++;
    	}
    }
    
    public void setBrushSizeDown() {
    	if(brushSize > 1) {
    		brushSize--;
    	}
    }
    
    /**
     * Adds, then clamps, e.g. 28 plus 5 gives 30.
     */
    public void setBrushSizeUp(int amount) {
    	brushSize += amount;
    	if(brushSize > 30) {
    		brushSize = 30;
    	}
    }
    
    /**
     * Any result of 0 or less becomes 1, e.g. 3 minus 5 gives 1.
     */
    public void setBrushSizeDown(int amount) {
    	brushSize -= amount;
    	if(brushSize <= 0) {
    		brushSize = 1;
    	}
    }
    
    public void setBrushSize(int size) {
    	brushSize = size;
    }
    
    public BrushType getBrushType() {
    	return brushType;
    }
    
    public void setBrushType(BrushType type) {
    	brushType = type;
    }
}
