/*
 * Supplies the shared settings for ZombieDoggo mobs: six color layers, the sound set, and the
 * stat, thermal, wander, combat, damage and hostility values from MobFlagsBase.
 * ZombieDoggo.configNew obtains it through getInstance and indexes layers 0 to 5 from here, so all
 * ZombieDoggo mobs read this one object.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class ZombieDoggoFlags extends MobFlagsBase {

	// Singleton instance
	private static ZombieDoggoFlags instance = null;

	// Constructor
	public ZombieDoggoFlags() {
		colorLayersArrays[0] = new Color[] {new Color(0xFF00A000), new Color(0xFF006C00), new Color(0xFF004100)};
		// Layers 1 and 3 are built from layer 0 rather than listed. ZombieDoggo keeps the body's
		// index for these layers unless its randomInt(5) check returns 0, so each must hold at
		// least as many entries as layer 0 or the reused index falls outside the array.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.5f);
		// Layers 2, 4 and 5 hold one entry each because ZombieDoggo always takes index 0 for eyes,
		// teeth and tongue; extra entries here would go unused.
		colorLayersArrays[2] = new Color[] {new Color(0xFF860804)};
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
		colorLayersArrays[4] = new Color[] {new Color(0xFF441111)};
		colorLayersArrays[5] = new Color[] {new Color(0xFFAA1111)};

		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE_DOGGO);
		
		blockMapGroup = MapData.BlockMapGroup.MONSTERS;
		aggressiveness = 1000;
		// Differs from ZombieDoofyDoggoFlags only in 25 stats per level here and a strength chance
		// of 10 below, against 20 and 20 there.
		levelCapLow = 1; levelCapHigh = 20; statVelocityBase = 0.7f; statVelocityMultiplier = 0.0006f; experienceMultiplier = 100; statsPerLevel = 25;
		statStrengthChance = 10; statDexterityChance = 10;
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
	public static ZombieDoggoFlags getInstance() {
		// The first call builds and stores the object; later calls hand back that same one.
		if (instance == null) {
			instance = new ZombieDoggoFlags();
		}
		return instance;
	}
}
