/*
 * Draws a shrinking ring of FIRE particles from a single particle set around a fixed centre, and
 * removes itself once the radius drops to 1 or less. The number of points per update depends on
 * the current radius. A persistent random angle moves the points each frame, and non-gui rings
 * skip points that fall on colliding map cells.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

public class ProjectileConstrictingFireRing extends ProjectileBase 
{
	private float angle;

	private int startX;
	private int startY;
	private float currentRadius;
	private float speed;

	private ParticleSet particleSet;

	private boolean guiProjectile;

	//-----------------------------------

	public ProjectileConstrictingFireRing(int x, int y, int r, float s, ParticleSet pS, boolean gP)
	{
		super(x,y);

		this.startX = x;
		this.startY = y;

		// Start angle is a random tenth of a degree from randomInt(3600), converted to radians.
		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);

		this.particleSet = pS;

		this.guiProjectile = gP;

		this.currentRadius = r;

		this.speed = s;
	}

	//-----------------------------------

	public void update()
	throws SlickException
	{
		int particleAmount = 360;

		// Example: radius 200 gives 200 and then 100 points; radius 500 gives 860 and then 430.
		// Any radius under 2 gives 0 points.
		if(this.currentRadius < 360)
			particleAmount = (int)this.currentRadius;
		else
			particleAmount += this.currentRadius;

		particleAmount /= 2;

		for(int x=0; x<particleAmount; x++)
		{
			// The angle grows by the loop index, so successive points jump by 0, 1, 2… radians and
			// scatter around the ring.
			this.angle += x;

			this.projectileX = (float)(Math.cos(this.angle)*this.currentRadius + this.startX);
			this.projectileY = (float)(Math.sin(this.angle)*this.currentRadius + this.startY);

			// Gui rings draw everywhere; otherwise only cells with no MEDIUM-height collision get
			// particles.
			if(this.guiProjectile || this.collision.checkParticleCollision((int)this.projectileX, (int)this.projectileY, CollisionHeight.MEDIUM) == this.collision.getCollisionNone())
			{
				// Each drawn point spawns fire; one roll of 0 from randomInt(400) also adds smoke.
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.FIRE, this.particleSet, this.guiProjectile);

				if(Utilities.randomInt(400) == 0)
					this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.SMOKE_BELLOW, this.particleSet, this.guiProjectile);
			}
		}

		// Radius falls by speed after drawing; the ring is removed on the first update that leaves
		// it at 1 or below.
		this.currentRadius -= this.speed;

		if(this.currentRadius <= 1)
			this.projectile.remove(this);
	}
}
