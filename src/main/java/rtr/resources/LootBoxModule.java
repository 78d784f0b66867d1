/*
 * Tracks hidden loot boxes on a 256 by 256 tile grid, keeping a per-tile flag, a per-tile Light
 * and a coordinate list in step with each other. A new game seeds a few boxes, and loading a game
 * rebuilds them from the regional save, which getRegionalSaveData writes back. Each update draws
 * effects at visible boxes, draws smoke drifting from the mouse toward nearby boxes, drops boxes
 * whose tile is blocked, built on or corrupted, and rarely spawns a new box below the template
 * maximum. pokeLootBoxHidingSpot opens a box one time in four, leaving either a key or a placed
 * loot box object, while attemptLootBoxUncover may hide a new box at a tile.
 */
package rtr.resources;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.gui.states.BrushLoader;
import rtr.lighting.Light;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class LootBoxModule extends ModuleBase
{	
	/**
	 * Holds 1 where a box is hidden and 0 elsewhere, for direct lookups by tile. Every add or
	 * remove must also update lootBoxLights and lootBoxLocationsArray.
	 */
	private byte[][] lootBoxLocations;
	private Light[][] lootBoxLights;
	private ArrayList<OrderedPair> lootBoxLocationsArray = new ArrayList<OrderedPair>();
	/**
	 * Scratch list filled during update so that boxes are removed after the loop, not while the
	 * list is being iterated.
	 */
	private ArrayList<OrderedPair> lootBoxLocationsArrayRemove = new ArrayList<OrderedPair>();
	
	/**
	 * Read from the game-mode template in newPlay and loadPlay, and zero until then. A zero here
	 * turns off respawning in update.
	 */
	private int maximumBoxes;
	/**
	 * One-in-N odds for attemptLootBoxUncover; zero turns uncovering off.
	 */
	private int boxUncoverChance;
	/**
	 * One-in-N odds of a key, applied only after a poke has already opened the box; zero means no
	 * keys.
	 */
	private int keyChance;
	
	@Override
	public void initModule(ModuleType moduleType, StateBase currentState) throws SlickException
	{
		super.initModule(moduleType, currentState);
		
		// 256 matches the coordinate range that createRandomLootbox draws from.
		lootBoxLocations = new byte[256][256];
		lootBoxLights = new Light[256][256];
		
		initLoad();
	}
	
	@Override
	public void resetModule() throws SlickException
	{
		super.resetModule();
		
		lootBoxLocations = new byte[256][256];
		lootBoxLights = new Light[256][256];
		
		lootBoxLocationsArray.clear();
		lootBoxLocationsArrayRemove.clear();
	}
	
	@Override
	protected void newMainMenu() throws SlickException
	{
		
	}

	@Override
	protected void newPlay() throws SlickException
	{
		// Each call may add no box if no free tile is found, so the starting count can be lower
		// than the roll.
		int randomStartBoxes = Utilities.randomInt(6);
		for (int x = 0; x < randomStartBoxes; x++)
		{
			createRandomLootbox();
		}
		
		GameModeTemplateBase template = save.getActiveRegionalSave().getGameMode().getTemplate();
		
		this.maximumBoxes = template.getMaximumLootBoxes();
		this.boxUncoverChance = template.getLootBoxUncoverChance();
		this.keyChance = template.getLootBoxKeyChance();
	}

	@Override
	protected void loadPlay() throws SlickException
	{
		loadRegionalSaveData();
		
		GameModeTemplateBase template = save.getActiveRegionalSave().getGameMode().getTemplate();

		this.maximumBoxes = template.getMaximumLootBoxes();
		this.boxUncoverChance = template.getLootBoxUncoverChance();
		this.keyChance = template.getLootBoxKeyChance();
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

	}

	@Override
	protected void loadRegionalSaveData() throws SlickException
	{
		save.getActiveRegionalSave().getGameMode().getTemplate();
				
		// Only the coordinate list is saved, so the grid and the lights are rebuilt from it in the
		// loop below.
		YMLDataMap dataMap = (YMLDataMap) save.getActiveRegionalSave().getAndUnloadModuleSaveData(this.moduleType);
		
		// A save without this key had no boxes, because getRegionalSaveData leaves the key out
		// when the list is empty.
		if (dataMap.containsKey("lootBoxLocationsArray"))
			lootBoxLocationsArray = (ArrayList<OrderedPair>) dataMap.unpackCoordinatesList("lootBoxLocationsArray");
		else return;
			
		for (OrderedPair o: lootBoxLocationsArray)
		{
			lootBoxLocations[o.getX()][o.getY()] = 1;
			lootBoxLights[o.getX()][o.getY()] = new Light(o.getX(), o.getY(), (byte) 2, (byte) 10, false);
		}
	}

	@Override
	protected void loadWorldSaveData() throws SlickException
	{

	}

	@Override
	public YMLDataMap getRegionalSaveData()
	{
		YMLDataMap dataMap = new YMLDataMap();
		
		dataMap.put("version", Game.getVersion());
		
		// The key is left out when there are no boxes, and loadRegionalSaveData treats its absence
		// as an empty list.
		if (lootBoxLocationsArray.size() > 0)
			dataMap.put("lootBoxLocationsArray", dataMap.packCoordinatesList(lootBoxLocationsArray));
		
		return dataMap;
	}
	
	public void update(int mouseX, int mouseY) throws SlickException
	{		
		for (OrderedPair o: lootBoxLocationsArray)
		{
			// Converts tile to pixel at 16 pixels per tile plus a random offset inside the tile.
			// For example, tile (3,5) starts at pixel (48,80).
			int posX = o.getX() * 16 + Utilities.randomInt(16);
			int posY = o.getY() * 16 + Utilities.randomInt(16);
			
			// Effects are spawned only for boxes in view, with a margin of 10.
			if (map.isInView(posX, posY, 10))
			{
				if (Utilities.randomInt(3) == 0)
					particle.newParticleGroup(posX, posY, ParticleModule.ParticleGroup.SPARKLES, ParticleModule.ParticleSet.MAGIC_PURPLE, ParticleModule.ParticleSet.MAGIC_PURPLE);
				
				if (Utilities.randomInt(10) == 0)
					particle.newParticle(posX, posY, ParticleModule.ParticleType.FLASH_SPECK, ParticleModule.ParticleSet.MAGIC_PURPLE);
				
				particle.newParticle(posX, posY, ParticleModule.ParticleType.FIRE_SPECK, ParticleModule.ParticleSet.FIRE_BLUE);
					
				// Recentres on the middle of the tile, offset 8, for the energy rings.
				posX = o.getX() * 16 + 8 + Utilities.randomInt(-1, 1);
				posY = o.getY() * 16 + 8 + Utilities.randomInt(-1, 1);
				
				if (Utilities.randomInt(20) == 0)
				{
					for (int x = 0; x < 2; x++)
						projectile.newEnergyRing(posX, posY, 8, ParticleModule.ParticleSet.DARK_GRAY, ParticleModule.ParticleSet.MAGIC_BLUE);
				}
			}
		}
		
		lootBoxLocationsArrayRemove.clear();
		for (OrderedPair o: lootBoxLocationsArray)
		{
			// Distances are in tiles, using the mouse position divided by 16. Within 12 tiles red
			// smoke may appear, and within 6 it turns purple.
			if (Utilities.coordinatesWithin(mouseX / 16, mouseY / 16, o.getX(), o.getY(), 12))
			{
				int posX = o.getX() * 16 + 8 + Utilities.randomInt(-1, 1);
				int posY = o.getY() * 16 + 8 + Utilities.randomInt(-1, 1);
				
				if (Utilities.coordinatesWithin(mouseX / 16, mouseY / 16, o.getX(), o.getY(), 6))
				{
					for (int x = 0; x < 5; x++)
					{
						// Pass x needs the mouse within 6 - x tiles, so a closer mouse passes more
						// of the five checks. At a distance of 2, for example, four passes can
						// emit smoke.
						if (Utilities.randomInt(3) == 0 && Utilities.coordinatesWithin(mouseX / 16, mouseY / 16, o.getX(), o.getY(), 6 - x))
							particle.newParticleGroup(mouseX + Utilities.randomInt(-1, 1), mouseY + Utilities.randomInt(-1, 1), (int) Math.toDegrees(Utilities.calculateAngle(mouseX, mouseY, posX, posY)), ParticleModule.ParticleGroup.MAGIC_SMOKE, ParticleModule.ParticleSet.FIRE_PURPLE, ParticleModule.ParticleSet.FIRE_PURPLE);
					}
				}
				else if (Utilities.randomInt(3) == 0)
					particle.newParticleGroup(mouseX + Utilities.randomInt(-1, 1), mouseY + Utilities.randomInt(-1, 1), (int) Math.toDegrees(Utilities.calculateAngle(mouseX, mouseY, posX, posY)), ParticleModule.ParticleGroup.MAGIC_SMOKE, ParticleModule.ParticleSet.FIRE_RED, ParticleModule.ParticleSet.FIRE_RED);
			}
			// Boxes disappear when blocked, built over, corrupted, or at random
			if (map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[o.getX()][o.getY()] > 0 || object.getBuildingAtLocation(o) != null || corruption.isTileCorrupted(o.getX(), o.getY()) || Utilities.randomInt(1000000) == 0)
				lootBoxLocationsArrayRemove.add(o);
		}
		
		// Removals are applied to the grid, the lights and the list together.
		for (OrderedPair o: lootBoxLocationsArrayRemove)
		{
			lootBoxLocations[o.getX()][o.getY()] = 0;
			lootBoxLights[o.getX()][o.getY()] = null;
			lootBoxLocationsArray.remove(o);
		}
		
		// Roughly one update in 150000 spawns a box, and only while the count is below a non-zero
		// maximum.
		if (maximumBoxes != 0 && lootBoxLocationsArray.size() < maximumBoxes && Utilities.randomInt(150000) == 0)
			createRandomLootbox();
	}
	
	private void createRandomLootbox()
	{
		// Rerolls random tiles until it finds one with no topography on either bottom layer and no
		// box, block, building or corruption. After about a thousand rerolls it returns without
		// placing a box.
		int attempt = 0;
		int randomX = Utilities.randomInt(256);
		int randomY = Utilities.randomInt(256);
		while (map.getTileId(randomX, randomY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) > 0 || map.getTileId(randomX, randomY, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) > 0 || lootBoxLocations[randomX][randomY] > 0 || map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[randomX][randomY] > 0 || object.getBuildingAtLocation(randomX, randomY) != null || corruption.isTileCorrupted(randomX, randomY))
		{
			randomX = Utilities.randomInt(256);
			randomY = Utilities.randomInt(256);
			
			attempt += 1;
			if (attempt > 1000)
				return;
		}
		lootBoxLocations[randomX][randomY] = 1;
		lootBoxLights[randomX][randomY] = new Light(randomX, randomY, (byte) 2, (byte) 10, false);
		lootBoxLocationsArray.add(OrderedPair.getOrderedPair(randomX, randomY));
	}
	
	public void attemptLootBoxUncover(int tileX, int tileY)
	{
		// Blocked or built-on tiles are not checked here. A box added on one is dropped by the
		// next update.
		if (boxUncoverChance != 0 && lootBoxLocations[tileX][tileY] == 0 && !corruption.isTileCorrupted(tileX, tileY) && Utilities.randomInt(boxUncoverChance) == 0)
		{
			lootBoxLocations[tileX][tileY] = 1;
			lootBoxLights[tileX][tileY] = new Light(tileX, tileY, (byte) 2, (byte) 10, false);
			lootBoxLocationsArray.add(OrderedPair.getOrderedPair(tileX, tileY));
		}
	}
	
	public void pokeLootBoxHidingSpot(int tileX, int tileY) throws SlickException
	{
		// Guards the array indexing below against tiles outside the usable map.
		if (Utilities.isOutOfBoundsOfUsableMap(tileX, tileY))
			return;
		
		if (lootBoxLocations[tileX][tileY] == 1)
		{
			int posX = tileX * 16 + 8 + Utilities.randomInt(-2, 2);
			int posY = tileY * 16 + 8 + Utilities.randomInt(-2, 2);
			
			// One poke in four opens the box. Otherwise only the feedback effects in the else
			// branch play.
			if (Utilities.randomInt(4) == 0)
			{
				projectile.newExpandingFireRing(posX, posY, 128, 1.0f, ParticleModule.ParticleSet.MAGIC_GREEN);
				for (int x = 0; x < 50; x++)
					projectile.newGroundStatic(posX + Utilities.randomInt(-16, 16), posY + Utilities.randomInt(-16, 16), ParticleModule.ParticleSet.MAGIC_BLUE);

				if (keyChance != 0 && Utilities.randomInt(keyChance) == 0)
				{
					// If resources already lie on this tile, the key goes to an open space found
					// nearby instead.
					if (resource.isResourcesOnGround(tileX, tileY))
					{
						OrderedPair o = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
						resource.createResourceOnGround(ResourceModule.ResourceType.SUSPICICIOUS_KEY, ResourceModule.ResourceColorSet.DEFAULT, o.getX(), o.getY());
					}
					else
						resource.createResourceOnGround(ResourceModule.ResourceType.SUSPICICIOUS_KEY, ResourceModule.ResourceColorSet.DEFAULT, tileX, tileY);
				}
				else
				{
					// With no key, the topography is cleared so that a loot box object can be
					// placed on the tile, lit briefly by a short-term light.
					map.erase(tileX, tileY, MapModule.EraseMode.TOPOGRAPHY, 1, BrushLoader.BrushType.SQUARE);
					map.placeObject(tileX, tileY, MapTilesLoader.TileSet.LOOT_BOX, ObjectBase.ObjectSubType.BUILT, true, true);
					lighting.addShortTermLight(tileX, tileY, (byte) 16, (byte) 16, 64);
				}
				
				// The opened box is removed from all three stores whichever reward was given.
				lootBoxLocations[tileX][tileY] = 0;
				lootBoxLights[tileX][tileY] = null;
				lootBoxLocationsArray.remove(OrderedPair.getOrderedPair(tileX, tileY));
				
				for (int x = 0; x < 5; x++)
					font.newFloater("iconConfused", posX + Utilities.randomInt(-8, 8), posY + Utilities.randomInt(-8, 8) - 10);
				for (int x = 0; x < 5; x++)
					font.newFloater("iconExcite", posX + Utilities.randomInt(-8, 8), posY + Utilities.randomInt(-8, 8) - 10);

				sound.playSound(SoundModule.SoundType.HOLY_SOFT, posX, posY);
			}
			else
			{
				for (int x = 0; x < 5; x++)
					projectile.newExpandingFireRing(posX, posY, 24, 3.0f, ParticleModule.ParticleSet.MAGIC_BLUE);
				
				// One failed poke in four shows the excited icon, and the rest show the confused
				// one.
				if (Utilities.randomInt(4) == 0)
					font.newFloater("iconExcite", posX, posY - 10);
				else
					font.newFloater("iconConfused", posX, posY - 10);
				
				sound.playSound(SoundModule.SoundType.MAGIC_CLICK, posX, posY);
			}
		}
	}

	/**
	 * Returns the live array, so later changes made by this module show through to callers.
	 */
	public Light[][] getLootBoxLights()
	{
		return lootBoxLights;
	}
	
	/**
	 * Returns the live list that update iterates.
	 */
	public ArrayList<OrderedPair> getLootBoxLocationsArray()
	{
		return lootBoxLocationsArray;
	}
}
