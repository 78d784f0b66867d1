package rtr.mobs.spritesheet;

import java.util.ArrayList;
import java.util.EnumMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.animation.Animation;
import r2d.animation.Animation.AnimationMode;

import rtr.SettingsParser;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase.MobAnimationConfig;
import rtr.utilities.Utilities;

public class MobSprite
{
	private Animation[] baseArtAnimation;
	private Animation shadowAnimation;	
	
	public enum MobAnimationFrames
	{
		WALK_NORTH(		0,	MobAnimationConfig.WALK),
		WALK_EAST(		1,	MobAnimationConfig.WALK),
		WALK_SOUTH(		2,	MobAnimationConfig.WALK),
		WALK_WEST(		3,	MobAnimationConfig.WALK),
		
		FACE_NORTH(		4,	MobAnimationConfig.FACE),
		FACE_EAST(		5,	MobAnimationConfig.FACE),
		FACE_SOUTH(		6,	MobAnimationConfig.FACE),
		FACE_WEST(		7,	MobAnimationConfig.FACE),
		
		DEATH_NORTH(	8,	MobAnimationConfig.DEATH),
		DEATH_EAST(		9,	MobAnimationConfig.DEATH),
		DEATH_SOUTH(	10,	MobAnimationConfig.DEATH),
		DEATH_WEST(		11,	MobAnimationConfig.DEATH),
		
		DECAY_NORTH(	12,	MobAnimationConfig.DECAY),
		DECAY_EAST(		13,	MobAnimationConfig.DECAY),
		DECAY_SOUTH(	14,	MobAnimationConfig.DECAY),
		DECAY_WEST(		15,	MobAnimationConfig.DECAY),
		
		ATTACK_NORTH(	16,	MobAnimationConfig.ATTACK),
		ATTACK_EAST(	17,	MobAnimationConfig.ATTACK),
		ATTACK_SOUTH(	18,	MobAnimationConfig.ATTACK),
		ATTACK_WEST(	19,	MobAnimationConfig.ATTACK),
		
		CARRY_NORTH(	20,	MobAnimationConfig.CARRY),
		CARRY_EAST(		21,	MobAnimationConfig.CARRY),
		CARRY_SOUTH(	22,	MobAnimationConfig.CARRY),
		CARRY_WEST(		23,	MobAnimationConfig.CARRY),
		
		HOLD_NORTH(		24, MobAnimationConfig.HOLD),
		HOLD_EAST(		25,	MobAnimationConfig.HOLD),
		HOLD_SOUTH(		26,	MobAnimationConfig.HOLD),
		HOLD_WEST(		27,	MobAnimationConfig.HOLD),
		
		INTERACT_TOOL_NORTH(28,	MobAnimationConfig.INTERACT_TOOL),
		INTERACT_TOOL_EAST(	29,	MobAnimationConfig.INTERACT_TOOL),
		INTERACT_TOOL_SOUTH(30,	MobAnimationConfig.INTERACT_TOOL),
		INTERACT_TOOL_WEST(	31,	MobAnimationConfig.INTERACT_TOOL),
		
		INTERACT_NORTH(	32,	MobAnimationConfig.INTERACT),
		INTERACT_EAST(	33,	MobAnimationConfig.INTERACT),
		INTERACT_SOUTH(	34,	MobAnimationConfig.INTERACT),
		INTERACT_WEST(	35,	MobAnimationConfig.INTERACT),
		
		HIT_NORTH(		36,	MobAnimationConfig.HIT),
		HIT_EAST(		37,	MobAnimationConfig.HIT),
		HIT_SOUTH(		38,	MobAnimationConfig.HIT),
		HIT_WEST(		39,	MobAnimationConfig.HIT),
		
		SLEEP_NORTH(	40,	MobAnimationConfig.SLEEP),
		SLEEP_EAST(		41,	MobAnimationConfig.SLEEP),
		SLEEP_SOUTH(	42,	MobAnimationConfig.SLEEP),
		SLEEP_WEST(		43,	MobAnimationConfig.SLEEP),
		
