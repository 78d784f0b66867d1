/*
 * Sets the fixed traits of the bullet tower and its upgrade tiers: footprint, display text, build
 * costs, stone-ball storage, range, tower placement and upgrade paths. Each override writes fields
 * inherited from ObjectFlags and switches on currentType to pick per-tier values. The tiers form a
 * chain: BULLET_TOWER, then UPGRADE_1, then UPGRADE_2, which branches to one of three third tiers
 * (fire, lightning, ice). The third tiers also take essence and hold energy.
 */
package rtr.objects.objectflags.towers;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Contains unique traits for bullet towers.
 */
public class BulletTowerFlags extends ObjectFlags {

    /**
     * Sets up all static flags for the given building type.
     * @param currentType As {@link ObjectFlags#currentType}.
     * @param subType The sub type of the object.
     */
    public BulletTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        // The constructor stores the type and sub type through the superclass and adds nothing of
        // its own.
        super(currentType, subType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configBasics() {
        // baseType is BULLET_TOWER for every tier, so all upgrades share one family identity.
        baseType = MapTilesLoader.TileSet.BULLET_TOWER;

        width = 3;
        height = 3;

        final String systemName = "bulletTower";
        // baseName always uses the ".base.name" key, even for the makeshift BULLET_TOWER, whose
        // own name comes from the ".makeshift.name" key instead.
        baseName = Text.getText("object.building."+systemName+".base.name");

        // Each array added here is one entry in the support-building requirements. This entry
        // names only ROCK_TUMBLER and holds for every tier.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ROCK_TUMBLER});

        // Only the name, description and build costs depend on the tier. Costs grow with each
        // tier; for example rock goes 16, 32, 46, then 64.
        switch(currentType) {
            case BULLET_TOWER:
                name = Text.getText("object.building."+systemName+".makeshift.name");
                description = Text.getText("object.building."+systemName+".makeshift.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD,
                                        4);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK,
                                        16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL,
                                        2);
                break;
            case BULLET_TOWER_UPGRADE_1:
                name = Text.getText("object.building."+systemName+".base.name");
                description = Text.getText("object.building."+systemName+".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD,
                                        8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK,
                                        32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE,
                                        8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL,
                                        4);
                break;
            case BULLET_TOWER_UPGRADE_2:
                name = Text.getText("object.building."+systemName+".established.name");
                description = Text.getText("object.building."+systemName+".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK,
                                        46);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE,
                                        16);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT,
                                        8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL,
                                        8);
                break;
            // The fire, lightning and ice cases put identical cost values. Only their text keys
            // differ.
            case BULLET_TOWER_UPGRADE_3_FIRE:
                name = Text.getText("object.building."+systemName+".fire.name");
                description = Text.getText("object.building."+systemName+".fire.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD,
                                        24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK,
                                        64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE,
                                        24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM,
                                        8);
                break;
            case BULLET_TOWER_UPGRADE_3_LIGHTNING:
                name = Text.getText("object.building."+systemName+".lightning.name");
                description = Text.getText("object.building."+systemName+".lightning.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD,
                                        24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK,
                                        64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE,
                                        24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM,
                                        8);
                break;
            case BULLET_TOWER_UPGRADE_3_ICE:
                name = Text.getText("object.building."+systemName+".ice.name");
                description = Text.getText("object.building."+systemName+".ice.description");

