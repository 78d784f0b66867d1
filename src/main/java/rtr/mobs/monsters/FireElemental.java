/*
 * Sets up a fire elemental with four randomly drawn color layers and overrides three hooks.
 * renderParticles and renderSpriteParticles emit fire and smoke particle groups whose count and
 * odds depend on whether the mob is dead. updateSpecial makes it take water damage when it stands
 * on unfrozen water and, at random, while it rains. Every random choice goes through
 * Utilities.randomInt, and the methods read the inherited particle, weather, map and resource
 * members.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class FireElemental extends MobBase {

    public FireElemental() throws SlickException {
        super();

    }

    @Override
    public void configNew(int id, float pixelX, float pixelY, boolean findReachMap)
            throws SlickException {
        // Passes a null name script so both overloads share one path.
        configNew(id, pixelX, pixelY, null, findReachMap);
    }

    @Override
    public void configNew(int id, float pixelX, float pixelY, String fullNameScript,
            boolean findReachMap) throws SlickException {
        super.configNew(id, pixelX, pixelY);

        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        fullName = MobBase.MobType.FIRE_ELEMENTAL.getName();
        mobType = MobBase.MobType.FIRE_ELEMENTAL;
        mobGroup = MobBase.MobGroup.MONSTER;

        hostileMobGroups.add(MobBase.MobGroup.VILLAGER);
        hostileMobGroups.add(MobBase.MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobBase.MobGroup.GOLEM);
        hostileMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobBase.MobGroup.NOMAD);
        hostileMobGroups.add(MobBase.MobGroup.MIGRANT);
        friendlyMobGroups.add(MobBase.MobGroup.MONSTER);

        sprite = mob.createMobSpriteSheet(mobType, gender);
        // Must be set before the color table below is read.
        mobFlags = FireElementalFlags.getInstance();

        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        int randomColor = 0;

        // Each of the four layers draws its own index, which must lie between 0 and length minus
        // 1.
        randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[2].length);
        colorLayers[2] = colorLayersArrays[2][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        colorLayers[3] = colorLayersArrays[3][randomColor];

        configureNewFinalize(fullNameScript, findReachMap, true);

    }

    @Override
    public void renderParticles(int depthAmount) {

        // While alive, each call spawns two fire groups jittered around the center. Rain adds a
        // smoke group on calls where randomInt(5) returns 0.
        if (!dead) {

            for (int i = 0; i < 2; i++) {

                particle
                        .newParticleGroup(
                                getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                                getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                                ParticleModule.ParticleGroup.FIRE,
                                ParticleModule.ParticleSet.FIRE_RED);

            }

            // The random test is checked first, so weather.isRaining is asked only on those calls.
            if (Utilities.randomInt(5) == 0 && weather.isRaining()) {

                particle
                        .newParticleGroup(
                                getCenterPixelX(true) + Utilities.randomInt(-2, 2),
                                getCenterPixelY(true) + Utilities.randomInt(-6, 6),
                                ParticleModule.ParticleGroup.SMOKE_BELLOW,
                                ParticleModule.ParticleSet.GRAY, ParticleModule.ParticleSet.WHITE);

            }

        } else {

            // Once dead, fire appears when randomInt(40) returns 0 and dark smoke when
            // randomInt(20) returns 0. Both are placed near the bottom edge rather than the
            // center.
            if (Utilities.randomInt(40) == 0) {

                particle.newParticleGroup(
                        getCenterPixelX(true) + Utilities.randomInt(-8, 8),
                        getBottomPixelY(true) - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED);
            }

            if (Utilities.randomInt(20) == 0) {

                particle.newParticleGroup(
                        getCenterPixelX(true) + Utilities.randomInt(-8, 8),
                        getBottomPixelY(true) - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BLACK,
                        ParticleModule.ParticleSet.DARK_GRAY);

            }

        }

    }

    /**
     * Offset version of the particle effect. While alive it spawns three fire groups per call;
     * once dead, a fire group appears when randomInt(20) returns 0. Each call passes an extra true
     * argument and uses the false form of the position getters.
     */
    @Override
    public void renderSpriteParticles(float offsetX, float offsetY) {

        if (!dead) {

            for (int i = 0; i < 3; i++) {

                particle.newParticleGroup(
                        offsetX + getCenterPixelX(false) + Utilities.randomInt(-2, 2),
                        offsetY + getCenterPixelY(false) + Utilities.randomInt(-6, 6),
                        ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED,
                        true);

            }

        } else {

            if (Utilities.randomInt(20) == 0) {

                particle.newParticleGroup(
                        offsetX + getCenterPixelX(false) + Utilities.randomInt(-8, 8),
                        offsetY + getBottomPixelY(false) - 2 - Utilities.randomInt(2),
                        ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED,
                        true);
            }

        }

    }

    @Override
    protected void updateSpecial() throws SlickException {

        // Water contact is checked only when the elemental is neither grabbed nor dead, and only
        // when randomInt(20) returns 0.
        if (!grabbed && !dead) {

            if (Utilities.randomInt(20) == 0) {

                // layer 6 holds the water tiles
                int tileID = map.getTileId(tileX, tileY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);

                // All three conditions must hold at the mob's tile: water, not frozen, and a
                // positive resource value. Standing on frozen water does nothing.
                if (map.getMapTileLoader().isTileWater(tileID) && !map.isTileFrozen(tileX, tileY)
                        && resource.getResourceValues()[tileX][tileY] > 0) {
                    // Deals WATER damage of 1 to 20, since randomInt(20) plus 1 runs from 1 to 20.
                    takeDamage(Utilities.randomInt(20) + 1, getCenterPixelX(true),
                            getCenterPixelY(true),
                            MobBase.DamageType.WATER, MobBase.DamageCause.WATER);

                    // Fifty steam groups are spread sideways around the center and 0 to 11 pixels
                    // down the y axis.
                    for (int i = 0; i < 50; i++) {

                        particle.newParticleGroup(
                                getCenterPixelX(true) + Utilities.randomInt(-8, 8),
                                getCenterPixelY(true) + Utilities.randomInt(12),
                                ParticleModule.ParticleGroup.SMOKE_BELLOW,
                                ParticleModule.ParticleSet.GRAY, ParticleModule.ParticleSet.WHITE);

                    }

                }

            }

        }

        // Rain damage of 1 to 10 is applied when randomInt(50) returns 0. Unlike the water check
        // above, it does not depend on grabbed or dead.
        if (weather.isRaining() && Utilities.randomInt(50) == 0) {
            takeDamage(Utilities.randomInt(10) + 1, getCenterPixelX(true), getCenterPixelY(true),
                    MobBase.DamageType.WATER, MobBase.DamageCause.RAIN);
        }

    }

}
