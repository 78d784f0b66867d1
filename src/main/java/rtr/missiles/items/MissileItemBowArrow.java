package rtr.missiles.items;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Arrow fired from a bow item. It is fast and sets its own friction. Once decayed it is slowed
 * hard, and a blocking tile halts it in place rather than destroying it.
 */
public class MissileItemBowArrow extends MissileBase {

	@Override
	protected void initMissile(int x, int y) {
		
		// Set the missile type
		missileType = MissileModule.MissileType.ITEM_BOW_ARROW;

		// Set the decay rate
		decayRate = 5000;
		
		// Set the damage amounts
		damageTypesMin.put(MobBase.DamageType.PIERCING, 1);
		damageTypesMax.put(MobBase.DamageType.PIERCING, 1);
		
		// Set the initial velocity
		velocity = 6 + Utilities.randomFloat();
		
		// Set the friction
		friction = 0.02f;
		
		// Top layer
		isTop = true;
		
		// Set the initial angle
		if (targetMob != null) {
			// friction is assigned above, so the aim already allows for the slowdown. The target
			// mob's heading and speed make the shot lead it.
			angle = Utilities.calculateProjectileAngle(x, y, this.targetX, this.targetY, velocity, friction, targetMob.getAngle(), targetMob.getCurrentVelocity());
		} else {
			// Without a target mob the point is treated as stationary, so heading and speed are
			// passed as zero.
			angle = Utilities.calculateProjectileAngle(x, y, this.targetX, this.targetY, velocity, friction, 0, 0);
		}
		
		// Generate the missile image
		generateMissileImage(missileType);
		
		// Update the missile image
		updateMissileImage();
		
	}
	
	/**
	 * Each update lowers the speed, stops a spent arrow, holds it against obstacles, moves it,
	 * then tests mobs before objects. The first hit ends the update.
	 */
	@Override
	public void update() throws SlickException {
		
		// Call base class update
		super.update();
		
		// Update the velocity
		velMod -= friction;
		
		// Missile decaying increase friction
		if (decayRateTick > 50) {
			// Past 50 decay ticks the arrow loses a further 0.5 per update. For example, speed 6.5
			// less 1.0 of friction after 50 updates leaves 5.5, which is used up at 0.52 per
			// update in about 11 updates.
			velMod -= 0.5f;
		}
		
		// Check if the missile has completely decayed
		if (velocity + velMod <= 0) {
			// A spent arrow is only deactivated and dropped from the top layer here; it is not
			// removed from the missile list.
			isActive = false;
			isTop = false;
			return;
		}
		
		// Check if the projectile collides with an object that is in the way
		if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
			// A blocking tile with high collision pins the arrow. It does not move and loses 2 of
			// speed per update, so the check above deactivates it within a few updates.
			velMod -= 2.0f;
			return;
		}
		
		// Increment the position by the velocity angle
		missileX += (float) Math.cos(angle) * (velocity + velMod);
		missileY += (float) Math.sin(angle) * (velocity + velMod);
		
		// Run flight effects
		runFlightEffects();
		
		// Check if this missile collides with an entity
		ArrayList<MobBase> mobsHit = this.mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		if (mobsHit.size() > 0) {
			// Only the first mob that canMissileHitTarget accepts is damaged. The return below
			// ends the update, so one arrow never hits two mobs.
			for (MobBase m : mobsHit) {
				// Check if the target can be hit
				if (canMissileHitTarget(m)) {
					// Damage the mob
					for (MobBase.DamageType t : damageTypesMin.keySet()) {
						// Min and max are both 1, so each hit deals exactly 1 piercing damage.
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
					// The intended building is preferred over any other object at this spot.
					hitTargetObject(targetObject, true);
					return;
				}	
			}
			// Hit any objects in the way
			if (collision.checkParticleCollision((int) missileX, (int) missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone()) {
				// Get an object at the current location
				ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
				// Check if the target is on the same mob group
				if (possibleTarget != null) {
					// Only a building whose mob group equals this missile's own is hit here. Any
					// other lets the arrow fly on.
					if (possibleTarget.getObjectFlags().getMobGroup() == this.mobGroup) {
						hitTargetObject(possibleTarget, true);
						return;
					}
				}
			}
		}
		
		// Check if the target is an object and if the target position is hit
		if (object.objectExists(targetObject) && canMissileHitTarget((int) targetX, (int) targetY)) {
			// Pixel position divided by 16 gives the tile, e.g. missileX 40 falls in tile 2.
			ObjectBase possibleTarget = object.getBuildingAtLocation((int) (missileX / 16.0f), (int) (missileY / 16.0f));
			// Check if the target is the same
			if (targetObject == possibleTarget) {
				hitTargetObject(targetObject, true);
				return;
			}	
		}
		
	}
	
	// Hit an object
	private void hitTargetObject(ObjectBase o, boolean destroyMissile) throws SlickException {
		// Hit effects, and removal when destroyMissile is set, run once per damage type. The arrow
		// has one type, so they run once.
		for (MobBase.DamageType t : damageTypesMin.keySet()) {
			o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
			runHitEffects();
			// Destroy the missile
			if (destroyMissile) {
				missile.remove(this);
			}
		}
	}
	
	protected void runFlightEffects() {
		
		// Smoke is skipped when the arrow is more than 10 outside the view.
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 3; i++) {
				particles.newParticleGroup(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
		}

	}
	
	protected void runHitEffects() throws SlickException {

		// Play the hit sound
		sound.playSound(SoundModule.SoundType.ARROW_HIT, missileX, missileY);
	
	}

}
