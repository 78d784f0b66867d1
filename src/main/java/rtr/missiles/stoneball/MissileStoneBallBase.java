/*
 * Simulates a stone ball missile that loses speed each tick and deactivates once its effective
 * speed (velocity plus the negative velMod) reaches zero. Each update either grinds against a
 * blocking tile in place, or moves and then checks for hits: first a nearby mob, then a colliding
 * building, then the target building. Friction, blocking tiles and hits all lower velMod, so they
 * share one speed budget. Hits also jitter the angle slightly. Particle effects are spawned only
 * when the ball is near the view.
 */
package rtr.missiles.stoneball;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MissileStoneBallBase extends MissileBase
{
	public MissileStoneBallBase() { }

	@Override
	public void update() throws SlickException
	{
		super.update();
		
		// For example, velocity 4 and friction 0.1 give 4 - 40*0.1 = 0 after 40 ticks, which
		// deactivates the ball.
		velMod -= friction;
		if(velocity + velMod <= 0)
		{
			isActive = false;
			return;
		}

		// On a blocking tile the ball does not move this tick. It loses 1 speed on top of friction
		// and damages any resource on that tile.
		if(map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] > 0 && collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.MEDIUM) != collision.getCollisionNone())
		{
			velMod -= 1f;
			if(resource.getResourceValues()[tileX][tileY] > 0)
				resource.damageResource(tileX, tileY);
			return;
		}

		// The previous position is kept so the flight effects can orient the dust along the
		// direction of travel.
		float oldX = missileX, oldY = missileY;
		missileX += (float)Math.cos(angle)*(velocity + velMod);
		missileY += (float)Math.sin(angle)*(velocity + velMod);
		
		runFlightEffects(oldX, oldY);


		// Only the first hittable mob within 2 tiles is damaged. Each damage type rolls a value
		// between its min and max, then the update ends.
		ArrayList<MobBase> mobsHit = mob.getMobsNearby(tileX, tileY, 2, mobGroup);
		if(mobsHit.size() > 0)
		{
			for(MobBase m : mobsHit)
			{
				if(canMissileHitTarget(m))
				{
					for(MobBase.DamageType t : damageTypesMin.keySet())
						m.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), missileX, missileY, firingMob, firingObject, t, damageCause);
					velMod -= 0.05f;
					angle += Utilities.randomFloat() / 4 - Utilities.randomFloat() / 4;
					runHitEffects();
					return;
				}
			}
		}
		
		// The target building takes priority over other buildings. Otherwise, a high collision
		// hits a building whose mob group equals this missile's.
		if(collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.ANY) != collision.getCollisionNone())
		{
			if(object.objectExists(targetObject))
			{
				// Dividing pixels by 16 gives the tile coordinate.
				ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
				if(targetObject == possibleTarget)
				{
					hitTargetObject(targetObject);
					return;
				}
			}
			if(collision.checkParticleCollision((int)missileX, (int)missileY, CollisionModule.CollisionHeight.HIGH) != collision.getCollisionNone())
			{
				ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
				
				if(possibleTarget != null && possibleTarget.getObjectFlags().getMobGroup() == mobGroup)
				{
					hitTargetObject(possibleTarget);
					return;
				}
			}
		}
		// Even without a collision, reaching the target point hits the target building when it
		// stands on the current tile.
		if(object.objectExists(targetObject) && canMissileHitTarget((int)targetX, (int)targetY))
		{
			ObjectBase possibleTarget = object.getBuildingAtLocation((int)(missileX / 16), (int)(missileY / 16));
			if(targetObject == possibleTarget)
			{
				hitTargetObject(targetObject);
				return;
			}
		}
	}
	/**
	 * The slowdown, jitter and effects are applied once per damage type, so two types cost 0.1
	 * speed.
	 */
	private void hitTargetObject(ObjectBase o) throws SlickException
	{
		for(MobBase.DamageType t : damageTypesMin.keySet())
		{
			o.takeDamage(Utilities.randomInt(damageTypesMin.get(t), damageTypesMax.get(t)), firingMob, firingObject, t, damageCause);
			velMod -= 0.05f;
			angle += Utilities.randomFloat() / 4 - Utilities.randomFloat() / 4;
			runHitEffects();
		}
		
	}
	protected void runFlightEffects(float oldX, float oldY)
	{
		if(map.isInView(missileX, missileY, 10))
		{
			float angle = (float)Math.toDegrees(Utilities.calculateAngle(missileX, missileY, oldX, oldY));
			// The cast covers velocity only. With velocity 3 and velMod -0.5, the bound is 2.5, so
			// the loop runs 3 passes.
			for(int x = 0; x < (int)velocity+velMod; x ++)
			{
				particles.newParticleGroup(missileX + Utilities.randomInt(-2, 2), missileY + Utilities.randomInt(-2, 2), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
				for(int y = 0; y < 5; y++)
					particles.newParticle(missileX + Utilities.randomInt(-3, 3), missileY + Utilities.randomInt(-3, 3), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.DARK_GRAY);
				particles.newParticle(missileX + Utilities.randomInt(-2, 2), missileY + Utilities.randomInt(-2, 2), ParticleModule.ParticleType.SPECK, ParticleModule.ParticleSet.BLACK);
				particles.newParticle(missileX + Utilities.randomInt(-1, 1), missileY + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.SPECK, ParticleModule.ParticleSet.BLACK);

			}
		}
	}
	
	protected void runHitEffects()
	{
		if(map.isInView(missileX, missileY, 10))
		{
			// A small black blast plus one gray smoke speck mark each hit.
			projectile.newSmallBlast((int)missileX, (int)missileY, ParticleModule.ParticleSet.BLACK);
			particles.newParticle(missileX + Utilities.randomInt(-3, 3), missileY + Utilities.randomInt(-3, 3), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.GRAY);

		}
	}

}
