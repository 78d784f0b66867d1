/*
 * Defines an ice wood golem mob. configNew sets its identity, allegiances, sprite and shared flag
 * singleton, picks random colors for this instance, and then finalizes. The two render methods
 * emit blue flame and smoke particles on each call. One places them in map coordinates and the
 * other places them relative to the rotated sprite. Both use wider random draws once the golem is
 * dead. Tuning values such as speed, combat and aging come from IceWoodGolemFlags, so the fields
 * set here cover only identity, relationships and colors.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class IceWoodGolem extends MobBase {
    
    /**
     * Does no setup of its own; all configuration happens in the configNew overloads.
     */
    public IceWoodGolem() throws SlickException {
        
    }
    
    //set up a new instance of this mob
    @Override
    public void configNew(int newID, float pixelX, float pixelY, boolean checkReachability) throws SlickException {
        // Delegates to the full overload with a null full-name string, which is passed on to
        // configureNewFinalize.
        configNew(newID, pixelX, pixelY, null, checkReachability);
    }
    @Override
    public void configNew(int newID, float pixelX, float pixelY, String fullMobNameString, boolean checkReachability) throws SlickException {
        // Base configuration runs first, and every golem-specific field below is assigned on top
        // of it.
        super.configNew(newID, pixelX, pixelY);
        
        gender = MobGender.NONE;
        
        fullName = MobBase.MobType.ICE_WOOD_GOLEM.getName();

        mobType = MobBase.MobType.ICE_WOOD_GOLEM;
        mobGroup = MobBase.MobGroup.GOLEM;
        //list what mobs you fight or follow different pathways (used for A* walking pathway calculations)
        //or, leave empty to fight/follow all except the same group
        // note: if you fill one, you need to fill all that you want to fight
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);

        // The sprite sheet is built from mobType and gender, so both must be assigned before this
        // call.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        //set up the unique static flags for these types of mobs
        mobFlags = IceWoodGolemFlags.getInstance();

        //choose this instance's colors from random choices in the colorLayersArrays
        Color[][] layerColorChoices = mobFlags.getColorLayersArray();
        // In IceWoodGolemFlags, layers 0 and 1 point to the same four-color array but draw
        // separate indices, so a golem's two base layers can differ. Layer 2 draws from three
        // colors. For example, a length of 4 makes the index randomInt(4).
        int randomInt = Utilities.randomInt(layerColorChoices[0].length);
        colorLayers[0] = layerColorChoices[0][randomInt];
        randomInt = Utilities.randomInt(layerColorChoices[1].length);
        colorLayers[1] = layerColorChoices[1][randomInt];
        randomInt = Utilities.randomInt(layerColorChoices[2].length);
        colorLayers[2] = layerColorChoices[2][randomInt];
        // Layer 3 holds a single teal entry, so index 0 is taken without a draw.
        colorLayers[3] = layerColorChoices[3][0];

        // Finalization comes last, after the type, groups, sprite, flags and colors are in place.
        configureNewFinalize(fullMobNameString, checkReachability, false);
    }

    @Override
    public void renderParticles(int drawDepthArrayTile) {


        // Uses the true variants of the pixel getters, whereas renderSpriteParticles uses the
        // false variants plus sprite offsets.
        int pixelX = getCenterPixelX(true);
        int pixelY = getCenterPixelY(true);
        int pixelYBottom = getBottomPixelY(true);

        if (!dead) {
        
            // The flame jitters up to 2 px sideways and 6 px vertically around the center. The
            // smoke spreads up to 8 px sideways and sits at least 2 px above the bottom edge.
            if (Utilities.randomInt(2) == 0) { //blue
                particle.newParticleGroup(pixelX + Utilities.randomInt(-2, 2), pixelY + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
            }
            if (Utilities.randomInt(90) == 0) {
                particle.newParticleGroup(pixelX + Utilities.randomInt(-8, 8), pixelYBottom-2-Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
            }
        
        } else {
        
            // After death the draw bounds double, 4 instead of 2 and 180 instead of 90, so the
            // same effects become rarer.
            if (Utilities.randomInt(4) == 0) { //blue
                particle.newParticleGroup(pixelX + Utilities.randomInt(-2, 2), pixelY + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
            }
            if (Utilities.randomInt(180) == 0) { //blue
                particle.newParticleGroup(pixelX + Utilities.randomInt(-8, 8), pixelYBottom-2-Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
            }
            
        }
    }
    
    //the particles have to be done a bit different when they are affected by image rotation for the sprite
    @Override
    public void renderSpriteParticles(float offsetX, float offsetY) {

        // Positions are taken with the false flag and then shifted by offsetX and offsetY, so the
        // particles follow the rotated sprite.
        int pixelX = getCenterPixelX(false);
        int pixelY = getCenterPixelY(false);
        int pixelYBottom = getBottomPixelY(false);

        if (!dead) {

            if (Utilities.randomInt(2) == 0) { //blue
                // The trailing true argument separates these calls from the map-coordinate ones in
                // renderParticles. The offsets and jitter are otherwise the same.
                particle.newParticleGroup(pixelX + offsetX + Utilities.randomInt(-2, 2), pixelY + offsetY + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE,true);
            }
            if (Utilities.randomInt(90) == 0) {
                particle.newParticleGroup(pixelX + offsetX + Utilities.randomInt(-8, 8), pixelYBottom-2-Utilities.randomInt(2) + offsetY,
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE,true);
            }

        } else {

            // The dead case mirrors renderParticles, with the same doubled bounds of 4 and 180.
            if (Utilities.randomInt(4) == 0) { //blue
                particle.newParticleGroup(pixelX + offsetX + Utilities.randomInt(-2, 2), pixelY + offsetY + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE,true);
            }
            if (Utilities.randomInt(180) == 0) { //blue
                particle.newParticleGroup(pixelX + offsetX + Utilities.randomInt(-8, 8), pixelYBottom-2-Utilities.randomInt(2) + offsetY,
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE,true);
            }

        }

    }    
}
