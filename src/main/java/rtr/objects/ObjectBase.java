package rtr.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import rtr.GodModule;
import rtr.GodModule.GodXPType;
import rtr.ModuleBase.ModuleType;
import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.goal.Goal.GoalType;
import rtr.goal.GoalModule;
import rtr.influence.InfluenceModule;
import rtr.map.MapData.BlockMapGroup;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader.TileSet;
import rtr.map.MapTilesLoader.TileSetObjectPhase;
import rtr.map.MapTilesLoader.TileSetType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.MobModule;
import rtr.mobs.essence.EssenceModule;
import rtr.objects.ObjectModule.ObjectSortGroup;
import rtr.objects.gates.GateBase;
import rtr.objects.gates.StoneGateNS;
import rtr.objects.gates.StoneGateWE;
import rtr.objects.gates.WoodGateNS;
import rtr.objects.gates.WoodGateWE;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.towerhead.TowerAttract;
import rtr.objects.towerhead.TowerBallista;
import rtr.objects.towerhead.TowerBanish;
import rtr.objects.towerhead.TowerBase;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;
import rtr.objects.towerhead.TowerBow;
import rtr.objects.towerhead.TowerBullet;
import rtr.objects.towerhead.TowerCorruptedFireBow;
import rtr.objects.towerhead.TowerCorruptedFirePhantomDart;
import rtr.objects.towerhead.TowerCorruptedIceBow;
import rtr.objects.towerhead.TowerCorruptedIcePhantomDart;
import rtr.objects.towerhead.TowerCorruptedLightningBow;
import rtr.objects.towerhead.TowerCorruptedLightningPhantomDart;
import rtr.objects.towerhead.TowerCorruptedPoisonBow;
import rtr.objects.towerhead.TowerCorruptedPoisonPhantomDart;
import rtr.objects.towerhead.TowerElementalBolt;
import rtr.objects.towerhead.TowerMotivator;
import rtr.objects.towerhead.TowerPhantomDart;
import rtr.objects.towerhead.TowerRecombobulator;
import rtr.objects.towerhead.TowerSling;
import rtr.objects.towerhead.TowerSpray;
import rtr.objects.towerhead.TowerStatic;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.resources.FarmlandBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

/**
 * A placed object on the map: a building, wall, tower, spawn or crate. Its kind comes from the
 * ObjectFlags of its current TileSet and ObjectSubType. It holds what changes per object: the
 * position, the resources built into it (its value), the resources stored in it, hit points,
 * fire, energy, ammo, occupants and spawns, and the tower head or gate it carries.
 */
public class ObjectBase {

	/**
	 * The phase an object is in. Saves store the name, so names must not change.
	 */
	public enum ObjectSubType {
		CONSTRUCTION, BUILT, DISMANTLE, ABANDONED
	}

	/**
	 * Store priorities, highest first. Callers rank stores by ordinal, so the order matters.
	 */
	public enum ResourceStorePriority {
		VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW
	}

	/** Hit points per unit of built-in resource value of the finished object. */
	private static final int HIT_POINTS_PER_VALUE = 10;
	/** Ticks between the damage each burning tile deals. */
	private static final int FIRE_DAMAGE_RATE = 100;
	/** Ticks between attempts to send energy out as essence. */
	private static final int ESSENCE_DELIVERY_RATE = 50;
	/** Energy carried by one delivery, dissipation or release. */
	private static final int ESSENCE_PACKET = 10;
	/** Energy gained from each resource a burner burns. */
	private static final int BURNER_ENERGY_PER_RESOURCE = 10;
	/** Ticks between the checks for monsters near an object that is destroyed if ignored. */
	private static final int IGNORED_CHECK_RATE = 100;
	/** Distance within which a monster keeps such an object from counting as ignored. */
	private static final int IGNORED_DISTANCE = 12;

