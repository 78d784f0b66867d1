package rtr.gui.buttons;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.FontModule;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.states.StateBase;

/**
 * Base for GUI buttons. It never creates intersectBox, so each subclass must assign it in its
 * constructor before render(), intersects(), hideButton() or setIntersectBoxSize() is called.
 */
public class GUIButton {

	// modules
	protected FontModule font;
	protected ParticleModule particle;
	protected ResourceModule resource;
	protected MobModule mob;
	protected MigrationModule migration;
	protected PerkModule perk;
	protected SoundModule sound;

	// button vars
	protected boolean disabled, isSelected;
	protected Rectangle intersectBox;
	protected String toolTipTitle, toolTipDescription;
	protected GUIToolTipOverlay.ToolTipPosition toolTipPosition;
	protected String buttonName;
	protected boolean flashing;
	protected int flashAlpha;
	protected boolean flashUp;
	protected GUIToolTipOverlay toolTip;

	/**
	 * Default constructor
	 */
	public GUIButton() throws SlickException {

		// set modules
		font = (FontModule)(StateBase.getModule(ModuleBase.ModuleType.FONT));
		// Modules are looked up once here, not per frame. A button must therefore be built after
		// the state has registered them.
		particle = (ParticleModule)(StateBase.getModule(ModuleBase.ModuleType.PARTICLE));
		resource = (ResourceModule)(StateBase.getModule(ModuleBase.ModuleType.RESOURCE));
		mob = (MobModule)(StateBase.getModule(ModuleBase.ModuleType.MOB));
		migration = (MigrationModule)(StateBase.getModule(ModuleBase.ModuleType.MIGRATION));
		perk = (PerkModule)(StateBase.getModule(ModuleBase.ModuleType.PERK));
		sound = (SoundModule)(StateBase.getModule(ModuleBase.ModuleType.SOUND));

		// default values
		buttonName = "none";
		toolTipPosition = GUIToolTipOverlay.ToolTipPosition.RIGHT;
		flashing = false;

	} // end GUIButton() constructor

	/**
	 * Render everything needed for the base class. Subclasses should call this, then draw the main body.
	 * 
	 * @param screen
	 *            Graphics to draw to
	 * @param x
	 *            Top left x coordinate
	 * @param y
	 *            Top left y coordinate
	 * @param disable
	 *            Should button be disabled?
	 */
	public void render(Graphics screen, int x, int y, boolean disable) {

		// update values
		disabled = disable;
		// The hit box sits 3 px in from the drawn top-left corner. With a box 6 px smaller than
		// the frame, as GUIButtonGenericWood uses, a 40 px frame drawn at x = 100 is hit from 103
		// to 137.
		intersectBox.setX(x + 3);
		intersectBox.setY(y + 3);
		if (toolTip != null) {
			// The tool tip's box is kept in step with the button's box.
			toolTip.intersectBox.setX(x + 3);
			toolTip.intersectBox.setY(y + 3);
		}

		// flash
		if (flashing) {
			// flashAlpha moves from 0 to 200 and back in steps of 10, one step per render call. It
			// pauses one call at each end, when the direction flips. Starting from 0 with flashUp
			// false, the first call only flips it upward.
			if (flashUp) {
				if (flashAlpha < 200) {
					flashAlpha += 10;
				} else {
					flashUp = false;
				}
			} else {
				if (flashAlpha > 0) {
					flashAlpha -= 10;
				} else {
					flashUp = true;
				}
			}
		} // end if (flashing)

	} // end render() method

	/**
	 * Moves button far far away
	 */
	public void hideButton() {
		// Moved far off-screen so no mouse box can hit it; the next render() moves it back.
		intersectBox.setX(-10000);
		intersectBox.setY(-10000);
	} // end hideButton() method

	/**
	 * Method that says whether the button intersects
	 * 
	 * @param mouse
	 *            Mouse intersect box
	 * @return Whether the button is intersecting
	 */
	public boolean intersects(Rectangle mouse) {

		// check if disabled
		if (disabled) {
			// The disabled flag comes from the last render() call, so a button becomes clickable
			// only after it has been drawn enabled.
			return false;
		}

		return intersectBox.intersects(mouse);

	} // end intersects() method

