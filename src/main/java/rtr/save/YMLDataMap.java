/*
 * Holds one level of save data as string keys mapped to raw values, with nested levels stored as
 * HashMap values, and converts game values to and from their stored form. The getOrDefault
 * overloads return every value as a string, so the unpack methods parse text, and an absent key
 * and the literal text "null" both read as missing. Pack methods produce compact strings or plain
 * maps. Most unpack methods also accept a nested-map form, which they check first with containsMap
 * and read through getSubMap. The map's name only prefixes verbose console messages, and it is
 * passed down to each submap with the key appended.
 */
package rtr.save;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.newdawn.slick.Color;

import rtr.SettingsParser;
import rtr.console.Console;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.objects.ObjectBase;
import rtr.resources.FarmlandBase;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.utilities.OrderedPair;

/**
 * Extends HashMap so that raw parsed data can be put in directly. dataMapName stays null unless
 * setName is called, and log lines then omit the prefix.
 */
public class YMLDataMap extends HashMap<String, Object>{
	private static final long serialVersionUID = 1L;
	//map to store archived game data for reading and exporting from reader class
	private String dataMapName;
	
	public YMLDataMap(){
		
	}
	
	/**
	 * Copies the nested map's entries into a new YMLDataMap so the pack and unpack helpers can be
	 * used on it. The copy is shallow, so deeper maps are shared with this one. A missing key
	 * returns null after an optional verbose message, and a value that is not a HashMap makes the
	 * cast throw ClassCastException. The child is named after this map plus the key, so "world"
	 * and "player" give "world player".
	 */
	public YMLDataMap getSubMap(Object key){
		HashMap<String, Object> rawDataMap = (HashMap<String, Object>) get(key);
		if (rawDataMap == null){
			if(SettingsParser.getVerboseConsole()){
				System.out.println((dataMapName == null ? "" : (dataMapName + ": ")) + key + " map was not found in save data, returning null!");
			}
			return null;
		}
		
		YMLDataMap dataOut = new YMLDataMap();
		for (Object k: rawDataMap.keySet()){
			dataOut.put((String) k, rawDataMap.get(k));
		}
		
		dataOut.setName(dataMapName + " " + key);
		
		return dataOut;
	}
	
	/**
	 * Returns the stored value's toString rather than the value itself, so a stored Integer 5
	 * comes back as "5". Only a missing key or a null value yields the default. The overloads
	 * below differ only in how the default is turned into text.
	 */
	public String getOrDefault(Object key, String defaultValue){
		if (get(key) == null){
			if(SettingsParser.getVerboseConsole()){
				System.out.println((dataMapName == null ? "" : (dataMapName + ": ")) + key + " was not found in save data, returning default value of " + defaultValue);
			}
			return defaultValue;
		} else{
			return get(key).toString();
		}
	}
	
	/**
	 * Numeric and boolean defaults are converted with the wrapper toString, so a default of -1
	 * returns "-1", ready for Integer.parseInt at the call site.
	 */
	public String getOrDefault(Object key, int defaultValue){
		if (get(key) == null){
			if(SettingsParser.getVerboseConsole()){
				System.out.println((dataMapName == null ? "" : (dataMapName + ": ")) + key + " was not found in save data, returning default value of " + defaultValue);
			}
			return Integer.toString(defaultValue);
		} else{
			return get(key).toString();
		}
	}
	
	public String getOrDefault(Object key, float defaultValue){
		if (get(key) == null){
			if(SettingsParser.getVerboseConsole()){
				System.out.println((dataMapName == null ? "" : (dataMapName + ": ")) + key + " was not found in save data, returning default value of " + defaultValue);
			}
			return Float.toString(defaultValue);
		} else{
			return get(key).toString();
		}
	}
	
	public String getOrDefault(Object key, double defaultValue){
		if (get(key) == null){
			if(SettingsParser.getVerboseConsole()){
				System.out.println((dataMapName == null ? "" : (dataMapName + ": ")) + key + " was not found in save data, returning default value of " + defaultValue);
			}
			return Double.toString(defaultValue);
		} else{
			return get(key).toString();
		}
	}
	
