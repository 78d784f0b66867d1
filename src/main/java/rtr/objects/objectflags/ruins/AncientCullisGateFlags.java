package rtr.objects.objectflags.ruins;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.utilities.OrderedPair;

/**
 * Defines an ancient cullis gate: a 3 by 3 ruin that belongs to no group, cannot be harmed or
 * dismantled, and takes sacrifices like the village cullis gate.
 */
public class AncientCullisGateFlags extends ObjectFlags {

	public AncientCullisGateFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.ANCIENT_CULLIS_GATE;
		
		//Base Attributes
		width = 3;
		height = 3;
		
		//Names
		String systemName = "ancientCullisGate";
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
		
		isCullisGate = true;
		
		// Tile (1,1) is the centre of the 3 by 3 footprint, where sacrifices land.
		rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
	}
}
