/*
 * Builds the single shared settings object for crystal golems: color palettes, sound set, level
 * and stat ranges, aging, wandering, ranged combat, charge and spawn-repair behavior, light and
 * blood particles. The constructor only assigns fields inherited from MobFlagsBase. getInstance
 * creates the object on its first call and returns that same object afterwards, so every caller
 * reads the same arrays and values.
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

/**
 * Layer 1 gets the same array object as layer 0, not a copy, so both layers share one set of Color
 * instances and a change to either shows in both. Layer 3 holds one entry, so index 0 is its only
 * valid choice.
 */
public class CrystalGolemFlags extends MobFlagsBase
	{

	//=============
	// INIT
	//=============
	public CrystalGolemFlags()
		{
		//-------------
		// MOB COLOR LAYERS
		//-------------

		//CRYSTAL
		colorLayersArrays[0] = new Color[] { new Color(-211885), new Color(-146317), new Color(-197548), new Color(-6234084), new Color(-5442596), new Color(-15287622), new Color(-329473), new Color(-5929473) };

		//MOONSTONE
		colorLayersArrays[1] = colorLayersArrays[0];

		//CRYSTAL ACCENTS
		colorLayersArrays[2] = new Color[] { new Color(-6728647), new Color(-10279908), new Color(-12806088), new Color(-13868004), new Color(-13017447), new Color(-14924957), new Color(-9023567), new Color(-11651719) };

		//ALTERNATE EYE COLOR
		colorLayersArrays[3] = new Color[] { new Color(-16777216) };

		//-------------
		// OTHER VALUES
		//-------------
		
		//SOUND SETS
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		aggressiveness = 3000;
		
		// Level range 1 to 2. FireCryggoGolemFlags uses the same stat values but levels 2 to 3.
		levelCapLow = 1;
		levelCapHigh = 2;
		statVelocityBase = 0.7f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 20;
		statDexterityChance = 5;

		allowAging = true;
		// Aging follows the full day length reported by time, so it changes with that length.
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
		// Combat is ranged only here; the ranged range and the search distance are both 12, with
		// line of sight checked at HIGH collision height.
		combatDamageType = MobBase.DamageType.MAGIC_REGULAR;
		allowCombatRanged = true;
		combatRangedMissileType = MissileModule.MissileType.CRYSTAL_GOLEM;
		combatRangedRange = 12;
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
		// Golem behavior depends on a charge whose maximum is 10000.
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

	private static CrystalGolemFlags instance = null;

	public static CrystalGolemFlags getInstance()
		{
		// The first call constructs the object, and each later call returns that same object.
		if(instance == null) instance = new CrystalGolemFlags();
		return instance;
		}
	}
