/*
 * Plays the game's music and sound effects through Slick's Music and Sound classes. The first
 * initModule loads the music into static lists and starts a background thread whose run loads
 * every SoundType into soundEffects and then sets soundLoaded. Until that flag is true every
 * sound-effect method returns at once, while music works immediately. update is called once per
 * tick: after a silence it starts a random playlist track, scales music by on-screen corruption,
 * drains the per-type play counters that playSound fills, and drives the looping wind, villager,
 * building and construction ambience. The state hooks choose a theme for the main menu, a new game
 * and the world map.
 */
package rtr;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class SoundModule extends ModuleBase implements Runnable
{
    /**
     * Groups the sound types one kind of mob uses by role: idle, getting hit, hitting, two hit
     * sweeteners and death. A null means that role has no sound, so a caller must check it before
     * passing it to playSound, which unboxes the counter stored for the type.
     */
    public enum SoundSet
    {
        VILLAGER_MALE(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,SoundType.HIT_SWEETENER_VILLAGER_MALE,SoundType.DEATH_VILLAGER_MALE),
        VILLAGER_FEMALE(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,SoundType.HIT_SWEETENER_VILLAGER_FEMALE,SoundType.DEATH_VILLAGER_FEMALE),
        DOGGO(SoundType.IDLE_DOGGO,SoundType.GET_HIT_DOGGO,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,SoundType.HIT_SWEETENER_DOGGO,SoundType.DEATH_DOGGO),
        GENERIC(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        SLIME(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        GHOST_DOGGO(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ZOMBIE_DOGGO(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        SKELETON(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        GHOST(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ZOMBIE(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        FIRE_ELEMENTAL(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        GOLEM(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        BEEFALO(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ENTLER(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ROUS(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        CLUCKER(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ZOMBIE_BEEFALO(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ZOMBIE_ENTLER(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ZOMBIE_ROUS(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null),
        ZOMBIE_CLUCKER(null,null,SoundType.HIT_GENERIC,SoundType.HIT_SWEETENER_GENERIC,null,null);

        private SoundType idle;
        private SoundType getHit;
        private SoundType hit;
        private SoundType hitSweetener;
        private SoundType hitSweetener2;
        private SoundType death;

        private SoundSet(SoundType idle, SoundType getHit, SoundType hit, SoundType hitSweetener, SoundType hitSweetener2, SoundType death){
            this.idle = idle;
            this.getHit = getHit;
            this.hit = hit;
            this.hitSweetener = hitSweetener;
            this.hitSweetener2 = hitSweetener2;
            this.death = death;
        }

        public SoundType getSoundIdle(){
            return this.idle;
        }

        public SoundType getSoundGetHit(){
            return this.getHit;
        }

        public SoundType getSoundHit(){
            return this.hit;
        }

        public SoundType getSoundHitSweetener(){
            return this.hitSweetener;
        }

        public SoundType getSoundHitSweetener2(){
            return this.hitSweetener2;
        }

        public SoundType getSoundDeath(){
            return this.death;
        }
    }

    /**
     * Each constant gives a base file name under res/sounds, a cap for the play counter in
     * playSound, whether one file or a numbered series is loaded, and whether pitch is randomised
     * on each play.
     */
    public enum SoundType
    {
        // Generic Game Sounds
        CHEST_REWARD_BAR_ROLL("chestRewardBarRoll",1,true,false),
        BELL("bell",5,true),
        ARROW_HIT("arrowHit",5,true),
        BOW_FIRE("bowFire",5,true),
        SLING_FIRE("slingFire",5,true),
        BALLISTA_FIRE("ballistaFire",5,true),
        MAGIC_FIRE("magicFire",5,true),
        MAGIC_HIT("magicHit",5,true),
        MAGIC_BANISH("magicBanish",30,true),
        MAGIC_RECALL("magicRecall",5,true),
        MAGIC_ATTRACT_FIRE("magicAttractFire",30,true),
        MAGIC_HEAL("magicHeal",15,true),
        MAGIC_ZAP("magicZap",15,true),
        MAGIC_HEAL_SPELL("magicHealSpell",15,true),
        DISSOLVE("dissolve",15,true),
        FLAME_FIRE("flameFire",15,true),
        METEOR_FIRE("meteorFire",15,true),
        METEOR_HIT("meteorHit",15,true),
        PHANTNOM_DART_FIRE("phantomDartFire",15,true),
        PHANTNOM_DART_HIT("phantomDartHit",15,true),
        SPRAY_BULLET_FIRE("sprayBulletFire",100,true),
        SPRAY_BULLET_HIT("sprayBulletHit",100,true,true),
        MINING("mining",5,true),
        STORE_ITEM("storeItem",5,true),
        WOOD_CHOP("woodChop",5,true),
        BUILDING("building",5,true),
        OPEN_GATE("openGate",5,true),
        CLOSE_GATE("closeGate",5,true),
        THUNDER("thunder",15,false),
        PLACE_OBJECT("placeObject",5,false),
        EARTHQUAKE_ROCKS("earthquakeRocks",5,true),
        EARTHQUAKE_BOOM("earthquakeBoom",5,true),
        HEAVY_WIND("heavyWind",5,true),
        GRAB("grab",5,true),
        DROP_RESOURCE("dropResource",5,true),
        FULL_MOON_MAGIC("fullMoonMagic",5,true),
        MAGIC_CLICK("magicClick",5,true),
        LOOT_BOX_OPEN("lootBoxOpen",5,true),
        LOOT_BOX_LOCKED("lootBoxLocked",5,true),
        HOLY_SOFT("holySoft",5,true),
        HOLY_LOUD("holyLoud",5,true),
        CORRUPTION("corruption",5,true),
        CORRUPTION_AMBIENT("corruptionAmbient",1,true,false),
        ZOOM_WIND("zoomWind",1,true,false),

        // Mob Sounds
        HIT_WEAPON_GENERIC("hitWeaponGeneric",5,true),
        HIT_TOOL_GENERIC("hitToolGeneric",5,true),
        HIT_GENERIC("hitGeneric",5,true),
        HIT_SWEETENER_GENERIC("hitSweetenerGeneric",5,true),

        IDLE_DOGGO("idleDoggo",5,true),
        GET_HIT_DOGGO("getHitDoggo",5,true),
        HIT_SWEETENER_DOGGO("hitSweetenerDoggo",5,true),
        DEATH_DOGGO("deathDoggo",5,false),

        HIT_SWEETENER_VILLAGER_MALE("hitSweetenerVillagerMale",5,false),
        HIT_SWEETENER_VILLAGER_FEMALE("hitSweetenerVillagerFemale",5,false),
        DEATH_VILLAGER_MALE("deathVillagerMale",5,false),
        DEATH_VILLAGER_FEMALE("deathVillagerFemale",5,false),

        // UI Sound Effects
        DISSOLVE_SPELL("dissolveSpell",5,true,true),
        MOTIVATE_LAND_SPELL("motivateLandSpell",5,true,true),
        ESSENCE_SUCK("essenceSuck",5,true,true),
        BUTTON_CLICK("buttonClick",5,true,true),

        // Events
        VILLAGER_DEATH("villagerDeath",5,true,false),
        VILLAGER_DEATH_OLD_AGE("villagerDeathOldAge",5,true,false),
        VILLAGER_BIRTH("villagerBirth",5,true,false),
        VILLAGER_LEVEL_UP("villagerLevelUp",5,true,false),
        RESURRECT("resurrect",5,true,false),
        RESURRECT_NEGATIVE("resurrectNegative",5,true,false),
        FULL_MOON("fullMoon",5,true,false),
        BLOOD_MOON("bloodMoon",5,true,false),
        DISASTER_START("disasterStart",5,true,false),
        NOMADS("nomads",5,true,false),

        // System Sounds
        TIP("tip",2,false),

        //ENVIRONMENTAL SOUNDS
        DAWN_ARRIVED("dawnArrived",5,true,false),
        NIGHT_ARRIVED("nightArrived",5,true,false),
        RAIN("rain",5,true,false),
        EARTHQUAKE("earthquake",5,true,false),

        //RETRO SPECIAL SOUNDS
        RETRO_CLICK("retroClick",5,true,false),
        RETRO_NOTE_1("retroNote1",5,true,false),
        RETRO_NOTE_2("retroNote2",5,true,false),
        RETRO_NOTE_3("retroNote3",5,true,false),
        RETRO_NOTE_4("retroNote4",5,true,false),
        RETRO_NOTE_5("retroNote5",5,true,false),
        RETRO_NOTE_6("retroNote6",5,true,false),
        RETRO_NOTE_7("retroNote7",5,true,false),
        RETRO_NOTE_8("retroNote8",5,true,false),
        RETRO_NOTE_9("retroNote9",5,true,false),

        //Enviromental
        ENVIROMENTAL_VILLAGERS("enviromentalVillagers",5,true,false),
        ENVIROMENTAL_BUILDINGS("enviromentalBuildings",5,true,false),
        ENVIROMENTAL_CONSTRUCTION("enviromentalConstruction",5,true,false),

        WILHELM("wilhelm",5,true,false);

        private final String fileName;
        /**
         * Checked against soundEffectsBuffer, which gains one per play and loses one every 11
         * update calls, so it limits bursts of plays rather than counting sounds still audible.
         */
        private final int maxSimultaneous;
        /**
         * True loads exactly name.ogg or name.wav; false loads name1, name2 and so on until a
         * number is missing, and playSound picks one of them at random.
         */
        private final boolean single;
        private final boolean variablePitch;

        private SoundType(String fileName, int maxSimultaneous, boolean single, boolean variablePitch){
            this.fileName = fileName;
            this.maxSimultaneous = maxSimultaneous;
            this.single = single;
            this.variablePitch = variablePitch;
        }

        /**
         * In this form the boolean is variablePitch and single is false, so BELL("bell",5,true)
         * loads bell1, bell2 and so on with random pitch, while THUNDER("thunder",15,false) loads
         * a numbered series at fixed pitch.
         */
        private SoundType(String fileName, int maxSimultaneous, boolean variablePitch){
            this.fileName = fileName;
            this.maxSimultaneous = maxSimultaneous;
            this.single = false;
            this.variablePitch = variablePitch;
        }

        public String getFileName(){
            return this.fileName;
        }

        public int getMaxSimultaneous(){
            return this.maxSimultaneous;
        }

        public boolean isSingle(){
            return this.single;
        }

        public boolean isVariablePitch(){
            return this.variablePitch;
        }
    }

    /**
     * loadMusic fills these three lists together, so entry i of each describes the same track.
     */
    private static ArrayList<Music> musicPlaylist = new ArrayList<>();
    private static ArrayList<String> musicTitles = new ArrayList<>();
    private static ArrayList<Integer> musicDurations = new ArrayList<>();

    /**
     * Zoom-wind level from 0 to 1, ramped each tick by runEnviromentalAudio and multiplied by
     * soundVolume to get the actual gain.
     */
    private float windVolume = 0;

    /**
     * soundEffects holds the loaded variants of each type and soundEffectsBuffer holds each type's
     * throttle count; the loader thread fills both before it sets soundLoaded.
     */
    private static EnumMap<SoundType,ArrayList<Sound>> soundEffects = new EnumMap<>(SoundType.class);
    private static EnumMap<SoundType,Integer> soundEffectsBuffer = new EnumMap<>(SoundType.class);
    /**
     * These theme tracks are Music objects separate from the playlist entries, so the == test in
     * playRandomMusic treats this Lonely Sunrise theme and the playlist's Lonely Sunrise as
     * different tracks.
     */
    private static Music riseToRuins;
    private static Music riseToRuinsSpooky;
    private static Music musicGoodbyeRetroSky;
    private Music musicCurrent;
    private static Music musicLonelySunrise;
    private static Music musicSettleAtDawn;
    private static Music musicSpecial;
    private String musicCurrentTitle;
    private int musicCurrentDuration;

    private int soundBufferTick;
    private int rainTick;

    /**
     * Both run from 0 to 1 (the settings value divided by 10), and update overwrites them every
     * tick unless a fade is running.
     */
    private float musicVolume;
    private float soundVolume;

    /**
     * Set by fade and cleared by resetModule; while it is true, update neither changes the track
     * nor resets its volume, so the fade-out is not undone.
     */
    private boolean musicFade;

    /**
     * Number of silent update ticks to wait before a new random track starts; musicDelayTick
     * counts those ticks.
     */
    private int musicDelay = 100;
    private int musicDelayTick;

    /**
     * musicLoaded is static, so music loads and the loader thread starts only for the first
     * instance initialised. soundLoaded is volatile because the loader thread writes it and the
     * game thread reads it; the write also makes the map entries stored before it visible.
     */
    private static boolean musicLoaded;
    private static volatile boolean soundLoaded;

    @Override
    public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException
    {
        super.initModule(moduleType, currentState);

        if(!musicLoaded){
            this.riseToRuins = new Music("res/music/riseToRuins.ogg", true);
            this.riseToRuinsSpooky = new Music("res/music/riseToRuinsSpooky.ogg", true);
            this.musicGoodbyeRetroSky = new Music("res/music/goodbyeRetroSky.ogg", true);
            this.musicLonelySunrise = new Music("res/music/lonelySunrise.ogg", true);
            this.musicSettleAtDawn = new Music("res/music/settleAtDawn.ogg", true);
            this.musicSpecial = new Music("res/music/special.ogg", true);

            // Durations are stored in seconds through getSeconds, so (2,37) gives 157.
            loadMusic("A Way to Freedom","aWayToFreedom",getSeconds(2,37));
            loadMusic("Chant of Light","chantOfLight",getSeconds(2,49));
            loadMusic("Crops of Nowhere","cropsOfNowhere",getSeconds(2,32));
            loadMusic("Endless Drought","endlessDrought",getSeconds(3,44));
            loadMusic("Farewell","farewell",getSeconds(2,57));
            loadMusic("Gloom","gloom",getSeconds(2,58));
            loadMusic("Hollow Land","hollowLand",getSeconds(2,14));
            loadMusic("Last Words","lastWords",getSeconds(3,4));
            loadMusic("Lonely Sunrise","lonelySunrise",getSeconds(2,58));
            loadMusic("Maxine","maxine",getSeconds(3,24));
            loadMusic("Old Swamp","oldSwamp",getSeconds(2,47));
            loadMusic("Ritual of Nature","ritualOfNature",getSeconds(3,53));
            loadMusic("Sorrow","sorrow",getSeconds(3,24));
            loadMusic("Spring Village","springVillage",getSeconds(3,36));
            loadMusic("Sunken Hope","sunkenHope",getSeconds(2,50));
            loadMusic("Sunset","sunset",getSeconds(2,36));
            loadMusic("Sun's Spirit","sunsSpirit",getSeconds(4,4));
            loadMusic("Underworld","underworld",getSeconds(3,57));
            loadMusic("Wild Desert","wildDesert",getSeconds(2,26));
            loadMusic("Winter is Nigh","winterIsNigh",getSeconds(3,12));

            // Sound effects load on their own thread so start-up does not wait for every file; the
            // sound methods stay silent until run finishes.
            Thread t = new Thread(this);
            t.start();

            musicLoaded = true;
        }

        // Each init selects the normal theme without playing it, so musicCurrent is non-null for
        // update and the volume setters.
        musicCurrent = riseToRuins;
        resetVolume();

        initLoad();
    }

    @Override
    public void resetModule() throws SlickException
    {
        super.resetModule();

        // Clearing the fade flag hands the music back to update, and zeroing the delay restarts
        // the count of silent ticks.
        musicFade = false;
        musicDelayTick = 0;

        musicCurrent = riseToRuins;

        // The map stays empty until the loader finishes, so rain can only be stopped once
        // soundLoaded is true.
        if(soundLoaded){
            if(soundEffects.get(SoundType.RAIN) != null){
                soundEffects.get(SoundType.RAIN).get(0).stop();
            }
        }
    }

    @Override
    protected void newMainMenu() throws SlickException {
        // A new main menu plays the menu theme, a new game plays Settle at Dawn and loading the
        // world map plays Lonely Sunrise; the empty hooks leave the music alone.
        playMainMenuTheme();
    }

    @Override
    protected void newPlay() throws SlickException {
        playSettleAtDawn();
    }

    @Override
    protected void loadPlay() throws SlickException {

    }

    @Override
    protected void newMapEditor() throws SlickException {

    }

    @Override
    protected void loadMapEditor() throws SlickException {

    }

    @Override
    protected void newWorldMap() throws SlickException {

    }

    @Override
    protected void loadWorldMap() throws SlickException {
        playLonelySunrise();
    }

    @Override
    protected void loadRegionalSaveData() throws SlickException {

    }

    @Override
    protected void loadWorldSaveData() throws SlickException {

    }

    /**
     * Plays one random variant at the global sound volume unless the type's counter has reached
     * its cap. For example, BELL has a cap of 5, so six calls in one tick play five times and drop
     * the sixth; another play is allowed only after update lowers the count.
     */
    public void playSound(SoundType type) throws SlickException{
        if(!soundLoaded){
            return;
        }

        ArrayList<Sound> currentSounds = soundEffects.get(type);

        if(soundEffectsBuffer.get(type)<type.getMaxSimultaneous()){
            if(type.isVariablePitch()){
                currentSounds.get(Utilities.randomInt(currentSounds.size())).play(getPitchVariance(),soundVolume);
            }else{
                currentSounds.get(Utilities.randomInt(currentSounds.size())).play(1,soundVolume);
            }
            soundEffectsBuffer.put(type,soundEffectsBuffer.get(type)+1);
        }
    }

    /**
     * Works like the version above, but volume falls with the distance of (x, y), shifted by the
     * map offset, from the screen centre and is further scaled by zoom level.
     */
    public void playSound(SoundType type, float x, float y) throws SlickException{
        if(!soundLoaded){
            return;
        }

        ArrayList<Sound> currentSounds = soundEffects.get(type);

        if(soundEffectsBuffer.get(type)<type.getMaxSimultaneous()){
            if(type.isVariablePitch()){
                currentSounds.get(Utilities.randomInt(currentSounds.size())).play(getPitchVariance(),getGameWorldVolumeVariance(x,y));
            }else{
                currentSounds.get(Utilities.randomInt(currentSounds.size())).play(1,getGameWorldVolumeVariance(x,y));
            }
            soundEffectsBuffer.put(type,soundEffectsBuffer.get(type)+1);
        }
    }

    /**
     * Builds the variant list for one type and sets its counter to zero. For a numbered type the
     * extension is chosen once from the first file: if name1.ogg is missing, every variant is
     * looked up as .wav, and if neither exists the list stays empty.
     */
    private void loadSound(SoundType type) throws SlickException{
        ArrayList<Sound> currentSounds = new ArrayList<>();

        if(!type.isSingle()){
            String extension = "res/sounds/" + type.getFileName() +  "1" + ".ogg";

            File file = new File(extension);

            if(!file.exists()){
                extension = ".wav";
            }else{
                extension = ".ogg";
            }

            File soundCheck = new File("res/sounds/" +  type.getFileName() +  "1" + extension);

            int count = 1;
            // Stops at the first missing number, so a gap such as name1, name2, name4 loads only
            // the first two files.
            while(soundCheck.exists()){
                currentSounds.add(new Sound(soundCheck.toString()));
                count++;
                soundCheck = new File("res/sounds/" +  type.getFileName() +  count + extension);
            }
        }else{
            String path = "res/sounds/" + type.getFileName() + ".ogg";
            File soundCheck = new File(path);

            // Falls back to .wav without checking that it exists; if constructing a Sound throws,
            // the exception leaves run's loop and soundLoaded stays false.
            if(!soundCheck.exists()){
                path = "res/sounds/" + type.getFileName() + ".wav";
            }
            currentSounds.add(new Sound(path));
        }

        soundEffects.put(type,currentSounds);
        soundEffectsBuffer.put(type,0);
    }

    /**
     * A title that is already present is skipped, so loading the same song twice adds nothing and
     * the three lists stay aligned.
     */
    public static void loadMusic(String songName, String songFileName, int duration) throws SlickException {
        if(!musicTitles.contains(songName)){
            musicPlaylist.add(new Music("res/music/" + songFileName + ".ogg", true));
            musicTitles.add(songName);
            musicDurations.add(duration);
        }
    }

    public void playRain(){
        if(!soundLoaded){
            return;
        }

        // Called once per rainy tick. Because && binds tighter than ||, the rain restarts whenever
        // it has stopped, once more than 400 ticks have passed, or after 200 ticks whenever
        // randomInt(200) returns 0. It plays at a sixth of soundVolume.
        rainTick++;
        if(rainTick>400 || (rainTick>200 && Utilities.randomInt(200)==0 || !soundEffects.get(SoundType.RAIN).get(0).playing())){
            soundEffects.get(SoundType.RAIN).get(0).play(1,soundVolume/6);
            rainTick = 0;
        }
    }

    public void stopRain(){
        if(!soundLoaded){
            return;
        }
        soundEffects.get(SoundType.RAIN).get(0).stop();
    }

    public void playChestRoll(){
        if(!soundLoaded){
            return;
        }

        // Starts the roll only when it is not already playing, so calling this every tick keeps a
        // single continuous instance until stopChestRoll.
        if(!soundEffects.get(SoundType.CHEST_REWARD_BAR_ROLL).get(0).playing()){
            soundEffects.get(SoundType.CHEST_REWARD_BAR_ROLL).get(0).play(1,soundVolume);
        }
    }

    public void stopChestRoll(){
        if(!soundLoaded){
            return;
        }

        soundEffects.get(SoundType.CHEST_REWARD_BAR_ROLL).get(0).stop();
    }

    public void playMainMenuTheme(){
        // When TimeModule.isHalloween() is true, the spooky variant of the theme plays instead.
        if(TimeModule.isHalloween()){
            musicCurrent = riseToRuinsSpooky;
        }else{
            musicCurrent = riseToRuins;
        }
        musicCurrent.play();
        // The volume is applied after play so the new track uses the current music volume.
        musicCurrent.setVolume(musicVolume);
    }

    public void playGoodbyeRetroSky() {
        musicCurrent = musicGoodbyeRetroSky;
        musicCurrent.play();
        musicCurrent.setVolume(musicVolume);
    }

    public void playLonelySunrise(){
        musicCurrent = musicLonelySunrise;
        musicCurrent.play();
        musicCurrent.setVolume(musicVolume);
    }

    public void playSettleAtDawn(){
        musicCurrent = musicSettleAtDawn;
        musicCurrent.play();
        musicCurrent.setVolume(musicVolume);
    }

    public void playLostSoul(){
        musicCurrent = musicSpecial;
        musicCurrent.play();
        musicCurrent.setVolume(musicVolume);
    }

    public void update() throws SlickException {
        if(!musicFade){
            // Counts ticks of silence; with musicDelay at 100, a new random track starts on the
            // 101st silent tick.
            if(!musicCurrent.playing()){
                musicDelayTick++;
            }

            if(musicDelayTick>musicDelay){
                playRandomMusic();
                musicDelayTick = 0;
            }

            // Settings values from 0 to 10 map to 0 to 1, so a setting of 7 gives 0.7. Re-reading
            // them every tick overrides setSoundVolume and setCurrentMusicVolume.
            musicVolume = ((float)SettingsParser.getMusicVolume())/10;
            this.soundVolume = ((float)SettingsParser.getSoundVolume())/10;

            int corruptionPercent = 0;
            if(corruption.isInitialized()){
                corruptionPercent = corruption.calculateCorruptionPercentOnScreen();
            }

            // Music drops in proportion to on-screen corruption, with a floor of 0.05. At 0.8
            // volume and 50% corruption it becomes 0.4, and at 100% it becomes 0.05. A music
            // setting of 0 stays at 0.
            if(musicVolume>0 && corruption.isInitialized()){
                musicVolume = (float) (musicVolume - (musicVolume*(corruptionPercent/100.0)));

                if(musicVolume<=.05f){
                    musicVolume = .05f;
                }
            }

            // Above 1% corruption, the ambient loop plays at the sound setting times the
            // corruption share; a setting of 10 and 30% corruption give 0.3. setGain follows the
            // changing percentage while the loop keeps playing, and at 1% or less the loop is
            // stopped.
            if(soundLoaded && corruptionPercent>1){
                Sound ambientCorruption = soundEffects.get(SoundType.CORRUPTION_AMBIENT).get(0);

                float volume = ((float)SettingsParser.getSoundVolume()) / 10;
                volume = (float)(corruptionPercent/100.0) * volume;

                if(!ambientCorruption.playing()){
                    ambientCorruption.play(1, volume);
                }

                ambientCorruption.setGain(volume);
            }else if(soundLoaded){
                Sound ambientCorruption = soundEffects.get(SoundType.CORRUPTION_AMBIENT).get(0);

                ambientCorruption.stop();
            }

            musicCurrent.setVolume(musicVolume);
        }

        // The counter passes 10 on every eleventh call, and then each type's count drops by one
        // without going below zero, so a capped type regains one play slot every 11 ticks.
        soundBufferTick++;
        if(soundBufferTick>10){

            for(SoundType t:soundEffectsBuffer.keySet()){
                if(soundEffectsBuffer.get(t)>0){
                    soundEffectsBuffer.put(t,soundEffectsBuffer.get(t)-1);
                }
            }

            soundBufferTick = 0;
        }

        // The ambience runs even during a music fade, since it sits outside the fade check.
        runEnviromentalAudio();
    }

    private void runEnviromentalAudio(){
        if(!soundLoaded){
            return;
        }

        // Wind
        if(ScaleControl.getWorldScale()%1 != 0){
            if(windVolume<0.1f){
                windVolume+=0.05f;
            }else if(windVolume>0.5f){
                windVolume+=0.01f;
            }else{
                windVolume+=0.03f;
            }

            if(windVolume>1){
                windVolume = 1.0f;
            }
        }else if(windVolume>0){
            if(windVolume>0.3){
                windVolume-=0.02f;
            }else{
                windVolume-=0.01f;
            }

        }else if(windVolume*soundVolume<=0){
            if(soundEffects.get(SoundType.ZOOM_WIND).get(0).playing()){
                soundEffects.get(SoundType.ZOOM_WIND).get(0).stop();
            }
        }

        // The gain follows windVolume times soundVolume on every tick, so the ramp is heard
        // smoothly.
        soundEffects.get(SoundType.ZOOM_WIND).get(0).setGain(windVolume*soundVolume);

        if(!soundEffects.get(SoundType.ZOOM_WIND).get(0).playing()){
            soundEffects.get(SoundType.ZOOM_WIND).get(0).play(1, windVolume*soundVolume);
        }

        // Villagers
        int tileCenterX = (int)((ScaleControl.getWorldWidth()/2-map.getMapX())/16.0f);
        int tileCenterY = (int)((ScaleControl.getWorldHeight()/2-map.getMapY())/16.0f);

        ArrayList<MobBase> mobsAtCenter = mob.getMobsNearby(tileCenterX,tileCenterY,24, MobBase.MobGroup.VILLAGER);
        ArrayList<Sound> villagers = soundEffects.get(SoundType.ENVIROMENTAL_VILLAGERS);

        // The villager loop grows with the number of villagers near the centre and reaches full
        // ambience volume at 40. For example, 20 villagers at scale 5 and soundVolume 1 give 0.5;
        // the clamp holds more than 40 at full volume.
        float volume = (mobsAtCenter.size()/40f)*getGameWorldVolumeVariance();

        if(volume>getGameWorldVolumeVariance()){
            volume = getGameWorldVolumeVariance();
        }

        if(!villagers.get(0).playing()){
            villagers.get(0).play(1,volume);
        }

        villagers.get(0).setGain(volume);

        // Buildings
        ArrayList<ObjectBase> objectsAtCenter = object.getObjectsNearby(tileCenterX,tileCenterY,24, MobBase.MobGroup.VILLAGER);
        ArrayList<ObjectBase> completedBuildings = new ArrayList<>();
        ArrayList<ObjectBase> constructionBuildings = new ArrayList<>();

        for(ObjectBase o:objectsAtCenter){
            // Wall tiles are ignored; every other nearby object counts as either a finished
            // building or a construction site.
            if(o.getObjectFlags().getBaseType().getTileSetTemplate().getType() == MapTilesLoader.TileSetType.WALL){continue;}
            if(o.getObjectFlags().getSubType() != ObjectBase.ObjectSubType.CONSTRUCTION){
                completedBuildings.add(o);
            }else{
                constructionBuildings.add(o);
            }
        }

        ArrayList<Sound> buildings = soundEffects.get(SoundType.ENVIROMENTAL_BUILDINGS);

        // Finished buildings reach full volume at 25 objects, so 5 buildings give a fifth of the
        // zoom-scaled volume.
        volume = (completedBuildings.size()/25f)*getGameWorldVolumeVariance();

        if(volume>getGameWorldVolumeVariance()){
            volume = getGameWorldVolumeVariance();
        }

        if(!buildings.get(0).playing()){
            buildings.get(0).play(1,volume);
        }

        buildings.get(0).setGain(volume);

        ArrayList<Sound> construction = soundEffects.get(SoundType.ENVIROMENTAL_CONSTRUCTION);

        // Construction reaches full volume at only 5 sites, so 2 sites give 0.4 of the zoom-scaled
        // volume.
        volume = (constructionBuildings.size()/5f)*getGameWorldVolumeVariance();

        if(volume>getGameWorldVolumeVariance()){
            volume = getGameWorldVolumeVariance();
        }

        if(!construction.get(0).playing()){
            construction.get(0).play(1,volume);
        }

        construction.get(0).setGain(volume);
    }

    public void playRandomMusic() throws SlickException{

        // Draws again until the chosen Music object is not the current one. If every entry is the
        // current track, as in a one-track playlist that is playing, the loop never ends.
        int trackNumber = Utilities.randomInt(musicPlaylist.size());

        while(musicPlaylist.get(trackNumber) == musicCurrent){
            trackNumber = Utilities.randomInt(musicPlaylist.size());
        }

        // Switches only when the current track has stopped; otherwise the chosen track is
        // discarded.
        if(!musicCurrent.playing()){
            musicCurrent = musicPlaylist.get(trackNumber);
            musicCurrentTitle = musicTitles.get(trackNumber);
            musicCurrentDuration = musicDurations.get(trackNumber);
            musicCurrent.play();

            musicCurrent.setVolume(musicVolume);
        }
    }

    public void playMusic(String musicTitle){

            // Plays the entry whose title matches exactly; loadMusic rejects duplicate titles, so
            // at most one entry matches, and an unknown title changes nothing.
            for(int x = 0; x<musicTitles.size(); x++){

                if(musicTitles.get(x).equals(musicTitle)){
                    musicCurrent = musicPlaylist.get(x);
                    musicCurrentTitle = musicTitles.get(x);
                    musicCurrentDuration = musicDurations.get(x);
                    musicCurrent.play();

                    musicCurrent.setVolume(musicVolume);
                }
            }
    }

    public void playCredits() {
        // Index 12 is Sorrow in the load order used by initModule; unlike the other tracks, it
        // loops instead of playing once.
        musicCurrent = musicPlaylist.get(12);
        musicCurrentTitle = musicTitles.get(12);
        musicCurrentDuration = musicDurations.get(12);
        musicCurrent.loop();
        musicCurrent.setVolume(musicVolume);
    }

    public void fade(){
        musicFade = true;
        // Slick fades to volume 0 over 1000 ms and then stops the track; musicFade keeps update
        // from raising the volume again.
        musicCurrent.fade(1000,0,true);
    }

    public ArrayList<String> getMusicTitles(){
        return musicTitles;
    }

    public Music getCurrentMusic(){
        return musicCurrent;
    }

    public String getCurrentMusicTitle(){
        return musicCurrentTitle;
    }

    public int getCurrentMusicDuration(){
        return musicCurrentDuration;
    }

    private float getPitchVariance(){
        // If randomFloat returns values in [0,1), the pitch falls between 0.9 and 1.15.
        return (Utilities.randomFloat()/4)+0.9f;
    }

    private float getGameWorldVolumeVariance(){
        // Uses the integer part of the world scale: 5 or more gives full volume, 4 and 3 give 0.9,
        // 2 gives 0.7, 1 gives 0.5, and anything below 1 gives full volume.
        int worldScale = (int)ScaleControl.getWorldScale();

        if(worldScale>=5){
            return soundVolume;
        }else if(worldScale==4){
            return soundVolume*0.9f;
        }else if(worldScale==3){
            return soundVolume*0.9f;
        }else if(worldScale==2){
            return soundVolume*0.7f;
        }else if(worldScale==1){
            return soundVolume*0.5f;
        }else{
            return soundVolume;
        }
    }

    private float getGameWorldVolumeVariance(float x, float y){
        // Multiplies the distance-based volume by 1, 0.8, 0.6, 0.4 or 0.2 for scales of 5 or more,
        // 4, 3, 2 and 1; below 1 it is left unscaled.
        int worldScale = (int)ScaleControl.getWorldScale();

        if(worldScale>=5){
            return calculateDistanceFromCenter(x,y);
        }else if(worldScale==4){
            return calculateDistanceFromCenter(x,y)*0.8f;
        }else if(worldScale==3){
            return calculateDistanceFromCenter(x,y)*0.6f;
        }else if(worldScale==2){
            return calculateDistanceFromCenter(x,y)*0.4f;
        }else if(worldScale==1){
            return calculateDistanceFromCenter(x,y)*0.2f;
        }else{
            return calculateDistanceFromCenter(x,y);
        }
    }

    private float calculateDistanceFromCenter(float x, float y){
        float widthCenter = ScaleControl.getWorldWidth()/2;
        float heightCenter = ScaleControl.getWorldHeight()/2;

        // Each axis adds 0.5 minus its pixel offset over 1500, and the two terms can cancel. A
        // point at the centre gives soundVolume, 750 px off horizontally gives half, and 1500 px
        // off on one axis gives 0.
        float volumeVariance = soundVolume*(float)((0.5-(Math.abs(widthCenter-(map.getMapX()+x))/1500f)) + (0.5-(Math.abs(heightCenter-(map.getMapY()+y))/1500f)));

        // A point far enough away would give a negative gain, so it is clamped to silence.
        if(volumeVariance<0){
            volumeVariance = 0;
        }

        return volumeVariance;
    }

    public void resetVolume(){
        // Reloads both volumes from the settings and pushes the music volume to the current track,
        // which may be null before a theme is chosen.
        musicVolume = ((float)SettingsParser.getMusicVolume())/10;
        soundVolume = ((float)SettingsParser.getSoundVolume())/10;
        setCurrentMusicVolume(this.musicVolume);
    }

    public void setCurrentMusicVolume(float volume){
        if(musicCurrent != null){
            musicCurrent.setVolume(volume);
        }
    }

    /**
     * The int overloads take the 0 to 10 settings scale, so 5 becomes 0.5.
     */
    public void setCurrentMusicVolume(int volume){
        if(musicCurrent != null){
            musicCurrent.setVolume(volume/10.0f);
        }
    }

    public void setSoundVolume(float volume){
        this.soundVolume = volume;
    }

    public void setSoundVolume(int volume){
        this.soundVolume = volume/10.0f;
    }

    private int getSeconds(int min, int sec){
        // Converts minutes and seconds for the track durations, so (3,4) gives 184.
        return (min*60)+sec;
    }

    @Override
    public void run() {
        try {
            // Loads the types in enum order; soundLoaded is set only after every type loads
            // without an exception.
            for(SoundType t:SoundType.values()){
                loadSound(t);
            }
            soundLoaded = true;
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }
}
