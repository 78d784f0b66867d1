/*
 * Describes a three-tier maintenance building (the base tile, then upgrade 1, then upgrade 2) by
 * writing values into inherited ObjectFlags fields from overridden hooks. configBasics sets the
 * footprint, display text, build costs and required lumber shack, and these differ only by tier.
 * configConstruction and configBuilt both branch on currentType. Under construction, each upgrade
 * tier carries the built values of the tier below it. The makeshift tier gets no worker, range or
 * storage settings until configBuilt runs for it.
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

/**
 * Declares no fields of its own; every setting lives in fields inherited from ObjectFlags.
 */
public class MaintenanceBuildingFlags extends ObjectFlags {
    
    public MaintenanceBuildingFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType){
        // currentType selects the tier in every switch below; a tile outside the three maintenance
        // tiles matches no case, so those switch-set fields are left untouched here.
        super(currentType, subType);
    }
    
    @Override
    protected void configBasics(){
        // baseType is the same for all tiers, while currentType tells them apart.
        baseType = MapTilesLoader.TileSet.MAINTENANCE_BUILDING;
        width = 8;
        height = 7;
        // Builds text keys such as "object.building.maintenanceBuilding.makeshift.name".
        String systemName = "maintenanceBuilding";
        // baseName always uses the ".base" key, which upgrade 1 also uses for its own name.
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // Adds one requirement entry: a one-element array holding the lumber shack.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.LUMBER_SHACK});
        switch(currentType){
            case MAINTENANCE_BUILDING:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                // Costs rise by tier: makeshift needs 24 wood, 16 board and 16 rock, while upgrade
                // 2 needs 48 wood, 48 board, 16 rock and 16 cut stone.
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                break;
            case MAINTENANCE_BUILDING_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                break;
            case MAINTENANCE_BUILDING_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
                break;
        }
        allowDismantle = true;
        allowPause = true;
    }
    
    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The makeshift tier skips this block, so while it is being built it has no range, worker
        // job or tool storage.
        if(currentType != MapTilesLoader.TileSet.MAINTENANCE_BUILDING){
            baseRange = 16;
            baseDesirability = 1;
            workerJobType = MobJobBase.MobJobType.MAINTAINER;
            rangeCoordinates = OrderedPair.getOrderedPair(4, 2);
            buildingStorePriority.put(ResourceModule.ResourceType.AXE, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.HAMMER, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.PICK_AXE, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.SHOVEL, ObjectBase.ResourceStorePriority.LOW);
            canBuildingStore.add(ResourceModule.ResourceType.AXE);
            canBuildingStore.add(ResourceModule.ResourceType.HAMMER);
            canBuildingStore.add(ResourceModule.ResourceType.PICK_AXE);
            canBuildingStore.add(ResourceModule.ResourceType.SHOVEL);
        }
        // Each case repeats the built values of the previous tier. Upgrade 1 under construction
        // gets 4 workers and a cap of 6 per tool, exactly as a built makeshift building does. The
        // makeshift tier matches no case, so its worker count and storage caps are not set here.
        switch(currentType){
            case MAINTENANCE_BUILDING_UPGRADE_1:
                workersProvided = 4;
                resourceStorageMax.put(ResourceModule.ResourceType.AXE, 6);
                resourceStorageMax.put(ResourceModule.ResourceType.HAMMER, 6);
                resourceStorageMax.put(ResourceModule.ResourceType.PICK_AXE, 6);
                resourceStorageMax.put(ResourceModule.ResourceType.SHOVEL, 6);
                break;
            case MAINTENANCE_BUILDING_UPGRADE_2:
                workersProvided = 6;
                resourceStorageMax.put(ResourceModule.ResourceType.AXE, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.HAMMER, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.PICK_AXE, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.SHOVEL, 8);
                // These four reductions of 10 match a built upgrade 1, which is the tier standing
                // while upgrade 2 is built.
                dismantlingSpeedReduction = 10;
                clearingSpeedReduction = 10;
                repairingSpeedReduction = 10;
                repairingRoadSpeedReduction = 10;
                break;
        }
    }
    
    @Override
    protected void configBuilt() {
        // Unlike configConstruction, these shared settings are applied to every tier, the
        // makeshift one included.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;
        workerJobType = MobJobBase.MobJobType.MAINTAINER;
        // Same coordinate pair as in configConstruction, so the range point does not move between
        // construction and built states.
        rangeCoordinates = OrderedPair.getOrderedPair(4, 2);
        buildingStorePriority.put(ResourceModule.ResourceType.AXE, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.HAMMER, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.PICK_AXE, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.SHOVEL, ObjectBase.ResourceStorePriority.LOW);
        canBuildingStore.add(ResourceModule.ResourceType.AXE);
        canBuildingStore.add(ResourceModule.ResourceType.HAMMER);
        canBuildingStore.add(ResourceModule.ResourceType.PICK_AXE);
        canBuildingStore.add(ResourceModule.ResourceType.SHOVEL);
        // Set for every tier in configBuilt and never in configConstruction.
        hasFillArt = true;
        switch(currentType){
            case MAINTENANCE_BUILDING:
                // Workers rise 4, 6, 8 and per-tool caps rise 6, 8, 12 across the three built
                // tiers.
                workersProvided = 4;
                resourceStorageMax.put(ResourceModule.ResourceType.AXE, 6);
                resourceStorageMax.put(ResourceModule.ResourceType.HAMMER, 6);
                resourceStorageMax.put(ResourceModule.ResourceType.PICK_AXE, 6);
                resourceStorageMax.put(ResourceModule.ResourceType.SHOVEL, 6);
                // Links the makeshift tier to upgrade 1; upgrade 1 links to upgrade 2 in the same
                // way.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MAINTENANCE_BUILDING_UPGRADE_1;
                break;
            case MAINTENANCE_BUILDING_UPGRADE_1:
                workersProvided = 6;
                resourceStorageMax.put(ResourceModule.ResourceType.AXE, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.HAMMER, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.PICK_AXE, 8);
                resourceStorageMax.put(ResourceModule.ResourceType.SHOVEL, 8);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MAINTENANCE_BUILDING_UPGRADE_2;
                // Speed reductions start at upgrade 1 (10 each) and rise to 15 at upgrade 2; the
                // makeshift tier sets none here.
                dismantlingSpeedReduction = 10;
                clearingSpeedReduction = 10;
                repairingSpeedReduction = 10;
                repairingRoadSpeedReduction = 10;
                break;
            // The top tier sets neither canUpgrade nor nextUpgradeType here, so the chain written
            // by this class ends at upgrade 2.
            case MAINTENANCE_BUILDING_UPGRADE_2:
                workersProvided = 8;
                resourceStorageMax.put(ResourceModule.ResourceType.AXE, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.HAMMER, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.PICK_AXE, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.SHOVEL, 12);
                dismantlingSpeedReduction = 15;
                clearingSpeedReduction = 15;
                repairingSpeedReduction = 15;
                repairingRoadSpeedReduction = 15;
                break;
        }
    }
    
    @Override
    protected void configPerkAdjustments() {
        // Only the efficient-construction perk is applied to this building.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
    
}