	public String getOrDefault(Object key, boolean defaultValue){
		if (get(key) == null){
			if(SettingsParser.getVerboseConsole()){
				System.out.println((dataMapName == null ? "" : (dataMapName + ": ")) + key + " was not found in save data, returning default value of " + defaultValue);
			}
			return Boolean.toString(defaultValue);
		} else{
			return get(key).toString();
		}
	}
	
	/**
	 * Only used in console messages; it does not affect stored data.
	 */
	public void setName(String name){
		dataMapName = name;
	}
	
	/**
	 * Writes one bracketed triple per entry, separated by single spaces, then drops the trailing
	 * space. For example, pairs (1,2) and (3,4) with values 7 and 9 give "[1,2,7] [3,4,9]".
	 * valueList is read by the same index, so it must hold at least as many entries as
	 * coordinatesList.
	 */
	public String packCoordinatesListWithValue(ArrayList<OrderedPair> coordinatesList, ArrayList<Integer> valueList){
		if (coordinatesList == null){
			return null;
		}
		
		StringBuilder stringOut = new StringBuilder("");
		
		for (int e = 0; e < coordinatesList.size(); e++){
			stringOut.append("[" + coordinatesList.get(e).getX() + "," + coordinatesList.get(e).getY() + "," + valueList.get(e) + "] ");
		}
		
		stringOut.deleteCharAt(stringOut.length()-1);
		
		return stringOut.toString();
	}
	
	public int[][] unpackCoordinatesListWithValueToArray(String coordinatesListString, int[][] array){
		return unpackCoordinatesListWithValueToArray(coordinatesListString, array, false);
	}
	
	/**
	 * Reads the string written by packCoordinatesListWithValue and stores each value into array at
	 * [x][y], leaving every other cell untouched. The token "[1,2,7]" becomes "1,2,7" and sets
	 * array[1][2] to 7. A missing key returns the array unchanged. Coordinates outside the array's
	 * bounds throw ArrayIndexOutOfBoundsException.
	 */
	public int[][] unpackCoordinatesListWithValueToArray(String coordinatesListString, int[][] array, boolean create){
		String key = getOrDefault(coordinatesListString, "null");
		if (key.equals("null")){
			return array;
		}
		
		String[] coordinatesStrings = key.split(" ");
		for (String s: coordinatesStrings){
			s = s.replace("[", "");
			s = s.replace("]", "");
			
			String[] coordinates = s.split(",");
			
			array[Integer.parseInt(coordinates[0])][Integer.parseInt(coordinates[1])] = Integer.parseInt(coordinates[2]);
		}
		
		return array;
	}
	
	public byte[][] unpackCoordinatesListWithValueToArray(String coordinatesListString, byte[][] array){
		return unpackCoordinatesListWithValueToArray(coordinatesListString, array, false);
	}
	
	/**
	 * Parses the same way as the int version, but each value goes through Byte.parseByte, so it
	 * must lie between -128 and 127 or a NumberFormatException is thrown.
	 */
	public byte[][] unpackCoordinatesListWithValueToArray(String coordinatesListString, byte[][] array, boolean create){
		String key = getOrDefault(coordinatesListString, "null");
		if (key.equals("null")){
			return array;
		}
		
		String[] coordinatesStrings = key.split(" ");
		for (String s: coordinatesStrings){
			s = s.replace("[", "");
			s = s.replace("]", "");
			
			String[] coordinates = s.split(",");
			
			array[Integer.parseInt(coordinates[0])][Integer.parseInt(coordinates[1])] = Byte.parseByte(coordinates[2]);
		}
		
		return array;
	}
	
	/**
	 * Unlike the valued form, an empty list returns null here, as does a null list. Two pairs
	 * (1,2) and (3,4) give "[1,2] [3,4]".
	 */
	public String packCoordinatesList(ArrayList<OrderedPair> coordinatesList){
		if ((coordinatesList == null)||(coordinatesList.isEmpty())){
			return null;
		}
		
		StringBuilder stringOut = new StringBuilder("");
		
		for (int e = 0; e < coordinatesList.size(); e++){
			stringOut.append("[" + coordinatesList.get(e).getX() + "," + coordinatesList.get(e).getY() + "] ");
		}
		
		stringOut.deleteCharAt(stringOut.length()-1);
		
		return stringOut.toString();
	}

