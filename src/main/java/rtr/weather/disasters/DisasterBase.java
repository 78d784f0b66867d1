/*
 * Holds the state and shared plumbing for a timed world disaster. Each instance looks up the game
 * modules it acts on when it is constructed, subclasses put their per-tick effects in update, and
 * the environment values are exposed through getters. Persistence is a pair: getRegionalSaveData
 * writes only non-zero, non-null fields into a YMLDataMap, and loadDisaster reads them back with
 * zero or null defaults. Subclasses extend both by calling the super version first and then adding
 * their own keys.
 */
package rtr.weather.disasters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase.ModuleType;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.font.FontModule;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.ai.MapAIModule;
import rtr.mobs.MobModule;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.weather.WeatherModule;

public class DisasterBase {

	/**
	 * Coarse category of a disaster; several DisasterType values share WEATHER.
	 */
	public enum DisasterGroup { EARTHQUAKE, METEOR_SHOWER, WEATHER, BLIGHT, ECLIPSE }

	/**
	 * Each concrete disaster kind carries its group, read through getGroup; its enum name is also
	 * the string stored under disasterType in save data.
	 */
	public enum DisasterType {

		EARTHQUAKE(DisasterGroup.EARTHQUAKE),
		METEOR_SHOWER(DisasterGroup.METEOR_SHOWER),
		ELECTRICAL_STORM(DisasterGroup.WEATHER),
		RAIN(DisasterGroup.WEATHER),
		SNOW(DisasterGroup.WEATHER),
		HAIL_STORM(DisasterGroup.WEATHER),
		BLOOD_RAIN(DisasterGroup.WEATHER),
		BLIGHT(DisasterGroup.BLIGHT),
		ECLIPSE(DisasterGroup.ECLIPSE),
		MUSIC(DisasterGroup.WEATHER),;

		private final DisasterGroup group;

		private DisasterType(DisasterGroup setGroup) {
			this.group = setGroup;
		}

		public DisasterGroup getGroup() {
			return group;
		}

	}

