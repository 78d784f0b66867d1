/*
 * Draws a ring of particles around a fixed centre whose radius shrinks by speed on each update
 * until it falls to 1 or less, then the ring removes itself. Each update recomputes how many
 * points to draw from the current radius. The random starting angle persists between updates, so
 * points land in new places every frame. Gui rings skip the map collision test.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

public class ProjectileConstrictingEnergyRing extends ProjectileBase 
{
	private float angle;
	
	private int startX;
	private int startY;
	private float currentRadius;
	private float speed;

	private ParticleSet colorOne;
	private ParticleSet colorTwo;

	private boolean guiProjectile;

	//-----------------------------------

	public ProjectileConstrictingEnergyRing(int x, int y, int r, float s, ParticleSet c1, boolean gP)
	{
		// One colour fills both particle set slots.
		this(x,y,r,s, c1,c1, gP);
	}

	//-----------------------------------

	public ProjectileConstrictingEnergyRing(int x, int y, int r, float s, ParticleSet c1, ParticleSet c2, boolean gP)
	{
		super(x,y);

		this.startX = x;
		this.startY = y;

		// Random start angle taken from randomInt(3600) tenths of a degree, converted to radians.
		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);

		this.colorOne = c1;
		this.colorTwo = c2;

		this.guiProjectile = gP;

		this.currentRadius = r;

		this.speed = s;
	}

	//-----------------------------------

	public void update()
	throws SlickException
	{
		int particleAmount = 360;

		// Point count follows the radius. For example, radius 100 gives 100 and then 50 after
		// halving; radius 400 gives 360+400 = 760 and then 380. Below radius 2 the count halves to
		// 0 and nothing is drawn.
		if(this.currentRadius < 360)
			particleAmount = (int)this.currentRadius;
		else
			particleAmount += this.currentRadius;

		particleAmount /= 2;

		for(int x=0; x<particleAmount; x++)
		{
			// Adding the loop index (0, 1, 2, …, in radians) scatters the points unevenly around
			// the circle instead of spacing them evenly.
			this.angle += x;

			this.projectileX = (float)(Math.cos(this.angle)*this.currentRadius + this.startX);
			this.projectileY = (float)(Math.sin(this.angle)*this.currentRadius + this.startY);

			// For a gui ring the || short-circuits and no collision check runs; otherwise
			// particles appear only where the map reports no collision at MEDIUM height.
			if(this.guiProjectile || this.collision.checkParticleCollision((int)this.projectileX,(int)this.projectileY, CollisionHeight.MEDIUM) == this.collision.getCollisionNone())
			{
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.MAGIC_FIRE, this.colorOne, this.colorTwo, this.guiProjectile);

				if(Utilities.randomInt(400) == 0)
					this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.SMOKE_BELLOW, this.colorOne, this.colorTwo, this.guiProjectile);
			}
		}

		// Shrink happens after drawing. With r 100 and s 5 the ring draws at 100, 95, …, 5 and is
		// removed on the 20th update, when it reaches 0.
		this.currentRadius -= this.speed;

		if(this.currentRadius <= 1)
			this.projectile.remove(this);
	}
}
