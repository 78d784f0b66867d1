package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import rtr.mobs.ai.AIBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.spritesheet.MobSprite;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.save.YMLDataMap;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
* This class represents an organic living entity.
*/
public class MobBase {
    
    /* Mob */
    protected AIBase activeNode;
    protected int mobID;
    
    /* Visual */
    protected MobSprite sprite;
    protected int statusIconDelayTick;
    protected float mobX;
    protected float mobY;
    protected int tileX;
    protected int tileY;
    /**
     * Saves store the position by name, so renaming a constant breaks loading of older saves. The
     * sprite sheet reads it by ordinal, so reordering the constants changes which row is drawn.
     */
    protected MobPosition position = MobPosition.NORTH;
    /**
     * The mob starts at alpha 0 with fadeIn true, so it starts invisible and fades in.
     */
    protected float alpha = 0; // Initial alpha level.
    protected boolean fadeIn = true;
    protected boolean fadeOut = false;
    
    /* Reproduction */
    protected MobBase mother;
    protected MobBase father;
    
    /* Demographics */
    protected MobGender gender = MobGender.NONE;
    protected String firstName;
    protected String lastName;
    protected String fullName;
    protected MobType mobType; // The enum this mob belongs to.
    protected MobGroup mobGroup; // The AI group in the enum this mob belongs to.
    protected ArrayList<MobGroup> hostileMobGroups = new ArrayList<>();
    protected ArrayList<MobGroup> friendlyMobGroups = new ArrayList<>();
    protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE;
    /**
     * Holds seven layers. Every slot must be filled before getRegionalSaveData runs.
     */
    protected Color[] colorLayers = new Color[7]; // Assists with sprite creation.
    protected int level;
    protected int age;
    protected int lifeExpectancy;
    protected int experience;
    
    /* How the mob attempts to survive and how it interacts with its environment. */
    protected int strength;
    protected int dexterity;
    protected int hitPoints;
    protected int hitPointsMax;
    protected int hunger;
    protected int hungerMax;
    protected int thirst;
    protected int thirstMax;
    protected int trash;
    protected int trashMax;
    protected int egg;
    protected int eggMax;
    protected int energy;
    protected int energyMax;
    protected int social;
    protected int socialMax;
    protected int bodyTemp;
    protected int bodyTempMax;
    
    /* Movement */
    protected float baseVelocity;
    protected float currentVelocity;
    protected float angle; // Used to determine towards or away from a location or mob.
    
    /* Inventory */
    protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<>(); // General inventory.
    protected ResourceBase inventoryHeadSlot;
    protected ResourceBase inventoryChestSlot;
    protected ResourceBase inventoryToolSlot;
    protected ResourceBase inventoryMeleeWeaponSlot;
    protected ResourceBase inventoryShieldSlot;
    protected ResourceBase inventoryRecoverySlot;
    protected ResourceBase inventoryWaterSlot;
    protected ResourceBase inventoryFoodSlot;
    protected ResourceBase inventoryRangedWeaponSlot;
    protected ResourceBase inventoryRangedWeaponAmmoSlot;
    protected boolean dropsBlocked;
    
    /* Work Assignment */
    protected Assignment assignment = new Assignment(this);
    protected int courierIdleWithResourcesDelayTick;
    
    /* Rates and Times */
    protected int agingRateTick;
    protected int agingConstitutionDecayRateTick;
    protected int healthRegenRateTick;
    protected int healthRepairTimeTick;
    protected int thermalAdjustRateTick;
    
    /* Living Conditions */
    protected OrderedPair confusedTarget;
    /**
     * -1 means no home is assigned, and the save skips that value.
     */
    protected int assignedHome = -1;
    protected boolean insideHouse;
    protected int sleepDelayTick;
    protected int energyDecayRateTick;
    protected int hungerHarvestTimeTick;
    protected int hungerEatTimeTick;
    protected int hungerDecayRateTick;
    protected int hungerStarvationRateTick;
    protected int thirstHarvestTimeTick;
    protected int thirstDrinkTimeTick;
    protected int thirstDecayRateTick;
    protected int thirstDehydrationRateTick;
    protected int socialCoitusDelayTick;
    protected int socialPregnantDelayTick;
    protected int socialPregnantCount;
    protected int socialGestationDelayTick;
    protected int socialRateTick;
    protected MobBase socialChildFather;
    protected MobBase mate;
    protected MobBase owner;
    protected boolean pregnant;
    protected MobBase tradeTarget;
    
