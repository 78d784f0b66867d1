/*
 * A sparkle emitter that wanders over the ground in 2-unit steps. It sometimes re-rolls its
 * direction on each axis and is removed after 100 updates or as soon as its current spot collides.
 * It tracks its own particleX/particleY rather than the inherited position.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.Utilities;

public class ProjectileGroundStatic extends ProjectileBase 
{
	private float particleX;
	private float particleY;

	private float directionX;
	private float directionY;

	private ParticleSet particleSet;

	//-----------------------------------

	public ProjectileGroundStatic(int x, int y, ParticleSet s)		
	{
		super(x,y);

		this.particleX = x;
		this.particleY = y;

		this.decay = 100;

		// Each axis direction is 0 (+2), 1 (−2) or any other value (no move on that axis).
		this.directionX = Utilities.randomInt(3);
		this.directionY = Utilities.randomInt(3);

		this.particleSet = s;
	}

	//-----------------------------------

	public void update()
	throws SlickException
	{
		this.decayTick++;

		// The collision test uses the position reached by the previous update's move, so a step
		// into a wall is drawn nowhere and ends the emitter on the next update.
		if(this.decayTick > this.decay || this.collision.checkParticleCollision((int)this.particleX, (int)this.particleY, CollisionHeight.MEDIUM) != this.collision.getCollisionNone())
		{
			this.projectile.remove(this);
			return;
		}

		// New directions on a randomInt(5) roll of 0.
		if(Utilities.randomInt(5) == 0)
		{
			this.directionX = Utilities.randomInt(3);
			this.directionY = Utilities.randomInt(3);
		}

		// The sparkle is drawn before the move, at the position that passed the collision test.
		this.particles.newParticleGroup(this.particleX, this.particleY, ParticleGroup.SPARKLES, this.particleSet);

		if(this.directionX == 0)
			this.particleX += 2;
		else if(this.directionX == 1)
			this.particleX -= 2;

		if(this.directionY == 0)
			this.particleY += 2;
		else if(this.directionY == 1)
			this.particleY -= 2;
	}
}
