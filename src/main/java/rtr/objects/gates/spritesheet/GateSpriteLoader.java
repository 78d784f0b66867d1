package rtr.objects.gates.spritesheet;

import java.util.EnumMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.objects.gates.GateBase;
import rtr.objects.gates.spritesheet.templates.GateSpriteTemplateBase;
import rtr.objects.gates.spritesheet.templates.GateSpriteTemplateGate;

/**
 * Cuts the single gates image into one sprite sheet per gate type, each paired with its timing
 * template.
 */
public class GateSpriteLoader {

	//The base sprite sheet
	private Image towerBaseSpriteSheet;
	
	//Store the size in pixels to split by
	private static final int ROW_ONE_SIZE = 48;
	private static final int ROW_TWO_SIZE = 64;
	
	//Have 8 frames of animation
	private static final int ANIMATION_FRAMES = 8;
	
	//2 animation types possible - opening and closing
	private static final int ANIMATION_COUNT = 2;
	
	//Reference to each spritesheet
	private EnumMap<GateBase.GateType, SpriteSheet> spriteSheets = new EnumMap<GateBase.GateType, SpriteSheet>( GateBase.GateType.class );
	
	//Reference to each template
	private EnumMap<GateBase.GateType, GateSpriteTemplateBase> spriteTemplates = new EnumMap<GateBase.GateType, GateSpriteTemplateBase>( GateBase.GateType.class );

	//Create the gate sprite loader
	public GateSpriteLoader() throws SlickException {
		
		//Store reference to base sprite sheet
		towerBaseSpriteSheet = ImageLoader.getImage( "res/gates/gates.png" );
		
		//Add templates to usage
		spriteTemplates.put( GateBase.GateType.WOOD_GATE_NS, new GateSpriteTemplateGate() );
		spriteTemplates.put( GateBase.GateType.WOOD_GATE_WE, new GateSpriteTemplateGate() );
		spriteTemplates.put( GateBase.GateType.STONE_GATE_NS, new GateSpriteTemplateGate() );
		spriteTemplates.put( GateBase.GateType.STONE_GATE_WE, new GateSpriteTemplateGate() );

		//Extract each type of gate
		loadGate( GateBase.GateType.WOOD_GATE_NS, 0, ROW_ONE_SIZE );
		loadGate( GateBase.GateType.WOOD_GATE_WE, 1, ROW_ONE_SIZE );
		loadGate( GateBase.GateType.STONE_GATE_NS, 2, ROW_ONE_SIZE );
		loadGate( GateBase.GateType.STONE_GATE_WE, 3, ROW_ONE_SIZE );
		
	}
	
	private void loadGate( GateBase.GateType type, int posY, int spriteSize ) {
	
		//Calculate the correct position
		posY = posY * spriteSize * ANIMATION_COUNT;

		//Store the spritesheet
		spriteSheets.put( type,
				new SpriteSheet(
					towerBaseSpriteSheet.getSubImage(
							0, posY,
							ANIMATION_FRAMES * spriteSize,
							ANIMATION_COUNT * spriteSize
					),
					spriteSize,
					spriteSize
				)
		);
		
	}

	public Image getBaseSpriteSheet() throws SlickException {
		
		return towerBaseSpriteSheet;
		
	}
	
	public GateSprite createNewGateSprite( GateBase.GateType type ) throws SlickException {
		
		// Returns null for a type with no template. GateBase's render and position methods skip a
		// null sprite.
		if ( spriteTemplates.containsKey( type ) ) {
			return new GateSprite( spriteSheets.get( type ), spriteTemplates.get( type ) );
		}
		return null;
		
	}
	
}
