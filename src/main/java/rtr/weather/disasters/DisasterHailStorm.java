/*
 * Runs a hail storm as a timed disaster. The first constructor rolls the storm's intensity and
 * lightning settings and sets the environment tint, light, temperature and wind adjustments. Each
 * update call adds one tick and spawns falling and landed hail, with possible thunder, lightning
 * and clouds, plus random ice damage to objects and mobs. The weather, sound, map, particle,
 * object and mob helpers come from DisasterBase. The storm removes itself through the weather once
 * durationTick reaches duration, and loadDisaster and getRegionalSaveData carry its fields through
 * a YMLDataMap.
 */
package rtr.weather.disasters;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.SettingsParser;
import rtr.SoundModule;
import rtr.console.Console;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Utilities;

// ****************************************
//
//  Disasters are natural events that negatively affect the player.
//
// ****************************************
public class DisasterHailStorm extends DisasterBase {
    /**
     * weatherIntensity sets how many hail particles are attempted per update and how often thunder
     * plays; lightningChance is the range of the per-update lightning roll, so a larger value
     * means rarer bolts.
     */
    private int weatherIntensity, lightningChance;
    private boolean isLightning;

    public DisasterHailStorm() throws SlickException {
        disasterType = DisasterType.HAIL_STORM;
        velocityMultiplier = -0.1f;
        // Duration is counted in update calls; with randomInt(5000) returning 1200 the storm lasts
        // 6200 updates.
        duration = Utilities.randomInt(5000) + 5000;
        Console.newBanner(Text.getText("console.banner.weather.disaster.hailStorm.header"), Text.getText("console.banner.weather.disaster.hailStorm.subtitle"));
        sound.playSound(SoundModule.SoundType.DISASTER_START);

        // Start the enviromental effects
        enviromentColor = new Color(-0.5f, -0.5f, 0.5f);
        enviromentLightAdjust = -50;
        enviromentTempAdjust = -2;
        enviromentWindAdjust = 0.1d;
        sound.playRain();

        // A zero draw from the weather's severe-storm range picks the severe branch, which starts
        // intensity at 401 instead of 201 and uses a narrower, lower lightning range.
        if (Utilities.randomInt(weather.getSevereStormChance()) == 0) {
            // Severe storm
            weatherIntensity = (Utilities.randomInt(400) + 401);
            lightningChance = (Utilities.randomInt(250) + 150);
        } else {
            // Normal storm
            weatherIntensity = (Utilities.randomInt(200) + 201);
            lightningChance = (Utilities.randomInt(2400) + 100);
        }
        
        // The scaling happens before the threshold test, so lightning needs a raw roll of 200 or
        // less: raw 180 becomes 900 and enables lightning, while raw 250 becomes 1250 and disables
        // it. The scaled value is the one saved, so loading does not multiply again.
        lightningChance = lightningChance * 5;
        // Lightning is never enabled while the game mode is the map editor.
        if (lightningChance <= 1000 && Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
            isLightning = true;
        } else {
            isLightning = false;
        }
    }

    /**
     * Restores a saved storm; the random rolls, banner and start sound of the other constructor
     * are skipped.
     */
    public DisasterHailStorm(YMLDataMap dataMap) {
        loadDisaster(dataMap);
    }

