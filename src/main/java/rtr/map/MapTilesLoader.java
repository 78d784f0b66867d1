/*
 * Maps each tile GID to the tile set that owns it and, the first time a set is needed, cuts its
 * base sheet into tile and object images and decodes its optional data, collision, depth, particle
 * and shadow sheets. The results are kept per GID: flags, light and movement cost in arrays, and
 * masks and images in maps. The constructor initialises every TileSet template and fills a
 * GID-indexed lookup array, so template getters work at once. Flag, value and mask getters report
 * nothing until checkAndloadTileset has run for the owning set, although getObjectImage and
 * getWallImage trigger that load themselves. sourceTile, tilesIn, tileX and tileY hold the single
 * rule for finding a set tile in any of its sheets.
 */
package rtr.map;

import java.io.File;
import java.util.HashMap;
import java.util.function.Function;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.map.tileSets.TileSetBase;
import rtr.map.tileSets.objects.*;
import rtr.map.tileSets.roads.*;
import rtr.map.tileSets.terrain.*;
import rtr.resources.ResourceModule;

/**
 * Maps tile GIDs to their tile sets and loads a set's images and data on first use.
 * <p>
 * Every TileSet owns a fixed GID range starting at its template's GID. Terrain, road and wall sets
 * own 256 GIDs and use the first TERRAIN_TILE_SUB of them: 25 fill variants, then five variants for
 * each autotile pattern. An object set owns one footprint (width * height GIDs, row by row) for
 * each TileSetObjectPhase, in enum order.
 * <p>
 * A set's sheet is res/maps/base/fileName.png, cut into 16 x 16 tiles read row by row, so an
 * object sheet is its footprint wide with the phases stacked downwards; phases past the end of
 * the sheet reuse the base footprint. Sheets of the same layout in res/maps/collision, data,
 * depth, particle and shadow are optional, since blank ones are deleted:
 * <ul>
 * <li>collision: a pixel's lit channels give the side (red north, red and green east, green
 * south, blue west, all three every side) and its brightness the height (below 100 low, below 200
 * medium, else high), as CollisionModule codes them.</li>
 * <li>depth: red / 10, the inverse of the depth view.</li>
 * <li>particle: red is the emitter code.</li>
 * <li>shadow: red, green and blue as ShadowModule reads them.</li>
 * <li>data: in the tile's top row, a non-transparent pixel at x sets flag x (block large, small,
 * road, gate, light, water, corruption, invulnerable, can clear, frozen). In the second row,
 * pixel 0's red is the light radius and pixel 1's red + green * 256 the movement cost.</li>
 * </ul>
 */
public class MapTilesLoader {

	/**
	 * The number of tiles in a terrain, road or wall set, the largest offset plus one.
	 */
	public static final int TERRAIN_TILE_SUB = 255;

	/**
	 * Root of every sheet path. The same root plus relative path is passed to both
	 * ImageLoader.getImage and unloadImage, so the two strings match.
	 */
	private static final String MAP_FOLDER = "res/maps/";
	/**
	 * Read only by generateWorldMapParticleData, which takes one emitter code per pixel rather
	 * than per tile.
	 */
	private static final String WORLD_MAP_PARTICLES = "res/GUI/worldMap/worldMapParticles.png";
	/**
	 * Pixel edge of one tile in every sheet, and also the side length of each collision, depth,
	 * particle and shadow mask.
	 */
	private static final int TILE_SIZE = 16;

	/**
	 * Bit values for tileFlags. Bit f is set when the pixel in column f of a tile's top data row
	 * is opaque, so a flag's shift must equal its pixel column: BLOCK_LARGE is column 0 and FROZEN
	 * is column 9.
	 */
	private static final int BLOCK_LARGE = 1;
	private static final int BLOCK_SMALL = 1 << 1;
	private static final int BLOCK_ROAD = 1 << 2;
	private static final int BLOCK_GATE = 1 << 3;
	private static final int BLOCK_LIGHT = 1 << 4;
	private static final int BLOCK_WATER = 1 << 5;
	private static final int BLOCK_CORRUPTION = 1 << 6;
	private static final int INVULNERABLE = 1 << 7;
	private static final int CAN_CLEAR = 1 << 8;
	private static final int FROZEN = 1 << 9;
	/**
	 * Number of top-row pixels read as flags. It must cover every shift above, and a value past 16
	 * would read pixels from the next tile to the right.
	 */
	private static final int DATA_FLAGS = 10;

	/**
	 * Decides how a set's range and sheet are laid out: OBJECT sets use footprints and phases,
	 * while the others index their tiles straight through (see sourceTile).
	 */
	public enum TileSetType {
		TERRAIN, ROAD, OBJECT, WALL
	}

	/**
	 * The footprints of an object set, in the order they follow each other in its GID range and
	 * sheet.
	 */
	public enum TileSetObjectPhase {
		/**
		 * Ordinal times footprint gives a phase's offset in both the GID range and the sheet, so
		 * adding or reordering constants shifts the GID of every saved object phase. With 8
		 * phases, a set 6 tiles square spans 8 * 36 = 288 GIDs, which is the step from
		 * AMMO_STORAGE at 38401 to the next set at 38689.
		 */
		BASE, CONSTRUCTION_OUTLINE, CONSTRUCTION_PHASE_1, CONSTRUCTION_PHASE_2, CONSTRUCTION_PHASE_3,
		CONSTRUCTION_PHASE_4, CONSTRUCTION_PHASE_5, ABANDONED
	}