    /* Work Supporting Variables */
    protected int workDelayTick;
    protected int workSpeedReductionBase;
    protected int workFindExtraResourcesLastX;
    protected int workFindExtraResourcesLastY;
    
    /* Combat, Death, and Decay */
    protected boolean dead;
    protected boolean decaying;
    protected int decayTick;
    protected int combatDelayTick;
    
    /* Conditions */
    protected boolean onFire;
    protected int onFireAmount;
    protected boolean frozen;
    protected int frozenAmount;
    protected boolean poisoned;
    protected int poisonedAmount;
    protected boolean dysentery;
    protected int dysenteryAmount;
    protected boolean blighted;
    protected int blightAmount;
    protected int golemRequiresChargeAmount;
    
    /* Supporting Variables */
    protected int assignedSpawn = -1;
    protected boolean idle;
    protected boolean grabbed;
    protected int grabbedDropTick;
    protected boolean captured;
    protected ResourceBase capturedResource;
    protected boolean boosted;
    protected int diesSlowlyRateTick;
    protected int bleedingAmount;
    protected boolean noSelect;
    
    /* Last Attack */
    protected DamageType lastDamageType;
    protected DamageCause lastDamageCause;
    protected MobBase lastDamageMob;
    protected ObjectBase lastDamageObject;
    
    /**
     * Sex differentiation of mobs.
     * @param mobGenderColor Sprite color code associated with the gender.
     */
    public enum MobGender {
        /**
         * Saves store the gender by name through toString, so renaming a constant breaks older
         * saves.
         */
        MALE("$CYA1"),
        FEMALE("$PIN1"),
        NONE("$WHI0");
        
        private final String mobGenderColor;
        
        private MobGender(String mobGenderColor) {
            this.mobGenderColor = mobGenderColor;
        }
        
        /**
        * Gets the color associated with the mob`s gender.
        */
        public String getGenderColor() {
            return mobGenderColor;
        }
    }  
    
    /**
     * States a mob can be in its sprite sheet based on current movement.
     * As these are ints, north=0, east=1, south=2, west=3.
     */
    public enum MobPosition {
        NORTH,
        EAST,
        SOUTH,
        WEST;
    }
    
