/*
 * Holds the shared settings for adult zombie catjeets. The constructor fills the inherited
 * MobFlagsBase fields: palettes, sound set, map-block group, level and stat values,
 * carried-resource offset, inventory rules, aging, thermal thresholds, wander and combat behavior,
 * damage resistances and vulnerabilities, fire and frozen limits, hostile pack behavior and blood
 * particles. getInstance creates one instance on first use and returns it afterward.
 * ZombieCatjeet.configNew stores it in mobFlags and reads its color arrays. Compared with the
 * child flags, it has a lower speed base of 0.4 and a higher experience multiplier of 120.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class ZombieCatjeetFlags extends MobFlagsBase {

	/**
	 * Stays null until getInstance is first called.
	 */
	private static ZombieCatjeetFlags instance = null;
	
	/**
	 * The underbelly and nose palettes reuse the fur array object, so an index valid for fur is
	 * valid for both. An edit to one entry shows in all three layers. Index 5 is left unassigned.
	 */
	public ZombieCatjeetFlags() {
		super();
		
		/////////////////////////////////////
		//                                 //
		//           Color layers          //
		//   Fur,                          //
		//   Underbelly,                   //
		//   Paws,                         //
		//   Stripes,                      //
		//   Eyes,                         //
		//   Musket,                       //
		//   Nose                          //
		//                                 //
		/////////////////////////////////////
		// Fur
		colorLayersArrays[0] = new Color[] {
				new Color(0xff00a000),
				new Color(0xff006c00),
				new Color(0xff004100)
		};
		
		// Underbelly
		colorLayersArrays[1] = colorLayersArrays[0];
		
		// Paws
		colorLayersArrays[2] = new Color[] {
			new Color(0xff860804)	
		};
		
		// Stripes
		colorLayersArrays[3] = new Color[] {
			new Color(0xff767000)	
		};

		// Eyes
		colorLayersArrays[4] = new Color[] {
			new Color(0xff000000)	
		};
		
		// Nose
		colorLayersArrays[6] = colorLayersArrays[0];
		
		
		///////////////////////
		//                   //
		//       Sounds      //
		//                   //
		///////////////////////
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE);
		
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
		// The level range runs between 1 and 20.
		levelCapHigh = 20;
		
		// The lowest speed base of the three flag classes shown: 0.4, against 0.50 for the child
		// and 0.70 for the beefalo.
		statVelocityBase = .4f;
		
		// Evaluates to 0.0006. The float literals keep the division from truncating to zero.
		statVelocityMultiplier = 3f / 5000f;
	
		// 120, compared with 100 in both the child and beefalo flags.
		experienceMultiplier = 120;
		
		statsPerLevel = 25;
		
		// Whenever mob gains a level, the following are pseudo-random
		// factors that determine which stats increase
		statStrengthChance = 10;
		// Strength weight 10 against dexterity weight 5 when levels add stats.
		statDexterityChance = 5;
			
		/////////////////////////////
		//                         //
		//          Items          //
		//         Spawning        //
		//  Carried resource info  //
		//                         //
		/////////////////////////////
		carriedResourcesOffsetX = 0;
		// Carried resources are drawn at offset (0, -14) relative to the mob.
		carriedResourcesOffsetY = -14;
		
		allowInventory = true;
		allowInventoryRandomSpawnItems = true;
		allowInventoryEquipRestrictionOverride = true;
		// Both the random spawn-item chance and the inventory search chance are 250. Nearby ground
		// resources are considered within distance 8.
		inventoryRandomSpawnItemsChance = 250;
		inventorySearchChance = 250;
		inventoryNearbyResourcesOnGroundDistance = 8;
		// All the equipment slots listed are allowed, from head through food.
		canInventoryEquipHead = true;
		canInventoryEquipChest = true;
		canInventoryEquipTool = true;
		canInventoryEquipMeleeWeapon = true;
		canInventoryEquipShield = true;
		canInventoryEquipRecovery = true;
		canInventoryEquipWater = true;
		canInventoryEquipFood = true;
		monsterSpawnDayDefaultMinimum = -1;
		// Both spawn-day bounds are -1, matching the other flag classes.
		monsterSpawnDayDefaultMaximum = -1;
		
		// Aging
		allowAging = true;
		// The aging rate is taken from the inherited time object's full day length.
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
		// The thresholds are ordered 0 < 20 < baseline 50 < 80 < 100. Only the non-critical freeze
		// and overheat are enabled by the flags above.
		thermalBaseline = 50;
		thermalFreeze = 20;
		thermalFreezeCritical = 0;
		thermalOverheat = 80;
		thermalOverheatCritical = 100;
		
		thermalIncreaseTempChance = 400;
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
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderObjects = true;
		wanderObjectWeight = 150;
		
		allowCombat = true;
		allowCombatMelee = true;
		// Melee line of sight is checked at the HIGH collision height.
		combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		// Attacks deal BLIGHT, a type this mob resists at 80 below.
		combatDamageType = MobBase.DamageType.BLIGHT;
		combatSearchDistance = 6;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 1500;
		combatFleeBreakawayChance = 300;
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
		// Entries are keyed by damage type, so putting a type again would replace its value.
		damageResistances.put(MobBase.DamageType.POISON, 80);
		
		// Fire and magic fire both have vulnerability 50.
		damageVulnerabilities.put(MobBase.DamageType.FIRE, 50);
		damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 50);
		
		/////////////////////////////////////
		//                                 //
		//       Special states            //
		//      (on fire, frozen)          //
		//                                 //
		/////////////////////////////////////
		allowOnFire = true;
		// The on-fire and frozen amounts share a 5000 maximum.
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
		// Pack behavior uses chance 15 and distance 6, with at most 12.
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
	 * Builds the shared instance on the first call and returns the same object from then on.
	 */
	public static ZombieCatjeetFlags getInstance() {
		if (instance == null) {
			instance = new ZombieCatjeetFlags();
		}
		return instance;
	}
	
}
