/*
 * Configures a 1 by 1 monster-group tower by filling fields inherited from ObjectFlags in three
 * overrides: configBasics sets the footprint, localized names and resource values,
 * configConstruction sets the group and the ignore-destroy flags, and configBuilt sets energy and
 * a CORRUPTED_LIGHTNING_PHANTOM_DART tower head at BASE stage.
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
 * Defines the behavior of a corrupted lightning phantom dart tower.
 */
public class CorruptedLightningPhantomDartTowerFlags extends ObjectFlags {

	public CorruptedLightningPhantomDartTowerFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_LIGHTNING_PHANTOM_DART_TOWER;
		
		//Base Attributes
		width = 1;
		height = 1;
		
		//Names
		String systemName = "corruptedLightningPhantomDartTower";
		// baseName and name read the same text key; description uses the matching description key
		// under the same prefix.
		baseName = 	  Text.getText("object.building."+systemName+".name");
		name = 		  Text.getText("object.building."+systemName+".name");
		description = Text.getText("object.building."+systemName+".description");
		
		//Resource Acquisition Attributes
		resourceBaseValues.put(ResourceType.WOOD, 12);
		resourceBaseValues.put(ResourceType.ROCK, 8);
		resourceBaseValues.put(ResourceType.CRYSTAL, 2);
	}

	@Override
	protected void configConstruction() {
		// configBuilt sets mobGroup again, so both configConstruction and configBuilt give
		// MONSTER.
		mobGroup = MobGroup.MONSTER;
		destroyIfIgnored = true;
		destroyIfIgnoredDelay = 100000;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobGroup.MONSTER;
		
		//Energy Attributes
		canEnergyRegenerateFree = true;
		// With a 1 by 1 footprint, (0,0) is the only tile, so essence return and the tower head
		// share it.
		essenceReturnCoordinates = OrderedPair.getOrderedPair(0, 0);
		essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
		energyMax = 250;
		energyRegenerationRate = 150;
		
		baseDesirability = -2;
				
		//Tower Attributes
		towerCoordinates = OrderedPair.getOrderedPair(0, 0);
		towerType = TowerType.CORRUPTED_LIGHTNING_PHANTOM_DART;
		towerUpgradeStage = TowerUpgradeStage.BASE;
		
		hasFillArt = true;
	}
}
