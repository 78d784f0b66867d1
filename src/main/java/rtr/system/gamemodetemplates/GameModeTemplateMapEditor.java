package rtr.system.gamemodetemplates;

import rtr.TimeModule;

/**
 * Map editor settings. Every spawn, corruption, loot, nomad, weather and disaster value is 0, and
 * blood moons are off in every season.
 */
public class GameModeTemplateMapEditor extends GameModeTemplateBase {
    public GameModeTemplateMapEditor(){
        
        // Nothing spawns from the base rate, and the corruption amounts below are all 0.
        baseSpawnRate = 0;
        boostedMonsterChanceMultiplier = 1.0;//Modifier to the chance of monsters spawning with boosts according to the main spawn rate
        corruptionStartDay = 0;//The day that corruption will start to take place each day.
        corruptionDesiredAmountStart = 0;//The number of points we desire the corruption program to corrupt on the first day
        corruptionDesiredAmountPerDay = 0;//The number of additional points we desire the corruption program to corrupt each additional day
        corruptionDesiredAmountPerBuilding = 0;//The number of points that will be added to the desired corruption amount per town building
        corruptionBuildingRate = 0;//The rate at which corruption will spread to individual buildings;
        corruptionBuildingDensity = 0;//The density of early-assigned corrupted buildings to new towns
        corruptionBuildingDensityRange = 0;//The range of early-assigned corrupted buildings in tiles
        maximumLootBoxes = 0;
        lootBoxUncoverChance = 0;//Represented as 1 in X percent chance of being hidden at the start of the game.
        lootBoxKeyChance = 0;//Represented as 1 in X percent chance of requiring a key.
        baseNomadSpawnRate = 0;//The percent chance a day passes where a Nomad Group will spawn. Represented as 1 in X percent chance.
        nomadSpawnAmountMultiplier = 0;//Multiplier applied towards the amount of Nomads spawned (Souls * this multiplier).
        nomadSpawnAmountMinimum = 0;//Determines the minimum amount of Nomads in a Nomad Group.
        nomadSpawnAmountMaximum = 0;//Determines the maximum amount of Nomads in a Nomad Group.
        weatherChanceSpring = 0;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceSummer = 0;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceAutumn = 0;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceWinter = 0;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        // Unlike the main menu, which uses 1000000 and 600000, all five disaster chances are 0
        // here.
        meteorShowerChance = 0;//The percent chance to receive a meteor shower. Represented as 1 in X percent chance.
        earthquakeChance = 0;//The percent chance to receive an Earthquake. Represented as 1 in X percent chance.
        electricalStormChance = 0;//The percent chance to receive an Electrical Storm. Represented as 1 in X percent chance.
        hailStormChance = 0;//The percent chance to receive a Hail Storm. Represented as 1 in X percent chance.
        blightChance = 0;//The percent chance for Blight to be active for a given season. Represented as 1 in X percent chance.
        // The same 60 in every season with a variance of 0 gives a flat temperature.
        averageTemperatureSpring = 60;//The average degrees during the spring season.
        averageTemperatureSummer = 60;//The average degrees during the summer season.
        averageTemperatureAutumn = 60;//The average degrees during the autumn season.
        averageTemperatureWinter = 60;//The average degrees during the winter season.
        temperatureVariance = 0;//The amount of variance the temperature can have.
        seasonStart = TimeModule.Season.SPRING;//The season that the game starts at.
        // Four 7-day seasons make a 28-day year.
        seasonLengthSpring = 7;//The number of days for the spring season (NOT including bonus days).
        seasonLengthSummer = 7;//The number of days for the summer season (NOT including bonus days).
        seasonLengthAutumn = 7;//The number of days for the autumn season (NOT including bonus days).
        seasonLengthWinter = 7;//The number of days for the winter season (NOT including bonus days).
        // The moon timings below match the main menu, but with every allow flag false, blood moons
        // never occur.
        fullMoonInterval = 9;//After how many days would we expect a full moon?
        eclipseChance = 20;//Out of how many days should a lunar eclipse be possible?
        eclipseDelay = 6;//How many days at minimum will need to pass between lunar eclipses?
        bloodMoonChance = 4;//Out of how many days should a blood moon be possible?
        bloodMoonDelay = 6;//How many days at minimum will need to pass between blood moons?
        // Blood moons are off in all seasons, unlike the main menu, which allows spring and
        // autumn.
        allowBloodMoonSpring = false;
        allowBloodMoonSummer = false;
        allowBloodMoonAutumn = false;
        allowBloodMoonWinter = false;
        animalSpawnRate = 0;//The percent chance a day passes where Animals will spawn. Represented as 1 in X percent chance.
    }
}
