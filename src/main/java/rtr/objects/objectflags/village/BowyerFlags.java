/*
 * Configures the bowyer building's flags for three tiers: the makeshift BOWYER and the upgrades
 * BOWYER_UPGRADE_1 and BOWYER_UPGRADE_2. Each config method reads the inherited currentType to
 * choose the values for its tier and writes them into fields and collections inherited from
 * ObjectFlags. configBasics sets the footprint, the localized names, the single lumber-shack
 * support requirement and the build cost. configConstruction and configBuilt fill the same worker,
 * storage, priority and refining fields. For each upgrade tier, configConstruction uses the values
 * that configBuilt gives the tier below it, so during construction an upgrade keeps running at its
 * previous tier's capacity.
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

public class BowyerFlags extends ObjectFlags
{
    /**
     * Passes the tier tile set and the subtype straight to ObjectFlags, which stores currentType
     * for the config methods to read.
     */
    public BowyerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        // baseType stays BOWYER for every tier, so all three tiers share one base identity while
        // currentType tells them apart.
        baseType = MapTilesLoader.TileSet.BOWYER;

        width = 6;
        height = 7;

        String systemName = "bowyer";
        // baseName uses the ".base" key, the same key that names BOWYER_UPGRADE_1, so the
        // makeshift tier's displayed name differs from its baseName.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // Adds a one-element array holding LUMBER_SHACK to requiredSupportBuildings, and no tier
        // changes it.
        requiredSupportBuildings.add
                (
                        new MapTilesLoader.TileSet []
                                {
                                        MapTilesLoader.TileSet.LUMBER_SHACK
                                }
                );

        // There is no default branch, so a currentType outside the three bowyer tiers leaves name,
        // description and resource costs unset.
        switch (currentType)
        {
            case BOWYER:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                // Costs rise with each tier: wood 24, 32, 48 and rock 8, 16, 24, with boards (8,
                // then 16) needed only from the first upgrade on.
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 8);
                break;

            case BOWYER_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                break;

            case BOWYER_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                break;
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // The makeshift tier gets only mobGroup during construction, with no storage, range or
        // job. Both upgrade tiers get the full input and output setup here.
        if (currentType != MapTilesLoader.TileSet.BOWYER)
        {
            baseRange = 16;
            baseDesirability = 1;

            workerJobType = MobJobBase.MobJobType.FLETCHER;

            rangeCoordinates = OrderedPair.getOrderedPair(3, 3);

            // The inputs (wood, feather, silk) get VERY_HIGH store priority and the outputs
            // (bolts, bows, quivers) VERY_LOW, the same split that configBuilt uses.
            buildingStorePriority.put(ResourceModule.ResourceType.WOOD, ObjectBase.ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceModule.ResourceType.FEATHER, ObjectBase.ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceModule.ResourceType.SILK, ObjectBase.ResourceStorePriority.VERY_HIGH);

            buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.BOW, ObjectBase.ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.QUIVER, ObjectBase.ResourceStorePriority.VERY_LOW);

            canBuildingStore.add(ResourceModule.ResourceType.WOOD);
            canBuildingStore.add(ResourceModule.ResourceType.FEATHER);
            canBuildingStore.add(ResourceModule.ResourceType.SILK);

            canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
            canBuildingStore.add(ResourceModule.ResourceType.BOW);
            canBuildingStore.add(ResourceModule.ResourceType.QUIVER);
        }

        // There is no BOWYER case, so the makeshift site keeps the inherited worker and storage
        // defaults. Each upgrade case copies the built values of the tier below it: for example,
        // UPGRADE_1 here gets 2 workers and 24/8 storage, exactly as a built BOWYER does.
        switch (currentType)
        {
            case BOWYER_UPGRADE_1:
                workersProvided = 2;

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.FEATHER, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 24);

                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.BOW, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 8);
                break;

            case BOWYER_UPGRADE_2:
                workersProvided = 3;

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.FEATHER, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 32);

                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.BOW, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 12);

                // Copies the UPGRADE_1 built reduction of 10.0 for each output. Inputs get no
                // reduction entry in any tier.
                refiningSpeedReduction.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.BOW, 10.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.QUIVER, 10.0);
                break;
        }
    }

    @Override
    protected void configBuilt()
    {
        // Unlike configConstruction, these shared settings apply to every tier without a guard, so
        // even a built makeshift bowyer gets range, job and storage rules.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;

        workerJobType = MobJobBase.MobJobType.FLETCHER;

        rangeCoordinates = OrderedPair.getOrderedPair(3, 3);

        buildingStorePriority.put(ResourceModule.ResourceType.WOOD, ObjectBase.ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceModule.ResourceType.FEATHER, ObjectBase.ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceModule.ResourceType.SILK, ObjectBase.ResourceStorePriority.VERY_HIGH);

        buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.BOW, ObjectBase.ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.QUIVER, ObjectBase.ResourceStorePriority.VERY_LOW);

        canBuildingStore.add(ResourceModule.ResourceType.WOOD);
        canBuildingStore.add(ResourceModule.ResourceType.FEATHER);
        canBuildingStore.add(ResourceModule.ResourceType.SILK);

        canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
        canBuildingStore.add(ResourceModule.ResourceType.BOW);
        canBuildingStore.add(ResourceModule.ResourceType.QUIVER);

        // hasFillArt is set only here, so sites under construction keep the inherited value.
        hasFillArt = true;

        // Each built tier steps up by one worker and by 8 input and 4 output storage over the tier
        // below: 2, 3, 4 workers; 24, 32, 40 input; 8, 12, 16 output.
        switch (currentType)
        {
            case BOWYER:
                workersProvided = 2;

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.FEATHER, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 24);

                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.BOW, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 8);

                // canUpgrade and nextUpgradeType form the chain BOWYER to UPGRADE_1 to UPGRADE_2.
                // The top tier sets neither, so it keeps whatever ObjectFlags defaults to.
                canUpgrade = true;

                nextUpgradeType = MapTilesLoader.TileSet.BOWYER_UPGRADE_1;
                break;

            case BOWYER_UPGRADE_1:
                workersProvided = 3;

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.FEATHER, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 32);

                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.BOW, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 12);

                canUpgrade = true;

                nextUpgradeType = MapTilesLoader.TileSet.BOWYER_UPGRADE_2;

                // The first upgrade gives 10.0 refining speed reduction per output, and the top
                // tier doubles it to 20.0.
                refiningSpeedReduction.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.BOW, 10.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.QUIVER, 10.0);
                break;

            case BOWYER_UPGRADE_2:
                workersProvided = 4;

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 40);
                resourceStorageMax.put(ResourceModule.ResourceType.FEATHER, 40);
                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 40);

                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.BOW, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 16);

                refiningSpeedReduction.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 20.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.BOW, 20.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.QUIVER, 20.0);
                break;
        }
    }

    @Override
    protected void configPerkAdjustments()
    {
        // Adds only the EFFICIENT_CONSTRUCTION perk adjustment, through the inherited
        // perkAdjustment, for every tier alike.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
