/*
 * Configures a new trashy slime. It has no gender, joins the monster group with six hostile
 * groups, loads its sprite sheet and takes the shared TrashySlimeFlags. It picks a random color
 * for its single layer before the base finalize step.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class TrashySlime extends MobBase {

    public TrashySlime() throws SlickException {
        
    }
    
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException {
        configNew(id, x, y, null, findReachMap);
    }
    
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException {
        super.configNew(id, x, y);
        
        // NONE matches the only key TrashySlimeFlags puts into its sound sets.
        this.gender = MobGender.NONE;
        
        this.fullName = MobType.TRASHY_SLIME.getName();
        this.mobType  = MobType.TRASHY_SLIME;
        
        this.mobGroup = MobGroup.MONSTER;
        hostileMobGroups.add(MobGroup.VILLAGER);
        hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
        hostileMobGroups.add(MobGroup.GOLEM);
        hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
        hostileMobGroups.add(MobGroup.NOMAD);
        hostileMobGroups.add(MobGroup.MIGRANT);
        friendlyMobGroups.add(MobGroup.MONSTER);
        
        this.sprite = mob.createMobSpriteSheet(this.mobType, this.gender);
        this.mobFlags = TrashySlimeFlags.getInstance();
        
        Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
        // Only layer 0 is chosen, because TrashySlimeFlags fills only colorLayersArrays[0], with
        // six shades. The other layers are not touched here.
        int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
        colorLayers[0] = colorLayersArrays[0][randomColor];
        
        super.configureNewFinalize(message, findReachMap, true);
    }
    
}
