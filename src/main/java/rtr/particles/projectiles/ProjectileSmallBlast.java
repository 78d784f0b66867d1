/*
 * Runs a short fiery burst: like the magic trail it picks a random heading, moves until the
 * collision map reports a hit, then sits still, but its base speed is four times higher and its
 * lifetime is drawn from a much smaller range. Each tick it adds two magic-fire particle groups,
 * sometimes a small expanding fire ring through the projectile module, and sometimes a pair of
 * dust groups, one black and one in its own set.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.particles.ParticleModule;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileSmallBlast extends ProjectileBase{
	
	float angle;
	boolean stopped;
	
	ParticleModule.ParticleSet particleSet;

	public ProjectileSmallBlast(int x, int y, ParticleModule.ParticleSet set){
		
		super(x, y);
		
		decay = Utilities.randomInt(10) + 5;
		velX = Utilities.randomFloat()/50 + 2;
		velY = Utilities.randomFloat()/50 + 2;
		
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
			
			if (collision.checkParticleCollision((int)projectileX, (int)projectileY, CollisionModule.CollisionHeight.MEDIUM) != collision.getCollisionNone())
				stopped = true;
			
		}
		
		// Two particle groups per tick, rather than single specks, make this effect denser than
		// the trail.
		for(int i = 0; i < 2; i++){
			
			particles.newParticleGroup(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleModule.ParticleGroup.MAGIC_FIRE, particleSet);
			
		}
		
		// The ring is appended to the module list while the module's update loop is still running,
		// so it gets its first update in this same tick; its radius of 16 and speed of 2 are fixed
		// here.
		if(Utilities.randomInt(20) == 0)
			projectile.newExpandingFireRing((int)projectileX + Utilities.randomInt(2) - 1, (int)projectileY + Utilities.randomInt(2) - 1, 16, 2, particleSet);
		
		if(Utilities.randomInt(8) == 0){
			particles.newParticleGroup(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
			particles.newParticleGroup(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleModule.ParticleGroup.DUST, particleSet);
		}
			
		
	}

}
