package rtr.objects.objectflags.village;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

/**
 * Crystal Motivator object. Its MOTIVATOR tower head fires at nearby crystal tiles, paid for with
 * essence energy.
 * 
 * Key building stats:
 *
 *    Width: 1.0
 * Height: 1.0
 *
 */

public class CrystalMotivatorFlags extends ObjectFlags {
	
	public CrystalMotivatorFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.CRYSTAL_MOTIVATOR;
		
		// height & width
		width = 1;
		height = 1;
		
		// name and description
		String systemName = "crystalMotivator";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// Energy arrives as essence, so a collector is needed.
		requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.ESSENCE_COLLECTOR});
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 12);
		resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 16);
		
		// flags
		allowDismantle = true;
		allowPause = true;
	}
	
	@Override
	protected void configConstruction() {
		mobGroup = MobBase.MobGroup.VILLAGER;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.VILLAGER;
		
		// energy
		canAcceptEssence = true;
		essenceReturnCoordinates = OrderedPair.getOrderedPair(0, 0);
		essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
		energyMax = 75;
		
		// tower, on the only tile of the 1x1 footprint
		rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
		towerCoordinates = OrderedPair.getOrderedPair(0, 0);
		towerType = TowerBase.TowerType.MOTIVATOR;
		towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
	}
	
	@Override
	protected void configPerkAdjustments() {
		// adjustments
		perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
	}
}
