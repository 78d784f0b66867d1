package rtr.system.gamemodetemplates;

import rtr.TimeModule;

/**
 * No base spawns and no desired corruption amount. Blood moons are off in every season.
 */
public class GameModeTemplatePeaceful extends GameModeTemplateBase{
    public GameModeTemplatePeaceful(){
        
        // Monster and corruption amounts are all 0, but the building spread values below are still
        // set.
        baseSpawnRate = 0;
        boostedMonsterChanceMultiplier = 0.25;//Modifier to the chance of monsters spawning with boosts according to the main spawn rate
        corruptionStartDay = 0;//The day that corruption will start to take place each day.
        corruptionDesiredAmountStart = 0;//The number of points we desire the corruption program to corrupt on the first day
        corruptionDesiredAmountPerDay = 0;//The number of additional points we desire the corruption program to corrupt each additional day
        corruptionDesiredAmountPerBuilding = 0;//The number of points that will be added to the desired corruption amount per town building
        corruptionBuildingRate = 20000;//The rate at which corruption will spread to individual buildings;
        corruptionBuildingDensity = 1;//The density of early-assigned corrupted buildings to new towns
        corruptionBuildingDensityRange = 8;//The range of early-assigned corrupted buildings in tiles
        maximumLootBoxes = 6;
        lootBoxUncoverChance = 100;//Represented as 1 in X percent chance of being hidden at the start of the game.
        lootBoxKeyChance = 2;//Represented as 1 in X percent chance of requiring a key.
        baseNomadSpawnRate = 100000;//The percent chance a day passes where a Nomad Group will spawn. Represented as 1 in X percent chance.
        nomadSpawnAmountMultiplier = 1.0;//Multiplier applied towards the amount of Nomads spawned (Souls * this multiplier).
        nomadSpawnAmountMinimum = 2;//Determines the minimum amount of Nomads in a Nomad Group.
        nomadSpawnAmountMaximum = 10;//Determines the maximum amount of Nomads in a Nomad Group.
        weatherChanceSpring = 60000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceSummer = 150000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceAutumn = 90000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        weatherChanceWinter = 80000;//The percent chance weather will change for this season. Represented as 1 in X percent chance.
        // Meteor showers are 0 here. The other disasters use 1500000 and 1000000, slower than
        // Survival's 800000 and 500000.
        meteorShowerChance = 0;//The percent chance to receive a meteor shower. Represented as 1 in X percent chance.
        earthquakeChance = 1500000;//The percent chance to receive an Earthquake. Represented as 1 in X percent chance.
        electricalStormChance = 1500000;//The percent chance to receive an Electrical Storm. Represented as 1 in X percent chance.
        hailStormChance = 1000000;//The percent chance to receive a Hail Storm. Represented as 1 in X percent chance.
        blightChance = 1000000;//The percent chance for Blight to be active for a given season. Represented as 1 in X percent chance.
        // Temperatures match Survival: an average of 5 to 100 across the seasons, with variance
        // 20.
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
        fullMoonInterval = 9;//After how many days would we expect a full moon?
        eclipseChance = 20;//Out of how many days should a lunar eclipse be possible?
        eclipseDelay = 6;//How many days at minimum will need to pass between lunar eclipses?
        // These moon timings have no effect on blood moons while all four allow flags are false.
        bloodMoonChance = 4;//Out of how many days should a blood moon be possible?
        bloodMoonDelay = 6;//How many days at minimum will need to pass between blood moons?
        // Blood moons are off in all seasons.
        allowBloodMoonSpring = false;
        allowBloodMoonSummer = false;
        allowBloodMoonAutumn = false;
        allowBloodMoonWinter = false;
        // Animals still spawn at the same 20000 as Survival.
        animalSpawnRate = 20000;//The percent chance a day passes where Animals will spawn. Represented as 1 in X percent chance.
    }
}
