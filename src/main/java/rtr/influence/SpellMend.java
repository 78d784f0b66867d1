package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Mend lingers after the cast. Step 0 charges and starts the effects, step 1 waits, and step 2
 * heals golems and repairs objects until the duration runs out.
 */
public class SpellMend extends SpellBase {
	
	//Unique Variables
	protected int targetX, targetY, tileX, tileY;
	protected int duration, durationTick;
	
	@Override
	public void config(int x, int y, boolean freeCast) {
		//Identify the Spell Type
		this.type = SpellType.MEND;
		
		//Set the Name and Description
		this.name = Text.getText("spell.mend.name");
		this.description = Text.getText("spell.mend.description");
		
		//Set the Amount of Influence needed to Cast this Spell
		if(freeCast == true)
			this.cost = 0;
		else
			this.cost = 800;
		//Check for Spell Cost Perks
		if(perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
		
		//Set Target X/Y
		targetX = x; targetY = y;
		tileX = x / 16; tileY = y / 16;
		
		//Set Spell Variables
		this.duration = 1000;
	}
	
  /**
   * durationTick counts every update from the cast, including the casting and delay steps. So the
   * 80-tick wait and the 1000-tick duration both run from the first update.
   */
  @Override
  public void update() throws SlickException {
  	durationTick++;
  	// The radius is in tiles. Particle offsets use distance * 16 pixels, so they spread up to ±96
  	// pixels around the target.
  	int distance = 6;
  	
  	// Step 0 runs only once, so the cost, XP and goal update are applied a single time per cast.
  	switch(spellStep) {
  	case 0:
  		//Casting Phase
  		
  		//Set Lingering Light Bubble
  		lighting.addShortTermLight(tileX, tileY, (byte)distance, (byte)16, duration);
  		
  		//Set Up Fire Particles
  		for(int x = 0; x < 50; x++) {
  			projectile.newGroundStatic(targetX, targetY, ParticleModule.ParticleSet.FIRE_GREEN);
  		}
  		
  		//Fire an Expanding Yellow Magic Ring
  		projectile.newExpandingFireRing(targetX, targetY, 64, 4F, ParticleModule.ParticleSet.MAGIC_YELLOW);
  		
  		//Play Sound Effect
  		sound.playSound(SoundModule.SoundType.MAGIC_HEAL_SPELL, targetX, targetY);
  		
  		//Play Electrical Sound Effect
  		sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
  		
  		//Increase God's XP for Spell Cast
  		god.increaseGodXP((double)cost / 3000, GodModule.GodXPType.CASTING_SPELLS);
  		
  		//Update Goal Progress
  		goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, this.type, 1);
  		
  		//Subtract Cost from Influence
  		influence.decreaseInfluenceAmount(cost);
  		
  		//Move On to Next Spell Step
  		spellStep++;
  		break;
  	case 1:
  		//Delay Before Mending
  		if(durationTick > 80) {
  			//Move On to Next Step
  			spellStep++;
  		}
  		break;
  	case 2:
  		//Mending Phase
  		{
	  		//Set Up Green Particles
	  		for(int x = 0; x < 10; x++) {
	  			// Ten sparkle groups appear every tick in this step. Fog appears every 10 ticks,
	  			// the yellow ring every 60 and the green ring every 5.
	  			int randomX = Utilities.randomInt(distance * 16 * -1, distance * 16);
	  			int randomY = Utilities.randomInt(distance * 16 * -1, distance * 16); 
	  			particle.newParticleGroup(targetX + randomX, targetY + randomY, ParticleModule.ParticleGroup.SPARKLES, ParticleModule.ParticleSet.FIRE_GREEN);
	  		}
	  		
	  		//Set Up Rising Fog
	  		if(durationTick % 10 == 0) {
	  			int randomX = Utilities.randomInt(distance * 16 * -1, distance * 16);
	  			int randomY = Utilities.randomInt(distance * 16 * -1, distance * 16); 
	  			particle.newParticleGroup(targetX + randomX, targetY + randomY, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_GREEN);
	  		}
	  		
	  		//Fire an Expanding Fire Ring
	  		if(durationTick % 60 == 0) {
	  			projectile.newExpandingFireRing(targetX, targetY, 80, 0.5F, ParticleModule.ParticleSet.FIRE_YELLOW);
	  		}
	  		
	  		//Fire a Green Energy Ring
	  		if(durationTick % 5 == 0) {
	  			projectile.newEnergyRing(targetX, targetY, 8, ParticleModule.ParticleSet.MAGIC_GREEN);
	  		}
	  			
	  		//==============================================
	  		//Golems
	  		//==============================================
	  		//Get Array List of Near Golems
	  		ArrayList<MobBase> mobsInRange = mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.GOLEM);
	  		// These sounds play at most once per tick, however many golems are in range.
	  		if(mobsInRange.size() > 0) {
	  			//Play Sound Effects
	  			if(durationTick % 60 == 0) {
	  				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
	  			}
	  			if(durationTick % 20 == 0 && Utilities.randomInt(5) == 0) {
	  				sound.playSound(SoundModule.SoundType.STORE_ITEM, targetX, targetY);
	  			}
	  			
	  			for(MobBase m : mobsInRange) {
		  			// Healing happens only on ticks divisible by 20. tryConfuseInArea runs once
		  			// per golem on those ticks, not once per tick.
		  			if(durationTick % 20 == 0) {
		  				mob.tryConfuseInArea(tileX, tileY, distance, false);
		  				
		  				//Mend this Golem
		  				//Mend a Small Amount
		  				m.increaseHitPoints(1 + (int)((float)m.getHitPointsMax() * 0.01F));
		  				
			  			//Try to Reset Blight on this Golem
		  				if(Utilities.randomInt(10) == 0) {
		  					// This reset happens only on heal ticks where the random roll is 0.
		  					m.resetBlightAmount();
		  					m.resetPoisonedAmount();
		  				}
		  			}
		  			
	  			
		  			//Add Yellow Magical Flame Machine
		  			if(durationTick % 2 == 0) {
		  				particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW);
		  			}
		  			
		  			//Add Yellow Smoke
		  			if(durationTick % 20 == 0) {
		  				particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_YELLOW);
		  			}
	  			}
	  		}
	  			
