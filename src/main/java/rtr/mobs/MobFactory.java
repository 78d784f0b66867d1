/*
 * Builds one prototype object for every mob type listed in the constructor and keeps them in an
 * EnumMap keyed by MobBase.MobType. Callers either read a shared prototype with getMobInstance or
 * getMobInstanceList, or ask getNewInstance for a fresh object of the same concrete class.
 * getNewInstance finds that class through the prototype, so a type can only be created if the
 * constructor registered a prototype for it. All the prototypes are built eagerly, so building a
 * factory constructs and configures every registered mob, and any SlickException from that escapes
 * the constructor.
 */
package rtr.mobs;

import java.util.EnumMap;

import org.newdawn.slick.SlickException;

import rtr.mobs.animals.Beefalo;
import rtr.mobs.animals.Clucker;
import rtr.mobs.animals.Doggo;
import rtr.mobs.animals.DoofyDoggo;
import rtr.mobs.animals.Entler;
import rtr.mobs.animals.GhostDoggo;
import rtr.mobs.animals.GhostDoofyDoggo;
import rtr.mobs.animals.Rous;
import rtr.mobs.animals.WildBeefalo;
import rtr.mobs.animals.WildClucker;
import rtr.mobs.animals.WildDoggo;
import rtr.mobs.animals.WildDoofyDoggo;
import rtr.mobs.animals.WildEntler;
import rtr.mobs.animals.WildRous;
import rtr.mobs.golems.CourierGolem;
import rtr.mobs.golems.CryggoGolem;
import rtr.mobs.golems.CrystalGolem;
import rtr.mobs.golems.CubeEGolem;
import rtr.mobs.golems.FireCryggoGolem;
import rtr.mobs.golems.FireCrystalGolem;
import rtr.mobs.golems.FireRoggoGolem;
import rtr.mobs.golems.FireStoneGolem;
import rtr.mobs.golems.GoddoGolem;
import rtr.mobs.golems.HolyGolem;
import rtr.mobs.golems.IceCryggoGolem;
import rtr.mobs.golems.IceCrystalGolem;
import rtr.mobs.golems.IceLoggoGolem;
import rtr.mobs.golems.IceRoggoGolem;
import rtr.mobs.golems.IceStoneGolem;
import rtr.mobs.golems.IceWoodGolem;
import rtr.mobs.golems.LaborGolem;
import rtr.mobs.golems.LightningCryggoGolem;
import rtr.mobs.golems.LightningCrystalGolem;
import rtr.mobs.golems.LightningLoggoGolem;
import rtr.mobs.golems.LightningRoggoGolem;
import rtr.mobs.golems.LightningStoneGolem;
import rtr.mobs.golems.LightningWoodGolem;
import rtr.mobs.golems.LoggoGolem;
import rtr.mobs.golems.PoisonLoggoGolem;
import rtr.mobs.golems.PoisonWoodGolem;
import rtr.mobs.golems.RoggoGolem;
import rtr.mobs.golems.StoneGolem;
import rtr.mobs.golems.WoodGolem;
import rtr.mobs.monsters.BloodSlime;
import rtr.mobs.monsters.Drone;
import rtr.mobs.monsters.FireElemental;
import rtr.mobs.monsters.Headless;
import rtr.mobs.monsters.Skeleton;
import rtr.mobs.monsters.Slime;
import rtr.mobs.monsters.SmallBloodSlime;
import rtr.mobs.monsters.SmallSlime;
import rtr.mobs.monsters.SmallTrashySlime;
import rtr.mobs.monsters.Specter;
import rtr.mobs.monsters.SpecterChild;
import rtr.mobs.monsters.TrashySlime;
import rtr.mobs.monsters.Zombie;
import rtr.mobs.monsters.ZombieBeefalo;
import rtr.mobs.monsters.ZombieCatjeet;
import rtr.mobs.monsters.ZombieCatjeetChild;
import rtr.mobs.monsters.ZombieClucker;
import rtr.mobs.monsters.ZombieDoggo;
import rtr.mobs.monsters.ZombieDoofyDoggo;
import rtr.mobs.monsters.ZombieEntler;
import rtr.mobs.monsters.ZombieRous;
import rtr.mobs.monsters.ZombieVillagerChild;
import rtr.mobs.neutral.CatjeetLaborer;
import rtr.mobs.neutral.CatjeetMigrantArrivingAdult;
import rtr.mobs.neutral.CatjeetMigrantDepartingAdult;
import rtr.mobs.neutral.CatjeetNomadAdult;
import rtr.mobs.neutral.CatjeetNomadChild;
import rtr.mobs.neutral.CatjeetNomadElder;
import rtr.mobs.neutral.CatjeetProvisioner;
import rtr.mobs.neutral.MigrantArrivingAdult;
import rtr.mobs.neutral.MigrantDepartingAdult;
import rtr.mobs.neutral.NomadAdult;
import rtr.mobs.neutral.NomadChild;
import rtr.mobs.neutral.NomadElder;
import rtr.mobs.villagers.CatjeetVillagerAdult;
import rtr.mobs.villagers.CatjeetVillagerChild;
import rtr.mobs.villagers.CatjeetVillagerElder;
import rtr.mobs.villagers.GhostCatjeetVillager;
import rtr.mobs.villagers.GhostCatjeetVillagerChild;
import rtr.mobs.villagers.GhostVillager;
import rtr.mobs.villagers.GhostVillagerChild;
import rtr.mobs.villagers.VillagerAdult;
import rtr.mobs.villagers.VillagerChild;
import rtr.mobs.villagers.VillagerElder;

