/*
 * Tracks which perks are unlocked and adds up how much each kind of bonus they give, so other game
 * code can ask whether a perk is owned or read a per-type total. PerkType describes each bonus
 * kind, with its category, display name, icon and number format. Perk lists the individual
 * unlockable perks, each tied to one PerkType with a value and a rarity. The module keeps two
 * EnumMaps: allUnlockedPerks, which is saved to and loaded from the world save and is the source
 * of truth, and perkTypeTotal, a cache that updateAllPerks rebuilds by summing the values of
 * unlocked perks per type. initModule must run before any lookup, and every change to the unlocked
 * set needs a following updateAllPerks so the totals match; addSinglePerk,
 * generateAndGiveNewRandomPerks and loadWorldSaveData each make that call themselves.
 */
package rtr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

/**
 * The lifecycle hooks inherited from ModuleBase decide when perk state moves. World-map play and
 * world-map loading read the world save, and a new world map only recomputes totals from what is
 * already unlocked. The main menu, map editor and regional-save hooks do nothing.
 */
public class PerkModule extends ModuleBase {

	/**
	 * After initModule this map holds one entry for each Perk constant, true when that perk is
	 * unlocked. It is the map written to and read from the world save. getAllUnlockedPerks hands
	 * out this same instance, so callers see resets and unlocks as they happen.
	 */
	private EnumMap<Perk, Boolean> allUnlockedPerks;
	/**
	 * Derived cache holding, for each PerkType, the sum of getValue() over that type's unlocked
	 * perks. Only initModule, resetModule and updateAllPerks write it, so it goes stale whenever
	 * allUnlockedPerks changes without a following updateAllPerks.
	 */
	private EnumMap<PerkType, Double> perkTypeTotal;

	/**
	 * Groups perk types; every PerkType constant passes exactly one category. This module only
	 * stores and returns the category and never filters by it.
	 */
	public enum PerkCategory { REGULAR, DEFENSE, GOD, VILLAGE }

	/**
	 * Tag for how a PerkType's numbers are meant to be shown; this module stores it per type and
	 * never reads it. PERCENT types have fractional perk values such as 0.05, while WHOLE_NUMBER
	 * types have values such as 1.0 or 2.0. PERCENT_NEGATIVE types also store positive fractions,
	 * so their totals are positive sums like any other.
	 */
	public enum PerkDataFormat { WHOLE_NUMBER, PERCENT, PERCENT_NEGATIVE }

