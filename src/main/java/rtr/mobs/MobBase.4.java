package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.TimeModule;
import rtr.font.FontModule;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobModule;
import rtr.mobs.spritesheet.MobSprite;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.save.SaveModule;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Utilities;

/**
 * Base class used to control mobs.
 *
 */
public class MobBase {
    
    /**
     * Reference to resource module.
     */
    protected ResourceModule resource = (ResourceModule)StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
    
    /**
     * Reference to mob job module.
     */
    protected MobJobModule mobJob = (MobJobModule)StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
    
    /**
     * Reference to font module.
     */
    protected FontModule font = (FontModule)StateBase.getModule(ModuleBase.ModuleType.FONT);
    
    /**
     * Reference to time module.
     */
    protected TimeModule time = (TimeModule)StateBase.getModule(ModuleBase.ModuleType.TIME);
    
    /**
     * Reference to corruption module.
     */
    protected CorruptionModule corruption = (CorruptionModule)StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
    
    /**
     * Reference to save module.
     */
    protected SaveModule save = (SaveModule)StateBase.getModule(ModuleBase.ModuleType.SAVE);
    
    /**
     * Reference to perk module.
     */
    protected PerkModule perk = (PerkModule)StateBase.getModule(ModuleBase.ModuleType.PERK);
    
    /**
     * The ID of the mob this object represents.
     */
    protected int mobID;
    
    /**
     * The sprite sheet image this mob will use when being drawn.
     */
    protected MobSprite sprite;
    
    /**
     * The image of the ring displayed when a mob is under the cursor.
     */
    protected Image mobRing = ImageLoader.getImage("res/mobs/mobRing.png");
    
    /**
     * The flags associated with this type of mob.
     */
    protected MobFlagsBase mobFlags;
    
    /**
     * The x coordinate of the mob.
     */
    protected float mobX;
    
    /**
     * The y coordinate of the mob.
     */
    protected float mobY;
    
    /**
     * The tile coordinate the mob is on.
     */
    protected int tileX;
    
    /**
     * The tile coordinate the mob is on.
     */
    protected int tileY;
    
    /**
     * The alpha value to use when it is drawn.
     */
    protected float alpha = 0f;
    
    /**
     * The mother of this mob.
     */
    protected MobBase mother;
    
    /**
     * The mother ID of this mob.
     */
    protected int motherID = -1;
    
    /**
     * The father of this mob.
     */
    protected MobBase father;
    
    /**
     * The father ID of this mob.
     */
    protected int fatherID = -1;
    
    /**
     * The gender of this mob.
     */
    protected MobGender gender = MobGender.NONE;
    
    /**
     * The first name of this mob.
     */
    protected String firstName;
    
    /**
     * The last name of this mob.
     */
    protected String lastName;
    
    /**
     * The full name of this mob.
     */
    protected String fullName;
    
    /**
     * Disposition of the mob.
     */
    protected MobType mobType;
        
    /**
     * The primary mob disposition of the mob.
     */
    protected MobGroup mobGroup;
    
    /**
     * A list of hostile MobGroups of the mob.
     */
    protected ArrayList<MobGroup> hostileMobGroups = new ArrayList<> ();
    
    /**
     * A list of friendly MobGroups of the mob.
     */
    protected ArrayList<MobGroup> friendlyMobGroups = new ArrayList<> ();
    
    /**
     * The mob job of the mob.
     */
    protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE;
    
    /**
     * The colors of the mob for the different color layers used: tan, brown, base job, accent job, skin type, eye color, power.
     */
    protected Color[] colorLayers = new Color[7];
    
    /**
     * Level of the mob.
     */
    protected int level;
    
    /**
     * Age of the mob in days.
     */
    protected int age;
    
    /**
     * Life expectancy of the mob in days.
     */
    protected int lifeExpectancy;
    
    /**
     * Current mob experience.
     */
    protected int experience;
    
    /**
     * Current mob strength. Affects max hit points.
     */
    protected int strength;
    
    /**
     * Current mob dexterity. Affects speed.
     */
    protected int dexterity;
    
    /**
     * Current mob hit points. Decreases as mob takes damage.
     */
    protected int hitPoints;
    
    /**
     * Max mob hit points.
     */
    protected int hitPointsMax;
    
    /**
     * Current mob hunger.
     */
    protected int hunger;
    
    /**
     * Max mob hunger.
     */
    protected int hungerMax;
    
    /**
     * Current mob thirst.
     */
    protected int thirst;
    
    /**
     * Max mob thirst.
     */
    protected int thirstMax;
    
    /**
     * Current mob trash.
     */
    protected int trash;
    
    /**
     * Max mob trash.
     */
    protected int trashMax;
    
    /**
     * Current mob egg.
     */
    protected int egg;
    
    /**
     * Max mob egg.
     */
    protected int eggMax;
    
    /**
     * Current mob energy.
     */
    protected int energy;
    
    /**
     * Max mob energy.
     */
    protected int energyMax;
    
    /**
     * Current mob social.
     */
    protected int social;
    
    /**
     * Max mob social.
     */
    protected int socialMax;
    
    /**
     * Current mob body temperature.
     */
    protected int bodyTemp;
    
    /**
     * Max mob body temperature.
     */
    protected int bodyTempMax;
    
    /**
     * Current mob speed at 0 encumbrance.
     */
    protected float baseVelocity;
    
    /**
     * The velocity the mob moves when walking.
     */
    protected float currentVelocity;
    
    /**
     * The current angle the mob is traveling at.
     */
    protected float angle;

    /**
     * Current storage list of resources the mob is carrying.
     */
    protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<> ();
    