    @Override
    public void update() throws SlickException {
        durationTick++;

        if (isLightning) {

            // The more intense, the more often thunder is heard
            if (Utilities.randomInt(20000 - weatherIntensity * 3) == 0) {
                sound.playSound(SoundModule.SoundType.THUNDER);
            }

            // Random chance to spawn lighting
            if (Utilities.randomInt(lightningChance) == 0) {
                // Each strike spawns randomInt(3)+1 bolts at random tile positions, each with a
                // length of at least 200.
                int randomBolts = Utilities.randomInt(3) + 1;

                for (int x = 0; x < randomBolts; x++) {
                    int length = Utilities.randomInt(250) + 200;
                    int lightningX = Utilities.randomInt(256);
                    int lightningY = Utilities.randomInt(256);

                    weather.newLightning(lightningX, lightningY, length, ParticleModule.ParticleSet.MAGIC_BLUE);
                }
            }
        }

        int rainIntensityMod = weatherIntensity;

        // Particle counts follow world scale: scale 1 halves, scale 3 doubles, scale 4 or more
        // triples, and other scales keep the intensity. Intensity 500 at scale 4 gives 1500
        // falling-hail attempts and 30000 ground-hail attempts.
        if (ScaleControl.getWorldScale() == 1) {
            rainIntensityMod = rainIntensityMod / 2;
        }

        if (ScaleControl.getWorldScale() == 3) {
            rainIntensityMod = rainIntensityMod * 2;
        }

        if (ScaleControl.getWorldScale() >= 4) {
            rainIntensityMod = rainIntensityMod * 3;
        }

        // Create falling hail particles in random locations within view
        for (int x = 0; x < rainIntensityMod; x++) {
            int randomX = Utilities.randomInt(4096);
            int randomY = Utilities.randomInt(4096);

            // Positions are drawn over the whole 4096-pixel range, and only those in view with a
            // 64-pixel margin become particles, so the visible share of the map decides how many
            // appear.
            if (map.isInView(randomX, randomY, 64)) {
                particle.newParticle(randomX, randomY, ParticleModule.ParticleType.HAIL, ParticleModule.ParticleSet.WHITE);
            }
        }

        // Ground hail
        for (int x = 0; x < rainIntensityMod * 20; x++) {
            int randomX = Utilities.randomInt(4096);
            int randomY = Utilities.randomInt(4096);

            // Each in-view ground attempt still needs a zero from randomInt(15), and the landed
            // particle gets a random angle from randomInt(360).
            if (map.isInView(randomX, randomY, 64) && Utilities.randomInt(15) == 0) {
                particle.newParticle(randomX, randomY, Utilities.randomInt(360), ParticleModule.ParticleType.HAIL_LANDED, ParticleModule.ParticleSet.WHITE);
            }
        }

        // Play some sound too, if possible
        sound.playRain();

        // Rolling clouds appear only when clouds are enabled in settings.
        if (SettingsParser.getClouds() == true) {
            // Random chance to spawn a rolling cloud
            if (Utilities.randomInt(200) == 0) {
                weather.newCloud(true);
            }
        }

        // Get a reference to the arraylist
        ArrayList<ObjectBase> objectsList = object.getObjectsArrayList();

        // Effects on every object on the map
        for (ObjectBase o : objectsList) {
            // Damages objects randomly
            if (Utilities.randomInt(500) == 0 && o.canNotBeAttacked() == false) {
                // Objects that can not be attacked are skipped; the others take 1 or more ice
                // damage from hail on a zero draw from randomInt(500).
                o.takeDamage(Utilities.randomInt(5) + 1, MobBase.DamageType.ICE, MobBase.DamageCause.HAIL);

                // Impact sounds play at the object's centre only when it is in view, so off-screen
                // damage is silent.
                if (map.isInView(o.getCenterPixelX(), o.getCenterPixelY(), 64)) {
                    // Sounds, randomly generated hitting objects
                    sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, o.getCenterPixelX(), o.getCenterPixelY());

                    if (Utilities.randomInt(30) == 0) {
                        sound.playSound(SoundModule.SoundType.HIT_TOOL_GENERIC, o.getCenterPixelX(), o.getCenterPixelY());
                    }

                    if (Utilities.randomInt(30) == 0) {
                        sound.playSound(SoundModule.SoundType.HIT_WEAPON_GENERIC, o.getCenterPixelX(), o.getCenterPixelY());
                    }

                    if (Utilities.randomInt(5) == 0) {
                        sound.playSound(SoundModule.SoundType.STORE_ITEM, o.getCenterPixelX(), o.getCenterPixelY());
                    }
                }
            }
        }

        // Get a reference to the arraylist
        ArrayList<MobBase> mobList = mob.getMobArray();

        // Effects on every mob on the map
        for (MobBase m : mobList) {
            // Damages mobs randomly
            if (Utilities.randomInt(500) == 0 && m.isAvailable()) {
                // The damage source is a random map position, not the mob's own location.
                m.takeDamage(Utilities.randomInt(10) + 1, Utilities.randomInt(4096), Utilities.randomInt(4096), MobBase.DamageType.ICE, MobBase.DamageCause.HAIL);

                // Availability is checked again after the hit, so panic spreads within 2 tiles
                // only around a mob that is still available.
                if (m.isAvailable()) {
                    mob.tryPanicInArea(m.getTileX(), m.getTileY(), 2, true);
                }
            }
        }

        // The rain sound requested every update is stopped in the same step that removes the
        // storm.
        if (durationTick >= duration) {
            // Stop sound and remove this disaster
            sound.stopRain();
            weather.removeDisaster(this);
        }
    }

    // ****************************************
    //
    //  LOAD THE DATA FOR THIS DISASTER BY PASSED IN MAP, TYPICALLY FROM A SAVED FILE
    //
    // ****************************************
    @Override
    protected void loadDisaster(YMLDataMap dataMap) {
        super.loadDisaster(dataMap);

        // Missing keys fall back to intensity 100, a lightning range of 100 and no lightning.
        weatherIntensity = Integer.parseInt(dataMap.getOrDefault("weatherIntensity", "100"));
        lightningChance = Integer.parseInt(dataMap.getOrDefault("lightningChance", "100"));
        isLightning = Boolean.parseBoolean(dataMap.getOrDefault("isLightning", "false"));
    }

    // ****************************************
    //
    //  CREATE A MAP TO HOLD ALL THE SAVE DATA FOR THIS REGION
    //
    // ****************************************
    @Override
    public YMLDataMap getRegionalSaveData() {
        // Get base disaster properties
        YMLDataMap dataMap = super.getRegionalSaveData();
        
        // Keys skipped here come back as the defaults in loadDisaster; isLightning is written only
        // when true, because its load default is false.
        if (weatherIntensity != 0) {
            dataMap.put("weatherIntensity", weatherIntensity);
        }
        if (weatherIntensity != 0) {
            dataMap.put("lightningChance", lightningChance);
        }
        if (isLightning) {
            dataMap.put("isLightning", isLightning);
        }
        
        return dataMap;
    }
}
