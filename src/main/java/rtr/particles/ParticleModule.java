/*
 * Runs the game's particle effects: it keeps emitters tied to map tiles or to the world map,
 * spawns particles into top, bottom and GUI layers, and draws them from sorted snapshots. Work is
 * split across two threads that hand off through the volatile flags. update() waits until the
 * dedicated thread is idle, merges the pending-add lists into the live lists, then sets
 * particleThreadRunning. updateDedicatedThread() waits for that flag, fires emitters, advances and
 * culls particles, builds new y-sorted render lists, and swaps them in once no render method is
 * iterating. It then clears the flag. initModule must run before any of this, because it creates
 * the emitter grids, the liquid map and the color table.
 */
package rtr.particles;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ForkJoinPool;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.gui.states.WorldMapGUIController;
import rtr.particles.groups.ParticleGroupBase;
import rtr.particles.groups.ParticleGroupBloodPool;
import rtr.particles.groups.ParticleGroupBloodSplatters;
import rtr.particles.groups.ParticleGroupDust;
import rtr.particles.groups.ParticleGroupElectricLines;
import rtr.particles.groups.ParticleGroupFall;
import rtr.particles.groups.ParticleGroupFire;
import rtr.particles.groups.ParticleGroupFloatingDust;
import rtr.particles.groups.ParticleGroupFloatingMagicRings;
import rtr.particles.groups.ParticleGroupFloatingMagicSquares;
import rtr.particles.groups.ParticleGroupMagicFall;
import rtr.particles.groups.ParticleGroupMagicFire;
import rtr.particles.groups.ParticleGroupMagicSmoke;
import rtr.particles.groups.ParticleGroupSmokeBellow;
import rtr.particles.groups.ParticleGroupSparkles;
import rtr.particles.templates.ParticleBase;
import rtr.particles.templates.ParticleBlood;
import rtr.particles.templates.ParticleBloodPool;
import rtr.particles.templates.ParticleCrumb;
import rtr.particles.templates.ParticleDust;
import rtr.particles.templates.ParticleFall;
import rtr.particles.templates.ParticleFire;
import rtr.particles.templates.ParticleFlash;
import rtr.particles.templates.ParticleFlashFast;
import rtr.particles.templates.ParticleFloatingDust;
import rtr.particles.templates.ParticleHail;
import rtr.particles.templates.ParticleHailLanded;
import rtr.particles.templates.ParticleMagicFloat;
import rtr.particles.templates.ParticleMagicSmoke;
import rtr.particles.templates.ParticleRain;
import rtr.particles.templates.ParticleSmoke;
import rtr.particles.templates.ParticleSnow;
import rtr.particles.templates.ParticleSparkle;
import rtr.particles.templates.ParticleSpeck;
import rtr.particles.templates.ParticleWater;
import rtr.particles.templates.ParticleWaterPool;
import rtr.particles.templates.ParticleWaterPoolFast;
import rtr.particles.templates.ParticleWindDust;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Utilities;

public class ParticleModule extends ModuleBase {

	/**
	 * Emitters per map tile, indexed [tileX][tileY] over a 256 by 256 grid; a tile's list is
	 * created only when its first emitter is added, so most entries stay null.
	 */
	private ArrayList<ParticleEmitter>[][] particleEmittersMap;
	/**
	 * A value of 1 marks a tile whose emitter list is rebuilt the next time updateEmitters visits
	 * it; the rebuild is skipped for tiles away from the view.
	 */
	private byte flaggedEmitterUpdateMap[][];

	/**
	 * Each constant holds one shared group template, so newParticleGroup writes its colors into
	 * that shared object before picking a particle from it.
	 */
	public enum ParticleGroup {
		FIRE(new ParticleGroupFire()), FLOATING_DUST(new ParticleGroupFloatingDust()), DUST(new ParticleGroupDust()),
		MAGIC_FIRE(new ParticleGroupMagicFire()), MAGIC_SMOKE(new ParticleGroupMagicSmoke()),
		SMOKE_BELLOW(new ParticleGroupSmokeBellow()), SPARKLES(new ParticleGroupSparkles()),
		MAGIC_FALL(new ParticleGroupMagicFall()), FALL(new ParticleGroupFall()),
		FLOATING_MAGIC_RINGS(new ParticleGroupFloatingMagicRings()),
		FLOATING_MAGIC_SQUARES(new ParticleGroupFloatingMagicSquares()),
		BLOOD_SPLATTERS(new ParticleGroupBloodSplatters()), ELECTRIC_LINES(new ParticleGroupElectricLines()),
		BLOOD_POOL(new ParticleGroupBloodPool());

		private ParticleGroupBase template;

		ParticleGroup(ParticleGroupBase template) {
			this.template = template;
		}

		public ParticleGroupBase getTemplate() {
			return template;
		}
	}

	/**
	 * The ID is the column (second index) in particleColors, and it does not follow declaration
	 * order: FIRE_RED is listed fourth but has ID 8. Use getID(), not ordinal().
	 */
	public enum ParticleSet {
		BLOOD_RED(0), BLOOD_GREEN(1), WATER(2), FIRE_RED(8), FIRE_GREEN(9), FIRE_BLUE(10), FIRE_PURPLE(11),
		FIRE_YELLOW(12), MAGIC_RED(3), MAGIC_GREEN(4), MAGIC_BLUE(5), MAGIC_PURPLE(6), MAGIC_YELLOW(7),
		LIGHT_GRAY(13), GRAY(14), DARK_GRAY(15), BLACK(16), BROWN(17), WHITE(18);

		private final int particleID;

		ParticleSet(int particleID) {
			this.particleID = particleID;
		}

		public int getID() {
			return particleID;
		}
	}

	/**
	 * Each constant wraps one template instance, which loadParticleData reloads and newParticle
	 * passes to Particle.configure.
	 */
	public enum ParticleType {
		BLOOD_SPECK(new ParticleBlood(0)), BLOOD_SMALL(new ParticleBlood(1)), BLOOD_LARGE(new ParticleBlood(2)),
		BLOOD_POOL_SPECK(new ParticleBloodPool(0)), BLOOD_POOL_SMALL(new ParticleBloodPool(1)),
		BLOOD_POOL_LARGE(new ParticleBloodPool(2)),

