/*
 * Keeps every live missile in one ordered list: it creates missiles through a factory, updates and
 * draws them each frame, and writes them to and reads them back from regional save data. At init
 * it cuts one strip of 16 frames, each 32 pixels square, per missile type from a shared image and
 * stores it in an enum map for lookup. The factory is only assigned in initLoadSync, so the save
 * loader and every newMissile overload need that step to have run first. Drawing is split into
 * bottom and top passes by each missile's isTop flag, both wrapped in startUse/endUse on the
 * shared image.
 */
package rtr.missiles;

import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.console.Console;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;

public class MissileModule extends ModuleBase {

	/**
	 * Each constant's display name is looked up from the text table once, when the enum class is
	 * first initialised. The constant names are also the keys matched against saved "missileType"
	 * strings, so renaming a constant stops older saves from loading missiles of that type.
	 */
	public enum MissileType {

		BASIC_ARROW(Text.getText("missileName.basicArrow")),
		STURDY_ARROW(Text.getText("missileName.sturdyArrow")),
		REINFORCED_ARROW(Text.getText("missileName.reinforcedArrow")),
		FIRE_ARROW(Text.getText("missileName.fireArrow")),
		LIGHTNING_ARROW(Text.getText("missileName.lightningArrow")),
		POISON_ARROW(Text.getText("missileName.poisonArrow")),
		ICE_ARROW(Text.getText("missileName.iceArrow")),
		BASIC_BALLISTA_ARROW(Text.getText("missileName.basicBallistaArrow")),
		STURDY_BALLISTA_ARROW(Text.getText("missileName.sturdyBallistaArrow")),
		REINFORCED_BALLISTA_ARROW(Text.getText("missileName.reinforcedBallistaArrow")),
		FIRE_BALLISTA_ARROW(Text.getText("missileName.fireBallistaArrow")),
		POISON_BALLISTA_ARROW(Text.getText("missileName.poisonBallistaArrow")),
		ICE_BALLISTA_ARROW(Text.getText("missileName.iceBallistaArrow")),
		BASIC_BULLET(Text.getText("missileName.basicBullet")),
		HEAVY_BULLET(Text.getText("missileName.heavyBullet")),
		REINFORCED_BULLET(Text.getText("missileName.reinforcedBullet")),
		FIRE_BULLET(Text.getText("missileName.fireBullet")),
		LIGHTNING_BULLET(Text.getText("missileName.lightningBullet")),
		ICE_BULLET(Text.getText("missileName.iceBullet")),
		BASIC_SPRAY_BULLET(Text.getText("missileName.basicSprayBullet")),
		HEAVY_SPRAY_BULLET(Text.getText("missileName.heavySprayBullet")),
		REINFORCED_SPRAY_BULLET(Text.getText("missileName.reinforcedSprayBullet")),
		FIRE_SPRAY_BULLET(Text.getText("missileName.fireSprayBullet")),
		LIGHTNING_SPRAY_BULLET(Text.getText("missileName.lightningSprayBullet")),
		ICE_SPRAY_BULLET(Text.getText("missileName.iceSprayBullet")),
		SMALL_ELEMENTAL_BOLT(Text.getText("missileName.smallElementalBolt")),
		ELEMENTAL_BOLT(Text.getText("missileName.elementalBolt")),
		LARGE_ELEMENTAL_BOLT(Text.getText("missileName.largeElementalBolt")),
		FIRE_BOLT(Text.getText("missileName.fireBolt")),
		LIGHTNING_BOLT(Text.getText("missileName.lightningBolt")),
		ICE_BOLT(Text.getText("missileName.iceBolt")),
		SMALL_PHANTOM_DART(Text.getText("missileName.smallPhantomDart")),
		PHANTOM_DART(Text.getText("missileName.phantomDart")),
		LARGE_PHANTOM_DART(Text.getText("missileName.largePhantomDart")),
		PHANTOM_FIRE_DART(Text.getText("missileName.phantomFireDart")),
		PHANTOM_LIGHTNING_DART(Text.getText("missileName.phantomLightningDart")),
		PHANTOM_ICE_DART(Text.getText("missileName.phantomIceDart")),
		PHANTOM_POISON_DART(Text.getText("missileName.phantomPoisonDart")),
		BASIC_STONE_BALL(Text.getText("missileName.basicStoneBall")),
		HEAVY_STONE_BALL(Text.getText("missileName.heavyStoneBall")),
		REINFORCED_STONE_BALL(Text.getText("missileName.reinforcedStoneBall")),
		EXPLODING_STONE_BALL(Text.getText("missileName.explodingStoneBall")),
		LIGHTNING_STONE_BALL(Text.getText("missileName.lightningStoneBall")),
		ICE_STONE_BALL(Text.getText("missileName.iceStoneBall")),
		MOTIVATION_BOLT(Text.getText("missileName.motivationBolt")),
		ATTRACT_BOLT(Text.getText("missileName.attractBolt")),
		BANISH_BOLT(Text.getText("missileName.banishBolt")),
		RECOMBOBULATOR_BOLT(Text.getText("missileName.recombobulatorBolt")),

