/*
 * Sets up the properties of a 4-by-4 outpost building and its two upgrade stages, OUTPOST,
 * OUTPOST_UPGRADE_1 and OUTPOST_UPGRADE_2. It does this by overriding the ObjectFlags
 * configuration hooks and filling inherited fields such as names, resourceBaseValues,
 * resourceStorageMax, buildingStorePriority and canBuildingStore. Every hook branches on the
 * inherited currentType. configBasics sets names, costs and footprint. configConstruction sets
 * what a site being built, or being upgraded, provides in the meantime. configBuilt sets the
 * finished building's workers, storage caps, upgrade path and, at the last stage, a tower.
 * configPerkAdjustments applies one perk to the values set by these hooks.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

//This class handles all valid objects of type OUTPOST or its upgrades
public class OutpostFlags extends ObjectFlags
	{
	/**
	 * Class constructor
	 * @param currentType specific type of outpost
	 * @param subType object sub type
	 */
	public OutpostFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType)
		{
		// The hooks below read currentType, so this class relies on the parent constructor to
		// record the type passed here.
		super(currentType, subType);
		}

	/**
	 * Configure basic properties
	 */
	@Override
	protected void configBasics()
		{
		//the outpost is the same base type for all of its upgrades
		baseType = MapTilesLoader.TileSet.OUTPOST;
		
		//set size
		width = 4;
		// The footprint is set before the type switch, so every stage keeps the same 4-by-4 size.
		height = 4;
		
		//set base name
		String name = "outpost";
		// The local variable name holds the key fragment "outpost" and shadows the name field,
		// which is why the switch writes this.name. OUTPOST_UPGRADE_1 reads the same ".base.name"
		// key, so its display name equals baseName.
		baseName = Text.getText("object.building." + name + ".base.name");
		
		//set specific type stats
		switch(currentType)
			{
			case OUTPOST:
				
				//get specific type name and description
				this.name = Text.getText("object.building." + name + ".makeshift.name");
				description = Text.getText("object.building." + name + ".makeshift.description");
				
				//set default resource costs
				resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 12);
				// The makeshift stage costs 12 + 8 = 20 units of two resource types.
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 8);
					
				break;
				
			case OUTPOST_UPGRADE_1:
				//get specific type name and description
				this.name = Text.getText("object.building." + name + ".base.name");
				description = Text.getText("object.building." + name + ".base.description");
				
				//set default resource costs
				resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
				resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 8);
				// The first upgrade costs 32 + 8 + 16 = 56 units, adding BOARD to the makeshift
				// stage's wood and rock.
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);

				break;
			case OUTPOST_UPGRADE_2:
				//get specific type name and description
				this.name = Text.getText("object.building." + name + ".established.name");
				description = Text.getText("object.building." + name + ".established.description");
				
				//set default resource costs
				resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
				resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 16);
				resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 16);
				resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 24);
				// The established stage costs 48 + 16 + 16 + 24 + 4 = 108 units across five types.
				// It is the only stage that asks for CUT_STONE and CRYSTAL.
				resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 4);
					
				break;
			default:
				break;
			}
			
		//allow dismantling
		allowDismantle = true;
		
		//allow pausing
		allowPause = true;
		}	
		
	/**
	 * Configure construction properties
	 */
	@Override
	protected void configConstruction()
		{
		//outposts are worked by villagers
		mobGroup = MobBase.MobGroup.VILLAGER;

		//upgrades under construction keep the built outpost's role
		if(currentType != MapTilesLoader.TileSet.OUTPOST)
			{
			//set range and desirability
			baseRange = 18;
			// Range 18 and desirability -1 match the values configBuilt gives the finished
			// building, so an outpost being upgraded keeps the same area effect.
			baseDesirability = -1;
			
			//outposts employ rangers
			workerJobType = MobJobBase.MobJobType.RANGER;
			
			// This is the same pair configBuilt uses, so the range anchor does not move between an
			// upgrade site and the finished stage.
			rangeCoordinates = OrderedPair.getOrderedPair(3, 1);

			//give combat gear a very high store priority
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_HELMET, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_SHIELD, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.LEATHER_SHIELD, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.LEATHER_HELMET, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.BANDAGE, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.HEALING_POTION, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.IRON_SWORD, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.WOOD_SWORD, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.BOW, ObjectBase.ResourceStorePriority.VERY_HIGH);
			buildingStorePriority.put(ResourceModule.ResourceType.QUIVER, ObjectBase.ResourceStorePriority.VERY_HIGH);
			
			//allow buildings to store relevant combat gear
			canBuildingStore.add(ResourceModule.ResourceType.IRON_CHEST_ARMOR);
			canBuildingStore.add(ResourceModule.ResourceType.IRON_HELMET);
			canBuildingStore.add(ResourceModule.ResourceType.IRON_SHIELD);
			canBuildingStore.add(ResourceModule.ResourceType.LEATHER_SHIELD);
			canBuildingStore.add(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR);
			canBuildingStore.add(ResourceModule.ResourceType.LEATHER_HELMET);
			canBuildingStore.add(ResourceModule.ResourceType.BANDAGE);
			canBuildingStore.add(ResourceModule.ResourceType.HEALING_POTION);
			canBuildingStore.add(ResourceModule.ResourceType.IRON_SWORD);
			canBuildingStore.add(ResourceModule.ResourceType.WOOD_SWORD);
			canBuildingStore.add(ResourceModule.ResourceType.BOW);
			canBuildingStore.add(ResourceModule.ResourceType.QUIVER);
			}
			
		//set upgrade features based on current type
		switch(currentType)
			{
			// The 2 workers and cap of 2 per gear type equal the built OUTPOST values in
			// configBuilt. With twelve gear types that caps gear at 24 units in total.
			case OUTPOST_UPGRADE_1:
				//worker count and storage of the previous stage
				workersProvided = 2;
				
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_HELMET, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SHIELD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_SHIELD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_HELMET, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.HEALING_POTION, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SWORD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.WOOD_SWORD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.BOW, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 2);
					
				canUpgrade = true;
				// nextUpgradeType is set to the same type as currentType in this branch.
				nextUpgradeType = MapTilesLoader.TileSet.OUTPOST_UPGRADE_1;
				
				break;
			// The 3 workers and cap of 3 per gear type equal the built OUTPOST_UPGRADE_1 values,
			// 36 gear units in total. nextUpgradeType again names the stage being built.
			case OUTPOST_UPGRADE_2:
				//worker count and storage of the previous stage
				workersProvided = 3;
				
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_HELMET, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SHIELD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_SHIELD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_HELMET, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.HEALING_POTION, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SWORD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.WOOD_SWORD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.BOW, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 3);
					
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.OUTPOST_UPGRADE_2;
				
				break;
			default:
				break;
			}
		}
	
	/**
	 * Configure post-construction properties
	 */
	@Override
	protected void configBuilt()
		{
		//outposts are worked by villagers
		mobGroup = MobBase.MobGroup.VILLAGER;

		//set range and desirability
		baseRange = 18;
		baseDesirability = -1;
		
		//outposts employ rangers
		workerJobType = MobJobBase.MobJobType.RANGER;
		
		// The same range anchor is used for every built stage.
		rangeCoordinates = OrderedPair.getOrderedPair(3, 1);
		
		//give bolts and combat gear a very high store priority
		buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.VERY_HIGH);
		// BALLISTAE_BOLTS gets VERY_HIGH priority and store permission for every built stage. Only
		// OUTPOST_UPGRADE_2 gives it a storage cap.
		buildingStorePriority.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.IRON_HELMET, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.IRON_SHIELD, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.LEATHER_SHIELD, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.LEATHER_HELMET, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.BANDAGE, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.HEALING_POTION, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.IRON_SWORD, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.WOOD_SWORD, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.BOW, ObjectBase.ResourceStorePriority.VERY_HIGH);
		buildingStorePriority.put(ResourceModule.ResourceType.QUIVER, ObjectBase.ResourceStorePriority.VERY_HIGH);

		//allow outposts to store bolts and combat gear
		canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
		canBuildingStore.add(ResourceModule.ResourceType.IRON_CHEST_ARMOR);
		canBuildingStore.add(ResourceModule.ResourceType.IRON_HELMET);
		canBuildingStore.add(ResourceModule.ResourceType.IRON_SHIELD);
		canBuildingStore.add(ResourceModule.ResourceType.LEATHER_SHIELD);
		canBuildingStore.add(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR);
		canBuildingStore.add(ResourceModule.ResourceType.LEATHER_HELMET);
		canBuildingStore.add(ResourceModule.ResourceType.BANDAGE);
		canBuildingStore.add(ResourceModule.ResourceType.HEALING_POTION);
		canBuildingStore.add(ResourceModule.ResourceType.IRON_SWORD);
		canBuildingStore.add(ResourceModule.ResourceType.WOOD_SWORD);
		canBuildingStore.add(ResourceModule.ResourceType.BOW);
		canBuildingStore.add(ResourceModule.ResourceType.QUIVER);

		//set upgrade features based on current type
		switch(currentType)
			{
			// After construction the makeshift outpost offers an upgrade to OUTPOST_UPGRADE_1.
			case OUTPOST:
				//base outposts have a lower worker count and storage
				workersProvided = 2;

				//so worker count changes by upgrade, storage max changes by upgrade
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_HELMET, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SHIELD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_SHIELD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_HELMET, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.HEALING_POTION, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SWORD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.WOOD_SWORD, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.BOW, 2);
				resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 2);

		
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.OUTPOST_UPGRADE_1;
				
				break;
				
			// This stage points on to OUTPOST_UPGRADE_2, which completes the upgrade chain of
			// three stages.
			case OUTPOST_UPGRADE_1:
				//first upgrade has a higher worker count and storage
				workersProvided = 3;
				
				//so worker count changes by upgrade, storage max changes by upgrade
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_HELMET, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SHIELD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_SHIELD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_HELMET, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.HEALING_POTION, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SWORD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.WOOD_SWORD, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.BOW, 3);
				resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 3);
					
				canUpgrade = true;
				nextUpgradeType = MapTilesLoader.TileSet.OUTPOST_UPGRADE_2;
				
				break;
				
			// This last stage sets neither canUpgrade nor nextUpgradeType, so the chain ends here
			// unless the parent defaults say otherwise.
			case OUTPOST_UPGRADE_2:
				//established outposts have a higher worker count and storage
				workersProvided = 4;
				
				//so worker count changes by upgrade, storage max changes by upgrade
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_CHEST_ARMOR, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_HELMET, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SHIELD, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_SHIELD, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_CHEST_ARMOR, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.LEATHER_HELMET, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.BANDAGE, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.HEALING_POTION, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.IRON_SWORD, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.WOOD_SWORD, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.BOW, 4);
				resourceStorageMax.put(ResourceModule.ResourceType.QUIVER, 4);
				
				// Bolt priority and store permission were already given above for every stage.
				// Only this stage adds a bolt storage cap of 6 and an ammoMax of 20.
				resourceStorageMax.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, 6);
				buildingStorePriority.put(ResourceModule.ResourceType.BALLISTAE_BOLTS, ObjectBase.ResourceStorePriority.VERY_HIGH);
				canBuildingStore.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
				ammoMax = 20;
				
				//established outposts have a tower
				towerCoordinates = OrderedPair.getOrderedPair(2, 2);
				towerType = TowerBase.TowerType.BOW;
				towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
				
				//use bolts
				canBuildingFire.add(ResourceModule.ResourceType.BALLISTAE_BOLTS);
				hasFillArt = true;
				
				break;
			// Other tile sets still get the range, job and gear permissions set above the switch,
			// but no workers, storage caps or upgrade path.
			default:
				break;
			}
		}
		
	/**
	 * Make any adjustments to basic object values that come from perks
	 */
	@Override
	protected void configPerkAdjustments()
		{
		// EFFICIENT_CONSTRUCTION is the only perk applied, and it is the same for all three
		// stages. How it changes the configured values is decided by the inherited perkAdjustment.
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
		}
	}
