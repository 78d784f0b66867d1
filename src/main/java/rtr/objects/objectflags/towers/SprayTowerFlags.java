/*
 * Fills the inherited configuration fields and collections of a 3x3 spray tower, choosing values
 * by currentType. The six tile sets handled are the makeshift SPRAY_TOWER, two linear upgrades,
 * and three stage-3 branches: fire, lightning and ice. configBasics sets the footprint, localized
 * text and build costs. configConstruction sets the values for a site still being built, and
 * configBuilt sets those for a finished tower. configPerkAdjustments names the perks that apply to
 * this object.
 */
package rtr.objects.objectflags.towers;

import static rtr.utilities.OrderedPair.getOrderedPair;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.resources.ResourceModule.ResourceType;

public class SprayTowerFlags extends ObjectFlags
{
    /**
     * Passes the tile set and subtype unchanged to ObjectFlags; the config methods below read the
     * inherited currentType.
     */
    public SprayTowerFlags(TileSet currentType, ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        baseType = TileSet.SPRAY_TOWER;
        // The footprint is three tiles square, so with zero-based offsets the (1,1) pairs used
        // later for range, tower and essence points name its middle tile.
        width = 3;
        height = 3;

        //set names and descriptions
        final String systemName = "sprayTower";
        // baseName always uses the ".base" key. The per-stage name below uses ".makeshift" for
        // SPRAY_TOWER and ".base" for SPRAY_TOWER_UPGRADE_1, so upgrade 1 shares the base name.
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // Each added array is one requirement entry. The three stage-3 cases in configBuilt add a
        // second entry for the essence collector beside this rock tumbler entry.
        requiredSupportBuildings.add(new TileSet[]{TileSet.ROCK_TUMBLER});

        //store unique values
        switch (currentType)
        {
            case SPRAY_TOWER:
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                // From makeshift to upgrade 1 the costs roughly double (wood 4 to 8, rock 16 to
                // 32). Iron ingots first appear at upgrade 2, and crylithium only at stage 3. The
                // three stage-3 branches cost exactly the same.
                resourceBaseValues.put(ResourceType.WOOD, 4);
                resourceBaseValues.put(ResourceType.BOARD, 4);
                resourceBaseValues.put(ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceType.CUT_STONE, 8);
                resourceBaseValues.put(ResourceType.CRYSTAL, 2);
                break;
            case SPRAY_TOWER_UPGRADE_1:
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceType.WOOD, 8);
                resourceBaseValues.put(ResourceType.BOARD, 6);
                resourceBaseValues.put(ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                resourceBaseValues.put(ResourceType.CRYSTAL, 4);
                break;
            case SPRAY_TOWER_UPGRADE_2:
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceType.WOOD, 12);
                resourceBaseValues.put(ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceType.ROCK, 46);
                resourceBaseValues.put(ResourceType.CUT_STONE, 24);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 8);
                resourceBaseValues.put(ResourceType.CRYSTAL, 8);
                break;
            case SPRAY_TOWER_UPGRADE_3_FIRE:
                name = Text.getText("object.building." + systemName + ".fire.name");
                description = Text.getText("object.building." + systemName + ".fire.description");
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.BOARD, 14);
                resourceBaseValues.put(ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceType.CUT_STONE, 48);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 20);
                resourceBaseValues.put(ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceType.CRYLITHIUM, 8);
                break;
            case SPRAY_TOWER_UPGRADE_3_LIGHTNING:
                name = Text.getText("object.building." + systemName + ".lightning.name");
                description = Text.getText("object.building." + systemName + ".lightning.description");
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.BOARD, 14);
                resourceBaseValues.put(ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceType.CUT_STONE, 48);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 20);
                resourceBaseValues.put(ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceType.CRYLITHIUM, 8);
                break;
            case SPRAY_TOWER_UPGRADE_3_ICE:
                name = Text.getText("object.building." + systemName + ".ice.name");
                description = Text.getText("object.building." + systemName + ".ice.description");
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.BOARD, 14);
                resourceBaseValues.put(ResourceType.ROCK, 64);
                resourceBaseValues.put(ResourceType.CUT_STONE, 48);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 20);
                resourceBaseValues.put(ResourceType.CRYSTAL, 12);
                resourceBaseValues.put(ResourceType.CRYLITHIUM, 8);
                break;
        }

        // Dismantling and pausing are enabled for every stage, whatever the switch chose.
        allowDismantle = true;
        allowPause = true;
    }

    /**
     * Configures under-construction flags.
     */
    @Override
    protected void configConstruction()
    {
        mobGroup = MobGroup.VILLAGER;
        // A makeshift tower under construction gets none of the tower fields. A site for any
        // upgrade already has range 12, ammo 300, and the right to store and fire stone balls,
        // since the previous stage is still standing there.
        if (currentType != TileSet.SPRAY_TOWER)
        {
            baseRange = 12;
            baseDesirability = -2;
            ammoMax = 300;
            rangeCoordinates = getOrderedPair(1, 1);
            buildingStorePriority.put(ResourceType.STONE_BALLS, ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceType.STONE_BALLS);
            towerCoordinates = getOrderedPair(1, 1);
            towerType = TowerType.SPRAY;
            canBuildingFire.add(ResourceType.STONE_BALLS);
        }
        // The storage cap and upgrade stage of an upgrade site match the built stage it replaces.
        // For example, an UPGRADE_1 site gets 6 stone balls and BASE, the same as a built
        // SPRAY_TOWER in configBuilt. SPRAY_TOWER has no case here, so its site sets no stone-ball
        // cap.
        switch (currentType)
        {
            case SPRAY_TOWER_UPGRADE_1:
                resourceStorageMax.put(ResourceType.STONE_BALLS, 6);
                towerUpgradeStage = TowerUpgradeStage.BASE;
                break;
            case SPRAY_TOWER_UPGRADE_2:
                resourceStorageMax.put(ResourceType.STONE_BALLS, 8);
                towerUpgradeStage = TowerUpgradeStage.UPGRADE_1;
                break;
            // The three stage-3 sites all start from the built UPGRADE_2 values: 10 stone balls
            // and stage UPGRADE_2.
            case SPRAY_TOWER_UPGRADE_3_FIRE:
            case SPRAY_TOWER_UPGRADE_3_LIGHTNING:
            case SPRAY_TOWER_UPGRADE_3_ICE:
                ammoMax = 300;
                resourceStorageMax.put(ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerUpgradeStage.UPGRADE_2;
                break;
        }
    }

    /**
     * Configures built flags.
     */
    @Override
    protected void configBuilt()
    {
        // These tower fields are set for every built stage, including the makeshift tower that
        // lacked them while under construction.
        mobGroup = MobGroup.VILLAGER;
        baseRange = 12;
        baseDesirability = -2;
        ammoMax = 300;
        rangeCoordinates = getOrderedPair(1, 1);
        buildingStorePriority.put(ResourceType.STONE_BALLS, ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceType.STONE_BALLS);
        towerCoordinates = getOrderedPair(1, 1);
        towerType = TowerType.SPRAY;
        canBuildingFire.add(ResourceType.STONE_BALLS);

        // Unlike the construction flags, the built flags always enable fill art.
        hasFillArt = true;

        // The stone-ball cap grows 6, 8, 10 from makeshift to upgrade 2, and all three stage-3
        // branches stay at 10.
        switch (currentType)
        {
            case SPRAY_TOWER:
                resourceStorageMax.put(ResourceType.STONE_BALLS, 6);
                canUpgrade = true;
                nextUpgradeType = TileSet.SPRAY_TOWER_UPGRADE_1;
                towerUpgradeStage = TowerUpgradeStage.BASE;
                break;
            case SPRAY_TOWER_UPGRADE_1:
                resourceStorageMax.put(ResourceType.STONE_BALLS, 8);
                canUpgrade = true;
                nextUpgradeType = TileSet.SPRAY_TOWER_UPGRADE_2;
                towerUpgradeStage = TowerUpgradeStage.UPGRADE_1;
                break;
            case SPRAY_TOWER_UPGRADE_2:
                ammoMax = 300;
                resourceStorageMax.put(ResourceType.STONE_BALLS, 10);
                canUpgrade = true;
                // Upgrade 2 is the only stage that offers three targets, one in each
                // nextUpgradeType field, for fire, lightning and ice. The stage-3 cases below
                // never set canUpgrade or a next type.
                nextUpgradeType = TileSet.SPRAY_TOWER_UPGRADE_3_FIRE;
                nextUpgradeType2 = TileSet.SPRAY_TOWER_UPGRADE_3_LIGHTNING;
                nextUpgradeType3 = TileSet.SPRAY_TOWER_UPGRADE_3_ICE;
                towerUpgradeStage = TowerUpgradeStage.UPGRADE_2;
                break;
            case SPRAY_TOWER_UPGRADE_3_FIRE:
                // Each stage-3 tower also needs an essence collector and accepts essence, with an
                // energy cap of 250. Its essence return point is the middle tile shifted 8 pixels
                // on each axis. The three branches differ only in towerUpgradeStage.
                requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerUpgradeStage.FIRE;
                break;
            case SPRAY_TOWER_UPGRADE_3_LIGHTNING:
                requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerUpgradeStage.LIGHTNING;
                break;
            case SPRAY_TOWER_UPGRADE_3_ICE:
                requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
                canAcceptEssence = true;
                essenceReturnCoordinates = getOrderedPair(1, 1);
                essenceReturnCoordinatesPixelOffset = getOrderedPair(8, 8);
                energyMax = 250;
                resourceStorageMax.put(ResourceType.STONE_BALLS, 10);
                towerUpgradeStage = TowerUpgradeStage.ICE;
                break;
        }
    }

    /**
     * Applies certain perks to this object.
     */
    @Override
    protected void configPerkAdjustments()
    {
        // Each perk type goes through the inherited perkAdjustment in one call, construction
        // efficiency first and then tower storage.
        perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkType.TOWER_STORAGE);
    }
}
