/*
 * Defines the common lifecycle for game modules. Each module is initialized with its type and the
 * owning state. It then looks up every sibling module from StateBase's registry by ModuleType and
 * keeps typed references to them, so any module can call any other directly. initLoad then picks
 * one of seven abstract new/load hooks, based on the game mode and on whether the matching save is
 * absent or new. Flags track initialization and a separate sync step. The save-data getters return
 * null and resetWorldSaveData does nothing unless a subclass overrides them. ModuleType lists the
 * module keys, each with an internal name and a localized display name.
 */
package rtr;

import org.newdawn.slick.SlickException;

import rtr.chest.ChestModule;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.goal.GoalModule;
import rtr.help.HelpModule;
import rtr.influence.InfluenceModule;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.DepthModule;
import rtr.map.MapModule;
import rtr.map.MiniMapModule;
import rtr.map.WaypointModule;
import rtr.map.WorkSelectionModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobModule;
import rtr.mobs.essence.EssenceModule;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.LootBoxModule;
import rtr.resources.ResourceModule;
import rtr.resources.TradeModule;
import rtr.road.RoadModule;
import rtr.save.SaveModule;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.spawning.SpawnModule;
import rtr.states.StateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.weather.WeatherModule;

public abstract class ModuleBase {
    /**
     * Set by initModule and cleared by resetModule; read through isInitialized.
     */
    protected boolean initialized;
    /**
     * Never assigned in this class, so it stays false unless a subclass sets it; exposed through
     * requiresSync().
     */
    protected boolean requiresSync;
    /**
     * Set by initLoadSync and cleared by resetModule, so a reset module must sync again.
     */
    protected boolean synced;
    /**
     * Both are left unchanged when initModule gets a null state, so they may still hold values
     * from an earlier call or still be null.
     */
    protected StateBase currentState;
    protected GameModeTemplateBase.GameMode gameMode;
    protected ModuleType moduleType;

    /**
     * Sibling modules filled by initModule from StateBase's registry; a type for which the
     * registry yields null leaves its field null, and initLoad needs save to be set.
     */
    protected BackgroundModule background;
    protected CollisionModule collision;
    protected DataModule data;
    protected DepthModule depth;
    protected MobModule mob;
    protected MobJobModule mobJob;
    protected EssenceModule essence;
    protected FontModule font;
    protected HelpModule help;
    protected InfluenceModule influence;
    protected LightingModule lighting;
    protected MapAIModule mapAI;
    protected MapModule map;
    protected WaypointModule waypoint;
    protected RoadModule road;
    protected MissileModule missile;
    protected MiniMapModule miniMap;
    protected ObjectModule object;
    protected ParticleModule particle;
    protected ProfileModule profile;
    protected ProjectileModule projectile;
    protected ResourceModule resource;
    protected TradeModule trade;
    protected LootBoxModule lootBox;
    protected SaveModule save;
    protected ShadowModule shadow;
    protected SoundModule sound;
    protected SpawnModule spawn;
    protected TimeModule time;
    protected TransitionModule transition;
    protected WeatherModule weather;
    protected WorkSelectionModule workSelection;
    protected StatsModule stats;
    protected CorruptionModule corruption;
    protected MigrationModule migration;
    protected ChestModule chest;
    protected PerkModule perk;
    protected GodModule god;
    protected GoalModule goal;

     protected boolean debug = false;

