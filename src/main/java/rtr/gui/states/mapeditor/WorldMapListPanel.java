/*
 * Builds a list of world maps from the zip archives in maps/WorldMaps and shows it as a column of
 * clickable names, with a mini-map preview panel to its left. The constructor reads each archive
 * once and keeps its minimap.bmp image, its name and a button in three lists at matching indexes.
 * Each render call repositions the panel and its masks, draws the names, and draws the preview of
 * whichever name the mouse is over. getIntersectWorldMapName reads the same hover state, so a
 * caller can find which map is being pointed at.
 */
package rtr.gui.states.mapeditor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.buttons.GUIClickableText;
import rtr.gui.states.MapEditorGUIController;
import rtr.gui.states.MapEditorGUIData;
import rtr.gui.states.MapEditorGUIPanelBase;

/**
 * Contains elements to view and select maps from the local map pack
 */
public class WorldMapListPanel extends MapEditorGUIPanelBase {

    private Image panel = ImageLoader.getImage("res/GUI/gameState/dataViewsDebugPanel.png");
    private Image panelMiniMap = ImageLoader.getImage("res/GUI/gameState/miniMapPanel.png");
    private Rectangle mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
    private Rectangle maskMiniMap;
    /**
     * These three lists are filled together in the constructor, so index i in each refers to the
     * same map, and both render and getIntersectWorldMapName rely on that.
     */
    private ArrayList<GUIClickableText> worldMapButtonList;
    private ArrayList<String> worldMapNameList;
    private ArrayList<Image> worldMapMiniMapsList;

    public WorldMapListPanel(MapEditorGUIController controller, MapEditorGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
        super(controller, guiData, g, gc, mouse);
        super.masks.add(mask);
        maskMiniMap = new Rectangle(0, 0, panelMiniMap.getWidth(), panelMiniMap.getHeight());
        super.masks.add(maskMiniMap);
        worldMapButtonList = new ArrayList<GUIClickableText>();
        worldMapNameList = new ArrayList<String>();
        worldMapMiniMapsList = new ArrayList<Image>();

        //populate array with available map names
        String mapPackFolderName = "WorldMaps";
        File mapsFile = new File("maps/" + mapPackFolderName);
        File[] listOfMaps = mapsFile.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the loop is then
        // skipped and the panel shows an empty list.
        for (int i = 0; listOfMaps != null && i < listOfMaps.length; i++) {
            if (listOfMaps[i].isFile() && listOfMaps[i].toString().contains(".zip")) {
                File zipFile = listOfMaps[i];
                try (ZipFile zip = new ZipFile(zipFile)) {
                    ZipEntry zipEntry = zip.getEntry("minimap.bmp");
                    // An archive without minimap.bmp is handled like a corrupt one: the
                    // IOException goes to the catch below, which logs it and adds nothing to any
                    // list.
                    if (zipEntry == null) {
                        throw new IOException("minimap.bmp not found in " + zipFile.getName());
                    }
                    InputStream minimapInputStream = zip.getInputStream(zipEntry);
                    // Image, name and button are appended in this order inside one try, so a
                    // failure while opening the archive or looking up the entry leaves all three
                    // lists untouched.
                    worldMapMiniMapsList.add(new Image(minimapInputStream, minimapInputStream.toString(), false));
                    // The shown name is the file name with .zip removed, e.g. Highlands.zip
                    // becomes Highlands.
                    worldMapNameList.add(listOfMaps[i].getName().replace(".zip", ""));
                    zip.close();
                    minimapInputStream.close();
                    // The id uses the directory listing index rather than the list index, so
                    // skipped files leave gaps, e.g. worldMapList0 followed by worldMapList2.
                    GUIClickableText newButton = new GUIClickableText("worldMapList" + i, 1);
                    worldMapButtonList.add(newButton);
                    super.guiButtons.add(newButton);
                } catch (IOException e) {
                    System.out.println("Corrupt or empty map folder found: maps/" + mapPackFolderName + "/" + listOfMaps[i].getName() + "/");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Render the world map list panel
     * @param debug print out debug information if true
     * @throws SlickException
     */
    public void render(boolean debug) throws SlickException {
        // The panel is placed relative to the system and data bar, then pulled left if its right
        // edge would pass the right panel's left edge; an overlap of 20 px moves it 20 px left so
        // the two edges touch.
        this.x = controller.getSystemAndDataBar().getX() + panel.getWidth() - 228;
        if (this.x + panel.getWidth() > controller.getRightPanel().getLeftX()) {
            this.x -= Math.abs(this.x + panel.getWidth() - controller.getRightPanel().getLeftX());
        }
        this.y = 49;
        mask.setX(this.x);
        mask.setY(this.y);
        // The mini-map mask follows the panel each frame and covers the frame drawn 300 px to its
        // left.
        maskMiniMap.setX(this.x - 300);
        maskMiniMap.setY(this.y + 29);

        panel.draw(this.x, this.y);
        font.drawString(this.x + 93, this.y + 3, Text.getText("mapEditorWorldMapListPanel.header.regionList"), Text.FontType.HEADER, 2, true);

        int alignY = 0;

        g.setColor(Color.black);
        // The 256 by 256 preview area is cleared to black every frame, so it stays blank when no
        // name is hovered.
        g.fillRect(this.x - 283, this.y + 57, 256, 256);
        for (int i = 0; i < worldMapButtonList.size(); i++) {
            worldMapButtonList.get(i).render(g, mouse, worldMapNameList.get(i), this.x + 24, this.y + 29 + alignY, "$GRE1", "$WHI0", false, debug);

            if (worldMapButtonList.get(i).intersects(mouse)) {
                worldMapMiniMapsList.get(i).draw(this.x - 283, this.y + 57);
            }

            alignY += 11;
        }

        // The mini-map frame is drawn after the preview, so the frame image is layered over it.
        panelMiniMap.draw(this.x - 300, this.y + 29);
        font.drawString(this.x - 210, this.y + 32, Text.getText("mapEditorWorldMapListPanel.header.miniMap"), Text.FontType.HEADER, 2, true);
    }

    /**
     * Returns the map name this is being hovered over
     */
    public String getIntersectWorldMapName() {
        // Returns the first hovered name in list order, or null when the mouse is over none of
        // them.
        for (int i = 0; i < worldMapButtonList.size(); i++) {
            if (worldMapButtonList.get(i).intersects(mouse)) {
                return worldMapNameList.get(i);
            }
        }
        return null;
    }

    @Override
    public int getCenterX() {
        // Bounds describe the name list panel only; the mini-map panel to its left is not
        // included.
        return this.x + (panel.getWidth() / 2);
    }

    @Override
    public int getCenterY() {
        return this.y + (panel.getHeight() / 2);
    }

    @Override
    public int getLeftX() {
        return this.x;
    }

    @Override
    public int getTopY() {
        return this.y;
    }

    @Override
    public int getRightX() {
        return this.x + panel.getWidth();
    }

    @Override
    public int getBottomY() {
        return this.y + panel.getHeight();
    }
}
