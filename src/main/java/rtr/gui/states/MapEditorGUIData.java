package rtr.gui.states;

import org.newdawn.slick.SlickException;

import rtr.DataModule;
import rtr.ModuleBase;
import rtr.gui.GUIEnums;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.resources.ResourceModule;
import rtr.road.RoadModule;
import rtr.states.StateBase;

/**
 * The Class MapEditorGUIData.
 */
public class MapEditorGUIData{
	
	/** The <code>ObjectModule</code> object used to gather <code>ObjectBase</code> data. */
	protected ObjectModule object;
	
	/** The <code>MobJobModule</code> object used to gather <code>MobJobBase</code> data. */
	protected MobJobModule mobJob;
	
	/** The <code>MapModule</code> object used to gather <code>MapBase</code> data. */
	protected MapModule map;
	
	protected DataModule data;
		
	/** current interface mode */
	private GUIEnums.InterfaceMode interfaceMode;
	
	private ResourceModule.ResourceType interfaceModeResourceType;
	
	/** Placement information */
	private MapTilesLoader.TileSet placementTerrainType;
	
	private RoadModule.RoadType placementRoadType;
	
	private MapTilesLoader.TileSet placementObjectType;
	
	private ObjectBase.ObjectSubType placementObjectSubType;
	
	private ObjectBase.ObjectSubType placementObjectSubTypeDisplayed;
	
	private MapModule.EraseMode selectedEraseMode;

	/**
	 * Modules are looked up once at construction, so they must already be registered with
	 * StateBase. The mode starts as SELECT and the erase mode as ALL, as the terrain bar shows. The
	 * resource type and placement fields stay null until set.
	 */
	public MapEditorGUIData() {

		object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
		mobJob = (MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB);
		map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
		data = (DataModule) StateBase.getModule(ModuleBase.ModuleType.DATA);
		
		interfaceMode = GUIEnums.InterfaceMode.SELECT;
		selectedEraseMode = MapModule.EraseMode.ALL;
	}

	/**
	 * @return the interfaceMode
	 */
	public GUIEnums.InterfaceMode getInterfaceMode() {
		return interfaceMode;
	}

	/**
	 * @param iM the interfaceMode to set
	 */
	public void setInterfaceMode(GUIEnums.InterfaceMode iM) {
		// This overload always clears the resource type to null.
		setInterfaceMode(iM,null);
	}
	
	/**
	 * @param iM the interfaceMode to set
	 * @param t the resource type for the interface mode
	 */
	public void setInterfaceMode(GUIEnums.InterfaceMode iM, ResourceModule.ResourceType t) {
		interfaceMode = iM;
		interfaceModeResourceType = t;
	}
	
	public ResourceModule.ResourceType getInterfaceModeResourceType() {
		return interfaceModeResourceType;
	}	
	
	public MapTilesLoader.TileSet getPlacementTerrainType() {
		return placementTerrainType;
	}
	
	public void setPlacementTerrainType(MapTilesLoader.TileSet t) throws SlickException {
		placementTerrainType = t;
		// Switching to BRUSH clears the resource type. The road and object selections are kept.
		setInterfaceMode(GUIEnums.InterfaceMode.BRUSH);
	}
	
	public RoadModule.RoadType getPlacementRoadType() {
		return placementRoadType;
	}
	
	public void setPlacementRoadType(RoadModule.RoadType t) throws SlickException {
		placementRoadType = t;
		setInterfaceMode(GUIEnums.InterfaceMode.PLACE_ROAD);
	}
	
	public MapTilesLoader.TileSet getPlacementObjectType() {
		return placementObjectType;
	}
	
	public ObjectBase.ObjectSubType getPlacementObjectSubType() {
		return placementObjectSubType;
	}
	
	public ObjectBase.ObjectSubType getPlacementObjectSubTypeDisplayed() {
		return placementObjectSubTypeDisplayed;
	}
	
	public void setPlacementObject(MapTilesLoader.TileSet oT, ObjectBase.ObjectSubType oST, ObjectBase.ObjectSubType oSTD) throws SlickException {
		// The tileset is loaded before any field is stored, so if loading throws, the previous
		// selection stays. A null oT fails here or at the type check below.
		map.getMapTileLoader().checkAndloadTileset(map.getMapTileLoader().getTileSetGID(oT));
		placementObjectType = oT;
		placementObjectSubType = oST;
		placementObjectSubTypeDisplayed = oSTD;
		// Wall tilesets are placed in WALL mode. Every other tileset is placed in OBJECT mode.
		if(placementObjectType.getTileSetTemplate().getType() == MapTilesLoader.TileSetType.WALL){
			setInterfaceMode(GUIEnums.InterfaceMode.WALL);
		}else{
			setInterfaceMode(GUIEnums.InterfaceMode.OBJECT);
		}
	}
	
	public MapModule.EraseMode getSelectedEraseMode() {
		return selectedEraseMode;
	}
	
	/**
	 * Changing the erase mode does not change the interface mode.
	 */
	public void setSelectedEraseMode(MapModule.EraseMode e) {
		selectedEraseMode = e;
	}

	
}