    /**
     * Must run before initLoad or any use of the sibling fields. The state argument may be null;
     * then only the type and the sibling references are refreshed. Each lookup is cast to its
     * concrete class, so a registry entry of another class for a type throws ClassCastException
     * here. Calling it again re-reads every reference from the registry.
     */
    public void initModule(ModuleBase.ModuleType type, StateBase state) throws SlickException {
        // Set before the lookups, so the flag is already true if a cast below throws.
        initialized = true;

        moduleType = type;

        if (state != null) {
            currentState = state;
            gameMode = state.getGameMode();
        }

        background = (BackgroundModule) StateBase.getModule(ModuleType.BACKGROUND);
        collision = (CollisionModule) StateBase.getModule(ModuleType.COLLISION);
        data = (DataModule) StateBase.getModule(ModuleType.DATA);
        depth = (DepthModule) StateBase.getModule(ModuleType.DEPTH);
        mob = (MobModule) StateBase.getModule(ModuleType.MOB);
        mobJob = (MobJobModule) StateBase.getModule(ModuleType.MOB_JOB);
        essence = (EssenceModule) StateBase.getModule(ModuleType.ESSENCE);
        font = (FontModule) StateBase.getModule(ModuleType.FONT);
        help = (HelpModule) StateBase.getModule(ModuleType.HELP);
        influence = (InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE);
        lighting = (LightingModule) StateBase.getModule(ModuleType.LIGHTING);
        map = (MapModule) StateBase.getModule(ModuleType.MAP);
        waypoint = (WaypointModule) StateBase.getModule(ModuleType.WAYPOINT);
        road = (RoadModule) StateBase.getModule(ModuleType.ROAD);
        mapAI = (MapAIModule) StateBase.getModule(ModuleType.MAP_AI);
        missile = (MissileModule) StateBase.getModule(ModuleType.MISSILE);
        miniMap = (MiniMapModule) StateBase.getModule(ModuleType.MINI_MAP);
        object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
        particle = (ParticleModule) StateBase.getModule(ModuleType.PARTICLE);
        profile = (ProfileModule) StateBase.getModule(ModuleType.PROFILE);
        projectile = (ProjectileModule) StateBase.getModule(ModuleType.PROJECTILE);
        resource = (ResourceModule) StateBase.getModule(ModuleType.RESOURCE);
        trade = (TradeModule) StateBase.getModule(ModuleType.TRADE);
        lootBox = (LootBoxModule) StateBase.getModule(ModuleType.LOOT_BOX);
        save = (SaveModule) StateBase.getModule(ModuleType.SAVE);
        shadow = (ShadowModule) StateBase.getModule(ModuleType.SHADOW);
        sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
        spawn = (SpawnModule) StateBase.getModule(ModuleType.SPAWN);
        time = (TimeModule) StateBase.getModule(ModuleType.TIME);
        transition = (TransitionModule) StateBase.getModule(ModuleType.TRANSITION);
        weather = (WeatherModule) StateBase.getModule(ModuleType.WEATHER);
        workSelection = (WorkSelectionModule) StateBase.getModule(ModuleType.WORK_SELECTION);
        stats = (StatsModule) StateBase.getModule(ModuleType.STATS);
        corruption = (CorruptionModule) StateBase.getModule(ModuleType.CORRUPTION);
        migration = (MigrationModule) StateBase.getModule(ModuleType.MIGRATION);
        chest = (ChestModule) StateBase.getModule(ModuleType.CHEST);
        perk = (PerkModule) StateBase.getModule(ModuleType.PERK);
        god = (GodModule) StateBase.getModule(ModuleType.GOD);
        goal = (GoalModule) StateBase.getModule(ModuleType.GOAL);
    }

    /**
     * Only clears the two flags; sibling references, state and mode stay as they were until the
     * next initModule. ShadowModule's override calls this before clearing its own data.
     */
    public void resetModule() throws SlickException {
        initialized = false;
        synced = false;
    }

    /**
     * Switching on a null gameMode throws NullPointerException, so initModule must have run with a
     * non-null state at some point, and save must be set. A missing save counts as a new game.
     * Example: in a play mode with an active regional save whose isNewGame() is false, loadPlay
     * runs.
     */
    protected void initLoad() throws SlickException {
        switch(gameMode) {
            case MAIN_MENU:
                newMainMenu();
                break;

            case MAP_EDITOR:
                // The || short-circuits, so isNewGame is only asked when a save exists.
                if (save.getActiveRegionalSave() == null || save.getActiveRegionalSave().isNewGame()) {
                    newMapEditor();
                } else {
                    loadMapEditor();
                }
                break;

            case WORLD_MAP:
                // The world map is the only mode that checks the world save instead of the
                // regional one.
                if (save.getActiveWorldSave() == null || save.getActiveWorldSave().isNewGame()) {
                    newWorldMap();
                } else {
                    loadWorldMap();
                }
                break;

            // Every mode without its own case above takes the regional-save path to newPlay or
            // loadPlay.
            default:
                if (save.getActiveRegionalSave() == null || save.getActiveRegionalSave().isNewGame()) {
                    newPlay();
                } else {
                    loadPlay();
                }
                break;
        }
    }

