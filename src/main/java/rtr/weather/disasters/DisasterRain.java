package rtr.weather.disasters;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.SettingsParser;
import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

// ****************************************
//
//  DISASTER RAIN IS A RANDOM EVENT THAT CAN HAPPEN DURING WEATHER
//
// ****************************************
public class DisasterRain extends DisasterBase {
    private int weatherIntensity, lightningChance;
    private boolean isLightning;
    private ArrayList<OrderedPair> waterPuddles = new ArrayList<>();

    public DisasterRain() {
        disasterType = DisasterType.RAIN;
        // Rain runs 5000 ticks plus up to 20000 more, longer than hail's 5000 plus up to 5000.
        duration = Utilities.randomInt(20000) + 5000;
        velocityMultiplier = -0.1f;

        // Start the enviromental effects
        enviromentColor = new Color(-0.5f, -0.5f, 0.5f);
        enviromentLightAdjust = -50;
        enviromentTempAdjust = -2;
        enviromentWindAdjust = 0.1d;

        sound.playRain();

        // Unlike hail and snow, lightningChance is not multiplied by five here. Every severe roll,
        // which is at most 399, gets lightning outside the map editor, while a normal roll gets it
        // only at 1000 or less.
        if (Utilities.randomInt(weather.getSevereStormChance()) == 0) {
            // Severe storm
            weatherIntensity = (Utilities.randomInt(400) + 201);
            lightningChance = (Utilities.randomInt(250) + 150);
        } else {
            // Normal storm
            weatherIntensity = (Utilities.randomInt(200) + 101);
            lightningChance = (Utilities.randomInt(2400) + 100);
        }

        if (lightningChance <= 1000 && Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAP_EDITOR) {
            isLightning = true;
        } else {
            isLightning = false;
        }

        // Puddles are chosen at start. A storm restored from a save uses the saved list instead.
        makePuddles();
    }

    public DisasterRain(YMLDataMap dataMap) {
        loadDisaster(dataMap);
    }

