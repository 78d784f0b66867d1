/*
 * Holds one mob's current task: its type, target coordinates, the objects and mobs involved, a
 * region, and the resources reserved for pickup. Saving is done by getRegionalSaveData, which
 * writes only the fields that differ from their defaults. Restoring takes two passes: load reads
 * IDs, names and enum names back, converting a few legacy names, and loadSync then turns the
 * stored IDs into live references through the object, mob and resource modules. finalizeAssignment
 * registers the owning mob with the mob module as having work, and reset undoes that while
 * clearing every field.
 */
package rtr.utilities;

import java.util.ArrayList;

import rtr.ModuleBase;
import rtr.console.Console;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;

public class Assignment {
	
	/**
	 * Constants are saved by name through toString and matched back by name in load, so renaming a
	 * constant makes older saves match nothing and leaves the loaded assignment type unset.
	 */
	public static enum AssignmentType {
		HARVESTING,
		CLEARING,
		DELIVERY,
		BUILDING,
		REPAIRING,
		REFINE_RESOURCE,
		REFINE_WATER,
		ATTACK_BUILDING,
		PLANTING,
		ENTITY,
		PICK_UP_RESOURCE_FROM_GROUND,
		PICK_UP_RESOURCE_FROM_BUILDING,
		DISMANTLING,
		BUILDING_ROAD,
		REPAIRING_ROAD,
		FINDING_HOME,
		FINDING_SPAWN,
		GET_JOB,
		QUIT_JOB,
		EQUIP_RESOURCE,
		DRINKING_FROM_FROUNTAIN,
		TENDING_FARM,
		DIGGING,
		PATROL,
		RANGER_POSTED,
		MEDIC_WORK,
		TRADING,
		COMBAT,
		CLEAROUT_RESOURCE_FROM_BUILDING,
		
		//Catjeet Assignments
		CATJEET_SELLING_WARES,
		SELL_RESOURCE,
		BUY_RESOURCE,
		CATJEET_LEAVING_REGION,
		CATJEET_SELLING_LABOR,
		BUY_LABOR,
		
		IN_HOME,
		CORRUPTION_HARVESTING,
		SEEKING_MEDIC,
		MIGRATION_LEAVING_REGION,
		VILLAGER_BECOMING_MIGRANTS,
		COURIER_PARKED,
		COURIER_SUPPLIER_DELIVERING,
		COURIER_DEPARTING,
		COURIER_ARRIVING,
		PROCESS_RESOURCE,
		MAKE_TRASHY_CUBE,
		CAPTURING_ANIMAL,
		SLAUGHTERING_ANIMAL,
		BREEDING,
	}
	
	/**
	 * These three module references are looked up once, when the Assignment is constructed, and
	 * are used later by loadSync, reset and finalizeAssignment.
	 */
	private MobModule mob = (MobModule)StateBase.getModule(ModuleBase.ModuleType.MOB);
	private ObjectModule object = (ObjectModule)StateBase.getModule(ModuleBase.ModuleType.OBJECT);
	private rtr.resources.ResourceModule resource = (rtr.resources.ResourceModule)StateBase.getModule(ModuleBase.ModuleType.RESOURCE);
	/**
	 * Owning mob: it is passed to assign when a pickup resource is reserved, and it is the mob
	 * that is registered and unregistered as having work.
	 */
	private MobBase thisMob;
	
	private OrderedPair primaryCoordinates;
	
	public void setPrimaryCoordinates(OrderedPair o){
		primaryCoordinates = o;
	}
	
	/**
	 * Goes through the OrderedPair cache, so coordinates outside the 256 by 256 grid store null,
	 * and getPrimaryX or getPrimaryY then throws a NullPointerException.
	 */
	public void setPrimaryCoordinates(int x, int y){
		primaryCoordinates = OrderedPair.getOrderedPair(x, y);
	}
	
	public OrderedPair getPrimaryCoordinates(){
		return primaryCoordinates;
	}
	
	/**
	 * No null check, so this throws before any coordinates are set or after reset.
	 */
	public int getPrimaryX(){
		return primaryCoordinates.getX();
	}
	
	public int getPrimaryY(){
		return primaryCoordinates.getY();
	}
	
