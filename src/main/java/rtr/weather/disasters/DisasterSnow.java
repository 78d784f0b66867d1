/*
 * Runs a snowstorm as a timed disaster that dims the environment by 50 and lowers temperature by
 * 3. The first constructor rolls intensity and lightning settings. Each update call adds a tick
 * and spawns snow particles scaled by world scale, and it may also play thunder, strike lightning
 * and roll clouds. It damages no objects or mobs. The disaster removes itself through the weather
 * once durationTick reaches duration, and its settings round-trip through a YMLDataMap via
 * loadDisaster and getRegionalSaveData.
 */
package rtr.weather.disasters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.SettingsParser;
import rtr.SoundModule;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Utilities;

// ****************************************
//
//  Disasters are natural events that negatively affect the player.
//  Snow
//
// ****************************************
public class DisasterSnow extends DisasterBase {
    private int weatherIntensity, lightningChance;
    private boolean isLightning;

    public DisasterSnow() {
        disasterType = DisasterType.SNOW;
        // Duration counts update calls: randomInt(20000) returning 3000 gives 8000 updates.
        duration = Utilities.randomInt(20000) + 5000;

        // Create the enviromental colors
        enviromentColor = new Color(-0.5f, -0.5f, 0.5f);
        enviromentLightAdjust = -50;
        enviromentTempAdjust = -3;

        // Roll for a severe storm
        if (Utilities.randomInt(weather.getSevereStormChance()) == 0) {
            // Severe storm
            weatherIntensity = (Utilities.randomInt(400) + 201);
            lightningChance = (Utilities.randomInt(250) + 150);
        } else {
            // Normal storm
            weatherIntensity = (Utilities.randomInt(200) + 101);
            lightningChance = (Utilities.randomInt(2400) + 100);
        }

        // The scaling comes before the threshold test, so only raw rolls of 200 or less enable
        // lightning: 160 becomes 800 and passes, while 300 becomes 1500 and fails. The saved value
        // is already scaled, so loading does not multiply again.
        lightningChance = lightningChance * 5;
        if (lightningChance <= 1000 && Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
            isLightning = true;
        } else {
            isLightning = false;
        }
    }

    /**
     * Restores a saved snowstorm from the map alone, skipping all random rolls.
     */
    public DisasterSnow(YMLDataMap dataMap) {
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

        // Scale 1 halves, 3 doubles and 4 or more triples the intensity; intensity 300 at scale 3
        // gives 600 attempts per update, and only the in-view ones become snow.
        if (ScaleControl.getWorldScale() == 1) {
            rainIntensityMod = rainIntensityMod / 2;
        }

        if (ScaleControl.getWorldScale() == 3) {
            rainIntensityMod = rainIntensityMod * 2;
        }

        if (ScaleControl.getWorldScale() >= 4) {
            rainIntensityMod = rainIntensityMod * 3;
        }

        // Create snow particles in random locations within view
        for (int x = 0; x < rainIntensityMod; x++) {
            int randomX = Utilities.randomInt(4096);
            int randomY = Utilities.randomInt(4096);

            if (map.isInView(randomX, randomY, 64)) {
                particle.newParticle(randomX, randomY, ParticleModule.ParticleType.SNOW, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
        }

        // Rolling clouds are tried only when clouds are enabled in settings.
        if (SettingsParser.getClouds() == true) {
            // Random chance to spawn a rolling cloud
            if (Utilities.randomInt(200) == 0) {
                weather.newCloud(true);
            }
        }

        // Because the test is >=, removal happens on the update where durationTick first equals
        // duration.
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

        // Absent keys give intensity 100, a lightning range of 100 and lightning off.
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
        
        // Keys skipped here load back as the defaults above; isLightning is written only when
        // true, since a missing key loads as false.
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
