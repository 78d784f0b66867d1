/*
 * Holds the shared tuning for wood golems, in the same layout as the stone golem flags. The wood
 * values differ: a higher velocity base, equal strength and dexterity chances, the ability to
 * catch fire, and brown blood. The constructor writes each value once, and getInstance gives one
 * object to every caller.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class WoodGolemFlags extends MobFlagsBase
{
	public WoodGolemFlags()
	{
		// Four colours, from which each wood golem randomly takes its layer 0 tint.
		colorLayersArrays[0] = new Color[] {new Color(0x8F5A00), new Color(0x754A00), new Color(0x573700), new Color(0x402800)};
		// Layer 1 shares this exact array, so layers 0 and 1 pick from the same four colours.
		colorLayersArrays[1] = colorLayersArrays[0];
		colorLayersArrays[2] = new Color[] {new Color(0x1A1000), new Color(0x331F00), new Color(0x4D2F00)};
		// A single entry, matching the fixed index 0 that WoodGolem takes for layer 3.
		colorLayersArrays[3] = new Color[] {new Color(0x000000)};
		
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		aggressiveness = 3000;
		levelCapLow = 1;
		levelCapHigh = 2;
		statVelocityBase = 0.6f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 10;
		statDexterityChance = 10;

		allowAging = true;
		agingRate = time.getFullDayLength();
		
		allowWander = true;
		wanderChance = 1000;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderSpawn = true;
		wanderSpawnWeight = 50;
		wanderSpawnDistance = 4;

		allowCombat = true;
		combatDamageType = MobBase.DamageType.CRUSHING;
		combatSearchDistance = 12;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 1500;
		combatFleeBreakawayChance = 300;
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 10;
		
		// Fire is enabled here, capped by onFireAmountMaximum at 5000.
		allowOnFire = true;
		onFireAmountMaximum = 5000;
		
		allowGolemBehavior = true;
		golemBehaviorChance = 100;
		golemRequiresCharge = true;
		golemRequiresChargeAmountMax = 10000;
		
		allowSpawnSearch = true;
		spawnSearchChance = 1000;
		spawnSearchDistance = 16;
		
		allowSpawnRepair = true;
		spawnRepairChance = 1000;
		spawnRepairTime = 200;
		spawnSearchDieIfFail = true;
		
		ignoreThreatenedTiles = true;

		lightRadius = 4;
		lightIntensity = 4;
		
		maximumAlpha = 1.0f;
		
		bloodType = ParticleModule.ParticleSet.BROWN;
	}
	
	private static WoodGolemFlags instance = null;
	/**
	 * The first call creates the flags and later calls return that same instance, so every wood
	 * golem shares one set of values.
	 */
	public static WoodGolemFlags getInstance()
	{
		if (instance == null)
			instance = new WoodGolemFlags();
		
		return instance;
	}

}
