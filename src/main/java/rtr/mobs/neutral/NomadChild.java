package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * A nomad child mob.
 *
 */

public class NomadChild extends MobBase
{
    /**
     * Empty constructor; the mob is set up through configNew.
     * @throws SlickException
     */
    public NomadChild() throws SlickException
    {
    }
    
    /**
     * Configures a new nomad child mob.
     * @param id                - the mob's id.
     * @param xNew              - the x pixel map position of the mob.
     * @param yNew              - the y pixel map position of the mob.
     * @param findReachMap      - reachability flag passed on to the final configuration.
     * @throws SlickException
     */
    @Override
    public void configNew(int id, float xNew, float yNew, boolean findReachMap) throws SlickException
    {
        // This overload passes a null message, so both overloads share one setup path.
        configNew(id, xNew, yNew, null, findReachMap);
    }
    
    /**
     * Configures a new nomad child mob.
     * @param id                - the mob's id.
     * @param xNew              - the x pixel map position of the mob.
     * @param yNew              - the y pixel map position of the mob.
     * @param message           - message that's displayed when the mob is created.
     * @param findReachMap      - reachability flag passed on to the final configuration.
     * @throws SlickException
     */
    @Override
    public void configNew(int id, float xNew, float yNew, String message, boolean findReachMap) throws SlickException
    {
        // Base configuration.
        super.configNew(id, xNew, yNew);
        
        // Assign this mob's gender.
        gender = (Utilities.randomInt(2) == 0) ? MobBase.MobGender.MALE : MobBase.MobGender.FEMALE;
        // Gender is assigned first, so it is already set when the name is generated.
        generateFullName(MobModule.MobNameType.STANDARD);
        
        // Mob type and group.
        mobType = MobBase.MobType.NOMAD_CHILD;
        // The type is NOMAD_CHILD, but the group is NOMAD, the same as NomadAdult. Group-based
        // hostile and friendly lists therefore match the child as they match an adult.
        mobGroup = MobBase.MobGroup.NOMAD;                    
        
        // Mob groups which are hostile to this mob.
        hostileMobGroups.add(MobBase.MobGroup.MONSTER);
        
        // Mob groups which are friendly to this mob.
        friendlyMobGroups.add(MobBase.MobGroup.VILLAGER);
        friendlyMobGroups.add(MobBase.MobGroup.GOLEM);
        friendlyMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobBase.MobGroup.NOMAD);
        friendlyMobGroups.add(MobBase.MobGroup.MIGRANT);
        friendlyMobGroups.add(MobBase.MobGroup.PROVISIONER);
        
        // Initialize sprite.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        // Create mob flags.
        mobFlags = NomadChildFlags.getInstance();
        
        // Get the flags color layers for easier reference and code cleanliness.
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // colorLayersArrays is read from mobFlags, so the flags must be assigned above before this
        // point.
        int randomColor;
                            
        // Randomized sprite colors.
        randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];
        // Layers 2 and 3 always take entry 0. Those arrays need at least one color, or this line
        // throws ArrayIndexOutOfBoundsException.
        colorLayers[2] = colorLayersArrays[2][0];
        colorLayers[3] = colorLayersArrays[3][0];

        // Random starting aging tick.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);
        
        // Finalize mob configuration.
        configureNewFinalize(message, findReachMap, false);
    }
}
