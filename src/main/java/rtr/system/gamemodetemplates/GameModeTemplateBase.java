/*
 * Holds one game mode's settings as plain fields and lets them be stepped, copied and stored. The
 * storage methods never name a setting: getSettingFields collects this class's instance fields by
 * reflection, copyTemplate copies them field by field, writeSettings turns them into a map keyed
 * by field name and dumps it as YAML, and readSettings parses each stored text back by the field's
 * type. Each step method moves one field and clamps it, and the getters expose the values.
 * GameMode keeps one lazily built template per mode, and callers of getTemplate share that object
 * once it exists.
 */
package rtr.system.gamemodetemplates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Supplier;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import rtr.ProfileModule;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.save.YMLDataMap;

/**
 * The rules of a game mode: spawning, corruption, loot, nomads, weather, disasters, seasons and
 * moons. Each subclass sets every field in its constructor. Chances noted as "1 in X" are rolled
 * with Utilities.randomInt(X), so a larger value means a rarer event.
 * <p>
 * Only the CUSTOM template is edited at run time. It can be stored by name among the profile's
 * configs (gameModeConfigs/NAME.yml in the profile folder), and the config a custom world is played
 * with is stored as customGameMode.yml in the profile folder.
 */
public abstract class GameModeTemplateBase {
    /**
     * Joined to the profile folder path by plain string concatenation with no separator added, as
     * CUSTOM_PROFILE_CONFIG is, so the result depends on how that path ends.
     */
    private static final String CONFIG_FOLDER = "gameModeConfigs/";
    private static final String CUSTOM_PROFILE_CONFIG = "customGameMode.yml";
    // Lowest and highest average temperature the config panel allows.
    private static final int MINIMUM_TEMPERATURE = -100;
    /**
     * Only the average temperature steps apply these bounds; copyTemplate and readSettings set
     * temperatures as they are, so a loaded file can hold a value outside them.
     */
    private static final int MAXIMUM_TEMPERATURE = 150;

    /**
     * Each non-static field from here down is a setting, copied, saved and loaded by reflection
     * under its own name. Renaming one changes its file key, so older files stop filling it. A new
     * one must be int, double, boolean or Season, because readSettings parses every other type
     * with Season.valueOf.
     */
    protected int baseSpawnRate;
    protected double boostedMonsterChanceMultiplier;
    protected int corruptionStartDay;
    protected int corruptionDesiredAmountStart;
    protected int corruptionDesiredAmountPerDay;
    protected int corruptionDesiredAmountPerBuilding;
    protected int corruptionBuildingRate;
    protected int corruptionBuildingDensity;
    protected int corruptionBuildingDensityRange;
    protected int maximumLootBoxes;
    protected int lootBoxUncoverChance;
    protected int lootBoxKeyChance;
    protected int baseNomadSpawnRate;
    protected double nomadSpawnAmountMultiplier;
    protected int nomadSpawnAmountMinimum;
    protected int nomadSpawnAmountMaximum;
    protected int weatherChanceSpring;
    protected int weatherChanceSummer;
    protected int weatherChanceAutumn;
    protected int weatherChanceWinter;
    protected int meteorShowerChance;
    protected int earthquakeChance;
    protected int electricalStormChance;
    protected int hailStormChance;
    protected int blightChance;
    protected int averageTemperatureSpring;
    protected int averageTemperatureSummer;
    protected int averageTemperatureAutumn;
    protected int averageTemperatureWinter;
    protected int temperatureVariance;
    /**
     * Stored as its toString text and read back with Season.valueOf, so a file round-trips only
     * while that text is the constant's name.
     */
    protected TimeModule.Season seasonStart;
    protected int seasonLengthSpring;
    protected int seasonLengthSummer;
    protected int seasonLengthAutumn;
    protected int seasonLengthWinter;
    protected int fullMoonInterval;
    protected int eclipseChance;
    protected int eclipseDelay;
    protected int bloodMoonChance;
    protected int bloodMoonDelay;
    protected boolean allowBloodMoonSpring;
    protected boolean allowBloodMoonSummer;
    protected boolean allowBloodMoonAutumn;
    protected boolean allowBloodMoonWinter;
    protected int animalSpawnRate;

