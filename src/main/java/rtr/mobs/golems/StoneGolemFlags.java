/*
 * Holds the shared tuning for stone golems. It sets colour palettes for four layers, golem sounds,
 * stat and level ranges, aging, wandering, combat, golem charge and spawn search and repair. The
 * constructor fills each value once, and getInstance returns the same object to every caller.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class StoneGolemFlags extends MobFlagsBase
{
	public StoneGolemFlags()
	{
		// Four colours, from which each golem randomly picks its layer 0 tint.
		colorLayersArrays[0] = new Color[] {new Color(0xCCCCCC), new Color(0xDDDDDD), new Color(0xEEEEEE), new Color(0xFFFFFF)};
		// Layer 1 reuses the layer 0 array itself, so both layers pick from the same four colours.
		colorLayersArrays[1] = colorLayersArrays[0];
		colorLayersArrays[2] = new Color[] {new Color(0x666666), new Color(0x777777), new Color(0x888888)};
		// Layer 3 has one entry, which matches StoneGolem always taking index 0 for that layer.
		colorLayersArrays[3] = new Color[] {new Color(0x000000)};
		
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		aggressiveness = 3000;
		levelCapLow = 1;
		levelCapHigh = 2;
		statVelocityBase = 0.4f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 5;
		statDexterityChance = 20;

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
		
		bloodType = ParticleModule.ParticleSet.DARK_GRAY;
	}
	
	private static StoneGolemFlags instance = null;
	/**
	 * Builds the flags on the first call and returns that one object afterwards, so all stone
	 * golems share it.
	 */
	public static StoneGolemFlags getInstance()
	{
		if (instance == null)
			instance = new StoneGolemFlags();
		
		return instance;
	}

}
