package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Wild rous mob. Colours and behaviour come from the shared WildRousFlags instance.
 */
public class WildRous extends MobBase
{
	public WildRous() throws SlickException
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
		this.fullName = MobType.WILD_ROUS.getName();
				
		// Set the creature type
		this.mobType = MobType.WILD_ROUS;
		
		// Set the creature group
		this.mobGroup = MobGroup.ANIMAL;
		
		// Set the sprite object image for this creature
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
		
		// Set the base flags for this mob
		this.mobFlags = WildRousFlags.getInstance();
		
		// Set the body colors for this mob instance
		Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
		
		// Layers 0, 1 and 3 share one index. A 1-in-5 reroll before layer 1 or layer 3 changes it
		// for that layer and any after it. A reroll sized to layer 1 is then used on layer 3, so
		// these arrays need matching lengths.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor];
		
		if (Utilities.randomInt(5) == 0)
		{
			randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		}
		this.colorLayers[1] = colorLayersArrays[1][randomColor];
		
		// A separate index, so layer 2's pick leaves the shared one alone.
		int randomColor2 = Utilities.randomInt(colorLayersArrays[2].length);
		this.colorLayers[2] = colorLayersArrays[2][randomColor2];
		
		if (Utilities.randomInt(5) == 0)
		{
			randomColor = Utilities.randomInt(colorLayersArrays[3].length);
		}
		this.colorLayers[3] = colorLayersArrays[3][randomColor];
		
		// Layer 4 always takes its first entry.
		this.colorLayers[4] = colorLayersArrays[4][0];	
		
		// Random start below half the aging rate staggers when mobs age.
		this.agingRateTick = Utilities.randomInt(this.mobFlags.getAgingRate() / 2);
		
		// Run this at the end for misc assignments
		configureNewFinalize(message, findReachMap, false);
	}
}
