/*
 * Holds the fixed settings for the lightning stone golem: color palettes for each sprite layer,
 * sound set, level range, speed, wandering, ranged electric combat, golem charge rules, spawn
 * repair, light and blood particles. The constructor fills fields inherited from MobFlagsBase
 * once. getInstance then hands that same object to every caller, so all mobs using these flags see
 * identical values, and a change made to the object at runtime reaches all of them.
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

public class LightningStoneGolemFlags extends MobFlagsBase {
	public LightningStoneGolemFlags() {
		colorLayersArrays[0] = new Color[] { new Color(0xffcccccc), new Color(0xffdddddd), new Color(0xffeeeeee), new Color(0xffffffff) };
		// Layer 1 points at the very same array object as layer 0, so both draw from the same four
		// shades and editing one edits the other.
		colorLayersArrays[1] = colorLayersArrays[0];
		colorLayersArrays[2] = new Color[] { new Color(0xff666666), new Color(0xff777777), new Color(0xff888888) };
		// Only one entry, so this layer never varies between golems.
		colorLayersArrays[3] = new Color[] { new Color(0xffaaaa00) };
		
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		aggressiveness = 3000;
		
		levelCapLow = 2;
		levelCapHigh = 3;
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
		combatDamageType = MobBase.DamageType.ELECTRIC;
		allowCombatRanged = true;
		combatRangedMissileType = MissileModule.MissileType.LIGHTNING_GOLEM;
		// Ranged attacks fire the lightning golem missile within a range of 8, checking line of
		// sight at HIGH collision height.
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
	
	/**
	 * Built on the first getInstance call and returned unchanged on every later call, so all
	 * lightning stone golems share one flags object.
	 */
	private static LightningStoneGolemFlags instance = null;
	public static LightningStoneGolemFlags getInstance() { if (instance == null) {instance = new LightningStoneGolemFlags(); } return(instance); }
}
