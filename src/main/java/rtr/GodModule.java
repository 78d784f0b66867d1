/*
 * Tracks divine experience for a village game: a running total, a per-activity tally and a slower
 * display counter that trails the total on the world map. Other code adds experience through
 * increaseGodXP, and update adds a small amount based on village size after every fixed number of
 * ticks. On the world map, updateWorldMap moves the display counter toward the total in shrinking
 * steps and drains the per-type tallies one type at a time. The total, the tallies and the counter
 * are saved to and loaded from the world save, so leaving a region keeps them.
 */
package rtr;

import java.util.EnumMap;

import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

public class GodModule extends ModuleBase {
	
	//god variables
	private double godXP; //current god exp
	
	/**
	 * Activities that earn experience, each paired with localized display text fetched once when
	 * the enum is first loaded.
	 */
	public enum GodXPType {
		NOMADS_JOINED_VILLAGE(Text.getText("godXP.nomadsJoinedVillage")),
		BUILDINGS_UPGRADED(Text.getText("godXP.buildingsUpgraded")),
		BUILDINGS_CONSTRUCTED(Text.getText("godXP.buildingsConstructed")),
		BUILDINGS_DISMANTLED(Text.getText("godXP.buildingsDismantled")),
		WALLS_DISMANTLED(Text.getText("godXP.wallsDismantled")),
		WALLS_CONSTRUCTED(Text.getText("godXP.wallsConstructed")),
		VILLAGER_LEVELED_UP(Text.getText("godXP.villagerLeveledUp")),
		CHILD_BIRTH(Text.getText("godXP.childBirth")),
		BUILDING(Text.getText("godXP.building")),
		BUYING_RESOURCES(Text.getText("godXP.buyingResources")),
		HIRING_LABORERS(Text.getText("godXP.hiringLaborers")),
		ELDERS_SHARING_WISDOM(Text.getText("godXP.eldersSharingWisdom")),
		CLEARING_ROADS(Text.getText("godXP.clearingRoads")),
		COMBAT(Text.getText("godXP.combat")),
		CLEARING_TOPOGRAPHY(Text.getText("godXP.clearingTopography")),
		HARVESTING_RESOURCES(Text.getText("godXP.harvestingResources")),
		FARMING(Text.getText("godXP.farming")),
		TENDING_FARMS(Text.getText("godXP.tendingFarms")),
		COITUS(Text.getText("godXP.coitus")),
		REPAIRING_BUILDINGS(Text.getText("godXP.repairingBuildings")),
		REPAIRING_ROADS(Text.getText("godXP.repairingRoads")),
		BUILDING_ROADS(Text.getText("godXP.buildingRoads")),
		DELIVERING_RESOURCES_TO_CONSTRUCTION(Text.getText("godXP.deliveringResourcesToConstructionSites")),
		DELIVERING_RESOURCES_TO_COURIER(Text.getText("godXP.deliveringResourcesToCouriers")),
		DELIVERING_RESOURCES_TO_ROAD(Text.getText("godXP.deliveringResourcesToRoad")),
		DIGGING_HOLES(Text.getText("godXP.diggingHoles")),
		DISMANTLING_BUILDING(Text.getText("godXP.dismantlingBuildings")),
		EQUIPING_RESOURCES(Text.getText("godXP.equippingResources")),
		FINDING_NEW_HOME(Text.getText("godXP.findingNewHome")),
		GROWING_UP(Text.getText("godXP.growingUp")),
		PATROLLING(Text.getText("godXP.patrolling")),
		GUARD_DUTY(Text.getText("godXP.guardDuty")),
		HEALING_VILLAGERS(Text.getText("godXP.healingVillagers")),
		CLEARING_OUT_RESOURCES(Text.getText("godXP.clearingOutResources")),
		MIGRANTS_DEPARTING(Text.getText("godXP.migrantsDeparting")),
		COURIERS_DEPARTING(Text.getText("godXP.couriersDeparting")),
		REDISTRIBUTING_RESOURCES(Text.getText("godXP.redistributingResources")),
		REFINING_RESOURCES(Text.getText("godXP.refiningResources")),
		PROCESSING_RESOURCES(Text.getText("godXP.processingResources")),
		SELLING_RESOURCES(Text.getText("godXP.sellingResources")),
		STORING_RESOURCES(Text.getText("godXP.storingResources")),
		VISITING_MATE(Text.getText("godXP.visitingMate")),
		DOMESTICATION(Text.getText("godXP.domestication")),
		DESTROYING_ROADS(Text.getText("godXP.destroyingRoads")),
		PLANTING_CROPS(Text.getText("godXP.plantingCrops")),
		MIGRANTS_PREPARING(Text.getText("godXP.migrantsPreparing")),
		TRADING_EQUIPMENT(Text.getText("godXP.tradingEquipment")),
		VILLAGERS_IMPREGNATED(Text.getText("godXP.villagersImpregnated")),
		LIVED_FULL_LIFE(Text.getText("godXP.livedFullLife")),
		HUNTING(Text.getText("godXP.hunting")),
		SLAUGHTERING_ANIMALS(Text.getText("godXP.slaughteringAnimals")),
		CASTING_SPELLS(Text.getText("godXP.castingSpells")),
		GRABBING_CREATURES(Text.getText("godXP.grabbingCreatures")),
		GRABBING_RESOURCES(Text.getText("godXP.grabbingResources")),
		SURVIVING_VILLAGERS(Text.getText("godXP.survivingVillagers")),
		VILLAGE_SIZE(Text.getText("godXP.villageSize")),
		MONSTERS_KILLED(Text.getText("godXP.monstersKilled")),
		UNLOCKED_GOAL(Text.getText("godXP.unlockedGoal")),
		OPENED_LOOT_BOXES(Text.getText("godXP.openedLootBoxes")),
		THROW_RESOURCES_IN_CULLIS_GATE(Text.getText("godXP.throwResourcesInCullisGate")),
		THROW_CREATURES_IN_CULLIS_GATE(Text.getText("godXP.throwCreaturesInCullisGate")),
		BREEDING(Text.getText("godXP.breeding")),
		ANIMAL_IMPREGNATED(Text.getText("godXP.animalImpregnated")),
		EGGS_LAID(Text.getText("godXP.eggsLaid")),;
		
