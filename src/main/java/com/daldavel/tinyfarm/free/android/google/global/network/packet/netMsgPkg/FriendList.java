package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of a player's friends, read from GetFriends' reply. */
public class FriendList {
	public int i32Count;
	public FriendInfo[] arrFriendInfo = new FriendInfo[0];

	/** Reads the reply's Friends array; none gives an empty list. */
	public static FriendList JSONObjectTOFriendList(JSONObject reply) throws JSONException {
		FriendList list = new FriendList();
		list.arrFriendInfo = friendsOf(reply);
		list.i32Count = list.arrFriendInfo.length;
		return list;
	}

	static FriendInfo[] friendsOf(JSONObject reply) throws JSONException {
		JSONArray friends = reply.optJSONArray("Friends");
		FriendInfo[] infos = new FriendInfo[friends == null ? 0 : friends.length()];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = FriendInfo.JSONObjectToFriendInfo(friends.getJSONObject(i));
		}
		return infos;
	}
}
