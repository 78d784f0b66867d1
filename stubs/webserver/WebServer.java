package webserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the three web hosts the game reads (the JDK's com.sun.net.httpserver), serving
 * plain files from a folder, read anew at each request:
 * - http://status.example/streamCheck.php: status.txt (first line ONLINE: the stream is live),
 * - https://news.example/news.txt: news.txt (title, body, store URI, website URI),
 * - http://tmi.twitch.tv/group/user/CHANNEL/chatters: chatters/CHANNEL.txt (the names are the
 *   lines indented by six spaces).
 * For HTTPS it makes a key pair with the JDK's keytool at its first start; the game trusts it by
 * -Djavax.net.ssl.trustStore set to that file. Hosts entries point the names here (see README).
 */
public class WebServer {

	private static final String PASSWORD = "webserver";

	/** Serves folder on port 80 and, with the key pair in keyStore (made when missing), on port 443 */
	public static HttpServer[] start(File folder, File keyStore) throws Exception {
		if (!keyStore.isFile()) {
			keyStore.getParentFile().mkdirs();
			// Certificates unencrypted, so that the file serves as a trust store without a password.
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
					"-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-J-Dkeystore.pkcs12.macAlgorithm=NONE",
					"-genkeypair", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-alias", "news.example",
					"-keyalg", "RSA", "-dname", "CN=news.example", "-ext", "SAN=dns:news.example", "-validity", "3650")
					.inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/streamCheck.php", e -> send(e, new File(folder, "status.txt")));
			server.createContext("/news.txt", e -> send(e, new File(folder, "news.txt")));
			server.createContext("/group/user/", e -> send(e, new File(folder, "chatters/" + e.getRequestURI().getPath().split("/")[3] + ".txt")));
			server.start();
		}
		return new HttpServer[] {http, https};
	}

	private static void send(HttpExchange exchange, File file) throws IOException {
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Serves stubs/webserver with the key pair in target/webserver/keystore.p12 */
	public static void main(String[] args) throws Exception {
		File folder = new File("stubs/webserver");
		File keyStore = new File("target/webserver/keystore.p12");
		start(folder, keyStore);
		System.out.println("Web server on ports 80 and 443, serving " + folder.getAbsolutePath() + "; trust store " + keyStore.getAbsolutePath());
	}
}