	/**
	 * Each constant holds its tile set. Saved maps store GIDs, so a constant's GID must never
	 * change. Related sets are found by name: X_ACCENT, X_COLLECTED and X_DEAD are the accent,
	 * collected and dead forms of X, and X_OUTLINE and X_CONSTRUCTION the build stages of wall X.
	 */
	public enum TileSet {
		/**
		 * Terrain sets step by 256 GIDs: BRICKS starts at 1 and BRICKS_ACCENT at 257. GID 0 is
		 * owned by no set, and getTileSetByTileID turns it into null.
		 */
		BRICKS(new Bricks(1)),
		BRICKS_ACCENT(new BricksAccent(257)),
		CACTUS_GREEN(new CactusGreen(513)),
		CACTUS_GREEN_ACCENT(new CactusGreenAccent(769)),
		CACTUS_GREEN_COLLECTED(new CactusGreenCollected(1025)),
		CARROTS(new Carrots(1281)),
		CARROTS_ACCENT(new CarrotsAccent(1537)),
		CARROTS_COLLECTED(new CarrotsCollected(1793)),
		CORRUPTION(new Corruption(2049)),
		CORRUPTION_ACCENT(new CorruptionAccent(2305)),
		CRYSTAL_BLUE(new CrystalsBlue(2561)),
		CRYSTAL_BLUE_ACCENT(new CrystalsBlueAccent(2817)),
		CRYSTAL_BLUE_COLLECTED(new CrystalsBlueCollected(3073)),
		CRYSTAL_GREEN(new CrystalsGreen(3329)),
		CRYSTAL_GREEN_ACCENT(new CrystalsGreenAccent(3585)),
		CRYSTAL_GREEN_COLLECTED(new CrystalsGreenCollected(3841)),
		CRYSTAL_PURPLE(new CrystalsPurple(4097)),
		CRYSTAL_PURPLE_ACCENT(new CrystalsPurpleAccent(4353)),
		CRYSTAL_PURPLE_COLLECTED(new CrystalsPurpleCollected(4609)),
		CRYSTAL_RED(new CrystalsRed(4865)),
		CRYSTAL_RED_ACCENT(new CrystalsRedAccent(5121)),
		CRYSTAL_RED_COLLECTED(new CrystalsRedCollected(5377)),
		DIRT_BROWN(new DirtBrown(5633)),
		DIRT_BROWN_ACCENT(new DirtBrownAccent(5889)),
		DIRT_DARK_BROWN(new DirtDarkBrown(6145)),
		DIRT_DARK_BROWN_ACCENT(new DirtDarkBrownAccent(6401)),
		DIRT_LIGHT_BROWN(new DirtLightBrown(6657)),
		DIRT_LIGHT_BROWN_ACCENT(new DirtLightBrownAccent(6913)),
		FLOWERS_BLACK(new FlowersBlack(7169)),
		FLOWERS_BLACK_ACCENT(new FlowersBlackAccent(7425)),
		FLOWERS_BLUE(new FlowersBlue(7681)),
		FLOWERS_BLUE_ACCENT(new FlowersBlueAccent(7937)),
		FLOWERS_PURPLE(new FlowersPurple(8193)),
		FLOWERS_PURPLE_ACCENT(new FlowersPurpleAccent(8449)),
		FLOWERS_RED(new FlowersRed(8705)),
		FLOWERS_RED_ACCENT(new FlowersRedAccent(8961)),
		FLOWERS_WHITE(new FlowersWhite(9217)),
		FLOWERS_WHITE_ACCENT(new FlowersWhiteAccent(9473)),
		FLOWERS_YELLOW(new FlowersYellow(9729)),
		FLOWERS_YELLOW_ACCENT(new FlowersYellowAccent(9985)),
		GRASS_EMERALD_GREEN(new GrassEmeraldGreen(10241)),
		GRASS_EMERALD_GREEN_ACCENT(new GrassEmeraldGreenAccent(10497)),
		GRASS_GREEN(new GrassGreen(10753)),
		GRASS_GREEN_ACCENT(new GrassGreenAccent(11009)),
		GRASS_YELLOW_BROWN(new GrassYellowBrown(11265)),
		GRASS_YELLOW_BROWN_ACCENT(new GrassYellowBrownAccent(11521)),
		GRAVEL_BLUE(new GravelBlue(11777)),
		GRAVEL_BLUE_ACCENT(new GravelBlueAccent(12033)),
		GRAVEL_GRAY(new GravelGray(12289)),
		GRAVEL_GRAY_ACCENT(new GravelGrayAccent(12545)),
		GRAVEL_RED(new GravelRed(12801)),
		GRAVEL_RED_ACCENT(new GravelRedAccent(13057)),
		LAVA(new Lava(13313)),
		LAVA_ACCENT(new LavaAccent(13569)),
		MELONS(new Melons(13825)),
		MELONS_ACCENT(new MelonsAccent(14081)),
		MELONS_COLLECTED(new MelonsCollected(14337)),
		POTATOES(new Potatoes(14593)),
		POTATOES_ACCENT(new PotatoesAccent(14849)),
		POTATOES_COLLECTED(new PotatoesCollected(15105)),
		ROCK_BLACK(new RockBlack(15361)),
		ROCK_BLACK_ACCENT(new RockBlackAccent(15617)),
		ROCK_BLACK_COLLECTED(new RockBlackCollected(15873)),
		ROCK_BROWN(new RockBrown(16129)),
		ROCK_BROWN_ACCENT(new RockBrownAccent(16385)),
		ROCK_BROWN_COLLECTED(new RockBrownCollected(16641)),
		ROCK_GRAY(new RockGray(16897)),
		ROCK_GRAY_ACCENT(new RockGrayAccent(17153)),
		ROCK_GRAY_COLLECTED(new RockGrayCollected(17409)),
		ROCK_RED(new RockRed(17665)),
		ROCK_RED_ACCENT(new RockRedAccent(17921)),
		ROCK_RED_COLLECTED(new RockRedCollected(18177)),
		ROCK_WHITE(new RockWhite(18433)),
		ROCK_WHITE_ACCENT(new RockWhiteAccent(18689)),
		ROCK_WHITE_COLLECTED(new RockWhiteCollected(18945)),
		SAND_BLACK(new SandBlack(19201)),
		SAND_BLACK_ACCENT(new SandBlackAccent(19457)),
		SAND_RED(new SandRed(19713)),
		SAND_RED_ACCENT(new SandRedAccent(19969)),
		SAND_TAN(new SandTan(20225)),
		SAND_TAN_ACCENT(new SandTanAccent(20481)),
		SANDSTONE_BLACK(new SandstoneBlack(20737)),
		SANDSTONE_BLACK_ACCENT(new SandstoneBlackAccent(20993)),
		SANDSTONE_BLACK_COLLECTED(new SandstoneBlackCollected(21249)),
		SANDSTONE_RED(new SandstoneRed(21505)),
		SANDSTONE_RED_ACCENT(new SandstoneRedAccent(21761)),
		SANDSTONE_RED_COLLECTED(new SandstoneRedCollected(22017)),
		SANDSTONE_TAN(new SandstoneTan(22273)),
		SANDSTONE_TAN_ACCENT(new SandstoneTanAccent(22529)),
		SANDSTONE_TAN_COLLECTED(new SandstoneTanCollected(22785)),
		TAR(new Tar(23041)),
		TAR_ACCENT(new TarAccent(23297)),
		TILES(new Tiles(23553)),
		TILES_ACCENT(new TilesAccent(23809)),
		TREES_BLUE(new TreesBlue(24065)),
		TREES_BLUE_ACCENT(new TreesBlueAccent(24321)),
		TREES_BLUE_COLLECTED(new TreesBlueCollected(24577)),
		TREES_BLUE_DEAD(new TreesBlueDead(24833)),
		TREES_BROWN(new TreesBrown(25089)),
		TREES_BROWN_ACCENT(new TreesBrownAccent(25345)),
		TREES_BROWN_COLLECTED(new TreesBrownCollected(25601)),
		TREES_BROWN_DEAD(new TreesBrownDead(25857)),
		TREES_DARK_GREEN(new TreesDarkGreen(26113)),
		TREES_DARK_GREEN_ACCENT(new TreesDarkGreenAccent(26369)),
		TREES_DARK_GREEN_COLLECTED(new TreesDarkGreenCollected(26625)),
		TREES_DARK_GREEN_DEAD(new TreesDarkGreenDead(26881)),
		TREES_GREEN(new TreesGreen(27137)),
		TREES_GREEN_ACCENT(new TreesGreenAccent(27393)),
		TREES_GREEN_COLLECTED(new TreesGreenCollected(27649)),
		TREES_GREEN_DEAD(new TreesGreenDead(27905)),
		TREES_RED(new TreesRed(28161)),
		TREES_RED_ACCENT(new TreesRedAccent(28417)),
		TREES_RED_COLLECTED(new TreesRedCollected(28673)),
		TREES_RED_DEAD(new TreesRedDead(28929)),
		TURNIPS(new Turnips(29185)),
		TURNIPS_ACCENT(new TurnipsAccent(29441)),
		TURNIPS_COLLECTED(new TurnipsCollected(29697)),
		WATER(new Water(29953)),
		WATER_ACCENT(new WaterAccent(30209)),
		WATER_DRY(new WaterDry(30465)),
		WATER_DRY_ACCENT(new WaterDryAccent(30721)),
		WATER_FROZEN(new WaterFrozen(30977)),
		WATER_FROZEN_ACCENT(new WaterFrozenAccent(31233)),
		WATER_PARTIALLY_DRY(new WaterPartiallyDry(31489)),
		WATER_PARTIALLY_DRY_ACCENT(new WaterPartiallyDryAccent(31745)),
		WATER_PARTIALLY_DRY_FROZEN(new WaterPartiallyDryFrozen(32001)),
		WATER_PARTIALLY_DRY_FROZEN_ACCENT(new WaterPartiallyDryFrozenAccent(32257)),
		WATER_PARTIALLY_FROZEN(new WaterPartiallyFrozen(32513)),
		WATER_PARTIALLY_FROZEN_ACCENT(new WaterPartiallyFrozenAccent(32769)),
		/**
		 * Road sets continue the same 256 step straight after the last water set.
		 */
		COBBLE_AND_BOARD_ROAD(new CobbleAndBoardRoad(33025)),
		COBBLE_AND_BOARD_ROAD_DEBRIS(new CobbleAndBoardRoadDebris(33281)),
		COBBLE_AND_LOG_PATH(new CobbleAndLogPath(33537)),
		COBBLE_AND_LOG_PATH_DEBRIS(new CobbleAndLogPathDebris(33793)),
		CUT_STONE_AND_BOARD_ROAD(new CutStoneAndBoardRoad(34049)),
		CUT_STONE_AND_BOARD_ROAD_DEBRIS(new CutStoneAndBoardRoadDebris(34305)),
		LOG_PATH(new LogPath(34561)),
		LOG_PATH_DEBRIS(new LogPathDebris(34817)),
		PATH(new Path(35073)),
		/**
		 * The three forms of a wall share one class and differ only in the second argument: 2 for
		 * the plain name, 0 for _OUTLINE and 1 for _CONSTRUCTION. Each form still has its own
		 * 256-GID range.
		 */
		CURTAIN_WALL(new CurtainWall(35329, 2)),
		CURTAIN_WALL_OUTLINE(new CurtainWall(35585, 0)),
		CURTAIN_WALL_CONSTRUCTION(new CurtainWall(35841, 1)),
		STONE_WALL(new StoneWall(36097, 2)),
		STONE_WALL_OUTLINE(new StoneWall(36353, 0)),
		STONE_WALL_CONSTRUCTION(new StoneWall(36609, 1)),
		TRASHY_CUBE_WALL(new TrashyCubeWall(36865, 2)),
		TRASHY_CUBE_WALL_OUTLINE(new TrashyCubeWall(37121, 0)),
		TRASHY_CUBE_WALL_CONSTRUCTION(new TrashyCubeWall(37377, 1)),
		WOOD_FENCE(new WoodFence(37633, 2)),
		WOOD_FENCE_OUTLINE(new WoodFence(37889, 0)),
		WOOD_FENCE_CONSTRUCTION(new WoodFence(38145, 1)),
		/**
		 * From here on, each object set starts where the previous set's 8 footprints end. For
		 * example, ANCIENT_CULLIS_GATE to ANCIENT_RADIANCE_POOL is 72 = 8 * 9 GIDs, a 3 by 3
		 * footprint, and ANCIENT_RADIANCE_POOL to ANCILLARY is 8 GIDs, one tile per phase.
		 */
		AMMO_STORAGE(new AmmoStorage(38401, 0)),
		AMMO_STORAGE_UPGRADE_1(new AmmoStorage(38689, 1)),
		AMMO_STORAGE_UPGRADE_2(new AmmoStorage(38977, 2)),
		AMMO_STORAGE_UPGRADE_3(new AmmoStorage(39265, 3)),
		AMMO_STORAGE_UPGRADE_4(new AmmoStorage(39553, 4)),
		ANCIENT_CULLIS_GATE(new AncientCullisGate(39841)),
		ANCIENT_RADIANCE_POOL(new AncientRadiancePool(39913)),
		ANCILLARY(new Ancillary(39921, 0)),
		ANCILLARY_UPGRADE_1(new Ancillary(40425, 1)),
		ANCILLARY_UPGRADE_2(new Ancillary(40929, 2)),
		ANCILLARY_UPGRADE_3(new Ancillary(41433, 3)),
		ANCILLARY_UPGRADE_4(new Ancillary(41937, 4)),
		ANIMAL_PEN(new AnimalPen(42441, 0)),
		ANIMAL_PEN_UPGRADE_1(new AnimalPen(43017, 1)),
		ANIMAL_PEN_UPGRADE_2(new AnimalPen(43593, 2)),
		ARMORSMITHY(new Armorsmithy(44169, 0)),
		ARMORSMITHY_UPGRADE_1(new Armorsmithy(44673, 1)),
		ARMORSMITHY_UPGRADE_2(new Armorsmithy(45177, 2)),
		ATTRACT_TOWER(new AttractTower(45681, 0)),
		ATTRACT_TOWER_UPGRADE_1(new AttractTower(45753, 1)),
		ATTRACT_TOWER_UPGRADE_2(new AttractTower(45825, 2)),
		ATTRACT_TOWER_UPGRADE_3(new AttractTower(45897, 3)),
		BALLISTA_TOWER(new BallistaTower(45969, 0)),
		BALLISTA_TOWER_UPGRADE_1(new BallistaTower(46169, 1)),
		BALLISTA_TOWER_UPGRADE_2(new BallistaTower(46369, 2)),
		BALLISTA_TOWER_UPGRADE_3_FIRE(new BallistaTower(46569, 3)),
		BALLISTA_TOWER_UPGRADE_3_ICE(new BallistaTower(46769, 5)),
		BALLISTA_TOWER_UPGRADE_3_POISON(new BallistaTower(46969, 4)),
		BANISH_TOWER(new BanishTower(47169, 0)),
		BANISH_TOWER_UPGRADE_1(new BanishTower(47241, 1)),
		BANISH_TOWER_UPGRADE_2(new BanishTower(47313, 2)),
		BANISH_TOWER_UPGRADE_3(new BanishTower(47385, 3)),
		BOTTLER(new Bottler(47457, 0)),
		BOTTLER_UPGRADE_1(new Bottler(47649, 1)),
		BOTTLER_UPGRADE_2(new Bottler(47841, 2)),
		BOWYER(new Bowyer(48033, 0)),
		BOWYER_UPGRADE_1(new Bowyer(48369, 1)),
		BOWYER_UPGRADE_2(new Bowyer(48705, 2)),
		BOW_TOWER(new BowTower(49041, 0)),
		BOW_TOWER_UPGRADE_1(new BowTower(49113, 1)),
		BOW_TOWER_UPGRADE_2(new BowTower(49185, 2)),
		BOW_TOWER_UPGRADE_3_FIRE(new BowTower(49257, 3)),
		BOW_TOWER_UPGRADE_3_ICE(new BowTower(49329, 5)),
		BOW_TOWER_UPGRADE_3_POISON(new BowTower(49401, 4)),
		BULLET_TOWER(new BulletTower(49473, 0)),
		BULLET_TOWER_UPGRADE_1(new BulletTower(49545, 1)),
		BULLET_TOWER_UPGRADE_2(new BulletTower(49617, 2)),
		BULLET_TOWER_UPGRADE_3_FIRE(new BulletTower(49689, 3)),
		BULLET_TOWER_UPGRADE_3_ICE(new BulletTower(49761, 5)),
		BULLET_TOWER_UPGRADE_3_LIGHTNING(new BulletTower(49833, 4)),
		BURNER(new Burner(49905, 0)),
		BURNER_UPGRADE_1(new Burner(50033, 1)),
		BURNER_UPGRADE_2(new Burner(50161, 2)),
		/**
		 * CASTLE_10 to CASTLE_15 come before CASTLE_2 here, and the GIDs follow that order while
		 * the second argument counts 0 to 14 by the number in the name. CASTLE_1 to CASTLE_10 is
		 * 1352 = 8 * 169 GIDs, a 13 by 13 footprint. Putting the constants in numeric order would
		 * change saved GIDs.
		 */
		CASTLE_1(new Castle(50289, 0)),
		CASTLE_10(new Castle(51641, 9)),
		CASTLE_11(new Castle(52993, 10)),
		CASTLE_12(new Castle(54345, 11)),
		CASTLE_13(new Castle(55697, 12)),
		CASTLE_14(new Castle(57049, 13)),
		CASTLE_15(new Castle(58401, 14)),
		CASTLE_2(new Castle(59753, 1)),
		CASTLE_3(new Castle(61105, 2)),
		CASTLE_4(new Castle(62457, 3)),
		CASTLE_5(new Castle(63809, 4)),
		CASTLE_6(new Castle(65161, 5)),
		CASTLE_7(new Castle(66513, 6)),
		CASTLE_8(new Castle(67865, 7)),
		CASTLE_9(new Castle(69217, 8)),
		CLINIC(new Clinic(70569, 0)),
		CLINIC_UPGRADE_1(new Clinic(70953, 1)),
		CLINIC_UPGRADE_2(new Clinic(71337, 2)),
		CLUCKER_COOP(new CluckerCoop(71721, 0)),
		CLUCKER_COOP_UPGRADE_1(new CluckerCoop(72057, 1)),
		CLUCKER_COOP_UPGRADE_2(new CluckerCoop(72393, 2)),
		/**
		 * PlainObject takes GID, text key, sheet name, width and height; for these constants the
		 * key and sheet name are the same. A 3 by 3 footprint over 8 phases takes 72 GIDs, which
		 * ends at the next set's 72801.
		 */
		CORRUPTED_FIRE_BOW_TOWER(new PlainObject(72729, "corruptedFireBowTower", "corruptedFireBowTower", 3, 3)),
		CORRUPTED_FIRE_PHANTOM_DART_TOWER(new PlainObject(72801, "corruptedFirePhantomDartTower", "corruptedFirePhantomDartTower", 1, 1)),
		CORRUPTED_FIRE_PIT(new PlainObject(72809, "corruptedFirePit", "corruptedFirePit", 1, 1)),
		CORRUPTED_GRAVEYARD_LARGE(new PlainObject(72817, "corruptedGraveyardLarge", "corruptedGraveyardLarge", 7, 7)),
		CORRUPTED_GRAVEYARD_MEDIUM(new PlainObject(73209, "corruptedGraveyardMedium", "corruptedGraveyardMedium", 5, 5)),
		CORRUPTED_GRAVEYARD_SMALL(new PlainObject(73409, "corruptedGraveyardSmall", "corruptedGraveyardSmall", 4, 4)),
		CORRUPTED_ICE_BOW_TOWER(new PlainObject(73537, "corruptedIceBowTower", "corruptedIceBowTower", 3, 3)),
		CORRUPTED_ICE_PHANTOM_DART_TOWER(new PlainObject(73609, "corruptedIcePhantomDartTower", "corruptedIcePhantomDartTower", 1, 1)),
		CORRUPTED_LARGE_FIRE_PIT(new PlainObject(73617, "corruptedLargeFirePit", "corruptedLargeFirePit", 1, 1)),
		CORRUPTED_LIGHTNING_BOW_TOWER(new PlainObject(73625, "corruptedLightningBowTower", "corruptedLightningBowTower", 3, 3)),
		CORRUPTED_LIGHTNING_PHANTOM_DART_TOWER(new PlainObject(73697, "corruptedLightningPhantomDartTower", "corruptedLightningPhantomDartTower", 1, 1)),
		CORRUPTED_POISON_BOW_TOWER(new PlainObject(73705, "corruptedPoisonBowTower", "corruptedPoisonBowTower", 3, 3)),
		CORRUPTED_POISON_PHANTOM_DART_TOWER(new PlainObject(73777, "corruptedPoisonPhantomDartTower", "corruptedPoisonPhantomDartTower", 1, 1)),
		COURIER_STATION(new CourierStation(73785, 0)),
		COURIER_STATION_UPGRADE_1(new CourierStation(74297, 1)),
		COURIER_STATION_UPGRADE_2(new CourierStation(74809, 2)),
		CRYSTAL_GOLEM_COMBOBULATOR(new CrystalGolemCombobulator(75321, 0)),
		CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1(new CrystalGolemCombobulator(75449, 1)),
		CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2(new CrystalGolemCombobulator(75577, 2)),
		CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE(new CrystalGolemCombobulator(75705, 5)),
		CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE(new CrystalGolemCombobulator(75833, 4)),
		CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING(new CrystalGolemCombobulator(75961, 3)),
		CRYSTAL_HARVESTRY(new CrystalHarvestry(76089, 0)),
		CRYSTAL_HARVESTRY_UPGRADE_1(new CrystalHarvestry(76889, 1)),
		CRYSTAL_HARVESTRY_UPGRADE_2(new CrystalHarvestry(77689, 2)),
		CRYSTAL_MOTIVATOR(new PlainObject(78489, "crystalMotivator", "crystalMotivator", 1, 1)),
		CRYSTAL_STORAGE(new CrystalStorage(78497, 0)),
		CRYSTAL_STORAGE_UPGRADE_1(new CrystalStorage(78785, 1)),
		CRYSTAL_STORAGE_UPGRADE_2(new CrystalStorage(79073, 2)),
		CRYSTAL_STORAGE_UPGRADE_3(new CrystalStorage(79361, 3)),
		CRYSTAL_STORAGE_UPGRADE_4(new CrystalStorage(79649, 4)),
		CRYSTILLERY(new Crystillery(79937, 0)),
		CRYSTILLERY_UPGRADE_1(new Crystillery(80321, 1)),
		CRYSTILLERY_UPGRADE_2(new Crystillery(80705, 2)),
		CUBE_E_GOLEM_COMBOBULATOR(new CubeEGolemCombobulator(81089, 0)),
		CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1(new CubeEGolemCombobulator(81161, 1)),
		CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2(new CubeEGolemCombobulator(81233, 2)),
		CULLIS_GATE(new CullisGate(81305)),
		DOGGO_HOUSE(new DoggoHouse(81697)),
		ELEMENTAL_BOLT_TOWER(new ElementalBoltTower(81769, 0)),
		ELEMENTAL_BOLT_TOWER_UPGRADE_1(new ElementalBoltTower(81841, 1)),
		ELEMENTAL_BOLT_TOWER_UPGRADE_2(new ElementalBoltTower(81913, 2)),
		ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE(new ElementalBoltTower(81985, 3)),
		ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE(new ElementalBoltTower(82057, 5)),
		ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING(new ElementalBoltTower(82129, 4)),
		EQUIPMENT_STORAGE(new EquipmentStorage(82201, 0)),
		EQUIPMENT_STORAGE_UPGRADE_1(new EquipmentStorage(82489, 1)),
		EQUIPMENT_STORAGE_UPGRADE_2(new EquipmentStorage(82777, 2)),
		EQUIPMENT_STORAGE_UPGRADE_3(new EquipmentStorage(83065, 3)),
		EQUIPMENT_STORAGE_UPGRADE_4(new EquipmentStorage(83353, 4)),
		ESSENCE_COLLECTOR(new EssenceCollector(83641, 0)),
		ESSENCE_COLLECTOR_UPGRADE_1(new EssenceCollector(83713, 1)),
		ESSENCE_COLLECTOR_UPGRADE_2(new EssenceCollector(83785, 2)),
		FARM(new Farm(83857, 0)),
		FARM_UPGRADE_1(new Farm(84361, 1)),
		FARM_UPGRADE_2(new Farm(84865, 2)),
		FIRE_PIT(new FirePit(85369)),
		FOOD_STORAGE(new FoodStorage(85377, 0)),
		FOOD_STORAGE_UPGRADE_1(new FoodStorage(85665, 1)),
		FOOD_STORAGE_UPGRADE_2(new FoodStorage(85953, 2)),
		FOOD_STORAGE_UPGRADE_3(new FoodStorage(86241, 3)),
		FOOD_STORAGE_UPGRADE_4(new FoodStorage(86529, 4)),
		FORGE(new Forge(86817, 0)),
		FORGE_UPGRADE_1(new Forge(87393, 1)),
		FORGE_UPGRADE_2(new Forge(87969, 2)),
		GOLD_STORAGE(new GoldStorage(88545, 0)),
		GOLD_STORAGE_UPGRADE_1(new GoldStorage(88833, 1)),
		GOLD_STORAGE_UPGRADE_2(new GoldStorage(89121, 2)),
		GOLD_STORAGE_UPGRADE_3(new GoldStorage(89409, 3)),
		GOLD_STORAGE_UPGRADE_4(new GoldStorage(89697, 4)),
		HOUSING(new Housing(89985, 0)),
		HOUSING_UPGRADE_1_OCCUPANCY(new Housing(90377, 1)),
		HOUSING_UPGRADE_1_QUALITY(new Housing(90769, 9)),
		HOUSING_UPGRADE_1_STANDARD(new Housing(91161, 5)),
		HOUSING_UPGRADE_2_OCCUPANCY(new Housing(91553, 2)),
		HOUSING_UPGRADE_2_QUALITY(new Housing(91945, 10)),
		HOUSING_UPGRADE_2_STANDARD(new Housing(92337, 6)),
		HOUSING_UPGRADE_3_OCCUPANCY(new Housing(92729, 3)),
		HOUSING_UPGRADE_3_QUALITY(new Housing(93121, 11)),
		HOUSING_UPGRADE_3_STANDARD(new Housing(93513, 7)),
		HOUSING_UPGRADE_4_OCCUPANCY(new Housing(93905, 4)),
		HOUSING_UPGRADE_4_QUALITY(new Housing(94297, 12)),
		HOUSING_UPGRADE_4_STANDARD(new Housing(94689, 8)),
		KEY_SHACK(new KeyShack(95081, 0)),
		KEY_SHACK_UPGRADE_1(new KeyShack(95209, 1)),
		KEY_SHACK_UPGRADE_2(new KeyShack(95337, 2)),
		KEY_SHACK_UPGRADE_3(new KeyShack(95465, 3)),
		KEY_SHACK_UPGRADE_4(new KeyShack(95593, 4)),
		KITCHEN(new Kitchen(95721, 0)),
		KITCHEN_UPGRADE_1(new Kitchen(95945, 1)),
		KITCHEN_UPGRADE_2(new Kitchen(96169, 2)),
		LANDFILL(new Landfill(96393, 0)),
		LANDFILL_UPGRADE_1(new Landfill(96785, 1)),
		LANDFILL_UPGRADE_2(new Landfill(97177, 2)),
		LARGE_FIRE_PIT(new LargeFirePit(97569)),
		LARGE_FOUNTAIN(new LargeFountain(97577)),
		LIGHTNING_ROD(new LightningRod(97705, 0)),
		LIGHTNING_ROD_UPGRADE_1(new LightningRod(97777, 1)),
		LIGHTNING_ROD_UPGRADE_2(new LightningRod(97849, 2)),
		LOOT_BOX(new LootBox(97921)),
		LUMBER_MILL(new LumberMill(97929, 0)),
		LUMBER_MILL_UPGRADE_1(new LumberMill(98545, 1)),
		LUMBER_MILL_UPGRADE_2(new LumberMill(99161, 2)),
		LUMBER_SHACK(new LumberShack(99777, 0)),
		LUMBER_SHACK_UPGRADE_1(new LumberShack(100161, 1)),
		LUMBER_SHACK_UPGRADE_2(new LumberShack(100545, 2)),
		MAINTENANCE_BUILDING(new MaintenanceBuilding(100929, 0)),
		MAINTENANCE_BUILDING_UPGRADE_1(new MaintenanceBuilding(101377, 1)),
		MAINTENANCE_BUILDING_UPGRADE_2(new MaintenanceBuilding(101825, 2)),
		MARKETPLACE(new Marketplace(102273, 0)),
		MARKETPLACE_UPGRADE_1(new Marketplace(103625, 1)),
		MARKETPLACE_UPGRADE_2(new Marketplace(104977, 2)),
		MIGRATION_WAY_STATION(new MigrationWayStation(106329, 0)),
		MIGRATION_WAY_STATION_UPGRADE_1(new MigrationWayStation(106777, 1)),
		MIGRATION_WAY_STATION_UPGRADE_2(new MigrationWayStation(107225, 2)),
		MINERAL_STORAGE(new MineralStorage(107673, 0)),
		MINERAL_STORAGE_UPGRADE_1(new MineralStorage(107961, 1)),
		MINERAL_STORAGE_UPGRADE_2(new MineralStorage(108249, 2)),
		MINERAL_STORAGE_UPGRADE_3(new MineralStorage(108537, 3)),
		MINERAL_STORAGE_UPGRADE_4(new MineralStorage(108825, 4)),
		MINING_FACILITY(new MiningFacility(109113, 0)),
		MINING_FACILITY_UPGRADE_1(new MiningFacility(109689, 1)),
		MINING_FACILITY_UPGRADE_2(new MiningFacility(110265, 2)),
		MISCELLANEOUS_STORAGE(new MiscellaneousStorage(110841, 0)),
		MISCELLANEOUS_STORAGE_UPGRADE_1(new MiscellaneousStorage(111129, 1)),
		MISCELLANEOUS_STORAGE_UPGRADE_2(new MiscellaneousStorage(111417, 2)),
		MISCELLANEOUS_STORAGE_UPGRADE_3(new MiscellaneousStorage(111705, 3)),
		MISCELLANEOUS_STORAGE_UPGRADE_4(new MiscellaneousStorage(111993, 4)),
		OUTPOST(new Outpost(112281, 0)),
		OUTPOST_UPGRADE_1(new Outpost(112409, 1)),
		OUTPOST_UPGRADE_2(new Outpost(112537, 2)),
		PHANTOM_DART_TOWER(new PhantomDartTower(112665, 0)),
		PHANTOM_DART_TOWER_UPGRADE_1(new PhantomDartTower(112673, 1)),
		PHANTOM_DART_TOWER_UPGRADE_2(new PhantomDartTower(112681, 2)),
		PHANTOM_DART_TOWER_UPGRADE_3_FIRE(new PhantomDartTower(112689, 3)),
		PHANTOM_DART_TOWER_UPGRADE_3_ICE(new PhantomDartTower(112697, 5)),
		PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING(new PhantomDartTower(112705, 4)),
		PROCESSOR(new Processor(112713, 0)),
		PROCESSOR_UPGRADE_1(new Processor(112913, 1)),
		PROCESSOR_UPGRADE_2(new Processor(113113, 2)),
		RAIN_CATCHER(new RainCatcher(113313, 0)),
		RAIN_CATCHER_UPGRADE_1(new RainCatcher(113441, 1)),
		RAIN_CATCHER_UPGRADE_2(new RainCatcher(113569, 2)),
		RANGER_LODGE(new RangerLodge(113697, 0)),
		RANGER_LODGE_UPGRADE_1(new RangerLodge(114273, 1)),
		RANGER_LODGE_UPGRADE_2(new RangerLodge(114849, 2)),
		RECOMBOBULATOR_TOWER(new RecombobulatorTower(115425, 0)),
		RECOMBOBULATOR_TOWER_UPGRADE_1(new RecombobulatorTower(115497, 1)),
		RECOMBOBULATOR_TOWER_UPGRADE_2(new RecombobulatorTower(115569, 2)),
		RECOMBOBULATOR_TOWER_UPGRADE_3(new RecombobulatorTower(115641, 3)),
		ROCK_STORAGE(new RockStorage(115713, 0)),
		ROCK_STORAGE_UPGRADE_1(new RockStorage(116001, 1)),
		ROCK_STORAGE_UPGRADE_2(new RockStorage(116289, 2)),
		ROCK_STORAGE_UPGRADE_3(new RockStorage(116577, 3)),
		ROCK_STORAGE_UPGRADE_4(new RockStorage(116865, 4)),
		ROCK_TUMBLER(new RockTumbler(117153, 0)),
		ROCK_TUMBLER_UPGRADE_1(new RockTumbler(117601, 1)),
		ROCK_TUMBLER_UPGRADE_2(new RockTumbler(118049, 2)),
		SLING_TOWER(new SlingTower(118497, 0)),
		SLING_TOWER_UPGRADE_1(new SlingTower(118569, 1)),
		SLING_TOWER_UPGRADE_2(new SlingTower(118641, 2)),
		SLING_TOWER_UPGRADE_3_EXPLODING(new SlingTower(118713, 3)),
		SLING_TOWER_UPGRADE_3_ICE(new SlingTower(118785, 5)),
		SLING_TOWER_UPGRADE_3_LIGHTNING(new SlingTower(118857, 4)),
		SMALL_FOUNTAIN(new SmallFountain(118929)),
		SPRAY_TOWER(new SprayTower(119001, 0)),
		SPRAY_TOWER_UPGRADE_1(new SprayTower(119073, 1)),
		SPRAY_TOWER_UPGRADE_2(new SprayTower(119145, 2)),
		SPRAY_TOWER_UPGRADE_3_FIRE(new SprayTower(119217, 3)),
		SPRAY_TOWER_UPGRADE_3_ICE(new SprayTower(119289, 5)),
		SPRAY_TOWER_UPGRADE_3_LIGHTNING(new SprayTower(119361, 4)),
		STATIC_TOWER(new StaticTower(119433, 0)),
		STATIC_TOWER_UPGRADE_1(new StaticTower(119505, 1)),
		STATIC_TOWER_UPGRADE_2(new StaticTower(119577, 2)),
		STATIC_TOWER_UPGRADE_3(new StaticTower(119649, 3)),
		STONE_CUTTERY(new StoneCuttery(119721, 0)),
		STONE_CUTTERY_UPGRADE_1(new StoneCuttery(120105, 1)),
		STONE_CUTTERY_UPGRADE_2(new StoneCuttery(120489, 2)),
		STONE_GOLEM_COMBOBULATOR(new StoneGolemCombobulator(120873, 0)),
		STONE_GOLEM_COMBOBULATOR_UPGRADE_1(new StoneGolemCombobulator(121001, 1)),
		STONE_GOLEM_COMBOBULATOR_UPGRADE_2(new StoneGolemCombobulator(121129, 2)),
		STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE(new StoneGolemCombobulator(121257, 5)),
		STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE(new StoneGolemCombobulator(121385, 4)),
		STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING(new StoneGolemCombobulator(121513, 3)),
		STONE_WALL_GATE_NS(new StoneWallGateNS(121641)),
		STONE_WALL_GATE_WE(new StoneWallGateWE(121713)),
		TOOLSMITHY(new Toolsmithy(121785, 0)),
		TOOLSMITHY_UPGRADE_1(new Toolsmithy(122289, 1)),
		TOOLSMITHY_UPGRADE_2(new Toolsmithy(122793, 2)),
		TRASHY_CUBE_PILE(new TrashyCubePile(123297)),
		TRASH_CAN(new TrashCan(123329, 0)),
		TRASH_CAN_UPGRADE_1(new TrashCan(123401, 1)),
		TRASH_CAN_UPGRADE_2(new TrashCan(123473, 2)),
		WATER_PURIFIER(new WaterPurifier(123545, 0)),
		WATER_PURIFIER_UPGRADE_1(new WaterPurifier(123881, 1)),
		WATER_PURIFIER_UPGRADE_2(new WaterPurifier(124217, 2)),
		WAY_MAKER_SHACK(new WayMakerShack(124553, 0)),
		WAY_MAKER_SHACK_UPGRADE_1(new WayMakerShack(124889, 1)),
		WAY_MAKER_SHACK_UPGRADE_2(new WayMakerShack(125225, 2)),
		WELL(new Well(125561, 0)),
		WELL_UPGRADE_1(new Well(125633, 1)),
		WELL_UPGRADE_2(new Well(125705, 2)),
		WOOD_FENCE_GATE_NS(new WoodFenceGateNS(125777)),
		WOOD_FENCE_GATE_WE(new WoodFenceGateWE(125849)),
		WOOD_GOLEM_COMBOBULATOR(new WoodGolemCombobulator(125921, 0)),
		WOOD_GOLEM_COMBOBULATOR_UPGRADE_1(new WoodGolemCombobulator(126049, 1)),
		WOOD_GOLEM_COMBOBULATOR_UPGRADE_2(new WoodGolemCombobulator(126177, 2)),
		WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE(new WoodGolemCombobulator(126305, 4)),
		WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING(new WoodGolemCombobulator(126433, 3)),
		WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON(new WoodGolemCombobulator(126561, 5)),
		/**
		 * Here key and sheet differ. Text comes from "object.building.woodStorage.small.name"
		 * while the images come from base/woodStorage.png, so every level has its own sheet under
		 * a woodStorage.* text key.
		 */
		WOOD_STORAGE(new PlainObject(126689, "woodStorage.small", "woodStorage", 6, 6)),
		WOOD_STORAGE_UPGRADE_1(new PlainObject(126977, "woodStorage.base", "woodStorageUpgrade1", 6, 6)),
		WOOD_STORAGE_UPGRADE_2(new PlainObject(127265, "woodStorage.large", "woodStorageUpgrade2", 6, 6)),
		WOOD_STORAGE_UPGRADE_3(new PlainObject(127553, "woodStorage.established", "woodStorageUpgrade3", 6, 6)),
		/**
		 * Last set. If its template counts all 8 phases of a 6 by 6 footprint (288 GIDs), the
		 * GID-indexed arrays end at 127841 + 288 - 1 = 128128.
		 */
		WOOD_STORAGE_UPGRADE_4(new PlainObject(127841, "woodStorage.reinforced", "woodStorageUpgrade4", 6, 6));

