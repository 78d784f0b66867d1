/*
 * Builds the shared tuning for the poison loggo golem: palettes per color layer, sound set, block
 * map group, and numbers for level, stats, aging, wandering, combat, fire, golem charge, spawn
 * search and repair, light and blood. getInstance creates the object on its first call and then
 * returns that same object to every golem. A field changed here therefore changes for all of them.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class PoisonLoggoGolemFlags extends MobFlagsBase{
	
	public PoisonLoggoGolemFlags() {
		
		// Layers 2 and 3 point at this same array object rather than a copy, and layers 1 and 4
		// are its colors darkened by 0.3 and 0.4. PoisonLoggoGolem relies on this shared base when
		// it carries one index across layers.
		colorLayersArrays[0] = new Color[]{new Color(-7382528),new Color(-9090560),new Color(-11061504),new Color(-12572672),
				new Color(-15069184),new Color(-13426944),new Color(-11718912)};
		colorLayersArrays[1] = Utilities.returnColorArrayDarker(colorLayersArrays[0],0.3f);
		colorLayersArrays[2] = colorLayersArrays[0];
		colorLayersArrays[3] = colorLayersArrays[0];
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0],0.4f);
		colorLayersArrays[5] = new Color[]{new Color(-16733696)};
		
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		aggressiveness = 3000;
		levelCapLow = 2;
		levelCapHigh = 3;
		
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
		combatDamageType = MobBase.DamageType.POISON;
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
		onFireAmountMaximum = 1000*5;
		
		allowGolemBehavior = true;
		golemBehaviorChance = 100;
		golemRequiresCharge = true;
		golemRequiresChargeAmountMax = 1000*10;
		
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
		
		maximumAlpha = 1f;
		
		bloodType = ParticleModule.ParticleSet.BROWN;
	}
	
	/**
	 * Starts null; the first getInstance call fills it and later calls reuse it.
	 */
	private static PoisonLoggoGolemFlags instance = null;
	
	public static PoisonLoggoGolemFlags getInstance(){
		if (instance==null) {
			instance = new PoisonLoggoGolemFlags();
		}
		return instance;
	}
	
}
