/*
 * Shows a confirmation panel to the right of the interface centre with a warning, instructions and
 * a text box. The doomWorld button appears only once the typed text reads reset, in any letter
 * case. The constructor adds the mask and both buttons to the inherited masks and guiButtons
 * lists. render recomputes x and y on each call and moves the mask with them, so the bounds
 * getters report the position from the latest render. The focus helpers let callers send
 * keystrokes to the box and clear it afterwards.
 */
package rtr.gui.states.worldmap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIButtonInputText;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.system.ScaleControl;

public class DoomWorldPanel extends WorldMapGUIPanelBase{
    
    // Local objects:
    private Image panel = ImageLoader.getImage("res/GUI/gameState/genericPanelLarge.png");
    
    // Buttons:
    private GUIButtonInputText input;
    private GUIButtonGenericWood doomWorld;
    
    // Panel bounds:
    private Rectangle mask = new Rectangle(0,0, panel.getWidth(),panel.getHeight());
    
    /**
     * Both buttons go into guiButtons here, even though render draws doomWorld only when a
     * condition holds.
     */
    public DoomWorldPanel(WorldMapGUIController MGC,WorldMapGUIData MGUID, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
        super(MGC,MGUID,g,gc,mouse);
        
        masks.add(mask);
        
        input = new GUIButtonInputText(gc, "input", Text.getText("worldMapDoomWorldPanel.button.confirmInputBox"),32,20,1);
        guiButtons.add(input);
        
        doomWorld = new GUIButtonGenericWood("doomWorld",Text.getText("worldMapDoomWorldPanel.button.doomWorld"));
        guiButtons.add(doomWorld);
    }
      
    public void render(boolean DEBUG) throws SlickException{
        
        // Assign coordinates:
        x = ScaleControl.getInterfaceWidth()/2 + 78;
        y = 110;
        
        // Moving the mask keeps its hit area over the panel wherever render placed it; its size
        // was fixed from the image when the field was created.
        mask.setX(x);
        mask.setY(y);
        
        // Create panel:
        panel.draw(x,y);
        
        // Header:
        font.drawString(x + 155,y + 20, Text.wrapString(Text.getText("worldMapDoomWorldPanel.warning"),Text.FontType.BODY,1,250),Text.FontType.BODY,1,true);
        
        // Fill in variables:
        Text.setVariableText("reset","$GRE1RESET$ORA1");
        
        // Instructions:
        font.drawString(x + 155,y + 70, Text.wrapString(Text.getText("worldMapDoomWorldPanel.instructions"),Text.FontType.BODY,1,250),Text.FontType.BODY,1,true);
        
        // Input TextBox:
        input.render(g, mouse, x + 40, y + 105,DEBUG);
        
        // If this is right, show confirm button:
        if(input.getText().toLowerCase().equals("reset")){
            // Reached only when input.getText() in lower case equals reset, so RESET or Reset also
            // show the button, centred on the panel's midline.
            doomWorld.render(g, mouse, x + panel.getWidth()/2, y + 125, false, true, DEBUG);
        }

    }
      
    public void setFocusInput(){
        input.setFocus(true);
    }
    
    public boolean hasFocusInput(){
        return input.hasFocus();
    }
    
    /**
     * Clearing the text also hides the confirm button on the next render, because an empty string
     * never matches reset.
     */
    public void resetInput(){
        input.setFocus(false);
        input.setText("");
    }
    
    /**
     * Bounds come from the panel image placed at the x and y set by the latest render.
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
