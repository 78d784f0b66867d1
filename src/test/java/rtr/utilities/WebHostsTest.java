/*
 * Starts local HTTP and HTTPS servers once for the class, serving a temporary folder. It trusts
 * their generated key pair for HttpsURLConnection and loads base settings. Each test writes the
 * file a host serves and then calls the game code that reads it. The servers read files anew on
 * each request, so rewriting a file between calls changes the answer. tearDown stops the game
 * harness, clears the channel setting, stops both servers and restores the repo files.
 */
package rtr.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.RepoFiles;
import rtr.SettingsParser;
import rtr.TransitionModule;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.mainmenu.MainMenuPanel;
import rtr.mobs.MobTwitchData;
import rtr.states.StateBase;
import rtr.system.Game;
import webserver.WebServer;

/**
 * Online extras: stream status, news and chat viewers are read from status.example, news.example
 * (https) and tmi.twitch.tv, which /etc/hosts points at this machine, where the stand-in web
 * server serves files of this test's folder (offlineMode off, as by default).
 */
public class WebHostsTest {

	private static RepoFiles repoFiles;
	private static File files;
	private static HttpServer[] servers;

	@BeforeClass
	public static void setUp() throws Exception {
		repoFiles = new RepoFiles("settings.yml", "profiles");
		files = Files.createTempDirectory("web-files").toFile();
		// The fresh temporary folder has no key store yet, so WebServer.start generates one at
		// this path.
		File keys = new File(files, "keys/keystore.p12");
		servers = WebServer.start(files, keys);
		// The game's -Djavax.net.ssl.trustStore, for the connections opened from now on.
		KeyStore trust = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keys)) {
			// A null password loads the store without an integrity check, which works because the
			// certificates are written unprotected.
			trust.load(in, null);
		}
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trust);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, trustManagers.getTrustManagers(), null);
		// Only HttpsURLConnection's default is replaced, and only connections opened after this
		// call use it.
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		SettingsParser.loadBaseSettings();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		GameHarness.stop();
		// Clears the channel set by chattersNameTheVillagers, so that later tests do not inherit
		// it.
		SettingsParser.setTwitchChannel("");
		for (HttpServer server : servers) {
			server.stop(0);
		}
		FileUtils.deleteDirectory(files);
		repoFiles.restore();
	}

	@Test
	public void streamIsLiveOnlyWhileTheStatusSaysOnline() throws Exception {
		// The same file is rewritten between the two calls, so each call must fetch anew to pass.
		write("status.txt", "ONLINE\n");
		assertTrue(Utilities.isStreamLive());
		write("status.txt", "OFFLINE\n");
		assertFalse(Utilities.isStreamLive());
	}

	@Test
	public void mainMenuShowsTheNews() throws Exception {
		// Four lines: title, body, store URI, website URI; the test checks the title and the third
		// line.
		write("news.txt", "Big news\nA new region.\nhttps://news.example/store\nhttps://news.example/\n");
		// The main menu is built anew on each entry, as after a game.
		GameHarness.startToMainMenu();
		// The transition runs on the game thread; entering the main menu again rebuilds the panel,
		// which then reads the news written above.
		GameHarness.onGameThread(() -> {
			((TransitionModule) StateBase.getModule(ModuleType.TRANSITION)).startTransition(Game.getMainMenuState());
			return null;
		});
		GameHarness.waitForState(Game.getMainMenuState(), 90);
		MainMenuPanel panel = ((MainMenuGUIController) Game.getMainMenuState().getGUI()).getMainMenuPanel();
		// announcementTitle has no getter here, so it is read by reflection.
		Field title = MainMenuPanel.class.getDeclaredField("announcementTitle");
		title.setAccessible(true);
		assertEquals("Big news", title.get(panel));
		assertEquals(new URI("https://news.example/store"), panel.getAnnouncementURL());
	}

	@Test
	public void chattersNameTheVillagers() throws Exception {
		// The file name is lower case while the channel is set as "ExampleChannel", so the test
		// relies on the request using the lower-case channel.
		write("chatters/examplechannel.txt", "{\n  \"chatters\": {\n    \"viewers\": [\n      \"mira_stone\",\n      \"bram\"\n    ]\n  }\n}\n");
		SettingsParser.setTwitchChannel("ExampleChannel");
		MobTwitchData twitch = new MobTwitchData("ExampleChannel");
		twitch.update();
		// The update is polled for up to 10 s; "bram" shows up in the names list capitalized as
		// "Bram".
		GameHarness.waitFor(() -> twitch.getNamesList().contains("Bram"), 10);
		// Only "mira_stone" appears in the full-names list, with its underscore turned into a
		// space and each word capitalized.
		assertEquals(Arrays.asList("Mira Stone"), twitch.getFullNamesList());
	}

	private static void write(String name, String text) throws Exception {
		File file = new File(files, name);
		// Creates chatters/ on first use.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}
}
