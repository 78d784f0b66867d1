/*
 * Sets up a fire crystal golem and emits its fire and smoke particles on each render call.
 * configNew runs the base setup, then sets identity, allegiances, sprite sheet and flags. It picks
 * colors from one pair of neighbouring columns and finally calls configureNewFinalize. The flags
 * come from FireCrystalGolemFlags.getInstance(), which builds one object on its first call and
 * returns it afterwards, so every crystal golem reads the same color arrays. Both render methods
 * read the inherited dead field, so a dead golem keeps burning, only at lower rates.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class FireCrystalGolem extends MobBase {
    
    public FireCrystalGolem() throws SlickException {
        super();
    }
    
    @Override
    public void configNew(int cId, float cX, float cY, boolean findReachMap) throws SlickException {
        // Convenience overload that forwards with a null message, so both entry points run the
        // same setup.
        this.configNew(cId, cX, cY, null, findReachMap);
    }
    
    @Override
    public void configNew(int cId, float cX, float cY, String message, boolean findReachMap) throws SlickException {
        // The base setup must run first, because everything below overwrites or adds to the state
        // it prepares.
        super.configNew(cId, cX, cY);
        
        // Properties
        this.gender = MobGender.NONE;
        this.fullName = MobType.FIRE_CRYSTAL_GOLEM.getName();
        // mobType and gender must be set before the sprite sheet is created, because
        // createMobSpriteSheet takes both of them.
        this.mobType = MobType.FIRE_CRYSTAL_GOLEM;
        this.mobGroup = MobGroup.GOLEM;
        // Allegiances are appended to the inherited lists rather than replacing them.
        this.hostileMobGroups.add(MobGroup.MONSTER);
        this.friendlyMobGroups.add(MobGroup.GOLEM);
        this.friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        this.friendlyMobGroups.add(MobGroup.VILLAGER);
        
        // Sprite
        this.sprite = mob.createMobSpriteSheet(this.mobType, this.gender);
        
        // Flags
        this.mobFlags = FireCrystalGolemFlags.getInstance();
        
        // Color Variations
        Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
        // index, min and max default to the first pair, 0 and 1, which also stays in force if the
        // switch receives a value outside 0 to 3.
        int index = 0;
        int min = 0;
        int max = 1;
        // Pick one of four pairs of neighbouring colors
        switch(Utilities.randomInt(4)){
            // Layers 0 and 2 each hold eight colors in the flags, so the four cases 0-1, 2-3, 4-5
            // and 6-7 split them into adjacent pairs.
            case 0:
                min = 0;
                max = 1;
                break;
            case 1:
                min = 2;
                max = 3;
                break;
            case 2:
                min = 4;
                max = 5;
                break;
            case 3:
                min = 6;
                max = 7;
                break;
        }
        // Layers 0 to 2 each draw their own index, so they may differ, but every draw is bounded
        // by the same min and max; with case 2, all three draws are bounded by 4 and 5.
        index = Utilities.randomInt(min, max);
        this.colorLayers[0] = colorLayersArrays[0][index];
        index = Utilities.randomInt(min, max);
        // Layer 1 reads the same Color array as layer 0, because the flags assign it by reference,
        // yet its index is drawn separately.
        this.colorLayers[1] = colorLayersArrays[1][index];
        index = Utilities.randomInt(min, max);
        this.colorLayers[2] = colorLayersArrays[2][index];
        // Layer 3's array holds a single color, so index 0 is fixed; this is the last layer set
        // before configureNewFinalize runs.
        this.colorLayers[3] = colorLayersArrays[3][0];
        
        // Finalize configuration
        this.configureNewFinalize(message, findReachMap, false);
    }
    
    /**
     * Emits fire and smoke around the in-world golem, using anchor points from getters called with
     * true.
     */
    @Override
    public void renderParticles(int depthAmount) {
        // The anchors are computed once so that the alive and dead branches share them.
        int middleX = this.getCenterPixelX(true);
        int middleY = this.getCenterPixelY(true);
        int bottomY = this.getBottomPixelY(true);
        
        // Sprite is alive
        if (this.dead == false) {
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(2) == 0) {
                // Fire spawns within 2 pixels sideways and 6 pixels vertically of the center,
                // which gives a narrow burning column.
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-2, 2), 
                        middleY + Utilities.randomInt(-6, 6), 
                        ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_RED);
            }
            // Random chance to emit smoke near the bottom
            if (Utilities.randomInt(90) == 0) {
                // Smoke spreads up to 8 pixels sideways and sits just above the bottom edge; with
                // bottomY 100, the y value is 98 minus randomInt(2).
                this.particle.newParticleGroup(middleX + Utilities.randomInt(-8, 8),
                        bottomY - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
            }
        }
        // Sprite is dead
        else{
            // Random chance to emit fire particles around the center
            if (Utilities.randomInt(4) == 0) {
                // The dead branch tests bounds 4 and 180 instead of 2 and 90, so a dead golem
                // still burns and smokes, only less often.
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
     * Follows the same pattern as renderParticles, but the getters are called with false, xS and
     * yS are added to every coordinate, and newParticleGroup receives a trailing true.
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
                // Adding the float offsets makes each coordinate a float sum before it reaches
                // newParticleGroup.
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
                // The dead-state rates mirror renderParticles: 4 and 180 rather than 2 and 90.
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
