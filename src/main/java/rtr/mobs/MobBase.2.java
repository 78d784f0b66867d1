package rtr.mobs;
import org.newdawn.slick.SlickException;
import rtr.lighting.Light;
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
import rtr.mobs.ai.AICourierArriveBehavior;
import rtr.mobs.ai.AICourierDepartBehavior;
import rtr.mobs.ai.AICourierParkBehavior;
import rtr.mobs.ai.AICriticalRepairWork;
import rtr.mobs.ai.AIDeath;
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
import rtr.mobs.ai.AIHealthRepair;
import rtr.mobs.ai.AIInHome;
import rtr.mobs.ai.AIInHomeHiding;
import rtr.mobs.ai.AIIncapacitated;
import rtr.mobs.ai.AILaborerLeave;
import rtr.mobs.ai.AILaborerPost;
import rtr.mobs.ai.AIMedicWork;
import rtr.mobs.ai.AIMigrantDepartBehavior;
import rtr.mobs.ai.AIMigrationPreperationBehavior;
import rtr.mobs.ai.AINomadBehavior;
import rtr.mobs.ai.AINomadBehaviorOther;
import rtr.mobs.ai.AIOnFirePanic;
import rtr.mobs.ai.AIPanic;
import rtr.mobs.ai.AIPatrolFrontLine;
import rtr.mobs.ai.AIPatrolVillage;
import rtr.mobs.ai.AIProvisionerLeave;
import rtr.mobs.ai.AIProvisionerPost;
import rtr.mobs.ai.AIQuitJob;
import rtr.mobs.ai.AIRangerSummoned;
import rtr.mobs.ai.AIRemoveRoadWork;
import rtr.mobs.ai.AIRepairRoadWork;
import rtr.mobs.ai.AIRepairWork;
import rtr.mobs.ai.AISellResource;
import rtr.mobs.ai.AISellResourceInHand;
import rtr.mobs.ai.AISlaughterAnimal;
import rtr.mobs.ai.AISlaughterAnimalInHand;
import rtr.mobs.ai.AISleepOutside;
import rtr.mobs.ai.AISpawnRepair;
import rtr.mobs.ai.AIStart;
import rtr.mobs.ai.AIStuck;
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
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;

// This class handles all code for the mobile units.
public class MobBase {
	// Description of what the mob is currently doing
	protected String currentTask = "";

	// The AI node currently running for this mob
	protected AIBase activeNode;

	// AI nodes available to this mob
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
	protected AIFindFoodCheck aiFindFoodCheck;
	protected AIFindFood aiFindFood;
	protected AIFindFoodHarvest aiFindFoodHarvest;
	protected AIFindWaterCheck aiFindWaterCheck;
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
	protected MobBase owner;
	protected int ownerID = -1;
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

	// Variables allowing for work
	protected int workDelayTick;
	protected int workSpeedReductionBase;
	/**
	 * These two form one map position; update X and Y together.
	 */
	protected int workFindExtraResourcesLastX;
	protected int workFindExtraResourcesLastY;

	/**
	 * dead and decaying are independent flags, and nothing in this class keeps them consistent.
	 * decayTick only changes when other code advances it.
	 */
	protected boolean dead;
	protected boolean decaying;
	protected int decayTick;
	protected int combatDelayTick;

	// Status effects
	protected boolean onFire;
	/**
	 * Each status effect is a flag plus an amount in separate fields. Nothing here ties them
	 * together, so clearing a flag leaves its amount as it was unless the amount is reset too.
	 */
	protected int onFireAmount;
	protected boolean frozen;
	protected int frozenAmount;
	protected boolean poisoned;
	protected int poisonedAmount;
	protected boolean dysentery;
	protected int dysenteryAmount;
	protected boolean blighted;
	protected int blightAmount;
	protected int golemRequiresChargeAmount;
	/**
	 * -1 marks that no spawn has been assigned. Only the number is stored here, with no object
	 * reference beside it.
	 */
	protected int assignedSpawn = -1;
	protected boolean idle;
	protected boolean grabbed;
	protected int grabbedDropTick;
	protected boolean captured;
	/**
	 * capturedResource and capturedResourceID form one pair, with -1 as the starting value when no
	 * resource is held. The captured flag is a separate field and has to be set alongside them.
	 */
	protected ResourceBase capturedResource;
	protected int capturedResourceID = -1;
	protected boolean boosted;
	protected int diesSlowlyRateTick;
	protected Light light;
	protected int bleedingAmount;
	protected boolean noSelect;

	// Source of the last damage taken
	protected DamageType lastDamageType;
	/**
	 * Type and cause have no initial value, so they stay null until the first hit is recorded.
	 */
	protected DamageCause lastDamageCause;
	/**
	 * The source mob and the source object are stored separately, each as a reference plus an ID
	 * that starts at -1. Nothing in this class stops both from being set at once.
	 */
	protected MobBase lastDamageMob;
	protected int lastDamageMobID = -1;
	protected ObjectBase lastDamageObject;
	protected int lastDamageObjectID = -1;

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
}
