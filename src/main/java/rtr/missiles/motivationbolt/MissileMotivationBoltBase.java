/*
 * Each update steers a motivation bolt toward its target point by nudging its velocity, clamps the
 * speed, moves the bolt and spawns blue fire particles while it is in view. When
 * canMissileHitTarget reports a hit, the regrow tile at the target coordinates, if there is one,
 * is motivated by 500, a blue ring plays and the bolt removes itself.
 */
package rtr.missiles.motivationbolt;

import org.newdawn.slick.SlickException;

import rtr.map.RegrowTile;
import rtr.missiles.MissileBase;
import rtr.particles.ParticleModule;

public class MissileMotivationBoltBase extends MissileBase {
	
	@Override
	public void update() throws SlickException {
		super.update();
		
		// velMod grows by 0.005 every update, so the pull toward the target gets stronger the
		// longer the bolt flies.
		velMod = velMod + 0.005f;
		
		// Within 2 pixels on an axis, no pull is applied on that axis.
		if (Math.abs(missileX - targetX) > 2) {
			if (missileX > targetX) {
				velX = velX - velMod;
			}
			if (missileX < targetX) {
				velX = velX + velMod;
			}
		}	
		if (Math.abs(missileY - targetY) > 2) {
			if (missileY > targetY) {
				velY = velY - velMod;
			}
			if (missileY < targetY) {
				velY = velY + velMod;
			}
		}
		
		// Clamp each axis to [-2, 2]; for example, velX 1.9 plus velMod 0.3 gives 2.2, which is
		// cut to 2.
		if (velX > 2) {
			velX = 2;
		}
		if (velX < -2) {
			velX = -2;
		}
		if (velY > 2) {
			velY = 2;
		}
		if (velY < -2) {
			velY = -2;
		}
		
		//Move missile
		missileX = missileX + velX;
		missileY = missileY + velY;	
		
		updateMissileImage();
		runFlightEffects();
		
		if (canMissileHitTarget((int)targetX, (int)targetY)) {
			RegrowTile regrowTarget = mapAI.getRegrowMap()[targetCoordinatesX][targetCoordinatesY];
			if (regrowTarget != null) {
				regrowTarget.motivate(500);
			}
			runHitEffects();
			missile.remove(this);
		}
		else {
			return;
		}
	}
	
	protected void runFlightEffects() {
		if (map.isInView(missileX, missileY, 10)) {
			for (int i = 0; i < 3; i++) {
				particles.newParticleGroup(missileX, missileY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
			}
		}
		else {
			return;
		}
	}
	
	protected void runHitEffects() {
		if (map.isInView(missileX, missileY, 10)) {
			projectile.newExpandingFireRing((int)missileX, (int)missileY, 24, 1.0f, ParticleModule.ParticleSet.MAGIC_BLUE);
		}
	}
}
