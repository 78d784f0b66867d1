/*
 * Configures a three-tier toolsmithy building (TOOLSMITHY, TOOLSMITHY_UPGRADE_1,
 * TOOLSMITHY_UPGRADE_2) by filling fields inherited from ObjectFlags, branching on the inherited
 * currentType. configBasics sets the footprint, display text, support buildings and per-tier build
 * costs. configConstruction describes the building while a tier is being built, and configBuilt
 * describes it once finished. configPerkAdjustments hooks one perk in. The construction-time
 * numbers for an upgrade tier repeat the finished numbers of the tier below it, so storage and
 * workers stay at the old tier's level until the upgrade completes.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * The four protected overrides below only assign inherited fields and read currentType; none of
 * them returns a value.
 */
public class ToolsmithyFlags  extends ObjectFlags {
    
    /**
     * Both arguments go straight to the ObjectFlags constructor; the switches below read the
     * inherited currentType rather than these parameters.
     */
    public ToolsmithyFlags(TileSet currentType, ObjectSubType subType) {
        super(currentType, subType);
    }
    
    @Override
    protected void configBasics() {
        // baseType is TOOLSMITHY for every tier, so all three tiers share one base type while
        // currentType tells them apart.
        baseType = TileSet.TOOLSMITHY;
        width = 7;
        height = 9;
        // systemName builds the text keys, for example "object.building.toolsmithy.makeshift.name"
        // for the first tier's name.
        String systemName = "toolsmithy";
        baseName = Text.getText("object.building." + systemName + ".base.name");
        // FORGE and LUMBER_MILL are added as one array, so they form a single entry in
        // requiredSupportBuildings rather than two.
        requiredSupportBuildings.add(new TileSet[]{TileSet.FORGE, TileSet.LUMBER_MILL});
        // Costs rise per tier: wood 24 to 48 to 56, rock 24 to 24 to 40, iron ingots 4 to 8 to 16.
        // Boards appear from UPGRADE_1 and cut stone only at UPGRADE_2. There is no default
        // branch, so any other TileSet leaves name, description and costs unset.
        switch (currentType) {
            case TOOLSMITHY -> {
                name = Text.getText("object.building." + systemName + ".makeshift.name");
                description = Text.getText("object.building." + systemName + ".makeshift.description");
                resourceBaseValues.put(ResourceType.WOOD, 24);
                resourceBaseValues.put(ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 4);
            }
            case TOOLSMITHY_UPGRADE_1 -> {
                // UPGRADE_1 reads its name from the same ".base.name" key as baseName, so its name
                // matches baseName.
                name = Text.getText("object.building." + systemName + ".base.name");
                description = Text.getText("object.building." + systemName + ".base.description");
                resourceBaseValues.put(ResourceType.WOOD, 48);
                resourceBaseValues.put(ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceType.ROCK, 24);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 8);
            }
            case TOOLSMITHY_UPGRADE_2 -> {
                name = Text.getText("object.building." + systemName + ".established.name");
                description = Text.getText("object.building." + systemName + ".established.description");
                resourceBaseValues.put(ResourceType.WOOD, 56);
                resourceBaseValues.put(ResourceType.BOARD, 8);
                resourceBaseValues.put(ResourceType.ROCK, 40);
                resourceBaseValues.put(ResourceType.CUT_STONE, 16);
                resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
            }
        }
        // Dismantling and pausing are allowed for every tier because they are set after the
        // switch.
        allowDismantle = true;
        allowPause = true;
    }

    @Override
    protected void configConstruction() {
        mobGroup = MobGroup.VILLAGER;
        // A makeshift toolsmithy under construction gets no range, job or storage. An upgrade
        // under construction gets the same range, desirability, job and store setup that
        // configBuilt applies to every finished tier.
        if (currentType != TileSet.TOOLSMITHY) {
            baseRange = 16;
            baseDesirability = 1;
            workerJobType = MobJobType.TOOLSMITH;
            // Both values fall within the width 7 and height 9 set in configBasics.
            rangeCoordinates = OrderedPair.getOrderedPair(3, 6);
            buildingStorePriority.put(ResourceType.AXE, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.HAMMER, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.HOE, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.PICK_AXE, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.SHOVEL, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.IRON_SWORD, ResourceStorePriority.VERY_LOW);
            // Iron ingots and boards get VERY_HIGH store priority, while every finished tool and
            // sword gets VERY_LOW.
            buildingStorePriority.put(ResourceType.IRON_INGOT, ResourceStorePriority.VERY_HIGH);
            buildingStorePriority.put(ResourceType.WOOD_SWORD, ResourceStorePriority.VERY_LOW);
            buildingStorePriority.put(ResourceType.BOARD, ResourceStorePriority.VERY_HIGH);
            canBuildingStore.add(ResourceType.AXE);
            canBuildingStore.add(ResourceType.HAMMER);
            canBuildingStore.add(ResourceType.HOE);
            canBuildingStore.add(ResourceType.PICK_AXE);
            canBuildingStore.add(ResourceType.SHOVEL);
            canBuildingStore.add(ResourceType.IRON_SWORD);
            canBuildingStore.add(ResourceType.IRON_INGOT);
            canBuildingStore.add(ResourceType.WOOD_SWORD);
            canBuildingStore.add(ResourceType.BOARD);
        }
        // Each upgrade site copies the finished numbers of the tier below. An UPGRADE_1 site gets
        // the finished TOOLSMITHY values: 2 workers, 8 per tool, and 24 ingots and boards. The
        // TOOLSMITHY case is absent, so a makeshift site sets no workers or storage limits.
        switch (currentType) {
            case TOOLSMITHY_UPGRADE_1 -> {
                workersProvided = 2;
                resourceStorageMax.put(ResourceType.AXE, 8);
                resourceStorageMax.put(ResourceType.HAMMER, 8);
                resourceStorageMax.put(ResourceType.HOE, 8);
                resourceStorageMax.put(ResourceType.PICK_AXE, 8);
                resourceStorageMax.put(ResourceType.SHOVEL, 8);
                resourceStorageMax.put(ResourceType.IRON_SWORD, 8);
                resourceStorageMax.put(ResourceType.IRON_INGOT, 24);
                resourceStorageMax.put(ResourceType.WOOD_SWORD, 8);
                resourceStorageMax.put(ResourceType.BOARD, 24);
            }
            case TOOLSMITHY_UPGRADE_2 -> {
                workersProvided = 3;
                resourceStorageMax.put(ResourceType.AXE, 12);
                resourceStorageMax.put(ResourceType.HAMMER, 12);
                resourceStorageMax.put(ResourceType.HOE, 12);
                resourceStorageMax.put(ResourceType.PICK_AXE, 12);
                resourceStorageMax.put(ResourceType.SHOVEL, 12);
                resourceStorageMax.put(ResourceType.IRON_SWORD, 12);
                resourceStorageMax.put(ResourceType.IRON_INGOT, 32);
                resourceStorageMax.put(ResourceType.WOOD_SWORD, 12);
                resourceStorageMax.put(ResourceType.BOARD, 32);
                // The 10 reduction here matches finished UPGRADE_1. WOOD_SWORD, IRON_INGOT and
                // BOARD get no reduction entry.
                refiningSpeedReduction.put(ResourceType.AXE, 10d);
                refiningSpeedReduction.put(ResourceType.HAMMER, 10d);
                refiningSpeedReduction.put(ResourceType.HOE, 10d);
                refiningSpeedReduction.put(ResourceType.PICK_AXE, 10d);
                refiningSpeedReduction.put(ResourceType.SHOVEL, 10d);
                refiningSpeedReduction.put(ResourceType.IRON_SWORD, 10d);
            }
        }
    }

    /**
     * The range, job and storage setup is applied unconditionally, so every finished tier,
     * including the makeshift one, stores tools, swords, ingots and boards.
     */
    @Override
    protected void configBuilt() {
        mobGroup = MobGroup.VILLAGER;
        baseRange = 16;
        baseDesirability = 1;
        workerJobType = MobJobType.TOOLSMITH;
        rangeCoordinates = OrderedPair.getOrderedPair(3, 6);
        buildingStorePriority.put(ResourceType.AXE, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.HAMMER, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.HOE, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.PICK_AXE, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.SHOVEL, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.IRON_SWORD, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.IRON_INGOT, ResourceStorePriority.VERY_HIGH);
        buildingStorePriority.put(ResourceType.WOOD_SWORD, ResourceStorePriority.VERY_LOW);
        buildingStorePriority.put(ResourceType.BOARD, ResourceStorePriority.VERY_HIGH);
        canBuildingStore.add(ResourceType.AXE);
        canBuildingStore.add(ResourceType.HAMMER);
        canBuildingStore.add(ResourceType.HOE);
        canBuildingStore.add(ResourceType.PICK_AXE);
        canBuildingStore.add(ResourceType.SHOVEL);
        canBuildingStore.add(ResourceType.IRON_SWORD);
        canBuildingStore.add(ResourceType.IRON_INGOT);
        canBuildingStore.add(ResourceType.WOOD_SWORD);
        canBuildingStore.add(ResourceType.BOARD);
        // hasFillArt is set only here, so it is true for every finished tier but not set during
        // construction.
        hasFillArt = true;
        // Finished tiers scale workers 2, 3, 4, tool and sword limits 8, 12, 16, and ingot and
        // board limits 24, 32, 40. canUpgrade and nextUpgradeType chain TOOLSMITHY to UPGRADE_1 to
        // UPGRADE_2. The last tier sets neither, so it keeps whatever ObjectFlags defaults them
        // to.
        switch (currentType) {
            case TOOLSMITHY -> {
                workersProvided = 2;
                resourceStorageMax.put(ResourceType.AXE, 8);
                resourceStorageMax.put(ResourceType.HAMMER, 8);
                resourceStorageMax.put(ResourceType.HOE, 8);
                resourceStorageMax.put(ResourceType.PICK_AXE, 8);
                resourceStorageMax.put(ResourceType.SHOVEL, 8);
                resourceStorageMax.put(ResourceType.IRON_SWORD, 8);
                resourceStorageMax.put(ResourceType.IRON_INGOT, 24);
                resourceStorageMax.put(ResourceType.WOOD_SWORD, 8);
                resourceStorageMax.put(ResourceType.BOARD, 24);
                canUpgrade = true;
                nextUpgradeType = TileSet.TOOLSMITHY_UPGRADE_1;
            }
            case TOOLSMITHY_UPGRADE_1 -> {
                workersProvided = 3;
                resourceStorageMax.put(ResourceType.AXE, 12);
                resourceStorageMax.put(ResourceType.HAMMER, 12);
                resourceStorageMax.put(ResourceType.HOE, 12);
                resourceStorageMax.put(ResourceType.PICK_AXE, 12);
                resourceStorageMax.put(ResourceType.SHOVEL, 12);
                resourceStorageMax.put(ResourceType.IRON_SWORD, 12);
                resourceStorageMax.put(ResourceType.IRON_INGOT, 32);
                resourceStorageMax.put(ResourceType.WOOD_SWORD, 12);
                resourceStorageMax.put(ResourceType.BOARD, 32);
                // Together these two assignments are what let a finished UPGRADE_1 advance to
                // UPGRADE_2; changing nextUpgradeType alone would redirect the upgrade path.
                canUpgrade = true;
                nextUpgradeType = TileSet.TOOLSMITHY_UPGRADE_2;
                refiningSpeedReduction.put(ResourceType.AXE, 10d);
                refiningSpeedReduction.put(ResourceType.HAMMER, 10d);
                refiningSpeedReduction.put(ResourceType.HOE, 10d);
                refiningSpeedReduction.put(ResourceType.PICK_AXE, 10d);
                refiningSpeedReduction.put(ResourceType.SHOVEL, 10d);
                refiningSpeedReduction.put(ResourceType.IRON_SWORD, 10d);
            }
            case TOOLSMITHY_UPGRADE_2 -> {
                workersProvided = 4;
                resourceStorageMax.put(ResourceType.AXE, 16);
                resourceStorageMax.put(ResourceType.HAMMER, 16);
                resourceStorageMax.put(ResourceType.HOE, 16);
                resourceStorageMax.put(ResourceType.PICK_AXE, 16);
                resourceStorageMax.put(ResourceType.SHOVEL, 16);
                resourceStorageMax.put(ResourceType.IRON_SWORD, 16);
                resourceStorageMax.put(ResourceType.IRON_INGOT, 40);
                resourceStorageMax.put(ResourceType.WOOD_SWORD, 16);
                resourceStorageMax.put(ResourceType.BOARD, 40);            
                // The top tier doubles the tool and iron sword refining reduction from 10 to 20.
                // The makeshift tier has none.
                refiningSpeedReduction.put(ResourceType.AXE, 20d);
                refiningSpeedReduction.put(ResourceType.HAMMER, 20d);
                refiningSpeedReduction.put(ResourceType.HOE, 20d);
                refiningSpeedReduction.put(ResourceType.PICK_AXE, 20d);
                refiningSpeedReduction.put(ResourceType.SHOVEL, 20d);
                refiningSpeedReduction.put(ResourceType.IRON_SWORD, 20d);
            }
        }
    }

    @Override
    protected void configPerkAdjustments() {
        // EFFICIENT_CONSTRUCTION is the only perk passed to perkAdjustment, and it applies to
        // every tier because no tier check surrounds it.
        perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
    }
}
