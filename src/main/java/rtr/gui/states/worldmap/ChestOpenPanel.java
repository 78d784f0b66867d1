/*
 * Runs the chest-opening view on the world map. startOpenSelectedChest opens a chest and builds a
 * perk button and a top-bar image for each perk. render shows the chest, counts its open cost down
 * toward zero and, once the chest reports open, lays out the perks with a take button beneath
 * them. render needs startOpenSelectedChest to have been called first, and reset must be called
 * before another chest is opened, or the perk lists keep growing.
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
import rtr.chest.Chest;
import rtr.font.Text;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIButtonPerk;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.particles.ParticleModule;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class ChestOpenPanel extends WorldMapGUIPanelBase {

	private Image iconGodXP;
	
	private Chest selectedChest;
	private ArrayList<PerkModule.Perk> selectedChestPerks;	
	/**
	 * Parallel to perkList and selectedChestPerks: entry p of each list belongs to the same perk.
	 */
	private ArrayList<Image> perkListTopBar = new ArrayList<Image>();
	private ArrayList<GUIButtonPerk> perkList = new ArrayList<GUIButtonPerk>();
	private int selectedChestOpenCost;
	/**
	 * Set after the first render with the chest open, so the particle burst plays only once per
	 * chest until reset.
	 */
	private boolean revealed;
	private GUIButtonGenericWood takeIt;
	
	public ChestOpenPanel(WorldMapGUIController controller, WorldMapGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		iconGodXP = ImageLoader.getImage("res/GUI/icon/iconGodXP.png");
        
		takeIt = new GUIButtonGenericWood("takeIt", Text.getText("worldMapChestOpenPanel.button.takeIt"));
        guiButtons.add(takeIt);
	}

	public void render(boolean debug) throws SlickException {
    	x = (ScaleControl.getInterfaceWidth() / 2) - (275);
    	y = 130;
    	
    	selectedChest.renderEffects(g, mouse, x + 250, y + 41);
    	selectedChest.render(g, mouse, x + 250, y + 41, debug);
    	/*	show the open cost and count it down towards zero */
    	int fontWidth = Text.getWidth("$GRE0" + selectedChestOpenCost, Text.FontType.BODY, 1) / 2;
		iconGodXP.draw(x + 273 - fontWidth - 14, y + 79);
		font.drawString(x + 273, y + 79, "$GRE0" + selectedChestOpenCost, Text.FontType.BODY, 1, true);
    	// Each render the cost drops by 5, by 15 while above 500 and by 25 while above 1000, each
    	// check using the value left by the step before. For example, 1200 goes to 1195, then
    	// 1185, then 1175. Small values can go negative, as 3 becomes −2, so they are clamped to
    	// zero.
    	if (selectedChestOpenCost > 0) {
    		if (selectedChestOpenCost > 0)
    			selectedChestOpenCost -= 5;
    		if (selectedChestOpenCost > 500)
    			selectedChestOpenCost -= 10;
    		if (selectedChestOpenCost > 1000)
    			selectedChestOpenCost -= 10;
    	}
    	if (selectedChestOpenCost < 0)
    		selectedChestOpenCost = 0;
		if (selectedChest.isOpen()) {
        	/*	show the perks */
        	int alignX = 0;
        	int alignY = 0;
        	int xMod, yMod;
			// Two perks per row, 270 px apart, with rows 60 px apart; an odd last perk is shifted
			// 125 px so it sits centred alone. With three perks they land at (0, 0), (270, 0) and
			// (125, 60), and the take button moves 60 px lower.
			for (int p = 0; p < perkList.size(); p++) {
				xMod = x + alignX;
				if (p == perkList.size() - 1 && perkList.size() % 2 != 0)
					xMod += 125;
				yMod = y + alignY;
				perkList.get(p).render(g, mouse, xMod + 11, yMod + 140, debug);
				perkListTopBar.get(p).draw(xMod + 41, yMod + 115);
    			font.drawString(xMod + 150, yMod + 123, "$YEL0" + selectedChestPerks.get(p).getPerkName(), Text.FontType.BODY, 2, true);
    			/*	particle burst the first time the perks are shown */
    			if (!revealed)
				for (int z = 0; z < 500; z++) {
	    			particle.newParticleGroup(	xMod + 11 + Utilities.randomInt(255),
	    										yMod + 115 + Utilities.randomInt(55),
	    										ParticleModule.ParticleGroup.SMOKE_BELLOW,
	    										ParticleModule.ParticleSet.FIRE_BLUE,
	    										ParticleModule.ParticleSet.FIRE_BLUE,
	    										true);
				}
    			/*	two perks per row */
    			if (alignX == 0) {
    				alignX += 270;
    			} else {
    				// After a row's second perk the column resets only if more perks follow, so
    				// alignY ends on the last row used and places the button below it.
    				if (p != perkList.size() - 1) {
    					alignX = 0;
    					alignY += 60;
    				}
    			}
			}
			
			revealed = true;
			takeIt.render(g, mouse, x + 275, y + 175 + alignY, false, true, debug);
		}
	}

	@Override
	public void update() {
	}
	
	public void startOpenSelectedChest(Chest c, ArrayList<PerkModule.Perk> pList) throws SlickException {
		selectedChest = c;
		selectedChestOpenCost = c.getOpenCost();
		c.openChest();
		selectedChestPerks = pList;
		for (PerkModule.Perk p : selectedChestPerks) {
			GUIButtonPerk newPerk = new GUIButtonPerk("perk" + p, p);
			perkList.add(newPerk);
			perkListTopBar.add(ImageLoader.getImage("res/GUI/gameState/perkBarTop" + (Utilities.randomInt(1) + 1) + ".png"));
		}
	}
	
	/**
	 * Leaves selectedChestPerks as it is; the next open replaces it.
	 */
	public void reset() throws SlickException {
		selectedChest = null;
    	selectedChestOpenCost = 0;
		perkList.clear();
		perkListTopBar.clear();
		revealed = false;
	}
	
	public Chest getSelectedChest() {
		return selectedChest;
	}

	@Override
	public int getCenterX() {
		return x + 275;
	}

	@Override
	public int getCenterY() {
		return y + 275;
	}

	@Override
	public int getLeftX() {
		return x;
	}

	@Override
	public int getTopY() {
		return y;
	}

	@Override
	public int getRightX() {
		return x + 275;
	}

	@Override
	public int getBottomY() {
		return y + 275;
	}

}
