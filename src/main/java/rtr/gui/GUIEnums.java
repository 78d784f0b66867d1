package rtr.gui;

/**
 * Class for holding ENUMs that the entire GUI relies on, but besides that, isn't really connected
 */
public class GUIEnums {

	/**
	 * Source of the current panel data
	 */
	public enum GUIPanelPage {
		/**
		 * Constant order is also values() and ordinal() order. Inserting or reordering constants
		 * changes any index taken from them.
		 */
		LEFT_TRADE,					// Buy and sell resources
		LEFT_WORKFORCE,				// Labor assignments
		LEFT_RESOURCE_MANAGEMENT,
		LEFT_MIGRATION,
		LEFT_COURIER,				// Courier management
		RIGHT_CATEGORY_SANDBOX_TOOLS,
		RIGHT_CATEGORY_BUILD_1,
		RIGHT_CATEGORY_BUILD_2,
		RIGHT_CATEGORY_BUILD_3,
		RIGHT_CATEGORY_TILES_1,
		RIGHT_CATEGORY_TILES_2,
		RIGHT_CATEGORY_TILES_3,
		RIGHT_CATEGORY_TIME,
		RIGHT_CATEGORY_SPAWNING,
		RIGHT_CATEGORY_PARTICLES,
		RIGHT_CATEGORY_MISC,
		RIGHT_CATEGORY_ROADS_AND_DIGGING,
		RIGHT_CIVICS_1,
		RIGHT_CIVICS_2,
		RIGHT_ANCIENT,
		RIGHT_DEFENSE,
		RIGHT_DEFENSE_GOLEMS,
		RIGHT_DEFENSE_TOWERS_1,
		RIGHT_DEFENSE_TOWERS_2,
		RIGHT_DEFENSE_MISCELLANEOUS, 
		RIGHT_FOOD_AND_WATER_1,
		RIGHT_FOOD_AND_WATER_2,
		RIGHT_HARVESTING,
		RIGHT_HOUSING,
		RIGHT_LIGHTING,
		RIGHT_MAGIC,
		RIGHT_MANUFACTURING,
		RIGHT_REFINING,
		RIGHT_STORAGE_1,
		RIGHT_STORAGE_2,
		RIGHT_TRASH_1,
		RIGHT_WALLS_1,
		RIGHT_WALLS_2,
		RIGHT_SPECIAL,
		RIGHT_BRICKS,
		RIGHT_CRYSTALS,
		RIGHT_DIRT,
		RIGHT_FLOWERS,
		RIGHT_FOOD,
		RIGHT_GRASS,
		RIGHT_GRAVEL,
		RIGHT_LAVA,
		RIGHT_ROADS_1,
		RIGHT_ROADS_2,
		RIGHT_ROCK,
		RIGHT_SAND,
		RIGHT_SANDSTONE,
		RIGHT_TAR,
		RIGHT_TREES_1,
		RIGHT_TREES_2,
		RIGHT_TREES_3,
		RIGHT_WATER,
		STATS_CATEGORY,
		STATS_VILLAGERS_CATEGORY_IMMIGRATION,
		STATS_VILLAGERS_CATEGORY_REPRODUCTION,
		STATS_VILLAGERS_CATEGORY_NEEDS,
		STATS_ANIMALS_CATEGORY_NEEDS,
		STATS_VILLAGERS,			// List all villagers in field
		STATS_ANIMALS,
		STATS_BUILDINGS,
		STATS_DEFENSES,
		STATS_MONSTERS,
		STATS_RESOURCES,
		STATS_MAGIC_AND_ENERGY,
		STATS_OTHER
	}

	/**
	 * These are the current modes that can change the GUI mouse
	 */
	public enum InterfaceMode {
		/**
		 * Modes that change how the GUI mouse acts. The same ordering rule as GUIPanelPage
		 * applies.
		 */
		SELECT,
		OBJECT,
		WALL,
		ASSIGN_HARVEST_WORK, 
		ASSIGN_CLEAR_WORK,
		ASSIGN_DISMANTLE_ROAD_WORK,
		ASSIGN_ROAD_WORK, 
		ASSIGN_DIG_WORK,
		SPAWN_MOB,
		EMIT_SINGLE_PARTICLES,
		EMIT_GROUP_PARTICLES,
		EMIT_ESSENCE,
		SPAWN_RESOURCE,
		INFLUENCE,
		PAUSE,
		DISMANTLE,
		PATCH,
		HOLE,
		ERASE,
		BRUSH,
		PLACE_ROAD,
		LIGHTNING,
		FIRE_MISSILE
	}

	/**
	 * The current page that is being seen from the main menu GUI screen
	 */
	public enum MainMenuPage {
		/**
		 * Pages of the main menu screen only; in-game panels use GUIPanelPage.
		 */
		MAIN,
		PLAY,
		MAP_EDITOR,
		DEV_TOOLS
	}

} // end class GUIEnums
