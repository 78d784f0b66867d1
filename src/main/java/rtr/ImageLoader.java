package rtr;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Loads images by file path and keeps them, so every caller asking for the same path shares one
 * texture. Images use nearest-neighbour filtering to keep pixel art sharp when scaled.
 */
public class ImageLoader {

	private static HashMap<String, Image> loadedImages = new HashMap<String, Image>();

	/**
	 * The first call for a path loads the file; later calls return the same Image object, so a
	 * caller must copy it before changing it.
	 */
	public static Image getImage(String path) throws SlickException {
		Image image = loadedImages.get(path);
		if (image == null) {
			image = new Image(path, false, Image.FILTER_NEAREST);
			loadedImages.put(path, image);
		}
		return image;
	}

	/**
	 * Drops the image from the cache and frees its texture. Width and height stay readable on an
	 * Image still held, but it can no longer be drawn. Unknown paths are ignored.
	 */
	public static void unloadImage(String path) throws SlickException {
		Image image = loadedImages.remove(path);
		if (image != null) {
			image.destroy();
		}
	}
}