	private OrderedPair secondaryCoordinates;
	
	public void setSecondaryCoordinates(OrderedPair o){
		secondaryCoordinates = o;
	}
	
	public void setSecondaryCoordinates(int x, int y){
		secondaryCoordinates = OrderedPair.getOrderedPair(x, y);
	}
	
	public OrderedPair getSecondaryCoordinates(){
		return secondaryCoordinates;
	}
	
	public int getSecondaryX(){
		return secondaryCoordinates.getX();
	}
	
	public int getSecondaryY(){
		return secondaryCoordinates.getY();
	}
	
	private ObjectBase primaryObject;
	
	/**
	 * The formatted name is captured when the object is set, so the name can still be saved and
	 * shown without the object; passing null throws on getFormattedName.
	 */
	public void setPrimaryObject(ObjectBase o){
		primaryObject = o;
		primaryObjectName = o.getFormattedName();
	}
	
	public void resetPrimaryObject(){
		primaryObject = null;
		primaryObjectName = "";
	}
	
	public ObjectBase getPrimaryObject(){
		return primaryObject;
	}
	
//	Read from save data, resolved in loadSync
	private int primaryObjectID = -1;
	/**
	 * load restores this name straight from save data, so it is available even if loadSync does
	 * not resolve the matching ID.
	 */
	private String primaryObjectName = "";
	
	public String getPrimaryObjectName(){
		return primaryObjectName;
	}
	
	private ObjectBase secondaryObject;
	
	public void setSecondaryObject(ObjectBase o){
		secondaryObject = o;
		secondaryObjectName = o.getFormattedName();
	}
	
	public void resetSecondaryObject(){
		secondaryObject = null;
		secondaryObjectName = "";
	}
	
	public ObjectBase getSecondaryObject(){
		return secondaryObject;
	}
	
//	Read from save data, resolved in loadSync
	private int secondaryObjectID = -1;
	private String secondaryObjectName = "";
	
	public String getSecondaryObjectName(){
		return secondaryObjectName;
	}
	
	private ObjectBase deliveryObject;
	
	public void setDeliveryObject(ObjectBase o){
		deliveryObject = o;
		deliveryObjectName = o.getFormattedName();
	}
	
	public void resetDeliveryObject(){
		deliveryObject = null;
		deliveryObjectName = "";
	}
	
	public ObjectBase getDeliveryObject(){
		return deliveryObject;
	}
	
//	Read from save data, resolved in loadSync
	private int deliveryObjectID = -1;
	private String deliveryObjectName = "";
	
	public String getDeliveryObjectName(){
		return deliveryObjectName;
	}
	
	private MobBase primaryMob;
	
	/**
	 * As with objects, the name is captured when the mob is set, and a null mob throws here.
	 */
	public void setPrimaryMob(MobBase m){
		primaryMob = m;
		primaryMobName = m.getFormattedName(true);
	}
	
	public MobBase getPrimaryMob(){
		return primaryMob;
	}
	
//	Read from save data, resolved in loadSync
	private int primaryMobID = -1;
	private String primaryMobName = "";
	
	public String getPrimaryMobName(){
		return primaryMobName;
	}
	
	public void resetPrimaryMob(){
		primaryMob = null;
		primaryMobName = "";
	}
	
	private MobBase secondaryMob;
	
	public void setSecondaryMob(MobBase m){
		secondaryMob = m;
		secondaryMobName = m.getFormattedName(true);
	}
	
	public MobBase getSecondaryMob(){
		return secondaryMob;
	}
	
//	Read from save data, resolved in loadSync
	private int secondaryMobID = -1;
	private String secondaryMobName = "";
	
	public String getSecondaryMobName(){
		return secondaryMobName;
	}
	
	public void resetSecondaryMob(){
		secondaryMob = null;
		secondaryMobName = "";
	}
	
	private String regionName = "";
	
	public void setRegionName(String s){
		regionName = s;
	}
	
	public String getRegionName(){
		return regionName;
	}
	
	public void resetRegionName(){
		regionName = "";
	}
	
	private String regionFileName = "";
	
	public void setRegionFileName(String s){
		regionFileName = s;
	}
	