    /**
     * Whether this mob spawned with boosted level and speed.
     */
    protected boolean boosted;
    
    /**
     * The last type of damage this mob took.
     */
    protected DamageType lastDamageType;
    
    /**
     * The last source of damage this mob took.
     */
    protected DamageCause lastDamageCause;
    
    /**
     * The mob this mob last took damage from.
     */
    protected MobBase lastDamageMob;
    
    /**
     * The object this mob last took damage from.
     */
    protected ObjectBase lastDamageObject;
    
    /**
     * Types of mob groups. Mobs are members of one primary group and can be hostile or friendly to other mob groups.
     */
    public enum MobGroup 
    {
        VILLAGER, GHOST, GOLEM, MONSTER, CHARMED_MONSTER, ANIMAL, DOMESTICATED_ANIMAL, NOMAD, MIGRANT, PROVISIONER, NONE
    }
    
    /**
     * Type of mob gender.
     */
    public enum MobGender
    {
        /**
         * Each gender carries a color tag in the same $-prefixed form that is put in front of
         * floater text.
         */
        MALE ("$CYA1"), FEMALE ("$PIN1"), NONE ("$WHI0");
        
        private final String mobGenderColor;
        MobGender (String mgc) {mobGenderColor = mgc;}
        public String getGenderColor () {return mobGenderColor;}
    };
    
    /**
     * Returns the mob's ID.
     * @return Returns the mob's ID.
     */
    public int getID () {return mobID;}
    
    /**
     * Returns the mob's sprite sheet that determines how it is drawn.
     * @return The mob's sprite sheet that determines how it is drawn.
     */
    public MobSprite getSprite () {return sprite;}
    
    /**
     * Returns the mob's ring image.
     * @return The mob's ring image.
     */
    public Image getMobRing () {return mobRing;}
    
    /**
     * Returns the flags for the mob.
     * @return The flags for the mob.
     */
    public MobFlagsBase getMobFlags () {return mobFlags;}
    
    /**
     * Returns the x coordinate of the mob.
     * @return The x coordinate of the mob.
     */
    public float getMobX () {return mobX;}
    
    /**
     * Returns the y coordinate of the mob.
     * @return The y coordinate of the mob.
     */
    public float getMobY () {return mobY;}
    
    /**
     * Sets the x coordinate of the mob to the given value, unless the value is greater than max playable area 
     * width, in which case it will be set to max allowed, or if it is less that or equal to 1, in which case it
     * will be set to min allowed (to prevent destructively moving out of bounds).
     * @param newX The x coordinate to set the mob to.
     */
    public void setMobX (float newX) {
        // Values above 4064 clamp to 4064, while values at or below 1 jump to 16 rather than to 1.
        // For example, 5000 becomes 4064, -5 becomes 16, and 1.5 is kept as is.
        if (newX > 4064) {
            mobX = 4064;
        } 
        else if (newX <= 1) {
            mobX = 0 + 16;
        } 
        else {
            mobX = newX;
        }
    }
    
    /**
     * Sets the y coordinate of the mob to the given value, unless the value is greater than playable area 
     * height, in which case it will be set to max allowed, or if it is less that or equal to 1, in which case it
     * will be set to min allowed (to prevent destructively moving out of bounds).
     * @param newY The y coordinate to set the mob to.
     */
    public void setMobY (float newY) {
        // Follows the same clamping as setMobX: above 4064 becomes 4064, and at or below 1 becomes
        // 16.
        if (newY > 4064) {
            mobY = 4064;
        } 
        else if (newY <= 1) {
            mobY = 0 + 16;
        } 
        else {
            mobY = newY;
        }
    }
    
    /**
     * Returns the tile X the mob is on.
     * @return The tile X the mob is on.
     */
    public int getTileX () {return tileX;}
    
    /**
     * Returns the tile Y the mob is on.
     * @return The tile Y the mob is on.
     */
    public int getTileY () {return tileY;}
    
    /**
     * Updates the tile coordinates the actor is on. Tile coordinates are updated only when a pixel coordinate is 
     * within 2 pixels of a tile boundary, to reduce unnecessary processing.
     */
    public void tileUpdate () {
        // Tile size is 16x16, so only update a tile when pixel location is close to a multiple of 16.
        if ((int)mobX % 16 <= 2) {
            // Tile X updates only when the truncated x lies 0 to 2 pixels past a multiple of 16.
            // For example, x 33.7 gives remainder 1, so tileX becomes 2. At x 40 the remainder is
            // 8 and tileX keeps its old value. A move that jumps past that 3-pixel window leaves
            // the tile stale until tileUpdateForced runs.
            tileX = (int)mobX / 16;
        }
        // The tile row is taken at a point 8 pixels below mobY. For example, mobY 24 checks 32,
        // which gives remainder 0, so tileY is 2.
        if ((int)(mobY + 8) % 16 <= 2) {
            tileY = (int)(mobY + 8) / 16;
        }
    }
    
    /**
     * Updates the tile coordinates the actor is on. Will always update tile coordinates.
     */
    public void tileUpdateForced () {
        // Uses the same x division and 8-pixel y offset as tileUpdate, with no boundary window, so
        // the result always matches the current position.
        tileX = (int)mobX / 16;
        tileY = (int)(mobY + 8) / 16;
    }
    
    /**
     * Returns the mob's alpha value.
     * @return The mob's alpha value.
     */
    public float getAlpha () {return alpha;}
    
    /**
     * Returns the mobs mother.
     * @return The mobs mother.
     */
    public MobBase getMother () {return mother;}
    
