/*
 * Holds one missile's state: position, movement, target, damage and an optional light. A missile
 * is started through a configNew overload, which places it and calls the subclass hook initMissile
 * once a target is set. After that, update runs once per tick to count decay, move the light and
 * recompute the tile, and render draws the sprite. getRegionalSaveData writes the non-default
 * fields to a YMLDataMap and loadMissile reads them back. loadSync must then run so the stored mob
 * and object IDs resolve to live instances and the sprite direction is chosen again.
 */
package rtr.missiles;

import java.util.EnumMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.lighting.Light;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule.MissileType;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;

/**
 * Base class for missiles. Subclasses supply initMissile and movement, and reuse the sprite
 * selection, tile tracking, hit tests, damage sums and save handling here.
 */
public class MissileBase {
	
	//modules
	protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
	/**
	 * Every module reference is read from StateBase when the instance is constructed, so a missile
	 * keeps whatever modules StateBase returned at that moment.
	 */
	protected ParticleModule particles = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
	protected MissileModule missile = (MissileModule) StateBase.getModule(ModuleBase.ModuleType.MISSILE);
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleBase.ModuleType.COLLISION);
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	protected MapAIModule mapAI = (MapAIModule) StateBase.getModule(ModuleBase.ModuleType.MAP_AI);
	protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	protected ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	protected LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
	protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
	
	//images
	protected Image[] missileSprites;
	/**
	 * Picked from missileSprites by updateMissileImage; render draws nothing while this is still
	 * null.
	 */
	protected Image missileImage;
	
	//type
	protected MissileType missileType;
	
	//source position
	protected float originX, originY;
	
	//current position
	protected float missileX, missileY;
	/**
	 * Tile coordinates are pixel position divided by 16, clamped by tileUpdate to 0..255.
	 */
	protected int tileX, tileY;
	
	//movement 
	protected float velocity, velX, velY;
	protected float velMod; //movement modifier
	protected float friction;
	protected float angle;
	
	//tick related
	protected int decayRate;
	/**
	 * update increments the tick each call and removes the missile once it exceeds decayRate; with
	 * decayRate 30 removal is requested on the 31st update.
	 */
	protected int decayRateTick; //decay, this is how long any given missile travels for
	
	//damage
	protected EnumMap<DamageType, Integer> damageTypesMin = new EnumMap<DamageType, Integer>(DamageType.class);
	/**
	 * Per-type damage bounds; getMinDamage and getMaxDamage sum the values over all keys present
	 * in each map.
	 */
	protected EnumMap<DamageType, Integer> damageTypesMax = new EnumMap<DamageType, Integer>(DamageType.class);
	
	//lighting
	protected byte lightRadius, lightIntensity;
	/**
	 * Only created in loadMissile, when lighting is initialized and both radius and intensity are
	 * positive; update moves it to the current tile.
	 */
	protected Light light;
	
	//destination/source
	protected DamageCause damageCause = DamageCause.TOWER;
	protected MobBase firingMob;
	/**
	 * An ID of -1 means no reference; the IDs hold references between loadMissile and loadSync.
	 */
	protected int firingMobID = -1;
	protected ObjectBase firingObject;
	protected int firingObjectID = -1;
	protected MobBase targetMob;
	protected int targetMobID = -1;
	protected ObjectBase targetObject;
	protected int targetObjectID = -1;
	/**
	 * -1 marks no coordinate target on a fresh missile; loadMissile defaults absent keys to 0
	 * instead.
	 */
	protected int targetCoordinatesX = -1;
	protected int targetCoordinatesY = -1;
	protected MobGroup mobGroup;
	/**
	 * Pixel target used for the sprite direction. Tile targets are converted to the tile centre,
	 * so tile 3 gives 3*16+8 = 56.
	 */
	protected float targetX, targetY;
	
	//accessories
	protected boolean isTop;
	protected boolean isActive;
	
	//inits
	public void configNew () {
		// Places the missile at the origin and runs initMissile with no target set, so targetX and
		// targetY keep their current values.
		configNew(0, 0);
		initMissile(0, 0);
	}
	
	/**
	 * Sets current and origin position together and marks the missile active. It does not call
	 * initMissile; the targeted overloads call it after storing their target.
	 */
	public void configNew (int x, int y) {
		missileX = x;
		missileY = y;
		originX = x;
		originY = y;
		tileUpdate();
		isActive = true;
	}
	
	public void configNew (int x, int y, ObjectBase targetObj, int tX, int tY) {
		configNew(x, y);
		targetObject = targetObj;
		// The object's flags supply the mob group, so targetObj must not be null.
		mobGroup = targetObject.getObjectFlags().getMobGroup();
		targetX = tX * 16 + 8;
		targetY = tY * 16 + 8;
		// initMissile runs last so the subclass sees the target, mob group and pixel target
		// already filled in.
		initMissile(x, y);
	}
	
	public void configNew (int x, int y, MobBase target) {
		configNew(x, y);
		targetMob = target;
		mobGroup = targetMob.getMobGroup();
		// Starts from the mob's centre pixel. updateMissileImage later replaces this with getMobX
		// and getMobY while tracking the mob.
		targetX = targetMob.getCenterPixelX(true);
		targetY = targetMob.getCenterPixelY(true);
		initMissile(x, y);
	}
	
	/**
	 * A plain coordinate target leaves mobGroup and all target references unset.
	 */
	public void configNew (int x, int y, int tX, int tY) {
		configNew(x, y);
		targetCoordinatesX = tX;
		targetCoordinatesY = tY;
		targetX = tX * 16 + 8;
		targetY = tY * 16 + 8;
		initMissile(x, y);
	}
	
	/**
	 * Restores fields from a saved map. Enum fields are matched against each constant's toString,
	 * and a string with no match leaves the field at its current value.
	 */
	public void loadMissile (int id, YMLDataMap dataMap) {
		//high level
		String missileTypeString = dataMap.getOrDefault("missileType", "null");
		for (MissileType mT : MissileType.values()) {
			if (mT.toString().equals(missileTypeString)) {
				this.missileType = mT;
				break;
			}
		}
		
		// Only the sprite array is built here; missileImage is picked later by loadSync.
		generateMissileImage(missileType);
		
		//base
		originX = Float.parseFloat(dataMap.getOrDefault("originX", 0f));
		originY = Float.parseFloat(dataMap.getOrDefault("originY", 0f));
		missileX = Float.parseFloat(dataMap.getOrDefault("missileX", 0f));
		missileY = Float.parseFloat(dataMap.getOrDefault("missileY", 0f));
		tileX = Integer.parseInt(dataMap.getOrDefault("tileX", 0));
		tileY = Integer.parseInt(dataMap.getOrDefault("tileY", 0));
		velocity = Float.parseFloat(dataMap.getOrDefault("velocity", 0f));
		velX = Float.parseFloat(dataMap.getOrDefault("velX", 0f));
		velY = Float.parseFloat(dataMap.getOrDefault("velY", 0f));
		velMod = Float.parseFloat(dataMap.getOrDefault("velMod", 0f));
		friction = Float.parseFloat(dataMap.getOrDefault("friction", 0f));
		angle = Float.parseFloat(dataMap.getOrDefault("angle", 0f));
		decayRate = Integer.parseInt(dataMap.getOrDefault("decayRate", 0));
		decayRateTick = Integer.parseInt(dataMap.getOrDefault("decayRateTick", 0));
		
		//damage
		if (dataMap.containsMap("damageTypesMin")) this.damageTypesMin = dataMap.unpackDamageTypeMap("damageTypesMin");
		if (dataMap.containsMap("damageTypesMax")) this.damageTypesMax = dataMap.unpackDamageTypeMap("damageTypesMax");
		
		//light
		lightRadius = Byte.parseByte(dataMap.getOrDefault("lightRadius", 0));
		lightIntensity = Byte.parseByte(dataMap.getOrDefault("lightIntensity", 0));
		// tileX and tileY are read before this line, so the light starts at the saved tile.
		if (lighting.isInitialized() && lightRadius > 0 && lightIntensity > 0) light = new Light(tileX, tileY, lightRadius, lightIntensity, false);
		
		//destination/source
		String damageCauseString = dataMap.getOrDefault("damageCause", DamageCause.NONE.toString());
		for (DamageCause dC : DamageCause.values()) {
			if (dC.toString().equals(damageCauseString)) {
				this.damageCause = dC;
				break;
			}
		}
		
		firingMobID = Integer.parseInt(dataMap.getOrDefault("firingMobID", -1)); //this will need to be a lookup during runtime, the mobs haven't spawned yet
		firingObjectID = Integer.parseInt(dataMap.getOrDefault("firingObjectID", -1)); //this will need to be a lookup during runtime, the objects haven't spawned yet
		targetMobID = Integer.parseInt(dataMap.getOrDefault("targetMobID", -1)); //this will need to be a lookup during runtime, the mobs haven't spawned yet
		targetObjectID = Integer.parseInt(dataMap.getOrDefault("targetObjectID", -1)); //this will need to be a lookup during runtime, the objects haven't spawned yet
		// The save omits zero values, so a missing key restores 0, while -1 is written and read
		// back unchanged.
		targetCoordinatesX = Integer.parseInt(dataMap.getOrDefault("targetCoordinatesX", 0));
		targetCoordinatesY = Integer.parseInt(dataMap.getOrDefault("targetCoordinatesY", 0));
		
		String mobGroupString = dataMap.getOrDefault("mobGroup", "null");
		for (MobGroup type : MobGroup.values()) {
			if (type.toString().equals(mobGroupString)) {
				this.mobGroup = type;
				break;
			}
		}
		
		targetX = Float.parseFloat(dataMap.getOrDefault("targetX", 0f));
		targetY = Float.parseFloat(dataMap.getOrDefault("targetY", 0f));
		//accessories
		isTop = Boolean.parseBoolean(dataMap.getOrDefault("isTop", false));
		// Both flags are saved only when true, so a missing key means false.
		isActive = Boolean.parseBoolean(dataMap.getOrDefault("isActive", false));
	}
	
	//init
	protected void initMissile (int x, int y) {
		
	}
	
	/**
	 * Takes one sprite per column of the sheet's first row. updateMissileImage reads indices 0
	 * through 15, so the first row is expected to hold at least 16 frames.
	 */
	protected void generateMissileImage (MissileType type) {
		SpriteSheet missileSheet = missile.getMissileSheet(type);
		missileSprites = new Image[missileSheet.getHorizontalCount()];
		for (int i = 0; i < missileSheet.getHorizontalCount(); i++) {
			missileSprites[i] = missileSheet.getSprite(i, 0);
		}
	}
	
	protected void updateMissileImage () {
		updateMissileImage(true);
	}
	
	/**
	 * While tracking a mob, the direction runs from the current position to the mob's present
	 * getMobX and getMobY, and targetX and targetY are overwritten. Otherwise the direction runs
	 * from the origin to the stored target.
	 */
	protected void updateMissileImage (boolean recalculateMobPosition) {
		double xDiff = 0;
		double yDiff = 0;
		if (targetMob != null && recalculateMobPosition) {
			targetX = targetMob.getMobX();
			targetY = targetMob.getMobY();
			xDiff = targetX - missileX;
			yDiff = targetY - missileY;	
		} else {
			xDiff = targetX - originX;
			yDiff = targetY - originY;	
		}

		//picks one of 16 directional sprites by the angle towards the target
		float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff)) + 180;
		// Adding 180 shifts atan2's -180..180 range to 0..360, and each of the 16 bands is 22.5
		// degrees wide. With screen y growing downward, a target to the right gives 0+180 = 180
		// and sprite 4, one below gives 90+180 = 270 and sprite 8, and one to the left gives 360
		// and sprite 12. A value on a band edge takes the earlier branch.
		if (!(angle >= 348.75 || angle <= 11.25)) {
		  if (angle >= 11.25 && angle <= 33.75) missileImage = missileSprites[13];
		  else if (angle >= 33.75 && angle <= 56.25) missileImage = missileSprites[14];
		  else if (angle >= 56.25 && angle <= 78.75) missileImage = missileSprites[15];
		  else if (angle >= 78.75 && angle <= 101.25) missileImage = missileSprites[0];
		  else if (angle >= 101.25 && angle <= 123.75) missileImage = missileSprites[1];
		  else if (angle >= 123.75 && angle <= 146.25) missileImage = missileSprites[2];
		  else if (angle >= 146.25 && angle <= 168.75) missileImage = missileSprites[3];
		  else if (angle >= 168.75 && angle <= 191.25) missileImage = missileSprites[4];
		  else if (angle >= 191.25 && angle <= 213.75) missileImage = missileSprites[5];
		  else if (angle >= 213.75 && angle <= 236.25) missileImage = missileSprites[6];
		  else if (angle >= 236.25 && angle <= 258.75) missileImage = missileSprites[7];
		  else if (angle >= 258.75 && angle <= 281.25) missileImage = missileSprites[8];
		  else if (angle >= 281.25 && angle <= 303.75) missileImage = missileSprites[9];
		  else if (angle >= 303.75 && angle <= 326.25) missileImage = missileSprites[10];
		  else if (angle >= 326.25 && angle <= 348.75) missileImage = missileSprites[11];
		} else {
			// The band that wraps around 0 and 360 (above 348.75 or below 11.25) is handled here.
			missileImage = missileSprites[12];
		}
	}
	
	//renders
	   public void render() throws SlickException {
			// Draws the sprite centred on the missile, shifted by the map scroll offset, and only
			// when isInView reports the position with a margin of 10.
			if (missileImage != null) {
				float mapX = map.getMapX();
				float mapY = map.getMapY();
				if (map.isInView(missileX, missileY, 10)) {
					missileImage.drawEmbedded(missileX + mapX - (missileImage.getWidth()/2), missileY + mapY - (missileImage.getHeight()/2));
				}
			}
		}
	
	/**
	 * remove is called without returning, so the light and tile are still updated on the tick the
	 * missile expires.
	 */
	public void update () throws SlickException {
		//decay tick, removes the missile once it has expired
		decayRateTick++;
		if (decayRateTick > decayRate) {
			missile.remove(this);
		}
		
		//light
		if (light != null) {
			light.setLightX(tileX);
			light.setLightY(tileY);
		}
		
		//tile Updates
		tileUpdate();
	}
	
	/**
	 * The cast truncates toward zero, so missileX 40 gives tile 2, -5 gives 0, and 5000 gives 312,
	 * which is then clamped to 255.
	 */
	private void tileUpdate () {
		tileX = (int) (missileX/16);
		tileY = (int) (missileY/16);
		if (tileX < 0) tileX = 0;
		if (tileX > 255) tileX = 255;
		if (tileY < 0) tileY = 0;
		if (tileY > 255) tileY = 255;
	}

	//accessors
	public MobBase getTargetMob () {
		return targetMob;
	}
	
	public ObjectBase getTargetObject() {
		return targetObject;
	}

	public int getTargetCoordinatesX() {
		return targetCoordinatesX;
	}

	public int getTargetCoordinatesY() {
		return targetCoordinatesY;
	}
	
	/**
	 * When velocity is at least 1, the test walks back from the current position in 1-pixel steps
	 * along angle (radians), taking steps for x from 0 while x < velocity. Velocity 2.5 checks
	 * offsets 0, 1 and 2. This stops a fast missile from stepping over the target between ticks. A
	 * hit needs a sampled point within 6 pixels of the mob centre on both axes and the mob
	 * reporting isAvailable.
	 */
	protected boolean canMissileHitTarget (MobBase target) {
		int thisTargetX = target.getCenterPixelX(true);
		int thisTargetY = target.getCenterPixelY(true);
		if (velocity >= 1) {
			boolean hit = false;
			for (int x = 0; x < velocity; x++) {
				float missileXPrevious = missileX - (float)(Math.cos(angle) * x);
				float missileYPrevious = missileY - (float)(Math.sin(angle) * x);
				hit = (((int)missileXPrevious >= thisTargetX - 6 && (int)missileXPrevious <= thisTargetX + 6) &&
						((int)missileYPrevious >= thisTargetY - 6 && (int)missileYPrevious <= thisTargetY + 6)  &&
						target.isAvailable());
				if (hit) break;
			}
			return hit;
		} else {
			if (((int)missileX >= thisTargetX - 6 && (int)missileX <= thisTargetX + 6) &&
					((int)missileY >= thisTargetY - 6 && (int)missileY <= thisTargetY + 6)  &&
					target.isAvailable()) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Same backward sampling as the mob overload, but against a fixed pixel with a 3-pixel box and
	 * no availability check.
	 */
	protected boolean canMissileHitTarget (int thisTargetX, int thisTargetY) {
		if (velocity >= 1) {
			boolean hit = false;
			for (int x = 0; x < velocity; x++) {
				float missileXPrevious = missileX - (float)(Math.cos(angle) * x);
				float missileYPrevious = missileY - (float)(Math.sin(angle) * x);
				hit = (((int)missileXPrevious >= thisTargetX - 3 && (int)missileXPrevious <= thisTargetX + 3) &&
						((int)missileYPrevious >= thisTargetY - 3 && (int)missileYPrevious <= thisTargetY + 3));
				if (hit) break;
			}
			return hit;
		} else {
			if (((int)missileX >= thisTargetX - 3 && (int)missileX <= thisTargetX + 3) &&
					((int)missileY >= thisTargetY - 3 && (int)missileY <= thisTargetY + 3)) {
				return true;
			}
			return false;
		}	
	}
	
	public void overrideDamage (int damage) {
		// Only damage types already in the maps are overwritten. With two types and damage 10,
		// getMinDamage gives 10 and getMaxDamage gives 12.
		int damageOut = damageTypesMin.isEmpty() ? damage : damage / damageTypesMin.size();
		// Integer division can reach 0, for example damage 1 over two types, so each type gets at
		// least 1.
		if (damageOut <= 0) damageOut = 1;
		for (DamageType t : damageTypesMin.keySet()) {
			damageTypesMin.put(t, Integer.valueOf(damageOut));
		}
		// The max map's keys are iterated separately, so they may differ from the min map's; each
		// gets one more than the min value.
		for (DamageType t : damageTypesMax.keySet()) {
			damageTypesMax.put(t, Integer.valueOf(damageOut + 1));
		}
	}
	
	public void setFiringMob (MobBase firer) {
		this.firingMob = firer;
		// A firing mob switches the cause to COMBAT; setFiringObject leaves the cause unchanged.
		this.damageCause = DamageCause.COMBAT;
	}
	
	public void setFiringObject (ObjectBase firer) {
		this.firingObject = firer;
	}
	
	//accessors
	public int getMinDamage () {
		int minDamage = 0;
		for (DamageType t : damageTypesMin.keySet()) {
			minDamage += damageTypesMin.get(t);
		}
		return minDamage;
	}
	
	public int getAverageDamage () {
		// Integer division rounds down, so a min of 10 and a max of 13 give 11.
		return (getMinDamage() + getMaxDamage()) / 2;
	}
	
	public int getMaxDamage () {
		int maxDamage = 0;
		for (DamageType t : damageTypesMax.keySet()) {
			maxDamage += damageTypesMax.get(t);
		}
		return maxDamage;
	}
	
	public MissileType getType () {
		return missileType;
	}
	
	public Light getLight () {
		return light;
	}
	
	public boolean isTop () {
		return isTop;
	}

	public boolean isActive () {
		return isActive;
	}
	
	/**
	 * Returns the field itself, so changes made by callers alter this missile's damage.
	 */
	public EnumMap<DamageType, Integer> getDamageTypesMin () {
		return damageTypesMin;
	}
	
	public EnumMap<DamageType, Integer> getDamageTypesMax () {
		return damageTypesMax;
	}

	//save related functions
	public void loadSync () {
		// Resolves the IDs read by loadMissile once mobs and objects exist. Passing false bases
		// the sprite direction on origin and saved target, without moving targetX and targetY to
		// the mob.
		if (firingMobID != -1) firingMob = mob.getMobHashMap().get(firingMobID); 
		if (firingObjectID != -1) firingObject = object.getObjects().get(firingObjectID);
		if (targetMobID != -1) targetMob = mob.getMobHashMap().get(targetMobID);
		if (targetObjectID != -1) targetObject = object.getObjects().get(targetObjectID);
		updateMissileImage(false);
	}
	
	/**
	 * Writes only fields that differ from their load defaults; loadMissile supplies those defaults
	 * for any missing key.
	 */
	public YMLDataMap getRegionalSaveData () {
		YMLDataMap dataMap = new YMLDataMap();

		//base
		if (missileType != null) dataMap.put("missileType", (missileType != null) ? missileType.toString() : "null");
		if (originX != 0) dataMap.put("originX", originX);
		if (originY != 0) dataMap.put("originY", originY);
		if (missileX != 0) dataMap.put("missileX", missileX);
		if (missileY != 0) dataMap.put("missileY", missileY);
		if (tileX != 0) dataMap.put("tileX", tileX);
		if (tileY != 0) dataMap.put("tileY", tileY);
		if (velocity != 0) dataMap.put("velocity", velocity);
		if (velX != 0) dataMap.put("velX", velX);
		if (velY != 0) dataMap.put("velY", velY);
		if (velMod != 0) dataMap.put("velMod", velMod);
		if (friction != 0) dataMap.put("friction", friction);
		if (angle != 0) dataMap.put("angle", angle);
		if (decayRate != 0) dataMap.put("decayRate", decayRate);
		if (decayRateTick != 0) dataMap.put("decayRateTick", decayRateTick);
		
		//damage
		if (damageTypesMin.size() > 0) dataMap.put("damageTypesMin", dataMap.packDamageTypeMap(this.damageTypesMin));
		if (damageTypesMax.size() > 0) dataMap.put("damageTypesMax", dataMap.packDamageTypeMap(this.damageTypesMax));
		
		//light
		if (lightRadius != 0) dataMap.put("lightRadius", lightRadius);
		if (lightIntensity != 0) dataMap.put("lightIntensity", lightIntensity);
		
		//destination/source
		if (damageCause != null) dataMap.put("damageCause", damageCause.toString());
		// References are stored as IDs, and loadSync turns them back into live instances after
		// loading.
		if (firingMob != null) dataMap.put("firingMobID", firingMob.getID());
		if (firingObject != null) dataMap.put("firingObjectID", firingObject.getID());
		if (targetMob != null) dataMap.put("targetMobID", targetMob.getID());
		if (targetObject != null) dataMap.put("targetObjectID", targetObject.getID());
		if (targetCoordinatesX != 0) dataMap.put("targetCoordinatesX", targetCoordinatesX);
		if (targetCoordinatesY != 0) dataMap.put("targetCoordinatesY", targetCoordinatesY);
		if (mobGroup != null) dataMap.put("mobGroup", (mobGroup != null) ? mobGroup.toString() : "null");
		if (targetX != 0) dataMap.put("targetX", targetX);
		if (targetY != 0) dataMap.put("targetY", targetY);
		
		//accessories
		if (isTop) dataMap.put("isTop", isTop);
		if (isActive) dataMap.put("isActive", isActive);
		
		return dataMap;
	}
}