	public ArrayList<OrderedPair> unpackCoordinatesList(String coordinatesListString){
		return unpackCoordinatesList(coordinatesListString, false);
	}
	
	/**
	 * The nested-map form holds the keys coordinate0, coordinate1 and so on, each read with
	 * unpackCoordinates. Reading stops at the first missing index, so a gap drops everything after
	 * it. A missing key gives an empty list rather than null. The create flag chooses new
	 * OrderedPair instances over the OrderedPair.getOrderedPair factory.
	 */
	public ArrayList<OrderedPair> unpackCoordinatesList(String coordinatesListString, boolean create){
		if (containsMap(coordinatesListString)){
			YMLDataMap map = getSubMap(coordinatesListString);
			// Reports through the console each time coordinates are read from the nested form.
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting coordinates data: " + coordinatesListString);
			ArrayList<OrderedPair> coordinatesList = new ArrayList<OrderedPair>();
			
			int count = 0;
			while (map.containsKey("coordinate" + count)){
				OrderedPair o = map.unpackCoordinates("coordinate" + count, create);
				coordinatesList.add(o);
				count++;
			}

			return coordinatesList;
		}
		
		String key = getOrDefault(coordinatesListString, "null");
		if (key.equals("null")){
			return new ArrayList<OrderedPair>();
		}
		
		ArrayList<OrderedPair> coordinatesList = new ArrayList<OrderedPair>();
		
		// Each space-separated token, such as "[3,4]", loses its brackets and is split on the
		// comma into x and y.
		String[] coordinatesStrings = key.split(" ");
		for (String s: coordinatesStrings){
			s = s.replace("[", "");
			s = s.replace("]", "");
			
			String[] coordinates = s.split(",");
			
			OrderedPair o = null;
			if (create){
				o = new OrderedPair(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]));
			} else{
				o = OrderedPair.getOrderedPair(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]));
			}
			coordinatesList.add(o);
		}
		
		return coordinatesList;
	}
	
	/**
	 * Writes "x,y" with no brackets, so (3,4) gives "3,4".
	 */
	public String packCoordinates(OrderedPair coordinates){
		if (coordinates == null){
			return null;
		}
		
		StringBuilder stringOut = new StringBuilder("");
		
		stringOut.append(coordinates.getX() + "," + coordinates.getY());
		
		return stringOut.toString();
	}
	
	public OrderedPair unpackCoordinates(String coordinatesString){
		return unpackCoordinates(coordinatesString, false);
	}
	
	/**
	 * Accepts either a submap with x and y keys or the packed "x,y" string. In both forms a -1 in
	 * either axis returns null, and so does a submap key that is missing and therefore defaults to
	 * -1. A missing top-level key also returns null.
	 */
	public OrderedPair unpackCoordinates(String coordinatesString, boolean create){
		if (containsMap(coordinatesString)){
			YMLDataMap map = getSubMap(coordinatesString);

			int x = Integer.parseInt(map.getOrDefault("x", -1));
			int y = Integer.parseInt(map.getOrDefault("y", -1));
			
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 1", "Converting InDev 33f coordinates data: " + x + "," + y);
			
			if ((x == -1)||(y == -1)){
				return null;
			} else{
				if (create){
					return new OrderedPair(x, y);
				} else{
					return OrderedPair.getOrderedPair(x, y);
				}
			}
		} else{		
			String key = getOrDefault(coordinatesString, "null");
			if (key.equals("null")){
				return null;
			}
			
			String[] coordinates = key.split(",");
			
			int x = Integer.parseInt(coordinates[0]);
			int y = Integer.parseInt(coordinates[1]);
			
			if ((x == -1)||(y == -1)){
				return null;
			} else{
				if (create){
					return new OrderedPair(x, y);
				} else{
					return OrderedPair.getOrderedPair(x, y);
				}
			}
		}
	}
	
	/**
	 * Stores the four channels as byte values from 0 to 255, so opaque red gives "255,0,0,255".
	 */
	public String packColor(Color color){
		if (color == null){
			return null;
		}
		
		return color.getRedByte() + "," + color.getGreenByte() + "," + color.getBlueByte() + "," + color.getAlphaByte();
	}
	
	/**
	 * The nested form needs red, green, blue and alpha keys, and any missing one defaults to -1
	 * and makes the result null. The string form expects the four comma-separated values written
	 * by packColor. Returns null when the key is absent.
	 */
	public Color unpackColor(String color){		
		if (containsMap(color)){
			YMLDataMap map = getSubMap(color);
			
			int r = Integer.parseInt(map.getOrDefault("red", -1));
			int g = Integer.parseInt(map.getOrDefault("green", -1));
			int b = Integer.parseInt(map.getOrDefault("blue", -1));
			int a = Integer.parseInt(map.getOrDefault("alpha", -1));
			
			if ((r == -1)||(g == -1)||(b == -1)||(a == -1)){
				return null;
			} else{
				return new Color(r, g, b, a);
			}
		} else if (containsKey(color)){
			String key = getOrDefault(color, "null");
			if (key.equals("null")){
				return null;
			}
			
			String[] colorSplit = key.split(",");
			
			int r = Integer.parseInt(colorSplit[0]);
			int g = Integer.parseInt(colorSplit[1]);
			int b = Integer.parseInt(colorSplit[2]);
			int a = Integer.parseInt(colorSplit[3]);
			
			return new Color(r, g, b, a);
		}
		
		return null;
	}
	
	/**
	 * Each entry becomes a submap with damageType holding the enum's toString and damageAmount
	 * holding the integer. The submaps are keyed "0", "1" and so on in EnumMap iteration order,
	 * which is the enum's declaration order. A null map gives an empty map rather than null.
	 */
	public Map<String, Object> packDamageTypeMap(EnumMap<DamageType, Integer> damageMap){
		Map<String, Object> mapOut = new HashMap<String, Object>();
		if(damageMap == null){
			return mapOut;
		}
		int count = 0;
		for (DamageType t: damageMap.keySet()){
			Map<String, Object> thisTypeOut = new HashMap<String, Object>();
			thisTypeOut.put("damageType", t.toString());
			thisTypeOut.put("damageAmount", damageMap.get(t));
			mapOut.put(Integer.toString(count), thisTypeOut);
			count++;
		}
		return mapOut;
	}
	
	/**
	 * Walks the keys "0", "1" and so on until the first missing index, matching each damageType
	 * string against the DamageType toString values. An unmatched name is skipped and a missing
	 * amount reads as 0. If the same type appears twice, the later entry wins.
	 */
	public EnumMap<DamageType, Integer> unpackDamageTypeMap(String damageMapString){
		YMLDataMap map = getSubMap(damageMapString);
		EnumMap<DamageType, Integer> hashMapOut = new EnumMap<DamageType, Integer>(DamageType.class);
		int count = 0;
		while (map.containsKey(Integer.toString(count))){
			YMLDataMap thisMap = map.getSubMap(Integer.toString(count));
			String damageTypeString = thisMap.getOrDefault("damageType", "null");
			for (DamageType type: DamageType.values()){
				if (damageTypeString.equals(type.toString())){
					hashMapOut.put(type, Integer.parseInt(thisMap.getOrDefault("damageAmount", 0)));
					break;
				}
			}
			
			count++;
		}
		return hashMapOut;
	}
	
	/**
	 * Stores counts, not order: a list of A, A, B becomes {A: 2, B: 1}, keyed by each value's
	 * toString.
	 */
	public YMLDataMap packResourceColorSetArray(ArrayList<ResourceColorSet> array){
		YMLDataMap mapOut = new YMLDataMap();
		if (array == null){
			return mapOut;
		}
		
		HashMap<ResourceColorSet, Integer> hashMap = new HashMap<ResourceColorSet, Integer>();
		for (ResourceColorSet c: array){
			if (!hashMap.containsKey(c)){
				hashMap.put(c, 0);
			}
			hashMap.put(c, hashMap.get(c) + 1);
		}
		
		for (ResourceColorSet c: hashMap.keySet()){
			mapOut.put(c.toString(), hashMap.get(c));
		}
		
		return mapOut;
	}
	
	/**
	 * Rebuilds the list by repeating each constant as many times as its stored count, in
	 * ResourceColorSet.values() order. The earlier example therefore returns A, A, B whatever the
	 * original order was. Keys that match no constant are ignored.
	 */
	public ArrayList<ResourceColorSet> unpackResourceColorSetArray(String resourceColorSetArrayString){
		YMLDataMap map = getSubMap(resourceColorSetArrayString);
		ArrayList<ResourceColorSet> arrayOut = new ArrayList<ResourceColorSet>();
		
		for (ResourceColorSet c: ResourceColorSet.values()){
			if (map.containsKey(c.toString())){
				int count = Integer.parseInt(map.getOrDefault(c.toString(), 0));
				for (int i = 0; i < count; i ++){
					arrayOut.add(c);
				}
			}
		}
		return arrayOut;
	}
	
	/**
	 * Joins each element's toString with commas and drops the trailing comma. A null element is
	 * written as "null".
	 */
	public String packEnumArray(List<?> array){
		if (array == null){
			return null;
		}
		
		StringBuilder stringOut = new StringBuilder("");
		
		for (int i = 0; i < array.size(); i++){
			stringOut.append((array.get(i) != null ? array.get(i).toString() : "null") + ",");
		}
		
		stringOut.deleteCharAt(stringOut.length()-1);
		
		return stringOut.toString();
	}
	
	/**
	 * The nested form keys its entries "0", "1" and so on and stops at the first gap, while the
	 * string form splits packEnumArray output on commas. In both forms, names that match no
	 * MobType are skipped, and a missing key gives an empty list. The two methods below follow the
	 * same steps for ResourceType and MobGroup.
	 */
	public ArrayList<MobType> unpackMobTypeArray(String mobTypeArrayString){
		ArrayList<MobType> arrayOut = new ArrayList<MobType>();
		if (containsMap(mobTypeArrayString)){
			YMLDataMap map = getSubMap(mobTypeArrayString);
			
			int count = 0;
			while (map.containsKey(Integer.toString(count))){
				String mobTypeTypeString = map.getOrDefault(Integer.toString(count), "null");
				for(MobType type: MobType.values()){
					if (mobTypeTypeString.equals(type.toString())){
						arrayOut.add(type);
						break;
					}
				}
				count++;
			}
			
			return arrayOut;
		} else if (containsKey(mobTypeArrayString)){
			String key = getOrDefault(mobTypeArrayString, "null");
			String[] arraySplit = key.split(",");
			for (String s: arraySplit){
				for(MobType type: MobType.values()){
					if (s.equals(type.toString())){
						arrayOut.add(type);
						break;
					}
				}
			}
			
			return arrayOut;
		}
		
		return arrayOut;
	}
	
	public ArrayList<ResourceType> unpackResourceTypeArray(String resourceTypeArrayString){
		ArrayList<ResourceType> arrayOut = new ArrayList<ResourceType>();
		if (containsMap(resourceTypeArrayString)){
			YMLDataMap map = getSubMap(resourceTypeArrayString);
			
			int count = 0;
			while (map.containsKey(Integer.toString(count))){
				String resourceTypeTypeString = map.getOrDefault(Integer.toString(count), "null");
				for(ResourceType type: ResourceType.values()){
					if (resourceTypeTypeString.equals(type.toString())){
						arrayOut.add(type);
						break;
					}
				}
				count++;
			}
			
			return arrayOut;
		} else if (containsKey(resourceTypeArrayString)){
			String key = getOrDefault(resourceTypeArrayString, "null");
			String[] arraySplit = key.split(",");
			for (String s: arraySplit){
				for(ResourceType type: ResourceType.values()){
					if (s.equals(type.toString())){
						arrayOut.add(type);
						break;
					}
				}
			}
			
			return arrayOut;
		}
		
		return arrayOut;
	}
	
	public ArrayList<MobGroup> unpackMobGroupArray(String mobGroupArrayString){
		ArrayList<MobGroup> arrayOut = new ArrayList<MobGroup>();
		if (containsMap(mobGroupArrayString)){
			YMLDataMap map = getSubMap(mobGroupArrayString);
			
			int count = 0;
			while (map.containsKey(Integer.toString(count))){
				String mobGroupTypeString = map.getOrDefault(Integer.toString(count), "null");
				for(MobGroup type: MobGroup.values()){
					if (mobGroupTypeString.equals(type.toString())){
						arrayOut.add(type);
						break;
					}
				}
				count++;
			}
			
			return arrayOut;
		} else if (containsKey(mobGroupArrayString)){
			String key = getOrDefault(mobGroupArrayString, "null");
			String[] arraySplit = key.split(",");
			for (String s: arraySplit){
				for(MobGroup type: MobGroup.values()){
					if (s.equals(type.toString())){
						arrayOut.add(type);
						break;
					}
				}
			}
			
			return arrayOut;
		}
		
		return arrayOut;
	}
	
	/**
	 * Writes each supported object's getID in list order as comma-separated text, so IDs 3 and 5
	 * give "3,5". An unsupported type prints a warning and leaves 0 in its slot. An empty list
	 * returns null.
	 */
	public String packObjectArrayIDs(ArrayList<?> arrayIn){
		int[] arrayOut = new int[arrayIn.size()];
		for (int i = 0; i < arrayIn.size(); i++){
			Object thisObject = arrayIn.get(i);
			if (thisObject instanceof MobBase){
				arrayOut[i] = ((MobBase) thisObject).getID();
			} else if (thisObject instanceof ResourceBase){
				arrayOut[i] = ((ResourceBase) thisObject).getID();
			} else if (thisObject instanceof ObjectBase){
				arrayOut[i] = ((ObjectBase) thisObject).getID();
			} else if (thisObject instanceof FarmlandBase){
				arrayOut[i] = ((FarmlandBase) thisObject).getID();
			} else{
				System.out.println("WARNING: Tried to pack " + thisObject.toString() + " object IDs but it is not supported in method packEnumArrayIDs()!");
			}
		}
		if (arrayOut.length == 0){
			return null;
		}
		
		StringBuilder stringOut = new StringBuilder("");
		
		for (int e = 0; e < arrayOut.length; e++){
			stringOut.append(arrayOut[e] + ",");
		}
		
		stringOut.deleteCharAt(stringOut.length()-1);
		
		return stringOut.toString();
	}
	
	/**
	 * Accepts a bracketed form such as "[3, 5]", whose brackets and whitespace are all stripped to
	 * leave "3,5", as well as the plain "3,5" written by packObjectArrayIDs. The bracketed form
	 * returns null when nothing is left or the text was "null". A missing key also returns null.
	 */
	public int[] unpackObjectArrayIDs(String arrayStringIn){
		if (containsKey(arrayStringIn) && getOrDefault(arrayStringIn, "null").startsWith("[")){
			String beforeSplit = getOrDefault(arrayStringIn, "null").replaceAll("\\[|\\]|\\s", "");
			if ((beforeSplit.equals("null"))||(beforeSplit.equals(""))){
				return null;
			} else{
				String[] split = beforeSplit.split("\\,");
				int[] result = new int[split.length];
				for (int i = 0; i < split.length; i ++){
					result[i] = Integer.parseInt(split[i]);
				}
				return result;
			}	
		} else if (containsKey(arrayStringIn)){
			String key = getOrDefault(arrayStringIn, "null");
			String[] arraySplit = key.split(",");
			if (arraySplit.length == 0){
				return null;
			}
			int[] result = new int[arraySplit.length];
			for (int i = 0; i < arraySplit.length; i ++){
				result[i] = Integer.parseInt(arraySplit[i]);
			}
			return result;
		} else{
			return null;
		}
		
	}
	
	/**
	 * True only when the key maps to a non-null value, other than the text "null", that can be
	 * cast to HashMap. The cast is checked against the raw HashMap class, so a string value throws
	 * ClassCastException, which is caught and turned into false.
	 */
	public boolean containsMap(String key){
		if ((!containsKey(key))||(get(key) == null)||(get(key).equals("null"))){
			return false;
		} else{
			try{
				HashMap<String, Object> rawDataMap = (HashMap<String, Object>) get(key);
				return true;
			} catch (Exception e){
				return false;
			}
		}
	}
}
