/*
 * Supplies the fixed settings of a three-tier clinic building (plain CLINIC, CLINIC_UPGRADE_1 and
 * CLINIC_UPGRADE_2) by filling fields inherited from ObjectFlags, with each value chosen by the
 * currentType the constructor passes to the superclass. configBasics sets the footprint, the
 * prerequisite building and the build cost of each tier. configConstruction sets what the object
 * offers while a tier is being built, and configBuilt sets what a finished tier offers and which
 * tier comes next. configPerkAdjustments names the perk that applies. Each tier's construction
 * values mirror the built values of the tier below it.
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

public class ClinicFlags extends ObjectFlags
{
    public ClinicFlags(MapTilesLoader.TileSet currentType,
            ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        // The footprint is the same 6 by 8 tiles for every tier; only cost, text and capacity
        // change between tiers.
        baseType = MapTilesLoader.TileSet.CLINIC;
        width = 6;
        height = 8;

        // Every text key has the form object.building.clinic.<stage>.name or .description. The
        // plain CLINIC tier reads the makeshift stage, UPGRADE_1 reads the base stage that
        // baseName also uses, and UPGRADE_2 reads the established stage.
        final String systemName = "clinic";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // There is one array entry, and it holds only LUMBER_SHACK, so a lumber shack is the
        // single listed support building for every tier.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]
            { MapTilesLoader.TileSet.LUMBER_SHACK });

        // Cost rises with each tier: 24 wood and 8 rock, then 48 and 16, then 64 and 24 plus 16
        // cut stone. Any other currentType falls to default and leaves name, description and cost
        // unset.
        switch (currentType)
        {
            case CLINIC:
                name = Text.getText("object.building." + systemName + 
                    ".makeshift.name");
                description = Text.getText("object.building." + systemName + 
                    ".makeshift.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 8);
                break;

            case CLINIC_UPGRADE_1:
                name = Text.getText("object.building." + systemName + 
                    ".base.name");
                description = Text.getText("object.building." + systemName + 
                    ".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                break;

            case CLINIC_UPGRADE_2:
                name = Text.getText("object.building." + systemName + 
                    ".established.name");
                description = Text.getText("object.building." + systemName + 
                    ".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 
                    16);
                break;
            default:
                break;
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // An upgrade under construction keeps working with the previous tier's settings
        if (currentType != MapTilesLoader.TileSet.CLINIC)
        {
            // Worked example: for UPGRADE_1 under construction, this block and the switch below
            // give 2 workers and 24/24/8/4 storage, which matches a built CLINIC exactly. A plain
            // CLINIC under construction gets only the villager mob group. These lines must stay
            // identical to the matching lines in configBuilt, or an upgrade in progress will stop
            // matching the tier it replaces.
            baseRange = 20;
            baseDesirability = 3;

            workerJobType = MobJobBase.MobJobType.MEDIC;
            rangeCoordinates = 
                OrderedPair.getOrderedPair(2, 3);

            buildingStorePriority.put(ResourceModule.ResourceType.SILK, 
                ObjectBase.ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceModule.ResourceType.WOOD, 
                ObjectBase.ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceModule.ResourceType.BANDAGE, 
                ObjectBase.ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.MEDKIT, 
                ObjectBase.ResourceStorePriority.VERY_LOW);

            canBuildingStore.add(ResourceModule.ResourceType.SILK);
            canBuildingStore.add(ResourceModule.ResourceType.WOOD);
            canBuildingStore.add(ResourceModule.ResourceType.BANDAGE);
            canBuildingStore.add(ResourceModule.ResourceType.MEDKIT);
        }

        // Each case copies the built values of the tier one step lower. For example, UPGRADE_2
        // under construction uses UPGRADE_1's 4 workers, its 32/32/12/6 storage caps and its 10.0
        // refining reduction for bandage and medkit.
        switch (currentType)
        {
            case CLINIC_UPGRADE_1:
                workersProvided = 2;

                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.MEDKIT, 4);
                break;

            case CLINIC_UPGRADE_2:
                workersProvided = 4;

                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.MEDKIT, 6);

                refiningSpeedReduction.put(ResourceModule.ResourceType.BANDAGE, 
                    10.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.MEDKIT, 
                    10.0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void configBuilt()
    {
        // These settings are shared by every finished tier; the switch below adds the numbers that
        // differ per tier.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 20;
        baseDesirability = 3;

        workerJobType = MobJobBase.MobJobType.MEDIC;
        rangeCoordinates = 
            OrderedPair.getOrderedPair(2, 3);

        // Silk and wood get VERY_HIGH store priority, and bandage and medkit get VERY_LOW. These
        // same four types are the only ones added to canBuildingStore and given a storage cap.
        buildingStorePriority.put(ResourceModule.ResourceType.SILK, 
            ObjectBase.ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceModule.ResourceType.WOOD, 
            ObjectBase.ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceModule.ResourceType.BANDAGE, 
            ObjectBase.ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.MEDKIT, 
            ObjectBase.ResourceStorePriority.VERY_LOW);

        canBuildingStore.add(ResourceModule.ResourceType.SILK);
        canBuildingStore.add(ResourceModule.ResourceType.WOOD);
        canBuildingStore.add(ResourceModule.ResourceType.BANDAGE);
        canBuildingStore.add(ResourceModule.ResourceType.MEDKIT);

        hasFillArt = true;

        // Each tier steps up evenly: workers go 2, 4, 6; silk and wood caps go 24, 32, 40; bandage
        // goes 8, 12, 16; medkit goes 4, 6, 8. The bandage and medkit refining reduction goes
        // none, 10.0, 20.0.
        switch (currentType)
        {
            case CLINIC:
                workersProvided = 2;

                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.MEDKIT, 4);

                // canUpgrade and nextUpgradeType chain CLINIC to UPGRADE_1 and UPGRADE_1 to
                // UPGRADE_2. The UPGRADE_2 case sets neither, so it names no next tier.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CLINIC_UPGRADE_1;
                break;

            case CLINIC_UPGRADE_1:
                workersProvided = 4;

                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.MEDKIT, 6);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CLINIC_UPGRADE_2;

                refiningSpeedReduction.put(ResourceModule.ResourceType.BANDAGE, 
                    10.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.MEDKIT, 
                    10.0);
                break;

            case CLINIC_UPGRADE_2:
                workersProvided = 6;

                resourceStorageMax.put(ResourceModule.ResourceType.SILK, 40);
                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 40);
                resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.MEDKIT, 8);

                refiningSpeedReduction.put(ResourceModule.ResourceType.BANDAGE, 
                    20.0);
                refiningSpeedReduction.put(ResourceModule.ResourceType.MEDKIT, 
                    20.0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void configPerkAdjustments()
    {
        // EFFICIENT_CONSTRUCTION is the only perk passed to the inherited perkAdjustment for this
        // building.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
