/*
 * Configures the food storage building and its four upgrade tiers by filling fields inherited from
 * ObjectFlags, with the tile set passed to the constructor choosing the tier. configBasics sets
 * the 6 by 6 footprint, the localized name and description, the FARM and KITCHEN recommendations
 * and the tier's construction cost. configConstruction and configBuilt fill the same seven
 * food-type storage tables, but the per-type capacity while an upgrade is being built matches the
 * built capacity of the tier below. configBuilt also links each tier to the next through
 * canUpgrade and nextUpgradeType, and configPerkAdjustments registers two perks.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Every tier-specific branch switches on currentType; a tile set outside the five FOOD_STORAGE
 * values falls through every switch and gets no name, cost or capacity here.
 */
public class FoodStorageFlags extends ObjectFlags
{
    /**
     * Both arguments go unchanged to the superclass, and currentType there selects which tier the
     * config methods describe.
     */
    public FoodStorageFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        // baseType is FOOD_STORAGE for every tier, so all upgrades share one base family while
        // currentType tells them apart.
        this.baseType = MapTilesLoader.TileSet.FOOD_STORAGE;
        this.width = 6;
        this.height = 6;

        String systemName = "foodStorage";

        // The base name always comes from the ".base" key, whatever tier is being configured.
        this.baseName = Text.getText("object.building." + systemName + ".base.name");

