/*
 * Debris that flies out on a slowly curving path, trailing smoke and dust until friction stops it.
 * Hitting a colliding cell slows it much harder than open ground. About a third of pieces also
 * burn while they are in view, and keep burning where they stopped until their random lifetime
 * runs out.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileDestruction extends ProjectileBase 
{
	float angle;
	boolean direction;
	boolean onFire;

	//-----------------------------------

	public ProjectileDestruction(int x, int y)		
	{
		super(x,y);

		// Lifetime is randomInt(500) + 500 updates, counted whether or not the piece is moving.
		this.decay = Utilities.randomInt(500) + 500;

		// Both axes share one random speed scaled up to 6, so the piece starts at the same pace on
		// both.
		this.velX = Utilities.randomFloat()*6;
		this.velY = this.velX;

		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);

		// direction picks which way the heading drifts; it stays false unless the roll is 0.
		if(Utilities.randomInt(2) == 0)
			this.direction = true;

		if(Utilities.randomInt(3) == 0)
			this.onFire = true;
	}

	//-----------------------------------
	
	public void update()
	throws SlickException
	{
		this.decayTick++;

		// Expiry returns at once so a removed piece emits nothing more.
		if(this.decayTick > this.decay)
		{
			this.projectile.remove(this);
			return;
		}

		// Movement, drift and trail happen only while velX is positive; velY is not tested here.
		if(this.velX > 0)
		{
			if(direction)
				this.angle += Utilities.randomFloat()/50;
			else
				this.angle -= Utilities.randomFloat()/50;

			this.projectileX += FastMath.cos(this.angle)*this.velX;
			this.projectileY += FastMath.sin(this.angle)*this.velY;

			// Colliding cells cut speed by 2 per update, open cells by 0.2, so speed 5 lasts 25
			// updates in the open but 3 against a wall.
			if(this.collision.checkParticleCollision((int)this.projectileX, (int)this.projectileY, CollisionHeight.MEDIUM) != this.collision.getCollisionNone())
			{
				this.velX -= 2;
				this.velY -= 2;
			}
			else
			{
				this.velX -= .2f;
				this.velY -= .2f;
			}

			if(Utilities.randomInt(2) == 0)
			{
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-2, 2), this.projectileY + Utilities.randomInt(-2, 2), ParticleGroup.SMOKE_BELLOW, ParticleSet.GRAY);
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-2, 2), this.projectileY + Utilities.randomInt(-2, 2), Utilities.randomInt(360), ParticleGroup.DUST, ParticleSet.BLACK);
			}
		}

		// Clamp so velX does not keep falling below zero; velY can still go negative, but it is
		// unused once velX is 0.
		if(this.velX <= 0)
			this.velX = 0;

		// Fire is drawn only within a 10-unit margin of the view.
		if(onFire && this.map.isInView(this.projectileX, this.projectileY, 10))
		{
			this.particles.newParticleGroup(this.projectileX, this.projectileY, ParticleGroup.FIRE, ParticleSet.FIRE_RED);

			if(Utilities.randomInt(2) == 0)
				this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-2, 2), this.projectileY + Utilities.randomInt(-2, 2), ParticleGroup.FIRE, ParticleSet.FIRE_RED);

		}
	}
}
