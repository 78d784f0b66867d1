/*
 * Configures the loot box: a 1x1 object costing 4 wood that can't be selected or attacked and is
 * invulnerable, with mob group NONE in both stages. When built it is marked as a loot box and
 * stores only SUSPICICIOUS_KEY, at very high priority, with a cap of one.
 */
package rtr.objects.objectflags.village;

import rtr.font.Text;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;

/**
 * Loot Box object. Holds a single key.
 *
 */

public class LootBoxFlags extends ObjectFlags {
	public LootBoxFlags(MapTilesLoader.TileSet currentType, ObjectBase.ObjectSubType currentSubType) {
		super(currentType, currentSubType);
	}
	
	@Override
	protected void configBasics() {
		
		// tileset type
		baseType = MapTilesLoader.TileSet.LOOT_BOX;
		
		// height & width
		width = 1;
		height = 1;
		
		// name and description
		String systemName = "lootBox";
		baseName = Text.getText("object.building." + systemName + ".name");
		name = Text.getText("object.building." + systemName + ".name");
		description = Text.getText("object.building." + systemName + ".description");
		
		// base build cost
		resourceBaseValues.put(ResourceModule.ResourceType.WOOD, 4);
		
		// flags
		canNotSelect = true;
		canNotBeAttacked = true;
      invulnerable = true;
	}
	
	@Override
	protected void configConstruction() {
		// NONE is set for both construction and the built stage, unlike every other object
		// configured here, which all use VILLAGER.
		mobGroup = MobBase.MobGroup.NONE;
	}

	@Override
	protected void configBuilt() {
		mobGroup = MobBase.MobGroup.NONE;
		
		// storage
      buildingStorePriority.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY, ObjectBase.ResourceStorePriority.VERY_HIGH);
      canBuildingStore.add(ResourceModule.ResourceType.SUSPICICIOUS_KEY);
      
      isLootBox = true;
      
      // only allow having one in storage
      resourceStorageMax.put(ResourceModule.ResourceType.SUSPICICIOUS_KEY, 1);
	}
}
