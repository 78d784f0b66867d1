/*
 * Builds and draws the player's spell bar: the constructor creates one square button per spell
 * type, gives each a name and description tooltip from the influence's spell factory, registers it
 * with the panel's button list and a map keyed by spell type, then adds five change-spell dot
 * buttons and fills five active-spell slots from the influence. Each render call draws the grab
 * button, then for every slot re-reads the active spell, marks it selected or not, draws its
 * change button and icon left to right, reapplies the configured key names, and records which
 * spell button the mouse is over. The slot array and highlighted spell are rewritten by render, so
 * the hover queries and getters reflect the last render call, or the constructor's state before
 * the first.
 */
package rtr.gui.states.playstate;

import java.util.HashMap;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.SettingsParser;
import rtr.font.Text;
import rtr.gui.GUIEnums;
import rtr.gui.buttons.GUIButtonSettingsDots;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.influence.SpellBase;
import rtr.influence.SpellBase.SpellType;
import rtr.influence.SpellFactory;

/**
 * The player's influence spell bar. Shows the grab spell and the active
 * spells, with active (bound to key press) spells marked with their key names.
 */
public class SpellBar extends PlayStateGUIPanelBase {
	
	// One button per spell type.
	private GUISquarePanelButton spellGrab;
	/**
	 * Maps each spell type to its button; the same instances are stored in the named fields and
	 * placed in the active slots, so the reference comparison in getIntersectsActiveSpell can find
	 * a slot's type.
	 */
	private HashMap<SpellBase.SpellType, GUISquarePanelButton> spellButtons = new HashMap<SpellBase.SpellType, GUISquarePanelButton>();
	private GUISquarePanelButton spellMeteor;
	private GUISquarePanelButton spellMotivateLand;
	private GUISquarePanelButton spellEarthquake;
	private GUISquarePanelButton spellFlame;
	private GUISquarePanelButton spellDissolve;
	private GUISquarePanelButton spellHealingAura;
	private GUISquarePanelButton spellSummonHolyGolem;
	private GUISquarePanelButton spellSummonLaborGolem;
	private GUISquarePanelButton spellRecall;
	private GUISquarePanelButton spellBanish;
	private GUISquarePanelButton spellStorm;
	private GUISquarePanelButton spellResurrect;
	private GUISquarePanelButton spellConjureEssence;
	private GUISquarePanelButton spellLightningBolt;
	private GUISquarePanelButton spellConjureMaterial;
	private GUISquarePanelButton spellMend;
	private GUISquarePanelButton spellCharm;
	private GUISquarePanelButton spellColdAura;
	private GUISquarePanelButton spellIlluminate;
	private GUISquarePanelButton spellMagicBolts;
	private GUISquarePanelButton spellRegenerate;
	
	// Buttons to change spell next to each active spell
	private GUIButtonSettingsDots[] changeSpell = new GUIButtonSettingsDots[5];
	
	// Buttons for each active spell
	private GUISquarePanelButton[] activeSpell = new GUISquarePanelButton[5];
	
	// Tooltip hovering
	private SpellBase.SpellType highlightedSpell;
	
	/**
	 * Every button is added to guiButtons as it is built; the active slots hold no buttons of
	 * their own, only references to buttons already in the map.
	 */
	public SpellBar(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);

		// The factory is used here only to read spell names and descriptions for tooltips.
		SpellFactory spellFactory = influence.getSpellFactory();
		
		// Unlike the other spell buttons, grab gets its key name at construction; the active-slot
		// buttons receive their keys in render instead.
		spellGrab = new GUISquarePanelButton("spellGrab", SettingsParser.getKeyGrabSpellName(), 2, "spellGrab");
		spellGrab.setToolTip(spellFactory.getSpellInstance(SpellType.GRAB).getName(), spellFactory.getSpellInstance(SpellType.GRAB).getDescription());
		spellButtons.put(SpellType.GRAB, spellGrab);
		guiButtons.add(spellGrab);

		// Built without a key label, since which key applies depends on the slot the spell
		// occupies at render time.
		spellMeteor = new GUISquarePanelButton("spellMeteor", 2, "spellMeteor");
		spellMeteor.setToolTip(spellFactory.getSpellInstance(SpellType.METEOR).getName(), spellFactory.getSpellInstance(SpellType.METEOR).getDescription());
		spellButtons.put(SpellType.METEOR, spellMeteor);
		guiButtons.add(spellMeteor);