/**
 * Holds one shared, already configured instance per registered mob type and uses it both as a
 * lookup result and as the template for reflective creation.
 */
public class MobFactory
{

	/**
	 * Filled once in the constructor and not reassigned anywhere in this class. The getters hand
	 * out these same objects and this same map rather than copies, so anything a caller changes on
	 * them is seen by every later caller.
	 */
	private EnumMap<MobBase.MobType, MobBase> mobInstances;

	/**
	 * The registration blocks all follow one pattern: create the concrete mob, call configNew with
	 * the same arguments, then store it under its MobType. A SlickException from any mob's
	 * constructor or configNew aborts the whole factory, so no partly filled factory is returned.
	 * To add a mob type, add another block of the same shape; without it getMobInstance returns
	 * null for that type and getNewInstance cannot create it.
	 */
	public MobFactory() throws SlickException
	{
		// The map is given the enum class so it can size its internal array to the number of
		// MobType constants. Its iteration order is the enum's declaration order, not the order of
		// the put calls below.
		mobInstances = new EnumMap<MobBase.MobType, MobBase>(MobBase.MobType.class);
		// Scratch variable that is reassigned in every block. Only the map keeps references to the
		// created objects.
		MobBase m = null;

		/*
		 * instantiate base mobs
		 */

		m = new VillagerChild();
		// Each prototype is configured before it is stored, so anything read from the map has
		// already gone through configNew. Objects made later by getNewInstance do not get this
		// call.
		m.configNew(-1, 0, 0, false);
		// If two blocks used the same MobType, the later put would silently replace the earlier
		// prototype, because EnumMap keeps one value per key.
		mobInstances.put(MobBase.MobType.CHILD, m);

		m = new CatjeetVillagerChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_CHILD, m);

