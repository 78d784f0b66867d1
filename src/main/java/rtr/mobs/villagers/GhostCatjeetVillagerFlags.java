/*
 * Tuning for adult ghost villagers, built once in the constructor and shared through getInstance.
 * It sets a blue palette reused across layers 0, 1 and 5, the GHOST sound set, the GHOSTS block
 * map group, slow movement, wandering, ghost behavior and invulnerability.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;

public class GhostCatjeetVillagerFlags extends MobFlagsBase {

	public GhostCatjeetVillagerFlags() {

		colorLayersArrays[0] = new Color[] {
			new Color(-14487826),
			new Color(-14492195),
			new Color(-14496564),
			new Color(-14500933),
			new Color(-14505302),
		};

		// Same array object as layer 0, as is layer 5 below.
		colorLayersArrays[1] = colorLayersArrays[0];

		colorLayersArrays[2] = new Color[] {
			new Color(-16512890),
		};

		colorLayersArrays[3] = new Color[] {
			new Color(-16748426),
		};

		colorLayersArrays[5] = colorLayersArrays[0];

		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GHOST);

		blockMapGroup = MapData.BlockMapGroup.GHOSTS;

		aggressiveness = 0;

		levelCapLow = 1;
		// The adult ghost's level cap tops out at 3, against 2 for the child ghost.
		levelCapHigh = 3;

		statVelocityBase = 0.2f;
		statVelocityMultiplier = 0.0002f;

		experienceMultiplier = 120;
		statsPerLevel = 25;
		statStrengthChance = 10;
		statDexterityChance = 5;

		allowWander = true;
		wanderChance = 300;
		wanderPreferVillage = true;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderObjects = true;
		wanderObjectWeight = 100;

		allowGhostBehavior = true;
		// Links the ghost to the living CATJEET_VILLAGER type and to ZOMBIE_CATJEET.
		ghostBaseType = MobBase.MobType.CATJEET_VILLAGER;
		ghostNegativeBaseType = MobBase.MobType.ZOMBIE_CATJEET;
		ghostBehaviorChance = 50000;
		ghostBuildingSearchDistance = 24;

		ignoreThreatenedTiles = true;

		invulnerable = true;

		maximumAlpha = 0.4f;

	}

	private static GhostCatjeetVillagerFlags instance = null;

	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static GhostCatjeetVillagerFlags getInstance() {
		if (instance == null) {
			instance = new GhostCatjeetVillagerFlags();
		}
		return instance;
	}

}