    /**
     * Returns the mobs mother's ID.
     * @return The mobs mother's ID.
     */
    public int getMotherID () {return motherID;}
    
    /**
     * Returns the mobs father.
     * @return The mobs father.
     */
    public MobBase getFather () {return father;}
    
    /**
     * Returns the mobs father's ID.
     * @return The mobs father's ID.
     */
    public int getFatherID () {return fatherID;}
    
    /**
     * Returns the mob's gender.
     * @return The mob's gender.
     */
    public MobGender getGender () {return gender;}
    
    /**
     * Returns the first name of this mob.
     * @return The first name of this mob.
     */
    public String getFirstName () {return firstName;}
    
    /**
     * Returns the last name of this mob.
     * @return The last name of this mob.
     */
    public String getLastName () {return lastName;}
    
    /**
     * Returns the full name of this mob.
     * @return The full name of this mob.
     */
    public String getFullName () {return fullName;}
    
    /**
     * Returns the mobs type.
     * @return The mobs type.
     */
    public MobType getMobType () {return mobType;}
    
    /**
     * Returns the mob's group.
     * @return The mob's group.
     */
    public MobGroup getMobGroup () {return mobGroup;}
    
    /**
     * Sets the mob's group.
     * @param group The group to set the mob to.
     */
    public void setMobGroup (MobGroup group) {mobGroup = group;}
    
    /**
     * Returns a list of the mob's hostile groups.
     * @return A list of the mob's hostile groups.
     */
    public ArrayList<MobGroup> getHostileMobGroups () {return hostileMobGroups;}
    
    /**
     * Returns a list of the mob's friendly groups.
     * @return A list of the mob's friendly groups.
     */
    public ArrayList<MobGroup> getFriendlyMobGroups () {return friendlyMobGroups;}
    
    /**
     * Returns the mob's mobJobType.
     * @return The mob's mobJobType.
     */
    public MobJobBase.MobJobType getMobJobType () {return mobJobType;}

    /**
     * Sets the mob's mobJobType to the specified type. Clears the previous mobJobType, if any.
     * @param jobType The mobJobType to set the mob to.
     * @param changeColors Set to true to update mob colors to represent the job, if the mob job changed.
     */
    public void setMobJobType (MobJobBase.MobJobType jobType, boolean changeColors) {
        
        // Clearing a job goes through resetMobJobType. That method does nothing when the mob is
        // already NONE, so the NONE count is not touched twice.
        if (jobType == MobJobBase.MobJobType.NONE) {
            resetMobJobType(changeColors);
        }
        else {
            // The old job is decremented before the switch and the new job is incremented after
            // it. This keeps the per-type worker counts balanced, NONE included. Setting the same
            // job again leaves the counts unchanged.
            mobJob.decreaseCurrentWorkers(mobJobType, 1);
            mobJobType = jobType;
            mobJob.increaseCurrentWorkers(mobJobType, 1);
            
            if (changeColors) {
                // Layers 2 and 3 are the job base and job accent colors. They are updated only
                // when the caller asks, so other layers keep their values.
                colorLayers[2] = mobJobType.getJob().getBaseColor();
                colorLayers[3] = mobJobType.getJob().getAccentColor();
            }
        }
    }
    
    /**
     * Sets the mob's mobJobType to none. Nothing will happen if there is no job to remove.
     * @param changeColors Set to true to update mob colors to represent the job, if the mob job changed.
     */
    protected void resetMobJobType (boolean changeColors) {
        
        if (mobJobType != MobJobBase.MobJobType.NONE) {
            // NONE is counted like any other job type, so removing a job moves this mob from the
            // old type's count into the NONE count.
            mobJob.decreaseCurrentWorkers(mobJobType, 1);
            mobJobType = MobJobBase.MobJobType.NONE;
            mobJob.increaseCurrentWorkers(mobJobType, 1);
            
            if (changeColors) {
                // These are the layer colors shown for a mob with no job. They are applied only
                // when changeColors is set.
                colorLayers[2] = new Color (0xFF040886); // Base color.
                colorLayers[3] = new Color (0xFF007076); // Accent color.
            }
        }
    }
    
    /* layer[0] = tan
     * layer[1] = brown
     * layer[2] = job base
     * layer[3] = job accent
     * layer[4] = skin
     * layer[5] = eye
     * layer[6] = power
    */
    /**
     * Returns the colors of the mob layers.
     * @return The colors of the mob layers.
     */
    public Color[] getColorLayers () {return colorLayers;}
    
    /**
     * Calculates all dynamic stats to common mob stats.
     */
    protected void calculateStats () {
        // Rebuilds every derived maximum and the base velocity from the current strength,
        // dexterity, boosted flag, group and perk totals. Anything that changes one of these
        // should call it again.
        calculateHitPointsMax();
        calculateHungerMax();
        calculateThirstMax();
        calculateEnergyMax();
        calculateSocialMax();
        calculateBodyTempMax();
        calculateBaseVelocity();
        calculateWorkSpeedReductionBase();
    }
    
    /**
     * Returns the mob's level.
     * @return The mob's level.
     */
    public int getLevel () {return level;}
    
