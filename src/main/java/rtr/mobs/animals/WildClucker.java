/*
 * Sets up a newly created wild clucker by choosing a random gender, type, group and sprite,
 * setting its egg cap, attaching the shared WildCluckerFlags table, picking an independent color
 * for each of five palette rows, and staggering its aging tick before configureNewFinalize. The
 * overload without a message forwards a null one.
 */
package rtr.mobs.animals;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/**
 * WildClucker mob.
 * 
 */
public class WildClucker extends MobBase
{

    public WildClucker() throws SlickException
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
        this.fullName = MobType.WILD_CLUCKER.getName();
        this.mobType = MobType.WILD_CLUCKER;
        this.mobGroup = MobGroup.ANIMAL;
        this.sprite = mob.createMobSpriteSheet(mobType, gender);
        // This is set after super.configNew, so any eggMax value the base setup assigns is
        // replaced with 100.
        this.eggMax = 100;

        int colorLayerSub;

        this.mobFlags = WildCluckerFlags.getInstance();
        Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();

        colorLayerSub = Utilities.randomInt(colorLayersArrays[0].length);
        // Row 0
        this.colorLayers[0] = colorLayersArrays[0][colorLayerSub];
        // Row 1
        colorLayerSub = Utilities.randomInt(colorLayersArrays[1].length);
        // Unlike WildBeefalo, each row here draws its own index from its own row's length, so the
        // rows need not match in size or shade.
        this.colorLayers[1] = colorLayersArrays[1][colorLayerSub];
        // Row 2
        colorLayerSub = Utilities.randomInt(colorLayersArrays[2].length);
        this.colorLayers[2] = colorLayersArrays[2][colorLayerSub];
        // Row 3
        colorLayerSub = Utilities.randomInt(colorLayersArrays[3].length);
        this.colorLayers[3] = colorLayersArrays[3][colorLayerSub];
        // Row 4
        colorLayerSub = Utilities.randomInt(colorLayersArrays[4].length);
        this.colorLayers[4] = colorLayersArrays[4][colorLayerSub];

        this.agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2);

        // Runs last, after the flags, colors and aging tick are set, and WildBeefalo makes the
        // same call with the same false third argument.
        configureNewFinalize(message, findReachMap, false);
    }

}
