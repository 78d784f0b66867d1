/*
 * Defines a sparkle group running from custom colour 0 to custom colour 1; the speck weighs 20 of
 * the total 23, which leaves the small, medium and large sparkles one pick in 23 each.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupSparkles extends ParticleGroupBase {
    public ParticleGroupSparkles() {
        load();
    }

    @Override
    public void load() {
        createArrays(4);

        addParticle(0, ParticleModule.ParticleType.SPARKLE_SPECK, 0, 1, 20 /* weight */);
        addParticle(1, ParticleModule.ParticleType.SPARKLE_SMALL, 0, 1, 1 /* weight */);
        addParticle(2, ParticleModule.ParticleType.SPARKLE_MEDIUM, 0, 1, 1 /* weight */);
        addParticle(3, ParticleModule.ParticleType.SPARKLE_LARGE, 0, 1, 1 /* weight */);

        loadWeighter();
    }
}