		spellMotivateLand = new GUISquarePanelButton("spellMotivateLand", 2, "spellMotivateLand");
		spellMotivateLand.setToolTip(spellFactory.getSpellInstance(SpellType.MOTIVATE_LAND).getName(), spellFactory.getSpellInstance(SpellType.MOTIVATE_LAND).getDescription());
		spellButtons.put(SpellType.MOTIVATE_LAND, spellMotivateLand);
		guiButtons.add(spellMotivateLand);
		
		spellEarthquake = new GUISquarePanelButton("spellEarthquake", 2, "spellEarthquake");
		spellEarthquake.setToolTip(spellFactory.getSpellInstance(SpellType.EARTHQUAKE).getName(), spellFactory.getSpellInstance(SpellType.EARTHQUAKE).getDescription());
		spellButtons.put(SpellType.EARTHQUAKE, spellEarthquake);
		guiButtons.add(spellEarthquake);
		
		spellFlame = new GUISquarePanelButton("spellFlame", 2, "spellFlame");
		spellFlame.setToolTip(spellFactory.getSpellInstance(SpellType.FLAME).getName(), spellFactory.getSpellInstance(SpellType.FLAME).getDescription());
		spellButtons.put(SpellType.FLAME, spellFlame);
		guiButtons.add(spellFlame);

		spellDissolve = new GUISquarePanelButton("spellDissolve", 2, "spellDissolve");
		spellDissolve.setToolTip(spellFactory.getSpellInstance(SpellType.DISSOLVE).getName(), spellFactory.getSpellInstance(SpellType.DISSOLVE).getDescription());
		spellButtons.put(SpellType.DISSOLVE, spellDissolve);
		guiButtons.add(spellDissolve);

		spellHealingAura = new GUISquarePanelButton("spellHealingAura", 2, "spellHealingAura");
		spellHealingAura.setToolTip(spellFactory.getSpellInstance(SpellType.HEALING_AURA).getName(), spellFactory.getSpellInstance(SpellType.HEALING_AURA).getDescription());
		spellButtons.put(SpellType.HEALING_AURA, spellHealingAura);
		guiButtons.add(spellHealingAura);
		
		spellSummonHolyGolem = new GUISquarePanelButton("spellSummonHolyGolem", 2, "spellSummonHolyGolem");
		spellSummonHolyGolem.setToolTip(spellFactory.getSpellInstance(SpellType.SUMMON_HOLY_GOLEM).getName(), spellFactory.getSpellInstance(SpellType.SUMMON_HOLY_GOLEM).getDescription());
		spellButtons.put(SpellType.SUMMON_HOLY_GOLEM, spellSummonHolyGolem);
		guiButtons.add(spellSummonHolyGolem);
		
		spellSummonLaborGolem = new GUISquarePanelButton("spellSummonLaborGolem", 2, "spellSummonLaborGolem");
		spellSummonLaborGolem.setToolTip(spellFactory.getSpellInstance(SpellType.SUMMON_LABOR_GOLEM).getName(), spellFactory.getSpellInstance(SpellType.SUMMON_LABOR_GOLEM).getDescription());
		spellButtons.put(SpellType.SUMMON_LABOR_GOLEM, spellSummonLaborGolem);
		guiButtons.add(spellSummonLaborGolem);

		spellRecall = new GUISquarePanelButton("spellRecall", 2, "spellRecall");
		spellRecall.setToolTip(spellFactory.getSpellInstance(SpellType.RECALL).getName(), spellFactory.getSpellInstance(SpellType.RECALL).getDescription());
		spellButtons.put(SpellType.RECALL, spellRecall);
		guiButtons.add(spellRecall);

		spellBanish = new GUISquarePanelButton("spellBanish", 2, "spellBanish");
		spellBanish.setToolTip(spellFactory.getSpellInstance(SpellType.BANISH).getName(), spellFactory.getSpellInstance(SpellType.BANISH).getDescription());
		spellButtons.put(SpellType.BANISH, spellBanish);
		guiButtons.add(spellBanish);
		
		spellStorm = new GUISquarePanelButton("spellStorm", 2, "spellStorm");
		spellStorm.setToolTip(spellFactory.getSpellInstance(SpellType.STORM).getName(), spellFactory.getSpellInstance(SpellType.STORM).getDescription());
		spellButtons.put(SpellType.STORM, spellStorm);
		guiButtons.add(spellStorm);
		
		spellResurrect = new GUISquarePanelButton("spellResurrect", 2, "spellResurrect");
		spellResurrect.setToolTip(spellFactory.getSpellInstance(SpellType.RESURRECT).getName(), spellFactory.getSpellInstance(SpellType.RESURRECT).getDescription());
		spellButtons.put(SpellType.RESURRECT, spellResurrect);
		guiButtons.add(spellResurrect);

