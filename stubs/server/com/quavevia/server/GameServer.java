// Stand-in for the game's server (the README names it): an in-process HTTP server on 127.0.0.1:80 that
// answers every route the game calls under /api/v1/ftc-android/ from what was sent and what it stored.
package com.quavevia.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The game server stand-in. Users, sessions and purchases are kept in a temporary folder; GameInfo and
 * image versions are served from stubs/server/data (or the folder in -Dgameserver.data), zipped at
 * request time. Tests read the received requests and set the switches for the error paths.
 */
public class GameServer implements HttpHandler {

	public static final String BASE_URL = "http://game-server.example/api/v1/ftc-android/";
	public static final String IMAGES_URL = "http://game-server.example/images/";
	private static final String[] PREFIXES = { "/api/v1/ftc-android/" };
	// Robolectric loads this class once per sandbox: the running HttpServer and the storage folder are
	// kept in the system properties so that one JVM binds port 80 once at a time and keeps its users.
	private static final String KEY_HTTP = "gameserver.http";
	private static final String KEY_DIR = "gameserver.dir";

	private static GameServer instance;

	private final HttpServer http;
	private final File users;
	private final File data;
	private final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final Map<String, String> masterValues = Collections.synchronizedMap(new HashMap<String, String>());
	private final Set<String> failing = ConcurrentHashMap.newKeySet();
	private final Set<String> cutOff = ConcurrentHashMap.newKeySet();
	private final Map<Integer, File> published = Collections.synchronizedMap(new TreeMap<Integer, File>());
	private volatile boolean down, unreachable;
	private volatile long timeOffsetSeconds;

	/** One received request: the route below /api/v1/ftc-android/ (or "images/n.zip") and its parameters. */
	public static class Request {
		public final String method, route;
		public final Map<String, String> params;

		Request(String method, String route, Map<String, String> params) {
			this.method = method;
			this.route = route;
			this.params = Collections.unmodifiableMap(params);
		}

		public String toString() {
			return method + " " + route + " " + params;
		}
	}

	public static synchronized GameServer start() {
		Properties system = System.getProperties();
		if (instance != null && system.get(KEY_HTTP) == instance.http)
			return instance;
		Object running = system.get(KEY_HTTP);
		if (running instanceof HttpServer)
			((HttpServer) running).stop(0);
		try {
			String dir = system.getProperty(KEY_DIR);
			if (dir == null) {
				final File tmp = Files.createTempDirectory("gameserver").toFile();
				Runtime.getRuntime().addShutdownHook(new Thread() {
					public void run() {
						delete(tmp);
					}
				});
				dir = tmp.getPath();
				system.setProperty(KEY_DIR, dir);
			}
			instance = new GameServer(new File(dir, "users"),
					new File(System.getProperty("gameserver.data", "stubs/server/data")));
		} catch (Exception e) {
			throw new IllegalStateException("game server stand-in did not start", e);
		}
		system.put(KEY_HTTP, instance.http);
		return instance;
	}

