/*
 * Draws a game-mode chooser centred on the interface: six stacked mode buttons, a fire particle
 * border spawned anew on each render call, and a header and wrapped description for the button
 * under the mouse. The constructor adds the mask and all six buttons to the inherited masks and
 * guiButtons lists. render recentres the panel and moves the mask to match, then spawns particles,
 * draws the buttons and picks the text to show. The bounds getters use the x and y from the latest
 * render call.
 */
package rtr.gui.states.worldmap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.particles.ParticleModule;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class GameModeSelectPanel extends WorldMapGUIPanelBase{
    
    // Local objects:
    private Image panel = ImageLoader.getImage("res/GUI/gameState/gameModeSelectOverlayPanel.png");
    
    // GUIButtons: (Buttons for each game mode)
    private GUIButtonMainMenu nightmare;
    /**
     * Each mode button has its own field so render can place it and test it against the mouse for
     * the hover text.
     */
    private GUIButtonMainMenu survival;
    private GUIButtonMainMenu traditional;
    private GUIButtonMainMenu peaceful;
    private GUIButtonMainMenu custom;
    private GUIButtonMainMenu sandbox;
    
    // Panel bounds:
    private Rectangle mask = new Rectangle(0,0, panel.getWidth(),panel.getHeight());
    
    public GameModeSelectPanel(WorldMapGUIController MGC,WorldMapGUIData MGUID, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
        super(MGC,MGUID,g,gc,mouse);
        
        masks.add(mask);
        
        // Add buttons:
        nightmare = new GUIButtonMainMenu("nightmare",Text.getText("worldMapGameModeSelectPanel.button.nightmare"),1,2);
        // nightmare is built with the trailing values 1,2, survival and traditional with 1,1, and
        // the last three with a single 1; the constructor passes these through unchanged.
        guiButtons.add(nightmare);
        
        survival = new GUIButtonMainMenu("survival",Text.getText("worldMapGameModeSelectPanel.button.survival"),1,1);
        guiButtons.add(survival);
        
        traditional = new GUIButtonMainMenu("traditional",Text.getText("worldMapGameModeSelectPanel.button.traditional"),1,1);
        guiButtons.add(traditional);
        
        peaceful = new GUIButtonMainMenu("peaceful",Text.getText("worldMapGameModeSelectPanel.button.peaceful"),1);
        guiButtons.add(peaceful);
        
        custom = new GUIButtonMainMenu("custom",Text.getText("worldMapGameModeSelectPanel.button.custom"),1);
        guiButtons.add(custom);
        
        sandbox = new GUIButtonMainMenu("sandbox",Text.getText("worldMapGameModeSelectPanel.button.sandbox"),1);
        guiButtons.add(sandbox);
    }
      
    /**
     * Position is recomputed on every call, so the panel stays centred if the interface size
     * changes between calls.
     */
    public void render(boolean DEBUG) throws SlickException{
        
        // Assign coordinates:
        x = ScaleControl.getInterfaceWidth()/2 - panel.getWidth()/2;
        // Centring subtracts half the image size from half the interface size; with an interface
        // 1280 wide and a panel 400 wide, x = 640 - 200 = 440.
        y = ScaleControl.getInterfaceHeight()/2 - panel.getHeight()/2;
        
        // The mask follows the recomputed corner so hit-testing matches where the panel is drawn.
        mask.setX(x); 
        mask.setY(y);
        
        // Create panel:
        panel.draw(x,y);
        
        // Add particles:
        for(int i = 0; i < 10 ; i++){
            // Ten passes add twenty fire groups, each at a random horizontal offset from 26 px in,
            // along two rows at y + 28 and y + 71. Because this runs on every render, new flames
            // keep appearing.
            particle.newParticleGroup(x + 26 + Utilities.randomInt(106),y + 28, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED,true);
            particle.newParticleGroup(x + 26 + Utilities.randomInt(106),y + 71, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED,true);
        }
                
        // One flame on each side edge, at x + 13 and x + 143, at a random height below y + 40.
        particle.newParticleGroup(x + 13, y + 40 + Utilities.randomInt(24), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
        particle.newParticleGroup(x + 143, y + 40 + Utilities.randomInt(24), ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED, true);

        // One random value drives all four corner flames, so they move in left-right mirrored
        // pairs: with randomA = 4 the points are (x+139, y+67), (x+16, y+67), (x+139, y+32) and
        // (x+16, y+32).
        int randomA = Utilities.randomInt(10);
        particle.newParticleGroup(x + 143 - randomA, y + 63 + randomA, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
        particle.newParticleGroup(x + 12 + randomA, y + 63 + randomA, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
        particle.newParticleGroup(x + 143 - randomA, y + 36 - randomA, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
        particle.newParticleGroup(x + 12 + randomA, y + 36 - randomA, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED, true);
        // Smoke along the same rows and sides as the flames is added only on calls where
        // Utilities.randomInt(5) returns 0.
        if(Utilities.randomInt(5) == 0){
            particle.newParticleGroup(x + 28 + Utilities.randomInt(100),y + 28, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED,true);
            particle.newParticleGroup(x + 28 + Utilities.randomInt(100),y + 70, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED,true);

            particle.newParticleGroup(x + 13, y + 40 + Utilities.randomInt(24), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, true);
            particle.newParticleGroup(x + 143, y + 40 + Utilities.randomInt(24), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, true);
        }
        // Green magic rings and squares near y + 214 appear only on calls where
        // Utilities.randomInt(6) returns 0.
        if(Utilities.randomInt(6) == 0){
            particle.newParticleGroup(x + 26 + Utilities.randomInt(105),y + 214, ParticleModule.ParticleGroup.FLOATING_MAGIC_RINGS, ParticleModule.ParticleSet.MAGIC_GREEN,true);
            particle.newParticleGroup(x + 26 + Utilities.randomInt(105),y + 214, ParticleModule.ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleModule.ParticleSet.MAGIC_GREEN,true);
        }
        
        // Render buttons:
        nightmare.render(g,mouse,x + 10,y + 23,false,DEBUG);
        survival.render(g,mouse,x + 10,y + 78,false,DEBUG);
        traditional.render(g,mouse,x + 10,y + 133,false,DEBUG);
        peaceful.render(g,mouse,x + 10,y + 188,false,DEBUG);
        custom.render(g,mouse,x + 10,y + 243,false,DEBUG);
        sandbox.render(g,mouse,x + 10,y + 298,false,DEBUG);
        
        // Print some text:
        if(nightmare.intersects(mouse)){
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.nightmare"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.nightmare"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        } else if(survival.intersects(mouse)){
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.survival"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.survival"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        } else if(traditional.intersects(mouse)){
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.traditional"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.traditional"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        } else if(peaceful.intersects(mouse)){
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.peaceful"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.peaceful"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        } else if(custom.intersects(mouse)){
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.custom"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.custom"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        } else if(sandbox.intersects(mouse)){
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.sandbox"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.sandbox"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        } else {
            // Generic text, ask user to pick one:
            font.drawString(x + panel.getWidth()/2 + 78, y + 18, Text.getText("worldMapGameModeSelectPanel.header.selectGameMode"),Text.FontType.HEADER,6,true);
            font.drawString(x + panel.getWidth()/2 - 68, y + 75, Text.wrapString(Text.getText("worldMapGameModeSelectPanel.description.selectGameMode"),Text.FontType.BODY,2,290),Text.FontType.BODY,2);
        }
        
    }
    
    /**
     * Bounds are the panel image placed at the x and y from the latest render.
     */
    @Override
    public int  getCenterX(){
        return x + panel.getWidth()/2;
    }
    @Override
    public int  getCenterY(){
        return y + panel.getHeight()/2;
    }
    @Override
    public int  getLeftX(){
        return x;
    }
    @Override
    public int  getTopY(){
        return y;
    }
    @Override
    public int  getRightX(){
        return x + panel.getWidth();
    }
    @Override
    public int  getBottomY(){
        return y + panel.getHeight();
    }
}