	protected MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
	protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleType.MOB);
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleType.RESOURCE);
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleType.PARTICLE);
	protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
	protected EssenceModule essence = (EssenceModule) StateBase.getModule(ModuleType.ESSENCE);
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleType.WEATHER);
	protected CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleType.CORRUPTION);
	protected GodModule god = (GodModule) StateBase.getModule(ModuleType.GOD);
	protected GoalModule goal = (GoalModule) StateBase.getModule(ModuleType.GOAL);
	protected InfluenceModule influence = (InfluenceModule) StateBase.getModule(ModuleType.INFLUENCE);

	// identity and place
	private int objectID;
	private int objectX;
	private int objectY;
	private TileSet currentType;
	private ObjectSubType subType;
	private ObjectFlags objectFlags;

	// states; inRange is read directly by ObjectModule
	protected boolean inRange;
	private boolean destroyed;
	private boolean paused;
	/** True while the construction is an upgrade of a built object rather than a new one. */
	private boolean upgrading;

	private int hitPoints;
	private int hitPointsMax;
	private int energy;
	private int energyInRoute;
	private int ammo;

	/** Resources built into the object, per type. */
	private EnumMap<ResourceType, Integer> resourceValues = new EnumMap<>(ResourceType.class);
	/** Resources held in the object, per type. */
	private EnumMap<ResourceType, ArrayList<ResourceBase>> stores = new EnumMap<>(ResourceType.class);

	private ArrayList<MobBase> occupants = new ArrayList<>();
	private ArrayList<MobBase> combobulatorSpawns = new ArrayList<>();
	private ArrayList<FarmlandBase> localFarmland = new ArrayList<>();
	/** The footprint tiles that are burning. */
	private ArrayList<OrderedPair> fireDamageArray = new ArrayList<>();

	private TowerBase tower;
	private GateBase gate;
	private Rectangle intersectBox = new Rectangle(0, 0, 16, 16);

	// the phase last written to the map; phaseDrawn is false until the first write
	private TileSetObjectPhase drawnPhase;
	private boolean phaseDrawn;

	// tick counters
	private int fireTick;
	private int rainCatchTick;
	private int energyRegenerationTick;
	private int energyFuelTick;
	private int burnerTick;
	private int dissipationTick;
	private int essenceDeliveryTick;
	private int combobulatorEnergyRateTick;
	private int combobulatorEnergyRequiredTick;
	private int combobulatorEnergyLossTick;
	private int ignoredTick;

	// IDs read from a save, resolved in loadSync
	private int[] storesIDs;
	private int[] occupantIDs;
	private int[] combobulatorSpawnIDs;

	/**
	 * Creates a new object with its top-left tile at tileX, tileY. A construction starts with
	 * nothing built in, an abandoned object paused with half of each cost, and any other with
	 * its full cost.
	 */
	public ObjectBase(int tileX, int tileY, int objectID, TileSet baseType, ObjectSubType subType) throws SlickException {
		this.objectID = objectID;
		this.objectX = tileX;
		this.objectY = tileY;
		this.currentType = baseType;
		this.subType = subType;
		initStores();
		objectFlags = object.getObjectFlagFactory().getObjectFlags(currentType, subType);
		for (ResourceType t : ResourceType.values()) {
			int base = objectFlags.getResourceValueBaseCount(t);
			resourceValues.put(t, subType == ObjectSubType.CONSTRUCTION ? 0 : subType == ObjectSubType.ABANDONED ? base / 2 : base);
		}
		if (subType == ObjectSubType.ABANDONED) {
			paused = true;
		}
		updateHitPointsMax();
		hitPoints = hitPointsMax;
		updateTowerAndGate();
		if (subType == ObjectSubType.BUILT) {
			createFarmland();
		}
		updateIntersectBox();
		updateMapPhase();
	}

	/**
	 * Creates an object from its regional save data. Stored resources, occupants, spawns and
	 * farmland are linked up in loadSync.
	 */
	public ObjectBase(YMLDataMap dataMap) throws SlickException {
		objectID = Integer.parseInt(dataMap.getOrDefault("objectID", 0));
		objectX = Integer.parseInt(dataMap.getOrDefault("objectX", 0));
		objectY = Integer.parseInt(dataMap.getOrDefault("objectY", 0));
		String typeString = dataMap.getOrDefault("currentType", "null").replace("BARRACKS", "RANGER_LODGE");
		for (TileSet t : TileSet.values()) {
			if (t.toString().equals(typeString)) {
				currentType = t;
				break;
			}
		}
		String subTypeString = dataMap.getOrDefault("subType", "BUILT");
		for (ObjectSubType t : ObjectSubType.values()) {
			if (t.toString().equals(subTypeString)) {
				subType = t;
				break;
			}
		}
		initStores();
		objectFlags = object.getObjectFlagFactory().getObjectFlags(currentType, subType);
		YMLDataMap valueMap = dataMap.containsMap("resourceValues") ? dataMap.getSubMap("resourceValues") : new YMLDataMap();
		for (ResourceType t : ResourceType.values()) {
			resourceValues.put(t, Integer.parseInt(valueMap.getOrDefault(t.toString(), 0)));
		}
		inRange = Boolean.parseBoolean(dataMap.getOrDefault("inRange", false));
		paused = Boolean.parseBoolean(dataMap.getOrDefault("paused", false));
		upgrading = Boolean.parseBoolean(dataMap.getOrDefault("upgrading", false));
		updateHitPointsMax();
		hitPoints = Integer.parseInt(dataMap.getOrDefault("hitPoints", hitPointsMax));
		energy = Integer.parseInt(dataMap.getOrDefault("energy", 0));
		ammo = Integer.parseInt(dataMap.getOrDefault("ammo", 0));
		energyFuelTick = Integer.parseInt(dataMap.getOrDefault("energyFuelTick", 0));
		combobulatorEnergyRequiredTick = Integer.parseInt(dataMap.getOrDefault("combobulatorEnergyRequiredTick", 0));
		ignoredTick = Integer.parseInt(dataMap.getOrDefault("ignoredTick", 0));
		fireDamageArray = dataMap.unpackCoordinatesList("fireDamage");
		storesIDs = dataMap.unpackObjectArrayIDs("storesIDs");
		occupantIDs = dataMap.unpackObjectArrayIDs("occupantIDs");
		combobulatorSpawnIDs = dataMap.unpackObjectArrayIDs("combobulatorSpawnIDs");
		if (dataMap.containsMap("tower")) {
			tower = loadTower(dataMap.getSubMap("tower"));
		}
		if (dataMap.containsMap("gate")) {
			gate = loadGate(dataMap.getSubMap("gate"));
		}
		updateTowerAndGate();
		updateIntersectBox();
	}

	private void initStores() {
		for (ResourceType t : ResourceType.values()) {
			stores.put(t, new ArrayList<ResourceBase>());
		}
	}

	/**
	 * Links the saved stored resources, occupants and combobulator spawns, and finds the
	 * farmland on the footprint. Runs after every module has loaded.
	 */
	public void loadSync() throws SlickException {
		if (storesIDs != null) {
			for (int id : storesIDs) {
				ResourceBase r = resource.getResource(id);
				if (r != null) {
					increaseStores(r);
				}
			}
		}
		if (occupantIDs != null) {
			for (int id : occupantIDs) {
				MobBase m = mob.getMobHashMap().get(id);
				if (m != null && !occupants.contains(m)) {
					occupants.add(m);
				}
			}
		}
		if (combobulatorSpawnIDs != null) {
			for (int id : combobulatorSpawnIDs) {
				MobBase m = mob.getMobHashMap().get(id);
				if (m != null && !combobulatorSpawns.contains(m)) {
					combobulatorSpawns.add(m);
				}
			}
		}
		storesIDs = null;
		occupantIDs = null;
		combobulatorSpawnIDs = null;
		for (FarmlandBase f : resource.getFarmlandArray()) {
			if (isBuildingAtLocation(f.getTileX(), f.getTileY()) && !localFarmland.contains(f)) {
				localFarmland.add(f);
			}
		}
		// The saved map already shows the current phase, so it is not written again.
		drawnPhase = getCurrentPhase();
		phaseDrawn = true;
	}

	/**
	 * Saves everything needed to rebuild this object. Linked resources and mobs are saved by ID.
	 */
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		dataMap.put("objectID", objectID);
		dataMap.put("objectX", objectX);
		dataMap.put("objectY", objectY);
		dataMap.put("currentType", currentType.toString());
		dataMap.put("subType", subType.toString());
		YMLDataMap valueMap = new YMLDataMap();
		for (ResourceType t : ResourceType.values()) {
			if (resourceValues.get(t) != 0) {
				valueMap.put(t.toString(), resourceValues.get(t));
			}
		}
		dataMap.put("resourceValues", valueMap);
		dataMap.put("inRange", inRange);
		dataMap.put("paused", paused);
		dataMap.put("upgrading", upgrading);
		dataMap.put("hitPoints", hitPoints);
		dataMap.put("energy", energy);
		dataMap.put("ammo", ammo);
		dataMap.put("energyFuelTick", energyFuelTick);
		dataMap.put("combobulatorEnergyRequiredTick", combobulatorEnergyRequiredTick);
		dataMap.put("ignoredTick", ignoredTick);
		if (fireDamageArray.size() > 0) {
			dataMap.put("fireDamage", dataMap.packCoordinatesList(fireDamageArray));
		}
		ArrayList<ResourceBase> allStores = new ArrayList<>();
		for (ResourceType t : ResourceType.values()) {
			allStores.addAll(stores.get(t));
		}
		if (allStores.size() > 0) {
			dataMap.put("storesIDs", dataMap.packObjectArrayIDs(allStores));
		}
		if (occupants.size() > 0) {
			dataMap.put("occupantIDs", dataMap.packObjectArrayIDs(occupants));
		}
		if (combobulatorSpawns.size() > 0) {
			dataMap.put("combobulatorSpawnIDs", dataMap.packObjectArrayIDs(combobulatorSpawns));
		}
		if (tower != null) {
			dataMap.put("tower", tower.getRegionalSaveData());
		}
		if (gate != null) {
			dataMap.put("gate", gate.getRegionalSaveData());
		}
		return dataMap;
	}

	/**
	 * The map editor keeps only position, ID, type and subType.
	 */
	public YMLDataMap getEditorProperties() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("objectX", objectX);
		dataMap.put("objectY", objectY);
		dataMap.put("objectID", objectID);
		dataMap.put("currentType", currentType.toString());
		dataMap.put("subType", subType.toString());
		return dataMap;
	}

	//
	// updating
	//

	/** Called every tick by ObjectModule. */
	public void update(boolean showIcons) throws SlickException {
		updateIntersectBox();
		if (destroyed) {
			return;
		}
		updateMapPhase();
		if (tower != null) {
			tower.update();
		}
		if (gate != null) {
			gate.update();
		}
		updateFire();
		if (objectFlags.isLootBox() && getResourceCount(ResourceType.SUSPICICIOUS_KEY) > 0) {
			openLootBox();
			return;
		}
		if (objectFlags.canDestroyIfIgnored() && updateIgnored()) {
			return;
		}
		// A dismantle is done once no value and no stores are left for workers to take.
		if (subType == ObjectSubType.DISMANTLE && getTotalValue() <= 0 && getTotalResourcesCount() == 0) {
			if (objectFlags.getBaseType().getTileSetTemplate().getType() == TileSetType.WALL) {
				god.increaseGodXP(0.01, GodXPType.WALLS_DISMANTLED);
			} else {
				god.increaseGodXP(0.05, GodXPType.BUILDINGS_DISMANTLED);
			}
			object.flagObjectForDestructionAndRemoval(this);
			return;
		}
		if (subType != ObjectSubType.BUILT || paused) {
			return;
		}
		updateRainCatching();
		updateEnergy();
		updateCombobulator();
	}

	private void updateIntersectBox() {
		float scale = ScaleControl.getScalingDifference();
		intersectBox.setBounds((objectX * 16 + map.getMapX()) * scale, (objectY * 16 + map.getMapY()) * scale,
				objectFlags.getWidth() * 16 * scale, objectFlags.getHeight() * 16 * scale);
	}

	/**
	 * The map art phase for the current state. Constructions and dismantles step through the
	 * outline and five phases by the share of their value that is built in.
	 */
	private TileSetObjectPhase getCurrentPhase() {
		boolean wall = objectFlags.getBaseType().getTileSetTemplate().getType() == TileSetType.WALL;
		if (subType == ObjectSubType.ABANDONED) {
			return wall ? TileSetObjectPhase.BASE : TileSetObjectPhase.ABANDONED;
		}
		int valueBase = objectFlags.getTotalValueBase();
		int value = getTotalValue();
		if (subType == ObjectSubType.BUILT || (subType == ObjectSubType.DISMANTLE && value >= valueBase)) {
			return wall ? TileSetObjectPhase.BASE : null;
		}
		if (value <= 0 || valueBase <= 0) {
			return TileSetObjectPhase.CONSTRUCTION_OUTLINE;
		}
		// For example, 7 of 20 built in gives 1 + 35 / 20 = phase 2.
		switch (Math.min(5, 1 + value * 5 / valueBase)) {
		case 1:
			return TileSetObjectPhase.CONSTRUCTION_PHASE_1;
		case 2:
			return TileSetObjectPhase.CONSTRUCTION_PHASE_2;
		case 3:
			return TileSetObjectPhase.CONSTRUCTION_PHASE_3;
		case 4:
			return TileSetObjectPhase.CONSTRUCTION_PHASE_4;
		default:
			return TileSetObjectPhase.CONSTRUCTION_PHASE_5;
		}
	}

	/** Writes the art of the current phase into the map when it changed. */
	private void updateMapPhase() throws SlickException {
		TileSetObjectPhase phase = getCurrentPhase();
		if (!phaseDrawn || phase != drawnPhase) {
			map.updateObject(objectX, objectY, currentType, phase);
			drawnPhase = phase;
			phaseDrawn = true;
		}
	}

	/**
	 * Burning tiles throw flames, spread now and then over the footprint, go out in rain, and
	 * deal one damage each every FIRE_DAMAGE_RATE ticks.
	 */
	private void updateFire() throws SlickException {
		if (fireDamageArray.size() == 0) {
			return;
		}
		for (OrderedPair o : fireDamageArray) {
			if (Utilities.randomInt(4) == 0) {
				particle.newParticleGroup(o.getX() * 16 + Utilities.randomInt(16), o.getY() * 16 + Utilities.randomInt(16), ParticleGroup.FIRE, ParticleSet.FIRE_RED);
			}
		}
		if (weather.isRaining() && Utilities.randomInt(200) == 0) {
			fireDamageArray.remove(Utilities.randomInt(fireDamageArray.size()));
			return;
		}
		fireTick++;
		if (fireTick > FIRE_DAMAGE_RATE) {
			fireTick = 0;
			if (Utilities.randomInt(10) == 0) {
				igniteRandomTile();
			}
			decreaseHitPoints(fireDamageArray.size());
		}
	}

	private void igniteRandomTile() {
		OrderedPair o = getRandomCoordinates(true);
		if (!fireDamageArray.contains(o)) {
			fireDamageArray.add(o);
		}
	}

	/**
	 * Catches one use of rain water every rainCatchRate ticks while it rains, topping up a bucket
	 * in store or starting a new one where storage allows.
	 */
	private void updateRainCatching() throws SlickException {
		if (!objectFlags.canCatchRain() || !weather.isRaining() || !objectFlags.canBuildingStore(ResourceType.WATER_BUCKET)) {
			return;
		}
		rainCatchTick++;
		if (rainCatchTick <= objectFlags.getRainCatchRate()) {
			return;
		}
		rainCatchTick = 0;
		for (ResourceBase r : stores.get(ResourceType.WATER_BUCKET)) {
			if (r.getUses() < r.getUsesMax()) {
				r.increaseUses(1);
				return;
			}
		}
		if (getAcceptStorageResourceCount(ResourceType.WATER_BUCKET, -1) > 0) {
			ResourceBase r = resource.createResourceInBuilding(ResourceType.WATER_BUCKET, ResourceColorSet.DEFAULT, this);
			r.setUses(1);
			increaseStores(r);
		}
	}

	/**
	 * Regenerates, burns, dissipates, delivers and releases energy as the flags allow.
	 */
	private void updateEnergy() throws SlickException {
		int energyMax = objectFlags.getEnergyMax();
		// collectors burn one fuel resource per energyFuelDuration ticks of regeneration
		if (objectFlags.canEnergyRegenerate() && energyFuelTick <= 0 && energy < energyMax) {
			for (ResourceType t : objectFlags.getCanBuildingStore()) {
				ResourceBase fuel = getAvailableResource(t);
				if (fuel != null) {
					consumeStores(fuel);
					energyFuelTick = objectFlags.getEnergyFuelDuration();
					break;
				}
			}
		}
		boolean regenerating = objectFlags.canEnergyRegenerateFree() || (objectFlags.canEnergyRegenerate() && energyFuelTick > 0);
		if (objectFlags.canEnergyRegenerate() && energyFuelTick > 0) {
			energyFuelTick--;
		}
		if (regenerating && energy < energyMax) {
			energyRegenerationTick++;
			if (energyRegenerationTick > objectFlags.getEnergyRegenerationRate()) {
				energyRegenerationTick = 0;
				increaseEnergy(1);
			}
		}
		// burners turn one stored trash resource into energy per burnerRate ticks
		if (objectFlags.isBurner()) {
			burnerTick++;
			if (burnerTick > objectFlags.getBurnerRate() && energy < energyMax) {
				burnerTick = 0;
				for (ResourceType t : objectFlags.getCanBuildingStore()) {
					ResourceBase burn = getAvailableResource(t);
					if (burn != null) {
						consumeStores(burn);
						increaseEnergy(BURNER_ENERGY_PER_RESOURCE);
						for (int x = 0; x < 10; x++) {
							particle.newParticleGroup(getCenterPixelX() + Utilities.randomInt(-8, 8), getCenterPixelY() + Utilities.randomInt(-8, 8), ParticleGroup.FIRE, ParticleSet.FIRE_RED);
						}
						break;
					}
				}
			}
		}
		// burners and lightning rods let their energy go as free essence
		int dissipationRate = objectFlags.isBurner() ? objectFlags.getBurnerEnergyDissipationRate() : objectFlags.isLightningRod() ? objectFlags.getLightningRodDissipationRate() : 0;
		if (dissipationRate > 0 && energy > 0) {
			dissipationTick++;
			if (dissipationTick > dissipationRate) {
				dissipationTick = 0;
				int amount = Math.min(ESSENCE_PACKET, energy);
				decreaseEnergy(amount);
				essence.convertObjectEnergyToEssence(getEssencePixelX(), getEssencePixelY(), amount, false);
			}
		}
		if (objectFlags.canDeliverEssence() && energy > 0) {
			essenceDeliveryTick++;
			if (essenceDeliveryTick > ESSENCE_DELIVERY_RATE) {
				essenceDeliveryTick = 0;
				if (!deliverEssence() && objectFlags.canReleaseEssenceToGod() && energy >= energyMax) {
					releaseEssenceToGod();
				}
			}
		}
	}

	/**
	 * Sends a packet of energy to the nearest in-range, unpaused object that accepts essence and
	 * still has room. Returns false when there is no such object.
	 */
	private boolean deliverEssence() throws SlickException {
		ObjectBase target = null;
		int targetDistance = Integer.MAX_VALUE;
		for (ObjectBase o : object.getObjectsBySortGroup(ObjectSortGroup.ACCEPTS_ESSENCE)) {
			if (o == this || o.isPaused() || !o.isInRange() || o.getEnergy() + o.getEnergyInRoute() >= o.getObjectFlags().getEnergyMax()) {
				continue;
			}
			int dx = o.getCenterCoordinates().getX() - getCenterCoordinates().getX();
			int dy = o.getCenterCoordinates().getY() - getCenterCoordinates().getY();
			if (dx * dx + dy * dy < targetDistance) {
				targetDistance = dx * dx + dy * dy;
				target = o;
			}
		}
		if (target == null) {
			return false;
		}
		int amount = Math.min(Math.min(ESSENCE_PACKET, energy), target.getObjectFlags().getEnergyMax() - target.getEnergy() - target.getEnergyInRoute());
		decreaseEnergy(amount);
		essence.convertObjectEnergyToEssence(getEssencePixelX(), getEssencePixelY(), amount, target);
		return true;
	}

	/** A full collector with nowhere to deliver gives a packet to the god as influence. */
	private void releaseEssenceToGod() throws SlickException {
		int amount = Math.min(ESSENCE_PACKET, energy);
		decreaseEnergy(amount);
		// Two influence per energy, as when the player picks up essence.
		influence.increaseInfluenceAmount(amount * 2);
		for (int x = 0; x < amount * 4; x++) {
			particle.newParticleGroup(getEssencePixelX() + Utilities.randomInt(-4, 4), getEssencePixelY() + Utilities.randomInt(-4, 4), ParticleGroup.MAGIC_FALL, ParticleSet.FIRE_GREEN);
		}
		sound.playSound(SoundType.ESSENCE_SUCK, getEssencePixelX(), getEssencePixelY());
	}

	/**
	 * Charges toward the next golem while there is room for one and, for combobulators that
	 * store their resource, that resource is in store. A full charge makes one golem of a
	 * random spawn type and uses up one of the resource. Each golem drains energy over time.
	 */
	private void updateCombobulator() throws SlickException {
		if (!objectFlags.isCombobulator()) {
			return;
		}
		ResourceType needed = objectFlags.getCombobulatorResourceType();
		boolean needsResource = needed != null && objectFlags.canBuildingStore(needed);
		if (combobulatorSpawns.size() < objectFlags.getCombobulatorMax() && objectFlags.getCombobulatorSpawnTypes().size() > 0) {
			combobulatorEnergyRateTick++;
			if (combobulatorEnergyRateTick > objectFlags.getCombobulatorEnergyRate()) {
				combobulatorEnergyRateTick = 0;
				if (!needsResource || isResourceAvailable(needed)) {
					combobulatorEnergyRequiredTick++;
				}
			}
			if (combobulatorEnergyRequiredTick >= objectFlags.getCombobulatorEnergyRequired()) {
				combobulatorEnergyRequiredTick = 0;
				if (needsResource) {
					consumeStores(getAvailableResource(needed));
				}
				ArrayList<MobType> spawnTypes = objectFlags.getCombobulatorSpawnTypes();
				OrderedPair o = getRandomCoordinates();
				// The golem claims this object as its spawn through its own AI.
				mob.newMob(o.getX(), o.getY(), spawnTypes.get(Utilities.randomInt(spawnTypes.size())), true);
			}
		}
		if (objectFlags.getCombobulatorEnergyLossPerGolem() > 0 && combobulatorSpawns.size() > 0) {
			combobulatorEnergyLossTick++;
			if (combobulatorEnergyLossTick > objectFlags.getCombobulatorEnergyLossPerGolemRate()) {
				combobulatorEnergyLossTick = 0;
				decreaseEnergy(objectFlags.getCombobulatorEnergyLossPerGolem() * combobulatorSpawns.size());
			}
		}
	}

	/**
	 * Counts the ticks no monster has been near; past the flags' delay the object is destroyed.
	 * Returns true when it was.
	 */
	private boolean updateIgnored() throws SlickException {
		if (++ignoredTick % IGNORED_CHECK_RATE != 0) {
			return false;
		}
		OrderedPair center = getCenterCoordinates();
		if (mob.getMobsNearby(center.getX(), center.getY(), IGNORED_DISTANCE, MobGroup.MONSTER).size() > 0) {
			ignoredTick = 0;
			return false;
		}
		if (ignoredTick > objectFlags.getDestroyIfIgnoredDelay()) {
			destroyObject();
			return true;
		}
		return false;
	}

	//
	// changing type and phase
	//

	/**
	 * Switches to another TileSet and subType, keeping the share of hit points, and refreshes
	 * the flags, tower head, gate and sort groups.
	 */
	private void changeObject(TileSet newType, ObjectSubType newSubType) throws SlickException {
		float hitPointShare = hitPointsMax > 0 ? (float) hitPoints / hitPointsMax : 1;
		currentType = newType;
		subType = newSubType;
		objectFlags = object.getObjectFlagFactory().getObjectFlags(currentType, subType);
		updateHitPointsMax();
		hitPoints = (int) Math.ceil(hitPointsMax * hitPointShare);
		updateTowerAndGate();
		object.addSortGroupObjectsUpdateList(this);
	}

	/**
	 * Starts the upgrade to one of the flags' next upgrade types. The object becomes a
	 * construction of that type with nothing built in yet.
	 */
	public void upgrade(TileSet nextType) throws SlickException {
		for (ResourceType t : ResourceType.values()) {
			resourceValues.put(t, 0);
		}
		upgrading = true;
		changeObject(nextType, ObjectSubType.CONSTRUCTION);
	}

	/** Marks the object to be taken apart by dismantling workers. */
	public void startDismantle() throws SlickException {
		upgrading = false;
		paused = false;
		changeObject(currentType, ObjectSubType.DISMANTLE);
	}

	/**
	 * Pauses or resumes the object where its flags allow pausing. Resuming an abandoned object
	 * reclaims it, so builders start restoring it.
	 */
	public void togglePause() {
		if (objectFlags.allowPause() || subType == ObjectSubType.ABANDONED) {
			paused = !paused;
		}
	}

	/** Finishes a construction, an upgrade or a reclaim once every cost is built in. */
	private void checkConstructionComplete() throws SlickException {
		if ((subType != ObjectSubType.CONSTRUCTION && subType != ObjectSubType.ABANDONED) || getTotalValue() < objectFlags.getTotalValueBase()) {
			return;
		}
		boolean wall = objectFlags.getBaseType().getTileSetTemplate().getType() == TileSetType.WALL;
		if (upgrading) {
			god.increaseGodXP(0.2, GodXPType.BUILDINGS_UPGRADED);
			goal.updateGoalProgress(GoalType.UPGRADE, objectFlags.getBaseType(), 1);
		} else if (wall) {
			god.increaseGodXP(0.01, GodXPType.WALLS_CONSTRUCTED);
		} else {
			god.increaseGodXP(0.1, GodXPType.BUILDINGS_CONSTRUCTED);
			goal.updateGoalProgress(GoalType.BUILD, objectFlags.getBaseType(), 1);
		}
		upgrading = false;
		paused = false;
		changeObject(currentType, ObjectSubType.BUILT);
		hitPoints = hitPointsMax;
		createFarmland();
		for (int x = 0; x < 20; x++) {
			particle.newParticleGroup(objectX * 16 + Utilities.randomInt(objectFlags.getWidth() * 16), objectY * 16 + Utilities.randomInt(objectFlags.getHeight() * 16), ParticleGroup.SMOKE_BELLOW, ParticleSet.GRAY);
		}
	}

	private void updateHitPointsMax() {
		hitPointsMax = objectFlags.isInvulnerable() ? 0 : objectFlags.getTotalValueBase() * HIT_POINTS_PER_VALUE;
	}

	/**
	 * Creates the tower head or gate the flags ask for, or drops one they no longer ask for. A
	 * head is rebuilt when its type changes, or its stage where the flags give one.
	 */
	private void updateTowerAndGate() throws SlickException {
		TowerType towerType = objectFlags.getTowerType();
		TowerUpgradeStage stage = objectFlags.getTowerUpgradeStage() == null ? TowerUpgradeStage.BASE : objectFlags.getTowerUpgradeStage();
		if (towerType == null) {
			tower = null;
		} else if (tower == null || tower.getTowerFlags().getTowerType() != towerType || (objectFlags.getTowerUpgradeStage() != null && tower.getTowerFlags().getTowerUpgradeStage() != stage)) {
			tower = createTower(towerType, objectX + objectFlags.getTowerXOnBuilding(), objectY + objectFlags.getTowerYOnBuilding(), stage);
		}
		if (objectFlags.getGateType() == null) {
			gate = null;
		} else if (gate == null || gate.getGateType() != objectFlags.getGateType()) {
			int x = objectX + objectFlags.getGateXOnBuilding();
			int y = objectY + objectFlags.getGateYOnBuilding();
			switch (objectFlags.getGateType()) {
			case WOOD_GATE_NS:
				gate = new WoodGateNS(x, y, this);
				break;
			case WOOD_GATE_WE:
				gate = new WoodGateWE(x, y, this);
				break;
			case STONE_GATE_NS:
				gate = new StoneGateNS(x, y, this);
				break;
			case STONE_GATE_WE:
				gate = new StoneGateWE(x, y, this);
				break;
			}
		}
	}

	private TowerBase createTower(TowerType type, int x, int y, TowerUpgradeStage stage) throws SlickException {
		switch (type) {
		case ATTRACT:
			return new TowerAttract(x, y, this, stage);
		case BALLISTA:
			return new TowerBallista(x, y, this, stage);
		case BANISH:
			return new TowerBanish(x, y, this, stage);
		case BOW:
			return new TowerBow(x, y, this, stage);
		case BULLET:
			return new TowerBullet(x, y, this, stage);
		case CORRUPTED_FIRE_BOW:
			return new TowerCorruptedFireBow(x, y, this);
		case CORRUPTED_FIRE_PHANTOM_DART:
			return new TowerCorruptedFirePhantomDart(x, y, this);
		case CORRUPTED_ICE_BOW:
			return new TowerCorruptedIceBow(x, y, this);
		case CORRUPTED_ICE_PHANTOM_DART:
			return new TowerCorruptedIcePhantomDart(x, y, this);
		case CORRUPTED_LIGHTNING_BOW:
			return new TowerCorruptedLightningBow(x, y, this);
		case CORRUPTED_LIGHTNING_PHANTOM_DART:
			return new TowerCorruptedLightningPhantomDart(x, y, this);
		case CORRUPTED_POISON_BOW:
			return new TowerCorruptedPoisonBow(x, y, this);
		case CORRUPTED_POISON_PHANTOM_DART:
			return new TowerCorruptedPoisonPhantomDart(x, y, this);
		case ELEMENTAL_BOLT:
			return new TowerElementalBolt(x, y, this, stage);
		case MOTIVATOR:
			return new TowerMotivator(x, y, this);
		case PHANTOM_DART:
			return new TowerPhantomDart(x, y, this, stage);
		case RECOMBOBULATOR:
			return new TowerRecombobulator(x, y, this, stage);
		case SLING:
			return new TowerSling(x, y, this, stage);
		case SPRAY:
			return new TowerSpray(x, y, this, stage);
		default:
			return new TowerStatic(x, y, this, stage);
		}
	}

	private TowerBase loadTower(YMLDataMap dataMap) throws SlickException {
		switch (TowerType.valueOf(dataMap.getOrDefault("towerType", "null"))) {
		case ATTRACT:
			return new TowerAttract(dataMap, this);
		case BALLISTA:
			return new TowerBallista(dataMap, this);
		case BANISH:
			return new TowerBanish(dataMap, this);
		case BOW:
			return new TowerBow(dataMap, this);
		case BULLET:
			return new TowerBullet(dataMap, this);
		case CORRUPTED_FIRE_BOW:
			return new TowerCorruptedFireBow(dataMap, this);
		case CORRUPTED_FIRE_PHANTOM_DART:
			return new TowerCorruptedFirePhantomDart(dataMap, this);
		case CORRUPTED_ICE_BOW:
			return new TowerCorruptedIceBow(dataMap, this);
		case CORRUPTED_ICE_PHANTOM_DART:
			return new TowerCorruptedIcePhantomDart(dataMap, this);
		case CORRUPTED_LIGHTNING_BOW:
			return new TowerCorruptedLightningBow(dataMap, this);
		case CORRUPTED_LIGHTNING_PHANTOM_DART:
			return new TowerCorruptedLightningPhantomDart(dataMap, this);
		case CORRUPTED_POISON_BOW:
			return new TowerCorruptedPoisonBow(dataMap, this);
		case CORRUPTED_POISON_PHANTOM_DART:
			return new TowerCorruptedPoisonPhantomDart(dataMap, this);
		case ELEMENTAL_BOLT:
			return new TowerElementalBolt(dataMap, this);
		case MOTIVATOR:
			return new TowerMotivator(dataMap, this);
		case PHANTOM_DART:
			return new TowerPhantomDart(dataMap, this);
		case RECOMBOBULATOR:
			return new TowerRecombobulator(dataMap, this);
		case SLING:
			return new TowerSling(dataMap, this);
		case SPRAY:
			return new TowerSpray(dataMap, this);
		default:
			return new TowerStatic(dataMap, this);
		}
	}

	private GateBase loadGate(YMLDataMap dataMap) throws SlickException {
		switch (GateBase.GateType.valueOf(dataMap.getOrDefault("gateType", "null"))) {
		case WOOD_GATE_NS:
			return new WoodGateNS(dataMap, this);
		case WOOD_GATE_WE:
			return new WoodGateWE(dataMap, this);
		case STONE_GATE_NS:
			return new StoneGateNS(dataMap, this);
		default:
			return new StoneGateWE(dataMap, this);
		}
	}

	/**
	 * A built farm gets a plot on each inner tile of its footprint, leaving the border and the
	 * 3 by 3 block of its shed at the range point free, and registers them with ResourceModule.
	 * Plots already made are kept.
	 */
	private void createFarmland() {
		if (objectFlags.getBaseType() != TileSet.FARM || localFarmland.size() > 0) {
			return;
		}
		OrderedPair shed = objectFlags.getRangeCoordinates();
		for (int w = 1; w < objectFlags.getWidth() - 1; w++) {
			for (int h = 1; h < objectFlags.getHeight() - 1; h++) {
				if (shed != null && Math.abs(w - shed.getX()) <= 1 && Math.abs(h - shed.getY()) <= 1) {
					continue;
				}
				// A tile holds at most one plot, so its map index serves as the plot's ID.
				FarmlandBase f = new FarmlandBase((objectX + w) * 256 + objectY + h, objectX + w, objectY + h);
				resource.getFarmlandArray().add(f);
				localFarmland.add(f);
			}
		}
	}

	//
	// building and dismantling
	//

	/**
	 * Builds a stored resource into the object, raising its value by one. With allowTrash set,
	 * one time in trashChance the resource's trash comes back for the worker to carry off;
	 * otherwise null is returned.
	 */
	public ResourceBase build(ResourceBase r, boolean allowTrash, int trashChance) throws SlickException {
		takeStores(r);
		resourceValues.put(r.getType(), resourceValues.get(r.getType()) + 1);
		ResourceBase trash = null;
		ResourceType trashType = r.getType().getTemplate().getTrashResource();
		if (allowTrash && trashType != null && Utilities.randomInt(trashChance) == 0) {
			trash = resource.createResourceUnassigned(trashType, r.getColor());
		}
		resource.deleteResource(r);
		sound.playSound(SoundType.BUILDING, getCenterPixelX(), getCenterPixelY());
		checkConstructionComplete();
		return trash;
	}

	/**
	 * Takes one unit of the given type's value out of the object and returns it as a new
	 * resource, or, one time in trashChance with allowTrash set, as its trash. The object is
	 * removed in update once its value and stores are gone.
	 */
	public ResourceBase dismantle(ResourceType type, boolean allowTrash, int trashChance) throws SlickException {
		resourceValues.put(type, resourceValues.get(type) - 1);
		ResourceType trashType = type.getTemplate().getTrashResource();
		ResourceBase out;
		if (allowTrash && trashType != null && Utilities.randomInt(trashChance) == 0) {
			out = resource.createResourceUnassigned(trashType);
		} else {
			out = resource.createResourceUnassigned(type);
		}
		return out;
	}

	/** True while the object is marked for dismantling and still stands. */
	public boolean canBeDismantle() {
		return subType == ObjectSubType.DISMANTLE && !destroyed;
	}

	//
	// stores
	//

	/** Adds a resource to the stores. Placing it in the building is left to ResourceModule. */
	public void increaseStores(ResourceBase r) {
		ArrayList<ResourceBase> list = stores.get(r.getType());
		if (!list.contains(r)) {
			list.add(r);
		}
	}

	/** Takes the given resource out of the stores. Returns null if it is not stored here. */
	public ResourceBase takeStores(ResourceBase r) {
		if (stores.get(r.getType()).remove(r)) {
			return r;
		}
		return null;
	}

	/** Takes an unassigned resource of the type out of the stores, or returns null. */
	public ResourceBase takeStores(ResourceType t) {
		ResourceBase r = getAvailableResource(t);
		if (r != null) {
			stores.get(t).remove(r);
		}
		return r;
	}

	/** Takes the resource out of the stores and deletes it. */
	public void consumeStores(ResourceBase r) throws SlickException {
		stores.get(r.getType()).remove(r);
		resource.deleteResource(r);
	}

	/** The first stored resource of the type that no mob has claimed, or null. */
	public ResourceBase getAvailableResource(ResourceType t) {
		for (ResourceBase r : stores.get(t)) {
			if (!r.isAssigned()) {
				return r;
			}
		}
		return null;
	}

	/** The number of unclaimed stored resources of the type; with onlyFull, only unused ones. */
	public int getAvailableResourceCount(ResourceType t, boolean onlyFull) {
		int count = 0;
		for (ResourceBase r : stores.get(t)) {
			if (!r.isAssigned() && (!onlyFull || r.getUses() >= r.getUsesMax())) {
				count++;
			}
		}
		return count;
	}

	public boolean isResourceAvailable(ResourceType t) {
		return getAvailableResource(t) != null;
	}

	public boolean isFullResourceAvailable(ResourceType t) {
		return getAvailableResourceCount(t, true) > 0;
	}

	/** The live list of stored resources of the type. */
	public ArrayList<ResourceBase> getStorageResources(ResourceType t) {
		return stores.get(t);
	}

	public int getResourceCount(ResourceType t) {
		return stores.get(t).size();
	}

	/** The stored count, plus with includeInRoute what mobs are bringing. */
	public int getResourceCount(ResourceType t, boolean includeInRoute) {
		return getResourceCount(t) + (includeInRoute ? getResourcesInRoute(t, -1) : 0);
	}

	public int getTotalResourcesCount() {
		int count = 0;
		for (ResourceType t : ResourceType.values()) {
			count += stores.get(t).size();
		}
		return count;
	}

	/**
	 * Resources of the type that mobs other than ignoreMobID carry or have claimed for delivery
	 * here.
	 */
	private int getResourcesInRoute(ResourceType t, int ignoreMobID) {
		int count = 0;
		for (MobBase m : mob.getMobArray()) {
			Assignment a = m.getAssignment();
			if (m.getID() == ignoreMobID || a == null || a.getDeliveryObject() != this) {
				continue;
			}
			if (m.getCarriedResourcesListType() == t) {
				count += m.getCarriedResourcesList().size();
			}
			for (ResourceBase r : a.getPickupResources()) {
				if (r.getType() == t && !m.getCarriedResourcesList().contains(r)) {
					count++;
				}
			}
		}
		return count;
	}

	/** Free storage for the type once stores and deliveries by other mobs are counted. */
	public int getAcceptStorageResourceCount(ResourceType t, int mobID) {
		if (!objectFlags.canBuildingStore(t)) {
			return 0;
		}
		return Math.max(0, objectFlags.getResourceStorageMax().get(t) - getResourceCount(t) - getResourcesInRoute(t, mobID));
	}

	/** The amount of the type still needed to finish building, after stores and deliveries. */
	public int getAcceptBuildResourceCount(ResourceType t, int mobID) {
		if (paused || !objectFlags.canBuildingBeBuilt(t)) {
			return 0;
		}
		return Math.max(0, objectFlags.getResourceValueBaseCount(t) - getResourceValueCount(t) - getResourceCount(t) - getResourcesInRoute(t, mobID));
	}

	/** True if a refined or processed resource of the type can go into the stores here. */
	public boolean canAcceptRefineOrProcessResource(ResourceType t, int mobID) {
		return getAcceptStorageResourceCount(t, mobID) > 0;
	}

	/** The value of the type built into the object. */
	public int getResourceValueCount(ResourceType t) {
		return resourceValues.get(t);
	}

	/** The total value built into the object. */
	public int getTotalValue() {
		int total = 0;
		for (ResourceType t : ResourceType.values()) {
			total += resourceValues.get(t);
		}
		return total;
	}

	/** The uses left in all stored resources of the type. */
	private int getTotalUses(ResourceType t) {
		int total = 0;
		for (ResourceBase r : stores.get(t)) {
			total += r.getUses();
		}
		return total;
	}

	/** Draws uses from the stored resources of the type, deleting those used up. */
	private void decreaseUses(ResourceType t, int amount) throws SlickException {
		for (ResourceBase r : new ArrayList<>(stores.get(t))) {
			if (amount <= 0) {
				return;
			}
			if (r.getUses() <= amount) {
				amount -= r.getUses();
				consumeStores(r);
			} else {
				r.decreaseUses(amount);
				amount = 0;
			}
		}
	}

	public int getTotalWater() {
		return getTotalUses(ResourceType.WATER_BUCKET);
	}

	public void decreaseWater(int amount) throws SlickException {
		decreaseUses(ResourceType.WATER_BUCKET, amount);
	}

	public int getTotalDirtyWater() {
		return getTotalUses(ResourceType.DIRTY_WATER_BUCKET);
	}

	public void decreaseDirtyWater(int amount) throws SlickException {
		decreaseUses(ResourceType.DIRTY_WATER_BUCKET, amount);
	}

	public int getTotalGoldCoins() {
		return getTotalUses(ResourceType.GOLD_COIN_SACK);
	}

	public void removeGoldCoins(int amount) throws SlickException {
		decreaseUses(ResourceType.GOLD_COIN_SACK, amount);
	}

	//
	// damage and repair
	//

	public void takeDamage(int damage, DamageType type, DamageCause cause) throws SlickException {
		takeDamage(damage, null, null, type, cause);
	}

	public void takeDamage(int damage, MobBase attacker, DamageType type, DamageCause cause) throws SlickException {
		takeDamage(damage, attacker, null, type, cause);
	}

	/**
	 * Takes damage unless invulnerable. Fire damage may set a footprint tile burning. At zero
	 * hit points the object is destroyed.
	 */
	public void takeDamage(int damage, MobBase attacker, ObjectBase attackerObject, DamageType type, DamageCause cause) throws SlickException {
		if (destroyed || hitPointsMax <= 0) {
			return;
		}
		if ((type == DamageType.FIRE || type == DamageType.MAGIC_FIRE) && Utilities.randomInt(3) == 0) {
			igniteRandomTile();
		}
		for (int x = 0; x < 3; x++) {
			OrderedPair o = getRandomCoordinates(true);
			particle.newParticleGroup(o.getX() * 16 + Utilities.randomInt(16), o.getY() * 16 + Utilities.randomInt(16), ParticleGroup.DUST, ParticleSet.BLACK);
		}
		decreaseHitPoints(damage);
	}

	private void decreaseHitPoints(int amount) throws SlickException {
		if (destroyed || hitPointsMax <= 0) {
			return;
		}
		hitPoints -= amount;
		if (hitPoints <= 0) {
			hitPoints = 0;
			destroyObject();
		}
	}

	public void increaseHitPoints(int amount) {
		hitPoints = Math.min(hitPointsMax, hitPoints + amount);
	}

	/** Restores hit points and puts out one burning tile. */
	public void repair(int amount) {
		increaseHitPoints(amount);
		if (fireDamageArray.size() > 0) {
			fireDamageArray.remove(Utilities.randomInt(fireDamageArray.size()));
		}
	}

	/**
	 * Spills the stores onto the ground around the object and flags it for removal.
	 */
	private void destroyObject() throws SlickException {
		for (ResourceType t : ResourceType.values()) {
			for (ResourceBase r : new ArrayList<>(stores.get(t))) {
				takeStores(r);
				OrderedPair o = resource.findOpenSpace(getCenterCoordinates().getX(), getCenterCoordinates().getY(), BlockMapGroup.STANDARD);
				if (o != null) {
					resource.setResourcesOnGround(o.getX(), o.getY(), r);
				} else {
					resource.deleteResource(r);
				}
			}
		}
		for (int x = 0; x < objectFlags.getWidth() * objectFlags.getHeight() * 4; x++) {
			particle.newParticleGroup(objectX * 16 + Utilities.randomInt(objectFlags.getWidth() * 16), objectY * 16 + Utilities.randomInt(objectFlags.getHeight() * 16), ParticleGroup.SMOKE_BELLOW, ParticleSet.GRAY);
		}
		sound.playSound(SoundType.EARTHQUAKE_BOOM, getCenterPixelX(), getCenterPixelY());
		object.flagObjectForDestructionAndRemoval(this);
	}

	//
	// special objects
	//

	/**
	 * A delivered key opens the crate: the key is used up, a handful of random tradeable
	 * resources spill out and the crate is removed.
	 */
	private void openLootBox() throws SlickException {
		consumeStores(stores.get(ResourceType.SUSPICICIOUS_KEY).get(0));
		OrderedPair center = getCenterCoordinates();
		int amount = 3 + Utilities.randomInt(4);
		for (int i = 0; i < amount; i++) {
			ResourceType t = ResourceType.values()[Utilities.randomInt(ResourceType.values().length)];
			while (!t.getTemplate().canTrade() || t.getTemplate().getResourceCategory() == ResourceCategory.TRASH) {
				t = ResourceType.values()[Utilities.randomInt(ResourceType.values().length)];
			}
			OrderedPair o = resource.findOpenSpace(center.getX(), center.getY(), BlockMapGroup.STANDARD);
			if (o != null) {
				resource.createResourceOnGround(t, ResourceColorSet.DEFAULT, o.getX(), o.getY());
			}
		}
		for (int x = 0; x < 50; x++) {
			particle.newParticleGroup(getCenterPixelX() + Utilities.randomInt(-16, 16), getCenterPixelY() + Utilities.randomInt(-16, 16), ParticleGroup.SPARKLES, ParticleSet.MAGIC_YELLOW);
		}
		sound.playSound(SoundType.LOOT_BOX_OPEN, getCenterPixelX(), getCenterPixelY());
		god.increaseGodXP(0.25, GodXPType.OPENED_LOOT_BOXES);
		goal.updateGoalProgress(GoalType.OPEN_LOOT_BOX, 1);
		object.flagObjectForDestructionAndRemoval(this);
	}

	/** A resource thrown into the cullis gate is consumed for god experience. */
	public void sacrificeToCullisGate(ResourceBase r) throws SlickException {
		god.increaseGodXP(0.01 * r.getType().getTemplate().getBaseValue(), GodXPType.THROW_RESOURCES_IN_CULLIS_GATE);
		resource.deleteResource(r);
		sacrificeEffects();
	}

	/** A creature thrown into the cullis gate dies in it, for god experience and goals. */
	public void sacrificeToCullisGate(MobBase m) throws SlickException {
		god.increaseGodXP(0.1, GodXPType.THROW_CREATURES_IN_CULLIS_GATE);
		if (m.getMobGroup() == MobGroup.MONSTER) {
			goal.updateGoalProgress(GoalType.THROW_MONSTER_IN_CULLIS_GATE, m.getMobType(), 1);
		}
		m.takeDamage(m.getHitPoints() + m.getHitPointsMax(), m.getCenterPixelX(true), m.getCenterPixelY(true), this, DamageType.MAGIC_FIRE, DamageCause.GOD);
		sacrificeEffects();
	}

	private void sacrificeEffects() throws SlickException {
		int x = getFunctionalXOnMap() * 16 + 8;
		int y = getFunctionalYOnMap() * 16 + 8;
		for (int i = 0; i < 30; i++) {
			particle.newParticleGroup(x + Utilities.randomInt(-16, 16), y + Utilities.randomInt(-16, 16), ParticleGroup.MAGIC_FIRE, ParticleSet.MAGIC_PURPLE);
		}
		sound.playSound(SoundType.MAGIC_BANISH, x, y);
	}

	//
	// energy and ammo
	//

	public int getEnergy() {
		return energy;
	}

	/** Raises energy, at most to the flags' maximum. */
	public void increaseEnergy(int amount) {
		energy = Math.min(objectFlags.getEnergyMax(), energy + amount);
	}

	public void decreaseEnergy(int amount) {
		energy = Math.max(0, energy - amount);
	}

	/** Energy on its way here as essence. */
	public int getEnergyInRoute() {
		return energyInRoute;
	}

	public void increaseEnergyInRoute(int amount) {
		energyInRoute += amount;
	}

	public void decreaseEnergyInRoute(int amount) {
		energyInRoute = Math.max(0, energyInRoute - amount);
	}

	/** Lets all held energy go as free essence; used when the object is removed. */
	public void discharge() throws SlickException {
		if (energy > 0) {
			essence.convertObjectEnergyToEssence(getEssencePixelX(), getEssencePixelY(), energy, false);
			energy = 0;
		}
	}

	public int getAmmo() {
		return ammo;
	}

	public void increaseAmmo(int amount) {
		ammo += amount;
	}

	public void decreaseAmmo(int amount) {
		ammo = Math.max(0, ammo - amount);
	}

	public int getCombobulatorEnergyRequiredTick() {
		return combobulatorEnergyRequiredTick;
	}

	//
	// mobs
	//

	/** The live list of mobs living here. */
	public ArrayList<MobBase> getOccupants() {
		return occupants;
	}

	/** The live list of golems or monsters spawned from here. */
	public ArrayList<MobBase> getCombobulatorSpawns() {
		return combobulatorSpawns;
	}

	/** Unlinks every occupant and spawn from this object. */
	public void removeAllMobs() throws SlickException {
		for (MobBase m : occupants) {
			m.unassignHomeBuilding();
		}
		for (MobBase m : combobulatorSpawns) {
			m.unassignSpawnBuilding();
		}
		occupants.clear();
		combobulatorSpawns.clear();
	}

	/**
	 * Parking spots for courier golems: the open tiles along the sides of a built object that
	 * spawns them.
	 */
	public ArrayList<OrderedPair> getCourierGolemParking() {
		ArrayList<OrderedPair> parking = new ArrayList<>();
		if (subType == ObjectSubType.BUILT && objectFlags.getCombobulatorSpawnTypes().contains(MobType.COURIER_GOLEM)) {
			byte[][] blockMap = map.getMapData().getBlockMap(BlockMapGroup.STANDARD);
			for (OrderedPair o : getRingCoordinates(false)) {
				if (blockMap[o.getX()][o.getY()] == 0) {
					parking.add(o);
				}
			}
		}
		return parking;
	}

	/** The live list of farm plots on this object. */
	public ArrayList<FarmlandBase> getLocalFarmland() {
		return localFarmland;
	}

	//
	// coordinates
	//

	public int getObjectX() {
		return objectX;
	}

	public int getObjectY() {
		return objectY;
	}

	public OrderedPair getCenterCoordinates() {
		return OrderedPair.getOrderedPair(objectX + objectFlags.getWidth() / 2, objectY + objectFlags.getHeight() / 2);
	}

	public int getCenterPixelX() {
		return objectX * 16 + objectFlags.getWidth() * 8;
	}

	public int getCenterPixelY() {
		return objectY * 16 + objectFlags.getHeight() * 8;
	}

	public int getRangeXOnMap() {
		return objectX + objectFlags.getRangeXOnBuilding();
	}

	public int getRangeYOnMap() {
		return objectY + objectFlags.getRangeYOnBuilding();
	}

	public int getLightningRodXOnMap() {
		return objectX + objectFlags.getLightningRodXOnBuilding();
	}

	public int getLightningRodYOnMap() {
		return objectY + objectFlags.getLightningRodYOnBuilding();
	}

	public int getEssenceReturnXOnMap() {
		return objectX + objectFlags.getEssenceReturnXOnBuilding();
	}

	public int getEssenceReturnYOnMap() {
		return objectY + objectFlags.getEssenceReturnYOnBuilding();
	}

	public int getEssenceReturnXOnMapExactPixel() {
		return getEssenceReturnXOnMap() * 16 + objectFlags.getEssenceReturnXPixelOffset();
	}

	public int getEssenceReturnYOnMapExactPixel() {
		return getEssenceReturnYOnMap() * 16 + objectFlags.getEssenceReturnYPixelOffset();
	}

	/** The pixel essence leaves from: the essence return point where set, else the center. */
	private int getEssencePixelX() {
		return objectFlags.getEssenceReturnCoordinates() != null ? getEssenceReturnXOnMapExactPixel() : getCenterPixelX();
	}

	private int getEssencePixelY() {
		return objectFlags.getEssenceReturnCoordinates() != null ? getEssenceReturnYOnMapExactPixel() : getCenterPixelY();
	}

	/** The tile where the object does its work: the range point where set, else the center. */
	public int getFunctionalXOnMap() {
		return objectFlags.getRangeCoordinates() != null ? getRangeXOnMap() : getCenterCoordinates().getX();
	}

	public int getFunctionalYOnMap() {
		return objectFlags.getRangeCoordinates() != null ? getRangeYOnMap() : getCenterCoordinates().getY();
	}

	public boolean isBuildingAtLocation(int tileX, int tileY) {
		return tileX >= objectX && tileX < objectX + objectFlags.getWidth() && tileY >= objectY && tileY < objectY + objectFlags.getHeight();
	}

	/** Every tile of the footprint. */
	public ArrayList<OrderedPair> getAllCoordinates() {
		ArrayList<OrderedPair> list = new ArrayList<>();
		for (int w = 0; w < objectFlags.getWidth(); w++) {
			for (int h = 0; h < objectFlags.getHeight(); h++) {
				list.add(OrderedPair.getOrderedPair(objectX + w, objectY + h));
			}
		}
		return list;
	}

	/** The tiles of the one-tile ring around the footprint inside the usable map. */
	private ArrayList<OrderedPair> getRingCoordinates(boolean includeCorners) {
		ArrayList<OrderedPair> list = new ArrayList<>();
		int width = objectFlags.getWidth();
		int height = objectFlags.getHeight();
		for (int w = -1; w <= width; w++) {
			for (int h = -1; h <= height; h++) {
				boolean ring = w == -1 || h == -1 || w == width || h == height;
				boolean corner = (w == -1 || w == width) && (h == -1 || h == height);
				if (ring && (includeCorners || !corner) && !Utilities.isOutOfBoundsOfUsableMap(objectX + w, objectY + h)) {
					list.add(OrderedPair.getOrderedPair(objectX + w, objectY + h));
				}
			}
		}
		return list;
	}

	/** A random footprint tile when onBuilding is set, else a random open tile around it. */
	public OrderedPair getRandomCoordinates(boolean onBuilding) {
		if (onBuilding) {
			return OrderedPair.getOrderedPair(objectX + Utilities.randomInt(objectFlags.getWidth()), objectY + Utilities.randomInt(objectFlags.getHeight()));
		}
		return getRandomCoordinates();
	}

	/** A random open tile around the object, or its center tile when none is open. */
	public OrderedPair getRandomCoordinates() {
		byte[][] blockMap = map.getMapData().getBlockMap(BlockMapGroup.STANDARD);
		ArrayList<OrderedPair> valid = new ArrayList<>();
		for (OrderedPair o : getRingCoordinates(true)) {
			if (blockMap[o.getX()][o.getY()] == 0) {
				valid.add(o);
			}
		}
		if (valid.size() == 0) {
			return getCenterCoordinates();
		}
		return valid.get(Utilities.randomInt(valid.size()));
	}

	/**
	 * A random tile around the object that is open for the mob. With checkReach it must also be
	 * reachable, and with checkRangeMap reachable within range. Returns null if there is none.
	 */
	public OrderedPair getRandomCoordinates(MobBase m, boolean checkReach, boolean checkRangeMap) {
		ArrayList<OrderedPair> valid = getOpenCoordinates(getRingCoordinates(true), m, checkReach, checkRangeMap);
		if (valid.size() == 0) {
			return null;
		}
		return valid.get(Utilities.randomInt(valid.size()));
	}

	private ArrayList<OrderedPair> getOpenCoordinates(ArrayList<OrderedPair> coordinates, MobBase m, boolean checkReach, boolean checkRangeMap) {
		byte[][] blockMap = map.getMapData().getBlockMap(m.getMobFlags().getBlockMapGroup());
		ArrayList<OrderedPair> valid = new ArrayList<>();
		for (OrderedPair o : coordinates) {
			if (blockMap[o.getX()][o.getY()] == 0 && (!checkReach || m.canReach(o.getX(), o.getY(), checkRangeMap))) {
				valid.add(o);
			}
		}
		return valid;
	}

	/**
	 * A tile beside one of the object's sides for the mob to work from. With avoidOthers, tiles
	 * other mobs stand on or walk to are left out while others remain. The pick is random among
	 * the nearest third of the tiles left. Falls back to getRandomCoordinates when no side tile
	 * qualifies.
	 */
	public OrderedPair getBestRandomInteractCoordinates(MobBase m, boolean checkReach, boolean checkRangeMap, boolean avoidOthers) {
		ArrayList<OrderedPair> valid = getOpenCoordinates(getRingCoordinates(false), m, checkReach, checkRangeMap);
		if (valid.size() == 0) {
			return getRandomCoordinates(m, checkReach, checkRangeMap);
		}
		if (avoidOthers) {
			ArrayList<OrderedPair> free = new ArrayList<>(valid);
			for (MobBase other : mob.getMobArray()) {
				if (other == m) {
					continue;
				}
				OrderedPair target = other.getAssignment() == null ? null : other.getAssignment().getPrimaryCoordinates();
				free.removeIf(o -> (o.getX() == other.getTileX() && o.getY() == other.getTileY()) || (target != null && o.getX() == target.getX() && o.getY() == target.getY()));
			}
			if (free.size() > 0) {
				valid = free;
			}
		}
		Collections.sort(valid, (a, b) -> distanceSquared(a, m) - distanceSquared(b, m));
		return valid.get(Utilities.randomInt(Math.max(1, valid.size() / 3)));
	}

	private int distanceSquared(OrderedPair o, MobBase m) {
		int dx = o.getX() - m.getTileX();
		int dy = o.getY() - m.getTileY();
		return dx * dx + dy * dy;
	}

	/** A random open tile beside one of the object's sides, or null if there is none. */
	public OrderedPair getBestRandomInteractCoordinates(boolean checkBlocked) {
		ArrayList<OrderedPair> valid = getInteractPoints(checkBlocked);
		if (valid.size() == 0) {
			return null;
		}
		return valid.get(Utilities.randomInt(valid.size()));
	}

	/** True if some tile beside the object's sides is open. */
	public boolean hasInteractPoints() {
		return getInteractPoints(true).size() > 0;
	}

	private ArrayList<OrderedPair> getInteractPoints(boolean checkBlocked) {
		byte[][] blockMap = map.getMapData().getBlockMap(BlockMapGroup.STANDARD);
		ArrayList<OrderedPair> valid = new ArrayList<>();
		for (OrderedPair o : getRingCoordinates(false)) {
			if (!checkBlocked || blockMap[o.getX()][o.getY()] == 0) {
				valid.add(o);
			}
		}
		return valid;
	}

	/** True if the object's center tile is corrupted. */
	public boolean isOnCorruption() {
		OrderedPair center = getCenterCoordinates();
		return corruption.isTileCorrupted(center.getX(), center.getY());
	}

	public boolean intersects(Shape shape) {
		return intersectBox.intersects(shape);
	}

	/** The object's box on screen, refreshed every update. */
	public Rectangle getIntersectBox() {
		return intersectBox;
	}

	//
	// rendering
	//

	public void renderTower() throws SlickException {
		if (tower != null) {
			tower.render();
		}
	}

	public void renderGate() throws SlickException {
		if (gate != null) {
			gate.render();
		}
	}

	public void renderTowerMapWriter() throws SlickException {
		if (tower != null) {
			tower.renderMapWriter();
		}
	}

	public void renderGateMapWriter() throws SlickException {
		if (gate != null) {
			gate.renderMapWriter();
		}
	}

	/**
	 * Draws a health bar over a damaged object and, with showIcons, a progress bar over one
	 * being built or taken apart.
	 */
	public void renderOverlay(Graphics g, boolean showIcons, boolean debug) throws SlickException {
		float x = objectX * 16 + map.getMapX();
		float y = objectY * 16 + map.getMapY();
		int width = objectFlags.getWidth() * 16;
		if (!map.isInView(objectX * 16, objectY * 16, width + objectFlags.getHeight() * 16)) {
			return;
		}
		if (hitPoints < hitPointsMax && hitPoints > 0) {
			renderBar(g, x, y - 5, width, (float) hitPoints / hitPointsMax, hitPoints * 4 > hitPointsMax * 3 ? Color.green : hitPoints * 2 > hitPointsMax ? Color.yellow : hitPoints * 4 > hitPointsMax ? Color.orange : Color.red);
		}
		int valueBase = objectFlags.getTotalValueBase();
		if ((showIcons || debug) && valueBase > 0 && subType != ObjectSubType.BUILT) {
			renderBar(g, x, y - 2, width, (float) getTotalValue() / valueBase, Color.cyan);
		}
	}

	private void renderBar(Graphics g, float x, float y, int width, float share, Color color) {
		g.setColor(new Color(0, 0, 0, 50));
		g.fillRect(x - 1, y - 1, width + 2, 3);
		g.setColor(Color.black);
		g.fillRect(x, y, width, 1);
		g.setColor(color);
		g.fillRect(x, y, (float) Math.ceil(share * width), 1);
	}

	//
	// plain getters
	//

	public int getID() {
		return objectID;
	}

	/** The flags of the current TileSet and subType, shared by all such objects. */
	public ObjectFlags getObjectFlags() {
		return objectFlags;
	}

	/** The name in the colour of the object's group, for task and message text. */
	public String getFormattedName() {
		return (objectFlags.getMobGroup() == MobGroup.MONSTER ? "$RED1" : "$YEL1") + objectFlags.getName();
	}

	public boolean isInRange() {
		return inRange;
	}

	public void setInRange(boolean b) {
		inRange = b;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public void setDestroyed() {
		destroyed = true;
	}

	public int getHitPoints() {
		return hitPoints;
	}

	public int getHitPointsMax() {
		return hitPointsMax;
	}

	public boolean canNotBeAttacked() {
		return objectFlags.canNotBeAttacked();
	}

	/** The burning footprint tiles. */
	public ArrayList<OrderedPair> getFireDamageArray() {
		return fireDamageArray;
	}

	public TowerBase getTower() {
		return tower;
	}

	public GateBase getGate() {
		return gate;
	}
}
