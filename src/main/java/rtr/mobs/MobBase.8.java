package rtr.mobs;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.GodModule;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.lighting.Light;
import rtr.map.DepthModule;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.ai.AIBase;
import rtr.mobs.ai.AISpawnRepair;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobModule;
import rtr.mobs.spritesheet.MobSprite;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Base for all mobs. Module references are looked up once when the mob is constructed and kept for
 * its lifetime.
 */
public class MobBase {

    protected MobFlagsBase mobFlags;
    //External Modules
    protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
    protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    protected DepthModule depth = (DepthModule) StateBase.getModule(ModuleBase.ModuleType.DEPTH);
    protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
    protected MobJobModule mobJob = (MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
    protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
    protected CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
    protected GodModule god = (GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD);
    protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK);
    //Node Objects
    protected AIBase activeNode;
    protected AISpawnRepair aiSpawnRepair;
    
    protected MobSprite sprite;   //Stores mob animation sprites
    
    protected Image mobRing = ImageLoader.getImage("res/mobs/mobRing.png");      //Ring outline
    protected float ringAlpha;    //Alpha of ring outline
    
    protected MobReachMap mobReachMap; //Pathfinding map
    
    //Location/Hitbox
    protected float mobX;
    protected float mobY;
    protected int tileX;
    protected int tileY;
    protected Rectangle mobBox;    //Hitbox used for rendering
    protected Rectangle mobBoxGUI; //Box outline drawn around mobs
    
    //Misc Info
    protected float alpha = 0.0f;
    protected boolean fadeIn = true;
    protected boolean fadeOut = false;
    
    //Identity
    protected MobGender gender = MobGender.NONE;
    protected MobType mobType;
    protected MobGroup mobGroup;
    protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE; 
    protected Color[] colorLayers = new Color[7];
    
    protected int hitPoints;         //Health
    protected int hitPointsMax;      //Maximum health
    protected int egg;               //Current count of egg counter
    protected int eggMax;            //Egg limit egg counter
    protected int bodyTemp;     //body temperature of mob
    protected float baseVelocity;    //Permanent velocity amount
    protected float currentVelocity; //Current velocity amount
    protected int workDelayTick;  //Timer that delays mob from working
    
    //Bools
    protected boolean dead;
    protected boolean frozen;
    protected boolean poisoned;
    protected boolean dysentery;
    protected boolean blighted;
    
    protected int golemRequiresChargeAmount;
    protected boolean grabbed; //If mob is being moved by the player or not
    protected int grabbedDropTick; //Counter after drop, used to offset the ring
    protected boolean captured; //If mob is captured
    protected ResourceBase capturedResource; //object of captured resource
    protected int diesSlowlyRateTick; //For mobs that die by themselves every so often
    protected Light light;
    protected int bleedingAmount;
    
    //Mob group types
    public enum MobGroup
    {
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
        NONE
    }
    
