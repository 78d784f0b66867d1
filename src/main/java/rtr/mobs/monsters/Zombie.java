/*
 * Configures a newly created zombie mob. The four-argument configNew passes a null message to the
 * five-argument one. That method first applies the MobBase defaults, then sets a random gender,
 * the ZOMBIE type and name, the MONSTER group with its hostile and friendly groups, the sprite
 * sheet and the shared ZombieFlags settings. It picks colors last and ends with
 * configureNewFinalize. The order matters: the sprite sheet is built from the gender and type set
 * just before it, and the colors are read through mobFlags, so mobFlags must be assigned before
 * the color lookups.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class Zombie extends MobBase {
	
	public Zombie() throws SlickException {
		super();
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap)
								throws SlickException {
		// Passes a null message so that both overloads run through the same setup code.
		configNew(id, x, y, null, findReachMap);
	}
	
	@Override
	public void configNew(int id, float x, float y, String message, boolean findReachMap)
			throws SlickException {
		
		super.configNew(id, x, y); // Set default stats, used by all MobBase objects
		
		///////////////////////////////////////////////////////////////////////////////////////////////////
		//                                                                                               //
		//                           Configure any mob-specific stats                                    //
		//                                                                                               //
		///////////////////////////////////////////////////////////////////////////////////////////////////
		
		gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
		
		fullName = MobType.ZOMBIE.getName();
		
		mobType = MobType.ZOMBIE;

		mobGroup = MobGroup.MONSTER;
		hostileMobGroups.add(MobGroup.VILLAGER);
		hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		hostileMobGroups.add(MobGroup.GOLEM);
		hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		hostileMobGroups.add(MobGroup.NOMAD);
		hostileMobGroups.add(MobGroup.MIGRANT);
		
		friendlyMobGroups.add(MobGroup.MONSTER);
		
		// Built only after gender and mobType are set, because both are passed in here.
		sprite = mob.createMobSpriteSheet(mobType, gender);

		mobFlags = ZombieFlags.getInstance();
		
		/////////////////////////////
		//         Colors          //
		/////////////////////////////
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// The body layer and layer 1 each get their own random entry. The randomInt result is used
		// directly as an index, so each of these arrays needs at least one entry.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
	 	colorLayers[0] = colorLayersArrays[0][randomColor];
	 	
	 	randomColor = Utilities.randomInt(colorLayersArrays[1].length);
	 	colorLayers[1] = colorLayersArrays[1][randomColor];
	 	
	 	// Layers 2 to 4 always take their first entry, so only layers 0 and 1 vary from one zombie
	 	// to the next.
	 	colorLayers[2] = colorLayersArrays[2][0];
	 	colorLayers[3] = colorLayersArrays[3][0];
	 	colorLayers[4] = colorLayersArrays[4][0];
		
		// Runs last, after every field above has been set. The final true is passed unchanged by
		// every mob class here.
		configureNewFinalize(message, findReachMap, true);
		
	}
	
}
