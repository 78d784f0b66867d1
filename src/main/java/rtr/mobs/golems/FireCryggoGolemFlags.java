/*
 * Builds the single shared settings object for fire cryggo golems, lazily created by getInstance.
 * Its 16-entry palette is grouped in fours. Each group holds two CrystalGolemFlags crystal colors
 * followed by the matching two crystal accent colors, and FireCryggoGolem picks its color bands
 * from these groups. The other values match CrystalGolemFlags, except for levels 2 to 3,
 * MAGIC_FIRE damage and the FIRE_CRYSTAL_GOLEM missile.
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
import rtr.utilities.Utilities;

/**
 * Layers 1, 2 and 3 are produced from layer 0 by Utilities.returnColorArrayBrighter with factors
 * 0.7, 0.4 and 0.4. Layers 2 and 3 come from separate calls. Layer 4 is the same array object as
 * layer 0, and layer 5 holds one entry.
 */
public class FireCryggoGolemFlags extends MobFlagsBase
	{

	//=============
	// INIT
	//=============
	public FireCryggoGolemFlags()
		{
		//-------------
		// MOB COLOR LAYERS
		//-------------

		//FIRE CRYSTAL
		colorLayersArrays[0] = new Color[] { new Color(-211885), new Color(-146317), new Color(-6728647), new Color(-10279908), new Color(-197548), new Color(-6234084), new Color(-12806088), new Color(-13868004), new Color(-5442596), new Color(-15287622), new Color(-13017447), new Color(-14924957), new Color(-329473), new Color(-5929473), new Color(-9023567), new Color(-11651719) };

		//FIRE GEMSTONE
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.7f);
		
		//ORB
		colorLayersArrays[2] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.4f);

		//FINS
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.4f);

		//MARKINGS
		colorLayersArrays[4] = colorLayersArrays[0];

		//ALTERNATE EYE COLOR
		colorLayersArrays[5] = new Color[] { new Color(-16777216) };

		//-------------
		// OTHER VALUES
		//-------------
		
		//SOUND SETS
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		aggressiveness = 3000;
		
		levelCapLow = 2;
		levelCapHigh = 3;
		statVelocityBase = 0.7f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 20;
		statDexterityChance = 5;

		allowAging = true;
		// Aging follows the full day length from time.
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
		combatDamageType = MobBase.DamageType.MAGIC_FIRE;
		allowCombatRanged = true;
		combatRangedMissileType = MissileModule.MissileType.FIRE_CRYSTAL_GOLEM;
		// The ranged range equals the search distance of 12.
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
		golemRequiresCharge = true;
		// Golem behavior requires charge, capped at 10000.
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

	private static FireCryggoGolemFlags instance = null;

	public static FireCryggoGolemFlags getInstance()
		{
		// The first call constructs the object, and later calls return that same object.
		if(instance == null) instance = new FireCryggoGolemFlags();
		return instance;
		}
	}
