package rtr.mobs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import rtr.GodModule;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.PerkModule.PerkType;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.console.Console;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.goal.GoalModule;
import rtr.lighting.Light;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.DepthModule;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.ai.AIAnimalWanderBehavior;
import rtr.mobs.ai.AIAttemptBreed;
import rtr.mobs.ai.AIAttemptWork;
import rtr.mobs.ai.AIBase;
import rtr.mobs.ai.AIBeingSlaughtered;
import rtr.mobs.ai.AIBirth;
import rtr.mobs.ai.AIBuildWork;
import rtr.mobs.ai.AIBuyFromProvisioner;
import rtr.mobs.ai.AIBuyLaborer;
import rtr.mobs.ai.AICaptureAnimals;
import rtr.mobs.ai.AICaptureAnimalsInHand;
import rtr.mobs.ai.AIChat;
import rtr.mobs.ai.AIClearResourcesFromRoadWork;
import rtr.mobs.ai.AIClearTopographyFromRoadWork;
import rtr.mobs.ai.AIClearTopographyWork;
import rtr.mobs.ai.AICombatBuildings;
import rtr.mobs.ai.AICombatMobs;
import rtr.mobs.ai.AIConfused;
import rtr.mobs.ai.AIConstructionHarvestWork;
import rtr.mobs.ai.AICourierArriveBehavior;
import rtr.mobs.ai.AICourierDepartBehavior;
import rtr.mobs.ai.AICourierParkBehavior;
import rtr.mobs.ai.AICriticalRepairWork;
import rtr.mobs.ai.AIDeath;
import rtr.mobs.ai.AIDeliverConstructionResource;
import rtr.mobs.ai.AIDeliverConstructionResourceInHand;
import rtr.mobs.ai.AIDeliverCourierResource;
import rtr.mobs.ai.AIDeliverCourierResourceInHand;
import rtr.mobs.ai.AIDeliverRoadConstructionResource;
import rtr.mobs.ai.AIDeliverRoadConstructionResourceInHand;
import rtr.mobs.ai.AIDigWork;
import rtr.mobs.ai.AIDismantleWork;
import rtr.mobs.ai.AIEquipResource;
import rtr.mobs.ai.AIFindBetterHome;
import rtr.mobs.ai.AIFindFood;
import rtr.mobs.ai.AIFindFoodCheck;
import rtr.mobs.ai.AIFindFoodHarvest;
import rtr.mobs.ai.AIFindHome;
import rtr.mobs.ai.AIFindJob;
import rtr.mobs.ai.AIFindSpawn;
import rtr.mobs.ai.AIFindWaterCheck;
import rtr.mobs.ai.AIFindWaterFountain;
import rtr.mobs.ai.AIFindWaterHarvest;
import rtr.mobs.ai.AIFrozen;
import rtr.mobs.ai.AIGhostBehavior;
import rtr.mobs.ai.AIGoHome;
import rtr.mobs.ai.AIGolemGuardBehavior;
import rtr.mobs.ai.AIGolemHealBehavior;
import rtr.mobs.ai.AIGolemPatrolBehavior;
import rtr.mobs.ai.AIGrabbed;
import rtr.mobs.ai.AIGrowth;
import rtr.mobs.ai.AIHarvestFarmWork;
import rtr.mobs.ai.AIHarvestWaterWork;
import rtr.mobs.ai.AIHarvestWork;
import rtr.mobs.ai.AIHealthRepair;
import rtr.mobs.ai.AIInHome;
import rtr.mobs.ai.AIInHomeHiding;
import rtr.mobs.ai.AIIncapacitated;
import rtr.mobs.ai.AILaborerLeave;
import rtr.mobs.ai.AILaborerPost;
import rtr.mobs.ai.AIMakeTrashyCube;
import rtr.mobs.ai.AIMateCoitus;
import rtr.mobs.ai.AIMateGoCoitus;
import rtr.mobs.ai.AIMateGoCoitusOther;
import rtr.mobs.ai.AIMedicWork;
import rtr.mobs.ai.AIMigrantDepartBehavior;
import rtr.mobs.ai.AIMigrationPreperationBehavior;
import rtr.mobs.ai.AINomadBehavior;
import rtr.mobs.ai.AINomadBehaviorOther;
import rtr.mobs.ai.AIOnFirePanic;
import rtr.mobs.ai.AIPanic;
import rtr.mobs.ai.AIPatrolFrontLine;
import rtr.mobs.ai.AIPatrolVillage;
import rtr.mobs.ai.AIPlantResource;
import rtr.mobs.ai.AIPlantResourceInHand;
import rtr.mobs.ai.AIProcessTrash;
import rtr.mobs.ai.AIProvisionerLeave;
import rtr.mobs.ai.AIProvisionerPost;
import rtr.mobs.ai.AIQuitJob;
import rtr.mobs.ai.AIRangerSummoned;
import rtr.mobs.ai.AIRedistributeResources;
import rtr.mobs.ai.AIRefineResource;
import rtr.mobs.ai.AIRefineWaterBottle;
import rtr.mobs.ai.AIRemoveRoadWork;
import rtr.mobs.ai.AIRepairRoadWork;
import rtr.mobs.ai.AIRepairWork;
import rtr.mobs.ai.AIRoadWork;
import rtr.mobs.ai.AISellResource;
import rtr.mobs.ai.AISellResourceInHand;
import rtr.mobs.ai.AISlaughterAnimal;
import rtr.mobs.ai.AISlaughterAnimalInHand;
import rtr.mobs.ai.AISleepOutside;
import rtr.mobs.ai.AISpawnRepair;
import rtr.mobs.ai.AIStart;
import rtr.mobs.ai.AIStoreResource;
import rtr.mobs.ai.AIStoreResourceInHand;
import rtr.mobs.ai.AIStoreTrashInTrashCan;
import rtr.mobs.ai.AIStoreTrashInTrashCanInHand;
import rtr.mobs.ai.AIStuck;
import rtr.mobs.ai.AITendFarmsWork;
import rtr.mobs.ai.AITrade;
import rtr.mobs.ai.AIVisitMate;
import rtr.mobs.ai.AIWander;
import rtr.mobs.ai.AIWildDoggoDomesticate;
import rtr.mobs.ai.AIWildDoggoWanderIn;
import rtr.mobs.ai.AIWildDoggoWanderInOther;
import rtr.mobs.ai.corruption.AIAttemptCorruptionWork;
import rtr.mobs.ai.corruption.AICorruptionBuildWork;
import rtr.mobs.ai.corruption.AICorruptionBuildingPlacement;
import rtr.mobs.ai.corruption.AICorruptionClearTopographyToBuildWork;
import rtr.mobs.ai.corruption.AICorruptionClearTopographyWork;
import rtr.mobs.ai.corruption.AICorruptionDeliverResourceInHand;
import rtr.mobs.ai.corruption.AICorruptionDeliverResourceOnGround;
import rtr.mobs.ai.corruption.AICorruptionDeliverRoadResourceInHand;
import rtr.mobs.ai.corruption.AICorruptionDeliverRoadResourceOnGround;
import rtr.mobs.ai.corruption.AICorruptionHarvestWork;
import rtr.mobs.ai.corruption.AICorruptionRoadWork;
import rtr.mobs.ai.corruption.AIHostileBehaviorAttack;
import rtr.mobs.ai.corruption.AIHostileBehaviorAttackOther;
import rtr.mobs.ai.corruption.AIHostileBehaviorLeave;
import rtr.mobs.essence.EssenceModule;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobModule;
import rtr.mobs.spritesheet.MobSprite;
import rtr.mobs.spritesheet.MobSprite.MobAnimationFrames;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;
import rtr.road.RoadModule;
import rtr.save.SaveModule;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.FastMath;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

// This class handles all code for the mobile units.
/**
 * State shared by every mob: module handles, AI nodes, identity, needs, inventory, timers and
 * home. Most fields start at Java defaults or at the sentinel values noted below.
 * <p>
 * Base mob that owns one instance of every AI state node. Each node is bound to this mob and is
 * reachable both through its own field and through aiNodes.
 * <p>
 * Base class used to control mobs.
 * <p>
 * Shared state and setup for every mob: position, family, stats, needs and conditions, plus the
 * three ways a mob is created (new, converted from another mob, born from parents).
 * <p>
 * Base for all mobs. Module references are looked up once when the mob is constructed and kept for
 * its lifetime.
 * <p>
 * Each mob keeps two forms of every link to another mob or resource: a live reference and an int
 * ID. An ID of -1 means no link. A saved game fills only the IDs, and loadSync or
 * loadSyncMigration turns them back into references.
 * <p>
 * This class represents an organic living entity.
 * <p>
 * Base for mobs: ten equipment slots, each holding at most one resource, plus a list of carried
 * resources. Anything dropped goes to an open tile found by the resource module, searched from the
 * mob's tile using the mob's block-map group.
 */
public class MobBase {
	//External Modules
	//Pointers
	/**
	 * These lookups run as field initializers, so each mob fetches every module once, when it is
	 * constructed. A mob built before a module is registered keeps whatever getModule returned at
	 * that moment, and a module registered later is never seen by an existing mob. Each cast
	 * throws ClassCastException if the module stored under that type is of another class.
	 * These modules are looked up while fields initialise, so StateBase must already hold them
	 * before any mob is constructed.
	 * These lookups run when each mob is constructed, so every module must already be registered
	 * with StateBase before any mob is created.
	 */
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP); //Pointer to MapModule
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE); //Pointer to ParticleModule
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleBase.ModuleType.COLLISION);
	protected DepthModule depth = (DepthModule)StateBase.getModule(ModuleBase.ModuleType.DEPTH);
	/**
	 * Reference to resource module.
	 * This lookup runs once per mob, when it is constructed, so a module swapped in later is not
	 * seen by existing mobs.
	 */
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE); //Pointer to ResourceModule
	protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
//Instances
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB); //Pointer to MobModule
	/**
	 * Reference to mob job module.
	 */
	protected MobJobModule mobJob = (MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
	protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND); //Pointer to SoundModule
	/**
	 * Reference to font module.
	 * Looked up once per instance while the object is being built, so the font and perk modules
	 * must already be registered with StateBase before any mob is created. Replacing a module
	 * later is not seen by mobs that already exist.
	 */
	protected FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
	/**
	 * Reference to time module.
	 */
	protected TimeModule time = (TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME);
	protected EssenceModule essence = (EssenceModule) StateBase.getModule(ModuleBase.ModuleType.ESSENCE);
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER); //Pointer to WeatherModule
	/**
	 * Both modules are looked up when the object is created, so they must already be registered
	 * with StateBase before any mob is constructed.
	 */
	protected LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
	protected RoadModule road = (RoadModule) StateBase.getModule(ModuleBase.ModuleType.ROAD);
	/**
	 * Reference to corruption module.
	 */
	protected CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
	/**
	 * Reference to save module.
	 */
	protected SaveModule save = (SaveModule) StateBase.getModule(ModuleBase.ModuleType.SAVE);
	protected GodModule god = (GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD);
	/**
	 * Reference to perk module.
	 */
	protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK); //Pointer to PerkModule
	protected GoalModule goal = (GoalModule) StateBase.getModule(ModuleBase.ModuleType.GOAL);

	// ----------
	// -- AI --
	// ----------

	// Description of what the mob is currently doing
	protected String currentTask = "";

	// The AI node currently running for this mob
	//Node Objects
	// AI engine
	/* Mob */
	/**
	 * The single node currently running. Before initAI has finished it is null; initAI then sets
	 * it to aiStart, which is also an entry of aiNodes.
	 */
	protected AIBase activeNode; //The current AI node this mob is running
	/**
	 * Public and mutable, so any class can add or remove nodes. activeNode is a separate
	 * reference, and removing a node from this list does not by itself change activeNode.
	 * Created with the field so initAI can append to it without a null check. After initAI it
	 * holds the nodes in the order they were built, with aiStart at index 0. The list is public
	 * and mutable, so entries added or removed here are not reflected in the named fields.
	 */
	public ArrayList<AIBase> aiNodes = new ArrayList<AIBase>();
//AI state
	/**
	 * The active node is restored by name once aiNodes exists; loadSync uses and then clears this
	 * field and the node data below.
	 */
	private String activeNodeName; //AI
	/**
	 * activeNodeName and activeNodeData are private and start null, so subclasses cannot reach
	 * them directly.
	 * Null unless the save holds an activeNodeData map.
	 */
	private YMLDataMap activeNodeData;

	// AI nodes available to this mob
	//list of action nodes:
	protected AIStart aiStart;
	protected AIGrabbed aiGrabbed;
	protected AIChat aiChat;

	protected AICourierParkBehavior aiCourierParkBehavior;
	protected AICourierArriveBehavior aiCourierArriveBehavior;
	protected AICourierDepartBehavior aiCourierDepartBehavior;

	protected AIMigrationPreperationBehavior aiMigrationPreperationBehavior;
	/**
	 * The field is named differently from its type: it holds the migrant depart behavior, and
	 * getAIMigrantLeave returns it.
	 */
	protected AIMigrantDepartBehavior aiMigrantLeave;
	protected AITrade aiTrade;

	protected AIBirth aiBirth;
	protected AIGrowth aiGrowth;
	protected AIWander aiWander;
	protected AIConfused aiConfused;
	protected AIPanic aiPanic;
	protected AIDeath aiDeath;
	protected AIStuck aiStuck;

	protected AIFindHome aiFindHome;
	protected AIFindSpawn aiFindSpawn;
	protected AIFindBetterHome aiFindBetterHome;
	protected AIGoHome aiGoHome;
	protected AIEquipResource aiEquipResource;
	protected AIHealthRepair aiHealthRepair;

	protected AIFindFoodCheck aiFindFoodCheck; // delegates to other food nodes
	protected AIFindFood aiFindFood; // scan research tree for better food and decide whether to find it
	protected AIFindFoodHarvest aiFindFoodHarvest; // find and harvest food
	protected AIFindWaterCheck aiFindWaterCheck; // delegates to other water nodes
	protected AIFindWaterFountain aiFindWaterFountain;
	protected AIFindWaterHarvest aiFindWaterHarvest;

	protected AIInHome aiInHome;
	protected AIInHomeHiding aiInHomeHiding;
	protected AISleepOutside aiSleepOutside;

	protected AIIncapacitated aiIncapacitated;
	protected AICombatMobs aiCombatMobs; //The AI node that handles fighting other mobs
	protected AICombatBuildings aiCombatBuildings; //The AI node that handles attacking buildings

	protected AIHostileBehaviorAttack aiHostileBehaviorAttack;
	protected AIHostileBehaviorAttackOther aiHostileBehaviorAttackOther;
	protected AIHostileBehaviorLeave aiHostileBehaviorLeave;

	protected AINomadBehavior aiNomadBehavior;
	protected AINomadBehaviorOther aiNomadBehaviorOther;

	protected AILaborerPost aiLaborerPost;
	protected AILaborerLeave aiLaborerLeave;
	protected AIProvisionerPost aiProvisionerPost;
	protected AIProvisionerLeave aiProvisionerLeave;
	protected AIBuyLaborer aiBuyLaborer;
	protected AIBuyFromProvisioner aiBuyFromProvisioner;
	protected AISellResourceInHand aiSellResourceInHand;
	protected AISellResource aiSellResource;

	protected AIAnimalWanderBehavior aiAnimalWanderBehavior;
	protected AIWildDoggoWanderIn aiWildDoggoWanderIn;
	protected AIWildDoggoWanderInOther aiWildDoggoWanderInOther;
	protected AIWildDoggoDomesticate aiWildDoggoDomesticate;

	protected AISpawnRepair aiSpawnRepair;
	protected AIGhostBehavior aiGhostBehavior;
	protected AIGolemHealBehavior aiGolemHealBehavior;
	protected AIGolemGuardBehavior aiGolemGuardBehavior;
	protected AIGolemPatrolBehavior aiGolemPatrolBehavior;
	protected AIMedicWork aiMedicWork;
	protected AIPatrolVillage aiPatrolVillage;
	protected AIPatrolFrontLine aiPatrolFrontLine;

	protected AICaptureAnimals aiCaptureAnimals;
	protected AICaptureAnimalsInHand aiCaptureAnimalsInHand;
	protected AISlaughterAnimal aiSlaughterAnimal;
	protected AISlaughterAnimalInHand aiSlaughterAnimalInHand;
	protected AIBeingSlaughtered aiBeingSlaughtered;

	protected AIRangerSummoned aiRangerSummoned;
	protected AIOnFirePanic aiOnFirePanic;
	protected AIFrozen aiFrozen;
	protected AIVisitMate aiVisitMate;
	protected AIAttemptBreed aiAttemptBreed;

	protected AIAttemptCorruptionWork aiAttemptCorruptionWork;
	protected AICorruptionBuildingPlacement aiCorruptionBuildingPlacement;
	protected AICorruptionBuildWork aiCorruptionBuildWork;
	protected AICorruptionDeliverResourceInHand aiCorruptionDeliverResourceInHand;
	protected AICorruptionDeliverResourceOnGround aiCorruptionDeliverResourceOnGround;
	protected AICorruptionDeliverRoadResourceInHand aiCorruptionDeliverRoadResourceInHand;
	protected AICorruptionDeliverRoadResourceOnGround aiCorruptionDeliverRoadResourceOnGround;
	protected AICorruptionHarvestWork aiCorruptionHarvestWork;
	protected AICorruptionClearTopographyWork aiCorruptionClearTopographyWork;
	protected AICorruptionClearTopographyToBuildWork aiCorruptionClearTopographyToBuildWork;
	protected AICorruptionRoadWork aiCorruptionRoadWork;

	protected AIAttemptWork aiAttemptWork;
	protected AIFindJob aiFindJob;
	protected AIQuitJob aiQuitJob;
	protected AICriticalRepairWork aiCriticalRepairWork;
	protected AIRepairWork aiRepairWork;
	protected AIRepairRoadWork aiRepairRoadWork;
	protected AIDismantleWork aiDismantleWork;
	protected AIBuildWork aiBuildWork;
	protected AIClearTopographyWork aiClearTopographyWork;
	protected AIClearTopographyFromRoadWork aiClearTopographyFromRoadWork;
	protected AIClearResourcesFromRoadWork aiClearResourcesFromRoadWork;
	protected AIRemoveRoadWork aiRemoveRoadWork;
	protected AIDigWork aiDigWork;
	protected AIRoadWork aiRoadWork;
	protected AIConstructionHarvestWork aiConstructionHarvestWork;
	protected AIHarvestWork aiHarvestWork;
	protected AIHarvestFarmWork aiHarvestFarmWork;
	protected AIHarvestWaterWork aiHarvestWaterWork;
	protected AITendFarmsWork aiTendFarmsWork;
	protected AIPlantResourceInHand aiPlantResourceInHand;
	protected AIPlantResource aiPlantResource;
	protected AIDeliverConstructionResourceInHand aiDeliverConstructionResourceInHand;
	protected AIDeliverConstructionResource aiDeliverConstructionResource;
	protected AIDeliverCourierResourceInHand aiDeliverCourierResourceInHand;
	protected AIDeliverCourierResource aiDeliverCourierResource;
	protected AIDeliverRoadConstructionResourceInHand aiDeliverRoadConstructionResourceInHand;
	protected AIDeliverRoadConstructionResource aiDeliverRoadConstructionResource;
	protected AIStoreResourceInHand aiStoreResourceInHand;
	protected AIStoreResource aiAIStoreResource;
	protected AIStoreTrashInTrashCanInHand aiStoreTrashInTrashCanInHand;
	protected AIStoreTrashInTrashCan aiAIStoreTrashInTrashCan;
	protected AIMakeTrashyCube aiAIMakeTrashyCube;

	protected AIRedistributeResources aiRedistributeResources;
	protected AIRefineResource aiRefineResource;
	protected AIProcessTrash aiProcessTrash;
	protected AIRefineWaterBottle aiRefineWaterBottle;

	protected AIMateCoitus aiMateCoitus;
	protected AIMateGoCoitus aiMateGoCoitus;
	protected AIMateGoCoitusOther aiMateGoCoitusOther;

	// ---------------
	// -- MOB INFO --
	// ---------------

	/**
	 * Type of mob gender.
	 * Sex differentiation of mobs.
	 * @param mobGenderColor Sprite color code associated with the gender.
	 */
	public enum MobGender {
		/**
		 * Each constant carries a fixed color code string, which getGenderColor returns unchanged.
		 * NONE is also the starting gender of a new mob.
		 * Each gender carries a color tag in the same $-prefixed form that is put in front of
		 * floater text.
		 * Saves store the gender by name through toString, so renaming a constant breaks older
		 * saves.
		 * These strings are colour codes handed out verbatim by getGenderColor. Unlike the other
		 * enum texts, they are not looked up through Text.
		 */
		MALE("$CYA1"),
		FEMALE("$PIN1"),
		NONE("$WHI0");

		private final String mobGenderColor;

		private MobGender(String mobGenderColor) {
			this.mobGenderColor = mobGenderColor;
		}

		/**
		 * Gets the color associated with the mob`s gender.
		 */
		public String getGenderColor() {
			return mobGenderColor;
		}
	}

	//Mob group types
	/**
	 * Every group a mob can belong to. The hostile and friendly lists below hold these values, and
	 * NONE is a real value, distinct from a null group.
	 * Types of mob groups. Mobs are members of one primary group and can be hostile or friendly to other mob groups.
	 */
	public enum MobGroup { //The groups that mobs can be a part of
		VILLAGER,
		GHOST,
		GOLEM,
		MONSTER,
		CHARMED_MONSTER,
		ANIMAL,
		DOMESTICATED_ANIMAL,
		NOMAD,
		MIGRANT,
		PROVISIONER,
		NONE
	}

	/**
	 * The four facing directions. A new mob faces NORTH.
	 * States a mob can be in its sprite sheet based on current movement.
	 * As these are ints, north=0, east=1, south=2, west=3.
	 */
	public enum MobPosition {
		NORTH,
		EAST,
		SOUTH,
		WEST
	}

    /**
     * Each cause's display text is fetched once, when this enum class is first initialised. Text
     * must already serve its strings by then, and a later change to those strings is not picked
     * up.
     */
    public enum DamageCause {
		NONE(Text.getText("damageCauseName.regular")),
		FIRE(Text.getText("damageCauseName.fire")),
		ON_FIRE(Text.getText("damageCauseName.onFire")),
		ICE(Text.getText("damageCauseName.ice")),
		COLD(Text.getText("damageCauseName.cold")),
		FROZEN(Text.getText("damageCauseName.frozen")),
		POISON(Text.getText("damageCauseName.poison")),
		FROM_POISON(Text.getText("damageCauseName.poisoned")),
		DYSENTERY(Text.getText("damageCauseName.dysentery")),
		/**
		 * This uses the same text key as DYSENTERY, so both causes show identical text to the
		 * player.
		 */
		FROM_DYSENTERY(Text.getText("damageCauseName.dysentery")),
		DEHYDRATION(Text.getText("damageCauseName.dehydration")),
		STARVATION(Text.getText("damageCauseName.starving")),
		HEAT(Text.getText("damageCauseName.heat")),
		LIGHTNING(Text.getText("damageCauseName.lightning")),
		CRUSHING(Text.getText("damageCauseName.crushing")),
		PIERCING(Text.getText("damageCauseName.piercing")),
		MAGIC(Text.getText("damageCauseName.magic")),
		BLIGHT(Text.getText("damageCauseName.blight")),
		FROM_BLIGHT(Text.getText("damageCauseName.blighted")),
		COMBAT(Text.getText("damageCauseName.combat")),
		DROPPED(Text.getText("damageCauseName.dropped")),
		TOWER(Text.getText("damageCauseName.tower")),
		GOD(Text.getText("damageCauseName.god")),
		EARTHQUAKE(Text.getText("damageCauseName.earthquake")),
		HAIL(Text.getText("damageCauseName.hail")),
		METEOR(Text.getText("damageCauseName.meteor")),
		RAIN(Text.getText("damageCauseName.rain")),
		WATER(Text.getText("damageCauseName.water")),
		NATURAL_CAUSES(Text.getText("damageCauseName.naturalCauses")),
		CHILD_BIRTH(Text.getText("damageCauseName.childBirth")),
		BEING_SLAUGHTERED(Text.getText("damageCauseName.beingSlaughtered"));

		private final String damageCauseText;

        DamageCause(String damageCauseText) {
				this.damageCauseText = damageCauseText;
        }

        public String getText() {
            return this.damageCauseText;
        }
    }

	/**
	 * As with DamageCause, each type's text is fixed when the enum class is first initialised.
	 */
	public enum DamageType {
		REGULAR(Text.getText("damageTypeName.regular")),
		CRUSHING(Text.getText("damageTypeName.crushing")),
		PIERCING(Text.getText("damageTypeName.piercing")),
		SLASHING(Text.getText("damageTypeName.slashing")),
		FIRE(Text.getText("damageTypeName.fire")),
		ICE(Text.getText("damageTypeName.ice")),
		ELECTRIC(Text.getText("damageTypeName.electric")),
		POISON(Text.getText("damageTypeName.poison")),
		FROM_POISON(Text.getText("damageTypeName.poisoned")),
		DYSENTERY(Text.getText("damageTypeName.dysentery")),
		/**
		 * This uses the same key as DYSENTERY, so the two types cannot be told apart by their
		 * text.
		 */
		FROM_DYSENTERY(Text.getText("damageTypeName.dysentery")),
		BLIGHT(Text.getText("damageTypeName.blight")),
		FROM_BLIGHT(Text.getText("damageTypeName.blighted")),
		NUTRIENTS(Text.getText("damageTypeName.nutrients")),
		MAGIC_REGULAR(Text.getText("damageTypeName.magic")),
		MAGIC_FIRE(Text.getText("damageTypeName.magicFire")),
		MAGIC_ELECTRIC(Text.getText("damageTypeName.magicElectric")),
		MAGIC_ICE(Text.getText("damageTypeName.magicIce")),
		WATER(Text.getText("damageTypeName.water"));

		private final String damageTypeText;

        DamageType(String damageTypeText) {
				this.damageTypeText = damageTypeText;
        }

        public String getText() {
            return this.damageTypeText;
        }
    }

    /**
     * Mob types for in-game mobs.
     */
    public enum MobType {
    	/**
    	 * Singular and plural names are looked up once, at class initialisation, like the damage
    	 * texts. Each key pair follows the pattern mobName.<name>.single and
    	 * mobName.<name>.plural.
    	 */
    	VILLAGER_ELDER(Text.getText("mobName.villageElder.single"), Text.getText("mobName.villageElder.plural")), VILLAGER(Text.getText("mobName.villager.single"), Text.getText("mobName.villager.plural")),
		CHILD(Text.getText("mobName.child.single"), Text.getText("mobName.child.plural")),
		CATJEET_VILLAGER_ELDER(Text.getText("mobName.catjeetVillageElder.single"), Text.getText("mobName.catjeetVillageElder.plural")),
		CATJEET_VILLAGER(Text.getText("mobName.catjeetVillager.single"), Text.getText("mobName.catjeetVillager.plural")),
		CATJEET_CHILD(Text.getText("mobName.catjeetChild.single"), Text.getText("mobName.catjeetChild.plural")),
		CATJEET_PROVISIONER(Text.getText("mobName.catjeetProvisioner.single"), Text.getText("mobName.catjeetProvisioner.plural")),
		CATJEET_LABORER(Text.getText("mobName.catjeetLaborer.single"), Text.getText("mobName.catjeetLaborer.plural")),
    	SMALL_SLIME(Text.getText("mobName.smallSlime.single"), Text.getText("mobName.smallSlime.plural")),
		SLIME(Text.getText("mobName.slime.single"), Text.getText("mobName.slime.plural")),
		SMALL_TRASHY_SLIME(Text.getText("mobName.smallTrashySlime.single"), Text.getText("mobName.smallTrashySlime.plural")),
		TRASHY_SLIME(Text.getText("mobName.trashySlime.single"), Text.getText("mobName.trashySlime.plural")),
		SMALL_BLOOD_SLIME(Text.getText("mobName.smallBloodSlime.single"), Text.getText("mobName.smallBloodSlime.plural")),
		BLOOD_SLIME(Text.getText("mobName.bloodSlime.single"), Text.getText("mobName.bloodSlime.plural")),
		HEADLESS(Text.getText("mobName.headless.single"), Text.getText("mobName.headless.plural")),
    	DRONE(Text.getText("mobName.drone.single"), Text.getText("mobName.drone.plural")),
		ZOMBIE(Text.getText("mobName.zombie.single"), Text.getText("mobName.zombie.plural")),
		ZOMBIE_CHILD(Text.getText("mobName.zombieChild.single"), Text.getText("mobName.zombieChild.plural")),
		ZOMBIE_DOGGO(Text.getText("mobName.zombieDoggo.single"), Text.getText("mobName.zombieDoggo.plural")),
		ZOMBIE_DOOFY_DOGGO(Text.getText("mobName.zombieDoofyDoggo.single"), Text.getText("mobName.zombieDoofyDoggo.plural")),
		ZOMBIE_CATJEET(Text.getText("mobName.zombieCatjeet.single"), Text.getText("mobName.zombieCatjeet.plural")),
		ZOMBIE_CATJEET_CHILD(Text.getText("mobName.zombieCatjeetChild.single"), Text.getText("mobName.zombieCatjeetChild.plural")),
		SKELETON(Text.getText("mobName.skeleton.single"), Text.getText("mobName.skeleton.plural")),
    	GHOST(Text.getText("mobName.ghost.single"), Text.getText("mobName.ghost.plural")),
		GHOST_CHILD(Text.getText("mobName.ghostChild.single"), Text.getText("mobName.ghostChild.plural")),
		GHOST_DOGGO(Text.getText("mobName.ghostDoggo.single"), Text.getText("mobName.ghostDoggo.plural")),
		GHOST_DOOFY_DOGGO(Text.getText("mobName.ghostDoofyDoggo.single"), Text.getText("mobName.ghostDoofyDoggo.plural")),
		GHOST_CATJEET(Text.getText("mobName.ghostCatjeet.single"), Text.getText("mobName.ghostCatjeet.plural")),
		GHOST_CATJEET_CHILD(Text.getText("mobName.ghostCatjeetChild.single"), Text.getText("mobName.ghostCatjeetChild.plural")),
		FIRE_ELEMENTAL(Text.getText("mobName.fireElemental.single"), Text.getText("mobName.fireElemental.plural")),
    	SPECTER(Text.getText("mobName.specter.single"), Text.getText("mobName.specter.plural")),
		SPECTER_CHILD(Text.getText("mobName.childSpecter.single"), Text.getText("mobName.childSpecter.plural")),
		NOMAD_ELDER(Text.getText("mobName.nomadElder.single"), Text.getText("mobName.nomadElder.plural")),
		NOMAD(Text.getText("mobName.nomad.single"), Text.getText("mobName.nomad.plural")),
		MIGRANT_DEPARTING(Text.getText("mobName.departingMigrant.single"), Text.getText("mobName.departingMigrant.plural")),
		MIGRANT_ARRIVING(Text.getText("mobName.arrivingMigrant.single"), Text.getText("mobName.arrivingMigrant.plural")),
		NOMAD_CHILD(Text.getText("mobName.nomadChild.single"), Text.getText("mobName.nomadChild.plural")),
		CATJEET_NOMAD_ELDER(Text.getText("mobName.catjeetNomadElder.single"), Text.getText("mobName.catjeetNomadElder.plural")),
		CATJEET_NOMAD(Text.getText("mobName.catjeetNomad.single"), Text.getText("mobName.catjeetNomad.plural")),
		CATJEET_MIGRANT_DEPARTING(Text.getText("mobName.departingCatjeetMigrant.single"), Text.getText("mobName.departingCatjeetMigrant.plural")),
		CATJEET_MIGRANT_ARRIVING(Text.getText("mobName.arrivingCatjeetMigrant.single"), Text.getText("mobName.arrivingCatjeetMigrant.plural")),
		CATJEET_NOMAD_CHILD(Text.getText("mobName.catjeetNomadChild.single"), Text.getText("mobName.catjeetNomadChild.plural")),
		DOGGO(Text.getText("mobName.doggo.single"), Text.getText("mobName.doggo.plural")),
		DOOFY_DOGGO(Text.getText("mobName.doofyDoggo.single"), Text.getText("mobName.doofyDoggo.plural")),
		WILD_DOGGO(Text.getText("mobName.wildDoggo.single"), Text.getText("mobName.wildDoggo.plural")),
		WILD_DOOFY_DOGGO(Text.getText("mobName.wildDoofyDoggo.single"), Text.getText("mobName.wildDoofyDoggo.plural")),
		STONE_GOLEM(Text.getText("mobName.stoneGolem.single"), Text.getText("mobName.stoneGolem.plural")),
		ROGGO_GOLEM(Text.getText("mobName.roggoGolem.single"), Text.getText("mobName.roggoGolem.plural")),
		WOOD_GOLEM(Text.getText("mobName.woodGolem.single"), Text.getText("mobName.woodGolem.plural")),
		LOGGO_GOLEM(Text.getText("mobName.loggoGolem.single"), Text.getText("mobName.loggoGolem.plural")),
		CRYSTAL_GOLEM(Text.getText("mobName.crystalGolem.single"), Text.getText("mobName.crystalGolem.plural")),
		CRYGGO_GOLEM(Text.getText("mobName.cryggoGolem.single"), Text.getText("mobName.cryggoGolem.plural")),
		HOLY_GOLEM(Text.getText("mobName.holyGolem.single"), Text.getText("mobName.holyGolem.plural")),
		GODDO_GOLEM(Text.getText("mobName.goddoGolem.single"), Text.getText("mobName.goddoGolem.plural")),
		COURIER_GOLEM(Text.getText("mobName.courierGolem.single"), Text.getText("mobName.courierGolem.plural")),
		LABOR_GOLEM(Text.getText("mobName.laborGolem.single"), Text.getText("mobName.laborGolem.plural")),
		CUBE_E_GOLEM(Text.getText("mobName.cubeEGolem.single"), Text.getText("mobName.cubeEGolem.plural")),
		POISON_WOOD_GOLEM(Text.getText("mobName.poisonWoodGolem.single"), Text.getText("mobName.poisonWoodGolem.plural")),
		POISON_LOGGO_GOLEM(Text.getText("mobName.poisonLoggoGolem.single"), Text.getText("mobName.poisonLoggoGolem.plural")),
		FIRE_STONE_GOLEM(Text.getText("mobName.fireStoneGolem.single"), Text.getText("mobName.fireStoneGolem.plural")),
		FIRE_ROGGO_GOLEM(Text.getText("mobName.fireRoggoGolem.single"), Text.getText("mobName.fireRoggoGolem.plural")),
		FIRE_CRYSTAL_GOLEM(Text.getText("mobName.fireCrystalGolem.single"), Text.getText("mobName.fireCrystalGolem.plural")),
		FIRE_CRYGGO_GOLEM(Text.getText("mobName.fireCryggoGolem.single"), Text.getText("mobName.fireCryggoGolem.plural")),
		ICE_STONE_GOLEM(Text.getText("mobName.iceStoneGolem.single"), Text.getText("mobName.iceStoneGolem.plural")),
		ICE_ROGGO_GOLEM(Text.getText("mobName.iceRoggoGolem.single"), Text.getText("mobName.iceRoggoGolem.plural")),
		ICE_WOOD_GOLEM(Text.getText("mobName.iceWoodGolem.single"), Text.getText("mobName.iceWoodGolem.plural")),
		ICE_LOGGO_GOLEM(Text.getText("mobName.iceLoggoGolem.single"), Text.getText("mobName.iceLoggoGolem.plural")),
		ICE_CRYSTAL_GOLEM(Text.getText("mobName.iceCrystalGolem.single"), Text.getText("mobName.iceCrystalGolem.plural")),
		ICE_CRYGGO_GOLEM(Text.getText("mobName.iceCryggoGolem.single"), Text.getText("mobName.iceCryggoGolem.plural")),
		LIGHTNING_STONE_GOLEM(Text.getText("mobName.lightningStoneGolem.single"), Text.getText("mobName.lightningStoneGolem.plural")),
		LIGHTNING_ROGGO_GOLEM(Text.getText("mobName.lightningRoggoGolem.single"), Text.getText("mobName.lightningRoggoGolem.plural")),
		LIGHTNING_WOOD_GOLEM(Text.getText("mobName.lightningWoodGolem.single"), Text.getText("mobName.lightningWoodGolem.plural")),
		LIGHTNING_LOGGO_GOLEM(Text.getText("mobName.lightningLoggoGolem.single"), Text.getText("mobName.lightningLoggoGolem.plural")),
		LIGHTNING_CRYSTAL_GOLEM(Text.getText("mobName.lightningCrystalGolem.single"), Text.getText("mobName.lightningCrystalGolem.plural")),
		LIGHTNING_CRYGGO_GOLEM(Text.getText("mobName.lightningCryggoGolem.single"), Text.getText("mobName.lightningCryggoGolem.plural")),
		WILD_CLUCKER(Text.getText("mobName.wildClucker.single"), Text.getText("mobName.wildClucker.plural")),
		ZOMBIE_CLUCKER(Text.getText("mobName.zombieClucker.single"), Text.getText("mobName.zombieClucker.plural")),
		CLUCKER(Text.getText("mobName.clucker.single"), Text.getText("mobName.clucker.plural")),
		WILD_BEEFALO(Text.getText("mobName.wildBeefalo.single"), Text.getText("mobName.wildBeefalo.plural")),
		ZOMBIE_BEEFALO(Text.getText("mobName.zombieBeefalo.single"), Text.getText("mobName.zombieBeefalo.plural")),
		BEEFALO(Text.getText("mobName.beefalo.single"), Text.getText("mobName.beefalo.plural")),
		WILD_ENTLER(Text.getText("mobName.wildEntler.single"), Text.getText("mobName.wildEntler.plural")),
		ZOMBIE_ENTLER(Text.getText("mobName.zombieEntler.single"), Text.getText("mobName.zombieEntler.plural")),
		ENTLER(Text.getText("mobName.entler.single"), Text.getText("mobName.entler.plural")),
		WILD_ROUS(Text.getText("mobName.wildRous.single"), Text.getText("mobName.wildRous.plural")),
		ZOMBIE_ROUS(Text.getText("mobName.zombieRous.single"), Text.getText("mobName.zombieRous.plural")),
		ROUS(Text.getText("mobName.rous.single"), Text.getText("mobName.rous.plural"));

    	private final String mobTypeName;
    	private final String mobTypeNamePlural;
    	
    	MobType(String mobTypeName, String mobTypeNamePlural) {
    		this.mobTypeName=mobTypeName;
    		this.mobTypeNamePlural=mobTypeNamePlural;
    	}

		/**
		 * For a type given only one name, the singular text is reused as the plural, so
		 * getNamePlural never returns null for it.
		 */
		MobType(String mobTypeName) {
			this.mobTypeName=mobTypeName;
			this.mobTypeNamePlural=mobTypeName;
		}
    	
    	/**
    	 * @return Returns the singular name of the mob type.
    	 */
    	public String getName() {
    		return mobTypeName;
    	}
   
    	/**
    	 * @return Returns the plural name of the mob type.
    	 */
    	public String getNamePlural() {
    		return mobTypeNamePlural;
    	}
    }

