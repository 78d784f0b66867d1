package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.mobs.jobs.MobJobBase;
import rtr.utilities.Utilities;

/**
 * Domesticated animal with the DOGGO job. Color layers 1 to 4 usually reuse the index picked for
 * layer 0.
 */
public class Doggo extends MobBase {
    
    /**
     * A default constructor
     * 
     * @throws org.newdawn.slick.SlickException 
     */
    public Doggo() throws SlickException {
        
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
     * Configures a new mob: gender, name, groups, sprite, job, flags and
     * color layers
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
        // Base configuration runs before any Doggo-specific field is assigned.
        super.configNew(id, x, y);
        gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        generateFirstName(MobModule.MobNameType.DOGGO);
        mobType = MobType.DOGGO;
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
        // assign the job for this mob
        mobJobType = MobJobBase.MobJobType.DOGGO;
        // assign flags and modifiers unique to this specific mob
        // assign color layers
        mobFlags = DoggoFlags.getInstance();
        // mobFlags has to be assigned before this read and before getAgingRate below.
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // layer 0
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        // layer 1 sometimes contrasting, otherwise matches the previous pick
        if(Utilities.randomInt(5) == 0) {
            // A new index is drawn only when randomInt(5) returns 0; otherwise the index from an
            // earlier layer carries over. That index must be valid in each later layer, so layers
            // 1 to 4 need at least as many colors as the layer the index came from.
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        }
        colorLayers[1] = colorLayersArrays[1][randomColor];
        // layer 2 sometimes contrasting
        if(Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[2].length);
        }
        colorLayers[2] = colorLayersArrays[2][randomColor];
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
        // Starting aging tick is drawn from half the aging rate, using integer division.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);
        // Finalize last, after the job, flags and colors are all set.
        configureNewFinalize(message, findReachMap, false);
    }
    
}
