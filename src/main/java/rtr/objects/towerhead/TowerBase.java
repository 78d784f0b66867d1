package rtr.objects.towerhead;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.towerhead.spritesheet.TowerSprite;
import rtr.objects.towerhead.spritesheet.TowerSprite.TowerAnimationFrames;
import rtr.objects.towerhead.towerheadflags.TowerHeadFlags;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

/**
 * The head of a tower building, on one map tile. It holds the targeting state, the reload and fire
 * counters and the facing; subclasses run the firing cycle in update and supply the target rules.
 */
public class TowerBase {
	
	//Specific type of tower head this object represents
	public static enum TowerType { ATTRACT, BALLISTA, BANISH, BOW, BULLET, CORRUPTED_FIRE_BOW, CORRUPTED_FIRE_PHANTOM_DART,
		CORRUPTED_ICE_BOW, CORRUPTED_ICE_PHANTOM_DART, CORRUPTED_LIGHTNING_BOW, CORRUPTED_LIGHTNING_PHANTOM_DART,
		CORRUPTED_POISON_BOW, CORRUPTED_POISON_PHANTOM_DART, ELEMENTAL_BOLT, MOTIVATOR, PHANTOM_DART, RECOMBOBULATOR,
		SLING, SPRAY, STATIC }
	
	//Upgrade stage of the building carrying the head; the last four are the elemental third upgrades
	public static enum TowerUpgradeStage { BASE, UPGRADE_1, UPGRADE_2, UPGRADE_3, FIRE, ICE, LIGHTNING, POISON }
	
	//Obtain references to modules
	protected MapModule map = (MapModule) StateBase.getModule( ModuleBase.ModuleType.MAP );
	protected MapAIModule mapAI = (MapAIModule) StateBase.getModule( ModuleBase.ModuleType.MAP_AI );
	protected MissileModule missile = (MissileModule) StateBase.getModule( ModuleBase.ModuleType.MISSILE );
	protected MobModule mob = (MobModule) StateBase.getModule( ModuleBase.ModuleType.MOB );
	protected ObjectModule object = (ObjectModule) StateBase.getModule( ModuleBase.ModuleType.OBJECT );
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule( ModuleBase.ModuleType.PROJECTILE );
	protected CollisionModule collision = (CollisionModule) StateBase.getModule( ModuleBase.ModuleType.COLLISION );
	protected ResourceModule resource = (ResourceModule) StateBase.getModule( ModuleBase.ModuleType.RESOURCE );
	protected SoundModule sound = (SoundModule) StateBase.getModule( ModuleBase.ModuleType.SOUND );
	
	//Shared stats for this head's type and stage
	protected TowerHeadFlags towerFlags;
	
	//Position of the head, in tiles and as the tile's centre pixel
	protected int towerX;
	protected int towerY;
	protected int towerCenterX;
	protected int towerCenterY;
	
	//Facing, 0 to 7 clockwise from north, in the row order of the sprite sheet
	protected int direction;
	
	//Firing cycle state
	protected boolean reloaded;
	protected boolean reloading;
	protected boolean firing;
	protected int reloadRateTick;
	protected int fireRateTick;
	
	//Current target: a mob, an object, or a tile when both coordinates are 0 or more
	protected MobBase targetMob;
	protected ObjectBase targetObject;
	protected int targetCoordinateX = -1;
	protected int targetCoordinateY = -1;
	
	//The reference to the building carrying this head
	protected ObjectBase tower;
	
	//Reference to the animated head being drawn, null for types without art
	protected TowerSprite sprite;
	
	/**
	 * Sets only position and owner. Subclasses set towerFlags, and sprite where the type has art,
	 * after this returns.
	 */
	public TowerBase( int x, int y, ObjectBase towerObject ) throws SlickException {
		
		//Store controlled position
		this.towerX = x;
		this.towerY = y;
		
		//Store tower's centered position
		this.towerCenterX = ( x * 16 ) + 8;
		this.towerCenterY = ( y * 16 ) + 8;
		
		//Store a reference to the base tower object
		this.tower = towerObject;
		
	}
	
