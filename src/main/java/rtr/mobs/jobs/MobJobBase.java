package rtr.mobs.jobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;

import rtr.resources.ResourceModule.ResourceType;

//=============================================================================
// MOB JOB BASE
//=============================================================================

/**
 * The various jobs a Mob can take on. These hold the display information for
 * the job, how fast it does its work and which resources it can work with.
 */
public class MobJobBase
{
	//----- MOB JOB VARIABLES -----
	// cosmetic
    protected String mobJobName;        // the human readable job given to the villager
    protected String mobJobNamePlural;  // the human readable job title for plural
    protected String description;       // description of the job

    protected Color baseColor;          // the main color being used to draw these mobs
    protected Color accentColor;        // the secondary color

	// stats
    protected int bonusDefensePercent;       // how much more or less defense they have
    /**
     * A percent that a job does not set stays at the Java default of 0.
     */
    protected int bonusDamagePercent;        // how much more or less offense they have

    /**
     * These flags default to false, so a job constructor sets only the abilities it has.
     */
    protected boolean notCounted;            // cannot be counted towards a housing
    protected boolean canRepair;             // can repair any buildings
    protected boolean canRepairRoad;         // can repair any roads
    protected boolean canDismantle;          // can destroy a building
    protected boolean canClearTopography;    // can clear topography
    protected boolean canClearRoads;         // can remove a road
    protected boolean canDigHoles;           // can dig a hole in the ground
    protected boolean canProcessTrash;       // can process trash
    protected boolean canMakeTrashyCubes;    // can make trashy cubes
	/**
	 * Each constant builds its job object once, when the enum is first used. getJob then returns
	 * that same object to every caller, so all mobs with one job share one MobJobBase and its
	 * lists. Every job constructor, including its Text.getText calls, runs at that moment.
	 */
	public enum MobJobType
	{
        /**
         * Every constant is given a new instance, NONE included, so getJob never returns null.
         */
        NONE(new MobJobNone()),
        BUILDER(new MobJobBuilder()),
        CARPENTER(new MobJobCarpenter()),
        CRYSILLER(new MobJobCrystiller()),
        CRYSTAL_HARVESTER(new MobJobCrystalHarvester()),
		DOGGO(new MobJobDoggo()),
        FARMER(new MobJobFarmer()),
        FLETCHER(new MobJobFletcher()),
        LUMBERJACK(new MobJobLumberjack()),
		MINER(new MobJobMiner()),
		ORGANIZER(new MobJobOrganizer()),
        STONE_CUTTER(new MobJobStoneCutter()),
        TUMBLER(new MobJobTumbler()),
        WAY_MAKER(new MobJobWayMaker()),

        MEDIC(new MobJobMedic()),
        COOK(new MobJobCook()),
        SMELTER(new MobJobSmelter()),
        ARMORSMITH(new MobJobArmorsmith()),
        TOOLSMITH(new MobJobToolsmith()),
        WATER_MASTER(new MobJobWaterMaster()),
        BOTTLER(new MobJobBottler()),

        RANGER(new MobJobRanger()),

        PROVISIONER(new MobJobProvisioner()),
        LABOR_GOLEM(new MobJobLaborGolem()),

        CUBE_E_GOLEM(new MobJobCubeEGolem()),
		MAINTAINER(new MobJobMaintainer()),
		COURIER_SUPPLIER(new MobJobCourierSupplier()),
		TRASHER(new MobJobTrasher());


		private final MobJobBase jobBase;

		MobJobType(MobJobBase job)
		{
			this.jobBase = job;
		}

		/**
		 * This is the shared instance, so a change made through it affects every mob with this job
		 * type.
		 */
		public MobJobBase getJob()
		{
			return jobBase;
		}
	}

	// a default for every mob job, feel free to change in the constructor per job
    protected int harvestSpeedBase = 2000;
    /**
     * Field initializers run before a subclass constructor body. A job that assigns a speed
     * replaces this 2000, for example Armorsmith 1000 and Bottler 100; any other job keeps 2000.
     * Nothing here checks for zero or negative values.
     */
    protected int refineSpeedBase = 2000;
    protected int clearingSpeedBase = 2000;
    protected int diggingSpeedBase = 2000;
    protected int processingTrashSpeedBase = 2000;
    protected int buildingSpeedBase = 2000;
    protected int dismantlingSpeedBase = 2000;
    protected int repairSpeedBase = 2000;
    protected int medicSpeedBase = 2000;