	/**
	 * Every module reference is fetched from StateBase and cast when the instance is created, so
	 * disasters can only be built once StateBase returns modules of these matching types.
	 */
	protected MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
	protected MapAIModule mapAI = (MapAIModule) StateBase.getModule(ModuleType.MAP_AI);
	protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleType.WEATHER);
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleType.RESOURCE);
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleType.PARTICLE);
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleType.PROJECTILE);
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleType.MOB);
	protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
	protected LightingModule lighting = (LightingModule) StateBase.getModule(ModuleType.LIGHTING);
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleType.COLLISION);
	protected TimeModule time = (TimeModule) StateBase.getModule(ModuleType.TIME);
	protected FontModule font = (FontModule) StateBase.getModule(ModuleType.FONT);

	protected DisasterType disasterType;
	protected int centerX;
	protected int centerY;
	protected int targetX;
	protected int targetY;
	/**
	 * duration is a tick limit and durationTick counts the ticks elapsed so far; DisasterBlight
	 * ends once durationTick exceeds duration.
	 */
	protected int duration;
	protected int durationTick;
	protected int disasterStep;
	/**
	 * Stays null unless a subclass sets it or it is loaded, and it is saved only when non-null.
	 */
	protected Color enviromentColor;
	protected int enviromentLightAdjust;
	protected int enviromentTempAdjust;
	protected double enviromentWindAdjust;
	protected float velocityMultiplier;

	public DisasterBase() {
	}

	/**
	 * Calls the overridable loadDisaster. The subclasses here call loadDisaster from their own
	 * constructors instead, after their field initializers have run, so an empty initializer
	 * cannot replace a list that was just loaded.
	 */
	public DisasterBase(YMLDataMap dataMap) {
		loadDisaster(dataMap);
	}

	/**
	 * Called once per tick; it does nothing here, and subclasses supply the behaviour.
	 */
	public void update() throws SlickException {
	}

	public DisasterType getDisasterType() {
		return disasterType;
	}

	public Color getEnviromentColor() {
		return enviromentColor;
	}

	public int getEnviromentLightAdjust() {
		return enviromentLightAdjust;
	}

	public int getEnviromentTempAdjust() {
		return enviromentTempAdjust;
	}

	public double getEnviromentWindAdjust() {
		return enviromentWindAdjust;
	}

	public float getVelocityMultiplier() {
		return velocityMultiplier;
	}

	protected void loadDisaster(YMLDataMap dataMap) {
		// A missing type key falls back to RAIN; the loop then matches by enum name and leaves
		// disasterType unchanged if nothing matches.
		String disasterTypeString = dataMap.getOrDefault("disasterType", DisasterType.RAIN.toString());
		for (DisasterType t : DisasterType.values()) {
			if (t.toString().equals(disasterTypeString)) {
				disasterType = t;
				break;
			}
		}
		// Absent numeric keys parse from the default, so they load as 0, which matches the keys
		// that getRegionalSaveData skipped.
		centerX = Integer.parseInt(dataMap.getOrDefault("centerX", 0));
		centerY = Integer.parseInt(dataMap.getOrDefault("centerY", 0));
		targetX = Integer.parseInt(dataMap.getOrDefault("targetX", 0));
		targetY = Integer.parseInt(dataMap.getOrDefault("targetY", 0));
		duration = Integer.parseInt(dataMap.getOrDefault("duration", 0));
		durationTick = Integer.parseInt(dataMap.getOrDefault("durationTick", 0));
		disasterStep = Integer.parseInt(dataMap.getOrDefault("disasterStep", 0));
		if (dataMap.containsKey("enviromentColor")) {
			enviromentColor = dataMap.unpackColor("enviromentColor");
		}
		enviromentLightAdjust = Integer.parseInt(dataMap.getOrDefault("enviromentLightAdjust", 0));
		enviromentTempAdjust = Integer.parseInt(dataMap.getOrDefault("enviromentTempAdjust", 0));
		enviromentWindAdjust = Double.parseDouble(dataMap.getOrDefault("enviromentWindAdjust", 0.0));
		velocityMultiplier = Float.parseFloat(dataMap.getOrDefault("velocityMultiplier", 0.0f));
	}

	/**
	 * Writes a key only for a non-null or non-zero value, which keeps the map compact. Because
	 * loadDisaster defaults absent keys to zero or null, values round-trip, except that a null
	 * disasterType comes back as RAIN.
	 */
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		if (disasterType != null) {
			dataMap.put("disasterType", disasterType.toString());
		}
		if (centerX != 0) {
			dataMap.put("centerX", centerX);
		}
		if (centerY != 0) {
			dataMap.put("centerY", centerY);
		}
		if (targetX != 0) {
			dataMap.put("targetX", targetX);
		}
		if (targetY != 0) {
			dataMap.put("targetY", targetY);
		}
		if (duration != 0) {
			dataMap.put("duration", duration);
		}
		if (durationTick != 0) {
			dataMap.put("durationTick", durationTick);
		}
		if (disasterStep != 0) {
			dataMap.put("disasterStep", disasterStep);
		}
		if (enviromentColor != null) {
			dataMap.put("enviromentColor", dataMap.packColor(enviromentColor));
		}
		if (enviromentLightAdjust != 0) {
			dataMap.put("enviromentLightAdjust", enviromentLightAdjust);
		}
		if (enviromentTempAdjust != 0) {
			dataMap.put("enviromentTempAdjust", enviromentTempAdjust);
		}
		if (enviromentWindAdjust != 0) {
			dataMap.put("enviromentWindAdjust", enviromentWindAdjust);
		}
		if (velocityMultiplier != 0) {
			dataMap.put("velocityMultiplier", velocityMultiplier);
		}
		return dataMap;
	}
}
