package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * Lightning golem whose per-instance state is set in configNew. Settings shared by every golem of
 * this type come from LightningRoggoGolemFlags.
 */
public class LightningRoggoGolem extends MobBase
{
    public LightningRoggoGolem () throws SlickException
    {
    }
    
    /**
     * Configure a new instance of this class, to prepare it to be used in the game.
     * 
     * @param id the integer that represents this object instance
     * @param x upper left x coordinate for the new object
     * @param y upper left y coordinate for the new object
     * @param findReachMap if true, will set up a reachability map for gameplay purposes
     * @throws SlickException
     */
    @Override
    public void configNew (int id, float x, float y, boolean findReachMap) throws SlickException
    {
        // Shorter form with no message. It passes null through to the full configNew.
        configNew (id, x, y, null, findReachMap);
    }
    
    @Override
    public void configNew (int id, float x, float y, String message, boolean findReachMap) throws SlickException
    {
        //classes with object inheritance (non-static) must call this method first
        super.configNew (id, x, y);

        gender = MobGender.NONE;

        fullName = MobType.LIGHTNING_ROGGO_GOLEM.getName();
        mobType = MobType.LIGHTNING_ROGGO_GOLEM;
        mobGroup = MobGroup.GOLEM;
        hostileMobGroups.add (MobGroup.MONSTER);
        friendlyMobGroups.add (MobGroup.GOLEM);
        friendlyMobGroups.add (MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add (MobGroup.VILLAGER);

        // Must come after the mobType and gender assignments, because both are passed in here.
        sprite = mob.createMobSpriteSheet (mobType, gender);

        //the static flags object stores static mob data shared by all instances of this mob type
        mobFlags = LightningRoggoGolemFlags.getInstance();

        //select the color layer colors
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        // The index drawn here is reused by later layers unless it is re-rolled, so it must also
        // fit every array it is carried into. Layers 2 and 3 share layer 0's array in the flags
        // class, so a carried index always fits them.
        int randomColor = colorLayersArrays[0].length;
        randomColor = Utilities.randomInt (randomColor);

        // Layer 0 is always rolled, with every entry equally likely.
        colorLayers[0] = colorLayersArrays[0][randomColor];

        //occasionally pick a new index for the next layer, otherwise keep the previous one
        if ( (Utilities.randomInt (5) == 0) )
        {
            // Reached on a 1 in 5 roll. Re-rolling against this layer's own length keeps the new
            // index in range; otherwise the previous layer's index is used as is.
            randomColor = colorLayersArrays[1].length;
            randomColor = Utilities.randomInt (randomColor);
        }

        colorLayers[1] = colorLayersArrays[1][randomColor];

        //occasionally pick a new index for the next layer, otherwise keep the previous one
        if ( (Utilities.randomInt (5) == 0) )
        {
            randomColor = colorLayersArrays[2].length;
            randomColor = Utilities.randomInt (randomColor);
        }

        colorLayers[2] = colorLayersArrays[2][randomColor];

        //occasionally pick a new index for the next layer, otherwise keep the previous one
        if ( (Utilities.randomInt (5) == 0) )
        {
            randomColor = colorLayersArrays[3].length;
            randomColor = Utilities.randomInt (randomColor);
        }

        colorLayers[3] = colorLayersArrays[3][randomColor];

        //occasionally pick a new index for the next layer, otherwise keep the previous one
        if ( (Utilities.randomInt (5) == 0) )
        {
            randomColor = colorLayersArrays[4].length;
            randomColor = Utilities.randomInt (randomColor);
        }

        colorLayers[4] = colorLayersArrays[4][randomColor];

        //the last layer always uses its first color
        colorLayers[5] = colorLayersArrays[5][0];

        //finish the process of configuring this new object, using inherited method
        configureNewFinalize (message, findReachMap, false);
    }
    
    /**
     * Emits particles at random on each call. While alive: magic fire at 1 in 2, smoke at 1 in 90.
     * Once dead the rates halve to 1 in 4 and 1 in 180.
     */
    @Override
    public void renderParticles (int depthAmount)
    {
        int centerX = getCenterPixelX (true);
        int centerY = getCenterPixelY (true);
        int bottomY = getBottomPixelY (true);
                
        if (!dead)
        {
            if (Utilities.randomInt (2) == 0)
            {
                // Fire appears near the center, offset between -2 and 2 pixels horizontally and
                // between -6 and 6 vertically.
                particle.newParticleGroup (centerX + Utilities.randomInt (-2, 2),
                    centerY + Utilities.randomInt (-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE,
                    ParticleModule.ParticleSet.FIRE_YELLOW);
            }
        
            if (Utilities.randomInt (90) == 0)
            {
                // Smoke starts 2 to 3 pixels above the bottom edge and up to 8 pixels either side
                // of center. With bottomY 100 it lands at y 98 or 97.
                particle.newParticleGroup (centerX + Utilities.randomInt (-8, 8),
                    bottomY - 2 - Utilities.randomInt (2), ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.FIRE_YELLOW);            
            } ;
        }
        else
        {
            if (Utilities.randomInt (4) == 0)
            {
                particle.newParticleGroup (centerX + Utilities.randomInt (-2, 2),
                    centerY + Utilities.randomInt (-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE,
                    ParticleModule.ParticleSet.FIRE_YELLOW);
            }
        
            if (Utilities.randomInt (180) == 0)
            {
                particle.newParticleGroup (centerX + Utilities.randomInt (-8, 8),
                    bottomY - 2 - Utilities.randomInt (2), ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.FIRE_YELLOW);            
            } 
        }
    }  //end "renderParticles" method
    
    /**
     * Same effects and rates as renderParticles. Positions come from the pixel getters called with
     * false, plus the given x and y. Each group is created with an extra true argument.
     */
    @Override
    public void renderSpriteParticles (float x, float y)
    {
        int centerX = getCenterPixelX (false);
        int centerY = getCenterPixelY (false);
        int bottomY = getBottomPixelY (false);
                
        if (!dead)
        {
            if (Utilities.randomInt (2) == 0)
            {
                particle.newParticleGroup (centerX + x + Utilities.randomInt (-2, 2),
                    centerY + y + Utilities.randomInt (-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE,
                    ParticleModule.ParticleSet.FIRE_YELLOW, true);
            }
        
            if (Utilities.randomInt (90) == 0)
            {
                // With bottomY 40 and y 10, smoke lands at y 48 or 47.
                particle.newParticleGroup (centerX + x + Utilities.randomInt (-8, 8),
                    bottomY + y - 2 - Utilities.randomInt (2), ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.FIRE_YELLOW, true);            
            } ;
        }
        else
        {
            if (Utilities.randomInt (4) == 0)
            {
                particle.newParticleGroup (centerX + x + Utilities.randomInt (-2, 2),
                    centerY + y + Utilities.randomInt (-6, 6), ParticleModule.ParticleGroup.MAGIC_FIRE,
                    ParticleModule.ParticleSet.FIRE_YELLOW, true);
            }
        
            if (Utilities.randomInt (180) == 0)
            {
                particle.newParticleGroup (centerX + x + Utilities.randomInt (-8, 8),
                    bottomY + y - 2 - Utilities.randomInt (2), ParticleModule.ParticleGroup.SMOKE_BELLOW,
                    ParticleModule.ParticleSet.FIRE_YELLOW, true);            
            } 
        }
    }  //end "renderSpriteParticles" method
    
}  //end "LightningRoggoGolem" class
