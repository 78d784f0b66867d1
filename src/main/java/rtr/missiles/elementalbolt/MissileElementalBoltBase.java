/*
 * Flies and resolves impacts for the elemental bolts. After the shared missile update, it homes on
 * a live target mob or an existing target object by nudging velocity toward the target, with a
 * steering strength that grows each update. It then moves and checks for impacts in a fixed order:
 * wall, mob, building, target object. A mob or building impact rolls damage for every entry in
 * damageTypesMin, adds splash, plays hit effects and removes the missile, ending the update.
 * Subclasses fill the damage maps and the light in initMissile, and may override runFlightEffects
 * and runHitEffects.
 */
package rtr.missiles.elementalbolt;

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

public class MissileElementalBoltBase extends MissileBase {

	@Override
	public void update() throws SlickException {

		// velMod rises by .005 right after this on every update, so turns get sharper the longer
		// the bolt flies; after 100 updates it is 0.5 higher than at launch.
		super.update();

		// steering strength grows as it flies
		velMod += .005f;

		// Re-reads the mob's centre each update so the bolt follows a moving target; a target
		// object keeps the targetX and targetY it already has.
		if (targetMob != null && targetMob.isAvailable()) {

			// update target location for moving targets
			this.targetX = targetMob.getCenterPixelX(true);
			this.targetY = targetMob.getCenterPixelY(true);
		}

		// if still has target, does some math to adjust speed
		if ((targetMob != null && targetMob.isAvailable())
				|| object.objectExists(targetObject)) {

			// An axis only steers when it is more than 2 pixels off, which stops jitter across the
			// target line; for example, missileX 100 and targetX 110 adds velMod to velX.
			if (Math.abs(missileX - targetX) > 2) {
				if (missileX > targetX) {
					velX -= velMod;
				}
				if (missileX < targetX) {
					velX += velMod;
				}
			}

			if (Math.abs(missileY - targetY) > 2) {
				if (missileY > targetY) {
					velY -= velMod;
				}
				if (missileY < targetY) {
					velY += velMod;
				}
			}

			// Speed is clamped to -3..3 per axis only while homing; without a target the bolt
			// keeps its last velocity.
			if (velX > 3) {
				velX = 3;
			}
			if (velX < -3) {
				velX = -3;
			}

			if (velY > 3) {
				velY = 3;
			}
			if (velY < -3) {
				velY = -3;
			}
		}

		// The move happens after steering, so every collision check below uses the new position.
		missileX += velX;
		missileY += velY;

		this.updateMissileImage();

		this.runFlightEffects();

		// if hits a wall

		if (decayRateTick > 20
				&& (map.getMapData().getBlockMap(
						MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0)) {

			// This runs only once decayRateTick passes 20 and the tile's standard block value is
			// above 0; the HIGH particle collision confirms the wall. A wall hit damages a
			// resource if the tile has one, but no mob.
			if (this.collision.checkParticleCollision((int) missileX,
					(int) missileY, CollisionModule.CollisionHeight.HIGH) != collision
					.getCollisionNone()) {

				// damage resource if the wall has a resource
				if (resource.getResourceValues()[tileX][tileY] > 0) {
					resource.damageResource(tileX, tileY);
				}

				this.runHitEffects();
				missile.remove(this);

				// ends the function if it hits a wall
				return;
			}
		}

		// checks to see if it hits a mob

		ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2,
				mobGroup);

		// Only the first mob that canMissileHitTarget accepts takes the hit. Each damage type is
		// rolled separately between its min and max, so damageTypesMax must hold every key of
		// damageTypesMin.
		if (mobsHit.size() > 0) {
			for (MobBase m : mobsHit) {

				if (this.canMissileHitTarget(m)) {

					for (MobBase.DamageType t : damageTypesMin.keySet()) {

						m.takeDamage(Utilities.randomInt(
								damageTypesMin.get(t), damageTypesMax.get(t)),
								missileX, missileY, firingMob, firingObject, t,
								damageCause);

						// splash damage
						
						ArrayList<MobBase> splashDamage = mob.getMobsNearby(m.getTileX(), m.getTileY(), 2, m.getMobGroup());
						
						// Splash looks within 2 tiles of the hit mob, in that mob's own group, and
						// deals a quarter of a fresh roll using integer division, so 45 becomes
						// 11. It runs once per damage type.
						for (MobBase m2: splashDamage) {
							
							if (m2.isAvailable()) {
								
								m2.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t))/4, missileX-4, missileY-4, firingMob, firingObject, t, damageCause);
							}
						}
					}

					this.runHitEffects();
					missile.remove(this);

					// ends the function if it hits a mob
					return;
				}
			}
		}

		// checks to see if it hits a building

		if (collision.checkParticleCollision((int) missileX, (int) missileY,
				CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone()) {

			// On any collision while the target object exists, the building at this tile (pixel
			// position divided by 16) takes the hit if it is that target.
			if (object.objectExists(targetObject)) {

				ObjectBase possibleTarget = object
						.getBuildingAtLocation((int) (missileX / 16),
								(int) (missileY / 16));

				if (targetObject == possibleTarget) {

					this.hitTargetObject(targetObject);
					return;
				}
			}

			// Otherwise, a HIGH collision with a building whose mob group equals the missile's
			// mobGroup also counts as a hit.
			if (collision.checkParticleCollision((int) missileX,
					(int) missileY, CollisionModule.CollisionHeight.HIGH) != collision
					.getCollisionNone()) {

				ObjectBase possibleTarget = object
						.getBuildingAtLocation((int) (missileX / 16),
								(int) (missileY / 16));

				if (possibleTarget != null
						&& possibleTarget.getObjectFlags().getMobGroup() == mobGroup) {

					this.hitTargetObject(possibleTarget);
					return;
				}
			}
		}

		// checks if it hits the target object of the missile

		if (object.objectExists(targetObject)
				&& this.canMissileHitTarget((int) targetX, (int) targetY)) {

			// Catches the target object when canMissileHitTarget accepts the target point, even
			// without a collision above.
			ObjectBase possibleTarget = object
					.getBuildingAtLocation((int) (missileX / 16),
							(int) (missileY / 16));

			if (targetObject == possibleTarget) {

				this.hitTargetObject(targetObject);
				return;
			}
		}
	}

	/**
	 * Applies every damage type to o, then full, unreduced rolls to the other objects within 2
	 * tiles of the missile; always removes the missile.
	 */
	private void hitTargetObject(ObjectBase o) throws SlickException {

		// The splash query runs again for each damage type, so each nearby object takes one full
		// roll per type.
		for (MobBase.DamageType t : damageTypesMin.keySet()) {

			o.takeDamage(Utilities.randomInt(damageTypesMin.get(t),
					damageTypesMax.get(t)), firingMob, firingObject, t,
					damageCause);

			// splash damage
			
			ArrayList<ObjectBase> splashDamage = object.getObjectsNearby(tileX, tileY, 2, mobGroup);
			
			for (ObjectBase o2: splashDamage) {
				
				// Skips o so it is not damaged twice as splash, and skips any object that
				// objectExists no longer reports.
				if (o2 != o && object.objectExists(o2)) {
					
					o2.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)),firingMob, firingObject, t, damageCause);
				}
			}
		}

		this.runHitEffects();
		missile.remove(this);
	}

	/**
	 * Spawns 6 blue magic particle groups per update, half of them offset randomly by up to a
	 * pixel, but only while the missile is within 10 of the view.
	 */
	protected void runFlightEffects() {

		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 3; i++) {
				particles
						.newParticleGroup(
								missileX,
								missileY,
								ParticleModule.ParticleGroup.FIRE,
								ParticleModule.ParticleSet.MAGIC_BLUE);
				
				particles
						.newParticleGroup(
								missileX + Utilities.randomInt(-1, 1),
								missileY + Utilities.randomInt(-1, 1),
								ParticleModule.ParticleGroup.FIRE,
								ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}
	}

	/**
	 * The hit sound always plays; the 5 small blasts are made only when the impact is within 10 of
	 * the view.
	 */
	protected void runHitEffects() throws SlickException {

		sound.playSound(SoundModule.SoundType.MAGIC_HIT, missileX, missileY);
		
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 5; i++) {
				projectile.newSmallBlast((int) missileX,
						(int) missileY,
						ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}
	}
}