		ITEM_BOW_ARROW(Text.getText("missileName.bowArrow")),

		FIRE_ELEMENTAL(Text.getText("missileName.fireElemental")),
		FIRE_GOLEM(Text.getText("missileName.fireGolem")),
		ICE_GOLEM(Text.getText("missileName.iceGolem")),
		LIGHTNING_GOLEM(Text.getText("missileName.lightningGolem")),
		CRYSTAL_GOLEM(Text.getText("missileName.crystalGolem")),
		FIRE_CRYSTAL_GOLEM(Text.getText("missileName.fireCrystalGolem")),
		ICE_CRYSTAL_GOLEM(Text.getText("missileName.iceCrystalGolem")),
		LIGHTNING_CRYSTAL_GOLEM(Text.getText("missileName.lightningCrystalGolem")),

		SPECIAL_MAIN_MENU(Text.getText("missileName.specialMainMenu"));


		private final String missileTypeText;

		private MissileType(String missileTypeText) {
			this.missileTypeText = missileTypeText;
		}

		public String getText() {
			return missileTypeText;
		}
	}

	/**
	 * List order is meaningful: the update pass walks it in order, and the save writer numbers
	 * entries by their index here.
	 */
	private ArrayList<MissileBase> missileArray = new ArrayList<MissileBase>();
	private static final int ANIMATION_FRAMES = 16;
	/**
	 * One strip is ANIMATION_FRAMES * ANIMATION_SIZE = 512 pixels wide and 32 pixels tall.
	 */
	private static final int ANIMATION_SIZE = 32;

	private Image missileBaseSpriteSheet;
	/**
	 * Holds one sheet per type. Types that share a row, such as the three plain arrows on row 1,
	 * each get their own SpriteSheet cut from the same region.
	 */
	private EnumMap<MissileType, SpriteSheet> spriteSheets = new EnumMap<>(MissileType.class);

	private MissileFactory missileFactory;

