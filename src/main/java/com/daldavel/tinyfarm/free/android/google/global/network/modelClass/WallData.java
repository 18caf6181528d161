/*
 * Builds one wall message from an entry of the Wall array. Each number falls back to 0 and each
 * text to an empty string when its key is missing.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** One message of a wall, read from an entry of GetWall's Wall. */
public class WallData {
	public int i32WallID;
	public int i32WriteUserNo;
	public String strNickName;
	public String strContents;
	public int i32WallType;

	public static WallData JSONObjectToWallData(JSONObject json) {
		WallData info = new WallData();
		// A WallID of 0 may mean the key was absent, since optInt gives 0 then.
		info.i32WallID = json.optInt("WallID");
		info.i32WriteUserNo = json.optInt("WriteUserNo");
		info.strNickName = json.optString("NickName");
		info.strContents = json.optString("Contents");
		info.i32WallType = json.optInt("WallType");
		return info;
	}
}
