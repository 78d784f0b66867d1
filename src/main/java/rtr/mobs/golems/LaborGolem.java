/*
 * Defines a labor golem mob. configNew sets its type, group, allegiances, sprite, starting job and
 * flag singleton, and uses fixed colors. It then finalizes. The render methods emit blue flame,
 * gray magic rings, specks and energy trails while the golem is alive. After death they switch to
 * sparser flames and rings near its base. The map-coordinate method and the sprite-relative method
 * differ in which effects they emit. Work, combat and dying behavior are tuned in LaborGolemFlags.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class LaborGolem extends MobBase {
    
    /**
     * Does no setup of its own; all configuration happens in configNew.
     */
    public LaborGolem() throws SlickException {
        
    }
    
    //set up a new instance of this mob
    @Override
    public void configNew(int newID, float pixelX, float pixelY, boolean checkReachability) throws SlickException {
        // Delegates with a null full-name string, which the full overload passes to
        // configureNewFinalize.
        configNew(newID, pixelX, pixelY, null, checkReachability);
    }
    @Override
    public void configNew(int newID, float pixelX, float pixelY, String fullMobNameString, boolean checkReachability) throws SlickException {
        // Base configuration runs first, and the labor-specific fields below are set over it.
        super.configNew(newID, pixelX, pixelY);
        
        gender = MobGender.NONE;
        
        fullName = MobBase.MobType.LABOR_GOLEM.getName();

        mobType = MobBase.MobType.LABOR_GOLEM;
        mobGroup = MobBase.MobGroup.GOLEM;
        //list what mobs you fight or follow different pathways (used for A* walking pathway calculations)
        //or, leave empty to fight/follow all except the same group
        // note: if you fill one, you need to fill all that you want to fight
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);

        // mobType and gender must be set before the sprite sheet is built from them.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        //configure which type of job this mob should start with
        mobJobType = MobJobBase.MobJobType.LABOR_GOLEM;

        //set up the unique static flags for these types of mobs
        mobFlags = LaborGolemFlags.getInstance();

        //each layer has only one color choice
        Color[][] layerColorChoices = mobFlags.getColorLayersArray();
        // Each color array in LaborGolemFlags holds exactly one entry, so every labor golem gets
        // the same four colors, with no random draw.
        colorLayers[0] = layerColorChoices[0][0];
        colorLayers[1] = layerColorChoices[1][0];
        colorLayers[2] = layerColorChoices[2][0];
        colorLayers[3] = layerColorChoices[3][0];

        // Runs after the job type, flags and colors are set.
        configureNewFinalize(fullMobNameString, checkReachability, false);
    }

    @Override
    public void renderParticles(int drawDepthArrayTile) {

        // While alive, one flame group is emitted on every call without any draw. The rarer
        // effects each re-read the center position and apply their own jitter.
        if (!dead) {
        
            particle.newParticleGroup(
                    getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                    ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
            // Rings use a bound of 9 and single specks a bound of 30. The speck uses newParticle
            // rather than a particle group.
            if (Utilities.randomInt(9) == 0) {
                particle.newParticleGroup(
                        getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
            }
            if (Utilities.randomInt(30) == 0) {
                particle.newParticle(
                        getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleType.SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
            // The energy trail comes from the projectile module and has the widest bound, 200, so
            // it is the rarest living effect.
            if (Utilities.randomInt(200) == 0) {
                projectile.newExpandingEnergyTrail(
                        getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        
        } else {
        
            // A dead golem emits no centered effects. Flames (bound 60) and rings (bound 30)
            // appear up to 8 px sideways and at least 2 px above the bottom edge, as if lying at
            // its base.
            if (Utilities.randomInt(60) == 0) {
                particle.newParticleGroup(
                        getCenterPixelX(true) + Utilities.randomInt(-8, 8), getBottomPixelY(true)-2-Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
            }
            if (Utilities.randomInt(30) == 0) {
                particle.newParticleGroup(
                        getCenterPixelX(true) + Utilities.randomInt(-8, 8), getBottomPixelY(true)-2-Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY);
            }
            
        }
    }
    
    //the particles have to be done a bit different when they are affected by image rotation for the sprite
    @Override
    public void renderSpriteParticles(float offsetX, float offsetY) {

        // Unlike renderParticles, the living branch here emits only flames and rings, with no
        // specks or energy trails. Positions use the false getters plus the sprite offsets.
        if (!dead) {
        
            particle.newParticleGroup(
                    offsetX + getCenterPixelX(false) + Utilities.randomInt(-2, 2), offsetY + getCenterPixelY(false) + Utilities.randomInt(-6, 6),
                    ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
            if (Utilities.randomInt(9) == 0) {
                // The same bound of 9 as the map-coordinate rings, with the trailing true argument
                // added.
                particle.newParticleGroup(
                        offsetX + getCenterPixelX(false) + Utilities.randomInt(-2, 2), offsetY + getCenterPixelY(false) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY, true);
            }
        
        } else {
        
            // Matches the dead branch of renderParticles, with bounds of 60 and 30, shifted by the
            // sprite offsets.
            if (Utilities.randomInt(60) == 0) {
                particle.newParticleGroup(
                        offsetX + getCenterPixelX(false) + Utilities.randomInt(-8, 8), offsetY + getBottomPixelY(false)-2-Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
            }
            // Offsets are added before the jitter and the 2 px lift from the bottom edge, so the
            // base position follows the rotated sprite.
            if (Utilities.randomInt(30) == 0) {
                particle.newParticleGroup(
                        offsetX + getCenterPixelX(false) + Utilities.randomInt(-8, 8), offsetY + getBottomPixelY(false)-2-Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.GRAY, true);
            }
            
        }
    }
}
