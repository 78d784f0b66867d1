package rtr.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.SplittableRandom;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.newdawn.slick.Color;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import rtr.console.Console;
import rtr.system.Game;
import rtr.system.threadpool.RTRThreadPool;

/**
 * Contains utility methods used throughout the engine.
 */
public class Utilities 
{
	/** The random number generator. */
	private static SplittableRandom random = new SplittableRandom();
	
	/** The start and end time values. */
	private static long startTime, endTime;
	
	/** Indicates a profile is currently being sent. */
	private static volatile boolean sendingProfile;
	
	/** Indicates the sending of a profile failed. */
	private static volatile boolean sendingProfileFailed;
	
	/** Tracks the amount of attempts at sending a profile. */
	private static volatile int sendingProfileAttempts;

	/**
	 * Start a timer.
	 */
	public static void startTimer()
	{
		// startTime is a single shared slot, so only one timer can run at a time, and starting
		// another overwrites it. Pair startTimer with endTimer and startTimerNano with
		// endTimerNano, since mixing units yields a meaningless difference.
		startTime = System.currentTimeMillis();
	}

	/**
	 * Terminate a timer.
	 *
	 * @param message the message to display next to time
	 * @param cullBelow the cull time below to determine if time is significant to display
	 * @return true/false if the timer has reached the threshold to show the message
	 */
	public static boolean endTimer(String message, int cullBelow)
	{
		endTime = System.currentTimeMillis();

		// Strictly greater, so with cullBelow 0 an elapsed time of exactly 0 ms is not printed.
		if(endTime - startTime > cullBelow)
		{
			Console.out(message + (endTime - startTime), true);
			return true;
		}

		return false;
	}

	/**
	 * Terminate a timer.
	 *
	 * @param message the message to show next to the time result.
	 */
	public static void endTimer(String message)
	{
		endTimer(message, 0);
	}

	/**
	 * Terminate a timer.
	 */
	public static void endTimer()
	{
		endTimer("Time: ", 0);
	}
	
	/**
	 * Start a timer based on nanoseconds.
	 */
	public static void startTimerNano()
	{
		startTime = System.nanoTime();
	}

	/**
	 * Terminate a timer.
	 *
	 * @param message the message to show next to the time result.
	 * @param cullBelow the cull time below to determine if time is significant to display
	 * @return true/false if the timer has reached the threshold to show the message
	 */
	public static boolean endTimerNano(String message, int cullBelow)
	{
		endTime = System.nanoTime();

		if(endTime - startTime > cullBelow)
		{
			Console.out(message + (endTime - startTime), true);
			return true;
		}

		return false;
	}

	/**
	 * Terminate a timer.
	 *
	 * @param message the message to show next to the time result.
	 */
	public static void endTimerNano(String message)
	{
		endTimerNano(message, 0);
	}

	/**
	 * Terminate a timer.
	 */
	public static void endTimerNano()
	{
		endTimerNano("Time: ", 0);
	}

	/**
	 * Generates a random number between zero and the passed value.
	 * This version is not inclusive, so passing 10 would generate a
	 * random number between 0 and 9.
	 * @param i the upper range of the random number
	 * @return returns a random number between 0 and the passed upper value
	 */
	public static int randomInt(int i)
	{
		// Anything below 1 is clamped, so the call then always returns 0. The result is in 0..i-1.
		if(i < 1)
		{
			System.out.println("Random " + i + " is too low, set to 1.");
			i = 1;
		}

		return random.nextInt(i);
	}

	/**
	 * Generates a random number between two values passed.
	 * Uses nextInt which is exclusive, so 1 is added to the
	 * bound to make it inclusive.
	 * In this function we also check if the difference is less then 1.
	 *
	 * @param x the lower range parameter
	 * @param y the upper range parameter
	 * @return returns a random integer between the passed lower or higher value.
	 */
	public static int randomInt(int x, int y)
	{
		// Arguments may come in either order. Equal values also pass through here and are then
		// handled by the clamp below.
		if(x >= y)
		{
			System.out.println("Random values flipped! Fixing..");
	    	int x1 = y;
	    	int y1 = x;
	    	x = x1;
	    	y = y1;
	    }

		int difference = Math.abs(x - y);
		
		if(difference < 1)
		{
			System.out.println("Random " + (difference) + " is too low, set to 1.");
			difference = 1;
		}

		// Adding 1 makes y inclusive, e.g. (3,7) gives nextInt(5) + 3 in 3..7. With x == y the
		// clamp to 1 makes the result x or x + 1.
		int randomInt = random.nextInt(difference + 1);
		return randomInt + x;
	}

