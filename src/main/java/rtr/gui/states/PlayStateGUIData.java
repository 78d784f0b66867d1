/*
 * Holds the play-state interface's shared state: the interface mode with its resource, road or mob
 * target, the placement brush, the erase mode, the selections and the housing counts. The
 * placement setters also switch the mode, so choosing a terrain, road or object brush enters
 * BRUSH, PLACE_ROAD, WALL or OBJECT mode through setInterfaceMode. update() recounts occupant
 * totals from the object module's building priority list. It then locks or releases the data
 * module's display mode to match the interface mode, so an overlay follows a mode change only
 * after the next update() call.
 */
package rtr.gui.states;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.DataModule;
import rtr.ModuleBase;
import rtr.gui.GUIEnums;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.mobs.MobBase;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.states.StateBase;

public class PlayStateGUIData {
	//Shared instance of the various modules
	protected ObjectModule object;
	protected MobJobModule mobJob;
	protected MapModule map;
	protected DataModule data;
	
	//current interface mode, with the resource or road type it targets
	private GUIEnums.InterfaceMode interfaceMode;
	private ResourceModule.ResourceType interfaceModeResourceType;
	private RoadModule.RoadType interfaceModeRoadType;
	/**
	 * Unlike the resource and road targets, setInterfaceMode does not clear this field, so it
	 * keeps the last mob type across later mode changes.
	 */
	private MobBase.MobType interfaceModeMobType;
	
	//placement brush
	private MapTilesLoader.TileSet placementTerrainType;
	private RoadModule.RoadType placementRoadType;
	private MapTilesLoader.TileSet placementObjectType;
	private ObjectBase.ObjectSubType placementObjectSubType;
	/**
	 * Set together with placementObjectSubType by setPlacementObject, but from its own argument,
	 * so the subtype shown can differ from the one placed.
	 */
	private ObjectBase.ObjectSubType placementObjectSubTypeDisplayed;
	
	//selected erase mode
	private MapModule.EraseMode selectedEraseMode;
	
	//building occupant counts, recalculated in update
	private int occupants;
	private int occupantsMax;
	private int rangerLodgeOccupants;
	private int rangerLodgeOccupantsMax;
	
	//currently selected mob and building
	private MobBase selectedMob;
	private ObjectBase selectedObject;
	