		WATER(new ParticleWater()), WATER_POOL(new ParticleWaterPool()), WATER_POOL_FAST(new ParticleWaterPoolFast()),
		RAIN(new ParticleRain()), HAIL(new ParticleHail()), HAIL_LANDED(new ParticleHailLanded()),

		SPARKLE_SPECK(new ParticleSparkle(0)), SPARKLE_SMALL(new ParticleSparkle(1)),
		SPARKLE_MEDIUM(new ParticleSparkle(2)), SPARKLE_LARGE(new ParticleSparkle(3)),

		FIRE_SPECK(new ParticleFire(0)), FIRE_SMALL(new ParticleFire(1)), FIRE_LARGE(new ParticleFire(2)),

		FLASH_SPECK(new ParticleFlash(0)), FLASH_SPECKS_2PX(new ParticleFlash(1)),
		FLASH_SPECKS_3PX(new ParticleFlash(2)), FLASH_SPECKS_4PX(new ParticleFlash(3)),
		FLASH_LINE_2PX(new ParticleFlash(4)), FLASH_LINE_3PX(new ParticleFlash(5)), FLASH_LINE_4PX(new ParticleFlash(6)),
		FLASH_LINE_5PX(new ParticleFlash(7)), FLASH_LINE_6PX(new ParticleFlash(8)), FLASH_FAST(new ParticleFlashFast()),

		FLOATING_DUST_SPECK(new ParticleFloatingDust(0)), FLOATING_DUST_CIRCLE_2PX(new ParticleFloatingDust(1)),
		FLOATING_DUST_CIRCLE_4PX(new ParticleFloatingDust(2)),

		MAGIC_FLOAT_SPECK(new ParticleMagicFloat(0)), MAGIC_FLOAT_SPECKS_2PX(new ParticleMagicFloat(1)),
		MAGIC_FLOAT_EXPANDING_RING_4PX_DISSIPATING(new ParticleMagicFloat(2)),
		MAGIC_FLOAT_EXPANDING_RING_8PX_DISSIPATING(new ParticleMagicFloat(3)),
		MAGIC_FLOAT_EXPANDING_RING_12PX_DISSIPATING(new ParticleMagicFloat(4)),
		MAGIC_FLOAT_EXPANDING_RING_16PX_DISSIPATING(new ParticleMagicFloat(5)),

		MAGIC_FLOAT_EXPANDING_SQUARE_RING_4PX_DISSIPATING(new ParticleMagicFloat(6)),
		MAGIC_FLOAT_EXPANDING_SQUARE_RING_8PX_DISSIPATING(new ParticleMagicFloat(7)),
		MAGIC_FLOAT_EXPANDING_SQUARE_RING_12PX_DISSIPATING(new ParticleMagicFloat(8)),
		MAGIC_FLOAT_EXPANDING_SQUARE_RING_16PX_DISSIPATING(new ParticleMagicFloat(9)),

		FALL_SPECK(new ParticleFall(0, false)), FALL_SPECKS_2PX(new ParticleFall(1, false)),
		FALL_SPECKS_3PX(new ParticleFall(2, false)), FALL_SPECKS_4PX(new ParticleFall(3, false)),
		FALL_SPLATTER_3PX(new ParticleFall(4, false)), FALL_SPLATTER_5PX(new ParticleFall(5, false)),
		FALL_EXPANDING_RING_4PX_DISSIPATING(new ParticleFall(6, false)),
		FALL_EXPANDING_SQUARE_RING_4PX_DISSIPATING(new ParticleFall(7, false)),

		FALL_FAST_SPECK(new ParticleFall(0, true)), FALL_FAST_SPECKS_2PX(new ParticleFall(1, true)),
		FALL_FAST_SPECKS_3PX(new ParticleFall(2, true)), FALL_FAST_SPECKS_4PX(new ParticleFall(3, true)),
		FALL_FAST_SPLATTER_3PX(new ParticleFall(4, true)), FALL_FAST_SPLATTER_5PX(new ParticleFall(5, true)),
		FALL_FAST_EXPANDING_RING_4PX_DISSIPATING(new ParticleFall(6, true)),
		FALL_FAST_EXPANDING_SQUARE_RING_4PX_DISSIPATING(new ParticleFall(7, true)),

		SMOKE_SPECK(new ParticleSmoke(0)), SMOKE_LARGE_SPECK(new ParticleSmoke(1)),
		SMOKE_SMALL_PUFF(new ParticleSmoke(2)), SMOKE_MEDIUM_PUFF(new ParticleSmoke(3)),
		SMOKE_LARGE_PUFF(new ParticleSmoke(4)),

		MAGIC_SMOKE_SPECK(new ParticleMagicSmoke(0)), MAGIC_SMOKE_SMALL(new ParticleMagicSmoke(1)),
		MAGIC_SMOKE_PUFF(new ParticleMagicSmoke(2)),

		SPECK(new ParticleSpeck()), DUST_SPECK(new ParticleDust(0)), DUST_SPECKS_2PX(new ParticleDust(1)),
		DUST_SPECKS_3PX(new ParticleDust(2)), DUST_SPECKS_4PX(new ParticleDust(3)),
		DUST_SPLATTER_3PX(new ParticleDust(4)), DUST_SPLATTER_5PX(new ParticleDust(5)),

		CRUMB(new ParticleCrumb()), SNOW(new ParticleSnow()),

		WIND_DUST(new ParticleWindDust());

		private final ParticleBase template;

		ParticleType(ParticleBase template) {
			this.template = template;
		}

		public ParticleBase getTemplate() {
			return template;
		}
	}

	/**
	 * Emitters for world map mode, placed in world map pixel coordinates by buildEmitterWorldMap
	 * and culled against the view in updateWorldMapEmitters.
	 */
	private ArrayList<ParticleEmitter> particleEmittersWorldMap = new ArrayList<ParticleEmitter>();
	/**
	 * 16 by 16 emitter-number masks keyed by tile ID, where 0 means no emitter at that pixel; they
	 * are loaded once and kept across later inits.
	 */
	private HashMap<Integer, byte[][]> emitterMasks;