	public String getRegionFileName(){
		return regionFileName;
	}
	
	public void resetRegionFileName(){
		regionFileName = "";
	}
	
	/**
	 * Resources reserved for this mob: adding one assigns it to thisMob and removing one unassigns
	 * it, so the list and each resource's assignment stay in step.
	 */
	private ArrayList<rtr.resources.ResourceBase> pickupResources = new ArrayList<>();
	
//	Read from save data, resolved in loadSync
	private int[] pickupResourceIDs;
	
	/**
	 * No duplicate check, so adding the same resource twice stores two entries and calls assign
	 * twice.
	 */
	public void addPickupResources(rtr.resources.ResourceBase r) {
		pickupResources.add(r);
		r.assign(thisMob);
	}
	
	/**
	 * ArrayList.remove removes only the first matching entry, and unassign runs even when the
	 * resource was not in the list.
	 */
	public void removePickupResources(rtr.resources.ResourceBase r){
		pickupResources.remove(r);
		r.unassign();
	}
	
	/**
	 * The list must be non-empty, or get(0) throws IndexOutOfBoundsException; the returned
	 * resource is already unassigned.
	 */
	public rtr.resources.ResourceBase removeAndGetFirstPickupResources(){
		rtr.resources.ResourceBase r = pickupResources.get(0);
		pickupResources.remove(0);
		r.unassign();
		return r;
	}
	
	/**
	 * Unlike reset, this unassigns every listed resource, including any the mob is carrying.
	 */
	public void resetPickupResources() {
		for (rtr.resources.ResourceBase r : pickupResources){
			r.unassign();
		}
		pickupResources.clear();
	}
	
	public boolean containsPickupResources(rtr.resources.ResourceBase r){
		return pickupResources.contains(r);
	}
	
	/**
	 * Same precondition as removeAndGetFirstPickupResources: an empty list throws.
	 */
	public rtr.resources.ResourceBase getFirstPickupResources(){
		return pickupResources.get(0);
	}
	
	/**
	 * Returns the live list, so changes made through it skip assign and unassign.
	 */
	public ArrayList<rtr.resources.ResourceBase> getPickupResources() {
		return pickupResources;
	}
	
	private rtr.resources.ResourceModule.ResourceType pickupResourceType;
	
	public void setPickupResourceType(rtr.resources.ResourceModule.ResourceType t){
		pickupResourceType = t;
	}
	
	public rtr.resources.ResourceModule.ResourceType getPickupResourceType(){
		return pickupResourceType;
	}
	
	/**
	 * Zero is the default, and getRegionalSaveData does not write a zero amount, so load reads it
	 * back as 0.
	 */
	private int pickupResourceAmount;
	
	public void setPickupResourceAmount(int i){
		pickupResourceAmount = i;
	}
	
	public int getPickupResourceAmount(){
		return pickupResourceAmount;
	}
	
	private rtr.mobs.jobs.MobJobBase.MobJobType primaryMobJobType;
	
	public void setMobJobType(rtr.mobs.jobs.MobJobBase.MobJobType t){
		primaryMobJobType = t;
	}
	
	public rtr.mobs.jobs.MobJobBase.MobJobType getMobJobType(){
		return primaryMobJobType;
	}
	
	
	private AssignmentType assignmentType;
	
	public void setAssignmentType(AssignmentType a){
		assignmentType = a;
	}
	
	public AssignmentType getAssignmentType(){
		return assignmentType;
	}
	
	/**
	 * Only the owner is set here; all other fields keep their defaults until the setters, or load
	 * followed by loadSync, fill them.
	 */
	public Assignment(MobBase m){
		thisMob = m;
	}
	
