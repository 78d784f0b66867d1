/*
 * Sets the footprint, display text, costs and working stats of the mining facility building across
 * its three tiers, from the makeshift MINING_FACILITY through MINING_FACILITY_UPGRADE_1 to
 * MINING_FACILITY_UPGRADE_2. configBasics fixes size, names and per-tier costs. configConstruction
 * gives an upgrade under construction the working stats of the tier below it. configBuilt gives
 * each finished tier its own stats and its link to the next tier.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

public class MiningFacilityFlags extends ObjectFlags {

    public MiningFacilityFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    @Override
    protected void configBasics() {
            // Every tier shares this base type, so the 8 by 9 footprint and the base name apply to
            // all three.
            baseType = MapTilesLoader.TileSet.MINING_FACILITY;
            width = 8;
            height = 9;
            // All text keys are built from this prefix; UPGRADE_1 reads the same ".base" keys as
            // baseName, so its name equals the base name.
            String systemName = "miningFacility";
            baseName = Text.getText("object.building." + systemName + ".base.name");
            switch (currentType) {
                case MINING_FACILITY -> {
                    name = Text.getText("object.building." + systemName + ".makeshift.name");
                    description = Text.getText("object.building." + systemName + ".makeshift.description");
                    // These are the per-tier costs; only the top tier adds CUT_STONE, and rock
                    // rises from 32 to 48 to 64.
                    resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
                    resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                }
                case MINING_FACILITY_UPGRADE_1 -> {
                    name = Text.getText("object.building." + systemName + ".base.name");
                    description = Text.getText("object.building." + systemName + ".base.description");
                    resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                    resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 48);
                }
                case MINING_FACILITY_UPGRADE_2 -> {
                    name = Text.getText("object.building." + systemName + ".established.name");
                    description = Text.getText("object.building." + systemName + ".established.description");
                    resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
                    resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
                    resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 8);
                }
            }
            allowDismantle = true;
            allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // The makeshift tier under construction gets only the mob group: no miners, range or rock
        // storage. Upgrade tiers get these, because a working building already stands there.
        if (currentType != MapTilesLoader.TileSet.MINING_FACILITY) {
            baseRange = 32;
            baseDesirability = 1;
            workerJobType = MobJobBase.MobJobType.MINER;
            rangeCoordinates = OrderedPair.getOrderedPair(4, 3);
            buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.MEDIUM);
            canBuildingStore.add(ResourceModule.ResourceType.ROCK);
        }
        // These values match the built values of the tier below. UPGRADE_1 under construction has
        // 8 workers and 64 rock, as a built MINING_FACILITY does, and UPGRADE_2 matches a built
        // UPGRADE_1.
        switch (currentType) {
            case MINING_FACILITY_UPGRADE_1 -> {
                workersProvided = 8;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 64);
            }
            case MINING_FACILITY_UPGRADE_2 -> {
                workersProvided = 12;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 96);
                harvestingSpeedReduction.put(ResourceModule.ResourceType.ROCK, 10.0);
            }
        }
    }

    @Override
    protected void configBuilt() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 32;
        baseDesirability = 1;
        workerJobType = MobJobBase.MobJobType.MINER;
        rangeCoordinates = OrderedPair.getOrderedPair(4, 3);
        buildingStorePriority.put(ResourceModule.ResourceType.ROCK, ObjectBase.ResourceStorePriority.MEDIUM);
        canBuildingStore.add(ResourceModule.ResourceType.ROCK);
        // Fill art is enabled only for finished buildings, never during construction.
        hasFillArt = true;
        // canUpgrade and nextUpgradeType chain the tiers in order; UPGRADE_2 sets neither here, so
        // it ends the chain.
        switch (currentType) {
            case MINING_FACILITY -> {
                workersProvided = 8;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 64);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MINING_FACILITY_UPGRADE_1;
            }
            case MINING_FACILITY_UPGRADE_1 -> {
                workersProvided = 12;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 96);
                // The rock harvesting speed reduction grows from none to 10.0 to 20.0 across the
                // tiers, while workers grow 8, 12, 15 and rock storage 64, 96, 128.
                harvestingSpeedReduction.put(ResourceModule.ResourceType.ROCK, 10.0);
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.MINING_FACILITY_UPGRADE_2;
            }
            case MINING_FACILITY_UPGRADE_2 -> {
                workersProvided = 15;
                resourceStorageMax.put(ResourceModule.ResourceType.ROCK, 128);
                harvestingSpeedReduction.put(ResourceModule.ResourceType.ROCK, 20.0);
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // Only the EFFICIENT_CONSTRUCTION perk is applied to this building type.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }
}
