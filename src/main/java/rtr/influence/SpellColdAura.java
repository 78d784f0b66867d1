/*
 * Creates a lingering cold area 8 tiles around the target, driven by spellStep as a three-phase
 * state machine. Step 0 starts the lights and rings, confuses nearby mobs, caches the covered
 * tiles and charges the cost. Step 1 waits until tick 80 has passed, then fires the burst rings.
 * Step 2 runs each update until durationTick passes 5000: it scatters particles over the cached
 * tiles and chills mobs in range, which may freeze them. Step 2 depends on the tile list built in
 * step 0.
 */
package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class SpellColdAura extends SpellBase {
	
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;
	/**
	 * Tile coordinates covered by the aura; it is null until step 0 fills it, and step 2 samples
	 * it at random.
	 */
	ArrayList<OrderedPair> coordinatesInRange;
		
	
	@Override
	public void config(int x, int y, boolean freeCast) {
		type = SpellBase.SpellType.COLD_AURA;
		name = Text.getText("spell.coldAura.name");
		description = Text.getText("spell.coldAura.description");
		// Perk example: 400 with a perk total of 0.25 becomes 300.
		cost = freeCast? 0 : 400;
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0) {
			cost = (int) (cost - (cost* perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}
		this.targetX=x;
		this.targetY=y;
		this.tileX=x/16;
		this.tileY=y/16;
		// Counted in update calls, because durationTick rises once per update; the spell is
		// removed at tick 5001.
		this.duration = 5000;
	}
	

	@Override
	public void update() throws SlickException {
		// Counting starts at step 0, which sees tick 1, so every later threshold is measured from
		// the first update.
		durationTick++;
		// Radius in tiles; ring sizes use pixels, for example 8 * 16 = 128 for the opening ring.
		final int distance = 8;

		switch(this.spellStep) {
		case 0:
			//start effect
			lighting.addShortTermLight(this.tileX, this.tileY, (byte)distance, (byte)16, duration);
			projectile.newExpandingEnergyRing(this.targetX, this.targetY,distance*16, 4, ParticleModule.ParticleSet.MAGIC_BLUE);				
			sound.playSound(SoundModule.SoundType.MAGIC_HEAL_SPELL,this.targetX, this.targetY);
			sound.playSound(SoundModule.SoundType.MAGIC_ZAP,this.targetX, this.targetY);
			
			//cause confusion in area
			mob.tryConfuseInArea(tileX, tileY, distance, false);
			
			// list of map coordinates that the area encompasses
			coordinatesInRange = Utilities.getAllCoordinatesWithin(tileX,tileY, distance);
			
			// The whole cost is charged once here, at the start, rather than spread over the
			// aura's life.
			god.increaseGodXP(cost/3000.0,GodModule.GodXPType.CASTING_SPELLS);	
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS,this.type, 1);
			influence.decreaseInfluenceAmount(cost);
			// Advancing the step makes the setup run only once.
			this.spellStep++;
			break;
		
		case 1:
			// The burst fires no earlier than tick 81, giving the opening ring time to play.
			if (durationTick > 80) {
				// projectiles to burst spell area
				projectile.newExpandingEnergyRing(targetX, targetY, (distance-1)*16, 0.5f, ParticleModule.ParticleSet.FIRE_BLUE);
				projectile.newConstrictingEnergyRing(targetX, targetY, (distance-1)*16, 0.25f, ParticleModule.ParticleSet.FIRE_BLUE);
				this.spellStep++;
			}
			break;
		
			
		case 2:
			for(int x =0; x < 30; x++) {
			// Each sample picks a random cached tile and jitters it by up to a tile; 30 sparkles
			// and 10 smoke specks are made per update.
			OrderedPair o = coordinatesInRange.get(Utilities.randomInt(coordinatesInRange.size()));
			int randomX = o.getX()*16+ Utilities.randomInt(-16, 16);
			int randomY = o.getY()*16+ Utilities.randomInt(-16, 16);
			particle.newParticle(randomX, randomY, ParticleModule.ParticleType.SPARKLE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);					
		} 			
		
		for(int x =0; x < 10; x++) {
			OrderedPair o = coordinatesInRange.get(Utilities.randomInt(coordinatesInRange.size()));
			int randomX = o.getX()*16+ Utilities.randomInt(-16, 16);
			int randomY = o.getY()*16+ Utilities.randomInt(-16, 16);
			particle.newParticle(randomX, randomY, ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);		
		} 	
		
		
		// ominous projectiles 
		if (durationTick % 400 == 0) { projectile.newExpandingEnergyRing(targetX, targetY, (distance-1)*16, 0.5f, ParticleModule.ParticleSet.FIRE_BLUE);}
		// Rings repeat on multiples of the tick: expanding every 400, constricting every 500, and
		// the small ring every 5.
		if (durationTick % 500 == 0) { projectile.newConstrictingEnergyRing(targetX, targetY, (distance-1)*16, 0.25f, ParticleModule.ParticleSet.FIRE_BLUE);}
		if (durationTick % 5 == 0) { projectile.newEnergyRing(targetX, targetY, 16,  ParticleModule.ParticleSet.MAGIC_BLUE);}
		
		// cause confusion in area
		if (Utilities.randomInt(200) == 0) {
			// About one update in 200 re-applies confusion, assuming randomInt is uniform.
			mob.tryConfuseInArea(tileX, tileY, distance, false);
		}
		
		// affect mobs in range of the aura
		ArrayList<MobBase>  mobsInRange = mob.getMobsNearby(tileX, tileY,distance);
		// Mobs are looked up again on each update, so a mob that enters the area is affected and
		// one that leaves stops being affected.
		if (mobsInRange.size() > 0) {
			// sound
			if (durationTick % 60 ==0) {
				sound.playSound(SoundModule.SoundType.MAGIC_HEAL, this.targetX, this.targetY);	
			}
				
			for (MobBase m: mobsInRange) {
				// decrease body heat
				if (durationTick % 50 == 0) {
					// Only mobs that allow thermal effects lose heat: 1 degree every 50 ticks,
					// which is at most 99 drops between tick 100 and tick 5000.
					if (m.getMobFlags().getAllowThermal() ) {
						m.decreaseBodyTemp(1);
						if(m.getBodyTemp() <= m.getMobFlags().getThermalFreezeCritical()) {
							// Once at or below the freeze threshold, each 50-tick check has a
							// 1-in-10 chance of adding 300 frozen amount.
							if (Utilities.randomInt(10) == 0) {
							m.increaseFrozenAmount(300);							
							}
						}
					}
				}
				// Blue flames appear on every 2nd tick and smoke on every 20th.
				if (durationTick % 2 ==0) {
					particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6),
							ParticleModule.ParticleGroup.MAGIC_FIRE,ParticleModule.ParticleSet.FIRE_BLUE);
				}
				
				if (durationTick % 20 ==0) {
				particle.newParticleGroup(m.getCenterPixelX(true) + Utilities.randomInt(-2, 2), m.getCenterPixelY(true) + Utilities.randomInt(-6, 6),
						ParticleModule.ParticleGroup.SMOKE_BELLOW,ParticleModule.ParticleSet.MAGIC_BLUE);	
				}
			}
		}
		
		//remove spell
		if (durationTick > duration) {
			// The check only runs in step 2, so the aura can't end during setup or while it waits
			// for the burst.
			influence.removeSpell(this);
		}
		break;
		default:
			break;
	}		
  } 
}
