package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.particles.ParticleModule;

public class SpellMeteor extends SpellBase {
	
	//Unique Variables
	protected int targetX, targetY, tileX, tileY;
	protected float blastX, blastY;
	protected float velocity, angle;
	
	@Override
	public void config(int x, int y, boolean freeCast) {
		//Identify the Spell Type
		this.type = SpellType.METEOR;
		
		//Set the Name and Description
		this.name = Text.getText("spell.meteor.name");
		this.description = Text.getText("spell.meteor.description");
		
		//Set the Amount of Influence needed to Cast this Spell
		if(freeCast == true)
			this.cost = 0;
		else
			this.cost = 200;
		//Check for Spell Cost Perks
		if(perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
			cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
		
		//Set Target X/Y
		targetX = x; targetY = y;
		// Pixel coordinates become tile coordinates by dividing by 16.
		tileX = x / 16; tileY = y / 16;
	}
	
  @Override
  public void update() throws SlickException {
  	
  	// The meteor takes two updates. The first flashes the light and charges the cost, XP and goal.
  	// The next one spawns the meteor and removes the spell, so the charge always happens before
  	// the meteor exists.
  	switch(spellStep) {
  	case 0:
  		//Flash Screen
  		lighting.addShortTermLight(tileX, tileY, (byte)5, (byte)5, 100);
  		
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
  		//Spawn Meteor in Air over Target
  		weather.newMeteor(targetX, targetY);
  		
  		//Fire an Expanding Blue Magic Ring
  		projectile.newExpandingFireRing(targetX, targetY, 32, 2F, ParticleModule.ParticleSet.MAGIC_BLUE);

  		//Remove Spell
  		influence.removeSpell(this);
  		break;
  	}
  	
	}
  

}
