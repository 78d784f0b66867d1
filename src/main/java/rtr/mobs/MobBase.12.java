package rtr.mobs;

import java.util.ArrayList;
import java.util.HashMap;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import rtr.GodModule;
import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.goal.Goal;
import rtr.goal.GoalModule;
import rtr.lighting.LightingModule;
import rtr.map.MapModule;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.utilities.Assignment;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Each mob keeps two forms of every link to another mob or resource: a live reference and an int
 * ID. An ID of -1 means no link. A saved game fills only the IDs, and loadSync or
 * loadSyncMigration turns them back into references.
 */
public class MobBase {

    /**
     * These lookups run when each mob is constructed, so every module must already be registered
     * with StateBase before any mob is created.
     */
    protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
    protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE);
    protected ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
    protected MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
    protected SoundModule sound = (SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND);
    protected LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
    protected GodModule god = (GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD);
    protected GoalModule goal = (GoalModule) StateBase.getModule(ModuleBase.ModuleType.GOAL);

    // AI engine
    protected AIBase activeNode;
    public ArrayList<AIBase> aiNodes = new ArrayList<>();
    /**
     * The active node is restored by name once aiNodes exists; loadSync uses and then clears this
     * field and the node data below.
     */
    private String activeNodeName;
    private YMLDataMap activeNodeData;

    protected MobReachMap mobReachMap;
    protected MobFlagsBase mobFlags; // pointer to the mob's attributes
    protected float mobX; // x-position on map in pixels
    protected float mobY; // y-position on map in pixels
    protected int tileX; // x-position on map in tiles
    protected int tileY; // y-position on map in tiles
    protected Rectangle mobBox; // hitbox
    protected Rectangle mobBoxGUI; // display box
    protected MobBase mother; // mob's mother
    protected int motherID = -1; // mob's mother ID
    protected MobBase father; // mob's father
    protected int fatherID = -1; // mob's father ID
    protected MobGroup mobGroup; // group the mob belongs to

    // experience
    protected int level;
    protected int experience;
    protected int hitPointsMax;
    
    protected ArrayList<ResourceBase> carriedResourcesList = new ArrayList<>();
    /**
     * This stays null when nothing was loaded, and loadSync then adds no carried resources.
     */
    protected int[] carriedResourcesListIDs;

    // equipped resources
    protected ResourceBase inventoryHeadSlot;
    protected int inventoryHeadSlotID = -1;
    protected ResourceBase inventoryChestSlot;
    protected int inventoryChestSlotID = -1;
    protected ResourceBase inventoryToolSlot;
    protected int inventoryToolSlotID = -1;
    protected ResourceBase inventoryMeleeWeaponSlot;
    protected int inventoryMeleeWeaponSlotID = -1;
    protected ResourceBase inventoryShieldSlot;
    protected int inventoryShieldSlotID = -1;
    protected ResourceBase inventoryRecoverySlot;
    protected int inventoryRecoverySlotID = -1;
    protected ResourceBase inventoryWaterSlot;
    protected int inventoryWaterSlotID = -1;
    protected ResourceBase inventoryFoodSlot;
    protected int inventoryFoodSlotID = -1;
    protected ResourceBase inventoryRangedWeaponSlot;
    protected int inventoryRangedWeaponSlotID = -1;
    protected ResourceBase inventoryRangedWeaponAmmoSlot;
    protected int inventoryRangedWeaponAmmoSlotID = -1;

    protected Assignment assignment = new Assignment(this);
    protected int assignedHome = -1; // home building the mob is assigned to
    protected MobBase socialChildFather;
    protected int socialChildFatherID = -1;
    protected MobBase mate;
    protected int mateID = -1;
    protected MobBase owner; // mob that owns this mob
    protected int ownerID = -1;
    protected MobBase tradeTarget;
    protected int tradeTargetID = -1;
    protected int assignedSpawn = -1; // spawn building the mob is assigned to
    
    protected ResourceBase capturedResource;
    protected int capturedResourceID = -1;

    public enum MobGroup {
        VILLAGER,
        GHOST,
        GOLEM,
        MONSTER,
        CHARMED_MONSTER,
        ANIMAL,
        DOMESTICATED_ANIMAL,
        NOMAD,
        MIGRANT,
        PROVISIONER,
        NONE
    }

    // add experience, and then level up if sufficient experience is reached
    public void awardXP(int XP) throws SlickException {
        // return if mob is at maximum level
        if (level == 200) {
            return;
        }

        // Mobs at level 200 gain no experience and show no effect. Each pass below draws one green
        // and one blue speck, so XP = 5 gives 2 passes and 4 specks, and XP of 0 or 1 gives none.
        increaseExperience(XP);
        for (int i = 0; i < XP / 2; i++) {
            particle.newParticle(
                    getCenterPixelX(true) + Utilities.randomInt(-4, 4),
                    getCenterPixelY(true) + Utilities.randomInt(12),
                    ParticleModule.ParticleType.MAGIC_SMOKE_SPECK,
                    ParticleModule.ParticleSet.MAGIC_GREEN);
            particle.newParticle(
                    getCenterPixelX(true) + Utilities.randomInt(-4, 4),
                    getCenterPixelY(true) + Utilities.randomInt(12),
                    ParticleModule.ParticleType.MAGIC_SMOKE_SPECK,
                    ParticleModule.ParticleSet.MAGIC_BLUE);
        }

        // check to see if enough experience to level up
        if (experience >= mobFlags.getExperienceMultiplier() * level) {
            // The cost of the next level is the multiplier times the current level, and any
            // surplus carries over. With a multiplier of 10 at level 3, 35 experience costs 30 and
            // leaves 5. Only one level is gained per award, even if the remaining experience would
            // cover another.
            decreaseExperience(mobFlags.getExperienceMultiplier() * level);
            levelUp(true);
            // show effect
            projectile.newExpandingFireRing(getCenterPixelX(true), getBottomPixelY(true), 24, 0.2f, ParticleModule.ParticleSet.MAGIC_GREEN);
            lighting.addShortTermLight(tileX, tileY, (byte) 8, (byte) 4, 128);
        }
    }

    // level up
    public void levelUp(boolean notifyPlayer) throws SlickException {
        // handle leveling up
        int hitPointsMaxOld = hitPointsMax; // save this for now
        // hitPointsMax is saved before this so that any growth caused by the level and stat
        // increases below can be measured.
        increaseLevel(1, notifyPlayer);

        // handle stat increases
        for (int x = 0; x < mobFlags.getStatsPerLevel(); x++) { // if the mob increases several stats in a single level-up
            // roll for which stat to increase
            boolean gainedStat = false;
            while (!gainedStat) {
                if (Utilities.randomInt(mobFlags.getStatStrengthChance()) == 0) { // if strength is selected
                    increaseStrength(1);
                    gainedStat = true;
                    // This skips the dexterity roll, so one pass never raises both stats.
                    continue;
                }
                if (Utilities.randomInt(mobFlags.getStatDexterityChance()) == 0) { // if dexterity is selected
                    increaseDexterity(1);
                    gainedStat = true;
                }
            }
        }

        // determine if extra hit points should be added
        int hitPointsMaxDifference = hitPointsMax - hitPointsMaxOld;
        // Current hit points rise by the same amount the maximum grew, which keeps the gap between
        // them unchanged. If the maximum did not grow, current hit points are left alone.
        if (hitPointsMaxDifference > 0) {
            increaseHitPoints(hitPointsMaxDifference);
        }
        
        if (mobGroup == MobGroup.VILLAGER && notifyPlayer) {
            sound.playSound(SoundModule.SoundType.VILLAGER_LEVEL_UP, mobX, mobY);
        }

        // God experience and goal progress are both gated on the same flag from mobFlags.
        if (god.isInitialized() && mobFlags.getAllowGodExperience()) {
            god.increaseGodXP(0.25, GodModule.GodXPType.VILLAGER_LEVELED_UP);
        }
        
        if (goal.isInitialized() && mobFlags.getAllowGodExperience()) {
            goal.updateGoalProgress(Goal.GoalType.LEVEL_UP, 1);
        }
    }

    /**
     * @return the mobReachMap
     */
    public byte[][] getMobReachMap() {
        // This returns the array held by mobReachMap itself, the same kind of array that
        // shareReachMap accepts.
        return mobReachMap.getReachMap();
    }

    public boolean canReach(MobBase mobCheck, boolean checkRangeMap) {
        return mobReachMap.canReach(mobCheck, checkRangeMap);
    }

    public boolean canReach(ObjectBase objectCheck, boolean checkRangeMap) {
        return mobReachMap.canReach(objectCheck, checkRangeMap);
    }

    public boolean canReach(int tileX, int tileY, boolean checkRangeMap) {
        return mobReachMap.canReach(tileX, tileY, checkRangeMap);
    }

    public boolean canReach(OrderedPair o, boolean checkRangeMap) {
        return mobReachMap.canReach(o.getX(), o.getY(), checkRangeMap);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(MobBase mobCheck) {
        return mobReachMap.canReach(mobCheck, false);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(ObjectBase objectCheck) {
        return mobReachMap.canReach(objectCheck, false);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(int tileX, int tileY) {
        return mobReachMap.canReach(tileX, tileY, false);
    }

    /**
     * overload of canReach that does not check the range map
     */
    public boolean canReach(OrderedPair o) {
        return mobReachMap.canReach(o.getX(), o.getY(), false);
    }

    public void shareReachMap(byte[][] map) {
        mobReachMap.shareReachMap(map);
    }

    /**
     * remove the reach map
     */
    public void removeReachMap() {
        mobReachMap.removeReachMap();
    }

    // build a new reach map for pathfinding
    public void buildNewReachMap() {
        mobReachMap.buildNewReachMap();
    }

    // find the reach map for this mob
    public void findReachMap() {
        mobReachMap.findReachMap();
    }

    /**
     * @param mouse rectangular cursor
     * @return whether the mob can be selected
     */
    public boolean intersects(Shape mouse) {
        return mouse.intersects(mobBox);
    }

    /**
     * @param mouse rectangular cursor
     * @return whether the mob can be selected
     */
    public boolean intersectsGUI(Shape mouse) {
        return mouse.intersects(mobBoxGUI);
    }

    /**
     * unassign home building
     */
    public void unassignHomeBuilding() throws SlickException {
        assignedHome = -1;
    }

    /**
     * unassign spawn building
     */
    public void unassignSpawnBuilding() throws SlickException {
        assignedSpawn = -1;
    }

    /**
     * synchronize pointers and performs other functions after all mobs and
     * resources are loaded
     */
    public void loadSync() throws SlickException {
        // The first node whose AI name matches the saved name becomes active. If no node matches,
        // activeNode keeps its previous value.
        for (AIBase node : aiNodes) {
            if (node.getAIName().toString().equals(activeNodeName)) {
                activeNode = node;
                break;
            }
        }

        if (activeNode != null) {
            if (activeNodeData != null) {
                // Saved node data is applied before the node's own loadSync runs.
                activeNode.loadRegionalProperties(activeNodeData);
            }
            activeNode.loadSync();
        }

        // These are cleared so that a later loadSync call cannot reapply stale saved AI state.
        activeNodeName = null;
        activeNodeData = null;

        if (motherID != -1) {
            // The ID is looked up in the mob module's map. If that ID is absent, the link ends up
            // null.
            mother = (MobBase) mob.getMobHashMap().get(motherID);
        }

        if (fatherID != -1) {
            father = (MobBase) mob.getMobHashMap().get(fatherID);
        }

        if (socialChildFatherID != -1) {
            socialChildFather = (MobBase) mob.getMobHashMap().get(socialChildFatherID);
        }

        if (mateID != -1) {
            mate = (MobBase) mob.getMobHashMap().get(mateID);
        }

        if (ownerID != -1) {
            owner = (MobBase) mob.getMobHashMap().get(ownerID);
        }

        if (tradeTargetID != -1) {
            tradeTarget = (MobBase) mob.getMobHashMap().get(tradeTargetID);
        }

        assignment.loadSync();

        if (carriedResourcesListIDs != null) {
            for (int resourceID : carriedResourcesListIDs) {
                // This goes through addCarriedResource rather than adding to the list directly, so
                // every side effect of carrying is applied as each resource is loaded.
                addCarriedResource(resource.getResource(resourceID));
            }
        }

        if (inventoryHeadSlotID != -1) {
            inventoryHeadSlot = resource.getResource(inventoryHeadSlotID);
        }

        if (inventoryChestSlotID != -1) {
            inventoryChestSlot = resource.getResource(inventoryChestSlotID);
        }

        if (inventoryToolSlotID != -1) {
            inventoryToolSlot = resource.getResource(inventoryToolSlotID);
        }

        if (inventoryMeleeWeaponSlotID != -1) {
            inventoryMeleeWeaponSlot = resource.getResource(inventoryMeleeWeaponSlotID);
        }

        if (inventoryShieldSlotID != -1) {
            inventoryShieldSlot = resource.getResource(inventoryShieldSlotID);
        }

        if (inventoryRecoverySlotID != -1) {
            inventoryRecoverySlot = resource.getResource(inventoryRecoverySlotID);
        }

        if (inventoryWaterSlotID != -1) {
            inventoryWaterSlot = resource.getResource(inventoryWaterSlotID);
        }

        if (inventoryFoodSlotID != -1) {
            inventoryFoodSlot = resource.getResource(inventoryFoodSlotID);
        }

        if (inventoryRangedWeaponSlotID != -1) {
            inventoryRangedWeaponSlot = resource.getResource(inventoryRangedWeaponSlotID);
        }

        if (inventoryRangedWeaponAmmoSlotID != -1) {
            inventoryRangedWeaponAmmoSlot = resource.getResource(inventoryRangedWeaponAmmoSlotID);
        }

        if (capturedResourceID != -1) {
            capturedResource = resource.getResource(capturedResourceID);
        }

        // The reach map is rebuilt last, after every link and resource has been resolved.
        mobReachMap.buildNewReachMap();
    }

    // resolve saved IDs against the given mob and resource maps
    public void loadSyncMigration(HashMap<Integer, MobBase> mobMap, HashMap<Integer, ResourceBase> resourceMap) throws SlickException {
        if (motherID != -1) {
            mother = mobMap.get(motherID);
        }

        if (fatherID != -1) {
            father = mobMap.get(fatherID);
        }

        if (socialChildFatherID != -1) {
            socialChildFather = mobMap.get(socialChildFatherID);
        }

        if (mateID != -1) {
            mate = mobMap.get(mateID);
        }

        if (ownerID != -1) {
            owner = mobMap.get(ownerID);
        }

        if (tradeTargetID != -1) {
            tradeTarget = mobMap.get(tradeTargetID);
        }

        if (carriedResourcesListIDs != null) {
            for (int resourceID : carriedResourcesListIDs) {
                // Every carried ID must be present in resourceMap; a missing one makes the get
                // return null and this call throws. Each resource is assigned to this mob and then
                // added to the list directly, without going through addCarriedResource.
                resourceMap.get(resourceID).assign(this);
                carriedResourcesList.add(resourceMap.get(resourceID));
            }
        }

        if (inventoryHeadSlotID != -1) {
            inventoryHeadSlot = resourceMap.get(inventoryHeadSlotID);
        }

        if (inventoryChestSlotID != -1) {
            inventoryChestSlot = resourceMap.get(inventoryChestSlotID);
        }

        if (inventoryToolSlotID != -1) {
            inventoryToolSlot = resourceMap.get(inventoryToolSlotID);
        }

        if (inventoryMeleeWeaponSlotID != -1) {
            inventoryMeleeWeaponSlot = resourceMap.get(inventoryMeleeWeaponSlotID);
        }

        if (inventoryShieldSlotID != -1) {
            inventoryShieldSlot = resourceMap.get(inventoryShieldSlotID);
        }

        if (inventoryRecoverySlotID != -1) {
            inventoryRecoverySlot = resourceMap.get(inventoryRecoverySlotID);
        }

        if (inventoryWaterSlotID != -1) {
            inventoryWaterSlot = resourceMap.get(inventoryWaterSlotID);
        }

        if (inventoryFoodSlotID != -1) {
            inventoryFoodSlot = resourceMap.get(inventoryFoodSlotID);
        }

        if (inventoryRangedWeaponSlotID != -1) {
            inventoryRangedWeaponSlot = resourceMap.get(inventoryRangedWeaponSlotID);
        }

        if (inventoryRangedWeaponAmmoSlotID != -1) {
            inventoryRangedWeaponAmmoSlot = resourceMap.get(inventoryRangedWeaponAmmoSlotID);
        }

        if (capturedResourceID != -1) {
            // This uses the resource module rather than resourceMap.
            capturedResource = resource.getResource(capturedResourceID);
        }
    }
}
