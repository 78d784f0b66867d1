package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * A Catjeet Laborer is a catjeet belonging to the provisioner group.
 * @see rtr.mobs.MobBase
 */
public class CatjeetLaborer extends MobBase {

    /**
     * Nothing is set up here; a laborer only becomes usable after one of the configNew overloads
     * runs.
     */
    public CatjeetLaborer() throws SlickException { }


    /**
     * Creates a new Catjeet Laborer with a random name and settings
     * @param id the id of the new catjeet
     * @param xLocation the x location of the new catjeet
     * @param yLocation the y location of the new catjeet
     * @param findReachMap true if a reach-map should be generated reach-map for the mob, false if it should be generated as needed
     */
    @Override
    public void configNew(final int id, final float xLocation, final float yLocation, final boolean findReachMap) throws SlickException {
        // Passes a null message so both entry points go through the same setup path.
        configNew(id, xLocation, yLocation, null, findReachMap);
    }


    /**
     * Creates a new Catjeet Laborer and places it at the designated location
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
        // The base setup runs before any catjeet-specific field is assigned below.
        super.configNew(id, xLocation, yLocation);

        // randomize and get a name
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFullName(MobModule.MobNameType.STANDARD);

        // set variables
        mobType = MobType.CATJEET_LABORER;
        mobGroup = MobGroup.PROVISIONER;

        // set friendly mob groups
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // The sprite sheet depends on both mobType and gender, so this must stay after both are
        // assigned.
        sprite = mob.createMobSpriteSheet(mobType, gender);

        // get flag data
        mobFlags = CatjeetLaborerFlags.getInstance();
        // This is the shared palette from the flags instance; each layer index read below must be
        // filled there, and layer 5 is never read.
        final Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        int randomColor;

        // assign body colors
        randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        // eyes
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        }

        // Four times in five the body index carries over, so the eyes take the same slot as the
        // body colour. Layer 1 must therefore be at least as long as layer 0.
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // Ears and tail each have a single colour in the flags, so only index 0 is valid.
        colorLayers[2] = colorLayersArrays[2][0];  // ears
        colorLayers[3] = colorLayersArrays[3][0];  // tail

        // melee weapon
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[4].length);
        }
        // Unless re-rolled, this reuses the last index chosen for the body or eyes. Layer 4 needs
        // at least as many entries as those layers.
        colorLayers[4] = colorLayersArrays[4][randomColor];

        // shield
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[6].length);
        }
        colorLayers[6] = colorLayersArrays[6][randomColor];

        // Finalizing comes last, after type, flags, sprite and colours are all set.
        configureNewFinalize(message, findReachMap, false);   // finalize new mob
    }
}
