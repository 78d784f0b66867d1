package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;
import rtr.ModuleBase;
import rtr.console.Console;
import rtr.lighting.Light;
import rtr.lighting.LightingModule;
import rtr.mobs.jobs.MobJobBase;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;

public class MobBase {
	
//Instances
	
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	/**
	 * Both modules are looked up when the object is created, so they must already be registered
	 * with StateBase before any mob is constructed.
	 */
	protected LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);

//AI state
	
	private String activeNodeName; //AI 
	/**
	 * Null unless the save holds an activeNodeData map.
	 */
	private YMLDataMap activeNodeData;
	
//Root
	
	protected int mobID;
	protected rtr.mobs.spritesheet.MobSprite sprite; //How does this interact with bandit camp?
	
	protected int statusIconDelayTick;
	
	protected MobReachMap mobReachMap;
	protected MobFlagsBase mobFlags;
	
	protected float mobX;
	protected float mobY;
	protected int tileX;
	protected int tileY;
	protected MobPosition position = MobPosition.NORTH;
	protected org.newdawn.slick.geom.Rectangle mobBox;
	protected org.newdawn.slick.geom.Rectangle mobBoxGUI;
	protected float alpha = 0f;
	protected boolean fadeIn = true;
	protected boolean fadeOut = false;
	
//Identity
	
	protected int motherID = -1;
	protected int fatherID = -1;
	protected MobGender gender = MobGender.NONE;
	protected String firstName;
	protected String lastName;
	protected String fullName;
	
//Class and type
	
	protected MobType mobType;
	protected MobGroup mobGroup;
	protected ArrayList<MobGroup> hostileMobGroups = new ArrayList<MobGroup>();
	protected ArrayList<MobGroup> friendlyMobGroups = new ArrayList<MobGroup>();
	
	protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE;
	/**
	 * Always seven layers. loadMob fills every index, using white where the save has none.
	 */
	protected Color[] colorLayers = new Color[7];
	
//Stats
	
	protected int level;
	protected int age;
	protected int lifeExpectancy;
	protected int experience;
	
	protected int strength;
	protected int dexterity;
	
	protected int hitPoints;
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
	
	//Happiness
	protected int social;
	protected int socialMax;
	
	protected int bodyTemp;
	protected int bodyTempMax;
	
	//TODO: Miner, Harvestor, etc.
	
//Movement
	
	protected float baseVelocity;
	protected float currentVelocity;
	protected float angle;
	
//Inventory
	
	protected int[] carriedResourcesListIDs;
	
	/**
	 * -1 means the slot is empty.
	 */
	protected int inventoryHeadSlotID = -1; //Hat, helmet, etc.
	protected int inventoryChestSlotID = -1; //Suit, armor, etc.
	protected int inventoryToolSlotID = -1; //Sword, pickaxe, axe, etc.
	protected int inventoryMeleeWeaponSlotID = -1; //Sword, spear, etc.
	protected int inventoryShieldSlotID = -1;
	
	protected int inventoryRecoverySlotID = -1;
	protected int inventoryWaterSlotID = -1;
	protected int inventoryFoodSlotID = -1;
	
	protected int inventoryRangedWeaponSlotID = -1; //Bow, wand, etc.
	protected int inventoryRangedWeaponAmmoSlotID = -1;

	protected boolean dropsBlocked;
	
//AI
	
	protected Assignment assignment = new Assignment(this); //Instance of assignment
	
//Generalized AI Timers
	
	protected int courierIdleWithResourcesDelayTick;
	protected int agingRateTick;
	protected int agingConstitutionDecayRateTick;
	protected int healthRegenRateTick;
	protected int healthRepairTimeTick;
	protected int thermalAdjustRateTick;
	protected OrderedPair confusedTarget;
	
//Assignments
	
	//Assigned
	
	protected int assignedHome = -1;
	protected boolean insideHouse;
	protected int sleepDelayTick;
	protected int energyDecayRateTick;
	
	protected int hungerHarvestTimeTick;
	protected int hungerEatTimeTick;
	protected int hungerDecayRateTick;
	protected int hungerStarvationRateTick;
	
	protected int thirstHarvestTimeTick;
	protected int thirstDrinkTimeTick;
	protected int thirstDecayRateTick;
	protected int thirstDehydrationRateTick;
	
	protected int socialCoitusDelayTick;
	protected int socialPregnantDelayTick;
	protected int socialPregnantCount;
	protected int socialGestationDelayTick;
	protected int socialRateTick;
	protected int socialChildFatherID = -1;
	protected int mateID = -1;
	protected int ownerID = -1;
	protected boolean pregnant;
	protected int tradeTargetID = -1;
	
	//Work
	
	protected int workDelayTick;
	protected int workSpeedReductionBase;
	protected int workFindExtraResourcesLastX;
	protected int workFindExtraResourcesLastY;
	
//States
	
	protected boolean dead;
	protected boolean decaying;
	protected int decayTick;
	
	protected int combatDelayTick;
	protected boolean onFire;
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
	
	protected int assignedSpawn = -1;
	protected boolean idle;
	protected boolean grabbed;
	protected int grabbedDropTick;
	protected boolean captured;
	protected int capturedResourceID = -1;
	protected boolean boosted;
	protected int diesSlowlyRateTick;
	/**
	 * Null unless loadMob creates one from the type's light flags or the boosted state.
	 */
	protected Light light;
	protected int bleedingAmount;
	protected boolean noSelect;
	
	protected DamageType lastDamageType;
	protected DamageCause lastDamageCause;
	protected int lastDamageMobID = -1;
	protected int lastDamageObjectID = -1;
	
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
		
		// level, age, strength and dexterity default to 1. The other stats default to 0.
		this.level = Integer.parseInt(dataMap.getOrDefault("level", 1));
		this.age = Integer.parseInt(dataMap.getOrDefault("age", 1));
		this.lifeExpectancy = Integer.parseInt(dataMap.getOrDefault("lifeExpectancy", 0));
		this.experience = Integer.parseInt(dataMap.getOrDefault("experience", 0));
		this.strength = Integer.parseInt(dataMap.getOrDefault("strength", 1));
		this.dexterity = Integer.parseInt(dataMap.getOrDefault("dexterity", 1));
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
}
