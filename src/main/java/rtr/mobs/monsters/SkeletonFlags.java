/*
 * Sets up the shared profile for the skeleton mob. The constructor assigns palette, stats,
 * inventory, thermal, combat and hostility values to inherited MobFlagsBase fields. getInstance
 * lazily builds a single copy, which Skeleton.configNew fetches for every new skeleton. Skeleton
 * reads only colour layer 0, so only that palette is filled. Changing a field here changes it for
 * every skeleton at once.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;

/** This class contains all the flag information for the Skeleton mob.
 *
 */
public class SkeletonFlags extends MobFlagsBase
{
	public SkeletonFlags()
	{
		
		// There is a single bone shade, so every skeleton gets this colour even though
		// Skeleton.configNew still makes a random pick bounded by this array's length.
		this.colorLayersArrays[0] = new Color[] //Skin
		{
			new Color( 0xFFFFFFDD ) 
		};

		//And set up the sound sets.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.SKELETON);
		
		//Configure the pathfinder to use the monster group.
		this.blockMapGroup = MapData.BlockMapGroup.MONSTERS;
		
		//Specific megastat info
		this.aggressiveness = 1000;
		this.levelCapLow = 3;
		this.levelCapHigh = 25;
		// Base velocity is 0.8, double the 0.4 of the headless and fire elemental flags and four
		// times the slime's 0.2.
		this.statVelocityBase = 0.8F;
		this.statVelocityMultiplier = 0.0006f;
		this.experienceMultiplier = 50;
		this.statsPerLevel = 30;
		this.statStrengthChance = 10;
		this.statDexterityChance = 10;
		
		//Carried stuff
		this.carriedResourcesOffsetX = 0;
		this.carriedResourcesOffsetY = -14;		

		//inventory behaviors
		this.allowInventory = true;
		this.allowInventoryRandomSpawnItems = true;
		this.allowInventoryEquipRestrictionOverride = true;
		this.inventoryRandomSpawnItemsChance = 100;
		this.inventorySearchChance = 250; 
		this.inventoryNearbyResourcesOnGroundDistance = 8;
		// Head gear is allowed here, a slot the headless and slime flags leave unset.
		this.canInventoryEquipHead = true;
		this.canInventoryEquipChest = true;
		this.canInventoryEquipTool = true;
		this.canInventoryEquipMeleeWeapon = true;
		this.canInventoryEquipShield = true;
		this.canInventoryEquipRecovery = true;
		this.canInventoryEquipWater = true;
		this.canInventoryEquipFood = true;		

		//spawning
		this.canMonsterSpawn = true;
		// The spawn-day minimum is 5; the maximum stays -1, as for the other monsters.
		this.monsterSpawnDayDefaultMinimum = 5;
		this.monsterSpawnDayDefaultMaximum = -1;
		
		//aging.
		this.allowAging = true;
		this.agingRate = time.getFullDayLength();
	
		//Thermal info.
		this.allowThermal = true;

		//Thermal effects
		this.canThermalFreeze = true;
		this.canThermalFreezeCritical = false;
		// Overheating is off, and the overheat threshold equals the critical value of 100. Of the
		// four thermal effects, only plain freezing is enabled.
		this.canThermalOverheat = false;
		this.canThermalOverheatCritical = false;
		
		//thermal levels
		this.thermalBaseline = 50;
		this.thermalFreeze = 20;
		this.thermalFreezeCritical = 0;
		this.thermalOverheat = 100;
		this.thermalOverheatCritical = 100;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;
		
		// General behaviors.
		this.allowWander = true;
		this.wanderChance = 500;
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
		this.combatAggroChance = 250;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;
		this.combatAttackBreakawayChance = 1500;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 4;
		
		// Its own attacks are CRUSHING, and it takes 50 extra from CRUSHING. Piercing is resisted
		// far more than slashing, 75 against 20.
		this.damageVulnerabilities.put(MobBase.DamageType.CRUSHING, 50);
		this.damageResistances.put(MobBase.DamageType.PIERCING, 75);
		this.damageResistances.put(MobBase.DamageType.SLASHING, 20);
		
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
		
		this.maximumAlpha = 1.0f;
	}

	//And the singleton storage.
	private static SkeletonFlags instance = null;
	
	/** Gets an instance of the flag container for Skeleton behaviors.
	 * @return - An instance of the flag container.
	 */
	public static SkeletonFlags getInstance()
	{
		// The first call constructs the flags, and later calls reuse that object.
		if (instance == null)
		{
			instance = new SkeletonFlags();
		}
		
		return instance;
		
	}//getInstance.
	

}//SkeletonFlags.
