/*
 * Defines the farm building's settings for its three tiers: makeshift FARM, FARM_UPGRADE_1 and
 * FARM_UPGRADE_2. Each override fills inherited fields according to currentType. configBasics sets
 * the footprint, the text keys and the build cost. configConstruction sets values for a farm still
 * under construction, and configBuilt sets values for a finished farm. Through nextUpgradeType,
 * configBuilt chains the tiers FARM to FARM_UPGRADE_1 to FARM_UPGRADE_2.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

public class FarmFlags extends ObjectFlags {

    public FarmFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // All three tiers share baseType FARM and the same 9 by 7 footprint, so upgrading never
        // changes the building's size.
        baseType = MapTilesLoader.TileSet.FARM;
        width = 9;
        height = 7;
        String systemName = "farm";
        // The baseName key is the same key that FARM_UPGRADE_1 uses for its own name.
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // The three water buildings are added together as a single array entry, not as three
        // separate entries.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.RAIN_CATCHER, MapTilesLoader.TileSet.WATER_PURIFIER, MapTilesLoader.TileSet.WELL});

        // Wood cost rises by 32 per tier (32, 64, 96), and only the top tier also needs 16 boards.
        // The switch has no default, so any other tile set leaves name, description and cost
        // unset.
        switch (currentType) {
            case FARM:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                break;
            case FARM_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                break;
            case FARM_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                break;
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // Under construction, the makeshift FARM gets only the villager group. Upgrade tiers
        // repeat configBuilt's job type, range, rain catching and storage rules, so any change to
        // those lines must also be made in configBuilt.
        if(currentType != MapTilesLoader.TileSet.FARM) {
            canCatchRain = true;
            rainCatchRate = 300;
            workerJobType = MobJobBase.MobJobType.FARMER;
            baseRange = 24;
            baseDesirability = 1;
            rangeCoordinates = OrderedPair.getOrderedPair(6, 2);
            buildingStorePriority.put(ResourceModule.ResourceType.RAW_VEGETABLE, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, ObjectBase.ResourceStorePriority.HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.RAW_VEGETABLE);
            canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);
            canBuildingStore.add(ResourceModule.ResourceType.DIRTY_WATER_BUCKET);
        }

        // FARM has no case here, so a makeshift farm under construction provides no workers and no
        // storage caps. An upgrade site takes most of its numbers from the tier below:
        // FARM_UPGRADE_2 under construction gets 3 workers, matching a built FARM_UPGRADE_1.
        switch (currentType) {
            case FARM_UPGRADE_1:
                workersProvided = 2;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, 24);
                break;
            case FARM_UPGRADE_2:
                workersProvided = 3;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, 32);

                // These reductions equal a built FARM_UPGRADE_1's values of 10 and 5.
                harvestingSpeedReduction.put(ResourceModule.ResourceType.RAW_VEGETABLE, 10d);
                farmingSpeedReduction = 5;
                break;
        }
    }

    @Override
    protected void configBuilt() {
        // This block duplicates the shared setup in configConstruction and must stay in step with
        // it.
        mobGroup = MobBase.MobGroup.VILLAGER;
        canCatchRain = true;
        rainCatchRate = 300;
        workerJobType = MobJobBase.MobJobType.FARMER;
        baseRange = 24;
        baseDesirability = 1;
        rangeCoordinates = OrderedPair.getOrderedPair(6, 2);
        buildingStorePriority.put(ResourceModule.ResourceType.RAW_VEGETABLE, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, ObjectBase.ResourceStorePriority.HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.RAW_VEGETABLE);
        canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);
        canBuildingStore.add(ResourceModule.ResourceType.DIRTY_WATER_BUCKET);

        // hasFillArt is set only for built farms, never during construction.
        hasFillArt = true;

        // Each built tier adds one worker (2, 3, 4) and 8 raw-vegetable capacity (24, 32, 40).
        // Water and dirty-water capacity run 16, 24, 32.
        switch (currentType) {
            case FARM:
                workersProvided = 2;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, 16);
                // canUpgrade and nextUpgradeType are set together, and they form the upgrade
                // chain.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.FARM_UPGRADE_1;
                break;
            case FARM_UPGRADE_1:
                workersProvided = 3;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, 24);

                harvestingSpeedReduction.put(ResourceModule.ResourceType.RAW_VEGETABLE, 10d);
                farmingSpeedReduction = 5;
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.FARM_UPGRADE_2;
                break;
            // FARM_UPGRADE_2 never sets canUpgrade, so the chain ends at this tier.
            case FARM_UPGRADE_2:
                workersProvided = 4;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 40);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.DIRTY_WATER_BUCKET, 32);

                // The top tier doubles FARM_UPGRADE_1's harvesting and farming reductions, from 10
                // and 5 to 20 and 10.
                harvestingSpeedReduction.put(ResourceModule.ResourceType.RAW_VEGETABLE, 20d);
                farmingSpeedReduction = 10d;
                break;
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // Only the EFFICIENT_CONSTRUCTION perk is applied to the farm.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