	/**
	 * Pixel origin of the tile that updateEmitterTile is handling, equal to the tile index times
	 * 16.
	 */
	private int tileGlobalX;
	private int tileGlobalY;

	private ParticleAnimationLoader particleAnimationLoader;

	/**
	 * Live particle lists. The dedicated thread updates and removes from them while
	 * particleThreadRunning is set, and the main thread only adds to them in update() after that
	 * flag is cleared.
	 */
	private ArrayList<Particle> particleArrayTop = new ArrayList<Particle>();
	private ArrayList<Particle> particleArrayBottom = new ArrayList<Particle>();
	private ArrayList<Particle> particleArrayGUI = new ArrayList<Particle>();

	/**
	 * Render snapshots. Each run of the dedicated thread replaces them with new lists rather than
	 * changing them, and they are null until the first run and after a reset.
	 */
	private ArrayList<Particle> particleArrayRenderTop;
	private ArrayList<Particle> particleArrayRenderBottom;
	private ArrayList<Particle> particleArrayRenderGUI;

	/**
	 * Particles created by newParticle wait here until the next update() appends them to the live
	 * lists, so spawning never touches a list the dedicated thread is iterating.
	 */
	private ArrayList<Particle> particleArrayTopAdd = new ArrayList<Particle>();
	private ArrayList<Particle> particleArrayBottomAdd = new ArrayList<Particle>();
	private ArrayList<Particle> particleArrayGUIAdd = new ArrayList<Particle>();

	/**
	 * Particles that changed layer during a dedicated-thread run. Buffering them keeps a
	 * top-to-bottom move from being updated a second time in the bottom loop of the same run.
	 */
	private ArrayList<Particle> particleArrayTopInThreadAdd = new ArrayList<Particle>();
	private ArrayList<Particle> particleArrayBottomInThreadAdd = new ArrayList<Particle>();

	/**
	 * One bit per pixel of a 4096 by 4096 pixel map (256 tiles times 16 pixels each way), which
	 * gives 256*256*256 bits.
	 */
	private BitSet particleLiquidMap;

	/**
	 * Colors read from a one-pixel-per-cell sheet, indexed [variant column][ParticleSet ID];
	 * getParticleColor picks a random column.
	 */
	private Color[][] particleColors;

	/**
	 * Handshake between the two threads: update() sets it to start a run, and the dedicated thread
	 * clears it when the run is done.
	 */
	private volatile boolean particleThreadRunning = false;
	/**
	 * Set while a render method iterates a snapshot, so the dedicated thread waits before swapping
	 * that snapshot.
	 */
	private volatile boolean particlesTopRendering = false;
	private volatile boolean particlesBottomRendering = false;
	private volatile boolean particlesGUIRendering = false;

	// INITIALIZE METHODS
	@Override
	public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException {
		super.initModule(moduleType, currentState);

		// Templates load before anything else, so every ParticleType and ParticleGroup is ready
		// before emitters are built.
		loadParticleData();

		// The color table is built only on the first init and reused after that.
		if (particleColors == null) {
			// Grab the colors from the particle sprite sheet.
			SpriteSheet particleColorSheet = new SpriteSheet(ImageLoader.getImage("res/particles.png"), 1, 1);
			// One entry per 1x1 sprite; getColor(0, 0) reads that sprite's single pixel.
			particleColors = new Color[particleColorSheet.getHorizontalCount()][particleColorSheet.getVerticalCount()];

			for (int x = 0; x < particleColorSheet.getHorizontalCount(); x++) {
				for (int y = 0; y < particleColorSheet.getVerticalCount(); y++) {
					particleColors[x][y] = particleColorSheet.getSprite(x, y).getColor(0, 0);
				}
			}

			// Only the sampled colors are kept, so the sheet's pixel data can be released.
			particleColorSheet.flushPixelData();
		}

		particleAnimationLoader = new ParticleAnimationLoader();
		// A fresh grid on every init, which discards all emitters from the previous map.
		particleEmittersMap = new ArrayList[256][256];
		flaggedEmitterUpdateMap = new byte[256][256];
		particleLiquidMap = new BitSet(256 * 256 * 256);

		if (emitterMasks == null) {
			emitterMasks = map.getMapTileLoader().getParticleTiles();
		}

		initLoad();
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();

		// Blocks until the dedicated thread finishes its current run, so the lists below are not
		// cleared while it iterates them.
		while (particleThreadRunning) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		tileGlobalX = 0;
		tileGlobalY = 0;
		particleArrayTop.clear();
		particleArrayBottom.clear();
		particleArrayTopAdd.clear();
		particleArrayBottomAdd.clear();
		particleArrayGUI.clear();
		particleArrayGUIAdd.clear();
		particleArrayTopInThreadAdd.clear();
		particleArrayBottomInThreadAdd.clear();
		// With the snapshots nulled, the render methods return early until the dedicated thread
		// builds new ones.
		particleArrayRenderTop = null;
		particleArrayRenderBottom = null;
		particleArrayRenderGUI = null;
		particleEmittersWorldMap.clear();
	}

	@Override
	protected void newMainMenu() throws SlickException {
		// Tile-based modes build emitters from the map layers; the two world map hooks below use
		// the world map image data instead.
		buildFullEmitterMap();
	}

	@Override
	protected void newPlay() throws SlickException {
		buildFullEmitterMap();
	}

	@Override
	protected void loadPlay() throws SlickException {
		buildFullEmitterMap();
	}

	@Override
	protected void newMapEditor() throws SlickException {
		buildFullEmitterMap();
	}

	@Override
	protected void loadMapEditor() throws SlickException {
		buildFullEmitterMap();
	}

	@Override
	protected void newWorldMap() throws SlickException {
		buildEmitterWorldMap();
	}

	@Override
	protected void loadWorldMap() throws SlickException {
		buildEmitterWorldMap();
	}

