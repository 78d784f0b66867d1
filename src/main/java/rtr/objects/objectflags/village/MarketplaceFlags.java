/*
 * Configures a marketplace building through three tiers: makeshift, upgrade 1 and upgrade 2. Each
 * overridden hook fills fields inherited from ObjectFlags according to currentType. configBasics
 * sets the footprint, localized text and build cost. configConstruction and configBuilt set
 * staffing, range and coin storage for the two phases. configPerkAdjustments registers the perks
 * that apply.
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

public class MarketplaceFlags extends ObjectFlags{
    
    public MarketplaceFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType){
        super( currentType, subType);
    }
    
    //Base object configurations
    //This map tile configs properties that remain unchanged across all types of this object.
    @Override
    protected void configBasics(){
        baseType = MapTilesLoader.TileSet.MARKETPLACE;
        width = 13;
        height = 13;
        
        //Build the text key prefix for this object and look up the localized text
        String systemName = "marketplace";
        // The key prefix becomes "object.building.marketplace". Suffixes such as ".makeshift.name"
        // or ".base.description" select the entry for each tier.
        String englishText = "object.building." + systemName;
        baseName = Text.getText(englishText + ".base.name");
        // Build costs grow with each tier, for example wood 48, then 64, then 72. Cut stone first
        // appears at upgrade 1 and iron ingots at upgrade 2. A tile type outside these three cases
        // leaves name, description and cost unset.
        switch (currentType){
            case MARKETPLACE : {
                name = Text.getText(englishText + ".makeshift.name");
                description = Text.getText(englishText + ".makeshift.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
            }
            break;
            case MARKETPLACE_UPGRADE_1 : {
                // Upgrade 1 reuses the ".base" keys, so its name matches baseName.
                name = Text.getText(englishText + ".base.name");
                description = Text.getText(englishText + ".base.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
            }
            break;
            case MARKETPLACE_UPGRADE_2 : {
                name = Text.getText(englishText + ".established.name");
                description = Text.getText(englishText + ".established.description");
                
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 72);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 16);
            }
            break;
            default:
            break;
        }
        
        allowDismantle = true;
        allowPause = true;
    }
    
    //Adjustments during construction
    //These will vary according to what type of Tile we're currently using.
    @Override
    protected void configConstruction(){
        mobGroup = MobBase.MobGroup.VILLAGER;
        
        // A makeshift marketplace under construction gets no range, job type or coin storage. Only
        // an upgrade in progress keeps working, because the building it replaces was already
        // operating.
        if (currentType != MapTilesLoader.TileSet.MARKETPLACE){
            baseRange = 24;
            baseDesirability = 3;
            workerJobType = MobJobBase.MobJobType.PROVISIONER;
            
            // Offset inside the 13 by 13 footprint, used as the point the range is measured from.
            // configBuilt sets the same value.
            rangeCoordinates = OrderedPair.getOrderedPair(6, 5);
            
            buildingStorePriority.put( ResourceModule.ResourceType.GOLD_COIN_SACK, ObjectBase.ResourceStorePriority.VERY_HIGH );
            canBuildingStore.add( ResourceModule.ResourceType.GOLD_COIN_SACK );
        }
        
        // Each upgrade under construction keeps the staffing and storage of the tier below it. For
        // example, upgrade 1 has 6 workers and 48 coin sacks, the same as a built makeshift
        // marketplace. The business keeps running at its old level until the upgrade completes.
        switch (currentType){
            case MARKETPLACE_UPGRADE_1 : {
                workersProvided = 6;
                catjeetProvisionersProvided = 6;
                resourceStorageMax.put( ResourceModule.ResourceType.GOLD_COIN_SACK, 48 );
            }
            break;
            case MARKETPLACE_UPGRADE_2 : {
                workersProvided = 12;
                catjeetProvisionersProvided = 12;
                resourceStorageMax.put( ResourceModule.ResourceType.GOLD_COIN_SACK, 64 );
            }
            break;
            default:
            break;
        }
    }
    
    //Adjustments after construction
    //These will vary according to what type of Tile we're currently using.
    @Override
    protected void configBuilt(){
        mobGroup = MobBase.MobGroup.VILLAGER;
        
        // Range, desirability, job type and coin storage are the same for every built tier. Only
        // the worker counts and the storage cap differ.
        baseRange = 24;
        baseDesirability = 3;
        workerJobType = MobJobBase.MobJobType.PROVISIONER;

        rangeCoordinates = OrderedPair.getOrderedPair(6, 5);

        buildingStorePriority.put( ResourceModule.ResourceType.GOLD_COIN_SACK, ObjectBase.ResourceStorePriority.VERY_HIGH );
        canBuildingStore.add( ResourceModule.ResourceType.GOLD_COIN_SACK );
        
        hasFillArt = true;

        // Built tiers scale as follows: 6 workers and 48 coin sacks, then 12 and 64, then 16 and
        // 96. The provisioner count always equals the worker count.
        switch (currentType){
            case MARKETPLACE : {
                workersProvided = 6;
                catjeetProvisionersProvided = 6;
                resourceStorageMax.put( ResourceModule.ResourceType.GOLD_COIN_SACK, 48 );
                
                canUpgrade = true;
                // The upgrade chain runs makeshift, then upgrade 1, then upgrade 2.
                nextUpgradeType = MapTilesLoader.TileSet.MARKETPLACE_UPGRADE_1;
            }
            break;
            case MARKETPLACE_UPGRADE_1 : {
                workersProvided = 12;
                catjeetProvisionersProvided = 12;
                resourceStorageMax.put( ResourceModule.ResourceType.GOLD_COIN_SACK, 64 );
                
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MARKETPLACE_UPGRADE_2;
            }
            break;
            // The top tier sets neither canUpgrade nor a next upgrade type here, so the chain ends
            // at this tier.
            case MARKETPLACE_UPGRADE_2 : {
                workersProvided = 16;
                catjeetProvisionersProvided = 16;
                resourceStorageMax.put( ResourceModule.ResourceType.GOLD_COIN_SACK, 96 );
            }
            break;
            default:
            break;
        }
    }
    
    //Perks affecting this ObjectFlags are configured here
    @Override
    protected void configPerkAdjustments(){
        // The only perk this building registers is EFFICIENT_CONSTRUCTION.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