	/**
	 * Generate a random float.
	 * @return returns a random float
	 */
	public static float randomFloat()
	{
		return ThreadLocalRandom.current().nextFloat();
	}

	/**
	 * Check if coordinate are outside the usable terrain range of a 256x256 map.
	 *
	 * @param x the x coordinate to check
	 * @param y the y coordinate to check
	 * @return true/false depending on whether or not the coordinate
	 * given is out of bounds or not.
	 */
	public static boolean isOutOfBoundsOfUsableMap(int x, int y)
	{
		// Usable tiles are 1..254 on both axes, and the outer ring at 0 and 255 counts as out of
		// bounds.
		if(x < 1 || y < 1 || x >= 255 || y >= 255)
			return true;

		return false;
	}

	/**
	 * Check if coordinate are out of the usable pixel range of a 256x256 map. 
	 *
	 * @param x the x coordinate to check
	 * @param y the y coordinate to check
	 * @return true/false depending on whether or not the pixel coordinates is out of range
	 */
	public static boolean isOutOfBoundsOfUsableMapPixels(int x, int y)
	{
		// Usable pixels are 1..4094 on both axes.
		if(x < 1 || y < 1 || x >= 4095 || y >= 4095)
			return true;

		return false;
	}

	/**
	 * Check if coordinate are out of bounds of the values given.
	 *
	 * @param width the width value to check with
	 * @param height the height value to check with
	 * @param x the x coordinate to check
	 * @param y the y coordinate to check
	 * @return true/false depending on whether or not the x and y coords are out of bounds of the width and height.
	 */
	public static boolean isOutOfBounds(int width, int height, int x, int y)
	{
		// Valid range is 0..width-1 and 0..height-1.
		if(x < 0 || y < 0 || x >= width || y >= height)
			return true;

		return false;
	}

	/**
	 * Check if two xy coordinates are within a certain distance of eachother.
	 *
	 * @param x x value of the first coordinate
	 * @param y y value of the first coordinate
	 * @param x2 x value of the second coordinate
	 * @param y2 y value of the second coordinate
	 * @param distance the maximum distance these coordinates can be to each other
	 * @return true/false depending on whether or not the two coordinates are within the range
	 */
	public static boolean coordinatesWithin(int x, int y, int x2, int y2, int distance)
	{
		// Square check per axis, inclusive, rather than a circle, so (0,0) and (3,3) are within
		// distance 3.
		if(Math.abs(x - x2) <= distance && Math.abs(y - y2) <= distance)
			return true;
		else
			return false;
	}

