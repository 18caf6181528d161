/*
 * Stand-in for the HSP SDK's LINE part: whether the LINE app is installed and its account authorized,
 * the member-number to MID map and the friend list, all set through the static setters. By default
 * LINE is installed and authorized, member 1 has MID "U1" and there are no friends. The queries and
 * the message need a session; a message goes only to known MIDs (the map's and the friends').
 */
package com.ixrorio.hsp.line;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSPLine {

	public interface HSPQueryMidsCB {
		void onMidsReceive(Map<Long, String> mids, HSPResult result);
	}

	public interface HSPQueryLineFriendsCB {
		void onFriendsReceive(List<HSPLineProfile> lineFriends, int totalFriendCount, HSPResult result);
	}

	public interface HSPSendAppLinkMessageCB {
		void onMessageSend(HSPResult result);
	}

	private static boolean installed;
	private static boolean accountAuthorized;
	private static Map<Long, String> mids;
	private static List<HSPLineProfile> friends;

	static {
		reset();
	}

	public static void reset() {
		installed = true;
		accountAuthorized = true;
		mids = new HashMap<Long, String>();
		mids.put(1L, "U1");
		friends = new ArrayList<HSPLineProfile>();
	}

	public static void setInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	public static void setAccountAuthorized(boolean isAuthorized) {
		accountAuthorized = isAuthorized;
	}

	public static void setMids(Map<Long, String> memberMids) {
		mids = new HashMap<Long, String>(memberMids);
	}

	public static void setFriends(List<HSPLineProfile> lineFriends) {
		friends = new ArrayList<HSPLineProfile>(lineFriends);
	}

	/** The friend list that setFriends set. */
	public static List<HSPLineProfile> getFriends() {
		return friends;
	}

	public static boolean isInstalled() {
		return installed;
	}

	/** LINE can authorize the account when its app is installed. */
	public static boolean canAuthorize() {
		return installed;
	}

	public static boolean isAccountAuthorized() {
		return accountAuthorized;
	}

	private static HSPResult sessionResult() {
		return HSPCore.isOnline() ? HSPResult.success() : new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in");
	}

	/** The MID of each member number that the map knows. */
	public static void queryMids(List<Long> memberNos, final HSPQueryMidsCB callback) {
		final HSPResult result = sessionResult();
		final Map<Long, String> found = new HashMap<Long, String>();
		for (long memberNo : memberNos) {
			if (result.isSuccess() && mids.containsKey(memberNo)) {
				found.put(memberNo, mids.get(memberNo));
			}
		}
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onMidsReceive(found, result);
			}
		});
	}

	/** The friends from index start up to end (at most the list's end), with the list's size. */
	public static void queryLineFriends(int start, int end, final HSPQueryLineFriendsCB callback) {
		final HSPResult result = sessionResult();
		final int total = friends.size();
		final List<HSPLineProfile> page = result.isSuccess()
				? new ArrayList<HSPLineProfile>(friends.subList(Math.min(start, total), Math.min(end, total)))
				: new ArrayList<HSPLineProfile>();
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onFriendsReceive(page, result.isSuccess() ? total : 0, result);
			}
		});
	}

	public static void sendAppLinkMessageWithMid(List<String> targetMids, String message, String imageUrl, String linkUrl,
			String altText, String linkText, Map<String, String> androidParams, Map<String, String> iosParams,
			final HSPSendAppLinkMessageCB callback) {
		HSPResult session = sessionResult();
		boolean known = true;
		for (String mid : targetMids) {
			known &= isKnownMid(mid);
		}
		final HSPResult result = !session.isSuccess() || known ? session
				: new HSPResult(HSPResult.CODE_UNKNOWN_MID, "unknown MID in " + targetMids);
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onMessageSend(result);
			}
		});
	}

	private static boolean isKnownMid(String mid) {
		for (HSPLineProfile friend : friends) {
			if (friend.getMid().equals(mid)) {
				return true;
			}
		}
		return mids.containsValue(mid);
	}
}