    /**
     * Overwrites every setting with the values of another mode's template.
     */
    public void copyTemplate(GameMode gameMode) {
        // Fetching the source through getTemplate builds that mode's template if it was never
        // used. All settings are declared in this class, so the same Field objects can read from
        // any subclass and write into any other.
        GameModeTemplateBase source = gameMode.getTemplate();
        try {
            for (Field f : getSettingFields()) {
                // Every setting is a primitive or an enum constant, so after the copy no later
                // change to one template shows in the other.
                f.set(this, f.get(source));
            }
        } catch (IllegalAccessException e) {
            // The loop runs inside the try, so an exception stops it partway: fields already
            // copied keep their new values and the rest keep the old ones.
            e.printStackTrace();
        }
    }

    /**
     * Stores the current settings among the profile's configs. An empty name stores nothing.
     */
    public void saveTemplate(String name) {
        // A null or blank name returns before any file is touched; otherwise surrounding spaces
        // are dropped, so "  Hard " is stored as Hard.yml.
        if (name == null || name.trim().equals("")) {
            return;
        }
        writeSettings(new File(getConfigFolder(), name.trim() + ".yml"));
    }

    /**
     * Reads a config stored by saveTemplate. Settings missing from the file keep their value.
     */
    public void loadTemplate(String name) {
        // The name is used without trimming, so it must match the stored file name exactly; a file
        // that does not exist leaves every setting unchanged.
        readSettings(new File(getConfigFolder(), name + ".yml"));
    }

    public void deleteTemplate(String name) {
        // File.delete reports failure by returning false, which is ignored, so deleting a missing
        // name does nothing.
        new File(getConfigFolder(), name + ".yml").delete();
    }

    /**
     * Stores the current settings as the profile's custom game mode.
     */
    public void saveSetCustomTemplate() {
        // Writes CUSTOM_PROFILE_CONFIG in the current profile's folder, replacing any earlier file
        // of that name.
        writeSettings(new File(ProfileModule.getProfileFolder(ProfileModule.getCurrentProfileSlot()) + CUSTOM_PROFILE_CONFIG));
    }

    /**
     * Reads the profile's custom game mode back. Without one the settings are left unchanged.
     */
    public void loadCustomProfileConfig() {
        readSettings(new File(ProfileModule.getProfileFolder(ProfileModule.getCurrentProfileSlot()) + CUSTOM_PROFILE_CONFIG));
    }

    private static File getConfigFolder() {
        return new File(ProfileModule.getProfileFolder(ProfileModule.getCurrentProfileSlot()) + CONFIG_FOLDER);
    }

    /**
     * Every instance field declared here is a setting; the file keys are the field names.
     */
    private static Field[] getSettingFields() {
        // getDeclaredFields returns only this class's own fields and never a subclass's, which
        // keeps the set of settings the same for every mode. It also returns the static constants,
        // which the loop drops.
        Field[] fields = GameModeTemplateBase.class.getDeclaredFields();
        int count = 0;
        for (Field f : fields) {
            if (!Modifier.isStatic(f.getModifiers())) {
                // Compacts in place: the write index count never passes the read position, so each
                // slot is overwritten only after it was read. If the four static constants were
                // listed first, baseSpawnRate would move from index 4 to index 0.
                fields[count++] = f;
            }
        }
        // Cuts off the tail left over after compaction. The order is whatever reflection returned,
        // and keys are matched by name, so nothing depends on it.
        return Arrays.copyOf(fields, count);
    }

