/*
 * Sets up a new nomad elder catjeet: random gender and name, its type and group, which groups it
 * treats as hostile or friendly, its sprite, its shared flag object, random color layers and a
 * random starting aging tick. The five-argument configNew does the work, and the four-argument one
 * forwards to it with a null message. The steps run in order because later ones read fields set
 * earlier, and configureNewFinalize comes last.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class CatjeetNomadElder extends MobBase {

    // Constructor
    public CatjeetNomadElder() throws SlickException {
    }

    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // Base setup runs before any field specific to this type is set.
        super.configNew(id, x, y);

        // Mob Characteristics
        gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
        generateFullName(MobModule.MobNameType.STANDARD);
        mobType = MobType.CATJEET_NOMAD_ELDER;
        mobGroup = MobGroup.NOMAD;

        // MONSTER is the only hostile group added here, next to six friendly groups.
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // Needs mobType and gender already set, since both are passed in.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        // Mob Flags
        mobFlags = CatjeetNomadElderFlags.getInstance();

        // Colors Assignment (Randomized)
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // Layer 0 draws an index into its palette. Layers 1, 4 and 6 reuse the current index
        // unless Utilities.randomInt(5) returns 0 and a new one is drawn, and a new draw carries
        // forward. For example, 3 kept for layer 1 and redrawn to 6 for layer 4 means layer 6 also
        // uses 6 unless it draws again.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        if (Utilities.randomInt(5) == 0)
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];
        colorLayers[2] = colorLayersArrays[2][0];
        colorLayers[3] = colorLayersArrays[3][0];
        if (Utilities.randomInt(5) == 0)
            randomColor = Utilities.randomInt(colorLayersArrays[4].length);
        colorLayers[4] = colorLayersArrays[4][randomColor];
        if (Utilities.randomInt(5) == 0)
            randomColor = Utilities.randomInt(colorLayersArrays[6].length);
        colorLayers[6] = colorLayersArrays[6][randomColor];

        // Aging
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        configureNewFinalize(message, findReachMap, false);
    }

}
