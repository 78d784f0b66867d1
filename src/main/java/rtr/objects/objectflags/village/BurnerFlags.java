/*
 * Supplies the settings for three burner building tiers, BURNER, BURNER_UPGRADE_1 and
 * BURNER_UPGRADE_2, by filling fields inherited from ObjectFlags inside overridden config hooks.
 * configBasics sets the 4x4 footprint, the text keys and the build costs for each tier.
 * configConstruction sets what a tier has while it is under construction. configBuilt sets the
 * finished tier's workers, trash storage, burning values and upgrade link. Each hook branches on
 * currentType, so the tier passed to the constructor decides every value, and the seven trash
 * resource types sit in three parallel collections that must stay in step.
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
 * Holds no state of its own; every value lives in the ObjectFlags fields that the hooks below
 * write.
 */
public class BurnerFlags extends ObjectFlags {


    /***********/
    /*CONSTRUCT*/
    /***********/

    public BurnerFlags(
            MapTilesLoader.TileSet currentType,
            ObjectBase.ObjectSubType subType
    ) {
        // Passes both arguments straight to ObjectFlags, which holds the currentType that every
        // switch in this class reads.
        super(currentType, subType);
    }//constructor


    /*******/
    /*CONFIG*/
    /*******/

    @Override
    protected void configBasics(){
        // baseType is BURNER for all three tiers, while currentType is the tier actually being
        // configured.
        baseType = MapTilesLoader.TileSet.BURNER;
        width = 4;
        height = 4;
        // Shared key fragment; every text key below is "object.building.burner." followed by a
        // tier word and ".name" or ".description", so changing it moves all keys at once.
        String buildingText = "burner";
        baseName = Text.getText("object.building." + buildingText + ".base.name");
        // A single entry holding one array, so trash can and landfill are listed together as one
        // group of support buildings.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{
                MapTilesLoader.TileSet.TRASH_CAN,
                MapTilesLoader.TileSet.LANDFILL
        });

        // Arrow cases do not fall through, so only one tier block runs; a currentType outside the
        // three burner tiers matches no case and leaves name, description and costs unset.
        switch (currentType) {
            // The first tier reads its text from the "makeshift" keys, while baseName above uses
            // "base", which is the first upgrade's tier word.
            case BURNER -> {
                //main build
                name =
                        Text.getText(
                                "object.building." + buildingText + ".makeshift.name"
                        );//name
                description =
                        Text.getText(
                                "object.building." + buildingText + ".makeshift.description"
                        ); //description
                //rss
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
            }//m1
            // Reads the same "base" name key as baseName, so this tier's display name equals the
            // base name.
            case BURNER_UPGRADE_1 -> {
                //main build
                name =
                        Text.getText(
                                "object.building." + buildingText + ".base.name"
                        );//name
                description =
                        Text.getText(
                                "object.building." + buildingText + ".base.description"
                        ); //description
                //rss
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 16);
            }//m2
            // The top tier raises CRYLITHIUM from 16 to 32 and is the only tier that costs
            // IRON_INGOT.
            case BURNER_UPGRADE_2 -> {
                //main build
                name =
                        Text.getText(
                                "object.building." + buildingText + ".established.name"
                        );//name
                description =
                        Text.getText(
                                "object.building." + buildingText + ".established.description"
                        ); //description
                //rss
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
            }//m3
        }//switch

        // Set after the switch, so every tier, including an unmatched one, can be dismantled and
        // paused.
        allowDismantle = true;
        allowPause = true;

    }//configBasics


    @Override
    protected void configConstruction(){

        // Set for every tier, including the first, which gets nothing else from this method.
        mobGroup = MobBase.MobGroup.VILLAGER;

        // Only the upgrade tiers pass this test, so a building being upgraded gets the worker,
        // range, energy and storage setup that configBuilt also writes, while the first tier's
        // construction site gets none of it. The values here repeat configBuilt and must be edited
        // together with it.
        if (currentType != MapTilesLoader.TileSet.BURNER) {
            baseRange = 12;
            baseDesirability = -4;
            workerJobType = MobJobBase.MobJobType.TRASHER;
            //worker coordinates
            essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
            essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
            //energy
            energyMax = 50;
            //set storage details
            rangeCoordinates = OrderedPair.getOrderedPair(2, 2);
            // TRASHY_CUBE and TRASHY_TRASH get VERY_HIGH, and the other five trash types get HIGH.
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.CRYSTALLY_TRASH,
                            ObjectBase.ResourceStorePriority.HIGH
                    );//can store
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.ORGANICY_TRASH,
                            ObjectBase.ResourceStorePriority.HIGH
                    );//can store
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.ROCKY_TRASH,
                            ObjectBase.ResourceStorePriority.HIGH
                    );//can store
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.SUSPICICIOUSY_TRASH,
                            ObjectBase.ResourceStorePriority.HIGH
                    );//can store
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.TRASHY_CUBE,
                            ObjectBase.ResourceStorePriority.VERY_HIGH
                    );//can store
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.TRASHY_TRASH,
                            ObjectBase.ResourceStorePriority.VERY_HIGH
                    );//can store
            buildingStorePriority
                    .put(
                            ResourceModule.ResourceType.WOODY_TRASH,
                            ObjectBase.ResourceStorePriority.HIGH
                    );

            // These are the same seven types as the priority map; adding a type to one list also
            // needs an entry here, in resourceStorageMax and in configBuilt.
            canBuildingStore.add(ResourceModule.ResourceType.CRYSTALLY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.ORGANICY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.ROCKY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.TRASHY_CUBE);
            canBuildingStore.add(ResourceModule.ResourceType.TRASHY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.WOODY_TRASH);
        }//test

        //type adjustment
        switch (currentType){
            // Under construction, each upgrade tier carries the built values of the tier before
            // it: BURNER_UPGRADE_1 matches a built BURNER (2 workers, rate 200, cap 10 per trash
            // type), and BURNER_UPGRADE_2 matches a built BURNER_UPGRADE_1 (3 workers, rate 150,
            // cap 15). BURNER has no case, so its construction stage sets no workers, burning
            // values or caps.
            case BURNER_UPGRADE_1 -> {
                workersProvided = 2;
                //burning
                isBurner = true;
                burnerRate = 200;
                burnerEnergyDissipationRate = 100;
                resourceStorageMax. put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.ORGANICY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.ROCKY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_CUBE, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.WOODY_TRASH, 10);
            }//m2
            case BURNER_UPGRADE_2 -> {
                workersProvided = 3;
                //burning
                isBurner = true;
                burnerRate = 150;
                burnerEnergyDissipationRate = 100;
                resourceStorageMax. put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.ORGANICY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.ROCKY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_CUBE, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.WOODY_TRASH, 15);
            }//m3
        }//switch
    }//configConstruction


    @Override
    protected void configBuilt(){
        // Everything before the switch is shared by all three built tiers and duplicates the
        // upgrade block in configConstruction.
        mobGroup = MobBase.MobGroup.VILLAGER;
        //gen base
        baseRange = 12;
        baseDesirability = -4;
        //worker parameters
        workerJobType = MobJobBase.MobJobType.TRASHER;
        //worker coordinates
        essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
        essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
        energyMax = 50;
        //set storage details
        rangeCoordinates = OrderedPair.getOrderedPair(2, 2);
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.CRYSTALLY_TRASH,
                        ObjectBase.ResourceStorePriority.HIGH
                );//can store
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.ORGANICY_TRASH,
                        ObjectBase.ResourceStorePriority.HIGH
                );//can store
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.ROCKY_TRASH,
                        ObjectBase.ResourceStorePriority.HIGH
                );//can store
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.SUSPICICIOUSY_TRASH,
                        ObjectBase.ResourceStorePriority.HIGH
                );//can store
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.TRASHY_CUBE,
                        ObjectBase.ResourceStorePriority.VERY_HIGH
                );//can store
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.TRASHY_TRASH,
                        ObjectBase.ResourceStorePriority.VERY_HIGH
                );//can store
        buildingStorePriority
                .put(
                        ResourceModule.ResourceType.WOODY_TRASH,
                        ObjectBase.ResourceStorePriority.HIGH
                );//can store

        // These entries must list the same types as buildingStorePriority above and
        // resourceStorageMax in the switch below.
        canBuildingStore.add(ResourceModule.ResourceType.CRYSTALLY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.ORGANICY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.ROCKY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.TRASHY_CUBE);
        canBuildingStore.add(ResourceModule.ResourceType.TRASHY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.WOODY_TRASH);
        // Set for every built tier; configConstruction never sets it.
        hasFillArt = true;
        // Across the built tiers, workers go 2, 3, 4, the cap per trash type goes 10, 15, 20 and
        // burnerRate goes 200, 150, 100, while burnerEnergyDissipationRate stays at 100.
        switch (currentType){
            case BURNER -> {
                workersProvided = 2;
                resourceStorageMax. put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.ORGANICY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.ROCKY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_CUBE, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_TRASH, 10);
                resourceStorageMax. put(ResourceModule.ResourceType.WOODY_TRASH, 10);
                isBurner = true;
                burnerRate = 200;
                burnerEnergyDissipationRate = 100;
                // canUpgrade together with nextUpgradeType links each tier to the next: BURNER
                // links to BURNER_UPGRADE_1, which in turn links to BURNER_UPGRADE_2.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.BURNER_UPGRADE_1;
            }//m1
            case BURNER_UPGRADE_1 -> {
                workersProvided = 3;
                resourceStorageMax. put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.ORGANICY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.ROCKY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_CUBE, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_TRASH, 15);
                resourceStorageMax. put(ResourceModule.ResourceType.WOODY_TRASH, 15);
                isBurner = true;
                burnerRate = 150;
                burnerEnergyDissipationRate = 100;
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.BURNER_UPGRADE_2;
            }//m2
            // The last tier sets neither canUpgrade nor nextUpgradeType, so the upgrade chain ends
            // here.
            case BURNER_UPGRADE_2 -> {
                workersProvided = 4;
                isBurner = true;
                burnerRate = 100;
                burnerEnergyDissipationRate = 100;
                resourceStorageMax. put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 20);
                resourceStorageMax. put(ResourceModule.ResourceType.ORGANICY_TRASH, 20);
                resourceStorageMax. put(ResourceModule.ResourceType.ROCKY_TRASH, 20);
                resourceStorageMax. put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 20);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_CUBE, 20);
                resourceStorageMax. put(ResourceModule.ResourceType.TRASHY_TRASH, 20);
                resourceStorageMax. put(ResourceModule.ResourceType.WOODY_TRASH, 20);
            }//m3
        }//switch

    }//configBuilt()



    /*****TOOLSET*****/

    @Override
    protected void configPerkAdjustments() {

        // EFFICIENT_CONSTRUCTION is the only perk registered for this building; its effect is
        // applied inside perkAdjustment.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);

    }//configPerkAdjustments


}//class
