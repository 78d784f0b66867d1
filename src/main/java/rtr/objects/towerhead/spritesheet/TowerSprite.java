/*
 * Gives a tower head its animations by building one Animation for each of the 32 sheet rows, 8
 * frames per row, stored in animationMap by row number, with speed and mode looked up from the
 * template by the row's config. setPosition selects the current animation, unless a one-shot
 * started by playAnimation is still running. update advances the current animation, clears that
 * one-shot flag once the animation stops, and for MANUAL_RANDOM animations sometimes jumps to a
 * random frame. render and the remaining accessors act on the current animation, which the
 * constructor sets to FACE_UNLOADED_NORTH.
 */
package rtr.objects.towerhead.spritesheet;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import r2d.animation.Animation;
import r2d.animation.Animation.AnimationMode;
import r2d.image.SpriteSheet;

import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBase;
import rtr.objects.towerhead.spritesheet.templates.TowerSpriteTemplateBase.TowerAnimationConfig;
import rtr.utilities.Utilities;

public class TowerSprite
{
    /**
     * Each constant's ID is both its sheet row and its animationMap key; rows run in blocks of
     * eight directions, north clockwise to northwest, one block per config.
     */
    public enum TowerAnimationFrames
    {
        FACE_LOADED_NORTH(0, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_NORTHEAST(1, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_EAST(2, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_SOUTHEAST(3, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_SOUTH(4, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_SOUTHWEST(5, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_WEST(6, TowerAnimationConfig.FACE_LOADED),
        FACE_LOADED_NORTHWEST(7, TowerAnimationConfig.FACE_LOADED),
        
        FACE_UNLOADED_NORTH(8, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_NORTHEAST(9, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_EAST(10, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_SOUTHEAST(11, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_SOUTH(12, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_SOUTHWEST(13, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_WEST(14, TowerAnimationConfig.FACE_UNLOADED),
        FACE_UNLOADED_NORTHWEST(15, TowerAnimationConfig.FACE_UNLOADED),
        
        FIRE_NORTH(16, TowerAnimationConfig.FIRE),
        FIRE_NORTHEAST(17, TowerAnimationConfig.FIRE),
        FIRE_EAST(18, TowerAnimationConfig.FIRE),
        FIRE_SOUTHEAST(19, TowerAnimationConfig.FIRE),
        FIRE_SOUTH(20, TowerAnimationConfig.FIRE),
        FIRE_SOUTHWEST(21, TowerAnimationConfig.FIRE),
        FIRE_WEST(22, TowerAnimationConfig.FIRE),
        FIRE_NORTHWEST(23, TowerAnimationConfig.FIRE),
        
        RELOAD_NORTH(24, TowerAnimationConfig.RELOAD),
        RELOAD_NORTHEAST(25, TowerAnimationConfig.RELOAD),
        RELOAD_EAST(26, TowerAnimationConfig.RELOAD),
        RELOAD_SOUTHEAST(27, TowerAnimationConfig.RELOAD),
        RELOAD_SOUTH(28, TowerAnimationConfig.RELOAD),
        RELOAD_SOUTHWEST(29, TowerAnimationConfig.RELOAD),
        RELOAD_WEST(30, TowerAnimationConfig.RELOAD),
        RELOAD_NORTHWEST(31, TowerAnimationConfig.RELOAD);
        
        private final int mobAnimID;
        private final TowerAnimationConfig mobAnimConfig;
        
        TowerAnimationFrames(int id, TowerAnimationConfig animationConfig)
        {
            mobAnimID = id;
            mobAnimConfig = animationConfig;
        }
        
        public int getID()
        {
            return mobAnimID;
        }
        
        public TowerAnimationConfig getConfig()
        {
            return mobAnimConfig;
        }
    }
    /**
     * The animation being drawn and updated; it is always one of the animationMap values, assigned
     * in the constructor before any other call can reach it.
     */
    private Animation animation;
    private HashMap<Integer, Animation> animationMap = new HashMap<>();
    private TowerSpriteTemplateBase spriteTemplate;
    private SpriteSheet spriteArray;
    private int spriteSize;
    /**
     * Set only by setPosition, and true when the selected animation's mode is MANUAL_RANDOM.
     */
    private boolean randomFrames;
    /**
     * While true, setPosition is ignored so a one-shot from playAnimation is not cut short.
     */
    private boolean playingAnimation;
    /**
     * Bound passed to Utilities.randomInt in update, where a draw of 0 causes a frame jump;
     * setPosition replaces it with the speed of a MANUAL_RANDOM animation.
     */
    private int randomFramesChance = 1000;

    public TowerSprite(SpriteSheet sprite, TowerSpriteTemplateBase template) throws SlickException
    {
        spriteArray = sprite;
        spriteTemplate = template;
        // Tile size comes from the first tile's width, so tiles are taken as square; render uses
        // it to offset the drawing position.
        spriteSize = spriteArray.getSprite(0, 0).getWidth();
        

        for(TowerAnimationFrames animationFrame : TowerAnimationFrames.values())
        {
            int row = animationFrame.getID();
            TowerAnimationConfig config = animationFrame.getConfig();
            // Columns 0 to 7 of this row, so the sheet must have at least eight columns.
            Image [] animationImages = {spriteArray.getSprite(0, row), spriteArray.getSprite(1, row),
                                        spriteArray.getSprite(2, row), spriteArray.getSprite(3, row),
                                        spriteArray.getSprite(4, row), spriteArray.getSprite(5, row),
                                        spriteArray.getSprite(6, row), spriteArray.getSprite(7, row)};
            animationMap.put(row, new Animation(animationImages));
            // The template's duration and flag maps must hold an entry for every config, or these
            // lookups yield null.
            animationMap.get(row).setSpeed((Integer)template.getAnimationDurations().get(config));
            animationMap.get(row).setMode((AnimationMode)template.getAnimationFlags().get(config));
        }

        // playingAnimation is still false here, so this selection always takes effect.
        setPosition(TowerAnimationFrames.FACE_UNLOADED_NORTH);
    }

    /**
     * Draws with the top-left corner at half a tile back plus 8; for 32px tiles that is (x-8,
     * y-8), and for 48px tiles (x-16, y-16).
     */
    public void render(float x, float y,  boolean embedded) throws SlickException
    {
        if(embedded)
        {
            animation.renderEmbedded(x - (spriteSize/2) + 8, y - (spriteSize/2) + 8);
        }
        else
        {
            animation.render(x - (spriteSize/2) + 8, y - (spriteSize/2) + 8);
        }
    }

    /**
     * The random jump happens before the advance, and the one-shot flag clears only after the
     * advance reports the animation stopped.
     */
    public void update() throws SlickException
    {
        if(randomFrames && Utilities.randomInt(randomFramesChance) == 0)
        {
            this.randomFrame();
        }
        animation.update();

        if(playingAnimation && animation.isStopped())
        {
            playingAnimation = false;
        }
    }
    
    /**
     * The parameter shadows the field, so animation.getID() here refers to the requested frame
     * set; the one-shot guard is bypassed and randomFrames is left as it was.
     */
    public void playAnimation(TowerAnimationFrames animation)
    {
        this.animation = animationMap.get(animation.getID());

        animationMap.get(animation.getID()).restart();
        playingAnimation = true;
    }

    /**
     * Calls made while a one-shot plays are dropped rather than queued, so callers must call again
     * once it has stopped.
     */
    public void setPosition(TowerAnimationFrames animation)
    {
        if(!playingAnimation)
        {
            this.animation = animationMap.get(animation.getID());

            if(this.animation.getMode() == AnimationMode.MANUAL_RANDOM)
            {
                randomFrames = true;
                // For MANUAL_RANDOM animations the speed value is reused as the random-jump bound
                // rather than as a frame duration.
                randomFramesChance = animationMap.get(animation.getID()).getSpeed();
            }
            else
            {
                randomFrames = false;
            }
        }
    }

    public void randomFrame()
    {
        // Picks an index bounded by the current animation's frame count.
        int randomFrame = Utilities.randomInt(this.animation.getFrameCount());
        this.animation.setFrame(randomFrame);
    }

    public void setFrame(int frame)
    {
        this.animation.setFrame(frame);
    }

    public int getFrameCount()
    {
        return this.animation.getFrameCount();
    }

    /**
     * The size is read from the current frame, not from spriteSize.
     */
    public int getSpriteWidth()
    {
        return this.animation.getCurrentFrame().getWidth();
    }

    public int getSpriteHeight()
    {
        return this.animation.getCurrentFrame().getHeight();
    }

    public TowerSpriteTemplateBase getSpriteTemplate()
    {
        return spriteTemplate;
    }
    
    public boolean isStopped()
    {
        return animation.isStopped();
    }
    
    public void restart()
    {
        animation.restart();
    }
}
