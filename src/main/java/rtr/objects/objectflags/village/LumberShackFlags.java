/*
 * Sets up a lumber shack's flags for its three tiers: footprint, name, build cost, and how it
 * behaves while under construction versus once finished. configBasics sets size, text and the cost
 * per tier. configConstruction sets what a tier has while it is being built. configBuilt sets the
 * finished tier's workers, wood storage and next upgrade. configPerkAdjustments applies one
 * construction perk.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

public class LumberShackFlags extends ObjectFlags
	
	{
		public LumberShackFlags(TileSet currentType, ObjectSubType subType)
			{
				super(currentType, subType);
			}
		
		protected void configBasics()
			{
				// Every tier is 8 wide by 6 high, and baseType stays LUMBER_SHACK even when
				// currentType is an upgrade.
				this.baseType = TileSet.LUMBER_SHACK;
				this.width = 8;
				this.height = 6;
				
				String systemName = "lumberShack";
				
				// baseName always uses the ".base" key, so UPGRADE_1's own name matches the base
				// name.
				this.baseName = Text.getText("object.building." + systemName + ".base.name");
				
				switch (this.currentType)
					{
						
						case LUMBER_SHACK:
						{
							this.name = Text.getText("object.building." + systemName + ".makeshift.name");
							this.description = Text.getText("object.building." + systemName + ".makeshift.description");

							// Build cost rises per tier: 24 wood and 24 rock, then 48 wood and 32
							// rock, then 64 wood, 8 board and 32 rock.
							this.resourceBaseValues.put(ResourceType.WOOD, 24);
							this.resourceBaseValues.put(ResourceType.ROCK, 24);
							break;
						}
						
						case LUMBER_SHACK_UPGRADE_1:
						{
							this.name = Text.getText("object.building." + systemName + ".base.name");
							this.description = Text.getText("object.building." + systemName + ".base.description");

							this.resourceBaseValues.put(ResourceType.WOOD, 48);
							this.resourceBaseValues.put(ResourceType.ROCK, 32);
							break;
						}

						case LUMBER_SHACK_UPGRADE_2:
						{
							this.name = Text.getText("object.building." + systemName + ".established.name");
							this.description = Text.getText("object.building." + systemName + ".established.description");

							this.resourceBaseValues.put(ResourceType.WOOD, 64);
							this.resourceBaseValues.put(ResourceType.BOARD, 8);
							this.resourceBaseValues.put(ResourceType.ROCK, 32);
							break;
						}

					}

				this.allowDismantle = true;
				this.allowPause = true;
			}
		
		protected void configConstruction()
			{
				this.mobGroup = MobGroup.VILLAGER;

				// A makeshift shack under construction gets no range, job or wood storage; only
				// the upgrade tiers get these while being built.
				if (this.currentType != TileSet.LUMBER_SHACK)
					{
						this.baseRange = 32;
						this.baseDesirability = 1;
						this.workerJobType = MobJobType.LUMBERJACK;
						this.rangeCoordinates = OrderedPair.getOrderedPair(4, 3);
						this.buildingStorePriority.put(ResourceType.WOOD, ResourceStorePriority.MEDIUM);
						this.canBuildingStore.add(ResourceType.WOOD);
					}

				switch (this.currentType)
					{

						// These match the previous tier's built values: UPGRADE_1 under
						// construction gives 6 workers and 32 wood, as a finished LUMBER_SHACK
						// does.
						case LUMBER_SHACK_UPGRADE_1:
						{
							this.workersProvided = 6;
							this.resourceStorageMax.put(ResourceType.WOOD, 32);

							break;
						}

						case LUMBER_SHACK_UPGRADE_2:
						{
							this.workersProvided = 10;
							this.resourceStorageMax.put(ResourceType.WOOD, 48);
							this.harvestingSpeedReduction.put(ResourceType.WOOD, 10d);

							break;
						}

					}

			}
		
		protected void configBuilt()
			{
				this.mobGroup = MobGroup.VILLAGER;
				this.baseRange = 32;
				this.baseDesirability = 1;
				this.workerJobType = MobJobType.LUMBERJACK;
				this.rangeCoordinates = OrderedPair.getOrderedPair(4, 3);
				this.buildingStorePriority.put(ResourceType.WOOD, ResourceStorePriority.MEDIUM);
				this.canBuildingStore.add(ResourceType.WOOD);
				// hasFillArt is set only here, not in configConstruction.
				this.hasFillArt = true;

				switch (this.currentType)
				{
				
					case LUMBER_SHACK:
					{
						this.workersProvided = 6;
						this.resourceStorageMax.put(ResourceType.WOOD, 32);
						// Upgrades chain LUMBER_SHACK to UPGRADE_1 to UPGRADE_2; UPGRADE_2 sets
						// neither canUpgrade nor nextUpgradeType here.
						this.canUpgrade = true;
						this.nextUpgradeType = TileSet.LUMBER_SHACK_UPGRADE_1;
						break;
					}
					
					case LUMBER_SHACK_UPGRADE_1:
					{
						this.workersProvided = 10;
						this.resourceStorageMax.put(ResourceType.WOOD, 48);
						this.harvestingSpeedReduction.put(ResourceType.WOOD, 10d);
						this.canUpgrade = true;
						this.nextUpgradeType = TileSet.LUMBER_SHACK_UPGRADE_2;
						break;
					}
					
					case LUMBER_SHACK_UPGRADE_2:
					{
						// Each tier adds 4 workers and 16 wood storage (6/32, 10/48, 14/64), and
						// the wood harvesting reduction goes 0, 10, 20.
						this.workersProvided = 14;
						this.resourceStorageMax.put(ResourceType.WOOD, 64);
						this.harvestingSpeedReduction.put(ResourceType.WOOD, 20d);
						break;
					}

				}
				
			}
		
		protected void configPerkAdjustments()
			{
				// EFFICIENT_CONSTRUCTION is the only perk applied, whatever the tier.
				this.perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
			}

	}
