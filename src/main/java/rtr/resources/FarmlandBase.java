/*
 * Simulates one farmland tile: its crop's care levels, growth stages, sprite, particles and
 * drawing, plus saving and reloading that state. Each game tick `update` runs periodic water and
 * tending changes from the weather, then adds to or takes from `growthTick`. It moves the crop up
 * or down `stage` (0 to 2) when `growthTick` passes the growth threshold or drops below zero.
 * `tendCrop`, `waterCrop`, `motivate`, `damageCrops` and `harvest` change the same counters from
 * outside. `getRegionalSaveData` and the `YMLDataMap` constructor round-trip every field. After
 * loading, `loadSync` must be called to resolve the crop type from its stored ID.
 */
package rtr.resources;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.PerkModule;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.map.MapModule;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

public class FarmlandBase  {
    
    //System Modules
    private ResourceModule resource = (ResourceModule)StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
    /**
     * The module fields are looked up through StateBase whenever an instance is constructed, so
     * those modules must already be registered before any farmland is created or loaded; the
     * loading constructor uses `resource` straight away.
     */
    private MapModule map = (MapModule)StateBase.getModule(ModuleBase.ModuleType.MAP);
    private WeatherModule weather = (WeatherModule)StateBase.getModule(ModuleBase.ModuleType.WEATHER);
    private ParticleModule particle = (ParticleModule)StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
    private FontModule font = (FontModule)StateBase.getModule(ModuleBase.ModuleType.FONT);
    private PerkModule perk = (PerkModule)StateBase.getModule(ModuleBase.ModuleType.PERK);

    //Save variables.
    private int farmlandID;
    
    //Location variables.
    private float farmlandX;
    /**
     * `farmlandX` and `farmlandY` are pixel positions (tile times 16 plus a small jitter) used for
     * drawing and particles, while `tileX` and `tileY` keep the grid cell.
     */
    private float farmlandY;
    private int tileX;
    private int tileY;
    
    //Animation
    private ResourceBase cropType;
    /**
     * Stays -1 for tiles built from coordinates, so `loadSync` skips the lookup; only the loading
     * constructor sets it from the save.
     */
    private int cropTypeID = -1;
    private Image sprite;
    /**
     * Index of the chosen sprite variant within `spriteSet`, picked at random from the count of
     * resource images whenever the set changes.
     */
    private int spriteNumber;
    /**
     * `baseSpriteSet` is the crop's family, from which `getCropOne`, `getCropTwo` and
     * `getCropThree` give the set for each stage; `spriteSet` holds the one currently shown.
     */
    private ResourceModule.ResourceSpriteSet baseSpriteSet;
    private ResourceModule.ResourceSpriteSet spriteSet;
    private boolean isPlanted = false;
    private boolean isGrown = false;
    
    //Tracking variables.
    private int careUpdateRate = 1500;
    /**
     * Counts `update` calls since the last care cycle; with a rate of 1500 the cycle runs on the
     * 1501st call, because the test is strictly greater.
     */
    private int careUpdateRateTick;
    private int waterAmount = 0;
    private int waterAmountMax = 100;
    private int tendedAmount = 0;
    private int tendedAmountMax = 100;
    /**
     * Growth progress, one stage per `BASE_GROWTH_RATE`; negative values mean the crop is
     * declining and are drawn darkened.
     */
    private int growthTick = 0;
    /**
     * Threshold `growthTick` must exceed to advance a stage, before perk reduction; it also sets
     * the floor (-23333) and the reset values (70000/6 = 11666, 70000/12 = 5833).
     */
    private static int BASE_GROWTH_RATE = 70000;
    /**
     * 0 young, 1 mid growth, 2 fully grown; `isGrown` is true only at stage 2.
     */
    private byte stage = 0;
    /**
     * Growth boost budget added by `motivate`, used up by one per `update` call.
     */
    private int motivatedAmount = 0;
    
    
    /**
     * Creates an empty, unplanted farmland at a tile; care counters start from the field defaults.
     */
    public FarmlandBase(int id, int x, int y) {
        
        //Set save values.
        farmlandID = id;
        
        //Set value coordinates.
        tileX = x;
        tileY = y;
        // For tile (3, 5) the pixel position is 48 and 80, each shifted by
        // `Utilities.randomInt(-1, 1)`, so neighbouring plots don't line up exactly.
        farmlandX = (x*16) + Utilities.randomInt(-1, 1);
        farmlandY = (y*16) + Utilities.randomInt(-1, 1);

    }

