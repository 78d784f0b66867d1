/*
 * Fills the inherited ObjectFlags fields with the fixed data for a clucker coop at three tiers:
 * CLUCKER_COOP (makeshift), CLUCKER_COOP_UPGRADE_1 (base) and CLUCKER_COOP_UPGRADE_2
 * (established). configBasics sets the footprint, names, support buildings and wood and board
 * costs. configConstruction sets what a site under construction at a tier holds, and configBuilt
 * sets the finished building's workers, clucker occupants, storage and next upgrade. A tier's
 * construction capacities equal the built capacities of the tier below it.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.gates.GateBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Configures the specific object details for Clucker Coops.
 */
public class CluckerCoopFlags extends ObjectFlags {

    /**
     * The tier passed here becomes the currentType field that every config method switches on.
     */
    public CluckerCoopFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        baseType = MapTilesLoader.TileSet.CLUCKER_COOP;
        width = 6;
        height = 7;

        String systemName = "cluckerCoop";
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // Each add appends one array of tile sets as its own group, so the third group holds three
        // water buildings together and the first required group holds two.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.FARM});
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.BOTTLER});
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.RAIN_CATCHER,
                MapTilesLoader.TileSet.WATER_PURIFIER, MapTilesLoader.TileSet.WELL});

        requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.RANGER_LODGE,
                MapTilesLoader.TileSet.OUTPOST});
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.KITCHEN});

        // This switch has no default, so a tile set other than the three coop tiers leaves name,
        // description and costs unset. Wood cost rises by 32 per tier (32, 64, 96), and 16 boards
        // are added only at the established tier.
        switch (currentType) {
            case CLUCKER_COOP -> {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
            }
            case CLUCKER_COOP_UPGRADE_1 -> {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
            }
            case CLUCKER_COOP_UPGRADE_2 -> {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
            }
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // A makeshift site gets only the villager group here. Upgrade sites also get the rain
        // catching, farmer job, clucker occupants, range, gate and storage setup that a finished
        // coop has.
        if(currentType != MapTilesLoader.TileSet.CLUCKER_COOP) {
            canCatchRain = true;
            rainCatchRate = 300;

            workerJobType = MobJobBase.MobJobType.FARMER;
            // Clearing first leaves cluckers as the only occupant type, whatever the list held
            // before.
            occupantsTypes.clear();
            occupantsTypes.add(MobBase.MobType.CLUCKER);

            baseRange = 24;
            baseDesirability = 1;

            rangeCoordinates = OrderedPair.getOrderedPair(6, 2);
            gateCoordinates = OrderedPair.getOrderedPair(4, 3);
            gateType = GateBase.GateType.WOOD_GATE_WE;

            buildingStorePriority.put(ResourceModule.ResourceType.RAW_VEGETABLE, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.RAW_VEGETABLE);
            canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);
        }

        // CLUCKER_COOP has no case, so its site keeps whatever worker, occupant and storage values
        // were already set. Upgrade 1 takes the makeshift's built values (2 workers, 4 occupants,
        // 16 storage) and upgrade 2 takes upgrade 1's (3, 5, 24).
        switch(currentType) {
            case CLUCKER_COOP_UPGRADE_1 -> {
                workersProvided = 2;
                occupantsMax = 4;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 16);
            }
            case CLUCKER_COOP_UPGRADE_2 -> {
                workersProvided = 3;
                occupantsMax = 5;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 24);
            }
        }
    }

    @Override
    protected void configBuilt() {
        // This block repeats the construction setup without the tier check, so a finished
        // makeshift coop also gains rain catching, clucker occupants, range, gate and storage.
        mobGroup = MobBase.MobGroup.VILLAGER;
        canCatchRain = true;
        rainCatchRate = 300;

        workerJobType = MobJobBase.MobJobType.FARMER;
        occupantsTypes.clear();
        occupantsTypes.add(MobBase.MobType.CLUCKER);

        baseRange = 24;
        baseDesirability = 1;

        rangeCoordinates = OrderedPair.getOrderedPair(6, 2);
        gateCoordinates = OrderedPair.getOrderedPair(4, 3);
        gateType = GateBase.GateType.WOOD_GATE_WE;

        buildingStorePriority.put(ResourceModule.ResourceType.RAW_VEGETABLE, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.RAW_VEGETABLE);
        canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);

        hasFillArt = true;

        // Each tier adds 1 worker, 1 occupant and 8 storage for each of the two resources: 2/4/16,
        // then 3/5/24, then 4/6/32. Upgrades chain makeshift to upgrade 1 to upgrade 2.
        switch(currentType) {
            case CLUCKER_COOP -> {
                workersProvided = 2;
                occupantsMax = 4;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 16);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CLUCKER_COOP_UPGRADE_1;
            }
            case CLUCKER_COOP_UPGRADE_1 -> {
                workersProvided = 3;
                occupantsMax = 5;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 24);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CLUCKER_COOP_UPGRADE_2;
            }
            // No canUpgrade or nextUpgradeType is set here, so the established tier has no next
            // tier in this chain.
            case CLUCKER_COOP_UPGRADE_2 -> {
                workersProvided = 4;
                occupantsMax = 6;
                resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 32);
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // Efficient construction is the only perk this coop applies; its effect comes from the
        // inherited perkAdjustment.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
