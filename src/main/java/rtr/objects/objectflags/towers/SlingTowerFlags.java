/*
 * Configures the sling tower family of buildings, one flags object per tile set variant: its
 * footprint, localized text, build costs, ammunition storage, firing setup and upgrade path. Every
 * hook overrides an ObjectFlags method, branches on the inherited currentType and writes inherited
 * fields and collections. configBasics sets text and costs. configConstruction sets combat values
 * for every variant except the makeshift SLING_TOWER. configBuilt sets the finished tower's values
 * and its next upgrade targets. configPerkAdjustments hands two perk types to the inherited
 * perkAdjustment.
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
 * Holds no state of its own; all behaviour lives in the four overridden hooks below, which fill
 * fields declared in ObjectFlags.
 */
public class SlingTowerFlags extends ObjectFlags {

    /**
     * Both arguments go unchanged to the ObjectFlags constructor.
     */
    public SlingTowerFlags(MapTilesLoader.TileSet newBuildingType, ObjectBase.ObjectSubType newChosenSubType){
        super(newBuildingType, newChosenSubType);
    }

    @Override
    protected void configBasics() {
        // baseType stays SLING_TOWER for every variant, while currentType tells the variants
        // apart.
        baseType = MapTilesLoader.TileSet.SLING_TOWER;
        width = 3;
        height = 3;

        // Joined into text keys; for the ice variant, for example, the name key becomes
        // "object.building.slingTower.ice.name".
        String systemName = "slingTower";
        // baseName always uses the ".base" key, which is also the display name key of
        // SLING_TOWER_UPGRADE_1, while the makeshift SLING_TOWER shows the ".makeshift" name.
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // The rock tumbler requirement is added as a one-element array for every variant. The
        // tier-three cases in configBuilt add a second entry to the same list.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ROCK_TUMBLER});
        // No default branch: a currentType outside these six cases gets no name, no description
        // and no resource costs from this method.
        switch(currentType){
            case SLING_TOWER -> {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 4);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 2);
            }
            case SLING_TOWER_UPGRADE_1 -> {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                // Each tier raises the earlier costs, here from 4 wood, 16 rock and 2 crystal to
                // 8, 32 and 4, and adds a new resource (cut stone here, then iron ingot, then
                // crylithium at tier three).
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 4);
            }
            case SLING_TOWER_UPGRADE_2 -> {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
            }
            case SLING_TOWER_UPGRADE_3_EXPLODING -> {
                name = Text.getText("object.building." + systemName + ".exploding.name");
                description = Text.getText("object.building." + systemName + ".exploding.description");
                // The three tier-three variants share identical costs and differ only in their
                // text keys, so a cost change here has to be repeated in the lightning and ice
                // cases if they should stay equal.
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 8);
            }
            case SLING_TOWER_UPGRADE_3_LIGHTNING -> {
                name = Text.getText("object.building." + systemName + ".lightning.name");
                description = Text.getText("object.building." + systemName + ".lightning.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 8);
            }
            case SLING_TOWER_UPGRADE_3_ICE -> {
                name = Text.getText("object.building." + systemName + ".ice.name");
                description = Text.getText("object.building." + systemName + ".ice.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 8);
            }
        }
        // Dismantling and pausing are allowed for every variant, whichever switch branch ran
        // above.
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The makeshift SLING_TOWER is skipped, so this hook gives it no range, ammo, storage or
        // tower type. Upgrade variants get the same combat values that configBuilt assigns.
        if(currentType != MapTilesLoader.TileSet.SLING_TOWER) {
            baseRange = 12;
            baseDesirability = -2;
            ammoMax = 10;
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            buildingStorePriority.put(ResourceModule.ResourceType.STONE_BALLS, ObjectBase.ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.STONE_BALLS);
            towerCoordinates = OrderedPair.getOrderedPair(1, 1);
            towerType = TowerBase.TowerType.SLING;
            canBuildingFire.add(ResourceModule.ResourceType.STONE_BALLS);
        }


        // Storage and stage here are one tier behind configBuilt. For example, UPGRADE_1 gets 6
        // stone balls and BASE, the values a built SLING_TOWER has, while its own built values are
        // 8 and UPGRADE_1. Tier three gets 10 and UPGRADE_2. The makeshift variant has no case and
        // is left unset.
        switch(currentType) {
            case SLING_TOWER_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 6);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
            }
            case SLING_TOWER_UPGRADE_2 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 8);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
            }
            case SLING_TOWER_UPGRADE_3_EXPLODING, SLING_TOWER_UPGRADE_3_LIGHTNING, SLING_TOWER_UPGRADE_3_ICE -> {
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
            }
        }

    }

    @Override
    protected void configBuilt() {
        // Unlike configConstruction, these combat values and hasFillArt are applied to every
        // variant, the makeshift tower included.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 12;
        baseDesirability = -2;
        ammoMax = 10;
        rangeCoordinates = OrderedPair.getOrderedPair(1,1);
        buildingStorePriority.put(ResourceModule.ResourceType.STONE_BALLS, ObjectBase.ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.STONE_BALLS);
        towerCoordinates = OrderedPair.getOrderedPair(1,1);
        towerType = TowerBase.TowerType.SLING;
        canBuildingFire.add(ResourceModule.ResourceType.STONE_BALLS);
        hasFillArt = true;

        // Stone ball storage grows 6, 8, 10 across the first three tiers, and the tier-three
        // variants stay at 10.
        switch(currentType){
            case SLING_TOWER -> {
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 6);
                // Only the first three tiers set canUpgrade and a next type; each names exactly
                // one successor, except UPGRADE_2.
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.SLING_TOWER_UPGRADE_1;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
            }
            case SLING_TOWER_UPGRADE_1 -> {
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 8);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.SLING_TOWER_UPGRADE_2;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
            }
            case SLING_TOWER_UPGRADE_2 -> {
                // UPGRADE_2 is the one branch point. It offers three successors through
                // nextUpgradeType, nextUpgradeType2 and nextUpgradeType3, one for each tier-three
                // variant.
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.SLING_TOWER_UPGRADE_3_EXPLODING;
                nextUpgradeType2 = MapTilesLoader.TileSet.SLING_TOWER_UPGRADE_3_LIGHTNING;
                nextUpgradeType3 = MapTilesLoader.TileSet.SLING_TOWER_UPGRADE_3_ICE;
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
            }
            case SLING_TOWER_UPGRADE_3_EXPLODING -> {
                // Once built, a tier-three tower also lists the essence collector, on top of the
                // rock tumbler entry from configBasics. These cases assign no canUpgrade or next
                // type.
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                // Essence returns to tile (1,1), the same tile as towerCoordinates and
                // rangeCoordinates, shifted 8 pixels on each axis.
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                // The three tier-three cases are identical apart from this stage value: FIRE for
                // exploding, LIGHTNING for lightning, ICE for ice.
                towerUpgradeStage = TowerBase.TowerUpgradeStage.FIRE;
            }
            case SLING_TOWER_UPGRADE_3_LIGHTNING -> {
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.LIGHTNING;
            }
            case SLING_TOWER_UPGRADE_3_ICE -> {
                requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceModule.ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerBase.TowerUpgradeStage.ICE;
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // Each perk type is passed to the inherited perkAdjustment in turn; no other perk is
        // applied to this building family.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
    }

}
