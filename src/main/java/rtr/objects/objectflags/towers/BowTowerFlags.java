/*
 * Defines the bow tower building family: the 3 by 3 footprint, names, build costs, bolt storage,
 * firing setup and upgrade chain for each of six tile types, chosen by the currentType given to
 * the constructor. configBasics sets what every tier shares plus its name and cost,
 * configConstruction sets the site while it is being built, and configBuilt sets the finished
 * tower; each fills fields inherited from ObjectFlags. The chain runs BOW_TOWER, then UPGRADE_1,
 * then UPGRADE_2, which offers a fire, poison or ice third tier that sets no further upgrade here.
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

/**
 * Holds no state of its own; every value lands in inherited ObjectFlags fields, keyed by
 * currentType.
 */
public class BowTowerFlags extends ObjectFlags{

    /**
     * currentType picks the branch in each switch below, so a tile type outside the six bow tower
     * cases reaches none of them.
     */
    public BowTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType){
        super(currentType, subType);
    }
    
    @Override
    protected void configBasics(){
        // baseType stays BOW_TOWER for every tier, so all six types count as one family while
        // currentType tells the tiers apart.
        baseType = MapTilesLoader.TileSet.BOW_TOWER;
        width = 3;
        height = 3;
        String baseDir = "object.building.";
        String systemName = "bowTower";
        // baseName reuses the ".base.name" key, the same key UPGRADE_1 uses for its name, while
        // the first tier shows the ".makeshift" name instead.
        baseName = Text.getText(baseDir+systemName+".base.name");
        // A one-element array listing only BOWYER; the elemental tiers add a second array in
        // configBuilt, so they end up with two entries in this list.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.BOWYER});//Bowyer
        // Costs rise by tier, for example wood 12, 24, 32, then 48; the fire, poison and ice tiers
        // cost the same amounts. With no default branch, any other type leaves name, description
        // and costs unset.
        switch (currentType){
            case BOW_TOWER:
                name = Text.getText(baseDir+systemName+".makeshift.name");
                description = Text.getText(baseDir+systemName+".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 2);
                break;
            case BOW_TOWER_UPGRADE_1:
                name = Text.getText(baseDir+systemName+".base.name");
                description = Text.getText(baseDir+systemName+".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 4);
                break;
            case BOW_TOWER_UPGRADE_2:
                name = Text.getText(baseDir+systemName+".established.name");
                description = Text.getText(baseDir+systemName+".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                break;
            case BOW_TOWER_UPGRADE_3_FIRE:
                name =  Text.getText(baseDir+systemName+".fire.name");
                description = Text.getText(baseDir+systemName+".fire.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
                break;
            case BOW_TOWER_UPGRADE_3_POISON:
                name =  Text.getText(baseDir+systemName+".poison.name");
                description = Text.getText(baseDir+systemName+".poison.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
                break;
            case BOW_TOWER_UPGRADE_3_ICE:
                name =  Text.getText(baseDir+systemName+".ice.name");
                description = Text.getText(baseDir+systemName+".ice.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
                break;
        }
        // Every tier, makeshift included, may be dismantled or paused.
        allowDismantle = true;
        allowPause = true;
    }
    
    @Override
    protected void configConstruction(){
        //General Construction Variables
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The makeshift BOW_TOWER site gets no range, ammo, bolt storage or tower head while
        // building; only upgrade sites take the combat values, matching those in configBuilt.
        if (currentType != MapTilesLoader.TileSet.BOW_TOWER){
            baseRange = 12;
            baseDesirability = -2;
            ammoMax = 20;
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            //Bolt Storage
            buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
            //Tower Variables
            towerCoordinates = OrderedPair.getOrderedPair(1, 1);
            towerType = TowerBase.TowerType.BOW;
            canBuildingFire.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
        }
        //Specific Building Construction Variables
        switch (currentType){
            case BOW_TOWER:
                break;
            case BOW_TOWER_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 6);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case BOW_TOWER_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 8);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case BOW_TOWER_UPGRADE_3_FIRE:
            // The three elemental sites share one branch, all showing the UPGRADE_2 values of 10
            // bolts and stage UPGRADE_2, since they all upgrade from UPGRADE_2.
            case BOW_TOWER_UPGRADE_3_POISON:
            case BOW_TOWER_UPGRADE_3_ICE:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
        }
    }
    
    @Override
    protected void configBuilt(){
        //General Built Variables
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The shared values are set for every tier here, unlike configConstruction, so even the
        // built makeshift tower has range 12 and 20 ammo and fires bolts.
        baseRange = 12;
        baseDesirability = -2;
        ammoMax = 20;
        rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        //Bolt Storage
        buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
        //Tower Variables
        towerCoordinates = OrderedPair.getOrderedPair(1, 1);
        towerType = TowerBase.TowerType.BOW;
        canBuildingFire.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
        // Set only for finished towers, never in the construction config.
        hasFillArt = true;
        //Specific Built Variables
        switch (currentType){
            // Bolt storage grows 6, 8, 10 from BOW_TOWER to UPGRADE_2 and stays at 10 for the
            // elemental tiers.
            case BOW_TOWER:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 6);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.BOW_TOWER_UPGRADE_1;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case BOW_TOWER_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 8);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.BOW_TOWER_UPGRADE_2;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case BOW_TOWER_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10);
                canUpgrade = true;
                // UPGRADE_2 alone fills all three next-upgrade slots, which splits the chain into
                // the fire, poison and ice branches.
                nextUpgradeType = MapTilesLoader.TileSet.BOW_TOWER_UPGRADE_3_FIRE;
                nextUpgradeType2 = MapTilesLoader.TileSet.BOW_TOWER_UPGRADE_3_POISON;
                nextUpgradeType3 = MapTilesLoader.TileSet.BOW_TOWER_UPGRADE_3_ICE;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
            case BOW_TOWER_UPGRADE_3_FIRE:
                // The elemental tiers set no canUpgrade or next type here, so whether they can
                // upgrade depends on the ObjectFlags default. They add ESSENCE_COLLECTOR as a
                // second required support building.
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});//Essence collector
                canAcceptEssence = true;
                // Essence returns to the same (1, 1) offset used for the tower and range, shifted
                // by 8 pixels on each axis, with up to 250 energy stored.
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10);
                // Fire, poison and ice differ in built config only by this stage value; their
                // costs in configBasics and their other built settings are the same.
                towerUpgradeStage = TowerBase.TowerUpgradeStage.FIRE;
                break;
            case BOW_TOWER_UPGRADE_3_POISON:
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});//Essence collector
                canAcceptEssence = true;
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.POISON;
                break;
            case BOW_TOWER_UPGRADE_3_ICE:
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});//Essence collector
                canAcceptEssence = true;
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.ICE;
                break;
        }
    }
    
    @Override
    protected void configPerkAdjustments(){
        // Applies the construction-cost and tower-storage perks through perkAdjustment, so
        // resourceBaseValues and the bolt limits set above are what the perks start from.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
    }
}
