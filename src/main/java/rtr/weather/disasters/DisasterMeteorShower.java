package rtr.weather.disasters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.console.Console;
import rtr.font.Text;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.save.YMLDataMap;
import rtr.utilities.Utilities;

public class DisasterMeteorShower extends DisasterBase {

    // ****************************************
    //
    //  LOAD A METEOR SHOWER AT A PARTICULAR LOCATION
    //
    // ****************************************
    public DisasterMeteorShower(int tileX, int tileY) {
        // The caller supplies the center tile. This constructor shows no banner and plays no start
        // sound.
        disasterType = DisasterType.METEOR_SHOWER;
        duration = 5000 + Utilities.randomInt(1000);
        centerX = tileX;
        centerY = tileY;

        enviromentColor = new Color(0.5f, 0.1f, 0.0f);
        enviromentLightAdjust = 20;
    }

    // ****************************************
    //
    //  DISASTER METEOR SHOWER RANDOMLY SPAWNS, SETTING ALL OF ITS STATS HERE
    //
    // ****************************************
    public DisasterMeteorShower() throws SlickException {
        disasterType = DisasterType.METEOR_SHOWER;
        duration = 5000 + Utilities.randomInt(1000);

        // Broadcast the start of the disaster to the console
        Console.newBanner(Text.getText("console.banner.weather.disaster.meteorShower.header"), Text.getText("console.banner.weather.disaster.meteorShower.subtitle"));

        sound.playSound(SoundModule.SoundType.DISASTER_START);

        // Try 20 times looking for a suitable center point
        for (int x = 0; x < 20; x++) {
            // There are up to 20 tries to find a tile with a positive RANGE_AND_DISIRABILITY
            // value. If none succeeds, the last random tile stays as the center.
            centerX = Utilities.randomInt(256);
            centerY = Utilities.randomInt(256);

            if (object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[centerX][centerY] > 0) {
                // This place counts, lets use it
                break;
            }
        }

        enviromentColor = new Color(0.5f, 0.1f, 0.0f);
        enviromentLightAdjust = 20;
    }
    
    public DisasterMeteorShower(YMLDataMap dataMap) {
        loadDisaster(dataMap);
    }

    @Override
    public void update() throws SlickException {
        durationTick++;

        // Spawn falling meteorites near the center tile
        if (Utilities.randomInt(150) == 0) {
            // Spawning happens on a 1 in 150 roll per tick, roughly 33 to 40 tries over a 5000 to
            // 6000 tick shower.
            int randomX = centerX + Utilities.randomInt(-16, 16);
            int randomY = centerY + Utilities.randomInt(-16, 16);

            // Targets off the usable map are skipped, not clamped, so fewer meteors land near
            // edges.
            if (Utilities.isOutOfBoundsOfUsableMap(randomX, randomY) == false) {
                // Tile to pixel center: tile 10 becomes 10 * 16 + 8 = 168.
                int targetX = (randomX * 16) + 8;
                int targetY = (randomY * 16) + 8;
                weather.newMeteor(targetX, targetY);
            }
        }

        if (durationTick > duration) {
            // Remove this disaster
            weather.removeDisaster(this);
        }
    }
}