	/**
	 * Set the tool tip on the button
	 * 
	 * @param title
	 *            Title label
	 */
	public void setToolTip(String title) throws SlickException {
		// Each call replaces the overlay. Overloads without a position keep the previous
		// toolTipPosition (RIGHT by default), and those without a description keep any earlier
		// one.
		toolTip = new GUIToolTipOverlay();
		toolTipTitle = title;
	} // end setToolTip() method

	/**
	 * Set the tool tip on the button
	 * 
	 * @param title
	 *            Title label
	 * @param toolTipPosition
	 *            ToolTipPosition enum
	 */
	public void setToolTip(String title, GUIToolTipOverlay.ToolTipPosition toolTipPosition) throws SlickException {
		toolTip = new GUIToolTipOverlay();
		toolTipTitle = title;
		this.toolTipPosition = toolTipPosition;
	} // end setToolTip() method

	/**
	 * Set the tool tip on the button
	 * 
	 * @param title
	 *            Title label
	 * @param description
	 *            Description label
	 */
	public void setToolTip(String title, String description) throws SlickException {
		toolTip = new GUIToolTipOverlay();
		toolTipTitle = title;
		toolTipDescription = description;
	} // end setToolTip() method

	/**
	 * Set the tool tip on the button
	 * 
	 * @param title
	 *            Title label
	 * @param description
	 *            Description label
	 * @param toolTipPosition
	 *            ToolTipPosition enum
	 */
	public void setToolTip(String title, String description, GUIToolTipOverlay.ToolTipPosition toolTipPosition) throws SlickException {
		toolTip = new GUIToolTipOverlay();
		toolTipTitle = title;
		toolTipDescription = description;
		this.toolTipPosition = toolTipPosition;
	} // end setToolTip() method

	/**
	 * Render the description tool tip of the button, if the mouse is over it
	 * 
	 * @param mouse
	 *            Mouse intersect box
	 * @param graphics
	 *            Graphics object to draw to
	 */
	public void renderDescriptionToolTip(Rectangle mouse, Graphics graphics) {

		// check collision
		if (!mouse.intersects(intersectBox)) {
			// Unlike intersects(), this check ignores the disabled flag, so disabled buttons still
			// show their tool tip.
			return;
		}

		// draw the description
		if (toolTip != null) {
			toolTip.renderToolTip(graphics, mouse, toolTipPosition, toolTipTitle, toolTipDescription, false);
		}

	} // end renderDescriptionToolTip() method

	/**
	 * Getter for the button name
	 */
	public String getButtonName() {
		return buttonName;
	} // end getButtonName() method

	/**
	 * Setter for intersection rectangle size
	 */
	public void setIntersectBoxSize(int x, int y) {
		// Only the size changes; position is set on each render().
		intersectBox.setWidth(x);
		intersectBox.setHeight(y);
	} // end setIntersectBoxSize() method

	/**
	 * Getter for the intersection rectangle
	 */
	public Rectangle getIntersectBox() {
		return intersectBox;
	} // end getIntersectBox() method

	/**
	 * Select the button
	 */
	public void select() {
		isSelected = true;
	} // end select() method

	/**
	 * Deselect the button
	 */
	public void deselect() {
		isSelected = false;
	} // end deselect() method

	/**
	 * Returns whether item is selected
	 */
	public boolean isSelected() {
		return isSelected;
	} // end isSelected() method

	/**
	 * Sets whether or not to flash the object
	 * 
	 * @param flash
	 *            Flash effect on / off
	 */
	public void setFlashing(boolean flash) {
		flashing = flash;
	} // end setFlashing() method

	/**
	 * Does nothing for the base button
	 * 
	 * @throws SlickException
	 */
	public void drawToDisk() throws SlickException {

	} // end drawToDisk() method

} // end class GUIButton
