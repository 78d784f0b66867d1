package rtr.gui.states.worldmap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import rtr.utilities.Utilities;

/**
 * A wandering dot on the world map. Placement accepts cells whose block value is 0 or less, but
 * later moves step only onto cells equal to 0.
 */
public class MobDot {
	
	/** X position of the dot */
	private int dotX;
	
	/** Y position of the dot */
	private int dotY;
	
	/** The original positions of the dots */
	private int startX, startY;
	
	/** How far the dots may be placed and wander from their start */
	private int radius = 64;

	/** The color of each dot */
	private Color dotColor;
	
	/** The color of the shadow underneath the dot */
	private Color shadowColor;
	
	/** A point to the block arrays of the world */
	private byte[][] blockMap;
	
	/**
	 * Creates the new map dots to mobs
	 * @param startX The x center of the individual areas
	 * @param startY The y center of the individual areas
	 * @param blocks A pointer to the block arrays of the world
	 * @param color The color of the dots
	 */
	public MobDot (int startX, int startY, byte[][] blocks, Color color){
		blockMap = blocks;
		dotX = startX + Utilities.randomInt(radius*-1, radius);
		dotY = startY + Utilities.randomInt(radius*-1, radius);
		
		// Re-roll until the spot is inside the map and not a solid block. Each roll lands within
		// radius of the start, so at most 64 cells either way.
		while (Utilities.isOutOfBounds(blockMap.length, blockMap[0].length, dotX, dotY) || blockMap[dotX][dotY] > 0){
			dotX = startX + Utilities.randomInt(radius*-1, radius);
			dotY = startY + Utilities.randomInt(radius*-1, radius);
		}
		
		this.startX = startX;
		this.startY = startY;
		dotColor = color;
		shadowColor = new Color(0, 0, 0, 100);
	}
	
	/**
	 * Renders the dot
	 * @param g The graphics object
	 * @param mapX The x position of the map
	 * @param mapY The y position of the map
	 */
	public void render(Graphics g, final float mapX, final float mapY){
		g.setColor(shadowColor);
		// The 1x2 shadow is drawn first so the 1x1 dot covers its top pixel, leaving one dark
		// pixel beneath.
		g.fillRectEmbedded(mapX + dotX, mapY + dotY, 1f, 2f);
		g.setColor(dotColor);
		g.fillRectEmbedded(mapX + dotX, mapY + dotY, 1f, 1f);
	}
	
	/**
	 * Updates the dot position
	 */
	public void update(){
		// One move every 50 updates on average. A move that is blocked or would leave the radius
		// is dropped, not retried.
		if (Utilities.randomInt(50) == 0){
			int randomDirection = Utilities.randomInt(4);
		
			switch (randomDirection){
			case 0: if (dotX < startX + radius && dotX + 1 < blockMap.length && blockMap[dotX + 1][dotY] == 0) dotX++; break;
			case 1: if (dotX > startX - radius && dotX > 0 && blockMap[dotX - 1][dotY] == 0) dotX--; break;
			case 2: if (dotY < startY + radius && dotY + 1 < blockMap[dotX].length && blockMap[dotX][dotY + 1] == 0) dotY++; break;
			case 3: if (dotY > startY - radius && dotY > 0 && blockMap[dotX][dotY - 1] == 0) dotY--; break;
			default:; break;
			}
		}
	}
	
}
