package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Rectangle;

import rtr.GodModule;
import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.font.FontModule;
import rtr.goal.GoalModule;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.DepthModule;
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
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.save.SaveModule;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.weather.WeatherModule;

/**
 * State shared by every mob: module handles, AI nodes, identity, needs, inventory, timers and
 * home. Most fields start at Java defaults or at the sentinel values noted below.
 */
public class MobBase {
	/**
	 * These lookups run as field initializers, so each mob fetches every module once, when it is
	 * constructed. A mob built before a module is registered keeps whatever getModule returned at
	 * that moment, and a module registered later is never seen by an existing mob. Each cast
	 * throws ClassCastException if the module stored under that type is of another class.
	 */
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleBase.ModuleType.COLLISION);
	protected DepthModule depth = (DepthModule)StateBase.getModule(ModuleBase.ModuleType.DEPTH);
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	protected MobJobModule mobJob = (MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
	protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
	protected FontModule font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
	protected TimeModule time = (TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME);
	protected EssenceModule essence = (EssenceModule) StateBase.getModule(ModuleBase.ModuleType.ESSENCE);
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
	protected LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
	protected RoadModule road = (RoadModule) StateBase.getModule(ModuleBase.ModuleType.ROAD);
	protected CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION);
	protected SaveModule save = (SaveModule) StateBase.getModule(ModuleBase.ModuleType.SAVE);
	protected GodModule god = (GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD);
	protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK);
	protected GoalModule goal = (GoalModule) StateBase.getModule(ModuleBase.ModuleType.GOAL);

	// ----------
	// -- AI --
	// ----------

	protected String currentTask = "";

	protected AIBase activeNode;
	/**
	 * Public and mutable, so any class can add or remove nodes. activeNode is a separate
	 * reference, and removing a node from this list does not by itself change activeNode.
	 */
	public ArrayList<AIBase> aiNodes = new ArrayList<AIBase>();
	private String activeNodeName;
	/**
	 * activeNodeName and activeNodeData are private and start null, so subclasses cannot reach
	 * them directly.
	 */
	private YMLDataMap activeNodeData;

	protected AIStart aiStart;
	protected AIGrabbed aiGrabbed;
	protected AIChat aiChat;

	protected AICourierParkBehavior aiCourierParkBehavior;
	protected AICourierArriveBehavior aiCourierArriveBehavior;
	protected AICourierDepartBehavior aiCourierDepartBehavior;

	protected AIMigrationPreperationBehavior aiMigrationPreperationBehavior;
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
	protected AICombatMobs aiCombatMobs;
	protected AICombatBuildings aiCombatBuildings;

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

	public enum MobGender {
		/**
		 * Each constant carries a fixed color code string, which getGenderColor returns unchanged.
		 * NONE is also the starting gender of a new mob.
		 */
		MALE("$CYA1"),
		FEMALE("$PIN1"),
		NONE("$WHI0");

		private final String mobGenderColor;

		private MobGender(String mobGenderColor) {
			this.mobGenderColor = mobGenderColor;
		}

		public String getGenderColor() {
			return mobGenderColor;
		}
	}

	/**
	 * Every group a mob can belong to. The hostile and friendly lists below hold these values, and
	 * NONE is a real value, distinct from a null group.
	 */
	public enum MobGroup {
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
	 */
	public enum MobPosition {
		NORTH,
		EAST,
		SOUTH,
		WEST
	}

	// unique for each living creature
	protected int mobID;

	// visual representation of the mob
	protected MobSprite sprite;

	/**
	 * Fetched through ImageLoader from a fixed path each time a mob is constructed.
	 */
	protected Image mobRing = ImageLoader.getImage("res/mobs/mobRing.png");
	protected float ringAlpha;
	/**
	 * Fixed at 600 for every instance. The tick counter below starts at 0.
	 */
	protected int statusIconDelay = 600;
	protected int statusIconDelayTick;

	// contains navigation information
	protected MobReachMap mobReachMap;

	// draw mob debugging info
	protected boolean debug = false;

	// check state of mob
	protected MobFlagsBase mobFlags;

	// location within the game world, ignores camera movement
	protected float mobX;
	protected float mobY;

	// location based on tile
	protected int tileX;
	protected int tileY;

	// direction the mob is facing
	protected MobPosition position = MobPosition.NORTH;

	// box representing the mob in the game world, ignores camera movement
	protected Rectangle mobBox;

	// box representing the mob in the game, includes camera movement
	protected Rectangle mobBoxGUI;

	// visibility
	protected float alpha = 0.0f;

	/**
	 * A new mob starts with alpha 0.0 and fadeIn set, so it begins fully transparent and fades in.
	 * fadeOut starts false.
	 */
	protected boolean fadeIn = true;
	protected boolean fadeOut = false;

	// parent mobs
	protected MobBase mother;
	/**
	 * -1 is the starting value and stands for no known mother. The reference above also starts
	 * null.
	 */
	protected int motherID = -1;

	protected MobBase father;
	/**
	 * Same rule as motherID: -1 until a father is linked.
	 */
	protected int fatherID = -1;

	protected MobGender gender = MobGender.NONE;

	// name of the mob used in notifications
	protected String firstName;
	protected String lastName;
	/**
	 * A field of its own. Nothing here keeps it in step with firstName and lastName.
	 */
	protected String fullName;

	// used to determine data dependent on mob type
	protected MobType mobType;
	/**
	 * Starts null, not MobGroup.NONE, so a check for NONE does not catch a mob whose group was
	 * never set.
	 */
	protected MobGroup mobGroup;
	/**
	 * Both lists start empty and are plain ArrayLists, so a group may appear twice, or in both the
	 * hostile and the friendly list. Nothing here prevents either.
	 */
	protected ArrayList<MobGroup> hostileMobGroups = new ArrayList<MobGroup>();
	protected ArrayList<MobGroup> friendlyMobGroups = new ArrayList<MobGroup>();
	protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE; // derived from essence

	// colors for drawing mob sprite
	protected Color[] colorLayers = new Color[7]; // 0 = none, 1 = hair, 2 = eyes, 3 = primary, 4 = secondary, 5 = tertiary, 6 = markings

	// ---------------------
	// -- MOB STATISTICS --
	// ---------------------

	protected int level;
	/**
	 * All statistics start at 0 for a new mob.
	 */
	protected int age;
	protected int lifeExpectancy;
	protected int experience;
	protected int strength;
	protected int dexterity;

	// -------------
	// -- NEEDS --
	// -------------

	protected int hitPoints;
	/**
	 * Every need is a current/max int pair, and all of them start at 0. Until the max values are
	 * set, an integer current/max division throws ArithmeticException, so any ratio taken from
	 * these must handle a zero max.
	 */
	protected int hitPointsMax;
	protected int hunger;
	protected int hungerMax;
	protected int thirst;
	protected int thirstMax;
	protected int trash;
	protected int trashMax;
	protected int egg;
	protected int eggMax;
	protected int energy;
	protected int energyMax;
	protected int social;
	protected int socialMax;
	protected int bodyTemp;
	protected int bodyTempMax;

	// -------------------
	// -- MOB POSITION --
	// -------------------

	// speed of the mob moving unaffected
	protected float baseVelocity;

	// speed of the mob moving
	protected float currentVelocity;

	// angle the mob is moving
	protected float angle;

	// -------------------
	// -- INVENTORY --
	// -------------------

	// general mob inventory
	protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<ResourceBase>();
	/**
	 * Starts null, unlike carriedResourcesList above, which starts empty. Check for null before
	 * reading it.
	 */
	protected int[] carriedResourcesListIDs;

	// direct equipment inventory
	protected ResourceBase inventoryHeadSlot; // head
	/**
	 * Each equipment slot pairs a ResourceBase reference with an int ID. The ID starts at -1 while
	 * the slot is empty.
	 */
	protected int inventoryHeadSlotID = -1;
	protected ResourceBase inventoryChestSlot; // body
	protected int inventoryChestSlotID = -1;
	protected ResourceBase inventoryToolSlot; // tool
	protected int inventoryToolSlotID = -1;
	protected ResourceBase inventoryMeleeWeaponSlot; // melee
	protected int inventoryMeleeWeaponSlotID = -1;
	protected ResourceBase inventoryShieldSlot; // shield
	protected int inventoryShieldSlotID = -1;
	protected ResourceBase inventoryRecoverySlot; // recovery
	protected int inventoryRecoverySlotID = -1;
	protected ResourceBase inventoryWaterSlot; // drinkable
	protected int inventoryWaterSlotID = -1;
	protected ResourceBase inventoryFoodSlot; // edible
	protected int inventoryFoodSlotID = -1;
	protected ResourceBase inventoryRangedWeaponSlot; // bow
	protected int inventoryRangedWeaponSlotID = -1;
	protected ResourceBase inventoryRangedWeaponAmmoSlot; // arrow
	protected int inventoryRangedWeaponAmmoSlotID = -1;

	// blocks the mob from dropping their inventory
	protected boolean dropsBlocked;

	// resource the mob is assigned to
	protected Assignment assignment = new Assignment(this);

	// -------------
	// -- TIMERS --
	// -------------

	protected int courierIdleWithResourcesDelayTick;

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

	// manual location for the mob to move to ignoring all behavior except combat
	protected OrderedPair confusedTarget;

	// -------------
	// -- HOME --
	// -------------

	protected int panicHideInHomeDurationTick;
	/**
	 * -1 means no home is assigned. The home is kept as an int ID, not as a reference.
	 */
	protected int assignedHome = -1;
	/**
	 * Starts false, so a new mob is not inside a house.
	 */
	protected boolean insideHouse;
	protected int sleepDelayTick;
}
