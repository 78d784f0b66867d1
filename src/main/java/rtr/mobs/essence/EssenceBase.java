package rtr.mobs.essence;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase.ModuleType;
import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.StatsModule;
import rtr.influence.InfluenceModule;
import rtr.map.MapModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.ObjectModule.ObjectSortGroup;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

/**
 * One floating essence dot worth energyValue. It either drifts idly, homes on an object that takes
 * essence, or flies to the cursor and becomes influence. While it holds a target, its energyValue
 * counts in that target's energy in route. Every path that drops the target or removes the essence
 * must subtract it again.
 */
public class EssenceBase
{
	private EssenceModule essence = (EssenceModule) StateBase.getModule(ModuleType.ESSENCE);
	private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
	private ParticleModule particles = (ParticleModule) StateBase.getModule(ModuleType.PARTICLE);
	private InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE);
	private SoundModule sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
	private MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
	private StatsModule stats = (StatsModule) StateBase.getModule(ModuleType.STATS);
	
	/**
	 * Lifetime in update ticks. An essence is removed on the update where decayRateTick first
	 * exceeds this, which is the 5001st.
	 */
	private static int DECAY_RATE = 5000;

	// Save
	private float essenceX;
	private float essenceY;
	private float velX;
	private float velY;
	private float velMod;
	/**
	 * Fields left at their default here are not written by getRegionalSaveData, and the save
	 * constructor falls back to these same values.
	 */
	private int energyValue = 1;
	private int decayRateTick;
	private ObjectBase target;
	/**
	 * Only the save constructor and the save data use this. The live link is target, which
	 * loadSync resolves from it.
	 */
	private int targetID = -1;
	private float targetX;
	private float targetY;
	/**
	 * Ticks the essence must wait before it may home on a target or on the cursor. restPeriodTick
	 * counts up to it and stops there.
	 */
	private int restPeriod;
	private int restPeriodTick;
	private Color essenceDotColor = new Color(new Color(0,255,0,150));
	private Color essenceDotColorBeingDelivered = new Color(new Color(0,255,255,150));
	/**
	 * Set only by the delivery constructor. checkTarget clears it when the target stops being
	 * valid, so the dot goes back to idle green behaviour.
	 */
	private boolean beingDelivered;

	//**************************************************************************
	// [new]
	// Separate constructors for regular Essence and Essence being delivered to
	// a given target.
	//**************************************************************************
	public EssenceBase(float x, float y, int energy, boolean disableCooldown)
	{
		 // Initial drift is the difference of two random draws scaled by 1/5, so it can point
		 // either way on each axis.
		 essenceX = x;
		 essenceY = y;
		 velX = (((Utilities.randomFloat()) - (Utilities.randomFloat())) / 5);
		 velY = (((Utilities.randomFloat()) - (Utilities.randomFloat())) / 5);
		 energyValue = energy;

		 // The constructor can already pick a target here. If it does, that target's energy in
		 // route is raised before the essence is in the module list.
		 checkTarget();
		 
		 if(disableCooldown)
		 {
			 restPeriod = 1;
		 }
		 else
		 {
			 // This is randomInt(150) plus 101. disableCooldown cuts the wait to a single tick
			 // instead.
			 restPeriod = Utilities.randomInt(150) + 101;
		 }
	}
	//**************************************************************************
	// [new]
	// Separate constructors for regular Essence and Essence being delivered to
	// a given target.
	//**************************************************************************
	public EssenceBase(float x, float y, int energy, ObjectBase newTarget)
	{
		 // newTarget must not be null, because it is dereferenced at once. Being delivered skips
		 // the random target search and rules out cursor pickup.
		 beingDelivered = true;
		 target = newTarget;
		 targetX = target.getEssenceReturnXOnMapExactPixel();
		 targetY = target.getEssenceReturnYOnMapExactPixel();
		 essenceX = x;
		 essenceY = y;
		 velX = (((Utilities.randomFloat()) - (Utilities.randomFloat())));
		 velY = (((Utilities.randomFloat()) - (Utilities.randomFloat())));
		 velMod = 0.1f;
		 energyValue = energy;

		 // Balanced by decreaseEnergyInRoute on delivery, decay, pickup or when checkTarget drops
		 // the target.
		 target.increaseEnergyInRoute(energyValue);
		 restPeriod = Utilities.randomInt(250) + 101;
	}
	//**************************************************************************
   // [new]
   // Generate and return a new Essence obj instance by loading save data.
   //**************************************************************************
	public EssenceBase(YMLDataMap dataMap)
	{		
       // Missing keys fall back to the same defaults that getRegionalSaveData leaves out. target
       // stays null until loadSync runs.
       essenceX = Float.parseFloat(dataMap.getOrDefault("essenceX", 0.0f));
       essenceY = Float.parseFloat(dataMap.getOrDefault("essenceY", 0.0f));
       velX = Float.parseFloat(dataMap.getOrDefault("velX", 0.0f));
       velY = Float.parseFloat(dataMap.getOrDefault("velY", 0.0f));
       velMod = Float.parseFloat(dataMap.getOrDefault("velMod", 0.0f));
       energyValue = Integer.parseInt(dataMap.getOrDefault("energyValue", 1));
       decayRateTick = Integer.parseInt(dataMap.getOrDefault("decayRateTick", 0));
       targetID = Integer.parseInt(dataMap.getOrDefault("targetID", -1));
       targetX = Float.parseFloat(dataMap.getOrDefault("targetX", 0.0f));
       targetY = Float.parseFloat(dataMap.getOrDefault("targetY", 0.0f));
       restPeriod = Integer.parseInt(dataMap.getOrDefault("restPeriod", 1));
       restPeriodTick = Integer.parseInt(dataMap.getOrDefault("restPeriodTick", 0));
       beingDelivered = Boolean.parseBoolean(dataMap.getOrDefault("beingDelivered", false));
	}
   
   private ParticleSet beingDeliveredColors = ParticleSet.FIRE_BLUE;
   private ParticleSet idleColors = ParticleSet.FIRE_GREEN;
   private ParticleSet toHandColors = ParticleSet.FIRE_PURPLE;
   private ParticleSet excessColors = ParticleSet.FIRE_RED;
	
	//**************************************************************************
	// [new]
	// Main loop.
	//**************************************************************************
	public void update() throws SlickException 
	{	
		// Tick for decay. If greater than decay rate, remove from game,
		// remove energy from target the essence was going to, and increase
		// energy loss this period for the stats module.
		decayRateTick++;
		// Decay wins over everything else this tick. Nothing after the return runs, so the essence
		// is neither moved nor drawn again.
		if(decayRateTick > DECAY_RATE)
		{
			if(target != null)
				target.decreaseEnergyInRoute(energyValue);
			essence.removeEssence(this);
			stats.increaseEssenceDecayedThisPeriod(energyValue);
			return;
		}
		
		// This runs before the movement branches. A target that became full, paused or gone this
		// tick is cleared first, so the code below can treat a non-null target as valid.
		checkTarget();
					
		// Check for player picking up Essence.
		int mouseX = Game.getCS().getMouseOnMapX();
		int mouseY = Game.getCS().getMouseOnMapY();
		
		// TOHAND = Essence should fly toward player.
		boolean toHand = false;
		
		if(map.isInView(essenceX, essenceY, 10))
		{
			// The essence can fly to the cursor only while it is on screen within a margin of 10.
			// It also needs to be idle, past its rest period, and within 128 px of the cursor on
			// each axis, with influence below its maximum.
			if(!beingDelivered && restPeriodTick >= restPeriod && !beingDelivered 
				&& influence.getInfluenceAmount() < influence.getInfluenceAmountMax()
				&& Math.abs(mouseX - essenceX) < 128 && Math.abs(mouseY - essenceY) < 128)
				toHand = true;

			// Offset of the sparkles from the essence position.
			int randomX = 0;
			int randomY = 0;
			int random = Utilities.randomInt(3);
			
			// Draw base essence flame, one time in three.
			if(random == 0)
			{
				if(toHand && Utilities.randomInt(2) == 0)
					particles.newParticleGroup(essenceX + randomX, essenceY + randomY, ParticleGroup.MAGIC_FIRE, toHandColors);
				else
					particles.newParticleGroup(essenceX + randomX, essenceY + randomY, ParticleGroup.MAGIC_FIRE, idleColors);
			}
			
			// Calculate sparks. 
			// The higher the energy value, the more sparks the subject will emit.
			int loopCount = (int) (energyValue + (velX + velY * 50));
			for(int i=0; i < loopCount; i++)
			{	
				random = Utilities.randomInt(400);
				if(random == 0)
				{
					if(beingDelivered)
						particles.newParticleGroup(essenceX + randomX, essenceY + randomY, ParticleGroup.MAGIC_FIRE, beingDeliveredColors);
					else if(toHand)
					{
						if(Utilities.randomInt(2) == 0)
							particles.newParticleGroup(essenceX + randomX, essenceY + randomY, ParticleGroup.MAGIC_FIRE, toHandColors);
						else
							particles.newParticleGroup(essenceX + randomX, essenceY + randomY, ParticleGroup.MAGIC_FIRE, idleColors);
					}
					else
						particles.newParticleGroup(essenceX + randomX, essenceY + randomY, ParticleGroup.MAGIC_FIRE, idleColors);

					// High-value essence adds an extra red group on top of its normal spark.
					if(energyValue >= 5)
						particles.newParticleGroup(essenceX, essenceY, ParticleGroup.MAGIC_FIRE, excessColors);
				}
			}
		}
		
		// Increase tick for rest period..
		if(restPeriodTick < restPeriod)
			restPeriodTick++;
		
		// If Essence should fly to player, do so here.
		if(toHand)
		{
			// Preliminary velocity. Add 1/1000th for close proximity,
			// 1/100000th otherwise.
			if((int) essenceX >= mouseX - 32
			&& (int) essenceX <= mouseX + 32
			&& (int) essenceY >= mouseY - 32
			&& (int) essenceY <= mouseY + 32)
				velMod += 0.001f;
			else
				velMod += 0.00001f;
			
			// Axis X
			if(essenceX > mouseX)	
				velX -= velMod + 0.00001f;
			// velMod only grows while homing, 0.001 per tick inside the 32 px box and 0.00001
			// outside it. The 1.5 caps below are what bound the speed.
			if(essenceX < mouseX)	
				velX += velMod + 0.00001f;
		
			// Axis Y
			if(essenceY > mouseY)
				velY -= velMod + 0.00001f;
			if(essenceY < mouseY)
				velY += velMod + 0.00001f;
			
        	// Cap velocity at 1.5.
			if(velX > 1.5f)
				velX = 1.5f;
			if(velX < -1.5f)
				velX = -1.5f;
			if(velY > 1.5f)
				velY = 1.5f;
			if(velY < -1.5f)
				velY = -1.5f;
        	
        	// If extremely close to coords, enter orbit.
        	if((int) essenceX >= mouseX - 6
    				&& (int) essenceX <= mouseX + 6
    				&& (int) essenceY >= mouseY - 6
    				&& (int) essenceY <= mouseY + 6)
			{
        		// Axis X
    			if(essenceX > mouseX)	
    				essenceX -= 0.20f;
    			// Inside the 6 px box the position steps 0.2 toward the cursor instead of applying
    			// velocity. Velocity keeps building here but is not used until the dot leaves the
    			// box.
    			if(essenceX < mouseX)	
    				essenceX += 0.20f;

    			// Axis Y
    			if(essenceY > mouseY)
    				essenceY -= 0.20f;
    			if(essenceY < mouseY)
    				essenceY += 0.20f;
    		}
        	else
        	{
        		// Move by velocity.
            	essenceX += velX;
            	essenceY += velY;
        	}
        	
        	// If essence is close enough to the player, pick it up!
			if(Math.abs(mouseX - essenceX) < 3 && Math.abs(mouseY - essenceY) < 3)
			{
				// Pickup can happen while a target is still assigned, so its reserved energy in
				// route is released here.
				if(target != null)
					target.decreaseEnergyInRoute(energyValue);
				// Each energy point gives two influence. For example, energyValue 3 gives 6
				// influence and 12 smoke specks.
				influence.increaseInfluenceAmount(energyValue * 2);
				essence.removeEssence(this);
				
				// Play sound effect.
				sound.playSound(SoundType.ESSENCE_SUCK, essenceX, essenceY);
				
				for(int i=0; i < energyValue * 4; i++)
					particles.newParticle(essenceX + Utilities.randomInt(-3, 3), essenceY + Utilities.randomInt(-3, 3), ParticleType.SMOKE_SPECK, ParticleSet.FIRE_GREEN);
				
				// The essence is already out of the module list. Returning keeps the rest of
				// update from touching it.
				return;
			}
		}
		else
		{			
			if(target == null)
	        {	        	
				// Clamp velocity at 0.
				if(velX > -0.0001f && velX < 0.0001f)
					velX = 0;
				if(velY > -0.0001f && velY < 0.0001f)
					velY = 0;

				// Clamp velocity at magnitude of <= 1.
				if(velX > 1)
					velX -= 0.1f;
				// Above magnitude 1 the speed is reduced by 0.1 per tick rather than cut off, so a
				// fast dot slows over several ticks.
				if(velX < -1)
					velX += 0.1f;
				if(velY > 1)
					velY -= 0.1f;
				if(velY < -1)
					velY += 0.1f;

				// Slow velocity when greater than 0.
				if(velX > 0)
					velX -= 0.001f;
				if(velX < 0)	
					velX += 0.001f;
				if(velY > 0)
					velY -= 0.001f;
				if(velY < 0)
					velY += 0.001f;
				
				essenceX += velX;
				essenceY += velY;
				
				// About one tick in fifty, each axis may get a small random nudge either way or
				// none at all. This keeps idle essence wandering.
				if(Utilities.randomInt(50) == 0)
				{
					int random = Utilities.randomInt(3);
					switch (random)
						{
							case 0: velX += Utilities.randomFloat() / 10; break;
							case 1: velX += ((Utilities.randomFloat()) / 10) * -1; break;
						}
					random = Utilities.randomInt(3);
					switch (random)
						{
							case 0: velY += Utilities.randomFloat() / 10; break;
							case 1: velY += ((Utilities.randomFloat()) / 10) * -1; break;
						}
				}
	        }
			else if(restPeriodTick >= restPeriod)
			{
				// Preliminary velocity. Add 1/1000th for close proximity,
				// 1/100000th otherwise.
				if((int) essenceX >= targetX - 64
						&& (int) essenceX <= targetX + 64
						&& (int) essenceY >= targetY - 64
						&& (int) essenceY <= targetY + 64)
					velMod += 0.001f;
				else
					velMod += 0.00001f;
				
				// Axis X
				if(essenceX > targetX)	
					velX -= velMod + 0.00001f;
				// This is the same homing scheme as the cursor case. Here the close-range box is
				// 64 px and the orbit box is 4 px.
				if(essenceX < targetX)	
					velX += velMod + 0.00001f;
			
				// Axis Y
				if(essenceY > targetY)
					velY -= velMod + 0.00001f;
				if(essenceY < targetY)
					velY += velMod + 0.00001f;
				
	        	// Cap velocity at 1.5.
				if(velX > 1.5f)
					velX = 1.5f;
				if(velX < -1.5f)
					velX = -1.5f;
				if(velY > 1.5f)
					velY = 1.5f;
				if(velY < -1.5f)
					velY = -1.5f;
	        	
	        	// If extremely close to coords, enter orbit.
	        	if((int) essenceX >= targetX - 4
	    				&& (int) essenceX <= targetX + 4
	    				&& (int) essenceY >= targetY - 4 
	    				&& (int) essenceY <= targetY + 4)
				{
	        		// Axis X
	    			if(essenceX > targetX)	
	    				essenceX -= 0.20f;
	    			if(essenceX < targetX)	
	    				essenceX += 0.20f;
	
	    			// Axis Y
	    			if(essenceY > targetY)
	    				essenceY -= 0.20f;
	    			if(essenceY < targetY)
	    				essenceY += 0.20f;
	    		}
	        	else
	        	{
	        		// Move by velocity.
	            	essenceX += velX;
	            	essenceY += velY;
	        	}
	        	
	        	// If essence is close enough to the target, deliver it.
				if((int) essenceX >= targetX - 1
					&& (int) essenceX <= targetX + 1
					&& (int) essenceY >= targetY - 1
					&& (int) essenceY <= targetY + 1)
				{
					// Delivery is checked on the truncated position within ±1 px of the target
					// point. The energy moves from in route to stored, and the essence leaves the
					// list.
					target.increaseEnergy(energyValue);
					target.decreaseEnergyInRoute(energyValue);
					essence.removeEssence(this);
				}
			}			
		}
	}
	
	//**************************************************************************
	// [new]
	// Draw Essence to screen.
	//**************************************************************************
	public void render(Graphics g) throws SlickException 
	{
		if(map.isInView(essenceX, essenceY, 10))
		{
			float X = map.getMapX();
			float Y = map.getMapY();
			
			g.setColor(beingDelivered ? essenceDotColorBeingDelivered : essenceDotColor);
			// The dot is a 1×1 quad. EssenceModule.render opens and closes the quad batch around
			// all essence, so this must only add to it.
			g.fillRectEmbedded((int) (X + essenceX), (int) (Y + essenceY), 1, 1);
		}
	}
	//**************************************************************************
	// [new]
	// Randomly assign a new target if there is none; drop the target if it is
	// full, paused, gone or can't take essence.
	//**************************************************************************
	private void checkTarget()
	{
		// If essence has no target and is not being delivered, look for and 
		// assign new target.
		if(!beingDelivered && target == null)
		{
			// A search is attempted only when randomInt(100) returns 0, so an untargeted essence
			// usually waits several ticks before it looks for a target.
			int random = Utilities.randomInt(100);
			if(random == 0)
			{
				// First check every object that delivers essence...
				ArrayList<ObjectBase> objectList = object.getObjectsBySortGroup(ObjectSortGroup.DELIVERS_ESSENCE);
				
				// Then, remove objects from list that can't take more energy (either they are
				// paused or their energy and energy in route are equal to or greater than their max.)
				for(int i=objectList.size() - 1; i >= 0; i--)
				{
					// The loop walks backwards so removing an entry does not shift an unvisited
					// one into the current index.
					ObjectBase o = objectList.get(i);
					if(o.isPaused() || (o.getEnergy() + o.getEnergyInRoute() >= o.getObjectFlags().getEnergyMax()))
						objectList.remove(o);
				}
				
				if(objectList.size() > 0)
				{
					// Sort list by distance from the essence.
					ArrayList<ObjectBase> essenceCollectorsSorted = new ArrayList<ObjectBase>();
					for(ObjectBase o : objectList)
					{
						if(essenceCollectorsSorted.size() == 0)
							essenceCollectorsSorted.add(o);
						else
						{
							// Distance is measured in 16 px tiles and truncated. For example, an
							// essence at pixel (160, 320) is tile (10, 20). An object at (13, 24)
							// then gives dx 3, dy 4 and hValue 5.
							int dx = (int) (o.getEssenceReturnXOnMap() - (essenceX / 16));
							int dy = (int) (o.getEssenceReturnYOnMap() - (essenceY / 16));
							int hValue = (int) Math.sqrt(dx*dx + dy*dy);
							boolean inserted = false;

							// Iterate through all pre-existing nodes and compare hValue.
							for(int i=0; i < essenceCollectorsSorted.size(); i++)
							{
								ObjectBase o2 = essenceCollectorsSorted.get(i);
								
								int dx2 = (int) (o2.getEssenceReturnXOnMap() - (essenceX / 16));
								int dy2 = (int) (o2.getEssenceReturnYOnMap() - (essenceY / 16));
								int hValue2 = (int) Math.sqrt(dx2*dx2 + dy2*dy2);
								
								// Node is closer than node at current index. Add in front of node at
								// current index and break loop.
								if(hValue < hValue2)
								{
									essenceCollectorsSorted.add(i,o);
									inserted = true;
									break;
								}
							}
							
							// Add node to end of list, if not closer than any other.
							if(!inserted)
								essenceCollectorsSorted.add(o);
						}		
					}
					
					// Randomly decide path based on sorting...
					ObjectBase randomTarget = null;
					for(int i=0; i < essenceCollectorsSorted.size(); i++)
					{
						// The first entry where randomInt(3) returns 0 wins, which favours nearer
						// objects. If the whole list is passed over, a random entry is chosen.
						random = Utilities.randomInt(3);
						if(random == 0)
						{
							randomTarget = essenceCollectorsSorted.get(i);
							break;
						}
					}
					if(randomTarget == null)
						randomTarget = essenceCollectorsSorted.get(Utilities.randomInt(essenceCollectorsSorted.size()));
					
					target = randomTarget;
					// The reservation counts toward the energy plus in route check above, so other
					// essence stop choosing an object once it is full.
					target.increaseEnergyInRoute(energyValue);
					targetX = target.getEssenceReturnXOnMapExactPixel();
					targetY = target.getEssenceReturnYOnMapExactPixel();
				}
			}
		}
		
		if(target == null)
			return;
		
		// Remove target. It's no longer valid for pathing.
		if(target.getEnergy() >= target.getObjectFlags().getEnergyMax()
		|| (!target.getObjectFlags().canCollectEssence() && !target.getObjectFlags().canAcceptEssence())
		|| target.isPaused()
		|| !object.objectExists(target))
		{
			// The reservation is released before the reference is dropped. This rule also applies
			// to objects that no longer exist.
			target.decreaseEnergyInRoute(energyValue);
			target = null;
			beingDelivered = false;
		}
	}
	//**************************************************************************
	// [new]
	// Target accessor.
	//**************************************************************************
	public ObjectBase getTarget()
	{
		return target;
	}
	//**************************************************************************
	// [new]
	// Energy value accessor.
	//**************************************************************************
	public int getEnergyValue()
	{
		return energyValue;
	}
	//**************************************************************************
	//[new]
	//Current position on map accessors.
	//**************************************************************************
	public float getEssenceX()
	{
		return essenceX;
	}
	public float getEssenceY()
	{
		return essenceY;
	}
	//**************************************************************************
	// [new]
	// Handle syncing essence. Set object target from index to actual obj.
	//**************************************************************************
	public void loadSync()
	{
		// This is run after every module has loaded. Only then can the saved targetID be turned
		// back into an object reference.
		if(targetID != -1)
			target = object.getObjects().get(targetID);
	}
	//**************************************************************************
	// [new]
	// Return save data for this region.
	//**************************************************************************	
	public YMLDataMap getRegionalSaveData()
	{
		YMLDataMap dataMap = new YMLDataMap();
		
		if(essenceX != 0)
			dataMap.put("essenceX", essenceX);
		if(essenceY != 0)
			dataMap.put("essenceY", essenceY);
		if(velX != 0)
			dataMap.put("velX", velX);
		if(velY != 0)
			dataMap.put("velY", velY);
		if(velMod != 0)
			dataMap.put("velMod", velMod);
		if(energyValue != 1)
			dataMap.put("energyValue", energyValue);
		if(decayRateTick != 0)
			dataMap.put("decayRateTick", decayRateTick);
		if(target != null)
			dataMap.put("targetID", target.getID());
		if(targetX != 0)
			dataMap.put("targetX", targetX);
		if(targetY != 0)
			dataMap.put("targetY", targetY);
		if(restPeriod != 0)
			dataMap.put("restPeriod", restPeriod);
		if(restPeriodTick != 0)
			dataMap.put("restPeriodTick", restPeriodTick);
		if(beingDelivered)
			dataMap.put("beingDelivered", beingDelivered);
		
		return dataMap;
	}
	//**************************************************************************
	// [new]
	// Return true if the essence is a) not being delivered b) has no target.
	//**************************************************************************
	public boolean isIdle()
	{
		if(target == null && !beingDelivered)
			return true;
		return false;
	}
}
