/*
 * Runs a healing bolt each tick. It steers toward an injured target mob, moves, and spawns green
 * particles. It ends on a solid block, or on the first injured, hittable mob nearby, which it
 * heals by a quarter of that mob's maximum hit points. The steering step velMod grows on every
 * update, so the longer the bolt flies, the sharper it turns.
 */
package rtr.missiles.recombobulatorbolt;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileRecombobulatorBoltBase extends MissileBase {

	public void update() throws SlickException {
		super.update();
		
		// velMod only grows, so 100 ticks later each steering step adds 0.5 more than it did at
		// launch.
		velMod += 0.005f;
		
		if (targetMob != null && targetMob.isAvailable()) {
    		targetX = targetMob.getCenterPixelX(true);
    		targetY = targetMob.getCenterPixelY(true); 
    	}

		// Steering runs only while the target is available and below full health; a target at full
		// health leaves the bolt on its current heading.
		if (targetMob != null && targetMob.isAvailable() && targetMob.getHitPoints() < targetMob.getHitPointsMax()) {
			//find target
			if (Math.abs(missileX - targetX) > 2) {
				if (missileX > targetX) {velX -= velMod;}
				if (missileX < targetX) {velX += velMod;}
			}
			if (Math.abs(missileY - targetY) > 2) {
				if (missileY > targetY) {velY -= velMod;}
				if (missileY < targetY) {velY += velMod;}
			}
			
			// The clamp to ±2 caps speed even though velMod keeps rising.
			if (velX > 2) {velX = 2;}
			if (velX < -2) {velX = -2;}
			if (velY > 2) {velY = 2;}
			if (velY < -2) {velY = -2;}
		}
									
		missileX += velX;
		missileY += velY;
		
		updateMissileImage();
		runFlightEffects();
		
		// The block check is skipped until decayRateTick passes 20. After that, the bolt ends only
		// where the standard block map is set and a high particle collision is reported.
		if (decayRateTick > 20        && 
			map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 &&
			collision.checkParticleCollision((int)missileX, (int)missileY,CollisionModule.CollisionHeight.HIGH)
			!= collision.getCollisionNone()) {
			runHitEffects();
			missile.remove(this);
			return;	
		}
		
		
		ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		
		if (mobsHit.size() > 0) {
			for (MobBase m : mobsHit) {
				if (canMissileHitTarget(m)) {
					// A mob at full health is passed over and the bolt flies on. For example, a
					// maximum of 90 heals 22, because the cast truncates 22.5.
					if (m.getHitPoints() < m.getHitPointsMax()) {
						m.increaseHitPoints((int)(m.getHitPointsMax() * 0.25f));
						runHitEffects(m);
						missile.remove(this);
						break;
					}
				}
			}		
		}
	}
	
	protected void runFlightEffects() {
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 3; i++) {
				particles.newParticleGroup(missileX, missileY,ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
			}
			particles.newParticleGroup(missileX, missileY,ParticleModule.ParticleGroup.MAGIC_FALL, ParticleModule.ParticleSet.MAGIC_GREEN);
		}
	}
	
	protected void runHitEffects() {
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 25; i++) {
				particles.newParticle(missileX + Utilities.randomInt(-2, 2), missileY + Utilities.randomInt(-2, 2), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_GREEN);
			}
		}	
	}
	
	protected void runHitEffects(MobBase m) throws SlickException {
		sound.playSound(SoundModule.SoundType.MAGIC_HEAL, missileX, missileY);
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 25; i++) {
				particles.newParticle(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-4, 4), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_GREEN);
			}
		}	
	}
	
}
