/*
 * Draws debug and planning overlays on top of the tile map, and previews where a building or wall
 * would go. Two display modes are held, a freely set one and a locked one, and render draws the
 * overlay for each, so a locked overlay stays visible while the other mode changes. Each overlay
 * reads a grid from another module, such as resources, map data, range maps, collision, shadow,
 * depth, lighting, roads or mobs, and paints only the tiles or pixels around the visible view.
 * Most tile overlays draw in two passes: a batch of translucent filled quads under an altered
 * blend, then a batch of tinted outline squares from one shared texture. initModule has to run
 * before drawing, because that texture is loaded there.
 */
package rtr;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.map.MapData;
import rtr.map.MapTilesLoader;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.ObjectModule;
import rtr.objects.objectflags.ObjectFlags;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.objects.towerhead.TowerBase;
import rtr.objects.towerhead.towerheadflags.TowerHeadFlags;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceType;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.Utilities;

public class DataModule extends ModuleBase {
	/**
	 * Mode chosen through setDisplayMode. Every overlay branch in render tests it together with
	 * the locked mode, so two different overlays can appear in the same frame, and NONE matches no
	 * branch.
	 */
	private DataDisplayMode displayMode;
	/**
	 * Second mode that persists until unlockDisplayMode sets it back to NONE. Because each branch
	 * joins the two modes with OR, locking the same mode that displayMode already holds still
	 * draws that overlay only once.
	 */
	private DataDisplayMode lockedDisplayMode;

	/**
	 * Outline texture shared by every outline pass. It is tinted per tile through the colour
	 * argument of drawEmbedded, so one image serves all colour bands.
	 */
	private Image gridBox;

	/**
	 * Each value selects one branch of render, and NONE selects nothing. The four
	 * RESOURCE_HIGHLIGHT values reuse the RESOURCE_VALUE overlay with a resource-type filter.
	 * HIDE_TOPOGRAPHY shares the blocked-tile fill with BLOCK_MAP but outlines differently.
	 */
	public enum DataDisplayMode {NONE, RESOURCE_VALUE, MOVEMENT_COST, BLOCK_MAP, GRID, HIDE_TOPOGRAPHY,
		RANGE_MAP, DESIRABILITY_MAP, CORRUPTION_RESISTANCE_MAP,
		TOWER_RANGE_MAP, LIGHTNING_ROD_RANGE_MAP, COLLISION_MAP,
		SHADOW_MAP, DEPTH_MAP, LIGHT_VALUE, PATHS, TRAFFIC, ROAD_DURABILITY,
		VILLAGE_THREAT_MAP, RESOURCE_HIGHLIGHT_WOOD, RESOURCE_HIGHLIGHT_ROCK,
		RESOURCE_HIGHLIGHT_FOOD_AND_WATER, RESOURCE_HIGHLIGHT_CRYSTAL, THREATENED_TILE_MAP}

	/**
	 * Both modes start as NONE, so a fresh module draws no overlay until a mode is set or locked.
	 */
	public DataModule() {
		this.displayMode = DataDisplayMode.NONE;
		this.lockedDisplayMode = DataDisplayMode.NONE;
	}

	@Override
	public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException {
		super.initModule(moduleType, currentState);

		// The null check keeps the texture from being loaded again when the module is initialised
		// for another state; the image from the first call is reused.
		if(this.gridBox == null) {
			this.gridBox = ImageLoader.getImage("res/GUI/gridBox.png");
		}

		this.initLoad();
	}

	@Override
	public void resetModule() throws SlickException {
		super.resetModule();

		// Clearing both slots here means any reset drops even a locked overlay, not just the
		// freely chosen one.
		this.displayMode = DataDisplayMode.NONE;
		this.lockedDisplayMode = DataDisplayMode.NONE;
	}
	
	
	/**
	 * The game-mode hooks are empty. The module's only state is the two modes and the shared
	 * texture, and resetModule already clears the modes.
	 */
	@Override
	protected void newMainMenu() throws SlickException {
	}


	@Override
	protected void newPlay() throws SlickException {
	}


	@Override
	protected void loadPlay() throws SlickException {
	}


	@Override
	protected void newMapEditor() throws SlickException {
	}


	@Override
	protected void loadMapEditor() throws SlickException {
	}


	@Override
	protected void newWorldMap() throws SlickException {
	}


	@Override
	protected void loadWorldMap() throws SlickException {
	}


	@Override
	protected void loadRegionalSaveData() throws SlickException {
	}


	@Override
	protected void loadWorldSaveData() throws SlickException {
	}