	/**
	 * Restores a head from getRegionalSaveData. Flags and sprite come from the saved type and
	 * stage. Targets are not saved, so the head searches again after loading.
	 */
	public TowerBase( YMLDataMap dataMap, ObjectBase towerObject ) throws SlickException {
		
		//Retrieve the flags of the saved type and stage
		TowerType towerType = TowerType.valueOf( dataMap.getOrDefault( "towerType", "null" ) );
		TowerUpgradeStage upgradeStage = TowerUpgradeStage.valueOf( dataMap.getOrDefault( "towerUpgradeStage", "BASE" ) );
		this.towerFlags = object.getTowerHeadFlagFactory().getTowerFlags( towerType, upgradeStage );
		
		//Store tower's position
		this.towerX = Integer.parseInt( dataMap.getOrDefault( "towerX", 0 ) );
		this.towerY = Integer.parseInt( dataMap.getOrDefault( "towerY", 0 ) );
		this.towerCenterX = ( towerX * 16 ) + 8;
		this.towerCenterY = ( towerY * 16 ) + 8;
		
		//Store facing and firing cycle
		this.direction = Integer.parseInt( dataMap.getOrDefault( "direction", 0 ) );
		this.reloaded = Boolean.parseBoolean( dataMap.getOrDefault( "reloaded", false ) );
		this.reloadRateTick = Integer.parseInt( dataMap.getOrDefault( "reloadRateTick", 0 ) );
		this.fireRateTick = Integer.parseInt( dataMap.getOrDefault( "fireRateTick", 0 ) );
		
		//Store a reference to the base tower object
		this.tower = towerObject;
		
		//Create this type of tower's sprite and face it the saved way
		sprite = object.createTowerSpriteSheet( towerType );
		setPositionFace();
		
	}
	
	public void render() throws SlickException {
		
		if ( sprite == null ) {
			return;
		}
		
		//Draw the embedded sprite if on screen, with room for the 48 px heads
		if ( map.isInView( towerX * 16, towerY * 16, 48 ) ) {
			sprite.render( ( towerX * 16 ) + map.getMapX(), ( towerY * 16 ) + map.getMapY(), true );
		}
		
	}
	
	/**
	 * Draws at the raw tile position with no map offset and no view check.
	 */
	public void renderMapWriter() throws SlickException {
		
		if ( sprite == null ) {
			return;
		}
		
		sprite.render( towerX * 16, towerY * 16, false );
		
	}
	
	/**
	 * Advances the sprite animation. Subclasses call this first, then run their firing cycle.
	 */
	public void update() throws SlickException {
		
		if ( sprite != null ) {
			sprite.update();
		}
		
	}
	
	/**
	 * Main ammo needs a main missile, one ammo when the head uses an ammo resource, and the fire
	 * energy cost.
	 */
	protected boolean canFireMainAmmo() {
		return towerFlags.getMissileType() != null
				&& ( towerFlags.getAmmoType() == null || tower.getAmmo() > 0 )
				&& tower.getEnergy() >= towerFlags.getFireEnergyCost();
	}
	
	/**
	 * The alternative missile is the fallback without energy, so it only needs the ammo.
	 */
	protected boolean canFireAltAmmo() {
		return towerFlags.getAltMissileType() != null
				&& ( towerFlags.getAmmoType() == null || tower.getAmmo() > 0 );
	}
	
	/**
	 * Drops the mob and object targets, then searches mobs first and objects only if no mob was
	 * found. Tile targets keep their old coordinates when the search finds none.
	 */
	protected void findTarget() {
		
		targetMob = null;
		targetObject = null;
		
		if ( towerFlags.canTargetMob() ) {
			findTargetMob();
		}
		if ( targetMob == null && towerFlags.canTargetObject() ) {
			findTargetObject();
		}
		if ( towerFlags.canTargetCoordinates() ) {
			findTargetCoordinate();
		}
		
	}
	