	/**
	 * Missing keys fall back to defaults, and coordinates are replaced only when their key is
	 * present; object, mob and resource references are not set here, only their IDs and names.
	 */
	public void load(YMLDataMap dataMap){
		if (dataMap.containsKey("primaryCoordinates")){
			primaryCoordinates = dataMap.unpackCoordinates("primaryCoordinates");
		}
		if (dataMap.containsKey("secondaryCoordinates")){
			secondaryCoordinates = dataMap.unpackCoordinates("secondaryCoordinates");
		}
		
		primaryObjectID = Integer.parseInt(dataMap.getOrDefault("primaryObjectID", -1));
		primaryObjectName = dataMap.getOrDefault("primaryObjectName", "");
		secondaryObjectID = Integer.parseInt(dataMap.getOrDefault("secondaryObjectID", -1));
		secondaryObjectName = dataMap.getOrDefault("secondaryObjectName", "");
		deliveryObjectID = Integer.parseInt(dataMap.getOrDefault("deliveryObjectID", -1));
		deliveryObjectName = dataMap.getOrDefault("deliveryObjectName", "");
		
		primaryMobID = Integer.parseInt(dataMap.getOrDefault("primaryMobID", -1));
		primaryMobName = dataMap.getOrDefault("primaryMobName", "");
		secondaryMobID = Integer.parseInt(dataMap.getOrDefault("secondaryMobID", -1));
		secondaryMobName = dataMap.getOrDefault("secondaryMobName", "");
		
		regionName = dataMap.getOrDefault("regionName", "");
		regionFileName = dataMap.getOrDefault("regionFileName", "");
		if (dataMap.containsKey("pickupResourceIDs")){
			pickupResourceIDs = dataMap.unpackObjectArrayIDs("pickupResourceIDs");
		}
		
		// The default "null" matches no constant, so the loop below leaves the type unchanged when
		// the key is absent or unknown.
		String pickupResourceTypeString = dataMap.getOrDefault("pickupResourceType", "null");
		if (pickupResourceTypeString.equals("RAW_FOOD")){
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting RAW_FOOD to RAW_VEGETABLE");
			pickupResourceTypeString = "RAW_VEGETABLE";
		}
		if (pickupResourceTypeString.equals("WOOD_SHIELD")){
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting WOOD_SHIELD into LEATHER_SHIELD.");
			pickupResourceTypeString = "LEATHER_SHIELD";
		}
		// A linear scan by name, so an unknown name leaves the field as it was instead of throwing
		// the way valueOf would.
		for (rtr.resources.ResourceModule.ResourceType t : rtr.resources.ResourceModule.ResourceType.values()){
			if (t.toString().equals(pickupResourceTypeString)){
				pickupResourceType = t;
				break;
			}
		}
		pickupResourceAmount = Integer.parseInt(dataMap.getOrDefault("pickupResourceAmount", 0));
		
		String primaryMobJobTypeString = dataMap.getOrDefault("primaryMobJobType", "null");
		for (rtr.mobs.jobs.MobJobBase.MobJobType t : rtr.mobs.jobs.MobJobBase.MobJobType.values()){
			if (t.toString().equals(primaryMobJobTypeString)){
				primaryMobJobType = t;
				break;
			}
		}
		
		// Any name containing GUARD has it replaced, so a saved "GUARD_POSTED" becomes
		// "RANGER_POSTED", which then matches a constant in the loop below.
		String assignmentTypeString = dataMap.getOrDefault("assignmentType", "null");
		if (assignmentTypeString.contains("GUARD")){
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting Guard assignment type to Ranger");
			assignmentTypeString = assignmentTypeString.replace("GUARD", "RANGER");
		}
		for (AssignmentType aT : AssignmentType.values()){
			if (aT.toString().equals(assignmentTypeString)){
				assignmentType = aT;
				break;
			}
		}
	}

	/**
	 * Returns the assignment to its empty state; the ID fields filled by load are not cleared
	 * here.
	 */
	public void reset() {
		primaryCoordinates = null;
		secondaryCoordinates = null;
		primaryObject = null;
		primaryObjectName = "";
		secondaryObject = null;
		secondaryObjectName = "";
		deliveryObject = null;
		deliveryObjectName = "";
		primaryMob = null;
		primaryMobName = "";
		secondaryMob = null;
		secondaryMobName = "";
		regionName = "";
		regionFileName = "";
		for (rtr.resources.ResourceBase r : pickupResources){
			if (!thisMob.getCarriedResourcesList().contains(r)){ //Makes sure not to unassign an inventory item
				r.unassign();
			}
		}
		pickupResources.clear();
		
		pickupResourceType = null;
		pickupResourceAmount = 0;
		primaryMobJobType = null;
		// Reverses finalizeAssignment, so the mob module no longer counts this mob as having work.
		mob.removeWorkAssigned(thisMob);
		assignmentType = null;
		
	}

