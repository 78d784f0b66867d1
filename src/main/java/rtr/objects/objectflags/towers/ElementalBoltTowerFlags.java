/*
 * Fills in the settings of a 3x3 elemental bolt tower for each of its tiers: display text, build
 * cost, tower stats and upgrade links. The constructor hands the tile set and subtype to
 * ObjectFlags, and the four overridden hooks write into inherited protected fields. configBasics
 * sets the footprint, text and costs, and configConstruction sets what a tier has while it is
 * being built. configBuilt sets what a finished tier has, including which tile set it can upgrade
 * to. configPerkAdjustments applies two perks.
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
 * Tiers run from makeshift (ELEMENTAL_BOLT_TOWER) to base (UPGRADE_1) to established (UPGRADE_2),
 * then branch into fire, ice or lightning; every hook switches on currentType to pick the tier.
 */
public class ElementalBoltTowerFlags extends ObjectFlags {
    /**
     * Both arguments go to the superclass unchanged; this constructor adds no state of its own.
     */
    public ElementalBoltTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super( currentType, subType );
    }

    @Override
    protected void configBasics() {
        // Basics
        int w = 3;
        int h = 3;
        baseType = MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER;
        width = w;
        height = h;
        String systemName = "elementalBoltTower";
        // baseName always reads the "base" key whatever the tier, while name below is per tier; an
        // UPGRADE_2 tower, for example, gets name from ".established.name" but baseName from
        // ".base.name".
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // Adds one group to the support list, and that group holds only the essence collector.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[] { MapTilesLoader.TileSet.ESSENCE_COLLECTOR });

        // Type specifics
        switch( this.currentType ) {
            case ELEMENTAL_BOLT_TOWER: 
                this.name           = Text.getText("object.building." + systemName + ".makeshift.name");
                this.description    = Text.getText("object.building." + systemName + ".makeshift.description");
                // Costs rise with each tier; crylithium, for example, goes 2, 6, 12, then 32. Cut
                // stone first appears at UPGRADE_1 and iron ingot at UPGRADE_2.
                this.resourceBaseValues.put( ResourceModule.ResourceType.WOOD, 4 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.BOARD, 24 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.ROCK, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYSTAL, 8 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYLITHIUM, 2 );
                break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_1: 
                this.name           = Text.getText("object.building." + systemName + ".base.name");
                this.description    = Text.getText("object.building." + systemName + ".base.description");
                this.resourceBaseValues.put( ResourceModule.ResourceType.WOOD, 8 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.BOARD, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.ROCK, 24 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CUT_STONE, 8 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYSTAL, 12 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYLITHIUM, 6 );
                break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_2: 
                this.name           = Text.getText("object.building." + systemName + ".established.name");
                this.description    = Text.getText("object.building." + systemName + ".established.description");
                this.resourceBaseValues.put( ResourceModule.ResourceType.WOOD, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.BOARD, 46 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.ROCK, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CUT_STONE, 12 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.IRON_INGOT, 8 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYSTAL, 24 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYLITHIUM, 12 );
                break;
            // The three final branches have identical costs; only their text keys differ, so a
            // cost change must be made in all three cases.
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE: 
                this.name           = Text.getText("object.building." + systemName + ".fire.name");
                this.description    = Text.getText("object.building." + systemName + ".fire.description");
                this.resourceBaseValues.put( ResourceModule.ResourceType.WOOD, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.BOARD, 64 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.ROCK, 48 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CUT_STONE, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.IRON_INGOT, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYSTAL, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYLITHIUM, 32 );
                break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE: 
                this.name           = Text.getText("object.building." + systemName + ".ice.name");
                this.description    = Text.getText("object.building." + systemName + ".ice.description");
                this.resourceBaseValues.put( ResourceModule.ResourceType.WOOD, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.BOARD, 64 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.ROCK, 48 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CUT_STONE, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.IRON_INGOT, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYSTAL, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYLITHIUM, 32 );
                break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING: 
                this.name           = Text.getText("object.building." + systemName + ".lightning.name");
                this.description    = Text.getText("object.building." + systemName + ".lightning.description");
                this.resourceBaseValues.put( ResourceModule.ResourceType.WOOD, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.BOARD, 64 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.ROCK, 48 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CUT_STONE, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.IRON_INGOT, 16 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYSTAL, 32 );
                this.resourceBaseValues.put( ResourceModule.ResourceType.CRYLITHIUM, 32 );
                break;
            // Any other tile set keeps whatever name, description and costs the superclass left.
            default:
                break;
        }

        // These two flags are set for every tier, after the switch.
        this.allowDismantle = true;
        this.allowPause     = true;
    }

    @Override
    protected void configConstruction() {
        // The mob group is set whether or not the tier is the makeshift one.
        this.mobGroup       = MobBase.MobGroup.VILLAGER;

        // Upgrades under construction keep working as a tower
        if( this.currentType != MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER ) {
            this.baseRange      = 12;
            this.baseDesirability = -2;
            this.canAcceptEssence = true;
            // (1, 1) is the middle tile of the 3x3 footprint set in configBasics; the pixel offset
            // of 8, 8 shifts the point within that tile.
            this.essenceReturnCoordinates = OrderedPair.getOrderedPair( 1, 1 );
            this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair( 8, 8 );
            this.energyMax = 300;

            this.rangeCoordinates = OrderedPair.getOrderedPair( 1, 1 );
            this.towerCoordinates = OrderedPair.getOrderedPair( 1, 1 );
            this.towerType = TowerBase.TowerType.ELEMENTAL_BOLT;
        }
        // Each upgrade under construction reports the stage of the tier it is built from:
        // UPGRADE_1 reports BASE, UPGRADE_2 reports UPGRADE_1, and each branch reports UPGRADE_2.
        // These match the stages configBuilt gives the previous finished tier. The makeshift tier
        // falls to default and gets no stage here.
        switch( this.currentType ) {
            case ELEMENTAL_BOLT_TOWER_UPGRADE_1: 
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_2: 
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE: 
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE: 
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING: 
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2; break;
            default:
                break;
        }
    }

    @Override
    protected void configBuilt() {
        // Unlike configConstruction, these stats are set for every tier, the makeshift one
        // included.
        this.mobGroup       = MobBase.MobGroup.VILLAGER;
        this.baseRange      = 12;
        this.baseDesirability = -2;
        this.canAcceptEssence = true;
        this.essenceReturnCoordinates = OrderedPair.getOrderedPair( 1, 1 );
        this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair( 8, 8 );
        this.energyMax = 300;

        this.rangeCoordinates = OrderedPair.getOrderedPair( 1, 1 );
        this.towerCoordinates = OrderedPair.getOrderedPair( 1, 1 );
        this.towerType = TowerBase.TowerType.ELEMENTAL_BOLT;

        // Fill art is set only here, not for tiers still under construction.
        this.hasFillArt     = true;
        
        // Each of the first three tiers names its next tile set. UPGRADE_2 fills three slots with
        // the branches in the order fire, lightning, ice. The three final tiers set only their own
        // stage and assign no upgrade target here.
        switch( this.currentType ) {
            case ELEMENTAL_BOLT_TOWER: 
               this.canUpgrade  = true;
               this.nextUpgradeType = MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER_UPGRADE_1;
               this.towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_1: 
               this.canUpgrade  = true;
               this.nextUpgradeType = MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER_UPGRADE_2;
               this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_2: 
                   this.canUpgrade  = true;
                   this.nextUpgradeType = MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE;
                   this.nextUpgradeType2 = MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING;
                   this.nextUpgradeType3 = MapTilesLoader.TileSet.ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE;
                   this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_FIRE: 
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.FIRE; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_ICE: 
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.ICE; break;
            case ELEMENTAL_BOLT_TOWER_UPGRADE_3_LIGHTNING: 
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.LIGHTNING; break;
            default:
                break;
        }
    }

    /**
     * Passes each perk type, in this order, to the inherited perkAdjustment helper; this class
     * adds no other perk logic.
     */
    @Override
    protected void configPerkAdjustments() {
        perkAdjustment( PerkModule.PerkType.EFFICIENT_CONSTRUCTION );
        perkAdjustment( PerkModule.PerkType.TOWER_STORAGE );
    }
}
