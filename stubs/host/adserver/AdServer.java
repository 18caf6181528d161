/*
 * Stand-in for the ad kit's ad server (an ad service is not rebuilt): an HTTP server on 127.0.0.1
 * that speaks the kit's RPC, POST {base}/.ad, with the kit's own AMF reader and writer under the
 * kit's cipher and deflate, and serves the files that the kit fetches, GET {base}/<path>. It answers
 * from the offers and files that a run or a test gives it, pays each offer once and keeps the
 * transactions it paid. start() points the kit at it through the system property tnkad.baseUrl.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tnkfactory.framework.crypto.CipherFactory;
import com.tnkfactory.framework.crypto.DecryptingInputStream;
import com.tnkfactory.framework.crypto.EncryptingOutputStream;
import com.tnkfactory.framework.crypto.KeyCipherFactory;
import com.tnkfactory.framework.vo.ValueObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class AdServer {

	/** The key that the kit enciphers with (AdSdkInitializer.secretKey). */
	private static final CipherFactory CIPHERS = new KeyCipherFactory("YOUR_SECRET_KEY".getBytes());

	private static HttpServer server = null;

	/** The offers, one row each, as getOfferList lists them; a row holds the offer's whole record. */
	private static final ValueObject offers = new ValueObject();
	/** Files by path under the base: logo/<app_id>.png (answered by getLogoImage), scn/<app_id>.png, vdo/<app_id>.mp4. */
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Map<Long, ValueObject> transactions = new HashMap<Long, ValueObject>();
	private static int points = 0;

	private AdServer() {
	}

	/** Starts the server once, points the kit at it, and forgets the offers, files and payments so far. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/api/", AdServer::handle);
			server.start();
			System.setProperty("tnkad.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
		}
		offers.clear();
		files.clear();
		transactions.clear();
		points = 0;
	}

	public static synchronized void offer(ValueObject row) {
		offers.add(row);
	}

	public static synchronized void file(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/api/".length());
			if (path.equals(".ad")) {
				rpc(exchange);
				return;
			}
			byte[] bytes;
			synchronized (AdServer.class) {
				bytes = files.get(path);
			}
			exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			if (bytes != null) {
				exchange.getResponseBody().write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** Reads a RequestMessage (version 3, named values, positional values) and answers with one. */
	private static void rpc(HttpExchange exchange) throws Exception {
		ObjectInput in = (ObjectInput) codec("AmfInput",
				new InflaterInputStream(new DecryptingInputStream(exchange.getRequestBody(), CIPHERS.createCipher())));
		if (in.readUnsignedShort() != 3) {
			throw new IOException("version");
		}
		Map<String, Object> named = new HashMap<String, Object>();
		for (int n = in.readUnsignedShort(); n > 0; n--) {
			named.put(in.readUTF(), in.readObject());
		}
		Object[] args = new Object[in.readUnsignedShort()];
		for (int i = 0; i < args.length; i++) {
			args[i] = in.readObject();
		}

		Object[] answer = answer(named.get("t") + "." + named.get("m"), String.valueOf(named.get("a")), args);

		exchange.sendResponseHeaders(200, 0);
		OutputStream body = new DeflaterOutputStream(new EncryptingOutputStream(exchange.getResponseBody(), CIPHERS.createCipher()));
		ObjectOutput out = (ObjectOutput) codec("AmfOutput", body);
		out.writeShort(3);
		out.writeShort(1);
		out.writeUTF("p");
		out.writeObject(answer[0]);
		out.writeShort(1);
		out.writeObject(answer[1]);
		out.close();
	}

	/** The kit's package-private AmfInput or AmfOutput over the given stream. */
	private static Object codec(String name, Object stream) throws ReflectiveOperationException {
		Constructor<?> constructor = Class.forName("com.tnkfactory.ad." + name).getDeclaredConstructors()[0];
		constructor.setAccessible(true);
		return constructor.newInstance(stream);
	}

	/** {p, value}: p is 1, or 11 with an error code as the value. */
	private static synchronized Object[] answer(String method, String appKey, Object[] args) {
		switch (method) {
		case "ad.p.getOfferList":
			return new Object[] { 1, offers };
		case "ad.p.getLogoImage": {
			// an offer with no logo file answers the error
			byte[] logo = files.get("logo/" + id(args[0]) + ".png");
			return logo == null ? new Object[] { 11, -1 } : new Object[] { 1, logo };
		}
		case "ad.p.getActionInfo": {
			// args: app id, language, whether the icon is wanted
			ValueObject offer = offer(args[0]);
			if (offer != null) {
				offer.set("logo", Boolean.TRUE.equals(args[2]) ? files.get("logo/" + id(args[0]) + ".png") : null);
			}
			return new Object[] { 1, offer };
		}
		case "ad.p.requestAction": {
			// args: params, app id, the device's store (T, K, O) or null; an empty answer drops the offer.
			// A web offer (os_type W) answers W and its page (page_url), an app offer the store and app_pkg.
			ValueObject offer = offer(args[1]);
			ValueObject market = new ValueObject();
			if (offer != null) {
				boolean web = "W".equals(offer.getString("os_type"));
				market.set("mkt_app_id", offer.getString(web ? "page_url" : "app_pkg"));
				market.set("mkt_id", web ? "W" : args[2] == null ? "G" : args[2]);
				market.set("apk_key", appKey + "-" + id(args[1]));
			}
			return new Object[] { 1, market };
		}
		case "ad.p.requestPayForInstall":
		case "ad.p.requestPayForVideoView":
			return new Object[] { 1, pay(offer(args[1]), appKey) };
		case "ad.t.getPayTransaction": {
			// args: transaction id, action id
			ValueObject paid = transactions.get(id(args[0]));
			return new Object[] { 1, paid != null && paid.getInt("actn_id") == id(args[1]) ? paid : new ValueObject() };
		}
		}
		return new Object[] { 11, -1 };
	}

	private static long id(Object arg) {
		return ((Number) arg).longValue();
	}

	private static ValueObject offer(Object appId) {
		for (int i = 0; i < offers.size(); i++) {
			if (offers.getLong(i, "app_id") == id(appId)) {
				return offers.getRowAsVo(i);
			}
		}
		return null;
	}

	/** ret_cd 0 pays the offer's pnt_amt once, 4 when it was paid before, 9 for an offer not served. */
	private static ValueObject pay(ValueObject offer, String appKey) {
		ValueObject result = new ValueObject();
		if (offer == null || "Y".equals(offer.getString("reg_yn"))) {
			result.set("ret_cd", offer == null ? 9 : 4);
			return result;
		}
		offer.set("reg_yn", "Y");
		long trId = transactions.size() + 1;
		points += offer.getInt("pnt_amt");
		result.set("ret_cd", 0);
		result.set("pay_pnt", offer.getInt("pnt_amt"));
		result.set("actn_id", offer.getInt("app_id"));
		result.set("tr_id", trId);
		result.set("app_id", appKey);
		result.set("seq_id", trId);
		result.set("cur_pnt", points);
		transactions.put(trId, result);
		return result;
	}
}
