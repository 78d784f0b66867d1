/*
 * Configures a newly created zombie beefalo. As with the other zombies, the short configNew passes
 * a null message to the full one. That method applies the MobBase defaults, then sets gender,
 * type, name and group relations, builds the sprite and takes the shared ZombieBeefaloFlags. The
 * color step differs from the other zombies: a single random index is carried from the body
 * through the beard, tail hair and tuft layers, and each of those layers re-rolls it only when
 * randomInt(5) returns 0. This keeps most beefalo in matching shades.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class ZombieBeefalo extends MobBase {
	
	public ZombieBeefalo() throws SlickException {
		super();
	}
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap)
								throws SlickException {
		// A null message lets both overloads share one setup path.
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
		
		fullName = MobType.ZOMBIE_BEEFALO.getName();

		mobType = MobType.ZOMBIE_BEEFALO;
		
		mobGroup = MobGroup.MONSTER;
		hostileMobGroups.add(MobGroup.VILLAGER);
		hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		hostileMobGroups.add(MobGroup.GOLEM);
		hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		hostileMobGroups.add(MobGroup.NOMAD);
		hostileMobGroups.add(MobGroup.MIGRANT);

		friendlyMobGroups.add(MobGroup.MONSTER);
		
		// Depends on the gender and mobType set above, so it must stay after them.
		sprite = mob.createMobSpriteSheet(mobType, gender);

		// Points mobFlags at the one shared ZombieBeefaloFlags object, whose color arrays are read
		// next.
		mobFlags = ZombieBeefaloFlags.getInstance();
		
		//////////////////////////////////////////////////////////
		//                Custom color for body                 //
		//                     Beard color                      //
		//                   Horn color                         //
		//                   Tail hair color                    //
		//                  Tuft of fur color                   //
		//////////////////////////////////////////////////////////
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// This body index is the value the following layers reuse unless they re-roll it.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
	 	colorLayers[0] = colorLayersArrays[0][randomColor];
	 	
	 	// Usually reuse the body color index, occasionally pick a new one
	 	if (Utilities.randomInt(5) == 0) {
	 		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
	 	}
	 	
	 	// Example: body index 2 with no re-roll gives beard entry 2. ZombieBeefaloFlags builds the
	 	// beard array from the body array, so that entry is a brighter version of the same body
	 	// shade. Reusing the index relies on the beard array being at least as long as the array
	 	// the index came from.
	 	colorLayers[1] = colorLayersArrays[1][randomColor];
	 	
	 	// Horns have a single entry, so index 0 is the only choice.
	 	colorLayers[2] = colorLayersArrays[2][0];
	 	
	 	// The tail hair re-rolls only when randomInt(5) returns 0. Otherwise it keeps the index
	 	// currently held, which is the beard's index and may itself have been re-rolled.
	 	if (Utilities.randomInt(5) == 0) {
	 		randomColor = Utilities.randomInt(colorLayersArrays[3].length);
	 	}
	 	
	 	colorLayers[3] = colorLayersArrays[3][randomColor];
	 	
	 	// The tuft follows the same rule and inherits whichever index the tail hair ended up with.
	 	if (Utilities.randomInt(5) == 0) {
	 		randomColor = Utilities.randomInt(colorLayersArrays[4].length);
	 	}
	 	
	 	
	 	colorLayers[4] = colorLayersArrays[4][randomColor];
	 	
	 	// Layer 5 has one entry in ZombieBeefaloFlags and is not randomized.
	 	colorLayers[5] = colorLayersArrays[5][0];
		
		// Finalization comes after every field and color above has been assigned.
		configureNewFinalize(message, findReachMap, true);
		
	}
	
}