		/**
		 * The localized label; the constant's own name, not this label, is used as the save key.
		 */
		private String name;
		private GodXPType(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
	}
	/**
	 * Filled with 0 for every type at init and reset, so the unboxing reads in increaseGodXP and
	 * the countdown never meet a missing key.
	 */
	private EnumMap<GodXPType, Double> godXPByType = new EnumMap<GodXPType, Double>(GodXPType.class); //god xp by type
	private double godXPWorldMapCount; //when on world map, counts toward current god exp, building the counter for rendering
	/**
	 * Counts world-map update calls until 100 is reached, delaying the counting animation; only
	 * resetModule sets it back to 0.
	 */
	public int updateDelay;
	
	//passive god xp update timer
	private static final int PASSIVE_UPDATE_CHECK_RATE = 5000;
	/**
	 * Incremented by each update call; the payout fires once it passes PASSIVE_UPDATE_CHECK_RATE,
	 * i.e. on every 5001st call.
	 */
	private int passiveUpdateCheckTick; //each tick, check if time to update
	
	//module init methods
	@Override
	public void initModule(ModuleType moduleType, StateBase state) throws SlickException {
		// The base init runs first, then the tallies are zeroed before initLoad runs.
		super.initModule(moduleType, state);
		//reset god xp completely
		for (GodXPType type : GodXPType.values()) {
			godXPByType.put(type, 0.);
		}
		
		initLoad();
	}

	/**
	 * Clears the total, every tally, the display counter and the animation delay; the passive tick
	 * is left as it is.
	 */
	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		
		//reset god xp
		godXP = 0;
		for (GodXPType type : GodXPType.values()) {
			godXPByType.put(type, 0.);
		}
		godXPWorldMapCount = 0;
		updateDelay = 0;
	}

