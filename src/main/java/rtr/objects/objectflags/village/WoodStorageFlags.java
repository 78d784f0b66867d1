/*
 * Sets up a six-by-six wood storage building at five levels, the base tile set and four upgrades,
 * by filling fields inherited from ObjectFlags. configBasics sets the names, descriptions and
 * per-level costs in wood, boards and cut stone. configConstruction covers a site still being
 * built, and configBuilt gives the finished building its storage, range and next upgrade. Each
 * upgrade site's capacity matches what the level below holds once built, and nextUpgradeType links
 * each level to the next up to the fourth upgrade.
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

public class WoodStorageFlags extends ObjectFlags{

    /**
     * Both arguments go unchanged to ObjectFlags, which supplies the currentType that every switch
     * below reads.
     */
    public WoodStorageFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {

        // baseType is the same at every level, whatever currentType is.
        baseType = MapTilesLoader.TileSet.WOOD_STORAGE;

        width = 6;
        height = 6;

        // Text keys follow the form object.building.woodStorage.<tier>.<field>, with tiers small,
        // base, large, established and reinforced.
        String systemName = "woodStorage";

        // baseName always reads the base tier key, so it equals the name of the first upgrade
        // rather than that of the starting small level.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // Each call adds its own one-element array, so the lumber mill and the lumber shack are
        // stored as two entries, not one shared array.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.LUMBER_MILL});
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.LUMBER_SHACK});

        // Wood cost rises by 16 per level: 32, 48, 64, 80, 96. Boards are first needed at the
        // third upgrade (8, then 16), and cut stone only at the fourth (8).
        switch (currentType) {

            case WOOD_STORAGE -> {

                name = Text.getText("object.building." + systemName + ".small.name");
                description = Text.getText("object.building." + systemName + ".small.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);

            }
            case WOOD_STORAGE_UPGRADE_1 -> {

                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);

            }
            case WOOD_STORAGE_UPGRADE_2 -> {

                name = Text.getText("object.building." + systemName + ".large.name");
                description = Text.getText("object.building." + systemName + ".large.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);

            }
            case WOOD_STORAGE_UPGRADE_3 -> {

                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 80);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);

            }
            case WOOD_STORAGE_UPGRADE_4 -> {

                name = Text.getText("object.building." + systemName + ".reinforced.name");
                description = Text.getText("object.building." + systemName + ".reinforced.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);

            }

        }

        // Both flags are set after the switch and do not depend on the level.
        allowDismantle = true;
        allowPause = true;

    }

    @Override
    protected void configConstruction() {

        mobGroup = MobBase.MobGroup.VILLAGER;

        // An upgrade under construction keeps storing at the previous level's capacity
        if(currentType != MapTilesLoader.TileSet.WOOD_STORAGE){

            // These match the values in configBuilt, so an upgrade site keeps the range and
            // desirability the finished building had.
            baseRange = 16;
            baseDesirability = 1;
            rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

            buildingStorePriority.put(ResourceModule.ResourceType.WOOD, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.BOARD, ObjectBase.ResourceStorePriority.MEDIUM);

            canBuildingStore.add(ResourceModule.ResourceType.WOOD);
            canBuildingStore.add(ResourceModule.ResourceType.BOARD);

        }

        // WOOD_STORAGE has no case here, and the if above skips it too, so a brand-new site gets
        // no storage limits, priorities or storable resources.
        switch (currentType) {

            case WOOD_STORAGE_UPGRADE_1 -> {

                // The first upgrade's site holds 32 of each, the same as a built WOOD_STORAGE.
                // Each later site likewise uses the capacity of the level below.
                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 32);

            }
            case WOOD_STORAGE_UPGRADE_2 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 48);

            }
            case WOOD_STORAGE_UPGRADE_3 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 64);

            }
            case WOOD_STORAGE_UPGRADE_4 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 80);

            }

        }

    }

    @Override
    protected void configBuilt() {

        mobGroup = MobBase.MobGroup.VILLAGER;

        baseRange = 16;
        baseDesirability = 1;
        rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

        buildingStorePriority.put(ResourceModule.ResourceType.WOOD, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.BOARD, ObjectBase.ResourceStorePriority.MEDIUM);

        canBuildingStore.add(ResourceModule.ResourceType.WOOD);
        canBuildingStore.add(ResourceModule.ResourceType.BOARD);

        // hasFillArt is set only for a finished building, not during construction.
        hasFillArt = true;

        // Capacity starts at 32 and grows by 16 per level, reaching 96 at the fourth upgrade. Wood
        // and boards always share the same limit.
        switch (currentType) {

            case WOOD_STORAGE -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 32);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WOOD_STORAGE_UPGRADE_1;

            }
            case WOOD_STORAGE_UPGRADE_1 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 48);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WOOD_STORAGE_UPGRADE_2;

            }
            case WOOD_STORAGE_UPGRADE_2 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 64);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WOOD_STORAGE_UPGRADE_3;

            }
            case WOOD_STORAGE_UPGRADE_3 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 80);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.WOOD_STORAGE_UPGRADE_4;

            }
            // The last level sets neither canUpgrade nor nextUpgradeType, so the upgrade chain
            // ends here.
            case WOOD_STORAGE_UPGRADE_4 -> {

                resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 96);
                resourceStorageMax.put(ResourceModule.ResourceType.BOARD, 96);

            }

        }

    }

    @Override
    protected void configPerkAdjustments() {

        // Both perks apply to every level, since this method does not read currentType.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);

    }

}
