/*
 * Builds the one shared settings object for poison wood golems, created on the first getInstance
 * call and returned to every golem after that. Apart from the four color layer arrays, every value
 * set here equals the one in PoisonLoggoGolemFlags. A change meant for both has to be made in
 * both.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class PoisonWoodGolemFlags extends MobFlagsBase{
	
	public PoisonWoodGolemFlags() {
		
		// Layer 1 is this same array object, not a copy, while layers 2 and 3 hold their own
		// colors. PoisonWoodGolem rolls each layer's index separately, so the lengths of four,
		// four, three and one need not agree. Layer 3 must keep at least one entry, because index
		// 0 is read from it.
		colorLayersArrays[0] = new Color[]{new Color(-7382528),new Color(-9090560),new Color(-11061504),
				new Color(-12572672)};
		colorLayersArrays[1] = colorLayersArrays[0];
		colorLayersArrays[2] = new Color[]{new Color(-15069184),new Color(-13426944),new Color(-11718912)};
		colorLayersArrays[3] = new Color[]{new Color(-16733696)};
		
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
	 * Null until the first getInstance call, which creates the object that every later call
	 * returns.
	 */
	private static PoisonWoodGolemFlags instance = null;
	
	public static PoisonWoodGolemFlags getInstance(){
		if (instance==null) {
			instance = new PoisonWoodGolemFlags();
		}
		return instance;
	}
	
}
