/*
 * Configures the lumber mill and its two upgrade tiers by filling inherited settings fields,
 * picking values with switches on currentType. configBasics sets the 11 by 7 footprint, localized
 * names, the required lumber shack and each tier's build cost; configConstruction sets how a tier
 * behaves while being built; configBuilt sets the finished tier's workers, storage caps, board
 * refining reduction and upgrade link; configPerkAdjustments attaches one perk.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class LumberMillFlags extends ObjectFlags
{
	public LumberMillFlags( TileSet currentType, ObjectSubType subType ) 
	{
		super( currentType, subType );
	}	
	
	@Override
	protected void configBasics()
	{
		baseType = TileSet.LUMBER_MILL;
		width = 11;
		height = 7;			
		
		String systemName = "lumberMill";				
		// The base name always uses the ".base" key, while the switch below picks a tier-specific
		// name and description.
		baseName = Text.getText( "object.building." + systemName + ".base.name" );		
		
		// Adds a one-element array holding LUMBER_SHACK to the required support buildings.
		requiredSupportBuildings.add( new TileSet[]{ TileSet.LUMBER_SHACK } );		
				
		// Build costs rise with the tier, e.g. wood 32, then 64, then 96; boards appear from the
		// first upgrade and cut stone only at the second. Any other type falls to default and
		// leaves name, description and costs unset.
		switch( currentType )
		{
			case LUMBER_MILL:				
				name = Text.getText( "object.building." + systemName + ".makeshift.name" );
				description = Text.getText( "object.building." + systemName + ".makeshift.description" );							
				
				resourceBaseValues.put( ResourceType.WOOD, 32 );
				resourceBaseValues.put( ResourceType.ROCK, 48 );
					
				break;
				
			case LUMBER_MILL_UPGRADE_1:				
				name = Text.getText( "object.building." + systemName + ".base.name" );
				description = Text.getText( "object.building." + systemName + ".base.description" );							
			
				resourceBaseValues.put( ResourceType.WOOD, 64 );
				resourceBaseValues.put( ResourceType.BOARD, 8 );
				resourceBaseValues.put( ResourceType.ROCK, 72 );
						
				break;	
				
			case LUMBER_MILL_UPGRADE_2:				
				name = Text.getText( "object.building." + systemName + ".established.name" );
				description = Text.getText( "object.building." + systemName + ".established.description" );							
			
				resourceBaseValues.put( ResourceType.WOOD, 96 );
				resourceBaseValues.put( ResourceType.BOARD, 16 );
				resourceBaseValues.put( ResourceType.ROCK, 96 );
				resourceBaseValues.put( ResourceType.CUT_STONE, 8 );
						
				break;
				
			default:
				break;
		}	
		
		allowDismantle = true;	
		allowPause = true;
	}

	@Override
	protected void configConstruction() 
	{
		mobGroup = MobGroup.VILLAGER;
		
		// An upgrade under construction keeps the previous finished tier's working setup, so
		// range, carpenter job and wood and board storage stay active; the makeshift first tier
		// gets none of this while being built.
		if( currentType != TileSet.LUMBER_MILL )
		{
			baseRange = 32;
			baseDesirability = 1;
			workerJobType = MobJobType.CARPENTER;
			rangeCoordinates = OrderedPair.getOrderedPair( 7, 3 );
			
			buildingStorePriority.put( ResourceType.WOOD, ObjectBase.ResourceStorePriority.VERY_HIGH );
			buildingStorePriority.put( ResourceType.BOARD, ObjectBase.ResourceStorePriority.VERY_LOW );
			
			canBuildingStore.add( ResourceType.WOOD );
			canBuildingStore.add( ResourceType.BOARD );
		}
				
		// LUMBER_MILL falls to default here, so the first tier gets no workers or storage caps
		// during construction. Each upgrade copies the prior tier's built values, e.g. building
		// UPGRADE_2 gives 3 workers, caps of 48 wood and 24 boards, and a board reduction of 10,
		// matching a finished UPGRADE_1.
		switch( currentType )
		{					
			case LUMBER_MILL_UPGRADE_1:
				workersProvided = 2;
				
				resourceStorageMax.put( ResourceType.WOOD, 24 );
				resourceStorageMax.put( ResourceType.BOARD, 12 );
				break;	
				
			case LUMBER_MILL_UPGRADE_2:
				workersProvided = 3;
				
				resourceStorageMax.put( ResourceType.WOOD, 48 );
				resourceStorageMax.put( ResourceType.BOARD, 24 );
				
				refiningSpeedReduction.put( ResourceType.BOARD, 10.0 );
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void configBuilt()
	{			
		mobGroup = MobGroup.VILLAGER;
		
		baseRange = 32;
		baseDesirability = 1;
		
		workerJobType = MobJobType.CARPENTER;
		rangeCoordinates = OrderedPair.getOrderedPair( 7, 3 );
		
		buildingStorePriority.put( ResourceType.WOOD, ObjectBase.ResourceStorePriority.VERY_HIGH );
		buildingStorePriority.put( ResourceType.BOARD, ObjectBase.ResourceStorePriority.VERY_LOW );
		
		canBuildingStore.add( ResourceType.WOOD );
		canBuildingStore.add( ResourceType.BOARD );
		
		hasFillArt = true;
				
		// Finished tiers grow from 2 to 3 to 4 workers, wood caps 24, 48, 96 and board caps 12,
		// 24, 32. The board refining reduction goes from none to 10 to 20.
		switch( currentType )
		{
			case LUMBER_MILL:
				workersProvided = 2;
				
				resourceStorageMax.put( ResourceType.WOOD, 24 );
				resourceStorageMax.put( ResourceType.BOARD, 12 );
				
				canUpgrade = true;
				nextUpgradeType = TileSet.LUMBER_MILL_UPGRADE_1;
				break;
				
			case LUMBER_MILL_UPGRADE_1:
				workersProvided = 3;
				
				resourceStorageMax.put( ResourceType.WOOD, 48 );
				resourceStorageMax.put( ResourceType.BOARD, 24 );
				
				canUpgrade = true;
				nextUpgradeType = TileSet.LUMBER_MILL_UPGRADE_2;
				
				refiningSpeedReduction.put( ResourceType.BOARD, 10.0 );
				break;	
				
			// UPGRADE_2 sets neither canUpgrade nor nextUpgradeType, so the upgrade chain ends
			// here.
			case LUMBER_MILL_UPGRADE_2:
				workersProvided = 4;
				
				resourceStorageMax.put( ResourceType.WOOD, 96 );
				resourceStorageMax.put( ResourceType.BOARD, 32 );
				
				refiningSpeedReduction.put( ResourceType.BOARD, 20.0 );
				break;	
					
			default:
				break;
		}
	}
	
	@Override
	protected void configPerkAdjustments()
	{
		// Registers the EFFICIENT_CONSTRUCTION perk through the inherited perkAdjustment helper.
		perkAdjustment( PerkType.EFFICIENT_CONSTRUCTION );	
	}
}
