/*
 * Sets up a newly created nomad elder. After the base setup it draws a random gender and name,
 * fixes its type and group, and fills the hostile and friendly group sets. It then builds the
 * sprite, attaches the shared NomadElderFlags, and derives colors and an aging offset from those
 * flags before finalizing. The shorter configNew overload forwards with a null message.
 */
package rtr.mobs.neutral;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class NomadElder extends MobBase {

    public NomadElder() throws SlickException {
    }

    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // The base setup runs first, so the fields set below are not overwritten by it.
        super.configNew(id, x, y);

        gender = (Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE);
        generateFullName(MobModule.MobNameType.STANDARD);

        mobType = MobType.NOMAD_ELDER;
        mobGroup = MobGroup.NOMAD;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        // The sprite depends on mobType and gender, so both must be set above this line.
        sprite = mob.createMobSpriteSheet(mobType, gender);
        // The flags must be attached before the palette and aging-rate reads below.
        mobFlags = NomadElderFlags.getInstance();

        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        // Layers 0 and 1 each take a random entry, so an empty palette in the flags would break
        // this step.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // Layers 2 and 3 always take entry 0.
        colorLayers[2] = colorLayersArrays[2][0];
        colorLayers[3] = colorLayersArrays[3][0];

        // The offset is drawn from half the flags' aging rate, using integer division. Elders
        // created together therefore start their aging count at different points.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // Finalizing runs last, after every field above is set.
        configureNewFinalize(message, findReachMap, false);
    }

}