        // Each call adds an array holding one tile set, so FARM and KITCHEN are two separate
        // recommendation entries rather than one grouped entry.
        this.recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.FARM});
        this.recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.KITCHEN});

        // Wood cost rises by 16 per tier: 32, 48, 64, 80, 96; boards join at the third upgrade and
        // cut stone only at the fourth.
        switch (currentType)
        {
            case FOOD_STORAGE:
            {
                this.name = Text.getText("object.building." + systemName + ".small.name");
                this.description = Text.getText("object.building." + systemName + ".small.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                break;
            }
            case FOOD_STORAGE_UPGRADE_1:
            {
                // This tier reads the same ".base" keys used for baseName, so its displayed name
                // equals the base name.
                this.name = Text.getText("object.building." + systemName + ".base.name");
                this.description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                break;
            }
            case FOOD_STORAGE_UPGRADE_2:
            {
                this.name = Text.getText("object.building." + systemName + ".large.name");
                this.description = Text.getText("object.building." + systemName + ".large.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                break;
            }
            case FOOD_STORAGE_UPGRADE_3:
            {
                this.name = Text.getText("object.building." + systemName + ".established.name");
                this.description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 80);
                // The third upgrade is the first tier that costs boards as well as wood: 80 wood
                // plus 8 boards.
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                break;
            }
            case FOOD_STORAGE_UPGRADE_4:
            {
                this.name = Text.getText("object.building." + systemName + ".reinforced.name");
                this.description = Text.getText("object.building." + systemName + ".reinforced.description");
                // The final tier costs the most: 96 wood, 16 boards and 8 cut stone.
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                break;
            }
        }

        // Both flags are set after the switch, so every tier can be dismantled and paused.
        this.allowDismantle = true;
        this.allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        this.mobGroup = MobBase.MobGroup.VILLAGER;

        // Only upgrade tiers get range, desirability and storage settings while under
        // construction; a plain FOOD_STORAGE site skips this block and the switch below sets no
        // capacity for it either.
        if (currentType != MapTilesLoader.TileSet.FOOD_STORAGE)
        {
            // These range, desirability and coordinate values repeat those in configBuilt, so a
            // change to one copy has to be made in both to keep an upgrade site and a finished
            // building consistent.
            this.baseRange = 16;
            this.baseDesirability = 1;
            this.rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
            // All seven food types share MEDIUM priority; the priority keys and the
            // canBuildingStore list below name the same seven types, and configBuilt repeats the
            // same set.
            buildingStorePriority.put(ResourceModule.ResourceType.RAW_VEGETABLE, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.RATION, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.RAW_MEAT, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.COOKED_MEAT, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.EGG, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.BOILED_EGG, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.WATER_BOTTLE, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.RAW_VEGETABLE);
            canBuildingStore.add(ResourceModule.ResourceType.RATION);
            canBuildingStore.add(ResourceModule.ResourceType.RAW_MEAT);
            canBuildingStore.add(ResourceModule.ResourceType.COOKED_MEAT);
            canBuildingStore.add(ResourceModule.ResourceType.EGG);
            canBuildingStore.add(ResourceModule.ResourceType.BOILED_EGG);
            canBuildingStore.add(ResourceModule.ResourceType.WATER_BOTTLE);
        }

        // Each upgrade site's capacity equals the built capacity of the tier below it: an
        // UPGRADE_2 site allows 24 per type, which is what a built UPGRADE_1 allows.
        switch (currentType)
        {
            case FOOD_STORAGE_UPGRADE_1:
            {
                // Seven types at 16 each give an UPGRADE_1 site room for 112 units in total.
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 16);
                break;
            }
            case FOOD_STORAGE_UPGRADE_2:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 24);
                break;
            }
            case FOOD_STORAGE_UPGRADE_3:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 32);
                break;
            }
            case FOOD_STORAGE_UPGRADE_4:
            {
                // The largest site capacity is 40 per type, matching a built UPGRADE_3.
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 40);
                break;
            }
        }
    }

    @Override
    protected void configBuilt()
    {
        // Unlike configConstruction, every tier here gets range, desirability and the storage
        // tables, including the plain FOOD_STORAGE tier.
        this.mobGroup = MobBase.MobGroup.VILLAGER;

        this.baseRange = 16;
        this.baseDesirability = 1;
        this.rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
        buildingStorePriority.put(ResourceModule.ResourceType.RAW_VEGETABLE, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.RATION, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.RAW_MEAT, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.COOKED_MEAT, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.EGG, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.BOILED_EGG, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.WATER_BOTTLE, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.RAW_VEGETABLE);
        canBuildingStore.add(ResourceModule.ResourceType.RATION);
        canBuildingStore.add(ResourceModule.ResourceType.RAW_MEAT);
        canBuildingStore.add(ResourceModule.ResourceType.COOKED_MEAT);
        canBuildingStore.add(ResourceModule.ResourceType.EGG);
        canBuildingStore.add(ResourceModule.ResourceType.BOILED_EGG);
        canBuildingStore.add(ResourceModule.ResourceType.WATER_BOTTLE);

        // Fill art is enabled for all built tiers, set before the switch so it does not depend on
        // currentType.
        this.hasFillArt = true;

        // Built capacity per food type grows by 8 each tier, 16, 24, 32, 40, 48; for example a
        // built UPGRADE_2 holds 32 of each of seven types, 224 units in all.
        switch (currentType)
        {
            case FOOD_STORAGE:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 16);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 16);
                // Each non-final tier sets canUpgrade together with nextUpgradeType, chaining
                // FOOD_STORAGE to UPGRADE_1 through UPGRADE_4; adding a tier means extending this
                // chain and the matching cases in configBasics and configConstruction.
                this.canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.FOOD_STORAGE_UPGRADE_1;
                break;
            }
            case FOOD_STORAGE_UPGRADE_1:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 24);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 24);
                this.canUpgrade = true;
                // The target here, UPGRADE_2, gets a construction-site capacity of 24 in
                // configConstruction, the same value this tier sets.
                nextUpgradeType = MapTilesLoader.TileSet.FOOD_STORAGE_UPGRADE_2;
                break;
            }
            case FOOD_STORAGE_UPGRADE_2:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 32);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 32);
                this.canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.FOOD_STORAGE_UPGRADE_3;
                break;
            }
            case FOOD_STORAGE_UPGRADE_3:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 40);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 40);
                this.canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.FOOD_STORAGE_UPGRADE_4;
                break;
            }
            // The last tier sets neither canUpgrade nor nextUpgradeType, which ends the upgrade
            // chain here.
            case FOOD_STORAGE_UPGRADE_4:
            {
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_VEGETABLE, 48);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RATION, 48);
                this.resourceStorageMax.put(ResourceModule.ResourceType.RAW_MEAT, 48);
                this.resourceStorageMax.put(ResourceModule.ResourceType.COOKED_MEAT, 48);
                this.resourceStorageMax.put(ResourceModule.ResourceType.EGG, 48);
                this.resourceStorageMax.put(ResourceModule.ResourceType.BOILED_EGG, 48);
                this.resourceStorageMax.put(ResourceModule.ResourceType.WATER_BOTTLE, 48);
                // A built UPGRADE_4 holds 48 per type, 336 units across the seven food types.
                break;
            }
        }
    }

    @Override
    protected void configPerkAdjustments()
    {
        // Both perks are registered through perkAdjustment for every tier, as this method does not
        // check currentType.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
    }
}
