/*
 * Shows every spell as a square button in three rows (offensive, defensive, utility), and lets the
 * player put the hovered spell into a chosen slot of the active spell bar. The constructor builds
 * each button with tooltip text from the spell factory. It registers each button in three places:
 * the type-keyed map used for hover tests, one category list that decides its row, and the
 * inherited guiButtons list. Each frame, render places the panel relative to the resource and
 * influence bar, draws the rows, and updates the spell bar's highlighted spell. The caller picks a
 * target slot with setSpellSelectSlot, and setSpellSlot then writes the hovered spell into that
 * slot. The edge getters read the x and y that render sets, so they only match the drawn position
 * after a render call.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.influence.SpellBase;
import rtr.influence.SpellFactory;

public class SpellSelectPanel extends PlayStateGUIPanelBase {
	// *************************************************************************************************************************
	// FIELDS
	// *************************************************************************************************************************

	private Image panel;
	/**
	 * Bounding rectangle of the panel, sized from the panel image and added to the inherited
	 * masks; render moves it to the panel's current position each frame.
	 */
	private Rectangle mask;
	
	/**
	 * Maps each spell type to its button and is the only structure consulted for hover tests in
	 * render, intersectsSpellSelectSpell and setSpellSlot; HashMap iteration order is unspecified,
	 * so code scanning it must not depend on order.
	 */
	private HashMap<SpellBase.SpellType, GUISquarePanelButton> spellSelectButtons = new HashMap<SpellBase.SpellType, GUISquarePanelButton>();
	/**
	 * The three category lists fix which row a button is drawn in and its left-to-right position,
	 * in insertion order: 7 offensive, 6 defensive and 8 utility buttons, 21 in all.
	 */
	private ArrayList<GUISquarePanelButton> spellSelectButtonsDefensive = new ArrayList<GUISquarePanelButton>();
	private ArrayList<GUISquarePanelButton> spellSelectButtonsOffensive = new ArrayList<GUISquarePanelButton>();
	private ArrayList<GUISquarePanelButton> spellSelectButtonsUtility = new ArrayList<GUISquarePanelButton>();
	private GUISquarePanelButton spellSelectMeteor;
	private GUISquarePanelButton spellSelectMotivateLand;
	private GUISquarePanelButton spellSelectEarthquake;
	private GUISquarePanelButton spellSelectFlame;
	private GUISquarePanelButton spellSelectDissolve;
	private GUISquarePanelButton spellSelectHealingAura;
	private GUISquarePanelButton spellSelectSummonHolyGolem;
	private GUISquarePanelButton spellSelectSummonLaborGolem;
	private GUISquarePanelButton spellSelectRecall;
	private GUISquarePanelButton spellSelectBanish;
	private GUISquarePanelButton spellSelectStorm;
	private GUISquarePanelButton spellSelectResurrect;
	private GUISquarePanelButton spellSelectConjureEssence;
	private GUISquarePanelButton spellSelectLightningBolt;
	private GUISquarePanelButton spellSelectConjureMaterial;
	private GUISquarePanelButton spellSelectMend;
	private GUISquarePanelButton spellSelectCharm;
	private GUISquarePanelButton spellSelectColdAura;
	private GUISquarePanelButton spellSelectIlluminate;
	private GUISquarePanelButton spellSelectMagicBolts;
	private GUISquarePanelButton spellSelectRegenerate;

	/**
	 * Index of the active spell bar slot that setSpellSlot overwrites; starts at slot 0 and is
	 * changed only through setSpellSelectSlot.
	 */
	private int spellSelectSlot = 0;
	
	// *************************************************************************************************************************
	// CONSTRUCTOR
	// *************************************************************************************************************************
	
	public SpellSelectPanel(PlayStateGUIController guiController, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(guiController, guiData, g, gc, mouse);
		
		// The image size also fixes the mask size and every edge and center getter below.
		panel = ImageLoader.getImage("res/GUI/gameState/spellSelectPanel.png");
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);
		
		// Spell instances from the factory supply the tooltip name and description for each
		// button.
		SpellFactory spellFactory = influence.getSpellFactory();
		
		// Every spell repeats this five-step pattern. Leaving out the map put makes a button that
		// is drawn but never highlights or selects, and leaving out the category add makes a
		// button that is never drawn.
		spellSelectMeteor = new GUISquarePanelButton("spellSelectMeteor", 2, "spellMeteor");
		spellSelectMeteor.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.METEOR).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.METEOR).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.METEOR, spellSelectMeteor);
		// Order of adds to a category list is the on-screen order of that row.
		spellSelectButtonsOffensive.add(spellSelectMeteor);
		guiButtons.add(spellSelectMeteor);
		
		spellSelectMotivateLand = new GUISquarePanelButton("spellSelectMotivateLand", 2, "spellMotivateLand");
		spellSelectMotivateLand.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.MOTIVATE_LAND).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.MOTIVATE_LAND).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.MOTIVATE_LAND, spellSelectMotivateLand);
		spellSelectButtonsUtility.add(spellSelectMotivateLand);
		guiButtons.add(spellSelectMotivateLand);
		
		spellSelectEarthquake = new GUISquarePanelButton("spellSelectEarthquake", 2, "spellEarthquake");
		spellSelectEarthquake.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.EARTHQUAKE).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.EARTHQUAKE).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.EARTHQUAKE, spellSelectEarthquake);
		spellSelectButtonsOffensive.add(spellSelectEarthquake);
		guiButtons.add(spellSelectEarthquake);
		
		spellSelectFlame = new GUISquarePanelButton("spellSelectFlame", 2, "spellFlame");
		spellSelectFlame.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.FLAME).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.FLAME).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.FLAME, spellSelectFlame);
		spellSelectButtonsOffensive.add(spellSelectFlame);
		guiButtons.add(spellSelectFlame);
		
		spellSelectDissolve = new GUISquarePanelButton("spellSelectDissolve", 2, "spellDissolve");
		spellSelectDissolve.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.DISSOLVE).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.DISSOLVE).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.DISSOLVE, spellSelectDissolve);
		spellSelectButtonsUtility.add(spellSelectDissolve);
		guiButtons.add(spellSelectDissolve);
		
		spellSelectHealingAura = new GUISquarePanelButton("spellSelectHealingAura", 2, "spellHealingAura");
		spellSelectHealingAura.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.HEALING_AURA).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.HEALING_AURA).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.HEALING_AURA, spellSelectHealingAura);
		spellSelectButtonsDefensive.add(spellSelectHealingAura);
		guiButtons.add(spellSelectHealingAura);
		
		spellSelectSummonHolyGolem = new GUISquarePanelButton("spellSelectSummonHolyGolem", 2, "spellSummonHolyGolem");
		spellSelectSummonHolyGolem.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.SUMMON_HOLY_GOLEM).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.SUMMON_HOLY_GOLEM).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.SUMMON_HOLY_GOLEM, spellSelectSummonHolyGolem);
		spellSelectButtonsDefensive.add(spellSelectSummonHolyGolem);
		guiButtons.add(spellSelectSummonHolyGolem);
		
		spellSelectSummonLaborGolem = new GUISquarePanelButton("spellSelectSummonLaborGolem", 2, "spellSummonLaborGolem");
		spellSelectSummonLaborGolem.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.SUMMON_LABOR_GOLEM).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.SUMMON_LABOR_GOLEM).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.SUMMON_LABOR_GOLEM, spellSelectSummonLaborGolem);
		spellSelectButtonsUtility.add(spellSelectSummonLaborGolem);
		guiButtons.add(spellSelectSummonLaborGolem);
		
		spellSelectRecall = new GUISquarePanelButton("spellSelectRecall", 2, "spellRecall");
		spellSelectRecall.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.RECALL).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.RECALL).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.RECALL, spellSelectRecall);
		spellSelectButtonsUtility.add(spellSelectRecall);
		guiButtons.add(spellSelectRecall);
		
		spellSelectBanish = new GUISquarePanelButton("spellSelectBanish", 2, "spellBanish");
		spellSelectBanish.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.BANISH).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.BANISH).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.BANISH, spellSelectBanish);
		spellSelectButtonsOffensive.add(spellSelectBanish);
		guiButtons.add(spellSelectBanish);
		
		spellSelectStorm = new GUISquarePanelButton("spellSelectStorm", 2, "spellStorm");
		spellSelectStorm.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.STORM).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.STORM).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.STORM, spellSelectStorm);
		spellSelectButtonsUtility.add(spellSelectStorm);
		guiButtons.add(spellSelectStorm);
		
		spellSelectResurrect = new GUISquarePanelButton("spellSelectResurrect", 2, "spellResurrect");
		spellSelectResurrect.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.RESURRECT).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.RESURRECT).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.RESURRECT, spellSelectResurrect);
		spellSelectButtonsDefensive.add(spellSelectResurrect);
		guiButtons.add(spellSelectResurrect);
		
		spellSelectConjureEssence = new GUISquarePanelButton("spellSelectConjureEssence", 2, "spellConjureEssence");
		spellSelectConjureEssence.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.CONJURE_ESSENCE).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.CONJURE_ESSENCE).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.CONJURE_ESSENCE, spellSelectConjureEssence);
		spellSelectButtonsUtility.add(spellSelectConjureEssence);
		guiButtons.add(spellSelectConjureEssence);
		
		spellSelectLightningBolt = new GUISquarePanelButton("spellSelectLightningBolt", 2, "spellLightningBolt");
		spellSelectLightningBolt.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.LIGHTNING_BOLT).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.LIGHTNING_BOLT).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.LIGHTNING_BOLT, spellSelectLightningBolt);
		spellSelectButtonsOffensive.add(spellSelectLightningBolt);
		guiButtons.add(spellSelectLightningBolt);
		
		spellSelectConjureMaterial = new GUISquarePanelButton("spellSelectConjureMaterial", 2, "spellConjureMaterial");
		spellSelectConjureMaterial.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.CONJURE_MATERIAL).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.CONJURE_MATERIAL).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.CONJURE_MATERIAL, spellSelectConjureMaterial);
		spellSelectButtonsUtility.add(spellSelectConjureMaterial);
		guiButtons.add(spellSelectConjureMaterial);
		
		spellSelectMend = new GUISquarePanelButton("spellSelectMend", 2, "spellMend");
		spellSelectMend.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.MEND).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.MEND).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.MEND, spellSelectMend);
		spellSelectButtonsDefensive.add(spellSelectMend);
		guiButtons.add(spellSelectMend);
		
		spellSelectCharm = new GUISquarePanelButton("spellSelectCharm", 2, "spellCharm");
		spellSelectCharm.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.CHARM).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.CHARM).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.CHARM, spellSelectCharm);
		spellSelectButtonsDefensive.add(spellSelectCharm);
		guiButtons.add(spellSelectCharm);
		
		spellSelectColdAura = new GUISquarePanelButton("spellSelectColdAura", 2, "spellColdAura");
		spellSelectColdAura.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.COLD_AURA).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.COLD_AURA).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.COLD_AURA, spellSelectColdAura);
		spellSelectButtonsOffensive.add(spellSelectColdAura);
		guiButtons.add(spellSelectColdAura);
		
		spellSelectIlluminate = new GUISquarePanelButton("spellSelectIlluminate", 2, "spellIlluminate");
		spellSelectIlluminate.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.ILLUMINATE).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.ILLUMINATE).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.ILLUMINATE, spellSelectIlluminate);
		spellSelectButtonsUtility.add(spellSelectIlluminate);
		guiButtons.add(spellSelectIlluminate);
		
		spellSelectMagicBolts = new GUISquarePanelButton("spellSelectMagicBolts", 2, "spellMagicBolts");
		spellSelectMagicBolts.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.MAGIC_BOLTS).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.MAGIC_BOLTS).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.MAGIC_BOLTS, spellSelectMagicBolts);
		spellSelectButtonsOffensive.add(spellSelectMagicBolts);
		guiButtons.add(spellSelectMagicBolts);
		
		spellSelectRegenerate = new GUISquarePanelButton("spellSelectRegenerate", 2, "spellRegenerate");
		spellSelectRegenerate.setToolTip(spellFactory.getSpellInstance(SpellBase.SpellType.REGENERATE).getName(), spellFactory.getSpellInstance(SpellBase.SpellType.REGENERATE).getDescription());
		spellSelectButtons.put(SpellBase.SpellType.REGENERATE, spellSelectRegenerate);
		spellSelectButtonsDefensive.add(spellSelectRegenerate);
		guiButtons.add(spellSelectRegenerate);
		
	}
	
	// *************************************************************************************************************************
	// METHODS
	// *************************************************************************************************************************
	
	/**
	 * Draws all elements of the panel to the screen
	 * @param debug	Passed on to the buttons when rendering
	 */
	public void render(boolean debug) throws SlickException {
		
		// Horizontal position follows the resource and influence bar, 100 pixels right of its left
		// edge, and is recomputed every frame so the panel moves with it; the vertical position is
		// fixed at 151.
		x = this.controller.getResourceAndInfluenceBar().getLeftX() + 100;
		y = 151;
		// Keeping the mask in step with the drawn image keeps hit areas aligned with what is
		// shown.
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);

		// Each row starts 20 pixels in from the panel corner and advances by each button's own
		// width; with buttons 32 wide, for example, the third button of a row is drawn at x + 20 +
		// 64.
		int alignX = 0; int alignY = 0;
		for (GUISquarePanelButton b : spellSelectButtonsOffensive) {
			b.render(this.g, this.mouse, x + 20 + alignX, y + 20 + alignY, false, debug);
			alignX += b.getWidth();
		}
		
		// Row height comes from the first button of the row above, so get(0) needs a non-empty
		// list, which the constructor provides for all three categories.
		alignX = 0; alignY += spellSelectButtonsOffensive.get(0).getHeight();
		for (GUISquarePanelButton b : spellSelectButtonsDefensive) {
			b.render(this.g, this.mouse, x + 20 + alignX, y + 20 + alignY, false, debug);
			alignX += b.getWidth();
		}
		
		alignX = 0; alignY += spellSelectButtonsDefensive.get(0).getHeight();
		for (GUISquarePanelButton b : spellSelectButtonsUtility) {
			b.render(this.g, this.mouse, x + 20 + alignX, y + 20 + alignY, false, debug);
			alignX += b.getWidth();
		}

		// Every button is tested against the mouse; if more than one matched, the last one met in
		// map order would set the highlight.
		boolean foundSpell = false;
		for (SpellBase.SpellType t : this.spellSelectButtons.keySet()) {
			GUISquarePanelButton b = spellSelectButtons.get(t);
			if (b.intersects(this.mouse)) {
				foundSpell = true;
				this.controller.getSpellBar().setHighlightedSpell(t);
			}
		}
		// Clearing the highlight with null when no button is hovered stops a highlight from
		// staying on after the mouse leaves the panel.
		if (!foundSpell) this.controller.getSpellBar().setHighlightedSpell(null);

	}
	
	/**
	 * @return		Whether the mouse is hovering over a spell
	 */
	public boolean intersectsSpellSelectSpell() {
		// Same hit test as render, but it stops at the first hovered button; returns false when
		// the mouse is over the panel background or outside it.
		for (GUISquarePanelButton b : this.spellSelectButtons.values()) {
			if (b.intersects(this.mouse)) return true;
		}
		return false;
	}
	
	/**
	 * Replaces spell in currently selected slot with the spell being hovered over
	 * @return		The new spell that has been put into the slot
	 */
	public SpellBase.SpellType setSpellSlot() {
		
		// Finds the hovered spell, if any, and stops after handling the first match.
		for (SpellBase.SpellType t : this.spellSelectButtons.keySet()) {
			GUISquarePanelButton b = spellSelectButtons.get(t);
			if (b.intersects(this.mouse)) {
				// Before the write, scans the active slots for the same spell held in another
				// slot. If it finds one, that slot receives the spell currently in the selected
				// slot, which turns the assignment into a swap. Example: slots [METEOR, FLAME,
				// MEND], selected slot 0, hovering FLAME: slot 1 becomes METEOR, then slot 0
				// becomes FLAME, giving [FLAME, METEOR, MEND].
				for (int i = 0; i < this.controller.getSpellBar().getActiveSpellBarLength(); i++) {
					SpellBase.SpellType thisActiveSpell = this.influence.getActiveSpell(i);
					// The i != spellSelectSlot test skips the selected slot itself, so choosing
					// the spell it already holds changes nothing but still returns that spell.
					if (thisActiveSpell == t && i != this.spellSelectSlot) {
						// Must read the selected slot's spell before the write below overwrites
						// it; reversing the order would copy the new spell into both slots.
						this.influence.setActiveSpell(i, this.influence.getActiveSpell(this.spellSelectSlot));
						break;
					}
				}
				this.influence.setActiveSpell(this.spellSelectSlot, t);
				return t;
			}
		}
		// No hovered button means no change to any active slot, and the caller gets null.
		return null;
	}

	/**
	 * Sets the current spell slot
	 * @param i		Index of the slot to fill on the next selection
	 */
	public void setSpellSelectSlot(int i) {
		// No range check is done here; setSpellSlot passes this index to getActiveSpell and
		// setActiveSpell, so the caller should keep it below the spell bar length.
		this.spellSelectSlot = i;
	}

	@Override
	public int getCenterX() {
		// Integer division truncates; for a panel image 301 pixels wide at x 500, the center is
		// 500 + 150 = 650.
		return x + panel.getWidth() / 2;
	}

	@Override
	public int getCenterY() {
		return y + panel.getHeight() / 2;
	}

	/**
	 * Edges come from the x and y last written by render together with the panel image size, so
	 * before the first render they hold whatever the base class left in x and y.
	 */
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
		// Right and bottom edges add the full image width and height to the top-left corner,
		// matching the mask's extent.
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY() {
		return y + panel.getHeight();
	}

}
