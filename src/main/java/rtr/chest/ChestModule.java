package rtr.chest;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;

public class ChestModule extends ModuleBase
{
    /**
     * A chest is granted once the counter reaches the full day length times this value. For
     * example, a day length of 1000 gives a threshold of 5000.
     */
    public static final byte CHEST_DAY_MULTIPLIER = 5;
    /**
     * This is the number of chest slots, saved under the keys chest0 to chest7.
     */
    public static final byte MAXIMUM_CHESTS = 8;
    
    private int chestCounter;
    private int chestXP;
    
    public int updateDelay;
    
    private Chest[] chestArray;
    
    /**
     * The default constructor for this class
     */
    public ChestModule()
    {
        super();
    }
    
    @Override
    public void initModule(ModuleType type, StateBase currentState) throws SlickException
    {
        super.initModule(type, currentState);
        // The array is only allocated when it is null, so initialising again keeps existing
        // chests. resetModule is what replaces it.
        if(chestArray == null) chestArray = new Chest[MAXIMUM_CHESTS];
        initLoad();
    }
    
    @Override
    public void resetModule() throws SlickException
    {
        super.resetModule();
        chestCounter = 0;
        chestXP = 0;
        updateDelay = 0;
        chestArray = new Chest[MAXIMUM_CHESTS];
    }
    
    @Override
    protected void newMainMenu() throws SlickException
    {
        
    }

