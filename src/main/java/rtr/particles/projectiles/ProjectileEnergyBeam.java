/*
 * Draws an instant beam of blue and purple magic fire with sparkles. In one update it steps from
 * the start point toward a target one unit at a time, spawning particles at each step. It stops
 * when the truncated position lands within one unit of the target on both axes, then removes
 * itself.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

public class ProjectileEnergyBeam extends ProjectileBase 
{
	protected float targetX;
	protected float targetY;
	
	protected float angle;
	
	//-----------------------------------
	
	public ProjectileEnergyBeam(int x, int y, int x2, int y2)		
	{
		super(x,y);
		
		// Lifetime of 2000 updates, checked at the start of update.
		this.decay = 2000;
		
		this.targetX = x2;
		this.targetY = y2;
		
		// Unit step length per axis for each trace step.
		this.velX = 1;
		this.velY = 1;
		
		// The heading for every step comes from Utilities.calculateAngle of start and target.
		this.angle = Utilities.calculateAngle(x, y, this.targetX, this.targetY);
	}
	
	//-----------------------------------
	
	public void update()
	throws SlickException
	{
		this.decayTick++;
		
		if(this.decayTick > this.decay)
			this.projectile.remove(this);
		
		boolean arrived = false;
		
		//trace the whole beam to the target within a single update
		while(!arrived)
		{
			this.projectileX += (Math.cos(this.angle)*this.velX);
			this.projectileY += (Math.sin(this.angle)*this.velY);
			
			this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(2)-1, this.projectileY + Utilities.randomInt(2)-1, ParticleGroup.MAGIC_FIRE, ParticleSet.FIRE_BLUE, ParticleSet.FIRE_PURPLE);
			this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(2)-1, this.projectileY + Utilities.randomInt(2)-1, ParticleGroup.SPARKLES, ParticleSet.MAGIC_BLUE);
			
			// Arrival box is target ±1 on each axis, tested on the int-truncated position; the
			// loop runs until this holds.
			if((int)this.projectileX >= this.targetX-1 && (int)this.projectileX <= this.targetX+1 && (int)this.projectileY >= this.targetY-1 && (int)this.projectileY <= this.targetY+1)
				arrived = true;
		}
		
		// Removal follows the first trace, so the beam draws once.
		this.projectile.remove(this);
	}
}
