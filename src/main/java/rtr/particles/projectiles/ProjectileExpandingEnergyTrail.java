/*
 * Traces an outward spiral from a fixed centre. Each update the angle and radius both grow and the
 * point is placed on the circle directly. Magic fire is drawn on every second update, with
 * occasional sparkles, all in one particle set, until a random lifetime ends. The gui flag is
 * passed through to every particle group.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileExpandingEnergyTrail extends ProjectileBase 
{
	private float angle;

	private int startX;
	private int startY;
	private float radius;

	private ParticleSet particleSet; 

	private boolean guiProjectile;

	//-----------------------------------

	public ProjectileExpandingEnergyTrail(int x, int y, ParticleSet s, boolean gP)		
	{
		super(x,y);

		this.startX = x;
		this.startY = y;

		// Lifetime of randomInt(200) + 50 updates.
		this.decay = Utilities.randomInt(200) + 50;

		this.angle = (float)Math.toRadians(Utilities.randomInt(3600)/10d);

		this.particleSet = s;

		this.guiProjectile = gP;

		// The spiral starts slightly off the centre.
		this.radius = .1f;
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

		this.angle += .02;

		// The radius grows 0.2 per update, so it reaches 0.1 + 0.2 × decay; a lifetime of 249 ends
		// near radius 50.
		this.radius += .2f;

		this.projectileX = FastMath.cos(this.angle)*this.radius + this.startX;
		this.projectileY = FastMath.sin(this.angle)*this.radius + this.startY;

		// Fire only on even ticks, which halves the particle count and leaves a dotted trail.
		if(this.decayTick%2 == 0)
			this.particles.newParticleGroup(this.projectileX, this.projectileY, ParticleGroup.MAGIC_FIRE, this.particleSet, this.particleSet, this.guiProjectile);

		// Sparkles on a randomInt(10) roll of 0.
		if(Utilities.randomInt(10) == 0)
			this.particles.newParticleGroup(this.projectileX + Utilities.randomInt(-1,1), this.projectileY + Utilities.randomInt(-1,1), ParticleGroup.SPARKLES, this.particleSet, this.particleSet, this.guiProjectile);
	}
}
