/*
 * Cuts the shared tower image into one SpriteSheet per TowerType and pairs each type with a sprite
 * template, then builds TowerSprite instances on request. The 32px towers sit in the top band,
 * each in a block 8 frames wide and 32 rows tall; the 48px towers start below that band, at 32*32
 * = 1024 pixels. The four corrupted bows reuse the bow template and the bow's block. Both maps are
 * filled in the constructor, and types without a template get null from createNewTowerSprite.
 */
package rtr.objects.towerhead.spritesheet;

import java.util.EnumMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.ImageLoader;
import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBallista;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBase;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBow;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBullet;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateSlingTower;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateSpray;

public class TowerSpriteLoader
{
    /**
     * Matches the 32 rows and 8 columns that TowerSprite reads from each sheet.
     */
    private static final int ANIMATION_COUNT = 32;
    private static final int ANIMATION_FRAMES = 8;
    private static final int ROW_ONE_SIZE = 32;
    private static final int ROW_TWO_SIZE = 48;
    private Image towerBaseSpriteSheet;

    private EnumMap<TowerType, SpriteSheet> spriteSheets;
    private EnumMap<TowerType, TowerSpriteTemplateBase> spriteTemplates;

    public TowerSpriteLoader() throws SlickException
    {
        spriteSheets = new EnumMap<>(TowerType.class);
        spriteTemplates = new EnumMap<>(TowerType.class);

        towerBaseSpriteSheet = ImageLoader.getImage("res/towers/towers.png");
        spriteTemplates.put(TowerType.BOW, new TowerSpriteTemplateBow());
        spriteTemplates.put(TowerType.BALLISTA, new TowerSpriteTemplateBallista());
        spriteTemplates.put(TowerType.BULLET, new TowerSpriteTemplateBullet());
        spriteTemplates.put(TowerType.SLING, new TowerSpriteTemplateSlingTower());
        spriteTemplates.put(TowerType.SPRAY, new TowerSpriteTemplateSpray());
        spriteTemplates.put(TowerType.CORRUPTED_FIRE_BOW, new TowerSpriteTemplateBow());
        spriteTemplates.put(TowerType.CORRUPTED_ICE_BOW, new TowerSpriteTemplateBow());
        spriteTemplates.put(TowerType.CORRUPTED_POISON_BOW, new TowerSpriteTemplateBow());
        spriteTemplates.put(TowerType.CORRUPTED_LIGHTNING_BOW, new TowerSpriteTemplateBow());

        loadTower(TowerType.BOW, 0, ROW_ONE_SIZE);
        loadTower(TowerType.BALLISTA, 0, ROW_TWO_SIZE);
        loadTower(TowerType.BULLET, 3, ROW_ONE_SIZE);
        loadTower(TowerType.SLING, 2, ROW_ONE_SIZE);
        loadTower(TowerType.SPRAY, 5, ROW_ONE_SIZE);
        loadTower(TowerType.CORRUPTED_FIRE_BOW, 0, ROW_ONE_SIZE);
        loadTower(TowerType.CORRUPTED_ICE_BOW, 0, ROW_ONE_SIZE);
        loadTower(TowerType.CORRUPTED_POISON_BOW, 0, ROW_ONE_SIZE);
        loadTower(TowerType.CORRUPTED_LIGHTNING_BOW, 0, ROW_ONE_SIZE);
    }

    /**
     * posX arrives as a block index and is turned into pixels. For example, BULLET with index 3
     * and size 32 gives 3*32*8 = 768, so its sheet is the 256 by 1024 region at (768, 0). BALLISTA
     * with index 0 and size 48 gives the 384 by 1536 region at (0, 1024).
     */
    private void loadTower(TowerType type, int posX, int towerSize)
    {
        posX *= towerSize * ANIMATION_FRAMES;
        int posY = 0;

        // Only the 48px size moves down, past the whole 32px band.
        if(towerSize == ROW_TWO_SIZE)
        {
            posY = ANIMATION_COUNT*ROW_ONE_SIZE;
        }

        spriteSheets.put(type, new SpriteSheet(towerBaseSpriteSheet.getSubImage(posX, posY, towerSize * ANIMATION_FRAMES, towerSize * ANIMATION_COUNT), towerSize, towerSize));
    }

    public Image getBaseSpriteSheet() throws SlickException
    {
        return towerBaseSpriteSheet;
    }

    /**
     * Checking templates alone is enough, since the constructor loads a sheet for every type it
     * gives a template.
     */
    public TowerSprite createNewTowerSprite(TowerType type) throws SlickException
    {
        if(spriteTemplates.containsKey(type))
        {
            return new TowerSprite(spriteSheets.get(type), spriteTemplates.get(type));
        }

        return null;
    }
}
