package rtr.mobs;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import rtr.SettingsParser;

/**
 * Uses a background thread to call the twitch chatters API and collect the names of the viewers of the stream.
 * Names are split into single names and two-part names separated by an underscore.
 *
 */
public class MobTwitchData implements Runnable {
	
	//Constructor Variables
	private long lastCheckTick = 10000; //start at the max, so that the first check will happen immediately
	
	/**
	 * Synchronized because run fills these lists on a background thread while the game thread
	 * reads and removes from them.
	 */
	private List<String> nameList = Collections.synchronizedList(new ArrayList<String>());
	private List<String> fullNameList = Collections.synchronizedList(new ArrayList<String>());
	private List<String> useList = Collections.synchronizedList(new ArrayList<String>());
	
	private String channelName = "";
	private volatile boolean isRunning;

	public MobTwitchData(String c) {
		super();
		
		channelName = c.toLowerCase();
	}
	
	/**
	 * The counter only advances while no fetch is running, so the next fetch starts 10001 calls
	 * after the previous one finished. An empty channel given to the constructor disables fetching
	 * for good.
	 */
	public void update() {
		
		if(SettingsParser.getOfflineMode()) {
			return;
		}
		
		if(!channelName.equals("")) {
			
			if(!isRunning) {
				lastCheckTick++;
			}
			
			if(lastCheckTick > 10000) {
				
				//update the name in case the name changes in the middle of a session
				channelName = SettingsParser.getTwitchChannel().toLowerCase();
				
				Thread t = new Thread(this);
				isRunning = true;
				t.start();
				lastCheckTick = 0;
			}
		}
	}
	
	public List<String> getNamesList() {
		return nameList;
	}	//getNamesList
	
	public List<String> getFullNamesList() {
		return fullNameList;
	}
	
	
	/**
	 * Names moved here are skipped by every later fetch.
	 */
	public void addUseList(String s) {
		
		//used names are added to a used list
		//this also means that the name is removed from the nameList
		
		nameList.remove(s);
		fullNameList.remove(s);
		useList.add(s);
	}
	
	/**
	 * The lists are emptied before the download, so readers may see them empty or half filled
	 * until it ends.
	 */
	public void run() {
		
		nameList.clear();
		fullNameList.clear();
		
		Scanner s = null;
		try {
			URL url = new URL("http://tmi.twitch.tv/group/user/" + channelName + "/chatters");

			s = new Scanner(url.openStream());
			
			String out;
			
			readLoop:
			while(s.hasNext()) {
				out = s.nextLine();	
				
				// Only lines containing six spaces are treated as name entries.
				if(out.contains("      ")) {
					
					out = out.replaceAll("      ", "");
					int spacePosition = -1;
					
					//remove the comma and the white space quotes around the name
					out = out.replaceAll("[^a-zA-Z0-9\\_]", "");
					
					// A split happens only for names longer than 6, at the first underscore
					// between index 2 and length-5. For example, "john_smith" splits at index 4
					// into "John Smith".
					if(out.length() > 6) {
						
						for(int x = 2; x < (out.length()-4); x++) {
							if(out.charAt(x) == String.valueOf("_").charAt(0)) {
								spacePosition = x;
								break;
							}
						}
					}
					
					String first = null;
					String last = null;
					
					if(spacePosition != -1) {
						first = out.substring(0, spacePosition);
						// last still starts with the underscore here, and it is stripped below.
						last = out.substring(spacePosition);
						
						//remove underscores that were left in when we removed non-alphanumeric characters
						first = first.replaceAll("[^a-zA-Z0-9]", "");
						first = first.substring(0, 1).toUpperCase() + first.substring(1);
						
						last = last.replaceAll("[^a-zA-Z0-9]", "");
						last = last.substring(0, 1).toUpperCase() + last.substring(1);
						
						out = first + " " + last;
						
						//don't add this name if we've already used it before, otherwise add
						int size = useList.size();
						for(int i = 0; i < size; i++) {
							if(useList.get(i).equals(out)) {
								continue readLoop;
							}
						}
						
						fullNameList.add(out);
					}
					else {
						//strip the remaining non-alphanumeric characters and capitalise the name
						out = out.replaceAll("[^a-zA-Z0-9]", "");
						out = out.substring(0, 1).toUpperCase() + out.substring(1);
						
						//don't add this name if we've already used it before, otherwise add
						int size = useList.size();
						for(int i = 0; i < size; i++) {
							if(useList.get(i).equals(out)) {
								continue readLoop;
							}
						}
						
						nameList.add(out);
					}
				}
			}
			
			s.close();
			
			isRunning = false;
		}
		catch(IOException e) {
			isRunning = false;			
			e.printStackTrace();
		}
		finally {
			if(s != null) {
				s.close();
			}
			isRunning = false;
		}
	}	//run
}