	  		//==============================================
	  		//Repair Objects
	  		//==============================================
	  		//Get Array List of Near Objects
	  		ArrayList<ObjectBase> objectsInRange = object.getObjectsNearby(tileX, tileY, distance);
	  		if(objectsInRange.size() > 0) {
	  			//Play Sound Effects
	  			if(durationTick % 60 == 0) {
	  				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
	  			}
	  			if(durationTick % 20 == 0 && Utilities.randomInt(5) == 0) {
	  				sound.playSound(SoundModule.SoundType.STORE_ITEM, targetX, targetY);
	  			}
	  			for(ObjectBase o : objectsInRange) {
	  				if(durationTick % 20 == 0) {
		  				// As with golems, area confusion is called once per object on each repair
		  				// tick.
		  				mob.tryConfuseInArea(tileX, tileY, distance, false);
		  				
		  				//Repair a Small Amount
		  				o.increaseHitPoints(1 + (int)((float)o.getHitPointsMax() * 0.01F));
	  				}
		  				
	  				//Add Yellow Magical Flame Machine to Object
	  				//Set Spread for Object
		  			int spread = o.getObjectFlags().getWidth() * o.getObjectFlags().getHeight() / 2;
		  			if(spread <= 0) spread = 1;
		  			
		  			for(int s = 0; s < spread; s++) {	  			
		  				OrderedPair randomCoords = o.getRandomCoordinates(true);
		  				// Each point is the tile centre (tile * 16 + 8) jittered by up to 8
		  				// pixels.
		  				int randomX = randomCoords.getX() * 16 + 8 + Utilities.randomInt(-8, 8);
		  				int randomY = randomCoords.getY() * 16 + 8 + Utilities.randomInt(-8, 8);
		  				
		  				//Add Extra Particles for Wall Blocks
		  				int amount;
		  				// The standard block map is indexed [x][y]. Tiles with value 1 are treated
		  				// as walls and get 5 particle groups instead of 1.
		  				if(map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[randomCoords.getX()][randomCoords.getY()] == 1) {
		  					//This is a Wall Tile
		  					amount = 5;
		  				}
		  				else {
		  					//This is a Non-Wall Tile
		  					amount = 1;
		  				}
		  				
		  				for(int x = 0; x < amount; x++) {
		  					//Add Yellow Magical Flame Machine
		  					if(durationTick % 10 == 0) {
		  						particle.newParticleGroup(randomX + Utilities.randomInt(-1, 1), randomY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_YELLOW);
		  					}
		  					//Add Yellow Smoke
		  					if(durationTick % 100 == 0) {
		  						particle.newParticleGroup(randomX + Utilities.randomInt(-1, 1), randomY + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_YELLOW);
		  					}
		  				}
		  			}
	  			}
	  		}
	  		
  			//Remove Spell
  			if(durationTick > duration)
  				influence.removeSpell(this);
	  		// The removal check comes after this tick's mending, so mending still runs on the tick
	  		// where durationTick first exceeds duration.
	  		break;
  		}
  	}
	}
}
