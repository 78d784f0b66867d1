package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

/**
 * Domesticated animal whose colors come from BeefaloFlags. Layers 1, 3 and 4 usually reuse the
 * color index picked for layer 0.
 */
public class Beefalo extends MobBase {
    
    /**
     * Constructor, no parameters
     * 
     * @throws org.newdawn.slick.SlickException 
     */
    public Beefalo() throws SlickException {
        
    }
    
    /**
     * Configures a new mob without a message
     *
     * @param id
     * @param x
     * @param y
     * @param findReachMap
     * @throws org.newdawn.slick.SlickException 
     */
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        // Delegates to the full overload with a null message.
        configNew(id, x, y, null, findReachMap);
    }
    
    /**
     * Configures a new mob: gender, name, groups, sprite, flags and color
     * layers
     *
     * @param id
     * @param x
     * @param y
     * @param message
     * @param findReachMap
     * @throws org.newdawn.slick.SlickException 
     */
    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        // Base configuration runs before any Beefalo-specific field is assigned.
        super.configNew(id, x, y);
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFirstName(MobModule.MobNameType.DOGGO);
        mobType = MobType.BEEFALO;
        mobGroup = MobGroup.DOMESTICATED_ANIMAL;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);
        // Must come after mobType and gender are set, because both are passed in to pick the
        // sheet.
        sprite = mob.createMobSpriteSheet(mobType, gender);
        // assign flags and modifiers unique to this specific mob
        // assign color layers
        mobFlags = BeefaloFlags.getInstance();
        // mobFlags has to be assigned before this read and before getAgingRate below.
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // layer 0
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        // layer 1 sometimes contrasting, otherwise matches the previous pick
        if(Utilities.randomInt(5) == 0) {
            // A new index is drawn only when randomInt(5) returns 0; otherwise the earlier index
            // carries over. This works because BeefaloFlags builds layers 1, 3 and 4 from layer 0,
            // so they share its length.
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        }
        colorLayers[1] = colorLayersArrays[1][randomColor];
        // layer 2 always the first color
        colorLayers[2] = colorLayersArrays[2][0];
        // layer 3 sometimes contrasting
        if(Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        }
        colorLayers[3] = colorLayersArrays[3][randomColor];
        // layer 4 sometimes contrasting
        if(Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[4].length);
        }
        colorLayers[4] = colorLayersArrays[4][randomColor];
        // layer 5 always the first color
        colorLayers[5] = colorLayersArrays[5][0];
        // Starting aging tick is random, drawn from half the aging rate. For example, a rate of
        // 1001 gives randomInt(500), because integer division drops the remainder.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);
        // Finalize last, once type, groups, sprite, flags and colors are all in place.
        configureNewFinalize(message, findReachMap, false);
    }
    
}
