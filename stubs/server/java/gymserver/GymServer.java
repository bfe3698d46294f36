/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement on the
 * JDK's com.sun.net.httpserver. It listens on loopback port 80 and, with a self-signed certificate,
 * on 443; stubs/hosts points every host the app names here. State lives in memory, seeded from
 * stubs/server/seed.json. Every reply has the envelope the app parses:
 * {"ret":"yes"|"no","code":...,"content":...}; code 14 means the session (JSESSIONID) expired.
 * Endpoints are registered by path (the part after the host) by the Endpoints classes beside this one.
 */
package gymserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GymServer {

	/** One request: query and form fields, uploaded files, and the session's user id. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public String sessionUid;
		String newSession;

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String def) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? def : value;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name, String.valueOf(def)));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** Starts a session for the user: the reply carries its JSESSIONID cookie. */
		public void login(String uid) {
			newSession = UUID.randomUUID().toString().replace("-", "");
			sessions.put(newSession, uid);
			sessionUid = uid;
		}
	}

	/** A reply: the envelope, or raw bytes for files. */
	public static class Reply {
		final int status;
		final byte[] body;
		final String type;

		Reply(int status, byte[] body, String type) {
			this.status = status;
			this.body = body;
			this.type = type;
		}
	}

	public interface Endpoint {
		Reply handle(Request request) throws Exception;
	}

	static final Gson GSON = new Gson();
	static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	/** Endpoints that answer without a session. */
	private static final List<String> open = new ArrayList<String>();
	/** Files received, served back at the path they are stored under. */
	static final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();

	public static final Store store = new Store();
	private static HttpServer http;
	private static ServerSocket https;
	private static ServerSocket plain;

	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		store.seed(GymServer.class.getResourceAsStream("/seed.json") != null
				? GymServer.class.getResourceAsStream("/seed.json") : new FileInputStream("stubs/server/seed.json"));
		UserEndpoints.register();
		SettingsEndpoints.register();
		GymEndpoints.register();
		SocialEndpoints.register();
		ProfileEndpoints.register();
		PlanEndpoints.register();
		RecordEndpoints.register();
		HealthEndpoints.register();
		StickerEndpoints.register();
		MainEndpoints.register();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 64);
		http.createContext("/", GymServer::serve);
		http.setExecutor(Executors.newFixedThreadPool(8));
		http.start();
		// https: a TLS front that hands each connection's bytes to the http listener.
		https = sslContext().getServerSocketFactory().createServerSocket(Integer.getInteger("gymserver.sslPort", 443), 64, loopback);
		Thread front = new Thread(GymServer::acceptTls, "gymserver-tls");
		front.setDaemon(true);
		front.start();
		// http: a front that passes each request on with its target percent-encoded, since the app
		// puts raw (Latin-1 re-read UTF-8) text into some query strings, as its server accepted.
		plain = new ServerSocket(Integer.getInteger("gymserver.port", 80), 64, loopback);
		Thread plainFront = new Thread(GymServer::acceptPlain, "gymserver-http");
		plainFront.setDaemon(true);
		plainFront.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			try {
				https.close();
				plain.close();
			} catch (IOException e) {
				// already closed
			}
			http = null;
			https = null;
			plain = null;
		}
	}

	private static void acceptTls() {
		while (!https.isClosed()) {
			try {
				Socket tls = https.accept();
				daemon(() -> front(tls), "gymserver-tls-front");
			} catch (IOException e) {
				// a failed handshake or a closed listener ends that connection only
			}
		}
	}

	private static void acceptPlain() {
		while (!plain.isClosed()) {
			try {
				Socket client = plain.accept();
				daemon(() -> front(client), "gymserver-front");
			} catch (IOException e) {
				// a closed listener
			}
		}
	}

	private static void daemon(Runnable work, String name) {
		Thread thread = new Thread(work, name);
		thread.setDaemon(true);
		thread.start();
	}

	/** Hands one request to the http listener: its target's raw bytes and spaces percent-encoded, one request a connection. */
	private static void front(Socket client) {
		try {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int c; (c = in.read()) >= 0 && c != '\n';) {
				line.write(c);
			}
			String request = new String(line.toByteArray(), StandardCharsets.ISO_8859_1).trim();
			int first = request.indexOf(' ');
			int last = request.lastIndexOf(' ');
			if (first < 0 || last <= first) {
				client.close();
				return;
			}
			StringBuilder target = new StringBuilder();
			for (char c : request.substring(first + 1, last).toCharArray()) {
				target.append(c > 0x7e || c == ' ' ? String.format("%%%02X", (int) c) : String.valueOf(c));
			}
			Socket backend = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
			backend.getOutputStream().write((request.substring(0, first) + " " + target + request.substring(last)
					+ "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
			pump(in, backend.getOutputStream(), backend);
			pump(backend.getInputStream(), client.getOutputStream(), client);
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void pump(InputStream in, OutputStream out, Socket target) {
		Thread thread = new Thread(() -> {
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					out.flush();
				}
			} catch (IOException e) {
				// connection closed
			}
			try {
				target.close();
			} catch (IOException e) {
				// already closed
			}
		}, "gymserver-tls-pump");
		thread.setDaemon(true);
		thread.start();
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		try (InputStream in = new FileInputStream(new File("stubs/server/server.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	public static void register(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	public static void registerOpen(String path, Endpoint endpoint) {
		register(path, endpoint);
		open.add(path);
	}

	// ---- replies ----

	public static Reply ok(Object content) {
		return envelope("yes", "1", content);
	}

	public static Reply fail(String code) {
		return envelope("no", code, null);
	}

	public static Reply envelope(String ret, String code, Object content) {
		JsonObject json = new JsonObject();
		json.addProperty("ret", ret);
		json.addProperty("code", code);
		if (content != null) {
			json.add("content", GSON.toJsonTree(content));
		}
		return json(json.toString());
	}

	public static Reply json(String text) {
		return new Reply(200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
	}

	/** Keeps a received file and returns the relative path it is served at. */
	public static String keepFile(String folder, String name, byte[] data) {
		String path = "upload/" + folder + "/" + UUID.randomUUID().toString().substring(0, 8) + "_"
				+ (name == null ? "file.jpg" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
		stored.put("/" + path, data);
		return path;
	}

	// ---- transport ----

	private static void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] file = stored.get(path);
			if (file != null) {
				reply = new Reply(200, file, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
			} else {
				Request request = parse(exchange, path);
				String key = path.startsWith("/sport/") ? path.substring("/sport/".length()) : path.substring(1);
				Endpoint endpoint = endpoints.get(key);
				if (endpoint == null) {
					reply = new Reply(404, new byte[0], "text/plain");
				} else if (request.sessionUid == null && !open.contains(key)) {
					reply = envelope("yes", "14", null);
				} else {
					reply = endpoint.handle(request);
				}
				if (request.newSession != null) {
					exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + request.newSession + "; Path=/");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = fail("6");
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static Request parse(HttpExchange exchange, String path) throws IOException {
		Request request = new Request(path);
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			decodeForm(query, request.params);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else if (body.length > 0) {
			decodeForm(new String(body, StandardCharsets.ISO_8859_1), request.params);
		}
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String cookie : header.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals("JSESSIONID") && sessions.containsKey(pair[1])) {
						request.sessionUid = sessions.get(pair[1]);
					}
				}
			}
		}
		return request;
	}

	static void decodeForm(String form, Map<String, String> into) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			into.put(urlDecode(kv[0]), kv.length > 1 ? urlDecode(kv[1]) : "");
		}
	}

	private static String urlDecode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static JsonObject parseJson(InputStream in) {
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Runs the replacement alone: mvn test-compile, then java with the test class path (README). */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend replacement listening on 127.0.0.1:80 and :443");
	}
}
