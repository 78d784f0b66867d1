/*
 * Holds the settings for one monster kind in a single shared object. The constructor assigns
 * inherited MobFlagsBase fields: a six-layer color table, a sound set, and stat, wander, thermal,
 * combat, damage and pack values. getInstance hands out one lazily built copy. The only work
 * beyond plain assignment is the color setup: layers 1, 3 and 4 are computed from layer 0, so
 * layer 0 must be filled first.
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

/**
 * {@link MobFlagsBase} class for {@link ZombieEntler}.
 * 
 */
public class ZombieEntlerFlags extends MobFlagsBase {

	/**
	 * Stays null until the first getInstance call, then keeps the object that call built.
	 */
	private static ZombieEntlerFlags instance = null;

	/**
	 * The first call constructs the flags and every later call returns that same object, so all
	 * callers share one set of settings and a change to any field reaches them all. Objects made
	 * with the public constructor are separate from this one.
	 */
	public static ZombieEntlerFlags getInstance() {
		if (instance == null) {
			instance = new ZombieEntlerFlags();
		}
		return instance;
	}

	public ZombieEntlerFlags() {
		super();

		// Layer 0 is the base palette of three colors, each built from a packed int value.
		this.colorLayersArrays[0] = new Color[3];
		this.colorLayersArrays[0][0] = new Color(-16736256);
		this.colorLayersArrays[0][1] = new Color(-16749568);
		this.colorLayersArrays[0][2] = new Color(-16760576);

		// Layers 1, 3 and 4 come from layer 0 with factors 0.7, 0.5 and 0.2. Editing layer 0
		// therefore changes them too, and moving these calls above the layer 0 assignments would
		// make them read whatever layer 0 held before.
		this.colorLayersArrays[1] = Utilities.returnColorArrayBrighter(
				this.colorLayersArrays[0], 0.7f);
		// Layers 2 and 5 hold a single fixed color each, so a reader taking index 0 always gets
		// the same color.
		this.colorLayersArrays[2] = new Color[1];
		this.colorLayersArrays[2][0] = new Color(-5018858);
		this.colorLayersArrays[3] = Utilities.returnColorArrayBrighter(
				this.colorLayersArrays[0], 0.5f);
		this.colorLayersArrays[4] = Utilities.returnColorArrayBrighter(
				this.colorLayersArrays[0], 0.2f);
		this.colorLayersArrays[5] = new Color[1];
		this.colorLayersArrays[5][0] = new Color(-5631727);
		// The sound set is stored only under the NONE gender key.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE_ENTLER);
		this.blockMapGroup = MapData.BlockMapGroup.MONSTERS;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOB ROLE AND INTERACTION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.aggressiveness = 1000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOB STATISTICS FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.levelCapLow = 1;
		// Against ZombieFlags, this kind caps at level 20 instead of 30, starts from base velocity
		// 0.7 instead of 0.4, and has experience multiplier 100 instead of 50.
		this.levelCapHigh = 20;
		this.statVelocityBase = 0.7f;
		this.statVelocityMultiplier = 0.0006f;
		this.experienceMultiplier = 100;
		this.statsPerLevel = 25;
		this.statStrengthChance = 25;
		this.statDexterityChance = 15;
		this.allowBoostedLevel = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// WORLD AND CIVILIZATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.monsterSpawnDayDefaultMinimum = -1;
		// Both spawn-day defaults are -1. canMonsterSpawn is never assigned in this class, so it
		// keeps the MobFlagsBase value, unlike ZombieFlags, which sets it to true.
		this.monsterSpawnDayDefaultMaximum = -1;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOVEMENT AND NAVIGATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowWander = true;
		this.wanderChance = 300;
		this.wanderPreferCorruption = true;
		this.canWanderAimlessly = true;
		this.wanderAimlesslyWeight = 10;
		this.wanderAimlesslyDistance = 8;
		this.canWanderObjects = true;
		this.wanderObjectWeight = 150;
		this.allowForcedPathfinding = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// LIFE CYCLE FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowAging = true;
		// This reads the inherited time object, which must already be set up when this line runs.
		// The aging rate becomes one full day length as that object reports it.
		this.agingRate = time.getFullDayLength();

		this.allowThermal = true;
		this.canThermalFreeze = true;
		this.canThermalFreezeCritical = false;
		this.canThermalOverheat = true;
		this.canThermalOverheatCritical = false;
		// The thresholds are ordered freezeCritical 0 < freeze 20 < baseline 50 < overheat 80 <
		// overheatCritical 100. The two critical limits are filled in even though both critical
		// flags above are false.
		this.thermalBaseline = 50;
		this.thermalFreeze = 20;
		this.thermalFreezeCritical = 0;
		this.thermalOverheat = 80;
		this.thermalOverheatCritical = 100;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// COMBAT AND DANGER FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowCombat = true;
		this.allowCombatMelee = true;
		this.combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		// The attack type BLIGHT is the same type this kind resists at 80 further down.
		this.combatDamageType = MobBase.DamageType.BLIGHT;
		this.combatSearchDistance = 6;
		this.combatAggroChance = 250;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;
		this.combatAttackBreakawayChance = 1500;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 4;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// TERRITORIAL BIOLOGICAL MOTIVATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.damageResistances.put(MobBase.DamageType.BLIGHT, 80);
		this.damageResistances.put(MobBase.DamageType.POISON, 80);

		// Fire and magic fire each get 50 in the vulnerability map. A second put for the same type
		// replaces the earlier value rather than adding to it.
		this.damageVulnerabilities.put(MobBase.DamageType.FIRE, 50);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 50);

		this.allowOnFire = true;
		this.onFireAmountMaximum = 5000;
		this.allowFrozen = true;
		this.frozenAmountMaximum = 5000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// BEHAVIOR AND ADVANCED FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowHostileBehavior = true;
		this.hostileBehaviorAttackChance = 100;
		this.hostileBehaviorBreakawayChance = 50;
		this.golemRequiresChargeAmountMax = 2500;
		this.hostileBehaviorLeaveChance = 1000;

		// The pack values (chance 15, distance 6, maximum 12) are the same in all four flag
		// classes here.
		this.allowHostileBehaviorPack = true;
		this.hostileBehaviorPackChance = 15;
		this.hostileBehaviorPackDistance = 6;
		this.hostileBehaviorPackMaximum = 12;

		this.threatenTiles = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// VISUAL RENDERING FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.maximumAlpha = 1.0f;
		// Blood particles use the red set, as in the other zombie flag classes.
		this.bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
}
