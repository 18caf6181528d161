package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** One friend or found member, read from a reply's friend object. */
public class FriendInfo {
	public int i32UserNo;
	public long lLineUserNo;
	public String strNickName;
	public int i32Level;
	/** 1 for a friend just added. */
	public char cUserNewfriend;

	public static FriendInfo JSONObjectToFriendInfo(JSONObject json) {
		FriendInfo info = new FriendInfo();
		info.i32UserNo = json.optInt("UserNo");
		info.lLineUserNo = json.optLong("LineUserNo");
		info.strNickName = json.optString("NickName");
		info.i32Level = json.optInt("Level");
		return info;
	}
}
