package rtr.mobs.essence;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.objects.ObjectBase;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Utilities;

/**
 * Owns the live list of essence and its save data. All creation and removal of EssenceBase goes
 * through this list.
 */
public class EssenceModule extends ModuleBase
{
	private ArrayList<EssenceBase> essenceArray = new ArrayList<EssenceBase>();
	//**************************************************************************
	// [new]
	// Initialize module with given type.
	//**************************************************************************
	public void initModule(ModuleType newType, StateBase state) throws SlickException
	{
		super.initModule(newType, state);
		// Essence targets point into the object module. The module is therefore marked as needing
		// a sync pass, and initLoadSync sets synced once the targets are resolved.
		requiresSync = true;
		initLoad();
	}
	//**************************************************************************
	// [new]
	// Reset module.
	//**************************************************************************
	public void resetModule() throws SlickException
	{
		super.resetModule();
		essenceArray.clear();
	}
	//**************************************************************************
	// [new]
	// When new game main menu is selected.
	//**************************************************************************
	protected void newMainMenu() throws SlickException
	{
		
	}
	//**************************************************************************
	// [new]
	// When new game play is selected.
	//**************************************************************************
	protected void newPlay() throws SlickException
	{

	}
	//**************************************************************************
	// [new]
	// When load game play is selected.
	//**************************************************************************
	protected void loadPlay() throws SlickException
	{
		loadRegionalSaveData();
	}
	//**************************************************************************
	// [new]
	// When the map editor is loaded anew.
	//**************************************************************************	
	protected void newMapEditor() throws SlickException
	{
		
	}
	//**************************************************************************
	// [new]
	// When the map editor is loaded to an existing map.
	//**************************************************************************	
	protected void loadMapEditor() throws SlickException
	{
		
	}
	//**************************************************************************
	// [new]
	// When the world map is loaded anew.
	//**************************************************************************	
	protected void newWorldMap() throws SlickException
	{
		
	}
	//**************************************************************************
	// [new]
	// When the world map is loaded to an existing save.
	//**************************************************************************	
	protected void loadWorldMap() throws SlickException
	{
		
	}
	//**************************************************************************
	// [new]
	// Load regional save data.
	//**************************************************************************
	protected void loadRegionalSaveData() throws SlickException
	{
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		
		int count = 0;
		// Keys must run essence0, essence1 and so on without gaps. Loading stops at the first
		// missing index, which matches how getRegionalSaveData numbers them in list order.
		while(dataMap.containsKey("essence" + count))
		{
			loadEssence(dataMap.getSubMap("essence" + count));
			count++;
		}
	}
	//**************************************************************************
	// [new]
	// Load world save data.
	//**************************************************************************	
	protected void loadWorldSaveData() throws SlickException
	{
		
	}
	//**************************************************************************
	// [new]
	// Handle syncing essence. Set object target from index to actual obj.
	//**************************************************************************
	public void initLoadSync()
	{
		synced = true;
		
		for(int e=0; e < essenceArray.size(); e++)
			essenceArray.get(e).loadSync();
	}
	//**************************************************************************
	// [new]
	// Return save data for this region.
	//**************************************************************************
	public YMLDataMap getRegionalSaveData()
	{
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());
		
		for(int i=0; i < essenceArray.size(); i++)
			dataMap.put("essence" + i, essenceArray.get(i).getRegionalSaveData());
		
		return dataMap;
	}
	//**************************************************************************
	// [new]
	// Loops through and updates all Essence.
	//**************************************************************************
	public void update() throws SlickException
	{	
		for(int e=0; e < essenceArray.size(); e++)
		{
			EssenceBase essence = essenceArray.get(e);
			essence.update();
			
			// Step back when this essence removed itself, so the one shifted into its slot is updated.
			if(e < essenceArray.size() && essenceArray.get(e) != essence)
				e--;
		}
	}
	//**************************************************************************
	// Loops through and renders all Essence.
	//**************************************************************************
	public void render(Graphics g) throws SlickException
	{
		// One quad batch covers every essence dot. EssenceBase.render only adds quads inside it.
		g.glBeginQuads();
		for(int e=0; e < essenceArray.size(); e++)
			essenceArray.get(e).render(g);
		g.glEnd();
	}
	//**************************************************************************
	// [new]
	// Remove given Essence.
	//**************************************************************************
	public void removeEssence(EssenceBase e)
	{
		// Essence call this on themselves during their own update, which shrinks the list that
		// update is walking.
		essenceArray.remove(e);
	}
	//**************************************************************************
	// [new]
	// Convert given amount of energy to Essence. All energy is split evenly
	// across a random number of Essence.
	//**************************************************************************
	public void convertObjectEnergyToEssence(float x, float y, int energyAmount, boolean disableCooldown) throws SlickException
	{
		// The loop redraws from randomInt(8) + 1 until the divisor splits energyAmount evenly. For
		// example, 10 energy can only become 1×10, 2×5 or 5×2. A divisor of 1 always fits, which
		// lets the loop end, and 0 energy accepts any divisor and gives essences worth 0.
		int randomDivisor = Utilities.randomInt(8) + 1;
		
		while(energyAmount % randomDivisor != 0)
			randomDivisor = Utilities.randomInt(8) + 1;
		
		int energyPer = energyAmount / randomDivisor;
		int amount = randomDivisor;
		
		for(int i=0; i < amount; i++)
			essenceArray.add(new EssenceBase(x, y, energyPer, disableCooldown));
	}
	//**************************************************************************
	// [new]
	// Convert given amount of energy to Essence delivered to the given target.
	// All energy is split evenly across a random number of Essence.
	//**************************************************************************
	public void convertObjectEnergyToEssence(float x, float y, int energyAmount, ObjectBase target) throws SlickException
	{
		int randomDivisor = Utilities.randomInt(8) + 1;
		
		while(energyAmount % randomDivisor != 0)
			randomDivisor = Utilities.randomInt(8) + 1;
		
		int energyPer = energyAmount / randomDivisor;
		int amount = randomDivisor;
		
		for(int i=0; i < amount; i++)
			essenceArray.add(new EssenceBase(x, y, energyPer, target));
	}
	//**************************************************************************
	// Create new Essence object.
	//**************************************************************************	
	public void newEssence(float x, float y, int energyPer, int amount)
	{
		for(int i=0; i < amount; i++)
			essenceArray.add(new EssenceBase(x, y, energyPer, false));
		
		// Stats count the total energy created. For example, 3 essences of 4 energy add 12.
		stats.increaseEssenceGeneratedThisPeriod(amount * energyPer);
	}
	//**************************************************************************
	// [new]
	// Loads a new Essence instance into array, based on constructor. 
	// NOTE: DOES NOT INCREASE STATS.
	//**************************************************************************
	public void loadEssence(YMLDataMap dataMap)
	{
		// Targets in the loaded data are still ids at this point. They become object references
		// only in initLoadSync.
		essenceArray.add(new EssenceBase(dataMap));
	}
	//**************************************************************************
	// [new]
	// Return essence list.
	//**************************************************************************
	public ArrayList<EssenceBase> getEssenceArray()
	{
		// This is the live list, so changes made by callers affect updating, rendering and saving.
		return essenceArray;
	}
}
