/*
 * A banish spell. Over its 1000-tick life, each update fills a square of 8 tiles around the target
 * with red magic and fire particles. The first update adds light, awards god XP, counts goal
 * progress and deducts the cost. From tick 160, every tenth tick it confuses mobs in range and
 * moves one random nearby monster to a random free tile, interrupting the nodes of mobs whose
 * primary assignment was that monster. Once its duration passes, it queues its own removal through
 * InfluenceModule.removeSpell.
 */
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
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.particles.ParticleModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class SpellBanish extends SpellBase {

	protected int blastX;
	protected int blastY;

	protected int targetX;
	protected int targetY;

	protected int tileX;
	protected int tileY;

	protected int duration;
	protected int durationTick;

	protected int distance;

	protected OrderedPair randomCoordinates;

	@Override
	public void config(int x, int y, boolean freeCast) {

		this.type = SpellType.BANISH;
		name = Text.getText("spell.banish.name");
		description = Text.getText("spell.banish.description");
		// Cost is 500 unless free-cast, then reduced by the product of the cost and the SPELL_COST
		// perk total when that total is positive.
		cost = (freeCast ? 0 : 500);
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0)
			cost -= cost * (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));	//reduce spell cost by %
		blastX = x;
		blastY = y - 500 + Utilities.randomInt(50);
		targetX = x;
		targetY = y;
		// x and y are pixel positions; dividing by 16 gives the tile, e.g. pixel 200 is tile 12.
		tileX = x / 16;
		tileY = y / 16;
		duration = 1000;
		distance = 8;
	}

	@Override
	public void update() throws SlickException {

		// removeSpell only queues the spell, so the rest of this update still runs on the tick it
		// expires.
		durationTick++;

		if (durationTick > duration) {

			influence.removeSpell(this);
		}

		//magic particles around the area
		int randomX = Utilities.randomInt(distance * 16 * -1, distance * 16);
		int randomY = Utilities.randomInt(distance * 16 * -1, distance * 16);

		particle.newParticleGroup(targetX + randomX, targetY + randomY,
				ParticleModule.ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleModule.ParticleSet.MAGIC_RED);

		randomX = Utilities.randomInt(distance * 16 * -1, distance * 16);
		randomY = Utilities.randomInt(distance * 16 * -1, distance * 16);

		particle.newParticleGroup(targetX + randomX, targetY + randomY,
				ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_RED);

		for (int x = 0; x < 10; x++) {

			//randomized fire throughout the area
			randomX = Utilities.randomInt(distance * 16 * -1, distance * 16);
			randomY = Utilities.randomInt(distance * 16 * -1, distance * 16);

			particle.newParticleGroup(
					targetX + randomX, targetY + randomY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED);
		}

		switch (spellStep) {

			// Step 0 runs once, on the first update: the light lasts the whole duration with
			// radius distance + 4, and XP is cost/3000, so a cost of 500 gives about 0.167 and a
			// free cast gives none.
			case 0:
				//add magic lighting to map
				lighting.addShortTermLight(tileX, tileY, (byte) (distance + 4), (byte) 10, duration);

				//add XP
				god.increaseGodXP((double) cost / 3000.0, GodModule.GodXPType.CASTING_SPELLS);

				goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, this.type, 1);

				//remove cost
				influence.decreaseInfluenceAmount(cost);

				spellStep++;
				break;

			case 1:

				//wait for spell to form before causing confused state on mobs
				if (durationTick > 150 && durationTick % 10 == 0) {

					mob.tryConfuseInArea(tileX, tileY, distance, false);

					ArrayList<MobBase> mobsInRange = mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.MONSTER);

					//banish random mob:
					if (mobsInRange.size() > 0) {

						MobBase selectedTarget = mobsInRange.get(Utilities.randomInt(mobsInRange.size()));
						// The destination is checked against the target's own block-map group, so
						// it is a tile that group's block map does not mark.
						randomCoordinates = randomCoordinates(selectedTarget.getMobFlags().getBlockMapGroup());
						moveMob(selectedTarget, randomCoordinates);

						//interrupt target node assignment to ensure pathing recalculated:
						for (MobBase m : mob.getMobArray()) {
							if (m.getAssignment().getPrimaryMob() == selectedTarget)
								m.getActiveNode().interruptNode(m.getAIConfused());
						}
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Draws random tile coordinates from randomInt(255) until the group's block map, map layers 6
	 * and 9 and the range-and-desirability map are all zero at that tile.
	 */
	protected OrderedPair randomCoordinates(MapData.BlockMapGroup g) {

		//random placement:
		int randomX = Utilities.randomInt(255);
		int randomY = Utilities.randomInt(255);

		while (map.getMapData().getBlockMap(g)[randomX][randomY] > 0 //block map check
				|| map.getMap()[randomX][randomY][6] > 0
				|| map.getMap()[randomX][randomY][9] > 0
				|| object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0) { 

			randomX = Utilities.randomInt(255);
			randomY = Utilities.randomInt(255);
		}

		return OrderedPair.getOrderedPair(randomX, randomY);
	}

	/**
	 * The same effects play at the mob's old position, then, after the move, at its new one. The
	 * beam runs from the old centre to the destination tile's centre, at tile*16+8 pixels. Finally
	 * the mob's own node is interrupted with its getAIConfused value.
	 */
	private void moveMob(MobBase selectedTarget, OrderedPair randomCoordinates) throws SlickException {

		projectile.newEnergyBeam(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true),
				randomCoordinates.getX() * 16 + 8,
				randomCoordinates.getY() * 16 + 8);

		lighting.addShortTermLight(randomCoordinates.getX(), randomCoordinates.getY(),
				(byte) 5, (byte) 5, 50);

		for (int x = 0; x < 5; x++) {
			projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_RED);
		}

		for (int x = 0; x < 20; x++) {
			particle.newParticleGroup(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1),
					selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getSpriteWidth()),
					ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_PURPLE);
		}

		sound.playSound(SoundModule.SoundType.MAGIC_BANISH, selectedTarget.getMobX(), selectedTarget.getMobY());
		
		selectedTarget.move(randomCoordinates);

		sound.playSound(SoundModule.SoundType.MAGIC_BANISH, selectedTarget.getMobX(), selectedTarget.getMobY());

		for (int x = 0; x < 5; x++) {
			projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_RED);
		}

		for (int x = 0; x < 20; x++) {
			particle.newParticleGroup(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1),
					selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getSpriteWidth()),
					ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_PURPLE);
		}

		selectedTarget.interruptNode(selectedTarget.getAIConfused());
	}
}
