package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** One animal of a player's map, read from a reply's animal object. */
public class AnimalInfo {
	public int i32AnimalID;
	public int i32AnimalNo;
	public int i32PosiX;
	public int i32PosiY;
	public int i32MapNo;

	public static AnimalInfo JSONObjectToAnimalInfo(JSONObject json) {
		AnimalInfo info = new AnimalInfo();
		info.i32AnimalID = json.optInt("AnimalID");
		info.i32AnimalNo = json.optInt("AnimalNo");
		info.i32PosiX = json.optInt("PosX");
		info.i32PosiY = json.optInt("PosY");
		info.i32MapNo = json.optInt("MapNo");
		return info;
	}
}
