/*
 * Places one fog sprite at a pixel position in the map, taking a random cell from a sprite sheet
 * that all fogs share, and tints it with a random light or black color. The map, time and weather
 * modules are looked up in the constructor, so they must already be registered. update() fades the
 * fog in during the first fifth of its lifetime, up to a cap set by time of day, and fades it out
 * during the last fifth, while rain pulls its alpha down. render() draws it only when its tile
 * lies inside the padded visible area.
 */
package rtr.spawning;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.TimeModule;
import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class CorruptionFog {

	/**
	 * Lifetime in update ticks. Fade-in stops at tick 400 (2000/5) and fade-out starts after tick
	 * 1600 (400*4).
	 */
	private static final int FOG_DURATION = 2000;//update ticks

	private MapModule map;
	private TimeModule time;
	private WeatherModule weather;

	/**
	 * Loaded on first need by the constructor or by getSpriteSheet. Each sheet cell is 512 by 64
	 * pixels.
	 */
	private static SpriteSheet corruptionFogs;

	private Image fog;

	private float x;//center
	private float y;//center
	/**
	 * Tile indices are the pixel position divided by 16; for example, x = 100 gives tile 6.
	 */
	private int tileX;
	private int tileY;

	private int durationTick;

	private float colorRed = 1.00F;
	private float colorGreen = 1.00F;
	private float colorBlue = 1.00F;
	/**
	 * Starts fully transparent, so a new fog shows nothing until update raises it.
	 */
	private float colorAlpha = 0;

	private float parallaxAmount = 1.00F;

	public CorruptionFog(int x, int y) throws SlickException {

		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		time = (TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME);
		weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);

		this.x = x;
		this.y = y;
		tileX = x/16;
		tileY = y/16;

		if(corruptionFogs == null) {
			corruptionFogs = new SpriteSheet(ImageLoader.getImage("res/corruptionFogSheet.png"), 512, 64);
		}

		fog = corruptionFogs.getSprite(Utilities.randomInt(corruptionFogs.getHorizontalCount()), Utilities.randomInt(corruptionFogs.getVerticalCount()));

		parallaxAmount += (Utilities.randomFloat()/32f);

		// When randomInt(3) gives 0, the fog keeps a light tint: red is lowered by up to half of
		// randomFloat, and green and blue are darkened by the same amount. Otherwise all three
		// channels are set to zero, which gives black fog.
		if(Utilities.randomInt(3) == 0) {
			colorRed -= Utilities.randomFloat()/2f;
			float darkness = Utilities.randomFloat()/4f;
			colorGreen -= darkness;
			colorBlue -= darkness;
		} else {
			colorBlue = 0f;
			colorGreen = 0f;
			colorRed = 0f;
		}

	}

	public void render() {

		// The visible tile range is widened by 4 tiles on each side and clamped to 0..255. The fog
		// tile must lie strictly inside this range, so a fog on tile 0 or 255 is never drawn.
		int startX = map.getMapRenderTileTopLeftX() - 4;
		int startY = map.getMapRenderTileTopLeftY() - 4;
		int endX = map.getMapRenderTileBottomRightX() + 4;
		int endY = map.getMapRenderTileBottomRightY() + 4;
		if(startX < 0) {
			startX = 0;
		}
		if(startY < 0) {
			startY = 0;
		}
		if(endX > 255) {
			endX = 255;
		}
		if(endY > 255) {
			endY = 255;
		}

		if(tileX > startX && tileX < endX && tileY > startY && tileY < endY) {
			// The top-left corner is the map offset plus the center minus half the sprite, all
			// scaled by parallaxAmount. For example, offset -100, x 300 and width 512 give (-100 +
			// 300 - 256) * 1.0 = -56.
			int drawX = (int) ((map.getMapX() + x - fog.getWidth()/2) * parallaxAmount);
			int drawY = (int) ((map.getMapY() + y - fog.getHeight()/2) * parallaxAmount);

			fog.drawEmbedded(drawX, drawY, drawX+fog.getWidth(), drawY+fog.getHeight(), 0f, 0f, fog.getWidth(), fog.getHeight(), new Color(colorRed, colorGreen, colorBlue, colorAlpha));
		}
	}

	public void update() {
		float alphaMax = getAlphaMax();

		// Alpha rises by 0.0005 per tick, so reaching a cap of 0.15 from 0 takes 300 ticks, which
		// fits inside the 400-tick window. Between ticks 400 and 1600 alpha holds steady.
		if(durationTick < (FOG_DURATION/5) && colorAlpha < alphaMax) {
			colorAlpha += 0.0005f;
		} else if(durationTick > ((FOG_DURATION/5) * 4) && colorAlpha > 0) {
			colorAlpha -= 0.0005f;
		}

		// The counter keeps growing past FOG_DURATION. getDurationTick exposes it.
		durationTick++;
	}

	private float getAlphaMax() {
		// Each tick of rain removes 0.05 alpha, floored at 0. A fog at 0.15 is cleared in three
		// ticks, far faster than fade-in can restore it.
		if(weather.isRaining()) {
			colorAlpha = Math.max(0f, colorAlpha - 0.05f);
		}

		// The cap is 0.1 at night, dawn and dusk, 0.15 in the morning, at midday and in the
		// evening, and 0 for any other value.
		switch (time.getTimeOfDay()) {
		case NIGHT:
			return 0.1f;
		case DAWN:
			return 0.1f;
		case MORNING:
			return 0.15f;
		case MIDDAY:
			return 0.15f;
		case EVENING:
			return 0.15f;
		case DUSK:
			return 0.1f;
		default:
			break;
		}

		return 0.0f;
	}

	public int getDurationTick() {
		return durationTick;
	}

	/**
	 * Uses the same lazy load as the constructor, so the sheet can be obtained without creating a
	 * fog.
	 */
	public static SpriteSheet getSpriteSheet() throws SlickException {
		if(corruptionFogs == null) {
			corruptionFogs = new SpriteSheet(ImageLoader.getImage("res/corruptionFogSheet.png"), 512, 64);
		}
		return corruptionFogs;
	}

	public static int getFogDuration() {
		return FOG_DURATION;
	}

}