	/**
	 * Look at a range around a certain coordinate, and get the coordinates that lie within
	 * a circular radius of a certain distance.
	 *
	 * @param centerX the x coordinate to search around
	 * @param centerY the y coordinate to search around
	 * @param distance the radius around the coordinates to check for coordinates within that range
	 * @return an ArrayList of OrderedPairs that represent the coordinates within that range
	 */
	public static ArrayList<OrderedPair> getAllCoordinatesWithin(int centerX, int centerY, int distance) 
	{
		// Walks one quadrant, offsets 0..distance on each axis, and mirrors every hit into the
		// other three quadrants. The mirror of offset ix is centerX + distance - ix. Offset ==
		// distance is the centre row or column, and it is not mirrored because it would land on
		// itself. Example: distance 2 around (10,10), ix=1, iy=1 gives h = (int)sqrt(2) = 1 < 2,
		// which adds (9,9), (11,9), (9,11) and (11,11). A distance of 0 returns an empty list.
		ArrayList<OrderedPair> list = new ArrayList<OrderedPair>();

		int xLoc  = distance;
		int yLoc = distance;
		int endX = distance+1;
		int endY = distance+1;

		for(int ix = 0; ix < endX; ix++)
		{
			for(int iy = 0; iy < endY; iy++)
			{
				int dx = (xLoc)-ix;
				int dy = (yLoc)-iy;

				// Truncating to int still keeps the test strict, because (int)sqrt(n) < distance
				// only when sqrt(n) < distance for an integer distance.
				int hValue = (int)Math.sqrt((dx*dx)+(dy*dy));

				if(hValue < distance)
				{
					int shiftX = centerX-distance, shiftY = centerY-distance;
					OrderedPair o = null, o2 = null, o3 = null, o4 = null;

					o = OrderedPair.getOrderedPair(shiftX+ix, shiftY+iy);

					if(ix != endX-1)
						o2 = OrderedPair.getOrderedPair((shiftX+ix*-1)+(distance*2), shiftY+iy);

					if(iy != endY-1)
						o3 = OrderedPair.getOrderedPair(shiftX+ix, (shiftY+iy*-1)+(distance*2));

					if(ix != endX-1 && iy != endY-1)
						o4 = OrderedPair.getOrderedPair((shiftX+ix*-1)+(distance*2), (shiftY+iy*-1)+(distance*2));

					if(o != null)
						list.add(o);

					if(o2 != null)
						list.add(o2);

					if(o3 != null)
						list.add(o3);

					if(o4 != null)
						list.add(o4);
				}
			}
		}

		return list;
	}

	/**
	 * Create a range mapping of a specified radius.
	 * Cells within the circular radius are set to 1, the rest are left as 0.
	 *
	 * @param d the radius of the range; the array created is d*2 by d*2
	 * @return a byte array where 1 marks the spots within the range
	 */
	public static byte[][] createRangeMap(int d) 
	{
		// d must be at least 1, since out[0] is read below. The centre cell is out[d][d]. Row 0
		// and column 0 are never set, because offset 0 lies exactly d from the centre and fails
		// hValue < d. That also keeps the mirrored index 2d - ix inside 1..2d-1.
		byte[][] out = new byte[d*2][d*2];

		int xLoc  = d;
		int yLoc = d;
		int endX = (out.length/2)+1;
		int endY = (out[0].length/2)+1;

		for(int ix = 0; ix < endX; ix++)
		{
			for(int iy = 0; iy < endY; iy++)
			{
				int dx = (xLoc)-ix;
				int dy = (yLoc)-iy;

				int hValue = (int)Math.sqrt((dx*dx)+(dy*dy));

				if(hValue < d)
				{
					out[ix][iy] = 1;

					if(ix != endX-1)
						out[(ix*-1)+(d*2)][iy] = 1;

					if(iy != endY-1)
						out[ix][(iy*-1)+(d*2)] = 1;

					if(ix != endX-1 && iy != endY-1)
						out[(ix*-1)+(d*2)][(iy*-1)+(d*2)] = 1;
				}
			}
		}
		
		return out;
	}

	/**
	 * Returns the angle from one point to another in radians.
	 *
	 * @param x1 x of the first point
	 * @param y1 y of the first point
	 * @param x2 x of the second point
	 * @param y2 y of the second point
	 * @return float representing the angle in radians
	 */
	public static float calculateAngle(float x1, float y1, float x2, float y2)
	{
		float xDiff = x2 - x1;
		float yDiff = y2 - y1;
		return (float) Math.atan2(yDiff, xDiff);
	}

