/*
 * Sets up the fixed properties of a one-tile dart tower for whichever of its six tile set stages
 * the object has: language-file names, resource costs, essence handling, range, energy capacity
 * and where it can upgrade to. The constructor only hands the current type and subtype to
 * ObjectFlags, and the four config methods each fill inherited fields. configBasics picks names
 * and costs, configConstruction and configBuilt set stats for the unfinished and finished states,
 * and configPerkAdjustments names the perks that apply. Each switch keys on currentType, so a type
 * outside these six changes nothing in that switch.
 */
package rtr.objects.objectflags.towers;

import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;

public class PhantomDartTowerFlags extends ObjectFlags
{
   public PhantomDartTowerFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType subType) {super(currentType, subType);}
   
   protected void configBasics()
   {
      baseType = MapTilesLoader.TileSet.PHANTOM_DART_TOWER; //The base type of this building
      width = 1; //building width in tiles
      height = 1; //building height in tiles
      
      String systemName = "phantomDartTower"; //lang file name of the object
      // The base name always uses the ".base" key, whatever the current stage is, while name below
      // changes per stage; the makeshift stage gets its own ".makeshift" name.
      baseName = Text.getText("object.building." + systemName + ".base.name"); //The preceding variable is used to fetch the name of the building from the language file
      
      // This adds one entry: an array that holds only the essence collector tile set.
      requiredSupportBuildings.add(new MapTilesLoader.TileSet[] {MapTilesLoader.TileSet.ESSENCE_COLLECTOR});

      // Costs grow with each stage: makeshift is 12 wood and 8 crystal, the first upgrade is 24
      // and 12, the second adds boards. The three final variants cost the same, 48 wood, 6 boards,
      // 32 crystal and 4 crylithium, and differ only in their text keys.
      switch (currentType)
      {
         case PHANTOM_DART_TOWER:
            name = Text.getText("object.building." + systemName + ".makeshift.name"); //system name and the name of the current upgrade are used to fetch the required string from the language file
            description = Text.getText("object.building." + systemName + ".makeshift.description");
            resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 12);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 8);
            break;
         case PHANTOM_DART_TOWER_UPGRADE_1:
            name = Text.getText("object.building." + systemName + ".base.name");
            description = Text.getText("object.building." + systemName + ".base.description");
            resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 24);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 12);
            break;
         case PHANTOM_DART_TOWER_UPGRADE_2:
            name = Text.getText("object.building." + systemName + ".established.name");
            description = Text.getText("object.building." + systemName + ".established.description");
            resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 32);
            resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 4);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 24);
            break;
         case PHANTOM_DART_TOWER_UPGRADE_3_FIRE:
            name = Text.getText("object.building." + systemName + ".fire.name");
            description = Text.getText("object.building." + systemName + ".fire.description");
            resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
            resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 6);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
            break;
         case PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING:
            name = Text.getText("object.building." + systemName + ".lightning.name");
            description = Text.getText("object.building." + systemName + ".lightning.description");
            resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
            resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 6);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
            break;
         case PHANTOM_DART_TOWER_UPGRADE_3_ICE:
            name = Text.getText("object.building." + systemName + ".ice.name");
            description = Text.getText("object.building." + systemName + ".ice.description");
            resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 48);
            resourceBaseValues.put(ResourceModule.ResourceType.BOARD, 6);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYSTAL, 32);
            resourceBaseValues.put(ResourceModule.ResourceType.CRYLITHIUM, 4);
            break;
         default:
            break;
      }
      
      allowDismantle = true; //You can set whether or not the object can be dismantled
      allowPause = true; //You can set whether or not an object can be paused or not
   }

   protected void configConstruction() //Values that should ONLY be applied while under construction/building pre-completion
   {
      mobGroup = MobBase.MobGroup.VILLAGER;
      
      // The makeshift tower gets no range, essence or tower settings while it is being built. Any
      // upgrade being built gets them, so its existing tower keeps its range and essence behaviour
      // during the upgrade.
      if (currentType != MapTilesLoader.TileSet.PHANTOM_DART_TOWER)
      {            
         baseRange = 12;
         baseDesirability = -2;
         
         canAcceptEssence = true;
         essenceReturnCoordinates = OrderedPair.getOrderedPair(0, 0);
         essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
         
         rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
         towerCoordinates = OrderedPair.getOrderedPair(0, 0);
         towerType = TowerBase.TowerType.PHANTOM_DART;
      }
      
      // While under construction, each stage takes the energy and upgrade stage that the previous
      // stage has once built. For example, UPGRADE_1 being built gets 75 energy and the BASE
      // stage, which matches a finished PHANTOM_DART_TOWER. The makeshift type falls to default,
      // so no energy is set for it here.
      switch (currentType)
      {
         case PHANTOM_DART_TOWER_UPGRADE_1:
            energyMax = 75;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
            break;
         case PHANTOM_DART_TOWER_UPGRADE_2:
            energyMax = 115;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
            break;
         case PHANTOM_DART_TOWER_UPGRADE_3_FIRE:
         case PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING:
         case PHANTOM_DART_TOWER_UPGRADE_3_ICE:
            energyMax = 150;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
            break;
         default:
            break;
      }
   }

   protected void configBuilt() //Values that should ONLY be applied upon completion
   {  
      mobGroup = MobBase.MobGroup.VILLAGER;
      
      baseRange = 12;
      baseDesirability = -2;
      
      canAcceptEssence = true;
      essenceReturnCoordinates = OrderedPair.getOrderedPair(0, 0);
      essenceReturnCoordinatesPixelOffset = OrderedPair.getOrderedPair(8, 8);
      
      rangeCoordinates = OrderedPair.getOrderedPair(0, 0);
      towerCoordinates = OrderedPair.getOrderedPair(0, 0);
      towerType = TowerBase.TowerType.PHANTOM_DART;
      
      // Only finished towers set fill art; configConstruction never sets it.
      hasFillArt = true;

      // Each finished stage points nextUpgradeType at the stage above it. Energy rises 75, 115,
      // 150 and then stays at 150 for the final variants.
      switch (currentType)
      {
         case PHANTOM_DART_TOWER:
            energyMax = 75;
            canUpgrade = true;
            nextUpgradeType = MapTilesLoader.TileSet.PHANTOM_DART_TOWER_UPGRADE_1;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.BASE;
            break;
         case PHANTOM_DART_TOWER_UPGRADE_1:
            energyMax = 115;
            canUpgrade = true;
            nextUpgradeType = MapTilesLoader.TileSet.PHANTOM_DART_TOWER_UPGRADE_2;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_1;
            break;
         case PHANTOM_DART_TOWER_UPGRADE_2:
            energyMax = 150;
            canUpgrade = true;
            // The second upgrade branches three ways, with one choice in each of the three
            // nextUpgradeType fields.
            nextUpgradeType = MapTilesLoader.TileSet.PHANTOM_DART_TOWER_UPGRADE_3_FIRE;
            nextUpgradeType2 = MapTilesLoader.TileSet.PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING;
            nextUpgradeType3 = MapTilesLoader.TileSet.PHANTOM_DART_TOWER_UPGRADE_3_ICE;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.UPGRADE_2;
            break;
         // The three final variants set no canUpgrade or next type here, so this file gives them
         // no further upgrade. Each one only swaps UPGRADE_2 for its own element stage.
         case PHANTOM_DART_TOWER_UPGRADE_3_FIRE:
            energyMax = 150;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.FIRE;
            break;
         case PHANTOM_DART_TOWER_UPGRADE_3_LIGHTNING:
            energyMax = 150;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.LIGHTNING;
            break;
         case PHANTOM_DART_TOWER_UPGRADE_3_ICE:
            energyMax = 150;
            towerUpgradeStage = TowerBase.TowerUpgradeStage.ICE;
            break;
         default:
            break;
      }
   }

   /**
    * Only these two perk types are passed on for this tower, each through the inherited
    * perkAdjustment helper.
    */
   protected void configPerkAdjustments()
   {
      perkAdjustment(PerkModule.PerkType.EFFICIENT_CONSTRUCTION);
      perkAdjustment(PerkModule.PerkType.TOWER_STORAGE);
   }
}
