/*
 * Computes and draws the game's lighting: a per-tile light intensity grid, plus a global darkness
 * level and tint that follow time of day, weather, disasters and corruption. Each update rebuilds
 * a scratch grid from moving lights (the mouse, mobs, missiles, loot boxes and short-term lights),
 * adds the static tile-light grid, and moves the displayed grid one unit per tile toward that sum.
 * updateEntireLightMap rebuilds the static grid a slice at a time, through its INIT, RUN and
 * FINISH steps, into a back buffer that update copies over once it is done. render tints the
 * frame, builds an alpha map from the darkness level and per-tile light sprites, and multiplies
 * the scene by that map.
 */
package rtr.lighting;

import java.util.ArrayList;
import java.util.Arrays;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.disasters.DisasterBase;

/**
 * Handles light and lighting for all components of the game.
 */
public class LightingModule extends ModuleBase {
	
	/** How much color ranges to use when accounting for lighting and light color in rendering the game view. */
	private final static int colorRangeAmount = 75;
	
	/**
	 * Darkness layer drawn each frame, rebuilt from lightAlpha on the 0-255 alpha scale.
	 */
	private Color lightLevel;
	/**
	 * Tint actually drawn; adjustLightColor moves it toward lightColorSet by small steps.
	 */
	private Color lightColorCurrent;
	/**
	 * Target tint, rebuilt from scratch by every setLightLevel call.
	 */
	private Color lightColorSet;
	
	private Image light;
	private Image coloredLight;
	
	/**
	 * Current darkness alpha (0-255 scale), eased toward lightAdjust by adjustLightLevel.
	 */
	private float lightAlpha;
	/**
	 * Target alpha chosen by setLightLevel from time of day, disasters and corruption.
	 */
	private float lightAdjust;
	
	private Light mouseLight;
	
	/**
	 * Static tile lights waiting to be stamped; updateEntireLightMap fills this list in INIT and
	 * drains it from the front in RUN.
	 */
	private ArrayList<Light> mapLightsAll = new ArrayList<Light>();
	
	private ArrayList<Light> shortTermLights = new ArrayList<Light>();
	
	/**
	 * Displayed per-tile intensity; update moves each cell one unit per call toward extras plus
	 * the static map.
	 */
	private int[][] lightValueBase;
	/**
	 * Per-frame contributions from moving and short-term lights, zeroed and refilled on each
	 * update.
	 */
	private int[][] lightValueExtrasNew;
	/**
	 * Static tile-light grid that update reads; it is replaced only when a full rebuild finishes.
	 */
	private int[][] lightValueMapNewCurrent;
	/**
	 * Back buffer that the incremental rebuild writes into, so a half-built map is never read by
	 * update.
	 */
	private int[][] lightValueMapNew;
	
	/**
	 * Light sprite colors indexed by clamped tile intensity; only alpha varies between entries.
	 */
	private Color[] colorRange;
	
	private int mapWidth;
	private int mapHeight;
	private int mapLayers;
	
	private LightNode[][] lightNodes;
	/**
	 * Nodes recorded by callers as touched; resetOldLightNodes flags each one and then empties the
	 * list.
	 */
	private ArrayList<LightNode> resettableLightNodes = new ArrayList<LightNode>();
	
	private LightNode[][] lightNodesThreaded;
	private ArrayList<LightNode> resettableLightNodesThreaded = new ArrayList<LightNode>();
	
	private LightUpdateStep lightUpdateStep = LightUpdateStep.FINISH;
	
