/*
 * Builds and draws a 256 by 256 overview of the map at one pixel per tile, with overlays for
 * ground resources, mobs, the visible viewport and the cursor or brush. Each tile's color comes
 * from its highest layer that has a usable tile: layers up to 5 paint a bottom buffer and higher
 * layers paint a top buffer, so render can hide topography by skipping the top image. buildMap
 * colors every tile once during initModule. After that, flagForUpdate marks single tiles and
 * restarts a countdown that update advances each call; when the countdown reaches 10, updateMap
 * recolors only the marked tiles and regenerates the textures and the composited miniMapFull.
 */
package rtr.map;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.ImageBuffer;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.gui.GUIEnums;
import rtr.gui.states.BrushLoader;
import rtr.mobs.MobBase;
import rtr.resources.ResourceBase;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.Utilities;

public class MiniMapModule extends ModuleBase {

    /**
     * Dirty flags indexed [x][y]; a nonzero entry makes updateMap recompute that tile's color, and
     * updateMap replaces the whole array afterwards to clear every flag.
     */
    private byte[][]        refreshMap;

    /**
     * Pixel buffers keep their contents between rebuilds, so updateMap can recolor only flagged
     * tiles and leave every other pixel as it was.
     */
    private ImageBuffer     miniMapBufferBottom;
    private ImageBuffer     miniMapBufferTop;

    /**
     * Textures built from the buffers; they are replaced on every rebuild, and the old ones are
     * destroyed first.
     */
    private Image           miniMapBottom;
    private Image           miniMapTop;
    /**
     * Composite of bottom, top and entity markers at one pixel per tile, returned by
     * getMiniMapFull.
     */
    private Image           miniMapFull;

    private int             mapHeight;
    private int             mapWidth;
    private int             mapLayers;

    /**
     * Frames since the last flagForUpdate; a rebuild runs only when it reaches exactly 10.
     * Starting at 11 means no rebuild happens until something is flagged, and flags that keep
     * arriving push the rebuild back.
     */
    private int             mapRefresh       = 11;

    /**
     * Sheet of 8 by 8 corner brackets that mark the edges of the visible map area.
     */
    private SpriteSheet     selectionEdges;
    private Image           selectionTopLeft;
    private Image           selectionTopRight;
    private Image           selectionBottomLeft;
    private Image           selectionBottomRight;

    /**
     * Scratch value for the tile color most recently looked up in setColor.
     */
    private Color           color;

    /**
     * The map is rebuilt on every init, but the bracket sprites are loaded only once because of
     * the null check. Sheet cell (column, row) maps to (0,0) top-left, (1,0) top-right, (0,1)
     * bottom-left and (1,1) bottom-right.
     */
    @Override
    public void initModule(ModuleType moduleType, StateBase currentState)
        throws SlickException {
        super.initModule(moduleType, currentState);
        this.buildMap();
        if (selectionEdges == null) {
            selectionEdges =
                new SpriteSheet(ImageLoader.getImage("res/GUI/miniMapScreenEdges.png"),
                    8, 8);
            selectionTopRight = selectionEdges.getSprite(1, 0);
            selectionTopLeft = selectionEdges.getSprite(0, 0);
            selectionBottomRight = selectionEdges.getSprite(1, 1);
            selectionBottomLeft = selectionEdges.getSprite(0, 1);
        }
    }

    /**
     * Clears the dirty flags, destroys the GPU images and restores the counter to 11, so nothing
     * is redrawn until initModule builds the map again.
     */
    @Override
    public void resetModule() throws SlickException {
        super.resetModule();
        ArrayFillUtil.fill(refreshMap, (byte)0);
        miniMapBufferBottom = null;
        miniMapBufferTop    = null;
        if (miniMapBottom != null) miniMapBottom.destroy();
        if (miniMapTop != null) miniMapTop.destroy();
        if (miniMapFull != null) miniMapFull.destroy();
        miniMapBottom     = null;
        miniMapTop        = null;
        miniMapFull       = null;
        mapHeight      = 0;
        mapWidth       = 0;
        mapLayers      = 0;
        mapRefresh     = 11;
    }

