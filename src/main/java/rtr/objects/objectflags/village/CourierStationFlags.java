/*
 * Sets up a courier station's flags for each of its three tiers, picking values by switching on
 * currentType. configBasics sets size, names, costs and the support building it needs,
 * configConstruction sets the state while a tier is being built, and configBuilt sets the finished
 * state. Finished stations of every tier act as combobulators that spawn courier golems and draw
 * rock within a distance of 32, with workers and golem cap rising and energy costs falling tier by
 * tier.
 */
package rtr.objects.objectflags.village;

import static rtr.utilities.OrderedPair.getOrderedPair;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;

public class CourierStationFlags extends ObjectFlags
{
	public CourierStationFlags(TileSet currentType,ObjectSubType subType)
	{
		super(currentType, subType);
	}
	
	@Override
	protected void configBasics()
	{
		// Every tier shares this base type and the 8 by 8 footprint; baseName always uses the base
		// key, while name and description change by tier.
		baseType = TileSet.COURIER_STATION;
		this.width = 8;
		this.height = 8;
		
		String systemName = "courierStation";
		baseName = Text.getText("object.building." + systemName + ".base.name");
		requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
		
		// Costs grow with tier: the makeshift station needs wood, rock and crystal, the first
		// upgrade adds cut stone, and the second adds crylithium; wood, for example, goes 16, 32,
		// 48.
		switch(this.currentType)
		{
		case COURIER_STATION:
			name = Text.getText("object.building." + systemName + ".makeshift.name");
			description = Text.getText("object.building." + systemName + ".makeshift.description");
			resourceBaseValues.put(ResourceType.WOOD,16);
			resourceBaseValues.put(ResourceType.ROCK,24);
			resourceBaseValues.put(ResourceType.CRYSTAL,4);
			break;
		case COURIER_STATION_UPGRADE_1:
			name = Text.getText("object.building." + systemName + ".base.name");
			description = Text.getText("object.building." + systemName + ".base.description");
			resourceBaseValues.put(ResourceType.WOOD,32);
			resourceBaseValues.put(ResourceType.CUT_STONE,12);
			resourceBaseValues.put(ResourceType.ROCK,32);
			resourceBaseValues.put(ResourceType.CRYSTAL,8);
			break;
		case COURIER_STATION_UPGRADE_2:
			name = Text.getText("object.building." + systemName + ".established.name");
			description = Text.getText("object.building." + systemName + ".established.description");
			resourceBaseValues.put(ResourceType.WOOD,48);
			resourceBaseValues.put(ResourceType.CUT_STONE,24);
			resourceBaseValues.put(ResourceType.ROCK,48);
			resourceBaseValues.put(ResourceType.CRYSTAL,8);
			resourceBaseValues.put(ResourceType.CRYLITHIUM,4);
		default: break;
		}
		allowDismantle = true;
		allowPause = true;
	}
	
	@Override
	protected void configConstruction()
	{
		mobGroup = MobGroup.VILLAGER;
		// Cleared first so that a repeated call cannot add the golem type twice, and so that the
		// makeshift tier, skipped by the check below, spawns nothing while being built.
		combobulatorSpawnTypes.clear();
		
		// Only the two upgrade tiers act as combobulators while under construction.
		if(currentType != TileSet.COURIER_STATION)
		{
			canAcceptEssence = true;
			essenceReturnCoordinates = getOrderedPair(2,5);
			essenceReturnCoordinatesPixelOffset = getOrderedPair(8,8);
			energyMax = 200;
			
			workerJobType = MobJobType.COURIER_SUPPLIER;
			isCombobulator = true;
			combobulatorEnergyLossPerGolem = 0;
			combobulatorEnergyLossPerGolemRate = 5000;
			
			combobulatorResourceDistance = 32;
			combobulatorResourceType = ResourceType.ROCK;
			
			combobulatorSpawnTypes.add(MobType.COURIER_GOLEM);
			
			baseRange = 16;
			baseDesirability = -2;
			rangeCoordinates = getOrderedPair(2,5);
		}
		
		// A tier's values while being built equal the built values of the tier below it: UPGRADE_1
		// under construction gets 2 workers, a cap of 4 and energy 100 at rate 80, like a finished
		// COURIER_STATION.
		switch(this.currentType)
		{
		case COURIER_STATION_UPGRADE_1:
			workersProvided = 2;
			
			combobulatorMax = 4;
			combobulatorEnergyRequired = 100;
			combobulatorEnergyRate = 80;
			break;
		case COURIER_STATION_UPGRADE_2:
			workersProvided = 3;
			
			combobulatorMax = 6;
			combobulatorBonusLevel = 4;
			combobulatorEnergyRequired = 75;
			combobulatorEnergyRate = 60;
			break;
		default: break;
		}
	}

	@Override
	protected void configBuilt()
	{
		//Set general flags
		mobGroup = MobGroup.VILLAGER;
		combobulatorSpawnTypes.clear();
		
		canAcceptEssence = true;
		essenceReturnCoordinates = getOrderedPair(2,5);
		essenceReturnCoordinatesPixelOffset = getOrderedPair(8,8);
		energyMax = 200;
		
		workerJobType = MobJobType.COURIER_SUPPLIER;
		isCombobulator = true;
		combobulatorEnergyLossPerGolem = 0;
		combobulatorEnergyLossPerGolemRate = 5000;
		
		combobulatorResourceDistance = 32;
		combobulatorResourceType = ResourceType.ROCK;
		
		combobulatorSpawnTypes.add(MobType.COURIER_GOLEM);
		
		baseRange = 16;
		baseDesirability = -2;
		rangeCoordinates = getOrderedPair(2,5);
		
		hasFillArt = true;
		
		// Each built tier points to the next through nextUpgradeType, and the last tier sets none;
		// going up, workers go 2, 3, 4, the cap goes 4, 6, 8, and required energy falls 100, 75,
		// 50.
		switch(this.currentType)
		{
		case COURIER_STATION:
			canUpgrade = true;
			nextUpgradeType = TileSet.COURIER_STATION_UPGRADE_1;
			workersProvided = 2;
			
			combobulatorMax = 4;
			combobulatorEnergyRequired = 100;
			combobulatorEnergyRate = 80;
			break;
		case COURIER_STATION_UPGRADE_1:
			canUpgrade = true;
			nextUpgradeType = TileSet.COURIER_STATION_UPGRADE_2;
			workersProvided = 3;
			
			combobulatorMax = 6;
			combobulatorBonusLevel = 4;
			combobulatorEnergyRequired = 75;
			combobulatorEnergyRate = 60;
			break;
		case COURIER_STATION_UPGRADE_2:
			workersProvided = 4;
			
			combobulatorMax = 8;
			combobulatorBonusLevel = 8;
			combobulatorEnergyRequired = 50;
			combobulatorEnergyRate = 40;
		default: break;
		
		}
	}
	
	@Override
	protected void configPerkAdjustments()
	{
		// Applies the efficient construction perk to this building's flags.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
	}
}
