/*
 * Runs a mob's fight against hostile mobs as a small step machine driven by aiStep. tryRun rolls
 * an aggro chance and, through getMobsInRange, picks an enemy and stores it as the primary mob of
 * the mob's Assignment; execute then moves through FIND_TARGET, FLEE_TARGET, PATHFIND_TO_TARGET
 * and ATTACK_TARGET on later ticks. Melee and ranged mobs use separate target searches and
 * attacks, and ranged mobs also choose a firing tile with a clear line of sight. Random breakaway
 * rolls clear the assignment and return to FIND_TARGET. Losing the target switches to the mob's
 * start branch, and a finished flee can switch to its in-home branch. Villagers may summon nearby
 * rangers when they first engage.
 */
package rtr.mobs.ai;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.GodModule.GodXPType;
import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.map.CollisionModule.CollisionHeight;
import rtr.map.MapTilesLoader.TileSet;
import rtr.missiles.MissileBase;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobPosition;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.ResourceBase;
import rtr.utilities.Assignment;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class AICombatMobs extends AIBase{
	
	/**
	 * Values of the inherited aiStep; execute dispatches on them each tick.
	 */
	private static final int FIND_TARGET = 0;
	private static final int FLEE_TARGET = 1;
	private static final int PATHFIND_TO_TARGET = 2;
	private static final int ATTACK_TARGET = 3;

	/**
	 * Static, so every instance shares these two fields; execute reloads both from the current mob
	 * before any step can use them.
	 */
	private static AIBase resetBranch;
	private static AIBase inHomeBranch;
	
	/**
	 * Enables the stuck, death, fire and frozen interrupts inherited from AIBase for this node.
	 */
	public AICombatMobs(MobBase m) {
		super(m);
		
		this.aiName = AIName.AI_COMBAT_MOBS;
		
		this.interruptStuck = true;
		this.interruptDeath = true;
		this.interruptOnFire = true;
		this.interruptFrozen = true;
	}

	@Override
	public boolean allowRun() {
		
		// A mob must both allow combat and be able to attack mobs; either flag alone is not
		// enough.
		if(thisMobFlags.getAllowCombat() == true && thisMobFlags.combatCanAttackMobs() == true){
			return true;
		}

		return false;
		
	}

	@Override
	public boolean tryRun() throws SlickException {
		
		// Guards divide the aggro bound by four with integer division, so a bound of 40 becomes 10
		// and the zero roll below comes up more often for them.
		int combatChance = thisMobFlags.getCombatAggroChance();
		
		if (thisMob.getMobJobType().getJob().isGuard()) {
			combatChance = combatChance/4;
		}

		// Order matters: getMobsInRange writes the chosen enemy into the assignment, and
		// short-circuiting means that only happens once allowRun and the random roll have both
		// passed.
		if (allowRun() == true && Utilities.randomInt(combatChance) == 0 && getMobsInRange() == true) {
			return true;
		}
		
		return false;
		
	}

	@Override
	public void execute() throws SlickException {

		super.execute();
		
		// When an interrupt fires, this tick ends before any branch or step is touched.
		if (interruptCheck() == true) {
			return;
		}
		
		// Reloaded every tick because the static fields may hold another mob's branches from the
		// previous execute.
		resetBranch = thisMob.getAIStart();
		inHomeBranch = thisMob.getAIInHomeHiding();
		
		// While the mob carries resources, the tick only drops them and aiStep is not advanced.
		if (thisMob.hasCarriedResources() == true) {
			runDropResource();
			return;
		}
		
		switch (aiStep) {
		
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
		
	}
	
	private void findTarget() throws SlickException {
		
		// getMobsInRange is only called when there is no primary mob yet; if it finds none, the
		// node ends. If it finds one, it becomes the primary mob used below.
		if (thisMob.getAssignment().getPrimaryMob() == null && getMobsInRange() == false) {
			switchNode(resetBranch);
			
			
			return;
		}
		
		// willFlee rolls against combatFleeChance and, on success, has already set coordinates and
		// requested the flee path.
		if (willFlee() == true) {
			aiStep = FLEE_TARGET;
		}else{

		OrderedPair o = null;
		
		// Ranged mobs walk to a tile they can shoot from; melee mobs walk straight to the target's
		// tile.
		if (thisMob.canRangedAttack() == true) {

			o = getBestRangedCoordinates();
		
		}else{
			
			o = OrderedPair.getOrderedPair(thisMob.getAssignment().getPrimaryMob().getTileX(),thisMob.getAssignment().getPrimaryMob().getTileY());					
					
		}		
		
		// Null means no reachable tile with a clear shot, so the node gives up and restarts.
		if (o == null) {
			switchNode(resetBranch);
			return;
		}
		
		// When the chosen tile is the one the mob stands on, no path is needed and the attack
		// starts on the next tick.
		if (o == OrderedPair.getOrderedPair(thisMob.getTileX(), thisMob.getTileY())) {
			aiStep = ATTACK_TARGET;
		}else{
			requestPath(o);
			aiStep = PATHFIND_TO_TARGET;
		}			
		}
		
		// reattack marks that this engagement has started: the excite icon shows once, and
		// callRangers is skipped until attackTarget clears the flag on losing the target.
		if(reattack == false){
			
			font.newFloater("iconExcite",thisMob.getMobX() + 4,thisMob.getMobY());		

			reattack = true;
		
		}
		
		
	}
	
	
	private void fleeTarget() throws SlickException {

		// The primary mob is read for the task text before the availability check below, so it
		// must still be set when this step is entered.
		Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMob().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.combatMobs.fleeTarget"));
		
		pathFindFlee();
		
		// Fleeing continues while the path is still running, the target is still present and
		// available, and the breakaway roll is non-zero; any failure ends the flee.
		if(pathFailed == false && pathCompleted == false&& thisMob.getAssignment().getPrimaryMob() != null && thisMob.getAssignment().getPrimaryMob().isAvailable() == true && Utilities.randomInt(thisMobFlags.getCombatFleeBreakawayChance()) != 0){
			return;
		}
		
		// The home looked up here is the same one willFlee may have sent the mob to.
		ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
		
		// The mob enters its home only if it stands inside that building and on exactly the
		// coordinates willFlee chose; otherwise it goes back to looking for a target.
		if (thisMobFlags.getAllowPanicHomeSearch() == true && thisMobFlags.getCanEnterHome() == true &&  home != null && object.getBuildingAtLocation(thisMob.getTileX(),thisMob.getTileY()) == home && thisMob.getTileX() == coordinates.getX() && thisMob.getTileY() == coordinates.getY()) {
			thisMob.enterBuilding();	
			switchNode(inHomeBranch);
		}else{
			aiStep = FIND_TARGET;
		}

		// Cleared in both cases, so the next findTarget must search for an enemy again.
		thisMob.getAssignment().reset();
		
	}

	private void pathfindToTarget() throws SlickException {
		
		Text.setVariableText("mobName", thisMob.getAssignment().getPrimaryMob().getFormattedName(true));
		thisMob.setCurrentTask(Text.getText("aiTask.combatMobs.pathfindToTarget"));

		// A melee mob that can reach its target follows it directly and tracks its movement;
		// ranged mobs and unreachable targets use the path requested in findTarget.
		if (thisMob.canRangedAttack() == false && thisMob.canReach(thisMob.getAssignment().getPrimaryMob()) == true) {
			followMob(thisMob.getAssignment().getPrimaryMob());
		}else{
			runPath();
		}
		
		// While the path holds and the target stays available, the step is kept, and it only moves
		// to ATTACK_TARGET once the path has completed. A failed path, a lost target or a zero
		// breakaway roll drops back to FIND_TARGET.
		if(pathFailed == false && thisMob.getAssignment().getPrimaryMob() != null && thisMob.getAssignment().getPrimaryMob().isAvailable() == true && Utilities.randomInt(thisMobFlags.getCombatAttackBreakawayChance()) != 0){
			if(pathCompleted == true){
				aiStep = ATTACK_TARGET;
			}
			
			return;
		}
				
		aiStep = FIND_TARGET;
		
		thisMob.getAssignment().reset();
		
	}

	private void attackTarget() throws SlickException {		

		// When the target is missing or unavailable, the node restarts and reattack is cleared so
		// that the next engagement shows the icon and may call rangers again.
		if(thisMob.getAssignment().getPrimaryMob() != null && thisMob.getAssignment().getPrimaryMob().isAvailable() == true){
			
			// A ranged mob fights in melee when the target is within one tile. For example, with
			// the target at (10,10) and the mob at (11,10), attackMobMelee runs.
			if (thisMob.canRangedAttack() == true && Utilities.coordinatesWithin(thisMob.getAssignment().getPrimaryMob().getTileX(), thisMob.getAssignment().getPrimaryMob().getTileY(), thisMob.getTileX(), thisMob.getTileY(), 1) == false) {
				
				attackMobRanged();
			
			}else{
				
				attackMobMelee();
			
			}
		
		}else{
			
		switchNode(resetBranch);
		reattack = false;
		
		}

	}
	
	private void attackMobMelee() throws SlickException{
		
		// The breakaway roll is taken every attack tick, so a long fight can end on any tick with
		// a cleared assignment.
		if (Utilities.randomInt(thisMobFlags.getCombatAttackBreakawayChance()) == 0) {
			aiStep = FIND_TARGET;
			
			thisMob.getAssignment().reset();
			
			return;
		}					

		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
		
		// Within one tile the mob strikes; within two it re-paths to the target's tile; farther
		// away it drops the target.
		if (Utilities.coordinatesWithin(thisMob.getAssignment().getPrimaryMob().getTileX(), thisMob.getAssignment().getPrimaryMob().getTileY(), tileX, tileY, 1) == true) {
			
			// Pixel distances along each axis decide which way the mob faces below.
			float directionX = Math.abs(thisMob.getAssignment().getPrimaryMob().getMobX() - mobX);
			float directionY = Math.abs(thisMob.getAssignment().getPrimaryMob().getMobY() - mobY);
			
			// Bare-handed mobs use the attack pose; a tool or melee weapon uses the tool pose.
			if (thisMob.getInventoryToolSlot() == null && thisMob.getInventoryMeleeWeaponSlot() == null) {
				thisMob.setPositionAttack();
			}else{
				thisMob.setPositionInteractWithTool();
			}
			
			// The combat delay counter advanced here is compared with the attack speed below, and
			// a hit lands only when it passes that value.
			thisMob.runCombatDelayTick(1);
			thisMob.doWork(2, 2, 1, 1);
			
			// Face the target along the dominant axis
			if (directionX > directionY) {
				
				if (mobX > thisMob.getAssignment().getPrimaryMob().getMobX()) {
					thisMob.setPosition(MobPosition.WEST);
				}else{
					thisMob.setPosition(MobPosition.EAST);
				}							
				
			}else{
				
				if (mobY > thisMob.getAssignment().getPrimaryMob().getMobY()) {
					thisMob.setPosition(MobPosition.NORTH);
				}else{
					thisMob.setPosition(MobPosition.SOUTH);
				}						
			}
			
			if (thisMob.getCombatDelayTick() > thisMob.combatGetCalculatedAttackSpeed(false)) {
				thisMob.resetCombatDelayTick();
				
				// A melee weapon takes priority over a tool; a tool costs two uses per hit against
				// one for a weapon, and with neither the mob's own damage type is used.
				if (thisMob.getInventoryMeleeWeaponSlot() != null) {														
					thisMob.getAssignment().getPrimaryMob().takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), thisMob, thisMob.getInventoryMeleeWeaponSlot().getType().getTemplate().getDamageType(), DamageCause.COMBAT);
					thisMob.getInventoryMeleeWeaponSlot().decreaseUses(1);
				}else if (thisMob.getInventoryToolSlot() != null) {
					thisMob.getAssignment().getPrimaryMob().takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), thisMob, thisMob.getInventoryToolSlot().getType().getTemplate().getDamageType(), DamageCause.COMBAT);
					thisMob.getInventoryToolSlot().decreaseUses(2);
				}else{
					thisMob.getAssignment().getPrimaryMob().takeDamage(thisMob.combatGetCalculatedRandomMeleeDamage(), thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), thisMob, thisMobFlags.getCombatDamageType(), DamageCause.COMBAT);
				}
				
				// Sound picks follow the same weapon, tool, bare-hand order as the damage; the two
				// sweetener sounds have separate chances of 1 in 10 and 1 in 5, taken from the
				// zero roll.
				if(Utilities.randomInt(2) == 0){
					
					if (thisMob.getInventoryMeleeWeaponSlot() != null) {
						sound.playSound(SoundType.HIT_WEAPON_GENERIC, thisMob.getMobX(), thisMob.getMobY());
					}else if(thisMob.getInventoryToolSlot() != null){
						sound.playSound(SoundType.HIT_TOOL_GENERIC, thisMob.getMobX(), thisMob.getMobY());
					}else{
						SoundType hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHit();
						if(hit != null) {
							sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
						}
					}							
				}
				
				if(Utilities.randomInt(10) == 0){
					SoundType hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener();
					if(hit != null) {
						sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
					}
				}

				if(Utilities.randomInt(5) == 0){
					SoundType hit = thisMobFlags.getMobSoundSet(thisMob.getGender()).getSoundHitSweetener2();
					if(hit != null) {
						sound.playSound(hit, thisMob.getMobX(), thisMob.getMobY());
					}
				}

				
				// Experience is awarded only on a landed hit, as 3 plus a random bonus.
				thisMob.awardXP(Utilities.randomInt(3) + 3);
				
				if (thisMobFlags.getAllowGodExperience() == true) {
					god.increaseGodXP(0.01, GodXPType.COMBAT);
				}
				
				return;							
			}
			
		}else if(Utilities.coordinatesWithin(thisMob.getAssignment().getPrimaryMob().getTileX(), thisMob.getAssignment().getPrimaryMob().getTileY(),tileX, tileY, 2) == true){
			requestPath(thisMob.getAssignment().getPrimaryMob().getTileX(), thisMob.getAssignment().getPrimaryMob().getTileY());
			aiStep = PATHFIND_TO_TARGET;
		}else{
			aiStep = FIND_TARGET;
			thisMob.getAssignment().reset();
			
		}
		
	}
	
	/**
	 * Mirrors attackMobMelee for missiles: the same breakaway roll, facing and delay counter, but
	 * firing waits for verifyRangedTarget, and a failed check sends the mob to a better tile.
	 */
	private void attackMobRanged() throws SlickException{
		
		if (Utilities.randomInt(thisMobFlags.getCombatAttackBreakawayChance()) == 0) {
			aiStep = FIND_TARGET;
			
			thisMob.getAssignment().reset();
			
			return;
		}					

		float mobX = thisMob.getMobX();
		float mobY = thisMob.getMobY();
	
		// The weapon counts only if it needs no ammo, or if the ammo slot holds exactly its
		// required ammo type; otherwise the mob's own missile type, range and line of sight apply.
		boolean usingWeapon = false;
		ResourceBase weapon = thisMob.getInventoryRangedWeaponSlot();
		if (weapon != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) {
			usingWeapon = true;
		}
		
		ResourceBase ammo = thisMob.getInventoryRangedWeaponAmmoSlot();
		if (weapon != null && ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()) {
			usingWeapon = true;				
		}							
		
		float directionX = Math.abs(thisMob.getAssignment().getPrimaryMob().getMobX() - mobX);
		float directionY = Math.abs(thisMob.getAssignment().getPrimaryMob().getMobY() - mobY);
		
		int attackSpeed = thisMob.combatGetCalculatedAttackSpeed(true);
		// Within 60 ticks of the firing time the draw pose shows, otherwise the idle pose. For
		// example, with an attack speed of 100 and a delay of 45, |45-100| is 55, so the draw pose
		// is used.
		if (Math.abs(thisMob.getCombatDelayTick() - attackSpeed) < 60) {
			
			if (thisMob.getInventoryToolSlot() == null && thisMob.getInventoryRangedWeaponSlot() == null) {
				thisMob.setPositionAttack();
			}else{
				thisMob.setPositionBowFire();
			}					
		}else{
			if (thisMob.getInventoryToolSlot() == null && thisMob.getInventoryRangedWeaponSlot() == null) {
				thisMob.setPositionFace();
			}else{
				thisMob.setPositionBowIdle();
			}
		}
		
		thisMob.runCombatDelayTick(1);
		thisMob.doWork(2, 2, 1, 1);
		
		if (directionX > directionY) {
			
			if (mobX > thisMob.getAssignment().getPrimaryMob().getMobX()) {
				thisMob.setPosition(MobPosition.WEST);
			}else{
				thisMob.setPosition(MobPosition.EAST);
			}							
			
		}else{
			
			if (mobY > thisMob.getAssignment().getPrimaryMob().getMobY()) {
				thisMob.setPosition(MobPosition.NORTH);
			}else{
				thisMob.setPosition(MobPosition.SOUTH);
			}						
		}
			
		if (thisMob.getCombatDelayTick() > attackSpeed) {
			thisMob.resetCombatDelayTick();
			// Restarts the sprite animation so the firing animation plays from its first frame.
			thisMob.getSprite().restart();
			
			// The shot is checked from the mob's current tile: line of sight, range, and the
			// target being among nearby hostiles.
			if(verifyRangedTarget(thisMob.getTileX(),thisMob.getTileY(), usingWeapon) == true){
	
				MissileBase newMissile = null;
			
				if(usingWeapon == true){
					newMissile = missile.newMissile(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), thisMob, thisMob.getAssignment().getPrimaryMob(), thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponMissileType());
				}else{
					newMissile = missile.newMissile(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true), thisMob, thisMob.getAssignment().getPrimaryMob(), thisMobFlags.getCombatRangedMissileType());
				}
				// Missile damage is replaced by the mob's calculated ranged damage, whichever
				// missile type was spawned.
				newMissile.overrideDamage(thisMob.combatGetCalculatedRandomRangedDamage());
			
				if(usingWeapon == true){
					weapon.decreaseUses(1);
					
					// The ammo slot is read again so that a use is only taken when the weapon needs
					// it and the slot still holds the same ammo type found at the start of this tick.
					if (ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType() && thisMob.getInventoryRangedWeaponAmmoSlot().getType() == ammo.getType()) {
						thisMob.getInventoryRangedWeaponAmmoSlot().decreaseUses(1);
					}
				}
				
				thisMob.awardXP(Utilities.randomInt(3) + 3);	
	
				if (thisMobFlags.getAllowGodExperience() == true) {
					god.increaseGodXP(0.01, GodXPType.COMBAT);
				}

				return;
			}else{
				
				// No clear shot from here, move to a better firing position
				OrderedPair o = getBestRangedCoordinates();
				
				// A null tile means no firing position is reachable, so the target search starts
				// over.
				if(o != null){
					requestPath(o);
					aiStep = PATHFIND_TO_TARGET;				
				}else{
					aiStep = FIND_TARGET;
				}
								
				return;
			}
			

		}
		
	}
	
	/**
	 * Chooses the search by attack mode; either version writes the chosen enemy into the
	 * assignment when it returns true.
	 */
	private boolean getMobsInRange() throws SlickException {
		
		if (thisMob.canRangedAttack() == true) {
			return getMobsInRangeRanged();
		}else{
			return getMobsInRangeMelee();
		}
		
	}
	
	
	/**
	 * Gathers hostiles within the search distance and drops those that are unavailable or have no
	 * clear line of sight. It then prefers enemies no friendly is fighting, and sets the
	 * assignment, falling back to the nearest enemy when path search finds none.
	 */
	private boolean getMobsInRangeRanged() throws SlickException {
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		int searchDistance = thisMobFlags.getCombatSearchDistance();
		
		boolean usingWeapon = false;
		ResourceBase weapon = thisMob.getInventoryRangedWeaponSlot();
		if (weapon != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) {
			usingWeapon = true;
		}
		
		ResourceBase ammo = thisMob.getInventoryRangedWeaponAmmoSlot();
		if (weapon != null && ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()) {
			usingWeapon = true;				
		}												
		
		// A usable weapon replaces the mob's own line-of-sight height, so walls that block one
		// missile may not block another.
		CollisionHeight lineOfSightHeight = thisMobFlags.getCombatRangedLineOfSight();
		if (usingWeapon == true) {
			lineOfSightHeight = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponLineOfSight();
		}
		
		ArrayList<MobBase> enemyList = new ArrayList<MobBase>();
		
		for (MobGroup g : thisMob.getHostileMobGroups()) {
			enemyList.addAll(mob.getMobsNearby(tileX, tileY, searchDistance, g));
		}
		
		if (enemyList.size() > 0) {
			MobBase targetMob;

			// Walks backwards so that removals do not shift the entries still to be visited.
			for (int x = enemyList.size() - 1; x >=0; x--) {
				targetMob = enemyList.get(x);		
				
				if(targetMob.isAvailable() == false || collision.checkParticleCollisionBetween(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true),targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true),lineOfSightHeight) == true){
					enemyList.remove(targetMob);
					continue;
				}
				
			}
		}
			
		if (enemyList.size() <= 0) {
			return false;
		}
		
		ArrayList<MobBase> mobsInWalkingDistance = new ArrayList<MobBase>();
		
		if(enemyList.size() > 0){
			mobsInWalkingDistance.addAll(enemyList);
			// Enemies beyond twice the search distance by walking are kept only if the
			// line-of-sight check below still passes for them.
			mobsInWalkingDistance = mob.cullMobsByDistance(tileX, tileY, searchDistance * 2, mobsInWalkingDistance , thisMobFlags.getBlockMapGroup());
			
			MobBase targetMob;
			
			for (int x = enemyList.size() - 1; x >=0; x--) {
				targetMob = enemyList.get(x);					
				
				if (mobsInWalkingDistance.contains(targetMob) == false) {
					if(collision.checkParticleCollisionBetween(thisMob.getCenterPixelX(true), thisMob.getCenterPixelY(true),targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true),lineOfSightHeight) == true){
						enemyList.remove(targetMob);
						continue;
					}
				}
				
			}
		}
		
		if (enemyList.size() <= 0) {
			return false;
		}
		
		ArrayList<MobBase> enemyListIdeal = new ArrayList<MobBase>();
		enemyListIdeal.addAll(enemyList);
		
		ArrayList<MobBase> friendlyList = new ArrayList<MobBase>();
		
		for (MobGroup g : thisMob.getFriendlyMobGroups()) {
			friendlyList.addAll(mob.getMobsNearby(tileX, tileY,thisMobFlags. getCombatSearchDistance(), g));
		}
		
		// Friendlies without a primary mob cannot be attacking anyone, so they are dropped before
		// counting attackers.
		for (int i = friendlyList.size() - 1;i >=0; i-- ) {
			MobBase f = friendlyList.get(i);
			
			if (f.getAssignment().getPrimaryMob() == null) {
				friendlyList.remove(i);
			}				
			
		}
		
		// Prefer enemies nobody is fighting yet, drop those with more than five attackers
		for (int i = enemyList.size() - 1; i >=0; i--) {
			MobBase m = enemyList.get(i);
			
			int attackers = 0;
			
			for (MobBase f : friendlyList) {
				
				if (f.getAssignment().getPrimaryMob() == m) {
					enemyListIdeal.remove(m);
					attackers++;
				}
				
				if (attackers > 5) {
					enemyList.remove(m);
					break;
				}
			}						
		}
		
		// Untargeted enemies win; only when every enemy already has an attacker are the crowded
		// ones considered.
		ArrayList<MobBase> finalEnemy = null;
		if (enemyListIdeal.size() > 0) {
			finalEnemy = enemyListIdeal;
		}else{
			finalEnemy = enemyList;
		}		
		
		if (finalEnemy.size() > 0) {
			
			Assignment assignment = thisMob.getAssignment();
		
			// The path search returns the tile of an enemy it reached, which mobFetch maps back to
			// that enemy. If it finds none, the enemy first in distance order is taken, so a
			// ranged mob can still shoot at a target it cannot walk to.
			OrderedPair mobSearch = pathFinder.searchForMob(tileX, tileY, finalEnemy, false, true,thisMobFlags. getBlockMapGroup());
			
			if (mobSearch != null) {
				assignment.setPrimaryMob(pathFinder.mobFetch(finalEnemy, mobSearch.getX(), mobSearch.getY()));
				
				// Only villagers call rangers, and only on the first engagement while reattack is
				// still false.
				if(reattack == false && thisMob.getMobGroup() == MobGroup.VILLAGER){
					callRangers();
				}
				
			}else{
				mob.sortMobsByDistance(tileX, tileY, finalEnemy);
				assignment.setPrimaryMob(finalEnemy.get(0));
			}

			assignment.setAssignmentType(AssignmentType.COMBAT);
	
			assignment.finalizeAssignment();	
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Intersects tiles within attack range of the target with tiles the mob can walk to within
	 * that range. If that leaves nothing, it uses every tile in range of the target the mob can
	 * reach. It keeps only tiles with a clear shot, returns the mob's own tile when that
	 * qualifies, and otherwise path-searches to one; it returns null when no candidate is
	 * reachable.
	 */
	private OrderedPair getBestRangedCoordinates() throws SlickException{
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		boolean usingWeapon = false;
		ResourceBase weapon = thisMob.getInventoryRangedWeaponSlot();
		if (weapon != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == null) {
			usingWeapon = true;
		}
		
		ResourceBase ammo = thisMob.getInventoryRangedWeaponAmmoSlot();
		if (weapon != null && ammo != null && weapon.getType().getTemplate().getRangedWeaponRequiredAmmo() == ammo.getType()) {
			usingWeapon = true;				
		}																		
		
		int attackRange = thisMobFlags.getCombatRangedRange();
		if (usingWeapon == true) {
			attackRange = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponRange();
		}
		
		MobBase target = thisMob.getAssignment().getPrimaryMob();
		
		ArrayList<OrderedPair> coordinatesInRangeOfTarget = Utilities.getAllCoordinatesWithin(target.getTileX(), target.getTileY(), attackRange);
		
		ArrayList<OrderedPair> nearbyCoordinatesInWalkingDistanceOfMob = pathFinder.getCoordinatesInRange(tileX, tileY, attackRange, true, thisMobFlags.getBlockMapGroup());
		
		// retainAll leaves only nearby walkable tiles that are also within range of the target.
		nearbyCoordinatesInWalkingDistanceOfMob.retainAll(coordinatesInRangeOfTarget);
		
		ArrayList<OrderedPair> allCoordinatesInWalkingDistanceOfMob = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> finalCoordinatesOut = null;
		
		if (nearbyCoordinatesInWalkingDistanceOfMob.size() == 0) {
			
			for (OrderedPair o : coordinatesInRangeOfTarget) {
				if (thisMob.canReach(o) == true) {
					allCoordinatesInWalkingDistanceOfMob.add(o);
				}
			}
			
			if (allCoordinatesInWalkingDistanceOfMob.size() == 0) {
				return null;
			}
			
			finalCoordinatesOut = allCoordinatesInWalkingDistanceOfMob;
			
		}else{
			
			finalCoordinatesOut = nearbyCoordinatesInWalkingDistanceOfMob;
			
		}

		CollisionHeight lineOfSightHeight = thisMobFlags.getCombatRangedLineOfSight();
		
		if (usingWeapon == true) {
			lineOfSightHeight = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponLineOfSight();
		}
		
		ArrayList<OrderedPair> validCoordinates = new ArrayList<OrderedPair>(); 
		
		// Keep only tiles with a clear line of sight from the tile centre to the target
		for (OrderedPair o : finalCoordinatesOut) {
			// Tile centres are pixel coordinates at 16 pixels per tile plus 8; tile (3,4) is
			// checked from pixel (56,72).
			if(collision.checkParticleCollisionBetween((o.getX() * 16) + 8, (o.getY() * 16) + 8,target.getCenterPixelX(true), target.getCenterPixelY(true),lineOfSightHeight) == false){
				validCoordinates.add(o);
			}
		}

		// Staying put is preferred, so a mob already in a good spot does not move.
		if(validCoordinates.contains(OrderedPair.getOrderedPair(tileX, tileY)) == true){
			return OrderedPair.getOrderedPair(tileX, tileY);
		}
		
		return pathFinder.searchFor(tileX, tileY, validCoordinates, false, true,thisMobFlags. getBlockMapGroup());		
				
	}
	
	
	/**
	 * Keeps hostiles that are available and reachable, then those within twice the search distance
	 * by walking. It uses the same untargeted-first choice as the ranged search, but returns false
	 * when the path search finds no enemy, with no nearest-enemy fallback.
	 */
	private boolean getMobsInRangeMelee() throws SlickException {
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		int searchDistance = thisMobFlags.getCombatSearchDistance();
		
		ArrayList<MobBase> enemyList = new ArrayList<MobBase>();
		
		for (MobGroup g : thisMob.getHostileMobGroups()) {
			enemyList.addAll(mob.getMobsNearby(tileX, tileY, searchDistance, g));
		}
		
		if (enemyList.size() > 0) {
			MobBase targetMob;

			for (int x = enemyList.size() - 1; x >=0; x--) {
				targetMob = enemyList.get(x);		
				
				if(targetMob.isAvailable() == false || thisMob.canReach(targetMob) == false){
					enemyList.remove(targetMob);
					continue;
				}
				
			}
		}
			
		if (enemyList.size() <= 0) {
			return false;
		}
		
		// The result of the cull replaces enemyList, so only enemies within walking distance
		// remain.
		enemyList = mob.cullMobsByDistance(tileX, tileY, searchDistance * 2, enemyList , thisMobFlags.getBlockMapGroup());

		if (enemyList.size() <= 0) {
			return false;
		}
			
		ArrayList<MobBase> enemyListIdeal = new ArrayList<MobBase>();
		enemyListIdeal.addAll(enemyList);
		
		ArrayList<MobBase> friendlyList = new ArrayList<MobBase>();
		
		for (MobGroup g : thisMob.getFriendlyMobGroups()) {
			friendlyList.addAll(mob.getMobsNearby(tileX, tileY,thisMobFlags. getCombatSearchDistance(), g));
		}
		
		for (int i = friendlyList.size() - 1;i >=0; i-- ) {
			MobBase f = friendlyList.get(i);
			
			if (f.getAssignment().getPrimaryMob() == null) {
				friendlyList.remove(i);
			}				
			
		}
		
		// Prefer enemies nobody is fighting yet, drop those with more than five attackers
		for (int i = enemyList.size() - 1; i >=0; i--) {
			MobBase m = enemyList.get(i);
			
			int attackers = 0;
			
			for (MobBase f : friendlyList) {
				
				if (f.getAssignment().getPrimaryMob() == m) {
					enemyListIdeal.remove(m);
					attackers++;
				}
				
				if (attackers > 5) {
					enemyList.remove(m);
					break;
				}
			}						
		}
		
		ArrayList<MobBase> finalEnemy = null;
		if (enemyListIdeal.size() > 0) {
			finalEnemy = enemyListIdeal;
		}else{
			finalEnemy = enemyList;
		}		
		
		if (finalEnemy.size() > 0) {
		
			OrderedPair mobSearch = pathFinder.searchForMob(tileX, tileY, finalEnemy, false, true,thisMobFlags. getBlockMapGroup());
			
			if (mobSearch != null) {
				Assignment assignment = thisMob.getAssignment();
				assignment.setPrimaryMob(pathFinder.mobFetch(finalEnemy, mobSearch.getX(), mobSearch.getY()));
				assignment.setAssignmentType(AssignmentType.COMBAT);
		
				assignment.finalizeAssignment();	
				
				if(reattack == false && thisMob.getMobGroup() == MobGroup.VILLAGER){
					callRangers();
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Passes only if the target is available, the line from this tile's centre to the target is
	 * clear, the tile lies within attack range of the target, and the target is among hostiles
	 * within that range of the tile. A usable weapon supplies both the range and the line-of-sight
	 * height.
	 */
	private boolean verifyRangedTarget(int tileX, int tileY, boolean usingWeapon) throws SlickException{
		
		MobBase targetMob = thisMob.getAssignment().getPrimaryMob();				
		int attackRange = thisMobFlags.getCombatRangedRange();
		
		CollisionHeight lineOfSightHeight = thisMobFlags.getCombatRangedLineOfSight();
		
		if (usingWeapon == true) {
			attackRange = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponRange();
			lineOfSightHeight = thisMob.getInventoryRangedWeaponSlot().getType().getTemplate().getRangedWeaponLineOfSight();
		}
		
		if(targetMob.isAvailable() == false || collision.checkParticleCollisionBetween((tileX * 16) + 8, (tileY * 16) + 8,targetMob.getCenterPixelX(true), targetMob.getCenterPixelY(true),lineOfSightHeight) == true){
			return false;
		}
		
		 ArrayList<OrderedPair> coordinatesInRangeOfTarget = Utilities.getAllCoordinatesWithin(targetMob.getTileX(), targetMob.getTileY(), attackRange);
		
		 if (coordinatesInRangeOfTarget.contains(OrderedPair.getOrderedPair(tileX, tileY)) == false) {
				return false;
		 }
		 
		 ArrayList<MobBase> mobList = new ArrayList<MobBase>();
		
		 for (MobGroup g : thisMob.getHostileMobGroups()) {
			 mobList.addAll(mob.getMobsNearby(tileX, tileY,attackRange, g));
		 }

		 if (mobList.contains(targetMob) == false) {
			 return false;
		 }
		
		 return true;
	}
	
	/**
	 * Sends up to five rangers, minus those already assigned to this enemy, to help. The first
	 * pass takes only healthy, uncompromised rangers standing on a positive range-map tile; if
	 * that yields fewer than five, a second pass adds any available reachable ranger. The nearest
	 * candidates are summoned first.
	 */
	private void callRangers() throws SlickException{
		
		ArrayList<MobBase> allRangers = new ArrayList<MobBase>();
		allRangers.addAll(mob.getMobsByJob(MobJobType.RANGER,false));
		
		ArrayList<MobBase> validRangers = new ArrayList<MobBase>();
		
		int rangerMax = 5;
		int count = 0;
		
		for (MobBase m : allRangers) {
			
			// The health test needs more than half of maximum: a ranger with 40 of 100 hit points
			// fails here and can only join in the second pass.
			if (m.isAvailable() == true && m.getActiveNode() != m.getAICombatMobs() && m.getActiveNode() != m.getAICombatBuildings() && m.canReach(thisMob) == true && m.getHitPoints() > (m.getHitPointsMax() * 0.5f) && m.isCompromised() == false && object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[m.getTileX()][m.getTileY()] > 0) {
				 validRangers.add(m);
			}
	
			// count is the number of rangers whose secondary mob is already this mob's enemy.
			if (m.getAssignment().getSecondaryMob() == thisMob.getAssignment().getPrimaryMob()) {
				count++;
			}
			
		}
		
		if (validRangers.size() < rangerMax) {
			// Reset before the second pass recounts the same rangers, so none is counted twice.
			count = 0;
			
			for (MobBase m : allRangers) {
	
				
				if (m.isAvailable() == true && m.getActiveNode() != m.getAICombatMobs() && m.getActiveNode() != m.getAICombatBuildings() && m.canReach(thisMob) == true && validRangers.contains(m) == false) {
					 validRangers.add(m);
				}
		
				if (m.getAssignment().getSecondaryMob() == thisMob.getAssignment().getPrimaryMob()) {
					count++;
				}
				
			}			
		}
				
		if (count >= rangerMax) {
			return;
		}
		
		if (validRangers.size() > 0) {
			
			validRangers = mob.sortMobsByDistance(thisMob.getTileX(), thisMob.getTileY(), validRangers);
			
			// For example, with count 2, at most three rangers are summoned.
			for (int x = 0; x < validRangers.size() &&  x < (rangerMax - count); x++) {
				
				validRangers.get(x).interruptNode(validRangers.get(x).getAIRangerSummoned());
				// Each summoned ranger gets this mob as its primary mob and the enemy as its
				// secondary mob.
				validRangers.get(x).getAssignment().setPrimaryMob(thisMob);
				validRangers.get(x).getAssignment().setSecondaryMob(thisMob.getAssignment().getPrimaryMob());
				
				validRangers.get(x).getAssignment().setAssignmentType(AssignmentType.COMBAT);
				validRangers.get(x).getAssignment().finalizeAssignment();
				
			}
			
		}
		
	}
	
	/**
	 * Returns false unless the zero roll against combatFleeChance succeeds. On success it always
	 * sets coordinates and requests a path to them: the home first when a village-preferring mob
	 * may panic home, then the CASTLE_1 object, and otherwise a random tile.
	 */
	private boolean willFlee() throws SlickException {
		
		if (Utilities.randomInt(combatFleeChance()) != 0) {
			return false;
		}
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		int[][] rangeMap = object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY);
		
		if(thisMobFlags.getCombatPrefersVillage() == true){
		
			if(thisMobFlags.getAllowPanicHomeSearch() == true && thisMobFlags.getAllowHome() == true && thisMob.getAssignedHome() != -1){
			
				ObjectBase home = (ObjectBase) object.getObjects().get(thisMob.getAssignedHome());
				
				if(home != null && thisMob.canReach(home) == true){
					coordinates = home.getBestRandomInteractCoordinates(thisMob, true, true, true);
					requestPath(coordinates);
					return true;
				}
				
			}	
		
			ObjectBase o = object.getFirstBaseTypeFound(TileSet.CASTLE_1);
			
			ArrayList<ObjectBase> objectsNear = object.getObjectsNearby(thisMob,thisMobFlags.getCombatFleeSearchDistance());
			
			// The castle is used only when it is reachable and not already within the flee search
			// distance.
			if(o != null && thisMob.canReach(o,true) == true && objectsNear.contains(o) == false){
				coordinates = o.getRandomCoordinates(thisMob, true, true);
				requestPath(coordinates);
				return true;
			}
			
			
			
		}
		
		coordinates = combatRandomFleeCoordinates();
		requestPath(coordinates);
	
		return true;
		
	}
	
	/**
	 * If the mob's own tile is blocked, it is returned unchanged. Otherwise random tiles within
	 * the flee radius are drawn and clamped to 0 through 255. The loop rejects blocked or
	 * unreachable tiles, and for village-preferring mobs also tiles with a positive range value.
	 */
	private OrderedPair combatRandomFleeCoordinates() throws SlickException {
		
		int tileX = thisMob.getTileX();
		int tileY = thisMob.getTileY();
		
		byte[][] blockMap = map.getMapData().getBlockMap(thisMobFlags.getBlockMapGroup());
		int[][] rangeMap = object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY);
		
		if (blockMap[tileX][tileY] > 0) {
			return OrderedPair.getOrderedPair(tileX, tileY);
		}
		
		int radius = thisMobFlags.getCombatFleeRandomDistance();
		int villageCheckCount = 0;
		
		int randomX = tileX + Utilities.randomInt(radius * -1, radius);
		int randomY = tileY + Utilities.randomInt(radius * -1, radius);
		
		// Clamp to the map bounds
		randomX = randomX > 255 ? 255 : randomX < 0 ? 0 : randomX;
		randomY = randomY > 255 ? 255 : randomY < 0 ? 0 : randomY;
		
		// Only the range-map rule is capped at 1000 tries; the loop repeats until it finds a tile
		// that is unblocked and reachable.
		while (blockMap[randomX][randomY] > 0 || (villageCheckCount < 1000 && thisMobFlags.getCombatPrefersVillage() == true && rangeMap[randomX][randomY] > 0) || thisMob.canReach(randomX, randomY) == false) {
				
			randomX = tileX + Utilities.randomInt(radius * -1, radius);
			randomY = tileY + Utilities.randomInt(radius * -1, radius);

			randomX = randomX > 255 ? 255 : randomX < 0 ? 0 : randomX;
			randomY = randomY > 255 ? 255 : randomY < 0 ? 0 : randomY;				
			
			villageCheckCount++;
						
		}
		
		return OrderedPair.getOrderedPair(randomX,randomY);
		
	}
	
	/**
	 * Returns the bound for the flee roll in willFlee, never below 1. Each side scores 6 per
	 * reachable ally plus (strength + dexterity) / 10, scaled by situation and health, and the
	 * result is our score minus the target's plus aggressiveness.
	 */
	private int combatFleeChance() throws SlickException {
	
		int friend = 0;
		int foe = 0;
		
		// Counts reachable, available mobs other than this one, as friends or foes by mob group.
		ArrayList<MobBase> mobList = mob.getMobsNearby(thisMob.getTileX(), thisMob.getTileY(), thisMobFlags.getCombatSearchDistance());

		for (int e = 0; e < mobList.size(); e++) {
			
			MobBase mobCheck = mobList.get(e);
			
			if(thisMob.canReach(mobCheck.getTileX(),mobCheck.getTileY()) == false){
				continue;
			}
			
			if (mobCheck.getID() == thisMob.getID() || mobCheck.isAvailable() == false) {
				continue;
			}
			
			if (thisMob.getFriendlyMobGroups().contains(mobCheck.getMobGroup()) == true) {
				friend++;
			}else if(thisMob.getHostileMobGroups().contains(mobCheck.getMobGroup()) == true) {
				foe++;
			}			
		}
		
		// Each *= on this int truncates. For example, 2 friends with strength 20 and dexterity 30
		// give 12 + 5 = 17; at 20 of 100 hit points the quarter band applies, and 17 × 0.1 = 1.7
		// becomes 1.
		int thisChance = (friend * 6) + ((thisMob.getStrength() + thisMob.getDexterity()) / 10);
		
		if (thisMob.getHostileMobGroups().contains(MobGroup.MONSTER) == true) {

			// Each nearby monster object whose tower targets this mob cuts the score again, so two
			// such towers turn 20 into 5 and then into 1.
			ArrayList<ObjectBase> objectList = object.getObjectsNearby(thisMob.getTileX(), thisMob.getTileY(), 24, MobGroup.MONSTER);
			
			for (ObjectBase o : objectList) {
				if (o.getTower() != null && o.getTower().getTargetMob() == thisMob) {
					thisChance *= 0.25f;
				}
			}
			
			// Standing on corrupted ground cuts the score to 15 percent.
			if (corruption.isTileCorrupted(thisMob.getTileX(), thisMob.getTileY())) {
				thisChance *= 0.15f;
			}
			
		}

		if (thisMob.getMobJobType().getJob().isGuard()) {
			thisChance *= 3f;
		}

		// A non-guard mob that prefers the village and stands where the range map is zero keeps
		// only 30 percent of its score.
		if (thisMob.getMobJobType().getJob().isGuard() == false && thisMobFlags.getCombatPrefersVillage() == true && object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[thisMob.getTileX()][thisMob.getTileY()] == 0) {
			thisChance *= 0.30f;
		}
		
		int hitPoints = thisMob.getHitPoints();
		int hitPointsMax = thisMob.getHitPointsMax();
		
		if (thisMob.isCompromised() == true) {
			thisChance *= 0.25f;
		}
		
		// Only the lowest matching health band applies, because the checks run from the smallest
		// threshold upwards.
		if (hitPoints < hitPointsMax / 10) {
			thisChance *= 0.015f;
		}else if(hitPoints < hitPointsMax / 8){
			thisChance *= 0.025f;	
		}else if(hitPoints < hitPointsMax / 4){
			thisChance *= 0.1f;	
		}else if(hitPoints < hitPointsMax / 2){	
			thisChance *= 0.2f;	
		}
						
		// The primary mob is always set here, because findTarget calls willFlee only after a
		// target exists.
		MobBase combatTarget = thisMob.getAssignment().getPrimaryMob();
		int thatChance = (foe * 6) + ((combatTarget.getStrength() + combatTarget.getDexterity()) / 10);
		
		if (combatTarget.getHitPoints() < combatTarget.getHitPointsMax() / 8) {
			thatChance *= 0.1f;
		}else if(combatTarget.getHitPoints() < combatTarget.getHitPointsMax() / 4){
			thatChance *= 0.3f;	
		}else if(combatTarget.getHitPoints() < combatTarget.getHitPointsMax() / 2){	
			thatChance *= 0.5f;	
		}

		int sum = thisChance - thatChance + thisMobFlags.getAggressiveness();

		int chance = 0;

		// Both branches give 1, so any sum of 1 or less yields the smallest bound. For example, 1
		// - 8 + 5 = -2 gives 1.
		if (sum <= -25) {
			chance = 1;
		} else if (sum <= 1) {
			chance = 1;
		} else {
			chance = sum;
		}

		return chance;
		
	}
	
}