    //Load a farmland from an unloaded save.
    public FarmlandBase(YMLDataMap dataMap) {
        
        //Set save values.
        farmlandID = Integer.parseInt(dataMap.getOrDefault("farmlandID", 0));
        
        //Set location values.
        farmlandX = Float.parseFloat(dataMap.getOrDefault("farmlandX", 0f));
        farmlandY = Float.parseFloat(dataMap.getOrDefault("farmlandY", 0f));
        tileX = Integer.parseInt(dataMap.getOrDefault("tileX", 0));
        tileY = Integer.parseInt(dataMap.getOrDefault("tileY", 0));

        //Set animation values.
        //RESOURCE
        cropTypeID = Integer.parseInt(dataMap.getOrDefault("cropTypeID", 0));
        spriteNumber = Integer.parseInt(dataMap.getOrDefault("spriteNumber", 0));
        
        // Sprite sets are stored by their enum `toString` and matched back by a linear scan;
        // "null" or an unmatched string leaves the field null.
        String baseSpriteSetString = dataMap.getOrDefault("baseSpriteSet", "null");
        if(!baseSpriteSetString.equals("null")) {
            for(ResourceModule.ResourceSpriteSet rSS : ResourceModule.ResourceSpriteSet.values()) {
                if(rSS.toString().equals(baseSpriteSetString)) {
                    baseSpriteSet = rSS;
                    break;
                }
            }
        }
        
        //The sprite set.
        String spriteSetString = dataMap.getOrDefault("spriteSet", "null");
        if(!spriteSetString.equals("null")) {
            for(ResourceModule.ResourceSpriteSet rSS : ResourceModule.ResourceSpriteSet.values()) {
                if(rSS.toString().equals(spriteSetString)) {
                    spriteSet = rSS;
                    break;
                }
            }
        }
        
        //Status values.
        isPlanted = Boolean.parseBoolean(dataMap.getOrDefault("isPlanted", false));
        isGrown = Boolean.parseBoolean(dataMap.getOrDefault("isGrown", false));
        
        //Tracking values.
        careUpdateRate = Integer.parseInt(dataMap.getOrDefault("careUpdateRate", 0));
        careUpdateRateTick = Integer.parseInt(dataMap.getOrDefault("careUpdateRateTick", 0));
        waterAmount = Integer.parseInt(dataMap.getOrDefault("waterAmount", 0));
        waterAmountMax = Integer.parseInt(dataMap.getOrDefault("waterAmountMax", 0));
        tendedAmount = Integer.parseInt(dataMap.getOrDefault("tendedAmount", 0));
        tendedAmountMax = Integer.parseInt(dataMap.getOrDefault("tendedAmountMax", 0));
        growthTick = Integer.parseInt(dataMap.getOrDefault("growthTick", 0));
        stage = Byte.parseByte(dataMap.getOrDefault("stage", 0));
        motivatedAmount = Integer.parseInt(dataMap.getOrDefault("motivatedAmount", 0));
        
        //Create the planted sprite if it exists.
        if(spriteSet != null) {
            // The sprite image is not saved, so it is rebuilt from the restored set and variant
            // index; an unplanted tile keeps a null sprite and draws nothing.
            sprite = resource.getResourceSprite(spriteSet, spriteNumber);
        }
        
    }
    