		/**
		 * One template instance per constant. The MapTilesLoader constructor calls initialize on
		 * it, and every later lookup reads the same object.
		 */
		private final TileSetBase tileSetTemplate;
		/**
		 * Related sets linked by the static block below. Each is null when no constant carries the
		 * suffix; for example, BRICKS has an accent but no collected or dead form.
		 */
		private TileSet accent;
		private TileSet collected;
		private TileSet dead;
		private TileSet wallOutline;
		private TileSet wallConstruction;

		static {
			// Built in a static block because enum constructors cannot read the enum's static
			// fields. The block runs only after every constant exists, so links to constants
			// declared later, such as TREES_BLUE to TREES_BLUE_DEAD, resolve.
			HashMap<String, TileSet> byName = new HashMap<String, TileSet>();
			for (TileSet t : values()) {
				byName.put(t.name(), t);
			}
			// Every suffix is tried on every constant, not just where it fits: WATER_DRY finds
			// WATER_DRY_ACCENT, and CURTAIN_WALL finds both CURTAIN_WALL_OUTLINE and
			// CURTAIN_WALL_CONSTRUCTION. WATER_ACCENT looks for WATER_ACCENT_ACCENT and gets null.
			for (TileSet t : values()) {
				t.accent = byName.get(t.name() + "_ACCENT");
				t.collected = byName.get(t.name() + "_COLLECTED");
				t.dead = byName.get(t.name() + "_DEAD");
				t.wallOutline = byName.get(t.name() + "_OUTLINE");
				t.wallConstruction = byName.get(t.name() + "_CONSTRUCTION");
			}
		}

