/*
 * Configures a 10x10 village building that harvests crystal, in three tiers: the makeshift
 * CRYSTAL_HARVESTRY and two upgrades. configBasics sets size, names and each tier's resource
 * costs. configConstruction sets what a tier has while it is being built, and configBuilt sets its
 * finished stats and the upgrade chain. For each upgrade tier, the values used while it is under
 * construction mirror the built values of the tier below it.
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

public class CrystalHarvestryFlags extends ObjectFlags
{
    public CrystalHarvestryFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        // The base type stays CRYSTAL_HARVESTRY for every tier, so all three share one building
        // family.
        baseType = MapTilesLoader.TileSet.CRYSTAL_HARVESTRY;
        width = 10;
        height = 10;
        String systemName = "crystalHarvestry";
        // baseName always uses the ".base" key, which is also the display name of UPGRADE_1 below.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // The arrow cases never fall through, and each one only puts entries into the cost map.
        // Costs grow by tier; rock, for example, goes 32, 64, 128. Any other TileSet leaves name,
        // description and costs unset here.
        switch(currentType)
        {
            case CRYSTAL_HARVESTRY ->
            {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
            }
            case CRYSTAL_HARVESTRY_UPGRADE_1 ->
            {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                // Cut stone first appears as a cost at this tier.
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
            }
            case CRYSTAL_HARVESTRY_UPGRADE_2 ->
            {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 26);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 128);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
                // Only the top tier needs iron ingots.
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 4);
            }
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // A makeshift building still under construction gets no job, range or crystal storage. An
        // upgrade in progress keeps the harvester role from the finished tier below.
        if(currentType != MapTilesLoader.TileSet.CRYSTAL_HARVESTRY)
        {
            baseRange = 32;
            baseDesirability = 1;

            workerJobType = MobJobBase.MobJobType.CRYSTAL_HARVESTER;
            rangeCoordinates = OrderedPair.getOrderedPair(6, 3);

            buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
        }

        // There is no CRYSTAL_HARVESTRY case, so a makeshift site under construction provides no
        // workers and sets no crystal cap.
        switch(currentType)
        {
            case CRYSTAL_HARVESTRY_UPGRADE_1 ->
            {
                workersProvided = 8;
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 64);
            }
            case CRYSTAL_HARVESTRY_UPGRADE_2 ->
            {
                workersProvided = 12;
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 96);
                // These three values equal the built UPGRADE_1 values, as the first case's 8 and
                // 64 equal the built makeshift ones.
                harvestingSpeedReduction.put(ResourceModule.ResourceType.CRYSTAL, 10.0);
            }
        }
    }

    @Override
    protected void configBuilt()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;

        baseRange = 32;
        baseDesirability = 1;

        workerJobType = MobJobBase.MobJobType.CRYSTAL_HARVESTER;
        rangeCoordinates = OrderedPair.getOrderedPair(6, 3);

        buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);

        // Fill art is enabled only for finished buildings, never during construction.
        hasFillArt = true;

        // Each built tier adds 4 workers (8, 12, 16) and 32 crystal storage (64, 96, 128). Only
        // the first two tiers set canUpgrade and name their successor; UPGRADE_2 sets no next tier
        // here.
        switch(currentType)
        {
            case CRYSTAL_HARVESTRY ->
            {
                workersProvided = 8;
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 64);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_HARVESTRY_UPGRADE_1;
            }
            case CRYSTAL_HARVESTRY_UPGRADE_1 ->
            {
                workersProvided = 12;
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 96);
                harvestingSpeedReduction.put(ResourceModule.ResourceType.CRYSTAL, 10.0);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_HARVESTRY_UPGRADE_2;
            }
            case CRYSTAL_HARVESTRY_UPGRADE_2 ->
            {
                workersProvided = 16;
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 128);
                // The top tier doubles the crystal harvesting reduction of UPGRADE_1, from 10.0 to
                // 20.0.
                harvestingSpeedReduction.put(ResourceModule.ResourceType.CRYSTAL, 20.0);
            }
        }
    }

    @Override
    protected void configPerkAdjustments()
    {
        // EFFICIENT_CONSTRUCTION is the only perk adjustment this building applies.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
