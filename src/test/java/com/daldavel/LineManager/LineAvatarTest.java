/*
 * Tests avatar downloads against a local HTTP server that serves one small PNG and counts each
 * fetch. Before each test the setup signs in and points LineManager._context at a wrapper whose
 * external files directory is fixed, so the cached files can be listed. The checks cover the
 * cached file names, which are built from the MID and the URL's revision, the completion native
 * with its MID and result flag, and that a repeated request for a cached revision fetches nothing.
 */
package com.daldavel.LineManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.daldavel.wrapper.WrapperUtility;
import com.ixrorio.hsp.line.HSPLine;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import engine.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class LineAvatarTest extends LineTestBase {

	private static final String DONE = "nativeLineAvatarDownloadCompleteMID";

	private HttpServer server;
	private String base;
	/**
	 * Counts requests for /a.png; a download answered from the cache must leave it unchanged.
	 */
	private int fetches;

	@Before
	public void servePng() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// One 8×8 PNG is encoded once and sent for every request.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] bytes = png.toByteArray();
		// Port 0 lets the system choose a free port, and base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				fetches++;
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		signIn();
		// as on a device, the avatars sit in .../Android/data/<package>/files
		final File files = new File(activity.getExternalFilesDir(null), "files");
		// Every getExternalFilesDir call on the wrapped context returns this folder, whatever type
		// is asked for.
		LineManager._context = new ContextWrapper(activity) {
			@Override
			public File getExternalFilesDir(String type) {
				return files;
			}
		};
		files.mkdirs();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String cached() {
		// The directory listing is sorted so the comparison doesn't depend on file system order.
		String[] names = new File(LineManager.getLineAvatarPath()).list();
		Arrays.sort(names);
		return Arrays.toString(names);
	}

	private static String file(String mid, String revision) {
		// The expected cache name is the Base64 of the MID with line breaks removed, then "r=",
		// the revision and ".png".
		return WrapperUtility.encodeBase64(mid).replaceAll("\n", "") + "r=" + revision + ".png";
	}

	@Test
	public void avatarByUrlIsCachedByRevision() throws Exception {
		LineManager.downloadAvatarWithURL("M1", base + "/a.png?r=1");
		// The download answers from another thread, so the test polls until the completion native
		// arrives.
		awaitCalls(DONE, 1);
		LineManager.downloadAvatarWithURL("M1", base + "/a.png?r=1");
		assertEquals(1, fetches);
		assertEquals("[" + file("M1", "1") + "]", cached());
		assertTrue(LineManager.isExistAvatar("M1") > 0);
		assertEquals(LineManager.getLineAvatarPath() + "/" + file("M1", "1"), LineManager.getLineAvatarFileName("M1"));

		// a new revision replaces the cached file
		LineManager.downloadAvatarWithURL("M1", base + "/a.png?r=2");
		// Three completions in all: the first fetch, the cached repeat and the r=2 fetch.
		awaitCalls(DONE, 3);
		assertEquals(2, fetches);
		assertEquals("[" + file("M1", "2") + "]", cached());

		LineManager.downloadAvatarWithURL("M2", base + "/a.png");
		LineManager.downloadAvatarWithURL("M3", base + "/missing.png?r=1");
		awaitCalls(DONE, 5);
		// Flag 1 for each M1 answer, 2 for a URL with no revision, and 0 for the path the server
		// has no context for, which it answers with 404.
		assertEquals("[" + DONE + "[M1, 1], " + DONE + "[M1, 1], " + DONE + "[M1, 1], " + DONE + "[M2, 2], " + DONE + "[M3, 0]]",
				Engine.calls().toString());

		LineManager.deleteCachedAvatar();
		assertEquals(0, LineManager.isExistAvatar("M1"));
		assertEquals("", LineManager.getLineAvatarFileName("M1"));
	}

	@Test
	public void avatarByMidIsSavedUnderItsRevision() throws Exception {
		// friends(2, …) yields M0 and M1, both with a photo URL at revision 7; querying them lets
		// downloadAvatarWithMid find M1's URL, and the reset drops the query's own calls.
		HSPLine.setFriends(LineManagerTest.friends(2, base + "/a.png?r=7"));
		LineManager.lineQueryLineFriends(2, 0, 10);
		idle();
		Engine.reset();

		LineManager manager = new LineManager();
		manager.downloadAvatarWithMid("M1");
		awaitCalls(DONE, 1);
		manager.downloadAvatarWithMid("M1");

		assertEquals("[" + file("M1", "7") + "]", cached());
		assertEquals(1, fetches);
		assertEquals("[" + DONE + "[M1, 1], " + DONE + "[M1, 1]]", Engine.calls(DONE).toString());
	}

	@Test
	public void avatarByMemberNoLooksUpTheImageUrl() throws Exception {
		HSPLine.setFriends(LineManagerTest.friends(1, base + "/a.png?r=4"));
		LineManager manager = new LineManager();
		// Friend member numbers are 100 + index, so 100 finds M0, while 555 matches nobody and
		// reports 0 at once, before M0's fetch completes.
		manager.downloadAvatarWithMemberNo(100, "M0");
		manager.downloadAvatarWithMemberNo(555, "M5");
		awaitCalls(DONE, 2);

		assertEquals("[" + file("M0", "4") + "]", cached());
		assertEquals("[" + DONE + "[M5, 0], " + DONE + "[M0, 1]]", Engine.calls(DONE).toString());
	}
}
