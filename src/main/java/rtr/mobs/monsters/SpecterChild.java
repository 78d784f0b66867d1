/*
 * Configures a new specter child the same way the adult specter is set up, with a random gender,
 * its own type and the same monster hostilities. It loads the sprite sheet and takes its tuning
 * from the shared SpecterChildFlags object. It picks one random shade per color layer before the
 * base finalize step. The two render methods emit blue smoke around the center whenever alpha is
 * above zero.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class SpecterChild extends MobBase {

    public SpecterChild() throws SlickException {
        
    }
    
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Forwards with a null message and leaves findReachMap as given.
        configNew(id, x, y, null, findReachMap);
    }
    
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        super.configNew(id, x, y);
        
        // The gender has to be known before createMobSpriteSheet, which builds the sheet from both
        // type and gender.
        this.gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
        
        this.fullName = MobType.SPECTER_CHILD.getName();
        this.mobType  = MobType.SPECTER_CHILD;
        
        this.mobGroup = MobGroup.MONSTER;
        hostileMobGroups.add(MobGroup.VILLAGER);
        hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobGroup.GOLEM);
        hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobGroup.NOMAD);
        hostileMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.MONSTER);
        
        this.sprite = mob.createMobSpriteSheet(this.mobType, this.gender);
        // The flags must be in place before the color loop, which reads its lists from mobFlags.
        this.mobFlags = SpecterChildFlags.getInstance();
        
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // The four layer indices are drawn independently. Layers 0, 2 and 3 share one list in
        // SpecterChildFlags, so they may match or differ.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[2].length);
        colorLayers[2] = colorLayersArrays[2][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        colorLayers[3] = colorLayersArrays[3][randomColor];
        
        // Called only after every field above is filled in.
        super.configureNewFinalize(message, findReachMap, true);
    }
    
    public void renderParticles(int depthAmount) {
        if (alpha > 0.0f) {
            // A smoke group appears only when randomInt(10) gives 0. It is offset from the center
            // by randomInt(-2, 2) on x and randomInt(-6, 6) on y.
            if (Utilities.randomInt(10) == 0) {
                particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }
    
    public void renderSpriteParticles(float x, float y) {
        if (alpha > 0.0f) {
            if (Utilities.randomInt(10) == 0) {
                // Identical to renderParticles except that the given x and y are added to the
                // center.
                particle.newParticleGroup(x + getCenterPixelX(true) + Utilities.randomInt(-2, 2), y + getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }
    }

}