		TileSet(TileSetBase template) {
			tileSetTemplate = template;
		}

		public TileSetBase getTileSetTemplate() {
			return tileSetTemplate;
		}

		public TileSet getAccent() {
			return accent;
		}

		public TileSet getCollected() {
			return collected;
		}

		public TileSet getDead() {
			return dead;
		}

		public TileSet getWallOutline() {
			return wallOutline;
		}

		public TileSet getWallConstruction() {
			return wallConstruction;
		}
	}

	/**
	 * An object set with no class of its own. Its text sits under "object.building." + textKey.
	 */
	private static class PlainObject extends TileSetBase {

		/**
		 * Key inserted into the text path, which may differ from the sheet name in file.
		 */
		private final String textKey;
		private final String file;

		/**
		 * The footprint is fixed here at construction, while initialize sets only display fields
		 * and the sheet name.
		 */
		PlainObject(int tGID, String key, String imageName, int width, int height) {
			super(tGID, TileSetType.OBJECT);
			textKey = key;
			file = imageName;
			objectWidth = width;
			objectHeight = height;
		}

		@Override
		public void initialize() {
			// Every PlainObject gets this same minimap colour and the objects layer.
			miniMapColor = new Color(0xFF00E1E1);
			layer = MapModule.LAYER_OBJECTS;
			fileName = file;
			// Text is looked up when initialize runs, so the language must be loaded before a
			// MapTilesLoader is built. For example, key "corruptedFirePit" reads
			// "object.building.corruptedFirePit.name".
			name = Text.getText("object.building." + textKey + ".name");
			description = Text.getText("object.building." + textKey + ".description");
		}
	}

