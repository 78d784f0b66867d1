/*
 * Sets up one golem mob of the ICE_LOGGO_GOLEM type and spawns the blue fire and smoke particles
 * drawn around it. configNew runs the base setup, then sets the type, group, hostile and friendly
 * groups, sprite sheet and the shared IceLoggoGolemFlags singleton, picks a color per image layer
 * from that singleton's arrays, and ends with configureNewFinalize. Both render methods roll fire
 * and smoke independently on every call, with lower odds once the mob is dead. One calls the pixel
 * getters with true; the other calls them with false, adds the caller's offsets and passes a
 * trailing true.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class IceLoggoGolem extends MobBase {

    // PUBLIC METHODS
    public IceLoggoGolem() throws SlickException {

    }

    @Override
    public void configNew(int newId, float newX, float newY, 
            boolean newForceFindNewReach) throws SlickException {
        // Delegates with a null unique name, so both overloads share one setup path.
        configNew(newId, newX, newY, null, newForceFindNewReach);
    }

    @Override
    public void configNew(int newId, float newX, float newY, 
            String newUniqueName, boolean newForceFindNewReach) 
            throws SlickException {

        super.configNew(newId, newX, newY);

        // Choose name
        gender = MobGender.NONE;

        // The name is read through the mobType field only as a qualifier for a static enum
        // constant, so this works even though mobType is assigned on the next line.
        fullName = mobType.ICE_LOGGO_GOLEM.getName();
        mobType = MobType.ICE_LOGGO_GOLEM;
        mobGroup = MobGroup.GOLEM;
        
        // Configure mob groups
        hostileMobGroups.add(MobGroup.MONSTER);
        
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);

        // Select necessary image object
        sprite = mob.createMobSpriteSheet(mobType, gender);

        // Get flags reference
        mobFlags = IceLoggoGolemFlags.getInstance();

        // Assign a color to each image layer
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        // F1: Body color
        int numPossibleColors = colorLayersArrays[0].length;
        // The body index drawn here seeds every later layer's index, so the body palette decides
        // the default look. In IceLoggoGolemFlags that palette has seven entries.
        int randomColor = Utilities.randomInt(numPossibleColors);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        // F2: Inner eye color
        if(Utilities.randomInt(5) == 0) {
            numPossibleColors = colorLayersArrays[1].length;
            randomColor = Utilities.randomInt(numPossibleColors);
        }
        // randomColor carries over from the previous layer and is redrawn only when randomInt(5)
        // returns 0. For example, body index 3 gives the darker inner-eye color at index 3 unless
        // that reroll fires. Each layer array must therefore be at least as long as any array an
        // earlier index came from. The flags build layers 1 to 4 from the body array, so all share
        // its length.
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // F3: Outer eye color
        if(Utilities.randomInt(5) == 0) {
            numPossibleColors = colorLayersArrays[2].length;
            randomColor = Utilities.randomInt(numPossibleColors);
        }
        colorLayers[2] = colorLayersArrays[2][randomColor];

        // F4: Mouth color
        if(Utilities.randomInt(5) == 0) {
            numPossibleColors = colorLayersArrays[3].length;
            randomColor = Utilities.randomInt(numPossibleColors);
        }
        colorLayers[3] = colorLayersArrays[3][randomColor];

        // F5: Pupil color
        if(Utilities.randomInt(5) == 0) {
            numPossibleColors = colorLayersArrays[4].length;
            randomColor = Utilities.randomInt(numPossibleColors);
        }
        // The pupil reuses whichever index the mouth step left, so a reroll at any earlier layer
        // carries forward through the later ones.
        colorLayers[4] = colorLayersArrays[4][randomColor];
        
        // F6: Blood/residue color
        colorLayers[5] = colorLayersArrays[5][0];

        // Finalize and return
        configureNewFinalize(newUniqueName, newForceFindNewReach, false);
    } 

    /**
     * Alive, fire spawns when randomInt(2) returns 0 and smoke when randomInt(90) returns 0. Dead,
     * those divisors become 4 and 180, which halves each chance.
     */
    @Override
    public void renderParticles(int newDepthAmount) {
        
        // Get center and bottom points
        int renderCenterX = this.getCenterPixelX(true);
        int renderCenterY = this.getCenterPixelY(true);
        int renderBottomY = this.getBottomPixelY(true);

        if(!dead) {

            // Render fire particles randomly
            if(Utilities.randomInt(2) == 0) {
                // Fire is jittered by -2 to 2 horizontally and -6 to 6 vertically around the
                // center point.
                particle.newParticleGroup(
                    renderCenterX + Utilities.randomInt(-2, 2), 
                    renderCenterY + Utilities.randomInt(-6, 6), 
                    ParticleModule.ParticleGroup.MAGIC_FIRE, 
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }

            // Render smoke randomly while this golem is not destroyed
            if(Utilities.randomInt(90) == 0) {
                // Smoke sits just above the bottom edge. With a bottom pixel of 100, y is 98 minus
                // randomInt(2), while x spreads from -8 to 8 around the center.
                particle.newParticleGroup(
                    renderCenterX + Utilities.randomInt(-8, 8), 
                    renderBottomY - 2 - Utilities.randomInt(2), 
                    ParticleModule.ParticleGroup.SMOKE_BELLOW, 
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
        else {
            // Render fire particles randomly, less often when destroyed
            if(Utilities.randomInt(4) == 0) {  
                particle.newParticleGroup(
                        renderCenterX + Utilities.randomInt(-2, 2), 
                        renderCenterY + Utilities.randomInt(-6, 6), 
                        ParticleModule.ParticleGroup.MAGIC_FIRE, 
                        ParticleModule.ParticleSet.FIRE_BLUE);
            }

            // Render smoke randomly, less often when destroyed
            if(Utilities.randomInt(180) == 0) {
                particle.newParticleGroup(
                    renderCenterX + Utilities.randomInt(-8, 8), 
                    renderBottomY - 2 - Utilities.randomInt(2), 
                    ParticleModule.ParticleGroup.SMOKE_BELLOW, 
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
    }  

    /**
     * Uses the same odds and jitter as renderParticles, but calls the pixel getters with false,
     * shifts every point by the given offsets and adds a final true to each particle call.
     */
    @Override
    public void renderSpriteParticles(float renderOffsetX, 
            float renderOffsetY) {

        // Get center and bottom points
        int renderCenterX = this.getCenterPixelX(false);
        int renderCenterY = this.getCenterPixelY(false);
        int renderBottomY = this.getBottomPixelY(false);

        if(!dead) {

            // Render fire particles randomly
            if(Utilities.randomInt(2) == 0) {
                particle.newParticleGroup(
                    renderCenterX + renderOffsetX + Utilities.randomInt(-2, 2), 
                    renderCenterY + renderOffsetY + Utilities.randomInt(-6, 6), 
                    ParticleModule.ParticleGroup.MAGIC_FIRE, 
                    ParticleModule.ParticleSet.FIRE_BLUE, true);
            }

            // Render smoke randomly while this golem is not destroyed
            if(Utilities.randomInt(90) == 0) {
                particle.newParticleGroup(
                    renderCenterX + renderOffsetX + Utilities.randomInt(-8, 8), 
                    renderBottomY + renderOffsetY - 2 - Utilities.randomInt(2), 
                    ParticleModule.ParticleGroup.SMOKE_BELLOW, 
                    ParticleModule.ParticleSet.FIRE_BLUE, true);
            }
        }
        else {
            // Render fire particles randomly, less often when destroyed
            if(Utilities.randomInt(4) == 0) {
                particle.newParticleGroup(
                        renderCenterX + renderOffsetX + Utilities.randomInt(-2, 2),
                        renderCenterY + renderOffsetY + Utilities.randomInt(-6, 6), 
                        ParticleModule.ParticleGroup.MAGIC_FIRE, 
                        ParticleModule.ParticleSet.FIRE_BLUE, true);
            }

            // Render smoke randomly, less often when destroyed
            if(Utilities.randomInt(180) == 0) {
                particle.newParticleGroup(
                    renderCenterX + renderOffsetX + Utilities.randomInt(-8, 8), 
                    renderBottomY + renderOffsetY - 2 - Utilities.randomInt(2), 
                    ParticleModule.ParticleGroup.SMOKE_BELLOW, 
                    ParticleModule.ParticleSet.FIRE_BLUE, true);
            }
        }
    }  
}
// end of class
