/*
 * Builds the shared profile for the slime mob. The constructor sets inherited MobFlagsBase fields
 * for its green palette, slow movement, limited inventory, thermal range, poison melee,
 * resistances, trail and split-on-death values. getInstance lazily builds the single copy that
 * Slime.configNew assigns to each new slime. Slime.configNew reads only layer 0, so the nine
 * shades here are the only colour choice. Every slime shares this object, so a run-time change
 * reaches them all.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/** This class contains all the flag information for the Slime mob.
 *
 */
public class SlimeFlags extends MobFlagsBase
{
	public SlimeFlags()
	{
		// Nine shades give Slime.configNew nine possible body colours. Adding or removing entries
		// changes that count with no other edits, because the pick is bounded by the array length.
		this.colorLayersArrays[0] = new Color[] //Skin
		{
			//Green
			new Color( 0xFF009900 ), 
			new Color( 0xFF00CC00 ), 
			new Color( 0xFF00FF00 ), 
			new Color( 0xFF449900 ), 
			new Color( 0xFF66CC00 ), 
			new Color( 0xFF88FF00 ),
			new Color( 0xFF009944 ),
			new Color( 0xFF00CC66 ),
			new Color( 0xFF00FF88 )
		};

		//And set up the sounds
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SLIME);
		
		//Configure the pathfinder to use the monster group.
		this.blockMapGroup = MapData.BlockMapGroup.MONSTERS;
		
		//Specific megastat info
		this.aggressiveness = 100;
		this.levelCapLow = 1;
		this.levelCapHigh = 12;
		// Movement is the slowest here: base 0.2 and a per-level multiplier of 0.00002, thirty
		// times smaller than the 0.0006 used by the other monsters.
		this.statVelocityBase = 0.2F;
		this.statVelocityMultiplier = 0.00002f;
		this.experienceMultiplier = 50;
		this.statsPerLevel = 20;
		this.statStrengthChance = 10;
		this.statDexterityChance = 10;
		
		//Carried stuff
		this.carriedResourcesOffsetX = 0;
		this.carriedResourcesOffsetY = -6;		

		//inventory behaviors
		this.allowInventory = true;
		this.allowInventoryRandomSpawnItems = true;
		this.allowInventoryEquipRestrictionOverride = true;
		this.inventoryRandomSpawnItemsChance = 200;
		this.inventorySearchChance = 250; 
		this.inventoryNearbyResourcesOnGroundDistance = 8;
		// Only the recovery, water and food slots are enabled; no head, chest, tool, weapon or
		// shield slots are set.
		this.canInventoryEquipRecovery = true;
		this.canInventoryEquipWater = true;
		this.canInventoryEquipFood = true;		

		//spawning
		this.canMonsterSpawn = true;
		this.monsterSpawnDayDefaultMinimum = 4;
		this.monsterSpawnDayDefaultMaximum = -1;
		
		//aging.
		this.allowAging = true;
		this.agingRate = time.getFullDayLength();
	
		//Thermal info.
		this.allowThermal = true;

		//Thermal effects
		this.canThermalFreeze = true;
		this.canThermalFreezeCritical = false;
		this.canThermalOverheat = true;
		this.canThermalOverheatCritical = false;
		
		//thermal levels
		this.thermalBaseline = 50;
		this.thermalFreeze = 20;
		// Thresholds run 5, 20, 50, 80, 95, a narrower band than the 0 and 100 critical points the
		// other thermal monsters use.
		this.thermalFreezeCritical = 5;
		this.thermalOverheat = 80;
		this.thermalOverheatCritical = 95;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;
		
		this.allowHealthRegen = true;
		this.healthRegenRate = 600;
		
		// General behaviors.
		this.allowWander = true;
		this.wanderChance = 750;
		this.wanderPreferCorruption = true;
		
		//aimless wandering.
		this.canWanderAimlessly = true;
		this.wanderAimlesslyWeight = 10;
		this.wanderAimlesslyDistance = 8;
		//object wandering
		this.canWanderObjects = true;
		this.wanderObjectWeight = 150;
		
		//combat AI information
		this.allowCombat = true;
		this.allowCombatMelee = true;
		this.combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		// Attacks deal POISON, which the slime itself resists at 80. Its search distance of 4 is
		// shorter than the 6 used by the other monsters.
		this.combatDamageType = MobBase.DamageType.POISON;
		this.combatSearchDistance = 4;
		this.combatAggroChance = 300;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;
		this.combatAttackBreakawayChance = 1500;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 10;
		
		this.damageResistances.put(MobBase.DamageType.BLIGHT, 80);
		this.damageResistances.put(MobBase.DamageType.PIERCING, 50);
		this.damageResistances.put(MobBase.DamageType.SLASHING, 50);
		this.damageResistances.put(MobBase.DamageType.POISON, 80);
		
		// There are seven vulnerabilities. The heaviest is magic electric at 80, above plain
		// electric at 50.
		this.damageVulnerabilities.put(MobBase.DamageType.ELECTRIC, 50);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_ELECTRIC, 80);
		this.damageVulnerabilities.put(MobBase.DamageType.ICE, 30);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE, 30);
		this.damageVulnerabilities.put(MobBase.DamageType.FIRE, 30);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 30);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_REGULAR, 50);
		
		//Status effects.
		this.allowFrozen = true;
		this.frozenAmountMaximum = 5000;
		
		//Hostile behavior units
		this.allowHostileBehavior = true;
		this.hostileBehaviorAttackChance = 100;
		this.hostileBehaviorBreakawayChance = 50;
		this.golemRequiresChargeAmountMax = 2500;
		this.hostileBehaviorLeaveChance = 1000;
		this.allowHostileBehaviorPack = true;
		this.hostileBehaviorPackChance = 15;
		this.hostileBehaviorPackDistance = 6;
		this.hostileBehaviorPackMaximum = 12;
		
		this.threatenTiles = true;
		this.allowForcedPathfinding = true;
		
		this.allowBoostedLevel = true;
		
		this.maximumAlpha = 0.9f; //Slightly transparent.
		this.bloodType = ParticleModule.ParticleSet.BLOOD_GREEN;
		// Of the flags classes shown, only this one enables a movement trail.
		this.movementTrail = true;
		this.movementTrailChance = 25;
		
		//death spawning.
		this.allowDeathSplit = true;
		// On death it may split into SMALL_SLIME mobs, using a split chance of 2 and an amount of
		// 4.
		this.deathSplitType = MobBase.MobType.SMALL_SLIME;
		this.deathSplitChance = 2;
		this.deathSplitAmount = 4;
	}

	//And the singleton storage.
	private static SlimeFlags instance = null;
	
	/** Gets an instance of the flag container for Slime behaviors.
	 * @return - An instance of the flag container.
	 */
	public static SlimeFlags getInstance()
	{
		// Created once on first use; every later call returns that instance.
		if (instance == null)
		{
			instance = new SlimeFlags();
		}
		
		return instance;
		
	}//getInstance.
	

}//SlimeFlags.
