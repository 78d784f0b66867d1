/*
 * Sets up a newly created specter monster. configNew rolls a gender, fixes the type and the
 * hostile and friendly groups, loads the sprite sheet and fetches the shared SpecterFlags
 * settings. It then picks one random color per layer before handing off to the base finalize step.
 * Both render methods add blue smoke near the mob's center, but only while its alpha is above
 * zero.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class Specter extends MobBase {

    public Specter() throws SlickException {
        
    }
    
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Passes a null message; findReachMap goes through unchanged.
        configNew(id, x, y, null, findReachMap);
    }
    
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        super.configNew(id, x, y);
        
        // The gender is rolled before the sprite sheet is built because createMobSpriteSheet takes
        // it together with the type.
        this.gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
        
        this.fullName = MobType.SPECTER.getName();
        this.mobType  = MobType.SPECTER;
        
        this.mobGroup = MobGroup.MONSTER;
        hostileMobGroups.add(MobGroup.VILLAGER);
        hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobGroup.GOLEM);
        hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobGroup.NOMAD);
        hostileMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.MONSTER);
        
        this.sprite = mob.createMobSpriteSheet(this.mobType, this.gender);
        // mobFlags has to be assigned here, before the color picks below read getColorLayersArray
        // from it.
        this.mobFlags = SpecterFlags.getInstance();
        
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // Each of the four layers draws its own index. SpecterFlags points layers 2 and 3 at the
        // same list as layer 0, but they can still end up with different shades.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[2].length);
        colorLayers[2] = colorLayersArrays[2][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        colorLayers[3] = colorLayersArrays[3][randomColor];
        
        // Runs last, once type, groups, sprite, flags and colors are all set.
        super.configureNewFinalize(message, findReachMap, true);
    }
    
    public void renderParticles(int depthAmount) {
        if (alpha > 0.0f) {
            // Smoke is spawned only on calls where randomInt(10) returns 0. It is placed around
            // the center, jittered by randomInt(-2, 2) horizontally and randomInt(-6, 6)
            // vertically.
            if (Utilities.randomInt(10) == 0) {
                particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }
    
    public void renderSpriteParticles(float x, float y) {
        if (alpha > 0.0f) {
            if (Utilities.randomInt(10) == 0) {
                // Same emission as renderParticles, but the point is shifted by the given x and y.
                particle.newParticleGroup(x + getCenterPixelX(true) + Utilities.randomInt(-2, 2), y + getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }
}
