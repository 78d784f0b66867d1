/*
 * Builds one prototype missile for each listed MissileType when constructed, and keeps them in an
 * EnumMap keyed by type so other code can iterate over them. Each prototype is created with its
 * concrete class's constructor, then given initMissile(0, 0), then stored. Callers can look up a
 * prototype by type, take the whole map to iterate, or ask for a fresh object of the same concrete
 * class as a stored prototype. Lookups only work once the constructor has finished, and a type
 * with no registered prototype gives null from the lookup methods.
 */
package rtr.missiles;

import java.util.EnumMap;

import org.newdawn.slick.SlickException;

import rtr.missiles.MissileModule.MissileType;
import rtr.missiles.arrow.MissileBasicArrow;
import rtr.missiles.arrow.MissileFireArrow;
import rtr.missiles.arrow.MissileIceArrow;
import rtr.missiles.arrow.MissileLightningArrow;
import rtr.missiles.arrow.MissilePoisonArrow;
import rtr.missiles.arrow.MissileReinforcedArrow;
import rtr.missiles.arrow.MissileSturdyArrow;
import rtr.missiles.attractbolt.MissileAttractBolt;
import rtr.missiles.ballistaarrow.MissileBasicBallistaArrow;
import rtr.missiles.ballistaarrow.MissileFireBallistaArrow;
import rtr.missiles.ballistaarrow.MissileIceBallistaArrow;
import rtr.missiles.ballistaarrow.MissilePoisonBallistaArrow;
import rtr.missiles.ballistaarrow.MissileReinforcedBallistaArrow;
import rtr.missiles.ballistaarrow.MissileSturdyBallistaArrow;
import rtr.missiles.banishbolt.MissileBanishBolt;
import rtr.missiles.bullet.MissileBasicBullet;
import rtr.missiles.bullet.MissileFireBullet;
import rtr.missiles.bullet.MissileHeavyBullet;
import rtr.missiles.bullet.MissileIceBullet;
import rtr.missiles.bullet.MissileLightningBullet;
import rtr.missiles.bullet.MissileReinforcedBullet;
import rtr.missiles.elementalbolt.MissileElementalBolt;
import rtr.missiles.elementalbolt.MissileFireBolt;
import rtr.missiles.elementalbolt.MissileIceBolt;
import rtr.missiles.elementalbolt.MissileLargeElementalBolt;
import rtr.missiles.elementalbolt.MissileLightningBolt;
import rtr.missiles.elementalbolt.MissileSmallElementalBolt;
import rtr.missiles.items.MissileItemBowArrow;
import rtr.missiles.mobs.MissileCrystalGolem;
import rtr.missiles.mobs.MissileFireCrystalGolem;
import rtr.missiles.mobs.MissileFireElemental;
import rtr.missiles.mobs.MissileFireGolem;
import rtr.missiles.mobs.MissileIceCrystalGolem;
import rtr.missiles.mobs.MissileIceGolem;
import rtr.missiles.mobs.MissileLightningCrystalGolem;
import rtr.missiles.mobs.MissileLightningGolem;
import rtr.missiles.motivationbolt.MissileMotivationBolt;
import rtr.missiles.phantomdart.MissileLargePhantomDart;
import rtr.missiles.phantomdart.MissilePhantomDart;
import rtr.missiles.phantomdart.MissilePhantomFireDart;
import rtr.missiles.phantomdart.MissilePhantomIceDart;
import rtr.missiles.phantomdart.MissilePhantomLightningDart;
import rtr.missiles.phantomdart.MissilePhantomPoisonDart;
import rtr.missiles.phantomdart.MissileSmallPhantomDart;
import rtr.missiles.recombobulatorbolt.MissileRecombobulatorBolt;
import rtr.missiles.specialmainmenu.MissileSpecialMainMenu;
import rtr.missiles.sprayBullet.MissileBasicSprayBullet;
import rtr.missiles.sprayBullet.MissileFireSprayBullet;
import rtr.missiles.sprayBullet.MissileHeavySprayBullet;
import rtr.missiles.sprayBullet.MissileIceSprayBullet;
import rtr.missiles.sprayBullet.MissileLightningSprayBullet;
import rtr.missiles.sprayBullet.MissileReinforcedSprayBullet;
import rtr.missiles.stoneball.MissileBasicStoneBall;
import rtr.missiles.stoneball.MissileExplodingStoneBall;
import rtr.missiles.stoneball.MissileHeavyStoneBall;
import rtr.missiles.stoneball.MissileIceStoneBall;
import rtr.missiles.stoneball.MissileLightningStoneBall;
import rtr.missiles.stoneball.MissileReinforcedStoneBall;

