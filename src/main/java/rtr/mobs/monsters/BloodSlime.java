/*
 * Sets up a newly spawned blood slime. The base setup runs first, then type, group, hostility
 * lists, sprite and the shared flag table are filled in. One tint is then drawn at random from the
 * flag table's first color layer, and configureNewFinalize closes the setup.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class BloodSlime extends MobBase {

    public BloodSlime() throws SlickException {
        super();
    }

    @Override
    public void configNew(int id, float pixelX, float pixelY, boolean findReachMap)
            throws SlickException {
        // Passes a null name script, so both entry points share one setup path.
        configNew(id, pixelX, pixelY, null, findReachMap);
    }

    @Override
    public void configNew(int id, float pixelX, float pixelY, String fullNameScript,
            boolean findReachMap) throws SlickException {
        super.configNew(id, pixelX, pixelY);

        gender = MobGender.NONE;

        fullName = MobBase.MobType.BLOOD_SLIME.getName();
        mobType = MobBase.MobType.BLOOD_SLIME;
        mobGroup = MobBase.MobGroup.MONSTER;

        hostileMobGroups.add(MobBase.MobGroup.VILLAGER);
        hostileMobGroups.add(MobBase.MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobBase.MobGroup.GOLEM);
        hostileMobGroups.add(MobBase.MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobBase.MobGroup.NOMAD);
        hostileMobGroups.add(MobBase.MobGroup.MIGRANT);
        friendlyMobGroups.add(MobBase.MobGroup.MONSTER);

        sprite = mob.createMobSpriteSheet(mobType, gender);
        // The flags must be assigned here, before getColorLayersArray is read below.
        mobFlags = BloodSlimeFlags.getInstance();

        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        int randomColor = 0;

        // The draw is used as an index, so it must lie between 0 and length minus 1; with five
        // colors it picks index 0 to 4.
        randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        // Runs last, after type, flags and colors are set.
        configureNewFinalize(fullNameScript, findReachMap, true);

    }

}
