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

/**
 * Purple magic bolt fired by the crystal golem. It carries a light, is destroyed on blocking tiles
 * once it has flown a while, and damages resources there.
 */
public class MissileCrystalGolem extends MissileBase {

	@Override
	protected void initMissile(int x, int y) {
		
		// Set the missile type
		missileType = MissileModule.MissileType.CRYSTAL_GOLEM;

		// Set the decay rate
		decayRate = 100;
		
		// Set the damage amounts
		damageTypesMin.put(MobBase.DamageType.MAGIC_REGULAR, 1);
		damageTypesMax.put(MobBase.DamageType.MAGIC_REGULAR, 1);
		
		// Set the light
		lightIntensity = 2;
		lightRadius = 16;
		// The light starts on the tile the missile spawns on.
		light = new Light(tileX, tileY, lightIntensity, lightRadius, false);
		
		// Set the initial velocity
		velocity = 3 + Utilities.randomFloat();
		
		// Top layer
		isTop = true;
		
		// Set the initial angle
		if (targetMob != null) {
			// friction is not set in this class, so the aim uses the inherited value. The target
			// mob's heading and speed make the shot lead it.
			angle = Utilities.calculateProjectileAngle(x, y, this.targetX, this.targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		} else {
			// A point target is treated as stationary: heading and speed are zero.
			angle = Utilities.calculateProjectileAngle(x, y, this.targetX, this.targetY, velocity, friction, 0, 0);
		}
		
		// Generate the missile image
		generateMissileImage(missileType);
		
		// Update the missile image
		updateMissileImage();
		
	}
	
	/**
	 * Order per update: friction, move, block hit, mob hit, object hit. The first
	 * hit returns.
	 */
	@Override
	public void update() throws SlickException {
		
		// Call base class update
		super.update();
		
		// Update the velocity
		velMod -= friction;
		
		// Increment the position by the velocity angle
		missileX += (float) Math.cos(angle) * (velocity + velMod);
		missileY += (float) Math.sin(angle) * (velocity + velMod);
		
		// Run flight effects
		runFlightEffects();
			
		// Check if the missile hits a block
		if (decayRateTick > 20 && map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
			// Damage any resources
			if (resource.getResourceValues()[tileX][tileY] > 0) {
				// Only after 20 decay ticks does a blocking tile destroy the bolt. A resource on
				// that tile is damaged first; a tile with no resource value is left alone.
				resource.damageResource(tileX, tileY);
			}
			// Run on hit effects
			runHitEffects();
			// Destroy the missile
			missile.remove(this);
			return;
		}
		
		// Check if this missile collides with an entity
		ArrayList<MobBase> mobsHit = this.mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		if (mobsHit.size() > 0) {
			// Only the first mob that canMissileHitTarget accepts is damaged, and the return ends
			// the update.
			for (MobBase m : mobsHit) {
				// Check if the target can be hit
				if (canMissileHitTarget(m)) {
					// Damage the mob
					for (MobBase.DamageType t : damageTypesMin.keySet()) {
						// Min and max are both 1, so a hit deals exactly 1 regular magic damage.
						m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
					}
					// Run on hit effects
					runHitEffects();
					// Destroy the missile
					missile.remove(this);
					return;
				}
			}
		}
		
		// Check if this missile collides with an object
		if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone()) {
			// Check if the building being hit is the target
			if (object.objectExists(targetObject)) {
				// Get an object at the current location
				ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
				// Check if the target is the same
				if (targetObject == possibleTarget) {
					// The intended building is preferred over any other object here.
					hitTargetObject(targetObject);
					return;
				}	
			}
			// Hit any objects in the way
			if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
				// Get an object at the current location
				ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
				// Check if the target is on the same mob group
				if (possibleTarget != null) {
					// Only a building in the missile's own mob group is hit; others let the bolt
					// pass.
					if (possibleTarget.getObjectFlags().getMobGroup() == this.mobGroup) {
						hitTargetObject(possibleTarget);
						return;
					}
				}
			}
		}
		
		// Check if the target is an object and if the target position is hit
		if (object.objectExists(targetObject) && canMissileHitTarget((int) targetX, (int) targetY)) {
			// Dividing by 16 converts pixels to a tile, e.g. missileY 35 lies in tile 2.
			ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
			// Check if the target is the same
			if (targetObject == possibleTarget) {
				hitTargetObject(targetObject);
				return;
			}	
		}
		
	}
	
	// Hit an object
	private void hitTargetObject(ObjectBase o) throws SlickException {
		// Effects and removal run once per damage type. There is one type here, so each runs once.
		for (MobBase.DamageType t : damageTypesMin.keySet()) {
			o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
			runHitEffects();
			// Destroy the missile
			missile.remove(this);
		}
	}
	
	protected void runFlightEffects() {
		
		// Particles are only spawned within 10 of the view.
		if (map.isInView(missileX, missileY, 10)) {
			particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_PURPLE);
			particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.MAGIC_PURPLE);
			if (Utilities.randomInt(3) == 0) {
				particles.newParticle(missileX, missileY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.FIRE_PURPLE);
			}
		}

	}
	
	protected void runHitEffects() throws SlickException {

		// Play the hit sound
		sound.playSound(SoundModule.SoundType.PHANTNOM_DART_HIT, missileX, missileY);
		
		// The sound above always plays; the blasts only appear near the view.
		if (map.isInView(missileX, missileY, 10)) {
			// Create small blasts
			for (int i = 0; i < 2; i++) {
				// Two blasts land on the same point, truncated to whole pixels.
				projectile.newSmallBlast((int) missileX, (int) missileY, ParticleModule.ParticleSet.MAGIC_PURPLE);
			}
		}
		
	}

}
