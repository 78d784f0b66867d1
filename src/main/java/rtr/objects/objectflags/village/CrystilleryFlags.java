/*
 * Describes a crystal-refining village building in three tiers: CRYSTILLERY, CRYSTILLERY_UPGRADE_1
 * and CRYSTILLERY_UPGRADE_2. Each config method fills fields inherited from ObjectFlags, chosen by
 * switching on currentType. configBasics sets the 8x6 footprint, the names and the build cost.
 * configConstruction sets what holds while a tier is being built, and configBuilt what holds once
 * it stands. configBuilt links each tier to the next through nextUpgradeType.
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
 * Object flags defining the behavior and attributes of crystilleries. Crystilleries allow villagers to refine
 * crystal into crylithium.
 */
public class CrystilleryFlags extends ObjectFlags {
    
    public CrystilleryFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }
    
    /**
     * Build cost grows with the tier: wood and rock go 24, 48, 64 and cut stone 16, 24, 32. The
     * switch has no default, so a currentType outside the three tiers gets no name, description or
     * cost here.
     */
    @Override protected void configBasics() {
        baseType = MapTilesLoader.TileSet.CRYSTILLERY;
        width = 8;
        height = 6;
        
        String systemName = "crystillery";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        
        // One entry holding a single tile set, the crystal harvestry.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.CRYSTAL_HARVESTRY});
        
        switch(currentType) {
            case CRYSTILLERY -> {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
            }
            case CRYSTILLERY_UPGRADE_1 -> {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
            }
            case CRYSTILLERY_UPGRADE_2 -> {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 32);
            }
        }
        
        allowDismantle = true;
        allowPause = true;
    }
    
    /**
     * Only villagers build it, whatever the tier.
     */
    @Override protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The first tier gets nothing else while under construction: no range, job, storage or
        // workers. For upgrades, the building being replaced keeps working during the work, so
        // these lines copy the job, range and store settings that configBuilt gives every tier.
        if(currentType != MapTilesLoader.TileSet.CRYSTILLERY) {
            baseRange = 32;
            baseDesirability = 1;
            workerJobType = MobJobBase.MobJobType.CRYSILLER;
            
            rangeCoordinates = OrderedPair.getOrderedPair(4, 3);

            buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceModule.ResourceType.CRYLITHIUM, ObjectBase.ResourceStorePriority.VERY_LOW);
            
            canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
            canBuildingStore.add(ResourceModule.ResourceType.CRYLITHIUM);
        }
        // During an upgrade, workers and refining reduction match the built tier below: 2 workers
        // while building UPGRADE_1, as a built CRYSTILLERY has. Crystal storage is lower than that
        // tier's built value, for example 12 against 18.
        switch(currentType) {
            case CRYSTILLERY_UPGRADE_1 -> {
                workersProvided = 2;
                
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
            }
            case CRYSTILLERY_UPGRADE_2 -> {
                workersProvided = 3;
                
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 24);

                refiningSpeedReduction.put(ResourceModule.ResourceType.CRYLITHIUM, 10.0);
            }
        }
    }
    
    /**
     * Sets the same job, range and store settings for every tier, then adds tier values in the
     * switch below.
     */
    @Override protected void configBuilt() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 32;
        baseDesirability = 1;
        workerJobType = MobJobBase.MobJobType.CRYSILLER;
        
        // The point (4, 3) is half of the 8 by 6 footprint set in configBasics.
        rangeCoordinates = OrderedPair.getOrderedPair(4, 3);
        
        // Crystal is the input and gets the highest store priority. Crylithium is the product and
        // gets the lowest.
        buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceModule.ResourceType.CRYLITHIUM, ObjectBase.ResourceStorePriority.VERY_LOW);
        
        canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
        canBuildingStore.add(ResourceModule.ResourceType.CRYLITHIUM);
        
        hasFillArt = true;
        // From one tier to the next, workers go 2, 3, 4, crystal storage 18, 30, 38 and crylithium
        // storage 12, 24, 32.
        switch(currentType) {
            case CRYSTILLERY -> {
                workersProvided = 2;
                
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 18);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                
                // CRYSTILLERY leads to UPGRADE_1 and UPGRADE_1 to UPGRADE_2.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTILLERY_UPGRADE_1;
            }
            case CRYSTILLERY_UPGRADE_1 -> {
                workersProvided = 3;
                
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 30);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 24);
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTILLERY_UPGRADE_2;

                refiningSpeedReduction.put(ResourceModule.ResourceType.CRYLITHIUM, 10.0);
            }
            // The last tier never sets canUpgrade, so it ends the chain. It doubles the crylithium
            // refining reduction from 10.0 to 20.0.
            case CRYSTILLERY_UPGRADE_2 -> {
                workersProvided = 4;
                
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 38);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 32);

                refiningSpeedReduction.put(ResourceModule.ResourceType.CRYLITHIUM, 20.0);
            }
        }
    }
    
    /**
     * Only the efficient construction perk adjusts this building.
     */
    @Override protected void configPerkAdjustments() {
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
