/*
 * Spawns particles at a fixed point: each call to emit makes a random roll based on the rate and,
 * if it succeeds, asks the shared particle module for either a weighted group or a single particle
 * type. The constructor used decides which one it is, and a null group is what sends emit down the
 * single-type path. Whole-tile emitters add randomInt(16) to each coordinate, while point emitters
 * spawn exactly at their position.
 */
package rtr.particles;

import rtr.ModuleBase;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class ParticleEmitter {
    /**
     * Looked up once, when the emitter is built, so StateBase must already hold the particle
     * module by then.
     */
    private ParticleModule particles = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    private int emitterX, emitterY, rate;
    private ParticleModule.ParticleGroup group;
    private ParticleModule.ParticleType type;
    private ParticleModule.ParticleSet colorOne, colorTwo, colorThree;
    private boolean wholeTile;

    public ParticleEmitter(int x, int y, int r, ParticleModule.ParticleGroup g, ParticleModule.ParticleSet c1, boolean wT) {
        // One colour fills all three colour slots passed on to the group.
        this(x, y, r, g, c1, c1, c1, wT);
    }

    public ParticleEmitter(int x, int y, int r, ParticleModule.ParticleGroup g, ParticleModule.ParticleSet c1, ParticleModule.ParticleSet c2, boolean wT) {
        // The second colour also fills the third slot.
        this(x, y, r, g, c1, c2, c2, wT);
    }

    public ParticleEmitter(int x, int y, int r, ParticleModule.ParticleGroup g, ParticleModule.ParticleSet c1, ParticleModule.ParticleSet c2, ParticleModule.ParticleSet c3, boolean wT) {
        emitterX = x;
        emitterY = y;
        rate = r;
        group = g;
        colorOne = c1;
        colorTwo = c2;
        colorThree = c3;
        wholeTile = wT;
    }

    /**
     * Leaves group null, so emit spawns this single type with colorOne only; colorTwo and
     * colorThree stay null.
     */
    public ParticleEmitter(int x, int y, int r, ParticleModule.ParticleType t, ParticleModule.ParticleSet c1, boolean wT) {
        emitterX = x;
        emitterY = y;
        rate = r;
        type = t;
        colorOne = c1;
        wholeTile = wT;
    }

    public void emit() {
        int modifiedRate = rate;
        // At a world scale of exactly 1.0 the rate is quadrupled, e.g. 100 becomes 400, which
        // widens the range each roll below is drawn from.
        if (ScaleControl.getWorldScale() == 1.0f) {
            modifiedRate *= 4;
        }
        if (wholeTile) {
            // Whole-tile rolls use the rate divided by 256. Below 256 the quotient is 0 and a
            // particle spawns on every call; a modified rate of 512 gives 2, so a particle spawns
            // only when randomInt(2) returns 0.
            if (((modifiedRate / 256) == 0) || Utilities.randomInt(modifiedRate / 256) == 0) {
                if (group != null) {
                    particles.newParticleGroup(emitterX + Utilities.randomInt(16), emitterY + Utilities.randomInt(16), group, colorOne, colorTwo, colorThree);
                } else {
                    particles.newParticle(emitterX + Utilities.randomInt(16), emitterY + Utilities.randomInt(16), type, colorOne);
                }
            }
        } else {
            // Point emitters roll against the full modified rate, with no 256 divisor and no
            // position offset.
            if (Utilities.randomInt(modifiedRate) == 0) {
                if (group != null) {
                    particles.newParticleGroup(emitterX, emitterY, group, colorOne, colorTwo, colorThree);
                } else {
                    particles.newParticle(emitterX, emitterY, type, colorOne);
                }
            }
        }
    }

    public int getX() {
        return emitterX;
    }

    public int getY() {
        return emitterY;
    }
}