	/**
	 * Render data
	 * @param g
	 * @throws SlickException
	 */
	public void render(Graphics g, boolean debug) throws SlickException {
		// Screen offset of the map in pixels. Every world-space draw below adds it to a tile's
		// pixel position, so the overlays scroll with the map.
		float mapX = this.map.getMapX();
		float mapY = this.map.getMapY();

		// Tile bounds of the view widened by four tiles on each side, so that partly visible tiles
		// at the screen edges are still painted.
		int startX = this.map.getMapRenderTileTopLeftX() - 4;
		int startY = this.map.getMapRenderTileTopLeftY() - 4;
		int endX = this.map.getMapRenderTileBottomRightX() + 4;
		int endY = this.map.getMapRenderTileBottomRightY() + 4;

		// Clamped to the 256-by-256 tile grids. The loops run up to but not including endX and
		// endY, so every index stays inside the arrays.
		if(startX < 0) startX = 0;
		if(startY < 0) startY = 0;
		if(endX > 255) endX = 255;
		if(endY > 255) endY = 255;

		// Pixel bounds for the per-pixel overlays (collision, shadow and depth). They are widened
		// by four pixels and clamped to the 4096-pixel extent, which equals 256 tiles of 16
		// pixels.
		int startPixelX = this.map.getMapRenderTopLeftX() - 4;
		int startPixelY = this.map.getMapRenderTopLeftY() - 4;
		int endPixelX = this.map.getMapRenderBottomRightX() + 4;
		int endPixelY = this.map.getMapRenderBottomRightY() + 4;

		if(startPixelX < 0) startPixelX = 0;
		if(startPixelY < 0) startPixelY = 0;
		if(endPixelX > 4095) endPixelX = 4095;
		if(endPixelY > 4095) endPixelY = 4095;


		// Draw resource value
		if(this.displayMode == DataDisplayMode.RESOURCE_VALUE ||
				this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_WOOD ||
				this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_ROCK ||
				this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_FOOD_AND_WATER ||
				this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_CRYSTAL ||
				this.lockedDisplayMode == DataDisplayMode.RESOURCE_VALUE ||
				this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_WOOD ||
				this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_ROCK ||
				this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_FOOD_AND_WATER ||
				this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_CRYSTAL) {

			// Resource amount per tile. Only tiles with a value above zero get a square in either
			// pass.
			byte[][] resourceValue = this.resource.getResourceValues();

			// Filters
			ArrayList<ResourceType> filter = new ArrayList<ResourceType>();
			// Only one filter is built. The branches are tested in the order wood, rock, food and
			// water, then crystal. If displayMode and lockedDisplayMode name different highlights,
			// the earlier one in this chain wins. An empty filter means every resource type is
			// shown.
			if(this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_WOOD ||
					this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_WOOD) {
				filter.add(ResourceModule.ResourceType.WOOD);
			}
			else if(this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_ROCK ||
					this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_ROCK) {
				filter.add(ResourceType.ROCK);
			}
			else if(this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_FOOD_AND_WATER ||
					this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_FOOD_AND_WATER) {
				// The food and water highlight matches two resource types, so a tile holding
				// either one is painted.
				filter.add(ResourceType.RAW_VEGETABLE);
				filter.add(ResourceType.DIRTY_WATER_BUCKET);
			}
			else if(this.displayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_CRYSTAL ||
					this.lockedDisplayMode == DataDisplayMode.RESOURCE_HIGHLIGHT_CRYSTAL) {
				filter.add(ResourceType.CRYSTAL);
			}

			// Blend used for the translucent fills. The embedded fill calls must sit between
			// glBeginQuads and glEnd. The usual alpha blend is restored right after glEnd so that
			// later drawing is unaffected.
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(resourceValue[x][y] > 0) {
						// A tile passes when no filter is set, or when its resource type is in the
						// filter.
						if(filter.size() <= 0 || filter.contains(this.resource.getResourceType()[x][y])) {
							int drawX = x * 16;
							int drawY = y * 16;

							Color color;
							int value = resourceValue[x][y];

							// With a filter active, every matching tile is plain green whatever
							// its amount, so the highlight shows where a resource lies rather than
							// how much. Without a filter, the amount picks a band. For example, a
							// value of 4 fails the tests for 6 and 5, meets the one for 4, and
							// gives (150, 255, 0).
							if(value >= 6 || filter.size() > 0) {
								color = new Color(0, 255, 0, 25);
							}
							else if(value >= 5) {
								color = new Color(100, 255, 0, 25);
							}
							else if(value >= 4) {
								color = new Color(150, 255, 0, 25);
							}
							else if(value >= 3) {
								color = new Color(255, 255, 0, 25);
							}
							else if(value >= 2) {
								color = new Color(255, 150, 0, 25);
							}
							else if(value >= 1) {
								color = new Color(255, 100, 0, 25);
							}
							else {
								color = new Color(255, 0, 0, 25);
							}

							g.setColor(color);
							// Tile x maps to pixel x*16 plus the map offset. Tile 10 with a map
							// offset of -40 is filled from pixel 120.
							g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
						}
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for resource values
			this.gridBox.startUse();

			// The outline pass repeats the fill pass's tests and colour bands but uses alpha 100
			// instead of 25, so the edges read stronger than the fill. Every drawEmbedded call
			// must fall between startUse and endUse on the same image.
			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(resourceValue[x][y] > 0) {
						if(filter.size() <= 0 || filter.contains(this.resource.getResourceType()[x][y])) {
							int drawX = x * 16;
							int drawY = y * 16;

							Color color;
							int value = resourceValue[x][y];

							if(value >= 6 || filter.size() > 0) {
								color = new Color(0, 255, 0, 100);
							}
							else if(value >= 5) {
								color = new Color(100, 255, 0, 100);
							}
							else if(value >= 4) {
								color = new Color(150, 255, 0, 100);
							}
							else if(value >= 3) {
								color = new Color(255, 255, 0, 100);
							}
							else if(value >= 2) {
								color = new Color(255, 150, 0, 100);
							}
							else if(value >= 1) {
								color = new Color(255, 100, 0, 100);
							}
							else {
								color = new Color(255, 0, 0, 100);
							}

							// The destination is exactly one tile square, and the source is the
							// texture's top-left 16 by 16, tinted with the band colour.
							this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
									0, 0, 16, 16, color);
						}
					}
				}
			}

			this.gridBox.endUse();