/**
 * store missile master so method can iterate over them.
 * generate copies of classes
 *
 */

public class MissileFactory{
	
	/**
	 * Holds one prototype per type. EnumMap iterates in MissileType declaration order, not in the
	 * order the constructor inserts entries. This same map object is handed out by
	 * getMissileInstanceList, so callers share it with the factory.
	 */
	private EnumMap<MissileType, MissileBase> missileInstances;

	
	/**
	 * Every prototype is loaded eagerly here. A SlickException thrown while building or
	 * initializing any one of them propagates out, so no factory is produced and the remaining
	 * entries are never created.
	 */
	public MissileFactory() throws SlickException{
		
		missileInstances = new EnumMap<MissileType, MissileBase>(MissileType.class);
		
		// One variable is reused for every block. Each block follows the same create, initMissile,
		// put order. Putting a type that is already present replaces the earlier prototype, so
		// each type should appear in only one block.
		MissileBase m = null;
		m = new MissileBasicArrow();
		// The prototype is initialized with both arguments 0 before it is stored. Stored entries
		// are therefore already initialized when read through getMissileInstance or the map.
		m.initMissile(0, 0);
		missileInstances.put(MissileType.BASIC_ARROW, m);

		m = new MissileSturdyArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.STURDY_ARROW, m);
		
