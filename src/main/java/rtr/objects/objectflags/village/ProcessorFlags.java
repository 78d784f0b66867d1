/*
 * Sets up the fixed settings for a 5x5 village building that stores seven kinds of trash and
 * employs trasher villagers, in three tiers: PROCESSOR, PROCESSOR_UPGRADE_1 and
 * PROCESSOR_UPGRADE_2. It declares no state of its own; each config method fills fields inherited
 * from ObjectFlags, mostly by switching on currentType. configBasics gives names, costs and
 * footprint, configConstruction gives what a tier does while its upgrade is being built, and
 * configBuilt gives the finished tier's workers, storage caps, speed bonus and next upgrade. The
 * values used during construction of a tier match the built values of the tier below it.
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

public class ProcessorFlags extends ObjectFlags
{

    /**
     * Passes both types straight to ObjectFlags; the switches below read currentType, which this
     * class never assigns itself.
     */
    public ProcessorFlags( MapTilesLoader.TileSet physicalType, ObjectBase.ObjectSubType functionalType )
    {
        super( physicalType, functionalType );
    }

    @Override
    protected void configBasics()
    {
        // baseType is PROCESSOR for every tier, so all three tiers share one family, and
        // currentType picks the tier.
        baseType = MapTilesLoader.TileSet.PROCESSOR;
        // The footprint stays 5 by 5 at every tier, so upgrading never changes the space the
        // building covers.
        width = 5;
        height = 5;
        final String systemName = "processor";
        // baseName uses the "base" text key, while the first tier's own name uses "makeshift", so
        // PROCESSOR_UPGRADE_1 is the tier whose name equals baseName.
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // Adds a single entry, an array holding both support building types, not two separate
        // entries.
        recommendedSupportBuildings.add( new MapTilesLoader.TileSet[] { MapTilesLoader.TileSet.TRASH_CAN, MapTilesLoader.TileSet.LANDFILL } );
        // Per-tier build costs; for example PROCESSOR_UPGRADE_2 costs 128 wood, 64 board, 24 rock,
        // 8 cut stone and 16 iron ingot. Any other type hits default and gets no name, description
        // or costs.
        switch ( currentType )
        {
            case PROCESSOR:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48 );
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16 );
                break;
            case PROCESSOR_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64 );
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 32 );
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16 );
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8 );
                break;
            case PROCESSOR_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 128 );
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 64 );
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24 );
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8 );
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 16 );
                break;
            default:
                break;
        }
        // These two flags are set after the switch, so they hold for every type, including the
        // default case.
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        // mobGroup is set before the tier check, so even a first-tier construction site belongs to
        // the villager group.
        mobGroup = MobBase.MobGroup.VILLAGER;
        // Upgrades under construction keep operating with the previous tier's settings
        if ( currentType != MapTilesLoader.TileSet.PROCESSOR )
        {
            // Only upgrade tiers reach this block; a plain PROCESSOR under construction gets no
            // trasher job, range, trash priorities or trash storage.
            workerJobType = MobJobBase.MobJobType.TRASHER;
            baseRange = 24;
            baseDesirability = -3;
            rangeCoordinates = OrderedPair.getOrderedPair( 2, 1 );
            // Five trash types get VERY_HIGH priority, while TRASHY_CUBE and TRASHY_TRASH get
            // VERY_LOW.
            buildingStorePriority.put(
                    ResourceModule.ResourceType.CRYSTALLY_TRASH,
                    ObjectBase.ResourceStorePriority.VERY_HIGH );
            buildingStorePriority.put(
                    ResourceModule.ResourceType.ORGANICY_TRASH,
                    ObjectBase.ResourceStorePriority.VERY_HIGH );
            buildingStorePriority.put(
                    ResourceModule.ResourceType.ROCKY_TRASH,
                    ObjectBase.ResourceStorePriority.VERY_HIGH );
            buildingStorePriority.put(
                    ResourceModule.ResourceType.SUSPICICIOUSY_TRASH,
                    ObjectBase.ResourceStorePriority.VERY_HIGH );
            buildingStorePriority.put(
                    ResourceModule.ResourceType.TRASHY_CUBE,
                    ObjectBase.ResourceStorePriority.VERY_LOW );
            buildingStorePriority.put(
                    ResourceModule.ResourceType.TRASHY_TRASH,
                    ObjectBase.ResourceStorePriority.VERY_LOW );
            buildingStorePriority.put(
                    ResourceModule.ResourceType.WOODY_TRASH,
                    ObjectBase.ResourceStorePriority.VERY_HIGH );

            // The same seven trash types appear here and in the priority map above; keep both
            // lists in step when adding or removing a type.
            canBuildingStore.add( ResourceModule.ResourceType.CRYSTALLY_TRASH );
            canBuildingStore.add( ResourceModule.ResourceType.ORGANICY_TRASH );
            canBuildingStore.add( ResourceModule.ResourceType.ROCKY_TRASH );
            canBuildingStore.add( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH );
            canBuildingStore.add( ResourceModule.ResourceType.TRASHY_CUBE );
            canBuildingStore.add( ResourceModule.ResourceType.TRASHY_TRASH );
            canBuildingStore.add( ResourceModule.ResourceType.WOODY_TRASH );
            isProcessor = true;
        }
        // There is no PROCESSOR case and no default, so the first tier under construction gets no
        // workers or storage caps. For example, PROCESSOR_UPGRADE_2 under construction gets 3
        // workers, caps of 12 (32 for TRASHY_TRASH) and a reduction of 10, exactly
        // PROCESSOR_UPGRADE_1's built values.
        switch ( currentType )
        {
            case PROCESSOR_UPGRADE_1:
                workersProvided = 2;
                resourceStorageMax.put( ResourceModule.ResourceType.CRYSTALLY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.ORGANICY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.ROCKY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_CUBE, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_TRASH, 24 );
                resourceStorageMax.put( ResourceModule.ResourceType.WOODY_TRASH, 8 );
                break;
            case PROCESSOR_UPGRADE_2:
                workersProvided = 3;
                resourceStorageMax.put( ResourceModule.ResourceType.CRYSTALLY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.ORGANICY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.ROCKY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_CUBE, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_TRASH, 32 );
                resourceStorageMax.put( ResourceModule.ResourceType.WOODY_TRASH, 12 );
                // Matches the built PROCESSOR_UPGRADE_1 value, so the speed bonus carries over
                // while the next tier is being built.
                processingTrashSpeedReduction = 10D;
                break;
        }
    }

    @Override
    protected void configBuilt()
    {
        // Unlike configConstruction, this shared block runs for every built tier without a check,
        // so the first tier also stores trash and uses trashers.
        mobGroup = MobBase.MobGroup.VILLAGER;
        workerJobType = MobJobBase.MobJobType.TRASHER;
        baseRange = 24;
        baseDesirability = -3;
        rangeCoordinates = OrderedPair.getOrderedPair( 2, 1 );
        buildingStorePriority.put(ResourceModule.ResourceType.CRYSTALLY_TRASH,
                ObjectBase.ResourceStorePriority.VERY_HIGH );
        buildingStorePriority.put(ResourceModule.ResourceType.ORGANICY_TRASH,
                ObjectBase.ResourceStorePriority.VERY_HIGH );
        buildingStorePriority.put(ResourceModule.ResourceType.ROCKY_TRASH,
                ObjectBase.ResourceStorePriority.VERY_HIGH );
        buildingStorePriority.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH,
                ObjectBase.ResourceStorePriority.VERY_HIGH );
        buildingStorePriority.put(ResourceModule.ResourceType.TRASHY_CUBE,
                ObjectBase.ResourceStorePriority.VERY_LOW );
        buildingStorePriority.put(ResourceModule.ResourceType.TRASHY_TRASH,
                ObjectBase.ResourceStorePriority.VERY_LOW );
        buildingStorePriority.put(ResourceModule.ResourceType.WOODY_TRASH,
                ObjectBase.ResourceStorePriority.VERY_HIGH );

        canBuildingStore.add( ResourceModule.ResourceType.CRYSTALLY_TRASH );
        canBuildingStore.add( ResourceModule.ResourceType.ORGANICY_TRASH );
        canBuildingStore.add( ResourceModule.ResourceType.ROCKY_TRASH );
        canBuildingStore.add( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH );
        canBuildingStore.add( ResourceModule.ResourceType.TRASHY_CUBE );
        canBuildingStore.add( ResourceModule.ResourceType.TRASHY_TRASH );
        canBuildingStore.add( ResourceModule.ResourceType.WOODY_TRASH );
        isProcessor = true;
        // Fill art is enabled only for finished buildings; configConstruction never sets it.
        hasFillArt = true;
        // Built tiers step workers from 2 to 3 to 4, TRASHY_TRASH caps from 24 to 32 to 40, and
        // the other six caps from 8 to 12 to 16.
        switch ( currentType )
        {
            case PROCESSOR:
                workersProvided = 2;
                resourceStorageMax.put( ResourceModule.ResourceType.CRYSTALLY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.ORGANICY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.ROCKY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_CUBE, 8 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_TRASH, 24 );
                resourceStorageMax.put( ResourceModule.ResourceType.WOODY_TRASH, 8 );
                // canUpgrade and nextUpgradeType are set together, so each tier that can upgrade
                // also names its target tier.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.PROCESSOR_UPGRADE_1;
                break;
            case PROCESSOR_UPGRADE_1:
                workersProvided = 3;
                resourceStorageMax.put( ResourceModule.ResourceType.CRYSTALLY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.ORGANICY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.ROCKY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_CUBE, 12 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_TRASH, 32 );
                resourceStorageMax.put( ResourceModule.ResourceType.WOODY_TRASH, 12 );
                // The first built tier sets no reduction, so processing speed only improves from
                // PROCESSOR_UPGRADE_1 onward.
                processingTrashSpeedReduction = 10D;
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.PROCESSOR_UPGRADE_2;
                break;
            // This case sets neither canUpgrade nor nextUpgradeType, so as far as this method goes
            // PROCESSOR_UPGRADE_2 is the last tier.
            case PROCESSOR_UPGRADE_2:
                workersProvided = 4;
                // Twice the PROCESSOR_UPGRADE_1 value of 10.
                processingTrashSpeedReduction = 20D;
                resourceStorageMax.put( ResourceModule.ResourceType.CRYSTALLY_TRASH, 16 );
                resourceStorageMax.put( ResourceModule.ResourceType.ORGANICY_TRASH, 16 );
                resourceStorageMax.put( ResourceModule.ResourceType.ROCKY_TRASH, 16 );
                resourceStorageMax.put( ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 16 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_CUBE, 16 );
                resourceStorageMax.put( ResourceModule.ResourceType.TRASHY_TRASH, 40 );
                resourceStorageMax.put( ResourceModule.ResourceType.WOODY_TRASH, 16 );
                break;
        }
    }

    @Override
    protected void configPerkAdjustments()
    {
        // Applies one perk, EFFICIENT_CONSTRUCTION, through the inherited perkAdjustment helper;
        // no other perk is applied to this building here.
        perkAdjustment( PerkModule.PerkType.EFFICIENT_CONSTRUCTION );
    }
}
