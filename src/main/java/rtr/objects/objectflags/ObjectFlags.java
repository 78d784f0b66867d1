/*
 * Holds the configuration of one kind of map object in one phase: its size, selection and attack
 * rules, support buildings, resource costs and storage, work speed reductions, and per-category
 * settings such as range, housing, energy, water and golem values. The constructor zeroes the
 * per-resource maps, runs configBasics, then one phase hook picked by the object subtype, then
 * configPerkAdjustments. The hooks are empty here, so a plain instance keeps defaults, and a
 * subclass can override them to set the protected fields. perkAdjustment then scales those fields
 * by the totals read from the perk module. Collection getters hand out the live lists and maps, so
 * a caller's changes alter these flags.
 */
package rtr.objects.objectflags;

import static rtr.states.StateBase.getModule;

import java.util.ArrayList;
import java.util.EnumMap;

import rtr.ModuleBase.ModuleType;
import rtr.PerkModule;
import rtr.PerkModule.PerkType;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.gates.GateBase.GateType;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class ObjectFlags {

	/**
	 * Field initializers run before the constructor body, so perk is already fetched when
	 * configPerkAdjustments and perkAdjustment run inside the constructor; the cast fails with
	 * ClassCastException if the registry returns another module type.
	 */
	protected PerkModule perk = (PerkModule) getModule(ModuleType.PERK);

	protected MapModule map = (MapModule) getModule(ModuleType.MAP);

	//
	// basics
	//
	protected String name;
	protected String baseName;
	/**
	 * Starts as an empty string rather than null, so callers can use it without a null check when
	 * no hook sets it.
	 */
	protected String description = "";
	protected int width;
	protected int height;
	protected MobGroup mobGroup;
	/**
	 * Not set here, unlike currentType, so it stays null unless a configuration hook assigns it.
	 */
	protected TileSet baseType;
	protected ObjectSubType subType;
	/**
	 * Taken straight from the constructor argument before any hook runs, so hooks can read it to
	 * decide what to configure.
	 */
	protected TileSet currentType;
	protected boolean canNotSelect;
	protected boolean canNotBeAttacked;
	protected boolean invulnerable;
	protected boolean allowDismantle;
	protected boolean allowPause;

	public String getName() { return name; }
	public String getBaseName() { return baseName; }
	public String getDescription() { return description; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public MobGroup getMobGroup() { return mobGroup; }
	public TileSet getBaseType() { return baseType; }
	public ObjectSubType getSubType() { return subType; }
	public TileSet getCurrentType() { return currentType; }
	public boolean canNotSelect() { return canNotSelect; }
	public boolean canNotBeAttacked() { return canNotBeAttacked; }
	public boolean isInvulnerable() { return invulnerable; }
	public boolean allowDismantle() { return allowDismantle; }
	public boolean allowPause() { return allowPause; }


	//
	// required and recommended sets of support buildings
	//
	protected ArrayList<TileSet[]> requiredSupportBuildings = new ArrayList<>();
	protected ArrayList<TileSet[]> recommendedSupportBuildings = new ArrayList<>();

	/**
	 * Both return the live lists, so adding to them from outside changes this object's
	 * requirements.
	 */
	public ArrayList<TileSet[]> getRequiredSupportBuildings() { return requiredSupportBuildings; }
	public ArrayList<TileSet[]> getRecommendedSupportBuildings() { return recommendedSupportBuildings; }

	//
	// resources needed during the building phase
	//
	protected ArrayList<ResourceType> canBuildingBeBuilt = new ArrayList<>();

	/**
	 * Filled by the constructor only for CONSTRUCTION and ABANDONED objects, from the resources
	 * with a positive base cost; it stays empty for other subtypes unless a hook adds to it.
	 */
	public ArrayList<ResourceType> getCanBuildingBeBuilt() { return canBuildingBeBuilt; }
	/**
	 * True as soon as the list holds any resource; it does not check amounts.
	 */
	public boolean canBuildingBeBuilt() { return canWorkWith(canBuildingBeBuilt); }
	public boolean canBuildingBeBuilt(ResourceType r) { return canWorkWith(canBuildingBeBuilt, r); }

	//
	// workers provided by the building
	//
	protected MobJobType workerJobType = MobJobType.NONE;
	protected int workersProvided;

	public MobJobType getWorkerJobType() { return workerJobType; }
	public int getWorkersProvided() { return workersProvided; }

	//
	// work speed reductions
	//
	protected double globalWorkSpeedReduction;
	/**
	 * Only resources a hook puts in these maps carry a reduction; the getters below report 0 for
	 * the rest.
	 */
	protected EnumMap<ResourceType, Double> harvestingSpeedReduction = new EnumMap<>(ResourceType.class);
	protected EnumMap<ResourceType, Double> refiningSpeedReduction = new EnumMap<>(ResourceType.class);
	protected double processingTrashSpeedReduction;
	protected double buildingSpeedReduction;
	protected double buildingRoadSpeedReduction;
	protected double dismantlingSpeedReduction;
	protected double clearingSpeedReduction;
	protected double repairingSpeedReduction;
	protected double repairingRoadSpeedReduction;
	protected double farmingSpeedReduction;
	protected double medicSpeedReduction;

	public double getGlobalWorkSpeedReduction() { return globalWorkSpeedReduction; }
	public double getHarvestingSpeedReduction(ResourceType type) {
		// getOrDefault turns a resource with no entry into a reduction of 0 instead of returning
		// null, so callers can do arithmetic on the result directly.
		return harvestingSpeedReduction.getOrDefault(type, (double) 0);
	}
	public EnumMap<ResourceType, Double> getHarvestingSpeedReduction() { return harvestingSpeedReduction; }
	public double getRefiningSpeedReduction(ResourceType type) {
		return refiningSpeedReduction.getOrDefault(type, (double) 0);
	}
	public EnumMap<ResourceType, Double> getRefiningSpeedReduction() { return refiningSpeedReduction; }
	public double getProcessingTrashSpeedReduction() { return processingTrashSpeedReduction; }
	public double getBuildingSpeedReduction() { return buildingSpeedReduction; }
	public double getBuildingRoadSpeedReduction() { return buildingRoadSpeedReduction; }
	public double getDismantlingSpeedReduction() { return dismantlingSpeedReduction; }
	public double getClearingSpeedReduction() { return clearingSpeedReduction; }
	public double getRepairingSpeedReduction() { return repairingSpeedReduction; }
	public double getRepairingRoadSpeedReduction() { return repairingRoadSpeedReduction; }
	public double getFarmingSpeedReduction() { return farmingSpeedReduction; }
	public double getMedicSpeedReduction() { return medicSpeedReduction; }

	//
	// resource store priorities
	//
	protected EnumMap<ResourceType, ResourceStorePriority> buildingStorePriority = new EnumMap<>(ResourceType.class);

	/**
	 * Returns the live map, which stays empty unless a hook fills it.
	 */
	public EnumMap<ResourceType, ResourceStorePriority> getBuildingStorePriority() { return buildingStorePriority; }

	//
	// resources the building can store
	//
	protected ArrayList<ResourceType> canBuildingStore = new ArrayList<>();

	public ArrayList<ResourceType> getCanBuildingStore() { return canBuildingStore; }
	/**
	 * True when the building can store at least one resource type, regardless of the storage
	 * maxima.
	 */
	public boolean canBuildingStore() { return canWorkWith(canBuildingStore); }
	public boolean canBuildingStore(ResourceType r) { return canWorkWith(canBuildingStore, r); }

	//
	// Some buildings have storage max for resources
	//
	protected EnumMap<ResourceType, Integer> resourceStorageMax = new EnumMap<>(ResourceType.class);

	/**
	 * Every resource has an entry because the constructor seeds each with 0 before any hook runs;
	 * storage perks later scale these values.
	 */
	public EnumMap<ResourceType, Integer> getResourceStorageMax() { return resourceStorageMax; }

	public boolean hasFillArt() { return hasFillArt; }

	//
	//
	// SPECIFIC BUILDINGS
	//
	//
	protected boolean hasFillArt;

	//
	// RANGE buildings
	//
	protected int baseRange;
	protected int baseDesirability;
	protected OrderedPair rangeCoordinates;
	protected OrderedPair towerCoordinates;
	protected TowerType towerType;
	protected TowerUpgradeStage towerUpgradeStage;

	public int getBaseRange() { return baseRange; }
	public int getBaseDesirability() { return baseDesirability; }
	public OrderedPair getRangeCoordinates() { return rangeCoordinates; }
	/**
	 * rangeCoordinates has no default, so this and the Y getter throw NullPointerException unless
	 * a hook has set it; the same holds for the other coordinate getters below.
	 */
	public int getRangeXOnBuilding() { return rangeCoordinates.getX(); }
	public int getRangeYOnBuilding() { return rangeCoordinates.getY(); }
	public OrderedPair getTowerCoordinates() { return towerCoordinates; }
	public int getTowerXOnBuilding() { return towerCoordinates.getX(); }
	public int getTowerYOnBuilding() { return towerCoordinates.getY(); }
	public TowerType getTowerType() { return towerType; }
	public TowerUpgradeStage getTowerUpgradeStage() { return towerUpgradeStage; }

	//
	// FIRE buildings
	//
	protected ArrayList<ResourceType> canBuildingFire = new ArrayList<>();
	/**
	 * Only read through getAmmoMax; no perk in this class changes it.
	 */
	protected int ammoMax;

	public ArrayList<ResourceType> getCanBuildingFire() { return canBuildingFire; }
	public boolean canBuildingFire() { return canWorkWith(canBuildingFire); }
	public boolean canBuildingFire(ResourceType r) { return canWorkWith(canBuildingFire, r); }
	public int getAmmoMax() { return ammoMax; }

	//
	// DOOR buildings
	//
	protected OrderedPair gateCoordinates;
	protected GateType gateType;

	public OrderedPair getGateCoordinates() { return gateCoordinates; }
	/**
	 * Requires gateCoordinates to have been set by a hook, otherwise it throws
	 * NullPointerException.
	 */
	public int getGateXOnBuilding() { return gateCoordinates.getX(); }
	public int getGateYOnBuilding() { return gateCoordinates.getY(); }
	public GateType getGateType() { return gateType; }

	//
	// construction cost and upgrades
	//
	protected EnumMap<ResourceType, Integer> resourceBaseValues = new EnumMap<>(ResourceType.class);
	protected boolean canUpgrade;
	protected TileSet nextUpgradeType;
	protected TileSet nextUpgradeType2;
	protected TileSet nextUpgradeType3;

	public EnumMap<ResourceType, Integer> getResourceBaseValues() { return resourceBaseValues; }
	/**
	 * Unboxes the stored Integer; this works for every resource because the constructor puts 0 for
	 * each, but a key removed through the live map would make it throw NullPointerException.
	 */
	public int getResourceValueBaseCount(ResourceType type) { return resourceBaseValues.get(type); }
	/**
	 * Sums the base cost of every resource type, so zero entries add nothing; for example wood 10,
	 * stone 5 and all others 0 give 15, and the values read are the ones left after
	 * EFFICIENT_CONSTRUCTION has reduced them.
	 */
	public int getTotalValueBase() {
		int totalResources = 0;
		for(ResourceType type: ResourceType.values()) {
			totalResources += getResourceValueBaseCount(type);
		}
		return totalResources;
	}
	public boolean canUpgrade() { return canUpgrade; }
	public TileSet getNextUpgradeType() { return nextUpgradeType; }
	public TileSet getNextUpgradeType2() { return nextUpgradeType2; }
	public TileSet getNextUpgradeType3() { return nextUpgradeType3; }

	//
	// HOUSING buildings
	//
	protected int occupantsMax;
	protected MobJobType occupantsJob;
	/**
	 * Returned live by getOccupantsTypes, and starts empty.
	 */
	protected ArrayList<MobType> occupantsTypes = new ArrayList<>();
	// sleep bonus for occupants, in percent off
	protected int occupantsSleepBonusPercentOff;
	// bonus health regen ticks for occupants
	protected int occupantsHealthRegenBonusTicks;

	public int getOccupantsMax() { return occupantsMax; }
	public MobJobType getOccupantsJob() { return occupantsJob; }
	public ArrayList<MobType> getOccupantsTypes() { return occupantsTypes; }
	public int getOccupantsSleepBonusPercentOff() { return occupantsSleepBonusPercentOff; }
	public int getOccupantsHealthRegenBonusTicks() { return occupantsHealthRegenBonusTicks; }

	//
	// LIGHTNING ROD buildings
	//
	protected boolean isLightningRod;
	protected int lightningRodRange;
	protected OrderedPair lightningRodCoordinates;
	protected int lightningRodDissipationRate;

	public boolean isLightningRod() { return isLightningRod; }
	public int getLightningRodRange() { return lightningRodRange; }
	public OrderedPair getLightningRodCoordinates() { return lightningRodCoordinates; }
	/**
	 * Requires lightningRodCoordinates to be set first, otherwise it throws NullPointerException.
	 */
	public int getLightningRodXOnBuilding() { return lightningRodCoordinates.getX(); }
	public int getLightningRodYOnBuilding() { return lightningRodCoordinates.getY(); }
	public int getLightningRodDissipationRate() { return lightningRodDissipationRate; }

	//
	// CULLIS GATE buildings
	//
	protected boolean isCullisGate;

	public boolean isCullisGate() { return isCullisGate; }

	//
	// ENERGY INSTABILITY
	//
	protected boolean canInstability;
	protected int instabilityAmountMax;

	public boolean canInstability() { return canInstability; }
	public int getInstabilityAmountMax() { return instabilityAmountMax; }

	//
	// LOOT BOX crates
	//
	protected boolean isLootBox;

	public boolean isLootBox() { return isLootBox; }

	//
	// COMBOBULATOR golems
	//
	protected boolean isCombobulator;
	/**
	 * Capacity perks only raise this when it is already above 0, so objects that never set it keep
	 * 0.
	 */
	protected int combobulatorMax;
	/**
	 * Raised by golem level perks without checking isCombobulator, so any object that applies
	 * those perks gets a bonus level.
	 */
	protected int combobulatorBonusLevel;
	protected int combobulatorEnergyRequired;
	/**
	 * Charge time perks shrink this, and only when it is already positive.
	 */
	protected int combobulatorEnergyRate;
	protected int combobulatorEnergyLossPerGolem;
	protected int combobulatorEnergyLossPerGolemRate;
	protected int combobulatorResourceDistance;
	protected ResourceType combobulatorResourceType;
	protected boolean combobulatorEasterEggMode;
	protected ArrayList<MobType> combobulatorSpawnTypes = new ArrayList<>();

	public boolean isCombobulator() { return isCombobulator; }
	public int getCombobulatorMax() { return combobulatorMax; }
	public int getCombobulatorBonusLevel() { return combobulatorBonusLevel; }
	public int getCombobulatorEnergyRequired() { return combobulatorEnergyRequired; }
	public int getCombobulatorEnergyRate() { return combobulatorEnergyRate; }
	public int getCombobulatorEnergyLossPerGolem() { return combobulatorEnergyLossPerGolem; }
	public int getCombobulatorEnergyLossPerGolemRate() { return combobulatorEnergyLossPerGolemRate; }
	public int getCombobulatorResourceDistance() { return combobulatorResourceDistance; }
	public ResourceType getCombobulatorResourceType() { return combobulatorResourceType; }
	public ArrayList<MobType> getCombobulatorSpawnTypes() { return combobulatorSpawnTypes; }

	//
	// ENERGY buildings
	//
	protected boolean canEnergyRegenerate;
	protected boolean canEnergyRegenerateFree;
	protected boolean canCollectEssence;
	protected boolean canAcceptEssence;
	protected boolean canDeliverEssence;
	protected boolean canReleaseEssenceToGod;
	protected int energyFuelDuration;
	protected OrderedPair essenceReturnCoordinates;
	protected OrderedPair essenceReturnCoordinatesPixelOffset;
	/**
	 * Tower storage perks scale this only when it is positive, so objects without energy keep 0.
	 */
	protected int energyMax;
	protected int energyRegenerationRate;
	protected int energyConsumeRate;

	public boolean canEnergyRegenerate() { return canEnergyRegenerate; }
	public boolean canEnergyRegenerateFree() { return canEnergyRegenerateFree; }
	public boolean canCollectEssence() { return canCollectEssence; }
	public boolean canAcceptEssence() { return canAcceptEssence; }
	public boolean canDeliverEssence() { return canDeliverEssence; }
	public boolean canReleaseEssenceToGod() { return canReleaseEssenceToGod; }
	public int getEnergyFuelDuration() { return energyFuelDuration; }
	public OrderedPair getEssenceReturnCoordinates() { return essenceReturnCoordinates; }
	/**
	 * Requires essenceReturnCoordinates to be set by a hook, otherwise it throws
	 * NullPointerException.
	 */
	public int getEssenceReturnXOnBuilding() { return essenceReturnCoordinates.getX(); }
	public int getEssenceReturnYOnBuilding() { return essenceReturnCoordinates.getY(); }
	public OrderedPair getEssenceReturnCoordinatesPixelOffset() { return essenceReturnCoordinatesPixelOffset; }
	/**
	 * Same precondition as the tile coordinates, but for essenceReturnCoordinatesPixelOffset.
	 */
	public int getEssenceReturnXPixelOffset() { return essenceReturnCoordinatesPixelOffset.getX(); }
	public int getEssenceReturnYPixelOffset() { return essenceReturnCoordinatesPixelOffset.getY(); }
	public int getEnergyMax() { return energyMax; }
	public int getEnergyRegenerationRate() { return energyRegenerationRate; }
	public int getEnergyConsumeRate() { return energyConsumeRate; }

	//
	// FOUNTAIN buildings
	//
	protected boolean isFountain;

	public boolean isFountain() { return isFountain; }

	//
	// WATER buildings
	//
	protected boolean canCatchRain;
	protected int rainCatchRate;
	protected boolean canGenerateWater;
	protected int waterGenerationRate;
	protected boolean canPurifyWater;
	protected int purifyWaterRate;

	public boolean canCatchRain() { return canCatchRain; }
	public int getRainCatchRate() { return rainCatchRate; }
	public boolean canGenerateWater() { return canGenerateWater; }
	public int getWaterGenerationRate() { return waterGenerationRate; }
	public boolean canPurifyWater() { return canPurifyWater; }
	public int getPurifyWaterRate() { return purifyWaterRate; }

	//
	// BURNER buildings
	//
	protected boolean isBurner;
	protected int burnerRate;
	protected int burnerEnergyDissipationRate;

	public boolean isBurner() { return isBurner; }
	public int getBurnerRate() { return burnerRate; }
	public int getBurnerEnergyDissipationRate() { return burnerEnergyDissipationRate; }

	//
	// PROCESSOR buildings
	//
	protected boolean isProcessor;
	protected boolean trashCan;
	protected int buildingsProvided;
	protected int ancillariesProvided;
	protected int catjeetProvisionersProvided;
	protected int migrationsPerDayProvided;

	public boolean isProcessor() { return isProcessor; }
	public boolean isTrashCan() { return trashCan; }
	public int getBuildingsProvided() { return buildingsProvided; }
	public int getAncillariesProvided() { return ancillariesProvided; }
	public int getCatjeetProvisionersProvided() { return catjeetProvisionersProvided; }
	public int getMigrationsPerDayProvided() { return migrationsPerDayProvided; }


	//
	// destroy if ignored
	//
	protected boolean destroyIfIgnored;
	protected int destroyIfIgnoredDelay;


	/**
	 * Getter named differently from its field, destroyIfIgnored.
	 */
	public boolean canDestroyIfIgnored() { return destroyIfIgnored; }
	public int getDestroyIfIgnoredDelay() { return destroyIfIgnoredDelay; }

	// 
	// monster spawns
	//
	protected boolean allowDamageMonsterSpawns;
	protected int damageMonsterSpawnsDelay;

	public boolean allowDamageMonsterSpawns() { return allowDamageMonsterSpawns; }
	public int getDamageMonsterSpawnsDelay() { return damageMonsterSpawnsDelay; }

	/**
	 * The order matters: the maps are seeded first so hooks can read and overwrite every entry,
	 * basics come before the phase hook so the phase can override them, and perk adjustments run
	 * last so they scale the final configured values.
	 */
	public ObjectFlags(TileSet type, ObjectSubType objectSubType) {
		currentType = type;
		subType = objectSubType;
		// Puts 0 for every resource so later get calls, comparisons with 0 and the unboxing in
		// getResourceValueBaseCount never meet a missing key.
		for(ResourceType res: ResourceType.values()) {
			resourceBaseValues.put(res, 0);
			resourceStorageMax.put(res, 0);
		}
		configBasics();
		// Switching on a null subtype throws NullPointerException, so callers must pass a subtype.
		switch(objectSubType) {
		case CONSTRUCTION:
			configConstruction();
			// EnumMap iterates in enum order, so the list follows that order; for example costs of
			// wood 20 and stone 0 add only wood.
			for(ResourceType resource: resourceBaseValues.keySet()) {
				if(resourceBaseValues.get(resource) > 0) {
					canBuildingBeBuilt.add(resource);
				}
			}
			break;
		case ABANDONED:
			// configAbandoned sets mobGroup to NONE before the cost scan, so an override that
			// skips super keeps whatever group configBasics chose.
			configAbandoned();
			for(ResourceType resource: resourceBaseValues.keySet()) {
				if(resourceBaseValues.get(resource) > 0) {
					canBuildingBeBuilt.add(resource);
				}
			}
			break;
		case BUILT:
			// Built objects do not fill canBuildingBeBuilt, so canBuildingBeBuilt() is false for
			// them unless the hook adds entries itself.
			configBuilt();
			break;
		case DISMANTLE:
			configDismantle();
			break;
		// Any other subtype gets only the basics and perk adjustments.
		default:
			break;
		}
		// Runs after canBuildingBeBuilt is built from unadjusted costs; this stays consistent
		// because EFFICIENT_CONSTRUCTION never lowers a positive cost below 1.
		configPerkAdjustments();
	}
	/**
	 * Empty hooks; a subclass overrides the ones it needs and sets the protected fields there.
	 */
	protected void configBasics() {}
	protected void configConstruction() {}
	protected void configBuilt() {}
	protected void configAbandoned() {
		mobGroup = MobGroup.NONE;
	}
	/**
	 * Dismantling also drops the mob group, so an override should call super to keep that.
	 */
	protected void configDismantle() {
		mobGroup = MobGroup.NONE;
	}

	/**
	 * Empty here; an override can call perkAdjustment once for each perk type that applies, and
	 * each call changes the fields again, so calling the same type twice applies it twice.
	 */
	protected void configPerkAdjustments() {}

	/**
	 * Each branch handles one perk type or one group of types and does nothing when that perk's
	 * total is not above 0.
	 */
	protected void perkAdjustment(PerkType perkType) {
		if(perkType == PerkType.EFFICIENT_CONSTRUCTION) {
			if(perk.getPerkTypeTotal(perkType) > 0) {
				for(ResourceType resource: resourceBaseValues.keySet()) {
					if(resourceBaseValues.get(resource) > 0) {
						// Computes cost minus cost times the perk total and truncates to int, so
						// for example a cost of 3 with a total of 1 drops to 0.
						resourceBaseValues.put(resource, (int) (resourceBaseValues.get(resource) - resourceBaseValues.get(resource) * perk.getPerkTypeTotal(perkType)));
						//if resource cost becomes zero with the efficient construction perk put it back to one
						if(resourceBaseValues.get(resource) == 0) {
							// Keeps every positive cost at least 1, so a resource listed in
							// canBuildingBeBuilt still has a cost after the perk.
							resourceBaseValues.put(resource, 1);
						}
					}
				}
			}
		}
		// Adds the max times the perk total to every storage entry, so a max of 100 with a total
		// of 1 becomes 200 while entries of 0 stay 0.
		if(perkType == PerkType.IMPROVED_STORAGE) {
			if(perk.getPerkTypeTotal(perkType) > 0) {
				for(ResourceType r: resourceStorageMax.keySet()) {
					resourceStorageMax.put(r, resourceStorageMax.get(r) + (int) (resourceStorageMax.get(r) * perk.getPerkTypeTotal(perkType)));
				}
			}
		}
		// Same formula as IMPROVED_STORAGE; if both are applied the second scales the already
		// raised values, so the bonuses compound.
		if(perkType == PerkType.WATER_STORAGE) {
			if(perk.getPerkTypeTotal(perkType) > 0) {
				for(ResourceType r: resourceStorageMax.keySet()) {
					resourceStorageMax.put(r, resourceStorageMax.get(r) + (int) (resourceStorageMax.get(r) * perk.getPerkTypeTotal(perkType)));
				}
			}
		}
		// The total is added directly as extra levels for any of the three golem level perks.
		if(perkType == PerkType.CRYSTAL_GOLEM_LEVEL || perkType == PerkType.STONE_GOLEM_LEVEL ||  perkType == PerkType.WOOD_GOLEM_LEVEL) {
			if(perk.getPerkTypeTotal(perkType) > 0) {
				combobulatorBonusLevel += perk.getPerkTypeTotal(perkType);
			}
		}
		// The guard on combobulatorMax keeps objects without golem capacity at 0 when a capacity
		// perk applies.
		if(perkType == PerkType.CRYSTAL_GOLEM_CAPACITY || perkType == PerkType.STONE_GOLEM_CAPACITY || perkType == PerkType.WOOD_GOLEM_CAPACITY) {
			if(combobulatorMax > 0) {
				if(perk.getPerkTypeTotal(perkType) > 0) {
					combobulatorMax += perk.getPerkTypeTotal(perkType);
				}
			}
		}
		if(perkType == PerkType.CRYSTAL_GOLEM_CHARGE_TIME || perkType == PerkType.STONE_GOLEM_CHARGE_TIME || perkType == PerkType.WOOD_GOLEM_CHARGE_TIME) {
			if(combobulatorEnergyRate > 0) {
				if(perk.getPerkTypeTotal(perkType) > 0) {
					// The compound assignment narrows the result back to int, so any fractional
					// part of the reduction is dropped.
					combobulatorEnergyRate -= combobulatorEnergyRate * perk.getPerkTypeTotal(perkType);
				}
			}
		}
		if(perkType == PerkType.EFFICIENT_HOUSING) {
			// Adds the perk total as a flat number of extra occupants, and only for objects that
			// already house occupants.
			if(occupantsMax > 0) {
				if(perk.getPerkTypeTotal(perkType) > 0) {
					occupantsMax += perk.getPerkTypeTotal(perkType);
				}
			}
		}
		// Scales storage with the same formula as the other storage perks and also scales
		// energyMax by the same total when it is positive.
		if(perkType == PerkType.TOWER_STORAGE) {
			if(perk.getPerkTypeTotal(perkType) > 0) {
				for(ResourceType r: resourceStorageMax.keySet()) {
					resourceStorageMax.put(r, resourceStorageMax.get(r) + (int) (resourceStorageMax.get(r) * perk.getPerkTypeTotal(perkType)));
				}
				if(energyMax > 0) {
					energyMax += (int) (energyMax * perk.getPerkTypeTotal(perkType));
				}

			}
		}
	}


	/**
	 * True for any non-empty list, whatever it holds; a null list throws NullPointerException.
	 */
	public boolean canWorkWith(ArrayList<ResourceType> resourceArray) {
		if(resourceArray.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Membership test using the list's contains, so it is true only if the resource type was added
	 * to that list.
	 */
	public boolean canWorkWith(ArrayList<ResourceType> resourceArray, ResourceType type) {
		if(resourceArray.contains(type)) {
			return true;
		}
		return false;
	}

	/**
	 * True when at least one resource has a positive storage max; storage perks keep zero entries
	 * at 0, so they cannot turn this from false to true.
	 */
	public boolean hasAnyStorage() {
		for(ResourceType t: resourceStorageMax.keySet()) {
			if(resourceStorageMax.get(t) > 0) {
				return true;
			}
		}
		return false;
	}
}
