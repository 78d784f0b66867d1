/*
 * Defines a six-by-six gold storage building across a base tier and four upgrade tiers by filling
 * fields inherited from ObjectFlags. The configBasics method sets names, descriptions and wood,
 * board and stone costs per tier. The configConstruction method gives every tier but the base gold
 * ingot and coin sack storage. The configBuilt method gives all tiers larger caps and links each
 * tier to the next upgrade. The configPerkAdjustments method then applies two perk types.
 */
package rtr.objects.objectflags.village;

import rtr.PerkModule.PerkType;
import rtr.font.Text;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectBase.ResourceStorePriority;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * GoldStorageFlags creates Gold Storage building flags.
 *
 */
public class GoldStorageFlags extends ObjectFlags {

   /**
    * Creates GoldStorageFlags and configures based on building type and build status.
    *
    * @param currentType               - Building TileSet type.
    * @param subType                   - Building constructed or built.
    */
   public GoldStorageFlags(TileSet currentType, ObjectSubType subType) {
      // Both arguments go straight to the ObjectFlags constructor; this class keeps no state of
      // its own.
      super(currentType, subType);
   }

   /**
    * Configures building basics.
    */
   @Override
   protected void configBasics() {
      baseType = TileSet.GOLD_STORAGE;
      width = 6;
      height = 6;

      // Every text key is built from this prefix, for example
      // "object.building.goldStorage.small.name".
      final String systemName = "goldStorage";
      baseName = Text.getText("object.building." + systemName + ".base.name");
      // Each recommended building is added as its own one-element array rather than all three in
      // one array.
      recommendedSupportBuildings.add(new TileSet[]{TileSet.FORGE});
      recommendedSupportBuildings.add(new TileSet[]{TileSet.TOOLSMITHY});
      recommendedSupportBuildings.add(new TileSet[]{TileSet.ARMORSMITHY});

      // Wood cost rises by 16 per tier (32, 48, 64, 80, 96). Boards are needed only from UPGRADE_3
      // (8, then 16), and cut stone only at UPGRADE_4. The base tier uses the "small" text keys,
      // while UPGRADE_1 reuses the "base" keys that baseName also uses. A TileSet matching no case
      // leaves the name, description and cost unset.
      switch (currentType) {
         case GOLD_STORAGE -> {
            name = Text.getText("object.building." + systemName + ".small.name");
            description = Text.getText("object.building." + systemName + ".small.description");

            resourceBaseValues.put(ResourceType.WOOD, 32);
         }
         case GOLD_STORAGE_UPGRADE_1 -> {
            name = Text.getText("object.building." + systemName + ".base.name");
            description = Text.getText("object.building." + systemName + ".base.description");

            resourceBaseValues.put(ResourceType.WOOD, 48);
         }
         case GOLD_STORAGE_UPGRADE_2 -> {
            name = Text.getText("object.building." + systemName + ".large.name");
            description = Text.getText("object.building." + systemName + ".large.description");

            resourceBaseValues.put(ResourceType.WOOD, 64);
         }
         case GOLD_STORAGE_UPGRADE_3 -> {
            name = Text.getText("object.building." + systemName + ".established.name");
            description = Text.getText("object.building." + systemName + ".established.description");

            resourceBaseValues.put(ResourceType.WOOD, 80);
            resourceBaseValues.put(ResourceType.BOARD, 8);
         }
         case GOLD_STORAGE_UPGRADE_4 -> {
            name = Text.getText("object.building." + systemName + ".reinforced.name");
            description = Text.getText("object.building." + systemName + ".reinforced.description");

            resourceBaseValues.put(ResourceType.WOOD, 96);
            resourceBaseValues.put(ResourceType.BOARD, 16);
            resourceBaseValues.put(ResourceType.CUT_STONE, 8);
         }
      }

      // Dismantling and pausing are allowed for every tier, since these lines run after the
      // switch.
      allowDismantle = true;
      allowPause = true;
   }

