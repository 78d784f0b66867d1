package rtr.system.gamemodetemplates;

import rtr.TimeModule;

/**
 * Every value matches GameModeTemplateSurvival exactly, but the two are set separately, so editing
 * one leaves the other unchanged.
 */
public class GameModeTemplateSandbox extends GameModeTemplateBase {
    public GameModeTemplateSandbox(){
        
        // A base spawn rate of 25, the same as Survival.
        baseSpawnRate = 25;
        boostedMonsterChanceMultiplier = 1.0;//Modifier to the chance of monsters spawning with boosts according to the main spawn rate
        corruptionStartDay = 1;//The day that corruption will start to take place each day.
        // Desired corruption starts at 1024 and adds 1024 a day. Day 3 is 1024 + 2 × 1024 = 3072,
        // plus 128 per building.
        corruptionDesiredAmountStart = 1024;//The number of points we desire the corruption program to corrupt on the first day
        corruptionDesiredAmountPerDay = 1024;//The number of additional points we desire the corruption program to corrupt each additional day
        corruptionDesiredAmountPerBuilding = 128;//The number of points that will be added to the desired corruption amount per town building
        corruptionBuildingRate = 10000;//The rate at which corruption will spread to individual buildings;
        corruptionBuildingDensity = 10;//The density of early-assigned corrupted buildings to new towns
        corruptionBuildingDensityRange = 24;//The range of early-assigned corrupted buildings in tiles
        maximumLootBoxes = 3;
        lootBoxUncoverChance = 200;//Represented as 1 in X percent chance of being hidden at the start of the game.
        lootBoxKeyChance = 3;//Represented as 1 in X percent chance of requiring a key.
        baseNomadSpawnRate = 80000;//The percent chance a day passes where a Nomad Group will spawn. Represented as 1 in X percent chance.
        nomadSpawnAmountMultiplier = 1.0;//Multiplier applied towards the amount of Nomads spawned (Souls * this multiplier).
        nomadSpawnAmountMinimum = 2;//Determines the minimum amount of Nomads in a Nomad Group.
        nomadSpawnAmountMaximum = 10;//Determines the maximum amount of Nomads in a Nomad Group.
        weatherChanceSpring = 60000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceSummer = 150000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceAutumn = 90000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceWinter = 80000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        // Read as 1 in X, hail and blight at 500000 are 1.6 times as likely as the 800000
        // disasters.
        meteorShowerChance = 800000;//The percent chance to receive a meteor shower. Represented as 1 in X percent chance.
        earthquakeChance = 800000;//The percent chance to receive an Earthquake. Represented as 1 in X percent chance.
        electricalStormChance = 800000;//The percent chance to receive an Electrical Storm. Represented as 1 in X percent chance.
        hailStormChance = 500000;//The percent chance to receive a Hail Storm. Represented as 1 in X percent chance.
        blightChance = 500000;//The percent chance for Blight to be active for a given season. Represented as 1 in X percent chance.
        averageTemperatureSpring = 60;//The average degrees during the spring season.
        averageTemperatureSummer = 100;//The average degrees during the summer season.
        averageTemperatureAutumn = 45;//The average degrees during the autumn season.
        averageTemperatureWinter = 5;//The average degrees during the winter season.
        temperatureVariance = 20;//The amount of variance the temperature can have.
        seasonStart = TimeModule.Season.SPRING;//The season that the game starts at.
        // Four 7-day seasons make a 28-day year.
        seasonLengthSpring = 7;//The number of days for the spring season (NOT including bonus days).
        seasonLengthSummer = 7;//The number of days for the summer season (NOT including bonus days).
        seasonLengthAutumn = 7;//The number of days for the autumn season (NOT including bonus days).
        seasonLengthWinter = 7;//The number of days for the winter season (NOT including bonus days).
        // A full moon every 9 days. Blood moons are 1 in 4, at least 6 days apart.
        fullMoonInterval = 9;//After how many days would we expect a full moon?
        eclipseChance = 20;//Out of how many days should a lunar eclipse be possible?
        eclipseDelay = 6;//How many days at minimum will need to pass between lunar eclipses?
        bloodMoonChance = 4;//Out of how many days should a blood moon be possible?
        bloodMoonDelay = 6;//How many days at minimum will need to pass between blood moons?
        // Blood moons are allowed only in spring and autumn.
        allowBloodMoonSpring = true;
        allowBloodMoonSummer = false;
        allowBloodMoonAutumn = true;
        allowBloodMoonWinter = false;
        animalSpawnRate = 20000;//The percent chance a day passes where Animals will spawn. Represented as 1 in X percent chance.
    }
}
