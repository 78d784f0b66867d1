package rtr.system.gamemodetemplates;

import rtr.TimeModule;

/**
 * Background settings for the main menu. Unlike the map editor template, disasters and spring and
 * autumn blood moons keep nonzero values here.
 */
public class GameModeTemplateMainMenu extends GameModeTemplateBase {
    public GameModeTemplateMainMenu(){
        
        // No monsters spawn from the base rate, and every corruption amount below is 0.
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
        // Read as 1 in X, hail and blight at 600000 are about 1.67 times as likely as the three
        // 1000000 disasters.
        meteorShowerChance = 1000000;//The percent chance to receive a meteor shower. Represented as 1 in X percent chance.
        earthquakeChance = 1000000;//The percent chance to receive an Earthquake. Represented as 1 in X percent chance.
        electricalStormChance = 1000000;//The percent chance to receive an Electrical Storm. Represented as 1 in X percent chance.
        hailStormChance = 600000;//The percent chance to receive a Hail Storm. Represented as 1 in X percent chance.
        blightChance = 600000;//The percent chance for Blight to be active for a given season. Represented as 1 in X percent chance.
        // All four seasons share 60 with a variance of 0, so the temperature stays flat.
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
        // A full moon every 9 days falls inside the second week of a 7-day season.
        fullMoonInterval = 9;//After how many days would we expect a full moon?
        eclipseChance = 20;//Out of how many days should a lunar eclipse be possible?
        eclipseDelay = 6;//How many days at minimum will need to pass between lunar eclipses?
        bloodMoonChance = 4;//Out of how many days should a blood moon be possible?
        bloodMoonDelay = 6;//How many days at minimum will need to pass between blood moons?
        // Blood moons may occur only in spring and autumn, at least 6 days apart.
        allowBloodMoonSpring = true;
        allowBloodMoonSummer = false;
        allowBloodMoonAutumn = true;
        allowBloodMoonWinter = false;
        animalSpawnRate = 0;//The percent chance a day passes where Animals will spawn. Represented as 1 in X percent chance.
    }
}
