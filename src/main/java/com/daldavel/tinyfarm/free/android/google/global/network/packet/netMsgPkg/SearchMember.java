package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The members that SearchMember found, read from its reply. */
public class SearchMember {
	public int i32Count;
	public FriendInfo[] arrFriendInfo = new FriendInfo[0];

	/** Reads the reply's Friends array, as FriendList does. */
	public static SearchMember JSONObjectToSearchMember(JSONObject reply) throws JSONException {
		SearchMember found = new SearchMember();
		found.arrFriendInfo = FriendList.friendsOf(reply);
		found.i32Count = found.arrFriendInfo.length;
		return found;
	}
}
