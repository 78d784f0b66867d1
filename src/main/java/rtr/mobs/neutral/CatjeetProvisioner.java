/*
 * Sets up a new catjeet provisioner: random gender and name, the PROVISIONER group, six friendly
 * groups, its sprite, the shared CatjeetProvisionerFlags object, random color layers and a random
 * starting aging tick, then finishes with configureNewFinalize. The four-argument configNew
 * forwards to the five-argument one with a null message, and each step depends on fields set by
 * the steps before it.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class CatjeetProvisioner extends MobBase {

    // Constructor
    public CatjeetProvisioner() throws SlickException {
    }

    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        super.configNew(id, x, y);

        // Mob Characteristics
        gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
        generateFullName(MobModule.MobNameType.STANDARD);
        mobType = MobType.CATJEET_PROVISIONER;
        mobGroup = MobGroup.PROVISIONER;

        // No hostile groups are added here, only friendly ones.
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // Uses the mobType and gender set just above.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        // Mob Flags
        mobFlags = CatjeetProvisionerFlags.getInstance();

        // Colors Assignment (Randomized)
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // Layers 1, 4 and 6 reuse layer 0's index unless Utilities.randomInt(5) returns 0 and a
        // new index is drawn. This relies on those arrays in the flag object having at least as
        // many entries as layer 0.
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
