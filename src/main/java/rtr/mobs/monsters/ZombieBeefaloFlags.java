/*
 * Holds the shared settings for zombie beefalo. The constructor fills the inherited MobFlagsBase
 * fields: color palettes, sound set, map-block group, level and stat ranges, aging, thermal
 * thresholds, wander and combat behavior, damage resistances and vulnerabilities, fire and frozen
 * limits, hostile pack behavior and blood particles. getInstance creates one instance on its first
 * call and returns that same object afterward. ZombieBeefalo.configNew stores that object in
 * mobFlags and reads its color arrays. Because every beefalo configured that way holds the same
 * object, changing a field of it affects all of them.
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

public class ZombieBeefaloFlags extends MobFlagsBase {

	/**
	 * Stays null until getInstance is first called.
	 */
	private static ZombieBeefaloFlags instance = null;
	
	/**
	 * The constructor is public, so separate instances can be made. ZombieBeefalo only ever uses
	 * the one returned by getInstance. The beard, tail and tuft palettes below are built from the
	 * body palette, which is why ZombieBeefalo can reuse a body index for them.
	 */
	public ZombieBeefaloFlags() {
		super();
		
		///////////////////////
		//                   //
		//   Color layers    //
		//   Bulk of body,   //
		//   Beard,          //
		//   Horns,          //
		//   Tail hair,      //
		//   Tuft of fur     //
		//                   //
		///////////////////////
		// Bulk of body
		colorLayersArrays[0] = new Color[] {
				new Color(0xff00a000),
				new Color(0xff006c00),
				new Color(0xff004100)
		};
		
		// Beard
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(
				colorLayersArrays[0], .5f);
		
		// Horns
		colorLayersArrays[2] = new Color[] {
				new Color(0xffffffff)	
		};
		
		// Tail hair
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(
				colorLayersArrays[0], .2f);
		
		// Tuft of fur
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(
				colorLayersArrays[0], .2f);
		
		// Musket
		colorLayersArrays[5] = new Color[] {
				new Color(0xffaa1111)
		};
	
		///////////////////////
		//                   //
		//       Sounds      //
		//                   //
		///////////////////////
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE_BEEFALO);
		
		///////////////////////
		//                   //
		//     Map blocks    //
		//                   //
		///////////////////////
		blockMapGroup = MapData.BlockMapGroup.MONSTERS;
		
		/////////////////////////////////////////////////
		//                                             //
		//                   Stats                     //
		//  Range for level caps, stat distribution,   //
		//   thermal baseline, and other stats         //
		//                                             //
		/////////////////////////////////////////////////
		
		aggressiveness = 1000;
		
		// These two provide a range for pseudo-random generation of the LEVEL stat
		levelCapLow = 1;
		// Together with levelCapLow = 1, this bounds the level range between 1 and 20.
		levelCapHigh = 20;
		
		// The speed stat base is 0.70, compared with 0.50 for the catjeet child and 0.4 for the
		// adult catjeet.
		statVelocityBase = .70f;
		
		// Evaluates to 0.0006. Both operands are float literals, so integer division does not
		// truncate the value to zero.
		statVelocityMultiplier = 3f / 5000f;
	
		experienceMultiplier = 100;
		
		statsPerLevel = 25;
		
		// Whenever mob gains a level, the following are pseudo-random
		// factors that determine which stats increase
		statStrengthChance = 5;
		// The two level-up weights differ sharply here, 5 for strength against 30 for dexterity,
		// whereas both catjeet flag classes use 10 and 5.
		statDexterityChance = 30;
			
		/////////////////////////////
		//                         //
		//         Spawning        //
		//                         //
		/////////////////////////////
		monsterSpawnDayDefaultMinimum = -1;
		// Both spawn-day bounds are -1, the same pair that every flag class here sets.
		monsterSpawnDayDefaultMaximum = -1;
		
		// Aging
		allowAging = true;
		// The aging pace is taken from the inherited time object's full day length rather than a
		// fixed number, so it follows any change to that length.
		agingRate = time.getFullDayLength();
		
		////////////////////
		//                //
		//    Thermal     //
		//   Potential    //
		//                //
		////////////////////
		allowThermal = true;
		canThermalFreeze = true;
		canThermalFreezeCritical = false;
		canThermalOverheat = true;
		canThermalOverheatCritical = false;
		// The thresholds are ordered freeze-critical 0 < freeze 20 < baseline 50 < overheat 80 <
		// overheat-critical 100. The two critical states are switched off by the false flags
		// above.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalFreezeCritical = 0;
		thermalOverheat = 80;
		thermalOverheatCritical = 100;
		
		thermalIncreaseTempChance = 400;
		// thermalIncreaseTempChance and thermalAdjustRate use the same values, 400 and 2000, in
		// every flag class here.
		thermalAdjustRate = 2000;
			
		/////////////////////////////
		//                         //
		//   Standard behaviors    //
		//                         //
		/////////////////////////////
		allowWander = true;
		wanderChance = 300;
		wanderPreferCorruption = true;
		canWanderAimlessly = true;
		// Aimless wandering has weight 10 against 150 for wandering toward objects, and it covers
		// a distance of 8.
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderObjects = true;
		wanderObjectWeight = 150;
		
		allowCombat = true;
		allowCombatMelee = true;
		combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		// The mob deals BLIGHT damage, which is also a type it resists at 80 below.
		combatDamageType = MobBase.DamageType.BLIGHT;
		combatSearchDistance = 6;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 1500;
		combatFleeBreakawayChance = 300;
		// Melee can target both mobs and buildings.
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 4;
		
		/////////////////////////////////////
		//                                 //
		//         Damage types            //
		//  (resistances + vulnerabilities //
		//                                 //
		/////////////////////////////////////
		damageResistances.put(MobBase.DamageType.BLIGHT, 80);
		// Resistances and vulnerabilities are keyed by damage type, so a second put for the same
		// type would replace the first value.
		damageResistances.put(MobBase.DamageType.POISON, 80);
		
		// Fire and magic fire carry the same vulnerability value, 50.
		damageVulnerabilities.put(MobBase.DamageType.FIRE, 50);
		damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 50);
		
		/////////////////////////////////////
		//                                 //
		//       Special states            //
		//      (on fire, frozen)          //
		//                                 //
		/////////////////////////////////////
		allowOnFire = true;
		// The on-fire and frozen amounts share the same 5000 ceiling.
		onFireAmountMaximum = 5000;
		allowFrozen = true;
		frozenAmountMaximum = 5000;
		
		//////////////////////////////////////////
		//                                      //
		//     Miscellaneous behaviors          //
		//                                      //
		//////////////////////////////////////////
		allowHostileBehavior = true;
		hostileBehaviorAttackChance = 100;
		hostileBehaviorBreakawayChance = 50;
		golemRequiresChargeAmountMax = 2500;
		hostileBehaviorLeaveChance = 1000;
		allowHostileBehaviorPack = true;
		hostileBehaviorPackChance = 15;
		hostileBehaviorPackDistance = 6;
		// Pack settings are chance 15, distance 6 and a maximum of 12.
		hostileBehaviorPackMaximum = 12;
		threatenTiles = true;
		allowForcedPathfinding = true;
		allowBoostedLevel = true;
		
		///////////////////////
		//                   //
		//   Miscellaneous   //
		//                   //
		///////////////////////		
		// Limit the alpha to 100%
		maximumAlpha = 1f;
		
		// Particle set used for blood
		bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
	
	/**
	 * Builds the shared instance on the first call and returns that same object on every later
	 * call, so the constructor's setup runs only once through this method.
	 */
	public static ZombieBeefaloFlags getInstance() {
		if (instance == null) {
			instance = new ZombieBeefaloFlags();
		}
		return instance;
	}
	
}
