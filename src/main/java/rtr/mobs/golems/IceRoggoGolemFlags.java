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
 * Tuning shared by every IceRoggoGolem through getInstance. Outer eye and mouth alias the body
 * array, and the eye and pupil lists are darkened from it, so each must stay at least as long as
 * the body list for configNew's carried index. The last list is read at entry 0.
 */
public class IceRoggoGolemFlags extends MobFlagsBase {

	// PRIVATE MEMBER VARIABLES
	private static IceRoggoGolemFlags instance = null;

	// PUBLIC METHODS
	public IceRoggoGolemFlags() {

		// Assign the color arrays of the member variables of the parent 
		// class, one per image layer

		// F1: Body color
		colorLayersArrays[0] = new Color[] {
				// Grays
				new Color(0xCCCCCC),
				new Color(0xDDDDDD),
				new Color(0xEEEEEE),
				new Color(0xFFFFFF),
				new Color(0x666666),
				new Color(0x777777),
				new Color(0x888888)
		};

		// F2: Inner eye color
		colorLayersArrays[1] = Utilities.returnColorArrayDarker(
				colorLayersArrays[0], 0.30f);

		// F3: Outer eye color
		colorLayersArrays[2] = colorLayersArrays[0];

		// F4: Mouth color
		colorLayersArrays[3] = colorLayersArrays[0];

		// F5: Pupil color
		colorLayersArrays[4] = Utilities.returnColorArrayDarker(
				colorLayersArrays[0], 0.40f);

		// F6: Blood/residue color
		colorLayersArrays[5] = new Color[] {
				new Color(0x00AAAA)
		};

		// Set default sounds
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);

		// Set default map module variables
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;

		// Start setting variables
		aggressiveness = 3000;

		levelCapLow = 2;
		levelCapHigh = 3;

		// Slower base than the Loggo variant, 0.4 against 0.6, with the same multiplier.
		statVelocityBase = 0.4f;
		statVelocityMultiplier = 0.0006f;

		experienceMultiplier = 200;

		statsPerLevel = 35;
		// Stat chances lean to dexterity, 5 against 20, where the Loggo variant uses 10 and 10.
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
		combatDamageType = MobBase.DamageType.ICE;

		allowCombatRanged = true;
		combatRangedMissileType = MissileModule.MissileType.ICE_GOLEM;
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

		// No on-fire values are set here, so those fields keep what MobFlagsBase gives them.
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
		// Dark gray blood here, where the Loggo variant uses brown.
		bloodType = ParticleModule.ParticleSet.DARK_GRAY;

		// End setting variables
	}

	/**
	 * Returns an instance of this class with mob rendering data. If the 
	 * instance was never created, then it will be created.
	 * @return Quick access to mob rendering data for this specific mob
	 */
	public static IceRoggoGolemFlags getInstance() {

		// Check to see if an instance has not been created first
		if(instance == null) {
			// Built once. Every later call returns the same object, so changes reach all
			// IceRoggoGolems.
			instance = new IceRoggoGolemFlags();
		}

		return instance;
	}
}
// end of class