    private void writeSettings(File file) {
        YMLDataMap dataMap = new YMLDataMap();
        try {
            for (Field f : getSettingFields()) {
                Object value = f.get(this);
                // Season is written as its string, so the file holds a plain scalar that the
                // SafeConstructor reader accepts and valueOf turns back into the constant. The
                // other settings are stored as boxed primitives.
                dataMap.put(f.getName(), value instanceof TimeModule.Season ? value.toString() : value);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        DumperOptions options = new DumperOptions();
        // Block style puts each key on its own line rather than writing one inline map.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Creates the config folder or profile folder on first save. The result is not checked; if
        // the folder still cannot be made, the stream below throws and is caught.
        file.getParentFile().mkdirs();
        // UTF-8 on both write and read keeps the text the same whatever the platform's default
        // charset. Try-with-resources closes the stream even when dump fails.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(dataMap, out);
        } catch (IOException e) {
            // The failure is only printed, and the caller gets no signal.
            System.out.println("Failed to save game mode config " + file + "!");
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void readSettings(File file) {
        // A missing file is not an error: every setting keeps its current value.
        if (!file.exists()) {
            return;
        }
        YMLDataMap dataMap = new YMLDataMap();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // SafeConstructor builds only standard YAML types such as maps, strings, numbers and
            // booleans, not arbitrary Java objects. An empty file loads as null.
            Map<String, Object> data = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
            if (data != null) {
                // Values land in the map as YAML typed them, and the loop below reads them back as
                // text.
                dataMap.putAll(data);
            }
        } catch (IOException e) {
            System.out.println("Failed to read game mode config " + file + "!");
            e.printStackTrace();
            // Returning here keeps a read failure from changing any setting.
            return;
        }

        try {
            for (Field f : getSettingFields()) {
                // Keys absent from the file are skipped, so a file saved before a setting existed
                // still loads and leaves that setting at its current value.
                if (!dataMap.containsKey(f.getName())) {
                    continue;
                }
                String value = dataMap.getOrDefault(f.getName(), "null");
                if (f.getType() == int.class) {
                    // Each value is parsed as text by the field's type. "12" sets 12, while "1.5"
                    // in an int field throws NumberFormatException, which is an
                    // IllegalArgumentException and is caught below.
                    f.setInt(this, Integer.parseInt(value));
                } else if (f.getType() == double.class) {
                    f.setDouble(this, Double.parseDouble(value));
                } else if (f.getType() == boolean.class) {
                    // parseBoolean never throws: "true" in any letter case gives true, and
                    // anything else, such as "1", gives false.
                    f.setBoolean(this, Boolean.parseBoolean(value));
                } else {
                    // Every type not tested above reaches this branch. A name that is not a Season
                    // constant throws IllegalArgumentException.
                    f.set(this, TimeModule.Season.valueOf(value));
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            System.out.println("Game mode config " + file + " holds an invalid value!");
            e.printStackTrace();
        }
    }

    /*
     * The config panel steps. Counts, rates and chances stay at 0 or above, lengths and intervals
     * at 1 or above, and the nomad minimum never passes the maximum.
     */

    public void increaseBaseSpawnRate(int amount) {
        // Increases are unbounded; only the matching decrease clamps, here at 0, so 3 stepped down
        // by 5 gives 0 rather than -2.
        baseSpawnRate += amount;
    }

    public void decreaseBaseSpawnRate(int amount) {
        baseSpawnRate = Math.max(0, baseSpawnRate - amount);
    }

    public void increaseBoostedMonsterChanceMultiplier(double amount) {
        boostedMonsterChanceMultiplier += amount;
    }

    public void decreaseBoostedMonsterChanceMultiplier(double amount) {
        // Double settings clamp the same way: 0.3 stepped down by 0.5 gives 0.
        boostedMonsterChanceMultiplier = Math.max(0, boostedMonsterChanceMultiplier - amount);
    }

    public void increaseCorruptionStartDay(int amount) {
        corruptionStartDay += amount;
    }

    public void decreaseCorruptionStartDay(int amount) {
        corruptionStartDay = Math.max(0, corruptionStartDay - amount);
    }

    public void increaseCorruptionDesiredAmountStart(int amount) {
        corruptionDesiredAmountStart += amount;
    }

    public void decreaseCorruptionDesiredAmountStart(int amount) {
        corruptionDesiredAmountStart = Math.max(0, corruptionDesiredAmountStart - amount);
    }

    public void increaseCorruptionDesiredAmountPerDay(int amount) {
        corruptionDesiredAmountPerDay += amount;
    }

    public void decreaseCorruptionDesiredAmountPerDay(int amount) {
        corruptionDesiredAmountPerDay = Math.max(0, corruptionDesiredAmountPerDay - amount);
    }

    public void increaseCorruptionDesiredAmountPerBuilding(int amount) {
        corruptionDesiredAmountPerBuilding += amount;
    }

    public void decreaseCorruptionDesiredAmountPerBuilding(int amount) {
        corruptionDesiredAmountPerBuilding = Math.max(0, corruptionDesiredAmountPerBuilding - amount);
    }

    public void increaseCorruptionBuildingRate(int amount) {
        corruptionBuildingRate += amount;
    }

    public void decreaseCorruptionBuildingRate(int amount) {
        corruptionBuildingRate = Math.max(0, corruptionBuildingRate - amount);
    }

    public void increaseCorruptionBuildingDensity(int amount) {
        corruptionBuildingDensity += amount;
    }

    public void decreaseCorruptionBuildingDensity(int amount) {
        corruptionBuildingDensity = Math.max(0, corruptionBuildingDensity - amount);
    }

    public void increaseCorruptionBuildingDensityRange(int amount) {
        corruptionBuildingDensityRange += amount;
    }

    public void decreaseCorruptionBuildingDensityRange(int amount) {
        corruptionBuildingDensityRange = Math.max(0, corruptionBuildingDensityRange - amount);
    }

    public void increaseMaximumLootBoxes(int amount) {
        maximumLootBoxes += amount;
    }

    public void decreaseMaximumLootBoxes(int amount) {
        maximumLootBoxes = Math.max(0, maximumLootBoxes - amount);
    }

    public void increaseLootBoxUncoverChance(int amount) {
        lootBoxUncoverChance += amount;
    }

    public void decreaseLootBoxUncoverChance(int amount) {
        lootBoxUncoverChance = Math.max(0, lootBoxUncoverChance - amount);
    }

    public void increaseLootBoxKeyChance(int amount) {
        lootBoxKeyChance += amount;
    }

    public void decreaseLootBoxKeyChance(int amount) {
        lootBoxKeyChance = Math.max(0, lootBoxKeyChance - amount);
    }

    public void increaseBaseNomadSpawnRate(int amount) {
        baseNomadSpawnRate += amount;
    }

    public void decreaseBaseNomadSpawnRate(int amount) {
        baseNomadSpawnRate = Math.max(0, baseNomadSpawnRate - amount);
    }

    public void increaseNomadSpawnAmountMultiplier(double amount) {
        nomadSpawnAmountMultiplier += amount;
    }

    public void decreaseNomadSpawnAmountMultiplier(double amount) {
        nomadSpawnAmountMultiplier = Math.max(0, nomadSpawnAmountMultiplier - amount);
    }

    public void increaseNomadSpawnAmountMinimum(int amount) {
        // Raising the minimum is capped at the current maximum: minimum 2, maximum 4, plus 5 gives
        // 4.
        nomadSpawnAmountMinimum = Math.min(nomadSpawnAmountMaximum, nomadSpawnAmountMinimum + amount);
    }

    public void decreaseNomadSpawnAmountMinimum(int amount) {
        // Lowering the minimum needs only the floor of 0, since it moves further below the
        // maximum.
        nomadSpawnAmountMinimum = Math.max(0, nomadSpawnAmountMinimum - amount);
    }

    public void increaseNomadSpawnAmountMaximum(int amount) {
        // Raising the maximum is unbounded, which never breaks the order of minimum and maximum.
        nomadSpawnAmountMaximum += amount;
    }

    public void decreaseNomadSpawnAmountMaximum(int amount) {
        // The maximum cannot drop below the current minimum: maximum 6, minimum 3, minus 5 gives
        // 3.
        nomadSpawnAmountMaximum = Math.max(nomadSpawnAmountMinimum, nomadSpawnAmountMaximum - amount);
    }

    public void increaseWeatherChanceSpring(int amount) {
        weatherChanceSpring += amount;
    }

    public void decreaseWeatherChanceSpring(int amount) {
        weatherChanceSpring = Math.max(0, weatherChanceSpring - amount);
    }

    public void increaseWeatherChanceSummer(int amount) {
        weatherChanceSummer += amount;
    }

    public void decreaseWeatherChanceSummer(int amount) {
        weatherChanceSummer = Math.max(0, weatherChanceSummer - amount);
    }

    public void increaseWeatherChanceAutumn(int amount) {
        weatherChanceAutumn += amount;
    }

    public void decreaseWeatherChanceAutumn(int amount) {
        weatherChanceAutumn = Math.max(0, weatherChanceAutumn - amount);
    }

    public void increaseWeatherChanceWinter(int amount) {
        weatherChanceWinter += amount;
    }

    public void decreaseWeatherChanceWinter(int amount) {
        weatherChanceWinter = Math.max(0, weatherChanceWinter - amount);
    }

    public void increaseMeteorShowerChance(int amount) {
        meteorShowerChance += amount;
    }

    public void decreaseMeteorShowerChance(int amount) {
        meteorShowerChance = Math.max(0, meteorShowerChance - amount);
    }

    public void increaseEarthquakeChance(int amount) {
        earthquakeChance += amount;
    }

    public void decreaseEarthquakeChance(int amount) {
        earthquakeChance = Math.max(0, earthquakeChance - amount);
    }

    public void increaseElectricalStormChance(int amount) {
        electricalStormChance += amount;
    }

    public void decreaseElectricalStormChance(int amount) {
        electricalStormChance = Math.max(0, electricalStormChance - amount);
    }

    public void increaseHailStormChance(int amount) {
        hailStormChance += amount;
    }

    public void decreaseHailStormChance(int amount) {
        hailStormChance = Math.max(0, hailStormChance - amount);
    }

    public void increaseBlightChance(int amount) {
        blightChance += amount;
    }

    public void decreaseBlightChance(int amount) {
        blightChance = Math.max(0, blightChance - amount);
    }

    public void increaseAverageTemperatureSpring(int amount) {
        // Temperatures clamp on both sides: 140 raised by 20 gives 150.
        averageTemperatureSpring = Math.min(MAXIMUM_TEMPERATURE, averageTemperatureSpring + amount);
    }

    public void decreaseAverageTemperatureSpring(int amount) {
        // -90 lowered by 20 gives -100.
        averageTemperatureSpring = Math.max(MINIMUM_TEMPERATURE, averageTemperatureSpring - amount);
    }

    public void increaseAverageTemperatureSummer(int amount) {
        averageTemperatureSummer = Math.min(MAXIMUM_TEMPERATURE, averageTemperatureSummer + amount);
    }

    public void decreaseAverageTemperatureSummer(int amount) {
        averageTemperatureSummer = Math.max(MINIMUM_TEMPERATURE, averageTemperatureSummer - amount);
    }

    public void increaseAverageTemperatureAutumn(int amount) {
        averageTemperatureAutumn = Math.min(MAXIMUM_TEMPERATURE, averageTemperatureAutumn + amount);
    }

    public void decreaseAverageTemperatureAutumn(int amount) {
        averageTemperatureAutumn = Math.max(MINIMUM_TEMPERATURE, averageTemperatureAutumn - amount);
    }

    public void increaseAverageTemperatureWinter(int amount) {
        averageTemperatureWinter = Math.min(MAXIMUM_TEMPERATURE, averageTemperatureWinter + amount);
    }

    public void decreaseAverageTemperatureWinter(int amount) {
        averageTemperatureWinter = Math.max(MINIMUM_TEMPERATURE, averageTemperatureWinter - amount);
    }

    public void increaseTemperatureVariance(int amount) {
        temperatureVariance += amount;
    }

    public void decreaseTemperatureVariance(int amount) {
        temperatureVariance = Math.max(0, temperatureVariance - amount);
    }

    /**
     * The starting season steps through the seasons in their declared order and wraps around.
     */
    public void increaseSeasonStart(int amount) {
        int count = TimeModule.Season.values().length;
        // floorMod keeps the index in range for negative sums too. From the first constant, a step
        // of -1 gives count - 1, the last season; from the last constant, a step of 1 gives the
        // first.
        seasonStart = TimeModule.Season.values()[Math.floorMod(seasonStart.ordinal() + amount, count)];
    }

    public void decreaseSeasonStart(int amount) {
        // Stepping down is stepping up by the negated amount, so both directions wrap the same
        // way.
        increaseSeasonStart(-amount);
    }

    public void increaseSeasonLengthSpring(int amount) {
        seasonLengthSpring += amount;
    }

    public void decreaseSeasonLengthSpring(int amount) {
        // Season lengths floor at 1, not 0: 3 lowered by 5 gives 1.
        seasonLengthSpring = Math.max(1, seasonLengthSpring - amount);
    }

    public void increaseSeasonLengthSummer(int amount) {
        seasonLengthSummer += amount;
    }

    public void decreaseSeasonLengthSummer(int amount) {
        seasonLengthSummer = Math.max(1, seasonLengthSummer - amount);
    }

    public void increaseSeasonLengthAutumn(int amount) {
        seasonLengthAutumn += amount;
    }

    public void decreaseSeasonLengthAutumn(int amount) {
        seasonLengthAutumn = Math.max(1, seasonLengthAutumn - amount);
    }

    public void increaseSeasonLengthWinter(int amount) {
        seasonLengthWinter += amount;
    }

    public void decreaseSeasonLengthWinter(int amount) {
        seasonLengthWinter = Math.max(1, seasonLengthWinter - amount);
    }

    public void increaseFullMoonInterval(int amount) {
        fullMoonInterval += amount;
    }

    public void decreaseFullMoonInterval(int amount) {
        // The full moon interval floors at 1 as well.
        fullMoonInterval = Math.max(1, fullMoonInterval - amount);
    }

    public void increaseBloodMoonChance(int amount) {
        bloodMoonChance += amount;
    }

    public void decreaseBloodMoonChance(int amount) {
        // Unlike the other chances, this one floors at 1, so the panel never brings it to 0.
        bloodMoonChance = Math.max(1, bloodMoonChance - amount);
    }

    public void increaseBloodMoonDelay(int amount) {
        bloodMoonDelay += amount;
    }

    public void decreaseBloodMoonDelay(int amount) {
        bloodMoonDelay = Math.max(0, bloodMoonDelay - amount);
    }

    public void toggleAllowBloodMoonSpring() {
        // Each toggle flips its flag, so calling it twice restores the setting.
        allowBloodMoonSpring = !allowBloodMoonSpring;
    }

    public void toggleAllowBloodMoonSummer() {
        allowBloodMoonSummer = !allowBloodMoonSummer;
    }

    public void toggleAllowBloodMoonAutumn() {
        allowBloodMoonAutumn = !allowBloodMoonAutumn;
    }

    public void toggleAllowBloodMoonWinter() {
        allowBloodMoonWinter = !allowBloodMoonWinter;
    }

    /**
     * The getters return fields as they stand, so values from a subclass constructor, copyTemplate
     * or a loaded file come back without the clamping the step methods apply.
     */
    public int getBaseSpawnRate() {
        return baseSpawnRate;
    }

    public double getBoostedMonsterChanceMultiplier() {
        return boostedMonsterChanceMultiplier;
    }

    public int getCorruptionStartDay() {
        return corruptionStartDay;
    }

    public int getCorruptionDesiredAmountStart() {
        return corruptionDesiredAmountStart;
    }

    public int getCorruptionDesiredAmountPerDay() {
        return corruptionDesiredAmountPerDay;
    }

    public int getCorruptionDesiredAmountPerBuilding() {
        return corruptionDesiredAmountPerBuilding;
    }

    public int getCorruptionBuildingRate() {
        return corruptionBuildingRate;
    }

    public int getCorruptionBuildingDensity() {
        return corruptionBuildingDensity;
    }

    public int getCorruptionBuildingDensityRange() {
        return corruptionBuildingDensityRange;
    }

    public int getMaximumLootBoxes() {
        return maximumLootBoxes;
    }

    public int getLootBoxUncoverChance() {
        return lootBoxUncoverChance;
    }

    public int getLootBoxKeyChance() {
        return lootBoxKeyChance;
    }

    public int getBaseNomadSpawnRate() {
        return baseNomadSpawnRate;
    }

    public double getNomadSpawnAmountMultiplier() {
        return nomadSpawnAmountMultiplier;
    }

    public int getNomadSpawnAmountMinimum() {
        return nomadSpawnAmountMinimum;
    }

    public int getNomadSpawnAmountMaximum() {
        return nomadSpawnAmountMaximum;
    }

    public int getWeatherChanceSpring() {
        return weatherChanceSpring;
    }

    public int getWeatherChanceSummer() {
        return weatherChanceSummer;
    }

    public int getWeatherChanceAutumn() {
        return weatherChanceAutumn;
    }

    public int getWeatherChanceWinter() {
        return weatherChanceWinter;
    }

    public int getMeteorShowerChance() {
        return meteorShowerChance;
    }

    public int getEarthquakeChance() {
        return earthquakeChance;
    }

    public int getElectricalStormChance() {
        return electricalStormChance;
    }

    public int getHailStormChance() {
        return hailStormChance;
    }

    public int getBlightChance() {
        return blightChance;
    }

    public int getAverageTemperatureSpring() {
        return averageTemperatureSpring;
    }

    public int getAverageTemperatureSummer() {
        return averageTemperatureSummer;
    }

    public int getAverageTemperatureAutumn() {
        return averageTemperatureAutumn;
    }

    public int getAverageTemperatureWinter() {
        return averageTemperatureWinter;
    }

    public int getTemperatureVariance() {
        return temperatureVariance;
    }

    public TimeModule.Season getSeasonStart() {
        return seasonStart;
    }

    public int getSeasonLengthSpring() {
        return seasonLengthSpring;
    }

    public int getSeasonLengthSummer() {
        return seasonLengthSummer;
    }

    public int getSeasonLengthAutumn() {
        return seasonLengthAutumn;
    }

    public int getSeasonLengthWinter() {
        return seasonLengthWinter;
    }

    public int getFullMoonInterval() {
        return fullMoonInterval;
    }

    /**
     * The eclipse settings have no step methods, so they change only through a subclass
     * constructor, copyTemplate or readSettings.
     */
    public int getEclipseChance() {
        return eclipseChance;
    }

    public int getEclipseDelay() {
        return eclipseDelay;
    }

    public int getBloodMoonChance() {
        return bloodMoonChance;
    }

    public int getBloodMoonDelay() {
        return bloodMoonDelay;
    }

    public boolean allowBloodMoonSpring() {
        return allowBloodMoonSpring;
    }

    public boolean allowBloodMoonSummer() {
        return allowBloodMoonSummer;
    }

    public boolean allowBloodMoonAutumn() {
        return allowBloodMoonAutumn;
    }

    public boolean allowBloodMoonWinter() {
        return allowBloodMoonWinter;
    }

    /**
     * Like the eclipse settings, this one has no step method.
     */
    public int getAnimalSpawnRate() {
        return animalSpawnRate;
    }

    /**
     * Every mode has one shared template, made on first use. The folder name names the mode in
     * save paths and logs. CUSTOM starts as a copy of SURVIVAL and is the only template changed
     * while the game runs.
     */
    public static enum GameMode {
        /**
         * Constant order is ordinal order. Each constant pairs the name used in save paths and
         * text keys with the constructor of its template subclass, which getTemplate calls when
         * the template is first needed.
         */
        MAIN_MENU("mainMenu", GameModeTemplateMainMenu::new),
        MAP_EDITOR("mapEditor", GameModeTemplateMapEditor::new),
        WORLD_MAP("worldMap", GameModeTemplateWorldMap::new),
        NIGHTMARE("nightmare", GameModeTemplateNightmare::new),
        SURVIVAL("survival", GameModeTemplateSurvival::new),
        TRADITIONAL("traditional", GameModeTemplateTraditional::new),
        PEACEFUL("peaceful", GameModeTemplatePeaceful::new),
        SANDBOX("sandbox", GameModeTemplateSandbox::new),
        CUSTOM("custom", GameModeTemplateCustom::new);

        private final String folderName;
        /**
         * Kept so the template is built only when first asked for, not when the enum loads.
         */
        private final Supplier<GameModeTemplateBase> templateFactory;
        /**
         * Lives on the enum constant, so it is one object for the whole JVM: changes made through
         * getTemplate, such as loading a config into CUSTOM, are seen by every later caller.
         */
        private GameModeTemplateBase template;

        GameMode(String folderName, Supplier<GameModeTemplateBase> templateFactory) {
            this.folderName = folderName;
            this.templateFactory = templateFactory;
        }

        public GameModeTemplateBase getTemplate() {
            // The null check builds the template on the first call and returns the cached one on
            // every call after that.
            if (template == null) {
                template = templateFactory.get();
            }
            return template;
        }

        public String getFolderName() {
            return folderName;
        }

        /**
         * The display name, the header of the mode in the world map's game mode select panel.
         */
        public String getName() {
            // Forms the text key from the folder name, so SURVIVAL asks Text for
            // worldMapGameModeSelectPanel.header.survival.
            return Text.getText("worldMapGameModeSelectPanel.header." + folderName);
        }
    }
}
