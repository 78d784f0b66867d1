/*
 * Holds the fixed behaviour table shared by all drones. The constructor fills inherited fields
 * with five color layers, sound, stats, inventory rights, wandering, corruption work, combat,
 * status effects and slow death away from corruption. getInstance builds it on the first call, and
 * Drone reads its color layers during setup.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;

public class DroneFlags extends MobFlagsBase {

    public DroneFlags() {

        // Drone picks one of these three entries at random for layer 0.
        colorLayersArrays[0] = new Color[] {
                new Color(-6250336), new Color(-9671572), new Color(-12500671)};

        // Drone picks one of these 23 entries at random for layer 1.
        colorLayersArrays[1] = new Color[] {
                new Color(-16185338), new Color(-13884885), new Color(-9346214),
                new Color(-4741474), new Color(-2702142), new Color(-3489871), new Color(-2305862),
                new Color(-1651032), new Color(-1718104), new Color(-2179943), new Color(-4679816),
                new Color(-5936314), new Color(-4894151), new Color(-7517629), new Color(-7252675),
                new Color(-11322062), new Color(-12898268), new Color(-11188168), new Color(-11648193),
                new Color(-11516860), new Color(-9810366), new Color(-5798550), new Color(-6850207)};

        // This layer has a single entry, so Drone always reads index 0.
        colorLayersArrays[2] = new Color[] {new Color(-9015296)};

        // This is the same array object as layer 0, not a copy, so a change to one shows in both.
        colorLayersArrays[3] = colorLayersArrays[0];

        // Another single-entry layer, also read at index 0.
        colorLayersArrays[4] = new Color[] {new Color(0xFF000000)};

        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GENERIC);

        blockMapGroup = MapData.BlockMapGroup.MONSTERS;

        aggressiveness = 50;
        levelCapLow = 1;
        levelCapHigh = 5;
        statVelocityBase = 0.45f;
        statVelocityMultiplier = 1.5e-3f;
        experienceMultiplier = 50;
        statsPerLevel = 15;
        statStrengthChance = 10;
        statDexterityChance = 20;

        carriedResourcesOffsetX = 0;
        carriedResourcesOffsetY = -14;

        allowInventory = true;
        allowInventoryRandomSpawnItems = true;
        allowInventoryEquipRestrictionOverride = true;

        inventoryRandomSpawnItemsChance = 150;
        inventorySearchChance = 250;
        inventoryNearbyResourcesOnGroundDistance = 8;

        // Drones get wider equip rights than blood slimes: chest, tool, melee weapon and shield on
        // top of recovery, water and food.
        canInventoryEquipChest = true;
        canInventoryEquipTool = true;
        canInventoryEquipMeleeWeapon = true;
        canInventoryEquipShield = true;
        canInventoryEquipRecovery = true;
        canInventoryEquipWater = true;
        canInventoryEquipFood = true;

        monsterSpawnDayDefaultMinimum = -1;
        monsterSpawnDayDefaultMaximum = -1;

        allowAging = true;
        agingRate = time.getFullDayLength();

        allowHealthRegen = true;
        healthRegenRate = 2000;

        allowWander = true;
        wanderChance = 400;
        wanderPreferCorruption = true;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 16;
        canWanderObjects = true;
        wanderObjectWeight = 150;

        // Turns on corruption work; its chance, time and distance limits follow.
        allowCorruptionWork = true;
        corruptionWorkChance = 200;
        corruptionWorkTime = 500;
        corruptionWorkHarvestDistance = 16;
        corruptionWorkNearbyResourcesOnGroundDistance = 16;
        corruptionWorkFindExtraResourcesDistance = 6;
        corruptionWorkNewBuildingDistance = 8;

        allowCombat = true;
        allowCombatMelee = true;
        combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatDamageType = MobBase.DamageType.CRUSHING;

        // Drones search for combat at 6, compared with 4 for blood slimes.
        combatSearchDistance = 6;
        combatAggroChance = 300;

        combatFleeSearchDistance = 32;

        combatFleeRandomDistance = 24;

        combatAttackBreakawayChance = 1500;
        combatFleeBreakawayChance = 300;

        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;

        combatMeleeAttackBuildingRepositionChance = 4;

        // Only fire types are listed as vulnerabilities, and no resistances are set.
        damageVulnerabilities.put(MobBase.DamageType.FIRE, 20);
        damageVulnerabilities.put(MobBase.DamageType.MAGIC_FIRE, 20);

        // Burning, freezing and poisoning are all allowed, each with its own maximum amount.
        allowOnFire = true;
        onFireAmountMaximum = 5000;

        allowFrozen = true;
        frozenAmountMaximum = 5000;

        allowPoisoned = true;
        poisonedAmountMaximum = 15000;

        threatenTiles = true;

        allowForcedPathfinding = true;
        // Turns on slow dying away from corruption; the percentage and rate below configure it.
        diesSlowlyOffCorruption = true;
        diesSlowlyPercentage = 5;
        diesSlowlyRate = 500;

        maximumAlpha = 1.0f;
        bloodType = ParticleModule.ParticleSet.MAGIC_YELLOW;

    }

    /**
     * The shared instance stays null until the first getInstance call.
     */
    private static DroneFlags instance = null;

    /**
     * Creates the table on the first call and returns that same object on every later call.
     */
    public static DroneFlags getInstance() {
        if (instance == null) {
            instance = new DroneFlags();
        }
        return instance;
    }

}
