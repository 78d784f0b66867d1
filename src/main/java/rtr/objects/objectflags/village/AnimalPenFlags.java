/*
 * Configures the animal pen building for its three tiers, ANIMAL_PEN, ANIMAL_PEN_UPGRADE_1 and
 * ANIMAL_PEN_UPGRADE_2, by overriding the configuration hooks of ObjectFlags. configBasics sets
 * the footprint, display text, support buildings and build cost for each tier. configConstruction
 * sets what a site offers while it is being built, and configBuilt sets what the finished pen
 * offers. Each finished tier except the last names the next one through nextUpgradeType, which
 * chains the three tiers together.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.gates.GateBase.GateType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class AnimalPenFlags extends ObjectFlags
	{
	public AnimalPenFlags(TileSet currentType, ObjectSubType subType)
		{
		super(currentType, subType);
		}
	
	@Override
	protected void configBasics()
		{
		baseType = TileSet.ANIMAL_PEN;
		width = 8;
		height = 9;
		String systemName = "animalPen";
		
		// baseName always uses the ".base" key, whatever tier is being configured.
		baseName = Text.getText("object.building." + systemName +
			".base.name");
		// The water entry lists rain catcher, purifier and well together in one array rather than
		// adding them separately.
		recommendedSupportBuildings.add(new TileSet[]{TileSet.FARM});
		recommendedSupportBuildings.add(new TileSet[]{TileSet.BOTTLER});
		recommendedSupportBuildings.add(new TileSet[]{
			TileSet.RAIN_CATCHER, TileSet.WATER_PURIFIER,
			TileSet.WELL});
		requiredSupportBuildings.add(new TileSet[]{
			TileSet.RANGER_LODGE, TileSet.OUTPOST});
		requiredSupportBuildings.add(new TileSet[]{TileSet.KITCHEN});

		// The switch has no default, so a tile set other than the three pen tiers leaves name,
		// description and cost unset here. The wood cost rises by 32 per tier (32, 64, 96), and
		// only the last tier also costs 16 boards.
		switch (currentType)
			{
			case ANIMAL_PEN:
				name = Text.getText("object.building." + systemName +
					".makeshift.name");
				description = Text.getText("object.building." + systemName +
					".makeshift.description");
				resourceBaseValues.put(ResourceType.WOOD, 32);
				break;

			case ANIMAL_PEN_UPGRADE_1:
				name = Text.getText("object.building." + systemName +
					".base.name");
				description = Text.getText("object.building." + systemName +
					".base.description");
				resourceBaseValues.put(ResourceType.WOOD, 64);
				break;

			case ANIMAL_PEN_UPGRADE_2:
				name = Text.getText("object.building." + systemName +
					".established.name");
				description = Text.getText("object.building." + systemName +
					".established.description");
				resourceBaseValues.put(ResourceType.WOOD, 96);
				resourceBaseValues.put(ResourceType.BOARD, 16);
				break;
			}

		allowDismantle = true;
		allowPause = true;
		}

	@Override
	protected void configConstruction()
		{
		mobGroup = MobGroup.VILLAGER;

		// A plain ANIMAL_PEN site gets none of the pen settings. An upgrade site instead gets the
		// values of the tier below it. For example, an UPGRADE_1 site gets 2 workers, 6 occupants
		// and 16 storage, exactly what configBuilt gives a finished ANIMAL_PEN.
		if (currentType != TileSet.ANIMAL_PEN)
			{
			canCatchRain = true;
			rainCatchRate = 5 * 60;
			workerJobType = MobJobType.FARMER;
			// The list is cleared first, so it ends up holding exactly these three mob types even
			// if it was filled earlier.
			occupantsTypes.clear();
			occupantsTypes.add(MobType.BEEFALO);
			occupantsTypes.add(MobType.ROUS);
			occupantsTypes.add(MobType.ENTLER);
			baseRange = 24;
			baseDesirability = 1;
			rangeCoordinates = OrderedPair.getOrderedPair(6, 2);
			gateCoordinates = OrderedPair.getOrderedPair(3, 5);
			gateType = GateType.WOOD_GATE_NS;

			buildingStorePriority.put(ResourceType.RAW_VEGETABLE,
				ResourceStorePriority.MEDIUM);
			buildingStorePriority.put(ResourceType.WATER_BUCKET,
				ResourceStorePriority.MEDIUM);
			
			canBuildingStore.add(ResourceType.RAW_VEGETABLE);
			canBuildingStore.add(ResourceType.WATER_BUCKET);
			}

		switch (currentType)
			{
			case ANIMAL_PEN:
				break;

			case ANIMAL_PEN_UPGRADE_1:
				workersProvided = 2;
				occupantsMax = 6;
				resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 16);
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 16);
				break;
			
			case ANIMAL_PEN_UPGRADE_2:
				workersProvided = 3;
				occupantsMax = 8;
				resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 24);
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 24);
				break;
			}
		}

	@Override
	protected void configBuilt()
		{
		mobGroup = MobGroup.VILLAGER;
		canCatchRain = true;
		rainCatchRate = 5 * 60;
		workerJobType = MobJobType.FARMER;
		occupantsTypes.clear();
		occupantsTypes.add(MobType.BEEFALO);
		occupantsTypes.add(MobType.ROUS);
		occupantsTypes.add(MobType.ENTLER);
		baseRange = 24;
		baseDesirability = 1;
		rangeCoordinates = OrderedPair.getOrderedPair(6, 2);
		gateCoordinates = OrderedPair.getOrderedPair(3, 5);
		gateType = GateType.WOOD_GATE_NS;
		
		buildingStorePriority.put(ResourceType.RAW_VEGETABLE,
			ResourceStorePriority.MEDIUM);
		buildingStorePriority.put(ResourceType.WATER_BUCKET,
			ResourceStorePriority.MEDIUM);
		
		canBuildingStore.add(ResourceType.RAW_VEGETABLE);
		canBuildingStore.add(ResourceType.WATER_BUCKET);

		// Fill art is set only for the finished building, never for a construction site.
		hasFillArt = true;

		// Each tier adds one worker and two occupants and raises both storage caps by 8:
		// ANIMAL_PEN gives 2, 6, 16; UPGRADE_1 gives 3, 8, 24; UPGRADE_2 gives 4, 10, 32.
		// UPGRADE_2 sets neither canUpgrade nor nextUpgradeType, so the chain ends there.
		switch (currentType)
			{
			case ANIMAL_PEN:
				workersProvided = 2;
				occupantsMax = 6;
				resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 16);
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 16);
				canUpgrade = true;
				nextUpgradeType = TileSet.ANIMAL_PEN_UPGRADE_1;
				break;

			case ANIMAL_PEN_UPGRADE_1:
				workersProvided = 3;
				occupantsMax = 8;
				resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 24);
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 24);
				canUpgrade = true;
				nextUpgradeType = TileSet.ANIMAL_PEN_UPGRADE_2;
				break;
			
			case ANIMAL_PEN_UPGRADE_2:
				workersProvided = 4;
				occupantsMax = 10;
				resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 32);
				resourceStorageMax.put(ResourceType.WATER_BUCKET, 32);
				break;
			}
		}

	@Override
	protected void configPerkAdjustments()
		{
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		}
	}