//Root
	// unique for each living creature
	/**
	 * The ID of the mob this object represents.
	 */
	protected int mobID;

	/* Visual */
	// visual representation of the mob
	//Stores mob animation sprites
	//The mob's sprite
	/**
	 * The sprite sheet image this mob will use when being drawn.
	 */
	protected MobSprite sprite; //How does this interact with bandit camp?

	/**
	 * Fetched through ImageLoader from a fixed path each time a mob is constructed.
	 * The image of the ring displayed when a mob is under the cursor.
	 */
	protected Image mobRing = ImageLoader.getImage("res/mobs/mobRing.png");      //Ring outline
	protected float ringAlpha;    //Alpha of ring outline
	// status icons
	/**
	 * Fixed at 600 for every instance. The tick counter below starts at 0.
	 */
	protected int statusIconDelay = 600;
	protected int statusIconDelayTick;

	// contains navigation information
	protected MobReachMap mobReachMap; //Pathfinding map

	// draw mob debugging info
	protected boolean debug = false;

	// characteristics
	//mob flags
	// check state of mob
	// pointer to the mob's attributes
	/**
	 * The flags associated with this type of mob.
	 */
	protected MobFlagsBase mobFlags; //flags for this mob's default settings

	//Location/Hitbox
	//image
	// location within the game world, ignores camera movement
	// x-position on map in pixels
	/**
	 * The x coordinate of the mob.
	 */
	protected float mobX; //mob's pos x
	// y-position on map in pixels
	/**
	 * The y coordinate of the mob.
	 */
	protected float mobY; //mob's pos y

	// location based on tile
	// x-position on map in tiles
	/**
	 * The tile coordinate the mob is on.
	 */
	protected int tileX; //current tile pos x (absolute)
	// y-position on map in tiles
	/**
	 * The tile coordinate the mob is on.
	 */
	protected int tileY; //current tile pos y (absolute)

	// direction the mob is facing
	/**
	 * Saves store the position by name, so renaming a constant breaks loading of older saves. The
	 * sprite sheet reads it by ordinal, so reordering the constants changes which row is drawn.
	 */
	protected MobPosition position = MobPosition.NORTH;

	// box representing the mob in the game world, ignores camera movement
	// hitbox
	protected Rectangle mobBox;    //Hitbox used for rendering

	// box representing the mob in the game, includes camera movement
	// display box
	protected Rectangle mobBoxGUI; //Box outline drawn around mobs

	//Misc Info
	// visibility
	// Initial alpha level.
	/**
	 * The alpha value to use when it is drawn.
	 * The mob starts at alpha 0 with fadeIn true, so it starts invisible and fades in.
	 */
	protected float alpha = 0.0f; //The mob's opacity

	/**
	 * A new mob starts with alpha 0.0 and fadeIn set, so it begins fully transparent and fades in.
	 * fadeOut starts false.
	 */
	protected boolean fadeIn = true;
	protected boolean fadeOut = false;

	//state
	/* Reproduction */
	// parent mobs
	/**
	 * The mother of this mob.
	 */
	protected MobBase mother; // mob's mother
//Identity
	/**
	 * -1 is the starting value and stands for no known mother. The reference above also starts
	 * null.
	 * The mother ID of this mob.
	 */
	protected int motherID = -1; // mob's mother ID

	/**
	 * The father of this mob.
	 */
	protected MobBase father; // mob's father
	/**
	 * Same rule as motherID: -1 until a father is linked.
	 * The father ID of this mob.
	 */
	protected int fatherID = -1; // mob's father ID

	//Identity
	/* Demographics */
	/**
	 * The gender of this mob.
	 */
	protected MobGender gender = MobGender.NONE; //The mob's gender

	// name of the mob used in notifications
	/**
	 * The first name of this mob.
	 */
	protected String firstName;
	/**
	 * The last name of this mob.
	 */
	protected String lastName;
	/**
	 * A field of its own. Nothing here keeps it in step with firstName and lastName.
	 * The full name of this mob.
	 */
	protected String fullName;

//Class and type
	// used to determine data dependent on mob type
	/**
	 * Disposition of the mob.
	 */
	protected MobType mobType; // The enum this mob belongs to.
	// group the mob belongs to
	// The AI group in the enum this mob belongs to.
	/**
	 * Starts null, not MobGroup.NONE, so a check for NONE does not catch a mob whose group was
	 * never set.
	 * The primary mob disposition of the mob.
	 */
	protected MobGroup mobGroup; //The mob's group. Can only attack other mobs/buildings of another group
	/**
	 * Both lists start empty and are plain ArrayLists, so a group may appear twice, or in both the
	 * hostile and the friendly list. Nothing here prevents either.
	 * A list of hostile MobGroups of the mob.
	 */
	protected ArrayList<MobGroup> hostileMobGroups = new ArrayList<MobGroup>();
	/**
	 * A list of friendly MobGroups of the mob.
	 */
	protected ArrayList<MobGroup> friendlyMobGroups = new ArrayList<MobGroup>();
	//The mob's work type. Used by mobs that can have a work job
	/**
	 * The mob job of the mob.
	 */
	protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE; // derived from essence

	// colors for drawing mob sprite
	// Assists with sprite creation.
	/**
	 * The colors of the mob for the different color layers used: tan, brown, base job, accent job, skin type, eye color, power.
	 * Seven color layers; index 0 is skin, 1 hair, 2 eyes, 3 pants, as set in
	 * configNewFromParents.
	 * Always seven layers. loadMob fills every index, using white where the save has none.
	 * Holds seven layers. Every slot must be filled before getRegionalSaveData runs.
	 */
	protected Color[] colorLayers = new Color[7]; // 0 = none, 1 = hair, 2 = eyes, 3 = primary, 4 = secondary, 5 = tertiary, 6 = markings

	// ---------------------
	// -- MOB STATISTICS --
	// ---------------------

//Stats
	// experience
	/**
	 * Level of the mob.
	 */
	protected int level;
	/**
	 * All statistics start at 0 for a new mob.
	 * Age of the mob in days.
	 */
	protected int age;
	/**
	 * Life expectancy of the mob in days.
	 */
	protected int lifeExpectancy;
	/**
	 * Current mob experience.
	 */
	protected int experience;
	//stats
	/* How the mob attempts to survive and how it interacts with its environment. */
	/**
	 * Current mob strength. Affects max hit points.
	 */
	protected int strength;
	/**
	 * Current mob dexterity. Affects speed.
	 */
	protected int dexterity;

	// -------------
	// -- NEEDS --
	// -------------

	//The mob's current hit points
	/**
	 * Current mob hit points. Decreases as mob takes damage.
	 */
	protected int hitPoints;         //Health
	//The mob's maximum hit points
	/**
	 * Every need is a current/max int pair, and all of them start at 0. Until the max values are
	 * set, an integer current/max division throws ArithmeticException, so any ratio taken from
	 * these must handle a zero max.
	 * Max mob hit points.
	 */
	protected int hitPointsMax;      //Maximum health
	/**
	 * Current mob hunger.
	 */
	protected int hunger;
	/**
	 * Max mob hunger.
	 */
	protected int hungerMax;
	/**
	 * Current mob thirst.
	 */
	protected int thirst;
	/**
	 * Max mob thirst.
	 */
	protected int thirstMax;
	/**
	 * Current mob trash.
	 */
	protected int trash;
	/**
	 * Max mob trash.
	 */
	protected int trashMax;
	/**
	 * Current mob egg.
	 */
	protected int egg;               //Current count of egg counter
	/**
	 * Max mob egg.
	 */
	protected int eggMax;            //Egg limit egg counter
	/**
	 * Current mob energy.
	 */
	protected int energy;
	/**
	 * Max mob energy.
	 */
	protected int energyMax;
	//Happiness
	/**
	 * Current mob social.
	 */
	protected int social;
	/**
	 * Max mob social.
	 */
	protected int socialMax;
	/**
	 * Current mob body temperature.
	 */
	protected int bodyTemp;     //body temperature of mob
	/**
	 * Max mob body temperature.
	 */
	protected int bodyTempMax;
	//TODO: Miner, Harvestor, etc.

	// -------------------
	// -- MOB POSITION --
	// -------------------

//Movement
	/* Movement */
	// speed of the mob moving unaffected
	/**
	 * Current mob speed at 0 encumbrance.
	 */
	protected float baseVelocity;    //Permanent velocity amount

	// speed of the mob moving
	/**
	 * The velocity the mob moves when walking.
	 */
	protected float currentVelocity; //Current velocity amount

	// angle the mob is moving
	// Used to determine towards or away from a location or mob.
	/**
	 * The current angle the mob is traveling at.
	 */
	protected float angle; //The mob's angle (which way it's facing)

	// -------------------
	// -- INVENTORY --
	// -------------------

	//inventory
	/* Inventory */
	// general mob inventory
	/**
	 * Current storage list of resources the mob is carrying.
	 * hasRecoveryResource scans every entry in this list. Carried items count alongside equipped
	 * ones.
	 */
	protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<ResourceBase>(); // General inventory.
//Inventory
	/**
	 * Starts null, unlike carriedResourcesList above, which starts empty. Check for null before
	 * reading it.
	 * This stays null when nothing was loaded, and loadSync then adds no carried resources.
	 */
	protected int[] carriedResourcesListIDs;

	// equipped resources
	// direct equipment inventory
	//The mob's equipped head slot item
	protected ResourceBase inventoryHeadSlot; // head
	/**
	 * Each equipment slot pairs a ResourceBase reference with an int ID. The ID starts at -1 while
	 * the slot is empty.
	 * Each slot item is paired with an ID field that starts at -1. The slot setters never write
	 * these fields.
	 * -1 means the slot is empty.
	 */
	protected int inventoryHeadSlotID = -1; //Hat, helmet, etc.
	//The mob's equipped chest slot item
	protected ResourceBase inventoryChestSlot; // body
	protected int inventoryChestSlotID = -1; //Suit, armor, etc.
	protected ResourceBase inventoryToolSlot; // tool
	protected int inventoryToolSlotID = -1; //Sword, pickaxe, axe, etc.
	protected ResourceBase inventoryMeleeWeaponSlot; // melee
	protected int inventoryMeleeWeaponSlotID = -1; //Sword, spear, etc.
	//The mob's equipped shield slot item
	protected ResourceBase inventoryShieldSlot; // shield
	protected int inventoryShieldSlotID = -1;
	protected ResourceBase inventoryRecoverySlot; // recovery
	protected int inventoryRecoverySlotID = -1;
	protected ResourceBase inventoryWaterSlot; // drinkable
	protected int inventoryWaterSlotID = -1;
	protected ResourceBase inventoryFoodSlot; // edible
	protected int inventoryFoodSlotID = -1;
	protected ResourceBase inventoryRangedWeaponSlot; // bow
	protected int inventoryRangedWeaponSlotID = -1; //Bow, wand, etc.
	protected ResourceBase inventoryRangedWeaponAmmoSlot; // arrow
	protected int inventoryRangedWeaponAmmoSlotID = -1;

	// blocks the mob from dropping their inventory
	protected boolean dropsBlocked;

//AI
	//assignment
	/* Work Assignment */
	// resource the mob is assigned to
	//The mob's assignment, if any, that is telling the AI tree what to do
	/**
	 * The Assignment receives this mob before the constructor body and any subclass constructor
	 * have run, so at that point it sees default values for every field not yet initialized.
	 */
	protected Assignment assignment = new Assignment(this); //Instance of assignment

	// -------------
	// -- TIMERS --
	// -------------

//Generalized AI Timers
	protected int courierIdleWithResourcesDelayTick;

	// mob decision ticks
	/* Rates and Times */
	/**
	 * All timers start at 0 for a new mob.
	 */
	protected int agingRateTick;
	protected int agingConstitutionDecayRateTick;
	protected int healthRegenRateTick;
	protected int healthRepairTimeTick;
	protected int thermalAdjustRateTick;

	// -------------
	// -- TARGETS --
	// -------------

	/* Living Conditions */
	// manual location for the mob to move to ignoring all behavior except combat
	protected OrderedPair confusedTarget;

	// -------------
	// -- HOME --
	// -------------

	protected int panicHideInHomeDurationTick;
//Assignments
	//Assigned
	/**
	 * -1 means no home is assigned. The home is kept as an int ID, not as a reference.
	 * -1 means no home. The homeless checks in updateStatistics and statusIcons compare against
	 * exactly this value.
	 * -1 means no home assigned; the same sentinel is used for assignedSpawn.
	 * -1 means no home is assigned, and the save skips that value.
	 */
	protected int assignedHome = -1; // home building the mob is assigned to
	/**
	 * Starts false, so a new mob is not inside a house.
	 */
	protected boolean insideHouse;
	protected int sleepDelayTick;

	// Timers for needs
	protected int energyDecayRateTick;
	/**
	 * All need timers start at 0, since none has an initial value.
	 */
	protected int hungerHarvestTimeTick;
	protected int hungerEatTimeTick;
	protected int hungerDecayRateTick;
	protected int hungerStarvationRateTick;
	protected int thirstHarvestTimeTick;
	protected int thirstDrinkTimeTick;
	protected int thirstDecayRateTick;
	protected int thirstDehydrationRateTick;

	// Variables allowing for breeding and socializing
	protected int socialCoitusDelayTick;
	protected int socialPregnantDelayTick;
	protected int socialPregnantCount;
	protected int socialGestationDelayTick;
	protected int socialRateTick;
	/**
	 * The father reference and socialChildFatherID describe the same link and should be changed
	 * together. The ID starts at -1, which stands for no father recorded.
	 */
	protected MobBase socialChildFather;
	protected int socialChildFatherID = -1;
	/**
	 * mate and mateID form one link in the same way as the father pair; -1 is the starting value
	 * with no mate.
	 */
	protected MobBase mate;
	protected int mateID = -1;
	/**
	 * owner and ownerID are kept as a pair; -1 means no owner has been set.
	 */
	protected MobBase owner; // mob that owns this mob
	protected int ownerID = -1;
	//status
	/**
	 * pregnant is kept apart from socialPregnantCount; nothing in this class updates one from the
	 * other.
	 */
	protected boolean pregnant;
	/**
	 * tradeTarget and tradeTargetID are kept as a pair; -1 means no trade partner.
	 */
	protected MobBase tradeTarget;
	protected int tradeTargetID = -1;

	//Work
	/* Work Supporting Variables */
	// Variables allowing for work
	protected int workDelayTick;  //Timer that delays mob from working
	protected int workSpeedReductionBase;
	/**
	 * These two form one map position; update X and Y together.
	 */
	protected int workFindExtraResourcesLastX;
	protected int workFindExtraResourcesLastY;

