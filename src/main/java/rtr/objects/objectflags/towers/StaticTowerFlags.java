/*
 * Defines the static tower, a 3x3 building with four tile types: the plain STATIC_TOWER and three
 * upgrade tiers. Every config method branches on the inherited currentType. configBasics sets the
 * names, the per-tier build cost and the need for an essence collector. configConstruction sets
 * what a tower under construction offers, and configBuilt sets the finished tower's range, energy
 * cap and next upgrade. configPerkAdjustments applies two perks.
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

public class StaticTowerFlags  extends ObjectFlags {

    public StaticTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        baseType = MapTilesLoader.TileSet.STATIC_TOWER;
        width = 3;
        height = 3;
        String systemName = "staticTower";
        // baseName always reads the ".base" key, so for STATIC_TOWER_UPGRADE_1 it equals name,
        // while the plain STATIC_TOWER is named with the ".makeshift" key instead.
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // Set required support building (Essence Collector)
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});

        // There is no default case, so a currentType outside the four tower tiles leaves name,
        // description and costs unset here.
        switch(currentType) {
            case STATIC_TOWER:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                // Set cost values:
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 4);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                break;
            case STATIC_TOWER_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                // Set cost values:
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                break;
            case STATIC_TOWER_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                // Set cost values:
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
                break;
            case STATIC_TOWER_UPGRADE_3:
                name = Text.getText("object.building." + systemName + ".reinforced.name");
                description = Text.getText("object.building." + systemName + ".reinforced.description");

                // Set cost values:
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                // Costs grow with each tier, for example wood goes 16, 24, 32, 48 and crystal 8,
                // 12, 24, 32. CUT_STONE is required only for the third upgrade.
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                break;
        }

        // Set allow dismantle:
        allowDismantle = true;

        // Set allow pause:
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        // Set mob group:
        mobGroup = MobBase.MobGroup.VILLAGER;

        // Set effect info (if necessary):
        if (currentType != MapTilesLoader.TileSet.STATIC_TOWER) {
            // Effect info is set only when an upgrade is under construction. A plain STATIC_TOWER
            // being built first gets no range, desirability or essence acceptance until
            // configBuilt runs. The values match configBuilt, and all four coordinates use the
            // same (1,1) offset, which is the middle of the 3x3 footprint if offsets count from 0.
            baseRange = 12;
            baseDesirability = -2;
            canAcceptEssence = true;
            essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
            essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            towerCoordinates = OrderedPair.getOrderedPair(1, 1);
            towerType = TowerBase.TowerType.STATIC;
        }

        // While an upgrade is being built, its energy cap and stage lag one tier behind, so the
        // tower keeps the stats of the tier it is replacing. For example, STATIC_TOWER_UPGRADE_2
        // under construction gets 200 and UPGRADE_1, the same as a built STATIC_TOWER_UPGRADE_1.
        // STATIC_TOWER has no case here, so its energyMax and stage are not set during
        // construction.
        switch(currentType) {
            case STATIC_TOWER_UPGRADE_1:
                energyMax = 150;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case STATIC_TOWER_UPGRADE_2:
                energyMax = 200;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case STATIC_TOWER_UPGRADE_3:
                energyMax = 250;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
        }


    }


    @Override
    protected void configBuilt() {
        // Set mob group:
        mobGroup = MobBase.MobGroup.VILLAGER;

        // Set effect info:
        baseRange = 12;
        // These effect values are set for every tier without a branch. Only the energy cap and the
        // upgrade fields below change from tier to tier.
        baseDesirability = -2;
        canAcceptEssence = true;
        essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
        essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
        rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        towerCoordinates = OrderedPair.getOrderedPair(1, 1);
        towerType = TowerBase.TowerType.STATIC;

        // Set has fill art:
        hasFillArt = true;

        // The energy cap rises by 50 per tier, going 150, 200, 250, 300. Each tier except the last
        // sets canUpgrade and points nextUpgradeType at the following tile, which chains
        // STATIC_TOWER through STATIC_TOWER_UPGRADE_3. The last tier sets neither field, so no
        // next upgrade is named for it.
        switch(currentType) {
            case STATIC_TOWER:
                energyMax = 150;

                // Set can upgrade:
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.STATIC_TOWER_UPGRADE_1;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case STATIC_TOWER_UPGRADE_1:
                energyMax = 200;

                // Set can upgrade:
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.STATIC_TOWER_UPGRADE_2;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case STATIC_TOWER_UPGRADE_2:
                energyMax = 250;

                // Set can upgrade:
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.STATIC_TOWER_UPGRADE_3;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
            case STATIC_TOWER_UPGRADE_3:
                // The top tier reaches stage UPGRADE_3 only once it is built, because
                // configConstruction never assigns that stage.
                energyMax = 300;

                // Set tower upgrade stage:
                towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_3;
                break;
        }

    }

    @Override
    protected void configPerkAdjustments() {

        // Efficient Construction:
        this.perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);

        // Tower Storage:
        this.perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
    }
}
