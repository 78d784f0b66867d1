/*
 * Holds the shared settings for the lightning wood golem: wood-toned color layers, sound, level
 * range, speed, wandering, ranged electric combat, burning, golem charge rules, spawn repair,
 * light and blood. Compared with the stone variant, it is faster, has equal strength and dexterity
 * chances, can catch fire and bleeds brown. The constructor runs once, and getInstance returns
 * that one object to every LightningWoodGolem.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class LightningWoodGolemFlags extends MobFlagsBase {
	public LightningWoodGolemFlags() {
		colorLayersArrays[0] = new Color[] { new Color(0xff8f5a00), new Color(0xff754a00), new Color(0xff573700), new Color(0xff402800) };
		// Same array object as layer 0, so layers 0 and 1 pick from identical shades.
		colorLayersArrays[1] = colorLayersArrays[0];
		colorLayersArrays[2] = new Color[] { new Color(0xff1a1000), new Color(0xff331f00), new Color(0xff4d2f00) };
		// A single color, which LightningWoodGolem reads as entry 0 without any random pick.
		colorLayersArrays[3] = new Color[] { new Color(0xffaaaa00) };
		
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
		combatDamageType = MobBase.DamageType.ELECTRIC;
		allowCombatRanged = true;
		// Ranged attacks use the lightning golem missile within range 8, with line of sight
		// checked at HIGH collision height.
		combatRangedMissileType = MissileModule.MissileType.LIGHTNING_GOLEM;
		combatRangedRange = 8;
		combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;
		combatSearchDistance = 12;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 1500;
		combatFleeBreakawayChance = 300;
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 10;
		
		// This golem can burn, with its on-fire amount capped at 5000. The stone variant sets no
		// such fields.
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
	 * Created on first use and then reused, so every lightning wood golem shares these flags.
	 */
	private static LightningWoodGolemFlags instance = null;
	public static LightningWoodGolemFlags getInstance() { if (instance == null) {instance = new LightningWoodGolemFlags(); } return(instance); }

}