	@Override
	protected void loadRegionalSaveData() throws SlickException {
		// NOT USED
	}

	@Override
	protected void loadWorldSaveData() throws SlickException {
		// NOT USED
	}

	// LOAD METHODS
	private void loadParticleData() {
		// Every template reloads its data here; update() also calls this each frame in debug mode,
		// so data edits show while the game runs.
		for (ParticleType type : ParticleType.values()) {
			type.getTemplate().load();
		}
		for (ParticleGroup group : ParticleGroup.values()) {
			group.getTemplate().load();
		}
	}

	public void updateDedicatedThread() throws SlickException {
		// Spins until update() has merged the pending lists and released this thread.
		while (!particleThreadRunning) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// If the module is not initialized, the flag is cleared without touching any list, which
		// also lets a waiting update() or resetModule() continue.
		if (!initialized) {
			particleThreadRunning = false;
			return;
		}

		// New lists are built each run so the snapshot a render method may be drawing is never
		// changed in place.
		ArrayList<Particle> particleArrayRenderTopNew = new ArrayList<Particle>();
		ArrayList<Particle> particleArrayRenderBottomNew = new ArrayList<Particle>();
		ArrayList<Particle> particleArrayRenderGUINew = new ArrayList<Particle>();

		// World map emitters are culled against the map GUI's current offset; if the GUI is not
		// there yet, no emitters fire this run.
		if (gameMode == GameModeTemplateBase.GameMode.WORLD_MAP) {
			WorldMapGUIController gui = (WorldMapGUIController) Game.getWorldMapState().getGUI();

			if (gui != null) {
				updateWorldMapEmitters((int) gui.getWorldMap().getMapX(), (int) gui.getWorldMap().getMapY());
			}
		} else {
			updateEmitters();
		}

		// Iterating backwards lets remove(x) drop the current entry without skipping the next one.
		for (int x = particleArrayTop.size() - 1; x >= 0; x--) {
			Particle p = particleArrayTop.get(x);

			p.update();

			if (p.getDuration() <= 0) {
				particleArrayTop.remove(x);
			} else if (!p.isTop()) {
				particleArrayTop.remove(x);
				particleArrayBottomInThreadAdd.add(p);
			}

			// A particle that just changed layer still appears in this layer's snapshot for one
			// frame. In world map mode, canRender() is ignored.
			if (p.getDuration() > 0 && (p.canRender() || gameMode == GameModeTemplateBase.GameMode.WORLD_MAP)) {
				particleArrayRenderTopNew.add(p);
			}
		}

		// Sort based on our y-coordinate.
		Collections.sort(particleArrayRenderTopNew, Comparator.comparingInt(p -> ((int) p.getParticleY())));

		for (int x = particleArrayBottom.size() - 1; x >= 0; x--) {
			Particle p = particleArrayBottom.get(x);

			p.update();

			if (p.getDuration() <= 0) {
				particleArrayBottom.remove(x);
			} else if (p.isTop()) {
				particleArrayBottom.remove(x);
				particleArrayTopInThreadAdd.add(p);
			}

			if (p.getDuration() > 0 && (p.canRender() || gameMode == GameModeTemplateBase.GameMode.WORLD_MAP)) {
				particleArrayRenderBottomNew.add(p);
			}
		}

		Collections.sort(particleArrayRenderBottomNew, Comparator.comparingInt(p -> ((int) p.getParticleY())));

		// GUI particles never change layer and have no canRender check; any particle with duration
		// left is drawn.
		for (int x = particleArrayGUI.size() - 1; x >= 0; x--) {
			Particle p = particleArrayGUI.get(x);

			p.update();

			if (p.getDuration() <= 0) {
				particleArrayGUI.remove(x);
			} else {
				particleArrayRenderGUINew.add(p);
			}
		}

		Collections.sort(particleArrayRenderGUINew, Comparator.comparingInt(p -> ((int) p.getParticleY())));

		// Each snapshot is swapped only after its render method has stopped iterating; the three
		// waits are independent.
		while (particlesTopRendering) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		particleArrayRenderTop = particleArrayRenderTopNew;

		while (particlesBottomRendering) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		particleArrayRenderBottom = particleArrayRenderBottomNew;

		while (particlesGUIRendering) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		particleArrayRenderGUI = particleArrayRenderGUINew;

		// Clearing the flag releases update() and resetModule(), which wait on it.
		particleThreadRunning = false;
	}

	private void updateEmitters() throws SlickException {
		// Emit any particle emitters on the map.
		// Only render ones on the render tiles.
		int startX = map.getMapRenderTileTopLeftX() - 2;
		int startY = map.getMapRenderTileTopLeftY() - 2;
		int endX = map.getMapRenderTileBottomRightX() + 2;
		int endY = map.getMapRenderTileBottomRightY() + 2;

		for (int x = startX; x < endX; x++) {
			for (int y = startY; y < endY; y++) {
				// Tiles outside the 0 to 255 grid are skipped, which protects both array lookups
				// below.
				if (x < 0 || x > 255 || y < 0 || y > 255) {
					// Out of bounds, don't render effect.
					continue;
				}

				// A deferred rebuild from flagEmitterMapForUpdate happens here, just before the
				// tile's emitters fire.
				if (flaggedEmitterUpdateMap[x][y] == 1) {
					updateEmitterMap(x, y);

					flaggedEmitterUpdateMap[x][y] = 0;
				}

				ArrayList<ParticleEmitter> emitOut = particleEmittersMap[x][y];
				if (emitOut != null) {
					for (ParticleEmitter e : emitOut) {
						e.emit();
					}
				}
			}
		}
	}

	/**
	 * Rebuilds one tile's emitters by emptying its existing list and rescanning every layer; the
	 * list object is reused, not replaced.
	 */
	public void updateEmitterMap(int x, int y) throws SlickException {
		// Reset the map position.
		if (particleEmittersMap[x][y] != null) {
			particleEmittersMap[x][y].clear();
		}

		// Regenerate the particle emitters.
		int[] tileID = new int[12];

		for (int l = 0; l < tileID.length; l++) {
			tileID[l] = map.getTileId(x, y, l); // Get the ID of any tiles.

			if (tileID[l] != 0) {
				// Add any new emitters.
				updateEmitterTile(x, y, l, tileID[l]);
			}
		}
	}

