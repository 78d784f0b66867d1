/*
 * Tuning for child ghosts, built once and shared through getInstance. It matches the adult ghost
 * flags except for a level cap of 1 to 2, an experience multiplier of 100, child base types, and
 * allowGodExperience being enabled.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;

public class GhostCatjeetVillagerChildFlags extends MobFlagsBase {

	public GhostCatjeetVillagerChildFlags() {

		colorLayersArrays[0] = new Color[] {
			new Color(-14487826),
			new Color(-14492195),
			new Color(-14496564),
			new Color(-14500933),
			new Color(-14505302),
		};

		// Layers 1 and 5 refer to the same array object as layer 0, so a change to any one of them
		// shows in all three.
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
		levelCapHigh = 2;

		statVelocityBase = 0.2f;
		statVelocityMultiplier = 0.0002f;

		experienceMultiplier = 100;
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
		// Links the ghost to the living child type and to the zombie child type.
		ghostBaseType = MobBase.MobType.CATJEET_CHILD;
		ghostNegativeBaseType = MobBase.MobType.ZOMBIE_CATJEET_CHILD;
		ghostBehaviorChance = 50000;
		ghostBuildingSearchDistance = 24;

		allowGodExperience = true;
		ignoreThreatenedTiles = true;

		invulnerable = true;

		maximumAlpha = 0.4f;

	}

	private static GhostCatjeetVillagerChildFlags instance = null;

	/**
	 * Created on first use, then returned unchanged to every child ghost.
	 */
	public static GhostCatjeetVillagerChildFlags getInstance() {
		if (instance == null) {
			instance = new GhostCatjeetVillagerChildFlags();
		}
		return instance;
	}

}
