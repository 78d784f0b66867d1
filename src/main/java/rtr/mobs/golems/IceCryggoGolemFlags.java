/*
 * Holds the settings shared by every Ice Cryggo golem: palette rows, sound set, block map group,
 * level and stat ranges, and the chances and distances for wandering, combat, golem behavior,
 * spawn search and repair, light and blood. getInstance builds one instance on its first call and
 * hands back the same object afterwards. IceCryggoGolem therefore reads its colors and behavior
 * values from one shared set of arrays, and changing them here changes every golem of this type.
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

public class IceCryggoGolemFlags extends MobFlagsBase
{
	// Singleton instance
	private static IceCryggoGolemFlags instance = null;
	
	// Get singleton instance
	public static IceCryggoGolemFlags getInstance()
	{
		// Lazy creation: the first call builds the instance, and later calls return it unchanged.
		if (instance == null)
		{
			instance = new IceCryggoGolemFlags();
		}
		return instance;
	}
	
    // Constructor
	public IceCryggoGolemFlags()
    {
		// Colors
		colorLayersArrays[0] = new Color[16];
		// Row 0 holds sixteen colors in four blocks of four (indices 0-3, 4-7, 8-11, 12-15).
		// IceCryggoGolem picks one block per golem, so keep the blocks aligned if colors are added
		// or moved.
		colorLayersArrays[0][0] = new Color(0xFFFCC453); // ORANGE
		colorLayersArrays[0][1] = new Color(0xFFFDC473); // LORANGE
		colorLayersArrays[0][2] = new Color(0xFF995439); // BROWN
		colorLayersArrays[0][3] = new Color(0xFF63241C); // DBROWN
		colorLayersArrays[0][4] = new Color(0xFFFCFC54); // YELLOW
		colorLayersArrays[0][5] = new Color(0xFFA0E01C); // LIME
		colorLayersArrays[0][6] = new Color(0xFF3C9838); // GRE
		colorLayersArrays[0][7] = new Color(0xFF2C641C); // DGRE
		colorLayersArrays[0][8] = new Color(0xFFACF3DC); // LAQUA
		colorLayersArrays[0][9] = new Color(0xFF16BABA); // TEAL
		colorLayersArrays[0][10] = new Color(0xFF395E99); // BLUE
		colorLayersArrays[0][11] = new Color(0xFF1C4363); // DBLUE
		colorLayersArrays[0][12] = new Color(0xFFFAF8FF); // WHITE
		colorLayersArrays[0][13] = new Color(0xFFA585FF); // LAV
		colorLayersArrays[0][14] = new Color(0xFF764FB1); // PURPLE
		colorLayersArrays[0][15] = new Color(0xFF4E3579); // DPURPLE
		
		// Rows 1 to 3 are brightened versions of row 0 made by Utilities with factors 0.7, 0.4 and
		// 0.4, built from row 0's sixteen entries.
		colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.7f);
		colorLayersArrays[2] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.4f);
		colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.4f);
		// Row 4 is the row 0 array itself, not a copy, so writing to either one changes both.
		colorLayersArrays[4] = colorLayersArrays[0];
		// Row 5 holds one color, which the mob reads at index 0 for its last layer.
		colorLayersArrays[5] = new Color[1];
		colorLayersArrays[5][0] = new Color(0xFF000000);
		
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
		// The search distance follows the ranged range, so both are 12; changing combatRangedRange
		// moves this value too.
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
