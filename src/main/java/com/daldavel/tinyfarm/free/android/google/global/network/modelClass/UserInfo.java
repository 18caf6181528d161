/*
 * Fills a UserInfo from one MemberData object through optInt and optString, so a missing key never
 * throws. A missing number becomes 0 and a missing nickname an empty string.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** A player's member data, read from a reply's MemberData. */
public class UserInfo {
	public int i32UserNo;
	public String strNickName;
	public int i32Level;
	public int i32Exp;
	public int i32Gold;
	public int i32Cash;
	public int i32Love;

	public static UserInfo JSONObjectToUserInfo(JSONObject json) {
		UserInfo info = new UserInfo();
		info.i32UserNo = json.optInt("UserNo");
		info.strNickName = json.optString("NickName");
		info.i32Level = json.optInt("Level");
		info.i32Exp = json.optInt("Exp");
		info.i32Gold = json.optInt("Gold");
		info.i32Cash = json.optInt("Cash");
		info.i32Love = json.optInt("Love");
		return info;
	}
}
