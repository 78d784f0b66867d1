/*
 * Defines the 3x3 village building that spawns cube-e golems across three tiers: makeshift, base
 * and established. configBasics sets each tier's name, description and building cost;
 * configConstruction sets the stats in force while a tier is being built; configBuilt sets the
 * working stats and the upgrade chain. The tier stats for an upgrade under construction match the
 * built stats of the tier below, so a building being upgraded keeps spawning at its old strength
 * until the new tier finishes.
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

public class CubeEGolemCombobulatorFlags extends ObjectFlags
{
	public CubeEGolemCombobulatorFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
	{
		super(currentType, subType);
	}
	
	protected void configBasics()
	{
		baseType = MapTilesLoader.TileSet.CUBE_E_GOLEM_COMBOBULATOR;
		width = 3;
		height = 3;
		
		String systemName = "cubeEGolemCombobulator";
		baseName = Text.getText("object.building." + systemName + ".base.name");
		// One array is added as a single requirement entry, so the essence collector is one
		// requirement group rather than several separate ones.
		requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
		
		// The base tier costs twice the makeshift tier in every resource. The established tier
		// costs three times the makeshift tier in rock, iron and crylithium, but 32 cut stone
		// rather than 36.
		switch(currentType)
		{
			case CUBE_E_GOLEM_COMBOBULATOR:
				name = Text.getText("object.building." + systemName + ".makeshift.name");
				description = Text.getText("object.building." + systemName + ".makeshift.description");
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, Integer.valueOf(8));
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, Integer.valueOf(12));
				resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, Integer.valueOf(24));
				resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, Integer.valueOf(4));
				break;
			case CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1:
				name = Text.getText("object.building." + systemName + ".base.name");
				description = Text.getText("object.building." + systemName + ".base.description");
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, Integer.valueOf(16));
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, Integer.valueOf(24));
				resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, Integer.valueOf(48));
				resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, Integer.valueOf(8));
				break;
			case CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2:
				name = Text.getText("object.building." + systemName + ".established.name");
				description = Text.getText("object.building." + systemName + ".established.description");
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, Integer.valueOf(24));
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, Integer.valueOf(32));
				resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, Integer.valueOf(72));
				resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, Integer.valueOf(12));
				break;
			default:
				break;
		}
		
		allowDismantle = true;
		allowPause = true;
	}
	
	protected void configConstruction()
	{
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		// Clearing first means the list ends up holding at most the one golem type added below,
		// even if this config runs more than once.
		combobulatorSpawnTypes.clear();
		
		// A brand-new makeshift site is not a combobulator at all. Only an upgrade in progress
		// keeps the essence, golem and iron-storage behaviour of the finished building beneath it.
		if(currentType != MapTilesLoader.TileSet.CUBE_E_GOLEM_COMBOBULATOR)
		{
			canAcceptEssence = true;
			essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
			essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
			energyMax = 500;
			
			isCombobulator = true;
			combobulatorEnergyLossPerGolem = 1;
			combobulatorEnergyLossPerGolemRate = 5000;
			combobulatorResourceDistance = 32;
			combobulatorResourceType = ResourceModule.ResourceType.IRON_INGOT;
			combobulatorSpawnTypes.add(MobBase.MobType.CUBE_E_GOLEM);
			baseRange = 8;
			baseDesirability = -4;
			rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
		
			resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 6);
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_INGOT, ObjectBase.ResourceStorePriority.VERY_HIGH);
			canBuildingStore.add(ResourceModule.ResourceType.IRON_INGOT);
		}
		
		switch(currentType)
		{
			// The values for each upgrade repeat the built values of the previous tier. For
			// example, UPGRADE_1 under construction uses max 2, required 100 and rate 80, exactly
			// as a finished makeshift building does.
			case CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1:
				combobulatorMax = 2;
				combobulatorEnergyRequired = 100;
				combobulatorEnergyRate = 80;
				break;
			case CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2:
				combobulatorMax = 3;
				combobulatorBonusLevel = 4;
				combobulatorEnergyRequired = 125;
				combobulatorEnergyRate = 60;
				break;
			default:
				break;
		}
	}
	
	protected void configBuilt()
	{
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		// This clear serves the same purpose as in configConstruction: it keeps the golem type
		// from being added twice.
		combobulatorSpawnTypes.clear();
		
		canAcceptEssence = true;
		essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
		essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
		energyMax = 500;
		
		isCombobulator = true;
		combobulatorEnergyLossPerGolem = 1;
		combobulatorEnergyLossPerGolemRate = 5000;
		combobulatorResourceDistance = 32;
		combobulatorResourceType = ResourceModule.ResourceType.IRON_INGOT;
		combobulatorSpawnTypes.add(MobBase.MobType.CUBE_E_GOLEM);
		
		baseRange = 8;
		baseDesirability = -4;
		rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
		hasFillArt = true;
		
		resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 6);
		buildingStorePriority.put(ResourceModule.ResourceType.IRON_INGOT, ObjectBase.ResourceStorePriority.VERY_HIGH);
		canBuildingStore.add(ResourceModule.ResourceType.IRON_INGOT);
		
		// Each tier raises the golem cap by one, requires 25 more energy and lowers the energy
		// rate by 20. Going from makeshift to base to established, the cap runs 2, 3, 4, the
		// required energy runs 100, 125, 150 and the rate runs 80, 60, 40. The bonus level runs 0,
		// 4, 8, since the makeshift tier sets no bonus. Only the top tier has no next upgrade.
		switch(currentType)
		{
			case CUBE_E_GOLEM_COMBOBULATOR:
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1;
				combobulatorMax = 2;
				combobulatorEnergyRequired = 100;
				combobulatorEnergyRate = 80;
				break;
			case CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_1:
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2;
				combobulatorMax = 3;
				combobulatorBonusLevel = 4;
				combobulatorEnergyRequired = 125;
				combobulatorEnergyRate = 60;
				break;
			case CUBE_E_GOLEM_COMBOBULATOR_UPGRADE_2:
				combobulatorMax = 4;
				combobulatorBonusLevel = 8;
				combobulatorEnergyRequired = 150;
				combobulatorEnergyRate = 40;
				break;
			default:
				break;
		}
	}
	
	protected void configPerkAdjustments()
	{
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
}