	public void flagEmitterMapForUpdate(int x, int y) throws SlickException {
		// This only marks the tile; the rebuild runs later on the dedicated thread, and only if
		// the tile is near the view. Coordinates outside 0 to 255 throw
		// ArrayIndexOutOfBoundsException.
		flaggedEmitterUpdateMap[x][y] = 1;
	}

	// UPDATE METHODS
	public void update() throws SlickException {
		// Main-thread half of the handshake: it waits until the dedicated thread has finished its
		// previous run before touching the live lists.
		while (particleThreadRunning) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (SettingsParser.getDebug()) {
			// Reload the particle data in debug mode.
			loadParticleData();
		}

		// Add all particles.
		for (Particle p : particleArrayTopInThreadAdd) {
			particleArrayTop.add(p);
		}
		for (Particle p : particleArrayTopAdd) {
			particleArrayTop.add(p);
		}

		for (Particle p : particleArrayBottomInThreadAdd) {
			particleArrayBottom.add(p);
		}
		for (Particle p : particleArrayBottomAdd) {
			particleArrayBottom.add(p);
		}

		for (Particle p : particleArrayGUIAdd) {
			particleArrayGUI.add(p);
		}

		// The buffers are cleared only after merging, so nothing spawned before this point is lost
		// or added twice.
		particleArrayTopAdd.clear();
		particleArrayTopInThreadAdd.clear();
		particleArrayBottomAdd.clear();
		particleArrayBottomInThreadAdd.clear();
		particleArrayGUIAdd.clear();

		// Let the dedicated thread run.
		particleThreadRunning = true;
	}

	private void updateWorldMapEmitters(int mapX, int mapY) {
		// Reduce effects if needed.
		if (SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.REDUCED && Utilities.randomInt(2) == 0) {
			// Skip an update.
			return;
		}
		if (SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.MINIMAL) {
			// No effects.
			return;
		}

		// Emit any particle emitters on the world map.
		// Only emit ones near the visible area.
		for (ParticleEmitter e : particleEmittersWorldMap) {
			// An emitter fires only if its screen position (world map position plus map offset)
			// lies within 10 pixels outside the view. For example, with mapX = -500, an emitter at
			// x = 495 sits at -5 and fires, while one at x = 480 sits at -20 and is skipped.
			int buffer = 10;
			if (e.getX() + mapX > -buffer && e.getX() + mapX < ScaleControl.getWorldWidth() + buffer
					&& e.getY() + mapY > -buffer && e.getY() + mapY < ScaleControl.getWorldHeight() + buffer) {
				e.emit();
			}
		}
	}

	// RENDER METHODS
	public void renderBottom() {
		// Nothing is drawn until the dedicated thread has produced a first snapshot.
		if (particleArrayRenderBottom == null) {
			return;
		}

		// The flag makes the dedicated thread hold this snapshot until drawing ends. It must be
		// cleared at the end, or the dedicated thread spins forever.
		particlesBottomRendering = true;

		// Every particle draw falls between startUse and endUse on the shared animation loader.
		particleAnimationLoader.startUse();

		synchronized (particleArrayRenderBottom) {
			Iterator<Particle> i = particleArrayRenderBottom.iterator();

			while (i.hasNext()) {
				Particle p = i.next();

				p.render();
			}
		}

		particleAnimationLoader.endUse();

		particlesBottomRendering = false;
	}

	public void renderTop() {
		if (particleArrayRenderTop == null) {
			return;
		}

		particlesTopRendering = true;

		particleAnimationLoader.startUse();

		synchronized (particleArrayRenderTop) {
			Iterator<Particle> i = particleArrayRenderTop.iterator();

			while (i.hasNext()) {
				Particle p = i.next();

				p.render();
			}
		}

		particleAnimationLoader.endUse();

		particlesTopRendering = false;
	}

	public void renderGUI() throws SlickException {
		// GUI particles use renderGUI() instead of render(), and are drawn from their own snapshot
		// and flag.
		if (particleArrayRenderGUI == null) {
			return;
		}

		particlesGUIRendering = true;

		particleAnimationLoader.startUse();

		synchronized (particleArrayRenderGUI) {
			Iterator<Particle> i = particleArrayRenderGUI.iterator();

			while (i.hasNext()) {
				Particle p = i.next();

				p.renderGUI();
			}
		}

		particleAnimationLoader.endUse();

		particlesGUIRendering = false;
	}

	public void renderWorldMap(float mapX, float mapY) throws SlickException {
		// Both snapshots must exist. Bottom particles are drawn before top ones, each with the
		// world map offset.
		if (particleArrayRenderBottom == null || particleArrayRenderTop == null) {
			return;
		}

		particlesTopRendering = true;
		particlesBottomRendering = true;

		particleAnimationLoader.startUse();

		synchronized (particleArrayRenderBottom) {
			Iterator<Particle> i = particleArrayRenderBottom.iterator();

			while (i.hasNext()) {
				Particle p = i.next();

				p.renderWorldMap(mapX, mapY);
			}
		}

		synchronized (particleArrayRenderTop) {
			Iterator<Particle> i = particleArrayRenderTop.iterator();

			while (i.hasNext()) {
				Particle p = i.next();

				p.renderWorldMap(mapX, mapY);
			}
		}

		particleAnimationLoader.endUse();

		particlesTopRendering = false;
		particlesBottomRendering = false;
	}

	// OTHER METHODS
	ForkJoinPool activePoolTop = null;
	ForkJoinPool activePoolBot = null;
	ForkJoinPool activePoolGUI = null;

	/**
	 * Scans all 256 by 256 tiles and 12 layers, appending emitters to the existing tile lists
	 * without clearing them first.
	 */
	private void buildFullEmitterMap() throws SlickException {
		// Regenerate the particle emitters.
		int[] tileID = new int[12];

		for (int x = 0; x < 256; x++) {
			for (int y = 0; y < 256; y++) {
				for (int l = 0; l < tileID.length; l++) {
					tileID[l] = map.getTileId(x, y, l); // Get the ID of any tiles.

					if (tileID[l] != 0) {
						// Add any new emitters.
						updateEmitterTile(x, y, l, tileID[l]);
					}
				}
			}
		}
	}

