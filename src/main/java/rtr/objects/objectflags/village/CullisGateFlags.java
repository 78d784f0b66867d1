package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Cullis Gate object. Creatures and resources thrown into its centre are sacrificed.
 * 
 * Key building stats:
 *
 *    Width: 7.0
 * Height: 7.0
 *
 */

public class CullisGateFlags extends ObjectFlags {
	/**
	 * Configuration for the 7x7 cullis gate. Only the built gate accepts sacrifices.
	 */
	public CullisGateFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.CULLIS_GATE;
		
		// height & width
		width = 7;
		height = 7;
		
		// name and description
		String systemName = "cullisGate";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.ROCK, 64);
		resourceBaseValues.put(ResourceModule.ResourceType.CUT_STONE, 32);
		resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 16);
		
		// flags
		canNotBeAttacked = true;
		allowDismantle = true;
	}
	
	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		isCullisGate = true;
		
		baseRange = 16;
		baseDesirability = -2;
		
		// (3, 3) is the centre of the 7x7 footprint, where sacrifices land.
		rangeCoordinates = OrderedPair.getOrderedPair(3, 3);
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
}