	/**
	 * Indexed by GID; null where no set owns the GID.
	 */
	private TileSet[] tileSetByGID;
	/**
	 * Indexed by TileSet ordinal. An entry becomes true as soon as checkAndloadTileset starts on
	 * that set, so later calls for any GID of the set, including other phases, return early.
	 */
	private boolean[] loaded = new boolean[TileSet.values().length];

	/**
	 * One 16 by 16 image per GID, cut from the set's base sheet. A GID whose source tile lies past
	 * the end of the sheet has no entry, so get returns null for it.
	 */
	private HashMap<Integer, Image> tiles = new HashMap<Integer, Image>();
	/**
	 * Keyed by the first GID of each object footprint.
	 */
	private HashMap<Integer, Image> objectImages = new HashMap<Integer, Image>();
	/**
	 * Keyed by GID and indexed [x][y] within the tile. A tile appears only when at least one pixel
	 * has a non-zero code.
	 */
	private HashMap<Integer, byte[][]> collisionTiles = new HashMap<Integer, byte[][]>();
	private HashMap<Integer, byte[][]> depthTiles = new HashMap<Integer, byte[][]>();
	private HashMap<Integer, byte[][]> particleTiles = new HashMap<Integer, byte[][]>();
	/**
	 * Three values per pixel (red, green, blue) stored as signed Java bytes, so channel values
	 * above 127 read back negative unless masked with 0xFF.
	 */
	private HashMap<Integer, byte[][][]> shadowTiles = new HashMap<Integer, byte[][][]>();

