/*
 * Defines an electric-line group of five slots, all running from custom colour 0 to custom colour
 * 1 and weighted toward specks and shorter lines.
 */
package rtr.particles.groups;

import rtr.particles.ParticleModule;

public class ParticleGroupElectricLines extends ParticleGroupBase {
    public ParticleGroupElectricLines() {
        load();
    }

    @Override
    public void load() {
        createArrays(5);

        addParticle(0, ParticleModule.ParticleType.FLASH_SPECK, 0, 1, 100 /* weight */);
        addParticle(1, ParticleModule.ParticleType.FLASH_LINE_2PX, 0, 1, 50 /* weight */);
        addParticle(2, ParticleModule.ParticleType.FLASH_LINE_3PX, 0, 1, 15 /* weight */);
        addParticle(3, ParticleModule.ParticleType.FLASH_LINE_4PX, 0, 1, 10 /* weight */);
        addParticle(4, ParticleModule.ParticleType.FLASH_LINE_5PX, 0, 1, 5 /* weight */);

        loadWeighter();
    }
}