		FLEE_NORTH(		44,	MobAnimationConfig.FLEE),
		FLEE_EAST(		45,	MobAnimationConfig.FLEE),
		FLEE_SOUTH(		46,	MobAnimationConfig.FLEE),
		FLEE_WEST(		47,	MobAnimationConfig.FLEE),
		
		EAT_NORTH(		48,	MobAnimationConfig.EAT),
		EAT_EAST(		49,	MobAnimationConfig.EAT),
		EAT_SOUTH(		50,	MobAnimationConfig.EAT),
		EAT_WEST(		51,	MobAnimationConfig.EAT),
		
		DRINK_NORTH(	52,	MobAnimationConfig.DRINK),
		DRINK_EAST(		53,	MobAnimationConfig.DRINK),
		DRINK_SOUTH(	54,	MobAnimationConfig.DRINK),
		DRINK_WEST(		55,	MobAnimationConfig.DRINK),
		
		DRINK_BOTTLE_NORTH(	56,	MobAnimationConfig.DRINK_BOTTLE),
		DRINK_BOTTLE_EAST(	57,	MobAnimationConfig.DRINK_BOTTLE),
		DRINK_BOTTLE_SOUTH(	58,	MobAnimationConfig.DRINK_BOTTLE),
		DRINK_BOTTLE_WEST(	59,	MobAnimationConfig.DRINK_BOTTLE),
		
		BOW_IDLE_NORTH(	60,	MobAnimationConfig.BOW_IDLE),
		BOW_IDLE_EAST(	61,	MobAnimationConfig.BOW_IDLE),
		BOW_IDLE_SOUTH(	62,	MobAnimationConfig.BOW_IDLE),
		BOW_IDLE_WEST(	63,	MobAnimationConfig.BOW_IDLE),
		
		BOW_FIRE_NORTH(	64,	MobAnimationConfig.BOW_FIRE),
		BOW_FIRE_EAST(	65,	MobAnimationConfig.BOW_FIRE),
		BOW_FIRE_SOUTH(	66,	MobAnimationConfig.BOW_FIRE),
		BOW_FIRE_WEST(	67,	MobAnimationConfig.BOW_FIRE)
		;
		
		private final int mobAnimID;
		private final MobAnimationConfig mobAnimConfig;
		
		private MobAnimationFrames(int mobAnimID, MobAnimationConfig mobAnimConfig)
		{
			this.mobAnimID		= mobAnimID;
			this.mobAnimConfig	= mobAnimConfig;
		}
		
		public int getID()	{	return mobAnimID;		}
		public MobAnimationConfig getConfig()	{	return mobAnimConfig;	}
	}
	
	/**
	 * The rows are indexed by getID(), so the IDs must run 0 to count-1 with no gaps or repeats.
	 * This field must stay declared above the two arrays below, or they are sized before it is set
	 * and come out empty.
	 */
	private int sheetHeight = MobAnimationFrames.values().length;
	
	private Animation[][] baseArtAnimationMap	= new Animation[sheetHeight][];
	private Animation[] shadowAnimationMap		= new Animation[sheetHeight];
	
	private int layers;
	
	private boolean randomFrames;
	private boolean playingAnimation;
	private int randomFramesChance;

	private Color[] colorOut;
	private Color shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
	private Color waterHighlight = new Color(255, 255, 255, 150);
	
