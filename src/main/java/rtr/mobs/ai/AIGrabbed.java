/*
 * Drives a mob that the player has picked up, as a three-step state machine held in aiStep. It
 * runs the grab, holds the mob at the mouse while the grab lasts, then plays a fall lasting
 * several ticks. On landing the mob is either sacrificed to a nearby Cullis gate or takes damage,
 * switches to an exit node, and incapacitates other mobs on its tile. Each call to execute first
 * refreshes the shared exit-branch fields from the current mob, then applies the pose and visual
 * effects, then runs the current step.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.system.Game;
import rtr.utilities.Utilities;

public class AIGrabbed extends AIBase
{
	/**
	 * Values of aiStep. GET_GRABBED runs once, BEING_GRABBED repeats while the mob is held, and
	 * BEING_DROPPED repeats until the mob lands.
	 */
	private static final int GET_GRABBED = 0;
	private static final int BEING_GRABBED = 1;
	private static final int BEING_DROPPED = 2;
	
	/**
	 * Static, so these are shared by every AIGrabbed instance; execute reassigns them from the
	 * current mob each tick, before beingDropped can pass them to switchNode.
	 */
	private static AIBase resetBranch;
	
	private static AIBase exitBranchConfused;
	private static AIBase exitBranchPanic;
	private static AIBase exitBranchIncapacitated;
	
	//constructor
	public AIGrabbed(MobBase m)
	{
		super(m);
		aiName = AIName.AI_GRABBED;
	}
	
	public boolean allowRun()
	{
		return true;
	}
	
	public boolean tryRun()
	{
		return allowRun();
	}
	
	public void execute() throws SlickException
	{
		super.execute();
		
		if (interruptCheck() == true)
		{
			return;
		}
		
		resetBranch = thisMob.getAIStart();
		
		exitBranchConfused = thisMob.getAIConfused();
		
		exitBranchPanic = thisMob.getAIPanic();
		
		exitBranchIncapacitated = thisMob.getAIIncapacitated();
		
		//set position
		thisMob.setPositionFlee();
		
		// The facing is forced to SOUTH on every tick. The black speck spawned next sits 35 pixels
		// below the mob's Y, minus twice the drop tick. Because beingDropped adds 2 to the mob's Y
		// per drop tick, the shrinking offset keeps the speck near the height where the fall
		// began; at tick 5, for example, the offset is +25.
		thisMob.setPosition(MobBase.MobPosition.SOUTH);
		
		//particle
		particle.newParticle(thisMob.getMobX() + 8 + Utilities.randomInt(-2, 2), thisMob.getMobY() + Utilities.randomInt(-2, 2) + 35 - (thisMob.getGrabbedDropTick() * 2), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.BLACK);
		
		// Each floater icon appears independently whenever its randomInt(80) roll returns zero, so
		// both can appear on the same tick.
		if (Utilities.randomInt(80) == 0)
		{
			font.newFloater("iconConfused", thisMob.getMobX() + 4, thisMob.getMobY() - 16);
		}
		
		if (Utilities.randomInt(80) == 0)
		{
			font.newFloater("iconExcite", thisMob.getMobX() + 4, thisMob.getMobY() - 16);
		}
		
		//set task
		thisMob.setCurrentTask(Text.getText("aiTask.grabbed.grabbed"));
		
		//intent
		switch(aiStep)
		{
			case GET_GRABBED:
				getGrabbed();
				break;
				
			case BEING_GRABBED:
				beingGrabbed();
				break;
				
			case BEING_DROPPED:
				beingDropped();
				break;
		}
	}
	
	private void getGrabbed() throws SlickException
	{
		// Marks the mob as held on entry, so beingGrabbed starts with isGrabbed true.
		thisMob.setGrabbed(true);
		
		// Prefers the second hit sweetener and falls back to the first; if the sound set has
		// neither, no sound plays.
		SoundModule.SoundType hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener2();
		
		if (hit != null)
		{
			sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
		}
		else
		{
			hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener();
			
			if (hit != null)
			{
				sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
			}
		}
				
		aiStep = BEING_GRABBED;
	}
	
	private void beingGrabbed() throws SlickException
	{
		thisMob.setGrabbed(true);
		
		// Replays the grab sound occasionally, only when randomInt(100) returns zero, using the
		// same fallback order as getGrabbed.
		if (Utilities.randomInt(100) == 0)
		{
			SoundModule.SoundType hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener2();
			
			if (hit != null)
			{
				sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
			}
			else
			{
				hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener();
				
				if (hit != null)
				{
					sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
				}
			}
		}
		
		//if the grab was released
		if (influence.getMobGrabbed() == null)
		{
			// When influence reports no grabbed mob, the grab has ended. isGrabbed can also have
			// been cleared elsewhere, and the next check covers both cases.
			thisMob.setGrabbed(false);
		}
		
		if (thisMob.isGrabbed() == false)
		{
			aiStep = BEING_DROPPED;
		}
		else
		{
			//follow mouse
			thisMob.setMobX(Game.getCS().getMouseOnMapX() - 8);
			// While held, the mob's Y tracks the mouse's map Y directly, and its X tracks the
			// mouse shifted 8 pixels left.
			thisMob.setMobY(Game.getCS().getMouseOnMapY());
		}
	}
	
	private void beingDropped() throws SlickException
	{
		// These keep their last loop values, so takeDamage receives the position of the final dust
		// group as the hit location.
		int randomX = 0;
		int randomY = 0;
		
		// The mob sinks 2 pixels on every drop tick, before the counter advances.
		thisMob.setMobY(thisMob.getMobY() + 2);
		
		for (int x = 0; x < 2; x++)
		{
			randomX = (int)(thisMob.getMobX() + Utilities.randomInt(16));
			randomY = (int)(thisMob.getMobY() + Utilities.randomInt(16) + 8);
			
			particle.newParticleGroup(randomX, randomY, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
		}
				
		thisMob.runGrabbedDropTick(1);
		
		// Landing happens once the drop counter exceeds 10.
		if (thisMob.getGrabbedDropTick() > 10)
		{
			// Forces the tile coordinates to match the fallen pixel position before the building
			// and mob lookups use them.
			thisMob.tileUpdateForced();
			
			ObjectBase objectCheck = object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY());
			
			if (objectCheck != null)
			{
				if (objectCheck.getObjectFlags().isCullisGate() == true)
				{
					// The sacrifice needs the landing tile within one tile of the gate's
					// functional point on both axes. The early return skips the damage, the
					// counter reset and the branch switch.
					if (Math.abs(thisMob.getTileX() - objectCheck.getFunctionalXOnMap()) <= 1)
					{
						if (Math.abs(thisMob.getTileY() - objectCheck.getFunctionalYOnMap()) <= 1)
						{
							objectCheck.sacrificeToCullisGate(thisMob);
							
							return;
						}
					}
				}
			}
			
			//particle
			for (int x = 0; x < 200; x++)
			{
				randomX = (int)(thisMob.getMobX() + Utilities.randomInt(16));
				// The dust is placed at the mob's foot line, which is its Y plus its sprite
				// height.
				randomY = (int)(thisMob.getMobY() + thisMob.getSprite().getSpriteHeight());
				
				particle.newParticleGroup(randomX, randomY, Utilities.randomInt(360), ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
			}
			
			//damage
			thisMob.takeDamage(Utilities.randomInt(10) + 1, randomX, randomY, MobBase.DamageType.REGULAR, MobBase.DamageCause.DROPPED);
			
			//reset tick
			thisMob.resetGrabbedDropTick();
		
			//continue with AI
			if (thisMobFlags.getAllowIncapacitated() == true && Utilities.randomInt(10) == 0)
			{
				// Exit priority: incapacitated when allowed and randomInt(10) is zero, then
				// confused when allowed and randomInt(3) is zero, then panic whenever it is
				// allowed, otherwise the start node.
				switchNode(exitBranchIncapacitated);
			}
			else if (thisMobFlags.getAllowConfused() == true && Utilities.randomInt(3) == 0)
			{
				switchNode(exitBranchConfused);
			}
			else if (thisMobFlags.getAllowPanic() == true)
			{
				switchNode(exitBranchPanic);
			}
			else
			{
				//return to normal
				switchNode(resetBranch);
			}
			
			//incapacitate mobs on the landing tile
			ArrayList<MobBase> mobs = mob.getMobsAt(thisMob.getTileX(), thisMob.getTileY(), thisMob);
			
			// Passing thisMob to getMobsAt presumably excludes the landing mob itself. Every other
			// mob on the tile that allows incapacitation is interrupted into its incapacitated
			// node.
			for (MobBase m : mobs)
			{
				if (m.getMobFlags().getAllowIncapacitated() == true)
				{
					m.interruptNode(m.getAIIncapacitated());
				}
			}
		}
	}
}
