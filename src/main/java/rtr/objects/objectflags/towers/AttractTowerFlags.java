/*
 * Builds the flag data for a 3 by 3 attract tower at each of its four tile-set stages, from the
 * makeshift ATTRACT_TOWER through ATTRACT_TOWER_UPGRADE_3. configBasics sets the footprint, text
 * and per-stage build costs and requires an essence collector nearby. configConstruction sets the
 * data carried while a stage is being built, and configBuilt sets the finished tower's energy cap
 * and its next upgrade. configPerkAdjustments applies two perks on top. All four hooks branch on
 * currentType, which the superclass receives from the constructor.
 */
package rtr.objects.objectflags.towers;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class AttractTowerFlags extends ObjectFlags {

	public AttractTowerFlags(TileSet currentType, ObjectSubType subType) {
		super(currentType, subType);
	}

	@Override
	protected void configBasics() {
		//set type
		this.baseType = TileSet.ATTRACT_TOWER;
		//set dimensions
		this.width = 3;
		this.height = 3;
		//set names and descriptions
		String systemName = "attractTower";
		// baseName uses the same base key as the ATTRACT_TOWER_UPGRADE_1 name, whatever stage is
		// being configured.
		this.baseName = Text.getText("object.building." + systemName + ".base.name");
		//set up required or prohibited types
		requiredSupportBuildings.add(new TileSet[] {TileSet.ESSENCE_COLLECTOR});
		//assign other info
		switch(currentType) {
		case ATTRACT_TOWER:
			name = Text.getText("object.building." + systemName + ".makeshift.name");
			description = Text.getText("object.building." + systemName + ".makeshift.description");
			//set resource values
			resourceBaseValues.put(ResourceType.WOOD, 16);
			resourceBaseValues.put(ResourceType.BOARD, 4);
			resourceBaseValues.put(ResourceType.ROCK, 16);
			resourceBaseValues.put(ResourceType.CRYSTAL, 8);
			break;
		// Each later stage costs more than the one before; for example, wood goes 16, 24, 32, 48
		// across the four stages.
		case ATTRACT_TOWER_UPGRADE_1:
			name = Text.getText("object.building." + systemName + ".base.name");
			description = Text.getText("object.building." + systemName + ".base.description");
			//set resource values
			resourceBaseValues.put(ResourceType.WOOD, 24);
			resourceBaseValues.put(ResourceType.BOARD, 8);
			resourceBaseValues.put(ResourceType.ROCK, 24);
			resourceBaseValues.put(ResourceType.CRYSTAL, 12);
			break;	
		case ATTRACT_TOWER_UPGRADE_2:
			name = Text.getText("object.building." + systemName + ".established.name");
			description = Text.getText("object.building." + systemName + ".established.description");
			//set resource values
			resourceBaseValues.put(ResourceType.WOOD, 32);
			resourceBaseValues.put(ResourceType.BOARD, 12);
			resourceBaseValues.put(ResourceType.ROCK, 32);
			resourceBaseValues.put(ResourceType.CRYSTAL, 24);
			break;
		case ATTRACT_TOWER_UPGRADE_3:
			name = Text.getText("object.building." + systemName + ".reinforced.name");
			description = Text.getText("object.building." + systemName + ".reinforced.description");
			//set resource values
			resourceBaseValues.put(ResourceType.WOOD, 48);
			resourceBaseValues.put(ResourceType.BOARD, 16);
			resourceBaseValues.put(ResourceType.ROCK, 48);
			// Cut stone is a cost only at the final stage.
			resourceBaseValues.put(ResourceType.CUT_STONE, 8);
			resourceBaseValues.put(ResourceType.CRYSTAL, 32);
			break;
		// Any other type leaves name, description and costs unset.
		default:
			break;			
		}
		//set player controlled booleans
		this.allowDismantle = true;
		this.allowPause = true;
	}

	@Override
	protected void configConstruction() {
		//set base data to what it should be for a fully built tower
		this.mobGroup = MobGroup.VILLAGER;
		// The makeshift stage under construction gets no tower data at all. Every upgrade stage
		// gets the same range, essence and coordinate values that configBuilt gives a finished
		// tower.
		if(currentType != TileSet.ATTRACT_TOWER) {
			this.baseRange = 12;
			this.baseDesirability = -2;
			this.canAcceptEssence = true;
			// (1,1) is the centre tile of the 3 by 3 footprint, so essence return, range and tower
			// position all share that tile.
			this.essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
			this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
			this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
			this.towerCoordinates = OrderedPair.getOrderedPair(1, 1);
			this.towerType = TowerType.ATTRACT;
		}
		// Energy and stage here lag one step behind configBuilt. For example,
		// ATTRACT_TOWER_UPGRADE_2 under construction gets 150 and UPGRADE_1, the same values
		// configBuilt gives a finished ATTRACT_TOWER_UPGRADE_1.
		switch(currentType) {
		case ATTRACT_TOWER_UPGRADE_1:
			//set max energy
			this.energyMax = 100;
			//set stage
			this.towerUpgradeStage = TowerUpgradeStage.BASE;
			break;
		case ATTRACT_TOWER_UPGRADE_2:
			//set max energy
			this.energyMax = 150;
			//set stage
			this.towerUpgradeStage = TowerUpgradeStage.UPGRADE_1;
			break;
		case ATTRACT_TOWER_UPGRADE_3:
			//set max energy
			this.energyMax = 200;
			//set stage
			this.towerUpgradeStage = TowerUpgradeStage.UPGRADE_2;
			break;
		default:
			break;		
		}	
	}

	@Override
	protected void configBuilt() {
		//create an attract tower
		switch(currentType) {
		// Each built stage raises the energy cap by 50, from 100 up to 250, and points
		// nextUpgradeType at the following stage.
		case ATTRACT_TOWER:
			//set max energy
			this.energyMax = 100;
			//set up upgrade data
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.ATTRACT_TOWER_UPGRADE_1;
			this.towerUpgradeStage = TowerUpgradeStage.BASE;
			break;
		case ATTRACT_TOWER_UPGRADE_1:
			//set max energy
			this.energyMax = 150;
			//set up upgrade data
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.ATTRACT_TOWER_UPGRADE_2;
			this.towerUpgradeStage = TowerUpgradeStage.UPGRADE_1;
			break;
		case ATTRACT_TOWER_UPGRADE_2:
			//set max energy
			this.energyMax = 200;
			//set up upgrade data
			this.canUpgrade = true;
			this.nextUpgradeType = TileSet.ATTRACT_TOWER_UPGRADE_3;
			this.towerUpgradeStage = TowerUpgradeStage.UPGRADE_2;
			break;
		// canUpgrade and nextUpgradeType are not set here, so they keep whatever values they
		// already hold.
		case ATTRACT_TOWER_UPGRADE_3:
			//set max energy, no further upgrade
			this.energyMax = 250;
			this.towerUpgradeStage = TowerUpgradeStage.UPGRADE_3;
			break;
		default:
			break;		
		}
		//set basic tower data
		this.mobGroup = MobGroup.VILLAGER;
		this.baseRange = 12;
		this.baseDesirability = -2;
		this.canAcceptEssence = true;
		this.essenceReturnCoordinates = OrderedPair.getOrderedPair(1, 1);
		this.essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
		this.rangeCoordinates = OrderedPair.getOrderedPair(1, 1);
		this.towerCoordinates = OrderedPair.getOrderedPair(1, 1);
		this.towerType = TowerType.ATTRACT;
		// Only the built configuration sets fill art.
		this.hasFillArt = true;
	}

	@Override
	protected void configPerkAdjustments() {
		//perk based adjustments
		perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
		// Both perks go through the inherited perkAdjustment, one call per perk type.
		perkAdjustment(PerkType.TOWER_STORAGE);
	}
	
}
