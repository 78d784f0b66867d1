/*
 * Sets up a Rous as a domesticated animal with a random gender and a doggo-style name. It is
 * hostile to monsters and friendly to villagers, golems, charmed monsters, nomads, migrants and
 * provisioners. configNew attaches the shared RousFlags, picks colors from its palettes and
 * staggers the aging timer before finalizing.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class Rous extends MobBase {
    
    public Rous() throws SlickException { }
    
    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        this.configNew(id, x, y, null, findReachMap);
    }
    
    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        super.configNew(id, x, y);
        
        gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
        generateFirstName(MobModule.MobNameType.DOGGO);
        
        mobType = MobType.ROUS;
        mobGroup = MobGroup.DOMESTICATED_ANIMAL;
        hostileMobGroups.add(MobGroup.MONSTER);
        friendlyMobGroups.add(MobGroup.VILLAGER);
        friendlyMobGroups.add(MobGroup.GOLEM);
        friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
        friendlyMobGroups.add(MobGroup.NOMAD);
        friendlyMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.PROVISIONER);
        
        /* create sprite images from base sprite sheet and mob type */
        sprite = mob.createMobSpriteSheet(mobType, gender);
        
        mobFlags = RousFlags.getInstance();
        
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[1].length);
        }
        colorLayers[1] = colorLayersArrays[1][randomColor];
        
        // Layer 2 gets its own independent index, so it is not tied to layer 0. Layer 3 continues
        // from the layer 0 and layer 1 index instead.
        int randomColor2 = Utilities.randomInt(colorLayersArrays[2].length);
        colorLayers[2] = colorLayersArrays[2][randomColor2];
        
        if (Utilities.randomInt(5) == 0) {
            randomColor = Utilities.randomInt(colorLayersArrays[3].length);
        }
        colorLayers[3] = colorLayersArrays[3][randomColor];
        
        // Layer 4 is always read at index 0.
        colorLayers[4] = colorLayersArrays[4][0];
        
        // Starts the aging tick at a random value below half the aging rate. This keeps Rous
        // spawned together from all reaching their aging step on the same tick.
        agingRateTick = Utilities.randomInt(mobFlags.getAgingRate()/2);
        
        configureNewFinalize(message, findReachMap, false);
    }
    
}
