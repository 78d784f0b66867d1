/*
 * Conjures essence at the target point as a one-shot spell. config sets a cost of 100, less any
 * perk discount, and turns the pixel target into a tile. update plays the effects and creates the
 * essence, then tries to panic and confuse mobs within 8 tiles. It then grants XP and goal
 * progress, charges influence and removes the spell.
 */
package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class SpellConjureEssence extends SpellBase {
	
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;
		
	
	@Override
	public void config(int x, int y, boolean freeCast) {
		type = SpellBase.SpellType.CONJURE_ESSENCE;
		name = Text.getText("spell.conjureEssence.name");
		description = Text.getText("spell.conjureEssence.description");
		// Perk example: 100 with a perk total of 0.1 becomes 90.
		cost = freeCast? 0 : 100;
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0) {
			cost = (int) (cost - (cost* perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}
		this.targetX=x;
		this.targetY=y;
		this.tileX=x/16;
		this.tileY=y/16;
	}
	

	@Override
	public void update() throws SlickException {
		
		// fx & sound
		lighting.addShortTermLight(tileX,tileY,(byte)4,(byte)12,duration+50);	
		projectile.newExpandingFireRing(targetX, targetY, 32, 2, ParticleModule.ParticleSet.FIRE_GREEN);
		sound.playSound(SoundModule.SoundType.MAGIC_ZAP,targetX, targetY);	
		
		
		// The essence is created at the pixel target rather than the tile, and its amount has a
		// random part added to 4.
		essence.newEssence(this.targetX, this.targetY,  4+Utilities.randomInt(2), 10);
		mob.tryPanicInArea(tileX, tileY, 8, true);
		mob.tryConfuseInArea(tileX, tileY, 8, true);
		// At the full cost, XP is 100 / 3000.0 ≈ 0.033.
		god.increaseGodXP(cost/3000.0, GodModule.GodXPType.CASTING_SPELLS);
		goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS,this.type, 1);
		influence.decreaseInfluenceAmount(cost);
		// Removal comes last, after the charge, so the first update does all of the spell's work.
		influence.removeSpell(this);
	}
}
