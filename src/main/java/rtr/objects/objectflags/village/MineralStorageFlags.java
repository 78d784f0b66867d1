/*
 * Configures a 6x6 mineral storage building in five tiers: the base MINERAL_STORAGE plus four
 * upgrades, chosen by switching on currentType. The overridden hooks fill fields inherited from
 * ObjectFlags. configBasics sets the size, text, build costs and the dismantle and pause options.
 * configConstruction and configBuilt set the villager group, range, desirability and storage of
 * iron and gold ore and ingots. configPerkAdjustments registers two perks. configBuilt links each
 * tier to the next through canUpgrade and nextUpgradeType.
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

public class MineralStorageFlags extends ObjectFlags
{
    public MineralStorageFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        // Set for every tier, so all five tile sets report the same base type.
        baseType = MapTilesLoader.TileSet.MINERAL_STORAGE;
        width = 6;
        height = 6;

        // Every text key follows the pattern object.building.mineralStorage.<tier>.<field>, so
        // changing this string changes every lookup below.
        String systemName = "mineralStorage";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // Forge and mining facility go in as two separate one-element arrays rather than one array
        // holding both.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.FORGE});
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.MINING_FACILITY});

        // Wood cost rises by 16 per tier: 32, 48, 64, 80, 96. Boards are added from UPGRADE_3 (8,
        // then 16), and cut stone only at UPGRADE_4 (8). A tile set with no case here leaves name,
        // description and costs unset.
        switch (currentType)
        {
            case MINERAL_STORAGE:
                name = Text.getText("object.building." + systemName + ".small.name");
                description = Text.getText("object.building." + systemName + ".small.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                break;
            case MINERAL_STORAGE_UPGRADE_1:
                // The first upgrade reuses the ".base" keys, the same ones used for baseName,
                // while the starting tier uses ".small".
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                break;
            case MINERAL_STORAGE_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".large.name");
                description = Text.getText("object.building." + systemName + ".large.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                break;
            case MINERAL_STORAGE_UPGRADE_3:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 80);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                break;
            case MINERAL_STORAGE_UPGRADE_4:
                name = Text.getText("object.building." + systemName + ".reinforced.name");
                description = Text.getText("object.building." + systemName + ".reinforced.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                break;
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The starting tier gets no range, desirability or storable resources while under
        // construction. The switch below also has no case for it, so it has no storage caps until
        // configBuilt runs.
        if (currentType != MapTilesLoader.TileSet.MINERAL_STORAGE)
        {
            baseRange = 16;
            baseDesirability = 1;
            rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

            buildingStorePriority.put(ResourceModule.ResourceType.IRON_INGOT, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.IRON_ORE, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.GOLD_INGOT, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.GOLD_ORE, ObjectBase.ResourceStorePriority.MEDIUM);

            canBuildingStore.add(ResourceModule.ResourceType.IRON_INGOT);
            canBuildingStore.add(ResourceModule.ResourceType.IRON_ORE);
            canBuildingStore.add(ResourceModule.ResourceType.GOLD_INGOT);
            canBuildingStore.add(ResourceModule.ResourceType.GOLD_ORE);
        }
        // While an upgrade is under construction, its caps equal the built caps of the tier below.
        // For example, UPGRADE_2 under construction caps each mineral at 32, the same as a built
        // UPGRADE_1. The limits therefore stay the same while the upgrade goes up.
        switch (currentType)
        {
            case MINERAL_STORAGE_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 16);
                break;
            case MINERAL_STORAGE_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 32);
                break;
            case MINERAL_STORAGE_UPGRADE_3:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 48);
                break;
            case MINERAL_STORAGE_UPGRADE_4:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 64);
                break;
        }
    }

    @Override
    protected void configBuilt()
    {
        // These range, desirability, rangeCoordinates and store settings repeat the ones in
        // configConstruction. Changing only one copy makes an upgrade behave differently before
        // and after it is built.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;
        rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

        // All four minerals get the same MEDIUM priority and are all added to canBuildingStore; a
        // resource missing from either collection would be treated differently from the other
        // three.
        buildingStorePriority.put(ResourceModule.ResourceType.IRON_INGOT, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.IRON_ORE, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.GOLD_INGOT, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.GOLD_ORE, ObjectBase.ResourceStorePriority.MEDIUM);

        canBuildingStore.add(ResourceModule.ResourceType.IRON_INGOT);
        canBuildingStore.add(ResourceModule.ResourceType.IRON_ORE);
        canBuildingStore.add(ResourceModule.ResourceType.GOLD_INGOT);
        canBuildingStore.add(ResourceModule.ResourceType.GOLD_ORE);

        // Fill art is enabled only in the built state, never during construction.
        hasFillArt = true;
        // Built caps start at 16 and grow by 16 per tier to 80 at UPGRADE_4. Each case also points
        // nextUpgradeType at the following tile set.
        switch (currentType)
        {
            case MINERAL_STORAGE:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 16);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MINERAL_STORAGE_UPGRADE_1;
                break;
            case MINERAL_STORAGE_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 32);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MINERAL_STORAGE_UPGRADE_2;
                break;
            case MINERAL_STORAGE_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 48);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MINERAL_STORAGE_UPGRADE_3;
                break;
            case MINERAL_STORAGE_UPGRADE_3:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 64);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MINERAL_STORAGE_UPGRADE_4;
                break;
            // This case sets neither canUpgrade nor nextUpgradeType, making it the last link in
            // the chain built by this switch.
            case MINERAL_STORAGE_UPGRADE_4:
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_INGOT, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.IRON_ORE, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_INGOT, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.GOLD_ORE, 80);
                break;
        }
    }

    @Override
    protected void configPerkAdjustments()
    {
        // Both perks are applied through the inherited perkAdjustment; which fields each one
        // changes is decided there, not in this class.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
    }
}