	//Constructor for mob sprite
	public MobSprite(EnumMap<MobAnimationFrames, Image[]> shadowSheet, EnumMap<MobAnimationFrames, ArrayList<Image[]>> baseSheet, MobSpriteTemplateBase template) throws SlickException
	{
		//Set number of layers
		layers = template.getLayers();
		
		//Prepare the colorOut array to match
		colorOut = new Color[layers];
		for(int layer = 0; layer < layers; layer++)
		{
			colorOut[layer] = new Color(0, 0, 0);
		}
		
		//Initialize second level arrays
		for(int rowIndex = 0; rowIndex < sheetHeight; rowIndex++)
		{
			baseArtAnimationMap[rowIndex] = new Animation[layers];
		}
		
		// Every enum value needs an entry in both sheets, and in the template's duration and flag
		// maps for its config. The base sheet list also needs at least `layers` images per entry.
		for(MobAnimationFrames animFrame : MobAnimationFrames.values())
		{
			int row = animFrame.getID();
			MobAnimationConfig config = animFrame.getConfig();
			
			//Build the shadow animation
			shadowAnimationMap[row] = new Animation(shadowSheet.get(animFrame));
			// The shadow and every layer share the same speed and mode, so their frames advance in
			// step.
			shadowAnimationMap[row].setSpeed(template.getAnimationDurations().get(config));
			shadowAnimationMap[row].setMode(template.getAnimationFlags().get(config));
			
			//Build the different layers of the main animation
			for(int layer = 0; layer < layers; layer++)
			{
				baseArtAnimationMap[row][layer] = new Animation(baseSheet.get(animFrame).get(layer));
				baseArtAnimationMap[row][layer].setSpeed(template.getAnimationDurations().get(config));
				baseArtAnimationMap[row][layer].setMode(template.getAnimationFlags().get(config));
			}
		}

		//Set the default frame to FACE_NORTH
		setPosition(MobAnimationFrames.FACE_NORTH);
	}
	
	//Render the entity
	public void render(float spriteX, float spriteY, boolean isGrabbed, int depth, Color[] colorLayers, float alpha, boolean isCold, boolean isHot, boolean isPoisoned, boolean isDysentery, boolean isBlighted, boolean isCaptured) throws SlickException
	{
		//Render a shadow, shifted and clipped by depth
		if(!isCaptured && SettingsParser.getShadows())
		{
			//Fade the shadow out while grabbed
			if(isGrabbed)
			{
				// The shadow fades by 0.025 per call rather than at once. It can end slightly
				// below zero, which the check below treats as hidden.
				if(shadowColor.a > 0.0f)	shadowColor.a -= 0.025f;
			}
			//Not grabbed, fade the shadow in
			else
			{
				// The target is alpha/2.5. For example, alpha 1.0 gives 0.4, reached in 16 calls,
				// and the last step can overshoot by up to 0.025.
				if(shadowColor.a < alpha / 2.5f)	shadowColor.a += 0.025f;
			}
			
			//Render it only if it's at least partly visible
			if(shadowColor.a > 0.0f)
			{
				// Deeper mobs get a shadow shifted left by depth and shortened from the top. For
				// depth 4: x - 4, y + 12 + 4 - 1 = y + 15, height 12, source starting at row 4.
				shadowAnimation.render(spriteX - depth, (spriteY + 12 + depth - (int)(depth*0.4)), 32, 16 - depth, 0.0f, depth, 32.0f, 16.0f, shadowColor);
			}
		}
		
		//Bind texture
		baseArtAnimation[0].getCurrentFrame().startUse();
		
		//Render all layers
		for(int layer = 0; layer < layers; layer++)
		{
			//Copy the layer color and apply the passed alpha
			colorOut[layer].r = colorLayers[layer].r;
			colorOut[layer].g = colorLayers[layer].g;
			colorOut[layer].b = colorLayers[layer].b;
			colorOut[layer].a = alpha;
			
			//Cold tint
			if(isCold)
			{
				// The tints add up, so components can pass 1.0. Cold plus poison adds 1.0 to
				// green.
				colorOut[layer].b += 0.5;
				colorOut[layer].g += 0.5;
			}
			//Hot tint
			if(isHot)
			{
				colorOut[layer].r += 0.5;
			}
			//Poison tint
			if(isPoisoned)
			{
				colorOut[layer].g += 0.5;
			}
			//Darken for dysentery
			if(isDysentery)
			{
				// darker returns a new Color, which replaces the cached one in colorOut.
				colorOut[layer] = colorOut[layer].darker(0.3f);
			}
			//Darken further when blighted
			if(isBlighted)
			{
				colorOut[layer] = colorOut[layer].darker(0.7f);
			}
			
			//Render the water highlight when submerged
			if(depth > 0)
			{
				// The highlight is one row taller than the sprite drawn next. Only its bottom row
				// shows as the waterline. For depth 3, 14 rows are highlighted and 13 rows of
				// sprite are drawn.
				baseArtAnimation[layer].renderEmbedded(spriteX, spriteY + depth, 16, 16 - depth + 1, 0.0f, 0.0f, 16.0f, 16 - depth + 1, waterHighlight);
			}

            if(isCaptured)
            {
                //Render the captured variant of the frame, excluding submerged
                baseArtAnimation[layer].renderEmbedded(spriteX, spriteY + depth, 16, 16 - depth, 0, 0, 16, 16 - depth, colorOut[layer], false, true);
            }
			else
			{
				//Render the animation frame, excluding submerged
				baseArtAnimation[layer].renderEmbedded(spriteX, spriteY + depth, 16, 16 - depth, 0, 0, 16, 16 - depth, colorOut[layer]);
			}
		}
		
		//Release texture
		baseArtAnimation[0].getCurrentFrame().endUse();
	}

