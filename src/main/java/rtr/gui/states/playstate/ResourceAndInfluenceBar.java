/*
 * Draws the play-screen top bar: a horizontally centred panel image, a corruption-threat bar and
 * an influence bar behind it with fire and spark particles along their filled parts, and a grid of
 * resource icons with counts for the current filter, plus gold, water and energy totals. The
 * constructor builds the filter toggle, every icon and tooltip area once, registers them in
 * guiButtons, and adds the panel mask to masks. Each frame, render recomputes the position, moves
 * the mask, draws both bars, then the panel over them, then the notches and resources. State kept
 * between frames is the previous influence bar length and the corruption flash alpha and
 * direction; toggleResourceFilter changes the filter that renderResources reads.
 */
package rtr.gui.states.playstate;

import java.util.EnumMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.GUIEnums.InterfaceMode;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.GUIControllerBase.ResourceFilter;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.influence.SpellBase.SpellType;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.resources.ResourceModule;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class ResourceAndInfluenceBar extends PlayStateGUIPanelBase
{
	// Panels / Masks
	private Image panel;
	/**
	 * Covers the panel image. Render moves it to the panel's position every frame, so it follows
	 * the centred panel.
	 */
	private Rectangle mask;
	private Image influenceBarNotch;
	// Resource Bar Variables
	private int influnceBarOld;
	/**
	 * Current influence bar length in pixels, on the same 930-pixel scale as the bar background.
	 */
	private int influnceBarLeft;
	private GUIRoundButton resourceFilterToggle;
	/**
	 * Selects which count renderResources shows. It starts at ALL and is advanced by
	 * toggleResourceFilter.
	 */
	private ResourceFilter resourceFilter;
	// Resource Icon Maps
	private EnumMap<ResourceModule.ResourceType, GUIIcon> resourceIcons;
	/**
	 * Both maps get an entry for every resource type in the constructor, so the lookups in
	 * renderResources always find one.
	 */
	private EnumMap<ResourceModule.ResourceType, GUIClickableArea> resourceIconsArea;
	// Resource Enums Icons
	private GUIIcon iconGoldCoins;
	private GUIIcon iconTotalWater;
	private GUIIcon iconTotalEnergy;
	// Areas and Collision
	private GUIClickableArea corruptionThreatBarArea;
	private GUIClickableArea influenceBarArea;
	// Corruption Bar Flash Properties
	protected boolean flashing = false;
	/**
	 * Green and blue channel of the flashing corruption colour. flashUp makes it climb until it
	 * reaches at least 250, then fall until it reaches 0 or below; both values persist across
	 * frames.
	 */
	protected int flashAlpha;
	protected boolean flashUp;

	public ResourceAndInfluenceBar(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException
	{
		super(controller, guiData, g, gc, mouse);

		// Resource Filter Display
		resourceFilter = ResourceFilter.ALL;
		// EnumMaps keyed by ResourceType, so iteration and lookup follow the enum's declaration
		// order.
		resourceIcons = new EnumMap<ResourceModule.ResourceType, GUIIcon>(ResourceModule.ResourceType.class);
		resourceIconsArea = new EnumMap<ResourceModule.ResourceType, GUIClickableArea>(ResourceModule.ResourceType.class);

		// Panel and its mask
		panel = ImageLoader.getImage("res/GUI/gameState/resourceBar.png");
		// The mask takes the panel image's size; its position is set in render.
		this.mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);

		influenceBarNotch = ImageLoader.getImage("res/GUI/gameState/influenceBarNotch.png");

		// Mode toggles
		this.resourceFilterToggle = new GUIRoundButton("resourceFilterToggle", "buttonCircle", 0);
		this.resourceFilterToggle.setToolTip(Text.getText("playResourceAndInfluenceBar.button.tooltip.sortingHeader"),
				Text.getText("playResourceAndInfluenceBar.button.tooltip.sorting"));
		this.guiButtons.add(this.resourceFilterToggle);


		// Initialise all resource icons
		for (ResourceModule.ResourceType type : ResourceModule.ResourceType.values())
		{
			// Icon for the resource type
			GUIIcon newIcon = new GUIIcon(type);
			// Tooltip title and description come from the resource template
			newIcon.setToolTip(type.getTemplate().getNamePlural(), type.getTemplate().getDescription());

			this.resourceIcons.put(type, newIcon);
			this.guiButtons.add(newIcon);

			// Create a clickable area for each resource icon that displays the amount
			GUIClickableArea newIconArea = new GUIClickableArea("resourceIconsArea" + type.toString(), 32, 16);
			// Set the variables
			Text.setVariableText("resourceNamePlural", type.getTemplate().getNamePlural());
			Text.setVariableText("resourceName", type.getTemplate().getName());
			newIconArea.setToolTip(Text.getText("playResourceAndInfluenceBar.tooltip.resourceCountAndStorageHeader"),
					Text.getText("playResourceAndInfluenceBar.tooltip.resourceCountAndStorage"));
			// Add it to the map and list
			this.resourceIconsArea.put(type, newIconArea);
			this.guiButtons.add(newIconArea);
		}


		this.iconGoldCoins = new GUIIcon("iconGoldCoins");
		this.iconGoldCoins.setToolTip(Text.getText("playResourceAndInfluenceBar.tooltip.totalGoldCoinsHeader"),
				Text.getText("playResourceAndInfluenceBar.tooltip.totalGoldCoins"));
		this.guiButtons.add(this.iconGoldCoins);
		this.iconTotalWater = new GUIIcon("iconWater");
		this.iconTotalWater.setToolTip(Text.getText("playResourceAndInfluenceBar.tooltip.totalWaterHeader"),
				Text.getText("playResourceAndInfluenceBar.tooltip.totalWater"));
		this.guiButtons.add(this.iconTotalWater);
		this.iconTotalEnergy = new GUIIcon("iconEnergy");
		this.iconTotalEnergy.setToolTip(Text.getText("playResourceAndInfluenceBar.tooltip.totalEnergyHeader"),
				Text.getText("playResourceAndInfluenceBar.tooltip.totalEnergy"));
		this.guiButtons.add(this.iconTotalEnergy);

		// The 930 by 12 size matches the bar that renderCorruptionThreatBar draws.
		this.corruptionThreatBarArea = new GUIClickableArea("corruptionThreatBarArea", 930, 12);
		this.corruptionThreatBarArea.setToolTip(Text.getText("playResourceAndInfluenceBar.tooltip.corruptionThreatHeader"),
				Text.getText("playResourceAndInfluenceBar.tooltip.corruptionThreat"));
		this.guiButtons.add(this.corruptionThreatBarArea);

		this.influenceBarArea = new GUIClickableArea("influenceBarArea", 930, 12);
		this.influenceBarArea.setToolTip(Text.getText("playResourceAndInfluenceBar.tooltip.totalInfluenceHeader"),
				Text.getText("playResourceAndInfluenceBar.tooltip.totalInfluence"));
		this.guiButtons.add(this.influenceBarArea);
	}

	/************************************************************************************************
	 * Rendering
	 ***********************************************************************************************/
	public void render(boolean debug) throws SlickException
	{
		// Centre the panel horizontally
		this.x = ScaleControl.getInterfaceCenterX() - (panel.getWidth() / 2);
		// Fixed distance from the top of the screen; only x depends on the interface width.
		this.y = 6;

		// Move the mask with the panel
		this.mask.setX(this.x);
		this.mask.setY(this.y);

		// Render the influence and corruption threat bars beneath the panel
		renderCorruptionThreatBar(debug);
		renderInflunceBar(debug);

		// Render the panel
		this.panel.draw(this.x, this.y);

		// Render the corruption threat area
		this.corruptionThreatBarArea.render(g, mouse, x + 13, y + 47, false, debug);
		// Render the influence area
		this.influenceBarArea.render(g, mouse, this.x + 13, this.y + 61, false, debug);

		// Determine size of corruption threat bar for location measurements
		int corruptionBarLength = (int) Math.ceil((corruption.getCorruptionThreatenedPercentBoost() / 500) * 930);
		if (corruptionBarLength > 930)
		{corruptionBarLength = 930;}
		// Render the corruption notch
		this.influenceBarNotch.draw(this.x - (this.influenceBarNotch.getWidth() / 2f) + corruptionBarLength + 15, this.y + 46);

		// Render the influence notch
		int influnceMaximum = (int) Math.ceil((influence.getInfluenceAmountMax() / (float) influence.getInfluenceAbsoluteMaximum()) * 930);
		this.influenceBarNotch.draw(this.x - (this.influenceBarNotch.getWidth() / 2f) + influnceMaximum + 15, this.y + 60);

		renderResources(debug);
	}





	/**
	 * Draws a dark 930-pixel track, fills it in red in proportion to the corruption threat, and
	 * scatters fire and sparkle particles only over the filled length. Overflow beyond the track
	 * adds extra particles and, when large enough, a flashing colour.
	 */
	private void renderCorruptionThreatBar(boolean debug)
	{
		// Use the half transparent black
		g.setColor(new Color(0, 0, 0, 150));
		g.fillRect(this.x + 15, this.y + 50, 930, 12);

		// Determine size of corruption threat bar
		int corruptionBarLength = (int) Math.ceil((corruption.getCorruptionThreatenedPercentBoost() / 500.0) * 930);
		int blazingAmount = 0;

		// Over the bar's maximum, the bar flashes and blazes more
		if (corruptionBarLength > 930)
		{
			// The excess is measured before the length is clamped. At length 1116 the excess is
			// 186, which gives 23 extra fire iterations and a flash speed of 9, still below the
			// threshold.
			blazingAmount = (corruptionBarLength - 930) / 8;

			int flashSpeed = (corruptionBarLength - 930) / 20;

			corruptionBarLength = 930;

			// Flashing starts only when flashSpeed exceeds 10, which needs an excess of at least
			// 220 pixels. Below that the bar stays solid red.
			if (flashSpeed > 10)
			{
				// Update alpha
				if (flashUp)
				{
					if (flashAlpha < 250)
					{
						flashAlpha += flashSpeed;
					}
					else
					{
						flashUp = false;
					}
				}
				else
				{
					if (flashAlpha > 0)
					{
						flashAlpha -= flashSpeed;
					}
					else
					{
						flashUp = true;
					}
				}

				// Flashing red
				g.setColor(new Color(255, flashAlpha, flashAlpha, 255));
			}
			else
			{
				// Hard red
				g.setColor(Color.red);
			}
		}
		else
		{
			// Hard red
			g.setColor(Color.red);
		}
		// Corruption threat amount
		g.fillRect(this.x + 15, this.y + 50, corruptionBarLength, 12);

		// Affects particles
		int particleX = Utilities.randomInt(930);
		int particleY = this.y + Utilities.randomInt(10);

		if (particleX <= corruptionBarLength + 5)
		{particle.newParticleGroup(this.x + 15 + particleX, (this.y - 5) + 50 + particleY, ParticleGroup.FIRE, ParticleSet.FIRE_RED, true);}

		// That over load blazing particles
		for (int i = 0; i < 100 + blazingAmount; i++)
		{
			particleX = Utilities.randomInt(930);
			particleY = this.y + Utilities.randomInt(10);

			// Add a magic fire spark
			if (particleX <= corruptionBarLength + 5)
			{particle.newParticleGroup(this.x + 15 + particleX, (this.y - 5) + 50 + particleY, ParticleGroup.FIRE, ParticleSet.FIRE_RED, true);}
		}

		for (int i = 0; i < 10; i++)
		{
			particleX = Utilities.randomInt(930);
			particleY = this.y + Utilities.randomInt(10);
			// Magic sparkle glitters
			if (particleX <= corruptionBarLength + 5)
			{particle.newParticle(this.x + 15 + particleX, (this.y - 5) + 50 + particleY, ParticleType.SPARKLE_SPECK, ParticleSet.MAGIC_RED, true);}
		}
		for (int i = 0; i < 10; i++)
		{
			particleX = Utilities.randomInt(930);
			particleY = this.y + Utilities.randomInt(5);
			// Magic sparkle glitters
			if (particleX <= corruptionBarLength + 5)
			{particle.newParticleGroup(this.x + 15 + particleX, (this.y - 5) + 53 + particleY, ParticleGroup.SPARKLES, ParticleSet.MAGIC_RED, true);}
		}
	}

	private void renderInflunceBar(boolean debug)
	{
		// Use the half transparent black
		g.setColor(new Color(0, 0, 0, 150));
		g.fillRect(this.x + 15, this.y + 64, 930, 12);

		// Highlighted spell type to draw spell cost
		SpellType highlightedSpell = controller.getSpellBar().getHighlightedSpell();

		InterfaceMode interfaceMode = controller.getGUIData().getInterfaceMode();

		// In influence mode with no highlighted spell, use the selected spell
		if (interfaceMode == InterfaceMode.INFLUENCE && highlightedSpell == null)
		{
			highlightedSpell = influence.getSelectedSpell();
		}

		// Determine the cost of the spell in pixels onscreen
		int influenceCost = 0;

		// Cost of the highlighted spell
		if (highlightedSpell != null)
		{
			// Converts the cost to the bar's pixel scale. A cost of 20 against an absolute maximum
			// of 200 gives ceil(0.1 * 930) = 93 pixels.
			influenceCost = (int) Math.ceil((influence.getCost(highlightedSpell) / (float) influence.getInfluenceAbsoluteMaximum()) * 930);
		}

		this.influnceBarLeft = (int) Math.ceil((influence.getInfluenceAmount() / (float) influence.getInfluenceAbsoluteMaximum()) * 930);

		// If the current influence is less than the old, spawn red float squares
		if (this.influnceBarOld > this.influnceBarLeft)
		{
			int influenceDifference = this.influnceBarOld - this.influnceBarLeft;
			int barPosition = this.influnceBarLeft;

			for (int i = 0; i < influenceDifference * 6; i++)
			{
				particle.newParticleGroup(this.x + 15 + barPosition + Utilities.randomInt(influenceDifference), this.y + 64 + Utilities.randomInt(10),
						ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleSet.FIRE_RED, true);
			}
		}

		// Remember the current bar length
		this.influnceBarOld = this.influnceBarLeft;

		// Not in influence mode and theres not a highlighted spell for the cost
		if (!(interfaceMode == InterfaceMode.INFLUENCE || highlightedSpell != null) || influenceCost <= this.influnceBarLeft)
		{
			// Can afford with a hard blue
			g.setColor(Color.blue);
			// Influence amount left
			g.fillRect(this.x + 15, this.y + 64, this.influnceBarLeft, 12);
		}
		else
		{
			// Cannot afford with a dark red
			g.setColor(new Color(60, 0, 0));
			g.fillRect(this.x + 15, this.y + 64, influenceCost, 12);
			// Influence amount left
			g.setColor(new Color(150, 0, 0));
			g.fillRect(this.x + 15, this.y + 64, this.influnceBarLeft, 12);
		}

		// Highlighted
		if ((interfaceMode == InterfaceMode.INFLUENCE || highlightedSpell != null) && influenceCost <= this.influnceBarLeft)
		{
			// Orange overlay for influence cost
			g.setColor(new Color(150, 80, 0));
			g.fillRect(this.x + 15 + this.influnceBarLeft - influenceCost, this.y + 64, influenceCost, 12);
		}

		// Affects particles
		int particleX = Utilities.randomInt(930);
		int particleY = this.y + Utilities.randomInt(10);

		if (particleX <= this.influnceBarLeft + 5)
		{particle.newParticleGroup(this.x + 15 + particleX, (this.y - 5) + 64 + particleY, ParticleGroup.FLOATING_MAGIC_SQUARES, ParticleSet.MAGIC_BLUE, true);}

		// Spawn random magic sparks
		for (int i = 0; i < 5; i++)
		{
			particleX = Utilities.randomInt(930);
			particleY = this.y + Utilities.randomInt(10);

			// Add a magic fall
			if (particleX <= this.influnceBarLeft + 5)
			{particle.newParticleGroup(this.x + 15 + particleX, (this.y - 5) + 64 + particleY, ParticleGroup.MAGIC_FALL, ParticleSet.MAGIC_BLUE, true);}
		}

		for (int i = 0; i < 10; i++)
		{
			particleX = Utilities.randomInt(930);
			particleY = this.y + Utilities.randomInt(10);
			// Magic sparkle glitters
			if (particleX <= this.influnceBarLeft + 5)
			{particle.newParticle(this.x + 15 + particleX, (this.y - 5) + 64 + particleY, ParticleType.SPARKLE_SPECK, ParticleSet.MAGIC_BLUE, true);}
		}
		for (int i = 0; i < 10; i++)
		{
			particleX = Utilities.randomInt(930);
			particleY = this.y + Utilities.randomInt(5);
			// Magic sparkle glitters
			if (particleX <= this.influnceBarLeft + 5)
			{particle.newParticleGroup(this.x + 15 + particleX, (this.y - 5) + 67 + particleY, ParticleGroup.SPARKLES, ParticleSet.MAGIC_BLUE, true);}
		}
	}

	/**
	 * Draws the filter toggle and its label, then one icon with its count and storage space for
	 * each resource type on the bar, then the gold, water and energy totals at fixed offsets.
	 */
	private void renderResources(boolean debug)
	{
		this.resourceFilterToggle.render(g, mouse, x + 18, y + 16, debug);

		switch (this.resourceFilter)
		{
			case ALL:
				font.drawString(this.x + 38, this.y + 18, Text.getText("playResourceAndInfluenceBar.sort.total"), FontType.BODY, 1);
				break;
			case GROUND:
				font.drawString(this.x + 38, this.y + 18, Text.getText("playResourceAndInfluenceBar.sort.ground"), FontType.BODY, 1);
				break;
			case STORAGE:
				font.drawString(this.x + 38, this.y + 18, Text.getText("playResourceAndInfluenceBar.sort.stored"), FontType.BODY, 1);
				break;
			case EQUIPPED:
				font.drawString(this.x + 38, this.y + 18, Text.getText("playResourceAndInfluenceBar.sort.equip"), FontType.BODY, 1);
				break;
			case CARRIED:
				font.drawString(this.x + 38, this.y + 18, Text.getText("playResourceAndInfluenceBar.sort.carry"), FontType.BODY, 1);
				break;
			default:
				break;
		}

		// Resource icon and count
		int resourceAlignX = 0;
		int resourceAlignY = 0;
		int shiftY = 0;

		// The count stops at the 17th type on the bar. More than 16 types means a second row, so
		// the whole grid moves up 8 pixels to fit.
		int onBarCount = 0;

		// Shift up when more than 16 resources are on the bar
		for (ResourceModule.ResourceType type : ResourceModule.ResourceType.values())
		{
			if (resource.isOnResourceBar(type))
			{
				if (++onBarCount > 16)
				{
					shiftY -= 8;
					break;
				}
			}
		}

		for (ResourceModule.ResourceType type : ResourceModule.ResourceType.values())
		{
			// Only render if it is on the resource bar
			if (resource.isOnResourceBar(type))
			{
				this.resourceIcons.get(type).render(g, this.x + 82 + resourceAlignX, this.y + 17 + resourceAlignY + shiftY, debug);

				this.resourceIconsArea.get(type).render(g, mouse, x + 100 + resourceAlignX, y + 17 + resourceAlignY + shiftY, false, debug);

				// Amount for the current filter and storage space
				int slashWidth = 0;
				// The count is drawn in this code when it is zero or negative; a positive count
				// switches to the filter's own colour.
				String colorCode = "$RED1";

				switch (this.resourceFilter)
				{
					case ALL:
						// Measures the count plus its slash at body size 1, so that the storage
						// space can be drawn right after it, 4 pixels lower and at size 0.
						slashWidth = Text.getWidth(resource.getResourceTotal(type, true) + "/", FontType.BODY, 1);

						if (resource.getResourceTotal(type, true) > 0)
						{colorCode = "$GRE0";}

						font.drawString(this.x + 99 + resourceAlignX, this.y + 19 + resourceAlignY + shiftY, colorCode + resource.getResourceTotal(type, true) + "$GRE0/", FontType.BODY, 1);
						font.drawString(this.x + 98 + resourceAlignX + slashWidth, this.y + 23 + resourceAlignY + shiftY,
								"$GRE2" + resource.getResourceStoresSpace(type),
								FontType.BODY, 0);
						break;
					case GROUND:
						slashWidth = Text.getWidth(resource.getResourceGround(type, true) + "/", FontType.BODY, 1);

						if (resource.getResourceGround(type, true) > 0)
						{colorCode = "$ORA0";}

						font.drawString(this.x + 99 + resourceAlignX, this.y + 19 + resourceAlignY + shiftY, colorCode + resource.getResourceGround(type, true) + "$ORA0/", FontType.BODY, 1);
						font.drawString(this.x + 98 + resourceAlignX + slashWidth, this.y + 23 + resourceAlignY + shiftY,
								"$ORA2" + resource.getResourceStoresSpace(type),
								FontType.BODY, 0);
						break;
					case STORAGE:
						slashWidth = Text.getWidth(resource.getResourceStores(type) + "/", FontType.BODY, 1);

						if (resource.getResourceStores(type) > 0)
						{colorCode = "$MAG0";}

						font.drawString(this.x + 99 + resourceAlignX, this.y + 19 + resourceAlignY + shiftY, colorCode + resource.getResourceStores(type) + "$MAG0/", FontType.BODY, 1);
						font.drawString(this.x + 98 + resourceAlignX + slashWidth, this.y + 23 + resourceAlignY + shiftY,
								"$MAG2" + resource.getResourceStoresSpace(type),
								FontType.BODY, 0);
						break;
					case EQUIPPED:
						slashWidth = Text.getWidth(resource.getResourceEquipped(type) + "/", FontType.BODY, 1);

						if (resource.getResourceEquipped(type) > 0)
						{colorCode = "$YEL0";}

						font.drawString(this.x + 99 + resourceAlignX, this.y + 19 + resourceAlignY + shiftY, colorCode + resource.getResourceEquipped(type) + "$YEL0/", FontType.BODY, 1);
						font.drawString(this.x + 98 + resourceAlignX + slashWidth, this.y + 23 + resourceAlignY + shiftY,
								"$YEL2" + resource.getResourceStoresSpace(type),
								FontType.BODY, 0);
						break;
					case CARRIED:
						slashWidth = Text.getWidth(resource.getResourceCarried(type) + "/", FontType.BODY, 1);
						if (resource.getResourceCarried(type) > 0)
						{colorCode = "$CYA0";}

						font.drawString(this.x + 99 + resourceAlignX, this.y + 19 + resourceAlignY + shiftY, colorCode + resource.getResourceCarried(type) + "$CYA0/", FontType.BODY, 1);
						font.drawString(this.x + 98 + resourceAlignX + slashWidth, this.y + 23 + resourceAlignY + shiftY,
								"$CYA2" + resource.getResourceStoresSpace(type),
								FontType.BODY, 0);
						break;
					default:
						break;
				}

				// Columns are 53 pixels apart, at offsets 0 through 795, which gives 16 per row.
				// The next step, to 848, wraps to a new row 13 pixels lower.
				resourceAlignX += 53;

				if (resourceAlignX > 795)
				{
					resourceAlignX = 0;
					resourceAlignY += 13;
				}
			}
		}

		// Resource coins, water and energy render
		this.iconGoldCoins.render(g, this.x + 970, this.y + 16, debug);
		// Totals are drawn in a column to the right of the resource grid, with energy shown as
		// available over maximum.
		font.drawString(this.x + 989, this.y + 18, resource.getTotalAvailableGoldCoins() + "", FontType.BODY, 1);

		this.iconTotalWater.render(g, this.x + 970, this.y + 32, debug);
		font.drawString(this.x + 989, this.y + 34, resource.getTotalAvailableWater() + "", FontType.BODY, 1);

		this.iconTotalEnergy.render(g, this.x + 970, this.y + 48, debug);
		font.drawString(this.x + 989, this.y + 50, resource.getTotalAvailableEnergy() + "/" + resource.getTotalMaximumEnergy(), FontType.BODY, 1);
	}

	/**
	 * Advances to the next filter in the enum's declaration order, wrapping from the last back to
	 * the first.
	 */
	public void toggleResourceFilter()
	{
		if (this.resourceFilter.ordinal() != ResourceFilter.values().length - 1)
		{this.resourceFilter = ResourceFilter.values()[this.resourceFilter.ordinal() + 1];}
		else
		{this.resourceFilter = ResourceFilter.values()[0];}
	}
	
	/************************************************************************************************
	 * Getters and Setters
	 ***********************************************************************************************/

	@Override
	public int getCenterX()
	{
		// The edge and centre getters use x and y as last set by render, together with the panel
		// image's size.
		return this.x + this.panel.getWidth() / 2;
	}
	@Override
	public int getCenterY()
	{
		return this.y + this.panel.getHeight() / 2;
	}
	@Override
	public int getLeftX()
	{
		return this.x;
	}
	@Override
	public int getTopY()
	{
		return this.y;
	}
	@Override
	public int getRightX()
	{
		return this.x + this.panel.getWidth();
	}
	@Override
	public int getBottomY()
	{
		return this.y + this.panel.getHeight();
	}
}
