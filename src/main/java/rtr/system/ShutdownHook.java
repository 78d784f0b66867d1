package rtr.system;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Runs when the JVM exits. The game sets the safe flag on every exit it handles itself, after
 * saving. Any other exit, such as a crash or a killed process, counts as unsafe: the log of this
 * run is then copied beside itself with a "-crash" suffix, so it survives as a crash report.
 */
public class ShutdownHook extends Thread {

	private static volatile boolean safeShutdown = false;

	public static void setSafeShutdown(boolean s) {
		safeShutdown = s;
	}

	@Override
	public void run() {
		if (safeShutdown) {
			System.out.println("Safe shutdown.");
			return;
		}

		System.out.println("Unsafe shutdown detected, the game may not have been saved.");
		System.out.flush();

		// No log file is written when running from the IDE.
		String logPath = Launcher.getLogPath();
		if (logPath == null) {
			return;
		}

		try {
			FileUtils.copyFile(new File(logPath), new File(logPath.replace(".txt", "-crash.txt")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