	// non-mobspeed specific parameters
	protected boolean isGuard;          // can fight
	/**
	 * These default to false until a job constructor sets them.
	 */
	protected boolean canCaptureAnimals;// can capture animals
	protected boolean isMedic;          // can heal
	protected boolean canHalfRefineWork;// will take half-refine orders

	// work types, the resources each kind of work applies to
	protected ArrayList<ResourceType> preferredTools = new ArrayList<>();        // your favorite tools
	/**
	 * Each list names the resources a job may handle for one kind of work. An empty list means the
	 * job does not do that work. Subclass constructors fill the lists, and nothing here clears
	 * them. One resource may sit in several lists; for example, Armorsmith puts IRON_INGOT in the
	 * sort, store and redistribute lists.
	 */
	protected ArrayList<ResourceType> canWorkerSortEvenly = new ArrayList<>();   // can deliver equal amounts
	protected ArrayList<ResourceType> canWorkerSortClosest = new ArrayList<>();  // can sort to the closest
	protected ArrayList<ResourceType> canWorkerSortPriority = new ArrayList<>(); // can sort by priority
	protected ArrayList<ResourceType> canWorkerDeliverConstruction = new ArrayList<>();
	protected ArrayList<ResourceType> canWorkerDeliverRoadConstruction = new ArrayList<>();
	protected ArrayList<ResourceType> canWorkerDeliverCourier = new ArrayList<>();
	protected ArrayList<ResourceType> canWorkerDeliverCourierOnlyFull = new ArrayList<>();// can deliver containers only when full
	protected ArrayList<ResourceType> canWorkerConstructionHarvest = new ArrayList<>();  // remove nodes around a worksite
	protected ArrayList<ResourceType> canWorkerHarvest = new ArrayList<>();
	protected ArrayList<ResourceType> canWorkerHarvestWorksiteOnly = new ArrayList<>();  // only nodes in an allocated worksites
	protected ArrayList<ResourceType> canWorkerRefine = new ArrayList<>();
	protected ArrayList<ResourceType> canWorkerSlaughter = new ArrayList<>();            // repeated harvesting
	protected ArrayList<ResourceType> canWorkerPlant = new ArrayList<>();                // planting
	protected ArrayList<ResourceType> canWorkerStore = new ArrayList<>();                // store to errywhere
	protected ArrayList<ResourceType> canWorkerStoreWorksiteOnly = new ArrayList<>();    // store to allocated worksites only
	protected ArrayList<ResourceType> canWorkerStoreTrashCanOnly = new ArrayList<>();    // store to trash cans only
	protected ArrayList<ResourceType> canWorkerRedistribute = new ArrayList<>();         // redistributing things in storage
	protected ArrayList<ResourceType> canWorkerRedistributeOnlyFull = new ArrayList<>(); // same as above but only redistribute containers that are full
	protected ArrayList<ResourceType> canWorkerBuild = new ArrayList<>();                // building stuff
	protected ArrayList<ResourceType> canWorkerBuildRoad = new ArrayList<>();            // building roads
	protected ArrayList<ResourceType> canWorkerTrade = new ArrayList<>();                // can trade

	// returns true if this job is related to it in any way
    public boolean canWorkerUseTools() { return canWorkWith(preferredTools); }
	/**
	 * The no-argument forms ask only whether the list has any entry at all. Bottler's
	 * canWorkerRefine() is true because of its single WATER_BOTTLE entry.
	 */
	public boolean canWorkerSortEvenly() { return canWorkWith(canWorkerSortEvenly); }
	public boolean canWorkerSortClosest() { return canWorkWith(canWorkerSortClosest); }
	public boolean canWorkerSortPriority() { return canWorkWith(canWorkerSortPriority); }
	public boolean canWorkerDeliverConstruction() { return canWorkWith(canWorkerDeliverConstruction); }
	public boolean canWorkerDeliverRoadConstruction() { return canWorkWith(canWorkerDeliverRoadConstruction); }
	public boolean canWorkerDeliverCourier() { return canWorkWith(canWorkerDeliverCourier); }
	public boolean canWorkerDeliverCourierOnlyFull() { return canWorkWith(canWorkerDeliverCourierOnlyFull); }
	public boolean canWorkerConstructionHarvest() { return canWorkWith(canWorkerConstructionHarvest); }
	public boolean canWorkerHarvest() { return canWorkWith(canWorkerHarvest); }
	public boolean canWorkerHarvestWorksiteOnly() { return canWorkWith(canWorkerHarvestWorksiteOnly); }
	public boolean canWorkerRefine() { return canWorkWith(canWorkerRefine); }
	public boolean canWorkerSlaughter() { return canWorkWith(canWorkerSlaughter); }
	public boolean canWorkerPlant() { return canWorkWith(canWorkerPlant); }
	public boolean canWorkerStore() { return canWorkWith(canWorkerStore); }
	public boolean canWorkerStoreWorksiteOnly() { return canWorkWith(canWorkerStoreWorksiteOnly); }
	public boolean canWorkerStoreTrashCanOnly() { return canWorkWith(canWorkerStoreTrashCanOnly); }
	public boolean canWorkerRedistribute() { return canWorkWith(canWorkerRedistribute); }
	public boolean canWorkerRedistributeOnlyFull() { return canWorkWith(canWorkerRedistributeOnlyFull); }
	public boolean canWorkerBuild() { return canWorkWith(canWorkerBuild); }
	public boolean canWorkerBuildRoad() { return canWorkWith(canWorkerBuildRoad); }
	public boolean canWorkerTrade() { return canWorkWith(canWorkerTrade); }

