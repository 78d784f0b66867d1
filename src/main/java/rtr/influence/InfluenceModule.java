/*
 * Tracks the player's influence points and the spells cast with them. update, run once per tick,
 * adds one point every 26 ticks up to a cap of 40 per villager (never above 5000), cycles the
 * resource type shown for the building under the mouse, drains influence while a mob or resource
 * is held, and updates every active spell. castSpell validates the mouse tile and influence
 * through canCast, then creates a spell through SpellFactory and adds it to activeSpells;
 * forceCastSpell skips validation. Influence, grab IDs and the five spell slots round-trip through
 * a regional YML data map, and initLoadSync turns grab IDs back into objects.
 */
package rtr.influence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.font.Text;
import rtr.influence.SpellBase.SpellType;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

public class InfluenceModule extends ModuleBase {

	/**
	 * Hard cap on influenceAmountMax, applied in update after the per-villager maximum is
	 * computed.
	 */
	private static int INFLUENCE_ABSOLUTE_MAXIMUM = 5000;

	/**
	 * Maximum influence granted per villager in update; e.g. 30 villagers give a maximum of 1200.
	 */
	private static int INFLUENCE_PER_VILLAGER = 40;

	private int influenceAmount;

	/**
	 * Upper bound for influenceAmount, recomputed from the villager count on every update;
	 * increaseInfluenceAmount never stores more.
	 */
	private int influenceAmountMax;

	private int gainPeriod = 25; //value in ticks betwen influence gains

	/**
	 * Counts up each update; influence grows by one when it passes gainPeriod, so with 25 that is
	 * one point per 26 ticks.
	 */
	private int gainPeriodTick;

	private int grabRotationPeriod = 100; //ticks between swapping resources on map

	/**
	 * Can be negative: it is set to -50 while no building is under the mouse, so on a new building
	 * the first switch comes after about 150 ticks instead of about 100.
	 */
	private int grabRotationPeriodTick;

	/**
	 * Resource type shown for the hovered building; steps through ResourceType in ordinal order
	 * and wraps to the first.
	 */
	private ResourceType grabRotationResourceType = ResourceType.WOOD;

	//mob grabbed
	private MobBase mobGrabbed;

	/**
	 * ID read from the save; initLoadSync resolves it to mobGrabbed, with -1 meaning nothing held.
	 */
	private int mobGrabbedID = -1;

	//resource grabbed
	private ResourceBase resourceGrabbed;

	private int resourceGrabbedID = -1;

	/**
	 * Ticks the current grab has been held; reset to 0 while nothing is held. Past 120 it starts
	 * draining influence.
	 */
	private int grabDrainTick;

	/**
	 * Spell cast by castSelectedSpell and priced by getSelectedCost; changed only through
	 * setSelectedSpell.
	 */
	private SpellType selectedSpell;

	/**
	 * Five spell slots, filled with defaults in initModule and resetModule and replaced from the
	 * save in loadRegionalSaveData.
	 */
	private SpellType[] activeSpell = new SpellType[5];

	private ArrayList<SpellBase> activeSpells = new ArrayList<SpellBase>();

	/**
	 * Spells queued by removeSpell. A spell calls removeSpell from its own update while
	 * activeSpells is being iterated, so removal is deferred to the next update instead of
	 * changing the list mid-loop.
	 */
	private ArrayList<SpellBase> activeSpellsRemoval = new ArrayList<SpellBase>();

	private SpellFactory spellFactory;

	@Override
	public void initModule(ModuleType mT, StateBase cS) throws SlickException {

		// The factory is created only on the first call and reused on later ones.
		super.initModule(mT, cS);

		if (spellFactory == null)
			spellFactory = new SpellFactory();

		// set active spells to default selection:
		activeSpell[0] = SpellType.METEOR;
		activeSpell[1] = SpellType.MOTIVATE_LAND;
		activeSpell[2] = SpellType.HEALING_AURA;
		activeSpell[3] = SpellType.SUMMON_HOLY_GOLEM;
		activeSpell[4] = SpellType.RECALL;

		requiresSync = true;

		initLoad();
	}

	@Override
	public void resetModule() throws SlickException {

		// Returns influence, grab and active-spell state to startup values; the grab-rotation
		// fields and selectedSpell keep their values.
		super.resetModule();

		influenceAmount = 0;
		influenceAmountMax = 0;
		gainPeriod = 25;
		gainPeriodTick = 0;

		mobGrabbed = null;
		mobGrabbedID = -1;
		resourceGrabbed = null;
		resourceGrabbedID = -1;
		grabDrainTick = 0;

		// set active spells to default selection:
		activeSpell[0] = SpellType.METEOR;
		activeSpell[1] = SpellType.MOTIVATE_LAND;
		activeSpell[2] = SpellType.HEALING_AURA;
		activeSpell[3] = SpellType.SUMMON_HOLY_GOLEM;
		activeSpell[4] = SpellType.RECALL;

		activeSpells.clear();
		activeSpellsRemoval.clear();
	}

