package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * Domesticated animal that picks each color layer independently from CluckerFlags, so the layers
 * may differ in length.
 */
public class Clucker extends MobBase {

    /**
     * A default constructor
     *
     * @throws org.newdawn.slick.SlickException
     */
    public Clucker() throws SlickException {

    }

    /**
     * Configures a new mob without a message
     *
     * @param id
     * @param x
     * @param y
     * @param findReachMap
     * @throws org.newdawn.slick.SlickException
     */
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Delegates to the full overload with a null message.
        configNew(id, x, y, null, findReachMap);
    }

    /**
     * Configures a new mob: gender, name, groups, sprite, flags and color
     * layers
     *
     * @param id
     * @param x
     * @param y
     * @param message
     * @param findReachMap
     * @throws org.newdawn.slick.SlickException
     */
    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // Base configuration runs before any Clucker-specific field is assigned.
        super.configNew(id, x, y);
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFirstName(MobModule.MobNameType.DOGGO);
        mobType = MobType.CLUCKER;
        mobGroup = MobGroup.DOMESTICATED_ANIMAL;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);
        // Must come after mobType and gender are set, because both are passed in to pick the
        // sheet.
        sprite = mob.createMobSpriteSheet(mobType, gender);
        // eggMax is set per mob, while CluckerFlags enables egg production.
        eggMax = 100;
        // assign flags and modifiers unique to this specific mob
        // assign color layers, each picked independently at random
        mobFlags = CluckerFlags.getInstance();
        // mobFlags has to be assigned before this read and before getAgingRate below.
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // layer 0
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        // layer 1
        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        // Each layer draws a fresh index because the CluckerFlags layers hold 8, 3, 3, 4 and 3
        // colors. Reusing layer 0's index could overrun the shorter layers.
        colorLayers[1] = colorLayersArrays[1][randomColor];
        // layer 2
        randomColor = Utilities.randomInt(colorLayersArrays[2].length);
        colorLayers[2] = colorLayersArrays[2][randomColor];
        // layer 3
        randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        colorLayers[3] = colorLayersArrays[3][randomColor];
        // layer 4
        randomColor = Utilities.randomInt(colorLayersArrays[4].length);
        colorLayers[4] = colorLayersArrays[4][randomColor];
        // Starting aging tick is drawn from half the aging rate, using integer division.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);
        // Finalize last, once every field above is set.
        configureNewFinalize(message, findReachMap, false);
    }

}