	/**
	 * Resolves the IDs read by load against the modules' current contents, so it has to run after
	 * load and after those modules hold their objects, mobs and resources.
	 */
	public void loadSync() {
		if (primaryObjectID != -1){
			primaryObject = object.getObjects().get(primaryObjectID);
		}
		if (secondaryObjectID != -1){
			secondaryObject = object.getObjects().get(secondaryObjectID);
		}
		if (deliveryObjectID != -1){
			deliveryObject = object.getObjects().get(deliveryObjectID);
		}
		if (primaryMobID != -1){
			primaryMob = mob.getMobHashMap().get(primaryMobID);
		}
		if (secondaryMobID != -1){
			secondaryMob = mob.getMobHashMap().get(secondaryMobID);
		}
		if (pickupResourceIDs != null){
			// IDs that getResource cannot find are skipped; found resources go straight into the
			// list instead of through addPickupResources.
			for (int resourceID : pickupResourceIDs){
				rtr.resources.ResourceBase r = resource.getResource(resourceID);
				if (r != null){
					pickupResources.add(r);
				}
			}
			// Clearing the array keeps a second loadSync call from adding the same resources
			// again.
			pickupResourceIDs = null;
		}
	}

	/**
	 * Writes only non-default values, which load reads back with matching defaults; for example,
	 * an assignment right after reset produces an empty map.
	 */
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		if (primaryCoordinates != null){
			dataMap.put("primaryCoordinates", dataMap.packCoordinates(primaryCoordinates));
		}
		if (secondaryCoordinates != null){
			dataMap.put("secondaryCoordinates", dataMap.packCoordinates(secondaryCoordinates));
		}
		
		// The ID is taken from the live reference, not from primaryObjectID, so an object that was
		// never resolved after loading is saved with its name only.
		if (primaryObject != null){
			dataMap.put("primaryObjectID", Integer.toString(primaryObject.getID()));
		}
		if (!primaryObjectName.equals("")){
			dataMap.put("primaryObjectName", primaryObjectName);
		}
		if (secondaryObject != null){
			dataMap.put("secondaryObjectID", Integer.toString(secondaryObject.getID()));
		}
		if (!secondaryObjectName.equals("")){
			dataMap.put("secondaryObjectName", secondaryObjectName);
		}
		if (deliveryObject != null){
			dataMap.put("deliveryObjectID", Integer.toString(deliveryObject.getID()));
		}
		if (!deliveryObjectName.equals("")){
			dataMap.put("deliveryObjectName", deliveryObjectName);
		}
		if (primaryMob != null){
			dataMap.put("primaryMobID", Integer.toString(primaryMob.getID()));
		}
		if (!primaryMobName.equals("")){
			dataMap.put("primaryMobName", primaryMobName);
		}
		if (secondaryMob != null){
			dataMap.put("secondaryMobID", Integer.toString(secondaryMob.getID()));
		}
		if (!secondaryMobName.equals("")){
			dataMap.put("secondaryMobName", secondaryMobName);
		}
		if (!regionName.equals("")){
			dataMap.put("regionName", regionName);
		}
		if (!regionFileName.equals("")){
			dataMap.put("regionFileName", regionFileName);
		}
		if (pickupResources.size() != 0){
			dataMap.put("pickupResourceIDs", dataMap.packObjectArrayIDs(pickupResources));
		}
		if (pickupResourceType != null){
			dataMap.put("pickupResourceType", pickupResourceType.toString());
		}
		if (pickupResourceAmount != 0){
			dataMap.put("pickupResourceAmount", pickupResourceAmount);
		}
		if (primaryMobJobType != null){
			dataMap.put("primaryMobJobType", primaryMobJobType.toString());
		}
		if (assignmentType != null){
			dataMap.put("assignmentType", assignmentType.toString());
		}
		return dataMap;
	}

	/**
	 * Call this once the assignment's fields are set; reset is the matching removal.
	 */
	public void finalizeAssignment() {
		mob.addWorkAssigned(thisMob);
	}
	
}
