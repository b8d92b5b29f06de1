/*
 * Each request is dispatched by handle: a path under /ads/ returns the PNG of that name from the
 * images folder, and any other path goes through answer, which picks a handler by exact path and
 * reads games.json or ads.json afresh. All of this runs under the class lock, so two requests
 * never interleave their load, change and save of the properties files. An HttpError becomes its
 * own status and message, and any other exception becomes a 500 carrying its text; either way the
 * body is sent after the session cookie check. start must run before clients connect, and when
 * port 443 is already bound it returns without a server of its own.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's servers: RequestParams' four URLs, Constants.SENDAPI and the ad images
 * that the config names, over HTTPS on 127.0.0.1 port 443 (stubs/hosts sends their host names here).
 * Its key is the one in the key store that the JVM trusts (javax.net.ssl.trustStore, made by pom.xml).
 * Its data is read from stubs/server/data on each request: ads.json, the ad catalogue, and
 * games.json, each game's settings and its gifts with their codes. What it receives is kept in
 * target/stub-server, where tests read it: ledger.properties (each user's diamonds),
 * entries.properties (the diamond entries already counted), counts.properties (views and clicks
 * per app and image) and events.txt (analytics events). A client without a session cookie is
 * given one.
 */
public class StubServer implements HttpHandler {
	public static final File DATA = new File("stubs/server/data");
	public static final File IMAGES = new File("stubs/server/images");
	public static final File STATE = new File("target/stub-server");
	private static HttpsServer server;

