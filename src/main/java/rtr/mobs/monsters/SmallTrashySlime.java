/*
 * Sets up a small trashy slime as a hostile monster. The short overload forwards with no message.
 * The long one does the base setup, sets type, groups and sprite, attaches the shared
 * SmallTrashySlimeFlags values, takes a random dark color from them, and finishes.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class SmallTrashySlime extends MobBase
{
    public SmallTrashySlime() throws SlickException
    {

    }

    // new mob
    public void configNew(final int id, final float x, final float y, final boolean findReachMap) throws SlickException
    {
        // The message passed on is null, so this overload differs only in what
        // configureNewFinalize receives.
        configNew(id, x, y, null, findReachMap);
    }

    public void configNew(final int id, final float x, final float y, final String message, final boolean findReachMap) throws SlickException
    {
        super.configNew(id, x, y);

        // Set info:
        gender = MobGender.NONE;
        fullName = MobType.SMALL_TRASHY_SLIME.getName();

        mobType = MobType.SMALL_TRASHY_SLIME;
        mobGroup = MobGroup.MONSTER;
        hostileMobGroups.add(MobGroup.VILLAGER);
        hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobGroup.GOLEM);
        hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobGroup.NOMAD);
        hostileMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.MONSTER);

        sprite = mob.createMobSpriteSheet(mobType, gender);

        // Get class values:
        mobFlags = SmallTrashySlimeFlags.getInstance();

        // Set color:
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // The length of the six-shade palette bounds the index, so a change in the flags class
        // needs no edit here. Only color layer 0 is filled.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);

        colorLayers[0] = colorLayersArrays[0][randomColor];

        // This comes last so the type, groups, sprite, flags and color are already set when it
        // runs.
        configureNewFinalize(message, findReachMap, true);
    }
}