	// the resource list for each of these work types
	public ArrayList<ResourceType> getPreferredTools() { return preferredTools; }
	/**
	 * These return the live list, not a copy. Adding to or removing from it changes the job for
	 * every mob that shares it through MobJobType.
	 */
	public ArrayList<ResourceType> getCanWorkerSortEvenly() { return canWorkerSortEvenly; }
	public ArrayList<ResourceType> getCanWorkerSortClosest() { return canWorkerSortClosest; }
	public ArrayList<ResourceType> getCanWorkerSortPriority() { return canWorkerSortPriority; }
	public ArrayList<ResourceType> getCanWorkerDeliverConstruction() { return canWorkerDeliverConstruction; }
	public ArrayList<ResourceType> getCanWorkerDeliverRoadConstruction() { return canWorkerDeliverRoadConstruction; }
	public ArrayList<ResourceType> getCanWorkerDeliverCourier() { return canWorkerDeliverCourier; }
	public ArrayList<ResourceType> getCanWorkerDeliverCourierOnlyFull() { return canWorkerDeliverCourierOnlyFull; }
	public ArrayList<ResourceType> getCanWorkerConstructionHarvest() { return canWorkerConstructionHarvest; }
	public ArrayList<ResourceType> getCanWorkerHarvest() { return canWorkerHarvest; }
	public ArrayList<ResourceType> getCanWorkerHarvestWorksiteOnly() { return canWorkerHarvestWorksiteOnly; }
	public ArrayList<ResourceType> getCanWorkerRefine() { return canWorkerRefine; }
	public ArrayList<ResourceType> getCanWorkerSlaughter() { return canWorkerSlaughter; }
	public ArrayList<ResourceType> getCanWorkerPlant() { return canWorkerPlant; }
	public ArrayList<ResourceType> getCanWorkerStore() { return canWorkerStore; }
	public ArrayList<ResourceType> getCanWorkerStoreWorksiteOnly() { return canWorkerStoreWorksiteOnly; }
	public ArrayList<ResourceType> getCanWorkerStoreTrashCanOnly() { return canWorkerStoreTrashCanOnly; }
	public ArrayList<ResourceType> getCanWorkerRedistribute() { return canWorkerRedistribute; }
	public ArrayList<ResourceType> getCanWorkerRedistributeOnlyFull() { return canWorkerRedistributeOnlyFull; }
	public ArrayList<ResourceType> getCanWorkerBuild() { return canWorkerBuild; }
	public ArrayList<ResourceType> getCanWorkerBuildRoad() { return canWorkerBuildRoad; }
	public ArrayList<ResourceType> getCanWorkerTrade() { return canWorkerTrade; }

