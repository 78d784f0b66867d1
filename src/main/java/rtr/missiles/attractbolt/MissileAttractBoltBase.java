package rtr.missiles.attractbolt;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Base projectile for attract bolt attack type.
 */
public class MissileAttractBoltBase extends MissileBase {

    /**
     * Update the missile and trigger various effects based on the result.
     */
    @Override
    public void update() throws SlickException {
        // Run the shared per-update logic before this class moves the missile.
        super.update();

        // increase missile velocity as it flies
        velMod += 0.005f;
        // Because velMod only grows here, this check only stops a bolt whose starting velocity
        // plus velMod is already zero or less.
        if (velocity + velMod <= 0) {
            isActive = false;
            isTop = false;
            return;
        }

        // update location
        missileX += (float) Math.cos(angle) * (velocity + velMod);
        missileY += (float) Math.sin(angle) * (velocity + velMod);

        // run missile flight effects
        this.runFlightEffects();

        // check to see if a collision has occurred
        if (this.canMissileHitTarget((int) targetX, (int) targetY)) {
            // move a resource lying on the ground at the hit tile
            ResourceBase r = resource.getResourceOnGround(tileX, tileY);
            // Only a resource on the tile the bolt currently occupies is moved. If there is none,
            // the bolt still plays its hit effects and is removed.
            if (r != null) {
                moveResource(r);
            }

            // run hit effects & destroy missile
            this.runHitEffects();
            // Effects run first, so they use the final missileX and missileY before the missile is
            // dropped.
            missile.remove(this);
            return;
        }
    }

    /**
     * Pulls the resource back toward the firing point. The origin pixel is cast and then divided
     * by 16 to get a tile. For example, originX 100.7 becomes 100, which gives tile 6.
     */
    private void moveResource(ResourceBase selectedTarget) throws SlickException {
        // find a new resting space for the resource near the missile's origin
        OrderedPair randomCoordinates = resource.findOpenSpace((int) originX / 16, (int) originY / 16,
            MapData.BlockMapGroup.STANDARD);
        // Only one retry is made, and its result is used without a further check.
        if (resource.isResourcesOnGround(randomCoordinates.getX(), randomCoordinates.getY())) {
            // look for another space if there already is a resource on the ground
            randomCoordinates = resource.findOpenSpace(randomCoordinates.getX(), randomCoordinates.getY(),
                MapData.BlockMapGroup.STANDARD);
        }
        
        // create an energy beam from the old resource location to the new resource location
        projectile.newEnergyBeam(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true),
            randomCoordinates.getX() * 16 + 8, randomCoordinates.getY() * 16 + 8);
        lighting.addShortTermLight(randomCoordinates.getX(), randomCoordinates.getY(), (byte) 5, (byte) 5, 50);
        
        // create particle effects if needed
        if (map.isInView(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 10)) {
            // These effects run before the move, so they appear at the resource's old spot.
            for (int x = 0; x < 20; x++) {
                projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16,
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }
            for (int x = 0; x < 10; x++) {
                particles.newParticle(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1),
                    selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getWidth()),
                    ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
        
        // relocate resource to new resting space
        selectedTarget.moveResource(randomCoordinates);
        
        // more particle effects if necessary
        if (map.isInView(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 10)) {
            // This in-view test comes after moveResource, so it checks the resource's new
            // location, and these effects appear there.
            for (int x = 0; x < 20; x++) {
                projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16,
                    ParticleModule.ParticleSet.FIRE_GREEN);
            }
            for (int x = 0; x < 10; x++) {
                particles.newParticle(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1),
                    selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getWidth()),
                    ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
        
    }

    /**
     * Generate particle effects for the missile flying through space.
     */
    protected void runFlightEffects() {
        // particle trail if it is in view
        if (map.isInView(missileX, missileY, 10)) {
            // Two fire groups per update, emitted only while the missile is in view.
            for (int i = 0; i < 2; i++) {
                particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE,
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
    }

    /**
     * Generate particle effects when the missile hits its target.
     */
    protected void runHitEffects() throws SlickException {
        // play sound effect
        sound.playSound(SoundModule.SoundType.MAGIC_RECALL, missileX, missileY);

        // expanding ring if it is in view
        if (map.isInView(missileX, missileY, 10)) {
            projectile.newExpandingFireRing((int) missileX, (int) missileY, 24, 1.0f, ParticleModule.ParticleSet.MAGIC_BLUE);
        }
    }

}
