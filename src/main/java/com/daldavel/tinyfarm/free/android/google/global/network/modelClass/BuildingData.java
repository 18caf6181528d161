package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** A building of the shop, read from an entry of BuildingShop's Buildings. */
public class BuildingData {
	public int i32BuildingNo;
	public String strName;
	public int i32Gold;
	public int i32Cash;
	public int i32Exp;

	public static BuildingData JSONObjectToBuildingData(JSONObject json) {
		BuildingData info = new BuildingData();
		info.i32BuildingNo = json.optInt("BuildingNo");
		info.strName = json.optString("Name");
		info.i32Gold = json.optInt("Gold");
		info.i32Cash = json.optInt("Cash");
		info.i32Exp = json.optInt("Exp");
		return info;
	}
}
