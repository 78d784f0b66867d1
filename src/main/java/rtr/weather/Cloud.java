/*
 * Drifting cloud sprite that fades in to half opacity, moves right at a fixed random speed on each
 * update, then fades back out and asks the weather module to drop it. Rain clouds are faster and
 * start fading as soon as the weather module stops reporting rain.
 */
package rtr.weather;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

public class Cloud {

    private MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
    private WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);

    private Image cloud;

    private float alpha;

    private float cloudY;
    private float cloudX;

    private float speed;

    private boolean rainCloud;

    private int cloudDecay;
    private int cloudDecayTick;

    public Cloud(boolean isRainCloud) throws SlickException {
        this.rainCloud = isRainCloud;
        int random_cloud = Utilities.randomInt(3);
        if (random_cloud == 0)
            this.cloud = ImageLoader.getImage("res/clouds/cloud1.png");
        if (random_cloud == 1)
            this.cloud = ImageLoader.getImage("res/clouds/cloud2.png");
        if (random_cloud == 2)
            this.cloud = ImageLoader.getImage("res/clouds/cloud3.png");
        this.alpha = 0f;
        this.cloudX = Utilities.randomInt(4096);
        if (rainCloud)
            this.speed = Utilities.randomFloat() / 2.0f;
        else
            this.speed = Utilities.randomFloat() / 3.0f;
        // Masking with 0xFFFFFFFE clears the lowest bit, so the row is always even; 4095 becomes
        // 4094.
        this.cloudY = (Utilities.randomInt(4096) & 0xFFFFFFFE);
        this.cloudDecay = Utilities.randomInt(5000) + 1000;
    }

    public void render() throws SlickException {
        if (map.isInView(this.cloudX, this.cloudY, 300))
            this.cloud.drawCentered(this.cloudX + map.getMapX(), this.cloudY + map.getMapY(),
                    new Color(1f, 1f, 1f, this.alpha));
    }

    public void update() {
        this.cloudDecayTick++;
        // Any of these conditions switches the cloud to fading; a rain cloud built while it is not
        // raining drops below zero alpha on its first update and is removed at once.
        if ((this.cloudX >= 4396.0f) || (this.cloudDecayTick > this.cloudDecay)
                || (this.rainCloud && !weather.isRaining())) {
            this.alpha -= 0.001f;
            if (this.alpha <= 0f) {
                weather.removeCloud(this);
            }
        } else {
            if (this.alpha < 0.5f)
                this.alpha += 0.001f;
        }
        // Movement still happens on the update that removes the cloud.
        this.cloudX += this.speed;
    }
}
