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
 * Doggo House object
 * 
 * Key building stats:
 *
 *    Width: 3.0
 * Height: 3.0
 *
 */

public class DoggoHouseFlags extends ObjectFlags {
	/**
	 * Configuration for the 3x3 doggo house. It houses doggos only, so it never counts as villager
	 * housing.
	 */
	public DoggoHouseFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.DOGGO_HOUSE;
		
		// height & width
		width = 3;
		height = 3;
		
		// name and description
		String systemName = "doggoHouse";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
		resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 4);
		
		// flags
		allowDismantle = true;
	}
	
	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		// A non-empty occupant type list keeps this out of the villager housing totals.
		occupantsMax = 2;
		occupantsTypes.clear();
		occupantsTypes.add(MobBase.MobType.DOGGO);
		occupantsTypes.add(MobBase.MobType.DOOFY_DOGGO);
		
		baseRange = 8;
		baseDesirability = 1;
		
		// (1, 1) is the centre of the 3x3 footprint.
		rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
	}
}
