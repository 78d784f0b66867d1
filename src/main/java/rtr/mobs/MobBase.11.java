package rtr.mobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.newdawn.slick.SlickException;
import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.font.Text;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.jobs.MobJobBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.FastMath;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class MobBase {

	protected MapModule map = (MapModule)StateBase.getModule(ModuleBase.ModuleType.MAP);
	protected ParticleModule particle = (ParticleModule)StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
	protected ResourceModule resource = (ResourceModule)StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	protected ObjectModule object = (ObjectModule)StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	protected MobModule mob = (MobModule)StateBase.getModule(ModuleBase.ModuleType.MOB);
	protected WeatherModule weather = (WeatherModule)StateBase.getModule(ModuleBase.ModuleType.WEATHER);
	protected RoadModule road = (RoadModule)StateBase.getModule(ModuleBase.ModuleType.ROAD);
	protected PerkModule perk = (PerkModule)StateBase.getModule(ModuleBase.ModuleType.PERK);
	
	//mob flags
	protected MobFlagsBase mobFlags;
	
	//image
	protected float mobX;
	protected float mobY;
	protected int tileX;
	protected int tileY;
	protected MobPosition position = MobPosition.NORTH;
	//state
	protected MobBase mother;
	public enum MobGender {MALE("$CYA1"), FEMALE("$PIN1"), NONE("$WHI0");
		private final String mobGenderColor;
		private MobGender(String mobGenderColor) {this.mobGenderColor = mobGenderColor;}
		public String getGenderColor() {return this.mobGenderColor;}
		}
	protected MobGender gender = MobGender.NONE;
	protected String firstName;
	protected String lastName;
	protected String fullName;
	protected MobType mobType;
	protected MobGroup mobGroup;
	protected MobJobBase.MobJobType mobJobType = MobJobBase.MobJobType.NONE;
	public enum MobGroup {VILLAGER, GHOST, GOLEM, MONSTER, CHARMED_MONSTER, ANIMAL, DOMESTICATED_ANIMAL, NOMAD, MIGRANT, PROVISIONER, NONE}
	//stats
	protected int strength;
	protected int dexterity;
	protected int bodyTemp;
	protected int bodyTempMax;
	protected float baseVelocity;
	protected float currentVelocity;
	protected float angle;
	//inventory
	protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<ResourceBase>();
	protected ResourceBase inventoryToolSlot;
	protected ResourceBase inventoryMeleeWeaponSlot;
	protected ResourceBase inventoryRangedWeaponSlot;
	protected ResourceBase inventoryRangedWeaponAmmoSlot;
	//assignment
	protected Assignment assignment = new Assignment(this);
	/**
	 * -1 means no home assigned; the same sentinel is used for assignedSpawn.
	 */
	protected int assignedHome = -1;
	protected boolean insideHouse;
	protected MobBase mate;
	protected MobBase owner;
	//status
	protected boolean pregnant;
	protected boolean poisoned;
	protected boolean dysentery;
	protected boolean blighted;
	//spawn
	protected int assignedSpawn = -1;

	
	
	public enum MobPosition {NORTH, EAST, SOUTH, WEST}

	
	
	
	/**
	 * Unlike unassignFromAll, this keeps the carried inventory and equipment.
	 */
	public void prepareForMigrationModule() throws SlickException {
		
		// Clear both sides of the link so the partner does not keep pointing at this mob.
		if (mate != null) {
			mate.setMate(null);
			setMate(null);}
		if (owner != null) {
			owner.setOwner(null);
			setOwner(null);}
		if (insideHouse) {
			leaveBuilding();}
		
		//looping through the mob array and interrupting any node with this mob as a primary or secondary mob
		ArrayList<MobBase> mobArray = mob.getMobArray();
		// Any mob whose assignment references this mob is restarted from its AI start, so none
		// keeps acting on a mob that is leaving.
		for (MobBase m : mobArray) if (m.getAssignment().getPrimaryMob() == this || m.getAssignment().getSecondaryMob() == this)
			m.interruptNode(m.getAIStart());
		
		// When work is allowed, the job resets to the default job of this mob type's factory
		// instance.
		if (mobFlags.getAllowWork()) setMobJobType(mob.getMobFactory().getMobInstance(mobType).getMobJobType(), false);
		unassignFromBuildings();
	}
	
	
	
	public void unassignFromAll() throws SlickException {
		
		if (mate != null) {
			mate.setMate(null);
			setMate(null);}
		if (owner != null) {
			owner.setOwner(null);
			setOwner(null);}
		unequipAndDropAll();
		if (insideHouse) {
			leaveBuilding();}
		
		//looping through the mob array and interrupting any node with this mob as a primary or secondary mob
		ArrayList<MobBase> mobArray = mob.getMobArray();
		for (MobBase m : mobArray) if (m.getAssignment().getPrimaryMob() == this || m.getAssignment().getSecondaryMob() == this)
			m.interruptNode(m.getAIStart());
		
		if (mobFlags.getAllowWork()) setMobJobType(mob.getMobFactory().getMobInstance(mobType).getMobJobType(), false);
		unassignFromBuildings();
	}

	

	public void unassignFromBuildings() {
		// -1 means no building; a null slot is skipped but the reference is still cleared.
		if (assignedHome != -1) {
			if (object.getObjects().get(assignedHome) != null)
				object.getObjects().get(assignedHome).getOccupants().remove(this);
			assignedHome = -1;}
		
		if (assignedSpawn != -1) {
			if (object.getObjects().get(assignedSpawn) != null)
				object.getObjects().get(assignedSpawn).getCombobulatorSpawns().remove(this);
			assignedSpawn = -1;}
	}
	
	
	
	
	public void generateDrops() throws SlickException {
		HashMap<ResourceModule.ResourceType, Integer> dropsList = mobFlags.getDropsList();
		if (dropsList.size() > 0) {
			// Each type appears once per unit of its amount, so amounts act as weights: {A:3, B:1}
			// picks A 75% of the time.
			ArrayList<ResourceModule.ResourceType> dropWeightList = new ArrayList<ResourceModule.ResourceType>();
			for (ResourceModule.ResourceType t : dropsList.keySet()) {
				int amount = dropsList.get(t);
				for (int x = 0; x < amount; x++) dropWeightList.add(t);
			}
			// Rolls getDropsChance times at 1-in-getDropsChance odds each, so about one drop on
			// average: with 4, four rolls at 1 in 4 can yield zero to four drops. A chance of 0
			// skips the loop.
			for (int x = 0; x < mobFlags.getDropsChance(); x++) {
				if (Utilities.randomInt(mobFlags.getDropsChance()) == 0) {
					ResourceModule.ResourceType typeOut = dropWeightList.get(Utilities.randomInt(dropWeightList.size()));
					// The first drop goes on the mob's own tile; once that tile holds resources,
					// later drops go to a nearby open standard tile.
					if (!resource.isResourcesOnGround(tileX, tileY)) resource.createResourceOnGround(typeOut, ResourceModule.ResourceColorSet.DEFAULT, tileX, tileY);
					else {
						OrderedPair resourceCoordinates = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
						resource.createResourceOnGround(typeOut, ResourceModule.ResourceColorSet.DEFAULT, resourceCoordinates.getX(), resourceCoordinates.getY());
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * newHome must index an existing object; the mob is first removed from the previous home's
	 * occupants so it is never listed in two homes.
	 */
	protected void assignHome(int newHome) {
		if (assignedHome != -1)
			object.getObjects().get(assignedHome).getOccupants().remove(this);
		assignedHome = newHome;
		object.getObjects().get(newHome).getOccupants().add(this);
	}
	
	
	
	protected void assignSpawn(int newSpawn) {
		if (assignedSpawn != -1)
			object.getObjects().get(assignedSpawn).getCombobulatorSpawns().remove(this);
		assignedSpawn = newSpawn;
		object.getObjects().get(assignedSpawn).getCombobulatorSpawns().add(this);
	}
	
	
	
	public void consumeResource(ResourceBase r) throws SlickException {
		consumeResource(r, 1);
	}

	
	
	public void consumeResource(ResourceBase r, int i) throws SlickException {
		// Clamp to the remaining uses so effects scale with what was actually consumed: 2 uses
		// left and a request of 5 applies 2.
		if (i > r.getUses()) i = r.getUses();
		r.decreaseUses(i);
		increaseHunger(r.getType().getTemplate().getFoodPerUse() * i);
		drinkWater(r.getType().getTemplate().getWaterPerUse() * i);
		increaseTrash(r.getType().getTemplate().getTrashPerUse() * i);
		
		// Egg progress grows by four times the food per use, and only for food items.
		if (mobFlags.allowProduceEggs() && r.getType().getTemplate().getFoodPerUse() > 0) increaseEgg(r.getType().getTemplate().getFoodPerUse() * 4);
	}
	
	
	
	public void drinkWater(int i) {
		increaseThirst(i);
		if (mobFlags.getAllowThermal()) {
			// Drinking cools the body: 3x the water amount at critical overheat, 2x at overheat,
			// 1x above half of bodyTempMax, and no cooling at or below half.
			if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) decreaseBodyTemp(i * 3);
			else if (mobFlags.getCanThermalOverheat() && bodyTemp >= mobFlags.getThermalOverheat()) decreaseBodyTemp(i * 2);
			else if (bodyTemp > bodyTempMax / 2) decreaseBodyTemp(i);
		}
	}
	
	
	
	protected void calculatedCurrentVelocity() {
		//velocity
		currentVelocity = baseVelocity;
		
		//movement cost adjustment
		float mCost = map.getMapData().getMovementCost(mobFlags.getBlockMapGroup(), tileX, tileY);
		// Convert movement cost into a speed bonus scaled from 1000: cost 500 gives 0.5, so
		// velocity becomes 1.5x base; cost 1000 leaves it unchanged; cost 2000 gives -1, dropping
		// velocity to zero before the minimum clamp below.
		mCost = (1000f - mCost) / 1000f;
		currentVelocity += currentVelocity * mCost;
		
		//residual slowdowns
		//carrying resources
		if (carriedResourcesList.size() > 0) currentVelocity *= .8f;
		//pregnant
		if (pregnant) currentVelocity *= .8f;
		//status slowdowns
		if (poisoned || blighted || dysentery) currentVelocity *= .6f;
		//weather
		currentVelocity *= weather.getMovementSpeedReductionTotal();
		
		//thermal properties
		if (mobFlags.getAllowThermal()) {
			// Only one thermal penalty applies because of the else-if chain; critical states are
			// checked first so they take precedence, and freezing is checked before overheating.
			if (mobFlags.getCanThermalFreezeCritical() && bodyTemp <= mobFlags.getThermalFreezeCritical()) currentVelocity *= .8f;
			else if (mobFlags.getCanThermalOverheatCritical() && bodyTemp >= mobFlags.getThermalOverheatCritical()) currentVelocity *= .8f;
			else if (mobFlags.getCanThermalFreeze() && bodyTemp <= mobFlags.getThermalFreeze()) currentVelocity *= .9f;
			else if (mobFlags.getCanThermalOverheat() && bodyTemp >= mobFlags.getThermalOverheat()) currentVelocity *= .9f;
		}
				
		//speed during combat
		if (assignment.getAssignmentType() == Assignment.AssignmentType.COMBAT) currentVelocity *= 1.2f;
		
		//minimum and maximum velocity
		if (currentVelocity < .15f) currentVelocity = .15f;
		// Clamp to 0.15..3 so stacked slowdowns never stop a mob entirely and stacked bonuses stay
		// bounded.
		if (currentVelocity > 3f) currentVelocity = 3f;
		
	}
	
	
	
	public void moveMob(int goalX, int goalY) throws SlickException {

		
		//N
		if (tileX == goalX && tileY > goalY) angle = (float)-Math.PI/2;
		//S
		else if (tileX == goalX && tileY < goalY) angle = (float)Math.PI/2;
		//W
		else if (tileX > goalX && tileY == goalY) angle = (float)Math.PI;
		//E
		else if (tileX < goalX && tileY == goalY) angle = 0f;
		//SE
		else if (tileX < goalX && tileY < goalY) angle = (float)Math.PI/4;
		//NE
		else if (tileX < goalX && tileY > goalY) angle = (float)-Math.PI/4;
		//SW
		else if (tileX > goalX && tileY < goalY) angle = (float)(3*Math.PI/4);
		//NW
		else if (tileX > goalX && tileY > goalY) angle = (float)(-3*Math.PI/4);

			
		
		calculatedCurrentVelocity();
		
		//facing direction of the mob sprite
		if (tileX == goalX && tileY > goalY) position = MobPosition.NORTH; 
		else if (tileX < goalX && tileY > goalY || tileX < goalX && tileY == goalY || tileX < goalX && tileY < goalY) position = MobPosition.EAST; 
		else if (tileX == goalX && tileY < goalY) position = MobPosition.SOUTH;
		 else if (tileX > goalX && tileY < goalY || tileX > goalX && tileY == goalY || tileX > goalX && tileY > goalY) position = MobPosition.WEST;
		
		if (mobFlags.getMovementTrail()) movementTrail();
		
		
		// Diagonals use 45-degree angles, so a diagonal step covers the same pixel distance as a
		// straight one.
		mobX += FastMath.cos(angle) * currentVelocity;
		mobY += FastMath.sin(angle) * currentVelocity;
		// Uses the tile held before this step; tileX and tileY are not updated here.
		road.walkOnRoads(tileX, tileY);
		
		
	}
	
	
	
	
	protected void movementTrail() {
		// One particle in getMovementTrailChance calls, jittered by up to one pixel around the
		// mob's feet.
		if (Utilities.randomInt(mobFlags.getMovementTrailChance()) == 0) {
			particle.newParticleGroup(getCenterPixelX(true) + Utilities.randomInt(-1, 1), getBottomPixelY(true) + Utilities.randomInt(-1, 1), ParticleModule.ParticleGroup.BLOOD_POOL, mobFlags.getBloodType()); 
		}
	}
	
	
	
	public String getFormattedName(boolean usePrefix) {
		String nameOut = fullName;
		String colorOut = "$WHI0";
		if (gender == MobGender.MALE) colorOut = "$BLU1"; else if (gender == MobGender.FEMALE) colorOut = "$PIN1";
		// Temporarily put this mob's name into the "mobName" variable so the article text can
		// include it, then restore the previous value.
		String resetName = Text.getVariableText("mobName");
		Text.setVariableText("mobName", nameOut);
		
		// Monster, golem and charmed-monster colors override the gender color.
		if (mobGroup == MobGroup.MONSTER) {
			colorOut = "$RED1";
			if (usePrefix) nameOut = Text.getText("mobName.article");
		}
		else if (mobGroup == MobGroup.GOLEM) {
			colorOut = "$YEL1";
			if (usePrefix) nameOut = Text.getText("mobName.article");
		}
		else if (mobGroup == MobGroup.CHARMED_MONSTER) {
			colorOut = "$ORA1";
			if (usePrefix) nameOut = Text.getText("mobName.article");
		}
		Text.setVariableText("mobName", resetName);
		return colorOut + nameOut;
	}


	
	//mob name generation goes here
	public void setFirstName(String name) {
		this.firstName = name;
		// Until both parts are set, the unset one appears as "null" in fullName.
		this.fullName = firstName + " " + lastName;
	}
	
	public void setLastName(String name) {
		this.lastName = name;
		this.fullName = firstName + " " + lastName;
	}
	
	protected void generateFirstName(MobModule.MobNameType nameType) {
		String fullNameUnparsed[] = null;
		List<String> twitchFullNames = mob.getMobTwitchData().getFullNamesList();
		//50/50 to use twitch full name or generated full name
		if (Utilities.randomInt(2) == 0 && twitchFullNames.size() > 0) {
			// Split with limit 2: the first word becomes the first name and the rest, spaces
			// included, the last name.
			fullNameUnparsed = twitchFullNames.get(Utilities.randomInt(twitchFullNames.size())).split(" ", 2);
			//add the name to the twitch uses
			firstName = fullNameUnparsed[0];
			fullName = firstName;
			mob.getMobTwitchData().addUseList(fullName);}
		else {
			//generate entire new full name, if gender isn't determined pick gender randomly
			if (gender == MobGender.MALE || gender == MobGender.FEMALE) 
				fullNameUnparsed = mob.getRandomName(nameType, gender).split(" ", 2);
			else {
				if (Utilities.randomInt(2) == 0) fullNameUnparsed = mob.getRandomName(nameType, MobGender.MALE).split(" ", 2);
				else fullNameUnparsed = mob.getRandomName(nameType, MobGender.FEMALE).split(" ", 2);}
			//50/50 to use twitch first name or generated first name
			List<String> twitchFirstNames = mob.getMobTwitchData().getNamesList();
			if (Utilities.randomInt(2) == 0 && twitchFirstNames.size() > 0) {
				String nameOut = twitchFirstNames.get(Utilities.randomInt(twitchFirstNames.size()));
				firstName = nameOut;
				mob.getMobTwitchData().addUseList(nameOut);
			}
			else firstName = fullNameUnparsed[0];
			fullName = firstName;
		}
		// First-name-only mobs keep an empty last name and a fullName equal to the first name.
		lastName = "";
	}
	
	
	protected void generateFullName(MobModule.MobNameType nameType) {
		String fullNameUnparsed[] = null;
		List<String> twitchFullNames = mob.getMobTwitchData().getFullNamesList();
		//50/50 to use twitch full name or generated full name
		if (Utilities.randomInt(2) == 0 && twitchFullNames.size() > 0) {
			fullNameUnparsed = twitchFullNames.get(Utilities.randomInt(twitchFullNames.size())).split(" ", 2);
			//add the name to the twitch uses
			firstName = fullNameUnparsed[0];
			// Full-name entries must contain a space, or index 1 does not exist.
			lastName = fullNameUnparsed[1];
			fullName = firstName + " " + lastName;
			mob.getMobTwitchData().addUseList(fullName);}
		else {
			//generate entire new full name, if gender isn't determined pick gender randomly
			if (gender == MobGender.MALE || gender == MobGender.FEMALE) 
				fullNameUnparsed = mob.getRandomName(nameType, gender).split(" ", 2);
			else {
				if (Utilities.randomInt(2) == 0) fullNameUnparsed = mob.getRandomName(nameType, MobGender.MALE).split(" ", 2);
				else fullNameUnparsed = mob.getRandomName(nameType, MobGender.FEMALE).split(" ", 2);}
			//50/50 to use twitch first name or generated first name
			List<String> twitchFirstNames = mob.getMobTwitchData().getNamesList();
			if (Utilities.randomInt(2) == 0 && twitchFirstNames.size() > 0) {
				String nameOut = twitchFirstNames.get(Utilities.randomInt(twitchFirstNames.size()));
				firstName = nameOut;
				mob.getMobTwitchData().addUseList(nameOut);
			}
			else firstName = fullNameUnparsed[0];
			lastName = fullNameUnparsed[1];
			fullName = firstName + " " + lastName;
		}
	}
	
	
	protected void generateChildFullName(MobModule.MobNameType nameType) {
		
		String fullNameUnparsed[] = null;

		//generate entire new full name, if gender isn't determined pick gender randomly
		if (gender == MobGender.MALE || gender == MobGender.FEMALE) 
			fullNameUnparsed = mob.getRandomName(nameType, gender).split(" ", 2);
		else {
			if (Utilities.randomInt(2) == 0) fullNameUnparsed = mob.getRandomName(nameType, MobGender.MALE).split(" ", 2);
			else fullNameUnparsed = mob.getRandomName(nameType, MobGender.FEMALE).split(" ", 2);}
		firstName = fullNameUnparsed[0];
		
		// Requires mother to be set before this call.
		lastName = mother.getLastName();
		
		fullName = firstName + " " + lastName;
	}
	
	
	
	
	
	
	public int combatGetCalculatedRandomMeleeDamage() {
		double damageMultiplier = 0;
		
		//calculating weapon damage
		if (inventoryMeleeWeaponSlot != null) damageMultiplier = inventoryMeleeWeaponSlot.getType().getTemplate().getDamagePercent();
		else if (inventoryToolSlot != null) damageMultiplier = inventoryToolSlot.getType().getTemplate().getDamagePercent();
		
		//additional damage bonus for job
		damageMultiplier += mobJobType.getJob().getBonusDamagePercent();

		//additional damage bonus for perks
		if (mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.MELEE_DAMAGE) > 0) damageMultiplier += perk.getPerkTypeTotal(PerkModule.PerkType.MELEE_DAMAGE) * 100;

		//randomized damage
		int randomStatsCalc = strength / 10 + dexterity / 20;
		// Floor at 1 so randomInt gets a positive bound: strength 25 and dexterity 30 give 2 + 1 =
		// 3, for base damage 1 to 3.
		if (randomStatsCalc <= 0) randomStatsCalc = 1;
		float randomDamage = Utilities.randomInt(randomStatsCalc) + 1; //+1 because exclusive
		// The multiplier is a percentage: 50 turns base 3 into 4.5, truncated to 4.
		randomDamage += randomDamage * (damageMultiplier / 100);
		
		return (int)randomDamage;
	}
	
	
	public int combatGetCalculatedRandomRangedDamage() {
		double damageMultiplier = 0;
		
		//calculating weapon damage
		if (inventoryRangedWeaponSlot != null) {
			//ranged weapon requires no ammo
			if (inventoryRangedWeaponSlot.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) {
				damageMultiplier = inventoryRangedWeaponSlot.getType().getTemplate().getDamagePercent();}
			//ranged weapon does require ammo and has correct ammo loaded
			else if (inventoryRangedWeaponSlot.getType().getTemplate().getRangedWeaponRequiredAmmo() != null && inventoryRangedWeaponAmmoSlot != null && inventoryRangedWeaponSlot.getType().getTemplate().getRangedWeaponRequiredAmmo() == inventoryRangedWeaponAmmoSlot.getType()) {
				damageMultiplier = inventoryRangedWeaponSlot.getType().getTemplate().getDamagePercent();}
		}
		
		//additional damage bonus for job
		damageMultiplier += mobJobType.getJob().getBonusDamagePercent();

		//additional damage bonus for perks
		if (mobGroup == MobGroup.VILLAGER && perk.getPerkTypeTotal(PerkModule.PerkType.RANGED_DAMAGE) > 0) damageMultiplier += perk.getPerkTypeTotal(PerkModule.PerkType.RANGED_DAMAGE) * 100;

		//randomized damage
		int randomStatsCalc = strength / 20 + dexterity / 10;
		if (randomStatsCalc <= 0) randomStatsCalc = 1;
		float randomDamage = Utilities.randomInt(randomStatsCalc) + 1; //+1 because exclusive
		randomDamage += randomDamage * (damageMultiplier / 100);
		
		return (int)randomDamage;
	}

	
	public int combatGetCalculatedAttackSpeed(boolean ranged) {
		float speedMultiplier = 0;
		
		ResourceBase weapon = null;
		if (ranged) weapon = inventoryRangedWeaponSlot; else weapon = inventoryMeleeWeaponSlot;
		
		//calculating weapon speed addition
		if (weapon != null) speedMultiplier = weapon.getType().getTemplate().getCombatSpeedPercent();
		else if (!ranged && inventoryToolSlot != null) speedMultiplier = inventoryToolSlot.getType().getTemplate().getCombatSpeedPercent();
		
		// Integer division: strength 60 and dexterity 40 give 100 - (2 + 2) = 96; the value never
		// drops below 20 before the weapon adjustment.
		float attackSpeedBase = 100 - (strength / 30 + dexterity / 20);
		if (attackSpeedBase < 20) attackSpeedBase = 20;
		
		// A speed percent of 10 turns 96 into 105.6, returned as 105.
		attackSpeedBase += attackSpeedBase * (speedMultiplier / 100);
		
		return (int)attackSpeedBase;
	}


}
