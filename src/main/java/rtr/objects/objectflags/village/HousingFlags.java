/*
 * Configures the housing building family: a base house and three upgrade branches (occupancy,
 * standard, quality), each four tiers deep. configBasics sets the footprint, localized names and
 * build costs. configConstruction and configBuilt set occupant limits, sleep and
 * health-regeneration bonuses, food and water storage caps and store priorities, and configBuilt
 * also sets the upgrade links. configPerkAdjustments names the perks that adjust the building.
 * Every config method switches on the inherited currentType and writes into fields inherited from
 * ObjectFlags, so one instance describes exactly one tier.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 *
 * This class holds specific data associated with buildings
 * of the type HOUSING - a tile type that is meant to generate/organize
 * population specifically.
 *
 */
public class HousingFlags extends ObjectFlags
{
    /**
     * Hands both arguments to ObjectFlags. The config methods below then branch on the inherited
     * currentType field.
     */
    public HousingFlags(TileSet currentType, ObjectSubType subType)
    {
        super(currentType, subType);
    }

    
    /**
     * Sets what every housing tier shares: size, base type, support-building hints and the
     * dismantle and pause flags. The switch adds each tier's display name, description and build
     * cost.
     */
    @Override
    protected void configBasics()
    {
        // Every upgrade tier reports HOUSING as its base type, so all thirteen variants group
        // under one building kind.
        baseType = TileSet.HOUSING;
        
        width = 7;
        height = 7;
        
        // Each add is one entry holding an array of tile sets. The three water sources share a
        // single entry, while bottler, farm and kitchen each get their own.
        recommendedSupportBuildings.add(new TileSet[] {TileSet.BOTTLER});
        recommendedSupportBuildings.add(new TileSet[] {TileSet.FARM});
        recommendedSupportBuildings.add(new TileSet[] {TileSet.KITCHEN});
        recommendedSupportBuildings.add(new TileSet[] {TileSet.RAIN_CATCHER, TileSet.WATER_PURIFIER, TileSet.WELL});
        
        // Text keys are assembled as object.building.housing plus a variant part and a suffix. For
        // example, the base house reads object.building.housing.makeshift.name and
        // object.building.housing.makeshift.description.
        String systemName = "housing";
        
        this.baseName = Text.getText("object.building." + systemName + ".base.name");
        
        // No default branch exists, so a currentType outside these thirteen cases leaves name,
        // description and resourceBaseValues untouched.
        switch(currentType)
        {
            case HOUSING:
            {
                this.name = Text.getText("object.building." + systemName + ".makeshift.name");
                this.description = Text.getText("object.building." + systemName + ".makeshift.description");
                // The base house costs only wood. Every upgrade tier adds rock and later boards,
                // cut stone and iron ingots.
                this.resourceBaseValues.put(ResourceType.WOOD, 24);
                break;
            }
            // Costs depend only on the tier number, not the branch. Tier 1 costs 64 wood and 16
            // rock. Tier 2 costs 96 wood, 24 rock and 8 boards. Tier 3 costs 128 wood, 48 rock, 16
            // boards and 16 cut stone. Tier 4 costs 192 wood, 64 rock, 16 boards, 16 cut stone and
            // 4 iron ingots.
            case HOUSING_UPGRADE_1_OCCUPANCY:
            {
                this.name = Text.getText("object.building." + systemName + ".baseHighOccupancy.name");
                this.description = Text.getText("object.building." + systemName + ".baseHighOccupancy.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 64);
                this.resourceBaseValues.put(ResourceType.ROCK, 16);
                break;
            }
            case HOUSING_UPGRADE_2_OCCUPANCY:
            {
                this.name = Text.getText("object.building." + systemName + ".largeHighOccupancy.name");
                this.description = Text.getText("object.building." + systemName + ".largeHighOccupancy.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 96);
                this.resourceBaseValues.put(ResourceType.ROCK, 24);
                this.resourceBaseValues.put(ResourceType.BOARD, 8);
                break;
            }
            case HOUSING_UPGRADE_3_OCCUPANCY:
            {
                this.name = Text.getText("object.building." + systemName + ".establishedHighOccupancy.name");
                this.description = Text.getText("object.building." + systemName + ".establishedHighOccupancy.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 128);
                this.resourceBaseValues.put(ResourceType.ROCK, 48);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                break;
            }
            case HOUSING_UPGRADE_4_OCCUPANCY:
            {
                this.name = Text.getText("object.building." + systemName + ".reinforcedHighOccupancy.name");
                this.description = Text.getText("object.building." + systemName + ".reinforcedHighOccupancy.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 192);
                this.resourceBaseValues.put(ResourceType.ROCK, 64);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                this.resourceBaseValues.put(ResourceType.IRON_INGOT, 4);
                break;
            }
            // Same cost ladder as the occupancy branch at each tier; only the text keys differ.
            case HOUSING_UPGRADE_1_STANDARD:
            {
                this.name = Text.getText("object.building." + systemName + ".baseStandard.name");
                this.description = Text.getText("object.building." + systemName + ".baseStandard.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 64);
                this.resourceBaseValues.put(ResourceType.ROCK, 16);
                break;
            }
            case HOUSING_UPGRADE_2_STANDARD:
            {
                this.name = Text.getText("object.building." + systemName + ".largeStandard.name");
                this.description = Text.getText("object.building." + systemName + ".largeStandard.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 96);
                this.resourceBaseValues.put(ResourceType.ROCK, 24);
                this.resourceBaseValues.put(ResourceType.BOARD, 8);
                break;
            }
            case HOUSING_UPGRADE_3_STANDARD:
            {
                this.name = Text.getText("object.building." + systemName + ".establishedStandard.name");
                this.description = Text.getText("object.building." + systemName + ".establishedStandard.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 128);
                this.resourceBaseValues.put(ResourceType.ROCK, 48);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                break;
            }
            case HOUSING_UPGRADE_4_STANDARD:
            {
                this.name = Text.getText("object.building." + systemName + ".reinforcedStandard.name");
                this.description = Text.getText("object.building." + systemName + ".reinforcedStandard.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 192);
                this.resourceBaseValues.put(ResourceType.ROCK, 64);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                this.resourceBaseValues.put(ResourceType.IRON_INGOT, 4);
                break;
            }
            // Same cost ladder again; the quality branch is distinguished by its keys here and by
            // its figures in the other config methods.
            case HOUSING_UPGRADE_1_QUALITY:
            {
                this.name = Text.getText("object.building." + systemName + ".baseHighQuality.name");
                this.description = Text.getText("object.building." + systemName + ".baseHighQuality.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 64);
                this.resourceBaseValues.put(ResourceType.ROCK, 16);
                break;
            }
            case HOUSING_UPGRADE_2_QUALITY:
            {
                this.name = Text.getText("object.building." + systemName + ".largeHighQuality.name");
                this.description = Text.getText("object.building." + systemName + ".largeHighQuality.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 96);
                this.resourceBaseValues.put(ResourceType.ROCK, 24);
                this.resourceBaseValues.put(ResourceType.BOARD, 8);
                break;
            }
            case HOUSING_UPGRADE_3_QUALITY:
            {
                this.name = Text.getText("object.building." + systemName + ".establishedHighQuality.name");
                this.description = Text.getText("object.building." + systemName + ".establishedHighQuality.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 128);
                this.resourceBaseValues.put(ResourceType.ROCK, 48);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                break;
            }
            case HOUSING_UPGRADE_4_QUALITY:
            {
                this.name = Text.getText("object.building." + systemName + ".reinforcedHighQuality.name");
                this.description = Text.getText("object.building." + systemName + ".reinforcedHighQuality.description");
                this.resourceBaseValues.put(ResourceType.WOOD, 192);
                this.resourceBaseValues.put(ResourceType.ROCK, 64);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                this.resourceBaseValues.put(ResourceType.IRON_INGOT, 4);
                break;
            }
        }
        
        // Both flags are set after the switch, which has no return, so they hold for every variant
        // including unmatched ones.
        this.allowDismantle = true;
        this.allowPause = true;
    }
    
    
    /**
     * Describes a tier while it is still under construction. Each case copies the figures of the
     * tier being replaced rather than the tier being built.
     */
    @Override
    protected void configConstruction()
    {
        this.mobGroup = MobGroup.VILLAGER;
        
        // The base house under construction gets no range, desirability or food and water storage.
        // Every upgrade gets the same values configBuilt gives a finished house.
        if (currentType != TileSet.HOUSING)
        {
            this.baseRange = 16;
            this.baseDesirability = 3;
            this.rangeCoordinates = OrderedPair.getOrderedPair(3, 3);
            
            // Raw goods (vegetable, meat, egg, bucket) are marked HIGH and their prepared
            // counterparts (ration, cooked meat, boiled egg, bottle) VERY_HIGH. This pairing
            // matches the single and double caps set at the end of the method.
            this.buildingStorePriority.put(ResourceType.RAW_VEGETABLE, ResourceStorePriority.HIGH);
            this.buildingStorePriority.put(ResourceType.RATION, ResourceStorePriority.VERY_HIGH);
            this.buildingStorePriority.put(ResourceType.RAW_MEAT, ResourceStorePriority.HIGH);
            this.buildingStorePriority.put(ResourceType.COOKED_MEAT, ResourceStorePriority.VERY_HIGH);
            this.buildingStorePriority.put(ResourceType.EGG, ResourceStorePriority.HIGH);
            this.buildingStorePriority.put(ResourceType.BOILED_EGG, ResourceStorePriority.VERY_HIGH);
            this.buildingStorePriority.put(ResourceType.WATER_BUCKET, ResourceStorePriority.HIGH);
            this.buildingStorePriority.put(ResourceType.WATER_BOTTLE, ResourceStorePriority.VERY_HIGH);
            
            // The same eight resource types appear in the priority map, this set and the storage
            // caps, so adding a good means touching all three places.
            this.canBuildingStore.add(ResourceType.RAW_VEGETABLE);
            this.canBuildingStore.add(ResourceType.RATION);
            this.canBuildingStore.add(ResourceType.RAW_MEAT);
            this.canBuildingStore.add(ResourceType.COOKED_MEAT);
            this.canBuildingStore.add(ResourceType.EGG);
            this.canBuildingStore.add(ResourceType.BOILED_EGG);
            this.canBuildingStore.add(ResourceType.WATER_BUCKET);
            this.canBuildingStore.add(ResourceType.WATER_BOTTLE);
        }
        
        // Figures lag one tier behind the type being built. For example, HOUSING_UPGRADE_3_QUALITY
        // under construction gets 7 occupants, 45 percent and 6 ticks, which are exactly what
        // configBuilt gives a finished HOUSING_UPGRADE_2_QUALITY.
        switch(currentType)
        {
            // Any first upgrade replaces the base house, so it takes the base house's 4 occupants
            // and six-per-occupant storage. The return keeps the per-occupant caps below from
            // overwriting that storage.
            case HOUSING_UPGRADE_1_OCCUPANCY:
            case HOUSING_UPGRADE_1_STANDARD:
            case HOUSING_UPGRADE_1_QUALITY:
            {
                this.occupantsMax = 4;
                putBaseHouseStorageMax();
                this.occupantsSleepBonusPercentOff = 25;
                this.occupantsHealthRegenBonusTicks = 1;
                return;
            }
            // Tier 2 under construction mirrors finished tier 1 of the same branch: 12 occupants,
            // 22 percent, 1 tick.
            case HOUSING_UPGRADE_2_OCCUPANCY:
            {
                this.occupantsMax = 12;
                this.occupantsSleepBonusPercentOff = 22;
                this.occupantsHealthRegenBonusTicks = 1;
                break;
            }
            case HOUSING_UPGRADE_3_OCCUPANCY:
            {
                this.occupantsMax = 20;
                this.occupantsSleepBonusPercentOff = 19;
                this.occupantsHealthRegenBonusTicks = 1;
                break;
            }
            case HOUSING_UPGRADE_4_OCCUPANCY:
            {
                this.occupantsMax = 28;
                this.occupantsSleepBonusPercentOff = 16;
                this.occupantsHealthRegenBonusTicks = 1;
                break;
            }
            // The standard branch's construction figures run one tier behind configBuilt, from 7
            // up to 13 occupants.
            case HOUSING_UPGRADE_2_STANDARD:
            {
                this.occupantsMax = 7;
                this.occupantsSleepBonusPercentOff = 30;
                this.occupantsHealthRegenBonusTicks = 2;
                break;
            }
            case HOUSING_UPGRADE_3_STANDARD:
            {
                this.occupantsMax = 10;
                this.occupantsSleepBonusPercentOff = 35;
                this.occupantsHealthRegenBonusTicks = 3;
                break;
            }
            case HOUSING_UPGRADE_4_STANDARD:
            {
                this.occupantsMax = 13;
                this.occupantsSleepBonusPercentOff = 40;
                this.occupantsHealthRegenBonusTicks = 4;
                break;
            }
            // The quality branch likewise runs one tier behind, from 5 up to 9 occupants.
            case HOUSING_UPGRADE_2_QUALITY:
            {
                this.occupantsMax = 5;
                this.occupantsSleepBonusPercentOff = 35;
                this.occupantsHealthRegenBonusTicks = 4;
                break;
            }
            case HOUSING_UPGRADE_3_QUALITY:
            {
                this.occupantsMax = 7;
                this.occupantsSleepBonusPercentOff = 45;
                this.occupantsHealthRegenBonusTicks = 6;
                break;
            }
            case HOUSING_UPGRADE_4_QUALITY:
            {
                this.occupantsMax = 9;
                this.occupantsSleepBonusPercentOff = 55;
                this.occupantsHealthRegenBonusTicks = 8;
                break;
            }
        }
        
        // Raw goods are capped at one per occupant and prepared goods at two. A
        // HOUSING_UPGRADE_3_STANDARD under construction has 10 occupants, so it gets 10 raw
        // vegetables and 20 rations. HOUSING matches no case and reaches this point with whatever
        // occupantsMax already holds.
        this.resourceStorageMax.put(ResourceType.RAW_VEGETABLE, occupantsMax);
        this.resourceStorageMax.put(ResourceType.RATION, (occupantsMax * 2));
        this.resourceStorageMax.put(ResourceType.RAW_MEAT, occupantsMax);
        this.resourceStorageMax.put(ResourceType.COOKED_MEAT, (occupantsMax * 2));
        this.resourceStorageMax.put(ResourceType.EGG, occupantsMax);
        this.resourceStorageMax.put(ResourceType.BOILED_EGG, (occupantsMax * 2));
        this.resourceStorageMax.put(ResourceType.WATER_BUCKET, occupantsMax);
        this.resourceStorageMax.put(ResourceType.WATER_BOTTLE, (occupantsMax * 2));
    }
    
    
    /**
     * The base house stores six of each good per occupant. Its cases return after this, so the
     * caps set after their switch don't replace these.
     */
    private void putBaseHouseStorageMax()
    {
        // Needs occupantsMax set first, which both callers do just before the call. With the base
        // house's 4 occupants, every one of the eight goods is capped at 24.
        this.resourceStorageMax.put(ResourceType.RAW_VEGETABLE, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.RATION, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.RAW_MEAT, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.COOKED_MEAT, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.EGG, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.BOILED_EGG, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.WATER_BUCKET, (occupantsMax * 6));
        this.resourceStorageMax.put(ResourceType.WATER_BOTTLE, (occupantsMax * 6));
    }
    
    
    /**
     * Describes a finished tier. Alongside the construction-stage fields, it sets fill art and the
     * upgrade links that move a house along its branch.
     */
    @Override
    protected void configBuilt()
    {
        this.mobGroup = MobGroup.VILLAGER;
        
        // These values and the store lists below repeat those in configConstruction for upgrades,
        // so the finished base house gains range, desirability and storage that it lacked while
        // being built.
        this.baseRange = 16;
        this.baseDesirability = 3;
        this.rangeCoordinates = OrderedPair.getOrderedPair(3, 3);
        
        this.buildingStorePriority.put(ResourceType.RAW_VEGETABLE, ResourceStorePriority.HIGH);
        this.buildingStorePriority.put(ResourceType.RATION, ResourceStorePriority.VERY_HIGH);
        this.buildingStorePriority.put(ResourceType.RAW_MEAT, ResourceStorePriority.HIGH);
        this.buildingStorePriority.put(ResourceType.COOKED_MEAT, ResourceStorePriority.VERY_HIGH);
        this.buildingStorePriority.put(ResourceType.EGG, ResourceStorePriority.HIGH);
        this.buildingStorePriority.put(ResourceType.BOILED_EGG, ResourceStorePriority.VERY_HIGH);
        this.buildingStorePriority.put(ResourceType.WATER_BUCKET, ResourceStorePriority.HIGH);
        this.buildingStorePriority.put(ResourceType.WATER_BOTTLE, ResourceStorePriority.VERY_HIGH);
        
        this.canBuildingStore.add(ResourceType.RAW_VEGETABLE);
        this.canBuildingStore.add(ResourceType.RATION);
        this.canBuildingStore.add(ResourceType.RAW_MEAT);
        this.canBuildingStore.add(ResourceType.COOKED_MEAT);
        this.canBuildingStore.add(ResourceType.EGG);
        this.canBuildingStore.add(ResourceType.BOILED_EGG);
        this.canBuildingStore.add(ResourceType.WATER_BUCKET);
        this.canBuildingStore.add(ResourceType.WATER_BOTTLE);
        // Set only for finished houses; configConstruction never touches it.
        this.hasFillArt = true;
        
        // Along the occupancy branch, occupants grow from 12 to 36 while the sleep bonus falls
        // from 22 to 13 percent. The standard and quality branches grow more slowly in occupants
        // but raise both bonuses, reaching 45 percent with 5 ticks and 65 percent with 10 ticks.
        switch(currentType)
        {
            // The base house is the only fork. Its three upgrade fields each lead to the first
            // tier of a different branch, and nextUpgradeType2 and nextUpgradeType3 are not set
            // anywhere else in this class.
            case HOUSING:
            {
                this.occupantsMax = 4;
                putBaseHouseStorageMax();
                this.occupantsSleepBonusPercentOff = 25;
                this.occupantsHealthRegenBonusTicks = 1;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_1_OCCUPANCY;
                this.nextUpgradeType2 = TileSet.HOUSING_UPGRADE_1_STANDARD;
                this.nextUpgradeType3 = TileSet.HOUSING_UPGRADE_1_QUALITY;
                // Returning keeps the six-per-occupant storage from putBaseHouseStorageMax.
                // Falling through would cut it to 4 raw and 8 prepared.
                return;
            }
            // Tiers 1 to 3 set canUpgrade and point nextUpgradeType at the next tier of the same
            // branch, forming a linear chain up to tier 4.
            case HOUSING_UPGRADE_1_OCCUPANCY:
            {
                this.occupantsMax = 12;
                this.occupantsSleepBonusPercentOff = 22;
                this.occupantsHealthRegenBonusTicks = 1;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_2_OCCUPANCY;
                break;
            }
            case HOUSING_UPGRADE_2_OCCUPANCY:
            {
                this.occupantsMax = 20;
                this.occupantsSleepBonusPercentOff = 19;
                this.occupantsHealthRegenBonusTicks = 1;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_3_OCCUPANCY;
                break;
            }
            case HOUSING_UPGRADE_3_OCCUPANCY:
            {
                this.occupantsMax = 28;
                this.occupantsSleepBonusPercentOff = 16;
                this.occupantsHealthRegenBonusTicks = 1;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_4_OCCUPANCY;
                break;
            }
            // Final tier: canUpgrade and nextUpgradeType are not assigned here, so they keep
            // whatever values they already held.
            case HOUSING_UPGRADE_4_OCCUPANCY:
            {
                // The occupancy branch ends with the most occupants of any tier but the smallest
                // sleep bonus.
                this.occupantsMax = 36;
                this.occupantsSleepBonusPercentOff = 13;
                this.occupantsHealthRegenBonusTicks = 1;
                break;
            }
            case HOUSING_UPGRADE_1_STANDARD:
            {
                this.occupantsMax = 7;
                this.occupantsSleepBonusPercentOff = 30;
                this.occupantsHealthRegenBonusTicks = 2;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_2_STANDARD;
                break;
            }
            case HOUSING_UPGRADE_2_STANDARD:
            {
                this.occupantsMax = 10;
                this.occupantsSleepBonusPercentOff = 35;
                this.occupantsHealthRegenBonusTicks = 3;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_3_STANDARD;
                break;
            }
            case HOUSING_UPGRADE_3_STANDARD:
            {
                this.occupantsMax = 13;
                this.occupantsSleepBonusPercentOff = 40;
                this.occupantsHealthRegenBonusTicks = 4;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_4_STANDARD;
                break;
            }
            // The standard branch ends at 16 occupants, 45 percent and 5 ticks.
            case HOUSING_UPGRADE_4_STANDARD:
            {
                this.occupantsMax = 16;
                this.occupantsSleepBonusPercentOff = 45;
                this.occupantsHealthRegenBonusTicks = 5;
                break;
            }
            case HOUSING_UPGRADE_1_QUALITY:
            {
                this.occupantsMax = 5;
                this.occupantsSleepBonusPercentOff = 35;
                this.occupantsHealthRegenBonusTicks = 4;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_2_QUALITY;
                break;
            }
            case HOUSING_UPGRADE_2_QUALITY:
            {
                this.occupantsMax = 7;
                this.occupantsSleepBonusPercentOff = 45;
                this.occupantsHealthRegenBonusTicks = 6;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_3_QUALITY;
                break;
            }
            case HOUSING_UPGRADE_3_QUALITY:
            {
                this.occupantsMax = 9;
                this.occupantsSleepBonusPercentOff = 55;
                this.occupantsHealthRegenBonusTicks = 8;
                this.canUpgrade = true;
                
                this.nextUpgradeType = TileSet.HOUSING_UPGRADE_4_QUALITY;
                break;
            }
            // The quality branch ends with the fewest occupants of any final tier but the largest
            // bonuses.
            case HOUSING_UPGRADE_4_QUALITY:
            {
                this.occupantsMax = 11;
                this.occupantsSleepBonusPercentOff = 65;
                this.occupantsHealthRegenBonusTicks = 10;
                break;
            }
        }
        
        // Same one-and-two rule as in configConstruction. For example, a finished
        // HOUSING_UPGRADE_4_OCCUPANCY with 36 occupants is capped at 36 raw eggs and 72 boiled
        // eggs.
        this.resourceStorageMax.put(ResourceType.RAW_VEGETABLE, occupantsMax);
        this.resourceStorageMax.put(ResourceType.RATION, (occupantsMax * 2));
        this.resourceStorageMax.put(ResourceType.RAW_MEAT, occupantsMax);
        this.resourceStorageMax.put(ResourceType.COOKED_MEAT, (occupantsMax * 2));
        this.resourceStorageMax.put(ResourceType.EGG, occupantsMax);
        this.resourceStorageMax.put(ResourceType.BOILED_EGG, (occupantsMax * 2));
        this.resourceStorageMax.put(ResourceType.WATER_BUCKET, occupantsMax);
        this.resourceStorageMax.put(ResourceType.WATER_BOTTLE, (occupantsMax * 2));
    }
    
    
    /**
     * Lists the perks the building responds to; the effect of each one is worked out by the
     * inherited perkAdjustment.
     */
    @Override
    protected void configPerkAdjustments()
    {
        // Construction and housing perks are both registered for every tier, since no branch on
        // currentType surrounds these calls.
        perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkType.EFFICIENT_HOUSING);
    }
}
