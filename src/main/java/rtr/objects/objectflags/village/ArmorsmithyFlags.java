/*
 * Configures one building type across three tiers (ARMORSMITHY, ARMORSMITHY_UPGRADE_1,
 * ARMORSMITHY_UPGRADE_2) by filling fields inherited from ObjectFlags, with each method switching
 * on currentType. configBasics sets the footprint, localized text and build cost,
 * configConstruction sets what the object offers while it is being built, and configBuilt sets
 * what the finished building offers, including the upgrade chain. The construction values for an
 * upgrade tier mirror the built values of the tier below it, so a building being upgraded keeps
 * the previous tier's workers, storage and speed figures. configPerkAdjustments then registers a
 * single perk.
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
 * Holds no state of its own; every value it sets lives in the ObjectFlags fields it inherits.
 */
public class ArmorsmithyFlags extends ObjectFlags {

	public ArmorsmithyFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.ARMORSMITHY;
		// Footprint in tiles is 9 wide by 7 high, and it is the same for every tier because it is
		// set before the tier switch.
		width = 9;
		height = 7;
		
		String systemName = "armorsmithy";
		
		// The pieces join into the key "object.building.armorsmithy.base.name", which is the same
		// key that ARMORSMITHY_UPGRADE_1 uses for its name below.
		baseName = Text.getText("object." + "building" + "." + systemName + "." + "base" + "." + "name");
		
		//Support buildings.
		requiredSupportBuildings.add(new TileSet[] {TileSet.FORGE, TileSet.KITCHEN});
		
		// Text key segments differ per tier: "makeshift" for ARMORSMITHY, "base" for UPGRADE_1 and
		// "established" for UPGRADE_2. Any other tile set leaves name, description and costs
		// unset.
		switch (currentType) {
    		case ARMORSMITHY:
    			name = Text.getText("object." + "building" + "." + systemName + "." + "makeshift" + "." + "name");
    			description = Text.getText("object." + "building" + "." + systemName + "." + "makeshift" + "." + "description");

    			// Costs rise with tier. Wood goes 24, 48, 64 and iron ingots go 4, 8, 16. BOARD is
    			// first needed at UPGRADE_1 and CUT_STONE only at UPGRADE_2.
    			resourceBaseValues.put(ResourceType.WOOD, 24);
    			resourceBaseValues.put(ResourceType.ROCK, 24);
    			resourceBaseValues.put(ResourceType.IRON_INGOT, 4);
    			break;
    		case ARMORSMITHY_UPGRADE_1:
    			name = Text.getText("object." + "building" + "." + systemName + "." + "base" + "." + "name");
    			description = Text.getText("object." + "building" + "." + systemName + "." + "base" + "." + "description");

    			resourceBaseValues.put(ResourceType.WOOD, 48);
    			resourceBaseValues.put(ResourceType.BOARD, 8);
    			resourceBaseValues.put(ResourceType.ROCK, 24);
    			resourceBaseValues.put(ResourceType.IRON_INGOT, 8);
    			break;
    		case ARMORSMITHY_UPGRADE_2:
    			name = Text.getText("object." + "building" + "." + systemName + "." + "established" + "." + "name");
    			description = Text.getText("object." + "building" + "." + systemName + "." + "established" + "." + "description");

    			resourceBaseValues.put(ResourceType.WOOD, 64);
    			resourceBaseValues.put(ResourceType.BOARD, 16);
    			resourceBaseValues.put(ResourceType.ROCK, 32);
    			resourceBaseValues.put(ResourceType.CUT_STONE, 8);
    			resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
    			break;
    		default:
    			break;
		}

		allowDismantle = true;
		allowPause = true;
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.VILLAGER;

