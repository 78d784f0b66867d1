/*
 * Sets the flag values for a 3x3 well building in its three tile variants: WELL, WELL_UPGRADE_1
 * and WELL_UPGRADE_2. The constructor passes the tile set and subtype to ObjectFlags, and the
 * override methods fill inherited fields by switching on currentType. configBasics sets names and
 * build costs, configConstruction sets the values used while a tier is being built, and
 * configBuilt sets the values for a finished tier. The water, range and storage settings are
 * written out in both configConstruction and configBuilt, so a change to one must be copied to the
 * other.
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
 * This contains flags relating to the well object
 */
public class WellFlags extends ObjectFlags{

    public WellFlags(MapTilesLoader.TileSet currentType,
            ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // All three variants share WELL as their base type, whatever currentType is.
        baseType = MapTilesLoader.TileSet.WELL;
        
        width = 3; height = 3;
        
        // Text keys are built from this, giving for example "object.building.well.makeshift.name".
        String systemName = "well";
        baseName = Text.getText(
                "object.building." + systemName + ".base.name");
        
        // The plain WELL uses the makeshift texts, and WELL_UPGRADE_1 uses the base texts, so its
        // name matches baseName. Rock cost doubles per tier (8, 16, 32), and only the top tier
        // needs CUT_STONE.
        switch (currentType){
            case WELL:
                name = Text.getText(
                        "object.building." + systemName + ".makeshift.name");
                description = Text.getText(
                        "object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 4);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 8);
                break;
            case WELL_UPGRADE_1:
                name = Text.getText(
                        "object.building." + systemName + ".base.name");
                description = Text.getText(
                        "object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 4);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                break;
            case WELL_UPGRADE_2:
                name = Text.getText(
                        "object.building." + systemName + ".established.name");
                description = Text.getText(
                        "object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 6);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 4);
                break;
        }
        
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        
        // A plain WELL under construction gets none of the water, range, worker or storage
        // settings. Only the upgrade tiers get them while being built.
        if (currentType != MapTilesLoader.TileSet.WELL){
            baseRange = 4;
            baseDesirability = 2;
            
            canCatchRain = true;
            rainCatchRate = 200;
            
            canGenerateWater = true;
            workerJobType = MobJobBase.MobJobType.WATER_MASTER;
            
            rangeCoordinates = OrderedPair.getOrderedPair(1, 2);
            
            buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.VERY_LOW);

        canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);  
        }
        
        // While an upgrade tier is being built, its rate, workers and bucket capacity equal the
        // built values of the tier below. For example, WELL_UPGRADE_1 gets 150 and 2 buckets, the
        // same as a built WELL. Keep the two methods in step when changing tier numbers.
        switch (currentType){
            case WELL:
                break;
            case WELL_UPGRADE_1:
                waterGenerationRate = 150;
                workersProvided = 1;
                
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 2);
                break;
            case WELL_UPGRADE_2:
                waterGenerationRate = 100;
                workersProvided = 1;
                
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 3);
                break;
        }
        
        
    }

    @Override
    protected void configBuilt() {
        // Unlike configConstruction, these settings apply to every built tier, including the plain
        // WELL. hasFillArt is set only here.
        mobGroup = MobBase.MobGroup.VILLAGER;
            
            baseRange = 4;
            baseDesirability = 2;
            
            canCatchRain = true;
            rainCatchRate = 200;
            
            canGenerateWater = true;
            workerJobType = MobJobBase.MobJobType.WATER_MASTER;
            
            rangeCoordinates = OrderedPair.getOrderedPair(1, 2);
            
            buildingStorePriority.put(ResourceModule.ResourceType.WATER_BUCKET, ObjectBase.ResourceStorePriority.VERY_LOW);

            canBuildingStore.add(ResourceModule.ResourceType.WATER_BUCKET);  
            hasFillArt = true;
            
        
        // Across the tiers, waterGenerationRate goes 150, 100, 50, bucket storage goes 2, 3, 4,
        // and workers go 1, 1, 2. Only WELL and WELL_UPGRADE_1 set canUpgrade, and each points to
        // the next tier. The top tier ends the chain.
        switch (currentType){
            case WELL:
                waterGenerationRate = 150;
                workersProvided = 1;
                
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 2);
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WELL_UPGRADE_1;
                break;
            case WELL_UPGRADE_1:
                waterGenerationRate = 100;
                workersProvided = 1;
                
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 3);
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WELL_UPGRADE_2;
                break;
            case WELL_UPGRADE_2:
                waterGenerationRate = 50;
                workersProvided = 2;
                
                resourceStorageMax.put(ResourceModule.ResourceType.WATER_BUCKET, 4);
                break;
        }
        
    }

    @Override
    protected void configPerkAdjustments() {
        // Applies the EFFICIENT_CONSTRUCTION and WATER_STORAGE adjustments through perkAdjustment,
        // one call for each perk.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.WATER_STORAGE);
    }
    
}
