package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Wild entler mob. Colours and behaviour come from the shared WildEntlerFlags instance.
 */
public class WildEntler extends MobBase
{
	public WildEntler() throws SlickException
	{}
	
	public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
	{
		// Same as the full overload, with no message.
		configNew(id, x, y, null, findReachMap);
	}
	
	public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
	{
		super.configNew(id, x, y);
		
		// Set the gender for this mob instance
		this.gender = (Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE);
			
		// Set the name for this mob instance
		this.fullName = MobType.WILD_ENTLER.getName();
				
		// Set the creature type
		this.mobType = MobType.WILD_ENTLER;
		
		// Set the creature group
		this.mobGroup = MobGroup.ANIMAL;
		
		// Set the sprite object image for this creature
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
		
		// Set the base flags for this mob
		this.mobFlags = WildEntlerFlags.getInstance();
		
		// Set the body colors for this mob instance
		Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
		
		// One index is reused across layers 0, 1, 3 and 4. Each later layer has a 1-in-5 chance to
		// reroll it, and a reroll carries forward to the layers after it. This only works while
		// those arrays all have the same length.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor];
		
		if (Utilities.randomInt(5) == 0)
		{
			randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		}
		this.colorLayers[1] = colorLayersArrays[1][randomColor];
		
		// Layers 2 and 5 have a single entry, so index 0 is used.
		this.colorLayers[2] = colorLayersArrays[2][0];
		
		if (Utilities.randomInt(5) == 0)
		{
			randomColor = Utilities.randomInt(colorLayersArrays[3].length);
		}
		this.colorLayers[3] = colorLayersArrays[3][randomColor];
		if (Utilities.randomInt(5) == 0)
		{
			randomColor = Utilities.randomInt(colorLayersArrays[4].length);
		}
		this.colorLayers[4] = colorLayersArrays[4][randomColor];
		
		this.colorLayers[5] = colorLayersArrays[5][0];
		
		// Starts the aging tick at a random point below half the aging rate, which staggers mobs
		// created together.
		this.agingRateTick = Utilities.randomInt(this.mobFlags.getAgingRate() / 2);
		
		// Run this at the end for misc assignments
		configureNewFinalize(message, findReachMap, false);
	}
}
