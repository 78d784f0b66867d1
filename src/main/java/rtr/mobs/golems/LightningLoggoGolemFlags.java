package rtr.mobs.golems;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapData;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * MobFlags class holds the vast majority of configuration for this mob class type.
 */
public class LightningLoggoGolemFlags extends MobFlagsBase
{
    /**
     * Built once through getInstance and shared by every LightningLoggoGolem, so a field changed
     * here changes all of them.
     */
    public LightningLoggoGolemFlags ()
    {
        colorLayersArrays[0] = new Color[]
        {
            new Color (0x8f5a00),
            new Color (0x754a00),
            new Color (0x573700),
            new Color (0x402800),
            new Color (0x1a1000),
            new Color (0x331f00),
            new Color (0x4d2f00)
        };

        //we can reference previously defined layers if they share the same color we want to use
        colorLayersArrays[1] = Utilities.returnColorArrayDarker (colorLayersArrays[0], 0.3f);

        //reference the first layer so we don't have to keep typing it
        colorLayersArrays[2] = colorLayersArrays[0];

        //reference the first layer so we don't have to keep typing it
        colorLayersArrays[3] = colorLayersArrays[0];

        // Layers 2 and 3 above are the same array object as layer 0, not copies, so editing one
        // element changes all three.
        colorLayersArrays[4] = Utilities.returnColorArrayDarker (colorLayersArrays[0], 0.4f);

        // Holds a single color because the mob class always reads index 0 of this layer.
        colorLayersArrays[5] = new Color[]
        {
            new Color (0xaaaa00)
        };

        mobSoundSets.put (MobBase.MobGender.NONE, SoundModule.SoundSet.GOLEM);
        blockMapGroup = MapData.BlockMapGroup.STANDARD_NO_CORRUPTION;
        aggressiveness = 3000;
        levelCapLow = 2;
        levelCapHigh = 3;
        statVelocityBase = 0.6f;
        statVelocityMultiplier = 0.0006f;
        experienceMultiplier = 200;
        statsPerLevel = 35;
        statStrengthChance = 10;
        statDexterityChance = 10;
        allowAging = true;
        // Aging is tied to the full day length reported by the time module.
        agingRate = time.getFullDayLength();
        
        allowWander = true;
        wanderChance = 1000;
        //wandering near the spawn is weighted above aimless wandering
        canWanderAimlessly = true;
        // Spawn wandering has weight 50 against 10 for aimless wandering, and it keeps to a
        // smaller radius (4 against 8).
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderSpawn = true;
        wanderSpawnWeight = 50;
        wanderSpawnDistance = 4;

        allowCombat = true;
        combatDamageType = MobBase.DamageType.ELECTRIC;
        allowCombatRanged = true;
        combatRangedMissileType = MissileModule.MissileType.LIGHTNING_GOLEM;
        combatRangedRange = 8;
        combatRangedLineOfSight = CollisionModule.CollisionHeight.HIGH;
        combatSearchDistance = 12;
        combatAggroChance = 250;
        combatFleeSearchDistance = 32;
        combatFleeRandomDistance = 24;
        combatAttackBreakawayChance = 1500;
        combatFleeBreakawayChance = 300;
        combatCanAttackMobs = true;
        combatCanAttackBuildings = true;
        combatMeleeAttackBuildingRepositionChance = 10;

        // Unlike LightningRoggoGolemFlags, this type enables being on fire, with a maximum amount
        // of 5000.
        allowOnFire = true;
        onFireAmountMaximum = 5000;

        allowGolemBehavior = true;
        golemBehaviorChance = 100;
        golemRequiresCharge = true;
        golemRequiresChargeAmountMax = 10000;

        allowSpawnSearch = true;
        spawnSearchChance = 1000;
        spawnSearchDistance = 16;
        allowSpawnRepair = true;
        spawnRepairChance = 1000;
        spawnRepairTime = 200;
        spawnSearchDieIfFail = true;

        ignoreThreatenedTiles = true;

        lightRadius = 4;
        lightIntensity = 4;
        maximumAlpha = 1.0f;

        bloodType = ParticleModule.ParticleSet.BROWN;
    }  //end constructor

    //Singleton
    private static LightningLoggoGolemFlags instance = null;

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static LightningLoggoGolemFlags getInstance ()
    {
        if (instance == null)
        {
            //this call triggers the above constructor
            instance = new LightningLoggoGolemFlags();
        }

        return instance;
    }
}  //end class
