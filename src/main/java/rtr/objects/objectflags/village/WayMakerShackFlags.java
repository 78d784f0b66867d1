/*
 * Defines a village building that employs way makers and stores wood, boards, rock and cut stone,
 * in three tiers: WAY_MAKER_SHACK, WAY_MAKER_SHACK_UPGRADE_1 and WAY_MAKER_SHACK_UPGRADE_2. Each
 * overridden config hook fills inherited ObjectFlags fields, branching on the currentType passed
 * to the constructor. configBasics sets the footprint, text and build cost, configConstruction
 * sets what a construction site of the tier offers, and configBuilt sets what the finished tier
 * offers and which tier it upgrades to. configPerkAdjustments ties the building to one perk.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/*
 * Flags for the way maker shack, which employs way makers and stores road building materials
 */
public class WayMakerShackFlags extends ObjectFlags
{
    /**
     * Both arguments go straight to the superclass, which keeps currentType for the switch
     * statements below.
     */
    public WayMakerShackFlags(TileSet currentType, ObjectSubType subType)
    {
        super(currentType, subType);
    }

    @Override
    protected void configBasics()
    {
        this.baseType = TileSet.WAY_MAKER_SHACK;
        this.width = 7;
        this.height = 6;

        final String systemName = "wayMakerShack";
        // baseName always reads the "base" text key, so every tier shares one base name, while
        // name and description below read a tier-specific key.
        this.baseName = Text.getText("object.building." + systemName + ".base.name");

        //SET UP PREFERRED BUILDING TYPES
        this.recommendedSupportBuildings.add(new TileSet[]{TileSet.LUMBER_MILL});
        // Each entry is an array of tile sets; here all four entries hold a single building type.
        this.recommendedSupportBuildings.add(new TileSet[]{TileSet.LUMBER_SHACK});
        this.recommendedSupportBuildings.add(new TileSet[]{TileSet.MINING_FACILITY});
        this.recommendedSupportBuildings.add(new TileSet[]{TileSet.STONE_CUTTERY});

        // Fills the build cost for the tier, which grows with each tier, for example 24 wood and
        // 16 rock for the makeshift shack against 48 wood, 32 boards and 16 rock for the second
        // upgrade. A type outside the three tiers gets no cost.
        switch (this.currentType)
        {
            case WAY_MAKER_SHACK:
                this.name = Text.getText("object.building." + systemName + ".makeshift.name");
                this.description = Text.getText("object.building." + systemName + ".makeshift.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 24);
                this.resourceBaseValues.put(ResourceType.ROCK, 16);
                break;
            case WAY_MAKER_SHACK_UPGRADE_1:
                this.name = Text.getText("object.building." + systemName + ".base.name");
                this.description = Text.getText("object.building." + systemName + ".base.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 32);
                this.resourceBaseValues.put(ResourceType.BOARD, 16);
                this.resourceBaseValues.put(ResourceType.ROCK, 16);
                break;
            case WAY_MAKER_SHACK_UPGRADE_2:
                this.name = Text.getText("object.building." + systemName + ".established.name");
                this.description = Text.getText("object.building." + systemName + ".established.description");

                this.resourceBaseValues.put(ResourceType.WOOD, 48);
                this.resourceBaseValues.put(ResourceType.BOARD, 32);
                this.resourceBaseValues.put(ResourceType.ROCK, 16);
                break;
            default:
                break;
        }

        this.allowDismantle = true;
        this.allowPause = true;
    }

    @Override
    protected void configConstruction()
    {
        this.mobGroup = MobBase.MobGroup.VILLAGER;

        // A construction site of the makeshift tier gets no worker job, range or storage; only
        // upgrade sites get them, with the same range, priorities and stored types as a built
        // shack.
        if (this.currentType != TileSet.WAY_MAKER_SHACK)
        {
            this.baseRange = 16;
            this.baseDesirability = 1;

            this.workerJobType = MobJobBase.MobJobType.WAY_MAKER;
            this.rangeCoordinates = OrderedPair.getOrderedPair(3, 3);

            //CAN STORE
            this.buildingStorePriority.put(ResourceType.WOOD, ResourceStorePriority.LOW);
            this.buildingStorePriority.put(ResourceType.BOARD, ResourceStorePriority.LOW);
            this.buildingStorePriority.put(ResourceType.ROCK, ResourceStorePriority.LOW);
            this.buildingStorePriority.put(ResourceType.CUT_STONE, ResourceStorePriority.LOW);

            this.canBuildingStore.add(ResourceType.WOOD);
            this.canBuildingStore.add(ResourceType.BOARD);
            this.canBuildingStore.add(ResourceType.ROCK);
            this.canBuildingStore.add(ResourceType.CUT_STONE);
        }

        // A construction site keeps the workers and road speed reductions of the tier below while
        // taking the new tier's storage cap. For example, an UPGRADE_2 site offers 10 workers and
        // reductions of 10 like a built UPGRADE_1, but stores 16 of each resource.
        switch (this.currentType)
        {
            case WAY_MAKER_SHACK_UPGRADE_1:
                this.workersProvided = 6;

                this.resourceStorageMax.put(ResourceType.WOOD, 12);
                this.resourceStorageMax.put(ResourceType.BOARD, 12);
                this.resourceStorageMax.put(ResourceType.ROCK, 12);
                this.resourceStorageMax.put(ResourceType.CUT_STONE, 12);
                break;
            case WAY_MAKER_SHACK_UPGRADE_2:
                this.workersProvided = 10;

                this.resourceStorageMax.put(ResourceType.WOOD, 16);
                this.resourceStorageMax.put(ResourceType.BOARD, 16);
                this.resourceStorageMax.put(ResourceType.ROCK, 16);
                this.resourceStorageMax.put(ResourceType.CUT_STONE, 16);

                // The units of these two reductions are not defined here; they grow from 10 to 15
                // between the first and second built upgrades.
                this.buildingRoadSpeedReduction = 10;
                this.repairingRoadSpeedReduction = 10;
                break;
            default:
                break;
        }
    }

    @Override
    protected void configBuilt()
    {
        this.mobGroup = MobBase.MobGroup.VILLAGER;
        this.baseRange = 16;
        this.baseDesirability = 1;

        this.workerJobType = MobJobBase.MobJobType.WAY_MAKER;
        this.rangeCoordinates = OrderedPair.getOrderedPair(3, 3);

        //CAN STORE
        this.buildingStorePriority.put(ResourceType.WOOD, ResourceStorePriority.LOW);
        this.buildingStorePriority.put(ResourceType.BOARD, ResourceStorePriority.LOW);
        this.buildingStorePriority.put(ResourceType.ROCK, ResourceStorePriority.LOW);
        this.buildingStorePriority.put(ResourceType.CUT_STONE, ResourceStorePriority.LOW);

        this.canBuildingStore.add(ResourceType.WOOD);
        this.canBuildingStore.add(ResourceType.BOARD);
        this.canBuildingStore.add(ResourceType.ROCK);
        this.canBuildingStore.add(ResourceType.CUT_STONE);

        // Set for every tier, unlike the values in the switch below.
        this.hasFillArt = true;

        // Built tiers scale workers from 6 to 10 to 14 and each storage cap from 8 to 12 to 16.
        switch (this.currentType)
        {
            case WAY_MAKER_SHACK:
                this.workersProvided = 6;

                this.resourceStorageMax.put(ResourceType.WOOD, 8);
                this.resourceStorageMax.put(ResourceType.BOARD, 8);
                this.resourceStorageMax.put(ResourceType.ROCK, 8);
                this.resourceStorageMax.put(ResourceType.CUT_STONE, 8);

                // canUpgrade and nextUpgradeType link each tier to the next; UPGRADE_2 sets
                // neither, so no further upgrade is configured here.
                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.WAY_MAKER_SHACK_UPGRADE_1;
                break;
            case WAY_MAKER_SHACK_UPGRADE_1:
                this.workersProvided = 10;

                this.resourceStorageMax.put(ResourceType.WOOD, 12);
                this.resourceStorageMax.put(ResourceType.BOARD, 12);
                this.resourceStorageMax.put(ResourceType.ROCK, 12);
                this.resourceStorageMax.put(ResourceType.CUT_STONE, 12);

                this.canUpgrade = true;
                this.nextUpgradeType = TileSet.WAY_MAKER_SHACK_UPGRADE_2;

                this.buildingRoadSpeedReduction = 10;
                this.repairingRoadSpeedReduction = 10;
                break;
            case WAY_MAKER_SHACK_UPGRADE_2:
                this.workersProvided = 14;

                this.resourceStorageMax.put(ResourceType.WOOD, 16);
                this.resourceStorageMax.put(ResourceType.BOARD, 16);
                this.resourceStorageMax.put(ResourceType.ROCK, 16);
                this.resourceStorageMax.put(ResourceType.CUT_STONE, 16);

                // Only the top tier reaches 15, the largest road speed reduction in this class.
                this.buildingRoadSpeedReduction = 15;
                this.repairingRoadSpeedReduction = 15;
                break;
            default:
                break;
        }
    }

    //PERK ADJUSTMENTS-------------------------------------------------
    @Override
    protected void configPerkAdjustments()
    {
        // EFFICIENT_CONSTRUCTION is the one perk passed to the inherited perkAdjustment for this
        // building, and its effect is defined there.
        this.perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
    }
}
