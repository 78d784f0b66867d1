package rtr.objects.objectflags.ruins;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.utilities.OrderedPair;

/**
 * Defines an ancient radiance pool: a 1 by 1 ruin that belongs to no group, cannot be harmed or
 * dismantled, and makes the land around it more desirable.
 */
public class AncientRadiancePoolFlags extends ObjectFlags {

	public AncientRadiancePoolFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.ANCIENT_RADIANCE_POOL;
		
		//Base Attributes
		width = 1;
		height = 1;
		
		//Names
		String systemName = "ancientRadiancePool";
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		// Ruins are placed with the map, so there is no build cost.
		mobGroup = MobGroup.NONE;
		canNotBeAttacked = true;
		invulnerable = true;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobGroup.NONE;
		
		baseRange = 8;
		baseDesirability = 2;
		
		// (0,0) is the only tile of the 1 by 1 footprint.
		rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
	}
}