	/**
	 * Checks whichever target is set, mob first. With no target this is false.
	 */
	protected boolean verifyTarget() throws SlickException {
		
		if ( targetMob != null ) {
			return verifyTargetMob();
		}
		if ( targetObject != null ) {
			return verifyTargetObject();
		}
		if ( targetCoordinateX >= 0 && targetCoordinateY >= 0 ) {
			return verifyTargetCoordinate();
		}
		return false;
		
	}
	
	//Target rules for the kinds the flags allow; a head that cannot target a kind finds nothing
	protected void findTargetMob() {}
	protected void findTargetObject() {}
	protected void findTargetCoordinate() {}
	
	protected boolean verifyTargetMob() throws SlickException {
		return false;
	}
	
	protected boolean verifyTargetObject() throws SlickException {
		return false;
	}
	
	protected boolean verifyTargetCoordinate() throws SlickException {
		return false;
	}
	
	protected void resetTarget() {
		targetMob = null;
		targetObject = null;
		targetCoordinateX = -1;
		targetCoordinateY = -1;
	}
	
	/**
	 * Turns the head toward a pixel position, snapped to the nearest of the eight facings. Only the
	 * facing changes; the pose is set separately.
	 */
	protected void updateTargetDirection( float targetX, float targetY ) {
		
		// 0 degrees is north and angles grow clockwise, because pixel y grows downward.
		double angle = Math.toDegrees( Math.atan2( targetX - towerCenterX, towerCenterY - targetY ) );
		direction = (int) Math.round( ( angle + 360 ) / 45 ) % 8;
		
	}
	
	/**
	 * While idle, about once in rotationRate ticks the head turns one step either way.
	 */
	protected void runRandomRotation() {
		
		if ( Utilities.randomInt( towerFlags.getRotationRate() ) == 0 ) {
			direction = ( direction + ( Utilities.randomInt( 2 ) == 0 ? 7 : 1 ) ) % 8;
			setPositionFace();
		}
		
	}
	
	/**
	 * Picks the row of the given animation's north frame plus the facing.
	 */
	protected void setAnimation( TowerAnimationFrames northFrame ) {
		if ( sprite == null ) {
			return;
		}
		sprite.setPosition( TowerAnimationFrames.values()[northFrame.ordinal() + direction] );
	}
	
	public void setPositionFace() {
		setAnimation( reloaded ? TowerAnimationFrames.FACE_LOADED_NORTH : TowerAnimationFrames.FACE_UNLOADED_NORTH );
	}
	
	public void setPositionFire() {
		setAnimation( TowerAnimationFrames.FIRE_NORTH );
	}
	
	public void setPositionReload() {
		setAnimation( TowerAnimationFrames.RELOAD_NORTH );
	}
	
	public TowerHeadFlags getTowerFlags() {
		return towerFlags;
	}
	
	public MobBase getTargetMob() {
		return targetMob;
	}
	
	public int getX() {
		return towerX;
	}

	public int getY() {
		return towerY;
	}

	public int getCenterPixelX() {
		return towerCenterX;
	}

	public int getCenterPixelY() {
		return towerCenterY;
	}
	
	/**
	 * Saves type, stage, position, facing and the reload and fire counters.
	 */
	public YMLDataMap getRegionalSaveData() {

		//Create a map to store the data
		YMLDataMap dataMap = new YMLDataMap();
		
		//This is the current version
		dataMap.put( "version", Game.getVersion() );
		
		//Store the head's type and stage
		dataMap.put( "towerType", towerFlags.getTowerType().toString() );
		dataMap.put( "towerUpgradeStage", towerFlags.getTowerUpgradeStage().toString() );
		
		//Store tower's position
		dataMap.put( "towerX", towerX );
		dataMap.put( "towerY", towerY );
		
		//Store facing and firing cycle
		dataMap.put( "direction", direction );
		dataMap.put( "reloaded", reloaded );
		dataMap.put( "reloadRateTick", reloadRateTick );
		dataMap.put( "fireRateTick", fireRateTick );
		
		//Return the head's data
		return dataMap;

	}

}
