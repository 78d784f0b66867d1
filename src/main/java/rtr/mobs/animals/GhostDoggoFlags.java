/*
 * Shared configuration for ghost doggos, returned lazily as a single instance by getInstance. It
 * defines a five-color base palette, four derived palettes and the ghost block map group. It sets
 * slow movement and wandering that favors the village and objects. Ghost behavior is tied to DOGGO
 * and ZOMBIE_DOGGO, and the mob is invulnerable with alpha capped at 0.4.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;

import rtr.SoundModule;
import rtr.map.MapData;
import rtr.mobs.MobBase;
import rtr.mobs.MobFlagsBase;
import rtr.utilities.Utilities;

public class GhostDoggoFlags extends MobFlagsBase {
    
    public GhostDoggoFlags() {
        
        colorLayersArrays[0] = new Color[]{
            new Color(-14487826),
            new Color(-14492195),
            new Color(-14496564),
            new Color(-14500933),
            new Color(-14505302)
        };
        
        // Layers 2 and 3 come from the same call with the same factor, so they hold matching
        // shades.
        colorLayersArrays[1] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.5f);
        colorLayersArrays[2] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
        colorLayersArrays[3] = Utilities.returnColorArrayBrighter(colorLayersArrays[0], 0.2f);
        colorLayersArrays[4] = Utilities.returnColorArrayDarker(colorLayersArrays[0], 0.2f);
        
        colorLayersArrays[5] = new Color[]{
            new Color(-15658735)
        };
        
        mobSoundSets.put(MobBase.MobGender.NONE, SoundModule.SoundSet.GHOST_DOGGO);
        
        blockMapGroup = MapData.BlockMapGroup.GHOSTS;
        
        aggressiveness = 0;
        
        levelCapLow = 1;
        levelCapHigh = 5;
        
        statVelocityBase = 0.2f;
        statVelocityMultiplier = 0.0002f;
        
        experienceMultiplier = 150;
        statsPerLevel = 25;
        statStrengthChance = 10;
        statDexterityChance = 10;
        
        allowWander = true;
        wanderChance = 300;
        wanderPreferVillage = true;
        canWanderAimlessly = true;
        wanderAimlesslyWeight = 10;
        wanderAimlesslyDistance = 8;
        canWanderObjects = true;
        wanderObjectWeight = 100;
        
        // Links the ghost to its living DOGGO type and to the ZOMBIE_DOGGO type used as the
        // negative outcome.
        allowGhostBehavior = true;
        ghostBaseType = MobBase.MobType.DOGGO;
        ghostNegativeBaseType = MobBase.MobType.ZOMBIE_DOGGO;
        ghostBehaviorChance = 50000;
        ghostBuildingSearchDistance = 24;
        
        ignoreThreatenedTiles = true;
        
        invulnerable = true;
        
        // Keeps the ghost translucent. The particle hooks in GhostDoggo fire at any alpha above
        // zero, up to this cap.
        maximumAlpha = 0.4f;
    }
    
    
    
    private static GhostDoggoFlags instance = null;
    
    public static GhostDoggoFlags getInstance() {
        if (instance == null) {
            instance = new GhostDoggoFlags();
        }
        return instance;
    }
    
}
