package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * An arriving adult Catjeet is a wandering <i><b>migrant</b></i>.
 * Once it reaches its elder age, it becomes a <i><b>nomad-elder</b></i>.
 * @see CatjeetMigrantDepartingAdult
 * @see rtr.mobs.MobBase
 */
public class CatjeetMigrantArrivingAdult extends MobBase {

    /**
     * Nothing is set up here; the migrant only becomes usable after configNew runs.
     */
    public CatjeetMigrantArrivingAdult() throws SlickException { }


    /**
     * Creates a new Catjeet Migrant with a random name and settings
     * @param id the id of the new catjeet
     * @param xLocation the x location of the new catjeet
     * @param yLocation the y location of the new catjeet
     * @param findReachMap true if a reach-map should be generated reach-map for the mob, false if it should be generated as needed
     */
    @Override
    public void configNew(final int id, final float xLocation, final float yLocation, final boolean findReachMap) throws SlickException {
        // Passes a null message so both entry points share one setup path.
        configNew(id, xLocation, yLocation, null, findReachMap);
    }


    /**
     * Creates a new Catjeet Migrant and places it at the designated location
     * <ul>
     *     <li>Randomizes gender and generates a name</li>
     *     <li>Generates catjeet-specific appearance</li>
     *     <li>Loads catjeet-specific flags and sets them</li>
     * </ul>
     * @param id the id of the new catjeet
     * @param xLocation the x location of the new catjeet
     * @param yLocation the y location of the new catjeet
     * @param message the message passed on when finalizing the new mob, may be null
     * @param findReachMap true if a reach-map should be generated reach-map for the mob, false if it should be generated as needed
     */
    @Override
    public void configNew(final int id, final float xLocation, final float yLocation, final String message, final boolean findReachMap) throws SlickException {
        super.configNew(id, xLocation, yLocation);

        // randomize and get a name
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFullName(MobModule.MobNameType.STANDARD);

        // set variables
        mobType = MobType.CATJEET_MIGRANT_ARRIVING;
        // MIGRANT is also in the friendly list below, so migrants treat each other as friendly.
        mobGroup = MobGroup.MIGRANT;

        // set hostile mob groups
        hostileMobGroups.add(MobGroup.MONSTER);

        // set friendly mob groups
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // The sprite sheet depends on mobType and gender, so this must follow both assignments.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        // get flag data
        mobFlags = CatjeetMigrantArrivingAdultFlags.getInstance();

        // This is the shared palette from the flags instance; layer 5 is never read.
        final Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        int randomColor;

        // assign body colors
        randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        // eyes
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        }

        // Four times in five the body index carries over. Layer 1 must be at least as long as
        // layer 0.
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // Ears and tail each have a single colour in the flags, so index 0 is the only valid one.
        colorLayers[2] = colorLayersArrays[2][0];  // ears
        colorLayers[3] = colorLayersArrays[3][0];  // tail

        // melee weapon
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[4].length);
        }
        // Unless re-rolled, this reuses the body or eye index, so layer 4 needs at least as many
        // entries.
        colorLayers[4] = colorLayersArrays[4][randomColor];

        // shield
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[6].length);
        }
        colorLayers[6] = colorLayersArrays[6][randomColor];

        // randomize aging clock
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // The aging tick was seeded above at a random point within the first half of one aging
        // period, about half an in-game day. This staggers the aging steps of migrants created
        // together. Finalizing stays last, after every field is set.
        configureNewFinalize(message, findReachMap, false);   // finalize new mob
    }
}
