/*
 * Describes the 3x3 recombobulator tower building at each of its four tile types: a makeshift
 * stage and three upgrades. configBasics sets footprint, localized text, resource costs and the
 * essence collector requirement. configConstruction sets the values that apply while the chosen
 * type is still being built. configBuilt sets the finished tower's range, essence handling, energy
 * cap and the link to the next upgrade. configPerkAdjustments applies two perks.
 */
package rtr.objects.objectflags.towers;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

public class RecombobulatorTowerFlags extends ObjectFlags{
    
    /**
     * Forwards the tile type and subtype unchanged to ObjectFlags; the switches below branch on
     * currentType.
     */
    public RecombobulatorTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() 
    {
        String systemName;
        
        // Every stage reports the makeshift tile as its base type, so all four stages share one
        // base identity.
        this.baseType = MapTilesLoader.TileSet.RECOMBOBULATOR_TOWER;
        
        this.width = 3;
        this.height = 3;
        
        systemName = "recombobulatorTower";
        // baseName always uses the ".base" text key, whatever the stage; the per-stage display
        // name is set in the switch below.
        this.baseName = Text.getText("object.building." + systemName + ".base.name");
        
        // Adds one requirement entry whose array holds a single tile type, the essence collector.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
        
        // Costs grow with each stage, e.g. crystal goes 8, 16, 24, 32 across the four cases, and
        // rock, cut stone and iron first appear at UPGRADE_2. A type outside these four cases
        // leaves name, description and costs unset here.
        switch(currentType)
        {
            case RECOMBOBULATOR_TOWER:
                // The makeshift stage uses the ".makeshift" keys, while UPGRADE_1 uses the same
                // ".base" keys as baseName.
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                
                break;
                
            case RECOMBOBULATOR_TOWER_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 28);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 6);
                
                break;
                
            case RECOMBOBULATOR_TOWER_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                
                break;
             
            case RECOMBOBULATOR_TOWER_UPGRADE_3:
                name = Text.getText("object.building." + systemName + ".reinforced.name");
                description = Text.getText("object.building." + systemName + ".reinforced.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 32);
                
                break;
        }
        
        this.allowDismantle = true;
        this.allowPause = true;
    }

    @Override
    protected void configConstruction() 
    {
        this.mobGroup = MobBase.MobGroup.VILLAGER;
        
        // A makeshift tower under construction gets no tower fields at all; an upgrade under
        // construction already has range, essence acceptance and tower coordinates, matching
        // configBuilt.
        if (currentType != MapTilesLoader.TileSet.RECOMBOBULATOR_TOWER)
        {
            baseRange = 12;
            
            baseDesirability = -2;
            
            canAcceptEssence = true;
            
            // (1,1) is the middle index of 0..2 on each axis of the 3-wide footprint; the same
            // pair is used for range and tower positions.
            essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
            
            essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
            
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            
            towerCoordinates = OrderedPair.getOrderedPair(1, 1);
        
            towerType = TowerBase.TowerType.RECOMBOBULATOR;
        }
        
        // An upgrade under construction keeps the stats of the stage it replaces. For example,
        // UPGRADE_2 being built gets energy 150 and stage UPGRADE_1, the same values configBuilt
        // gives a finished UPGRADE_1. The makeshift type matches no case and sets neither value.
        switch(currentType)
        {
            case RECOMBOBULATOR_TOWER_UPGRADE_1:
                energyMax = 100;
                
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                
                break;
                
            case RECOMBOBULATOR_TOWER_UPGRADE_2:
                energyMax = 150;
                
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                
                break;
                
            case RECOMBOBULATOR_TOWER_UPGRADE_3:
                energyMax = 200;
                
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                
                break;
        }
    }

    @Override
    protected void configBuilt() 
    {
        this.mobGroup = MobBase.MobGroup.VILLAGER;
        
        baseRange = 12;
        
        baseDesirability = -2;
        
        canAcceptEssence = true;
        
        essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);

        essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
        
        rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        
        towerCoordinates = OrderedPair.getOrderedPair(1, 1);
        
        towerType = TowerBase.TowerType.RECOMBOBULATOR;
        
        // Only the finished building sets hasFillArt; configConstruction does not touch it.
        hasFillArt = true;
        
        // Energy rises by 50 per stage, 100 to 250, and each stage names the next tile type as its
        // upgrade. Trace: a built UPGRADE_1 has energy 150, stage UPGRADE_1 and next type
        // UPGRADE_2.
        switch(currentType)
        {
            case RECOMBOBULATOR_TOWER:
                energyMax = 100;
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.RECOMBOBULATOR_TOWER_UPGRADE_1;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                
                break;
                
            case RECOMBOBULATOR_TOWER_UPGRADE_1:
                energyMax = 150;
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.RECOMBOBULATOR_TOWER_UPGRADE_2;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                
                break;
                
            case RECOMBOBULATOR_TOWER_UPGRADE_2:
                energyMax = 200;
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.RECOMBOBULATOR_TOWER_UPGRADE_3;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                
                break;
                
            // UPGRADE_3 sets neither canUpgrade nor nextUpgradeType here, so it is the final stage
            // in this code.
            case RECOMBOBULATOR_TOWER_UPGRADE_3:
                energyMax = 250;
                
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_3;
                
                break;
        }
    }
    
    @Override
    protected void configPerkAdjustments()
    {
        // Both perks go through the inherited perkAdjustment, one call per perk type.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        
        perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
    }
}
