/*
 * Holds the settings shared by every courier golem: color palettes, sound set, movement group,
 * stat growth, carrying, wander, courier behavior, aging and spawn search. The constructor fills
 * them in once, and getInstance creates that object lazily and returns the same one to each
 * CourierGolem that asks. Values here are plain tuning numbers read elsewhere by the mob logic.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.TimeModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class CourierGolemFlags extends MobFlagsBase {

	public CourierGolemFlags() {

		// color
		colorLayersArrays[0] = new Color[] {
			new Color(0xFF00EEEE), // cyan
			new Color(0xFF00FFFF),
			new Color(0xFFEE00EE),
			new Color(0xFFFF00FF), // magenta
			new Color(0xFFEEEE00),
			new Color(0xFFFFFF00) }; // yellow
		
		colorLayersArrays[1] = new Color[] {
			new Color(0xFFCCCCCC), // light gray
			new Color(0xFFDDDDDD), // lighter gray
			new Color(0xFFEEEEEE) }; // lightest gray
		
		colorLayersArrays[2] = new Color[] {
			new Color(0xFFDDDDDD), // lighter gray
			new Color(0xFFEEEEEE), // lightest gray
			new Color(0xFFFFFFFF) }; // white
		
		colorLayersArrays[3] = new Color[] {
			new Color(0xFF950000), // dark red
			new Color(0xFFAD0000), // medium dark red
			new Color(0xFFC70000) }; // medium red
		
		colorLayersArrays[4] = new Color[] {
			new Color(0xFF005555) }; // dark teal
		
		// sound set
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		// movement
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		// AI module
		aggressiveness = 3000;
		
		// level, stats, velocity
		levelCapLow = 1;
		levelCapHigh = 2;
		
		statVelocityBase = 0.4f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 10;
		statDexterityChance = 20;
		
		// carrying
		carryMaxBonusMultiplier = 2.5d;
		carriedResourcesOffsetX = 0;
		carriedResourcesOffsetY = -6;
		
		// wander
		allowWander = true;
		wanderChance = 10000;
		
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 4;
		
		canWanderSpawn = true;
		wanderSpawnWeight = 50;
		wanderSpawnDistance = 6;
		
		// courier behavior
		allowCourierBehavior = true;
		courierBehaviorChance = 500;
		
		courierDepartRegionChance = 500;
		courierDepartRegionTimeOfDay = TimeModule.TimeOfDay.MIDDAY;
		
		courierIdleWithResourcesDelay = 6000;
		
		// age
		allowAging = true;
		// Taken from the time module when the flags object is built, so it holds the day length
		// current at first getInstance call.
		agingRate = time.getFullDayLength();
		
		// spawn search
		allowSpawnSearch = true;
		spawnSearchChance = 2000;
		spawnSearchDistance = -1;
		spawnSearchDieIfFail = true;
		
		// misc
		allowGodExperience = true;
		ignoreThreatenedTiles = true;
		maximumAlpha = 1.0f;
		bloodType = ParticleModule.ParticleSet.DARK_GRAY;
		
	}

	/**
	 * Stays null until the first getInstance call; after that every caller shares this one object,
	 * so changing a field on it changes it for all courier golems.
	 */
	private static CourierGolemFlags instance = null;

	public static CourierGolemFlags getInstance() {
		if (instance == null) {
			instance = new CourierGolemFlags();
		}
		return instance;
	}

}