    /**
     * Hooks chosen by initLoad; every subclass must implement all of them, even as empty bodies.
     */
    protected abstract void newMainMenu() throws SlickException;
    protected abstract void newPlay() throws SlickException;
    protected abstract void loadPlay() throws SlickException;
    protected abstract void newMapEditor() throws SlickException;
    protected abstract void loadMapEditor() throws SlickException;
    protected abstract void newWorldMap() throws SlickException;
    protected abstract void loadWorldMap() throws SlickException;
    /**
     * Not called from this class; initLoad uses only the seven hooks above.
     */
    protected abstract void loadRegionalSaveData() throws SlickException;
    protected abstract void loadWorldSaveData() throws SlickException;

    public boolean isInitialized() {
        return initialized;
    }

    public boolean requiresSync() {
        return requiresSync;
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * The default sync step only sets synced; resetModule clears it again.
     */
    public void initLoadSync() throws SlickException {
        synced = true;
    }

    /**
     * These default getters return null; subclasses override them to supply their save data.
     */
    public YMLDataMap getRegionalSaveData() throws SlickException {
        return null;
    }

    public YMLDataMap getEditorSaveData() {
        return null;
    }

    public YMLDataMap getWorldMapSaveData() {
        return null;
    }

    /**
     * Empty by default.
     */
    public void resetWorldSaveData() throws SlickException {

    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    /**
     * Keys for the registry lookups in initModule.
     */
    public static enum ModuleType {
        /**
         * Each display name is fetched from Text under "module." plus the system name, once, when
         * the enum class initializes. The stored string does not follow later changes to what Text
         * returns.
         */
        TIME("time", Text.getText("module.time")),
        BACKGROUND("background", Text.getText("module.background")),
        DATA("data", Text.getText("module.data")),
        GOAL("goal", Text.getText("module.goal")),
        GOD("god", Text.getText("module.god")),
        PERK("perk", Text.getText("module.perk")),
        ROAD("road", Text.getText("module.road")),
        SHADOW("shadow", Text.getText("module.shadow")),
        SOUND("sound", Text.getText("module.sound")),
        STATS("stats", Text.getText("module.stats")),
        TRANSITION("transition", Text.getText("module.transition")),
        CHEST("chest", Text.getText("module.chest")),
        FONT("font", Text.getText("module.font")),
        HELP("help", Text.getText("module.help")),
        INFLUENCE("influence", Text.getText("module.influence")),
        LIGHTING("lighting", Text.getText("module.lighting")),
        COLLISION("collision", Text.getText("module.collision")),
        DEPTH("depth", Text.getText("module.depth")),
        MAP("map", Text.getText("module.map")),
        MINI_MAP("miniMap", Text.getText("module.miniMap")),
        WAYPOINT("waypoint", Text.getText("module.waypoint")),
        WORK_SELECTION("workSelection", Text.getText("module.workSelection")),
        MAP_AI("mapAI", Text.getText("module.mapAI")),
        MISSILE("missile", Text.getText("module.missile")),
        MIGRATION("migration", Text.getText("module.migration")),
        MOB("mob", Text.getText("module.mob")),
        ESSENCE("essence", Text.getText("module.essence")),
        MOB_JOB("mobJob", Text.getText("module.mobJob")),
        OBJECT("object", Text.getText("module.object")),
        PARTICLE("particle", Text.getText("module.particle")),
        LOOT_BOX("lootBox", Text.getText("module.lootBox")),
        RESOURCE("resource", Text.getText("module.resource")),
        TRADE("trade", Text.getText("module.trade")),
        SAVE("save", Text.getText("module.save")),
        CORRUPTION("corruption", Text.getText("module.corruption")),
        SPAWN("spawn", Text.getText("module.spawn")),
        WEATHER("weather", Text.getText("module.weather")),
        PROJECTILE("projectile", Text.getText("module.projectile")),
        PROFILE("profile", Text.getText("module.profile"));

        String systemName;
        String formattedName;

        ModuleType(String systemName, String formattedName) {
            this.systemName = systemName;
            this.formattedName = formattedName;
        }

        public String getSystemName() {
            return systemName;
        }

        public String getFormattedName() {
            return formattedName;
        }
    }
}
