/*
 * Draws a ring of FIRE particles that grows outward from a fixed centre, starting at radius 0 and
 * adding speed after each update until it reaches the requested radius, then removes itself. Point
 * count scales with the current radius. Points on colliding map cells are skipped unless the ring
 * is a gui ring.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

public class ProjectileExpandingFireRing extends ProjectileBase 
{
	private float angle;

	private int startX;
	private int startY;
	private float radius;
	/**
	 * Left at its default of 0, so the first update draws nothing.
	 */
	private float currentRadius;
	private float speed;

	private ParticleSet particleSet;

	private boolean guiProjectile;

	//-----------------------------------

	public ProjectileExpandingFireRing(int x, int y, int r, float s, ParticleSet pS, boolean gP)
	{
		super(x,y);

		this.startX = x;
		this.startY = y;

		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);

		this.particleSet = pS;

		this.guiProjectile = gP;

		this.radius = r;

		this.speed = s;
	}

	//-----------------------------------

	public void update()
	throws SlickException
	{
		int particleAmount = 360;

		// Example: radius 300 gives 150 points; radius 800 gives 360 + 200 = 560 and then 280.
		if(this.currentRadius < 360)
			particleAmount = (int)this.currentRadius;
		else
			particleAmount += this.currentRadius/4;

		particleAmount /= 2;

		for(int x=0; x<particleAmount; x++)
		{
			// The angle keeps growing across updates, so the points land in new places every
			// frame.
			this.angle += x;

			this.projectileX = (float)(Math.cos(this.angle)*this.currentRadius + this.startX);
			this.projectileY = (float)(Math.sin(this.angle)*this.currentRadius + this.startY);

			if(this.guiProjectile || this.collision.checkParticleCollision((int)this.projectileX, (int)this.projectileY, CollisionHeight.MEDIUM) == this.collision.getCollisionNone())
			{
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.FIRE, this.particleSet, this.guiProjectile);

				if(Utilities.randomInt(400) == 0)
					this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.SMOKE_BELLOW, this.particleSet, this.guiProjectile);
			}
		}

		// With r 60 and s 20 the ring draws at 0, 20 and 40, then is removed when it reaches 60.
		this.currentRadius += this.speed;

		if(this.currentRadius >= this.radius)
			this.projectile.remove(this);
	}
}
