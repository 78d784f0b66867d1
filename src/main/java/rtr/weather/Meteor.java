/*
 * Runs a meteor as a three-step state machine driven by repeated update calls: a launch sound, a
 * flight that trails fire and smoke along a fixed heading from a point above the target, and an
 * impact at the target. The impact damages mobs, objects and ground resources around the hit tile,
 * shakes the screen and lights the area. It then may reshape the tile or drop a resource before
 * the meteor removes itself from the weather module.
 */
package rtr.weather;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.lighting.LightingModule;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class Meteor {

    /**
     * Modules are looked up once at construction, so StateBase must already hold them when a
     * meteor is created.
     */
    private MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
    private SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
    private WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
    private ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
    private ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    private ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
    private MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
    private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
    private LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);

    protected int targetX;
    protected int targetY;

    protected int tileX;
    protected int tileY;

    protected float blastX;
    protected float blastY;

    protected float velocity;

    protected float angle;

    /**
     * Current state: 0 plays the launch sound, 1 flies, 2 impacts; each update runs only the case
     * for the current state.
     */
    protected int meteorStep;

    public Meteor(int x, int y) {
        // The flight starts at a random horizontal offset from the target and about 500 pixels
        // above it, so it descends onto the target.
        this.blastX = x + Utilities.randomInt(-200, 200);
        this.blastY = y - 500 + Utilities.randomInt(50);
        this.targetX = x;
        this.targetY = y;
        // The target pixel divided by 16 gives the tile hit on impact, e.g. (520, 300) lands on
        // tile (32, 18).
        this.tileX = this.targetX / 16;
        this.tileY = this.targetY / 16;
        this.velocity = 5.0f + (Utilities.randomFloat() * 2.0f);
        // The angle is fixed here; the flight never re-aims and only steps along this heading.
        this.angle = Utilities.calculateProjectileAngle(this.blastX, this.blastY, this.targetX, this.targetY,
                this.velocity, 0, 0, 0);
    }

    public void update() throws SlickException {
        switch (this.meteorStep) {
            case 0:
                this.sound.playSound(SoundModule.SoundType.METEOR_FIRE, this.targetX, this.targetY);
                this.meteorStep++;
                break;
            case 1:
                for (int x = 0; x < 16; x++) {
                    this.particle.newParticleGroup(this.blastX + Utilities.randomInt(-2, 2),
                            this.blastY + Utilities.randomInt(-2, 2),
                            ParticleModule.ParticleGroup.FIRE,
                            ParticleModule.ParticleSet.FIRE_RED);

                    this.particle.newParticleGroup(this.blastX + Utilities.randomInt(-2, 2),
                            this.blastY + Utilities.randomInt(-2, 2),
                            ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BLACK,
                            ParticleModule.ParticleSet.GRAY);

                }
                // Position advances by velocity along the heading using the cosine and sine of the
                // angle.
                this.blastX += (float) Math.cos(this.angle) * this.velocity;
                this.blastY += (float) Math.sin(this.angle) * this.velocity;
                // Flight ends on the first update whose Y passes below the target row; the
                // overshoot is undone at impact by snapping Y back.
                if (this.blastY > this.targetY)
                    this.meteorStep++;
                // On updates where the coin flip returns 0, a brief light is left at the meteor's
                // current tile.
                if (Utilities.randomInt(2) == 0)
                    this.lighting.addShortTermLight((int) this.blastX
                                    / 16, (int) this.blastY
                                    / 16, (byte) 4,
                            (byte) 12, 4);
                break;
            case 2:
                this.blastY = this.targetY;
                // Fifty destruction projectiles and four expanding fire rings all start at the
                // target pixel, not the tile.
                for (int x = 0; x < 50; x++)
                    this.projectile.newDestruction(this.targetX, this.targetY);

                for (int x = 0; x < 4; x++)
                    this.projectile.newExpandingFireRing(this.targetX, this.targetY, 64, 6.0f,
                            ParticleModule.ParticleSet.FIRE_RED);

                // Mobs found within 4 of the hit tile are hurt; one standing on the exact tile
                // takes the heavy 150-plus hit, the rest take 30-plus.
                ArrayList<MobBase> mobsInRange = this.mob.getMobsNearby(this.tileX, this.tileY, 4);
                for (MobBase m : mobsInRange) {
                    if (m.getTileX() == this.tileX && m.getTileY() == this.tileY) {
                        m.takeDamage(150 + Utilities.randomInt(50), this.targetX, this.targetY,
                                MobBase.DamageType.FIRE, MobBase.DamageCause.METEOR);
                    } else {
                        m.takeDamage(30 + Utilities.randomInt(15), this.targetX, this.targetY,
                                MobBase.DamageType.FIRE, MobBase.DamageCause.METEOR);
                    }
                }

                ArrayList<ObjectBase> objectsInRange = this.object.getObjectsNearby(this.tileX, this.tileY, 4);
                for (ObjectBase o : objectsInRange) {
                    // Objects covering the hit tile take 25-plus fire damage; others in range take
                    // 15-plus.
                    if (o.isBuildingAtLocation(this.tileX, this.tileY)) {
                        o.takeDamage(25 + Utilities.randomInt(25), MobBase.DamageType.FIRE,
                                MobBase.DamageCause.METEOR);
                    } else {
                        o.takeDamage(15 + Utilities.randomInt(15), MobBase.DamageType.FIRE,
                                MobBase.DamageCause.METEOR);
                    }
                }

                this.sound.playSound(SoundModule.SoundType.METEOR_HIT, this.blastX, this.blastY);

                this.mob.tryPanicInArea(this.tileX, this.tileY, 16, true);

                // Twenty-five tiles, each offset by randomInt(-2, 2) on both axes, are tried; the
                // same tile can come up more than once and be damaged again, and tiles outside the
                // usable map are skipped.
                for (int x = 0; x < 25; x++) {
                    int randomX = this.tileX
                            + Utilities.randomInt(-2, 2);
                    int randomY = this.tileY
                            + Utilities.randomInt(-2, 2);

                    if (!Utilities.isOutOfBoundsOfUsableMap(randomX, randomY))
                        this.resource.damageResource(randomX,
                                randomY);
                }

                // The screen shake length is 50 plus a random amount, passed straight to the map.
                this.map.initSreenShake(50 + Utilities.randomInt(25));

                this.lighting.addShortTermLight(this.tileX, this.tileY, (byte) 15, (byte) 5, 20);
                this.lighting.addShortTermLight(this.tileX, this.tileY, (byte) 5, (byte) 8, 500);

                // Terrain changes only happen when the standard block map holds zero at the hit
                // tile.
                if (this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[this.tileX][this.tileY] == 0) {
                    // A fire elemental spawns only when this roll returns 0; otherwise a second
                    // roll decides between reshaping terrain and dropping a resource.
                    if (Utilities.randomInt(50) == 0) {
                        this.mob.newMob(this.tileX, this.tileY, MobBase.MobType.FIRE_ELEMENTAL, true);
                    } else {
                        if (Utilities.randomInt(10) == 0) {
                            if (Utilities.randomInt(2) == 0 && this.map.canDigAtCoord(this.tileX, this.tileY)) {
                                // The 3x3 crater always converts the centre, which was already
                                // checked as diggable, and converts each neighbour only when it is
                                // diggable and its own roll is not zero.
                                for (int x = -1; x <= 1; x++) {
                                    for (int y = -1; y <= 1; y++) {
                                        if ((Utilities.randomInt(10) != 0
                                                && this.map.canDigAtCoord(this.tileX + x,
                                                this.tileY + y)) || (x == 0 && y == 0)) {
                                            this.map.regrowResourceTerrain(
                                                    this.tileX + x,
                                                    this.tileY + y, MapTilesLoader.TileSet.WATER_DRY);
                                        }
                                    }
                                }
                            } else {
                                this.map.regrowResourceTerrain(this.tileX, this.tileY,
                                        MapTilesLoader.TileSet.ROCK_BLACK);
                            }
                        } else {
                            OrderedPair o = OrderedPair.getOrderedPair(this.tileX, this.tileY);
                            // If the hit tile already has a resource on the ground, the drop goes
                            // to the tile findOpenSpace returns instead.
                            if (this.resource.getResourcesOnGroundByteMap()[this.tileX][this.tileY] != 0) {
                                o = this.resource.findOpenSpace(this.tileX, this.tileY,
                                        MapData.BlockMapGroup.STANDARD);
                            }
                            if (Utilities.randomInt(2) == 0) {
                                this.resource.createResourceOnGround(ResourceModule.ResourceType.IRON_ORE,
                                        ResourceModule.ResourceColorSet.DEFAULT,
                                        o.getX(), o.getY());
                            } else {
                                this.resource.createResourceOnGround(ResourceModule.ResourceType.ROCK,
                                        ResourceModule.ResourceColorSet.BLACK,
                                        o.getX(), o.getY());
                            }
                        }
                    }
                }

                // Removal happens on the same update as impact, so case 2 runs once per meteor.
                this.weather.removeMeteor(this);
        }
    }
}