	/**
	 * tileFlags, tileLight and tileMovementCost are indexed by GID and stay 0 until the owning
	 * set's data sheet has been read.
	 */
	private int[] tileFlags;
	private byte[] tileLight;
	private int[] tileMovementCost;

	/**
	 * Initialises every template, then gives each GID of each set's range to that set. Needs the
	 * language loaded, since the templates read their text.
	 */
	public MapTilesLoader() {
		// Grows to one past the highest GID any set owns, so the arrays can be indexed by GID
		// directly; slot 0 is left empty.
		int size = 1;
		for (TileSet t : TileSet.values()) {
			TileSetBase template = t.getTileSetTemplate();
			// Each template is initialised before its GID and tile count are read.
			template.initialize();
			size = Math.max(size, template.getTileGID() + template.getTileCount());
		}
		tileSetByGID = new TileSet[size];
		// Second pass, run once the size is known. If two ranges overlapped, the later constant in
		// enum order would take the shared GIDs, so a new range must not reuse taken GIDs.
		for (TileSet t : TileSet.values()) {
			TileSetBase template = t.getTileSetTemplate();
			for (int i = 0; i < template.getTileCount(); i++) {
				tileSetByGID[template.getTileGID() + i] = t;
			}
		}
		// Same length as tileSetByGID, so every id that passes the bounds checks in hasFlag,
		// getTileLight and getMovementCost has a slot.
		tileFlags = new int[size];
		tileLight = new byte[size];
		tileMovementCost = new int[size];
	}

