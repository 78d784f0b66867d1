package rtr.objects.gates.spritesheet;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.animation.Animation;
import r2d.image.SpriteSheet;

import rtr.objects.gates.spritesheet.templates.GateSpriteTemplateBase;

/**
 * Holds one non-looping eight-frame animation per gate movement, each built from one row of the
 * sheet.
 */
public class GateSprite {
	
	//The currently active animation
	private Animation animation;
	
	//Animation types - frame value, animation config type
	public static enum GateAnimationFrames {

		/**
		 * The ID is both the sheet row and the animationMap key, so IDs must be distinct and
		 * within the sheet's rows.
		 */
		OPEN( 0, GateSpriteTemplateBase.GateAnimationConfig.OPEN ),
		CLOSE( 1, GateSpriteTemplateBase.GateAnimationConfig.CLOSE );
		
		//Store frame data
		private final int mobAnimID;
		private final GateSpriteTemplateBase.GateAnimationConfig mobAnimConfig;
		
		private GateAnimationFrames(int mobAnimID, GateSpriteTemplateBase.GateAnimationConfig mobAnimConfig) {
			this.mobAnimID = mobAnimID;
			this.mobAnimConfig = mobAnimConfig;
		}
		
		public int getID() {
			return mobAnimID;
		}
		
		public GateSpriteTemplateBase.GateAnimationConfig getConfig() {
			return mobAnimConfig;
		}
	}
		
	//A list of saved spots to retrieve animation
	private HashMap<Integer, Animation> animationMap = new HashMap<Integer, Animation>();
	
	//Create a reference to the template for this sprite
	private GateSpriteTemplateBase spriteTemplate;
	
	//The entire spritesheet this object's graphics are taken from
	private SpriteSheet spriteArray;
	
	//The x and y pixel size of this sprite
	private int spriteSize;
	
	public GateSprite( SpriteSheet sheet, GateSpriteTemplateBase template ) throws SlickException {
		
		//Store the spritesheet
		this.spriteArray = sheet;
		
		//Store the sprite template
		this.spriteTemplate = template;
		
		//Store the sprite size
		this.spriteSize = this.spriteArray.getSprite( 0, 0 ).getWidth();
		
		//Create every gate animation, one per spritesheet row
		for ( GateAnimationFrames frame : GateAnimationFrames.values() ) {
			
			//Get the animation ID
			int row = frame.getID();
			
			//Get the associated animation config type
			GateSpriteTemplateBase.GateAnimationConfig config = frame.getConfig();
			
			//Prepare animation frames array
			Image[] animationImages = {
					spriteArray.getSprite( 0, row ),
					spriteArray.getSprite( 1, row ),
					spriteArray.getSprite( 2, row ),
					spriteArray.getSprite( 3, row ),
					spriteArray.getSprite( 4, row ),
					spriteArray.getSprite( 5, row ),
					spriteArray.getSprite( 6, row ),
					spriteArray.getSprite( 7, row ),
			};
			
			//Create the animation at this position
			animationMap.put( row, new Animation( animationImages ) );
			
			//Set the animation speed based on configuration from template
			animationMap.get( row ).setSpeed( template.getAnimationDurations().get( config ) );
			
			//Set the animation mode to not loop
			animationMap.get( row ).setMode( Animation.AnimationMode.NO_LOOPING );
			
		}
		
		//Start with a closed gate
		setPosition( GateAnimationFrames.CLOSE );
		
	}
	
	public void render( float spriteX, float spriteY, boolean drawEmbedded ) throws SlickException {
		
		//Draw the embedded version
		if ( drawEmbedded ) {
			// Centres the sprite on the 16 pixel tile. With spriteSize 48 this is x - 24 + 8 = x -
			// 16, so the sprite overhangs the tile by 16 pixels on each side.
			animation.renderEmbedded( ( spriteX - ( spriteSize / 2 ) + 8 ), ( spriteY - ( spriteSize / 2 ) + 8 ) );
		}
			
		//Draw the standard version
		else {
			animation.render( ( spriteX - ( spriteSize / 2 ) + 8 ), ( spriteY - ( spriteSize / 2 ) + 8 ) );
		}
		
	}
	
	public void update() throws SlickException {
		animation.update();
	}
	
	/**
	 * Unlike setPosition, this always restarts, even if the animation is already active.
	 */
	public void playAnimation( GateAnimationFrames frame ) {
		
		animation = animationMap.get( frame.getID() );
		animationMap.get( frame.getID() ).restart();
		
	}
	
	/**
	 * Does nothing if the position is already active, so repeated calls don't rewind it. The one
	 * being left is rewound so it starts from frame 0 when used again.
	 */
	public void setPosition( GateAnimationFrames position ) {
		
		if ( animation != animationMap.get( position.getID() ) ) {

			//Restart the previous animation if present
			if ( animation != null ) {
				animation.restart();
			}
			
			//Start the new animation
			this.animation = animationMap.get( position.getID() );
			animation.restart();
			
		}
		
	}
	
	public int getSpriteWidth() {
		return animation.getCurrentFrame().getWidth();
	}
	
	public int getSpriteHeight() {
		return animation.getCurrentFrame().getHeight();
	}
	
	public GateSpriteTemplateBase getSpriteTemplate() {
		return spriteTemplate;
	}
	
	/**
	 * GateBase checks this to move from opening to open and from closing to closed.
	 */
	public boolean isStopped() {
		return animation.isStopped();
	}
	
	public void restart() {
		animation.restart();
	}
}
