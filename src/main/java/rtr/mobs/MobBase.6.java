package rtr.mobs;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import rtr.ModuleBase;
import rtr.console.Console;
import rtr.lighting.Light;
import rtr.mobs.spritesheet.MobSprite;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceBase;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

/**
 * Shared state and setup for every mob: position, family, stats, needs and conditions, plus the
 * three ways a mob is created (new, converted from another mob, born from parents).
 */
public class MobBase {
	protected MobModule mob = (MobModule)StateBase.getModule(ModuleBase.ModuleType.MOB);
	protected int mobID;
	protected MobSprite sprite;
	protected MobReachMap mobReachMap;
	protected MobFlagsBase mobFlags;
	
	protected float mobX;
	protected float mobY;
	protected int tileX;
	protected int tileY;
	protected MobPosition position = MobPosition.NORTH;
	protected Rectangle mobBox;
	protected Rectangle mobBoxGUI;
	
	protected boolean fadeOut = false;
	
	protected MobBase mother;
	protected MobBase father;
	protected MobGender gender = MobGender.NONE;
	protected String firstName;
	protected String lastName;
	protected String fullName;
	protected MobType mobType;
	
	/**
	 * Seven color layers; index 0 is skin, 1 hair, 2 eyes, 3 pants, as set in
	 * configNewFromParents.
	 */
	protected Color[] colorLayers = new Color[7];
	protected int level;
	protected int age;
	protected int lifeExpectancy;
	protected int strength;
	protected int dexterity;
	protected int hitPoints;
	protected int hitPointsMax;

	protected int hunger;
	protected int hungerMax;
	protected int thirst;
	protected int thirstMax;
	protected int energy;
	protected int energyMax;
	protected int social;
	protected int socialMax;
	protected int bodyTemp;
	protected int agingConstitutionDecayRateTick;
	
	protected int dysenteryAmount;
	protected boolean blighted;
	protected int blightAmount;
	protected int golemRequiresChargeAmount;
	
	/**
	 * -1 until a spawn is assigned.
	 */
	protected int assignedSpawn = -1;
	protected boolean idle;
	protected boolean grabbed;
	protected int grabbedDropTick;
	protected boolean captured;
	protected ResourceBase capturedResource;
	protected int capturedResourceID = -1;
	protected boolean boosted;
	protected int diesSlowlyRateTick;
	protected Light light;
	protected int bleedingAmount;
	
	protected boolean noSelect;
	
	protected DamageType lastDamageType;
	protected DamageCause lastDamageCause;
	protected MobBase lastDamageMob;
	protected int lastDamageMobID = -1;
	protected ObjectBase lastDamageObject;
	protected int lastDamageObjectID = -1;
	
	public enum MobGender {
		MALE("$CYA1"),
		FEMALE("$PIN1"),
		NONE("$WHI0");
		
		private final String mobGenderColor;
		
		MobGender(String mobGenderColor) {
			this.mobGenderColor = mobGenderColor;
		}
		
		public String getGenderColor() {
			return mobGenderColor;
		}
	}
	
	public enum MobPosition {
		NORTH, EAST, SOUTH, WEST;
	}
	
	public void increaseDysenteryAmount(int amount) {
		if (!mobFlags.getAllowDysentery()) { return; }
		
		// Adds only while below the maximum, then clamps, so with a maximum of 100 at 90 adding 30
		// ends at 100.
		if (dysenteryAmount < mobFlags.getDysenteryAmountMaximum()) {
			dysenteryAmount+=amount;
		}
		if (dysenteryAmount > mobFlags.getDysenteryAmountMaximum()) {
			dysenteryAmount = mobFlags.getDysenteryAmountMaximum();
		}
	}
	
	public void resetDysenteryAmount() {
		dysenteryAmount = 0;
	}
	
	public boolean isBlighted() {
		return blighted;
	}
	
	public void setBlighted(boolean blighted) {
		this.blighted = blighted;
	}
	
	public int getBlightAmount() {
		return blightAmount;
	}
	
	public void increaseBlightAmount(int amount) {
		if (!mobFlags.getAllowBlighted()) { return; }
		
		if (blightAmount < mobFlags.getBlightedAmountMaximum()) {
			blightAmount+=amount;
		}
		if (blightAmount > mobFlags.getBlightedAmountMaximum()) {
			blightAmount = mobFlags.getBlightedAmountMaximum();
		}
	}
	
	public void resetBlightAmount() {
		blightAmount = 0;
	}
	
	public int getGolemRequiresChargeAmount() {
		return golemRequiresChargeAmount;
	}
	
