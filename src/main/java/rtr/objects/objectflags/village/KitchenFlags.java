/*
 * Describes a three-tier kitchen building (KITCHEN, KITCHEN_UPGRADE_1, KITCHEN_UPGRADE_2) by
 * filling fields inherited from ObjectFlags, and every choice branches on currentType.
 * configBasics sets the shared footprint, the text keys and the material cost of each tier.
 * configConstruction gives each upgrade tier the working values of the tier before it, while
 * configBuilt sets each tier's own values and links KITCHEN to UPGRADE_1 to UPGRADE_2.
 * configPerkAdjustments applies one construction perk.
 */
package rtr.objects.objectflags.village;

import static rtr.utilities.OrderedPair.getOrderedPair;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;

public class KitchenFlags extends ObjectFlags {

    /**
     * The switches below read currentType, which none of these methods assign, so the tier has to
     * be fixed through this superclass call first.
     */
    public KitchenFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // baseType and the 7 by 4 footprint are the same for all three tiers. Only names, costs
        // and the working values differ between tiers.
        baseType = TileSet.KITCHEN;
        width = 7;
        height = 4;

        String systemName = "kitchen";

        // baseName always uses the "base" key. KITCHEN_UPGRADE_1 also uses it for name, so that
        // tier's name matches baseName.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // The three tile sets go in as one array entry, not three separate requirements. How the
        // array is judged is decided wherever requiredSupportBuildings is read.
        requiredSupportBuildings.add(new TileSet[]{TileSet.FARM, TileSet.CLUCKER_COOP, TileSet.ANIMAL_PEN});
        
        // There is no default branch. Any other tile set leaves name, description and cost unset.
        switch (currentType) {
            case KITCHEN:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                // Costs rise with each tier, for example wood goes 24, then 32, then 48. BOARD
                // first appears at upgrade 1 and IRON_INGOT only at upgrade 2.
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceType.CUT_STONE, 4);

