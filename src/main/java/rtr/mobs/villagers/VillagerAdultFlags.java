/*
 * Defines the single shared behaviour table for adult villagers, covering appearance, sounds,
 * stats, needs, aging, reproduction, work, combat and status effects. VillagerAdult attaches the
 * instance in configNew, then reads its color pools, agingRate, socialCoitusDelay and
 * socialPregnantDelay to seed per-mob state. The table also names which mob types a villager turns
 * into or spawns, linking it to the migrant, elder, child, zombie and ghost types.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.TimeModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;

public class VillagerAdultFlags extends MobFlagsBase
{
  public VillagerAdultFlags()
  {
    // Layer 0 offers three colors and layer 1 twenty-three, both indexed at random by
    // VillagerAdult.
    colorLayersArrays[0] = new Color[]{new Color(-1728397), new Color(-4559799), new Color(-9420487)};
    colorLayersArrays[1] = new Color[]{
      new Color(-16185338), new Color(-13884885), new Color(-9346214),
      new Color(-4741474), new Color(-2702142), new Color(-3489871), new Color(-2305862), new Color(-1651032),
      new Color(-1718104), new Color(-2179943), new Color(-4679816), new Color(-5936314), new Color(-4894151),
      new Color(-7517629), new Color(-7252675), new Color(-11322062), new Color(-12898268),
      new Color(-11188168), new Color(-11648193), new Color(-11516860), new Color(-9810366),
      new Color(-5798550), new Color(-6850207)};
    // Layers 2 and 3 keep one entry each, which the mob reads at index 0; these match the adult
    // ghost's layers 2 and 3.
    colorLayersArrays[2] = new Color[]{new Color(-16512890)};
    colorLayersArrays[3] = new Color[]{new Color(-16748426)};

    // Keyed by MALE and FEMALE, the two genders VillagerAdult can assign.
    mobSoundSets.put(MobBase.MobGender.MALE, SoundModule.SoundSet.VILLAGER_MALE);
    mobSoundSets.put(MobBase.MobGender.FEMALE, SoundModule.SoundSet.VILLAGER_FEMALE);
    
    // Uses the STANDARD block map group, where both ghost flag classes use GHOSTS.
    blockMapGroup = MapData.BlockMapGroup.STANDARD;
    aggressiveness = 0;
    levelCapLow = 1;
    levelCapHigh = 3;

    statVelocityBase = 0.65f;
    statVelocityMultiplier = 0.0015f;
    experienceMultiplier = 120;
    statsPerLevel = 25;
    statStrengthChance = 10;
    statDexterityChance = 10;

    // Offsets carried resources by minus fourteen on y and zero on x.
    carriedResourcesOffsetX = 0;
    carriedResourcesOffsetY = -14;

    // Inventory is enabled for this type, including equipping from buildings and searching the
    // village.
    allowInventory = true;
    allowInventoryEquipBuildings = true;
    inventorySearchChance = 100;
    inventoryNearbyResourcesOnGroundDistance = 8;
    canInventorySearchVillage = true;

    // All ten equipment slot flags are enabled.
    canInventoryEquipHead = true;
    canInventoryEquipChest = true;
    canInventoryEquipTool = true;
    canInventoryEquipMeleeWeapon = true;
    canInventoryEquipShield = true;
    canInventoryEquipRecovery = true;
    canInventoryEquipWater = true;
    canInventoryEquipFood = true;
    canInventoryEquipRangedWeapon = true;
    canInventoryEquipRangedWeaponAmmo = true;

    // RAW_MEAT is the only drop in the list, mapped to the value 1.
    dropsList.put(ResourceModule.ResourceType.RAW_MEAT, 1);
    dropsChance = 2;
    dropsAttempts = 1;

    // Names MIGRANT_DEPARTING as the type tied to migration preparation, set for the MORNING time
    // of day.
    allowMigrationPreperationBehavior = true;
    migrationPreperationChance = 500;
    migrationPreperationTimeOfDay = TimeModule.TimeOfDay.MORNING;
    migrationPreperationMobType = MobBase.MobType.MIGRANT_DEPARTING;
    migrateDepartHungerPercent = 45;
    migrationPreperationThirstPercent = 45;
    migrationPreperationAgePercent = 60;

    // Aging starts between ages 3 and 8, names VILLAGER_ELDER at age 35, and ends at a maximum age
    // of 40; the ages keep that rising order.
    allowAging = true;
    agingStartAgeMinimum = 3;
    agingStartAgeMaximum = 8;
    agingElderAge = 35;
    agingElderType = MobBase.MobType.VILLAGER_ELDER;
    agingMaximumAge = 40;
    // Reads the day length from the time module when the flags are first built. VillagerAdult
    // halves this value to seed its aging tick.
    agingRate = time.getFullDayLength();
    agingConstitutionDecayRate = 50000;

    // Health regeneration and health repair both apply to this type.
    allowHealthRegen = true;
    healthRegenRate = 500;
    
    allowHealthRepair = true;
    healthRepairChance = 100;
    healthRepairCriticalChance = 5;
    healthRepairPercentage = 0.4;
    healthRepairCriticalPercentage = 0.1;

    // Thermal thresholds rise from 5 through 20, the baseline of 50, and 80 to 95. Each critical
    // level lies outside its matching plain level.
    allowThermal = true;
    canThermalFreeze = true;
    canThermalFreezeCritical = true;
    canThermalOverheat = true;
    canThermalOverheatCritical = true;
    thermalBaseline = 50;
    thermalFreeze = 20;
    thermalFreezeCritical = 5;
    thermalOverheat = 80;
    thermalOverheatCritical = 95;
    thermalIncreaseTempChance = 400;
    thermalAdjustRate = 2000;

    // Mate and home carry a wander weight of 1000, above objects at 150 and aimless wandering at
    // 10.
    allowWander = true;
    wanderChance = 200;
    wanderPreferVillage = true;
    canWanderAimlessly = true;
    wanderAimlesslyWeight = 10;
    wanderAimlesslyDistance = 8;

    canWanderObjects = true;
    wanderObjectWeight = 150;
    canWanderHome = true;
    wanderHomeWeight = 1000;
    canWanderMate = true;
    wanderMateWeight = 1000;

    // Confusion and panic are allowed, and panic can send the villager home to hide.
    allowConfused = true;
    confusedChance = 14000;
    confusedWanderChance = 1500;
    confusedBreakAwayChance = 1000;
    confusedWanderDistance = 6;

    allowPanic = true;
    panicChance = 100;
    panicBreakAwayChance = 500;
    panicDistance = 6;
    allowPanicHomeSearch = true;
    panicHomeSearchDisance = 16;
    panicRunHomeChance = 4;
    panicHideInHomeDuration = 2500;

    // Home use covers entering, visiting, sleeping and eating inside.
    allowHome = true;
    canEnterHome = true;
    homeVisitChance = 2000;
    homeFindChance = 10;
    homeLeaveWeight = 2000;
    inHomeSleepWeight = 100;
    inHomeEatWeight = 100;

    // Villagers may sleep at home or outside. The home levels step 20, 50, 80, while the outside
    // levels are 5 and 40.
    allowSleep = true;
    canSleepOutside = true;
    canSleepHome = true;
    sleepHomeReturnLevel = 20;
    sleepHomeEnergyLevel = 50;
    sleepDelay = 50;
    sleepHomeBreakawayLevel = 80;
    sleepHomeBreakawayChance = 5;
    sleepOutsideEnergyLevel = 5;
    sleepOutsideChance = 100;
    sleepOutsideBreakawayLevel = 40;
    sleepOutsideBreakawayChance = 10;
    energyDecayRate = 1500;

    // The incapacitated state is allowed, with a single breakaway chance.
    allowIncapacitated = true;
    incapacitatedBreakawayChance = 10000;

    // Hunger search levels rise 10, 20, 50, and the breakaway level is 75. Thirst below uses the
    // same steps, plus an overheat search level of 90.
    allowHunger = true;
    hungerFindFoodChance = 30;
    hungerStarvationFoodSearchLevel = 10;
    hungerHungryFoodSearchLevel = 20;
    hungerSnackSearchLevel = 50;
    hungerHungryFoodSearchDistance = 16;
    hungerHarvestTime = 1000;
    hungerEatTime = 60;
    hungerInHomeEatLevel = 50;
    hungerEatBreakawayLevel = 75;
    hungerEatBreakawayChance = 300;
    hungerDecayRate = 2000;
    hungerStarvationRate = 500;

    // Thirst uses shorter harvest and drink times than hunger.
    allowThirst = true;
    thirstFindWaterChance = 30;
    thirstDehydrationWaterSearchLevel = 10;
    thirstThirstyWaterSearchLevel = 20;
    thirstSnackSearchLevel = 50;
    thirstOverheatSearchLevel = 90;
    thirstThirstyWaterSearchDistance = 16;
    thirstHarvestTime = 200;
    thirstDrinkTime = 30;
    thirstInHomeDrinkLevel = 50;
    thirstDrinkBreakawayLevel = 75;
    thirstDrinkBreakawayChance = 300;
    thirstDecayRate = 1500;
    thirstDehydrationRate = 500;

    // Reproduction produces the CHILD type, with at most three pregnancies.
    allowSocial = true;
    canSocialMate = true;
    socialMateChance = 6000;
    socialMateChildType = MobBase.MobType.CHILD;
    canSocialBeOwner = true;
    canSocialTrade = true;
    socialTradeChance = 3;
    socialInHomeCoitusChance = 100;
    // VillagerAdult reads this delay and the pregnant delay below to start each villager's social
    // ticks at full length.
    socialCoitusDelay = 50000;
    socialPregnantDelay = 180000;
    socialCoitusChance = 15000;
    socialCoitusEnergyUse = 20;
    socialCoitusHungerUse = 10;
    socialPregnantChance = 6;
    socialPregnantMaximum = 3;
    socialGestationDelay = 72000;
    socialChildBirthChildDeathChance = 10;
    socialTwinsChance = 40;
    socialTripletsChance = 80;
    socialBirthEnergyDecrease = 50;
    socialBirthHungerDecrease = 30;
    socialChatChance = 500;
    socialChatPrefersVillage = true;
    socialChatBreakawayChance = 3000;
    socialChatSearchRadius = 8;
    socialChatInterruptChance = 40;
    socialRate = 1000;
    socialSadnessLevel = 10;
    socialLonelyLevel = 40;
    socialBoredLevel = 70;

    // Both trade and work are enabled.
    allowTrade = true;
    tradeChance = 80;

    allowWork = true;
    workChance = 40;
    workEnergyCutoff = 10;
    workNearbyResourcesOnGroundDistance = 16;
    workFindExtraResourcesDistance = 3;

    // Combat is melee only here, dealing CRUSHING damage with HIGH line of sight, against mobs and
    // buildings.
    allowCombat = true;
    allowCombatMelee = true;
    combatMeleeLineOfSight = CollisionModule.CollisionHeight.HIGH;
    combatDamageType = MobBase.DamageType.CRUSHING;
    combatSearchDistance = 6;
    combatAggroChance = 250;
    combatFleeSearchDistance = 32;
    combatFleeRandomDistance = 24;
    combatAttackBreakawayChance = 300;
    combatFleeBreakawayChance = 300;
    combatPrefersVillage = true;
    combatCanAttackMobs = true;
    combatCanAttackBuildings = true;
    combatMeleeAttackBuildingRepositionChance = 10;

    // Fire, freezing, poison and dysentery are all enabled with their own caps; blight's cap of
    // 30000 is the largest.
    allowOnFire = true;
    onFireCanPanic = true;
    onFirePanicChance = 50;
    onFirePanicDistance = 8;
    onFireAmountMaximum = 5000;

    allowFrozen = true;
    frozenAmountMaximum = 5000;

    allowPoisoned = true;
    poisonedAmountMaximum = 15000;

    allowDysentery = true;
    dysenteryAmountMaximum = 15000;

    // Blight spawns ZOMBIE, which is the negative type named in the adult ghost flags.
    allowBlight = true;
    blightSpawnType = MobBase.MobType.ZOMBIE;
    blightAmountMaximum = 30000;

    allowGodExperience = true;
    ignoreThreatenedTiles = true;
    // The ghost spawned is the GHOST type, the type GhostVillager gives itself.
    allowGhost = true;
    ghostSpawnType = MobBase.MobType.GHOST;

    // Full opacity and red blood, where the ghosts cap alpha at 0.4.
    maximumAlpha = 1;
    bloodType = ParticleModule.ParticleSet.BLOOD_RED;
  }

  private static VillagerAdultFlags instance = null;
  /**
   * Built on the first call and shared from then on, so each adult villager reads and is affected
   * by these same values.
   */
  public static VillagerAdultFlags getInstance()
  {
    if (instance == null) instance = new VillagerAdultFlags();
    return instance;
  }
}