	@Override
	public void initModule(ModuleType modType, StateBase currentState) throws SlickException {
		super.initModule(modType, currentState);

		// The image must be loaded before any loadMissile call, because each strip is a sub-image
		// of it.
		missileBaseSpriteSheet = ImageLoader.getImage("res/towers/missiles.png");

		// The third argument is the row in 32-pixel cells, and every strip starts at column 0. For
		// example, FIRE_ARROW on row 3 is read from y = 96.
		loadMissile(MissileType.BASIC_ARROW, 0, 1);
		loadMissile(MissileType.STURDY_ARROW, 0, 1);
		loadMissile(MissileType.REINFORCED_ARROW, 0, 1);
		loadMissile(MissileType.FIRE_ARROW, 0, 3);
		loadMissile(MissileType.POISON_ARROW, 0, 2);
		loadMissile(MissileType.ICE_ARROW, 0, 4);
		loadMissile(MissileType.LIGHTNING_ARROW, 0, 5);
		loadMissile(MissileType.BASIC_BALLISTA_ARROW, 0, 6);
		loadMissile(MissileType.STURDY_BALLISTA_ARROW, 0, 6);
		loadMissile(MissileType.REINFORCED_BALLISTA_ARROW, 0, 6);
		loadMissile(MissileType.FIRE_BALLISTA_ARROW, 0, 8);
		loadMissile(MissileType.POISON_BALLISTA_ARROW, 0, 7);
		loadMissile(MissileType.ICE_BALLISTA_ARROW, 0, 9);
		loadMissile(MissileType.BASIC_BULLET, 0, 19);
		loadMissile(MissileType.HEAVY_BULLET, 0, 19);
		loadMissile(MissileType.REINFORCED_BULLET, 0, 19);
		loadMissile(MissileType.FIRE_BULLET, 0, 20);
		loadMissile(MissileType.LIGHTNING_BULLET, 0, 21);
		loadMissile(MissileType.ICE_BULLET, 0, 22);
		loadMissile(MissileType.BASIC_SPRAY_BULLET, 0, 23);
		loadMissile(MissileType.HEAVY_SPRAY_BULLET, 0, 23);
		loadMissile(MissileType.REINFORCED_SPRAY_BULLET, 0, 23);
		loadMissile(MissileType.FIRE_SPRAY_BULLET, 0, 24);
		loadMissile(MissileType.LIGHTNING_SPRAY_BULLET, 0, 25);
		loadMissile(MissileType.ICE_SPRAY_BULLET, 0, 26);
		loadMissile(MissileType.SMALL_ELEMENTAL_BOLT, 0, 10);
		loadMissile(MissileType.ELEMENTAL_BOLT, 0, 10);
		loadMissile(MissileType.LARGE_ELEMENTAL_BOLT, 0, 10);
		loadMissile(MissileType.FIRE_BOLT, 0, 11);
		loadMissile(MissileType.LIGHTNING_BOLT, 0, 12);
		loadMissile(MissileType.ICE_BOLT, 0, 13);
		loadMissile(MissileType.SMALL_PHANTOM_DART, 0, 10);
		loadMissile(MissileType.PHANTOM_DART, 0, 10);
		loadMissile(MissileType.LARGE_PHANTOM_DART, 0, 10);
		loadMissile(MissileType.PHANTOM_FIRE_DART, 0, 11);
		loadMissile(MissileType.PHANTOM_LIGHTNING_DART, 0, 12);
		loadMissile(MissileType.PHANTOM_ICE_DART, 0, 13);
		loadMissile(MissileType.PHANTOM_POISON_DART, 0, 14);
		loadMissile(MissileType.BASIC_STONE_BALL, 0, 15);
		loadMissile(MissileType.HEAVY_STONE_BALL, 0, 15);
		loadMissile(MissileType.REINFORCED_STONE_BALL, 0, 15);
		loadMissile(MissileType.EXPLODING_STONE_BALL, 0, 16);
		loadMissile(MissileType.LIGHTNING_STONE_BALL, 0, 17);
		loadMissile(MissileType.ICE_STONE_BALL, 0, 18);
		loadMissile(MissileType.MOTIVATION_BOLT, 0, 13);
		loadMissile(MissileType.ATTRACT_BOLT, 0, 13);
		loadMissile(MissileType.BANISH_BOLT, 0, 13);
		loadMissile(MissileType.RECOMBOBULATOR_BOLT, 0, 13);

		// The item bow arrow uses the first row, at y = 0.
		loadMissile(MissileType.ITEM_BOW_ARROW, 0, 0);

		// These types reuse the spray-bullet rows 23 to 26 rather than rows of their own.
		loadMissile(MissileType.FIRE_ELEMENTAL, 0, 23);
		loadMissile(MissileType.FIRE_GOLEM, 0, 23);
		loadMissile(MissileType.ICE_GOLEM, 0, 26);
		loadMissile(MissileType.LIGHTNING_GOLEM, 0, 25);
		loadMissile(MissileType.CRYSTAL_GOLEM, 0, 23);
		loadMissile(MissileType.FIRE_CRYSTAL_GOLEM, 0, 24);
		loadMissile(MissileType.ICE_CRYSTAL_GOLEM, 0, 26);
		loadMissile(MissileType.LIGHTNING_CRYSTAL_GOLEM, 0, 25);


		loadMissile(MissileType.SPECIAL_MAIN_MENU, 0, 11);

		requiresSync = true;
		initLoad();
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();
		// Only the live missiles are dropped; the sprite sheets and the factory survive a reset.
		missileArray.clear();
	}