    @Override
    protected void newMainMenu() throws SlickException {}

    @Override
    protected void newPlay() throws SlickException {}

    @Override
    protected void loadPlay() throws SlickException {}

    @Override
    protected void newMapEditor() throws SlickException {}

    @Override
    protected void loadMapEditor() throws SlickException {}

    @Override
    protected void newWorldMap() throws SlickException {}

    @Override
    protected void loadWorldMap() throws SlickException {}

    @Override
    protected void loadRegionalSaveData() throws SlickException {}

    @Override
    protected void loadWorldSaveData() throws SlickException {}

    /**
     * Call once per frame. Example: flagForUpdate sets the counter to 0, and ten later calls bring
     * it to 10, which triggers a single updateMap; later calls carry it past 10, so no more
     * rebuilds run until the next flag.
     */
    public void update() throws SlickException {
        mapRefresh++;

        if (mapRefresh == 10) {
            updateMap();
        }
    }

    /**
     * x and y are the screen origin and scale is screen pixels per tile. Drawing is clipped to the
     * 256 by 256 tile square, so markers near the edge are cut off rather than spilling outside.
     */
    public void render(float x, float y, int scale, Graphics g,
                       GUIEnums.InterfaceMode interfaceMode, boolean hideTopography) {

        g.setWorldClip(x, y, 256 * scale, 256 * scale);
        
        int mouseX = Game.getCS().getMouseTileX();
        int mouseY = Game.getCS().getMouseTileY();

        int brushSize = Game.getCS().getBrushLoader().getBrushSize();
        BrushLoader.BrushType brushType = Game.getCS().getBrushLoader().getBrushType();

        byte[][] currentBrush =
            Game.getCS().getBrushLoader().getBrush(brushSize, brushType);

        // Black fill underneath, so tiles that have no color show as black.
        g.setColor(Color.black);
        g.fillRect(x, y, 256 * scale, 256 * scale);
        miniMapBottom.draw(x, y, scale);
        // When topography is hidden, a tile whose color came from a layer above 5 shows black,
        // because setColor left that tile transparent in the bottom buffer.
        if (!hideTopography) miniMapTop.draw(x, y, scale);

        this.renderEntities(x, y, scale, g);

        // The four corner brackets sit at the map's render-corner tiles. The right-hand brackets
        // are shifted left by the sprite width and the bottom ones up by the sprite height, so
        // each bracket sits inside the viewport rectangle.
        selectionTopLeft.draw(x +
                                 (map.getMapRenderTileTopLeftX() *
                                     scale),
                                 y +
                                     (map.getMapRenderTileTopLeftY() *
                                         scale),
                                 scale);

        selectionTopRight.draw(x +
                                  (map.getMapRenderTileTopRightX() *
                                      scale) -
                                      selectionTopRight.getWidth(),
                                  y +
                                      (map.getMapRenderTileTopRightY() *
                                          scale),
                                  scale);

        selectionBottomLeft.draw(x +
                                     (map.getMapRenderTileBottomLeftX() *
                                         scale),
                                     y +
                                         (map.getMapRenderTileBottomLeftY() *
                                             scale) -
                                         selectionBottomLeft.getHeight(),
                                     scale);

        selectionBottomRight.draw(x +
                                      (map.getMapRenderTileBottomRightX() *
                                          scale) -
                                          selectionBottomRight.getWidth(),
                                      y +
                                          (map.getMapRenderTileBottomRightY() *
                                              scale) -
                                          selectionBottomRight.getHeight(),
                                      scale);

        // Cursor cell: a translucent black copy offset one pixel down acts as a drop shadow under
        // the orange cell.
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRect(x + (mouseX * scale), y +
            (1 + (mouseY * scale)), scale, scale);
        g.setColor(Color.orange);
        g.fillRect(x + (mouseX * scale), y +
            (mouseY * scale), scale, scale);

        // Brush footprint is shown only in the four painting modes. It is drawn in two passes, all
        // shadows first and then all orange cells, so no shadow covers a neighbouring orange cell.
        if (interfaceMode == GUIEnums.InterfaceMode.BRUSH ||
            interfaceMode == GUIEnums.InterfaceMode.ERASE ||
            interfaceMode == GUIEnums.InterfaceMode.PATCH ||
            interfaceMode == GUIEnums.InterfaceMode.HOLE) {
            g.setColor(new Color(0, 0, 0, 150));
            // The brush is centered on the cursor. For a brush 5 cells wide, brushX 0 lands at
            // mouseX - 2 and brushX 4 at mouseX + 2.
            for (int brushX = 0; brushX < currentBrush.length; brushX++) {
                for (int brushY = 0; brushY < currentBrush[brushX].length; brushY++) {
                    // Only cells with a value of 2 or more count as part of the footprint. In this
                    // pass the shadow is offset one whole tile down (brushY + 1).
                    if (currentBrush[brushX][brushY] >= 2)
                        g.fillRect(x +
                                       ((brushX + mouseX - currentBrush.length /
                                           2) *
                                           scale),
                                       y +
                                           ((brushY + 1 + mouseY - currentBrush[brushX].length /
                                               2) *
                                               scale), scale, scale);
                }
            }
            g.setColor(Color.orange);
            for (int brushX = 0; brushX < currentBrush.length; brushX++) {
                for (int brushY = 0; brushY < currentBrush[brushX].length; brushY++) {
                    if (currentBrush[brushX][brushY] >= 2)
                        g.fillRect(x +
                                       ((brushX + mouseX - currentBrush.length /
                                           2) *
                                           scale),
                                       y +
                                           ((brushY + mouseY - currentBrush[brushX].length /
                                               2) *
                                               scale), scale, scale);
                }
            }
        }
        g.clearWorldClip();
    }

