/*
 * Runs Utilities.sendProfile end to end against a local FTP server that stores uploads in a
 * temporary folder. Each test starts the server and the thread pool and loads base settings;
 * RepoFiles is given the paths the tests change and is restored in tearDown. The success test
 * waits for a zip, then opens it to check the entries and the report text, and checks that
 * profiles/ holds only the profile. The failure test stops the server before sending and expects
 * the failed flag.
 */
package rtr.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rtr.ProfileModule;
import rtr.RepoFiles;
import rtr.SettingsParser;
import rtr.system.threadpool.RTRThreadPool;
import uploadserver.UploadServer;

/**
 * Upload profile: UploadProfilePanel's send packs the profile, the logs and a report into a zip
 * and sends it by FTP to the upload host, which /etc/hosts points at this machine, where the
 * stand-in server listens on port 21.
 */
public class SendProfileTest {

	private RepoFiles repoFiles;
	private File uploads;
	private FtpServer server;

	@Before
	public void setUp() throws Exception {
		repoFiles = new RepoFiles("settings.yml", "profiles", "logs");
		uploads = Files.createTempDirectory("uploads").toFile();
		server = UploadServer.start(21, uploads);
		// The tests poll for completion, so the send runs off the calling thread; the pool is
		// started before any send.
		RTRThreadPool.startThreadPool();
		SettingsParser.loadBaseSettings();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		FileUtils.deleteDirectory(uploads);
		repoFiles.restore();
	}

	@Test
	public void profileIsPackedAndUploaded() throws Exception {
		// The profile is made in slot 3, but the test expects it inside the zip as profile0/.
		new ProfileModule().createProfile(3, "Tester", "", true);
		new File("logs").mkdirs();
		Files.write(new File("logs/run.txt").toPath(), "log line".getBytes());

		Utilities.sendProfile(3, "Tester", "Bug", "it broke", "someone");

		long end = System.currentTimeMillis() + 30000;
		// A zip alone could appear while the send is still cleaning up, so the loop also waits for
		// the sending flag to drop and for the temporary profileOut folder to be removed.
		while (listUploads().length == 0 || Utilities.isSendingProfile() || new File("profiles/profileOut").exists()) {
			assertTrue("the upload ends within 30 s", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		assertFalse("upload reported as failed", Utilities.isSendingProfileFailed());
		File[] sent = listUploads();
		assertEquals(1, sent.length);
		// The upload name begins with the profile name and the category, joined by underscores.
		assertTrue(sent[0].getName().startsWith("Tester_Bug_"));

		List<String> entries = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(sent[0])) {
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				entries.add(e.nextElement().getName());
			}
			// A missing report.txt makes getEntry return null, and the test then fails with an
			// exception rather than an assertion.
			String report = new String(zip.getInputStream(zip.getEntry("report.txt")).readAllBytes());
			assertTrue(report.contains("Comments=it broke"));
			assertTrue(report.contains("Username=someone"));
		}
		assertTrue(entries.toString(), entries.contains("profile0/profile.yml"));
		assertTrue(entries.toString(), entries.contains("logs/run.txt"));

		// Nothing is left behind in profiles/ but the profile itself.
		File[] left = new File("profiles").listFiles();
		assertNotNull(left);
		assertEquals(1, left.length);
		// After cleanup, profile3 is the only entry.
		assertEquals("profile3", left[0].getName());
	}

	@Test
	public void sendWithTheServerDownEndsAsFailed() throws Exception {
		// Stopped before sending, so the connection is refused.
		server.stop();
		new ProfileModule().createProfile(3, "Tester", "", true);

		Utilities.sendProfile(3, "Tester", "Bug", "", "");

		// The send shows as running from the call on, so the panel sees it end.
		long end = System.currentTimeMillis() + 30000;
		// No zip check here, since nothing can arrive; the loop ends once the flag drops and
		// profileOut is gone.
		while (Utilities.isSendingProfile() || new File("profiles/profileOut").exists()) {
			assertTrue("the send ends within 30 s", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		assertTrue("a refused connection is reported as failed", Utilities.isSendingProfileFailed());
	}

	private File[] listUploads() {
		File[] files = uploads.listFiles((dir, name) -> name.endsWith(".zip"));
		// listFiles gives null for a missing folder; an empty array keeps the loop's length check
		// working.
		return files == null ? new File[0] : files;
	}
}
