/*
 * Tracks a single tile waiting to regrow a resource terrain of a given tileset and decides each
 * tick whether it regrows. The update method rolls only once per 1000 ticks, with odds set by the
 * stored chance, the weather module's rain and temperature, and any motivation added through
 * motivate. While motivated, the tile also emits magic fire particles, and motivation wears down
 * by one per update. On success it asks the map module to regrow the terrain and removes itself
 * from the map AI module. The tryRegrow method is a separate single roll with small fixed odds
 * that does not remove the tile.
 */
package rtr.map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.map.ai.MapAIModule;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class RegrowTile {

    /**
     * Module references are taken from StateBase when the object is created, so those modules must
     * already be registered.
     */
    private MapModule     map               =
        (MapModule)StateBase.getModule(ModuleBase.ModuleType.MAP);
    private MapAIModule   mapAI             =
        (MapAIModule)StateBase.getModule(ModuleBase.ModuleType.MAP_AI);
    private ParticleModule particle         =
        (ParticleModule)StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    private WeatherModule weather           =
        (WeatherModule)StateBase.getModule(ModuleBase.ModuleType.WEATHER);

    private MapTilesLoader.TileSet tileType;
    private int             regrowX;
    private int             regrowY;
    private int             regrowChance;
    private int             motivatedAmount;
    private boolean         onlyIfMotivated;
    
    /**
     * Counts update calls; a regrow roll happens only when it reaches tryRegrow (1000), after
     * which it restarts at 0.
     */
    private int             tryRegrowTick   = 0;
    private int             tryRegrow       = 1000;

    public RegrowTile(OrderedPair coordinates, MapTilesLoader.TileSet type, int regrow,
                      boolean onlyMotivated) {
        regrowX = coordinates.getX();
        regrowY = coordinates.getY();
        tileType = type;
        regrowChance = regrow;
        onlyIfMotivated = onlyMotivated;
    }

    /**
     * When the tile is flagged onlyIfMotivated and has no motivation, it returns before the tick
     * counter, so its 1000-tick wait pauses.
     */
    public void update() throws SlickException {

        if (onlyIfMotivated && motivatedAmount <= 0)
            return;

        if (motivatedAmount > 0) {
            // Above 4000 motivation, an update spawns both green and blue magic fire when
            // randomInt(5) returns 0; otherwise it spawns green only. Each spawn is placed at a
            // random pixel inside the tile, assuming 16 pixels per tile.
            if (motivatedAmount > 4000) {
                if (Utilities.randomInt(5) == 0) {
                    particle.newParticleGroup(Utilities.randomInt(16) +
                                                 (regrowX * 16),
                                             Utilities.randomInt(16) +
                                                 (regrowY * 16),
                                             ParticleModule.ParticleGroup.MAGIC_FIRE,
                                             ParticleModule.ParticleSet.FIRE_GREEN);
                    particle.newParticleGroup(Utilities.randomInt(16) +
                                                 (regrowX * 16),
                                             Utilities.randomInt(16) +
                                                 (regrowY * 16),
                                             ParticleModule.ParticleGroup.MAGIC_FIRE,
                                             ParticleModule.ParticleSet.FIRE_BLUE);
                }
            } else {
                if (Utilities.randomInt(5) == 0) {
                    particle.newParticleGroup(Utilities.randomInt(16) +
                                                 (regrowX * 16),
                                             Utilities.randomInt(16) +
                                                 (regrowY * 16),
                                             ParticleModule.ParticleGroup.MAGIC_FIRE,
                                             ParticleModule.ParticleSet.FIRE_GREEN);
                }
            }

            // Amounts above 5000 are clamped to 5000 without decrementing that tick; below that,
            // motivation drops by one per update.
            if (motivatedAmount > 5000)
                motivatedAmount = 5000;
            else
                motivatedAmount--;
        }

        tryRegrowTick++;
        if (tryRegrowTick < tryRegrow)
            return;
        else
            tryRegrowTick = 0;

        // The value is the bound passed to randomInt, and a roll of 0 means success. Rain halves
        // it (integer division), freezing multiplies it by 101, cold by 31 and extreme heat by 11,
        // and motivation divides the result by 6 above 4000 or by 4 otherwise. Example: 200 with
        // rain gives 100, cold gives 3100, and motivation 3000 gives 775.
        int calculatedRegrowChance = regrowChance;

        if (weather.isRaining())
            calculatedRegrowChance = calculatedRegrowChance / 2;

        if (weather.getCurrentTemp() <= weather.getFreezePoint())
            calculatedRegrowChance +=
                (calculatedRegrowChance * 100);
        else if (weather.getCurrentTemp() <= weather.getColdPoint())
            calculatedRegrowChance +=
                (calculatedRegrowChance * 30);
        else if (weather.getCurrentTemp() >= weather.getFryPoint())
            calculatedRegrowChance +=
                (calculatedRegrowChance * 10);

        if (motivatedAmount > 0) {
            if (motivatedAmount > 4000)
                calculatedRegrowChance = calculatedRegrowChance / 6;
            else
                calculatedRegrowChance = calculatedRegrowChance / 4;
        }

        if (Utilities.randomInt(calculatedRegrowChance) == 0) {
            map.regrowResourceTerrain(regrowX, regrowY, tileType);
            mapAI.removeRegrowTile(this);
        }
    }

    public MapTilesLoader.TileSet getTileType() {
        return tileType;
    }

    public int getRegrowX() {
        return regrowX;
    }

    public int getRegrowY() {
        return regrowY;
    }

    /**
     * Adds the given amount plus a random bonus from randomInt(250). update caps the total at 5000
     * on its next call.
     */
    public void motivate(int amount) {
        motivatedAmount += Utilities.randomInt(250) + amount;
    }

    /**
     * One immediate roll that ignores motivation and the tick counter. The bound starts at 3; rain
     * lowers it to 1 when the temperature is mild, freezing adds 10, cold adds 5 and heat adds 3.
     * Unlike update, it does not remove the tile from the map AI module, and it returns whether
     * the terrain regrew.
     */
    public boolean tryRegrow() throws SlickException {

        int calculatedRegrowChance = 3;

        if (weather.isRaining())
            calculatedRegrowChance -= 2;

        if (weather.getCurrentTemp() <= weather.getFreezePoint())
            calculatedRegrowChance += 10;
        else if (weather.getCurrentTemp() <= weather.getColdPoint())
            calculatedRegrowChance += 5;
        else if (weather.getCurrentTemp() >= weather.getFryPoint())
            calculatedRegrowChance += 3;

        if (Utilities.randomInt(calculatedRegrowChance) == 0) {
            map.regrowResourceTerrain(regrowX, regrowY, tileType);

            return true;
        } else {
            return false;
        }
    }

    public boolean isMotivated() {
        if (motivatedAmount > 0)
            return true;
        else
            return false;
    }
}
