/*
 * Starts the launcher as a separate Java process in a temporary game folder and polls the game's
 * own log until its "TOTAL TIME" line shows the main menu is up. It then checks the first-start
 * messages and the new settings file, and checks that the process is still alive two seconds
 * later. Next it kills the process and expects the log to report an unsafe shutdown and exactly
 * one crash copy in logs/. readLog serves both phases and returns empty text until a log exists,
 * so the polling loop just keeps waiting. The temporary folder is deleted whatever the outcome.
 */
package rtr.system;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The start: rtr.system.Launcher in its own JVM, in a temporary game folder that holds the repo's
 * res/, localization/, maps/ and lib/ (linked) and gets its own settings.yml and logs/. Needs a
 * display (Xvfb).
 */
public class LauncherTest {

	@Test
	public void startReachesTheMainMenuAndAKilledGameKeepsItsLog() throws Exception {
		File gameFolder = Files.createTempDirectory("game-start").toFile();
		try {
			for (String shared : new String[] {"res", "localization", "maps", "lib"}) {
				// Links rather than copies, so the child sees the shared folders at relative paths
				// from its working directory; a platform that refuses links fails here, before
				// launch.
				Files.createSymbolicLink(new File(gameFolder, shared).toPath(), new File(shared).getAbsoluteFile().toPath());
			}
			// Same Java binary and class path as the test run, so the child loads the same
			// classes.
			ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("java.class.path"), "rtr.system.Launcher");
			pb.directory(gameFolder);
			pb.redirectErrorStream(true);
			// Merged console output goes to a file that no assertion reads; every check uses the
			// game's own log.
			pb.redirectOutput(new File(gameFolder, "console.txt"));
			Process game = pb.start();
			try {
				String log = "";
				long end = System.currentTimeMillis() + 90000;
				while (!log.contains("TOTAL TIME")) {
					// Liveness is checked before the deadline, so a crash fails at once with the
					// log so far instead of waiting out the 90 s.
					assertTrue("the game stopped before its main menu:\n" + log, game.isAlive());
					assertTrue("no main menu within 90 s:\n" + log, System.currentTimeMillis() < end);
					Thread.sleep(250);
					log = readLog(gameFolder);
				}
				assertTrue(log, log.contains("No settings found, writing new settings with default values."));
				assertTrue("Steam is tried", log.contains("Attempting to initialize Steamworks"));
				assertTrue(log, log.contains("Initializing Display Mode"));
				assertTrue("the first start writes settings.yml", new File(gameFolder, "settings.yml").isFile());

				// The menu keeps running.
				Thread.sleep(2000);
				assertTrue("the game stopped in its main menu:\n" + readLog(gameFolder), game.isAlive());
			} finally {
				// An exit the game did not ask for keeps the log as a crash report.
				game.destroy();
				// Plain destroy first, so the game can handle the termination and write its crash
				// copy; destroyForcibly then only matters if it is still running after 20 s.
				game.waitFor(20, TimeUnit.SECONDS);
				game.destroyForcibly();
			}
			assertTrue(readLog(gameFolder), readLog(gameFolder).contains("Unsafe shutdown detected"));
			File[] crash = new File(gameFolder, "logs").listFiles((dir, name) -> name.endsWith("-crash.txt"));
			assertTrue("the crash copy of the log", crash != null && crash.length == 1);
		} finally {
			FileUtils.deleteDirectory(gameFolder);
		}
	}

	private static String readLog(File gameFolder) throws IOException {
		// Only names of digits and dashes plus ".txt" match, so the "-crash.txt" copy is left out;
		// with several matches, only the first in listFiles order is read.
		File[] logs = new File(gameFolder, "logs").listFiles((dir, name) -> name.matches("[0-9-]+\\.txt"));
		if (logs == null || logs.length == 0) {
			return "";
		}
		// ISO-8859-1 maps every byte to a character, so a half-written or non-ASCII log never
		// fails to decode.
		return new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.ISO_8859_1);
	}
}