	private void buildEmitterWorldMap() throws SlickException {
		// The image supplies only the grid size for checkedByte, and it is unloaded right after;
		// emitter numbers come from the tile loader's byte data.
		Image worldMap = ImageLoader.getImage("res/GUI/worldMap/worldMapParticles.png");
		byte[][] worldMapByteArray = map.getMapTileLoader().generateWorldMapParticleData();

		ImageLoader.unloadImage("res/GUI/worldMap/worldMapParticles.png");

		// Marks world map pixels already covered by a tile-wide emitter or already handled one by
		// one.
		byte[][] checkedByte = new byte[worldMap.getWidth()][worldMap.getHeight()];

		boolean wholeTile;

		byte firstEmitter;

		for (int x = 0; x < worldMapByteArray.length; x++) {
			for (int y = 0; y < worldMapByteArray[x].length; y++) {
				// At each aligned 16 by 16 tile origin, the code checks whether all 256 pixels lie
				// inside the image and share one emitter number.
				if (x % 16 == 0 && y % 16 == 0) {
					wholeTile = true;
					firstEmitter = worldMapByteArray[x][y];

					int xStop = x + 16;
					int yStop = y + 16;

					// Grab the whole tile.
					tileCheck: for (int xStart = x; xStart < xStop; xStart++) {
						for (int yStart = y; yStart < yStop; yStart++) {
							if (worldMap.getWidth() - 1 < xStart || worldMap.getHeight() - 1 < yStart) {
								wholeTile = false;
								break tileCheck;
							}

							if (worldMapByteArray[xStart][yStart] != firstEmitter) {
								wholeTile = false;
								break tileCheck;
							}
						}
					}

					// A uniform tile gets a single full emitter at its origin. For example, a tile
					// at (32, 16) where every pixel is 3 gets one FIRE_RED emitter with third
					// argument 30. A uniform tile of 0s gets no emitter, but its pixels are still
					// marked checked.
					if (wholeTile) {
						// Set the whole tile as checked.
						for (int xStart = x; xStart < xStop; xStart++) {
							for (int yStart = y; yStart < yStop; yStart++) {
								checkedByte[xStart][yStart] = 1;
							}
						}

						ParticleEmitter emitter = createNewEmitter(worldMapByteArray[x][y], x, y, true);

						if (emitter != null) {
							particleEmittersWorldMap.add(emitter);
						}
					}
				}

				// Pixels not covered by a uniform tile get their own non-full emitter, and pixel
				// value 0 or any unmatched value yields null, which is not added.
				if (checkedByte[x][y] == 0) {
					ParticleEmitter emitter = createNewEmitter(worldMapByteArray[x][y], x, y, false);

					if (emitter != null) {
						particleEmittersWorldMap.add(emitter);
					}

					checkedByte[x][y] = 1;
				}
			}
		}
	}