	@Override
	protected void newMainMenu() throws SlickException {

	}

	@Override
	protected void newPlay() throws SlickException {

		// A new game starts full at 20 per villager; update later recomputes the maximum at
		// INFLUENCE_PER_VILLAGER, so with 10 villagers influence starts at 200 and the maximum
		// becomes 400 on the first update.
		influenceAmountMax = mob.getMobsByGroup(MobGroup.VILLAGER, false).size() * 20;
		influenceAmount = influenceAmountMax;

	}

	@Override
	protected void loadPlay() throws SlickException {

		loadRegionalSaveData();

	}

	@Override
	protected void newMapEditor() throws SlickException {

	}

	@Override
	protected void loadMapEditor() throws SlickException {

	}

	@Override
	protected void newWorldMap() throws SlickException {

	}

	@Override
	protected void loadWorldMap() throws SlickException {

	}

	@Override
	protected void loadRegionalSaveData() throws SlickException {

		// Reads back what getRegionalSaveData wrote; keys it left out because they were 0 or null
		// fall back to 0 or -1 here.
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(ModuleType.INFLUENCE);

		influenceAmount = Integer.parseInt(dataMap.getOrDefault("influenceAmount", 0));
		influenceAmountMax = Integer.parseInt(dataMap.getOrDefault("influenceAmountMax", 0));
		gainPeriodTick = Integer.parseInt(dataMap.getOrDefault("gainPeriodTick", 0));
		mobGrabbedID = Integer.parseInt(dataMap.getOrDefault("mobGrabbedID", -1));
		resourceGrabbedID = Integer.parseInt(dataMap.getOrDefault("resourceGrabbedID", -1));
		grabDrainTick = Integer.parseInt(dataMap.getOrDefault("grabDrainTick", 0));

		YMLDataMap activeSpellDataMap = dataMap.getSubMap("activeSpell");

		for (int i = 0; i < activeSpell.length; i++) {
			// Each slot is matched by enum name; a missing slot becomes METEOR, while a stored
			// value that matches no type, such as the "null" string written for empty slots,
			// leaves the slot's current value.
			String activeSpellString = activeSpellDataMap.getOrDefault(Integer.toString(i), SpellType.METEOR.toString());
			for (SpellType t : SpellType.values()) {
				if (t.toString().equals(activeSpellString)) {
					activeSpell[i] = t;
					break;
				}
			}
		}

	}

	@Override
	protected void loadWorldSaveData() throws SlickException {

	}

	@Override
	public void initLoadSync() {

		synced = true;

		// Grabs are saved only as IDs; here they are looked up again in the mob map and the
		// resource module.
		if (mobGrabbedID != -1)
			mobGrabbed = mob.getMobHashMap().get(mobGrabbedID);

		if (resourceGrabbedID != -1)
			resourceGrabbed = resource.getResource(resourceGrabbedID);

	}

	@Override
	public YMLDataMap getRegionalSaveData() {

		// Zero and null values are omitted, and loadRegionalSaveData restores them through its
		// defaults. Grab IDs are taken from the live objects, not from the ID fields.
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());

		if (influenceAmount != 0)
			dataMap.put("influenceAmount", influenceAmount);

		if (influenceAmountMax != 0)
			dataMap.put("influenceAmountMax", influenceAmountMax);

		if (gainPeriodTick != 0)
			dataMap.put("gainPeriodTick", gainPeriodTick);

		if (mobGrabbed != null)
			dataMap.put("mobGrabbedID", mobGrabbed.getID());

		if (resourceGrabbed != null)
			dataMap.put("resourceGrabbedID", resourceGrabbed.getID());

		if (grabDrainTick != 0)
			dataMap.put("grabDrainTick", grabDrainTick);

		Map<String, Object> activeSpellDataMap = new HashMap<String, Object>();

		for (int i = 0; i < activeSpell.length; i++) {

			// Empty slots are written as the string "null", which matches no SpellType when
			// loaded.
			activeSpellDataMap.put(Integer.toString(i), (activeSpell[i] != null ? activeSpell[i].toString() : "null"));			
		}

		dataMap.put("activeSpell", activeSpellDataMap);