	// returns true if this job can do that work with the given resource
	public boolean canWorkerUseTool(ResourceType chk) { return canWorkWith(preferredTools, chk); }
	/**
	 * These ask about one resource and are true only if that exact constant was added to the list.
	 * A null chk gives false unless null itself was added.
	 */
	public boolean canWorkerSortEvenly(ResourceType chk) { return canWorkWith(canWorkerSortEvenly, chk); }
	public boolean canWorkerSortClosest(ResourceType chk) { return canWorkWith(canWorkerSortClosest, chk); }
	public boolean canWorkerSortPriority(ResourceType chk) { return canWorkWith(canWorkerSortPriority, chk); }
	public boolean canWorkerDeliverConstruction(ResourceType chk) { return canWorkWith(canWorkerDeliverConstruction, chk); }
	public boolean canWorkerDeliverRoadConstruction(ResourceType chk) { return canWorkWith(canWorkerDeliverRoadConstruction, chk); }
	public boolean canWorkerDeliverCourier(ResourceType chk) { return canWorkWith(canWorkerDeliverCourier, chk); }
	public boolean canWorkerDeliverCourierOnlyFull(ResourceType chk) { return canWorkWith(canWorkerDeliverCourierOnlyFull, chk); }
	public boolean canWorkerConstructionHarvest(ResourceType chk) { return canWorkWith(canWorkerConstructionHarvest, chk); }
	public boolean canWorkerHarvest(ResourceType chk) { return canWorkWith(canWorkerHarvest, chk); }
	public boolean canWorkerHarvestWorksiteOnly(ResourceType chk) { return canWorkWith(canWorkerHarvestWorksiteOnly, chk); }
	public boolean canWorkerRefine(ResourceType chk) { return canWorkWith(canWorkerRefine, chk); }
	public boolean canWorkerSlaughter(ResourceType chk) { return canWorkWith(canWorkerSlaughter, chk); }
	public boolean canWorkerPlant(ResourceType chk) { return canWorkWith(canWorkerPlant, chk); }
	public boolean canWorkerStore(ResourceType chk) { return canWorkWith(canWorkerStore, chk); }
	public boolean canWorkerStoreWorksiteOnly(ResourceType chk) { return canWorkWith(canWorkerStoreWorksiteOnly, chk); }
	public boolean canWorkerStoreTrashCanOnly(ResourceType chk) { return canWorkWith(canWorkerStoreTrashCanOnly, chk); }
	public boolean canWorkerRedistribute(ResourceType chk) { return canWorkWith(canWorkerRedistribute, chk); }
	public boolean canWorkerRedistributeOnlyFull(ResourceType chk) { return canWorkWith(canWorkerRedistributeOnlyFull, chk); }
	public boolean canWorkerBuild(ResourceType chk) { return canWorkWith(canWorkerBuild, chk); }
	public boolean canWorkerBuildRoad(ResourceType chk) { return canWorkWith(canWorkerBuildRoad, chk); }
	public boolean canWorkerTrade(ResourceType chk) { return canWorkWith(canWorkerTrade, chk); }


	// private stuff that verifies the arrays at a lower level
	private boolean canWorkWith(ArrayList<ResourceType> resourceArray) { if (resourceArray.size() > 0) return true; return false; }
	/**
	 * ArrayList.contains uses equals, which for enum constants means the same constant. A
	 * duplicate entry does not change the result.
	 */
	private boolean canWorkWith(ArrayList<ResourceType> resourceArray, ResourceType chk) { if (resourceArray.contains(chk)) return true; return false; }


	//----- MOB JOB GETTERS -----
    public String getMobJobName() { return mobJobName; }
    public String getMobJobNamePlural() { return mobJobNamePlural; }
    public String getDescription() { return description; }
 
    public Color getBaseColor() { return baseColor; }
    public Color getAccentColor() { return accentColor; }
 
    public int getBonusDefensePercent() { return bonusDefensePercent; }
    public int getBonusDamagePercent() { return bonusDamagePercent; }
 
    public boolean isNotCounted() { return notCounted; }
    public boolean canRepair() { return canRepair; }
	public boolean canRepairRoad() { return canRepairRoad; }
    public boolean canDismantle() { return canDismantle; }
    public boolean canClearTopography() { return canClearTopography; }
    public boolean canClearRoads() { return canClearRoads; }
    public boolean canDigHoles() { return canDigHoles; }
    public boolean canProcessTrash() { return canProcessTrash; }
    public boolean canMakeTrashyCubes() { return canMakeTrashyCubes; }

	public int getHarvestSpeedBase() { return harvestSpeedBase; }
	public int getRefineSpeedBase() { return refineSpeedBase; }
	public int getClearingSpeedBase() { return clearingSpeedBase; }
	public int getDiggingSpeedBase() { return diggingSpeedBase; }
	public int getProcessingTrashSpeedBase() { return processingTrashSpeedBase; }
	public int getBuildingSpeedBase() { return buildingSpeedBase; }
	public int getDismantlingSpeedBase() { return dismantlingSpeedBase; }
	public int getRepairSpeedBase() { return repairSpeedBase; }
	public int getMedicSpeedBase() { return medicSpeedBase; }

	public boolean isGuard() { return isGuard; }
	public boolean canCaptureAnimals() { return canCaptureAnimals; }
	public boolean isMedic() { return isMedic; }
	public boolean canHalfRefineWork() { return canHalfRefineWork; }
}
