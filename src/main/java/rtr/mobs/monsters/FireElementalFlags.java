/*
 * Builds the shared behaviour profile for the fire elemental mob. The constructor fills fields
 * inherited from MobFlagsBase with palettes, stats, spawn, wander, combat and lighting values. The
 * static getInstance builds one copy on first use and hands that same object to every caller, so a
 * field changed at run time changes it for all users.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;

/**
 * This class contains all the flag information for the Fire Elemental mob.
 *
 */
public class FireElementalFlags extends MobFlagsBase
{
	public FireElementalFlags()
	{
		// Layers 0 and 2 list the same four shades but are separate arrays, so editing one palette
		// leaves the other untouched.
		this.colorLayersArrays[0] = new Color[]
		{
			new Color( 0xFFFFF000),
			new Color( 0xFFFFDC00),
			new Color( 0xFFFFC800),
			new Color( 0xFFFFB400)
			
		};

		this.colorLayersArrays[1] = new Color[]
		{
			new Color( 0xFFFFFF00), //Bright Yellow
			new Color( 0xFFDDDD00),
			new Color( 0xFFBBBB00),
			new Color( 0xFF999900)
		};

		this.colorLayersArrays[2] = new Color[]
		{
			new Color( 0xFFFFF000),
			new Color( 0xFFFFDC00),
			new Color( 0xFFFFC800),
			new Color( 0xFFFFB400)
		};
		
		// Layer 3 is the same array object as layer 2, not a copy, so a write to an element of
		// either shows in both.
		this.colorLayersArrays[3] = this.colorLayersArrays[2];
		
		
		//Set up the MobGender : SoundSet map.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.FIRE_ELEMENTAL);
		
		// Among the flags classes here, this is the only one that does not use the MONSTERS group.
		this.blockMapGroup = MapData.BlockMapGroup.FIRE_ELEMENTALS;
		
		//Specific megastat info
		this.aggressiveness = 1000;
		this.levelCapLow = 4;
		this.levelCapHigh = 30;
		this.statVelocityBase = 0.4F;
		this.statVelocityMultiplier = 0.0006f;
		this.experienceMultiplier = 50;
		this.statsPerLevel = 30;
		this.statStrengthChance = 20;
		this.statDexterityChance = 20;

		//spawning
		this.canMonsterSpawn = true;
		this.monsterSpawnDayDefaultMinimum = 16;
		this.monsterSpawnDayDefaultMaximum = -1;
		
		this.allowAging = true;
		// Ties aging to the full day length read from the inherited time object, so that object
		// must already exist when this constructor runs.
		this.agingRate = time.getFullDayLength();
		
		this.allowHealthRegen = true;
		this.healthRegenRate = 500;		
		
		// General behaviors.
		this.allowWander = true;
		this.wanderChance = 80;
		this.wanderPreferCorruption = true;
		
		//aimless wandering.
		this.canWanderAimlessly = true;
		this.wanderAimlesslyWeight = 10;
		this.wanderAimlesslyDistance = 16;
		//object wandering
		this.canWanderObjects = true;
		this.wanderObjectWeight = 150;
		
		//combat AI information
		this.allowCombat = true;
		this.allowCombatMelee = true;
		this.combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		this.allowCombatRanged = true;
		// Ranged attacks are enabled alongside melee, firing this missile type out to a range of
		// 8.
		this.combatRangedMissileType = MissileModule.MissileType.FIRE_ELEMENTAL;
		this.combatRangedRange = 8;
		this.combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;
		this.combatDamageType = MobBase.DamageType.MAGIC_FIRE;
		this.combatSearchDistance = 6; 
		this.combatAggroChance = 250;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;
		this.combatAttackBreakawayChance = 2500;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 4;
		// It resists MAGIC_FIRE, the same type its own attacks deal. Each put replaces any earlier
		// entry for the same damage type.
		this.damageResistances.put(MobBase.DamageType.FIRE, 80);
		this.damageResistances.put(MobBase.DamageType.MAGIC_FIRE, 80);
		this.damageVulnerabilities.put(MobBase.DamageType.ICE, 75);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_ICE, 75);
		this.damageVulnerabilities.put(MobBase.DamageType.WATER, 75);
		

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
		
		// Of the flags classes shown, only this one sets a light radius and intensity.
		this.lightRadius = 5;
		this.lightIntensity = 10;
		this.maximumAlpha = 1.0f;
	}
	
	private static FireElementalFlags instance = null;
	
	/** Gets an instance of the flag container for FireElemental behaviors.
	 * @return - An instance of the flag container.
	 */
	public static FireElementalFlags getInstance()
	{
		// The constructor runs only on the first call, and later callers share that object.
		if (instance == null)
		{
			instance = new FireElementalFlags();
		}
		
		return instance;
		
	}//getInstance.

}//FireElementalFlags.