	/**
	 * Loads the images and data of the set owning tileID, once. Unknown ids and 0 are ignored.
	 */
	public void checkAndloadTileset(int tileID) throws SlickException {
		// Null for 0, negatives, ids past the table and GIDs in no range, so empty map cells end
		// here.
		TileSet t = getTileSetByTileID(tileID);
		if (t == null || loaded[t.ordinal()]) {
			return;
		}
		loaded[t.ordinal()] = true;
		TileSetBase template = t.getTileSetTemplate();
		int gid = template.getTileGID();
		// One file name serves all six folders, so a set's optional sheets must share its base
		// sheet's name.
		String file = template.getFileName() + ".png";

		// The base sheet is required; only paths that go through getDataSheet may be missing. It
		// is not unloaded afterwards, because the stored tiles are sub-images of it.
		Image sheet = ImageLoader.getImage(MAP_FOLDER + "base/" + file);
		for (int i = 0; i < template.getTileCount(); i++) {
			// For objects, a phase the sheet lacks takes its tiles from the base footprint, so
			// those tiles look the same as the base ones.
			int s = sourceTile(template, sheet, i);
			// Skips set tiles that lie past the sheet. For example, a terrain sheet of 5 by 10
			// tiles yields 50 images and leaves the rest of the range without one.
			if (s < tilesIn(sheet)) {
				tiles.put(gid + i, sheet.getSubImage(tileX(sheet, s), tileY(sheet, s), TILE_SIZE, TILE_SIZE));
			}
		}
		if (template.getType() == TileSetType.OBJECT) {
			// Tiles in one footprint. Because the sheet is as wide as the footprint, phase p
			// starts at sheet row p * height.
			int footprint = template.getObjectWidth() * template.getObjectHeight();
			for (TileSetObjectPhase p : TileSetObjectPhase.values()) {
				// Example: for a 3 by 3 object on a 48-pixel-wide sheet, CONSTRUCTION_PHASE_1
				// (ordinal 2) asks for tile 18. 18 / 3 columns gives row 6, so a 48 by 48 image is
				// cut at y = 96 and stored under start GID + 18. A phase missing from the sheet
				// falls back to tile 0 and repeats the base image.
				int s = sourceTile(template, sheet, p.ordinal() * footprint);
				// An entry is stored for all 8 phases whatever the sheet holds, so every phase
				// start of a loaded set has an object image.
				objectImages.put(getTileSetGID(t, p), sheet.getSubImage(0, tileY(sheet, s), template.getObjectWidth() * TILE_SIZE, template.getObjectHeight() * TILE_SIZE));
			}
		}

		// Decoded with the same source mapping as the base sheet, so an object's data sheet may
		// hold only the base footprint.
		Image data = getDataSheet("data/" + file);
		if (data != null) {
			for (int i = 0; i < template.getTileCount(); i++) {
				int s = sourceTile(template, data, i);
				if (s >= tilesIn(data)) {
					continue;
				}
				int x = tileX(data, s);
				int y = tileY(data, s);
				// Column f of the tile's top row sets bit 1 << f, matching the constants; for
				// example, an opaque pixel at x + 5 sets BLOCK_WATER. Bits are only ever added.
				for (int f = 0; f < DATA_FLAGS; f++) {
					if (data.getColor(x + f, y).getAlpha() > 0) {
						tileFlags[gid + i] |= 1 << f;
					}
				}
				// Red runs 0 to 255 and is cast to a byte, so radii above 127 are stored as
				// negative numbers.
				tileLight[gid + i] = (byte) data.getColor(x, y + 1).getRed();
				Color cost = data.getColor(x + 1, y + 1);
				// Red is the low byte and green the high byte: red 44 with green 1 gives 44 + 256
				// = 300, and the range is 0 to 65535. Alpha is not checked, so even a transparent
				// pixel's colour channels count.
				tileMovementCost[gid + i] = cost.getRed() + cost.getGreen() * 256;
			}
			// Released straight after decoding, because the flags and values are now held in the
			// arrays.
			ImageLoader.unloadImage(MAP_FOLDER + "data/" + file);
		}

		// Collision codes from collisionCode, where 0 means open.
		loadMasks("collision/" + file, template, collisionTiles, MapTilesLoader::collisionCode);
		// Opaque pixels store red / 10: red 125 gives 12, and red 255 gives the maximum, 25.
		// Transparent pixels give 0.
		loadMasks("depth/" + file, template, depthTiles, c -> (byte) (c.getAlpha() > 0 ? c.getRed() / 10 : 0));
		// Per-pixel emitter codes, decoded the same way as the world map's particle image.
		loadMasks("particle/" + file, template, particleTiles, MapTilesLoader::particleCode);

		// Decoded here rather than in loadMasks, since each pixel yields three values instead of
		// one.
		Image shadow = getDataSheet("shadow/" + file);
		if (shadow != null) {
			for (int i = 0; i < template.getTileCount(); i++) {
				int s = sourceTile(template, shadow, i);
				if (s >= tilesIn(shadow)) {
					continue;
				}
				byte[][][] mask = new byte[TILE_SIZE][TILE_SIZE][3];
				boolean used = false;
				for (int x = 0; x < TILE_SIZE; x++) {
					for (int y = 0; y < TILE_SIZE; y++) {
						Color c = shadow.getColor(tileX(shadow, s) + x, tileY(shadow, s) + y);
						// Transparent pixels keep all three channels at 0, whatever colour they
						// carry.
						if (c.getAlpha() > 0) {
							mask[x][y][0] = (byte) c.getRed();
							mask[x][y][1] = (byte) c.getGreen();
							mask[x][y][2] = (byte) c.getBlue();
							// The tile is kept only when some opaque pixel has a non-zero channel;
							// opaque black alone does not count.
							used |= c.getRed() > 0 || c.getGreen() > 0 || c.getBlue() > 0;
						}
					}
				}
				if (used) {
					shadowTiles.put(gid + i, mask);
				}
			}
			// Released once every tile's shadow mask is built.
			ImageLoader.unloadImage(MAP_FOLDER + "shadow/" + file);
		}
	}

	/**
	 * Decodes every pixel of an optional sheet into per-tile masks, keeping only tiles with a
	 * non-zero pixel.
	 */
	private void loadMasks(String path, TileSetBase template, HashMap<Integer, byte[][]> masks, Function<Color, Byte> decode) throws SlickException {
		// path is relative to MAP_FOLDER, for example "depth/" + file, and is reused below for the
		// unload.
		Image sheet = getDataSheet(path);
		if (sheet == null) {
			return;
		}
		for (int i = 0; i < template.getTileCount(); i++) {
			// Same mapping as the base sheet, so an object's optional sheet may hold only its base
			// footprint.
			int s = sourceTile(template, sheet, i);
			if (s >= tilesIn(sheet)) {
				continue;
			}
			byte[][] mask = new byte[TILE_SIZE][TILE_SIZE];
			boolean used = false;
			// x is the outer loop, so masks are indexed [x][y], column first, like every mask in
			// this class.
			for (int x = 0; x < TILE_SIZE; x++) {
				for (int y = 0; y < TILE_SIZE; y++) {
					mask[x][y] = decode.apply(sheet.getColor(tileX(sheet, s) + x, tileY(sheet, s) + y));
					// A decoded 0 counts as empty. A tile that decodes to 0 everywhere is not
					// stored, so isTileCollision and the similar checks return false for it.
					used |= mask[x][y] != 0;
				}
			}
			if (used) {
				masks.put(template.getTileGID() + i, mask);
			}
		}
		// Unloads the same path it loaded; the decoded masks no longer need the image.
		ImageLoader.unloadImage(MAP_FOLDER + path);
	}

	/**
	 * Returns null when the optional sheet does not exist.
	 */
	private Image getDataSheet(String path) throws SlickException {
		// The relative path resolves against the process's working directory, as java.io.File
		// does, so the game must run from the folder that holds res.
		if (!new File(MAP_FOLDER + path).exists()) {
			return null;
		}
		return ImageLoader.getImage(MAP_FOLDER + path);
	}

	/**
	 * The sheet tile that set tile i is read from. An object phase missing from the sheet reuses
	 * the base footprint, so a sheet holding only that footprint serves every phase.
	 */
	private int sourceTile(TileSetBase template, Image sheet, int i) {
		// Terrain, road and wall sheets map one to one: set tile i is sheet tile i.
		if (template.getType() != TileSetType.OBJECT) {
			return i;
		}
		int footprint = template.getObjectWidth() * template.getObjectHeight();
		// i / footprint is the phase, and tilesIn(sheet) / footprint is how many whole footprints
		// the sheet holds. Example, a 2 by 2 object (footprint 4) on an 8-tile sheet: i = 5 is
		// phase 1, which is below 2, so it is read as is; i = 9 is phase 2, so tile 9 % 4 = 1 of
		// the base footprint is read instead.
		return (i / footprint < tilesIn(sheet) / footprint) ? i : i % footprint;
	}

	private int tilesIn(Image sheet) {
		// Counts whole tiles only; leftover pixels at the right or bottom edge are ignored.
		return (sheet.getWidth() / TILE_SIZE) * (sheet.getHeight() / TILE_SIZE);
	}

	private int tileX(Image sheet, int index) {
		// Example: a sheet 80 pixels wide has 5 columns, so index 7 sits at x = (7 % 5) * 16 = 32
		// and, by tileY, y = (7 / 5) * 16 = 16.
		return (index % (sheet.getWidth() / TILE_SIZE)) * TILE_SIZE;
	}

	private int tileY(Image sheet, int index) {
		return (index / (sheet.getWidth() / TILE_SIZE)) * TILE_SIZE;
	}

	/**
	 * Example: (150, 150, 0) is east, medium, giving code 5.
	 */
	private static byte collisionCode(Color c) {
		// The strongest channel alone sets the height, so (30, 180, 0) is medium.
		int brightness = Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
		// Transparent or black pixels give 0 (no collision), which also lets loadMasks drop
		// all-empty tiles.
		if (c.getAlpha() == 0 || brightness == 0) {
			return 0;
		}
		// Brightness 0 to 99 is low, 100 to 199 medium and 200 to 255 high.
		int height = brightness < 100 ? 0 : (brightness < 200 ? 1 : 2);
		int side;
		// All three channels lit means every side, giving codes 13 to 15.
		if (c.getRed() > 0 && c.getGreen() > 0 && c.getBlue() > 0) {
			side = 4;
		} else if (c.getRed() > 0 && c.getGreen() > 0) {
			side = 1;
		} else if (c.getRed() > 0) {
			// Red with blue but no green also lands here, as north; green with blue lands on the
			// south branch below.
			side = 0;
		} else if (c.getGreen() > 0) {
			side = 2;
		} else {
			// Reached only when blue is the sole lit channel.
			side = 3;
		}
		// Codes run from 1 to 15, three heights per side, in the side order north, east, south,
		// west, all. White (255, 255, 255) gives 4 * 3 + 2 + 1 = 15; pure blue at 50 gives 3 * 3 +
		// 0 + 1 = 10.
		return (byte) (side * 3 + height + 1);
	}

