/*
 * Sets up a fire roggo golem and emits its fire and smoke particles. configNew runs the base
 * setup, identity, allegiances, sprite sheet and the FireRoggoGolemFlags instance, which
 * getInstance creates once and then shares. It then carries one color index through layers 0 to 4,
 * redrawing it now and then, fixes layer 5 and calls configureNewFinalize. The two render methods
 * use the same alive and dead emission rates; the sprite variant adds the xS and yS offsets and
 * passes a trailing true.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class FireRoggoGolem extends MobBase {
    
    public FireRoggoGolem() throws SlickException {
        super();
    }
    
    @Override
    public void configNew(int cId, float cX, float cY, boolean findReachMap) throws SlickException {
        // Forwards with a null message so that both overloads share one setup path.
        this.configNew(cId, cX, cY, null, findReachMap);
    }
    
    @Override
    public void configNew(int cId, float cX, float cY, String message, boolean findReachMap) throws SlickException {
        // Base configuration runs first so that the assignments below land on prepared state.
        super.configNew(cId, cX, cY);
        
        // Properties
        this.gender = MobGender.NONE;
        this.fullName = MobType.FIRE_ROGGO_GOLEM.getName();
        // mobType and gender must be set before the sprite sheet is created, because
        // createMobSpriteSheet takes both of them.
        this.mobType = MobType.FIRE_ROGGO_GOLEM;
        this.mobGroup = MobGroup.GOLEM;
        // Allegiances are appended to the inherited lists.
        this.hostileMobGroups.add(MobGroup.MONSTER);
        this.friendlyMobGroups.add(MobGroup.GOLEM);
        this.friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        this.friendlyMobGroups.add(MobGroup.VILLAGER);
        
        // Sprite
        this.sprite = mob.createMobSpriteSheet(this.mobType, this.gender);
        
        // Flags
        this.mobFlags = FireRoggoGolemFlags.getInstance();
        
        // Color variations
        Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
        // Layer 0
        int index = Utilities.randomInt(colorLayersArrays[0].length);
        // Layer 0 draws an index over its whole array, which has eleven colors in the flags, and
        // the following layers start from this index.
        this.colorLayers[0] = colorLayersArrays[0][index];
        // Layer 1
        if (Utilities.randomInt(5) == 0) {
            // Occasionally pick a new index
            index = Utilities.randomInt(colorLayersArrays[1].length);
        }
        // Each following layer keeps the previous index unless randomInt(5) returns 0, so
        // neighbouring layers usually match; with index 3 and no redraws, layers 0, 2 and 3 get
        // the same Color object, and layers 1 and 4 get index 3 of the arrays that
        // returnColorArrayDarker built.
        this.colorLayers[1] = colorLayersArrays[1][index];
        // Layer 2
        if (Utilities.randomInt(5) == 0) {
            // Occasionally pick a new index
            index = Utilities.randomInt(colorLayersArrays[2].length);
        }
        // If a redraw happens here, say to 8, layers 3 and 4 keep 8 unless they redraw again.
        this.colorLayers[2] = colorLayersArrays[2][index];
        // Layer 3
        if (Utilities.randomInt(5) == 0) {
            // Occasionally pick a new index
            index = Utilities.randomInt(colorLayersArrays[3].length);
        }
        // Layers 2 and 3 point to the layer 0 array, so a carried index is valid here whenever it
        // was valid for layer 0.
        this.colorLayers[3] = colorLayersArrays[3][index];
        // Layer 4
        if (Utilities.randomInt(5) == 0) {
            // Occasionally pick a new index
            index = Utilities.randomInt(colorLayersArrays[4].length);
        }
        // The carried index is used as it is, so this array must be at least as long as the array
        // the index came from.
        this.colorLayers[4] = colorLayersArrays[4][index];
        // Layer 5 holds one color, so index 0 is fixed and the carried index is ignored.
        this.colorLayers[5] = colorLayersArrays[5][0];
        
        // Finalize configuration
        this.configureNewFinalize(message, findReachMap, false);
    }
    
    /**
     * Emits fire and smoke around the in-world golem from anchors computed with true.
     */
    @Override
    public void renderParticles(int depthAmount) {
        int middleX = this.getCenterPixelX(true);
        int middleY = this.getCenterPixelY(true);
        int bottomY = this.getBottomPixelY(true);
        
        // Sprite is alive
        if (this.dead == false) {
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(2) == 0) {
                // Fire jitters 2 pixels sideways and 6 pixels vertically around the center.
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-2, 2), 
                        middleY + Utilities.randomInt(-6, 6), 
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED);
            }
            // Random chance to emit smoke near the bottom
            if (Utilities.randomInt(90) == 0) {
                // Smoke spreads 8 pixels sideways and starts 2 pixels above the bottom, minus
                // randomInt(2); with bottomY 50, that gives 48 minus the draw.
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-8, 8),
                        bottomY - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
            }
        }
        // Sprite is dead
        else{
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(4) == 0) {
                // The dead golem uses bounds 4 and 180 instead of 2 and 90, so its emissions thin
                // out without stopping.
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-2, 2), 
                        middleY + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED);
            }
            // Random chance to emit smoke near the bottom
            if (Utilities.randomInt(180) == 0) {
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-8, 8),
                        bottomY - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
            }
        }
    }
    
    /**
     * Uses the same pattern with anchors computed with false, the xS and yS offsets added to every
     * position, and a trailing true for newParticleGroup.
     */
    @Override
    public void renderSpriteParticles(float xS, float yS) {
        int middleX = this.getCenterPixelX(false);
        int middleY = this.getCenterPixelY(false);
        int bottomY = this.getBottomPixelY(false);
        
        // Sprite is alive
        if (this.dead == false) {
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(2) == 0) {
                // The float offsets turn each coordinate into a float sum.
                this.particle.newParticleGroup(middleX + xS + Utilities.randomInt(-2, 2), 
                        middleY + yS + Utilities.randomInt(-6, 6), 
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
            }
            // Random chance to emit smoke near the bottom
            if (Utilities.randomInt(90) == 0) {
                this.particle.newParticleGroup(middleX + xS + Utilities.randomInt(-8, 8),
                        bottomY + yS - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, true);
            }
        }
        // Sprite is dead
        else{
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(4) == 0) {
                // The dead-state bounds match renderParticles: 4 and 180.
                this.particle.newParticleGroup(middleX + xS + Utilities.randomInt(-2, 2), 
                        middleY + yS + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
            }
            // Random chance to emit smoke near the bottom
            if (Utilities.randomInt(180) == 0) {
                this.particle.newParticleGroup(middleX + xS + Utilities.randomInt(-8, 8),
                        bottomY + yS - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, true);
            }
        }
    }
}
