/*
 * Builds one configured prototype of every spell type at construction and keeps them in an EnumMap
 * keyed by type. Callers read the prototypes' configured data through the getters. getNewInstance
 * creates a fresh, unconfigured object of the prototype's class by reflection, which the caller
 * must still configure before use.
 */
package rtr.influence;

import java.util.EnumMap;

public class SpellFactory {
	// Members
	private EnumMap<SpellBase.SpellType, SpellBase> spellInstances;

	// Constructor
	public SpellFactory() {
		// Initialize member variables
		spellInstances = new EnumMap<SpellBase.SpellType, SpellBase>(SpellBase.SpellType.class);

		// Create instances for all spells
		SpellBase s = null;

		// Various types of spells
		s = new SpellGrab();
		// Configuring at (0, 0) with freeCast false gives each prototype its name, description and
		// full cost. For spells that apply the perk discount in config, that discount is fixed at
		// the perk totals present when the factory is built.
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.GRAB, s);

		s = new SpellBanish();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.BANISH, s);

		s = new SpellDissolve();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.DISSOLVE, s);

		s = new SpellSummonHolyGolem();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.SUMMON_HOLY_GOLEM, s);

		s = new SpellSummonLaborGolem();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.SUMMON_LABOR_GOLEM, s);

		s = new SpellDrop();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.DROP, s);

		s = new SpellMeteor();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.METEOR, s);

		s = new SpellFlame();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.FLAME, s);

		s = new SpellHealingAura();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.HEALING_AURA, s);

		s = new SpellMotivateLand();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.MOTIVATE_LAND, s);

		s = new SpellEarthquake();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.EARTHQUAKE, s);

		s = new SpellRecall();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.RECALL, s);

		s = new SpellResurrect();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.RESURRECT, s);

		s = new SpellSpecialInitialWorldMapSpawnIn();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.SPECIAL_INITIAL_WORLD_MAP_SPAWN_IN, s);

		s = new SpellStorm();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.STORM, s);

		s = new SpellConjureEssence();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.CONJURE_ESSENCE, s);

		s = new SpellLightningBolt();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.LIGHTNING_BOLT, s);

		s = new SpellConjureMaterial();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.CONJURE_MATERIAL, s);

		s = new SpellMend();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.MEND, s);

		s = new SpellCharm();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.CHARM, s);

		s = new SpellColdAura();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.COLD_AURA, s);

		s = new SpellIlluminate();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.ILLUMINATE, s);

		s = new SpellMagicBolts();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.MAGIC_BOLTS, s);

		s = new SpellRegenerate();
		s.config(0, 0, false);
		spellInstances.put(SpellBase.SpellType.REGENERATE, s);
	}

	// Getters
	public SpellBase getSpellInstance(SpellBase.SpellType baseType) {
		// Returns null for a type with no registered prototype.
		return spellInstances.get(baseType);
	}

	/**
	 * Hands out the internal map itself, so changes made by callers alter the factory's
	 * prototypes.
	 */
	public EnumMap<SpellBase.SpellType, SpellBase> getSpellInstanceList() {
		return spellInstances;
	}

	// Returns a new instance of the same class as the base spell object
	public SpellBase getNewInstance(SpellBase.SpellType t) {
		try {
			// Class.forName on the prototype's own class name finds the concrete subclass, and
			// newInstance calls its no-argument constructor. A type missing from the map throws
			// NullPointerException here, which the catch below does not handle.
			return (SpellBase) Class.forName(this.spellInstances.get(t).getClass().getName()).newInstance();

		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
			// Reflection failures print a stack trace and yield null, so callers must check the
			// result.
			return null;
		}
	}
}