    /**
     * Runs once per game tick. It returns straight away for unplanted land, so an empty plot never
     * changes its counters or shows particles.
     */
    public void update() throws SlickException {
        
        //If there is no crop just return.
        if(!isPlanted) return;

        careUpdateRateTick++;
        // Care cycle: water and tending change only here, not every tick, and the counter is reset
        // at the end of the block.
        if(careUpdateRateTick > careUpdateRate) {
            
            //If it's raining always water, but wear down the tending.
            if(weather.isRaining()) {
                // Rain adds 10 water but costs 2 tending, plus the usual 1 below, so tending falls
                // by 3 per rainy cycle.
                waterAmount += 10;
                tendedAmount -= 2;
            } else {
                
                //Always have water needs if it's not raining.
                waterAmount--;
                
                //If the temperature is too cold or too hot, also lose water.
                if(weather.getCurrentTemp() > weather.getFreezePoint() && weather.getCurrentTemp() < weather.getFryPoint()) {
                    // Strictly between the freeze and fry points, only the cold and hot extremes
                    // cost one extra water (2 in all); at or beyond freeze or fry the cost is 3 in
                    // all.
                    if(weather.getCurrentTemp() <= weather.getColdPoint() || weather.getCurrentTemp() >= weather.getHotPoint()) {
                        waterAmount--;
                    }
                } else {
                    waterAmount -= 2;
                }
                
            }
            
            //Check water amount limits.
            if(waterAmount < 0) waterAmount = 0;
            // Water is clamped to 0 to `waterAmountMax` only after all changes, so rain can
            // overshoot and be cut back.
            if(waterAmount > waterAmountMax) waterAmount = waterAmountMax;
            
            //Lose tended amount very slowly.
            tendedAmount--;
            if(tendedAmount < 0) tendedAmount = 0;
            
            careUpdateRateTick = 0;
        }
        
        //Check motivation status.
        if(motivatedAmount > 0) {
            
            //High motivation gives a larger growth boost.
            if(motivatedAmount > 4000) {
                // Above 4000 motivation the tile gains 20 ticks per call, otherwise 15, on top of
                // the normal growth below.
                growthTick +=20;
                
                //Add some elaborate fire effects.
                if(Utilities.randomInt(10) == 0) {
                    particle.newParticle((Utilities.randomInt(16)) + (tileX * 16), (Utilities.randomInt(16)) + (tileY * 16), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_GREEN);
                    particle.newParticle((Utilities.randomInt(16)) + (tileX * 16), (Utilities.randomInt(16)) + (tileY * 16), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
                }
                
            } else {
                growthTick +=15;
                
                //Add some elaborate fire effects.
                if(Utilities.randomInt(10) == 0) {
                    particle.newParticle((Utilities.randomInt(16)) + (tileX * 16), (Utilities.randomInt(16)) + (tileY * 16), ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_GREEN);
                }
                
            }
            
            //Because the motivated amount is so high, let's set it to a max.
            if(motivatedAmount > 5000) {
                // Anything over 5000 is cut to 5000 without spending any that call. From 5000 it
                // takes 1000 calls at +20, then 4000 at +15, to run out.
                motivatedAmount = 5000;
            } else {
                motivatedAmount--;
            }
        }
        
        //Check growth rate.
        if(tendedAmount > 0) growthTick++;
        // Tending and water each add one tick per call, so a cared-for crop gains two before
        // temperature is applied.
        if(waterAmount > 0) growthTick++;
        
        //If the temperature is too cold or too hot, also cut back growth.
        if(weather.getCurrentTemp() <= weather.getFreezePoint()) {
            growthTick -= 2;
        }
        if(weather.getCurrentTemp() >= weather.getFryPoint()) {
            growthTick -=1;
        }
        // Inside either band a negative `growthTick` is first reset to 0, so decline only survives
        // a call when the temperature is outside both. Example: tended, watered and between cold
        // and hot gives 1 + 1 + 2 = 4 per call, so about 17500 calls per stage.
        if(weather.getCurrentTemp() < weather.getHotPoint() && weather.getCurrentTemp() > weather.getColdPoint()) {
            if(growthTick < 0) growthTick = 0;
            growthTick+=2;
        } else if(weather.getCurrentTemp() < weather.getFryPoint() && weather.getCurrentTemp() > weather.getFreezePoint()) {
            if(growthTick < 0) growthTick = 0;
            growthTick+=1;
        }
             
        //Check for puddle effects
        if(waterAmount > waterAmountMax/3) {
            if(Utilities.randomInt(10) == 0) {
                float particleX = farmlandX + Utilities.randomInt(-2, 2) + 8;
                float particleY = farmlandY + Utilities.randomInt(-2, 2) + 8;
                particle.newParticle(particleX, particleY, ParticleModule.ParticleType.WATER_POOL_FAST, ParticleModule.ParticleSet.WATER);
            
                if(Utilities.randomInt(10) == 0) {
                    particle.newParticle(particleX, particleY, ParticleModule.ParticleType.WATER_POOL, ParticleModule.ParticleSet.WATER);
                }
            }
        }
        
        //Check for dirt effects
        if(tendedAmount <= 0) {
            // Untended land occasionally gives off brown dust specks.
            if(Utilities.randomInt(80) == 0) {
                float particleX = farmlandX + Utilities.randomInt(-2, 2) + 8;
                float particleY = farmlandY + Utilities.randomInt(-2, 2) + 8;
                particle.newParticle(particleX, particleY, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.BROWN);
            }
        }
        
        //If the crop has undergone frost or total wilting, add damage particles.
        if(growthTick < -100) {
            // Deep decline shows blue specks in cold weather and black specks in hot weather; both
            // can show if the cold and hot points overlap the current temperature.
            if(weather.getCurrentTemp() <= weather.getColdPoint()) {
                if(Utilities.randomInt(30) == 0) {
                    float particleX = farmlandX + Utilities.randomInt(-2, 2) + 8;
                    float particleY = farmlandY + Utilities.randomInt(-2, 2) + 8;
                    particle.newParticle(particleX, particleY, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);

                    if(Utilities.randomInt(20) == 0) {
                        particle.newParticle(particleX, particleY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.MAGIC_BLUE);
                    }
                }
            }
            if(weather.getCurrentTemp() >= weather.getHotPoint()) {
                if(Utilities.randomInt(30) == 0) {
                    float particleX = farmlandX + Utilities.randomInt(-2, 2) + 8;
                    float particleY = farmlandY + Utilities.randomInt(-2, 2) + 8;
                    particle.newParticle(particleX, particleY, ParticleModule.ParticleType.SMOKE_SPECK, ParticleModule.ParticleSet.BLACK);

                    if(Utilities.randomInt(20) == 0) {
                        particle.newParticle(particleX, particleY, ParticleModule.ParticleType.MAGIC_FLOAT_SPECK, ParticleModule.ParticleSet.BLACK);
                    }
                }
            }
        }
        
        // Floors decline at -(70000/3) = -23333, so recovery from the worst state is bounded.
        if(growthTick < (BASE_GROWTH_RATE/3)*-1) growthTick = (BASE_GROWTH_RATE/3)*-1;
        
        //Check to see if it has reached its lowest growth stage and lose a crop stage if it's reversed to the minimum.
        if(growthTick < 0) {
            // A negative `growthTick` drops the crop one stage and restarts it at 11666 minus up
            // to 5833, well inside the lower stage. Stage 0 has no case, so a young crop just
            // stays in decline.
            switch(stage) {
                
                //Growth stage 1 - mid growth
                case 1 :
                    
                    //Go back into the earlier growth pattern.
                    spriteSet = baseSpriteSet.getCropOne();
                    spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
                    sprite = resource.getResourceSprite(spriteSet, spriteNumber);
                    
                    //Move the growth counter back down.
                    stage--;    
                    // The new value is positive, so the advance check below cannot fire in the
                    // same call unless perks cut the threshold that far.
                    growthTick = (BASE_GROWTH_RATE/6) - Utilities.randomInt((BASE_GROWTH_RATE/12));
                    break;

                //Growth stage 2 - full grown
                case 2 :
                    
                    //Go back into the earlier growth pattern.
                    spriteSet = baseSpriteSet.getCropTwo();
                    spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
                    sprite = resource.getResourceSprite(spriteSet, spriteNumber);
                    
                    //Move the growth counter back down.
                    stage--;    
                    isGrown = false;
                    growthTick = (BASE_GROWTH_RATE/6) - Utilities.randomInt((BASE_GROWTH_RATE/12));
                    break;
            }
        }
        
        //Check to see if it has reached its highest growth stage, and if so move along the growth counter.
        //First we need to check for perk modifiers.
        int modifiedGrowthRate = BASE_GROWTH_RATE;
        // The threshold is cut by `BASE_GROWTH_RATE` times the perk total. For example, a total of
        // 0.25 gives 70000 - 17500 = 52500.
        if(perk.getPerkTypeTotal(PerkModule.PerkType.FARM_GROWTH_SPEED) > 0) {
            modifiedGrowthRate = (int)(modifiedGrowthRate - (BASE_GROWTH_RATE * perk.getPerkTypeTotal(PerkModule.PerkType.FARM_GROWTH_SPEED)));
        }
        
        //Then do the maths.
        if(growthTick > modifiedGrowthRate) {
            // Passing the threshold advances stage 0 to 1 or 1 to 2, then sets `growthTick` to a
            // random value below 5833. At stage 2 only that reset happens, so a grown crop keeps
            // cycling without changing.
            switch(stage) {
                
                //Growth stage 0 - young crop
                case 0 :
                    
                    //Progress along the growth pattern.
                    spriteSet = baseSpriteSet.getCropTwo();
                    spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
                    sprite = resource.getResourceSprite(spriteSet, spriteNumber);
                    
                    //Move the growth stage up.
                    stage++;
                    
                    break;
                    
                //Growth stage 1 - mid growth
                case 1 :
                    
                    //Progress along the growth pattern.
                    spriteSet = baseSpriteSet.getCropThree();
                    spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
                    sprite = resource.getResourceSprite(spriteSet, spriteNumber);

                    //Move the growth stage up.
                    stage++;
                    isGrown = true;
                    
                    break;
                
                //Growth stage 2 - peak growth
                default :
                    break;

            }

            //Return the growth to a random bit above the 0 line.
            growthTick = Utilities.randomInt((BASE_GROWTH_RATE/12));
            
        }

    }
    
    //Fully tends the farmland and stops any decline in growth.
    public void tendCrop() {
        // Tending fills the bar and clears any decline, so a darkened crop is shown normally again
        // and starts growing from 0.
        tendedAmount = tendedAmountMax;
        
        if(growthTick < 0) growthTick = 0;
    }
    
    /**
     * Adds water up to the maximum and, like tending, clears any negative growth.
     */
    public void waterCrop(int amount) {
        waterAmount += amount;
        if(waterAmount > waterAmountMax) waterAmount = waterAmountMax;
        
        if(growthTick < 0) growthTick = 0;
    }
    
    public int getTendedAmount() {
        return tendedAmount;
    }
    
    public int getTendedAmountMax() {
        return tendedAmountMax;
    }
    
    public int getWaterAmount() {
        return waterAmount;
    }
    
    public int getWaterAmountMax() {
        return waterAmountMax;
    }

    /**
     * Marks the tile planted for any resource, but only RAW_VEGETABLE crops get a sprite family
     * and first-stage sprite; other types keep whatever sprite fields the tile already had.
     */
    public void setCropType(ResourceBase crop) {
        isPlanted = true;
        cropType = crop;
        
        //Set up the sprite type
        if(cropType.getType() == ResourceModule.ResourceType.RAW_VEGETABLE) {
            
            //Sprite set changes per each crop planted.
            baseSpriteSet = resource.getResourceSpriteSet(crop.getType(), crop.getColor());
            spriteSet = baseSpriteSet.getCropOne();
            // Picks a random variant so neighbouring plots of the same crop don't look identical.
            spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
            sprite = resource.getResourceSprite(spriteSet, spriteNumber);
            
        }
    }

    /**
     * Resets the crop to stage 0 with first-stage sprites but keeps it planted, so the same crop
     * regrows. Water and `growthTick` are left as they were.
     */
    public ResourceBase harvest() {
        
        //Reset the entire farmland tile.
        stage = 0;
        isGrown = false;
        
        //Return the plants on the tile to the first growth sprite.
        spriteSet = baseSpriteSet.getCropOne();
        spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
        sprite = resource.getResourceSprite(spriteSet, spriteNumber);
        
        //Dampen the tending of the farmland a bit.
        if(tendedAmount > 0) {
            // Tending drops to a third, with integer division, so 100 becomes 33 and 2 becomes 0.
            tendedAmount = tendedAmount / 3;
        }
        
        //Lose any motivation on the farmland to reset a farm.
        motivatedAmount = 0;
        
        // The yield is a fresh resource of the planted crop's type and colour, created through the
        // resource module.
        return resource.createResourceUnassigned(cropType.getType(),cropType.getColor());
    }

    public void removeCrop() {
    }
    
    public boolean isPlanted() {
        return isPlanted;
    }
    
    public boolean isGrown() {
        return isGrown;
    }
    
    public int getX() {
        return tileX;
    }
    
    public int getY() {
        return tileY;
    }
    
    /**
     * Draws only when within the map's view margin of 10, offset by the map scroll. The sprite is
     * left uncoloured when healthy, tinted dark grey (100) during decline and lighter grey (150)
     * when untended.
     */
    public void render() {
        if(map.isInView(farmlandX, farmlandY, 10)) {
            float drawX = farmlandX + map.getMapX();
            float drawY = farmlandY + map.getMapY();

            if(sprite != null) {

                if(growthTick < 0) {    
                    // Slick's `drawEmbedded` draws the 16 by 16 region at the sprite's origin and
                    // expects the caller to have the image in use through `startUse`/`endUse`.
                    sprite.drawEmbedded(drawX, drawY, drawX + 16, drawY + 16, 0, 0, 16, 16, new Color(100,100,100,255));
                } else if(tendedAmount == 0) {
                    sprite.drawEmbedded(drawX, drawY, drawX + 16, drawY + 16, 0, 0, 16, 16, new Color(150,150,150,255));
                } else {
                    sprite.drawEmbedded(drawX, drawY, drawX + 16, drawY + 16, 0, 0, 16, 16, Color.white);
                }
            }
        }
    }
    
    /**
     * Same tinting as `render`, but at raw world pixels with no view check or map offset.
     */
    public void renderMapWriter() {
        float drawX = farmlandX;
        float drawY = farmlandY;
        
        if(sprite != null) {

            if(growthTick < 0) {  
                sprite.drawEmbedded(drawX, drawY, drawX + 16, drawY + 16, 0, 0, 16, 16, new Color(100,100,100,255));
            } else if(tendedAmount == 0) {
                sprite.drawEmbedded(drawX, drawY, drawX + 16, drawY + 16, 0, 0, 16, 16, new Color(150,150,150,255));
            } else {
                sprite.drawEmbedded(drawX, drawY, drawX + 16, drawY + 16, 0, 0, 16, 16, Color.white);
            }
        }
    }
    
    /**
     * Debug overlay showing "water / tended" and `growthTick` above the tile.
     */
    public void renderDebug(Graphics g) {
        
        if(map.isInView(farmlandX, farmlandY, 10)) {
                
            // The transform is reset before scaling because `scale` multiplies the current
            // transform; without the reset the interface scale would stack on the world scale.
            g.resetTransform();
            g.scale(ScaleControl.getInterfaceScale(), ScaleControl.getInterfaceScale());
            
            float drawX = ScaleControl.getTransformedPositionX(farmlandX);
            float drawY = ScaleControl.getTransformedPositionY(farmlandY);
           
            font.drawString(drawX, drawY, waterAmount + " / " + tendedAmount, Text.FontType.BODY, 0);
            font.drawString(drawX, drawY + 10, growthTick + "", Text.FontType.BODY, 0);
            
            g.resetTransform();
            // The world scale is restored explicitly, so callers are expected to be drawing at
            // world scale when they call this.
            g.scale(ScaleControl.getWorldScale(), ScaleControl.getWorldScale());

        
        }
    
    }
    
    public float getFarmlandX() {
        return farmlandX;
    }
    
    public float getFarmlandY() {
        return farmlandY;
    }
    
    public int getTileX() {
        return tileX;
    }
    
    public int getTileY() {
        return tileY;
    }
    
    public int getGrowthTick() {
        return growthTick;
    }
    
    public int getID() {
        return farmlandID;
    }

    /**
     * Second loading step: after the resource list is available, turns the saved crop ID back into
     * the `ResourceBase` that `harvest` needs.
     */
    public void loadSync() {
        
        //Now load resource
        if(cropTypeID != -1) {
            cropType = resource.getResource(cropTypeID);
        }
    }

    //Return if the crop has been tended or not.
    public boolean isTended() {
        // True when any tending remains; at 0 the tile is drawn grey and gives off dust.
        if(tendedAmount > 0) return true;
        else return false;
    }
    public boolean isWatered() {
        if(waterAmount > 0) return true;
        else return false;
    }

    //Damage the crops on this farmland.
    public void damageCrops() {
        //first check if the farmland is actually planted.
        if(isPlanted()) {
            
            //If it is just damage the aftercare
            if(isTended()) {
                // Only planted land is affected. Tending absorbs the hit (20 points, floored at
                // 0), and only untended land loses 3000 growth ticks. That loss is cleared on the
                // next `update` in mild weather.
                tendedAmount -= 20;
                if(tendedAmount < 0) tendedAmount = 0;   
            } else {
                //If it isn't, push the growth tick well into decline.
                growthTick -= 3000;
            }
        }
    }

    /**
     * Key names match the loading constructor one-for-one, so a key added here must also be read
     * there.
     */
    public YMLDataMap getRegionalSaveData() {      

        YMLDataMap dataMap = new YMLDataMap();
        dataMap.put("farmlandID", farmlandID);
        dataMap.put("farmlandX", farmlandX);
        dataMap.put("farmlandY", farmlandY);
        dataMap.put("tileX", tileX);
        dataMap.put("tileY", tileY);
        
        //Resource saves
        dataMap.put("cropTypeID", (cropType != null) ? cropType.getID() : "-1");
        dataMap.put("spriteNumber", spriteNumber); 
        // Sprite sets are written as their enum `toString`, or "null" when absent, which the
        // loader treats as no set.
        dataMap.put("baseSpriteSet", (baseSpriteSet != null) ? baseSpriteSet.toString() : "null");
        dataMap.put("spriteSet", (spriteSet != null) ? spriteSet.toString() : "null");
        
        //Status values.
        dataMap.put("isPlanted", isPlanted);
        dataMap.put("isGrown", isGrown);
        
        //Tracking saves
        dataMap.put("careUpdateRate", careUpdateRate);
        dataMap.put("careUpdateRateTick", careUpdateRateTick);
        dataMap.put("waterAmount", waterAmount);
        dataMap.put("waterAmountMax", waterAmountMax);
        dataMap.put("tendedAmount", tendedAmount);
        dataMap.put("tendedAmountMax", tendedAmountMax);
        dataMap.put("growthTick", growthTick);
        dataMap.put("stage", stage);
        dataMap.put("motivatedAmount", motivatedAmount);

        return dataMap;
    }

    /**
     * Each call adds 250 plus `randomInt(250)` to the boost. A fully grown or unplanted tile
     * ignores it, and `update` later trims anything over 5000.
     */
    public void motivate() {
        if(isPlanted) {
            if(!isGrown) {
                motivatedAmount += 250 + Utilities.randomInt(250);
            }
        }
    }

}
