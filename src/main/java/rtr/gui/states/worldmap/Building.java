/*
 * Picks a world-map building or camp image and keeps a per-pixel collision map for it. Images and
 * maps are loaded into static lists on the first construction of each kind and shared by every
 * later instance, with the list index linking each image to its map. setLocation places the
 * building, and render draws it offset by the map scroll.
 */
package rtr.gui.states.worldmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;

public class Building {
	
	private static ArrayList<Image> buildingImages = new ArrayList<Image>();
	private static ArrayList<Image> campImages = new ArrayList<Image>();
	private static ArrayList<byte[][]> buildingImageCollisionMap = new ArrayList<byte[][]>();
	private static ArrayList<byte[][]> campImageCollisionMap = new ArrayList<byte[][]>();
	private Image building;
	private byte[][] buildingCollisionMap;
	private int x, y;

	public Building(Random r, boolean isCamp, int campNumber) throws SlickException {
		if (isCamp) {
			// Probes c1.png, c2.png and so on in order, stopping at the first missing file, so a
			// gap in the numbering hides every later image. Paths resolve against the working
			// directory. If no file exists the list stays empty and the scan repeats on the next
			// construction.
			if (campImages.size() == 0) {
				String path = "res/GUI/worldMap/buildings/c1.png";
				int count = 1;
				File imageCheck = new File(path);
				while (imageCheck.exists()) {
					campImages.add(ImageLoader.getImage(path));
					count++;
					path = "res/GUI/worldMap/buildings/c" + count + ".png";
					imageCheck = new File(path);
				}
				
				for (int i = 0; i < campImages.size(); i++) {
					Image image = campImages.get(i);
					
					int width = image.getWidth();
					int height = image.getHeight();
					
					// Indexed [x][y]; a cell is 1 only where the pixel is fully opaque, so
					// semi-transparent edges do not collide.
					byte[][] mapOut = new byte[width][height];
					
					for (int x = 0; x < width; x++)
						for (int y = 0; y < height; y++) {
							if (image.getColor(x, y).getAlpha() >= 255)
								mapOut[x][y] = 1;
						}
					
					campImageCollisionMap.add(mapOut);
				}
			}
			
			// campNumber is 1-based: camp 1 uses c1.png.
			building = campImages.get(campNumber - 1);
			buildingCollisionMap = campImageCollisionMap.get(campNumber - 1);
		}
		else {
			if (buildingImages.size() == 0) {
				String path = "res/GUI/worldMap/buildings/1.png";
				int count = 1;
				File imageCheck = new File(path);
				while (imageCheck.exists()) {
					buildingImages.add(ImageLoader.getImage(path));
					count++;
					path = "res/GUI/worldMap/buildings/" + count + ".png";
					imageCheck = new File(path);
				}
				
				for (int i = 0; i < buildingImages.size(); i++) {
					Image image = buildingImages.get(i);
					
					int width = image.getWidth();
					int height = image.getHeight();
					
					byte[][] mapOut = new byte[width][height];
					
					for (int x = 0; x < width; x++)
						for (int y = 0; y < height; y++) {
							if (image.getColor(x, y).getAlpha() >= 255)
								mapOut[x][y] = 1;
						}
					
					buildingImageCollisionMap.add(mapOut);
					
					// Pixel data is flushed once its collision map is built; camp images keep
					// theirs.
					image.flushPixelData();
				}
			}
			
			// Random.nextInt throws IllegalArgumentException when no building images were found.
			int randomBuilding = r.nextInt(buildingImages.size());
			
			building = buildingImages.get(randomBuilding);
			buildingCollisionMap = buildingImageCollisionMap.get(randomBuilding);
		}
	}
	
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public byte[][] getCollisionMap() {
		return buildingCollisionMap;
	}
	
	public void render(float mapX, float mapY) {
		building.draw(mapX + x, mapY + y);
	}

}