    /**
     * Used both on screen each frame and, with origin 0 and scale 1, to bake markers into
     * miniMapFull. Every 3 by 3 tile shadow is drawn before any 1 by 1 colored cell, so one
     * entity's shadow never covers another entity's dot.
     */
    private void renderEntities(float x, float y, int scale, Graphics g) {
        Color shadow = new Color(0, 0, 0, 130);

        // All rectangles are sent as embedded quads between glBeginQuads and glEnd, which is why
        // fillRectEmbedded is used instead of fillRect.
        g.glBeginQuads();
        if (resource != null) {
            ArrayList<ResourceBase> resourcesOnGround =
                resource.getResourcesOnGround();
            for (int i = 0; i < resourcesOnGround.size(); i++) {
                float tileX =
                    x + (resourcesOnGround.get(i).getTileX() * scale);
                float tileY =
                    y + (resourcesOnGround.get(i).getTileY() * scale);
                g.setColor(shadow);
                g.fillRectEmbedded(tileX - scale, tileY - scale, scale * 3,
                            scale * 3);
            }
        }
        // Dead mobs and mobs with alpha 0 get neither a shadow nor a dot.
        if (mob != null) {
            ArrayList<MobBase> mobArray = mob.getMobArray();
            for (MobBase m : mobArray) {
                float mobX = x + (m.getTileX() * scale);
                float mobY = y + (m.getTileY() * scale);
                if (!m.isDead() && m.getAlpha() > 0f) {
                    g.setColor(shadow);
                    g.fillRectEmbedded(mobX - scale, mobY - scale, scale * 3,
                                scale * 3);
                }
            }
        }
        // Second pass: ground resources as white single-tile dots over the shadows.
        if (resource != null) {
            ArrayList<ResourceBase> resourcesOnGround =
                resource.getResourcesOnGround();
            for (int i = 0; i < resourcesOnGround.size(); i++) {
                float tileX =
                    x + (resourcesOnGround.get(i).getTileX() * scale);
                float tileY =
                    y + (resourcesOnGround.get(i).getTileY() * scale);
                g.setColor(Color.white);
                g.fillRectEmbedded(tileX, tileY, scale, scale);
            }
        }
        if (mob != null) {
            ArrayList<MobBase> mobArray = mob.getMobArray();
            for (MobBase m : mobArray) {
                float mobX = x + (m.getTileX() * scale);
                float mobY = y + (m.getTileY() * scale);
                if (!m.isDead() && m.getAlpha() > 0f) {
                    // Dot color by mob group: red for monsters, cyan for nomads, provisioners and
                    // migrants, green for villagers, orange for golems and charmed monsters,
                    // yellow for animals, and white for any other group.
                    if (m.getMobGroup() == MobBase.MobGroup.MONSTER)
                        g.setColor(Color.red);
                    else if (m.getMobGroup() == MobBase.MobGroup.NOMAD ||
                        m.getMobGroup() == MobBase.MobGroup.PROVISIONER ||
                        m.getMobGroup() == MobBase.MobGroup.MIGRANT)
                        g.setColor(Color.cyan);
                    else if (m.getMobGroup() == MobBase.MobGroup.VILLAGER)
                        g.setColor(Color.green);
                    else if (m.getMobGroup() == MobBase.MobGroup.GOLEM ||
                        m.getMobGroup() == MobBase.MobGroup.CHARMED_MONSTER)
                        g.setColor(Color.orange);
                    else if (m.getMobGroup() == MobBase.MobGroup.ANIMAL ||
                        m.getMobGroup() == MobBase.MobGroup.DOMESTICATED_ANIMAL)
                        g.setColor(Color.yellow);
                    else
                        g.setColor(Color.white);
                    g.fillRectEmbedded(mobX, mobY, scale, scale);
                }
            }
        }
        g.glEnd();
    }

