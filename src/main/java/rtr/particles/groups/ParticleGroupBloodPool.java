/*
 * Defines a blood-pool group of three slots, each at weight 1 and so picked a third of the time,
 * all starting in custom colour 0 and ending in custom colour 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupBloodPool extends ParticleGroupBase {
    public ParticleGroupBloodPool() {
        load();
    }

    @Override
    public void load() {
        createArrays(3);

        addParticle(0, ParticleModule.ParticleType.BLOOD_POOL_SPECK, 0, 1, 1 /* weight */);
        addParticle(1, ParticleModule.ParticleType.BLOOD_POOL_SMALL, 0, 1, 1 /* weight */);
        addParticle(2, ParticleModule.ParticleType.BLOOD_POOL_LARGE, 0, 1, 1 /* weight */);

        loadWeighter();
    }
}
