/*
 * Holds the settings for the zombie child, which ZombieVillagerChild fetches through getInstance
 * while configuring each new mob. The constructor writes a five-layer color table identical to the
 * one in ZombieFlags, then assigns the inherited behavior fields. ZombieVillagerChild draws one
 * random entry from layer 0, rolls a separate one from layer 1, and takes entry 0 of layers 2, 3
 * and 4. All other values equal ZombieFlags except a lower level cap, a higher base velocity and a
 * higher dexterity chance.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

/**
 * {@link MobFlagsBase} class for {@link ZombieVillagerChild}.
 * 
 */
public class ZombieVillagerChildFlags extends MobFlagsBase {

	/**
	 * Stays null until the first getInstance call, then keeps the object that call built.
	 */
	private static ZombieVillagerChildFlags instance = null;

	/**
	 * Returns {@link instance}. If null, instantiates it first.
	 */
	public static ZombieVillagerChildFlags getInstance() {
		// The flags are built on the first call and the same object is returned after that. All
		// ZombieVillagerChild mobs therefore read one shared table, and changing a field here
		// changes it for every one of them.
		if (instance == null) {
			instance = new ZombieVillagerChildFlags();
		}
		return instance;
	}

	/**
	 * Constructor.
	 */
	public ZombieVillagerChildFlags() {
		super();

		// Initialize colors.
		this.colorLayersArrays[0] = new Color[3];
		// These are three base colors; ZombieVillagerChild picks one with randomInt over this
		// length of 3.
		this.colorLayersArrays[0][0] = new Color(-16736256);
		this.colorLayersArrays[0][1] = new Color(-16749568);
		this.colorLayersArrays[0][2] = new Color(-16760576);

		this.colorLayersArrays[1] = new Color[23];
		// Layer 1 has 23 entries. ZombieVillagerChild rolls a fresh index over whatever length
		// this array has, so entries can be added or removed without touching that class, as long
		// as the array keeps at least one entry.
		this.colorLayersArrays[1][0] = new Color(-16185338);
		this.colorLayersArrays[1][1] = new Color(-13884885);
		this.colorLayersArrays[1][2] = new Color(-9346214);
		this.colorLayersArrays[1][3] = new Color(-4741474);
		this.colorLayersArrays[1][4] = new Color(-2702142);
		this.colorLayersArrays[1][5] = new Color(-3489871);
		this.colorLayersArrays[1][6] = new Color(-2305862);
		this.colorLayersArrays[1][7] = new Color(-1651032);
		this.colorLayersArrays[1][8] = new Color(-1718104);
		this.colorLayersArrays[1][9] = new Color(-2179943);
		this.colorLayersArrays[1][10] = new Color(-4679816);
		this.colorLayersArrays[1][11] = new Color(-5936314);
		this.colorLayersArrays[1][12] = new Color(-4894151);
		this.colorLayersArrays[1][13] = new Color(-7517629);
		this.colorLayersArrays[1][14] = new Color(-7252675);
		this.colorLayersArrays[1][15] = new Color(-11322062);
		this.colorLayersArrays[1][16] = new Color(-12898268);
		this.colorLayersArrays[1][17] = new Color(-11188168);
		this.colorLayersArrays[1][18] = new Color(-11648193);
		this.colorLayersArrays[1][19] = new Color(-11516860);
		this.colorLayersArrays[1][20] = new Color(-9810366);
		this.colorLayersArrays[1][21] = new Color(-5798550);
		this.colorLayersArrays[1][22] = new Color(-6850207);

		// Layers 2, 3 and 4 must each keep at least one color, because ZombieVillagerChild reads
		// index 0 of each without a length check.
		this.colorLayersArrays[2] = new Color[1];
		this.colorLayersArrays[2][0] = new Color(-7993340);
		this.colorLayersArrays[3] = new Color[1];
		this.colorLayersArrays[3][0] = new Color(-9015296);
		this.colorLayersArrays[4] = new Color[1];
		this.colorLayersArrays[4][0] = new Color(-16777216);

		// This is the same ZOMBIE sound set that ZombieFlags uses, stored only under the NONE
		// gender key even though each child mob gets MALE or FEMALE.
		this.mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.ZOMBIE);
		this.blockMapGroup = MapData.BlockMapGroup.MONSTERS;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOB ROLE AND INTERACTION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.canMonsterSpawn = true;
		// canMonsterSpawn is true just above, as in ZombieFlags. Aggressiveness 1000 is common to
		// all four flag classes.
		this.aggressiveness = 1000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOB STATISTICS FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.levelCapLow = 1;
		// The level cap of 25, base velocity of 0.5 and dexterity chance of 20 are the only values
		// in this class that differ from ZombieFlags, which uses 30, 0.4 and 10.
		this.levelCapHigh = 25;
		this.statVelocityBase = 0.5f;
		this.statVelocityMultiplier = 0.0006f;
		this.experienceMultiplier = 50;
		this.statsPerLevel = 25;
		this.statStrengthChance = 10;
		this.statDexterityChance = 20;
		this.allowBoostedLevel = true;

