/*
 * Ghost form of the doggo. configNew rolls a gender and a doggo-style name, marks the mob GHOST
 * and friendly to villagers, and builds its sprite. It then attaches the shared GhostDoggoFlags
 * and picks per-mob colors from that object's palettes before finalizing. Both render hooks emit
 * smoke particles near the sprite, but only while alpha is above zero.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class GhostDoggo extends MobBase {
    
    public GhostDoggo() throws SlickException { }
    
    /**
     * Overload for callers without a message; it forwards null as the message.
     */
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        this.configNew(id, x, y, null, findReachMap);
    }
    
    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // Base setup runs first and configureNewFinalize runs last, so every type-specific field
        // has to be assigned between them.
        super.configNew(id, x, y);
        
        gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
        generateFirstName(MobModule.MobNameType.DOGGO);
        
        mobType = MobType.GHOST_DOGGO;
        mobGroup = MobGroup.GHOST;
        friendlyMobGroups.add(MobGroup.VILLAGER);
        
        /* create sprite images from base sprite sheet and mob type */
        sprite = mob.createMobSpriteSheet(mobType, gender);
        
        // mobFlags must be set here, because the color picking below reads its palettes.
        mobFlags = GhostDoggoFlags.getInstance();
        
        // randomize ghost color layers using color arrays from mob flags
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        
        // One index is drawn for layer 0 and carried into layers 1 to 4. Each of those layers
        // redraws it only when randomInt(5) returns 0, and a redrawn index then carries on to the
        // later layers. Example: layer 0 gets index 3, layer 2 rerolls to 1, so layers 3 and 4 use
        // 1 unless they reroll as well. Layers 1 to 4 must therefore be no shorter than layer 0.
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
        
        // Layer 5 has a single entry, so it is read at a fixed index of 0.
        colorLayers[5] = colorLayersArrays[5][0];
        
        configureNewFinalize(message, findReachMap, false);
    }
    
    @Override
    public void renderParticles(int depthAmount) {
        // On about one call in ten, spawns smoke within ±2 pixels of the center horizontally and
        // ±6 vertically. A fully transparent ghost spawns none.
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
        // Same as renderParticles, but shifted by the given x and y so the smoke follows a sprite
        // drawn at that position.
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
