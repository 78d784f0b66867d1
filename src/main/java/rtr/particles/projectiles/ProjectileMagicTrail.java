/*
 * Drives one drifting trail emitter: it moves along a random heading until the collision map
 * reports a hit at its position, then stays put and keeps spraying fire specks, with occasional
 * smoke and sparkle specks, in its particle set until its random lifetime runs out and it removes
 * itself from the projectile module.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.particles.ParticleModule;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileMagicTrail extends ProjectileBase{
	
	private float angle;
	private boolean stopped;
	
	private ParticleModule.ParticleSet particleSet;

	public ProjectileMagicTrail(int x, int y, ParticleModule.ParticleSet set){
		
		super(x, y);
		
		// Lifetime in update ticks: each update adds one to decayTick before the check, so a decay
		// of 105 ends the trail on the update that lifts decayTick past 105.
		decay = Utilities.randomInt(500) + 5;
		velX = Utilities.randomFloat()/50 + 0.5f;
		velY = Utilities.randomFloat()/50 + 0.5f;
		
		angle = (float)Math.toRadians(Utilities.randomInt(3600)/10.0);

		particleSet = set;
		
	}
	
	public void update() throws SlickException{
		
		//Remove if too old
		decayTick += 1;
		
		if (decayTick > decay){
			projectile.remove(this);
			return;
		}
		
		
		//If not stopped, keep going
		if (stopped == false){
			
			projectileX += FastMath.cos(angle) * velX;
			projectileY += FastMath.sin(angle) * velY;
			
			// The int casts snap the position to a whole pixel for the lookup; stopped is never
			// cleared, so after a hit the trail keeps emitting from that spot until it decays.
			if (collision.checkParticleCollision((int)projectileX, (int)projectileY, CollisionModule.CollisionHeight.MEDIUM) != collision.getCollisionNone())
				stopped = true;
			
		}
		
		particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleModule.ParticleType.FIRE_SPECK, particleSet);
		
		if (Utilities.randomInt(10) == 0){
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleModule.ParticleType.SMOKE_SPECK, particleSet);
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleModule.ParticleType.SPARKLE_SPECK, particleSet);
		}
		
	}

}
