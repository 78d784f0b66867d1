/*
 * Defines the configuration of a village stone cuttery across three tiers: STONE_CUTTERY,
 * STONE_CUTTERY_UPGRADE_1 and STONE_CUTTERY_UPGRADE_2. Each config method fills inherited fields
 * of ObjectFlags, switching on currentType. configBasics sets size, names and build cost.
 * configConstruction sets what a tier does while it is being built. configBuilt sets what a
 * finished tier does and links it to the next tier.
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

public class StoneCutteryFlags extends ObjectFlags
{
    public StoneCutteryFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    protected void configBasics()
    {
        baseType = MapTilesLoader.TileSet.STONE_CUTTERY;
        // Width 8 and height 6 are set before the switch, so every tier shares the same footprint.
        width = 8;
        height = 6;

        String systemName = "stoneCuttery";

        baseName = Text.getText("object.building." + systemName + ".base.name");
        // Each tier needs a MINING_FACILITY support building, added as a one-element array.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.MINING_FACILITY});

        // Cost grows with each tier. The first tier has only wood 16 and rock 24, while the third
        // needs wood 32, rock 48 and cut stone 16. The first tier uses the makeshift text keys,
        // and UPGRADE_1 reuses the base keys that baseName also uses.
        switch (currentType)
        {
            case STONE_CUTTERY:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                break;

            case STONE_CUTTERY_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                break;

            case STONE_CUTTERY_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
                break;
        }

        allowDismantle = true;
        allowPause = true;
    }

    protected void configConstruction()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // A STONE_CUTTERY under construction gets no job, range or storage. An upgrade tier being
        // built keeps the same job, range and storage rules that configBuilt sets.
        if (currentType != MapTilesLoader.TileSet.STONE_CUTTERY)
        {
            baseRange = 32;
            baseDesirability = 1;

            workerJobType = MobJobBase.MobJobType.STONE_CUTTER;
            rangeCoordinates = OrderedPair.getOrderedPair(5, 3);
            buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceModule.ResourceType.CUT_STONE, ObjectBase.ResourceStorePriority.VERY_LOW);

            canBuildingStore.add(ResourceModule.ResourceType.ROCK);
            canBuildingStore.add(ResourceModule.ResourceType.CUT_STONE);
        }

        // Each upgrade's construction values match the built values of the tier below. For
        // example, UPGRADE_1 being built gets 2 workers and 18/12 storage, like a finished
        // STONE_CUTTERY.
        switch (currentType)
        {
            case STONE_CUTTERY_UPGRADE_1:
                workersProvided = 2;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 18);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 12);
                break;

            case STONE_CUTTERY_UPGRADE_2:
                workersProvided = 3;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 30);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 18);
                // This 10.0 equals the built UPGRADE_1 value, so the reduction does not drop while
                // UPGRADE_2 is being built.
                refiningSpeedReduction.put(ResourceModule.ResourceType.CUT_STONE, 10.0);
                break;
        }
    }

    protected void configBuilt()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 32;
        baseDesirability = 1;

        workerJobType = MobJobBase.MobJobType.STONE_CUTTER;
        rangeCoordinates = OrderedPair.getOrderedPair(5, 3);
        // Rock is stored at VERY_HIGH priority and cut stone at VERY_LOW.
        buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceModule.ResourceType.CUT_STONE, ObjectBase.ResourceStorePriority.VERY_LOW);

        canBuildingStore.add(ResourceModule.ResourceType.ROCK);
        canBuildingStore.add(ResourceModule.ResourceType.CUT_STONE);

        hasFillArt = true;

        // Each tier adds one worker and a fixed storage step. Workers go 2, 3, 4; rock goes 18,
        // 30, 42 (+12 each step); cut stone goes 12, 18, 24 (+6 each step).
        switch (currentType)
        {
            case STONE_CUTTERY:
                workersProvided = 2;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 18);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 12);

                // canUpgrade and nextUpgradeType chain STONE_CUTTERY to UPGRADE_1 and UPGRADE_1 to
                // UPGRADE_2. The UPGRADE_2 case sets neither.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.STONE_CUTTERY_UPGRADE_1;
                break;

            case STONE_CUTTERY_UPGRADE_1:
                workersProvided = 3;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 30);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 18);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.STONE_CUTTERY_UPGRADE_2;

                refiningSpeedReduction.put(ResourceModule.ResourceType.CUT_STONE, 10.0);
                break;

            case STONE_CUTTERY_UPGRADE_2:
                workersProvided = 4;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 42);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 24);

                // The cut-stone refining reduction is 20.0 at UPGRADE_2 and 10.0 at UPGRADE_1. The
                // first tier sets no value here.
                refiningSpeedReduction.put(ResourceModule.ResourceType.CUT_STONE, 20.0);
                break;
        }
    }

    protected void configPerkAdjustments()
    {
        // EFFICIENT_CONSTRUCTION is the only perk adjustment applied, and it is applied to every
        // tier.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
