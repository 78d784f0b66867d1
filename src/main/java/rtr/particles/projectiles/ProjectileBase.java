/*
 * Shared state for the projectiles that emit particles. The constructor fetches the mob, particle,
 * projectile, collision and map modules from StateBase and stores the start position. Subclasses
 * override update to move or place the point, spawn particles there and remove themselves from the
 * projectile module when they finish. The decay and decayTick pair is a lifetime counter that each
 * subclass steps and checks itself.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase.ModuleType;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;

public class ProjectileBase 
{
	protected MobModule mob;
	protected ParticleModule particles;
	protected ProjectileModule projectile;
	protected CollisionModule collision;
	protected MapModule map;
	
	//-----------------------------------
	
	protected float projectileX;
	/**
	 * Current emit point; the ring subclasses overwrite it on every step instead of adding to it.
	 */
	protected float projectileY;
	
	protected float velX;
	protected float velY;
	
	protected float velMod;
	
	/**
	 * Lifetime in updates; subclasses that use it compare it against decayTick, which starts at 0.
	 */
	protected int decay;
	protected int decayTick;
	
	//-----------------------------------
	
	public ProjectileBase(int x, int y)
	{
		//SETUP MODULE ACCESSORS
		this.mob = (MobModule)StateBase.getModule(ModuleType.MOB);
		this.particles = (ParticleModule)StateBase.getModule(ModuleType.PARTICLE);
		this.projectile = (ProjectileModule)StateBase.getModule(ModuleType.PROJECTILE);
		this.collision = (CollisionModule)StateBase.getModule(ModuleType.COLLISION);
		this.map = (MapModule)StateBase.getModule(ModuleType.MAP);
		
		this.projectileX = x;
		this.projectileY = y;
	}
	
	//-----------------------------------
	
	public void update()
	throws SlickException
	{
		
	}

}