	@Override
	protected void newMainMenu() throws SlickException {
		//new empty god module on menu
	}

	@Override
	protected void newPlay() throws SlickException {
		// Saved experience is restored only for world-map games whose world save is not new;
		// otherwise the zeroed values from init stand.
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP && !save.getActiveWorldSave().isNewGame()) {
			loadWorldSaveData();
		}
	}

	@Override
	protected void loadPlay() throws SlickException {
		if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP && !save.getActiveWorldSave().isNewGame()) {
			loadWorldSaveData();
		}
	}

	@Override
	protected void newMapEditor() throws SlickException {
		//nothing to do
	}

	@Override
	protected void loadMapEditor() throws SlickException {
		//nothing to do
	}

	@Override
	protected void newWorldMap() throws SlickException {
		//nothing to do
	}

	@Override
	protected void loadWorldMap() throws SlickException {
		loadWorldSaveData();
	}

	@Override
	protected void loadRegionalSaveData() throws SlickException {
		//nothing to do
	}
	
	/**
	 * Each value is read back as text and parsed, defaulting to 0; a renamed enum constant no
	 * longer matches its saved key and loads as 0.
	 */
	@Override
	protected void loadWorldSaveData() throws SlickException {
		//load save data
		YMLDataMap dataMap = save.getActiveWorldSave().getModuleSaveData(moduleType);
		
		//god exp
		godXP = Double.parseDouble(dataMap.getOrDefault("godXP", 0.));
		//load god exp by type
		for (GodXPType type : GodXPType.values()) {
			godXPByType.put(type, Double.parseDouble(dataMap.getOrDefault(type.toString(), 0.)));
		}
		godXPWorldMapCount = Double.parseDouble(dataMap.getOrDefault("godXPWorldMapCount", 0.));
	}
	
	/**
	 * Keys mirror loadWorldSaveData: the enum constant's name is used for each type, plus the
	 * total and the display counter.
	 */
	@Override
	public YMLDataMap getWorldMapSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		//god exp
		dataMap.put("godXP", godXP);
		//save god exp by type
		for (GodXPType type : GodXPType.values()) {
			dataMap.put(type.toString(), godXPByType.get(type));
		}
		dataMap.put("godXPWorldMapCount", godXPWorldMapCount);
		return dataMap;
	}

	/**
	 * Example: with 40 villagers and 12 buildings, one payout adds 0.04 and 0.012 to the total and
	 * to their own tallies.
	 */
	public void update() throws SlickException {
		//passive update check
		passiveUpdateCheckTick++;
		if (passiveUpdateCheckTick > PASSIVE_UPDATE_CHECK_RATE) {
			//give 0.001 exp per villager alive
			double totalVillagers = mob.getMobsByGroup(MobBase.MobGroup.VILLAGER, false).size();
			increaseGodXP(totalVillagers * 0.001, GodXPType.SURVIVING_VILLAGERS);
			
			//give 0.001 exp per building in village
			double totalBuildings = object.getObjectMasterBuildingPriorityList().size();
			increaseGodXP(totalBuildings * 0.001, GodXPType.VILLAGE_SIZE);
				
			passiveUpdateCheckTick = 0; //reset tick for next update check
		}
	}
	
	/**
	 * Runs only while chest.getChestXP() is at most 10, and does nothing but raise updateDelay
	 * until it reaches 100.
	 */
	public void updateWorldMap() throws SlickException {
		//world map update stuff here
		if (chest.getChestXP() <= 10) {
			if (updateDelay >= 100) {
				// The sound can play only while the whole-number parts of the display counter and
				// the total differ, and then only when Utilities.randomInt(3) returns 0.
				if ((int)godXPWorldMapCount != (int)godXP) {
					if (Utilities.randomInt(3) == 0) {
						//God XP sound
						sound.playSound(SoundModule.SoundType.ESSENCE_SUCK, Utilities.randomInt(128), Utilities.randomInt(128));
					}
				}
				
				//move the displayed god xp toward the current god xp
				if (godXPWorldMapCount + 10 < godXP) {
					godXPWorldMapCount += 10;
				}
				if (godXPWorldMapCount - 10 > godXP) {
					godXPWorldMapCount -= 10;
				}
				if (godXPWorldMapCount + 5 < godXP) {
					godXPWorldMapCount += 5;
				}
				if (godXPWorldMapCount - 5 > godXP) {
					godXPWorldMapCount -= 5;
				}
				if (godXPWorldMapCount + 1 < godXP) {
					godXPWorldMapCount += 1;
				}
				if (godXPWorldMapCount - 1 > godXP) {
					godXPWorldMapCount -= 1;
				}
				if (godXPWorldMapCount + 0.5 < godXP) {
					godXPWorldMapCount += 0.5;
				}
				if (godXPWorldMapCount - 0.5 > godXP) {
					godXPWorldMapCount -= 0.5;
				}
				if (godXPWorldMapCount + 0.1 < godXP) {
					godXPWorldMapCount += 0.1;
				}
				if (godXPWorldMapCount - 0.1 > godXP) {
					godXPWorldMapCount -= 0.1;
				}
				if (godXPWorldMapCount + 0.01 < godXP) {
					godXPWorldMapCount += 0.01;
				}
				if (godXPWorldMapCount - 0.01 > godXP) {
					godXPWorldMapCount -= 0.01;
				}
				//stop rounding errors
				if (Math.abs(godXPWorldMapCount - godXP) < 0.01) {
					godXPWorldMapCount = godXP;
				}
				
				//count god xp down by type, one type per update
				EnumMap<GodXPType, Double> godXPByType = god.getGodXPByType();
				// Only the first type with a positive tally is reduced, after which the loop
				// breaks. Types before it that are zero or below are set to exactly 0. Example: 12
				// becomes 2, then 1, 0.5, 0.4 and finally 0.39 in one call.
				for (GodXPType type : godXPByType.keySet()) {
					if (godXPByType.get(type) > 0) {
						//count down by 10 first
						if (godXPByType.get(type) > 10) {
							godXPByType.put(type, godXPByType.get(type) - 10);
						}
						if (godXPByType.get(type) > 5) {
							godXPByType.put(type, godXPByType.get(type) - 5);
						}
						if (godXPByType.get(type) > 1) {
							godXPByType.put(type, godXPByType.get(type) - 1);
						}
						if (godXPByType.get(type) > 0.5) {
							godXPByType.put(type, godXPByType.get(type) - 0.5);
						}
						if (godXPByType.get(type) > 0.1) {
							godXPByType.put(type, godXPByType.get(type) - 0.1);
						}
						// This final step can take a small tally below zero, e.g. 0.005 becomes
						// -0.005; the next call sees it as not positive and resets it to 0.
						godXPByType.put(type, godXPByType.get(type) - 0.01);
						
						break;
					}
					godXPByType.put(type, 0.);
				}
			}
			else {
				updateDelay++;
			}
		}
	}
	
	//god module functionality methods
		public void increaseGodXP(double amount, GodXPType type) {
			// The total and the type's tally both grow by the same amount; a negative amount
			// lowers both with no clamp.
			godXP += amount;
			godXPByType.put(type, godXPByType.get(type) + amount);
		}
		/**
		 * Only the total is lowered and clamped at 0; the per-type tallies are left as they are.
		 */
		public void decreaseGodXP(double amount) {
			godXP -= amount;
			if (godXP < 0) {
				godXP = 0;
			}
		}
	
	//getters and setters
	public double getGodXP() {
		return godXP;
	}

	/**
	 * Returns the live map, so the world-map countdown writes straight into this module's tallies.
	 */
	public EnumMap<GodXPType, Double> getGodXPByType() {
		return godXPByType;
	}

	/**
	 * The trailing value for rendering, which differs from getGodXP while the counting animation
	 * runs.
	 */
	public double getGodXPWorldMapCount() {
		return godXPWorldMapCount;
	}
}