		spellConjureEssence = new GUISquarePanelButton("spellConjureEssence", 2, "spellConjureEssence");
		spellConjureEssence.setToolTip(spellFactory.getSpellInstance(SpellType.CONJURE_ESSENCE).getName(), spellFactory.getSpellInstance(SpellType.CONJURE_ESSENCE).getDescription());
		spellButtons.put(SpellType.CONJURE_ESSENCE, spellConjureEssence);
		guiButtons.add(spellConjureEssence);
		
		spellLightningBolt = new GUISquarePanelButton("spellLightningBolt", 2, "spellLightningBolt");
		spellLightningBolt.setToolTip(spellFactory.getSpellInstance(SpellType.LIGHTNING_BOLT).getName(), spellFactory.getSpellInstance(SpellType.LIGHTNING_BOLT).getDescription());
		spellButtons.put(SpellType.LIGHTNING_BOLT, spellLightningBolt);
		guiButtons.add(spellLightningBolt);
		
		spellConjureMaterial = new GUISquarePanelButton("spellConjureMaterial", 2, "spellConjureMaterial");
		spellConjureMaterial.setToolTip(spellFactory.getSpellInstance(SpellType.CONJURE_MATERIAL).getName(), spellFactory.getSpellInstance(SpellType.CONJURE_MATERIAL).getDescription());
		spellButtons.put(SpellType.CONJURE_MATERIAL, spellConjureMaterial);
		guiButtons.add(spellConjureMaterial);
		
		spellMend = new GUISquarePanelButton("spellMend", 2, "spellMend");
		spellMend.setToolTip(spellFactory.getSpellInstance(SpellType.MEND).getName(), spellFactory.getSpellInstance(SpellType.MEND).getDescription());
		spellButtons.put(SpellType.MEND, spellMend);
		guiButtons.add(spellMend);
		
		spellCharm = new GUISquarePanelButton("spellCharm", 2, "spellCharm");
		spellCharm.setToolTip(spellFactory.getSpellInstance(SpellType.CHARM).getName(), spellFactory.getSpellInstance(SpellType.CHARM).getDescription());
		spellButtons.put(SpellType.CHARM, spellCharm);
		guiButtons.add(spellCharm);

		spellColdAura = new GUISquarePanelButton("spellColdAura", 2, "spellColdAura");
		spellColdAura.setToolTip(spellFactory.getSpellInstance(SpellType.COLD_AURA).getName(), spellFactory.getSpellInstance(SpellType.COLD_AURA).getDescription());
		spellButtons.put(SpellType.COLD_AURA, spellColdAura);
		guiButtons.add(spellColdAura);
		
		spellIlluminate = new GUISquarePanelButton("spellIlluminate", 2, "spellIlluminate");
		spellIlluminate.setToolTip(spellFactory.getSpellInstance(SpellType.ILLUMINATE).getName(), spellFactory.getSpellInstance(SpellType.ILLUMINATE).getDescription());
		spellButtons.put(SpellType.ILLUMINATE, spellIlluminate);
		guiButtons.add(spellIlluminate);
		
		spellMagicBolts = new GUISquarePanelButton("spellMagicBolts", 2, "spellMagicBolts");
		spellMagicBolts.setToolTip(spellFactory.getSpellInstance(SpellType.MAGIC_BOLTS).getName(), spellFactory.getSpellInstance(SpellType.MAGIC_BOLTS).getDescription());
		spellButtons.put(SpellType.MAGIC_BOLTS, spellMagicBolts);
		guiButtons.add(spellMagicBolts);
		
		spellRegenerate = new GUISquarePanelButton("spellRegenerate", 2, "spellRegenerate");
		spellRegenerate.setToolTip(spellFactory.getSpellInstance(SpellType.REGENERATE).getName(), spellFactory.getSpellInstance(SpellType.REGENERATE).getDescription());
		spellButtons.put(SpellType.REGENERATE, spellRegenerate);
		guiButtons.add(spellRegenerate);
		
		// For each index, slotNumber is set before the tooltip text is fetched, so the text is
		// built with that slot's one-based number, e.g. index 0 yields slot 1; fetching first
		// would pick up the previous slot's number.
		for (int i = 0; i < changeSpell.length; i++) {
			changeSpell[i] = new GUIButtonSettingsDots("changeSpell" + i);
			Text.setVariableText("slotNumber", i + 1);
			changeSpell[i].setToolTip(Text.getText("playSpellBar.changeSpell.header"), Text.getText("playSpellBar.changeSpell.tooltip"));
			guiButtons.add(changeSpell[i]);
		}
		
