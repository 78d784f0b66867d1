/*
 * Configures a single named doggo with fixed traits. The constructor only defers to MobBase. The
 * five-argument configNew first runs the base setup, then sets a male gender, the fixed name, the
 * type, the group and its friend and foe lists. It builds the sprite and attaches the shared
 * DoofyDoggoFlags. Next it copies color index 0 from each layer, which, given those one-entry
 * arrays, gives every instance the same look. Finally it randomizes the aging tick and finalizes.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.utilities.Utilities;

public class DoofyDoggo extends MobBase
{
    // ---- C'TOR ----

    public DoofyDoggo() throws SlickException
    {
        super();
    }

    // ----- ConfigNew() -----

    // Create a new DoofyDoggo
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
    {
        // The shorter overload passes a null message and otherwise behaves the same.
        configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
    {
        super.configNew(id, x, y);

        gender = MobGender.MALE;

        // Name
        firstName = "Moon Moon";
        fullName = "Moon Moon";

        mobType = MobType.DOOFY_DOGGO;
        mobGroup = MobGroup.DOMESTICATED_ANIMAL;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // The sprite sheet depends on mobType and gender, so it must be built after both are
        // assigned above.
        sprite = mob.createMobSpriteSheet(mobType, gender);
        mobJobType = MobJobBase.MobJobType.DOGGO;

        // mobFlags must be set before the color arrays and aging rate are read below, since both
        // come from it.
        mobFlags = DoofyDoggoFlags.getInstance();

        // Select the color for each color layer
        // Given the type of mob, decide on the colors from DoofyDoggoFlags and populate colorLayers with them

        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        // Only index 0 is read from each layer, so every layer array in the flags must hold at
        // least one color.
        colorLayers[0] = colorLayersArrays[0][0];
        colorLayers[1] = colorLayersArrays[1][0];
        colorLayers[2] = colorLayersArrays[2][0];
        colorLayers[3] = colorLayersArrays[3][0];
        colorLayers[4] = colorLayersArrays[4][0];
        colorLayers[5] = colorLayersArrays[5][0];

        // Age

        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // Finalize
        configureNewFinalize(message, findReachMap, false);
    }

}
