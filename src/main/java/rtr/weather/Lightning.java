/*
 * Grows a lightning bolt upward from a ground point one particle step at a time, then strikes that
 * point and removes itself from the weather module. Each update call adds a random batch of steps,
 * so the bolt takes several updates to reach its target length. The strike fires only from the
 * update that reaches that length, and removal follows in the same call.
 */
package rtr.weather;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.lighting.LightingModule;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

public class Lightning {

    private MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
    private SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
    private WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
    private ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
    private ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    private ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
    private MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
    private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
    private LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);

    /**
     * Starting pixel, kept so the strike lands where the bolt began rather than at its current
     * tip.
     */
    private int originX;
    private int originY;

    private int lightningX;
    private int lightningY;

    private int length;
    /**
     * Steps drawn so far across all update calls; compared against length to decide when to
     * strike.
     */
    private int lengthCurrent;

    private ParticleModule.ParticleSet particleSet;

    public Lightning(int x, int y, int length, ParticleModule.ParticleSet set)
            throws SlickException {
        this.lightningX = x;
        this.lightningY = y;
        this.originX = this.lightningX;
        this.originY = this.lightningY;
        this.length = length;
        this.particleSet = set;
    }

    public void update() throws SlickException {
        // The direction is local to this call, so each update starts a fresh left or right drift.
        int direction = Utilities.randomInt(2);
        int randomCycles = Utilities.randomInt(75) + 25;
        for (int x = 0; x < randomCycles; x++) {
            this.particle.newParticle(this.lightningX,
                    this.lightningY,
                    ParticleModule.ParticleType.FLASH_SPECK, this.particleSet, this.particleSet);

            if (Utilities.randomInt(5) == 0) {
                this.particle.newParticle(this.lightningX
                                + Utilities.randomInt(-1, 1),
                        this.lightningY
                                + Utilities.randomInt(-1, 1),
                        ParticleModule.ParticleType.FLASH_SPECK,
                        ParticleModule.ParticleSet.WHITE, this.particleSet);
            }

            if (Utilities.randomInt(10) == 0) {
                this.particle.newParticleGroup(this.lightningX, this.lightningY,
                        ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.WHITE,
                        this.particleSet);
            }
            // Decreasing Y makes the bolt climb by one pixel per step, while X drifts sideways
            // only when the coin flip below returns 0.
            this.lightningY--;
            this.lengthCurrent++;

            if (Utilities.randomInt(2) == 0) {
                if (direction == 0)
                    this.lightningX++;
                else
                    this.lightningX--;
            }

            if (Utilities.randomInt(20) == 0)
                direction = Utilities.randomInt(2);
        }

        // Removal follows the strike even when the strike's bounds check fails, so a bolt outside
        // the map vanishes with no effect.
        if (this.lengthCurrent >= this.length) {
            strike();
            this.weather.removeLightning(this);
        }
    }

    private void strike() throws SlickException {
        int tileX = 0;
        int tileY = 0;
        int strike_x = 0;
        int strike_y = 0;
        strike_x = this.originX;
        strike_y = this.originY;

        // Pixel coordinates become 16-pixel tiles, e.g. origin (520, 300) gives tile (32, 18); the
        // check below excludes tile 0 and anything from 256 up.
        tileX = strike_x / 16;
        tileY = strike_y / 16;

        if (tileX > 0 && tileX < 256 && tileY > 0 && tileY < 256) {
            boolean hitBuilding = false;
            ArrayList<ObjectBase> objectsInRange = this.object.getObjectsNearby(tileX, tileY, 2);
            for (ObjectBase o : objectsInRange) {
                // Every object in range takes electric damage, and those with a nonzero energy
                // maximum are also charged by the strike.
                o.takeDamage(25 + Utilities.randomInt(25), MobBase.DamageType.ELECTRIC,
                        MobBase.DamageCause.LIGHTNING);
                if (o.getObjectFlags().getEnergyMax() > 0) {
                    o.increaseEnergy(10 + Utilities.randomInt(25));
                }
                hitBuilding = true;
            }

            // Mobs are only hurt when no object was nearby, so a building shields the mobs around
            // it.
            if (hitBuilding == false) {
                ArrayList<MobBase> mobsInRange = this.mob.getMobsNearby(tileX, tileY, 2);
                for (MobBase m : mobsInRange) {
                    // Damage is a random share of the mob's maximum hit points, 5% plus up to
                    // half: with 200 max and a random 0.4, 200 * (0.05 + 0.2) = 50.
                    m.takeDamage((int) (m.getHitPointsMax() * (0.05f + (Utilities.randomFloat() * 0.5f))),
                            strike_x, strike_y, MobBase.DamageType.ELECTRIC, MobBase.DamageCause.LIGHTNING);
                }
            }

            // The resource module must be initialized before its tiles are touched.
            if (this.resource.isInitialized() && !Utilities.isOutOfBoundsOfUsableMap(tileX, tileY)) {
                this.resource.damageResource(tileX, tileY);
            }

            for (int x = 0; x < 3; x++)
                this.projectile.newDestruction(strike_x, strike_y);

            for (int x = 0; x < 5; x++)
                this.projectile.newGroundStatic(strike_x, strike_y, particleSet);

            this.lighting.addShortTermLight(tileX, tileY, (byte) 24, (byte) 10, 40);

            this.mob.tryPanicInArea(tileX, tileY, 12, true);

            this.sound.playSound(SoundModule.SoundType.THUNDER);
        }
    }
}
