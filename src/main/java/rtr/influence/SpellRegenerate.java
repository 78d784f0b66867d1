/*
 * Single-target spell that, on its first update, picks a mob within 2 tiles of the cast point and
 * then pulses on it for 2000 ticks. Each pulse restores 5% of the mob's maximum hit points, or
 * deals that much magic damage if it is one of the listed undead types. config must run first to
 * set the tile centre and the perk-reduced cost. In step 0, update chooses the target and charges
 * the cost, or removes the spell without charging if no mob qualifies. In step 1, it advances the
 * tick counter and draws particles, light and rings around the target until the duration passes or
 * the target dies.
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

/**
 * Regenerate heals a nearby mob over time, or damages it if it is undead
 */

public class SpellRegenerate extends SpellBase {

    protected int targetX;
    protected int targetY;
    protected int tileX;
    protected int tileY;
    protected int duration;
    protected int durationTick;
    /**
     * Chosen once in step 0 and read on every tick of step 1, which depends on it having been set.
     */
    protected MobBase target;

    @Override
    public void config(int x, int y, boolean freeCast) {

        type = SpellType.REGENERATE;
        name = Text.getText("spell.regenerate.name");
        description = Text.getText("spell.regenerate.description");
        // Base cost 250 before the perk discount, e.g. a total of 0.2 leaves 200.
        cost = freeCast ? 0 : 250;
        // reduce cost due to perk total
        if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0) {
            cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
        }
        this.targetX = x;
        this.targetY = y;
        this.tileX = x / 16;
        this.tileY = y / 16;
        // With a pulse every 100 ticks and removal after tick 2000, the target gets 20 pulses, up
        // to 100% of its maximum hit points in total.
        this.duration = 2000;

    }

    @Override
    public void update() throws SlickException {

        switch (spellStep) {

            // step 0
            case 0:

                // check nearby mobs
                ArrayList<MobBase> mobListRaw = mob.getMobsNearby(tileX, tileY, 2);
                ArrayList<MobBase> mobList = new ArrayList<>();
                for (MobBase m : mobListRaw) {
                    // only available mobs that are not golems or ghosts
                    if (m.getMobGroup() != MobBase.MobGroup.GOLEM && m.getMobGroup() != MobBase.MobGroup.GHOST && m.isAvailable()) {
                        mobList.add(m);
                    }
                }
                if (mobList.size() > 0) {
                    // choose at random, preferring injured non-monsters
                    Collections.shuffle(mobList);
                    for (MobBase m : mobList) {
                        if (m.getMobGroup() != MobBase.MobGroup.MONSTER && m.getHitPoints() < m.getHitPointsMax()) {
                            target = m;
                            break;
                        }
                    }
                    if (target == null) {
                        for (MobBase m : mobList) {
                            if (m.getMobGroup() != MobBase.MobGroup.MONSTER) {
                                target = m;
                                break;
                            }
                        }
                        if (target == null) {
                            // Reached only when every candidate is a monster, so this prefers an
                            // injured monster.
                            for (MobBase m : mobList) {
                                if (m.getHitPoints() < m.getHitPointsMax()) {
                                    target = m;
                                    break;
                                }
                            }
                            if (target == null) {
                                // Non-empty is guaranteed here, so the fallback always finds a
                                // target.
                                target = mobList.get(0);
                            }
                        }
                    }
                    // proceed
                    projectile.newExpandingEnergyRing(targetX, targetY, 32, 2.0f, ParticleModule.ParticleSet.FIRE_GREEN);
                    projectile.newConstrictingEnergyRing(targetX, targetY, 32, 2.0f, ParticleModule.ParticleSet.FIRE_GREEN);
                    projectile.newEnergyBeam(target.getCenterPixelX(true), target.getCenterPixelY(true), targetX, targetY);
                    sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
                    // mobs close by become confused
                    mob.tryConfuseInArea(tileX, tileY, 8, true);
                    // stats/xp
                    god.increaseGodXP(((double)cost / 3000), GodModule.GodXPType.CASTING_SPELLS);
                    goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);
                    influence.decreaseInfluenceAmount(cost);
                    // next step
                    spellStep++;
                } else {
                    // No qualifying mob means the spell ends without spending influence or
                    // granting XP.
                    influence.removeSpell(this);
                }
                break;

            case 1:// regeneration

                // increment duration
                durationTick++;

                // particles every 3 ticks from around the mob
                if (durationTick % 3 == 0) {
                    particle.newParticle(target.getCenterPixelX(true) + Utilities.randomInt(-8, 8), target.getBottomPixelY(true) + Utilities.randomInt(-8, 8), ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_GREEN);
                }
                if (durationTick % 10 == 0) {
                    // The light is refreshed every 10 ticks with a 10-tick lifetime, so the glow
                    // follows the target as it moves.
                    lighting.addShortTermLight(target.getTileX(), target.getTileY(), (byte) 2, (byte) 16, 10);
                }

                // every 100 ticks, they regen 5%
                if (durationTick % 100 == 0) {
                    // particle explosion
                    for (int i = 0; i < 100; i++) {
                        particle.newParticle(target.getCenterPixelX(true) + Utilities.randomInt(-8, 8), target.getBottomPixelY(true) + Utilities.randomInt(-8, 8), ParticleModule.ParticleType.MAGIC_SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_GREEN);
                    }
                    // if undead then apply damage otherwise heal
                    if (target.getMobType() == MobBase.MobType.SKELETON || target.getMobType() == MobBase.MobType.ZOMBIE || target.getMobType() == MobBase.MobType.ZOMBIE_CATJEET || target.getMobType() == MobBase.MobType.ZOMBIE_CATJEET_CHILD || target.getMobType() == MobBase.MobType.ZOMBIE_CHILD || target.getMobType() == MobBase.MobType.ZOMBIE_DOGGO || target.getMobType() == MobBase.MobType.ZOMBIE_DOOFY_DOGGO || target.getMobType() == MobBase.MobType.HEADLESS) {
                        // 5% of maximum hit points is truncated, e.g. a maximum of 30 gives 1, and
                        // a maximum below 20 gives 0.
                        target.takeDamage((int) (target.getHitPointsMax() * 0.05), target.getCenterPixelX(true) + Utilities.randomInt(-8, 8), target.getBottomPixelY(true) + Utilities.randomInt(-8, 8), MobBase.DamageType.MAGIC_REGULAR, MobBase.DamageCause.GOD);
                    } else {
                        target.increaseHitPoints((int) (target.getHitPointsMax() * 0.05));
                        // 1 in 10 chance to reset blight and poison
                        if (Utilities.randomInt(10) == 0) {
                            target.resetBlightAmount();
                            target.resetPoisonedAmount();
                        }
                    }
                }

                // energy ring
                if ((durationTick + 20) % 100 == 0) {
                    projectile.newConstrictingEnergyRing(target.getCenterPixelX(true), target.getBottomPixelY(true), 32, 1.0f, ParticleModule.ParticleSet.MAGIC_GREEN);
                }

                // if after duration then end
                if (durationTick > duration || target.isDead()) {
                    influence.removeSpell(this);
                }
                break;

        }

    }

}
