// Stand-in for the app-list server behind SettingsActivity's url_all_apps (not reachable here): a small HTTP
// server on 127.0.0.1 that answers get_oninon_app.php from apps.json beside this folder and serves the icon
// files that it names. start() points the JVM's standard http.proxyHost/http.proxyPort at it.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppListServer {
	private static final Path DIR = Paths.get("stubs/server");

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] body;
				if (name.equals("get_oninon_app.php")) {
					String apps = new String(Files.readAllBytes(DIR.resolve("apps.json")), StandardCharsets.UTF_8);
					body = ("{\"success\":1,\"app_list\":" + apps + "}").getBytes(StandardCharsets.UTF_8);
				} else if (name.endsWith(".png") && Files.exists(DIR.resolve(name))) {
					body = Files.readAllBytes(DIR.resolve(name));
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
