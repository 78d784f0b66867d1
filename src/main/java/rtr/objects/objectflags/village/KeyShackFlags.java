/*
 * Describes a five-tier village building on a 4 by 4 footprint that villagers build and that holds
 * SUSPICICIOUS_KEY resources. configBasics gives each tier its text and resource costs.
 * configConstruction sets what a tier does while it is still being built or upgraded. configBuilt
 * sets the finished tier's key storage and its next upgrade, and configPerkAdjustments passes
 * construction and storage perks to the base class. All four methods branch on the inherited
 * currentType, so this one class serves every tier from KEY_SHACK to KEY_SHACK_UPGRADE_4.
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

public class KeyShackFlags extends ObjectFlags
{
	/**
	 * Passes the tier and subtype straight to ObjectFlags; this class adds no state of its own,
	 * only the overridden config methods.
	 */
	public KeyShackFlags(MapTilesLoader.TileSet currentType,ObjectBase.ObjectSubType subType)
	{
		super(currentType,subType);
	}
	
	/**This class' version of {@link #configBasics()}.*/
	protected void configBasics()
	{
		this.baseType = MapTilesLoader.TileSet.KEY_SHACK;
		this.width = 4;
		this.height = 4;
		String systemName = "keyShack";
		// baseName uses the ".base" key for every tier while name changes per tier, so only
		// KEY_SHACK_UPGRADE_1 shows the same text for both.
		this.baseName = Text.getText("object.building." + systemName + ".base.name");
		
		// Wood cost rises by 16 per tier (32, 48, 64, 80, 96), boards are added from
		// KEY_SHACK_UPGRADE_3 and cut stone only at KEY_SHACK_UPGRADE_4. A currentType outside
		// these five cases leaves name, description and costs as the base class set them.
		switch(currentType)
		{
		case KEY_SHACK:
			this.name = Text.getText("object.building." + systemName + ".small.name");
			this.description = Text.getText("object.building." + systemName + ".small.description");
			this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD,32);
			break;
		case KEY_SHACK_UPGRADE_1:
			this.name = Text.getText("object.building." + systemName + ".base.name");
			this.description = Text.getText("object.building." + systemName + ".base.description");
			this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD,48);
			break;
		case KEY_SHACK_UPGRADE_2:
			this.name = Text.getText("object.building." + systemName + ".large.name");
			this.description = Text.getText("object.building." + systemName + ".large.description");
			this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD,64);
			break;
		case KEY_SHACK_UPGRADE_3:
			this.name = Text.getText("object.building." + systemName + ".established.name");
			this.description = Text.getText("object.building." + systemName + ".established.description");
			this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD,80);
			this.resourceBaseValues.put(ResourceModule.ResourceType.BOARD,8);
			break;
		case KEY_SHACK_UPGRADE_4:
			this.name = Text.getText("object.building." + systemName + ".reinforced.name");
			this.description = Text.getText("object.building." + systemName + ".reinforced.description");
			this.resourceBaseValues.put(ResourceModule.ResourceType.WOOD,96);
			this.resourceBaseValues.put(ResourceModule.ResourceType.BOARD,16);
			this.resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE,8);
			break;
		}
		// Buildings functionality.--------
		this.allowDismantle = true;
		this.allowPause = true;
		//----------------------------------
	}
	
	/**This class' version of {@link #configConstruction()}.*/
	protected void configConstruction()
	{
		// Mobs functionality.--------
		this.mobGroup = MobBase.MobGroup.VILLAGER;
		//---------------------------
		
		if(this.currentType != MapTilesLoader.TileSet.KEY_SHACK) // This section is incomplete buildings and buildings under upgrade, in which the object does something.
		{
			// MobBase building/upgrading.--------
			this.baseRange = 12;
			this.baseDesirability = 1;
			// These range values match configBuilt, so a building under upgrade keeps the same
			// range and desirability it will have when finished; a first-time KEY_SHACK build
			// skips this block and gets none of them.
			this.rangeCoordinates = OrderedPair.getOrderedPair(3,1);
			//------------------------------------
			// Resource functionality.--------
			this.buildingStorePriority.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,ObjectBase.ResourceStorePriority.MEDIUM);
			this.canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUS_KEY);
			//---------------------------------
		}
		
		// Each cap here equals the built cap of the tier below, for example KEY_SHACK_UPGRADE_2
		// under construction holds 6 keys, as a built KEY_SHACK_UPGRADE_1 does, so capacity only
		// changes once the upgrade completes. KEY_SHACK has no case, so a first build gets no key
		// cap.
		switch(currentType)
		{
		case KEY_SHACK_UPGRADE_1:
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,4);
			break;
		case KEY_SHACK_UPGRADE_2:
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,6);
			break;
		case KEY_SHACK_UPGRADE_3:
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,8);
			break;
		case KEY_SHACK_UPGRADE_4:
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,10);
			break;
		}
		
	}
	
	/**This class' version of {@link #configBuilt()}.*/
	protected void configBuilt()
	{
		// Mobs functionality.--------
		this.mobGroup = MobBase.MobGroup.VILLAGER;
		//---------------------------
		// MobBase building/upgrading.--------
		this.baseRange = 12;
		this.baseDesirability = 1;
		this.rangeCoordinates = OrderedPair.getOrderedPair(3,1);
		//------------------------------------
		// Resource functionality.--------
		this.buildingStorePriority.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,ObjectBase.ResourceStorePriority.MEDIUM);
		this.canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUS_KEY);
		// hasFillArt is set only for built tiers; configConstruction leaves it untouched.
		this.hasFillArt = true;
		//---------------------------------
		
		switch(currentType)
		{
		// Built caps run 4, 6, 8, 10 and 12, two more keys per tier, and each tier but the last
		// names the one after it as nextUpgradeType, chaining KEY_SHACK through
		// KEY_SHACK_UPGRADE_4.
		case KEY_SHACK:
			// Resource functionality.--------
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,4);
			//---------------------------------
			//Upgrading functionality.--------
			this.canUpgrade = true;
			this.nextUpgradeType = MapTilesLoader.TileSet.KEY_SHACK_UPGRADE_1;
			//------------------------------------
			break;
		case KEY_SHACK_UPGRADE_1:
			// Resource functionality.--------
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,6);
			//---------------------------------
			//Upgrading functionality.--------
			this.canUpgrade = true;
			this.nextUpgradeType = MapTilesLoader.TileSet.KEY_SHACK_UPGRADE_2;
			//------------------------------------
			break;
		case KEY_SHACK_UPGRADE_2:
			// Resource functionality.--------
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,8);
			//---------------------------------
			//Upgrading functionality.--------
			this.canUpgrade = true;
			this.nextUpgradeType = MapTilesLoader.TileSet.KEY_SHACK_UPGRADE_3;
			//------------------------------------
			break;
		case KEY_SHACK_UPGRADE_3:
			// Resource functionality.--------
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,10);
			//---------------------------------
			//Upgrading functionality.--------
			this.canUpgrade = true;
			this.nextUpgradeType = MapTilesLoader.TileSet.KEY_SHACK_UPGRADE_4;
			//------------------------------------
			break;
		// The final tier sets neither canUpgrade nor nextUpgradeType, so both keep whatever values
		// the base class gave them.
		case KEY_SHACK_UPGRADE_4:
			// Resource functionality.--------
			this.resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY,12);
			//---------------------------------
			break;
		}
	}
	
	/**This class' version of {@link #configPerkAdjustments()}.*/
	protected void configPerkAdjustments()
	{
		this.perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION); // Adjust construction costs and times.
		// Both perks go through the inherited perkAdjustment, with one call per perk type.
		this.perkAdjustment(PerkModule.PerkType.IMPROVED_STORAGE);
	}

}
