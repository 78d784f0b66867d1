package rtr.mobs;

import java.util.ArrayList;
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

/**
 * Base mob that owns one instance of every AI state node. Each node is bound to this mob and is
 * reachable both through its own field and through aiNodes.
 */
public class MobBase{
    /**
     * The single node currently running. Before initAI has finished it is null; initAI then sets
     * it to aiStart, which is also an entry of aiNodes.
     */
    protected AIBase activeNode;
    /**
     * Created with the field so initAI can append to it without a null check. After initAI it
     * holds the nodes in the order they were built, with aiStart at index 0. The list is public
     * and mutable, so entries added or removed here are not reflected in the named fields.
     */
    public ArrayList<AIBase> aiNodes = new ArrayList<>();
    //list of action nodes:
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
    protected AICorruptionRoadWork aiCorruptionRoadWork;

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
}
