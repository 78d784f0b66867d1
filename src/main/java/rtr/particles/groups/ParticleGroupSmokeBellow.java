/*
 * Defines a smoke group of five slots running from custom colour 0 to custom colour 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupSmokeBellow extends ParticleGroupBase {
    public ParticleGroupSmokeBellow() {
        load();
    }

    @Override
    public void load() {
        createArrays(5);

        // The weights total 102: the speck and the large speck take 40 each, the two smaller puffs
        // 10 each and the large puff 2.
        addParticle(0, ParticleModule.ParticleType.SMOKE_SPECK, 0, 1, 40 /* weight */);
        addParticle(1, ParticleModule.ParticleType.SMOKE_LARGE_SPECK, 0, 1, 40 /* weight */);
        addParticle(2, ParticleModule.ParticleType.SMOKE_SMALL_PUFF, 0, 1, 10 /* weight */);
        addParticle(3, ParticleModule.ParticleType.SMOKE_MEDIUM_PUFF, 0, 1, 10 /* weight */);
        addParticle(4, ParticleModule.ParticleType.SMOKE_LARGE_PUFF, 0, 1, 2 /* weight */);

        loadWeighter();
    }
}