    /**
     * Size is fixed at 256 by 256 tiles with 12 layers, whatever the loaded map is. Every tile is
     * colored once here, so refreshMap starts out all zero.
     */
    private void buildMap() throws SlickException {
        mapHeight = 256;
        mapWidth = 256;
        mapLayers = 12;

        refreshMap = new byte[mapWidth][mapHeight];

        miniMapBufferBottom = new ImageBuffer(mapWidth, mapHeight);

        miniMapBufferTop = new ImageBuffer(mapWidth, mapHeight);

        miniMapFull = new Image(mapWidth, mapHeight);

        for (int x = 0; x < (mapWidth); x++) {
            for (int y = 0; y < (mapHeight); y++) {
                setColor(x, y);
            }
        }
        // 9728 is GL_NEAREST
        miniMapBottom = miniMapBufferBottom.getImage(9728);
        miniMapTop = miniMapBufferTop.getImage(9728);
        // Draws the bottom and top textures and then the entity markers into miniMapFull's own
        // graphics context; the flush commits them to that image.
        Graphics mapMerge = miniMapFull.getGraphics();
        mapMerge.drawImage(miniMapBottom, 0, 0);
        mapMerge.drawImage(miniMapTop, 0, 0);
        renderEntities(0, 0, 1, mapMerge);
        mapMerge.flush();
    }

    /**
     * Rebuild triggered by update. The old textures must be destroyed before getImage makes new
     * ones from the buffers, and the composite is cleared before redrawing because transparent top
     * pixels would otherwise leave the previous contents visible.
     */
    private void updateMap() throws SlickException {
        miniMapBottom.destroy();
        miniMapTop.destroy();
        // Only flagged tiles are recolored; unflagged pixels keep their earlier colors in the
        // buffers.
        for (int x = 0; x < (mapWidth); x++) {
            for (int y = 0; y < (mapHeight); y++) {
                if (refreshMap[x][y] != 0) {
                    setColor(x, y);
                }
            }
        }
        miniMapBottom = miniMapBufferBottom.getImage(9728);
        miniMapTop = miniMapBufferTop.getImage(9728);
        Graphics mapMerge = miniMapFull.getGraphics();
        mapMerge.clearArea(0, 0, miniMapFull.getWidth(),
                           miniMapFull.getHeight());
        mapMerge.drawImage(miniMapBottom, 0, 0);
        mapMerge.drawImage(miniMapTop, 0, 0);
        renderEntities(0, 0, 1, mapMerge);
        mapMerge.flush();
        // A fresh zeroed array clears every flag once the rebuild is done.
        refreshMap = new byte[mapWidth][mapHeight];
    }

