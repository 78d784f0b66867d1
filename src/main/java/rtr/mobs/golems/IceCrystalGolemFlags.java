/*
 * Holds the settings shared by all crystal golems: an eight-index palette in light and dark rows,
 * plus sound set, block map group, levels, stats, and the chances and distances for wandering,
 * combat, golem behavior, spawning, light and blood. getInstance creates one instance lazily and
 * returns it on every later call, so IceCrystalGolem reads one shared set of arrays. Its behavior
 * values equal those of IceCryggoGolemFlags; only the palette layout differs.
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

public class IceCrystalGolemFlags extends MobFlagsBase
{
	// Singleton instance
	private static IceCrystalGolemFlags instance = null;
	
	// Get singleton instance
	public static IceCrystalGolemFlags getInstance()
	{
		// The first call builds the instance; later calls return the same object.
		if (instance == null)
		{
			instance = new IceCrystalGolemFlags();
		}
		return instance;
	}
	
    // Constructor
	public IceCrystalGolemFlags()
    {
		// Colors
		colorLayersArrays[0] = new Color[8];
		// Row 0 holds eight light colors, paired by index (0-1, 2-3, 4-5, 6-7) to match the pairs
		// IceCrystalGolem picks from.
		colorLayersArrays[0][0] = new Color(0xFFFCC453); // ORANGE
		colorLayersArrays[0][1] = new Color(0xFFFDC473); // LORANGE
		colorLayersArrays[0][2] = new Color(0xFFFCFC54); // YELLOW
		colorLayersArrays[0][3] = new Color(0xFFA0E01C); // LIME
		colorLayersArrays[0][4] = new Color(0xFFACF3DC); // LAQUA
		colorLayersArrays[0][5] = new Color(0xFF16BABA); // TEAL
		colorLayersArrays[0][6] = new Color(0xFFFAF8FF); // WHITE
		colorLayersArrays[0][7] = new Color(0xFFA585FF); // LAV
		// Row 1 is the row 0 array itself, not a copy, so edits to one show up in both.
		colorLayersArrays[1] = colorLayersArrays[0];
		colorLayersArrays[2] = new Color[8];
		// Row 2 keeps the same pairs, with darker colors at the same indices. For example, index 2
		// is yellow in row 0 and green here, so reordering one row without the other breaks that
		// pairing.
		colorLayersArrays[2][0] = new Color(0xFF995439); // BROWN
		colorLayersArrays[2][1] = new Color(0xFF63241C); // DBROWN
		colorLayersArrays[2][2] = new Color(0xFF3C9838); // GRE
		colorLayersArrays[2][3] = new Color(0xFF2C641C); // DGRE
		colorLayersArrays[2][4] = new Color(0xFF395E99); // BLUE
		colorLayersArrays[2][5] = new Color(0xFF1C4363); // DBLUE
		colorLayersArrays[2][6] = new Color(0xFF764FB1); // PURPLE
		colorLayersArrays[2][7] = new Color(0xFF4E3579); // DPURPLE
		// This row has one entry only; the mob reads index 0 for its last layer.
		colorLayersArrays[3] = new Color[1];
		colorLayersArrays[3][0] = new Color(0xFF000000); // BLACK
		
		// Sounds
		mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
		
		// Block map
		blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
		
		// Aggressiveness
		aggressiveness = 3000;
		levelCapLow = 2;
		levelCapHigh = 3;
		statVelocityBase = 0.7f;
		statVelocityMultiplier = 0.0006f;
		experienceMultiplier = 200;
		statsPerLevel = 35;
		statStrengthChance = 20;
		statDexterityChance = 5;
		
		// Aging
		allowAging = true;
		// The aging rate is one full day length, as reported by the time module.
		agingRate = time.getFullDayLength();
		
		// Wandering
		allowWander = true;
		wanderChance = 1000;
		canWanderAimlessly = true;
		wanderAimlesslyWeight = 10;
		wanderAimlesslyDistance = 8;
		canWanderSpawn = true;
		wanderSpawnWeight = 50;
		wanderSpawnDistance = 4;
		
		// Combat
		allowCombat = true;
		combatDamageType = MobBase.DamageType.MAGIC_ICE;
		allowCombatRanged = true;
		combatRangedMissileType = MissileModule.MissileType.ICE_CRYSTAL_GOLEM;
		combatRangedRange = 12;
		combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;
		// The search distance is tied to the ranged range of 12, so the two change together.
		combatSearchDistance = combatRangedRange;
		combatAggroChance = 250;
		combatFleeSearchDistance = 32;
		combatFleeRandomDistance = 24;
		combatAttackBreakawayChance = 1500;
		combatFleeBreakawayChance = 300;
		combatCanAttackMobs = true;
		combatCanAttackBuildings = true;
		combatMeleeAttackBuildingRepositionChance = 10;
		
		// Golem behavior
		allowGolemBehavior = true;
		golemBehaviorChance = 100;
		golemRequiresCharge = true;
		golemRequiresChargeAmountMax = 10000;
		
		// Spawnpoint
		allowSpawnSearch = true;
		spawnSearchChance = 1000;
		spawnSearchDistance = 16;
		allowSpawnRepair = true;
		spawnRepairChance = 1000;
		spawnRepairTime = 200;
		spawnSearchDieIfFail = true;
		ignoreThreatenedTiles = true;
		
		// Lighted mob
		lightRadius = 4;
		lightIntensity = 4;
		maximumAlpha = 1.0f;
		
		// Blood
		bloodType = ParticleModule.ParticleSet.DARK_GRAY;
    }
}
