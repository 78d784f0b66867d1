/*
 * Builds and draws the map's cast shadows. Shadow-casting tiles supply 16-by-16 colour masks, and
 * their pixels are copied into a 4096-by-4096 per-pixel map. Each marked pixel then projects a
 * diagonal run of black pixels down and to the right into a 4096-square offscreen image. Red gives
 * the step where the run starts, and green plus blue give its length. The image is split into
 * 256-pixel sheet tiles, and render draws only those near the view, tinted a translucent black.
 * buildShadowMap redraws everything on init, and refreshPartMap rebuilds a square around an edited
 * tile.
 */
package rtr;

import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class ShadowModule extends ModuleBase {
    /**
     * The 4096 image splits into 16 by 16 sheet tiles of this size, each covering 16 by 16 map
     * tiles.
     */
    private static final int SHADOW_FBO_TILE_SIZE = 256;

    /**
     * Tint for drawing the black shadow pixels; getShadowImage also applies its alpha to the whole
     * image.
     */
    private Color shadowColor = new Color(0f, 0f, 0f, 0.4f);

    /**
     * Cache of Color objects keyed by a packed mask colour, so equal mask colours share one
     * instance; it is never cleared, so it survives resets.
     */
    private HashMap<Integer, Color> shadowColorMaps = new HashMap<>();

    private Image shadowFBO;

    /**
     * Per tile ID, a mask indexed [x][y][channel] with 16 by 16 pixels and three channels, taken
     * from the map tile loader.
     */
    private HashMap<Integer, byte[][][]> shadowMasks;
    private Image[][] shadowTiles;
    private SpriteSheet shadowSheet;
    /**
     * One entry per map pixel, 256 tiles of 16 pixels per side; null means there is no shadow
     * caster at that pixel.
     */
    private Color[][] shadowMap;

    /**
     * super.initModule has to run first, because the set-up below uses map. The image, its sheet
     * tiles and the masks are created only on the first call and reused afterwards. The shadow map
     * is rebuilt on every call.
     */
    @Override
    public void initModule(ModuleBase.ModuleType type, StateBase state) throws SlickException {
        super.initModule(type, state);

        if (shadowFBO == null) {
            shadowFBO = new Image(4096, 4096);
            shadowSheet = new SpriteSheet(shadowFBO, SHADOW_FBO_TILE_SIZE, SHADOW_FBO_TILE_SIZE);
            // 4096 / 256 gives 16 columns and 16 rows. Each entry is a sub-image of the same
            // texture, which lets render draw them all between one startUse and endUse.
            shadowTiles = new Image[shadowSheet.getHorizontalCount()][shadowSheet.getVerticalCount()];
            
            for (int x = 0; x < shadowTiles.length; x++) {
                for (int y = 0; y < shadowTiles[x].length; y++) {
                    shadowTiles[x][y] = shadowSheet.getSprite(x, y);
                }
            }
        }

        if (shadowMasks == null) {
            shadowMasks = map.getMapTileLoader().getShadowTiles();
        }

        buildShadowMap();
    }

    /**
     * Needs shadowFBO, which only initModule creates, so it cannot run before the first
     * initModule. It replaces the shadow map with an empty one and clears the image, but keeps the
     * mask table and colour cache.
     */
    @Override
    public void resetModule() throws SlickException {
        super.resetModule();

        shadowMap = new Color[4096][4096];

        Graphics g = shadowFBO.getGraphics();

        g.clearArea(0, 0, shadowFBO.getWidth(), shadowFBO.getHeight());
    }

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
     * Draws nothing when shadows are off in settings. Example: mapX -600 and world width 1280 give
     * visible columns 600/256 = 2 to 1880/256 = 7. The start moves one tile left to 1, and endX 8
     * lets the exclusive loop reach 7. Indices off the grid are skipped.
     */
    public void render() throws SlickException {
        if (!SettingsParser.getShadows()) {
            return;
        }
        int startX = getMapRenderSheetTopLeftX() - 1;
        int startY = getMapRenderSheetTopLeftY() - 1;

        int endX = getMapRenderSheetBottomRightX() + 1;
        int endY = getMapRenderSheetBottomRightY() + 1;

        // startUse binds the shared texture and opens one batch; each drawEmbedded adds vertices
        // to it, and endUse closes it.
        shadowFBO.startUse();
        for (int x = startX; x < endX; x++) {
            for (int y = startY; y < endY; y++) {
                if (x < 0 || x > shadowTiles.length - 1 ||
                        y < 0 || y > shadowTiles[x].length - 1) {
                    continue;
                }
                // Screen position is the map offset plus the grid index times 256, drawn 256
                // pixels square, with source coordinates relative to the sub-image.
                shadowTiles[x][y].drawEmbedded(map.getMapX() + x * SHADOW_FBO_TILE_SIZE, map.getMapY() + y * SHADOW_FBO_TILE_SIZE,
                        map.getMapX() + x * SHADOW_FBO_TILE_SIZE + 256.0F, map.getMapY() + y * SHADOW_FBO_TILE_SIZE + 256.0F,
                        0.0F, 0.0F, 256.0F, 256.0F, shadowColor);
            }
        }
        shadowFBO.endUse();
    }

    /**
     * Returns the live offscreen image, not a copy, with its alpha set to the tint's 0.4.
     */
    public Image getShadowImage() throws SlickException {
        shadowFBO.setAlpha(shadowColor.a);

        return shadowFBO;
    }

    /**
     * Runs in two passes. First it fills the pixel map from every shadow tile on all 12 layers of
     * the 256-by-256 tile grid. Then it clears the whole image and draws every shadow run from
     * that map.
     */
    private void buildShadowMap() throws SlickException {
        shadowMap = new Color[4096][4096];

        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                for (int l = 0; l < 12; l++) {
                    // Later layers overwrite pixels that earlier layers also marked, so the
                    // highest layer with a non-zero mask pixel wins.
                    int tileID = map.getTileId(x, y, l);

                    if (map.getMapTileLoader().isTileShadow(tileID)) {
                        byte[][][] mask = shadowMasks.get(tileID);
                        Color c;
                        int colorElement;
                        for (int w = 0; w < 16; w++) {
                            for (int h = 0; h < 16; h++) {
                                // Only pixels with some non-zero channel become casters; all-zero
                                // mask pixels leave the entry untouched.
                                if (mask[w][h][0] > 0 || mask[w][h][1] > 0 || mask[w][h][2] > 0) {
                                    // Packs the three channels into one cache key, e.g. channels
                                    // 2, 3, 0 give 2 + 255 * 3 = 767.
                                    colorElement = mask[w][h][0] + 255 * (mask[w][h][1] + 255 * (mask[w][h][2]));

                                    c = shadowColorMaps.get(colorElement);

                                    // Creates the cached colour the first time a key is seen; the
                                    // second lookup then returns it in both cases.
                                    if (c == null) {
                                        shadowColorMaps.put(colorElement, new Color(mask[w][h][0], mask[w][h][1], mask[w][h][2]));
                                    }

                                    c = shadowColorMaps.get(colorElement);

                                    // Converts tile and mask coordinates to map pixels, e.g. tile
                                    // 10 and mask column 5 give pixel 165.
                                    int cX = (x * 16) + w;
                                    int cY = (y * 16) + h;

                                    shadowMap[cX][cY] = c;
                                }
                            }
                        }
                    }
                }
            }
        }

        Graphics g = null;

        g = shadowFBO.getGraphics();

        g.clearArea(0, 0, shadowFBO.getWidth(), shadowFBO.getHeight());

        // Shadow pixels are drawn solid black; render and getShadowImage supply the translucency.
        g.setColor(Color.black);

        // All fills below go into one quad batch, closed by glEnd and pushed out by flush.
        g.glBeginQuads();

        int shadowStop;
        int shadowStart;
        int cX;
        int cY;

        for (int x = 0; x < shadowMap.length; x++) {
            for (int y = 0; y < shadowMap[0].length; y++) {
                if (shadowMap[x][y] == null) {
                    continue;
                }

                // Green plus blue give the run length and red gives the first drawn step, both as
                // 0 to 255 integers.
                shadowStop = shadowMap[x][y].getGreen() + shadowMap[x][y].getBlue();

                if (shadowStop <= 0) {
                    continue;
                }

                shadowStart = shadowMap[x][y].getRed();

                // Walks the diagonal one pixel right and down per step. On empty pixels it draws
                // from step shadowStart onward. On a caster pixel it draws only while the run
                // still rises above that caster. With start 2 and length 5, a caster of height 1
                // at step 3 gives 4, which is drawn since 5 > 4 and 2 <= 4; height 2 gives 5 and
                // is skipped.
                for (int length = 0; length < shadowStop; length++) {
                    cX = x + length;
                    cY = y + length;

                    // Steps that leave the image are skipped one by one rather than ending the
                    // run.
                    if (Utilities.isOutOfBounds(4096, 4096, cX, cY)) {
                        continue;
                    }

                    if (shadowMap[cX][cY] == null) {
                        if (length  >= shadowStart) {
                            g.fillRectEmbedded(cX, cY, 1, 1);
                        }

                        continue;
                    }

                    int thisPixelHeight = shadowMap[cX][cY].getGreen() + shadowMap[cX][cY].getBlue();

                    if (shadowStop  > length + thisPixelHeight && shadowStart <= length + thisPixelHeight) {
                        g.fillRectEmbedded(cX, cY, 1, 1);
                    }
                }
            }
        }

        g.glEnd();

        g.flush();
    }

    /**
     * refreshArea is halved and padded by 3 tiles to give a half-width; e.g. 5 becomes 5 / 2 + 3 =
     * 5, so the cleared image square spans tiles tileX - 5 to tileX + 5. Pixel data is rebuilt
     * over a square 4 tiles wider on each side, so casters just outside the cleared square are
     * rescanned and their runs drawn into it again.
     */
    public void refreshPartMap(int tileX, int tileY, int refreshArea) throws SlickException {
        refreshArea /= 2;

        refreshArea += 3;

        int refreshStartX = tileX - refreshArea;
        int refreshStartY = tileY - refreshArea;

        int refreshEndX = tileX + refreshArea;
        int refreshEndY = tileY + refreshArea;

        // Pixel bounds of the wider square, e.g. tileX 20 and half-width 5 give pixels 176 to 464.
        int refreshStartPixelX = (tileX - refreshArea - 4) * 16;
        int refreshStartPixelY = (tileY - refreshArea - 4) * 16;

        int refreshEndPixelX = (tileX + refreshArea + 4) * 16;
        int refreshEndPixelY = (tileY + refreshArea + 4) * 16;

        // Drops old caster data in the wider square first, so only tiles that still cast re-mark
        // pixels there.
        for (int x = refreshStartPixelX; x <= refreshEndPixelX; x++) {
            for (int y = refreshStartPixelY; y <= refreshEndPixelY; y++) {
                if (Utilities.isOutOfBounds(4096, 4096, x, y)) {
                    continue;
                }

                shadowMap[x][y] = null;
            }
        }

        // The same fill as buildShadowMap, limited to the wider tile square and clipped to the
        // 256-tile grid.
        for (int x = refreshStartX - 4; x <= refreshEndX + 4; x++) {
            for (int y = refreshStartY - 4; y <= refreshEndY + 4; y++) {
                if (Utilities.isOutOfBounds(256, 256, x, y)) {
                    continue;
                }

                for (int l = 0; l < 12; l++) {
                    int tileID = map.getTileId(x, y, l);

                    if (map.getMapTileLoader().isTileShadow(tileID)) {
                        byte[][][] mask = shadowMasks.get(tileID);
                        Color c;
                        int colorElement;
                        for (int w = 0; w < 16; w++) {
                            for (int h = 0; h < 16; h++) {
                                if (mask[w][h][0] > 0 || mask[w][h][1] > 0 || mask[w][h][2] > 0) {
                                    colorElement = mask[w][h][0] + 255 * (mask[w][h][1] + 255 * (mask[w][h][2]));

                                    c = shadowColorMaps.get(colorElement);

                                    if (c == null) {
                                        shadowColorMaps.put(colorElement, new Color(mask[w][h][0], mask[w][h][1], mask[w][h][2]));
                                    }

                                    c = shadowColorMaps.get(colorElement);

                                    int cX = (x * 16) + w;
                                    int cY = (y * 16) + h;

                                    shadowMap[cX][cY] = c;
                                }
                            }
                        }
                    }
                }
            }
        }

        Graphics g = shadowFBO.getGraphics();

        // Clears only the inner square of 2 * half-width + 1 tiles, e.g. 11 tiles or 176 pixels
        // for half-width 5. Runs drawn beyond it land on image pixels that were not cleared.
        g.clearArea(refreshStartX * 16, refreshStartY * 16, (1 + refreshArea * 2) * 16, (1 + refreshArea * 2) * 16);

        g.glBeginQuads();

        int shadowStop;
        int shadowStart;
        int cX;
        int cY;

        // The same run rules as buildShadowMap over the wider pixel square, with bounds checked by
        // the usable-map test instead of the 4096 limit.
        for (int x = refreshStartPixelX; x <= refreshEndPixelX; x++) {
            for (int y = refreshStartPixelY; y <= refreshEndPixelY; y++) {
                if (Utilities.isOutOfBoundsOfUsableMapPixels(x, y) ||
                        shadowMap[x][y] == null) {
                    continue;
                }

                shadowStop = shadowMap[x][y].getGreen() + shadowMap[x][y].getBlue();

                if (shadowStop <= 0) {
                    continue;
                }

                shadowStart = shadowMap[x][y].getRed();

                for (int length = 0; length < shadowStop; length++) {
                    cX = x + length;
                    cY = y + length;

                    if (Utilities.isOutOfBoundsOfUsableMapPixels(cX, cY)) {
                        continue;
                    }

                    if (shadowMap[cX][cY] == null) {
                        if (length  >= shadowStart) {
                            g.fillRectEmbedded(cX, cY, 1, 1);
                        }

                        continue;
                    }

                    int thisPixelHeight = shadowMap[cX][cY].getGreen() + shadowMap[cX][cY].getBlue();

                    if (shadowStop  > length + thisPixelHeight && shadowStart <= length + thisPixelHeight) {
                        g.fillRectEmbedded(cX, cY, 1, 1);
                    }
                }
            }
        }

        g.glEnd();

        g.flush();
    }

    /**
     * Returns the live array, so a caller's writes change what the next build or refresh draws.
     */
    public Color[][] getShadowMap() {
        return shadowMap;
    }

    /**
     * Sheet-tile index of a view corner: the negated map offset, plus world width or height for
     * the right or bottom edge, integer-divided by 256. The cast applies before the division, e.g.
     * mapX -300 gives 300 / 256 = 1.
     */
    public int getMapRenderSheetTopLeftX() {
        return (int) (map.getMapX() * -1.0F) / SHADOW_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetTopLeftY() {
        return (int) (map.getMapY() * -1.0F) / SHADOW_FBO_TILE_SIZE;
    }

    /**
     * The top-right and bottom-left corners reuse the formulas of the other corners for each axis.
     */
    public int getMapRenderSheetTopRightX() {
        return (int) (map.getMapX() * -1.0F + ScaleControl.getWorldWidth()) / SHADOW_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetTopRightY() {
        return (int) (map.getMapY() * -1.0F) / SHADOW_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomLeftX() {
        return (int) (map.getMapX() * -1.0F) / SHADOW_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomLeftY() {
        return (int) (map.getMapY() * -1.0F + ScaleControl.getWorldHeight()) / SHADOW_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomRightX() {
        return (int) (map.getMapX() * -1.0F + ScaleControl.getWorldWidth()) / SHADOW_FBO_TILE_SIZE;
    }

    public int getMapRenderSheetBottomRightY() {
        return (int) (map.getMapY() * -1.0F + ScaleControl.getWorldHeight()) / SHADOW_FBO_TILE_SIZE;
    }
}
