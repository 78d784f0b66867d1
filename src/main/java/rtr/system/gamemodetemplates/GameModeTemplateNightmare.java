package rtr.system.gamemodetemplates;

import rtr.TimeModule;

/**
 * The hardest template: the highest base spawn rate, corruption from day 1, and blood moons
 * allowed in all four seasons.
 */
public class GameModeTemplateNightmare extends GameModeTemplateBase {
    public GameModeTemplateNightmare(){
        
        // The base spawn rate of 60 is 2.4 times Survival's 25.
        baseSpawnRate = 60;
        boostedMonsterChanceMultiplier = 0.25;//Modifier to the chance of monsters spawning with boosts according to the main spawn rate
        corruptionStartDay = 1;//The day that corruption will start to take place each day.
        // Desired corruption grows from 2048 by 1536 each day. On day 3 that is 2048 + 2 × 1536 =
        // 5120, plus 128 per building, so 10 buildings add 1280.
        corruptionDesiredAmountStart = 2048;//The number of points we desire the corruption program to corrupt on the first day
        corruptionDesiredAmountPerDay = 1536;//The number of additional points we desire the corruption program to corrupt each additional day
        corruptionDesiredAmountPerBuilding = 128;//The number of points that will be added to the desired corruption amount per town building
        corruptionBuildingRate = 5000;//The rate at which corruption will spread to individual buildings;
        corruptionBuildingDensity = 14;//The density of early-assigned corrupted buildings to new towns
        corruptionBuildingDensityRange = 24;//The range of early-assigned corrupted buildings in tiles
        maximumLootBoxes = 2;
        lootBoxUncoverChance = 200;//Represented as 1 in X percent chance of being hidden at the start of the game.
        lootBoxKeyChance = 3;//Represented as 1 in X percent chance of requiring a key.
        baseNomadSpawnRate = 100000;//The percent chance a day passes where a Nomad Group will spawn. Represented as 1 in X percent chance.
        nomadSpawnAmountMultiplier = 1.0;//Multiplier applied towards the amount of Nomads spawned (Souls * this multiplier).
        nomadSpawnAmountMinimum = 2;//Determines the minimum amount of Nomads in a Nomad Group.
        nomadSpawnAmountMaximum = 10;//Determines the maximum amount of Nomads in a Nomad Group.
        weatherChanceSpring = 60000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceSummer = 150000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceAutumn = 90000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceWinter = 80000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        // Read as 1 in X, disasters are set at 500000 and 300000, about twice as often as
        // Traditional's 1000000 and 600000.
        meteorShowerChance = 500000;//The percent chance to receive a meteor shower. Represented as 1 in X percent chance.
        earthquakeChance = 500000;//The percent chance to receive an Earthquake. Represented as 1 in X percent chance.
        electricalStormChance = 500000;//The percent chance to receive an Electrical Storm. Represented as 1 in X percent chance.
        hailStormChance = 300000;//The percent chance to receive a Hail Storm. Represented as 1 in X percent chance.
        blightChance = 300000;//The percent chance for Blight to be active for a given season. Represented as 1 in X percent chance.
        averageTemperatureSpring = 60;//The average degrees during the spring season.
        averageTemperatureSummer = 100;//The average degrees during the summer season.
        averageTemperatureAutumn = 45;//The average degrees during the autumn season.
        averageTemperatureWinter = 5;//The average degrees during the winter season.
        temperatureVariance = 20;//The amount of variance the temperature can have.
        seasonStart = TimeModule.Season.SPRING;//The season that the game starts at.
        seasonLengthSpring = 7;//The number of days for the spring season (NOT including bonus days).
        // Summer and winter last 10 days, so a year is 7 + 10 + 7 + 10 = 34 days.
        seasonLengthSummer = 10;//The number of days for the summer season (NOT including bonus days).
        seasonLengthAutumn = 7;//The number of days for the autumn season (NOT including bonus days).
        seasonLengthWinter = 10;//The number of days for the winter season (NOT including bonus days).
        // A full moon every 12 days, against 9 in Survival.
        fullMoonInterval = 12;//After how many days would we expect a full moon?
        eclipseChance = 20;//Out of how many days should a lunar eclipse be possible?
        eclipseDelay = 6;//How many days at minimum will need to pass between lunar eclipses?
        // Blood moons come at 1 in 2 with a 5-day gap, against 1 in 4 with 6 days in Survival.
        bloodMoonChance = 2;//Out of how many days should a blood moon be possible?
        bloodMoonDelay = 5;//How many days at minimum will need to pass between blood moons?
        allowBloodMoonSpring = true;
        allowBloodMoonSummer = true;
        allowBloodMoonAutumn = true;
        allowBloodMoonWinter = true;
        animalSpawnRate = 20000;//The percent chance a day passes where Animals will spawn. Represented as 1 in X percent chance.
    }
}
