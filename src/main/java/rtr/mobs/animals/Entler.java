package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * A domesticated animal with a random gender and colours, named from the doggo name pool.
 */
public class Entler extends MobBase
{
    // ---- C'TOR ----

    public Entler() throws SlickException
    {
        super();
    }

    // ----- ConfigNew -----

    // Create a new Entler
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
    {
        // The overload without a message passes null for it.
        configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
    {
        super.configNew(id, x, y);

        // Two outcomes, so this is an even split between male and female.
        gender = (Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE);

        // Appearance and name
        generateFirstName(MobModule.MobNameType.DOGGO);

        mobType = MobType.ENTLER;
        mobGroup = MobGroup.DOMESTICATED_ANIMAL;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // Needs mobType and gender, so it must stay after both are set.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        mobFlags = EntlerFlags.getInstance();

        // Select the color for each color layer
        // Given the type of mob, decide on the colors from EntlerFlags and populate colorLayers with them

        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

            // Color Layer 0: body
            int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
            // The body index carries over to legs, tail and ears unless rerolled. Those arrays
            // need at least as many entries as layer 0.
            colorLayers[0] = colorLayersArrays[0][randomColor];

            // Color Layer 1: legs
            if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[1].length);
            // A 1-in-5 reroll. A rerolled index also carries on to the tail and ears unless they
            // reroll too.
            colorLayers[1] = colorLayersArrays[1][randomColor];

            // Color Layer 2: eyes
            colorLayers[2] = colorLayersArrays[2][0];

            // Color Layer 3: tail
            if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[3].length);
            // Uses the body or legs index unless this 1-in-5 roll picks a new one.
            colorLayers[3] = colorLayersArrays[3][randomColor];

            // Color Layer 4: left and right ear
            if (Utilities.randomInt(5) == 0) randomColor = Utilities.randomInt(colorLayersArrays[4].length);
            colorLayers[4] = colorLayersArrays[4][randomColor];

            // Color Layer 5: nose
            colorLayers[5] = colorLayersArrays[5][0];

        // --- Age initialization ----

        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // Finalize
        configureNewFinalize(message, findReachMap, false);
    }

}
