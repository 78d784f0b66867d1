/*
 * Defines a floating-dust group of three slots running from custom colour 0 to custom colour 1; of
 * a total weight of 260, the speck and the 2px circle take 100 each and the 4px circle 60.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupFloatingDust extends ParticleGroupBase {
    public ParticleGroupFloatingDust() {
        load();
    }

    @Override
    public void load() {
        createArrays(3);

        addParticle(0, ParticleModule.ParticleType.FLOATING_DUST_SPECK, 0, 1, 100 /* weight */);
        addParticle(1, ParticleModule.ParticleType.FLOATING_DUST_CIRCLE_2PX, 0, 1, 100 /* weight */);
        addParticle(2, ParticleModule.ParticleType.FLOATING_DUST_CIRCLE_4PX, 0, 1, 60 /* weight */);

        loadWeighter();
    }
}
