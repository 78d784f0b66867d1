/*
 * Defines one ammunition storage building in five tiers: a small base tier and four upgrades. The
 * parent receives the tile type and subtype, and each overridden config hook fills inherited
 * fields from currentType. The basics hook sets the footprint, text and build costs. The
 * construction hook sets what an upgrade site holds while it is being built. The built hook sets
 * storage caps and links each tier to its next upgrade, and the perk hook registers the perks that
 * adjust these values.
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

public class AmmoStorageFlags extends ObjectFlags {

    /**
     * Only passes both arguments to the parent; the config hooks below read currentType from the
     * parent's state.
     */
    public AmmoStorageFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // baseType is the small tier for every tier, so all upgrades share one base type while
        // currentType picks the tier-specific values.
        baseType = MapTilesLoader.TileSet.AMMO_STORAGE;
        width = 6;
        height = 6;
        String systemName = "ammoStorage";
        // baseName uses the "base" text key, which is also the key for UPGRADE_1's own name.
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // Each recommended support building goes in as its own single-element array, so the bowyer
        // and the rock tumbler are separate entries.
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.BOWYER});
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.ROCK_TUMBLER});
        // Build costs grow with the tier: wood rises by 16 per tier (32, 48, 64, 80, 96). Boards
        // are added from UPGRADE_3 (8, then 16), and cut stone is added only at UPGRADE_4. Any
        // other type falls to default and leaves name, description and costs unset.
        switch (currentType) {
            case AMMO_STORAGE:
                name = Text.getText("object.building." + systemName + ".small.name");
                description = Text.getText("object.building." + systemName + ".small.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                break;
            case AMMO_STORAGE_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                break;
            case AMMO_STORAGE_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".large.name");
                description = Text.getText("object.building." + systemName + ".large.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
                break;
            case AMMO_STORAGE_UPGRADE_3:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 80);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                break;
            case AMMO_STORAGE_UPGRADE_4:
                name = Text.getText("object.building." + systemName + ".reinforced.name");
                description = Text.getText("object.building." + systemName + ".reinforced.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                break;
            default:
                break;
        }
        // Both flags are set after the switch, so they hold for every tier, including types that
        // reach the default branch.
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The small tier is left out here: a first-time construction site gets no range,
        // desirability or ammo storage. Upgrade sites do get them, and stay usable while being
        // rebuilt.
        if (currentType != MapTilesLoader.TileSet.AMMO_STORAGE) {
            baseRange = 16;
            baseDesirability = 1;
            rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
            buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.STONE_BALLS, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.QUIVER, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
            canBuildingStore.add(ResourceModule.ResourceType.STONE_BALLS);
            canBuildingStore.add(ResourceModule.ResourceType.QUIVER);
        }
        // Caps for an upgrade under construction equal the built caps of the tier below. For
        // example, UPGRADE_2 under construction holds 32 of each ammo type, the same as a built
        // UPGRADE_1. AMMO_STORAGE goes to default and gets no caps.
        switch (currentType) {
            case AMMO_STORAGE_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 24);
                break;
            case AMMO_STORAGE_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 32);
                break;
            case AMMO_STORAGE_UPGRADE_3:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 48);
                break;
            case AMMO_STORAGE_UPGRADE_4:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 64);
                break;
            default:
                break;
        }
    }

    @Override
    protected void configBuilt() {
        // Unlike the construction hook, this repeats the range, desirability and store settings
        // for every tier, the small one included.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;
        rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
        buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.STONE_BALLS, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.QUIVER, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
        canBuildingStore.add(ResourceModule.ResourceType.STONE_BALLS);
        canBuildingStore.add(ResourceModule.ResourceType.QUIVER);
        hasFillArt = true;
        // Built caps per ammo type run 24, 32, 48, 64, 80. Each tier but UPGRADE_4 sets canUpgrade
        // and names the next tier, which forms a single upgrade chain. UPGRADE_4 leaves canUpgrade
        // at whatever value it inherits.
        switch (currentType) {
            case AMMO_STORAGE:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 24);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 24);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.AMMO_STORAGE_UPGRADE_1;
                break;
            case AMMO_STORAGE_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 32);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.AMMO_STORAGE_UPGRADE_2;
                break;
            case AMMO_STORAGE_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 48);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.AMMO_STORAGE_UPGRADE_3;
                break;
            case AMMO_STORAGE_UPGRADE_3:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 64);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 64);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.AMMO_STORAGE_UPGRADE_4;
                break;
            case AMMO_STORAGE_UPGRADE_4:
                resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 80);
                resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 80);
                break;
            default:
                break;
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // One perkAdjustment call is made per perk, and the parent applies the effect. This hook
        // registers construction efficiency and storage improvement.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
    }
}