    /**
     * Sets the mob's level to the given value.
     * @param newLevel The new level to set the mob's level to.
     * @throws SlickException 
     */
    public void setLevel (int newLevel) throws SlickException {
        
        // levelUp adds to these stats, so they are zeroed first. Otherwise the mob's previous
        // stats would carry over into the new level.
        strength = 0; // Unused stats need to start from 0.
        dexterity = 0;
        
        // Level up 3 times for the base stats, then reset the level.
        for (int n = 0; n < 3; n++) {
            levelUp(false); // This will increase stats and update level value.
        }
        // The three base level-ups build starting stats but must not count toward the level. After
        // this reset, the next loop leaves level equal to newLevel. For example, setLevel(5) calls
        // levelUp eight times and ends at level 5.
        level = 0;
        
        for (int n = 0; n < newLevel; n++) {
            levelUp(false); // This will increase stats and update level value.
        }
        
        // levelUp(false) does not recalculate the derived stats, so the maxima are rebuilt once
        // here from the final strength and dexterity.
        calculateStats();
        
        // Setting a level also fully heals the mob to the new maximum.
        hitPoints = hitPointsMax;
    }
    
    /**
     * Increases the mob's level.
     * @param amount The amount to increase the level by.
     * @throws SlickException 
     */
    public void increaseLevel (int amount) throws SlickException {
        increaseLevel (amount, true);
    }
    
    /**
     * Increases the mob's level.
     * @param amount The amount to increase the level by.
     * @param showIcon Set to true to show the icon over the mob.
     * @throws SlickException 
     */
    public void increaseLevel (int amount, boolean showIcon) throws SlickException {
        // Raising the level here only changes the number. No stats are gained and calculateStats
        // is not called.
        level += amount;
        
        if (showIcon) {
            // The floater text is the color tag followed by the new level, not the amount gained.
            String floater = "$GRE1" + level;
            font.newFloater("iconLevel", floater, mobX + 4, mobY);
        }
    }
    
    /**
     * Decreases the mob's level.
     * @param amount The amount to decrease the level by.
     */
    public void decreaseLevel (int amount) {
        level -= amount;
        
        // Decreases floor the level at 1, although setLevel(0) can still leave it at 0.
        if (level < 1) {
            level = 1;
        }
    }
    
    /**
     * Sets the level for a monster, based on days alive and levelCap flags. If days alive is less than levelCapLow, 
     * levelCapLow will be used. If days alive is more than levelCapHigh then levelCapHigh will be used. Otherwise,
     * days alive up to levelCapHigh will be used.
     * @throws SlickException 
     */
    public void setMonsterSpawnLevel () throws SlickException {
        // The low bound starts at half the current day and is then clamped into [levelCapLow,
        // levelCapHigh - 1]. For example, with day 10, capLow 3 and capHigh 8, the low bound is 5.
        // With day 2, it rises to 3.
        int levelCapLowAdjusted = time.getDay() / 2; // Half the current day.
        
        if (levelCapLowAdjusted < mobFlags.getLevelCapLow()) {
            levelCapLowAdjusted = mobFlags.getLevelCapLow();
        }
        if (levelCapLowAdjusted >= mobFlags.getLevelCapHigh()) {
            levelCapLowAdjusted = mobFlags.getLevelCapHigh() - 1;
        }

        int levelCapHighAdjusted = mobFlags.getLevelCapHigh();
        
        if (levelCapHighAdjusted > time.getDay()) {}
        // The high bound ends up as the current day, capped at levelCapHigh by the next check.
        // With day 10 and capHigh 8, it is 8. With day 2, it is 2.
        levelCapHighAdjusted = time.getDay();
        if (levelCapHighAdjusted > mobFlags.getLevelCapHigh())
            levelCapHighAdjusted = mobFlags.getLevelCapHigh();
        
        // This keeps the high bound above the low bound for randomInt. With day 2, capLow 3 and
        // capHigh 8, low is 3 and high is 2, so high becomes 4.
        if (levelCapLowAdjusted >= levelCapHighAdjusted) {
            levelCapHighAdjusted = levelCapLowAdjusted + 1;
        }
        
        int levelOut = Utilities.randomInt(levelCapLowAdjusted, levelCapHighAdjusted);
        
        // Add level based on corruption.
        int boostChance = 250;
        // The corruption bonus is skipped while the game mode is MAIN_MENU, so monsters spawned
        // there get only the day-based level and the unadjusted boost chance.
        if (Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAIN_MENU) {
            
            int corruptedTiles = corruption.getCorruptionTilesArray().size();
            int corruptedDesiredAmountStart = corruption.getCorruptionDesiredAmountStart();
            double corruptedBoost = corruption.getCorruptionThreatenedPercentBoost();
            int spawnLevelBonus = 0;

            if (corruptedTiles < corruptedDesiredAmountStart) { // The amount of corruption tiles is low.
                // spawnLevelBonus is an int, so the compound assignment truncates the double
                // quotient. For example, a boost of 10 adds 10 / 6 = 1.67, which becomes 1. A
                // boost below 6 adds nothing.
                spawnLevelBonus += corruptedBoost / 6; // Add some level, scaling with the corruption boost.
                boostChance -= 100;
            }
            else if (corruptedBoost >= 1) {
                // This branch is reached only when corruption tiles are at or above the desired
                // start amount. It adds half the rate of the low-corruption branch. For example, a
                // boost of 30 gives 30 / 12 = 2.5, which truncates to 2, and the chance is lowered
                // by 50 instead of 100.
                spawnLevelBonus += corruptedBoost / 12; // Add some level, scaling with the corruption boost.
                boostChance -= 50;
            }

            levelOut += spawnLevelBonus;
        }
        
        // Check if the monster should spawn with boosted stats.
        if (mobFlags.getAllowBoostedLevel()) {
            
            // Lowering boostChance makes the boost more likely: randomInt(boostChance) has fewer
            // outcomes, and only 0 triggers it. With no corruption adjustment, day 100 and a
            // multiplier of 1, the result is 250 - 100 = 150.
            boostChance -= time.getDay(); // Chance lowers each day.
            boostChance *= save.getActiveRegionalSave().getGameMode().getTemplate().getBoostedMonsterChanceMultiplier();
            
            // boostChance must be at least 1.
            if (boostChance < 1) {
                // Keeps the bound passed to randomInt positive once the day count and the
                // corruption adjustments pull boostChance down to 0 or below.
                boostChance = 1;
            }
            
            if (Utilities.randomInt(boostChance) == 0) {
                boosted = true;
                // The boosted flag must be set before setLevel runs below, because setLevel ends
                // in calculateStats, and calculateBaseVelocity reads boosted to double the
                // dexterity multiplier. Doubling levelOut here happens on top of any corruption
                // bonus already added.
                levelOut *= 2;
                
                for (int layer = 0; layer < colorLayers.length; layer++) {
                    if (colorLayers[layer] != null) {
                        // Layers still null are skipped, since the array starts with seven null
                        // entries. Every non-null layer is replaced with a brightened copy so
                        // boosted monsters are drawn differently.
                        colorLayers[layer] = colorLayers[layer].brighter(2f);
                    }
                }
            }
        }
        
        setLevel (levelOut);
    }

