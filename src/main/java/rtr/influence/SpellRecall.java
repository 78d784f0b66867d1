/*
 * Area spell that teleports creatures and resources away from the cast point: each mob chosen is
 * sent to its home building or else the castle, and each resource chosen is sent to the castle.
 * config must run before update, since it fixes the tile centre (pixel / 16), the perk-reduced
 * cost, a 1000-tick lifetime and an 8-tile radius. Each update call advances a tick counter,
 * scatters green particles over the area and then acts on spellStep. Step 0 lights the area and
 * charges the cost once. Step 1 picks one random mob and one random resource every tenth tick
 * after tick 150. tooClose rejects destinations that would still lie inside the radius, and
 * moveMob and moveResource wrap each relocation in beam, ring, smoke and sound effects.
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
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Recall moves nearby mobs to their home (or the castle) and nearby resources to the castle
 */

public class SpellRecall extends SpellBase {

    protected int blastX;
    protected int blastY;
    protected int targetX;
    protected int targetY;
    protected int tileX;
    protected int tileY;
    protected int duration;
    protected int durationTick;
    protected int distance;

    @Override
    public void config(int x, int y, boolean freeCast) {

        type = SpellType.RECALL;
        name = Text.getText("spell.recall.name");
        description = Text.getText("spell.recall.description");
        cost = freeCast ? 0 : 200;
        // reduce cost due to perk total
        if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0.0) {
            // The perk total acts as a fractional discount, truncated by the int cast: a total of
            // 0.25 turns 200 into 150.
            cost = (int)(cost - cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST));
        }
        this.blastX = x;
        // Placed roughly 500 pixels above the cast point with a small random vertical jitter.
        this.blastY = y - 500 + Utilities.randomInt(50);
        this.targetX = x;
        this.targetY = y;
        // Pixel to tile conversion at 16 pixels per tile, e.g. x = 100 gives tile 6.
        this.tileX = x / 16;
        this.tileY = y / 16;
        // Lifetime in update ticks; the spell asks to be removed once durationTick exceeds it.
        this.duration = 1000;
        // Radius in tiles, shared by the particle spread, the area light, both nearby searches and
        // tooClose.
        this.distance = 8;

    }

    @Override
    public void update() throws SlickException {

        // increment
        durationTick++;
        // Removal is requested here, but the rest of this call still runs.
        if (durationTick > duration) {
            influence.removeSpell(this);
        }

        // particles
        int randomX = Utilities.randomInt((distance * 16) * -1, (distance * 16));
        int randomY = Utilities.randomInt((distance * 16) * -1, (distance * 16));
        particle.newParticleGroup(targetX + randomX,  targetY + randomY, ParticleModule.ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleModule.ParticleSet.MAGIC_GREEN);
        randomX = Utilities.randomInt((distance * 16) * -1, (distance * 16));
        randomY = Utilities.randomInt((distance * 16) * -1, (distance * 16));
        particle.newParticleGroup(targetX + randomX,  targetY + randomY, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_GREEN);
        for (int x = 0; x < 10; x++) {
            randomX = Utilities.randomInt((distance * 16) * -1, (distance * 16));
            randomY = Utilities.randomInt((distance * 16) * -1, (distance * 16));
            particle.newParticleGroup(targetX + randomX,  targetY + randomY, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_GREEN);
        }

        // step logic
        switch (spellStep) {

            // step 0
            case 0:
                // Step 0 runs once: the light radius is distance + 4 = 12 tiles and lasts the full
                // duration, and the XP is cost / 3000, e.g. 200 / 3000 ≈ 0.067.
                lighting.addShortTermLight(tileX, tileY, (byte)(distance + 4), (byte) 10, duration);
                god.increaseGodXP(((double)cost / 3000), GodModule.GodXPType.CASTING_SPELLS);
                goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);
                influence.decreaseInfluenceAmount(cost);
                spellStep++;
                break;

            // step 1
            case 1:

                // Relocations begin only after 150 ticks and then occur on every tenth tick (160,
                // 170, …, 1000), so there are at most 85 attempts, each moving at most one mob and
                // one resource.
                if (durationTick > 150 && durationTick % 10 == 0) {

                    // move a mob random nearby
                    ArrayList<MobBase> mobsInRange = mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.VILLAGER);
                    // The pool merges five groups, so the random pick below is uniform across all
                    // of them together.
                    mobsInRange.addAll(mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.NOMAD));
                    mobsInRange.addAll(mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.MIGRANT));
                    mobsInRange.addAll(mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.PROVISIONER));
                    mobsInRange.addAll(mob.getMobsNearby(tileX, tileY, distance, MobBase.MobGroup.DOMESTICATED_ANIMAL));
                    if (mobsInRange.size() > 0) {
                        MobBase selectedTarget = mobsInRange.get(Utilities.randomInt(mobsInRange.size()));
                        OrderedPair randomCoordinates = null;
                        // attempt to move them to home tile, if none or destroyed, move to castle location
                        ObjectBase home = object.getObjects().get(selectedTarget.getAssignedHome());
                        ObjectBase castle = object.objectFindFirst(MapTilesLoader.TileSet.CASTLE_1);
                        // tooClose keeps a mob from being sent to a building that still lies
                        // within the spell area.
                        if (home != null && !home.isDestroyed() && !tooClose(home)) {
                            randomCoordinates = home.getRandomCoordinates(selectedTarget, false, false);
                        } else if (castle != null && !castle.isDestroyed() && !tooClose(castle)) {
                            randomCoordinates = castle.getRandomCoordinates(selectedTarget, false, false);
                        }
                        // getRandomCoordinates may return null, in which case nothing is moved and
                        // no panic or confusion is spread.
                        if (randomCoordinates != null) {
                            moveMob(selectedTarget, randomCoordinates);
                            // Mobs within 3 tiles of the arrival point are panicked and confused.
                            mob.tryPanicInArea(randomCoordinates.getX(), randomCoordinates.getY(), 3, true);
                            mob.tryConfuseInArea(randomCoordinates.getX(), randomCoordinates.getY(), 3, true);
                        }
                        // interrupt mobs whose primary assigned mob is the selected target
                        for (MobBase m : mob.getMobArray()) {
                            // Any mob whose primary assignment is the moved mob has its current
                            // node interrupted with its confused node.
                            if (m.getAssignment().getPrimaryMob() == selectedTarget) {
                                m.getActiveNode().interruptNode(m.getAIConfused());
                            }
                        }
                    }

                    // move a resource
                    ArrayList<ResourceBase> resourcesInRange = resource.getResourcesNearby(tileX, tileY, distance);
                    if (resourcesInRange.size() > 0) {
                        ResourceBase selectedTarget = resourcesInRange.get(Utilities.randomInt(resourcesInRange.size()));
                        ObjectBase castle = object.objectFindFirst(MapTilesLoader.TileSet.CASTLE_1);
                        // Resources only ever go to the castle; if it is missing, destroyed or
                        // inside the radius, nothing moves.
                        if (castle != null && !castle.isDestroyed() && !tooClose(castle)) {
                            OrderedPair randomCoordinates = castle.getRandomCoordinates();
                            if (randomCoordinates != null) {
                                moveResource(selectedTarget, randomCoordinates);
                            }
                        }
                    }
                }

                break;

        }

    }

    // true if any tile of the object lies within the spell distance
    private boolean tooClose(ObjectBase o) {
        int objectWidth = o.getObjectFlags().getWidth();
        int objectHeight = o.getObjectFlags().getHeight();
        int objectX = o.getObjectX();
        int objectY = o.getObjectY();
        // Every tile of the object's footprint is checked, from its origin across its width and
        // height, so one tile inside the radius is enough to reject it.
        for (int w = objectX; w < objectX + objectWidth; w++) {
            for (int h = objectY; h < objectY + objectHeight; h++) {
                int dx = tileX - w;
                int dy = tileY - h;
                // Euclidean distance truncated to an int. dx = 5, dy = 6 gives sqrt(61) ≈ 7.8,
                // which becomes 7 and is too close at distance 8. dx = 6, dy = 6 gives 8.48, which
                // becomes 8 and is far enough.
                int hValue = (int)Math.sqrt((dx * dx) + (dy * dy));
                if (hValue < distance) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Relocates a mob to a destination tile with effects at both ends. Effects before the move use
     * the old position and effects after it use the new one.
     */
    private void moveMob(MobBase selectedTarget, OrderedPair randomCoordinates) throws SlickException {

        // tile * 16 + 8 is the pixel centre of the destination tile, e.g. tile 10 gives pixel 168.
        projectile.newEnergyBeam(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), (randomCoordinates.getX() * 16 + 8), (randomCoordinates.getY() * 16 + 8));
        lighting.addShortTermLight(randomCoordinates.getX(), randomCoordinates.getY(), (byte) 5, (byte) 5, 50);

        for (int x = 0; x < 5; x++) {
            projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_BLUE);
        }
        for (int x = 0; x < 20; x++) {
            particle.newParticleGroup(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1), selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getSpriteWidth()), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
        }

        sound.playSound(SoundModule.SoundType.MAGIC_RECALL, selectedTarget.getMobX(), selectedTarget.getMobY());
        // The sound before this line plays at the departure point and the one after plays at the
        // arrival point.
        selectedTarget.move(randomCoordinates);
        sound.playSound(SoundModule.SoundType.MAGIC_RECALL, selectedTarget.getMobX(), selectedTarget.getMobY());

        for (int x = 0; x < 5; x++) {
            projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_GREEN);
        }
        for (int x = 0; x < 20; x++) {
            particle.newParticleGroup(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1), selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getSpriteWidth()), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
        }

        // interrupt their current node with the confused node
        selectedTarget.interruptNode(selectedTarget.getAIConfused());

    }

    /**
     * Same effect sequence as moveMob, but for a resource, and the destination is first checked
     * for resources already lying there.
     */
    private void moveResource(ResourceBase selectedTarget, OrderedPair randomCoordinates) throws SlickException {

        // make sure there's not already resources there
        if (resource.isResourcesOnGround(randomCoordinates.getX(), randomCoordinates.getY())) {
            // An occupied tile is replaced by whatever open space findOpenSpace returns near it,
            // searched on the STANDARD block map.
            randomCoordinates = resource.findOpenSpace(randomCoordinates.getX(), randomCoordinates.getY(), MapData.BlockMapGroup.STANDARD);
        }

        projectile.newEnergyBeam(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), (randomCoordinates.getX() * 16 + 8), (randomCoordinates.getY() * 16 + 8));
        lighting.addShortTermLight(randomCoordinates.getX(), randomCoordinates.getY(), (byte) 5, (byte) 5, 50);

        for (int x = 0; x < 5; x++) {
            projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_BLUE);
        }
        for (int x = 0; x < 20; x++) {
            particle.newParticleGroup(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1), selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getWidth()), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
        }

        sound.playSound(SoundModule.SoundType.MAGIC_ATTRACT_FIRE, selectedTarget.getResourceX(), selectedTarget.getResourceY());
        // Effects after this line are positioned at the resource's new location.
        selectedTarget.moveResource(randomCoordinates);
        sound.playSound(SoundModule.SoundType.MAGIC_ATTRACT_FIRE, selectedTarget.getResourceX(), selectedTarget.getResourceY());

        for (int x = 0; x < 5; x++) {
            projectile.newEnergyRing(selectedTarget.getCenterPixelX(true), selectedTarget.getCenterPixelY(true), 16, ParticleModule.ParticleSet.FIRE_GREEN);
        }
        for (int x = 0; x < 20; x++) {
            particle.newParticleGroup(selectedTarget.getCenterPixelX(true) + Utilities.randomInt(-1, 1), selectedTarget.getTopPixelY(true) + Utilities.randomInt(selectedTarget.getSprite().getWidth()), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE);
        }

    }

}
