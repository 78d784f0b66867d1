/*
 * Sets up the shared base for every spell: the enum of spell kinds, plus a class whose field
 * initializers fetch each game module from StateBase when a spell object is created. Subclasses
 * reach particles, lighting, mobs, influence and the other modules through these fields. A spell's
 * life runs through config, which sets type, name, description, cost and target, then through
 * repeated update calls that do its work. The base config, update and render do nothing, and the
 * getters only expose what config stored.
 */
package rtr.influence;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.font.FontModule;
import rtr.goal.GoalModule;
import rtr.lighting.LightingModule;
import rtr.map.MapModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobModule;
import rtr.mobs.essence.EssenceModule;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.save.SaveModule;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.weather.WeatherModule;

public class SpellBase {
	
	/**
	 * Kinds of spell; each subclass stores one in type during config, and that value is passed to
	 * goal progress when the spell is cast.
	 */
	public enum SpellType{
		BANISH,
		DISSOLVE,
		SUMMON_HOLY_GOLEM,
		DROP,
		METEOR,
		FLAME,
		GRAB,
		HEALING_AURA,
		MOTIVATE_LAND, 
		EARTHQUAKE,
		RECALL,
		RESURRECT,
		SPECIAL_INITIAL_WORLD_MAP_SPAWN_IN,
		STORM,
		CONJURE_ESSENCE,
		LIGHTNING_BOLT,
		CONJURE_MATERIAL,
		MEND,
		SUMMON_LABOR_GOLEM,
		ILLUMINATE, 
		CHARM,
		MAGIC_BOLTS,
		COLD_AURA,
		REGENERATE
	};
	
	/**
	 * Each module reference is looked up once per spell instance, before any subclass config runs,
	 * so later calls reuse these fields rather than querying StateBase again.
	 */
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
	protected ProjectileModule projectile =(ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
	protected InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleBase.ModuleType.INFLUENCE);
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	protected LightingModule lighting =(LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
	protected MapAIModule mapAI =(MapAIModule) StateBase.getModule(ModuleBase.ModuleType.MAP_AI);
	protected MobModule mob =(MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	protected MobJobModule mobJob =(MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
	protected ObjectModule object =(ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	protected ResourceModule resource =(ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	protected SoundModule sound =(SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
	protected SaveModule save = (SaveModule) StateBase.getModule(ModuleBase.ModuleType.SAVE);
	protected TimeModule time = (TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME);
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
	protected EssenceModule essence =(EssenceModule) StateBase.getModule(ModuleBase.ModuleType.ESSENCE);
	protected MissileModule missile =(MissileModule) StateBase.getModule(ModuleBase.ModuleType.MISSILE);
	protected FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
	protected GodModule god =(GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD);
	protected PerkModule perk =(PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK);
	protected CorruptionModule corruption =(CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
	protected GoalModule goal =(GoalModule) StateBase.getModule(ModuleBase.ModuleType.GOAL);
		
	protected SpellType type;
	protected String name;
	protected String description;
	
	/**
	 * Phase counter for multi-step spells; it starts at 0, so the first update runs a spell's
	 * setup phase.
	 */
	protected int spellStep=0;
	/**
	 * Influence charged when the spell takes effect; it stays 0 until a subclass config sets it.
	 */
	protected int cost = 0;
	
	
	/**
	 * Receives the target in pixel coordinates; in the subclasses here, freeCast makes the base
	 * cost 0 before any perk discount.
	 */
	public void config(int x, int y, boolean freeCast) {
		
	}

	
	/**
	 * Called on each update while the spell is active; a subclass ends itself by calling
	 * influence.removeSpell(this).
	 */
	public void update() throws SlickException {
		
	}
	
	/**
	 * The three spells here don't override this; all their visuals go through the particle,
	 * projectile, lighting and font modules.
	 */
	public void render() {
		
	}

	
	//getters 
	public int getSpellCost() {
		// Reflects the perk-discounted value set in config, or 0 if config has not run.
		return cost;
	}


	public String getName() {
		return name;
	}
	

	public String getDescription() {
		return description;
	}	
	
	



}