		return dataMap;
	}

	public void update() throws SlickException {

		// The counter must exceed gainPeriod, so with 25 a point is added on the 26th tick;
		// increaseInfluenceAmount ignores it when influence is already at the maximum.
		gainPeriodTick++;

		if (gainPeriodTick > gainPeriod) {

			increaseInfluenceAmount(1);
			gainPeriodTick = 0;

		}

		ObjectBase selectedObject = null;

		// Only a building on a tile of the usable map under the mouse is considered.
		if (!Utilities.isOutOfBoundsOfUsableMap(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY()))
			selectedObject = object.getBuildingAtLocation(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY());

		if (selectedObject != null) {

			// Rotate when the display period has passed or the shown resource has run out on this
			// building.
			if (grabRotationPeriodTick > grabRotationPeriod
					|| selectedObject.getResourceCount(grabRotationResourceType) <= 0) {

				// The while loop below ends only on a type this building holds, so the rotation
				// runs only when the building reports any resources at all.
				if (selectedObject.getTotalResourcesCount() > 0) {

					// Advance one type, wrapping after the last ordinal; e.g. with the last type
					// shown the next is values()[0].
					if (grabRotationResourceType.ordinal() != ResourceType.values().length - 1)
						grabRotationResourceType = ResourceType.values()[grabRotationResourceType.ordinal() + 1];
					else
						grabRotationResourceType = ResourceType.values()[0];

					while (selectedObject.getResourceCount(grabRotationResourceType) <= 0) {
						if (grabRotationResourceType.ordinal() != ResourceType.values().length - 1)
							grabRotationResourceType = ResourceType.values()[grabRotationResourceType.ordinal() + 1];
						else
							grabRotationResourceType = ResourceType.values()[0];
					}
				}

				grabRotationPeriodTick = 0;
			}

			grabRotationPeriodTick++;
		} else {
			grabRotationPeriodTick = -50; //less time to show on next building
		}

		//tick drain timer on grabs, if applicable:
		if (mobGrabbed != null || resourceGrabbed != null) {

			// Draining starts after 120 ticks held and then costs one point on each even tick.
			// When influence reaches zero, a free DROP spell is force-cast to release the grab and
			// influence is pinned at 0.
			grabDrainTick++;

			//decrease influence if ticking, one point every other tick. also ensure there is influence left:
			if (grabDrainTick > 120) {

				if (grabDrainTick % 2 == 0) //only decrease every other tick
					influenceAmount--;

				if (influenceAmount <= 0) {

					//drop grab:
					forceCastSpell(0, 0, SpellType.DROP);
					influenceAmount = 0;
				}
			}

		} else {
			grabDrainTick = 0;
		}

		// Apply removals queued during the previous update before iterating; spells that expired
		// then are gone before this loop runs.
		if (activeSpellsRemoval.size() > 0) {

			for (SpellBase s : activeSpellsRemoval) {
				activeSpells.remove(s);
			}

			activeSpellsRemoval.clear();
		}

		if (activeSpells.size() > 0)
			for (SpellBase s : activeSpells) {
				s.update();
			}

		//update influence maximum from villagers:
		influenceAmountMax = mob.getMobsByGroup(MobGroup.VILLAGER, false).size() * INFLUENCE_PER_VILLAGER;

		// E.g. 150 villagers give 6000, capped to 5000. Influence is then clamped to the new
		// maximum, so it falls if villagers were lost.
		if (influenceAmountMax > INFLUENCE_ABSOLUTE_MAXIMUM)
			influenceAmountMax = INFLUENCE_ABSOLUTE_MAXIMUM;

		if (influenceAmount > influenceAmountMax)
			influenceAmount = influenceAmountMax;

	}

	public void removeSpell(SpellBase s) {
		activeSpellsRemoval.add(s);
	}

	public int getInfluenceAmount() {
		return influenceAmount;
	}

	public void setInfluenceAmount(int i) {
		influenceAmount = i;
	}

	public void increaseInfluenceAmount(int i) throws SlickException {

		// Gains are ignored at the cap. Otherwise the full amount is recorded in stats even when
		// clamping keeps only part; e.g. at 990 of 1000, adding 20 records 20 but stores 1000.
		if (influenceAmount >= influenceAmountMax)
			return;

		influenceAmount += i;

		stats.increaseInfluenceGeneratedThisPeriod(i);

		if (influenceAmount > influenceAmountMax)
			influenceAmount = influenceAmountMax;

	}

	public void decreaseInfluenceAmount(int i) throws SlickException {

		// Same pattern as increaseInfluenceAmount: nothing happens at 0, otherwise the full amount
		// is counted as spent while the stored value is clamped at 0.
		if (influenceAmount <= 0)
			return;

		influenceAmount -= i;

		stats.increaseInfluenceSpentThisPeriod(i);

		if (influenceAmount < 0)
			influenceAmount = 0;

	}

	public int getInfluenceAbsoluteMaximum() {
		return INFLUENCE_ABSOLUTE_MAXIMUM;
	}

	public int getInfluenceAmountMax() {
		return influenceAmountMax;
	}

	public boolean canCastSelectedSpell() {
		return canCast(selectedSpell);
	}

	/**
	 * The check uses the tile under the mouse, not a passed position. DROP is always allowed;
	 * otherwise the tile must be on the usable map, uncorrupted and have a non-zero base-terrain
	 * tile, and influence must cover the cost of the factory's instance of the type.
	 */
	public boolean canCast(SpellType spellType) {

		//if cost is free, ignore all restrictions:
		if (spellType == SpellType.DROP)
			return true;

		//Valid mouse location - not out of bounds, inside corrupted lands or in the void
		if (Utilities.isOutOfBoundsOfUsableMap(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY())
				|| corruption.isTileCorrupted(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY())
				|| map.getTileId(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY(), MapModule.LAYER_BASE_TERRAIN_BOTTOM) == 0)
			return false;

		//Sufficient influence ^
		if (influenceAmount >= spellFactory.getSpellInstance(spellType).getSpellCost())
			return true;

		return false;
	}

	public int getSelectedCost() {
		return getCost(selectedSpell);
	}

	public int getCost(SpellType spellType) {
		return spellFactory.getSpellInstance(spellType).getSpellCost();
	}

	public void castSelectedSpell(int x, int y) throws SlickException {
		castSpell(x, y, selectedSpell);
	}

	public void castSpell(int x, int y, SpellType spellType) throws SlickException {

		//if the cast passes validation:
		if (canCast(spellType)) {

			//correct off-map coords:
			if (x >= 4096)
				x = 4095;
			if (x < 0)
				x = 0;
			if (y >= 4096)
				y = 4095;
			if (y < 0)
				y = 0;

			SpellBase s = spellFactory.getNewInstance(spellType);
			s.config(x, y, false);

			activeSpells.add(s);
		}
		//or show fail message:
		else {

			//alert user
			if (Utilities.isOutOfBoundsOfUsableMap(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY())) {
				font.newFloater(Text.getText("influence.castFail.outOfBounds"), x, y);
			} else if (map.getTileId(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY(), MapModule.LAYER_BASE_TERRAIN_BOTTOM) == 0) {
				font.newFloater(Text.getText("influence.castFail.inVoid"), x, y);
			} else if (corruption.isTileCorrupted(Game.getCS().getMouseTileX(), Game.getCS().getMouseTileY())) {
				font.newFloater(Text.getText("influence.castFail.inCorruption"), x, y);
			} else {
				font.newFloater(Text.getText("influence.castFail.noInfluence"), x, y);
			}
		}
	}

	public void forceCastSpell(int x, int y, SpellType spellType) {

		if (x >= 4096)
			x = 4095;
		if (x < 0)
			x = 0;
		if (y >= 4096)
			y = 4095;
		if (y < 0)
			y = 0;

		SpellBase s = spellFactory.getNewInstance(spellType);
		s.config(x, y, true);
		activeSpells.add(s);
	}

	public SpellFactory getSpellFactory() {
		return spellFactory;
	}

	public MobBase getMobGrabbed() {
		return mobGrabbed;
	}

	public void setMobGrabbed(MobBase m) {
		this.mobGrabbed = m;
	}

	public ResourceBase getResourceGrabbed() {
		return resourceGrabbed;
	}

	public void setResourceGrabbed(ResourceBase r) {
		this.resourceGrabbed = r;
	}

	public void setSelectedSpell(SpellType s) {
		this.selectedSpell = s;
	}

	public SpellType getSelectedSpell() {
		return selectedSpell;
	}

	public int getGrabRotationPeriod() {
		return grabRotationPeriod;
	}

	public int getGrabRotationPeriodTick() {
		return grabRotationPeriodTick;
	}

	public void resetGrabRotationPeriodTick() {
		this.grabRotationPeriodTick = 0;
	}

	public ResourceType getGrabRotationResourceType() {
		return grabRotationResourceType;
	}

	public SpellType getActiveSpell(int i) {
		// The index must be 0 to 4, since activeSpell has five slots.
		return activeSpell[i];
	}

	public void setActiveSpell(int i, SpellType s) {
		this.activeSpell[i] = s;
	}

}
