/*
 * Holds the shared per-type settings for ZombieClucker mobs: color choices for five sprite layers,
 * the sound set, and the stat, thermal, wander, combat, damage and hostility values inherited from
 * MobFlagsBase. ZombieClucker.configNew fetches this object through getInstance and draws one
 * color per layer from the arrays filled here, so every ZombieClucker reads the same values.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class ZombieCluckerFlags extends MobFlagsBase {

	// Singleton instance
	private static ZombieCluckerFlags instance = null;

	// Constructor
	public ZombieCluckerFlags() {
		// Five layers are filled, matching indices 0 to 4 that ZombieClucker reads; it picks each
		// color with a random index bounded by that array's length, so an array may grow or shrink
		// but must never be empty.
		colorLayersArrays[0] = new Color[] {new Color(0xFF00A000), new Color(0xFF006C00), new Color(0xFF004100)};
		colorLayersArrays[1] = new Color[] {new Color(0xFF0000A0), new Color(0xFF00006C), new Color(0xFF000041)};
		colorLayersArrays[2] = new Color[] {new Color(0xFFFA9000), new Color(0xFFFA9111), new Color(0xFFFA9222)};
		colorLayersArrays[3] = new Color[] {new Color(0xFFFFB09E), new Color(0xFFFFC09E), new Color(0xFFFFD79E), new Color(0xFFFFE99E)};
		colorLayersArrays[4] = new Color[] {new Color(0xDDAA1111), new Color(0xEEAA2222), new Color(0xFFAA3333)};

		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE_CLUCKER);
		
		blockMapGroup = MapData.BlockMapGroup.MONSTERS;
		aggressiveness = 1000;
		levelCapLow = 1; levelCapHigh = 20; statVelocityBase = 0.7f; statVelocityMultiplier = 0.0006f; experienceMultiplier = 100; statsPerLevel = 25;
		statStrengthChance = 20; statDexterityChance = 5;
		monsterSpawnDayDefaultMinimum = -1; monsterSpawnDayDefaultMaximum = -1;
		allowAging = true; agingRate = time.getFullDayLength();
		allowThermal = true; canThermalFreeze = true; canThermalFreezeCritical = false; canThermalOverheat = true; canThermalOverheatCritical = false;
		thermalBaseline = 50; thermalFreeze = 20; thermalFreezeCritical = 0; thermalOverheat = 80;  thermalOverheatCritical = 100;
		thermalIncreaseTempChance = 400; thermalAdjustRate = 2000;
		allowWander = true; wanderChance = 300; wanderPreferCorruption = true;
		canWanderAimlessly = true; wanderAimlesslyWeight = 10; wanderAimlesslyDistance = 8;
		canWanderObjects = true; wanderObjectWeight = 150;
		allowCombat = true; allowCombatMelee = true; combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH; combatDamageType = MobBase.DamageType.BLIGHT;
		combatSearchDistance = 6; combatAggroChance = 250; combatFleeSearchDistance = 32; combatFleeRandomDistance = 24; combatAttackBreakawayChance = 1500; combatFleeBreakawayChance = 300; combatCanAttackMobs = true; combatCanAttackBuildings = true; combatMeleeAttackBuildingRepositionChance = 4;
		// Resistances and vulnerabilities are maps keyed by damage type, and BLIGHT, the type this
		// mob also deals in melee, is among the resisted ones.
		damageResistances.put(MobBase.DamageType.BLIGHT, 80);
		damageResistances.put(MobBase.DamageType.POISON, 80);
		damageVulnerabilities.put(MobBase.DamageType.FIRE, 50);
		damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 50);
		allowOnFire = true; onFireAmountMaximum = 5000; allowFrozen = true; frozenAmountMaximum = 5000;
		allowHostileBehavior = true; hostileBehaviorAttackChance = 100; hostileBehaviorBreakawayChance = 50; golemRequiresChargeAmountMax = 2500; hostileBehaviorLeaveChance = 1000;
		allowHostileBehaviorPack = true; hostileBehaviorPackChance = 15; hostileBehaviorPackDistance = 6; hostileBehaviorPackMaximum = 12;
		threatenTiles = true; allowForcedPathfinding = true; allowBoostedLevel = true;
		maximumAlpha = 1.0f;
		bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}

	// Get singleton instance
	public static ZombieCluckerFlags getInstance() {
		// Created on the first call and stored; every later call returns that same object, so the
		// values set in the constructor are shared by all ZombieClucker mobs and a change to one
		// field changes it for all of them.
		if (instance == null) {
			instance = new ZombieCluckerFlags();
		}
		return instance;
	}
}