	/**
	 * Calculates the angle a projectile must be fired at to hit a target, which is moving as well.
	 * Run this again every frame to adjust if velocity and angle weren't matching up
	 * to the new position of the target.
	 *
	 * @param x1 starting x of the shooter (us)
	 * @param y1 starting y of the shooter (us)
	 * @param x2 starting x of the target
	 * @param y2 starting y of the target
	 * @param missileSpeed the speed our missile moves at
	 * @param missileFriction the amount of friction our missile incurs
	 * @param targetAngle the angle the target is at
	 * @param targetVelocity the speed the target is traveling
	 * @return the angle at which the missile should be fired to hit the moving target
	 */
	public static float calculateProjectileAngle(float x1, float y1, float x2, float y2, float missileSpeed,
								   float missileFriction, float targetAngle,
								   float targetVelocity) 
	{
	    // Per-step displacement of the target along its heading, scaled by its speed.
	    double cos = Math.cos(targetAngle)*targetVelocity;
	    double sin = Math.sin(targetAngle)*targetVelocity;

	    double dx = x2-x1;
	    double dy = y2-y1;
	    // Travel time in steps to the target's current position, e.g. distance 100 at speed 10
	    // gives 10.
	    double hValue = Math.sqrt((dx*dx)+(dy*dy))/missileSpeed;
	    
	    // Add friction for every step the missile travels
	    int steps = 1;
		// Each step past the first adds missileFriction. With hValue 10 and friction 0.5 this
		// stops at 19. missileFriction must be below 1, otherwise hValue grows as fast as steps
		// and the loop does not end.
		while(steps < hValue)
		{
			hValue += missileFriction;
			steps++;
		}
		// Leads the aim point to where the target will be after the estimated travel time.
		x2 = (float) (x2+cos*hValue);
	    y2 = (float) (y2+sin*hValue);
	    

	    // Refine the projected position until the travel time settles
	    double hValue2 = 0, hValueDiff = 2;
	    // Each pass recomputes travel time to the leading point and pulls that point back by the
	    // change, stopping once the estimate moves by 0.1 steps or less. The same friction bound
	    // applies to the inner loop.
	    while(hValueDiff > .1) {
	        dx = x2-x1;
	        dy = y2-y1;
	        hValue2 = Math.sqrt((dx*dx)+(dy*dy))/missileSpeed;

	        hValueDiff = Math.abs(hValue2 - hValue);
	        steps = 1;
			while(steps < hValueDiff)
			{
				hValueDiff += missileFriction;
				steps++;
			}
			
	        x2 = (float) (x2-cos*hValueDiff);
	        y2 = (float) (y2-sin*hValueDiff);

	        hValue = hValue2;
	    }

	    double xDiff = x2 - x1;
		double yDiff = y2 - y1;
		return (float) Math.atan2(yDiff, xDiff);
	}

	/**
	 * Check if a profile is currently being sent.
	 * @return true/false depending on whether or not a profile is being sent currently
	 */
	public static boolean isSendingProfile()
	{
		return sendingProfile;
	}

	/**
	 * Check if the process of sending a profile failed.
	 * @return true/false depending on whether or not sending of the profile failed
	 */
	public static boolean isSendingProfileFailed()
	{
		return sendingProfileFailed;
	}

	/**
	 * Get the amount of times a profile has attempted to send.
	 * @return int representing the amount of attempts the system has made at sending a profile
	 */
	public static int getSendingProfileAttempts()
	{
		return sendingProfileAttempts;
	}

