/*
 * Holds the global scale state as statics: an interface scale and a world zoom scale. Each scale
 * divides the display size to give the logical width and height used for drawing. Zoom requests
 * only change a target. Each update call moves worldScale toward that target and shifts the
 * visible map so the zoom pivots on the screen center. initDisplay sets the starting zoom before
 * it derives the interface scale.
 */
package rtr.system;

import org.lwjgl.opengl.Display;

import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.gui.states.WorldMapGUIController;
import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.states.WorldMapState;
import rtr.system.gamemodetemplates.GameModeTemplateBase;

public class ScaleControl {
	
	public static int MIN_WIDTH = 1280;
	public static int MIN_HEIGHT = 720;
	
	private static int interfaceWidth;
	private static int interfaceHeight;
	private static float interfaceScale;
	
	private static int worldWidth;
	private static int worldHeight;
	private static float worldScale;
	/**
	 * The target zoom; worldScale moves toward it over update calls unless a change is forced.
	 */
	private static float setWorldScale;
	
	public static void update(){
		
		// An exact comparison is enough because the snap step below always lands worldScale
		// exactly on the target.
		if(Math.abs(setWorldScale - worldScale) == 0f){
			return;
		}
		
		float originalWidth = getWorldWidth();
		float originalHeight = getWorldHeight();
		
		float speed = 0.2f;
		
		// The step size grows with distance. From 2 to 5 the scale goes 2.6, 3.2, 3.6, 4.0, 4.2
		// and so on, then snaps to 5.
		if(Math.abs(setWorldScale - worldScale) > 2f){
			speed = 0.6f;
		}else if(Math.abs(setWorldScale - worldScale) > 1f){
			speed = 0.4f;
		}
		
		if(setWorldScale > worldScale){
			worldScale += speed;
		}else if(setWorldScale < worldScale){
			worldScale -= speed;
		}

		if(Math.abs(setWorldScale - worldScale) < speed){
			worldScale = setWorldScale;
		}
		
		worldWidth = (int)(Display.getWidth() / worldScale);
		worldHeight = (int)(Display.getHeight() / worldScale);
		
		zoomUpdate(originalWidth, originalHeight, speed);
	}
	
	private static void zoomUpdate(float originalWidth, float originalHeight, float speed){
		
		// Half the change in visible world size goes to the map offset, so the center stays put.
		// For example, width 640 → 480 gives an adjustment of −80.
		float adjustmentWidth = (worldWidth - originalWidth) / 2;
		float adjustmentHeight = (worldHeight - originalHeight) / 2;
		
		if(Game.getCS().getGameMode() != GameModeTemplateBase.GameMode.WORLD_MAP){

			MapModule map = (MapModule) Game.getCS().getModule(ModuleBase.ModuleType.MAP);
			
			if(map.isInitialized()){
				
				float mapX = map.getMapX();
				float mapY = map.getMapY();
				map.setMapPosition(mapX + adjustmentWidth, mapY + adjustmentHeight);
				map.realignMapPosition();

			}
		}else{
			
			WorldMapState state = (WorldMapState)Game.getCS();
			WorldMapGUIController gui = (WorldMapGUIController)state.getGUI();
			gui.getWorldMap().setMapPosition(gui.getWorldMap().getMapX() + adjustmentWidth, gui.getWorldMap().getMapY() + adjustmentHeight);
			gui.getWorldMap().realignMapPosition();
		}
	}
	
	public static void initDisplay(){
		// Forced so worldScale is non-zero before setDisplay divides by it.
		setWorldScale(2, true);
		setDisplay();
		// Automatic choices above 1 are raised on very large displays. For example, 3840×2160
		// first gets 2 and is then raised to 3.
		if(interfaceScale > 1 && SettingsParser.getForceInterfaceScale() == -1){
			if(Display.getWidth() > 3584 && Display.getHeight() > 2016){
				interfaceScale = 3;
			}else if(Display.getWidth() > 2560 && Display.getHeight() > 1440){
				interfaceScale = 2;
			}
		}
	}
	
	public static void setDisplay(){
		
		if(SettingsParser.getForceInterfaceScale() == -1){
			for(int x = 4; x >= 0; x--){
				// Picks the largest multiple from 4 down that fits with 512 pixels to spare in
				// either dimension. On 1920×1080, only 1 fits, because 1280 ≤ 1408.
				if(MIN_HEIGHT * x <= Display.getHeight() - 512 || MIN_WIDTH * x <= Display.getWidth() - 512){
					interfaceScale = x;
					break;
				}
			}
		}else{
			interfaceScale = SettingsParser.getForceInterfaceScale();
			// A forced scale shrinks in 0.1 steps until the UI fits strictly inside the display. A
			// forced 2 on 1920×1080 ends near 1.4, since 720 × 1.4 = 1008.
			while(interfaceScale > 1.0 && (MIN_HEIGHT * interfaceScale >= Display.getHeight() || MIN_WIDTH * interfaceScale >= Display.getWidth())){
				interfaceScale -= 0.1;
			}
		}
		// Covers the loop reaching 0 and forced values below 1.
		if(interfaceScale < 1)interfaceScale = 1;
		
		interfaceWidth = (int)(Display.getWidth() / interfaceScale);
		interfaceHeight = (int)(Display.getHeight() / interfaceScale);
		
		worldWidth = (int)(Display.getWidth() / worldScale);
		worldHeight = (int)(Display.getHeight() / worldScale);
		
	}
	
	public static void setWorldScale(int i){
		setWorldScale(i, false);
	}
	
	public static void setWorldScale(int i, boolean forced){
		
		if(forced){
			worldScale = i;
		}
		
		setWorldScale = i;
	}
	
	public static void increaseWorldScale(){
		// Zoom-in stops at 8.
		if(setWorldScale < 8f){
			setWorldScale++;
		}
	}

	public static void decreaseWorldScale(){

		// Zoom-out cannot go below the interface scale.
		if(setWorldScale > interfaceScale){
			setWorldScale--;
		}
	}
	
	public static int getInterfaceWidth(){
		return interfaceWidth;
	}
	
	public static int getInterfaceHeight(){
		return interfaceHeight;
	}
	
	public static int getInterfaceCenterX(){
		return interfaceWidth/2;
	}
	
	public static int getInterfaceCenterY(){
		return interfaceHeight/2;
	}
	
	public static float getInterfaceScale(){
		return interfaceScale;
	}
	
	public static int getWorldWidth(){
		return worldWidth;
	}
	
	public static int getWorldHeight(){
		return worldHeight;
	}
	
	public static float getWorldScale(){
		return worldScale;
	}
	
	/**
	 * The ratio from world to interface coordinates; for example, world 4 and interface 2 give 2.
	 */
	public static float getScalingDifference(){
		return worldScale/interfaceScale;
	}
	
	public static float getTransformedPositionX(float x){
		MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		return ((map.getMapX() + x) * getScalingDifference());
	}
	
	/**
	 * useMap is ignored; this overload scales without adding the map offset.
	 */
	public static float getTransformedPositionX(float x, boolean useMap){
		return (x * getScalingDifference());
	}
	
	public static float getTransformedPositionY(float y){
		MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		return ((map.getMapY() + y) * getScalingDifference());
	}
	
	public static float getTransformedPositionY(float y, boolean useMap){
		return (y * getScalingDifference());
	}
}