	/**
	 * Same as render but without the captured branch and the shadow-setting check, so the shadow
	 * is always drawn.
	 */
	public void renderMapWriter(float spriteX, float spriteY, boolean isGrabbed, int depth, Color[] colorLayers, float alpha, boolean isCold, boolean isHot, boolean isPoisoned, boolean isDysentery, boolean isBlighted, boolean isCaptured)
	{
		//Fade the shadow out while grabbed
		if(isGrabbed)
		{
			if(shadowColor.a > 0.0f)	shadowColor.a -= 0.025f;
		}
		//Not grabbed, fade the shadow in
		else
		{
			if(shadowColor.a < alpha / 2.5f)	shadowColor.a += 0.025f;
		}

		//Render it only if it's at least partly visible
		if(shadowColor.a > 0.0f)
		{
			shadowAnimation.render(spriteX - depth, (spriteY + 12 + depth - (int)(depth*0.4)), 32, 16 - depth, 0.0f, depth, 32.0f, 16.0f, shadowColor);
		}

		//Bind texture
		baseArtAnimation[0].getCurrentFrame().startUse();

		//Render all layers
		for(int layer = 0; layer < layers; layer++)
		{
			//Copy the layer color and apply the passed alpha
			colorOut[layer].r = colorLayers[layer].r;
			colorOut[layer].g = colorLayers[layer].g;
			colorOut[layer].b = colorLayers[layer].b;
			colorOut[layer].a = alpha;

			//Cold tint
			if(isCold)
			{
				colorOut[layer].b += 0.5;
				colorOut[layer].g += 0.5;
			}
			//Hot tint
			if(isHot)
			{
				colorOut[layer].r += 0.5;
			}
			//Poison tint
			if(isPoisoned)
			{
				colorOut[layer].g += 0.5;
			}
			//Darken for dysentery
			if(isDysentery)
			{
				colorOut[layer] = colorOut[layer].darker(0.3f);
			}
			//Darken further when blighted
			if(isBlighted)
			{
				colorOut[layer] = colorOut[layer].darker(0.7f);
			}

			//Render the water highlight when submerged
			if(depth > 0)
			{
				baseArtAnimation[layer].renderEmbedded(spriteX, spriteY + depth, 16, 16 - depth + 1, 0.0f, 0.0f, 16.0f, 16 - depth + 1, waterHighlight);
			}

			//Render the animation frame, excluding submerged
			baseArtAnimation[layer].renderEmbedded(spriteX, spriteY + depth, 16, 16 - depth, 0, 0, 16, 16 - depth, colorOut[layer]);
		}

		//Release texture
		baseArtAnimation[0].getCurrentFrame().endUse();
	}

