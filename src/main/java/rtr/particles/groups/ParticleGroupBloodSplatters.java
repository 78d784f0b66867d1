/*
 * Defines a blood-splatter group of three equally weighted slots, each picked a third of the time,
 * running from custom colour 0 to custom colour 1 as stored by setColors.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupBloodSplatters extends ParticleGroupBase {
    public ParticleGroupBloodSplatters() {
        load();
    }

    @Override
    public void load() {
        createArrays(3);

        addParticle(0, ParticleModule.ParticleType.BLOOD_SPECK, 0, 1, 1 /* weight */);
        addParticle(1, ParticleModule.ParticleType.BLOOD_SMALL, 0, 1, 1 /* weight */);
        addParticle(2, ParticleModule.ParticleType.BLOOD_LARGE, 0, 1, 1 /* weight */);

        loadWeighter();
    }
}
