/*
 * Configures a 6-by-6 villager building that stores rock and cut stone in five tiers, ROCK_STORAGE
 * through ROCK_STORAGE_UPGRADE_4. Each override fills inherited fields according to currentType.
 * configBasics sets names, size, recommended support buildings and per-tier resource base values.
 * configConstruction sets what an upgrade tier can hold while it is being built. configBuilt sets
 * finished capacity and the upgrade chain, and configPerkAdjustments applies two perks.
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

public class RockStorageFlags extends ObjectFlags {
    public RockStorageFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // baseType stays ROCK_STORAGE for every tier, while currentType picks the tier-specific
        // values below.
        baseType = MapTilesLoader.TileSet.ROCK_STORAGE;
        width = 6;
        height = 6;
        String systemName = "rockStorage";
        // baseName uses the "base" key, which UPGRADE_1 also uses as its own name; the first tier
        // shows the "small" key instead.
        baseName = Text.getText("object.building."+systemName+".base.name");

        // Each recommended building is added as its own one-element array rather than grouped into
        // one.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.MINING_FACILITY});
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.STONE_CUTTERY});

        switch (currentType) {
            case ROCK_STORAGE -> {
                name = Text.getText("object.building."+systemName+".small.name");
                description = Text.getText("object.building."+systemName+".small.description");
                // Wood rises by 16 per tier (32, 48, 64, 80, 96). Boards appear only from
                // UPGRADE_3 (8, then 16), and cut stone only at UPGRADE_4 (8).
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
            }
            case ROCK_STORAGE_UPGRADE_1 -> {
                name = Text.getText("object.building."+systemName+".base.name");
                description = Text.getText("object.building."+systemName+".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
            }
            case ROCK_STORAGE_UPGRADE_2 -> {
                name = Text.getText("object.building."+systemName+".large.name");
                description = Text.getText("object.building."+systemName+".large.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
            }
            case ROCK_STORAGE_UPGRADE_3 -> {
                name = Text.getText("object.building."+systemName+".established.name");
                description = Text.getText("object.building."+systemName+".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 80);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
            }
            case ROCK_STORAGE_UPGRADE_4 -> {
                name = Text.getText("object.building."+systemName+".reinforced.name");
                description = Text.getText("object.building."+systemName+".reinforced.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
            }
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // Upgrade stages keep storing rock and cut stone while under construction
        if (currentType != MapTilesLoader.TileSet.ROCK_STORAGE) {
            baseRange = 16;
            baseDesirability = 1;
            rangeCoordinates = OrderedPair.getOrderedPair(2,3);
            buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.CUT_STONE, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.ROCK);
            canBuildingStore.add(ResourceModule.ResourceType.CUT_STONE);
        }

        // Each upgrade under construction keeps the built capacity of the tier it replaces. For
        // example, UPGRADE_2 holds 48 while building, the same as a finished UPGRADE_1.
        // ROCK_STORAGE matches no case, so no maximum is set for it here.
        switch (currentType) {
            case ROCK_STORAGE_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 32);
            }
            case ROCK_STORAGE_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 48);
            }
            case ROCK_STORAGE_UPGRADE_3 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 64);
            }
            case ROCK_STORAGE_UPGRADE_4 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 80);
            }
        }
    }

    @Override
    protected void configBuilt() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;
        // Range and store settings repeat the construction-phase values, so a finished building of
        // any tier matches an upgrade in progress.
        rangeCoordinates = OrderedPair.getOrderedPair(2,3);

        buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.CUT_STONE, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.ROCK);
        canBuildingStore.add(ResourceModule.ResourceType.CUT_STONE);

        // Marks the building as having fill art, unlike the construction phase, which leaves this
        // flag unset.
        hasFillArt = true;

        // Finished capacity is 16 times the tier number plus 32: 32, 48, 64, 80, 96. Rock and cut
        // stone always share the same limit.
        switch (currentType) {
            case ROCK_STORAGE -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 32);

                // Every tier except the last sets canUpgrade and names the next tier, forming a
                // linear chain to UPGRADE_4.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.ROCK_STORAGE_UPGRADE_1;
            }
            case ROCK_STORAGE_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 48);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.ROCK_STORAGE_UPGRADE_2;
            }
            case ROCK_STORAGE_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 64);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.ROCK_STORAGE_UPGRADE_3;
            }
            case ROCK_STORAGE_UPGRADE_3 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 80);

                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.ROCK_STORAGE_UPGRADE_4;
            }
            // The last tier sets neither canUpgrade nor nextUpgradeType, so this method enables no
            // further upgrade for it.
            case ROCK_STORAGE_UPGRADE_4 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 96);
                resourceStorageMax.put(ResourceModule.ResourceType.CUT_STONE, 96);
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // The two perks are applied in order through the inherited perkAdjustment, one for
        // construction and one for storage.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
    }
}