    /**
     * Returns the mob's age, in days.
     * @return The mob's age, in days.
     */
    public int getAge () {return age;}
    
    /**
     * Sets the mob's age, in days, to the given value.
     * @param value The new age to set the mob to.
     * @throws SlickException 
     */
    public void setAge (int value) throws SlickException {
        age = value;
    }
    
    /**
     * Increases the mob's age, in days.
     * @param amount The amount to increase the age by.
     * @throws SlickException 
     */
    public void increaseAge (int amount) throws SlickException {
        age += amount;
    }
    
    /**
     * Decreases the mob's age, in days.
     * @param amount The amount to decrease the age by.
     */
    public void decreaseAge (int amount) {
        age -= amount;
        // Decreases floor the age at 1, while setAge accepts any value.
        if (age < 1) {
            age = 1;
        }
    }
    
    /**
     * Returns the mob's life expectancy.
     * @return The mob's life expectancy.
     */
    public int getLifeExpectancy () {return lifeExpectancy;}
    
    /**
     * Sets the mob's life expectancy to the given value.
     * @param value The new life expectancy to set the mob to.
     */
    public void setLifeExpectancy (int value) {
        lifeExpectancy = value;
        
        // mobGroup must already be set before this is called, or a villager will not receive the
        // perk bonus.
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.LIFE_EXPECTANCY) > 0) {
                // The perk bonus is applied only when the value is set, and only for villagers.
                // Later increases and decreases are not scaled. A perk total t turns a set value v
                // into v * (1 + t).
                lifeExpectancy += lifeExpectancy * perk.getPerkTypeTotal(PerkModule.PerkType.LIFE_EXPECTANCY);
            }
        }
    }
    
    /**
     * Increases the mob's life expectancy.
     * @param amount The amount to increase the life expectancy by.
     * @throws SlickException 
     */
    public void increaseLifeExpectancy (int amount) throws SlickException {
        lifeExpectancy += amount;
    }
    
    /**
     * Decreases the mob's life expectancy.
     * @param amount The amount to decrease the life expectancy by.
     * @throws SlickException 
     */
    public void decreaseLifeExpectancy (int amount) throws SlickException {
        lifeExpectancy -= amount;
        // Decreases floor life expectancy at 1, while setLifeExpectancy accepts any value.
        if (lifeExpectancy < 1) {
            lifeExpectancy = 1;
        }
    }
    
    /**
     * Returns the mob's experience.
     * @return The mob's experience.
     */
    public int getExperience () {return experience;}
    
    /**
     * Sets the mob's experience to the given value.
     * @param value The new experience to set the mob to.
     */
    public void setExperience (int value) {
        experience = value;
    }
    
    /**
     * Increases the mob's experience.
     * @param amount The amount to increase experience by.
     * @throws SlickException 
     */
    public void increaseExperience (int amount) throws SlickException {
        experience += amount;
    }
    
    /**
     * Decreases the mob's experience.
     * @param amount The amount to decrease experience by.
     * @throws SlickException 
     */
    public void decreaseExperience (int amount) throws SlickException {
        experience -= amount;
        // Experience has a floor of 0 rather than 1, unlike level, age and the stats.
        if (experience < 0) {
            experience = 0;
        }
    }
    
    /**
     * Returns the mob's strength.
     * @return The mob's strength.
     */
    public int getStrength () {return strength;}
    
    /**
     * Sets the mob's strength to the given value.
     * @param value The new strength to set the mob to.
     */
    public void setStrength (int value) {
        strength = value;
        // Strength feeds max hit points, so the derived stats are recalculated on every change.
        calculateStats();
    }
    
    /**
     * Increases the mob's strength.
     * @param amount The amount to increase the strength by.
     * @throws SlickException 
     */
    public void increaseStrength (int amount) throws SlickException {
        strength += amount;
        calculateStats();
    }
    
    /**
     * Decreases the mob's strength.
     * @param amount The amount to decrease the strength by.
     * @throws SlickException 
     */
    public void decreaseStrength (int amount) throws SlickException {
        strength -= amount;
        // Decreases floor strength at 1, although setStrength and setLevel can still leave it at
        // 0.
        if (strength < 1) {
            strength = 1;
        }
        calculateStats();
    }
    
    /**
     * Returns the mob's dexterity.
     * @return The mob's dexterity.
     */
    public int getDexterity () {return dexterity;}
    
    /**
     * Sets the mob's dexterity to the given value.
     * @param value The new dexterity to set the mob to.
     */
    public void setDexterity (int value) {
        dexterity = value;
        // Dexterity feeds base velocity, so the derived stats are recalculated on every change.
        calculateStats();
    }
    
    /**
     * Increases the mob's dexterity.
     * @param amount The amount to increase the dexterity by.
     * @throws SlickException 
     */
    public void increaseDexterity (int amount) throws SlickException {
        dexterity += amount;
        calculateStats();
    }
    
    /**
     * Decreases the mob's dexterity.
     * @param amount The amount to decrease the dexterity by.
     * @throws SlickException 
     */
    public void decreaseDexterity (int amount) throws SlickException {
        dexterity -= amount;
        // Decreases floor dexterity at 1, although setDexterity and setLevel can still leave it at
        // 0.
        if (dexterity < 1) {
            dexterity = 1;
        }
        calculateStats();
    }
    
    /**
     * Returns the mob's hit points.
     * @return The mob's hit points.
     */
    public int getHitPoints () {return hitPoints;}
    
    /**
     * Sets the mob's hit points to the given value.
     * @param value The new hit points to set the mob to.
     */
    public void setHitPoints (int value) {hitPoints = value;}
    
    /**
     * Increases the mob's current hit points, unless hitPoints >= hitPointsMax already.
     * @param amount The amount to increase the hit points by.
     * @throws SlickException 
     */
    public void increaseHitPoints (int amount) throws SlickException {
        // Healing is ignored once at the maximum, and any overshoot is clamped back to
        // hitPointsMax.
        if (hitPoints >= hitPointsMax) {return;}
        
        hitPoints += amount;
        
        if (hitPoints > hitPointsMax) {hitPoints = hitPointsMax;}
    }
    
    /**
     * Decreases the mob's current hit points, unless hitPoints <= 0 already.
     * @param amount The amount to decrease the hit points by.
     * @param type The damage type.
     * @param cause The damage cause.
     * @throws SlickException 
     */
    public void decreaseHitPoints (int amount, DamageType type, DamageCause cause) throws SlickException {
        decreaseHitPoints (amount, null, null, type, cause);
    }
    
    /**
     * Decreases the mob's current hit points, unless hitPoints <= 0 already.
     * @param amount The amount to decrease the hit points by.
     * @param mob The mob that last dealt damage to this mob.
     * @param object The object that last dealt damage to this mob.
     * @param type The damage type.
     * @param cause The damage cause.
     * @throws SlickException 
     */
    public void decreaseHitPoints (int amount, MobBase mob, ObjectBase object, DamageType type, DamageCause cause) throws SlickException {
        
        // The damage source is recorded before the early return, so a mob already at 0 hit points
        // still records whatever hit it last.
        lastDamageType = type;
        lastDamageCause = cause;
        lastDamageMob = mob;
        lastDamageObject = object;
        
        // A mob already at 0 hit points takes no further damage, and its hit points never go below
        // 0.
        if (hitPoints <= 0) {return;}
        
        hitPoints -= amount;
        
        if (hitPoints < 0) {hitPoints = 0;}
    }
    
    /**
     * Returns the mob's max hit points.
     * @return The mob's max hit points.
     */
    public int getHitPointsMax () {return hitPointsMax;}
    
    /**
     * Calculates the mob's max hit points based on it's strength stat. Can not be set to an exact value.
     */
    public void calculateHitPointsMax () {

        // Max hit points come from strength alone, at 3 per point, then the villager perk scales
        // them. For example, strength 10 gives 30, and a perk total t gives 30 * (1 + t).
        hitPointsMax = strength * 3;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HEALTH) > 0) {
                // The perk scales the strength-based value by (1 + total), and only villagers get
                // it. The same pattern applies to the hunger, thirst, energy, social and velocity
                // maxima.
                hitPointsMax += hitPointsMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HEALTH);
            }
        }
    }
    
    /**
     * Returns the mob's hunger.
     * @return The mob's hunger.
     */
    public int getHunger () {return hunger;}
    
    /**
     * Sets the mob's hunger to the given value.
     * @param value The new hunger points to set the mob to.
     */
    public void setHunger (int value) {hunger = value;}
    
    /**
     * Increases the mob's hunger, unless hunger >= hungerMax already.
     * @param amount The amount to increase the hunger by.
     */
    public void increaseHunger (int amount) {
        // The same bounded pattern is used for every need stat: increases stop at the stat's
        // maximum and decreases stop at 0.
        if (hunger >= hungerMax) {return;}
        
        hunger += amount;
        
        if (hunger > hungerMax) {
            hunger = hungerMax;
        }
    }
    
    /**
     * Decreases the mob's hunger, unless hunger <= 0 already.
     * @param amount The amount to decrease the hunger by.
     */
    public void decreaseHunger (int amount) {
        if (hunger <= 0) {return;}
        
        hunger -= amount;
        
        if (hunger < 0) {hunger = 0;}
    }
    
    /**
     * Returns the mob's max hunger.
     * @return The mob's max hunger.
     */
    public int getHungerMax () {return hungerMax;}
    
    /**
     * Calculates the mob's max hunger based on perks.
     */
    public void calculateHungerMax () {
        
        hungerMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HUNGER) > 0) {
                hungerMax += hungerMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HUNGER);
            }
        }
    }
    
    /**
     * Returns the mob's thirst.
     * @return The mob's thirst.
     */
    public int getThirst () {return thirst;}
    
    /**
     * Sets the mob's thirst to the given value.
     * @param value The new thirst points to set the mob to.
     */
    public void setThirst (int value) {thirst = value;}
    
    /**
     * Increases the mob's thirst, unless thirst >= thirstMax already.
     * @param amount The amount to increase the thirst by.
     */
    public void increaseThirst (int amount) {
        if (thirst >= thirstMax) {return;}
        
        thirst += amount;
        
        if (thirst > thirstMax) {
            thirst = thirstMax;
        }
    }
    
    /**
     * Decreases the mob's thirst, unless thirst <= 0 already.
     * @param amount The amount to decrease the thirst by.
     */
    public void decreaseThirst (int amount) {
        if (thirst <= 0) {return;}
        
        thirst -= amount;
        
        if (thirst < 0) {thirst = 0;}
    }
    
    /**
     * Returns the mob's max thirst.
     * @return The mob's max thirst.
     */
    public int getThirstMax () {return thirstMax;}
    
    /**
     * Calculates the mob's max thirst based on perks.
     */
    public void calculateThirstMax () {
        
        thirstMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_THIRST) > 0) {
                thirstMax += thirstMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_THIRST);
            }
        }
    }
    
    /**
     * Returns the mob's trash.
     * @return The mob's trash.
     */
    public int getTrash () {return trash;}
    
    /**
     * Sets the mob's trash to the given value.
     * @param value The new trash points to set the mob to.
     */
    public void setTrash (int value) {trash = value;}
    
    /**
     * Increases the mob's trash, unless trash >= trashMax already.
     * @param amount The amount to increase the trash by.
     */
    public void increaseTrash (int amount) {
        if (trash >= trashMax) {return;}
        
        trash += amount;
        
        if (trash > trashMax) {trash = trashMax;}
    }
    
    /**
     * Decreases the mob's trash, unless trash <= 0 already.
     * @param amount The amount to decrease the trash by.
     */
    public void decreaseTrash (int amount) {
        if (trash <= 0) {return;}
        
        trash -= amount;
        
        if (trash < 0) {trash = 0;}
    }
    
    /**
     * Returns the mob's max trash.
     * @return The mob's max trash.
     */
    public int getTrashMax () {return trashMax;}
    
    /**
     * Returns the mob's egg.
     * @return The mob's egg.
     */
    public int getEgg () {return egg;}
    
    /**
     * Sets the mob's egg to the given value.
     * @param value The new egg points to set the mob to.
     */
    public void setEgg (int value) {egg = value;}
    
    /**
     * Increases the mob's egg, unless egg >= eggMax already.
     * @param amount The amount to increase the egg by.
     */
    public void increaseEgg (int amount) {
        if (egg >= eggMax) {return;}
        
        egg += amount;
        
        if (egg > eggMax) {egg = eggMax;}
    }
    
    /**
     * Decreases the mob's egg, unless egg <= 0 already.
     * @param amount The amount to decrease the egg by.
     */
    public void decreaseEgg (int amount) {
        if (egg <= 0) {return;}
        
        egg -= amount;
        
        if (egg < 0) {egg = 0;}
    }
    
    /**
     * Returns the mob's max egg.
     * @return The mob's max egg.
     */
    public int getEggMax () {return eggMax;}
    
    /**
     * Returns the mob's energy.
     * @return The mob's energy.
     */
    public int getEnergy () {return energy;}
    
    /**
     * Sets the mob's energy to the given value.
     * @param value The new energy points to set the mob to.
     */
    public void setEnergy (int value) {energy = value;}
    
    /**
     * Increases the mob's energy, unless energy >= energyMax already.
     * @param amount The amount to increase the energy by.
     */
    public void increaseEnergy (int amount) {
        if (energy >= energyMax) {return;}
        
        energy += amount;
        
        if (energy > energyMax) {
            energy = energyMax;
        }
    }
    
    /**
     * Decreases the mob's energy, unless energy <= 0 already.
     * @param amount The amount to decrease the energy by.
     */
    public void decreaseEnergy (int amount) {
        if (energy <= 0) {return;}
        
        energy -= amount;
        
        if (energy < 0) {energy = 0;}
    }
    
    /**
     * Returns the mob's max energy.
     * @return The mob's max energy.
     */
    public int getEnergyMax () {return energyMax;}
    
    /**
     * Calculates the mob's max energy based on perks.
     */
    public void calculateEnergyMax () {
        
        energyMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_ENERGY) > 0) {
                energyMax += energyMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_ENERGY);
            }
        }
    }
    
    /**
     * Returns the mob's social.
     * @return The mob's social.
     */
    public int getSocial () {return social;}
    
    /**
     * Sets the mob's social to the given value.
     * @param value The new social points to set the mob to.
     */
    public void setSocial (int value) {social = value;}
    
    /**
     * Increases the mob's social, unless social >= socialMax already.
     * @param amount The amount to increase the social by.
     */
    public void increaseSocial (int amount) {
        if (social >= socialMax) {return;}
        
        social += amount;
        
        if (social > socialMax) {social = socialMax;}
    }
    
    /**
     * Decreases the mob's social, unless social <= 0 already.
     * @param amount The amount to decrease the social by.
     */
    public void decreaseSocial (int amount) {
        if (social <= 0) {return;}
        
        social -= amount;
        
        if (social < 0) {social = 0;}
    }
    
    /**
     * Returns the mob's max social.
     * @return The mob's max social.
     */
    public int getSocialMax () {return socialMax;}
    
    /**
     * Calculates the mob's max social based on perks.
     */
    public void calculateSocialMax () {
        
        socialMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_SOCIAL) > 0) {
                socialMax += socialMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_SOCIAL);
            }
        }
    }
    
    /**
     * Returns the mob's body temperature.
     * @return The mob's body temperature.
     */
    public int getBodyTemp () {return bodyTemp;}
    
    /**
     * Sets the mob's body temperature to the given value.
     * @param value The new body temperature points to set the mob to.
     */
    public void setBodyTemp (int value) {bodyTemp = value;}
    
    /**
     * Increases the mob's body temperature, unless bodyTemp >= bodyTempMax already.
     * @param amount The amount to increase the bodyTemp by.
     */
    public void increaseBodyTemp (int amount) {
        if (bodyTemp >= bodyTempMax) {return;}
        
        bodyTemp += amount;
        
        if (bodyTemp > bodyTempMax) {
            bodyTemp = bodyTempMax;
        }
    }
    
    /**
     * Decreases the mob's body temperature, unless bodyTemp <= 0 already.
     * @param amount The amount to decrease the bodyTemp by.
     */
    public void decreaseBodyTemp (int amount) {
        if (bodyTemp <= 0) {return;}
        
        bodyTemp -= amount;
        
        if (bodyTemp < 0) {bodyTemp = 0;}
    }
    
    /**
     * Returns the mob's max body temperature.
     * @return The mob's max body temperature.
     */
    public int getBodyTempMax () {return bodyTempMax;}

    /**
     * Sets the mob's max body temperature.
     */
    public void calculateBodyTempMax () {
        // Body temperature has a fixed maximum of 100, with no perk scaling, unlike the other need
        // stats.
        bodyTempMax = 100;
    }
    
    /**
     * Returns the mob's base velocity, which is the max velocity for a mob with no encumbrance.
     * @return The mob's base velocity, which is the max velocity for a mob with no encumbrance.
     */
    public float getBaseVelocity () {return baseVelocity;}
    
    /**
     * Calculates the mob's base velocity from its dexterity, boost and perks.
     */
    public void calculateBaseVelocity () {
        if (boosted) {
            // The boost doubles only the per-dexterity multiplier, not the base. For example, with
            // base 0.3, multiplier 0.02 and dexterity 10, the velocity is 0.5 normally and 0.7
            // when boosted.
            baseVelocity = mobFlags.getStatVelocityBase() + dexterity * (mobFlags.getStatVelocityMultiplier() * 2);
        } else {
            baseVelocity = mobFlags.getStatVelocityBase() + dexterity * mobFlags.getStatVelocityMultiplier();
        }
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MOVEMENT_SPEED) > 0) {
                baseVelocity += baseVelocity * perk.getPerkTypeTotal(PerkModule.PerkType.MOVEMENT_SPEED);
            }
        }
        
        // Can't move faster than 1.
        if (baseVelocity > 1) {
            baseVelocity = 1f;
        }
    }
    
    /**
     * Returns the mob's current velocity.
     * @return The mob's current velocity.
     */
    public float getCurrentVelocity () {return currentVelocity;}
    
    /**
     * Returns the angle the mob is traveling at.
     * @return The angle the mob is traveling at.
     */
    public float getAngle () {return angle;}

    /**
     * Returns the list of resources this mob is carrying.
     * @return The list of resources this mob is carrying.
     */
    public ArrayList<ResourceBase> getCarriedResourcesList () {return carriedResourcesList;}
    
    /**
     * Returns true if this mob is carrying any amount of any type of resource, and false otherwise.
     * @return True if this mob is carrying any amount of any type of resource, and false otherwise.
     */
    public boolean hasCarriedResources () {
        if (carriedResourcesList.size() > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the type of resource this mob is carrying, or null if there isn't any.
     * @return The type of resource this mob is carrying, or null if there isn't any.
     */
    public ResourceModule.ResourceType getCarriedResourcesListType () {
        if (carriedResourcesList.size() > 0) {
            // Only the first resource's type is reported, so the list is treated as holding a
            // single resource type.
            return carriedResourcesList.get(0).getType();
        }
        return null;
    }
    
    /**
     * Adds the given resource to the list of carried resources and sets this mob as its carrier.
     * @param carried The resource to carry.
     */
    public void addCarriedResource (ResourceBase carried) {
        // The resource module is told about the carrier first, then the resource is assigned, then
        // it is added to the list. No check stops the same resource from being added twice.
        resource.setResourceCarried(this, carried);
        carried.assign(this);
        carriedResourcesList.add(carried);
    }
    
    /**
     * Removes the given resource from the list of carried resources, if it exists. Unassigns the given resource from being carried by this mob.
     * @param carried The resource to stop carrying.
     * @return The resource that was removed from the list of resources being carried, or null if it wasn't carried.
     */
    public ResourceBase removeCarriedResource (ResourceBase carried) {
        for (ResourceBase r : carriedResourcesList) {
            if (r == carried) {
                // The resource is found by identity, not by equality. Removing it from the list
                // while iterating is allowed only because the method returns right away, before
                // the iterator advances again.
                carried.unassign();
                carriedResourcesList.remove(carried);
                return carried;
            }
        }
        
        return null;
    }
    
    /**
     * Removes the first resource from the list and returns it.
     * @return The first resource from the list of carried resources.
     */
    public ResourceBase removeFirstCarriedResource () {
        // On an empty list, ArrayList.get(0) throws IndexOutOfBoundsException, so callers should
        // check hasCarriedResources first. The resource is unassigned before it leaves the list.
        carriedResourcesList.get(0).unassign();
        return carriedResourcesList.remove(0);
    }
    
    /**
     * Returns true if this mob is not at max carry capacity, and false otherwise.
     * @return True if this mob is not at max carry capacity, and false otherwise.
     */
    public boolean canCarryMore () {
        // Returns true only while the number of carried items is strictly below getCarryMax.
        if (carriedResourcesList.size() < getCarryMax()) {
            return true;
        }
        return false;
    }
}