    @Override
    protected void newPlay() throws SlickException
    {
        // Saved chest data is only loaded for a world map game whose world save is not new.
        if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP
                && !save.getActiveWorldSave().isNewGame()) loadWorldSaveData();
    }

    @Override
    protected void loadPlay() throws SlickException
    {
        if (save.getActiveRegionalSave().getGameType() == StateBase.GameType.WORLD_MAP
                && !save.getActiveWorldSave().isNewGame()) loadWorldSaveData();
    }

    @Override
    protected void newMapEditor() throws SlickException
    {
        
    }

    @Override
    protected void loadMapEditor() throws SlickException
    {
        
    }

    @Override
    protected void newWorldMap() throws SlickException
    {
        
    }

    @Override
    protected void loadWorldMap() throws SlickException
    {
        loadWorldSaveData();
    }

    @Override
    protected void loadRegionalSaveData() throws SlickException
    {
        
    }

    @Override
    protected void loadWorldSaveData() throws SlickException
    {
        YMLDataMap dataMap = save.getActiveWorldSave().getModuleSaveData(moduleType);
        // Missing keys default to 0. A value that is not numeric makes parseInt throw
        // NumberFormatException.
        chestCounter = Integer.parseInt(dataMap.getOrDefault("chestCounter", "0"));
        chestXP = Integer.parseInt(dataMap.getOrDefault("chestXP", "0"));
        for(int c = 0; c < chestArray.length; c++)
        {
            // A slot whose key is absent keeps whatever it already holds.
            if(dataMap.containsMap("chest" + String.valueOf(c)))
                chestArray[c] = new Chest(dataMap.getSubMap("chest" + String.valueOf(
                        c)));
        }
    }

    @Override
    public YMLDataMap getWorldMapSaveData()
    {
        YMLDataMap dataMap = new YMLDataMap();
        dataMap.put("version", Game.getVersion());
        dataMap.put("chestCounter", chestCounter);
        dataMap.put("chestXP", chestXP);
        for(int c = 0; c < chestArray.length; c++)
        {
            // Empty slots are not written, so their keys are absent on the next load.
            if(chestArray[c] != null) dataMap.put("chest" + String.valueOf(c)
                    , chestArray[c].getWorldMapProperties());
        }
        return dataMap;
    }

    /**
     * This method accumulates chest experience while the map is running,
     * as long as there is still room for another chest.
     * @throws SlickException 
     */
    public void update() throws SlickException
    {
        // Experience only builds up while the map is running and at least one slot is empty.
        if(map.isMapStarted() && !isChestsFull())
        {
            chestXP++;
        }
    }

    public boolean isChestsFull() {
        for(int c = 0; c < chestArray.length; c++)
        {
            if(chestArray[c] == null) return false;
        }
        return true;
    }
    
    /**
     * Upon every world map update, this method transfers accumulated chest
     * experience into the chest counter, moving larger amounts the bigger
     * the backlog is. Once the counter reaches the length of a number of
     * days, a single chest is awarded.
     * @throws SlickException 
     */
    public void updateWorldMap() throws SlickException
    {
        // The first 150 calls only count up the delay. updateDelay is only cleared by resetModule,
        // so after that every call transfers experience.
        if(updateDelay < 150)
        {
            updateDelay++;
        }
        else
        {
            // Bigger backlogs move in bigger steps: 60000 moves 2000 per call, 6000 moves 500, and
            // a backlog of 300 or less moves entirely at once.
            if(chestXP > 100000)
            {
                chestCounter += 3000;
                chestXP -= 3000;
            }
            else if(chestXP > 50000)
            {
                chestCounter += 2000;
                chestXP -= 2000;
            }
            else if(chestXP > 25000)
            {
                chestCounter += 1000;
                chestXP -= 1000;
            }
            else if(chestXP > 10000)
            {
                chestCounter += 500;
                chestXP -= 500;
            }
            else if(chestXP > 5000)
            {
                chestCounter += 500;
                chestXP -= 500;
            }
            else if(chestXP > 300)
            {
                chestCounter += 300;
                chestXP -= 300;
            }
            else
            {
                chestCounter += chestXP;
                chestXP = 0;
            }
            
            // The roll sound keeps playing for as long as any backlog remains.
            if(chestXP == 0) sound.stopChestRoll();
            else sound.playChestRoll();
            
            // The counter is set to 0 rather than reduced by the threshold, so any excess above
            // the threshold is dropped.
            if(chestCounter >= time.getFullDayLength() * CHEST_DAY_MULTIPLIER)
            {
                grantChest();
                chestCounter = 0;
            }
        }
        
        // Once every slot is full, the backlog and the counter are discarded on every call, even
        // during the delay.
        if(isChestsFull())
        {
            chestXP = 0;
            chestCounter = 0;
        }
    }
    
    public int getChestXP() { return chestXP; }
    public int getNextChestCounter() { return chestCounter; }
    
    /**
     * This method is used to grant additional chests to the player
     * if they are not already at the maximum count.
     */
    public void grantChest() throws SlickException
    {
        // The lowest empty slot is filled first, followed by a synchronous full save. When every
        // slot is full, nothing happens.
        for(int i = 0; i < chestArray.length; i++)
        {
            if(chestArray[i] == null)
            {
                Chest c = new Chest();
                chestArray[i] = c;
                c.makeAppear();
                sound.playSound(SoundModule.SoundType.BELL);
                save.getActiveWorldSave().fullSaveSingleThreaded();
                break;
            }
        }
    }
    
    /**
     * This method is used to remove a specific chest from the 
     * current array of chests.
     * @param selectedChest Selected chest object to remove.
     * @throws SlickException 
     */
    public void removeChest(Chest selectedChest) throws SlickException
    {
        for(int i = 0; i < chestArray.length; i++)
        {
            // Chests are matched by reference, not by equality.
            if(chestArray[i] == selectedChest)
            {
                chestArray[i] = null;
                save.getActiveWorldSave().fullSaveSingleThreaded();
                break;
            }
        }
    }
    
    /**
     * This returns the module's own array, so changes made by callers affect the module.
     */
    public Chest[] getChestArray() { return chestArray; }
    
    /**
     * This method is used to check all chests in the current chest array
     * for intersection with a supplied rectangle.
     * If the rectangle intersects a chest, that chest is returned.
     * @param mouse The rectangle to test against.
     * @return the variable specifying the currently intersected 
     * chest, or null if no chest is intersected.
     */
    public Chest getIntersectedChest(Rectangle mouse)
    {
        Chest intersectedChest = null;
        
        for(Chest c : chestArray)
        {
            // When chests overlap, the first one in slot order is returned.
            if(c != null && c.intersects(mouse)) return c;
        }
        
        return intersectedChest;
    }
}
