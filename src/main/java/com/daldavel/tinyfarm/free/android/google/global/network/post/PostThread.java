package com.daldavel.tinyfarm.free.android.google.global.network.post;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one thread of the posts, with the ticket board that hands the server's replies on one at a
 * time: a reply that comes while another is handed on takes a ticket and waits until the board
 * shows it.
 */
public class PostThread extends Thread {

	private static PostThread instance;

	private boolean busy;
	private int lastTicket;
	private int board;

	private PostThread() {
		super("PostThread");
		setDaemon(true);
	}

	public static synchronized PostThread getInstance() {
		if (instance == null) {
			instance = new PostThread();
		}
		return instance;
	}

	/** Starts the thread once; every post asks for it. */
	@Override
	public synchronized void start() {
		if (getState() == State.NEW) {
			super.start();
		}
	}

	/** Lives as long as the program, so that the posts find it alive. */
	@Override
	public void run() {
		while (true) {
			try {
				sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				// keep living
			}
		}
	}

	/** 0 when the caller may hand its reply on at once, else its ticket (never 0). */
	synchronized int getWaitingTicket() {
		if (!busy) {
			busy = true;
			return 0;
		}
		lastTicket = next(lastTicket);
		return lastTicket;
	}

	/** The ticket that may hand its reply on now. */
	synchronized int peekWaitingBoard() {
		return board;
	}

	/** false: the caller is done, so the next ticket's turn comes, or the board falls idle. */
	synchronized void setWaitingState(boolean waiting) {
		if (waiting) {
			busy = true;
		} else if (board != lastTicket) {
			board = next(board);
		} else {
			busy = false;
		}
	}

	private static int next(int ticket) {
		return ticket == Integer.MAX_VALUE ? 1 : ticket + 1;
	}

	/**
	 * Hands a reply to the post: no reply or one that is not JSON to fail(), a JSON object to
	 * success(). Never throws, so that the replies after it are still handed on.
	 */
	void setResult(ServerPost post, String response) {
		try {
			JSONObject result;
			try {
				result = response == null ? null : new JSONObject(response);
			} catch (JSONException e) {
				result = null;
			}
			if (result == null) {
				post.fail();
			} else {
				post.success(result);
			}
		} catch (Exception e) {
			Log.e("NETWORK", "reply not handled: " + e);
		}
	}
}