    /**
    * Gets all changed values, empties, serializable objects, etc. from the mob
    * to be saved.
    * @return YMLDataMap The YAML save friendly representation of the mob.
    */
    public YMLDataMap getRegionalSaveData() {

        // Only values that differ from a field's starting value are written: zero, false, null,
        // NORTH, NONE, -1 for the home and spawn indexes, and white for color layers. A loader
        // must therefore restore those same defaults for any missing key. Changing a field's
        // initial value without changing its skip test here would make a saved default come back
        // wrong.
        YMLDataMap dataMap = new YMLDataMap();

        // mobID is the one value written unconditionally, so every saved mob can be matched by ID.
        dataMap.put("mobID",mobID);

        // AI nodes save themselves to the active node path.
        if (activeNode != null) {
            // The node name and its data are written as a pair, so both keys are present or
            // neither is.
            dataMap.put("activeNodeName",activeNode.getAIName().toString());
            dataMap.put("activeNodeData",activeNode.getRegionalSaveData());
        }
        
        if (statusIconDelayTick != 0) {dataMap.put("statusIconDelayTick",statusIconDelayTick);}
        
        if (mobX != 0) {dataMap.put("mobX",mobX);}
        if (mobY != 0) {dataMap.put("mobY",mobY);}
        if (tileX != 0) {dataMap.put("tileX",tileX);}
        if (tileY != 0) {dataMap.put("tileY",tileY);}
        if (position != MobPosition.NORTH) {dataMap.put("position",position.toString());}
        if (alpha != 0) {dataMap.put("alpha",alpha);}
        // fadeIn starts true but is written only when true, so a missing key means false, not the
        // initial value.
        if (fadeIn) {dataMap.put("fadeIn",fadeIn);}
        if (fadeOut) {dataMap.put("fadeOut",fadeOut);}
        // References to other mobs, resources and objects are stored as IDs, not as nested data.
        // This is why mother, mate, owner and the inventory slots all write getID() under a key
        // ending in ID.
        if (mother != null) {dataMap.put("motherID",mother.getID());}
        if (father != null) {dataMap.put("fatherID",father.getID());}
        if (gender != MobGender.NONE) {dataMap.put("gender",gender.toString());}
        if (firstName != null) {dataMap.put("firstName",firstName);}
        if (lastName != null) {dataMap.put("lastName",lastName);}
        if (fullName != null) {dataMap.put("fullName", fullName);}
        if (mobType != null) {dataMap.put("mobType",mobType.toString());}
        if (mobGroup != null) {dataMap.put("mobGroup",mobGroup.toString());}
        if (hostileMobGroups.size() > 0) {dataMap.put("hostileMobGroups", dataMap.packEnumArray(hostileMobGroups));}
        if (friendlyMobGroups.size() > 0) {dataMap.put("friendlyMobGroups", dataMap.packEnumArray(friendlyMobGroups));}
        if (mobJobType != MobJobBase.MobJobType.NONE) {dataMap.put("mobJobType", mobJobType.toString());}

        // Color layers.
        for (int i=0;i<colorLayers.length;i++) {
            // Every one of the seven slots must hold a Color before saving, because equals is
            // called on each entry and the array starts with all slots null. White counts as the
            // default and is skipped, so layers are written as colorLayers0 to colorLayers6 only
            // where they differ from white.
            if (!colorLayers[i].equals(Color.white)) {
                dataMap.put("colorLayers" + i,dataMap.packColor(colorLayers[i]));
            }
        }

        if (level != 0) {dataMap.put("level",level);}
        if (age != 0) {dataMap.put("age",age);}
        if (lifeExpectancy != 0) {dataMap.put("lifeExpectancy",lifeExpectancy);}
        if (experience != 0) {dataMap.put("experience",experience);}
        if (strength != 0) {dataMap.put("strength",strength);}
        if (dexterity != 0) {dataMap.put("dexterity",dexterity);}
        if (hitPoints != 0) {dataMap.put("hitPoints",hitPoints);}
        if (hitPointsMax != 0) {dataMap.put("hitPointsMax",hitPointsMax);}
        if (hunger != 0) {dataMap.put("hunger",hunger);}
        if (hungerMax != 0) {dataMap.put("hungerMax",hungerMax);}
        if (thirst != 0) {dataMap.put("thirst",thirst);}
        if (thirstMax != 0) {dataMap.put("thirstMax",thirstMax);}     
        if (trash != 0) {dataMap.put("trash",trash);}
        if (trashMax != 0) {dataMap.put("trashMax",trashMax);}     
        if (egg != 0) {dataMap.put("egg",egg);}
        if (eggMax != 0) {dataMap.put("eggMax",eggMax);}           
        if (energy != 0) {dataMap.put("energy",energy);}
        if (energyMax != 0) {dataMap.put("energyMax",energyMax);}
        if (social != 0) {dataMap.put("social",social);}
        if (socialMax != 0) {dataMap.put("socialMax",socialMax);}  
        if (bodyTemp != 0) {dataMap.put("bodyTemp",bodyTemp);}
        if (bodyTempMax != 0) {dataMap.put("bodyTempMax",bodyTempMax);}     
        if (baseVelocity != 0) {dataMap.put("baseVelocity",baseVelocity);}
        if (currentVelocity != 0) {dataMap.put("currentVelocity",currentVelocity);}     
        if (angle != 0) {dataMap.put("angle",angle);} 

        if (carriedResourcesList.size() > 0) {dataMap.put("carriedResourcesListIDs",dataMap.packObjectArrayIDs(carriedResourcesList));}

        // Inventory.
        if (inventoryHeadSlot != null) {dataMap.put("inventoryHeadSlotID",inventoryHeadSlot.getID());}
        if (inventoryChestSlot != null) {dataMap.put("inventoryChestSlotID",inventoryChestSlot.getID());}
        if (inventoryToolSlot != null) {dataMap.put("inventoryToolSlotID",inventoryToolSlot.getID());}
        if (inventoryMeleeWeaponSlot != null) {dataMap.put("inventoryMeleeWeaponSlotID",inventoryMeleeWeaponSlot.getID());}
        if (inventoryShieldSlot != null) {dataMap.put("inventoryShieldSlotID",inventoryShieldSlot.getID());}
        if (inventoryRecoverySlot != null) {dataMap.put("inventoryRecoverySlotID",inventoryRecoverySlot.getID());}
        if (inventoryWaterSlot != null) {dataMap.put("inventoryWaterSlotID",inventoryWaterSlot.getID());}
        if (inventoryFoodSlot != null) {dataMap.put("inventoryFoodSlotID",inventoryFoodSlot.getID());}
        if (inventoryRangedWeaponSlot != null) {dataMap.put("inventoryRangedWeaponSlotID",inventoryRangedWeaponSlot.getID());}
        if (inventoryRangedWeaponAmmoSlot != null) {dataMap.put("inventoryRangedWeaponAmmoSlotID",inventoryRangedWeaponAmmoSlot.getID());}
        if (dropsBlocked) {dataMap.put("dropsBlocked",dropsBlocked);}

        // assignment starts as a new Assignment, so this key is present unless the field has since
        // been set to null.
        if (assignment != null) {dataMap.put("assignment",assignment.getRegionalSaveData());}

        if (courierIdleWithResourcesDelayTick != 0) {dataMap.put("courierIdleWithResourcesDelayTick",courierIdleWithResourcesDelayTick);}
        if (agingRateTick != 0) {dataMap.put("agingRateTick",agingRateTick);}
        if (agingConstitutionDecayRateTick != 0) {dataMap.put("agingConstitutionDecayRateTick",agingConstitutionDecayRateTick);}
        if (healthRegenRateTick != 0) {dataMap.put("healthRegenRateTick",healthRegenRateTick);}
        if (healthRepairTimeTick != 0) {dataMap.put("healthRepairTimeTick",healthRepairTimeTick);}
        if (thermalAdjustRateTick != 0) {dataMap.put("thermalAdjustRateTick",thermalAdjustRateTick);} 
        if (confusedTarget != null) {dataMap.put("confusedTarget",dataMap.packCoordinates(confusedTarget));} 
        // -1 marks no assigned home, so 0 is a real index and is saved.
        if (assignedHome != -1) {dataMap.put("assignedHome",assignedHome);}
        if (insideHouse) {dataMap.put("insideHouse",insideHouse);}
        if (sleepDelayTick != 0) {dataMap.put("sleepDelayTick",sleepDelayTick);}      
        if (energyDecayRateTick != 0) {dataMap.put("energyDecayRateTick",energyDecayRateTick);}
        if (hungerHarvestTimeTick != 0) {dataMap.put("hungerHarvestTimeTick",hungerHarvestTimeTick);} 
        if (hungerEatTimeTick != 0) {dataMap.put("hungerEatTimeTick",hungerEatTimeTick);} 
        if (hungerDecayRateTick != 0) {dataMap.put("hungerDecayRateTick",hungerDecayRateTick);} 
        if (hungerStarvationRateTick != 0) {dataMap.put("hungerStarvationRateTick",hungerStarvationRateTick);}
        if (thirstHarvestTimeTick != 0) {dataMap.put("thirstHarvestTimeTick",thirstHarvestTimeTick);} 
        if (thirstDrinkTimeTick != 0) {dataMap.put("thirstDrinkTimeTick",thirstDrinkTimeTick);} 
        if (thirstDecayRateTick != 0) {dataMap.put("thirstDecayRateTick",thirstDecayRateTick);}
        if (thirstDehydrationRateTick != 0) {dataMap.put("thirstDehydrationRateTick",thirstDehydrationRateTick);} 
        if (socialCoitusDelayTick != 0) {dataMap.put("socialCoitusDelayTick",socialCoitusDelayTick);}
        if (socialPregnantDelayTick != 0) {dataMap.put("socialPregnantDelayTick",socialPregnantDelayTick);}
        if (socialPregnantCount != 0) {dataMap.put("socialPregnantCount",socialPregnantCount);}
        if (socialGestationDelayTick != 0) {dataMap.put("socialGestationDelayTick",socialGestationDelayTick);}
        if (socialRateTick != 0) {dataMap.put("socialRateTick",socialRateTick);}
        if (socialChildFather != null) {dataMap.put("socialChildFatherID",socialChildFather.getID());}
        if (mate != null) {dataMap.put("mateID",mate.getID());}
        if (owner != null) {dataMap.put("ownerID",owner.getID());}
        if (pregnant) {dataMap.put("pregnant",pregnant);}       
        if (tradeTarget != null) {dataMap.put("tradeTargetID",tradeTarget.getID());}
        if (workDelayTick != 0) {dataMap.put("workDelayTick",workDelayTick);}
        if (workSpeedReductionBase != 0) {dataMap.put("workSpeedReductionBase",workSpeedReductionBase);}
        if (workFindExtraResourcesLastX != 0) {dataMap.put("workFindExtraResourcesLastX",workFindExtraResourcesLastX);}
        if (workFindExtraResourcesLastY != 0) {dataMap.put("workFindExtraResourcesLastY",workFindExtraResourcesLastY);}
        if (dead) {dataMap.put("dead",dead);}
        if (decaying) {dataMap.put("decaying",decaying);}
        if (decayTick != 0) {dataMap.put("decayTick",decayTick);} 
        if (combatDelayTick != 0) {dataMap.put("combatDelayTick",combatDelayTick);}
        if (onFire) {dataMap.put("onFire",onFire);}
        if (onFireAmount != 0) {dataMap.put("onFireAmount",onFireAmount);}
        if (frozen) {dataMap.put("frozen",frozen);}
        if (frozenAmount != 0) {dataMap.put("frozenAmount",frozenAmount);}
        if (poisoned) {dataMap.put("poisoned",poisoned);}
        if (poisonedAmount != 0) {dataMap.put("poisonedAmount",poisonedAmount);}
        if (dysentery) {dataMap.put("dysentery",dysentery);}
        if (dysenteryAmount != 0) {dataMap.put("dysenteryAmount",dysenteryAmount);}
        if (blighted) {dataMap.put("blighted",blighted);}
        if (blightAmount != 0) {dataMap.put("blightAmount",blightAmount);} 
        if (golemRequiresChargeAmount != 0) {dataMap.put("golemRequiresChargeAmount",golemRequiresChargeAmount);}      
        // -1 marks no assigned spawn, for the same reason as assignedHome.
        if (assignedSpawn != -1) {dataMap.put("assignedSpawn",assignedSpawn);}
        if (idle) {dataMap.put("idle",idle);}
        if (grabbed) {dataMap.put("grabbed",grabbed);}
        if (grabbedDropTick != 0) {dataMap.put("grabbedDropTick",grabbedDropTick);}
        if (captured) {dataMap.put("captured",captured);}
        if (capturedResource != null) {dataMap.put("capturedResourceID",capturedResource.getID());}
        if (boosted) {dataMap.put("boosted",boosted);}
        if (diesSlowlyRateTick != 0) {dataMap.put("diesSlowlyRateTick",diesSlowlyRateTick);}
        if (bleedingAmount != 0) {dataMap.put("bleedingAmount",bleedingAmount);}    
        if (noSelect) {dataMap.put("noSelect",noSelect);}      
        if (lastDamageType != null) {dataMap.put("lastDamageType",lastDamageType.toString());}
        if (lastDamageCause != null) {dataMap.put("lastDamageCause",lastDamageCause.toString());}
        if (lastDamageMob != null) {dataMap.put("lastDamageMobID",lastDamageMob.getID());}
        if (lastDamageObject != null) {dataMap.put("lastDamageObjectID",lastDamageObject.getID());}

        return dataMap;
    }
    
