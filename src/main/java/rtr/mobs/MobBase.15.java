package rtr.mobs;

import java.util.ArrayList;
import rtr.font.Text;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceSlot;
import rtr.resources.ResourceModule.ResourceType;

public class MobBase {
	protected int mobID;

	protected MobFlagsBase mobFlags;
    
	/**
	 * hasRecoveryResource scans every entry in this list. Carried items count alongside equipped
	 * ones.
	 */
	protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<>();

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
     * isCompromised reads these flags. A new status added here does not make a mob compromised
     * unless that check is extended to include it.
     */
    protected boolean onFire;
    protected boolean frozen;
    protected boolean poisoned;
    protected boolean dysentery;
    protected boolean blighted;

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

    public enum MobGender {
    	/**
    	 * These strings are colour codes handed out verbatim by getGenderColor. Unlike the other
    	 * enum texts, they are not looked up through Text.
    	 */
    	MALE("$CYA1"),
		FEMALE("$PIN1"),
		NONE("$WHI0");

    	private final String mobGenderColor;

    	MobGender(String mobGenderColor) {
    		this.mobGenderColor=mobGenderColor;
		}

		public String getGenderColor() {
    		return this.mobGenderColor;
		}
	}
    
    public enum MobGroup {
    	VILLAGER, GHOST, GOLEM, MONSTER, CHARMED_MONSTER, ANIMAL, DOMESTICATED_ANIMAL, NOMAD, MIGRANT, PROVISIONER, NONE
	}
    
    public enum MobPosition {	
    	NORTH, EAST, SOUTH, WEST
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

}
