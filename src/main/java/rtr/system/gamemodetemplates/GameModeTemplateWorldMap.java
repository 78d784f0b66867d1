/*
 * Supplies the world-map preset of game-mode settings by assigning, in its constructor, the tuning
 * fields inherited from GameModeTemplateBase. Spawn, corruption, loot-box, nomad, weather,
 * disaster and animal values are set to zero, temperatures are flat, and the calendar uses four
 * equal seasons.
 */
package rtr.system.gamemodetemplates;

import rtr.TimeModule;

public class GameModeTemplateWorldMap extends GameModeTemplateBase {

    public GameModeTemplateWorldMap() {
        baseSpawnRate = 0;
        boostedMonsterChanceMultiplier = 0d;

        corruptionStartDay = 0;
        corruptionDesiredAmountStart = 0;
        corruptionDesiredAmountPerDay = 0;
        corruptionDesiredAmountPerBuilding = 0;
        corruptionBuildingRate = 0;
        corruptionBuildingDensity = 0;
        corruptionBuildingDensityRange = 0;

        maximumLootBoxes = 0;
        lootBoxUncoverChance = 0;
        lootBoxKeyChance = 0;

        baseNomadSpawnRate = 0;
        nomadSpawnAmountMultiplier = 0d;
        nomadSpawnAmountMinimum = 0;
        nomadSpawnAmountMaximum = 0;

        weatherChanceSpring = 0;
        weatherChanceSummer = 0;
        weatherChanceAutumn = 0;
        weatherChanceWinter = 0;
        meteorShowerChance = 0;
        earthquakeChance = 0;
        electricalStormChance = 0;
        hailStormChance = 0;
        blightChance = 0;

        // Every season shares the same average of 60, and the variance is zero.
        averageTemperatureSpring = 60;
        averageTemperatureSummer = 60;
        averageTemperatureAutumn = 60;
        averageTemperatureWinter = 60;
        temperatureVariance = 0;

        // Four seasons of 7 days each add up to 28 days, beginning in spring.
        seasonStart = TimeModule.Season.SPRING;
        seasonLengthSpring = 7;
        seasonLengthSummer = 7;
        seasonLengthAutumn = 7;
        seasonLengthWinter = 7;

        fullMoonInterval = 7;
        eclipseChance = 20;
        eclipseDelay = 6;
        bloodMoonChance = 4;
        bloodMoonDelay = 6;
        // Blood moons are barred in all four seasons, even though bloodMoonChance and
        // bloodMoonDelay are nonzero.
        allowBloodMoonSpring = false;
        allowBloodMoonSummer = false;
        allowBloodMoonAutumn = false;
        allowBloodMoonWinter = false;

        animalSpawnRate = 0;
    }
}