	private GameServer(File users, File data) throws IOException, InterruptedException {
		this.users = users;
		this.data = data;
		users.mkdirs();
		// It listens where stubs/hosts points the server names (127.0.0.1 unless a hosts file says otherwise).
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("game-server.example"), 80), 0);
		http.createContext("/", this);
		// A client may leave a reply unread: each request gets its own thread.
		http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "game-server");
				t.setDaemon(true);
				return t;
			}
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread() {
			public void run() {
				http.start();
			}
		};
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	/* Test switches */

	/** Forgets users, sessions, purchases, received requests and every switch. */
	public void reset() {
		delete(users);
		users.mkdirs();
		requests.clear();
		masterValues.clear();
		failing.clear();
		cutOff.clear();
		published.clear();
		down = unreachable = false;
		timeOffsetSeconds = 0;
	}

	/** Every route answers 500 with an HTML page. */
	public void setDown(boolean down) {
		this.down = down;
	}

	/** Every request's connection is closed unanswered, as when the server cannot be reached. */
	public void setUnreachable(boolean unreachable) {
		this.unreachable = unreachable;
	}

	/** The route (e.g. "support/send.json") answers {"status":"failure"}. */
	public void setFailure(String route, boolean fail) {
		if (fail)
			failing.add(route);
		else
			failing.remove(route);
	}

	/**
	 * The route answers the game's check of it (a POST), but its download (a GET) breaks off
	 * unanswered, as in a brief network loss.
	 */
	public void setCutOff(String route) {
		cutOff.add(route);
	}

	/** Overrides one master value ("gameVersion" is the top-level one); null leaves the key out. */
	public void setMasterValue(String key, String value) {
		masterValues.put(key, value);
	}

	/** The server clock runs this many seconds ahead of the machine's. */
	public void setTimeOffsetSeconds(long seconds) {
		timeOffsetSeconds = seconds;
	}

	public long serverTimeMillis() {
		return System.currentTimeMillis() + timeOffsetSeconds * 1000L;
	}

	/**
	 * Serves the folder as IMAGES_URL + version + ".zip", lists it first in GameInfo's imageVersions
	 * and raises gameVersion so that the game downloads GameInfo again.
	 */
	public void publishImageVersion(int version, File folder) {
		published.put(version, folder);
	}

	/** Stores a session zip for the user as if uploaded. */
	public void storeSession(String username, byte[] zip) throws IOException {
		File dir = userDir(username);
		dir.mkdirs();
		Files.write(new File(dir, "session.zip").toPath(), zip);
	}

	/** The user's stored session zip, or null. */
	public byte[] getSession(String username) throws IOException {
		File f = new File(userDir(username), "session.zip");
		return f.exists() ? Files.readAllBytes(f.toPath()) : null;
	}

	public List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** The latest request on the route, or null. */
	public Request last(String route) {
		Request found = null;
		for (Request r : requests)
			if (r.route.equals(route))
				found = r;
		return found;
	}

	/* Serving */

	public void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			query(ex.getRequestURI().getRawQuery(), params);
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				multipart(body, type, params, files);
			String route = ex.getRequestURI().getPath();
			for (String prefix : PREFIXES)
				if (route.startsWith(prefix))
					route = route.substring(prefix.length());
			if (route.startsWith("/images/"))
				route = route.substring(1);
			requests.add(new Request(ex.getRequestMethod(), route, params));
			if (unreachable || ex.getRequestMethod().equals("GET") && cutOff.contains(route))
				return;
			if (down)
				send(ex, 500, "text/html", "<html><body>500 Internal Server Error</body></html>".getBytes());
			else if (failing.contains(route))
				json(ex, 200, failure("switched off by the test"));
			else
				answer(ex, route, params, files);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/html", "<html><body>500 Internal Server Error</body></html>".getBytes());
		} finally {
			ex.close();
		}
	}

	private void answer(HttpExchange ex, String route, Map<String, String> params, Map<String, byte[]> files)
			throws IOException, JSONException {
		String user = params.get("username");
		File dir = user == null || user.length() == 0 ? null : userDir(user);
		boolean known = dir != null && dir.isDirectory();
		if (route.equals("game-info/master-values.json")) {
			json(ex, 200, masterValues());
		} else if (route.equals("ts.json")) {
			json(ex, 200, success().put("cts", serverTimeMillis() / 1000L));
		} else if (route.equals("users/check.json")) {
			json(ex, 200, known ? success() : failure("user not found"));
		} else if (route.equals("users/login.json")) {
			if (dir == null) {
				json(ex, 200, failure("username missing"));
				return;
			}
			dir.mkdirs();
			json(ex, 200, success());
		} else if (route.equals("users/get-static-session.json")) {
			File session = dir == null ? null : new File(dir, "session.zip");
			if (session != null && session.exists())
				send(ex, 200, "application/zip", Files.readAllBytes(session.toPath()));
			else
				json(ex, 404, failure("no session"));
		} else if (route.equals("users/add-static-session.json")) {
			byte[] zip = files.get("staticFile");
			if (dir == null || zip == null) {
				json(ex, 200, failure("username or staticFile missing"));
				return;
			}
			storeSession(user, zip);
			json(ex, 200, success());
		} else if (route.equals("users/edit-profile.json") || route.equals("users/add-score.json")) {
			json(ex, 200, known ? success() : failure("user not found")); // kept in the request list
		} else if (route.equals("users/inapp-purchase.json")) {
			if (dir == null) {
				json(ex, 200, failure("username missing"));
				return;
			}
			dir.mkdirs();
			store(new File(dir, "iap.properties"), params);
			json(ex, 200, success());
		} else if (route.equals("users/latest-iap.json")) {
			Properties iap = dir == null ? new Properties() : load(new File(dir, "iap.properties"));
			json(ex, 200, success().put("latestIAP", iap.isEmpty() ? JSONObject.NULL : new JSONObject(iap)));
		} else if (route.equals("support/send.json") || route.equals("game-crash/add.json")) {
			json(ex, 200, success()); // kept in the request list
		} else if (route.equals("game-info/download.json")) {
			File info = new File(data, "GameInfo.json");
			if (!info.exists()) {
				json(ex, 404, failure("no GameInfo"));
				return;
			}
			String text = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
			ZipBuilder zip = new ZipBuilder();
			zip.add("GameInfo.json", gameInfo(text).getBytes(StandardCharsets.UTF_8));
			send(ex, 200, "application/zip", zip.finish());
		} else if (route.matches("images/\\d+\\.zip")) {
			int version = Integer.parseInt(route.substring(7, route.length() - 4));
			File folder = published.get(version);
			if (folder == null)
				folder = new File(data, "images" + File.separator + version);
			if (!folder.isDirectory()) {
				json(ex, 404, failure("no such image version"));
				return;
			}
			ZipBuilder zip = new ZipBuilder();
			zip.addFolder(folder, "");
			send(ex, 200, "application/zip", zip.finish());
		} else {
			json(ex, 404, failure("unknown route"));
		}
	}

	private JSONObject masterValues() throws JSONException {
		JSONObject mv = new JSONObject();
		mv.put("appVersion", "1.0|"); // the manifest's versionName, last in the list: no update
		mv.put("forceLowResolution", "");
		mv.put("forceHD", "");
		mv.put("baseUrl", BASE_URL);
		mv.put("canShowOfferWall", "1");
		mv.put("canShowChatBoost", "1");
		mv.put("fbFanPage", "http://fairytale.example/fan-page");
		mv.put("fbPictureLink", "http://fairytale.example/icon.png");
		mv.put("appURl", "http://fairytale.example/app");
		mv.put("levelChucksOW", 5);
		mv.put("levelLimitOW", 1);
		mv.put("resetSpritesTs", 1356998400L);
		mv.put("w3iAppId", 1001);
		mv.put("chatBoosetAppID", "stand-in-app");
		mv.put("chatBoosterSignature", "stand-in-signature");
		// the game keeps GameInfo version 0 until it downloads one
		JSONObject reply = success().put("gameVersion", 1 + published.size());
		synchronized (masterValues) {
			for (Map.Entry<String, String> e : masterValues.entrySet()) {
				JSONObject target = e.getKey().equals("gameVersion") ? reply : mv;
				if (e.getValue() == null)
					target.remove(e.getKey());
				else
					target.put(e.getKey(), e.getValue());
			}
		}
		return reply.put("masterValues", mv);
	}

	/** GameInfo.json with the published image versions first in imageVersions (newest first). */
	private String gameInfo(String text) throws JSONException {
		if (published.isEmpty())
			return text;
		JSONObject info = new JSONObject(text);
		JSONArray old = info.optJSONArray("imageVersions");
		JSONArray versions = new JSONArray();
		List<Integer> newest = new ArrayList<Integer>(published.keySet());
		Collections.reverse(newest);
		for (int v : newest) {
			String url = IMAGES_URL + v + ".zip";
			versions.put(new JSONObject().put("version", v).put("aUrl", url).put("aldUrl", url));
		}
		for (int i = 0; old != null && i < old.length(); i++)
			if (!published.containsKey(old.getJSONObject(i).optInt("version")))
				versions.put(old.get(i));
		return info.put("imageVersions", versions).toString();
	}

	/* Helpers */

	private File userDir(String username) {
		return new File(users, username.replaceAll("[^A-Za-z0-9._@-]", "_"));
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("status", "success");
	}

	private static JSONObject failure(String message) throws JSONException {
		return new JSONObject().put("status", "failure").put("message", message);
	}

	private static void json(HttpExchange ex, int code, JSONObject reply) throws IOException {
		send(ex, code, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void query(String raw, Map<String, String> params) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
				// the game leaves some values unencoded: keep them as sent
			}
			if (key.length() > 0)
				params.put(key, value);
		}
	}

	/** Text parts go into params; file parts into files (params notes their size). */
	private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find())
			return;
		byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2; // past the boundary's line end
			int next = indexOf(body, delimiter, start);
			int head = indexOf(body, blank, start);
			if (next < 0 || head < 0 || head > next)
				break;
			String headers = new String(body, start, head - start, StandardCharsets.ISO_8859_1);
			byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
			Matcher m = name.matcher(headers);
			if (m.find()) {
				if (headers.contains("filename=")) {
					files.put(m.group(1), content);
					params.put(m.group(1), content.length + " bytes");
				} else {
					params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j])
				j++;
			if (j == part.length)
				return i;
		}
		return -1;
	}

	private static Properties load(File file) {
		Properties p = new Properties();
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				p.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	private static void store(File file, Map<?, ?> values) throws IOException {
		Properties p = new Properties();
		p.putAll(values);
		FileOutputStream out = new FileOutputStream(file);
		p.store(out, null);
		out.close();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		f.delete();
	}

	/** Builds a zip in memory, with an entry for every folder (the game's unzip makes no parent folders). */
	private static class ZipBuilder {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final ZipOutputStream zip = new ZipOutputStream(bytes);

		void add(String name, byte[] content) throws IOException {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(content);
			zip.closeEntry();
		}

		void addFolder(File folder, String prefix) throws IOException {
			File[] children = folder.listFiles();
			Arrays.sort(children);
			for (File child : children) {
				if (child.isDirectory()) {
					zip.putNextEntry(new ZipEntry(prefix + child.getName() + "/"));
					zip.closeEntry();
					addFolder(child, prefix + child.getName() + "/");
				} else {
					add(prefix + child.getName(), Files.readAllBytes(child.toPath()));
				}
			}
		}

		byte[] finish() throws IOException {
			zip.close();
			return bytes.toByteArray();
		}
	}
}