    /**
     * Draw mob ring for extra-specific color outline
     */
    public void renderUnderlay() throws SlickException
    {
        // Ring is skipped while the mob is fully transparent or off screen.
        if(alpha > 0 && map.isInView(mobX, mobY, 10))
        {
            int ringAdjust = 0;
            if(grabbed)
            {
                ringAdjust = 20;
            }
            else if(grabbedDropTick > 0)
            {
                // The ring offset shrinks as the drop counter falls. For example, a tick of 10
                // gives 0, 5 gives 10 and 1 gives 18. Ticks above 10 give a negative offset.
                ringAdjust = 20 - (grabbedDropTick * 2);
            }
            float mapX = map.getMapX();
            float mapY = map.getMapY();
            if(mobGroup == MobGroup.MONSTER)
            {
                // Ring sits 6 pixels below the mob plus the grab offset, and its colour depends on
                // the mob group. ringAlpha controls its transparency.
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 0, 0, ringAlpha));
            }
            else if(mobGroup == MobGroup.VILLAGER)
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(0, 255, 0, ringAlpha));
            }
            else if(mobGroup == MobGroup.GOLEM || mobGroup == MobGroup.ANIMAL || mobGroup == MobGroup.DOMESTICATED_ANIMAL)
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 255, 0, ringAlpha));
            }
            else if(mobGroup == MobGroup.CHARMED_MONSTER)
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 150, 0, ringAlpha));
            }
            else
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 255, 255, ringAlpha));
            }
        }
    }
    
    /**
     * Call mob sprite render method
     * @param g Allow Graphics access
     * @param paused Determines if we should draw particles or not
     * @throws SlickException
     */
    public void render(Graphics g, boolean paused) throws SlickException
    {
        float mapX = map.getMapX();
        float mapY = map.getMapY();
        int depthAmount = 0;
        // Depth is sampled at the bottom centre of the 16x16 mob, but only while it is on the
        // ground. Grabbed or just-dropped mobs render at depth 0.
        if(!grabbed && grabbedDropTick <= 0)
        {
            depthAmount = depth.checkParticleDepth((int)mobX + 8, (int)mobY + 16);
        }
        if(alpha > 0 && map.isInView(mobX, mobY, 10))
        {
            boolean isCold = false;
            boolean isHot = false;
            if(mobFlags.getAllowThermal() == true)
            {
                if((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical()))
                {
                    isCold = true;
                }
                if((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical()))
                {
                    isHot = true;
                }
            }
            sprite.render(mobX + mapX, mobY + mapY, grabbed, depthAmount, colorLayers, alpha, isCold, isHot, poisoned, dysentery, blighted, captured);
            if(!paused)
            {
                renderParticles(depthAmount);
            }
        }
    }
    
    
    /**
     * Draws mob sprite for the MapWriter
     */
    public void renderMapWriter() throws SlickException
    {
        int depthAmount = 0;
        if(!grabbed && grabbedDropTick <= 0)
        {
            depthAmount = depth.checkParticleDepth((int)mobX + 8, (int)mobY + 16);
        }
        if(alpha > 0)
        {
            boolean isCold = false;
            boolean isHot = false;
            if(mobFlags.getAllowThermal() == true)
            {
                if((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical()))
                {
                    isCold = true;
                }
                if((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical()))
                {
                    isHot = true;
                }
            }
            sprite.renderMapWriter(mobX, mobY, grabbed, depthAmount, colorLayers, alpha, isCold, isHot, poisoned, dysentery, blighted, captured);
        }
    }
    
    /**
     * Draw mob health and work bar
     * @param g Graphics object used for drawing
     * @param debug If true, draw the mob hitbox
     */
    public void renderOverlay(Graphics g, boolean debug) throws SlickException
    {
        float mapX = map.getMapX();
        float mapY = map.getMapY();
        int hpLeft;
        //Draw healthbar
        if(map.isInView(mobX, mobY, 10))
        {
            if(hitPoints < hitPointsMax && hitPoints > 0)
            {
                // Bar is 16 pixels wide, and ceil keeps any living mob at 1 pixel or more. For
                // example, 3 of 10 HP gives ceil(4.8) = 5 pixels, drawn orange. It is only drawn
                // while damaged and above 0 HP.
                hpLeft = (int)Math.ceil(((float)hitPoints/(float)hitPointsMax) * 16.0f);
                g.setColor(new Color(0, 0, 0, 50));
                g.fillRect(mobX + mapX - 1.0f, mobY + mapY - 5.0f, 18.0f, 3.0f);
                g.setColor(Color.black);
                g.fillRect(mobX + mapX, mobY + mapY - 4.0f, 16.0f, 1.0f);
                // Colour bands by pixel count: 13-16 green, 9-12 yellow, 5-8 orange, 1-4 red.
                if(hpLeft > 12.0)
                {
                    g.setColor(Color.green);
                }
                else if(hpLeft > 8.0)
                {
                    g.setColor(Color.yellow);
                }
                else if(hpLeft > 4.0)
                {
                    g.setColor(Color.orange);
                }
                else
                {
                    g.setColor(Color.red);
                }
                g.fillRect(mobX + mapX, mobY + mapY - 4.0f, hpLeft, 1.0f);
            }
            if(workDelayTick > 0)
            {
                int mobWorkTime = mobJob.getCalculatedWorkTime(this);
                if(mobFlags.getAllowSpawnRepair() == true && getActiveNode() == aiSpawnRepair)
                {
                    mobWorkTime = mobFlags.getSpawnRepairTime();
                }
                else
                {
                    mobWorkTime = mobJob.getCalculatedWorkTime(this);
                }
                // A work time of zero or less never passes this check while workDelayTick is
                // positive, so the division below cannot divide by zero. For example, 30 of 120
                // ticks fills ceil(4.0) = 4 of the 16 pixels.
                if(workDelayTick < mobWorkTime)
                {
                    hpLeft = (int)Math.ceil(((float)workDelayTick/(float)mobWorkTime) * 16.0f);
                    g.setColor(new Color(0, 0, 0, 50));
                    g.fillRect(mobX + mapX - 1.0f, mobY + mapY - 5.0f, 18.0f, 3.0f);
                    g.setColor(Color.black);
                    g.fillRect(mobX + mapX, mobY + mapY - 4.0f, 16.0f, 1.0f);
                    g.setColor(Color.cyan);
                    g.fillRect(mobX + mapX, mobY + mapY - 4.0f, hpLeft, 1.0f);
                }
            }
            if(debug)
            {
                // mobBox holds scaled screen coordinates (see update), so it is drawn under
                // interface scale. World scale is restored afterwards so the drawing that follows
                // is unaffected.
                g.resetTransform();
                g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
                g.setColor(Color.white);
                g.draw(mobBox);
                g.resetTransform();
                g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
            }
        }
    }
    
    /**
     * Draws mob at provided location on screen
     * @param g
     * @param x
     * @param y
     */
    public void renderSprite(Graphics g, float x, float y, boolean debug) throws SlickException
    {
        // The GUI outline box is offset from the draw point by 4 across and 1 down.
        mobBoxGUI.setX(x + 4.0f);
        mobBoxGUI.setY(y + 1.0f);
        boolean isCold = false;
        boolean isHot = false;
        if(mobFlags.getAllowThermal() == true)
        {
            if((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical()))
            {
                isCold = true;
            }
            if((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical()))
            {
                isHot = true;
            }
        }
        // The GUI sprite uses the maximum alpha rather than the fade alpha, so it stays fully
        // visible while the mob is fading.
        sprite.render(x, y, grabbed, 0, colorLayers, mobFlags.getMaximumAlpha(), isCold, isHot, poisoned, dysentery, blighted, captured);
        renderSpriteParticles(x, y);

        if(debug)
        {
            g.draw(mobBoxGUI);
        }
    }
    
    /**
     * Spawns particles around the mob based on its depth and body temperature.
     * @param depthAmount For deciding if sparkle particle should appear in certain level areas
     * @throws SlickException 
     */
    protected void renderParticles(int depthAmount) throws SlickException
    {
        if(alpha > 0)
        {
            // Sparkle specks appear only at positive depth, and the random gate keeps them
            // occasional.
            if(depthAmount > 0)
            {
                if(Utilities.randomInt(8) == 0)
                {
                    particle.newParticle(getCenterPixelX(true) + (Utilities.randomInt(-2, 2)), getBottomPixelY(true), ParticleModule.ParticleType.SPARKLE_SPECK, ParticleModule.ParticleSet.LIGHT_GRAY);
                }
            }
            if(mobFlags.getAllowThermal() == true)
            {
                // Cold smoke uses the same freeze test as the sprite tint, gated more sparsely
                // than hot smoke.
                if(((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical())) && Utilities.randomInt(20) == 0)
                {
                    particle.newParticle(this.getCenterPixelX(true) + (Utilities.randomInt(-2, 2)), this.getCenterPixelY(true) + (Utilities.randomInt(-6, 6)), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
                }
                if(((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical())) && Utilities.randomInt(10) == 0)
                {
                    particle.newParticle(this.getCenterPixelX(true) + (Utilities.randomInt(-2, 2)), this.getCenterPixelY(true) + (Utilities.randomInt(-6, 6)), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.LIGHT_GRAY);
                }
            }
        }
    }
    
    /**
     * Spawns particles at the render sprite method location.
     * @throws SlickException 
     */
    protected void renderSpriteParticles(float x, float y) throws SlickException
    {
        //OVERRIDE TO USE
    }
    
    /**
     * Draw mob reach map (for debug)
     */
    public void renderReachMap() throws SlickException
    {
        mobReachMap.render();
    }
    
    /**
     * Calls mob's AI and handles mob updates
     */
    public void update() throws SlickException
    {
        float mapX = map.getMapX();
        float mapY = map.getMapY();
        
        // Hitbox is rebuilt every update from the 16x16 world footprint, converted into scaled
        // screen space.
        mobBox.setBounds((mobX + mapX) * ScaleControl.getScalingDifference(), (mobY + mapY) * ScaleControl.getScalingDifference(), 16.0f * ScaleControl.getScalingDifference(), 16.0f * ScaleControl.getScalingDifference());
        
        // Animation advances only for unfrozen, visible mobs within 128 of the view.
        if(frozen == false && alpha > 0 && map.isInView(mobX, mobY, 128))
        {
            // Animation speed offset is the negated velocity difference times 5, cast to int,
            // which truncates toward zero. For example, base 1.0 and current 0.6 give (int)(-2.0)
            // * -1 = 2.
            sprite.update((int)((currentVelocity - baseVelocity) * 5.0f) * -1);
        }
        
        tileUpdate();
        updateAlpha();
        updateStatistics();
        statusIcons();
        updateOnFire();
        updateFrozen();
        updatePoisoned();
        updateDysentery();
        updateBlighted();
        updateBoosted();
        updateMakeEgg();
        
        //Handle Golem charge if needed
        if(mobFlags.isGolemRequiresCharge())
        {
            // Charge drains by 1 every update. Once it is empty, a rare random roll costs 5% of
            // max HP. For example, max 60 loses 3, while any max under 20 casts to 0 damage.
            decreaseGolemRequiresChargeAmount(1);
            if(golemRequiresChargeAmount <= 0)
            {
                if(Utilities.randomInt(1000) == 0)
                {
                    // Golem charge damage uses the regular damage type with no cause.
                    decreaseHitPoints((int)(hitPointsMax * 0.05f), DamageType.REGULAR, DamageCause.NONE);
                }
            }
        }
        // Slow death applies always, or only off corrupted tiles, depending on the flags.
        if(mobFlags.getDiesSlowly() || (mobFlags.getDiesSlowlyOffCorruption() && !corruption.isTileCorrupted(tileX, tileY)))
        {
            runDiesSlowlyRateTick(1);
            int diesSlowlyRateModified = mobFlags.getDiesSlowlyRate();
            if(mobType == MobType.LABOR_GOLEM && perk.getPerkTypeTotal(PerkModule.PerkType.LABOR_GOLEM_DURATION) > 0)
            {
                // The duration perk stretches the interval. For example, a rate of 100 with a perk
                // total of 1 becomes 200.
                diesSlowlyRateModified = (int)(diesSlowlyRateModified + (diesSlowlyRateModified * perk.getPerkTypeTotal(PerkModule.PerkType.LABOR_GOLEM_DURATION)));
            }
            if(mobType == MobType.HOLY_GOLEM && perk.getPerkTypeTotal(PerkModule.PerkType.HOLY_GOLEM_DURATION) > 0)
            {
                diesSlowlyRateModified = (int)(diesSlowlyRateModified + (diesSlowlyRateModified * perk.getPerkTypeTotal(PerkModule.PerkType.HOLY_GOLEM_DURATION)));
            }
            // Damage is applied once the tick counter passes the modified rate, after which the
            // counter is reset.
            if(diesSlowlyRateTick > diesSlowlyRateModified)
            {
                // Damage is a percentage of max HP. For example, max 80 at 5% loses 4. The result
                // is truncated, so small max HP can round to 0.
                decreaseHitPoints((int)(hitPointsMax * (mobFlags.getDiesSlowlyPercentage() / 100.0f)), DamageType.REGULAR, DamageCause.NONE);
                resetDiesSlowlyRateTick();
            }
        }
        if(light != null)
        {
            // The light follows tile coordinates, not pixels.
            light.setLightX(tileX);
            light.setLightY(tileY);
        }
        
        if(dead == false)
        {
            //If mob is bleeding, spawn blood and decrease blood amount
            if(mobFlags.getBloodType() != null)
            {
                // Bleeding counts down one per update, and only while the mob is alive and has a
                // blood type.
                if(bleedingAmount > 0)
                {
                    bleedingAmount--;
                    if(Utilities.randomInt(20) == 0)
                    {
                        particle.newParticleGroup(getCenterPixelX(true), getBottomPixelY(true) - 2, ParticleModule.ParticleGroup.BLOOD_SPLATTERS, mobFlags.getBloodType());
                    }
                }
            }
        }
        // Velocity is cleared before the AI runs below, so the sprite speed computed at the top of
        // the next update reads whatever the AI set during this one.
        currentVelocity = 0;
        //If tile being stood on isn't valid for this mob, rebuild mob reach map
        if(map.getMapData().getBlockMap(mobFlags.getBlockMapGroup())[tileX][tileY] == 0 && !canReach(tileX, tileY))
        {
            removeReachMap();
            buildNewReachMap();
        }
        updateSpecial();
        if(dead == false && alpha > 0)
        {
            // Idle sounds play only for living, visible mobs, and only when the gender's sound set
            // defines one.
            SoundModule.SoundType idleSound = mobFlags.getMobSoundSet(gender).getSoundIdle();
            if(idleSound != null)
            {
                if(Utilities.randomInt(2000) == 0)
                {
                    sound.playSound(idleSound, mobX, mobY);
                }
            }
        }
        //When captured, follow resource
        if(capturedResource != null)
        {
            mobX = capturedResource.getResourceX();
            mobY = capturedResource.getResourceY() - mobFlags.getInventoryCarriedOffsetY();
        }
        //Run normal behavior
        else
        {
            Utilities.startTimer();
            // Node name and step are read before execute so the slow-execution log names the node
            // that actually ran, even if execute switches the active node.
            String currentNode = activeNode.getAIName().toString();
            int currentNodeStep = activeNode.getAIStep();
            activeNode.execute();
            // Logs only when execution time passes the 50 threshold given to endTimer.
            Utilities.endTimer(mobType + " " + mobJobType.name() + " AI " + currentNode + " STEP " + currentNodeStep + " time to execute was high: ", 50);
        }
    }
    
    private void updateMakeEgg() throws SlickException
    {
        // An eggMax of 0 turns egg laying off. Otherwise an egg is due once the counter reaches
        // eggMax.
        if(eggMax == 0)
        {
            return;
        }
        if(mobFlags.allowProduceEggs())
        {
            if(egg >= eggMax)
            {
                // This local shadows the egg counter field.
                OrderedPair egg = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
                if(egg != null)
                {
                    resource.createResourceOnGround(ResourceModule.ResourceType.EGG, ResourceModule.ResourceColorSet.DEFAULT, egg.getX(), egg.getY());
                }
                // The counter resets even when no open space was found, so that egg is simply not
                // placed.
                setEgg(0);
                awardXP(Utilities.randomInt(5) + 5);
                if(mobFlags.getAllowGodExperience())
                {
                    god.increaseGodXP(0.01, GodModule.GodXPType.EGGS_LAID);
                }
            }
        }
    }
    protected void updateSpecial() throws SlickException
    {
        //OVERRIDE FOR SPECIALS
    }
    /**
     * Updates ring outline alpha
     * @param active
     */
    public void updateRingAlpha(boolean active)
    {
        if(active && alpha > 0)
        {
            // Steps of 0.1 are not clamped, so float rounding can leave ringAlpha slightly above 1
            // or below 0.
            if(ringAlpha < 1)
            {
                ringAlpha += 0.1f;
            }
        }
        else
        {
            if(ringAlpha > 0)
            {
                ringAlpha -= 0.1f;
            }
        }
    }
    
    /**
     * Set the active AI node
     * @param node AIBase object
     */
    public void setActiveNode(AIBase node)
    {
        activeNode = node;
    }
    
    
    /**
     * Control rendering alpha of mob when needed
     */
    private void updateAlpha()
    {
        if(fadeIn)
        {
            // Fade-in adds 0.05 per update, taking 20 updates to reach 1.0, and is capped at the
            // mob's maximum alpha.
            alpha += 0.05f;
            if(alpha >= mobFlags.getMaximumAlpha())
            {
                alpha = mobFlags.getMaximumAlpha();
                fadeIn = false;
            }
        }

        // Fade-out is checked independently of fade-in, so both can adjust alpha in the same
        // update.
        if(fadeOut)
        {
            alpha -= 0.05f;
            if(alpha <= 0)
            {
                alpha = 0;
                fadeOut = false;
            }
        }
    }
}
