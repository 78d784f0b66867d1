package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * Migrant mob of type MIGRANT_DEPARTING. Its settings come from MigrantDepartingAdultFlags.
 */
public class MigrantDepartingAdult extends MobBase {
    public MigrantDepartingAdult() throws SlickException {
        
    }
    /**
     * Configure a new adult.
     *
     * @param id the id of the adult.
     */
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Same as the message overload, with a null message.
        configNew(id, x, y, null, findReachMap);
    }

    /**
     * Configure a new adult with a message.
     *
     * @param id the id of the adult.
     * @param message the message passed on when finalizing, may be null.
     */
    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // Base setup runs first, so the fields set below are not overwritten by it.
        super.configNew(id, x, y);
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFullName(MobModule.MobNameType.STANDARD);
        mobType = MobType.MIGRANT_DEPARTING;
        mobGroup = MobGroup.MIGRANT;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);
        // The sprite sheet depends on mobType and gender, so both must be set before this call.
        sprite = mob.createMobSpriteSheet(mobType, gender);
        // Flags must be assigned before the colour layers and aging rate are read below.
        mobFlags = MigrantDepartingAdultFlags.getInstance();

        //create the adult's color layers.
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // Random index within each array's length. Layers 0 and 1 must not be empty.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];
        colorLayers[2] = colorLayersArrays[2][0];
        colorLayers[3] = colorLayersArrays[3][0];

        // Starting tick is drawn from half the aging rate, so departing adults do not all age on
        // the same tick.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // Finalizing runs last, after every field above is set.
        configureNewFinalize(message, findReachMap, false);
    }
}