	/**
	 * Each constant is built through one of two constructors. A String argument names an icon and
	 * leaves resourceIconType null, while a ResourceType argument sets resourceIconType and leaves
	 * iconName null. The display name is fetched through Text.getText while the enum class
	 * initializes and is then kept in a field, so getPerkName keeps returning that same string.
	 */
	public enum PerkType {
		/**
		 * Declaration order sets the iteration order of perkTypeTotal and of the outer loop in
		 * updateAllPerks. It does not affect saves, which are keyed only on Perk constant names.
		 */
		MAXIMUM_HEALTH(PerkCategory.VILLAGE, Text.getText("perkType.maximumHealth"), "iconHitPoints",PerkDataFormat.PERCENT),
		HEALTH_RECOVERY_SPEED(PerkCategory.VILLAGE, Text.getText("perkType.healthRecoverySpeed"), "iconHitPoints",PerkDataFormat.PERCENT),
		MAXIMUM_HUNGER(PerkCategory.VILLAGE, Text.getText("perkType.maximumHunger"), "iconHunger",PerkDataFormat.PERCENT),
		HUNGER_DECAY_RATE(PerkCategory.VILLAGE, Text.getText("perkType.hungerDecayRate"), "iconHunger",PerkDataFormat.PERCENT_NEGATIVE),
		MAXIMUM_THIRST(PerkCategory.VILLAGE, Text.getText("perkType.maximumThirst"), "iconWater",PerkDataFormat.PERCENT),
		THIRST_DECAY_RATE(PerkCategory.VILLAGE, Text.getText("perkType.thirstDecayRate"), "iconWater",PerkDataFormat.PERCENT_NEGATIVE),
		MAXIMUM_ENERGY(PerkCategory.VILLAGE, Text.getText("perkType.maximumEnergy"), "iconEnergy",PerkDataFormat.PERCENT),
		ENERGY_DECAY_RATE(PerkCategory.VILLAGE, Text.getText("perkType.energyDecayRate"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		MAXIMUM_SOCIAL(PerkCategory.VILLAGE, Text.getText("perkType.maximumSocial"), "iconChatBubble1",PerkDataFormat.PERCENT),
		LIFE_EXPECTANCY(PerkCategory.VILLAGE, Text.getText("perkType.lifeExpectancy"), "iconLifeExpectancy",PerkDataFormat.PERCENT),
		MOVEMENT_SPEED(PerkCategory.VILLAGE, Text.getText("perkType.movementSpeed"), "iconDexterity",PerkDataFormat.PERCENT),
		/**
		 * From here the ResourceType constructor is used, so getIconName returns null for this
		 * constant and getResourceIconType returns the resource. Code that draws the icon has to
		 * handle both getters, because either one can be null depending on the constant.
		 */
		DAMAGE_RESISTANCE(PerkCategory.VILLAGE, Text.getText("perkType.damageResistance"), ResourceType.LEATHER_SHIELD,PerkDataFormat.PERCENT),
		MELEE_DAMAGE(PerkCategory.VILLAGE, Text.getText("perkType.meleeDamage"), ResourceType.IRON_SWORD,PerkDataFormat.PERCENT),
		RANGED_DAMAGE(PerkCategory.VILLAGE, Text.getText("perkType.rangedDamage"), ResourceType.BOW,PerkDataFormat.PERCENT),
		/**
		 * WHOLE_NUMBER format: the three Perk constants of this type each add 1.0, so the total
		 * tops out at 3.0 when all three are unlocked.
		 */
		MAXIMUM_CARRIED_RESOURCES(PerkCategory.VILLAGE, Text.getText("perkType.maximumCarriedResources"), ResourceType.ROCK,PerkDataFormat.WHOLE_NUMBER),
		FERTILITY(PerkCategory.VILLAGE, Text.getText("perkType.fertility"), "iconChild",PerkDataFormat.PERCENT),
		/**
		 * REGULAR types start here, but categories are not grouped strictly by position. Regular,
		 * god and defense types are interleaved further down, and each constant's category comes
		 * only from its first argument.
		 */
		IMPROVED_STORAGE(PerkCategory.REGULAR, Text.getText("perkType.improvedStorage"), "iconChest",PerkDataFormat.PERCENT),
		EFFICIENT_HOUSING(PerkCategory.REGULAR, Text.getText("perkType.efficientHousing"), "iconHome",PerkDataFormat.WHOLE_NUMBER),
		EFFICIENT_CONSTRUCTION(PerkCategory.REGULAR, Text.getText("perkType.efficientConstruction"), ResourceType.HAMMER,PerkDataFormat.PERCENT),
		FARM_GROWTH_SPEED(PerkCategory.REGULAR, Text.getText("perkType.farmGrowthSpeed"), ResourceType.HOE,PerkDataFormat.PERCENT),
		GLOBAL_WORK_SPEED(PerkCategory.REGULAR, Text.getText("perkType.globalWorkSpeed"), ResourceType.PICK_AXE,PerkDataFormat.PERCENT),
		HARVESTING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.harvestingSpeed"), ResourceType.AXE,PerkDataFormat.PERCENT),
		REFINING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.refiningSpeed"), ResourceType.HAMMER,PerkDataFormat.PERCENT),
		BUILDING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.buildingSpeed"), ResourceType.HAMMER,PerkDataFormat.PERCENT),
		ROAD_CONSTRUCTION_SPEED(PerkCategory.REGULAR, Text.getText("perkType.roadConstructionSpeed"), ResourceType.SHOVEL,PerkDataFormat.PERCENT),
		DISMANTLING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.dismantlingSpeed"), ResourceType.HAMMER,PerkDataFormat.PERCENT),
		CLEARING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.clearingSpeed"), ResourceType.AXE,PerkDataFormat.PERCENT),
		REPAIRING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.repairingSpeed"), ResourceType.HAMMER,PerkDataFormat.PERCENT),
		MAINTAINING_ROAD_SPEED(PerkCategory.REGULAR, Text.getText("perkType.maintainingRoadSpeed"), ResourceType.HAMMER,PerkDataFormat.PERCENT),
		FARMING_SPEED(PerkCategory.REGULAR, Text.getText("perkType.farmingSpeed"), ResourceType.HOE,PerkDataFormat.PERCENT),
		MEDIC_WORK_SPEED(PerkCategory.REGULAR, Text.getText("perkType.medicWorkSpeed"), ResourceType.MEDKIT,PerkDataFormat.PERCENT),
		WATER_STORAGE(PerkCategory.REGULAR, Text.getText("perkType.waterStorage"), "iconWater",PerkDataFormat.PERCENT),
		/**
		 * Golem level and capacity types are WHOLE_NUMBER. Each has three perks adding 1.0, so a
		 * fully unlocked type totals 3.0.
		 */
		WOOD_GOLEM_LEVEL(PerkCategory.DEFENSE, Text.getText("perkType.woodGolemLevel"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		WOOD_GOLEM_CAPACITY(PerkCategory.DEFENSE, Text.getText("perkType.woodGolemCapacity"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		/**
		 * Charge-time and energy-cost types are PERCENT_NEGATIVE, yet their perks carry positive
		 * values such as 0.1. updateAllPerks sums those values unchanged, so five wood golem
		 * charge-time perks total 0.5.
		 */
		WOOD_GOLEM_CHARGE_TIME(PerkCategory.DEFENSE, Text.getText("perkType.woodGolemChargeTime"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		STONE_GOLEM_LEVEL(PerkCategory.DEFENSE, Text.getText("perkType.stoneGolemLevel"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		STONE_GOLEM_CAPACITY(PerkCategory.DEFENSE, Text.getText("perkType.stoneGolemCapacity"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		STONE_GOLEM_CHARGE_TIME(PerkCategory.DEFENSE, Text.getText("perkType.stoneGolemChargeTime"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		CRYSTAL_GOLEM_LEVEL(PerkCategory.DEFENSE, Text.getText("perkType.crystalGolemLevel"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		CRYSTAL_GOLEM_CAPACITY(PerkCategory.DEFENSE, Text.getText("perkType.crystalGolemCapacity"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		CRYSTAL_GOLEM_CHARGE_TIME(PerkCategory.DEFENSE, Text.getText("perkType.crystalGolemChargeTime"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		/**
		 * Tower range types are WHOLE_NUMBER with three perks of 2.0 each, so a fully unlocked
		 * range type totals 6.0.
		 */
		ATTRACT_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.attractTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		ATTRACT_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.attractTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		ATTRACT_TOWER_ENERGY_COST(PerkCategory.DEFENSE, Text.getText("perkType.attractTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		BANISH_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.banishTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		BANISH_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.banishTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		BANISH_TOWER_ENERGY_COST(PerkCategory.DEFENSE, Text.getText("perkType.banishTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		BALLISTA_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.ballistaTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		BALLISTA_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.ballistaTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		BOW_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.bowTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		BOW_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.bowTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		BULLET_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.bulletTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		BULLET_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.bulletTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		ELEMENTAL_BOLT_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.elementalBoltTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		ELEMENTAL_BOLT_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.elementalBoltTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		ELEMENTAL_BOLT_TOWER_ENERGY_COST(PerkCategory.DEFENSE, Text.getText("perkType.elementalBoltTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		/**
		 * These three tower types carry the REGULAR category, unlike the DEFENSE tower types
		 * around them, so any grouping by category places them with the regular types.
		 */
		MOTIVATOR_TOWER_RANGE(PerkCategory.REGULAR, Text.getText("perkType.motivatorTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		MOTIVATOR_TOWER_FIRE_RATE(PerkCategory.REGULAR, Text.getText("perkType.motivatorTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		MOTIVATOR_TOWER_ENERGY_COST(PerkCategory.REGULAR, Text.getText("perkType.motivatorTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		PHANTOM_DART_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.phantomDartTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		PHANTOM_DART_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.phantomDartTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		PHANTOM_DART_TOWER_ENERGY_COST(PerkCategory.DEFENSE, Text.getText("perkType.phantomDartTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		RECOMBOBULATOR_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.recombobulatorTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		RECOMBOBULATOR_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.recombobulatorTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		RECOMBOBULATOR_TOWER_ENERGY_COST(PerkCategory.DEFENSE, Text.getText("perkType.recombobulatorTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		SLING_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.slingTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		SLING_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.slingTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		SPRAY_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.sprayTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		STATIC_TOWER_RANGE(PerkCategory.DEFENSE, Text.getText("perkType.staticTowerRange"), "iconRange",PerkDataFormat.WHOLE_NUMBER),
		STATIC_TOWER_FIRE_RATE(PerkCategory.DEFENSE, Text.getText("perkType.staticTowerFireRate"), "iconDexterity",PerkDataFormat.PERCENT),
		STATIC_TOWER_ENERGY_COST(PerkCategory.DEFENSE, Text.getText("perkType.staticTowerEnergyCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		TOWER_STORAGE(PerkCategory.DEFENSE, Text.getText("perkType.towerStorage"), "iconAmmo",PerkDataFormat.PERCENT),
		/**
		 * GOD types begin here. SPELL_DAMAGE further down is also GOD even though it sits among
		 * regular types.
		 */
		SPELL_COST(PerkCategory.GOD, Text.getText("perkType.spellCost"), "iconEnergy",PerkDataFormat.PERCENT_NEGATIVE),
		HOLY_GOLEM_LEVEL(PerkCategory.GOD, Text.getText("perkType.holyGolemLevel"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		LABOR_GOLEM_LEVEL(PerkCategory.GOD, Text.getText("perkType.laborGolemLevel"), "iconGolem",PerkDataFormat.WHOLE_NUMBER),
		HOLY_GOLEM_DURATION(PerkCategory.GOD, Text.getText("perkType.holyGolemDuration"), "iconGolem",PerkDataFormat.PERCENT),
		LABOR_GOLEM_DURATION(PerkCategory.GOD, Text.getText("perkType.laborGolemDuration"), "iconGolem",PerkDataFormat.PERCENT),
		NOMAD_APPEARANCE_RATE(PerkCategory.REGULAR, Text.getText("perkType.nomadAppearanceRate"), "iconVillager",PerkDataFormat.PERCENT),
		NOMAD_AMOUNT(PerkCategory.REGULAR, Text.getText("perkType.nomadAmount"), "iconVillager",PerkDataFormat.WHOLE_NUMBER),
		ANIMAL_APPEARANCE_RATE(PerkCategory.REGULAR, Text.getText("perkType.animalAppearanceRate"), "iconOwner",PerkDataFormat.PERCENT),
		BETTER_MARKET_PRICES(PerkCategory.REGULAR, Text.getText("perkType.betterMarketPrices"), ResourceType.GOLD_COIN_SACK,PerkDataFormat.PERCENT),
		RESOURCE_DECAY_RATE(PerkCategory.REGULAR, Text.getText("perkType.resourceDecayRate"), ResourceType.WOOD,PerkDataFormat.PERCENT_NEGATIVE),
		MORE_LOOT_IN_LOOT_BOXES(PerkCategory.REGULAR, Text.getText("perkType.moreLootinLootBoxes"), ResourceType.GOLD_INGOT,PerkDataFormat.PERCENT),
		SPELL_DAMAGE(PerkCategory.GOD, Text.getText("perkType.spellDamage"), "iconEnergy",PerkDataFormat.PERCENT),
		TOWER_DAMAGE(PerkCategory.DEFENSE, Text.getText("perkType.towerDamage"), ResourceType.IRON_SWORD,PerkDataFormat.PERCENT);

		private PerkCategory perkCategory;
		private String perkName;
		/**
		 * Exactly one of iconName and resourceIconType is set for each constant; the other stays
		 * null.
		 */
		private String iconName;
		private ResourceType resourceIconType;
		private PerkDataFormat dataFormat;

		/**
		 * Constructor for icons referenced by name; resourceIconType stays null. The parameter
		 * dataTypeFormat is stored in dataFormat.
		 */
		PerkType(PerkCategory perkCategory, String perkName, String iconName, PerkDataFormat dataTypeFormat) {
			this.perkCategory = perkCategory;
			this.perkName = perkName;
			this.iconName = iconName;
			this.dataFormat = dataTypeFormat;
		}

		/**
		 * Constructor for icons taken from a resource type; iconName stays null.
		 */
		PerkType(PerkCategory perkCategory, String perkName, ResourceType resourceIconType, PerkDataFormat dataTypeFormat) {
			this.perkCategory = perkCategory;
			this.perkName = perkName;
			this.resourceIconType = resourceIconType;
			this.dataFormat = dataTypeFormat;
		}

		public PerkCategory getPerkCategory() { return perkCategory; }

		public String getPerkName() { return perkName; }

		/**
		 * Null for constants built with a ResourceType icon.
		 */
		public String getIconName() { return iconName; }

		/**
		 * Null for constants built with an icon name.
		 */
		public ResourceType getResourceIconType() { return resourceIconType; }

		public PerkDataFormat getDataFormat() { return dataFormat; }
	}

	/**
	 * Each constant is one unlockable perk. Its PerkType says which total it adds to, value is the
	 * amount added, and rarity is the argument passed to the roll in generateNewRandomPerk. Within
	 * a type the tiers mostly rise in both value and rarity: MAXIMUM_HEALTH tiers 1 to 3 add 0.05
	 * with rarity 10, and tiers 4 and 5 add 0.1 with rarity 30, so all five total 0.35. The
	 * constant name is its key in the world save, so renaming a constant makes existing saves load
	 * that perk as locked.
	 */
	public enum Perk {

		//VILLAGE
		MAXIMUM_HEALTH_1(PerkType.MAXIMUM_HEALTH,Text.getText("perk.farellesConstitution"),0.05,10),
		MAXIMUM_HEALTH_2(PerkType.MAXIMUM_HEALTH,Text.getText("perk.kevorkianBloom"),0.05,10),
		MAXIMUM_HEALTH_3(PerkType.MAXIMUM_HEALTH,Text.getText("perk.stensForm"),0.05,10),
		MAXIMUM_HEALTH_4(PerkType.MAXIMUM_HEALTH,Text.getText("perk.hardinessofMergen"),0.1,30),
		MAXIMUM_HEALTH_5(PerkType.MAXIMUM_HEALTH,Text.getText("perk.vitalityofFecht"),0.1,30),
		/**
		 * Health recovery follows the same value pattern as maximum health, 0.05 three times and
		 * 0.1 twice for a total of 0.35, with rarity 20 for the first three tiers and 40 for the
		 * last two.
		 */
		HEALTH_RECOVERY_SPEED_1(PerkType.HEALTH_RECOVERY_SPEED,Text.getText("perk.shohunsRecovery"),0.05,20),
		HEALTH_RECOVERY_SPEED_2(PerkType.HEALTH_RECOVERY_SPEED,Text.getText("perk.kanesathsResumption"),0.05,20),
		HEALTH_RECOVERY_SPEED_3(PerkType.HEALTH_RECOVERY_SPEED,Text.getText("perk.sulansRehabilitation"),0.05,20),
		HEALTH_RECOVERY_SPEED_4(PerkType.HEALTH_RECOVERY_SPEED,Text.getText("perk.lunnithunsReformation"),0.1,40),
		HEALTH_RECOVERY_SPEED_5(PerkType.HEALTH_RECOVERY_SPEED,Text.getText("perk.sythumsRestoration"),0.1,40),
		MAXIMUM_HUNGER_1(PerkType.MAXIMUM_HUNGER,Text.getText("perk.cravingsofJokur"),0.05,10),
		MAXIMUM_HUNGER_2(PerkType.MAXIMUM_HUNGER,Text.getText("perk.karachosLonging"),0.05,10),
		MAXIMUM_HUNGER_3(PerkType.MAXIMUM_HUNGER,Text.getText("perk.namsansGluttony"),0.05,10),
		MAXIMUM_HUNGER_4(PerkType.MAXIMUM_HUNGER,Text.getText("perk.dixonpuffsCraving"),0.1,30),
		MAXIMUM_HUNGER_5(PerkType.MAXIMUM_HUNGER,Text.getText("perk.riyasAppetite"),0.1,30),
		/**
		 * Decay-rate perks use 0.05, 0.05, 0.05, 0.1 and 0.1, totalling 0.35, with rarity 20 and
		 * then 40. The thirst and energy decay groups below repeat this table.
		 */
		HUNGER_DECAY_RATE_1(PerkType.HUNGER_DECAY_RATE,Text.getText("perk.sagewingsGill"),0.05,20),
		HUNGER_DECAY_RATE_2(PerkType.HUNGER_DECAY_RATE,Text.getText("perk.stonestandsGlut"),0.05,20),
		HUNGER_DECAY_RATE_3(PerkType.HUNGER_DECAY_RATE,Text.getText("perk.brisksongsWholeness"),0.05,20),
		HUNGER_DECAY_RATE_4(PerkType.HUNGER_DECAY_RATE,Text.getText("perk.ositansPlenty"),0.1,40),
		HUNGER_DECAY_RATE_5(PerkType.HUNGER_DECAY_RATE,Text.getText("perk.mullarmsAmpleness"),0.1,40),
		MAXIMUM_THIRST_1(PerkType.MAXIMUM_THIRST,Text.getText("perk.alamarsThirst"),0.05,10),
		MAXIMUM_THIRST_2(PerkType.MAXIMUM_THIRST,Text.getText("perk.tearsofRaevyr"),0.05,10),
		MAXIMUM_THIRST_3(PerkType.MAXIMUM_THIRST,Text.getText("perk.jaycesonsSucculences"),0.05,10),
		MAXIMUM_THIRST_4(PerkType.MAXIMUM_THIRST,Text.getText("perk.napthasSplashing"),0.1,30),
		MAXIMUM_THIRST_5(PerkType.MAXIMUM_THIRST,Text.getText("perk.dobmmonsWetness"),0.1,30),
		THIRST_DECAY_RATE_1(PerkType.THIRST_DECAY_RATE,Text.getText("perk.gavtarlsSurplus"),0.05,20),
		THIRST_DECAY_RATE_2(PerkType.THIRST_DECAY_RATE,Text.getText("perk.thranuraksSaliva"),0.05,20),
		THIRST_DECAY_RATE_3(PerkType.THIRST_DECAY_RATE,Text.getText("perk.gerardsLibation"),0.05,20),
		THIRST_DECAY_RATE_4(PerkType.THIRST_DECAY_RATE,Text.getText("perk.beasantsPreservative"),0.1,40),
		THIRST_DECAY_RATE_5(PerkType.THIRST_DECAY_RATE,Text.getText("perk.burtonsBroth"),0.1,40),
		MAXIMUM_ENERGY_1(PerkType.MAXIMUM_ENERGY,Text.getText("perk.enduranceofXandal"),0.05,10),
		MAXIMUM_ENERGY_2(PerkType.MAXIMUM_ENERGY,Text.getText("perk.ilirithsActivity"),0.05,10),
		MAXIMUM_ENERGY_3(PerkType.MAXIMUM_ENERGY,Text.getText("perk.shiraRestlessness"),0.05,10),
		MAXIMUM_ENERGY_4(PerkType.MAXIMUM_ENERGY,Text.getText("perk.dashofFabian"),0.1,30),
		MAXIMUM_ENERGY_5(PerkType.MAXIMUM_ENERGY,Text.getText("perk.namerusExertion"),0.1,30),
		ENERGY_DECAY_RATE_1(PerkType.ENERGY_DECAY_RATE,Text.getText("perk.dittmarsLiveliness"),0.05,20),
		ENERGY_DECAY_RATE_2(PerkType.ENERGY_DECAY_RATE,Text.getText("perk.ridleysEnterprise"),0.05,20),
		ENERGY_DECAY_RATE_3(PerkType.ENERGY_DECAY_RATE,Text.getText("perk.anselsEnergy"),0.05,20),
		ENERGY_DECAY_RATE_4(PerkType.ENERGY_DECAY_RATE,Text.getText("perk.appletonsFlurry"),0.1,40),
		ENERGY_DECAY_RATE_5(PerkType.ENERGY_DECAY_RATE,Text.getText("perk.andreasAlertness"),0.1,40),
		MAXIMUM_SOCIAL_1(PerkType.MAXIMUM_SOCIAL,Text.getText("perk.sinestrasIntellect"),0.05,10),
		MAXIMUM_SOCIAL_2(PerkType.MAXIMUM_SOCIAL,Text.getText("perk.cordialofHansard"),0.05,10),
		MAXIMUM_SOCIAL_3(PerkType.MAXIMUM_SOCIAL,Text.getText("perk.narsFriendliness"),0.05,10),
		MAXIMUM_SOCIAL_4(PerkType.MAXIMUM_SOCIAL,Text.getText("perk.morladsSociablility"),0.1,30),
		MAXIMUM_SOCIAL_5(PerkType.MAXIMUM_SOCIAL,Text.getText("perk.tiberiumkylesWisdom"),0.1,30),
		/**
		 * Life expectancy breaks the usual pattern: four tiers add 0.05 at rarity 50, and only the
		 * fifth adds 0.1 at rarity 100, for a total of 0.3.
		 */
		LIFE_EXPECTANCY_1(PerkType.LIFE_EXPECTANCY,Text.getText("perk.musisLilly"),0.05,50),
		LIFE_EXPECTANCY_2(PerkType.LIFE_EXPECTANCY,Text.getText("perk.hachimasLifeblood"),0.05,50),
		LIFE_EXPECTANCY_3(PerkType.LIFE_EXPECTANCY,Text.getText("perk.dundarsDetermination"),0.05,50),
		LIFE_EXPECTANCY_4(PerkType.LIFE_EXPECTANCY,Text.getText("perk.soteriasGift"),0.05,50),
		LIFE_EXPECTANCY_5(PerkType.LIFE_EXPECTANCY,Text.getText("perk.dudasMortality"),0.1,100),
		/**
		 * Movement speed rises by one step per tier, 0.01 through 0.05, so all five together total
		 * 0.15. The rarities 80, 150, 150, 200 and 200 are higher than those of the other village
		 * types.
		 */
		MOVEMENT_SPEED_1(PerkType.MOVEMENT_SPEED,Text.getText("perk.speedofTheOterions"),0.01,80),
		MOVEMENT_SPEED_2(PerkType.MOVEMENT_SPEED,Text.getText("perk.hasteofGriseus"),0.02,150),
		MOVEMENT_SPEED_3(PerkType.MOVEMENT_SPEED,Text.getText("perk.nonimadsVelocity"),0.03,150),
		MOVEMENT_SPEED_4(PerkType.MOVEMENT_SPEED,Text.getText("perk.enicarsAgility"),0.04,200),
		MOVEMENT_SPEED_5(PerkType.MOVEMENT_SPEED,Text.getText("perk.owensPace"),0.05,200),
		/**
		 * Damage resistance adds 0.05, 0.05, 0.05, 0.1 and 0.1, totalling 0.35, but its rarity
		 * moves from 30 to 50 already at the third tier.
		 */
		DAMAGE_RESISTANCE_1(PerkType.DAMAGE_RESISTANCE,Text.getText("perk.lillysProtection"),0.05,30),
		DAMAGE_RESISTANCE_2(PerkType.DAMAGE_RESISTANCE,Text.getText("perk.giosToughness"),0.05,30),
		DAMAGE_RESISTANCE_3(PerkType.DAMAGE_RESISTANCE,Text.getText("perk.skinofPriamus"),0.05,50),
		DAMAGE_RESISTANCE_4(PerkType.DAMAGE_RESISTANCE,Text.getText("perk.rivaresWard"),0.1,50),
		DAMAGE_RESISTANCE_5(PerkType.DAMAGE_RESISTANCE,Text.getText("perk.mushusBarrier"),0.1,50),
		MELEE_DAMAGE_1(PerkType.MELEE_DAMAGE,Text.getText("perk.bargsSkirmish"),0.05,30),
		MELEE_DAMAGE_2(PerkType.MELEE_DAMAGE,Text.getText("perk.filiconsStrike"),0.05,30),
		MELEE_DAMAGE_3(PerkType.MELEE_DAMAGE,Text.getText("perk.samansAggression"),0.05,30),
		MELEE_DAMAGE_4(PerkType.MELEE_DAMAGE,Text.getText("perk.shansealaRage"),0.1,50),
		MELEE_DAMAGE_5(PerkType.MELEE_DAMAGE,Text.getText("perk.magmelsFall"),0.1,50),
		RANGED_DAMAGE_1(PerkType.RANGED_DAMAGE,Text.getText("perk.darlonsDispatch"),0.05,30),
		RANGED_DAMAGE_2(PerkType.RANGED_DAMAGE,Text.getText("perk.exonsStrike"),0.05,30),
		RANGED_DAMAGE_3(PerkType.RANGED_DAMAGE,Text.getText("perk.skalvernsCharge"),0.05,30),
		RANGED_DAMAGE_4(PerkType.RANGED_DAMAGE,Text.getText("perk.norominsWrath"),0.1,50),
		RANGED_DAMAGE_5(PerkType.RANGED_DAMAGE,Text.getText("perk.flamesofBivattus"),0.1,50),
		/**
		 * This type has only three tiers, each adding a whole 1.0 at rarity 200, to match its
		 * WHOLE_NUMBER format.
		 */
		MAXIMUM_CARRIED_RESOURCES_1(PerkType.MAXIMUM_CARRIED_RESOURCES,Text.getText("perk.daggarothsLift"),1.0,200),
		MAXIMUM_CARRIED_RESOURCES_2(PerkType.MAXIMUM_CARRIED_RESOURCES,Text.getText("perk.ginjasArms"),1.0,200),
		MAXIMUM_CARRIED_RESOURCES_3(PerkType.MAXIMUM_CARRIED_RESOURCES,Text.getText("perk.zerosGravitas"),1.0,200),
		/**
		 * Fertility totals 0.35 from 0.05 three times and 0.1 twice, with rarity 30 for the first
		 * three tiers and 40 for the last two.
		 */
		FERTILITY_1(PerkType.FERTILITY,Text.getText("perk.bibikisStamina"),0.05,30),
		FERTILITY_2(PerkType.FERTILITY,Text.getText("perk.clerothsLustiness"),0.05,30),
		FERTILITY_3(PerkType.FERTILITY,Text.getText("perk.embraceofSpritus"),0.05,30),
		FERTILITY_4(PerkType.FERTILITY,Text.getText("perk.snobosSatisfaction"),0.1,40),
		FERTILITY_5(PerkType.FERTILITY,Text.getText("perk.rainsFlower"),0.1,40),

		//REGULAR
		IMPROVED_STORAGE_1(PerkType.IMPROVED_STORAGE,Text.getText("perk.eldsResourcefulness"),0.05,30),
		IMPROVED_STORAGE_2(PerkType.IMPROVED_STORAGE,Text.getText("perk.ciphersCataloguing"),0.05,30),
		IMPROVED_STORAGE_3(PerkType.IMPROVED_STORAGE,Text.getText("perk.svarogsArrangement"),0.05,30),
		IMPROVED_STORAGE_4(PerkType.IMPROVED_STORAGE,Text.getText("perk.voxsStacking"),0.05,30),
		IMPROVED_STORAGE_5(PerkType.IMPROVED_STORAGE,Text.getText("perk.serakersArranging"),0.05,30),
		/**
		 * Efficient housing adds a whole 1.0 per tier, five tiers for a total of 5.0, with
		 * rarities 30, 30, 40, 80 and 80.
		 */
		EFFICIENT_HOUSING_1(PerkType.EFFICIENT_HOUSING,Text.getText("perk.vargsHabitation"),1.0,30),
		EFFICIENT_HOUSING_2(PerkType.EFFICIENT_HOUSING,Text.getText("perk.shelterofCingularis"),1.0,30),
		EFFICIENT_HOUSING_3(PerkType.EFFICIENT_HOUSING,Text.getText("perk.koshkasQuarterage"),1.0,40),
		EFFICIENT_HOUSING_4(PerkType.EFFICIENT_HOUSING,Text.getText("perk.xentiransHospitality"),1.0,80),
		EFFICIENT_HOUSING_5(PerkType.EFFICIENT_HOUSING,Text.getText("perk.alendrusAccomodations"),1.0,80),
		/**
		 * All five efficient construction tiers are identical at 0.03 with rarity 100, totalling
		 * 0.15.
		 */
		EFFICIENT_CONSTRUCTION_1(PerkType.EFFICIENT_CONSTRUCTION,Text.getText("perk.fusrohsIntensity"),0.03,100),
		EFFICIENT_CONSTRUCTION_2(PerkType.EFFICIENT_CONSTRUCTION,Text.getText("perk.powerofCeris"),0.03,100),
		EFFICIENT_CONSTRUCTION_3(PerkType.EFFICIENT_CONSTRUCTION,Text.getText("perk.handinessofZacharias"),0.03,100),
		EFFICIENT_CONSTRUCTION_4(PerkType.EFFICIENT_CONSTRUCTION,Text.getText("perk.aarkisEfficaciousness"),0.03,100),
		EFFICIENT_CONSTRUCTION_5(PerkType.EFFICIENT_CONSTRUCTION,Text.getText("perk.torlightUsefulness"),0.03,100),
		/**
		 * Farm growth speed uses five equal tiers of 0.05 at rarity 30, totalling 0.25, the same
		 * as improved storage above.
		 */
		FARM_GROWTH_SPEED_1(PerkType.FARM_GROWTH_SPEED,Text.getText("perk.leonhardsProliferation"),0.05,30),
		FARM_GROWTH_SPEED_2(PerkType.FARM_GROWTH_SPEED,Text.getText("perk.brutaniansSprouting"),0.05,30),
		FARM_GROWTH_SPEED_3(PerkType.FARM_GROWTH_SPEED,Text.getText("perk.growthoftheEverbloom"),0.05,30),
		FARM_GROWTH_SPEED_4(PerkType.FARM_GROWTH_SPEED,Text.getText("perk.lorrainesGrace"),0.05,30),
		FARM_GROWTH_SPEED_5(PerkType.FARM_GROWTH_SPEED,Text.getText("perk.tranyasProduce"),0.05,30),
		/**
		 * Global work speed adds 0.02, 0.02, 0.03, 0.04 and 0.04, totalling 0.15, with rarities
		 * from 80 up to 200.
		 */
		GLOBAL_WORK_SPEED_1(PerkType.GLOBAL_WORK_SPEED,Text.getText("perk.eulersAlacrity"),0.02,80),
		GLOBAL_WORK_SPEED_2(PerkType.GLOBAL_WORK_SPEED,Text.getText("perk.bormacsHeadway"),0.02,80),
		GLOBAL_WORK_SPEED_3(PerkType.GLOBAL_WORK_SPEED,Text.getText("perk.wrismokesHustle"),0.03,100),
		GLOBAL_WORK_SPEED_4(PerkType.GLOBAL_WORK_SPEED,Text.getText("perk.raphimasBreeze"),0.04,200),
		GLOBAL_WORK_SPEED_5(PerkType.GLOBAL_WORK_SPEED,Text.getText("perk.shrogersBriskness"),0.04,200),
		/**
		 * Harvesting speed totals 0.15 from 0.02, 0.02, 0.03, 0.04 and 0.04, with rarities 50, 50,
		 * 60, 70 and 70.
		 */
		HARVESTING_SPEED_1(PerkType.HARVESTING_SPEED,Text.getText("perk.rivarynsZeal"),0.02,50),
		HARVESTING_SPEED_2(PerkType.HARVESTING_SPEED,Text.getText("perk.borasRush"),0.02,50),
		HARVESTING_SPEED_3(PerkType.HARVESTING_SPEED,Text.getText("perk.returnofSilentis"),0.03,60),
		HARVESTING_SPEED_4(PerkType.HARVESTING_SPEED,Text.getText("perk.ellongsYield"),0.04,70),
		HARVESTING_SPEED_5(PerkType.HARVESTING_SPEED,Text.getText("perk.reyekorasReaping"),0.04,70),
		/**
		 * Refining and each of the following work-speed types, up to medic work speed, share one
		 * table: 0.02, 0.02, 0.03, 0.04 and 0.04 with rarities 30, 30, 40, 50 and 50. Each totals
		 * 0.15 when all five tiers are unlocked.
		 */
		REFINING_SPEED_1(PerkType.REFINING_SPEED,Text.getText("perk.shogunsPassion"),0.02,30),
		REFINING_SPEED_2(PerkType.REFINING_SPEED,Text.getText("perk.blacksIntensity"),0.02,30),
		REFINING_SPEED_3(PerkType.REFINING_SPEED,Text.getText("perk.solairesForging"),0.03,40),
		REFINING_SPEED_4(PerkType.REFINING_SPEED,Text.getText("perk.raindonsMolding"),0.04,50),
		REFINING_SPEED_5(PerkType.REFINING_SPEED,Text.getText("perk.webbshinesTooling"),0.04,50),
		BUILDING_SPEED_1(PerkType.BUILDING_SPEED,Text.getText("perk.ariannasEagerness"),0.02,30),
		BUILDING_SPEED_2(PerkType.BUILDING_SPEED,Text.getText("perk.wuggysErection"),0.02,30),
		BUILDING_SPEED_3(PerkType.BUILDING_SPEED,Text.getText("perk.xaerysArchitecture"),0.03,40),
		BUILDING_SPEED_4(PerkType.BUILDING_SPEED,Text.getText("perk.visersterSkill"),0.04,50),
		BUILDING_SPEED_5(PerkType.BUILDING_SPEED,Text.getText("perk.stewarbowCraftsmanship"),0.04,50),
		ROAD_CONSTRUCTION_SPEED_1(PerkType.ROAD_CONSTRUCTION_SPEED,Text.getText("perk.lascerandisFabrication"),0.02,30),
		ROAD_CONSTRUCTION_SPEED_2(PerkType.ROAD_CONSTRUCTION_SPEED,Text.getText("perk.shapingofSayres"),0.02,30),
		ROAD_CONSTRUCTION_SPEED_3(PerkType.ROAD_CONSTRUCTION_SPEED,Text.getText("perk.thollsJoining"),0.03,40),
		ROAD_CONSTRUCTION_SPEED_4(PerkType.ROAD_CONSTRUCTION_SPEED,Text.getText("perk.lollikersEngineering"),0.04,50),
		ROAD_CONSTRUCTION_SPEED_5(PerkType.ROAD_CONSTRUCTION_SPEED,Text.getText("perk.caclopsApex"),0.04,50),
		DISMANTLING_SPEED_1(PerkType.DISMANTLING_SPEED,Text.getText("perk.lyteniansDismembering"),0.02,30),
		DISMANTLING_SPEED_2(PerkType.DISMANTLING_SPEED,Text.getText("perk.araxielsWrack"),0.02,30),
		DISMANTLING_SPEED_3(PerkType.DISMANTLING_SPEED,Text.getText("perk.dobgibsonsRuin"),0.03,40),
		DISMANTLING_SPEED_4(PerkType.DISMANTLING_SPEED,Text.getText("perk.hawksSwiftness"),0.04,50),
		DISMANTLING_SPEED_5(PerkType.DISMANTLING_SPEED,Text.getText("perk.jamellsMania"),0.04,50),
		CLEARING_SPEED_1(PerkType.CLEARING_SPEED,Text.getText("perk.amaraesUrgency"),0.02,30),
		CLEARING_SPEED_2(PerkType.CLEARING_SPEED,Text.getText("perk.anonlolisExpanse"),0.02,30),
		CLEARING_SPEED_3(PerkType.CLEARING_SPEED,Text.getText("perk.levelingofDracoreyes"),0.03,40),
		CLEARING_SPEED_4(PerkType.CLEARING_SPEED,Text.getText("perk.glittersmisHeadroom"),0.04,50),
		CLEARING_SPEED_5(PerkType.CLEARING_SPEED,Text.getText("perk.tuxiaClearcutting"),0.04,50),
		REPAIRING_SPEED_1(PerkType.REPAIRING_SPEED,Text.getText("perk.aeonsPatching"),0.02,30),
		REPAIRING_SPEED_2(PerkType.REPAIRING_SPEED,Text.getText("perk.andreisReconstruction"),0.02,30),
		REPAIRING_SPEED_3(PerkType.REPAIRING_SPEED,Text.getText("perk.jimelightsReformation"),0.03,40),
		REPAIRING_SPEED_4(PerkType.REPAIRING_SPEED,Text.getText("perk.wookorasMending"),0.04,50),
		REPAIRING_SPEED_5(PerkType.REPAIRING_SPEED,Text.getText("perk.silvergarsOverhaul"),0.04,50),
		MAINTAINING_ROAD_SPEED_1(PerkType.MAINTAINING_ROAD_SPEED,Text.getText("perk.fuguesRectification"),0.02,30),
		MAINTAINING_ROAD_SPEED_2(PerkType.MAINTAINING_ROAD_SPEED,Text.getText("perk.anastrianasGrind"),0.02,30),
		MAINTAINING_ROAD_SPEED_3(PerkType.MAINTAINING_ROAD_SPEED,Text.getText("perk.droghoffmansService"),0.03,40),
		MAINTAINING_ROAD_SPEED_4(PerkType.MAINTAINING_ROAD_SPEED,Text.getText("perk.spiritofValiya"),0.04,50),
		MAINTAINING_ROAD_SPEED_5(PerkType.MAINTAINING_ROAD_SPEED,Text.getText("perk.thollsReform"),0.04,50),
		FARMING_SPEED_1(PerkType.FARMING_SPEED,Text.getText("perk.kiplingsHoeing"),0.02,30),
		FARMING_SPEED_2(PerkType.FARMING_SPEED,Text.getText("perk.alvinsAgriculture"),0.02,30),
		FARMING_SPEED_3(PerkType.FARMING_SPEED,Text.getText("perk.woogsCultivation"),0.03,40),
		FARMING_SPEED_4(PerkType.FARMING_SPEED,Text.getText("perk.tranyasAgronomy"),0.04,50),
		FARMING_SPEED_5(PerkType.FARMING_SPEED,Text.getText("perk.rhaelmartinsSeeding"),0.04,50),
		MEDIC_WORK_SPEED_1(PerkType.MEDIC_WORK_SPEED,Text.getText("perk.leviathansCuring"),0.02,30),
		MEDIC_WORK_SPEED_2(PerkType.MEDIC_WORK_SPEED,Text.getText("perk.alathasInvigoration"),0.02,30),
		MEDIC_WORK_SPEED_3(PerkType.MEDIC_WORK_SPEED,Text.getText("perk.cralightsPlacebo"),0.03,40),
		MEDIC_WORK_SPEED_4(PerkType.MEDIC_WORK_SPEED,Text.getText("perk.bakerolasRecovery"),0.04,50),
		MEDIC_WORK_SPEED_5(PerkType.MEDIC_WORK_SPEED,Text.getText("perk.millsellsReparation"),0.04,50),
		/**
		 * Water storage uses the same values, totalling 0.15, but with rarities 50, 50, 60, 80 and
		 * 80.
		 */
		WATER_STORAGE_1(PerkType.WATER_STORAGE,Text.getText("perk.sagarsBottle"),0.02,50),
		WATER_STORAGE_2(PerkType.WATER_STORAGE,Text.getText("perk.destonsCanteen"),0.02,50),
		WATER_STORAGE_3(PerkType.WATER_STORAGE,Text.getText("perk.ronjasCapsule"),0.03,60),
		WATER_STORAGE_4(PerkType.WATER_STORAGE,Text.getText("perk.venettasTank"),0.04,80),
		WATER_STORAGE_5(PerkType.WATER_STORAGE,Text.getText("perk.damiasTub"),0.04,80),


		//DEFENSE
		WOOD_GOLEM_LEVEL_1(PerkType.WOOD_GOLEM_LEVEL,Text.getText("perk.oliviasDevelopment"),1.0,300),
		WOOD_GOLEM_LEVEL_2(PerkType.WOOD_GOLEM_LEVEL,Text.getText("perk.rivasEscalation"),1.0,300),
		WOOD_GOLEM_LEVEL_3(PerkType.WOOD_GOLEM_LEVEL,Text.getText("perk.alyshasUpgrade"),1.0,600),
		/**
		 * Capacity tiers add 1.0 each with rarities 500, 500 and 800. The level tiers above follow
		 * the same 1.0 pattern with rarities 300, 300 and 600, so each type tops out at 3.0.
		 */
		WOOD_GOLEM_CAPACITY_1(PerkType.WOOD_GOLEM_CAPACITY,Text.getText("perk.yseultsInflation"),1.0,500),
		WOOD_GOLEM_CAPACITY_2(PerkType.WOOD_GOLEM_CAPACITY,Text.getText("perk.tyndallsExaggeration"),1.0,500),
		WOOD_GOLEM_CAPACITY_3(PerkType.WOOD_GOLEM_CAPACITY,Text.getText("perk.tiffaniesSpread"),1.0,800),
		/**
		 * Charge-time tiers all add 0.1, the first two at rarity 500 and the rest at 800, for a
		 * total of 0.5. The stone and crystal golem groups repeat these level, capacity and
		 * charge-time tables.
		 */
		WOOD_GOLEM_CHARGE_TIME_1(PerkType.WOOD_GOLEM_CHARGE_TIME,Text.getText("perk.shelleysUpsurge"),0.1,500),
		WOOD_GOLEM_CHARGE_TIME_2(PerkType.WOOD_GOLEM_CHARGE_TIME,Text.getText("perk.lickashsOptimization"),0.1,500),
		WOOD_GOLEM_CHARGE_TIME_3(PerkType.WOOD_GOLEM_CHARGE_TIME,Text.getText("perk.krunluksFlow"),0.1,800),
		WOOD_GOLEM_CHARGE_TIME_4(PerkType.WOOD_GOLEM_CHARGE_TIME,Text.getText("perk.glithasStimulation"),0.1,800),
		WOOD_GOLEM_CHARGE_TIME_5(PerkType.WOOD_GOLEM_CHARGE_TIME,Text.getText("perk.bellowflowsInvigoration"),0.1,800),
		STONE_GOLEM_LEVEL_1(PerkType.STONE_GOLEM_LEVEL,Text.getText("perk.finespansBoost"),1.0,300),
		STONE_GOLEM_LEVEL_2(PerkType.STONE_GOLEM_LEVEL,Text.getText("perk.wigglespellsAccrual"),1.0,300),
		STONE_GOLEM_LEVEL_3(PerkType.STONE_GOLEM_LEVEL,Text.getText("perk.bunameenksWaxing"),1.0,600),
		STONE_GOLEM_CAPACITY_1(PerkType.STONE_GOLEM_CAPACITY,Text.getText("perk.ublathozzsBuild-up"),1.0,500),
		STONE_GOLEM_CAPACITY_2(PerkType.STONE_GOLEM_CAPACITY,Text.getText("perk.thylinklazsAddition"),1.0,500),
		STONE_GOLEM_CAPACITY_3(PerkType.STONE_GOLEM_CAPACITY,Text.getText("perk.klerosNumbers"),1.0,800),
		STONE_GOLEM_CHARGE_TIME_1(PerkType.STONE_GOLEM_CHARGE_TIME,Text.getText("perk.noldicksAmassing"),0.1,500),
		STONE_GOLEM_CHARGE_TIME_2(PerkType.STONE_GOLEM_CHARGE_TIME,Text.getText("perk.fabiansInfusion"),0.1,500),
		STONE_GOLEM_CHARGE_TIME_3(PerkType.STONE_GOLEM_CHARGE_TIME,Text.getText("perk.bemarinsBuild"),0.1,800),
		STONE_GOLEM_CHARGE_TIME_4(PerkType.STONE_GOLEM_CHARGE_TIME,Text.getText("perk.inemeonsEnergizing"),0.1,800),
		STONE_GOLEM_CHARGE_TIME_5(PerkType.STONE_GOLEM_CHARGE_TIME,Text.getText("perk.jovimaviasAccumulation"),0.1,800),
		CRYSTAL_GOLEM_LEVEL_1(PerkType.CRYSTAL_GOLEM_LEVEL,Text.getText("perk.zanliasGain"),1.0,300),
		CRYSTAL_GOLEM_LEVEL_2(PerkType.CRYSTAL_GOLEM_LEVEL,Text.getText("perk.hodisAugmentation"),1.0,300),
		CRYSTAL_GOLEM_LEVEL_3(PerkType.CRYSTAL_GOLEM_LEVEL,Text.getText("perk.balthisEnlargement"),1.0,600),
		CRYSTAL_GOLEM_CAPACITY_1(PerkType.CRYSTAL_GOLEM_CAPACITY,Text.getText("perk.jeremiahsEnflanginator"),1.0,500),
		CRYSTAL_GOLEM_CAPACITY_2(PerkType.CRYSTAL_GOLEM_CAPACITY,Text.getText("perk.drengundsExtension"),1.0,500),
		CRYSTAL_GOLEM_CAPACITY_3(PerkType.CRYSTAL_GOLEM_CAPACITY,Text.getText("perk.bhuldemsSupplements"),1.0,800),
		CRYSTAL_GOLEM_CHARGE_TIME_1(PerkType.CRYSTAL_GOLEM_CHARGE_TIME,Text.getText("perk.egusSurge"),0.1,500),
		CRYSTAL_GOLEM_CHARGE_TIME_2(PerkType.CRYSTAL_GOLEM_CHARGE_TIME,Text.getText("perk.uglasCharge"),0.1,500),
		CRYSTAL_GOLEM_CHARGE_TIME_3(PerkType.CRYSTAL_GOLEM_CHARGE_TIME,Text.getText("perk.omarsExciter"),0.1,800),
		CRYSTAL_GOLEM_CHARGE_TIME_4(PerkType.CRYSTAL_GOLEM_CHARGE_TIME,Text.getText("perk.rowansVitalization"),0.1,800),
		CRYSTAL_GOLEM_CHARGE_TIME_5(PerkType.CRYSTAL_GOLEM_CHARGE_TIME,Text.getText("perk.ramseysAccumulation"),0.1,800),

		//GOD
		SPELL_COST_1(PerkType.SPELL_COST,Text.getText("perk.patstricksAllurement"),0.05,50),
		SPELL_COST_2(PerkType.SPELL_COST,Text.getText("perk.divinationofAidos"),0.05,50),
		SPELL_COST_3(PerkType.SPELL_COST,Text.getText("perk.aronsAscension"),0.05,50),
		SPELL_COST_4(PerkType.SPELL_COST,Text.getText("perk.hughsGambit"),0.1,100),
		SPELL_COST_5(PerkType.SPELL_COST,Text.getText("perk.vigorofAngerris"),0.1,100),
		/**
		 * God golem levels add 1.0 per tier with rarities 200, 200 and 500, totalling 3.0.
		 */
		HOLY_GOLEM_LEVEL_1(PerkType.HOLY_GOLEM_LEVEL,Text.getText("perk.braktarsRighteousness"),1.0,200),
		HOLY_GOLEM_LEVEL_2(PerkType.HOLY_GOLEM_LEVEL,Text.getText("perk.glendaysInflation"),1.0,200),
		HOLY_GOLEM_LEVEL_3(PerkType.HOLY_GOLEM_LEVEL,Text.getText("perk.serarosAccession"),1.0,500),
		LABOR_GOLEM_LEVEL_1(PerkType.LABOR_GOLEM_LEVEL,Text.getText("perk.additionsofAngerris"),1.0,200),
		LABOR_GOLEM_LEVEL_2(PerkType.LABOR_GOLEM_LEVEL,Text.getText("perk.agerrasBuildup"),1.0,200),
		LABOR_GOLEM_LEVEL_3(PerkType.LABOR_GOLEM_LEVEL,Text.getText("perk.pixrtonsGains"),1.0,500),
		/**
		 * Both golem duration types use five equal tiers of 0.1 at rarity 80, totalling 0.5.
		 */
		HOLY_GOLEM_DURATION_1(PerkType.HOLY_GOLEM_DURATION,Text.getText("perk.bloomsGlorification"),0.1,80),
		HOLY_GOLEM_DURATION_2(PerkType.HOLY_GOLEM_DURATION,Text.getText("perk.acurasAccumulation"),0.1,80),
		HOLY_GOLEM_DURATION_3(PerkType.HOLY_GOLEM_DURATION,Text.getText("perk.galmisExpansion"),0.1,80),
		HOLY_GOLEM_DURATION_4(PerkType.HOLY_GOLEM_DURATION,Text.getText("perk.lolliwoodsSurge"),0.1,80),
		HOLY_GOLEM_DURATION_5(PerkType.HOLY_GOLEM_DURATION,Text.getText("perk.drogverasUpgrade"),0.1,80),
		LABOR_GOLEM_DURATION_1(PerkType.LABOR_GOLEM_DURATION,Text.getText("perk.solairesAugmentation"),0.1,80),
		LABOR_GOLEM_DURATION_2(PerkType.LABOR_GOLEM_DURATION,Text.getText("perk.wendusContinuance"),0.1,80),
		LABOR_GOLEM_DURATION_3(PerkType.LABOR_GOLEM_DURATION,Text.getText("perk.raindonsPerpetuation"),0.1,80),
		LABOR_GOLEM_DURATION_4(PerkType.LABOR_GOLEM_DURATION,Text.getText("perk.gibsonshinesStretch"),0.1,80),
		LABOR_GOLEM_DURATION_5(PerkType.LABOR_GOLEM_DURATION,Text.getText("perk.redsPerpetuation"),0.1,80),

		//TOWERS
		ATTRACT_TOWER_RANGE_1(PerkType.ATTRACT_TOWER_RANGE,Text.getText("perk.belindasRadius"),2.0,1000),
		ATTRACT_TOWER_RANGE_2(PerkType.ATTRACT_TOWER_RANGE,Text.getText("perk.jaedensBringing"),2.0,1500),
		ATTRACT_TOWER_RANGE_3(PerkType.ATTRACT_TOWER_RANGE,Text.getText("perk.redfieldsDraw"),2.0,2000),
		/**
		 * Every tower fire-rate and energy-cost type uses one table: 0.02, 0.02, 0.03, 0.03 and
		 * 0.05 with rarities 1000, 1000, 1300, 1300 and 1500, totalling 0.15. Range types use
		 * three tiers of 2.0 with rarities 1000, 1500 and 2000.
		 */
		ATTRACT_TOWER_FIRE_RATE_1(PerkType.ATTRACT_TOWER_FIRE_RATE,Text.getText("perk.jeremiasReload"),0.02,1000),
		ATTRACT_TOWER_FIRE_RATE_2(PerkType.ATTRACT_TOWER_FIRE_RATE,Text.getText("perk.reubensAcceleration"),0.02,1000),
		ATTRACT_TOWER_FIRE_RATE_3(PerkType.ATTRACT_TOWER_FIRE_RATE,Text.getText("perk.clarksMomentum"),0.03,1300),
		ATTRACT_TOWER_FIRE_RATE_4(PerkType.ATTRACT_TOWER_FIRE_RATE,Text.getText("perk.cristobalsRenewal"),0.03,1300),
		ATTRACT_TOWER_FIRE_RATE_5(PerkType.ATTRACT_TOWER_FIRE_RATE,Text.getText("perk.goransPace"),0.05,1500),
		ATTRACT_TOWER_ENERGY_COST_1(PerkType.ATTRACT_TOWER_ENERGY_COST,Text.getText("perk.marcosRubio"),0.02,1000),
		ATTRACT_TOWER_ENERGY_COST_2(PerkType.ATTRACT_TOWER_ENERGY_COST,Text.getText("perk.godfreysExpenditure"),0.02,1000),
		ATTRACT_TOWER_ENERGY_COST_3(PerkType.ATTRACT_TOWER_ENERGY_COST,Text.getText("perk.rutlandsConsumption"),0.03,1300),
		ATTRACT_TOWER_ENERGY_COST_4(PerkType.ATTRACT_TOWER_ENERGY_COST,Text.getText("perk.edgesAssimilation"),0.03,1300),
		ATTRACT_TOWER_ENERGY_COST_5(PerkType.ATTRACT_TOWER_ENERGY_COST,Text.getText("perk.fleurettesRetention"),0.05,1500),
		BANISH_TOWER_RANGE_1(PerkType.BANISH_TOWER_RANGE,Text.getText("perk.lizettesVision"),2.0,1000),
		BANISH_TOWER_RANGE_2(PerkType.BANISH_TOWER_RANGE,Text.getText("perk.belindasField"),2.0,1500),
		BANISH_TOWER_RANGE_3(PerkType.BANISH_TOWER_RANGE,Text.getText("perk.astleysTerritory"),2.0,2000),
		BANISH_TOWER_FIRE_RATE_1(PerkType.BANISH_TOWER_FIRE_RATE,Text.getText("perk.hametsRestock"),0.02,1000),
		BANISH_TOWER_FIRE_RATE_2(PerkType.BANISH_TOWER_FIRE_RATE,Text.getText("perk.knotleysFleetness"),0.02,1000),
		BANISH_TOWER_FIRE_RATE_3(PerkType.BANISH_TOWER_FIRE_RATE,Text.getText("perk.xixsExpeditiousness"),0.03,1300),
		BANISH_TOWER_FIRE_RATE_4(PerkType.BANISH_TOWER_FIRE_RATE,Text.getText("perk.xandersSwiftness"),0.03,1300),
		BANISH_TOWER_FIRE_RATE_5(PerkType.BANISH_TOWER_FIRE_RATE,Text.getText("perk.farksRush"),0.05,1500),
		BANISH_TOWER_ENERGY_COST_1(PerkType.BANISH_TOWER_ENERGY_COST,Text.getText("perk.malinsInvestment"),0.02,1000),
		BANISH_TOWER_ENERGY_COST_2(PerkType.BANISH_TOWER_ENERGY_COST,Text.getText("perk.marianesUtilization"),0.02,1000),
		BANISH_TOWER_ENERGY_COST_3(PerkType.BANISH_TOWER_ENERGY_COST,Text.getText("perk.angelettasFusion"),0.03,1300),
		BANISH_TOWER_ENERGY_COST_4(PerkType.BANISH_TOWER_ENERGY_COST,Text.getText("perk.lillynsAdaptability"),0.03,1300),
		BANISH_TOWER_ENERGY_COST_5(PerkType.BANISH_TOWER_ENERGY_COST,Text.getText("perk.glowvalesQuantity"),0.05,1500),
		BALLISTA_TOWER_RANGE_1(PerkType.BALLISTA_TOWER_RANGE,Text.getText("perk.lynnesRange"),2.0,1000),
		BALLISTA_TOWER_RANGE_2(PerkType.BALLISTA_TOWER_RANGE,Text.getText("perk.kowalskisScope"),2.0,1500),
		BALLISTA_TOWER_RANGE_3(PerkType.BALLISTA_TOWER_RANGE,Text.getText("perk.hannahsLength"),2.0,2000),
		BALLISTA_TOWER_FIRE_RATE_1(PerkType.BALLISTA_TOWER_FIRE_RATE,Text.getText("perk.jakesReplacing"),0.02,1000),
		BALLISTA_TOWER_FIRE_RATE_2(PerkType.BALLISTA_TOWER_FIRE_RATE,Text.getText("perk.daxtersPromptitude"),0.02,1000),
		BALLISTA_TOWER_FIRE_RATE_3(PerkType.BALLISTA_TOWER_FIRE_RATE,Text.getText("perk.kamilsAlacrity"),0.03,1300),
		BALLISTA_TOWER_FIRE_RATE_4(PerkType.BALLISTA_TOWER_FIRE_RATE,Text.getText("perk.horseysHustle"),0.03,1300),
		BALLISTA_TOWER_FIRE_RATE_5(PerkType.BALLISTA_TOWER_FIRE_RATE,Text.getText("perk.huntersUrgency"),0.05,1500),
		BOW_TOWER_RANGE_1(PerkType.BOW_TOWER_RANGE,Text.getText("perk.foxsLimits"),2.0,1000),
		BOW_TOWER_RANGE_2(PerkType.BOW_TOWER_RANGE,Text.getText("perk.gwenaelsDomain"),2.0,1500),
		BOW_TOWER_RANGE_3(PerkType.BOW_TOWER_RANGE,Text.getText("perk.albertonsSwing"),2.0,2000),
		BOW_TOWER_FIRE_RATE_1(PerkType.BOW_TOWER_FIRE_RATE,Text.getText("perk.sporksReplenishment"),0.02,1000),
		BOW_TOWER_FIRE_RATE_2(PerkType.BOW_TOWER_FIRE_RATE,Text.getText("perk.benjaminsScale"),0.02,1000),
		BOW_TOWER_FIRE_RATE_3(PerkType.BOW_TOWER_FIRE_RATE,Text.getText("perk.costellosProgression"),0.03,1300),
		BOW_TOWER_FIRE_RATE_4(PerkType.BOW_TOWER_FIRE_RATE,Text.getText("perk.stephaniesInsistence"),0.03,1300),
		BOW_TOWER_FIRE_RATE_5(PerkType.BOW_TOWER_FIRE_RATE,Text.getText("perk.lonnebroodsExigency"),0.05,1500),
		BULLET_TOWER_RANGE_1(PerkType.BULLET_TOWER_RANGE,Text.getText("perk.albertsSpan"),2.0,1000),
		BULLET_TOWER_RANGE_2(PerkType.BULLET_TOWER_RANGE,Text.getText("perk.johnsonsWidth"),2.0,1500),
		BULLET_TOWER_RANGE_3(PerkType.BULLET_TOWER_RANGE,Text.getText("perk.poindextersBreadth"),2.0,2000),
		BULLET_TOWER_FIRE_RATE_1(PerkType.BULLET_TOWER_FIRE_RATE,Text.getText("perk.belsamethsProficiency"),0.02,1000),
		BULLET_TOWER_FIRE_RATE_2(PerkType.BULLET_TOWER_FIRE_RATE,Text.getText("perk.jadesDestruction"),0.02,1000),
		BULLET_TOWER_FIRE_RATE_3(PerkType.BULLET_TOWER_FIRE_RATE,Text.getText("perk.nedrasProductivity"),0.03,1300),
		BULLET_TOWER_FIRE_RATE_4(PerkType.BULLET_TOWER_FIRE_RATE,Text.getText("perk.sengoretsAbundance"),0.03,1300),
		BULLET_TOWER_FIRE_RATE_5(PerkType.BULLET_TOWER_FIRE_RATE,Text.getText("perk.elesiasAmplitude"),0.05,1500),
		ELEMENTAL_BOLT_TOWER_RANGE_1(PerkType.ELEMENTAL_BOLT_TOWER_RANGE,Text.getText("perk.loransFarness"),2.0,1000),
		ELEMENTAL_BOLT_TOWER_RANGE_2(PerkType.ELEMENTAL_BOLT_TOWER_RANGE,Text.getText("perk.stephensHorizon"),2.0,1500),
		ELEMENTAL_BOLT_TOWER_RANGE_3(PerkType.ELEMENTAL_BOLT_TOWER_RANGE,Text.getText("perk.rydwaltsSweep"),2.0,2000),
		ELEMENTAL_BOLT_TOWER_FIRE_RATE_1(PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE,Text.getText("perk.gregorsProgression"),0.02,1000),
		ELEMENTAL_BOLT_TOWER_FIRE_RATE_2(PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE,Text.getText("perk.rowsdowersDivvy"),0.02,1000),
		ELEMENTAL_BOLT_TOWER_FIRE_RATE_3(PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE,Text.getText("perk.maximiliansTempo"),0.03,1300),
		ELEMENTAL_BOLT_TOWER_FIRE_RATE_4(PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE,Text.getText("perk.guybrushsPace"),0.03,1300),
		ELEMENTAL_BOLT_TOWER_FIRE_RATE_5(PerkType.ELEMENTAL_BOLT_TOWER_FIRE_RATE,Text.getText("perk.mcAllistersSkills"),0.05,1500),
		ELEMENTAL_BOLT_TOWER_ENERGY_COST_1(PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST,Text.getText("perk.threepwoodsFaculty"),0.02,1000),
		ELEMENTAL_BOLT_TOWER_ENERGY_COST_2(PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST,Text.getText("perk.ajarnsStandard"),0.02,1000),
		ELEMENTAL_BOLT_TOWER_ENERGY_COST_3(PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST,Text.getText("perk.chartsScale"),0.03,1300),
		ELEMENTAL_BOLT_TOWER_ENERGY_COST_4(PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST,Text.getText("perk.martinsOvercharge"),0.03,1300),
		ELEMENTAL_BOLT_TOWER_ENERGY_COST_5(PerkType.ELEMENTAL_BOLT_TOWER_ENERGY_COST,Text.getText("perk.nathansPotential"),0.05,1500),
		MOTIVATOR_TOWER_RANGE_1(PerkType.MOTIVATOR_TOWER_RANGE,Text.getText("perk.marcsMuscle"),2.0,1000),
		MOTIVATOR_TOWER_RANGE_2(PerkType.MOTIVATOR_TOWER_RANGE,Text.getText("perk.camillesPush"),2.0,1500),
		MOTIVATOR_TOWER_RANGE_3(PerkType.MOTIVATOR_TOWER_RANGE,Text.getText("perk.vichetsRange"),2.0,2000),
		MOTIVATOR_TOWER_FIRE_RATE_1(PerkType.MOTIVATOR_TOWER_FIRE_RATE,Text.getText("perk.alexandersQuota"),0.02,1000),
		MOTIVATOR_TOWER_FIRE_RATE_2(PerkType.MOTIVATOR_TOWER_FIRE_RATE,Text.getText("perk.qinsApportionment"),0.02,1000),
		MOTIVATOR_TOWER_FIRE_RATE_3(PerkType.MOTIVATOR_TOWER_FIRE_RATE,Text.getText("perk.johsRate"),0.03,1300),
		MOTIVATOR_TOWER_FIRE_RATE_4(PerkType.MOTIVATOR_TOWER_FIRE_RATE,Text.getText("perk.earnestsDispatchment"),0.03,1300),
		MOTIVATOR_TOWER_FIRE_RATE_5(PerkType.MOTIVATOR_TOWER_FIRE_RATE,Text.getText("perk.troysCelerity"),0.05,1500),
		MOTIVATOR_TOWER_ENERGY_COST_1(PerkType.MOTIVATOR_TOWER_ENERGY_COST,Text.getText("perk.morikhanninsPowder"),0.02,1000),
		MOTIVATOR_TOWER_ENERGY_COST_2(PerkType.MOTIVATOR_TOWER_ENERGY_COST,Text.getText("perk.gaborsSupercharge"),0.02,1000),
		MOTIVATOR_TOWER_ENERGY_COST_3(PerkType.MOTIVATOR_TOWER_ENERGY_COST,Text.getText("perk.ushalgsClout"),0.03,1300),
		MOTIVATOR_TOWER_ENERGY_COST_4(PerkType.MOTIVATOR_TOWER_ENERGY_COST,Text.getText("perk.billsShifting"),0.03,1300),
		MOTIVATOR_TOWER_ENERGY_COST_5(PerkType.MOTIVATOR_TOWER_ENERGY_COST,Text.getText("perk.wesleysCreation"),0.05,1500),
		PHANTOM_DART_TOWER_RANGE_1(PerkType.PHANTOM_DART_TOWER_RANGE,Text.getText("perk.bondesExpansion"),2.0,1000),
		PHANTOM_DART_TOWER_RANGE_2(PerkType.PHANTOM_DART_TOWER_RANGE,Text.getText("perk.roguesSpread"),2.0,1500),
		PHANTOM_DART_TOWER_RANGE_3(PerkType.PHANTOM_DART_TOWER_RANGE,Text.getText("perk.hatschimakisFoundation"),2.0,2000),
		PHANTOM_DART_TOWER_FIRE_RATE_1(PerkType.PHANTOM_DART_TOWER_FIRE_RATE,Text.getText("perk.uptonsDuress"),0.02,1000),
		PHANTOM_DART_TOWER_FIRE_RATE_2(PerkType.PHANTOM_DART_TOWER_FIRE_RATE,Text.getText("perk.jonasFury"),0.02,1000),
		PHANTOM_DART_TOWER_FIRE_RATE_3(PerkType.PHANTOM_DART_TOWER_FIRE_RATE,Text.getText("perk.leonidsExhaustion"),0.03,1300),
		PHANTOM_DART_TOWER_FIRE_RATE_4(PerkType.PHANTOM_DART_TOWER_FIRE_RATE,Text.getText("perk.damianosFormulation"),0.03,1300),
		PHANTOM_DART_TOWER_FIRE_RATE_5(PerkType.PHANTOM_DART_TOWER_FIRE_RATE,Text.getText("perk.raissasProduction"),0.05,1500),
		PHANTOM_DART_TOWER_ENERGY_COST_1(PerkType.PHANTOM_DART_TOWER_ENERGY_COST,Text.getText("perk.lilosReprisal"),0.02,1000),
		PHANTOM_DART_TOWER_ENERGY_COST_2(PerkType.PHANTOM_DART_TOWER_ENERGY_COST,Text.getText("perk.hildasCache"),0.02,1000),
		PHANTOM_DART_TOWER_ENERGY_COST_3(PerkType.PHANTOM_DART_TOWER_ENERGY_COST,Text.getText("perk.charmainesReserve"),0.03,1300),
		PHANTOM_DART_TOWER_ENERGY_COST_4(PerkType.PHANTOM_DART_TOWER_ENERGY_COST,Text.getText("perk.fridasAuxiliary"),0.03,1300),
		PHANTOM_DART_TOWER_ENERGY_COST_5(PerkType.PHANTOM_DART_TOWER_ENERGY_COST,Text.getText("perk.faithofPompeii"),0.05,1500),
		RECOMBOBULATOR_TOWER_RANGE_1(PerkType.RECOMBOBULATOR_TOWER_RANGE,Text.getText("perk.brigettesMotility"),2.0,1000),
		RECOMBOBULATOR_TOWER_RANGE_2(PerkType.RECOMBOBULATOR_TOWER_RANGE,Text.getText("perk.ceciliasEstate"),2.0,1500),
		RECOMBOBULATOR_TOWER_RANGE_3(PerkType.RECOMBOBULATOR_TOWER_RANGE,Text.getText("perk.almasAdjuvant"),2.0,2000),
		RECOMBOBULATOR_TOWER_FIRE_RATE_1(PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE,Text.getText("perk.jordansEquity"),0.02,1000),
		RECOMBOBULATOR_TOWER_FIRE_RATE_2(PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE,Text.getText("perk.marquisasAllotment"),0.02,1000),
		RECOMBOBULATOR_TOWER_FIRE_RATE_3(PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE,Text.getText("perk.piasPower"),0.03,1300),
		RECOMBOBULATOR_TOWER_FIRE_RATE_4(PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE,Text.getText("perk.madalenesDisembark"),0.03,1300),
		RECOMBOBULATOR_TOWER_FIRE_RATE_5(PerkType.RECOMBOBULATOR_TOWER_FIRE_RATE,Text.getText("perk.huldasFleetness"),0.05,1500),
		RECOMBOBULATOR_TOWER_ENERGY_COST_1(PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST,Text.getText("perk.olympesGenesis"),0.02,1000),
		RECOMBOBULATOR_TOWER_ENERGY_COST_2(PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST,Text.getText("perk.ashleesAnchor"),0.02,1000),
		RECOMBOBULATOR_TOWER_ENERGY_COST_3(PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST,Text.getText("perk.lorrainasAccess"),0.03,1300),
		RECOMBOBULATOR_TOWER_ENERGY_COST_4(PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST,Text.getText("perk.mckenziesattainanance"),0.03,1300),
		RECOMBOBULATOR_TOWER_ENERGY_COST_5(PerkType.RECOMBOBULATOR_TOWER_ENERGY_COST,Text.getText("perk.parksSubservience"),0.05,1500),
		SLING_TOWER_RANGE_1(PerkType.SLING_TOWER_RANGE,Text.getText("perk.corinsWeight"),2.0,1000),
		SLING_TOWER_RANGE_2(PerkType.SLING_TOWER_RANGE,Text.getText("perk.roswellsMobility"),2.0,1500),
		SLING_TOWER_RANGE_3(PerkType.SLING_TOWER_RANGE,Text.getText("perk.hammettsVoyaging"),2.0,2000),
		SLING_TOWER_FIRE_RATE_1(PerkType.SLING_TOWER_FIRE_RATE,Text.getText("perk.wadesPromptness"),0.02,1000),
		SLING_TOWER_FIRE_RATE_2(PerkType.SLING_TOWER_FIRE_RATE,Text.getText("perk.nottleysBriskness"),0.02,1000),
		SLING_TOWER_FIRE_RATE_3(PerkType.SLING_TOWER_FIRE_RATE,Text.getText("perk.colbysBustle"),0.03,1300),
		SLING_TOWER_FIRE_RATE_4(PerkType.SLING_TOWER_FIRE_RATE,Text.getText("perk.pellsFlight"),0.03,1300),
		SLING_TOWER_FIRE_RATE_5(PerkType.SLING_TOWER_FIRE_RATE,Text.getText("perk.chestersEmbarkment"),0.05,1500),
		SPRAY_TOWER_RANGE_1(PerkType.SPRAY_TOWER_RANGE,Text.getText("perk.brooksOrbit"),2.0,1000),
		SPRAY_TOWER_RANGE_2(PerkType.SPRAY_TOWER_RANGE,Text.getText("perk.xaverinesCompass"),2.0,1500),
		SPRAY_TOWER_RANGE_3(PerkType.SPRAY_TOWER_RANGE,Text.getText("perk.mariechensHorizon"),2.0,2000),
		STATIC_TOWER_RANGE_1(PerkType.STATIC_TOWER_RANGE,Text.getText("perk.mildenhallsGrowth"),2.0,1000),
		STATIC_TOWER_RANGE_2(PerkType.STATIC_TOWER_RANGE,Text.getText("perk.finjasFarness"),2.0,1500),
		STATIC_TOWER_RANGE_3(PerkType.STATIC_TOWER_RANGE,Text.getText("perk.stampersExtent"),2.0,2000),
		STATIC_TOWER_FIRE_RATE_1(PerkType.STATIC_TOWER_FIRE_RATE,Text.getText("perk.mikklesEagerness"),0.02,1000),
		STATIC_TOWER_FIRE_RATE_2(PerkType.STATIC_TOWER_FIRE_RATE,Text.getText("perk.ahmedsGait"),0.02,1000),
		STATIC_TOWER_FIRE_RATE_3(PerkType.STATIC_TOWER_FIRE_RATE,Text.getText("perk.gavinsPromptitude"),0.03,1300),
		STATIC_TOWER_FIRE_RATE_4(PerkType.STATIC_TOWER_FIRE_RATE,Text.getText("perk.howellsExertion"),0.03,1300),
		STATIC_TOWER_FIRE_RATE_5(PerkType.STATIC_TOWER_FIRE_RATE,Text.getText("perk.dalyngriggesMoxie"),0.05,1500),
		STATIC_TOWER_ENERGY_COST_1(PerkType.STATIC_TOWER_ENERGY_COST,Text.getText("perk.igorsEnergy"),0.02,1000),
		STATIC_TOWER_ENERGY_COST_2(PerkType.STATIC_TOWER_ENERGY_COST,Text.getText("perk.kilosDrive"),0.02,1000),
		STATIC_TOWER_ENERGY_COST_3(PerkType.STATIC_TOWER_ENERGY_COST,Text.getText("perk.caseysEfficiency"),0.03,1300),
		STATIC_TOWER_ENERGY_COST_4(PerkType.STATIC_TOWER_ENERGY_COST,Text.getText("perk.mcChrystalsFlurry"),0.03,1300),
		STATIC_TOWER_ENERGY_COST_5(PerkType.STATIC_TOWER_ENERGY_COST,Text.getText("perk.boltonsRush"),0.05,1500),


		/**
		 * Tower storage adds 0.02, 0.02, 0.04, 0.06 and 0.06, totalling 0.2, with rarities 300,
		 * 300, 400, 500 and 500. Nomad appearance, animal appearance and resource decay reuse this
		 * table.
		 */
		TOWER_STORAGE_1(PerkType.TOWER_STORAGE,Text.getText("perk.edwardsMunitions"),0.02,300),
		TOWER_STORAGE_2(PerkType.TOWER_STORAGE,Text.getText("perk.middlecoatsArms"),0.02,300),
		TOWER_STORAGE_3(PerkType.TOWER_STORAGE,Text.getText("perk.caseysOrdnance"),0.04,400),
		TOWER_STORAGE_4(PerkType.TOWER_STORAGE,Text.getText("perk.oslauthsDepository"),0.06,500),
		TOWER_STORAGE_5(PerkType.TOWER_STORAGE,Text.getText("perk.manlysArsenal"),0.06,500),

		NOMAD_APPEARANCE_RATE_1(PerkType.NOMAD_APPEARANCE_RATE,Text.getText("perk.terimortsAbridgment"),0.02,300),
		NOMAD_APPEARANCE_RATE_2(PerkType.NOMAD_APPEARANCE_RATE,Text.getText("perk.unveilingofVaelophis"),0.02,300),
		NOMAD_APPEARANCE_RATE_3(PerkType.NOMAD_APPEARANCE_RATE,Text.getText("perk.leyasCompression"),0.04,400),
		NOMAD_APPEARANCE_RATE_4(PerkType.NOMAD_APPEARANCE_RATE,Text.getText("perk.scottaugsIntroduction"),0.06,500),
		NOMAD_APPEARANCE_RATE_5(PerkType.NOMAD_APPEARANCE_RATE,Text.getText("perk.serarosActualization"),0.06,500),
		/**
		 * Nomad amount adds a whole 1.0 per tier, totalling 5.0, with rarities 300, 300, 700, 1400
		 * and 1500.
		 */
		NOMAD_AMOUNT_1(PerkType.NOMAD_AMOUNT,Text.getText("perk.avenarMultiplication"),1.0,300),
		NOMAD_AMOUNT_2(PerkType.NOMAD_AMOUNT,Text.getText("perk.nyxsExaggeration"),1.0,300),
		NOMAD_AMOUNT_3(PerkType.NOMAD_AMOUNT,Text.getText("perk.garkneesAugmentation"),1.0,700),
		NOMAD_AMOUNT_4(PerkType.NOMAD_AMOUNT,Text.getText("perk.drogcartersAccumulation"),1.0,1400),
		NOMAD_AMOUNT_5(PerkType.NOMAD_AMOUNT,Text.getText("perk.visermyersRise"),1.0,1500),
		ANIMAL_APPEARANCE_RATE_1(PerkType.ANIMAL_APPEARANCE_RATE,Text.getText("perk.gingersSpirit"),0.02,300),
		ANIMAL_APPEARANCE_RATE_2(PerkType.ANIMAL_APPEARANCE_RATE,Text.getText("perk.rainesGrowth"),0.02,300),
		ANIMAL_APPEARANCE_RATE_3(PerkType.ANIMAL_APPEARANCE_RATE,Text.getText("perk.blessingofNoveriah"),0.04,400),
		ANIMAL_APPEARANCE_RATE_4(PerkType.ANIMAL_APPEARANCE_RATE,Text.getText("perk.perookiesScent"),0.06,500),
		ANIMAL_APPEARANCE_RATE_5(PerkType.ANIMAL_APPEARANCE_RATE,Text.getText("perk.hadrinasHabitat"),0.06,500),
		/**
		 * Market price perks are five equal tiers of 0.05, totalling 0.25, with rarity 50 for the
		 * first three tiers and 100 for the last two.
		 */
		BETTER_MARKET_PRICES_1(PerkType.BETTER_MARKET_PRICES,Text.getText("perk.limbysThrift"),0.05,50),
		BETTER_MARKET_PRICES_2(PerkType.BETTER_MARKET_PRICES,Text.getText("perk.deductionofSalvak"),0.05,50),
		BETTER_MARKET_PRICES_3(PerkType.BETTER_MARKET_PRICES,Text.getText("perk.noteofBlasphemy"),0.05,50),
		BETTER_MARKET_PRICES_4(PerkType.BETTER_MARKET_PRICES,Text.getText("perk.dayaphimasBarter"),0.05,100),
		BETTER_MARKET_PRICES_5(PerkType.BETTER_MARKET_PRICES,Text.getText("perk.tamanesRecession"),0.05,100),
		RESOURCE_DECAY_RATE_1(PerkType.RESOURCE_DECAY_RATE,Text.getText("perk.keithsFlourishing"),0.02,300),
		RESOURCE_DECAY_RATE_2(PerkType.RESOURCE_DECAY_RATE,Text.getText("perk.nizzsStrengthening"),0.02,300),
		RESOURCE_DECAY_RATE_3(PerkType.RESOURCE_DECAY_RATE,Text.getText("perk.robertsUnwrinkling"),0.04,400),
		RESOURCE_DECAY_RATE_4(PerkType.RESOURCE_DECAY_RATE,Text.getText("perk.rugmuksIndelibility"),0.06,500),
		RESOURCE_DECAY_RATE_5(PerkType.RESOURCE_DECAY_RATE,Text.getText("perk.austinsFiber"),0.06,500),
		/**
		 * Loot box perks reuse the 0.02 to 0.06 value table, totalling 0.2, but carry the largest
		 * rarity arguments in the list: 3000, 3000, 4000, 5000 and 5000.
		 */
		MORE_LOOT_IN_LOOT_BOXES_1(PerkType.MORE_LOOT_IN_LOOT_BOXES,Text.getText("perk.domorosTake"),0.02,3000),
		MORE_LOOT_IN_LOOT_BOXES_2(PerkType.MORE_LOOT_IN_LOOT_BOXES,Text.getText("perk.marcelosHaul"),0.02,3000),
		MORE_LOOT_IN_LOOT_BOXES_3(PerkType.MORE_LOOT_IN_LOOT_BOXES,Text.getText("perk.kittenheartsBooty"),0.04,4000),
		MORE_LOOT_IN_LOOT_BOXES_4(PerkType.MORE_LOOT_IN_LOOT_BOXES,Text.getText("perk.pettigrewsSqueeze"),0.06,5000),
		MORE_LOOT_IN_LOOT_BOXES_5(PerkType.MORE_LOOT_IN_LOOT_BOXES,Text.getText("perk.sungwoosPillages"),0.06,5000);

		private PerkType perkType;
		private String perkName;
		/**
		 * Amount this perk adds to its type's total while unlocked.
		 */
		private double value;
		/**
		 * Passed unchanged to Utilities.randomInt in generateNewRandomPerk; this module uses it
		 * nowhere else.
		 */
		private int rarity;

		/**
		 * The first parameter is named perkCategory, but it is the PerkType and is stored in
		 * perkType.
		 */
		Perk(PerkType perkCategory, String perkName, double value, int rarity) {
			this.perkType = perkCategory;
			this.perkName = perkName;
			this.value = value;
			this.rarity = rarity;
		}

		public PerkType getPerkType() { return perkType; }

		public String getPerkName() { return perkName; }

		public double getValue() { return value; }

		public int getRarity() { return rarity; }
	}

	/**
	 * Calls the base setup first, then creates both maps and fills every key, false for each perk
	 * and 0.0 for each type, before initLoad runs. After this, hasPerk and getPerkTypeTotal never
	 * meet a missing key. Until this method has run, both fields are null.
	 */
	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		super.initModule(type, state);
		allUnlockedPerks = new EnumMap<Perk, Boolean>(Perk.class);
		perkTypeTotal = new EnumMap<PerkType, Double>(PerkType.class);
		for (Perk p : Perk.values()) {
			allUnlockedPerks.put(p, false);
		}
		for (PerkType t : PerkType.values()) {
			perkTypeTotal.put(t, 0.0);
		}
		initLoad();
	}

	/**
	 * Refills the existing maps in place rather than replacing them, so a map obtained earlier
	 * from getAllUnlockedPerks sees every perk locked afterwards. Totals are zeroed directly,
	 * which matches what updateAllPerks would compute for an all-locked map.
	 */
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		for (Perk p : Perk.values()) {
			allUnlockedPerks.put(p, false);
		}
		for (PerkType t : PerkType.values()) {
			perkTypeTotal.put(t, 0.0);
		}
	}

	@Override
	protected void newMainMenu() throws SlickException {}

	/**
	 * Perks come from the world save only when the active regional save has the WORLD_MAP game
	 * type and the active world save is not a new game. In every other case both maps keep their
	 * current contents.
	 */
	@Override
	protected void newPlay() throws SlickException {
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP) {
			if (!save.getActiveWorldSave().isNewGame()) {
				loadWorldSaveData();
			}
		}
	}

	/**
	 * Same gate as newPlay: only a non-new world save behind a WORLD_MAP regional save is read;
	 * other regional games leave perks unchanged.
	 */
	@Override
	protected void loadPlay() throws SlickException {
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP) {
			if (!save.getActiveWorldSave().isNewGame()) {
				loadWorldSaveData();
			}
		}
	}

	@Override
	protected void newMapEditor() throws SlickException {}

	@Override
	protected void loadMapEditor() throws SlickException {}

	/**
	 * Reads no save. It only rebuilds the totals from the unlocked set already in memory, so a new
	 * world starts with whatever that map holds at this point, which is all locked after
	 * resetModule.
	 */
	@Override
	protected void newWorldMap() throws SlickException {
		updateAllPerks();
	}

	/**
	 * Unlike newPlay and loadPlay, this always reads the world save, with no game-type or new-game
	 * check.
	 */
	@Override
	protected void loadWorldMap() throws SlickException {
		loadWorldSaveData();
	}

	/**
	 * Nothing is read from regional save data; in this class perk state only moves through the
	 * world save.
	 */
	@Override
	protected void loadRegionalSaveData() throws SlickException {}

	/**
	 * Reads this module's section of the active world save, found by moduleType, and sets each
	 * perk from the entry under its constant name. getOrDefault falls back to false when a perk
	 * has no entry, and Boolean.parseBoolean yields true only for a case-insensitive "true", so
	 * missing or other entries load as locked. Totals are rebuilt at the end so they match the
	 * loaded set.
	 */
	@Override
	protected void loadWorldSaveData() throws SlickException {
		YMLDataMap dataMap = save.getActiveWorldSave().getModuleSaveData(moduleType);
		for (Perk p : Perk.values()) {
			allUnlockedPerks.put(p, Boolean.parseBoolean(dataMap.getOrDefault(p.toString(), false)));
		}
		updateAllPerks();
	}

	@Override
	public YMLDataMap getWorldMapSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		// Stored next to the perk entries; loading only looks up Perk constant names, so this key
		// is never read back as a perk.
		dataMap.put("version", Game.getVersion());
		// Locked perks are written too, in enum order, so the saved map lists every perk.
		// perkTypeTotal is not saved because loadWorldSaveData rebuilds it.
		for (Perk p : allUnlockedPerks.keySet()) {
			dataMap.put(p.toString(), allUnlockedPerks.get(p));
		}
		return dataMap;
	}

	/**
	 * Rebuilds every total from scratch instead of adjusting it, so perks that were locked again
	 * also drop out. For each type it scans all perks and adds the value of those that are
	 * unlocked and belong to that type. For example, with MAXIMUM_HEALTH_1, _2 and _4 unlocked,
	 * the MAXIMUM_HEALTH total becomes 0.05 + 0.05 + 0.1, about 0.2 as a double. A type with no
	 * unlocked perks ends at 0.0, and each call costs the number of types times the number of
	 * perks.
	 */
	public void updateAllPerks() {
		for (PerkType t : PerkType.values()) {
			perkTypeTotal.put(t, 0.0);
			double total = 0;
			for (Perk p : allUnlockedPerks.keySet()) {
				if (allUnlockedPerks.get(p) && p.getPerkType() == t) {
					total += p.getValue();
				}
			}
			perkTypeTotal.put(t, total);
		}
	}

	/**
	 * Unboxes the stored Boolean. Every constant has an entry once initModule has run.
	 */
	public boolean hasPerk(Perk p) {
		return allUnlockedPerks.get(p);
	}

	/**
	 * Picks a locked perk but does not unlock it, so callers must mark it, or repeated calls can
	 * return the same perk. Locked perks are collected in enum order, shuffled, then walked pass
	 * after pass; each perk gets one roll of Utilities.randomInt with its rarity as the argument
	 * and is returned the first time that roll gives 0. Returns null only when every perk is
	 * already unlocked.
	 */
	public Perk generateNewRandomPerk() {
		ArrayList<Perk> availablePerks = new ArrayList<Perk>();
		for (Perk p : Perk.values()) {
			if (!hasPerk(p)) {
				availablePerks.add(p);
			}
		}
		if (availablePerks.size() > 0) {
			// Shuffled once, so every pass visits the perks in the same random order; the shuffle
			// decides which perk gets the first chance in each pass.
			Collections.shuffle(availablePerks);
			// keep passing over the shuffled list until one perk wins its rarity roll
			while(true) {
				// A perk that loses its roll stays in the list and rolls again on the next pass;
				// the loop is left only through the return.
				for (Perk p : availablePerks) {
					if (Utilities.randomInt(p.getRarity()) == 0) {
						return p;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Marks one perk unlocked and rebuilds all totals. Adding a perk that is already unlocked
	 * changes nothing, since its flag stays true and the sums come out the same.
	 */
	public void addSinglePerk(Perk p) {
		allUnlockedPerks.put(p, true);
		updateAllPerks();
	}

	/**
	 * Returns the cached sum from the last updateAllPerks, or the 0.0 written by initModule and
	 * resetModule. For example, it returns about 0.15 for MOVEMENT_SPEED with all five tiers
	 * unlocked.
	 */
	public double getPerkTypeTotal(PerkType t) {
		return perkTypeTotal.get(t);
	}

	/**
	 * Each pick is marked unlocked inside the loop, so the next generateNewRandomPerk call no
	 * longer sees it and the returned list has no duplicates. When fewer locked perks remain than
	 * requested, the extra rounds get null and are skipped, so asking for 3 with only 2 left
	 * returns a list of 2. A zero or negative amount returns an empty list. Totals are rebuilt
	 * once after the loop rather than once per perk.
	 */
	public ArrayList<Perk> generateAndGiveNewRandomPerks(int perksAmount) {
		ArrayList<Perk> newPerks = new ArrayList<Perk>();
		for (int x = 0; x < perksAmount; x++) {
			Perk p = generateNewRandomPerk();
			if (p != null) {
				newPerks.add(p);
				allUnlockedPerks.put(p, true);
			}
		}
		updateAllPerks();
		return newPerks;
	}

	/**
	 * Returns the live map, not a copy. Writes through it change what gets saved, but
	 * perkTypeTotal only follows after updateAllPerks is called.
	 */
	public EnumMap<Perk, Boolean> getAllUnlockedPerks() {
		return allUnlockedPerks;
	}

}
