/*
 * A point that drifts on a curving path for a random lifetime, emitting a blue fire speck plus a
 * speck in its own colour on every update and an occasional sparkle. The heading turns by a fixed
 * amount on each update, so the trail bends into an arc.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileEnergyNova extends ProjectileBase 
{
	float angle;
	
	ParticleSet particleSet; 
	
	//-----------------------------------
	
	public ProjectileEnergyNova(int x, int y, ParticleSet s)		
	{
		super(x,y);
		
		// Lifetime is randomInt(200) + 200 updates.
		this.decay = Utilities.randomInt(200) + 200;
		
		// Speeds near 0.4 to 0.6 per axis; unequal values stretch the arc into an ellipse.
		this.velX = (Utilities.randomFloat()/5) + .4f;
		this.velY = (Utilities.randomFloat()/5) + .4f;
		
		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);
		
		this.particleSet = s;
	}
	
	//-----------------------------------
	
	public void update()
	throws SlickException
	{
		this.decayTick++;
		
		if(this.decayTick > this.decay)
		{
			this.projectile.remove(this);
			return;
		}
		
		// At 0.01 rad per update a full turn takes about 628 updates, more than the 400-update
		// cap, so the trail bends through at most about 4 rad (roughly 230°).
		this.angle += .01;
		this.projectileX += FastMath.cos(this.angle)*this.velX;
		this.projectileY += FastMath.sin(this.angle)*this.velY;
		
		this.particles.newParticle(this.projectileX, this.projectileY, ParticleType.FIRE_SPECK, ParticleSet.FIRE_BLUE);
		this.particles.newParticle(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleType.FIRE_SPECK, this.particleSet);
		
		// Sparkle on a randomInt(40) roll of 0.
		if(Utilities.randomInt(40) == 0)
			this.particles.newParticle(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleType.SPARKLE_SPECK, this.particleSet);
	}
}
