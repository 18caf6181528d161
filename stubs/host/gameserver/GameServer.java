/*
 * Stand-in for the game's server, which is not rebuilt: a small HTTP server on 127.0.0.1 (a free
 * port) that takes ServerPost's `POST <page>.php` with the form field Request (base64 of a JSON
 * object), records the decoded request, and answers with the reply that a run or a test gave for
 * that page; a page with no reply gets HTTP 404, so the post's fail() runs.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {

	/** One request that the server received: its page and its decoded parameters. */
	public static final class Request {
		public final String page;
		public final JSONObject params;

		Request(String page, JSONObject params) {
			this.page = page;
			this.params = params;
		}
	}

	private final HttpServer server;
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private final List<Request> requests = new ArrayList<Request>();

	private GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on 127.0.0.1 at a free port. */
	public static GameServer start() throws IOException {
		return new GameServer();
	}

	/** The base URL that ServerPost.SERVER_URL takes: a page name is appended to it. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Sets the reply body (JSON text) of a page such as "GetBuildings.php"; null takes it away. */
	public void reply(String page, String body) {
		if (body == null) {
			replies.remove(page);
		} else {
			replies.put(page, body);
		}
	}

	/** The requests received so far, in order. */
	public synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** Forgets the replies and the requests. */
	public synchronized void clear() {
		replies.clear();
		requests.clear();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring(1);
		try {
			JSONObject params = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			synchronized (this) {
				requests.add(new Request(page, params));
			}
		} catch (JSONException | IllegalArgumentException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		String body = replies.get(page);
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The JSON object in the form field Request, base64 of its UTF-8 text. */
	private static JSONObject decode(String form) throws JSONException {
		for (String field : form.split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0 && field.substring(0, eq).equals("Request")) {
				String base64 = URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8);
				return new JSONObject(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8));
			}
		}
		throw new IllegalArgumentException("no Request field");
	}
}
