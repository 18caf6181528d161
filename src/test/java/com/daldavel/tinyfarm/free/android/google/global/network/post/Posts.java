package com.daldavel.tinyfarm.free.android.google.global.network.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import engine.Engine;
import gameserver.GameServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Runs posts against the game-server stand-in and reads what the engine stand-in heard. */
public final class Posts {
	public static final String EVENT = "nativeCallNetworkEvent";
	/** The last native of the base success. */
	public static final String BASE = "nativeSetPacketRecvCharResult";

	private static GameServer server;

	/** A Success reply with the fields, written with ' for ". */
	public static String ok(String fields) {
		return "{'Result':'Success','Protocol':'TEST'" + (fields.isEmpty() ? "" : "," + fields) + "}";
	}

	/** Forgets the last run and gives each page its reply, written with ' for " (null: an HTTP error). */
	public static void serve(String... pagesAndReplies) throws Exception {
		if (server == null) {
			server = GameServer.start();
		}
		server.clear();
		Engine.reset();
		Engine.answer("nativeGetTimeSignature", "sig!!123");
		ServerPost.SERVER_URL = server.url();
		for (int i = 0; i < pagesAndReplies.length; i += 2) {
			String reply = pagesAndReplies[i + 1];
			server.reply(pagesAndReplies[i], reply == null ? null : reply.replace('\'', '"'));
		}
	}

	/** Idles the main looper until done, for 10 s at most (counted, as Robolectric stops the clock). */
	public static void await(BooleanSupplier done) throws Exception {
		for (int tries = 0; !done.getAsBoolean(); tries++) {
			assertTrue("not done: " + Engine.names(), tries < 1000);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Serves the reply at page, runs the request until the engine heard last, and returns what the
	 * server got, less the time fields, with ' for ".
	 */
	public static String run(String page, String reply, String last, Runnable request) throws Exception {
		serve(page, reply);
		request.run();
		await(() -> Engine.names().contains(last) && !server.requests().isEmpty());
		JSONObject sent = server.requests().get(0).params;
		assertEquals("123", sent.remove("TimeStamp"));
		assertEquals("sig", sent.remove("TimeSignature"));
		return sent.toString().replace('"', '\'');
	}

	/** The arguments of the last call of the native. */
	public static List<Object> heard(String name) {
		List<Engine.Call> calls = Engine.calls(name);
		assertTrue("no " + name + " in " + Engine.names(), !calls.isEmpty());
		return calls.get(calls.size() - 1).args;
	}
}