		// Initial slot contents, looked up by the spell type the influence reports for each index;
		// render repeats this lookup every frame so slot changes show up.
		for (int i = 0; i < activeSpell.length; i++) {
			activeSpell[i] = spellButtons.get(influence.getActiveSpell(i));
		}
		
	}
	
	/**
	 * Draws the bar and refreshes per-frame state; besides drawing, it updates the slots, their
	 * selection and key labels, and highlightedSpell.
	 */
	public void render(boolean debug) throws SlickException {

		// Horizontal position follows the left edge of the resource and influence bar; the
		// vertical position is fixed at 87.
		x = controller.getResourceAndInfluenceBar().getLeftX();
		y = 87;
		
		int alignX = 0;
		spellGrab.render(g, mouse, x + alignX, y, false, debug);
		// Advancing by twice the grab width leaves a one-button gap before the first slot; with a
		// width of 40 the first slot starts at x + 80.
		alignX += spellGrab.getWidth() * 2;
		
		// Draw active spells and corresponding buttons
		for (int i = 0; i < activeSpell.length; i++) {
			
			// Make sure the active spell icon is correct.
			activeSpell[i] = spellButtons.get(influence.getActiveSpell(i));
			
			// Select the active spell
			if (controller.getGUIData().getInterfaceMode() == GUIEnums.InterfaceMode.INFLUENCE && influence.getSelectedSpell() == influence.getActiveSpell(i)) {
				// Selected only while the interface is in influence mode and this slot holds the
				// influence's selected spell; both branches run every frame so a slot is cleared
				// once selection moves away.
				activeSpell[i].select();
			} else {
				activeSpell[i].deselect();
			}
			
			// Draw button to change spell
			changeSpell[i].render(g, mouse, x + alignX, y + activeSpell[i].getHeight() - 4, false, debug);
			
			// Draw active spell
			activeSpell[i].render(g, mouse, x + alignX, y, false, debug);
			
			// Slots sit edge to edge, each shifted by its own width; the change button above
			// shares the slot's x and is placed at the slot height minus 4, overlapping the icon's
			// bottom edge by 4 pixels.
			alignX += activeSpell[i].getWidth();

		}
		
		// Bind the configured keys to the active spell buttons.
		activeSpell[0].setKey(SettingsParser.getKeyActiveSpell1Name());
		// Key names are reapplied every frame because the button occupying each slot can change
		// between frames; the five lines assume exactly five slots.
		activeSpell[1].setKey(SettingsParser.getKeyActiveSpell2Name());
		activeSpell[2].setKey(SettingsParser.getKeyActiveSpell3Name());
		activeSpell[3].setKey(SettingsParser.getKeyActiveSpell4Name());
		activeSpell[4].setKey(SettingsParser.getKeyActiveSpell5Name());
		
		// Find a spell button we're hovering over (if any) to show a tooltip for it.
		boolean foundSpell = false;
		// HashMap iteration order is unspecified, so if more than one button intersects the mouse,
		// only the first one reached is recorded.
		for (SpellType t : spellButtons.keySet()) {
			GUISquarePanelButton b = spellButtons.get(t);
			if (b.intersects(mouse)) {
				foundSpell = true;
				highlightedSpell = t;
				break;
			}
		}
		
		// Cleared when nothing is hovered so the tooltip does not persist after the mouse leaves
		// the bar.
		if (!foundSpell) {
			highlightedSpell = null;
		}

	}
	
	/**
	 * i indexes the active slots and must be between 0 and getActiveSpellBarLength() - 1, or the
	 * array access throws.
	 */
	public boolean intersectsActiveSpell(int i) {
		return activeSpell[i].intersects(mouse);
	}
	
	/**
	 * Returns the spell type in slot i when the mouse is over it, found by scanning every
	 * SpellType for the map entry holding the same button object; returns null when the slot is
	 * not hovered or no entry matches.
	 */
	public SpellType getIntersectsActiveSpell(int i) {
		if (activeSpell[i].intersects(mouse)) {
			// Look up the spell type belonging to the hovered active spell button.
			for (SpellType t : SpellType.values()) {
				if (spellButtons.get(t) == activeSpell[i]) {
					return t;
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Always the fixed slot count of the active-spell array, currently five.
	 */
	public int getActiveSpellBarLength() {
		return activeSpell.length;
	}
	
	/**
	 * The spell whose button the mouse was over at the last render, or null if none.
	 */
	public SpellType getHighlightedSpell() {
		return highlightedSpell;
	}
	
	/**
	 * Lets callers override the highlight; the next render call replaces the value with whatever
	 * the mouse is over.
	 */
	public void setHighlightedSpell(SpellType s) {
		highlightedSpell = s;
	}
	
}
