/*
 * Holds the fixed data for a 13 by 13 village castle that has fifteen tiers, CASTLE_1 to
 * CASTLE_15, each chosen by currentType. configBasics sets the localized texts and the per-tier
 * resource base amounts. configConstruction and configBuilt each apply the same villager and
 * builder settings and the same set of storable resources, then per-tier figures: worker, building
 * and ancillary counts, range, storage caps and two speed reductions. configBuilt also chains each
 * tier to the next through nextUpgradeType. The class declares no fields of its own and writes
 * only into state inherited from ObjectFlags.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * Only the config hooks are overridden; the numbers are spelled out in switch statements with one
 * case per tier rather than computed, so a change to one tier's figures must be made in its own
 * case and does not carry over to the others.
 */
public class CastleFlags extends ObjectFlags {

	/**
	 * Hands the tile set and subtype to ObjectFlags unchanged; this subclass adds no state, so
	 * nothing else needs setting up here.
	 */
	public CastleFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	/**
	 * Tier 1 is the base tile set for all fifteen tiers, while the display name, description and
	 * resource base amounts depend on the exact tier in currentType.
	 */
	@Override
	protected void configBasics() {
		baseType = TileSet.CASTLE_1;
		// All tiers share the same 13 by 13 footprint; only the data changes between tiers, never
		// the size.
		width = 13;
		height = 13;
		// Every text key is built from this stem, so for CASTLE_1 the name key becomes
		// "object.building.castle.camp.name"; renaming the stem would change every lookup below at
		// once.
		String systemName = "castle";
		// baseName uses the same key for every tier, unlike name and description, which take a
		// per-tier segment such as camp or largeKeep.
		baseName = Text.getText("object.building."+systemName+".base.name");
		// Only one case runs per call, so a tier gets exactly the resource entries listed under it
		// and none of the lower tiers' lists are added to it.
		switch (currentType) {
		case CASTLE_1:
			name = Text.getText("object.building."+systemName+".camp.name");
			description = Text.getText("object.building."+systemName+".camp.description");
			// Tier 1 needs only WOOD and ROCK, 6 each; tiers 1 to 4 keep WOOD and ROCK equal and
			// raise them to 12, 24 and 42.
			resourceBaseValues.put(ResourceType.WOOD, 6);
			resourceBaseValues.put(ResourceType.ROCK, 6);
			break;
		case CASTLE_2:
			name = Text.getText("object.building."+systemName+".largeCamp.name");
			description = Text.getText("object.building."+systemName+".largeCamp.description");
			resourceBaseValues.put(ResourceType.WOOD, 12);
			resourceBaseValues.put(ResourceType.ROCK, 12);
			break;
		case CASTLE_3:
			name = Text.getText("object.building."+systemName+".smallSettlement.name");
			description = Text.getText("object.building."+systemName+".smallSettlement.description");
			resourceBaseValues.put(ResourceType.WOOD, 24);
			resourceBaseValues.put(ResourceType.ROCK, 24);
			break;
		case CASTLE_4:
			name = Text.getText("object.building."+systemName+".largeSettlement.name");
			description = Text.getText("object.building."+systemName+".largeSettlement.description");
			resourceBaseValues.put(ResourceType.WOOD, 42);
			resourceBaseValues.put(ResourceType.ROCK, 42);
			break;
		case CASTLE_5:
			name = Text.getText("object.building."+systemName+".villageCenter.name");
			description = Text.getText("object.building."+systemName+".villageCenter.description");
			resourceBaseValues.put(ResourceType.WOOD, 50);
			// BOARD first appears at tier 5 with 8, then rises by 8 per tier up to 48 at tier 10,
			// reaching 128 at tiers 14 and 15.
			resourceBaseValues.put(ResourceType.BOARD, 8);
			resourceBaseValues.put(ResourceType.ROCK, 50);
			break;
		case CASTLE_6:
			name = Text.getText("object.building."+systemName+".largeVillageCenter.name");
			description = Text.getText("object.building."+systemName+".largeVillageCenter.description");
			resourceBaseValues.put(ResourceType.WOOD, 64);
			resourceBaseValues.put(ResourceType.BOARD, 16);
			resourceBaseValues.put(ResourceType.ROCK, 64);
			break;
		case CASTLE_7:
			name = Text.getText("object.building."+systemName+".establishedVillageCenter.name");
			description = Text.getText("object.building."+systemName+".establishedVillageCenter.description");
			resourceBaseValues.put(ResourceType.WOOD, 72);
			resourceBaseValues.put(ResourceType.BOARD, 24);
			resourceBaseValues.put(ResourceType.ROCK, 72);
			// CUT_STONE first appears at tier 7 with 8 and climbs 16, 24, 32, 42, 72, 128, 192, up
			// to 256 at tier 15.
			resourceBaseValues.put(ResourceType.CUT_STONE, 8);
			break;	
		case CASTLE_8:
			name = Text.getText("object.building."+systemName+".smallKeep.name");
			description = Text.getText("object.building."+systemName+".smallKeep.description");
			resourceBaseValues.put(ResourceType.WOOD, 90);
			resourceBaseValues.put(ResourceType.BOARD, 32);
			resourceBaseValues.put(ResourceType.ROCK, 90);
			resourceBaseValues.put(ResourceType.CUT_STONE, 16);
			break;	
		case CASTLE_9:
			name = Text.getText("object.building."+systemName+".largeKeep.name");
			description = Text.getText("object.building."+systemName+".largeKeep.description");
			resourceBaseValues.put(ResourceType.WOOD, 128);
			resourceBaseValues.put(ResourceType.BOARD, 40);
			resourceBaseValues.put(ResourceType.ROCK, 128);
			resourceBaseValues.put(ResourceType.CUT_STONE, 24);
			break;	
		case CASTLE_10:
			name = Text.getText("object.building."+systemName+".establishedKeep.name");
			description = Text.getText("object.building."+systemName+".establishedKeep.description");
			resourceBaseValues.put(ResourceType.WOOD, 128);
			resourceBaseValues.put(ResourceType.BOARD, 48);
			// From tier 10 on, ROCK grows faster than WOOD: WOOD stays at 128 for tiers 9 to 11
			// and peaks at 256, while ROCK goes 192, 256, 384, 512, 768 and finally 1024.
			resourceBaseValues.put(ResourceType.ROCK, 192);
			resourceBaseValues.put(ResourceType.CUT_STONE, 32);
			// IRON_INGOT is the last resource type added, starting at tier 10 with 8 and reaching
			// 72 at tier 15.
			resourceBaseValues.put(ResourceType.IRON_INGOT, 8);
			break;	
		case CASTLE_11:
			name = Text.getText("object.building."+systemName+".smallStronghold.name");
			description = Text.getText("object.building."+systemName+".smallStronghold.description");
			resourceBaseValues.put(ResourceType.WOOD, 128);
			resourceBaseValues.put(ResourceType.BOARD, 64);
			resourceBaseValues.put(ResourceType.ROCK, 256);
			resourceBaseValues.put(ResourceType.CUT_STONE, 42);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
			break;	
		case CASTLE_12:
			name = Text.getText("object.building."+systemName+".largeStronghold.name");
			description = Text.getText("object.building."+systemName+".largeStronghold.description");
			resourceBaseValues.put(ResourceType.WOOD, 192);
			resourceBaseValues.put(ResourceType.BOARD, 64);
			resourceBaseValues.put(ResourceType.ROCK, 384);
			resourceBaseValues.put(ResourceType.CUT_STONE, 72);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 24);
			break;	
		case CASTLE_13:
			name = Text.getText("object.building."+systemName+".establishedStronghold.name");
			description = Text.getText("object.building."+systemName+".establishedStronghold.description");
			resourceBaseValues.put(ResourceType.WOOD, 256);
			resourceBaseValues.put(ResourceType.BOARD, 72);
			resourceBaseValues.put(ResourceType.ROCK, 512);
			resourceBaseValues.put(ResourceType.CUT_STONE, 128);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 32);
			break;	
		case CASTLE_14:
			name = Text.getText("object.building."+systemName+".smallCastle.name");
			description = Text.getText("object.building."+systemName+".smallCastle.description");
			resourceBaseValues.put(ResourceType.WOOD, 256);
			resourceBaseValues.put(ResourceType.BOARD, 128);
			resourceBaseValues.put(ResourceType.ROCK, 768);
			resourceBaseValues.put(ResourceType.CUT_STONE, 192);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 64);
			break;	
		case CASTLE_15:
			name = Text.getText("object.building."+systemName+".largeCastle.name");
			description = Text.getText("object.building."+systemName+".largeCastle.description");
			resourceBaseValues.put(ResourceType.WOOD, 256);
			resourceBaseValues.put(ResourceType.BOARD, 128);
			resourceBaseValues.put(ResourceType.ROCK, 1024);
			resourceBaseValues.put(ResourceType.CUT_STONE, 256);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 72);
			break;			
		// Any tile set outside CASTLE_1 to CASTLE_15 gets neither name nor description nor
		// resource entries here; only baseType, the size and baseName are set for it.
		default:
			break;
		}
	}
	
	/**
	 * Applies the shared settings first, then the per-tier figures; both parts write to the same
	 * inherited fields that configBuilt writes, with the same storable set but partly different
	 * numbers.
	 */
	@Override
	protected void configConstruction() {
		// Villager group, desirability 2, the BUILDER job type and the range pair below are the
		// same in this method and in configBuilt, whatever the tier.
		this.mobGroup = MobGroup.VILLAGER;
		this.baseDesirability = 2;
		this.workerJobType = MobJobBase.MobJobType.BUILDER;
		// The same pair (6,11) is used in both config methods for every tier; it does not scale
		// with tier the way baseRange does.
		this.rangeCoordinates = OrderedPair.getOrderedPair(6,11);
		// A resource type becomes storable, at LOW priority, unless its category is TRASH,
		// FOOD_AND_WATER, BYPRODUCT, RECOVERY or TOWER_AMMO; the test reads the category from each
		// type's template.
		for (ResourceType t : ResourceType.values())
			if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
				t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
				t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
				t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
				t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
				buildingStorePriority.put(t, ResourceStorePriority.LOW);
				canBuildingStore.add(t);
			}
		// These removals must come after the loop, since the loop adds the two types whenever
		// their categories pass the filter; run before it, they would have no effect.
		buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
		buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
		canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
		canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		
		// Each case from CASTLE_3 on repeats the figures configBuilt gives the tier one below; for
		// example CASTLE_4 here gets 14 workers, 16 buildings, 3 ancillaries, range 36, cap 20 and
		// reductions 3.0 and 6.0, exactly as configBuilt gives CASTLE_3. Changing one table alone
		// breaks that match.
		switch (currentType) {
		// CASTLE_1 falls through to CASTLE_2, so both share these figures, which equal
		// configBuilt's CASTLE_1 values plus the 2.0 and 4.0 reductions that configBuilt's
		// CASTLE_1 case never assigns.
		case CASTLE_1:
		case CASTLE_2:
			workersProvided = 12;
			buildingsProvided = 8;
			ancillariesProvided = 1;
			
			// baseRange grows by 2 per tier in this table, from 32 here to 58 for CASTLE_15.
			baseRange = 32;
			
			// This filter excludes the same categories and the same two types as the storable set
			// above, so resourceStorageMax receives exactly the types that canBuildingStore holds.
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t ==ResourceType.SUSPICICIOUS_KEY || t ==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					// Every storable type gets the same cap; the cap goes up by 5 per tier in this
					// table, from 10 here to 75 for CASTLE_15.
					resourceStorageMax.put(t, 10);
				}
			
			// buildingSpeedReduction is always twice globalWorkSpeedReduction in this table, and
			// both go up with the tier: 2.0 and 4.0 here, 14.0 and 28.0 for CASTLE_15.
			globalWorkSpeedReduction = 2.0;
			buildingSpeedReduction = 4.0;
			break;
		case CASTLE_3:
			workersProvided = 13;
			buildingsProvided = 12;
			ancillariesProvided = 2;
			
			baseRange = 34;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 15);
				}

			globalWorkSpeedReduction = 2.0;
			buildingSpeedReduction = 4.0;
			break;
		// For tiers from 3 on, the figures in this table follow simple rules: workers are 10 plus
		// the tier number, ancillaries are the tier number minus 1, range is 28 plus twice the
		// tier, and the cap is 5 times the tier; for CASTLE_4 that gives 14, 3, 36 and 20.
		case CASTLE_4:
			workersProvided = 14;
			buildingsProvided = 16;
			ancillariesProvided = 3;
			
			baseRange = 36;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 20);
				}

			globalWorkSpeedReduction = 3.0;
			buildingSpeedReduction = 6.0;
			break;
		case CASTLE_5:
			workersProvided = 15;
			buildingsProvided = 20;
			ancillariesProvided = 4;
			
			baseRange = 38;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 25);
				}

			globalWorkSpeedReduction = 4.0;
			buildingSpeedReduction = 8.0;
			break;
		case CASTLE_6:
			workersProvided = 16;
			// buildingsProvided grows by 4 per tier up to 20, then by 6 per tier from this case
			// on: 26, 32, 38, up to 80 for CASTLE_15.
			buildingsProvided = 26;
			ancillariesProvided = 5;
			
			baseRange = 40;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 30);
				}

			globalWorkSpeedReduction = 5.0;
			buildingSpeedReduction = 10.0;
			break;
		case CASTLE_7:
			workersProvided = 17;
			buildingsProvided = 32;
			ancillariesProvided = 6;
			
			baseRange = 42;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 35);
				}

			globalWorkSpeedReduction = 6.0;
			buildingSpeedReduction = 12.0;
			break;
		case CASTLE_8:
			workersProvided = 18;
			buildingsProvided = 38;
			ancillariesProvided = 7;
			
			baseRange = 44;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 40);
				}

			globalWorkSpeedReduction = 7.0;
			buildingSpeedReduction = 14.0;
			break;
		case CASTLE_9:
			workersProvided = 19;
			buildingsProvided = 44;
			ancillariesProvided = 8;
			
			baseRange = 46;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 45);
				}

			globalWorkSpeedReduction = 8.0;
			buildingSpeedReduction = 16.0;
			break;
		case CASTLE_10:
			workersProvided = 20;
			buildingsProvided = 50;
			ancillariesProvided = 9;
			
			baseRange = 48;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 50);
				}

			globalWorkSpeedReduction = 9.0;
			buildingSpeedReduction = 18.0;
			break;
		case CASTLE_11:
			workersProvided = 21;
			buildingsProvided = 56;
			ancillariesProvided = 10;
			
			baseRange = 50;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 55);
				}

			globalWorkSpeedReduction = 10.0;
			buildingSpeedReduction = 20.0;
			break;
		case CASTLE_12:
			workersProvided = 22;
			buildingsProvided = 62;
			ancillariesProvided = 11;
			
			baseRange = 52;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 60);
				}

			globalWorkSpeedReduction = 11.0;
			buildingSpeedReduction = 22.0;
			break;
		case CASTLE_13:
			workersProvided = 23;
			buildingsProvided = 68;
			ancillariesProvided = 12;
			
			baseRange = 54;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 65);
				}

			globalWorkSpeedReduction = 12.0;
			buildingSpeedReduction = 24.0;
			break;
		case CASTLE_14:
			workersProvided = 24;
			buildingsProvided = 74;
			ancillariesProvided = 13;
			
			baseRange = 56;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 70);
				}

			globalWorkSpeedReduction = 13.0;
			buildingSpeedReduction = 26.0;
			break;
		// The top tier here matches configBuilt's CASTLE_14 figures: 25 workers, 80 buildings, 14
		// ancillaries, range 58, cap 75 and reductions 14.0 and 28.0.
		case CASTLE_15:
			workersProvided = 25;
			buildingsProvided = 80;
			ancillariesProvided = 14;
			
			baseRange = 58;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 75);
				}

			globalWorkSpeedReduction = 14.0;
			buildingSpeedReduction = 28.0;
			break;
		// Any other tile set receives only the shared settings and storable set applied before the
		// switch, with no counts, range, caps or speeds.
		default:
			break;
		}
	}

	/**
	 * Sets the figures for a finished tier and links it to the next; the shared part before the
	 * switch is the same as in configConstruction.
	 */
	@Override
	protected void configBuilt() {		
		this.mobGroup = MobGroup.VILLAGER;
		this.baseDesirability = 2;
		this.workerJobType = MobJobBase.MobJobType.BUILDER;
		this.rangeCoordinates = OrderedPair.getOrderedPair(6,11);
		// Same filter and LOW priority as in configConstruction, so the storable set is identical
		// between the two methods for a given tier.
		for (ResourceType t : ResourceType.values())
			if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
				t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
				t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
				t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
				t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
				buildingStorePriority.put(t, ResourceStorePriority.LOW);
				canBuildingStore.add(t);
			}
		// As before, the two types are removed only after the loop has run, since the loop would
		// otherwise leave them in both collections.
		buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
		buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
		canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
		canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		// For a finished tier N, workers are 11 plus N, ancillaries are N, range is 30 plus 2N and
		// the storage cap is 5 plus 5N; tier 7, for example, gives 18 workers, 7 ancillaries,
		// range 44 and cap 40.
		switch (currentType) {
		case CASTLE_1:
			// Worker count rises by exactly one per tier, from 12 here to 26 at CASTLE_15.
			workersProvided = 12;
			buildingsProvided = 8;
			ancillariesProvided = 1;
			
			// Range starts at 32 and gains 2 per tier, ending at 60 for CASTLE_15, two above the
			// highest value that configConstruction assigns.
			baseRange = 32;
			
			// Uses the same exclusions as the storable set, so every storable type gets a cap and
			// no other type does.
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					// Tier 1 caps each storable type at 10; every tier adds 5, so CASTLE_15 allows
					// 80 of each.
					resourceStorageMax.put(t, 10);
				}
			
			// UPGRADING
			this.canUpgrade = true;
			// Tiers 1 to 14 all set canUpgrade and point nextUpgradeType at the tier numbered one
			// higher, forming a single chain; this case leaves both speed reductions unassigned,
			// unlike every later tier.
			this.nextUpgradeType = TileSet.CASTLE_2;
			break;
		case CASTLE_2:
			workersProvided = 13;
			buildingsProvided = 12;
			ancillariesProvided = 2;
			
			baseRange = 34;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 15);
				}

			// From tier 2 on, globalWorkSpeedReduction equals the tier number and
			// buildingSpeedReduction is twice that: 2.0 and 4.0 here, 15.0 and 30.0 at CASTLE_15.
			globalWorkSpeedReduction = 2.0;
			buildingSpeedReduction = 4.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_3;
			break;
		case CASTLE_3:
			workersProvided = 14;
			buildingsProvided = 16;
			ancillariesProvided = 3;
			
			baseRange = 36;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 20);
				}

			globalWorkSpeedReduction = 3.0;
			buildingSpeedReduction = 6.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_4;
			break;
		case CASTLE_4:
			workersProvided = 15;
			// buildingsProvided runs 8, 12, 16, 20 over tiers 1 to 4, then adds 6 per tier from
			// tier 5, reaching 86 at tier 15.
			buildingsProvided = 20;
			ancillariesProvided = 4;
			
			baseRange = 38;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 25);
				}

			globalWorkSpeedReduction = 4.0;
			buildingSpeedReduction = 8.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_5;
			break;
		case CASTLE_5:
			workersProvided = 16;
			// Tier 5 is where the buildingsProvided step widens from 4 to 6: 20 at tier 4, 26
			// here.
			buildingsProvided = 26;
			ancillariesProvided = 5;
			
			baseRange = 40;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 30);
				}

			globalWorkSpeedReduction = 5.0;
			buildingSpeedReduction = 10.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_6;
			break;
		case CASTLE_6:
			workersProvided = 17;
			buildingsProvided = 32;
			ancillariesProvided = 6;
			
			baseRange = 42;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 35);
				}

			globalWorkSpeedReduction = 6.0;
			buildingSpeedReduction = 12.0;

			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_7;
			break;
		case CASTLE_7:
			workersProvided = 18;
			buildingsProvided = 38;
			ancillariesProvided = 7;
			
			baseRange = 44;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 40);
				}

			globalWorkSpeedReduction = 7.0;
			buildingSpeedReduction = 14.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_8;
			break;
		case CASTLE_8:
			workersProvided = 19;
			buildingsProvided = 44;
			ancillariesProvided = 8;
			
			baseRange = 46;
			
			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 45);
				}

			globalWorkSpeedReduction = 8.0;
			buildingSpeedReduction = 16.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_9;
			break;
		case CASTLE_9:
			workersProvided = 20;
			buildingsProvided = 50;
			ancillariesProvided = 9;
			
			baseRange = 48;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 50);
				}

			globalWorkSpeedReduction = 9.0;
			buildingSpeedReduction = 18.0;
			
			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_10;
			break;
		case CASTLE_10:
			workersProvided = 21;
			buildingsProvided = 56;
			ancillariesProvided = 10;
			
			baseRange = 50;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 55);
				}

			globalWorkSpeedReduction = 10.0;
			buildingSpeedReduction = 20.0;

			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_11;
			break;
		case CASTLE_11:
			workersProvided = 22;
			buildingsProvided = 62;
			ancillariesProvided = 11;
			
			baseRange = 52;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 60);
				}

			globalWorkSpeedReduction = 11.0;
			buildingSpeedReduction = 22.0;

			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_12;
			break;
		case CASTLE_12:
			workersProvided = 23;
			buildingsProvided = 68;
			ancillariesProvided = 12;
			
			baseRange = 54;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 65);
				}

			globalWorkSpeedReduction = 12.0;
			buildingSpeedReduction = 24.0;

			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_13;
			break;
		case CASTLE_13:
			workersProvided = 24;
			buildingsProvided = 74;
			ancillariesProvided = 13;
			
			baseRange = 56;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 70);
				}

			globalWorkSpeedReduction = 13.0;
			buildingSpeedReduction = 26.0;

			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_14;
			break;
		case CASTLE_14:
			workersProvided = 25;
			buildingsProvided = 80;
			ancillariesProvided = 14;
			
			baseRange = 58;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					resourceStorageMax.put(t, 75);
				}

			globalWorkSpeedReduction = 14.0;
			buildingSpeedReduction = 28.0;

			// UPGRADING
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.CASTLE_15;
			break;
		// The last tier has the largest figures in the file: 26 workers, 86 buildings, 15
		// ancillaries, range 60, a cap of 80 per type and reductions 15.0 and 30.0.
		case CASTLE_15:
			workersProvided = 26;
			buildingsProvided = 86;
			ancillariesProvided = 15;
			
			baseRange = 60;

			for (ResourceType t : ResourceType.values()) 
				if (!(t.getTemplate().getResourceCategory()==ResourceCategory.TRASH || 
						t==ResourceType.SUSPICICIOUS_KEY || t==ResourceType.CAPTURED_ANIMAL ||
					t.getTemplate().getResourceCategory()==ResourceCategory.FOOD_AND_WATER ||
					t.getTemplate().getResourceCategory()==ResourceCategory.BYPRODUCT ||
					t.getTemplate().getResourceCategory()==ResourceCategory.RECOVERY ||
					t.getTemplate().getResourceCategory()==ResourceCategory.TOWER_AMMO)) {
					// At 80 this is the highest storage cap, reached only once the top tier is
					// finished.
					resourceStorageMax.put(t, 80);
				}

			globalWorkSpeedReduction = 15.0;
			buildingSpeedReduction = 30.0;

			// Unlike tiers 1 to 14, this case assigns neither canUpgrade nor nextUpgradeType, so
			// the upgrade chain ends at CASTLE_15.
			break;
		// Any tile set outside the fifteen tiers gets only the shared settings and storable set,
		// with no counts, caps, speeds or upgrade link.
		default:
			break;
		}
	}

	/**
	 * Registers a single perk, EFFICIENT_CONSTRUCTION, through the inherited perkAdjustment
	 * helper; this does not depend on the tier.
	 */
	@Override
	protected void configPerkAdjustments() {
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
	}

}