	//Update entity - randomly steps the current frame
	public void update() throws SlickException
	{
		update(0);
	}
	
	//Update entity - randomly steps the current frame, with the given speed adjustment
	public void update(int speedAdjust) throws SlickException
	{
		// In MANUAL_RANDOM mode the speed doubles as the chance value given to randomInt. A random
		// frame is picked when it returns 0.
		if(randomFrames && Utilities.randomInt(randomFramesChance) == 0)
		{
			randomFrame();
		}
		shadowAnimation.update(speedAdjust);
		
		for(int layer = 0; layer < layers; layer++)
		{
			baseArtAnimation[layer].update(speedAdjust);
		}

		//Check if animation is done
		if(playingAnimation && baseArtAnimation[0].isStopped())	playingAnimation = false;
	}
	
	//Play the animation specified until it ends
	public void forcePlayAnimation(MobAnimationFrames frame)
	{
		// This sets the animation even while another forced one is playing, unlike setPosition.
		shadowAnimation = shadowAnimationMap[frame.getID()];
		baseArtAnimation = baseArtAnimationMap[frame.getID()];
		
		if(baseArtAnimation[0].getMode() == AnimationMode.MANUAL_RANDOM)
		{
			randomFrames = true;
			randomFramesChance = baseArtAnimationMap[frame.getID()][0].getSpeed();
		}
		else	randomFrames = false;
		
		//Restart all animation layers of the frame
		for(int layer = 0; layer < layers; layer++)
		{
			baseArtAnimationMap[frame.getID()][layer].restart();
		}
		shadowAnimationMap[frame.getID()].restart();
		playingAnimation = true;
	}

	//Set position for entity
	public void setPosition(MobAnimationFrames position)
	{
		//Don't interrupt specially played animations
		if(!playingAnimation)
		{
			shadowAnimation = shadowAnimationMap[position.getID()];
			baseArtAnimation = baseArtAnimationMap[position.getID()];
			
			if(baseArtAnimation[0].getMode() == AnimationMode.MANUAL_RANDOM)
			{
				randomFrames = true;
				randomFramesChance = baseArtAnimationMap[position.getID()][0].getSpeed();
			}
			else	randomFrames = false;
		}
	}
	
	//Force a frame of the given index
	public void setFrame(int frameIndex)
	{
		shadowAnimation.setFrame(frameIndex);
		
		for(int layer = 0; layer < layers; layer++)
		{
			baseArtAnimation[layer].setFrame(frameIndex);
		}
	}
	
	//Step an animation one frame
	public void nextFrame()
	{
		shadowAnimation.nextFrame();
		
		for(int layer = 0; layer < layers; layer++)
		{
			baseArtAnimation[layer].nextFrame();
		}
	}
	
	//Step an animation to a random frame
	public void randomFrame()
	{
		// The frame count comes from layer 0, and the shadow and every layer need at least that
		// many frames. All of them get the same index to stay aligned.
		int randomFrame = Utilities.randomInt(baseArtAnimation[0].getFrameCount());
		shadowAnimation.setFrame(randomFrame);
		
		for(int layer = 0; layer < layers; layer++)
		{
			baseArtAnimation[layer].setFrame(randomFrame);
		}
	}
	
	//Restart the current animation
	public void restart()
	{
		shadowAnimation.restart();
		
		for(int layer = 0; layer < layers; layer++)
		{
			baseArtAnimation[layer].restart();
		}
	}

	//Get the width of the current animation frame
	public int getSpriteWidth()
	{
		// Layer 0's current frame stands for the whole sprite's size.
		return baseArtAnimation[0].getCurrentFrame().getWidth();
	}

	//Get the height of the current animation frame
	public int getSpriteHeight()
	{
		return baseArtAnimation[0].getCurrentFrame().getHeight();
	}
}
