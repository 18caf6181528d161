package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** A cash product of the shop, read from an entry of CashShop's Products. */
public class CashData {
	public int i32ProductNo;
	public int i32Cash;
	public int i32Gold;
	public int i32Price;

	public static CashData JSONObjectToThis(JSONObject json) {
		CashData info = new CashData();
		info.i32ProductNo = json.optInt("ProductNo");
		info.i32Cash = json.optInt("Cash");
		info.i32Gold = json.optInt("Gold");
		info.i32Price = json.optInt("Price");
		return info;
	}
}