    /**
    * Makes the mob visible again, as if entering the world map.
    */
    public void leaveBuilding() {
        // Only the fade direction and the house flag change here, and the alpha is left as it is.
        fadeIn();
        insideHouse = false;
    }
    
    /**
    * Make the mob not visible, as if entering a dwelling.
    */
    public void enterBuilding() {
        fadeOut();
        insideHouse = true;
    }
    
    /**
    * Determines if the mob can be interacted with or not.
    * Shouldn't be interacted with if inside a building, grabbed, dead or captured.
    */
    public boolean isAvailable() {

        // A mob is available only when all four of these flags are false. Any one of inside a
        // house, grabbed, dead or captured makes it unavailable.
        if (insideHouse == false && grabbed == false && dead == false && captured == false) {
            return true;
        }

        return false;

    }
    
    /**
    * Makes the mob gradually visible.
    */
    public void fadeIn() {
        
        // The two flags are always set as opposites, so after this call exactly one fade direction
        // is active.
        fadeIn = true;
        fadeOut = false;
        
    }
    
    /**
    * Makes the mob gradually not visible.
    */
    public void fadeOut() {
        
        fadeIn = false;
        fadeOut = true;  
        
    }
    
    /**
    * Moves the mob to the given tile.
    */
    public void move(OrderedPair o) {
        // Tile coordinates are scaled by 16 to get the pixel position of the sprite's top-left
        // corner. For example, tile (3, 5) becomes pixel (48, 80). The pixel position is set
        // before the forced tile update.
        mobX = o.getX() * 16;
        mobY = o.getY() * 16;
        tileUpdateForced();

        // Check if the reach map still works due to the move.
        if (getMobReachMap() == null || !canReach(o.getX(),o.getY())) {
            removeReachMap();
            buildNewReachMap();
        }

    }
    
