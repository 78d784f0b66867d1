/*
 * Defines a magic smoke group running from custom colour 0 to custom colour 1; of a total weight
 * of 41, the speck takes 30, the small smoke 10 and the puff 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupMagicSmoke extends ParticleGroupBase {
    public ParticleGroupMagicSmoke() {
        load();
    }

    @Override
    public void load() {
        createArrays(3);

        addParticle(0, ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, 0, 1, 30 /* weight */);
        addParticle(1, ParticleModule.ParticleType.MAGIC_SMOKE_SMALL, 0, 1, 10 /* weight */);
        addParticle(2, ParticleModule.ParticleType.MAGIC_SMOKE_PUFF, 0, 1, 1 /* weight */);

        loadWeighter();
    }
}
