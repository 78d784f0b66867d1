/*
 * Defines a falling-particle group with slow and fast versions of the same six shapes, each
 * running from custom colour 0 to custom colour 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupFall extends ParticleGroupBase {
    public ParticleGroupFall() {
        load();
    }

    @Override
    public void load() {
        createArrays(16);

        // The six slow slots weigh 190 together and the six fast ones 19, so of 209 list entries a
        // fast particle comes up 19 times, about one pick in eleven.
        addParticle(0, ParticleModule.ParticleType.FALL_SPECK, 0, 1, 50 /* weight */);
        addParticle(1, ParticleModule.ParticleType.FALL_SPECKS_2PX, 0, 1, 40 /* weight */);
        addParticle(2, ParticleModule.ParticleType.FALL_SPECKS_3PX, 0, 1, 30 /* weight */);
        addParticle(3, ParticleModule.ParticleType.FALL_SPECKS_4PX, 0, 1, 20 /* weight */);
        addParticle(4, ParticleModule.ParticleType.FALL_SPLATTER_3PX, 0, 1, 30 /* weight */);
        addParticle(5, ParticleModule.ParticleType.FALL_SPLATTER_5PX, 0, 1, 20 /* weight */);

        // Each fast weight is a tenth of its slow counterpart's, e.g. 5 against 50 for the speck.
        addParticle(6, ParticleModule.ParticleType.FALL_FAST_SPECK, 0, 1, 5 /* weight */);
        addParticle(7, ParticleModule.ParticleType.FALL_FAST_SPECKS_2PX, 0, 1, 4 /* weight */);
        addParticle(8, ParticleModule.ParticleType.FALL_FAST_SPECKS_3PX, 0, 1, 3 /* weight */);
        addParticle(9, ParticleModule.ParticleType.FALL_FAST_SPECKS_4PX, 0, 1, 2 /* weight */);
        addParticle(10, ParticleModule.ParticleType.FALL_FAST_SPLATTER_3PX, 0, 1, 3 /* weight */);
        addParticle(11, ParticleModule.ParticleType.FALL_FAST_SPLATTER_5PX, 0, 1, 2 /* weight */);

        loadWeighter();
    }
}