	/**
	 * Send the profile to the ftp server.
	 * Takes the passed values from gui element and zips the profile and uploads it. This is a separate thread that tracks information.
	 *
	 * @param number which profile number is being sent
	 * @param name the profile name
	 * @param category the category this profile falls under
	 * @param comments the comments about this profile
	 * @param username the username creating this profile
	 * @throws IOException declared; errors while sending are handled on the worker thread
	 */
	public static void sendProfile(final int number, final String name, final String category, final String comments, final String username) throws IOException
	{
		// The whole send runs on the pool and this method returns at once. Progress is only
		// visible through the static flags, which are reset at the start of each send.
		ForkJoinPool thread = RTRThreadPool.getThreadPool(8);
		// Raised before the hand-off too: the click marks the panel sent when this returns, and
		// until the worker starts, it would show a result (the last send's, or success) instead.
		sendingProfile = true;
		thread.submit( () -> 
		{
			sendingProfile = true;
			sendingProfileFailed = false;
			sendingProfileAttempts = 0;
			System.out.println("Packaging profile " + number);
			try{
				FileUtils.copyDirectory(new File("profiles/profile" + number + "/"), new File("profiles/profileOut/profile0/"));
				FileUtils.copyDirectory(new File("logs/"), new File("profiles/profileOut/logs/"));
			}catch(Exception e){
				FileUtils.deleteQuietly(new File("profiles/profileOut/"));
				sendingProfile = false;
				sendingProfileFailed = true;
				e.printStackTrace();
				return;
			}
			Properties report = new Properties();
			report.setProperty("Number", "" + number);
			report.setProperty("Name", name);
			report.setProperty("Category", category);
			report.setProperty("Comments", comments);
			report.setProperty("Username", username);

			//save properties
			try(FileOutputStream obj = new FileOutputStream("profiles/profileOut/report.txt")){
				report.store(obj, "Report");
				obj.flush();
				obj.close();
			}catch(IOException ioe){
				System.out.println("Failed to save report file!");
				FileUtils.deleteQuietly(new File("profiles/profileOut/"));
				sendingProfile = false;
				sendingProfileFailed = true;
				return;
			}

			// Computed once so the zip written, the name uploaded and the file deleted all match.
			String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
			try {
				try (FileOutputStream fos = new FileOutputStream(Paths.get("profiles/" + name + "_" + category + "_"+ timeStamp + ".zip").toFile());
					 ZipOutputStream zos = new ZipOutputStream(fos)) {
					final Path folderOut = Paths.get("profiles/profileOut/");
					Files.walkFileTree(folderOut, new SimpleFileVisitor<Path>() {
						@Override
						public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
							// Entry names are relative to profileOut, so the archive holds
							// profile0/, logs/ and report.txt at its top level.
							zos.putNextEntry(new ZipEntry(folderOut.relativize(file).toString()));
							Files.copy(file, zos);
							zos.closeEntry();
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
							// Directories get their own entry with a trailing slash so empty
							// folders survive in the archive.
							zos.putNextEntry(new ZipEntry(folderOut.relativize(dir).toString() + "/"));
							zos.closeEntry();
							return FileVisitResult.CONTINUE;
						}
					});
				}
			} catch (IOException ex) {
				sendingProfile = false;
				sendingProfileFailed = true;
				return;
			}

			System.out.println("Uploading profile " + number);
			FTPClient client = new FTPClient();
			final String fileName = name + "_" + category + "_" + timeStamp + ".zip";

			try {
				try (FileInputStream fis = new FileInputStream(Paths.get("profiles/" + fileName).toFile())) {
					client.connect("ftp.uploads.example");
					client.login("FTP_USERNAME", "FTP_PASSWORD");
					client.setFileType(FTP.BINARY_FILE_TYPE);
					boolean didStore = false;
					while(!didStore)
					{
						// Checked before each try, so at most three uploads are attempted, counted
						// 0, 1 and 2.
						if(sendingProfileAttempts > 2)
						{
							sendingProfileFailed = true;
							break;
						}

						System.out.println("Upload Attempt: " + (sendingProfileAttempts + 1));
						fis.getChannel().position(0);
						didStore = client.storeFile(fileName, fis); //Send File!
						sendingProfileAttempts++;
					}
					client.logout();
				}
			}catch(IOException ex){
				sendingProfile = false;
				sendingProfileFailed = true;
				ex.printStackTrace();
			} finally{
				try {
					sendingProfile = false;//do this here in case it throws the error in client.disconnect()
					client.disconnect();
				} catch (IOException e) {
					sendingProfile = false;
					e.printStackTrace();
				}
			}

			if(sendingProfileFailed)
				System.out.println("Upload of profile " + number + " failed.");
			else
				System.out.println("Upload of profile " + number + " completed.");

			// The staging folder and zip are removed whether the upload succeeded or failed.
			try {
				FileUtils.deleteDirectory(new File("profiles/profileOut/"));
				Files.delete(Paths.get("profiles/" + name + "_" + category + "_"+ timeStamp + ".zip"));
			} catch (Exception e) {
				sendingProfile = false;
				e.printStackTrace();
			}

			sendingProfile = false;

		}
		);
	}

	/**
	 * Checks a remote status page to see if the stream is currently live or not.
	 * @return returns true if the stream is live, and false is offline
	 */
	public static boolean isStreamLive()
	{
		try
        {
            // Only the first line of the response is read.
            URL url = new URL("http://status.example/streamCheck.php");
			URLConnection conn = url.openConnection();
            
            String inputLine;
            try (BufferedReader br = new BufferedReader(
            		new InputStreamReader(conn.getInputStream()))) {
                inputLine = br.readLine();
                
                br.close();
            }
            
            // Exact, case-sensitive match. An empty body gives a null line and counts as offline,
            // as does any IOException.
            if("ONLINE".equals(inputLine))
                return true;
            else
                return false;
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        	
            return false;
        }
	}

	/** 
	 * Takes in a double of a percentage and a number, and calculates a particular percentage of them.
	 *
	 * @param	number 			The number to calculate percent of.
	 * @param	percentOff 		The number to pull the percentage off of.
	 * @return 			The percentage X of Y.
	 */
	public static double getPercentOf(double number, double percentOff) 
	{
		// Example: number 200 with percentOff 15 gives 30.
		percentOff = percentOff/100;
		return number*percentOff;
	}

	/**
	 * Creates a new array of Colors that are each set to brighter by the value defined.
	 *
	 * @param in the Color[] passed from the calling method
	 * @param f the float that describes how much brighter to set the colors
	 * @return a new array of colors with the brighter alterations applied.
	 */
	public static Color[] returnColorArrayBrighter(Color[] in, float f) 
	{
		// Output has the same length and order as in. A null element in in throws.
		Color[] out = new Color[in.length];
		for(int c = 0; c < in.length; c++)
		{
			out[c] = in[c].brighter(f);
		}
		return out;
	}
	
	/**
	 * Creates a new array of Colors that are each set to darker by the value defined.
	 *
	 * @param in the Color[] passed from the calling method
	 * @param f the float that describes how much darker to set the colors
	 * @return a new array of colors with the darker alterations applied.
	 */
	public static Color[] returnColorArrayDarker(Color[] in, float f) 
	{ 
		Color[] out = new Color[in.length];
		for(int c = 0; c < in.length; c++)
		{
			out[c] = in[c].darker(f);
		}
		return out;
	}

	/**
	 * Converts each old map folder in maps/UserMaps into a single zip archive.
	 */
	public static void runFullMapConverter()
	{
		try
		{
			// One try surrounds the whole loop, so an exception in any map stops conversion of the
			// remaining ones. A missing folder makes listFiles return null, which ends up in the
			// catch.
			File[] listOfMaps = new File("maps/UserMaps/").listFiles();
			for(int m = 0; m < listOfMaps.length;m++)
			{
				if(listOfMaps[m].isDirectory())
				{
					// Each map folder must hold .objectData, .mapData, .rpcmap and .bmp files
					// named after the folder. The zip is written beside the folder as
					// <folder>.zip.
					System.out.println("Starting conversion process of map " + listOfMaps[m]);
					//Start with the objects
					try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(listOfMaps[m]+".zip"))) {
					Properties objectProperties = new Properties();
					try (FileInputStream objectPropertiesFile = new FileInputStream(listOfMaps[m]+"/"+listOfMaps[m].getName()+".objectData")) {
						objectProperties.load(objectPropertiesFile);
						objectPropertiesFile.close();
					}
					
					Map<String, Object> objectDataMap = new HashMap<>();					
					objectDataMap.put("version", Game.getVersion());
					
					int count = 0;
					for(Object s: objectProperties.keySet())
					{
						// Keys without any digit are map-level settings and are skipped.
						if(!s.toString().replaceAll("[^0-9]+","").equals(""))//Only keys containing digits are objects
						{
							// The value must have at least six comma-separated fields: type,
							// subtype, width, height, x, y. They are stored as strings, not
							// numbers.
							String[] stringIn = objectProperties.getProperty(s.toString()).split(",");
							Map <String, Object> singleObjectDataMap = new HashMap<>();
							
							// IDs follow the key set's iteration order, not the digits in the key.
							singleObjectDataMap.put("objectID", count);
							singleObjectDataMap.put("currentType", stringIn[0]);
							singleObjectDataMap.put("subType", stringIn[1]);
							singleObjectDataMap.put("width", stringIn[2]);
							singleObjectDataMap.put("height", stringIn[3]);
							singleObjectDataMap.put("objectX", stringIn[4]);
							singleObjectDataMap.put("objectY", stringIn[5]);
							//object tag will mark that this is a new object were dumping here
							objectDataMap.put("object"+count, singleObjectDataMap);
							
							count++;
						}
					}
					
					// With three objects the IDs are 0, 1 and 2, and objectLastID is 4.
					objectDataMap.put("objectLastID", (count+1));
					
					DumperOptions options = new DumperOptions();
					options.setPrettyFlow(true);
					options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
					Yaml yaml = new Yaml(options);
					StringWriter writer = new StringWriter();
					yaml.dump(objectDataMap, writer);

					CharSequenceInputStream writerInputStream = new CharSequenceInputStream(writer.toString(), StandardCharsets.UTF_8);

					zipOut.putNextEntry(new ZipEntry("object.yml"));
					int writeCount = 0;
					byte[] b = new byte[1024];
					while ((writeCount = writerInputStream.read(b)) > 0) {
						zipOut.write(b, 0, writeCount);
					}
					writerInputStream.close();
					
					Properties mapProperties = new Properties();
					try (FileInputStream mapPropertiesFile = new FileInputStream(listOfMaps[m]+"/"+listOfMaps[m].getName()+".mapData")) {
						mapProperties.load(mapPropertiesFile);
						mapPropertiesFile.close();
					}
					
					Map<String, Object> mapDataMap = new HashMap<>();					
					mapDataMap.put("version", Game.getVersion());
					mapDataMap.put("mapName", mapProperties.get("mapName"));
					mapDataMap.put("mapFileName", mapProperties.get("mapFileName"));
					mapDataMap.put("mapAuthor", mapProperties.get("mapAuthor"));
					mapDataMap.put("baseTerrain", mapProperties.get("baseTerrain"));
					mapDataMap.put("mapX", mapProperties.get("mapX"));
					mapDataMap.put("mapY", mapProperties.get("mapY"));
					
					Map<String, Object> connectedRegion = new HashMap<>();
					// Region slots 0..7 are copied. A missing key yields a null value in the YAML.
					for(int x = 0; x < 8; x++)
					{
						connectedRegion.put(x+"", mapProperties.get("connectedRegion"+x));
					}
					mapDataMap.put("connectedRegion", connectedRegion);
					
					mapDataMap.put("worldMapX", mapProperties.get("worldMapX"));
					mapDataMap.put("worldMapY", mapProperties.get("worldMapY"));
					
					options = new DumperOptions();
					options.setPrettyFlow(true);
					options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
					yaml = new Yaml(options);
					writer = new StringWriter();
					yaml.dump(mapDataMap, writer);

					writerInputStream = new CharSequenceInputStream(writer.toString(), StandardCharsets.UTF_8);

					zipOut.putNextEntry(new ZipEntry("map.yml"));
					writeCount = 0;
					b = new byte[1024];
					while ((writeCount = writerInputStream.read(b)) > 0) {
						zipOut.write(b, 0, writeCount);
					}
					writerInputStream.close();
					
					try (FileInputStream mapInputStream = new FileInputStream(listOfMaps[m]+"/"+listOfMaps[m].getName()+".rpcmap")) {

					// The .rpcmap contents are copied unchanged under the new name map.array.
					zipOut.putNextEntry(new ZipEntry("map.array"));
					writeCount = 0;
					b = new byte[1024];
					while ((writeCount = mapInputStream.read(b)) > 0) {
						zipOut.write(b, 0, writeCount);
					}
					writerInputStream.close();
					mapInputStream.close();
					}
					
					try (FileInputStream miniMapInputStream = new FileInputStream(listOfMaps[m]+"/"+listOfMaps[m].getName()+".bmp")) {

					zipOut.putNextEntry(new ZipEntry("minimap.bmp"));
					writeCount = 0;
					b = new byte[1024];
					while ((writeCount = miniMapInputStream.read(b)) > 0) {
						zipOut.write(b, 0, writeCount);
					}
					writerInputStream.close();
					miniMapInputStream.close();
					}
					
					zipOut.flush();
					zipOut.close();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
