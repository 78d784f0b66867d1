/*
 * Holds the settings for the Rous zombie, which ZombieRous fetches through getInstance while
 * configuring each new mob. The color table has five layers: layer 0 is a fixed three-color
 * palette, layers 1 to 3 are computed from it, and layer 4 is one fixed color. ZombieRous draws
 * one index from layer 0 and reuses it for layers 1 and 3 unless a randomInt(5) roll comes up 0
 * and redraws it. Those layers therefore need at least as many entries as layer 0. The rest are
 * plain assignments for other code to read.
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
 * {@link MobFlagsBase} class for {@link ZombieRous}.
 * 
 */
public class ZombieRousFlags extends MobFlagsBase {

	/**
	 * Stays null until the first getInstance call, then keeps the object that call built.
	 */
	private static ZombieRousFlags instance = null;

	/**
	 * Returns {@link instance}. If null, instantiates it first.
	 */
	public static ZombieRousFlags getInstance() {
		// The first call creates the flags and later calls return the same object, so every
		// ZombieRous shares one color table and one set of values.
		if (instance == null) {
			instance = new ZombieRousFlags();
		}
		return instance;
	}

	/**
	 * Constructor.
	 */
	public ZombieRousFlags() {
		super();

		// Initialize colors.
		this.colorLayersArrays[0] = new Color[3];
		// These are the three base colors; ZombieRous picks one per mob with randomInt over this
		// length.
		this.colorLayersArrays[0][0] = new Color(-16736256);
		this.colorLayersArrays[0][1] = new Color(-16749568);
		this.colorLayersArrays[0][2] = new Color(-16760576);

		// Layers 1, 2 and 3 come from layer 0 with factors 0.5, 0.75 and 0.2, so layer 0 must be
		// complete before these calls. For example, a mob that draws index 2 and keeps it gets the
		// entries at position 2 of layers 1 and 3. Layer 2 gets its own separate draw.
		this.colorLayersArrays[1] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.5f);
		this.colorLayersArrays[2] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.75f);
		this.colorLayersArrays[3] = Utilities.returnColorArrayBrighter(this.colorLayersArrays[0], 0.2f);
		// Layer 4 holds one color, and ZombieRous always reads [4][0] from it.
		this.colorLayersArrays[4] = new Color[1];
		this.colorLayersArrays[4][0] = new Color(-5631727);

		// The sound set is stored only under the NONE gender key, although ZombieRous gives each
		// mob a MALE or FEMALE gender.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE_ROUS);
		this.blockMapGroup = MapData.BlockMapGroup.MONSTERS;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOB ROLE AND INTERACTION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.aggressiveness = 1000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOB STATISTICS FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.levelCapLow = 1;
		// These stats match ZombieEntlerFlags except the strength and dexterity chances, which are
		// 10 and 20 here against 25 and 15 there.
		this.levelCapHigh = 20;
		this.statVelocityBase = 0.7f;
		this.statVelocityMultiplier = 0.0006f;
		this.experienceMultiplier = 100;
		this.statsPerLevel = 25;
		this.statStrengthChance = 10;
		this.statDexterityChance = 20;
		this.allowBoostedLevel = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// WORLD AND CIVILIZATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.monsterSpawnDayDefaultMinimum = -1;
		// Both spawn-day defaults are -1, and canMonsterSpawn is not assigned, so it keeps the
		// MobFlagsBase value.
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
		// This requires the inherited time object to be ready once super() returns. The aging rate
		// equals its full day length.
		this.agingRate = time.getFullDayLength();

		this.allowThermal = true;
		this.canThermalFreeze = true;
		this.canThermalFreezeCritical = false;
		this.canThermalOverheat = true;
		this.canThermalOverheatCritical = false;
		// The limits keep the order 0 < 20 < 50 < 80 < 100 from freezeCritical up to
		// overheatCritical. The critical flags are off even though their limits are set.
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
		// Attacks deal BLIGHT, the same type this kind resists at 80 below.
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

		// Fire and magic fire are each stored at 50 as vulnerabilities. A repeated put for a type
		// would replace its value.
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

		// Pack chance 15, distance 6 and maximum 12, as in the other three flag classes.
		this.allowHostileBehaviorPack = true;
		this.hostileBehaviorPackChance = 15;
		this.hostileBehaviorPackDistance = 6;
		this.hostileBehaviorPackMaximum = 12;

		this.threatenTiles = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// VISUAL RENDERING FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.maximumAlpha = 1.0f;
		// Red blood particles, as in the other zombie flag classes.
		this.bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
}
