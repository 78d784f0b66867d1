package rtr.system.gamemodetemplates;

import rtr.TimeModule;

/**
 * Fewer base spawns than Survival, but more boosted monsters, later corruption and more loot
 * boxes.
 */
public class GameModeTemplateTraditional extends GameModeTemplateBase {
    public GameModeTemplateTraditional(){
        
        // The base rate of 10 is lower than Survival's 25, while the boost multiplier of 1.5 is
        // higher than its 1.0.
        baseSpawnRate = 10;
        boostedMonsterChanceMultiplier = 1.5;//Modifier to the chance of monsters spawning with boosts according to the main spawn rate
        // Corruption begins on day 2. Desired corruption starts at 1024 and adds 768 a day, so day
        // 3 is 1024 + 768 = 1792, plus 64 per building.
        corruptionStartDay = 2;//The day that corruption will start to take place each day.
        corruptionDesiredAmountStart = 1024;//The number of points we desire the corruption program to corrupt on the first day
        corruptionDesiredAmountPerDay = 768;//The number of additional points we desire the corruption program to corrupt each additional day
        corruptionDesiredAmountPerBuilding = 64;//The number of points that will be added to the desired corruption amount per town building
        corruptionBuildingRate = 15000;//The rate at which corruption will spread to individual buildings;
        corruptionBuildingDensity = 8;//The density of early-assigned corrupted buildings to new towns
        corruptionBuildingDensityRange = 24;//The range of early-assigned corrupted buildings in tiles
        maximumLootBoxes = 5;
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
        // Read as 1 in X, hail and blight at 600000 are about 1.67 times as likely as the 1000000
        // disasters.
        meteorShowerChance = 1000000;//The percent chance to receive a meteor shower. Represented as 1 in X percent chance.
        earthquakeChance = 1000000;//The percent chance to receive an Earthquake. Represented as 1 in X percent chance.
        electricalStormChance = 1000000;//The percent chance to receive an Electrical Storm. Represented as 1 in X percent chance.
        hailStormChance = 600000;//The percent chance to receive a Hail Storm. Represented as 1 in X percent chance.
        blightChance = 600000;//The percent chance for Blight to be active for a given season. Represented as 1 in X percent chance.
        averageTemperatureSpring = 60;//The average degrees during the spring season.
        averageTemperatureSummer = 100;//The average degrees during the summer season.
        averageTemperatureAutumn = 45;//The average degrees during the autumn season.
        averageTemperatureWinter = 5;//The average degrees during the winter season.
        temperatureVariance = 20;//The amount of variance the temperature can have.
        seasonStart = TimeModule.Season.SPRING;//The season that the game starts at.
        // Spring and autumn last 8 days and summer and winter 6, still a 28-day year.
        seasonLengthSpring = 8;//The number of days for the spring season (NOT including bonus days).
        seasonLengthSummer = 6;//The number of days for the summer season (NOT including bonus days).
        seasonLengthAutumn = 8;//The number of days for the autumn season (NOT including bonus days).
        seasonLengthWinter = 6;//The number of days for the winter season (NOT including bonus days).
        // A full moon every 7 days, the shortest interval of any template.
        fullMoonInterval = 7;//After how many days would we expect a full moon?
        eclipseChance = 20;//Out of how many days should a lunar eclipse be possible?
        eclipseDelay = 6;//How many days at minimum will need to pass between lunar eclipses?
        bloodMoonChance = 4;//Out of how many days should a blood moon be possible?
        bloodMoonDelay = 6;//How many days at minimum will need to pass between blood moons?
        allowBloodMoonSpring = true;
        allowBloodMoonSummer = false;
        allowBloodMoonAutumn = true;
        allowBloodMoonWinter = false;
        animalSpawnRate = 20000;//The percent chance a day passes where Animals will spawn. Represented as 1 in X percent chance.
    }
}