			// Draw numerical values over resource tiles
			if(debug) {
				// Numbers are drawn in interface space. The transform is reset to the interface
				// scale and each tile centre is converted to screen coordinates. Afterwards the
				// world scale is put back, so that later overlays keep drawing at map scale.
				g.resetTransform();
				g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

				for(int x = startX; x < endX; x++) {
					for(int y = startY; y < endY; y++) {
						// The tile centre is x*16+8 before the transform, so tile 3 has its centre
						// at pixel 56.
						int drawX = (int) ScaleControl.getTransformedPositionX((x * 16) + 8);
						int drawY = (int) ScaleControl.getTransformedPositionY((y * 16) + 8);

						// The text bands differ from the colour bands: above 6, above 4, above 2
						// and above 0. A value of 5 takes the second prefix, and a tile at zero
						// prints nothing.
						if(resourceValue[x][y] > 6) {
							this.font.drawString(drawX, drawY, "$GRE1" + resourceValue[x][y], FontType.BODY, 0, true);
						}
						else if(resourceValue[x][y] > 4) {
							this.font.drawString(drawX, drawY, "$YEL1" + resourceValue[x][y], FontType.BODY, 0, true);
						}
						else if(resourceValue[x][y] > 2) {
							this.font.drawString(drawX, drawY, "$ORA1" + resourceValue[x][y], FontType.BODY, 0, true);
						}
						else if(resourceValue[x][y] > 0) {
							this.font.drawString(drawX, drawY, "$RED1" + resourceValue[x][y], FontType.BODY, 0, true);
						}
					}
				}

				g.resetTransform();
				g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
			}
		}

		// Draw mob movement cost
		if(this.displayMode == DataDisplayMode.MOVEMENT_COST ||
				this.lockedDisplayMode == DataDisplayMode.MOVEMENT_COST) {
			// The movement-cost fill follows the same begin, fill, end and restore order as the
			// resource fill.
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					// Only unblocked tiles, those with a block value of 0, get a cost colour.
					// Blocked tiles are left uncoloured here.
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] == 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int movementCost = this.map.getMapData().getMovementCost(MapData.BlockMapGroup.STANDARD, x, y);

						// Bands run from high cost to low: 1250 and up is red, 1000 and up orange,
						// 800 and up yellow, and anything lower green. A cost of 900 fails the
						// first two tests and gives yellow.
						if(movementCost >= 1250) {
							color = new Color(255, 0, 0, 75);
						}
						else if(movementCost >= 1000) {
							color = new Color(255, 100, 0, 75);
						}
						else if(movementCost >= 800) {
							color = new Color(255, 255, 0, 75);
						}
						else {
							color = new Color(0, 255, 0, 75);
						}

						g.setColor(color);
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for movement cost colors
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					// The outline pass uses the same bands and the same alpha 75 as the fill, so
					// fill and edge match in strength here.
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] == 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int movementCost = this.map.getMapData().getMovementCost(MapData.BlockMapGroup.STANDARD, x, y);

						if(movementCost >= 1250) {
							color = new Color(255, 0, 0, 75);
						}
						else if(movementCost >= 1000) {
							color = new Color(255, 100, 0, 75);
						}
						else if(movementCost >= 800) {
							color = new Color(255, 255, 0, 75);
						}
						else {
							color = new Color(0, 255, 0, 75);
						}

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, color);
					}
				}
			}

			this.gridBox.endUse();
		}

		// Draw block map
		if(this.displayMode == DataDisplayMode.BLOCK_MAP ||
				this.lockedDisplayMode == DataDisplayMode.BLOCK_MAP) {
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					// Any positive block value counts as blocked in this overlay. Both the fill
					// and the outline are red.
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						g.setColor(new Color(255, 0, 0, 75));
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for block map
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, new Color(255, 0, 0, 100));
					}
				}
			}

			this.gridBox.endUse();
		}

		// Draw hidden topographical information
		if(this.displayMode == DataDisplayMode.HIDE_TOPOGRAPHY ||
				this.lockedDisplayMode == DataDisplayMode.HIDE_TOPOGRAPHY) {
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					// This fill is identical to the BLOCK_MAP fill. The overlays differ only in
					// the outline pass below.
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						g.setColor(new Color(255, 0, 0, 75));
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Outline unblocked tiles that have topography in layers 6-11, and all blocked tiles
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					// An unblocked tile is outlined yellow when any of map layers 6 to 11 is
					// nonzero. The break stops at the first hit, so a tile gets at most one
					// outline even when several of those layers are filled.
					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] <= 0) {
						for(int layer = 6; layer < 12; layer++) {
							if(this.map.getMap()[x][y][layer] != 0) {
								int drawX = x * 16;
								int drawY = y * 16;

								this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
										0, 0, 16, 16, new Color(255, 255, 0, 80));

								break;
							}
						}
					}
					else {
						// Blocked tiles get a red outline whatever their layer content.
						int drawX = x * 16;
						int drawY = y * 16;

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, new Color(255, 0, 0, 80));
					}
				}
			}

			this.gridBox.endUse();
		}

		// Draw a grid
		if(this.displayMode == DataDisplayMode.GRID ||
				this.lockedDisplayMode == DataDisplayMode.GRID) {

			// The grid has no fill pass, so the altered blend wraps the outline batch instead and
			// is restored after endUse.
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			this.gridBox.startUse();
			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = x * 16;
					int drawY = y * 16;


					// Every tile in view gets a faint white square with alpha 35, whatever its
					// content.
					this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
							0, 0, 16, 16, new Color(255, 255, 255, 35));
				}
			}

			this.gridBox.endUse();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}

		// Draw object range map
		if(this.displayMode == DataDisplayMode.RANGE_MAP ||
				this.lockedDisplayMode == DataDisplayMode.RANGE_MAP) {
			// Range map layer shared with the desirability overlay. Here any value above zero only
			// marks a tile as in range.
			int[][] rangeMap = this.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY);

			this.gridBox.startUse();

			// Unlike the other overlays, this one draws its outlines before its fills. The outline
			// pass sets no blend itself, so it runs under whatever blend is in effect at that
			// point.
			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = x * 16;
					int drawY = y * 16;

					if(rangeMap[x][y] > 0) {
						// Yellow marks in-range tiles that are already taken, either by content in
						// map layer 4 or by an object. Green marks free tiles in range.
						if(this.map.getMap()[x][y][4] > 0 || this.object.isObject(x, y)) {
							this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
									0, 0, 16, 16, new Color(255, 255, 0, 50));
						}
						else {
							this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
									0, 0, 16, 16, new Color(0, 255, 0, 50));
						}
					}
				}
			}

			this.gridBox.endUse();

			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(rangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						if(this.map.getMap()[x][y][4] > 0 || this.object.isObject(x, y)) {
							g.setColor(new Color(255, 255, 0, 25));
						}
						else {
							g.setColor(new Color(0, 255, 0, 25));
						}
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}

		// Draw desirability map
		if(this.displayMode == DataDisplayMode.DESIRABILITY_MAP ||
				this.lockedDisplayMode == DataDisplayMode.DESIRABILITY_MAP) {
			// Same layer as RANGE_MAP, but here the value itself picks a colour band.
			int[][] rangeMap = this.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY);

			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(rangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int desirability = rangeMap[x][y];

						// Bands step by five, from 30 and up in green down to below 5 in red. A
						// desirability of 17 fails the tests for 30, 25 and 20, meets the test for
						// 15, and gives (255, 255, 0). Fill and outline both use alpha 100.
						if(desirability >= 30) {
							color = new Color(0, 255, 0, 100);
						}
						else if(desirability >= 25) {
							color = new Color(100, 255, 0, 100);
						}
						else if(desirability >= 20) {
							color = new Color(150, 255, 0, 100);
						}
						else if(desirability >= 15) {
							color = new Color(255, 255, 0, 100);
						}
						else if(desirability >= 10) {
							color = new Color(255, 150, 0, 100);
						}
						else if(desirability >= 5) {
							color = new Color(255, 100, 0, 100);
						}
						else {
							color = new Color(255, 0, 0, 100);
						}

						g.setColor(color);
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for rangemap colors
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(rangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int desirability = rangeMap[x][y];

						if(desirability >= 30) {
							color = new Color(0, 255, 0, 100);
						}
						else if(desirability >= 25) {
							color = new Color(100, 255, 0, 100);
						}
						else if(desirability >= 20) {
							color = new Color(150, 255, 0, 100);
						}
						else if(desirability >= 15) {
							color = new Color(255, 255, 0, 100);
						}
						else if(desirability >= 10) {
							color = new Color(255, 150, 0, 100);
						}
						else if(desirability >= 5) {
							color = new Color(255, 100, 0, 100);
						}
						else {
							color = new Color(255, 0, 0, 100);
						}

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, color);
					}
				}
			}

			this.gridBox.endUse();
		}

		// Draw corruption resistance map
		if(this.displayMode == DataDisplayMode.CORRUPTION_RESISTANCE_MAP ||
				this.lockedDisplayMode == DataDisplayMode.CORRUPTION_RESISTANCE_MAP) {
			// Corruption resistance is shown as presence only. Every positive tile gets the same
			// green fill and white outline, and the numbers appear only when debug is set.
			int[][] rangeMap = this.object.getRangeMap(RangeBuilder.RangeMapLayer.CORRUPTION_RESISTANCE);

			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(rangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						color = new Color(0, 255, 0, 50);

						g.setColor(color);
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for rangemap colors
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(rangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						color = new Color(255, 255, 255, 75);

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, color);
					}
				}
			}

			this.gridBox.endUse();

			// Draw values on top of map
			if(debug) {
				g.resetTransform();
				g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

				for(int x = startX; x < endX; x++) {
					for(int y = startY; y < endY; y++) {
						int drawX = (int) ScaleControl.getTransformedPositionX((x * 16) + 8);
						int drawY = (int) ScaleControl.getTransformedPositionY((y * 16) + 8);

						// These are the same four text bands as the resource debug numbers: above
						// 6, 4, 2 and 0.
						if(rangeMap[x][y] > 6) {
							this.font.drawString(drawX, drawY, "$GRE1" + rangeMap[x][y], FontType.BODY, 0, true);
						}
						else if(rangeMap[x][y] > 4) {
							this.font.drawString(drawX, drawY, "$YEL1" + rangeMap[x][y], FontType.BODY, 0, true);
						}
						else if(rangeMap[x][y] > 2) {
							this.font.drawString(drawX, drawY, "$ORA1" + rangeMap[x][y], FontType.BODY, 0, true);
						}
						else if(rangeMap[x][y] > 0) {
							this.font.drawString(drawX, drawY, "$RED1" + rangeMap[x][y], FontType.BODY, 0, true);
						}
					}
				}

				g.resetTransform();
				g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
			}
		}

		// Draw tower range map
		if(this.displayMode == DataDisplayMode.TOWER_RANGE_MAP ||
				this.lockedDisplayMode == DataDisplayMode.TOWER_RANGE_MAP) {
			// Built fresh each frame from the current tower list rather than read from another
			// module. Coverage from overlapping towers is summed per tile.
			byte[][] towerRangeMap = new byte[256][256];
			ArrayList<ObjectBase> towers = this.object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.TOWERS);

			for(ObjectBase o : towers) {
				TowerBase tower = o.getTower();
				// Per-tower grid produced from the tower's distance flag and laid over the map
				// around the tower tile.
				byte[][] towerRange = Utilities.createRangeMap(tower.getTowerFlags().getDistance());

				for(int x = 0; x < towerRange.length; x++) {
					for(int y = 0; y < towerRange[x].length; y++) {
						// Shifting by distance puts array index distance on the tower's own tile.
						// For a tower at x 20 with distance 3, index 0 lands on tile 17 and index
						// 3 on tile 20.
						int tX = tower.getX() - tower.getTowerFlags().getDistance() + x;
						int tY = tower.getY() - tower.getTowerFlags().getDistance() + y;

						// Cells that fall outside the usable map are skipped, so a tower near the
						// edge never writes past the grid.
						if(!Utilities.isOutOfBoundsOfUsableMap(tX, tY)) {
							// Adds that cell's value, so a tile inside several towers' ranges
							// holds the sum of their cells.
							towerRangeMap[tX][tY] += towerRange[x][y];
						}
					}
				}
			}

			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(towerRangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int value = towerRangeMap[x][y];

						// Bands are by summed coverage: 6 and up is green, stepping down to 1 at
						// the reddest orange. The fill uses alpha 25 and the outline alpha 150, so
						// the edges dominate.
						if(value >= 6) {
							color = new Color(0, 255, 0, 25);
						}
						else if(value >= 5) {
							color = new Color(100, 255, 0, 25);
						}
						else if(value >= 4) {
							color = new Color(150, 255, 0, 25);
						}
						else if(value >= 3) {
							color = new Color(255, 255, 0, 25);
						}
						else if(value >= 2) {
							color = new Color(255, 150, 0, 25);
						}
						else if(value >= 1) {
							color = new Color(255, 100, 0, 25);
						}
						else {
							color = new Color(255, 0, 0, 25);
						}

						g.setColor(color);
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for rangemap colors
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(towerRangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int desirability = towerRangeMap[x][y];

						if(desirability >= 6) {
							color = new Color(0, 255, 0, 150);
						}
						else if(desirability >= 5) {
							color = new Color(100, 255, 0, 150);
						}
						else if(desirability >= 4) {
							color = new Color(150, 255, 0, 150);
						}
						else if(desirability >= 3) {
							color = new Color(255, 255, 0, 150);
						}
						else if(desirability >= 2) {
							color = new Color(255, 150, 0, 150);
						}
						else if(desirability >= 1) {
							color = new Color(255, 100, 0, 150);
						}
						else {
							color = new Color(255, 0, 0, 150);
						}

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, color);
					}
				}
			}

			this.gridBox.endUse();
		}

		// Draw lightning rod range map
		if(this.displayMode == DataDisplayMode.LIGHTNING_ROD_RANGE_MAP ||
				this.lockedDisplayMode == DataDisplayMode.LIGHTNING_ROD_RANGE_MAP) {
			byte[][] lightningRodRangeMap = new byte[256][256];
			// Same accumulation as the tower map, centred on each rod's map position and sized by
			// its range flag.
			ArrayList<ObjectBase> lightningRods = this.object.getObjectsBySortGroup(ObjectModule.ObjectSortGroup.LIGHTNING_RODS);

			for(ObjectBase o : lightningRods) {
				byte[][] lightningRodRange = Utilities.createRangeMap(o.getObjectFlags().getLightningRodRange());

				for(int x = 0; x < lightningRodRange.length; x++) {
					for(int y = 0; y < lightningRodRange[x].length; y++) {
						// The rod's own map position, not the object's, is the centre, shifted by
						// the range so that array index range lands on the rod tile.
						int tX = o.getLightningRodXOnMap() - o.getObjectFlags().getLightningRodRange() + x;
						int tY = o.getLightningRodYOnMap() - o.getObjectFlags().getLightningRodRange() + y;

						if(!Utilities.isOutOfBoundsOfUsableMap(tX, tY)) {
							lightningRodRangeMap[tX][tY] += lightningRodRange[x][y];
						}
					}
				}
			}

			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
			g.glBeginQuads();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(lightningRodRangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int value = lightningRodRangeMap[x][y];

						if(value >= 6) {
							color = new Color(0, 255, 0, 25);
						}
						else if(value >= 5) {
							color = new Color(100, 255, 0, 25);
						}
						else if(value >= 4) {
							color = new Color(150, 255, 0, 25);
						}
						else if(value >= 3) {
							color = new Color(255, 255, 0, 25);
						}
						else if(value >= 2) {
							color = new Color(255, 150, 0, 25);
						}
						else if(value >= 1) {
							color = new Color(255, 100, 0, 25);
						}
						else {
							color = new Color(255, 0, 0, 25);
						}

						g.setColor(color);
						g.fillRectEmbedded(drawX + mapX, drawY + mapY, 16, 16);
					}
				}
			}

			g.glEnd();
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Draw gridboxes for rangemap colors
			this.gridBox.startUse();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(lightningRodRangeMap[x][y] > 0) {
						int drawX = x * 16;
						int drawY = y * 16;

						Color color;
						int desirability = lightningRodRangeMap[x][y];

						if(desirability >= 6) {
							color = new Color(0, 255, 0, 150);
						}
						else if(desirability >= 5) {
							color = new Color(100, 255, 0, 150);
						}
						else if(desirability >= 4) {
							color = new Color(150, 255, 0, 150);
						}
						else if(desirability >= 3) {
							color = new Color(255, 255, 0, 150);
						}
						else if(desirability >= 2) {
							color = new Color(255, 150, 0, 150);
						}
						else if(desirability >= 1) {
							color = new Color(255, 100, 0, 150);
						}
						else {
							color = new Color(255, 0, 0, 150);
						}

						this.gridBox.drawEmbedded(drawX + mapX, drawY + mapY, drawX + mapX + 16, drawY + mapY + 16,
								0, 0, 16, 16, color);
					}
				}
			}

			this.gridBox.endUse();
		}

		// Draw collision map
		if(this.displayMode == DataDisplayMode.COLLISION_MAP ||
				this.lockedDisplayMode == DataDisplayMode.COLLISION_MAP) {
			// Per-pixel overlay. The loops use the pixel bounds and draw 1-by-1 quads, so a view w
			// pixels wide and h pixels high issues up to w*h quads. The blend is not changed,
			// because these colours are opaque.
			g.glBeginQuads();

			byte[][] collisionMap = this.collision.getCollisionMap();

			for(int x = startPixelX; x < endPixelX; x++) {
				for(int y = startPixelY; y < endPixelY; y++) {
					// Pixels equal to the no-collision value are skipped. Each direction gets a
					// hue (north red, east yellow, south green, west blue), and the high, medium
					// and low levels set brightness to 255, 150 and 100. Any other value is drawn
					// white.
					if(collisionMap[x][y] != this.collision.getCollisionNone()) {
						Color color;

						if(collisionMap[x][y] == this.collision.getCollisionNorthHigh()) {
							color = new Color(255, 0, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionNorthMedium()) {
							color = new Color(150, 0, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionNorthLow()) {
							color = new Color(100, 0, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionEastHigh()) {
							color = new Color(255, 255, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionEastMedium()) {
							color = new Color(150, 150, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionEastLow()) {
							color = new Color(100, 100, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionSouthHigh()) {
							color = new Color(0, 255, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionSouthMedium()) {
							color = new Color(0, 150, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionSouthLow()) {
							color = new Color(0, 100, 0, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionWestHigh()) {
							color = new Color(0, 0, 255, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionWestMedium()) {
							color = new Color(0, 0, 150, 255);
						}
						else if(collisionMap[x][y] == this.collision.getCollisionWestLow()) {
							color = new Color(0, 0, 100, 255);
						}
						else {
							color = new Color(255, 255, 255, 255);
						}

						g.setColor(color);
						g.fillRectEmbedded(x + mapX, y + mapY, (float) 1, (float) 1);
					}
				}
			}

			g.glEnd();
		}

		// Draw shadow map
		if(this.displayMode == DataDisplayMode.SHADOW_MAP ||
				this.lockedDisplayMode == DataDisplayMode.SHADOW_MAP) {
			g.glBeginQuads();

			// Pixels with no colour, and pure black ones, are skipped. The stored colour, alpha
			// included, is drawn as it is.
			Color[][] shadowMapBottom = this.shadow.getShadowMap();

			for(int x = startPixelX; x < endPixelX; x++) {
				for(int y = startPixelY; y < endPixelY; y++) {
					if(shadowMapBottom[x][y] != null &&
							(shadowMapBottom[x][y].getRed() > 0 || shadowMapBottom[x][y].getGreen() > 0 ||
							shadowMapBottom[x][y].getBlue() > 0)) {
						g.setColor(shadowMapBottom[x][y]);
						g.fillRectEmbedded(x + mapX, y + mapY, (float) 1, (float) 1);
					}
				}
			}

			g.glEnd();
		}

		// Draw depth map
		if(this.displayMode == DataDisplayMode.DEPTH_MAP ||
				this.lockedDisplayMode == DataDisplayMode.DEPTH_MAP) {
			g.glBeginQuads();

			// Depth per pixel; only positive depths are drawn.
			byte[][] depthMap = this.depth.getDepthMap();

			for(int x = startPixelX; x < endPixelX; x++) {
				for(int y = startPixelY; y < endPixelY; y++) {
					if(depthMap[x][y] > 0) {
						// The grey level is ten times the depth, so a depth of 12 gives (120, 120,
						// 120).
						g.setColor(new Color(depthMap[x][y] * 10,
								depthMap[x][y] * 10,
								depthMap[x][y] * 10, 255));

						g.fillRectEmbedded(x + mapX, y + mapY, (float) 1, (float) 1);
					}
				}
			}

			g.glEnd();
		}

		// Draw light values
		if(this.displayMode == DataDisplayMode.LIGHT_VALUE ||
				this.lockedDisplayMode == DataDisplayMode.LIGHT_VALUE) {
			// Light values are printed in world space, not interface space, so the numbers scale
			// with the map and no transform reset is needed.
			int[][] values = this.lighting.getLightValueMap();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = (x * 16) + 8;
					// Subtracting half the text height centres the number vertically on the tile
					// centre.
					int drawY = (y * 16) + 8 - (Text.getHeight("$GRE1" + values[x][y], FontType.BODY, 0) / 2);

					// Bands are above 30, above 20, above 10 and above 0. Zero or negative values
					// print nothing.
					if(values[x][y] > 30) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$GRE1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 20) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$YEL1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 10) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$ORA1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 0) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$RED1" + (values[x][y]), FontType.BODY, 0, true);
					}
				}
			}
		}

		// Draw paths
		if(this.displayMode == DataDisplayMode.PATHS ||
				this.lockedDisplayMode == DataDisplayMode.PATHS) {
			// Mob paths and waypoints
			for(MobBase currentMob : this.mob.getMobArray()) {
				// Each mob's path is drawn by the mob module's own renderer, and the waypoints
				// come next from their module. Only the path map numbers are drawn here.
				this.mob.renderMobPath(currentMob);
			}

			this.waypoint.render(g);

			// Path map values
			byte[][] values = this.mob.getPathMapper().getPathMap();

			// These numbers sit at the tile's top-left corner without centring. The prefix order
			// is reversed relative to the light overlay, so the largest values get the prefix that
			// marks the smallest values there.
			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					if(values[x][y] > 0) {
						int drawX = (x * 16);
						int drawY = (y * 16);

						if(values[x][y] > 30) {
							this.font.drawString(drawX + mapX, drawY + mapY, "$RED1" + (values[x][y]), FontType.BODY, 0, true);
						}
						else if(values[x][y] > 20) {
							this.font.drawString(drawX + mapX, drawY + mapY, "$ORA1" + (values[x][y]), FontType.BODY, 0, true);
						}
						else if(values[x][y] > 10) {
							this.font.drawString(drawX + mapX, drawY + mapY, "$YEL1" + (values[x][y]), FontType.BODY, 0, true);
						}
						else if(values[x][y] > 0) {
							this.font.drawString(drawX + mapX, drawY + mapY, "$GRE1" + (values[x][y]), FontType.BODY, 0, true);
						}
					}
				}
			}
		}

		// Draw traffic
		if(this.displayMode == DataDisplayMode.TRAFFIC ||
				this.lockedDisplayMode == DataDisplayMode.TRAFFIC) {
			// Traffic is printed in thousands using integer division. 7500 becomes "7k" in the
			// above-6000 band, and values from 1 to 999 print "0k".
			int[][] values = this.road.getTrafficAmount();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = (x * 16) + 8;
					// The thousands string is built here only to measure its height for vertical
					// centring.
					int drawY = (y * 16) + 8 - (Text.getHeight("$GRE1" + (values[x][y] / 1000) + "k", FontType.BODY, 0) / 2);

					if(values[x][y] > 9000) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$GRE1" + (values[x][y] / 1000) + "k", FontType.BODY, 0, true);
					}
					else if(values[x][y] > 6000) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$YEL1" + (values[x][y] / 1000) + "k", FontType.BODY, 0, true);
					}
					else if(values[x][y] > 3000) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$ORA1" + (values[x][y] / 1000) + "k", FontType.BODY, 0, true);
					}
					else if(values[x][y] > 0) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$RED1" + (values[x][y] / 1000) + "k", FontType.BODY, 0, true);
					}
				}
			}
		}

		// Draw road durability
		if(this.displayMode == DataDisplayMode.ROAD_DURABILITY ||
				this.lockedDisplayMode == DataDisplayMode.ROAD_DURABILITY) {
			// Durability is printed raw, with bands above 900, 500, 300 and 0. The height is
			// measured from a thousands-formatted sample string that is used only for centring.
			int[][] values = this.road.getRoadDurability();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = (x * 16) + 8;
					int drawY = (y * 16) + 8 - (Text.getHeight("$GRE1" + (values[x][y] / 1000) + "k", FontType.BODY, 0) / 2);

					if(values[x][y] > 900) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$GRE1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 500) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$YEL1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 300) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$ORA1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 0) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$RED1" + (values[x][y]), FontType.BODY, 0, true);
					}
				}
			}
		}

		// Draw village threat map
		if(this.displayMode == DataDisplayMode.VILLAGE_THREAT_MAP ||
				this.lockedDisplayMode == DataDisplayMode.VILLAGE_THREAT_MAP) {
			// Village threat bands are above 200, 100, 50 and 0. The prefix order runs opposite to
			// durability, so the highest threat takes the prefix that durability gives its lowest
			// band.
			int[][] values = this.object.getRangeMap(RangeBuilder.RangeMapLayer.VILLAGE_THREAT_MAP);

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = (x * 16) + 8;
					int drawY = (y * 16) + 8 - (Text.getHeight("$GRE1" + (values[x][y] / 1000) + "k", FontType.BODY, 0) / 2);

					if(values[x][y] > 200) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$RED1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 100) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$ORA1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 50) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$YEL1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 0) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$GRE1" + (values[x][y]), FontType.BODY, 0, true);
					}
				}
			}
		}

		// Draw threatened tile map
		if(this.displayMode == DataDisplayMode.THREATENED_TILE_MAP ||
				this.lockedDisplayMode == DataDisplayMode.THREATENED_TILE_MAP) {
			// Byte grid of threatened tiles, taken from the map's threat map and printed with the
			// same bands as village threat.
			byte[][] values = this.map.getMapThreatMap().getThreatMap();

			for(int x = startX; x < endX; x++) {
				for(int y = startY; y < endY; y++) {
					int drawX = (x * 16) + 8;
					int drawY = (y * 16) + 8 - (Text.getHeight("$GRE1" + (values[x][y] / 1000) + "k", FontType.BODY, 0) / 2);

					if(values[x][y] > 200) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$RED1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 100) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$ORA1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 50) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$YEL1" + (values[x][y]), FontType.BODY, 0, true);
					}
					else if(values[x][y] > 0) {
						this.font.drawString(drawX + mapX, drawY + mapY, "$GRE1" + (values[x][y]), FontType.BODY, 0, true);
					}
				}
			}
		}
	}

	/**
	 * renderObjectOutline
	 * Renders an outline of an object in the specified x/y position of the
	 * form specified. Will indicate if the object can be built or not.
	 * @param tileX
	 * @param tileY
	 * @param g
	 * @throws SlickException
	 */
	public void renderObjectOutline(int tileX, int tileY, Graphics g, MapTilesLoader.TileSet objectType,
			ObjectBase.ObjectSubType subType, boolean ignoreRange) throws SlickException {

		// Map size in tiles. Mask squares are painted only for footprint tiles from 1 to 255 on
		// each axis.
		int mapWidth = 256;
		int mapHeight = 256;

		float mapX = this.map.getMapX();
		float mapY = this.map.getMapY();

		// Footprint size and tower or rod data always come from the BUILT flags, whatever subType
		// is asked for. subType changes only the image that is drawn.
		ObjectFlags objectFlags = this.object.getObjectFlagFactory().getObjectFlags(objectType, ObjectBase.ObjectSubType.BUILT);
		int tileGID = this.map.getMapTileLoader().getTileSetGID(objectType);

		// Tile start position
		if(subType == ObjectSubType.CONSTRUCTION) {
			// Construction and abandoned previews swap in the tile for that phase. Any other
			// subType keeps the default tile GID.
			tileGID = this.map.getMapTileLoader().getTileSetGID(objectType, MapTilesLoader.TileSetObjectPhase.CONSTRUCTION_OUTLINE);
		}
		else if(subType == ObjectSubType.ABANDONED) {
			tileGID = this.map.getMapTileLoader().getTileSetGID(objectType, MapTilesLoader.TileSetObjectPhase.ABANDONED);
		}

		int objectWidth = objectFlags.getWidth();
		int objectHeight = objectFlags.getHeight();
		// Integer halves centre the footprint on the cursor tile. Width 3 gives offset 1, so tileX
		// 10 starts the image at tile 9. Width 4 gives offset 2, and the extra column falls to the
		// right of the cursor.
		int offsetX = objectWidth / 2;
		int offsetY = objectHeight / 2;

		float drawX = mapX + (tileX * 16) - (offsetX * 16);
		float drawY = mapY + (tileY * 16) - (offsetY * 16);

		this.map.getMapTileLoader().getObjectImage(tileGID).draw(drawX, drawY);

		// Draw tower range map
		if(objectFlags.getTowerType() != null) {
			TowerHeadFlags towerFlags = this.object.getTowerHeadFlagFactory().getTowerFlags(
					objectFlags.getTowerType(), objectFlags.getTowerUpgradeStage());

			// The range is centred on the tower's position within the building. Subtracting the
			// same offset converts that position from footprint tiles to map tiles.
			this.renderGenericMap(tileX + objectFlags.getTowerXOnBuilding() - offsetX, tileY + objectFlags.getTowerYOnBuilding() - offsetY,
					Utilities.createRangeMap(towerFlags.getDistance()), new Color(200, 0, 0, 25), g);
		}

		// Draw lightning rod range map
		if(objectFlags.getLightningRodRange() > 0) {
			// The rod range is placed the same way, from the rod's position on the building.
			this.renderGenericMap(tileX + objectFlags.getLightningRodXOnBuilding() - offsetX,
					tileY + objectFlags.getLightningRodYOnBuilding() - offsetY,
					Utilities.createRangeMap(objectFlags.getLightningRodRange()),
					new Color(200, 200, 0, 50), g);
		}

		// Draws collision mask
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
		// Each footprint tile is classified. It is red when blocked (block value exactly 1) or
		// outside build range without ignoreRange; the CASTLE_1 tile set skips the range test. It
		// is yellow when buildable but occupied by an object or by map layers 6 or 7, light green
		// when only layer 5 has content, and faint green when free.
		for(int w = 0; w < objectWidth; w++) {
			for(int h = 0; h < objectHeight; h++) {
				// Tiles at index 0 or beyond 255 get no square at all, neither red nor green.
				if(tileX - offsetX + w >= 1 && tileX - offsetX + w <= mapWidth - 1 &&
						tileY - offsetY + h >= 1 && tileY - offsetY + h <= mapHeight - 1) {

					if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX - offsetX + w][tileY - offsetY + h] != 1 &&
							(ignoreRange ||
							this.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[tileX - offsetX + w][tileY - offsetY + h] != 0 ||
							objectType == TileSet.CASTLE_1)) {
						if(this.object.isObject(tileX - offsetX + w, tileY - offsetY + h) ||
								this.map.getMap()[tileX - offsetX + w][tileY - offsetY + h][6] > 0 ||
								this.map.getMap()[tileX - offsetX + w][tileY - offsetY + h][7] > 0) {
							g.setColor(new Color(255, 255, 0, 100));
							// These calls use fillRect rather than the embedded variant, so no
							// glBeginQuads and glEnd pair is needed, but the blend set above still
							// applies to them.
							g.fillRect(drawX + (w * 16), drawY + (h * 16), 16, 16);
						}
						else {
							if(this.map.getMap()[tileX - offsetX + w][tileY - offsetY + h][5] > 0) {
								g.setColor(new Color(100, 255, 100, 70));
								g.fillRect(drawX + (w * 16), drawY + (h * 16), 16, 16);
							}
							else {
								g.setColor(new Color(0, 255, 0, 30));
								g.fillRect(drawX + (w * 16), drawY + (h * 16), 16, 16);
							}
						}
					}
					else {
						g.setColor(new Color(255, 0, 0, 100));
						g.fillRect(drawX + (w * 16), drawY + (h * 16), 16, 16);
					}
				}
			}
		}
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// Render text if not a map editor
		if(this.gameMode != GameMode.MAP_EDITOR) {
			// The text anchor is the footprint's horizontal centre, one tile above its top edge,
			// converted to interface coordinates before the transform is switched.
			float transformX = ScaleControl.getTransformedPositionX(drawX + (offsetX * 16), false);
			float transformY = ScaleControl.getTransformedPositionY(drawY - 16, false);

			g.resetTransform();
			g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

			// Only sandbox mode prints the hint. The key name is stored as a text variable first
			// so that the looked-up text can include it.
			if(this.gameMode == GameMode.SANDBOX) {
				Text.setVariableText("shortcutKey", SettingsParser.getKeyAccentModeToggleName());
				this.font.drawString(transformX, transformY, Text.getText("playOverlay.general.autobuild"), FontType.BODY, 2, true);
			}

			// Puts the world scale back for whatever draws next.
			g.resetTransform();
			g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		}

	}

	/**
	 * renderWallOutline
	 * Renders an outline of a wall in the specified x/y position of the form
	 * specified. Will indicate if the wall can be built or not.
	 * @param tileX
	 * @param tileY
	 * @param g
	 * @throws SlickException
	 */
	public void renderWallOutline(int tileX, int tileY, Graphics g, MapTilesLoader.TileSet objectType,
			boolean ignoreRange) throws SlickException {

		int mapWidth = 256;
		int mapHeight = 256;

		float mapX = this.map.getMapX();
		float mapY = this.map.getMapY();

		// A wall covers one tile, so there is no centring offset, and the image is drawn at the
		// cursor tile's top-left.
		int tileGID = this.map.getMapTileLoader().getTileSetGID(objectType);
		this.map.getMapTileLoader().getWallImage(tileGID).draw(mapX + (tileX * 16), mapY + (tileY * 16));

		// Draws collision mask
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
		// Same classification as renderObjectOutline, applied to a single tile, including the
		// CASTLE_1 range exception and the 1-to-255 bounds.
		if(tileX >= 1 && tileX <= mapWidth - 1 && tileY >= 1 && tileY <= mapHeight - 1) {
			if(this.map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] != 1 &&
					(ignoreRange ||
					this.object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[tileX][tileY] != 0 ||
					objectType == TileSet.CASTLE_1)) {
				if(this.object.isObject(tileX, tileY) ||
						this.map.getMap()[tileX][tileY][6] > 0 ||
						this.map.getMap()[tileX][tileY][7] > 0) {
					g.setColor(new Color(255, 255, 0, 100));
					g.fillRect(mapX + (tileX * 16), mapY + (tileY * 16), 16, 16);
				}
				else {
					if(this.map.getMap()[tileX][tileY][5] > 0) {
						g.setColor(new Color(100, 255, 100, 70));
						g.fillRect(mapX + (tileX * 16), mapY + (tileY * 16), 16, 16);
					}
					else {
						g.setColor(new Color(0, 255, 0, 30));
						g.fillRect(mapX + (tileX * 16), mapY + (tileY * 16), 16, 16);
					}
				}
			}
			else {
				g.setColor(new Color(255, 0, 0, 100));
				g.fillRect(mapX + (tileX * 16), mapY + (tileY * 16), 16, 16);
			}
		}
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		float drawX = mapX + (tileX * 16);
		float drawY = mapY + (tileY * 16);

		// Render text
		if(this.gameMode != GameMode.MAP_EDITOR) {
			// The anchor is the tile's top-left corner, and the text is drawn 48 interface pixels
			// above it.
			float transformX = ScaleControl.getTransformedPositionX(drawX, false);
			float transformY = ScaleControl.getTransformedPositionY(drawY, false);

			g.resetTransform();
			g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());

			// This test reads the game mode from the current state, while the enclosing test reads
			// the module's gameMode field.
			if(this.currentState.getGameMode() == GameMode.SANDBOX) {
				Text.setVariableText("shortcutKey", SettingsParser.getKeyAccentModeToggleName());
				this.font.drawString(transformX, transformY - 48, Text.getText("playOverlay.general.autobuild"), FontType.BODY, 2, true);
			}

			g.resetTransform();
			g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());
		}
	}

	/**
	 * Renders a generic map given an array and color
	 * @param tileX
	 * @param tileY
	 * @param array
	 * @param color
	 * @param g
	 */
	public void renderGenericMap(int tileX, int tileY, byte[][] array, Color color, Graphics g) {
		float mapX = this.map.getMapX();
		float mapY = this.map.getMapY();

		// Half the array length is treated as the centre index. A 7-wide array gives 3, so cell 0
		// lands three tiles left of tileX and cell 3 lands on tileX itself.
		int towerDistance = array.length / 2;

		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
		g.glBeginQuads();

		for(int x = 0; x < array.length; x++) {
			for(int y = 0; y < array[x].length; y++) {
				// Only positive cells are painted, all in the single colour passed in. Position is
				// computed in screen space only, so no map bound limits where a cell is drawn.
				if(array[x][y] > 0) {
					int drawX = (int) ((tileX - towerDistance + x) * 16 + mapX);
					int drawY = (int) ((tileY - towerDistance + y) * 16 + mapY);

					g.setColor(color);
					g.fillRectEmbedded(drawX, drawY, 16, 16);
				}
			}
		}

		g.glEnd();
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// The outline pass runs after the fill batch has ended and the blend has been restored. It
		// uses the same colour, so edges and fill share alpha.
		this.gridBox.startUse();

		for(int x = 0; x < array.length; x++) {
			for(int y = 0; y < array[x].length; y++) {
				if(array[x][y] > 0) {
					int drawX = (int) ((tileX - towerDistance + x) * 16 + mapX);
					int drawY = (int) ((tileY - towerDistance + y) * 16 + mapY);

					// The outline size follows the texture's own width and height, whereas render
					// always draws 16-pixel outlines.
					this.gridBox.drawEmbedded(drawX, drawY, drawX + this.gridBox.getWidth(), drawY + this.gridBox.getHeight(),
							0, 0, this.gridBox.getWidth(), this.gridBox.getHeight(), color);
				}
			}
		}

		this.gridBox.endUse();
	}

	/**
	 * Getters and Setters
	 */
	public DataDisplayMode getDisplayMode() {
		return this.displayMode;
	}

	public DataDisplayMode getLockedDisplayMode() {
		return this.lockedDisplayMode;
	}

	/**
	 * Replaces the free mode only; a locked mode keeps drawing alongside it.
	 */
	public void setDisplayMode(DataDisplayMode mode) {
		this.displayMode = mode;
	}

	/**
	 * Overwrites any previous locked mode, so only one locked overlay exists at a time.
	 */
	public void lockDisplayMode(DataDisplayMode mode) {
		this.lockedDisplayMode = mode;
	}

	/**
	 * NONE matches no overlay branch, so after this only displayMode decides what render draws.
	 */
	public void unlockDisplayMode() {
		this.lockedDisplayMode = DataDisplayMode.NONE;
	}
}
