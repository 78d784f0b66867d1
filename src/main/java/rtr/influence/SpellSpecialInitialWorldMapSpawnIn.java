/*
 * Runs a scripted arrival effect that drops starting villagers and ground resources around a
 * target tile. config stores pixel and tile positions, and update is then called repeatedly: step
 * 0 adds a light, and from tick 51 on step 1 tries a villager every 40 ticks and a resource every
 * 15 ticks at random tiles within distance of the target. dropCreature and dropResource share the
 * tile fields and the two counters, and each successful spawn calls beamParticles for sound,
 * beams, light and particles. Once 14 villager and 32 resource attempts are counted, influence is
 * restored and the spell removes itself.
 */
package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.map.MapData;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

//drops the starting villagers and resources
//exclusively for the prepackaged world map
public class SpellSpecialInitialWorldMapSpawnIn extends SpellBase
{
	int blastX, blastY;
	int targetX, targetY;
	int tileX, tileY;
	int duration, durationTick;
	/**
	 * Spread radius in tiles; the particle offsets in update use it in pixels, 12 * 16 = 192.
	 */
	int distance;
	/**
	 * These count attempts, not successes: they rise even when the chosen tile is blocked, so
	 * spawning stops after 14 and 32 attempts.
	 */
	int villagerCount = 0;
	int resourceCount = 0;
	
	public void config(int x, int y, boolean freeCast)
	{
		type = SpellType.SPECIAL_INITIAL_WORLD_MAP_SPAWN_IN;
		name = Text.getText("spell.initialSpawnIn.name");
		description = Text.getText("spell.initialSpawnIn.description");
		// Both branches give 0, so this spell costs nothing whether or not freeCast is set.
		cost = freeCast == true ? 0 : 0;
		blastX = x;
		blastY = y - 500 + Utilities.randomInt(50);
		targetX = x;
		targetY = y;
		// Pixel to tile at 16 pixels per tile, e.g. x = 200 gives tile 12.
		tileX = x / 16;
		tileY = y / 16;
		distance = 12;
	}
	
	public void update() throws SlickException
	{
		// Incremented before the switch, so step 0 runs with durationTick 1 and the spawn phase
		// starts once it passes 50.
		durationTick++;
		particle.newParticleGroup(targetX + Utilities.randomInt(distance * 16 * -1, distance * 16), 
			targetY + Utilities.randomInt(distance * 16 * -1, distance * 16), 
			ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
		particle.newParticleGroup(targetX + Utilities.randomInt(distance * 16 * -1, distance * 16), 
			targetY + Utilities.randomInt(distance * 16 * -1, distance * 16), 
			ParticleModule.ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleModule.ParticleSet.MAGIC_GREEN);

		switch (spellStep)
		{
			case 0:
				lighting.addShortTermLight(tileX, tileY, (byte)distance, (byte)4, duration);
				spellStep++;
				break;
			case 1:
				if (durationTick > 50)
				{
					// Runs once, on the first spawn-phase tick, raising builder demand by the
					// workers a built CASTLE_1 provides.
					if (durationTick == 51)
					{
						mobJob.increaseDesiredWorkers(MobJobBase.MobJobType.BUILDER, 
							object.getObjectFlagFactory().getObjectFlags(MapTilesLoader.TileSet.CASTLE_1, 
								ObjectBase.ObjectSubType.BUILT).getWorkersProvided());
					}
					
					if (durationTick % 40 == 0 && villagerCount < 14)
					{
						dropCreature();
					}
					
					if (durationTick % 15 == 0 && resourceCount < 32)
					{
						dropResource();
					}
					
					// Removes the maximum influence on every spawn-phase tick; the matching
					// increase is made only when both counters are done, just before the spell
					// removes itself.
					influence.decreaseInfluenceAmount(influence.getInfluenceAmountMax());
					if (villagerCount >= 14 && resourceCount >= 32)
					{
						influence.increaseInfluenceAmount(influence.getInfluenceAmountMax());
						influence.removeSpell(this);
					}
				}
				break;
		}
	}

	private void dropCreature() throws SlickException
	{
		villagerCount++;
		
		// Offsets of -distance to distance tiles from Utilities.randomInt; the result indexes the
		// block map directly.
		int spawnX = tileX + Utilities.randomInt(distance * -1, distance);
		int spawnY = tileY + Utilities.randomInt(distance * -1, distance);
		
		// A villager appears only on a cell whose standard block map value is 0; otherwise the
		// attempt is spent with no spawn.
		if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[spawnX][spawnY] == 0)
		{
			MobBase selectedTarget = mob.newMob(spawnX, spawnY, MobBase.MobType.VILLAGER, true);

			if (Utilities.randomInt(3) == 0)
			{
				// When Utilities.randomInt(3) returns 0 the new villager is switched to its
				// confused AI node.
				selectedTarget.interruptNode(selectedTarget.getAIConfused());
			}
			
			beamParticles(selectedTarget.getCenterPixelX(true), selectedTarget.getBottomPixelY(true) - 3);
		}
	}
	
