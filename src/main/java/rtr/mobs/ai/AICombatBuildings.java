/*
 * Drives a mob through attacking hostile buildings, either in melee or with ranged missiles.
 * tryRun() succeeds only after getBuildingsInRange() has filled the mob's Assignment: the target
 * building as the primary object and, for ranged attackers, a visible tile of it as the secondary
 * coordinates that every later aiming and range check uses. execute() then steps through aiStep
 * (FIND_TARGET, FLEE_TARGET, PATHFIND_TO_TARGET, ATTACK_TARGET), and each step chooses the next
 * one or hands control to another AI branch. The steps share the Assignment, the inherited path
 * flags and coordinates, and two static branch fields that execute() refreshes on every tick
 * before any step reads them.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.font.Text;
import rtr.map.CollisionModule;
import rtr.map.MapTilesLoader;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AICombatBuildings extends AIBase{

	/** Private variables **/
	/***********************/

	/** Finds a hostile building to attack, decides whether to flee and picks the coordinates to attack from. */
	private static final int FIND_TARGET = 0;

	/** Flees to home, to a castle or to random coordinates.
	 * flows from findTarget() */
	private static final int FLEE_TARGET = 1;

	/** Pathfinds to the target building.
	 * flows from findTarget() */
	private static final int PATHFIND_TO_TARGET = 2;

	/** Once the path to the building is completed, attack it in melee or match the ranged attack speed and fire the weapon.
	 * flows from pathfindToTarget() */
	private static final int ATTACK_TARGET = 3;

	/** Constructor **/
	/*****************/
	public AICombatBuildings(MobBase thisMob) {
		super(thisMob);

		this.aiName = AIName.AI_COMBAT_BUILDINGS;
		interruptStuck = true;
		interruptDeath = true;
		interruptOnFire = true;
		interruptFrozen = true;
	}

	/** Public functions **/
	/*************************************************/
	/** Identify whether this AI can run. */
	@Override
	public boolean allowRun() {
		// Both flags must hold: combat must be allowed at all, and this mob must be allowed to
		// attack buildings.
		if(!(thisMobFlags.getAllowCombat() && thisMobFlags.combatCanAttackBuildings())){
			return false;
		}
		return true;
	}

	/** Try to start this AI, return true if it was successfully started. */
	@Override
	public boolean tryRun() throws SlickException {
		// The checks short-circuit in cost order. The aggro roll passes only when randomInt
		// returns 0, and the building search, which also writes the Assignment, runs only after
		// both cheaper checks pass.
		if(allowRun() && Utilities.randomInt(thisMobFlags.getCombatAggroChance()) == 0 && getBuildingsInRange()){
			return true;
		}
		return false;
	}

	/** Run the current AI state once. */
	@Override
	public void execute() throws SlickException {
		super.execute();
		if(interruptCheck()){
			return;
		}
		// These static fields are refreshed from the current mob on every tick because
		// fleeTarget(), findTarget() and attackBuildingRanged() switch to them later in the same
		// tick.
		resetBranch = thisMob.getAIStart();
		inHomeBranch = thisMob.getAIInHomeHiding();

		// Dropping carried resources takes priority over every combat step, and aiStep is left
		// unchanged so the step resumes once the mob's hands are free.
		if(thisMob.hasCarriedResources()){
			runDropResource();
			return;
		}

		switch(aiStep){
		case FIND_TARGET:
			findTarget();
			break;
		case FLEE_TARGET:
			fleeTarget();
			break;
		case PATHFIND_TO_TARGET:
			pathfindToTarget();
			break;
		case ATTACK_TARGET:
			attackTarget();
			break;
		}
		return;
	}

	/** Private functions **/
	/***********************/
	private void findTarget() throws SlickException{
		// Verify there is something to attack
		if(thisMob.getAssignment().getPrimaryObject() == null && !getBuildingsInRange()){
			// A fresh search runs only when no target is assigned yet. If it finds nothing,
			// control returns to the mob's start branch.
			switchNode(resetBranch);
			return;
		}

		// Decide whether to flee or fight or throw dice
		if(this.willFlee()){
			aiStep = FLEE_TARGET;
			return;
		}

		OrderedPair o = null;
		// Ranged attackers take a firing spot derived from the secondary coordinates. Melee
		// attackers ask the building for a random spot, first with the stricter flag set and then
		// with it cleared as a fallback.
		if(thisMob.canRangedAttack()){
			o = getBestRangedCoordinates();
		}else{
			o = thisMob.getAssignment().getPrimaryObject().getRandomCoordinates(thisMob, true, false);
			if(o == null){
				o = thisMob.getAssignment().getPrimaryObject().getRandomCoordinates(thisMob, false, false);
			}
		}

		if(o == null){
			switchNode(resetBranch);
			return;
		}

		// This is a reference comparison. getBestRangedCoordinates() returns
		// OrderedPair.getOrderedPair(tileX, tileY) itself when the current tile is already a valid
		// firing spot, and in that case the path request is skipped and the attack starts at once.
		if(o != null && o == OrderedPair.getOrderedPair(thisMob.getTileX(), thisMob.getTileY())){
			thisMob.getAssignment().setPrimaryCoordinates(o);
			aiStep = ATTACK_TARGET;
		}else{
			// The path is requested here and then consumed tick by tick by runPath() in
			// pathfindToTarget().
			requestPath(o);
			thisMob.getAssignment().setPrimaryCoordinates(o);
			aiStep = PATHFIND_TO_TARGET;
		}
		return;
	}
	private void fleeTarget() throws SlickException{
		// The building's name is substituted into the task text shown for the mob.
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObject().getFormattedName());
		thisMob.setCurrentTask(Text.getText("aiTask.combatBuildings.fleeTarget"));

		this.pathFindFlee();

		// Fleeing ends when the path finishes or fails, when the target is gone, or on a random
		// breakaway roll of 1 in the flee breakaway chance.
		if(pathFailed || pathCompleted || thisMob.getAssignment().getPrimaryObject() == null ||
				Utilities.randomInt(thisMobFlags.getCombatFleeBreakawayChance()) == 0){
			ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
			// The mob hides at home only if home entry is allowed, the home exists, and the mob
			// stands on a tile of that home at exactly the coordinates that willFlee() chose.
			// Otherwise it starts a new search.
			if(thisMobFlags.getAllowPanicHomeSearch() && thisMobFlags.getCanEnterHome() && home != null &&
					object.getBuildingAtLocation(thisMob.getTileX(), thisMob.getTileY()) == home &&
					thisMob.getTileX() == this.coordinates.getX() && thisMob.getTileY() == this.coordinates.getY()){
				this.thisMob.enterBuilding();
				switchNode(inHomeBranch);
			}else{
				aiStep = FIND_TARGET;
			}
			// The Assignment is cleared in both outcomes, so the next findTarget() call has to
			// search for a target again.
			thisMob.getAssignment().reset();
		}
	}
	private void pathfindToTarget() throws SlickException{
		Text.setVariableText("buildingName", thisMob.getAssignment().getPrimaryObject().getFormattedName());
		thisMob.setCurrentTask(Text.getText("aiTask.combatBuildings.pathfindToTarget"));

		this.runPath();
		// Completion is checked first, so a finished path always leads to the attack even if the
		// breakaway roll would also have fired.
		if(pathCompleted){
			aiStep = ATTACK_TARGET;
		}else if(pathFailed || !object.objectExists(thisMob.getAssignment().getPrimaryObject()) ||
				Utilities.randomInt(thisMobFlags.getCombatAttackBreakawayChance()) == 0){
			// A failed path, a target that no longer exists, or a breakaway roll abandons this
			// target and clears the Assignment.
			aiStep = FIND_TARGET;
			thisMob.getAssignment().reset();
		}
	}
	private void attackTarget() throws SlickException{
		// Ranged ability is re-checked on every tick, so a mob that has lost its ammo between
		// ticks falls back to melee.
		if(thisMob.canRangedAttack()){
			attackBuildingRanged();
		}else{
			attackBuildingMelee();
		}
	}

	private void attackBuildingMelee() throws SlickException{
		// The building is looked up again by ID so that a destroyed building, which comes back
		// null, ends the attack.
		ObjectBase building = (ObjectBase) object.getObjects().get(thisMob.getAssignment().getPrimaryObject().getID());
		if(building == null){
			aiStep = FIND_TARGET;
			thisMob.getAssignment().reset();
			return;
		}

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		OrderedPair o = thisMob.getAssignment().getPrimaryCoordinates();
		// If the mob has drifted more than one tile from its recorded attack spot, it picks a new
		// spot and walks there instead of striking.
		if(!Utilities.coordinatesWithin(o.getX(), o.getY(), tileX, tileY, 1)){
			OrderedPair randomCoordinates = building.getRandomCoordinates(thisMob, true, false);
			if(randomCoordinates == null){
				randomCoordinates = building.getRandomCoordinates(thisMob, false, false);
			}
			requestPath(randomCoordinates);
			thisMob.getAssignment().setPrimaryCoordinates(randomCoordinates);
			aiStep = PATHFIND_TO_TARGET;
			return;
		}

		// Bare-handed mobs use the plain attack pose. Holding either a tool or a melee weapon
		// switches to the tool-use pose.
		if(thisMob.getInventoryToolSlot() == null && thisMob.getInventoryMeleeWeaponSlot() == null){
			thisMob.setPositionAttack();
		}else{
			thisMob.setPositionInteractWithTool();
		}
		// The neighbours are tested in the order east, west, south, north. The mob faces the first
		// one that has a non-zero block value and belongs to this building, and if none matches
		// its facing stays as it was.
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		if(blockMap[tileX + 1][tileY] > 0 && building.isBuildingAtLocation(tileX + 1, tileY)){
			thisMob.setPosition(MobBase.MobPosition.EAST);
		}else if(blockMap[tileX - 1][tileY] > 0 && building.isBuildingAtLocation(tileX - 1, tileY)){
			thisMob.setPosition(MobBase.MobPosition.WEST);
		}else if(blockMap[tileX][tileY + 1] > 0 && building.isBuildingAtLocation(tileX, tileY + 1)){
			thisMob.setPosition(MobBase.MobPosition.SOUTH);
		}else if(blockMap[tileX][tileY - 1] > 0 && building.isBuildingAtLocation(tileX, tileY - 1)){
			thisMob.setPosition(MobBase.MobPosition.NORTH);
		}

		// The delay counter grows by one per tick, and a strike lands once it exceeds the melee
		// attack speed. With an attack speed of 40, the strike comes on the 41st tick after a
		// reset.
		thisMob.runCombatDelayTick(1);
		thisMob.doWork(2, 2, 1, 1);
		if(thisMob.getCombatDelayTick() > thisMob.combatGetCalculatedAttackSpeed(false)){
			thisMob.resetCombatDelayTick();
			// The damage type comes from the melee weapon if one is held, otherwise from the tool,
			// otherwise from the mob's own flags. The weapon loses 1 use per strike and the tool
			// loses 2.
			if(thisMob.getInventoryMeleeWeaponSlot() != null){
				building.takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob, thisMob.getInventoryMeleeWeaponSlot().getType().getTemplate().getDamageType(), MobBase.DamageCause.COMBAT);
				thisMob.getInventoryMeleeWeaponSlot().decreaseUses(1);
			}else if(thisMob.getInventoryToolSlot() != null){
				building.takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob, thisMob.getInventoryToolSlot().getType().getTemplate().getDamageType(), MobBase.DamageCause.COMBAT);
				thisMob.getInventoryToolSlot().decreaseUses(2);
			}else{
				building.takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob, thisMobFlags.getCombatDamageType(), MobBase.DamageCause.COMBAT);
			}
			// Each strike awards experience equal to 3 plus a randomInt(3) roll.
			thisMob.awardXP(Utilities.randomInt(3) + 3);
			if(thisMobFlags.getAllowGodExperience()){
				god.increaseGodXP(0.01, GodModule.GodXPType.COMBAT);
			}
			// The same east, west, south, north test as above is repeated to find the struck tile,
			// so the dust can be aimed from it.
			int attackX = tileX;
			int attackY = tileY;
			if(blockMap[attackX + 1][attackY] > 0 && building.isBuildingAtLocation(attackX + 1, attackY)){
				attackX += 1;
			}else if(blockMap[attackX - 1][attackY] > 0 && building.isBuildingAtLocation(attackX - 1, attackY)){
				attackX -= 1;
			}else if(blockMap[attackX][attackY + 1] > 0 && building.isBuildingAtLocation(attackX, attackY + 1)){
				attackY += 1;
			}else if(blockMap[attackX][attackY - 1] > 0 && building.isBuildingAtLocation(attackX, attackY - 1)){
				attackY -= 1;
			}
			// Tiles are 16 pixels wide. For example, a mob centre of 100 and an attacked tile of 6
			// give 100 - 96 - 8 = -4.
			double xDiff = thisMob.getCenterPixelX(true) - attackX * 16 - 8;
			double yDiff = thisMob.getCenterPixelY(true) - attackY * 16 - 8;
			// atan2 gives the direction from the struck tile's centre towards the mob. For the
			// example above, xDiff is -4 and yDiff is 0, which gives 180 degrees, so the dust
			// flies away from the building.
			float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
			// One or two rounds of effects are spawned, and each round adds one dust group and one
			// smoke group.
			int randomParticles = Utilities.randomInt(2) + 1;
			for(int x = 0; x < randomParticles; x++){
				particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), angle, ParticleModule.ParticleGroup.DUST, ParticleModule.ParticleSet.BLACK);
				particle.newParticleGroup(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
			//Chance to move to different spot on building to attack
			if(Utilities.randomInt(thisMobFlags.getCombatMeleeAttackBuildingRepositionChance()) == 0){
				// Repositioning is rolled only on ticks that landed a strike. It uses the same
				// strict-then-relaxed coordinate fallback as findTarget().
				OrderedPair randomCoordinates = building.getRandomCoordinates(thisMob, true, false);
				if(randomCoordinates == null){
					randomCoordinates = building.getRandomCoordinates(thisMob, false, false);
				}
				requestPath(randomCoordinates);
				thisMob.getAssignment().setPrimaryCoordinates(randomCoordinates);
				aiStep = PATHFIND_TO_TARGET;
			}
		}
	}
	private void attackBuildingRanged() throws SlickException{
		// Without a target there is nothing to aim at, so control returns to the start branch.
		if(thisMob.getAssignment().getPrimaryObject() == null){
			switchNode(resetBranch);
			return;
		}
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();

		// The equipped weapon is used only if it needs no ammo, or if the ammo slot holds exactly
		// the ammo type it requires. Otherwise the shot uses the mob's innate missile type, range
		// and line of sight.
		boolean usingWeapon = false;
		ResourceBase weapon = thisMob.getInventoryRangedWeaponSlot();
		if(weapon != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null){
			usingWeapon = true;
		}

		ResourceBase ammo = thisMob.getInventoryRangedWeaponAmmoSlot();
		if(weapon != null && ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()){
			usingWeapon = true;
		}

		// These pixel distances to the aim tile's corner (tile times 16) serve only to choose
		// which axis the mob faces along.
		float directionX = Math.abs((thisMob.getAssignment().getSecondaryCoordinates().getX() * 16) - mobX);
		float directionY = Math.abs((thisMob.getAssignment().getSecondaryCoordinates().getY() * 16) - mobY);

		int attackSpeed = thisMob.combatGetCalculatedAttackSpeed(true);

		// The fire pose is shown within 60 ticks on either side of the attack speed, and the idle
		// pose otherwise. With an attack speed of 100, a tick of 45 gives a gap of 55 and the fire
		// pose, while a tick of 30 gives the idle pose.
		if(Math.abs(thisMob.getCombatDelayTick() - attackSpeed) < 60){
			if(thisMob.getInventoryToolSlot() == null && thisMob.getInventoryRangedWeaponSlot() == null){
				thisMob.setPositionAttack();
			}else{
				thisMob.setPositionBowFire();
			}
		}else{
			if(thisMob.getInventoryToolSlot() == null && thisMob.getInventoryRangedWeaponSlot() == null){
				thisMob.setPositionFace();
			}else{
				thisMob.setPositionBowIdle();
			}
		}

		thisMob.runCombatDelayTick(1);
		thisMob.doWork(2, 2, 1, 1);
		// The mob faces along whichever axis has the larger distance. A tie makes it face north or
		// south.
		if(directionX > directionY){
			if(mobX > thisMob.getAssignment().getSecondaryCoordinates().getX() * 16){
				thisMob.setPosition(MobBase.MobPosition.WEST);
			}else{
				thisMob.setPosition(MobBase.MobPosition.EAST);
			}
		}else{
			if(mobY > thisMob.getAssignment().getSecondaryCoordinates().getY() * 16){
				thisMob.setPosition(MobBase.MobPosition.NORTH);
			}else{
				thisMob.setPosition(MobBase.MobPosition.SOUTH);
			}
		}

		if(thisMob.getCombatDelayTick() > attackSpeed){	//Fire missile at target
			thisMob.resetCombatDelayTick();
			// The delay was reset before this check, so a failed check still costs a full attack
			// interval before the next try.
			if(verifyRangedTarget(usingWeapon)){
				MissileBase newMissile = null;
				Assignment assignment = thisMob.getAssignment();
				ObjectBase target = assignment.getPrimaryObject();
				OrderedPair coordinates = assignment.getSecondaryCoordinates();
				if(usingWeapon){
					//All output is from primary weapon
					newMissile = missile.newMissile(thisMob.getCenterPixelX(true),
							thisMob.getCenterPixelY(true), thisMob, target,
							coordinates.getX(), coordinates.getY(),
							thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponMissileType());
				}else{
					newMissile = missile.newMissile(thisMob.getCenterPixelX(true),
							thisMob.getCenterPixelY(true), thisMob, target,
							coordinates.getX(), coordinates.getY(),
							thisMobFlags.getCombatRangedMissileType());
				}
				// The missile's own damage is replaced with the mob's computed ranged damage, so
				// the same damage formula applies whichever missile type is fired.
				newMissile.overrideDamage(thisMob.combatGetCalculatedRandomRangedDamage());
				if(usingWeapon){
					// Each shot costs the weapon 1 use.
					weapon.decreaseUses(1);
					// Ammo is spent only if the weapon requires it and the ammo slot still holds
					// the type captured at the start of this tick.
					if(ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType() && thisMob.getInventoryRangedWeaponAmmoSlot().getType() == ammo.getType()){
						thisMob.getInventoryRangedWeaponAmmoSlot().decreaseUses(1);
					}
				}
				thisMob.awardXP(Utilities.randomInt(3) + 3);
				if(thisMobFlags.getAllowGodExperience()){
					god.increaseGodXP(0.01, GodModule.GodXPType.COMBAT);
				}

				//Did I run out of missiles for my weapon?
				if(!thisMob.canRangedAttack()){
					// The Assignment is rebuilt on the same building, without secondary
					// coordinates. With ranged ability gone, findTarget() then takes the melee
					// path towards this building instead of searching again.
					assignment.reset();
					assignment.setPrimaryObject(target);
					assignment.setPrimaryCoordinates(target.getRandomCoordinates());
					assignment.setAssignmentType(Assignment.AssignmentType.COMBAT);
					assignment.finalizeAssignment();
					//Search for a new target
					aiStep = FIND_TARGET;
				}
			}else{ //Cannot hit the target from here any more
				// Search for a new spot to fire from
				OrderedPair o = getBestRangedCoordinates();
				// A new firing spot is searched for around the same aim tile. A null result means
				// no reachable tile within range can see it, so the target is dropped.
				if(o != null){
					requestPath(o);
					thisMob.getAssignment().setPrimaryCoordinates(o);
					aiStep = PATHFIND_TO_TARGET;
				}else{
					aiStep = FIND_TARGET;
					thisMob.getAssignment().reset();
				}
			}
		}
	}

	private boolean getBuildingsInRange() throws SlickException{
		// The search mode follows the mob's current ranged ability. Both modes write the
		// Assignment only when they succeed.
		if(thisMob.canRangedAttack()){
			return getBuildingsInRangeRanged();
		}
		return getBuildingsInRangeMelee();
	}
	private boolean getBuildingsInRangeRanged() throws SlickException{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		int searchDistance = thisMobFlags.getCombatSearchDistance();

		boolean usingWeapon = false;
		ResourceBase weapon = thisMob.getInventoryRangedWeaponSlot();
		if(weapon != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null){
			usingWeapon = true;
		}

		ResourceBase ammo = thisMob.getInventoryRangedWeaponAmmoSlot();
		if(weapon != null && ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()){
			usingWeapon = true;
		}

		// The line-of-sight height comes from the weapon when the weapon is in use, and otherwise
		// from the mob's flags, just as in attackBuildingRanged().
		CollisionModule.CollisionHeight lineOfSightHeight = thisMobFlags.getCombatRangedLineOfSight();

		if(usingWeapon){
			lineOfSightHeight = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponLineOfSight();
		}

		//Gather all objects in search distance
		ArrayList<ObjectBase> enemyList = object.getObjectsNearby(tileX, tileY, searchDistance);
		//Gather all coordinates in search distance
		ArrayList<OrderedPair> allMobCoordinates = Utilities.getAllCoordinatesWithin(tileX, tileY, searchDistance);
		//check for objects that are not on the hostile list (if any) and remove them
		for(int i = enemyList.size() - 1; i >= 0; i--){
			ObjectBase objectCheck = enemyList.get(i);
			// A building is kept only if its mob group is on this mob's hostile list and it can be
			// attacked.
			if(!(thisMob.getHostileMobGroups().contains(objectCheck.getObjectFlags().getMobGroup())) || objectCheck.canNotBeAttacked()){
				enemyList.remove(objectCheck);
			}else{
				//Gather the coordinates of the building
				ArrayList<OrderedPair> allBuildingCoordinates = objectCheck.getAllCoordinates();
				//Remove any coordinates that are not in search distance
				allBuildingCoordinates.retainAll(allMobCoordinates);
				// A building survives only if at least one of its tiles within search distance has
				// a clear line from the mob's centre to the tile's centre. Tile (5,3), for
				// example, is tested at pixel (88,56).
				boolean foundTarget = false;
				for(OrderedPair o : allBuildingCoordinates){
					//Check if this part of the building is visible
					if(!collision.checkParticleCollisionBetween(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), o.getX() * 16 + 8, o.getY() * 16 + 8, objectCheck, lineOfSightHeight)){
						foundTarget = true;
						break;
					}
				}
				if(!foundTarget){
					enemyList.remove(objectCheck);
				}
			}
		}

		// An empty list means the search failed and the Assignment is left untouched.
		if(enemyList.size() <= 0){
			return false;
		}

		//search for the closest reachable building
		OrderedPair buildingSearch = pathFinder.searchForObject(tileX, tileY, enemyList, false, true, thisMobFlags.getBlockMapGroup());

		Assignment assignment = thisMob.getAssignment();
		// The building found by the path search is preferred. If none can be found that way, a
		// random visible hostile building is chosen instead.
		if(buildingSearch != null){
			assignment.setPrimaryObject(object.getBuildingAtLocation(buildingSearch));
		}else{
			//choose a random object
			assignment.setPrimaryObject(enemyList.get(Utilities.randomInt(enemyList.size())));
		}

		//pick a random visible coordinate of the building as secondary coordinates
		ArrayList<OrderedPair> allBuildingCoordinates = assignment.getPrimaryObject().getAllCoordinates();
		ArrayList<OrderedPair> validBuildingCoordinates = new ArrayList<OrderedPair>();

		//Remove any coordinates that are not in search distance
		allBuildingCoordinates.retainAll(allMobCoordinates);

		for(OrderedPair o : allBuildingCoordinates){
			if(!collision.checkParticleCollisionBetween(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), o.getX() * 16 + 8, o.getY() * 16 + 8, assignment.getPrimaryObject(), lineOfSightHeight)){
				validBuildingCoordinates.add(o);
			}
		}
		// A random visible tile of the chosen building becomes the aim point. Firing, facing,
		// range checks and the search for firing spots all measure from this tile.
		assignment.setSecondaryCoordinates(validBuildingCoordinates.get(Utilities.randomInt(validBuildingCoordinates.size())));
		assignment.setAssignmentType(Assignment.AssignmentType.COMBAT);
		assignment.finalizeAssignment();
		return true;
	}
	private OrderedPair getBestRangedCoordinates() throws SlickException{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		boolean usingWeapon = false;
		ResourceBase weapon = thisMob.getInventoryRangedWeaponSlot();
		if(weapon != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null){
			usingWeapon = true;
		}

		ResourceBase ammo = thisMob.getInventoryRangedWeaponAmmoSlot();
		if(weapon != null && ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()){
			usingWeapon = true;
		}

		// The attack range comes from the weapon when the weapon is in use, and otherwise from the
		// mob's flags.
		int attackRange = thisMobFlags.getCombatRangedRange();

		if(usingWeapon){
			attackRange = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponRange();
		}

		Assignment assignment = thisMob.getAssignment();

		//Get all coordinates inside attackRange of the target
		ArrayList<OrderedPair> coordinatesInRangeOfTarget = Utilities.getAllCoordinatesWithin(assignment.getSecondaryCoordinates().getX(), assignment.getSecondaryCoordinates().getY(), attackRange);
		// The same range limits both the walkable tiles around the mob and the tiles around the
		// aim point. Their intersection is the set of candidate firing spots.
		ArrayList<OrderedPair> coordinatesInWalkingDistanceOfMob = pathFinder.getCoordinatesInRange(tileX, tileY, attackRange, true, thisMobFlags.getBlockMapGroup());

		coordinatesInWalkingDistanceOfMob.retainAll(coordinatesInRangeOfTarget);

		// Returning null makes findTarget() give up, and makes attackBuildingRanged() clear the
		// target.
		if(coordinatesInWalkingDistanceOfMob.size() == 0){
			return null;
		}

		CollisionModule.CollisionHeight lineOfSightHeight = thisMobFlags.getCombatRangedLineOfSight();

		if(usingWeapon){
			lineOfSightHeight = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponLineOfSight();
		}

		//Remove any invisible coordinates from the list;
		ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>();
		for(OrderedPair o : coordinatesInWalkingDistanceOfMob){
			// A candidate spot is kept only if there is a clear line from its centre to the centre
			// of the aim tile.
			if(!collision.checkParticleCollisionBetween(o.getX() * 16 + 8, o.getY() * 16 + 8, assignment.getSecondaryCoordinates().getX() * 16 + 8, assignment.getSecondaryCoordinates().getY() * 16 + 8, assignment.getPrimaryObject(), lineOfSightHeight)){
				validCoordinates.add(o);
			}
		}

		//Check if I am in a valid spot. since I will be stationary
		//this saves a lot of path finder business
		if(validCoordinates.contains(OrderedPair.getOrderedPair(tileX, tileY))){
			return OrderedPair.getOrderedPair(tileX, tileY);
		}

		// Otherwise the path finder returns the valid spot it finds, or null if none can be
		// reached.
		return pathFinder.searchFor(tileX, tileY, validCoordinates, false, true, thisMobFlags.getBlockMapGroup());
	}
	private boolean getBuildingsInRangeMelee() throws SlickException{
		//Gather all objects in search distance
		//remove objects that cannot be reached, are not hostile or cannot be attacked
		ArrayList<ObjectBase> objectList = object.getObjectsNearby(thisMob, thisMobFlags.getCombatSearchDistance());

		// Objects are dropped if they are unreachable, not in a hostile group, or cannot be
		// attacked. The loop walks backwards for the same index reason as in the ranged search.
		for(int i = objectList.size() - 1; i >= 0; i--){
			ObjectBase objectCheck = objectList.get(i);
			if(!thisMob.canReach(objectCheck) || !thisMob.getHostileMobGroups().contains(objectCheck.getObjectFlags().getMobGroup()) || objectCheck.canNotBeAttacked()){
				objectList.remove(objectCheck);
			}
		}

		if(objectList.size() > 0){
			// The cull uses twice the search distance as its limit. A search distance of 20, for
			// example, allows 40.
			objectList = object.cullObjectsByDistance(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getCombatSearchDistance() * 2, objectList, thisMobFlags.getBlockMapGroup());
		}

		if(objectList.size() > 0){
			OrderedPair objectSearch = pathFinder.searchForObject(thisMob.getTileX(), thisMob.getTileY(), objectList, false, true, thisMobFlags.getBlockMapGroup());
			// If the path search finds nothing, the first remaining object's position is used
			// instead, so the method still succeeds whenever the list is non-empty.
			if(objectSearch == null){
				objectSearch = OrderedPair.getOrderedPair(objectList.get(0).getObjectX(), objectList.get(0).getObjectY());
			}

			if(objectSearch != null){
				// The coordinates are turned back into the building that stands on them, and that
				// building becomes the primary target.
				ObjectBase building = object.getBuildingAtLocation(objectSearch.getX(), objectSearch.getY());

				Assignment assignment = thisMob.getAssignment();
				assignment.setPrimaryObject(building);
				assignment.setAssignmentType(Assignment.AssignmentType.COMBAT);
				assignment.finalizeAssignment();
				return true;
			}
		}
		return false;
	}

	private boolean verifyRangedTarget(boolean usingWeapon) throws SlickException {
		// Each check returns false as soon as it fails. The building must still exist, the line to
		// the aim tile must be clear, the building must be among the objects near the mob within
		// attack range, and the mob's tile must lie within attack range of the aim tile.
		ObjectBase targetBuilding = (ObjectBase) object.getObjects().get(thisMob.getAssignment().getPrimaryObject().getID());
		if(targetBuilding == null){
			return false;
		}

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		int attackRange = thisMobFlags.getCombatRangedRange();
		CollisionModule.CollisionHeight lineOfSightHeight = thisMobFlags.getCombatRangedLineOfSight();

		if(usingWeapon){
			attackRange = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponRange();
			lineOfSightHeight = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponLineOfSight();
		}

		Assignment assignment = thisMob.getAssignment();

		OrderedPair targetCoordinates = assignment.getSecondaryCoordinates();

		if(collision.checkParticleCollisionBetween(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), targetCoordinates.getX() * 16 + 8, targetCoordinates.getY() * 16 + 8, assignment.getPrimaryObject(), lineOfSightHeight)){
			return false;
		}

		ArrayList<ObjectBase> enemyList = object.getObjectsNearby(tileX, tileY, attackRange);
		if(!enemyList.contains(assignment.getPrimaryObject())){
			return false;
		}

		ArrayList<OrderedPair> coordinatesInRangeOfTarget = Utilities.getAllCoordinatesWithin(targetCoordinates.getX(), targetCoordinates.getY(), attackRange);
		if(!coordinatesInRangeOfTarget.contains(OrderedPair.getOrderedPair(tileX, tileY))){
			return false;
		}

		return true;
	}

	private boolean willFlee() throws SlickException{
		// The mob flees with a chance of 1 in combatFleeChance(). A mob that prefers its village
		// tries its home first and then a castle, and a random spot is the fallback for every mob.
		if(Utilities.randomInt(this.combatFleeChance()) == 0){
			if(thisMobFlags.getCombatPrefersVillage()){
				//Try to find a coordinates and run back to my home if possible
				if(thisMobFlags.getAllowPanicHomeSearch() && thisMobFlags.getAllowHome() && thisMob.getAssignedHome() != -1){
					ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
					if(home != null && thisMob.canReach(home)){
						// The chosen spot is stored in the inherited coordinates field, which
						// fleeTarget() later compares with the mob's tile before it enters the
						// home.
						coordinates = home.getBestRandomInteractCoordinates(thisMob, true, true, true);
						requestPath(coordinates);
						return true;
					}
				}
				//run to a castle
				ObjectBase o = object.getFirstBaseTypeFound(MapTilesLoader.TileSet.CASTLE_1);
				ArrayList<ObjectBase> objectsNear = object.getObjectsNearby(thisMob, thisMobFlags.getCombatFleeSearchDistance());
				// A castle counts only if it is reachable and lies beyond the flee search
				// distance. A castle that is already nearby is skipped.
				if(o != null && thisMob.canReach(o, true) && !objectsNear.contains(o)){
					coordinates = o.getRandomCoordinates(thisMob, true, true);
					requestPath(coordinates);
					return true;
				}
			}

			//generate a random coordinates and run there
			coordinates = combatRandomFleeCoordinates();
			requestPath(coordinates);
			return true;
		}
		return false;
	}

	/** Generate a random coordinates that this mob can go to.
	 * willFlee() */
	private OrderedPair combatRandomFleeCoordinates() throws SlickException{
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();

		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		int[][] rangeMap = object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY);
		// When the mob's own tile has a non-zero block value, that tile is returned at once
		// without any search.
		if(blockMap[tileX][tileY] > 0){
			return OrderedPair.getOrderedPair(tileX, tileY);
		}
		int radius = thisMobFlags.getCombatFleeRandomDistance();
		int villageCheckCount = 0;

		// Each axis is offset by a random amount within plus or minus radius and then clamped to 0
		// to 255. From tile 250, an offset of +9 gives 259, which is clamped to 255.
		int randomX = tileX + Utilities.randomInt(radius * -1, radius);
		int randomY = tileY + Utilities.randomInt(radius * -1, radius);

		//Keeps logic from exceeding bounds
		randomX = randomX > 255 ? 255 : randomX < 0 ? 0 : randomX;
		randomY = randomY > 255 ? 255 : randomY < 0 ? 0 : randomY;

		// Candidates are drawn until one is unblocked and reachable. The rule against tiles inside
		// the village range map applies only to the first 1000 draws, after which any such tile is
		// accepted.
		while(blockMap[randomX][randomY] > 0 ||
				(villageCheckCount < 1000 && thisMobFlags.getCombatPrefersVillage() && rangeMap[randomX][randomY] > 0) ||
				!thisMob.canReach(randomX, randomY)){
			randomX = tileX + Utilities.randomInt(radius * -1, radius);
			randomY = tileY + Utilities.randomInt(radius * -1, radius);

			//Keeps logic from exceeding bounds
			randomX = randomX > 255 ? 255 : randomX < 0 ? 0 : randomX;
			randomY = randomY > 255 ? 255 : randomY < 0 ? 0 : randomY;
			villageCheckCount += 1;
		}
		return OrderedPair.getOrderedPair(randomX, randomY);
	}

	/** Calculate the chance of fleeing. The mob flees with a probability of 1 in the returned value,
	 * so the greater the value the lower the willingness to flee.
	 * willFlee() */
	private int combatFleeChance() throws SlickException{
		// Only mobs other than this one that are reachable and available are counted. A mob in
		// both the friendly and hostile groups counts only as a friend.
		int friend = 0;
		int foe = 0;

		ArrayList<MobBase> mobList = mob.getMobsNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getCombatSearchDistance());

		for(int e = 0; e < mobList.size(); e++){
			MobBase mobCheck = mobList.get(e);
			if(thisMob.canReach(mobCheck.getTileX(), mobCheck.getTileY()) && mobCheck.getID() != thisMob.getID() && mobCheck.isAvailable()){
				//Am I around friends?
				if(thisMob.getFriendlyMobGroups().contains(mobCheck.getMobGroup())){
					friend += 1;
				}else if(thisMob.getHostileMobGroups().contains(mobCheck.getMobGroup())){
					foe += 1;
				}
			}
		}

		// Each friend adds 6, and strength plus dexterity adds a tenth of its sum. Two friends
		// with 30 strength and 20 dexterity give 12 + 5 = 17. Each float multiplier below
		// truncates back to an int, so 17 times .3 gives 5.
		int thisChance = (friend * 6) + (thisMob.getStrength() + thisMob.getDexterity()) / 10;

		//Adjust chance based on threat
		if(thisMob.getHostileMobGroups().contains(MobBase.MobGroup.MONSTER)){
			//Are nearby monster towers targeting me?
			ArrayList<ObjectBase> objectList = object.getObjectsNearby(thisMob.getTileX(), thisMob.getTileY(), 24, MobBase.MobGroup.MONSTER);
			// Every monster tower within 24 tiles that is targeting this mob quarters the value
			// again, so two such towers divide it by 16.
			for(ObjectBase o : objectList){
				if(o.getTower() != null){
					if(o.getTower().getTargetMob() == thisMob){
						thisChance *= .25;
					}
				}
			}

			//Is the mob standing on corruption?
			if(corruption.isTileCorrupted(thisMob.getTileX(), thisMob.getTileY())){
				// Standing on corrupted ground cuts the value to 15 percent.
				thisChance *= .15f;
			}
		}

		//Am I a guard and automatically courageous?
		if(thisMob.getMobJobType().getJob().isGuard()){
			// Being a guard triples the value, which makes fleeing rarer.
			thisChance *= 3f;
		}

		//Am I outside the village while preferring to stay in it?
		if(thisMob.getMobJobType().getJob().isGuard() == false &&
				this.thisMobFlags.getCombatPrefersVillage() && this.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[this.thisMob.getTileX()][this.thisMob.getTileY()] == 0){
			// A non-guard that prefers its village but stands where the range map is 0 keeps only
			// 30 percent of the value.
			thisChance *= .3f;
		}

		int hitPoints = thisMob.getHitPoints();
		int hitPointsMax = thisMob.getHitPointsMax();
		if(thisMob.isCompromised()){
			thisChance *= .25f;
		}
		// Only the first matching health tier applies. At 9 of 100 hit points, the under-a-tenth
		// tier multiplies by .015.
		if(hitPoints < hitPointsMax / 10){
			thisChance *= .015f;
		}else if(hitPoints < hitPointsMax / 8){
			thisChance *= .025f;
		}else if(hitPoints < hitPointsMax / 4){
			thisChance *= .1f;
		}else if(hitPoints < hitPointsMax / 2){
			thisChance *= .2f;
		}

		//Weigh the enemy side against me
		ObjectBase combatTarget = thisMob.getAssignment().getPrimaryObject();
		// Each foe adds 6 to the enemy side. This is reduced when the target building is badly
		// damaged, which makes the mob braver.
		int thatChance = foe * 6;
		if(combatTarget.getHitPoints() < combatTarget.getHitPointsMax() / 8){
			thatChance *= .1f;
		}else if(combatTarget.getHitPoints() < combatTarget.getHitPointsMax() / 4){
			thatChance *= .3f;
		}else if(combatTarget.getHitPoints() < combatTarget.getHitPointsMax() / 2){
			thatChance *= .5f;
		}

		//Higher aggressiveness means lower chance to flee
		int sum = thisChance - thatChance + thisMobFlags.getAggressiveness();
		int chance = 0;
		// The result is never below 1. For example, 17 minus 6 for one foe plus an aggressiveness
		// of 10 gives 21, so the flee chance is 1 in 21, while any sum of 1 or less gives 1.
		if(sum <= -25){
			chance = 1;
		}else if(sum <= 1){
			chance = 1;
		}else{
			chance = sum;
		}
		return chance;
	}

	/** Pointers **/
	/***************/
	/** AI Branch I pass on interruptions **/
	private static AIBase resetBranch;
	/**
	 * These static fields are shared by every instance of this AI and are overwritten at the start
	 * of each execute() call. inHomeBranch is the branch taken after the mob enters its home while
	 * fleeing.
	 */
	private static AIBase inHomeBranch;
}
