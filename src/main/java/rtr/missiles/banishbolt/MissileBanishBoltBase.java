/*
 * Drives a homing missile that teleports the first mob it touches to a random open tile. update
 * runs the base step, steers velocity toward a live target, moves, redraws and spawns trail
 * particles, then tests mobs near its tile. On a hit, moveMob picks a destination through
 * randomCoordinates and draws effects before and after the move, runHitEffects plays the impact,
 * and the missile removes itself. velMod grows on every update, so steering gets stronger the
 * longer the bolt flies.
 */
package rtr.missiles.banishbolt;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.particles.ParticleModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class MissileBanishBoltBase extends MissileBase {
    
    
    
    
    @Override
    public void update() throws SlickException {
        // run base method
        super.update();
        
        // increment velocity
        super.velMod += 0.0005f;

        // track the target's current position
        if (super.targetMob != null && super.targetMob.isAvailable()) {
            // The target point is refreshed only while the target is available. If the target
            // stops being available, targetX/targetY keep the last point seen and the steering
            // below also stops.
            super.targetX = super.targetMob.getCenterPixelX(true);
            super.targetY = super.targetMob.getCenterPixelY(true);
        }
        
        // attempt to slightly move toward the target
        if (super.targetMob != null && super.targetMob.isAvailable()) {
            float diff = Math.abs(missileX - super.targetX);
            // Each axis has a 2-pixel dead zone. For example, missileX 100 and targetX 90 give
            // diff 10, so velX drops by velMod; at diff 2 or less, velX is left as is.
            if (diff > 2) {
                if (missileX > super.targetX) {
                    super.velX -= super.velMod;
                }
                if (missileX < super.targetX) {
                    super.velX += super.velMod;
                }
            }
            diff = Math.abs(missileY - super.targetY);
            if (diff > 2) {
                if (missileY > super.targetY) {
                    super.velY -= super.velMod;
                }
                if (missileY < super.targetY) {
                    super.velY += super.velMod;
                }
            }

            // max velocity
            if (super.velX > 1) {
                // Each axis is clamped to the range -1 to 1, so a velX of 1.3 becomes 1. This
                // clamp runs only while a target is available, so a bolt without one keeps any
                // starting velocity, such as the 2 that MissileBanishBolt can roll.
                super.velX = 1;
            }
            if (super.velX < -1) {
                super.velX = -1;
            }
            if (super.velY > 1) {
                super.velY = 1;
            }
            if (super.velY < -1) {
                super.velY = -1;
            }
        }
        
        // increment missile x and y
        super.missileX += super.velX;
        super.missileY += super.velY;
        
        // update the missile image
        this.updateMissileImage();
        
        // run effects of flight
        this.runFlightEffects();
        
        // collect mobs nearby
        ArrayList<MobBase> mobsHit = super.mob.getMobsNearby(super.tileX, super.tileY, 2, super.mobGroup);
        // Candidates are mobs within radius 2 of the missile's tile and in its mobGroup. Only the
        // first mob that canMissileHitTarget accepts is teleported, and the return after removal
        // stops this removed missile from handling any more mobs.
        if (mobsHit.size() > 0) { // mob detected
            // loop through each mob in radius and calculate if hit
            for (MobBase m : mobsHit) {
                // hit confirmed
                if (canMissileHitTarget(m)) { // HIT!

                    // move mob
                    this.moveMob(m);

                    // run the effects of the hit
                    this.runHitEffects();

                    // remove missile
                    super.missile.remove(this);
                    
                    // get out
                    return;
                }
            }
        }
    }
    
    // BANISH BOLT RANDOM TELEPORT
    private void moveMob(MobBase selectedTarget) throws SlickException {
        // generate new random coordinates for the mob
        OrderedPair randomCoordinates = this.randomCoordinates();
        
        // run hit effects
        // bolt strike
        super.projectile.newEnergyBeam(
            selectedTarget.getCenterPixelX(true),
            selectedTarget.getCenterPixelY(true), 
            randomCoordinates.getX() * 16 + 8,
            randomCoordinates.getY() * 16 + 8);
        // light at strike location
        super.lighting.addShortTermLight(randomCoordinates.getX(), randomCoordinates.getY(), (byte) 5, (byte) 5, 50);
        
        // if in range, play graphic effect on original location
        if (
            super.map.isInView(
                selectedTarget.getCenterPixelX(true),
                selectedTarget.getCenterPixelY(true),
                10
            )
        ) {
            // Twenty rings and ten specks mark the departure point. They read the mob's position
            // before move, so this block must stay above the teleport.
            for (int x = 0; x < 20; x++) {
                super.projectile.newEnergyRing(
                    selectedTarget.getCenterPixelX(true),
                    selectedTarget.getCenterPixelY(true),
                    16, ParticleModule.ParticleSet.FIRE_RED);
            }
            for (int x = 0; x < 10; x++) {
                // The specks sit within one pixel of the centre horizontally and start below the
                // sprite's top by a random offset bounded by the sprite width.
                super.particles.newParticle(
                    selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1),
                    selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getSpriteWidth()),
                    ParticleModule.ParticleType.SMOKE_SPECK,
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
        
        // TELEPORT MOB
        selectedTarget.move(randomCoordinates);
        
        // if in range, play graphic effect on new location
        if (
            super.map.isInView(
                selectedTarget.getCenterPixelX(true),
                selectedTarget.getCenterPixelY(true),
                10
            )
        ) {
            // After move, the same getters return the destination, so this block marks the arrival
            // point and checks that point's visibility.
            for (int x = 0; x < 20; x++) {
                super.projectile.newEnergyRing(
                    selectedTarget.getCenterPixelX(true),
                    selectedTarget.getCenterPixelY(true),
                    16, ParticleModule.ParticleSet.FIRE_RED);
            }
            for (int x = 0; x < 10; x++) {
                super.particles.newParticle(
                selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1),
                    selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getSpriteWidth()),
                    ParticleModule.ParticleType.SMOKE_SPECK,
                    ParticleModule.ParticleSet.FIRE_BLUE);
            }
        }
        
        // interrupt movement
        selectedTarget.interruptNode(selectedTarget.getAIConfused());
    }
    
    // RANDOM TILE
    protected OrderedPair randomCoordinates() {
        // These are tile indices, which moveMob turns into pixel centres with x * 16 + 8. For
        // example, tile (10, 4) becomes pixel (168, 72).
        int randomX = Utilities.randomInt(255);
        int randomY = Utilities.randomInt(255);
        
        // pick random locations until we find one that's fine to move to
        while (
            super.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[randomX][randomY] > 0 || // not a solid block
            super.map.getMap()[randomX][randomY][6] > 0 || // map layer 6 empty
            super.map.getMap()[randomX][randomY][9] > 0 || // map layer 9 empty
            super.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0 // nothing to hit
        ) {
            // make new values
            randomX = Utilities.randomInt(255);
            // The loop retries until a tile scores 0 in the standard block map, map layers 6 and
            // 9, and the range map. It has no attempt limit, so the map must contain at least one
            // such tile for this method to return.
            randomY = Utilities.randomInt(255);
        }
        
        // return coordinates
        return OrderedPair.getOrderedPair(randomX, randomY);
    }
    
    // trail particles
    protected void runFlightEffects() {
        // Particles are spawned only when the missile passes the view check with margin 10. Each
        // such update spawns 1 + 3 × 3 = 10 particles or groups.
        if (
            super.map.isInView(
                super.missileX, 
                super.missileY, 
                10
            )
        ) {
            super.particles.newParticle(
                super.missileX, 
                super.missileY, 
                ParticleModule.ParticleType.MAGIC_FLOAT_SPECK,
                ParticleModule.ParticleSet.FIRE_PURPLE);
            for (int i = 0; i < 3; i++) {
                super.particles.newParticleGroup(super.missileX, super.missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_PURPLE);
                super.particles.newParticle(
                    super.missileX, 
                    super.missileY, 
                    ParticleModule.ParticleType.SPARKLE_SPECK,
                    ParticleModule.ParticleSet.FIRE_PURPLE);
                super.particles.newParticleGroup(
                    super.missileX + Utilities.randomInt(-1, 1), 
                    super.missileY + Utilities.randomInt(-1, 1), 
                    ParticleModule.ParticleGroup.FIRE,
                    ParticleModule.ParticleSet.FIRE_PURPLE);
            }
        }
    }    
    
    /**
     * The banish sound plays whether or not the impact is in view; only the five purple blasts
     * depend on visibility. update calls this before removing the missile, so missileX/missileY
     * still hold the impact point.
     */
    protected void runHitEffects() throws SlickException {
        super.sound.playSound(SoundModule.SoundType.MAGIC_BANISH, super.missileX, super.missileY);
        // if in range, play graphic effect
        if (
            super.map.isInView(
                super.missileX, 
                super.missileY, 
                10
            )
        ) {
            for (int i = 0; i < 5; i++) {
                super.projectile.newSmallBlast(
                    (int)super.missileX, (int)super.missileY, 
                    ParticleModule.ParticleSet.FIRE_PURPLE
                );
            }
        }
    }         

    
    
}
