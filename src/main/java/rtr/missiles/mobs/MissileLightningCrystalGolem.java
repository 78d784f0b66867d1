/*
 * Moves a golem's lightning bolt in a straight line, spawning yellow particles, and ends it at the
 * first hit found on each update. initMissile sets the damage, light, speed and launch angle;
 * update then moves the bolt and tests, in order: a blocking tile, nearby mobs, a collision with
 * the target or a same-group building, and finally the target object under the bolt. Each hit
 * applies every damage type, runs runHitEffects, removes the missile and returns.
 */
package rtr.missiles.mobs;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.lighting.Light;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileLightningCrystalGolem extends MissileBase {
	public MissileLightningCrystalGolem() {		
	}
	/**
	 * Both damage types have min and max of 1, so each roll comes from the range 1 to 1.
	 */
	protected void initMissile(int x, int y) {		
		missileType = MissileModule.MissileType.LIGHTNING_CRYSTAL_GOLEM;		
		decayRate = 100;
		damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 1);
		damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 1);
		damageTypesMin.put(MobBase.DamageType.MAGIC_ELECTRIC, 1);
		damageTypesMax.put(MobBase.DamageType.MAGIC_ELECTRIC, 1);
		lightIntensity = 2;
		lightRadius = 16;
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);
		velocity = 3.0f + Utilities.randomFloat();
		isTop = true;
		if (targetMob != null) {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());			
		} else {
			angle = Utilities.calculateProjectileAngle(x, y, targetX, targetY, velocity, friction, 0, 0);
		}		
		generateMissileImage(missileType);		
		updateMissileImage();
	}
	public void update() throws SlickException {
		super.update();
		// velMod falls by friction each tick and is added to velocity, so steps shrink; if velMod
		// starts at 0, velocity 3.5 and friction 0.1 give steps of 3.4, then 3.3.
		velMod -= friction;						
		missileX += (float) Math.cos(angle) * (velocity + velMod);
		missileY += (float) Math.sin(angle) * (velocity + velMod);
		runFlightEffects();
		// Block-map hits are ignored until decayRateTick passes 20; after that, a nonzero standard
		// block with a high collision stops the bolt, damaging any resource on the tile first.
		if (decayRateTick > 20 && map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
			if (resource.getResourceValues()[tileX][tileY] > 0) {
				resource.damageResource(tileX, tileY);
			}
			runHitEffects();
			missile.remove(this);
			return;
		}		
		// Searches within 2 tiles, passing the missile's own mobGroup; the first mob
		// canMissileHitTarget accepts takes every damage type, so one bolt hits at most one mob.
		ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		if (mobsHit.size() > 0) {
			for (MobBase m : mobsHit) {
				if (canMissileHitTarget(m)) {
					for(MobBase.DamageType t : damageTypesMin.keySet()){
						m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
					}
					runHitEffects();
					missile.remove(this);
					return;
				}
			}
		}
		if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone()) {
			if (object.objectExists(targetObject)) {
				// Dividing the pixel position by 16 gives the tile, e.g. missileX 37.5 becomes
				// tile 2.
				ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
				if (targetObject == possibleTarget) {
					hitTargetObject(targetObject);
					return;
				}
			}
			if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
				ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
				if (possibleTarget != null && possibleTarget.getObjectFlags().getMobGroup() == mobGroup) {
					hitTargetObject(possibleTarget);
					return;
				}
			}			
		}	
		// Hits the target object when it is the building under the bolt and canMissileHitTarget
		// accepts the target point, even with no collision this tick.
		if (object.objectExists(targetObject) && canMissileHitTarget((int) targetX, (int) targetY)) {
			ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
			if (targetObject == possibleTarget) {
				hitTargetObject(targetObject);
				return;
			}
		}		
	}
	private void hitTargetObject(ObjectBase o) throws SlickException {
		for(MobBase.DamageType t : damageTypesMin.keySet()){
			o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);							
		}
		runHitEffects();
		missile.remove(this);
	}
	protected void runFlightEffects() {
		// Particles are made only while map.isInView accepts the position with margin 10.
		if (map.isInView(missileX, missileY, 10)) {
			particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_YELLOW);
			particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_YELLOW);
			if (Utilities.randomInt(3) == 0) {
				particles.newParticle(missileX, missileY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.FIRE_YELLOW);
			}
		}
	}
	protected void runHitEffects() throws SlickException {
		// The sound plays even off view; the two small blasts need the position in view.
		sound.playSound(SoundModule.SoundType.PHANTNOM_DART_HIT, missileX, missileY);
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 2; i++) {								
				projectile.newSmallBlast((int) missileX, (int) missileY, ParticleModule.ParticleSet.MAGIC_YELLOW);
			}
		}
	}
}