	private void updateEmitterTile(int tX, int tY, int tL, int tileID) throws SlickException {
		// Tiles the loader does not mark as particle tiles produce no emitters.
		if (!map.getMapTileLoader().isTileParticles(tileID)) {
			return;
		}

		// Figure out which emitters need to be drawn.
		tileGlobalX = tX * 16;
		tileGlobalY = tY * 16;

		// The tile's mask must exist in emitterMasks for any tile that passes the check above.
		byte[][] emitterTile = emitterMasks.get(tileID);
		boolean isFull = true;
		// A tile counts as full when every mask entry equals the top-left one; the loop runs over
		// the whole mask with no early exit.
		int start = emitterTile[0][0];

		// Check if the tile is considered "full".
		for (int x = 0; x < emitterTile.length; x++) {
			for (int y = 0; y < emitterTile[x].length; y++) {
				if (emitterTile[x][y] != start) {
					isFull = false;
				}
			}
		}

		// For a full tile with a nonzero value, the first pixel (0, 0) creates one emitter at the
		// tile origin and the method returns. Otherwise, each nonzero pixel gets its own emitter
		// at its pixel position.
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				int pixelX = tileGlobalX + x;
				int pixelY = tileGlobalY + y;

				if (emitterTile[x][y] != 0) {
					if (particleEmittersMap[tX][tY] == null) {
						particleEmittersMap[tX][tY] = new ArrayList<ParticleEmitter>();
					}

					ParticleEmitter emitter = createNewEmitter(emitterTile[x][y], pixelX, pixelY, isFull);

					particleEmittersMap[tX][tY].add(emitter);

					if (isFull) {
						return; // A full tile needs only one emitter.
					}
				}
			}
		}
	}

	private ParticleEmitter createNewEmitter(byte emitterNumber, int pixelX, int pixelY, boolean isFull) {
		// Maps an emitter number from map data to a configured emitter. Within each effect and
		// color family, a lower number passes a larger third argument: 1 gives 200 and 4 gives 10.
		// Numbers outside 1 to 58 return null.
		switch (emitterNumber) {
		case 1: // Big Fire (Red)
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleGroup.FIRE, ParticleSet.FIRE_RED, isFull);
		case 2:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FIRE, ParticleSet.FIRE_RED, isFull);
		case 3:
			return new ParticleEmitter(pixelX, pixelY, 30, ParticleGroup.FIRE, ParticleSet.FIRE_RED, isFull);
		case 4:
			return new ParticleEmitter(pixelX, pixelY, 10, ParticleGroup.FIRE, ParticleSet.FIRE_RED, isFull);
		case 5: // Big Fire (Yellow)
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleGroup.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 6:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 7:
			return new ParticleEmitter(pixelX, pixelY, 40, ParticleGroup.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 8:
			return new ParticleEmitter(pixelX, pixelY, 10, ParticleGroup.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 9: // Big Fire (Green)
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleGroup.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 10:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 11:
			return new ParticleEmitter(pixelX, pixelY, 30, ParticleGroup.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 12:
			return new ParticleEmitter(pixelX, pixelY, 10, ParticleGroup.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 13: // Big Fire (Blue)
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleGroup.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 14:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 15:
			return new ParticleEmitter(pixelX, pixelY, 30, ParticleGroup.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 16:
			return new ParticleEmitter(pixelX, pixelY, 10, ParticleGroup.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 17: // Smoke Rising
			// Smoke, sparkle and ring emitters use the two-color constructor; for the ring
			// emitters, both colors are the same.
			return new ParticleEmitter(pixelX, pixelY, 350, ParticleGroup.SMOKE_BELLOW, ParticleSet.DARK_GRAY,
					ParticleSet.WHITE, isFull);
		case 18:
			return new ParticleEmitter(pixelX, pixelY, 110, ParticleGroup.SMOKE_BELLOW, ParticleSet.DARK_GRAY,
					ParticleSet.WHITE, isFull);
		case 19:
			return new ParticleEmitter(pixelX, pixelY, 20, ParticleGroup.SMOKE_BELLOW, ParticleSet.DARK_GRAY,
					ParticleSet.WHITE, isFull);
		case 20: // Sparkles (Red)
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_RED, isFull);
		case 21:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_RED, isFull);
		case 22:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_RED, isFull);
		case 23:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_RED, isFull);
		case 24: // Sparkles (Green)
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_GREEN, isFull);
		case 25:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_GREEN, isFull);
		case 26:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_GREEN, isFull);
		case 27:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_GREEN, isFull);
		case 28: // Sparkles (Blue)
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 29:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 30:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 31:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 32: // Floating Magic Rings (Red)
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_RED,
					ParticleSet.MAGIC_RED, isFull);
		case 33:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_RED,
					ParticleSet.MAGIC_RED, isFull);
		case 34:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_RED,
					ParticleSet.MAGIC_RED, isFull);
		case 35: // Floating Magic Rings (Yellow)
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_YELLOW, ParticleSet.MAGIC_YELLOW, isFull);
		case 36:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_YELLOW, ParticleSet.MAGIC_YELLOW, isFull);
		case 37:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_YELLOW, ParticleSet.MAGIC_YELLOW, isFull);
		case 38: // Floating Magic Rings (Green)
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_GREEN, ParticleSet.MAGIC_GREEN, isFull);
		case 39:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_GREEN,
					ParticleSet.MAGIC_GREEN, isFull);
		case 40:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_GREEN,
					ParticleSet.MAGIC_GREEN, isFull);
		case 41: // Floating Magic Rings (Blue)
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_BLUE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 42:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_BLUE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 43:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FLOATING_MAGIC_RINGS, ParticleSet.MAGIC_BLUE,
					ParticleSet.MAGIC_BLUE, isFull);
		case 44: // Sparkles (Purple)
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_PURPLE, isFull);
		case 45:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_PURPLE, isFull);
		case 46:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_PURPLE, isFull);
		case 47:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_PURPLE, isFull);
		case 48: // Fire (Purple)
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleGroup.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 49:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 50:
			return new ParticleEmitter(pixelX, pixelY, 30, ParticleGroup.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 51:
			return new ParticleEmitter(pixelX, pixelY, 10, ParticleGroup.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 52: // Floating Magic Rings (Purple)
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_PURPLE, ParticleSet.MAGIC_PURPLE, isFull);
		case 53:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_PURPLE, ParticleSet.MAGIC_PURPLE, isFull);
		case 54:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleGroup.FLOATING_MAGIC_RINGS,
					ParticleSet.MAGIC_PURPLE, ParticleSet.MAGIC_PURPLE, isFull);
		case 55: // Sparkles (Yellow)
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_YELLOW, isFull);
		case 56:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_YELLOW, isFull);
		case 57:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_YELLOW, isFull);
		case 58:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleGroup.SPARKLES, ParticleSet.WHITE,
					ParticleSet.MAGIC_YELLOW, isFull);
		}

		// Callers must check for null, as buildEmitterWorldMap does.
		return null;
	}

	/** Creates a new particle group. Used when there is one particle color. */
	public void newParticleGroup(float x, float y, ParticleGroup g, ParticleSet color1, boolean guiParticle) {
		// Single-color forms pass color1 three times; two-color forms repeat color2 as the third
		// color; an angle of -1 stands for no angle.
		newParticleGroup(x, y, -1, g, color1, color1, color1, guiParticle);
	}

	/** Creates a new particle group. Used when there is two particle colors. */
	public void newParticleGroup(float x, float y, ParticleGroup g, ParticleSet color1, ParticleSet color2,
			boolean guiParticle) {
		newParticleGroup(x, y, -1, g, color1, color2, color2, guiParticle);
	}

	/**
	 * Creates a new particle with an angle, but this angle is not always used. Used when there one particle color.
	 */
	public void newParticleGroup(float x, float y, float angle, ParticleGroup g, ParticleSet color1,
			boolean guiParticle) {
		newParticleGroup(x, y, angle, g, color1, color1, color1, guiParticle);
	}

	/**
	 * Creates a new particle at a certain angle, but this angle is not always used. Used when there are two particle
	 * colors.
	 */
	public void newParticleGroup(float x, float y, float angle, ParticleGroup g, ParticleSet color1, ParticleSet color2,
			boolean guiParticle) {
		newParticleGroup(x, y, angle, g, color1, color2, color2, guiParticle);
	}

	/**
	 * Creates a new particle group. This particle group creates any of the particles randomly. Used when there are
	 * three particle colors.
	 */
	public void newParticleGroup(float x, float y, ParticleGroup g, ParticleSet color1, ParticleSet color2,
			ParticleSet color3, boolean guiParticle) {
		newParticleGroup(x, y, -1, g, color1, color2, color3, guiParticle);
	}

	/** Creates a new particle group. Used when there is one particle color. */
	public void newParticleGroup(float x, float y, ParticleGroup g, ParticleSet color1) {
		// These overloads match the ones above, with guiParticle set to false.
		newParticleGroup(x, y, -1, g, color1, color1, color1, false);
	}

	/** Creates a new particle group. Used when there is two particle colors. */
	public void newParticleGroup(float x, float y, ParticleGroup g, ParticleSet color1, ParticleSet color2) {
		newParticleGroup(x, y, -1, g, color1, color2, color2, false);
	}

	/**
	 * Creates a new particle with an angle, but this angle is not always used. Used when there one particle color.
	 */
	public void newParticleGroup(float x, float y, float angle, ParticleGroup g, ParticleSet color1) {
		newParticleGroup(x, y, angle, g, color1, color1, color1, false);
	}

	/**
	 * Creates a new particle at a certain angle, but this angle is not always used. Used when there are two particle
	 * colors.
	 */
	public void newParticleGroup(float x, float y, float angle, ParticleGroup g, ParticleSet color1,
			ParticleSet color2) {
		newParticleGroup(x, y, angle, g, color1, color2, color2, false);
	}

	/**
	 * Creates a new particle group. This particle group creates any of the particles randomly. Used when there are
	 * three particle colors.
	 */
	public void newParticleGroup(float x, float y, ParticleGroup g, ParticleSet color1, ParticleSet color2,
			ParticleSet color3) {
		newParticleGroup(x, y, -1, g, color1, color2, color3, false);
	}

	/**
	 * Creates a new particle with certain particle colors.
	 * 
	 * @param x The x coordinate in the world.
	 * @param y The y coordinate in the world.
	 * @param angle The angle. Use -1 for no angle.
	 * @param g The particle group.
	 * @param color1 The starting color. Used for a range of colors. In the case of one color, the general particle
	 *            color.
	 * @param color2 The ending color. Only used if the particle supports it. Add in the case of multiple colors.
	 * @param color3 The third color of the group.
	 * @param guiParticle Whether or not the particle should render in the GUI.
	 */
	public void newParticleGroup(float x, float y, float angle, ParticleGroup g, ParticleSet color1, ParticleSet color2,
			ParticleSet color3, boolean guiParticle) {
		// The template is shared per group, so these colors stay set on it until the next call for
		// that group.
		ParticleGroupBase group = g.getTemplate();

		group.setColors(color1, color2, color3);

		// Each call creates at most one particle. The group's random number picks that particle's
		// type and its start and end colors.
		int randomOut = group.getRandomParticleNumber();

		newParticle(x, y, angle, group.getParticleType(randomOut), group.getParticleStartColor(randomOut),
				group.getParticleEndColor(randomOut), guiParticle);
	}

	public void newParticle(float x, float y, ParticleType type, ParticleSet color) {
		newParticle(x, y, -1, type, color, false);
	}

	/** Creates a new particle at a certain angle, but this angle is not always used. */
	public void newParticle(float x, float y, float angle, ParticleType type, ParticleSet color) {
		newParticle(x, y, angle, type, color, false);
	}

	public void newParticle(float x, float y, ParticleType type, ParticleSet startColor, ParticleSet endColor) {
		newParticle(x, y, -1, type, startColor, endColor, false);
	}

	public void newParticle(float x, float y, ParticleType type, ParticleSet color, boolean guiParticle) {
		newParticle(x, y, -1, type, color, guiParticle);
	}

	public void newParticle(float x, float y, float angle, ParticleType type, ParticleSet color,
			boolean guiParticle) {
		// The single-color path passes a null end color.
		newParticle(x, y, angle, type, color, null, guiParticle);
	}

	public void newParticle(float x, float y, float angle, ParticleType type, ParticleSet startColor,
			ParticleSet endColor, boolean guiParticle) {
		// Check the flag for particle amount.
		int particleCount = particleArrayTop.size() + particleArrayBottom.size();

		// With FULL and at most 50000 particles, every request passes. Otherwise, a request passes
		// only when randomInt(2) is nonzero.
		if ((SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.FULL && particleCount <= 50000)
				|| Utilities.randomInt(2) != 0) {
			// Continue on.
		} else {
			// Don't even bother continuing.
			return;
		}

		// Non-essential types are dropped with MINIMAL or above 75000 particles. For example, at
		// 60000 on FULL, a request must pass the random check above but is not stopped here.
		if ((SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.MINIMAL || particleCount > 75000)
				&& !type.getTemplate().isEssential()) {
			// Cannot render.
			return;
		}

		// World particles are thinned further by the game speed, used as the random bound; GUI
		// particles skip this check.
		if (guiParticle || Utilities.randomInt(Game.getCS().getGameSpeed()) == 0) {
			Particle p = new Particle();

			p.configure(x, y, type.getTemplate(), startColor, endColor, angle);

			// The layer is chosen after configure(), because the template decides isTop(). The
			// particle then waits in a pending list until the next update().
			if (guiParticle) {
				particleArrayGUIAdd.add(p);
			} else if (p.isTop()) {
				particleArrayTopAdd.add(p);
			} else {
				particleArrayBottomAdd.add(p);
			}
		}
	}

	public boolean checkLiquidMap(int x, int y) {
		// Pixel coordinates map to bit x + y * 4096; for example, (5, 2) maps to 8197. An x of
		// 4096 or more would land in the next row's bits.
		return particleLiquidMap.get(x + y * 256 * 16);
	}

	public void addLiquidMap(int x, int y) {
		particleLiquidMap.set(x + y * 256 * 16, true);
	}

	public void removeLiquidMap(int x, int y) {
		particleLiquidMap.set(x + y * 256 * 16, false);
	}

	public int getParticleCount() {
		// Unlike the limit check in newParticle, this count includes GUI particles.
		return particleArrayTop.size() + particleArrayBottom.size() + particleArrayGUI.size();
	}

	public Color getParticleColor(ParticleSet set) {
		// Get the color at the selected spot.
		Color randomColor = particleColors[Utilities.randomInt(particleColors.length)][set.getID()];

		// Create a new color without the alpha channel.
		return new Color(randomColor.r, randomColor.g, randomColor.b);
	}

	public ParticleAnimationLoader getParticleAnimationLoader() {
		return particleAnimationLoader;
	}
}
