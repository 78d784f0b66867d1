/*
 * Sets up a newly spawned villager child. After the base setup it flips a coin for gender, names
 * the mob, fixes its type and group, and lists its hostile and friendly groups. It then loads the
 * sprite sheet for that type and gender, binds the shared child flags and draws one color per
 * layer from the flags' palettes. Gender and type must be set before the sprite call, and the
 * flags before the colors.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class VillagerChild extends MobBase {
    public VillagerChild() throws SlickException {
        super();
    }

    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Passes a null message, so both overloads run one setup path.
        this.configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        super.configNew(id, x, y);
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFullName(MobModule.MobNameType.STANDARD);

        mobType = MobType.CHILD;
        mobGroup = MobGroup.VILLAGER;

        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        sprite = mob.createMobSpriteSheet(mobType, gender);
        mobFlags = VillagerChildFlags.getInstance();

        //colors
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // Layers 2 and 3 each hold a single palette entry, so index 0 is read instead of a random
        // draw. An empty palette there would throw.
        randomColor = 0; //only one possible color
        colorLayers[2] = colorLayersArrays[2][randomColor];

        randomColor = 0; //only one possible color
        colorLayers[3] = colorLayersArrays[3][randomColor];

        // Runs last, so finalising sees the chosen flags, sprite and colors.
        configureNewFinalize(message, findReachMap, false);
    }
}
