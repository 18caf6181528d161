package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** The bonus of a visit to a friend's map, read from GetBuildings' VisitBonus. */
public class VisitBonus {
	public int i32Gold;
	public int i32Exp;
	public int i32Love;

	public static VisitBonus JSONObjectToVisitBonus(JSONObject json) {
		VisitBonus info = new VisitBonus();
		info.i32Gold = json.optInt("Gold");
		info.i32Exp = json.optInt("Exp");
		info.i32Love = json.optInt("Love");
		return info;
	}
}