                break;
            case KITCHEN_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceType.CUT_STONE, 8);

                break;
            case KITCHEN_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceType.CUT_STONE, 12);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 4);

                break;
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobGroup.VILLAGER;

        // Plain KITCHEN gets only mobGroup here: no range, job or storage. Each upgrade tier gets
        // the full working setup.
        if (currentType != TileSet.KITCHEN) {
            baseRange = 20;
            baseDesirability = 2;
            workerJobType = MobJobType.COOK;

            rangeCoordinates = getOrderedPair(2, 2);

            // The raw inputs (vegetable, meat, egg) are VERY_HIGH and ration, cooked meat and
            // boiled egg are VERY_LOW. The same six types are then listed in canBuildingStore.
            buildingStorePriority.put(ResourceType.RAW_VEGETABLE, ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceType.RATION, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.RAW_MEAT, ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceType.COOKED_MEAT, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.EGG, ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceType.BOILED_EGG, ResourceStorePriority.VERY_LOW);

            canBuildingStore.add(ResourceType.RAW_VEGETABLE);
            canBuildingStore.add(ResourceType.RATION);
            canBuildingStore.add(ResourceType.RAW_MEAT);
            canBuildingStore.add(ResourceType.COOKED_MEAT);
            canBuildingStore.add(ResourceType.EGG);
            canBuildingStore.add(ResourceType.BOILED_EGG);
        }

        // These values copy configBuilt's values for the previous tier. For example, UPGRADE_2
        // gets 3 workers, 32/12 storage and a ration reduction of 10, exactly UPGRADE_1's built
        // values. Keep the two methods in step when changing either.
        switch (currentType) {
            case KITCHEN_UPGRADE_1:
                workersProvided = 2;
                resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 24);
                resourceStorageMax.put(ResourceType.RATION, 8);
                resourceStorageMax.put(ResourceType.RAW_MEAT, 24);
                resourceStorageMax.put(ResourceType.COOKED_MEAT, 8);
                resourceStorageMax.put(ResourceType.EGG, 24);
                resourceStorageMax.put(ResourceType.BOILED_EGG, 8);

                break;
            case KITCHEN_UPGRADE_2:
                workersProvided = 3;
                resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 32);
                resourceStorageMax.put(ResourceType.RATION, 12);
                resourceStorageMax.put(ResourceType.RAW_MEAT, 32);
                resourceStorageMax.put(ResourceType.COOKED_MEAT, 12);
                resourceStorageMax.put(ResourceType.EGG, 32);
                resourceStorageMax.put(ResourceType.BOILED_EGG, 12);
                // UPGRADE_1 gets no reduction here, matching plain KITCHEN's built setup, which
                // has none.
                refiningSpeedReduction.put(ResourceType.RATION, 10d);

                break;
        }
    }

    @Override
    protected void configBuilt() {
        mobGroup = MobGroup.VILLAGER;

        // Unlike configConstruction, this block runs for every tier, so a plain KITCHEN gets its
        // range, cook job and storage rules only once it is built.
        baseRange = 20;
        baseDesirability = 2;
        workerJobType = MobJobType.COOK;

        rangeCoordinates = getOrderedPair(2, 2);

        buildingStorePriority.put(ResourceType.RAW_VEGETABLE, ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceType.RATION, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.RAW_MEAT, ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceType.COOKED_MEAT, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.EGG, ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceType.BOILED_EGG, ResourceStorePriority.VERY_LOW);

        canBuildingStore.add(ResourceType.RAW_VEGETABLE);
        canBuildingStore.add(ResourceType.RATION);
        canBuildingStore.add(ResourceType.RAW_MEAT);
        canBuildingStore.add(ResourceType.COOKED_MEAT);
        canBuildingStore.add(ResourceType.EGG);
        canBuildingStore.add(ResourceType.BOILED_EGG);

        // hasFillArt is set only in the built configuration.
        hasFillArt = true;

        // Each tier adds one worker, 8 slots per raw input and 4 per output. Raw slots stay larger
        // than output slots: 24 to 8, then 32 to 12, then 40 to 16.
        switch (currentType) {
            case KITCHEN:
                workersProvided = 2;
                resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 24);
                resourceStorageMax.put(ResourceType.RATION, 8);
                resourceStorageMax.put(ResourceType.RAW_MEAT, 24);
                resourceStorageMax.put(ResourceType.COOKED_MEAT, 8);
                resourceStorageMax.put(ResourceType.EGG, 24);
                resourceStorageMax.put(ResourceType.BOILED_EGG, 8);

                // canUpgrade and nextUpgradeType form the chain KITCHEN to UPGRADE_1 to UPGRADE_2.
                // UPGRADE_2 leaves canUpgrade unset here.
                canUpgrade = true;
                nextUpgradeType = TileSet.KITCHEN_UPGRADE_1;

                break;
            case KITCHEN_UPGRADE_1:
                workersProvided = 3;
                resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 32);
                resourceStorageMax.put(ResourceType.RATION, 12);
                resourceStorageMax.put(ResourceType.RAW_MEAT, 32);
                resourceStorageMax.put(ResourceType.COOKED_MEAT, 12);
                resourceStorageMax.put(ResourceType.EGG, 32);
                resourceStorageMax.put(ResourceType.BOILED_EGG, 12);

                canUpgrade = true;
                nextUpgradeType = TileSet.KITCHEN_UPGRADE_2;

                // The ration reduction is 10 at UPGRADE_1 and 20 at UPGRADE_2, and plain KITCHEN
                // has none.
                refiningSpeedReduction.put(ResourceType.RATION, 10d);

                break;
            case KITCHEN_UPGRADE_2:
                workersProvided = 4;
                resourceStorageMax.put(ResourceType.RAW_VEGETABLE, 40);
                resourceStorageMax.put(ResourceType.RATION, 16);
                resourceStorageMax.put(ResourceType.RAW_MEAT, 40);
                resourceStorageMax.put(ResourceType.COOKED_MEAT, 16);
                resourceStorageMax.put(ResourceType.EGG, 40);
                resourceStorageMax.put(ResourceType.BOILED_EGG, 16);

                refiningSpeedReduction.put(ResourceType.RATION, 20d);

                break;
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // EFFICIENT_CONSTRUCTION is the only perk adjustment, and it goes through the superclass's
        // perkAdjustment helper.
        super.perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
    }
}
