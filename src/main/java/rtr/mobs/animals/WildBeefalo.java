/*
 * Sets up a newly created wild beefalo by choosing a random gender, setting its type, group and
 * sprite, attaching the shared WildBeefaloFlags table, drawing a color per palette row, and
 * staggering its aging tick before handing off to configureNewFinalize. The overload without a
 * message forwards a null one.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * Wild beefalo mob.
 * 
 */
public class WildBeefalo extends MobBase
{

    public WildBeefalo() throws SlickException
    {
        super();
    }

    @Override
    public void configNew(int id, float x, float y, boolean findReachMap) throws SlickException
    {
        configNew(id, x, y, null, findReachMap);
    }

    @Override
    public void configNew(int id, float x, float y, String message, boolean findReachMap) throws SlickException
    {
        super.configNew(id, x, y);

        this.gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
        this.fullName = MobType.WILD_BEEFALO.getName();
        this.mobType = MobType.WILD_BEEFALO;
        this.mobGroup = MobGroup.ANIMAL;
        // This call reads the gender and mobType fields, so it has to stay after both are
        // assigned.
        this.sprite = mob.createMobSpriteSheet(mobType, gender);

        int colorLayerSub;

        this.mobFlags = WildBeefaloFlags.getInstance();
        Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();

        colorLayerSub = Utilities.randomInt(colorLayersArrays[0].length);
        // Row 0
        this.colorLayers[0] = colorLayersArrays[0][colorLayerSub];
        // Row 1: usually matches row 0, occasionally picks its own shade
        colorLayerSub = Utilities.randomInt(5) == 0 ? Utilities.randomInt(colorLayersArrays[1].length) : colorLayerSub;
        // In one roll out of five, randomInt(5) returns 0 and this row draws a fresh index;
        // otherwise it keeps the current index, and rows 3 and 4 carry over whatever the row
        // before them ended on. For example, row 0 gets 2, row 1 redraws 4, and row 3 keeps 4.
        // Because of this reuse, rows 1, 3 and 4 must be at least as long as any row the index
        // came from.
        this.colorLayers[1] = colorLayersArrays[1][colorLayerSub];
        // Row 2
        colorLayers[2] = colorLayersArrays[2][0];
        // Row 3
        colorLayerSub = Utilities.randomInt(5) == 0 ? Utilities.randomInt(colorLayersArrays[3].length) : colorLayerSub;
        this.colorLayers[3] = colorLayersArrays[3][colorLayerSub];
        // Row 4
        colorLayerSub = Utilities.randomInt(5) == 0 ? Utilities.randomInt(colorLayersArrays[4].length) : colorLayerSub;
        this.colorLayers[4] = colorLayersArrays[4][colorLayerSub];
        // Row 5
        this.colorLayers[5] = colorLayersArrays[5][0];

        // The starting aging tick is drawn from randomInt(getAgingRate() / 2), which puts it
        // somewhere in the lower half of the aging period.
        this.agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        configureNewFinalize(message, findReachMap, false);
    }

}