	@Override
	public void initModule(ModuleType moduleType, StateBase state) throws SlickException {
		super.initModule(moduleType, state);
		
		// Images and grids are reused across re-initialisation when they already exist, and only
		// created on the first call.
		if (light == null) {
			light = ImageLoader.getImage("res/lightSources/light.png");
		}
		
		if (coloredLight == null) {
			coloredLight = ImageLoader.getImage("res/lightSources/coloredLight.png");
		}
		
		mapWidth = 256;
		mapHeight = 256;
		mapLayers = 12;
		
		if (lightValueBase == null) lightValueBase = new int[mapWidth][mapHeight];
		if (lightValueExtrasNew == null) lightValueExtrasNew = new int[mapWidth][mapHeight];
		if (lightValueMapNew == null) lightValueMapNew = new int[mapWidth][mapHeight];
		if (lightValueMapNewCurrent == null) lightValueMapNewCurrent = new int[mapWidth][mapHeight];
		
		// Node grids are reallocated on every init, one node per tile of the 256x256 map.
		lightNodes = new LightNode[mapWidth][mapHeight];
		lightNodesThreaded = new LightNode[mapWidth][mapHeight];
		
		for (int x = 0; x < lightNodes.length; x++) {
			for (int y = 0; y < lightNodes[x].length; y++) {
				lightNodes[x][y] = new LightNode(x, y);
				lightNodesThreaded[x][y] = new LightNode(x, y);
			}
		}
		
		// Must run after the map size is set, because it loops over mapWidth, mapHeight and
		// mapLayers and writes straight into lightValueMapNewCurrent.
		buildInitialMap();
		
		if (colorRange == null) {
			colorRange = new Color[colorRangeAmount];
	
			// Because colorRangeAmount is 75, every index is caught by one of the two lower
			// branches: 0..50 get alpha x*0.02 (index 25 gives 0.5, index 50 gives 1.0), and
			// 51..74 get x*0.03.
			for (int x = 0; x < colorRange.length; x++) {
				colorRange[x] = new Color(1f, 1f, 1f, x * .005f);
				
				if (x <= 50) {
					colorRange[x] = new Color(1f, 1f, 1f, x * 0.02f);
				}
				else if (x <= 100) {
					colorRange[x] = new Color(1f, 1f, 1f, x * 0.03f);
				}
				else if (x <= 200) {
					colorRange[x] = new Color(1f, 1f, 1f, x * 0.04f);
				}
			}
		}
		
		// Starting alpha by time of day, so the scene opens near the right brightness instead of
		// fading in from zero.
		if (time.getTimeOfDay() == TimeModule.TimeOfDay.NIGHT) lightAlpha = 90f;
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.DAWN) lightAlpha = 160f;
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.MORNING) lightAlpha = 220f;
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.MIDDAY) lightAlpha = 255f;
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.EVENING) lightAlpha = 200f;
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.DUSK) lightAlpha = 160f;
		
		lightLevel = new Color(0f, 0f, 0f, lightAlpha);
		
		lightColorCurrent = new Color(0, 0, 0, 255);
		lightColorSet = new Color(0, 0, 0, 255);
		
		// setLightLevel computes the targets and forceLightAndColorLevels snaps both alpha and
		// tint to them; without the snap the tint would fade up from the black set just above over
		// many updates.
		setLightLevel();
		
		forceLightAndColorLevels();
	}
	
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		
		lightUpdateStep = LightUpdateStep.FINISH;
		lightAlpha = 0f;
		lightAdjust = 0f;
		
		mapLightsAll.clear();
		
		lightColorCurrent = new Color(0, 0, 0, 255);
		lightColorSet = new Color(0, 0, 0, 255);
		
		mouseLight = null;
		
		shortTermLights.clear();
		
		ArrayFillUtil.fill(lightValueBase, 0);
		ArrayFillUtil.fill(lightValueExtrasNew, 0);
		ArrayFillUtil.fill(lightValueMapNewCurrent, 0);
		ArrayFillUtil.fill(lightValueMapNew, 0);
		
		// Zero sizes make the per-tile loops in update, renderMapWriter and buildInitialMap do
		// nothing until initModule sets the sizes again; the arrays themselves are only
		// zero-filled and are kept for reuse.
		mapWidth = 0;
		mapHeight = 0;
		mapLayers = 0;
		
		for (int x = 0; x < lightNodes.length; x++) {
			for (int y = 0; y < lightNodes[x].length; y++) {
				lightNodes[x][y].flagResettable();
				lightNodesThreaded[x][y].flagResettable();
			}
		}
	}

	@Override
	protected void newMainMenu() throws SlickException {}

	@Override
	protected void newPlay() throws SlickException {}
	
	@Override
	protected void loadPlay() throws SlickException {}

	@Override
	protected void newMapEditor() throws SlickException {}

	@Override
	protected void loadMapEditor() throws SlickException {}

	@Override
	protected void newWorldMap() throws SlickException {}
	
	@Override
	protected void loadWorldMap() throws SlickException {}

	@Override
	protected void loadRegionalSaveData() throws SlickException {}

	@Override
	protected void loadWorldSaveData() throws SlickException {}
	
	public void update() throws SlickException {
		// setMouseLight must come first: it creates mouseLight on first use, and
		// fillLightValueExtrasNew dereferences it.
		setMouseLight();
		setLightLevel();
		adjustLightLevel();
		adjustLightColor();
		fillLightValueExtrasNew();
		
		// Expired lights are gathered first and removed after the loop, because removing while
		// iterating shortTermLights would throw ConcurrentModificationException.
		ArrayList<Light> shortTermLightsRemove = new ArrayList<Light>();
		
		for (Light l: shortTermLights) {
			l.update();
			// Each short-term light was already stamped into extras above, so a light that expires
			// here still lights this frame.
			if (l.getLightDuration() <= 0) {
				shortTermLightsRemove.add(l);
			}
		}
		
		shortTermLights.removeAll(shortTermLightsRemove);
		
		// When the incremental rebuild has finished, its back buffer becomes the live static map
		// and the step goes back to INIT to start the next rebuild.
		if (lightUpdateStep == LightUpdateStep.FINISH) {
			updateLightMapFinalize();
		}
			
		//step each light value one unit toward the received light
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				// One unit per call gives a gradual fade. Example: a base of 3 with extras 2 and
				// map 4 climbs to 4, 5 and 6 on the next three updates, then holds.
				if (lightValueBase[x][y] < lightValueExtrasNew[x][y] + lightValueMapNewCurrent[x][y]) {
					lightValueBase[x][y]++;
				}
				else if (lightValueBase[x][y] > lightValueExtrasNew[x][y] + lightValueMapNewCurrent[x][y]) {
					lightValueBase[x][y]--;
				}
			}
		}
	}
	
	public void render(Graphics g) throws SlickException {
		//draw lights and darkness
		int displayWidth = ScaleControl.getWorldWidth();
		int displayHeight = ScaleControl.getWorldHeight();
		
		// Draws only the visible tiles plus a two-tile margin, clamped to the 256-tile grid, so
		// that sprites which reach into neighbouring tiles are not cut off at the screen edge.
		int startX = map.getMapRenderTileTopLeftX() - 2;
		if (startX < 0) startX = 0;
		int startY = map.getMapRenderTileTopLeftY() - 2;
		if (startY < 0) startY = 0;
		
		int endX = map.getMapRenderTileBottomRightX() + 2;
		if (endX > 256) endX = 256;
		int endY = map.getMapRenderTileBottomRightY() + 2;
		if (endY > 256) endY = 256;
		
		float mapX = map.getMapX();
		float mapY = map.getMapY();
		
		//dark color level handling
			//rgb multipliers (light alpha map)
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
			g.setColor(lightColorCurrent);
			g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
		
			GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_COLOR);
			g.setColor(lightColorCurrent.darker(0.7f));
			g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
			
		
		// Resets destination alpha so that the passes below build the light alpha map from a blank
		// start.
		g.clearAlphaMapFast();
		
		//add dark color on (rgb adds, light alpha map)
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		g.setColor(lightLevel);
		g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
		
		// At full daylight (midday sets 255) the per-tile sprites are skipped entirely.
		if (lightAlpha < 254f) {
			//draw(x1,y1,x2,y2,srcx1,srcy1,srcx2,srcy2, col)
			light.startUse();
			
			for (int x = startX; x < endX; x++) {
				for (int y = startY; y < endY; y++) {
					
					if (lightValueBase[x][y] > 0) {
						// Tile coordinates to screen pixels: 16 pixels per tile, shifted by the
						// map scroll offset.
						float x2 = x * 16 + mapX;
						float y2 = y * 16 + mapY;
						
						// Intensities above the table are clamped. Example: a value of 120 uses
						// colorRange[74].
						int finalColor = lightValueBase[x][y];
						if (lightValueBase[x][y] >= colorRangeAmount) {
							finalColor = colorRangeAmount - 1;
						}
						
						// Each sprite spans 48 pixels from one tile before to one tile after, so
						// neighbouring lights overlap and blend.
						light.drawEmbedded(x2 - 16, y2 - 16, x2 + 32, 
								y2 + 32, 0, 0, light.getWidth(), light.getHeight(), colorRange[finalColor]);
					}
				}
			}
			
			light.endUse();
		}
		
		//clear rest of alpha map
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_DST_ALPHA);
		g.setColor(Color.black);
		g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
		
		g.setDrawMode(Graphics.MODE_NORMAL);
	}
	
	/**
	 * Same pipeline as render, but it covers the whole map at a fixed 4096-pixel size with no
	 * scroll offset or view culling, and it can print each tile's value in debug mode.
	 */
	public void renderMapWriter(Graphics g) throws SlickException {
		//draw lights and darkness
		int displayWidth = 32 * 128;
		int displayHeight = 32 * 128;
		
		//dark color level handling
		//rgb multipliers (light alpha map)
		GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_SRC_ALPHA);
		g.setColor(lightColorCurrent);
		g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
	
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_COLOR);
		g.setColor(lightColorCurrent.darker(0.7f));
		g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
		
	
		// Uses the full clearAlphaMap, where render uses the fast variant.
		g.clearAlphaMap();
		
		//add dark color on (rgb adds, light alpha map)
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		g.setColor(lightLevel);
		g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
		
		light.startUse();
		
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				if (lightValueBase[x][y] > 0) {
					//draw(x1,y1,x2,y2,srcx1,srcy1,srcx2,srcy2, col);
					if (lightValueBase[x][y] >= colorRangeAmount) {
						light.drawEmbedded(x * 16 - 16, y * 16 - 16, 
								x * 16 + 32, y * 16 + 32, 
								0, 0, light.getWidth(), light.getHeight(), 
								colorRange[colorRangeAmount - 1]);
					}
					else {
						light.drawEmbedded(x * 16 - 16, y * 16 - 16, 
								x * 16 + 32, y * 16 + 32, 
								0, 0, light.getWidth(), light.getHeight(), 
								colorRange[lightValueBase[x][y]]);
					}
				}
			}
		}
		
		light.endUse();
		
		//clear rest of alpha map
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_DST_ALPHA);
		g.setColor(Color.black);
		g.fillRect(0, 0, displayWidth + 16, displayHeight + 16);
		
		g.setDrawMode(Graphics.MODE_NORMAL);
		
		if (debug) {
			for (int x = 0; x < mapWidth; x++) {
				for (int y = 0; y < mapHeight; y++) {
					if (x * 8 > -10 && x * 8 < displayWidth + 10 && y * 8 > -10 && y * 8 < displayHeight + 10) {
						if (lightValueBase[x][y] != 0) {
							// Debug labels sit on an 8-pixel grid rather than the 16-pixel tile
							// grid used for the sprites.
							font.drawString(x * 8 + 1, y * 8 + 1, Integer.toString(lightValueBase[x][y]), Text.FontType.BODY, 1);
						}
					}
				}
			}
		}
	}
	
	private void fillLightValueExtrasNew() {
		// Cleared first because every source below adds with +=, and leftover values would build
		// up from frame to frame.
		for (int i = 0; i < lightValueExtrasNew.length; i++) {
			Arrays.fill(lightValueExtrasNew[i], 0);
		}
		
		byte[][] mouseLightMap = mouseLight.getLightMap();
		for (int x = 0; x < mouseLightMap.length; x++) {
			for (int y = 0; y < mouseLightMap[x].length; y++) {
				// Centres the light's map on its tile. Example: a map 21 cells wide at lightX 100
				// covers tiles 90 to 110; cells that fall outside the usable map are dropped.
				int lightAddX = x + (mouseLight.getLightX() - (mouseLightMap.length / 2));
				int lightAddY = y + (mouseLight.getLightY() - (mouseLightMap[x].length / 2));
				
				if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
					lightValueExtrasNew[lightAddX][lightAddY] += mouseLightMap[x][y];
				}
			}
		}
		
		// Only mobs and missiles that return a non-null light contribute.
		for (MobBase m: mob.getMobArray()) {
			Light l = m.getLight();
			if (l != null) {
				byte[][] lightMap = l.getLightMap();
				for (int x = 0; x < lightMap.length; x++) {
					for (int y = 0; y < lightMap[x].length; y++) {
						int lightAddX = x + (l.getLightX() - (lightMap.length / 2));
						int lightAddY = y + (l.getLightY() - (lightMap[x].length / 2));
						
						if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
							lightValueExtrasNew[lightAddX][lightAddY] += lightMap[x][y];
						}
					}
				}
			}
		}
		
		for (MissileBase m: missile.getMissileArray()) {
			Light l = m.getLight();
			if (l != null) {
				byte[][] lightMap = l.getLightMap();
				for (int x = 0; x < lightMap.length; x++) {
					for (int y = 0; y < lightMap[x].length; y++) {
						int lightAddX = x + (l.getLightX() - (lightMap.length / 2));
						int lightAddY = y + (l.getLightY() - (lightMap[x].length / 2));
						
						if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
							lightValueExtrasNew[lightAddX][lightAddY] += lightMap[x][y];
						}
					}
				}
			}
		}
		
		//loot box lights
		if (lootBox.isInitialized()) {
			Light[][] lootBoxLights = lootBox.getLootBoxLights();
			for (OrderedPair o: lootBox.getLootBoxLocationsArray()) {
				Light l = lootBoxLights[o.getX()][o.getY()];
				byte[][] lightMap = l.getLightMap();
				for (int x = 0; x < lightMap.length; x++) {
					for (int y = 0; y < lightMap[x].length; y++) {
						int lightAddX = x + (l.getLightX() - (lightMap.length / 2));
						int lightAddY = y + (l.getLightY() - (lightMap[x].length / 2));
						
						if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
							lightValueExtrasNew[lightAddX][lightAddY] += lightMap[x][y];
						}
					}
				}
			}
		}
		
		//static short term lights
		for (Light l: shortTermLights) {
			byte[][] lightMap = l.getLightMap();
			for (int x = 0; x < lightMap.length; x++) {
				for (int y = 0; y < lightMap[x].length; y++) {
					int lightAddX = x + (l.getLightX() - (lightMap.length / 2));
					int lightAddY = y + (l.getLightY() - (lightMap[x].length / 2));
					
					if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
						lightValueExtrasNew[lightAddX][lightAddY] += lightMap[x][y];
					}
				}
			}
		}
	}
	
	/**
	 * lightColorSet is replaced with a new Color on every call, so the weather, disaster and
	 * corruption additions below start from the base tint each time instead of piling up across
	 * frames.
	 */
	private void setLightLevel() {
		if (time.getTimeOfDay() == TimeModule.TimeOfDay.NIGHT) {
			if (time.isFullMoon()) {
				lightColorSet = new Color(0f, 0.25f, 0.75f, 1.0f);
				lightAdjust = 180f;
			}
			else {
				lightColorSet = new Color(0f, 0f, 0.5f, 1.0f);
				lightAdjust = 80f;
			}
		}
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.DAWN) {
			lightColorSet = new Color(0.5f, 0.25f, 0f, 1.0f);
			lightAdjust = 160f;
		}
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.MORNING) {
			lightColorSet = new Color(0.15f, 0.05f, 0f, 1.0f);
			lightAdjust = 220f;
		}
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.MIDDAY) {
			lightColorSet = new Color(0f, 0f, 0f, 1.0f);
			lightAdjust = 255f;
		}
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.EVENING) {
			lightColorSet = new Color(0.25f, 0.15f, 0f, 1.0f);
			lightAdjust = 200f;
		}
		else if (time.getTimeOfDay() == TimeModule.TimeOfDay.DUSK) {
			lightColorSet = new Color(0.5f, 0.2f, 0f, 1.0f);
			lightAdjust = 160f;
		}
		
		//weather adjust
		if (weather.getCurrentTemp() <= weather.getColdPoint()) lightColorSet.b += 0.2f;
		if (weather.getCurrentTemp() <= weather.getFreezePoint()) lightColorSet.b += 0.2f;
		if (weather.getCurrentTemp() >= weather.getHotPoint()) lightColorSet.r += 0.1f;
		if (weather.getCurrentTemp() >= weather.getFryPoint()) lightColorSet.r += 0.1f;
		
		if (weather.getDisasters().size() > 0) {
			for (DisasterBase d: weather.getDisasters()) {
				Color c = d.getEnviromentColor();
				if (c != null) {
					lightColorSet.r += c.r;
					lightColorSet.g += c.g;
					lightColorSet.b += c.b;
				}
				
				// Every active disaster shifts the target alpha, whether or not it supplies a
				// color.
				lightAdjust += d.getEnviromentLightAdjust();
			}
		}
		
		//corruption darkens and tints light red
		if (corruption.isInitialized()) {
			int corruptionAmountOnScreen = corruption.calculateCorruptionPercentOnScreen();
			
			// Example: 20 percent corruption on screen lowers the target alpha by 30 and adds
			// 20/150, about 0.13, to red.
			lightAdjust -= corruptionAmountOnScreen * 1.5;
			lightColorSet.r += corruptionAmountOnScreen / 150.0;
		}
	}
	
	/**
	 * Jumps straight to the targets with no easing, taking lightLevel from lightAdjust rather than
	 * lightAlpha.
	 */
	private void forceLightAndColorLevels() {
		lightLevel = new Color(0, 0, 0, (int)lightAdjust);
		
		lightColorCurrent.r = lightColorSet.r;
		lightColorCurrent.g = lightColorSet.g;
		lightColorCurrent.b = lightColorSet.b;
		lightColorCurrent.a = lightColorSet.a;
	}
	
	private void adjustLightLevel() {
		// Compared as integers, so the stepping stops once the integer parts match. At 0.2 per
		// call, going from 80 to 180 takes about 500 updates.
		if ((int) lightAlpha != (int) lightAdjust) {
			if (lightAlpha > lightAdjust) {
				lightAlpha -= 0.2f;
			}
			else {
				lightAlpha += 0.2f;
			}
		}
		
		lightLevel = new Color(0, 0, 0, (int)lightAlpha);
	}
	
	private void adjustLightColor() {
		// Each channel is compared in thousandths and moved 0.002 per call. Example: red going
		// from 0 to 0.5 takes 250 updates.
		if ((int) (lightColorCurrent.r * 1000f) < (int) (lightColorSet.r * 1000f)) {
			lightColorCurrent.r += 0.002f;
		}
		else if ((int) (lightColorCurrent.r * 1000f) > (int) (lightColorSet.r * 1000f)) {
			lightColorCurrent.r -= 0.002f;
		}
		
		if ((int) (lightColorCurrent.g * 1000f) < (int) (lightColorSet.g * 1000f)) {
			lightColorCurrent.g += 0.002f;
		}
		else if ((int) (lightColorCurrent.g * 1000f) > (int) (lightColorSet.g * 1000f)) {
			lightColorCurrent.g -= 0.002f;
		}
		
		if ((int) (lightColorCurrent.b * 1000f) < (int) (lightColorSet.b * 1000f)) {
			lightColorCurrent.b += 0.002f;
		}
		else if ((int) (lightColorCurrent.b * 1000f) > (int) (lightColorSet.b * 1000f)) {
			lightColorCurrent.b -= 0.002f;
		}
		
		if ((int) (lightColorCurrent.a * 1000f) < (int) (lightColorSet.a * 1000f)) {
			lightColorCurrent.a += 0.002f;
		}
		else if ((int) (lightColorCurrent.a * 1000f) > (int) (lightColorSet.a * 1000f)) {
			lightColorCurrent.a -= 0.002f;
		}
	}
	
	private void buildInitialMap() throws SlickException {
		mapLightsAll.clear();
		
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				for (int l = 0; l < mapLayers; l++) {
					int tileID = map.getTileId(x, y, l);
					// Takes the first layer whose tile has a nonzero light value, then breaks, so
					// each tile adds at most one light.
					if (tileID != 0 && map.getMapTileLoader().getTileLight(tileID) != 0) {
						mapLightsAll.add(new Light(x, y, map.getMapTileLoader().getTileLight(tileID), true));
						break;
					}
				}
			}
		}
		
		// Unlike the incremental rebuild, this writes straight into the live static grid in a
		// single pass.
		for (Light light: mapLightsAll) {
			byte[][] lightMap = light.getLightMap();
			for (int x = 0; x < lightMap.length; x++) {
				for (int y = 0; y < lightMap[x].length; y++) {
					int lightAddX = x + (light.getLightX() - (lightMap.length / 2));
					int lightAddY = y + (light.getLightY() - (lightMap[x].length / 2));
					
					if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
						lightValueMapNewCurrent[lightAddX][lightAddY] += lightMap[x][y];
					}
				}
			}
		}
	}
	
	public LightUpdateStep getLightUpdateStep() {
		return lightUpdateStep;
	}
	
	/**
	 * Updates the light map.
	 * 
	 * @throws SlickException
	 */
	public void updateEntireLightMap() throws SlickException {
		// Each call does one step. INIT collects tile lights and clears the back buffer; RUN
		// stamps lights until the budget is used; FINISH does nothing until update finalises the
		// buffer and sets INIT again.
		switch (lightUpdateStep) {
			case INIT:
				mapLightsAll.clear();
				int[][][] mapData = map.getMap();
				
				// With no map data the step stays INIT, and the scan is retried on the next call.
				if (mapData == null) break;
						
				for (int x = 0; x < mapWidth; x++) {
					for (int y = 0; y < mapHeight; y++) {
						for (int l = 0; l < mapLayers; l++) {
							int tileID = mapData[x][y][l];
							if (tileID != 0) {
								int lightLevel = map.getMapTileLoader().getTileLight(tileID);
								
								if (lightLevel != 0) {
									mapLightsAll.add(new Light(x, y, 
											map.getMapTileLoader().getTileLight(tileID), true));
									break;
								}
							}
						}
					}
				}
				
				ArrayFillUtil.fill(lightValueMapNew, 0);
				
				lightUpdateStep = LightUpdateStep.RUN;
				break;
			case RUN:
				int count = 0;
				// The budget is 2048 in-bounds cells per call. A light that has been started is
				// always stamped in full, so the count can run past the budget by up to one
				// light's map.
				while (mapLightsAll.size() != 0 && count < 256 * 8) {
					Light light = mapLightsAll.remove(0);
					
					byte[][] lightMap = light.getLightMap();
					for (int x = 0; x < lightMap.length; x++) {
						for (int y = 0; y < lightMap[x].length; y++) {
							int lightAddX = x + (light.getLightX() - (lightMap.length / 2));
							int lightAddY = y + (light.getLightY() - (lightMap[x].length / 2));
							
							if (!Utilities.isOutOfBoundsOfUsableMap(lightAddX, lightAddY)) {
								lightValueMapNew[lightAddX][lightAddY] += lightMap[x][y];
								count++;
							}
						}
					}
				}
				
				// Only an empty queue moves the step to FINISH; otherwise RUN continues on the
				// next call.
				if (mapLightsAll.size() == 0) {
					lightUpdateStep = LightUpdateStep.FINISH;
				}
				break;
			default:
				break;
		}
	}
	
	private void updateLightMapFinalize() {
		// Set before the copy so that the next updateEntireLightMap call starts a fresh scan.
		lightUpdateStep = LightUpdateStep.INIT;
		
		for (int x = 0; x < lightValueMapNew.length; x++) {
			for (int y = 0; y < lightValueMapNew[x].length; y++) {
				lightValueMapNewCurrent[x][y] = lightValueMapNew[x][y];
			}
		}
	}
	
	/**
	 * Added lights are stamped every update and are removed once getLightDuration reports zero or
	 * less.
	 */
	public void addShortTermLight(int x, int y, byte r, byte i, int d) {
		shortTermLights.add(new Light(x, y, r, i, d, false));
	}
	
	public float getLightLevel() {
		return lightAlpha;
	}
	
	public LightNode[][] getLightNodes() {
		return lightNodes;
	}
	
	public LightNode[][] getLightNodesThreaded() {
		return lightNodesThreaded;
	}
	
	public ArrayList<LightNode> getResettableLightNodes() {
		return resettableLightNodes;
	}
	
	public ArrayList<LightNode> getResettableLightNodesThreaded() {
		return resettableLightNodesThreaded;
	}
	
	/**
	 * Flags every node recorded since the last reset, then clears the record so each node is
	 * flagged once.
	 */
	public void resetOldLightNodes() {
		for (LightNode l: resettableLightNodes) {
			l.flagResettable();
		}
		
		resettableLightNodes.clear();
	}
	
	/**
	 * Same as resetOldLightNodes, but for the separate threaded node grid and its own list.
	 */
	public void resetOldLightNodesThreaded() {
		for (LightNode l: resettableLightNodesThreaded) {
			l.flagResettable();
		}
		
		resettableLightNodesThreaded.clear();
	}
	
	public void setMouseLight() {
		// Created lazily at the mouse tile with fixed byte arguments 10 and 5.
		if (mouseLight == null) {
			mouseLight = new Light(currentState.getMouseTileX(), 
					currentState.getMouseTileY(), (byte) 10, (byte) 5, false);
		}
		
		// While the GUI is hidden the light is moved to tile 0,0 rather than removed, so
		// fillLightValueExtrasNew still has a light to stamp.
		if (currentState.getGUI().isHideGUI()) {
			mouseLight.setLightX(0);
			mouseLight.setLightY(0);
		}
		else {
			mouseLight.setLightX(currentState.getMouseTileX());
			mouseLight.setLightY(currentState.getMouseTileY());
		}
	}
	
	/**
	 * Returns the live array itself, so any writes by callers change what gets rendered.
	 */
	public int[][] getLightValueMap() {
		return lightValueBase;
	}
	
	/**
	 * Steps of the incremental light map update.
	 */
	public enum LightUpdateStep {
		INIT,
		RUN,
		FINISH
	}
}
