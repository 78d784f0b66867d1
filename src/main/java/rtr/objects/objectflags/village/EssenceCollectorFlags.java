/*
 * Sets the flag values for a 3x3 village building that collects, delivers and releases essence, in
 * three tiers: makeshift, upgrade 1 and upgrade 2. configBasics sets the footprint, the localized
 * texts and the resource cost of each tier. configConstruction sets the values used while a tier
 * is being built. configBuilt sets the working values, the energy figures and the upgrade chain.
 * All of these write into fields inherited from ObjectFlags.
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

public class EssenceCollectorFlags extends ObjectFlags {

    public EssenceCollectorFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {
        super(currentType, subType);
    }

    /**
     * The text keys follow the pattern "object.building.essenceCollector.<tier>.<field>". baseName
     * always uses the "base" key, whatever the tier.
     */
    @Override
    protected void configBasics() {
        baseType = MapTilesLoader.TileSet.ESSENCE_COLLECTOR;
        width = 3;
        height = 3;

        String systemName = "essenceCollector";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // There is no default branch, so any other TileSet value leaves name, description and
        // costs unset. Costs rise with each tier: the makeshift tier takes 12 rock and 8 crystal,
        // while upgrade 2 takes 32 rock, 48 cut stone, 32 crystal and 4 crylithium.
        switch (currentType) {
            case ESSENCE_COLLECTOR -> {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 12);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
            }
            case ESSENCE_COLLECTOR_UPGRADE_1 -> {
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                name = Text.getText("object.building.essenceCollector.base.name");
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
            }
            case ESSENCE_COLLECTOR_UPGRADE_2 -> {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 48);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
                resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
            }
        }
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobBase.MobGroup.VILLAGER;
        // Only the upgrade tiers get the essence, range, storage and fuel settings while under
        // construction; these match configBuilt. The makeshift tier, while being built, keeps
        // whatever defaults ObjectFlags gives it.
        if (currentType != MapTilesLoader.TileSet.ESSENCE_COLLECTOR) {
            baseRange = 8;
            baseDesirability = -1;
            resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 10);
            canEnergyRegenerate = true;
            canCollectEssence = true;
            canDeliverEssence = true;
            canReleaseEssenceToGod = true;
            energyFuelDuration = 3000;
            essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
            essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
            rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
            buildingStorePriority.put(ResourceModule.ResourceType.CRYLITHIUM, ObjectBase.ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceModule.ResourceType.CRYLITHIUM);
        }
        // Each upgrade tier under construction gets the energy figures of the tier below it once
        // built. For example, upgrade 1 gets 300 max and rate 50, the same as a built makeshift
        // collector.
        switch (currentType) {
            case ESSENCE_COLLECTOR_UPGRADE_1 -> {
                energyMax = 300;
                energyRegenerationRate = 50;
            }
            case ESSENCE_COLLECTOR_UPGRADE_2 -> {
                energyMax = 500;
                energyRegenerationRate = 40;
            }
        }
    }

    @Override
    protected void configBuilt() {
        // The shared settings here repeat the upgrade branch of configConstruction. A change to
        // one should be mirrored in the other, or a tier's values will differ between building and
        // built.
        mobGroup = MobBase.MobGroup.VILLAGER;
        baseRange = 8;
        baseDesirability = -1;
        resourceStorageMax.put(ResourceModule.ResourceType.CRYLITHIUM, 10);
        canEnergyRegenerate = true;
        canCollectEssence = true;
        canDeliverEssence = true;
        canReleaseEssenceToGod = true;
        energyFuelDuration = 3000;
        essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
        essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
        rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
        buildingStorePriority.put(ResourceModule.ResourceType.CRYLITHIUM, ObjectBase.ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceModule.ResourceType.CRYLITHIUM);
        hasFillArt = true;
        // Max energy rises by 200 per tier (300, 500, 700) while the regeneration rate falls by 10
        // (50, 40, 30). Only the two lower tiers set canUpgrade, and each names the next tier in
        // nextUpgradeType, so upgrade 2 ends the chain.
        switch (currentType) {
            case ESSENCE_COLLECTOR -> {
                energyMax = 300;
                energyRegenerationRate = 50;
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.ESSENCE_COLLECTOR_UPGRADE_1;
            }
            case ESSENCE_COLLECTOR_UPGRADE_1 -> {
                energyMax = 500;
                energyRegenerationRate = 40;
                canUpgrade = true;
                nextUpgradeType = MapTilesLoader.TileSet.ESSENCE_COLLECTOR_UPGRADE_2;
            }
            case ESSENCE_COLLECTOR_UPGRADE_2 -> {
                energyMax = 700;
                energyRegenerationRate = 30;
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // EFFICIENT_CONSTRUCTION is the only perk adjustment registered for this building.
        perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
    }

}
