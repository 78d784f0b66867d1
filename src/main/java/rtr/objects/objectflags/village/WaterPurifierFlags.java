/*
 * Configures a water purifier building with a 6 by 7 footprint across three tile sets: the
 * makeshift base and two upgrades. configBasics sets names and construction costs per tier,
 * configConstruction sets what a building site can do while being built, and configBuilt sets the
 * finished stats and links each tier to the next. For the upgrade tiers, the construction stats
 * copy the built stats of the tier being replaced, so an upgrading purifier keeps working at its
 * old level. configPerkAdjustments applies two perks on top of these values.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class WaterPurifierFlags extends ObjectFlags {

    public WaterPurifierFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        baseType = MapTilesLoader.TileSet.WATER_PURIFIER;
        width = 6;
        height = 7;
        String systemName = "waterPurifier";
        // baseName always uses the base keys, while name changes per tier; the middle tier,
        // UPGRADE_1, also uses the base keys, so its name matches baseName.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        switch(currentType) {
            case WATER_PURIFIER:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                // Costs rise with each tier, from 24 wood and 24 rock to 48 wood and 32 rock, then
                // 64 wood and 32 rock; only the top tier also needs boards.
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.ROCK, 24);
                break;
            case WATER_PURIFIER_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceType.ROCK, 32);
                break;
            case WATER_PURIFIER_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceType.WOOD, 64);
                resourceBaseValues.put(ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceType.ROCK, 32);
                break;
        }
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // A makeshift purifier under construction skips all of this, so it cannot purify or store
        // water until it is built; upgrade sites keep these abilities.
        if(currentType != MapTilesLoader.TileSet.WATER_PURIFIER) {
            baseRange = 24;
            baseDesirability = 1;

            canPurifyWater = true;
            workerJobType = MobJobBase.MobJobType.WATER_MASTER;
            rangeCoordinates = OrderedPair.getOrderedPair(4, 4);

            // Dirty water gets a very high store priority and clean water a very low one, so the
            // building ranks its purifier input far above its output.
            buildingStorePriority.put(ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.DIRTY_WATER_BUCKET, ObjectBase.ResourceStorePriority.VERY_HIGH);

            canBuildingStore.add(ResourceType.WATER_BUCKET);
            canBuildingStore.add(ResourceType.DIRTY_WATER_BUCKET);
        }

        switch(currentType) {
            // UPGRADE_1 under construction gets exactly the built WATER_PURIFIER values: rate 40,
            // 2 workers and storage of 12 clean and 32 dirty.
            case WATER_PURIFIER_UPGRADE_1:
                purifyWaterRate = 40;
                workersProvided = 2;

                resourceStorageMax.put(ResourceType.WATER_BUCKET, 12);
                resourceStorageMax.put(ResourceType.DIRTY_WATER_BUCKET, 32);

                break;

            // UPGRADE_2 under construction gets the built UPGRADE_1 values, including both speed
            // reductions of 10.0.
            case WATER_PURIFIER_UPGRADE_2:
                purifyWaterRate = 30;
                workersProvided = 3;

                resourceStorageMax.put(ResourceType.WATER_BUCKET, 16);
                resourceStorageMax.put(ResourceType.DIRTY_WATER_BUCKET, 48);

                refiningSpeedReduction.put(ResourceType.WATER_BUCKET, 10.0);
                harvestingSpeedReduction.put(ResourceType.DIRTY_WATER_BUCKET, 10.0);

                break;
        }
    }

    @Override
    protected void configBuilt() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 24;
        baseDesirability = 1;
        canPurifyWater = true;
        workerJobType = MobJobBase.MobJobType.WATER_MASTER;
        rangeCoordinates = OrderedPair.getOrderedPair(4, 4);

        buildingStorePriority.put(ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.DIRTY_WATER_BUCKET, ObjectBase.ResourceStorePriority.VERY_HIGH);

        canBuildingStore.add(ResourceType.WATER_BUCKET);
        canBuildingStore.add(ResourceType.DIRTY_WATER_BUCKET);

        // Fill art is set only here, so it applies to finished buildings and not to construction
        // sites.
        hasFillArt = true;
        // Each tier except the top sets canUpgrade and nextUpgradeType, forming the chain
        // WATER_PURIFIER to UPGRADE_1 to UPGRADE_2; the top tier sets neither.
        switch(currentType) {
            case WATER_PURIFIER:
                purifyWaterRate = 40;
                workersProvided = 2;

                resourceStorageMax.put(ResourceType.WATER_BUCKET, 12);
                resourceStorageMax.put(ResourceType.DIRTY_WATER_BUCKET, 32);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WATER_PURIFIER_UPGRADE_1;

                break;

            case WATER_PURIFIER_UPGRADE_1:
                purifyWaterRate = 30;
                workersProvided = 3;

                resourceStorageMax.put(ResourceType.WATER_BUCKET, 16);
                resourceStorageMax.put(ResourceType.DIRTY_WATER_BUCKET, 48);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WATER_PURIFIER_UPGRADE_2;

                refiningSpeedReduction.put(ResourceType.WATER_BUCKET, 10.0);
                harvestingSpeedReduction.put(ResourceType.DIRTY_WATER_BUCKET, 10.0);

                break;

            case WATER_PURIFIER_UPGRADE_2:
                // Across the tiers the rate goes 40, 30, 20; workers go 2, 3, 4; clean and dirty
                // storage go 12/32, 16/48, 20/60.
                purifyWaterRate = 20;
                workersProvided = 4;

                resourceStorageMax.put(ResourceType.WATER_BUCKET, 20);
                resourceStorageMax.put(ResourceType.DIRTY_WATER_BUCKET, 60);

                // The speed reductions double from 10.0 to 20.0 at the top tier, and the base tier
                // sets none.
                refiningSpeedReduction.put(ResourceType.WATER_BUCKET, 20.0);
                harvestingSpeedReduction.put(ResourceType.DIRTY_WATER_BUCKET, 20.0);

                break;
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // Both adjustments go through the inherited perkAdjustment, after the tier values above
        // are set.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.WATER_STORAGE);
    }
}
