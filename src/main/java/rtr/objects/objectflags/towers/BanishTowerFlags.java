/*
 * Configures the banish tower building across its four tile types, from the makeshift base to the
 * third upgrade. configBasics sets the 3x3 footprint, the localized texts, the essence-collector
 * requirement and the per-stage resource costs. configConstruction sets what a site under
 * construction exposes, and configBuilt sets the finished tower's range, essence handling, energy
 * cap and upgrade link. Each method branches on currentType, so a tile type missing from a switch
 * leaves those fields untouched. Built energy caps rise 75, 120, 175, 250, and each upgrade site
 * reuses the cap of the stage below it.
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

public class BanishTowerFlags extends ObjectFlags
{
    public BanishTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        this.baseType = MapTilesLoader.TileSet.BANISH_TOWER;
        this.width = 3;
        this.height = 3;
        // systemName is the shared segment of every text key here, so changing it changes all six
        // lookups at once.
        String systemName = "banishTower";
        // baseName always reads the ".base" key, so for BANISH_TOWER_UPGRADE_1 the stage name and
        // baseName come from the same key, while the first stage is named from "makeshift".
        this.baseName = Text.getText("object.building."+systemName+".base.name");
        // Adds one requirement entry whose array holds only ESSENCE_COLLECTOR.
        this.requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.ESSENCE_COLLECTOR});

        // Costs grow with each stage; for example, wood goes 16, 24, 32, 48 and crystal goes 8,
        // 12, 24, 32. Only BANISH_TOWER_UPGRADE_3 also asks for BOARD.
        switch (this.currentType)
        {
            case BANISH_TOWER:
                this.name = Text.getText("object.building."+systemName+".makeshift.name");
                this.description = Text.getText("object.building."+systemName+".makeshift.description");
                this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 16);
                this.resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 4);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                break;
            case BANISH_TOWER_UPGRADE_1:
                this.name = Text.getText("object.building."+systemName+".base.name");
                this.description = Text.getText("object.building."+systemName+".base.description");
                this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                this.resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
                break;
            case BANISH_TOWER_UPGRADE_2:
                this.name = Text.getText("object.building."+systemName+".established.name");
                this.description = Text.getText("object.building."+systemName+".established.description");
                this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                this.resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 12);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
                break;
            case BANISH_TOWER_UPGRADE_3:
                this.name = Text.getText("object.building."+systemName+".reinforced.name");
                this.description = Text.getText("object.building."+systemName+".reinforced.description");
                this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
                this.resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                this.resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 16);
                this.resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                break;
        }
        // Dismantling and pausing are allowed for every stage, since these lines sit outside the
        // switch.
        this.allowDismantle = true;
        this.allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        // The villager group is assigned for every stage, including a site for the first tower.
        this.mobGroup = MobBase.MobGroup.VILLAGER;

        // A site for the makeshift tower gets no range, essence or tower settings. Only upgrade
        // sites get them, with the same values configBuilt assigns.
        if(this.currentType != MapTilesLoader.TileSet.BANISH_TOWER)
        {
            this.baseRange = 12;
            this.baseDesirability = -2;
            this.canAcceptEssence = true;
            this.essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
            this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
            this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            this.towerCoordinates = OrderedPair.getOrderedPair(1, 1);
            this.towerType = TowerBase.TowerType.BANISH;
        }
        // While an upgrade is under construction, the tower keeps the previous stage's values
        switch (this.currentType)
        {
            // A BANISH_TOWER_UPGRADE_1 site gets energyMax 75 and stage BASE, which match a
            // finished BANISH_TOWER. BANISH_TOWER itself has no case, so its site sets neither
            // field here.
            case BANISH_TOWER_UPGRADE_1:
                this.energyMax = 75;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case BANISH_TOWER_UPGRADE_2:
                this.energyMax = 120;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case BANISH_TOWER_UPGRADE_3:
                this.energyMax = 175;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
        }
    }

    @Override
    protected void configBuilt()
    {
        this.mobGroup = MobBase.MobGroup.VILLAGER;
        // These values repeat the upgrade-site block in configConstruction, so a tower keeps the
        // same range, essence return point and tower position through an upgrade.
        this.baseRange = 12;
        this.baseDesirability = -2;
        this.canAcceptEssence = true;
        this.essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
        this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
        this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        this.towerCoordinates = OrderedPair.getOrderedPair(1, 1);
        this.towerType = TowerBase.TowerType.BANISH;
        // Fill art is enabled only in the built configuration and is never set during
        // construction.
        this.hasFillArt = true;
        // Each of the first three stages sets canUpgrade and points nextUpgradeType one stage
        // ahead. BANISH_TOWER_UPGRADE_3 sets neither field, which ends the chain there.
        switch (this.currentType)
        {
            case BANISH_TOWER:
                this.energyMax = 75;
                this.canUpgrade = true;
                this.nextUpgradeType = MapTilesLoader.TileSet.BANISH_TOWER_UPGRADE_1;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
                break;
            case BANISH_TOWER_UPGRADE_1:
                this.energyMax = 120;
                this.canUpgrade = true;
                this.nextUpgradeType = MapTilesLoader.TileSet.BANISH_TOWER_UPGRADE_2;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
                break;
            case BANISH_TOWER_UPGRADE_2:
                this.energyMax = 175;
                this.canUpgrade = true;
                this.nextUpgradeType = MapTilesLoader.TileSet.BANISH_TOWER_UPGRADE_3;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
                break;
            case BANISH_TOWER_UPGRADE_3:
                this.energyMax = 250;
                this.towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_3;
                break;
        }

    }

    @Override
    protected void configPerkAdjustments()
    {
        // Applies two perks through the inherited perkAdjustment, with one call per perk type.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
    }
}
