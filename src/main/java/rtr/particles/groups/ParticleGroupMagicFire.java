/*
 * Defines a magic fire group whose flames run from custom colour 0 to custom colour 1 and whose
 * smoke speck goes from light gray to gray; the total weight is 111, so smoke comes up once in 111
 * picks.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupMagicFire extends ParticleGroupBase {
    public ParticleGroupMagicFire() {
        load();
    }

    @Override
    public void load() {
        createArrays(3);

        addParticle(0, ParticleModule.ParticleType.FIRE_SPECK, 0, 1, 100 /* weight */);
        addParticle(1, ParticleModule.ParticleType.FIRE_SMALL, 0, 1, 10 /* weight */);
        addParticle(2, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.LIGHT_GRAY, ParticleModule.ParticleSet.GRAY, 1 /* weight */);

        loadWeighter();
    }
}