		// Blocks are grouped loosely by kind, but their order has no effect on the map. The only
		// order that matters is that configNew runs before put within a block.
		m = new FireElemental();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.FIRE_ELEMENTAL, m);

		m = new GhostVillager();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GHOST, m);

		m = new GhostVillagerChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GHOST_CHILD, m);

		m = new GhostCatjeetVillager();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GHOST_CATJEET, m);

		m = new GhostCatjeetVillagerChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GHOST_CATJEET_CHILD, m);

		m = new Headless();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.HEADLESS, m);

		m = new Drone();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.DRONE, m);

		m = new Skeleton();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SKELETON, m);

		m = new Slime();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SLIME, m);

		m = new SmallSlime();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SMALL_SLIME, m);

		m = new TrashySlime();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.TRASHY_SLIME, m);

		m = new SmallTrashySlime();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SMALL_TRASHY_SLIME, m);

		m = new BloodSlime();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.BLOOD_SLIME, m);

		m = new SmallBloodSlime();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SMALL_BLOOD_SLIME, m);

		m = new Specter();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SPECTER, m);

		m = new SpecterChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.SPECTER_CHILD, m);

		m = new VillagerAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.VILLAGER, m);

		m = new CatjeetVillagerAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_VILLAGER, m);

		m = new VillagerElder();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.VILLAGER_ELDER, m);

		m = new CatjeetVillagerElder();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_VILLAGER_ELDER, m);

		m = new CatjeetProvisioner();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_PROVISIONER, m);

		m = new CatjeetLaborer();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_LABORER, m);

		m = new Zombie();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE, m);

		m = new ZombieVillagerChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_CHILD, m);

		m = new ZombieCatjeet();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_CATJEET, m);

		m = new ZombieCatjeetChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_CATJEET_CHILD, m);

		m = new MigrantDepartingAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.MIGRANT_DEPARTING, m);

		m = new MigrantArrivingAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.MIGRANT_ARRIVING, m);

		m = new NomadAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.NOMAD, m);

		m = new NomadElder();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.NOMAD_ELDER, m);

		m = new NomadChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.NOMAD_CHILD, m);

		m = new CatjeetMigrantDepartingAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_MIGRANT_DEPARTING, m);

		m = new CatjeetMigrantArrivingAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_MIGRANT_ARRIVING, m);

		m = new CatjeetNomadAdult();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_NOMAD, m);

		m = new CatjeetNomadElder();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_NOMAD_ELDER, m);

		m = new CatjeetNomadChild();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CATJEET_NOMAD_CHILD, m);

		m = new WildClucker();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WILD_CLUCKER, m);

		m = new ZombieClucker();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_CLUCKER, m);

		m = new Clucker();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CLUCKER, m);

		m = new WildBeefalo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WILD_BEEFALO, m);

		m = new ZombieBeefalo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_BEEFALO, m);

		m = new Beefalo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.BEEFALO, m);

		m = new WildEntler();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WILD_ENTLER, m);

		m = new ZombieEntler();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_ENTLER, m);

		m = new Entler();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ENTLER, m);

		m = new WildRous();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WILD_ROUS, m);

		m = new ZombieRous();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_ROUS, m);

		m = new Rous();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ROUS, m);

		m = new Doggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.DOGGO, m);

		m = new WildDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WILD_DOGGO, m);

		m = new ZombieDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_DOGGO, m);

		m = new GhostDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GHOST_DOGGO, m);

		m = new DoofyDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.DOOFY_DOGGO, m);

		m = new WildDoofyDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WILD_DOOFY_DOGGO, m);

		m = new ZombieDoofyDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ZOMBIE_DOOFY_DOGGO, m);

		m = new GhostDoofyDoggo();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GHOST_DOOFY_DOGGO, m);

		// The golem blocks register every listed golem variant in the same way, each under its own
		// MobType constant.
		m = new StoneGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.STONE_GOLEM, m);

		m = new RoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ROGGO_GOLEM, m);

		m = new WoodGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.WOOD_GOLEM, m);

		m = new LoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LOGGO_GOLEM, m);

		m = new CrystalGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CRYSTAL_GOLEM, m);

		m = new CryggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CRYGGO_GOLEM, m);

		m = new HolyGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.HOLY_GOLEM, m);

		m = new LaborGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LABOR_GOLEM, m);

		m = new CubeEGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.CUBE_E_GOLEM, m);

		m = new GoddoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.GODDO_GOLEM, m);

		m = new CourierGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.COURIER_GOLEM, m);

		m = new PoisonWoodGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.POISON_WOOD_GOLEM, m);

		m = new PoisonLoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.POISON_LOGGO_GOLEM, m);

		m = new FireStoneGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.FIRE_STONE_GOLEM, m);

		m = new FireRoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.FIRE_ROGGO_GOLEM, m);

		m = new FireCrystalGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.FIRE_CRYSTAL_GOLEM, m);

		m = new FireCryggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.FIRE_CRYGGO_GOLEM, m);

		m = new IceStoneGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ICE_STONE_GOLEM, m);

		m = new IceRoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ICE_ROGGO_GOLEM, m);

		m = new IceWoodGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ICE_WOOD_GOLEM, m);

		m = new IceLoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ICE_LOGGO_GOLEM, m);

		m = new IceCrystalGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ICE_CRYSTAL_GOLEM, m);

		m = new IceCryggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.ICE_CRYGGO_GOLEM, m);

		m = new LightningStoneGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LIGHTNING_STONE_GOLEM, m);

		m = new LightningRoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LIGHTNING_ROGGO_GOLEM, m);

		m = new LightningWoodGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LIGHTNING_WOOD_GOLEM, m);

		m = new LightningLoggoGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LIGHTNING_LOGGO_GOLEM, m);

		m = new LightningCrystalGolem();
		m.configNew(-1, 0, 0, false);
		mobInstances.put(MobBase.MobType.LIGHTNING_CRYSTAL_GOLEM, m);

		m = new LightningCryggoGolem();
		m.configNew(-1, 0, 0, false);
		// Last registration. MobType constants without a block here stay absent from the map.
		mobInstances.put(MobBase.MobType.LIGHTNING_CRYGGO_GOLEM, m);

	}

	/**
	 * Returns the shared prototype itself, not a copy, so changing its state affects every other
	 * user of this factory. For a type with no registered prototype, EnumMap.get returns null, and
	 * callers must allow for that.
	 */
	public MobBase getMobInstance(MobBase.MobType baseType)
	{
		// EnumMap lookup indexes an array by the enum ordinal, so it takes constant time.
		return mobInstances.get(baseType);
	}

	/**
	 * Exposes the live internal map. Callers that iterate it get entries in MobType declaration
	 * order, and a put or remove on it changes what getMobInstance and getNewInstance see
	 * afterwards.
	 */
	public EnumMap<MobBase.MobType, MobBase> getMobInstanceList()
	{
		// No defensive copy is made, so this is the same map object the factory uses internally.
		return mobInstances;
	}

	/**
	 * Creates an independent mob of the registered prototype's concrete class by calling its
	 * public no-argument constructor through reflection. For example, asking for SLIME finds the
	 * stored Slime prototype, takes its class name, loads that class and constructs a new Slime.
	 * The result has not gone through configNew, so the caller has to configure it before using it
	 * like a prototype. Returns null when reflection reports a checked failure.
	 */
	public MobBase getNewInstance(MobBase.MobType type)
	{
		try
		{
			// The class name comes from the prototype's runtime class, not from the MobType, so a
			// subclass stored under a type is what gets created. If the type has no prototype,
			// mobInstances.get yields null and calling getClass on it throws a
			// NullPointerException that this catch does not handle. Class.newInstance also
			// rethrows any exception from the mob's constructor unwrapped, including a
			// SlickException, so that too passes through.
			return (MobBase) Class.forName(mobInstances.get(type).getClass().getName()).newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e)
		{
			// The failure is only printed to standard error. The caller learns of it through the
			// null result alone.
			e.printStackTrace();
			// Callers must check for null before using the returned mob, since all three caught
			// exceptions end here.
			return null;
		}
	}

}
