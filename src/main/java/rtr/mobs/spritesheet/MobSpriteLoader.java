/*
 * Builds the animation frames for every mob type and gender when the loader is constructed, and
 * later hands them out as MobSprite objects. The constructor first registers a sprite template for
 * each type and gender, then calls loadMob for each pair with the index of its image file. loadMob
 * needs that template to exist already, because it reads the layer count from it. It cuts the base
 * art into one 16 by 16 grid per layer and the shadow image into one grid, then stores a frame
 * array per animation row under the type and gender. createNewMobSprite reads these three maps and
 * falls back to the NONE gender when the requested gender was never loaded.
 */
package rtr.mobs.spritesheet;

import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase.ModuleType;
import rtr.map.MapModule;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.spritesheet.MobSprite.MobAnimationFrames;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBeefalo;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateCatjeet;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateCatjeetGhost;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateCatjeetZombie;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateClucker;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateCourierGolem;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateCubeEGolem;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateDoggo;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateEntler;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateFireElemental;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateGhost;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateGolem;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateHeadless;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateRous;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateSkeleton;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateSlime;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateSmallSlime;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateVillager;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateZombie;
import rtr.states.StateBase;

public class MobSpriteLoader {

	/**
	 * Resolved through StateBase when the instance is created, which happens before the
	 * constructor body runs; the cast throws ClassCastException if the MAP module is not a
	 * MapModule.
	 */
	private MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);

	// =================================================================================================================
	// animation data
	// =================================================================================================================
	private static final int ANIMATION_COUNT = 69;
	/**
	 * Each animation row holds this many frames, and 8 columns of 16 pixels give the 128 pixel
	 * width of one base-art layer block, just as 69 rows of 16 pixels give its 1104 pixel height.
	 * The frame arrays built in loadMob have exactly eight entries, for columns 0 to 7.
	 */
	private static final int ANIMATION_FRAMES = 8;

	// =================================================================================================================
	// sprites
	// =================================================================================================================
	// lists shared between mobs
	private EnumMap<MobType, EnumMap<MobGender, EnumMap<MobAnimationFrames, ArrayList<Image[]>>>> baseArtSpriteSheets = new EnumMap<>(
	MobType.class);
	/**
	 * Base art is keyed by type, gender and animation, and holds one frame array per layer in
	 * layer order. The shadow has a single frame array per animation, because loadMob cuts it from
	 * one sheet whatever the layer count. Only loadMob fills these maps, and createNewMobSprite
	 * passes the same stored maps to every MobSprite it creates for a given type and gender.
	 */
	private EnumMap<MobType, EnumMap<MobGender, EnumMap<MobAnimationFrames, Image[]>>> shadowSpriteSheets = new EnumMap<>(
	MobType.class);

	// =================================================================================================================
	// sprite sheet templates
	// =================================================================================================================
	private EnumMap<MobType, EnumMap<MobGender, MobSpriteTemplateBase>> spriteTemplates = new EnumMap<>(MobType.class);

	// =================================================================================================================
	// constructor
	// =================================================================================================================
	public MobSpriteLoader() throws SlickException {
		// Templates must be registered before the loadMob calls below. loadMob reads getLayers
		// from the template for the same type and gender, so a missing entry makes that lookup
		// throw NullPointerException. Every gender gets its own template instance, even when the
		// class is the same.
		spriteTemplates.put(MobType.VILLAGER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.VILLAGER).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.VILLAGER).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.VILLAGER).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		// Elder types reuse the template class of their base type, here the villager one, and the
		// loads below give them the same image indexes as that base type.
		spriteTemplates.put(MobType.VILLAGER_ELDER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.VILLAGER_ELDER).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.VILLAGER_ELDER).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.VILLAGER_ELDER).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		// Child types register only the NONE gender, so createNewMobSprite maps a MALE or FEMALE
		// request for them to the NONE entries.
		spriteTemplates.put(MobType.CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CHILD).put(MobGender.NONE, new MobSpriteTemplateVillager());

		spriteTemplates.put(MobType.CATJEET_VILLAGER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_VILLAGER).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_VILLAGER).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_VILLAGER).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_VILLAGER_ELDER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_VILLAGER_ELDER).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_VILLAGER_ELDER).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_VILLAGER_ELDER).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_CHILD).put(MobGender.NONE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_PROVISIONER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_PROVISIONER).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_PROVISIONER).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_PROVISIONER).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_LABORER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_LABORER).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_LABORER).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_LABORER).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		// Zombie and ghost catjeets have their own template classes. Each is registered for all
		// three genders on the adult type and for NONE only on the child type.
		spriteTemplates.put(MobType.ZOMBIE_CATJEET, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_CATJEET).put(MobGender.NONE, new MobSpriteTemplateCatjeetZombie());
		spriteTemplates.get(MobType.ZOMBIE_CATJEET).put(MobGender.MALE, new MobSpriteTemplateCatjeetZombie());
		spriteTemplates.get(MobType.ZOMBIE_CATJEET).put(MobGender.FEMALE, new MobSpriteTemplateCatjeetZombie());

		spriteTemplates.put(MobType.ZOMBIE_CATJEET_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_CATJEET_CHILD).put(MobGender.NONE, new MobSpriteTemplateCatjeetZombie());

		spriteTemplates.put(MobType.GHOST_CATJEET, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GHOST_CATJEET).put(MobGender.NONE, new MobSpriteTemplateCatjeetGhost());
		spriteTemplates.get(MobType.GHOST_CATJEET).put(MobGender.MALE, new MobSpriteTemplateCatjeetGhost());
		spriteTemplates.get(MobType.GHOST_CATJEET).put(MobGender.FEMALE, new MobSpriteTemplateCatjeetGhost());

		spriteTemplates.put(MobType.GHOST_CATJEET_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GHOST_CATJEET_CHILD).put(MobGender.NONE, new MobSpriteTemplateCatjeetGhost());

		spriteTemplates.put(MobType.GHOST, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GHOST).put(MobGender.NONE, new MobSpriteTemplateGhost());
		spriteTemplates.get(MobType.GHOST).put(MobGender.MALE, new MobSpriteTemplateGhost());
		spriteTemplates.get(MobType.GHOST).put(MobGender.FEMALE, new MobSpriteTemplateGhost());

		spriteTemplates.put(MobType.GHOST_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GHOST_CHILD).put(MobGender.NONE, new MobSpriteTemplateGhost());

		spriteTemplates.put(MobType.ZOMBIE, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE).put(MobGender.NONE, new MobSpriteTemplateZombie());
		spriteTemplates.get(MobType.ZOMBIE).put(MobGender.MALE, new MobSpriteTemplateZombie());
		spriteTemplates.get(MobType.ZOMBIE).put(MobGender.FEMALE, new MobSpriteTemplateZombie());

		spriteTemplates.put(MobType.ZOMBIE_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_CHILD).put(MobGender.NONE, new MobSpriteTemplateZombie());

		// HEADLESS, SKELETON and FIRE_ELEMENTAL each register only NONE, so any gender request for
		// them resolves to that single entry.
		spriteTemplates.put(MobType.HEADLESS, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.HEADLESS).put(MobGender.NONE, new MobSpriteTemplateHeadless());

		spriteTemplates.put(MobType.DRONE, new EnumMap<>(MobGender.class));
		// DRONE reuses the villager template and, below, the villager images 0 and 1, so it gets
		// the same layer count and art files as villagers.
		spriteTemplates.get(MobType.DRONE).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.DRONE).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.DRONE).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		// Each slime pairs a SMALL type, using the small-slime template with image 8, with a type
		// without that prefix, using the slime template with image 9; the trashy and blood
		// variants follow the same pairing.
		spriteTemplates.put(MobType.SMALL_SLIME, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SMALL_SLIME).put(MobGender.NONE, new MobSpriteTemplateSmallSlime());

		spriteTemplates.put(MobType.SLIME, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SLIME).put(MobGender.NONE, new MobSpriteTemplateSlime());

		spriteTemplates.put(MobType.SMALL_TRASHY_SLIME, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SMALL_TRASHY_SLIME).put(MobGender.NONE, new MobSpriteTemplateSmallSlime());

		spriteTemplates.put(MobType.TRASHY_SLIME, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.TRASHY_SLIME).put(MobGender.NONE, new MobSpriteTemplateSlime());

		spriteTemplates.put(MobType.SMALL_BLOOD_SLIME, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SMALL_BLOOD_SLIME).put(MobGender.NONE, new MobSpriteTemplateSmallSlime());

		spriteTemplates.put(MobType.BLOOD_SLIME, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.BLOOD_SLIME).put(MobGender.NONE, new MobSpriteTemplateSlime());

		spriteTemplates.put(MobType.SKELETON, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SKELETON).put(MobGender.NONE, new MobSpriteTemplateSkeleton());

		spriteTemplates.put(MobType.FIRE_ELEMENTAL, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.FIRE_ELEMENTAL).put(MobGender.NONE, new MobSpriteTemplateFireElemental());

		// SPECTER and SPECTER_CHILD mirror GHOST and GHOST_CHILD, with the same template class
		// and, below, the same images 11, 12 and 13.
		spriteTemplates.put(MobType.SPECTER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SPECTER).put(MobGender.NONE, new MobSpriteTemplateGhost());
		spriteTemplates.get(MobType.SPECTER).put(MobGender.MALE, new MobSpriteTemplateGhost());
		spriteTemplates.get(MobType.SPECTER).put(MobGender.FEMALE, new MobSpriteTemplateGhost());

		spriteTemplates.put(MobType.SPECTER_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.SPECTER_CHILD).put(MobGender.NONE, new MobSpriteTemplateGhost());

		// Migrant and nomad types all use the villager template and, in the loads below, the
		// villager images 0 to 2.
		spriteTemplates.put(MobType.MIGRANT_DEPARTING, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.MIGRANT_DEPARTING).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.MIGRANT_DEPARTING).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.MIGRANT_DEPARTING).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		spriteTemplates.put(MobType.MIGRANT_ARRIVING, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.MIGRANT_ARRIVING).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.MIGRANT_ARRIVING).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.MIGRANT_ARRIVING).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		spriteTemplates.put(MobType.NOMAD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.NOMAD).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.NOMAD).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.NOMAD).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		spriteTemplates.put(MobType.NOMAD_ELDER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.NOMAD_ELDER).put(MobGender.NONE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.NOMAD_ELDER).put(MobGender.MALE, new MobSpriteTemplateVillager());
		spriteTemplates.get(MobType.NOMAD_ELDER).put(MobGender.FEMALE, new MobSpriteTemplateVillager());

		spriteTemplates.put(MobType.NOMAD_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.NOMAD_CHILD).put(MobGender.NONE, new MobSpriteTemplateVillager());

		// The catjeet migrant and nomad types use the catjeet template and the catjeet villager
		// images 15 to 17.
		spriteTemplates.put(MobType.CATJEET_MIGRANT_DEPARTING, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_MIGRANT_DEPARTING).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_MIGRANT_DEPARTING).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_MIGRANT_DEPARTING).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_MIGRANT_ARRIVING, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_MIGRANT_ARRIVING).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_MIGRANT_ARRIVING).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_MIGRANT_ARRIVING).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_NOMAD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_NOMAD).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_NOMAD).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_NOMAD).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_NOMAD_ELDER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_NOMAD_ELDER).put(MobGender.NONE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_NOMAD_ELDER).put(MobGender.MALE, new MobSpriteTemplateCatjeet());
		spriteTemplates.get(MobType.CATJEET_NOMAD_ELDER).put(MobGender.FEMALE, new MobSpriteTemplateCatjeet());

		spriteTemplates.put(MobType.CATJEET_NOMAD_CHILD, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CATJEET_NOMAD_CHILD).put(MobGender.NONE, new MobSpriteTemplateCatjeet());

		// The wild, zombie and plain variants of each animal share one template class and, in the
		// loads below, one image index, so they are cut from the same files.
		spriteTemplates.put(MobType.WILD_CLUCKER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WILD_CLUCKER).put(MobGender.NONE, new MobSpriteTemplateClucker());

		spriteTemplates.put(MobType.ZOMBIE_CLUCKER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_CLUCKER).put(MobGender.NONE, new MobSpriteTemplateClucker());

		spriteTemplates.put(MobType.CLUCKER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CLUCKER).put(MobGender.NONE, new MobSpriteTemplateClucker());

		spriteTemplates.put(MobType.WILD_BEEFALO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WILD_BEEFALO).put(MobGender.NONE, new MobSpriteTemplateBeefalo());

		spriteTemplates.put(MobType.ZOMBIE_BEEFALO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_BEEFALO).put(MobGender.NONE, new MobSpriteTemplateBeefalo());

		spriteTemplates.put(MobType.BEEFALO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.BEEFALO).put(MobGender.NONE, new MobSpriteTemplateBeefalo());

		spriteTemplates.put(MobType.WILD_ENTLER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WILD_ENTLER).put(MobGender.NONE, new MobSpriteTemplateEntler());

		spriteTemplates.put(MobType.ZOMBIE_ENTLER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_ENTLER).put(MobGender.NONE, new MobSpriteTemplateEntler());

		spriteTemplates.put(MobType.ENTLER, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ENTLER).put(MobGender.NONE, new MobSpriteTemplateEntler());

		spriteTemplates.put(MobType.WILD_ROUS, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WILD_ROUS).put(MobGender.NONE, new MobSpriteTemplateRous());

		spriteTemplates.put(MobType.ZOMBIE_ROUS, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_ROUS).put(MobGender.NONE, new MobSpriteTemplateRous());

		spriteTemplates.put(MobType.ROUS, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ROUS).put(MobGender.NONE, new MobSpriteTemplateRous());

		// All eight doggo variants share the doggo template and image 14, the same pair that the
		// GGO golems use below.
		spriteTemplates.put(MobType.DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.WILD_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WILD_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.ZOMBIE_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.GHOST_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GHOST_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.DOOFY_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.DOOFY_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.WILD_DOOFY_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WILD_DOOFY_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.ZOMBIE_DOOFY_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ZOMBIE_DOOFY_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.GHOST_DOOFY_DOGGO, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GHOST_DOOFY_DOGGO).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.STONE_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.STONE_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.ROGGO_GOLEM, new EnumMap<>(MobGender.class));
		// Golem types whose names end in GGO use the doggo template and image 14. STONE, WOOD,
		// CRYSTAL, HOLY and LABOR golems, and the elemental stone, wood and crystal variants, use
		// the golem template with image 7, and this alternation repeats through every elemental
		// variant below.
		spriteTemplates.get(MobType.ROGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.WOOD_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.WOOD_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.LOGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LOGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.CRYSTAL_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CRYSTAL_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.CRYGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CRYGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.HOLY_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.HOLY_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.GODDO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.GODDO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		// COURIER_GOLEM and CUBE_E_GOLEM each have a template class and image file of their own,
		// 24 and 25 in the loads below.
		spriteTemplates.put(MobType.COURIER_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.COURIER_GOLEM).put(MobGender.NONE, new MobSpriteTemplateCourierGolem());

		spriteTemplates.put(MobType.LABOR_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LABOR_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.CUBE_E_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.CUBE_E_GOLEM).put(MobGender.NONE, new MobSpriteTemplateCubeEGolem());

		spriteTemplates.put(MobType.POISON_WOOD_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.POISON_WOOD_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.POISON_LOGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.POISON_LOGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.FIRE_STONE_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.FIRE_STONE_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.FIRE_ROGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.FIRE_ROGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.FIRE_CRYSTAL_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.FIRE_CRYSTAL_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.FIRE_CRYGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.FIRE_CRYGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.ICE_STONE_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ICE_STONE_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.ICE_ROGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ICE_ROGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.ICE_WOOD_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ICE_WOOD_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.ICE_LOGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ICE_LOGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.ICE_CRYSTAL_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ICE_CRYSTAL_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.ICE_CRYGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.ICE_CRYGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.LIGHTNING_STONE_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LIGHTNING_STONE_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.LIGHTNING_ROGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LIGHTNING_ROGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.LIGHTNING_WOOD_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LIGHTNING_WOOD_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.LIGHTNING_LOGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LIGHTNING_LOGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		spriteTemplates.put(MobType.LIGHTNING_CRYSTAL_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LIGHTNING_CRYSTAL_GOLEM).put(MobGender.NONE, new MobSpriteTemplateGolem());

		spriteTemplates.put(MobType.LIGHTNING_CRYGGO_GOLEM, new EnumMap<>(MobGender.class));
		spriteTemplates.get(MobType.LIGHTNING_CRYGGO_GOLEM).put(MobGender.NONE, new MobSpriteTemplateDoggo());

		// Each call loads res/mobs/N.png and res/mobs/Nshadow.png for the index N it is given.
		// Several types pass the same index, and each such call cuts its own frame arrays from
		// that file rather than reusing another type's arrays; for example, the three slime pairs
		// all pass 8 or 9, and every doggo and GGO golem passes 14.
		loadMob(MobType.VILLAGER, MobGender.NONE, 0);
		loadMob(MobType.VILLAGER, MobGender.MALE, 0);
		// Among the types that load three genders, NONE and MALE share one index and FEMALE takes
		// the next one. Examples are 0 and 1 here, 3 and 4 for zombies, 11 and 12 for ghosts, and
		// 15 and 16 for the catjeet types.
		loadMob(MobType.VILLAGER, MobGender.FEMALE, 1);
		loadMob(MobType.VILLAGER_ELDER, MobGender.NONE, 0);
		loadMob(MobType.VILLAGER_ELDER, MobGender.MALE, 0);
		loadMob(MobType.VILLAGER_ELDER, MobGender.FEMALE, 1);
		loadMob(MobType.CHILD, MobGender.NONE, 2);
		loadMob(MobType.GHOST, MobGender.NONE, 11);
		loadMob(MobType.GHOST, MobGender.MALE, 11);
		loadMob(MobType.GHOST, MobGender.FEMALE, 12);
		loadMob(MobType.GHOST_CHILD, MobGender.NONE, 13);
		loadMob(MobType.ZOMBIE, MobGender.NONE, 3);
		loadMob(MobType.ZOMBIE, MobGender.MALE, 3);
		loadMob(MobType.ZOMBIE, MobGender.FEMALE, 4);
		loadMob(MobType.ZOMBIE_CHILD, MobGender.NONE, 5);
		// HEADLESS is the only type that reads image 10.
		loadMob(MobType.HEADLESS, MobGender.NONE, 10);
		loadMob(MobType.DRONE, MobGender.NONE, 0);
		loadMob(MobType.DRONE, MobGender.MALE, 0);
		loadMob(MobType.DRONE, MobGender.FEMALE, 1);
		loadMob(MobType.SMALL_SLIME, MobGender.NONE, 8);
		loadMob(MobType.SLIME, MobGender.NONE, 9);
		loadMob(MobType.SMALL_TRASHY_SLIME, MobGender.NONE, 8);
		loadMob(MobType.TRASHY_SLIME, MobGender.NONE, 9);
		loadMob(MobType.SMALL_BLOOD_SLIME, MobGender.NONE, 8);
		loadMob(MobType.BLOOD_SLIME, MobGender.NONE, 9);
		loadMob(MobType.SKELETON, MobGender.NONE, 6);
		// FIRE_ELEMENTAL reads image 7, the same file as the golems further down. Its layer count
		// comes from its own template, so the number of layer blocks cut from that file follows
		// that template rather than the golem template.
		loadMob(MobType.FIRE_ELEMENTAL, MobGender.NONE, 7);
		loadMob(MobType.SPECTER, MobGender.NONE, 11);
		loadMob(MobType.SPECTER, MobGender.MALE, 11);
		loadMob(MobType.SPECTER, MobGender.FEMALE, 12);
		loadMob(MobType.SPECTER_CHILD, MobGender.NONE, 13);
		loadMob(MobType.MIGRANT_DEPARTING, MobGender.NONE, 0);
		loadMob(MobType.MIGRANT_DEPARTING, MobGender.MALE, 0);
		loadMob(MobType.MIGRANT_DEPARTING, MobGender.FEMALE, 1);
		loadMob(MobType.MIGRANT_ARRIVING, MobGender.NONE, 0);
		loadMob(MobType.MIGRANT_ARRIVING, MobGender.MALE, 0);
		loadMob(MobType.MIGRANT_ARRIVING, MobGender.FEMALE, 1);
		loadMob(MobType.NOMAD, MobGender.NONE, 0);
		loadMob(MobType.NOMAD, MobGender.MALE, 0);
		loadMob(MobType.NOMAD, MobGender.FEMALE, 1);
		loadMob(MobType.NOMAD_ELDER, MobGender.NONE, 0);
		loadMob(MobType.NOMAD_ELDER, MobGender.MALE, 0);
		loadMob(MobType.NOMAD_ELDER, MobGender.FEMALE, 1);
		loadMob(MobType.NOMAD_CHILD, MobGender.NONE, 2);
		loadMob(MobType.CATJEET_MIGRANT_DEPARTING, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_MIGRANT_DEPARTING, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_MIGRANT_DEPARTING, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_MIGRANT_ARRIVING, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_MIGRANT_ARRIVING, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_MIGRANT_ARRIVING, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_NOMAD, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_NOMAD, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_NOMAD, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_NOMAD_ELDER, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_NOMAD_ELDER, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_NOMAD_ELDER, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_NOMAD_CHILD, MobGender.NONE, 17);
		loadMob(MobType.WILD_CLUCKER, MobGender.NONE, 26);
		loadMob(MobType.ZOMBIE_CLUCKER, MobGender.NONE, 26);
		loadMob(MobType.CLUCKER, MobGender.NONE, 26);
		loadMob(MobType.WILD_BEEFALO, MobGender.NONE, 27);
		loadMob(MobType.ZOMBIE_BEEFALO, MobGender.NONE, 27);
		loadMob(MobType.BEEFALO, MobGender.NONE, 27);
		loadMob(MobType.WILD_ENTLER, MobGender.NONE, 28);
		loadMob(MobType.ZOMBIE_ENTLER, MobGender.NONE, 28);
		loadMob(MobType.ENTLER, MobGender.NONE, 28);
		loadMob(MobType.WILD_ROUS, MobGender.NONE, 29);
		loadMob(MobType.ZOMBIE_ROUS, MobGender.NONE, 29);
		loadMob(MobType.ROUS, MobGender.NONE, 29);
		loadMob(MobType.DOGGO, MobGender.NONE, 14);
		loadMob(MobType.WILD_DOGGO, MobGender.NONE, 14);
		loadMob(MobType.ZOMBIE_DOGGO, MobGender.NONE, 14);
		loadMob(MobType.GHOST_DOGGO, MobGender.NONE, 14);
		loadMob(MobType.DOOFY_DOGGO, MobGender.NONE, 14);
		loadMob(MobType.WILD_DOOFY_DOGGO, MobGender.NONE, 14);
		loadMob(MobType.ZOMBIE_DOOFY_DOGGO, MobGender.NONE, 14);
		loadMob(MobType.GHOST_DOOFY_DOGGO, MobGender.NONE, 14);
		// Golem loads alternate between image 7 and image 14 in step with the golem and doggo
		// templates registered above. If one of these types gets a different template, check its
		// index here too, because the layer count read from the template decides how many blocks
		// are cut from that file.
		loadMob(MobType.STONE_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.ROGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.WOOD_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.LOGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.CRYSTAL_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.CRYGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.HOLY_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.GODDO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.COURIER_GOLEM, MobGender.NONE, 24);
		loadMob(MobType.LABOR_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.CUBE_E_GOLEM, MobGender.NONE, 25);
		loadMob(MobType.POISON_WOOD_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.POISON_LOGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.FIRE_STONE_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.FIRE_ROGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.FIRE_CRYSTAL_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.FIRE_CRYGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.ICE_STONE_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.ICE_ROGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.ICE_WOOD_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.ICE_LOGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.ICE_CRYSTAL_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.ICE_CRYGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.LIGHTNING_STONE_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.LIGHTNING_ROGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.LIGHTNING_WOOD_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.LIGHTNING_LOGGO_GOLEM, MobGender.NONE, 14);
		loadMob(MobType.LIGHTNING_CRYSTAL_GOLEM, MobGender.NONE, 7);
		loadMob(MobType.LIGHTNING_CRYGGO_GOLEM, MobGender.NONE, 14);
		// Catjeet adults use 15 and 16 and children use 17, zombie catjeets use 18 to 20 and ghost
		// catjeets use 21 to 23. This mirrors the 0 to 2, 3 to 5 and 11 to 13 pattern of the
		// villager, zombie and ghost types.
		loadMob(MobType.CATJEET_VILLAGER, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_VILLAGER, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_VILLAGER, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_VILLAGER_ELDER, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_VILLAGER_ELDER, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_VILLAGER_ELDER, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_CHILD, MobGender.NONE, 17);
		loadMob(MobType.CATJEET_PROVISIONER, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_PROVISIONER, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_PROVISIONER, MobGender.FEMALE, 16);
		loadMob(MobType.CATJEET_LABORER, MobGender.NONE, 15);
		loadMob(MobType.CATJEET_LABORER, MobGender.MALE, 15);
		loadMob(MobType.CATJEET_LABORER, MobGender.FEMALE, 16);
		loadMob(MobType.ZOMBIE_CATJEET, MobGender.NONE, 18);
		loadMob(MobType.ZOMBIE_CATJEET, MobGender.MALE, 18);
		loadMob(MobType.ZOMBIE_CATJEET, MobGender.FEMALE, 19);
		loadMob(MobType.ZOMBIE_CATJEET_CHILD, MobGender.NONE, 20);
		loadMob(MobType.GHOST_CATJEET, MobGender.NONE, 21);
		loadMob(MobType.GHOST_CATJEET, MobGender.MALE, 21);
		loadMob(MobType.GHOST_CATJEET, MobGender.FEMALE, 22);
		loadMob(MobType.GHOST_CATJEET_CHILD, MobGender.NONE, 23);
	}

	/**
	 * Cuts the image pair for spritePosition into frame arrays for one type and gender and stores
	 * them, replacing anything stored earlier for the same pair. The template lookup throws
	 * NullPointerException unless the constructor has registered both the type and the gender
	 * first.
	 */
	private void loadMob(MobType mobType, MobGender gender, int spritePosition) throws SlickException {
		// The template decides how many layer blocks are read from the base image. A count of zero
		// leaves every base-art list empty, while the shadow frames are still built.
		int layers = spriteTemplates.get(mobType).get(gender).getLayers();

		// create sprite sheets
		SpriteSheet baseArtSheet = new SpriteSheet(
		ImageLoader.getImage("res/mobs/" + spritePosition + ".png"), 128, 1104);
		// The base image is treated as a grid of 128 by 1104 blocks, one block per layer. The
		// shadow image is a grid of 32 by 16 cells whose rows are animations and whose columns are
		// frames, read directly without any per-layer split.
		SpriteSheet shadowSheet = new SpriteSheet(
		ImageLoader.getImage("res/mobs/" + spritePosition + "shadow.png"), 32, 16);
		// posX and posY walk the layer blocks from left to right, then from top to bottom.
		int posX = 0;
		int posY = 0;

		SpriteSheet[] baseArtSheets = new SpriteSheet[layers];
		for (int i = 0; i < baseArtSheets.length; i++) {
			// Each layer block is cut again into 16 by 16 cells, giving 128 / 16 = 8 frame columns
			// and 1104 / 16 = 69 animation rows.
			baseArtSheets[i] = new SpriteSheet(baseArtSheet.getSprite(posX, posY), 16, 16);
			posX++;
			// Wraps to the next row of blocks when the current row is used up. For example, with
			// two blocks per row and three layers, layers 0, 1 and 2 come from blocks (0,0), (1,0)
			// and (0,1).
			if (posX >= baseArtSheet.getHorizontalCount()) {
				posX = 0;
				posY++;
			}
		}

		// create image array
		EnumMap<MobAnimationFrames, ArrayList<Image[]>> processedBaseArtOut = new EnumMap<>(
		MobAnimationFrames.class);
		// Filled for each animation below: base art gets one list entry per layer, and the shadow
		// gets one array.
		EnumMap<MobAnimationFrames, Image[]> processedShadowOut = new EnumMap<>(MobAnimationFrames.class);

		// iterate by animation type
		for (MobAnimationFrames animationFrame : MobAnimationFrames.values()) {
			// determine row from the animation's id
			int row = animationFrame.getID();
			// The animation's ID is used directly as the row in both the layer grids and the
			// shadow grid. Every ID must therefore be a row that exists in both images; with 16
			// pixel rows, the layer blocks have rows 0 to 68.
			processedBaseArtOut.put(animationFrame, new ArrayList<Image[]>());
			// determine base art
			for (int l = 0; l < layers; l++) {
				// Columns 0 to 7 of that row are the eight frames of this animation for layer l.
				// The list is filled in layer order, so index l in the list is layer l.
				Image[] animationImages = { baseArtSheets[l].getSprite(0, row),
				baseArtSheets[l].getSprite(1, row), baseArtSheets[l].getSprite(2, row),
				baseArtSheets[l].getSprite(3, row), baseArtSheets[l].getSprite(4, row),
				baseArtSheets[l].getSprite(5, row), baseArtSheets[l].getSprite(6, row),
				baseArtSheets[l].getSprite(7, row) };
				processedBaseArtOut.get(animationFrame).add(animationImages);
			}
			// determine shadow
			Image[] animationImages = { shadowSheet.getSprite(0, row), shadowSheet.getSprite(1, row),
			shadowSheet.getSprite(2, row), shadowSheet.getSprite(3, row), shadowSheet.getSprite(4, row),
			shadowSheet.getSprite(5, row), shadowSheet.getSprite(6, row), shadowSheet.getSprite(7, row) };
			// There is one shadow array per animation, and all layers of that animation share it.
			processedShadowOut.put(animationFrame, animationImages);
		}
		// The inner gender map is created only on the first load of a type, so later genders of
		// that type are added to the same map instead of replacing it.
		if (baseArtSpriteSheets.get(mobType) == null)
			baseArtSpriteSheets.put(mobType, new EnumMap<>(MobGender.class));
		if (shadowSpriteSheets.get(mobType) == null)
			shadowSpriteSheets.put(mobType, new EnumMap<>(MobGender.class));

		// save mob
		baseArtSpriteSheets.get(mobType).put(gender, processedBaseArtOut);
		// Both maps are written together, so a type and gender have either both base art and
		// shadow, or neither.
		shadowSpriteSheets.get(mobType).put(gender, processedShadowOut);
	}

	/**
	 * Returns a new MobSprite built from the stored shadow frames, base-art frames and template
	 * for the type and gender. The type must have been loaded in the constructor, because the
	 * outer lookups have no fallback and a missing type throws NullPointerException.
	 */
	public MobSprite createNewMobSprite(MobType mobType, MobGender gender) throws SlickException {
		// A gender that was never loaded for this type, such as MALE for a child or animal type,
		// gives null here and takes the NONE path below. Every loaded type has a NONE entry.
		if (baseArtSpriteSheets.get(mobType).get(gender) != null)
			return new MobSprite(shadowSpriteSheets.get(mobType).get(gender),
			baseArtSpriteSheets.get(mobType).get(gender), spriteTemplates.get(mobType).get(gender));
		// The template also comes from NONE, so the fallback sprite uses the same layer count that
		// the NONE art was cut with.
		return new MobSprite(shadowSpriteSheets.get(mobType).get(MobGender.NONE),
		baseArtSpriteSheets.get(mobType).get(MobGender.NONE), spriteTemplates.get(mobType)
		.get(MobGender.NONE));
	}
}
