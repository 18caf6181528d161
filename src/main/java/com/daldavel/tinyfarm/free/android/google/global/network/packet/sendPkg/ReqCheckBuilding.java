package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The building to check: BuildingCheckPost's request. */
public class ReqCheckBuilding {
	public int i32BuildingID;
	public int i32BuildingLv;
	public int i32MapNo;
}