    /**
    * Given a mob, returns the center of the mob based on the mob sprite. Used for attacks, draw, abilities, etc.
    * This differs from mob x/y, which is the top-left of the sprite. "useMap" means the mob location, otherwise just the offset.
    */
    public int getCenterPixelX(boolean useMap) {
        
        if (useMap) {
            // Integer division rounds the half-width down, and the cast drops the fraction of
            // mobX. For example, width 15 with mobX 10.7 gives 10 + 7 = 17. The sprite must be set
            // before any of these edge methods are called.
            return (int)(mobX + (sprite.getSpriteWidth() / 2));
        } else {
            // Without useMap, the result is an offset from the sprite's top-left, not a map
            // position.
            return sprite.getSpriteWidth() / 2;
        }
        
    }
    
    /**
    * Given a mob, returns the center of the mob based on the Y.
    */
    public int getCenterPixelY(boolean useMap) {
        
        if (useMap) {
            return (int)(mobY + (sprite.getSpriteHeight() / 2));
        } else {
            return sprite.getSpriteHeight() / 2;
        }
        
    }
    
    /**
    * Given a mob, returns the top of the mob based on the Y.
    */
    public int getTopPixelY(boolean useMap) {
        
        if (useMap) {
            return (int)mobY;
        } else {
            // The top edge is the sprite origin, so its offset is always 0.
            return 0;
        }
        
    }
    
