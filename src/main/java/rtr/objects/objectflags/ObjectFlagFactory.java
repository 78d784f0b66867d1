/*
 * Builds, once at construction, a two-level lookup table that maps a tile set and an object
 * subtype to a flag object made for that exact pair, and then serves lookups from it. The
 * constructor works in three passes whose order matters. First it gives every TileSet constant an
 * empty inner map. Then it fills the inner maps of the tile sets named in the long list, with one
 * new flag instance for each ObjectSubType constant. Last, it drops the tile sets whose maps
 * stayed empty. Both getters read the same objectFlags field, and no shown method writes to it
 * after the constructor returns.
 */
package rtr.objects.objectflags;

import static rtr.map.MapTilesLoader.TileSet.*;

import java.util.HashMap;

import org.newdawn.slick.SlickException;

import rtr.map.MapTilesLoader.TileSet;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.corruption.CorruptedFireBowTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedFirePhantomDartTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedFirePitFlags;
import rtr.objects.objectflags.corruption.CorruptedGraveyardLargeFlags;
import rtr.objects.objectflags.corruption.CorruptedGraveyardMediumFlags;
import rtr.objects.objectflags.corruption.CorruptedGraveyardSmallFlags;
import rtr.objects.objectflags.corruption.CorruptedIceBowTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedIcePhantomDartTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedLargeFirePitFlags;
import rtr.objects.objectflags.corruption.CorruptedLightningBowTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedLightningPhantomDartTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedPoisonBowTowerFlags;
import rtr.objects.objectflags.corruption.CorruptedPoisonPhantomDartTowerFlags;
import rtr.objects.objectflags.ruins.AncientCullisGateFlags;
import rtr.objects.objectflags.ruins.AncientRadiancePoolFlags;
import rtr.objects.objectflags.towers.AttractTowerFlags;
import rtr.objects.objectflags.towers.BallistaTowerFlags;
import rtr.objects.objectflags.towers.BanishTowerFlags;
import rtr.objects.objectflags.towers.BowTowerFlags;
import rtr.objects.objectflags.towers.BulletTowerFlags;
import rtr.objects.objectflags.towers.ElementalBoltTowerFlags;
import rtr.objects.objectflags.towers.PhantomDartTowerFlags;
import rtr.objects.objectflags.towers.RecombobulatorTowerFlags;
import rtr.objects.objectflags.towers.SlingTowerFlags;
import rtr.objects.objectflags.towers.SprayTowerFlags;
import rtr.objects.objectflags.towers.StaticTowerFlags;
import rtr.objects.objectflags.village.AmmoStorageFlags;
import rtr.objects.objectflags.village.AncillaryFlags;
import rtr.objects.objectflags.village.AnimalPenFlags;
import rtr.objects.objectflags.village.ArmorsmithyFlags;
import rtr.objects.objectflags.village.BottlerFlags;
import rtr.objects.objectflags.village.BowyerFlags;
import rtr.objects.objectflags.village.BurnerFlags;
import rtr.objects.objectflags.village.CastleFlags;
import rtr.objects.objectflags.village.ClinicFlags;
import rtr.objects.objectflags.village.CluckerCoopFlags;
import rtr.objects.objectflags.village.CourierStationFlags;
import rtr.objects.objectflags.village.CrystalGolemCombobulatorFlags;
import rtr.objects.objectflags.village.CrystalHarvestryFlags;
import rtr.objects.objectflags.village.CrystalMotivatorFlags;
import rtr.objects.objectflags.village.CrystalStorageFlags;
import rtr.objects.objectflags.village.CrystilleryFlags;
import rtr.objects.objectflags.village.CubeEGolemCombobulatorFlags;
import rtr.objects.objectflags.village.CullisGateFlags;
import rtr.objects.objectflags.village.DoggoHouseFlags;
import rtr.objects.objectflags.village.EquipmentStorageFlags;
import rtr.objects.objectflags.village.EssenceCollectorFlags;
import rtr.objects.objectflags.village.FarmFlags;
import rtr.objects.objectflags.village.FirePitFlags;
import rtr.objects.objectflags.village.FoodStorageFlags;
import rtr.objects.objectflags.village.ForgeFlags;
import rtr.objects.objectflags.village.GoldStorageFlags;
import rtr.objects.objectflags.village.HousingFlags;
import rtr.objects.objectflags.village.KeyShackFlags;
import rtr.objects.objectflags.village.KitchenFlags;
import rtr.objects.objectflags.village.LandfillFlags;
import rtr.objects.objectflags.village.LargeFirePitFlags;
import rtr.objects.objectflags.village.LargeFountainFlags;
import rtr.objects.objectflags.village.LightningRodFlags;
import rtr.objects.objectflags.village.LootBoxFlags;
import rtr.objects.objectflags.village.LumberMillFlags;
import rtr.objects.objectflags.village.LumberShackFlags;
import rtr.objects.objectflags.village.MaintenanceBuildingFlags;
import rtr.objects.objectflags.village.MarketplaceFlags;
import rtr.objects.objectflags.village.MigrationWayStationFlags;
import rtr.objects.objectflags.village.MineralStorageFlags;
import rtr.objects.objectflags.village.MiningFacilityFlags;
import rtr.objects.objectflags.village.MiscellaneousStorageFlags;
import rtr.objects.objectflags.village.OutpostFlags;
import rtr.objects.objectflags.village.ProcessorFlags;
import rtr.objects.objectflags.village.RainCatcherFlags;
import rtr.objects.objectflags.village.RangerLodgeFlags;
import rtr.objects.objectflags.village.RockStorageFlags;
import rtr.objects.objectflags.village.RockTumblerFlags;
import rtr.objects.objectflags.village.SmallFountainFlags;
import rtr.objects.objectflags.village.StoneCutteryFlags;
import rtr.objects.objectflags.village.StoneGolemCombobulatorFlags;
import rtr.objects.objectflags.village.ToolsmithyFlags;
import rtr.objects.objectflags.village.TrashCanFlags;
import rtr.objects.objectflags.village.TrashyCubePileFlags;
import rtr.objects.objectflags.village.WaterPurifierFlags;
import rtr.objects.objectflags.village.WayMakerShackFlags;
import rtr.objects.objectflags.village.WellFlags;
import rtr.objects.objectflags.village.WoodGolemCombobulatorFlags;
import rtr.objects.objectflags.village.WoodStorageFlags;
import rtr.objects.objectflags.walls.CurtainWallFlags;
import rtr.objects.objectflags.walls.StoneWallFlags;
import rtr.objects.objectflags.walls.StoneWallGateNSFlags;
import rtr.objects.objectflags.walls.StoneWallGateWEFlags;
import rtr.objects.objectflags.walls.TrashyCubeWallFlags;
import rtr.objects.objectflags.walls.WoodFenceFlags;
import rtr.objects.objectflags.walls.WoodFenceGateNSFlags;
import rtr.objects.objectflags.walls.WoodFenceGateWEFlags;

/**
 * Constructor: Iterates through both enum lists and constructs one object flag for each tileSet and objectSubType
 * @throws SlickException
 */
