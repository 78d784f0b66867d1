/*
 * Spawns floating music notes and short flashes of light on every update for a fixed 3500 updates,
 * under a tinted environment with a light adjustment of -300. The first constructor starts the
 * lost-soul sound, and the map constructor restores saved state without it.
 */
package rtr.weather.disasters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.save.YMLDataMap;
import rtr.utilities.Utilities;

// Music Disaster
// Spawns floating music notes, odd.
public class DisasterMusic extends DisasterBase {

    public DisasterMusic() {
        disasterType = DisasterType.MUSIC;
        duration = 3500;

        // Create the enviromental colors
        enviromentColor = new Color(-2f, 0.25f, 1f);
        enviromentLightAdjust = -300;

        sound.playLostSoul();
    }

    public DisasterMusic(YMLDataMap dataMap) {
        loadDisaster(dataMap);
    }

    @Override
    public void update() throws SlickException {
        durationTick++;

        // Create music notes randomly
        for (int x = 0; x < 200; x++) {
            String color = "White";
            // Draws of 0 to 3 map to the four named colours; any other result leaves the note
            // white.
            switch (Utilities.randomInt(5)) {
                case 0:
                    color = "Blue";
                    break;
                case 1:
                    color = "Purple";
                    break;
                case 2:
                    color = "Green";
                    break;
                case 3:
                    color = "Yellow";
                    break;
            }

            // The icon name is built from the colour, and the last argument is a random true or
            // false.
            font.newFloater("iconMusicNote" + color, Utilities.randomInt(4096), Utilities.randomInt(4096), (Utilities.randomInt(2) == 0));
        }

        // Spawn some random short term lights
        for (int x = 0; x < 10; x++) {
            // Lights use the 256 tile range, while notes use the 4096 pixel range.
            lighting.addShortTermLight(Utilities.randomInt(256), Utilities.randomInt(256), (byte) 8, (byte) 8, 50);
        }

        if (durationTick >= duration) {
            // Disaster is over, set it to destroy itself
            weather.removeDisaster(this);
        }
    }
}
