/*
 * Draws a ring of magic fire that grows outward from a fixed centre. It starts at radius 0, adds
 * speed after each update and removes itself once the radius reaches the requested size. The
 * number of points scales with the current radius. A persistent random angle scatters the points
 * each frame. Gui rings skip the map collision test and pass the gui flag on to the particle
 * groups.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

public class ProjectileExpandingEnergyRing extends ProjectileBase 
{
	private float angle;

	private int startX;
	private int startY;
	private float radius;
	/**
	 * currentRadius is never set in the constructor, so it starts at 0 and the first update draws
	 * no points.
	 */
	private float currentRadius;
	private float speed;

	private ParticleSet colorOne; 
	private ParticleSet colorTwo;

	private boolean guiProjectile;

	//-----------------------------------

	public ProjectileExpandingEnergyRing(int x, int y, int r, float s, ParticleSet c1, boolean gP)		
	{
		this(x,y,r,s, c1,c1, gP);
	}

	//-----------------------------------

	public ProjectileExpandingEnergyRing(int x, int y, int r, float s, ParticleSet c1, ParticleSet c2, boolean gP)		
	{
		super(x,y);

		this.startX = x;
		this.startY = y;

		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);

		this.colorOne = c1;
		this.colorTwo = c2;

		this.guiProjectile = gP;

		this.radius = r;

		this.speed = s;
	}

	//-----------------------------------

	public void update()
	throws SlickException
	{
		int particleAmount = 360;

		// Example: radius 100 gives 100 and then 50 points; radius 400 gives 360 + 100 = 460 and
		// then 230. Above 360 the count grows by only a quarter of the radius.
		if(this.currentRadius < 360)
			particleAmount = (int)this.currentRadius;
		else
			particleAmount += this.currentRadius/4;

		particleAmount /= 2;

		for(int x=0; x<particleAmount; x++)
		{
			// Adding the loop index in radians spreads the points irregularly around the circle.
			this.angle += x;

			this.projectileX = (float)(Math.cos(this.angle)*this.currentRadius + this.startX);
			this.projectileY = (float)(Math.sin(this.angle)*this.currentRadius + this.startY);

			// Non-gui points are drawn only where the map reports no MEDIUM-height collision.
			if(this.guiProjectile || this.collision.checkParticleCollision((int)this.projectileX, (int)this.projectileY, CollisionHeight.MEDIUM) == this.collision.getCollisionNone())
			{
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.MAGIC_FIRE, this.colorOne, this.colorTwo, this.guiProjectile);

				if(Utilities.randomInt(400) == 0)
					this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.SMOKE_BELLOW, this.colorOne, this.colorTwo, this.guiProjectile);
			}
		}

		// Growth happens after drawing. With r 50 and s 10 the ring draws at 0, 10, 20, 30 and 40,
		// then is removed when it reaches 50, so the final radius is never drawn.
		this.currentRadius += this.speed;

		if(this.currentRadius >= this.radius)
			this.projectile.remove(this);
	}
}
