package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** One fish farm (a ship) of a player's map, read from an entry of a reply's FarmData. */
public class FarmInfo {
	public int i32BuildingID;
	public int i32FishNo;
	public int i32MapNo;

	public static FarmInfo JSONObjectToFarmInfo(JSONObject json) {
		FarmInfo info = new FarmInfo();
		info.i32BuildingID = json.optInt("BuildingID");
		info.i32FishNo = json.optInt("FishNo");
		info.i32MapNo = json.optInt("MapNo");
		return info;
	}
}