		m = new MissileReinforcedArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.REINFORCED_ARROW, m);
		
		m = new MissileFireArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_ARROW, m);
		
		m = new MissileLightningArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_ARROW, m);
		
		m = new MissilePoisonArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.POISON_ARROW, m);
		
		m = new MissileIceArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_ARROW, m);
		
		m = new MissileBasicBallistaArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.BASIC_BALLISTA_ARROW, m);

		m = new MissileSturdyBallistaArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.STURDY_BALLISTA_ARROW, m);
		
		m = new MissileReinforcedBallistaArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.REINFORCED_BALLISTA_ARROW, m);
		
		m = new MissileFireBallistaArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_BALLISTA_ARROW, m);
		
		m = new MissilePoisonBallistaArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.POISON_BALLISTA_ARROW, m);
		
		m = new MissileIceBallistaArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_BALLISTA_ARROW, m);
		
		m = new MissileBasicBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.BASIC_BULLET, m);

		m = new MissileHeavyBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.HEAVY_BULLET, m);
		
		m = new MissileReinforcedBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.REINFORCED_BULLET, m);
		
		m = new MissileFireBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_BULLET, m);
		
		m = new MissileLightningBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_BULLET, m);
		
		m = new MissileIceBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_BULLET, m);
	
		m = new MissileBasicSprayBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.BASIC_SPRAY_BULLET, m);

		m = new MissileHeavySprayBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.HEAVY_SPRAY_BULLET, m);
		
		m = new MissileReinforcedSprayBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.REINFORCED_SPRAY_BULLET, m);
		
		m = new MissileFireSprayBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_SPRAY_BULLET, m);
		
		m = new MissileLightningSprayBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_SPRAY_BULLET, m);
		
		m = new MissileIceSprayBullet();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_SPRAY_BULLET, m);
		
		// The same three-step pattern continues for the bolt, dart, stone ball, special bolt, item
		// and mob missile groups. Adding a new MissileType needs a matching block here, or lookups
		// for it return null.
		m = new MissileSmallElementalBolt();	
		m.initMissile(0, 0);	
		missileInstances.put(MissileType.SMALL_ELEMENTAL_BOLT, m);

		m = new MissileElementalBolt();	
		m.initMissile(0, 0);	
		missileInstances.put(MissileType.ELEMENTAL_BOLT, m);

		m = new MissileLargeElementalBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LARGE_ELEMENTAL_BOLT, m);

		m = new MissileFireBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_BOLT, m);
		
		m = new MissileLightningBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_BOLT, m);
		
		m = new MissileIceBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_BOLT, m);
		
		m = new MissileSmallPhantomDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.SMALL_PHANTOM_DART, m);

		m = new MissilePhantomDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.PHANTOM_DART, m);
		
		m = new MissileLargePhantomDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LARGE_PHANTOM_DART, m);
		
		m = new MissilePhantomFireDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.PHANTOM_FIRE_DART, m);
		
		m = new MissilePhantomLightningDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.PHANTOM_LIGHTNING_DART, m);
		
		m = new MissilePhantomIceDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.PHANTOM_ICE_DART, m);
		
		m = new MissilePhantomPoisonDart();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.PHANTOM_POISON_DART, m);
		
		m = new MissileBasicStoneBall();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.BASIC_STONE_BALL, m);

		m = new MissileHeavyStoneBall();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.HEAVY_STONE_BALL, m);
		
		m = new MissileReinforcedStoneBall();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.REINFORCED_STONE_BALL, m);
		
		m = new MissileExplodingStoneBall();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.EXPLODING_STONE_BALL, m);
		
		m = new MissileLightningStoneBall();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_STONE_BALL, m);
		
		m = new MissileIceStoneBall();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_STONE_BALL, m);
		
		m = new MissileMotivationBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.MOTIVATION_BOLT, m);
		
		m = new MissileAttractBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ATTRACT_BOLT, m);
		
		m = new MissileBanishBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.BANISH_BOLT, m);
		
		m = new MissileRecombobulatorBolt();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.RECOMBOBULATOR_BOLT, m);
		
		// Missiles from other subpackages go into the same map as the weapon missiles. The map
		// does not separate entries by category, so code iterating it sees every group together.
		m = new MissileItemBowArrow();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ITEM_BOW_ARROW, m);
				
		m = new MissileFireElemental();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_ELEMENTAL, m);
		
		m = new MissileFireGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_GOLEM, m);
		
		m = new MissileIceGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_GOLEM, m);
		
		m = new MissileLightningGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_GOLEM, m);
		
		m = new MissileCrystalGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.CRYSTAL_GOLEM, m);
		
		m = new MissileFireCrystalGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.FIRE_CRYSTAL_GOLEM, m);
		
		m = new MissileIceCrystalGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.ICE_CRYSTAL_GOLEM, m);
		
		m = new MissileLightningCrystalGolem();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.LIGHTNING_CRYSTAL_GOLEM, m);
		
		// This is the last registration. Any MissileType constant without a block above has no
		// entry in the map.
		m = new MissileSpecialMainMenu();
		m.initMissile(0, 0);
		missileInstances.put(MissileType.SPECIAL_MAIN_MENU, m);
				
	}
	
	/**
	 * Returns the stored prototype itself, not a new object, so every caller gets the same
	 * instance for a given type. State changed on it is seen by all later callers. The method
	 * returns null for a type that was never registered.
	 */
	public MissileBase getMissileInstance(MissileType baseType){
		return missileInstances.get(baseType);
	}
	
	/**
	 * Returns the live map rather than a copy. A put or remove by a caller changes what
	 * getMissileInstance and getNewInstance see afterwards.
	 */
	public EnumMap<MissileType, MissileBase> getMissileInstanceList(){
		return missileInstances;
	}
	
	/**
	 * Creates a new object of the stored prototype's runtime class. For example,
	 * getNewInstance(FIRE_BOLT) finds the MissileFireBolt prototype, takes its class name, and
	 * returns a new MissileFireBolt built by its no-argument constructor. The new object does not
	 * get initMissile called here, unlike the prototypes. For an unregistered type,
	 * missileInstances.get(t) is null, and the getClass call throws NullPointerException, which is
	 * not among the caught exceptions.
	 */
	public MissileBase getNewInstance(MissileType t){
		MissileBase m = null;
		try{
			// The class is resolved again by its name and then built through reflection. This
			// needs an accessible no-argument constructor on the concrete missile class. If that
			// constructor cannot be reached, or the class is abstract, one of the caught
			// exceptions is thrown.
			m = (MissileBase)Class.forName(missileInstances.get(t).getClass().getName()).newInstance();
		}catch (InstantiationException | IllegalAccessException | ClassNotFoundException e ){
			// After a caught failure, only the stack trace is printed and m is still null. The
			// method then returns null, so callers must check for null before using the result.
			e.printStackTrace();
		}
		return m;
	}	
}
