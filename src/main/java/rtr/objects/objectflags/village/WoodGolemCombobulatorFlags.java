/*
 * Defines the wood golem combobulator building across six tile types: a makeshift tier, two
 * upgrade tiers and three elemental final tiers. Each inherited configuration hook fills in shared
 * flag fields. configBasics sets the footprint, names, the essence collector requirement and build
 * costs. configConstruction sets what a site does while being built, configBuilt sets golem
 * spawning, energy and wood storage for the finished building, and configPerkAdjustments lists the
 * perks that modify it. A per-instance random roll in configBasics picks loggo golems over wood
 * golems, and both later hooks read that flag, so configBasics must run before them.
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
import rtr.utilities.Utilities;

public class WoodGolemCombobulatorFlags extends ObjectFlags {

    /**
     * Adds no state of its own; all configuration happens in the overridden hooks below.
     */
    public WoodGolemCombobulatorFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
    {
        super(currentType, subType);
    }

    /**
     * Configures basic flags for object - width, height, name, description, construction materials required
     */
    @Override
    protected void configBasics()
    {
        // Every tier reports the makeshift tile as its base type, whatever currentType is.
        this.baseType = MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR;

        // The footprint is 4 by 4 for every tier; the essence return point (2, 2) and range point
        // (1, 1) set later fall inside this square.
        this.width = 4;
        this.height = 4;

        String systemName = "woodGolemCombobulator";
        // The base name uses the "base" key label, which is also the label UPGRADE_1 uses for its
        // own name, while the makeshift tier uses "makeshift".
        this.baseName = Text.getText("object.building." + systemName + ".base.name");

        // Adds a single requirement whose array lists just the essence collector.
        this.requiredSupportBuildings.add(
                new MapTilesLoader.TileSet[] { MapTilesLoader.TileSet.ESSENCE_COLLECTOR });

        // Rare chance of spawning loggo golems instead of wood golems
        if (Utilities.randomInt(100) == 0)
        {
            combobulatorEasterEggMode = true;
        }

        // Picks text keys and build costs by tier, with labels makeshift, base, established, then
        // lightning, ice or poison. Costs climb from tier to tier: wood 24, 30, 38, 46; crystal 8,
        // 16, 24, 32; crylithium 4, 8, 12, 12. Boards start at UPGRADE_1 and iron ingots appear
        // only on the three final tiers.
        switch (currentType)
        {
            case WOOD_GOLEM_COMBOBULATOR:
                this.name = Text.getText("object.building." + systemName + ".makeshift.name");
                this.description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_1:
                this.name = Text.getText("object.building." + systemName + ".base.name");
                this.description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 30);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 8);
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_2:
                this.name = Text.getText("object.building." + systemName + ".established.name");
                this.description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 38);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                break;
            // The three final tiers carry identical costs and differ here only in their text keys.
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
                this.name = Text.getText("object.building." + systemName + ".lightning.name");
                this.description = Text.getText("object.building." + systemName + ".lightning.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
                this.name = Text.getText("object.building." + systemName + ".ice.name");
                this.description = Text.getText("object.building." + systemName + ".ice.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON:
                this.name = Text.getText("object.building." + systemName + ".poison.name");
                this.description = Text.getText("object.building." + systemName + ".poison.description");
                resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                break;
        }

        // Dismantling and pausing are enabled for every tier.
        this.allowDismantle = true;
        this.allowPause = true;
    }

    /**
     * Configures flags for object construction
     */
    @Override
    protected void configConstruction()
    {
        // The villager group is set for the construction phase as well as in configBuilt.
        this.mobGroup = MobBase.MobGroup.VILLAGER;
        // Cleared before anything is added, so rerunning the hook leaves one spawn type instead of
        // appending to an earlier one.
        combobulatorSpawnTypes.clear();

        // A makeshift site under construction gets none of the combobulator settings. An upgrade
        // site keeps working as a combobulator while it is rebuilt, with essence, energy, range
        // and wood storage values that match configBuilt.
        if (this.currentType != MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR)
        {
            canAcceptEssence = true;
            this.essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
            this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(0, 0);
            this.energyMax = 200;

            this.isCombobulator = true;
            this.combobulatorEnergyLossPerGolem = 1;
            this.combobulatorEnergyLossPerGolemRate = 5000;
            combobulatorResourceDistance = 32;
            combobulatorResourceType = ResourceModule.ResourceType.WOOD;

            // During construction even the elemental sites spawn the plain golem type; the
            // elemental types are chosen only in configBuilt.
            if (combobulatorEasterEggMode)
            {
                combobulatorSpawnTypes.add(MobBase.MobType.LOGGO_GOLEM);
            }
            else
            {
                combobulatorSpawnTypes.add(MobBase.MobType.WOOD_GOLEM);
            }

            this.baseRange = 8;
            this.baseDesirability = -2;
            this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);

            resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 6);
            buildingStorePriority.put(ResourceModule.ResourceType.WOOD, ObjectBase.ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.WOOD);
        }

        // Production values here equal the built values of the previous tier. Building UPGRADE_1
        // uses the makeshift 3 golems, 100 energy required and rate 80, and UPGRADE_2 uses
        // UPGRADE_1's 4, 125 and 60. The final tiers use UPGRADE_2's 5, 150 and 40. The makeshift
        // type matches no case and sets none of these.
        switch (currentType)
        {
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_1:
                this.combobulatorMax = 3;
                this.combobulatorEnergyRequired = 100;
                this.combobulatorEnergyRate = 80;
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_2:
                this.combobulatorMax = 4;
                this.combobulatorBonusLevel = 4;
                this.combobulatorEnergyRequired = 125;
                this.combobulatorEnergyRate = 60;
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON:
                this.combobulatorMax = 5;
                this.combobulatorBonusLevel = 8;
                this.combobulatorEnergyRequired = 150;
                this.combobulatorEnergyRate = 40;
                break;
        }
    }

    /**
     * Configures flags for object after it has been built
     */
    @Override
    protected void configBuilt()
    {
        // Unlike configConstruction, these settings apply to every tier including the makeshift
        // one, and hasFillArt is set only here.
        this.mobGroup = MobBase.MobGroup.VILLAGER;
        this.canAcceptEssence = true;
        this.essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
        this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(0, 0);
        this.energyMax = 200;

        this.isCombobulator = true;
        this.combobulatorEnergyLossPerGolem = 1;
        // Every tier shares the same per-golem loss of 1 at rate 5000 and the same 200 energy cap,
        // so only the golem max, bonus level, energy required and energy rate vary by tier.
        this.combobulatorEnergyLossPerGolemRate = 5000;
        // Wood is sought within distance 32, a value separate from the building range of 8 set
        // below.
        combobulatorResourceDistance = 32;
        combobulatorResourceType = ResourceModule.ResourceType.WOOD;

        this.baseRange = 8;
        this.baseDesirability = -2;
        this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);

        hasFillArt = true;

        // Storage cap, store priority and the allowed store list are all set for wood alone.
        resourceStorageMax.put(ResourceModule.ResourceType.WOOD, 6);
        buildingStorePriority.put(ResourceModule.ResourceType.WOOD, ObjectBase.ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.WOOD);

        // Cleared again because configConstruction may already have added a spawn type; each case
        // below adds exactly one.
        combobulatorSpawnTypes.clear();

        // Built stats by tier: golem max 3, 4, 5, 6; bonus level unset, 4, 8, 12; energy required
        // 100, 125, 150, 200; rate 80, 60, 40, 40.
        switch (currentType)
        {
            case WOOD_GOLEM_COMBOBULATOR:
                canUpgrade = true;
                // Each upgradeable tier points at the next one: makeshift to UPGRADE_1, then
                // UPGRADE_1 to UPGRADE_2.
                this.nextUpgradeType = MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR_UPGRADE_1;
                this.combobulatorMax = 3;
                this.combobulatorEnergyRequired = 100;
                this.combobulatorEnergyRate = 80;
                if (combobulatorEasterEggMode)
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.LOGGO_GOLEM);
                }
                else
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.WOOD_GOLEM);
                }
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_1:
                canUpgrade = true;
                this.nextUpgradeType = MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR_UPGRADE_2;
                this.combobulatorMax = 4;
                this.combobulatorBonusLevel = 4;
                this.combobulatorEnergyRequired = 125;
                this.combobulatorEnergyRate = 60;
                if (combobulatorEasterEggMode)
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.LOGGO_GOLEM);
                }
                else
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.WOOD_GOLEM);
                }
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_2:
                canUpgrade = true;
                // The second upgrade is the only tier that fills all three next-upgrade fields,
                // one per elemental branch.
                this.nextUpgradeType = MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING;
                this.nextUpgradeType2 = MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE;
                this.nextUpgradeType3 = MapTilesLoader.TileSet.WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON;
                this.combobulatorMax = 5;
                this.combobulatorBonusLevel = 8;
                this.combobulatorEnergyRequired = 150;
                this.combobulatorEnergyRate = 40;
                if (combobulatorEasterEggMode)
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.LOGGO_GOLEM);
                }
                else
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.WOOD_GOLEM);
                }
                break;
            // The final tiers set neither canUpgrade nor a next upgrade type, and each spawns the
            // elemental golem of its own branch in loggo or wood form.
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
                this.combobulatorMax = 6;
                this.combobulatorBonusLevel = 12;
                this.combobulatorEnergyRequired = 200;
                this.combobulatorEnergyRate = 40;
                if (combobulatorEasterEggMode)
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.LIGHTNING_LOGGO_GOLEM);
                }
                else
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.LIGHTNING_WOOD_GOLEM);
                }
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
                this.combobulatorMax = 6;
                this.combobulatorBonusLevel = 12;
                this.combobulatorEnergyRequired = 200;
                this.combobulatorEnergyRate = 40;
                if (combobulatorEasterEggMode)
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.ICE_LOGGO_GOLEM);
                }
                else
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.ICE_WOOD_GOLEM);
                }
                break;
            case WOOD_GOLEM_COMBOBULATOR_UPGRADE_3_POISON:
                this.combobulatorMax = 6;
                this.combobulatorBonusLevel = 12;
                this.combobulatorEnergyRequired = 200;
                this.combobulatorEnergyRate = 40;
                if (combobulatorEasterEggMode)
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.POISON_LOGGO_GOLEM);
                }
                else
                {
                    combobulatorSpawnTypes.add(MobBase.MobType.POISON_WOOD_GOLEM);
                }
                break;
        }
    }

    /**
     * Configures flags relevant to perk adjustments
     */
    @Override
    protected void configPerkAdjustments()
    {
        // Each call hands one perk type to the inherited perkAdjustment: the efficient
        // construction perk plus the three wood golem perks for level, capacity and charge time.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.WOOD_GOLEM_LEVEL);
        perkAdjustment(PerkModule.PerkType.WOOD_GOLEM_CAPACITY);
        perkAdjustment(PerkModule.PerkType.WOOD_GOLEM_CHARGE_TIME);
    }
}
