/*
 * Sets up a fire stone golem and emits its fire and smoke particles. configNew runs the base
 * setup, identity, allegiances, sprite sheet and the flags from FireStoneGolemFlags.getInstance().
 * It then draws colors for layers 0 to 2 independently, fixes layer 3 and calls
 * configureNewFinalize. The render methods emit fire near the center and smoke near the bottom, at
 * rates that drop once the dead field is set.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class FireStoneGolem extends MobBase {
    
    public FireStoneGolem() throws SlickException {
        super();
    }
    
    @Override
    public void configNew(int cId, float cX, float cY, boolean findReachMap) throws SlickException {
        // Forwards with a null message so that both overloads share one setup path.
        this.configNew(cId, cX, cY, null, findReachMap);
    }
    
    @Override
    public void configNew(int cId, float cX, float cY, String message, boolean findReachMap) throws SlickException {
        // The base setup must run before the assignments below.
        super.configNew(cId, cX, cY);
        
        // Properties
        this.gender = MobGender.NONE;
        this.fullName = MobType.FIRE_STONE_GOLEM.getName();
        // mobType and gender must be set before the sprite sheet is created, because
        // createMobSpriteSheet takes both of them.
        this.mobType = MobType.FIRE_STONE_GOLEM;
        this.mobGroup = MobGroup.GOLEM;
        // Allegiances are added to the inherited lists.
        this.hostileMobGroups.add(MobGroup.MONSTER);
        this.friendlyMobGroups.add(MobGroup.GOLEM);
        this.friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        this.friendlyMobGroups.add(MobGroup.VILLAGER);
        
        // Sprite
        this.sprite = mob.createMobSpriteSheet(this.mobType, this.gender);
        
        // Flags
        this.mobFlags = FireStoneGolemFlags.getInstance();
        
        // Color Variations
        Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
        // Each of layers 0 to 2 draws a fresh index over its own array's full length, with no
        // pairing or carried index, so any combination of colors can appear.
        int index = Utilities.randomInt(colorLayersArrays[0].length);
        this.colorLayers[0] = colorLayersArrays[0][index];
        index = Utilities.randomInt(colorLayersArrays[1].length);
        this.colorLayers[1] = colorLayersArrays[1][index];
        index = Utilities.randomInt(colorLayersArrays[2].length);
        this.colorLayers[2] = colorLayersArrays[2][index];
        // Layer 3 always takes the first entry of its array.
        this.colorLayers[3] = colorLayersArrays[3][0];
        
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
                // Smoke spreads 8 pixels sideways just above the bottom edge; with bottomY 80, the
                // y value is 78 minus randomInt(2).
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-8, 8),
                        bottomY - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
            }
        }
        // Sprite is dead
        else{
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(4) == 0) {
                // A dead golem uses bounds 4 and 180 instead of 2 and 90, so it emits less often.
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
     * Uses the same pattern as renderParticles, but with anchors computed with false, xS and yS
     * added to each coordinate, and a trailing true.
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
                // Adding the float offsets makes each coordinate a float before the call.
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
