/*
 * Defines the shared profile for the headless mob. The constructor fills inherited MobFlagsBase
 * fields with colour palettes, stats, inventory, thermal, combat and status limits. getInstance
 * lazily builds one copy, which Headless.configNew fetches for each new mob. Headless picks a
 * random shade from each of layers 0 to 2 and always takes index 0 of layer 3, so the palette
 * sizes here set how many looks are possible. A change to any field affects every headless mob.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/** This class contains all the flag information for the Headless mob.
 *
 */
public class HeadlessFlags extends MobFlagsBase
{
	public HeadlessFlags()
	{
		this.colorLayersArrays[0] = new Color[]
		{
			new Color( 0xFFF7AA00), //Shirt
			new Color( 0xFFFA9800),
			new Color( 0xFFC96800),
			new Color( 0xFF965400)	
			
		};

		this.colorLayersArrays[1] = new Color[] //Pants.
		{
			new Color( 0xFFF8A867 ), 
			new Color( 0xFFFBB584 ), 
			new Color( 0xFFC98854 ), 
			new Color( 0xFF966746 )  
		};

		// Hair reuses the shirt array object, so both layers draw from the same four shades.
		// Headless.configNew rolls each layer separately, so the two colours can still differ.
		this.colorLayersArrays[2] = this.colorLayersArrays[0]; //Hair.
		
		// Holds exactly one shade because Headless.configNew always reads index 0 of this layer;
		// an empty array here would make that read throw.
		this.colorLayersArrays[3] = new Color[] //Background
		{
			new Color( 0xFF2F315D)  
		};
		
		//And set up the sound sets.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GENERIC);
		
		//Configure the pathfinder to use the monster group.
		this.blockMapGroup = MapData.BlockMapGroup.MONSTERS;
		
		//Specific megastat info
		this.aggressiveness = 1000;
		this.levelCapLow = 1;
		this.levelCapHigh = 20;
		this.statVelocityBase = 0.4F;
		this.statVelocityMultiplier = 0.0006f;
		this.experienceMultiplier = 50;
		this.statsPerLevel = 15;
		this.statStrengthChance = 20;
		this.statDexterityChance = 20;
		
		//Carried stuff
		this.carriedResourcesOffsetX = 0;
		this.carriedResourcesOffsetY = -14;		

		//inventory behaviors
		this.allowInventory = true;
		this.allowInventoryRandomSpawnItems = true;
		this.allowInventoryEquipRestrictionOverride = true;
		this.inventoryRandomSpawnItemsChance = 150;
		this.inventorySearchChance = 250; 
		this.inventoryNearbyResourcesOnGroundDistance = 8;
		this.canInventoryEquipChest = true;
		this.canInventoryEquipTool = true;
		this.canInventoryEquipMeleeWeapon = true;
		this.canInventoryEquipShield = true;
		this.canInventoryEquipRecovery = true;
		this.canInventoryEquipWater = true;
		this.canInventoryEquipFood = true;
		
		//spawning
		this.canMonsterSpawn = true;
		// Both spawn-day defaults are -1 here, while the other monsters set a positive minimum.
		this.monsterSpawnDayDefaultMinimum = -1;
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
		// The thresholds are ordered around the baseline: critical freeze 0, freeze 20, baseline
		// 50, overheat 80, critical overheat 100.
		this.thermalFreeze = 20;
		this.thermalFreezeCritical = 0;
		this.thermalOverheat = 80;
		this.thermalOverheatCritical = 100;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;
		
		// General behaviors.
		this.allowWander = true;
		this.wanderChance = 400;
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
		this.combatDamageType = MobBase.DamageType.CRUSHING;
		this.combatSearchDistance = 6;
		this.combatAggroChance = 300;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;
		this.combatAttackBreakawayChance = 1500;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 4;
		// Unlike the other monsters here, it takes extra fire damage (20) and has no resistances
		// at all.
		this.damageVulnerabilities.put(MobBase.DamageType.FIRE, 20);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 20);
		
		//Status effects.
		this.allowOnFire = true;
		// Poison can build to 15000, three times the 5000 maximum for fire or frost.
		this.onFireAmountMaximum = 5000;
		this.allowFrozen = true;
		this.frozenAmountMaximum = 5000;
		this.allowPoisoned = true;
		this.poisonedAmountMaximum = 15000;
		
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
		
		this.maximumAlpha = 1.0f;
		this.bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}

	//And the singleton storage.
	private static HeadlessFlags instance = null;
	
	/** Gets an instance of the flag container for Headless behaviors.
	 * @return - An instance of the flag container.
	 */
	public static HeadlessFlags getInstance()
	{
		// Created on first use. Every later call returns the same object, shared by all headless
		// mobs.
		if (instance == null)
		{
			instance = new HeadlessFlags();
		}
		
		return instance;
		
	}//getInstance.
	

}//HeadlessFlags.
