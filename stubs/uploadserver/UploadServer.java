package uploadserver;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the game's profile upload server: an FTP server (Apache FtpServer) on this
 * machine that takes the login written in rtr.utilities.Utilities and stores what it receives in
 * a folder. The host name in the code is pointed here by a hosts entry (see README).
 */
public class UploadServer {

	public static final String USERNAME = "FTP_USERNAME";
	public static final String PASSWORD = "FTP_PASSWORD";

	/** Starts the server on port, storing uploads in folder */
	public static FtpServer start(int port, File folder) throws FtpException {
		folder.mkdirs();
		BaseUser user = new BaseUser();
		user.setName(USERNAME);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(folder.getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));

		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		serverFactory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		serverFactory.addListener("default", listener.createListener());

		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}

	/** Starts the server on port 21, storing uploads in upload-server/ */
	public static void main(String[] args) throws FtpException {
		File folder = new File("upload-server");
		start(21, folder);
		System.out.println("Upload server on port 21, storing in " + folder.getAbsolutePath());
	}
}
