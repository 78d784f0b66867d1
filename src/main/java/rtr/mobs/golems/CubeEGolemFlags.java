package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/**
 * Settings for the cube E golem. Each of the five color layers has exactly one color, which
 * CubeEGolem reads at index 0.
 */
public class CubeEGolemFlags extends MobFlagsBase
	{

	//=============
	// INIT
	//=============
	public CubeEGolemFlags()
		{
		//-------------
		// MOB COLOR LAYERS
		//-------------

		//E SHAPE
		colorLayersArrays[0] = new Color[] { new Color(-10197906) };

		//HOLE/DARKNESS
		colorLayersArrays[1] = new Color[] { new Color(-15460584) };

		//PRIEST EYE
		colorLayersArrays[2] = new Color[] { new Color(-997326) };

		//EYELASH
		colorLayersArrays[3] = new Color[] { new Color(-2268050) };

		//BOOT/GLOVES/COLLAR
		colorLayersArrays[4] = new Color[] { new Color(-15593183) };

		//-------------
		// OTHER VALUES
		//-------------
		
		//SOUND SETS
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		// No combat values are set here, unlike the crystal golem flags. This golem works and
		// wanders but never fights.
		aggressiveness = 0;
		
		levelCapLow = 1;
		levelCapHigh = 2;
		statVelocityBase = 0.4f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 10;
		statDexterityChance = 20;

		carriedResourcesOffsetX = 0;
		// Carried resources are drawn offset upward by 12 on Y and not shifted on X.
		carriedResourcesOffsetY = -12;

		allowAging = true;
		agingRate = time.getFullDayLength();
		
		allowWander = true;
		wanderChance = 500;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderSpawn = true;
		wanderSpawnWeight = 50;
		wanderSpawnDistance = 4;

		allowWork = true;
		workChance = 100;
		// Work stops once energy falls to this cutoff.
		workEnergyCutoff = 10;
		workNearbyResourcesOnGroundDistance = 16;
		workFindExtraResourcesDistance = 3;
	
		allowSpawnSearch = true;
		spawnSearchChance = 1000;
		spawnSearchDistance = 16;
		allowSpawnRepair = true;
		spawnRepairChance = 1000;
		spawnRepairTime = 200;
		spawnSearchDieIfFail = true;

		// Unlike the crystal golems, this golem has god experience turned on.
		allowGodExperience = true;

		ignoreThreatenedTiles = true;

		maximumAlpha = 1.0f;

		bloodType = ParticleModule.ParticleSet.BLACK;
		}

	private static CubeEGolemFlags instance = null;

	public static CubeEGolemFlags getInstance()
		{
		// Built on first call and shared by every cube E golem afterward.
		if(instance == null) instance = new CubeEGolemFlags();
		return instance;
		}
	}
