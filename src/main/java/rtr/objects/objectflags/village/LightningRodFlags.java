/*
 * Sets up a three-tier lightning-rod building: the makeshift LIGHTNING_ROD, then
 * LIGHTNING_ROD_UPGRADE_1, then LIGHTNING_ROD_UPGRADE_2. It does this by filling inherited
 * ObjectFlags fields inside overridden hooks. configBasics sets the footprint, display text and
 * per-tier resource costs. configConstruction sets the values used while a tier is being built,
 * configBuilt sets those used once it stands, and configPerkAdjustments applies one perk. Each
 * hook picks its tier-specific values by switching on currentType.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * This class serves as a container for object flags
 */
public class LightningRodFlags extends ObjectFlags {
    
    /**
     * Constructor
     * @param currentType The current object's object type
     * @param subType The current object's object subtype
     */
    public LightningRodFlags(TileSet currentType, ObjectSubType subType) {
        super(currentType, subType);
    }
    
    @Override
    protected void configBasics() {
        baseType = TileSet.LIGHTNING_ROD;
        
        this.width = 3;
        this.height = 3;
        
        // Text keys are built from this name, for example
        // "object.building.lightningRod.makeshift.name" for the first tier.
        String systemName = "lightningRod";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        
        // Adds one entry to requiredSupportBuildings, an array holding three support tile sets.
        requiredSupportBuildings.add(
                new TileSet[] {TileSet.RAIN_CATCHER, TileSet.WATER_PURIFIER, TileSet.WELL});
        
        // Only the three rod tiers are handled, so any other type leaves name, description and
        // costs unset. Rock stays at 8 for every tier, while cut stone and iron ingots rise 16,
        // 24, 32 and crystal rises 8, 12, 16. The middle tier reuses the "base" text keys that
        // baseName also uses.
        switch (this.currentType) {
            case LIGHTNING_ROD:
                this.name = Text.getText("object.building." + systemName + ".makeshift.name");
                this.description = Text.getText("object.building." + systemName + ".makeshift.description");
                
                this.resourceBaseValues.put(ResourceType.ROCK, 8);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                this.resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
                this.resourceBaseValues.put(ResourceType.CRYSTAL, 8);
            break;
            case LIGHTNING_ROD_UPGRADE_1:
                this.name = Text.getText("object.building." + systemName + ".base.name");
                this.description = Text.getText("object.building." + systemName + ".base.description");
                
                this.resourceBaseValues.put(ResourceType.ROCK, 8);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 24);
                this.resourceBaseValues.put(ResourceType.IRON_INGOT, 24);
                this.resourceBaseValues.put(ResourceType.CRYSTAL, 12);
            break;
            case LIGHTNING_ROD_UPGRADE_2:
                this.name = Text.getText("object.building." + systemName + ".established.name");
                this.description = Text.getText("object.building." + systemName + ".established.description");
                
                this.resourceBaseValues.put(ResourceType.ROCK, 8);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 32);
                this.resourceBaseValues.put(ResourceType.IRON_INGOT, 32);
                this.resourceBaseValues.put(ResourceType.CRYSTAL, 16);
            break;
        }
        
        this.allowDismantle = true;
        this.allowPause = true;
    }
    
    @Override
    protected void configConstruction() {
        this.mobGroup = MobGroup.VILLAGER;
        
        // Only upgrade tiers under construction get range, desirability, essence-return and rod
        // settings here; the makeshift tier gets none of them until configBuilt.
        if (this.currentType != TileSet.LIGHTNING_ROD) {
            this.baseRange = 8;
            this.baseDesirability = -1;
            // Tile (1,1) is the centre of the 3x3 footprint, whose tiles run 0 to 2 on each axis.
            this.essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
            this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
            
            this.isLightningRod = true;
            this.lightningRodRange = 32;
            this.lightningRodCoordinates = OrderedPair.getOrderedPair(1, 1);
            this.lightningRodDissipationRate = 250;
            this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            this.hasFillArt = true;
        }
        
        // Each upgrade under construction carries the built energyMax of the tier below it: 300
        // for upgrade 1 matches the built makeshift rod, and 500 for upgrade 2 matches the built
        // upgrade 1. The makeshift tier under construction sets no energyMax.
        switch (this.currentType) {
            case LIGHTNING_ROD_UPGRADE_1:
                this.energyMax = 300;
            break;
            case LIGHTNING_ROD_UPGRADE_2:
                this.energyMax = 500;
            break;
        }
    }
    
    @Override
    protected void configBuilt() {
        this.mobGroup = MobGroup.VILLAGER;
        
        this.baseRange = 8;
        this.baseDesirability = -1;
        this.essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
        this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
        
        this.isLightningRod = true;
        this.lightningRodRange = 32;
        this.lightningRodCoordinates = OrderedPair.getOrderedPair(1, 1);
        this.lightningRodDissipationRate = 250;
        this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        this.hasFillArt = true;
        
        // Built energyMax climbs 300, 500, 700. canUpgrade and nextUpgradeType chain makeshift to
        // upgrade 1 to upgrade 2. The last tier sets neither field, so it keeps whatever the
        // superclass holds.
        switch (this.currentType) {
            case LIGHTNING_ROD:
                this.energyMax = 300;
                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.LIGHTNING_ROD_UPGRADE_1;
            break;
            case LIGHTNING_ROD_UPGRADE_1:
                this.energyMax = 500;
                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.LIGHTNING_ROD_UPGRADE_2;
            break;
            case LIGHTNING_ROD_UPGRADE_2:
                this.energyMax = 700;
            break;
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // The adjustment's effect is defined in ObjectFlags.perkAdjustment and is the same for
        // every tier.
        this.perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
    }
    
}