//States
	//Bools
	/* Combat, Death, and Decay */
	/**
	 * dead and decaying are independent flags, and nothing in this class keeps them consistent.
	 * decayTick only changes when other code advances it.
	 */
	protected boolean dead; //Is the mob dead?
	protected boolean decaying;
	protected int decayTick;
	protected int combatDelayTick;

	/* Conditions */
	// Status effects
	/**
	 * isCompromised reads these flags. A new status added here does not make a mob compromised
	 * unless that check is extended to include it.
	 */
	protected boolean onFire; //Is the mob on fire?
	/**
	 * Each status effect is a flag plus an amount in separate fields. Nothing here ties them
	 * together, so clearing a flag leaves its amount as it was unless the amount is reset too.
	 * Counted in ticks. updateOnFire removes 1 per tick, or more in rain or water.
	 */
	protected int onFireAmount; //The amount of remaining burn-time on this mob
	protected boolean frozen; //Is the mob frozen solid?
	protected int frozenAmount; //The amount of remaining ice-time on this mob
	protected boolean poisoned; //Is the mob poisoned?
	protected int poisonedAmount; //The amount of remaining poison-time on this mob
	protected boolean dysentery; //Is the mob affected with dysentery?
	protected int dysenteryAmount; //The amount of remaining dysentery-time on this mob
	protected boolean blighted; //Is the mob blighted?
	protected int blightAmount; //The amount of remaining blight-time on this mob
	protected int golemRequiresChargeAmount;
	//spawn
	/* Supporting Variables */
	/**
	 * -1 marks that no spawn has been assigned. Only the number is stored here, with no object
	 * reference beside it.
	 * -1 until a spawn is assigned.
	 */
	protected int assignedSpawn = -1; // spawn building the mob is assigned to
	protected boolean idle;
	protected boolean grabbed; //If mob is being moved by the player or not
	protected int grabbedDropTick; //Counter after drop, used to offset the ring
	protected boolean captured; //If mob is captured
	/**
	 * capturedResource and capturedResourceID form one pair, with -1 as the starting value when no
	 * resource is held. The captured flag is a separate field and has to be set alongside them.
	 */
	protected ResourceBase capturedResource; //object of captured resource
	protected int capturedResourceID = -1;
	/**
	 * Whether this mob spawned with boosted level and speed.
	 */
	protected boolean boosted; //Is the mob supercharged?
	protected int diesSlowlyRateTick; //For mobs that die by themselves every so often
	/**
	 * Null unless loadMob creates one from the type's light flags or the boosted state.
	 */
	protected Light light;
	/**
	 * This is increased by takeDamage in steps of 100 per tenth of health lost and is never
	 * lowered there.
	 */
	protected int bleedingAmount; //How much this mob is bleeding
	protected boolean noSelect;

	/* Last Attack */
	// Source of the last damage taken
	/**
	 * The last type of damage this mob took.
	 */
	protected DamageType lastDamageType;
	/**
	 * Type and cause have no initial value, so they stay null until the first hit is recorded.
	 * The last source of damage this mob took.
	 */
	protected DamageCause lastDamageCause;
	/**
	 * The source mob and the source object are stored separately, each as a reference plus an ID
	 * that starts at -1. Nothing in this class stops both from being set at once.
	 * The mob this mob last took damage from.
	 */
	protected MobBase lastDamageMob;
	protected int lastDamageMobID = -1;
	/**
	 * The object this mob last took damage from.
	 */
	protected ObjectBase lastDamageObject;
	protected int lastDamageObjectID = -1;

	public MobBase() throws SlickException {
	}

	/**
	 * Starts as an empty string rather than null, but setCurrentTask stores whatever it is given,
	 * including null.
	 */
	public String getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(String s) {
		currentTask = s;
	}

	/**
	 * The field has no initial value, so this returns null until a node is first assigned.
	 */
	public AIBase getActiveNode() {
		return activeNode;
	}

	/**
	 * Forwards the interrupt to whichever node is running now, so the caller need not know which
	 * behavior that is. Requires activeNode to be set; with none assigned the call throws
	 * NullPointerException.
	 */
	public void interruptNode(AIBase a) throws SlickException {
		activeNode.interruptNode(a);
	}

	/**
	 * Every node getter returns its field as is. A field stays null unless this mob's setup
	 * assigns it, so callers should expect null for behaviors a mob kind never uses.
	 */
	public AIStart getAIStart() {
		return aiStart;
	}

	public AIGrabbed getAIGrabbed() {
		return aiGrabbed;
	}

	public AIChat getAIChat() {
		return aiChat;
	}

	public AICourierParkBehavior getAICourierParkBehavior() {
		return aiCourierParkBehavior;
	}

	public AICourierArriveBehavior getAICourierArriveBehavior() {
		return aiCourierArriveBehavior;
	}

	public AICourierDepartBehavior getAICourierDepartBehavior() {
		return aiCourierDepartBehavior;
	}

	public AIMigrationPreperationBehavior getAIMigrationProperationBehavior() {
		return aiMigrationPreperationBehavior;
	}

	public AIMigrantDepartBehavior getAIMigrantLeave() {
		return aiMigrantLeave;
	}

	public AITrade getAITrade() {
		return aiTrade;
	}

	public AIBirth getAIBirth() {
		return aiBirth;
	}

	public AIGrowth getAIGrowth() {
		return aiGrowth;
	}

	public AIWander getAIWander() {
		return aiWander;
	}

	public AIConfused getAIConfused() {
		return aiConfused;
	}

	public AIPanic getAIPanic() {
		return aiPanic;
	}

	public AIDeath getAIDeath() {
		return aiDeath;
	}

	public AIStuck getAIStuck() {
		return aiStuck;
	}

	public AIFindHome getAIFindHome() {
		return aiFindHome;
	}

	public AIFindSpawn getAIFindSpawn() {
		return aiFindSpawn;
	}

	public AIFindBetterHome getAIFindBetterHome() {
		return aiFindBetterHome;
	}

	public AIGoHome getAIGoHome() {
		return aiGoHome;
	}

	public AIEquipResource getAIEquipResource() {
		return aiEquipResource;
	}

	public AIHealthRepair getAIHealthRepair() {
		return aiHealthRepair;
	}

	public AIFindFoodCheck getAIFindFoodCheck() {
		return aiFindFoodCheck;
	}

	public AIFindFood getAIFindFood() {
		return aiFindFood;
	}

	public AIFindFoodHarvest getAIFindFoodHarvest() {
		return aiFindFoodHarvest;
	}

	public AIFindWaterCheck getAIFindWaterCheck() {
		return aiFindWaterCheck;
	}

	public AIFindWaterFountain getAIFindWaterFountain() {
		return aiFindWaterFountain;
	}

	public AIFindWaterHarvest getAIFindWaterHarvest() {
		return aiFindWaterHarvest;
	}

	public AIInHome getAIInHome() {
		return aiInHome;
	}

	public AIInHomeHiding getAIInHomeHiding() {
		return aiInHomeHiding;
	}

	public AISleepOutside getAISleepOutside() {
		return aiSleepOutside;
	}

	public AIIncapacitated getAIIncapacitated() {
		return aiIncapacitated;
	}

	public AICombatMobs getAICombatMobs() {
		return aiCombatMobs;
	}

	public AICombatBuildings getAICombatBuildings() {
		return aiCombatBuildings;
	}

	public AIHostileBehaviorAttack getAIHostileBehaviorAttack() {
		return aiHostileBehaviorAttack;
	}

	public AIHostileBehaviorAttackOther getAIHostileBehaviorAttackOther() {
		return aiHostileBehaviorAttackOther;
	}

	public AIHostileBehaviorLeave getAIHostileBehaviorLeave() {
		return aiHostileBehaviorLeave;
	}

	public AINomadBehavior getAINomadBehavior() {
		return aiNomadBehavior;
	}

	public AINomadBehaviorOther getAINomadBehaviorOther() {
		return aiNomadBehaviorOther;
	}

	public AILaborerPost getAILaborerPost() {
		return aiLaborerPost;
	}

	public AILaborerLeave getAILaborerLeave() {
		return aiLaborerLeave;
	}

	public AIProvisionerPost getAIProvisionerPost() {
		return aiProvisionerPost;
	}

	public AIProvisionerLeave getAIProvisionerLeave() {
		return aiProvisionerLeave;
	}

	public AIBuyLaborer getAIBuyLaborer() {
		return aiBuyLaborer;
	}

	public AIBuyFromProvisioner getAIBuyFromProvisioner() {
		return aiBuyFromProvisioner;
	}

	public AISellResourceInHand getAISellResourceInHand() {
		return aiSellResourceInHand;
	}

	public AISellResource getAISellResource() {
		return aiSellResource;
	}

	public AIAnimalWanderBehavior getAIAnimalWanderBehavior() {
		return aiAnimalWanderBehavior;
	}

	public AIWildDoggoWanderIn getAIWildDoggoWanderIn() {
		return aiWildDoggoWanderIn;
	}

	public AIWildDoggoWanderInOther getAIWildDoggoWanderInOther() {
		return aiWildDoggoWanderInOther;
	}

	public AIWildDoggoDomesticate getAIWildDoggoDomesticate() {
		return aiWildDoggoDomesticate;
	}

	public AISpawnRepair getAISpawnRepair() {
		return aiSpawnRepair;
	}

	public AIGhostBehavior getAIGhostBehavior() {
		return aiGhostBehavior;
	}

	public AIGolemHealBehavior getAIGolemHealBehavior() {
		return aiGolemHealBehavior;
	}

	public AIGolemGuardBehavior getAIGolemGuardBehavior() {
		return aiGolemGuardBehavior;
	}

	public AIGolemPatrolBehavior getAIGolemPatrolBehavior() {
		return aiGolemPatrolBehavior;
	}

	public AIMedicWork getAIMedicWork() {
		return aiMedicWork;
	}

	public AIPatrolVillage getAIPatrolVillage() {
		return aiPatrolVillage;
	}

	public AIPatrolFrontLine getAIPatrolFrontLine() {
		return aiPatrolFrontLine;
	}

	public AICaptureAnimals getAICaptureAnimals() {
		return aiCaptureAnimals;
	}

	public AICaptureAnimalsInHand getAICaptureAnimalsInHand() {
		return aiCaptureAnimalsInHand;
	}

	public AISlaughterAnimal getAISlaughterAnimal() {
		return aiSlaughterAnimal;
	}

	public AISlaughterAnimalInHand getAISlaughterAnimalInHand() {
		return aiSlaughterAnimalInHand;
	}

	public AIBeingSlaughtered getAIBeingSlaughtered() {
		return aiBeingSlaughtered;
	}

	public AIRangerSummoned getAIRangerSummoned() {
		return aiRangerSummoned;
	}

	public AIOnFirePanic getAIOnFirePanic() {
		return aiOnFirePanic;
	}

	public AIFrozen getAIFrozen() {
		return aiFrozen;
	}

	public AIVisitMate getAIVisitMate() {
		return aiVisitMate;
	}

	public AIAttemptBreed getAIAttemptBreed() {
		return aiAttemptBreed;
	}

	public AIAttemptCorruptionWork getAIAttemptCorruptionWork() {
		return aiAttemptCorruptionWork;
	}

	public AICorruptionBuildingPlacement getAICorruptionBuildingPlacement() {
		return aiCorruptionBuildingPlacement;
	}

	public AICorruptionBuildWork getAICorruptionBuildWork() {
		return aiCorruptionBuildWork;
	}

	public AICorruptionDeliverResourceInHand getAICorruptionDeliverResourceInHand() {
		return aiCorruptionDeliverResourceInHand;
	}

	public AICorruptionDeliverResourceOnGround getAICorruptionDeliverResourceOnGround() {
		return aiCorruptionDeliverResourceOnGround;
	}

	public AICorruptionDeliverRoadResourceInHand getAICorruptionDeliverRoadResourceInHand() {
		return aiCorruptionDeliverRoadResourceInHand;
	}

	public AICorruptionDeliverRoadResourceOnGround getAICorruptionDeliverRoadResourceOnGround() {
		return aiCorruptionDeliverRoadResourceOnGround;
	}

	public AICorruptionHarvestWork getAICorruptionHarvestWork() {
		return aiCorruptionHarvestWork;
	}

	public AICorruptionClearTopographyWork getAICorruptionClearTopographyWork() {
		return aiCorruptionClearTopographyWork;
	}

	public AICorruptionClearTopographyToBuildWork getAICorruptionClearTopographyToBuildWork() {
		return aiCorruptionClearTopographyToBuildWork;
	}

	public AICorruptionRoadWork getAICorruptionRoadWork() {
		return aiCorruptionRoadWork;
	}

	public AIAttemptWork getAIAttemptWork() {
		return aiAttemptWork;
	}

	public AIFindJob getAIFindJob() {
		return aiFindJob;
	}

	public AIQuitJob getAIQuitJob() {
		return aiQuitJob;
	}

	public AICriticalRepairWork getAICriticalRepairWork() {
		return aiCriticalRepairWork;
	}

	public AIRepairWork getAIRepairWork() {
		return aiRepairWork;
	}

	public AIRepairRoadWork getAIRepairRoadWork() {
		return aiRepairRoadWork;
	}

	public AIDismantleWork getAIDismantleWork() {
		return aiDismantleWork;
	}

	public AIBuildWork getAIBuildWork() {
		return aiBuildWork;
	}

	public AIClearTopographyWork getAIClearTopographyWork() {
		return aiClearTopographyWork;
	}

	public AIClearTopographyFromRoadWork getAIClearTopographyFromRoadWork() {
		return aiClearTopographyFromRoadWork;
	}

	public AIClearResourcesFromRoadWork getAIClearResourcesFromRoadWork() {
		return aiClearResourcesFromRoadWork;
	}

	public AIRemoveRoadWork getAIRemoveRoadWork() {
		return aiRemoveRoadWork;
	}

	public AIDigWork getAIDigWork() {
		return aiDigWork;
	}

	public AIRoadWork getAIRoadWork() {
		return aiRoadWork;
	}

	public AIConstructionHarvestWork getAIConstructionHarvestWork() {
		return aiConstructionHarvestWork;
	}

	public AIHarvestWork getAIHarvestWork() {
		return aiHarvestWork;
	}

	public AIHarvestFarmWork getAIHarvestFarmWork() {
		return aiHarvestFarmWork;
	}

	public AIHarvestWaterWork getAIHarvestWaterWork() {
		return aiHarvestWaterWork;
	}

	public AITendFarmsWork getAITendFarmsWork() {
		return aiTendFarmsWork;
	}

	public AIPlantResourceInHand getAIPlantResourceInHand() {
		return aiPlantResourceInHand;
	}

	public AIPlantResource getAIPlantResource() {
		return aiPlantResource;
	}

	public AIDeliverConstructionResourceInHand getAIDeliverConstructionResourceInHand() {
		return aiDeliverConstructionResourceInHand;
	}

	public AIDeliverConstructionResource getAIDeliverConstructionResource() {
		return aiDeliverConstructionResource;
	}

	public AIDeliverCourierResourceInHand getAIDeliverCourierResourceInHand() {
		return aiDeliverCourierResourceInHand;
	}

	public AIDeliverCourierResource getAIDeliverCourierResource() {
		return aiDeliverCourierResource;
	}

	public AIDeliverRoadConstructionResourceInHand getAIDeliverRoadConstructionResourceInHand() {
		return aiDeliverRoadConstructionResourceInHand;
	}

	public AIDeliverRoadConstructionResource getAIDeliverRoadConstructionResource() {
		return aiDeliverRoadConstructionResource;
	}

	public AIStoreResourceInHand getAIStoreResourceInHand() {
		return aiStoreResourceInHand;
	}

	public AIStoreResource getAIStoreResource() {
		return aiAIStoreResource;
	}

	public AIStoreTrashInTrashCanInHand getAIStoreTrashInTrashCanInHand() {
		return aiStoreTrashInTrashCanInHand;
	}

	public AIStoreTrashInTrashCan getAIStoreTrashInTrashCan() {
		return aiAIStoreTrashInTrashCan;
	}

	public AIMakeTrashyCube getAIMakeTrashyCube() {
		return aiAIMakeTrashyCube;
	}

	public AIRedistributeResources getAIRedistributeResources() {
		return aiRedistributeResources;
	}

	public AIRefineResource getAIRefineResource() {
		return aiRefineResource;
	}

	public AIProcessTrash getAIProcessTrash() {
		return aiProcessTrash;
	}

	public AIRefineWaterBottle getAIRefineWaterBottle() {
		return aiRefineWaterBottle;
	}

	public AIMateCoitus getAIMateCoitus() {
		return aiMateCoitus;
	}

	public AIMateGoCoitus getAIMateGoCoitus() {
		return aiMateGoCoitus;
	}

	public AIMateGoCoitusOther getAIMateGoCoitusOther() {
		return aiMateGoCoitusOther;
	}

    /**
     * Initialize all of the ai states and add them to the node list.
     */
    private void initAI(){
        // Builds each node in the order written and appends it to aiNodes, so a node's position in
        // the list is its place in this sequence. Each constructor receives this mob while it is
        // still being filled in. A constructor that reads another node field sees null for every
        // node built after it; AIStart sees all of them as null. Moving a line changes both what a
        // constructor can see and the node's index. Every call appends a fresh set of nodes. A
        // second call would leave the first set in aiNodes while the fields point at the new
        // objects.
        this.aiStart = new AIStart(this);
        // The same instance is kept in the field and in the list. Replacing only the field later
        // leaves the old instance in aiNodes.
        aiNodes.add(this.aiStart);

        this.aiGrabbed = new AIGrabbed(this);
        aiNodes.add(this.aiGrabbed);

        this.aiChat = new AIChat(this);
        aiNodes.add(this.aiChat);

        this.aiCourierParkBehavior = new AICourierParkBehavior(this);
        aiNodes.add(this.aiCourierParkBehavior);

        this.aiCourierArriveBehavior = new AICourierArriveBehavior(this);
        aiNodes.add(this.aiCourierArriveBehavior);

        this.aiCourierDepartBehavior = new AICourierDepartBehavior(this);
        aiNodes.add(this.aiCourierDepartBehavior);

        this.aiMigrationPreperationBehavior = new AIMigrationPreperationBehavior(this);
        aiNodes.add(this.aiMigrationPreperationBehavior);

        // The field is named aiMigrantLeave but holds an AIMigrantDepartBehavior.
        this.aiMigrantLeave = new AIMigrantDepartBehavior(this);
        aiNodes.add(this.aiMigrantLeave);

        this.aiTrade = new AITrade(this);
        aiNodes.add(this.aiTrade);

        this.aiBirth = new AIBirth(this);
        aiNodes.add(this.aiBirth);

        this.aiGrowth = new AIGrowth(this);
        aiNodes.add(this.aiGrowth);

        this.aiWander = new AIWander(this);
        aiNodes.add(this.aiWander);

        this.aiConfused = new AIConfused(this);
        aiNodes.add(this.aiConfused);

        this.aiPanic = new AIPanic(this);
        aiNodes.add(this.aiPanic);

        this.aiDeath = new AIDeath(this);
        aiNodes.add(this.aiDeath);

        this.aiStuck = new AIStuck(this);
        aiNodes.add(this.aiStuck);

        this.aiFindHome = new AIFindHome(this);
        aiNodes.add(this.aiFindHome);

        this.aiFindSpawn = new AIFindSpawn(this);
        aiNodes.add(this.aiFindSpawn);

        this.aiFindBetterHome = new AIFindBetterHome(this);
        aiNodes.add(this.aiFindBetterHome);

        this.aiGoHome = new AIGoHome(this);
        aiNodes.add(this.aiGoHome);

        this.aiEquipResource = new AIEquipResource(this);
        aiNodes.add(this.aiEquipResource);

        this.aiHealthRepair = new AIHealthRepair(this);
        aiNodes.add(this.aiHealthRepair);

        this.aiFindFoodCheck = new AIFindFoodCheck(this);
        aiNodes.add(this.aiFindFoodCheck);

        this.aiFindFood = new AIFindFood(this);
        aiNodes.add(this.aiFindFood);

        this.aiFindFoodHarvest = new AIFindFoodHarvest(this);
        aiNodes.add(this.aiFindFoodHarvest);

        this.aiFindWaterCheck = new AIFindWaterCheck(this);
        aiNodes.add(this.aiFindWaterCheck);

        this.aiFindWaterFountain = new AIFindWaterFountain(this);
        aiNodes.add(this.aiFindWaterFountain);

        this.aiFindWaterHarvest = new AIFindWaterHarvest(this);
        aiNodes.add(this.aiFindWaterHarvest);

        this.aiInHome = new AIInHome(this);
        aiNodes.add(this.aiInHome);

        this.aiInHomeHiding = new AIInHomeHiding(this);
        aiNodes.add(this.aiInHomeHiding);

        this.aiSleepOutside = new AISleepOutside(this);
        aiNodes.add(this.aiSleepOutside);
        
        this.aiIncapacitated = new AIIncapacitated(this);
        aiNodes.add(this.aiIncapacitated);
        
        this.aiCombatMobs = new AICombatMobs(this);
        aiNodes.add(this.aiCombatMobs);

        this.aiCombatBuildings = new AICombatBuildings(this);
        aiNodes.add(this.aiCombatBuildings);

        this.aiHostileBehaviorAttack = new AIHostileBehaviorAttack(this);
        aiNodes.add(this.aiHostileBehaviorAttack);

        this.aiHostileBehaviorAttackOther = new AIHostileBehaviorAttackOther(this);
        aiNodes.add(this.aiHostileBehaviorAttackOther);

        this.aiHostileBehaviorLeave = new AIHostileBehaviorLeave(this);
        aiNodes.add(this.aiHostileBehaviorLeave);

        this.aiNomadBehavior = new AINomadBehavior(this);
        aiNodes.add(this.aiNomadBehavior);

        this.aiNomadBehaviorOther = new AINomadBehaviorOther(this);
        aiNodes.add(this.aiNomadBehaviorOther);

        this.aiLaborerPost = new AILaborerPost(this);
        aiNodes.add(this.aiLaborerPost);

        this.aiLaborerLeave = new AILaborerLeave(this);
        aiNodes.add(this.aiLaborerLeave);

        this.aiProvisionerPost = new AIProvisionerPost(this);
        aiNodes.add(this.aiProvisionerPost);

        this.aiProvisionerLeave = new AIProvisionerLeave(this);
        aiNodes.add(this.aiProvisionerLeave);

        this.aiBuyLaborer = new AIBuyLaborer(this);
        aiNodes.add(this.aiBuyLaborer);

        this.aiBuyFromProvisioner = new AIBuyFromProvisioner(this);
        aiNodes.add(this.aiBuyFromProvisioner);

        this.aiSellResourceInHand = new AISellResourceInHand(this);
        aiNodes.add(this.aiSellResourceInHand);

        this.aiSellResource = new AISellResource(this);
        aiNodes.add(this.aiSellResource);

        this.aiAnimalWanderBehavior = new AIAnimalWanderBehavior(this);
        aiNodes.add(this.aiAnimalWanderBehavior);

        this.aiWildDoggoWanderIn = new AIWildDoggoWanderIn(this);
        aiNodes.add(this.aiWildDoggoWanderIn);

        this.aiWildDoggoWanderInOther = new AIWildDoggoWanderInOther(this);
        aiNodes.add(this.aiWildDoggoWanderInOther);

        this.aiWildDoggoDomesticate = new AIWildDoggoDomesticate(this);
        aiNodes.add(this.aiWildDoggoDomesticate);

        this.aiSpawnRepair = new AISpawnRepair(this);
        aiNodes.add(this.aiSpawnRepair);

        this.aiGhostBehavior = new AIGhostBehavior(this);
        aiNodes.add(this.aiGhostBehavior);

        this.aiGolemHealBehavior = new AIGolemHealBehavior(this);
        aiNodes.add(this.aiGolemHealBehavior);

        this.aiGolemGuardBehavior = new AIGolemGuardBehavior(this);
        aiNodes.add(this.aiGolemGuardBehavior);

        this.aiGolemPatrolBehavior = new AIGolemPatrolBehavior(this);
        aiNodes.add(this.aiGolemPatrolBehavior);

        this.aiMedicWork = new AIMedicWork(this);
        aiNodes.add(this.aiMedicWork);

        this.aiPatrolVillage = new AIPatrolVillage(this);
        aiNodes.add(this.aiPatrolVillage);

        this.aiPatrolFrontLine = new AIPatrolFrontLine(this);
        aiNodes.add(this.aiPatrolFrontLine);

        this.aiCaptureAnimals = new AICaptureAnimals(this);
        aiNodes.add(this.aiCaptureAnimals);

        this.aiCaptureAnimalsInHand = new AICaptureAnimalsInHand(this);
        aiNodes.add(this.aiCaptureAnimalsInHand);

        this.aiSlaughterAnimal = new AISlaughterAnimal(this);
        aiNodes.add(this.aiSlaughterAnimal);

        this.aiSlaughterAnimalInHand = new AISlaughterAnimalInHand(this);
        aiNodes.add(this.aiSlaughterAnimalInHand);

        this.aiBeingSlaughtered = new AIBeingSlaughtered(this);
        aiNodes.add(this.aiBeingSlaughtered);

        this.aiRangerSummoned = new AIRangerSummoned(this);
        aiNodes.add(this.aiRangerSummoned);

        this.aiOnFirePanic = new AIOnFirePanic(this);
        aiNodes.add(this.aiOnFirePanic);

        this.aiFrozen = new AIFrozen(this);
        aiNodes.add(this.aiFrozen);

        this.aiVisitMate = new AIVisitMate(this);
        aiNodes.add(this.aiVisitMate);

        this.aiAttemptBreed = new AIAttemptBreed(this);
        aiNodes.add(this.aiAttemptBreed);
        
        this.aiAttemptCorruptionWork = new AIAttemptCorruptionWork(this);
        aiNodes.add(this.aiAttemptCorruptionWork);

        this.aiCorruptionBuildingPlacement = new AICorruptionBuildingPlacement(this);
        aiNodes.add(this.aiCorruptionBuildingPlacement);

        this.aiCorruptionBuildWork = new AICorruptionBuildWork(this);
        aiNodes.add(this.aiCorruptionBuildWork);

        this.aiCorruptionDeliverResourceInHand = new AICorruptionDeliverResourceInHand(this);
        aiNodes.add(this.aiCorruptionDeliverResourceInHand);

        this.aiCorruptionDeliverResourceOnGround = new AICorruptionDeliverResourceOnGround(this);
        aiNodes.add(this.aiCorruptionDeliverResourceOnGround);

        this.aiCorruptionDeliverRoadResourceInHand = new AICorruptionDeliverRoadResourceInHand(this);
        aiNodes.add(this.aiCorruptionDeliverRoadResourceInHand);

        this.aiCorruptionDeliverRoadResourceOnGround = new AICorruptionDeliverRoadResourceOnGround(this);
        aiNodes.add(this.aiCorruptionDeliverRoadResourceOnGround);

        this.aiCorruptionHarvestWork = new AICorruptionHarvestWork(this);
        aiNodes.add(this.aiCorruptionHarvestWork);

        this.aiCorruptionClearTopographyWork = new AICorruptionClearTopographyWork(this);
        aiNodes.add(this.aiCorruptionClearTopographyWork);

        this.aiCorruptionClearTopographyToBuildWork = new AICorruptionClearTopographyToBuildWork(this);
        aiNodes.add(this.aiCorruptionClearTopographyToBuildWork);

        this.aiCorruptionRoadWork = new AICorruptionRoadWork(this);
        aiNodes.add(this.aiCorruptionRoadWork);

        this.aiAttemptWork = new AIAttemptWork(this);
        aiNodes.add(this.aiAttemptWork);

        this.aiFindJob = new AIFindJob(this);
        aiNodes.add(this.aiFindJob);

        this.aiQuitJob = new AIQuitJob(this);
        aiNodes.add(this.aiQuitJob);

        this.aiCriticalRepairWork = new AICriticalRepairWork(this);
        aiNodes.add(this.aiCriticalRepairWork);

        this.aiRepairWork = new AIRepairWork(this);
        aiNodes.add(this.aiRepairWork);

        this.aiRepairRoadWork = new AIRepairRoadWork(this);
        aiNodes.add(this.aiRepairRoadWork);

        this.aiDismantleWork = new AIDismantleWork(this);
        aiNodes.add(this.aiDismantleWork);

        this.aiBuildWork = new AIBuildWork(this);
        aiNodes.add(this.aiBuildWork);

        this.aiClearTopographyWork = new AIClearTopographyWork(this);
        aiNodes.add(this.aiClearTopographyWork);

        this.aiClearTopographyFromRoadWork = new AIClearTopographyFromRoadWork(this);
        aiNodes.add(this.aiClearTopographyFromRoadWork);

        this.aiClearResourcesFromRoadWork = new AIClearResourcesFromRoadWork(this);
        aiNodes.add(this.aiClearResourcesFromRoadWork);

        this.aiRemoveRoadWork = new AIRemoveRoadWork(this);
        aiNodes.add(this.aiRemoveRoadWork);

        this.aiDigWork = new AIDigWork(this);
        aiNodes.add(this.aiDigWork);

        this.aiRoadWork = new AIRoadWork(this);
        aiNodes.add(this.aiRoadWork);

        this.aiConstructionHarvestWork = new AIConstructionHarvestWork(this);
        aiNodes.add(this.aiConstructionHarvestWork);

        this.aiHarvestWork = new AIHarvestWork(this);
        aiNodes.add(this.aiHarvestWork);

        this.aiHarvestFarmWork = new AIHarvestFarmWork(this);
        aiNodes.add(this.aiHarvestFarmWork);

        this.aiHarvestWaterWork = new AIHarvestWaterWork(this);
        aiNodes.add(this.aiHarvestWaterWork);

        this.aiTendFarmsWork = new AITendFarmsWork(this);
        aiNodes.add(this.aiTendFarmsWork);

        this.aiPlantResourceInHand = new AIPlantResourceInHand(this);
        aiNodes.add(this.aiPlantResourceInHand);

        this.aiPlantResource = new AIPlantResource(this);
        aiNodes.add(this.aiPlantResource);

        this.aiDeliverConstructionResourceInHand = new AIDeliverConstructionResourceInHand(this);
        aiNodes.add(this.aiDeliverConstructionResourceInHand);

        this.aiDeliverConstructionResource = new AIDeliverConstructionResource(this);
        aiNodes.add(this.aiDeliverConstructionResource);

        this.aiDeliverCourierResourceInHand = new AIDeliverCourierResourceInHand(this);
        aiNodes.add(this.aiDeliverCourierResourceInHand);

        this.aiDeliverCourierResource = new AIDeliverCourierResource(this);
        aiNodes.add(this.aiDeliverCourierResource);

        this.aiDeliverRoadConstructionResourceInHand = new AIDeliverRoadConstructionResourceInHand(this);
        aiNodes.add(this.aiDeliverRoadConstructionResourceInHand);

        this.aiDeliverRoadConstructionResource = new AIDeliverRoadConstructionResource(this);
        aiNodes.add(this.aiDeliverRoadConstructionResource);

        this.aiStoreResourceInHand = new AIStoreResourceInHand(this);
        aiNodes.add(this.aiStoreResourceInHand);

        // This field name carries a doubled AI prefix, as do aiAIStoreTrashInTrashCan and
        // aiAIMakeTrashyCube below. Search for them by these names, not by their class names.
        this.aiAIStoreResource = new AIStoreResource(this);
        aiNodes.add(this.aiAIStoreResource);

        this.aiStoreTrashInTrashCanInHand = new AIStoreTrashInTrashCanInHand(this);
        aiNodes.add(this.aiStoreTrashInTrashCanInHand);

        this.aiAIStoreTrashInTrashCan = new AIStoreTrashInTrashCan(this);
        aiNodes.add(this.aiAIStoreTrashInTrashCan);

        this.aiAIMakeTrashyCube = new AIMakeTrashyCube(this);
        aiNodes.add(this.aiAIMakeTrashyCube);

        this.aiRedistributeResources = new AIRedistributeResources(this);
        aiNodes.add(this.aiRedistributeResources);

        this.aiRefineResource = new AIRefineResource(this);
        aiNodes.add(this.aiRefineResource);

        this.aiProcessTrash = new AIProcessTrash(this);
        aiNodes.add(this.aiProcessTrash);

        this.aiRefineWaterBottle = new AIRefineWaterBottle(this);
        aiNodes.add(this.aiRefineWaterBottle);


        this.aiMateCoitus = new AIMateCoitus(this);
        aiNodes.add(this.aiMateCoitus);

        this.aiMateGoCoitus = new AIMateGoCoitus(this);
        aiNodes.add(this.aiMateGoCoitus);

        this.aiMateGoCoitusOther = new AIMateGoCoitusOther(this);
        aiNodes.add(this.aiMateGoCoitusOther);

        // Assigned only after every node exists, so the start state always begins with the full
        // set in place. Any code that reads activeNode before this line runs gets null.
        this.activeNode = this.aiStart;
    }

    /**
     * Returns the mob's ID.
     * @return Returns the mob's ID.
     */
    public int getID () {return mobID;}

    /**
     * Returns the mob's sprite sheet that determines how it is drawn.
     * @return The mob's sprite sheet that determines how it is drawn.
     */
    public MobSprite getSprite () {return sprite;}

    /**
     * Returns the mob's ring image.
     * @return The mob's ring image.
     */
    public Image getMobRing () {return mobRing;}

    /**
     * Returns the flags for the mob.
     * @return The flags for the mob.
     */
    public MobFlagsBase getMobFlags () {return mobFlags;}

    /**
     * Returns the x coordinate of the mob.
     * @return The x coordinate of the mob.
     */
    public float getMobX () {return mobX;}

    /**
     * Returns the y coordinate of the mob.
     * @return The y coordinate of the mob.
     */
    public float getMobY () {return mobY;}

    /**
     * Sets the x coordinate of the mob to the given value, unless the value is greater than max playable area 
     * width, in which case it will be set to max allowed, or if it is less that or equal to 1, in which case it
     * will be set to min allowed (to prevent destructively moving out of bounds).
     * @param newX The x coordinate to set the mob to.
     */
    public void setMobX (float newX) {
        // Values above 4064 clamp to 4064, while values at or below 1 jump to 16 rather than to 1.
        // For example, 5000 becomes 4064, -5 becomes 16, and 1.5 is kept as is.
        if (newX > 4064) {
            mobX = 4064;
        } 
        else if (newX <= 1) {
            mobX = 0 + 16;
        } 
        else {
            mobX = newX;
        }
    }

    /**
     * Sets the y coordinate of the mob to the given value, unless the value is greater than playable area 
     * height, in which case it will be set to max allowed, or if it is less that or equal to 1, in which case it
     * will be set to min allowed (to prevent destructively moving out of bounds).
     * @param newY The y coordinate to set the mob to.
     */
    public void setMobY (float newY) {
        // Follows the same clamping as setMobX: above 4064 becomes 4064, and at or below 1 becomes
        // 16.
        if (newY > 4064) {
            mobY = 4064;
        } 
        else if (newY <= 1) {
            mobY = 0 + 16;
        } 
        else {
            mobY = newY;
        }
    }

    /**
     * Returns the tile X the mob is on.
     * @return The tile X the mob is on.
     */
    public int getTileX () {return tileX;}

    /**
     * Returns the tile Y the mob is on.
     * @return The tile Y the mob is on.
     */
    public int getTileY () {return tileY;}

    /**
     * Updates the tile coordinates the actor is on. Tile coordinates are updated only when a pixel coordinate is 
     * within 2 pixels of a tile boundary, to reduce unnecessary processing.
     */
    public void tileUpdate () {
        // Tile size is 16x16, so only update a tile when pixel location is close to a multiple of 16.
        if ((int)mobX % 16 <= 2) {
            // Tile X updates only when the truncated x lies 0 to 2 pixels past a multiple of 16.
            // For example, x 33.7 gives remainder 1, so tileX becomes 2. At x 40 the remainder is
            // 8 and tileX keeps its old value. A move that jumps past that 3-pixel window leaves
            // the tile stale until tileUpdateForced runs.
            tileX = (int)mobX / 16;
        }
        // The tile row is taken at a point 8 pixels below mobY. For example, mobY 24 checks 32,
        // which gives remainder 0, so tileY is 2.
        if ((int)(mobY + 8) % 16 <= 2) {
            tileY = (int)(mobY + 8) / 16;
        }
    }

    /**
     * Updates the tile coordinates the actor is on. Will always update tile coordinates.
     */
    public void tileUpdateForced () {
        // Uses the same x division and 8-pixel y offset as tileUpdate, with no boundary window, so
        // the result always matches the current position.
        tileX = (int)mobX / 16;
        tileY = (int)(mobY + 8) / 16;
    }

    /**
     * Returns the mob's alpha value.
     * @return The mob's alpha value.
     */
    public float getAlpha () {return alpha;}

    /**
     * Returns the mobs mother.
     * @return The mobs mother.
     */
    public MobBase getMother () {return mother;}

    /**
     * Returns the mobs mother's ID.
     * @return The mobs mother's ID.
     */
    public int getMotherID () {return motherID;}

    /**
     * Returns the mobs father.
     * @return The mobs father.
     */
    public MobBase getFather () {return father;}

    /**
     * Returns the mobs father's ID.
     * @return The mobs father's ID.
     */
    public int getFatherID () {return fatherID;}

    /**
     * Returns the mob's gender.
     * @return The mob's gender.
     */
    public MobGender getGender () {return gender;}

    /**
     * Returns the first name of this mob.
     * @return The first name of this mob.
     */
    public String getFirstName () {return firstName;}

    /**
     * Returns the last name of this mob.
     * @return The last name of this mob.
     */
    public String getLastName () {return lastName;}

    /**
     * Returns the full name of this mob.
     * @return The full name of this mob.
     */
    public String getFullName () {return fullName;}

    /**
     * Returns the mobs type.
     * @return The mobs type.
     */
    public MobType getMobType () {return mobType;}

    /**
     * Returns the mob's group.
     * @return The mob's group.
     */
    public MobGroup getMobGroup () {return mobGroup;}

    /**
     * Sets the mob's group.
     * @param group The group to set the mob to.
     */
    public void setMobGroup (MobGroup group) {mobGroup = group;}

    /**
     * Returns a list of the mob's hostile groups.
     * @return A list of the mob's hostile groups.
     */
    public ArrayList<MobGroup> getHostileMobGroups () {return hostileMobGroups;}

    /**
     * Returns a list of the mob's friendly groups.
     * @return A list of the mob's friendly groups.
     */
    public ArrayList<MobGroup> getFriendlyMobGroups () {return friendlyMobGroups;}

    /**
     * Returns the mob's mobJobType.
     * @return The mob's mobJobType.
     */
    public MobJobBase.MobJobType getMobJobType () {return mobJobType;}

    /**
     * Sets the mob's mobJobType to the specified type. Clears the previous mobJobType, if any.
     * @param jobType The mobJobType to set the mob to.
     * @param changeColors Set to true to update mob colors to represent the job, if the mob job changed.
     */
    public void setMobJobType (MobJobBase.MobJobType jobType, boolean changeColors) {
        
        // Clearing a job goes through resetMobJobType. That method does nothing when the mob is
        // already NONE, so the NONE count is not touched twice.
        if (jobType == MobJobBase.MobJobType.NONE) {
            resetMobJobType(changeColors);
        }
        else {
            // The old job is decremented before the switch and the new job is incremented after
            // it. This keeps the per-type worker counts balanced, NONE included. Setting the same
            // job again leaves the counts unchanged.
            mobJob.decreaseCurrentWorkers(mobJobType, 1);
            mobJobType = jobType;
            mobJob.increaseCurrentWorkers(mobJobType, 1);
            
            if (changeColors) {
                // Layers 2 and 3 are the job base and job accent colors. They are updated only
                // when the caller asks, so other layers keep their values.
                colorLayers[2] = mobJobType.getJob().getBaseColor();
                colorLayers[3] = mobJobType.getJob().getAccentColor();
            }
        }
    }

    /**
     * Sets the mob's mobJobType to none. Nothing will happen if there is no job to remove.
     * @param changeColors Set to true to update mob colors to represent the job, if the mob job changed.
     */
    protected void resetMobJobType (boolean changeColors) {
        
        if (mobJobType != MobJobBase.MobJobType.NONE) {
            // NONE is counted like any other job type, so removing a job moves this mob from the
            // old type's count into the NONE count.
            mobJob.decreaseCurrentWorkers(mobJobType, 1);
            mobJobType = MobJobBase.MobJobType.NONE;
            mobJob.increaseCurrentWorkers(mobJobType, 1);
            
            if (changeColors) {
                // These are the layer colors shown for a mob with no job. They are applied only
                // when changeColors is set.
                colorLayers[2] = new Color (0xFF040886); // Base color.
                colorLayers[3] = new Color (0xFF007076); // Accent color.
            }
        }
    }

    /* layer[0] = tan
     * layer[1] = brown
     * layer[2] = job base
     * layer[3] = job accent
     * layer[4] = skin
     * layer[5] = eye
     * layer[6] = power
    */
    /**
     * Returns the colors of the mob layers.
     * @return The colors of the mob layers.
     */
    public Color[] getColorLayers () {return colorLayers;}

    /**
     * Calculates all dynamic stats to common mob stats.
     */
    protected void calculateStats () {
        // Rebuilds every derived maximum and the base velocity from the current strength,
        // dexterity, boosted flag, group and perk totals. Anything that changes one of these
        // should call it again.
        calculateHitPointsMax();
        calculateHungerMax();
        calculateThirstMax();
        calculateEnergyMax();
        calculateSocialMax();
        calculateBodyTempMax();
        calculateBaseVelocity();
        calculateWorkSpeedReductionBase();
    }

    /**
     * Returns the mob's level.
     * @return The mob's level.
     */
    public int getLevel () {return level;}

    /**
     * Sets the mob's level to the given value.
     * @param newLevel The new level to set the mob's level to.
     * @throws SlickException 
     */
    public void setLevel (int newLevel) throws SlickException {
        
        // levelUp adds to these stats, so they are zeroed first. Otherwise the mob's previous
        // stats would carry over into the new level.
        strength = 0; // Unused stats need to start from 0.
        dexterity = 0;
        
        // Level up 3 times for the base stats, then reset the level.
        for (int n = 0; n < 3; n++) {
            levelUp(false); // This will increase stats and update level value.
        }
        // The three base level-ups build starting stats but must not count toward the level. After
        // this reset, the next loop leaves level equal to newLevel. For example, setLevel(5) calls
        // levelUp eight times and ends at level 5.
        level = 0;
        
        for (int n = 0; n < newLevel; n++) {
            levelUp(false); // This will increase stats and update level value.
        }
        
        // levelUp(false) does not recalculate the derived stats, so the maxima are rebuilt once
        // here from the final strength and dexterity.
        calculateStats();
        
        // Setting a level also fully heals the mob to the new maximum.
        hitPoints = hitPointsMax;
    }

    /**
     * Increases the mob's level.
     * @param amount The amount to increase the level by.
     * @throws SlickException 
     */
    public void increaseLevel (int amount) throws SlickException {
        increaseLevel (amount, true);
    }

    /**
     * Increases the mob's level.
     * @param amount The amount to increase the level by.
     * @param showIcon Set to true to show the icon over the mob.
     * @throws SlickException 
     */
    public void increaseLevel (int amount, boolean showIcon) throws SlickException {
        // Raising the level here only changes the number. No stats are gained and calculateStats
        // is not called.
        level += amount;
        
        if (showIcon) {
            // The floater text is the color tag followed by the new level, not the amount gained.
            String floater = "$GRE1" + level;
            font.newFloater("iconLevel", floater, mobX + 4, mobY);
        }
    }

    /**
     * Decreases the mob's level.
     * @param amount The amount to decrease the level by.
     */
    public void decreaseLevel (int amount) {
        level -= amount;
        
        // Decreases floor the level at 1, although setLevel(0) can still leave it at 0.
        if (level < 1) {
            level = 1;
        }
    }

    /**
     * Sets the level for a monster, based on days alive and levelCap flags. If days alive is less than levelCapLow, 
     * levelCapLow will be used. If days alive is more than levelCapHigh then levelCapHigh will be used. Otherwise,
     * days alive up to levelCapHigh will be used.
     * @throws SlickException 
     */
    public void setMonsterSpawnLevel () throws SlickException {
        // The low bound starts at half the current day and is then clamped into [levelCapLow,
        // levelCapHigh - 1]. For example, with day 10, capLow 3 and capHigh 8, the low bound is 5.
        // With day 2, it rises to 3.
        int levelCapLowAdjusted = time.getDay() / 2; // Half the current day.
        
        if (levelCapLowAdjusted < mobFlags.getLevelCapLow()) {
            levelCapLowAdjusted = mobFlags.getLevelCapLow();
        }
        if (levelCapLowAdjusted >= mobFlags.getLevelCapHigh()) {
            levelCapLowAdjusted = mobFlags.getLevelCapHigh() - 1;
        }

        int levelCapHighAdjusted = mobFlags.getLevelCapHigh();
        
        if (levelCapHighAdjusted > time.getDay()) {}
        // The high bound ends up as the current day, capped at levelCapHigh by the next check.
        // With day 10 and capHigh 8, it is 8. With day 2, it is 2.
        levelCapHighAdjusted = time.getDay();
        if (levelCapHighAdjusted > mobFlags.getLevelCapHigh())
            levelCapHighAdjusted = mobFlags.getLevelCapHigh();
        
        // This keeps the high bound above the low bound for randomInt. With day 2, capLow 3 and
        // capHigh 8, low is 3 and high is 2, so high becomes 4.
        if (levelCapLowAdjusted >= levelCapHighAdjusted) {
            levelCapHighAdjusted = levelCapLowAdjusted + 1;
        }
        
        int levelOut = Utilities.randomInt(levelCapLowAdjusted, levelCapHighAdjusted);
        
        // Add level based on corruption.
        int boostChance = 250;
        // The corruption bonus is skipped while the game mode is MAIN_MENU, so monsters spawned
        // there get only the day-based level and the unadjusted boost chance.
        if (Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.MAIN_MENU) {
            
            int corruptedTiles = corruption.getCorruptionTilesArray().size();
            int corruptedDesiredAmountStart = corruption.getCorruptionDesiredAmountStart();
            double corruptedBoost = corruption.getCorruptionThreatenedPercentBoost();
            int spawnLevelBonus = 0;

            if (corruptedTiles < corruptedDesiredAmountStart) { // The amount of corruption tiles is low.
                // spawnLevelBonus is an int, so the compound assignment truncates the double
                // quotient. For example, a boost of 10 adds 10 / 6 = 1.67, which becomes 1. A
                // boost below 6 adds nothing.
                spawnLevelBonus += corruptedBoost / 6; // Add some level, scaling with the corruption boost.
                boostChance -= 100;
            }
            else if (corruptedBoost >= 1) {
                // This branch is reached only when corruption tiles are at or above the desired
                // start amount. It adds half the rate of the low-corruption branch. For example, a
                // boost of 30 gives 30 / 12 = 2.5, which truncates to 2, and the chance is lowered
                // by 50 instead of 100.
                spawnLevelBonus += corruptedBoost / 12; // Add some level, scaling with the corruption boost.
                boostChance -= 50;
            }

            levelOut += spawnLevelBonus;
        }
        
        // Check if the monster should spawn with boosted stats.
        if (mobFlags.getAllowBoostedLevel()) {
            
            // Lowering boostChance makes the boost more likely: randomInt(boostChance) has fewer
            // outcomes, and only 0 triggers it. With no corruption adjustment, day 100 and a
            // multiplier of 1, the result is 250 - 100 = 150.
            boostChance -= time.getDay(); // Chance lowers each day.
            boostChance *= save.getActiveRegionalSave().getGameMode().getTemplate().getBoostedMonsterChanceMultiplier();
            
            // boostChance must be at least 1.
            if (boostChance < 1) {
                // Keeps the bound passed to randomInt positive once the day count and the
                // corruption adjustments pull boostChance down to 0 or below.
                boostChance = 1;
            }
            
            if (Utilities.randomInt(boostChance) == 0) {
                boosted = true;
                // The boosted flag must be set before setLevel runs below, because setLevel ends
                // in calculateStats, and calculateBaseVelocity reads boosted to double the
                // dexterity multiplier. Doubling levelOut here happens on top of any corruption
                // bonus already added.
                levelOut *= 2;
                
                for (int layer = 0; layer < colorLayers.length; layer++) {
                    if (colorLayers[layer] != null) {
                        // Layers still null are skipped, since the array starts with seven null
                        // entries. Every non-null layer is replaced with a brightened copy so
                        // boosted monsters are drawn differently.
                        colorLayers[layer] = colorLayers[layer].brighter(2f);
                    }
                }
            }
        }
        
        setLevel (levelOut);
    }

    /**
     * Returns the mob's age, in days.
     * @return The mob's age, in days.
     */
    public int getAge () {return age;}

    /**
     * Sets the mob's age, in days, to the given value.
     * @param value The new age to set the mob to.
     * @throws SlickException 
     */
    public void setAge (int value) throws SlickException {
        age = value;
    }

    /**
     * Increases the mob's age, in days.
     * @param amount The amount to increase the age by.
     * @throws SlickException 
     */
    public void increaseAge (int amount) throws SlickException {
        age += amount;
    }

    /**
     * Decreases the mob's age, in days.
     * @param amount The amount to decrease the age by.
     */
    public void decreaseAge (int amount) {
        age -= amount;
        // Decreases floor the age at 1, while setAge accepts any value.
        if (age < 1) {
            age = 1;
        }
    }

    /**
     * Returns the mob's life expectancy.
     * @return The mob's life expectancy.
     */
    public int getLifeExpectancy () {return lifeExpectancy;}

    /**
     * Sets the mob's life expectancy to the given value.
     * @param value The new life expectancy to set the mob to.
     */
    public void setLifeExpectancy (int value) {
        lifeExpectancy = value;
        
        // mobGroup must already be set before this is called, or a villager will not receive the
        // perk bonus.
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.LIFE_EXPECTANCY) > 0) {
                // The perk bonus is applied only when the value is set, and only for villagers.
                // Later increases and decreases are not scaled. A perk total t turns a set value v
                // into v * (1 + t).
                lifeExpectancy += lifeExpectancy * perk.getPerkTypeTotal(PerkModule.PerkType.LIFE_EXPECTANCY);
            }
        }
    }

    /**
     * Increases the mob's life expectancy.
     * @param amount The amount to increase the life expectancy by.
     * @throws SlickException 
     */
    public void increaseLifeExpectancy (int amount) throws SlickException {
        lifeExpectancy += amount;
    }

    /**
     * Decreases the mob's life expectancy.
     * @param amount The amount to decrease the life expectancy by.
     * @throws SlickException 
     */
    public void decreaseLifeExpectancy (int amount) throws SlickException {
        lifeExpectancy -= amount;
        // Decreases floor life expectancy at 1, while setLifeExpectancy accepts any value.
        if (lifeExpectancy < 1) {
            lifeExpectancy = 1;
        }
    }

    /**
     * Returns the mob's experience.
     * @return The mob's experience.
     */
    public int getExperience () {return experience;}

    /**
     * Sets the mob's experience to the given value.
     * @param value The new experience to set the mob to.
     */
    public void setExperience (int value) {
        experience = value;
    }

    /**
     * Increases the mob's experience.
     * @param amount The amount to increase experience by.
     * @throws SlickException 
     */
    public void increaseExperience (int amount) throws SlickException {
        experience += amount;
    }

    /**
     * Decreases the mob's experience.
     * @param amount The amount to decrease experience by.
     * @throws SlickException 
     */
    public void decreaseExperience (int amount) throws SlickException {
        experience -= amount;
        // Experience has a floor of 0 rather than 1, unlike level, age and the stats.
        if (experience < 0) {
            experience = 0;
        }
    }

    /**
     * Returns the mob's strength.
     * @return The mob's strength.
     */
    public int getStrength () {return strength;}

    /**
     * Sets the mob's strength to the given value.
     * @param value The new strength to set the mob to.
     */
    public void setStrength (int value) {
        strength = value;
        // Strength feeds max hit points, so the derived stats are recalculated on every change.
        calculateStats();
    }

    /**
     * Increases the mob's strength.
     * @param amount The amount to increase the strength by.
     * @throws SlickException 
     */
    public void increaseStrength (int amount) throws SlickException {
        strength += amount;
        calculateStats();
    }

    /**
     * Decreases the mob's strength.
     * @param amount The amount to decrease the strength by.
     * @throws SlickException 
     */
    public void decreaseStrength (int amount) throws SlickException {
        strength -= amount;
        // Decreases floor strength at 1, although setStrength and setLevel can still leave it at
        // 0.
        if (strength < 1) {
            strength = 1;
        }
        calculateStats();
    }

    /**
     * Returns the mob's dexterity.
     * @return The mob's dexterity.
     */
    public int getDexterity () {return dexterity;}

    /**
     * Sets the mob's dexterity to the given value.
     * @param value The new dexterity to set the mob to.
     */
    public void setDexterity (int value) {
        dexterity = value;
        // Dexterity feeds base velocity, so the derived stats are recalculated on every change.
        calculateStats();
    }

    /**
     * Increases the mob's dexterity.
     * @param amount The amount to increase the dexterity by.
     * @throws SlickException 
     */
    public void increaseDexterity (int amount) throws SlickException {
        dexterity += amount;
        calculateStats();
    }

    /**
     * Decreases the mob's dexterity.
     * @param amount The amount to decrease the dexterity by.
     * @throws SlickException 
     */
    public void decreaseDexterity (int amount) throws SlickException {
        dexterity -= amount;
        // Decreases floor dexterity at 1, although setDexterity and setLevel can still leave it at
        // 0.
        if (dexterity < 1) {
            dexterity = 1;
        }
        calculateStats();
    }

    /**
     * Returns the mob's hit points.
     * @return The mob's hit points.
     */
    public int getHitPoints () {return hitPoints;}

    /**
     * Sets the mob's hit points to the given value.
     * @param value The new hit points to set the mob to.
     */
    public void setHitPoints (int value) {hitPoints = value;}

    /**
     * Increases the mob's current hit points, unless hitPoints >= hitPointsMax already.
     * @param amount The amount to increase the hit points by.
     * @throws SlickException 
     */
    public void increaseHitPoints (int amount) throws SlickException {
        // Healing is ignored once at the maximum, and any overshoot is clamped back to
        // hitPointsMax.
        if (hitPoints >= hitPointsMax) {return;}
        
        hitPoints += amount;
        
        if (hitPoints > hitPointsMax) {hitPoints = hitPointsMax;}
    }

    /**
     * Decreases the mob's current hit points, unless hitPoints <= 0 already.
     * @param amount The amount to decrease the hit points by.
     * @param type The damage type.
     * @param cause The damage cause.
     * @throws SlickException 
     */
    public void decreaseHitPoints (int amount, DamageType type, DamageCause cause) throws SlickException {
        decreaseHitPoints (amount, null, null, type, cause);
    }

    /**
     * Decreases the mob's current hit points, unless hitPoints <= 0 already.
     * @param amount The amount to decrease the hit points by.
     * @param mob The mob that last dealt damage to this mob.
     * @param object The object that last dealt damage to this mob.
     * @param type The damage type.
     * @param cause The damage cause.
     * @throws SlickException 
     */
    public void decreaseHitPoints (int amount, MobBase mob, ObjectBase object, DamageType type, DamageCause cause) throws SlickException {
        
        // The damage source is recorded before the early return, so a mob already at 0 hit points
        // still records whatever hit it last.
        lastDamageType = type;
        lastDamageCause = cause;
        lastDamageMob = mob;
        lastDamageObject = object;
        
        // A mob already at 0 hit points takes no further damage, and its hit points never go below
        // 0.
        if (hitPoints <= 0) {return;}
        
        hitPoints -= amount;
        
        if (hitPoints < 0) {hitPoints = 0;}
    }

    /**
     * Returns the mob's max hit points.
     * @return The mob's max hit points.
     */
    public int getHitPointsMax () {return hitPointsMax;}

    /**
     * Calculates the mob's max hit points based on it's strength stat. Can not be set to an exact value.
     */
    public void calculateHitPointsMax () {

        // Max hit points come from strength alone, at 3 per point, then the villager perk scales
        // them. For example, strength 10 gives 30, and a perk total t gives 30 * (1 + t).
        hitPointsMax = strength * 3;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HEALTH) > 0) {
                // The perk scales the strength-based value by (1 + total), and only villagers get
                // it. The same pattern applies to the hunger, thirst, energy, social and velocity
                // maxima.
                hitPointsMax += hitPointsMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HEALTH);
            }
        }
    }

    /**
     * Returns the mob's hunger.
     * @return The mob's hunger.
     */
    public int getHunger () {return hunger;}

    /**
     * Sets the mob's hunger to the given value.
     * @param value The new hunger points to set the mob to.
     */
    public void setHunger (int value) {hunger = value;}

    /**
     * Increases the mob's hunger, unless hunger >= hungerMax already.
     * @param amount The amount to increase the hunger by.
     */
    public void increaseHunger (int amount) {
        // The same bounded pattern is used for every need stat: increases stop at the stat's
        // maximum and decreases stop at 0.
        if (hunger >= hungerMax) {return;}
        
        hunger += amount;
        
        if (hunger > hungerMax) {
            hunger = hungerMax;
        }
    }

    /**
     * Decreases the mob's hunger, unless hunger <= 0 already.
     * @param amount The amount to decrease the hunger by.
     */
    public void decreaseHunger (int amount) {
        if (hunger <= 0) {return;}
        
        hunger -= amount;
        
        if (hunger < 0) {hunger = 0;}
    }

    /**
     * Returns the mob's max hunger.
     * @return The mob's max hunger.
     */
    public int getHungerMax () {return hungerMax;}

    /**
     * Calculates the mob's max hunger based on perks.
     */
    public void calculateHungerMax () {
        
        hungerMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HUNGER) > 0) {
                hungerMax += hungerMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_HUNGER);
            }
        }
    }

    /**
     * Returns the mob's thirst.
     * @return The mob's thirst.
     */
    public int getThirst () {return thirst;}

    /**
     * Sets the mob's thirst to the given value.
     * @param value The new thirst points to set the mob to.
     */
    public void setThirst (int value) {thirst = value;}

    /**
     * Increases the mob's thirst, unless thirst >= thirstMax already.
     * @param amount The amount to increase the thirst by.
     */
    public void increaseThirst (int amount) {
        if (thirst >= thirstMax) {return;}
        
        thirst += amount;
        
        if (thirst > thirstMax) {
            thirst = thirstMax;
        }
    }

    /**
     * Decreases the mob's thirst, unless thirst <= 0 already.
     * @param amount The amount to decrease the thirst by.
     */
    public void decreaseThirst (int amount) {
        if (thirst <= 0) {return;}
        
        thirst -= amount;
        
        if (thirst < 0) {thirst = 0;}
    }

    /**
     * Returns the mob's max thirst.
     * @return The mob's max thirst.
     */
    public int getThirstMax () {return thirstMax;}

    /**
     * Calculates the mob's max thirst based on perks.
     */
    public void calculateThirstMax () {
        
        thirstMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_THIRST) > 0) {
                thirstMax += thirstMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_THIRST);
            }
        }
    }

    /**
     * Returns the mob's trash.
     * @return The mob's trash.
     */
    public int getTrash () {return trash;}

    /**
     * Sets the mob's trash to the given value.
     * @param value The new trash points to set the mob to.
     */
    public void setTrash (int value) {trash = value;}

    /**
     * Increases the mob's trash, unless trash >= trashMax already.
     * @param amount The amount to increase the trash by.
     */
    public void increaseTrash (int amount) {
        if (trash >= trashMax) {return;}
        
        trash += amount;
        
        if (trash > trashMax) {trash = trashMax;}
    }

    /**
     * Decreases the mob's trash, unless trash <= 0 already.
     * @param amount The amount to decrease the trash by.
     */
    public void decreaseTrash (int amount) {
        if (trash <= 0) {return;}
        
        trash -= amount;
        
        if (trash < 0) {trash = 0;}
    }

    /**
     * Returns the mob's max trash.
     * @return The mob's max trash.
     */
    public int getTrashMax () {return trashMax;}

    /**
     * Returns the mob's egg.
     * @return The mob's egg.
     */
    public int getEgg () {return egg;}

    /**
     * Sets the mob's egg to the given value.
     * @param value The new egg points to set the mob to.
     */
    public void setEgg (int value) {egg = value;}

    /**
     * Increases the mob's egg, unless egg >= eggMax already.
     * @param amount The amount to increase the egg by.
     */
    public void increaseEgg (int amount) {
        if (egg >= eggMax) {return;}
        
        egg += amount;
        
        if (egg > eggMax) {egg = eggMax;}
    }

    /**
     * Decreases the mob's egg, unless egg <= 0 already.
     * @param amount The amount to decrease the egg by.
     */
    public void decreaseEgg (int amount) {
        if (egg <= 0) {return;}
        
        egg -= amount;
        
        if (egg < 0) {egg = 0;}
    }

    /**
     * Returns the mob's max egg.
     * @return The mob's max egg.
     */
    public int getEggMax () {return eggMax;}

    /**
     * Returns the mob's energy.
     * @return The mob's energy.
     */
    public int getEnergy () {return energy;}

    /**
     * Sets the mob's energy to the given value.
     * @param value The new energy points to set the mob to.
     */
    public void setEnergy (int value) {energy = value;}

    /**
     * Increases the mob's energy, unless energy >= energyMax already.
     * @param amount The amount to increase the energy by.
     */
    public void increaseEnergy (int amount) {
        if (energy >= energyMax) {return;}
        
        energy += amount;
        
        if (energy > energyMax) {
            energy = energyMax;
        }
    }

    /**
     * Decreases the mob's energy, unless energy <= 0 already.
     * @param amount The amount to decrease the energy by.
     */
    public void decreaseEnergy (int amount) {
        if (energy <= 0) {return;}
        
        energy -= amount;
        
        if (energy < 0) {energy = 0;}
    }

    /**
     * Returns the mob's max energy.
     * @return The mob's max energy.
     */
    public int getEnergyMax () {return energyMax;}

    /**
     * Calculates the mob's max energy based on perks.
     */
    public void calculateEnergyMax () {
        
        energyMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_ENERGY) > 0) {
                energyMax += energyMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_ENERGY);
            }
        }
    }

    /**
     * Returns the mob's social.
     * @return The mob's social.
     */
    public int getSocial () {return social;}

    /**
     * Sets the mob's social to the given value.
     * @param value The new social points to set the mob to.
     */
    public void setSocial (int value) {social = value;}

    /**
     * Increases the mob's social, unless social >= socialMax already.
     * @param amount The amount to increase the social by.
     */
    public void increaseSocial (int amount) {
        if (social >= socialMax) {return;}
        
        social += amount;
        
        if (social > socialMax) {social = socialMax;}
    }

    /**
     * Decreases the mob's social, unless social <= 0 already.
     * @param amount The amount to decrease the social by.
     */
    public void decreaseSocial (int amount) {
        if (social <= 0) {return;}
        
        social -= amount;
        
        if (social < 0) {social = 0;}
    }

    /**
     * Returns the mob's max social.
     * @return The mob's max social.
     */
    public int getSocialMax () {return socialMax;}

    /**
     * Calculates the mob's max social based on perks.
     */
    public void calculateSocialMax () {
        
        socialMax = 100;
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_SOCIAL) > 0) {
                socialMax += socialMax * perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_SOCIAL);
            }
        }
    }

    /**
     * Returns the mob's body temperature.
     * @return The mob's body temperature.
     */
    public int getBodyTemp () {return bodyTemp;}

    /**
     * Sets the mob's body temperature to the given value.
     * @param value The new body temperature points to set the mob to.
     */
    public void setBodyTemp (int value) {bodyTemp = value;}

    /**
     * Increases the mob's body temperature, unless bodyTemp >= bodyTempMax already.
     * @param amount The amount to increase the bodyTemp by.
     */
    public void increaseBodyTemp (int amount) {
        if (bodyTemp >= bodyTempMax) {return;}
        
        bodyTemp += amount;
        
        if (bodyTemp > bodyTempMax) {
            bodyTemp = bodyTempMax;
        }
    }

    /**
     * Decreases the mob's body temperature, unless bodyTemp <= 0 already.
     * @param amount The amount to decrease the bodyTemp by.
     */
    public void decreaseBodyTemp (int amount) {
        if (bodyTemp <= 0) {return;}
        
        bodyTemp -= amount;
        
        if (bodyTemp < 0) {bodyTemp = 0;}
    }

    /**
     * Returns the mob's max body temperature.
     * @return The mob's max body temperature.
     */
    public int getBodyTempMax () {return bodyTempMax;}

    /**
     * Sets the mob's max body temperature.
     */
    public void calculateBodyTempMax () {
        // Body temperature has a fixed maximum of 100, with no perk scaling, unlike the other need
        // stats.
        bodyTempMax = 100;
    }

    /**
     * Returns the mob's base velocity, which is the max velocity for a mob with no encumbrance.
     * @return The mob's base velocity, which is the max velocity for a mob with no encumbrance.
     */
    public float getBaseVelocity () {return baseVelocity;}

    /**
     * Calculates the mob's base velocity from its dexterity, boost and perks.
     */
    public void calculateBaseVelocity () {
        if (boosted) {
            // The boost doubles only the per-dexterity multiplier, not the base. For example, with
            // base 0.3, multiplier 0.02 and dexterity 10, the velocity is 0.5 normally and 0.7
            // when boosted.
            baseVelocity = mobFlags.getStatVelocityBase() + dexterity * (mobFlags.getStatVelocityMultiplier() * 2);
        } else {
            baseVelocity = mobFlags.getStatVelocityBase() + dexterity * mobFlags.getStatVelocityMultiplier();
        }
        
        if (mobGroup == MobGroup.VILLAGER) {
            if (perk.getPerkTypeTotal(PerkModule.PerkType.MOVEMENT_SPEED) > 0) {
                baseVelocity += baseVelocity * perk.getPerkTypeTotal(PerkModule.PerkType.MOVEMENT_SPEED);
            }
        }
        
        // Can't move faster than 1.
        if (baseVelocity > 1) {
            baseVelocity = 1f;
        }
    }

    /**
     * Returns the mob's current velocity.
     * @return The mob's current velocity.
     */
    public float getCurrentVelocity () {return currentVelocity;}

    /**
     * Returns the angle the mob is traveling at.
     * @return The angle the mob is traveling at.
     */
    public float getAngle () {return angle;}

    /**
     * Returns the list of resources this mob is carrying.
     * @return The list of resources this mob is carrying.
     */
    public ArrayList<ResourceBase> getCarriedResourcesList () {return carriedResourcesList;}

    /**
     * Returns true if this mob is carrying any amount of any type of resource, and false otherwise.
     * @return True if this mob is carrying any amount of any type of resource, and false otherwise.
     */
    public boolean hasCarriedResources () {
        if (carriedResourcesList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the type of resource this mob is carrying, or null if there isn't any.
     * @return The type of resource this mob is carrying, or null if there isn't any.
     */
    public ResourceModule.ResourceType getCarriedResourcesListType () {
        if (carriedResourcesList.size() > 0) {
            // Only the first resource's type is reported, so the list is treated as holding a
            // single resource type.
            return carriedResourcesList.get(0).getType();
        }
        return null;
    }

    /**
     * Adds the given resource to the list of carried resources and sets this mob as its carrier.
     * @param carried The resource to carry.
     */
    public void addCarriedResource (ResourceBase carried) {
        // The resource module is told about the carrier first, then the resource is assigned, then
        // it is added to the list. No check stops the same resource from being added twice.
        resource.setResourceCarried(this, carried);
        carried.assign(this);
        carriedResourcesList.add(carried);
    }

    /**
     * Removes the given resource from the list of carried resources, if it exists. Unassigns the given resource from being carried by this mob.
     * @param carried The resource to stop carrying.
     * @return The resource that was removed from the list of resources being carried, or null if it wasn't carried.
     */
    public ResourceBase removeCarriedResource (ResourceBase carried) {
        for (ResourceBase r : carriedResourcesList) {
            if (r == carried) {
                // The resource is found by identity, not by equality. Removing it from the list
                // while iterating is allowed only because the method returns right away, before
                // the iterator advances again.
                carried.unassign();
                carriedResourcesList.remove(carried);
                return carried;
            }
        }
        
        return null;
    }

    /**
     * Removes the first resource from the list and returns it.
     * @return The first resource from the list of carried resources.
     */
    public ResourceBase removeFirstCarriedResource () {
        // On an empty list, ArrayList.get(0) throws IndexOutOfBoundsException, so callers should
        // check hasCarriedResources first. The resource is unassigned before it leaves the list.
        carriedResourcesList.get(0).unassign();
        return carriedResourcesList.remove(0);
    }

    /**
     * Returns true if this mob is not at max carry capacity, and false otherwise.
     * @return True if this mob is not at max carry capacity, and false otherwise.
     */
    public boolean canCarryMore () {
        // Returns true only while the number of carried items is strictly below getCarryMax.
        if (carriedResourcesList.size() < getCarryMax()) {
            return true;
        }
        return false;
    }

	//Getter and setters
	public int getCarryMax() {
		// Integer division: strength 0 to 49 gives 2, strength 175 gives 5, and 300 or more gives
		// 8 or higher before clamping.
		int carryMax = (strength / 50) + 2; //Clamped between 2 and 8 before perk bonus and multiplier.
		// Only villagers get the perk bonus. The bonus moves both clamp bounds up as well as
		// raising the value, so the width of the range stays at 2 to 8.
		if(mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_CARRIED_RESOURCES) > 0) {
			// The cast truncates the perk total, so a fractional total such as 0.5 passes the
			// check above but adds 0.
			int bonus = (int)perk.getPerkTypeTotal(PerkModule.PerkType.MAXIMUM_CARRIED_RESOURCES);
			carryMax += bonus;
			if(carryMax < 2 + bonus) {
				carryMax = 2 + bonus;
			}
			if(carryMax > 8 + bonus) {
				carryMax = 8 + bonus;
			}
		} else { 
			if(carryMax < 2) {
				carryMax = 2;
			}
			if(carryMax > 8) {
				carryMax = 8;
			}
		}
		// The multiplier is applied after clamping, so the result can fall outside the clamp
		// range. The cast truncates: 5 times 1.5 gives 7, and any multiplier below 0.2 on a value
		// of 5 gives 0.
		carryMax = (int)(carryMax * mobFlags.getCarryMaxBonusMultiplier());
		return carryMax;
	}

	public ResourceBase getInventoryHeadSlot() {
		return inventoryHeadSlot;
	}

	/**
	 * Overwriting a filled slot only prints a warning and the new item still replaces the old one.
	 * Passing null clears the slot with no message. None of the slot setters update the matching
	 * slot ID field, so the item and its ID can disagree.
	 */
	protected void setInventoryHeadSlot(ResourceBase r) {
		// activeNode is only dereferenced on this path, so it must be set whenever a filled slot
		// can be overwritten.
		if(inventoryHeadSlot != null && r != null) {
			//The mob was already using an head item.
			System.out.println("Villager incorrectly assigned a new item to it's head while already using one. " + activeNode.getAIName());
		}
		this.inventoryHeadSlot = r;
	}

	public int getInventoryHeadSlotID() {return inventoryHeadSlotID;}

	public ResourceBase getInventoryChestSlot() {return inventoryChestSlot;}

	protected void setInventoryChestSlot(ResourceBase r) {
		if(inventoryChestSlot != null && r != null) {
			//The mob was already using a chest item.
			System.out.println("Villager incorrectly assigned a new item to it's chest while already using one. " + activeNode.getAIName());
		}
		this.inventoryChestSlot = r;
	}

	public int getInventoryChestSlotID() {return inventoryChestSlotID;}

	public ResourceBase getInventoryToolSlot() {return inventoryToolSlot;}

	protected void setInventoryToolSlot(ResourceBase r) {
		if(inventoryToolSlot != null && r != null) {
			//The mob was already using a tool.
			System.out.println("Villager incorrectly assigned a new item to it's tool while already using one. " + activeNode.getAIName());
		}
		this.inventoryToolSlot = r;
	}

	public int getInventoryToolSlotID() {return inventoryToolSlotID;}

	public ResourceBase getInventoryMeleeWeaponSlot() {return inventoryMeleeWeaponSlot;}

	protected void setInventoryMeleeWeaponSlot(ResourceBase r) {
		if(inventoryMeleeWeaponSlot != null && r != null) {
			//The mob was already using an weapon.
			System.out.println("Villager incorrectly assigned a new item to it's weapon while already using one. " + activeNode.getAIName());
		}
		this.inventoryMeleeWeaponSlot = r;
	}

	public int getInventoryMeleeWeaponSlotID() {return inventoryMeleeWeaponSlotID;}

	public ResourceBase getInventoryShieldSlot() {return inventoryShieldSlot;}

	protected void setInventoryShieldSlot(ResourceBase r) {
		if(inventoryShieldSlot != null && r != null) {
			//The mob was already using a shield.
			System.out.println("Villager incorrectly assigned a new item to it's weapon while already using one. " + activeNode.getAIName());
		}
		this.inventoryShieldSlot = r;
	}

	public int getInventoryShieldSlotID() {return inventoryShieldSlotID;}

	public ResourceBase getInventoryRecoverySlot() {return inventoryRecoverySlot;}

	protected void setInventoryRecoverySlot(ResourceBase r) {
		if(inventoryRecoverySlot != null && r != null) {
			//The mob was already using an item slot one.
			System.out.println("Villager incorrectly assigned a new item to it's item one while already using one. " + activeNode.getAIName());
		}
		this.inventoryRecoverySlot = r;
	}

	public int getInventoryRecoverySlotID() {return inventoryRecoverySlotID;}

	public ResourceBase getInventoryWaterSlot() {return inventoryWaterSlot;}

	protected void setInventoryWaterSlot(ResourceBase r) {
		if(inventoryWaterSlot != null && r != null) {
			//The mob was already using a water item.
			System.out.println("Villager incorrectly assigned a new item to it's item two while already using one. " + activeNode.getAIName());
		}
		this.inventoryWaterSlot = r;
	}

	public int getInventoryWaterSlotID() {return inventoryWaterSlotID;}

	public ResourceBase getInventoryFoodSlot() {return inventoryFoodSlot;}

	protected void setInventoryFoodSlot(ResourceBase r) {
		if(inventoryFoodSlot != null && r != null) {
			//The mob was already using a food item.
			System.out.println("Villager incorrectly assigned a new item to it's item two while already using one. " + activeNode.getAIName());
		}
		this.inventoryFoodSlot = r;
	}

	public int getInventoryFoodSlotID() {return inventoryFoodSlotID;}

	public ResourceBase getInventoryRangedWeaponSlot() {return inventoryRangedWeaponSlot;}

	protected void setInventoryRangedWeaponSlot(ResourceBase r) {
		if(inventoryRangedWeaponSlot != null && r != null) {
			//The mob was already using a ranged weapon.
			System.out.println("Villager incorrectly assigned a new item to it's ranged weapon while already using one. " + activeNode.getAIName());
		}
		this.inventoryRangedWeaponSlot = r;
	}

	public int getInventoryRangedWeaponSlotID() {return inventoryRangedWeaponSlotID;}

	public ResourceBase getInventoryRangedWeaponAmmoSlot() {return inventoryRangedWeaponAmmoSlot;}

	protected void setInventoryRangedWeaponAmmoSlot(ResourceBase r) {
		if(inventoryRangedWeaponAmmoSlot != null && r != null) {
			//The mob was already using a ranged weapon ammo.
			System.out.println("Villager incorrectly assigned a new item to it's ranged weapon ammo while already using one. " + activeNode.getAIName());
		}
		this.inventoryRangedWeaponAmmoSlot = r;
	}

	public int getInventoryRangedWeaponAmmoSlotID() {return inventoryRangedWeaponAmmoSlotID;}

	public boolean isDropsBlocked() {return dropsBlocked;}

	public void setDropsBlocked(boolean b) {this.dropsBlocked = b;}

	public Assignment getAssignment() {return this.assignment;}

	/**
	 * Each run method adds the given amount, with no cap and no overflow guard, and each reset
	 * sets the counter back to 0. Callers decide when a counter has reached its limit.
	 */
	public int getCourierIdleWithResourcesDelayTick() {return courierIdleWithResourcesDelayTick;}

	public void runCourierIdleWithResourcesDelayTick(int i) {courierIdleWithResourcesDelayTick += i;}

	public void resetCourierIdleWithResourcesDelayTick() {courierIdleWithResourcesDelayTick = 0;}

	public int getAgingRateTick() {return agingRateTick;} 

	public void runAgingRateTick(int i) {agingRateTick+=i;}

	public void resetAgingRateTick() {agingRateTick = 0;}

	public int getAgingConstitutionDecayRateTick() {return agingConstitutionDecayRateTick;} 

	public void runAgingConstitutionDecayRateTick(int i) {agingConstitutionDecayRateTick+=i;}

	public void resetAgingConstitutionDecayRateTick() {agingConstitutionDecayRateTick = 0;} 

	public int getHealthRegenRateTick() {return healthRegenRateTick;} 

	public void runHealthRegenRateTick(int i) {healthRegenRateTick+=i;}

	public void resetHealthRegenRateTick() {healthRegenRateTick = 0;}

	public int getHealthRepairTimeTick() {return healthRepairTimeTick;} 

	public void runHealthRepairTimeTick(int i) {healthRepairTimeTick+=i;}

	public void resetHealthRepairTimeTick() {healthRepairTimeTick = 0;}

	public int getThermalAdjustRateTick() {return thermalAdjustRateTick;} 

	public void runThermalAdjustRateTick(int i) {thermalAdjustRateTick+=i;}

	public void resetThermalAdjustRateTick() {thermalAdjustRateTick = 0;}

	public OrderedPair getConfusedTarget() {return confusedTarget;}

	public void setConfusedTarget(OrderedPair o) {this.confusedTarget = o;}

	public int getPanicHideInHomeDurationTick() {return panicHideInHomeDurationTick;}

	public void runPanicHideInHomeDurationTick(int i) {panicHideInHomeDurationTick+=i;}

	public void resetPanicHideInHomeDurationTick() {panicHideInHomeDurationTick = 0;}

	public int getAssignedHome() {return assignedHome;}

	public void setAssignedHome(int i) {this.assignedHome = i;}

	public boolean isInsideBuilding() {return insideHouse;}

	public void setInsideHouse(boolean b) {this.insideHouse = b;}

	public int getSleepDelayTick() {return sleepDelayTick;} 

	public void runSleepDelayTick(int i) {sleepDelayTick+=i;}

	public void resetSleepDelayTick() {sleepDelayTick = 0;}

	public int getEnergyDecayRateTick() {return energyDecayRateTick;} 

	public void runEnergyDecayRateTick(int i) {energyDecayRateTick+=i;}

	public void resetEnergyDecayRateTick() {energyDecayRateTick = 0;}

	public int getHungerHarvestTimeTick() {return hungerHarvestTimeTick;} 

	public void runHungerHarvestTimeTick(int i) {hungerHarvestTimeTick+=i;}

	public void resetHungerHarvestTimeTick() {hungerHarvestTimeTick = 0;}

	public int getHungerEatTimeTick() {return hungerEatTimeTick;} 

	public void runHungerEatTimeTick(int i) {hungerEatTimeTick+=i;}

	public void resetHungerEatTimeTick() {hungerEatTimeTick = 0;}

	public int getHungerDecayRateTick() {return hungerDecayRateTick;} 

	public void runHungerDecayRateTick(int i) {hungerDecayRateTick+=i;}

	public void resetHungerDecayRateTick() {hungerDecayRateTick = 0;}

	public int getHungerStarvationRateTick() {return hungerStarvationRateTick;} 

	public void runHungerStarvationRateTick(int i) {hungerStarvationRateTick+=i;}

	public void resetHungerStarvationRateTick() {hungerStarvationRateTick = 0;}

	public int getThirstHarvestTimeTick() {return thirstHarvestTimeTick;} 

	public void runThirstHarvestTimeTick(int i) {thirstHarvestTimeTick+=i;}

	public void resetThirstHarvestTimeTick() {thirstHarvestTimeTick = 0;}

	public int getThirstDrinkTimeTick() {return thirstDrinkTimeTick;} 

	public void runThirstDrinkTimeTick(int i) {thirstDrinkTimeTick+=i;}

	public void resetThirstDrinkTimeTick() {thirstDrinkTimeTick = 0;}

	public int getThirstDecayRateTick() {return thirstDecayRateTick;} 

	public void runThirstDecayRateTick(int i) {thirstDecayRateTick+=i;}

	public void resetThirstDecayRateTick() {thirstDecayRateTick = 0;}

	public int getThirstDehydrationRateTick() {return thirstDehydrationRateTick;} 

	public void runThirstDehydrationRateTick(int i) {thirstDehydrationRateTick+=i;}

	public void resetThirstDehydrationRateTick() {thirstDehydrationRateTick = 0;}

	public int getSocialCoitusDelayTick() {return socialCoitusDelayTick;} 

	public void runSocialCoitusDelayTick(int i) {socialCoitusDelayTick+=i;}

	public void resetSocialCoitusDelayTick() {socialCoitusDelayTick = 0;}

	public int getSocialPregnantDelayTick() {return socialPregnantDelayTick;} 

	public void runSocialPregnantDelayTick(int i) {socialPregnantDelayTick+=i;}

	public void resetSocialPregnantDelayTick() {socialPregnantDelayTick = 0;}

	public int getSocialPregnantCount() {return socialPregnantCount;} 

	public void setSocialPregnantCount(int i) {socialPregnantCount = i;}

	public void increaseSocialPregnantCount(int i) throws SlickException {
		socialPregnantCount += i;
	}

	/**
	 * The count never drops below 0, so decreasing by more than the current count just empties it.
	 * Increasing has no upper limit.
	 */
	public void decreaseSocialPregnantCount(int i) throws SlickException {
		socialPregnantCount -= i;
		if(socialPregnantCount < 0) {
			socialPregnantCount = 0;
		}
	}

	public int getSocialGestationDelayTick() {return socialGestationDelayTick;} 

	public void runSocialGestationDelayTick(int i) {socialGestationDelayTick+=i;}

	public void resetSocialGestationDelayTick() {socialGestationDelayTick = 0;}

	public int getSocialRateTick() {return socialRateTick;} 

	public void runSocialRateTick(int i) {socialRateTick+=i;}

	public void resetSocialRateTick() {socialRateTick = 0;}

	public MobBase getSocialChildFather() {return socialChildFather;} 

	public void setSocialChildFather(MobBase f) {
		this.socialChildFather = f;
	}

	public int getSocialChildFatherID() {return socialChildFatherID;}

	public MobBase getMate() {return mate;} 

	/**
	 * Only this mob's reference is set. The other mob's mate field and both mateID fields are not
	 * touched. Null clears the reference and returns before the floater and the surname change.
	 */
	public void setMate(MobBase m) throws SlickException {
		this.mate = m;
		if(mate == null) {
			return;
		}
		// The surname rule below runs after the floater. For example, with this mob at ID 7 and a
		// mate at ID 3, the mate takes this mob's last name. With equal IDs, this mob takes the
		// mate's name.
		font.newFloater("iconMate", mobX + 4f, mobY);

		//The mate with the lower ID takes the other's last name.
		if(m.getID() < mobID) {
			//The new mate has the lower ID.
			m.setLastName(lastName);
		} else {
			//This mob has the lower or the same ID, update this mob's last name to match the new mate.
			setLastName(m.getLastName());
		}
	}

	public int getMateID() {return mateID;}

	public MobBase getOwner() {return owner;} 

	/**
	 * This shows the same "iconMate" floater as setMate. Null returns before the floater, and
	 * ownerID is not updated.
	 */
	public void setOwner(MobBase m) throws SlickException {
		this.owner = m;
		if(owner == null) {
			return;
		}
		font.newFloater("iconMate", mobX + 4f, mobY);
	}

	public int getOwnerID() {return ownerID;}

	public boolean isPregnant() {return pregnant;} 

	public void setPregnant(boolean b) {this.pregnant = b;}

	public MobBase getTradeTarget() {return tradeTarget;} 

	public void setTradeTarget(MobBase m) {this.tradeTarget = m;}

	public int getTradeTargetID() {return tradeTargetID;}

	public int getWorkDelayTick() {return workDelayTick;} 

	public void runWorkDelayTick(int i) {workDelayTick+=i;}

	public void resetWorkDelayTick() {workDelayTick = 0;}

	public int getWorkSpeedReductionBase() {return workSpeedReductionBase;}

	/**
	 * The result is cached, so call this again whenever strength or dexterity changes. For
	 * example, strength 300 plus dexterity 200 gives 500 times 0.05, which is 25. Sums of 1000 or
	 * more hit the cap of 50. A negative sum is not raised to 0.
	 */
	public void calculateWorkSpeedReductionBase() {
		//5% of strength plus dexterity, capped at 50.
		workSpeedReductionBase = (int)((strength + dexterity) * 0.05f);
		if(workSpeedReductionBase > 50) {
			workSpeedReductionBase = 50;
		}
	}

	public int getWorkFindExtraResourcesLastX() {return workFindExtraResourcesLastX;}

	public void setWorkFindExtraResourcesLastX(int i) {this.workFindExtraResourcesLastX = i;}

	public int getWorkFindExtraResourcesLastY() {return workFindExtraResourcesLastY;}

	public void setWorkFindExtraResourcesLastY(int i) {this.workFindExtraResourcesLastY = i;}

	public boolean isDead() {return dead;}

	public void setDead(boolean b) {this.dead = b;}

	public boolean isDecaying() {return decaying;}

	public void setDecaying(boolean b) {this.decaying = b;}

	public int getDecayTick() {return decayTick;} 

	public void runDecayTick(int i) {decayTick+=i;}

	public void resetDecayTick() {decayTick = 0;}

	public int getCombatDelayTick() {return combatDelayTick;} 

	public void runCombatDelayTick(int i) {combatDelayTick+=i;}

	public void resetCombatDelayTick() {combatDelayTick = 0;}

	public boolean isOnFire() {return onFire;}

	public void setOnFire(boolean b) {onFire = b;}

	public int getOnFireAmount() {return onFireAmount;}

	/**
	 * When the flags disallow fire, the increase is ignored completely. This method changes only
	 * the amount and never sets onFire. The frozen and poisoned versions below follow the same
	 * rules.
	 */
	public void increaseOnFireAmount(int i) {
		if(!mobFlags.getAllowOnFire()) {
			return;
		}
		// The add happens only while the amount is below the maximum, so a negative argument
		// lowers the amount only in that case. Nothing keeps the amount from going below 0.
		if(onFireAmount < mobFlags.getOnFireAmountMaximum()) {
			onFireAmount += i;
		}
		// This catches the overshoot from the add above. With a maximum of 100, an amount of 95
		// plus 10 becomes 100.
		if(onFireAmount > mobFlags.getOnFireAmountMaximum()) {
			onFireAmount = mobFlags.getOnFireAmountMaximum();
		}
	}

	public void resetOnFireAmount() {onFireAmount = 0;}

	public boolean isFrozen() {return frozen;}

	public void setFrozen(boolean b) {frozen = b;}

	public int getFrozenAmount() {return frozenAmount;}

	public void increaseFrozenAmount(int i) {
		if(!mobFlags.getAllowFrozen()) {
			return;
		}
		if(frozenAmount < mobFlags.getFrozenAmountMaximum()) {
			frozenAmount += i;
		}
		if(frozenAmount > mobFlags.getFrozenAmountMaximum()) {
			frozenAmount = mobFlags.getFrozenAmountMaximum();
		}
	}

	public void resetFrozenAmount() {frozenAmount = 0;}

	public boolean isPoisoned() {return poisoned;}

	public void setPoisoned(boolean b) {poisoned = b;}

	public int getPoisonedAmount() {return poisonedAmount;}

	public void increasePoisonedAmount(int i) {
		if(!mobFlags.getAllowPoisoned()) {
			return;
		}
		if(poisonedAmount < mobFlags.getPoisonedAmountMaximum()) {
			poisonedAmount += i;
		}
		if(poisonedAmount > mobFlags.getPoisonedAmountMaximum()) {
			poisonedAmount = mobFlags.getPoisonedAmountMaximum();
		}
	}

	public void resetPoisonedAmount() {poisonedAmount = 0;}

	public boolean isDysentery() {return dysentery;}

	public void setDysentery(boolean b) {dysentery = b;}

	public int getDysenteryAmount() {return dysenteryAmount;}

	public void increaseDysenteryAmount(int amount) {
		if (!mobFlags.getAllowDysentery()) { return; }
		
		// Adds only while below the maximum, then clamps, so with a maximum of 100 at 90 adding 30
		// ends at 100.
		if (dysenteryAmount < mobFlags.getDysenteryAmountMaximum()) {
			dysenteryAmount+=amount;
		}
		if (dysenteryAmount > mobFlags.getDysenteryAmountMaximum()) {
			dysenteryAmount = mobFlags.getDysenteryAmountMaximum();
		}
	}

	public void resetDysenteryAmount() {
		dysenteryAmount = 0;
	}

	public boolean isBlighted() {
		return blighted;
	}

	public void setBlighted(boolean blighted) {
		this.blighted = blighted;
	}

	public int getBlightAmount() {
		return blightAmount;
	}

	public void increaseBlightAmount(int amount) {
		if (!mobFlags.getAllowBlighted()) { return; }
		
		if (blightAmount < mobFlags.getBlightedAmountMaximum()) {
			blightAmount+=amount;
		}
		if (blightAmount > mobFlags.getBlightedAmountMaximum()) {
			blightAmount = mobFlags.getBlightedAmountMaximum();
		}
	}

	public void resetBlightAmount() {
		blightAmount = 0;
	}

	public int getGolemRequiresChargeAmount() {
		return golemRequiresChargeAmount;
	}

	public void rechargeGolemRequiresChargeAmount() {
		golemRequiresChargeAmount = mobFlags.getGolemRequiresChargeAmountMax();
	}

	public void increaseGolemRequiresChargeAmount(int amount) {
		// At or above the maximum nothing is added; otherwise the result is clamped, so the charge
		// never ends above the maximum.
		if (golemRequiresChargeAmount >= mobFlags.getGolemRequiresChargeAmountMax()) { return; }
		
		golemRequiresChargeAmount+=amount;
		if (golemRequiresChargeAmount > mobFlags.getGolemRequiresChargeAmountMax()) { golemRequiresChargeAmount = mobFlags.getGolemRequiresChargeAmountMax(); }
	}

	public void decreaseGolemRequiresChargeAmount(int amount) {
		// The charge is floored at zero and never goes negative.
		if (golemRequiresChargeAmount <= 0) { return; }
		
		golemRequiresChargeAmount-=amount;
		if (golemRequiresChargeAmount < 0) { golemRequiresChargeAmount = 0; }
	}

	public int getAssignedSpawn() {
		return assignedSpawn;
	}

	public void setAssignedSpawn(int spawn) {
		this.assignedSpawn = spawn;
	}

	public boolean isIdle() {
		return idle;
	}

	public void setIdle(boolean idle) {
		this.idle = idle;
	}

	public boolean isGrabbed() {
		return grabbed;
	}

	public void setGrabbed(boolean grabbed) {
		this.grabbed = grabbed;
	}

	public int getGrabbedDropTick() {
		return grabbedDropTick;
	}

	public void runGrabbedDropTick(int amount) {
		grabbedDropTick+=amount;
	}

	public void resetGrabbedDropTick() {
		grabbedDropTick = 0;
	}

	public boolean isCaptured() {
		return captured;
	}

	public void setCaptured(ResourceBase resource, boolean captured) throws SlickException {
		capturedResource = resource;
		this.captured = captured;
		
		// A captured mob faces west or east, chosen at random.
		setPosition( (Utilities.randomInt(2) == 0 ? MobPosition.WEST : MobPosition.EAST) );
		
		interruptNode(getAIStart());
		switch (Utilities.randomInt(3)) {
			case 0:
				setPositionFace();
				break;
			case 1:
				setPositionWalk();
				break;
			case 2:
				setPositionFlee();
				break;
		}
	}

	public void uncapture() {
		capturedResource = null;
		captured = false;
	}

	public ResourceBase getCapturedResource() {
		return capturedResource;
	}

	public int getCapturedResourceID() {
		return capturedResourceID;
	}

	public boolean isBoosted() {
		return boosted;
	}

	public int getDiesSlowlyRateTick() {
		return diesSlowlyRateTick;
	}

	public void runDiesSlowlyRateTick(int amount) {
		diesSlowlyRateTick+=amount;
	}

	public void resetDiesSlowlyRateTick() {
		diesSlowlyRateTick = 0;
	}

	public Light getLight() {
		return light;
	}

	public int getBleedingAmount() {
		return bleedingAmount;
	}

	public boolean getNoSelect() {
		return noSelect;
	}

	public void setNoSelect(boolean noSelect) {
		this.noSelect = noSelect;
	}

	public DamageType getLastDamageType() {
		return lastDamageType;
	}

	public DamageCause getLastDamageCause() {
		return lastDamageCause;
	}

	public MobBase getLastDamageMob() {
		return lastDamageMob;
	}

	public int getLastDamageMobID() {
		return lastDamageMobID;
	}

	public ObjectBase getLastDamageObject() {
		return lastDamageObject;
	}

	public int getLastDamageObjectID() {
		return lastDamageObjectID;
	}

	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
	}

	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
	}

	public void configNew(int id, float x, float y) throws SlickException {
		mobID = id;
		
		mobX = x;
		mobY = y;
		tileUpdateForced();
		
		mobBox = new Rectangle(0, 0, 12, 12);
		mobBoxGUI = new Rectangle(0, 0, 8, 12);

		for (int layer=0;layer<colorLayers.length;layer++) {
			// Each layer gets its own copy of white, so editing one layer never changes the shared
			// constant or another layer.
			colorLayers[layer] = new Color(Color.white);
		}
		
		mobReachMap = new MobReachMap(this);
	}

	protected void configureNewFinalize(String message, boolean findReachMap, boolean isMonster) throws SlickException {
		// Flag-defined light needs both radius and intensity above zero; a boosted mob without one
		// gets a small fixed light instead.
		if (mobFlags.getLightRadius() > 0 && mobFlags.getLightIntensity() > 0) {
			light = new Light(tileX, tileY, mobFlags.getLightRadius(), mobFlags.getLightIntensity(), false);
		}
		else if (boosted) {
			light = new Light(tileX, tileY, (byte) 2, (byte) 5, false);
		}
		
		if (isMonster) {
			setMonsterSpawnLevel();
		} else {
			int levelOut = Utilities.randomInt(mobFlags.getLevelCapLow(), mobFlags.getLevelCapHigh());
			setLevel(levelOut);
		}
		
		int ageOut = 0;
		// Equal bounds give that age directly without a random draw.
		if (mobFlags.getAgingStartAgeMinimum() == mobFlags.getAgingStartAgeMaximum()) {
			ageOut = mobFlags.getAgingStartAgeMinimum();
		} else {
			ageOut = Utilities.randomInt(mobFlags.getAgingStartAgeMinimum(), mobFlags.getAgingStartAgeMaximum());
		}
		setAge(ageOut);
		
		setLifeExpectancy(mobFlags.getAgingMaximumAge());
		
		if (mobFlags.isGolemRequiresCharge()) { rechargeGolemRequiresChargeAmount(); }
		
		// Each enabled need starts slightly below its maximum, lowered by Utilities.randomInt(20).
		if (mobFlags.getAllowSleep()) { energy = energyMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowSocial()) { social = socialMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThermal()) { bodyTemp = mobFlags.getThermalBaseline() + Utilities.randomInt(-5, 5); }
		
		if (mobFlags.getAllowHunger()) { hunger = hungerMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThirst()) { thirst = thirstMax - Utilities.randomInt(20); }
		
		if (mobFlags.getAllowInventoryRandomSpawnItems()) {
			spawnRandomItems();
		}

		
		if (message != null) {
			Console.newBanner(getFormattedName(false), message);
		}
		
		// Building the reach map is optional here.
		if (findReachMap) {
			mobReachMap.findReachMap();
		}
		
		// AI starts last, once level, age, needs and items are set.
		initAI();
	}

	public void convertInto(int id, MobBase self) throws SlickException {
		convertInto(id, self, null);
	}

	public void convertInto(int id, MobBase self, String message) throws SlickException {
		// Base setup runs first; everything copied from self below overwrites it.
		configNew(id, self.getMobX(), self.getMobY(), true);
		
		// The tile is taken from self, not recomputed from the position.
		tileX = self.getTileX();
		tileY = self.getTileY();
		
		position = self.getPosition();
		
		// A genderless source leaves this mob's own gender unchanged.
		if (self.getGender() != MobGender.NONE) {
			gender = self.getGender();
		}
		// The sprite sheet depends on gender, so it is built only after gender is settled.
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
		
		if (self.getFirstName() != null) {
			firstName = self.getFirstName();
			lastName = self.getLastName();
			fullName = firstName + " " + lastName;
		}

		level = self.getLevel();
		age = self.getAge();
		strength = self.getStrength();
		dexterity = self.getDexterity();
		
		if (mobFlags.getAllowAging() && self.getLifeExpectancy() > 0) {
			lifeExpectancy = self.getLifeExpectancy();
			agingConstitutionDecayRateTick = self.getAgingConstitutionDecayRateTick();
		}
		
		// The mate link moves to this mob in both directions and is cleared on self, so the mate
		// no longer points at the old mob.
		if (self.getMate() != null) {
			setMate(self.getMate());
			self.getMate().setMate(this);
			self.setMate(null);
		}
		
		// Same hand-over for the owner link: both sides now refer to this mob and self keeps none.
		if (self.getOwner() != null) {
			setOwner(self.getOwner());
			self.getOwner().setOwner(this);
			self.setOwner(null);
		}
		
		// -1 means self has no home to carry over.
		if (self.getAssignedHome() != -1) {
			assignHome(self.getAssignedHome());
		}
		
		// Keep the old color of a layer when both mob types share at least one color for it
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		Color[][] selfColorLayersArrays = self.getMobFlags().getColorLayersArray();
		for (int layer=0;layer<colorLayersArrays.length;layer++) {
			// A layer is kept only when both types define colors for it; selfColorLayersArrays
			// must have at least as many layers as this type's array.
			if (selfColorLayersArrays[layer] != null && colorLayersArrays[layer] != null) {
				colorSearch:
				for (Color color : colorLayersArrays[layer]) {
					for (Color otherColor : selfColorLayersArrays[layer]) {
						if (color.equals(otherColor)) {
							colorLayers[layer] = self.getColorLayers()[layer];
							
							// One shared color is enough, so the search stops at the first match.
							break colorSearch;
						}
					}
				}
			}
		}
		
		// Stats are recalculated first so hitPointsMax is current; a dead source gives the new mob
		// full hit points.
		calculateStats();
		if (!self.isDead()) {
			hitPoints = self.getHitPoints();
		} else {
			hitPoints = hitPointsMax;
		}
		
		if (mobFlags.getAllowSleep()) {
			// Each carried-over need is floored at 20% of the new maximum, so with energyMax 100
			// an energy of 10 becomes 20.
			if (self.getEnergy() > energyMax*0.2f) {
				energy = self.getEnergy();
			}
			else {
				energy = (int)(energyMax*0.2f);
			}
		}
		if (mobFlags.getAllowSocial()) {
			if (self.getSocial() > socialMax*0.2f) {
				social = self.getSocial();
			}
			else {
				social = (int)(socialMax*0.2f);
			}
		}
		
		if (mobFlags.getAllowThermal()) {
			bodyTemp = self.getBodyTemp();
		}
		
		if (mobFlags.getAllowHunger()) {
			if (self.getHunger() > hungerMax*0.2f) {
				hunger = self.getHunger();
			}
			else {
				hunger = (int)(hungerMax*0.2f);
			}
		}
		if (mobFlags.getAllowThirst()) {
			if (self.getThirst() > thirstMax*0.2f) {
				thirst = self.getThirst();
			}
			else {
				thirst = (int)(thirstMax*0.2f);
			}
		}
		
		// Ghost behavior makes the converted mob start fading out.
		if (mobFlags.getAllowGhostBehavior()) {
			fadeOut();
		}
		
		if (message != null) {
			Console.newBanner(getFormattedName(false), message);
		}
	}

	public void configNewFromParents(int id, MobBase mother, MobBase father) throws SlickException {
		configNewFromParents(id, mother, father, null);
	}

	public void configNewFromParents(int id, MobBase mother, MobBase father, String message) throws SlickException {
		// The child appears at the mother's position and tile and faces her direction.
		configNew(id, mother.getMobX(), mother.getMobY(), true);
		
		this.mother = mother;
		this.father = father;
		
		tileX = mother.getTileX();
		tileY = mother.getTileY();
		
		position = mother.getPosition();
		
		// A child is always male or female, never NONE.
		gender = (Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE);
		
		generateChildFullName(MobModule.MobNameType.STANDARD);
		
		// Parent levels summing to 6 or more give a quarter of the sum, so levels 10 and 10 give 5
		// and 4 and 3 give 1; strength and dexterity are quartered the same way.
		if (mother.getLevel() + father.getLevel() > 5) {
			level = (mother.getLevel() + father.getLevel()) / 4;
			strength = (mother.getStrength() + father.getStrength()) / 4;
			dexterity = (mother.getDexterity() + father.getDexterity()) / 4;
		
			hitPoints = hitPointsMax;
		}
		
		else {
			setLevel(1);
		}

		// SKIN
		int randomSkin = Utilities.randomInt(2);
		// Skin and hair each come at random from one parent; eyes and pants are fixed.
		switch (randomSkin) {
			case 0:
				colorLayers[0] = mother.getColorLayers()[0];
				break;
			case 1:
				colorLayers[0] = father.getColorLayers()[0];
				break;
		}
		
		// HAIR
		int randomHair = Utilities.randomInt(2);
		switch (randomHair) {
			case 0:
				colorLayers[1] = mother.getColorLayers()[1];
				break;
			case 1:
				colorLayers[1] = father.getColorLayers()[1];
				break;
		}
		
		// EYES
		colorLayers[2] = new Color(0xFF6E71D8);
		
		// PANTS
		colorLayers[3] = new Color(0xFF2F315D);
		
		// Stats are recalculated before hit points are set to the new maximum.
		calculateStats();
		hitPoints = hitPointsMax;

		if (mobFlags.isGolemRequiresCharge()) { rechargeGolemRequiresChargeAmount(); }
		
		if (mobFlags.getAllowSleep()) { energy = energyMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowSocial()) { social = socialMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThermal()) { bodyTemp = mobFlags.getThermalBaseline() + Utilities.randomInt(-5, 5); }
		
		if (mobFlags.getAllowHunger()) { hunger = hungerMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThirst()) { thirst = thirstMax - Utilities.randomInt(20); }
		
		if (message != null) {
			Console.newBanner(getFormattedName(true), message);
		}
	}