public class ObjectFlagFactory
{
	/**
	 * The outer key is the tile set and the inner key is the subtype; the value is the flag object
	 * built for that pair. After construction, every remaining outer entry holds one value per
	 * ObjectSubType constant, and tile sets absent from the fill list have no outer entry at all.
	 * getObjectFlagsList hands out this map itself, so a caller that edits it also edits what
	 * later getObjectFlags calls read.
	 */
	private HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> objectFlags = new HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>>();
	/**
	 * Every flag object is built here, up front, so the cost and any failure come at construction
	 * rather than at lookup. The declared SlickException can only come from the flag constructors,
	 * since the other calls are HashMap operations. If one of them throws, construction stops and
	 * no factory reference is returned. With N subtype constants and the 293 fill lines below, the
	 * second pass builds 293 × N flag objects; for example, 586 when N is 2.
	 */
	public ObjectFlagFactory() throws SlickException 
	{
	    // Generate blank tileset lists to dump object flags into
		for(TileSet type : TileSet.values())
		{
			// This pass must run before the fill loop. Each fill line calls objectFlags.get on a
			// tile set and then put on the result, and without a prepared inner map that get would
			// return null and the put would throw NullPointerException. Every TileSet constant
			// gets a map here, including constants the fill list never names; the final loop
			// prunes those.
			objectFlags.put(type, new HashMap<ObjectSubType, ObjectFlags>());
		}
		
		// Populate each list with one flag (basically copying an object's specific flag type and subtype if created)
		for(ObjectSubType subType : ObjectSubType.values())
		{
			// The enclosing loop runs once per ObjectSubType constant. Each iteration makes one
			// put into each of the 293 listed tile-set maps, each time with a freshly constructed
			// flag object, so no two cells of the table share an instance. Within one iteration
			// every line writes to a different inner map, and across iterations the same inner map
			// receives a different subtype key, so reordering the lines leaves the map contents
			// unchanged. This first block covers thirteen tile sets, and each one is built with
			// its own class from the corruption package.
			objectFlags.get(CORRUPTED_FIRE_BOW_TOWER).put(subType, new CorruptedFireBowTowerFlags(CORRUPTED_FIRE_BOW_TOWER, subType));
			objectFlags.get(CORRUPTED_FIRE_PHANTOM_DART_TOWER).put(subType, new CorruptedFirePhantomDartTowerFlags(CORRUPTED_FIRE_PHANTOM_DART_TOWER, subType));
			objectFlags.get(CORRUPTED_FIRE_PIT).put(subType, new CorruptedFirePitFlags(CORRUPTED_FIRE_PIT, subType));
			objectFlags.get(CORRUPTED_GRAVEYARD_LARGE).put(subType, new CorruptedGraveyardLargeFlags(CORRUPTED_GRAVEYARD_LARGE, subType));
			objectFlags.get(CORRUPTED_GRAVEYARD_MEDIUM).put(subType, new CorruptedGraveyardMediumFlags(CORRUPTED_GRAVEYARD_MEDIUM, subType));
			objectFlags.get(CORRUPTED_GRAVEYARD_SMALL).put(subType, new CorruptedGraveyardSmallFlags(CORRUPTED_GRAVEYARD_SMALL, subType));
			objectFlags.get(CORRUPTED_ICE_BOW_TOWER).put(subType, new CorruptedIceBowTowerFlags(CORRUPTED_ICE_BOW_TOWER, subType));
			objectFlags.get(CORRUPTED_ICE_PHANTOM_DART_TOWER).put(subType, new CorruptedIcePhantomDartTowerFlags(CORRUPTED_ICE_PHANTOM_DART_TOWER, subType));
			objectFlags.get(CORRUPTED_LARGE_FIRE_PIT).put(subType, new CorruptedLargeFirePitFlags(CORRUPTED_LARGE_FIRE_PIT, subType));
			objectFlags.get(CORRUPTED_LIGHTNING_BOW_TOWER).put(subType, new CorruptedLightningBowTowerFlags(CORRUPTED_LIGHTNING_BOW_TOWER, subType));
			objectFlags.get(CORRUPTED_LIGHTNING_PHANTOM_DART_TOWER).put(subType, new CorruptedLightningPhantomDartTowerFlags(CORRUPTED_LIGHTNING_PHANTOM_DART_TOWER, subType));
			objectFlags.get(CORRUPTED_POISON_BOW_TOWER).put(subType, new CorruptedPoisonBowTowerFlags(CORRUPTED_POISON_BOW_TOWER, subType));
			objectFlags.get(CORRUPTED_POISON_PHANTOM_DART_TOWER).put(subType, new CorruptedPoisonPhantomDartTowerFlags(CORRUPTED_POISON_PHANTOM_DART_TOWER, subType));
			// The two ruins entries follow the same pattern: one class per tile set, with the
			// constant passed to the constructor being the same one used as the map key. Keep
			// those two in step. The flag object is built with the tile set it is given, but
			// lookups find it by the key it was stored under, so a line that paired different
			// constants would store a flag built for one tile set under another.
			objectFlags.get(ANCIENT_CULLIS_GATE).put(subType, new AncientCullisGateFlags(ANCIENT_CULLIS_GATE, subType));
			objectFlags.get(ANCIENT_RADIANCE_POOL).put(subType, new AncientRadiancePoolFlags(ANCIENT_RADIANCE_POOL, subType));
			// From here on, one flag class serves several tile sets. AttractTowerFlags is built
			// for ATTRACT_TOWER and its three _UPGRADE_ constants, four lines in all, and only the
			// TileSet argument tells the resulting instances apart. Each subtype pass adds four
			// AttractTowerFlags objects, so N subtypes give 4 × N.
			objectFlags.get(ATTRACT_TOWER).put(subType, new AttractTowerFlags(ATTRACT_TOWER, subType));
			objectFlags.get(ATTRACT_TOWER_UPGRADE_1).put(subType, new AttractTowerFlags(ATTRACT_TOWER_UPGRADE_1, subType));
			objectFlags.get(ATTRACT_TOWER_UPGRADE_2).put(subType, new AttractTowerFlags(ATTRACT_TOWER_UPGRADE_2, subType));
			objectFlags.get(ATTRACT_TOWER_UPGRADE_3).put(subType, new AttractTowerFlags(ATTRACT_TOWER_UPGRADE_3, subType));
			// The ballista block has six lines: the base constant, two numbered upgrades, and
			// three _UPGRADE_3_ constants with fire, poison and ice suffixes. All six build
			// BallistaTowerFlags. For this factory, adding another variant takes a new TileSet
			// constant and one matching line here, with the same constant used as both key and
			// argument.
			objectFlags.get(BALLISTA_TOWER).put(subType, new BallistaTowerFlags(BALLISTA_TOWER, subType));
			objectFlags.get(BALLISTA_TOWER_UPGRADE_1).put(subType, new BallistaTowerFlags(BALLISTA_TOWER_UPGRADE_1, subType));
			objectFlags.get(BALLISTA_TOWER_UPGRADE_2).put(subType, new BallistaTowerFlags(BALLISTA_TOWER_UPGRADE_2, subType));
			objectFlags.get(BALLISTA_TOWER_UPGRADE_3_FIRE).put(subType, new BallistaTowerFlags(BALLISTA_TOWER_UPGRADE_3_FIRE, subType));
			objectFlags.get(BALLISTA_TOWER_UPGRADE_3_POISON).put(subType, new BallistaTowerFlags(BALLISTA_TOWER_UPGRADE_3_POISON, subType));
			objectFlags.get(BALLISTA_TOWER_UPGRADE_3_ICE).put(subType, new BallistaTowerFlags(BALLISTA_TOWER_UPGRADE_3_ICE, subType));
			// Four BanishTowerFlags lines, the base constant plus three numbered upgrades, with no
			// split at the third level.
			objectFlags.get(BANISH_TOWER).put(subType, new BanishTowerFlags(BANISH_TOWER, subType));
			objectFlags.get(BANISH_TOWER_UPGRADE_1).put(subType, new BanishTowerFlags(BANISH_TOWER_UPGRADE_1, subType));
			objectFlags.get(BANISH_TOWER_UPGRADE_2).put(subType, new BanishTowerFlags(BANISH_TOWER_UPGRADE_2, subType));
			objectFlags.get(BANISH_TOWER_UPGRADE_3).put(subType, new BanishTowerFlags(BANISH_TOWER_UPGRADE_3, subType));
			// Six BowTowerFlags lines, with the same fire, poison and ice split at the third
			// upgrade as the ballista block. Each subtype pass builds six instances here. With
			// three subtype constants, that makes eighteen BowTowerFlags objects spread over six
			// inner maps of three entries each.
			objectFlags.get(BOW_TOWER).put(subType, new BowTowerFlags(BOW_TOWER, subType));
			objectFlags.get(BOW_TOWER_UPGRADE_1).put(subType, new BowTowerFlags(BOW_TOWER_UPGRADE_1, subType));
			objectFlags.get(BOW_TOWER_UPGRADE_2).put(subType, new BowTowerFlags(BOW_TOWER_UPGRADE_2, subType));
			objectFlags.get(BOW_TOWER_UPGRADE_3_FIRE).put(subType, new BowTowerFlags(BOW_TOWER_UPGRADE_3_FIRE, subType));
			objectFlags.get(BOW_TOWER_UPGRADE_3_POISON).put(subType, new BowTowerFlags(BOW_TOWER_UPGRADE_3_POISON, subType));
			objectFlags.get(BOW_TOWER_UPGRADE_3_ICE).put(subType, new BowTowerFlags(BOW_TOWER_UPGRADE_3_ICE, subType));
			// The bullet block splits its third upgrade into fire, lightning and ice rather than
			// poison, so it also has six lines, all built as BulletTowerFlags.
			objectFlags.get(BULLET_TOWER).put(subType, new BulletTowerFlags(BULLET_TOWER, subType));
			objectFlags.get(BULLET_TOWER_UPGRADE_1).put(subType, new BulletTowerFlags(BULLET_TOWER_UPGRADE_1, subType));
			objectFlags.get(BULLET_TOWER_UPGRADE_2).put(subType, new BulletTowerFlags(BULLET_TOWER_UPGRADE_2, subType));
			objectFlags.get(BULLET_TOWER_UPGRADE_3_FIRE).put(subType, new BulletTowerFlags(BULLET_TOWER_UPGRADE_3_FIRE, subType));
			objectFlags.get(BULLET_TOWER_UPGRADE_3_LIGHTNING).put(subType, new BulletTowerFlags(BULLET_TOWER_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(BULLET_TOWER_UPGRADE_3_ICE).put(subType, new BulletTowerFlags(BULLET_TOWER_UPGRADE_3_ICE, subType));
			// Six ElementalBoltTowerFlags lines, with the third upgrade split into fire, lightning
			// and ice, the same suffix set as the bullet block.
			objectFlags.get(ELEMENTAL_BOLT_TOWER).put(subType, new ElementalBoltTowerFlags(ELEMENTAL_BOLT_TOWER, subType));
			objectFlags.get(ELEMENTAL_BOLT_TOWER_UPGRADE_1).put(subType, new ElementalBoltTowerFlags(ELEMENTAL_BOLT_TOWER_UPGRADE_1, subType));
			objectFlags.get(ELEMENTAL_BOLT_TOWER_UPGRADE_2).put(subType, new ElementalBoltTowerFlags(ELEMENTAL_BOLT_TOWER_UPGRADE_2, subType));
			objectFlags.get(ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE).put(subType, new ElementalBoltTowerFlags(ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE, subType));
			objectFlags.get(ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING).put(subType, new ElementalBoltTowerFlags(ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE).put(subType, new ElementalBoltTowerFlags(ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE, subType));
			// Six PhantomDartTowerFlags lines. The corrupted phantom dart tile sets near the top
			// are separate keys built with their own classes, so none of them comes from
			// PhantomDartTowerFlags or shares an inner map with these.
			objectFlags.get(PHANTOM_DART_TOWER).put(subType, new PhantomDartTowerFlags(PHANTOM_DART_TOWER, subType));
			objectFlags.get(PHANTOM_DART_TOWER_UPGRADE_1).put(subType, new PhantomDartTowerFlags(PHANTOM_DART_TOWER_UPGRADE_1, subType));
			objectFlags.get(PHANTOM_DART_TOWER_UPGRADE_2).put(subType, new PhantomDartTowerFlags(PHANTOM_DART_TOWER_UPGRADE_2, subType));
			objectFlags.get(PHANTOM_DART_TOWER_UPGRADE_3_FIRE).put(subType, new PhantomDartTowerFlags(PHANTOM_DART_TOWER_UPGRADE_3_FIRE, subType));
			objectFlags.get(PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING).put(subType, new PhantomDartTowerFlags(PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(PHANTOM_DART_TOWER_UPGRADE_3_ICE).put(subType, new PhantomDartTowerFlags(PHANTOM_DART_TOWER_UPGRADE_3_ICE, subType));
			// Four RecombobulatorTowerFlags lines: the base constant plus three numbered upgrades.
			objectFlags.get(RECOMBOBULATOR_TOWER).put(subType, new RecombobulatorTowerFlags(RECOMBOBULATOR_TOWER, subType));
			objectFlags.get(RECOMBOBULATOR_TOWER_UPGRADE_1).put(subType, new RecombobulatorTowerFlags(RECOMBOBULATOR_TOWER_UPGRADE_1, subType));
			objectFlags.get(RECOMBOBULATOR_TOWER_UPGRADE_2).put(subType, new RecombobulatorTowerFlags(RECOMBOBULATOR_TOWER_UPGRADE_2, subType));
			objectFlags.get(RECOMBOBULATOR_TOWER_UPGRADE_3).put(subType, new RecombobulatorTowerFlags(RECOMBOBULATOR_TOWER_UPGRADE_3, subType));
			// The sling block splits its third upgrade into exploding, lightning and ice, six
			// lines in all, each built as SlingTowerFlags.
			objectFlags.get(SLING_TOWER).put(subType, new SlingTowerFlags(SLING_TOWER, subType));
			objectFlags.get(SLING_TOWER_UPGRADE_1).put(subType, new SlingTowerFlags(SLING_TOWER_UPGRADE_1, subType));
			objectFlags.get(SLING_TOWER_UPGRADE_2).put(subType, new SlingTowerFlags(SLING_TOWER_UPGRADE_2, subType));
			objectFlags.get(SLING_TOWER_UPGRADE_3_EXPLODING).put(subType, new SlingTowerFlags(SLING_TOWER_UPGRADE_3_EXPLODING, subType));
			objectFlags.get(SLING_TOWER_UPGRADE_3_LIGHTNING).put(subType, new SlingTowerFlags(SLING_TOWER_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(SLING_TOWER_UPGRADE_3_ICE).put(subType, new SlingTowerFlags(SLING_TOWER_UPGRADE_3_ICE, subType));
			// Six SprayTowerFlags lines, with the third upgrade split into fire, lightning and
			// ice.
			objectFlags.get(SPRAY_TOWER).put(subType, new SprayTowerFlags(SPRAY_TOWER, subType));
			objectFlags.get(SPRAY_TOWER_UPGRADE_1).put(subType, new SprayTowerFlags(SPRAY_TOWER_UPGRADE_1, subType));
			objectFlags.get(SPRAY_TOWER_UPGRADE_2).put(subType, new SprayTowerFlags(SPRAY_TOWER_UPGRADE_2, subType));
			objectFlags.get(SPRAY_TOWER_UPGRADE_3_FIRE).put(subType, new SprayTowerFlags(SPRAY_TOWER_UPGRADE_3_FIRE, subType));
			objectFlags.get(SPRAY_TOWER_UPGRADE_3_LIGHTNING).put(subType, new SprayTowerFlags(SPRAY_TOWER_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(SPRAY_TOWER_UPGRADE_3_ICE).put(subType, new SprayTowerFlags(SPRAY_TOWER_UPGRADE_3_ICE, subType));
			// Four StaticTowerFlags lines close the tower section; the village entries start
			// below.
			objectFlags.get(STATIC_TOWER).put(subType, new StaticTowerFlags(STATIC_TOWER, subType));
			objectFlags.get(STATIC_TOWER_UPGRADE_1).put(subType, new StaticTowerFlags(STATIC_TOWER_UPGRADE_1, subType));
			objectFlags.get(STATIC_TOWER_UPGRADE_2).put(subType, new StaticTowerFlags(STATIC_TOWER_UPGRADE_2, subType));
			objectFlags.get(STATIC_TOWER_UPGRADE_3).put(subType, new StaticTowerFlags(STATIC_TOWER_UPGRADE_3, subType));
			// The storage families run to a fourth upgrade. This block has five AmmoStorageFlags
			// lines: the base constant plus _UPGRADE_1 to _UPGRADE_4, none of them split by
			// suffix.
			objectFlags.get(AMMO_STORAGE).put(subType, new AmmoStorageFlags(AMMO_STORAGE, subType));
			objectFlags.get(AMMO_STORAGE_UPGRADE_1).put(subType, new AmmoStorageFlags(AMMO_STORAGE_UPGRADE_1, subType));
			objectFlags.get(AMMO_STORAGE_UPGRADE_2).put(subType, new AmmoStorageFlags(AMMO_STORAGE_UPGRADE_2, subType));
			objectFlags.get(AMMO_STORAGE_UPGRADE_3).put(subType, new AmmoStorageFlags(AMMO_STORAGE_UPGRADE_3, subType));
			objectFlags.get(AMMO_STORAGE_UPGRADE_4).put(subType, new AmmoStorageFlags(AMMO_STORAGE_UPGRADE_4, subType));
			// Five AncillaryFlags lines, following the same base-plus-four pattern as the storage
			// blocks.
			objectFlags.get(ANCILLARY).put(subType, new AncillaryFlags(ANCILLARY, subType));
			objectFlags.get(ANCILLARY_UPGRADE_1).put(subType, new AncillaryFlags(ANCILLARY_UPGRADE_1, subType));
			objectFlags.get(ANCILLARY_UPGRADE_2).put(subType, new AncillaryFlags(ANCILLARY_UPGRADE_2, subType));
			objectFlags.get(ANCILLARY_UPGRADE_3).put(subType, new AncillaryFlags(ANCILLARY_UPGRADE_3, subType));
			objectFlags.get(ANCILLARY_UPGRADE_4).put(subType, new AncillaryFlags(ANCILLARY_UPGRADE_4, subType));
			// Animal pen, armorsmithy, bottler, ranger lodge, burner and bowyer each have three
			// lines here: a base constant and two upgrades. Each family is built with its own
			// class, so this stretch adds eighteen objects per subtype pass.
			objectFlags.get(ANIMAL_PEN).put(subType, new AnimalPenFlags(ANIMAL_PEN, subType));
			objectFlags.get(ANIMAL_PEN_UPGRADE_1).put(subType, new AnimalPenFlags(ANIMAL_PEN_UPGRADE_1, subType));
			objectFlags.get(ANIMAL_PEN_UPGRADE_2).put(subType, new AnimalPenFlags(ANIMAL_PEN_UPGRADE_2, subType));
			objectFlags.get(ARMORSMITHY).put(subType, new ArmorsmithyFlags(ARMORSMITHY, subType));
			objectFlags.get(ARMORSMITHY_UPGRADE_1).put(subType, new ArmorsmithyFlags(ARMORSMITHY_UPGRADE_1, subType));
			objectFlags.get(ARMORSMITHY_UPGRADE_2).put(subType, new ArmorsmithyFlags(ARMORSMITHY_UPGRADE_2, subType));
			objectFlags.get(BOTTLER).put(subType, new BottlerFlags(BOTTLER, subType));
			objectFlags.get(BOTTLER_UPGRADE_1).put(subType, new BottlerFlags(BOTTLER_UPGRADE_1, subType));
			objectFlags.get(BOTTLER_UPGRADE_2).put(subType, new BottlerFlags(BOTTLER_UPGRADE_2, subType));
			objectFlags.get(RANGER_LODGE).put(subType, new RangerLodgeFlags(RANGER_LODGE, subType));
			objectFlags.get(RANGER_LODGE_UPGRADE_1).put(subType, new RangerLodgeFlags(RANGER_LODGE_UPGRADE_1, subType));
			objectFlags.get(RANGER_LODGE_UPGRADE_2).put(subType, new RangerLodgeFlags(RANGER_LODGE_UPGRADE_2, subType));
			objectFlags.get(BURNER).put(subType, new BurnerFlags(BURNER, subType));
			objectFlags.get(BURNER_UPGRADE_1).put(subType, new BurnerFlags(BURNER_UPGRADE_1, subType));
			objectFlags.get(BURNER_UPGRADE_2).put(subType, new BurnerFlags(BURNER_UPGRADE_2, subType));
			objectFlags.get(BOWYER).put(subType, new BowyerFlags(BOWYER, subType));
			objectFlags.get(BOWYER_UPGRADE_1).put(subType, new BowyerFlags(BOWYER_UPGRADE_1, subType));
			objectFlags.get(BOWYER_UPGRADE_2).put(subType, new BowyerFlags(BOWYER_UPGRADE_2, subType));
			// Fifteen tile sets, CASTLE_1 through CASTLE_15, all use CastleFlags. Unlike the other
			// families there is no base constant without a number, and the number in the constant
			// is the only thing that differs between instances. This block alone builds fifteen
			// objects per subtype pass.
			objectFlags.get(CASTLE_1).put(subType, new CastleFlags(CASTLE_1, subType));
			objectFlags.get(CASTLE_2).put(subType, new CastleFlags(CASTLE_2, subType));
			objectFlags.get(CASTLE_3).put(subType, new CastleFlags(CASTLE_3, subType));
			objectFlags.get(CASTLE_4).put(subType, new CastleFlags(CASTLE_4, subType));
			objectFlags.get(CASTLE_5).put(subType, new CastleFlags(CASTLE_5, subType));
			objectFlags.get(CASTLE_6).put(subType, new CastleFlags(CASTLE_6, subType));
			objectFlags.get(CASTLE_7).put(subType, new CastleFlags(CASTLE_7, subType));
			objectFlags.get(CASTLE_8).put(subType, new CastleFlags(CASTLE_8, subType));
			objectFlags.get(CASTLE_9).put(subType, new CastleFlags(CASTLE_9, subType));
			objectFlags.get(CASTLE_10).put(subType, new CastleFlags(CASTLE_10, subType));
			objectFlags.get(CASTLE_11).put(subType, new CastleFlags(CASTLE_11, subType));
			objectFlags.get(CASTLE_12).put(subType, new CastleFlags(CASTLE_12, subType));
			objectFlags.get(CASTLE_13).put(subType, new CastleFlags(CASTLE_13, subType));
			objectFlags.get(CASTLE_14).put(subType, new CastleFlags(CASTLE_14, subType));
			objectFlags.get(CASTLE_15).put(subType, new CastleFlags(CASTLE_15, subType));
			// Clinic, clucker coop and courier station each have three lines, a base constant and
			// two upgrades, each built with the family's own class.
			objectFlags.get(CLINIC).put(subType, new ClinicFlags(CLINIC, subType));
			objectFlags.get(CLINIC_UPGRADE_1).put(subType, new ClinicFlags(CLINIC_UPGRADE_1, subType));
			objectFlags.get(CLINIC_UPGRADE_2).put(subType, new ClinicFlags(CLINIC_UPGRADE_2, subType));
			objectFlags.get(CLUCKER_COOP).put(subType, new CluckerCoopFlags(CLUCKER_COOP, subType));
			objectFlags.get(CLUCKER_COOP_UPGRADE_1).put(subType, new CluckerCoopFlags(CLUCKER_COOP_UPGRADE_1, subType));
			objectFlags.get(CLUCKER_COOP_UPGRADE_2).put(subType, new CluckerCoopFlags(CLUCKER_COOP_UPGRADE_2, subType));
			objectFlags.get(COURIER_STATION).put(subType, new CourierStationFlags(COURIER_STATION, subType));
			objectFlags.get(COURIER_STATION_UPGRADE_1).put(subType, new CourierStationFlags(COURIER_STATION_UPGRADE_1, subType));
			objectFlags.get(COURIER_STATION_UPGRADE_2).put(subType, new CourierStationFlags(COURIER_STATION_UPGRADE_2, subType));
			// The crystal golem block has six lines, with the third upgrade split into lightning,
			// ice and fire, all built as CrystalGolemCombobulatorFlags.
			objectFlags.get(CRYSTAL_GOLEM_COMBOBULATOR).put(subType, new CrystalGolemCombobulatorFlags(CRYSTAL_GOLEM_COMBOBULATOR, subType));
			objectFlags.get(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1).put(subType, new CrystalGolemCombobulatorFlags(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1, subType));
			objectFlags.get(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2).put(subType, new CrystalGolemCombobulatorFlags(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2, subType));
			objectFlags.get(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING).put(subType, new CrystalGolemCombobulatorFlags(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE).put(subType, new CrystalGolemCombobulatorFlags(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE, subType));
			objectFlags.get(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE).put(subType, new CrystalGolemCombobulatorFlags(CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE, subType));
			// Three CrystalHarvestryFlags lines: a base constant and two upgrades.
			objectFlags.get(CRYSTAL_HARVESTRY).put(subType, new CrystalHarvestryFlags(CRYSTAL_HARVESTRY, subType));
			objectFlags.get(CRYSTAL_HARVESTRY_UPGRADE_1).put(subType, new CrystalHarvestryFlags(CRYSTAL_HARVESTRY_UPGRADE_1, subType));
			objectFlags.get(CRYSTAL_HARVESTRY_UPGRADE_2).put(subType, new CrystalHarvestryFlags(CRYSTAL_HARVESTRY_UPGRADE_2, subType));
			// CRYSTAL_MOTIVATOR has a single line and no upgrade constants, so its inner map is
			// the only one filled with CrystalMotivatorFlags.
			objectFlags.get(CRYSTAL_MOTIVATOR).put(subType, new CrystalMotivatorFlags(CRYSTAL_MOTIVATOR, subType));
			// Five CrystalStorageFlags lines, the base constant and four upgrades, matching the
			// other storage families.
			objectFlags.get(CRYSTAL_STORAGE).put(subType, new CrystalStorageFlags(CRYSTAL_STORAGE, subType));
			objectFlags.get(CRYSTAL_STORAGE_UPGRADE_1).put(subType, new CrystalStorageFlags(CRYSTAL_STORAGE_UPGRADE_1, subType));
			objectFlags.get(CRYSTAL_STORAGE_UPGRADE_2).put(subType, new CrystalStorageFlags(CRYSTAL_STORAGE_UPGRADE_2, subType));
			objectFlags.get(CRYSTAL_STORAGE_UPGRADE_3).put(subType, new CrystalStorageFlags(CRYSTAL_STORAGE_UPGRADE_3, subType));
			objectFlags.get(CRYSTAL_STORAGE_UPGRADE_4).put(subType, new CrystalStorageFlags(CRYSTAL_STORAGE_UPGRADE_4, subType));
			// Crystillery and the cube-e golem block each have three lines, a base constant and
			// two upgrades.
			objectFlags.get(CRYSTILLERY).put(subType, new CrystilleryFlags(CRYSTILLERY, subType));
			objectFlags.get(CRYSTILLERY_UPGRADE_1).put(subType, new CrystilleryFlags(CRYSTILLERY_UPGRADE_1, subType));
			objectFlags.get(CRYSTILLERY_UPGRADE_2).put(subType, new CrystilleryFlags(CRYSTILLERY_UPGRADE_2, subType));
			objectFlags.get(CUBE_E_GOLEM_COMBOBULATOR).put(subType, new CubeEGolemCombobulatorFlags(CUBE_E_GOLEM_COMBOBULATOR, subType));
			objectFlags.get(CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1).put(subType, new CubeEGolemCombobulatorFlags(CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1, subType));
			objectFlags.get(CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2).put(subType, new CubeEGolemCombobulatorFlags(CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2, subType));
			// Cullis gate and doggo house are single-line entries. The ANCIENT_CULLIS_GATE key
			// above is a separate tile set built with AncientCullisGateFlags, so the two never
			// share a map or an instance.
			objectFlags.get(CULLIS_GATE).put(subType, new CullisGateFlags(CULLIS_GATE, subType));
			objectFlags.get(DOGGO_HOUSE).put(subType, new DoggoHouseFlags(DOGGO_HOUSE, subType));
			// Five EquipmentStorageFlags lines: the base constant and four upgrades.
			objectFlags.get(EQUIPMENT_STORAGE).put(subType, new EquipmentStorageFlags(EQUIPMENT_STORAGE, subType));
			objectFlags.get(EQUIPMENT_STORAGE_UPGRADE_1).put(subType, new EquipmentStorageFlags(EQUIPMENT_STORAGE_UPGRADE_1, subType));
			objectFlags.get(EQUIPMENT_STORAGE_UPGRADE_2).put(subType, new EquipmentStorageFlags(EQUIPMENT_STORAGE_UPGRADE_2, subType));
			objectFlags.get(EQUIPMENT_STORAGE_UPGRADE_3).put(subType, new EquipmentStorageFlags(EQUIPMENT_STORAGE_UPGRADE_3, subType));
			objectFlags.get(EQUIPMENT_STORAGE_UPGRADE_4).put(subType, new EquipmentStorageFlags(EQUIPMENT_STORAGE_UPGRADE_4, subType));
			// Essence collector and farm each have three lines, built with their own classes.
			objectFlags.get(ESSENCE_COLLECTOR).put(subType, new EssenceCollectorFlags(ESSENCE_COLLECTOR, subType));
			objectFlags.get(ESSENCE_COLLECTOR_UPGRADE_1).put(subType, new EssenceCollectorFlags(ESSENCE_COLLECTOR_UPGRADE_1, subType));
			objectFlags.get(ESSENCE_COLLECTOR_UPGRADE_2).put(subType, new EssenceCollectorFlags(ESSENCE_COLLECTOR_UPGRADE_2, subType));
			objectFlags.get(FARM).put(subType, new FarmFlags(FARM, subType));
			objectFlags.get(FARM_UPGRADE_1).put(subType, new FarmFlags(FARM_UPGRADE_1, subType));
			objectFlags.get(FARM_UPGRADE_2).put(subType, new FarmFlags(FARM_UPGRADE_2, subType));
			// FIRE_PIT is a single line. CORRUPTED_FIRE_PIT near the top is a different key with
			// its own class, so the two never share a map.
			objectFlags.get(FIRE_PIT).put(subType, new FirePitFlags(FIRE_PIT, subType));
			// Five FoodStorageFlags lines, the same base-plus-four pattern as the other storage
			// families.
			objectFlags.get(FOOD_STORAGE).put(subType, new FoodStorageFlags(FOOD_STORAGE, subType));
			objectFlags.get(FOOD_STORAGE_UPGRADE_1).put(subType, new FoodStorageFlags(FOOD_STORAGE_UPGRADE_1, subType));
			objectFlags.get(FOOD_STORAGE_UPGRADE_2).put(subType, new FoodStorageFlags(FOOD_STORAGE_UPGRADE_2, subType));
			objectFlags.get(FOOD_STORAGE_UPGRADE_3).put(subType, new FoodStorageFlags(FOOD_STORAGE_UPGRADE_3, subType));
			objectFlags.get(FOOD_STORAGE_UPGRADE_4).put(subType, new FoodStorageFlags(FOOD_STORAGE_UPGRADE_4, subType));
			// Three ForgeFlags lines: a base constant and two upgrades.
			objectFlags.get(FORGE).put(subType, new ForgeFlags(FORGE, subType));
			objectFlags.get(FORGE_UPGRADE_1).put(subType, new ForgeFlags(FORGE_UPGRADE_1, subType));
			objectFlags.get(FORGE_UPGRADE_2).put(subType, new ForgeFlags(FORGE_UPGRADE_2, subType));
			// Five GoldStorageFlags lines: the base constant and four upgrades.
			objectFlags.get(GOLD_STORAGE).put(subType, new GoldStorageFlags(GOLD_STORAGE, subType));
			objectFlags.get(GOLD_STORAGE_UPGRADE_1).put(subType, new GoldStorageFlags(GOLD_STORAGE_UPGRADE_1, subType));
			objectFlags.get(GOLD_STORAGE_UPGRADE_2).put(subType, new GoldStorageFlags(GOLD_STORAGE_UPGRADE_2, subType));
			objectFlags.get(GOLD_STORAGE_UPGRADE_3).put(subType, new GoldStorageFlags(GOLD_STORAGE_UPGRADE_3, subType));
			objectFlags.get(GOLD_STORAGE_UPGRADE_4).put(subType, new GoldStorageFlags(GOLD_STORAGE_UPGRADE_4, subType));
			// Housing has thirteen lines: the base constant plus twelve upgrade constants, four
			// levels in each of the _OCCUPANCY, _STANDARD and _QUALITY series, all built as
			// HousingFlags. The series are listed one after another rather than interleaved. That
			// changes nothing in the maps, since each line has its own key.
			objectFlags.get(HOUSING).put(subType, new HousingFlags(HOUSING, subType));
			objectFlags.get(HOUSING_UPGRADE_1_OCCUPANCY).put(subType, new HousingFlags(HOUSING_UPGRADE_1_OCCUPANCY, subType));
			objectFlags.get(HOUSING_UPGRADE_2_OCCUPANCY).put(subType, new HousingFlags(HOUSING_UPGRADE_2_OCCUPANCY, subType));
			objectFlags.get(HOUSING_UPGRADE_3_OCCUPANCY).put(subType, new HousingFlags(HOUSING_UPGRADE_3_OCCUPANCY, subType));
			objectFlags.get(HOUSING_UPGRADE_4_OCCUPANCY).put(subType, new HousingFlags(HOUSING_UPGRADE_4_OCCUPANCY, subType));
			objectFlags.get(HOUSING_UPGRADE_1_STANDARD).put(subType, new HousingFlags(HOUSING_UPGRADE_1_STANDARD, subType));
			objectFlags.get(HOUSING_UPGRADE_2_STANDARD).put(subType, new HousingFlags(HOUSING_UPGRADE_2_STANDARD, subType));
			objectFlags.get(HOUSING_UPGRADE_3_STANDARD).put(subType, new HousingFlags(HOUSING_UPGRADE_3_STANDARD, subType));
			objectFlags.get(HOUSING_UPGRADE_4_STANDARD).put(subType, new HousingFlags(HOUSING_UPGRADE_4_STANDARD, subType));
			objectFlags.get(HOUSING_UPGRADE_1_QUALITY).put(subType, new HousingFlags(HOUSING_UPGRADE_1_QUALITY, subType));
			objectFlags.get(HOUSING_UPGRADE_2_QUALITY).put(subType, new HousingFlags(HOUSING_UPGRADE_2_QUALITY, subType));
			objectFlags.get(HOUSING_UPGRADE_3_QUALITY).put(subType, new HousingFlags(HOUSING_UPGRADE_3_QUALITY, subType));
			objectFlags.get(HOUSING_UPGRADE_4_QUALITY).put(subType, new HousingFlags(HOUSING_UPGRADE_4_QUALITY, subType));
			// Five KeyShackFlags lines: the base constant and four upgrades.
			objectFlags.get(KEY_SHACK).put(subType, new KeyShackFlags(KEY_SHACK, subType));
			objectFlags.get(KEY_SHACK_UPGRADE_1).put(subType, new KeyShackFlags(KEY_SHACK_UPGRADE_1, subType));
			objectFlags.get(KEY_SHACK_UPGRADE_2).put(subType, new KeyShackFlags(KEY_SHACK_UPGRADE_2, subType));
			objectFlags.get(KEY_SHACK_UPGRADE_3).put(subType, new KeyShackFlags(KEY_SHACK_UPGRADE_3, subType));
			objectFlags.get(KEY_SHACK_UPGRADE_4).put(subType, new KeyShackFlags(KEY_SHACK_UPGRADE_4, subType));
			// Kitchen and landfill each have three lines, a base constant and two upgrades.
			objectFlags.get(KITCHEN).put(subType, new KitchenFlags(KITCHEN, subType));
			objectFlags.get(KITCHEN_UPGRADE_1).put(subType, new KitchenFlags(KITCHEN_UPGRADE_1, subType));
			objectFlags.get(KITCHEN_UPGRADE_2).put(subType, new KitchenFlags(KITCHEN_UPGRADE_2, subType));
			objectFlags.get(LANDFILL).put(subType, new LandfillFlags(LANDFILL, subType));
			objectFlags.get(LANDFILL_UPGRADE_1).put(subType, new LandfillFlags(LANDFILL_UPGRADE_1, subType));
			objectFlags.get(LANDFILL_UPGRADE_2).put(subType, new LandfillFlags(LANDFILL_UPGRADE_2, subType));
			// LARGE_FIRE_PIT and LARGE_FOUNTAIN are single lines with no upgrade constants.
			// CORRUPTED_LARGE_FIRE_PIT is a separate key with its own class.
			objectFlags.get(LARGE_FIRE_PIT).put(subType, new LargeFirePitFlags(LARGE_FIRE_PIT, subType));
			objectFlags.get(LARGE_FOUNTAIN).put(subType, new LargeFountainFlags(LARGE_FOUNTAIN, subType));
			// Three LightningRodFlags lines: a base constant and two upgrades.
			objectFlags.get(LIGHTNING_ROD).put(subType, new LightningRodFlags(LIGHTNING_ROD, subType));
			objectFlags.get(LIGHTNING_ROD_UPGRADE_1).put(subType, new LightningRodFlags(LIGHTNING_ROD_UPGRADE_1, subType));
			objectFlags.get(LIGHTNING_ROD_UPGRADE_2).put(subType, new LightningRodFlags(LIGHTNING_ROD_UPGRADE_2, subType));
			// LOOT_BOX is a single line with no upgrade constants.
			objectFlags.get(LOOT_BOX).put(subType, new LootBoxFlags(LOOT_BOX, subType));
			// Lumber mill and lumber shack each have three lines, each family built with its own
			// class.
			objectFlags.get(LUMBER_MILL).put(subType, new LumberMillFlags(LUMBER_MILL, subType));
			objectFlags.get(LUMBER_MILL_UPGRADE_1).put(subType, new LumberMillFlags(LUMBER_MILL_UPGRADE_1, subType));
			objectFlags.get(LUMBER_MILL_UPGRADE_2).put(subType, new LumberMillFlags(LUMBER_MILL_UPGRADE_2, subType));
			objectFlags.get(LUMBER_SHACK).put(subType, new LumberShackFlags(LUMBER_SHACK, subType));
			objectFlags.get(LUMBER_SHACK_UPGRADE_1).put(subType, new LumberShackFlags(LUMBER_SHACK_UPGRADE_1, subType));
			objectFlags.get(LUMBER_SHACK_UPGRADE_2).put(subType, new LumberShackFlags(LUMBER_SHACK_UPGRADE_2, subType));
			// Maintenance building, marketplace and migration way station each have three lines, a
			// base constant and two upgrades.
			objectFlags.get(MAINTENANCE_BUILDING).put(subType, new MaintenanceBuildingFlags(MAINTENANCE_BUILDING, subType));
			objectFlags.get(MAINTENANCE_BUILDING_UPGRADE_1).put(subType, new MaintenanceBuildingFlags(MAINTENANCE_BUILDING_UPGRADE_1, subType));
			objectFlags.get(MAINTENANCE_BUILDING_UPGRADE_2).put(subType, new MaintenanceBuildingFlags(MAINTENANCE_BUILDING_UPGRADE_2, subType));
			objectFlags.get(MARKETPLACE).put(subType, new MarketplaceFlags(MARKETPLACE, subType));
			objectFlags.get(MARKETPLACE_UPGRADE_1).put(subType, new MarketplaceFlags(MARKETPLACE_UPGRADE_1, subType));
			objectFlags.get(MARKETPLACE_UPGRADE_2).put(subType, new MarketplaceFlags(MARKETPLACE_UPGRADE_2, subType));
			objectFlags.get(MIGRATION_WAY_STATION).put(subType, new MigrationWayStationFlags(MIGRATION_WAY_STATION, subType));
			objectFlags.get(MIGRATION_WAY_STATION_UPGRADE_1).put(subType, new MigrationWayStationFlags(MIGRATION_WAY_STATION_UPGRADE_1, subType));
			objectFlags.get(MIGRATION_WAY_STATION_UPGRADE_2).put(subType, new MigrationWayStationFlags(MIGRATION_WAY_STATION_UPGRADE_2, subType));
			// Five MineralStorageFlags lines: the base constant and four upgrades.
			objectFlags.get(MINERAL_STORAGE).put(subType, new MineralStorageFlags(MINERAL_STORAGE, subType));
			objectFlags.get(MINERAL_STORAGE_UPGRADE_1).put(subType, new MineralStorageFlags(MINERAL_STORAGE_UPGRADE_1, subType));
			objectFlags.get(MINERAL_STORAGE_UPGRADE_2).put(subType, new MineralStorageFlags(MINERAL_STORAGE_UPGRADE_2, subType));
			objectFlags.get(MINERAL_STORAGE_UPGRADE_3).put(subType, new MineralStorageFlags(MINERAL_STORAGE_UPGRADE_3, subType));
			objectFlags.get(MINERAL_STORAGE_UPGRADE_4).put(subType, new MineralStorageFlags(MINERAL_STORAGE_UPGRADE_4, subType));
			// Three MiningFacilityFlags lines.
			objectFlags.get(MINING_FACILITY).put(subType, new MiningFacilityFlags(MINING_FACILITY, subType));
			objectFlags.get(MINING_FACILITY_UPGRADE_1).put(subType, new MiningFacilityFlags(MINING_FACILITY_UPGRADE_1, subType));
			objectFlags.get(MINING_FACILITY_UPGRADE_2).put(subType, new MiningFacilityFlags(MINING_FACILITY_UPGRADE_2, subType));
			// Five MiscellaneousStorageFlags lines, the same pattern as the other storage
			// families.
			objectFlags.get(MISCELLANEOUS_STORAGE).put(subType, new MiscellaneousStorageFlags(MISCELLANEOUS_STORAGE, subType));
			objectFlags.get(MISCELLANEOUS_STORAGE_UPGRADE_1).put(subType, new MiscellaneousStorageFlags(MISCELLANEOUS_STORAGE_UPGRADE_1, subType));
			objectFlags.get(MISCELLANEOUS_STORAGE_UPGRADE_2).put(subType, new MiscellaneousStorageFlags(MISCELLANEOUS_STORAGE_UPGRADE_2, subType));
			objectFlags.get(MISCELLANEOUS_STORAGE_UPGRADE_3).put(subType, new MiscellaneousStorageFlags(MISCELLANEOUS_STORAGE_UPGRADE_3, subType));
			objectFlags.get(MISCELLANEOUS_STORAGE_UPGRADE_4).put(subType, new MiscellaneousStorageFlags(MISCELLANEOUS_STORAGE_UPGRADE_4, subType));
			// Outpost, processor and rain catcher each have three lines, each built with its own
			// class.
			objectFlags.get(OUTPOST).put(subType, new OutpostFlags(OUTPOST, subType));
			objectFlags.get(OUTPOST_UPGRADE_1).put(subType, new OutpostFlags(OUTPOST_UPGRADE_1, subType));
			objectFlags.get(OUTPOST_UPGRADE_2).put(subType, new OutpostFlags(OUTPOST_UPGRADE_2, subType));
			objectFlags.get(PROCESSOR).put(subType, new ProcessorFlags(PROCESSOR, subType));
			objectFlags.get(PROCESSOR_UPGRADE_1).put(subType, new ProcessorFlags(PROCESSOR_UPGRADE_1, subType));
			objectFlags.get(PROCESSOR_UPGRADE_2).put(subType, new ProcessorFlags(PROCESSOR_UPGRADE_2, subType));
			objectFlags.get(RAIN_CATCHER).put(subType, new RainCatcherFlags(RAIN_CATCHER, subType));
			objectFlags.get(RAIN_CATCHER_UPGRADE_1).put(subType, new RainCatcherFlags(RAIN_CATCHER_UPGRADE_1, subType));
			objectFlags.get(RAIN_CATCHER_UPGRADE_2).put(subType, new RainCatcherFlags(RAIN_CATCHER_UPGRADE_2, subType));
			// Five RockStorageFlags lines: the base constant and four upgrades.
			objectFlags.get(ROCK_STORAGE).put(subType, new RockStorageFlags(ROCK_STORAGE, subType));
			objectFlags.get(ROCK_STORAGE_UPGRADE_1).put(subType, new RockStorageFlags(ROCK_STORAGE_UPGRADE_1, subType));
			objectFlags.get(ROCK_STORAGE_UPGRADE_2).put(subType, new RockStorageFlags(ROCK_STORAGE_UPGRADE_2, subType));
			objectFlags.get(ROCK_STORAGE_UPGRADE_3).put(subType, new RockStorageFlags(ROCK_STORAGE_UPGRADE_3, subType));
			objectFlags.get(ROCK_STORAGE_UPGRADE_4).put(subType, new RockStorageFlags(ROCK_STORAGE_UPGRADE_4, subType));
			// Three RockTumblerFlags lines.
			objectFlags.get(ROCK_TUMBLER).put(subType, new RockTumblerFlags(ROCK_TUMBLER, subType));
			objectFlags.get(ROCK_TUMBLER_UPGRADE_1).put(subType, new RockTumblerFlags(ROCK_TUMBLER_UPGRADE_1, subType));
			objectFlags.get(ROCK_TUMBLER_UPGRADE_2).put(subType, new RockTumblerFlags(ROCK_TUMBLER_UPGRADE_2, subType));
			// SMALL_FOUNTAIN is a single line. Stone cuttery follows with three lines.
			objectFlags.get(SMALL_FOUNTAIN).put(subType, new SmallFountainFlags(SMALL_FOUNTAIN, subType));
			objectFlags.get(STONE_CUTTERY).put(subType, new StoneCutteryFlags(STONE_CUTTERY, subType));
			objectFlags.get(STONE_CUTTERY_UPGRADE_1).put(subType, new StoneCutteryFlags(STONE_CUTTERY_UPGRADE_1, subType));
			objectFlags.get(STONE_CUTTERY_UPGRADE_2).put(subType, new StoneCutteryFlags(STONE_CUTTERY_UPGRADE_2, subType));
			// The stone golem block has six lines, with the third upgrade split into lightning,
			// ice and fire, all built as StoneGolemCombobulatorFlags.
			objectFlags.get(STONE_GOLEM_COMBOBULATOR).put(subType, new StoneGolemCombobulatorFlags(STONE_GOLEM_COMBOBULATOR, subType));
			objectFlags.get(STONE_GOLEM_COMBOBULATOR_UPGRADE_1).put(subType, new StoneGolemCombobulatorFlags(STONE_GOLEM_COMBOBULATOR_UPGRADE_1, subType));
			objectFlags.get(STONE_GOLEM_COMBOBULATOR_UPGRADE_2).put(subType, new StoneGolemCombobulatorFlags(STONE_GOLEM_COMBOBULATOR_UPGRADE_2, subType));
			objectFlags.get(STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING).put(subType, new StoneGolemCombobulatorFlags(STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE).put(subType, new StoneGolemCombobulatorFlags(STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE, subType));
			objectFlags.get(STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE).put(subType, new StoneGolemCombobulatorFlags(STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE, subType));
			// Toolsmithy and trash can each have three lines, a base constant and two upgrades.
			objectFlags.get(TOOLSMITHY).put(subType, new ToolsmithyFlags(TOOLSMITHY, subType));
			objectFlags.get(TOOLSMITHY_UPGRADE_1).put(subType, new ToolsmithyFlags(TOOLSMITHY_UPGRADE_1, subType));
			objectFlags.get(TOOLSMITHY_UPGRADE_2).put(subType, new ToolsmithyFlags(TOOLSMITHY_UPGRADE_2, subType));
			objectFlags.get(TRASH_CAN).put(subType, new TrashCanFlags(TRASH_CAN, subType));
			objectFlags.get(TRASH_CAN_UPGRADE_1).put(subType, new TrashCanFlags(TRASH_CAN_UPGRADE_1, subType));
			objectFlags.get(TRASH_CAN_UPGRADE_2).put(subType, new TrashCanFlags(TRASH_CAN_UPGRADE_2, subType));
			// TRASHY_CUBE_PILE is a single line. TRASHY_CUBE_WALL further down is a separate key
			// with its own class.
			objectFlags.get(TRASHY_CUBE_PILE).put(subType, new TrashyCubePileFlags(TRASHY_CUBE_PILE, subType));
			// Water purifier, way maker shack and well each have three lines, each family built
			// with its own class.
			objectFlags.get(WATER_PURIFIER).put(subType, new WaterPurifierFlags(WATER_PURIFIER, subType));
			objectFlags.get(WATER_PURIFIER_UPGRADE_1).put(subType, new WaterPurifierFlags(WATER_PURIFIER_UPGRADE_1, subType));
			objectFlags.get(WATER_PURIFIER_UPGRADE_2).put(subType, new WaterPurifierFlags(WATER_PURIFIER_UPGRADE_2, subType));
			objectFlags.get(WAY_MAKER_SHACK).put(subType, new WayMakerShackFlags(WAY_MAKER_SHACK, subType));
			objectFlags.get(WAY_MAKER_SHACK_UPGRADE_1).put(subType, new WayMakerShackFlags(WAY_MAKER_SHACK_UPGRADE_1, subType));
			objectFlags.get(WAY_MAKER_SHACK_UPGRADE_2).put(subType, new WayMakerShackFlags(WAY_MAKER_SHACK_UPGRADE_2, subType));
			objectFlags.get(WELL).put(subType, new WellFlags(WELL, subType));
			objectFlags.get(WELL_UPGRADE_1).put(subType, new WellFlags(WELL_UPGRADE_1, subType));
			objectFlags.get(WELL_UPGRADE_2).put(subType, new WellFlags(WELL_UPGRADE_2, subType));
			// The wood golem block also has six lines, but its third upgrade splits into
			// lightning, ice and poison instead of fire.
			objectFlags.get(WOOD_GOLEM_COMBOBULATOR).put(subType, new WoodGolemCombobulatorFlags(WOOD_GOLEM_COMBOBULATOR, subType));
			objectFlags.get(WOOD_GOLEM_COMBOBULATOR_UPGRADE_1).put(subType, new WoodGolemCombobulatorFlags(WOOD_GOLEM_COMBOBULATOR_UPGRADE_1, subType));
			objectFlags.get(WOOD_GOLEM_COMBOBULATOR_UPGRADE_2).put(subType, new WoodGolemCombobulatorFlags(WOOD_GOLEM_COMBOBULATOR_UPGRADE_2, subType));
			objectFlags.get(WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING).put(subType, new WoodGolemCombobulatorFlags(WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING, subType));
			objectFlags.get(WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE).put(subType, new WoodGolemCombobulatorFlags(WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE, subType));
			objectFlags.get(WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON).put(subType, new WoodGolemCombobulatorFlags(WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON, subType));
			// Five WoodStorageFlags lines: the base constant and four upgrades.
			objectFlags.get(WOOD_STORAGE).put(subType, new WoodStorageFlags(WOOD_STORAGE, subType));
			objectFlags.get(WOOD_STORAGE_UPGRADE_1).put(subType, new WoodStorageFlags(WOOD_STORAGE_UPGRADE_1, subType));
			objectFlags.get(WOOD_STORAGE_UPGRADE_2).put(subType, new WoodStorageFlags(WOOD_STORAGE_UPGRADE_2, subType));
			objectFlags.get(WOOD_STORAGE_UPGRADE_3).put(subType, new WoodStorageFlags(WOOD_STORAGE_UPGRADE_3, subType));
			objectFlags.get(WOOD_STORAGE_UPGRADE_4).put(subType, new WoodStorageFlags(WOOD_STORAGE_UPGRADE_4, subType));
			// The walls come last: eight tile sets, each built with its own class and with no
			// upgrade constants. CURTAIN_WALL, STONE_WALL, TRASHY_CUBE_WALL and WOOD_FENCE are
			// single lines.
			objectFlags.get(CURTAIN_WALL).put(subType, new CurtainWallFlags(CURTAIN_WALL, subType));
			objectFlags.get(STONE_WALL).put(subType, new StoneWallFlags(STONE_WALL, subType));
			// Each stone wall gate is split into NS and WE tile sets with separate classes, so the
			// two orientations are separate keys with separate instances.
			objectFlags.get(STONE_WALL_GATE_NS).put(subType, new StoneWallGateNSFlags(STONE_WALL_GATE_NS, subType));
			objectFlags.get(STONE_WALL_GATE_WE).put(subType, new StoneWallGateWEFlags(STONE_WALL_GATE_WE, subType));
			objectFlags.get(TRASHY_CUBE_WALL).put(subType, new TrashyCubeWallFlags(TRASHY_CUBE_WALL, subType));
			objectFlags.get(WOOD_FENCE).put(subType, new WoodFenceFlags(WOOD_FENCE, subType));
			// The wood fence gates use the same NS and WE split with two classes.
			objectFlags.get(WOOD_FENCE_GATE_NS).put(subType, new WoodFenceGateNSFlags(WOOD_FENCE_GATE_NS, subType));
			// This is the last put of an iteration. Once the loop has run for every subtype, each
			// of the 293 listed inner maps holds N entries, and every other tile set's map is
			// still empty.
			objectFlags.get(WOOD_FENCE_GATE_WE).put(subType, new WoodFenceGateWEFlags(WOOD_FENCE_GATE_WE, subType));
		}
		
		// Clean up the object flags list, no need to keep empty lists
		for(TileSet type : TileSet.values())
		{
			// A tile set with no line in the fill list still has the empty map from the first
			// pass, and this line removes it. Afterwards, containsKey on the outer map tells
			// whether a tile set has flags. The loop walks TileSet.values() rather than the map's
			// own key set, so removing entries inside it cannot throw
			// ConcurrentModificationException. If ObjectSubType had no constants, every inner map
			// would be empty and the outer map would end up empty too.
			if(objectFlags.get(type).size() == 0) objectFlags.remove(type);
		}
	}
	
	/**
	 * Returns the object flags by both type and subtype
	 */
	public ObjectFlags getObjectFlags(TileSet baseType, ObjectSubType subType)
	{
		// This is two plain HashMap lookups with no default. For a tile set the cleanup removed,
		// or a null baseType, the outer get returns null and the chained get throws
		// NullPointerException. For a tile set that is present, any subtype constant finds the
		// instance built for it, while a null subType returns null because no null key was stored.
		// Repeated calls with the same pair return the same object, so any state a flag object
		// holds is shared by every caller that looks it up.
		return objectFlags.get(baseType).get(subType);
	}
	
	/**
	 * Returns the entire list of object flags
	 */
	public HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> getObjectFlagsList()
	{
		// Returns the field itself, not a copy. The caller sees only the tile sets that survived
		// the cleanup, each with one entry per subtype, and any put or remove made through the
		// returned map changes what getObjectFlags answers afterwards. Iteration order over both
		// levels follows HashMap, not the declaration order of TileSet or ObjectSubType.
		return objectFlags;
	}
}
