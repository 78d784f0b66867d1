/*
 * Holds the settings shared by every cryggo golem: palettes, sound set, movement group, stat
 * growth, aging, wander, ranged combat, golem charge behavior, spawn search and repair, and
 * lighting. The constructor builds the palettes, deriving three from the base palette, and sets
 * the tuning values once. getInstance creates the object lazily and returns that same object to
 * each CryggoGolem.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class CryggoGolemFlags extends MobFlagsBase {

	public CryggoGolemFlags() {

		// color
		colorLayersArrays[0] = new Color[] {
			new Color(0xFFFCC453),
			new Color(0xFFFDC473),
			new Color(0xFF995439),
			new Color(0xFF63241C),
			new Color(0xFFFCFC54),
			new Color(0xFFA0E01C),
			new Color(0xFF3C9838),
			new Color(0xFF2C641C),
			new Color(0xFFACF3DC),
			new Color(0xFF16BABA),
			new Color(0xFF395E99),
			new Color(0xFF1C4363),
			new Color(0xFFFAF8FF),
			new Color(0xFFA585FF),
			new Color(0xFF764FB1),
			new Color(0xFF4E3579) };
		
		// Palettes 1 to 3 are derived from palette 0 through returnColorArrayBrighter, with factor
		// 0.7 for palette 1 and 0.40 for both palettes 2 and 3.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.7f);
		colorLayersArrays[2] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.40f);
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.40f);
		// Assigns the same array object as palette 0 rather than a copy, so writing an entry
		// through either index changes both.
		colorLayersArrays[4] = colorLayersArrays[0];
		// A single black entry, which CryggoGolem uses for layer 5.
		colorLayersArrays[5] = new Color[] {
			new Color(0xFF000000) }; // black
		
		// sound set
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		// movement
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		// AI module
		aggressiveness = 3000;
		
		// level, stats, velocity
		levelCapLow = 1;
		levelCapHigh = 2;
		
		statVelocityBase = 0.7f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 20;
		statDexterityChance = 5;
		
		// age
		allowAging = true;
		agingRate = time.getFullDayLength();
		
		// wander
		allowWander = true;
		wanderChance = 1000;
		
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		
		canWanderSpawn = true;
		wanderSpawnWeight = 50;
		wanderSpawnDistance = 4;
		
		// combat
		allowCombat = true;
		combatDamageType = MobBase.DamageType.MAGIC_REGULAR;
		
		allowCombatRanged = true;
		combatRangedMissileType = MissileModule.MissileType.CRYSTAL_GOLEM;
		combatRangedRange = 12;
		combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;
		
		combatSearchDistance = 12;
		combatAggroChance = 250;
		
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		
		combatAttackBreakawayChance = 1500;
		combatFleeBreakawayChance = 300;
		
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		
		combatMeleeAttackBuildingRepositionChance = 10;
		
		// golem behavior
		allowGolemBehavior = true;
		golemBehaviorChance = 100;
		golemRequiresCharge = true;
		golemRequiresChargeAmountMax = 10000;
		
		// spawn search
		allowSpawnSearch = true;
		spawnSearchChance = 1000;
		spawnSearchDistance = 16;
		
		// spawn repair
		allowSpawnRepair = true;
		spawnRepairChance = 1000;
		spawnRepairTime = 200;
		
		// misc
		spawnSearchDieIfFail = true;
		ignoreThreatenedTiles = true;
		lightRadius = 4;
		lightIntensity = 4;
		maximumAlpha = 1.0f;
		bloodType = ParticleModule.ParticleSet.DARK_GRAY;
		
	}

	/**
	 * Null until the first getInstance call; afterwards every caller shares this object, so field
	 * changes affect all cryggo golems.
	 */
	private static CryggoGolemFlags instance = null;

	public static CryggoGolemFlags getInstance() {
		if (instance == null) {
			instance = new CryggoGolemFlags();
		}
		return instance;
	}

}