  /**
    * Given a mob, returns the bottom of the mob based on the Y.
    */
    public int getBottomPixelY(boolean useMap) {
        
        if (useMap) {
            return (int)(mobY + sprite.getSpriteHeight());
        } else {
            return sprite.getSpriteHeight();
        }
        
    }
    
    /**
    * Given a mob, returns the left of the mob based on the X.
    */
    public int getLeftPixelX(boolean useMap) {
        
        if (useMap) {
            return (int)mobX;
        } else {
            // The left edge is the sprite origin, so its offset is always 0.
            return 0;
        }
        
    }
    
    /**
    * Given a mob, returns the right of the mob based on the X.
    */
    public int getRightPixelX(boolean useMap) {
        
        if (useMap) {
            return (int)(mobX + sprite.getSpriteWidth());
        } else {
            return sprite.getSpriteWidth();
        }
        
    }

    /**
    * Pokes a dead mob: advances its decay, drops essence and shows magic
    * particles, with blasts once the decay is far enough along.
    */
    public void poke() {
        // Poking does nothing unless the mob is dead.
        if (dead) {
            
            // The decay tick is advanced before decay() runs and before the 10000 threshold is
            // checked, so the poke that crosses the threshold also triggers the blasts.
            runDecayTick(1000);
            decay();
            for (int x=0;x<10;x++) {
                // Effects are centered 8 px below the sprite center, jittered by ±4 px
                // horizontally and ±1 px vertically. This matches the spot where decay() drops
                // essence.
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-4, 4) , getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
            for (int x=0;x<4;x++) {
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-4, 4) , getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
            // Past the threshold, every poke adds 10 small blasts, each with 10 smoke specks, on
            // top of the regular particles.
            if (getDecayTick() >= 10000) {
                for (int x=0;x<10;x++) {
                    projectile.newSmallBlast(getCenterPixelX(true) + Utilities.randomInt(-4, 4), getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleSet.MAGIC_BLUE);
                    for (int y=0;y<10;y++) {    
                        particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-4, 4) , getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
                    }
                }
            }
        }
    }

    /**
    * Advances the sprite frame and randomly drops mob essence at the mob location.
    */
    public void decay() {

        // Nothing happens for a living mob.
        if (dead) {
            int randomX = getCenterPixelX(true) + Utilities.randomInt(-4,4);
            int randomY = getCenterPixelY(true) + 8 + Utilities.randomInt(-1,1);
            int randomEssence = Utilities.randomInt(3);
            int randomEssenceAmount = Utilities.randomInt(3);
            // The frame advances on every call while dead, whether or not essence is dropped.
            getSprite().nextFrame();

            // Randomly spawn an essence piece.
            if (randomEssence != 0 && randomEssenceAmount != 0) {

                essence.newEssence(randomX,randomY,randomEssence,randomEssenceAmount);

            }
        }

    }
    
}
