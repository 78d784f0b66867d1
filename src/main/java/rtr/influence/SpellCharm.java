/*
 * Charms a single nearby monster. config prices the spell and turns the pixel target into a tile,
 * and update searches mobs within 2 tiles in random order. It converts the first available monster
 * to the charmed group, plays effects, charges influence and removes the spell. A boosted monster
 * isn't converted but still uses up the cast and its cost. If no monster qualifies, the spell is
 * removed without charging or giving XP.
 */
package rtr.influence;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class SpellCharm extends SpellBase {
	
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;
		
	
	@Override
	public void config(int x, int y, boolean freeCast) {
		type = SpellBase.SpellType.CHARM;
		name = Text.getText("spell.charm.name");
		description = Text.getText("spell.charm.description");
		cost = freeCast? 0 : 750;
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0) {
			// Perk discount example: 750 with a perk total of 0.2 becomes 750 - 150 = 600; the int
			// cast drops any fraction.
			cost = (int) (cost - (cost* perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}
		this.targetX=x;
		this.targetY=y;
		// Tiles are 16 pixels, so pixel 40 maps to tile 2 by integer division.
		this.tileX=x/16;
		this.tileY=y/16;
	}
	

	@Override
	public void update() throws SlickException {
		
		//get mobs in area
		ArrayList<MobBase> mobList = mob.getMobsNearby(tileX, tileY, 2);
		// Shuffling matters because the loop stops at the first eligible mob, so this picks the
		// charmed target at random.
		Collections.shuffle(mobList);

		// try to charm 1 mob at a time
		for (MobBase m: mobList) {
			// Only mobs in the MONSTER group that report available are considered; all others are
			// passed over.
			if (m.getMobGroup()==MobBase.MobGroup.MONSTER && m.isAvailable()) {
				// do not charm boosted mobs
				if (!m.isBoosted()) {
					m.setMobGroup(MobBase.MobGroup.CHARMED_MONSTER);
					// Hostility is reset so the charmed mob treats monsters as enemies and has no
					// friendly groups.
					m.getHostileMobGroups().clear();
					m.getHostileMobGroups().add(MobBase.MobGroup.MONSTER);
					m.getFriendlyMobGroups().clear();
					// Drops its current assignments and restarts its AI at the start node, so it
					// doesn't carry on with behaviour from its monster group.
					m.unassignFromAll();
					m.interruptNode(m.getAIStart());
					
					// fx
					for (int i =0; i< 2; i++) {
						font.newFloater("iconHitPoints",m.getCenterPixelX(true)+Utilities.randomInt(-6,6),m.getCenterPixelY(true)+Utilities.randomInt(-6,6));
						font.newFloater("iconChatFlirting",m.getCenterPixelX(true)+Utilities.randomInt(-6,6),m.getCenterPixelY(true)+Utilities.randomInt(-6,6));
					}
					for (int i =0; i< 150; i ++) {particle.newParticle(m.getCenterPixelX(true)+Utilities.randomInt(-24,24),m.getCenterPixelY(true)+Utilities.randomInt(-24,24),ParticleModule.ParticleType.MAGIC_SMOKE_SPECK,ParticleModule.ParticleSet.MAGIC_GREEN);}
					// duration is never assigned in this class, so it is 0 and the light lasts 50.
					lighting.addShortTermLight(tileX,tileY,(byte)4,(byte)12,duration+50);				
					projectile.newExpandingEnergyRing(targetX, targetY, 32, 1, ParticleModule.ParticleSet.FIRE_BLUE);
					projectile.newConstrictingFireRing(targetX, targetY, 32, 1, ParticleModule.ParticleSet.FIRE_BLUE);
					sound.playSound(SoundModule.SoundType.HOLY_SOFT,targetX, targetY);
				} else {
					// fx
					font.newFloater("iconConfused",m.getCenterPixelX(true)+Utilities.randomInt(-6,6),m.getCenterPixelY(true)+Utilities.randomInt(-6,6));
					lighting.addShortTermLight(tileX,tileY,(byte)4,(byte)12,duration+50);				
					projectile.newExpandingEnergyRing(targetX, targetY, 32, 1, ParticleModule.ParticleSet.FIRE_RED);
					projectile.newConstrictingFireRing(targetX, targetY, 32, 1, ParticleModule.ParticleSet.FIRE_RED);
					sound.playSound(SoundModule.SoundType.MAGIC_ZAP,targetX, targetY);					
				}
				
				// Runs in both branches, so nearby mobs within 8 tiles may be confused even when
				// the charm is resisted.
				mob.tryConfuseInArea(tileX, tileY, 8, true);
				
				// With the full 750 cost, XP is 750 / 3000.0 = 0.25; dividing by a double keeps
				// the fraction.
				god.increaseGodXP(cost/3000.0, GodModule.GodXPType.CASTING_SPELLS);
				goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS,type, 1);
				influence.decreaseInfluenceAmount(cost);
				influence.removeSpell(this);
				// Returning here limits each cast to one mob and skips the removal below.
				return;
			}
		}		
		// Reached only when no available monster is in range; no influence is charged.
		influence.removeSpell(this);
	}
}
