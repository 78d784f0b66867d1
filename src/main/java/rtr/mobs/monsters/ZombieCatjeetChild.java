/*
 * Configures a newly created zombie catjeet child the same way ZombieCatjeet configures the adult.
 * The short configNew passes a null message to the full one. That method applies the MobBase
 * defaults, sets gender, type, name, group relations and sprite, then takes the shared
 * ZombieCatjeetChildFlags. It picks colors for layers 0 to 4 and 6 before finalizing. Apart from
 * the type and the flags class, the steps match the adult's line for line.
 */
package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

public class ZombieCatjeetChild extends MobBase {
	
	public ZombieCatjeetChild() throws SlickException {
		super();
	}
	
	
	@Override
	public void configNew(int id, float x, float y, boolean findReachMap)
								throws SlickException {
		// Passes a null message so both overloads share one setup path.
		configNew(id, x, y, null, findReachMap);
	}
	
	
	@Override
	public void configNew(int id, float x, float y,
				String message, boolean findReachMap) throws SlickException {
		
		super.configNew(id, x, y); // Set default stats, used by all MobBase objects
		
		///////////////////////////////////////////////////////////////////////////////////////////////////
		//                                                                                               //
		//                           Configure any mob-specific stats                                    //
		//                                                                                               //
		///////////////////////////////////////////////////////////////////////////////////////////////////
		
		gender = (Utilities.randomInt(2) == 0) ? MobGender.MALE : MobGender.FEMALE;
		
		fullName = MobType.ZOMBIE_CATJEET_CHILD.getName();
		
		mobType = MobType.ZOMBIE_CATJEET_CHILD;

		mobGroup = MobGroup.MONSTER;
		hostileMobGroups.add(MobGroup.VILLAGER);
		hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		hostileMobGroups.add(MobGroup.GOLEM);
		hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		hostileMobGroups.add(MobGroup.NOMAD);
		hostileMobGroups.add(MobGroup.MIGRANT);
		
		friendlyMobGroups.add(MobGroup.MONSTER);
		
		// Needs the gender and mobType assigned above.
		sprite = mob.createMobSpriteSheet(mobType, gender);

		// Uses the child flags object, which differs from the adult's in speed base and experience
		// multiplier.
		mobFlags = ZombieCatjeetChildFlags.getInstance();
		
		///////////////////////
		//                   //
		//       Colors      //
		//                   //
		///////////////////////
		Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
		
		// Fur, underbelly and nose draw independent indices, although all three palettes are the
		// same array object in ZombieCatjeetChildFlags.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
	 	colorLayers[0] = colorLayersArrays[0][randomColor];
	 	
	 	randomColor = Utilities.randomInt(colorLayersArrays[1].length);
	 	colorLayers[1] = colorLayersArrays[1][randomColor];
	 	
	 	// These three layers have single-entry palettes, so index 0 is fixed.
	 	colorLayers[2] = colorLayersArrays[2][0];
	 	colorLayers[3] = colorLayersArrays[3][0];
	 	colorLayers[4] = colorLayersArrays[4][0];
	 	
	 	// Layer 5 is skipped here. The nose uses layer 6.
	 	randomColor = Utilities.randomInt(colorLayersArrays[6].length);
	 	colorLayers[6] = colorLayersArrays[6][randomColor];
		
		
		
		// Finalization follows the complete color assignment.
		configureNewFinalize(message, findReachMap, true);
		
	}
	
}
