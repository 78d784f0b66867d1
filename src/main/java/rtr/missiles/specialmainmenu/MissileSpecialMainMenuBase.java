/*
 * Runs a homing bolt that steers toward a target mob or target object. When it strikes a solid
 * block, it damages any resource on that tile. When it reaches a hittable mob, it deals each
 * configured damage type to that mob plus quarter-strength splash to its group nearby. The bolt is
 * removed after its first block or mob hit.
 */
package rtr.missiles.specialmainmenu;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileSpecialMainMenuBase extends MissileBase {

	public void update() throws SlickException {
		super.update();
		
		velMod += 0.005f;
		
		if (targetMob != null && targetMob.isAvailable()) {
    		targetX = targetMob.getCenterPixelX(true);
    		targetY = targetMob.getCenterPixelY(true); 
    	}

		// Steering also runs when only a target object exists. In that case targetX and targetY
		// keep the values they already hold, since only a live mob refreshes them above.
		if ((targetMob != null && targetMob.isAvailable()) || object.objectExists(targetObject)) {
			if (Math.abs(missileX - targetX) > 2) {
				if (missileX > targetX) {velX -= velMod;}
				if (missileX < targetX) {velX += velMod;}
			}
			if (Math.abs(missileY - targetY) > 2) {
				if (missileY > targetY) {velY -= velMod;}
				if (missileY < targetY) {velY += velMod;}
			}
			
			// Speed is capped at 3 per axis while velMod keeps growing.
			if (velX > 3) {velX = 3;}
			if (velX < -3) {velX = -3;}
			if (velY > 3) {velY = 3;}
			if (velY < -3) {velY = -3;}
		}
									
		missileX += velX;
		missileY += velY;
		updateMissileImage();
		runFlightEffects();
		
		// The block check waits until decayRateTick passes 20. A struck tile with a positive
		// resource value also takes resource damage before the bolt ends.
		if (decayRateTick > 20        && 
				map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 &&
				collision.checkParticleCollision((int)missileX, (int)missileY,CollisionModule.CollisionHeight.HIGH)
				!= collision.getCollisionNone()) {
			if (resource.getResourceValues()[tileX][tileY] > 0) {
				resource.damageResource(tileX, tileY);
			}
			
			runHitEffects();
			missile.remove(this);
			return;	
		}
				
		ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		
		if (mobsHit.size() > 0) {
			for (MobBase m : mobsHit) {
				if (canMissileHitTarget(m)) {
					
					// Each damage type in damageTypesMin is rolled separately; damageTypesMax must
					// hold the same key.
					for (MobBase.DamageType t : damageTypesMin.keySet()) {
						m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
						
						//splash Damage.
						ArrayList<MobBase> splashDamage = mob.getMobsNearby(m.getTileX(), m.getTileY(), 2, m.getMobGroup());
						for (MobBase m2 : splashDamage) {
							if (m2.isAvailable()) {
								m2.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)) / 4, missileX - 4, missileY - 4, firingMob, firingObject, t, damageCause);
							}
						}	
					}
					
					runHitEffects();
					missile.remove(this);
					break;
				}
			}		
		}
	}
	
	protected void runFlightEffects() {
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 2; i++) {
				particles.newParticleGroup(missileX, missileY,ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_PURPLE);
				particles.newParticleGroup(missileX, missileY,ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}
	}
	
	protected void runHitEffects() throws SlickException {
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 5; i++) {					
				projectile.newSmallBlast((int)missileX, (int)missileY, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}
	}
}
