/*
 * One-shot spell that turns a visible ghost within 2 tiles of the cast point back into a living
 * mob, then removes itself on that same update. config must run first to set the tile centre and
 * the perk-reduced cost. Influence, XP and goal progress are charged only when a ghost is found.
 * The spawned type is the ghost's base type, or its negative base type about one time in ten when
 * that type is defined. Either result is followed by effects at the ghost's position and panic and
 * confusion within 8 tiles.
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
import rtr.utilities.Utilities;

/**
 * Resurrect turns a nearby ghost back into its base mob type
 */

public class SpellResurrect extends SpellBase {

    protected int targetX;
    protected int targetY;
    protected int tileX;
    protected int tileY;
    protected int duration;
    protected int durationTick;

    @Override
    public void config(int x, int y, boolean freeCast) {

        type = SpellType.RESURRECT;
        name = Text.getText("spell.resurrect.name");
        description = Text.getText("spell.resurrect.description");
        // Base cost 500 before the perk discount, e.g. a total of 0.1 leaves 450.
        cost = freeCast ? 0 : 500;
        // reduce cost due to perk total
        if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0) {
            cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
        }
        this.targetX = x;
        this.targetY = y;
        this.tileX = x / 16;
        this.tileY = y / 16;

    }

    @Override
    public void update() throws SlickException {

        switch (spellStep) {

            // step 0
            case 0:

                // find any visible mobs nearby that have a ghost base type
                ArrayList<MobBase> nearbyMobsInRange = mob.getMobsNearby(tileX, tileY, 2);
                ArrayList<MobBase> ghosts = new ArrayList<>();
                for (MobBase m : nearbyMobsInRange) {
                    // A non-null ghost base type marks a resurrectable mob, and zero alpha
                    // excludes fully invisible ones.
                    if (m.getMobFlags().getGhostBaseType() != null && m.getAlpha() > 0.0f) {
                        ghosts.add(m);
                    }
                }
                if (ghosts.size() > 0) {
                    // pick random ghost and resurrect them
                    MobBase ghost = ghosts.get(Utilities.randomInt(ghosts.size()));
                    sound.playSound(SoundModule.SoundType.RESURRECT);
                    god.increaseGodXP(((double)cost / 3000), GodModule.GodXPType.CASTING_SPELLS);
                    // Credits the resurrection goal rather than the spell-casting goal.
                    goal.updateGoalProgress(Goal.GoalType.RESURRECT_GHOSTS, type, 1);
                    influence.decreaseInfluenceAmount(cost);
                    // The negative result needs both the random roll and a defined negative type;
                    // otherwise the base type is always spawned.
                    if (Utilities.randomInt(10) == 0 && ghost.getMobFlags().getGhostNegativeBaseType() != null) {
                        // spawn negative base type
                        sound.playSound(SoundModule.SoundType.RESURRECT_NEGATIVE);
                        mob.spawnMob(ghost, ghost.getMobFlags().getGhostNegativeBaseType(), true);
                        for (int x = 0; x < 5; x++) {
                            // Beams rise about 500 pixels straight up from the ghost, with a
                            // slight random horizontal spread.
                            projectile.newEnergyBeam(ghost.getCenterPixelX(true), ghost.getCenterPixelY(true), ghost.getCenterPixelX(true) + Utilities.randomInt(-8, 8), ghost.getCenterPixelY(true) - 500);
                        }
                        for (int x = 0; x < 20; x++) {
                            projectile.newEnergyNova(ghost.getCenterPixelX(true), ghost.getCenterPixelY(true), ParticleModule.ParticleSet.FIRE_RED);
                        }
                        for (int x = 0; x < 10; x++) {
                            projectile.newEnergyRing(ghost.getCenterPixelX(true), ghost.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_RED);
                        }
                        for (int x = 0; x < 40; x++) {
                            particle.newParticleGroup(ghost.getCenterPixelX(true) + Utilities.randomInt(-8, 8), ghost.getCenterPixelY(true) + Utilities.randomInt(-8, 8), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED);
                        }
                    } else {
                        // spawn base type
                        sound.playSound(SoundModule.SoundType.FULL_MOON);
                        mob.spawnMob(ghost, ghost.getMobFlags().getGhostBaseType(), true);
                        for (int x = 0; x < 5; x++) {
                            projectile.newEnergyBeam(ghost.getCenterPixelX(true), ghost.getCenterPixelY(true), ghost.getCenterPixelX(true) + Utilities.randomInt(-8, 8), ghost.getCenterPixelY(true) - 500);
                        }
                        for (int x = 0; x < 20; x++) {
                            // Same effect pattern as the negative branch, but in purple and blue
                            // instead of red.
                            projectile.newEnergyNova(ghost.getCenterPixelX(true), ghost.getCenterPixelY(true), ParticleModule.ParticleSet.FIRE_PURPLE);
                        }
                        for (int x = 0; x < 10; x++) {
                            projectile.newEnergyRing(ghost.getCenterPixelX(true), ghost.getCenterPixelY(true), 16, ParticleModule.ParticleSet.MAGIC_PURPLE);
                        }
                        for (int x = 0; x < 40; x++) {
                            particle.newParticleGroup(ghost.getCenterPixelX(true) + Utilities.randomInt(-8, 8), ghost.getCenterPixelY(true) + Utilities.randomInt(-8, 8), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
                        }
                    }
                    // mobs close by become panicked/confused
                    mob.tryPanicInArea(tileX, tileY, 8, true);
                    mob.tryConfuseInArea(tileX, tileY, 8, true);
                }
                // the spell ends after a single step
                influence.removeSpell(this);
                break;

        }

    }

}