	private void dropResource() throws SlickException
	{
		resourceCount++;
		
		int spawnX = tileX + Utilities.randomInt(distance * -1, distance);
		int spawnY = tileY + Utilities.randomInt(distance * -1, distance);
		
		// Skips tiles that already hold ground resources or are blocked, with the attempt still
		// counted.
		if (resource.isResourcesOnGround(spawnX, spawnY) == false && 
			map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[spawnX][spawnY] == 0)
		{
			// Wood or rock, chosen by whether Utilities.randomInt(2) returns 0.
			if (Utilities.randomInt(2) == 0)
			{
				resource.createResourceOnGround(ResourceModule.ResourceType.WOOD, ResourceModule.ResourceColorSet.DEFAULT, spawnX, spawnY);
			}
			else
			{
				resource.createResourceOnGround(ResourceModule.ResourceType.ROCK, ResourceModule.ResourceColorSet.DEFAULT, spawnX, spawnY);
			}
			
			OrderedPair orderedPair = OrderedPair.getOrderedPair(spawnX, spawnY);
			// Back to pixels at the tile's horizontal center and 3 pixels above its bottom edge,
			// e.g. tile (10, 4) gives (168, 77).
			beamParticles(orderedPair.getX() * 16 + 8, orderedPair.getY() * 16 + 16 - 3);
		}
	}
	
	private void beamParticles(int particleX, int particleY) throws SlickException
	{
		sound.playSound(SoundModule.SoundType.MAGIC_RECALL, particleX, particleY);
		// The beam runs 500 pixels straight up, its top shifted sideways by up to 32 pixels.
		projectile.newEnergyBeam(particleX, particleY, 
			particleX + Utilities.randomInt(-32, 32), particleY - 500);
		
		// Pixel position back to tiles so the 50-tick light sits on the tile holding the effect.
		lighting.addShortTermLight(particleX / 16, particleY / 16, (byte)5, (byte)12, 50);
		
		for (int x = 0; x < 10; x++)
		{
			projectile.newEnergyRing(particleX, particleY, 
				12, ParticleModule.ParticleSet.FIRE_BLUE);
			projectile.newEnergyRing(particleX, particleY, 
				12, ParticleModule.ParticleSet.FIRE_GREEN);
		}

		projectile.newExpandingEnergyRing(particleX, particleY, 
			64, 4.0f, ParticleModule.ParticleSet.FIRE_BLUE);

		for (int x = 0; x < 50; x++)
		{
			particle.newParticleGroup(particleX + 
				Utilities.randomInt(-6, 6), particleY + Utilities.randomInt(-6, 6), 
				Utilities.randomInt(360), ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.MAGIC_BLUE);
		}

		for (int x = 0; x < 20; x++)
		{
			particle.newParticleGroup(particleX + 
				Utilities.randomInt(-6, 6), particleY + Utilities.randomInt(-6, 6), 
				ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
		}
	}
}
