/*
 * Sets up a 4x4 golem-spawning village building and each of its upgrade tiers by filling fields
 * inherited from ObjectFlags inside override hooks. configBasics sets the name, description and
 * resource cost for each tier, and makes a 1-in-100 roll that switches spawning to roggo variants.
 * configConstruction and configBuilt set energy, rock storage and spawn limits, first for a
 * construction site and then for the finished building. The later hooks read the flag that
 * configBasics rolls, so the roll only takes effect if configBasics has already run. Tiers form a
 * chain from makeshift to upgrade 1 to upgrade 2, which then branches to lightning, ice or fire.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class StoneGolemCombobulatorFlags extends ObjectFlags {
	public StoneGolemCombobulatorFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		// baseType is the same for every tier; the tier-specific behaviour below comes from
		// currentType, which is passed to the constructor.
		baseType = MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR;
		
		width = 4;
		height = 4;

		String systemName = "stoneGolemCombobulator";

		baseName = Text.getText("object.building." + systemName + ".base.name");
		requiredSupportBuildings.add(
				new MapTilesLoader.TileSet[] {
						MapTilesLoader.TileSet.ESSENCE_COLLECTOR });
		
		//1 in 100 chance to spawn roggo golems instead of stone golems
		if(Utilities.randomInt(100) == 0) {
			combobulatorEasterEggMode = true;
		}

		// Costs rise with each tier, for example rock goes 24, 30, 38, 46 and crylithium goes 4,
		// 8, 12, 12. The three final branches cost exactly the same and differ only in their text
		// keys.
		switch (currentType) {
		case STONE_GOLEM_COMBOBULATOR:
			name = Text.getText("object.building." + systemName +
					".makeshift.name");
			description = Text.getText("object.building." + systemName +
					".makeshift.description");
			resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_1:
			name = Text.getText("object.building." + systemName +
					".base.name");
			description = Text.getText("object.building." + systemName +
					".base.description");
			resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 30);
			resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 16);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 8);
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_2:
			name = Text.getText("object.building." + systemName +
					".established.name");
			description = Text.getText("object.building." + systemName +
					".established.description");
			resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 38);
			resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
			name = Text.getText("object.building." + systemName +
					".lightning.name");
			description = Text.getText("object.building." + systemName +
					".lightning.description");
			resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 46);
			resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
			resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
			name = Text.getText("object.building." + systemName +
					".ice.name");
			description = Text.getText("object.building." + systemName +
					".ice.description");
			resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 46);
			resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
			resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE:
			name = Text.getText("object.building." + systemName +
					".fire.name");
			description = Text.getText("object.building." + systemName +
					".fire.description");
			resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 46);
			resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
			resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
			resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
			break;
		// Any other TileSet leaves name, description and costs unset.
		default:
			break;
		}

		allowDismantle = true;
		allowPause = true;
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;

		// Cleared first so that calling this again does not stack spawn types from an earlier
		// configuration on top of the one added below.
		combobulatorSpawnTypes.clear();
		
		// A makeshift construction site gets none of the essence, combobulator or storage
		// settings. Every upgrade site gets them, so the building keeps running while it is being
		// upgraded.
		if(currentType != MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR) {
			canAcceptEssence = true;
			essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
			essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(0, 0);
			energyMax = 200;

			isCombobulator = true;
			combobulatorEnergyLossPerGolem = 1;
			combobulatorEnergyLossPerGolemRate = 5000;
			combobulatorResourceDistance = 32;
			combobulatorResourceType = ResourceModule.ResourceType.ROCK;
			// During upgrade construction the plain stone or roggo golem is always spawned, even
			// for tier-3 sites, which matches what a built upgrade 2 spawns.
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.STONE_GOLEM);
			}
			

			baseRange = 8;
			baseDesirability = -2;
			rangeCoordinates = OrderedPair.getOrderedPair(1, 1);

			// Up to 6 rock can be stored, at very high priority, matching
			// combobulatorResourceType.
			resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 6);
			buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.VERY_HIGH);
			canBuildingStore.add(ResourceModule.ResourceType.ROCK);
		}
		
		// Each upgrade site reuses the stats of the tier it replaces. For example, an UPGRADE_2
		// site gets max 3, bonus 4, required 125 and rate 80, which are the values a built
		// UPGRADE_1 has in configBuilt. A makeshift site falls to default and sets nothing here.
		switch (currentType) {
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_1:
			combobulatorMax = 2;
			combobulatorEnergyRequired = 100;
			combobulatorEnergyRate = 100;
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_2:
			combobulatorMax = 3;
			combobulatorBonusLevel = 4;
			combobulatorEnergyRequired = 125;
			combobulatorEnergyRate = 80;
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE:
			combobulatorMax = 4;
			combobulatorBonusLevel = 8;
			combobulatorEnergyRequired = 150;
			combobulatorEnergyRate = 60;
			break;
		default:
			break;
		}
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;

		// Unlike configConstruction, these settings apply to every tier, makeshift included, once
		// it is built.
		canAcceptEssence = true;
		essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
		essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(0, 0);
		energyMax = 200;

		isCombobulator = true;
		combobulatorEnergyLossPerGolem = 1;
		combobulatorEnergyLossPerGolemRate = 5000;
		combobulatorResourceDistance = 32;
		combobulatorResourceType = ResourceModule.ResourceType.ROCK;

		baseRange = 8;
		baseDesirability = -2;
		rangeCoordinates = OrderedPair.getOrderedPair(1, 1);

		// Fill art is enabled only for finished buildings, never for construction sites.
		hasFillArt = true;

		resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 6);
		buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.VERY_HIGH);
		canBuildingStore.add(ResourceModule.ResourceType.ROCK);
		
		// Cleared so that each known tier below adds exactly one spawn type. An unrecognised type
		// falls to default and leaves the list empty.
		combobulatorSpawnTypes.clear();

		// Across the tiers, combobulatorMax grows 2, 3, 4, 5 and combobulatorEnergyRequired grows
		// 100, 125, 150, 200. combobulatorEnergyRate falls 100, 80, 60, 60. The makeshift tier
		// does not set combobulatorBonusLevel, so it keeps whatever value it already had.
		switch (currentType) {
		case STONE_GOLEM_COMBOBULATOR:
			canUpgrade = true;
			nextUpgradeType = MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR_UPGRADE_1;
			combobulatorMax = 2;
			combobulatorEnergyRequired = 100;
			combobulatorEnergyRate = 100;
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.STONE_GOLEM);
			}
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_1:
			canUpgrade = true;
			nextUpgradeType = MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR_UPGRADE_2;
			combobulatorMax = 3;
			combobulatorBonusLevel = 4;
			combobulatorEnergyRequired = 125;
			combobulatorEnergyRate = 80;
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.STONE_GOLEM);
			}
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_2:
			canUpgrade = true;
			// UPGRADE_2 is the only tier that offers three next types, one for each elemental
			// branch.
			nextUpgradeType = MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING;
			nextUpgradeType2 = MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE;
			nextUpgradeType3 = MapTilesLoader.TileSet.STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE;
			combobulatorMax = 4;
			combobulatorBonusLevel = 8;
			combobulatorEnergyRequired = 150;
			combobulatorEnergyRate = 60;
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.STONE_GOLEM);
			}
			break;
		// None of the final tiers sets canUpgrade or a next type. Each one spawns its own
		// elemental golem variant, chosen by the easter-egg flag.
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
			combobulatorMax = 5;
			combobulatorBonusLevel = 12;
			combobulatorEnergyRequired = 200;
			combobulatorEnergyRate = 60;
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.LIGHTNING_ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.LIGHTNING_STONE_GOLEM);
			}
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
			combobulatorMax = 5;
			combobulatorBonusLevel = 12;
			combobulatorEnergyRequired = 200;
			combobulatorEnergyRate = 60;
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.ICE_ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.ICE_STONE_GOLEM);
			}
			break;
		case STONE_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE:
			combobulatorMax = 5;
			combobulatorBonusLevel = 12;
			combobulatorEnergyRequired = 200;
			combobulatorEnergyRate = 60;
			if(combobulatorEasterEggMode) {
				combobulatorSpawnTypes.add(MobBase.MobType.FIRE_ROGGO_GOLEM);
			} else {
				combobulatorSpawnTypes.add(MobBase.MobType.FIRE_STONE_GOLEM);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void configPerkAdjustments() {
		// Four perk types are passed, one per call, to the inherited perkAdjustment. What each one
		// changes is decided there.
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkModule.PerkType.STONE_GOLEM_LEVEL);
		perkAdjustment(PerkModule.PerkType.STONE_GOLEM_CAPACITY);
		perkAdjustment(PerkModule.PerkType.STONE_GOLEM_CHARGE_TIME);
	}
}
