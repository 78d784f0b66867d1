/*
 * A single point orbiting a fixed centre at a constant radius, trailing magic fire in one or two
 * colours for a short random lifetime. Each update advances the angle and places the point on the
 * circle directly, instead of moving it by velocity.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileEnergyRing extends ProjectileBase 
{
	float angle;
	
	int startX;
	int startY;
	int radius;
	
	ParticleSet colorOne; 
	ParticleSet colorTwo; 
	
	//-----------------------------------
	
	public ProjectileEnergyRing(int x, int y, int r, ParticleSet c1)		
	{
		// A single colour fills both particle set slots.
		this(x,y,r, c1,c1);
	}
	
	//-----------------------------------
	
	public ProjectileEnergyRing(int x, int y, int r, ParticleSet c1, ParticleSet c2)		
	{
		super(x,y);
		
		this.startX = x;
		this.startY = y;
		
		// Lifetime of randomInt(25) + 25 updates; at 0.03 rad per update the point sweeps about
		// 0.75 to 1.5 rad of arc.
		this.decay = Utilities.randomInt(25) + 25;
		
		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);
		
		this.colorOne = c1;
		this.colorTwo = c2;
		
		this.radius = r;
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
		
		this.angle += .03;
		
		// The absolute position is recomputed from the centre on each update, so no error builds
		// up along the orbit.
		this.projectileX = FastMath.cos(this.angle)*this.radius + this.startX;
		this.projectileY = FastMath.sin(this.angle)*this.radius + this.startY;
		
		this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(2)-1, this.projectileY + Utilities.randomInt(2)-1, ParticleGroup.MAGIC_FIRE, this.colorOne, this.colorTwo);
		
		// Sparkles on a randomInt(10) roll of 0.
		if(Utilities.randomInt(10) == 0)
			this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(2)-1, this.projectileY + Utilities.randomInt(2)-1, ParticleGroup.SPARKLES, this.colorOne, this.colorTwo);
	}
}