		// Only upgrade tiers get range, job and storage while under construction, because the tier
		// below them already stands. A fresh ARMORSMITHY site gets none of these.
		if (currentType != TileSet.ARMORSMITHY) {
			baseRange = 16;
			baseDesirability = 1;

			workerJobType = MobJobType.ARMORSMITH;

			rangeCoordinates = OrderedPair.getOrderedPair(6, 3);
			
    		// The six finished armor pieces get VERY_LOW priority and the two inputs, iron ingots
    		// and raw hide, get VERY_HIGH, so inputs rank above outputs for this building.
    		buildingStorePriority.put(ResourceType.IRON_CHEST_ARMOR, ResourceStorePriority.VERY_LOW);
    		buildingStorePriority.put(ResourceType.IRON_HELMET, ResourceStorePriority.VERY_LOW);
    		buildingStorePriority.put(ResourceType.IRON_SHIELD, ResourceStorePriority.VERY_LOW);
    		buildingStorePriority.put(ResourceType.LEATHER_CHEST_ARMOR, ResourceStorePriority.VERY_LOW);
    		buildingStorePriority.put(ResourceType.LEATHER_HELMET, ResourceStorePriority.VERY_LOW);
    		buildingStorePriority.put(ResourceType.LEATHER_SHIELD, ResourceStorePriority.VERY_LOW);

    		buildingStorePriority.put(ResourceType.IRON_INGOT, ResourceStorePriority.VERY_HIGH);
    		buildingStorePriority.put(ResourceType.RAW_HIDE, ResourceStorePriority.VERY_HIGH);
    		
        	// A resource needs both an entry here and a resourceStorageMax cap from the switch
        	// below. For a fresh ARMORSMITHY site neither is set.
        	canBuildingStore.add(ResourceType.IRON_CHEST_ARMOR);
        	canBuildingStore.add(ResourceType.IRON_HELMET);
        	canBuildingStore.add(ResourceType.IRON_SHIELD);
        	canBuildingStore.add(ResourceType.LEATHER_CHEST_ARMOR);
        	canBuildingStore.add(ResourceType.LEATHER_HELMET);
        	canBuildingStore.add(ResourceType.LEATHER_SHIELD);
        	
        	canBuildingStore.add(ResourceType.IRON_INGOT);
        	canBuildingStore.add(ResourceType.RAW_HIDE);
		}

