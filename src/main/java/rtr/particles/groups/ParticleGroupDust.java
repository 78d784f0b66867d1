/*
 * Defines a dust group of six slots that all run from custom colour 0 to custom colour 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupDust extends ParticleGroupBase {
    public ParticleGroupDust() {
        load();
    }

    @Override
    public void load() {
        createArrays(6);

        // The weights total 60, so the speck and the 2px specks each come up 20 times in 60, a
        // third each, and each of the other four slots one time in twelve.
        addParticle(0, ParticleModule.ParticleType.DUST_SPECK, 0, 1, 20 /* weight */);
        addParticle(1, ParticleModule.ParticleType.DUST_SPECKS_2PX, 0, 1, 20 /* weight */);
        addParticle(2, ParticleModule.ParticleType.DUST_SPECKS_3PX, 0, 1, 5 /* weight */);
        addParticle(3, ParticleModule.ParticleType.DUST_SPECKS_4PX, 0, 1, 5 /* weight */);
        addParticle(4, ParticleModule.ParticleType.DUST_SPLATTER_3PX, 0, 1, 5 /* weight */);
        addParticle(5, ParticleModule.ParticleType.DUST_SPLATTER_5PX, 0, 1, 5 /* weight */);

        loadWeighter();
    }
}
