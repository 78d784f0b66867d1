/*
 * Starts the game. Unless the runInEclipse property is true, it first deletes old files in logs/,
 * registers a shutdown hook and sends all console output to a new file in logs/. It then points
 * native library lookup at lib/natives and lib/jar and hands control to Game.launchGame.
 * getLogPath reports which log file is in use.
 */
package rtr.system;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.lwjgl.LWJGLException;
import org.newdawn.slick.SlickException;

public class Launcher {

	private static String logPath;

	public static void main(String[] args) throws NoSuchFieldException,
			SecurityException, IllegalArgumentException,
			IllegalAccessException, FileNotFoundException, LWJGLException,
			SlickException {
		
		String inEclipseStr = System.getProperty("runInEclipse");
		// parseBoolean ignores case and yields false for a missing (null) property, so log
		// redirection is the default.
		boolean inEclipse = Boolean.parseBoolean(inEclipseStr);
		
		if(!inEclipse){

		    File logsFolder = new File("logs/");
		    if(!logsFolder.exists()){
		        logsFolder.mkdirs();
		    }

		    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		    Date date = new Date();

		    File[] listOfFiles = logsFolder.listFiles();

		    // delete log files older than two weeks
		    for(int i = 0; i < listOfFiles.length; i++){
		        if(listOfFiles[i].isFile()){
		            // The limit is compared in milliseconds: 14 × 86,400,000 = 1,209,600,000, so a
		            // file last modified 15 days ago is removed.
		            if (date.getTime() - listOfFiles[i].lastModified() > 1209600000){
		                listOfFiles[i].delete();
		            }
		        }
		    }

		    Runtime.getRuntime().addShutdownHook(new ShutdownHook());

		    // The name is the launch time to the second, so each launch normally gets its own
		    // file.
		    logPath = "logs/" + dateFormat.format(date) + ".txt";
		    PrintStream out = new PrintStream(new FileOutputStream(logPath));
		    // Both streams share one PrintStream, so errors and normal output interleave in one
		    // file in the order they are written.
		    System.setOut(out);
		    System.setErr(out);
		}
		
		String nativesFolder = new File("lib/natives").getAbsolutePath();
		String jarFolder = new File("lib/jar").getAbsolutePath();
		
		// allow both folders to be in java.library.path
		System.setProperty("java.library.path", nativesFolder + File.pathSeparator + jarFolder + File.pathSeparator + System.getProperty("java.library.path"));
		
		System.setProperty("org.lwjgl.librarypath", nativesFolder);
		
		// clear the cached library paths so the changed java.library.path is read again
        try {
            Field sysPathsField = ClassLoader.class.getDeclaredField("sys_paths");
            sysPathsField.setAccessible(true);
            sysPathsField.set(null, null);
        } catch (NoSuchFieldException e) {
            // Java 12 and later have no sys_paths; LWJGL reads org.lwjgl.librarypath instead.
        }
	    
	    // This runs last, so the game only loads native libraries after the paths above are in
	    // place.
	    Game.launchGame();
	}
	
	/**
	 * Returns null when run with runInEclipse=true, because logPath is only assigned when logs are
	 * redirected.
	 */
	public static String getLogPath(){
	    return logPath;
	}
}
