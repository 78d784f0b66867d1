/*
 * Cuts one sheet image into a grid of equal sub-images when it is built and hands them out by
 * column and row. Batch-drawing, pixel-flush and colour calls are passed through to the whole
 * sheet.
 */
package r2d.image;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class SpriteSheet {

	public SpriteSheet(Image sheet, int spriteWidth, int spriteHeight) {
		this.sheet = sheet;
		this.spriteWidth = spriteWidth;
		this.spriteHeight = spriteHeight;

		imageWidth = sheet.getWidth();
		imageHeight = sheet.getHeight();

		// Integer division drops any partial sprite at the right or bottom edge. A 100-pixel-wide
		// sheet with 32-pixel sprites gives 3 columns, and the warning below reports 4 pixels left
		// over.
		horizontalCount = imageWidth / spriteWidth;
		verticalCount = imageHeight / spriteHeight;

		if(imageWidth % spriteWidth != 0) System.out.println("WARNING: Spritesheet size is off by " + imageWidth % spriteWidth + " horizontally.");
		if(imageHeight % spriteHeight != 0) System.out.println("WARNING: Spritesheet size is off by " + imageHeight % spriteHeight + " vertically.");

		// Indexed [column][row], so getSprite takes x first.
		sprites = new Image[horizontalCount][verticalCount];

		for(int x = 0; x < horizontalCount; x ++){
			for(int y = 0; y < verticalCount; y ++){
				sprites[x][y] = sheet.getSubImage(x * spriteWidth, y * spriteHeight, spriteWidth, spriteHeight);
			}
		}
	}

	private Image sheet;
	private  Image[][] sprites;
	private int spriteWidth;
	private int spriteHeight;
	private int imageWidth;
	private int imageHeight;
	private int horizontalCount;
	private int verticalCount;

	/**
	 * Pair with endUse around embedded drawing of this sheet's sprites.
	 */
	public void startUse(){
		sheet.startUse();
	}

	public void endUse(){
		sheet.endUse();
	}

	public Image getSheet(){
		return sheet;
	}

	public Image[][] getSprites(){
		return sprites;
	}

	public Image getSprite(int x, int y){
		return sprites[x][y];
	}

	public int getSpriteWidth(){
		return spriteWidth;
	}

	public int getSpriteHeight(){
		return spriteHeight;
	}

	public int getImageWidth(){
		return imageWidth;
	}

	public int getImageHeight(){
		return imageHeight;
	}

	public int getHorizontalCount(){
		return horizontalCount;
	}

	public int getVerticalCount(){
		return verticalCount;
	}

	public void flushPixelData(){
		sheet.flushPixelData();
	}

	public Color getColor(int x, int y){
		return sheet.getColor(x, y);
	}

}
