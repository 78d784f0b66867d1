/*
 * Describes an equipment storage building in five tiers, the base type and four upgrades, by
 * filling fields inherited from ObjectFlags through three override hooks and a perk hook.
 * configBasics sets the 6 by 6 footprint, the text keys and the build cost of each tier.
 * configConstruction and configBuilt set which seventeen equipment and medical resource types the
 * building accepts, their store priorities and a capacity for each type. Every branch keys off the
 * inherited currentType, so the same class yields a different profile for each tier. Capacity
 * grows by 4 per tier, and configConstruction gives each upgrade the capacity that configBuilt
 * gives the tier below it.
 */
package rtr.objects.objectflags.village;

import static rtr.font.Text.getText;

import rtr.PerkModule.PerkType;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * Holds no state of its own, and every value lives in inherited fields that the overrides below
 * write. Changing a tier means editing the matching case in each hook that switches on the tier.
 */
public class EquipmentStorageFlags extends ObjectFlags {
    /**
     * Both arguments go straight to the ObjectFlags constructor, and the tier is later read only
     * through the inherited currentType.
     */
    public EquipmentStorageFlags(TileSet currentType, ObjectSubType subType) {
        super(currentType, subType);
    }

    /**
     * Sets the values shared by every tier first, then the name, description and cost for the
     * tier, then the dismantle and pause flags.
     */
    @Override
    protected void configBasics() {
        // baseType is fixed at the base tier for all five tiers, whereas currentType differs from
        // tier to tier.
        this.baseType = TileSet.EQUIPMENT_STORAGE;

        // The footprint does not change between tiers, so every upgrade keeps the 6 by 6 size.
        this.width = 6;
        this.height = 6;

        // systemName is the middle segment of every text key built below; for example, the base
        // tier's name key is object.building.equipmentStorage.small.name.
        String systemName = "equipmentStorage";
        // baseName uses the .base key. The first upgrade uses that same key for its own name, so
        // those two lookups share one key.
        this.baseName = getText("object.building." + systemName + ".base.name");

        // Each support building is added as its own one-element array rather than as a single
        // array of three.
        recommendedSupportBuildings.add(new TileSet[] { TileSet.ARMORSMITHY });
        recommendedSupportBuildings.add(new TileSet[] { TileSet.CLINIC });
        recommendedSupportBuildings.add(new TileSet[] { TileSet.TOOLSMITHY });

        // The switch has no default, so a currentType outside these five tiers leaves name,
        // description and costs unset in this method.
        switch (currentType) {
            // The base tier uses the .small text keys, while the .base keys go to the first
            // upgrade.
            case EQUIPMENT_STORAGE:
                this.name = getText("object.building." + systemName + ".small.name");
                this.description = getText("object.building." + systemName + ".small.description");

                // Wood cost rises by 16 per tier, giving 32, 48, 64, 80 and 96 from the base tier
                // through the fourth upgrade.
                this.resourceBaseValues.put(ResourceType.WOOD, 32);
                break;
            case EQUIPMENT_STORAGE_UPGRADE_1:
                this.name = getText("object.building." + systemName + ".base.name");
                this.description = getText("object.building." + systemName + ".base.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 48);
                break;
            case EQUIPMENT_STORAGE_UPGRADE_2:
                this.name = getText("object.building." + systemName + ".large.name");
                this.description = getText("object.building." + systemName + ".large.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 64);
                break;
            // From the third upgrade on, boards are also required, 8 here and 16 at the next tier.
            case EQUIPMENT_STORAGE_UPGRADE_3:
                this.name = getText("object.building." + systemName + ".established.name");
                this.description = getText("object.building." + systemName + ".established.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 80);
                this.resourceBaseValues.put(ResourceType.BOARD, 8);
                break;
            // The fourth upgrade is the only tier that also needs cut stone, adding 8 of it to 96
            // wood and 16 boards.
            case EQUIPMENT_STORAGE_UPGRADE_4:
                this.name = getText("object.building." + systemName + ".reinforced.name");
                this.description = getText("object.building." + systemName + ".reinforced.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 96);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.CUT_STONE, 8);
                break;
        }

        // These two flags are set after the switch, so they hold for every tier, including any
        // type the switch does not match.
        this.allowDismantle = true;
        this.allowPause = true;
    }

    /**
     * Sets the villager group for every tier, but sets the storage profile only for upgrade tiers.
     * A base-tier storage gets no range, desirability, priorities, accepted types or capacity from
     * this hook.
     */
    @Override
    protected void configConstruction() {
        // The mob group is set before the tier check, so even a base-tier storage gets VILLAGER
        // here; configBuilt sets the same value again.
        this.mobGroup = MobGroup.VILLAGER;

        // Only upgrade tiers pass this check. The values set inside match those that configBuilt
        // sets for every tier, so an upgrade keeps the same range, desirability, priorities and
        // accepted types in both hooks.
        if (this.currentType != TileSet.EQUIPMENT_STORAGE) {
            this.baseRange = 16;
            this.baseDesirability = 1;

            // rangeCoordinates is the same pair (2, 3) here and in configBuilt.
            this.rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

            this.buildingStorePriority.put(ResourceType.AXE, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.BANDAGE, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.HAMMER, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.HOE, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.IRON_CHEST_ARMOR, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.IRON_HELMET, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.LEATHER_CHEST_ARMOR, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.LEATHER_HELMET, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.PICK_AXE, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.SHOVEL, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.IRON_SWORD, ResourceStorePriority.MEDIUM);
            // Wooden swords are the only type given VERY_HIGH priority; the other sixteen types
            // stay at MEDIUM, and configBuilt repeats this split.
            this.buildingStorePriority.put(ResourceType.WOOD_SWORD, ResourceStorePriority.VERY_HIGH);
            this.buildingStorePriority.put(ResourceType.MEDKIT, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.IRON_SHIELD, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.LEATHER_SHIELD, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.BOW, ResourceStorePriority.MEDIUM);
            this.buildingStorePriority.put(ResourceType.QUIVER, ResourceStorePriority.MEDIUM);

            // The accepted types are the same seventeen listed in the priority map above. A new
            // type has to be added to both lists here and to both copies in configBuilt to keep
            // the four lists aligned.
            this.canBuildingStore.add(ResourceType.AXE);
            this.canBuildingStore.add(ResourceType.BANDAGE);
            this.canBuildingStore.add(ResourceType.HAMMER);
            this.canBuildingStore.add(ResourceType.HOE);
            this.canBuildingStore.add(ResourceType.IRON_CHEST_ARMOR);
            this.canBuildingStore.add(ResourceType.IRON_HELMET);
            this.canBuildingStore.add(ResourceType.LEATHER_CHEST_ARMOR);
            this.canBuildingStore.add(ResourceType.LEATHER_HELMET);
            this.canBuildingStore.add(ResourceType.PICK_AXE);
            this.canBuildingStore.add(ResourceType.SHOVEL);
            this.canBuildingStore.add(ResourceType.IRON_SWORD);
            this.canBuildingStore.add(ResourceType.WOOD_SWORD);
            this.canBuildingStore.add(ResourceType.MEDKIT);
            this.canBuildingStore.add(ResourceType.IRON_SHIELD);
            this.canBuildingStore.add(ResourceType.LEATHER_SHIELD);
            this.canBuildingStore.add(ResourceType.BOW);
            this.canBuildingStore.add(ResourceType.QUIVER);
        }

        // Capacity in this switch is one step behind configBuilt, because each upgrade gets the
        // built capacity of the tier just below it. The base tier has no case, so it gets no
        // capacity here.
        switch (this.currentType) {
            // For the first upgrade, capacity is 6 per type, the same as the built base tier.
            case EQUIPMENT_STORAGE_UPGRADE_1:
                this.resourceStorageMax.put(ResourceType.AXE, 6);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 6);
                this.resourceStorageMax.put(ResourceType.HAMMER, 6);
                this.resourceStorageMax.put(ResourceType.HOE, 6);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 6);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 6);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 6);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 6);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 6);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 6);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 6);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 6);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 6);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 6);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 6);
                this.resourceStorageMax.put(ResourceType.BOW, 6);
                this.resourceStorageMax.put(ResourceType.QUIVER, 6);
                break;
            // For the second upgrade, capacity is 10 per type, matching the built first upgrade.
            case EQUIPMENT_STORAGE_UPGRADE_2:
                this.resourceStorageMax.put(ResourceType.AXE, 10);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 10);
                this.resourceStorageMax.put(ResourceType.HAMMER, 10);
                this.resourceStorageMax.put(ResourceType.HOE, 10);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 10);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 10);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 10);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 10);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 10);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 10);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 10);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 10);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 10);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 10);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 10);
                this.resourceStorageMax.put(ResourceType.BOW, 10);
                this.resourceStorageMax.put(ResourceType.QUIVER, 10);
                break;
            // For the third upgrade, capacity is 14 per type, matching the built second upgrade.
            case EQUIPMENT_STORAGE_UPGRADE_3:
                this.resourceStorageMax.put(ResourceType.AXE, 14);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 14);
                this.resourceStorageMax.put(ResourceType.HAMMER, 14);
                this.resourceStorageMax.put(ResourceType.HOE, 14);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 14);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 14);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 14);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 14);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 14);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 14);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 14);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 14);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 14);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 14);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 14);
                this.resourceStorageMax.put(ResourceType.BOW, 14);
                this.resourceStorageMax.put(ResourceType.QUIVER, 14);
                break;
            // For the fourth upgrade, capacity is 18 per type, matching the built third upgrade;
            // its own built capacity of 22 is set only in configBuilt.
            case EQUIPMENT_STORAGE_UPGRADE_4:
                this.resourceStorageMax.put(ResourceType.AXE, 18);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 18);
                this.resourceStorageMax.put(ResourceType.HAMMER, 18);
                this.resourceStorageMax.put(ResourceType.HOE, 18);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 18);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 18);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 18);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 18);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 18);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 18);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 18);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 18);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 18);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 18);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 18);
                this.resourceStorageMax.put(ResourceType.BOW, 18);
                this.resourceStorageMax.put(ResourceType.QUIVER, 18);
                break;
        }
    }

    /**
     * Unlike configConstruction, applies the full storage profile to every tier, including the
     * base, then adds the capacity for each tier and the link to the next upgrade.
     */
    @Override
    protected void configBuilt() {
        this.mobGroup = MobGroup.VILLAGER;

        // Range 16 and desirability 1 do not scale with tier.
        this.baseRange = 16;
        this.baseDesirability = 1;

        this.rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

        // Uses the same priorities as configConstruction, with every type at MEDIUM except wooden
        // swords at VERY_HIGH.
        this.buildingStorePriority.put(ResourceType.AXE, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.BANDAGE, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.HAMMER, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.HOE, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.IRON_CHEST_ARMOR, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.IRON_HELMET, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.LEATHER_CHEST_ARMOR, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.LEATHER_HELMET, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.PICK_AXE, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.SHOVEL, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.IRON_SWORD, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.WOOD_SWORD, ResourceStorePriority.VERY_HIGH);
        this.buildingStorePriority.put(ResourceType.MEDKIT, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.IRON_SHIELD, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.LEATHER_SHIELD, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.BOW, ResourceStorePriority.MEDIUM);
        this.buildingStorePriority.put(ResourceType.QUIVER, ResourceStorePriority.MEDIUM);

        // All seventeen types are accepted in every built tier. No type is added or removed on
        // upgrade; only the capacity changes.
        this.canBuildingStore.add(ResourceType.AXE);
        this.canBuildingStore.add(ResourceType.BANDAGE);
        this.canBuildingStore.add(ResourceType.HAMMER);
        this.canBuildingStore.add(ResourceType.HOE);
        this.canBuildingStore.add(ResourceType.IRON_CHEST_ARMOR);
        this.canBuildingStore.add(ResourceType.IRON_HELMET);
        this.canBuildingStore.add(ResourceType.LEATHER_CHEST_ARMOR);
        this.canBuildingStore.add(ResourceType.LEATHER_HELMET);
        this.canBuildingStore.add(ResourceType.PICK_AXE);
        this.canBuildingStore.add(ResourceType.SHOVEL);
        this.canBuildingStore.add(ResourceType.IRON_SWORD);
        this.canBuildingStore.add(ResourceType.WOOD_SWORD);
        this.canBuildingStore.add(ResourceType.MEDKIT);
        this.canBuildingStore.add(ResourceType.IRON_SHIELD);
        this.canBuildingStore.add(ResourceType.LEATHER_SHIELD);
        this.canBuildingStore.add(ResourceType.BOW);
        this.canBuildingStore.add(ResourceType.QUIVER);

        // Set for every built tier, and not set in configConstruction.
        this.hasFillArt = true;

        // Capacity per type is 6 + 4 × tier index, giving 6 for the base tier, then 10, 14, 18 and
        // 22. For example, the third upgrade has index 3, so 6 + 12 = 18. Within each tier, all
        // seventeen types share one limit.
        switch (this.currentType) {
            case EQUIPMENT_STORAGE:
                this.resourceStorageMax.put(ResourceType.AXE, 6);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 6);
                this.resourceStorageMax.put(ResourceType.HAMMER, 6);
                this.resourceStorageMax.put(ResourceType.HOE, 6);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 6);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 6);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 6);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 6);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 6);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 6);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 6);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 6);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 6);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 6);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 6);
                this.resourceStorageMax.put(ResourceType.BOW, 6);
                this.resourceStorageMax.put(ResourceType.QUIVER, 6);

                // Each tier except the last names its successor, forming the chain base, then
                // upgrades 1, 2, 3 and 4.
                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.EQUIPMENT_STORAGE_UPGRADE_1;
                break;
            case EQUIPMENT_STORAGE_UPGRADE_1:
                this.resourceStorageMax.put(ResourceType.AXE, 10);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 10);
                this.resourceStorageMax.put(ResourceType.HAMMER, 10);
                this.resourceStorageMax.put(ResourceType.HOE, 10);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 10);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 10);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 10);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 10);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 10);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 10);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 10);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 10);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 10);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 10);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 10);
                this.resourceStorageMax.put(ResourceType.BOW, 10);
                this.resourceStorageMax.put(ResourceType.QUIVER, 10);

                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.EQUIPMENT_STORAGE_UPGRADE_2;
                break;
            case EQUIPMENT_STORAGE_UPGRADE_2:
                this.resourceStorageMax.put(ResourceType.AXE, 14);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 14);
                this.resourceStorageMax.put(ResourceType.HAMMER, 14);
                this.resourceStorageMax.put(ResourceType.HOE, 14);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 14);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 14);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 14);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 14);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 14);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 14);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 14);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 14);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 14);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 14);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 14);
                this.resourceStorageMax.put(ResourceType.BOW, 14);
                this.resourceStorageMax.put(ResourceType.QUIVER, 14);

                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.EQUIPMENT_STORAGE_UPGRADE_3;
                break;
            case EQUIPMENT_STORAGE_UPGRADE_3:
                this.resourceStorageMax.put(ResourceType.AXE, 18);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 18);
                this.resourceStorageMax.put(ResourceType.HAMMER, 18);
                this.resourceStorageMax.put(ResourceType.HOE, 18);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 18);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 18);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 18);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 18);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 18);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 18);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 18);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 18);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 18);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 18);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 18);
                this.resourceStorageMax.put(ResourceType.BOW, 18);
                this.resourceStorageMax.put(ResourceType.QUIVER, 18);

                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.EQUIPMENT_STORAGE_UPGRADE_4;
                break;
            // The fourth upgrade sets neither canUpgrade nor nextUpgradeType, so this hook gives
            // it no successor and the chain ends here.
            case EQUIPMENT_STORAGE_UPGRADE_4:
                this.resourceStorageMax.put(ResourceType.AXE, 22);
                this.resourceStorageMax.put(ResourceType.BANDAGE, 22);
                this.resourceStorageMax.put(ResourceType.HAMMER, 22);
                this.resourceStorageMax.put(ResourceType.HOE, 22);
                this.resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 22);
                this.resourceStorageMax.put(ResourceType.IRON_HELMET, 22);
                this.resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 22);
                this.resourceStorageMax.put(ResourceType.LEATHER_HELMET, 22);
                this.resourceStorageMax.put(ResourceType.PICK_AXE, 22);
                this.resourceStorageMax.put(ResourceType.SHOVEL, 22);
                this.resourceStorageMax.put(ResourceType.IRON_SWORD, 22);
                this.resourceStorageMax.put(ResourceType.WOOD_SWORD, 22);
                this.resourceStorageMax.put(ResourceType.MEDKIT, 22);
                this.resourceStorageMax.put(ResourceType.IRON_SHIELD, 22);
                this.resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 22);
                this.resourceStorageMax.put(ResourceType.BOW, 22);
                this.resourceStorageMax.put(ResourceType.QUIVER, 22);
                break;
        }
    }

    /**
     * Passes the two perk types to the inherited perkAdjustment, one call each,
     * EFFICIENT_CONSTRUCTION first and then IMPROVED_STORAGE.
     */
    @Override
    protected void configPerkAdjustments() {
        perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);

        perkAdjustment(PerkType.IMPROVED_STORAGE);
    }
}