	public void rechargeGolemRequiresChargeAmount() {
		golemRequiresChargeAmount = mobFlags.getGolemRequiresChargeAmountMax();
	}
	
	public void increaseGolemRequiresChargeAmount(int amount) {
		// At or above the maximum nothing is added; otherwise the result is clamped, so the charge
		// never ends above the maximum.
		if (golemRequiresChargeAmount >= mobFlags.getGolemRequiresChargeAmountMax()) { return; }
		
		golemRequiresChargeAmount+=amount;
		if (golemRequiresChargeAmount > mobFlags.getGolemRequiresChargeAmountMax()) { golemRequiresChargeAmount = mobFlags.getGolemRequiresChargeAmountMax(); }
	}
	
	public void decreaseGolemRequiresChargeAmount(int amount) {
		// The charge is floored at zero and never goes negative.
		if (golemRequiresChargeAmount <= 0) { return; }
		
		golemRequiresChargeAmount-=amount;
		if (golemRequiresChargeAmount < 0) { golemRequiresChargeAmount = 0; }
	}
	
	public int getAssignedSpawn() {
		return assignedSpawn;
	}
	
	public void setAssignedSpawn(int spawn) {
		this.assignedSpawn = spawn;
	}
	
	public boolean isIdle() {
		return idle;
	}
	
	public void setIdle(boolean idle) {
		this.idle = idle;
	}
	
	public boolean isGrabbed() {
		return grabbed;
	}
	
	public void setGrabbed(boolean grabbed) {
		this.grabbed = grabbed;
	}
	
	public int getGrabbedDropTick() {
		return grabbedDropTick;
	}
	
	public void runGrabbedDropTick(int amount) {
		grabbedDropTick+=amount;
	}
	
	public void resetGrabbedDropTick() {
		grabbedDropTick = 0;
	}
	
	public boolean isCaptured() {
		return captured;
	}
	
	public void setCaptured(ResourceBase resource, boolean captured) throws SlickException {
		capturedResource = resource;
		this.captured = captured;
		
		// A captured mob faces west or east, chosen at random.
		setPosition( (Utilities.randomInt(2) == 0 ? MobPosition.WEST : MobPosition.EAST) );
		
		interruptNode(getAIStart());
		switch (Utilities.randomInt(3)) {
			case 0:
				setPositionFace();
			case 1:
				setPositionWalk();
			case 2:
				setPositionFlee();
		}
	}
	
	public void uncapture() {
		capturedResource = null;
		captured = false;
	}
	
	public ResourceBase getCapturedResource() {
		return capturedResource;
	}
	
	public int getCapturedResourceID() {
		return capturedResourceID;
	}
	
	public boolean isBoosted() {
		return boosted;
	}
	
	public int getDiesSlowlyRateTick() {
		return diesSlowlyRateTick;
	}
	
	public void runDiesSlowlyRateTick(int amount) {
		diesSlowlyRateTick+=amount;
	}
	
	public void resetDiesSlowlyRateTick() {
		diesSlowlyRateTick = 0;
	}
	
	public Light getLight() {
		return light;
	}
	
	public int getBleedingAmount() {
		return bleedingAmount;
	}
	
	public boolean getNoSelect() {
		return noSelect;
	}
	
	public void setNoSelect(boolean noSelect) {
		this.noSelect = noSelect;
	}
	
	public DamageType getLastDamageType() {
		return lastDamageType;
	}
	
	public DamageCause getLastDamageCause() {
		return lastDamageCause;
	}
	
	public MobBase getLastDamageMob() {
		return lastDamageMob;
	}
	
	public int getLastDamageMobID() {
		return lastDamageMobID;
	}
	
	public ObjectBase getLastDamageObject() {
		return lastDamageObject;
	}
	
	public int getLastDamageObjectID() {
		return lastDamageObjectID;
	}
	
