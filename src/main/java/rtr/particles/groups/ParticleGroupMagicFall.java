/*
 * Defines a magic falling group with the slow and fast falling shapes plus dissipating round and
 * square rings for each speed, filling all sixteen slots with colours running from custom colour 0
 * to custom colour 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupMagicFall extends ParticleGroupBase {
    public ParticleGroupMagicFall() {
        load();
    }

    @Override
    public void load() {
        createArrays(16);

        addParticle(0, ParticleModule.ParticleType.FALL_SPECK, 0, 1, 50 /* weight */);
        addParticle(1, ParticleModule.ParticleType.FALL_SPECKS_2PX, 0, 1, 40 /* weight */);
        addParticle(2, ParticleModule.ParticleType.FALL_SPECKS_3PX, 0, 1, 30 /* weight */);
        addParticle(3, ParticleModule.ParticleType.FALL_SPECKS_4PX, 0, 1, 20 /* weight */);
        addParticle(4, ParticleModule.ParticleType.FALL_SPLATTER_3PX, 0, 1, 30 /* weight */);
        addParticle(5, ParticleModule.ParticleType.FALL_SPLATTER_5PX, 0, 1, 20 /* weight */);

        // The slow shapes weigh 190 and their two rings 1 each; the fast shapes weigh 19 and their
        // rings 1 each. The list therefore holds 213 entries, and each of the four ring slots
        // comes up once in 213 picks.
        addParticle(6, ParticleModule.ParticleType.FALL_EXPANDING_RING_4PX_DISSIPATING, 0, 1, 1 /* weight */);
        addParticle(7, ParticleModule.ParticleType.FALL_EXPANDING_SQUARE_RING_4PX_DISSIPATING, 0, 1, 1 /* weight */);

        // Each fast shape weighs a tenth of its slow counterpart, e.g. 5 against 50 for the speck.
        addParticle(8, ParticleModule.ParticleType.FALL_FAST_SPECK, 0, 1, 5 /* weight */);
        addParticle(9, ParticleModule.ParticleType.FALL_FAST_SPECKS_2PX, 0, 1, 4 /* weight */);
        addParticle(10, ParticleModule.ParticleType.FALL_FAST_SPECKS_3PX, 0, 1, 3 /* weight */);
        addParticle(11, ParticleModule.ParticleType.FALL_FAST_SPECKS_4PX, 0, 1, 2 /* weight */);
        addParticle(12, ParticleModule.ParticleType.FALL_FAST_SPLATTER_3PX, 0, 1, 3 /* weight */);
        addParticle(13, ParticleModule.ParticleType.FALL_FAST_SPLATTER_5PX, 0, 1, 2 /* weight */);

        addParticle(14, ParticleModule.ParticleType.FALL_FAST_EXPANDING_RING_4PX_DISSIPATING, 0, 1, 1 /* weight */);
        addParticle(15, ParticleModule.ParticleType.FALL_FAST_EXPANDING_SQUARE_RING_4PX_DISSIPATING, 0, 1, 1 /* weight */);

        loadWeighter();
    }
}