    @Override
    public void update() throws SlickException {
        durationTick++;

        // Thunder odds are 1 in (20000 - 3 * intensity). Intensity 300 gives 1 in 19100.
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

        // World scale changes the attempt count. Intensity 200 gives 100 attempts at scale 1, 400
        // at scale 3 and 600 at scale 4 and up.
        int rainIntensityMod = weatherIntensity;

        if (ScaleControl.getWorldScale() == 1) {
            rainIntensityMod = rainIntensityMod / 2;
        }

        if (ScaleControl.getWorldScale() == 3) {
            rainIntensityMod = rainIntensityMod * 2;
        }

        if (ScaleControl.getWorldScale() >= 4) {
            rainIntensityMod = rainIntensityMod * 3;
        }

        // Create falling raindrop particles in random locations within view
        for (int x = 0; x < rainIntensityMod; x++) {
            // Points cover the whole 4096-pixel map and only in-view ones spawn.
            int randomX = Utilities.randomInt(4096);
            int randomY = Utilities.randomInt(4096);

            if (map.isInView(randomX, randomY, 64)) {
                particle.newParticle(randomX, randomY, ParticleModule.ParticleType.RAIN, ParticleModule.ParticleSet.WATER);
            }
        }

        for (int x = 0; x < rainIntensityMod * 20; x++) {
            int randomX = Utilities.randomInt(4096);
            int randomY = Utilities.randomInt(4096);

            // One in twenty in-view drops always pool. The rest pool only where they hit a
            // low-height collision.
            if (map.isInView(randomX, randomY, 64)) {
                // Particle falls onto a random tile
                if (Utilities.randomInt(20) == 0) {
                    particle.newParticle(randomX, randomY, ParticleModule.ParticleType.WATER_POOL_FAST, ParticleModule.ParticleSet.WATER);

                } else {
                    // Particle falls and hits something, create another particle as this one dies
                    if (collision.checkParticleCollision(randomX, randomY, CollisionModule.CollisionHeight.LOW) != collision.getCollisionNone()) {
                        particle.newParticle(randomX, randomY, ParticleModule.ParticleType.WATER_POOL_FAST, ParticleModule.ParticleSet.WATER);
                    }
                }
            }
        }

        // Play some sound too, if possible
        sound.playRain();

        // Spawn water pool particles at the puddle locations, less likely for each one spawned
        int puddleRate = 1;
        // The odds drop after each spawn: once one puddle spawns, the next needs 1 in 2, then 1 in
        // 3. Puddles early in the list get most of the particles.
        for (OrderedPair o : waterPuddles) {
           if (Utilities.randomInt(puddleRate) == 0) {
               puddleRate++;
               // Tile to pixel conversion adds a 2 to 4 pixel offset inside the tile.
               particle.newParticle((o.getX()*16)+(Utilities.randomInt(3)+2), (o.getY()*16)+(Utilities.randomInt(3)+2), ParticleModule.ParticleType.WATER_POOL, ParticleModule.ParticleSet.WATER);
           }
        }
        
        // Random chance to pick new puddle locations
        if (Utilities.randomInt(500) == 0) {
            // Puddles are rerolled about once every 500 ticks. This also refills a list left empty
            // by a load with no saved puddles.
            makePuddles();
        }

        if (SettingsParser.getClouds() == true) {
            // Random chance to spawn a rolling cloud
            if (Utilities.randomInt(100) == 0) {
                weather.newCloud(true);
            }
        }

        if (durationTick >= duration) {
            // Stop sound and remove this disaster
            sound.stopRain();
            weather.removeDisaster(this);
        }

    }
    
    
    // Picks a new set of puddle locations
    private void makePuddles() {
        waterPuddles.clear();
        // This makes 5 to 9 attempts. Fewer may survive the map check below, and the same tile can
        // appear twice.
        int randomPuddles = Utilities.randomInt(5)+5;
        for (int x = 0; x < randomPuddles; x++) {
            // The range 1 to 254 keeps puddles off the outermost tiles.
            int randomX = Utilities.randomInt(254)+1;
            int randomY = Utilities.randomInt(254)+1;
            
            // Reroll until the tile has an object, with a small chance to stop early
            while (object.isObject(randomX, randomY) == false && Utilities.randomInt(100) < 99) {
                randomX = Utilities.randomInt(254)+1;
                randomY = Utilities.randomInt(254)+1;
            }
            
            // The reroll loop can stop on a tile without an object. Either way, the tile is kept
            // only when layer 0 of the map is nonzero there.
            if (map.getMap()[randomX][randomY][0] != 0) {
                waterPuddles.add(OrderedPair.getOrderedPair(randomX, randomY));
            }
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

        weatherIntensity = Integer.parseInt(dataMap.getOrDefault("weatherIntensity", "100"));
        lightningChance = Integer.parseInt(dataMap.getOrDefault("lightningChance", "100"));
        isLightning = Boolean.parseBoolean(dataMap.getOrDefault("isLightning", "false"));
        // Without this key the list stays empty, as set by the field initializer.
        if (dataMap.containsKey("waterPuddles")) {
            // Use that raw data to inject a custom map
            waterPuddles = dataMap.unpackCoordinatesList("waterPuddles");
        }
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
        
        // A zero intensity, a false isLightning and an empty puddle list are not written. They
        // reload as the defaults in loadDisaster.
        if (weatherIntensity != 0) {
            dataMap.put("weatherIntensity", weatherIntensity);
        }
        if (weatherIntensity != 0) {
            dataMap.put("lightningChance", lightningChance);
        }
        if (isLightning) {
            dataMap.put("isLightning", isLightning);
        }
        if (waterPuddles.size() > 0) {
            dataMap.put("waterPuddles", dataMap.packCoordinatesList(waterPuddles));
        }
        
        return dataMap;
    }
}
