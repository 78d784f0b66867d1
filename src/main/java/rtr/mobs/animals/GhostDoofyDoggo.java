/*
 * Ghost doggo with a fixed identity: configNew always makes a male named "Moon Moon". It attaches
 * the shared GhostDoofyDoggoFlags and picks per-mob colors from that object's palettes before
 * finalizing. Both render hooks spawn smoke while the ghost is at all visible. Apart from the
 * fixed identity, the type and the flags source, the code matches GhostDoggo.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GhostDoofyDoggo extends MobBase {
    
    public GhostDoofyDoggo() throws SlickException { }
    
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Forwards to the full overload with a null message.
        this.configNew(id, x, y, null, findReachMap);
    }
    
    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // Base setup runs before the fields below and configureNewFinalize runs after them, so
        // type fields must be assigned in between.
        super.configNew(id, x, y);
        
        // Gender and both name fields are fixed, unlike the random gender and generated name in
        // GhostDoggo.
        gender = MobBase.MobGender.MALE;
        
        firstName = "Moon Moon";
        fullName = "Moon Moon";
        
        /* set properties specific to this animal type */
        mobType = MobType.GHOST_DOOFY_DOGGO;
        mobGroup = MobBase.MobGroup.GHOST;
        friendlyMobGroups.add(MobBase.MobGroup.VILLAGER);
        
        /* create sprite images from base sprite sheet and mob type */
        sprite = mob.createMobSpriteSheet(mobType, gender);
        
        // This has to be assigned before the palettes are read on the following lines.
        mobFlags = GhostDoofyDoggoFlags.getInstance();
        
        // randomize ghost color layers using color arrays from mob flags
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        
        // The layer 0 index carries into layers 1 to 4 and is redrawn only when randomInt(5) gives
        // 0. A redrawn index then carries forward, so layers 1 to 4 must be at least as long as
        // layer 0.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        }
        colorLayers[1] = colorLayersArrays[1][randomColor];
        
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[2].length);
        }
        colorLayers[2] = colorLayersArrays[2][randomColor];
        
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        }
        colorLayers[3] = colorLayersArrays[3][randomColor];
        
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[4].length);
        }
        colorLayers[4] = colorLayersArrays[4][randomColor];
        
        // The single-entry layer 5 is always read at index 0.
        colorLayers[5] = colorLayersArrays[5][0];
        
        configureNewFinalize(message, findReachMap, false);
    }
    
    @Override
    public void renderParticles(int depthAmount) {
        // On about one call in ten, spawns smoke offset by up to 2 pixels horizontally and 6
        // vertically from the center, and nothing at zero alpha.
        if (alpha > 0f) {
            if (Utilities.randomInt(10) == 0) {
                particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                        getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE,
                        ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }
    
    @Override
    public void renderSpriteParticles(float x, float y) {
        // Same as renderParticles, but offset by the given x and y for a sprite drawn at that
        // position.
        if (alpha > 0f) {
            if (Utilities.randomInt(10) == 0) {
                particle.newParticleGroup(x + getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                        y + getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE,
                        ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }
    
}
