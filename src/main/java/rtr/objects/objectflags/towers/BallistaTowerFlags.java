/*
 * Sets up a ballista tower building for each of its six tile sets: a makeshift tower, two straight
 * upgrades, and three final fire, poison and ice variants. The overridden hooks fill inherited
 * fields. configBasics sets the footprint, localized text and build costs. configConstruction sets
 * up a construction site, and configBuilt sets the combat, storage and upgrade-path values of the
 * finished tower. A construction site for one tier gets the same bolt storage and upgrade stage as
 * the built tower of the tier before it, so the site matches the tower it is replacing.
 */
package rtr.objects.objectflags.towers;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class BallistaTowerFlags extends ObjectFlags{
	
	//Constructor
	public BallistaTowerFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}
	
	@Override
	protected void configBasics() {
		// Every tier reports the makeshift tile set as its base type, which groups all six
		// variants under one building.
		baseType = TileSet.BALLISTA_TOWER;
		
		// The footprint is 5 by 5 tiles, so the tower cell (2, 2) set later is its centre in
		// zero-based coordinates.
		width = 5;
		height = 5;
		
		String systemName = "ballistaTower";
		// Keys are built from systemName, for example "object.building.ballistaTower.base.name".
		// In the switch below, BALLISTA_TOWER uses the "makeshift" text and UPGRADE_1 uses "base".
		baseName = Text.getText("object.building." + systemName + ".base.name");
		// A bowyer is a support requirement for every tier. The three final variants add an
		// essence collector as a separate entry in configBuilt.
		requiredSupportBuildings.add(new TileSet[]{TileSet.BOWYER});
	
		// Costs rise with each tier, for example wood goes 24, 32, 46, 64. Boards first appear at
		// UPGRADE_1 and iron ingots at UPGRADE_2.
		switch(currentType) {
		case BALLISTA_TOWER: {
			name = Text.getText("object.building." + systemName + ".makeshift" + ".name");
			description = Text.getText("object.building." + systemName + ".makeshift" + ".description");
			
			resourceBaseValues.put(ResourceType.WOOD, 24);
			resourceBaseValues.put(ResourceType.ROCK, 32);
			resourceBaseValues.put(ResourceType.CUT_STONE, 24);
			resourceBaseValues.put(ResourceType.CRYSTAL, 6);
			
			break;
		} 
		case BALLISTA_TOWER_UPGRADE_1: {
			name = Text.getText("object.building." + systemName + ".base" + ".name");
			description = Text.getText("object.building." + systemName + ".base" + ".description");
			
			resourceBaseValues.put(ResourceType.WOOD, 32);
			resourceBaseValues.put(ResourceType.BOARD, 8);
			resourceBaseValues.put(ResourceType.ROCK, 64);
			resourceBaseValues.put(ResourceType.CUT_STONE, 48);
			resourceBaseValues.put(ResourceType.CRYSTAL, 10);
			
			break;
		} 
		case BALLISTA_TOWER_UPGRADE_2: {
			name = Text.getText("object.building." + systemName + ".established" + ".name");
			description = Text.getText("object.building." + systemName + ".established" + ".description");
			
			resourceBaseValues.put(ResourceType.WOOD, 46);
			resourceBaseValues.put(ResourceType.BOARD, 16);
			resourceBaseValues.put(ResourceType.ROCK, 96);
			resourceBaseValues.put(ResourceType.CUT_STONE, 64);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 8);
			resourceBaseValues.put(ResourceType.CRYSTAL, 14);
			
			break;
		} 
		// The fire, poison and ice variants have identical costs and differ only in their text
		// keys. Crylithium is charged only at this final tier.
		case BALLISTA_TOWER_UPGRADE_3_FIRE: {		
			name = Text.getText("object.building." + systemName + ".fire" + ".name");
			description = Text.getText("object.building." + systemName + ".fire" + ".description");
			
			resourceBaseValues.put(ResourceType.WOOD, 64);
			resourceBaseValues.put(ResourceType.BOARD, 32);
			resourceBaseValues.put(ResourceType.ROCK, 128);
			resourceBaseValues.put(ResourceType.CUT_STONE, 72);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
			resourceBaseValues.put(ResourceType.CRYSTAL, 24);
			resourceBaseValues.put(ResourceType.CRYLITHIUM, 8);
			
			break;
		} 
		case BALLISTA_TOWER_UPGRADE_3_POISON: {
			name = Text.getText("object.building." + systemName + ".poison" + ".name");
			description = Text.getText("object.building." + systemName + ".poison" + ".description");
			
			resourceBaseValues.put(ResourceType.WOOD, 64);
			resourceBaseValues.put(ResourceType.BOARD, 32);
			resourceBaseValues.put(ResourceType.ROCK, 128);
			resourceBaseValues.put(ResourceType.CUT_STONE, 72);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
			resourceBaseValues.put(ResourceType.CRYSTAL, 24);
			resourceBaseValues.put(ResourceType.CRYLITHIUM, 8);
			
			break;
		} 
		case BALLISTA_TOWER_UPGRADE_3_ICE: {
			name = Text.getText("object.building." + systemName + ".ice" + ".name");
			description = Text.getText("object.building." + systemName + ".ice" + ".description");
			
			resourceBaseValues.put(ResourceType.WOOD, 64);
			resourceBaseValues.put(ResourceType.BOARD, 32);
			resourceBaseValues.put(ResourceType.ROCK, 128);
			resourceBaseValues.put(ResourceType.CUT_STONE, 72);
			resourceBaseValues.put(ResourceType.IRON_INGOT, 16);
			resourceBaseValues.put(ResourceType.CRYSTAL, 24);
			resourceBaseValues.put(ResourceType.CRYLITHIUM, 8);
			
			break;
		}
		// Any other tile set leaves name, description and costs at whatever the parent set.
		default:		
		}

		//Instance specific defaults
		allowDismantle = true;
	
		//From base type defaults
		allowPause = true;
	}
	
	@Override
	protected void configConstruction() {
		mobGroup = MobGroup.VILLAGER;
		
		// A makeshift site sets only the mob group. Every upgrade site receives the same range,
		// desirability, ammo and bolt handling that configBuilt gives every finished tier.
		if(currentType != TileSet.BALLISTA_TOWER) {
			//Gameplay defaults
			baseRange = 16;
			baseDesirability = -2;
			
			ammoMax = 10;
			// The range origin (0, 0) is a different cell from the tower cell (2, 2), and both are
			// copied unchanged into configBuilt.
			rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
			// Bolts get VERY_HIGH store priority and are added to both the storable and the
			// fireable sets. Without the fireable entry, stored bolts would not count as
			// ammunition.
			buildingStorePriority.put(ResourceType.BALLISTAE_BOLTS, ResourceStorePriority.VERY_HIGH);
			canBuildingStore.add(ResourceType.BALLISTAE_BOLTS);
			canBuildingFire.add(ResourceType.BALLISTAE_BOLTS);
			
			//Tower defaults
			towerCoordinates = OrderedPair.getOrderedPair(2, 2);
			
			towerType = TowerType.BALLISTA;
		}
		
		//Instance specific defaults
		switch(currentType) {
		case BALLISTA_TOWER: {
			break;
		}
		// The UPGRADE_1 site mirrors the built makeshift tower: 4 bolts and stage BASE.
		case BALLISTA_TOWER_UPGRADE_1: {
			//From object defaults
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 4);
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.BASE;
			
			break;
		}
		// The UPGRADE_2 site mirrors the built UPGRADE_1 tower: 6 bolts and stage UPGRADE_1.
		case BALLISTA_TOWER_UPGRADE_2: {
			//Instance specific defaults
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 6);
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.UPGRADE_1;
			
			break;
		}
		// All three final variants fall through to one block, because each is built on an
		// UPGRADE_2 tower: 8 bolts and stage UPGRADE_2.
		case BALLISTA_TOWER_UPGRADE_3_FIRE: 
		case BALLISTA_TOWER_UPGRADE_3_POISON: 
		case BALLISTA_TOWER_UPGRADE_3_ICE: {
			//Instance specific defaults
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 8);
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.UPGRADE_2;
			
			break;
		}
		default: {

		}
		}
	}
	
	@Override
	protected void configBuilt() {
		//Base defaults
		mobGroup = MobGroup.VILLAGER;
		
		// Range 16, desirability -2 and 10 ammo are the same for every built tier. Only bolt
		// storage, upgrade stage and the essence fields vary below.
		baseRange = 16;
		baseDesirability = -2;
		
		ammoMax = 10;
		rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
		buildingStorePriority.put(ResourceType.BALLISTAE_BOLTS, ResourceStorePriority.VERY_HIGH);
		canBuildingStore.add(ResourceType.BALLISTAE_BOLTS);
		canBuildingFire.add(ResourceType.BALLISTAE_BOLTS);
		
		towerCoordinates = OrderedPair.getOrderedPair(2, 2);
		
		towerType = TowerType.BALLISTA;
	
		//Instance specific defaults
		hasFillArt = true;
		
		switch(currentType) {
		// Bolt storage grows 4, 6, 8 through the first three tiers and stays at 8 for the final
		// variants.
		case BALLISTA_TOWER: {
			//From object defaults
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 4);
			
			//From building defaults 
			canUpgrade = true;
			// The upgrade chain runs makeshift, then UPGRADE_1, then UPGRADE_2, then one of three
			// final variants.
			nextUpgradeType = TileSet.BALLISTA_TOWER_UPGRADE_1;
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.BASE;
			
			break;
		}
		case BALLISTA_TOWER_UPGRADE_1: {
			//Instance specific defaults
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 6);
			
			//From building defaults 
			canUpgrade = true;
			nextUpgradeType = TileSet.BALLISTA_TOWER_UPGRADE_2;
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.UPGRADE_1;
			
			break;
		}
		case BALLISTA_TOWER_UPGRADE_2: {
			//Instance specific defaults
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 8);
			
			//From building defaults 
			canUpgrade = true;
			// UPGRADE_2 offers three upgrade targets through the separate nextUpgradeType fields,
			// which is the only branch in the chain.
			nextUpgradeType = TileSet.BALLISTA_TOWER_UPGRADE_3_FIRE;
			nextUpgradeType2 = TileSet.BALLISTA_TOWER_UPGRADE_3_POISON;
			nextUpgradeType3 = TileSet.BALLISTA_TOWER_UPGRADE_3_ICE;
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.UPGRADE_2;
			
			break;
		}
		// The final variants set no next upgrade type, so the chain ends here. Each gets its own
		// elemental upgrade stage.
		case BALLISTA_TOWER_UPGRADE_3_FIRE: {
			//Instance specific defaults
			requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
			
			canAcceptEssence = true;
			// Essence is returned at the tower cell (2, 2), shifted 8 pixels on each axis, so it
			// lands at the same point on all three variants.
			essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
			essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
			
			// All three elemental variants hold up to 250 energy, and only they accept essence.
			energyMax = 250;
			
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 8);
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.FIRE;
			
			break;
		}
		case BALLISTA_TOWER_UPGRADE_3_POISON: {
			//Instance specific defaults
			requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
			
			canAcceptEssence = true;
			essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
			essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
			
			energyMax = 250;
			
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 8);
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.POISON;
			
			break;
		}
		case BALLISTA_TOWER_UPGRADE_3_ICE: {
			//Instance specific defaults
			requiredSupportBuildings.add(new TileSet[]{TileSet.ESSENCE_COLLECTOR});
			
			canAcceptEssence = true;
			essenceReturnCoordinates = OrderedPair.getOrderedPair(2, 2);
			essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
			
			energyMax = 250;
			
			resourceStorageMax.put(ResourceType.BALLISTAE_BOLTS, 8);
			
			//Tower defaults
			towerUpgradeStage = TowerUpgradeStage.ICE;
			
			break;
		}
		default: {

		}
		}
	}
	
	@Override
	protected void configPerkAdjustments() {
		// Two perks are registered: one tied to construction and one tied to tower storage.
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		perkAdjustment(PerkType.TOWER_STORAGE);
    }
}