	/**
	 * Starts the server once per JVM; a port already taken means another class loader of this JVM
	 * serves it.
	 */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		STATE.mkdirs();
		SSLContext tls;
		try {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
		} catch (Exception e) {
			throw new IOException("no key for the stand-in server", e);
		}
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", new StubServer());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] answer;
		try {
			synchronized (StubServer.class) {
				if (path.startsWith("/ads/")) {
					File image = new File(IMAGES, path.substring(5));
					if (!image.isFile())
						throw new HttpError(404, "no image " + path);
					exchange.getResponseHeaders().set("Content-Type", "image/png");
					answer = Files.readAllBytes(image.toPath());
				} else {
					answer = answer(path, readParams(exchange)).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (HttpError e) {
			status = e.status;
			answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		if (!String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).contains("session="))
			exchange.getResponseHeaders().add("Set-Cookie", "session=" + System.nanoTime() + "; Path=/");
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream os = exchange.getResponseBody();
		os.write(answer);
		os.close();
	}

	private static String answer(String path, Map<String, List<String>> params) throws Exception {
		switch (path) {
			case "/wall/data":
				return wallData(params);
			case "/wall/diamond":
				return wallDiamond(params);
			case "/Apps_Gifts/localGiftDetail":
				return new JSONObject().put("data", giftDetail(game(params, "packageName"))).toString();
			case "/BundleGift/verfilyCode":
				return verifyCode(params);
			case "/stats/put":
				return statsPut(params);
			default:
				throw new HttpError(404, "no such page " + path);
		}
	}

	/** The ad wall config; the counts that come with it are recorded. */
	private static String wallData(Map<String, List<String>> params) throws Exception {
		JSONObject game = game(params, "packageName");
		List<String> packages = params.containsKey("data_packages")
				? List.of(one(params, "data_packages").split(",")) : List.of();
		Properties counts = load("counts.properties");
		for (String value : params.getOrDefault("values[]", List.of())) {
			// name,views,clicks,index of the app in data_packages
			String[] fields = value.split(",");
			String key = packages.get(Integer.parseInt(fields[3])) + "/" + fields[0];
			add(counts, key + "/show", Integer.parseInt(fields[1]));
			add(counts, key + "/click", Integer.parseInt(fields[2]));
		}
		save(counts, "counts.properties");

		JSONObject ads = readJson("ads.json");
		JSONArray items = ads.getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			items.getJSONObject(i).put("abs_url", ads.getString("abs_url"));
		return new JSONObject()
				.put("diamond_num", load("ledger.properties").getProperty(user(params), "0"))
				.put("free_type", game.getString("free_type"))
				.put("game_share", game.getString("game_share"))
				.put("game_url", game.getString("game_url"))
				.put("gift", game.getJSONArray("gifts").length() > 0 ? 1 : 0)
				.put("facebook", game.getInt("facebook"))
				.put("items", items).toString();
	}

	/** Adds each diamond entry (amount,type_time) not counted before to the user's total. */
	private static String wallDiamond(Map<String, List<String>> params) throws Exception {
		String user = user(params);
		Properties ledger = load("ledger.properties");
		Properties entries = load("entries.properties");
		for (String entry : params.getOrDefault("diamond_data[]", List.of())) {
			if (entries.containsKey(user + "|" + entry))
				continue;
			add(ledger, user, Integer.parseInt(entry.split(",")[0]));
			entries.setProperty(user + "|" + entry, "1");
		}
		save(ledger, "ledger.properties");
		save(entries, "entries.properties");
		return new JSONObject().put("diamond_status", "1")
				.put("diamond_num", ledger.getProperty(user, "0")).toString();
	}

	private static JSONObject giftDetail(JSONObject game) throws Exception {
		JSONArray gifts = new JSONArray();
		JSONArray gameGifts = game.getJSONArray("gifts");
		for (int i = 0; i < gameGifts.length(); i++) {
			JSONObject gift = new JSONObject(gameGifts.getJSONObject(i).toString());
			JSONArray codes = new JSONArray();
			for (int j = 0; j < gift.getJSONArray("codes").length(); j++)
				codes.put(new JSONObject().put("code", gift.getJSONArray("codes").getString(j)));
			gifts.put(gift.put("codes", codes));
		}
		return new JSONObject().put("app_icon", game.getString("app_icon"))
				.put("app_name", game.getString("app_name")).put("gifts", gifts);
	}

	/** Finds the game's gift that holds the code. */
	private static String verifyCode(Map<String, List<String>> params) throws Exception {
		String code = one(params, "key");
		JSONArray gifts = game(params, "packagename").getJSONArray("gifts");
		for (int i = 0; i < gifts.length(); i++) {
			JSONObject gift = gifts.getJSONObject(i);
			JSONArray codes = gift.getJSONArray("codes");
			for (int j = 0; j < codes.length(); j++)
				if (codes.getString(j).equals(code))
					return new JSONObject().put("status", 1).put("gift_id", gift.getString("giftId"))
							.put("gift_name", gift.getString("giftName")).toString();
		}
		return new JSONObject().put("status", 0).put("msg", "Invalid code").toString();
	}

	/** Appends each event, checked to be a JSON object, to events.txt after its app's package. */
	private static String statsPut(Map<String, List<String>> params) throws Exception {
		String pkg = one(params, "package");
		StringBuilder lines = new StringBuilder();
		for (String event : params.getOrDefault("events[]", List.of()))
			lines.append(pkg).append(' ').append(new JSONObject(event)).append('\n');
		Writer writer = new OutputStreamWriter(new FileOutputStream(new File(STATE, "events.txt"), true),
				StandardCharsets.UTF_8);
		writer.write(lines.toString());
		writer.close();
		return new JSONObject().put("status", 1).toString();
	}

	private static JSONObject game(Map<String, List<String>> params, String name) throws Exception {
		JSONObject game = readJson("games.json").optJSONObject(one(params, name));
		if (game == null)
			throw new HttpError(400, "unknown game " + one(params, name));
		return game;
	}

	private static String user(Map<String, List<String>> params) throws HttpError {
		return one(params, "imei") + "/" + one(params, "androidId");
	}

	private static String one(Map<String, List<String>> params, String name) throws HttpError {
		List<String> values = params.get(name);
		if (values == null)
			throw new HttpError(400, "missing " + name);
		return values.get(0);
	}

	/** The query and, for a POST, the form body. */
	private static Map<String, List<String>> readParams(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream is = exchange.getRequestBody();
		is.transferTo(body);
		String form = (query == null ? "" : query) + "&" + body.toString(StandardCharsets.UTF_8);
		Map<String, List<String>> params = new HashMap<>();
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
		return params;
	}

	private static JSONObject readJson(String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
	}

	private static void add(Properties properties, String key, int amount) {
		properties.setProperty(key, String.valueOf(Integer.parseInt(properties.getProperty(key, "0")) + amount));
	}

	/** What the server keeps in a file of target/stub-server; empty before anything is received. */
	public static Properties load(String name) throws IOException {
		Properties properties = new Properties();
		File file = new File(STATE, name);
		if (file.exists()) {
			InputStream is = new FileInputStream(file);
			properties.load(is);
			is.close();
		}
		return properties;
	}

	private static void save(Properties properties, String name) throws IOException {
		OutputStream os = new FileOutputStream(new File(STATE, name));
		properties.store(os, null);
		os.close();
	}

	private static class HttpError extends Exception {
		final int status;

		HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
