/*
 * Defines a floating-magic group that mixes smoke and float specks with dissipating expanding
 * square rings, every slot running from custom colour 0 to custom colour 1.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupFloatingMagicSquares extends ParticleGroupBase {
    public ParticleGroupFloatingMagicSquares() {
        load();
    }

    @Override
    public void load() {
        createArrays(7);

        addParticle(0, ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, 0, 1, 100 /* weight */);
        addParticle(1, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, 0, 1, 100 /* weight */);
        addParticle(2, ParticleModule.ParticleType.MAGIC_FLOAT_SPECKS_2PX, 0, 1, 60 /* weight */);
        // The weights total 293: the 4px square ring takes 30 of them, while the 8, 12 and 16px
        // square rings each weigh 1 and so come up once in 293 picks.
        addParticle(3, ParticleModule.ParticleType.MAGIC_FLOAT_EXPANDING_SQUARE_RING_4PX_DISSIPATING, 0, 1, 30 /* weight */);
        addParticle(4, ParticleModule.ParticleType.MAGIC_FLOAT_EXPANDING_SQUARE_RING_8PX_DISSIPATING, 0, 1, 1 /* weight */);
        addParticle(5, ParticleModule.ParticleType.MAGIC_FLOAT_EXPANDING_SQUARE_RING_12PX_DISSIPATING, 0, 1, 1 /* weight */);
        addParticle(6, ParticleModule.ParticleType.MAGIC_FLOAT_EXPANDING_SQUARE_RING_16PX_DISSIPATING, 0, 1, 1 /* weight */);

        loadWeighter();
    }
}