   /**
    * Configures building construction needs.
    */
   @Override
   protected void configConstruction() {
      mobGroup = MobGroup.VILLAGER;

      // The base GOLD_STORAGE tier skips range, desirability and storage setup here, so in this
      // configuration it cannot store gold.
      if (currentType != TileSet.GOLD_STORAGE) {
         baseRange = 16;
         baseDesirability = 1;
         rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

         buildingStorePriority.put(ResourceType.GOLD_INGOT, ResourceStorePriority.MEDIUM);
         buildingStorePriority.put(ResourceType.GOLD_COIN_SACK, ResourceStorePriority.MEDIUM);

         canBuildingStore.add(ResourceType.GOLD_INGOT);
         canBuildingStore.add(ResourceType.GOLD_COIN_SACK);
      }

      // These caps are equal for ingots and sacks and grow by 16 per tier (32 to 80). GOLD_STORAGE
      // has no case, so it gets no caps here.
      switch (currentType) {
         case GOLD_STORAGE_UPGRADE_1 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 32);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 32);
         }
         case GOLD_STORAGE_UPGRADE_2 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 48);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 48);
         }
         case GOLD_STORAGE_UPGRADE_3 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 64);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 64);
         }
         case GOLD_STORAGE_UPGRADE_4 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 80);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 80);
         }
      }
   }

   /**
    * Configures building flags for when the building has been constructed.
    */
   @Override
   protected void configBuilt() {
      // Unlike configConstruction, this range, desirability and storage setup runs for every tier,
      // the base included.
      mobGroup = MobGroup.VILLAGER;
      baseRange = 16;
      baseDesirability = 1;
      rangeCoordinates = OrderedPair.getOrderedPair(2, 3);

      buildingStorePriority.put(ResourceType.GOLD_INGOT, ResourceStorePriority.MEDIUM);
      buildingStorePriority.put(ResourceType.GOLD_COIN_SACK, ResourceStorePriority.MEDIUM);

      canBuildingStore.add(ResourceType.GOLD_INGOT);
      canBuildingStore.add(ResourceType.GOLD_COIN_SACK);

      hasFillArt = true;

      // Built ingot caps rise by 8 per tier (16, 24, 32, 40, 48), and coin sack caps are always
      // three times the ingot cap (48 to 144). Each tier except UPGRADE_4 enables upgrading and
      // names the next tier. This forms the chain GOLD_STORAGE, UPGRADE_1, UPGRADE_2, UPGRADE_3,
      // UPGRADE_4. UPGRADE_4 leaves canUpgrade untouched.
      switch (currentType) {
         case GOLD_STORAGE -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 16);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 48);

            canUpgrade = true;
            nextUpgradeType = TileSet.GOLD_STORAGE_UPGRADE_1;
         }
         case GOLD_STORAGE_UPGRADE_1 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 24);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 72);

            canUpgrade = true;
            nextUpgradeType = TileSet.GOLD_STORAGE_UPGRADE_2;
         }
         case GOLD_STORAGE_UPGRADE_2 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 32);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 96);

            canUpgrade = true;
            nextUpgradeType = TileSet.GOLD_STORAGE_UPGRADE_3;
         }
         case GOLD_STORAGE_UPGRADE_3 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 40);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 120);

            canUpgrade = true;
            nextUpgradeType = TileSet.GOLD_STORAGE_UPGRADE_4;
         }
         case GOLD_STORAGE_UPGRADE_4 -> {
            resourceStorageMax.put(ResourceType.GOLD_INGOT, 48);
            resourceStorageMax.put(ResourceType.GOLD_COIN_SACK, 144);
         }
      }
   }

   /**
    * Applies player perk adjustments to building flags.
    */
   @Override
   protected void configPerkAdjustments() {
      // Two separate perks are passed to perkAdjustment: one tied to construction and one to
      // storage.
      perkAdjustment(PerkType.EFFICIENT_CONSTRUCTION);
      perkAdjustment(PerkType.IMPROVED_STORAGE);
   }
}
