package rtr.influence;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.RegrowTile;
import rtr.map.SpreadTile;
import rtr.particles.ParticleModule;
import rtr.resources.FarmlandBase;
import rtr.utilities.Utilities;

public class SpellMotivateLand extends SpellBase {
	
	//Unique Objects
	protected ArrayList<RegrowTile> regrowTiles = mapAI.getRegrowArray();
	protected ArrayList<SpreadTile> spreadTiles = mapAI.getSpreadArray();
	protected ArrayList<FarmlandBase> farmland = resource.getFarmlandArray();
	/**
	 * The in-range lists are filled only once, in step 1. Tiles that appear later are not
	 * motivated by this cast.
	 */
	protected ArrayList<RegrowTile> regrowTilesInRange = new ArrayList<RegrowTile>();
	protected ArrayList<SpreadTile> spreadTilesInRange = new ArrayList<SpreadTile>();
	protected ArrayList<FarmlandBase> farmlandInRange = new ArrayList<FarmlandBase>();
	
	//Unique Variables
	protected int targetX, targetY, tileX, tileY;
	protected int duration, durationTick;
	
	@Override
	public void config(int x, int y, boolean freeCast) {
		//Identify the Spell Type
		this.type = SpellType.MOTIVATE_LAND;
		
		//Set the Name and Description
		this.name = Text.getText("spell.motivateLand.name");
		this.description = Text.getText("spell.motivateLand.description");
		
		//Set the Amount of Influence needed to Cast this Spell
		if(freeCast == true)
			this.cost = 0;
		else
			this.cost = 700;
		//Check for Spell Cost Perks
		if(perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
		
		//Set Target X/Y
		targetX = x; targetY = y;
		tileX = x / 16; tileY = y / 16;
		
		//Set Spell Variables
		this.duration = 750;
	}
	
  @Override
  public void update() throws SlickException {
  	// The radius is in tiles. The expanding rings use distance * 16, which is 160 pixels.
  	int distance = 10;		//The Radius of the Motivation Spell
  	
  	//Set Fire Particles
		particle.newParticleGroup(targetX + Utilities.randomInt(-2, 2), targetY + Utilities.randomInt(-2, 2), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
		
		//Set Magic Ring Particle Group
		particle.newParticleGroup(targetX, targetY, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_GREEN);
		
  	switch(spellStep) {
  	case 0:
  		//Set Lingering Light Bubble
  		lighting.addShortTermLight(tileX, tileY, (byte)distance, (byte)3, duration);
  		
  		//Play Sound Effect
  		sound.playSound(SoundModule.SoundType.MOTIVATE_LAND_SPELL, targetX, targetY);
  		
			//Increase God's XP for Spell Cast
			god.increaseGodXP((double)cost / 3000, GodModule.GodXPType.CASTING_SPELLS);
			
			//Update Goal Progress
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, this.type, 1);

			//Subtract Cost from Influence
			influence.decreaseInfluenceAmount(cost);
			
  		//Move on to Next Spell Step
  		spellStep++;
  		break;
  	case 1:
  		//Find all RegrowTiles in Motivation Range
  		for(RegrowTile tile : regrowTiles) {
  			int dx = (tileX - tile.getRegrowX());
  			int dy = (tileY - tile.getRegrowY());
  			// The truncated distance must be below 10. dx = 7, dy = 7 (about 9.9) is in range,
  			// while dx = 6, dy = 8 (exactly 10) is not.
  			int hValue = (int)(Math.sqrt((dx * dx) + (dy * dy)));
  			if(hValue < distance)
  				regrowTilesInRange.add(tile);
  		}
  		
  		//Find all SpreadTiles in Motivation Range
  		for(SpreadTile tile : spreadTiles) {
  			int dx = (tileX - tile.getSpreadX());
  			int dy = (tileY - tile.getSpreadY());
  			int hValue = (int)(Math.sqrt((dx * dx) + (dy * dy)));
  			if(hValue < distance)
  				spreadTilesInRange.add(tile);
  		}
  		
  		//Find all FarmlandBase in Motivation Range
  		for(FarmlandBase tile : farmland) {
  			int dx = (tileX - tile.getTileX());
  			int dy = (tileY - tile.getTileY());
  			int hValue = (int)(Math.sqrt((dx * dx) + (dy * dy)));
  			if(hValue < distance)
  				farmlandInRange.add(tile);
  		}
  		
  		//Move on to Next Spell Step
  		spellStep++;
  		break;
  	case 2:
  		// durationTick only advances in step 2, so the 750-tick duration starts after the range
  		// scan.
  		durationTick++;
  		
  		//Move on to Next Spell Step after Duration is Over
  		if(durationTick > duration) {
  			spellStep++;
  		}
  		
  		//Play Healing Spell Sound
  		if(durationTick == 100) {
  			sound.playSound(SoundModule.SoundType.MAGIC_HEAL_SPELL, targetX, targetY);
  		}
  		
  		//Fire Magic Bursts
  		if(durationTick == 250) {
  			for(int x = 0; x < 20; x++)
  				projectile.newEnergyNova(targetX, targetY, ParticleModule.ParticleSet.FIRE_GREEN);
  			
  			//Fire Expanding Green Rings
  			projectile.newExpandingEnergyRing(targetX, targetY, distance * 16, 1F, ParticleModule.ParticleSet.FIRE_GREEN);
  			projectile.newExpandingFireRing(targetX, targetY, distance * 16, 0.5F, ParticleModule.ParticleSet.FIRE_GREEN);
  		}
  		
  		// Motivation starts only after tick 250, when the burst fires. That gives roughly 500
  		// ticks of effect.
  		if(durationTick > 250) {
	  		//Every Ten Ticks - Confuse Mobs in Range
  			if(durationTick % 10 == 0) {
  				//Confuse
	  			mob.tryConfuseInArea(tileX, tileY, distance, false);
	  		}
	  		
	  		//Every Five Ticks - Add Motivation to Tiles in Range
	  		if(durationTick % 5 == 0) {
	  			if(Utilities.randomInt(2) == 0) {
	  				//Select Random RegrowTile
		  			if(regrowTilesInRange.size() > 0) {
			  			// Tiles are picked at random with replacement, so one tile may be
			  			// motivated many times while another never is.
			  			RegrowTile motivatedTile = regrowTilesInRange.get(Utilities.randomInt(regrowTilesInRange.size()));
			  			
			  			//Add Random Motivation Particles to Tile
			  			for(int x = 0; x < 2; x++) {
			  				particle.newParticleGroup(motivatedTile.getRegrowX() * 16 + 8, motivatedTile.getRegrowY() * 16 + 8, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_GREEN);
			  			}
			  			
			  			//Increase Selected Tile Motivation
			  			motivatedTile.motivate(250);
			  			
			  			//Try to Regrow Terrain
			  			if(motivatedTile.tryRegrow()) {
				  			if(Utilities.randomInt(2) == 0) {
				  				sound.playSound(SoundModule.SoundType.STORE_ITEM, targetX, targetY);
				  			}
				  			else {
				  				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
				  			}
			  			}
			  			
			  			//Add Light to Regrow Tile
			  			lighting.addShortTermLight(motivatedTile.getRegrowX(), motivatedTile.getRegrowY(), (byte) 5, (byte)4, duration);
		  			}
	  			}
	  			//Attempt to Motivate a SpreadTile
	  			else {
			  		if(spreadTilesInRange.size() > 0) {
			  			SpreadTile motivatedTile = spreadTilesInRange.get(Utilities.randomInt(spreadTilesInRange.size()));
			  			
			  			//Add Random Motivation Particles to Tile
			  			for(int x = 0; x < 2; x++) {
			  				particle.newParticleGroup(motivatedTile.getSpreadX() * 16 + 8, motivatedTile.getSpreadY() * 16 + 8, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_GREEN);
			  			}
			  			
			  			//Increase Selected Tile Motivation
			  			motivatedTile.motivate();
			  			
			  			//Try to Spread Terrain
			  			if(motivatedTile.trySpread()) {
				  			if(Utilities.randomInt(2) == 0) {
				  				sound.playSound(SoundModule.SoundType.STORE_ITEM, targetX, targetY);
				  			}
				  			else {
				  				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
				  			}
			  			}
			  			
			  			//Add Light to Spread Tile
			  			lighting.addShortTermLight(motivatedTile.getSpreadX(), motivatedTile.getSpreadY(), (byte) 5, (byte)4, duration);
			  		}
	  			}
	  			
	  			//Farmland
	  			if(farmlandInRange.size() > 0) {
		  			FarmlandBase motivatedTile = farmlandInRange.get(Utilities.randomInt(farmlandInRange.size()));
		  			
		  			//Add Random Motivation Particles to Tile
		  			for(int x = 0; x < 2; x++) {
		  				particle.newParticleGroup(motivatedTile.getTileX() * 16 + 8, motivatedTile.getTileY() * 16 + 8, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_GREEN);
		  			}
		  			
		  			//Increase Selected Tile Motivation
		  			motivatedTile.motivate();
		  			
		  			//Occasionally Play a Growing Sound
		  			if(Utilities.randomInt(100) == 0) {
			  			if(Utilities.randomInt(2) == 0) {
			  				sound.playSound(SoundModule.SoundType.STORE_ITEM, targetX, targetY);
			  			}
			  			else {
			  				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
			  			}
		  			}
		  			
		  			//Add Light to Farmland Tile
		  			lighting.addShortTermLight(motivatedTile.getTileX(), motivatedTile.getTileY(), (byte) 5, (byte)4, duration);
	  			}
	  			
	  			
	  		}
  		}
  		
  		break;
  	// Step 3 gives every in-range spread and regrow tile one final motivation. Farmland gets no
  	// final pass.
  	case 3:
  		//Finalize Motivate SpreadTiles
  		if(spreadTilesInRange.size() > 0) {
  			for(SpreadTile s : spreadTilesInRange) {
  				s.motivate();
  			}
  		}
  		
  		//Finalize Motivate RegrowTiles
  		if(regrowTilesInRange.size() > 0) {
  			for(RegrowTile r : regrowTilesInRange) {
  				r.motivate(250);
  			}
  		}
  		
  		//Remove Spell
  		influence.removeSpell(this);
  		break;
  	}
  	
	}
}