    /**
     * Both buffers are first cleared to transparent, so a tile with no usable layer stays empty
     * and shows the black background. Layers are then scanned from 11 down to 0, and the first
     * tile that has a color decides the pixel before the method returns.
     */
    private void setColor(int x, int y) {

        miniMapBufferBottom.setRGBA(x, y, 0, 0, 0, 0);
        miniMapBufferTop.setRGBA(x, y, 0, 0, 0, 0);

        for (int l = mapLayers - 1; l >= 0; l--) {
            int tileID = map.getTileId(x, y, l);
            if (tileID != 0) {
                // The same random amount is added to red, green and blue, so same-type tiles vary
                // slightly in brightness. Each channel is clamped, so 250 plus 10 becomes 255.
                int randomColor = (Utilities.randomInt(15));
                color =
                    map.getMapTileLoader().getTileMiniMapColor(tileID);
                // A tile with no minimap color is logged with its position and id, and the scan
                // moves on to the next lower layer.
                if (color == null) {
                    System.out.println(x + " " + y + " " +
                        tileID);
                    continue;
                }
                int redCheck = color.getRed() + randomColor;
                int red = redCheck > 255 ? 255 : redCheck;
                int greenCheck = color.getGreen() + randomColor;
                int green = greenCheck > 255 ? 255 : greenCheck;
                int blueCheck = color.getBlue() + randomColor;
                int blue = blueCheck > 255 ? 255 : blueCheck;
                int roadTile = map.getTileId(x, y, MapModule.LAYER_ROADS);

                // Layers 0 to 5 always paint the bottom buffer and stop the scan. A layer above 5
                // paints only when the road layer at this tile is empty; otherwise it is skipped
                // and the scan keeps going down.
                if (l <= 5) {
                    miniMapBufferBottom.setRGBA(x, y, red, green, blue, 255);
                    return;
                } else if (l >= 5 && roadTile == 0) {
                    int tileSetThis =
                        map.getMapTileLoader().getTileSetGID(tileID);
                    // Shading applies on layers 6, 7, 9 and 10 when the standard block map marks
                    // the tile as blocked and at least one of the four orthogonal neighbours on
                    // the same layer belongs to a different tileset. This darkens the border of a
                    // blocked patch but not its inside.
                    if ((l == 6 || l == 7 ||
                        l == 9 || l == 10) &&
                        map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[x][y] > 0 &&
                        !(map.getMapTileLoader().getTileSetGID(map.getTileId(x + 1,
                                                                          y,
                                                                          l)) ==
                            tileSetThis &&
                            map.getMapTileLoader().getTileSetGID(map.getTileId(x - 1,
                                                                               y,
                                                                               l)) ==
                                tileSetThis &&
                            map.getMapTileLoader().getTileSetGID(map.getTileId(x,
                                                                               y +
                                                                                   1,
                                                                               l)) ==
                                tileSetThis &&
                            map.getMapTileLoader().getTileSetGID(map.getTileId(x,
                                                                               y -
                                                                                   1,
                                                                               l)) ==
                                tileSetThis)) {
                        // Layers 6 and 9 are halved (red 210 becomes 105), while layers 7 and 10
                        // keep 60 percent (210 becomes 126), so the two pairs of edges look
                        // different.
                        if (l != 7 && l != 10) {
                            miniMapBufferTop.setRGBA(x, y, red / 2, green /
                                2, blue / 2, 255);
                        } else {
                            miniMapBufferTop.setRGBA(x, y, (int)(red * .6), (int)(green *
                                .6), (int)(blue * .6), 255);
                        }
                    } else {
                        // Interior tiles, and tiles the shading rule does not cover, take the full
                        // jittered color.
                        miniMapBufferTop.setRGBA(x, y, red, green, blue, 255);
                        return;
                    }
                    return;
                }
            }
        }
    }

    public Image getMiniMapFull() throws SlickException {
        return miniMapFull;
    }

    /**
     * Coordinates must lie within 0 to 255 to index refreshMap. Each call restarts the ten-frame
     * countdown, so many flags in a row end in one rebuild.
     */
    public void flagForUpdate(int tileX, int tileY) {
        refreshMap[tileX][tileY] = 1;
        mapRefresh = 0;
    }
}