                resourceBaseValues.put(ResourceModule.ResourceType.WOOD,
                                        24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK,
                                        64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE,
                                        24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL,
                                        12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM,
                                        8);
                break;
            // Any other type gets no name, description or costs from this method.
            default:
                break;
        }

        // These two flags are set after the switch, so they hold for every tier, the default case
        // included.
        allowDismantle = true;
        allowPause = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;

        // A plain BULLET_TOWER under construction gets no range, storage, ammo or tower settings.
        // Only upgrade tiers carry them while being built.
        if(currentType != MapTilesLoader.TileSet.BULLET_TOWER) {
            baseRange = 12;
            baseDesirability = -2;
            ammoMax = 100;

            // The range origin and the tower head both sit at (1, 1), the centre tile of the 3 by
            // 3 footprint.
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            buildingStorePriority.put(ResourceModule.ResourceType.STONE_BALLS, ObjectBase.ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.STONE_BALLS);

            towerCoordinates = OrderedPair.getOrderedPair(1, 1);
            towerType = TowerBase.TowerType.BULLET;
            canBuildingFire.add(ResourceModule.ResourceType.STONE_BALLS);
        }

        // While a tier is under construction, its storage cap and stage match what configBuilt
        // gives the tier before it. For example, UPGRADE_2 being built gets 8 stone balls and
        // stage UPGRADE_1, the same as a finished UPGRADE_1. BULLET_TOWER falls to the default and
        // sets neither.
        switch(currentType) {
            case BULLET_TOWER_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 6);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case BULLET_TOWER_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 8);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case BULLET_TOWER_UPGRADE_3_FIRE:
            case BULLET_TOWER_UPGRADE_3_LIGHTNING:
            case BULLET_TOWER_UPGRADE_3_ICE:
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
            // BULLET_TOWER and any other type leave resourceStorageMax and towerUpgradeStage unset
            // here.
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configBuilt() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // These shared values repeat the ones configConstruction sets for upgrade tiers. Keep the
        // two in step when changing range, desirability or ammo.
        baseRange = 12;
        baseDesirability = -2;
        ammoMax = 100;

        // The range and the tower head are both centred at tile (1, 1). Stone balls are the only
        // resource this building is set to store and to fire.
        rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        buildingStorePriority.put(ResourceModule.ResourceType.STONE_BALLS, ObjectBase.ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.STONE_BALLS);

        towerCoordinates = OrderedPair.getOrderedPair(1, 1);
        towerType = TowerBase.TowerType.BULLET;
        canBuildingFire.add(ResourceModule.ResourceType.STONE_BALLS);

        hasFillArt = true;

        // The stone-ball cap steps 6, 8, 10 from BULLET_TOWER to UPGRADE_2, then stays at 10 for
        // all three third tiers.
        switch(currentType) {
            case BULLET_TOWER:
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 6);
                canUpgrade = true;
                // Each tier names the next type it can upgrade to. BULLET_TOWER leads to
                // UPGRADE_1, and UPGRADE_1 leads to UPGRADE_2.
                nextUpgradeType = MapTilesLoader.TileSet.BULLET_TOWER_UPGRADE_1;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case BULLET_TOWER_UPGRADE_1:
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 8);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.BULLET_TOWER_UPGRADE_2;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case BULLET_TOWER_UPGRADE_2:
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                canUpgrade = true;
                // UPGRADE_2 is the only tier with three upgrade targets, one per third-tier
                // variant, held in nextUpgradeType, nextUpgradeType2 and nextUpgradeType3.
                nextUpgradeType = MapTilesLoader.TileSet.BULLET_TOWER_UPGRADE_3_FIRE;
                nextUpgradeType2 = MapTilesLoader.TileSet.BULLET_TOWER_UPGRADE_3_LIGHTNING;
                nextUpgradeType3 = MapTilesLoader.TileSet.BULLET_TOWER_UPGRADE_3_ICE;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
            case BULLET_TOWER_UPGRADE_3_FIRE:
                // Third tiers add a second support requirement, ESSENCE_COLLECTOR, and do not set
                // canUpgrade or any next type, so no further upgrade is named in this method.
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                // The essence return point is tile (1, 1) shifted by 8 by 8 pixels.
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                // Only the third tiers set energyMax, 250 for each. Earlier tiers leave it as
                // inherited.
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.FIRE;
                break;
            case BULLET_TOWER_UPGRADE_3_LIGHTNING:
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.LIGHTNING;
                break;
            case BULLET_TOWER_UPGRADE_3_ICE:
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.ICE;
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configPerkAdjustments() {
        // Applies two perk adjustments, one for construction efficiency and one for tower storage.
        // How each changes the fields set above is decided by perkAdjustment in the superclass.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
    }
}
