/*
 * Defines the trash can building through three tiers, TRASH_CAN, TRASH_CAN_UPGRADE_1 and
 * TRASH_CAN_UPGRADE_2, by filling fields inherited from ObjectFlags according to currentType.
 * configBasics sets footprint, names and build cost; configConstruction sets what the site holds
 * while the selected tier is being built; configBuilt sets the finished tier's trash storage,
 * capacity and next upgrade; configPerkAdjustments names the perks that scale this building. Each
 * tier adds 16 to the storage capacity of each of the six trash resource types, and UPGRADE_2 is
 * the last tier in the chain.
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
 * Holds no state of its own; everything it sets lives in ObjectFlags and is chosen by currentType.
 */
public class TrashCanFlags extends ObjectFlags {

    /**
     * Passes the tier and subtype straight to ObjectFlags; the config methods below read
     * currentType to pick per-tier values.
     */
    public TrashCanFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        // Every tier reports TRASH_CAN as its base type, so all three tiers group under the basic
        // can.
        baseType = MapTilesLoader.TileSet.TRASH_CAN;

        //Size
        width = 3;
        height = 3;

        //Names
        String systemName = "trashCan";
        // The shared base name uses the ".base" key, the same key UPGRADE_1 uses for its own name,
        // while the first tier is named with the ".makeshift" key.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        //Recommended support buildings
        recommendedSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.TRASH_CAN});

        //Upgrades
        switch(currentType) {
            // Costs rise per tier: 8 wood; then 16 wood and 4 boards; then 24 wood, 4 boards and 4
            // cut stone.
            case TRASH_CAN -> {
                //Name
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                //Cost
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 8);
            }
            case TRASH_CAN_UPGRADE_1 -> {
                //Name
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                //Cost
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 4);
            }
            // With no default branch, a currentType outside these three tiers leaves name,
            // description and cost unset by this method.
            case TRASH_CAN_UPGRADE_2 -> {
                //Name
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                //Cost
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 4);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 4);
            }
        }

        //Basic attributes
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        //Mobs
        mobGroup = MobBase.MobGroup.VILLAGER;

        //Basic fields
        if(currentType != MapTilesLoader.TileSet.TRASH_CAN) {
            // Same range, desirability and range origin as the finished building in configBuilt.
            baseRange = 6;
            baseDesirability = -1;
            rangeCoordinates = OrderedPair.getOrderedPair(0, 0);

            //Resource storage priority
            buildingStorePriority.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.ORGANICY_TRASH, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.ROCKY_TRASH, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.TRASHY_TRASH, ObjectBase.ResourceStorePriority.LOW);
            buildingStorePriority.put(ResourceModule.ResourceType.WOODY_TRASH, ObjectBase.ResourceStorePriority.LOW);

            //What resources it can store
            canBuildingStore.add(ResourceModule.ResourceType.CRYSTALLY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.ORGANICY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.ROCKY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.TRASHY_TRASH);
            canBuildingStore.add(ResourceModule.ResourceType.WOODY_TRASH);

            //Special flags
            trashCan = true;

            //Basic attributes
            allowDismantle = true;
            allowPause = true;
        }

        //Upgrades
        switch(currentType) {
            // The construction capacity of an upgrade equals the finished capacity of the tier
            // below it, for example 16 while UPGRADE_1 is being built, which is what the finished
            // TRASH_CAN holds.
            case TRASH_CAN_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.ORGANICY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.ROCKY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.TRASHY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.WOODY_TRASH, 16);
            }
            // Likewise 32 while UPGRADE_2 is being built, matching the finished UPGRADE_1.
            case TRASH_CAN_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.ORGANICY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.ROCKY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.TRASHY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WOODY_TRASH, 32);
            }
        }
    }

    @Override
    protected void configBuilt() {
        //Mobs
        mobGroup = MobBase.MobGroup.VILLAGER;

        //Basic fields
        baseRange = 6;
        // A negative desirability of -1 applies at a base range of 6 for every finished tier.
        baseDesirability = -1;
        rangeCoordinates = OrderedPair.getOrderedPair(0, 0);

        //Resource storage priority
        buildingStorePriority.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.ORGANICY_TRASH, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.ROCKY_TRASH, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.TRASHY_TRASH, ObjectBase.ResourceStorePriority.LOW);
        buildingStorePriority.put(ResourceModule.ResourceType.WOODY_TRASH, ObjectBase.ResourceStorePriority.LOW);

        //What resources it can store
        canBuildingStore.add(ResourceModule.ResourceType.CRYSTALLY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.ORGANICY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.ROCKY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.TRASHY_TRASH);
        canBuildingStore.add(ResourceModule.ResourceType.WOODY_TRASH);

        //Special flags
        trashCan = true;
        // hasFillArt is set only here, not in configConstruction, so it takes effect only for
        // finished buildings.
        hasFillArt = true;

        //Storage max and upgrades per tier
        switch(currentType) {
            // Per-type capacity is 16 times the tier number: 16, 32 and 48.
            case TRASH_CAN -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.ORGANICY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.ROCKY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.TRASHY_TRASH, 16);
                resourceStorageMax.put(ResourceModule.ResourceType.WOODY_TRASH, 16);

                //Upgrades
                canUpgrade = true;
                // Each tier points to the next; UPGRADE_2 sets neither canUpgrade nor
                // nextUpgradeType here, which ends the chain.
                nextUpgradeType = MapTilesLoader.TileSet.TRASH_CAN_UPGRADE_1;

            }
            case TRASH_CAN_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.ORGANICY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.ROCKY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.TRASHY_TRASH, 32);
                resourceStorageMax.put(ResourceModule.ResourceType.WOODY_TRASH, 32);

                //Upgrades
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.TRASH_CAN_UPGRADE_2;
            }
            case TRASH_CAN_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.CRYSTALLY_TRASH, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.ORGANICY_TRASH, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.ROCKY_TRASH, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUSY_TRASH, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.TRASHY_TRASH, 48);
                resourceStorageMax.put(ResourceModule.ResourceType.WOODY_TRASH, 48);
            }
        }
    }

    /**
     * Only construction time and storage maximum are passed to perkAdjustment; no other perk type
     * is applied to this building here.
     */
    @Override
    protected void configPerkAdjustments() {
        //Overall construction / destruction time
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);

        //Resource store max
        perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
    }
}