		// Carried resources are offset 0 horizontally and -14 vertically, matching ZombieFlags.
		this.carriedResourcesOffsetX = 0;
		this.carriedResourcesOffsetY = -14;

		// Inventory is enabled with random spawn items and the equip restriction override. The
		// eight canInventoryEquip fields that follow open every slot kind listed here.
		this.allowInventory = true;
		this.allowInventoryRandomSpawnItems = true;
		this.allowInventoryEquipRestrictionOverride = true;
		this.inventoryRandomSpawnItemsChance = 250;
		this.inventorySearchChance = 250;
		this.inventoryNearbyResourcesOnGroundDistance = 8;

		this.canInventoryEquipHead = true;
		this.canInventoryEquipChest = true;
		this.canInventoryEquipTool = true;
		this.canInventoryEquipMeleeWeapon = true;
		this.canInventoryEquipShield = true;
		this.canInventoryEquipRecovery = true;
		this.canInventoryEquipWater = true;
		this.canInventoryEquipFood = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// WORLD AND CIVILIZATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.monsterSpawnDayDefaultMinimum = 3;
		// The spawn-day minimum is 3 and the maximum is -1, the same pair as ZombieFlags. The
		// Entler and Rous classes use -1 for both.
		this.monsterSpawnDayDefaultMaximum = -1;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// MOVEMENT AND NAVIGATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowWander = true;
		this.wanderChance = 300;
		this.wanderPreferCorruption = true;
		this.canWanderAimlessly = true;
		this.wanderAimlesslyWeight = 10;
		this.wanderAimlesslyDistance = 8;
		this.canWanderObjects = true;
		this.wanderObjectWeight = 150;
		this.allowForcedPathfinding = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// LIFE CYCLE FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowAging = true;
		// This reads the inherited time object, which must be ready when this line runs. Aging
		// follows one full day length from it.
		this.agingRate = time.getFullDayLength();

		this.allowThermal = true;
		this.canThermalFreeze = true;
		this.canThermalFreezeCritical = false;
		this.canThermalOverheat = true;
		this.canThermalOverheatCritical = false;
		// The limits rise from freezeCritical 0 through freeze 20, baseline 50 and overheat 80 to
		// overheatCritical 100. Both critical flags stay false.
		this.thermalBaseline = 50;
		this.thermalFreeze = 20;
		this.thermalFreezeCritical = 0;
		this.thermalOverheat = 80;
		this.thermalOverheatCritical = 100;
		this.thermalIncreaseTempChance = 400;
		this.thermalAdjustRate = 2000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// COMBAT AND DANGER FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowCombat = true;
		this.allowCombatMelee = true;
		this.combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
		// Outgoing damage is BLIGHT, which this kind also resists at 80 below.
		this.combatDamageType = MobBase.DamageType.BLIGHT;
		this.combatSearchDistance = 6;
		this.combatAggroChance = 250;
		this.combatFleeSearchDistance = 32;
		this.combatFleeRandomDistance = 24;
		this.combatAttackBreakawayChance = 1500;
		this.combatFleeBreakawayChance = 300;
		this.combatCanAttackMobs = true;
		this.combatCanAttackBuildings = true;
		this.combatMeleeAttackBuildingRepositionChance = 4;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// TERRITORIAL BIOLOGICAL MOTIVATION FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.damageResistances.put(MobBase.DamageType.BLIGHT, 80);
		this.damageResistances.put(MobBase.DamageType.POISON, 80);

		// Fire and magic fire each map to 50 in the vulnerability map. Another put for the same
		// type would overwrite its value.
		this.damageVulnerabilities.put(MobBase.DamageType.FIRE, 50);
		this.damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 50);

		this.allowOnFire = true;
		this.onFireAmountMaximum = 5000;
		this.allowFrozen = true;
		this.frozenAmountMaximum = 5000;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// BEHAVIOR AND ADVANCED FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.allowHostileBehavior = true;
		this.hostileBehaviorAttackChance = 100;
		this.hostileBehaviorBreakawayChance = 50;
		this.golemRequiresChargeAmountMax = 2500;
		this.hostileBehaviorLeaveChance = 1000;

		this.allowHostileBehaviorPack = true;
		// Pack chance 15, distance 6 and maximum 12, unchanged from the other three flag classes.
		this.hostileBehaviorPackChance = 15;
		this.hostileBehaviorPackDistance = 6;
		this.hostileBehaviorPackMaximum = 12;

		this.threatenTiles = true;

		// ////////////////////////////////////////////////////////////////////////// //
		// ////////////////// VISUAL RENDERING FLAGS ////////////////// //
		// ////////////////////////////////////////////////////////////////////////// //

		this.maximumAlpha = 1.0f;
		// Red blood particles, the same set the other zombie flag classes use.
		this.bloodType = ParticleModule.ParticleSet.BLOOD_RED;
	}
}
