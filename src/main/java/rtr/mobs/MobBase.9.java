package rtr.mobs;

import java.util.ArrayList;
import org.newdawn.slick.SlickException;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.font.FontModule;
import rtr.map.MapModule;
import rtr.mobs.spritesheet.MobSprite;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class MobBase {

  /**
   * These modules are looked up while fields initialise, so StateBase must already hold them
   * before any mob is constructed.
   */
  protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
  protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
  protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
  protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
  protected FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
  protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
  protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK);

  protected MobSprite sprite;

  // status icons
  protected int statusIconDelay = 600;
  protected int statusIconDelayTick;

  // characteristics
  protected MobFlagsBase mobFlags;
  protected float mobX;
  protected float mobY;
  protected int tileX;
  protected int tileY;
  protected MobPosition position = MobPosition.NORTH;
  protected MobGroup mobGroup;
  protected int age;
  protected int lifeExpectancy;
  protected int hitPoints;
  protected int hitPointsMax;
  protected int hunger;
  protected int thirst;
  protected int energy;
  protected int bodyTemp;
  protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<ResourceBase>();

  // mob decision ticks
  protected int agingRateTick;
  protected int agingConstitutionDecayRateTick;
  protected int healthRegenRateTick;
  protected int thermalAdjustRateTick;
  /**
   * -1 means no home. The homeless checks in updateStatistics and statusIcons compare against
   * exactly this value.
   */
  protected int assignedHome = -1;
  protected boolean insideHouse;
  protected int energyDecayRateTick;
  protected int hungerDecayRateTick;
  protected int hungerStarvationRateTick;
  protected int thirstDecayRateTick;
  protected int thirstDehydrationRateTick;
  protected int socialCoitusDelayTick;
  protected int socialPregnantDelayTick;
  protected int socialGestationDelayTick;
  protected int socialRateTick;
  protected boolean pregnant;

  protected boolean dead;
  protected int decayTick;

  protected boolean onFire;
  protected boolean frozen;
  protected boolean poisoned;
  protected boolean dysentery;
  protected boolean blighted;

  public enum MobGroup {
    VILLAGER, GHOST, GOLEM, MONSTER, CHARMED_MONSTER, ANIMAL, DOMESTICATED_ANIMAL, NOMAD, MIGRANT, PROVISIONER, NONE
  }

  public enum MobPosition {
    NORTH, EAST, SOUTH, WEST
  }

  protected void updateStatistics() throws SlickException {

    // A dead mob only counts decay ticks; no other statistic changes after death, and statusIcons
    // stops showing icons.
    if (dead) {
      decayTick++;
      return;
    }

    ObjectBase currentBuilding = null;

    if (insideHouse) {
      currentBuilding = object.getBuildingAtLocation(tileX, tileY);
    }

    if (mobFlags.getAllowHealthRegen()) {
      // buildings may add bonus regen ticks for their occupants
      if (insideHouse && currentBuilding != null) {
        healthRegenRateTick = healthRegenRateTick + 1 + currentBuilding.getObjectFlags().getOccupantsHealthRegenBonusTicks();
      } else {
        healthRegenRateTick++;
      }

      // Each active ailment below takes back one tick. With no building bonus, one ailment cancels
      // the +1 and regen stalls. Two ailments give a net -1, which the clamp below turns into 0.
      if (mobFlags.getAllowHunger() && hunger <= 0) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowThirst() && thirst <= 0) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowOnFire() && onFire) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowFrozen() && frozen) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowPoisoned() && poisoned) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowDysentery() && dysentery) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowBlighted() && blighted) {
        healthRegenRateTick--;
      }

      if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) {
        healthRegenRateTick--;
      }

      if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
        healthRegenRateTick--;
      }

      // The clamp stops ailment penalties from piling up as debt that would delay regen after
      // recovery.
      if (healthRegenRateTick < 0) {
        healthRegenRateTick = 0;
      }
    }

    if (mobFlags.getAllowSleep()) {
      energyDecayRateTick++;
      if (pregnant) {
        energyDecayRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        energyDecayRateTick++;
      }
    }

    if (mobFlags.getAllowHunger()) {
      if (hunger <= 0) {
        hungerStarvationRateTick++;
      }

      hungerDecayRateTick++;
      if (pregnant) {
        hungerDecayRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        hungerDecayRateTick++;
      }
    }

    // While it rains, none of the thirst counters advance, so thirst decay and dehydration damage
    // both pause.
    if (mobFlags.getAllowThirst() && !weather.isRaining()) {
      if (thirst <= 0) {
        thirstDehydrationRateTick++;
      }

      if (mobFlags.getAllowThermal()) {
        if (mobFlags.getCanThermalOverheat() && bodyTemp >= mobFlags.getThermalOverheat()) {
          thirstDecayRateTick++;
        } else if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
          thirstDecayRateTick = thirstDecayRateTick + 2;
        }
      }

      thirstDecayRateTick++;
      if (pregnant) {
        thirstDecayRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        thirstDecayRateTick++;
      }
    }

    if (mobFlags.getAllowSocial()) {
      // Social drifts down by one tick each update. A housemate adds 10 once (the loop breaks),
      // for a net +9 per tick.
      socialRateTick--;

      // sharing a home with another mob raises social
      if (insideHouse && currentBuilding != null) {
        ArrayList<MobBase> inHome = mob.getMobsByAssignment(Assignment.AssignmentType.IN_HOME, false);
        for (MobBase m : inHome) {
          if (m != this) {
            // Housemates are matched by identity of the assignment's primary object against the
            // building on this mob's tile.
            if (m.getAssignment().getPrimaryObject() == currentBuilding) {
              socialRateTick += 10;
              break;
            }
          }
        }
      }
    }

    // A maximum age of 0 turns off all life-expectancy effects, including the damage at old age
    // further down.
    if (mobFlags.getAllowAging() && mobFlags.getAgingMaximumAge() > 0) {
      // poor living situations shorten life expectancy
      if (hitPoints < hitPointsMax * 0.75f) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowSleep() && mobFlags.getCanSleepOutside() && energy < mobFlags.getSleepOutsideEnergyLevel()) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowHunger() && hunger < mobFlags.getHungerStarvationFoodSearchLevel()) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowThirst() && thirst < mobFlags.getThirstDehydrationWaterSearchLevel()) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowHome() && assignedHome == -1) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowThermal()) {
        if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) {
          agingConstitutionDecayRateTick++;
        }

        if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
          agingConstitutionDecayRateTick++;
        }
      }
    }

    if (pregnant) {
      socialGestationDelayTick++;
    }

    if (mobFlags.getAllowSocial()) {
      // These counters stop at their configured delay and never grow past it.
      if (socialCoitusDelayTick < mobFlags.getSocialCoitusDelay()) {
        socialCoitusDelayTick++;
      }
      if (socialPregnantDelayTick < mobFlags.getSocialPregnantDelay()) {
        socialPregnantDelayTick++;
      }
    }

    if (mobFlags.getAllowThermal()) {
      if (insideHouse) {
        // Indoors the thermal counter runs ten times faster, so temperature moves toward the
        // baseline ten times as often.
        thermalAdjustRateTick += 10;
      } else {
        thermalAdjustRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        // Carrying anything warms the mob by 1 whenever randomInt returns 0.
        if (Utilities.randomInt(mobFlags.getThermalIncreaseTempChance()) == 0) {
          increaseBodyTemp(1);
        }
      }
    }

    if (mobFlags.getAllowAging()) {
      agingRateTick++;
    }

    // increase health by 1 plus 5% of max hit points
    if (mobFlags.getAllowHealthRegen()) {

      int modifiedHealthRegenRate = mobFlags.getHealthRegenRate();
      if (mobGroup == MobGroup.VILLAGER) {
        // The perk lowers the regen threshold, so regen comes sooner. Example: rate 100 and perk
        // total 0.2 give (int)(100 - 20) = 80.
        modifiedHealthRegenRate = (int) (modifiedHealthRegenRate - modifiedHealthRegenRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.HEALTH_RECOVERY_SPEED));
      }

      // The test is strict, so with a threshold of 80 and +1 per tick, regen fires on the 81st
      // tick.
      if (healthRegenRateTick > modifiedHealthRegenRate) {
        // The fraction is truncated. Example: hitPointsMax 50 heals 1 + (int)2.5 = 3.
        increaseHitPoints(1 + (int) (hitPointsMax * 0.05));
        healthRegenRateTick = 0;
      }
    }

    // decrease energy by 1 every ticks
    if (mobFlags.getAllowSleep()) {

      int modifiedEnergyDecayRate = mobFlags.getEnergyDecayRate();
      if (mobGroup == MobGroup.VILLAGER) {
        // Here the perk raises the threshold, so energy decays more slowly. The hunger and thirst
        // blocks below work the same way.
        modifiedEnergyDecayRate = (int) (modifiedEnergyDecayRate + modifiedEnergyDecayRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.ENERGY_DECAY_RATE));
      }

      if (energyDecayRateTick > modifiedEnergyDecayRate) {
        decreaseEnergy(1);
        energyDecayRateTick = 0;
      }
    }

    // decrease hunger by 1 every ticks
    if (mobFlags.getAllowHunger()) {

      int modifiedHungerDecayRate = mobFlags.getHungerDecayRate();
      if (mobGroup == MobGroup.VILLAGER) {
        modifiedHungerDecayRate = (int) (modifiedHungerDecayRate + modifiedHungerDecayRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.HUNGER_DECAY_RATE));
      }
      if (hungerDecayRateTick > modifiedHungerDecayRate) {
        decreaseHunger(1);
        hungerDecayRateTick = 0;
      }
    }

    // decrease hit points by 1 plus 5% if starving
    if (mobFlags.getAllowHunger() && hunger <= 0) {
      // This counter advances only while hunger is at or below 0, and it is not cleared when
      // hunger recovers.
      if (hungerStarvationRateTick > mobFlags.getHungerStarvationRate()) {
        decreaseHitPoints(1 + (int) (hitPointsMax * 0.05), DamageType.NUTRIENTS, DamageCause.STARVATION);
        hungerStarvationRateTick = 0;
      }
    }

    // decrease thirst by 1 every ticks
    if (mobFlags.getAllowThirst()) {

      int modifiedThirstDecayRate = mobFlags.getThirstDecayRate();
      if (mobGroup == MobGroup.VILLAGER) {
        modifiedThirstDecayRate = (int) (modifiedThirstDecayRate + modifiedThirstDecayRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.THIRST_DECAY_RATE));
      }

      if (thirstDecayRateTick > modifiedThirstDecayRate) {
        decreaseThirst(1);
        thirstDecayRateTick = 0;
      }
    }

    // decrease hit points by 1 plus 5% if dehydrated
    if (mobFlags.getAllowThirst() && thirst <= 0) {
      if (thirstDehydrationRateTick > mobFlags.getThirstDehydrationRate()) {
        decreaseHitPoints(1 + (int) (hitPointsMax * 0.05), DamageType.NUTRIENTS, DamageCause.DEHYDRATION);
        thirstDehydrationRateTick = 0;
      }
    }

    if (mobFlags.getAllowSocial()) {
      // increase social every tick or decrease if rate is negative
      if (socialRateTick > mobFlags.getSocialRate()) {
        increaseSocial(1);
        socialRateTick = 0;
      } else if (socialRateTick < 0) {
        decreaseSocial(1);
        socialRateTick = mobFlags.getSocialRate();
      }
    }

    if (mobFlags.getAllowAging() && mobFlags.getAgingMaximumAge() > 0) {
      // decrease life expectancy based on poor mob situations
      if (agingConstitutionDecayRateTick > mobFlags.getAgingConstitutionDecayRate()) {
        decreaseLifeExpectancy(1);
        agingConstitutionDecayRateTick = 0;
      }

      // damage mob once current age reaches his life expectancy
      if (age >= lifeExpectancy) {
        // This damage repeats on every update once age reaches life expectancy. Example:
        // hitPointsMax 100 takes 1 + (int)0.1 = 1 per tick.
        decreaseHitPoints(1 + (int) (hitPointsMax * 0.001), DamageType.REGULAR, DamageCause.NATURAL_CAUSES);
      }
    }

    if (mobFlags.getAllowThermal()) {
      if (thermalAdjustRateTick > mobFlags.getThermalAdjustRate()) {
        if (insideHouse) {
          // adjust body temp towards baseline when inside
          if (mobFlags.getThermalBaseline() > bodyTemp) {
            increaseBodyTemp(1);
          } else if (mobFlags.getThermalBaseline() < bodyTemp) {
            decreaseBodyTemp(1);
          }

        } else {

          // damage from critical body temps outside
          if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) {
            // The freeze chance is checked after this damage has been applied, so the hit itself
            // can push hit points below the 20% line.
            decreaseHitPoints(2 + (int) (hitPointsMax * 0.05), DamageType.ICE, DamageCause.COLD);

            // chance to freeze if hit points reduced below 20%
            if (hitPoints <= hitPointsMax * 0.2 && Utilities.randomInt(20) == 0) {
              increaseFrozenAmount(1000);
            }
          }

          if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
            decreaseHitPoints(2 + (int) (hitPointsMax * 0.05), DamageType.FIRE, DamageCause.HEAT);

            // chance to catch on fire if hit points reduced below 20%
            if (hitPoints <= hitPointsMax * 0.2 && Utilities.randomInt(20) == 0) {
              increaseOnFireAmount(1000);
            }
          }

          // adjust current body temp based on weather
          int tempDifferance = Math.abs(weather.getCurrentTemp() - bodyTemp);
          if (weather.getCurrentTemp() > bodyTemp) {
            // raise body temp by 1, 2 or 3 depending on how far below the weather temp it is
            if (tempDifferance >= 20) {
              increaseBodyTemp(3);
            } else if (tempDifferance >= 10) {
              increaseBodyTemp(2);
            } else {
              increaseBodyTemp(1);
            }
          } else if (weather.getCurrentTemp() < bodyTemp) {
            // lower body temp by 1, 2 or 3 depending on how far above the weather temp it is
            if (tempDifferance >= 20) {
              decreaseBodyTemp(3);
            } else if (tempDifferance >= 10) {
              decreaseBodyTemp(2);
            } else {
              decreaseBodyTemp(1);
            }
          }

          // rain reduces body temp by 1, unfrozen water with resources on the tile by 2
          if (bodyTemp > weather.getCurrentTemp() / 2) {
            int tileID = map.getTileId(tileX, tileY, 6);
            if (weather.isRaining()) {
              decreaseBodyTemp(1);
            }

            if (map.getMapTileLoader().isTileWater(tileID) && !map.isTileFrozen(tileX, tileY)
                && resource.getResourceValues()[tileX][tileY] > 0) {
              decreaseBodyTemp(2);
            }
          }
        }

        // The counter resets only after the threshold has been exceeded, indoors or out.
        thermalAdjustRateTick = 0;
      }
    }


    // increase age
    if (mobFlags.getAllowAging()) {
      // Unlike the other counters, this test uses >=. Because the tick is added before the check,
      // agingRate 100 ages the mob on every 100th update.
      if (agingRateTick >= mobFlags.getAgingRate()) {
        increaseAge(1);
        agingRateTick = 0;
      }
    }
  }

  /**
   * Only whether each argument is positive matters. Each positive one removes a tick from the
   * matching decay counter. Nothing clamps these counters, so they can go below zero, which delays
   * the next decrement.
   */
  public void doWork(int thermal, int sleep, int hunger, int thirst) throws SlickException {

    if (thermal > 0 && mobFlags.getAllowThermal()) {
      if (Utilities.randomInt(mobFlags.getThermalIncreaseTempChance()) == 0) {
        increaseBodyTemp(1);
      }
    }

    if (sleep > 0 && mobFlags.getAllowSleep()) {
      energyDecayRateTick--;
    }

    if (hunger > 0 && mobFlags.getAllowHunger()) {
      hungerDecayRateTick--;
    }

    if (thirst > 0 && mobFlags.getAllowThirst()) {
      thirstDecayRateTick--;
    }
  }

  protected void statusIcons() throws SlickException {
    if (dead) {
      return;
    }

    statusIconDelayTick++;
    if (statusIconDelayTick >= statusIconDelay) {
      // The delay is reset to Utilities.randomInt(100) instead of 0 further down, which shortens
      // the next wait by that amount so mobs do not all show icons on the same tick.
      if (mobFlags.getAllowHunger() && hunger < mobFlags.getHungerHungryFoodSearchLevel()) {
        font.newFloater("iconStarving", mobX + 4, mobY);
      }

      if (mobFlags.getAllowThirst() && thirst < mobFlags.getThirstThirstyWaterSearchLevel()) {
        font.newFloater("iconWater", mobX + 4, mobY);
      }

      // && binds tighter than ||, so this reads as sleep allowed and (home allowed with energy
      // below the home-return level, or energy below the sleep-outside level).
      if (mobFlags.getAllowSleep()
          && (mobFlags.getAllowHome() && energy < mobFlags.getSleepHomeReturnLevel()
              || energy < mobFlags.getSleepOutsideEnergyLevel())) {
        font.newFloater("iconEnergy", mobX + 4, mobY);
      }

      if (mobFlags.getAllowHome() && assignedHome == -1) {
        font.newFloater("iconHomeless", mobX + 4, mobY);
      }

      statusIconDelayTick = Utilities.randomInt(100);
    }
  }

  public MobPosition getPosition() {
    return position;
  }

  public void setPosition(MobPosition p) {
    this.position = p;
  }

  /**
   * sprite must be set before any setPosition* call, or this dereference fails.
   */
  protected void setAnimation(MobSprite.MobAnimationFrames a) {
    sprite.setPosition(a);
  }

  /**
   * Carrying anything at all switches to the holding frames for the current direction.
   */
  public void setPositionFace() {
    if (carriedResourcesList.size() > 0) {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_WEST);
          break;
      }

    } else {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.FACE_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.FACE_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.FACE_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.FACE_WEST);
          break;
      }
    }
  }

  public void setPositionEat() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.EAT_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.EAT_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.EAT_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.EAT_WEST);
        break;
    }
  }

  public void setPositionDrink() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_WEST);
        break;
    }
  }

  public void setPositionDrinkBottle() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_WEST);
        break;
    }
  }


  /**
   * Carrying anything at all switches from walk frames to carry frames.
   */
  public void setPositionWalk() {
    if (carriedResourcesList.size() > 0) {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_WEST);
          break;
      }

    } else {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.WALK_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.WALK_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.WALK_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.WALK_WEST);
          break;
      }
    }
  }

  public void setPositionAttack() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_WEST);
        break;
    }
  }

}
