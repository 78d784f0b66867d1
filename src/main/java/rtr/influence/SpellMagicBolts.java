package rtr.influence;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;

public class SpellMagicBolts extends SpellBase {
	
	//Unique Variables
	protected int targetX, targetY, tileX, tileY;
	protected int duration, durationTick;
	
	/**
	 * The spell cost perk takes a fraction off the cost. A perk total of 0.25 turns 100 into 75,
	 * and the cast truncates any fraction. A free cast stays at 0.
	 */
	@Override
	public void config(int x, int y, boolean freeCast) {
		//Identify the Spell Type
		this.type = SpellType.MAGIC_BOLTS;
		
		//Set the Name and Description
		this.name = Text.getText("spell.magicBolts.name");
		this.description = Text.getText("spell.magicBolts.description");
		
		//Set the Amount of Influence needed to Cast this Spell
		if(freeCast == true)
			this.cost = 0;
		else
			this.cost = 100;
		//Check for Spell Cost Perks
		if(perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
		
		//Set Target X/Y
		targetX = x; targetY = y;
		// Pixel coordinates become tile coordinates by dividing by 16, so x = 40 gives tile 2.
		tileX = x / 16; tileY = y / 16;
	}
	
  /**
   * This runs once. It charges the cost and credits XP and goal progress only if at least one bolt
   * was fired, and it removes the spell either way, so a cast with no monsters nearby costs
   * nothing.
   */
  @Override
  public void update() throws SlickException {
  	int count = 0;
  	
  	//Find Monsters to Target
  	//Get Array List of Near Mobs
  	ArrayList<MobBase> monsters = mob.getMobsNearby(tileX, tileY, 8, MobBase.MobGroup.MONSTER);
  	// The list is shuffled first, so which three monsters get hit is random rather than following
  	// list order.
  	Collections.shuffle(monsters);
  	for(MobBase m : monsters) {
  		// Dead monsters are skipped. The strict check also skips any monster exactly 8 tiles away
  		// on either axis.
  		if(m.isDead() == false && Math.abs(m.getTileX() - tileX) < 8 && Math.abs(m.getTileY() - tileY) < 8) {
  			//Fire Elemental Bolt
  			missile.newMissile(targetX, targetY, m, MissileModule.MissileType.SMALL_ELEMENTAL_BOLT);
  			count++;
  		}
  		
  		//Only Target a Max of 3 Monsters
  		if(count >= 3) break;
  	}
  	
		//Make Sure we Fired at Least One Bolt at a Monster
		if(count > 0) {
	  	//Play Fire Casting Sound
	  	sound.playSound(SoundModule.SoundType.FLAME_FIRE, targetX, targetY);
	  	
	  	//Confuse and Panic Monsters in the Area
	  	mob.tryConfuseInArea(tileX, tileY, 8, true);
	  	mob.tryPanicInArea(tileX, tileY, 8, true);
	  	
			//Increase God's XP for Spell Cast
			god.increaseGodXP((double)cost / 3000, GodModule.GodXPType.CASTING_SPELLS);
			
			//Update Goal Progress
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, this.type, 1);
	
			//Subtract Cost from Influence
			influence.decreaseInfluenceAmount(cost);
		}
		
		//Remove Spell
		influence.removeSpell(this);
	}
  

}
