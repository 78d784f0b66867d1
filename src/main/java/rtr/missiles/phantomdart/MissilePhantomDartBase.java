/*
 * Moves a phantom dart along its fixed angle each update and resolves what it strikes, checking in
 * order: a wall tile, nearby mobs, buildings under the dart, then the target object at the aim
 * point. The first hit deals each damage type found in damageTypesMin and damageTypesMax, runs the
 * hit effects and removes the dart. Subclasses fill those maps and set the angle in initMissile,
 * and may override runFlightEffects and runHitEffects to change the colours.
 */
package rtr.missiles.phantomdart;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissilePhantomDartBase extends MissileBase {
	
	@Override
	public void update() throws SlickException {
		super.update();
		
		// velMod drops by friction each update, so the step length velocity + velMod shrinks; for
		// example, velocity 3.5 with velMod at -1.5 moves 2 pixels along the angle.
		velMod = velMod - friction;

		//Stop moving forward if we run into a wall
		if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && 
				collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
			// While the tile is blocked and a high collision is found, the dart does not move,
			// velMod falls by a further 2, and the return skips every hit check below for that
			// update.
			velMod = velMod - 2;
			return;
		}
		else {
			missileX = missileX + ((float)Math.cos(angle) * (velocity + velMod));
			missileY = missileY + ((float)Math.sin(angle) * (velocity + velMod));
		}
		
		runFlightEffects();
		
		//See if missile has hit anything
		if (decayRateTick > 20 && map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && 
				collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
			// This check is reached only after more than 20 decay ticks, so a dart is not removed
			// by the wall it was fired beside; a tile with a positive resource value takes
			// resource damage.
			if (resource.getResourceValues()[tileX][tileY] > 0) {
				resource.damageResource(tileX, tileY);
			}
			runHitEffects();
			missile.remove(this);
			return;
		}
		
		// Mobs within 2 tiles for mobGroup are tried in list order, and the first one that
		// canMissileHitTarget accepts takes one Utilities.randomInt roll per damage type between
		// its min and max. The dart then ends, so it damages at most one mob.
		ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		if (mobsHit.size() > 0) {
			for (MobBase m : mobsHit) {
				if (canMissileHitTarget(m)) {
					for (MobBase.DamageType t : damageTypesMin.keySet()) {
						m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
					}	
					runHitEffects();
					missile.remove(this);
					return;
				}
			}
		}
		
		// For an any-height collision, the assigned target object is hit first if it still exists
		// and is the building on this tile (pixel / 16). Otherwise, a high collision hits whatever
		// building is here, if its mob group equals the dart's mobGroup.
		if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone()) {
			if (object.objectExists(targetObject)) {
				ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
				if (targetObject == possibleTarget) {
					hitTargetObject(targetObject);
					return;
				}
			}
			if (collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
				ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
				if (possibleTarget != null) {
					if (possibleTarget.getObjectFlags().getMobGroup() == mobGroup) {
						hitTargetObject(possibleTarget);
						return;
					}
				}
			}
		}
		
		// Even without a collision, reaching the aim point hits the target object when it is the
		// building on the dart's current tile.
		if (object.objectExists(targetObject)) {
			if (canMissileHitTarget((int)targetX, (int)targetY)) {
				ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
				if (targetObject == possibleTarget) {
					hitTargetObject(targetObject);
					return;
				}
			}
		}	
	}
	
	/**
	 * For each damage type, the object and each other nearby object returned for mobGroup roll
	 * their own damage.
	 */
	private void hitTargetObject(ObjectBase o) throws SlickException {
		for (MobBase.DamageType t : damageTypesMin.keySet()) {
			o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
			//Splash damage
			ArrayList<ObjectBase> splashDamage = object.getObjectsNearby(tileX, tileY, 2, mobGroup);
			for (ObjectBase o2 : splashDamage) {
				if (o2 != o && object.objectExists(o2)) {
					o2.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
				}
			}	
			// These two calls sit inside the damage-type loop, so they run once per type; a dart
			// with two damage types calls them twice.
			runHitEffects();
			missile.remove(this);
		}
	}
	
	protected void runFlightEffects() {
		if (map.isInView(missileX, missileY, 10)) {
			// While the dart is in view, each update adds a fire group, a second group offset by
			// Utilities.randomInt(-1, 1) on each axis, and a floating speck when
			// Utilities.randomInt(3) returns 0.
			particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
			particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_GREEN);
			if (Utilities.randomInt(3) == 0) {
				particles.newParticle(missileX, missileY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.FIRE_GREEN);
			}	
		}
	}
	
	protected void runHitEffects() throws SlickException {
		// The sound plays even off screen; only the two small blasts depend on the view check.
		sound.playSound(SoundModule.SoundType.PHANTNOM_DART_HIT, missileX, missileY);
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 2; i++) {
				projectile.newSmallBlast((int)missileX, (int)missileY, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}
	}
}