	/**
	 * The casts assume StateBase returns a module of the matching class for each type. A new
	 * instance starts in SELECT mode with no resource or road target, and erases ALL, as the
	 * terrain bar shows.
	 */
	public PlayStateGUIData(){
		object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
		mobJob = (MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		data = (DataModule) StateBase.getModule(ModuleBase.ModuleType.DATA);
		
		interfaceMode = GUIEnums.InterfaceMode.SELECT;
		selectedEraseMode = MapModule.EraseMode.ALL;
	}
	
	public GUIEnums.InterfaceMode getInterfaceMode(){
		return interfaceMode;
	}
	
	/**
	 * Clears both targets so a stale one cannot carry into the new mode. For example, switching
	 * from harvesting WOOD to SELECT leaves the resource target null, and the next update()
	 * releases the wood highlight lock.
	 */
	public void setInterfaceMode(GUIEnums.InterfaceMode iM){
		interfaceMode = iM;
		interfaceModeResourceType = null;
		interfaceModeRoadType = null;
	}
	
	/**
	 * Clears the road target so at most one of resource or road is set. If t is null, update() in
	 * ASSIGN_HARVEST_WORK falls through to releasing any range or highlight lock instead of
	 * locking one.
	 */
	public void setInterfaceModeResource(GUIEnums.InterfaceMode iM, ResourceModule.ResourceType t){
		interfaceMode = iM;
		interfaceModeResourceType = t;
		interfaceModeRoadType = null;
	}
	
	/**
	 * Mirrors setInterfaceModeResource: the road target is set and the resource target is cleared.
	 */
	public void setInterfaceModeRoad(GUIEnums.InterfaceMode iM, RoadModule.RoadType t){
		interfaceMode = iM;
		interfaceModeResourceType = null;
		interfaceModeRoadType = t;
	}
	
	/**
	 * The mob type that SPAWN_MOB places; the other targets are left as they are.
	 */
	public void setInterfaceModeMob(GUIEnums.InterfaceMode iM, MobBase.MobType t){
		interfaceMode = iM;
		interfaceModeMobType = t;
	}
	
	public MobBase.MobType getInterfaceModeMobType(){
		return interfaceModeMobType;
	}
	
	public ResourceModule.ResourceType getInterfaceModeResourceType(){
		return interfaceModeResourceType;
	}
	
	public RoadModule.RoadType getInterfaceModeRoadType(){
		return interfaceModeRoadType;
	}
	
	public MapTilesLoader.TileSet getPlacementTerrainType(){
		return placementTerrainType;
	}
	
	/**
	 * Goes through setInterfaceMode, so choosing a terrain brush also drops any resource or road
	 * target.
	 */
	public void setPlacementTerrainType(MapTilesLoader.TileSet t)throws SlickException{
		placementTerrainType = t;
		setInterfaceMode(GUIEnums.InterfaceMode.BRUSH);
	}
	
	public RoadModule.RoadType getPlacementRoadType(){
		return placementRoadType;
	}
	
	/**
	 * The road type goes into the brush field, not interfaceModeRoadType, and setInterfaceMode
	 * then nulls that target, so getInterfaceModeRoadType returns null in PLACE_ROAD mode.
	 */
	public void setPlacementRoadType(RoadModule.RoadType t)throws SlickException{
		placementRoadType = t;
		setInterfaceMode(GUIEnums.InterfaceMode.PLACE_ROAD);
	}
	
	public MapTilesLoader.TileSet getPlacementObjectType(){
		return placementObjectType;
	}
	
	public ObjectBase.ObjectSubType getPlacementObjectSubType(){
		return placementObjectSubType;
	}
	
	public ObjectBase.ObjectSubType getPlacementObjectSubTypeDisplayed(){
		return placementObjectSubTypeDisplayed;
	}
	
	public void setPlacementObject(MapTilesLoader.TileSet oT, ObjectBase.ObjectSubType oST,
			ObjectBase.ObjectSubType oSTD)throws SlickException{
		// Loads the tileset before the fields change. If loading throws a SlickException, the
		// previous brush and mode stay in place.
		map.getMapTileLoader().checkAndloadTileset(map.getMapTileLoader().getTileSetGID(oT));
		placementObjectType = oT;
		placementObjectSubType = oST;
		placementObjectSubTypeDisplayed = oSTD;
		// A tileset whose template type is WALL enters WALL mode and any other type enters OBJECT
		// mode. In both modes update() locks RANGE_MAP.
		if(placementObjectType.getTileSetTemplate().getType() == MapTilesLoader.TileSetType.WALL)
			setInterfaceMode(GUIEnums.InterfaceMode.WALL);
		else
			setInterfaceMode(GUIEnums.InterfaceMode.OBJECT);
	}
	
	public MapModule.EraseMode getSelectedEraseMode(){
		return selectedEraseMode;
	}
	
	public void setSelectedEraseMode(MapModule.EraseMode e){
		selectedEraseMode = e;
	}
	
	public int getOccupants(){
		return occupants;
	}
	
	/**
	 * A value set through any of the four count setters lasts only until the next update(), which
	 * zeroes and recounts all four.
	 */
	public void setOccupants(int occupants){
		this.occupants = occupants;
	}
	
	public int getOccupantsMax(){
		return occupantsMax;
	}
	
	public void setOccupantsMax(int occupantsMax){
		this.occupantsMax = occupantsMax;
	}
	
	public int getRangerLodgeOccupants(){
		return rangerLodgeOccupants;
	}
	
	public void setRangerLodgeOccupants(int rangerLodgeOccupants){
		this.rangerLodgeOccupants = rangerLodgeOccupants;
	}
	
	public int getRangerLodgeOccupantsMax(){
		return rangerLodgeOccupantsMax;
	}
	
	public void setRangerLodgeOccupantsMax(int rangerLodgeOccupantsMax){
		this.rangerLodgeOccupantsMax = rangerLodgeOccupantsMax;
	}
	
	public MobBase getSelectedMob(){
		return selectedMob;
	}
	
	public void setSelectedMob(MobBase m){
		selectedMob = m;
	}
	
	public ObjectBase getSelectedObject(){
		return selectedObject;
	}
	
	public void setSelectedObject(ObjectBase o){
		selectedObject = o;
	}
	
	
	public void update(){
		//store all building in a list
		ArrayList<ObjectBase> buildingListMaster = 
				object.getObjectMasterBuildingPriorityList();
		
		// The totals must start at zero on each call or they would add up across frames. An empty
		// building list therefore leaves all four at zero.
		rangerLodgeOccupants = 0;
		rangerLodgeOccupantsMax = 0;
		occupants = 0;
		occupantsMax = 0;
		
		//get occupant and occupant max of available homes and ranger lodges
		for(ObjectBase o : buildingListMaster){
			ObjectFlags objectFlags = o.getObjectFlags();
			
			// A building whose occupants hold the RANGER job counts toward the lodge totals.
			if(objectFlags.getOccupantsJob() == MobJobBase.MobJobType.RANGER){
				rangerLodgeOccupants += o.getOccupants().size();
				rangerLodgeOccupantsMax += objectFlags.getOccupantsMax();
			}else if(objectFlags.getOccupantsJob() == null &&
				objectFlags.getOccupantsTypes().size() == 0){
				// Only a building with no occupant job and an empty occupant-type list counts as a
				// home. A building with a non-RANGER job or listed types adds to neither total.
				// For example, a home with 2 of 4 places filled adds 2 to occupants and 4 to
				// occupantsMax.
				occupants += o.getOccupants().size();
				occupantsMax += objectFlags.getOccupantsMax();
			}
		}
		
		//lock the data display mode based on interface mode
		if(interfaceMode == GUIEnums.InterfaceMode.OBJECT ||
			interfaceMode == GUIEnums.InterfaceMode.ASSIGN_ROAD_WORK ||
			interfaceMode == GUIEnums.InterfaceMode.ASSIGN_DISMANTLE_ROAD_WORK ||
			interfaceMode == GUIEnums.InterfaceMode.WALL){

			// OBJECT, WALL and the two road-assignment modes all lock the range map. The lock is
			// applied again on every update while one of them stays active.
			data.lockDisplayMode(DataModule.DataDisplayMode.RANGE_MAP);
			
		}else if(interfaceMode == GUIEnums.InterfaceMode.ASSIGN_HARVEST_WORK &&
				interfaceModeResourceType != null){
			
			//locks resource highlight display mode
			if(interfaceModeResourceType == ResourceModule.ResourceType.WOOD)
				data.lockDisplayMode(DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_WOOD);
			else if(interfaceModeResourceType == ResourceModule.ResourceType.ROCK)
				data.lockDisplayMode(DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_ROCK);
			else if(interfaceModeResourceType == ResourceModule.ResourceType.RAW_VEGETABLE)
				data.lockDisplayMode(DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_FOOD_AND_WATER);
			else if(interfaceModeResourceType == ResourceModule.ResourceType.CRYSTAL)
				data.lockDisplayMode(DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_CRYSTAL);
			
		}else{

			//release a range map or resource highlight lock
			if(data.getLockedDisplayMode() == DataModule.DataDisplayMode.RANGE_MAP  ||
				data.getLockedDisplayMode() == DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_WOOD  ||
				data.getLockedDisplayMode() == DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_ROCK  ||
				data.getLockedDisplayMode() == DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_FOOD_AND_WATER  ||
				data.getLockedDisplayMode() == DataModule.DataDisplayMode.RESOURCE_HIGHLIGHT_CRYSTAL ){
				// Only the five modes this method may lock are released; any other locked mode is
				// left as it is. A harvest mode whose resource type matches none of the four
				// checked types neither locks nor releases.
				data.unlockDisplayMode();
			}
		}
	}
}
