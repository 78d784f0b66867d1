/*
 * Configures a six-by-six crystal storage building across five tiers, from the base tile set
 * through four upgrades. configBasics sets the display text and per-tier material costs.
 * configConstruction sets what an upgrade site offers while it is being built. configBuilt sets
 * the finished tier's storage capacities and which tier it upgrades to next. Each upgrade's
 * construction-time capacities equal the built capacities of the tier below it. This lets stored
 * crystal and crylithium stay in place during an upgrade.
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

public class CrystalStorageFlags extends ObjectFlags {

    /**
     * Passes the chosen tier and subtype straight to the base class; the config methods later
     * branch on that tier through currentType.
     */
    public CrystalStorageFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // The base type is the same for every tier, so all five tiers are grouped as one building
        // family.
        baseType = MapTilesLoader.TileSet.CRYSTAL_STORAGE;
        width = 6;
        height = 6;
        // Forms localisation keys, for example "object.building.crystalStorage.small.name" for the
        // first tier.
        String systemName = "crystalStorage";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.CRYSTAL_HARVESTRY});
        // Wood cost climbs by 16 per tier (32, 48, 64, 80, 96); boards start at the fourth tier
        // and cut stone is added only at the fifth.
        switch (currentType) {
            case CRYSTAL_STORAGE -> {
                name = Text.getText("object.building." + systemName + ".small.name");
                description = Text.getText("object.building." + systemName + ".small.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
            }
            case CRYSTAL_STORAGE_UPGRADE_1 -> {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
            }
            case CRYSTAL_STORAGE_UPGRADE_2 -> {
                name = Text.getText("object.building." + systemName + ".large.name");
                description = Text.getText("object.building." + systemName + ".large.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 64);
            }
            case CRYSTAL_STORAGE_UPGRADE_3 -> {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 80);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
            }
            case CRYSTAL_STORAGE_UPGRADE_4 -> {
                name = Text.getText("object.building." + systemName + ".reinforced.name");
                description = Text.getText("object.building." + systemName + ".reinforced.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 96);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
            }
        }
        // Dismantling and pausing are allowed whatever the tier.
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // A first-tier site under construction gets no range, desirability or storable resources,
        // since there is no earlier building whose stock it must hold. Upgrade sites copy the
        // built settings so they can keep accepting crystal and crylithium.
        if (currentType != MapTilesLoader.TileSet.CRYSTAL_STORAGE) {
            baseRange = 16;
            baseDesirability = 1;
            rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
            buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.MEDIUM);
            buildingStorePriority.put(ResourceModule.ResourceType.CRYLITHIUM, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
            canBuildingStore.add(ResourceModule.ResourceType.CRYLITHIUM);
        }
        // While an upgrade is under construction, the previous tier's storage stays available
        switch (currentType) {
            // Matches the built first tier exactly (48 crystal, 16 crylithium). The first tier has
            // no case here, so its construction site sets no storage maximum.
            case CRYSTAL_STORAGE_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 16);
            }
            case CRYSTAL_STORAGE_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 72);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 24);
            }
            case CRYSTAL_STORAGE_UPGRADE_3 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 96);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 32);
            }
            case CRYSTAL_STORAGE_UPGRADE_4 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 120);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 40);
            }
        }
    }

    @Override
    protected void configBuilt() {
        // These settings are identical for every finished tier; only the capacities and upgrade
        // link below vary.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;
        rangeCoordinates = OrderedPair.getOrderedPair(2, 3);
        buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.MEDIUM);
        buildingStorePriority.put(ResourceModule.ResourceType.CRYLITHIUM, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
        canBuildingStore.add(ResourceModule.ResourceType.CRYLITHIUM);
        // Finished tiers enable fill art, which the construction configuration never sets.
        hasFillArt = true;
        // Capacities rise by 24 crystal and 8 crylithium per tier, keeping a 3 to 1 ratio. For
        // example, the third tier holds 96 crystal and 32 crylithium. Each upgrade's capacity must
        // match the construction capacity configured above for the next tier.
        switch (currentType) {
            case CRYSTAL_STORAGE -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 16);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_STORAGE_UPGRADE_1;
            }
            case CRYSTAL_STORAGE_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 72);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 24);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_STORAGE_UPGRADE_2;
            }
            case CRYSTAL_STORAGE_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 96);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 32);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_STORAGE_UPGRADE_3;
            }
            case CRYSTAL_STORAGE_UPGRADE_3 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 120);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 40);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_STORAGE_UPGRADE_4;
            }
            // The top tier sets neither canUpgrade nor nextUpgradeType here, so the upgrade chain
            // ends at 144 crystal and 48 crylithium.
            case CRYSTAL_STORAGE_UPGRADE_4 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 144);
                resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 48);
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // Registers the construction and storage perks for this building; how each one changes the
        // values above is handled by perkAdjustment in the base class.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
    }
}
