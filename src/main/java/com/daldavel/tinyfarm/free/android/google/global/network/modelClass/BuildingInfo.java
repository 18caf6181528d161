/*
 * Copies one building of a map from a reply object into public fields. Each optInt call gives 0
 * for a missing or non-numeric key, so a zero field may also mean the key was absent.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** One building of a player's map, read from a reply's building object. */
public class BuildingInfo {
	public int i32BuildingID;
	public int i32BuildingNo;
	public int i32BuildingLv;
	public int i32PosiX;
	public int i32PosiY;
	public char cFlip;
	public int i32MapNo;

	public static BuildingInfo JSONObjectToBuildingInfo(JSONObject json) {
		BuildingInfo info = new BuildingInfo();
		info.i32BuildingID = json.optInt("BuildingID");
		info.i32BuildingNo = json.optInt("BuildingNo");
		info.i32BuildingLv = json.optInt("BuildingLv");
		// The reply's keys are PosX and PosY, while the fields are named i32PosiX and i32PosiY.
		info.i32PosiX = json.optInt("PosX");
		info.i32PosiY = json.optInt("PosY");
		// Reverse arrives as a number and is narrowed to char, which keeps its low 16 bits; a
		// missing key gives char 0.
		info.cFlip = (char) json.optInt("Reverse");
		info.i32MapNo = json.optInt("MapNo");
		return info;
	}
}