	@Override
	protected void newMainMenu() throws SlickException {

	}

	@Override
	protected void newPlay() throws SlickException {

	}

	@Override
	protected void loadPlay() throws SlickException {
		// Of the mode hooks, only loadPlay restores missiles; the others leave the list as it is.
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
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);

		// Keys are read as missile0, missile1 and so on, and reading stops at the first missing
		// index. If the save holds missile0, missile1 and missile3, only two are loaded. The
		// counter doubles as the missile id.
		for (int count = 0; dataMap.containsKey("missile" + count); count++) {
			YMLDataMap thisMap = dataMap.getSubMap("missile" + count);
			loadMissile(count, thisMap);
		}

	}

	@Override
	protected void loadWorldSaveData() throws SlickException {

	}

	@Override
	public void initLoadSync() throws SlickException {
		synced = true;

		// The factory is created once, and later syncs reuse it.
		if (missileFactory == null) {
			missileFactory = new MissileFactory();
		}

		// Missiles already restored from save get their loadSync call here.
		for (int i = 0; i < missileArray.size(); i++) {
			missileArray.get(i).loadSync();
		}

	}

	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		// The version is stored alongside the missiles, but loadRegionalSaveData does not read it
		// back.
		dataMap.put("version", Game.getVersion());

		//Write each missile's data into the save map
		for (int x = 0; x < missileArray.size(); x++){
			// Keys follow the current list index, so missiles are renumbered from zero on every
			// save, whatever ids they were loaded with.
			dataMap.put("missile" + x, missileArray.get(x).getRegionalSaveData());
		}

		return dataMap;
	}

	public void update() throws SlickException {

		// The size is read again on every pass, so missiles added during an update are also
		// updated in this pass. If an update removes its own missile, the index steps back so the
		// next one, shifted into its slot, is still updated this frame.
		for (int i = 0; i < missileArray.size(); i++) {
			MissileBase m = missileArray.get(i);
			m.update();
			// The bounds check matters when the last missile removes itself, since get(i) would
			// otherwise throw. Example: with [A, B, C], if B removes itself at i = 1, C moves to
			// index 1, i drops to 0 and the loop then updates C at 1.
			if (i < missileArray.size() && missileArray.get(i) != m) {
				i--;
			}
		}

	}

	public void renderBottom() throws SlickException {
		// Every render call in this pass runs between startUse and endUse on the shared missile
		// image.
		missileBaseSpriteSheet.startUse();

		for (MissileBase m : missileArray) {
			// Missiles with isTop false are drawn here and the rest in renderTop, so each missile
			// belongs to exactly one of the two passes.
			if (m.isTop() == false) {
				m.render();
			}
		}

		missileBaseSpriteSheet.endUse();
	}

	public void renderTop() throws SlickException {
		missileBaseSpriteSheet.startUse();

		for (MissileBase m : missileArray) {
			if (m.isTop() == true) {
				m.render();
			}
		}

		missileBaseSpriteSheet.endUse();
	}

	private void loadMissile(MissileType type, int posX, int posY) {
		//Convert to pixels
		posX *= 32;
		posY *= 32;

		spriteSheets.put(type, new SpriteSheet(missileBaseSpriteSheet.getSubImage(posX, posY, ANIMATION_FRAMES * ANIMATION_SIZE, ANIMATION_SIZE), ANIMATION_SIZE, ANIMATION_SIZE));
	}

	/**
	 * Every enum constant has a loadMissile call in initModule, so after init this returns a sheet
	 * for any type. Before init it returns null.
	 */
	public SpriteSheet getMissileSheet(MissileType type) {
		return spriteSheets.get(type);
	}

	private void loadMissile(int id, YMLDataMap dataMap) throws SlickException {

		//Convert the string into a missileType
		MissileType type = null;
		// A missing key gives null, which matches no type and takes the failure branch. A
		// non-string value makes the cast throw.
		String missileTypeString = (String) dataMap.get("missileType");

		//Cycle through each type to find this types type data
		for (MissileType candidateType: MissileType.values()){
			if (candidateType.toString().equals(missileTypeString)){
				type = candidateType;
			}
		}

		//Unknown missile type in the save data
		if (type == null){
			// The bad entry is skipped while the counter loop goes on, so later entries keep their
			// saved ids. The skipped missile is gone from the next save, which renumbers the rest.
			Console.out("Missile " + id + " failed to load.", true);
		} else {
			//We need to get a new missile of the type we're building
			MissileBase newMissile = missileFactory.getNewInstance(type);

			//We load in the data
			newMissile.loadMissile(id, dataMap);

			//Add to array
			missileArray.add(newMissile);
		}
	}
	
	/**
	 * Each overload follows the same steps: take a fresh instance from the factory, pick the
	 * configNew variant for the target kind, optionally record who fired it, append it and return
	 * it. Object targets also take an explicit target point.
	 */
	public MissileBase newMissile(int x, int y, rtr.objects.ObjectBase firingObject, rtr.objects.ObjectBase target, int objectTargetX, int objectTargetY, MissileType type){
		//We need to get a new missile of the type we're building
		MissileBase newMissile = missileFactory.getNewInstance(type);

		//Configure it
		newMissile.configNew(x, y, target, objectTargetX, objectTargetY);
		// The firing source is recorded after configNew, so configNew runs before the missile
		// knows its shooter.
		newMissile.setFiringObject(firingObject);

		// Appending during the update loop means the new missile is updated in that same pass.
		missileArray.add(newMissile);
		return newMissile;
	}
	
	public MissileBase newMissile(int x, int y, rtr.objects.ObjectBase firingObject, MobBase target, MissileType type){
		//We need to get a new missile of the type we're building
		MissileBase newMissile = missileFactory.getNewInstance(type);

		//Configure it
		newMissile.configNew(x, y, target);
		newMissile.setFiringObject(firingObject);

		missileArray.add(newMissile);
		return newMissile;
	}
	
	public MissileBase newMissile(int x, int y, MobBase firingMob, rtr.objects.ObjectBase target, int objectTargetX, int objectTargetY, MissileType type){
		//We need to get a new missile of the type we're building
		MissileBase newMissile = missileFactory.getNewInstance(type);

		//Configure it
		newMissile.configNew(x, y, target, objectTargetX, objectTargetY);
		newMissile.setFiringMob(firingMob);

		missileArray.add(newMissile);
		return newMissile;
	}
	
	public MissileBase newMissile(int x, int y, MobBase firingMob, MobBase target, MissileType type){
		//We need to get a new missile of the type we're building
		MissileBase newMissile = missileFactory.getNewInstance(type);

		//Configure it
		newMissile.configNew(x, y, target);
		newMissile.setFiringMob(firingMob);

		missileArray.add(newMissile);
		return newMissile;
	}
	
	/**
	 * No firing object or mob is recorded for this missile.
	 */
	public MissileBase newMissile(int x, int y, MobBase target, MissileType type){
		//We need to get a new missile of the type we're building
		MissileBase newMissile = missileFactory.getNewInstance(type);

		//Configure it
		newMissile.configNew(x, y, target);

		missileArray.add(newMissile);
		return newMissile;
	}
	
	/**
	 * This missile aims at a fixed point instead of a mob or object.
	 */
	public MissileBase newMissile(int x, int y, int tX, int tY, MissileType type){
		//We need to get a new missile of the type we're building
		MissileBase newMissile = missileFactory.getNewInstance(type);

		//Configure it
		newMissile.configNew(x, y, tX, tY);

		missileArray.add(newMissile);
		return newMissile;
	}

	/**
	 * This is the live list, not a copy, so a caller that changes it changes what update and
	 * render iterate over.
	 */
	public ArrayList<MissileBase> getMissileArray() {
		return missileArray;
	}

	public void remove(MissileBase missile) {
		// Removes the first element equal to the argument and does nothing if it is absent. A
		// missile that removes itself during update is handled by the step-back in update.
		missileArray.remove(missile);
	}

	/**
	 * Stays null until initLoadSync has run.
	 */
	public MissileFactory getMissileFactory() {
		return missileFactory;
	}

}
