package rtr.mobs;

import java.util.ArrayList;
import org.newdawn.slick.SlickException;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.PerkModule.PerkType;
import rtr.SoundModule;
import rtr.map.MapModule;
import rtr.mobs.ai.AIBase;
import rtr.mobs.ai.AICombatBuildings;
import rtr.mobs.ai.AICombatMobs;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.spritesheet.MobSprite;
import rtr.mobs.spritesheet.MobSprite.MobAnimationFrames;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class MobBase {
    //Pointers
    protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP); //Pointer to MapModule
    protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE); //Pointer to ParticleModule
    protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE); //Pointer to ResourceModule
    protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB); //Pointer to MobModule
    protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND); //Pointer to SoundModule
    protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER); //Pointer to WeatherModule
    protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK); //Pointer to PerkModule
    protected AIBase activeNode; //The current AI node this mob is running
    protected AICombatMobs aiCombatMobs; //The AI node that handles fighting other mobs
    protected AICombatBuildings aiCombatBuildings; //The AI node that handles attacking buildings
    protected MobSprite sprite; //The mob's sprite
    protected MobFlagsBase mobFlags; //flags for this mob's default settings
    protected float mobX; //mob's pos x
    protected float mobY; //mob's pos y
    protected int tileX; //current tile pos x (absolute)
    protected int tileY; //current tile pos y (absolute)
    protected float alpha = 0; //The mob's opacity
    protected MobGender gender = MobGender.NONE; //The mob's gender
    protected MobGroup mobGroup; //The mob's group. Can only attack other mobs/buildings of another group
    protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE; //The mob's work type. Used by mobs that can have a work job
    protected int hitPoints; //The mob's current hit points
    protected int hitPointsMax; //The mob's maximum hit points
    protected float angle; //The mob's angle (which way it's facing)
    protected ResourceBase inventoryHeadSlot; //The mob's equipped head slot item
    protected ResourceBase inventoryChestSlot; //The mob's equipped chest slot item
    protected ResourceBase inventoryShieldSlot; //The mob's equipped shield slot item
    protected Assignment assignment = new Assignment(this); //The mob's assignment, if any, that is telling the AI tree what to do
    protected boolean dead; //Is the mob dead? 
    protected boolean onFire; //Is the mob on fire?
    /**
     * Counted in ticks. updateOnFire removes 1 per tick, or more in rain or water.
     */
    protected int onFireAmount; //The amount of remaining burn-time on this mob
    protected boolean frozen; //Is the mob frozen solid?
    protected int frozenAmount; //The amount of remaining ice-time on this mob
    protected boolean poisoned; //Is the mob poisoned?
    protected int poisonedAmount; //The amount of remaining poison-time on this mob
    protected boolean dysentery; //Is the mob affected with dysentery?
    protected int dysenteryAmount; //The amount of remaining dysentery-time on this mob
    protected boolean blighted; //Is the mob blighted?
    protected int blightAmount; //The amount of remaining blight-time on this mob
    protected boolean boosted; //Is the mob supercharged?
    /**
     * This is increased by takeDamage in steps of 100 per tenth of health lost and is never
     * lowered there.
     */
    protected int bleedingAmount; //How much this mob is bleeding
    
    public enum MobGroup { //The groups that mobs can be a part of
        VILLAGER,
        GHOST,
        GOLEM,
        MONSTER,
        CHARMED_MONSTER,
        ANIMAL,
        DOMESTICATED_ANIMAL,
        NOMAD,
        MIGRANT,
        PROVISIONER,
        NONE;
    };    
    
    public void setPositionSleep() { //set the sprite facing/animation to sleeping
        // There is no default case, so any other facing leaves the current animation unchanged.
        // The same holds for every setPosition method.
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.SLEEP_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.SLEEP_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.SLEEP_SOUTH);
                break;
            case WEST:
                setAnimation(MobAnimationFrames.SLEEP_WEST);
                break;
        }                
    }
    
    public void setPositionInteractWithTool() { //set the sprite facing/animation to interact with the equipped tool
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.INTERACT_TOOL_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.INTERACT_TOOL_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.INTERACT_TOOL_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.INTERACT_TOOL_WEST);
                break;
        }                
    }
    
    public void setPositionInteract() { //set the sprite facing/animation to interact with an object with their hands
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.INTERACT_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.INTERACT_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.INTERACT_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.INTERACT_WEST);
                break;
        }                
    }
    
    public void setPositionFlee() { //set the sprite facing/animation to fleeing (run)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.FLEE_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.FLEE_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.FLEE_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.FLEE_WEST);
                break;
        }           
    }
    
    public void setPositionDeath() { //set the sprite facing/animation to death (fall)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.DEATH_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.DEATH_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.DEATH_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.DEATH_WEST);
                break;
        }       
    }
    
    public void setPositionDecay() { //set the sprite facing/animation to decay (hover)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_NORTH);
                break;
            case EAST:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_EAST);
                break;
            case SOUTH:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_WEST);
                break;
        }           
    }
    
    public void setPositionHit() { //set the sprite facing/animation to hit (take damage)
        switch(getPosition())
        {
            case NORTH:
                // forcePlayAnimation is used instead of setAnimation so the hit animation
                // interrupts whatever is playing.
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_NORTH);
                break;
            case EAST:
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_EAST);
                break;
            case SOUTH:
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_SOUTH);
                break;
            case WEST:
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_WEST);
                break;
        }          
    }

    public void setPositionBowIdle() { //set the sprite facing/animation to bow idle (stand aiming a bow)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.BOW_IDLE_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.BOW_IDLE_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.BOW_IDLE_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.BOW_IDLE_WEST);
                break;
        }           
    }

    public void setPositionBowFire() { //set the sprite facing/animation to bow fire (fire an arrow)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.BOW_FIRE_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.BOW_FIRE_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.BOW_FIRE_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.BOW_FIRE_WEST);
                break;
        }           
    }
    
    private void updateOnFire() throws SlickException { //runs every tick to determine onFire amount and apply fire every x cycles per tick 
        if(onFireAmount > 0) {
            
            // The sound plays only for a living, visible mob, with a 1 in 100 chance per tick.
            // alpha starts at 0, so a mob is silent until it fades in.
            if(!dead && alpha > 0) {
                SoundModule.SoundType getHit = mobFlags.getMobSoundSet(gender).getSoundGetHit();
               
                if(getHit != null) {
                    if(Utilities.randomInt(100) == 0) //sound when burning
                        sound.playSound(getHit, mobX, mobY);
                }
            }
        
            onFire = true;
            
            // Rain burns off 3 ticks of fire per tick instead of 1.
            if(weather.isRaining())
                onFireAmount -= 3;
            else
                onFireAmount--;
            
            int tileID = map.getTileId(tileX, tileY, 6);
            
            // Standing in unfrozen water on layer 6 removes 5 more, so rain plus water removes 8
            // per tick. The amount may go below 0 and is reset to 0 on the next tick.
            if(map.getMapTileLoader().isTileWater(tileID) && !map.isTileFrozen(tileX, tileY) && resource.getResourceValues()[tileX][tileY] > 0) { //this mob is in water, put out fire          
                    onFireAmount -= 5; //putting the fire out faster by dousing
            }
            
            // Fire and smoke particles stop showing once 50 or fewer ticks remain, even though the
            // mob is still burning.
            if(onFireAmount > 50) { //make fire and smoke if on fire
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.FIRE_SPECK, ParticleSet.FIRE_RED);
                
                if(Utilities.randomInt(3) == 0)
                   particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
            }
        
            if(Utilities.randomInt(50) == 0) {        
                if(mobFlags.getAllowThermal())
                    increaseBodyTemp(2);  
                
                // Damage is 2% of max hit points with a floor of 1. For example, max 30 gives 0.6,
                // truncated to 0 and raised to 1, while max 250 gives 5.
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FIRE, DamageCause.ON_FIRE);
            }
        } else {
            onFire = false;
            onFireAmount = 0;
        }
    }    
    
    private void updateFrozen() throws SlickException { //runs every tick to determine frozen amount and apply Ice thermal effects on mob 
        if(frozenAmount > 0) {
            frozen = true;
            
            // Rain thaws a frozen mob 3 times faster as well.
            if(weather.isRaining())
                frozenAmount -= 3;
            else
                frozenAmount--;
            
            if(Utilities.randomInt(20) == 0) //make ice particles come off frozen mobs
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.FIRE_BLUE);           
        
            // Ice damages on 1 in 150 ticks. Poison, dysentery and blight use 750, 1050 and 2400,
            // so they are slower.
            if(Utilities.randomInt(150) == 0) {
                if(mobFlags.getAllowThermal())
                    decreaseBodyTemp(2);  
                
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.ICE, DamageCause.FROZEN);
            }
        } else {
            frozen = false;
            frozenAmount = 0;
        }
    }     
    
    private void updatePoisoned() throws SlickException { //runs every tick to determine poisoned amount and apply Poison extra damage every x cycles per tick
        if(poisonedAmount > 0) {
            poisoned = true;
            poisonedAmount--;
            
            if(Utilities.randomInt(20) == 0) //make poison particles
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.FIRE_GREEN);           
        
            if(Utilities.randomInt(750) == 0) {
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FROM_POISON, DamageCause.FROM_POISON);
            }
        } else {
            poisoned = false;
            poisonedAmount = 0;
        }
    }    
    
    private void updateDysentery() throws SlickException { //runs every tick to determine dysentery amount and apply Dysentery extra damage every x cycles per tick
        if(dysenteryAmount > 0) {
            dysentery = true;
            dysenteryAmount--;
        
            if(Utilities.randomInt(1050) == 0) {
                int decreaseBy = (int) (hitPointsMax * 0.02);

                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FROM_DYSENTERY, DamageCause.FROM_DYSENTERY);
            }
        } else {
            dysentery = false;
            dysenteryAmount = 0;
        }
    }    
    
    private void updateBlighted() throws SlickException { //runs every tick to determine blight amount and apply Blight extra damage every x cycles per tick
        if(blightAmount > 0) {
            blighted = true;
            blightAmount--;
            
            if(Utilities.randomInt(10) == 0) //make dark particles
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.BLACK);           
        
            if(Utilities.randomInt(2400) == 0) {
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FROM_BLIGHT, DamageCause.FROM_BLIGHT);
            }
            
            // Spreading only starts above 500 ticks and is rolled 1 in 200 per tick. Each
            // unblighted mob within 2 tiles has a 1 in 3 chance of gaining half of this mob's
            // current amount, for example 400 from 800.
            if(blightAmount > 500 && Utilities.randomInt(200) == 0) { //spread blight to nearby mobs
                ArrayList<MobBase> nearbyMobs = mob.getMobsNearby(tileX, tileY, 2);
                
                for(MobBase m : nearbyMobs) {
                    if(!m.isBlighted() && Utilities.randomInt(3) == 0) {
                        m.increaseBlightAmount((int) (getBlightAmount() * 0.50f));
                    }
                }
            }                        
        } else {
            blighted = false;
            blightAmount = 0;
        }
    }  

    private void updateBoosted() throws SlickException { //runs every tick to determine if the mob is supercharged, make sparks
        // boosted is never cleared here. This method only makes particles.
        if(boosted) {
            if(Utilities.randomInt(2) == 0) //make happy sparks when boosted
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.MAGIC_SMOKE_SPECK, ParticleSet.MAGIC_BLUE);           
        }
    }      
    
    /**
     * The overloads pass null for the attacker and the object. With both null, interuptAndAttack
     * does nothing.
     */
    public void takeDamage(int damage, float x, float y, DamageType type, DamageCause cause) throws SlickException { //check if dead.. check armor.. etc.
        takeDamage(damage, x, y, null, null, type, cause);
    }
    
    public void takeDamage(int damage, float x, float y, ObjectBase o, DamageType type, DamageCause cause) throws SlickException { //check if dead.. check armor.. etc.
        takeDamage(damage, x, y, null, o, type, cause);
    }    
    
    public void takeDamage(int damage, float x, float y, MobBase m, DamageType type, DamageCause cause ) throws SlickException { //check if dead.. check armor.. etc.
        takeDamage(damage, x, y, m, null, type, cause);
    }
    
    /**
     * Every damage path ends here. A dead or invulnerable mob ignores the hit before any sound,
     * status effect or retaliation happens.
     */
    public void takeDamage(int damage, float x, float y, MobBase m, ObjectBase o, DamageType type, DamageCause cause ) throws SlickException { //check if dead.. check armor.. etc.
        if(dead || mobFlags.isInvulnerable())
            return;
        
        SoundModule.SoundType getHit = mobFlags.getMobSoundSet(gender).getSoundGetHit();
                       
        if(getHit != null) {
            if(Utilities.randomInt(3) == 0) //sound when hit by weapon
                sound.playSound(getHit, mobX, mobY);
        }  
        
        float damageOut = damage; //damage to return after lowering by % resistances
        
        if(inventoryShieldSlot != null) { //check for shield deflection
            int deflectChance = inventoryShieldSlot.getType().getTemplate().getDeflectChance();
            
            // Deflection is a 1 in deflectChance roll. A deflected hit returns before armor,
            // status effects, thermal changes, blood and retaliation, and wears the shield by the
            // raw, unreduced damage.
            if(deflectChance > 0 && Utilities.randomInt(deflectChance) == 0) { //attack deflected by shield
                inventoryShieldSlot.decreaseUses(damage);
                return;
            }
        }
        
        double armorReductionMultiplier = 0;
        
        if(inventoryHeadSlot != null) //add all armor % together
            armorReductionMultiplier += inventoryHeadSlot.getType().getTemplate().getArmorPercent();
        
        if(inventoryChestSlot != null) //add all armor % together
            armorReductionMultiplier += inventoryChestSlot.getType().getTemplate().getArmorPercent();
        
        if(mobJobType != null)
            armorReductionMultiplier += mobJobType.getJob().getBonusDefensePercent();
        
        // The perk scales the armor already summed rather than adding a flat amount. For example,
        // 30% armor with a perk total of 1 becomes 60%. With no armor, the perk adds nothing.
        if(mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkType.DAMAGE_RESISTANCE) > 0) { //damage resistance perk boosts villager armor
            armorReductionMultiplier += armorReductionMultiplier * perk.getPerkTypeTotal(PerkType.DAMAGE_RESISTANCE); 
        }
        
        // The cap is applied after the perk, so the perk can never push armor past 95%.
        if(armorReductionMultiplier > 95)
            armorReductionMultiplier = 95; //total armor can't be more than 95%, otherwise damage would be 0
        
        // Armor is applied first, then resistance, then vulnerability, each on the result of the
        // one before. For example, 20 damage with 50% armor gives 10, and a 20% vulnerability then
        // gives 12.
        damageOut = (float) (damageOut - (damageOut * (armorReductionMultiplier / 100))); //decrease damage by armor %
        
        if(mobFlags.getDamageResistances().containsKey(type)) //are we resistant to this damage type? decrease damage by % (could be 100% resistant)
            damageOut = (float) (damageOut - (damageOut * ((double)((Integer) mobFlags.getDamageResistances().get(type)) / 100)));
        
        if(mobFlags.getDamageVulnerabilities().containsKey(type)) //are we vulnerable to this damage type? increase damage by % (could be 100% vulnerable)
            damageOut = (float) (damageOut + (damageOut * ((double)((Integer) mobFlags.getDamageVulnerabilities().get(type)) / 100)));
        
        // The test is on the truncated value, so any hit that survives deflection deals at least
        // 1. For example, 0.6 after resistances becomes 1, and so does a 100% resistance.
        if((int) damageOut <= 0) 
            damageOut = 1;
        
        // Status durations scale with the reduced damage. Fire adds 15 ticks per point (8 damage
        // adds 120), while poison, dysentery and blight add 300 per point.
        if(mobFlags.getAllowOnFire() && (type == DamageType.FIRE || type == DamageType.MAGIC_FIRE))
            increaseOnFireAmount((int) damageOut * 15);

        if(mobFlags.getAllowPoisoned() && (type == DamageType.POISON))
            increasePoisonedAmount((int) damageOut * 300);
        
        if(mobFlags.getAllowDysentery() && (type == DamageType.DYSENTERY))
            increaseDysenteryAmount((int) damageOut * 300);   
        
        if(mobFlags.getAllowBlighted() && (type == DamageType.BLIGHT))
            increaseBlightAmount((int) damageOut * 300);          
        
        if(mobFlags.getAllowAging() && mobFlags.getAgingMaximumAge() > 0) {
            runAgingConstitutionDecayRateTick((int) damageOut * 100);
        }
        
        if(mobFlags.getAllowThermal()) {
            // Integer halving means a 1 damage fire or ice hit changes body temperature by 0.
            if(type == DamageType.FIRE || type == DamageType.MAGIC_FIRE)
                increaseBodyTemp((int) damageOut / 2);  
            else if(type == DamageType.ICE || type == DamageType.MAGIC_ICE)
                decreaseBodyTemp((int) damageOut / 2);  
        }
        
        decreaseHitPoints((int) damageOut, m, o, type, cause); //reduce mob hitpoints by adjusted damage amount
        
        // onFire was set by the last updateOnFire tick, so a burning mob keeps its current
        // animation instead of flinching on every burn tick.
        if(hitPoints > 0 && !onFire)
            setPositionHit(); //interrupt any sprite facing/animation and show the mob hit       
        
        if(mobFlags.getBloodType() != null) { //make blood particles when hit
            int bloodAmount = 0;
            
            //share of hit points lost, in tenths (0-10)
            int hpLeft = 10 - (int) Math.ceil((float) hitPoints / (float) hitPointsMax * 10);
            
            // A mob at full health gets a bloodAmount of 1 but no added bleeding. When hitPoints
            // is 0 or below, the ceil gives 0, hpLeft becomes 10 and no blood is made.
            if(hpLeft < 8) { //bleed only while less than 8 tenths are lost
                // For example, 45 of 100 hit points gives ceil(4.5) = 5, so hpLeft is 5. A 12
                // damage hit then makes (12 / 2) * (5 / 2) + 1 = 6 * 2 + 1 = 13 specks and adds
                // 500 to bleedingAmount.
                bloodAmount = ((int) damageOut / 2) * (hpLeft / 2) + 1; 
                bleedingAmount += hpLeft * 100;
            }
            
            // The angle runs from the hit point (x, y) toward the mob's center, so the blood
            // sprays away from the source of the hit.
            double xDiff = (double) getCenterPixelX(true) - (double) x;
            double yDiff = (double) getCenterPixelY(true) - (double) y;

            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
            
            for(int p = 0; p < bloodAmount; p++) { //make blood from being damaged
                particle.newParticle(getCenterPixelX(true), getCenterPixelY(true), angle, ParticleType.BLOOD_SPECK, mobFlags.getBloodType());
            }
        }
        
        // Retaliation only happens after the hit points have been reduced. A killing blow never
        // switches the AI node.
        if(mobFlags.getAllowCombat() && hitPoints > 0) //if hit but not yet dead, interupt AI and attack the attacker
            interuptAndAttack(m, o);                
    }
    
    public void interuptAndAttack(MobBase m, ObjectBase o) throws SlickException {
        // A mob attacker takes priority over an object through the else-if. Retaliation only
        // replaces the assignment when no primary mob is already set, so an ongoing fight is not
        // retargeted, and only against a different group.
        if(mobFlags.combatCanAttackMobs() && m != null && m.getMobGroup() != mobGroup && assignment.getPrimaryMob() == null) {                
            // The node is switched before the assignment is filled. finalizeAssignment is called
            // last, once the target, coordinates and type are all set.
            activeNode.switchNode(aiCombatMobs); //interrupt and fight                
            assignment.setPrimaryMob(m);
            assignment.setPrimaryCoordinates(OrderedPair.getOrderedPair(m.getTileX(), m.getTileY()));
            assignment.setAssignmentType(AssignmentType.COMBAT);
            assignment.finalizeAssignment();
        } else if(mobFlags.combatCanAttackBuildings() && o != null && o.getObjectFlags().getMobGroup() != mobGroup 
                  && assignment.getPrimaryObject() == null && assignment.getPrimaryMob() == null) {
            
            activeNode.switchNode(aiCombatBuildings); //interrupt and fight   
                        
            assignment.setPrimaryObject(o);
            assignment.setPrimaryCoordinates(o.getRandomCoordinates()); //not closest, but a random coordinate from this object
            
            ArrayList<OrderedPair> allCoordinates = o.getAllCoordinates();
            
            // The secondary coordinate is chosen on its own, so it may differ from the primary
            // coordinate.
            assignment.setSecondaryCoordinates(allCoordinates.get(Utilities.randomInt(allCoordinates.size())));
            assignment.setAssignmentType(AssignmentType.COMBAT);
            assignment.finalizeAssignment();
        }        
    }
    
    public boolean canRangedAttack() { //can we perform a ranged attack (has a ranged weapon/ammo, or has getAllowCombatRanged set in mob flags)
        // The flag alone is enough. Weapon and ammo are only checked when it is off.
        if(mobFlags.getAllowCombatRanged()) //can always ranged attack                
            return true;     

        ResourceBase rangedWeapon = getInventoryRangedWeaponSlot();

        if(rangedWeapon != null && rangedWeapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) //has a ranged weapon, and that weapon does not require ammo
            return true;
    
        ResourceBase ammo = getInventoryRangedWeaponAmmoSlot();
            
        // The ammo must be exactly the type the weapon names, and the ammo slot is only consulted
        // when the weapon needs ammo.
        if(rangedWeapon != null && ammo != null && rangedWeapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()) //has a ranged weapon and the ammo it requires
            return true;     
        
        return false;
    }    
}
