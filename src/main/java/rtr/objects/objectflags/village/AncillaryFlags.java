/*
 * Supplies the configuration for a 9-by-7 village building with five tiers, from ANCILLARY through
 * ANCILLARY_UPGRADE_4, by filling fields inherited from ObjectFlags according to currentType.
 * configBasics sets the display text and the construction cost. configConstruction sets what a
 * tier provides while it is being built, and configBuilt sets what it provides once finished,
 * including the link to the next tier. Both config methods use the same category filter for
 * storage, so the storable types and the types given a storage cap line up. configPerkAdjustments
 * hooks two perks onto these values.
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
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class AncillaryFlags extends ObjectFlags {

	public AncillaryFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics(){
		// Every tier shares the ANCILLARY base type and the same 9-by-7 footprint, so upgrading
		// never changes the building's size.
		baseType = TileSet.ANCILLARY;
		width = 9;
		height = 7;
		String systemName = "ancillary";
		// baseName uses the same ".base.name" key as the ANCILLARY_UPGRADE_1 name, so that tier's
		// display name matches the family name, while the first tier uses the ".small" key.
		baseName = Text.getText("object.building."+systemName+".base.name");
		switch(currentType){
			case ANCILLARY:
				name = Text.getText("object.building."+systemName+".small.name");
				description = Text.getText("object.building."+systemName+".small.description");
				// Costs rise with tier: wood goes 32, 48, 64, 72, 72 and rock 8, 16, 24, 48, 64.
				// Cut stone is added from ANCILLARY_UPGRADE_2, boards from ANCILLARY_UPGRADE_3,
				// and iron ingots only at ANCILLARY_UPGRADE_4.
				resourceBaseValues.put(ResourceType.WOOD, 32);
				resourceBaseValues.put(ResourceType.ROCK, 8);
				break;
			case ANCILLARY_UPGRADE_1:
				name = Text.getText("object.building."+systemName+".base.name");
				description = Text.getText("object.building."+systemName+".base.description");
				resourceBaseValues.put(ResourceType.WOOD, 48);
				resourceBaseValues.put(ResourceType.ROCK, 16);
				break;
			case ANCILLARY_UPGRADE_2:
				name = Text.getText("object.building."+systemName+".large.name");
				description = Text.getText("object.building."+systemName+".large.description");
				resourceBaseValues.put(ResourceType.WOOD, 64);
				resourceBaseValues.put(ResourceType.ROCK, 24);
				resourceBaseValues.put(ResourceType.CUT_STONE, 16);
				break;
			case ANCILLARY_UPGRADE_3:
				name = Text.getText("object.building."+systemName+".established.name");
				description = Text.getText("object.building."+systemName+".established.description");
				resourceBaseValues.put(ResourceType.WOOD, 72);
				resourceBaseValues.put(ResourceType.BOARD, 16);
				resourceBaseValues.put(ResourceType.ROCK, 48);
				resourceBaseValues.put(ResourceType.CUT_STONE, 32);
				break;
			case ANCILLARY_UPGRADE_4:
				name = Text.getText("object.building."+systemName+".reinforced.name");
				description = Text.getText("object.building."+systemName+".reinforced.description");
				resourceBaseValues.put(ResourceType.WOOD, 72);
				resourceBaseValues.put(ResourceType.BOARD, 16);
				resourceBaseValues.put(ResourceType.ROCK, 64);
				// The top tier keeps the wood and board amounts of ANCILLARY_UPGRADE_3, so its
				// extra cost is only in rock, cut stone and iron.
				resourceBaseValues.put(ResourceType.CUT_STONE, 64); 
				resourceBaseValues.put(ResourceType.IRON_INGOT, 8);
				break;
			// Any other tile set gets no name, description or cost from this method.
			default:
				break;
		}
		// Dismantling and pausing are allowed whatever branch the switch took.
		allowDismantle = true;
		allowPause = true;
	}

	@Override
	protected void configConstruction(){
		mobGroup = MobGroup.VILLAGER;
		// Under construction, the base ANCILLARY tier gets only the mob group. Every higher tier
		// already gets organizer work, desirability and storage while it is being built.
		if (currentType != TileSet.ANCILLARY){
			baseDesirability = 2;
			workerJobType = MobJobType.ORGANIZER;
			rangeCoordinates = OrderedPair.getOrderedPair(3,4);
			// A type becomes storable at LOW priority unless its category is trash, food and
			// water, byproduct, recovery or tower ammo. This same five-category test reappears in
			// every storage-cap loop.
			for(ResourceType t: ResourceType.values()){
				if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
					buildingStorePriority.put(t, ResourceStorePriority.LOW);
					canBuildingStore.add(t);
				}
			}
			// These two types are removed after the loop so that they stay out of both the
			// priority map and the storable set, whatever category they belong to.
			buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
			buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
			canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
			canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		}
		// Each upgraded tier under construction gets the stats that configBuilt gives the tier
		// below it. For example, ANCILLARY_UPGRADE_2 here gets 3 workers, 8 buildings, range 22
		// and a cap of 8, exactly what a finished ANCILLARY_UPGRADE_1 gets. The base ANCILLARY
		// falls to default and gets none of these.
		switch(currentType){
			case ANCILLARY_UPGRADE_1:
				workersProvided = 2;
				buildingsProvided = 6;
				baseRange = 20;
				// The cap loop excludes the two named types inline instead of removing them
				// afterward, so the capped types are the same ones left in canBuildingStore above.
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t, 6);
					}
				}
				// Both speed reductions are 1 for every tier under construction; the value 2
				// appears only for the finished top tier.
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				break;
			case ANCILLARY_UPGRADE_2:
				workersProvided = 3;
				buildingsProvided = 8;
				baseRange = 22;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t, 8);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				break;
			case ANCILLARY_UPGRADE_3:
				workersProvided = 4;
				buildingsProvided = 10;
				baseRange = 24;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t, 10);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				break;
			case ANCILLARY_UPGRADE_4:
				workersProvided = 5;
				buildingsProvided = 12;
				baseRange = 26;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t, 12);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				break;
			default:
				break;
		}
	}

	@Override
	protected void configBuilt(){
		// Unlike configConstruction, this shared setup runs for every tier, including the base
		// ANCILLARY.
		mobGroup = MobGroup.VILLAGER;
		baseDesirability = 2;
		workerJobType = MobJobType.ORGANIZER;
		rangeCoordinates = OrderedPair.getOrderedPair(3,4);
		// Same storable-type filter as in configConstruction. Any change to the excluded
		// categories or types must be made in both methods and in every cap loop to keep the sets
		// matching.
		for(ResourceType t: ResourceType.values()){
			if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
				buildingStorePriority.put(t, ResourceStorePriority.LOW);
				canBuildingStore.add(t);
			}
		}
		buildingStorePriority.remove(ResourceType.SUSPICICIOUS_KEY);
		buildingStorePriority.remove(ResourceType.CAPTURED_ANIMAL);
		canBuildingStore.remove(ResourceType.SUSPICICIOUS_KEY);
		canBuildingStore.remove(ResourceType.CAPTURED_ANIMAL);
		// Only the built configuration sets hasFillArt; the construction configuration leaves it
		// untouched.
		hasFillArt = true;
		// Built tiers scale in steps: workers go from 2 to 6 by one, buildings provided from 6 to
		// 14 by two, and base range from 20 to 28 by two. The per-type cap runs 6, 8, 10, 12 and
		// then jumps to 16 at the top.
		switch(currentType){
			case ANCILLARY:		
				workersProvided = 2;
				buildingsProvided = 6;
				baseRange = 20;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t,6);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				// Each finished tier below the top names the next one, forming the chain
				// ANCILLARY, UPGRADE_1, UPGRADE_2, UPGRADE_3, UPGRADE_4.
				canUpgrade = true;
				nextUpgradeType = TileSet.ANCILLARY_UPGRADE_1;
				break;
			case ANCILLARY_UPGRADE_1:
				workersProvided = 3;
				buildingsProvided = 8;
				baseRange = 22;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t,8);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				canUpgrade = true;
				nextUpgradeType = TileSet.ANCILLARY_UPGRADE_2;
				break;
			case ANCILLARY_UPGRADE_2:
				workersProvided = 4;
				buildingsProvided = 10;
				baseRange = 24;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t,10);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				canUpgrade = true;
				nextUpgradeType = TileSet.ANCILLARY_UPGRADE_3;
				break;
			case ANCILLARY_UPGRADE_3:
				workersProvided = 5;
				buildingsProvided = 12;
				baseRange = 26;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t,12);
					}
				}
				globalWorkSpeedReduction = 1;
				buildingSpeedReduction = 1;
				canUpgrade = true;
				nextUpgradeType = TileSet.ANCILLARY_UPGRADE_4;
				break;
			// The final tier sets neither canUpgrade nor nextUpgradeType, leaving both at whatever
			// values they already hold.
			case ANCILLARY_UPGRADE_4:
				workersProvided = 6;
				buildingsProvided = 14;
				baseRange = 28;
				for(ResourceType t: ResourceType.values()){
					if (t.getTemplate().getResourceCategory() != ResourceCategory.TRASH && t != ResourceType.SUSPICICIOUS_KEY && t != ResourceType.CAPTURED_ANIMAL && t.getTemplate().getResourceCategory() != ResourceCategory.FOOD_AND_WATER && t.getTemplate().getResourceCategory() != ResourceCategory.BYPRODUCT && t.getTemplate().getResourceCategory() != ResourceCategory.RECOVERY && t.getTemplate().getResourceCategory() != ResourceCategory.TOWER_AMMO){
						resourceStorageMax.put(t,16);
					}
				}
				// Only this tier raises both speed reductions to 2; all lower built tiers use 1.
				globalWorkSpeedReduction = 2;
				buildingSpeedReduction = 2;
				break;
			// Any other tile set keeps the shared storage and organizer setup above but gets no
			// counts, range, caps or upgrade link.
			default:
				break;
		}
	}

	@Override	
	protected void configPerkAdjustments(){
		// Two perks are registered against the values configured above; what each one adjusts is
		// decided inside perkAdjustment.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkType.IMPROVED_STORAGE);
	}
}
