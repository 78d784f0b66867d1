/*
 * Builds one shared bundle of mob settings: six colour layer palettes, a golem sound set, a block
 * map group, level and stat tuning, aging, wandering, combat, golem charge, spawn search and
 * repair, light and blood particles. Every value is written once in the constructor, and
 * getInstance hands the same object to each caller, so all users read identical settings.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class RoggoGolemFlags extends MobFlagsBase
{
	public RoggoGolemFlags()
	{
		// Layer 0 holds seven colours. Layers 2 and 3 point at this same array object, not a copy,
		// so a change to its entries shows in all three. Layers 1 and 4 are built from it here
		// with factors 0.3 and 0.4.
		colorLayersArrays[0] = new Color[] {new Color(0xCCCCCC), new Color(0xDDDDDD), new Color(0xEEEEEE), new Color(0xFFFFFF), new Color(0x666666), new Color(0x777777), new Color(0x888888)};
		colorLayersArrays[1] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.3f);
		colorLayersArrays[2] = colorLayersArrays[0];
		colorLayersArrays[3] = colorLayersArrays[0];
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.4f);
		// Layer 5 holds a single colour, so any index taken from it can only be 0.
		colorLayersArrays[5] = new Color[] {new Color(0x000000)};
		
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
		// The aging rate is read from the time object's full day length when the flags are built,
		// rather than fixed here.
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
	
	private static RoggoGolemFlags instance = null;
	/**
	 * The first call constructs the flags; every later call returns that same object, so tuning
	 * edits here reach every mob that uses it.
	 */
	public static RoggoGolemFlags getInstance()
	{
		if (instance == null)
			instance = new RoggoGolemFlags();
		
		return instance;
	}

}
