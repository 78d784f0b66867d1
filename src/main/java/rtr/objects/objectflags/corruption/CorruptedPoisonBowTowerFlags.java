/*
 * Configures a 3 by 3 monster-group tower through three overrides of ObjectFlags that each fill
 * inherited fields: configBasics sets the footprint, localized names and resource values,
 * configConstruction sets mobGroup and the ignore-destroy flags, and configBuilt sets energy and a
 * CORRUPTED_POISON_BOW tower head at BASE stage.
 */
package rtr.objects.objectflags.corruption;

import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * Defines the behavior of a corrupted poison bow tower.
 */
public class CorruptedPoisonBowTowerFlags extends ObjectFlags {

	public CorruptedPoisonBowTowerFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_POISON_BOW_TOWER;
		
		//Base Attributes
		width = 3;
		// The (1,1) offsets set in configBuilt depend on this 3 by 3 size; changing the size moves
		// the centre tile.
		height = 3;
		
		//Names
		String systemName = "corruptedPoisonBowTower";
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		//Resource Acquisition Attributes
		resourceBaseValues.put(ResourceType.WOOD, 12);
		// Same 12 wood, 8 rock and 2 crystal as the fire, ice and lightning towers.
		resourceBaseValues.put(ResourceType.ROCK, 8);
		resourceBaseValues.put(ResourceType.CRYSTAL, 2);
	}

	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.MONSTER;
		// Paired with destroyIfIgnoredDelay below; the same 100000 is used by each corrupted tower
		// shown.
		destroyIfIgnored = true;
		destroyIfIgnoredDelay = 100000;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobGroup.MONSTER;
		
		//Energy Attributes
		canEnergyRegenerateFree = true;
		// (1,1) is the centre tile of the 3 by 3 footprint, and the tower head sits on that same
		// tile.
		essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
		essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
		energyMax = 250;
		energyRegenerationRate = 150;
		
		// The same value of -2 as the two phantom dart towers.
		baseDesirability = -2;
				
		//Tower Attributes
		towerCoordinates = OrderedPair.getOrderedPair(1, 1);
		towerType = TowerType.CORRUPTED_POISON_BOW;
		towerUpgradeStage = TowerUpgradeStage.BASE;
		
		hasFillArt = true;
	}
}
