/*
 * Defines a fire group whose flame slots start in custom colour 0 and fade to black, plus a smoke
 * speck that goes from black to gray.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupFire extends ParticleGroupBase {
    public ParticleGroupFire() {
        load();
    }

    @Override
    public void load() {
        createArrays(4);

        // The weights total 121, so the smoke speck comes up once in 121 picks.
        addParticle(0, ParticleModule.ParticleType.FIRE_SPECK, 0, ParticleModule.ParticleSet.BLACK, 100 /* weight */);
        addParticle(1, ParticleModule.ParticleType.FIRE_SMALL, 0, ParticleModule.ParticleSet.BLACK, 10 /* weight */);
        addParticle(2, ParticleModule.ParticleType.FIRE_LARGE, 0, ParticleModule.ParticleSet.BLACK, 10 /* weight */);

        addParticle(3, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.BLACK, ParticleModule.ParticleSet.GRAY, 1 /* weight */);

        loadWeighter();
    }
}