	private static byte particleCode(Color c) {
		// Transparent pixels and red 0 both mean no emitter, and red values above 127 come back as
		// negative bytes.
		return (byte) (c.getAlpha() > 0 ? c.getRed() : 0);
	}

	/**
	 * Reads the world map's emitter codes, indexed [x][y], from its particle image in the same
	 * coding as the particle sheets. The caller unloads the image.
	 */
	public byte[][] generateWorldMapParticleData() throws SlickException {
		Image image = ImageLoader.getImage(WORLD_MAP_PARTICLES);
		// Sized to the image in pixels, indexed [x][y], one code per pixel rather than per tile.
		byte[][] codes = new byte[image.getWidth()][image.getHeight()];
		for (int x = 0; x < codes.length; x++) {
			for (int y = 0; y < codes[x].length; y++) {
				codes[x][y] = particleCode(image.getColor(x, y));
			}
		}
		return codes;
	}

	/**
	 * Returns null for 0 and for ids no set owns.
	 */
	public TileSet getTileSetByTileID(int tileID) {
		// Negative ids and ids at or past the table length give null here, not an index error.
		if (tileID <= 0 || tileID >= tileSetByGID.length) {
			return null;
		}
		// Still null for a GID inside the table that no range covers.
		return tileSetByGID[tileID];
	}

	private TileSetBase getTemplate(int tileID) {
		TileSet t = getTileSetByTileID(tileID);
		return (t == null) ? null : t.getTileSetTemplate();
	}

	public int getTileSetGID(TileSet tileSet) {
		// Start of the set's whole range, which for objects is also where the BASE footprint
		// begins.
		return tileSet.getTileSetTemplate().getTileGID();
	}

	/**
	 * The first GID of the object's footprint for that phase.
	 */
	public int getTileSetGID(TileSet tileSet, TileSetObjectPhase phase) {
		TileSetBase template = tileSet.getTileSetTemplate();
		// Example: AMMO_STORAGE starts at 38401 and, by its 288-GID range, has a 6 by 6 footprint,
		// so ABANDONED (ordinal 7) starts at 38401 + 7 * 36 = 38653. That is the last footprint
		// before the next set at 38689.
		return template.getTileGID() + phase.ordinal() * template.getObjectWidth() * template.getObjectHeight();
	}

	/**
	 * The first GID of the set owning tileID, or 0 for 0 and unknown ids.
	 */
	public int getTileSetGID(int tileID) {
		TileSetBase template = getTemplate(tileID);
		// Turns any GID inside a range, such as one tile of an object's footprint, back into the
		// set's first GID.
		return (template == null) ? 0 : template.getTileGID();
	}

	public HashMap<Integer, Image> getTiles() {
		// Returns the live map, which fills as sets load; GIDs of unloaded sets are absent from
		// it.
		return tiles;
	}

	/**
	 * The whole footprint image starting at tileGID, loading its set first.
	 */
	public Image getObjectImage(int tileGID) throws SlickException {
		// No earlier load call is needed. Returns null when tileGID is not the first GID of a
		// phase footprint, because images are keyed only by those GIDs.
		checkAndloadTileset(tileGID);
		return objectImages.get(tileGID);
	}

	public Image getWallImage(int tileGID) throws SlickException {
		// Loads the owning set first, then returns the single tile image at that GID, or null when
		// its source tile lies past the sheet.
		checkAndloadTileset(tileGID);
		return tiles.get(tileGID);
	}

	public TileSetType getTileType(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getType();
	}

	public int getTileLayer(int tileID) {
		// Unlike most getters here, there is no null check, so tileID must belong to a set.
		return getTemplate(tileID).getLayer();
	}

	public int getTileWidth(int tileID) {
		// tileID must belong to a set, as in getTileLayer.
		return getTemplate(tileID).getObjectWidth();
	}

	public int getTileHeight(int tileID) {
		// tileID must belong to a set, as in getTileLayer.
		return getTemplate(tileID).getObjectHeight();
	}

	public String getTileName(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getName();
	}

	public String getTileDescription(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getDescription();
	}

	public Color getTileMiniMapColor(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getMiniMapColor();
	}

	public ResourceModule.ResourceType getTileResourceType(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getResourceType();
	}

	public int getTileResourceAmount(int tileID) {
		TileSetBase template = getTemplate(tileID);
		// 0 when no set owns the id.
		return (template == null) ? 0 : template.getResourceAmount();
	}

	public byte getTileResourceAmountMax(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? 0 : template.getResourceAmountMax();
	}

	public ResourceModule.ResourceColorSet getTileResourceColorSet(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getResourceColorSet();
	}

	public int getTileEssenceAmount(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? 0 : template.getEssenceAmount();
	}

	/**
	 * Water is any set holding dirty water, frozen and dried-out water included.
	 */
	public boolean isTileWater(int tileID) {
		// Reads the template rather than the data sheet, so it answers before the set's sheets are
		// loaded, unlike the flag getters.
		return getTileResourceType(tileID) == ResourceModule.ResourceType.DIRTY_WATER_BUCKET;
	}

	public TileSet canTileRegrow(int tileID) {
		// Returns the TileSet given by the template rather than a boolean; null for unknown ids or
		// when the template names none.
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getCanRegrow();
	}

	public int getRegrowRate(int tileID) {
		TileSetBase template = getTemplate(tileID);
		// -1 for ids no set owns.
		return (template == null) ? -1 : template.getRegrowRate();
	}

	public boolean getRegrowOnlyMotivated(int tileID) {
		TileSetBase template = getTemplate(tileID);
		// false for ids no set owns.
		return template != null && template.getRegrowOnlyMotivated();
	}

	public TileSet canTileSpread(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? null : template.getCanSpread();
	}

	public int getSpreadRate(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return (template == null) ? -1 : template.getSpreadRate();
	}

	public boolean getSpreadOnlyMotivated(int tileID) {
		TileSetBase template = getTemplate(tileID);
		return template != null && template.getSpreadOnlyMotivated();
	}

	/**
	 * Data flags and values are read only once the tile's set is loaded; until then they are
	 * unset.
	 */
	private boolean hasFlag(int tileID, int flag) {
		// The bounds check comes first, so 0, negatives and ids past the table read as unflagged
		// instead of throwing.
		return tileID > 0 && tileID < tileFlags.length && (tileFlags[tileID] & flag) != 0;
	}

	public boolean isTileBlockLarge(int tileID) {
		return hasFlag(tileID, BLOCK_LARGE);
	}

	public boolean isTileBlockSmall(int tileID) {
		return hasFlag(tileID, BLOCK_SMALL);
	}

	public boolean isTileBlockRoad(int tileID) {
		return hasFlag(tileID, BLOCK_ROAD);
	}

	public boolean isTileBlockGate(int tileID) {
		return hasFlag(tileID, BLOCK_GATE);
	}

	public boolean isTileBlockLight(int tileID) {
		return hasFlag(tileID, BLOCK_LIGHT);
	}

	public boolean isTileBlockWater(int tileID) {
		return hasFlag(tileID, BLOCK_WATER);
	}

	public boolean isTileBlockCorruption(int tileID) {
		return hasFlag(tileID, BLOCK_CORRUPTION);
	}

	public boolean isTileInvulnerable(int tileID) {
		return hasFlag(tileID, INVULNERABLE);
	}

	public boolean canClear(int tileID) {
		return hasFlag(tileID, CAN_CLEAR);
	}

	public boolean isTileFrozen(int tileID) {
		return hasFlag(tileID, FROZEN);
	}

	public byte getTileLight(int tileID) {
		// Returns the signed byte stored when the data sheet was read; 0 for unknown ids or sets
		// not yet loaded.
		return (tileID > 0 && tileID < tileLight.length) ? tileLight[tileID] : 0;
	}

	public int getMovementCost(int tileID) {
		// 0 covers unknown ids, unloaded sets and sets with no data sheet, so a 0 alone does not
		// tell these cases apart.
		return (tileID > 0 && tileID < tileMovementCost.length) ? tileMovementCost[tileID] : 0;
	}

	public boolean isTileCollision(int tileID) {
		// True only once the set has loaded, and only for tiles with a non-zero collision code.
		return collisionTiles.containsKey(tileID);
	}

	public boolean isTileDepth(int tileID) {
		return depthTiles.containsKey(tileID);
	}

	public boolean isTileParticles(int tileID) {
		return particleTiles.containsKey(tileID);
	}

	public boolean isTileShadow(int tileID) {
		return shadowTiles.containsKey(tileID);
	}

	/**
	 * The mask maps fill in as sets load, so callers may keep the returned map.
	 */
	public HashMap<Integer, byte[][]> getCollisionTiles() {
		return collisionTiles;
	}

	public HashMap<Integer, byte[][]> getDepthTiles() {
		return depthTiles;
	}

	public HashMap<Integer, byte[][]> getParticleTiles() {
		return particleTiles;
	}

	public HashMap<Integer, byte[][][]> getShadowTiles() {
		return shadowTiles;
	}
}
