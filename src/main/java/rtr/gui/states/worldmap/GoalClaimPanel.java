/*
 * Presents a claimed goal: its icon, a god-experience award bar, and the awarded perks laid out
 * two per row, with a take-it button below. setSelectedGoal must run before render, because render
 * dereferences the goal, its button and the perk lists. setSelectedGoal appends to those lists, so
 * reset clears them between goals. The revealed flag makes the first render after setSelectedGoal
 * fire energy rings, sounds and dense smoke once; render then sets it true, so later calls draw
 * without them.
 */
package rtr.gui.states.worldmap;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIButtonGoal;
import rtr.gui.buttons.GUIButtonPerk;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.particles.ParticleModule;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class GoalClaimPanel extends WorldMapGUIPanelBase{
    
    // Local objects:
    private Image iconGodXP;
    /**
     * godXPPanel is chosen once, at construction, by a random number in its file name, so it stays
     * the same for every goal this instance shows.
     */
    private Image godXPPanel;
    private GUIButtonGoal selectedGoalButton;
    private Goal selectedGoal;
    /**
     * selectedGoalPerks, perkList and perkListTopBar are parallel lists: render reads all three at
     * the same index i.
     */
    private ArrayList<PerkModule.Perk> selectedGoalPerks;
    
    // List of Perk icons:
    private ArrayList<Image> perkListTopBar = new ArrayList<>();
    private ArrayList<GUIButtonPerk> perkList = new ArrayList<>();
        
    // Buttons:
    private GUIButtonGenericWood takeIt;
    /**
     * False from setSelectedGoal until the first render that follows it; true after that render
     * and after reset.
     */
    private boolean revealed;
    
    public GoalClaimPanel(WorldMapGUIController MGC,WorldMapGUIData MGUID, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
        super(MGC,MGUID,g,gc,mouse);
        
        iconGodXP = ImageLoader.getImage("res/GUI/icon/iconGodXP.png");
        godXPPanel = ImageLoader.getImage("res/GUI/gameState/perkBarDefense" + (Utilities.randomInt(10) + 1) + ".png");
        
        // Take it button:
        takeIt = new GUIButtonGenericWood("takeIt",Text.getText("worldMapGoalClaimPanel.button.takeIt"));
        guiButtons.add(takeIt);
    }
      
    public void render(boolean DEBUG) throws SlickException{
        
        // Assign coordinates:
        x = ScaleControl.getInterfaceWidth()/2;
        y = 130;
        
        // Create icon with border and main fill:
        selectedGoalButton.renderEffects(g, x - 136,y + 41);
        // The effects are drawn before the button so the button appears on top of them.
        selectedGoalButton.render(g,mouse, x - 136, y + 41,DEBUG);
        
        // Particle effect group:
        if(!revealed){
            projectile.newExpandingEnergyRing(x, y + 80, 768, 2f, ParticleModule.ParticleSet.FIRE_BLUE,true);
            projectile.newExpandingEnergyRing(x, y + 80, 768, 3f, ParticleModule.ParticleSet.MAGIC_GREEN,true);
            projectile.newExpandingEnergyRing(x, y + 80, 512, 3.5f, ParticleModule.ParticleSet.FIRE_BLUE,true);
            projectile.newExpandingEnergyRing(x, y + 80, 256, 4.5f, ParticleModule.ParticleSet.MAGIC_GREEN,true);
            projectile.newExpandingEnergyRing(x, y + 80, 256, 10f, ParticleModule.ParticleSet.FIRE_BLUE,true);
            sound.playSound(SoundModule.SoundType.HEAVY_WIND);
            sound.playSound(SoundModule.SoundType.HOLY_SOFT);
        }
        
        int alignX = -7;
        int alignY = 0;
        
        /* God Experience Panel */
        alignX = 118;
        // With alignX = 118 the bar's right edge sits at x + 118; the icon is 7 px and the award
        // text 33 px in from its left edge.
        godXPPanel.draw(x - godXPPanel.getWidth() + alignX, y + 127 + alignY);
        iconGodXP.draw(x - godXPPanel.getWidth() + 7 + alignX, y + 133 + alignY);
        
        Text.setVariableText("amount",selectedGoal.getGodXPAward());
        font.drawString(x - godXPPanel.getWidth() + 33 + alignX, y + 133 + alignY, Text.getText("worldMapGoalClaimPanel.godExperience"), Text.FontType.BODY, 1);
        if(!revealed){
            for (int z = 0; z < 500; z++) {
                particle.newParticleGroup(x - godXPPanel.getWidth() + alignX + Utilities.randomInt(255), y + 127 + Utilities.randomInt(55), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE, ParticleModule.ParticleSet.FIRE_BLUE, true);
            }
        }
        
        alignX = 0;
        alignY += 50;
        
        /* List of Perks */
        int count = 0;
        // Perks fill two columns 270 px apart, with rows 60 px apart. An odd count shifts the last
        // perk 125 px right, between the columns. With three perks, i = 0 goes left and i = 1
        // right; alignY then grows by 60, and i = 2 is drawn at alignX 0 + 125.
        for(int i = 0; i < perkList.size(); i ++){
            int xMod = x + alignX;
            if(i == perkList.size() - 1 && perkList.size()%2 != 0){
                xMod += 125;
            }
            int yMod = y + alignY;
            
            // Render Perk Icon and Top bar:
            perkList.get(i).render(g, mouse, xMod - 262, yMod + 140, DEBUG);
            perkListTopBar.get(i).draw(xMod - 234, yMod + 115);
            
            // Perk title:
            font.drawString(xMod - 123, yMod + 123, "$YEL0" + selectedGoalPerks.get(i).getPerkName(), Text.FontType.BODY,2,true);
        
            if(!revealed){            
                for(int z = 0; z < 500 ; z++){
                    particle.newParticleGroup(xMod - 262 + Utilities.randomInt(255),yMod + 115 + Utilities.randomInt(55), ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_BLUE, ParticleModule.ParticleSet.FIRE_BLUE, true);
                }
            }
            
            // count equals i, so this triggers at index 9 after ten perks are drawn, when more
            // perks follow. The loop then writes the "more perks" line and stops. alignY grows by
            // 20 so the take-it button clears that line.
            if(count > 8 && i < perkList.size() - 1){
                alignY += 20;
                // With 14 perks the break comes at i = count = 9, after ten are drawn, so amount =
                // 14 - 9 - 1 = 4 hidden perks.
                Text.setVariableText("amount", (perkList.size() - count - 1));
                font.drawString(xMod - 270, yMod + 173, Text.getText("worldMapGoalClaimPanel.morePerks"), Text.FontType.BODY, 2, true);
                break;
            }
            
            if(alignX == 0){
                alignX += 270;
            } else {
                // The last perk opens no new row, so alignY ends at the last drawn row and the
                // button sits just below it.
                if(i != perkList.size() - 1){
                    alignX = 0;
                    alignY += 60;
                }
            }
            
            count ++;
        }
        
        // This is set only after drawing, so the burst effects above run on just one render per
        // setSelectedGoal.
        revealed = true;
        takeIt.render(g, mouse, x, y + 175 + alignY, false, true, DEBUG);
    }
      
    /**
     * Empty, so this panel has no update logic of its own.
     */
    @Override
    public void update(){
    }
    
    public void setSelectedGoal(Goal G, ArrayList<PerkModule.Perk> perkList) throws SlickException{
        selectedGoalButton = new GUIButtonGoal("selectedGoal",G,true);
        selectedGoal = G;
        selectedGoalPerks = perkList;
        
        // Create Perk buttons:
        for(PerkModule.Perk p: selectedGoalPerks){
            // The button id is built from the perk's string form, so perks with the same string
            // form get the same id.
            GUIButtonPerk newPerk = new GUIButtonPerk("perk" + p,p);
            this.perkList.add(newPerk);
            
            perkListTopBar.add(ImageLoader.getImage("res/GUI/gameState/perkBarTop" + (Utilities.randomInt(1) + 1) + ".png"));
        }
        
        revealed = false;
    }
    
    /**
     * Clears the goal button and both perk lists, and sets revealed so no burst fires until the
     * next setSelectedGoal. selectedGoal and selectedGoalPerks keep their old values, and
     * selectedGoalButton is null until a new goal is set.
     */
    public void reset() throws SlickException{
        selectedGoalButton = null;
        perkList.clear();
        perkListTopBar.clear();
        revealed = true;
    }
    
    public GUIButtonGoal getSelectedGoalButton(){
        return selectedGoalButton;
    }
    
    /**
     * Bounds use a fixed 275 px extent from the x and y of the latest render, not the size of an
     * image.
     */
    @Override
    public int  getCenterX(){
        return x + 275;
    }
    @Override
    public int  getCenterY(){
        return y + 275;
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
        return x + 275;
    }
    @Override
    public int  getBottomY(){
        return y + 275;
    }
}