		// An UPGRADE_1 site copies built ARMORSMITHY values (2 workers, caps 8 and 24), and an
		// UPGRADE_2 site copies built UPGRADE_1 values (3 workers, caps 12 and 32, reduction 10).
		// ARMORSMITHY falls to default, so this method sets no workersProvided for it.
		switch (currentType) {
			case ARMORSMITHY_UPGRADE_1:
    			workersProvided = 2;

				resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 8);
				resourceStorageMax.put(ResourceType.IRON_HELMET, 8);
				resourceStorageMax.put(ResourceType.IRON_SHIELD, 8);
				resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 8);
				resourceStorageMax.put(ResourceType.LEATHER_HELMET, 8);
				resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 8);

				resourceStorageMax.put(ResourceType.IRON_INGOT, 24);
				resourceStorageMax.put(ResourceType.RAW_HIDE, 24);
				break;
	    	case ARMORSMITHY_UPGRADE_2:
    			workersProvided = 3;
    			
    			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 12);
    			resourceStorageMax.put(ResourceType.IRON_HELMET, 12);
    			resourceStorageMax.put(ResourceType.IRON_SHIELD, 12);
    			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 12);
    			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 12);
    			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 12);

    			resourceStorageMax.put(ResourceType.IRON_INGOT, 32);
    			resourceStorageMax.put(ResourceType.RAW_HIDE, 32);
    			
				// The speed reduction is given per product. LEATHER_SHIELD has no entry in this
				// map, while the other five products do.
				refiningSpeedReduction.put(ResourceType.IRON_CHEST_ARMOR, 10d);
				refiningSpeedReduction.put(ResourceType.IRON_HELMET, 10d);
				refiningSpeedReduction.put(ResourceType.IRON_SHIELD, 10d);
				refiningSpeedReduction.put(ResourceType.LEATHER_CHEST_ARMOR, 10d);
				refiningSpeedReduction.put(ResourceType.LEATHER_HELMET, 10d);
				break;
			default:
				break;
		}
	}

	@Override
	protected void configBuilt() {
		// Unlike configConstruction, the range, job and store settings here apply to every tier
		// with no currentType check.
		mobGroup = MobGroup.VILLAGER;

		baseRange = 16;
		baseDesirability = 1;
		
		workerJobType = MobJobType.ARMORSMITH;

		// The same (6, 3) pair is used in both construction and built states, so the range origin
		// does not move between tiers.
		rangeCoordinates = OrderedPair.getOrderedPair(6, 3);
		
		buildingStorePriority.put(ResourceType.IRON_CHEST_ARMOR, ResourceStorePriority.VERY_LOW);
		buildingStorePriority.put(ResourceType.IRON_HELMET, ResourceStorePriority.VERY_LOW);
		buildingStorePriority.put(ResourceType.IRON_SHIELD, ResourceStorePriority.VERY_LOW);
		buildingStorePriority.put(ResourceType.LEATHER_CHEST_ARMOR, ResourceStorePriority.VERY_LOW);
		buildingStorePriority.put(ResourceType.LEATHER_HELMET, ResourceStorePriority.VERY_LOW);
		buildingStorePriority.put(ResourceType.LEATHER_SHIELD, ResourceStorePriority.VERY_LOW);

		buildingStorePriority.put(ResourceType.IRON_INGOT, ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceType.RAW_HIDE, ResourceStorePriority.VERY_HIGH);
		
    	canBuildingStore.add(ResourceType.IRON_CHEST_ARMOR);
    	canBuildingStore.add(ResourceType.IRON_HELMET);
    	canBuildingStore.add(ResourceType.IRON_SHIELD);
    	canBuildingStore.add(ResourceType.LEATHER_CHEST_ARMOR);
    	canBuildingStore.add(ResourceType.LEATHER_HELMET);
    	canBuildingStore.add(ResourceType.LEATHER_SHIELD);

    	canBuildingStore.add(ResourceType.IRON_INGOT);
    	canBuildingStore.add(ResourceType.RAW_HIDE);

		// Set only in the built state; configConstruction never sets it.
		hasFillArt = true;
		
		// Built tiers scale step by step. Workers go 2, 3, 4, product caps go 8, 12, 16 and input
		// caps go 24, 32, 40.
		switch (currentType) {
			case ARMORSMITHY:
    			workersProvided = 2;
    			
    			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 8);
    			resourceStorageMax.put(ResourceType.IRON_HELMET, 8);
    			resourceStorageMax.put(ResourceType.IRON_SHIELD, 8);
    			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 8);
    			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 8);
    			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 8);

    			resourceStorageMax.put(ResourceType.IRON_INGOT, 24);
    			resourceStorageMax.put(ResourceType.RAW_HIDE, 24);

				// canUpgrade and nextUpgradeType form the chain ARMORSMITHY to UPGRADE_1 to
				// UPGRADE_2. UPGRADE_2 sets neither, so it has no next tier in this method.
				canUpgrade = true;
				nextUpgradeType = TileSet.ARMORSMITHY_UPGRADE_1;
				break;
	    	case ARMORSMITHY_UPGRADE_1:
    			workersProvided = 3;

    			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 12);
    			resourceStorageMax.put(ResourceType.IRON_HELMET, 12);
    			resourceStorageMax.put(ResourceType.IRON_SHIELD, 12);
    			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 12);
    			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 12);
    			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 12);

    			resourceStorageMax.put(ResourceType.IRON_INGOT, 32);
    			resourceStorageMax.put(ResourceType.RAW_HIDE, 32);

				canUpgrade = true;
				nextUpgradeType = TileSet.ARMORSMITHY_UPGRADE_2;

				// Built UPGRADE_1 uses 10 and built UPGRADE_2 uses 20, while built ARMORSMITHY
				// adds no entries. The d suffix makes each value a double literal.
				refiningSpeedReduction.put(ResourceType.IRON_CHEST_ARMOR, 10d);
				refiningSpeedReduction.put(ResourceType.IRON_HELMET, 10d);
				refiningSpeedReduction.put(ResourceType.IRON_SHIELD, 10d);
				refiningSpeedReduction.put(ResourceType.LEATHER_CHEST_ARMOR, 10d);
				refiningSpeedReduction.put(ResourceType.LEATHER_HELMET, 10d);
	    		break;
	    	case ARMORSMITHY_UPGRADE_2:
    			workersProvided = 4;

    			resourceStorageMax.put(ResourceType.IRON_CHEST_ARMOR, 16);
    			resourceStorageMax.put(ResourceType.IRON_HELMET, 16);
    			resourceStorageMax.put(ResourceType.IRON_SHIELD, 16);
    			resourceStorageMax.put(ResourceType.LEATHER_CHEST_ARMOR, 16);
    			resourceStorageMax.put(ResourceType.LEATHER_HELMET, 16);
    			resourceStorageMax.put(ResourceType.LEATHER_SHIELD, 16);

    			resourceStorageMax.put(ResourceType.IRON_INGOT, 40);
    			resourceStorageMax.put(ResourceType.RAW_HIDE, 40);
    			
				refiningSpeedReduction.put(ResourceType.IRON_CHEST_ARMOR, 20d);
				refiningSpeedReduction.put(ResourceType.IRON_HELMET, 20d);
				refiningSpeedReduction.put(ResourceType.IRON_SHIELD, 20d);
				refiningSpeedReduction.put(ResourceType.LEATHER_CHEST_ARMOR, 20d);
				refiningSpeedReduction.put(ResourceType.LEATHER_HELMET, 20d);
	    		break;
	    	default:
	    		break;
		}
	}

	@Override
	protected void configPerkAdjustments() {
		// Passes EFFICIENT_CONSTRUCTION to the inherited perkAdjustment, and this is the only perk
		// registered for this building.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
	}
}
