/*
 * Defines the rock tumbler's three tiers (ROCK_TUMBLER, ROCK_TUMBLER_UPGRADE_1 and
 * ROCK_TUMBLER_UPGRADE_2) by filling fields inherited from ObjectFlags, chosen by currentType.
 * configBasics sets the footprint, names, build cost and the mining facility prerequisite.
 * configConstruction sets what a construction site exposes, and configBuilt sets the finished
 * building's workers, storage, refining speed and upgrade chain. For each upgrade tier, the
 * construction values equal the built values of the tier below it.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class RockTumblerFlags extends ObjectFlags {
    
    public RockTumblerFlags(TileSet currentType, ObjectSubType subType){
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        baseType = TileSet.ROCK_TUMBLER;

        width = 7;
        height = 8;
        
        String systemName = "rockTumbler";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        
        // One entry, an array holding only MINING_FACILITY, is added for every tier.
        requiredSupportBuildings.add(new TileSet[]{TileSet.MINING_FACILITY});
        
        // There is no default branch, so any other currentType leaves name, description and cost
        // unset. The makeshift, base and established text keys map to the three tiers in order.
        switch (currentType) {
            case ROCK_TUMBLER: {
                name = Text.getText("object.building." + systemName 
                        + ".makeshift.name");
                description = Text.getText("object.building." + systemName 
                        + ".makeshift.description");
                // The build cost rises with each tier: wood goes 16, 24, 32 and rock goes 24, 32,
                // 48, while cut stone is only charged on upgrades (4, then 8).
                resourceBaseValues.put(ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceType.ROCK, 24);
                break;
            }
            case ROCK_TUMBLER_UPGRADE_1: {
                name = Text.getText("object.building." + systemName
                        + ".base.name");
                description = Text.getText("object.building." + systemName
                        + ".base.description");
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceType.CUT_STONE, 4);
                break;
            }
            case ROCK_TUMBLER_UPGRADE_2: {
                name = Text.getText("object.building." + systemName 
                        + ".established.name");
                description = Text.getText("object.building." + systemName 
                        + ".established.description");
                resourceBaseValues.put(ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceType.ROCK, 48);
                resourceBaseValues.put(ResourceType.CUT_STONE, 8);
                break;
            }
        }
        
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobGroup.VILLAGER;
        
        // The plain ROCK_TUMBLER site gets only the mob group. Upgrade sites get the range, job,
        // store rules and tier storage that the tier below has once built.
        if (currentType != TileSet.ROCK_TUMBLER) {
            baseRange = 16;
            baseDesirability = 1;

            workerJobType = MobJobType.TUMBLER;

            rangeCoordinates 
                    = OrderedPair.getOrderedPair(3, 4);

            buildingStorePriority.put(ResourceType.ROCK, 
                    ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceType.STONE_BALLS, 
                    ResourceStorePriority.VERY_LOW);

            canBuildingStore.add(ResourceType.ROCK);
            canBuildingStore.add(ResourceType.STONE_BALLS);
        }
        
        switch (currentType) {
            case ROCK_TUMBLER_UPGRADE_1: {
                // These match configBuilt's ROCK_TUMBLER case: 2 workers, rock 12, stone balls 8.
                workersProvided = 2;
                resourceStorageMax.put(ResourceType.ROCK, 12);
                resourceStorageMax.put(ResourceType.STONE_BALLS, 8);
                break;
            }
            case ROCK_TUMBLER_UPGRADE_2: {
                // These match configBuilt's ROCK_TUMBLER_UPGRADE_1 case, including the 10.0 stone
                // ball reduction.
                workersProvided = 3;
                resourceStorageMax.put(ResourceType.ROCK, 16);
                resourceStorageMax.put(ResourceType.STONE_BALLS, 12);
                refiningSpeedReduction.put(ResourceType.STONE_BALLS, 10.0);
                break;
            }
        }
    }

    @Override
    protected void configBuilt() {
        // These shared settings apply to every built tier with no currentType check.
        mobGroup = MobGroup.VILLAGER;

        baseRange = 16;
        baseDesirability = 1;

        workerJobType = MobJobType.TUMBLER;

        rangeCoordinates = OrderedPair.getOrderedPair(3, 4);

        // ROCK gets the highest priority and STONE_BALLS the lowest, and both are also added to
        // canBuildingStore.
        buildingStorePriority.put(ResourceType.ROCK, 
                ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceType.STONE_BALLS, 
                ResourceStorePriority.VERY_LOW);
        
        canBuildingStore.add(ResourceType.ROCK);
        canBuildingStore.add(ResourceType.STONE_BALLS);
        
        // hasFillArt is set only here and never in configConstruction.
        hasFillArt = true;
        
        switch (currentType) {
            case ROCK_TUMBLER: {
                // Across the tiers, workers go 2, 3, 4, rock storage goes 12, 16, 24 and stone
                // ball storage goes 8, 12, 16.
                workersProvided = 2;
                resourceStorageMax.put(ResourceType.ROCK, 12);
                resourceStorageMax.put(ResourceType.STONE_BALLS, 8);

                // The upgrade chain runs ROCK_TUMBLER to UPGRADE_1 to UPGRADE_2. The UPGRADE_2
                // case sets neither canUpgrade nor nextUpgradeType.
                canUpgrade = true;
                nextUpgradeType = TileSet.ROCK_TUMBLER_UPGRADE_1;
                break;
            }
            case ROCK_TUMBLER_UPGRADE_1: {
                workersProvided = 3;
                resourceStorageMax.put(ResourceType.ROCK, 16);
                resourceStorageMax.put(ResourceType.STONE_BALLS, 12);
                
                canUpgrade = true;
                nextUpgradeType = TileSet.ROCK_TUMBLER_UPGRADE_2;
                
                // The first tier puts no stone ball refining speed reduction entry. This tier puts
                // 10.0 and UPGRADE_2 puts 20.0.
                refiningSpeedReduction.put(ResourceType.STONE_BALLS, 10.0);
                break;
            }
            case ROCK_TUMBLER_UPGRADE_2: {
                workersProvided = 4;
                resourceStorageMax.put(ResourceType.ROCK, 24);
                resourceStorageMax.put(ResourceType.STONE_BALLS, 16);
                
                refiningSpeedReduction.put(ResourceType.STONE_BALLS, 20.0);
                break;
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // EFFICIENT_CONSTRUCTION is the only perk adjustment, and it applies to all three tiers.
        perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
    }    
}
