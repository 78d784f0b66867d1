package rtr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Moves files and folders of the working folder (the repo root) aside before a test that lets the
 * game write them, and puts them back afterwards, removing what the test wrote.
 */
public class RepoFiles {

	private final File backupFolder;
	private final List<String> paths = new ArrayList<String>();

	public RepoFiles(String... repoPaths) throws IOException {
		backupFolder = Files.createTempDirectory("repo-files").toFile();
		for (String p : repoPaths) {
			paths.add(p);
			File f = new File(p);
			if (f.exists()) {
				File to = new File(backupFolder, p);
				to.getParentFile().mkdirs();
				Files.move(f.toPath(), to.toPath());
			}
		}
	}

	public void restore() throws IOException {
		for (String p : paths) {
			File f = new File(p);
			FileUtils.deleteQuietly(f);
			File from = new File(backupFolder, p);
			if (from.exists()) {
				Files.move(from.toPath(), f.toPath());
			}
		}
		FileUtils.deleteQuietly(backupFolder);
	}
}
