/*
 * Sets up a newly spawned drone with a random gender and a two-number name. It adds the monster
 * group's hostility lists, a sprite and the shared DroneFlags table. It then fills five color
 * layers and finalizes.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.NumberToWord;
import rtr.utilities.Utilities;

public class Drone extends MobBase {

    public Drone() throws SlickException {
        super();

    }

    @Override
    public void configNew(int id, float pixelX, float pixelY, boolean findReachMap)
            throws SlickException {
        // Passes a null name script so both overloads share one path.
        configNew(id, pixelX, pixelY, null, findReachMap);
    }

    @Override
    public void configNew(int id, float pixelX, float pixelY, String fullNameScript,
            boolean findReachMap) throws SlickException {
        super.configNew(id, pixelX, pixelY);

        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;

        int numberMax = 16;
        // Both numbers fall between 1 and 16. The second is redrawn until it is not below the
        // first. For example, if the first is 5, a second draw of 3 is redrawn and a draw of 12 is
        // kept, so the name joins the words for five and twelve with " of ".
        int numberOne = Utilities.randomInt(numberMax) + 1;
        int numberTwo = Utilities.randomInt(numberMax) + 1;
        while (numberTwo < numberOne) {
            numberTwo = Utilities.randomInt(numberMax) + 1;
        }

        fullName = NumberToWord.convert(numberOne) + " of " + NumberToWord.convert(numberTwo);

        mobType = MobBase.MobType.DRONE;
        mobGroup = MobBase.MobGroup.MONSTER;

        hostileMobGroups.add(MobBase.MobGroup.VILLAGER);
        hostileMobGroups.add(MobBase.MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobBase.MobGroup.GOLEM);
        hostileMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobBase.MobGroup.NOMAD);
        hostileMobGroups.add(MobBase.MobGroup.MIGRANT);
        friendlyMobGroups.add(MobBase.MobGroup.MONSTER);

        sprite = mob.createMobSpriteSheet(mobType, gender);
        // Must be set before the color table is read below.
        mobFlags = DroneFlags.getInstance();

        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        int randomColor = 0;

        randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // Layers 2 and 4 hold a single entry each in DroneFlags, so index 0 is read directly.
        // Layer 3 repeats the color already picked for layer 0 instead of drawing again, which
        // keeps the two layers the same color.
        colorLayers[2] = colorLayersArrays[2][0];
        colorLayers[3] = colorLayers[0];
        colorLayers[4] = colorLayersArrays[4][0];

        // Runs last, once name, type, flags and colors are in place.
        configureNewFinalize(fullNameScript, findReachMap, true);

    }

}
