/*
 * Configures a 3x3 corrupted fire bow tower by setting inherited ObjectFlags fields in three
 * overrides. configBasics sets the footprint, the localized names and the resource values.
 * configConstruction and configBuilt each put the object in the monster group. Only the built
 * state adds energy regeneration, a tower head and a desirability of -2.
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
 * Defines the behavior of a corrupted fire bow tower.
 */
public class CorruptedFireBowTowerFlags extends ObjectFlags {

	public CorruptedFireBowTowerFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		baseType = TileSet.CORRUPTED_FIRE_BOW_TOWER;
		
		//Base Attributes
		width = 3;
		height = 3;
		
		//Names
		String systemName = "corruptedFireBowTower";
		// baseName and name both resolve the key object.building.corruptedFireBowTower.name, so
		// they start out equal.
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
		mobGroup = MobGroup.MONSTER;
		destroyIfIgnored = true;
		destroyIfIgnoredDelay = 100000;
	}

	@Override
	protected void configBuilt() {
		// mobGroup is set again here, as in configConstruction, so the built state does not rely
		// on the earlier assignment.
		mobGroup = MobGroup.MONSTER;
		
		//Energy Attributes
		canEnergyRegenerateFree = true;
		// (1, 1) is the middle tile of the 3x3 footprint, counting tiles 0 to 2. towerCoordinates
		// below points at the same tile.
		essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
		essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
		energyMax = 250;
		energyRegenerationRate = 150;
		
		baseDesirability = -2;
				
		//Tower Attributes
		towerCoordinates = OrderedPair.getOrderedPair(1, 1);
		towerType = TowerType.CORRUPTED_FIRE_BOW;
		towerUpgradeStage = TowerUpgradeStage.BASE;
		
		hasFillArt = true;
	}
}