	public MobBase() throws SlickException {
	}
	
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
	}
	
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
	}
	
	public void configNew(int id, float x, float y) throws SlickException {
		mobID = id;
		
		mobX = x;
		mobY = y;
		tileUpdateForced();
		
		mobBox = new Rectangle(0, 0, 12, 12);
		mobBoxGUI = new Rectangle(0, 0, 8, 12);

		for (int layer=0;layer<colorLayers.length;layer++) {
			// Each layer gets its own copy of white, so editing one layer never changes the shared
			// constant or another layer.
			colorLayers[layer] = new Color(Color.WHITE);
		}
		
		mobReachMap = new MobReachMap(this);
	}
	
	protected void configureNewFinalize(String message, boolean findReachMap, boolean isMonster) throws SlickException {
		// Flag-defined light needs both radius and intensity above zero; a boosted mob without one
		// gets a small fixed light instead.
		if (mobFlags.getLightRadius() > 0 && mobFlags.getLightIntensity() > 0) {
			light = new Light((int)tileX, (int)tileY, mobFlags.getLightRadius(), mobFlags.getLightIntensity(), false);
		}
		else if (boosted) {
			light = new Light((int)tileX, (int)tileY, (byte) 2, (byte) 5, false);
		}
		
		if (isMonster) {
			setMonsterSpawnLevel();
		} else {
			int levelOut = Utilities.randomInt(mobFlags.getLevelCapLow(), mobFlags.getLevelCapHigh());
			setLevel(levelOut);
		}
		
		int ageOut = 0;
		// Equal bounds give that age directly without a random draw.
		if (mobFlags.getAgingStartAgeMinimum() == mobFlags.getAgingStartAgeMaximum()) {
			ageOut = mobFlags.getAgingStartAgeMinimum();
		} else {
			ageOut = Utilities.randomInt(mobFlags.getAgingStartAgeMinimum(), mobFlags.getAgingStartAgeMaximum());
		}
		setAge(ageOut);
		
		setLifeExpectancy(mobFlags.getAgingMaximumAge());
		
		if (mobFlags.isGolemRequiresCharge()) { rechargeGolemRequiresChargeAmount(); }
		
		// Each enabled need starts slightly below its maximum, lowered by Utilities.randomInt(20).
		if (mobFlags.getAllowSleep()) { energy = energyMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowSocial()) { social = socialMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThermal()) { bodyTemp = mobFlags.getThermalBaseline() + Utilities.randomInt(-5, 5); }
		
		if (mobFlags.getAllowHunger()) { hunger = hungerMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThirst()) { thirst = thirstMax - Utilities.randomInt(20); }
		
		if (mobFlags.getAllowInventoryRandomSpawnItems()) {
			spawnRandomItems();
		}

		
		if (message != null) {
			Console.newBanner(getFormattedName(false), message);
		}
		
		// Building the reach map is optional here.
		if (findReachMap) {
			mobReachMap.findReachMap();
		}
		
		// AI starts last, once level, age, needs and items are set.
		initAI();
	}
	
	public void convertInto(int id, MobBase self) throws SlickException {
		convertInto(id, self, null);
	}
	
	public void convertInto(int id, MobBase self, String message) throws SlickException {
		// Base setup runs first; everything copied from self below overwrites it.
		configNew(id, self.getMobX(), self.getMobY(), true);
		
		// The tile is taken from self, not recomputed from the position.
		tileX = self.getTileX();
		tileY = self.getTileY();
		
		position = self.getPosition();
		
		// A genderless source leaves this mob's own gender unchanged.
		if (self.getGender() != MobGender.NONE) {
			gender = self.getGender();
		}
		// The sprite sheet depends on gender, so it is built only after gender is settled.
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
		
		if (self.getFirstName() != null) {
			firstName = self.getFirstName();
			lastName = self.getLastName();
			fullName = firstName + " " + lastName;
		}

		level = self.getLevel();
		age = self.getAge();
		strength = self.getStrength();
		dexterity = self.getDexterity();
		
		if (mobFlags.getAllowAging() && self.getLifeExpectancy() > 0) {
			lifeExpectancy = self.getLifeExpectancy();
			agingConstitutionDecayRateTick = self.getAgingConstitutionDecayRateTick();
		}
		
		// The mate link moves to this mob in both directions and is cleared on self, so the mate
		// no longer points at the old mob.
		if (self.getMate() != null) {
			setMate(self.getMate());
			self.getMate().setMate(this);
			self.setMate(null);
		}
		
		// Same hand-over for the owner link: both sides now refer to this mob and self keeps none.
		if (self.getOwner() != null) {
			setOwner(self.getOwner());
			self.getOwner().setOwner(this);
			self.setOwner(null);
		}
		
		// -1 means self has no home to carry over.
		if (self.getAssignedHome() != -1) {
			assignHome(self.getAssignedHome());
		}
		
		// Keep the old color of a layer when both mob types share at least one color for it
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		Color[][] selfColorLayersArrays = self.getMobFlags().getColorLayersArray();
		for (int layer=0;layer<colorLayersArrays.length;layer++) {
			// A layer is kept only when both types define colors for it; selfColorLayersArrays
			// must have at least as many layers as this type's array.
			if (selfColorLayersArrays[layer] != null && colorLayersArrays[layer] != null) {
				colorSearch:
				for (Color color : colorLayersArrays[layer]) {
					for (Color otherColor : selfColorLayersArrays[layer]) {
						if (color.equals(otherColor)) {
							colorLayers[layer] = self.getColorLayers()[layer];
							
							// One shared color is enough, so the search stops at the first match.
							break colorSearch;
						}
					}
				}
			}
		}
		
		// Stats are recalculated first so hitPointsMax is current; a dead source gives the new mob
		// full hit points.
		calculateStats();
		if (!self.isDead()) {
			hitPoints = self.getHitPoints();
		} else {
			hitPoints = hitPointsMax;
		}
		
		if (mobFlags.getAllowSleep()) {
			// Each carried-over need is floored at 20% of the new maximum, so with energyMax 100
			// an energy of 10 becomes 20.
			if (self.getEnergy() > energyMax*0.2f) {
				energy = self.getEnergy();
			}
			else {
				energy = (int)(energyMax*0.2f);
			}
		}
		if (mobFlags.getAllowSocial()) {
			if (self.getSocial() > socialMax*0.2f) {
				social = self.getSocial();
			}
			else {
				social = (int)(socialMax*0.2f);
			}
		}
		
		if (mobFlags.getAllowThermal()) {
			bodyTemp = self.getBodyTemp();
		}
		
		if (mobFlags.getAllowHunger()) {
			if (self.getHunger() > hungerMax*0.2f) {
				hunger = self.getHunger();
			}
			else {
				hunger = (int)(hungerMax*0.2f);
			}
		}
		if (mobFlags.getAllowThirst()) {
			if (self.getThirst() > thirstMax*0.2f) {
				thirst = self.getThirst();
			}
			else {
				thirst = (int)(thirstMax*0.2f);
			}
		}
		
		// Ghost behavior makes the converted mob start fading out.
		if (mobFlags.getAllowGhostBehavior()) {
			fadeOut();
		}
		
		if (message != null) {
			Console.newBanner(getFormattedName(false), message);
		}
	}
	
	public void configNewFromParents(int id, MobBase mother, MobBase father) throws SlickException {
		configNewFromParents(id, mother, father, null);
	}
	
	public void configNewFromParents(int id, MobBase mother, MobBase father, String message) throws SlickException {
		// The child appears at the mother's position and tile and faces her direction.
		configNew(id, mother.getMobX(), mother.getMobY(), true);
		
		this.mother = mother;
		this.father = father;
		
		tileX = mother.getTileX();
		tileY = mother.getTileY();
		
		position = mother.getPosition();
		
		// A child is always male or female, never NONE.
		gender = (Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE);
		
		generateChildFullName(MobModule.MobNameType.STANDARD);
		
		// Parent levels summing to 6 or more give a quarter of the sum, so levels 10 and 10 give 5
		// and 4 and 3 give 1; strength and dexterity are quartered the same way.
		if (mother.getLevel() + father.getLevel() > 5) {
			level = (mother.getLevel() + father.getLevel()) / 4;
			strength = (mother.getStrength() + father.getStrength()) / 4;
			dexterity = (mother.getDexterity() + father.getDexterity()) / 4;
		
			hitPoints = hitPointsMax;
		}
		
		else {
			setLevel(1);
		}

		// SKIN
		int randomSkin = Utilities.randomInt(2);
		// Skin and hair each come at random from one parent; eyes and pants are fixed.
		switch (randomSkin) {
			case 0:
				colorLayers[0] = mother.getColorLayers()[0];
				break;
			case 1:
				colorLayers[0] = father.getColorLayers()[0];
				break;
		}
		
		// HAIR
		int randomHair = Utilities.randomInt(2);
		switch (randomHair) {
			case 0:
				colorLayers[1] = mother.getColorLayers()[1];
				break;
			case 1:
				colorLayers[1] = father.getColorLayers()[1];
				break;
		}
		
		// EYES
		colorLayers[2] = new Color(0xFF6E71D8);
		
		// PANTS
		colorLayers[3] = new Color(0xFF2F315D);
		
		// Stats are recalculated before hit points are set to the new maximum.
		calculateStats();
		hitPoints = hitPointsMax;

		if (mobFlags.isGolemRequiresCharge()) { rechargeGolemRequiresChargeAmount(); }
		
		if (mobFlags.getAllowSleep()) { energy = energyMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowSocial()) { social = socialMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThermal()) { bodyTemp = mobFlags.getThermalBaseline() + Utilities.randomInt(-5, 5); }
		
		if (mobFlags.getAllowHunger()) { hunger = hungerMax - Utilities.randomInt(20); }
		if (mobFlags.getAllowThirst()) { thirst = thirstMax - Utilities.randomInt(20); }
		
		if (message != null) {
			Console.newBanner(getFormattedName(true), message);
		}
	}
}
