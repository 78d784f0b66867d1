/*
 * Sets up a newly spawned villager elder in the same order as a child, using the elder type and
 * the shared elder flags. It then adds three elder-only steps: a random start for the aging
 * counter, and two social delay counters taken from the flags. All three read mobFlags, so they
 * must stay after it is assigned, and configureNewFinalize must stay last.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class VillagerElder extends MobBase {
    public VillagerElder() throws SlickException {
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

        mobType = MobType.VILLAGER_ELDER;
        mobGroup = MobGroup.VILLAGER;

        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);

        sprite = mob.createMobSpriteSheet(mobType, gender);
        mobFlags = VillagerElderFlags.getInstance();

        //colors
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();

        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];

        randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        colorLayers[1] = colorLayersArrays[1][randomColor];

        // Layers 2 and 3 have one palette entry each, so index 0 is fixed.
        randomColor = 0; //only one possible color
        colorLayers[2] = colorLayersArrays[2][randomColor];

        randomColor = 0; //only one possible color
        colorLayers[3] = colorLayersArrays[3][randomColor];

        // The aging counter starts at a random value bounded by half the flags' aging rate, which
        // is half of one full day length with the elder flags.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // Both delay counters start at the full flag values (50000 and 180000 with the elder
        // flags) rather than at zero.
        socialCoitusDelayTick = mobFlags.getSocialCoitusDelay();
        socialPregnantDelayTick = mobFlags.getSocialPregnantDelay();

        configureNewFinalize(message, findReachMap, false);
    }
}
