/*
 * Holds the combat stats a tower head exposes through getters, written by subclasses. A subclass
 * is built with its upgrade stage; initialize() then sets the initialized flag and calls the
 * overridable configTower, which writes the protected fields. Until then numbers read 0,
 * references null and booleans false. The perk and map modules are fetched from StateBase once,
 * when the object is constructed.
 */
package rtr.objects.towerhead.towerheadflags;

import java.util.ArrayList;

import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.objects.towerhead.TowerBase;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;

public class TowerHeadFlags {

    protected PerkModule perk = (PerkModule) StateBase.getModule(ModuleBase.ModuleType.PERK);
    protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);

    protected TowerBase.TowerType towerType;
    /**
     * Package-private and set only by the constructor; configTower reads it to choose the stage
     * values.
     */
    TowerBase.TowerUpgradeStage upgradeStage;
    protected MissileModule.MissileType missileType;
    protected MissileModule.MissileType altMissileType;
    protected CollisionModule.CollisionHeight collisionHeight;
    protected int distance;
    protected int rotationRate;
    protected int findTargetRate;
    protected int changeTargetRate;
    protected int reloadRate;
    protected int fireRate;
    protected int fireEnergyCost;
    protected ResourceModule.ResourceType ammoType;
    protected boolean canTargetMob;
    protected boolean canTargetObject;
    protected boolean canTargetCoordinates;

    public TowerBase.TowerType getTowerType(){ return towerType; }
    public TowerBase.TowerUpgradeStage getTowerUpgradeStage(){ return upgradeStage; }
    public MissileModule.MissileType getMissileType(){ return missileType; }
    public MissileModule.MissileType getAltMissileType(){ return altMissileType; }
    public CollisionModule.CollisionHeight getCollisionHeight(){ return collisionHeight; }
    public int getDistance(){ return distance; }
    public int getRotationRate(){ return rotationRate; }
    public int getFindTargetRate(){ return findTargetRate; }
    public int getChangeTargetRate(){ return changeTargetRate; }
    public int getReloadRate(){ return reloadRate; }
    public int getFireRate(){ return fireRate; }
    /**
     * Time for one full cycle, fire delay plus reload: 150 + 200 = 350 for a base sling head.
     */
    public int getFullReloadRate(){ return fireRate + reloadRate; }
    public int getFireEnergyCost(){ return fireEnergyCost; }
    public ResourceModule.ResourceType getAmmoType(){ return ammoType; }
    /**
     * With no ammo resource, falls back on the energy cost: a static head costing 16 per shot
     * reports "Energy", and one costing 0 reports "None".
     */
    public String getAmmoTypeName() {
        if(ammoType != null){
            return ammoType.getTemplate().getNamePlural();
        }
        else{
            if(fireEnergyCost > 0) return "Energy";
            else return "None";
        }
    }
    public boolean canTargetMob(){ return canTargetMob; }
    public boolean canTargetObject(){ return canTargetObject; }
    public boolean canTargetCoordinates(){ return canTargetCoordinates; }
    protected ArrayList<MobBase.MobGroup> targetMobGroups = new ArrayList<>();
    /**
     * Returns the live list rather than a copy, so changes made by callers affect this head.
     */
    public ArrayList<MobBase.MobGroup> getTargetMobGroups(){ return targetMobGroups; }

    private boolean initialized;
    public boolean isInitialized(){ return initialized; }

    public TowerHeadFlags(TowerBase.TowerUpgradeStage towerUpgradeStage){
        upgradeStage = towerUpgradeStage;
    }

    public void initialize(){
        // The flag is set before configTower runs. A second call reruns configTower, which appends
        // to targetMobGroups again instead of clearing it.
        initialized = true;
        configTower();
    }

    /**
     * Empty here, so a plain TowerHeadFlags keeps every default value.
     */
    protected void configTower(){
    }
}
