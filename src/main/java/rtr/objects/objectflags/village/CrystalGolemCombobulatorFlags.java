/*
 * Builds the settings for one tile type of a 4x4 village building. Its six tile types form a
 * chain: a makeshift tier, two upgrades, then a choice of lightning, ice or fire. configBasics
 * sets the localized name and description, the per-tier resource costs and the required essence
 * collector, and rolls a 1-in-100 flag. configConstruction and configBuilt then fill the
 * golem-spawning, energy, range and crystal-storage fields, and both read that flag to choose
 * between the Cryggo and crystal golem mob types. The flag only affects their spawn lists if
 * configBasics has run before them.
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

public class CrystalGolemCombobulatorFlags extends ObjectFlags {

    /**
     * Hands both values to the ObjectFlags constructor; every switch below branches on currentType
     * rather than on baseType.
     */
    public CrystalGolemCombobulatorFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
        baseType = MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR;
        width = 4;
        height = 4;

        // Every text key is built from this prefix plus a tier suffix, e.g.
        // "object.building.crystalGolemCombobulator.fire.name" for the fire tier.
        String systemName = "crystalGolemCombobulator";
        baseName = Text.getText("object.building." + systemName + ".base.name");

        // The collector tile set is added wrapped in its own one-element array.
        requiredSupportBuildings.add(new MapTilesLoader.TileSet[]{MapTilesLoader.TileSet.ESSENCE_COLLECTOR});

        // 1 in 100 chance to spawn Cryggo golems instead of crystal golems
        if (Utilities.randomInt(100) == 0) {
            // This is the only place the flag is set, and nothing in this class sets it back to
            // false, so the two later config methods read whatever value it holds when they run.
            combobulatorEasterEggMode = true;
        }

        // There is no default branch: any tile type not listed leaves name, description and
        // resourceBaseValues unchanged.
        switch (currentType) {
            case CRYSTAL_GOLEM_COMBOBULATOR: {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");

                // Costs grow with each tier: rock goes 8, 16, 24, 32 and crystal goes 24, 30, 38,
                // 46; cut stone first appears at upgrade 2 and iron ingot at the third tier.
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 8);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1: {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");

                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 30);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 8);
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2: {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");

                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 38);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 12);
                break;
            }
            // All three third-tier branches share the same cost map (32 rock, 12 cut stone, 46
            // crystal, 24 crylithium, 8 iron ingot) and differ only in their text keys.
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING: {
                name = Text.getText("object.building." + systemName + ".lightning.name");
                description = Text.getText("object.building." + systemName + ".lightning.description");

                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE: {
                name = Text.getText("object.building." + systemName + ".ice.name");
                description = Text.getText("object.building." + systemName + ".ice.description");

                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE: {
                name = Text.getText("object.building." + systemName + ".fire.name");
                description = Text.getText("object.building." + systemName + ".fire.description");

                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 46);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.IRON_INGOT, 8);
                break;
            }
        }

        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // Clearing first means the list ends up holding exactly one mob type, or none for the
        // makeshift type, instead of piling up entries across repeated calls.
        combobulatorSpawnTypes.clear();

        // The makeshift type skips this block, so during its construction only mobGroup is set and
        // the spawn list stays empty.
        if (currentType != MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR) {
            canAcceptEssence = true;
            essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
            essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(0, 0);
            energyMax = 200;
            isCombobulator = true;
            combobulatorEnergyLossPerGolem = 1;
            combobulatorEnergyLossPerGolemRate = 5000;
            combobulatorResourceDistance = 32;
            combobulatorResourceType = ResourceModule.ResourceType.CRYSTAL;

            // No element branch exists here, so every upgrade under construction spawns the plain
            // golem type (crystal or Cryggo), never the lightning, ice or fire variant.
            if (combobulatorEasterEggMode) {
                combobulatorSpawnTypes.add(MobBase.MobType.CRYGGO_GOLEM);
            } else {
                combobulatorSpawnTypes.add(MobBase.MobType.CRYSTAL_GOLEM);
            }

            baseRange = 8;
            baseDesirability = -2;
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 6);
            buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
        }

        // Each case repeats the built values of the tier being upgraded from. For example,
        // UPGRADE_2 under construction gets max 3, bonus 4, required 125 and rate 60, the same
        // numbers configBuilt gives UPGRADE_1. The makeshift type has no case and keeps its
        // previous combobulator values.
        switch (currentType) {
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1: {
                combobulatorMax = 2;
                combobulatorEnergyRequired = 100;
                combobulatorEnergyRate = 80;
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2: {
                combobulatorMax = 3;
                combobulatorBonusLevel = 4;
                combobulatorEnergyRequired = 125;
                combobulatorEnergyRate = 60;
                break;
            }
            // The three element tiers fall through to one shared block, copying the built
            // UPGRADE_2 values of max 4, bonus 8, required 150 and rate 80.
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING:
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE:
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE: {
                combobulatorMax = 4;
                combobulatorBonusLevel = 8;
                combobulatorEnergyRequired = 150;
                combobulatorEnergyRate = 80;
                break;
            }
        }
    }

    @Override
    protected void configBuilt() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        canAcceptEssence = true;
        essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
        essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(0, 0);
        energyMax = 200;
        isCombobulator = true;
        combobulatorEnergyLossPerGolem = 1;
        combobulatorEnergyLossPerGolemRate = 5000;
        combobulatorResourceDistance = 32;
        combobulatorResourceType = ResourceModule.ResourceType.CRYSTAL;
        baseRange = 8;
        baseDesirability = -2;
        rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        hasFillArt = true;
        resourceStorageMax.put(ResourceModule.ResourceType.CRYSTAL, 6);
        buildingStorePriority.put(ResourceModule.ResourceType.CRYSTAL, ObjectBase.ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.CRYSTAL);
        // The list is cleared before the switch so each case leaves exactly one spawn type in it.
        // A tile type outside the switch leaves it empty.
        combobulatorSpawnTypes.clear();

        // The upgrade chain runs makeshift, then UPGRADE_1, then UPGRADE_2. UPGRADE_2 offers three
        // targets through nextUpgradeType, nextUpgradeType2 and nextUpgradeType3. The third-tier
        // cases never assign canUpgrade or any next type.
        switch (currentType) {
            case CRYSTAL_GOLEM_COMBOBULATOR: {
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1;
                // The makeshift built tier assigns no combobulatorBonusLevel; bonus level first
                // gets a value at UPGRADE_1 (4), then 8, then 12.
                combobulatorMax = 2;
                combobulatorEnergyRequired = 100;
                combobulatorEnergyRate = 80;

                if (combobulatorEasterEggMode) {
                    combobulatorSpawnTypes.add(MobBase.MobType.CRYGGO_GOLEM);
                } else {
                    combobulatorSpawnTypes.add(MobBase.MobType.CRYSTAL_GOLEM);
                }
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_1: {
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2;
                combobulatorMax = 3;
                combobulatorBonusLevel = 4;
                combobulatorEnergyRequired = 125;
                combobulatorEnergyRate = 60;

                if (combobulatorEasterEggMode) {
                    combobulatorSpawnTypes.add(MobBase.MobType.CRYGGO_GOLEM);
                } else {
                    combobulatorSpawnTypes.add(MobBase.MobType.CRYSTAL_GOLEM);
                }
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_2: {
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING;
                nextUpgradeType2 = MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE;
                nextUpgradeType3 = MapTilesLoader.TileSet.CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE;
                combobulatorMax = 4;
                combobulatorBonusLevel = 8;
                combobulatorEnergyRequired = 150;
                combobulatorEnergyRate = 80;

                if (combobulatorEasterEggMode) {
                    combobulatorSpawnTypes.add(MobBase.MobType.CRYGGO_GOLEM);
                } else {
                    combobulatorSpawnTypes.add(MobBase.MobType.CRYSTAL_GOLEM);
                }
                break;
            }
            // All third-tier types share max 5, bonus 12 and required 200. Lightning keeps a rate
            // of 60, while ice and fire use 40. Each picks the matching elemental golem, or its
            // Cryggo counterpart when the flag is set.
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_LIGHTNING: {
                combobulatorMax = 5;
                combobulatorBonusLevel = 12;
                combobulatorEnergyRequired = 200;
                combobulatorEnergyRate = 60;

                if (combobulatorEasterEggMode) {
                    combobulatorSpawnTypes.add(MobBase.MobType.LIGHTNING_CRYGGO_GOLEM);
                } else {
                    combobulatorSpawnTypes.add(MobBase.MobType.LIGHTNING_CRYSTAL_GOLEM);
                }
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_ICE: {
                combobulatorMax = 5;
                combobulatorBonusLevel = 12;
                combobulatorEnergyRequired = 200;
                combobulatorEnergyRate = 40;

                if (combobulatorEasterEggMode) {
                    combobulatorSpawnTypes.add(MobBase.MobType.ICE_CRYGGO_GOLEM);
                } else {
                    combobulatorSpawnTypes.add(MobBase.MobType.ICE_CRYSTAL_GOLEM);
                }
                break;
            }
            case CRYSTAL_GOLEM_COMBOBULATOR_UPGRADE_3_FIRE: {
                combobulatorMax = 5;
                combobulatorBonusLevel = 12;
                combobulatorEnergyRequired = 200;
                combobulatorEnergyRate = 40;

                if (combobulatorEasterEggMode) {
                    combobulatorSpawnTypes.add(MobBase.MobType.FIRE_CRYGGO_GOLEM);
                } else {
                    combobulatorSpawnTypes.add(MobBase.MobType.FIRE_CRYSTAL_GOLEM);
                }
                break;
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
        perkAdjustment(PerkModule.PerkType.CRYSTAL_GOLEM_LEVEL);
        perkAdjustment(PerkModule.PerkType.CRYSTAL_GOLEM_CAPACITY);
        perkAdjustment(PerkModule.PerkType.CRYSTAL_GOLEM_CHARGE_TIME);
    }
}