//Methods

	//Loading
	
	public void loadMob(YMLDataMap dataMap) throws SlickException {
		// Restores every field from a saved map. Missing keys fall back to defaults, and the
		// non-saved parts (boxes, sprite, reach map, AI) are rebuilt at the end. Keys are read in
		// an order that matters: mobType before mobFlags, mobFlags and tile position before the
		// light, and everything before initAI.
		this.mobID = Integer.parseInt(dataMap.getOrDefault("mobID", 0));
		
		this.activeNodeName = dataMap.getOrDefault("activeNodeName", "null");
		// Renames GUARD to RANGER in AI node names, except in golem branches. For example,
		// "GUARD_IDLE" becomes "RANGER_IDLE", while any name containing GOLEM is kept as is.
		// String.replace changes every occurrence, not just the first.
		if (this.activeNodeName.contains("GUARD") && !this.activeNodeName.contains("GOLEM")) {
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting GUARD AI branch to RANGER.");
			this.activeNodeName = this.activeNodeName.replace("GUARD", "RANGER");
		}
		// When the save has no node data, activeNodeData keeps its previous value, which is null
		// for a fresh instance.
		if (dataMap.containsMap("activeNodeData")) {
			this.activeNodeData = dataMap.getSubMap("activeNodeData");
		}
		
		this.statusIconDelayTick = Integer.parseInt(dataMap.getOrDefault("statusIconDelayTick", 0));
		
		this.mobX = Float.parseFloat(dataMap.getOrDefault("mobX", 0f));
		this.mobY = Float.parseFloat(dataMap.getOrDefault("mobY", 0f));
		this.tileX = Integer.parseInt(dataMap.getOrDefault("tileX", 0));
		this.tileY = Integer.parseInt(dataMap.getOrDefault("tileY", 0));
		// Enum lookup by name. An unknown string leaves position at its initial NORTH.
		String positionString = dataMap.getOrDefault("position", MobPosition.NORTH.toString());
		for (MobPosition mP : MobPosition.values()) {
			if (mP.toString().equals(positionString)) {
				this.position = mP;
				break;
			}
		}
		this.alpha = Float.parseFloat(dataMap.getOrDefault("alpha", 0f));
		// Boolean.parseBoolean is true only for "true", ignoring case. A missing key therefore
		// loads false here, even though fadeIn starts as true.
		this.fadeIn = Boolean.parseBoolean(dataMap.getOrDefault("fadeIn", 0));
		this.fadeOut = Boolean.parseBoolean(dataMap.getOrDefault("fadeOut", 0));
		
		this.motherID = Integer.parseInt(dataMap.getOrDefault("motherID", -1));
		this.fatherID = Integer.parseInt(dataMap.getOrDefault("fatherID", -1));
		String genderString = dataMap.getOrDefault("gender", MobGender.NONE.toString());
		for (MobGender mG : MobGender.values()) {
			if (mG.toString().equals(genderString)) {
				this.gender = mG;
				break;
			}
		}
		// The literal "null" marks an absent name. In that case the field keeps its current value,
		// null for a fresh instance.
		if (!dataMap.getOrDefault("firstName", "null").equals("null")) {
			this.firstName = dataMap.get("firstName").toString();
		}
		if (!dataMap.getOrDefault("lastName", "null").equals("null")) {
			this.lastName = dataMap.get("lastName").toString();
		}
		if (!dataMap.getOrDefault("fullName", "null").equals("null")) {
			this.fullName = dataMap.get("fullName").toString();
		}

		// A missing key defaults to ZOMBIE. A string naming no constant leaves mobType unset.
		String mobTypeString = dataMap.getOrDefault("mobType", MobType.ZOMBIE.toString());
		for (MobType mT : MobType.values()) {
			if (mT.toString().equals(mobTypeString)) {
				this.mobType = mT;
				break;
			}
		}
		// Must follow the mobType lookup, because the flags come from the factory instance for
		// that type. If the saved string matches no MobType, mobType is still null at this point.
		this.mobFlags = mob.getMobFactory().getMobInstance(this.mobType).getMobFlags();
		
		// A missing key defaults to VILLAGER. A string naming no constant leaves mobGroup unset.
		String mobGroupString = dataMap.getOrDefault("mobGroup", MobGroup.VILLAGER.toString());
		for (MobGroup mG : MobGroup.values()) {
			if (mG.toString().equals(mobGroupString)) {
				this.mobGroup = mG;
				break;
			}
		}
		// When absent, the group lists keep their empty initial lists.
		if (dataMap.containsKey("hostileMobGroups")) {
			this.hostileMobGroups = dataMap.unpackMobGroupArray("hostileMobGroups");
		}
		if (dataMap.containsKey("friendlyMobGroups")) {
			this.friendlyMobGroups = dataMap.unpackMobGroupArray("friendlyMobGroups");
		}
		
		String mobJobTypeString = dataMap.getOrDefault("mobJobType", MobJobBase.MobJobType.NONE.toString());
		// Unlike the AI node rename above, this has no GOLEM exception, so every job name
		// containing GUARD is renamed.
		if (mobJobTypeString.contains("GUARD")) {
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting GUARD MobJob branch to RANGER.");
			mobJobTypeString = mobJobTypeString.replace("GUARD", "RANGER");
		}
		for (MobJobBase.MobJobType mJ : MobJobBase.MobJobType.values()) {
			if (mJ.toString().equals(mobJobTypeString)) {
				this.mobJobType = mJ;
				break;
			}
		}
		// Seven layers are stored under keys colorLayers0 to colorLayers6. Any missing layer is
		// set to white.
		for (int i = 0; i < this.colorLayers.length; i++) {
			if (dataMap.containsKey("colorLayers" + i)) {
				this.colorLayers[i] = dataMap.unpackColor("colorLayers" + i);
			} else {
				this.colorLayers[i] = new Color(0xFFFFFFFF);
			}
		}
		
		// All stats default to 0, since the save skips zero values.
		this.level = Integer.parseInt(dataMap.getOrDefault("level", 0));
		this.age = Integer.parseInt(dataMap.getOrDefault("age", 0));
		this.lifeExpectancy = Integer.parseInt(dataMap.getOrDefault("lifeExpectancy", 0));
		this.experience = Integer.parseInt(dataMap.getOrDefault("experience", 0));
		this.strength = Integer.parseInt(dataMap.getOrDefault("strength", 0));
		this.dexterity = Integer.parseInt(dataMap.getOrDefault("dexterity", 0));
		this.hitPoints = Integer.parseInt(dataMap.getOrDefault("hitPoints", 0));
		this.hitPointsMax = Integer.parseInt(dataMap.getOrDefault("hitPointsMax", 0));
		this.hunger = Integer.parseInt(dataMap.getOrDefault("hunger", 0));
		this.hungerMax = Integer.parseInt(dataMap.getOrDefault("hungerMax", 0));
		this.thirst = Integer.parseInt(dataMap.getOrDefault("thirst", 0));
		this.thirstMax = Integer.parseInt(dataMap.getOrDefault("thirstMax", 0));
		this.trash = Integer.parseInt(dataMap.getOrDefault("trash", 0));
		this.trashMax = Integer.parseInt(dataMap.getOrDefault("trashMax", 0));
		this.egg = Integer.parseInt(dataMap.getOrDefault("egg", 0));
		this.eggMax = Integer.parseInt(dataMap.getOrDefault("eggMax", 0));
		this.energy = Integer.parseInt(dataMap.getOrDefault("energy", 0));
		this.energyMax = Integer.parseInt(dataMap.getOrDefault("energyMax", 0));
		this.social = Integer.parseInt(dataMap.getOrDefault("social", 0));
		this.socialMax = Integer.parseInt(dataMap.getOrDefault("socialMax", 0));
		this.bodyTemp = Integer.parseInt(dataMap.getOrDefault("bodyTemp", 0));
		this.bodyTempMax = Integer.parseInt(dataMap.getOrDefault("bodyTempMax", 0));
		
		this.baseVelocity = Float.parseFloat(dataMap.getOrDefault("baseVelocity", 0f));
		this.currentVelocity = Float.parseFloat(dataMap.getOrDefault("currentVelocity", 0f));
		this.angle = Float.parseFloat(dataMap.getOrDefault("angle", 0f));
		
		// Stays null when the save has no carried resources.
		if (dataMap.containsKey("carriedResourcesListIDs")) {
			this.carriedResourcesListIDs = dataMap.unpackObjectArrayIDs("carriedResourcesListIDs");
		}
		
		// -1 is the value for an empty slot, both here and in the field defaults.
		this.inventoryHeadSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryHeadSlotID", -1));
		this.inventoryChestSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryChestSlotID", -1));
		this.inventoryToolSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryToolSlotID", -1));
		this.inventoryMeleeWeaponSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryMeleeWeaponSlotID", -1));
		this.inventoryShieldSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryShieldSlotID", -1));
		this.inventoryRecoverySlotID = Integer.parseInt(dataMap.getOrDefault("inventoryRecoverySlotID", -1));
		this.inventoryWaterSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryWaterSlotID", -1));
		this.inventoryFoodSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryFoodSlotID", -1));
		this.inventoryRangedWeaponSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryRangedWeaponSlotID", -1));
		this.inventoryRangedWeaponAmmoSlotID = Integer.parseInt(dataMap.getOrDefault("inventoryRangedWeaponAmmoSlotID", -1));
		this.dropsBlocked = Boolean.parseBoolean(dataMap.getOrDefault("dropsBlocked", "false"));
		
		// Unlike activeNodeData, this sub-map is read without a containsMap check.
		this.assignment.load(dataMap.getSubMap("assignment"));
		
		this.courierIdleWithResourcesDelayTick = Integer.parseInt(dataMap.getOrDefault("courierIdleWithResourcesDelayTick", 0));
		this.agingRateTick = Integer.parseInt(dataMap.getOrDefault("agingRateTick", 0));
		this.agingConstitutionDecayRateTick = Integer.parseInt(dataMap.getOrDefault("agingConstitutionDecayRateTick", 0));
		this.healthRegenRateTick = Integer.parseInt(dataMap.getOrDefault("healthRegenRateTick", 0));
		this.healthRepairTimeTick = Integer.parseInt(dataMap.getOrDefault("healthRepairTimeTick", 0));
		this.thermalAdjustRateTick = Integer.parseInt(dataMap.getOrDefault("thermalAdjustRateTick", 0));
		// Stays null when no confused target was saved.
		if (dataMap.containsKey("confusedTarget")) {
			this.confusedTarget = dataMap.unpackCoordinates("confusedTarget");
		}
		
		this.assignedHome = Integer.parseInt(dataMap.getOrDefault("assignedHome", -1));
		this.insideHouse = Boolean.parseBoolean(dataMap.getOrDefault("insideHouse", false));
		this.sleepDelayTick = Integer.parseInt(dataMap.getOrDefault("sleepDelayTick", 0));
		this.energyDecayRateTick = Integer.parseInt(dataMap.getOrDefault("energyDecayRateTick", 0));
		this.hungerHarvestTimeTick = Integer.parseInt(dataMap.getOrDefault("hungerHarvestTimeTick", 0));
		this.hungerEatTimeTick = Integer.parseInt(dataMap.getOrDefault("hungerEatTimeTick", 0));
		this.hungerDecayRateTick = Integer.parseInt(dataMap.getOrDefault("hungerDecayRateTick", 0));
		this.hungerStarvationRateTick = Integer.parseInt(dataMap.getOrDefault("hungerStarvationRateTick", 0));
		this.thirstHarvestTimeTick = Integer.parseInt(dataMap.getOrDefault("thirstHarvestTimeTick", 0));
		this.thirstDrinkTimeTick = Integer.parseInt(dataMap.getOrDefault("thirstDrinkTimeTick", 0));
		this.thirstDecayRateTick = Integer.parseInt(dataMap.getOrDefault("thirstDecayRateTick", 0));
		this.thirstDehydrationRateTick = Integer.parseInt(dataMap.getOrDefault("thirstDehydrationRateTick", 0));
		this.socialCoitusDelayTick = Integer.parseInt(dataMap.getOrDefault("socialCoitusDelayTick", 0));
		this.socialPregnantDelayTick = Integer.parseInt(dataMap.getOrDefault("socialPregnantDelayTick", 0));
		this.socialPregnantCount = Integer.parseInt(dataMap.getOrDefault("socialPregnantCount", 0));
		this.socialGestationDelayTick = Integer.parseInt(dataMap.getOrDefault("socialGestationDelayTick", 0));
		this.socialRateTick = Integer.parseInt(dataMap.getOrDefault("socialRateTick", 0));
		// IDs that refer to other mobs use -1 for none.
		this.socialChildFatherID = Integer.parseInt(dataMap.getOrDefault("socialChildFatherID", -1));
		this.mateID = Integer.parseInt(dataMap.getOrDefault("mateID", -1));
		this.ownerID = Integer.parseInt(dataMap.getOrDefault("ownerID", -1));
		this.pregnant = Boolean.parseBoolean(dataMap.getOrDefault("pregnant", false));
		this.tradeTargetID = Integer.parseInt(dataMap.getOrDefault("tradeTargetID", -1));
		this.workDelayTick = Integer.parseInt(dataMap.getOrDefault("workDelayTick", 0));
		this.workSpeedReductionBase = Integer.parseInt(dataMap.getOrDefault("workSpeedReductionBase", 0));
		this.workFindExtraResourcesLastX = Integer.parseInt(dataMap.getOrDefault("workFindExtraResourcesLastX", 0));
		this.workFindExtraResourcesLastY = Integer.parseInt(dataMap.getOrDefault("workFindExtraResourcesLastY", 0));
		
		this.dead = Boolean.parseBoolean(dataMap.getOrDefault("dead", false));
		this.decaying = Boolean.parseBoolean(dataMap.getOrDefault("decaying", false));
		this.decayTick = Integer.parseInt(dataMap.getOrDefault("decayTick", 0));
		this.combatDelayTick = Integer.parseInt(dataMap.getOrDefault("combatDelayTick", 0));
		this.onFire = Boolean.parseBoolean(dataMap.getOrDefault("onFire", false));
		this.onFireAmount = Integer.parseInt(dataMap.getOrDefault("onFireAmount", 0));
		this.frozen = Boolean.parseBoolean(dataMap.getOrDefault("frozen", false));
		this.frozenAmount = Integer.parseInt(dataMap.getOrDefault("frozenAmount", 0));
		this.poisoned = Boolean.parseBoolean(dataMap.getOrDefault("poisoned", false));
		this.poisonedAmount = Integer.parseInt(dataMap.getOrDefault("poisonedAmount", 0));
		this.dysentery = Boolean.parseBoolean(dataMap.getOrDefault("dysentery", false));
		this.dysenteryAmount = Integer.parseInt(dataMap.getOrDefault("dysenteryAmount", 0));
		this.blighted = Boolean.parseBoolean(dataMap.getOrDefault("blighted", false));
		this.blightAmount = Integer.parseInt(dataMap.getOrDefault("blightAmount", 0));
		this.golemRequiresChargeAmount = Integer.parseInt(dataMap.getOrDefault("golemRequiresChargeAmount", 0));
		this.assignedSpawn = Integer.parseInt(dataMap.getOrDefault("assignedSpawn", -1));
		this.idle = Boolean.parseBoolean(dataMap.getOrDefault("idle", false));
		this.grabbed = Boolean.parseBoolean(dataMap.getOrDefault("grabbed", false));
		this.grabbedDropTick = Integer.parseInt(dataMap.getOrDefault("grabbedDropTick", 0));
		this.captured = Boolean.parseBoolean(dataMap.getOrDefault("captured", false));
		this.capturedResourceID = Integer.parseInt(dataMap.getOrDefault("capturedResourceID", -1));
		this.boosted = Boolean.parseBoolean(dataMap.getOrDefault("boosted", false));
		this.diesSlowlyRateTick = Integer.parseInt(dataMap.getOrDefault("diesSlowlyRateTick", 0));
		
		// The light is only built when the lighting module is initialized. Otherwise it stays
		// null. It reads tileX, tileY and mobFlags, so it has to come after those are loaded.
		if (this.lighting.isInitialized()) {
			// Type flags win over boosted. A boosted mob whose type has no light gets radius 2 and
			// intensity 5.
			if (this.mobFlags.getLightRadius() > 0 && this.mobFlags.getLightIntensity() > 0) {
				this.light = new rtr.lighting.Light(this.tileX, this.tileY, this.mobFlags.getLightRadius(), this.mobFlags.getLightIntensity(), false);
			} else if (this.boosted) {
				this.light = new rtr.lighting.Light(this.tileX, this.tileY, (byte) 2, (byte) 5, false);
			}
		}
		
		this.bleedingAmount = Integer.parseInt(dataMap.getOrDefault("bleedingAmount", 0));
		this.noSelect = Boolean.parseBoolean(dataMap.getOrDefault("noSelect", false));
		
		// A missing key gives REGULAR. An unknown string leaves lastDamageType unset.
		String lastDamageTypeString = dataMap.getOrDefault("lastDamageType", DamageType.REGULAR.toString());
		for (DamageType dT : DamageType.values()) {
			if (dT.toString().equals(lastDamageTypeString)) {
				this.lastDamageType = dT;
				break;
			}
		}
		// A missing key gives NONE. An unknown string leaves lastDamageCause unset.
		String lastDamageCauseString = dataMap.getOrDefault("lastDamageCause", DamageCause.NONE.toString());
		for (DamageCause dC : DamageCause.values()) {
			if (dC.toString().equals(lastDamageCauseString)) {
				this.lastDamageCause = dC;
				break;
			}
		}
		this.lastDamageMobID = Integer.parseInt(dataMap.getOrDefault("lastDamageMobID", -1));
		this.lastDamageObjectID = Integer.parseInt(dataMap.getOrDefault("lastDamageObjectID", -1));
		
		//Non-saved / "secondary" amenities for load
		this.mobBox = new org.newdawn.slick.geom.Rectangle(0f, 0f, 12f, 12f);
		// The boxes are rebuilt at the origin rather than saved. The world box is 12 by 12 and the
		// GUI box is 8 by 12.
		this.mobBoxGUI = new org.newdawn.slick.geom.Rectangle(0f, 0f, 8f, 12f);
		this.sprite = this.mob.createMobSpriteSheet(this.mobType, this.gender); //Relies on mobType and gender loaded above
		
		// Built from this mob after its position and type are restored.
		this.mobReachMap = new MobReachMap(this); //Instance of MobReachMap
		
		// Runs last, so the AI setup sees every restored field, including activeNodeName and
		// activeNodeData.
		this.initAI();
	}

    /**
     * Draw mob ring for extra-specific color outline
     */
    public void renderUnderlay() throws SlickException
    {
        // Ring is skipped while the mob is fully transparent or off screen.
        if(alpha > 0 && map.isInView(mobX, mobY, 10))
        {
            int ringAdjust = 0;
            if(grabbed)
            {
                ringAdjust = 20;
            }
            else if(grabbedDropTick > 0)
            {
                // The ring offset shrinks as the drop counter falls. For example, a tick of 10
                // gives 0, 5 gives 10 and 1 gives 18. Ticks above 10 give a negative offset.
                ringAdjust = 20 - (grabbedDropTick * 2);
            }
            float mapX = map.getMapX();
            float mapY = map.getMapY();
            if(mobGroup == MobGroup.MONSTER)
            {
                // Ring sits 6 pixels below the mob plus the grab offset, and its colour depends on
                // the mob group. ringAlpha controls its transparency.
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 0, 0, ringAlpha));
            }
            else if(mobGroup == MobGroup.VILLAGER)
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(0, 255, 0, ringAlpha));
            }
            else if(mobGroup == MobGroup.GOLEM || mobGroup == MobGroup.ANIMAL || mobGroup == MobGroup.DOMESTICATED_ANIMAL)
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 255, 0, ringAlpha));
            }
            else if(mobGroup == MobGroup.CHARMED_MONSTER)
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 150, 0, ringAlpha));
            }
            else
            {
                mobRing.drawEmbedded(mobX + mapX, mobY + mapY + 6 + ringAdjust, mobX + mapX + mobRing.getWidth(), mobY + mapY + mobRing.getHeight() + 6 + ringAdjust, 0, 0, mobRing.getWidth(), mobRing.getHeight(), new Color(255, 255, 255, ringAlpha));
            }
        }
    }

    /**
     * Call mob sprite render method
     * @param g Allow Graphics access
     * @param paused Determines if we should draw particles or not
     * @throws SlickException
     */
    public void render(Graphics g, boolean paused) throws SlickException
    {
        float mapX = map.getMapX();
        float mapY = map.getMapY();
        int depthAmount = 0;
        // Depth is sampled at the bottom centre of the 16x16 mob, but only while it is on the
        // ground. Grabbed or just-dropped mobs render at depth 0.
        if(!grabbed && grabbedDropTick <= 0)
        {
            depthAmount = depth.checkParticleDepth((int)mobX + 8, (int)mobY + 16);
        }
        if(alpha > 0 && map.isInView(mobX, mobY, 10))
        {
            boolean isCold = false;
            boolean isHot = false;
            if(mobFlags.getAllowThermal() == true)
            {
                if((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical()))
                {
                    isCold = true;
                }
                if((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical()))
                {
                    isHot = true;
                }
            }
            sprite.render(mobX + mapX, mobY + mapY, grabbed, depthAmount, colorLayers, alpha, isCold, isHot, poisoned, dysentery, blighted, captured);
            if(!paused)
            {
                renderParticles(depthAmount);
            }
        }
    }

    /**
     * Draws mob sprite for the MapWriter
     */
    public void renderMapWriter() throws SlickException
    {
        int depthAmount = 0;
        if(!grabbed && grabbedDropTick <= 0)
        {
            depthAmount = depth.checkParticleDepth((int)mobX + 8, (int)mobY + 16);
        }
        if(alpha > 0)
        {
            boolean isCold = false;
            boolean isHot = false;
            if(mobFlags.getAllowThermal() == true)
            {
                if((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical()))
                {
                    isCold = true;
                }
                if((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical()))
                {
                    isHot = true;
                }
            }
            sprite.renderMapWriter(mobX, mobY, grabbed, depthAmount, colorLayers, alpha, isCold, isHot, poisoned, dysentery, blighted, captured);
        }
    }

    /**
     * Draw mob health and work bar
     * @param g Graphics object used for drawing
     * @param debug If true, draw the mob hitbox
     */
    public void renderOverlay(Graphics g, boolean debug) throws SlickException
    {
        float mapX = map.getMapX();
        float mapY = map.getMapY();
        int hpLeft;
        //Draw healthbar
        if(map.isInView(mobX, mobY, 10))
        {
            if(hitPoints < hitPointsMax && hitPoints > 0)
            {
                // Bar is 16 pixels wide, and ceil keeps any living mob at 1 pixel or more. For
                // example, 3 of 10 HP gives ceil(4.8) = 5 pixels, drawn orange. It is only drawn
                // while damaged and above 0 HP.
                hpLeft = (int)Math.ceil(((float)hitPoints/(float)hitPointsMax) * 16.0f);
                g.setColor(new Color(0, 0, 0, 50));
                g.fillRect(mobX + mapX - 1.0f, mobY + mapY - 5.0f, 18.0f, 3.0f);
                g.setColor(Color.black);
                g.fillRect(mobX + mapX, mobY + mapY - 4.0f, 16.0f, 1.0f);
                // Colour bands by pixel count: 13-16 green, 9-12 yellow, 5-8 orange, 1-4 red.
                if(hpLeft > 12.0)
                {
                    g.setColor(Color.green);
                }
                else if(hpLeft > 8.0)
                {
                    g.setColor(Color.yellow);
                }
                else if(hpLeft > 4.0)
                {
                    g.setColor(Color.orange);
                }
                else
                {
                    g.setColor(Color.red);
                }
                g.fillRect(mobX + mapX, mobY + mapY - 4.0f, hpLeft, 1.0f);
            }
            if(workDelayTick > 0)
            {
                int mobWorkTime = mobJob.getCalculatedWorkTime(this);
                if(mobFlags.getAllowSpawnRepair() == true && getActiveNode() == aiSpawnRepair)
                {
                    mobWorkTime = mobFlags.getSpawnRepairTime();
                }
                else
                {
                    mobWorkTime = mobJob.getCalculatedWorkTime(this);
                }
                // A work time of zero or less never passes this check while workDelayTick is
                // positive, so the division below cannot divide by zero. For example, 30 of 120
                // ticks fills ceil(4.0) = 4 of the 16 pixels.
                if(workDelayTick < mobWorkTime)
                {
                    hpLeft = (int)Math.ceil(((float)workDelayTick/(float)mobWorkTime) * 16.0f);
                    g.setColor(new Color(0, 0, 0, 50));
                    g.fillRect(mobX + mapX - 1.0f, mobY + mapY - 5.0f, 18.0f, 3.0f);
                    g.setColor(Color.black);
                    g.fillRect(mobX + mapX, mobY + mapY - 4.0f, 16.0f, 1.0f);
                    g.setColor(Color.cyan);
                    g.fillRect(mobX + mapX, mobY + mapY - 4.0f, hpLeft, 1.0f);
                }
            }
            if(debug)
            {
                // mobBox holds scaled screen coordinates (see update), so it is drawn under
                // interface scale. World scale is restored afterwards so the drawing that follows
                // is unaffected.
                g.resetTransform();
                g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
                g.setColor(Color.white);
                g.draw(mobBox);
                g.resetTransform();
                g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
            }
        }
    }

    /**
     * Draws mob at provided location on screen
     * @param g
     * @param x
     * @param y
     */
    public void renderSprite(Graphics g, float x, float y, boolean debug) throws SlickException
    {
        // The GUI outline box is offset from the draw point by 4 across and 1 down.
        mobBoxGUI.setX(x + 4.0f);
        mobBoxGUI.setY(y + 1.0f);
        boolean isCold = false;
        boolean isHot = false;
        if(mobFlags.getAllowThermal() == true)
        {
            if((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical()))
            {
                isCold = true;
            }
            if((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical()))
            {
                isHot = true;
            }
        }
        // The GUI sprite uses the maximum alpha rather than the fade alpha, so it stays fully
        // visible while the mob is fading.
        sprite.render(x, y, grabbed, 0, colorLayers, mobFlags.getMaximumAlpha(), isCold, isHot, poisoned, dysentery, blighted, captured);
        renderSpriteParticles(x, y);

        if(debug)
        {
            g.draw(mobBoxGUI);
        }
    }

    /**
     * Spawns particles around the mob based on its depth and body temperature.
     * @param depthAmount For deciding if sparkle particle should appear in certain level areas
     * @throws SlickException 
     */
    protected void renderParticles(int depthAmount) throws SlickException
    {
        if(alpha > 0)
        {
            // Sparkle specks appear only at positive depth, and the random gate keeps them
            // occasional.
            if(depthAmount > 0)
            {
                if(Utilities.randomInt(8) == 0)
                {
                    particle.newParticle(getCenterPixelX(true) + (Utilities.randomInt(-2, 2)), getBottomPixelY(true), ParticleModule.ParticleType.SPARKLE_SPECK, ParticleModule.ParticleSet.LIGHT_GRAY);
                }
            }
            if(mobFlags.getAllowThermal() == true)
            {
                // Cold smoke uses the same freeze test as the sprite tint, gated more sparsely
                // than hot smoke.
                if(((mobFlags.getCanThermalFreeze() == true && bodyTemp <= mobFlags.getThermalFreeze()) || (mobFlags.getCanThermalFreezeCritical() == true && bodyTemp <= mobFlags.getThermalFreezeCritical())) && Utilities.randomInt(20) == 0)
                {
                    particle.newParticle(this.getCenterPixelX(true) + (Utilities.randomInt(-2, 2)), this.getCenterPixelY(true) + (Utilities.randomInt(-6, 6)), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
                }
                if(((mobFlags.getCanThermalOverheat() == true && bodyTemp >= mobFlags.getThermalOverheat()) || (mobFlags.getCanThermalOverheatCritical() == true && bodyTemp >= mobFlags.getThermalOverheatCritical())) && Utilities.randomInt(10) == 0)
                {
                    particle.newParticle(this.getCenterPixelX(true) + (Utilities.randomInt(-2, 2)), this.getCenterPixelY(true) + (Utilities.randomInt(-6, 6)), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.LIGHT_GRAY);
                }
            }
        }
    }

    /**
     * Spawns particles at the render sprite method location.
     * @throws SlickException 
     */
    protected void renderSpriteParticles(float x, float y) throws SlickException
    {
        //OVERRIDE TO USE
    }

    /**
     * Draw mob reach map (for debug)
     */
    public void renderReachMap() throws SlickException
    {
        mobReachMap.render();
    }

    /**
     * Calls mob's AI and handles mob updates
     */
    public void update() throws SlickException
    {
        float mapX = map.getMapX();
        float mapY = map.getMapY();
        
        // Hitbox is rebuilt every update from the 16x16 world footprint, converted into scaled
        // screen space.
        mobBox.setBounds((mobX + mapX) * ScaleControl.getScalingDifference(), (mobY + mapY) * ScaleControl.getScalingDifference(), 16.0f * ScaleControl.getScalingDifference(), 16.0f * ScaleControl.getScalingDifference());
        
        // Animation advances only for unfrozen, visible mobs within 128 of the view.
        if(frozen == false && alpha > 0 && map.isInView(mobX, mobY, 128))
        {
            // Animation speed offset is the negated velocity difference times 5, cast to int,
            // which truncates toward zero. For example, base 1.0 and current 0.6 give (int)(-2.0)
            // * -1 = 2.
            sprite.update((int)((currentVelocity - baseVelocity) * 5.0f) * -1);
        }
        
        tileUpdate();
        updateAlpha();
        updateStatistics();
        statusIcons();
        updateOnFire();
        updateFrozen();
        updatePoisoned();
        updateDysentery();
        updateBlighted();
        updateBoosted();
        updateMakeEgg();
        
        //Handle Golem charge if needed
        if(mobFlags.isGolemRequiresCharge())
        {
            // Charge drains by 1 every update. Once it is empty, a rare random roll costs 5% of
            // max HP. For example, max 60 loses 3, while any max under 20 casts to 0 damage.
            decreaseGolemRequiresChargeAmount(1);
            if(golemRequiresChargeAmount <= 0)
            {
                if(Utilities.randomInt(1000) == 0)
                {
                    // Golem charge damage uses the regular damage type with no cause.
                    decreaseHitPoints((int)(hitPointsMax * 0.05f), DamageType.REGULAR, DamageCause.NONE);
                }
            }
        }
        // Slow death applies always, or only off corrupted tiles, depending on the flags.
        if(mobFlags.getDiesSlowly() || (mobFlags.getDiesSlowlyOffCorruption() && !corruption.isTileCorrupted(tileX, tileY)))
        {
            runDiesSlowlyRateTick(1);
            int diesSlowlyRateModified = mobFlags.getDiesSlowlyRate();
            if(mobType == MobType.LABOR_GOLEM && perk.getPerkTypeTotal(PerkModule.PerkType.LABOR_GOLEM_DURATION) > 0)
            {
                // The duration perk stretches the interval. For example, a rate of 100 with a perk
                // total of 1 becomes 200.
                diesSlowlyRateModified = (int)(diesSlowlyRateModified + (diesSlowlyRateModified * perk.getPerkTypeTotal(PerkModule.PerkType.LABOR_GOLEM_DURATION)));
            }
            if(mobType == MobType.HOLY_GOLEM && perk.getPerkTypeTotal(PerkModule.PerkType.HOLY_GOLEM_DURATION) > 0)
            {
                diesSlowlyRateModified = (int)(diesSlowlyRateModified + (diesSlowlyRateModified * perk.getPerkTypeTotal(PerkModule.PerkType.HOLY_GOLEM_DURATION)));
            }
            // Damage is applied once the tick counter passes the modified rate, after which the
            // counter is reset.
            if(diesSlowlyRateTick > diesSlowlyRateModified)
            {
                // Damage is a percentage of max HP. For example, max 80 at 5% loses 4. The result
                // is truncated, so small max HP can round to 0.
                decreaseHitPoints((int)(hitPointsMax * (mobFlags.getDiesSlowlyPercentage() / 100.0f)), DamageType.REGULAR, DamageCause.NONE);
                resetDiesSlowlyRateTick();
            }
        }
        if(light != null)
        {
            // The light follows tile coordinates, not pixels.
            light.setLightX(tileX);
            light.setLightY(tileY);
        }
        
        if(dead == false)
        {
            //If mob is bleeding, spawn blood and decrease blood amount
            if(mobFlags.getBloodType() != null)
            {
                // Bleeding counts down one per update, and only while the mob is alive and has a
                // blood type.
                if(bleedingAmount > 0)
                {
                    bleedingAmount--;
                    if(Utilities.randomInt(20) == 0)
                    {
                        particle.newParticleGroup(getCenterPixelX(true), getBottomPixelY(true) - 2, ParticleModule.ParticleGroup.BLOOD_SPLATTERS, mobFlags.getBloodType());
                    }
                }
            }
        }
        // Velocity is cleared before the AI runs below, so the sprite speed computed at the top of
        // the next update reads whatever the AI set during this one.
        currentVelocity = 0;
        //If tile being stood on isn't valid for this mob, rebuild mob reach map
        if(map.getMapData().getBlockMap(mobFlags.getBlockMapGroup())[tileX][tileY] == 0 && !canReach(tileX, tileY))
        {
            removeReachMap();
            buildNewReachMap();
        }
        updateSpecial();
        if(dead == false && alpha > 0)
        {
            // Idle sounds play only for living, visible mobs, and only when the gender's sound set
            // defines one.
            SoundModule.SoundType idleSound = mobFlags.getMobSoundSet(gender).getSoundIdle();
            if(idleSound != null)
            {
                if(Utilities.randomInt(2000) == 0)
                {
                    sound.playSound(idleSound, mobX, mobY);
                }
            }
        }
        //When captured, follow resource
        if(capturedResource != null)
        {
            mobX = capturedResource.getResourceX();
            mobY = capturedResource.getResourceY() - mobFlags.getInventoryCarriedOffsetY();
        }
        //Run normal behavior
        else
        {
            Utilities.startTimer();
            // Node name and step are read before execute so the slow-execution log names the node
            // that actually ran, even if execute switches the active node.
            String currentNode = activeNode.getAIName().toString();
            int currentNodeStep = activeNode.getAIStep();
            activeNode.execute();
            // Logs only when execution time passes the 50 threshold given to endTimer.
            Utilities.endTimer(mobType + " " + mobJobType.name() + " AI " + currentNode + " STEP " + currentNodeStep + " time to execute was high: ", 50);
        }
    }

    private void updateMakeEgg() throws SlickException
    {
        // An eggMax of 0 turns egg laying off. Otherwise an egg is due once the counter reaches
        // eggMax.
        if(eggMax == 0)
        {
            return;
        }
        if(mobFlags.allowProduceEggs())
        {
            if(egg >= eggMax)
            {
                // This local shadows the egg counter field.
                OrderedPair egg = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
                if(egg != null)
                {
                    resource.createResourceOnGround(ResourceModule.ResourceType.EGG, ResourceModule.ResourceColorSet.DEFAULT, egg.getX(), egg.getY());
                }
                // The counter resets even when no open space was found, so that egg is simply not
                // placed.
                setEgg(0);
                awardXP(Utilities.randomInt(5) + 5);
                if(mobFlags.getAllowGodExperience())
                {
                    god.increaseGodXP(0.01, GodModule.GodXPType.EGGS_LAID);
                }
            }
        }
    }

    protected void updateSpecial() throws SlickException
    {
        //OVERRIDE FOR SPECIALS
    }

    /**
     * Updates ring outline alpha
     * @param active
     */
    public void updateRingAlpha(boolean active)
    {
        if(active && alpha > 0)
        {
            // Steps of 0.1 are not clamped, so float rounding can leave ringAlpha slightly above 1
            // or below 0.
            if(ringAlpha < 1)
            {
                ringAlpha += 0.1f;
            }
        }
        else
        {
            if(ringAlpha > 0)
            {
                ringAlpha -= 0.1f;
            }
        }
    }

    /**
     * Set the active AI node
     * @param node AIBase object
     */
    public void setActiveNode(AIBase node)
    {
        activeNode = node;
    }

    /**
     * Control rendering alpha of mob when needed
     */
    private void updateAlpha()
    {
        if(fadeIn)
        {
            // Fade-in adds 0.05 per update, taking 20 updates to reach 1.0, and is capped at the
            // mob's maximum alpha.
            alpha += 0.05f;
            if(alpha >= mobFlags.getMaximumAlpha())
            {
                alpha = mobFlags.getMaximumAlpha();
                fadeIn = false;
            }
        }

        // Fade-out is checked independently of fade-in, so both can adjust alpha in the same
        // update.
        if(fadeOut)
        {
            alpha -= 0.05f;
            if(alpha <= 0)
            {
                alpha = 0;
                fadeOut = false;
            }
        }
    }

  protected void updateStatistics() throws SlickException {

    // A dead mob only counts decay ticks; no other statistic changes after death, and statusIcons
    // stops showing icons.
    if (dead) {
      decayTick++;
      return;
    }

    ObjectBase currentBuilding = null;

    if (insideHouse) {
      currentBuilding = object.getBuildingAtLocation(tileX, tileY);
    }

    if (mobFlags.getAllowHealthRegen()) {
      // buildings may add bonus regen ticks for their occupants
      if (insideHouse && currentBuilding != null) {
        healthRegenRateTick = healthRegenRateTick + 1 + currentBuilding.getObjectFlags().getOccupantsHealthRegenBonusTicks();
      } else {
        healthRegenRateTick++;
      }

      // Each active ailment below takes back one tick. With no building bonus, one ailment cancels
      // the +1 and regen stalls. Two ailments give a net -1, which the clamp below turns into 0.
      if (mobFlags.getAllowHunger() && hunger <= 0) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowThirst() && thirst <= 0) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowOnFire() && onFire) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowFrozen() && frozen) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowPoisoned() && poisoned) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowDysentery() && dysentery) {
        healthRegenRateTick--;
      }

      if (mobFlags.getAllowBlighted() && blighted) {
        healthRegenRateTick--;
      }

      if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) {
        healthRegenRateTick--;
      }

      if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
        healthRegenRateTick--;
      }

      // The clamp stops ailment penalties from piling up as debt that would delay regen after
      // recovery.
      if (healthRegenRateTick < 0) {
        healthRegenRateTick = 0;
      }
    }

    if (mobFlags.getAllowSleep()) {
      energyDecayRateTick++;
      if (pregnant) {
        energyDecayRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        energyDecayRateTick++;
      }
    }

    if (mobFlags.getAllowHunger()) {
      if (hunger <= 0) {
        hungerStarvationRateTick++;
      }

      hungerDecayRateTick++;
      if (pregnant) {
        hungerDecayRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        hungerDecayRateTick++;
      }
    }

    // While it rains, none of the thirst counters advance, so thirst decay and dehydration damage
    // both pause.
    if (mobFlags.getAllowThirst() && !weather.isRaining()) {
      if (thirst <= 0) {
        thirstDehydrationRateTick++;
      }

      if (mobFlags.getAllowThermal()) {
        if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
          thirstDecayRateTick = thirstDecayRateTick + 2;
        } else if (mobFlags.getCanThermalOverheat() && bodyTemp >= mobFlags.getThermalOverheat()) {
          thirstDecayRateTick++;
        }
      }

      thirstDecayRateTick++;
      if (pregnant) {
        thirstDecayRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        thirstDecayRateTick++;
      }
    }

    if (mobFlags.getAllowSocial()) {
      // Social drifts down by one tick each update. A housemate adds 10 once (the loop breaks),
      // for a net +9 per tick.
      socialRateTick--;

      // sharing a home with another mob raises social
      if (insideHouse && currentBuilding != null) {
        ArrayList<MobBase> inHome = mob.getMobsByAssignment(Assignment.AssignmentType.IN_HOME, false);
        for (MobBase m : inHome) {
          if (m != this) {
            // Housemates are matched by identity of the assignment's primary object against the
            // building on this mob's tile.
            if (m.getAssignment().getPrimaryObject() == currentBuilding) {
              socialRateTick += 10;
              break;
            }
          }
        }
      }
    }

    // A maximum age of 0 turns off all life-expectancy effects, including the damage at old age
    // further down.
    if (mobFlags.getAllowAging() && mobFlags.getAgingMaximumAge() > 0) {
      // poor living situations shorten life expectancy
      if (hitPoints < hitPointsMax * 0.75f) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowSleep() && mobFlags.getCanSleepOutside() && energy < mobFlags.getSleepOutsideEnergyLevel()) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowHunger() && hunger < mobFlags.getHungerStarvationFoodSearchLevel()) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowThirst() && thirst < mobFlags.getThirstDehydrationWaterSearchLevel()) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowHome() && assignedHome == -1) {
        agingConstitutionDecayRateTick++;
      }

      if (mobFlags.getAllowThermal()) {
        if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) {
          agingConstitutionDecayRateTick++;
        }

        if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
          agingConstitutionDecayRateTick++;
        }
      }
    }

    if (pregnant) {
      socialGestationDelayTick++;
    }

    if (mobFlags.getAllowSocial()) {
      // These counters stop at their configured delay and never grow past it.
      if (socialCoitusDelayTick < mobFlags.getSocialCoitusDelay()) {
        socialCoitusDelayTick++;
      }
      if (socialPregnantDelayTick < mobFlags.getSocialPregnantDelay()) {
        socialPregnantDelayTick++;
      }
    }

    if (mobFlags.getAllowThermal()) {
      if (insideHouse) {
        // Indoors the thermal counter runs ten times faster, so temperature moves toward the
        // baseline ten times as often.
        thermalAdjustRateTick += 10;
      } else {
        thermalAdjustRateTick++;
      }

      if (carriedResourcesList.size() > 0) {
        // Carrying anything warms the mob by 1 whenever randomInt returns 0.
        if (Utilities.randomInt(mobFlags.getThermalIncreaseTempChance()) == 0) {
          increaseBodyTemp(1);
        }
      }
    }

    if (mobFlags.getAllowAging()) {
      agingRateTick++;
    }

    // increase health by 1 plus 5% of max hit points
    if (mobFlags.getAllowHealthRegen()) {

      int modifiedHealthRegenRate = mobFlags.getHealthRegenRate();
      if (mobGroup == MobGroup.VILLAGER) {
        // The perk lowers the regen threshold, so regen comes sooner. Example: rate 100 and perk
        // total 0.2 give (int)(100 - 20) = 80.
        modifiedHealthRegenRate = (int) (modifiedHealthRegenRate - modifiedHealthRegenRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.HEALTH_RECOVERY_SPEED));
      }

      // The test is strict, so with a threshold of 80 and +1 per tick, regen fires on the 81st
      // tick.
      if (healthRegenRateTick > modifiedHealthRegenRate) {
        // The fraction is truncated. Example: hitPointsMax 50 heals 1 + (int)2.5 = 3.
        increaseHitPoints(1 + (int) (hitPointsMax * 0.05));
        healthRegenRateTick = 0;
      }
    }

    // decrease energy by 1 every ticks
    if (mobFlags.getAllowSleep()) {

      int modifiedEnergyDecayRate = mobFlags.getEnergyDecayRate();
      if (mobGroup == MobGroup.VILLAGER) {
        // Here the perk raises the threshold, so energy decays more slowly. The hunger and thirst
        // blocks below work the same way.
        modifiedEnergyDecayRate = (int) (modifiedEnergyDecayRate + modifiedEnergyDecayRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.ENERGY_DECAY_RATE));
      }

      if (energyDecayRateTick > modifiedEnergyDecayRate) {
        decreaseEnergy(1);
        energyDecayRateTick = 0;
      }
    }

    // decrease hunger by 1 every ticks
    if (mobFlags.getAllowHunger()) {

      int modifiedHungerDecayRate = mobFlags.getHungerDecayRate();
      if (mobGroup == MobGroup.VILLAGER) {
        modifiedHungerDecayRate = (int) (modifiedHungerDecayRate + modifiedHungerDecayRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.HUNGER_DECAY_RATE));
      }
      if (hungerDecayRateTick > modifiedHungerDecayRate) {
        decreaseHunger(1);
        hungerDecayRateTick = 0;
      }
    }

    // decrease hit points by 1 plus 5% if starving
    if (mobFlags.getAllowHunger() && hunger <= 0) {
      // This counter advances only while hunger is at or below 0, and it is not cleared when
      // hunger recovers.
      if (hungerStarvationRateTick > mobFlags.getHungerStarvationRate()) {
        decreaseHitPoints(1 + (int) (hitPointsMax * 0.05), DamageType.NUTRIENTS, DamageCause.STARVATION);
        hungerStarvationRateTick = 0;
      }
    }

    // decrease thirst by 1 every ticks
    if (mobFlags.getAllowThirst()) {

      int modifiedThirstDecayRate = mobFlags.getThirstDecayRate();
      if (mobGroup == MobGroup.VILLAGER) {
        modifiedThirstDecayRate = (int) (modifiedThirstDecayRate + modifiedThirstDecayRate
            * perk.getPerkTypeTotal(PerkModule.PerkType.THIRST_DECAY_RATE));
      }

      if (thirstDecayRateTick > modifiedThirstDecayRate) {
        decreaseThirst(1);
        thirstDecayRateTick = 0;
      }
    }

    // decrease hit points by 1 plus 5% if dehydrated
    if (mobFlags.getAllowThirst() && thirst <= 0) {
      if (thirstDehydrationRateTick > mobFlags.getThirstDehydrationRate()) {
        decreaseHitPoints(1 + (int) (hitPointsMax * 0.05), DamageType.NUTRIENTS, DamageCause.DEHYDRATION);
        thirstDehydrationRateTick = 0;
      }
    }

    if (mobFlags.getAllowSocial()) {
      // increase social every tick or decrease if rate is negative
      if (socialRateTick > mobFlags.getSocialRate()) {
        increaseSocial(1);
        socialRateTick = 0;
      } else if (socialRateTick < 0) {
        decreaseSocial(1);
        socialRateTick = mobFlags.getSocialRate();
      }
    }

    if (mobFlags.getAllowAging() && mobFlags.getAgingMaximumAge() > 0) {
      // decrease life expectancy based on poor mob situations
      if (agingConstitutionDecayRateTick > mobFlags.getAgingConstitutionDecayRate()) {
        decreaseLifeExpectancy(1);
        agingConstitutionDecayRateTick = 0;
      }

      // damage mob once current age reaches his life expectancy
      if (age >= lifeExpectancy) {
        // This damage repeats on every update once age reaches life expectancy. Example:
        // hitPointsMax 100 takes 1 + (int)0.1 = 1 per tick.
        decreaseHitPoints(1 + (int) (hitPointsMax * 0.001), DamageType.REGULAR, DamageCause.NATURAL_CAUSES);
      }
    }

    if (mobFlags.getAllowThermal()) {
      if (thermalAdjustRateTick > mobFlags.getThermalAdjustRate()) {
        if (insideHouse) {
          // adjust body temp towards baseline when inside
          if (mobFlags.getThermalBaseline() > bodyTemp) {
            increaseBodyTemp(1);
          } else if (mobFlags.getThermalBaseline() < bodyTemp) {
            decreaseBodyTemp(1);
          }

        } else {

          // damage from critical body temps outside
          if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) {
            // The freeze chance is checked after this damage has been applied, so the hit itself
            // can push hit points below the 20% line.
            decreaseHitPoints(2 + (int) (hitPointsMax * 0.05), DamageType.ICE, DamageCause.COLD);

            // chance to freeze if hit points reduced below 20%
            if (hitPoints <= hitPointsMax * 0.2 && Utilities.randomInt(20) == 0) {
              increaseFrozenAmount(1000);
            }
          }

          if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) {
            decreaseHitPoints(2 + (int) (hitPointsMax * 0.05), DamageType.FIRE, DamageCause.HEAT);

            // chance to catch on fire if hit points reduced below 20%
            if (hitPoints <= hitPointsMax * 0.2 && Utilities.randomInt(20) == 0) {
              increaseOnFireAmount(1000);
            }
          }

          // adjust current body temp based on weather
          int tempDifferance = Math.abs(weather.getCurrentTemp() - bodyTemp);
          if (weather.getCurrentTemp() > bodyTemp) {
            // raise body temp by 1, 2 or 3 depending on how far below the weather temp it is
            if (tempDifferance >= 20) {
              increaseBodyTemp(3);
            } else if (tempDifferance >= 10) {
              increaseBodyTemp(2);
            } else {
              increaseBodyTemp(1);
            }
          } else if (weather.getCurrentTemp() < bodyTemp) {
            // lower body temp by 1, 2 or 3 depending on how far above the weather temp it is
            if (tempDifferance >= 20) {
              decreaseBodyTemp(3);
            } else if (tempDifferance >= 10) {
              decreaseBodyTemp(2);
            } else {
              decreaseBodyTemp(1);
            }
          }

          // rain reduces body temp by 1, unfrozen water with resources on the tile by 2
          if (bodyTemp > weather.getCurrentTemp() / 2) {
            int tileID = map.getTileId(tileX, tileY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
            if (weather.isRaining()) {
              decreaseBodyTemp(1);
            }

            if (map.getMapTileLoader().isTileWater(tileID) && !map.isTileFrozen(tileX, tileY)
                && resource.getResourceValues()[tileX][tileY] > 0) {
              decreaseBodyTemp(2);
            }
          }
        }

        // The counter resets only after the threshold has been exceeded, indoors or out.
        thermalAdjustRateTick = 0;
      }
    }


    // increase age
    if (mobFlags.getAllowAging()) {
      // Unlike the other counters, this test uses >=. Because the tick is added before the check,
      // agingRate 100 ages the mob on every 100th update.
      if (agingRateTick >= mobFlags.getAgingRate()) {
        increaseAge(1);
        agingRateTick = 0;
      }
    }
  }

  /**
   * Only whether each argument is positive matters. Each positive one removes a tick from the
   * matching decay counter. Nothing clamps these counters, so they can go below zero, which delays
   * the next decrement.
   */
  public void doWork(int thermal, int sleep, int hunger, int thirst) throws SlickException {

    if (thermal > 0 && mobFlags.getAllowThermal()) {
      if (Utilities.randomInt(mobFlags.getThermalIncreaseTempChance()) == 0) {
        increaseBodyTemp(1);
      }
    }

    if (sleep > 0 && mobFlags.getAllowSleep()) {
      energyDecayRateTick--;
    }

    if (hunger > 0 && mobFlags.getAllowHunger()) {
      hungerDecayRateTick--;
    }

    if (thirst > 0 && mobFlags.getAllowThirst()) {
      thirstDecayRateTick--;
    }
  }

  protected void statusIcons() throws SlickException {
    if (dead) {
      return;
    }

    statusIconDelayTick++;
    if (statusIconDelayTick >= statusIconDelay) {
      // The delay is reset to Utilities.randomInt(100) instead of 0 further down, which shortens
      // the next wait by that amount so mobs do not all show icons on the same tick.
      if (mobFlags.getAllowHunger() && hunger < mobFlags.getHungerHungryFoodSearchLevel()) {
        font.newFloater("iconStarving", mobX + 4, mobY);
      }

      if (mobFlags.getAllowThirst() && thirst < mobFlags.getThirstThirstyWaterSearchLevel()) {
        font.newFloater("iconWater", mobX + 4, mobY);
      }

      // && binds tighter than ||, so this reads as sleep allowed and (home allowed with energy
      // below the home-return level, or energy below the sleep-outside level).
      if (mobFlags.getAllowSleep()
          && (mobFlags.getAllowHome() && energy < mobFlags.getSleepHomeReturnLevel()
              || energy < mobFlags.getSleepOutsideEnergyLevel())) {
        font.newFloater("iconEnergy", mobX + 4, mobY);
      }

      if (mobFlags.getAllowHome() && assignedHome == -1) {
        font.newFloater("iconHomeless", mobX + 4, mobY);
      }

      statusIconDelayTick = Utilities.randomInt(100);
    }
  }

  public MobPosition getPosition() {
    return position;
  }

  public void setPosition(MobPosition p) {
    this.position = p;
  }

  /**
   * sprite must be set before any setPosition* call, or this dereference fails.
   */
  protected void setAnimation(MobSprite.MobAnimationFrames a) {
    sprite.setPosition(a);
  }

  /**
   * Carrying anything at all switches to the holding frames for the current direction.
   */
  public void setPositionFace() {
    if (carriedResourcesList.size() > 0) {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.HOLD_WEST);
          break;
      }

    } else {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.FACE_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.FACE_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.FACE_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.FACE_WEST);
          break;
      }
    }
  }

  public void setPositionEat() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.EAT_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.EAT_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.EAT_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.EAT_WEST);
        break;
    }
  }

  public void setPositionDrink() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_WEST);
        break;
    }
  }

  public void setPositionDrinkBottle() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.DRINK_BOTTLE_WEST);
        break;
    }
  }

  /**
   * Carrying anything at all switches from walk frames to carry frames.
   */
  public void setPositionWalk() {
    if (carriedResourcesList.size() > 0) {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.CARRY_WEST);
          break;
      }

    } else {
      switch (getPosition()) {
        case NORTH:
          setAnimation(MobSprite.MobAnimationFrames.WALK_NORTH);
          break;
        case EAST:
          setAnimation(MobSprite.MobAnimationFrames.WALK_EAST);
          break;
        case SOUTH:
          setAnimation(MobSprite.MobAnimationFrames.WALK_SOUTH);
          break;
        case WEST:
          setAnimation(MobSprite.MobAnimationFrames.WALK_WEST);
          break;
      }
    }
  }

  public void setPositionAttack() {
    switch (getPosition()) {
      case NORTH:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_NORTH);
        break;
      case EAST:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_EAST);
        break;
      case SOUTH:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_SOUTH);
        break;
      case WEST:
        setAnimation(MobSprite.MobAnimationFrames.ATTACK_WEST);
        break;
    }
  }

    public void setPositionSleep() { //set the sprite facing/animation to sleeping
        // There is no default case, so any other facing leaves the current animation unchanged.
        // The same holds for every setPosition method.
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.SLEEP_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.SLEEP_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.SLEEP_SOUTH);
                break;
            case WEST:
                setAnimation(MobAnimationFrames.SLEEP_WEST);
                break;
        }                
    }

    public void setPositionInteractWithTool() { //set the sprite facing/animation to interact with the equipped tool
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.INTERACT_TOOL_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.INTERACT_TOOL_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.INTERACT_TOOL_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.INTERACT_TOOL_WEST);
                break;
        }                
    }

    public void setPositionInteract() { //set the sprite facing/animation to interact with an object with their hands
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.INTERACT_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.INTERACT_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.INTERACT_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.INTERACT_WEST);
                break;
        }                
    }

    public void setPositionFlee() { //set the sprite facing/animation to fleeing (run)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.FLEE_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.FLEE_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.FLEE_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.FLEE_WEST);
                break;
        }           
    }

    public void setPositionDeath() { //set the sprite facing/animation to death (fall)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.DEATH_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.DEATH_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.DEATH_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.DEATH_WEST);
                break;
        }       
    }

    public void setPositionDecay() { //set the sprite facing/animation to decay (hover)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_NORTH);
                break;
            case EAST:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_EAST);
                break;
            case SOUTH:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.DECAY_WEST);
                break;
        }           
    }

    public void setPositionHit() { //set the sprite facing/animation to hit (take damage)
        switch(getPosition())
        {
            case NORTH:
                // forcePlayAnimation is used instead of setAnimation so the hit animation
                // interrupts whatever is playing.
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_NORTH);
                break;
            case EAST:
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_EAST);
                break;
            case SOUTH:
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_SOUTH);
                break;
            case WEST:
                sprite.forcePlayAnimation(MobAnimationFrames.HIT_WEST);
                break;
        }          
    }

    public void setPositionBowIdle() { //set the sprite facing/animation to bow idle (stand aiming a bow)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.BOW_IDLE_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.BOW_IDLE_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.BOW_IDLE_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.BOW_IDLE_WEST);
                break;
        }           
    }

    public void setPositionBowFire() { //set the sprite facing/animation to bow fire (fire an arrow)
        switch(getPosition())
        {
            case NORTH:
                setAnimation(MobAnimationFrames.BOW_FIRE_NORTH);
                break;
            case EAST:
                setAnimation(MobAnimationFrames.BOW_FIRE_EAST);
                break;
            case SOUTH:
                setAnimation(MobAnimationFrames.BOW_FIRE_SOUTH);
                break;
            case WEST:
                setAnimation(MobSprite.MobAnimationFrames.BOW_FIRE_WEST);
                break;
        }           
    }

    private void updateOnFire() throws SlickException { //runs every tick to determine onFire amount and apply fire every x cycles per tick 
        if(onFireAmount > 0) {
            
            // The sound plays only for a living, visible mob, with a 1 in 100 chance per tick.
            // alpha starts at 0, so a mob is silent until it fades in.
            if(!dead && alpha > 0) {
                SoundModule.SoundType getHit = mobFlags.getMobSoundSet(gender).getSoundGetHit();
               
                if(getHit != null) {
                    if(Utilities.randomInt(100) == 0) //sound when burning
                        sound.playSound(getHit, mobX, mobY);
                }
            }
        
            onFire = true;
            
            // Rain burns off 3 ticks of fire per tick instead of 1.
            if(weather.isRaining())
                onFireAmount -= 3;
            else
                onFireAmount--;
            
            int tileID = map.getTileId(tileX, tileY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
            
            // Standing in unfrozen water on layer 6 removes 5 more, so rain plus water removes 8
            // per tick. The amount may go below 0 and is reset to 0 on the next tick.
            if(map.getMapTileLoader().isTileWater(tileID) && !map.isTileFrozen(tileX, tileY) && resource.getResourceValues()[tileX][tileY] > 0) { //this mob is in water, put out fire          
                    onFireAmount -= 5; //putting the fire out faster by dousing
            }
            
            // Fire and smoke particles stop showing once 50 or fewer ticks remain, even though the
            // mob is still burning.
            if(onFireAmount > 50) { //make fire and smoke if on fire
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.FIRE_SPECK, ParticleSet.FIRE_RED);
                
                if(Utilities.randomInt(3) == 0)
                   particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
            }
        
            if(Utilities.randomInt(50) == 0) {        
                if(mobFlags.getAllowThermal())
                    increaseBodyTemp(2);  
                
                // Damage is 2% of max hit points with a floor of 1. For example, max 30 gives 0.6,
                // truncated to 0 and raised to 1, while max 250 gives 5.
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FIRE, DamageCause.ON_FIRE);
            }
        } else {
            onFire = false;
            onFireAmount = 0;
        }
    }    

    private void updateFrozen() throws SlickException { //runs every tick to determine frozen amount and apply Ice thermal effects on mob 
        if(frozenAmount > 0) {
            frozen = true;
            
            // Rain thaws a frozen mob 3 times faster as well.
            if(weather.isRaining())
                frozenAmount -= 3;
            else
                frozenAmount--;
            
            if(Utilities.randomInt(20) == 0) //make ice particles come off frozen mobs
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.FIRE_BLUE);           
        
            // Ice damages on 1 in 150 ticks. Poison, dysentery and blight use 750, 1050 and 2400,
            // so they are slower.
            if(Utilities.randomInt(150) == 0) {
                if(mobFlags.getAllowThermal())
                    decreaseBodyTemp(2);  
                
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.ICE, DamageCause.FROZEN);
            }
        } else {
            frozen = false;
            frozenAmount = 0;
        }
    }     

    private void updatePoisoned() throws SlickException { //runs every tick to determine poisoned amount and apply Poison extra damage every x cycles per tick
        if(poisonedAmount > 0) {
            poisoned = true;
            poisonedAmount--;
            
            if(Utilities.randomInt(20) == 0) //make poison particles
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.FIRE_GREEN);           
        
            if(Utilities.randomInt(750) == 0) {
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FROM_POISON, DamageCause.FROM_POISON);
            }
        } else {
            poisoned = false;
            poisonedAmount = 0;
        }
    }    

    private void updateDysentery() throws SlickException { //runs every tick to determine dysentery amount and apply Dysentery extra damage every x cycles per tick
        if(dysenteryAmount > 0) {
            dysentery = true;
            dysenteryAmount--;
        
            if(Utilities.randomInt(1050) == 0) {
                int decreaseBy = (int) (hitPointsMax * 0.02);

                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FROM_DYSENTERY, DamageCause.FROM_DYSENTERY);
            }
        } else {
            dysentery = false;
            dysenteryAmount = 0;
        }
    }    

    private void updateBlighted() throws SlickException { //runs every tick to determine blight amount and apply Blight extra damage every x cycles per tick
        if(blightAmount > 0) {
            blighted = true;
            blightAmount--;
            
            if(Utilities.randomInt(10) == 0) //make dark particles
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.SMOKE_SPECK, ParticleSet.BLACK);           
        
            if(Utilities.randomInt(2400) == 0) {
                int decreaseBy = (int) (hitPointsMax * 0.02);
                
                if(decreaseBy < 1)
                    decreaseBy = 1;
                decreaseHitPoints(decreaseBy, DamageType.FROM_BLIGHT, DamageCause.FROM_BLIGHT);
            }
            
            // Spreading only starts above 500 ticks and is rolled 1 in 200 per tick. Each
            // unblighted mob within 2 tiles has a 1 in 3 chance of gaining half of this mob's
            // current amount, for example 400 from 800.
            if(blightAmount > 500 && Utilities.randomInt(200) == 0) { //spread blight to nearby mobs
                ArrayList<MobBase> nearbyMobs = mob.getMobsNearby(tileX, tileY, 2);
                
                for(MobBase m : nearbyMobs) {
                    if(!m.isBlighted() && Utilities.randomInt(3) == 0) {
                        m.increaseBlightAmount((int) (getBlightAmount() * 0.50f));
                    }
                }
            }                        
        } else {
            blighted = false;
            blightAmount = 0;
        }
    }  

    private void updateBoosted() throws SlickException { //runs every tick to determine if the mob is supercharged, make sparks
        // boosted is never cleared here. This method only makes particles.
        if(boosted) {
            if(Utilities.randomInt(2) == 0) //make happy sparks when boosted
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + Utilities.randomInt(-6, 6), ParticleType.MAGIC_SMOKE_SPECK, ParticleSet.MAGIC_BLUE);           
        }
    }      

    /**
     * The overloads pass null for the attacker and the object. With both null, interuptAndAttack
     * does nothing.
     */
    public void takeDamage(int damage, float x, float y, DamageType type, DamageCause cause) throws SlickException { //check if dead.. check armor.. etc.
        takeDamage(damage, x, y, null, null, type, cause);
    }

    public void takeDamage(int damage, float x, float y, ObjectBase o, DamageType type, DamageCause cause) throws SlickException { //check if dead.. check armor.. etc.
        takeDamage(damage, x, y, null, o, type, cause);
    }    

    public void takeDamage(int damage, float x, float y, MobBase m, DamageType type, DamageCause cause ) throws SlickException { //check if dead.. check armor.. etc.
        takeDamage(damage, x, y, m, null, type, cause);
    }

    /**
     * Every damage path ends here. A dead or invulnerable mob ignores the hit before any sound,
     * status effect or retaliation happens.
     */
    public void takeDamage(int damage, float x, float y, MobBase m, ObjectBase o, DamageType type, DamageCause cause ) throws SlickException { //check if dead.. check armor.. etc.
        if(dead || mobFlags.isInvulnerable())
            return;
        
        SoundModule.SoundType getHit = mobFlags.getMobSoundSet(gender).getSoundGetHit();
                       
        if(getHit != null) {
            if(Utilities.randomInt(3) == 0) //sound when hit by weapon
                sound.playSound(getHit, mobX, mobY);
        }  
        
        float damageOut = damage; //damage to return after lowering by % resistances
        
        if(inventoryShieldSlot != null) { //check for shield deflection
            int deflectChance = inventoryShieldSlot.getType().getTemplate().getDeflectChance();
            
            // Deflection is a 1 in deflectChance roll. A deflected hit returns before armor,
            // status effects, thermal changes, blood and retaliation, and wears the shield by the
            // raw, unreduced damage.
            if(deflectChance > 0 && Utilities.randomInt(deflectChance) == 0) { //attack deflected by shield
                inventoryShieldSlot.decreaseUses(damage);
                return;
            }
        }
        
        double armorReductionMultiplier = 0;
        
        if(inventoryHeadSlot != null) //add all armor % together
            armorReductionMultiplier += inventoryHeadSlot.getType().getTemplate().getArmorPercent();
        
        if(inventoryChestSlot != null) //add all armor % together
            armorReductionMultiplier += inventoryChestSlot.getType().getTemplate().getArmorPercent();
        
        if(mobJobType != null)
            armorReductionMultiplier += mobJobType.getJob().getBonusDefensePercent();
        
        // The perk scales the armor already summed rather than adding a flat amount. For example,
        // 30% armor with a perk total of 1 becomes 60%. With no armor, the perk adds nothing.
        if(mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkType.DAMAGE_RESISTANCE) > 0) { //damage resistance perk boosts villager armor
            armorReductionMultiplier += armorReductionMultiplier * perk.getPerkTypeTotal(PerkType.DAMAGE_RESISTANCE); 
        }
        
        // The cap is applied after the perk, so the perk can never push armor past 95%.
        if(armorReductionMultiplier > 95)
            armorReductionMultiplier = 95; //total armor can't be more than 95%, otherwise damage would be 0
        
        // Armor is applied first, then resistance, then vulnerability, each on the result of the
        // one before. For example, 20 damage with 50% armor gives 10, and a 20% vulnerability then
        // gives 12.
        damageOut = (float) (damageOut - (damageOut * (armorReductionMultiplier / 100))); //decrease damage by armor %
        
        if(mobFlags.getDamageResistances().containsKey(type)) //are we resistant to this damage type? decrease damage by % (could be 100% resistant)
            damageOut = (float) (damageOut - (damageOut * ((double)((Integer) mobFlags.getDamageResistances().get(type)) / 100)));
        
        if(mobFlags.getDamageVulnerabilities().containsKey(type)) //are we vulnerable to this damage type? increase damage by % (could be 100% vulnerable)
            damageOut = (float) (damageOut + (damageOut * ((double)((Integer) mobFlags.getDamageVulnerabilities().get(type)) / 100)));
        
        // The test is on the truncated value, so any hit that survives deflection deals at least
        // 1. For example, 0.6 after resistances becomes 1, and so does a 100% resistance.
        if((int) damageOut <= 0) 
            damageOut = 1;
        
        // Status durations scale with the reduced damage. Fire adds 15 ticks per point (8 damage
        // adds 120), while poison, dysentery and blight add 300 per point.
        if(mobFlags.getAllowOnFire() && (type == DamageType.FIRE || type == DamageType.MAGIC_FIRE))
            increaseOnFireAmount((int) damageOut * 15);

        if(mobFlags.getAllowPoisoned() && (type == DamageType.POISON))
            increasePoisonedAmount((int) damageOut * 300);
        
        if(mobFlags.getAllowDysentery() && (type == DamageType.DYSENTERY))
            increaseDysenteryAmount((int) damageOut * 300);   
        
        if(mobFlags.getAllowBlighted() && (type == DamageType.BLIGHT))
            increaseBlightAmount((int) damageOut * 300);          
        
        if(mobFlags.getAllowAging() && mobFlags.getAgingMaximumAge() > 0) {
            runAgingConstitutionDecayRateTick((int) damageOut * 100);
        }
        
        if(mobFlags.getAllowThermal()) {
            // Integer halving means a 1 damage fire or ice hit changes body temperature by 0.
            if(type == DamageType.FIRE || type == DamageType.MAGIC_FIRE)
                increaseBodyTemp((int) damageOut / 2);  
            else if(type == DamageType.ICE || type == DamageType.MAGIC_ICE)
                decreaseBodyTemp((int) damageOut / 2);  
        }
        
        decreaseHitPoints((int) damageOut, m, o, type, cause); //reduce mob hitpoints by adjusted damage amount
        
        // onFire was set by the last updateOnFire tick, so a burning mob keeps its current
        // animation instead of flinching on every burn tick.
        if(hitPoints > 0 && !onFire)
            setPositionHit(); //interrupt any sprite facing/animation and show the mob hit       
        
        if(mobFlags.getBloodType() != null) { //make blood particles when hit
            int bloodAmount = 0;
            
            //share of hit points lost, in tenths (0-10)
            int hpLeft = 10 - (int) Math.ceil((float) hitPoints / (float) hitPointsMax * 10);
            
            // A mob at full health gets a bloodAmount of 1 but no added bleeding. When hitPoints
            // is 0 or below, the ceil gives 0, hpLeft becomes 10 and no blood is made.
            if(hpLeft < 8) { //bleed only while less than 8 tenths are lost
                // For example, 45 of 100 hit points gives ceil(4.5) = 5, so hpLeft is 5. A 12
                // damage hit then makes (12 / 2) * (5 / 2) + 1 = 6 * 2 + 1 = 13 specks and adds
                // 500 to bleedingAmount.
                bloodAmount = ((int) damageOut / 2) * (hpLeft / 2) + 1; 
                bleedingAmount += hpLeft * 100;
            }
            
            // The angle runs from the hit point (x, y) toward the mob's center, so the blood
            // sprays away from the source of the hit.
            double xDiff = (double) getCenterPixelX(true) - (double) x;
            double yDiff = (double) getCenterPixelY(true) - (double) y;

            float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
            
            for(int p = 0; p < bloodAmount; p++) { //make blood from being damaged
                particle.newParticle(getCenterPixelX(true), getCenterPixelY(true), angle, ParticleType.BLOOD_SPECK, mobFlags.getBloodType());
            }
        }
        
        // Retaliation only happens after the hit points have been reduced. A killing blow never
        // switches the AI node.
        if(mobFlags.getAllowCombat() && hitPoints > 0) //if hit but not yet dead, interupt AI and attack the attacker
            interuptAndAttack(m, o);                
    }

    public void interuptAndAttack(MobBase m, ObjectBase o) throws SlickException {
        // A mob attacker takes priority over an object through the else-if. Retaliation only
        // replaces the assignment when no primary mob is already set, so an ongoing fight is not
        // retargeted, and only against a different group.
        if(mobFlags.combatCanAttackMobs() && m != null && m.getMobGroup() != mobGroup && assignment.getPrimaryMob() == null) {                
            // The node is switched before the assignment is filled. finalizeAssignment is called
            // last, once the target, coordinates and type are all set.
            activeNode.switchNode(aiCombatMobs); //interrupt and fight                
            assignment.setPrimaryMob(m);
            assignment.setPrimaryCoordinates(OrderedPair.getOrderedPair(m.getTileX(), m.getTileY()));
            assignment.setAssignmentType(AssignmentType.COMBAT);
            assignment.finalizeAssignment();
        } else if(mobFlags.combatCanAttackBuildings() && o != null && o.getObjectFlags().getMobGroup() != mobGroup 
                  && assignment.getPrimaryObject() == null && assignment.getPrimaryMob() == null) {
            
            activeNode.switchNode(aiCombatBuildings); //interrupt and fight   
                        
            assignment.setPrimaryObject(o);
            assignment.setPrimaryCoordinates(o.getRandomCoordinates()); //not closest, but a random coordinate from this object
            
            ArrayList<OrderedPair> allCoordinates = o.getAllCoordinates();
            
            // The secondary coordinate is chosen on its own, so it may differ from the primary
            // coordinate.
            assignment.setSecondaryCoordinates(allCoordinates.get(Utilities.randomInt(allCoordinates.size())));
            assignment.setAssignmentType(AssignmentType.COMBAT);
            assignment.finalizeAssignment();
        }        
    }

    public boolean canRangedAttack() { //can we perform a ranged attack (has a ranged weapon/ammo, or has getAllowCombatRanged set in mob flags)
        // The flag alone is enough. Weapon and ammo are only checked when it is off.
        if(mobFlags.getAllowCombatRanged()) //can always ranged attack                
            return true;     

        ResourceBase rangedWeapon = getInventoryRangedWeaponSlot();

        if(rangedWeapon != null && rangedWeapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) //has a ranged weapon, and that weapon does not require ammo
            return true;
    
        ResourceBase ammo = getInventoryRangedWeaponAmmoSlot();
            
        // The ammo must be exactly the type the weapon names, and the ammo slot is only consulted
        // when the weapon needs ammo.
        if(rangedWeapon != null && ammo != null && rangedWeapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()) //has a ranged weapon and the ammo it requires
            return true;     
        
        return false;
    }    

	/**
	 * Unlike unassignFromAll, this keeps the carried inventory and equipment.
	 */
	public void prepareForMigrationModule() throws SlickException {
		
		// Clear both sides of the link so the partner does not keep pointing at this mob.
		if (mate != null) {
			mate.setMate(null);
			setMate(null);}
		if (owner != null) {
			owner.setOwner(null);
			setOwner(null);}
		if (insideHouse) {
			leaveBuilding();}
		
		//looping through the mob array and interrupting any node with this mob as a primary or secondary mob
		ArrayList<MobBase> mobArray = mob.getMobArray();
		// Any mob whose assignment references this mob is restarted from its AI start, so none
		// keeps acting on a mob that is leaving.
		for (MobBase m : mobArray) if (m.getAssignment().getPrimaryMob() == this || m.getAssignment().getSecondaryMob() == this)
			m.interruptNode(m.getAIStart());
		
		// When work is allowed, the job resets to the default job of this mob type's factory
		// instance.
		if (mobFlags.getAllowWork()) setMobJobType(mob.getMobFactory().getMobInstance(mobType).getMobJobType(), false);
		unassignFromBuildings();
	}

	public void unassignFromAll() throws SlickException {
		
		if (mate != null) {
			mate.setMate(null);
			setMate(null);}
		if (owner != null) {
			owner.setOwner(null);
			setOwner(null);}
		unequipAndDropAll();
		if (insideHouse) {
			leaveBuilding();}
		
		//looping through the mob array and interrupting any node with this mob as a primary or secondary mob
		ArrayList<MobBase> mobArray = mob.getMobArray();
		for (MobBase m : mobArray) if (m.getAssignment().getPrimaryMob() == this || m.getAssignment().getSecondaryMob() == this)
			m.interruptNode(m.getAIStart());
		
		if (mobFlags.getAllowWork()) setMobJobType(mob.getMobFactory().getMobInstance(mobType).getMobJobType(), false);
		unassignFromBuildings();
	}

	public void unassignFromBuildings() {
		// -1 means no building; a null slot is skipped but the reference is still cleared.
		if (assignedHome != -1) {
			if (object.getObjects().get(assignedHome) != null)
				object.getObjects().get(assignedHome).getOccupants().remove(this);
			assignedHome = -1;}
		
		if (assignedSpawn != -1) {
			if (object.getObjects().get(assignedSpawn) != null)
				object.getObjects().get(assignedSpawn).getCombobulatorSpawns().remove(this);
			assignedSpawn = -1;}
	}

	public void generateDrops() throws SlickException {
		HashMap<ResourceModule.ResourceType, Integer> dropsList = mobFlags.getDropsList();
		if (dropsList.size() > 0) {
			// Each type appears once per unit of its amount, so amounts act as weights: {A:3, B:1}
			// picks A 75% of the time.
			ArrayList<ResourceModule.ResourceType> dropWeightList = new ArrayList<ResourceModule.ResourceType>();
			for (ResourceModule.ResourceType t : dropsList.keySet()) {
				int amount = dropsList.get(t);
				for (int x = 0; x < amount; x++) dropWeightList.add(t);
			}
			// Rolls getDropsChance times at 1-in-getDropsChance odds each, so about one drop on
			// average: with 4, four rolls at 1 in 4 can yield zero to four drops. A chance of 0
			// skips the loop.
			for (int x = 0; x < mobFlags.getDropsChance(); x++) {
				if (Utilities.randomInt(mobFlags.getDropsChance()) == 0) {
					ResourceModule.ResourceType typeOut = dropWeightList.get(Utilities.randomInt(dropWeightList.size()));
					// The first drop goes on the mob's own tile; once that tile holds resources,
					// later drops go to a nearby open standard tile.
					if (!resource.isResourcesOnGround(tileX, tileY)) resource.createResourceOnGround(typeOut, ResourceModule.ResourceColorSet.DEFAULT, tileX, tileY);
					else {
						OrderedPair resourceCoordinates = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
						resource.createResourceOnGround(typeOut, ResourceModule.ResourceColorSet.DEFAULT, resourceCoordinates.getX(), resourceCoordinates.getY());
					}
				}
			}
		}
	}

	/**
	 * newHome must index an existing object; the mob is first removed from the previous home's
	 * occupants so it is never listed in two homes.
	 */
	protected void assignHome(int newHome) {
		if (assignedHome != -1)
			object.getObjects().get(assignedHome).getOccupants().remove(this);
		assignedHome = newHome;
		object.getObjects().get(newHome).getOccupants().add(this);
	}

	protected void assignSpawn(int newSpawn) {
		if (assignedSpawn != -1)
			object.getObjects().get(assignedSpawn).getCombobulatorSpawns().remove(this);
		assignedSpawn = newSpawn;
		object.getObjects().get(assignedSpawn).getCombobulatorSpawns().add(this);
	}

	public void consumeResource(ResourceBase r) throws SlickException {
		consumeResource(r, 1);
	}

	public void consumeResource(ResourceBase r, int i) throws SlickException {
		// Clamp to the remaining uses so effects scale with what was actually consumed: 2 uses
		// left and a request of 5 applies 2.
		if (i > r.getUses()) i = r.getUses();
		r.decreaseUses(i);
		increaseHunger(r.getType().getTemplate().getFoodPerUse() * i);
		drinkWater(r.getType().getTemplate().getWaterPerUse() * i);
		increaseTrash(r.getType().getTemplate().getTrashPerUse() * i);
		
		// Egg progress grows by four times the food per use, and only for food items.
		if (mobFlags.allowProduceEggs() && r.getType().getTemplate().getFoodPerUse() > 0) increaseEgg(r.getType().getTemplate().getFoodPerUse() * 4);
	}

	public void drinkWater(int i) {
		increaseThirst(i);
		if (mobFlags.getAllowThermal()) {
			// Drinking cools the body: 3x the water amount at critical overheat, 2x at overheat,
			// 1x above half of bodyTempMax, and no cooling at or below half.
			if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) decreaseBodyTemp(i * 3);
			else if (mobFlags.getCanThermalOverheat() && bodyTemp >= mobFlags.getThermalOverheat()) decreaseBodyTemp(i * 2);
			else if (bodyTemp > bodyTempMax / 2) decreaseBodyTemp(i);
		}
	}

	protected void calculatedCurrentVelocity() {
		//velocity
		currentVelocity = baseVelocity;
		
		//movement cost adjustment
		float mCost = map.getMapData().getMovementCost(mobFlags.getBlockMapGroup(), tileX, tileY);
		// Convert movement cost into a speed bonus scaled from 1000: cost 500 gives 0.5, so
		// velocity becomes 1.5x base; cost 1000 leaves it unchanged; cost 2000 gives -1, dropping
		// velocity to zero before the minimum clamp below.
		mCost = (1000f - mCost) / 1000f;
		currentVelocity += currentVelocity * mCost;
		
		//residual slowdowns
		//carrying resources
		if (carriedResourcesList.size() > 0) currentVelocity *= .8f;
		//pregnant
		if (pregnant) currentVelocity *= .8f;
		//status slowdowns
		if (poisoned || blighted || dysentery) currentVelocity *= .6f;
		//weather
		currentVelocity *= weather.getMovementSpeedReductionTotal();
		
		//thermal properties
		if (mobFlags.getAllowThermal()) {
			// Only one thermal penalty applies because of the else-if chain; critical states are
			// checked first so they take precedence, and freezing is checked before overheating.
			if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) currentVelocity *= .8f;
			else if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) currentVelocity *= .8f;
			else if (mobFlags.getCanThermalFreeze() && bodyTemp <= mobFlags.getThermalFreeze()) currentVelocity *= .9f;
			else if (mobFlags.getCanThermalOverheat() && bodyTemp >= mobFlags.getThermalOverheat()) currentVelocity *= .9f;
		}
				
		//speed during combat
		if (assignment.getAssignmentType() == Assignment.AssignmentType.COMBAT) currentVelocity *= 1.2f;
		
		//minimum and maximum velocity
		if (currentVelocity < .15f) currentVelocity = .15f;
		// Clamp to 0.15..3 so stacked slowdowns never stop a mob entirely and stacked bonuses stay
		// bounded.
		if (currentVelocity > 3f) currentVelocity = 3f;
		
	}

	public void moveMob(int goalX, int goalY) throws SlickException {

		
		//N
		if (tileX == goalX && tileY > goalY) angle = (float)-Math.PI/2;
		//S
		else if (tileX == goalX && tileY < goalY) angle = (float)Math.PI/2;
		//W
		else if (tileX > goalX && tileY == goalY) angle = (float)Math.PI;
		//E
		else if (tileX < goalX && tileY == goalY) angle = 0f;
		//SE
		else if (tileX < goalX && tileY < goalY) angle = (float)Math.PI/4;
		//NE
		else if (tileX < goalX && tileY > goalY) angle = (float)-Math.PI/4;
		//SW
		else if (tileX > goalX && tileY < goalY) angle = (float)(3*Math.PI/4);
		//NW
		else if (tileX > goalX && tileY > goalY) angle = (float)(-3*Math.PI/4);

			
		
		calculatedCurrentVelocity();
		
		//facing direction of the mob sprite
		if (tileX == goalX && tileY > goalY) position = MobPosition.NORTH; 
		else if (tileX < goalX && tileY > goalY || tileX < goalX && tileY == goalY || tileX < goalX && tileY < goalY) position = MobPosition.EAST; 
		else if (tileX == goalX && tileY < goalY) position = MobPosition.SOUTH;
		 else if (tileX > goalX && tileY < goalY || tileX > goalX && tileY == goalY || tileX > goalX && tileY > goalY) position = MobPosition.WEST;
		
		if (mobFlags.getMovementTrail()) movementTrail();
		
		
		// Diagonals use 45-degree angles, so a diagonal step covers the same pixel distance as a
		// straight one.
		mobX += FastMath.cos(angle) * currentVelocity;
		mobY += FastMath.sin(angle) * currentVelocity;
		// Uses the tile held before this step; tileX and tileY are not updated here.
		road.walkOnRoads(tileX, tileY);
		
		
	}

	protected void movementTrail() {
		// One particle in getMovementTrailChance calls, jittered by up to one pixel around the
		// mob's feet.
		if (Utilities.randomInt(mobFlags.getMovementTrailChance()) == 0) {
			particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-1, 1), getBottomPixelY(true) + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.BLOOD_POOL, mobFlags.getBloodType()); 
		}
	}

	public String getFormattedName(boolean usePrefix) {
		String nameOut = fullName;
		String colorOut = "$WHI0";
		if (gender == MobGender.MALE) colorOut = "$BLU1"; else if (gender == MobGender.FEMALE) colorOut = "$PIN1";
		// Temporarily put this mob's name into the "mobName" variable so the article text can
		// include it, then restore the previous value.
		String resetName = Text.getVariableText("mobName");
		Text.setVariableText("mobName", nameOut);
		
		// Monster, golem and charmed-monster colors override the gender color.
		if (mobGroup == MobGroup.MONSTER) {
			colorOut = "$RED1";
			if (usePrefix) nameOut = Text.getText("mobName.article");
		}
		else if (mobGroup == MobGroup.GOLEM) {
			colorOut = "$YEL1";
			if (usePrefix) nameOut = Text.getText("mobName.article");
		}
		else if (mobGroup == MobGroup.CHARMED_MONSTER) {
			colorOut = "$ORA1";
			if (usePrefix) nameOut = Text.getText("mobName.article");
		}
		Text.setVariableText("mobName", resetName);
		return colorOut + nameOut;
	}

	//mob name generation goes here
	public void setFirstName(String name) {
		this.firstName = name;
		// Until both parts are set, the unset one appears as "null" in fullName.
		this.fullName = firstName + " " + lastName;
	}

	public void setLastName(String name) {
		this.lastName = name;
		this.fullName = firstName + " " + lastName;
	}

	protected void generateFirstName(MobModule.MobNameType nameType) {
		String fullNameUnparsed[] = null;
		List<String> twitchFullNames = mob.getMobTwitchData().getFullNamesList();
		//50/50 to use twitch full name or generated full name
		if (Utilities.randomInt(2) == 0 && twitchFullNames.size() > 0) {
			// Split with limit 2: the first word becomes the first name and the rest, spaces
			// included, the last name.
			fullNameUnparsed = twitchFullNames.get(Utilities.randomInt(twitchFullNames.size())).split(" ", 2);
			//add the name to the twitch uses
			firstName = fullNameUnparsed[0];
			fullName = firstName;
			mob.getMobTwitchData().addUseList(fullName);}
		else {
			//generate entire new full name, if gender isn't determined pick gender randomly
			if (gender == MobGender.MALE || gender == MobGender.FEMALE) 
				fullNameUnparsed = mob.getRandomName(nameType, gender).split(" ", 2);
			else {
				if (Utilities.randomInt(2) == 0) fullNameUnparsed = mob.getRandomName(nameType, MobGender.MALE).split(" ", 2);
				else fullNameUnparsed = mob.getRandomName(nameType, MobGender.FEMALE).split(" ", 2);}
			//50/50 to use twitch first name or generated first name
			List<String> twitchFirstNames = mob.getMobTwitchData().getNamesList();
			if (Utilities.randomInt(2) == 0 && twitchFirstNames.size() > 0) {
				String nameOut = twitchFirstNames.get(Utilities.randomInt(twitchFirstNames.size()));
				firstName = nameOut;
				mob.getMobTwitchData().addUseList(nameOut);
			}
			else firstName = fullNameUnparsed[0];
			fullName = firstName;
		}
		// First-name-only mobs keep an empty last name and a fullName equal to the first name.
		lastName = "";
	}

	protected void generateFullName(MobModule.MobNameType nameType) {
		String fullNameUnparsed[] = null;
		List<String> twitchFullNames = mob.getMobTwitchData().getFullNamesList();
		//50/50 to use twitch full name or generated full name
		if (Utilities.randomInt(2) == 0 && twitchFullNames.size() > 0) {
			fullNameUnparsed = twitchFullNames.get(Utilities.randomInt(twitchFullNames.size())).split(" ", 2);
			//add the name to the twitch uses
			firstName = fullNameUnparsed[0];
			// Full-name entries must contain a space, or index 1 does not exist.
			lastName = fullNameUnparsed[1];
			fullName = firstName + " " + lastName;
			mob.getMobTwitchData().addUseList(fullName);}
		else {
			//generate entire new full name, if gender isn't determined pick gender randomly
			if (gender == MobGender.MALE || gender == MobGender.FEMALE) 
				fullNameUnparsed = mob.getRandomName(nameType, gender).split(" ", 2);
			else {
				if (Utilities.randomInt(2) == 0) fullNameUnparsed = mob.getRandomName(nameType, MobGender.MALE).split(" ", 2);
				else fullNameUnparsed = mob.getRandomName(nameType, MobGender.FEMALE).split(" ", 2);}
			//50/50 to use twitch first name or generated first name
			List<String> twitchFirstNames = mob.getMobTwitchData().getNamesList();
			if (Utilities.randomInt(2) == 0 && twitchFirstNames.size() > 0) {
				String nameOut = twitchFirstNames.get(Utilities.randomInt(twitchFirstNames.size()));
				firstName = nameOut;
				mob.getMobTwitchData().addUseList(nameOut);
			}
			else firstName = fullNameUnparsed[0];
			lastName = fullNameUnparsed[1];
			fullName = firstName + " " + lastName;
		}
	}

	protected void generateChildFullName(MobModule.MobNameType nameType) {
		
		String fullNameUnparsed[] = null;

		//generate entire new full name, if gender isn't determined pick gender randomly
		if (gender == MobGender.MALE || gender == MobGender.FEMALE) 
			fullNameUnparsed = mob.getRandomName(nameType, gender).split(" ", 2);
		else {
			if (Utilities.randomInt(2) == 0) fullNameUnparsed = mob.getRandomName(nameType, MobGender.MALE).split(" ", 2);
			else fullNameUnparsed = mob.getRandomName(nameType, MobGender.FEMALE).split(" ", 2);}
		firstName = fullNameUnparsed[0];
		
		// Requires mother to be set before this call.
		lastName = mother.getLastName();
		
		fullName = firstName + " " + lastName;
	}

	public int combatGetCalculatedRandomMeleeDamage() {
		double damageMultiplier = 0;
		
		//calculating weapon damage
		if (inventoryMeleeWeaponSlot != null) damageMultiplier = inventoryMeleeWeaponSlot.getType().getTemplate().getDamagePercent();
		else if (inventoryToolSlot != null) damageMultiplier = inventoryToolSlot.getType().getTemplate().getDamagePercent();
		
		//additional damage bonus for job
		damageMultiplier += mobJobType.getJob().getBonusDamagePercent();

		//additional damage bonus for perks
		if (mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.MELEE_DAMAGE) > 0) damageMultiplier += perk.getPerkTypeTotal(PerkModule.PerkType.MELEE_DAMAGE) * 100;

		//randomized damage
		int randomStatsCalc = strength / 10 + dexterity / 20;
		// Floor at 1 so randomInt gets a positive bound: strength 25 and dexterity 30 give 2 + 1 =
		// 3, for base damage 1 to 3.
		if (randomStatsCalc <= 0) randomStatsCalc = 1;
		float randomDamage = Utilities.randomInt(randomStatsCalc) + 1; //+1 because exclusive
		// The multiplier is a percentage: 50 turns base 3 into 4.5, truncated to 4.
		randomDamage += randomDamage * (damageMultiplier / 100);
		
		return (int)randomDamage;
	}

	public int combatGetCalculatedRandomRangedDamage() {
		double damageMultiplier = 0;
		
		//calculating weapon damage
		if (inventoryRangedWeaponSlot != null) {
			//ranged weapon requires no ammo
			if (inventoryRangedWeaponSlot.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) {
				damageMultiplier = inventoryRangedWeaponSlot.getType().getTemplate().getDamagePercent();}
			//ranged weapon does require ammo and has correct ammo loaded
			else if (inventoryRangedWeaponSlot.getType().getTemplate().getRangedWeaponRequiredAmmo() != null && inventoryRangedWeaponAmmoSlot != null && inventoryRangedWeaponSlot.getType().getTemplate().getRangedWeaponRequiredAmmo() == inventoryRangedWeaponAmmoSlot.getType()) {
				damageMultiplier = inventoryRangedWeaponSlot.getType().getTemplate().getDamagePercent();}
		}
		
		//additional damage bonus for job
		damageMultiplier += mobJobType.getJob().getBonusDamagePercent();

		//additional damage bonus for perks
		if (mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.RANGED_DAMAGE) > 0) damageMultiplier += perk.getPerkTypeTotal(PerkModule.PerkType.RANGED_DAMAGE) * 100;

		//randomized damage
		int randomStatsCalc = strength / 20 + dexterity / 10;
		if (randomStatsCalc <= 0) randomStatsCalc = 1;
		float randomDamage = Utilities.randomInt(randomStatsCalc) + 1; //+1 because exclusive
		randomDamage += randomDamage * (damageMultiplier / 100);
		
		return (int)randomDamage;
	}

	public int combatGetCalculatedAttackSpeed(boolean ranged) {
		float speedMultiplier = 0;
		
		ResourceBase weapon = null;
		if (ranged) weapon = inventoryRangedWeaponSlot; else weapon = inventoryMeleeWeaponSlot;
		
		//calculating weapon speed addition
		if (weapon != null) speedMultiplier = weapon.getType().getTemplate().getCombatSpeedPercent();
		else if (!ranged && inventoryToolSlot != null) speedMultiplier = inventoryToolSlot.getType().getTemplate().getCombatSpeedPercent();
		
		// Integer division: strength 60 and dexterity 40 give 100 - (2 + 2) = 96; the value never
		// drops below 20 before the weapon adjustment.
		float attackSpeedBase = 100 - (strength / 30 + dexterity / 20);
		if (attackSpeedBase < 20) attackSpeedBase = 20;
		
		// A speed percent of 10 turns 96 into 105.6, returned as 105.
		attackSpeedBase += attackSpeedBase * (speedMultiplier / 100);
		
		return (int)attackSpeedBase;
	}

    // add experience, and then level up if sufficient experience is reached
    public void awardXP(int XP) throws SlickException {
        // return if mob is at maximum level
        if (level == 200) {
            return;
        }

        // Mobs at level 200 gain no experience and show no effect. Each pass below draws one green
        // and one blue speck, so XP = 5 gives 2 passes and 4 specks, and XP of 0 or 1 gives none.
        increaseExperience(XP);
        for (int i = 0; i < XP / 2; i++) {
            particle.newParticle(
                    getCenterPixelX(true) + Utilities.randomInt(-4, 4),
                    getCenterPixelY(true) + Utilities.randomInt(12),
                    ParticleModule.ParticleType.MAGIC_SMOKE_SPECK,
                    ParticleModule.ParticleSet.MAGIC_GREEN);
            particle.newParticle(
                    getCenterPixelX(true) + Utilities.randomInt(-4, 4),
                    getCenterPixelY(true) + Utilities.randomInt(12),
                    ParticleModule.ParticleType.MAGIC_SMOKE_SPECK,
                    ParticleModule.ParticleSet.MAGIC_BLUE);
        }

        // check to see if enough experience to level up
        if (experience >= mobFlags.getExperienceMultiplier() * level) {
            // The cost of the next level is the multiplier times the current level, and any
            // surplus carries over. With a multiplier of 10 at level 3, 35 experience costs 30 and
            // leaves 5. Only one level is gained per award, even if the remaining experience would
            // cover another.
            decreaseExperience(mobFlags.getExperienceMultiplier() * level);
            levelUp(true);
            // show effect
            projectile.newExpandingFireRing(getCenterPixelX(true), getBottomPixelY(true), 24, 0.2f, ParticleModule.ParticleSet.MAGIC_GREEN);
            lighting.addShortTermLight(tileX, tileY, (byte) 8, (byte) 4, 128);
        }
    }

    // level up
    public void levelUp(boolean notifyPlayer) throws SlickException {
        // handle leveling up
        int hitPointsMaxOld = hitPointsMax; // save this for now
        // hitPointsMax is saved before this so that any growth caused by the level and stat
        // increases below can be measured.
        increaseLevel(1, notifyPlayer);

        // handle stat increases
        for (int x = 0; x < mobFlags.getStatsPerLevel(); x++) { // if the mob increases several stats in a single level-up
            // roll for which stat to increase
            boolean gainedStat = false;
            while (!gainedStat) {
                if (Utilities.randomInt(mobFlags.getStatStrengthChance()) == 0) { // if strength is selected
                    increaseStrength(1);
                    gainedStat = true;
                    // This skips the dexterity roll, so one pass never raises both stats.
                    continue;
                }
                if (Utilities.randomInt(mobFlags.getStatDexterityChance()) == 0) { // if dexterity is selected
                    increaseDexterity(1);
                    gainedStat = true;
                }
            }
        }

        // determine if extra hit points should be added
        int hitPointsMaxDifference = hitPointsMax - hitPointsMaxOld;
        // Current hit points rise by the same amount the maximum grew, which keeps the gap between
        // them unchanged. If the maximum did not grow, current hit points are left alone.
        if (hitPointsMaxDifference > 0) {
            increaseHitPoints(hitPointsMaxDifference);
        }
        
        if (mobGroup == MobGroup.VILLAGER && notifyPlayer) {
            sound.playSound(SoundModule.SoundType.VILLAGER_LEVEL_UP, mobX, mobY);
        }

        // God experience and goal progress are both gated on the same flag from mobFlags.
        if (god.isInitialized() && mobFlags.getAllowGodExperience()) {
            god.increaseGodXP(0.25, GodModule.GodXPType.VILLAGER_LEVELED_UP);
        }
        
        if (goal.isInitialized() && mobFlags.getAllowGodExperience()) {
            goal.updateGoalProgress(Goal.GoalType.LEVEL_UP, 1);
        }
    }

    /**
     * @return the mobReachMap
     */
    public byte[][] getMobReachMap() {
        // This returns the array held by mobReachMap itself, the same kind of array that
        // shareReachMap accepts.
        return mobReachMap.getReachMap();
    }

    public boolean canReach(MobBase mobCheck, boolean checkRangeMap) {
        return mobReachMap.canReach(mobCheck, checkRangeMap);
    }

    public boolean canReach(ObjectBase objectCheck, boolean checkRangeMap) {
        return mobReachMap.canReach(objectCheck, checkRangeMap);
    }

    public boolean canReach(int tileX, int tileY, boolean checkRangeMap) {
        return mobReachMap.canReach(tileX, tileY, checkRangeMap);
    }

    public boolean canReach(OrderedPair o, boolean checkRangeMap) {
        return mobReachMap.canReach(o.getX(), o.getY(), checkRangeMap);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(MobBase mobCheck) {
        return mobReachMap.canReach(mobCheck, false);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(ObjectBase objectCheck) {
        return mobReachMap.canReach(objectCheck, false);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(int tileX, int tileY) {
        return mobReachMap.canReach(tileX, tileY, false);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(OrderedPair o) {
        return mobReachMap.canReach(o.getX(), o.getY(), false);
    }

    public void shareReachMap(byte[][] map) {
        mobReachMap.shareReachMap(map);
    }

    /**
     * remove the reach map
     */
    public void removeReachMap() {
        mobReachMap.removeReachMap();
    }

    // build a new reach map for pathfinding
    public void buildNewReachMap() {
        mobReachMap.buildNewReachMap();
    }

    // find the reach map for this mob
    public void findReachMap() {
        mobReachMap.findReachMap();
    }

    /**
     * @param mouse rectangular cursor
     * @return whether the mob can be selected
     */
    public boolean intersects(Shape mouse) {
        return mouse.intersects(mobBox);
    }

    /**
     * @param mouse rectangular cursor
     * @return whether the mob can be selected
     */
    public boolean intersectsGUI(Shape mouse) {
        return mouse.intersects(mobBoxGUI);
    }

    /**
     * unassign home building
     */
    public void unassignHomeBuilding() throws SlickException {
        assignedHome = -1;
    }

    /**
     * unassign spawn building
     */
    public void unassignSpawnBuilding() throws SlickException {
        assignedSpawn = -1;
    }

    /**
     * synchronize pointers and performs other functions after all mobs and
     * resources are loaded
     */
    public void loadSync() throws SlickException {
        // The first node whose AI name matches the saved name becomes active. If no node matches,
        // activeNode keeps its previous value.
        for (AIBase node : aiNodes) {
            if (node.getAIName().toString().equals(activeNodeName)) {
                activeNode = node;
                break;
            }
        }

        if (activeNode != null) {
            if (activeNodeData != null) {
                // Saved node data is applied before the node's own loadSync runs.
                activeNode.loadRegionalProperties(activeNodeData);
            }
            activeNode.loadSync();
        }

        // These are cleared so that a later loadSync call cannot reapply stale saved AI state.
        activeNodeName = null;
        activeNodeData = null;

        if (motherID != -1) {
            // The ID is looked up in the mob module's map. If that ID is absent, the link ends up
            // null.
            mother = (MobBase) mob.getMobHashMap().get(motherID);
        }

        if (fatherID != -1) {
            father = (MobBase) mob.getMobHashMap().get(fatherID);
        }

        if (socialChildFatherID != -1) {
            socialChildFather = (MobBase) mob.getMobHashMap().get(socialChildFatherID);
        }

        if (mateID != -1) {
            mate = (MobBase) mob.getMobHashMap().get(mateID);
        }

        if (ownerID != -1) {
            owner = (MobBase) mob.getMobHashMap().get(ownerID);
        }

        if (tradeTargetID != -1) {
            tradeTarget = (MobBase) mob.getMobHashMap().get(tradeTargetID);
        }

        assignment.loadSync();

        if (carriedResourcesListIDs != null) {
            for (int resourceID : carriedResourcesListIDs) {
                // This goes through addCarriedResource rather than adding to the list directly, so
                // every side effect of carrying is applied as each resource is loaded.
                addCarriedResource(resource.getResource(resourceID));
            }
        }

        if (inventoryHeadSlotID != -1) {
            inventoryHeadSlot = resource.getResource(inventoryHeadSlotID);
        }

        if (inventoryChestSlotID != -1) {
            inventoryChestSlot = resource.getResource(inventoryChestSlotID);
        }

        if (inventoryToolSlotID != -1) {
            inventoryToolSlot = resource.getResource(inventoryToolSlotID);
        }

        if (inventoryMeleeWeaponSlotID != -1) {
            inventoryMeleeWeaponSlot = resource.getResource(inventoryMeleeWeaponSlotID);
        }

        if (inventoryShieldSlotID != -1) {
            inventoryShieldSlot = resource.getResource(inventoryShieldSlotID);
        }

        if (inventoryRecoverySlotID != -1) {
            inventoryRecoverySlot = resource.getResource(inventoryRecoverySlotID);
        }

        if (inventoryWaterSlotID != -1) {
            inventoryWaterSlot = resource.getResource(inventoryWaterSlotID);
        }

        if (inventoryFoodSlotID != -1) {
            inventoryFoodSlot = resource.getResource(inventoryFoodSlotID);
        }

        if (inventoryRangedWeaponSlotID != -1) {
            inventoryRangedWeaponSlot = resource.getResource(inventoryRangedWeaponSlotID);
        }

        if (inventoryRangedWeaponAmmoSlotID != -1) {
            inventoryRangedWeaponAmmoSlot = resource.getResource(inventoryRangedWeaponAmmoSlotID);
        }

        if (capturedResourceID != -1) {
            capturedResource = resource.getResource(capturedResourceID);
        }

        // The reach map is rebuilt last, after every link and resource has been resolved.
        mobReachMap.buildNewReachMap();
    }

    // resolve saved IDs against the given mob and resource maps
    public void loadSyncMigration(HashMap<Integer, MobBase> mobMap, HashMap<Integer, ResourceBase> resourceMap) throws SlickException {
        if (motherID != -1) {
            mother = mobMap.get(motherID);
        }

        if (fatherID != -1) {
            father = mobMap.get(fatherID);
        }

        if (socialChildFatherID != -1) {
            socialChildFather = mobMap.get(socialChildFatherID);
        }

        if (mateID != -1) {
            mate = mobMap.get(mateID);
        }

        if (ownerID != -1) {
            owner = mobMap.get(ownerID);
        }

        if (tradeTargetID != -1) {
            tradeTarget = mobMap.get(tradeTargetID);
        }

        if (carriedResourcesListIDs != null) {
            for (int resourceID : carriedResourcesListIDs) {
                // Every carried ID must be present in resourceMap; a missing one makes the get
                // return null and this call throws. Each resource is assigned to this mob and then
                // added to the list directly, without going through addCarriedResource.
                resourceMap.get(resourceID).assign(this);
                carriedResourcesList.add(resourceMap.get(resourceID));
            }
        }

        if (inventoryHeadSlotID != -1) {
            inventoryHeadSlot = resourceMap.get(inventoryHeadSlotID);
        }

        if (inventoryChestSlotID != -1) {
            inventoryChestSlot = resourceMap.get(inventoryChestSlotID);
        }

        if (inventoryToolSlotID != -1) {
            inventoryToolSlot = resourceMap.get(inventoryToolSlotID);
        }

        if (inventoryMeleeWeaponSlotID != -1) {
            inventoryMeleeWeaponSlot = resourceMap.get(inventoryMeleeWeaponSlotID);
        }

        if (inventoryShieldSlotID != -1) {
            inventoryShieldSlot = resourceMap.get(inventoryShieldSlotID);
        }

        if (inventoryRecoverySlotID != -1) {
            inventoryRecoverySlot = resourceMap.get(inventoryRecoverySlotID);
        }

        if (inventoryWaterSlotID != -1) {
            inventoryWaterSlot = resourceMap.get(inventoryWaterSlotID);
        }

        if (inventoryFoodSlotID != -1) {
            inventoryFoodSlot = resourceMap.get(inventoryFoodSlotID);
        }

        if (inventoryRangedWeaponSlotID != -1) {
            inventoryRangedWeaponSlot = resourceMap.get(inventoryRangedWeaponSlotID);
        }

        if (inventoryRangedWeaponAmmoSlotID != -1) {
            inventoryRangedWeaponAmmoSlot = resourceMap.get(inventoryRangedWeaponAmmoSlotID);
        }

        if (capturedResourceID != -1) {
            // This uses the resource module rather than resourceMap.
            capturedResource = resource.getResource(capturedResourceID);
        }
    }

    /**
    * Gets all changed values, empties, serializable objects, etc. from the mob
    * to be saved.
    * @return YMLDataMap The YAML save friendly representation of the mob.
    */
    public YMLDataMap getRegionalSaveData() {

        // Only values that differ from a field's starting value are written: zero, false, null,
        // NORTH, NONE, -1 for the home and spawn indexes, and white for color layers. A loader
        // must therefore restore those same defaults for any missing key. Changing a field's
        // initial value without changing its skip test here would make a saved default come back
        // wrong.
        YMLDataMap dataMap = new YMLDataMap();

        // mobID is the one value written unconditionally, so every saved mob can be matched by ID.
        dataMap.put("mobID",mobID);

        // AI nodes save themselves to the active node path.
        if (activeNode != null) {
            // The node name and its data are written as a pair, so both keys are present or
            // neither is.
            dataMap.put("activeNodeName",activeNode.getAIName().toString());
            dataMap.put("activeNodeData",activeNode.getRegionalSaveData());
        }
        
        if (statusIconDelayTick != 0) {dataMap.put("statusIconDelayTick",statusIconDelayTick);}
        
        if (mobX != 0) {dataMap.put("mobX",mobX);}
        if (mobY != 0) {dataMap.put("mobY",mobY);}
        if (tileX != 0) {dataMap.put("tileX",tileX);}
        if (tileY != 0) {dataMap.put("tileY",tileY);}
        if (position != MobPosition.NORTH) {dataMap.put("position",position.toString());}
        if (alpha != 0) {dataMap.put("alpha",alpha);}
        // fadeIn starts true but is written only when true, so a missing key means false, not the
        // initial value.
        if (fadeIn) {dataMap.put("fadeIn",fadeIn);}
        if (fadeOut) {dataMap.put("fadeOut",fadeOut);}
        // References to other mobs, resources and objects are stored as IDs, not as nested data.
        // This is why mother, mate, owner and the inventory slots all write getID() under a key
        // ending in ID.
        if (mother != null) {dataMap.put("motherID",mother.getID());}
        if (father != null) {dataMap.put("fatherID",father.getID());}
        if (gender != MobGender.NONE) {dataMap.put("gender",gender.toString());}
        if (firstName != null) {dataMap.put("firstName",firstName);}
        if (lastName != null) {dataMap.put("lastName",lastName);}
        if (fullName != null) {dataMap.put("fullName", fullName);}
        if (mobType != null) {dataMap.put("mobType",mobType.toString());}
        if (mobGroup != null) {dataMap.put("mobGroup",mobGroup.toString());}
        if (hostileMobGroups.size() > 0) {dataMap.put("hostileMobGroups", dataMap.packEnumArray(hostileMobGroups));}
        if (friendlyMobGroups.size() > 0) {dataMap.put("friendlyMobGroups", dataMap.packEnumArray(friendlyMobGroups));}
        if (mobJobType != MobJobBase.MobJobType.NONE) {dataMap.put("mobJobType", mobJobType.toString());}

        // Color layers.
        for (int i=0;i<colorLayers.length;i++) {
            // Every one of the seven slots must hold a Color before saving, because equals is
            // called on each entry and the array starts with all slots null. White counts as the
            // default and is skipped, so layers are written as colorLayers0 to colorLayers6 only
            // where they differ from white.
            if (!colorLayers[i].equals(Color.white)) {
                dataMap.put("colorLayers" + i,dataMap.packColor(colorLayers[i]));
            }
        }

        if (level != 0) {dataMap.put("level",level);}
        if (age != 0) {dataMap.put("age",age);}
        if (lifeExpectancy != 0) {dataMap.put("lifeExpectancy",lifeExpectancy);}
        if (experience != 0) {dataMap.put("experience",experience);}
        if (strength != 0) {dataMap.put("strength",strength);}
        if (dexterity != 0) {dataMap.put("dexterity",dexterity);}
        if (hitPoints != 0) {dataMap.put("hitPoints",hitPoints);}
        if (hitPointsMax != 0) {dataMap.put("hitPointsMax",hitPointsMax);}
        if (hunger != 0) {dataMap.put("hunger",hunger);}
        if (hungerMax != 0) {dataMap.put("hungerMax",hungerMax);}
        if (thirst != 0) {dataMap.put("thirst",thirst);}
        if (thirstMax != 0) {dataMap.put("thirstMax",thirstMax);}     
        if (trash != 0) {dataMap.put("trash",trash);}
        if (trashMax != 0) {dataMap.put("trashMax",trashMax);}     
        if (egg != 0) {dataMap.put("egg",egg);}
        if (eggMax != 0) {dataMap.put("eggMax",eggMax);}           
        if (energy != 0) {dataMap.put("energy",energy);}
        if (energyMax != 0) {dataMap.put("energyMax",energyMax);}
        if (social != 0) {dataMap.put("social",social);}
        if (socialMax != 0) {dataMap.put("socialMax",socialMax);}  
        if (bodyTemp != 0) {dataMap.put("bodyTemp",bodyTemp);}
        if (bodyTempMax != 0) {dataMap.put("bodyTempMax",bodyTempMax);}     
        if (baseVelocity != 0) {dataMap.put("baseVelocity",baseVelocity);}
        if (currentVelocity != 0) {dataMap.put("currentVelocity",currentVelocity);}     
        if (angle != 0) {dataMap.put("angle",angle);} 

        if (carriedResourcesList.size() > 0) {dataMap.put("carriedResourcesListIDs",dataMap.packObjectArrayIDs(carriedResourcesList));}

        // Inventory.
        if (inventoryHeadSlot != null) {dataMap.put("inventoryHeadSlotID",inventoryHeadSlot.getID());}
        if (inventoryChestSlot != null) {dataMap.put("inventoryChestSlotID",inventoryChestSlot.getID());}
        if (inventoryToolSlot != null) {dataMap.put("inventoryToolSlotID",inventoryToolSlot.getID());}
        if (inventoryMeleeWeaponSlot != null) {dataMap.put("inventoryMeleeWeaponSlotID",inventoryMeleeWeaponSlot.getID());}
        if (inventoryShieldSlot != null) {dataMap.put("inventoryShieldSlotID",inventoryShieldSlot.getID());}
        if (inventoryRecoverySlot != null) {dataMap.put("inventoryRecoverySlotID",inventoryRecoverySlot.getID());}
        if (inventoryWaterSlot != null) {dataMap.put("inventoryWaterSlotID",inventoryWaterSlot.getID());}
        if (inventoryFoodSlot != null) {dataMap.put("inventoryFoodSlotID",inventoryFoodSlot.getID());}
        if (inventoryRangedWeaponSlot != null) {dataMap.put("inventoryRangedWeaponSlotID",inventoryRangedWeaponSlot.getID());}
        if (inventoryRangedWeaponAmmoSlot != null) {dataMap.put("inventoryRangedWeaponAmmoSlotID",inventoryRangedWeaponAmmoSlot.getID());}
        if (dropsBlocked) {dataMap.put("dropsBlocked",dropsBlocked);}

        // assignment starts as a new Assignment, so this key is present unless the field has since
        // been set to null.
        if (assignment != null) {dataMap.put("assignment",assignment.getRegionalSaveData());}

        if (courierIdleWithResourcesDelayTick != 0) {dataMap.put("courierIdleWithResourcesDelayTick",courierIdleWithResourcesDelayTick);}
        if (agingRateTick != 0) {dataMap.put("agingRateTick",agingRateTick);}
        if (agingConstitutionDecayRateTick != 0) {dataMap.put("agingConstitutionDecayRateTick",agingConstitutionDecayRateTick);}
        if (healthRegenRateTick != 0) {dataMap.put("healthRegenRateTick",healthRegenRateTick);}
        if (healthRepairTimeTick != 0) {dataMap.put("healthRepairTimeTick",healthRepairTimeTick);}
        if (thermalAdjustRateTick != 0) {dataMap.put("thermalAdjustRateTick",thermalAdjustRateTick);} 
        if (confusedTarget != null) {dataMap.put("confusedTarget",dataMap.packCoordinates(confusedTarget));} 
        // -1 marks no assigned home, so 0 is a real index and is saved.
        if (assignedHome != -1) {dataMap.put("assignedHome",assignedHome);}
        if (insideHouse) {dataMap.put("insideHouse",insideHouse);}
        if (sleepDelayTick != 0) {dataMap.put("sleepDelayTick",sleepDelayTick);}      
        if (energyDecayRateTick != 0) {dataMap.put("energyDecayRateTick",energyDecayRateTick);}
        if (hungerHarvestTimeTick != 0) {dataMap.put("hungerHarvestTimeTick",hungerHarvestTimeTick);} 
        if (hungerEatTimeTick != 0) {dataMap.put("hungerEatTimeTick",hungerEatTimeTick);} 
        if (hungerDecayRateTick != 0) {dataMap.put("hungerDecayRateTick",hungerDecayRateTick);} 
        if (hungerStarvationRateTick != 0) {dataMap.put("hungerStarvationRateTick",hungerStarvationRateTick);}
        if (thirstHarvestTimeTick != 0) {dataMap.put("thirstHarvestTimeTick",thirstHarvestTimeTick);} 
        if (thirstDrinkTimeTick != 0) {dataMap.put("thirstDrinkTimeTick",thirstDrinkTimeTick);} 
        if (thirstDecayRateTick != 0) {dataMap.put("thirstDecayRateTick",thirstDecayRateTick);}
        if (thirstDehydrationRateTick != 0) {dataMap.put("thirstDehydrationRateTick",thirstDehydrationRateTick);} 
        if (socialCoitusDelayTick != 0) {dataMap.put("socialCoitusDelayTick",socialCoitusDelayTick);}
        if (socialPregnantDelayTick != 0) {dataMap.put("socialPregnantDelayTick",socialPregnantDelayTick);}
        if (socialPregnantCount != 0) {dataMap.put("socialPregnantCount",socialPregnantCount);}
        if (socialGestationDelayTick != 0) {dataMap.put("socialGestationDelayTick",socialGestationDelayTick);}
        if (socialRateTick != 0) {dataMap.put("socialRateTick",socialRateTick);}
        if (socialChildFather != null) {dataMap.put("socialChildFatherID",socialChildFather.getID());}
        if (mate != null) {dataMap.put("mateID",mate.getID());}
        if (owner != null) {dataMap.put("ownerID",owner.getID());}
        if (pregnant) {dataMap.put("pregnant",pregnant);}       
        if (tradeTarget != null) {dataMap.put("tradeTargetID",tradeTarget.getID());}
        if (workDelayTick != 0) {dataMap.put("workDelayTick",workDelayTick);}
        if (workSpeedReductionBase != 0) {dataMap.put("workSpeedReductionBase",workSpeedReductionBase);}
        if (workFindExtraResourcesLastX != 0) {dataMap.put("workFindExtraResourcesLastX",workFindExtraResourcesLastX);}
        if (workFindExtraResourcesLastY != 0) {dataMap.put("workFindExtraResourcesLastY",workFindExtraResourcesLastY);}
        if (dead) {dataMap.put("dead",dead);}
        if (decaying) {dataMap.put("decaying",decaying);}
        if (decayTick != 0) {dataMap.put("decayTick",decayTick);} 
        if (combatDelayTick != 0) {dataMap.put("combatDelayTick",combatDelayTick);}
        if (onFire) {dataMap.put("onFire",onFire);}
        if (onFireAmount != 0) {dataMap.put("onFireAmount",onFireAmount);}
        if (frozen) {dataMap.put("frozen",frozen);}
        if (frozenAmount != 0) {dataMap.put("frozenAmount",frozenAmount);}
        if (poisoned) {dataMap.put("poisoned",poisoned);}
        if (poisonedAmount != 0) {dataMap.put("poisonedAmount",poisonedAmount);}
        if (dysentery) {dataMap.put("dysentery",dysentery);}
        if (dysenteryAmount != 0) {dataMap.put("dysenteryAmount",dysenteryAmount);}
        if (blighted) {dataMap.put("blighted",blighted);}
        if (blightAmount != 0) {dataMap.put("blightAmount",blightAmount);} 
        if (golemRequiresChargeAmount != 0) {dataMap.put("golemRequiresChargeAmount",golemRequiresChargeAmount);}      
        // -1 marks no assigned spawn, for the same reason as assignedHome.
        if (assignedSpawn != -1) {dataMap.put("assignedSpawn",assignedSpawn);}
        if (idle) {dataMap.put("idle",idle);}
        if (grabbed) {dataMap.put("grabbed",grabbed);}
        if (grabbedDropTick != 0) {dataMap.put("grabbedDropTick",grabbedDropTick);}
        if (captured) {dataMap.put("captured",captured);}
        if (capturedResource != null) {dataMap.put("capturedResourceID",capturedResource.getID());}
        if (boosted) {dataMap.put("boosted",boosted);}
        if (diesSlowlyRateTick != 0) {dataMap.put("diesSlowlyRateTick",diesSlowlyRateTick);}
        if (bleedingAmount != 0) {dataMap.put("bleedingAmount",bleedingAmount);}    
        if (noSelect) {dataMap.put("noSelect",noSelect);}      
        if (lastDamageType != null) {dataMap.put("lastDamageType",lastDamageType.toString());}
        if (lastDamageCause != null) {dataMap.put("lastDamageCause",lastDamageCause.toString());}
        if (lastDamageMob != null) {dataMap.put("lastDamageMobID",lastDamageMob.getID());}
        if (lastDamageObject != null) {dataMap.put("lastDamageObjectID",lastDamageObject.getID());}

        return dataMap;
    }

    /**
    * Makes the mob visible again, as if entering the world map.
    */
    public void leaveBuilding() {
        // Only the fade direction and the house flag change here, and the alpha is left as it is.
        fadeIn();
        insideHouse = false;
    }

    /**
    * Make the mob not visible, as if entering a dwelling.
    */
    public void enterBuilding() {
        fadeOut();
        insideHouse = true;
    }

    /**
    * Determines if the mob can be interacted with or not.
    * Shouldn't be interacted with if inside a building, grabbed, dead or captured.
    */
    public boolean isAvailable() {

        // A mob is available only when all four of these flags are false. Any one of inside a
        // house, grabbed, dead or captured makes it unavailable.
        if (insideHouse == false && grabbed == false && dead == false && captured == false) {
            return true;
        }

        return false;

    }

    /**
    * Makes the mob gradually visible.
    */
    public void fadeIn() {
        
        // The two flags are always set as opposites, so after this call exactly one fade direction
        // is active.
        fadeIn = true;
        fadeOut = false;
        
    }

    /**
    * Makes the mob gradually not visible.
    */
    public void fadeOut() {
        
        fadeIn = false;
        fadeOut = true;  
        
    }

    /**
    * Moves the mob to the given tile.
    */
    public void move(OrderedPair o) {
        // Tile coordinates are scaled by 16 to get the pixel position of the sprite's top-left
        // corner. For example, tile (3, 5) becomes pixel (48, 80). The pixel position is set
        // before the forced tile update.
        mobX = o.getX() * 16;
        mobY = o.getY() * 16;
        tileUpdateForced();

        // Check if the reach map still works due to the move.
        if (getMobReachMap() == null || !canReach(o.getX(),o.getY())) {
            removeReachMap();
            buildNewReachMap();
        }

    }

    /**
    * Given a mob, returns the center of the mob based on the mob sprite. Used for attacks, draw, abilities, etc.
    * This differs from mob x/y, which is the top-left of the sprite. "useMap" means the mob location, otherwise just the offset.
    */
    public int getCenterPixelX(boolean useMap) {
        
        if (useMap) {
            // Integer division rounds the half-width down, and the cast drops the fraction of
            // mobX. For example, width 15 with mobX 10.7 gives 10 + 7 = 17. The sprite must be set
            // before any of these edge methods are called.
            return (int)(mobX + (sprite.getSpriteWidth() / 2));
        } else {
            // Without useMap, the result is an offset from the sprite's top-left, not a map
            // position.
            return sprite.getSpriteWidth() / 2;
        }
        
    }

    /**
    * Given a mob, returns the center of the mob based on the Y.
    */
    public int getCenterPixelY(boolean useMap) {
        
        if (useMap) {
            return (int)(mobY + (sprite.getSpriteHeight() / 2));
        } else {
            return sprite.getSpriteHeight() / 2;
        }
        
    }

    /**
    * Given a mob, returns the top of the mob based on the Y.
    */
    public int getTopPixelY(boolean useMap) {
        
        if (useMap) {
            return (int)mobY;
        } else {
            // The top edge is the sprite origin, so its offset is always 0.
            return 0;
        }
        
    }

  /**
    * Given a mob, returns the bottom of the mob based on the Y.
    */
    public int getBottomPixelY(boolean useMap) {
        
        if (useMap) {
            return (int)(mobY + sprite.getSpriteHeight());
        } else {
            return sprite.getSpriteHeight();
        }
        
    }

    /**
    * Given a mob, returns the left of the mob based on the X.
    */
    public int getLeftPixelX(boolean useMap) {
        
        if (useMap) {
            return (int)mobX;
        } else {
            // The left edge is the sprite origin, so its offset is always 0.
            return 0;
        }
        
    }

    /**
    * Given a mob, returns the right of the mob based on the X.
    */
    public int getRightPixelX(boolean useMap) {
        
        if (useMap) {
            return (int)(mobX + sprite.getSpriteWidth());
        } else {
            return sprite.getSpriteWidth();
        }
        
    }

    /**
    * Pokes a dead mob: advances its decay, drops essence and shows magic
    * particles, with blasts once the decay is far enough along.
    */
    public void poke() {
        // Poking does nothing unless the mob is dead.
        if (dead) {
            
            // The decay tick is advanced before decay() runs and before the 10000 threshold is
            // checked, so the poke that crosses the threshold also triggers the blasts.
            runDecayTick(1000);
            decay();
            for (int x=0;x<10;x++) {
                // Effects are centered 8 px below the sprite center, jittered by ±4 px
                // horizontally and ±1 px vertically. This matches the spot where decay() drops
                // essence.
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-4, 4) , getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
            for (int x=0;x<4;x++) {
                particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-4, 4) , getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
            }
            // Past the threshold, every poke adds 10 small blasts, each with 10 smoke specks, on
            // top of the regular particles.
            if (getDecayTick() >= 10000) {
                for (int x=0;x<10;x++) {
                    projectile.newSmallBlast(getCenterPixelX(true) + Utilities.randomInt(-4, 4), getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleSet.MAGIC_BLUE);
                    for (int y=0;y<10;y++) {    
                        particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-4, 4) , getCenterPixelY(true) + 8 + Utilities.randomInt(-1, 1), ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
                    }
                }
            }
        }
    }

    /**
    * Advances the sprite frame and randomly drops mob essence at the mob location.
    */
    public void decay() {

        // Nothing happens for a living mob.
        if (dead) {
            int randomX = getCenterPixelX(true) + Utilities.randomInt(-4,4);
            int randomY = getCenterPixelY(true) + 8 + Utilities.randomInt(-1,1);
            int randomEssence = Utilities.randomInt(3);
            int randomEssenceAmount = Utilities.randomInt(3);
            // The frame advances on every call while dead, whether or not essence is dropped.
            getSprite().nextFrame();

            // Randomly spawn an essence piece.
            if (randomEssence != 0 && randomEssenceAmount != 0) {

                essence.newEssence(randomX,randomY,randomEssence,randomEssenceAmount);

            }
        }

    }

	/**
	 * Equips into the given slot, replacing and dropping whatever was there. A slot that matches
	 * no branch changes nothing.
	 */
	public void equipResource(ResourceBase resourceToEquip, ResourceSlot slot) throws SlickException {
		if (slot == ResourceSlot.HEAD) {
			// The new resource is placed in the inventory and assigned before the old one is
			// removed. The old one is unassigned by unequipResource and then put on the ground, so
			// each slot keeps a single occupant.
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryHeadSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.HEAD);
				// The dropped resource goes to the nearest open space rather than the mob's own
				// tile, which may be taken.
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryHeadSlot(resourceToEquip);
		} else if (slot == ResourceSlot.CHEST) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryChestSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.CHEST);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryChestSlot(resourceToEquip);
		} else if (slot == ResourceSlot.TOOL) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryToolSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.TOOL);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryToolSlot(resourceToEquip);
		} else if (slot == ResourceSlot.MELEE_WEAPON) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryMeleeWeaponSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.MELEE_WEAPON);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryMeleeWeaponSlot(resourceToEquip);
		} else if (slot == ResourceSlot.SHIELD) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryShieldSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.SHIELD);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryShieldSlot(resourceToEquip);
		} else if (slot == ResourceSlot.RECOVERY) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryRecoverySlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.RECOVERY);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryRecoverySlot(resourceToEquip);
		} else if (slot == ResourceSlot.WATER) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryWaterSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.WATER);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryWaterSlot(resourceToEquip);
		} else if (slot == ResourceSlot.FOOD) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryFoodSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.FOOD);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryFoodSlot(resourceToEquip);
		} else if (slot == ResourceSlot.RANGED_WEAPON) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryRangedWeaponSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.RANGED_WEAPON);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryRangedWeaponSlot(resourceToEquip);
		} else if (slot == ResourceSlot.RANGED_WEAPON_AMMO) {
			resource.setResourceInInventory(this, resourceToEquip);
			resourceToEquip.assign(this);
			if (this.getInventoryRangedWeaponAmmoSlot() != null) {
				ResourceBase dropped = this.unequipResource(ResourceSlot.RANGED_WEAPON_AMMO);
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), dropped);
			}
			this.setInventoryRangedWeaponAmmoSlot(resourceToEquip);
		}
	}

	/**
	 * Empties the given slot and returns what it held, already unassigned. Returns null and
	 * changes nothing if the slot was empty or unmatched.
	 */
	public ResourceBase unequipResource(ResourceSlot slot) {
		ResourceBase removedResource = null;
		
		if (slot == ResourceSlot.HEAD) {
			removedResource = this.getInventoryHeadSlot();
			this.setInventoryHeadSlot(null);
		} else if (slot == ResourceSlot.CHEST) {
			removedResource = this.getInventoryChestSlot();
			this.setInventoryChestSlot(null);
		} else if (slot == ResourceSlot.TOOL) {
			removedResource = this.getInventoryToolSlot();
			this.setInventoryToolSlot(null);
		} else if (slot == ResourceSlot.MELEE_WEAPON) {
			removedResource = this.getInventoryMeleeWeaponSlot();
			this.setInventoryMeleeWeaponSlot(null);
		} else if (slot == ResourceSlot.SHIELD) {
			removedResource = this.getInventoryShieldSlot();
			this.setInventoryShieldSlot(null);
		} else if (slot == ResourceSlot.RECOVERY) {
			removedResource = this.getInventoryRecoverySlot();
			this.setInventoryRecoverySlot(null);
		} else if (slot == ResourceSlot.WATER) {
			removedResource = this.getInventoryWaterSlot();
			this.setInventoryWaterSlot(null);
		} else if (slot == ResourceSlot.FOOD) {
			removedResource = this.getInventoryFoodSlot();
			this.setInventoryFoodSlot(null);
		} else if (slot == ResourceSlot.RANGED_WEAPON) {
			removedResource = this.getInventoryRangedWeaponSlot();
			this.setInventoryRangedWeaponSlot(null);
		} else if (slot == ResourceSlot.RANGED_WEAPON_AMMO) {
			removedResource = this.getInventoryRangedWeaponAmmoSlot();
			this.setInventoryRangedWeaponAmmoSlot(null);
		}
		
		if (removedResource != null) {
			removedResource.unassign();
		}
		
		return removedResource;
	}

	/**
	 * Finds the slot holding this exact object (compared with ==, not equals) and empties it.
	 * Slots are checked in a fixed order and only the first match is cleared. A null target
	 * matches the first empty slot, which stays empty, and null is returned.
	 */
	public ResourceBase unequipResource(ResourceBase target) {
		ResourceBase removedResource = null;
		
		if (target == this.getInventoryHeadSlot()) {
			removedResource = this.getInventoryHeadSlot();
			this.setInventoryHeadSlot(null);
		} else if (target == this.getInventoryChestSlot()) {
			removedResource = this.getInventoryChestSlot();
			this.setInventoryChestSlot(null);
		} else if (target == this.getInventoryToolSlot()) {
			removedResource = this.getInventoryToolSlot();
			this.setInventoryToolSlot(null);
		} else if (target == this.getInventoryMeleeWeaponSlot()) {
			removedResource = this.getInventoryMeleeWeaponSlot();
			this.setInventoryMeleeWeaponSlot(null);
		} else if (target == this.getInventoryShieldSlot()) {
			removedResource = this.getInventoryShieldSlot();
			this.setInventoryShieldSlot(null);
		} else if (target == this.getInventoryRecoverySlot()) {
			removedResource = this.getInventoryRecoverySlot();
			this.setInventoryRecoverySlot(null);
		} else if (target == this.getInventoryWaterSlot()) {
			removedResource = this.getInventoryWaterSlot();
			this.setInventoryWaterSlot(null);
		} else if (target == this.getInventoryFoodSlot()) {
			removedResource = this.getInventoryFoodSlot();
			this.setInventoryFoodSlot(null);
		} else if (target == this.getInventoryRangedWeaponSlot()) {
			removedResource = this.getInventoryRangedWeaponSlot();
			this.setInventoryRangedWeaponSlot(null);
		} else if (target == this.getInventoryRangedWeaponAmmoSlot()) {
			removedResource = this.getInventoryRangedWeaponAmmoSlot();
			this.setInventoryRangedWeaponAmmoSlot(null);
		}
		
		if (removedResource != null) {
			removedResource.unassign();
		}
		
		return removedResource;
	}

	/**
	 * Reads a slot without changing it. Null means the slot is empty or matched no branch.
	 */
	public ResourceBase getResourceInInventory(ResourceSlot slot) {
		if (slot == ResourceSlot.HEAD) {
			return this.getInventoryHeadSlot();
		} else if (slot == ResourceSlot.CHEST) {
			return this.getInventoryChestSlot();
		} else if (slot == ResourceSlot.TOOL) {
			return this.getInventoryToolSlot();
		} else if (slot == ResourceSlot.MELEE_WEAPON) {
			return this.getInventoryMeleeWeaponSlot();
		} else if (slot == ResourceSlot.SHIELD) {
			return this.getInventoryShieldSlot();
		} else if (slot == ResourceSlot.RECOVERY) {
			return this.getInventoryRecoverySlot();
		} else if (slot == ResourceSlot.WATER) {
			return this.getInventoryWaterSlot();
		} else if (slot == ResourceSlot.FOOD) {
			return this.getInventoryFoodSlot();
		} else if (slot == ResourceSlot.RANGED_WEAPON) {
			return this.getInventoryRangedWeaponSlot();
		} else if (slot == ResourceSlot.RANGED_WEAPON_AMMO) {
			return this.getInventoryRangedWeaponAmmoSlot();
		}
		return null;
		
	}

	/**
	 * Carried resources are dropped first, then equipped ones; both get open spaces near the same
	 * tile.
	 */
	private void unequipAndDropAll() throws SlickException {
		// DROP CARRIED RESOURCES
		this.forceDropAllCarried();
		
		// DROP EQUIPPED RESOURCES
		this.forceDropAllEquipped();
	}

	/**
	 * Each carried resource gets its own open-space search, so several items spread over nearby
	 * free tiles instead of stacking.
	 */
	public void forceDropAllCarried() throws SlickException {
		if (this.hasCarriedResources()) {
			for (ResourceBase carried : this.getCarriedResourcesList()) {
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), carried);
				// Only assigned resources are unassigned, so an item that was never assigned is
				// still dropped without error.
				if (carried.isAssigned()) {
					carried.unassign();
				}
			}
			// The list is cleared after the loop, not during it; removing inside the for-each
			// would throw ConcurrentModificationException.
			this.getCarriedResourcesList().clear();
		}
	}

	/**
	 * Walks every ResourceSlot value, so a slot added to the enum is covered here without changes,
	 * as long as unequipResource handles it.
	 */
	public void forceDropAllEquipped() throws SlickException {
		for (ResourceSlot slot : ResourceSlot.values()) {
			ResourceBase drop = this.unequipResource(slot);
			if (drop != null) {
				OrderedPair openSpace = resource.findOpenSpace(this.tileX, this.tileY, this.mobFlags.getBlockMapGroup());
				resource.setResourcesOnGround(openSpace.getX(), openSpace.getY(), drop);
				if (drop.isAssigned()) {
					drop.unassign();
				}
			}
		}
	}

	/**
	 * Gives a new mob a random chance of one item per slot it may equip. Each slot rolls on its
	 * own, so a mob can end up with anywhere from none to all of its allowed slots filled.
	 */
	protected void spawnRandomItems() throws SlickException {
		// Compile a list of ResourceTypes the MOB is allowed to have
		ArrayList<ResourceType> validResourceTypes = new ArrayList();
		// A type is kept only if its template's slot is one this mob may equip. Because each
		// template has a single slot, the else-if chain adds a type at most once.
		for (ResourceType type : ResourceType.values()) {
			if (this.mobFlags.getCanInventoryEquipHead() 
					&& type.getTemplate().getResourceSlot() == ResourceSlot.HEAD) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipChest()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.CHEST) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipTool()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.TOOL) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipMeleeWeapon()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.MELEE_WEAPON) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipShield()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.SHIELD) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipRecovery()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.RECOVERY) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipWater()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.WATER) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipFood()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.FOOD) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipRangedWeapon()
				&& type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON) {
				validResourceTypes.add(type);
			} else if (this.mobFlags.getCanInventoryEquipRangedWeaponAmmo()
					&& type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON_AMMO) {
				validResourceTypes.add(type);
			} 
		}
		
		/* Spawn a Head resource */
		if (this.mobFlags.getCanInventoryEquipHead()) {
			// Only a roll of 0 spawns an item for this slot. The same chance flag is used for
			// every slot.
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				// Shuffling and then taking the first type that fits the slot picks a random type
				// for that slot. If no valid type fits, the loop ends and nothing spawns.
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.HEAD) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						// The slot is read back from the new resource's template. It equals the
						// slot filtered on above, so equipResource takes the matching branch. The
						// slot is still empty at spawn, so nothing is dropped.
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Chest resource */
		if (this.mobFlags.getCanInventoryEquipChest()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.CHEST) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Tool resource */
		if (this.mobFlags.getCanInventoryEquipTool()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.TOOL) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Melee Weapon resource */
		if (this.mobFlags.getCanInventoryEquipMeleeWeapon()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.MELEE_WEAPON) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Shield resource */
		if (this.mobFlags.getCanInventoryEquipShield()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.SHIELD) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Recovery resource */
		if (this.mobFlags.getCanInventoryEquipRecovery()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.RECOVERY) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Water resource */
		if (this.mobFlags.getCanInventoryEquipWater()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.WATER) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Food resource */
		if (this.mobFlags.getCanInventoryEquipFood()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.FOOD) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Ranged Weapon resource */
		if (this.mobFlags.getCanInventoryEquipRangedWeapon()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
		/* Spawn a Ranged Weapon Ammo resource */
		if (this.mobFlags.getCanInventoryEquipRangedWeaponAmmo()) {
			int randomItemChance = Utilities.randomInt(this.mobFlags.getInventoryRandomSpawnItemsChance());
			if (randomItemChance == 0) {
				Collections.shuffle(validResourceTypes);
				for (ResourceType type : validResourceTypes) {
					if (type.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON_AMMO) {
						ResourceBase newResource = resource.createResourceUnassigned(type);
						equipResource(newResource, newResource.getType().getTemplate().getResourceSlot());
						break;
					}
				}
			}
		}
		
	}

	/**
	 * True if the equipped food slot or any carried resource gives more than 0 food per use.
	 * Resources giving 0 do not count. An empty slot and an empty carried list give false.
	 */
	public boolean hasFoodResource() {
		// The equipped slot is checked first, and the carried list is only scanned when it fails.
		if (this.getInventoryFoodSlot() != null && this.getInventoryFoodSlot().getType().getTemplate().getFoodPerUse() > 0) {
			return true;
		} else {
			for (ResourceBase carried : this.carriedResourcesList) {
				if (carried.getType().getTemplate().getFoodPerUse() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same rule as hasFoodResource, using water per use: it must be above 0, either in the water
	 * slot or in anything carried.
	 */
	public boolean hasWaterResource() {
		if (this.getInventoryWaterSlot() != null && this.getInventoryWaterSlot().getType().getTemplate().getWaterPerUse() > 0) {
			return true;
		} else {
			for (ResourceBase carried : this.carriedResourcesList) {
				if (carried.getType().getTemplate().getWaterPerUse() > 0) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Reports whether the mob holds anything that restores health, equipped or carried.
     */
    public boolean hasRecoveryResource() {
		// An item counts if its template heals by more than zero, whether it sits in the recovery
		// slot, in the tool slot or in the carried list. An empty carried list and empty slots
		// give false.
		if (this.getInventoryRecoverySlot() != null && this.getInventoryRecoverySlot().getType().getTemplate().getHealthPercentPerUse() > 0) {
			return true;
		}
		if (this.getInventoryToolSlot() != null && this.getInventoryToolSlot().getType().getTemplate().getHealthPercentPerUse() > 0) {
			return true;
		}
		for (ResourceBase r : this.carriedResourcesList) {
			if (r.getType().getTemplate().getHealthPercentPerUse() > 0) {
				return true;
			}
		}

    	return false;
	}

    public boolean isCompromised() {
    	// True while any one of the five status flags is set. A mob with none of them set is not
    	// compromised.
    	if (this.poisoned || this.dysentery || this.blighted || this.onFire || this.frozen) return true;
    	return false;
	}

	/**
	 * Returns true if the given item is currently desired.
	 * @param r The item to check.
	 * @return True if the item is desired.
 	 */
	public boolean isDesiredItem(ResourceType r) {
		// The checks run in order and the first match returns true. A filled slot is never
		// reported as wanting an item, so no check here compares one item's quality with
		// another's. mobFlags must be set before this is called.
		if (this.mobFlags.getCanInventoryEquipHead() && this.getInventoryHeadSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.HEAD) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipChest() && this.getInventoryChestSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.CHEST) {
			return true;
		}
		// Tools are the one slot where an occupied slot can still want a new item. Every other
		// slot is wanted only while it is empty.
		if (this.mobFlags.getCanInventoryEquipTool() && r.getTemplate().getResourceSlot() == ResourceSlot.TOOL) {
			// With the override flag set and the tool slot empty, any tool is wanted, even one
			// outside the job's preferred list. The job lookup below is then skipped.
			if (this.getInventoryToolSlot() == null && mobFlags.getAllowInventoryEquipRestrictionOverride()) return true;
			// When this line is reached, getMobJobType() and its job must not be null. The list is
			// read even when the tool slot is empty and the override flag is off.
			ArrayList<ResourceType> preferredTools = this.getMobJobType().getJob().getPreferredTools();
			// A tool is wanted only if it is on the job's preferred list and the current tool slot
			// is empty or holds a tool that is not preferred. A mob with a preferred tool never
			// swaps it for another preferred tool.
			if ((this.getInventoryToolSlot() == null || !preferredTools.contains(this.getInventoryToolSlot().getType())) && preferredTools.contains(r)) return true;
		}
		if (this.mobFlags.getCanInventoryEquipMeleeWeapon() && this.getInventoryMeleeWeaponSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.MELEE_WEAPON) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipShield() && this.getInventoryShieldSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.SHIELD) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipRecovery() && this.getInventoryRecoverySlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.RECOVERY) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipWater() && this.getInventoryWaterSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.WATER) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipFood() && this.getInventoryFoodSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.FOOD) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipRangedWeapon() && this.getInventoryRangedWeaponSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON) {
			return true;
		}
		if (this.mobFlags.getCanInventoryEquipRangedWeaponAmmo() && this.getInventoryRangedWeaponAmmoSlot() == null && r.getTemplate().getResourceSlot() == ResourceSlot.RANGED_WEAPON_AMMO) {
			// Ammo is wanted only for the ranged weapon already equipped. With no ranged weapon,
			// or a weapon that takes different ammo, ammo is refused even when its slot is empty.
			// The == compares identity, so the weapon's required ammo must be the very
			// ResourceType offered.
			if (this.mobFlags.getCanInventoryEquipRangedWeapon() && this.getInventoryRangedWeaponSlot() != null && this.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponRequiredAmmo() == r) {
				return true;
			}
		}
		return false;
	}

	public void setID(int id) {
		this.mobID = id;
	}
}
