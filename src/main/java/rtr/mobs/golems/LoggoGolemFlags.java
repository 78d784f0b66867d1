/*
 * Holds the shared settings for the Loggo golem: six color layers drawn from one seven-shade wood
 * palette, plus sound, level, speed, wandering, melee crushing combat, burning, golem charge,
 * spawn repair, light and blood. The constructor runs once, and getInstance gives that object to
 * every LoggoGolem. LoggoGolem's configNew carries a color index across layers 0 to 4, so it
 * relies on those layers being built from layer 0.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class LoggoGolemFlags extends MobFlagsBase {
	public LoggoGolemFlags() {
		colorLayersArrays[0] = new Color[] { new Color(0xff8f5a00), new Color(0xff754a00), new Color(0xff573700), new Color(0xff402800), new Color(0xff1a1000), new Color(0xff331f00), new Color(0xff4d2f00) };
		// Layers 1 and 4 come from layer 0 via Utilities.returnColorArrayDarker with 0.3 and 0.4.
		// Layers 2 and 3 are the same array object as layer 0.
		colorLayersArrays[1] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.3f);
		colorLayersArrays[2] = colorLayersArrays[0];
		colorLayersArrays[3] = colorLayersArrays[0];
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.4f);
		// A single color, which LoggoGolem always takes as entry 0.
		colorLayersArrays[5] = new Color[] { new Color(0xff000000) };
		
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		aggressiveness = 3000;
		
		// Levels 1 to 2, one lower than the lightning golems.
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
		// Crushing damage with no missile configured, unlike the lightning golems' ranged electric
		// attack.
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

	/**
	 * Built on the first getInstance call and returned on every call after, so all Loggo golems
	 * share it.
	 */
	private static LoggoGolemFlags instance = null;
	public static LoggoGolemFlags getInstance() { if (instance == null) {instance = new LoggoGolemFlags(); } return(instance); }

}
